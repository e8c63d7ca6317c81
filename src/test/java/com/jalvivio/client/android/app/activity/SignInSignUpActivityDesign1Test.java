package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

/** Issue 10, job 2: the landing screen's sign-in / sign-up button opens the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInSignUpActivityDesign1Test {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = S10Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInButtonOpensSignIn() {
        SignInSignUpActivityDesign1 landing = Robolectric.buildActivity(SignInSignUpActivityDesign1.class).setup().get();
        landing.findViewById(R.id.btn_login_signup).performClick();

        Intent next = S10Screens.nextStarted(landing);
        assertEquals(LoginActivityDesign1.class.getName(), next.getComponent().getClassName());
    }
}
