/*
 * Checks the order history screen against orders placed straight through the order-ahead server,
 * not through the app's checkout. Each test starts a PlacedOrders session before it runs and stops
 * it afterwards; the session signs in the demo member, gets its order-ahead user and saves the
 * seeded restaurant and auth token where the app reads them. The screen loads its lists in the
 * background, so every check waits with SignedInSession.await until rows appear. A reorder or a
 * tap on a favourite should leave a new basket on the server, and basketOpened reads it back
 * through the basket id the app saved in its preferences.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
public class RecentAndFovListScreenTest {
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /**
     * After one order is cancelled and another saved as a favourite from its confirmation, the
     * order history (opened as the drawer opens it) lists both orders and the favourite, and a
     * reorder makes a new basket from the order.
     */
    @Test
    public void listsRecentAndFavouriteOrdersAndReorders() throws Exception {
        // The cancelled order still has to be listed, because the recent list is expected to hold
        // two rows: this order and the favourite's order.
        JSONObject cancelled = orders.placeOrder(false);
        orders.olo("POST", "/orders/" + cancelled.getString("id") + "/cancel", new JSONObject());
        // placeFavourite places a second pickup order and saves its basket as "Friday lunch"; its
        // basketid is kept to prove later that the reorder's basket is new.
        JSONObject kept = orders.placeFavourite();

        // The drawer opens the screen by its action.
        Intent open = new Intent(orders.context.getPackageName() + ".RecentAndFovListScreen");
        // Resolving the bare action proves the manifest routes it to this screen; setClass then
        // makes the intent explicit so Robolectric can build the activity from it.
        assertEquals(RecentAndFovListScreen.class.getName(),
                orders.context.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        open.setClass(orders.context, RecentAndFovListScreen.class);
        RecentAndFovListScreen a = Robolectric.buildActivity(RecentAndFovListScreen.class, open).setup().get();
        RecyclerView recent = a.findViewById(R.id.recentListRecyclView);
        // The adapter gets its data before the RecyclerView lays out rows, so the test waits for
        // the item count first and then for the laid-out children.
        SignedInSession.await("two recent orders", () -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 2);
        SignedInSession.await("their rows", () -> recent.getChildCount() == 2);
        assertEquals("Loopback Grill Downtown", ((TextView) recent.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        // The unselected tab's word (in background_color, on no fill of its own) reads on the tab row.
        int row = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.button_layout).getBackground()).getColor();
        org.junit.Assert.assertNotEquals(row, ((TextView) a.findViewById(R.id.fovBtn)).getCurrentTextColor());

        // The favourites list is looked up again on each poll and null-checked, since the test
        // cannot assume it exists before the tab is shown.
        a.findViewById(R.id.fovBtn).performClick();
        SignedInSession.await("the favourites", () -> {
            RecyclerView faves = a.findViewById(R.id.fovListRecyclView);
            return faves != null && faves.getChildCount() == 1;
        });
        RecyclerView faves = a.findViewById(R.id.fovListRecyclView);
        assertEquals("Friday lunch", ((TextView) faves.getChildAt(0).findViewById(R.id.fovName)).getText().toString());

        // Switching back may rebuild the recent list, so the test finds it again instead of
        // reusing the earlier reference.
        a.findViewById(R.id.recentBtn).performClick();
        SignedInSession.await("the recent orders again", () -> {
            RecyclerView r = a.findViewById(R.id.recentListRecyclView);
            return r != null && r.getChildCount() == 2;
        });
        RecyclerView again = a.findViewById(R.id.recentListRecyclView);
        View reorder = again.getChildAt(0).findViewById(R.id.reOrderTextView);
        reorder.performClick();
        // basketOpened waits for the next started activity, asserts that it is BasketActivity, and
        // fetches the basket whose id the app stored under "BasketID".
        JSONObject newBasket = orders.basketOpened(a);
        String basketId = newBasket.getString("id");
        // The new id must differ from both placed baskets: the cancelled order's and the
        // favourite's.
        assertTrue(newBasket.toString(), !basketId.equals(kept.getString("basketid")) && !basketId.equals(cancelled.getString("basketid")));
        // Two product lines are expected, matching the burger and the second item, whose quantity
        // of 2 is still one line.
        assertEquals(2, newBasket.getJSONArray("products").length());
    }

    /** Tapping a favourite (its store found through the recent orders) makes a basket from it. */
    @Test
    public void ordersAFavourite() throws Exception {
        JSONObject kept = orders.placeFavourite();
        RecentAndFovListScreen a = Robolectric.buildActivity(RecentAndFovListScreen.class).setup().get();
        RecyclerView recent = a.findViewById(R.id.recentListRecyclView);
        // The recent order has to load first, since the screen finds the favourite's store through
        // the recent orders.
        SignedInSession.await("the recent order", () -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.fovBtn).performClick();
        SignedInSession.await("the favourite", () -> {
            RecyclerView faves = a.findViewById(R.id.fovListRecyclView);
            return faves != null && faves.getChildCount() == 1;
        });
        RecyclerView faves = a.findViewById(R.id.fovListRecyclView);
        ((android.view.ViewGroup) faves.getChildAt(0)).getChildAt(0).performClick();
        JSONObject basket = orders.basketOpened(a);
        // One tap makes one basket (the seeded store's two metadata entries sent createfromfave twice).
        OrderScreens.idle();
        // Once pending work has run, no second activity may have been started, so the single tap
        // produced exactly one basket.
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
        assertTrue(!basket.getString("id").equals(kept.getString("basketid")));
        assertEquals(2, basket.getJSONArray("products").length());
    }

    /** A completed order's row shows its reorder label. */
    @Test
    public void aCompletedOrderShowsReorder() throws Exception {
        orders.placeOrder(false);
        // Moving the server clock forward 40 minutes (2,400,000 ms) takes the fresh order past its
        // ready time, so it is reported as completed.
        orders.server.state().advanceClock(40 * 60 * 1000L);
        RecentAndFovListScreen a = Robolectric.buildActivity(RecentAndFovListScreen.class).setup().get();
        RecyclerView recent = a.findViewById(R.id.recentListRecyclView);
        SignedInSession.await("the completed order", () -> recent.getChildCount() == 1);
        assertEquals(View.VISIBLE, recent.getChildAt(0).findViewById(R.id.reOrderTextView).getVisibility());
    }
}
