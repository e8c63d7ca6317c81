// Stand-in for com.jalvetro.dexguard.runtime.detection.RootDetector, part of the DexGuard runtime,
// which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper. It looks for su binaries on the usual paths,
// a test-keys build, and installed root manager apps.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

public final class RootDetector {

    /** An su binary (or the Superuser APK) is present on one of the usual paths. */
    private static final int SU_BINARY = 1;
    /** The system build is signed with test keys (Build.TAGS contains "test-keys"). */
    private static final int TEST_KEYS = 2;
    /** A root manager app is installed. */
    private static final int ROOT_APP = 4;

    private static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/system/usr/we-need-root/su-backup",
            "/su/bin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/cache/su",
            "/data/su",
            "/dev/su",
            "/system/app/Superuser.apk",
    };

    private static final String[] ROOT_APPS = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
            "com.thirdparty.superuser",
            "com.yellowes.su",
    };

    private RootDetector() {
    }

    /**
     * flags is passed on by RuntimeWrapper as its callers give it (0, the expected value itself,
     * or a caller's int); no caller gives it a meaning, so every check runs whatever it holds.
     */
    public static int isDeviceRooted(Context context, int correct, int flags) {
        int found = 0;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                found |= SU_BINARY;
                break;
            }
        }
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            found |= TEST_KEYS;
        }
        PackageManager pm = context.getPackageManager();
        for (String packageName : ROOT_APPS) {
            try {
                pm.getPackageInfo(packageName, 0);
                found |= ROOT_APP;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed.
            }
        }
        return correct ^ found;
    }
}
