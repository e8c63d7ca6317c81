package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The Toast-style customisation screens: the "Customize" choices the Toast screen opens (whole pie
 * or halves) and the toppings screen for the chosen one; and the Toast menu modifier screen (no
 * screen starts it; it is opened with the menu's extras) with its sub-modifier menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ToastModifierScreensTest {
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
    public void wholePizzaWithHamAndPeppersIsAdded() throws Exception {
        ActivityController<ToastHomeModifierActivity> home = session.toastHome(1, 2);
        ActivityController<ToastSubModifierActivity> styles = styles(home, "Whole");

        ToastSingleDefaultSelectionActivity toppings = Robolectric.buildActivity(ToastSingleDefaultSelectionActivity.class, CustomiseSession.nextStarted(styles.get())).setup().get();
        CustomiseSession.pickToppings(toppings, "Ham", "Peppers");
        // Done on the toppings closes the styles screen too, back to the pizza.
        styles.pause().resume();
        assertTrue(styles.get().isFinishing());

        home.pause().resume();
        CustomiseSession.await("the summary", () -> CustomiseSession.texts(home.get().getWindow().getDecorView()).contains("Whole"));
        home.get().findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the basket", () -> org.robolectric.Shadows.shadowOf(home.get()).peekNextStartedActivity() != null);

        JSONArray choices = session.basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        assertEquals("8402 8411 8421 8422 ", ids.toString());
        assertEquals(10.00 + 5.00 + 1.25 + 0.75, session.basket().getJSONArray("products").getJSONObject(0).getDouble("totalcost"), 0.001);
    }

    @Test
    public void leftAndRightHalvesWithAToppingEachAreAdded() throws Exception {
        // The store screen has opened a basket (this screen adds to an open one).
        session.openBasket();
        ActivityController<ToastSubModifierActivity> styles = styles(session.toastHome(1, 2), "Left/Right");
        // Each half's row (Left Half, Right Half) opens its toppings from its "Make a selection".
        for (String topping : new String[] {"Ham", "Peppers"}) {
            CustomiseSession.awaitShown(styles.get(), "Make a selection");
            CustomiseSession.press(styles.get(), "Make a selection");
            ToastSingleDefaultSelectionActivity toppings = Robolectric.buildActivity(ToastSingleDefaultSelectionActivity.class, CustomiseSession.nextStarted(styles.get())).setup().get();
            CustomiseSession.tick(toppings, topping);
            CustomiseSession.press(toppings, "Done");
            CustomiseSession.await("the half's toppings to close", toppings::isFinishing);
            styles.pause().resume();
        }
        // Each half lists its topping; no loading dialog stays over the halves.
        CustomiseSession.awaitShown(styles.get(), "Ham");
        CustomiseSession.awaitShown(styles.get(), "Peppers");
        assertFalse(CustomiseSession.showsDialog(styles.get()));
        CustomiseSession.press(styles.get(), "Add to order");
        CustomiseSession.await("the menu again", () -> org.robolectric.Shadows.shadowOf(styles.get()).peekNextStartedActivity() != null);

        JSONArray choices = session.basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        assertEquals("8402 8412 8413 8431 8414 8441 ", ids.toString());
    }

    @Test
    public void addingWithNoStyleChosenSendsNothing() throws Exception {
        session.openBasket();
        // Build Your Own Pizza whose Customize group (one choice to be made) offers two styles, neither a default.
        ActivityController<ToastHomeModifierActivity> home = session.toastHome(1, 0, groups -> {
            JSONArray styles = groups.getJSONObject(1).getJSONArray("options");
            styles.getJSONObject(0).put("isdefault", false);
            styles.put(new JSONObject(styles.getJSONObject(0).toString()).put("id", 8114).put("name", "Well Done"));
        });
        CustomiseSession.awaitShown(home.get(), "Large 16\" | +$4.00 |  Cal");
        home.get().findViewById(R.id.btn_continuetocustomize).performClick();
        ToastSubModifierActivity styles = Robolectric.buildActivity(ToastSubModifierActivity.class, CustomiseSession.nextStarted(home.get())).setup().get();
        CustomiseSession.awaitShown(styles, "Whole");
        CustomiseSession.press(styles, "Add to order");
        // The screen's own check stops it: nothing goes to the basket, so no refusal comes back.
        CustomiseSession.await("the check", () -> !CustomiseSession.showsDialog(styles));
        assertEquals("[]", CustomiseSession.dialogTexts().toString());
        assertEquals(0, session.basketLines());
    }

    @Test
    public void burgerWithBaconIsAddedFromTheToastMenuModifierScreen() throws Exception {
        ToastMenuModifierActivity menu = toastMenu();
        menu.findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the menu again", () -> org.robolectric.Shadows.shadowOf(menu).peekNextStartedActivity() != null);

        JSONArray choices = session.basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices");
        assertEquals(8012, choices.getJSONObject(1).getInt("optionid"));
        assertEquals(8021, choices.getJSONObject(2).getInt("optionid"));
    }

    @Test
    public void doubleBaconChosenOnTheToastSubModifierMenuIsAdded() throws Exception {
        session.openBasket();
        ToastMenuModifierActivity menu = toastMenu();
        menu.findViewById(R.id.addItemButtonTextView).performClick();

        ToastSubModifierMenuActivity screen = Robolectric.buildActivity(ToastSubModifierMenuActivity.class, CustomiseSession.nextStarted(menu)).setup().get();
        assertFalse(screen.info_item_button.isShown() || screen.edit_item_button.isShown());
        JSONArray choices = session.addDoubleBacon(screen);
        assertEquals(8012, choices.getJSONObject(1).getInt("optionid"));
        assertEquals(8022, choices.getJSONObject(2).getInt("optionid"));
    }

    /** The menu the sub-modifier menu's add opens shows the basket's total on its Review Basket, read from the saved basket cost. */
    @Test
    public void theToastSubModifierMenusAddLeavesTheBasketsTotalForTheMenu() throws Exception {
        session.openBasket();
        ToastMenuModifierActivity menu = toastMenu();
        menu.findViewById(R.id.addItemButtonTextView).performClick();
        session.addDoubleBacon(Robolectric.buildActivity(ToastSubModifierMenuActivity.class, CustomiseSession.nextStarted(menu)).setup().get());
        assertEquals(String.valueOf(session.basket().getDouble("total")), com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager
                .getInstance().getSharedPreferences().getStringValue(MenuActivity.BASKET_COST));
    }

    @Test
    public void theAutoOpenedStyleOpensItsToppingsOnce() throws Exception {
        ToastSubModifierMenuActivity screen = autoOpened();
        CustomiseSession.awaitShown(screen, "Plain");
        assertEquals(ToastSubModifierMenuActivity.class.getName(), CustomiseSession.nextStarted(screen).getComponent().getClassName());
        // The list drawn again (as after any change to it) opens nothing more.
        ((RecyclerView) screen.findViewById(R.id.subCategoryRecyclerView1)).getAdapter().notifyDataSetChanged();
        CustomiseSession.awaitShown(screen, "Plain");
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void resetAndBuyNowShowWholeWordsOnAPhone() throws Exception {
        // The stores screen (Order Now) measures the screen and keeps its size, by which the customise screens size their buttons.
        Robolectric.buildActivity(NewOrderActivity.class).setup();
        ToastMenuModifierActivity menu = toastMenu();
        menu.findViewById(R.id.addItemButtonTextView).performClick();

        ToastSubModifierMenuActivity screen = Robolectric.buildActivity(ToastSubModifierMenuActivity.class, CustomiseSession.nextStarted(menu)).setup().get();
        OrderScreens.layout(screen);
        // The screen sets the buttons' height (0.0621 of the screen's, 29 px here); the words need a line inside the padding.
        for (int id : new int[] {R.id.resetButton, R.id.byNowButton}) {
            android.widget.Button button = screen.findViewById(id);
            int room = button.getHeight() - button.getPaddingTop() - button.getPaddingBottom();
            assertTrue(button.getText() + ": " + room + " px for a " + button.getLineHeight() + " px line", room >= button.getLineHeight());
        }
    }

    /** On Create Your Own Pizza: Family 14", Continue to customize, then the style tapped (Whole or Left/Right). */
    private static ActivityController<ToastSubModifierActivity> styles(ActivityController<ToastHomeModifierActivity> home, String style) throws Exception {
        CustomiseSession.awaitShown(home.get(), "Family 14\" | +$5.00 |  Cal");
        CustomiseSession.tap(home.get(), "Family 14");
        CustomiseSession.await("the sizes", () -> true);
        home.get().findViewById(R.id.btn_continuetocustomize).performClick();

        ActivityController<ToastSubModifierActivity> styles = Robolectric.buildActivity(ToastSubModifierActivity.class, CustomiseSession.nextStarted(home.get())).setup();
        CustomiseSession.awaitShown(styles.get(), style);
        CustomiseSession.row(styles.get(), style).findViewById(R.id.new_linear).performClick();
        return styles;
    }

    /** The sub-modifier menu opened in the auto-open flow on a Customize group whose checked style, Customize Whole, has toppings. */
    private static ToastSubModifierMenuActivity autoOpened() {
        List<OptionGroup> groups = new Gson().fromJson("[{'id': 7402, 'description': 'Customize', 'mandatory': true, 'minselects': 1, 'maxselects': 1, 'options': ["
                + "{'id': 8411, 'name': 'Customize Whole', 'cost': 0, 'isdefault': true, 'modifiers': [{'id': 7411, 'description': 'Toppings', 'mandatory': false,"
                + " 'minselects': 0, 'maxselects': 3, 'options': [{'id': 8421, 'name': 'Ham', 'cost': 1.25}, {'id': 8422, 'name': 'Peppers', 'cost': 0.75}]}]},"
                + " {'id': 8415, 'name': 'Plain', 'cost': 0}]}]", new TypeToken<ArrayList<OptionGroup>>() { }.getType());
        ModifierMessenger.clearInstance();
        ModifierMessenger messenger = ModifierMessenger.getInstance();
        messenger.setFlowType("autoOpen");
        messenger.setMenuName("Customize");
        messenger.setOptionCount(LargeDataHandler.get().setLargeData(groups));
        messenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(groups));
        return Robolectric.buildActivity(ToastSubModifierMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToastSubModifierMenuActivity.class)).setup().get();
    }

    /** The burger on the Toast menu modifier screen, opened with the menu's extras, Bacon chosen. */
    private ToastMenuModifierActivity toastMenu() throws Exception {
        Intent next = new Intent(session.pickProduct(0, 0)).setClass(session.context, ToastMenuModifierActivity.class);
        ToastMenuModifierActivity menu = Robolectric.buildActivity(ToastMenuModifierActivity.class, next).setup().get();
        OrderScreens.layout(menu);
        CustomiseSession.pickBacon(menu);
        return menu;
    }
}
