/*
 * Places one pickup order through the server, then opens the recent orders screen that the home
 * tile uses. The test waits for the order's row and checks that the store name is shown in upper
 * case. It taps the row and builds the OrderDetailsActivity from the intent that was started. The
 * order number that screen shows must match the submitted order's oloid.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentOrdersActivityTest {
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /** The home tile's recent orders list the user's order and open its details. */
    @Test
    public void listsOrderAndOpensDetails() throws Exception {
        JSONObject order = orders.placeOrder(false);
        RecentOrdersActivity a = Robolectric.buildActivity(RecentOrdersActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recentOrderRecyclerView);
        SignedInSession.await("the order row", () -> list.getChildCount() == 1);
        // The store name appears here in upper case, while the history screen shows it as
        // "Loopback Grill Downtown".
        assertEquals("LOOPBACK GRILL DOWNTOWN", ((TextView) list.getChildAt(0).findViewById(R.id.storeNameTextView)).getText().toString());
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        // The tap starts the details screen only after some background work, so the test waits for
        // a started intent before taking it.
        SignedInSession.await("the details screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        TextView number = details.findViewById(R.id.orderNumberValueTextView);
        // optString returns "" when oloid is absent, so the wait succeeds only once the details
        // screen shows the server's order number.
        SignedInSession.await("the order", () -> order.optString("oloid").equals(number.getText().toString()));
    }
}
