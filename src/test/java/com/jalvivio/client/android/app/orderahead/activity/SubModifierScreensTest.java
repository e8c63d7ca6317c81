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
import org.robolectric.annotation.Config;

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

    @Test
    public void modifierListOpensTheChoicesOfBacon() throws Exception {
        session.pickProduct(0, 0);
        ModifierActivity screen = Robolectric.buildActivity(ModifierActivity.class,
                new Intent(session.context, ModifierActivity.class).putExtra("Title", "Loopback Burger")).setup().get();
        CustomiseSession.await("the option groups", () -> CustomiseSession.texts(screen.getWindow().getDecorView()).contains("Bacon"));
        CustomiseSession.tap(screen, "Bacon");

        Intent started = CustomiseSession.nextStarted(screen);
        SubModifierActivity sub = Robolectric.buildActivity(SubModifierActivity.class, started).setup().get();
        CustomiseSession.await("the bacon styles", () -> CustomiseSession.texts(sub.getWindow().getDecorView()).contains("Double bacon"));
        java.util.List<String> shown = CustomiseSession.texts(sub.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Bacon", "Bacon style", "Crispy")));
    }
}
