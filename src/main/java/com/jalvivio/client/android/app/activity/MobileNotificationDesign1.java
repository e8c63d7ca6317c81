package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.api.GeoRegions;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.RegionDefinitionsJSON;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * onClick(View) serves both checkboxes and both labels, onRepoResponse and onRepoError receive the
 * region-definition result requested through CustomRepository, and updateCheckBoxUI overrides a
 * supertype member so other code can ask this screen to re-sync its push checkbox.
 */
public class MobileNotificationDesign1 extends DrawerActivity implements View.OnClickListener, RepoInterface, AppUtil.updateUI {
    ImageView imgNotification;
    TextView tv_normal, tvGcm, tvGeofence, tvGeofenceDes;
    RelativeLayout rlCheckboxGcm, rlCheckboxGeofence;
    CheckBox checkboxEnableGcm, checkboxEnableGeofence;
    /**
     * Request code passed to requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult; the two only need to agree.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Both entries are requested together, and only when neither fine nor coarse location is
     * granted; onRequestPermissionsResult then looks only at the first grant result.
     */
    String[] permissions = new String[]{GeneralStringKeys.notificationFineLocationPermission(), AppConstantKeys.notificationCoarsePermission()};
    /**
     * Null means no polling is running. startTimerTask returns early while this is set, so it
     * never creates a second Timer, and stopTimerTask sets it back to null so polling can be
     * restarted.
     */
    private Timer timer;
    /**
     * Cached GPS provider state, refreshed in onCreate, in onResume and on every timer tick;
     * checkPermission and onRequestPermissionsResult read it.
     */
    private boolean isGPSEnabled = false;
    /**
     * Reassigned by onCreate, onResume, each timer tick and every isGPS_IsBackground_Enabled call;
     * navigateToSetting reads it directly and relies on one of those assignments having happened.
     */
    private LocationManager locationManager;
    /**
     * Shared repository instance; answers to getRegionDefinitionVolley come back through
     * onRepoResponse or onRepoError on this activity.
     */
    CustomRepository customRepository;

    /**
     * setUI must run before setDynamicValue and checkFontStyle, because both of those read the
     * view fields that setUI assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_notification);
        // Gives isGPSEnabled its first value; it is only a snapshot and is read again in onResume.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        customRepository = CustomRepository.getInstance(this);
        // Only on SDK levels newer than S is "isNotificationEnabled" forced to true here; on older
        // levels it is set only by updateCheckBoxUI or by a gonotificationsettings button.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            AppUtil.saveBoolToPrefs(this,"isNotificationEnabled",true);
        }

        setUI();
        setDynamicValue();
        checkFontStyle();

    }

    /**
     * Sizes come from the inherited screenHeight and height values, and the int casts truncate.
     * For example, with both at 2000 px the image becomes 451 px square (2000 × 0.2256 = 451.2)
     * and spacing is 17 (17.8 truncated), which gives top margins of 68, 34, 85 and 68 px.
     */
    private void setDynamicValue(){
        // UI values
        int imgNotSize = (int)(screenHeight*0.2256);
        int spacing = (int)(height * 0.0089);

        // The casts require each of these views to sit directly in a ConstraintLayout; any other
        // parent makes them throw ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgNotification.getLayoutParams();
        params.width = imgNotSize;
        params.height = imgNotSize;
        imgNotification.setLayoutParams(params);

        // The same params object is read back so that only the top margin changes on top of the
        // new size; left, right and bottom are set to 0.
        params = (ConstraintLayout.LayoutParams) imgNotification.getLayoutParams();
        params.setMargins(0,spacing*4,0,0);
        imgNotification.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) tvGeofenceDes.getLayoutParams();
        params.setMargins(0,spacing*2,0,0);
        tvGeofenceDes.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) rlCheckboxGcm.getLayoutParams();
        params.setMargins(0,spacing*5,0,0);
        rlCheckboxGcm.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) rlCheckboxGeofence.getLayoutParams();
        params.setMargins(0,spacing*4,0,0);
        rlCheckboxGeofence.setLayoutParams(params);

    }

    /**
     * Binds the views, turns part of the location-alert text into a link, wires listeners and sets
     * the starting checkbox states from stored values. The change listeners are registered before
     * the stored states are applied, so those setChecked calls already refresh labels and, for the
     * push box, the stored mode.
     */
    private void setUI() {
        imgNotification = findViewById(R.id.img_notification);
        tv_normal = findViewById(R.id.tv_normal);
        tvGeofenceDes = findViewById(R.id.tv_geofence_des);
        SpannableString spannableString = new SpannableString(GeneralStringKeys.locationAlertsInfoText());

        // Opens a fixed web page with ACTION_VIEW; when no installed app can handle the intent, an
        // error dialog is shown instead of letting the exception escape.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/privacy-policy"));
                    intent.putExtra("fromActionIntent", true);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtil.showerroralertdialog(MobileNotificationDesign1.this, "Browser does not exist");
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The span covers characters 254 to 268 of the text, 14 characters in all, so the string
        // from GeneralStringKeys.locationAlertsInfoText() must be at least 268 characters long or setSpan throws
        // IndexOutOfBoundsException; changing that text means moving these offsets with it.
        spannableString.setSpan(clickableSpan, 254, 268, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGeofenceDes.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and the link would never fire.
        tvGeofenceDes.setMovementMethod(LinkMovementMethod.getInstance());
        rlCheckboxGcm = findViewById(R.id.rl_checkbox_gcm);
        checkboxEnableGcm = findViewById(R.id.checkbox_enable_gcm);
        tvGcm = findViewById(R.id.tv_gcm);
        rlCheckboxGeofence = findViewById(R.id.rl_checkbox_geofence);
        checkboxEnableGeofence = findViewById(R.id.checkbox_enable_geofence);
        tvGeofence = findViewById(R.id.tv_geofence);

        // Set Action bar background
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        // The drawer icon is hidden and the drawer locked closed, so the home button is the only
        // way out of this screen from the toolbar.
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        AppUtil.setADALabelWithRoleAndHeading(homeButton, getResources().getString(R.string.notifications_home_ada), "", false);

        // All four views report to onClick(View), where a label tap toggles its checkbox by hand.
        checkboxEnableGeofence.setOnClickListener(this);
        checkboxEnableGcm.setOnClickListener(this);
        tvGcm.setOnClickListener(this);
        tvGeofence.setOnClickListener(this);
        // These labels reflect the layout's default checked state. Later changes, including the
        // setChecked calls below, go through the change listeners. The "selected" wording comes
        // before the label text, and the "unselected" wording comes after it.
        if (checkboxEnableGeofence.isChecked()) {
            AppUtil.setADALabelWithRoleAndHeading(tvGeofence, getResources().getString(R.string.selected_checkbox_ada) + MiscKeys.checkboxAdaSpace() + tvGeofence.getText().toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGeofence, getResources().getString(R.string.selected_checkbox_ada) + MiscKeys.checkboxAdaSpace() + tvGeofence.getText().toString(), "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(tvGeofence, tvGeofence.getText().toString() + MiscKeys.checkboxAdaSpace() + getResources().getString(R.string.unselected_checkbox_ada), "", false);
            AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGeofence, tvGeofence.getText().toString() + MiscKeys.checkboxAdaSpace() + getResources().getString(R.string.unselected_checkbox_ada), "", false);

        }
        if (checkboxEnableGcm.isChecked()) {
            AppUtil.setADALabelWithRoleAndHeading(tvGcm, getResources().getString(R.string.selected_checkbox_ada) + MiscKeys.checkboxAdaSpace() + tvGcm.getText().toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGcm, getResources().getString(R.string.selected_checkbox_ada) + MiscKeys.checkboxAdaSpace() + tvGcm.getText().toString(), "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(tvGcm, tvGcm.getText().toString() + MiscKeys.checkboxAdaSpace() + getResources().getString(R.string.unselected_checkbox_ada), "", false);
            AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGcm, tvGcm.getText().toString() + MiscKeys.checkboxAdaSpace() + getResources().getString(R.string.unselected_checkbox_ada), "", false);

        }

        // CompoundButton calls this only when the checked state really changes, whether by a tap
        // or by setChecked. It rebuilds both accessibility labels and uses a plain space as
        // separator.
        checkboxEnableGeofence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxEnableGeofence.isChecked()) {

                    AppUtil.setADALabelWithRoleAndHeading(tvGeofence, getResources().getString(R.string.selected_checkbox_ada) + " " + tvGeofence.getText().toString(), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGeofence, getResources().getString(R.string.selected_checkbox_ada) + " " + tvGeofence.getText().toString(), "", false);
                } else {
                    AppUtil.setADALabelWithRoleAndHeading(tvGeofence, tvGeofence.getText().toString() + " " + getResources().getString(R.string.unselected_checkbox_ada), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGeofence, tvGeofence.getText().toString() + " " + getResources().getString(R.string.unselected_checkbox_ada), "", false);

                }
            }
        });

        // A missing title extra gives null from getStringExtra.
        Intent intent = getIntent();
        titleTextView.setText(intent.getStringExtra(MiscStringKeys.titleExtraKey()));
        // Every real change to the push checkbox, including setChecked from code, stores "true" or
        // "false" under "gcm_checkbox_mode" before the labels are rebuilt.
        checkboxEnableGcm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("onCheckedChanged", isChecked + "");
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", String.valueOf(isChecked));
                if (isChecked) {
                    AppUtil.setADALabelWithRoleAndHeading(tvGcm, getResources().getString(R.string.selected_checkbox_ada) + " " + tvGcm.getText().toString(), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGcm, getResources().getString(R.string.selected_checkbox_ada) + " " + tvGcm.getText().toString(), "", false);
                } else {
                    AppUtil.setADALabelWithRoleAndHeading(tvGcm, tvGcm.getText().toString() + " " + getResources().getString(R.string.unselected_checkbox_ada), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(checkboxEnableGcm, tvGcm.getText().toString() + " " + getResources().getString(R.string.unselected_checkbox_ada), "", false);
                }
            }
        });
        // The stored geofence flag is honoured only when isGPS_IsBackground_Enabled holds; without
        // GPS and all three location permissions the box starts unchecked whatever was stored.
        if (isGPS_IsBackground_Enabled()) {
            // Checked only when GPS and all location permissions are on and the stored value
            // equals ActivityKeys.notificationEnabledValue(); a missing value counts as unchecked.
            if (AppUtil.getStringToPrefs(this, ActivityKeys.geofencePrefKey()) != null && AppUtil.getStringToPrefs(this, ActivityKeys.geofencePrefKey()).equals(ActivityKeys.notificationEnabledValue())) {
                checkboxEnableGeofence.setChecked(true);
            } else {
                checkboxEnableGeofence.setChecked(false);
            }
        } else {
            checkboxEnableGeofence.setChecked(false);
        }

        // Resets the inherited currentPosition to -1 before leaving for the home screen.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(MobileNotificationDesign1.this);
            }
        });

        // Writes the same value, 3, to the static AppUtil.PREF and to the stored tab preference,
        // so both hold 3 after this runs.
        AppUtil.PREF = 3;
        AppUtil.saveIntegerToPrefs(getApplicationContext(), MiscKeys.tabPrefKey(), 3);
        System.out.println(MiscKeys.notificationPrefLogPrefix() + AppUtil.getStringToPrefs(this, ActivityKeys.gcmCheckboxModePrefKey()));

        // Only the enabled and disabled constants change the box; any other stored string leaves
        // it as it is. onResume then calls updateCheckBoxUI, which replaces this with the system
        // notification state.
        if (AppUtil.getStringToPrefs(this, ActivityKeys.gcmCheckboxModePrefKey()) != null) {
            String gcm_mode = AppUtil.getStringToPrefs(this, ActivityKeys.gcmCheckboxModePrefKey());
            if (gcm_mode.equals(ActivityKeys.notificationEnabledValue())) {
                checkboxEnableGcm.setChecked(true);
            }
            if (gcm_mode.equals(ActivityKeys.notificationDisabledValue())) {
                checkboxEnableGcm.setChecked(false);
            }
        }
        // A stored value equal to ActivityKeys.notificationDisabledValue() starts the one-second polling and re-reads the
        // settings. Any other stored value stops it and shows the live permission state. With no
        // stored value neither happens.
        if (AppUtil.getStringToPrefs(this, ActivityKeys.geofencePrefKey()) != null) {
            if (AppUtil.getStringToPrefs(this, ActivityKeys.geofencePrefKey()).equals(ActivityKeys.notificationDisabledValue())) {
                startTimerTask();
                checkSettings();
            } else {
                stopTimerTask();
                checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
            }
        }
    }

    /**
     * The Timer fires first after 0 ms and then every 1000 ms on its own background thread. Each
     * start wraps the single timerTask field in a new TimerTask, because Timer rejects a task that
     * has already been scheduled or cancelled. The wrapper lets polling be stopped and started
     * again any number of times.
     */
    public void startTimerTask() {
        if (timer != null) {
            return;
        }
        timer = new Timer();

        try {
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling this while no timer is running does nothing; cancel stops later ticks, and clearing
     * the field lets startTimerTask build a new Timer.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * When "location_service" holds exactly "true" (a flag the timer task sets after seeing GPS
     * off), the box mirrors the live GPS and permission state; any other value, or none, defers to
     * locationServices.
     */
    public void checkSettings() {

        if (AppUtil.getStringToPrefs(this, "location_service") != null) {
            if (AppUtil.getStringToPrefs(this, "location_service").equals("true")) {
                checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
            } else {
                locationServices();
            }
        } else {
            locationServices();
        }
    }

    /**
     * Every path through these branches reduces to one rule: the box is checked only when
     * isGPS_IsBackground_Enabled holds and "location_geofence" is exactly "true". For example, a
     * stored "false" or a missing value always leaves it unchecked, even with GPS and all
     * permissions granted.
     */
    private void locationServices() {

        if (AppUtil.getStringToPrefs(this, "location_geofence") != null) {
            if (AppUtil.getStringToPrefs(this, "location_geofence").equals("false")) {
                if (isGPS_IsBackground_Enabled()) {
                    if (AppUtil.getStringToPrefs(this, "location_geofence") != null && AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                        checkboxEnableGeofence.setChecked(true);
                    } else {
                        checkboxEnableGeofence.setChecked(false);
                    }
                } else {
                    checkboxEnableGeofence.setChecked(false);
                }
            } else {

                if (isGPS_IsBackground_Enabled()) {
                    if (AppUtil.getStringToPrefs(this, "location_geofence") != null && AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                        checkboxEnableGeofence.setChecked(true);
                    } else {
                        checkboxEnableGeofence.setChecked(false);
                    }
                } else {
                    checkboxEnableGeofence.setChecked(false);
                }
            }
        } else {
            if (isGPS_IsBackground_Enabled()) {
                if (AppUtil.getStringToPrefs(this, "location_geofence") != null && AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                    checkboxEnableGeofence.setChecked(true);
                } else {
                    checkboxEnableGeofence.setChecked(false);
                }
            } else {
                checkboxEnableGeofence.setChecked(false);
            }
        }
    }

    /**
     * Each font resource string names an asset path; an empty string keeps the default typeface. A
     * font that fails to load is logged and the view keeps its current typeface. The title uses
     * the primary font, and the four body texts use the secondary font.
     */
    public void checkFontStyle() {
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                Typeface tf = Typeface.createFromAsset(getAssets(), primaryFont);
                titleTextView.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                Typeface tf = Typeface.createFromAsset(getAssets(), secondaryFont);
                tvGcm.setTypeface(tf);
                tv_normal.setTypeface(tf);
                tvGeofenceDes.setTypeface(tf);
                tvGeofence.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until "dialog_Shown" is true in the "PREFERENCE" file, which only the
     * gonotificationsettings buttons set. After that it builds a Geofencing object with isCheck
     * and calls its startGeofence.
     */
    public void startGeofence(boolean isCheck) {
        SharedPreferences share_preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);


        if (share_preferences.getBoolean("dialog_Shown", false)) {
            Geofencing geofencing = new Geofencing(this, isCheck);
            geofencing.startGeofence();
        }

    }


    /**
     * Clears the stored popup-reset flag each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppUtil.saveBoolToPrefs(getApplicationContext(), MiscStringKeys.stopPopupResetPrefKey(), false);
    }

    /**
     * The timer is stopped first so its background thread stops ticking and touching this
     * activity's checkbox and preferences after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        stopTimerTask();
        super.onDestroy();
    }

    /**
     * Runs on the Timer thread once a second while polling and only writes flags. With GPS off and
     * the box unchecked, a tick stores "true" under "location_service". When GPS is switched back
     * on, the next tick sees that value and stores "true" under "location_geofence", which
     * locationServices then reads. A checked box writes nothing.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Replaces the shared locationManager and isGPSEnabled fields from this background
            // thread; the UI thread reads the same fields.
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            if (!isGPSEnabled && !checkboxEnableGeofence.isChecked()) {
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "location_service", "true");
            } else {
                if (isGPSEnabled && !checkboxEnableGeofence.isChecked()) {
                    // trim lets a stored value with surrounding spaces still count as "true" here,
                    // unlike the exact comparisons in checkSettings.
                    if (AppUtil.getStringToPrefs(MobileNotificationDesign1.this, "location_service") != null && AppUtil.getStringToPrefs(MobileNotificationDesign1.this, "location_service").trim().equals("true")) {
                        AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "location_geofence", "true");
                    }
                }
            }

        }
    };

    /**
     * Since isCurrentVersionAboveQ returns true, the result depends only on whether background
     * location has been granted.
     */
    boolean isBackGroundPermissionGranted() {
        return isCurrentVersionAboveQ() && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the GPS provider is enabled and the fine, coarse and background
     * location permissions are all granted. As a side effect it refreshes the shared
     * locationManager field.
     */
    boolean isGPS_IsBackground_Enabled() {
        boolean isLocationService = false;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isLocationService = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        boolean normalLocationPermissionGranted = false;
        if (isLocationService && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            normalLocationPermissionGranted = true;
        }
        // GPS and foreground location are not enough; background location must be granted too
        return normalLocationPermissionGranted && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true unconditionally, whatever SDK level the device runs.
     */
    boolean isCurrentVersionAboveQ() {
        return true;
    }

    /**
     * Re-syncs both checkboxes each time the screen returns, for example from a settings screen.
     * The geofence box first takes the live GPS and permission state. The stored geofence state
     * may then start polling or stop it, and updateCheckBoxUI runs last so the push box matches
     * the system setting.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The permission request and region fetch are skipped while the stored stop-popup flag is
        // true.
        if (!AppUtil.getBoolToPrefs(getApplicationContext(), MiscStringKeys.stopPopupPrefKey())) {
            checkPermission(this);
        }
        locationManager = (LocationManager) getSystemService(MiscStringKeys.locationServiceName());
        if (locationManager != null) {
            isGPSEnabled = locationManager.isProviderEnabled(GeneralStringKeys.gpsProvider());
        }
        // Setting the box here fires its change listener when the state differs, so the
        // accessibility labels follow too.
        checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
            // A disabled state starts polling if it is not already running and re-reads the flags.
            // Any other stored state stops polling, applies the live state and then re-reads the
            // flags, which can uncheck the box again. With nothing stored, neither happens.
            if (AppUtil.getStringToPrefs(this, MiscStringKeys.geofenceStatePrefKey()) != null) {
                if (AppUtil.getStringToPrefs(this, MiscStringKeys.geofenceStatePrefKey()).equals(GeneralStringKeys.geofenceDisabledValue())) {
                    if (timer == null) {
                        startTimerTask();
                    }
                    checkSettings();
                }
                else {
                    stopTimerTask();
                    checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
                   checkSettings();
                }
            }

        // On SDK levels newer than S the system notification state is recorded as the enabled
        // constant, or as the same disabled constant used for the geofence state.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            boolean notificationEnabled = AppUtil.areNotificationsEnabled(this);
            String notificationState = notificationEnabled ? MiscStringKeys.notificationEnabledValue() : GeneralStringKeys.geofenceDisabledValue();
            AppUtil.saveStringToPrefs(this, MiscStringKeys.notificationStatePrefKey(), notificationState);
        }

        updateCheckBoxUI();

    }

    /**
     * Returns false after requesting both permissions when neither fine nor coarse location is
     * granted. Otherwise it shows a loading indicator that onRepoResponse or onRepoError
     * dismisses, requests region definitions and returns true. The activity argument is used only
     * for requestPermissions; the checks run against this activity.
     */
    protected boolean checkPermission(Activity activity) {
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.addAll(Arrays.asList(permissions));
        } else {
            // Either the GIF dialog or a non-cancellable progress dialog is shown; the repo
            // callbacks repeat the same newDesignEnabled && isgifavailable test to pick which one
            // to dismiss.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(this, R.string.loading_title_label, R.string.loading_title_label, null);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
            }
            customRepository.getRegionDefinitionVolley(false);

            SharedPreferences  share_preferences  = getSharedPreferences("PREFERENCE", MODE_PRIVATE);

                // Both GPS branches give the checkbox and startGeofence the live value from
                // isGPS_IsBackground_Enabled; startGeofence repeats this same "dialog_Shown"
                // check.
                if (share_preferences.getBoolean("dialog_Shown", false)) {
                if (isGPSEnabled) {
                    checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
                    startGeofence(isGPS_IsBackground_Enabled());
                } else {
                    checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
                    startGeofence(isGPS_IsBackground_Enabled());
                }

            }
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Registered when the field is initialised, which satisfies the Activity Result API rule that
     * launchers exist before the activity starts. The result itself is ignored; returning from the
     * launched screen only re-syncs the push checkbox with the system notification setting.
     */
    private ActivityResultLauncher<Intent> pushSettingsLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                updateCheckBoxUI();

            }
        }
);
    /**
     * Only MULTIPLE_PERMISSIONS is handled, and only the first grant result decides anything. The
     * permission-granted flag is stored as true even when the user denies.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {

                // On a grant this repeats checkPermission's loading indicator, region request and
                // geofence start, without checking "dialog_Shown" first; startGeofence checks it
                // itself.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.show();
                    } else {
                        mProgressDialog = AppUtil.showProgressDialog(this, R.string.loading_title_label, R.string.loading_title_label, null);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                    customRepository.getRegionDefinitionVolley(false);
                    if (isGPSEnabled) {
                        checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
                        startGeofence(isGPS_IsBackground_Enabled());
                    } else {
                        checkboxEnableGeofence.setChecked(isGPS_IsBackground_Enabled());
                        startGeofence(isGPS_IsBackground_Enabled());
                    }
                }
                AppUtil.saveBoolToPrefs(getApplicationContext(), ActivityKeys.permissionGrantedPrefKey(), true);
            }
        }
    }

    /**
     * By the time onClick runs, a CompoundButton has already toggled itself, so isChecked gives
     * the new state. The labels toggle their checkbox by hand and then take the same path. Because
     * the change listener also writes "gcm_checkbox_mode", the writes here repeat its value.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.checkbox_enable_gcm) {
            if (checkboxEnableGcm.isChecked()) {
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "true");
            } else {
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "false");
            }

            // Passes the launcher so that returning from the settings prompt triggers
            // updateCheckBoxUI.
            AppUtil.callPostSettingsAlert(this,pushSettingsLauncher);

        } else if (view.getId() == R.id.checkbox_enable_geofence) {
            onClickGeofenceCheckbox();
        } else if (view.getId() == R.id.tv_gcm) {

            if (!checkboxEnableGcm.isChecked()) {
                checkboxEnableGcm.setChecked(true);
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "true");
            } else {
                checkboxEnableGcm.setChecked(false);
                AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "false");
            }

            AppUtil.callPostSettingsAlert(this,pushSettingsLauncher);




        } else if (view.getId() == R.id.tv_geofence) {
            // The toggle goes first so onClickGeofenceCheckbox sees the state the user asked for.
            if (checkboxEnableGeofence.isChecked()) {
                checkboxEnableGeofence.setChecked(false);
            } else {
                checkboxEnableGeofence.setChecked(true);

            }
            onClickGeofenceCheckbox();
        }
    }

    /**
     * Without GPS and full location permissions it may show the settings dialog and then calls
     * startGeofence(false) without waiting for a button. When the live state is fine, a stored
     * "location_geofence" of "false" unchecks the box. Otherwise it starts geofencing, stores the
     * box's current state and then checks it.
     */
    private void enablecheckbox() {
        if (!isGPS_IsBackground_Enabled()) {
            if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled) || getResources().getBoolean(R.bool.is_design1_enabled)) {
                // The dialog appears only when one of the two boolean resources is true; the first
                // button unchecks the box, and the second opens settings through
                // navigateToSetting.
                CustomDialogModal.newInstance(this, getResources().getString(R.string.location_settings_alert_title), getResources().getString(R.string.location_settings_alert_message), "Ok", "Go to Setting", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                    @Override
                    public void onClick(int buttonID, Dialog dialog, String pinCode) {
                        if (buttonID == R.id.confirm_yes_btn) {
                            checkboxEnableGeofence.setChecked(false);
                            dialog.dismiss();
                        } else if (buttonID == R.id.confirm_no_btn) {
                            navigateToSetting();
                            dialog.dismiss();
                        }
                    }
                });
            }
            startGeofence(false);
        } else {
            if (AppUtil.getStringToPrefs(this, "location_geofence") != null && AppUtil.getStringToPrefs(this, "location_geofence").equals("false")) {
                checkboxEnableGeofence.setChecked(false);
            } else {
                startGeofence(true);
                AppUtil.saveStringToPrefs(this, "location_geofence", String.valueOf(checkboxEnableGeofence.isChecked()));
                checkboxEnableGeofence.setChecked(true);

            }
        }
    }

    /**
     * Checking without GPS and background location shows the settings dialog and calls
     * startGeofence(false); the first dialog button unchecks the box, the second opens settings.
     * Unchecking saves the state, clears the MiscKeys.locationServicePrefKey() entry and starts the one-second
     * polling.
     */
    private void onClickGeofenceCheckbox() {
        if (checkboxEnableGeofence.isChecked()) {
            if (!isGPS_IsBackground_Enabled()) {
                // if GPS is not enabled present alert to enable GPS
                if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled) || getResources().getBoolean(R.bool.is_design1_enabled)) {
                    // Records this screen as the source of the settings prompt before the dialog
                    // opens; whichever button is pressed then stores an empty value under
                    // "yes_bottom".
                    preferencesManager.setStringValue(AppConstantKeys.settingsPromptSourceKey(),GeneralStringKeys.mobileNotificationScreenValue());
                    CustomDialogModal.newInstance(this, getResources().getString(R.string.location_settings_alert_title), getResources().getString(R.string.location_settings_alert_message), ActivityKeys.locationSettingsOkLabel(), ActivityKeys.goToSettingsLabel(), CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                        @Override
                        public void onClick(int buttonID, Dialog dialog, String pinCode) {
                            if (buttonID == R.id.confirm_yes_btn) {
                                checkboxEnableGeofence.setChecked(false);
                                dialog.dismiss();
                                preferencesManager.setStringValue("yes_bottom","");

                            } else if (buttonID == R.id.confirm_no_btn) {
                                navigateToSetting();
                                dialog.dismiss();
                                preferencesManager.setStringValue("yes_bottom","");

                            }
                        }
                    });
                }
                // Runs as soon as the dialog is created, not after a button press, and runs even
                // when neither boolean resource allows the dialog.
                startGeofence(false);
            } else {
                // With GPS and all permissions in place, the checked state is stored right after
                // geofencing is started with true.
                startGeofence(true);
                AppUtil.saveStringToPrefs(this, GeneralStringKeys.geofencePrefKey(), String.valueOf(checkboxEnableGeofence.isChecked()));
            }
        } else {
            AppUtil.saveStringToPrefs(this, GeneralStringKeys.geofencePrefKey(), String.valueOf(checkboxEnableGeofence.isChecked()));
            // Storing null under this key removes any earlier value, so a later check no longer
            // finds the enabled flag from before.
            AppUtil.saveStringToPrefs(this, MiscKeys.locationServicePrefKey(), null);
            startGeofence(false);
            // Polling starts only if it is not already running, so repeated unchecking keeps a
            // single timer.
            if (timer == null) {
                startTimerTask();
            }
        }
    }

    /**
     * With GPS off this opens the intent named by ActivityKeys.locationSourceSettingsAction() with request code 0; otherwise it
     * opens the intent named by GeneralStringKeys.appDetailsSettingsAction() with data of the form scheme:packageName for this
     * app.
     */
    private void navigateToSetting() {

        // locationManager has always been set by this point, because the dialog that leads here
        // opens only after isGPS_IsBackground_Enabled has run.
        boolean gps_enabled = locationManager.isProviderEnabled(ActivityKeys.notificationGpsProvider());
        if (!gps_enabled) {
            Intent intent = new Intent(ActivityKeys.locationSourceSettingsAction());
            intent.putExtra(AppConstantKeys.fromSettingsKey(), true);
            // Request code 0 is used for the location-source screen; onResume re-reads GPS and
            // permission state when the user comes back.
            startActivityForResult(intent, 0);
        } else {
            // apparently GPS is already enabled, send user to settings
            Intent intent = new Intent(GeneralStringKeys.appDetailsSettingsAction());
            final String scheme = MiscKeys.packageUriScheme();
            final String pkgName = getPackageName();
            final Uri uri = Uri.fromParts(scheme, pkgName, null);
            intent.putExtra(AppConstantKeys.fromSettingsKey(), true);
            intent.setData(uri);
            startActivity(intent);

        }

    }

    /**
     * The loading indicator is dismissed before the tag is examined. Only a response whose status
     * matches the success constant changes visibility: at least one geo region shows the
     * description and the checkbox row, and an empty or null list hides them. A null
     * RegionDefinitions leaves visibility as it is, and bad JSON is only logged. t must be
     * non-null, because its toString is called for logging.
     */
    @Override
    public <T> void onRepoResponse(T t, String tag) {
        Log.e(GeneralStringKeys.mobileNotificationLogTag(), AppConstantKeys.tagLogPrefix() + tag + t.toString());
        if (newDesignEnabled && isgifavailable)
            gifDialog.dismiss();
        else
            mProgressDialog.dismiss();

        if (tag.equals(GeneralStringKeys.regionDefinitionsTag())) {
                try {
                    JSONObject jsonResponse = new JSONObject(t.toString());
                    final String status = jsonResponse.optString(ActivityKeys.regionStatusKey());
                    if (status.equals(AppConstantKeys.geofenceSuccessStatus())) {

                        RegionDefinitions regionDefinitions = RegionDefinitionsJSON.fromJSON(jsonResponse);
                        if (regionDefinitions != null) {
                            List<GeoRegions> geoRegions = regionDefinitions.getGeoRegions();
                            if (geoRegions != null && geoRegions.size() > 0) {
                                tvGeofenceDes.setVisibility(View.VISIBLE);
                                rlCheckboxGeofence.setVisibility(View.VISIBLE);
                            } else {
                                tvGeofenceDes.setVisibility(View.GONE);
                                rlCheckboxGeofence.setVisibility(View.GONE);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Dismisses the loading indicator the same way as onRepoResponse. For the region-definitions
     * callback tag it shows the response's "error" field in an error dialog; any other tag is only
     * logged.
     */
    @Override
    public <T> void onRepoError(T t, String tag) {
        Log.e("onRepoResponse ERRNOT", "tag__" + tag + t.toString());
        if (newDesignEnabled && isgifavailable)
            gifDialog.dismiss();
        else
            mProgressDialog.dismiss();

        switch (tag) {
            case "getregionDefinitionsApiCallback":
                try {
                    JSONObject json_response = new JSONObject(t.toString());
                    final String message = JSONUtil.optString(json_response, "error");
                    AppUtil.showerroralertdialog(this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Fetches region definitions directly through AppUtil.sPxAPI on a background thread and
     * applies the same show or hide rule as onRepoResponse. Its own mProgressDialog field hides
     * the activity's field of the same name.
     */
    public class GetRegions extends AsyncTask<Void, Void, Object> {
        private ProgressDialog mProgressDialog;
        private RegionDefinitions regionDefinitions;


        @Override
        protected void onPreExecute() {

            // When offline an error dialog is shown and no loading indicator is created, but
            // AsyncTask still goes on to doInBackground.
            if (!AppUtil.isConnected(MobileNotificationDesign1.this)) {
                AppUtil.showerroralertdialog(MobileNotificationDesign1.this, getResources().getString(R.string.not_connected));
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(MobileNotificationDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
                super.onPreExecute();
            }

        }

        @Override
        protected Object doInBackground(Void... params) {


            // Any of the three caught failures leaves regionDefinitions null, so onPostExecute
            // changes no visibility.
            try {
                regionDefinitions = AppUtil.sPxAPI.getRegionDefinitions(MobileNotificationDesign1.this);
            } catch (IOException ignored) {
            } catch (PxException ignored) {
            } catch (PxInvalidTokenException ignored) {
            }
            return regionDefinitions;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else
                mProgressDialog.dismiss();
            // A null result, from a failure or an empty reply, leaves the section as it is; a
            // non-empty region list shows it and an empty or null list hides it.
            if (object != null) {
                RegionDefinitions tempRegionDefinitions = (RegionDefinitions) object;
                List<GeoRegions> geoRegions = tempRegionDefinitions.getGeoRegions();
                if (geoRegions != null && geoRegions.size() > 0) {
                    tvGeofenceDes.setVisibility(View.VISIBLE);
                    rlCheckboxGeofence.setVisibility(View.VISIBLE);
                } else {
                    tvGeofenceDes.setVisibility(View.GONE);
                    rlCheckboxGeofence.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Drives the push checkbox from the system's notification setting rather than from stored
     * values, and stores "gcm_checkbox_mode" to match. Only the enabled branch also sets
     * "isNotificationEnabled" to true. setChecked comes first, so anything its listener applies
     * runs before these content descriptions. The checkbox's own description is then set to a
     * single non-breaking space, and the row description carries the label plus the selected or
     * unselected wording. Focus is moved to the row, and a focus event is sent for it.
     */
    @Override
    public void updateCheckBoxUI() {
       if(AppUtil.areNotificationsEnabled(this) ){
        checkboxEnableGcm.setChecked(true);
           rlCheckboxGcm.setContentDescription(getResources().getString(R.string.notification_gcm_label) + "  selected");
           checkboxEnableGcm.setContentDescription("\u00A0");
           rlCheckboxGcm.setContentDescription(getResources().getString(R.string.notification_gcm_label) + "  selected");

           rlCheckboxGcm.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
           rlCheckboxGcm.setFocusableInTouchMode(true);
           rlCheckboxGcm.requestFocus();
           AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "true");
           AppUtil.saveBoolToPrefs(this,"isNotificationEnabled",true);
        }
       else if(!AppUtil.areNotificationsEnabled(this)){

           checkboxEnableGcm.setChecked(false);
           rlCheckboxGcm.setContentDescription(getResources().getString(R.string.notification_gcm_label) + "  unselected");
           checkboxEnableGcm.setContentDescription("\u00A0");
           rlCheckboxGcm.setContentDescription(getResources().getString(R.string.notification_gcm_label) + "  unselected");
           rlCheckboxGcm.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
           rlCheckboxGcm.setFocusableInTouchMode(true);
           rlCheckboxGcm.requestFocus();
           AppUtil.saveStringToPrefs(MobileNotificationDesign1.this, "gcm_checkbox_mode", "false");

       }
    }

    /**
     * Builds a confirmation dialog on act. Both buttons set "dialog_Shown", which lets
     * startGeofence proceed from then on, and both store "isNotificationEnabled" as true. Only the
     * second button also opens the system notification settings for act's package, in a new task.
     * updateCheckBoxUI runs right after the dialog is built, so it reflects the state before the
     * user answers.
     */
    public void gonotificationsettings(Activity act) {
        final String packageName = act.getPackageName();
        final String title = act.getResources().getString(R.string.notification_title);
        final String message = act.getResources().getString(R.string.go_notification_setting_message);
        CustomDialogModal.DialogType type = CustomDialogModal.DialogType.ALERTCONFIRMATION;


        DialogClickListner clickListner = new DialogClickListner() {
            @Override
            public void onClick(int buttonID, Dialog dialog, String pinCode) {
                if (buttonID == R.id.confirm_yes_btn) {
                    act.getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("dialog_Shown", true).apply();
                    AppUtil.saveBoolToPrefs(act,"isNotificationEnabled",true);

                    dialog.dismiss();
                } else if (buttonID == R.id.confirm_no_btn) {
                    act.getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("dialog_Shown", true).apply();
                    AppUtil.saveBoolToPrefs(act,"isNotificationEnabled",true);

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                    intent.putExtra("fromActionIntent", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    act.startActivity(intent);
                    dialog.dismiss();
                }
                // dismiss runs again after either branch, and also for any other button ID.
                dialog.dismiss();
            }

        };
        CustomDialogModal.newInstance(act, title, message, GeneralStringKeys.notificationDialogOkButton(), MiscStringKeys.cancelButtonText(), type, clickListner);
        updateCheckBoxUI();
    }

}
