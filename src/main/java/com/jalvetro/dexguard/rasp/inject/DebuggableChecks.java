/*
 * Runs the debuggable and debug-key signing checks through RuntimeWrapper and reports mismatches
 * through Callback. Each method gets an application Context, from stub_getBaseContext() or the
 * caller's Context, and returns without reporting when it is null. It sends an int to
 * RuntimeWrapper.isDebuggable or isSignedWithDebugKey. When the returned value differs from the
 * sent one, it builds a DetectionReportJavaImpl from both values and a constant, 4 for the
 * debuggable checks and 512 for the signing checks, and passes it to callback followed by
 * defaultCallback.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.rasp.callback.DetectionReport;
import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

/**
 * This class contains checks whether the application is debuggable
 * or signed with debug keys.
 * The checks themselves are performed by {@link RuntimeWrapper};
 * a differing result is reported through {@link Callback}.
 */
public class DebuggableChecks extends RuntimeInject {

    /**
     * Performs check whether the application is debuggable.
     * Calls {@link Callback#callback(int, DetectionReport)} and
     * {@link Callback#defaultCallback(int, DetectionReport)} if results differ.
     */
    public void isDebuggable(int id) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The fixed value 0 is sent, so any nonzero result from isDebuggable reports 0, that
        // result and 4.
        int rand = 0;
        int report = RuntimeWrapper.isDebuggable(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 4);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }


    public void isDebuggable(int id, int arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        int report = RuntimeWrapper.isDebuggable(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 4);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    /**
     * The caller's Context is used in place of stub_getBaseContext(), and a null Context means no
     * check is run.
     */
    public void isDebuggable(int id, Context context, int arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int report = RuntimeWrapper.isDebuggable(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 4);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void isSignedWithDebugKey(int id) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The id is used twice here: as the value sent and compared, and as the id given to both
        // callbacks. With id 12, a returned 12 reports nothing.
        int report = RuntimeWrapper.isSignedWithDebugKey(appContext, id);
        if (id != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(id, report, 512);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void isSignedWithDebugKey(int id, int arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // Unlike isSignedWithDebugKey(int), this overload sends the caller's arguments, while id
        // only reaches the callbacks.
        int report = RuntimeWrapper.isSignedWithDebugKey(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 512);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void isSignedWithDebugKey(int id, Context context, int arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int report = RuntimeWrapper.isSignedWithDebugKey(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 512);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
}
