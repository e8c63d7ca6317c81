/*
 * Handles geofence transitions that arrive as queued work. It reads the GeofencingEvent from the
 * intent and reports an ENTER or EXIT for the first triggering fence to the server through the
 * shared API client. When the server returns a message, it posts a notification. onHandleWork
 * stores the parsed event in the geofencingEvent field, and geofenceEvent reads it from there, so
 * onHandleWork must run first. The access token and printed card number come from the intent
 * extras. regionEvent sends them to the server with the fence's store code and the triggering
 * location, and generateNotification turns the reply into a notification the user can tap.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.jalvivio.client.android.api.Coordinates;
import com.jalvivio.client.android.api.Region;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import messages.LogMessages;

import java.io.IOException;
import java.util.List;

import names.SystemNames;

import strings.StringTable;

import values.BasketKeys;

public class GeofenceIntentService extends JobIntentService {
    private static final String TAG = GeofenceIntentService.class.getSimpleName();
    /**
     * Job ID handed to JobIntentService. Every enqueueWork call for this service uses the same
     * value, 579, so all geofence work joins one queue.
     */
    private static final int JOB_ID = 579;
    GeofencingEvent geofencingEvent;
    public static final String TRANSITION_INTENT_SERVICE = "ReceiveTransitionsIntentService";
    /**
     * Holds the last server reply. regionEvent resets it to null before each call.
     */
    private String message;
    boolean isOloEnabled;

    boolean isDesignOneEnabled;

    /**
     * Entry point for callers outside the service. The work is queued and later passed to
     * onHandleWork on a background thread.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GeofenceIntentService.class, JOB_ID, work);
    }

    /**
     * Returns the server's message for this event. A call that ends in one of the caught
     * exceptions returns null.
     */
    private String regionEvent(String accessToken, String eventType, Region reg, Coordinates coord, String printerCardNumber) {
        // Cleared first, so a call that throws returns null instead of the reply from an earlier
        // event.
        message = null;
        try {
            // Builds the shared client lazily in the static AppUtil.sPxAPI field. It is created
            // once and reused by later events.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI =
                        AppUtil.makeJalvivioAPI(BaseAndroidApp.getAppContext());
            }
            Log.e(BasketKeys.regionEventTag(), eventType);
            // Blocking call. It runs on the worker thread that onHandleWork uses, not on the main
            // thread.
            message = AppUtil.sPxAPI.regionEvent(BaseAndroidApp.getAppContext(), accessToken, coord, eventType, reg, printerCardNumber);


        } catch (IOException e) {
            e.printStackTrace();
        } catch (PxException e) {
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        } catch (PxInvalidTokenException e) {
            e.printStackTrace();
        }

        return message;

    }

    private void generateNotification(String data, String locationName) {
        // Both flags are read from resources on each notification. If either is true, a tap opens
        // Splash_Screen with the splash extra set to true; otherwise it opens Home.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getSystemService(SystemNames.notificationServiceName());
        Intent intent;
        if (isOloEnabled || isDesignOneEnabled) {
            intent = new Intent(GeofenceIntentService.this,
                    Splash_Screen.class);
            intent.putExtra(StringTable.splashExtraKey(), true);
        } else {
            intent = new Intent(this, Home.class);

        }

        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops any
        // existing task, so the tapped notification starts a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Immutable, since nothing needs to add to this intent after it is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_ID = BasketKeys.notificationChannelId();
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,CHANNEL_ID);

        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        notificationBuilder.setSmallIcon(R.drawable.icon_transperent);

        notificationBuilder.setColor(getResources().getColor(R.color.primary_color));
        // The content text is the server reply, which arrives in the locationName parameter.
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setContentText(locationName).setContentTitle(getResources().getString(R.string.app_name))
                .setDefaults(Notification.DEFAULT_SOUND).setWhen(when).setAutoCancel(true).setContentIntent(pendingIntent);
        CharSequence name = getResources().getString(R.string.app_name);
        // Creating a channel whose ID already exists keeps the user's settings for it, so this can
        // run on every notification.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.RED);
        notificationManager.createNotificationChannel(mChannel);

        if (notificationManager != null) {
            // Fixed notification ID 0, so a new geofence notification replaces any earlier one
            // instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i(TAG, StringTable.handleWorkMessage());
        // Kept in a field because geofenceEvent reads it from there instead of taking it as a
        // parameter.
        geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            // The error code is logged as a number. No server call or notification follows.
            String errorMessage = "" + geofencingEvent.getErrorCode();
            Log.e(TAG, LogMessages.geofenceErrorPrefix() + errorMessage);
        } else {
            geofenceEvent(intent);
        }

    }

    /**
     * Example: entering a fence whose request ID is a store code sends that code, the triggering
     * latitude and longitude, the token and the card number as an "ENTER" event. A non-null reply
     * becomes a notification.
     */
    public void geofenceEvent(Intent intent) {
        int transition = geofencingEvent.getGeofenceTransition();
        String token = "";
        String printerCardNumber = "";
        // Without extras, token and card number stay empty strings and are still sent. The keys
        // match the ones Geofencing puts on its pending intent.
        if (intent.getExtras() != null) {
            token = intent.getExtras().getString("accessToken");
            printerCardNumber = intent.getExtras().getString("printedCardNumber");
        }
        Coordinates coordinates = new Coordinates();
        Region region = new Region();
        // The region is identified by store code, and the fence request ID carries that code.
        region.setRegionType("storeCode");
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            List<Geofence> triggered = geofencingEvent.getTriggeringGeofences();
            Location trigLoc = geofencingEvent.getTriggeringLocation();
            coordinates.setLatitude(trigLoc.getLatitude());
            coordinates.setLongitude(trigLoc.getLongitude());
            // Only the first triggering fence is reported, even when several fire in one event.
            region.setStoreCode(triggered.get(0).getRequestId());
            String notificationData = regionEvent(token, "ENTER", region, coordinates, printerCardNumber);
            if (notificationData != null) {
                generateNotification(triggered.get(0).getRequestId(), notificationData);
            }
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            List<Geofence> triggered = geofencingEvent.getTriggeringGeofences();
            Location trigLoc = geofencingEvent.getTriggeringLocation();
            coordinates.setLatitude(trigLoc.getLatitude());
            coordinates.setLongitude(trigLoc.getLongitude());
            region.setStoreCode(triggered.get(0).getRequestId());
            String notificationData = regionEvent(token, "EXIT", region, coordinates, printerCardNumber);
            if (notificationData != null) {
                generateNotification(triggered.get(0).getRequestId(), notificationData);
            }
        } else {
            // Fences are registered for ENTER and EXIT only, so any other transition is just
            // logged.
            Log.e("dwelling", "");
        }
    }


}
