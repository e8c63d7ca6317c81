/*
 * Runs the emulator check through RuntimeWrapper.isRunningInEmulator and reports a mismatch
 * through Callback. Each overload gets an application Context, from stub_getBaseContext() or the
 * given Context, and returns silently when it is null. The value sent comes from a Bundle, the
 * private file count, the caller's int or a string length. A returned value that differs leads to
 * one DetectionReportJavaImpl with 8 as its third argument, which goes first to callback and then
 * to defaultCallback.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;
import android.os.Bundle;

import com.jalvetro.dexguard.rasp.callback.DetectionReport;
import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

/**
 * This class contains checks whether an app is running
 * on an emulator.
 * The check itself is performed by {@link RuntimeWrapper#isRunningInEmulator};
 * a differing result is reported through {@link Callback}.
 */
public class EmulatorChecks extends RuntimeInject {

    /**
     * Performs check whether the app is running on an emulator.
     * Calls {@link Callback#callback(int, DetectionReport)} and
     * {@link Callback#defaultCallback(int, DetectionReport)} if results differ.
     */
    public void isRunningInEmulator(int id, Bundle config) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // A non-null config supplies the value through Bundle.describeContents(), and the file
        // list is read only when config is null. With a null config and three private files, 3 is
        // sent.
        int rand = (config != null) ? config.describeContents() : appContext.fileList().length;

        int report = RuntimeWrapper.isRunningInEmulator(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 8);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }


    public void isRunningInEmulator(int id) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // This sends the same file-count value as the Bundle overload does with a null config.
        int rand = appContext.fileList().length;
        int report = RuntimeWrapper.isRunningInEmulator(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 8);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void isRunningInEmulator(int id, int arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The caller's value is sent unchanged and must come back equal to avoid a report.
        int report = RuntimeWrapper.isRunningInEmulator(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 8);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    /**
     * The caller's Context replaces stub_getBaseContext(), and a null Context skips the check.
     */
    public void isRunningInEmulator(int id, Context context, int arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int report = RuntimeWrapper.isRunningInEmulator(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 8);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void isRunningInEmulator(int id, Context context, String arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        // A null string sends 0, while "ab" sends 2.
        int rand = (arguments != null) ? arguments.length() : 0;
        int report = RuntimeWrapper.isRunningInEmulator(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 8);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
}
