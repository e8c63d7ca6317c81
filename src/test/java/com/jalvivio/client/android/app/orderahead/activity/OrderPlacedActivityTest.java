/*
 * Robolectric tests of the order confirmation screen. Each test places an order at the loopback
 * server through a fresh PlacedOrders fixture, builds OrderPlacedActivity from the intent the
 * fixture makes for that order, then reads its views or taps them. Replies from the server reach
 * the screen on the main looper, so the tests wait on them with SignedInSession.await rather than
 * reading views straight away. Some checks also ask the server directly, such as an order's status
 * or the saved favourites.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner gives each test a shadowed Android framework, so shadowOf can fake
 * location, started activities and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPlacedActivityTest {
    /**
     * Created anew before each test and stopped after it, so each test starts from its own
     * fixture.
     */
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the fixture is always stopped.
        orders.stop();
    }

    /** A delivered order's confirmation shows its number and type, and the delivery status is polled. */
    @Test
    public void showsOrderAndPollsDeliveryStatus() throws Exception {
        // Passing true gives a delivery order, as the "Delivery" type asserted below shows; false
        // gives a pickup order.
        JSONObject order = orders.placeOrder(true);
        ActivityController<OrderPlacedActivity> c = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup();
        OrderPlacedActivity a = c.get();
        assertEquals(order.getString("oloid"), ((TextView) a.findViewById(R.id.orderNumberValueTextView)).getText().toString());
        assertEquals("Delivery", ((TextView) a.findViewById(R.id.orderTypeValueTextView)).getText().toString());
        // Both lines of the order are listed at a phone's size.
        OrderScreens.layout(a);
        // The list binds its rows only once the screen is measured and laid out, so the layout
        // call above must come first or the count would be zero.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.placeOrderRecyclerView)).getChildCount());
        TextView status = a.findViewById(R.id.deliveriesServiceStatusValueTextView);
        SignedInSession.await("the first delivery status", () -> status.getText().toString().contains("Pending"));
        // 2 * 60 * 60_000 ms is 7,200,000 ms, two hours on the server's clock, which moves the
        // delivery on from Pending.
        orders.server.state().advanceClock(2 * 60 * 60_000L);
        // Pausing and resuming the screen makes it read the status again, as the wait below
        // expects.
        c.pause().resume();
        SignedInSession.await("the delivered status", () -> status.getText().toString().contains("Delivered"));
    }

    /** A picked-up order's confirmation shows no delivery words: no address, deliveries, instructions or charges it has not. */
    @Test
    public void showsPickupOrderWithoutDeliveryWords() throws Exception {
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(orders.placeOrder(false))).setup().get();
        for (int id : new int[] {R.id.billingAddressTextView, R.id.deliveriesTextView, R.id.deliveriesDriverNameTextView, R.id.deliveryInstructionTextView,
                R.id.discountTitleTextView, R.id.deliveryChargeTitleTextView, R.id.serviceFeeTextView}) {
            // The view's resource name is the failure message, so a failing run names the view
            // that showed.
            assertFalse(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
        // The total must still show, so the checks above do not pass merely because the whole
        // summary is hidden.
        assertTrue(a.findViewById(R.id.totalTitleTextView).isShown());
    }

    /** Cancelling asks first, cancels the order at the server and opens its details. */
    @Test
    public void cancelsOrder() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        ((android.view.View) OrderScreens.withText(a.getWindow().getDecorView(), "Cancel order").getParent()).performClick();
        // The clickable row is the parent of the "Cancel order" text, so the click above goes to
        // the parent; it opens the question whose yes answer is tapped here.
        a.findViewById(R.id.cancelAlertYesTextView).performClick();
        // peek leaves the intent in place; the next line takes it off the queue.
        SignedInSession.await("the details screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The cancel is checked at the server as well, not only on the screen.
        assertEquals("Canceled", orders.olo("GET", "/orders/" + order.getString("id"), null).getString("status"));
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        TextView status = details.findViewById(R.id.statusValueTextView);
        // The details screen loads the status from the server, so its text is filled in only after
        // a reply.
        SignedInSession.await("the cancelled status", () -> "Canceled".equals(status.getText().toString()));
    }

    /** Back while the cancel question shows keeps the confirmation open, with nothing started. */
    @Test
    public void backWhileAskingToCancelStaysOnTheConfirmation() throws Exception {
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(orders.placeOrder(false))).setup().get();
        ((android.view.View) OrderScreens.withText(a.getWindow().getDecorView(), "Cancel order").getParent()).performClick();
        // Back is pressed while the cancel question is still showing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Nothing was started, so back did not go on to cancel the order or open its details.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }

    /** Directions go from where the phone is to the store the order was placed at. */
    @Test
    public void opensDirectionsToStore() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on and given a fix before the tap, so the directions start from this
        // point.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.35);
        here.setLongitude(-71.05);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        ((android.view.View) OrderScreens.withText(a.getWindow().getDecorView(), "Directions").getParent()).performClick();
        Intent maps = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr is the simulated fix (42.35, -71.05); daddr is the place of the store the order
        // was placed at.
        assertTrue(maps.getDataString(), maps.getDataString().endsWith("saddr=42.35,-71.05&daddr=42.3576,-71.0604"));
    }

    /** A name typed on the confirmation saves the basket as a favourite. */
    @Test
    public void savesFavourite() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        EditText name = a.findViewById(R.id.nameOfFavTitleTextView);
        name.setText("Friday lunch");
        // The done action is what submits the typed name; setText alone saves nothing.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInSession.await("the favourite", () -> {
            try {
                // The request can fail while the save is still in flight, so an exception counts
                // as not saved yet.
                return orders.faves().toString().contains("Friday lunch");
            } catch (Exception e) {
                return false;
            }
        });
        // Exactly one favourite, so the name was saved once and not twice.
        assertTrue(orders.faves().length() == 1);
        // The dialog says so, on a button with its word (shown once the server's reply is read).
        SignedInSession.await("the saved dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.jalvivio.client.android.app.R.id.body) != null);
        android.view.View said = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's views use the app module's ids, not the order-ahead module's R.
        assertEquals("Your favorite has been saved.", ((TextView) said.findViewById(com.jalvivio.client.android.app.R.id.body)).getText().toString());
        assertEquals("OK", ((TextView) said.findViewById(com.jalvivio.client.android.app.R.id.okButton)).getText().toString());
    }
}
