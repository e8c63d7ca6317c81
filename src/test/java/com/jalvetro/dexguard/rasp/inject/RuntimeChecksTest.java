/*
 * Robolectric tests for this package's runtime check classes, observed through the static Callback
 * class. mockStatic with CALLS_REAL_METHODS keeps Callback's real behaviour while recording its
 * calls, so verify can assert whether a check reported anything. One test expects the root,
 * emulator, hook and APK checks to stay silent on the default Robolectric app. Another expects a
 * debuggable flag to reach both callback and defaultCallback. The third ties one boolean of
 * continueCheck to reaching _return.
 */
package com.jalvetro.dexguard.rasp.inject;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import com.jalvetro.dexguard.rasp.callback.DetectionReport;
import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeChecksTest {

    @Test
    public void cleanDeviceReportsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The static mock lasts only for the try block and records calls made on this thread;
        // closing it restores Callback for other tests.
        try (MockedStatic<Callback> callback = mockStatic(Callback.class, CALLS_REAL_METHODS)) {
            RootedChecks rooted = new RootedChecks();
            // Each check gets the application as its base context before its check method runs, so
            // it works against Robolectric's emulated package and device.
            rooted.setBaseContext(app);
            // The int passed to each check comes back as the first argument of Callback.callback,
            // as the debuggable test shows with 7.
            rooted.isDeviceRooted(1);
            EmulatorChecks emulator = new EmulatorChecks();
            emulator.setBaseContext(app);
            emulator.isRunningInEmulator(2);
            HookedChecks hooked = new HookedChecks();
            hooked.setBaseContext(app);
            hooked.isApplicationHooked(3);
            ApkTamperChecks apk = new ApkTamperChecks();
            apk.setBaseContext(app);
            apk.checkApk(4);

            callback.verify(() -> Callback.callback(anyInt(), any()), never());
        }
    }

    @Test
    public void debuggableAppIsReportedThroughCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting FLAG_DEBUGGABLE on the application's own ApplicationInfo is what makes the check
        // see a debuggable app; Robolectric builds a fresh application for each test, so the flag
        // does not carry over.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try (MockedStatic<Callback> callback = mockStatic(Callback.class, CALLS_REAL_METHODS)) {
            DebuggableChecks checks = new DebuggableChecks();
            checks.setBaseContext(app);
            checks.isDebuggable(7, 0);

            // Both callbacks must receive the same id, 7, and a report whose isAppDebuggable() is
            // true.
            callback.verify(() -> Callback.callback(eq(7), argThat(DetectionReport::isAppDebuggable)));
            callback.verify(() -> Callback.defaultCallback(eq(7), argThat(DetectionReport::isAppDebuggable)));
        }
    }

    @Test
    public void continueCheckReturnsOnlyForEnabledDetections() {
        // The test asserts that the report built from these values counts as rooted, rather than
        // relying on what the numbers mean.
        DetectionReport rooted = new DetectionReportJavaImpl(5, 7, 2);
        assertTrue(rooted.isDeviceRooted());
        try (MockedStatic<Callback> callback = mockStatic(Callback.class, CALLS_REAL_METHODS)) {
            // With every flag true except the fifth, a rooted report must not reach _return; with
            // only the fifth true, it must reach _return. times(1) counts over the whole block, so
            // the first call must add none.
            Callback.continueCheck(rooted, true, true, true, true, false, true, true, true);
            callback.verify(Callback::_return, never());

            Callback.continueCheck(rooted, false, false, false, false, true, false, false, false);
            callback.verify(Callback::_return, times(1));
        }
    }
}
