// Stand-in for com.jalvetro.dexguard.runtime.detection.DebugDetector, part of the DexGuard runtime,
// which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class DebugDetector {

    /** The manifest marks the app debuggable (ApplicationInfo.FLAG_DEBUGGABLE). */
    private static final int DEBUGGABLE_FLAG = 1;
    /** A debugger is attached (Debug.isDebuggerConnected()). */
    private static final int DEBUGGER_CONNECTED = 1;
    /** A signing certificate's subject is the Android debug key's, "CN=Android Debug". */
    private static final int DEBUG_CERTIFICATE = 1;

    private static final String DEBUG_SUBJECT = "CN=Android Debug";

    private DebugDetector() {
    }

    /**
     * Finds DEBUGGABLE_FLAG when the app's ApplicationInfo carries FLAG_DEBUGGABLE.
     */
    public static int isDebuggable(Context context, int correct) {
        ApplicationInfo info = context.getApplicationInfo();
        int found = 0;
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            found |= DEBUGGABLE_FLAG;
        }
        return correct ^ found;
    }

    /**
     * Finds DEBUGGER_CONNECTED while a debugger is attached to the process.
     */
    public static int isDebuggerConnected(int correct) {
        int found = 0;
        if (Debug.isDebuggerConnected()) {
            found |= DEBUGGER_CONNECTED;
        }
        return correct ^ found;
    }

    /**
     * Finds DEBUG_CERTIFICATE when any certificate the package manager reports as the app's
     * signer has a subject containing "CN=Android Debug", the subject of the SDK's debug key.
     */
    public static int isSignedWithDebugKey(Context context, int correct) {
        int found = 0;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (byte[] encoded : AppPackage.installedCertificates(context)) {
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(encoded));
                // getName() gives the RFC 2253 form, "CN=Android Debug,O=Android,C=US".
                if (certificate.getSubjectX500Principal().getName().contains(DEBUG_SUBJECT)) {
                    found |= DEBUG_CERTIFICATE;
                }
            }
        } catch (CertificateException e) {
            // A signer that is not a readable X.509 certificate is not the debug key.
        }
        return correct ^ found;
    }
}
