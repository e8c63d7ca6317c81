package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 15, job 2: choose the store, as a member and as a guest. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderActivityTest {
    private S15Order order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void memberPicksTheNearestStore() throws Exception {
        order = S15Order.signedIn();
        picksTheNearestStore();
    }

    @Test
    public void guestPicksTheNearestStore() throws Exception {
        order = S15Order.guest();
        picksTheNearestStore();
    }

    private void picksTheNearestStore() throws Exception {
        NewOrderActivity stores = order.choosePickup();
        assertEquals("Loopback Grill Downtown", order.pickNearestStore(stores));
        JSONObject basket = order.basket(stores.getBasketID());
        assertEquals(5101, basket.getLong("vendorid"));
        // Next the screen asks when: the time sheet of the picked store.
        assertNotNull(S15Screens.dialogView(stores));
    }
}
