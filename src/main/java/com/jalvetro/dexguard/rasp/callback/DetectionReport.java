/*
 * Declares ten yes-or-no queries, each telling whether one runtime check found its condition, such
 * as tampering, hooking, rooting, debugging or an emulator.
 */
package com.jalvetro.dexguard.rasp.callback;

/**
 * What a runtime check found, handed to {@link com.jalvetro.dexguard.rasp.inject.Callback}.
 */
public interface DetectionReport {
    boolean isApkFileTampered();

    boolean isCertificateTampered();

    boolean isFileTampered();

    boolean isApplicationHooked();

    boolean isDeviceRooted();

    boolean isAppDebuggable();

    boolean isDebuggerAttached();

    boolean isSignedWithDebugKeys();

    boolean isRunningInEmulator();

    boolean isRunningInVirtualEnvironment();
}
