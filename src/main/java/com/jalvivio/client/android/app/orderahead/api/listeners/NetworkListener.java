package com.jalvivio.client.android.app.orderahead.api.listeners;

/**
 * Callback for order-ahead requests. ResponseListener hands over a success and ErrorListener a
 * failure, each with the tag the request was made with.
 */
public interface NetworkListener {

    <T> void onResponse(T response, String tag);

    void onError(Object error, String tag);
}
