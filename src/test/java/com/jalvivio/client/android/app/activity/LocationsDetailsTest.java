/*
 * Reuses LocationsListTest's setup (a signed-in guest and a fix near downtown) through a held
 * instance whose setUp and tearDown are called by hand. It opens the nearest store from the list
 * and checks the details screen's address, the directions and dial intents, the sixth button's
 * label, and the check-in dialog's message.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A store picked from the list: its details, directions, call and check-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationsDetailsTest {
    /**
     * Used only for its setup and teardown; JUnit does not run this instance's tests because it is
     * not the class under run.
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
    public void detailsOfTheNearestStoreGiveDirectionsCallAndCheckIn() throws Exception {
        LocationsList list = Robolectric.buildActivity(LocationsList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        LocationsListTest.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Without a layout pass the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.getChildAt(0).performClick();
        // The row click only records the started intent; that intent is then used to build the
        // details screen, so it carries whatever extras the list put in.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationsDetails.class.getName(), open.getComponent().getClassName());

        LocationsDetails details = Robolectric.buildActivity(LocationsDetails.class, open).setup().get();
        TextView description = details.findViewById(R.id.location_description_textview);
        assertTrue(description.getText().toString().contains("1 Main St"));

        ((Button) details.findViewById(R.id.button2)).performClick();
        Intent directions = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString().contains("daddr=42.3576,-71.0604"));

        ((Button) details.findViewById(R.id.button1)).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:617-555-0101", call.getDataString());

        // all six configured buttons are set up (the last three are hidden by the layout)
        assertEquals("Order Online", ((Button) details.findViewById(R.id.button6)).getText().toString());
        ((Button) details.findViewById(R.id.button3)).performClick();
        LocationsListTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_detail)).getText().toString();
        // Non-breaking spaces are turned into plain ones first, so the pattern can match a
        // five-digit code and a whole number of minutes however the text was spaced.
        assertTrue(message, message.replace('\u00A0', ' ').matches("Show this code to check in: \\d{5} It expires in \\d+ minutes"));
    }
}
