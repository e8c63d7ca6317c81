/*
 * Callback taking an OK flag, an action string and an arbitrary object.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public interface AlertDialogInterface {
    public void onActionClicked(boolean isOk, String action, Object object);
}
