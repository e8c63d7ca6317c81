package com.jalvetro.dexguard.rasp.inject;

import com.jalvetro.dexguard.rasp.callback.DetectionReport;

/**
 * This class offers the callbacks
 * that are triggered if anomalies are detected.
 */
public class Callback {

    /**
     * Invoked with the report of a check whose result differed.
     *
     * @param id entry id of the calling check.
     * @param report detection report.
     */
    public static void callback(int id, DetectionReport report) { }


    /**
     * Invoked right after {@link #callback(int, DetectionReport)} with the same report.
     *
     * @param id entry id of the calling check.
     * @param report detection report.
     */
    public static void defaultCallback(int id, DetectionReport report) { }

    /**
     * Calls {@link #_return()} if any detection enabled by the flags is set in the report.
     *
     * @param report detection report to be processed.
     * @param apkTamper enables {@link DetectionReport#isApkFileTampered()}.
     * @param certTamper enables {@link DetectionReport#isCertificateTampered()}.
     * @param fileTamper enables {@link DetectionReport#isFileTampered()}.
     * @param appHooked enables {@link DetectionReport#isApplicationHooked()}.
     * @param deviceRooted enables {@link DetectionReport#isDeviceRooted()}.
     * @param appDebuggable enables {@link DetectionReport#isAppDebuggable()},
     *                      {@link DetectionReport#isDebuggerAttached()}
     *                      and {@link DetectionReport#isSignedWithDebugKeys()}.
     * @param emulator enables {@link DetectionReport#isRunningInEmulator()}.
     * @param virtual enables {@link DetectionReport#isRunningInVirtualEnvironment()}.
     */
    public static void continueCheck(DetectionReport report,
                                     boolean apkTamper,
                                     boolean certTamper,
                                     boolean fileTamper,
                                     boolean appHooked,
                                     boolean deviceRooted,
                                     boolean appDebuggable,
                                     boolean emulator, boolean virtual) {
        // Each detection is queried only when its flag is set, so with all flags false the report
        // is never read and may be null. appDebuggable alone enables three detections.
        if ((apkTamper && report.isApkFileTampered())
                || (certTamper && report.isCertificateTampered())
                || (fileTamper && report.isFileTampered())
                || (appHooked && report.isApplicationHooked())
                || (deviceRooted && report.isDeviceRooted())
                || (appDebuggable && report.isAppDebuggable())
                || (appDebuggable && report.isDebuggerAttached())
                || (appDebuggable && report.isSignedWithDebugKeys())
                || (emulator && report.isRunningInEmulator())
                || (virtual && report.isRunningInVirtualEnvironment())
         ) {
             // Reached at most once per call, however many enabled detections are set.
             _return();
        }
    }

    /**
     * Invoked by {@link #continueCheck(DetectionReport, boolean, boolean, boolean, boolean, boolean, boolean, boolean, boolean)}
     * when an enabled detection is set.
     */
    public static void _return() { }

}
