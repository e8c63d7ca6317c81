/*
 * Signs a user in through the sign-in screens against a loopback server that is started before
 * each test and stopped after it. Each test drives a screen through the AccountScreens helpers or
 * by hand, filling in the user name and password and tapping sign in. It then checks both the next
 * activity started and what a new ApiService reports as stored afterwards. The assertions
 * therefore cover the screen's navigation and the saved sign-in state together.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvivio.client.android.app.volley.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

/** Sign in with user name and password, then home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityDesign1Test {
    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server.
     */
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
    public void signsInAndGoesHome() {
        // The correct password is accepted, so the screen moves on to home and stores the
        // account's card.
        LoginActivityDesign1 login = AccountScreens.signIn("demouser", "demo1234");

        Intent next = AccountScreens.nextStarted(login);
        assertEquals(login.getPackageName() + ".HomeActivity", next.getAction());
        // A fresh ApiService on the same context reads what the sign-in saved, not state held by
        // the screen.
        ApiService api = new ApiService(login);
        assertTrue(api.hasSavedCard(login));
        assertEquals("6000100000000017", api.getDefaultCardNumber(login));
    }

    @Test
    public void theOlderSocialLoginSignsInAndGoesHome() {
        // location was granted at the splash, so the screen asks for nothing
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        SocialLogin login = org.robolectric.Robolectric.buildActivity(SocialLogin.class).setup().get();
        ((android.widget.TextView) login.findViewById(com.jalvivio.client.android.app.R.id.username)).setText("demouser");
        ((android.widget.TextView) login.findViewById(com.jalvivio.client.android.app.R.id.password)).setText("demo1234");
        // The button is tapped through AccountScreens.tap rather than performClick, the same way
        // the helpers drive the other screen.
        AccountScreens.tap(login.findViewById(com.jalvivio.client.android.app.R.id.signin_btn));

        assertEquals(login.getPackageName() + ".HomeActivity", AccountScreens.nextStarted(login).getAction());
        // signed in as the drawer, My Rewards and the splash read it
        assertTrue(new ApiService(login).isSignedIn());
    }

    @Test
    public void wrongPasswordShowsTheScreensMessage() {
        // The server refuses this password, so the screen stays and shows the error.
        LoginActivityDesign1 login = AccountScreens.signIn("demouser", "wrong-pass");

        // the screen shows the server's error code for a refused sign-in
        AccountScreens.await(() -> AccountScreens.dialogText().contains("invalid_grant"));
        // A refused sign-in must leave no saved card behind.
        assertTrue(new ApiService(login).getSavedCards(login).isEmpty());
    }
}
