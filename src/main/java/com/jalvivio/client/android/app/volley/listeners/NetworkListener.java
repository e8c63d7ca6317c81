/*
 * Callback pair for network outcomes; each result or error arrives with the tag of the request
 * that produced it.
 */
package com.jalvivio.client.android.app.volley.listeners;

import java.io.Serializable;

public interface NetworkListener extends Serializable {
    <T> void onResponsePXS( T response, String requestTag );

    <T> void onErrorPXS( T errorResponse, String requestTag );

}
