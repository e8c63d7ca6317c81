/*
 * An ImageLoader cache kept in an LruCache whose capacity and entry sizes are counted in
 * kilobytes. getInstance reuses a cache stored in a retained, UI-less fragment found by tag.
 * Without a FragmentManager it builds a new cache on every call. Reads, writes and removals
 * synchronize on the LruCache and log through VolleyLog. Sizing by heap percent goes through
 * calculateMemCacheSize, which accepts values from 0.05 to 0.8.
 */
package com.jalvivio.client.android.app.volley.cache;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.LruCache;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;

import clearcache.AppStringKeys;

import constants.StringTable;

import fragments.FragmentTags;

import cachelog.CacheMessages;

public class LRUBitmapCache implements ImageLoader.ImageCache, CacheListener {

	private static final String TAG = "CGCache";
	private static final float DEFAULT_MEM_CACHE_PERCENT = 0.25f;
	/**
	 * Capacity in kilobytes, matching the units returned by sizeOf.
	 */
	int memCacheSize;
	private LruCache<String, Bitmap> mMemoryCache;

	public LRUBitmapCache(int size) {
		init(size);
	}

	public static LRUBitmapCache getInstance(FragmentManager fm, String tag, int memCacheSize) {
		RetainFragment mRetainFragment = null;
		LRUBitmapCache bitmapCache = null;

		if (fm != null) {
			mRetainFragment = getRetainFragment(fm, tag);
			// The cast holds because only an LRUBitmapCache is stored in the fragment.
			bitmapCache = (LRUBitmapCache) mRetainFragment.getObject();
		}

		// A cache is created when there is no fragment or the fragment holds nothing yet. It is
		// then parked in the fragment so later calls with the same tag get this instance.
		if (bitmapCache == null) {
			bitmapCache = new LRUBitmapCache(memCacheSize);
			if (mRetainFragment != null) {
				mRetainFragment.setObject(bitmapCache);
			}
		}
		return bitmapCache;
	}

	public static LRUBitmapCache getInstance(FragmentManager fm, int memCacheSize) {
		return getInstance(fm, FragmentTags.getDefaultFragmentTag(), memCacheSize);
	}

	public static LRUBitmapCache getInstance(FragmentManager fm, float percent) {
		return getInstance(fm, calculateMemCacheSize(percent));
	}

	public static LRUBitmapCache getInstance(FragmentManager fm) {
		// The default of 0.25 uses a quarter of the maximum heap.
		return getInstance(fm, DEFAULT_MEM_CACHE_PERCENT);
	}

	private void init(int size) {
		memCacheSize = size;
		mMemoryCache = new LruCache<String,Bitmap>(memCacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entry size in KB, so it compares with the KB capacity. For example, a 100x100
				// ARGB_8888 bitmap has 400 row bytes × 100 = 40000 bytes, giving 39 KB. A bitmap
				// under 1024 bytes would round to 0, so it counts as 1 and every entry takes up
				// space.
				final int bitmapSize = getBitmapSize(value) / 1024;
				return bitmapSize == 0 ? 1 : bitmapSize;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				VolleyLog.d(TAG, "Memory cache entry removed - "+key);
			}
		};
	}

	@Override
	public Bitmap getBitmap(String key) {
		return getBitmapFromMemCache(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		addBitmapToCache(key, bitmap);
	}

	@Override
	public void invalidateBitmap(String url) {
		String removedMessagePrefix = StringTable.getRemovedMessagePrefix();
		if (url == null) { return; }
		// Locks on the LruCache, the same lock used by put and get.
		synchronized (mMemoryCache) {
			VolleyLog.d(StringTable.getTag(), removedMessagePrefix + url);
			mMemoryCache.remove(url);
		}
	}

	@Override
	public void clear() {
		clearCache();
	}

	/**
	 * Get the size in bytes of a bitmap (row bytes times height).
	 *
	 * @param bitmap
	 * @return size in bytes
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		// Uses row bytes, which include any padding at the end of each row, rather than width
		// times bytes per pixel.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Get the size in bytes of the bitmap in a BitmapDrawable.
	 *
	 * @param value
	 * @return size in bytes
	 */
	public static int getBitmapSize(BitmapDrawable value) {
		return getBitmapSize(value.getBitmap());
	}


	public void addBitmapToCache(String key, Bitmap bitmap) {

		// Add to memory cache
		if (key != null && bitmap != null) {
			// A null key or bitmap is ignored without logging.
			synchronized (mMemoryCache) {
				VolleyLog.d(TAG,"Memory cache put - "+key);
				mMemoryCache.put(key, bitmap);
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {

		final String hitMessagePrefix = CacheMessages.getHitMessagePrefix();

		if (key != null) {
			synchronized (mMemoryCache) {
				// A hit also marks the entry as most recently used, so it is evicted later.
				final Bitmap memBitmap = mMemoryCache.get(key);
				if (memBitmap != null) {
					VolleyLog.d(CacheMessages.getHitTag(), hitMessagePrefix + key);
					return memBitmap;
				}
			}
			// A miss is logged only for a non-null key; a null key returns null silently.
			VolleyLog.d(CacheMessages.getMissTag(), StringTable.getMissMessagePrefix() + key);
		}
		return null;
	}

	public void clearCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
			VolleyLog.d(AppStringKeys.getClearCacheTag(), AppStringKeys.getClearedCacheDetail());
		}
	}

	/**
	 * Convert the supplied percent of the maximum heap into an actual memory size in kb. The percent
	 * <em>must</em> be a value between 0.05 (5%) and 0.8 (80%).
	 *
	 * @param percent percent of the maximum heap to use to size memory cache 0.05-0.8.
	 *
	 * @return Memory cache size in kb.
	 */
	public static int calculateMemCacheSize(float percent){
		// Values outside 0.05 to 0.8 throw instead of being clamped.
		if (percent < 0.05f || percent > 0.8f) {
			throw new IllegalArgumentException(CacheMessages.getInvalidPercentMessage());
		}
		// Computed in float, then rounded. For example, a 268435456-byte max heap at 0.25 gives
		// 67108864 / 1024 = 65536 KB.
		return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}

	public static class RetainFragment extends Fragment {
		private Object mObject;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// retain this fragment
			setRetainInstance(true);
		}

		public void setObject(Object object) {
			mObject = object;
		}

		public Object getObject() {
			return mObject;
		}
	}

	private static RetainFragment getRetainFragment(FragmentManager fm, String tag) {
		RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag(tag);

		if (mRetainFragment == null) {
			mRetainFragment = new RetainFragment();
			// Added with no view. commitAllowingStateLoss lets the add go through even after the
			// activity's state has been saved.
			fm.beginTransaction().add(mRetainFragment, tag).commitAllowingStateLoss();
		}
		return mRetainFragment;
	}
}
