package com.jalvivio.client.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvivio.client.android.app.activity.GeofenceIntentService;

/**
 * Receives the geofence transitions Play services delivers for the regions Geofencing registered
 * and hands each one to GeofenceIntentService, which sends the region event and notifies.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceIntentService.enqueueWork(context, intent);
    }
}
