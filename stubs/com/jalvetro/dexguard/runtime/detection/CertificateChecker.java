// Stand-in for com.jalvetro.dexguard.runtime.detection.CertificateChecker, part of the DexGuard
// runtime, which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper. The callers send an arbitrary int (a file
// count, a string length, a caller's value), not a reference certificate hash, so the check
// compares the SHA-256 (hex) of each certificate the package manager reports as the app's signer
// with the SHA-256 of each certificate that signed the APK file itself (its JAR signature, as
// java.util.jar reports it): a re-signed or swapped APK gives a different set. An APK with no JAR
// (v1) signature, or no APK file on disk (as on a JVM), leaves nothing to compare.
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
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class CertificateChecker {

    /** The installed signer certificates and the APK's signer certificates differ. */
    private static final int CERTIFICATE_MISMATCH = 1;
    /** The APK's JAR signature does not verify, so its signer cannot be read. */
    private static final int SIGNATURE_INVALID = 2;

    private CertificateChecker() {
    }

    public static int checkCertificate(Context context, int correct) {
        File apk = AppPackage.apkFile(context);
        if (apk == null) {
            return correct;
        }
        Set<String> apkHashes;
        try {
            apkHashes = apkSignerHashes(apk);
        } catch (SecurityException e) {
            return correct ^ SIGNATURE_INVALID;
        } catch (IOException | CertificateEncodingException e) {
            // An unreadable APK is TamperDetector's finding; there is nothing to compare here.
            return correct;
        }
        if (apkHashes == null) {
            return correct;
        }
        Set<String> installedHashes = new HashSet<>();
        List<byte[]> installed = AppPackage.installedCertificates(context);
        for (byte[] encoded : installed) {
            installedHashes.add(AppPackage.sha256Hex(encoded));
        }
        return installedHashes.equals(apkHashes) ? correct : correct ^ CERTIFICATE_MISMATCH;
    }

    /**
     * SHA-256 hex of the end-entity certificate of each signer of the APK's first signed entry
     * outside META-INF, or null when the APK has no JAR signature.
     */
    private static Set<String> apkSignerHashes(File apk)
            throws IOException, CertificateEncodingException {
        try (JarFile jar = new JarFile(apk, true)) {
            if (!AppPackage.hasJarSignature(jar)) {
                return null;
            }
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    // The signers are known only once the entry has been read to the end.
                    while (in.read(buffer) != -1) {
                        // read only to verify
                    }
                }
                CodeSigner[] signers = entry.getCodeSigners();
                if (signers == null) {
                    continue;
                }
                Set<String> hashes = new HashSet<>();
                for (CodeSigner signer : signers) {
                    List<? extends Certificate> path = signer.getSignerCertPath().getCertificates();
                    if (!path.isEmpty()) {
                        hashes.add(AppPackage.sha256Hex(path.get(0).getEncoded()));
                    }
                }
                return hashes;
            }
            return null;
        }
    }
}
