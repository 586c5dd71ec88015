/*
 * Like the photo task, but it decodes through loadScaledBitmapFromUri, which subsamples while
 * decoding. It then crops the result to a thumbnailSize square, caches it and shows it.
 */
package app.contacts.photo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import app.async.CustomAsyncTask;

public class ContactThumbnailLoadTask extends CustomAsyncTask<Void, Void, Bitmap> {


    public final ContactAvatarLoader loader;

    public ContactThumbnailLoadTask(ContactAvatarLoader loader) {
        super();
        this.loader = loader;
    }


    @Override
    public Bitmap doInBackground(Void... voids) {
        if (isCancelled())
            return null;
        // Example: a 400×400 image with thumbnailSize 100 gives inSampleSize 4 (160000/16 = 10000
        // ≤ 20000), so it decodes at 100×100.
        final Bitmap thumbnail = BitmapDecoder.loadScaledBitmapFromUri(loader.context,
                loader.photoUri, loader.thumbnailSize);
        if (thumbnail != null) {
            return ThumbnailUtils.extractThumbnail(thumbnail, loader.thumbnailSize, loader.thumbnailSize);
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        ImageCache.INSTANCE.addBitmapToCache(loader.photoUri, bitmap);
        loader.contactView.setImageBitmap(bitmap);
    }
}
