package app.contacts.photo;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class ImageCache {

    /**
     * Percentage of total memory to be used for image cache
     */
    public static final float MEM_CACHE_PERCENT = 0.1f;

    public LruCache<String, Bitmap> cache;

    public static final String TAG = "ImageCache";

    /**
     * Shared process-wide cache sized at 10% of the maximum heap.
     */
    public static final ImageCache INSTANCE = new ImageCache(MEM_CACHE_PERCENT);

    public ImageCache(float maxMemoryPerCent) {
        initCache(maxMemoryPerCent);
    }

    /**
     * Initialise an LRU cache for in-memory image caching.
     */
    private void initCache(float maxMemoryPerCent) {
        // Set up memory cache
        final int maxMemCacheSize = calculateMemCacheSize(maxMemoryPerCent);
        cache = new BitmapLruCache(ImageCache.this, maxMemCacheSize);
    }

    /**
     * Adds a bitmap to the memory cache for the given key.
     *
     * @param key   The unique identifier for the bitmap
     * @param value The bitmap to cache
     */
    public void addBitmapToCache(String key, Bitmap value) {
        // A null key or bitmap is ignored and nothing is stored. A key that already has a bitmap
        // keeps the existing one.
        if (key == null || value == null) {
            return;
        }

        // Add to memory cache
        if (cache != null && cache.get(key) == null) {
            cache.put(key, value);
        }
    }

    /**
     * Get the size in bytes of a bitmap.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // Size in bytes of the bitmap's pixel data.
        return bitmap.getByteCount();
    }

    /**
     * Get a bitmap from the memory cache.
     *
     * @param data Unique identifier for which item to get
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromCache(String data) {
        // Returns null both on a miss and when no cache was created.
        if (cache != null) {
            final Bitmap cachedBitmap = cache.get(data);
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
        }

        return null;
    }


    /**
     * @param percent Percent of available app memory to use to size memory cache
     * @return Size of memory cache to use in kilobytes
     */
    public static int calculateMemCacheSize(float percent) {
        // Rejects percentages outside 0.05 to 0.8 inclusive. MEM_CACHE_PERCENT (0.1) is within
        // range.
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }
        // Example: a 256 MiB heap (268435456 bytes) at 0.1 gives 26843545.6 / 1024 = 26214.4,
        // which rounds to 26214 KB.
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }


}
