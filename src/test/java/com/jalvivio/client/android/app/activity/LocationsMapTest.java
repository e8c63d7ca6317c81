/*
 * Reuses LocationsListTest's setup through a held instance and opens the map from the list's
 * places button. It checks that the map fragment has a view, that the title is right and the
 * toggle button is visible, and that the toggle starts the list with
 * FLAG_ACTIVITY_REORDER_TO_FRONT. A second test builds the map directly from a default intent and
 * checks only its title.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map of locations opened from the list, and its toggle back to the list. */
@RunWith(RobolectricTestRunner.class)
public class LocationsMapTest {
    /**
     * Constructed by hand for its setUp and tearDown only; none of its tests run here.
     */
    private final LocationsListTest world = new LocationsListTest();

    @Before
    public void setUp() throws Exception {
        world.setUp();
    }

    @After
    public void tearDown() {
        world.tearDown();
    }

    @Test
    public void mapOpensFromTheListAndTogglesBack() throws Exception {
        LocationsList list = Robolectric.buildActivity(LocationsList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        LocationsListTest.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The click only records the started intent, which is then used to build the map so that
        // it receives the list's extras.
        list.findViewById(R.id.fab_places).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationsMap.class.getName(), open.getComponent().getClassName());

        LocationsMap map = Robolectric.buildActivity(LocationsMap.class, open).setup().get();
        // Idles the main looper so that work posted during the map screen's setup runs before the
        // fragment's view is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        assertNotNull(fragment.getView());
        assertEquals(map.getString(R.string.locations_map_title), map.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, map.locationbtn.getVisibility());

        map.locationbtn.performClick();
        Intent back = shadowOf(map).getNextStartedActivity();
        assertEquals(LocationsList.class.getName(), back.getComponent().getClassName());
        // A bitwise check that the reorder flag is among the intent's flags, so an existing list
        // instance is brought forward rather than a new one stacked on top.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    /** Opened straight away (the home's order button), before the list ever saved a distance. */
    @Test
    public void mapOpensBeforeAnyDistanceIsSaved() throws Exception {
        // Built without an intent of its own, so the screen runs on the defaults it uses when the
        // list passed nothing.
        LocationsMap map = Robolectric.buildActivity(LocationsMap.class).setup().get();
        assertEquals(map.getString(R.string.locations_map_title), map.titleTextView.getText().toString());
    }
}
