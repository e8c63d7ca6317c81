/*
 * Runs the device root check through RuntimeWrapper and reports any mismatch to the callbacks.
 * Each overload picks an expected value (the caller's id, a string length, or the truncated free
 * space of the cache directory) and passes it with an application context and, in some overloads,
 * flags. A returned value other than the expected value counts as a detection. On a detection the
 * overload builds a DetectionReportJavaImpl and calls Callback.callback and then
 * Callback.defaultCallback with the same report. The wrapper caches the root result after its
 * first run, so later calls compare against that first outcome.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

/**
 * Class that injects a checking for device rooting in runtime
 */
public class RootedChecks extends RuntimeInject {

    /**
     * Injects a root check.
     * If rooting is detected, will trigger the callbacks
     */
    public void isDeviceRooted(int callback) {
        // When no context is passed in, the one from stub_getBaseContext is used. A null context
        // or a null application context ends the check silently, with no report.
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // The long free-space count is narrowed to int, which keeps only its low 32 bits:
        // 5,000,000,000 bytes becomes 705,032,704.
        int id = (int) applicationContext.getCacheDir().getFreeSpace();

        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id);
        if (id != ba) {
            // The third argument is 2 in every overload here, while the hook checks pass 1 and the
            // file checks pass 256.
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            // The specific callback runs before the default one, and both get the same report.
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    public void isDeviceRooted(int callback, int id) {
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // The id is used both as the expected value and as the flags passed to the detector.
        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    public void isDeviceRooted(int callback, int id, int as) {
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id, as);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    public void isDeviceRooted(int callback, Context context) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;


        int id = (int) applicationContext.getCacheDir().getFreeSpace();
        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    public void isDeviceRooted(int callback, Context context, int id) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // Unlike the overload with two ints, this one passes no flags, so the wrapper uses 0.
        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    public void isDeviceRooted(int callback, Context context, int id, int as) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, id, as);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }


    public void isDeviceRooted(int callback, Context context, String as, int id2) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // The expected value is the string's length, or 0 for null: "abc" expects 3. The id2 value
        // is passed as the flags.
        int len = as != null ? as.length() : 0;
        int ba = RuntimeWrapper.isDeviceRooted(applicationContext, len, id2);
        if (len != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(len, ba, 2);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }
}
