/*
 * Runs the APK tamper check through RuntimeWrapper.checkApk and reports any mismatch through
 * Callback. Every overload first gets an application Context, from stub_getBaseContext() or from
 * the Context it is given, and returns without reporting if that Context or its application
 * context is null. It then picks an int, sends it to checkApk with the application context, and
 * treats any returned value that differs as a detection. A mismatch builds one
 * DetectionReportJavaImpl from the sent value, the returned value and 128, and passes that same
 * report to Callback.callback and then Callback.defaultCallback with the caller's id.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.rasp.callback.DetectionReport;
import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

/**
 * This class contains checks for tampering with the {@code .apk} file.
 * The check itself is performed by {@link RuntimeWrapper#checkApk};
 * a differing result is reported through {@link Callback}.
 */
public class ApkTamperChecks extends RuntimeInject {

    /**
     * Performs check based on the {@code .apk} of the application.
     * Calls {@link Callback#callback(int, DetectionReport)} and
     * {@link Callback#defaultCallback(int, DetectionReport)} if results differ.
     */
    public void checkApk(int id) {
        Context context = stub_getBaseContext();

        // A null base context ends the check with no report and no callback.
        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The object's identity hash is the value sent. With a hash of 7, a returned 7 reports
        // nothing, while a returned 9 yields a report built from 7, 9 and 128.
        int rand = this.hashCode();
        int report = RuntimeWrapper.checkApk(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }


    public void checkApk(int id, int arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The caller's value goes to the check unchanged, so the result is compared against
        // exactly what was passed.
        int report = RuntimeWrapper.checkApk(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkApk(int id, String arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The string's length is the value sent, and a null string sends 0. For "abc", 3 is sent,
        // and only a returned value other than 3 reports.
        int rand = (arguments != null) ? arguments.length() : 0;
        int report = RuntimeWrapper.checkApk(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkApk(int id, Context context) {
        // The caller's Context replaces stub_getBaseContext() here, and a null Context is treated
        // like a missing application context.
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        // The number of the app's private databases is the value sent, so an app with two
        // databases expects 2 back.
        int rand = appContext.databaseList().length;
        int report = RuntimeWrapper.checkApk(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkApk(int id, Context context, int arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int report = RuntimeWrapper.checkApk(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkApk(int id, Context context, String arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int rand = (arguments != null) ? arguments.length() : 0;
        int report = RuntimeWrapper.checkApk(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkApk(int id, int[] arguments) {
        // The array length is taken before any context lookup. A null array sends 0, and a
        // three-element array sends 3.
        int rand = (arguments != null) ? arguments.length : 0;
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        int report = RuntimeWrapper.checkApk(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 128);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
}
