/*
 * Drives the forgot-password screen against a loopback server that is started before each test and
 * stopped after it. The test types an address, clicks submit, waits for the confirmation dialog
 * naming that address, then checks that the server recorded exactly one reset request.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LoopbackServer;

/** Forgot password sends the reset e-mail for the account. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityDesign1Test {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so the reset-request count read at the end comes from this
        // test's click alone.
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheResetEmail() {
        ForgotPasswordActivityDesign1 forgot = Robolectric.buildActivity(ForgotPasswordActivityDesign1.class).setup().get();
        ((EditText) forgot.findViewById(R.id.usernameResetPasswordEditText)).setText("demo@example.com");
        forgot.findViewById(R.id.submitForgotPasswordTextView).performClick();

        AccountScreens.await(() -> AccountScreens.dialogText().contains("An email to reset your password was sent to demo@example.com"));
        assertEquals(1, server.state().resetRequests.size());
    }
}
