package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import org.json.JSONObject;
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
        JSONObject order = orders.placeOrder(false);
        orders.olo("POST", "/users/" + orders.authToken + "/faves", new JSONObject()
                .put("basketid", order.getString("basketid")).put("description", "Friday lunch"));
        FavoriteStoreActivity a = Robolectric.buildActivity(FavoriteStoreActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.favoritesRecyclerView);
        SignedInSession.await("the favourite row", () -> list.getChildCount() == 1);
        assertEquals("Friday lunch", ((TextView) list.getChildAt(0).findViewById(R.id.favoritesNameTextView)).getText().toString());
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        SignedInSession.await("the basket screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BasketActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String basketId = new PreferencesManager(a).getStringValue("BasketID");
        assertEquals(2, orders.olo("GET", "/baskets/" + basketId, null).getJSONArray("products").length());
    }
}
