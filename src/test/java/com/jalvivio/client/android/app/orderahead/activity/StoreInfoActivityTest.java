/*
 * Opens the store-information screen the way the menu's store card starts it, then checks what it
 * shows. `storeInfoFromTheMenu` signs in, picks the nearest pickup store and returns the intent,
 * which tests may edit before building the screen. Hours load after setup, so each check waits
 * until the text appears, laying out the screen before each look.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picked store's information and hours (its store and curbside hours, each tab's after another). */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {
    /**
     * Set by `storeInfoFromTheMenu` and stopped after each test.
     */
    private OrderFlow order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void showsTheStoreAndItsHours() throws Exception {
        Intent next = storeInfoFromTheMenu();

        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class, next).setup().get();
        // Hours rows read like "11:00 am to 10:00 pm", so seeing " to " means the hours have
        // loaded.
        OrderScreens.await("the hours", () -> {
            OrderScreens.layout(info);
            return OrderScreens.shows(info.getWindow().getDecorView(), " to ");
        });
        assertEquals("Loopback Grill Downtown", ((TextView) info.findViewById(R.id.storeNameTextView)).getText().toString());
        // The day label and its time are siblings in one row, so the parent of the "MON" label is
        // searched for the time.
        ViewGroup row = (ViewGroup) OrderScreens.withText(info.getWindow().getDecorView(), "MON").getParent();
        assertEquals("11:00 am to 10:00 pm", ((TextView) row.findViewById(R.id.time)).getText().toString());

        // The curbside tab shows the server's curbside calendar (the store's hours), not "Closed".
        OrderScreens.withText(info.getWindow().getDecorView(), "Curbside").performClick();
        // Waits for the curbside heading, so the row read next belongs to the curbside hours.
        OrderScreens.await("the curbside hours", () -> {
            OrderScreens.layout(info);
            return OrderScreens.shows(info.getWindow().getDecorView(), "Curbside hours");
        });
        row = (ViewGroup) OrderScreens.withText(info.getWindow().getDecorView(), "MON").getParent();
        assertEquals("11:00 am to 10:00 pm", ((TextView) row.findViewById(R.id.time)).getText().toString());

        // The first tab, after another, shows the store's own hours again.
        ((ViewGroup) info.findViewById(R.id.recyclerViewOrderType)).getChildAt(0).findViewById(R.id.curved_ordertype_btn).performClick();
        // The heading changing back to "Store hours" is what shows the first tab was restored.
        OrderScreens.await("the store hours", () -> {
            OrderScreens.layout(info);
            return OrderScreens.shows(info.getWindow().getDecorView(), "Store hours");
        });
    }

    /** A store whose address has a country but no state or province shows the rest of its address. */
    @Test
    public void aStoreWithoutAStateShowsItsAddress() throws Exception {
        Intent next = storeInfoFromTheMenu();
        // The store travels as a serializable extra, so it is changed and put back before the
        // screen reads it.
        com.jalvivio.client.android.api.Store store = (com.jalvivio.client.android.api.Store) next.getSerializableExtra("store");
        store.getAddress().setCountry("US");
        store.getAddress().setStateProvince(null);
        next.putExtra("store", store);

        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class, next).setup().get();
        String address = ((TextView) info.findViewById(R.id.storeInfoDetail)).getText().toString();
        assertEquals(true, address.startsWith(store.getAddress().getAddress1()));
        // A missing state must be left out of the address, not written out as "null".
        assertEquals(false, address.contains("null"));
    }

    /** The demo member's picked store: what its menu's store card starts. */
    private Intent storeInfoFromTheMenu() throws Exception {
        order = OrderFlow.signedIn();
        order.pickNearestStore(order.choosePickup());
        MenuActivity menu = order.openMenu();
        OrderScreens.pause();
        // The menu's store card is what starts the store-information screen.
        menu.findViewById(R.id.detailActionCardView).performClick();
        Intent next = OrderScreens.nextStarted(menu);
        // Confirms the intent targets the store-information screen before tests build it.
        assertEquals(StoreInfoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
