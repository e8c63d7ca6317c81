/*
 * Checks where the launcher screen sends a user in several cases: without a saved account, in the
 * older design, after Back, with no location permission, with a saved account, and when the server
 * refuses the saved refresh token. Where permissions matter, the tests grant location before
 * building the splash. They then move the main looper's clock so the splash's timed routing runs,
 * and read the next started intent.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.FlagsOn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.LoopbackServer;

/** The launcher with no saved identity routes to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        server.stop();
    }

    @Test
    public void withoutIdentityGoesToTheLandingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Advances the looper's clock by 2600 ms so the splash's timed routing gets to run.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignInSignUpActivityDesign1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(shadows = FlagsOn.class)
    public void theOlderDesignWithoutIdentityAlsoGoesToTheLandingScreen() {
        // Turns the design flag off and runs the other test's body inside this test, so both
        // designs must reach the same landing class.
        FlagsOn.set(false, R.bool.is_design1_enabled);
        withoutIdentityGoesToTheLandingScreen();
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).setup();
        // Back and the full teardown come before the clock moves, so the 2600 ms advance shows the
        // timed routing was dropped with the screen.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutLocationAsksForItFirst() {
        // No permissions are granted here and only ready tasks run, so the location screen is
        // expected without any wait.
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BackgroundLocationScreenDesign1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withIdentityRefreshesAndGoesHome() {
        AccountScreens.signInAsDemo();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();

        Intent next = AccountScreens.nextStarted(splash);
        // The home screen is started by action, the package name plus ".HomeActivity", not by
        // class.
        assertEquals(splash.getPackageName() + ".HomeActivity", next.getAction());
    }

    @Test
    public void aRefusedRefreshSignsOut() {
        AccountScreens.signInAsDemo();
        // Marks every refresh token the server holds as revoked, so the splash's refresh is
        // refused.
        server.state().refreshTokens.values().forEach(t -> t.refreshRevoked = true);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();

        AccountScreens.await(() -> {
            // Each poll moves the clock 2600 ms and only peeks, leaving the intent queued for the
            // read below.
            ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignInSignUpActivityDesign1.class.getName(), next.getComponent().getClassName());
        // A false hasSavedCard shows the refusal also removed the saved card.
        assertEquals(false, new com.jalvivio.client.android.app.volley.ApiService(splash).hasSavedCard(splash));
    }
}
