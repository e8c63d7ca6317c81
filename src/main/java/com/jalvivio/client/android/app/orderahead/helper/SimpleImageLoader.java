package com.jalvivio.client.android.app.orderahead.helper;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.jalvivio.client.android.app.orderahead.RequestManager;

/**
 * Image loader of the order-ahead adapters, backed by the shared RequestManager.
 */
public class SimpleImageLoader {

    private final ImageLoader imageLoader;

    public SimpleImageLoader(Context context) {
        imageLoader = RequestManager.getInstance(context.getApplicationContext()).getImageLoader();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
