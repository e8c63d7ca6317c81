/*
 * Drives CustomRepository's sign-in, account and refresh calls against a loopback server and
 * checks the replies its RepoInterface receives. Every reply is appended to replies as a status, a
 * tag and text. awaitReply removes the oldest one, so tests consume replies in arrival order.
 * After the token reply, the signIn helper performs the token-info and identity steps itself. The
 * server's state object lets tests move its clock and add accounts and cards.
 */
package com.jalvivio.client.android.app.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LoopbackServer;

/**
 * The Volley stack (CustomRepository over ApiService) against the loopback server, as the
 * screens drive it. Sign-in and refresh go through Retrofit, whose base URL is
 * R.string.rest_url (127.0.0.1:18080), so the server runs on that port.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * The card the demo account signs in with; replies are compared against it.
     */
    private static final String CARD = "6000100000000017";

    private LoopbackServer server;
    private Context context;
    /**
     * Obtained through getInstance; setUp installs a fresh RepoInterface on it before each test.
     */
    private CustomRepository repository;
    /**
     * Each entry is {"ok" or "error", request tag, response text}.
     */
    private final List<String[]> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoopbackServer.start(LoopbackServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
        repository = CustomRepository.getInstance(context);
        repository.setRepoInterface(new RepoInterface() {
            @Override
            public <T> void onRepoResponse(T response, String requestTag) {
                replies.add(new String[]{"ok", requestTag, String.valueOf(response)});
            }

            @Override
            public <T> void onRepoError(T errorResponse, String requestTag) {
                replies.add(new String[]{"error", requestTag, String.valueOf(errorResponse)});
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (where Volley and Retrofit deliver) until a reply has come. */
    private String[] awaitReply() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test when ten seconds pass with no reply.
        assertTrue("no reply", !replies.isEmpty());
        return replies.remove(0);
    }

    /** Signs in as the sign-in screen does: token grant, then the token kept and the identity saved. */
    private JSONObject signIn() throws Exception {
        return signIn("demouser", "demo1234");
    }

    private JSONObject signIn(String username, String password) throws Exception {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername(username);
        fields.setPassword(password);
        repository.callLoginApiCall(fields, false, false);
        String[] reply = awaitReply();
        // The reply text is the assertion message, so a failed sign-in shows the server's answer.
        assertEquals(reply[2], "ok", reply[0]);
        JSONObject token = new JSONObject(reply[2]);
        // Feeds the reply into the ApiService's token info, which getAccessToken and
        // TokenInfoManager.isSignedIn then reflect.
        repository.getApiService().fillTokenInfoFromResponseVolley(token);
        repository.getApiService().updateIdentity(context, Boolean.TRUE);
        return token;
    }

    @Test
    public void signInKeepsTheToken() throws Exception {
        JSONObject token = signIn();

        assertEquals(CARD, token.getString("printedCardNumber"));
        assertTrue(TokenInfoManager.getInstance().isSignedIn());
        assertEquals(token.getString("access_token"), repository.getApiService().getAccessToken());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        JSONObject token = signIn();
        // Moves the server's clock two hours ahead so the access token just issued is treated as
        // expired on the next request.
        server.state().advanceClock(2 * 60 * 60 * 1000L);

        repository.getAccountInformationVolley(CARD, token.getString("access_token"), false, false);
        String[] reply = awaitReply();

        assertEquals(reply[2], "ok", reply[0]);
        assertTrue(reply[2], reply[2].contains(CARD));
        assertNotNull(repository.getApiService().getAccessToken());
        // A changed access token shows that a refresh took place before the account request was
        // replayed.
        assertNotEquals(token.getString("access_token"), repository.getApiService().getAccessToken());
    }

    @Test
    public void aSavedCardIsRefreshedWithItsOwnToken() throws Exception {
        // A second account with a newly issued card number, added to the server state so it can
        // sign in.
        String boCard = server.state().newCardNumber();
        server.state().addCard(boCard, "2222", server.state().newAccount("bohansen", "bo123456", true));
        signIn();
        // The second sign-in comes last, so refreshing CARD afterwards must use that card's own
        // saved token rather than the latest one.
        signIn("bohansen", "bo123456");

        repository.callRefreshTokenVolley(CARD);
        String[] reply = awaitReply();

        assertEquals(reply[2], "ok", reply[0]);
        // The refreshed token names CARD, showing that the refresh ran for the first identity.
        assertEquals(CARD, new JSONObject(reply[2]).getString("printedCardNumber"));
    }
}
