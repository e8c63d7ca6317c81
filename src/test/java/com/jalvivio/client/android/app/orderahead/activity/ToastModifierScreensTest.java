package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void wholePizzaWithHamIsAdded() throws Exception {
        ActivityController<ToastHomeModifierActivity> home = session.toastHome(1, 2);
        CustomiseSession.await("the sizes", () -> true);
        home.get().findViewById(R.id.btn_continuetocustomize).performClick();

        ToastSubModifierActivity styles = Robolectric.buildActivity(ToastSubModifierActivity.class, CustomiseSession.nextStarted(home.get())).setup().get();
        CustomiseSession.await("the styles", () -> true);
        CustomiseSession.row(styles, "Whole").findViewById(R.id.new_linear).performClick();

        ToastSingleDefaultSelectionActivity toppings = Robolectric.buildActivity(ToastSingleDefaultSelectionActivity.class, CustomiseSession.nextStarted(styles)).setup().get();
        CustomiseSession.awaitShown(toppings, "Ham");
        CustomiseSession.row(toppings, "Ham").findViewById(R.id.li_titleName).performClick();
        CustomiseSession.await("the toppings", () -> true);
        toppings.findViewById(R.id.done_customize).performClick();
        assertTrue(toppings.isFinishing());

        home.pause().resume();
        CustomiseSession.await("the summary", () -> CustomiseSession.texts(home.get().getWindow().getDecorView()).contains("Whole"));
        home.get().findViewById(R.id.addButton).performClick();
        CustomiseSession.await("the basket", () -> org.robolectric.Shadows.shadowOf(home.get()).peekNextStartedActivity() != null);

        JSONArray choices = session.basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices");
        assertEquals(8411, choices.getJSONObject(1).getInt("optionid"));
        assertEquals(8421, choices.getJSONObject(2).getInt("optionid"));
        assertEquals(10.00 + 1.25, session.basket().getJSONArray("products").getJSONObject(0).getDouble("totalcost"), 0.001);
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
        JSONArray choices = session.addDoubleBacon(screen);
        assertEquals(8012, choices.getJSONObject(1).getInt("optionid"));
        assertEquals(8022, choices.getJSONObject(2).getInt("optionid"));
    }

    /** The burger on the Toast menu modifier screen, opened with the menu's extras, Bacon chosen. */
    private ToastMenuModifierActivity toastMenu() throws Exception {
        Intent next = new Intent(session.pickProduct(0, 0)).setClass(session.context, ToastMenuModifierActivity.class);
        ToastMenuModifierActivity menu = Robolectric.buildActivity(ToastMenuModifierActivity.class, next).setup().get();
        S15Screens.layout(menu);
        CustomiseSession.pickBacon(menu);
        return menu;
    }
}
