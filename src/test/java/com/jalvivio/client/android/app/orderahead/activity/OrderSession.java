package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.Intent;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.LoopbackServer;

/**
 * Test support for the basket and checkout screens: the loopback server on the port the
 * order-ahead resources name, a basket at the seeded restaurant filled as the customisation
 * screens leave it (a burger with a bun, bacon and its style, and a second item), and the
 * restaurant, its store and the basket id saved where the menu screens save them.
 */
public final class OrderSession {
    static final String RESTAURANT = "5101";
    private static final String OLO = "http://127.0.0.1:18080/olo/v1.1";

    final LoopbackServer server;
    final Context context;
    final SignedInSession signedIn;
    final String restaurant;
    String basketId;
    String authToken;

    private OrderSession(LoopbackServer server, SignedInSession signedIn, String restaurant) {
        this.server = server;
        this.signedIn = signedIn;
        this.restaurant = restaurant;
        this.context = RuntimeEnvironment.getApplication();
    }

    /** A guest's order (signedIn false) or the demo account's. */
    static OrderSession start(boolean signedIn) throws Exception {
        return start(signedIn, RESTAURANT);
    }

    /** The same basket at another seeded restaurant. */
    static OrderSession start(boolean signedIn, String restaurant) throws Exception {
        LoopbackServer server = LoopbackServer.start(LoopbackServer.DEFAULT_PORT);
        SignedInSession s = signedIn ? SignedInSession.start(server, "demouser", "demo1234") : null;
        OrderSession session = new OrderSession(server, s, restaurant);
        CustomOloPreferenceManager.createInstance(session.context);
        JSONObject rest = session.olo("GET", "/restaurants/" + restaurant, null);
        Utils.saveRestaurantObject(rest.toString());
        // The loyalty store behind the restaurant, saved as the store list and menu screens save it.
        java.io.ByteArrayOutputStream store = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(store)) {
            out.writeObject(AppUtil.makeJalvivioAPI(session.context).getStoresByCodeNumber(session.context, rest.getString("extref")));
        }
        CustomOloPreferenceManager.getInstance().getSharedPreferences()
                .setStringValue(keys.KeyStrings.storeObjectKey(), android.util.Base64.encodeToString(store.toByteArray(), android.util.Base64.DEFAULT));
        JSONObject create = new JSONObject().put("vendorid", restaurant);
        if (signedIn) {
            // The order-ahead user behind the signed-in account, as the store screens get it.
            JSONObject provider = session.post(server.baseUrl() + "/rest/olo/requestOloGuestToken.json",
                    new JSONObject().put("access_token", AppUtil.sPxAPI.getTokenInfo().getAccessToken()));
            String authToken = session.authToken = session.olo("POST", "/users/getorcreate",
                    new JSONObject().put("providertoken", provider.getString("access_token"))).getString("authtoken");
            Utils.saveAuthToken(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), authToken);
            create.put("authtoken", authToken);
        }
        JSONObject basket = session.olo("POST", "/baskets/create", create);
        session.basketId = basket.getString("id");
        session.olo("POST", "/baskets/" + session.basketId + "/products",
                new JSONObject().put("productid", 4001).put("quantity", 1).put("options", "8001,8012,8021"));
        session.olo("POST", "/baskets/" + session.basketId + "/products",
                new JSONObject().put("productid", 4002).put("quantity", 2).put("options", ""));
        CustomOloPreferenceManager.getInstance().getSharedPreferences()
                .setStringValue(app.constants.StringTable.basketIdKey(), session.basketId);
        return session;
    }

    /**
     * Names the server's gift-card billing scheme as this build of the app names it (the brand
     * configures that name on its ordering server; the seed keeps a generic one).
     */
    public static void nameGiftCardScheme(LoopbackServer server, String name) {
        for (com.google.gson.JsonElement e : server.state().seed().getAsJsonObject("orderAhead").getAsJsonArray("billingSchemes")) {
            if (e.getAsJsonObject().get("type").getAsString().equals("giftcard")) e.getAsJsonObject().addProperty("name", name);
        }
    }

    /** The basket screen as the basket button opens it, once it shows the basket's total. */
    BasketActivity openBasket() throws Exception {
        return basketScreen().get();
    }

    /** The basket screen's controller (to turn the phone), once the screen shows the basket's total. */
    org.robolectric.android.controller.ActivityController<BasketActivity> basketScreen() throws Exception {
        Intent intent = new Intent(context, BasketActivity.class).putExtra("storeId", restaurant).putExtra("isClickedBasket", true);
        org.robolectric.android.controller.ActivityController<BasketActivity> screen = org.robolectric.Robolectric.buildActivity(BasketActivity.class, intent).setup();
        android.widget.TextView total = screen.get().findViewById(com.jalvivio.client.android.app.orderahead.R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> total.getText().length() > 0);
        return screen;
    }

    /** The basket as the server now holds it. */
    JSONObject basket() throws Exception {
        return olo("GET", "/baskets/" + basketId, null);
    }

    /** The signed-in user's orders the server holds, newest first. */
    JSONArray orders() throws Exception {
        return olo("GET", "/users/" + authToken + "/recentorders", null).getJSONArray("orders");
    }

    /** The basket as the server now holds it, for waits. */
    JSONObject basketNow() {
        try {
            return basket();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    JSONObject olo(String method, String path, JSONObject body) throws Exception {
        return call(method, OLO + path + "?key=YOUR_API_KEY", body);
    }

    JSONObject post(String url, JSONObject body) throws Exception {
        return call("POST", url, body);
    }

    static JSONObject call(String method, String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Accept", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        String reply = new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        if (code >= 400) throw new AssertionError(method + " " + url + ": " + code + " " + reply);
        return reply.trim().startsWith("[") ? new JSONObject().put("list", new JSONArray(reply)) : new JSONObject(reply);
    }

    void stop() {
        if (signedIn != null) signedIn.stop();
        else server.stop();
    }
}
