/*
 * Checks that the Firebase messaging token saved on the device reaches the test server once the
 * signed-in guest's account screen opens. The token is saved before the screen is built. The test
 * then polls server state until the account has a non-empty externalAccounts array and checks that
 * its first entry's accountCode is that token.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Push: the device's Firebase token goes to the server with the guest's profile. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        // Signs in the demo user against the test server; that server's state is read below.
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theProfileSendsTheFirebaseToken() throws Exception {
        // What Firebase hands the app on a device (Firebase itself is not reachable here).
        AppUtil.saveFCMNotificationToken("fcm-token-for-demo");
        Robolectric.buildActivity(MyAccountActivityDesign1.class).setup();
        State state = session.server.state();
        SignedInSession.await("the token on the server", () -> {
            // The server writes this state on its own thread, so it is read under its lock.
            synchronized (state) {
                // Takes the first account in the server state, the demo user signed in above.
                State.Account demo = state.accounts.values().iterator().next();
                return demo.accountFields.has("externalAccounts") && demo.accountFields.getAsJsonArray("externalAccounts").size() > 0;
            }
        });
        JsonArray accounts = state.accounts.values().iterator().next().accountFields.getAsJsonArray("externalAccounts");
        assertEquals("fcm-token-for-demo", accounts.get(0).getAsJsonObject().get("accountCode").getAsString());
    }
}
