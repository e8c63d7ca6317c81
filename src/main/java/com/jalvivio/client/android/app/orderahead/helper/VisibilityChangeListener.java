/*
 * Callback that reports a single visibility flag for a button.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public interface VisibilityChangeListener {
    void onButtonChangeListener(boolean visibility);
}
