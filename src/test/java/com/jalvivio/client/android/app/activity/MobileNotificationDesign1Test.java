/*
 * Walks the notifications setting from the home screen's drawer to the system settings and back.
 * Notifications are first disabled on the shadow NotificationManager, so the screen opens with its
 * push check box cleared. Tapping the label raises a dialog whose positive button starts the app
 * notification settings for a result. The test then enables notifications on the shadow and
 * delivers a cancelled result. The screen must still tick the box and store "true" under
 * gcm_checkbox_mode, so it follows the manager's state rather than the result code.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Notifications from the drawer: the guest turns push notifications on through the settings. */
@RunWith(RobolectricTestRunner.class)
public class MobileNotificationDesign1Test {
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
    public void turnsPushNotificationsOn() throws Exception {
        NotificationManager notifications = (NotificationManager) session.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting disabled makes the cleared check box the expected first state.
        shadowOf(notifications).setNotificationsEnabled(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.list_slidermenu);
        // The index starts past the header views so that i is the adapter position passed to
        // performItemClick; each row is built through getView, which needs no layout of the
        // ListView.
        for (int i = menu.getHeaderViewsCount(); i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            TextView text = item.findViewById(android.R.id.text1);
            if (text != null && "Notifications".contentEquals(text.getText())) {
                menu.performItemClick(item, i, i);
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileNotificationDesign1.class.getName(), started.getComponent().getClassName());

        MobileNotificationDesign1 screen = Robolectric.buildActivity(MobileNotificationDesign1.class, started).setup().get();
        CheckBox push = screen.findViewById(R.id.checkbox_enable_gcm);
        assertFalse(push.isChecked());
        screen.findViewById(R.id.tv_gcm).performClick();
        // The dialog raised by tapping the label, read from Robolectric's record of the latest
        // one.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the button posted before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        // The guest allows notifications in the settings screen and comes back.
        shadowOf(notifications).setNotificationsEnabled(true);
        // RESULT_CANCELED is sent on purpose: the box must turn on because notifications are now
        // enabled, whatever the result code.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(push.isChecked());
        assertEquals("true", AppUtil.getStringToPrefs(screen, "gcm_checkbox_mode"));
    }
}
