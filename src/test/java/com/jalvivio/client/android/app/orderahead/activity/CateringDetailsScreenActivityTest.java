package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Catering details are taken for a catering (Monkey-Media) restaurant picked from
 * the store list; an item with an extra ordered with them reaches the basket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class CateringDetailsScreenActivityTest {
    private OrderFlow order;

    @After
    public void tearDown() {
        FlagsOn.off();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        NewOrderActivity.storeLocalResponseList.clear();
        order.stop();
    }

    @Test
    public void aCateringOrderWithItsDetailsReachesTheBasket() throws Exception {
        lunchBoxInTheBasket();
    }

    /**
     * Later changes go out as the whole catering order: new details taken from the basket (15
     * guests), then the box deleted there; the basket shows the order as the server answers it.
     */
    @Test
    public void aCateringOrderChangedFromTheBasket() throws Exception {
        BasketActivity basket = lunchBoxInTheBasket();
        basket.findViewById(R.id.cateringOrderTypeDetailsLayout).performClick();
        CateringDetailsScreenActivity details = CheckoutTest.next(basket, CateringDetailsScreenActivity.class);
        ((EditText) details.findViewById(R.id.numberofGuest)).setText("15");
        details.findViewById(R.id.catering_details_continue_button).performClick();
        OrderScreens.await("the new details sent", details::isFinishing);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(basket);
        TextView guests = basket.findViewById(R.id.cateringGuestValueTextView);
        OrderScreens.await("15 guests", () -> guests.getText().toString().equals("15"));

        OrderScreens.layout(basket);
        basket.findViewById(R.id.cateringDeleteItemImageView).performClick();
        OrderScreens.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        TextView total = basket.findViewById(R.id.estimatedTotalValueTextView);
        OrderScreens.await("the box deleted", () -> total.getText().toString().equals("$0.00"));
        assertFalse(OrderScreens.shows(basket.getWindow().getDecorView(), "1 x Turkey Club Box"));
    }

    /** A second item, a Salad Box with two chips, joins the catering order: the menu offers both. */
    @Test
    public void aSecondItemJoinsTheCateringOrder() throws Exception {
        MenuActivity menu = lunchBoxAdded();
        HomeModifierActivity salad = item(menu, "Salad Box");
        StoreLocationAndCateringTest.dragToEnd(CustomiseSession.row(salad, "Chips").findViewById(R.id.valueProgressBar));
        salad.findViewById(R.id.addToOrderButton).performClick();
        TextView review = CheckoutTest.next(salad, MenuActivity.class).findViewById(R.id.reviewBasketTextView);
        OrderScreens.await("both items' total", () -> review.getText().toString().equals("Review Basket - $24.97"));
    }

    /** Checkout from the catering basket opens the review with the order's total and time (catering places no order there). */
    @Test
    public void aCateringBasketOpensItsReview() throws Exception {
        BasketActivity basket = lunchBoxInTheBasket();
        // the basket has read the store's disclaimers, which the review lists
        OrderScreens.await("the disclaimers", () -> basket.getSharedPreferences(baskettext.BasketKeys.getPreferencesName(), android.content.Context.MODE_PRIVATE)
                .contains(screentext.StringTable.getDisclaimersKey()));
        basket.findViewById(R.id.checkoutTextView).performClick();
        PlaceOrderActivity review = CheckoutTest.next(basket, PlaceOrderActivity.class);
        assertEquals("$13.28", ((TextView) review.findViewById(R.id.estimateTotalValueTextView)).getText().toString());
        assertEquals(((TextView) basket.findViewById(R.id.cateringDateTimeValueTextView)).getText().toString(),
                ((TextView) review.findViewById(R.id.orderTimeValueTextView)).getText().toString());
        assertFalse(review.findViewById(R.id.placeOrderTextView).isShown());
    }

    /** The catering details taken for 12 guests, a Turkey Club Box with two chips ordered: the basket. */
    private BasketActivity lunchBoxInTheBasket() throws Exception {
        MenuActivity after = lunchBoxAdded();
        TextView review = after.findViewById(R.id.reviewBasketTextView);
        review.performClick();
        BasketActivity basket = CheckoutTest.next(after, BasketActivity.class);
        OrderScreens.layout(basket);
        SaveMmBasket taken = Utils.retriveMmAddress();
        String time = taken.getPickupDate().replace('-', '/') + " " + taken.getPickupTime().split("-")[1];
        for (String shown : new String[] {"1 x Turkey Club Box", "2 Chips", "$13.28", time}) {
            assertTrue(shown, OrderScreens.shows(basket.getWindow().getDecorView(), shown));
        }
        assertEquals("12", ((TextView) basket.findViewById(R.id.cateringGuestValueTextView)).getText().toString());
        // The catering row's words sit on its bordered card (the list under it is dark).
        assertEquals(R.id.contentLayout, ((View) OrderScreens.withText(basket.getWindow().getDecorView(), "1 x Turkey Club Box").getParent()).getId());
        return basket;
    }

    /** The catering details taken for 12 guests, a Turkey Club Box with two chips added: the menu, offering the order. */
    private MenuActivity lunchBoxAdded() throws Exception {
        // The app built for the Monkey-Media provider with its catering on, instead of Olo.
        FlagsOn.on(R.bool.is_monkey_media_enabled, R.bool.is_monkey_media_catering_enabled);
        FlagsOn.set(false, R.bool.is_native_olo_enabled);
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        order.tapNearestStore(stores);
        // The list looks the store up with the catering provider, keeps the reply and opens catering.
        Intent start = OrderScreens.nextStarted(stores);
        assertEquals(CateringDetailsScreenActivity.class.getName(), start.getComponent().getClassName());
        CateringDetailsScreenActivity screen = Robolectric.buildActivity(CateringDetailsScreenActivity.class, start).setup().get();
        OrderScreens.idle();
        OrderScreens.layout(screen);
        RecyclerView types = screen.findViewById(R.id.recycler_view);
        assertEquals(2, types.getAdapter().getItemCount());
        assertTrue(OrderScreens.shows(screen.getWindow().getDecorView(), "Pick Up"));

        // Continue with one guest and no time: the pickup order asks for two guests and a pickup
        // time, not for a delivery time.
        ((EditText) screen.findViewById(R.id.numberofGuest)).setText("1");
        screen.findViewById(R.id.catering_details_continue_button).performClick();
        assertTrue(OrderScreens.shows(screen.getWindow().getDecorView(), "Please enter at least 2 guests."));
        assertTrue(OrderScreens.shows(screen.getWindow().getDecorView(), "Please choose a pickup time."));
        assertFalse(OrderScreens.shows(screen.getWindow().getDecorView(), "Please choose a delivery time."));

        // The date sheet's Apply (today) and the time sheet's Done (the first time slot).
        ((EditText) screen.findViewById(R.id.numberofGuest)).setText("12");
        screen.findViewById(R.id.deliverydate).performClick();
        OrderScreens.idle();
        tapWord(((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DateBottomSheet"))
                .getDialog().findViewById(R.id.tv_bottom_sheet_apply), "Apply");
        screen.findViewById(R.id.pickupTime).performClick();
        tapWord(screen.bottomsalutationDialog.findViewById(R.id.tvDone), "Done");
        screen.findViewById(R.id.catering_details_continue_button).performClick();

        Intent next = OrderScreens.nextStarted(screen);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ApiProvider.isMMProvider());
        SaveMmBasket taken = Utils.retriveMmAddress();
        assertNotNull(taken);
        assertEquals("12", taken.getNoOfGuest());
        assertEquals(new java.text.SimpleDateFormat("MM-dd-yyyy").format(new java.util.Date()), taken.getPickupDate());
        assertTrue(taken.getPickupTime(), taken.getPickupTime().matches("\\d\\d:\\d\\d [AP]M-\\d\\d:\\d\\d [AP]M"));
        assertEquals("31", taken.getServiceChannelid());
        assertEquals("5101", taken.getStoreId());

        // The menu opened for the catering order lists the catering menu.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        OrderScreens.await("the catering menu", () -> OrderScreens.shows(menu.getWindow().getDecorView(), "Boxed Lunches"));

        // Its lunch box, a Turkey Club Box with two chips (an extra), added to the order.
        HomeModifierActivity box = item(menu, "Lunch Box");
        CustomiseSession.row(box, "Turkey Club Box - $ 12.50").findViewById(R.id.modifierItemCheckBox).performClick();
        Intent extrasStart = CheckoutTest.started(box, CateringModifiersExtrasActivity.class);
        CateringModifiersExtrasActivity extras = Robolectric.buildActivity(CateringModifiersExtrasActivity.class, extrasStart).setup().get();
        OrderScreens.layout(extras);
        StoreLocationAndCateringTest.dragToEnd(CustomiseSession.row(extras, "Chips").findViewById(R.id.valueProgressBar));
        extras.findViewById(R.id.addItemButtonTextView).performClick();
        CustomiseSession.returnResult(box, extrasStart, extras);
        // the catering item's own add button shows on the screen the catering menu opens
        assertTrue(box.findViewById(R.id.addToOrderButton).isShown());
        // and it alone: the bottom bar's Add to order and Buy now (Olo's) and the customize button are not offered
        assertFalse(box.findViewById(R.id.addButton).isShown() || box.findViewById(R.id.buyNowButtonTextView).isShown()
                || box.findViewById(R.id.addItemButtonTextView).isShown());
        box.findViewById(R.id.addToOrderButton).performClick();

        // The server priced the new catering order (tax included); the menu offers it and the
        // basket shows the box, its chips, the guests and the pickup time.
        MenuActivity after = CheckoutTest.next(box, MenuActivity.class);
        TextView review = after.findViewById(R.id.reviewBasketTextView);
        OrderScreens.await("the basket's total", () -> review.isShown() && review.getText().toString().equals("Review Basket - $13.28"));
        return after;
    }

    /** The catering menu's Boxed Lunches, and this item's screen as its row opens it. */
    private static HomeModifierActivity item(MenuActivity menu, String name) throws Exception {
        ((View) OrderScreens.withText(menu.getWindow().getDecorView(), "Boxed Lunches").getParent()).performClick();
        MenuItemsActivity items = CheckoutTest.next(menu, MenuItemsActivity.class);
        OrderScreens.layout(items);
        CustomiseSession.row(items, name).findViewById(R.id.contentLayout).performClick();
        HomeModifierActivity item = CheckoutTest.next(items, HomeModifierActivity.class);
        OrderScreens.layout(item);
        return item;
    }

    /** Taps the sheet button that shows this word (the word sits in the button's layout). */
    private static void tapWord(TextView label, String word) {
        assertEquals(word, label.getText().toString());
        ((View) label.getParent()).performClick();
        OrderScreens.idle();
    }
}
