/*
 * Wraps the fused location provider for one activity. That activity must implement
 * JalvivioLocationInterface and may also implement CustomPermissionHandler. initObj builds a
 * high-accuracy request and a callback that stops itself, checks the device's location settings,
 * and then either starts updates or shows the system dialog for changing them. Each location
 * obtained, live or cached, is passed to the activity and stored in the JalvivioLocationManager
 * singleton. initObj must run before startLocationUpdates or stopLocationUpdates, because both use
 * the request and callback it creates.
 */
package com.jalvivio.client.android.app.paytronixmanagers.customlocation;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import vm.BasketKeys;

public class JalvivioLocationTracker {

    //Request codes
    private static final int REQUEST_FINE_LOCATION = 231;
    /**
     * Public so the activity's onActivityResult can match the result of the settings dialog
     * started in checkLocationStatus.
     */
    public static final int REQUEST_CHECK_SETTINGS = 132;

    //Callbacks
    private JalvivioLocationInterface jalvivioLocationInterface;
    /**
     * Stays null unless the activity implements CustomPermissionHandler. It is set only in the
     * constructor.
     */
    private CustomPermissionHandler customPermissionHandler;

    //Listeners
    private Task<LocationSettingsResponse> settingsStatusListener;

    //Variables
    private LocationRequest mLocationRequest;

    //Location Callback
    private LocationCallback locationCallback;

    /**
     * The activity serves as the Context for the Play services clients and hosts the permission
     * and resolution dialogs, so their results arrive in its callbacks.
     */
    private Activity context;

    public JalvivioLocationTracker(Activity context) {
        this.context = context;
        // Optional: if the activity does not implement the handler, dialog notifications are
        // skipped without error.
        if (context instanceof CustomPermissionHandler) {
            customPermissionHandler = (CustomPermissionHandler) context;
        }
    }

    /**
     * Must be called before any start or stop call, since those would otherwise pass a null
     * request or callback to the fused client.
     */
    public void initObj() {
        //Initialize variables
        mLocationRequest = new LocationRequest();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Any exception, including one thrown by the activity's handler, skips the
                // remaining steps, so setLocation and stopLocationUpdates are not reached and
                // updates keep arriving.
                try {
                    updateLocationOnActivity(locationResult.getLastLocation(), true);
                    JalvivioLocationManager.getInstance().setLocation(locationResult.getLastLocation());
                    Log.e("JalvivioLocation", "locationCallback__" + locationResult.getLastLocation());
                    // Removing the callback after the first delivered result makes each
                    // startLocationUpdates act as a single lookup rather than a stream.
                    stopLocationUpdates();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        //Set up LocationRequest
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix every 10 s but accepts fixes as often as every 2 s when they are already
        // available.
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(2000L);

        //Set up LocationSettingsRequestBuilder for settings status
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        //Check settings status
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // The task kept here is the one checkLocationStatus attaches its listener to.
        settingsStatusListener = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

        //initialize listeners
        jalvivioLocationInterface = (JalvivioLocationInterface) context;

        //Check settings status for once
        checkLocationStatus();
    }

    private void checkLocationStatus() {

        // Without an executor, the Task listener runs on the main thread, so startLocationUpdates
        // gets the main looper from there.
        settingsStatusListener.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows a failed check as ApiException. Reaching
                    // startLocationUpdates means the settings already satisfy the request.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    startLocationUpdates();
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled. Any other status code leaves
                        // updates unstarted and tells no callback.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                //Permission dialog is showing
                                updateCustomPermissionHandler(true);
                                // The user's choice comes back to the activity's onActivityResult
                                // with REQUEST_CHECK_SETTINGS. Nothing here starts updates after
                                // the user accepts.
                                resolvable.startResolutionForResult(context,
                                        REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }

            }
        });
    }

    public void startLocationUpdates() {
        // Results are delivered on the calling thread's looper. This method does not check
        // permissions itself.
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());

    }

    public void stopLocationUpdates() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // Must be the same callback instance passed to requestLocationUpdates, or nothing is
        // removed.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Reads the provider's cached location with no request and no loader. update is false because
     * the fix is not fresh.
     */
    public void getLastLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
        lastLocationTask
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location _lastLocation) {
                        // The cached location can be null when the provider knows none. In that
                        // case it is only logged and no one is notified.
                        if (_lastLocation != null) {
                            try {
                                updateLocationOnActivity(_lastLocation, false);
                                JalvivioLocationManager.getInstance().setLocation(_lastLocation);
                                Log.e("JalvivioLocation", "getLastLocation__" + _lastLocation);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("JalvivioLocation", "getLastLocation__" + e.toString());
                            }
                        } else {
                            Log.e("JalvivioLocation", "getLastLocation__" + "empty");
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Log.e("JalvivioLocation", "getLastLocation__" + e.toString());
            }
        });
    }

    /**
     * Every path sends onLoading(false) before its result. If onCustomLocationReceived itself
     * throws, the catch sends loading false a second time and then reports a failure for the same
     * lookup. Return values of the callback methods are ignored.
     */
    public void getLastLocationWithLoader(CustomLocationCallback customLocationCallback) {
        customLocationCallback.onLoading(true);
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
        lastLocationTask
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location _lastLocation) {
                        if (_lastLocation != null) {
                            try {
                                updateLocationOnActivity(_lastLocation, false);
                                JalvivioLocationManager.getInstance().setLocation(_lastLocation);
                                customLocationCallback.onLoading(false);
                                customLocationCallback.onCustomLocationReceived(_lastLocation);
                                Log.e("JalvivioLocation", "getLastLocationWithLoader__" + _lastLocation);
                            } catch (Exception e) {
                                Log.e("JalvivioLocation", "getLastLocationWithLoader__" + e.toString());
                                e.printStackTrace();
                                customLocationCallback.onLoading(false);
                                customLocationCallback.onCustomLocationFailed(e);
                            }
                        } else {
                            customLocationCallback.onLoading(false);
                            // A null exception here means no cached location rather than an error,
                            // so onCustomLocationFailed must accept null.
                            customLocationCallback.onCustomLocationFailed(null);
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                customLocationCallback.onLoading(false);
                customLocationCallback.onCustomLocationFailed(e);
                Log.e("JalvivioLocation", "getLastLocationWithLoader__" + e.toString());

            }
        });
    }

    public boolean checkPermissions() {
        // Checks the permission named by BasketKeys.permissionName(), which requestPermissions
        // does not reference.
        return ContextCompat.checkSelfPermission(context, BasketKeys.permissionName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        // The user's answer arrives at the activity's onRequestPermissionsResult with request code
        // 231.
        ActivityCompat.requestPermissions(context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);

    }

    //==============Update location on activity callbacks===============
    private void updateLocationOnActivity(Location location, boolean update) {
        // Still null before initObj, so getLastLocation called earlier updates the manager but
        // does not notify the activity.
        if (jalvivioLocationInterface != null) {
            jalvivioLocationInterface.onCustomLocationChanged(location, update);
        }
    }

    private void updateCustomPermissionHandler(boolean isShowing) {
        if (customPermissionHandler != null) {
            customPermissionHandler.onPermissionDialogShowed(isShowing);
        }
    }
}
