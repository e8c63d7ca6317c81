// Stand-in for com.jalvetro.dexguard.runtime.detection.HookDetector, part of the DexGuard runtime,
// which is proprietary and not served. Written from its only caller,
// com.jalvetro.dexguard.rasp.inject.RuntimeWrapper, which passes a null Context. It looks for the
// classes of the hooking frameworks Xposed and Cydia Substrate, and for their frames on the
// current call stack.
//
// Convention (from the callers: each rasp/inject check sends an int, and reports a detection
// whenever the int that comes back differs from it; RuntimeWrapper caches result ^ sent): every
// check returns the int it was given when it finds nothing, and that int XOR a non-zero set of
// finding bits when it finds something, so result ^ given names what was found.
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;

public final class HookDetector {

    /** An Xposed class can be loaded. */
    private static final int XPOSED_CLASS = 1;
    /** A Cydia Substrate class can be loaded. */
    private static final int SUBSTRATE_CLASS = 2;
    /** A frame of either framework is on the current call stack. */
    private static final int HOOK_FRAME = 4;

    private static final String[] XPOSED_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
    };
    private static final String[] SUBSTRATE_CLASSES = {
            "com.saurik.substrate.MS",
    };

    private HookDetector() {
    }

    /**
     * The context may be null (RuntimeWrapper passes null); the classes are then looked up
     * through this class's own class loader and the system class loader only.
     */
    public static int isApplicationHooked(Context context, int correct) {
        int found = 0;
        if (anyLoadable(context, XPOSED_CLASSES)) {
            found |= XPOSED_CLASS;
        }
        if (anyLoadable(context, SUBSTRATE_CLASSES)) {
            found |= SUBSTRATE_CLASS;
        }
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String className = frame.getClassName();
            if (className.startsWith("de.robv.android.xposed.")
                    || className.startsWith("com.saurik.substrate.")) {
                found |= HOOK_FRAME;
                break;
            }
        }
        return correct ^ found;
    }

    /**
     * The same check. RuntimeWrapper's fast form passes a third int; its callers compare the
     * result with correct alone, so that int does not change the result.
     */
    public static int isApplicationHooked(Context context, int correct, int xored) {
        return isApplicationHooked(context, correct);
    }

    private static boolean anyLoadable(Context context, String[] classNames) {
        ClassLoader[] loaders = {
                context != null ? context.getClassLoader() : null,
                HookDetector.class.getClassLoader(),
                ClassLoader.getSystemClassLoader(),
        };
        for (String className : classNames) {
            for (ClassLoader loader : loaders) {
                if (loader == null) {
                    continue;
                }
                try {
                    Class.forName(className, false, loader);
                    return true;
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not loadable through this loader.
                }
            }
        }
        return false;
    }
}
