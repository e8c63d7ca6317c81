/*
 * Lists store locations for one store group and keeps that list in step with the device's location
 * state and the search box. A search term is routed by its shape: a city search geocodes the text
 * and then runs a nearby query, a two-letter non-numeric term runs a state or province query, and
 * other text runs a postal-code query. With no term, a device fix runs a radius query. When
 * location is off or denied, the whole store group is listed by name. All paths end in background
 * tasks whose results replace mStores and rebuild groupData, the row maps the adapter shows, so
 * row index and store index stay aligned. onCreate must build the views and the adapter before
 * onResume, the spinner or any task touches them, and the static maxDistance set by the spinner is
 * the radius every nearby and postal query reads.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.json.CitySearchDataParser;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Drawer screen that also receives swipe callbacks from SimpleGestureFilter, which is fed every
 * touch through dispatchTouchEvent.
 */
public class LocationsList extends DrawerActivity implements SimpleGestureFilter.SimpleGestureListener {

    private static final int MIN_SUPPORTED_VERSION = 11;
    /**
     * NAME and DISTANCE are the keys each row map uses, and onCreate binds them to the
     * location_name and location_distance views of R.layout.location_item.
     */
    private static final String NAME = "NAME";
    private static final String DISTANCE = "DISTANCE";
    /**
     * The same list instance is handed to the adapter in onCreate, so the list is never
     * reassigned; it is cleared or appended to and then notifyDataSetChanged is called.
     */
    private final List<Map<String, String>> groupData = new ArrayList<>();
    /**
     * Request code passed to requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult.
     */
    public final static int MULTIPLE_PERMISSIONS = 10;
    /**
     * Refreshed from the GPS provider alone by getinstantGPSstatus in onCreate, onResume and the
     * state task, but validateLocationServices sets it from getGPSstatus, which also counts the
     * network provider.
     */
    public boolean isGPSEnabled = true;
    /**
     * Every entry is checked in turn by checkPermission, and the ones not yet granted are
     * requested together.
     */
    String[] permissions = {GeneralStringKeys.locationsFineLocationPermission(), MiscStringKeys.coarseLocationPermission()};
    /**
     * Static, so it outlives this activity instance; GetStoreGroupLocations sets it, and
     * GetLocationsForState keeps only the state results whose store code appears in it.
     */
    static List<Store> storeGroupLocations;

    /**
     * Radius for the nearby and postal-code queries, parsed from the selected spinner item; it
     * keeps its last value when an item does not parse as a number, and it is 0.0 before any item
     * parses.
     */
    private static double maxDistance;
    /**
     * Must hold the stores in the same order as the rows in groupData, because an item click looks
     * the store up by row position.
     */
    private List<Store> mStores;
    /**
     * Filtered and distance-sorted state results built in GetLocationsForState before they are
     * copied into mStores.
     */
    private List<Store> storeLocations = null;

    /**
     * Both listeners are one-shot: the first fix they deliver unregisters both and starts a nearby
     * search.
     */
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;
    private LocationManager locationManager;
    /**
     * Best fix this screen has seen; it is used as the fallback whenever AppUtil.getMyLastLocation
     * returns null.
     */
    private Location lastLocation;
    /**
     * Store group code sent with the nearby and postal queries, re-read from AppUtil in onCreate
     * and onResume.
     */
    private String mLocationStoreGroupCode;
    public RecyclerAdapter mAdapter;
    boolean iscitysearchenabled;
    private RecyclerView mRecyclerView;
    /**
     * Location handed to the state search from the editor action and refreshed on each item click;
     * it can be null.
     */
    Location l;
    RelativeLayout no_zip_code_rl, no_location_rl, no_location_services_rl;
    TextView no_locations, no_zip_code, no_location_service, tv_distancelabel;
    Button btn_cancel;
    /**
     * Last spinner position, also saved as a string under the "distance" preference so onResume
     * can restore it.
     */
    private static int mPos;
    /**
     * Joined from five string resources in onCreate and passed with the city text to
     * getCitySearch.
     */
    private String map_key = "";

    ImageView map_FAB;

    private ToggleButton select;
    boolean isSignedIn;
    boolean isFirst;

    /**
     * Created in onCreate with this activity as its listener, so onSwipe and onDown are called
     * from the touches passed in dispatchTouchEvent.
     */
    private SimpleGestureFilter detector;
    EditText ed_search;
    SharedPreferences pref;
    boolean isstatecitysearchenabled;
    ImageButton ed_cancel;
    LinearLayout search_bar_ll;

    /**
     * Inflates the list layout into the drawer's frame, binds the views and installs every search,
     * cancel and map listener. It reads locationManager, so onCreate must assign that manager
     * before calling this method.
     */
    private void initialUISetup() {

        LayoutInflater myInflater = (LayoutInflater) LocationsList.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = myInflater.inflate(R.layout.locations_list, null, false);
        titleTextView.setText(getResources().getString(R.string.locations_list_title));

        filetrLabel.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.VISIBLE);
        frameLayout.addView(v, 0);

        // Fixed size and a linear manager give a plain vertical list whose items do not resize the
        // RecyclerView.
        mRecyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the GPS provider counts here; onCreate overwrites this value after the method
        // returns.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ed_search = findViewById(R.id.ed_Search);
        btn_cancel = findViewById(R.id.btn_cancel);
        ed_cancel = findViewById(R.id.ed_cancel);
        no_locations = findViewById(R.id.no_locations);
        no_zip_code = (TextView) findViewById(R.id.no_zip_locations);
        no_location_service = (TextView) findViewById(R.id.no_location_service);
        search_bar_ll = findViewById(R.id.search_bar);
        no_zip_code_rl = findViewById(R.id.no_zipcode_location_lay);
        no_location_rl = (RelativeLayout) findViewById(R.id.no_location_lay);
        no_location_services_rl = (RelativeLayout) findViewById(R.id.no_location_service_lay);
        tv_distancelabel = (TextView) findViewById(R.id.distance_label);
        map_FAB=findViewById(R.id.fab_places);

        // An empty box clears the saved postal code so no earlier search term is carried into this
        // screen.
        if (ed_search.getText().toString().trim().length() == 0)
            AppUtil.saveStringToPrefs(LocationsList.this, "postal_Code", null);

        isstatecitysearchenabled = getResources().getBoolean(R.bool.is_citystate_search_enabled);

        iscitysearchenabled = getResources().getBoolean(R.bool.is_city_search_enabled);

        //Refer tab layout to set tp pressed default
        select = findViewById(R.id.locationbtn);
        // The locations tab is shown pressed and made non-clickable because this screen is that
        // tab; onPause and onResume press it again.
        select.setPressed(true);
        select.setClickable(false);
        tabUI();

        // Gaining focus reveals the cancel button and disables the distance spinner; the spinner
        // is enabled again when a search is submitted or cancelled.
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btn_cancel.setVisibility(View.VISIBLE);
                    spinner.setEnabled(false);
                    ed_search.setGravity(Gravity.LEFT);
                }
            }
        });

        // Only onTextChanged acts: the clear icon appears once there is text, and it is hidden
        // again only by the clear or cancel buttons.
        ed_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (ed_search.length() > 0) {
                    ed_cancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empties the box but keeps focus and reopens the soft keyboard so the user can type a new
        // term at once.
        ed_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ed_search.setText("");
                ed_cancel.setVisibility(View.GONE);
                ed_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        // Runs a search when the keyboard's search action is pressed; other actions fall through.
        // It returns false in every case, so the default editor handling still runs.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Always false; it is only the value written to whichever display preference a
                // branch turns off.
                Boolean showdistance = false;

                // Each search first clears groupData, so the task that runs afterwards appends to
                // an empty row list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ed_search.clearFocus();

                    spinner.setEnabled(true);

                    no_location_services_rl.setVisibility(View.GONE);
                    groupData.clear();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);

                    // The trimmed text is saved even when empty, which stores an empty string
                    // rather than the null written by initialUISetup and onResume.
                    AppUtil.saveStringToPrefs(LocationsList.this, "postal_Code", ed_search.getText().toString().trim());

                    // Blank input has three outcomes: a custom alert when
                    // is_Signin_refresh_enabled is set, a plain alert when the GPS provider is on,
                    // and otherwise a reload of the whole store group.
                    if (ed_search.getText().toString().trim().length() == 0) {

                        if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled))
                            CustomDialogModal.newInstance(LocationsList.this, "Zip/Postal code cannot be empty", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {

                                @Override
                                public void onClick(int selectedButtonID, Dialog dialog, String customText) {

                                    if (selectedButtonID == R.id.okButton) {
                                        dialog.dismiss();
                                    }
                                }

                            });
                        else {

                            if (getinstantGPSstatus()) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LocationsList.this);
                                alertDialog.setMessage("Zip/Postal code cannot be empty");
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else {

                                new GetStoreGroupLocations().execute();
                            }
                        }

                    } else if (ed_search.length() > 0) {

                        // Text that is only spaces is handled by the blank branch above, so this
                        // branch sees a non-empty trimmed term.
                        no_zip_code_rl.setVisibility(View.GONE);
                        if (ed_search.getText().toString().length() > 0) {

                            if (isstatecitysearchenabled) {

                                // City rule: both config flags set, more than two characters and
                                // not all digits. For example "Dallas" takes this branch, "TX"
                                // takes the state branch and "75201" or "12" fall to the
                                // postal-code branch.
                                if (iscitysearchenabled && (ed_search.getText().toString().length() > 2) && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", showdistance);
                                    initSearchbyCity(ed_search.getText().toString(), LocationsList.this);

                                } else if (ed_search.getText().toString().length() == 2 && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                    // Location on and fine permission granted turns the state
                                    // distance display on; otherwise only "showdistance" is
                                    // written as false and "showdistancestate" keeps its earlier
                                    // value.
                                    if (getGPSstatus() && ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", true);
                                    else
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", showdistance);

                                    // The untrimmed length selected this branch, but the trimmed
                                    // text is sent; l may be null here and is replaced in the
                                    // task's onPreExecute when a stored location exists.
                                    new GetLocationsForState(ed_search.getText().toString().trim(), l).execute();
                                } else {

                                    // Postal-code searches show distances and turn the state
                                    // distance flag off.
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", showdistance);
                                    new GetNearbyLocationsPostalCode().execute();

                                }

                            } else {

                                AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", showdistance);
                                new GetNearbyLocationsPostalCode().execute();
                            }

                        } else {

                            AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", showdistance);
                            new GetNearbyLocations(l).execute();
                        }
                    }
                }
                // Returning false lets the editor run its default action handling after the search
                // is started.
                return false;
            }

        });

        // Cancel ends a search: it resets the box, spinner, keyboard and panels, saves the empty
        // term, empties the rows and reloads the list from the device's location.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ed_search.setGravity(Gravity.CENTER);
                ed_search.setText("");
                ed_search.clearFocus();
                btn_cancel.setVisibility(View.GONE);
                spinner.setEnabled(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
                ed_cancel.setVisibility(View.GONE);
                no_zip_code_rl.setVisibility(View.GONE);

                // The box was just emptied, so this saves an empty string as the postal code.
                AppUtil.saveStringToPrefs(LocationsList.this, "postal_Code", ed_search.getText().toString().trim());
                Location currentLocation = AppUtil.getMyLastLocation(LocationsList.this);

                if (currentLocation == null) {
                    currentLocation = lastLocation;
                }
                groupData.clear();
                mAdapter.notifyDataSetChanged();

                // checkSelfPermission returns -1 for PERMISSION_DENIED, so this is true only when
                // the GPS provider is on and fine location is granted; in every other case the
                // store group is listed and the location services panel is shown.
                if (isGPSEnabled && ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
                    new GetNearbyLocations(currentLocation).execute();

                } else {
                    no_location_services_rl.setVisibility(View.VISIBLE);
                    new GetStoreGroupLocations().execute();
                }

            }
        });

        // REORDER_TO_FRONT brings an existing map screen forward instead of stacking a new one.
        map_FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationsList.this, LocationsMap.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // With no bottom bar the map button gets right and bottom margins of 20 pixels, the unit
        // setMargins uses.
        if(getResources().getBoolean(R.bool.is_bottombar_button_enabled))
        {
            LinearLayout bottombar = findViewById(R.id.bottombar);
            bottombar.setVisibility(View.VISIBLE);
        }
        else
        {
            FrameLayout.LayoutParams fab = (FrameLayout.LayoutParams)map_FAB.getLayoutParams();
            fab.setMargins(0,0,20,20);
            map_FAB.setLayoutParams(fab);
        }
    }

    /**********
     *
     * Initialize the UI for tabs
     */
    public void tabUI() {

        // Signed-in users get working account and home buttons; everyone else gets tab state set
        // by AppUtil.tab_Preferences. The fourth tab is configured in both cases.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        if (isSignedIn) {

            Button accountbtn = findViewById(R.id.accountbtn);
            accountbtn.setVisibility(View.VISIBLE);
            accountbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(LocationsList.this, Balance.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });

            Button homebtn = findViewById(R.id.homebtn);
            homebtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(LocationsList.this, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        } else {
            AppUtil.tab_Preferences(LocationsList.this, false);
        }
        fourthTabConfig();
    }

    /************
     *
     * purpose : Method designed to load the fourth tab content
     */
    public void fourthTabConfig() {
        // Fills the fourth tab slot by precedence: the rewards button when enabled and signed in,
        // then the third-party SSO button, then the order configuration button, and otherwise the
        // embedded browser button when enabled. If none applies, the slot stays hidden.
        Boolean is3rdParty = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
        Button btnRewardYourSelf = findViewById(R.id.tgRewardYourself);
        // The signed-in test here uses AppUtil.sPxAPI, while tabUI asks TokenInfoManager.
        if (getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled) && AppUtil.sPxAPI.isSignedIn()) {
            btnRewardYourSelf.setVisibility(View.VISIBLE);
            btnRewardYourSelf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(LocationsList.this, RewardYourself.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        } else {
            if (is3rdParty == true) {
                Button multiThirdPartySso = findViewById(R.id.btnThirdPartySso);
                multiThirdPartySso.setVisibility(View.VISIBLE);
                multiThirdPartySso.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The SSO entry is chosen by an index read from a string resource, and
                        // that same index is sent to OloSSO as an extra.
                        int selectedMultiSsoPosition = AppUtil.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
                        MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(selectedMultiSsoPosition);
                        // If validateOloUrl returns false, the click ends without opening
                        // anything.
                        if (!AppUtil.validateOloUrl(LocationsList.this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled), multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null", multiThirdPartySSOModel.getClientId()))
                            return;
                        Intent intent = new Intent(LocationsList.this, OloSSO.class);
                        // NO_HISTORY keeps OloSSO out of the back stack once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("MultiThiredParySsoApiPositionArg", selectedMultiSsoPosition);
                        LocationsList.this.startActivity(intent);

                    }
                });
            } else {
                Button btnEmbedded = findViewById(R.id.embeddedbrowserbtn);
                Boolean isEmbeded = getResources().getBoolean(R.bool.embedded_browser_enabled);
                Boolean isOloConfigEnabled = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
                Button oloConfig = findViewById(R.id.olossobtn);
                // When the order configuration flag is on, only its button is shown and the
                // embedded browser button is not considered.
                if (isOloConfigEnabled == false) {
                    if (isEmbeded == true) {
                        btnEmbedded.setVisibility(View.VISIBLE);
                        btnEmbedded.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Clears the saved dashboard index before opening a browser
                                // screen.
                                AppUtil.saveStringToPrefs(getApplicationContext(), "dash_index", null);

                                URLValidation urlval = new URLValidation(LocationsList.this);

                                // A multi-SSO configuration opens MultiSSO without URL validation;
                                // otherwise EmbeddedBrowser opens only when URLValidation passes.
                                if(getResources().getBoolean(R.bool.is_multisso_configured))
                                {
                                    Intent intent = new Intent(LocationsList.this, MultiSSO.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                }
                                else if (urlval.validateUrl()) {
                                    Intent intent = new Intent(LocationsList.this, EmbeddedBrowser.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                }


                            }
                        });
                    }
                } else {
                    oloConfig.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters below: the group code is read first, then locationManager is set before
        // initialUISetup needs it, then mStores and the adapter are created before any listener
        // can fire.
        super.onCreate(savedInstanceState);

        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(LocationsList.this);
        // if Activity was placed on LRU list it may have been killed by the system
        // so we need to restore sPxAPI
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }

        // Built once per creation; SearchCity sends it with every city lookup.
        map_key = getResources().getString(R.string.map_key_1) + getResources().getString(R.string.map_key_2) + getResources().getString(R.string.map_key_3) + getResources().getString(R.string.map_key_4) + getResources().getString(R.string.map_key_5);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        detector = new SimpleGestureFilter(this, this);

        // Must be set before initialUISetup, which queries the GPS provider through it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        AppUtil.saveStringToPrefs(LocationsList.this, "locations_tab", "1");

        // Creates mRecyclerView, which the adapter is attached to a few lines below.
        initialUISetup();

        // fill data
        mStores = new ArrayList<>();
        lastLocation = null;
        // The adapter receives the GPS-only status here, and onResume later replaces it with a
        // stricter test that also needs fine permission.
        isGPSEnabled = getinstantGPSstatus();
        // The adapter shares groupData and mStores by reference; NAME and DISTANCE in each row map
        // fill the location_name and location_distance views.
        mAdapter = new RecyclerAdapter(LocationsList.this, groupData, R.layout.location_item, new String[]{NAME, DISTANCE}, new int[]{R.id.location_name, R.id.location_distance}, mStores, isGPSEnabled);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Covers the waiting-for-location row, which exists while mStores is empty, so
                // tapping it does nothing.
                if (mStores == null || mStores.size() == 0) {

                    return;

                }
                // Row position indexes mStores directly, which relies on fillData having built the
                // rows from mStores in the same order.
                Store store = mStores.get(position);

                // The device fix is used as the origin; if AppUtil has none, the field
                // lastLocation is the fallback.
                l = AppUtil.getMyLastLocation(LocationsList.this);

                if (l == null)
                    l = lastLocation;

                Intent intent = new Intent(LocationsList.this, LocationsDetails.class);

                Bundle bundle = new Bundle();

                // During a search, the store's own coordinates are passed as the last location;
                // with no search, the device fix is passed, and the coordinates are left out when
                // there is none.
                if (ed_search.getText().length() > 0) {

                    bundle.putSerializable("store", store);
                    bundle.putDouble("last_location_long", store.getLongitude());
                    bundle.putDouble("last_location_lat", store.getLatitude());

                } else if (ed_search.getText().length() <= 0) {

                    bundle.putSerializable("store", store);

                    if (l != null) {

                        bundle.putDouble("last_location_long", l.getLongitude());
                        bundle.putDouble("last_location_lat", l.getLatitude());

                    }
                }
                intent.putExtras(bundle);
                // Records that the details screen was opened from the list.
                AppUtil.saveStringToPrefs(LocationsList.this, "activity", "list");
                startActivity(intent);
            }


        });

        //  Filter/Spinner Part

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.distance_array, R.layout.distance_filter);
        // The spinner items come from distance_array; their text is parsed as the radius in
        // onItemSelected.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Selecting an item, including restoring one in onResume, reruns the current search with
        // the new radius.
        spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
    }

    // fill data
    private void fillData(List<Store> stores) {

        // Appends one row per store and refreshes after each one; it never clears groupData, so
        // callers clear it first when replacing results. A null or empty list only refreshes the
        // view.
        if (stores == null || stores.size() == 0) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        for (Store store : stores) {
            addLocation(store);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a one-shot listener: the first fix it receives stops both registered listeners,
     * becomes lastLocation, is saved through AppUtil and starts a nearby search.
     */
    private LocationListener createListener() {

        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregistering first means later fixes from either provider do not start more
                // searches.
                unregisterLocationListeners();

                lastLocation = location;

                // Saving the fix lets AppUtil.getMyLastLocation return it to later searches and
                // item clicks.
                AppUtil.updateMyLocation(LocationsList.this.getApplicationContext(), lastLocation.getLatitude(),
                        lastLocation.getLongitude());

                // The stores near the fix are fetched off the main thread. The task replaces the
                // rows when stores come back, and shows the no-locations panel otherwise.
                new GetNearbyLocations(lastLocation).execute();
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        return listener;
    }

    /**
     * The map is added to groupData before it is filled; that is harmless because the adapter is
     * notified only after the caller finishes.
     */
    private void addLocation(Store store) {
        Map<String, String> curGroupMap = new HashMap<>();
        groupData.add(curGroupMap);
        curGroupMap.put(NAME, store.getName());
        // The store's distance is turned into the row's text by AppUtil.formatDistance.
        String distance = AppUtil.formatDistance(store.getDistance());
        curGroupMap.put(DISTANCE, distance);
    }

    /**
     * Nulls each field after removing it, so repeated calls are no-ops; it is skipped when
     * locationManager was never set.
     */
    private void unregisterLocationListeners() {
        if (locationManager != null) {
            if (gpsLocationListener != null) {
                locationManager.removeUpdates(gpsLocationListener);
                // removeUpdates drops every provider registration for this listener, including the
                // second provider it may have been attached to in the too-old path.
                gpsLocationListener = null;
            }
            if (networkLocationListener != null) {
                locationManager.removeUpdates(networkLocationListener);
                networkLocationListener = null;
            }
        }
    }

    /**
     * Leaving the screen empties the store list, stops location updates and writes false under the
     * stop-popup key from MiscKeys.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // mStores is cleared in place, so a list a task assigned to it is emptied too.
        if (mStores != null) {
            mStores.clear();
        }
        select.setPressed(true);
        unregisterLocationListeners();
        AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.stopPopupPrefKey(), false);
    }

    /**
     * Saves the API context so onCreate can restore AppUtil.sPxAPI if the process is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }


    /**
     * Any configuration change locks the screen back to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Each return to the screen empties the rows, may ask for permissions, refreshes the group
     * code and panels, reloads through validateLocationServices when a radius was saved, then
     * restores the spinner, tabs, adapter flag and menu.
     */
    @Override
    public void onResume() {

        super.onResume();
        // groupData is final and assigned at construction, so this null test always passes.
        if (groupData != null)
            groupData.clear();
        mAdapter.notifyDataSetChanged();

        // Permissions are checked only while the "stopPopup" preference is not true.
        if (!AppUtil.getBoolToPrefs(getApplicationContext(), "stopPopup"))
            checkPermission(this);

        // The group code is read again because it may have changed while the screen was away.
        String groupCode = AppUtil.getLocationStoreGroupCode(LocationsList.this);
        this.mLocationStoreGroupCode = groupCode;

        // An empty search box clears the saved postal code, the same rule initialUISetup applies.
        if (ed_search.getText().toString().trim().length() == 0)
            AppUtil.saveStringToPrefs(LocationsList.this, "postal_Code", null);

        // Both providers off shows the location services panel and hides the no-locations panel.
        if ((getGPSstatus() == false)) {
            no_location_services_rl.setVisibility(View.VISIBLE);
            no_location_rl.setVisibility(View.GONE);


        }
        // Both branches call validateLocationServices, so a reload happens whenever a "distance"
        // preference exists, whatever the comparison gives.
        if (pref.getString("distance", null) != null) {
            if (Integer.valueOf(pref.getString("distance", null)).intValue() == spinner.getSelectedItemPosition() && getinstantGPSstatus() == true) {

                validateLocationServices();
            } else {
                validateLocationServices();
            }
        }

        if (pref.getString("distance", null) != null) {
            // The saved value was written by onItemSelected as String.valueOf(position), so it
            // parses back to a position index.
            spinner.setSelection(Integer.valueOf(pref.getString("distance", null)).intValue());
        }

        select.setPressed(true);
        AppUtil.saveStringToPrefs(LocationsList.this, "locations_tab", "1");
        tabUI();
        currentPosition = -1;

        // The adapter flag needs a provider on and fine permission granted; the GPS-only value in
        // isGPSEnabled is not enough.
        isGPSEnabled = getinstantGPSstatus();
        if (getGPSstatus() == true && ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mAdapter.setisGpsEnabled(true);
        } else {

            mAdapter.setisGpsEnabled(false);
        }

        loadMenu();

    }


    /**
     * Spinner listener that saves the chosen radius and reruns the current search with it.
     */
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Unlike the editor action, this dispatch does not write the "showdistance" preferences,
         * so the display flags from the last search stay as they were.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // The origin is the stored fix, falling back to lastLocation below.
            Location last_location = AppUtil.getMyLastLocation(LocationsList.this);

            // Rows are cleared only when the GPS provider is on and fine permission is granted.
            if (getinstantGPSstatus() == true && ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                groupData.clear();

            no_zip_code_rl.setVisibility(View.GONE);


            mAdapter.notifyDataSetChanged();

            // The position is saved both in the static mPos and as a string preference, so
            // onResume can reselect it.
            mPos = pos;

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("distance", String.valueOf(mPos));
            // commit writes synchronously, so the value is stored before the search below starts.
            editor.commit();
            select.setPressed(true);

            if (last_location == null)
                last_location = lastLocation;
            // For example an item reading "25" gives a radius of 25.0; text that is not a number
            // leaves maxDistance unchanged.
            try {
                maxDistance = Double.valueOf(parent.getItemAtPosition(pos).toString());
            } catch (NumberFormatException e) {

            }
            try {

                // A search term is rerouted with the same length and digit rules as the editor
                // action; with no term, a nearby search runs only when location is on and
                // permitted.
                if (ed_search.length() > 0) {

                    no_zip_code_rl.setVisibility(View.GONE);

                    if (ed_search.getText().toString().length() > 0) {

                        if (isstatecitysearchenabled) {

                            if (iscitysearchenabled && (ed_search.getText().toString().length() > 2) && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                initSearchbyCity(ed_search.getText().toString(), LocationsList.this);

                            } else if ((ed_search.getText().toString().length()) == 2 && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                new GetLocationsForState(ed_search.getText().toString().trim(), last_location).execute();
                            } else {

                                new GetNearbyLocationsPostalCode().execute();
                            }
                        } else {

                            new GetNearbyLocationsPostalCode().execute();
                        }

                    } else {

                        new GetNearbyLocations(last_location).execute();
                    }
                    ed_search.setSelected(false);
                } else if (getGPSstatus()) {

                    // Besides the list search, the dashboard task runs with the fixed
                    // check_in_distance radius to find the closest store.
                    if (ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        no_location_services_rl.setVisibility(View.GONE);
                        new GetNearbyLocations(last_location).execute();
                        // Any exception in this dispatch, such as a check_in_distance value that
                        // does not parse, is caught below and ignored.
                        new GetNearByLocationDashboard(last_location,
                                Double.parseDouble(getResources().getString(
                                        R.string.check_in_distance)))
                                .execute();

                    }

                } else {
                    no_location_services_rl.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {

            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    /**
     * Reloads the list for the current location state: it clears rows and stores, then runs a
     * location-based or term-based search when location is on and permitted, and otherwise a
     * postal search or the plain store-group listing.
     */
    private void validateLocationServices() {

        // The field is set from getGPSstatus here, so it is true when either the GPS or the
        // network provider is on.
        this.isGPSEnabled = getGPSstatus();
        groupData.clear();
        mStores.clear();
        mAdapter.notifyDataSetChanged();

        // The inner permission test repeats the outer one, so the inner block always runs when
        // this branch is taken.
        if (isGPSEnabled && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                no_location_services_rl.setVisibility(View.GONE);
                Location last_Location = AppUtil.getMyLastLocation(LocationsList.this);

                if (last_Location == null)
                    last_Location = lastLocation;
                // The dashboard task starts before the list search and saves the nearest store
                // code when it succeeds.
                new GetNearByLocationDashboard(last_Location,
                        Double.parseDouble(getResources().getString(R.string.check_in_distance)))
                        .execute();

                try {

                    // With a term, the same city, state and postal routing is used as in the
                    // editor action, and the display preferences are written before each search.
                    if (ed_search.length() > 0) {

                        no_zip_code_rl.setVisibility(View.GONE);

                        if (ed_search.getText().toString().length() > 0) {

                            if (isstatecitysearchenabled) {

                                if (iscitysearchenabled && (ed_search.getText().toString().length() > 2) && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                                    initSearchbyCity(ed_search.getText().toString(), LocationsList.this);

                                } else if ((ed_search.getText().toString().length()) == 2 && (!TextUtils.isDigitsOnly(ed_search.getText().toString()))) {

                                    // A state search always turns "showdistance" off;
                                    // "showdistancestate" is turned on only when location is on
                                    // and permitted.
                                    if (getGPSstatus() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", true);

                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", false);
                                    new GetLocationsForState(ed_search.getText().toString().trim(), last_Location).execute();

                                } else {

                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                                    new GetNearbyLocationsPostalCode().execute();
                                }
                            } else {

                                AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                                new GetNearbyLocationsPostalCode().execute();
                            }

                        } else {

                            AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                            new GetNearbyLocations(last_Location).execute();
                        }
                        ed_search.setSelected(false);
                    } else {
                        // With no term, both panels are hidden and a nearby search runs from the
                        // stored or last fix.
                        no_location_rl.setVisibility(View.GONE);
                        no_location_services_rl.setVisibility(View.GONE);
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", true);
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                        new GetNearbyLocations(last_Location).execute();
                    }
                } catch (Exception ex) {
                    // An exception here also skips the store-group reload below.
                    return;
                }

            }

            // Its onPreExecute clears rows at once, before the search above can post results. Its
            // onPostExecute lists stores only when location is off or denied, so on this path it
            // mainly refreshes storeGroupLocations for state filtering.
            new GetStoreGroupLocations().execute();

        } else {

            // Without location or permission, any term is sent as a postal code, whatever its
            // shape.
            try {
                if (ed_search.length() > 0) {

                    no_zip_code_rl.setVisibility(View.GONE);
                    new GetNearbyLocationsPostalCode().execute();
                    ed_search.setSelected(false);

                } else {
                    // Lists the store group when exactly one of granted permission and enabled
                    // provider holds. For example granted with providers off fetches, denied with
                    // a provider on fetches, and denied with providers off only shows the panel.
                    if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !getGPSstatus()) || (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED && getGPSstatus())) {

                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistance", false);
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showdistancestate", false);
                        new GetStoreGroupLocations().execute();
                    }
                    // The location services panel is shown in every no-term case here, even after
                    // the store group is requested.
                    no_location_services_rl.setVisibility(View.VISIBLE);
                    no_location_rl.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

    }

    /**
     * Returning false means this listener consumes no touch-down event.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Direction 1 hides the search bar and direction 2 shows it; other values are ignored.
     */
    @Override
    public void onSwipe(int direction) {

        switch (direction) {

            case 1:
                search_bar_ll.setVisibility(View.GONE);
                break;

            case 2:
                search_bar_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to the gesture detector first, and super still dispatches it, so views
        // keep receiving their events.
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Loads stores within maxDistance of one location for the current group and, on success with
     * results, replaces mStores and the rows.
     */
    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {

        List<Store> mLocations = null;
        private final Location mLocation;

        /**
         * The location may be null; the failure then appears in doInBackground and is handled in
         * onPostExecute.
         */
        public GetNearbyLocations(Location location) {
            this.mLocation = location;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelling while offline means doInBackground and onPostExecute do not run, so the
            // rows are left as they were.
            if (!AppUtil.isConnected(v.getContext().getApplicationContext())) {
                AppUtil.showToast(LocationsList.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            }
        }

        /**
         * The result is null on success and the exception on failure; the store list travels in
         * the mLocations field, not in the result.
         */
        @Override
        protected Object doInBackground(Location... arg) {

            try {

                // mStores is cleared off the main thread while the adapter still holds it.
                mStores.clear();

                // A null mLocation throws here and is returned like any other failure.
                // onPostExecute shows the no-locations panel for failures.
                mLocations = AppUtil.sPxAPI.nearbyLocations(LocationsList.this, mLocation.getLatitude(), mLocation.getLongitude(), maxDistance, null, mLocationStoreGroupCode);

            } catch (Exception techEx) {

                return techEx;
            }

            return null;
        }

        /**
         * Failure and empty results both show the no-locations panel unless the location services
         * panel is already visible.
         */
        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            if (result instanceof Exception) {
                no_location_rl.setVisibility(View.VISIBLE);
                if (no_location_services_rl.isShown())
                    no_location_rl.setVisibility(View.GONE);
            } else {

                // This reads isGPSEnabled, which callers set differently, so the panel shown
                // depends on which path last refreshed it.
                if (isGPSEnabled == false) {

                    no_location_services_rl.setVisibility(View.VISIBLE);
                    no_zip_code_rl.setVisibility(View.GONE);
                }

                // Only a non-empty result replaces the list; otherwise the existing rows stay.
                if (mLocations != null && mLocations.size() != 0) {

                    no_location_rl.setVisibility(View.GONE);
                    no_location_services_rl.setVisibility(View.GONE);
                    tv_distancelabel.setVisibility(View.VISIBLE);

                    // mStores now refers to the list the API returned, so later clears empty that
                    // list.
                    mStores = mLocations;
                    groupData.clear();
                    fillData(mStores);
                    mAdapter.notifyDataSetChanged();

                } else {

                    no_location_rl.setVisibility(View.VISIBLE);

                    if (no_location_services_rl.isShown())
                        no_location_rl.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Searches by the postal code in the search box with the current radius and group, replacing
     * the list on success.
     */
    private class GetNearbyLocationsPostalCode extends AsyncTask<Location, Void, Object> {

        List<Store> mLocations = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            if (!AppUtil.isConnected(LocationsList.this)) {
                AppUtil.showToast(LocationsList.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Location... arg) {
            try {
                // The box text is read on the background thread at run time and sent untrimmed.
                mLocations = AppUtil.sPxAPI.nearbyLocationsForPostalCode(LocationsList.this, ed_search.getText().toString(), maxDistance, null, mLocationStoreGroupCode);
            } catch (IOException e) {
                return e;
            } catch (PxException e) {
                return e;
            }

            // Unlike the nearby task, the list itself is returned on success.
            return mLocations;
        }

        /**
         * An error whose text contains "invalid" gets a dialog; other I/O or API errors show their
         * message in a toast; an empty result shows the no-zip panel.
         */
        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            if (result instanceof Exception) {

                // The test runs on the exception's toString, which includes the class name as well
                // as the message.
                if ((result.toString().contains("invalid"))) {

                    if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled))

                        CustomDialogModal.newInstance(LocationsList.this, "Error:Invalid zipcode or unrecognized postal code", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {

                            @Override
                            public void onClick(int selectedButtonID, Dialog dialog, String customText) {

                                if (selectedButtonID == R.id.okButton) {
                                    dialog.dismiss();
                                }
                            }

                        });
                    else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LocationsList.this);
                        alertDialog.setMessage("Error:Invalid zipcode or unrecognized postal code");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } else {

                    // IOException and PxException each show their own message; both tests run, so
                    // an exception matching both would toast twice.
                    if (result instanceof IOException) {

                        AppUtil.showToast(LocationsList.this, ((IOException) result).getMessage(), true);

                    }
                    if (result instanceof PxException) {
                        AppUtil.showToast(LocationsList.this, ((PxException) result).getMessage(), true);
                    }
                }
            } else if (mLocations == null || mLocations.size() == 0) {

                // An empty result shows the no-zip panel and hides the no-locations panel but
                // leaves any existing rows in place.
                no_zip_code_rl.setVisibility(View.VISIBLE);
                no_location_rl.setVisibility(View.GONE);

            } else {

                tv_distancelabel.setVisibility(View.VISIBLE);
                no_location_rl.setVisibility(View.GONE);
                // The returned list becomes mStores, and the rows are rebuilt from it in the same
                // order.
                mStores = mLocations;
                groupData.clear();
                fillData(mStores);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Fetches every store in the current group, keeps them in storeGroupLocations and lists them
     * by name when location is off or denied.
     */
    private class GetStoreGroupLocations extends AsyncTask<Void, Void, Object> {

        /**
         * The rows and stores are emptied on the main thread as soon as execute is called, before
         * any request is made.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mStores != null)
                mStores.clear();
            groupData.clear();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }

        /**
         * The group code is read again at run time rather than taken from mLocationStoreGroupCode.
         */
        @Override
        protected Object doInBackground(Void... param) {

            List<Store> getStorWithoutGroup = null;
            try {

                // A task cancelled before this point returns null and fetches nothing.
                if (!this.isCancelled()) {

                    getStorWithoutGroup = AppUtil.sPxAPI.getStoresByStoreGroup(LocationsList.this, AppUtil.getLocationStoreGroupCode(LocationsList.this));
                }

            } catch (Exception e) {

                return e;
            }

            return getStorWithoutGroup;
        }

        /**
         * An error is shown as a toast of its toString; a list becomes storeGroupLocations and
         * re-enables the spinner; null replaces mStores with a new empty list.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result instanceof Exception) {

                AppUtil.showToast(LocationsList.this, result.toString(), true);
            } else if (result != null && result instanceof List<?>) {

                storeGroupLocations = (List<Store>) result;
                spinner.setEnabled(true);

                // -1 is PERMISSION_DENIED; with location on and granted, the group list is only
                // stored and the nearby results fill the screen instead.
                if (!getGPSstatus() || ContextCompat.checkSelfPermission(LocationsList.this, Manifest.permission.ACCESS_FINE_LOCATION) == -1) {

                    // The sort is case-insensitive and in place, so storeGroupLocations itself
                    // becomes name-ordered; for example "apple" sorts before "Banana".
                    Collections.sort(storeGroupLocations, new Comparator<Store>() {
                        @Override
                        public int compare(Store s1, Store s2) {
                            return s1.getName().compareToIgnoreCase(s2.getName());
                        }
                    });

                    // A copy is used so later clears of mStores leave storeGroupLocations intact
                    // for state filtering.
                    mStores = new ArrayList<>(storeGroupLocations);
                    tv_distancelabel.setVisibility(View.GONE);
                    if (mStores != null) {

                        fillData(mStores);
                    }

                    mAdapter.notifyDataSetChanged();
                }


            } else {
                // A null result leaves mStores as an empty list, so later clear calls stay safe.
                mStores = new ArrayList<>();
            }
        }
    }


    /**
     * Lists the group's stores in one state or province, capped in count, sorted by distance when
     * distances are known.
     */
    private class GetLocationsForState extends AsyncTask<Void, Void, Object> {

        Location l;
        private String mStateProvince, mStoreGroupCode;

        /**
         * The location may be null; onPreExecute replaces it with the stored fix when one exists.
         */
        private GetLocationsForState(String mStateProvince, Location l) {

            this.mStateProvince = mStateProvince;
            this.l = l;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the location passed to the constructor with the stored last location, when
            // one exists.
            Location stored = AppUtil.getMyLastLocation(LocationsList.this);
            if (stored != null)
                l = stored;
        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }

        /**
         * Returns the raw state results, or the exception that stopped the request.
         */
        @Override
        protected Object doInBackground(Void... param) {

            List<Store> locations = null;
            try {

                // Maximum number of results, read from the favorite_store_max_locations integer
                // resource.
                int mMaxLocations = getResources()
                        .getInteger(R.integer.favorite_store_max_locations);

                if (!this.isCancelled()) {

                    // This writes the shared field from the background thread, using the GPS
                    // provider alone.
                    isGPSEnabled = getinstantGPSstatus();

                    // When location is on and permitted, the chosen location's coordinates are
                    // sent, and a null location throws and is returned as the result; otherwise
                    // 0.0, 0.0 is sent. The code is upper-cased, so "tx" is sent as "TX".
                    if (isGPSEnabled && ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mStores.clear();
                        // Coordinates come from the location chosen in onPreExecute.
                        // The result count is capped by favorite_store_max_locations.
                        locations = AppUtil.sPxAPI.locationsForStateProvinceList(LocationsList.this, l.getLatitude(),
                                l.getLongitude(), (long) mMaxLocations, mStateProvince.toUpperCase(), null);

                    } else

                        locations = AppUtil.sPxAPI.locationsForStateProvinceList(LocationsList.this, 0.0, 0.0, (long) mMaxLocations, mStateProvince.toUpperCase(), null);


                    // Results are also appended to mStores here, and onPostExecute later replaces
                    // them with the filtered list.
                    if ((locations != null) && (!locations.isEmpty())) {
                        mStores.addAll(locations);
                    }
                }


            } catch (Exception e) {

                return e;
            }

            return locations;
        }

        /**
         * Any exception clears the stores and refreshes; only a list result is filtered and shown.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Every PxException caught in doInBackground is returned as an Exception, so this
            // first branch handles those results as well.
            if (result instanceof Exception) {
                if (mStores != null) {
                    mStores.clear();
                }
                mAdapter.notifyDataSetChanged();

            } else if (result instanceof PxException) {
                if (mStores != null) {
                    mStores.clear();
                }
                mAdapter.notifyDataSetChanged();
            } else if ((result != null) && (result instanceof List<?>)) {
                // The stores are kept only if their code appears in storeGroupLocations; if that
                // list is null, nothing is shown.
                List<Store> stores = (List<Store>) result;
                storeLocations = new ArrayList<>();

                if (storeGroupLocations != null && stores != null) {

                    // Codes are compared after trimming; a store is added once per matching group
                    // entry, so duplicate group codes add it more than once.
                    for (int i = 0; i < stores.size(); i++)
                        for (int j = 0; j < storeGroupLocations.size(); j++)
                            if ((storeGroupLocations.get(j).getCode().trim()).equals((stores.get(i)).getCode().trim()) == true) {
                                Store store = stores.get(i);
                                // A missing distance becomes 0.0, so such stores sort first.
                                if (store.getDistance() == null) {
                                    store.setDistance(0.0);
                                }
                                storeLocations.add(store);
                            }
                }

                // -1 is PERMISSION_DENIED; without location or permission, the distance column
                // label is hidden.
                if (!getGPSstatus() || ContextCompat.checkSelfPermission(LocationsList.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
                    tv_distancelabel.setVisibility(View.GONE);
                }
                // ListComparator orders by ascending distance.
                Collections.sort(storeLocations, new ListComparator());
                // fillData appends to groupData without clearing it, so the rows start from
                // whatever the caller left there.
                mStores.clear();
                mStores.addAll(storeLocations);
                fillData(mStores);
            }
        }
    }

    /**
     * Orders stores by ascending distance and treats any pair with a null distance as equal.
     */
    public class ListComparator implements Comparator<Store> {

        @Override
        public int compare(Store store1, Store store2) {

            // For example distances 1.2 and 3.5 give -1, placing the 1.2 store first.
            if (store1.getDistance() != null && store2.getDistance() != null) {
                Double a = store1.getDistance();
                Double b = store2.getDistance();
                if (a.compareTo(b) < 0)
                    return -1;
                else if (a.compareTo(b) > 0)
                    return 1;
                else
                    return 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * Starts the city geocoding lookup only when connected; offline, a toast appears and the list
     * is left as it is.
     */
    private void initSearchbyCity(String location, Context context) {

        if (AppUtil.isConnected(LocationsList.this))
            new SearchCity(context).execute(location);
        else
            AppUtil.showToast(LocationsList.this, getResources().getString(R.string.not_connected), true);

    }

    /**
     * True when either the first provider from MiscStringKeys or the network provider is enabled,
     * and false when the service is unavailable.
     */
    private boolean getGPSstatus() {
        final LocationManager manager = (LocationManager) getSystemService(GeneralStringKeys.gpsStatusLocationService());

        if (manager != null) {
            boolean firstProviderEnabled = manager.isProviderEnabled(MiscStringKeys.gpsStatusProviderName());
            boolean secondProviderEnabled = manager.isProviderEnabled(MiscStringKeys.networkProviderName());

            if (!firstProviderEnabled && !secondProviderEnabled) {

                return false;
            } else {
                return true;
            }

        }

        return false;
    }

    /**
     * Unlike getGPSstatus, this checks a single provider, named by MiscKeys.gpsProvider.
     */
    private boolean getinstantGPSstatus() {
        final LocationManager manager = (LocationManager) getSystemService(GeneralStringKeys.instantGpsLocationService());

        if (manager != null) {
            boolean providerEnabled = manager.isProviderEnabled(MiscKeys.gpsProvider());
            return providerEnabled;
        }

        return false;
    }

    /**
     * Requests any missing entries of permissions and, on the first granted one, starts location
     * updates and a store-group load. It returns true only when every entry is already granted.
     */
    private boolean checkPermission(Activity context) {

        List<String> listPermissionsNeeded = new ArrayList<>();
        boolean listenersRegistered = false;

        // Each entry that is not granted is collected; the first granted entry triggers the
        // location setup below.
        for (String p : permissions) {

            int result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(p);
            } else if (!listenersRegistered) {

                // This block runs for the first granted entry in permissions only, so the
                // listeners are registered once.
                listenersRegistered = true;
                // AppUtil picks the starting fix from locationManager.
                lastLocation = AppUtil.getBestLocation(this, locationManager);
                LocationListener listener = createListener();
                gpsLocationListener = listener;
                // The first listener is stored as gpsLocationListener even though it is registered
                // on a provider named by AppConstantKeys.networkProvider.
                locationManager.requestLocationUpdates(AppConstantKeys.networkProvider(), 0, 0, listener);
                new GetStoreGroupLocations().execute();

                // A too-old fix is dropped: more providers are registered, and a placeholder
                // waiting row is shown until the first listener callback replaces it.
                if (AppUtil.locationTooOld(lastLocation)) {

                    lastLocation = null;
                    groupData.clear();
                    // The same listener is registered on a second provider, so either source can
                    // deliver the first fix.
                    locationManager.requestLocationUpdates(AppConstantKeys.gpsProvider(), 0, 0,
                            gpsLocationListener);
                    listener = createListener();
                    networkLocationListener = listener;
                    locationManager.requestLocationUpdates(ActivityKeys.networkProviderName(), 0, 0, listener);
                    // The waiting row uses keys from MiscStringKeys and MiscKeys, and mStores
                    // stays empty, so tapping it does nothing.
                    Map<String, String> curGroupMap = new HashMap<>();
                    groupData.add(curGroupMap);
                    String waitingForLocation = getString(R.string.waiting_for_location_text);
                    curGroupMap.put(MiscStringKeys.locationNameMapKey(), waitingForLocation);
                    curGroupMap.put(MiscKeys.distanceKey(), "");
                    mAdapter.notifyDataSetChanged();

                } else {
                    // A recent fix needs no updates, so the listener is removed and that fix is
                    // used directly.
                    unregisterLocationListeners();
                    // The stores near the recent fix are fetched off the main thread. The task
                    // lists them, or shows the no-locations panel on a failed or empty request.
                    new GetNearbyLocations(lastLocation).execute();
                }
            }
        }
        // All missing permissions are requested in one dialog under MULTIPLE_PERMISSIONS.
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
                // Only the first result is checked, which is the first permission in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    lastLocation = AppUtil.getBestLocation(this, locationManager);
                    LocationListener listener = createListener();
                    gpsLocationListener = listener;
                    // This repeats checkPermission's setup, with provider names taken from the
                    // "granted" key methods.
                    locationManager.requestLocationUpdates(AppConstantKeys.grantedNetworkProvider(), 0, 0, listener);
                    new GetStoreGroupLocations().execute();

                    // The too-old test works as in checkPermission: drop the fix, register the
                    // extra providers and show a waiting row.
                    if (AppUtil.locationTooOld(lastLocation)) {

                        lastLocation = null;
                        groupData.clear();
                        locationManager.requestLocationUpdates(AppConstantKeys.grantedGpsProvider(), 0, 0,
                                gpsLocationListener);
                        listener = createListener();
                        networkLocationListener = listener;
                        locationManager.requestLocationUpdates(ActivityKeys.grantedNetworkProvider(),0, 0, listener);
                        Map<String, String> curGroupMap = new HashMap<>();
                        groupData.add(curGroupMap);
                        String waitingForLocation = getString(R.string.waiting_for_location_text);
                        curGroupMap.put(AppConstantKeys.groupNameKey(), waitingForLocation);
                        curGroupMap.put(MiscKeys.permissionDistanceKey(), "");
                        mAdapter.notifyDataSetChanged();

                    } else {
                        unregisterLocationListeners();
                        new GetNearbyLocations(lastLocation).execute();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    String permission = GeneralStringKeys.requestedFineLocationPermission();
                    // The condition is true whenever fine permission is denied, whatever the
                    // provider state, and then the store group is listed.
                    if (ContextCompat.checkSelfPermission(LocationsList.this, permission) == PackageManager.PERMISSION_DENIED && getGPSstatus() || ContextCompat.checkSelfPermission(LocationsList.this, permission) == PackageManager.PERMISSION_DENIED && !getGPSstatus())
                        new GetStoreGroupLocations().execute();
                }
                // Saved only after a permission result with this request code has been handled.
                AppUtil.saveBoolToPrefs(getApplicationContext(), GeneralStringKeys.stopPopupPrefKey(), true);
                // Other request codes are passed to super only, and the stop-popup preference is
                // left unchanged.
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Writes false under the stop-popup destroy key from MiscKeys when the activity is
        // destroyed.
        AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.stopPopupDestroyPrefKey(), false);

    }

    /**
     * Geocodes the city text through the API and, when the response status contains "OK" with a
     * location, starts a nearby search around that location.
     */
    private class SearchCity extends AsyncTask<String, Void, String> {
        private Context context;

        SearchCity(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {
            String path = arg[0];
            // mStores is cleared on the background thread before the lookup.
            mStores.clear();
            return AppUtil.sPxAPI.getCitySearch(LocationsList.this, path, map_key);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Being offline at this point stores true under "getCitySearchStatus".
            if (!AppUtil.isConnected(LocationsList.this))
                AppUtil.saveBoolToPrefs(getApplicationContext(), "getCitySearchStatus", true);
            GeoCodingCitySearchStatus citystatus = new GeoCodingCitySearchStatus();
            CitySearchDataParser parser = new CitySearchDataParser(LocationsList.this);
            // The raw response is parsed into a status object, replacing the empty one created
            // above.
            citystatus = parser.getCityLocation(result);
            // Any other outcome, including a null status, status text or location, leaves the
            // screen unchanged with no message.
            if (citystatus != null && citystatus.getCitySearchStatus() != null && citystatus.getCityLocation() != null && citystatus.getCitySearchStatus().contains("OK")) {
                tv_distancelabel.setVisibility(View.VISIBLE);
                new GetNearbyLocations(citystatus.getCityLocation()).execute();
            }
        }
    }

    /**
     * Finds stores within a fixed radius of a location and saves the first one's code under the
     * "store" preference, without touching the list.
     */
    private class GetNearByLocationDashboard extends AsyncTask<Location, Void, Object> {

        List<Store> mLocations = null;
        private final Location dLocation;
        private final double max_distance;

        /**
         * The radius is passed in here and does not read the spinner's maxDistance.
         */
        public GetNearByLocationDashboard(Location iLocation, double max_distance) {
            this.dLocation = iLocation;
            this.max_distance = max_distance;

        }

        @Override
        protected Object doInBackground(Location... arg) {

            try {

                // A null location throws here and is returned like any other failure.
                mLocations = AppUtil.sPxAPI.nearbyLocations(LocationsList.this, dLocation.getLatitude(), dLocation.getLongitude(), max_distance, null, mLocationStoreGroupCode);
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        /**
         * Errors are ignored; success saves a code only when isGPSEnabled is true and the result
         * is not empty.
         */
        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            if (result instanceof Exception) {
            } else {

                // The first element is taken as given; nothing here sorts the result.
                if (isGPSEnabled && mLocations != null && !mLocations.isEmpty())
                    AppUtil.saveStringToPrefs(LocationsList.this, "store", mLocations.get(0).getCode());
            }
        }
    }
}
