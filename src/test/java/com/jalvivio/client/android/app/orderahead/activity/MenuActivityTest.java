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

/** Issue 15, job 5: browse the menu to a product's customisation screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private S15Order order;

    @After
    public void tearDown() {
        order.stop();
    }

    @Test
    public void aProductOpensItsCustomisationScreen() throws Exception {
        order = S15Order.guest();
        order.pickNearestStore(order.choosePickup());
        MenuActivity menu = order.openMenu();
        S15Screens.pause();
        ((View) S15Screens.withText(menu.getWindow().getDecorView(), "Burgers").getParent()).performClick();
        Intent next = S15Screens.nextStarted(menu);
        assertEquals(MenuItemsActivity.class.getName(), next.getComponent().getClassName());

        MenuItemsActivity items = Robolectric.buildActivity(MenuItemsActivity.class, next).setup().get();
        RecyclerView list = items.findViewById(R.id.itemsRecyclerView);
        S15Screens.await("the items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        S15Screens.layout(items);
        S15Screens.pause();
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        Intent product = S15Screens.nextStarted(items);
        assertEquals(HomeModifierActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("Loopback Burger", product.getStringExtra("MenuName"));
    }
}
