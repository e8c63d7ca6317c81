/*
 * Reports whether a fingerprint reader exists, whether the app holds a permission to use it, and
 * whether fingerprints are enrolled. It also runs one scan at a time and sends the outcome to a
 * BiometricCallback. A single shared instance holds the cancellation signal of the running scan,
 * so a new authenticate call from any screen cancels the one before it. Each check reads
 * FingerprintManager from the activity passed in, and no method stores that activity.
 */
package com.jalvivio.client.android.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * The device's fingerprint reader: whether it is there, allowed and enrolled, and a sign-in
 * scan whose outcome goes to a BiometricCallback.
 */
public class BiometricHelper {

    public interface BiometricCallback {
        void onAuthenticationSuccess();

        void onAuthenticationFailed();

        void onAuthenticationError(int errorCode, CharSequence errString);
    }

    /**
     * The one instance handed out by getInstance; its creation is synchronized so two threads
     * cannot each make one.
     */
    private static BiometricHelper instance;
    /**
     * Signal of the scan in progress, or null once that scan ended with success or error; shared
     * by every caller of the single instance.
     */
    private CancellationSignal cancellationSignal;

    private BiometricHelper() {
    }

    public static synchronized BiometricHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new BiometricHelper();
        }
        return instance;
    }

    private static FingerprintManager manager(Activity activity) {
        return activity.getSystemService(FingerprintManager.class);
    }

    public boolean isBiometricHardwareAvailable(Activity activity) {
        FingerprintManager manager = manager(activity);
        return manager != null && manager.isHardwareDetected();
    }

    public boolean isPermissionGranted(Activity activity) {
        // Either permission is enough: this is true if the activity holds USE_FINGERPRINT or
        // USE_BIOMETRIC.
        return activity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBiometricEnrolled(Activity activity) {
        FingerprintManager manager = manager(activity);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public void authenticate(Activity activity, final BiometricCallback callback) {
        FingerprintManager manager = manager(activity);
        // With no manager, no reader or no enrolled finger, the callback gets a
        // hardware-unavailable error with a null message and no scan starts.
        if (manager == null || !isBiometricEnrolled(activity)) {
            callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, null);
            return;
        }
        // Cancels an earlier scan so that only one listens at a time.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Clears the field only if it still holds this scan's signal, so a late result
                // from a cancelled scan does not drop the signal of a newer one.
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                }
                callback.onAuthenticationSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match ends nothing: the scan keeps listening, so the
                // signal stays set.
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                }
                callback.onAuthenticationError(errorCode, errString);
            }
        }, null);
    }
}
