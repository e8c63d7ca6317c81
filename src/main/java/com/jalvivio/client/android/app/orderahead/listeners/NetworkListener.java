package com.jalvivio.client.android.app.orderahead.listeners;

/**
 * The order-ahead request callback under its older name. It adds nothing to
 * api.listeners.NetworkListener, so an implementer can be handed to either ApiService.
 */
public interface NetworkListener extends com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener {
}
