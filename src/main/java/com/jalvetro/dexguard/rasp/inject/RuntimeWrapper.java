/*
 * Runs each detector at most as often as its rule allows and keeps its last outcome in static
 * slots, indexed by the constants. Every wrapper method asks shouldExecute, calls the detector
 * with the caller's expected value, stamps lastRun and stores the result XORed with that expected
 * value. It then returns the stored value XORed with the current caller's expected value, and
 * callers treat a return equal to their expected value as no detection. Debuggable, debug-key,
 * emulator, root and virtual-environment checks run only on their first call, and the others run
 * again once WAIT_TIME milliseconds have passed.
 */
package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.runtime.detection.CertificateChecker;
import com.jalvetro.dexguard.runtime.detection.DebugDetector;
import com.jalvetro.dexguard.runtime.detection.EmulatorDetector;
import com.jalvetro.dexguard.runtime.detection.FileChecker;
import com.jalvetro.dexguard.runtime.detection.HookDetector;
import com.jalvetro.dexguard.runtime.detection.RootDetector;
import com.jalvetro.dexguard.runtime.detection.TamperDetector;
import com.jalvetro.dexguard.runtime.detection.VirtualEnvironmentDetector;

/**
 * Wraps the runtime detectors and caches their results between runs
 */
public class RuntimeWrapper {
    /**
     * Each constant indexes the same slot in lastRun, cache and sent, so each of those arrays
     * holds 11 entries, for the constants 0 to 10.
     */
    public static final int CERTIFICATE_CHECKER = 0;
    public static final int DEBUG_DETECTOR_ISDEBUGGABLE = 1;
    public static final int DEBUG_DETECTOR_ISDEBUGGERCONNECTED = 2;
    public static final int DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY = 3;
    public static final int EMULATOR_DETECTOR = 4;
    public static final int FILE_CHECKER = 5;
    public static final int HOOK_DETECTOR = 6;
    public static final int ROOT_DETECTOR = 7;
    public static final int ROOT_DETECTOR_FLAGS = 8;
    public static final int TAMPER_DETECTOR = 9;
    public static final int VIRTUAL_ENV_DETECTOR = 10;

    /**
     * The minimum gap, in milliseconds, before a repeatable detector runs again.
     */
    static long WAIT_TIME = 2000;

    /**
     * A value of -1 marks a detector that has never finished a run, which makes shouldExecute
     * return true.
     */
    private static final long[] lastRun = new long[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Each slot holds the detector result XOR the expected value, so 0 means the detector returned
     * the expected value.
     */
    private static final int[] cache = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final boolean[] sent = new boolean[]{false, false, false, false, false, false, false, false, false, false, false};

    static int checkCertificate(Context context, int valid) {
        if (shouldExecute(CERTIFICATE_CHECKER)) {
            int id = CertificateChecker.checkCertificate(context, valid);
            // The timestamp and the cache are written only after the detector returns. If the
            // detector throws, lastRun keeps its previous value and the cache is unchanged.
            lastRun[CERTIFICATE_CHECKER] = System.currentTimeMillis();
            cacheSet(CERTIFICATE_CHECKER, valid, id);
        }
        // The cached value is returned even when the run was skipped. The XOR keeps a mismatch
        // across different expected values: result 7 with expected 5 stores 2, and a later caller
        // expecting 9 gets 11, which still differs from 9.
        return cacheGet(CERTIFICATE_CHECKER, valid);
    }

    static int checkApk(Context context, int valid) {
        if (shouldExecute(TAMPER_DETECTOR)) {
            int id = TamperDetector.checkApk(context, valid);
            lastRun[TAMPER_DETECTOR] = System.currentTimeMillis();
            cacheSet(TAMPER_DETECTOR, valid, id);
        }
        return cacheGet(TAMPER_DETECTOR, valid);
    }

    static int isDebuggable(Context context, int correct) {
        if (shouldExecute(DEBUG_DETECTOR_ISDEBUGGABLE)) {
            int id = DebugDetector.isDebuggable(context, correct);
            lastRun[DEBUG_DETECTOR_ISDEBUGGABLE] = System.currentTimeMillis();
            cacheSet(DEBUG_DETECTOR_ISDEBUGGABLE, correct, id);
        }
        return cacheGet(DEBUG_DETECTOR_ISDEBUGGABLE, correct);
    }

    static int isDebuggerConnected(int correct) {
        if (shouldExecute(DEBUG_DETECTOR_ISDEBUGGERCONNECTED)) {
            int id = DebugDetector.isDebuggerConnected(correct);
            lastRun[DEBUG_DETECTOR_ISDEBUGGERCONNECTED] = System.currentTimeMillis();
            cacheSet(DEBUG_DETECTOR_ISDEBUGGERCONNECTED, correct, id);
        }
        return cacheGet(DEBUG_DETECTOR_ISDEBUGGERCONNECTED, correct);
    }

    static int isSignedWithDebugKey(Context applicationContext, int correct) {
        if (shouldExecute(DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY)) {
            int id = DebugDetector.isSignedWithDebugKey(applicationContext, correct);
            lastRun[DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY] = System.currentTimeMillis();
            cacheSet(DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY, correct, id);
        }
        return cacheGet(DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY, correct);
    }

    static int isRunningInEmulator(Context context, int correct) {
        if (shouldExecute(EMULATOR_DETECTOR)) {
            int id = EmulatorDetector.isRunningInEmulator(context, correct);
            lastRun[EMULATOR_DETECTOR] = System.currentTimeMillis();
            cacheSet(EMULATOR_DETECTOR, correct, id);
        }
        return cacheGet(EMULATOR_DETECTOR, correct);
    }

    static int checkAllFiles(FileChecker fileChecker, int correct) {
        if (shouldExecute(FILE_CHECKER)) {
            int id = fileChecker.checkAllFiles(correct);
            lastRun[FILE_CHECKER] = System.currentTimeMillis();
            cacheSet(FILE_CHECKER, correct, id);
        }
        return cacheGet(FILE_CHECKER, correct);
    }

    static int isApplicationHooked(int correct) {
        if (shouldExecute(HOOK_DETECTOR)) {
            // Both hook forms pass null as the first argument and share the HOOK_DETECTOR slot and
            // timer.
            int id = HookDetector.isApplicationHooked(null, correct);
            lastRun[HOOK_DETECTOR] = System.currentTimeMillis();
            cacheSet(HOOK_DETECTOR, correct, id);
        }
        return cacheGet(HOOK_DETECTOR, correct);
    }

    static int isApplicationHooked(int correct, int xored) {
        if (shouldExecute(HOOK_DETECTOR)) {
            int id = HookDetector.isApplicationHooked(null, correct, xored);
            lastRun[HOOK_DETECTOR] = System.currentTimeMillis();
            cacheSet(HOOK_DETECTOR, correct, id);
        }
        return cacheGet(HOOK_DETECTOR, correct);
    }

    static int isDeviceRooted(Context context, int correct, int flags) {
        if (shouldExecute(ROOT_DETECTOR)) {
            // Flags reach the detector only on the first run, because ROOT_DETECTOR is one-time.
            // Later calls get the cached outcome whatever flags they pass.
            int id = RootDetector.isDeviceRooted(context, correct, flags);
            lastRun[ROOT_DETECTOR] = System.currentTimeMillis();
            cacheSet(ROOT_DETECTOR, correct, id);
        }
        return cacheGet(ROOT_DETECTOR, correct);
    }
    static int isDeviceRooted(Context context, int correct) {
        return isDeviceRooted(context, correct, 0);
    }

    static int isRunningInVirtualEnvironment(Context context, int correct) {
        if (shouldExecute(VIRTUAL_ENV_DETECTOR)) {
            int id = VirtualEnvironmentDetector.isRunningInVirtualEnvironment(context, correct);
            lastRun[VIRTUAL_ENV_DETECTOR] = System.currentTimeMillis();
            cacheSet(VIRTUAL_ENV_DETECTOR, correct, id);
        }
        return cacheGet(VIRTUAL_ENV_DETECTOR, correct);
    }

    /**
     * Returns the previous flag and then sets it, so the first call for an id returns false and
     * every later call returns true. An id outside 0 to 10 throws ArrayIndexOutOfBoundsException.
     */
    public static boolean checkAndSetAlreadySent(int id) {
        boolean res = sent[id];
        sent[id] = true;
        return res;
    }

    private static void cacheSet(int place, int correct, int id) {
        cache[place] = id ^ correct;
    }
    private static int cacheGet(int place, int correct) {
        return cache[place] ^ correct;
    }

    private static boolean shouldExecute(int detector) {
        // Because && binds tighter than ||, a detector that has never run always executes.
        // Otherwise it runs only if it is not one-time and more than WAIT_TIME ms have passed:
        // after a run at 10,000 it runs again at 12,001 but not at 12,000.
        return lastRun[detector] == -1 || lastRun[detector] + WAIT_TIME < System.currentTimeMillis() && !isOneTime(detector);
    }

    /**
     * These five detectors run only on their first call, and every other detector is repeated on
     * the timer.
     */
    private static boolean isOneTime(int detector) {
        return detector == DEBUG_DETECTOR_ISDEBUGGABLE
                || detector == DEBUG_DETECTOR_ISSIGNEDWITHDEBUGKEY
                || detector == EMULATOR_DETECTOR
                || detector == ROOT_DETECTOR
                || detector == VIRTUAL_ENV_DETECTOR;
    }

}
