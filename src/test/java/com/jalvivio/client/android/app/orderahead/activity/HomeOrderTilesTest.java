package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's order-ahead tiles (recent orders, favourites) for a member signed in on the screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderTilesTest {
    private OrderFlow order;

    @After
    public void tearDown() {
        order.stop();
    }

    /** The home's tile at this position, tapped: the screen it starts, once built. */
    private static <T extends Activity> T tapTile(HomeActivity home, int position, Class<T> page) {
        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        tiles.scrollToPosition(position);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.optionsLayout).performClick();
        Intent next = OrderScreens.nextStarted(home);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** The rows a screen's list binds, laid out as a phone shows them. */
    private static RecyclerView rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        OrderScreens.layout(screen);
        return list;
    }

    /**
     * Signed in on the sign-in screen, the member's earlier order and favourite show on the home's
     * Recent Orders and Favorites tiles: the order-ahead user is the one the sign-in's token names.
     */
    @Test
    public void aMemberSignedInOnTheScreenFindsTheirOrderAndFavouriteFromTheHome() throws Exception {
        order = OrderFlow.signedInOnTheScreen();
        PlacedOrders.newViewModelFactory();
        PlacedOrders.ofMember(order.server, TokenInfoManager.getInstance().getAccessToken()).placeFavourite();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, order.home).setup().get();
        OrderScreens.await("the member's order-ahead user", () -> Utils.isAuthTokenAvailable(home));

        RecentOrdersActivity recent = tapTile(home, 8, RecentOrdersActivity.class);
        OrderScreens.await("the order", () -> rows(recent, R.id.recentOrderRecyclerView).getChildCount() == 1);
        assertEquals("LOOPBACK GRILL DOWNTOWN", ((TextView) rows(recent, R.id.recentOrderRecyclerView).getChildAt(0)
                .findViewById(R.id.storeNameTextView)).getText().toString());
        FavoriteStoreActivity faves = tapTile(home, 9, FavoriteStoreActivity.class);
        OrderScreens.await("the favourite", () -> OrderScreens.withText(faves.getWindow().getDecorView(), "Friday lunch") != null);
    }
}
