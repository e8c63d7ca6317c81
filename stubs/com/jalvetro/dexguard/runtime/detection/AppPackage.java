// Part of the stand-in for com.jalvetro.dexguard.runtime.detection (the DexGuard runtime, which is
// proprietary and not served): what several detectors read about the running app's own package,
// namely its APK file, the certificates the package manager reports for it, and SHA-256 hashes.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

final class AppPackage {

    private AppPackage() {
    }

    /**
     * The app's APK file, or null when the package names none or it is not a file on disk (as
     * when the app runs from class files on a JVM).
     */
    static File apkFile(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File apk = new File(info.sourceDir);
        return apk.isFile() ? apk : null;
    }

    /**
     * The DER-encoded certificates the package manager reports as the app's current signers;
     * empty when it reports none.
     */
    @SuppressWarnings("deprecation")
    static List<byte[]> installedCertificates(Context context) {
        List<byte[]> certificates = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Signature[] signatures = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo != null) {
                    signatures = signingInfo.getApkContentsSigners();
                }
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return certificates;
        }
        if (signatures != null) {
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
        }
        return certificates;
    }

    /**
     * Whether the APK carries a JAR (v1) signature: a signature file META-INF/*.SF.
     */
    static boolean hasJarSignature(JarFile jar) {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith("META-INF/") && name.endsWith(".SF")) {
                return true;
            }
        }
        return false;
    }

    static byte[] digest(String algorithm, InputStream in) throws IOException {
        MessageDigest md = messageDigest(algorithm);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return md.digest();
    }

    static String sha256Hex(byte[] data) {
        return hex(messageDigest("SHA-256").digest(data));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static MessageDigest messageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }
}
