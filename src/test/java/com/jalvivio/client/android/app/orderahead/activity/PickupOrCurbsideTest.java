package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvivio.client.android.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start an order and pick its type. */
@RunWith(RobolectricTestRunner.class)
public class PickupOrCurbsideTest {
    private OrderFlow order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void pickupOpensTheStoreList() throws Exception {
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        assertEquals("Pick Up", stores.getSharedPreferences("OrderType", 0).getString("order_type", null));
    }

    /**
     * A guest's Back from the order types goes to the home that opened them: the system hands the
     * home's intent (clear top, single top) to it, and it shows its tiles with no error.
     */
    @Test
    public void aGuestsBackGoesToTheHome() throws Exception {
        order = OrderFlow.guest();
        PickupOrCurbside screen = Robolectric.buildActivity(PickupOrCurbside.class, order.guestOrderTypes).setup().get();
        screen.onBackPressed();
        Intent back = OrderScreens.nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), screen.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        order.guestHome.newIntent(back).restart().resume();
        OrderScreens.idle();
        assertFalse(CustomiseSession.showsDialog(order.guestHome.get()));
        assertTrue(OrderScreens.shows(order.guestHome.get().getWindow().getDecorView(), "Order Now"));
        // a guest has no balance to wait for, nor a member's tiles
        for (String member : new String[]{"Loading your balance", "Profile", "Cards", "Sign Out"}) {
            assertFalse(member, OrderScreens.shows(order.guestHome.get().getWindow().getDecorView(), member));
        }
    }

    /** Curbside shows the vehicle form; its Continue, with a make, a model and a colour, saves curbside for the store list. */
    @Test
    public void curbsideAsksForTheVehicle() throws Exception {
        order = OrderFlow.signedIn();
        PickupOrCurbside screen = OrderFlow.startOrder();
        OrderScreens.withText(screen.getWindow().getDecorView(), "Curbside").performClick();
        OrderScreens.idle();
        EditText make = screen.findViewById(R.id.vehicleMakeEditText);
        assertTrue(make.isShown());
        make.setText("Volvo");
        ((EditText) screen.findViewById(R.id.vehicleModelEditText)).setText("XC40");
        OrderScreens.layout(screen);
        // The sixth swatch is blue.
        OrderScreens.touch(((RecyclerView) screen.findViewById(R.id.vehicleColorRecyclerView)).getChildAt(5));
        View next = screen.findViewById(R.id.btn_continue);
        assertTrue(next.isShown() && next.isEnabled());
        next.performClick();
        assertEquals(NewOrderActivity.class.getName(), OrderScreens.nextStarted(screen).getComponent().getClassName());
        assertEquals("Curbside", screen.getSharedPreferences("OrderType", 0).getString("order_type", null));
        assertEquals("Volvo XC40 Blue", PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake() + " "
                + PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel() + " " + PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode());
    }

    /** Delivery to an address 0.2 mi from a store that delivers within 5 miles: the basket at that store takes the address. */
    @Test
    public void deliveryInsideTheAreaPutsTheAddressOnTheBasket() throws Exception {
        order = OrderFlow.signedIn();
        PickupOrCurbside screen = deliverTo("10 Tremont St", "Boston", "02108");
        NewOrderActivity stores = Robolectric.buildActivity(NewOrderActivity.class, OrderScreens.nextStarted(screen)).setup().get();
        RecyclerView list = stores.findViewById(R.id.locationRecyclerView);
        OrderScreens.await("the stores near the address", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("02108", ((TextView) stores.findViewById(R.id.locationSearchEditText)).getText().toString());
        OrderScreens.idle();
        OrderScreens.pause();
        OrderScreens.layout(stores);
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        asapToTheMenu(stores);
        JSONObject basket = order.basket(stores.getBasketID());
        assertEquals("dispatch", basket.getString("deliverymode"));
        assertEquals("10 Tremont St", basket.getJSONObject("deliveryaddress").getString("streetaddress"));
    }

    @Test
    public void deliveryAddressOutsideCoverageShowsTheMessage() throws Exception {
        order = OrderFlow.signedIn();
        // A place the geocoder knows, far from every seeded restaurant.
        JsonObject far = new JsonObject();
        far.addProperty("code", "10001");
        far.addProperty("latitude", 40.7506);
        far.addProperty("longitude", -73.9972);
        far.addProperty("city", "New York");
        far.addProperty("stateProvince", "NY");
        order.server.state().seed().getAsJsonArray("postalCodes").add(far);

        PickupOrCurbside screen = deliverTo("1 Penn Plaza", "New York", "10001");
        View alert = screen.findViewById(R.id.outOfDeliveryAlertLayout);
        OrderScreens.await("the out-of-delivery message", alert::isShown);
        assertEquals("Sorry, this address is outside the delivery area. Try Order pickup.",
                ((TextView) screen.findViewById(R.id.outOfDeliveryAlertTextView)).getText().toString());
    }

    /** ASAP chosen on the time sheet the screen opens for the picked store: the menu it starts. */
    static void asapToTheMenu(androidx.fragment.app.FragmentActivity screen) {
        OrderScreens.await("the time sheet", () -> OrderScreens.dialogView(screen) != null);
        View sheet = OrderScreens.dialogView(screen);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1080, 1920);
        ((RecyclerView) sheet.findViewById(R.id.orderTimeRecycerView)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        sheet.findViewById(R.id.asap_later_continue).performClick();
        assertEquals(MenuActivity.class.getName(), OrderScreens.nextStarted(screen).getComponent().getClassName());
    }

    /** Delivery chosen, the new address typed into its form (shown) and sent with the form's button. */
    static PickupOrCurbside deliverTo(String street, String city, String zip) {
        PickupOrCurbside screen = OrderFlow.startOrder();
        OrderScreens.withText(screen.getWindow().getDecorView(), "Delivery").performClick();
        OrderScreens.idle();
        EditText address = screen.findViewById(R.id.address);
        assertTrue(address.isShown());
        address.setText(street);
        ((EditText) screen.findViewById(R.id.city)).setText(city);
        ((EditText) screen.findViewById(R.id.zipcode)).setText(zip);
        OrderScreens.pause();
        OrderScreens.withText(screen.getWindow().getDecorView(), "Add Address").performClick();
        return screen;
    }
}
