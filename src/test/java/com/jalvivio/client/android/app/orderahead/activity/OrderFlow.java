package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.util.AppUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

/** The steps of an order as the order-ahead tests walk them from the drawer's "order" entry. */
final class OrderFlow {
    final LoopbackServer server;
    private final SignedInSession session;
    private NewOrderActivity stores;
    /** What the sign-in screen started (the home), for a member signed in on the screen. */
    Intent home;
    /** A guest's home, opened by the landing's "Start order", and the order types it opened. */
    org.robolectric.android.controller.ActivityController<HomeActivity> guestHome;
    Intent guestOrderTypes;

    private OrderFlow(LoopbackServer server, SignedInSession session) {
        this.server = server;
        this.session = session;
    }

    /** The demo member signed in, as the sign-in screen leaves the app (Olo provider token saved). */
    static OrderFlow signedIn() throws Exception {
        LoopbackServer server = SignedInSession.startAtRestUrlPort();
        SignedInSession session = SignedInSession.start(server, "demouser", "demo1234");
        OrderScreens.saveOloProviderToken(server, AppUtil.sPxAPI.getTokenInfo().getAccessToken());
        return device(new OrderFlow(server, session));
    }

    /** The demo member signed in on the sign-in screen, which fetches the order-ahead token itself. */
    static OrderFlow signedInOnTheScreen() throws Exception {
        OrderFlow order = device(new OrderFlow(SignedInSession.startAtRestUrlPort(), null));
        order.home = OrderScreens.nextStarted(com.jalvivio.client.android.app.activity.AccountScreens.signIn("demouser", "demo1234"));
        return order;
    }

    /**
     * A guest, as "Start order" on the landing screen leaves the app: the home opened for a guest
     * reads no account (no error shows) and opens the order types.
     */
    static OrderFlow guest() throws Exception {
        LoopbackServer server = SignedInSession.startAtRestUrlPort();
        android.content.Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_key", server.baseUrl()).commit();
        AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(context);
        OrderFlow order = device(new OrderFlow(server, null));
        android.app.Activity landing = Robolectric.buildActivity(com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1.class).setup().get();
        landing.findViewById(R.id.btn_start_order).performClick();
        order.guestHome = Robolectric.buildActivity(HomeActivity.class, OrderScreens.nextStarted(landing)).setup();
        order.guestOrderTypes = OrderScreens.nextStarted(order.guestHome.get());
        assertEquals(context.getPackageName() + ".PickupOrCurbside", order.guestOrderTypes.getAction());
        OrderScreens.idle();
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        return order;
    }

    private static OrderFlow device(OrderFlow order) {
        // A fresh process: the app's order-ahead singletons start empty, bound to this application.
        com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager.createInstance(RuntimeEnvironment.getApplication());
        AppUtil.basketId = "";
        AppUtil.storeId = "";
        OrderScreens.placeDevice(42.3577, -71.0605);
        OrderScreens.appInForeground();
        return order;
    }

    void stop() {
        if (session != null) {
            session.stop();
        } else {
            server.stop();
            // A member signed in on the screen is kept in the Volley token store too.
            com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager.clearTokenInfo();
            AppUtil.sPxAPI = null;
        }
    }

    /** The order-type screen as the drawer starts it (by its action). */
    static PickupOrCurbside startOrder() {
        Intent start = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".PickupOrCurbside");
        start.setClass(RuntimeEnvironment.getApplication(), PickupOrCurbside.class);
        start.putExtra("from", "order");
        PickupOrCurbside screen = Robolectric.buildActivity(PickupOrCurbside.class, start).setup().get();
        OrderScreens.await("the order types", () -> OrderScreens.withText(screen.getWindow().getDecorView(), "Pickup") != null);
        return screen;
    }

    /** Pickup chosen: the store list the order-type screen opens. */
    NewOrderActivity choosePickup() {
        PickupOrCurbside screen = startOrder();
        OrderScreens.idle();
        OrderScreens.withText(screen.getWindow().getDecorView(), "Pickup").performClick();
        Intent next = OrderScreens.nextStarted(screen);
        assertEquals(NewOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewOrderActivity.class, next).setup().get();
    }

    /** Stores near the postal code, searched as the user types it and presses search. */
    static RecyclerView search(NewOrderActivity stores, String postalCode) {
        return search(stores, postalCode, 1);
    }

    /** Stores found for the text, once more than `moreThan` are listed. */
    static RecyclerView search(NewOrderActivity stores, String postalCode, int moreThan) {
        OrderScreens.idle();
        EditText search = stores.findViewById(R.id.locationSearchEditText);
        search.requestFocus();
        search.setText(postalCode);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = stores.findViewById(R.id.locationRecyclerView);
        OrderScreens.await("the stores", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > moreThan);
        OrderScreens.idle();
        OrderScreens.layout(stores);
        return list;
    }

    /** The names the store list shows once a search for the text has answered. */
    static java.util.List<String> storesFound(NewOrderActivity stores, String text) {
        RecyclerView list = search(stores, text, 0);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.storeNameTextView);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The nearest store tapped in the list: its name. */
    String tapNearestStore(NewOrderActivity stores) {
        this.stores = stores;
        RecyclerView list = search(stores, "02108");
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.storeNameTextView)).getText().toString();
        OrderScreens.pause();
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        return name;
    }

    /** The nearest store picked from the list: its name, once the basket for it is created. */
    String pickNearestStore(NewOrderActivity stores) {
        String before = stores.getBasketID();
        String name = tapNearestStore(stores);
        OrderScreens.await("the basket", () -> stores.getBasketID() != null && !stores.getBasketID().isEmpty()
                && !stores.getBasketID().equals(before) && OrderScreens.dialogView(stores) != null);
        return name;
    }

    /** The basket as the server holds it. */
    JSONObject basket(String basketId) throws Exception {
        return OrderSession.call("GET", server.baseUrl() + "/olo/v1.1/baskets/" + basketId + "?key=YOUR_API_KEY", null);
    }

    /**
     * The menu of the picked store, started as the time sheet starts it once a time is chosen
     * (the sheet itself belongs to the basket screens' issue).
     */
    MenuActivity openMenu() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        start.putExtra("storeId", String.valueOf(basket(stores.getBasketID()).getLong("vendorid")));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, start).setup().get();
        RecyclerView categories = menu.findViewById(R.id.detailRecyclerView);
        OrderScreens.await("the menu", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        OrderScreens.idle();
        OrderScreens.layout(menu);
        assertNotNull(categories.getChildAt(0));
        return menu;
    }
}
