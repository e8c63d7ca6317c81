package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.SeekBar;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** The distance filter of the store list opens again on the distance last applied. */
    @Test
    public void theDistanceFilterKeepsTheAppliedMiles() throws Exception {
        order = S15Order.signedIn();
        NewOrderActivity stores = order.choosePickup();
        stores.findViewById(R.id.locationFilterImageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((SeekBar) filter.findViewById(R.id.filterAlertMilesSeekBar)).setProgress(10);
        filter.findViewById(R.id.filterAlertApplyTextView).performClick();
        S15Screens.idle();
        stores.findViewById(R.id.locationFilterImageView).performClick();
        assertEquals(10, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.filterAlertMilesSeekBar)).getProgress());
    }

    private void picksTheNearestStore() throws Exception {
        NewOrderActivity stores = order.choosePickup();
        assertEquals("Loopback Grill Downtown", order.pickNearestStore(stores));
        JSONObject basket = order.basket(stores.getBasketID());
        assertEquals(5101, basket.getLong("vendorid"));
        // Next the screen asks when: the time sheet of the picked store, one for the one tap (the
        // store has two metadata entries; each once sent its own lookup and made its own basket).
        assertNotNull(S15Screens.dialogView(stores));
        S15Screens.idle();
        assertEquals(1, stores.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment).count());
    }
}
