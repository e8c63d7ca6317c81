/*
 * Keeps one process-wide Volley request queue and image loader, created from the context of the
 * first getInstance call. The constructor builds both, so the image loader's bitmap cache, which
 * is also used as the CacheListener, is in place once the instance exists. Requests are tagged
 * before queuing so cancelPendingRequest can cancel them by tag.
 */
package com.jalvivio.client.android.app.orderahead;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvivio.client.android.app.volley.cache.CacheListener;
import com.jalvivio.client.android.app.orderahead.api.cache.LRUBitmapCache;

public class RequestManager  {

    public static final String TAG_NAME = "RequestManager";
    private static Context ctx;
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private CacheListener cacheListener;


    private RequestManager(Context context) {
        // Stored statically; contexts passed to later getInstance calls are ignored once the
        // instance exists.
        ctx = context;
        requestQueue = getRequestQueue();
        imageLoader = getImageLoader();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if( instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }


    public RequestQueue getRequestQueue() {
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }



    public com.android.volley.toolbox.ImageLoader getImageLoader() {

        if(imageLoader == null) {

            LRUBitmapCache cache = LRUBitmapCache.getInstance(null);
            // The cast throws ClassCastException if the bitmap cache does not implement
            // CacheListener; cacheListener is set only here, so it stays null until the image
            // loader is built.
            cacheListener = (CacheListener) cache;
             imageLoader = new ImageLoader(getRequestQueue(), cache);
        }
        return imageLoader;
    }


    public <T> void addRequestToQueue(Request<T> request, String tag) {

        // A null or empty tag becomes TAG_NAME, so cancelPendingRequest(TAG_NAME) cancels every
        // request queued without its own tag.
        request.setTag(TextUtils.isEmpty(tag)?TAG_NAME:tag);
        getRequestQueue().add(request);
    }

    public <T> void addRequestToQueue(Request<T> request,String tag,boolean skipCache) {
        request.setTag(TextUtils.isEmpty(tag)?TAG_NAME:tag);
        // When skipCache is false the request's own cache setting is left unchanged.
        if (skipCache) request.setShouldCache(false);
        getRequestQueue().add(request);
    }

    public <T> void addRequestToQueue(Request<T> request) {
        addRequestToQueue(request,TAG_NAME);
    }


    public void cancelPendingRequest(Object tag) {
        if(requestQueue!= null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    // clear image cache

    public void clearAllCacheImages(){

        if (cacheListener != null){
            cacheListener.clear();

        }


    }

    public void removeImageByUrl(String imagePath) {

        if (cacheListener != null && imagePath != null){

            cacheListener.invalidateBitmap(imagePath);

        }

    }

}
