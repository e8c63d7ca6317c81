// Stand-in for com.jalvetro.dexguard.runtime.detection.TamperDetector, part of the DexGuard
// runtime, which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper. The callers send an arbitrary int (a hash
// code, a file count, a string length), not a reference hash of the APK, so the APK is checked
// against its own JAR (v1) signature: java.util.jar verifies the signature over the manifest and
// each entry's digest against the manifest while the entry is read. An APK signed only with the
// v2/v3 scheme carries no JAR signature and is not checked here; neither is an app with no APK
// file on disk (as on a JVM).
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class TamperDetector {

    /** An entry, or the manifest, does not match the JAR signature. */
    private static final int SIGNATURE_MISMATCH = 1;
    /** An entry outside META-INF is not covered by the JAR signature (added after signing). */
    private static final int UNSIGNED_ENTRY = 2;
    /** The APK file exists but cannot be read as a zip. */
    private static final int UNREADABLE = 4;

    private TamperDetector() {
    }

    public static int checkApk(Context context, int correct) {
        File apk = AppPackage.apkFile(context);
        if (apk == null) {
            return correct;
        }
        int found = 0;
        try (JarFile jar = new JarFile(apk, true)) {
            if (!AppPackage.hasJarSignature(jar)) {
                return correct;
            }
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    // Reading to the end makes JarFile verify the entry; a mismatch throws.
                    while (in.read(buffer) != -1) {
                        // read only to verify
                    }
                } catch (SecurityException e) {
                    found |= SIGNATURE_MISMATCH;
                    continue;
                }
                if (!entry.getName().startsWith("META-INF/") && entry.getCodeSigners() == null) {
                    found |= UNSIGNED_ENTRY;
                }
            }
        } catch (SecurityException e) {
            found |= SIGNATURE_MISMATCH;
        } catch (IOException e) {
            found |= UNREADABLE;
        }
        return correct ^ found;
    }
}
