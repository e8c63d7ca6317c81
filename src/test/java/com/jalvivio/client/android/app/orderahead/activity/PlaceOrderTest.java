package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A basket paid by a card on the split-payment screen: tip and place the order. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Pays the whole basket by one new card on the split screen: the review screen. */
    private PlaceOrderActivity toReview() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        CheckoutTest.enterCard(split, "4111111111111111", 12, Calendar.getInstance().get(Calendar.YEAR) + 2);
        return review(session, split);
    }

    /** Continues from the split screen and gives the phone number: the review screen, showing the server's total. */
    static PlaceOrderActivity review(OrderSession session, SplitPaymentActivity split) throws Exception {
        split.findViewById(R.id.continue_button).performClick();
        PhoneNumberActivity phone = CheckoutTest.next(split, PhoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.phoneNumberEditText)).setText("6175550123");
        phone.findViewById(R.id.continueTextView).performClick();
        PlaceOrderActivity place = CheckoutTest.next(phone, PlaceOrderActivity.class);
        TextView shown = place.findViewById(R.id.estimateTotalValueTextView);
        // The review may post a tip first: the total shown settles on the server's.
        SignedInSession.await("the order's total", () -> {
            try {
                return String.format("%.2f", session.basket().getDouble("total")).equals(shown.getText().toString().replaceAll("[^0-9.]", ""));
            } catch (Exception e) {
                return false;
            }
        });
        return place;
    }

    @Test
    public void aBasketPaidByOneCardIsPlaced() throws Exception {
        PlaceOrderActivity place = toReview();
        double total = session.basket().getDouble("total");
        // A member sees the order type under its label, and no guest sign-up password.
        assertEquals("Order Type", ((TextView) place.findViewById(R.id.orderTypeTitleTextView)).getText().toString());
        org.junit.Assert.assertFalse(place.findViewById(R.id.password).isShown());
        // The card's row says which card pays.
        assertEquals("Ending with ****1111", ((TextView) CheckoutTest.row(place.findViewById(R.id.placeOrderListView), R.id.detailsTitleTextView)).getText().toString());
        place.findViewById(R.id.placeOrderTextView).performClick();
        CheckoutTest.started(place, OrderPlacedActivity.class);
        JSONArray orders = session.orders();
        assertEquals(1, orders.length());
        // The placed basket is let go, so the next order starts a new one.
        assertEquals("", new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(place).getStringValue("BasketID"));
        assertEquals(total, orders.getJSONObject(0).getDouble("total"), 0.001);
    }

    /** Place Order tapped while offline: back online, the same button places the order. */
    @Test
    public void anOrderTappedWhileOfflineIsPlacedOnceOnline() throws Exception {
        PlaceOrderActivity place = toReview();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) place.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        place.findViewById(R.id.placeOrderTextView).performClick();
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        com.jalvivio.client.android.app.activity.AccountScreens.tap(place.findViewById(R.id.placeOrderTextView));
        CheckoutTest.started(place, OrderPlacedActivity.class);
        assertEquals(1, session.orders().length());
    }

    /** A delivery (dispatch) basket, its address and instructions set as the address screen sets them: the order keeps the instructions. */
    @Test
    public void aDeliveryKeepsItsInstructions() throws Exception {
        session.olo("PUT", "/baskets/" + session.basketId + "/dispatchaddress", new JSONObject()
                .put("streetaddress", "10 Tremont St").put("city", "Boston").put("zipcode", "02108").put("specialinstructions", "Ring twice"));
        PlaceOrderActivity place = toReview();
        assertEquals("Delivery", ((TextView) place.findViewById(R.id.orderTypeValueTextView)).getText().toString());
        assertEquals("Ring twice", ((TextView) place.findViewById(R.id.deliveryInstructionEditText)).getText().toString());
        place.findViewById(R.id.placeOrderTextView).performClick();
        CheckoutTest.started(place, OrderPlacedActivity.class);
        assertEquals("Ring twice", session.orders().getJSONObject(0).getJSONObject("deliveryaddress").getString("specialinstructions"));
    }

    @Test
    public void aBasketPaidInStoreIsPlacedWithoutACharge() throws Exception {
        SplitPaymentActivity split = CheckoutTest.toPayment(session);
        androidx.recyclerview.widget.RecyclerView list = split.findViewById(R.id.payment_list);
        ((EditText) CheckoutTest.row(list, R.id.coupon_edit_text)).setText("SAVE10");
        CheckoutTest.row(list, R.id.apply_coupon_text).performClick();
        SignedInSession.await("the coupon", () -> session.basketNow().optDouble("discount", 0) > 0);
        // Pay In Store is ticked once the coupon's reply has redone the split (its loader is gone).
        SignedInSession.await("the coupon row", () -> CheckoutTest.texts(list).contains("Applied(-$"));
        CheckoutTest.row(list, R.id.cash_text_layout).performClick();
        // The coupon's row keeps showing its discount once the rest is paid in store.
        String discount = String.format("%.2f", session.basket().getDouble("discount"));
        assertEquals("Applied(-$" + discount + ")", ((TextView) CheckoutTest.row(list, R.id.apply_coupon_text)).getText().toString());
        TextView balance = split.findViewById(R.id.balance_payable);
        SignedInSession.await("nothing left to pay", () -> balance.getText().toString().matches("\\$?0(\\.00)?"));
        PlaceOrderActivity place = review(session, split);
        place.findViewById(R.id.placeOrderTextView).performClick();
        CheckoutTest.started(place, OrderPlacedActivity.class);
        JSONObject order = session.orders().getJSONObject(0);
        String placed = "order " + order.getString("id");
        // No saved card behind the order and no stored value taken for it.
        assertEquals("", order.getString("billingaccountids"));
        assertTrue(session.server.state().ledger.stream().noneMatch(e -> "Payment".equals(e.type) && placed.equals(e.reference)));
    }

    @Test
    public void aTipFromTheReviewScreenGoesOnTheBasket() throws Exception {
        PlaceOrderActivity place = toReview();
        double before = session.basket().getDouble("total");
        place.findViewById(R.id.addTipTextView).performClick();
        android.content.Intent started = CheckoutTest.started(place, AddTipActivity.class);
        AddTipActivity tip = org.robolectric.Robolectric.buildActivity(AddTipActivity.class, started).setup().get();
        ((EditText) tip.findViewById(R.id.tipValueEditText)).setText("3.00");
        tip.findViewById(R.id.continueTextView).performClick();
        SignedInSession.await("the tip on the basket", () -> session.basketNow().optDouble("tip", 0) == 3.0);
        assertEquals(before + 3.0, session.basket().getDouble("total"), 0.001);
        CustomiseSession.returnResult(place, started, tip);
        // The card's row on the review shows the total with the tip, which the order charges it.
        String total = String.format("$%.2f", before + 3.0);
        androidx.recyclerview.widget.RecyclerView payments = place.findViewById(R.id.placeOrderListView);
        SignedInSession.await("the card's row", () -> CheckoutTest.row(payments, R.id.priceTextView) != null
                && total.equals(((TextView) CheckoutTest.row(payments, R.id.priceTextView)).getText().toString()));
    }
}
