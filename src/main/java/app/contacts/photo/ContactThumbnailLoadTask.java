package app.contacts.photo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import app.async.CustomAsyncTask;

/**
 * Same as ContactPhotoLoadTask, but the source is sampled-decoded before cropping, so the
 * full-resolution image is never held.
 */
public class ContactThumbnailLoadTask extends CustomAsyncTask<Void, Void, Bitmap> {


    public final ContactAvatarLoader contact;

    public ContactThumbnailLoadTask(ContactAvatarLoader contact) {
        super();
        this.contact = contact;
    }


    @Override
    public Bitmap doInBackground(Void... voids) {
        if (isCancelled())
            return null;
        // The sampled bitmap is at least roughly thumbnailSize in each dimension before the square
        // crop.
        final Bitmap thumbnail = BitmapDecoder.loadScaledBitmapFromUri(contact.context,
                contact.photoUri, contact.thumbnailSize);
        if (thumbnail != null) {
            return ThumbnailUtils.extractThumbnail(thumbnail, contact.thumbnailSize, contact.thumbnailSize);
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        ImageCache.INSTANCE.addBitmapToCache(contact.photoUri, bitmap);
        contact.contactView.setImageBitmap(bitmap);
    }
}
