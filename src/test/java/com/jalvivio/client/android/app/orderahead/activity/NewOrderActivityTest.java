package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Choose the store, as a member and as a guest. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderActivityTest {
    private OrderFlow order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void memberPicksTheNearestStore() throws Exception {
        order = OrderFlow.signedIn();
        picksTheNearestStore();
    }

    /**
     * A member signed in on the sign-in screen (the order-ahead token is the one it fetches) orders
     * from the home's Order Now tile: the home saves what the store list filters by.
     */
    @Test
    public void memberSignedInOnTheScreenOrdersFromTheHomeTile() throws Exception {
        order = OrderFlow.signedInOnTheScreen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, order.home).setup().get();
        OrderScreens.await("the restaurants", () -> home.getSharedPreferences("OrderType", 0).contains("restaurant"));
        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        OrderScreens.layout(home);
        View tile = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Order Now", ((TextView) tile.findViewById(R.id.contentTextView)).getText().toString());
        // A second after the tiles show (the tile grid ignores taps for its first second).
        OrderScreens.idle();
        tile.findViewById(R.id.optionsLayout).performClick();
        NewOrderActivity stores = Robolectric.buildActivity(NewOrderActivity.class, OrderScreens.nextStarted(home)).setup().get();
        assertEquals("Loopback Grill Downtown", order.pickNearestStore(stores));
        assertEquals(5101, order.basket(stores.getBasketID()).getLong("vendorid"));
    }

    @Test
    public void guestPicksTheNearestStore() throws Exception {
        order = OrderFlow.guest();
        picksTheNearestStore();
    }

    /**
     * A city's name finds the stores around its centre, a state's code those in the state (not a
     * postal code lookup); a place the lookup does not know says that no location was found.
     */
    @Test
    public void aCityOrAStateFindsItsStores() throws Exception {
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        EditText search = stores.findViewById(R.id.locationSearchEditText);
        search.setText("zzqx");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OrderScreens.await("the message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && OrderScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No locations found."));
        assertEquals("No locations found.", ((TextView) stores.findViewById(R.id.noLocationFoundTextView)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("[Loopback Grill Providence]", OrderFlow.storesFound(stores, "Providence").toString());
        assertEquals("[Loopback Grill Downtown, Loopback Grill Harbor]", OrderFlow.storesFound(stores, "MA").toString());
    }

    /** The distance filter of the store list opens again on the distance last applied. */
    @Test
    public void theDistanceFilterKeepsTheAppliedMiles() throws Exception {
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        stores.findViewById(R.id.locationFilterImageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((SeekBar) filter.findViewById(R.id.filterAlertMilesSeekBar)).setProgress(10);
        filter.findViewById(R.id.filterAlertApplyTextView).performClick();
        OrderScreens.idle();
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
        assertNotNull(OrderScreens.dialogView(stores));
        OrderScreens.idle();
        assertEquals(1, stores.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment).count());
    }
}
