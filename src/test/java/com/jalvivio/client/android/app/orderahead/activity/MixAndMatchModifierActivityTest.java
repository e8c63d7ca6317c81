/*
 * Tests the mix-and-match screen the menu starts for category 1, product 1. The first test chooses
 * two halves through the screen, adding each with the add button, checks the summary text and
 * price, then adds the product and reads the saved basket's product id, total and choice ids. The
 * second builds options and groups by hand, with Pepperoni carrying two modifier groups. It gives
 * them straight to MixAndMatchAdapter to check the header text and which modifier the adapter
 * marks as checked.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.MixAndMatchAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mix-and-match product (metadata mix_match), on the screen the menu starts for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MixAndMatchModifierActivityTest {
    /**
     * A new session before each test and a stop after it keep each test's basket separate.
     */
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
    public void halfAndHalfPizzaIsAdded() throws Exception {
        Intent next = session.pickProduct(1, 1);
        // The menu decides the screen by product, and this product is expected to start the
        // mix-and-match screen.
        assertEquals(MixAndMatchModifierActivity.class.getName(), next.getComponent().getClassName());
        MixAndMatchModifierActivity screen = Robolectric.buildActivity(MixAndMatchModifierActivity.class, next).setup().get();
        // These always-true waits put no condition on the screen; they only separate one step from
        // the next.
        CustomiseSession.await("the halves", () -> true);
        CustomiseSession.tap(screen, "Pepperoni");
        CustomiseSession.await("the halves", () -> true);
        // Each half is chosen first and then added with btn_add: Pepperoni becomes "1." and Veggie
        // "2." in the summary checked below.
        screen.findViewById(R.id.btn_add).performClick();
        CustomiseSession.await("the halves", () -> true);
        CustomiseSession.tap(screen, "Veggie");
        CustomiseSession.await("the halves", () -> true);
        screen.findViewById(R.id.btn_add).performClick();
        CustomiseSession.await("the halves", () -> true);
        java.util.List<String> shown = CustomiseSession.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("$ 14.00") && shown.contains("1. Pepperoni") && shown.contains("2. Veggie"));
        screen.findViewById(R.id.li_addtoorder).performClick();
        // Add to order is treated as done once the screen starts another activity, which is when
        // the basket is read.
        CustomiseSession.await("the basket", () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        JSONObject product = session.basket().getJSONArray("products").getJSONObject(0);
        assertEquals(4102, product.getInt("productId"));
        // The saved total is 15.50, the $14.00 shown plus 1.00 and 0.50, so it is higher than the
        // price on the screen.
        assertEquals(14.00 + 1.00 + 0.50, product.getDouble("totalcost"), 0.001);
        // Choice ids are checked in the order the halves were added: the first chosen half's id
        // comes first.
        assertEquals(8202, product.getJSONArray("choices").getJSONObject(0).getInt("optionid"));
        assertEquals(8212, product.getJSONArray("choices").getJSONObject(1).getInt("optionid"));
    }

    @Test
    public void aModifierOfTheSecondModifierGroupShowsInTheHeaderAndIsTheOneChecked() throws Exception {
        // The activity here only provides a context for the adapter; the screen's own lists are
        // not used.
        MixAndMatchModifierActivity screen = Robolectric.buildActivity(MixAndMatchModifierActivity.class, session.pickProduct(1, 1)).setup().get();
        Option thin = option("Thin"), thick = option("Thick"), tomato = option("Tomato"), pesto = option("Pesto");
        Option pepperoni = option("Pepperoni");
        // Pepperoni gets two modifier groups, Thin/Thick and Tomato/Pesto, so the adapter has to
        // handle a modifier from the second group.
        pepperoni.setModifiers(java.util.Arrays.asList(group(thin, thick), group(tomato, pesto)));
        pepperoni.setSelected(true);
        tomato.setSelected(true);
        OptionGroup half = group(pepperoni);
        // The header is expected to number this description, so "Pepperoni, Tomato" should show as
        // "1. Pepperoni, Tomato".
        half.setSelectedOptionDescription("Pepperoni, Tomato");
        // The map is keyed by half position and holds modifier indexes counted across both groups:
        // Thin 0, Thick 1, Tomato 2, Pesto 3.
        java.util.Map<Integer, java.util.List<Integer>> modifiers = new java.util.HashMap<>();
        // Tomato, the first option of the second modifier group, third in the modifier grid.
        modifiers.put(0, new java.util.ArrayList<>(java.util.Arrays.asList(2)));
        MixAndMatchAdapter adapter = new MixAndMatchAdapter(screen, new java.util.ArrayList<>(java.util.Arrays.asList(half)), false,
                new java.util.HashMap<>(java.util.Map.of(0, 0)), null, null, modifiers, null);
        // A null convertView makes the adapter build a new header, and the FrameLayout stands in
        // for the list as parent.
        android.view.View header = adapter.getGroupView(0, false, null, new android.widget.FrameLayout(screen));
        assertEquals("1. Pepperoni, Tomato", ((android.widget.TextView) header.findViewById(R.id.tv_listheader)).getText().toString());
        // The returned list is not used; the call is made for the checked flags it sets on the
        // options.
        adapter.getUpdatedOptionGroupList();
        // getChecked returns a string, so the assertions compare against "true" and "false" rather
        // than booleans.
        assertEquals("true", tomato.getChecked());
        assertEquals("false false false", thin.getChecked() + " " + thick.getChecked() + " " + pesto.getChecked());
    }

    /**
     * An option with only its name set; every other field keeps its default.
     */
    private static Option option(String name) {
        Option option = new Option();
        option.setName(name);
        return option;
    }

    /**
     * The options are put in a new ArrayList, so the group's list can be changed later.
     */
    private static OptionGroup group(Option... options) {
        OptionGroup group = new OptionGroup();
        group.setOptions(new java.util.ArrayList<>(java.util.Arrays.asList(options)));
        return group;
    }
}
