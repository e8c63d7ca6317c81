package com.jalvivio.client.android.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalvivio.client.android.app.util.AppUtil;

/**
 * The application. It keeps the application context for code that has no context of its own
 * (static initialisers, singletons) and builds the app-wide loyalty API object at start.
 */
public class BaseAndroidApp extends Application {

    /**
     * True when the app is built debuggable. Debug builds offer the server selection screen.
     */
    public static boolean isDebugBuild = false;

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        isDebugBuild = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }
    }

    /**
     * The application context. Before onCreate has run (a class initialised while the
     * application is being created) it is asked of the framework.
     */
    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sAppContext = ((Context) app).getApplicationContext();
                    if (sAppContext == null) {
                        sAppContext = (Context) app;
                    }
                }
            } catch (Exception e) {
                // no application yet: callers get null
            }
        }
        return sAppContext;
    }
}
