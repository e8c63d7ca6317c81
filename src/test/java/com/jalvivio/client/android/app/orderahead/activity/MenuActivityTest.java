/*
 * A guest picks pickup and the nearest store and opens the menu, then taps the Burgers category to
 * start the items screen. A tap on the first item row starts the customisation screen, and the
 * intent's MenuName extra is checked.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse the menu to a product's customisation screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private OrderFlow order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void aProductOpensItsCustomisationScreen() throws Exception {
        order = OrderFlow.guest();
        order.pickNearestStore(order.choosePickup());
        MenuActivity menu = order.openMenu();
        OrderScreens.pause();
        ((View) OrderScreens.withText(menu.getWindow().getDecorView(), "Burgers").getParent()).performClick();
        // nextStarted yields the intent the tap on the category's parent view started.
        Intent next = OrderScreens.nextStarted(menu);
        assertEquals(MenuItemsActivity.class.getName(), next.getComponent().getClassName());

        MenuItemsActivity items = Robolectric.buildActivity(MenuItemsActivity.class, next).setup().get();
        RecyclerView list = items.findViewById(R.id.itemsRecyclerView);
        // Items arrive after the screen starts, so the wait needs both an adapter and at least one
        // item before rows can exist.
        OrderScreens.await("the items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laid out so that getChildAt(0) below returns a bound row rather than null.
        OrderScreens.layout(items);
        OrderScreens.pause();
        // The first row's contentLayout is the tap target; the row's root view itself is not
        // clicked.
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        Intent product = OrderScreens.nextStarted(items);
        assertEquals(HomeModifierActivity.class.getName(), product.getComponent().getClassName());
        // The first burger row is expected to pass its name along under the "MenuName" extra.
        assertEquals("Loopback Burger", product.getStringExtra("MenuName"));
    }
}
