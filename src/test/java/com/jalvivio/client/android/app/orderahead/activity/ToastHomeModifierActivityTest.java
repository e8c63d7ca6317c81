package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Toast-style product (metadata menu-type Toast), opened as the menu opens it under the newer flags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ToastHomeModifierActivityTest {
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
    public void largePizzaWithPepperoniIsAdded() throws Exception {
        ToastHomeModifierActivity screen = session.toastHome(1, 0).get();
        CustomiseSession.await("the sizes", () -> true);
        java.util.List<String> shown = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("$9.00 | 800   Cal") && shown.contains("Large 16\" | +$4.00 |  Cal")
                && shown.contains("Pepperoni | +$1.50 |  Cal"));
        CustomiseSession.tap(screen, "Large 16");
        CustomiseSession.await("the sizes", () -> true);
        CustomiseSession.tap(screen, "Pepperoni");
        CustomiseSession.await("the toppings", () -> true);
        screen.findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the menu again", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);

        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        assertEquals(4101, product.getInt("productId"));
        assertEquals(9.00 + 4.00 + 1.50, product.getDouble("totalcost"), 0.001);
        assertEquals(8102, product.getJSONArray("choices").getJSONObject(0).getInt("optionid"));
        assertEquals(8111, product.getJSONArray("choices").getJSONObject(1).getInt("optionid"));
    }
}
