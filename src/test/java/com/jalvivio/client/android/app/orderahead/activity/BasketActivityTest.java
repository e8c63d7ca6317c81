package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.SignedInSession;
import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The basket screen over a basket of customised items the server holds. */
@RunWith(RobolectricTestRunner.class)
public class BasketActivityTest {
    private OrderSession session;

    @Before
    public void setUp() throws Exception {
        session = OrderSession.start(false);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static String shownTotal(BasketActivity basket) {
        return ((TextView) basket.findViewById(R.id.estimatedTotalValueTextView)).getText().toString().replaceAll("[^0-9.]", "");
    }

    @Test
    public void basketShowsTheServersTotals() throws Exception {
        BasketActivity basket = session.openBasket();
        JSONObject server = session.basket();
        assertEquals(server.toString(), String.format("%.2f", server.getDouble("total")), shownTotal(basket));
    }

    /** Back leaves the basket: none of its pop-ups (location, curbside, coupon removal) shows unasked. */
    @Test
    public void backLeavesTheBasket() throws Exception {
        BasketActivity basket = session.openBasket();
        basket.onBackPressed();
        assertTrue(basket.isFinishing());
    }

    /** At a phone's size the basket scrolls and lists every line; a pickup basket shows no address. */
    @Test
    public void everyLineIsListedAndAPickupBasketShowsNoAddress() throws Exception {
        BasketActivity basket = session.openBasket();
        OrderScreens.layout(basket);
        RecyclerView items = basket.findViewById(R.id.itemRecyclerView);
        assertEquals(session.basket().getJSONArray("products").length(), items.getChildCount());
        assertFalse(basket.findViewById(R.id.streetBuildingTextView).isShown());
    }

    /** On a phone set to a language writing a decimal comma, the basket lists its lines with their prices. */
    @Test
    public void aBasketIsListedWhereTheLanguageWritesADecimalComma() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BasketActivity basket = session.openBasket();
            OrderScreens.layout(basket);
            RecyclerView items = basket.findViewById(R.id.itemRecyclerView);
            assertEquals(session.basket().getJSONArray("products").length(), items.getChildCount());
            String price = ((TextView) CheckoutTest.row(items, R.id.itemPriceTextView)).getText().toString();
            assertTrue(price, price.startsWith("$13"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** The basket's text "View more" sheet shows the same name, price and choices after the phone is turned. */
    @Test
    public void theTextViewMoreSheetKeepsItsWordsWhenThePhoneIsTurned() throws Exception {
        ActivityController<BasketActivity> screen = session.basketScreen();
        screen.get().showViewMoreBottomSheet("1 x Loopback Burger", "$13.50", "Brioche bun, Bacon, Crispy");
        ShadowLooper.idleMainLooper();
        String shown = CheckoutTest.texts(OrderScreens.dialogView(screen.get()));
        assertTrue(shown, shown.contains("Loopback Burger") && shown.contains("Crispy"));
        screen.recreate(); // as turning the phone re-creates the screen and its sheet
        OrderScreens.idle();
        assertEquals(shown, CheckoutTest.texts(OrderScreens.dialogView(screen.get())));
    }

    /** A line's "View more" sheet still shows the line's name, price and choices after the phone is turned. */
    @Test
    public void theViewMoreSheetKeepsItsLineWhenThePhoneIsTurned() throws Exception {
        ActivityController<BasketActivity> screen = session.basketScreen();
        RecyclerView choices = (RecyclerView) CheckoutTest.row(screen.get().findViewById(R.id.itemRecyclerView), R.id.rv_choices);
        View sheet = OrderScreens.viewMoreSheetTurned(screen, choices);
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.rv_choices)).getAdapter().getItemCount());
    }

    private static Dialog applyCoupon(BasketActivity basket, String code) {
        com.jalvivio.client.android.app.activity.AccountScreens.tap(OrderScreens.withText(basket.getWindow().getDecorView(), "Have a coupon?")); // the row, through its words
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the coupon sheet opens", sheet.isShowing() && sheet.findViewById(R.id.couponEditText) != null);
        ((EditText) sheet.findViewById(R.id.couponEditText)).setText(code);
        sheet.findViewById(R.id.tvapply).performClick();
        return sheet;
    }

    /** A refused coupon leaves the redeem prompt when the basket is shown again; a good one is applied, removed through the row's delete icon and replaced. */
    @Test
    public void couponFromTheSheetIsAppliedAndTheTotalFollows() throws Exception {
        // Under FIVEOFF's $20 minimum (the burger alone) the words say it was not applied, and no coupon is held.
        String garden = session.basket().getJSONArray("products").getJSONObject(1).getString("id");
        session.olo("DELETE", "/baskets/" + session.basketId + "/products/" + garden, null);
        BasketActivity small = session.openBasket();
        Dialog under = applyCoupon(small, "FIVEOFF");
        TextView words = under.findViewById(R.id.tv_coupon_error);
        SignedInSession.await("the minimum's refusal", () -> words.isShown() && words.getText().toString().contains("$20.00"));
        assertTrue(words.getText().toString(), words.getText().toString().contains("not applied"));
        assertTrue(session.basket().isNull("coupon"));
        under.dismiss();
        assertEquals("Redeem", ((TextView) small.findViewById(R.id.couponRedeemTextView)).getText().toString());
        session.olo("POST", "/baskets/" + session.basketId + "/products", new JSONObject().put("productid", 4002).put("quantity", 2).put("options", ""));
        Dialog refused = applyCoupon(session.openBasket(), "NOSUCH1");
        SignedInSession.await("the refusal", () -> refused.findViewById(R.id.tv_coupon_error).isShown());
        refused.dismiss();
        BasketActivity basket = session.openBasket();
        TextView coupon = basket.findViewById(R.id.couponRedeemTextView);
        assertEquals("Redeem", coupon.getText().toString());
        double before = session.basket().getDouble("total");
        applyCoupon(basket, "SAVE10");
        SignedInSession.await("the coupon", () -> session.basketNow().optDouble("discount", 0) > 0);
        JSONObject server = session.basket();
        SignedInSession.await("the new total", () -> shownTotal(basket).equals(String.format("%.2f", server.optDouble("total"))));
        assertTrue(server.getDouble("total") < before);
        assertEquals("SAVE10", coupon.getText().toString());
        // The row's delete icon removes it, after which another code can be applied.
        View delete = basket.findViewById(R.id.deleteCouponAlertDeleteImageView);
        assertTrue("the row's delete icon shows", delete.isShown());
        com.jalvivio.client.android.app.activity.AccountScreens.tap(delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        SignedInSession.await("the coupon removed", () -> session.basketNow().isNull("coupon"));
        SignedInSession.await("the total back", () -> shownTotal(basket).equals(String.format("%.2f", before)));
        assertEquals("Redeem", coupon.getText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the row takes taps a second after the last
        applyCoupon(basket, "FIVEOFF");
        SignedInSession.await("the other coupon", () -> session.basketNow().optJSONObject("coupon") != null);
        assertEquals("FIVEOFF", session.basket().getJSONObject("coupon").getString("couponcode"));
    }

    @Test
    public void anUpsellItemPickedAtCheckoutJoinsTheBasket() throws Exception {
        BasketActivity basket = session.openBasket();
        int lines = session.basket().getJSONArray("products").length();
        basket.findViewById(R.id.checkoutTextView).performClick();
        MayWeSuggestActivity suggest = CheckoutTest.next(basket, MayWeSuggestActivity.class);
        RecyclerView items = suggest.findViewById(R.id.itemsRecyclerView);
        // Every item offered can be added as the upsell's form sends it (an id and a quantity).
        CheckoutTest.row(items, R.id.plusButtonImageView); // lays out every row
        int offered = items.getAdapter().getItemCount();
        for (int i = 0; i < offered; i++) {
            items.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.plusButtonImageView).performClick();
        }
        suggest.findViewById(R.id.continueButtonTextView).performClick();
        CheckoutTest.next(suggest, BasketActivity.class);
        assertEquals(lines + offered, session.basket().getJSONArray("products").length());
    }

    @Test
    public void aQuantityChangedFromTheBasketReachesTheServerAndTheShownTotal() throws Exception {
        BasketActivity basket = session.openBasket();
        CheckoutTest.row(basket.findViewById(R.id.itemRecyclerView), R.id.editItemImageView); // lays out every row
        CustomiseSession.row(basket, "2 x Garden Burger").findViewById(R.id.editItemImageView).performClick();
        HomeModifierActivity item = CheckoutTest.next(basket, HomeModifierActivity.class);
        SignedInSession.await("the product", () -> CheckoutTest.texts(item.getWindow().getDecorView()).contains("Black bean patty"));
        item.findViewById(R.id.minusButtonImageView1).performClick();
        item.findViewById(R.id.addButton).performClick();
        BasketActivity after = CheckoutTest.next(item, BasketActivity.class);
        JSONObject server = session.basket();
        assertEquals(server.toString(), 1, server.getJSONArray("products").getJSONObject(1).getInt("quantity"));
        SignedInSession.await("the new total", () -> shownTotal(after).equals(String.format("%.2f", server.optDouble("total"))));
    }

    @Test
    public void anItemRemovedFromTheBasketLeavesTheServersBasket() throws Exception {
        BasketActivity basket = session.openBasket();
        int lines = session.basket().getJSONArray("products").length();
        View delete = CheckoutTest.row(basket.findViewById(R.id.itemRecyclerView), R.id.deleteItemImageView);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        // The prompt asks about the line, not about an address.
        assertFalse(CheckoutTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("address"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        SignedInSession.await("the line removed", () -> session.basketNow().optJSONArray("products").length() == lines - 1);
        JSONObject server = session.basket();
        SignedInSession.await("the new total", () -> shownTotal(basket).equals(String.format("%.2f", server.optDouble("total"))));
    }
}
