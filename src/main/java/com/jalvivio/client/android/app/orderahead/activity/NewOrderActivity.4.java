package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.MapView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomLocationCallback;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationTracker;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import dv.ttxzd;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.List;

import app.keys.vwxkp;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * Store-list screen for choosing a pickup location. It drives searches by city, state or province,
 * postal code and nearby location, and receives results through the network, repository and
 * location callbacks it implements.
 */
public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {
    static EditText locationSearchEditText;
    /**
     * Static, so it is shared by every instance of this activity. onResume requests the store
     * group's locations only while this list is null or empty.
     */
    static List<Store> tempStoreGroupLocations = new ArrayList<>();
    int width, height, maxLocations;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    private List<Store> mStores;
    private List<Store> tempStores;
    private CustomRepository customRepository;
    boolean iscitysearchenabled, isstatecitysearchenabled;
    TextView slideMenuTitleTextView;
    boolean isSearchNearByLocationEmpty;
    StoreListAdapter storeListAdapter;
    RecyclerView locationRecyclerView;
    MapView supportMapFragment;
    private Location lastLocation;
    boolean isGPSEnabled = false;
    /**
     * hasLocationPermissionEnabled requires every entry here to be granted, not just one.
     */
    String[] permissions = new String[]{mqzsj.nppgf(), rqyno.mwxil()};
    /**
     * Search radius in miles passed to the nearby calls. When no distance is saved, the filter
     * popup replaces it with the resource default.
     */
    double nearByLocationDistance = 50;
    String distanceValue = "";
    private String title = null;
    private boolean isSignedIn = false;
    private String storeGrpCode = "";
    /**
     * While either dialog flag is true, onResumeFunctionality does nothing, so returning from a
     * system dialog does not start a second search.
     */
    private boolean isGpsDialogShowed = false;
    private boolean isPermissionRequestDialogShowed = false;
    private boolean isSideDrawerLocationEnable;
    private String mLocationStoreGroupCode;
    private JalvivioLocationTracker jalvivioLocationTracker;

    private enum LocationType {
        NEAR_BY_LOCATION,
        POSTAL_CODE
    }

    /**
     * Builds the distance filter dialog. It is not cancelable, so only Apply or Cancel closes it.
     * Apply dismisses it first and then runs applyFilterResults.
     */
    private void showFilterPopupScreen() {
        final Dialog alertDialog = new Dialog(this,
                R.style.AlertDialog);
        View filterDialogView = getLayoutInflater().inflate(
                R.layout.filter_popup_screen, null);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCancelable(false);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        alertDialog.getWindow().setBackgroundDrawable(d);
        alertDialog.setContentView(filterDialogView);
        alertDialog.show();
        // Margins scale with the screen size held in width and height. For example, 1080 x 1920
        // gives side 53, top 28 and bottom 43 px. If those fields are still 0, every margin is 0.
        int margin_side_filter_alert = (int) (this.width * 0.0494);
        int margin_top_filter_alert = (int) (height * 0.0149);
        int margin_bottom_filter_alert = (int) (height * 0.0224);
        FrameLayout filterAlertMainLayout = filterDialogView.findViewById(R.id.filterAlertMainLayout);
        RelativeLayout filterAlertLayout = filterDialogView.findViewById(R.id.filterAlertLayout);
        TextView alertTitleTextView = filterDialogView.findViewById(R.id.filterAlertTitleTextView);
        TextView filterAlertMilesTextView = filterDialogView.findViewById(R.id.filterAlertMilesTextView);
        final DiscreteSeekBar milesSeekBar = filterDialogView.findViewById(R.id.filterAlertMilesSeekBar);
        TextView filterAlertMinimumMilesTextView = filterDialogView.findViewById(R.id.filterAlertMinimumMilesTextView);
        TextView filterAlertMaximumMilesTextView = filterDialogView.findViewById(R.id.filterAlertMaximumMilesTextView);
        final TextView filterAlertSelectedMilesTextView = filterDialogView.findViewById(R.id.filterAlertSelectedMilesTextView);
        final TextView filterAlertApplyTextView = filterDialogView.findViewById(R.id.filterAlertApplyTextView);
        LinearLayout ll_title = filterDialogView.findViewById(R.id.ll_title);
        TextView filterAlertCancelTextView = filterDialogView.findViewById(R.id.filterAlertCancelTextView);
        // The params are read and set back unchanged, so this only requests a relayout.
        FrameLayout.LayoutParams filterAlertLayoutParams = (FrameLayout.LayoutParams) filterAlertLayout
                .getLayoutParams();
        filterAlertLayout.setLayoutParams(filterAlertLayoutParams);
        LinearLayout.LayoutParams alertTitleTextViewParams = (LinearLayout.LayoutParams) alertTitleTextView
                .getLayoutParams();
        alertTitleTextViewParams.setMargins(10, margin_top_filter_alert, 10, 0);
        alertTitleTextView.setLayoutParams(alertTitleTextViewParams);
        RelativeLayout.LayoutParams milesSeekBarParams = (RelativeLayout.LayoutParams) milesSeekBar
                .getLayoutParams();
        milesSeekBarParams.setMargins(15, margin_bottom_filter_alert, 15, 0);
        milesSeekBar.setLayoutParams(milesSeekBarParams);
        RelativeLayout.LayoutParams filterAlertMinimumMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertMinimumMilesTextView
                .getLayoutParams();
        filterAlertMinimumMilesTextViewParams.setMargins(40, 0, 0, margin_bottom_filter_alert);
        filterAlertMinimumMilesTextView.setLayoutParams(filterAlertMinimumMilesTextViewParams);
        RelativeLayout.LayoutParams filterAlertMaximumMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertMaximumMilesTextView
                .getLayoutParams();
        filterAlertMaximumMilesTextView.setLayoutParams(filterAlertMaximumMilesTextViewParams);
        RelativeLayout.LayoutParams filterAlertSelectedMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertSelectedMilesTextView
                .getLayoutParams();
        filterAlertSelectedMilesTextViewParams.setMargins(margin_side_filter_alert, margin_top_filter_alert, margin_side_filter_alert, margin_top_filter_alert);
        filterAlertSelectedMilesTextView.setLayoutParams(filterAlertSelectedMilesTextViewParams);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, alertTitleTextView, filterAlertMilesTextView, filterAlertSelectedMilesTextView, filterAlertMinimumMilesTextView, filterAlertMaximumMilesTextView);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, filterAlertApplyTextView, filterAlertCancelTextView);
        String savedDistance = myPref.getStringValue(mokvc.yvndr());
        final String seekBarLabelPrefix = mokvc.ylene();
        final String applyLabelPrefix = mqzsj.bdihg();
        final String adaLabelReplacement = mokvc.fbzqa();
        final String adaLabelSearch = vwxkp.ongzi();
        final String milesSuffix = mqzsj.gvpnt();
        final String rangeSeparator = rqyno.wmqhf();
        final String selectedPrefix = mokvc.gqqym();
        final String labelSuffix = mokvc.ypbkf();
        // A saved distance is parsed as a double and truncated for the seek bar. For example,
        // "25.7" sets progress 25, but the labels show "25.7". A non-numeric saved value throws
        // NumberFormatException here. This branch leaves nearByLocationDistance unchanged.
        if (savedDistance != null && savedDistance.length() > 0) {
            milesSeekBar.setProgress((int) Double.parseDouble(savedDistance));
            distanceValue = savedDistance;
            filterAlertSelectedMilesTextView.setFocusable(true);
            filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
            filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            filterAlertSelectedMilesTextView.setText(new StringBuilder(selectedPrefix).append(this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value)).append(rangeSeparator).append(savedDistance).append(milesSuffix).toString());
            // The spoken label is the visible text with one substring replaced, so a screen reader
            // does not read the separator as a symbol.
            AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace(adaLabelSearch, adaLabelReplacement), "", false);

            filterAlertApplyTextView.setFocusable(true);
            filterAlertApplyTextView.setFocusableInTouchMode(true);
            filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, new StringBuilder(applyLabelPrefix).append(savedDistance).append(labelSuffix).toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(milesSeekBar, new StringBuilder(seekBarLabelPrefix).append(savedDistance).append(labelSuffix).toString(), "", false);
        } else {
            // With nothing saved, the resource default becomes both the search radius and the
            // starting seek bar position.
            nearByLocationDistance = this.getResources().getInteger(R.integer.new_order_filter_alert_default_miles_value);
            milesSeekBar.setProgress((int) nearByLocationDistance);
            int miles = (int) nearByLocationDistance;
            convertStringToDouble(String.valueOf(miles));
            distanceValue = String.valueOf(miles);
            filterAlertSelectedMilesTextView.setFocusable(true);
            filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
            filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            filterAlertSelectedMilesTextView.setText(new StringBuilder(selectedPrefix).append(this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value)).append(rangeSeparator).append(miles).append(milesSuffix).toString());
            AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace(adaLabelSearch, adaLabelReplacement), "", false);

            filterAlertApplyTextView.setFocusable(true);
            filterAlertApplyTextView.setFocusableInTouchMode(true);
            filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, new StringBuilder(applyLabelPrefix).append(miles).append(labelSuffix).toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(milesSeekBar, new StringBuilder(seekBarLabelPrefix).append(miles).append(labelSuffix).toString(), "", false);
        }
        // The listener is attached after the initial setProgress calls, so it only reacts to later
        // changes. Each change rewrites distanceValue, the visible range text and the spoken
        // labels.
        milesSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(DiscreteSeekBar finalSeekBar,
                                          int value, boolean fromUser) {
                System.out.println("the value is " + value);
                convertStringToDouble(String.valueOf(value));
                distanceValue = String.valueOf(value);
                filterAlertSelectedMilesTextView.setFocusable(true);
                filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
                filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                filterAlertSelectedMilesTextView.setText("(Selected " + NewOrderActivity.this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value) + " - " + String.valueOf(value) + " miles)");
                // Replacing "-" with "to" makes a screen reader say "1 to 25 miles" instead of
                // reading a dash.
                AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace("-", "to"), "", false);

                filterAlertApplyTextView.setFocusable(true);
                filterAlertApplyTextView.setFocusableInTouchMode(true);
                filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, "Double tap to apply distance between zero to " + String.valueOf(value) + " miles", "", false);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar arg0) {

            }
        });
        filterAlertCancelTextView.setFocusable(true);
        filterAlertCancelTextView.setFocusableInTouchMode(true);
        filterAlertCancelTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        filterAlertCancelTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(filterAlertCancelTextView, ttxzd.krzyn(), "", false);
        filterAlertApplyTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the filter is applied, so any dialog or list
                // update started by applyFilterResults is not covered by this one.
                alertDialog.dismiss();
                applyFilterResults();
            }
        });
        filterAlertCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ll_title.setFocusable(true);
        ll_title.setFocusableInTouchMode(true);
        ll_title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        ll_title.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(ll_title, alertTitleTextView.getText().toString() + filterAlertMilesTextView.getText().toString(), "", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public boolean isSideDrawerLocationEnable() {
        return isSideDrawerLocationEnable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs its lifecycle calls forwarded from the activity, including onResume.
        supportMapFragment.onResume();
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        // The adapter is told GPS is usable only when the provider is on and the permission is
        // granted. Either one alone counts as off.
        if (getGPSstatus() && ContextCompat.checkSelfPermission(this,
                mqzsj.ebrze()) == PackageManager.PERMISSION_GRANTED) {
            storeListAdapter.setisGpsEnabled(true);
        } else {
            storeListAdapter.setisGpsEnabled(false);
        }
        // The shared API object is created lazily and reused across screens once it exists.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }

        // A failure to read the last location is logged and does not stop the search below.
        try {
            jalvivioLocationTracker.getLastLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A signed-in user without an auth token fetches the token first. Otherwise the search
        // runs at once.
        if (isSignedIn) {
            if (!Utils.isAuthTokenAvailable(this)) {
                fetchAuthToken();
            } else {
                onResumeFunctionality();
            }
        } else {
            onResumeFunctionality();
        }
        try {
            if (tempStoreGroupLocations == null || tempStoreGroupLocations.size() == 0) {
                customRepository.callStoreByStoreGroup(storeGrpCode, false, false, ttxzd.qlzgx());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the search type from the text in the search box. Nothing runs while a permission or
     * GPS dialog is showing. With state/city search on, three or more characters that are not all
     * digits search by city (if city search is enabled). Exactly two non-digit characters are
     * treated as a state or province code, upper-cased. For example, "ma" becomes "MA". Anything
     * else, such as "02110", is a postal code search. An empty box searches nearby when location
     * is available, and otherwise lists the whole store group. The "zipcity" preference records
     * which mode ran: true for city and postal searches, false for state and store-group searches.
     */
    void onResumeFunctionality() {
        Log.e("permission_statis", "isPermissionRequestDialogShowed_" + isPermissionRequestDialogShowed);
        Log.e("permission_statis", "isGpsDialogShowed_" + isGpsDialogShowed);
        if (!isPermissionRequestDialogShowed && !isGpsDialogShowed) {
            if (locationSearchEditText.getText().toString().trim().length() > 0) {
                if (isstatecitysearchenabled) {
                    if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                        slideMenuTitleTextView.setText(this.getString(R.string.new_order_choose_location_title_text));
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                        initSearchbyCity(locationSearchEditText.getText().toString().trim(), this);
                    } else if (locationSearchEditText.getText().toString().trim().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                        slideMenuTitleTextView.setText(this.getString(R.string.new_order_choose_location_title_text));
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                        isGPSEnabled = getGPSstatus();
                        // The device location goes with the state request only when GPS is on, the
                        // permission is granted and a location exists. Otherwise null is sent.
                        if (isGPSEnabled && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && getUpdatedLocation() != null) {
                            customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, getUpdatedLocation(), true, false);
                        } else {
                            customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, null, true, false);
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                        getStoreValuesRequest(LocationType.POSTAL_CODE);
                    }
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                    getStoreValuesRequest(LocationType.POSTAL_CODE);
                }
            } else {
                // PERMISSION_DENIED is -1, so "not -1" here means the same as granted.
                if (getGPSstatus() && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != -1) {
                    getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                    customRepository.callStoreByStoreGroup(storeGrpCode, true, false, "getStoreByStoreTag");
                }
            }
        }
    }

    /**
     * One-shot listener: it unregisters on the first fix. The store lists are cleared before the
     * nearby fetch, so an exception leaves both lists empty and the adapter is not notified. The
     * list is refreshed only when at least one store comes back.
     */
    private LocationListener createListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                unregisterLocationListeners();

                lastLocation = location;
                AppUtil.updateMyLocation(getApplicationContext(), lastLocation.getLatitude(), lastLocation.getLongitude());
                try {
                    mStores.clear();
                    tempStores.clear();
                    mStores.addAll(AppUtil.sPxAPI.nearbyLocations(NewOrderActivity.this, lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            nearByLocationDistance,
                            null,
                            mLocationStoreGroupCode));
                    // tempStores keeps a copy of the unfiltered nearby results alongside mStores.
                    tempStores.addAll(mStores);
                } catch (Exception e) {
                    return;
                }
                if (mStores != null && mStores.size() > 0) {
                    getStoreListResponse(mStores);
                    locationRecyclerView.getRecycledViewPool().clear();
                    storeListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };
    }


    /**
     * if gps is enabled and guest have permissions to get location,it will return true
     */
    private boolean hasLocationPermissionEnabled() {
        // If no LocationManager is returned, the GPS check is skipped and only the permissions
        // decide the result.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (manager != null) {
            boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                return false;
            }
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 clears the flag. A result for any other code leaves
        // onResumeFunctionality suppressed.
        if (requestCode == 10) {
            isPermissionRequestDialogShowed = false;
        }
    }

    /**
     * Asks the tracker for a location with a loading dialog. On success it runs the nearby search
     * with the current radius. On failure it only sets isSearchNearByLocationEmpty and makes no
     * request.
     */
    void getLocationFromInterface() {
        jalvivioLocationTracker.getLastLocationWithLoader(new CustomLocationCallback() {
            @Override
            public Location onCustomLocationReceived(Location location) {
                customRepository.callNearby(location, nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
                return location;
            }

            @Override
            public Object onCustomLocationFailed(Exception e) {
                isSearchNearByLocationEmpty = true;
                return null;
            }

            @Override
            public void onLoading(boolean flag) {
                Log.e("getUpdatedLocation", flag + "");
                if (flag)
                    customRepository.showDialog();
                else customRepository.hideDialog();
            }
        });
    }

    /**
     * Searches nearby at once if a location is known. Otherwise it asks the tracker again after
     * 3000 ms on the current thread's looper. The title changes to "Nearby" straight away, before
     * any results arrive.
     */
    public void searchNearByLocation() {
        try {
            // getUpdatedLocation is called twice. The second call supplies the location that is
            // actually sent.
            if (getUpdatedLocation() != null)
                customRepository.callNearby(getUpdatedLocation(), nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLocationFromInterface();
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = "Nearby";
        slideMenuTitleTextView.setText("Nearby");
    }
}
