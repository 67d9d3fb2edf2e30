package com.melvinix.orbiter.application.artwork;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;

/**
 * Memory cache of album covers, keyed by the image path. It holds up to an eighth of the heap.
 */
public class BitmapCache {

    private static BitmapCache mInstance;

    private final LruCache<String, Bitmap> mCache;

    private BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapCache();
        }
        return mInstance;
    }

    public Bitmap requestAlbumBitmap(MPDAlbum album) {
        String key = album.getImagePath();
        return key == null ? null : mCache.get(key);
    }

    /**
     * A smaller bitmap never replaces a larger one already cached for the same path.
     */
    void putAlbumBitmap(MPDAlbum album, Bitmap bitmap) {
        String key = album.getImagePath();
        if (key == null || bitmap == null) {
            return;
        }
        Bitmap old = mCache.get(key);
        if (old == null || old.getWidth() < bitmap.getWidth()) {
            mCache.put(key, bitmap);
        }
    }
}
