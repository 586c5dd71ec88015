package app.contacts.photo;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * {@link LruCache} implementation that holds {@link Bitmap} objects keyed by string, sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public final ImageCache imageCache;

    /**
     * maxSize is in kilobytes, the same unit as the per-entry size below.
     */
    public BitmapLruCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    /**
     * Measure item size in kilobytes rather than units which is more practical for a bitmap
     * cache.
     */
    @Override
    public int sizeOf(String key, Bitmap value) {
        // Integer division floors to kilobytes. A bitmap under 1024 bytes (e.g. 512 → 0) counts as
        // 1 so that every entry has a nonzero weight.
        final int bitmapSize = ImageCache.getBitmapSize(value) / 1024;
        return bitmapSize == 0 ? 1 : bitmapSize;
    }

}
