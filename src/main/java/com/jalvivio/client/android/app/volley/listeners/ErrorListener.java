/*
 * Turns Volley's error callback into a NetworkListener call, tagged with the request tag given at
 * construction.
 */
package com.jalvivio.client.android.app.volley.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ErrorListener implements Response.ErrorListener, Serializable {

    private NetworkListener networkListener;
    private String requestTag;
    String errorResponse = null ;


    public ErrorListener(NetworkListener networkListener, String requestTag) {
        this.networkListener = networkListener;
        this.requestTag = requestTag;
    }

    @Override
    public void onErrorResponse( VolleyError response ) {

        if (networkListener != null) {
            // With a body, onErrorPXS gets it decoded as a UTF-8 String; with no response or no
            // data, it gets the VolleyError itself, so the listener must accept both types.
            if (response.networkResponse != null && response.networkResponse.data != null) {
                try {
                    errorResponse = new String(response.networkResponse.data, "UTF-8");
                    networkListener.onErrorPXS(errorResponse, requestTag);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                networkListener.onErrorPXS(response, requestTag);
            }
        }
    }
}
