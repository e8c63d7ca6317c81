/*
 * Adapts Volley error callbacks to the app's NetworkListener, tagging each one with the request
 * that failed.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import encoding.StringTable;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;

public class ErrorListener implements Response.ErrorListener {

    private String requestTag;
    private NetworkListener networkListener;
    String errorResponse = null;

    public ErrorListener(NetworkListener networkListener, String requestTag) {
        this.networkListener = networkListener;
        this.requestTag = requestTag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (networkListener != null) {
            // If the server sent a body, it is decoded with the app-wide encoding and passed on as
            // a String; otherwise the raw VolleyError is passed. If decoding throws, only the
            // stack trace is printed and the listener gets no callback.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    errorResponse = new String(error.networkResponse.data, StringTable.getEncoding());
                    networkListener.onError(errorResponse, requestTag);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                networkListener.onError(error, requestTag);
            }
        }
    }
}
