package app.contacts.photo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import app.async.CustomAsyncTask;

/**
 * Loads the contact's photo off the calling thread, center-crops it to a thumbnailSize square,
 * caches it under photoUri and shows it.
 */
public class ContactPhotoLoadTask extends CustomAsyncTask<Void, Void, Bitmap> {


    public final ContactAvatarLoader contact;

    public ContactPhotoLoadTask(ContactAvatarLoader contact) {
        super();
        this.contact = contact;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        // A null result leaves the view untouched.
        if (isCancelled())
            return null;
        Uri uri = Uri.parse(contact.photoUri);
        final Bitmap bitmap = BitmapDecoder.getBitmapFromUri(contact.context, uri);
        final Bitmap thumb = BitmapDecoder.loadScaledBitmapFromUri(contact.context, contact.photoUri, contact.thumbnailSize);
        if (bitmap != null) {
            // Crops the full-resolution decode to the square thumbnail size.
            return ThumbnailUtils.extractThumbnail(bitmap, contact.thumbnailSize, contact.thumbnailSize);
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Cached under the same key that bindPhotoUri looks up, so a later bind shows it without a
        // reload.
        ImageCache.INSTANCE.addBitmapToCache(contact.photoUri, bitmap);
        contact.contactView.setImageBitmap(bitmap);
    }
}
