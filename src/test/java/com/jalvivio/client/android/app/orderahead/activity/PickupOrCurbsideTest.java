package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 15, job 1: start an order and pick its type. */
@RunWith(RobolectricTestRunner.class)
public class PickupOrCurbsideTest {
    private S15Order order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void pickupOpensTheStoreList() throws Exception {
        order = S15Order.signedIn();
        NewOrderActivity stores = order.choosePickup();
        assertEquals("Pick Up", stores.getSharedPreferences("OrderType", 0).getString("order_type", null));
    }

    /** Curbside shows the vehicle form; its Continue, with a make, a model and a colour, saves curbside for the store list. */
    @Test
    public void curbsideAsksForTheVehicle() throws Exception {
        order = S15Order.signedIn();
        PickupOrCurbside screen = S15Order.startOrder();
        S15Screens.withText(screen.getWindow().getDecorView(), "Curbside").performClick();
        S15Screens.idle();
        EditText make = screen.findViewById(R.id.vehicleMakeEditText);
        assertTrue(make.isShown());
        make.setText("Volvo");
        ((EditText) screen.findViewById(R.id.vehicleModelEditText)).setText("XC40");
        S15Screens.layout(screen);
        // The sixth swatch is blue.
        S15Screens.touch(((RecyclerView) screen.findViewById(R.id.vehicleColorRecyclerView)).getChildAt(5));
        View next = screen.findViewById(R.id.btn_continue);
        assertTrue(next.isShown() && next.isEnabled());
        next.performClick();
        assertEquals(NewOrderActivity.class.getName(), S15Screens.nextStarted(screen).getComponent().getClassName());
        assertEquals("Curbside", screen.getSharedPreferences("OrderType", 0).getString("order_type", null));
        assertEquals("Volvo XC40 Blue", PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake() + " "
                + PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel() + " " + PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode());
    }

    @Test
    public void deliveryAddressOutsideCoverageShowsTheMessage() throws Exception {
        order = S15Order.signedIn();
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
        S15Screens.await("the out-of-delivery message", alert::isShown);
        assertTrue(((TextView) screen.findViewById(R.id.outOfDeliveryAlertTextView)).getText().length() > 0);
    }

    /** Delivery chosen, the new address typed into its form (shown) and sent with the form's Continue. */
    private static PickupOrCurbside deliverTo(String street, String city, String zip) {
        PickupOrCurbside screen = S15Order.startOrder();
        S15Screens.withText(screen.getWindow().getDecorView(), "Delivery").performClick();
        S15Screens.idle();
        EditText address = screen.findViewById(R.id.address);
        assertTrue(address.isShown());
        address.setText(street);
        ((EditText) screen.findViewById(R.id.city)).setText(city);
        ((EditText) screen.findViewById(R.id.zipcode)).setText(zip);
        S15Screens.pause();
        screen.findViewById(R.id.deliveryContinueTextView).performClick();
        return screen;
    }
}
