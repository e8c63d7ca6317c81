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

/**
 * The customisation screen the menu starts for a standard product (is_new_menu_defaulting_enable
 * on): its option tiles, the basket line they make and the menu's basket total after it.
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

    private HomeModifierActivity open(int category, int product, String shown) throws Exception {
        Intent next = session.pickProduct(category, product);
        assertEquals(HomeModifierActivity.class.getName(), next.getComponent().getClassName());
        HomeModifierActivity screen = Robolectric.buildActivity(HomeModifierActivity.class, next).setup().get();
        CustomiseSession.awaitShown(screen, shown);
        return screen;
    }

    @Test
    public void choicesInTwoGroupsReachTheBasketAndTheMenusTotal() throws Exception {
        HomeModifierActivity screen = open(0, 0, "Lettuce wrap");
        assertTrue(CustomiseSession.texts(screen.getWindow().getDecorView()).contains("$11.50 | 650 - 980 Cal"));
        assertEquals("Special instructions (optional)", String.valueOf(((android.widget.EditText) screen.findViewById(R.id.specialInstructionEditText)).getHint()));
        for (String tile : new String[] {"Lettuce wrap", "Cheddar", "Avocado", "Bacon"}) CustomiseSession.tapTile(screen, tile);
        CustomiseSession.press(screen, "Add to order");
        Intent menu = CustomiseSession.nextStarted(screen);

        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        JSONArray choices = product.getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        assertEquals("8002 8011 8013 8012 8021 ", ids.toString());
        assertEquals(11.50 + 0.75 + 1.25 + 1.50, product.getDouble("totalcost"), 0.001);
        // The menu's "Review Basket" shows the total it reads here.
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(session.basket().getDouble("total"), Double.parseDouble(com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager
                .getInstance().getSharedPreferences().getStringValue(MenuActivity.BASKET_COST)), 0.001);
    }

    @Test
    public void aRequiredGroupLeftEmptyShowsTheScreensMessageThenItsChoiceIsAdded() throws Exception {
        HomeModifierActivity screen = open(2, 1, "Regular");
        // The catering order's Add to order and Order now (the suggestion flow's) are not offered.
        org.junit.Assert.assertFalse(screen.findViewById(R.id.orderNowButton).isShown() || screen.findViewById(R.id.addToOrderButton).isShown());
        // The round edit and info icons wait for a summary of chosen options (none before a size).
        org.junit.Assert.assertFalse(screen.findViewById(R.id.edit_item_button_new).isShown() || screen.findViewById(R.id.info_item_button_new).isShown());
        // Add to order is off while the size is empty; Buy now, beside it, checks the groups.
        CustomiseSession.press(screen, "Add to order");
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity());
        CustomiseSession.press(screen, "Buy now");
        CustomiseSession.await("the screen's message", () -> CustomiseSession.dialogTexts().contains("Please select minimum 1 options for SIZE"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity());
        // After OK, the size chosen lets the drink be added.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        CustomiseSession.tapTile(screen, "Large");
        CustomiseSession.press(screen, "Add to order");
        CustomiseSession.nextStarted(screen);
        assertEquals(8302, session.basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices").getJSONObject(0).getInt("optionid"));
    }
}
