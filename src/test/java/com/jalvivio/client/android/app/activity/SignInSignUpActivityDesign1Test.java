/*
 * Checks the landing screen. With its window laid out at 1080x1920, the sign-in/sign-up button has
 * a height and ends within the screen, and a tap on it starts LoginActivityDesign1. A second test
 * taps the fingerprint option with a finger enrolled and checks that the scan is asked with a
 * cipher.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/** The landing screen's sign-in / sign-up button, shown on the screen, opens the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInSignUpActivityDesign1Test {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInButtonOpensSignIn() {
        SignInSignUpActivityDesign1 landing = Robolectric.buildActivity(SignInSignUpActivityDesign1.class).setup().get();
        android.view.View root = landing.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        // Measuring and laying the decor view out at a phone size gives the button a real position
        // and height to check.
        root.layout(0, 0, 1080, 1920);
        android.view.View button = landing.findViewById(R.id.btn_login_signup);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // On a phone's screen the button shows (the video view it sat below is hidden with its layout).
        org.junit.Assert.assertTrue(at[1] + " + " + button.getHeight(), button.getHeight() > 0 && at[1] + button.getHeight() <= 1920);
        AccountScreens.tap(button);

        // The tap must have started an activity; its component names the sign-in screen.
        Intent next = AccountScreens.nextStarted(landing);
        assertEquals(LoginActivityDesign1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fingerprintOptionAsksWithACipher() {
        AccountScreens.enrolledFingerprint();
        SignInSignUpActivityDesign1 landing = Robolectric.buildActivity(SignInSignUpActivityDesign1.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the option takes no tap in the clock's first second
        AccountScreens.tap(landing.findViewById(R.id.fingerprintFrameLayout));
        // The cipher shows the scan request carried a crypto object.
        assertNotNull(AccountScreens.scanCipher());
    }
}
