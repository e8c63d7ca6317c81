/*
 * Robolectric tests of the home screen, started by an intent whose action is the package name plus
 * ".HomeActivity", with each test running against a session signed in during setUp and stopped in
 * tearDown. The first test waits for the points label, recomputes the expected total from the
 * API's point balances, then checks the tile count and which screen each of several tiles starts.
 * The second saves basket state and binds a one-tile adapter to check the basket icon. The third
 * opens the home with no active network, restores the network and cycles the activity's lifecycle,
 * then waits for the balance to load.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.activity.TransactionHistoryDesign1;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** The design-one home, opened by its action as the sign-in screens open it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Created before each test and stopped after it, so no test sees another's sign-in; tests read
     * its context for the package name and system services.
     */
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.start("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeShowsTheAccountsPointsAndItsTilesOpenTheirScreens() throws Exception {
        // setup() drives the activity through create, start and resume before get() hands it back.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(session.context.getPackageName() + ".HomeActivity")).setup().get();
        TextView points = home.findViewById(R.id.homePointsTextView);
        // The balance loads after the screen is up, so the test polls until the label takes the
        // "Points:" form rather than reading it straight away.
        SignedInSession.await("the balance", () -> points.getText().toString().startsWith("Points:"));

        // The expected value comes from the same API object the app uses, so both sides read the
        // same account.
        AccountInformation account = AppUtil.sPxAPI.getAccountInformation(session.context);
        BigDecimal expected = BigDecimal.ZERO;
        // Sums every point balance of the account; for example, balances of 120 and 30.50 give
        // 150.50.
        for (Balance balance : account.getPointBalances()) expected = expected.add(balance.getBalance());
        // stripTrailingZeros drops the scale, so 150.50 is expected as "Points: 150.5", and
        // toPlainString keeps 100 as "100" rather than "1E+2".
        assertEquals("Points: " + expected.stripTrailingZeros().toPlainString(), points.getText().toString());

        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        // Measuring and laying out at 1080x1920 gives the list a size, so it has view holders to
        // return for the positions looked up below.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // Exactly twelve tiles are expected, and the positions used below count on that order.
        assertEquals(12, tiles.getAdapter().getItemCount());
        // Recent orders, favourites and reward dollars each have a tile (the ninth to eleventh).
        Class<?>[] pages = {RecentOrdersActivity.class, FavoriteStoreActivity.class, RewardActivity.class};
        // Position 8 + i pairs each tile with pages[i]; for example, i = 1 taps position 9 and
        // expects FavoriteStoreActivity.
        for (int i = 0; i < pages.length; i++) {
            // Scrolling alone binds nothing; the layout after it binds the holder at the new
            // position so it is not null when fetched.
            tiles.scrollToPosition(8 + i);
            tiles.layout(0, 0, 1080, 1920);
            tiles.findViewHolderForAdapterPosition(8 + i).itemView.findViewById(R.id.optionsLayout).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own tap started.
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The tile list orders "transactionhistory" fifth: its button opens the history screen.
        tiles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.optionsLayout).performClick();
        // The loop has already taken the three earlier intents, so this one is the intent started
        // by the fifth tile.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TransactionHistoryDesign1.class.getName(), started.getComponent().getClassName());
        // Only checks that the home's layout contains the card number view; its text is not
        // checked.
        assertTrue(((TextView) home.findViewById(R.id.card_number_txt) != null));
    }

    /** A basket page's tile shows the full basket while a basket is kept (its id, store and items saved). */
    @Test
    public void aBasketTileShowsTheFullBasketWhileABasketIsKept() throws Exception {
        // The basket id, store id and product count saved next are the state that makes a basket
        // tile show as full.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(session.context.getPackageName() + ".HomeActivity")).setup().get();
        home.saveBasketID("4242");
        new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(home).setStringValue("StoreId", "5101");
        com.jalvivio.client.android.app.orderahead.helper.Utils.saveBasketProductListCount(home, 1);
        // Called before GetInstance, which is then given a list holding only a basket tile, so
        // position 0 below is that tile.
        HomeActivity.clearHomeAdapter();
        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        tiles.setAdapter(com.jalvivio.client.android.app.orderahead.adapter.HomeContentGridAdapter.GetInstance(home, 1080, 1920,
                java.util.Collections.singletonList(new HomeActivity.HomeContentInfo("basket", "Basket", "", "", "")), null, "", "", ""));
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        android.widget.ImageView icon = tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentImageView);
        // The icon is compared by the resource id its drawable was created from, not by its
        // pixels.
        assertEquals(R.drawable.home_full_basket_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Opened offline, the home reads the account's balances when the member comes back to it online. */
    @Test
    public void openedOfflineTheHomeReadsTheBalancesWhenReturnedToOnline() throws Exception {
        // The current network info is kept so it can be put back after the offline part of the
        // test.
        ConnectivityManager connectivity = (ConnectivityManager) session.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device read as offline while the home starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(session.context.getPackageName() + ".HomeActivity")).setup();
        TextView points = controller.get().findViewById(R.id.homePointsTextView);
        // This condition is always true, so the wait demands nothing of the screen; the offline
        // check on the label comes next.
        SignedInSession.await("the home", () -> true);
        assertFalse(points.getText().toString().startsWith("Points:"));

        // The network comes back while the activity is still resumed; the label is not expected to
        // change until the lifecycle runs again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Pause, stop, restart, start and resume imitate leaving the home and coming back to it,
        // which is the path on which the balance should be read.
        controller.pause().stop().restart().start().resume();
        SignedInSession.await("the balance", () -> points.getText().toString().startsWith("Points:"));
    }
}
