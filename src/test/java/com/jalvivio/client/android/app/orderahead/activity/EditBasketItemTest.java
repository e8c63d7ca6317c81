/*
 * Robolectric tests that seed a basket on the loopback server, open the basket screen, and tap the
 * edit icon on the burger's row to reach the customisation screen. The basket is created through
 * the session's olo calls, and its id is saved under the basket key in the shared preferences,
 * where the app reads it. One test raises the quantity and adds; it then checks that the single
 * basket line now holds two, with the expected cost and all four choices. The other test checks
 * the price and calorie line the edit screen shows.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An item already in the basket, edited from the basket through the customisation screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EditBasketItemTest {
    /**
     * start() creates the order-ahead preference manager and saves the restaurant, so
     * getInstance() calls in the tests rely on setUp having run.
     */
    private CustomiseSession session;

    @Before
    public void setUp() throws Exception {
        session = CustomiseSession.start();
    }

    @After
    public void tearDown() {
        // Stops the loopback server the session started.
        session.stop();
    }

    @Test
    public void burgerInTheBasketIsEditedToTwo() throws Exception {
        // The basket as the customisation screen leaves it: a burger with a bun, cheddar and crispy bacon.
        String basketId = session.olo("POST", "/baskets/create", new JSONObject().put("vendorid", CustomiseSession.RESTAURANT)).getString("id");
        // Four option ids, comma separated; the test checks the same count of choices on the line
        // after the edit.
        session.olo("POST", "/baskets/" + basketId + "/products",
                new JSONObject().put("productid", 4001).put("quantity", 1).put("options", "8001,8011,8012,8021"));
        // Saved under the key the app reads, so the basket screen and session.basket() both see
        // this basket.
        CustomOloPreferenceManager.getInstance().getSharedPreferences().setStringValue(app.constants.StringTable.basketIdKey(), basketId);

        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class, new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", CustomiseSession.RESTAURANT).putExtra("isClickedBasket", true)).setup().get();
        // The await idles the main looper and sleeps 10 ms per try, for at most 1000 tries, then
        // asserts the condition.
        CustomiseSession.await("the basket", () -> CustomiseSession.texts(basket.getWindow().getDecorView()).contains("1 x Loopback Burger"));
        // row() climbs from the matching text up to the list's direct child, so the edit icon is
        // found within the burger's own row.
        CustomiseSession.row(basket, "1 x Loopback Burger").findViewById(R.id.editItemImageView).performClick();
        // nextStarted waits for the started intent and consumes it from the shadow's queue.
        Intent next = CustomiseSession.nextStarted(basket);
        assertEquals(HomeModifierActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not open a started screen itself, so the test builds it from the
        // intent.
        HomeModifierActivity screen = Robolectric.buildActivity(HomeModifierActivity.class, next).setup().get();
        CustomiseSession.await("the product", () -> CustomiseSession.texts(screen.getWindow().getDecorView()).contains("Beef patty, pickles, house sauce"));
        // Raises the quantity from 1 to 2.
        screen.findViewById(R.id.plusButtonImageView1).performClick();
        // With a condition that is already true the loop never runs, so this only idles the main
        // looper once, letting the tap's work run.
        CustomiseSession.await("the quantity", () -> true);
        screen.findViewById(R.id.addButton).performClick();
        assertEquals(BasketActivity.class.getName(), CustomiseSession.nextStarted(screen).getComponent().getClassName());

        JSONArray products = session.basket().getJSONArray("products");
        // Editing updates the existing line rather than adding a second one.
        assertEquals(1, products.length());
        JSONObject product = products.getJSONObject(0);
        assertEquals(2, product.getInt("quantity"));
        // Per-unit cost 11.50 + 0.75 + 1.50 = 13.75, times quantity 2 gives 27.50, within 0.001.
        assertEquals(2 * (11.50 + 0.75 + 1.50), product.getDouble("totalcost"), 0.001);
        assertEquals(4, product.getJSONArray("choices").length());
    }

    /** The edit screen reads the product's calories from the menu: 650 - 980 holds a zero digit and still shows. */
    @Test
    public void burgerOpenedForEditShowsItsCalories() throws Exception {
        String basketId = session.olo("POST", "/baskets/create", new JSONObject().put("vendorid", CustomiseSession.RESTAURANT)).getString("id");
        // A single option is enough here; only the product's own text is checked.
        session.olo("POST", "/baskets/" + basketId + "/products", new JSONObject().put("productid", 4001).put("quantity", 1).put("options", "8001"));
        CustomOloPreferenceManager.getInstance().getSharedPreferences().setStringValue(app.constants.StringTable.basketIdKey(), basketId);
        BasketActivity basket = Robolectric.buildActivity(BasketActivity.class, new Intent(session.context, BasketActivity.class)
                .putExtra("storeId", CustomiseSession.RESTAURANT).putExtra("isClickedBasket", true)).setup().get();
        CustomiseSession.await("the basket", () -> CustomiseSession.texts(basket.getWindow().getDecorView()).contains("1 x Loopback Burger"));
        CustomiseSession.row(basket, "1 x Loopback Burger").findViewById(R.id.editItemImageView).performClick();
        HomeModifierActivity screen = Robolectric.buildActivity(HomeModifierActivity.class, CustomiseSession.nextStarted(basket)).setup().get();
        CustomiseSession.await("the product", () -> CustomiseSession.texts(screen.getWindow().getDecorView()).contains("Beef patty, pickles, house sauce"));
        // Price and calorie range are shown together, separated by " | ".
        assertEquals("$11.50 | 650 - 980 Cal", ((android.widget.TextView) screen.findViewById(R.id.priceAndCaloriesTextView)).getText().toString());
    }
}
