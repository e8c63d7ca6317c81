/*
 * Drives APIImplementation's sign-in, refresh and account requests through Retrofit and checks
 * what reaches the callbacks. Each callback stores its outcome in an AtomicReference, either the
 * success value or the Throwable. await pumps the main looper until that reference is set, so a
 * test reads one Object and checks its type. The cases are a good sign-in followed by a refresh, a
 * wrong password, a stopped server, and a refused token. A refused token is refreshed and the
 * request retried only when PxDatabase holds a saved default identity.
 */
package com.jalvivio.client.android.app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.database.PxDatabase;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.HttpException;
import server.LoopbackServer;

/**
 * The Retrofit stack against the loopback server. Its base URL is R.string.rest_url
 * (127.0.0.1:18080), so the server runs on that port.
 */
@RunWith(RobolectricTestRunner.class)
public class APIImplementationTest {
    /**
     * Started before each test and stopped after; one test stops it before sending, so tearDown
     * stops it a second time.
     */
    private LoopbackServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = LoopbackServer.start(LoopbackServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit's results arrive) until the value is set. */
    static <T> T await(AtomicReference<T> value) throws InterruptedException {
        // The limit is ten seconds. On timeout it returns null, which the tests' instanceof checks
        // then reject.
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            // Idling runs the callbacks already posted to the main looper; the sleep gives the
            // network thread time to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static GuestAuthenticationFields fields(String username, String password) {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername(username);
        fields.setPassword(password);
        return fields;
    }

    /**
     * Sends both outcomes into one reference, so a failure ends the wait as soon as a success
     * would. Callers tell the two apart by type.
     */
    private static <T> OnResponseCallback<T> recorder(final AtomicReference<Object> result) {
        return new OnResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onFailed(Throwable error) {
                result.set(error);
            }
        };
    }

    @Test
    public void signInThenRefreshGivesANewToken() throws Exception {
        AtomicReference<Object> signIn = new AtomicReference<>();
        APIImplementation.getInstance().fetchSiginRequest(context, context.getString(R.string.card_template_code),
                fields("demouser", "demo1234"), false, recorder(signIn));
        Object reply = await(signIn);
        // A String reply is the raw token JSON; a failure would arrive here as the Throwable given
        // to onFailed.
        assertTrue("sign-in failed: " + reply, reply instanceof String);
        JSONObject token = new JSONObject((String) reply);
        assertEquals("6000100000000017", token.getString("printedCardNumber"));

        final AtomicReference<Object> refreshed = new AtomicReference<>();
        // The refresh uses the card, username and refresh token from the sign-in reply. Its inline
        // callback does the same as recorder, typed as JsonElement.
        APIImplementation.getInstance().fetchRefreshTokenRequest(context, token.getString("printedCardNumber"),
                token.getString("username"), token.getString("refresh_token"), new OnResponseCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        refreshed.set(response);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        refreshed.set(error);
                    }
                });
        Object refresh = await(refreshed);
        assertTrue("refresh failed: " + refresh, refresh instanceof JsonElement);
        String newToken = ((JsonElement) refresh).getAsJsonObject().get("access_token").getAsString();
        assertNotNull(newToken);
        // The refreshed access token must differ from the one issued at sign-in.
        assertNotEquals(token.getString("access_token"), newToken);
    }

    @Test
    public void wrongPasswordFailsWithTheServersError() throws Exception {
        AtomicReference<Object> signIn = new AtomicReference<>();
        APIImplementation.getInstance().fetchSiginRequest(context, context.getString(R.string.card_template_code),
                fields("demouser", "wrong"), false, recorder(signIn));
        Object reply = await(signIn);
        // A rejected grant reaches onFailed as Retrofit's HttpException, not as a success.
        assertTrue("expected an HTTP error: " + reply, reply instanceof HttpException);
        HttpException error = (HttpException) reply;
        assertEquals(400, error.code());
        // The error body is parsed as JSON, and its "error" field carries the server's reason.
        assertEquals("invalid_grant", new JSONObject(error.response().errorBody().string()).getString("error"));
    }

    @Test
    public void signInWithTheServerDownFailsWithTheNetworkError() throws Exception {
        // With the server stopped, the connection fails, and onFailed receives an IOException
        // rather than an HTTP error.
        server.stop();
        AtomicReference<Object> signIn = new AtomicReference<>();
        APIImplementation.getInstance().fetchSiginRequest(context, context.getString(R.string.card_template_code),
                fields("demouser", "demo1234"), false, recorder(signIn));
        Object reply = await(signIn);
        assertTrue("expected a network error: " + reply, reply instanceof IOException);
    }

    @Test
    public void aRefusedTokenIsRefreshedFromTheSavedIdentityAndTheRequestRetried() throws Exception {
        AtomicReference<Object> signIn = new AtomicReference<>();
        APIImplementation.getInstance().fetchSiginRequest(context, context.getString(R.string.card_template_code),
                fields("demouser", "demo1234"), false, recorder(signIn));
        // The cast assumes sign-in succeeded; if the wait times out, it fails here with an
        // exception instead of an assertion.
        JSONObject token = new JSONObject((String) await(signIn));
        String card = token.getString("printedCardNumber");
        // Saves this card's identity with its tokens and makes it the default. The next test shows
        // that, without this saved identity, the request fails instead of being refreshed.
        PxDatabase db = new PxDatabase(context);
        db.insertIdentity(token.getString("username"), card, true, token.getString("access_token"),
                token.getString("refresh_token"), null);
        db.setDefaultIdentity(null, card);
        db.close();

        AtomicReference<Object> account = new AtomicReference<>();
        // The server refuses "expired-token"; the reply still succeeds because the token is
        // refreshed and the request retried.
        APIImplementation.getInstance().getAccountInformation(context, "expired-token", card, recorder(account));
        Object reply = await(account);
        assertTrue("expected the account after a refresh: " + reply, reply instanceof JsonElement);
        assertEquals("success", ((JsonElement) reply).getAsJsonObject().get("result").getAsString());
    }

    @Test
    public void aRefusedTokenWithNoSavedIdentityFailsTheRequest() throws Exception {
        AtomicReference<Object> account = new AtomicReference<>();
        APIImplementation.getInstance().getAccountInformation(context, "expired-token", "6000100000000017", recorder(account));
        Object reply = await(account);
        // With no saved identity there is nothing to refresh from, so onFailed receives a
        // PxException instead of the account.
        assertTrue("expected the refresh's failure: " + reply, reply instanceof PxException);
    }
}
