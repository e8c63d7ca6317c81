/*
 * Tests an order's screens from the order history, running against orders that PlacedOrders sets
 * up before each test and stops after it. The first test opens a placed order's details and checks
 * its number, status, pickup layout and items. It then drives the Feedback, Save as Favorite and
 * Order Again actions, and the basket that Order Again starts, which must show one plain loading
 * dialog and close on back. The second test opens an item's "more" sheet, turns the phone, and
 * checks that the sheet still lists all three of the burger's choices.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    /**
     * Started per test; it places orders and answers raw requests through olo, which the first
     * test uses to read the basket on the server.
     */
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /** A past order opened from the order history shows its number, status and items, and orders again. */
    @Test
    public void showsPastOrderAndOrdersAgain() throws Exception {
        // The returned JSON holds the oloid and status the details screen is expected to show.
        JSONObject order = orders.placeOrder(false);
        RecentAndFovListScreen history = Robolectric.buildActivity(RecentAndFovListScreen.class).setup().get();
        RecyclerView recent = history.findViewById(R.id.recentListRecyclView);
        // Exactly one row is expected, because only the order just placed exists.
        SignedInSession.await("the order row", () -> recent.getChildCount() == 1);
        recent.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent in place, so the test can wait on it and then
        // take it with getNextStartedActivity.
        SignedInSession.await("the details screen", () -> shadowOf(history).peekNextStartedActivity() != null);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        // One tap opens the details once, though the seeded store has two metadata entries.
        OrderScreens.idle();
        // The first intent has already been taken, so a null here means the tap started no second
        // details screen.
        org.junit.Assert.assertNull(shadowOf(history).getNextStartedActivity());

        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        TextView number = a.findViewById(R.id.orderNumberValueTextView);
        // The number is filled in after the order loads, so an empty label means not loaded yet.
        SignedInSession.await("the order", () -> number.getText().length() > 0);
        assertEquals(order.getString("oloid"), number.getText().toString());
        assertEquals(order.getString("status"), ((TextView) a.findViewById(R.id.statusValueTextView)).getText().toString());
        // A pickup order shows no delivery blocks.
        org.junit.Assert.assertFalse(a.findViewById(R.id.deliveriesTextView).isShown());
        org.junit.Assert.assertFalse(a.findViewById(R.id.billingAddressTextView).isShown());
        RecyclerView contents = a.findViewById(R.id.contentListRecyclerView);
        // Two items are expected, the same count the reordered basket must hold below.
        assertEquals(2, contents.getAdapter().getItemCount());
        SignedInSession.await("the item rows", () -> contents.getChildCount() >= 1);
        RecyclerView burgerChoices = contents.getChildAt(0).findViewById(R.id.rv_choices);
        // The burger's three choices: two rows show, the rest is behind "View More".
        assertEquals(2, burgerChoices.getAdapter().getItemCount());

        // The actions are tapped through the words they show.
        RecyclerView actions = a.findViewById(R.id.actionsListRecyclerView);
        // Actions are found by their label text inside the actions list, so renaming a label
        // breaks the lookup.
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(actions, "Feedback"));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(actions, "Save as Favorite"));
        // Only the sheet's appearance is checked; no favourite name is entered or saved.
        SignedInSession.await("the favourite's name sheet", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(actions, "Order Again"));
        SignedInSession.await("the new basket", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent basketStart = shadowOf(a).getNextStartedActivity();
        assertEquals(BasketActivity.class.getName(), basketStart.getComponent().getClassName());
        // Order Again stores the new basket's id under "BasketID", and the server copy of that
        // basket must hold both items of the order.
        String basketId = new PreferencesManager(a).getStringValue("BasketID");
        assertEquals(2, orders.olo("GET", "/baskets/" + basketId, null).getJSONArray("products").length());

        // The basket is asked for once, after the store's menu: one loader, which closes.
        java.util.Set<android.app.Dialog> before = new java.util.HashSet<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class, basketStart).setup().get();
        TextView total = basket.findViewById(R.id.estimatedTotalValueTextView);
        SignedInSession.await("the basket's total", () -> total.getText().length() > 0);
        OrderScreens.idle();
        java.util.Set<android.app.Dialog> loading = new java.util.HashSet<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        loading.removeAll(before);
        // The exact-class comparison drops subclasses such as bottom sheets, leaving only plain
        // Dialog instances as loaders.
        loading.removeIf(d -> d.getClass() != android.app.Dialog.class);
        assertEquals(1, loading.size());
        // With exactly one dialog in the set, iterator().next() is that loader, and the wait ends
        // once it closes.
        SignedInSession.await("the loading closed", () -> !loading.iterator().next().isShowing());
        // Back leaves the basket (no alert of the older design is showing).
        basket.onBackPressed();
        // isFinishing is true only if back closed the basket instead of being held by a dialog.
        org.junit.Assert.assertTrue(basket.isFinishing());
    }

    /** An item's "more" sheet still shows the item's name, price and choices after the phone is turned. */
    @Test
    public void theMoreSheetKeepsItsItemWhenThePhoneIsTurned() throws Exception {
        orders.placeOrder(false);
        RecentAndFovListScreen history = Robolectric.buildActivity(RecentAndFovListScreen.class).setup().get();
        RecyclerView recent = history.findViewById(R.id.recentListRecyclView);
        SignedInSession.await("the order row", () -> recent.getChildCount() == 1);
        recent.getChildAt(0).performClick();
        // The details screen is kept as a controller so the helper below can put it through a
        // configuration change.
        ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, OrderScreens.nextStarted(history)).setup();
        RecyclerView contents = screen.get().findViewById(R.id.contentListRecyclerView);
        SignedInSession.await("the item rows", () -> contents.getChildCount() >= 1);
        // The helper is given the controller and the first item's choices list, and hands back the
        // sheet as it shows after the phone is turned.
        View sheet = OrderScreens.viewMoreSheetTurned(screen, contents.getChildAt(0).findViewById(R.id.rv_choices));
        // The sheet lists all three choices, while the row itself shows only two.
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.rv_choices)).getAdapter().getItemCount()); // the burger's three choices
    }
}
