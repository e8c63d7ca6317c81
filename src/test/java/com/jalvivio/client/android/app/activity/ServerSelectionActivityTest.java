/*
 * Checks the debug server picker: tapping the second row saves the matching server_url entry under
 * server_key in default preferences and finishes the picker.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.ListView;

import com.jalvivio.client.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The debug server picker saves the chosen server under server_key. */
@RunWith(RobolectricTestRunner.class)
public class ServerSelectionActivityTest {

    @Test
    public void savesTheChosenServer() {
        ServerSelectionActivity picker = Robolectric.buildActivity(ServerSelectionActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.server_selection_list);
        // Idled so posted work has run before row 1 is read.
        ShadowLooper.idleMainLooper();
        // Calls the item click listener as a tap on the second row would, with position 1 and its
        // id.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        String[] servers = picker.getResources().getStringArray(R.array.server_url);
        // The expected value is index 1 of the array, the position tapped.
        assertEquals(servers[1], PreferenceManager.getDefaultSharedPreferences(picker).getString("server_key", null));
        assertTrue(picker.isFinishing());
    }
}
