/*
 * A Robolectric test of the favourites list. A placed-orders fixture, made fresh for each test,
 * saves a favourite. The test then opens FavoriteStoreActivity, waits for one row, checks its name
 * and taps it. The fixture then reports the basket the screen opened, which must hold two
 * products.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreActivityTest {
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /** The home tile's favourites list the saved favourite and make a basket from it. */
    @Test
    public void listsFavouriteAndMakesBasket() throws Exception {
        orders.placeFavourite();
        FavoriteStoreActivity a = Robolectric.buildActivity(FavoriteStoreActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.favoritesRecyclerView);
        // Exactly one row is expected, since setUp starts a fresh fixture and only one favourite
        // is placed.
        SignedInSession.await("the favourite row", () -> list.getChildCount() == 1);
        assertEquals("Friday lunch", ((TextView) list.getChildAt(0).findViewById(R.id.favoritesNameTextView)).getText().toString());
        // The tap goes to the row's content layout, not to the name text.
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        // basketOpened is given the screen so it can read the basket that screen's tap made.
        assertEquals(2, orders.basketOpened(a).getJSONArray("products").length());
    }
}
