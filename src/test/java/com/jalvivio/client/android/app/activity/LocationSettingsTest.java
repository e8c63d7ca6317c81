/*
 * Ticks the push-notification box on LocationSettings and checks that "true" is stored under
 * gcm_checkbox_mode. It then checks that a second instance built from the same intent shows the
 * box ticked, so the saved choice, not the first screen's state, drives the checkbox.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The classic layout's notification settings: push notifications turned on stay on. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void turnsPushNotificationsOn() {
        // The title extra is what the screen puts in its title view, as the first assertion
        // checks.
        Intent intent = new Intent(session.context, LocationSettings.class).putExtra("title", "Notifications");
        LocationSettings screen = Robolectric.buildActivity(LocationSettings.class, intent).setup().get();
        assertEquals("Notifications", screen.titleTextView.getText().toString());
        screen.findViewById(R.id.gcm_notification_checkbox).performClick();
        assertEquals("true", AppUtil.getStringToPrefs(screen, "gcm_checkbox_mode"));

        // A fresh activity from the same intent: its checkbox can be ticked only from stored
        // state.
        LocationSettings again = Robolectric.buildActivity(LocationSettings.class, intent).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.gcm_notification_checkbox)).isChecked());
    }
}
