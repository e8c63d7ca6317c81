/*
 * Each test gets a fresh CustomiseSession, stopped after it, and opens a Toast-style product
 * through session.toastHome, sometimes rewriting its option-group JSON first. The tests then tap
 * sizes, follow the customise button into the toppings screen through the intent it started, and
 * check either the texts drawn in order, the contrast of certain labels, the blocking dialog, or
 * the product the Add button put in the basket. Screens pass data through the shared
 * ToastDataManager, so a change made to it before a screen is built is what that screen shows.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A Toast-style product (metadata menu-type Toast) as the menu opens it: the size on the screen,
 * the toppings (each tagged with its display-group-option-name and display-group-name "Regular")
 * on the screen its single Customize option opens.
 */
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
    public void largePizzaWithTwoToppingsIsAdded() throws Exception {
        // The controller is kept rather than only its activity, so the screen can be paused and
        // resumed after the toppings screen returns.
        ActivityController<ToastHomeModifierActivity> home = session.toastHome(1, 0);
        ToastHomeModifierActivity screen = home.get();
        // Waiting for the size row's full label makes sure the option groups have loaded before
        // anything is read or tapped.
        CustomiseSession.awaitShown(screen, "Large 16\" | +$4.00 |  Cal");
        assertTrue(CustomiseSession.texts(screen.getWindow().getDecorView()).contains("$9.00 | 800   Cal"));
        // The size group's "choose" line (white_shadow) reads on what is drawn behind it.
        assertTrue(CustomiseSession.contrast(screen, "Choose only 1") >= 4.5);
        CustomiseSession.tap(screen, "Large 16");
        CustomiseSession.await("the sizes", () -> true);
        screen.findViewById(R.id.btn_continuetocustomize).performClick();

        // The toppings screen is built from the intent the customise button started, as the app
        // would open it.
        ToastSingleDefaultSelectionActivity toppings = Robolectric.buildActivity(ToastSingleDefaultSelectionActivity.class, CustomiseSession.nextStarted(screen)).setup().get();
        // An unticked topping's name (background_color) reads on its row.
        CustomiseSession.awaitShown(toppings, "Olives");
        assertTrue(CustomiseSession.contrast(toppings, "Olives") >= 4.5);
        CustomiseSession.pickToppings(toppings, "Pepperoni", "Mushrooms");
        // The pause and resume stand in for coming back from the toppings screen; the total below
        // counts the toppings, so the home screen must take up the picks made there after this
        // cycle.
        home.pause().resume();
        screen.findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the menu again", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);

        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        assertEquals(4101, product.getInt("productId"));
        // The total is the base 9.00 plus Large's 4.00 plus the two toppings, 1.50 and 1.00:
        // 15.50.
        assertEquals(9.00 + 4.00 + 1.50 + 1.00, product.getDouble("totalcost"), 0.001);
        JSONArray choices = product.getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        // The ids are joined into one space-separated string, so both which choices were sent and
        // their order are checked.
        assertEquals("8102 8110 8111 8112 ", ids.toString());
    }

    @Test
    public void aToppingWithOnlyHiddenOptionsIsListedWithTheOthers() throws Exception {
        ToastHomeModifierActivity screen = session.toastHome(1, 0).get();
        CustomiseSession.awaitShown(screen, "Large 16\" | +$4.00 |  Cal");
        screen.findViewById(R.id.btn_continuetocustomize).performClick();
        // The started intent is taken before the shared data is changed, and the toppings screen
        // is only built afterwards, so it reads the edited toppings.
        Intent next = CustomiseSession.nextStarted(screen);
        // The menu marks Olives' one option hidden (metadata hidden = true).
        for (OptionGroup group : ToastDataManager.getInstance().getCustomizationModifier())
            for (OptionGroupToppings topping : group.getToppings())
                if ("Olives".equals(topping.getOptionGroupName()))
                    topping.getOptionList().forEach(o -> o.getMetadata().add(new MetaData("hidden", "true")));

        ToastSingleDefaultSelectionActivity toppings = Robolectric.buildActivity(ToastSingleDefaultSelectionActivity.class, next).setup().get();
        CustomiseSession.awaitShown(toppings, "Olives");
        // Olives must still be listed even with every option hidden, and picking another topping
        // must still work.
        CustomiseSession.pickToppings(toppings, "Pepperoni");
    }

    @Test
    public void eachGroupOfTheSizeIsListed() throws Exception {
        // The default size (Medium 12") has two groups of its own: a crust to choose and up to two sauces.
        ToastHomeModifierActivity screen = session.toastHome(1, 0, groups -> groups.getJSONObject(0).getJSONArray("options").getJSONObject(0).put("modifiers", new JSONArray(
                "[{'id': 7110, 'description': 'Crust', 'mandatory': true, 'minselects': 1, 'maxselects': 1, 'options': [{'id': 8120, 'name': 'Thin', 'cost': 0, 'isdefault': true}, {'id': 8121, 'name': 'Deep dish', 'cost': 1.00}]},"
                + " {'id': 7111, 'description': 'Sauce', 'mandatory': false, 'minselects': 0, 'maxselects': 2, 'options': [{'id': 8122, 'name': 'Tomato', 'cost': 0}, {'id': 8123, 'name': 'Garlic', 'cost': 0.50}]}]"))).get();
        CustomiseSession.awaitShown(screen, "Garlic");
        List<String> texts = CustomiseSession.texts(screen.getWindow().getDecorView());
        // Each group under its title with its own choice line, in the menu's order; the size's header keeps its line.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Crust", "Sauce")));
        // The four texts after a group's title are its choice line and then its options in the
        // menu's order.
        assertEquals(Arrays.asList("Crust", "Choose only 1", "Thin", "Deep dish"), texts.subList(texts.indexOf("Crust"), texts.indexOf("Crust") + 4));
        // mandatory false with maxselects 2 gives the line "Optional - Choose up to 2".
        assertEquals(Arrays.asList("Sauce", "Optional - Choose up to 2", "Tomato", "Garlic"), texts.subList(texts.indexOf("Sauce"), texts.indexOf("Sauce") + 4));
        assertTrue(texts.indexOf("Crust") < texts.indexOf("Sauce"));
        // The size group's own header must keep its choice line even with the size's nested groups
        // listed below it.
        assertEquals("Choose only 1", texts.get(texts.indexOf("Size") + 1));
    }

    @Test
    public void anOptionalGroupsHeaderSaysSo() throws Exception {
        // A further group on the pizza: up to two extras, none needed.
        ToastHomeModifierActivity screen = session.toastHome(1, 0, groups -> groups.put(new JSONObject(
                "{'id': 7120, 'description': 'Extras', 'mandatory': false, 'minselects': 0, 'maxselects': 2, 'options': [{'id': 8130, 'name': 'Basil', 'cost': 0.25}]}"))).get();
        CustomiseSession.awaitShown(screen, "Extras");
        List<String> texts = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertEquals("Optional - Choose up to 2", texts.get(texts.indexOf("Extras") + 1));
    }

    @Test
    public void addingBeforeCustomizingShowsTheMessageWithItsButton() throws Exception {
        ToastHomeModifierActivity screen = session.toastHome(1, 2).get();
        CustomiseSession.awaitShown(screen, "Family 14\" | +$5.00 |  Cal");
        screen.findViewById(R.id.addButton).performClick();
        // The Add tap is expected to raise a dialog, since CUSTOMIZE has not been visited yet; the
        // wait ends once any dialog text shows.
        CustomiseSession.await("the screen's message", () -> !CustomiseSession.dialogTexts().isEmpty());
        // The dialog cannot be cancelled: its only way out is the button, which must show.
        assertEquals("[Please make a selection for CUSTOMIZE, OK]", CustomiseSession.dialogTexts().toString());
    }
}
