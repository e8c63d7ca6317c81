/*
 * A Robolectric test that places an order, opens the confirmation screen for it, and follows Give
 * Feedback to FeedbackActivity. On that screen it picks the first option in the happy list, types
 * a message and submits. It then polls the fixture's record of the feedback until the message
 * appears, checks that the order id and the chosen option are in it, and waits for the screen to
 * close.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
public class FeedbackActivityTest {
    private PlacedOrders orders;

    @Before
    public void setUp() throws Exception {
        orders = PlacedOrders.start();
    }

    @After
    public void tearDown() {
        orders.stop();
    }

    /** Feedback given from the confirmation reaches the server with its order, category and message. */
    @Test
    public void sendsFeedbackForTheOrder() throws Exception {
        JSONObject order = orders.placeOrder(false);
        OrderPlacedActivity placed = Robolectric.buildActivity(OrderPlacedActivity.class, orders.placedIntent(order)).setup().get();
        placed.findViewById(R.id.giveFeedbackLayout).performClick();
        // Read with no wait: the test expects the click itself to have started the next screen.
        Intent next = shadowOf(placed).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ListView options = a.findViewById(R.id.happyFeedbackOptionRecyclerView);
        // getView with a null convertView builds a fresh row for item 0; the option is chosen by
        // clicking that row's container.
        View first = options.getAdapter().getView(0, null, options);
        first.findViewById(R.id.feedbackOptionContainerLinearLyout).performClick();
        ((EditText) a.findViewById(R.id.happyFeedbackMessageEditText)).setText("Hot and quick");
        a.findViewById(R.id.happyFeedbackSubmitButton).performClick();
        SignedInSession.await("the feedback", () -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so the fixture's exception is
                // rethrown unchecked.
                return orders.feedbackReceived().contains("Hot and quick");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String received = orders.feedbackReceived();
        // Matches the raw JSON text, so the order id must be sent as a quoted string under
        // "orderid".
        assertTrue(received, received.contains("\"orderid\":\"" + order.getString("id") + "\""));
        // The chosen option's text from the adapter must appear in what the server received.
        assertTrue(received, received.contains(options.getAdapter().getItem(0).toString()));
        SignedInSession.await("the screen to close on the reply", a::isFinishing); // the server holds it before the app reads the reply
    }
}
