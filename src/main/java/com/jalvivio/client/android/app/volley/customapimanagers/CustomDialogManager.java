/*
 * Keeps one shared dialog, built by AppUtil.showValidSelectionDialog from the context passed to
 * initCustomDailog, which callers show or dismiss through getInstance; exceptions from show or
 * dismiss are printed and not rethrown.
 */
package com.jalvivio.client.android.app.volley.customapimanagers;

import android.app.Dialog;
import android.content.Context;

import com.jalvivio.client.android.app.util.AppUtil;

public class CustomDialogManager {

    private Dialog alertDialog;
    private static CustomDialogManager customDialogManager;

    private CustomDialogManager(Context context) {
        alertDialog = AppUtil.showValidSelectionDialog(context);
    }

    /**
     * Returns null until initCustomDailog has run; each init call replaces the instance and its
     * dialog.
     */
    public static synchronized CustomDialogManager getInstance() {
        return customDialogManager;
    }

    public static void initCustomDailog(Context context) {
        customDialogManager = new CustomDialogManager(context);
    }

    public void showSingletonDialog() {
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSingletonDialog() {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
