package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

        PickupOrCurbside screen = S15Order.startOrder();
        S15Screens.withText(screen.getWindow().getDecorView(), "Delivery").performClick();
        S15Screens.idle();
        ((EditText) screen.findViewById(R.id.address)).setText("1 Penn Plaza");
        ((EditText) screen.findViewById(R.id.city)).setText("New York");
        ((EditText) screen.findViewById(R.id.zipcode)).setText("10001");
        S15Screens.pause();
        screen.findViewById(R.id.deliveryContinueTextView).performClick();

        View alert = screen.findViewById(R.id.outOfDeliveryAlertLayout);
        S15Screens.await("the out-of-delivery message", alert::isShown);
        assertTrue(((TextView) screen.findViewById(R.id.outOfDeliveryAlertTextView)).getText().length() > 0);
    }
}
