/*
 * Runs the geofence path against a signed-in session's server. Geofencing loads one fence per
 * server store. The test then hands the receiver an intent shaped like a Play services transition
 * and checks that a job was scheduled for GeofenceIntentService. It runs that service's work by
 * hand with the same intent. The outcome is checked in two places: the server's recorded region
 * event (ENTER, with the fence's request id as store code) and the posted notification, whose
 * content intent opens Splash_Screen flagged as coming from an action.
 */
package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.app.GeofenceBroadcastReceiver;
import com.jalvivio.client.android.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.State;

/**
 * Geofences: Geofencing registers the server's regions; a transition delivered as Play services
 * delivers it (to the receiver, with the fence, the transition and the location) becomes the
 * region event on the server and a notification that opens the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceIntentServiceTest {
    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = SignedInSession.startAtRestUrl("demouser", "demo1234");
        // Granted before any screen is built, so every later step runs with all three location
        // permissions already held.
        shadowOf((Application) session.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void anEnteredRegionIsSentAndNotified() throws Exception {
        MobileNotificationDesign1 screen = Robolectric.buildActivity(MobileNotificationDesign1.class).setup().get();
        Geofencing geofencing = new Geofencing(screen, true);
        geofencing.startGeofence();
        State state = session.server.state();
        // The fence list fills in the background; the wait ends once it holds one fence per server
        // store, and the first fence becomes the one entered.
        SignedInSession.await("the regions", () -> geofencing.mGeofenceList.size() == state.stores.size());
        Geofence fence = geofencing.mGeofenceList.get(0);

        // What Geofencing puts in its pending intent, and what Play services adds on a transition.
        RegionDefinitions regions = AppUtil.sPxAPI.getRegionDefinitions(session.context);
        // The fence list extra must carry marshalled parcel bytes, which parcelled produces, and
        // the location must be a real Location object for the receiver to read it.
        Intent transition = new Intent(session.context, GeofenceBroadcastReceiver.class)
                .putExtra("accessToken", regions.getRegionEventAccessToken())
                .putExtra("printedCardNumber", SignedInSession.DEMO_CARD)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", parcelled(fence))
                .putExtra("com.google.android.location.intent.extra.triggering_location", location(42.3601, -71.0589));
        new GeofenceBroadcastReceiver().onReceive(session.context, transition);
        JobScheduler jobs = (JobScheduler) session.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver's effect is only visible as a pending job, so its service class name is
        // what ties the transition to GeofenceIntentService.
        assertEquals(GeofenceIntentService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // The job runs the work it was given.
        Robolectric.buildService(GeofenceIntentService.class).create().get().onHandleWork(transition);

        JsonObject event;
        // The count and the first event are read under the state's monitor, so both come from one
        // consistent view of the list.
        synchronized (state) {
            assertEquals(1, state.regionEvents.size());
            event = state.regionEvents.get(0);
        }
        assertEquals("ENTER", event.get("regionEventType").getAsString());
        // The event's store code equals the delivered fence's request id, linking the event to
        // that exact fence.
        assertEquals(fence.getRequestId(), event.get("storeCode").getAsString());
        NotificationManager notifications = (NotificationManager) session.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentText().toString().startsWith("Welcome to "));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash_Screen.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("fromActionIntent", false));
    }

    /**
     * Writes the fence into a parcel and returns its bytes as a one-element list, the form used
     * for the geofence_list extra here; the parcel is recycled after its bytes are copied out.
     */
    private static ArrayList<byte[]> parcelled(Geofence fence) {
        Parcel p = Parcel.obtain();
        ((SafeParcelable) fence).writeToParcel(p, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(p.marshall());
        p.recycle();
        return list;
    }

    /**
     * Only latitude and longitude are set, under the provider name fused; time and accuracy stay
     * unset.
     */
    private static Location location(double latitude, double longitude) {
        Location l = new Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        return l;
    }
}
