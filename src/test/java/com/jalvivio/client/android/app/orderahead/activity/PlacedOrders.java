package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.json.SubmitOrderJSON;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.LoopbackServer;

/**
 * Test support for the screens after checkout: the demo account signed in, its order-ahead user,
 * and orders placed at the seeded restaurant as the checkout screens place them (a basket filled,
 * paid by card), with the intent PlaceOrderActivity starts OrderPlacedActivity with.
 */
final class PlacedOrders {
    static final String RESTAURANT = "5101";
    private static final String OLO = "http://127.0.0.1:18080/olo/v1.1";

    SignedInSession signedIn;
    final LoopbackServer server;
    final Context context = RuntimeEnvironment.getApplication();
    String authToken;

    private PlacedOrders(LoopbackServer server) {
        this.server = server;
    }

    /** The order-ahead user of the member this loyalty token signs in (the app is not told). */
    static PlacedOrders ofMember(LoopbackServer server, String accessToken) throws Exception {
        PlacedOrders p = new PlacedOrders(server);
        JSONObject provider = OrderSession.call("POST", server.baseUrl() + "/rest/olo/requestOloGuestToken.json",
                new JSONObject().put("access_token", accessToken));
        p.authToken = p.olo("POST", "/users/getorcreate",
                new JSONObject().put("providertoken", provider.getString("access_token"))).getString("authtoken");
        return p;
    }

    /**
     * AndroidViewModelFactory keeps the first Application it is given in a static; each test has a
     * new one, so a view model would read the previous test's preferences: drop it.
     */
    static void newViewModelFactory() throws Exception {
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    static PlacedOrders start() throws Exception {
        newViewModelFactory();
        SignedInSession signedIn = SignedInSession.start(SignedInSession.startAtRestUrlPort(), "demouser", "demo1234");
        PlacedOrders p = ofMember(signedIn.server, AppUtil.sPxAPI.getTokenInfo().getAccessToken());
        p.signedIn = signedIn;
        CustomOloPreferenceManager.createInstance(p.context);
        Utils.saveRestaurantObject(p.olo("GET", "/restaurants/" + RESTAURANT, null).toString());
        Utils.saveAuthToken(Robolectric.buildActivity(android.app.Activity.class).get(), p.authToken);
        return p;
    }

    /** A burger and two of a second item, delivered (dispatch) or picked up, paid by card. */
    JSONObject placeOrder(boolean dispatch) throws Exception {
        String basketId = olo("POST", "/baskets/create", new JSONObject().put("vendorid", RESTAURANT)
                .put("authtoken", authToken)).getString("id");
        olo("POST", "/baskets/" + basketId + "/products",
                new JSONObject().put("productid", 4001).put("quantity", 1).put("options", "8001,8012,8021"));
        olo("POST", "/baskets/" + basketId + "/products",
                new JSONObject().put("productid", 4002).put("quantity", 2).put("options", ""));
        if (dispatch) {
            olo("PUT", "/baskets/" + basketId + "/dispatchaddress", new JSONObject()
                    .put("streetaddress", "5 Summer St").put("city", "Boston").put("zipcode", "02108"));
        }
        JSONObject order = olo("POST", "/baskets/" + basketId + "/submit", new JSONObject()
                .put("authtoken", authToken).put("billingmethod", "creditcard")
                .put("cardnumber", "4111111111111111").put("expiryyear", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2)).put("expirymonth", "12")
                .put("cvv", "123").put("zip", "02108"));
        order.put("basketid", basketId);
        return order;
    }

    /** An order placed and saved as the favourite "Friday lunch". */
    JSONObject placeFavourite() throws Exception {
        JSONObject order = placeOrder(false);
        olo("POST", "/users/" + authToken + "/faves", new JSONObject()
                .put("basketid", order.getString("basketid")).put("description", "Friday lunch"));
        return order;
    }

    /** The basket screen the activity goes on to: the basket the app now holds, from the server. */
    JSONObject basketOpened(Activity a) throws Exception {
        SignedInSession.await("the basket screen", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        org.junit.Assert.assertEquals(BasketActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return olo("GET", "/baskets/" + new PreferencesManager(a).getStringValue("BasketID"), null);
    }

    /** The intent PlaceOrderActivity starts OrderPlacedActivity with after a submit. */
    Intent placedIntent(JSONObject order) throws Exception {
        String basketId = order.getString("basketid");
        Intent intent = new Intent(context, OrderPlacedActivity.class);
        intent.putExtra(OrderPlacedActivity.IS_EBT_SNAP_FLAG, false);
        intent.putExtra(OrderPlacedActivity.SUBMIT_ORDER_ARG, SubmitOrderJSON.fromJSON(order));
        CreateBasket basket = CreateBasketJSON.fromJSON(olo("GET", "/baskets/" + basketId, null));
        intent.putExtra(OrderPlacedActivity.BASKET_PRODUCT, new java.util.ArrayList<>(basket.getProducts()));
        intent.putExtra(OrderPlacedActivity.BASKET_ARG, basket);
        Store store = AppUtil.sPxAPI.getStoresByCodeNumber(context, "101");
        intent.putExtra(OrderPlacedActivity.STORE_ARG, store);
        intent.putExtra(OrderPlacedActivity.BASKET_ID, basketId);
        return intent;
    }

    JSONObject olo(String method, String path, JSONObject body) throws Exception {
        return OrderSession.call(method, OLO + path + "?key=YOUR_API_KEY", body);
    }

    JSONArray recentOrders() throws Exception {
        return olo("GET", "/users/" + authToken + "/recentorders", null).getJSONArray("orders");
    }

    JSONArray faves() throws Exception {
        return olo("GET", "/users/" + authToken + "/faves", null).getJSONArray("faves");
    }

    /** The feedback the order-ahead server has received (it offers no read for it). */
    String feedbackReceived() throws Exception {
        java.lang.reflect.Field api = LoopbackServer.class.getDeclaredField("orderAhead");
        api.setAccessible(true);
        Object orderAhead = api.get(server);
        java.lang.reflect.Field olo = orderAhead.getClass().getDeclaredField("olo");
        olo.setAccessible(true);
        Object state = olo.get(orderAhead);
        synchronized (server.state()) {
            return String.valueOf(state.getClass().getField("feedback").get(state));
        }
    }


    void stop() {
        signedIn.stop();
    }
}
