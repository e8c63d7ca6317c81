/*
 * Runs the RestClient-backed JalvivioAPI against a LoopbackServer and checks several things:
 * sign-in, the exceptions a wrong password or a taken username turn into, token refresh after the
 * server's clock moves, and the parsing of an orderable-items category. setUp builds the API from
 * the app's string resources but points it at the server's base URL, so every call in these tests
 * goes over the loopback. The server is started before each test and stopped after it.
 */
package com.jalvivio.client.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.Collections;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.JalvivioAPIFactory;
import com.jalvivio.client.android.api.NeedSomethingItems;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.json.NeedSomethingItemsJSON;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

/** The RestClient stack (AppUtil.sPxAPI) against the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class JalvivioAPIImplTest {
    private static final String CARD = "6000100000000017";

    private LoopbackServer server;
    private Context context;
    private JalvivioAPI api;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped by tearDown after it.
        server = LoopbackServer.start(0);
        context = RuntimeEnvironment.getApplication();
        api = JalvivioAPIFactory.getInstance(context.getString(R.string.mid), server.baseUrl(),
                context.getString(R.string.rest_version), context.getString(R.string.client_id),
                context.getString(R.string.client_secret), context.getString(R.string.scope));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the credentials signIn takes; only the username and password are set.
     */
    private static GuestAuthenticationFields fields(String username, String password) {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername(username);
        fields.setPassword(password);
        return fields;
    }

    @Test
    public void signInReturnsTheAccountAndStoresTheIdentity() throws Exception {
        // signIn takes the card template code from resources along with the credentials. The
        // assertions then expect the primary card, the signed-in flag and the stored default card
        // to agree on the same card.
        AccountInformation account = api.signIn(context, context.getString(R.string.card_template_code), fields("demouser", "demo1234"));

        assertEquals(CARD, account.getPrimaryCard().getPrintedCardNumber());
        assertTrue(api.isSignedIn());
        assertEquals(CARD, api.getDefaultCardNumber(context));
    }

    @Test
    public void wrongPasswordIsAPxException() throws Exception {
        try {
            // If signIn returns normally, the fail below ends the test. The expected path is a
            // PxException that carries the server's error code and its response.
            api.signIn(context, context.getString(R.string.card_template_code), fields("demouser", "wrong"));
            fail("signed in with a wrong password");
        } catch (PxException e) {
            assertEquals("invalid_grant", e.getMessage());
            assertNotNull(e.getResponse());
        }
    }

    @Test
    public void takenUsernameIsAPxUniquenessException() throws Exception {
        UserFields user = new UserFields();
        user.setFirstName("Second");
        user.setLastName("Guest");
        user.setEmail("second@example.com");
        user.setUsername("demouser");
        user.setPassword("other1234");
        try {
            // The singleton list names the field to check for uniqueness. Since the other tests
            // sign in as demouser, that username is taken, and the exception must name the same
            // field.
            api.createAndRegister(context, user, new AccountFields(), Collections.singletonList("username"),
                    context.getString(R.string.card_template_code));
            fail("registered a taken username");
        } catch (PxUniquenessException e) {
            assertEquals("username", e.getField());
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        api.signIn(context, context.getString(R.string.card_template_code), fields("demouser", "demo1234"));
        // The token before the clock moves, kept so it can be compared after the refresh.
        String before = ((JalvivioAPIImpl) api).getAccessToken();

        // Moving the server clock two hours ahead (2 * 60 * 60 * 1000 = 7,200,000 ms) is expected
        // to outlast the access token. The next call must then be refreshed and replayed, and a
        // correct card together with a new token show that both happened.
        server.state().advanceClock(2 * 60 * 60 * 1000L);
        AccountInformation account = api.getAccountInformation(context);

        assertEquals(CARD, account.getPrimaryCard().getPrintedCardNumber());
        assertNotEquals(before, ((JalvivioAPIImpl) api).getAccessToken());
    }

    /** A category of getOrderItems' reply, as the orderable-items path sends it, with its items. */
    @Test
    public void aNeedSomethingCategoryKeepsItsOrderableItems() throws Exception {
        // The JSON is built inline in the shape the orderable-items path sends: string ids and an
        // orderableItems array.
        NeedSomethingItems category = NeedSomethingItemsJSON.fromJSON(new JSONObject(
                "{\"categoryId\": \"7\", \"name\": \"Drinks\", \"orderableItems\": [{\"itemId\": \"71\", \"name\": \"Water\"}]}"));

        assertEquals("7", category.getCategoryId());
        // The first entry of orderableItems is read back through getPosOrableItems, and its name
        // must survive parsing.
        assertEquals("Water", category.getPosOrableItems().get(0).getName());
    }
}
