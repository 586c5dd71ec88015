/*
 * Decodes the full image at the loader's photoUri through MediaStore in the background, then
 * center-crops and scales it to a thumbnailSize square. onPostExecute caches the result under
 * photoUri and shows it in the loader's view.
 */
package app.contacts.photo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import app.async.CustomAsyncTask;

public class ContactPhotoLoadTask extends CustomAsyncTask<Void, Void, Bitmap> {


    public final ContactAvatarLoader loader;

    public ContactPhotoLoadTask(ContactAvatarLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        // A null result is ignored by onPostExecute, so a cancelled task changes nothing.
        if (isCancelled())
            return null;
        Uri uri = Uri.parse(loader.photoUri);
        final Bitmap bitmap = BitmapDecoder.getBitmapFromUri(loader.context, uri);
        final Bitmap thumb = BitmapDecoder.loadScaledBitmapFromUri(loader.context, loader.photoUri, loader.thumbnailSize);
        if (bitmap != null) {
            return ThumbnailUtils.extractThumbnail(bitmap, loader.thumbnailSize, loader.thumbnailSize);
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // addBitmapToCache keeps any existing entry for the same key, so the first stored bitmap
        // wins.
        ImageCache.INSTANCE.addBitmapToCache(loader.photoUri, bitmap);
        loader.contactView.setImageBitmap(bitmap);
    }
}
