/*
 * Static holder for one PreferencesManager built from the Context passed to createInstance.
 * getInstance returns null until createInstance runs. Each later createInstance call replaces both
 * the holder and its PreferencesManager.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import android.content.Context;

import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

public class CustomOloPreferenceManager {

    private PreferencesManager sharedPreferences;
    private static CustomOloPreferenceManager manager = null;


    private CustomOloPreferenceManager(Context activityContext) {
        sharedPreferences = new PreferencesManager(activityContext);
    }

    public static void createInstance(Context context) {
        manager = new CustomOloPreferenceManager(context);
    }

    public static CustomOloPreferenceManager getInstance() {
        return manager;
    }

    public PreferencesManager getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Swaps the wrapped PreferencesManager without rebuilding the holder, so every getInstance
     * caller sees the new one.
     */
    public void setSharedPreferences(PreferencesManager sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
