package com.jalvivio.client.android.app.orderahead.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import app.constants.mokvc;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.keys.vwxkp;

import app.logging.mqzsj;

import vm.rqyno;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {

    static EditText locationSearchEditText;
    ImageView clearSearchImageView;
    private CustomRepository customRepository;
    FloatingActionButton favoriteDisableIconImageView;
    Location l;
    LocationManager locationManager;
    private String mLocationStoreGroupCode;
    private List<Store> mStores;
    int maxLocations;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    StoreListAdapter storeListAdapter;
    private List<Store> tempStores;
    boolean isGPSEnabled = false;
    String[] permissions = {mqzsj.nppgf(), rqyno.mwxil()};
    boolean isFloatingButtonEnabled = false;
    private String storeGrpCode = "";

    private boolean isOloEnabled = false;
    private boolean isSignedIn = false;

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        if (viewId == R.id.locationFilterImageView) {
            showFilterPopupScreen();

        } else if (viewId == R.id.currentPlaceMapImageView) {
            // The favorite toggle is shown only when OLO is enabled and the user is signed in.
            if (isOloEnabled && isSignedIn) {
                favoriteDisableIconImageView.setVisibility(View.VISIBLE);
            }
            showStoreMapView();

        } else if (viewId == R.id.newOrderListIconImageView) {
            if (isOloEnabled && isSignedIn) {
                favoriteDisableIconImageView.setVisibility(View.VISIBLE);
            }
            showStoreListView();

        } else if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(NewOrderActivity.this);

        } else if (viewId == R.id.clearSearchImageView) {
            // setText("") also fires onTextChanged, which hides the clear icon as well.
            locationSearchEditText.setText("");
            clearSearchImageView.setVisibility(View.GONE);

        } else if (viewId == R.id.favoriteDisableIconImageView) {
            if (!isFloatingButtonEnabled) {
                isFloatingButtonEnabled = true;
                AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.favted_star_ada), "", false);
                favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.primary_color)));
                favoriteRestaurantList();
                if (mStores != null && mStores.size() > 0) {
                    // The map is centred on the first store of the filtered list.
                    setMarker(mStores.get(0));
                    noLocationFoundTextView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            } else {
                isFloatingButtonEnabled = false;
                AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.fav_star_ada), "", false);
                favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_one_color_favorite_bg_unfocus)));

                // The list is refilled in place instead of being reassigned, so anything holding
                // this list instance sees the restored stores. tempStores is the unfiltered backup
                // taken before the favorites filter.
                mStores.clear();
                mStores.addAll(tempStores);
                if (mStores != null && mStores.size() > 0) {
                    setMarker(mStores.get(0));
                }
                storeListAdapter.notifyDataSetChanged();

                if (mStores != null && mStores.size() > 0) {
                    noLocationFoundTextView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    // This default radius is used until a filter value is parsed, and it is passed to the postal
    // code search.
    double nearByLocationDistance = 50;
    TextView slideMenuTitleTextView, noLocationFoundTextView;
    String distanceValue = "";
    int maximumFilterValue = 0;
    boolean isSearchNearByLocationEmpty;
    boolean iscitysearchenabled, isstatecitysearchenabled;

    private void applyFilterResults() {
        if (Utils.isNetworkAvailable(NewOrderActivity.this)) {

            // The chosen distance is saved before the search so that it persists with the filter.
            myPref.setStringValue(mqzsj.eqhbq(), distanceValue);
            // Text input is routed by shape. Text longer than two characters that is not all
            // digits is a city, when city search is on. Exactly two non-digit characters are a
            // state or province code, sent in upper case. Anything else is a postal code.
            if (locationSearchEditText.getText().toString().trim().length() > 0) {
                if (isstatecitysearchenabled) {
                    if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim()))
                        initSearchbyCity(locationSearchEditText.getText().toString(), NewOrderActivity.this);
                    else if (locationSearchEditText.getText().toString().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString())) {
                        new GetLocationsForState(locationSearchEditText.getText().toString().trim(), getUpdatedLocation()).execute();
                        customRepository.callGetLocationsForStateProvince(maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, getUpdatedLocation(), true, false);
                    } else {
                        getStoreValuesRequest(LocationType.POSTAL_CODE);
                    }
                } else {
                    getStoreValuesRequest(LocationType.POSTAL_CODE);
                }
            } else {
                // checkSelfPermission returns 0 for PERMISSION_GRANTED and -1 for
                // PERMISSION_DENIED.
                if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, vwxkp.ztlnc()) == 0) {
                    getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                } else if (!getGPSstatus() || ContextCompat.checkSelfPermission(NewOrderActivity.this, vwxkp.ztlnc()) == -1) {
                    // With no text and no usable location, the search falls back to every store in
                    // the store group.
                    storeListAdapter.setisGpsEnabled(false);
                    AppUtil.saveBoolToPrefs(getApplicationContext(), vwxkp.sphzk(), false);
                    customRepository.callStoreByStoreGroup(storeGrpCode, true, false, rqyno.tkfsf());
                }


            }

        } else {
            // The offline message depends on whether OLO is enabled.
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(NewOrderActivity.this);
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            }
        }
    }

    private void functionality() {

        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        locationSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a lookup. Other editor actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearView();
                    // The adapter's GPS flag is set before any search, so results are drawn with
                    // or without distance.
                    if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                        storeListAdapter.setisGpsEnabled(true);
                    } else {
                        storeListAdapter.setisGpsEnabled(false);
                    }

                    if (locationSearchEditText.getText().toString().trim().length() > 0) {

                        if (isstatecitysearchenabled) {
                            if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                                // The "zipcity" flag is true for city and postal code searches and
                                // false for state and store group searches.
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                                initSearchbyCity(locationSearchEditText.getText().toString().trim(), NewOrderActivity.this);
                            } else if (locationSearchEditText.getText().toString().trim().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                                // The search passes the stored location l rather than a freshly
                                // updated one.
                                customRepository.callGetLocationsForStateProvince(maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, l, true, false);

                            } else {
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                                getStoreValuesRequest(LocationType.POSTAL_CODE);
                            }

                        } else {
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                            getStoreValuesRequest(LocationType.POSTAL_CODE);
                        }


                    } else {
                        // A result other than -1 means PERMISSION_GRANTED.
                        if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
                            getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                        } else {
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                            customRepository.callStoreByStoreGroup(storeGrpCode, true, false, "getStoreByStoreTag");


                        }


                    }
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        locationSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (locationSearchEditText.length() > 0) {
                    clearSearchImageView.setVisibility(View.VISIBLE);
                } else {
                    clearSearchImageView.setVisibility(View.GONE);
                }
                setLableForFeilds();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // convert string to double
    private void convertStringToDouble(String value) {
        try {
            // Empty input leaves nearByLocationDistance unchanged.
            if (value.length() > 0) {
                String s = String.valueOf(value);
                DecimalFormat formatter = new DecimalFormat("0.00");
                // NumberFormat.parse reads the longest leading number and ignores the rest, so
                // "12km" gives 12.0. It throws only when the text does not start with a number.
                // The "0.00" pattern does not limit how many digits are parsed.
                Number number = formatter.parse(s);
                nearByLocationDistance = number.doubleValue();
            }
        } catch (Exception e) {
            int maximumPercentage = maximumFilterValue;
            // The fallback treats the current distance as a percentage of maximumFilterValue and
            // truncates it to a whole number. For example, 50 with a maximum of 15 gives 7.5,
            // which becomes 7.
            int filteredValue = (int) ((nearByLocationDistance / 100) * maximumPercentage);
            nearByLocationDistance = filteredValue;
            // The retry always receives a formatted double such as "7.0", which parses, so the
            // recursion ends after one more call.
            convertStringToDouble(String.valueOf(nearByLocationDistance));
            e.printStackTrace();
        }

    }

    private enum LocationType {NEAR_BY_LOCATION, POSTAL_CODE,}

    private void getStoreValuesRequest(LocationType locationType) {
        if (Utils.isNetworkAvailable(NewOrderActivity.this)) {
            locationManager = (LocationManager) getSystemService(mokvc.wccgq());
            isGPSEnabled = checkIfLocationOpened();

            // This flag is only ever set to true here. It is never reset to false.
            if (!isGPSEnabled) { // if GPS is not enabled
                isSearchNearByLocationEmpty = true;
            }

            // A nearby search needs both location services and permissions. A postal code search
            // goes to the network whether or not location is on.
            if (isGPSEnabled && locationType == LocationType.NEAR_BY_LOCATION) {  // If GPS enabled

                // collect the permissions that are not granted yet
                List<String> permissionsList = new ArrayList<>();

                for (String permission : permissions) {
                    int result = ContextCompat.checkSelfPermission(this, permission);

                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permission);

                    }
                }
                // Request code 10 identifies this request in the permission result. Only
                // permissions not yet granted are requested.
                if (!permissionsList.isEmpty()) {

                    ActivityCompat.requestPermissions(this,
                            permissionsList.toArray(new String[permissionsList.size()]),
                            10);
                } else {
                    // if GPS enabled and permissions are granted- get Nearby locations
                    searchNearByLocation();
                }
            } else if (locationType == LocationType.POSTAL_CODE) {
                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                customRepository.callNearbyLocationsForPostalCode(true, (locationSearchEditText.getText().toString().trim()), nearByLocationDistance, null, mLocationStoreGroupCode, false);
            } else {
                // tempStores is cleared only when mStores is non-null, because the two lists are
                // expected to be allocated together.
                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (isOloEnabled) {
                    Utils.showLocationDisabledAlertMsg(NewOrderActivity.this);
                } else {
                    AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.locations_disabled_error_text));


                }

            }
        } else {
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(NewOrderActivity.this);
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.no_internet_text));
            }
        }
    }
}
