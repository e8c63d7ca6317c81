package com.jalvivio.client.android.app.orderahead.api.apiservice;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvivio.client.android.app.volley.cache.CacheListener;
import com.jalvivio.client.android.app.orderahead.api.cache.LRUBitmapCache;

/**
 * Process-wide holder of one Volley request queue and one image loader. Only the Context from the
 * first getInstance call is kept.
 */
public class RequestManager {

	// Tag used to cancel the request
	public static final String TAG_NAME = RequestManager.class.getSimpleName();

	private static Context ctx;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	private static RequestManager tInstance;

	private CacheListener cacheListener;

	/**
	 * ctx must be set before getRequestQueue runs, because that method reads it to build the
	 * queue.
	 */
	private RequestManager(Context context) {
		RequestManager.ctx = context;
		requestQueue = getRequestQueue();
		imageLoader = getImageLoader();
	}

	/**
	 * Synchronized so concurrent first calls cannot build two instances. Later calls ignore their
	 * context argument.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (tInstance == null) {
			tInstance = new RequestManager(context);
		}
		return tInstance;
	}

	/**
	 * Returns the Volley Request Queue. if null creates a new RequestQueue
	 * 
	 * @return requestQueue
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// getApplicationContext() is key, it keeps you from leaking the
			// Activity or BroadcastReceiver if someone passes one in
			requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * Returns the Volley Image Loader.
	 * 
	 * if null sets the image loader to Volley image loader
	 * 
	 * @return imageLoader
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// With a null FragmentManager no retained fragment is used, so a fresh cache is made
			// at the default 25% of max heap. Keeping it as cacheListener lets clearAllCacheImages
			// and removeImageByUrl act on the loader's own cache.
			final LRUBitmapCache memCache = LRUBitmapCache.getInstance(null);
			this.cacheListener = memCache;
			imageLoader = new ImageLoader(getRequestQueue(), memCache);
		}
		return imageLoader;
	}

	/**
	 * Adds the given request to the request queue with the given tag.
	 * 
	 * @param req
	 * @param tag
	 */
	public <T> void addRequestToQueue(Request<T> req, String tag) {
		addRequestToQueue(req, tag, false);
	}

	public <T> void addRequestToQueue(Request<T> req, String tag,
			boolean skipCache) {
		// A null or empty tag falls back to TAG_NAME, so cancelling by TAG_NAME also reaches these
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG_NAME : tag);
		// skipCache can only turn caching off. False leaves the request's own setting unchanged.
		if (skipCache)
			req.setShouldCache(false);
		getRequestQueue().add(req);
	}

	/**
	 * To add the given request of type T to the request queue.
	 * 
	 * @param req
	 */
	public <T> void addRequestToQueue(Request<T> req) {
		// use the default tag
		req.setTag(TAG_NAME);
		getRequestQueue().add(req);

	}

	/**
	 * Cancels all pending request by the specified TAG, it is important to
	 * specify a TAG so that the pending/ongoing requests can be cancelled.
	 * 
	 * @param tag
	 */
	public void cancelPendingRequest(Object tag) {
		// A null tag is ignored rather than passed to cancelAll.
		if (requestQueue != null && tag != null)
			requestQueue.cancelAll(tag);
	}

	public void clearAllCacheImages() {
		if (cacheListener != null)
			cacheListener.clear();
	}

	/**
	 * Removes the cached image for the given URL.
	 * 
	 * @param imageURL
	 */
	public void removeImageByUrl(String imageURL) {
		if (cacheListener != null && imageURL != null) {
			cacheListener.invalidateBitmap(imageURL);
		}
	}

}
