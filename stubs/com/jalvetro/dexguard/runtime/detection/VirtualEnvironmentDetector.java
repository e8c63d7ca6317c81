// Stand-in for com.jalvetro.dexguard.runtime.detection.VirtualEnvironmentDetector, part of the
// DexGuard runtime, which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper. An app cloner or virtual space runs the app
// inside its own sandbox, so the app's data directory lies inside the cloner's data directory;
// this looks for a known cloner's package name in that path.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class VirtualEnvironmentDetector {

    /** The app's data directory lies inside a known cloner app's data directory. */
    private static final int CLONER_DATA_DIR = 1;

    private static final String[] CLONER_PACKAGES = {
            "com.lbe.parallel",
            "com.parallel.space",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "io.va.exposed",
            "io.virtualapp",
            "com.ludashi.dualspace",
            "com.applisto.appcloner",
            "com.qihoo.magic",
            "com.bly.dkplat",
            "com.dualspace.multispace",
    };

    private VirtualEnvironmentDetector() {
    }

    public static int isRunningInVirtualEnvironment(Context context, int correct) {
        int found = 0;
        ApplicationInfo info = context.getApplicationInfo();
        String dataDir = info != null ? info.dataDir : null;
        if (dataDir == null && context.getFilesDir() != null) {
            dataDir = context.getFilesDir().getPath();
        }
        if (dataDir != null) {
            for (String cloner : CLONER_PACKAGES) {
                if (dataDir.contains(cloner)) {
                    found |= CLONER_DATA_DIR;
                    break;
                }
            }
        }
        return correct ^ found;
    }
}
