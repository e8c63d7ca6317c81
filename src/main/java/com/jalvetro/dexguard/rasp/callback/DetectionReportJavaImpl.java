package com.jalvetro.dexguard.rasp.callback;

/**
 * The report of one check: the value it sent to its detector, the value that came back, and the
 * flag of the detection the check stands for. A detection is set when the two values differ and
 * the flag is the detection's own.
 */
public class DetectionReportJavaImpl implements DetectionReport {
    public static final int APPLICATION_HOOKED = 1;
    public static final int DEVICE_ROOTED = 2;
    public static final int APP_DEBUGGABLE = 4;
    public static final int RUNNING_IN_EMULATOR = 8;
    public static final int DEBUGGER_ATTACHED = 16;
    public static final int VIRTUAL_ENVIRONMENT = 32;
    public static final int CERTIFICATE_TAMPERED = 64;
    public static final int APK_FILE_TAMPERED = 128;
    public static final int FILE_TAMPERED = 256;
    public static final int SIGNED_WITH_DEBUG_KEYS = 512;

    private final int sent;
    private final int returned;
    private final int flag;

    public DetectionReportJavaImpl(int sent, int returned, int flag) {
        this.sent = sent;
        this.returned = returned;
        this.flag = flag;
    }

    private boolean detected(int detection) {
        return (flag & detection) != 0 && sent != returned;
    }

    public boolean isApkFileTampered() {
        return detected(APK_FILE_TAMPERED);
    }

    public boolean isCertificateTampered() {
        return detected(CERTIFICATE_TAMPERED);
    }

    public boolean isFileTampered() {
        return detected(FILE_TAMPERED);
    }

    public boolean isApplicationHooked() {
        return detected(APPLICATION_HOOKED);
    }

    public boolean isDeviceRooted() {
        return detected(DEVICE_ROOTED);
    }

    public boolean isAppDebuggable() {
        return detected(APP_DEBUGGABLE);
    }

    public boolean isDebuggerAttached() {
        return detected(DEBUGGER_ATTACHED);
    }

    public boolean isSignedWithDebugKeys() {
        return detected(SIGNED_WITH_DEBUG_KEYS);
    }

    public boolean isRunningInEmulator() {
        return detected(RUNNING_IN_EMULATOR);
    }

    public boolean isRunningInVirtualEnvironment() {
        return detected(VIRTUAL_ENVIRONMENT);
    }
}
