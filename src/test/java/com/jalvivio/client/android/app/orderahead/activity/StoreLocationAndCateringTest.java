package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** A store's location screen, opened from the store list, and the catering extras screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlagsOn.class)
public class StoreLocationAndCateringTest {
    private OrderFlow order;
    private CustomiseSession session;

    @After
    public void tearDown() {
        FlagsOn.off();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        NewOrderActivity.storeLocalResponseList.clear();
        if (session != null) session.stop();
        else order.stop();
    }

    @Test
    public void theLocationScreenStartsAnOrderAtItsStore() throws Exception {
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        RecyclerView list = OrderFlow.search(stores, "02108");
        OrderScreens.pause();
        list.getChildAt(0).findViewById(R.id.locationIconLinearLayout).performClick();
        Intent start = CheckoutTest.started(stores, LocationInfoActivity.class);
        LocationInfoActivity info = Robolectric.buildActivity(LocationInfoActivity.class, start).setup().get();
        Store store = (Store) start.getSerializableExtra("store");

        // The map's marker window (drawn by Play services, which can't run here) hands its tap to this.
        info.fetchRestaurantStoreNumber(store);
        OrderScreens.await("the time sheet", () -> OrderScreens.dialogView(info) != null);
        String basketId = info.getBasketId();
        assertNotNull(basketId);
        assertEquals(5101, order.basket(basketId).getLong("vendorid"));
    }

    /**
     * With Olo and catering both on, a store picked from the list opens its menu for the store's
     * restaurant, whose order types offer catering; Catering asks for the catering details, whose
     * date sheet shows the day wheels alone (its Apply reads them): the day picked there is taken.
     */
    @Test
    public void withOloAndCateringTheMenuOffersCatering() throws Exception {
        FlagsOn.on(R.bool.is_monkey_media_enabled, R.bool.is_monkey_media_catering_enabled);
        order = OrderFlow.signedIn();
        NewOrderActivity stores = order.choosePickup();
        order.tapNearestStore(stores);
        Intent start = OrderScreens.nextStarted(stores);
        assertEquals("5101", start.getStringExtra("storeId"));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, start).setup().get();
        OrderScreens.await("the order types", () -> {
            OrderScreens.layout(menu);
            return OrderScreens.withText(menu.getWindow().getDecorView(), "Catering") != null;
        });
        OrderScreens.pause();
        ((android.view.View) OrderScreens.withText(menu.getWindow().getDecorView(), "Catering").getParent()).performClick();
        Intent details = CheckoutTest.started(menu, CateringDetailsScreenActivity.class);
        assertTrue(details.getBooleanExtra("navigate_from_menu_screen", false));
        CateringDetailsScreenActivity screen = Robolectric.buildActivity(CateringDetailsScreenActivity.class, details).setup().get();
        screen.findViewById(R.id.deliverydate).performClick();
        OrderScreens.idle();
        android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DateBottomSheet")).getDialog();
        assertFalse(sheet.findViewById(R.id.ageDatePicker).isShown());
        // another day of this month's wheel: tomorrow, or yesterday on a month's last day
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate picked = today.plusDays(today.getDayOfMonth() < today.lengthOfMonth() ? 1 : -1);
        android.view.ViewGroup days = (android.view.ViewGroup) ((android.view.ViewGroup) sheet.findViewById(R.id.datepicker)).getChildAt(1);
        OrderScreens.withText(days, String.valueOf(picked.getDayOfMonth())).performClick();
        ((android.view.View) sheet.findViewById(R.id.tv_bottom_sheet_apply).getParent()).performClick();
        assertEquals(picked.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy")),
                ((android.widget.TextView) screen.findViewById(R.id.deliverydate)).getText().toString());
    }

    /** Delivery ordered from a store's location screen: the address typed on the order-type screen reaches the basket. */
    @Test
    public void theLocationScreenDeliversToTheAddress() throws Exception {
        order = OrderFlow.signedIn();
        ActivityController<NewOrderActivity> list = Robolectric.buildActivity(NewOrderActivity.class,
                OrderScreens.nextStarted(PickupOrCurbsideTest.deliverTo("10 Tremont St", "Boston", "02108"))).setup();
        NewOrderActivity stores = list.get();
        RecyclerView rows = stores.findViewById(R.id.locationRecyclerView);
        OrderScreens.await("the stores near the address", () -> rows.getAdapter().getItemCount() > 0);
        OrderScreens.idle();
        OrderScreens.pause();
        OrderScreens.layout(stores);
        rows.getChildAt(0).findViewById(R.id.locationIconLinearLayout).performClick();
        Intent start = CheckoutTest.started(stores, LocationInfoActivity.class);
        list.pause().stop();
        LocationInfoActivity info = Robolectric.buildActivity(LocationInfoActivity.class, start).setup().get();
        int baskets = order.server.orderAhead().olo().baskets.size();
        info.fetchRestaurantStoreNumber((Store) start.getSerializableExtra("store"));
        PickupOrCurbsideTest.asapToTheMenu(info);
        // the address goes onto the basket beside the menu's start, not before it
        OrderScreens.await("the address on the basket", () -> {
            try {
                return order.basket(info.getBasketId()).optJSONObject("deliveryaddress") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("10 Tremont St", order.basket(info.getBasketId()).getJSONObject("deliveryaddress").getString("streetaddress"));
        OrderScreens.idle();
        // one tap on the store (Downtown: "dinein", "curbside") makes one basket
        assertEquals(baskets + 1, order.server.orderAhead().olo().baskets.size());
    }

    /** A catering item's screen, as the catering menu (its pick-up order guide's) opens it. */
    private HomeModifierActivity cateringItem(String name) throws Exception {
        session = CustomiseSession.start();
        FlagsOn.on(R.bool.is_monkey_media_enabled, R.bool.is_monkey_media_catering_enabled, R.bool.is_new_menu_defaulting_enable);
        // As the catering details leave the app: the catering provider, its pick-up order guide's menu.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
        Intent start = new Intent(session.context, MenuItemsActivity.class).putExtra("category",
                MenuJSON.fromJSON(session.olo("GET", "/restaurants/701/menu", null), "mobile-app").getCategories().get(0));
        MenuItemsActivity items = Robolectric.buildActivity(MenuItemsActivity.class, start).setup().get();
        OrderScreens.layout(items);
        CustomiseSession.row(items, name).findViewById(R.id.contentLayout).performClick();
        HomeModifierActivity item = CheckoutTest.next(items, HomeModifierActivity.class);
        OrderScreens.layout(item);
        return item;
    }

    @Test
    public void cateringExtrasPickedReachTheItem() throws Exception {
        HomeModifierActivity box = cateringItem("Lunch Box");
        CustomiseSession.row(box, "Turkey Club Box - $ 12.50").findViewById(R.id.modifierItemCheckBox).performClick();
        Intent extrasStart = CheckoutTest.started(box, CateringModifiersExtrasActivity.class);
        CateringModifiersExtrasActivity extras = Robolectric.buildActivity(CateringModifiersExtrasActivity.class, extrasStart).setup().get();
        OrderScreens.layout(extras);
        dragToEnd(CustomiseSession.row(extras, "Chips").findViewById(R.id.valueProgressBar));
        OrderScreens.layout(extras);
        // The box takes at most two sides: a second side is refused once the chips fill it.
        dragToEnd(CustomiseSession.row(extras, "Fruit Cup").findViewById(R.id.valueProgressBar));
        extras.findViewById(R.id.addItemButtonTextView).performClick();
        CustomiseSession.returnResult(box, extrasStart, extras);

        GroupItems picked = (GroupItems) shadowOf(extras).getResultIntent().getSerializableExtra("selection_group_items");
        List<SubItems> sides = picked.getSelectionGroups().get(0).getSubItems();
        assertEquals("Chips 2 Fruit Cup 0", sides.get(0).getName() + " " + sides.get(0).getQuantity() + " " + sides.get(1).getName() + " " + sides.get(1).getQuantity());
        OrderScreens.layout(box);
        assertTrue(((CheckBox) CustomiseSession.row(box, "Turkey Club Box - $ 12.50").findViewById(R.id.modifierItemCheckBox)).isChecked());
    }

    @Test
    public void aCateringItemsSidesStopAtTheGroupLimit() throws Exception {
        HomeModifierActivity salad = cateringItem("Salad Box");
        dragToEnd(CustomiseSession.row(salad, "Chips").findViewById(R.id.valueProgressBar));
        OrderScreens.layout(salad);
        // The salad takes at most two sides: the chips fill it, so the fruit cup stays at none.
        dragToEnd(CustomiseSession.row(salad, "Fruit Cup").findViewById(R.id.valueProgressBar));
        OrderScreens.layout(salad);
        assertEquals(2, ((SeekBar) CustomiseSession.row(salad, "Chips").findViewById(R.id.valueProgressBar)).getProgress());
        assertEquals(0, ((SeekBar) CustomiseSession.row(salad, "Fruit Cup").findViewById(R.id.valueProgressBar)).getProgress());
    }

    /** Drags the seek bar's thumb from its start to its end, as a finger does. */
    static void dragToEnd(SeekBar bar) {
        int y = bar.getHeight() / 2;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : bar.getWidth(), y, 0));
        }
    }
}
