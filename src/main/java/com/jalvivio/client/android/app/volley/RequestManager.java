/*
 * A process-wide singleton around one Volley RequestQueue and one ImageLoader backed by
 * LRUBitmapCache. The constructor builds the queue before the image loader because the loader
 * needs the queue. Requests are queued with a tag so that cancelPendingRequest can cancel them
 * later. Clearing cached images goes through the CacheListener captured when the loader is built.
 */
package com.jalvivio.client.android.app.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvivio.client.android.app.volley.cache.CacheListener;
import com.jalvivio.client.android.app.volley.cache.LRUBitmapCache;

public class RequestManager {

	public static final String TAG_NAME = "RequestManager";
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private static RequestManager tInstance;
	/**
	 * Static and set only in the constructor, so the context from the first getInstance call is
	 * the one kept; the queue itself uses its application context.
	 */
	private static Context ctx;
	private CacheListener cacheListener;

	private RequestManager(Context context) {
		ctx = context;
		requestQueue = getRequestQueue();
		imageLoader = getImageLoader();
	}

	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (tInstance == null) {
			tInstance = new RequestManager(context);
		}
		return tInstance;
	}

	/**
	 * @return requestQueue
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * @return imageLoader
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// With a null FragmentManager no retained fragment is used, so this builds a fresh
			// cache sized at 25% of the maximum heap; the null check above keeps it to one.
			LRUBitmapCache instance = LRUBitmapCache.getInstance(null);
			cacheListener = instance;
			imageLoader = new ImageLoader(getRequestQueue(), instance);
		}
		return imageLoader;
	}

	/**
	 * @param request
	 * @param tag
	 * @param <T>
	 */
	public <T> void addRequestToQueue(Request<T> request, String tag) {
		addRequestToQueue(request, tag, false);
	}

	/*
	 * Tags the request (TAG_NAME when the tag is empty) and queues it;
	 * withOutVolleyCache turns off Volley's response cache for it.
	 */
	public <T> void addRequestToQueue(Request<T> request, String tag, boolean withOutVolleyCache) {
		request.setTag(TextUtils.isEmpty(tag) ? TAG_NAME : tag);
		if (withOutVolleyCache) {
			request.setShouldCache(false);
		}
		getRequestQueue().add(request);
	}

	public <T> void addRequestToQueue(Request<T> request) {
		addRequestToQueue(request, TAG_NAME);
	}

	/**
	 * The tag must equal the one given when queueing; requests queued without a tag match
	 * TAG_NAME.
	 */
	public void cancelPendingRequest(Object tag) {
		if (requestQueue != null && tag != null) {
			requestQueue.cancelAll(tag);
		}
	}

	public void clearAllCacheImages() {
		if (cacheListener != null) {
			cacheListener.clear();
		}
	}

	public void removeImageByUrl(String imageUrl) {
		if (cacheListener != null && imageUrl != null) {
			cacheListener.invalidateBitmap(imageUrl);
		}
	}
}
