/*
 * Callback told when a button's enabled state should change.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

public interface ButtonEnableListener {

    void onButtonEnableChanged(boolean value);
}
