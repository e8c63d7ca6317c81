package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the order-ahead tests share: waiting on the loopback server's replies, reading a screen. */
final class OrderScreens {
    private OrderScreens() {
    }

    /**
     * What signing in leaves for the order-ahead side: the Olo provider token the sign-in screens
     * fetch from the loyalty API and save with AppUtil.updateOloAccessToken.
     */
    static void saveOloProviderToken(server.LoopbackServer server, String accessToken) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
                + "/rest/olo/requestOloGuestToken.json?access_token=" + accessToken).openConnection();
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        com.jalvivio.client.android.app.util.AppUtil.updateOloAccessToken(
                org.robolectric.RuntimeEnvironment.getApplication(),
                new org.json.JSONObject(reply).getString("access_token"));
    }

    /** Puts the device at the given place: location permission granted, GPS on, a fix. */
    static void placeDevice(double latitude, double longitude) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** The app's process is in the foreground, as while the user works in it. */
    static void appInForeground() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        info.pid = android.os.Process.myPid();
        info.processName = org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
        info.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        android.app.ActivityManager am = (android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(info));
    }

    /** The shown dialog fragment's view (a bottom sheet the screen opened), or null. */
    static View dialogView(androidx.fragment.app.FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Runs the main looper for a while (replies arrive on it from Volley's threads). */
    static void idle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screens' two-second double-tap guards pass, as a user's pause would. */
    static void pause() {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Measures and lays out the screen as a 1080 x 1920 display would (lists bind their rows). */
    static void layout(Activity activity) {
        View d = activity.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /** The shown view whose text is exactly the given one. */
    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (Volley and Retrofit answer on it). */
    static void await(String what, BooleanSupplier condition) {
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
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The next activity the screen started, waiting for it. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger's tap (down, then up) on the middle of a laid-out view, for rows that listen to touches. */
    static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + (action == 0 ? 0 : 50), action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the link a text view carries (a "View more" span in a row's words). */
    static void tapLink(TextView link) {
        android.text.Spanned text = (android.text.Spanned) link.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens a line's "View more" sheet through the link on its second choice row, turns the phone
     * (the screen and its sheet are re-created), checks the sheet shows the same words as before
     * and returns it.
     */
    static View viewMoreSheetTurned(org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> screen,
                                    androidx.recyclerview.widget.RecyclerView choices) {
        int name = com.jalvivio.client.android.app.orderahead.R.id.tv_choice_name;
        CheckoutTest.row(choices, name);
        tapLink(choices.getChildAt(1).findViewById(name)); // the line's third choice is behind the link
        String shown = CheckoutTest.texts(dialogView(screen.get()));
        assertTrue(shown, shown.contains("Loopback Burger") && shown.contains("$"));
        screen.recreate(); // as turning the phone re-creates the screen and its sheet
        idle();
        View sheet = dialogView(screen.get());
        org.junit.Assert.assertEquals(shown, CheckoutTest.texts(sheet));
        return sheet;
    }

    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
