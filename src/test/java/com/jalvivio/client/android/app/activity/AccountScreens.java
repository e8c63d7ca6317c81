package com.jalvivio.client.android.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the start and account screen tests share: waiting for the loopback server's replies, finding texts. */
public final class AccountScreens {
    private AccountScreens() {
    }

    /** The loopback server on its fixed port, with the signed-in guest of an earlier test forgotten. */
    public static server.LoopbackServer startServer() throws Exception {
        forgetStatics();
        return SignedInSession.startAtRestUrlPort();
    }

    /** What a new process forgets: the app keeps the signed-in guest in statics, which outlive Robolectric's per-test reset. */
    private static void forgetStatics() throws Exception {
        com.jalvivio.client.android.app.util.AppUtil.sPxAPI = null;
        com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager.clearTokenInfo();
        java.lang.reflect.Field api = com.jalvivio.client.android.app.retrofit.APIImplementation.class.getDeclaredField("apiImplementation");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** A device with fingerprint hardware, one enrolled finger, a secure lock screen and the app's permission to use them. */
    static org.robolectric.shadows.ShadowFingerprintManager enrolledFingerprint() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        return fingerprints;
    }

    /** The cipher of the crypto object the last fingerprint scan was asked with. */
    static javax.crypto.Cipher scanCipher() {
        android.hardware.fingerprint.FingerprintManager.CryptoObject asked = org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowFingerprintManager.class, "pendingCryptoObject");
        return asked.getCipher();
    }

    /** Starts the app again (a new process, location granted) and returns the screen the splash starts. */
    static Intent restart() throws Exception {
        forgetStatics();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return nextStarted(org.robolectric.Robolectric.buildActivity(Splash_Screen.class).setup().get());
    }

    /** The home an intent starts, once it shows these points. */
    static com.jalvivio.client.android.app.orderahead.activity.HomeActivity home(Intent started, String points) {
        com.jalvivio.client.android.app.orderahead.activity.HomeActivity home = org.robolectric.Robolectric.buildActivity(
                com.jalvivio.client.android.app.orderahead.activity.HomeActivity.class, started).setup().get();
        TextView shown = home.findViewById(com.jalvivio.client.android.app.R.id.homePointsTextView);
        await(() -> points.contentEquals(shown.getText()));
        return home;
    }

    /** Whether the screen shows a view reading this text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a view as a finger does: the nearest clickable view around it takes the tap, when it is enabled. */
    public static void tap(View v) {
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v != null && v.isEnabled()) {
            v.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (Volley answers on it from its threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; dialog: " + dialogText() + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The next activity the screen started, waiting for it. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the user name and password on the sign-in screen and taps Log In, as a finger can only when it is enabled. */
    public static LoginActivityDesign1 signIn(String username, String password) {
        LoginActivityDesign1 login = org.robolectric.Robolectric.buildActivity(LoginActivityDesign1.class).setup().get();
        ((TextView) login.findViewById(com.jalvivio.client.android.app.R.id.usernameEditText)).setText(username);
        ((TextView) login.findViewById(com.jalvivio.client.android.app.R.id.passwordEditText)).setText(password);
        View logIn = login.findViewById(com.jalvivio.client.android.app.R.id.loginTextView);
        org.junit.Assert.assertTrue("Log In is disabled", logIn.isEnabled());
        logIn.performClick();
        return login;
    }

    /** Signs in as the server's seeded guest through the sign-in screen, as a guest does. */
    static void signInAsDemo() {
        nextStarted(signIn("demouser", "demo1234"));
    }

    /** The texts of the dialog shown last (alerts, sheets), or "" when none is showing. */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                texts(d.getWindow().getDecorView(), b);
            }
        }
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
