/*
 * Checks that a splash launched for an opened push starts the push's screen. Setup signs the demo
 * account in against the server on the REST URL's port and grants the location permissions. The
 * test turns the Olo configuration flag off, saves the push marker in preferences and builds the
 * splash. It then polls the splash's started intents until one targets the reward screen's action.
 */
package com.jalvivio.client.android.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.FlagsOn;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push: a push the guest opened is routed by the splash to the push's screen. The splash routes
 * pushes where it signs in without the Olo configuration; with it, its guest-token reply goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class SplashPushTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
        // Granted before any splash is built; without them the splash starts the location screen
        // first, as SplashScreenTest shows.
        shadowOf((Application) session.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        session.stop();
    }

    @Test
    public void routesAnOpenedPushToItsScreen() throws Exception {
        FlagsOn.set(false, R.bool.is_olo_configuration_enabled);
        AppUtil.saveBoolToPrefs(session.context, "from_push_notification", true);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Intent[] started = new Intent[1];
        SignedInSession.await("the push's screen", () -> {
            // Each call takes the intent off the queue, so intents for other screens are dropped
            // while the match stays in started[0] for later polls.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getAction() != null && next.getAction().endsWith(".RewapMySliceRewardActivity")) {
                started[0] = next;
            }
            return started[0] != null;
        });
    }
}
