/*
 * Registers geofences around store regions fetched from the server, so that entering or leaving a
 * store area sends a broadcast to GeofenceBroadcastReceiver. Control runs from startGeofence to
 * initGeoFencing to the repository's region-definitions request. The reply reaches onRepoResponse,
 * which parses the regions, builds fences in createGeofences and connects a GoogleApiClient. When
 * that client connects, onConnected adds the fences with a pending intent that carries the
 * region-event access token and the printed card number. These asynchronous callbacks share state
 * through fields: geoRegions, mGeofenceList, the token, the card number and the last known
 * location.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalvivio.client.android.api.Coordinates;
import com.jalvivio.client.android.api.GeoRegions;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.GeofenceBroadcastReceiver;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationManager;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.RegionDefinitionsJSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import names.SystemNames;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

import values.BasketKeys;

public class Geofencing implements LocationListener, RepoInterface {
    private static final String TAG = Geofencing.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;
    LocationListener locationListener;
    LocationRequest mLocationRequest;
    private List<GeoRegions> geoRegions;
    ArrayList<Geofence> mGeofenceList;
    PendingIntent mGeofencePendingIntent;
    FusedLocationProviderClient mFusedLocationClient;
    CustomRepository customRepository;
    /**
     * When false, region replies create no fences, and any existing client is disconnected
     * instead.
     */
    private boolean location_settings = false;
    private Context curr_con;
    /**
     * The token comes from the region-definitions reply and the card number from stored token
     * info. Both travel as extras on the geofence pending intent.
     */
    private String resultEventAccessToken, printedCardNumber;
    double currentLatitude, currentLongitude;
    /**
     * Last fix seen by onConnected. It is set by the last-location listener or by the one-shot
     * update callback.
     */
    Location location = null;
    private GeofencingClient geofencingClient;


    /**
     * Registers this object as the repository's listener, so region-definition replies arrive in
     * onRepoResponse and onRepoError. The context must be an Activity, because onConnected casts
     * it to one for its task listeners.
     */
    public Geofencing(Context currentContext, boolean location_settings) {
        this.curr_con = currentContext;
        this.location_settings = location_settings;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(currentContext);
        geofencingClient = LocationServices.getGeofencingClient(curr_con);
        customRepository = CustomRepository.getInstance(currentContext);
        customRepository.setRepoInterface(this);
    }

    public void startGeofence() {
        // If the permission named by SystemNames.geofencePermission is not granted, nothing starts
        // and no error is reported.
        if (ActivityCompat.checkSelfPermission(curr_con, SystemNames.geofencePermission()) == PackageManager.PERMISSION_GRANTED) {
            initGeoFencing();
        }

    }


    //Call Geofencing
    private void initGeoFencing() {
        try {
            // The card number is optional. Any failure reading token info is swallowed, and
            // printedCardNumber keeps its previous value, which is null on first use.
            printedCardNumber = customRepository.getTokenInfo().getPrintedCardNumber();

        } catch (Exception e) {

        }
        // Fresh list for each start. createGeofences appends to it and needs it to be non-null.
        mGeofenceList = new ArrayList<>();
        // High-accuracy updates at most once a second (1000 ms). They are used only in
        // onConnected, and that callback stops after its first result.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000) // 1 seconds, in milliseconds
                .setFastestInterval(1000); // 1 second, in milliseconds
        // Asynchronous. The rest of the setup continues in onRepoResponse or onRepoError.
        customRepository.getRegionDefinitionVolley(false);
    }


    private GoogleApiClient.ConnectionCallbacks connectionAddListener =
            new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    Log.i(TAG, "onConnected");

                    // Both coarse and fine location must be granted. Otherwise the location step
                    // is skipped, but fences already built are still added below.
                    if (ActivityCompat.checkSelfPermission(curr_con, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(curr_con, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener((Activity) curr_con, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location loc) {
                                location = loc;
                            }
                        });
                        if (location == null) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest, new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    // Removes itself first, so only one fix is taken. That fix is
                                    // kept here and in the shared JalvivioLocationManager.
                                    mFusedLocationClient.removeLocationUpdates(this);
                                    onLocationChanged(locationResult.getLastLocation());
                                    location = locationResult.getLastLocation();
                                    JalvivioLocationManager.getInstance().setLocation(locationResult.getLastLocation());
                                    getGeofencePendingIntent();
                                }
                            }, Looper.myLooper());
                        } else {
                            currentLatitude = location.getLatitude();
                            currentLongitude = location.getLongitude();
                            Log.i(TAG, currentLatitude + " WORKS " + currentLongitude);
                            // Appends another fence for each eligible region in geoRegions to
                            // mGeofenceList.
                            createGeofences();
                        }
                    }
                    // Fences are added only when at least one region passed the checks in
                    // createGeofences. The success and failure listeners are tied to the
                    // Activity's lifecycle.
                    if (mGeofenceList != null && mGeofenceList.size() > 0)
                        try {
                            geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()).addOnSuccessListener((Activity) curr_con, new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            }).addOnFailureListener((Activity) curr_con, new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                }
                            });
                        } catch (SecurityException securityException) {
                            // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
                            Log.e(TAG, "Error");
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                }

                @Override
                public void onConnectionSuspended(int i) {
                    Log.e(TAG, "onConnectionSuspended");
                }
            };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.e(TAG, "onConnectionFailed");
                }
            };


    /**
     * Disconnects any earlier client, so each region reply leaves a single client. connect is
     * asynchronous, and its outcome arrives in connectionAddListener or connectionFailedListener.
     */
    public void initGoogleAPIClient() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(curr_con)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionAddListener)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * The extras use the literal keys "accessToken" and "printedCardNumber", the same keys
     * GeofenceIntentService.geofenceEvent reads.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(curr_con, GeofenceBroadcastReceiver.class);
        intent.putExtra("accessToken", resultEventAccessToken);
        intent.putExtra("printedCardNumber", printedCardNumber);
        // Mutable, so Play services can add the transition, fences and location on delivery.
        // Request code 0: if a matching PendingIntent already exists, its extras are replaced
        // with these, since extras do not count when matching.
        return PendingIntent.getBroadcast(curr_con, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                .FLAG_MUTABLE);
    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, a device already inside a fence when it is added gets an
        // ENTER event right away, not only on a later crossing.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }


    private void run_geofence() {
        ArrayList<Geofence> geofence_lists = new ArrayList<>();
        for (GeoRegions gr : geoRegions) {
            Coordinates coord = gr.getCoordinates();
            float rad_size = (float) gr.getRadius().longValue();
            geofence_lists.add(new Geofence.Builder()
                    .setRequestId(gr.getStoreCode())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setCircularRegion(
                            coord.getLatitude().doubleValue(),
                            coord.getLongitude().doubleValue(),
                            rad_size
                    )
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build());
        }
        if (geofence_lists.size() > 0) {
            Intent intent = new Intent(curr_con, GeofenceBroadcastReceiver.class);
            intent.putExtra(BasketKeys.accessTokenKey(), resultEventAccessToken);
            intent.putExtra(BasketKeys.printedCardNumberKey(), printedCardNumber);
            PendingIntent.getBroadcast(curr_con, 0, intent, PendingIntent
                    .FLAG_IMMUTABLE);
        }

    }

    // Builds a Geofence for each region that has a radius and a store code

    public void createGeofences() {
        try{

            for (GeoRegions gr : geoRegions) {
                Coordinates coord = gr.getCoordinates();
                // The radius is truncated to whole metres before the check. For example, 75.9
                // becomes 75f, while 0.4 becomes 0 and that region is skipped.
                float        rad_size   = (float) gr.getRadius().longValue();
                // A region without a store code is skipped, because the code becomes the request
                // ID that GeofenceIntentService reports to the server.
                if (rad_size != 0 && !TextUtils.isEmpty(gr.getStoreCode())) {
                    Geofence geofence = new Geofence.Builder()
                            .setRequestId(gr.getStoreCode())
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                    Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setCircularRegion(
                                    coord.getLatitude(),
                                    coord.getLongitude(),
                                    rad_size
                            )
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .build();
                    mGeofenceList.add(geofence);
                }
            }
        }catch (Exception e){
            // Any failure, such as a null radius or null coordinates or a list not yet created by
            // initGeoFencing, ends the loop. Fences added before the failure stay in the list.
            e.printStackTrace();
        }

    }


    @Override
    public void onLocationChanged(Location location) {

    }


    @Override
    public <T> void onRepoResponse(T type, String tag) {
        String message = StringTable.repoResponsePrefix() + tag + type.toString();
        Log.e(StringTable.repoResponseTag(), message);
        // Only the region-definitions tag is handled here. Other replies reaching this shared
        // listener are just logged.
        if (tag.equals(StringTable.regionDefinitionsTag())) {
            parseGetRegionsApiresponse(type.toString(), false);
        }
    }

    @Override
    public <T> void onRepoError(T type, String tag) {
        Log.e("onRepoResponse Geo FAIL", "tag__" + tag + type.toString());
        // A failed reply is matched by a literal tag and passed on with the failed flag set, so no
        // fences are built from it.
        if (tag.equals("getregionDefinitionsApiCallback")) {
            parseGetRegionsApiresponse(type.toString(), true);
        }
    }

    /**
     * On success, the JSON is parsed into RegionDefinitions. A null region list ends the method
     * and leaves earlier fences and any client as they are.
     */
    private void parseGetRegionsApiresponse(String regionsDefStr, boolean iSFailed) {
        if (!iSFailed) {
            try {
                RegionDefinitions dFetcher = RegionDefinitionsJSON.fromJSON(new JSONObject(regionsDefStr));
                geoRegions = dFetcher.getGeoRegions();
                if (geoRegions != null) {
                    resultEventAccessToken = dFetcher.getRegionEventAccessToken();
                    // Order matters here. Fences are built before connecting, so onConnected finds
                    // mGeofenceList already filled.
                    if (location_settings) {
                        createGeofences();
                        initGoogleAPIClient();
                    } else {
                        if (mGoogleApiClient != null)
                            mGoogleApiClient.disconnect();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed, and no fences or client follow.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches regions directly through AppUtil.sPxAPI, which must already be set. The result is
     * handled the same way as in parseGetRegionsApiresponse.
     */
    public class GetRegions extends AsyncTask<Void, Void, Object> {
        public RegionDefinitions regionDefinitions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // On any caught exception, regionDefinitions keeps its earlier value and that
                // value is returned; for a new task it is null.
                regionDefinitions = AppUtil.sPxAPI.getRegionDefinitions(curr_con);
            } catch (IOException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            } catch (PxException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            } catch (PxInvalidTokenException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            }
            return regionDefinitions;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            final Object pxEx;
            if (result instanceof PxException) {
                pxEx = (PxException) result;
            } else if (result instanceof PxInvalidTokenException) {
                pxEx = (PxInvalidTokenException) result;
            } else if (result instanceof IOException) {
                pxEx = (IOException) result;
            }

            if (result != null) {
                try {
                    // A non-null result is treated as RegionDefinitions. The steps after the cast
                    // match parseGetRegionsApiresponse, and any exception is printed.
                    RegionDefinitions dFetcher = (RegionDefinitions) result;
                    geoRegions = dFetcher.getGeoRegions();
                    if (geoRegions != null) {
                        resultEventAccessToken = dFetcher.getRegionEventAccessToken();
                        if (location_settings) {
                            createGeofences();
                            initGoogleAPIClient();
                        } else {
                            if (mGoogleApiClient != null)
                                mGoogleApiClient.disconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
