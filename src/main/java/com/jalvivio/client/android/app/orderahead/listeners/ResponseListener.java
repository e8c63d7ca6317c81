/*
 * Adapts a Volley success callback to the order-ahead NetworkListener, passing each response on
 * with the tag fixed at construction, so one listener can tell its requests apart.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

import com.android.volley.Response;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;

public class ResponseListener<T> implements Response.Listener<T> {

    private NetworkListener networkListener;
    private String requestTag;

    public ResponseListener(NetworkListener networkListener, String requestTag) {
        this.networkListener = networkListener;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(T response) {
        // With no listener given, the response is dropped without error.
        if (networkListener != null) {
            networkListener.onResponse(response, requestTag);
        }
    }
}
