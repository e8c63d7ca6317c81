/*
 * Covers sign-out. The first test signs the demo account in, confirms the logout dialog, and
 * checks that the landing screen starts and that both a new ApiService and the app-wide API report
 * signed out. The second test signs one member in and out, then the demo member, to check that the
 * second home shows that member's own points and name.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.volley.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/** Signing out from the drawer forgets the guest and goes back to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSignOutTest {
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
    public void signOutGoesBackToTheLandingScreen() {
        AccountScreens.signInAsDemo();
        SecurityPageActivity screen = Robolectric.buildActivity(SecurityPageActivity.class).setup().get();
        // Checked before sign-out, so the test starts from a signed-in state that has card data.
        assertTrue(new ApiService(screen).hasSavedCard(screen));

        screen.callLogOutDialog();
        // The confirmation dialog is posted to the main looper; idling it makes the dialog the
        // latest one before its button is looked up.
        ShadowLooper.idleMainLooper();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn);
        yes.performClick();

        Intent next = AccountScreens.nextStarted(screen);
        assertEquals(SignInSignUpActivityDesign1.class.getName(), next.getComponent().getClassName());
        assertFalse(new ApiService(screen).isSignedIn());
        // nor is the app-wide API object, which sign-up asks whether to enroll a new member
        assertFalse(com.jalvivio.client.android.app.util.AppUtil.sPxAPI.isSignedIn());
    }

    @Test
    public void theNextMemberSeesTheirOwnBalanceAndName() throws Exception {
        SignedInSession.enroll(server, "Bo", "bopark", "secret12");
        // The enrolled member's home must show 50 points, not the demo account's 250, so a balance
        // left over from the previous member would fail the second home.
        HomeActivity bo = AccountScreens.home(AccountScreens.nextStarted(AccountScreens.signIn("bopark", "secret12")), "Points: 50");
        bo.callLogout();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        AccountScreens.nextStarted(bo); // the landing screen

        HomeActivity demo = AccountScreens.home(AccountScreens.nextStarted(AccountScreens.signIn("demouser", "demo1234")), "Points: 250");
        TextView name = demo.findViewById(R.id.card_number_txt);
        // The name field must change to the demo member's name rather than keep the previous
        // member's.
        AccountScreens.await(() -> "Demo".contentEquals(name.getText()));
    }
}
