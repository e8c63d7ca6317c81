package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The newer customisation screen, which the menu starts in place of AddItemQuantityActivity when
 * is_new_menu_defaulting_enable is on: the product the menu fetched, opened with the menu's extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeModifierActivityTest {
    private CustomiseSession session;

    @Before
    public void setUp() throws Exception {
        session = CustomiseSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void burgerWithANestedChoiceIsAdded() throws Exception {
        Intent next = new Intent(session.pickProduct(0, 0)).setClass(session.context, HomeModifierActivity.class);
        HomeModifierActivity screen = Robolectric.buildActivity(HomeModifierActivity.class, next).setup().get();
        CustomiseSession.pickBacon(screen);
        java.util.List<String> shown = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("$11.50 | 650 - 980 Cal") && shown.contains("+$1.50"));
        screen.findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the basket", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);

        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        assertEquals(4001, product.getInt("productId"));
        assertEquals(11.50 + 1.50, product.getDouble("totalcost"), 0.001);
        assertEquals(3, product.getJSONArray("choices").length());
        assertEquals(8021, product.getJSONArray("choices").getJSONObject(2).getInt("optionid"));
    }
}
