/*
 * Runs the screen where the user turns location-based geofencing and push notifications on or off,
 * and keeps the location checkbox in step with whether the GPS provider is on. setupUI places the
 * inflated layout inside the drawer frame and restores the checkboxes from preferences. A
 * one-second Timer polls GPS and writes the "location_service" and "location_geofence" preference
 * strings, which onResume, checkSettings and locationServices read back to set the checkbox. On
 * resume, checkPermission either requests location permissions or, once they are granted, loads
 * region definitions in the background to show or hide the geofence rows and starts Geofencing
 * with the current GPS state.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.GeoRegions;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import appstrings.AppStringKeys;

import table.StringTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import values.StateValues;

import texts.TextKeys;

import basket.BasketKeys;

/**
 * Relies on titleTextView, frameLayout and currentPosition, which are inherited from
 * DrawerActivity.
 */
public class LocationSettings extends DrawerActivity {


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    private static final String TAG = "LocationSettings";
    private CheckBox chk_location_settings;
    private CheckBox gcm_notification_checkbox;
    private LocationManager locationManager;
    /**
     * Cached GPS provider state. It is refreshed in onCreate, in onResume and on every timer tick,
     * and read by the click handler and the permission paths.
     */
    private boolean isGPSEnabled = false;
    private LinearLayout geofencetextLayout;
    private LinearLayout geofencetoggleLayout;
    private String gcm_checkbox_State;
    /**
     * Null whenever no polling is running; startTimerTask uses that null to avoid a second timer,
     * and stopTimerTask resets it.
     */
    private Timer timer;
    /**
     * Both location permissions, requested together by checkPermission.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Read before setupUI so that checkSettings, when setupUI calls it, sees the current GPS
        // state.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        AppUtil.PREF = 3;
        AppUtil.saveIntegerToPrefs(getApplicationContext(), "location_settings", AppUtil.PREF);
        // Restores the API object written by onSaveInstanceState, so GetRegions still has an
        // sPxAPI after the activity is recreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }
        setupUI();
    }


    public void setupUI() {
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(BasketKeys.layoutInflaterServiceKey());
        final View activityView = layoutInflater.inflate(R.layout.location_settings, null, false);
        RelativeLayout location_Set_Header = activityView.findViewById(R.id.location_set_header);
        location_Set_Header.setVisibility(View.GONE);
        Intent locationSettingsIntent = getIntent();
        titleTextView.setText(locationSettingsIntent.getStringExtra(StringTable.titleExtraKey()));
        LinearLayout layout = activityView.findViewById(R.id.bottombar);
        layout.setVisibility(View.GONE);
        frameLayout.addView(activityView, 0);
        // These lookups come after addView because findViewById searches the activity's view
        // hierarchy, which only contains the inflated layout from that point on.
        chk_location_settings = findViewById(R.id.location_setting_checkbox);
        geofencetextLayout = findViewById(R.id.layout_geofencetext);
        geofencetoggleLayout = findViewById(R.id.layout_geofence);
        gcm_notification_checkbox = findViewById(R.id.gcm_notification_checkbox);
        String gcm_checkbox_state = BasketKeys.gcmCheckboxStateKey();
        String gcm_notification_pref = AppUtil.getStringToPrefs(this, gcm_checkbox_state);
        String gcm_value = AppStringKeys.uncheckedStateValue();
        // With no stored preference the checkbox keeps its layout default; a stored value matching
        // neither the checked nor the unchecked string also leaves it unchanged.
        if (gcm_notification_pref != null) {
            gcm_checkbox_State = AppUtil.getStringToPrefs(this, gcm_checkbox_state);
            if (gcm_checkbox_State.equals(StateValues.checkedStateValue())) {
                gcm_notification_checkbox.setChecked(true);
            }
            if (gcm_checkbox_State.equals(gcm_value)) {
                gcm_notification_checkbox.setChecked(false);
            }
        }
        String locationServiceKey = TextKeys.locationPrefKey();
        // A stored value equal to the unchecked string starts polling and derives the checkbox
        // from the polled preferences; any other stored value stops polling and ticks the box.
        // With no stored value, neither happens.
        if (AppUtil.getStringToPrefs(this, locationServiceKey) != null) {
            if (AppUtil.getStringToPrefs(this, locationServiceKey).equals(gcm_value)) {
                startTimerTask();
                checkSettings();
            } else {
                stopTimerTask();
                chk_location_settings.setChecked(true);
            }
        }
    }


    /**
     * Called with the checkbox as the view; the result is stored as a checked or unchecked string
     * rather than a boolean.
     */
    public void ongcmCheckboxClicked(View view) {
        gcm_notification_checkbox = (CheckBox) view;
        boolean checked = gcm_notification_checkbox.isChecked();
        String gcm_checkbox_state = AppStringKeys.gcmNotificationKey();
        if (checked) {
            AppUtil.saveStringToPrefs(this, gcm_checkbox_state, AppStringKeys.checkedPrefValue());
        } else {
            AppUtil.saveStringToPrefs(this, gcm_checkbox_state, StringTable.uncheckedPrefValue());
        }
    }


    /**
     * Checking the box while GPS is off shows an alert whose button unticks it again, and turns
     * geofencing off. Checking it while GPS is on starts geofencing and saves "true". Unchecking
     * it saves "false", clears the geofence preference, turns geofencing off and makes sure
     * polling runs.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        chk_location_settings = (CheckBox) view;
        boolean checked = chk_location_settings.isChecked();
        String locationCheckboxKey = BasketKeys.locationCheckboxKey();
        if (checked) {
            if (!isGPSEnabled) {
                // A boolean resource chooses between the app's custom dialog and a plain
                // AlertDialog; both untick the box when their button is pressed.
                if (this.getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                    String alertTitle = getResources().getString(R.string.location_settings_alert_title);
                    String alert_message = getResources().getString(R.string.location_settings_alert_message);
                    CustomDialogModal.DialogType ALERTTITLE = CustomDialogModal.DialogType.ALERTTITLE;
                    DialogClickListner dialogClickListner = new DialogClickListner() {
                        @Override
                        public void onClick(int viewId, Dialog alertDialog, String message) {
                            if (viewId == R.id.okButton) {
                                chk_location_settings.setChecked(false);
                                alertDialog.dismiss();
                            }
                        }
                    };
                    CustomDialogModal.newInstance(this, alertTitle, alert_message, AppStringKeys.okButtonText(), ALERTTITLE, dialogClickListner);
                } else {
                    AlertDialog.Builder gpsAlertBuilder = new AlertDialog.Builder(this);
                    gpsAlertBuilder.setTitle(R.string.location_settings_alert_title);
                    gpsAlertBuilder.setMessage(R.string.location_settings_alert_message);
                    DialogInterface.OnClickListener yesButtonClickListner = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            chk_location_settings.setChecked(false);
                        }
                    };
                    gpsAlertBuilder.setPositiveButton(TextKeys.positiveButtonText(), yesButtonClickListner);
                    gpsAlertBuilder.show();
                }
                // Runs as soon as the dialog is shown, not after it is closed, and the checkbox
                // value is not saved on this branch.
                startGeofence(false);

            } else {
                startGeofence(true);
                AppUtil.saveStringToPrefs(this, locationCheckboxKey, String.valueOf(chk_location_settings.isChecked()));
            }
        } else {
            AppUtil.saveStringToPrefs(this, locationCheckboxKey, String.valueOf(chk_location_settings.isChecked()));
            // Clears the stored geofence value by writing null.
            AppUtil.saveStringToPrefs(this, StringTable.geofencePrefKey(), null);
            startGeofence(false);
            // startTimerTask returns early on its own when a timer exists, so this check only
            // skips that call.
            if (timer == null) {
                startTimerTask();
            }
        }
    }


    public void startGeofence(boolean isLocationEnabled) {
        // A new Geofencing object is created on every call and no reference is kept; the flag
        // tells it whether location is enabled.
        Geofencing geofencing = new Geofencing(this, isLocationEnabled);
        geofencing.startGeofence();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A permission request pauses the activity, so the true value written in
        // onRequestPermissionsResult lands after this reset and the next onResume skips
        // checkPermission once. Any later pause clears the flag again.
        AppUtil.saveBoolToPrefs(getApplicationContext(), "stopPopup", false);
    }


    @Override
    protected void onDestroy() {
        stopTimerTask();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtil.getBoolToPrefs(getApplicationContext(), "stopPopup")) {
            checkPermission(this);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The checkbox first mirrors GPS; checkSettings below may then override it from the polled
        // preferences.
        chk_location_settings.setChecked(isGPSEnabled);
        if (AppUtil.getStringToPrefs(this, "location_geofence") != null) {
            // "false" keeps polling running before reconciling the checkbox; any other stored
            // value stops polling.
            if (AppUtil.getStringToPrefs(this, "location_geofence").equals("false")) {
                if (timer == null) {
                    startTimerTask();
                }
                checkSettings();
            } else {
                stopTimerTask();
                chk_location_settings.setChecked(isGPSEnabled);
                checkSettings();
            }
        }


    }


    /**
     * Runs on the Timer's background thread once a second. Example: while the box is unchecked,
     * GPS off writes location_service "true"; if GPS is later switched on with the box still
     * unchecked, the next tick sees that "true" and writes location_geofence "true".
     */
    private TimerTask timerTask = new TimerTask() {
        public void run() {

            locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGPSEnabled && !chk_location_settings.isChecked()) {
                AppUtil.saveStringToPrefs(LocationSettings.this, "location_service", "true");
            } else if (isGPSEnabled && !chk_location_settings.isChecked()) {
                if (AppUtil.getStringToPrefs(LocationSettings.this, "location_service") != null) {
                    String loc_Service = AppUtil.getStringToPrefs(LocationSettings.this, "location_service");
                    if (loc_Service.trim().equals("true")) {
                        AppUtil.saveStringToPrefs(LocationSettings.this, "location_geofence", "true");
                    }
                }
            }
        }

    };


    /**
     * Starts polling at once and then every 1000 ms. A fresh wrapper TimerTask is created each
     * time because java.util.Timer refuses a task that has already been scheduled, so polling can
     * be restarted after stopTimerTask.
     */
    public void startTimerTask() {

        if (timer != null) {
            return;
        }

        timer = new Timer();
        try {
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    timerTask.run();
                }
            }, 0, 1000);
        } catch (Exception ex) {
        }

    }


    public void stopTimerTask() {

        if (timer != null) {
            // cancel discards the scheduled wrapper; nulling the field lets startTimerTask create
            // a new timer later.
            timer.cancel();
            timer = null;
        }
    }


    public void checkSettings() {

        // This local shadows the field but is found by the same view id; locationServices uses the
        // field. When location_service is "true" the box follows GPS; otherwise locationServices
        // decides.
        CheckBox chk_location_settings = findViewById(R.id.location_setting_checkbox);
        if (AppUtil.getStringToPrefs(this, "location_service") != null) {
            if (AppUtil.getStringToPrefs(this, "location_service").equals("true")) {
                chk_location_settings.setChecked(isGPSEnabled);
            } else {
                locationServices();
            }
        } else {
            locationServices();
        }
    }


    private void locationServices() {
        // Only a stored "false" unticks the box; a missing value or any other value ticks it.
        if (AppUtil.getStringToPrefs(this, "location_geofence") != null) {
            if (AppUtil.getStringToPrefs(this, "location_geofence").equals("false")) {
                chk_location_settings.setChecked(false);
            } else {
                chk_location_settings.setChecked(true);
            }
        } else {
            chk_location_settings.setChecked(true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The API object is put into the bundle before super so that onCreate can restore it.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
        Log.e("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
        // Resets the drawer's currentPosition to -1 before the normal back handling.
        currentPosition = -1;
        super.onBackPressed();
    }


    /**
     * Requests both permissions only when neither is granted. If either is granted, it loads the
     * regions and sets the checkbox and geofencing from GPS. Returns false when a request was
     * made, otherwise true; onResume ignores the result.
     */
    private boolean checkPermission(Activity context) {
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this,
                StateValues.firstLocationPermission()) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                BasketKeys.secondLocationPermission()) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.addAll(Arrays.asList(permissions));
        } else {
            LocationSettings.GetRegions asyncTask = new LocationSettings.GetRegions();
            asyncTask.execute();
            if (isGPSEnabled) {
                this.chk_location_settings.setChecked(true);
                startGeofence(true);
            } else {
                this.chk_location_settings.setChecked(false);
                startGeofence(false);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first result is checked, which belongs to the first permission in the
                // request, the coarse location one.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationSettings.GetRegions asyncTask = new LocationSettings.GetRegions();
                    asyncTask.execute();
                    if (isGPSEnabled) {
                        this.chk_location_settings.setChecked(true);
                        startGeofence(true);
                    } else {
                        this.chk_location_settings.setChecked(false);
                        startGeofence(false);
                    }
                }
                // Set whatever the outcome, so the onResume that follows this callback does not
                // request again.
                AppUtil.saveBoolToPrefs(getApplicationContext(), "stopPopup", true);
                break;

            }
        }

    }


    /**
     * Inner class, so it can reach the activity's sPxAPI call context and its geofence layouts.
     */
    public class GetRegions extends AsyncTask<Void, Void, Object> {

        public RegionDefinitions regionDefinitions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... id) {
            try {
                // Needs AppUtil.sPxAPI to be non-null. Each listed exception is only logged,
                // leaving regionDefinitions null.
                regionDefinitions = AppUtil.sPxAPI.getRegionDefinitions(LocationSettings.this);
            } catch (IOException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            } catch (PxException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            } catch (PxInvalidTokenException e) {
                Log.e(TAG + ".GetRegionDefinitions.doInBackground", e.getMessage(), e);
            }
            // Returns the definitions, or null after a failure, in which case onPostExecute leaves
            // the rows' visibility unchanged.
            return regionDefinitions;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof PxException || result instanceof PxInvalidTokenException) {
            }
            if (result instanceof IOException) {
            } else if (result != null) {
                List<GeoRegions> geoRegions = ((RegionDefinitions) result).getGeoRegions();
                if (geoRegions != null && geoRegions.size() > 0) {
                    geofencetextLayout.setVisibility(View.VISIBLE);
                    geofencetoggleLayout.setVisibility(View.VISIBLE);
                } else {
                    geofencetextLayout.setVisibility(View.GONE);
                    geofencetoggleLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
