/*
 * Single no-argument callback, onListen, for view holder events.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

public interface ViewHolderListener {

    void onListen();
}
