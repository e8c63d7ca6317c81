/*
 * Checks the classic reset screen against a loopback server. Submitting with the user name empty
 * shows a "Please fill in" toast. After the name is filled, a submit shows the reset toast and the
 * server records exactly one reset request.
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
import org.robolectric.shadows.ShadowToast;

import server.LoopbackServer;

/** On the classic screen, the reset e-mail is sent for the one field filled in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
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
    public void sendsTheResetEmail() {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        // The final count of 1 also shows that this empty submit sent no request.
        reset.findViewById(R.id.submit_reset_password_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please fill in"));

        ((EditText) reset.findViewById(R.id.username_title_reset_password_label_edittext)).setText("demouser");
        reset.findViewById(R.id.submit_reset_password_button).performClick();
        String sent = reset.getString(R.string.toastmessageresetpassword);
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // waiting.
        AccountScreens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(sent));
        assertEquals(1, server.state().resetRequests.size());
    }
}
