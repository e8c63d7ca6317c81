/*
 * Runs the signer-certificate tamper check through RuntimeWrapper.checkCertificate and reports a
 * mismatch through Callback. Each overload gets an application Context, from stub_getBaseContext()
 * or the given Context, and stops without a report when it is null. The value sent is the caller's
 * int, a string length, or the number of entries in the app's private files directory. Any
 * returned value that differs produces one DetectionReportJavaImpl with 64 as its third argument,
 * which is passed to callback and then to defaultCallback.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.rasp.callback.DetectionReport;
import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

/**
 * This class contains checks for tampering with the signer certificate.
 * The check itself is performed by {@link RuntimeWrapper#checkCertificate};
 * a differing result is reported through {@link Callback}.
 */
public class CertificateTamperChecks extends RuntimeInject {

    /**
     * Performs tamper check based on signer certificate.
     * Calls {@link Callback#callback(int, DetectionReport)} and
     * {@link Callback#defaultCallback(int, DetectionReport)} if results differ.
     */
    public void checkCertificate(int id) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The number of private files is sent. With four files, a returned 4 reports nothing, and
        // any other value reports 4, that value and 64.
        int rand = appContext.fileList().length;
        int report = RuntimeWrapper.checkCertificate(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 64);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }


    /**
     * This overload sends the same file count as checkCertificate(int) but uses the caller's
     * Context, so a null Context skips the check.
     */
    public void checkCertificate(int id, Context context) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int rand = appContext.fileList().length;
        int report = RuntimeWrapper.checkCertificate(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 64);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkCertificate(int id, int arguments) {
        Context context = stub_getBaseContext();

        if (context == null) { return; }
        Context appContext = context.getApplicationContext();

        if (appContext == null) { return; }

        // The caller's value is sent as is and is also the expected result.
        int report = RuntimeWrapper.checkCertificate(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 64);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkCertificate(int id, Context context, int arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        int report = RuntimeWrapper.checkCertificate(appContext, arguments);
        if (arguments != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(arguments, report, 64);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
    public void checkCertificate(int id, Context context, String arguments) {
        Context appContext = (context != null) ? context.getApplicationContext() : null;

        if (appContext == null) { return; }

        // A null string sends 0, while "hello" sends 5.
        int rand = (arguments != null) ? arguments.length() : 0;
        int report = RuntimeWrapper.checkCertificate(appContext, rand);
        if (rand != report) {
            final DetectionReport detection = new DetectionReportJavaImpl(rand, report, 64);
            Callback.callback(id, detection);
            Callback.defaultCallback(id, detection);
        }
    }
}
