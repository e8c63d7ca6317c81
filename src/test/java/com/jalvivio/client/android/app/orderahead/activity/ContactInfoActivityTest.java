/*
 * Drives a guest order from payment to placement. CheckoutTest.toPayment opens the split-payment
 * screen, where a card is entered before Continue opens the contact screen. The name, email and
 * phone entered there are read back from preferences on the place-order screen. The order is then
 * placed, and the server's copy of it must carry the basket's total.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A guest's contact details, asked for after the guest's payment on the split-payment screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {
    /**
     * A new session is started before each test and stopped after it; it serves the basket and the
     * server calls below.
     */
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(false);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aGuestsContactDetailsAreKeptAndTheOrderIsPlacedWithThem() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        // An expiry of December two years ahead keeps the card valid, unlike the expired card in
        // CheckoutTest.
        CheckoutTest.enterCard(split, "4111111111111111", 12, Calendar.getInstance().get(Calendar.YEAR) + 2);
        split.findViewById(R.id.continue_button).performClick();
        ContactInfoActivity contact = CheckoutTest.next(split, ContactInfoActivity.class);
        ((EditText) contact.findViewById(R.id.et_firstName)).setText("Ada");
        ((EditText) contact.findViewById(R.id.et_lastName)).setText("Guest");
        ((EditText) contact.findViewById(R.id.et_email)).setText("ada@example.com");
        EditText phone = contact.findViewById(R.id.et_phone);
        phone.setText("6175550123");
        // The field formats the digits as they are set: 6175550123 shows as (617) 555-0123.
        assertEquals("(617) 555-0123", phone.getText().toString());
        contact.findViewById(R.id.continueTextView).performClick();
        PlaceOrderActivity place = CheckoutTest.next(contact, PlaceOrderActivity.class);
        // The contact screen's values are kept under these preference keys, so the next screen can
        // read them back.
        PreferencesManager kept = new PreferencesManager(place);
        assertEquals("Ada Guest ada@example.com (617) 555-0123", kept.getStringValue("firstname") + " " + kept.getStringValue("lastname")
                + " " + kept.getStringValue("emailaddress") + " " + kept.getStringValue("contactnumber"));
        TextView shown = place.findViewById(R.id.estimateTotalValueTextView);
        // Placing the order waits until the screen has shown its total.
        SignedInSession.await("the order's total", () -> shown.getText().length() > 0);
        // The server takes a guest's order only with the guest's email address.
        double total = session.basket().getDouble("total");
        place.findViewById(R.id.placeOrderTextView).performClick();
        // The started OrderPlacedActivity carries the submitted order under "SubmitOrderArg"; its
        // id fetches the order from the server.
        SubmitOrder order = (SubmitOrder) CheckoutTest.started(place, OrderPlacedActivity.class).getSerializableExtra("SubmitOrderArg");
        // The totals are doubles, so they are compared within 0.001.
        assertEquals(total, session.olo("GET", "/orders/" + order.getId(), null).getDouble("total"), 0.001);
    }
}
