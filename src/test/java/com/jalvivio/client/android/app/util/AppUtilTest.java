/*
 * Checks that AppUtil.makeJalvivioAPI builds its API against the server URL stored under
 * "server_key" in the default shared preferences, by signing in at a loopback server. Port 0 lets
 * the server take any free port. Its baseUrl must be written to preferences before the API is
 * built.
 */
package com.jalvivio.client.android.app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

/** The app-wide loyalty API as the screens build it: resources plus the selected server. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = LoopbackServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void makeJalvivioAPISignsInAtTheSelectedServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_key", server.baseUrl()).commit();

        // The built API is stored in the shared static field, and signIn and getCardNumber below
        // run on that instance.
        AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(context);
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername("demouser");
        fields.setPassword("demo1234");
        AccountInformation account = AppUtil.sPxAPI.signIn(context, context.getString(R.string.card_template_code), fields);

        assertEquals("6000100000000017", account.getPrimaryCard().getPrintedCardNumber());
        // After sign-in, the API instance itself also reports the primary card's number.
        assertEquals("6000100000000017", AppUtil.sPxAPI.getCardNumber());
    }
}
