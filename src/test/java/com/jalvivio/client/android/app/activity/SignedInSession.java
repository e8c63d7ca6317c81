package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.util.TokenInfo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.LoopbackServer;

/**
 * Test support for the signed-in screens: the loopback server, the demo account signed in as the
 * sign-in screen leaves it (the app-wide API object holding the token, the Volley token store
 * filled), and a wait that runs the main looper while the screens' background tasks finish.
 */
public final class SignedInSession {
    public static final String DEMO_CARD = "6000100000000017";

    public final LoopbackServer server;
    public final Context context;

    private SignedInSession(LoopbackServer server) {
        this.server = server;
        this.context = RuntimeEnvironment.getApplication();
    }

    public static SignedInSession start(String username, String password) throws Exception {
        return start(LoopbackServer.start(0), username, password);
    }

    /** Signs in at a server on R.string.rest_url's port, which the Volley client reaches. */
    public static SignedInSession startAtRestUrl(String username, String password) throws Exception {
        return start(startAtRestUrlPort(), username, password);
    }

    /** The server on R.string.rest_url's port, waiting while another test run holds the port. */
    public static LoopbackServer startAtRestUrlPort() throws Exception {
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.rest_url)).getPort();
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return LoopbackServer.start(port);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(500);
            }
        }
    }

    /** Signs in at a server already started (the Volley client reaches only R.string.rest_url's port). */
    public static SignedInSession start(LoopbackServer server, String username, String password) throws Exception {
        SignedInSession session = new SignedInSession(server);
        Context context = session.context;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_key", session.server.baseUrl()).commit();
        AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(context);
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername(username);
        fields.setPassword(password);
        AppUtil.sPxAPI.signIn(context, context.getString(R.string.card_template_code), fields);
        TokenInfo token = AppUtil.sPxAPI.getTokenInfo();
        TokenInfoManager.getInstance().setTokenInfo(new JSONObject()
                .put("access_token", token.getAccessToken())
                .put("refresh_token", token.getRefreshToken())
                .put("token_type", "bearer")
                .put("expires_in", 3600)
                .put("username", username)
                .put("printedCardNumber", token.getPrintedCardNumber()));
        return session;
    }

    /** A new account, enrolled as the sign-up screen enrolls one; returns its printed card number. */
    public static String enroll(LoopbackServer server, String firstName, String username, String password) throws Exception {
        JSONObject body = new JSONObject()
                .put("authentication", "anonymous").put("client_id", "YOUR_CLIENT_ID")
                .put("client_secret", "YOUR_CLIENT_SECRET").put("merchantId", "YOUR_MERCHANT_ID")
                .put("cardTemplateCode", "1")
                .put("setUserFields", new JSONObject().put("style", "strings").put("firstName", firstName)
                        .put("lastName", "Tester").put("email", username + "@example.com")
                        .put("username", username).put("password", password));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.baseUrl() + "/rest/enrollment/createAndRegister.json").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return new JSONObject(reply).getString("printedCardNumber");
    }

    public void stop() {
        server.stop();
        TokenInfoManager.clearTokenInfo();
        AppUtil.sPxAPI = null;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Frames (animations, smooth scrolls) run as the looper's clock moves on.
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
