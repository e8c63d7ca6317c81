/*
 * Callbacks asking the UI to refresh, or to handle an action identified by a key.
 */
package com.jalvivio.client.android.app.orderahead.listeners.recentorder;

public interface UiListener {
    public void UpdateUI();
    public void onViewAction(Object object, String key);
}
