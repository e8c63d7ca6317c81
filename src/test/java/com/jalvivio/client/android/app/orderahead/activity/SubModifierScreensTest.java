package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The screens for an option's own choices: the sub-modifier menu the newer customisation screen
 * opens from its customise button, and the plain modifier list (no screen starts it; it reads the
 * product the menu saved) with the sub-modifier list it opens for an option that has choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SubModifierScreensTest {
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
    public void doubleBaconChosenOnTheSubModifierMenuIsAdded() throws Exception {
        session.openBasket();
        Intent next = new Intent(session.pickProduct(0, 0)).setClass(session.context, HomeModifierActivity.class);
        HomeModifierActivity home = Robolectric.buildActivity(HomeModifierActivity.class, next).setup().get();
        CustomiseSession.pickBacon(home);
        home.findViewById(R.id.addItemButtonTextView).performClick();

        SubModifierMenuActivity screen = Robolectric.buildActivity(SubModifierMenuActivity.class, CustomiseSession.nextStarted(home)).setup().get();
        JSONArray choices = session.addDoubleBacon(screen);
        assertEquals(8012, choices.getJSONObject(1).getInt("optionid"));
        assertEquals(8022, choices.getJSONObject(2).getInt("optionid"));
    }

    /**
     * The calzone's one group: a size without choices of its own offers no customise button; the
     * Regular size's recipe (Classic, by default) has its own, so "Continue to Customize" opens
     * them on the sub-modifier menu as rows, each holding its words and, once chosen, its own
     * choices under it; "Add to Order" there (Done) hands the choice back and the item screen adds
     * the size, recipe, filling and its amount.
     */
    @Test
    public void calzoneCustomisedOnTheSubModifierMenuIsAddedFromTheItemScreen() throws Exception {
        Intent next = session.pickProduct(1, 3);
        assertEquals(HomeModifierActivity.class.getName(), next.getComponent().getClassName());
        HomeModifierActivity home = Robolectric.buildActivity(HomeModifierActivity.class, next).setup().get();
        android.view.View customise = home.findViewById(R.id.addItemButtonTextView);
        CustomiseSession.tapTile(home, "Large");
        assertFalse(customise.isShown());
        CustomiseSession.tapTile(home, "Regular");
        CustomiseSession.await("Continue to Customize", customise::isShown);
        // The chosen recipe's row shows its more-choices line only with words to tap.
        CustomiseSession.awaitShown(home, "Classic");
        assertFalse(CustomiseSession.row(home, "Classic").findViewById(R.id.more_item_textView).isShown());
        customise.performClick();

        Intent started = CustomiseSession.nextStarted(home);
        SubModifierMenuActivity menu = Robolectric.buildActivity(SubModifierMenuActivity.class, started).setup().get();
        CustomiseSession.awaitShown(menu, "Ricotta");
        // The round info and edit icons wait for a summary of chosen options (none on opening).
        assertFalse(menu.info_item_button.isShown() || menu.edit_item_button.isShown());
        CustomiseSession.row(menu, "Ricotta").findViewById(R.id.contentLayout).performClick();
        CustomiseSession.awaitShown(menu, "Extra");
        // The filling's amount shows under it, on the card (main_layout) its row colours as chosen.
        android.view.View card = CustomiseSession.row(menu, "Ricotta").findViewById(R.id.main_layout);
        assertTrue(contains(card, CustomiseSession.row(menu, "Extra")) && contains(card, CustomiseSession.row(menu, "Ricotta").findViewById(R.id.subCategoryNameTextView)));
        CustomiseSession.tap(menu, "Extra");
        CustomiseSession.await("the amount", () -> true);
        menu.findViewById(R.id.addItemButton).performClick();
        CustomiseSession.returnResult(home, started, menu);

        home.findViewById(R.id.addButton).performClick();
        assertEquals(MenuActivity.class.getName(), CustomiseSession.nextStarted(home).getComponent().getClassName());
        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        JSONArray choices = product.getJSONArray("choices");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < choices.length(); i++) ids.append(choices.getJSONObject(i).getInt("optionid")).append(' ');
        assertEquals("8501 8511 8521 8531 ", ids.toString());
        assertEquals(11.00 + 1.00 + 0.50, product.getDouble("totalcost"), 0.001);
    }

    /**
     * Where the screen shows its round icons: an option being edited (as a row's edit opens it)
     * whose Customize group holds Whole, chosen with Ham, shows their summary; the info icon opens
     * the summary's popup and the edit icon opens Whole's own choices.
     */
    @Test
    public void roundIconsOfAnEditedWholeAnswer() throws Exception {
        session.pickProduct(1, 2);
        java.util.List<com.jalvivio.client.android.app.orderahead.api.model.OptionGroup> groups = new com.google.gson.Gson().fromJson(
                CustomOloPreferenceManager.getInstance().getSharedPreferences().getStringValue("SelectedItem"),
                com.jalvivio.client.android.app.orderahead.api.model.Modifiers.class).getOptionGroup();
        groups.get(1).getOptions().get(0).setChecked("true");
        groups.get(1).getOptions().get(0).getModifiers().get(0).getOptions().get(0).setChecked("true");
        ModifierMessenger.clearInstance();
        ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(groups));
        ModifierMessenger.getInstance().setFlowType(HomeModifierActivity.EDIT_FLOW);
        SubModifierMenuActivity screen = Robolectric.buildActivity(SubModifierMenuActivity.class, new Intent(session.context, SubModifierMenuActivity.class)).setup().get();
        assertTrue(screen.info_item_button.isShown() && screen.edit_item_button.isShown());
        screen.info_item_button.performClick();
        assertTrue(CustomiseSession.dialogTexts().contains("Whole"));
        screen.edit_item_button.performClick();
        CustomiseSession.await("Whole's choices", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** The calzone's recipes on the sub-modifier menu (Regular's own choices): Classic, which has choices of its own, offers to customise them. */
    @Test
    public void aRecipeWithChoicesOfItsOwnOffersToCustomiseThem() throws Exception {
        session.pickProduct(1, 3);
        Modifiers calzone = new Gson().fromJson(CustomOloPreferenceManager.getInstance().getSharedPreferences().getStringValue("SelectedItem"), Modifiers.class);
        ModifierMessenger.clearInstance();
        ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(calzone.getOptionGroup().get(0).getOptions().get(0).getModifiers()));
        ModifierMessenger.getInstance().setFlowType(HomeModifierActivity.NORMAL_FLOW);
        SubModifierMenuActivity screen = Robolectric.buildActivity(SubModifierMenuActivity.class, new Intent(session.context, SubModifierMenuActivity.class)).setup().get();
        CustomiseSession.awaitShown(screen, "Classic");
        assertTrue(CustomiseSession.texts(CustomiseSession.row(screen, "Classic")).contains("Customize"));
    }

    /** A topping's grid of amounts leaves out the half ones (names holding "Half"), two in a row as well. */
    @Test
    public void aToppingGridLeavesOutTwoHalfAmountsInARow() throws Exception {
        List<Option> ham = hamWithHalves(false);
        ham.get(0).setDefault(true); // Regular, so its grid shows
        SubModifierMenuActivity screen = toppingsMenu();
        CustomiseSession.awaitShown(screen, "Regular");
        List<String> shown = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("Left") || shown.contains("Right"));
    }

    /** A topping whose halves come before its Regular amount: switched on, it chooses Regular. */
    @Test
    public void aToppingSwitchedOnChoosesItsRegularAfterItsHalves() throws Exception {
        List<Option> ham = hamWithHalves(true);
        ham.get(2).setName("Ham Regular");
        SubModifierMenuActivity screen = toppingsMenu();
        CustomiseSession.awaitShown(screen, "Ham");
        CustomiseSession.row(screen, "Ham").findViewById(R.id.contentLayout).performClick();
        CustomiseSession.awaitShown(screen, "Regular");
        assertEquals("true", ham.get(2).getChecked());
    }

    private Modifiers pizza;

    /**
     * The menu's pizza; returns the amounts of its Whole's topping Ham (Regular), to which its two
     * halves, named by side, are added before or after it.
     */
    private List<Option> hamWithHalves(boolean before) throws Exception {
        session.pickProduct(1, 2);
        Gson gson = new Gson();
        pizza = gson.fromJson(CustomOloPreferenceManager.getInstance().getSharedPreferences().getStringValue("SelectedItem"), Modifiers.class);
        List<Option> options = pizza.getOptionGroup().get(1).getOptions().get(0).getModifiers().get(0).getOptions();
        for (String side : before ? new String[]{"Right", "Left"} : new String[]{"Left", "Right"}) {
            Option half = gson.fromJson(gson.toJson(options.get(0)), Option.class);
            half.setName("Ham " + side + " Half");
            half.getMetadata().set(1, new MetaData("display-group-name", side));
            options.add(before ? 0 : options.size(), half);
        }
        return options;
    }

    /** The sub-modifier menu of that pizza's Whole toppings, grouped as the menu screens group them. */
    private SubModifierMenuActivity toppingsMenu() {
        ToppingGrouper.getUpdatedToppingModifier(pizza);
        ModifierMessenger.clearInstance();
        ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(pizza.getOptionGroup().get(1).getOptions().get(0).getModifiers()));
        ModifierMessenger.getInstance().setFlowType(HomeModifierActivity.NORMAL_FLOW);
        return Robolectric.buildActivity(SubModifierMenuActivity.class, new Intent(session.context, SubModifierMenuActivity.class)).setup().get();
    }

    private static boolean contains(android.view.View parent, android.view.View v) {
        for (android.view.View p = v; p != null; p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null) {
            if (p == parent) return true;
        }
        return false;
    }

    @Test
    public void modifierListOpensTheChoicesOfBacon() throws Exception {
        ModifierActivity screen = modifierList(0, 0, "Loopback Burger", "Bacon");
        CustomiseSession.tap(screen, "Bacon");

        Intent started = CustomiseSession.nextStarted(screen);
        SubModifierActivity sub = Robolectric.buildActivity(SubModifierActivity.class, started).setup().get();
        CustomiseSession.await("the bacon styles", () -> CustomiseSession.texts(sub.getWindow().getDecorView()).contains("Double bacon"));
        java.util.List<String> shown = CustomiseSession.texts(sub.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Bacon", "Bacon style", "Crispy")));
    }

    /** The burger's bun and a topping, chosen, stay chosen when their rows are bound again (as after a scroll). */
    @Test
    public void modifierListKeepsTheChoicesWhenItsRowsAreBoundAgain() throws Exception {
        ModifierActivity screen = modifierList(0, 0, "Loopback Burger", "Cheddar");
        CustomiseSession.tap(screen, "Lettuce wrap");
        CustomiseSession.tap(screen, "Cheddar");
        screen.adapter.notifyDataSetChanged();
        CustomiseSession.awaitShown(screen, "Cheddar");
        android.view.View root = screen.getWindow().getDecorView();
        assertTrue(((android.widget.CompoundButton) OrderScreens.withText(root, "Lettuce wrap")).isChecked());
        assertFalse(((android.widget.CompoundButton) OrderScreens.withText(root, "Brioche bun")).isChecked());
        assertTrue(((android.widget.CompoundButton) OrderScreens.withText(root, "Cheddar")).isChecked());
        CustomiseSession.tap(screen, "Brioche bun"); // the other bun is then let go
        assertFalse(((android.widget.CompoundButton) OrderScreens.withText(root, "Lettuce wrap")).isChecked());
    }

    /** A size with choices of its own (the calzone's Regular): a finger slid off it before lifting opens nothing, a tap opens them. */
    @Test
    public void aSizeOpensItsChoicesOnlyOnATap() throws Exception {
        ModifierActivity screen = modifierList(1, 3, "Loopback Calzone", "Regular");
        android.view.View regular = screen.getWindow().getDecorView().findViewWithTag("8501"); // its button, tagged with the option's id
        finger(regular, android.view.MotionEvent.ACTION_DOWN, 0);
        finger(regular, android.view.MotionEvent.ACTION_MOVE, -500);
        finger(regular, android.view.MotionEvent.ACTION_UP, -500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity());
        finger(regular, android.view.MotionEvent.ACTION_DOWN, 0);
        finger(regular, android.view.MotionEvent.ACTION_UP, 0);
        assertEquals(SubModifierActivity.class.getName(), CustomiseSession.nextStarted(screen).getComponent().getClassName());
    }

    /** The plain modifier list for the menu's product (it reads the one the menu saved), once it shows the option. */
    private ModifierActivity modifierList(int category, int product, String title, String option) throws Exception {
        session.pickProduct(category, product);
        ModifierActivity screen = Robolectric.buildActivity(ModifierActivity.class,
                new Intent(session.context, ModifierActivity.class).putExtra("Title", title)).setup().get();
        CustomiseSession.await("the option groups", () -> CustomiseSession.texts(screen.getWindow().getDecorView()).contains(option));
        return screen;
    }

    private static void finger(android.view.View v, int action, float at) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, action, at, at, 0));
    }
}
