/*
 * Drives the order-type and time screen, its curbside sheet, the store filter and the OD order
 * type screen under Robolectric, with FlagsOn shadowing resource flags so screens the default
 * flags leave unstarted can run. Each test sets either server, a bare loopback server, or order, a
 * signed-in OrderFlow, and tearDown stops whichever was set. tearDown also turns the flags off and
 * puts ApiProvider back on OlO, so one test's flag or provider does not carry into the next.
 * Results are checked through saved preferences, the next started intent, singletons and the
 * loopback server's own API.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.CurbsideBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LoopbackServer;

/**
 * The order-type screens the shipped flags leave unstarted: order type and time, Open Dining's
 * pickup or delivery (started from the home's order tile with Open Dining on), and the store filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class OrderTypeScreensTest {
    /**
     * Set only by tests that start a bare server; tearDown stops it only when order is null.
     */
    private LoopbackServer server;
    /**
     * Set by openDiningOrderType; when present its stop takes the place of server.stop in
     * tearDown.
     */
    private OrderFlow order;

    @After
    public void tearDown() {
        FlagsOn.off();
        // The Open Dining screen switches the app-wide provider; the next test starts on the shipped one.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        // Every test must set one of the two fields before tearDown runs, or server.stop is called
        // on null.
        if (order != null) order.stop();
        else server.stop();
    }

    @Test
    public void theChosenOrderTypeIsSavedForTheStoreList() throws Exception {
        server = SignedInSession.startAtRestUrlPort();
        OrderTypeTimeActivity screen = Robolectric.buildActivity(OrderTypeTimeActivity.class).setup().get();
        SharedPreferences orderType = screen.getSharedPreferences("OrderType", Context.MODE_PRIVATE);
        // The screen stores the restaurants as JSON array text under "restaurant" in the OrderType
        // preferences; the assert below expects the three the loopback server returns.
        OrderScreens.await("the restaurants", () -> orderType.contains("restaurant"));
        assertEquals(3, new JSONArray(orderType.getString("restaurant", "")).length());

        // With no order type and time chosen yet, the search button starts disabled.
        assertFalse(screen.findViewById(R.id.btn_location_search).isEnabled());
        // Curbside asks for the vehicle on its sheet; with it entered, curbside stays chosen.
        screen.findViewById(R.id.rl_curbside).performClick();
        // The sheet is found by its fragment tag, and the test waits because the fragment may not
        // be added at once.
        OrderScreens.await("the vehicle sheet", () -> screen.getSupportFragmentManager()
                .findFragmentByTag(CurbsideBottomSheetDialogFragment.curbsideBottomSheetDialogFragmentTag) != null);
        android.view.View sheet = screen.getSupportFragmentManager()
                .findFragmentByTag(CurbsideBottomSheetDialogFragment.curbsideBottomSheetDialogFragmentTag).requireView();
        ((EditText) sheet.findViewById(R.id.vehicleMakeEditText)).setText("Volvo");
        ((EditText) sheet.findViewById(R.id.vehicleModelEditText)).setText("XC40");
        ((EditText) sheet.findViewById(R.id.vehicleColorEditText)).setText("Blue");
        sheet.findViewById(R.id.btn_done).performClick();
        screen.findViewById(R.id.rl_asap).performClick();
        // With a type and a time both chosen, the search button starts the store list, checked
        // through the next started intent rather than a built activity.
        screen.findViewById(R.id.btn_location_search).performClick();
        assertEquals(NewOrderActivity.class.getName(), OrderScreens.nextStarted(screen).getComponent().getClassName());
        // Read where the store list reads it.
        assertEquals("Curbside", orderType.getString("order_type", ""));
    }

    /** The vehicle's colour entered on the curbside sheet stays when the sheet is opened again and done. */
    @Test
    public void theCurbsideSheetKeepsTheSavedColour() throws Exception {
        server = SignedInSession.startAtRestUrlPort();
        OrderTypeTimeActivity screen = Robolectric.buildActivity(OrderTypeTimeActivity.class).setup().get();
        // Pass 0 opens the sheet, types the vehicle and presses Done; pass 1 opens it again and
        // presses Done without typing, so the colour must survive the reopened sheet.
        for (int pass = 0; pass < 2; pass++) {
            screen.findViewById(R.id.rl_curbside).performClick();
            // Lets the sheet's fragment attach so requireView has a view to return.
            OrderScreens.idle();
            android.view.View sheet = screen.getSupportFragmentManager()
                    .findFragmentByTag(CurbsideBottomSheetDialogFragment.curbsideBottomSheetDialogFragmentTag).requireView();
            if (pass == 0) {
                ((EditText) sheet.findViewById(R.id.vehicleMakeEditText)).setText("Volvo");
                ((EditText) sheet.findViewById(R.id.vehicleModelEditText)).setText("XC40");
                ((EditText) sheet.findViewById(R.id.vehicleColorEditText)).setText("Blue");
            }
            sheet.findViewById(R.id.btn_done).performClick();
            OrderScreens.idle();
        }
        // The colour is read back through getVehicleCode on the CurbsideDetailsManager singleton.
        assertEquals("Blue", com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.CurbsideDetailsManager
                .getInstance().getCurbsideDetails().getVehicleCode());
    }

    @Test
    public void theFilterKeepsTheAppliedChoices() throws Exception {
        server = SignedInSession.startAtRestUrlPort();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ((CheckBox) filter.findViewById(R.id.onlineOrderCheckBox)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.pickupCheckBox)).setChecked(true);
        // Applying finishes the filter screen.
        filter.findViewById(R.id.applyLayout).performClick();
        assertTrue(filter.isFinishing());

        // A fresh instance reads the choices back, so they must be stored beyond the first
        // instance; delivery, never checked, stays off.
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.deliveryCheckBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.onlineOrderCheckBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.pickupCheckBox)).isChecked());
    }

    /**
     * The Open Dining order type screen, as the home's "Order Now" tile opens it for the demo member
     * signed in (the provider token saved, no ordering token yet: the screen gets it).
     */
    private ODOrderTypeActivity openDiningOrderType() throws Exception {
        order = OrderFlow.signedIn();
        // The flag is switched on before the home is built, so the order tile takes the OD route.
        FlagsOn.on(R.bool.is_open_dining_enabled);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context.getPackageName() + ".HomeActivity")).setup().get();
        android.widget.TextView points = home.findViewById(com.jalvivio.client.android.app.R.id.homePointsTextView);
        // The points text starting with "Points:" marks that the home has finished loading.
        OrderScreens.await("the home", () -> points.getText().toString().startsWith("Points:"));
        // Sleeps on the wall clock because the tiles' one-second guard does not follow
        // Robolectric's clock.
        Thread.sleep(1100); // the tiles ignore taps in their first second, timed by the wall clock
        RecyclerView tiles = home.findViewById(com.jalvivio.client.android.app.R.id.homeContentRecyclerView);
        // The tiles need a layout pass before findViewHolderForAdapterPosition returns a holder;
        // position 0 is the order tile.
        OrderScreens.layout(home);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(com.jalvivio.client.android.app.R.id.optionsLayout).performClick();
        ODOrderTypeActivity od = CheckoutTest.next(home, ODOrderTypeActivity.class);
        OrderScreens.idle();
        OrderScreens.layout(od);
        return od;
    }

    private org.json.JSONObject olo(String path) throws Exception {
        // Sends a GET with no body to the loopback server's /olo/v1.1 API, adding the key query
        // parameter, and returns the reply as a JSON object.
        return OrderSession.call("GET", order.server.baseUrl() + "/olo/v1.1" + path + "?key=YOUR_API_KEY", null);
    }

    /** Pickup, then a store picked: a takeout basket at the app's Open Dining restaurant, then the time sheet. */
    @Test
    public void openDiningPickupMakesATakeoutBasketAtItsRestaurant() throws Exception {
        ODOrderTypeActivity od = openDiningOrderType();
        OrderScreens.withText(od.getWindow().getDecorView(), "Pickup").performClick();
        // The store list is built from the intent the OD screen started.
        NewOrderActivity stores = Robolectric.buildActivity(NewOrderActivity.class, CheckoutTest.started(od, NewOrderActivity.class)).setup().get();
        // Pickup is saved as "takeout" here, while the basket below carries "pickup" as its
        // delivery mode.
        assertEquals("takeout", new PreferencesManager(od).getStringValue("ODOrderType"));
        OrderScreens.idle();
        // What tapping the store's row does.
        stores.fetchRestaurantStoreNumber(com.jalvivio.client.android.app.util.AppUtil.sPxAPI.getStoresByCodeNumber(stores, "101"));
        // Waits for both the basket id and the time sheet dialog the store list opens after
        // creating the basket.
        OrderScreens.await("the basket", () -> !stores.getBasketID().isEmpty() && OrderScreens.dialogView(stores) != null);
        org.json.JSONObject basket = olo("/baskets/" + stores.getBasketID());
        // Store number "101" maps to vendor id 5101 on the loopback server.
        assertEquals(5101, basket.getLong("vendorid"));
        assertEquals("pickup", basket.getString("deliverymode"));
    }

    @Test
    public void openDiningDeliveryAddressIsSavedForTheUser() throws Exception {
        ODOrderTypeActivity od = openDiningOrderType();
        ((EditText) od.findViewById(R.id.address)).setText("1 Main St");
        ((EditText) od.findViewById(R.id.zipcode)).setText("02108");
        od.findViewById(R.id.btnContinue).performClick();
        CheckoutTest.started(od, NewOrderActivity.class);
        // The saved addresses are read from the user path keyed by the auth token the OD screen
        // obtained; the typed street must be the first entry.
        JSONArray saved = olo("/users/" + Utils.getAuthToken(od) + "/userdeliveryaddresses").getJSONArray("deliveryaddresses");
        assertEquals("1 Main St", saved.getJSONObject(0).getString("streetaddress"));
        assertEquals("delivery", new PreferencesManager(od).getStringValue("ODOrderType"));
    }
}
