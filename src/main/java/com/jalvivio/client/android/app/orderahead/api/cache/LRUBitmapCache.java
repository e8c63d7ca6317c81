/*
 * Keeps decoded bitmaps in a memory-bounded LRU map keyed by URL or any other string, serving both
 * as Volley's ImageLoader image cache and as a CacheListener that can drop one entry or all of
 * them. Sizes are counted in kilobytes: the constructor takes a KB budget and sizeOf charges each
 * bitmap its row bytes times height divided by 1024. The getInstance overloads turn a heap
 * fraction into that budget and, when given a FragmentManager, park the instance in a retained
 * headless fragment so a later lookup by the same tag returns the same cache. Reads, writes and
 * removals lock on the LruCache object.
 */
package com.jalvivio.client.android.app.orderahead.api.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;

import app.strings.AppStringKeys;

import app.basket.BasketKeys;

import app.keys.StringTable;
import com.jalvivio.client.android.app.volley.cache.CacheListener;

public class LRUBitmapCache implements ImageLoader.ImageCache, CacheListener {

    private final static String TAG = "CGCache";

    private LruCache<String, Bitmap> mMemoryCache;

    int memCacheSize;

    private static final float DEFAULT_MEM_CACHE_PERCENT = 0.25f; // fraction of the max heap

    /**
     * Looks up the retained fragment under the tag and reuses the cache it holds; a null manager
     * skips the lookup, so each such call builds a fresh cache that is stored nowhere. When the
     * fragment is new or holds nothing, the fresh cache is stored in it.
     */
    public static LRUBitmapCache getInstance(FragmentManager fragmentManager,
            String tag, int cacheSize) {
        RetainFragment retainFragment = null;
        LRUBitmapCache cacheInstance = null;
        if (fragmentManager != null) {
            retainFragment = getRetainFragment(fragmentManager, tag);
            cacheInstance = (LRUBitmapCache) retainFragment.getObject();
        }
        if (cacheInstance == null) {
            cacheInstance = new LRUBitmapCache(cacheSize);
            if (retainFragment != null) {
                retainFragment.setObject(cacheInstance);
            }
        }
        return cacheInstance;
    }

    public static LRUBitmapCache getInstance(FragmentManager fragmentManager,
            int cacheSize) {
        return getInstance(fragmentManager, TAG, cacheSize);
    }

    /**
     * The heap fraction is converted to kilobytes first, and calculateMemCacheSize throws for
     * fractions outside 0.05 to 0.8.
     */
    public static LRUBitmapCache getInstance(FragmentManager fragmentManager,
            float percent) {
        int memcacheSize = calculateMemCacheSize(percent);
        return getInstance(fragmentManager, memcacheSize);

    }

    /**
     * Uses a quarter of the maximum heap; a 256 MB heap gives 0.25 × 268435456 / 1024 = 65536 KB.
     */
    public static LRUBitmapCache getInstance(FragmentManager fragmentManager) {
        return getInstance(fragmentManager, DEFAULT_MEM_CACHE_PERCENT);
    }

    public LRUBitmapCache(int sizeInKiloBytes) {
        init(sizeInKiloBytes);
    }

    private void init(int sizeInKiloBytes) {
        memCacheSize = sizeInKiloBytes;
        // The LruCache maximum is in the same unit that sizeOf returns, kilobytes, so the budget
        // and each entry's weight agree.
        mMemoryCache = new LruCache<String, Bitmap>(memCacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer division rounds small bitmaps down to 0 KB; returning 1 keeps every
                // entry counted, e.g. a 100×2 ARGB_8888 bitmap of 800 bytes weighs 1, not 0.
                final int bitmapSize = getBitmapSize(bitmap) / 1024;
                return bitmapSize == 0 ? 1 : bitmapSize;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key,
                    Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                VolleyLog.d(TAG, "Memory cache entry removed - " + key);
            }

        };
    }

    @Override
    public Bitmap getBitmap(String url) {

        return getBitmapFromMemCache(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        addBitmapToCache(url, bitmap);
    }

    @Override
    public void invalidateBitmap(String imageURL) {
        if (imageURL == null)
            return;
        // Locks the same LruCache monitor as the put and get paths.
        synchronized (mMemoryCache) {
            VolleyLog.d(TAG, "Memory cache remove - " + imageURL);
            mMemoryCache.remove(imageURL);
        }
    }

    @Override
    public void clear() {
        // evicts all entries
        clearCache();
    }

    /**
     * Byte count of the pixel buffer as row stride times rows; a null bitmap throws.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int getBitmapSize(BitmapDrawable bitmapDrawable) {
        return getBitmapSize(bitmapDrawable.getBitmap());
    }

    /**
     *
     * @param key
     *            pass the key, which can be url or any key as per requirement
     * @param value
     *            pass the bitmap for the key
     */
    public void addBitmapToCache(String key, Bitmap value) {
        final String TAG = BasketKeys.cacheSetLogPrefix();

        // Null keys or values return early, since LruCache.put rejects nulls.
        if (key == null || value == null)
            return;

        synchronized (mMemoryCache) {
            VolleyLog.d(AppStringKeys.addBitmapLogTag(), TAG + key);
            mMemoryCache.put(key, value);
        }
    }

    /**
     *
     * @param key
     *            pass the key, which can be url or any key as per requirement
     * @return bitmap for key
     */
    public Bitmap getBitmapFromMemCache(String key) {
        final String TAG = app.logging.StringTable.cacheHitLogPrefix();
        // A null key yields null without touching the cache or logging.
        if (key == null)
            return null;
        Bitmap keyBmap = null;
        // A hit returns from inside the lock; a miss falls through, logs outside the lock and
        // returns the still-null value.
        synchronized (mMemoryCache) {
            keyBmap = mMemoryCache.get(key);
            if (keyBmap != null) {
                VolleyLog.d(BasketKeys.cacheHitLogTag(), TAG + key);
                return keyBmap;
            }
        }
        VolleyLog.d(StringTable.cacheMissLogTag(), StringTable.cacheMissLogPrefix() + key);
        return keyBmap;
    }

    /**
     * Clears the registered cache
     */
    public void clearCache() {
        // evictAll calls entryRemoved for each entry, so every dropped key is logged as well.
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            VolleyLog.d(app.logging.StringTable.clearCacheLogFormat(), AppStringKeys.clearCacheLogArg());
        }
    }

    public static int calculateMemCacheSize(float percent) {
        int memCacheSize = 0;
        // Fractions below 0.05 or above 0.8 are rejected before any size is computed.
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException(
                    BasketKeys.memCachePercentError());
        }
        // maxMemory is in bytes, so dividing by 1024 yields kilobytes; 0.1 of a 512 MB heap is
        // 53687091.2 / 1024 = 52428.8, which rounds to 52429 KB.
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        return memCacheSize;
    }



    /**
     * Adds a new retained fragment under the tag when none is found, committing with state loss
     * allowed so the call does not throw after the host has saved its state.
     */
    private static RetainFragment getRetainFragment(FragmentManager manager,
            String tag) {
        RetainFragment fragment = (RetainFragment) manager
                .findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new RetainFragment();
            manager.beginTransaction().add(fragment, tag)
                    .commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Headless fragment whose setRetainInstance(true) keeps the instance, and the object it holds,
     * across configuration changes of the host activity.
     */
    public static class RetainFragment extends Fragment {
        private Object mObject;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        /**
         * Store a single object in this Fragment.
         *
         * @param object
         *            The object to store
         */
        public void setObject(Object object) {
            mObject = object;
        }

        /**
         * Get the stored object.
         *
         * @return The stored object
         */
        public Object getObject() {
            return mObject;
        }
    }

}
