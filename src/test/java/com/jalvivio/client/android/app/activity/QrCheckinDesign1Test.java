/*
 * Tests check-in codes created from the home screen's Check In tile and from the QR screen,
 * against the test server from LocationsListTest. QrCheckinDesign1 keeps its running countdown in
 * static fields (stringTimerHashMap, isCheckInTimerRunning) that outlive a screen. That lets a
 * reopened screen show the same code, so tearDown clears them and one test clears them mid-way to
 * force a fresh check-in. The countdown is tested by idling the main looper for 61 seconds and
 * checking the "Valid for" text changed. Codes are compared through code, which takes the first
 * run of digits from the code text.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Check in from the home's Check In tile and on the QR screen at the nearest store, see the code
 * and its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCheckinDesign1Test {
    private final LocationsListTest world = new LocationsListTest();

    @Before
    public void setUp() throws Exception {
        world.setUp();
    }

    @After
    public void tearDown() {
        // The map is static and may be null if no screen ever built it, hence the guard; clearing
        // it keeps one test's running code out of the next.
        if (QrCheckinDesign1.stringTimerHashMap != null) {
            QrCheckinDesign1.stringTimerHashMap.clear();
        }
        QrCheckinDesign1.isCheckInTimerRunning = false;
        world.tearDown();
    }

    /**
     * Returns the first run of digits in the text, or null if there is none; text such as "Code
     * 4821" gives "4821".
     */
    private static String code(TextView text) {
        Matcher m = Pattern.compile("(\\d+)").matcher(text.getText());
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void theHomeCheckInTileChecksInAtTheNearbyStoreAndCountsDown() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the nearby store before tapping makes the tile check in at that store rather
        // than at none.
        LocationsListTest.waitFor(() -> home.getStoreObject() != null);
        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        // Row 1 is the second tile, the Check In tile; its optionsLayout takes the click.
        ReferFriendActivityDesign1Test.row(tiles, 1).findViewById(R.id.optionsLayout).performClick();
        LocationsListTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(QrCheckinDesign1.class.getName(), open.getComponent().getClassName());
        // 101 is the code of the nearby store the tile checked in at, passed on as the group code.
        assertEquals("101", open.getStringExtra(QrCheckinDesign1.GROUP_CODE));
        String code = open.getStringExtra("checkincode");
        // the server holds the check-in at that store, and the store's open check for paying
        assertTrue(world.server.state().checkIns.stream().anyMatch(c -> code.equals(c.shortCardNumber) && "101".equals(c.storeCode)));
        // Checking in also gives the store an open check carrying the same short card number,
        // which pay-at-table uses.
        assertTrue(world.server.state().checks.values().stream().anyMatch(c -> code.equals(c.shortCardNumber)));

        QrCheckinDesign1 qr = Robolectric.buildActivity(QrCheckinDesign1.class, open).setup().get();
        assertEquals(code, code(qr.findViewById(R.id.checkincodetext)));
        // The regular expression accepts 20 to 29 minutes, so a few seconds spent getting here do
        // not matter.
        assertTrue(((TextView) qr.findViewById(R.id.codevalidtext)).getText().toString().matches("Valid for 2\\d minutes"));
    }

    /** With no location fix the tile checks in at no store: the screen shows that code and runs it down. */
    @Test
    public void theHomeCheckInTileWithNoFixShowsTheCodeAndCountsDown() throws Exception {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS off there is no location fix, so the tile checks in with no store, and the
        // check-in's storeCode stays null.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.homeContentRecyclerView);
        ReferFriendActivityDesign1Test.row(tiles, 1).findViewById(R.id.optionsLayout).performClick();
        LocationsListTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        String code = open.getStringExtra("checkincode");
        assertTrue(world.server.state().checkIns.stream().anyMatch(c -> code.equals(c.shortCardNumber) && c.storeCode == null));

        QrCheckinDesign1 qr = Robolectric.buildActivity(QrCheckinDesign1.class, open).setup().get();
        TextView valid = qr.findViewById(R.id.codevalidtext);
        assertEquals(code, code(qr.findViewById(R.id.checkincodetext)));
        String before = valid.getText().toString();
        assertTrue(before, before.matches("Valid for 2\\d minutes"));
        // Sixty-one seconds is over a minute, so the minutes shown must change at least once.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(before + " / " + valid.getText(), !before.equals(valid.getText().toString()));

        // Back, then the tile again while the code runs: the same code and its minutes
        qr.finish();
        ReferFriendActivityDesign1Test.row(tiles, 1).findViewById(R.id.optionsLayout).performClick();
        QrCheckinDesign1 again = Robolectric.buildActivity(QrCheckinDesign1.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Two seconds lets the new screen pick up the running countdown from the static timer map,
        // so it shows the same code instead of checking in again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(code, code(again.findViewById(R.id.checkincodetext)));
        TextView validAgain = again.findViewById(R.id.codevalidtext);
        assertTrue(validAgain.getText().toString(), validAgain.getText().toString().matches("Valid for 2\\d minutes"));
    }

    @Test
    public void checkInShowsACodeAndASecondCheckInShowsTheSameOne() throws Exception {
        QrCheckinDesign1 qr = Robolectric.buildActivity(QrCheckinDesign1.class).setup().get();
        TextView tap = qr.findViewById(R.id.codevalidtext);
        TextView codeText = qr.findViewById(R.id.checkincodetext);
        // the nearest store is looked up first
        LocationsListTest.waitFor(() -> "101".equals(AppUtil.getStringToPrefs(qr, "store")));
        assertEquals(qr.getString(R.string.taptocheckin), tap.getText().toString());

        tap.performClick();
        LocationsListTest.waitFor(() -> code(codeText) != null);
        String code = code(codeText);
        assertNotNull(code);
        // After the tap the text switches from the tap prompt to the validity countdown.
        assertTrue(tap.getText().toString().startsWith(qr.getString(R.string.codevalidtext)));
        // the countdown runs
        String before = tap.getText().toString();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(before + " / " + tap.getText(), !before.equals(tap.getText().toString()));

        // the details of that store now show the code
        Bundle extras = new Bundle();
        // Same store the QR screen found: the first within 5.0 of 02108.
        extras.putSerializable("store", AppUtil.sPxAPI.nearbyLocationsForPostalCode(qr, "02108", 5.0, null, null).get(0));
        LocationsDetails details = Robolectric.buildActivity(LocationsDetails.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), LocationsDetails.class).putExtras(extras)).setup().get();
        // The store's details include the running code, which shows that the check-in is tied to
        // that store.
        assertTrue(((TextView) details.findViewById(R.id.location_description_textview)).getText().toString().contains(code));

        // a fresh screen without the running countdown checks in again: the server answers with
        // the check-in it already holds
        QrCheckinDesign1.stringTimerHashMap.clear();
        QrCheckinDesign1.isCheckInTimerRunning = false;
        // Clearing the stored store makes the new screen's own lookup observable below, since the
        // wait needs it to write 101 again.
        AppUtil.saveStringToPrefs(qr, "store", null);
        QrCheckinDesign1 again = Robolectric.buildActivity(QrCheckinDesign1.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), QrCheckinDesign1.class)
                        .putExtra(QrCheckinDesign1.GROUP_CODE, "101")).setup().get();
        TextView tapAgain = again.findViewById(R.id.codevalidtext);
        TextView codeAgain = again.findViewById(R.id.checkincodetext);
        // its own lookup of the nearest store first, as the first screen's
        LocationsListTest.waitFor(() -> "101".equals(AppUtil.getStringToPrefs(again, "store")));
        // Tapping before the prompt appears would race the lookup, so the test waits for the
        // tap-to-check-in text.
        LocationsListTest.waitFor(() -> again.getString(R.string.taptocheckin).equals(tapAgain.getText().toString()));
        tapAgain.performClick();
        LocationsListTest.waitFor(() -> code(codeAgain) != null);
        // The server already holds a check-in for this card at 101, so it returns the same code.
        assertEquals(code, code(codeAgain));
    }
}
