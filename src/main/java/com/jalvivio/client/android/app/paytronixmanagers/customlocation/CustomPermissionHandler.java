/*
 * Lets an activity learn when the location settings dialog is shown.
 */
package com.jalvivio.client.android.app.paytronixmanagers.customlocation;

public interface CustomPermissionHandler {

    void onPermissionDialogShowed(boolean isDialogShowed);

}
