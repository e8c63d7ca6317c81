package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPlacedActivityTest {
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /** A delivered order's confirmation shows its number, and the delivery status is polled. */
    @Test
    public void showsOrderAndPollsDeliveryStatus() throws Exception {
        JSONObject order = orders.placeOrder(true);
        ActivityController<OrderPlacedActivity> c = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup();
        OrderPlacedActivity a = c.get();
        assertEquals(order.getString("oloid"), ((TextView) a.findViewById(R.id.orderNumberValueTextView)).getText().toString());
        TextView status = a.findViewById(R.id.deliveriesServiceStatusValueTextView);
        SignedInSession.await("the first delivery status", () -> status.getText().toString().contains("Pending"));
        orders.server.state().advanceClock(2 * 60 * 60_000L);
        c.pause().resume();
        SignedInSession.await("the delivered status", () -> status.getText().toString().contains("Delivered"));
    }

    /** Cancelling asks first, cancels the order at the server and opens its details. */
    @Test
    public void cancelsOrder() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        a.findViewById(R.id.cancelOrderLayout).performClick();
        a.findViewById(R.id.cancelAlertYesTextView).performClick();
        SignedInSession.await("the details screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Canceled", orders.olo("GET", "/orders/" + order.getString("id"), null).getString("status"));
    }

    /** A name typed on the confirmation saves the basket as a favourite. */
    @Test
    public void savesFavourite() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        EditText name = a.findViewById(R.id.nameOfFavTitleTextView);
        name.setText("Friday lunch");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInSession.await("the favourite", () -> {
            try {
                return orders.faves().toString().contains("Friday lunch");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(orders.faves().length() == 1);
    }
}
