/*
 * Sets up a signed-in guest against a loopback server on the REST port, grants location and places
 * a fresh GPS fix near the downtown store. It then drives LocationsList through nearby listing,
 * postal-code, city and state searches, denied permission, a missing fix and an unknown postal
 * code. Rows are read by forcing a fixed layout and collecting each child's name. Background work
 * is awaited by waitFor, which idles the main looper between short sleeps. A dynamic proxy around
 * the API records which calls run on the main thread. Other test classes create an instance and
 * call setUp and tearDown to share this setup.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LoopbackServer;

/**
 * Finding a location as a list: nearby the device, before a location fix, by postal code, city
 * and state, the store group without location permission, an unknown postal code. The location, check-in and pay-at-the-table tests reuse its set-up: a signed-in guest and a
 * device location near the downtown store.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsListTest {
    /**
     * Started in setUp and stopped in tearDown; package-private, so code in this package holding
     * an instance can reach it.
     */
    LoopbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // on the REST port: the city search's geocoding goes to the port after it (HTTPS)
        server = SignedInSession.startAtRestUrlPort();
        app = RuntimeEnvironment.getApplication();
        // Written with commit, which is synchronous, before the API client is rebuilt on the next
        // line, so the server's address is already stored under server_key when the client is
        // created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_key", server.baseUrl()).commit();
        // Replaces the shared static client read through AppUtil.sPxAPI; the sign-in and every
        // later call in the test go through this instance.
        AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(app);
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        fields.setUsername("demouser");
        fields.setPassword("demo1234");
        // Signs in with the demo credentials under the app's card template code before any screen
        // is built, so each test starts from a signed-in guest.
        AppUtil.sPxAPI.signIn(app, app.getString(R.string.card_template_code), fields);
        // Only fine and coarse location are granted here; the notification-settings test adds
        // background location itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the device stands a few hundred metres from the downtown store
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled here; individual tests turn GPS off or clear each provider's
        // last known fix to reach the other branches.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        fixNearDowntown(lm);
    }

    /** A fresh location fix a few hundred metres from the downtown store. */
    private static void fixNearDowntown(LocationManager lm) {
        // Stamped with the current time so it counts as fresh; aCityOrAStateListsItsStores instead
        // backdates a fix by an hour.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.3601);
        here.setLongitude(-71.0589);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks done up to 200 times, idling the main looper and sleeping 25 ms after each failed
     * check. It gives up after about five seconds without failing, and callers assert afterwards.
     * The final idle runs whatever was posted to the main looper since the last round. Example: if
     * done first returns true on the third check, two sleeps (about 50 ms) pass before the loop
     * exits.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Forces an exact 480×1600 measure and layout so the RecyclerView creates child views, then
     * reads each child's location_name. Only rows that fit in that height exist as children, so
     * this returns the laid-out rows, not the adapter's full count.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.location_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void nearbyStoresAreListedNearestFirst() throws Exception {
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the two nearby stores; the assertion below checks their order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(List.of("Loopback Grill Downtown", "Loopback Grill Harbor"), names(list));
        TextView distance = list.getChildAt(0).findViewById(R.id.location_distance);
        // Only the presence of distance text is checked, not its value, which depends on the
        // distance computed from the fix.
        assertTrue(distance.getText().length() > 0);
    }

    @Test
    public void postalCodeSearchListsTheStoresNearIt() throws Exception {
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        EditText search = activity.findViewById(R.id.ed_Search);
        search.setText("02903");
        // Firing IME_ACTION_SEARCH on the field starts the search, as a keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait re-lays the list on each check, so it ends once the Providence store has a row.
        waitFor(() -> names(list).contains("Loopback Grill Providence"));

        assertEquals("Loopback Grill Providence", names(list).get(0));
    }

    @Test
    public void withoutLocationPermissionTheStoreGroupIsListedByName() throws Exception {
        RecyclerView list = openedWithoutLocationPermission().findViewById(R.id.recyclerView);

        assertEquals(List.of("Loopback Grill Downtown", "Loopback Grill Harbor", "Loopback Grill Providence"), names(list));
    }

    @Test
    public void withoutLocationPermissionAStateListsEachOfItsStoresOnce() throws Exception {
        LocationsList activity = openedWithoutLocationPermission();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.ed_Search);
        search.setText("MA");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both parts are needed: the group list shown before the search already contains Downtown,
        // so only the absence of Providence shows that the state filter has been applied.
        waitFor(() -> names(list).contains("Loopback Grill Downtown") && !names(list).contains("Loopback Grill Providence"));

        assertEquals(List.of("Loopback Grill Downtown", "Loopback Grill Harbor"), names(list));
    }

    /** The list opened with location denied, once it shows the store group. */
    private LocationsList openedWithoutLocationPermission() throws Exception {
        // Denies both permissions before the screen is built. The denied result is then delivered
        // by calling the callback directly with -1, the value of PackageManager.PERMISSION_DENIED.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        activity.onRequestPermissionsResult(LocationsList.MULTIPLE_PERMISSIONS,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // With no location the screen lists the whole store group, which here has three stores.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void storesStillListAfterNotificationSettingsSawGpsOff() throws Exception {
        // The guest turns geofencing off in the notification settings; while GPS is off there,
        // the screen's polling records it, and the list is opened afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MobileNotificationDesign1 settings = Robolectric.buildActivity(MobileNotificationDesign1.class).setup().get();
        settings.findViewById(R.id.checkbox_enable_geofence).performClick();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Waits until the screen's polling has written location_service, so the GPS-off state is
        // recorded before the timer stops.
        waitFor(() -> AppUtil.getStringToPrefs(app, "location_service") != null);
        // Stops the screen's timer so its polling does not keep running while the list is tested.
        settings.stopTimerTask();

        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Loopback Grill Downtown", "Loopback Grill Harbor"), names(list));
    }

    @Test
    public void withoutALocationFixTheListWaitsForOne() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clears the last known location of every provider, so the screen starts with no fix.
        for (String provider : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(provider, null);
        // the row is read while the store group's load, which starts by clearing the rows, is held
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        // Built with create, start and resume only, skipping the postCreate and visible steps that
        // setup adds.
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).create().start().resume().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The single row's name field holds the waiting-for-location text instead of a store name.
        assertEquals(List.of(activity.getString(R.string.waiting_for_location_text)), names(list));
    }

    /** The names of the API calls the app makes on the main thread from now on. */
    private static List<String> callsOnTheMainThread() {
        // The real client is kept so the proxy can forward each call to it.
        JalvivioAPI api = AppUtil.sPxAPI;
        List<String> onMainThread = new ArrayList<>();
        // A JDK proxy can implement only interfaces, so the wrapper is a JalvivioAPI
        // implementation rather than a subclass of the real client. Each call's method name is
        // recorded when it runs on the main looper's thread, then the call is forwarded.
        AppUtil.sPxAPI = (JalvivioAPI) Proxy.newProxyInstance(JalvivioAPI.class.getClassLoader(), new Class<?>[] {JalvivioAPI.class}, (proxy, method, args) -> {
            if (Looper.getMainLooper().isCurrentThread()) onMainThread.add(method.getName());
            try {
                return method.invoke(api, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the client's own exception, not
                // InvocationTargetException.
                throw e.getCause();
            }
        });
        // The list stays live: calls made after it is returned are still added to it.
        return onMainThread;
    }

    /** The two stores near the device are listed, looked up off the main thread. */
    private static void assertNearbyStoresListedOffTheMainThread(LocationsList activity, List<String> onMainThread) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Loopback Grill Downtown", "Loopback Grill Harbor"), names(list));
        // nearbyLocations must not be among the main-thread calls; other API calls may be.
        assertFalse(onMainThread.contains("nearbyLocations"));
    }

    @Test
    public void resumingWithARecentFixLooksTheStoresUpOffTheMainThread() throws Exception {
        List<String> onMainThread = callsOnTheMainThread();
        ActivityController<LocationsList> screen = Robolectric.buildActivity(LocationsList.class).setup();
        // Runs the whole pause, stop, restart and resume cycle, with setUp's recent fix still
        // known when the screen resumes.
        screen.pause().stop().restart().resume();
        assertNearbyStoresListedOffTheMainThread(screen.get(), onMainThread);
    }

    @Test
    public void aFixArrivingLaterLooksTheStoresUpOffTheMainThread() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(provider, null);
        List<String> onMainThread = callsOnTheMainThread();
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        // The fix arrives only after the screen is up and every last known fix was cleared, so the
        // stores can be found only through the location update.
        fixNearDowntown(lm);
        assertNearbyStoresListedOffTheMainThread(activity, onMainThread);
    }

    @Test
    public void aCityOrAStateListsItsStores() throws Exception {
        // the list's first opening in a run, with location granted and only an hour-old fix known, then a fresh one
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(42.3601);
        fix.setLongitude(-71.0589);
        // maxDistance is a private static field reached by reflection; it is reset together with
        // the saved distance and the static storeGroupLocations to bring the screen back to a new
        // run's starting point.
        java.lang.reflect.Field maxDistance = LocationsList.class.getDeclaredField("maxDistance");
        maxDistance.setAccessible(true);
        // Runs the same searches twice, first with a fix an hour old and then with one stamped
        // now; the age is put into the final failure message so a failing pass can be told apart.
        for (long age : new long[] {3600_000L, 0L}) {
            // what a new run starts from: no distance chosen yet, no store group loaded
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("distance").commit();
            maxDistance.set(null, 0.0);
            LocationsList.storeGroupLocations = null;
            // Example: for age 3600000 the fix's time is one hour before now; for 0 it is now.
            fix.setTime(System.currentTimeMillis() - age);
            // The same fix is the last known location of every provider, so whichever provider the
            // screen reads reports this age.
            for (String provider : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(provider, fix);
            LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            EditText search = activity.findViewById(R.id.ed_Search);
            search.setText("Providence");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> names(list).contains("Loopback Grill Providence"));
            // The city search shows only that city's store, replacing the two nearby rows listed
            // before.
            assertEquals(List.of("Loopback Grill Providence"), names(list));

            search.setText("MA");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> names(list).contains("Loopback Grill Downtown"));
            assertEquals("fix " + age + " ms old", List.of("Loopback Grill Downtown", "Loopback Grill Harbor"), names(list));
        }
    }

    @Test
    public void unknownPostalCodeShowsTheScreensMessage() throws Exception {
        LocationsList activity = Robolectric.buildActivity(LocationsList.class).setup().get();
        EditText search = activity.findViewById(R.id.ed_Search);
        search.setText("99999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown postal code ends in an alert dialog; the wait polls Robolectric's record of
        // the latest alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The exact string is checked, including the Error: prefix with no space after it.
        assertEquals("Error:Invalid zipcode or unrecognized postal code", shadowOf(dialog).getMessage().toString());
    }
}
