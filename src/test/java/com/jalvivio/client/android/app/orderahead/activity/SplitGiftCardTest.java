package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** A basket split between a gift card and a new card on the split-payment screen. */
@RunWith(RobolectricTestRunner.class)
public class SplitGiftCardTest {
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 2;
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
        OrderSession.nameGiftCardScheme(session.server, SplitPaymentActivity.GIFT_CARD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Enters a gift card and its PIN on the sheet the split screen opens, until the list shows the card. */
    private static void enterGiftCard(SplitPaymentActivity split, String number, String pin) throws Exception {
        RecyclerView list = split.findViewById(R.id.payment_list);
        CheckoutTest.row(list, R.id.add_gift_card).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_giftcard_number)).setText(number);
        sheet.findViewById(R.id.tx_continue_btn).performClick();
        EditText pinField = sheet.findViewById(R.id.et_giftcard_pin);
        SignedInSession.await("the PIN field", () -> pinField.getVisibility() == View.VISIBLE);
        // The sheet says what it waits for.
        assertEquals(split.getString(R.string.s27_hint_giftcard_pin), String.valueOf(pinField.getHint()));
        pinField.setText(pin);
        sheet.findViewById(R.id.tx_continue_btn).performClick();
        SignedInSession.await("the gift card's row", () -> CheckoutTest.row(list, R.id.card_amount_text) != null
                && CheckoutTest.texts(list).contains("x-" + number.substring(12)));
    }

    /** The amount the review screen shows in the first row of one of its payment lists. */
    static double paid(PlaceOrderActivity place, int list) throws InterruptedException {
        RecyclerView rows = place.findViewById(list);
        SignedInSession.await("the paid amount", () -> CheckoutTest.row(rows, R.id.priceTextView) != null);
        return Double.parseDouble(((TextView) CheckoutTest.row(rows, R.id.priceTextView)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    @Test
    public void aBasketSplitBetweenAGiftCardAndANewCardIsPlaced() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        enterGiftCard(split, "6000190000000015", "4321");
        CheckoutTest.enterCard(split, "4111111111111111", 12, YEAR);
        PlaceOrderActivity place = PlaceOrderTest.review(session, split);
        double total = session.basket().getDouble("total");
        double gift = paid(place, R.id.appliedgiftCardsRecycerView);
        assertEquals(total, gift + paid(place, R.id.placeOrderListView), 0.001);
        place.findViewById(R.id.placeOrderTextView).performClick();
        CheckoutTest.started(place, OrderPlacedActivity.class);
        JSONObject order = session.orders().getJSONObject(0);
        assertEquals(total, order.getDouble("total"), 0.001);
        // The gift card paid its part; the new card, saved on file, the rest.
        assertEquals(25.00 - gift, session.server.state().storedValue("6000190000000015").doubleValue(), 0.001);
        assertFalse(order.getString("billingaccountids").isEmpty());
    }

    /** The gift card's amount field reads a typed amount out in words; a point typed first is no amount yet. */
    @Test
    public void aPointTypedFirstIntoTheGiftCardAmountIsTaken() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        enterGiftCard(split, "6000190000000015", "4321");
        EditText amount = (EditText) CheckoutTest.row(split.findViewById(R.id.payment_list), R.id.card_amount_text);
        amount.setText(".");
        amount.setText(".5");
        assertTrue(String.valueOf(amount.getContentDescription()), String.valueOf(amount.getContentDescription()).contains("0 Dollars and 50 cents"));
    }

    /** An amount typed into the selected gift card's row is what it pays, the rest is left to pay; leaving the field shows it in cents. */
    @Test
    public void anAmountTypedForTheGiftCardLeavesTheRestToPay() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        enterGiftCard(split, "6000190000000015", "4321");
        RecyclerView list = split.findViewById(R.id.payment_list);
        EditText amount = (EditText) CheckoutTest.row(list, R.id.card_amount_text);
        amount.requestFocus();
        amount.setText("5");
        assertEquals(String.format("%.2f", session.basket().getDouble("total") - 5),
                ((TextView) split.findViewById(R.id.balance_payable)).getText().toString());
        amount.clearFocus();
        assertEquals("5.00", ((TextView) CheckoutTest.row(list, R.id.card_amount_text)).getText().toString());
    }

    @Test
    public void aGiftCardWithoutBalanceIsRefused() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        enterGiftCard(split, "6000190000000023", "8765");
        CheckoutTest.enterCard(split, "4111111111111111", 12, YEAR);
        split.findViewById(R.id.continue_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CheckoutTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(split.getString(R.string.manual_zero_alert)));
        assertNull(shadowOf(split).getNextStartedActivity());
    }
}
