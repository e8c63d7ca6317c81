// Stand-in for com.jalvetro.dexguard.runtime.detection.EmulatorDetector, part of the DexGuard
// runtime, which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper. It looks at the Build values an emulator
// image reports.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector {

    /** Build.FINGERPRINT is a generic or emulator build's. */
    private static final int FINGERPRINT = 1;
    /** Build.MODEL is an SDK emulator model. */
    private static final int MODEL = 2;
    /** Build.PRODUCT is an SDK emulator product. */
    private static final int PRODUCT = 4;
    /** Build.HARDWARE is the emulator's virtual board (goldfish, ranchu). */
    private static final int HARDWARE = 8;

    private EmulatorDetector() {
    }

    public static int isRunningInEmulator(Context context, int correct) {
        int found = 0;
        String fingerprint = lower(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || fingerprint.contains("/sdk_gphone")
                || fingerprint.contains("/sdk/") || fingerprint.contains("/google_sdk/")) {
            found |= FINGERPRINT;
        }
        String model = lower(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for") || model.startsWith("sdk_gphone")) {
            found |= MODEL;
        }
        String product = lower(Build.PRODUCT);
        if (product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_")
                || product.contains("_sdk_") || product.endsWith("_sdk")
                || product.contains("emulator") || product.contains("simulator")) {
            found |= PRODUCT;
        }
        String hardware = lower(Build.HARDWARE);
        if (hardware.equals("goldfish") || hardware.equals("ranchu")) {
            found |= HARDWARE;
        }
        return correct ^ found;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(java.util.Locale.ROOT);
    }
}
