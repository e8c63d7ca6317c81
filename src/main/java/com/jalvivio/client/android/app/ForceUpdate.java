package com.jalvivio.client.android.app;

import android.app.Activity;

/**
 * The in-app update check. Google Play's update service is not on this device, so the check
 * finds no update: nothing is started and the screen goes on as it is.
 */
public class ForceUpdate {

    public interface installingStateLisener {
        void callback(int mode);
    }

    private ForceUpdate() {
    }

    public static void getUpdate(Activity activity, int requestCode, installingStateLisener lisener) {
        // No update is available without Play's update service.
    }
}
