/*
 * Tests the payment-options screen reached from the basket's checkout, with is_open_dining_enabled
 * switched on by FlagsOn against an OrderSession's basket. setUp switches the flag on before
 * starting the session; tearDown turns the flags off, puts ApiProvider back on OlO and stops the
 * session. Totals are compared as two-decimal text, with every character but digits and dots
 * stripped from the screen's text, so "$12.50" compares as "12.50".
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.ReferFriendActivityDesign1Test;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Open Dining payment screen, opened from the basket's checkout with Open Dining on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class PaymentOptionActivityTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        FlagsOn.on(R.bool.is_open_dining_enabled);
        session = OrderSession.start(false);
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        session.stop();
    }

    @Test
    public void payingAtTheStoreGoesOnWithTheBasketsTotal() throws Exception {
        BasketActivity basket = session.openBasket();
        basket.findViewById(R.id.checkoutTextView).performClick();
        PaymentOptionActivity options = CheckoutTest.next(basket, PaymentOptionActivity.class);
        // The expected total comes from the server's basket, formatted to two decimals.
        String total = String.format("%.2f", session.basket().getDouble("total"));
        TextView payable = options.findViewById(R.id.valuePayableTotalTextView);
        assertEquals(total, payable.getText().toString().replaceAll("[^0-9.]", ""));
        RecyclerView grid = options.findViewById(R.id.paymentOptionRecyclerView);
        // Row 0 of the options grid is the pay-at-store option.
        ReferFriendActivityDesign1Test.tap(grid, ReferFriendActivityDesign1Test.row(grid, 0));
        // Open Dining offers paying at the store; the phone number screen gets that payment of the whole total.
        Intent next = CheckoutTest.started(options, PhoneNumberActivity.class);
        // The SinglePaymentDetails extra is JSON array text; its first element is the one payment.
        JSONObject cash = new JSONArray(next.getStringExtra("SinglePaymentDetails")).getJSONObject(0);
        assertEquals("cash", cash.getString("billingmethod"));
        assertEquals(total, String.format("%.2f", cash.getDouble("amount")));
    }

    /** A tip with cents counts whole in the payable total. */
    @Test
    public void aTipWithCentsCountsInThePayableTotal() throws Exception {
        // The 2.50 tip is put on the basket before it is opened, so the server's total already
        // includes it and the screen must show it to the cent rather than dropping the .50.
        session.olo("PUT", "/baskets/" + session.basketId + "/tip", new JSONObject().put("amount", 2.5));
        BasketActivity basket = session.openBasket();
        basket.findViewById(R.id.checkoutTextView).performClick();
        PaymentOptionActivity options = CheckoutTest.next(basket, PaymentOptionActivity.class);
        TextView payable = options.findViewById(R.id.valuePayableTotalTextView);
        assertEquals(String.format("%.2f", session.basket().getDouble("total")), payable.getText().toString().replaceAll("[^0-9.]", ""));
    }

    /** A basket's Open Dining coupon without an amount (a percent coupon) reads as no amount. */
    @Test
    public void aCouponWithoutAnAmountLeavesTheBasketReadable() throws Exception {
        // The provider is switched so CreateBasketJSON.fromJSON reads the reply's coupons the
        // OPENDINING way; the coupon has a percent but no amount, so its discount must read
        // exactly 0.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        JSONObject reply = session.basket().put("active_coupons", new JSONArray().put(new JSONObject().put("code", "TENOFF").put("percent", 10)));
        assertEquals(0, com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON.fromJSON(reply).getCoupons().get(0).getDiscount(), 0);
    }
}
