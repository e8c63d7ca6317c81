// Stand-in for com.jalvetro.dexguard.runtime.detection.FileChecker, part of the DexGuard runtime,
// which is proprietary and not served. Written from its callers,
// com.jalvetro.dexguard.rasp.inject.FileTamperingChecks and RuntimeWrapper. The callers send an
// arbitrary int, not a reference hash, so a file's hash is compared with the record it has:
// - a file inside the APK (a relative path such as "assets/x" or "classes.dex") with the digest
//   the APK's signed manifest (META-INF/MANIFEST.MF, SHA-256-Digest or SHA1-Digest) holds for it;
// - a file on disk (an absolute path not in the APK) with the SHA-256 (hex) this process recorded
//   for that path the first time it checked it.
// With no APK file on disk (as on a JVM) or no manifest digests, APK files are not checked.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found. checkFile(String)
// is checkFile(String, 0): FileTamperingChecks compares its result with 0.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class FileChecker {

    /** A file's content does not match its recorded digest. */
    private static final int MODIFIED = 1;
    /** A file on disk changed since this process first hashed it. */
    private static final int CHANGED_ON_DISK = 2;
    /** A file with a recorded digest is gone. */
    private static final int MISSING = 4;
    /** A file in the APK that the signed manifest does not list (added after signing). */
    private static final int UNLISTED = 8;
    /** The APK file exists but cannot be read as a zip. */
    private static final int UNREADABLE = 16;

    /** SHA-256 hex of each on-disk path the first time this process checked it. */
    private static final Map<String, String> DISK_HASHES = new ConcurrentHashMap<>();

    private final File apk;

    public FileChecker(Context context) {
        apk = AppPackage.apkFile(context);
    }

    /**
     * Checks every file the APK's manifest lists against its digest, and every file in the APK
     * outside META-INF for a manifest entry.
     */
    public int checkAllFiles(int correct) {
        if (apk == null) {
            return correct;
        }
        int found = 0;
        try (JarFile jar = new JarFile(apk, false)) {
            Manifest manifest = jar.getManifest();
            if (manifest == null || manifest.getEntries().isEmpty()) {
                return correct;
            }
            for (String name : manifest.getEntries().keySet()) {
                found |= checkApkEntry(jar, manifest, name);
            }
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")
                        && manifest.getAttributes(entry.getName()) == null) {
                    found |= UNLISTED;
                }
            }
        } catch (IOException e) {
            found |= UNREADABLE;
        }
        return correct ^ found;
    }

    public int checkFile(String path) {
        return checkFile(path, 0);
    }

    /**
     * A null path has nothing to check.
     */
    public int checkFile(String path, int correct) {
        if (path == null) {
            return correct;
        }
        int found = 0;
        String entryName = path.startsWith("/") ? path.substring(1) : path;
        if (apk != null) {
            try (JarFile jar = new JarFile(apk, false)) {
                Manifest manifest = jar.getManifest();
                if (manifest != null && !manifest.getEntries().isEmpty()) {
                    if (manifest.getAttributes(entryName) != null) {
                        return correct ^ checkApkEntry(jar, manifest, entryName);
                    }
                    if (!new File(path).isAbsolute()) {
                        // A relative path names an APK file; the signed manifest does not list it.
                        return correct ^ (jar.getJarEntry(entryName) != null ? UNLISTED : MISSING);
                    }
                }
            } catch (IOException e) {
                found |= UNREADABLE;
            }
        }
        File file = new File(path);
        if (file.isAbsolute()) {
            found |= checkDiskFile(file);
        }
        return correct ^ found;
    }

    private static int checkApkEntry(JarFile jar, Manifest manifest, String name) throws IOException {
        JarEntry entry = jar.getJarEntry(name);
        if (entry == null) {
            return MISSING;
        }
        Attributes attributes = manifest.getAttributes(name);
        String recorded = attributes.getValue("SHA-256-Digest");
        String algorithm = "SHA-256";
        if (recorded == null) {
            recorded = attributes.getValue("SHA1-Digest");
            algorithm = "SHA-1";
        }
        if (recorded == null) {
            return 0;
        }
        byte[] actual = AppPackage.digest(algorithm, jar.getInputStream(entry));
        return Arrays.equals(actual, Base64.decode(recorded, Base64.DEFAULT)) ? 0 : MODIFIED;
    }

    private static int checkDiskFile(File file) {
        String key = file.getAbsolutePath();
        if (!file.isFile()) {
            return DISK_HASHES.containsKey(key) ? MISSING : 0;
        }
        String hash;
        try {
            hash = AppPackage.hex(AppPackage.digest("SHA-256", new FileInputStream(file)));
        } catch (IOException e) {
            // An unreadable file has no hash to compare.
            return 0;
        }
        String first = DISK_HASHES.putIfAbsent(key, hash);
        return first == null || first.equals(hash) ? 0 : CHANGED_ON_DISK;
    }
}
