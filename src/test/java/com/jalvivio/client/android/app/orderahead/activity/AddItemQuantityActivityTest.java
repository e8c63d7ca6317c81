/*
 * Robolectric tests of customising a standard menu item on a tall screen, with
 * is_new_menu_defaulting_enable forced off before each test and cleared after it. openBurger picks
 * a product through the session, checks that the intent goes to AddItemQuantityActivity, builds
 * that screen and waits for its option groups. One test ticks toppings and completes the nested
 * choice on a SubCategoryActivity built from the started intent. It hands that choice back, then
 * checks the basket the server stores. The other test empties a required group and expects a
 * refusal and no next screen.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A standard item picked from the menu with is_new_menu_defaulting_enable off, customised and added. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = FlagsOn.class)
public class AddItemQuantityActivityTest {
    private CustomiseSession session;

    @Before
    public void setUp() throws Exception {
        // The flag is set before the session starts, so every screen built in the test reads it as
        // off.
        FlagsOn.set(false, R.bool.is_new_menu_defaulting_enable);
        session = CustomiseSession.start();
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        session.stop();
    }

    private AddItemQuantityActivity openBurger() throws Exception {
        Intent next = session.pickProduct(0, 0);
        // The menu must route this product to the quantity screen; any other target fails here
        // rather than later.
        assertEquals(AddItemQuantityActivity.class.getName(), next.getComponent().getClassName());
        AddItemQuantityActivity screen = Robolectric.buildActivity(AddItemQuantityActivity.class, next).setup().get();
        // Option groups arrive after the screen is set up, so the test waits until a known
        // option's text shows.
        CustomiseSession.await("the option groups", () -> CustomiseSession.texts(screen.getWindow().getDecorView()).contains("Cheddar"));
        return screen;
    }

    @Test
    public void burgerWithToppingsAndANestedChoiceIsAdded() throws Exception {
        AddItemQuantityActivity screen = openBurger();
        java.util.List<String> shown = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("$11.50 | 650 - 980 Cal") && shown.contains("(+$0.75)") && shown.contains("Add to Order"));
        CustomiseSession.row(screen, "Cheddar").findViewById(R.id.checkBox).performClick();
        CustomiseSession.row(screen, "Bacon").findViewById(R.id.checkBox).performClick();
        // Ticking Bacon starts a nested choice screen. Robolectric only records the intent, so the
        // test builds that screen itself and returns its result by hand.
        Intent nested = CustomiseSession.nextStarted(screen);
        SubCategoryActivity bacon = Robolectric.buildActivity(SubCategoryActivity.class, nested).setup().get();
        CustomiseSession.await("the bacon styles", () -> CustomiseSession.texts(bacon.getWindow().getDecorView()).contains("Crispy"));
        bacon.findViewById(R.id.addItemButton).performClick();
        CustomiseSession.returnResult(screen, nested, bacon);
        // The nested choice shows once, under its option (not under another group's rows).
        java.util.List<String> after = CustomiseSession.texts(screen.getWindow().getDecorView());
        // Crispy must follow Bacon and appear once: its index is later than Bacon's, and its first
        // and last indexes are equal.
        assertTrue(after.toString(), after.indexOf("Crispy") > after.indexOf("Bacon") && after.indexOf("Crispy") == after.lastIndexOf("Crispy"));

        screen.findViewById(R.id.addItemButtonTextView).performClick();
        assertEquals(MenuActivity.class.getName(), CustomiseSession.nextStarted(screen).getComponent().getClassName());
        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        assertEquals(4001, product.getInt("productId"));
        // The total is the base price plus the two extras: 11.50 + 0.75 + 1.50 = 13.75.
        assertEquals(11.50 + 0.75 + 1.50, product.getDouble("totalcost"), 0.001);
        JSONArray choices = product.getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        // The option ids are listed in the order the basket stores them; the loop appends a space
        // after each id, hence the trailing one.
        assertEquals("8001 8011 8012 8021 ", ids.toString());
    }

    @Test
    public void anEmptyRequiredGroupIsRefused() throws Exception {
        AddItemQuantityActivity screen = openBurger();
        // This tap leaves the bun group, which requires at least one option, with no choice.
        CustomiseSession.row(screen, "Brioche bun").findViewById(R.id.checkBox).performClick();
        CustomiseSession.await("the list", () -> true);
        screen.findViewById(R.id.addItemButtonTextView).performClick();
        // The tap shows the progress dialog at once and checks the choices on an io thread; the
        // message follows when that check's result reaches the main thread.
        CustomiseSession.await("the screen's message", () -> !CustomiseSession.dialogTexts().isEmpty()
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertEquals("[Please select minimum 1 options for Choose a bun, Ok]", CustomiseSession.dialogTexts().toString());
        // No screen was started, so the item did not reach the menu.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity());
    }
}
