/*
 * Edits a signed-in customer's profile and loyalty account: it builds the form, fills it from the
 * server and sends changes back through AppUtil.sPxAPI. setupUI starts CustomQuestionsTask, whose
 * result creates the custom-question views and perk rows. Only after that are user information and
 * account information fetched and copied into those views, so the fill steps find the views they
 * target. Favorite-store choices arrive separately, from the location callbacks, the store-group
 * lookup or the state spinner; each writes storeLocations, whose index p - 1 backs spinner
 * position p. On submit the phone length and required fields are checked, UserFields and
 * AccountFields are built from the views, and EditAccountTask posts them, while several tasks
 * clear mTask and call runQueue when they end so a task queued in mQ can start.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.RetrieveUserInformation;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.WorkQueue;

import constants.StringTable;

import strings.AppStringKeys;

import texts.TextKeys;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import labels.LabelTable;

import org.json.JSONException;
import org.json.JSONObject;

import keys.BasketKeys;

/**
 * Everything runs on the UI thread except the doInBackground bodies of the inner AsyncTasks, which
 * make the network calls through AppUtil.sPxAPI. Their onPreExecute and onPostExecute steps read
 * and write this activity's views and fields on the UI thread.
 */
public class EditAccount extends DrawerActivity {

    private static final String TAG = "EditAccount";

    /**
     * Both helpers are bound to their date EditTexts in setupUI. onCreateDialog turns them into
     * pickers, makeUserFields reads their dates back with asDate, and getDateFields exposes them
     * to the required and unique field checks under their field keys.
     */
    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;
    EditText etdateofBirth;
    EditText et;

    private CheckBoxHelper optInHelper;
    /**
     * True when the birth-month resource flag is set. The date-of-birth field then opens a
     * month-only picker, the birthmonth spinner's choice is sent as a fixed date per month, and
     * the stored date is read back into that spinner instead of the text field.
     */
    boolean isStoringDobServer;
    private Button button;
    /**
     * Number of phone digits, assigned only in filluserinfo: the NumberOfDigitsForPhone resource
     * when it is non-empty and not 14, otherwise 14. It sets the length filter on the phone
     * fields, and the submit button runs validPhoneNumber only when it is 8. It stays null if the
     * user information never arrives.
     */
    private Integer sPhone;
    private EditText etPhone, etMobilePhone, etFax;
    public static final int MULTIPLE_PERMISSIONS = 10;
    public boolean isGPSEnabled = false;
    /**
     * Every entry must be granted, and the GPS provider must be on, for setupFavoriteStoresUI to
     * keep the store list in the order the server returned; otherwise it sorts the stores by name.
     */
    String[] permissions = new String[]{BasketKeys.firstPermission(), BasketKeys.secondPermission()};
    boolean isgifavailable;
    Dialog gifDialog;
    boolean newDesignEnabled;

    Spinner stateprovince;
    private LinearLayout custQuesLayout;
    /**
     * Index k holds the view id for custom question k + 1. setupCustomQuestionsUI gives each
     * generated view this id and the tag k, and makeUserFields, validateRequiredCustomFields and
     * fillCustomQuestionsData find the views through the same table, so its order must match the
     * question numbering.
     */
    private static final int[] CUSTOM_QUESTION_IDS = {
            R.id.Custom_Question_1,
            R.id.Custom_Question_2,
            R.id.Custom_Question_3,
            R.id.Custom_Question_4,
            R.id.Custom_Question_5,
            R.id.Custom_Question_6
    };

    private AccountInformation accInfo;
    private UserInformation userInfo;
    /**
     * Stores behind the favorite-store spinner. Spinner position 0 is the default prompt, so
     * position p maps to storeLocations.get(p - 1); makeAccountFields, fillaccountInfo and
     * startGeofence all rely on that offset. It is null until a store lookup returns a list.
     */
    private List<Store> storeLocations = null;
    private EnrollmentConfig enrollConfig = null;
    /**
     * Keyed by custom-question view id. It holds the values of a selection question in the order
     * they were added to its spinner after the prompt entry, which makeUserFields uses to turn a
     * spinner position into the value code that is sent.
     */
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
    /**
     * Passed to Geofencing in startGeofence, which sets it to true when the location_geofence
     * preference is absent or equals "true"; nothing in this class sets it back to false.
     */
    private Boolean checkSettings = false;

    private boolean isSignedIn;
    private ProgressDialog mProgressDialog;

    private Location lastLocation;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    /**
     * mTask records the task treated as running, and runQueue starts the next task from mQ only
     * while it is null. Tasks replace mTask when they start and several set it back to null when
     * they end, so starting a task while another is recorded overwrites the field.
     */
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Milliseconds for the location request: updates every 10000 ms and never faster than
     * INTERVAL_TIME * 2, which is 2000 ms.
     */
    private static final int INTERVAL_TIME = 1000;
    private static final int DEFAULT_INTERVAL_TIME = 10000;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so the values parsed from resources in onCreate are shared by every instance;
     * GetNearbyLocations passes them as the search radius and the result limit.
     */
    private static double maxDistance;
    private static Long maxLocations;
    String strMaxDistance, strMaxLocations;
    /**
     * When favorite_store_group_code has exactly one entry equal to this code, the three store
     * lookup tasks cancel themselves in onPreExecute and no store list is loaded.
     */
    private static final String NO_STORE_GROUP_CODE = "999";
    private String mLocationStoreGroupCode;
    private boolean chkValue = false;
    /**
     * Perk rows in adapter order: index i is row i of listPerks. setupCustomQuestionsUI fills it
     * from the enrollment configuration, and makeAccountFields and fillaccountInfo use it to
     * translate between row positions and perk codes.
     */
    List<PerksItem> perksList = new ArrayList<PerksItem>();
    ListView listPerks;
    SparseBooleanArray checked;
    String strFirstName;
    CheckBox chkEmailOptin;
    /**
     * Mobile number as loaded by filluserinfo. After a successful save the mobile_number
     * preference is rewritten only when the current field differs from this value or this value is
     * null.
     */
    String prevMobileNumber;
    PerksListViewAdapter listviewadapter;
    /**
     * Sorted, de-duplicated store names shown by SearchStoreByState, with the default prompt at
     * index 0.
     */
    List<String> listFromSet;


    /**
     * Parses the favorite-store search limits, restores or creates the shared API object and
     * builds the screen. An incoming ENF extra equal to "nf" then shows a prompt asking for an
     * email address, as a custom modal or a plain AlertDialog depending on the
     * is_Signin_refresh_enabled flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQ = new WorkQueue<AsyncTask<?, ?, ?>>();
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        // Both resources must hold numeric text; otherwise Double.parseDouble or Long.parseLong
        // throws NumberFormatException and onCreate fails before any view exists.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        // The API object saved in the bundle replaces the static one when the activity is
        // recreated; a new one is made only when neither the bundle nor AppUtil.sPxAPI supplies
        // one.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }

        // setupUI runs before the intent is read: it inflates the form and starts the loading
        // tasks, and the email prompt below is shown over that screen.
        setupUI();

        Intent intent = getIntent();
        if (intent != null) {
            String nfFlag = intent.getStringExtra("ENF");
            if (nfFlag != null && nfFlag.equals("nf")) {
                if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                    String msg_title = "No email found";
                    String msg_sub = "Please enter your email address here";
                    CustomDialogModal.newInstance(EditAccount.this, msg_title, msg_sub, "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                        @Override
                        public void onClick(int buttonId, Dialog customDialog, String fieldname) {
                            switch (buttonId) {
                                case R.id.okButton:
                                    customDialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditAccount.this);
                    builder.setTitle("No email found");
                    builder.setMessage("Please enter your email address here");

// Add the buttons
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // User clicked OK button
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Builds the screen and starts the loads. The location request is prepared before the Google
     * API client connects, because the connect callback uses it. The form layout is added to
     * frameLayout before any findViewById call, because those lookups only search views already
     * attached to the activity's window. The listeners on the perk list, state spinner, date
     * fields and buttons are attached here, and CustomQuestionsTask is started, which leads on to
     * filling the form.
     */
    public void setupUI() {
        setLocationSetting();
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            startLocationUpdates();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected, and onConnected then requests
                            // location updates again.
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // A failed connection still goes through startLocationUpdates; since
                            // the client is not connected there, it falls back to the store-group
                            // lookup in StoreInformationTask.
                            startLocationUpdates();
                        }
                    }).addApi(LocationServices.API).build();
            mGoogleApiClient.connect();
        }

        // The inflated form goes into frameLayout at index 0, and its own header is hidden in
        // favour of the activity title set from streditAccTitle.
        View content = ((LayoutInflater) getSystemService(AppStringKeys.layoutInflaterServiceName()))
                .inflate(R.layout.edit_account, null, false);
        RelativeLayout editAccTitlelayout = content.findViewById(R.id.edit_acc_header);
        editAccTitlelayout.setVisibility(View.GONE);
        titleTextView.setText(streditAccTitle);
        frameLayout.addView(content, 0);

        LinearLayout editAccountLayout = findViewById(R.id.editacc_layout);
        birthmonth = findViewById(R.id.birthmonth);
        View viewButtom = findViewById(R.id.bottombar);
        viewButtom.setVisibility(View.GONE);
        // Prepares the salutation, state/province, country and birth-month spinners from a label
        // string and an entry array each. filluserinfo later falls back to position 0 of these
        // spinners when no entry matches a stored value.
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.salutation, R.string.salutation_label, R.array.salutation_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.stateProvince, R.string.stateProvince_label, R.array.stateProvince_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.country, R.string.country_label, R.array.country_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.birthmonth, R.string.birthmonthplaceholdertext, R.array.months_array);
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);

        dateOfBirthHelper = new DatePickerHelper(this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(this, R.id.optIn);

        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);

        isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
        etdateofBirth = findViewById(R.id.dateOfBirth);
        if (isStoringDobServer) {
            etdateofBirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }


        listPerks = findViewById(R.id.perks);
        // Multiple choice lets the ListView keep the checked state of every perk row; this
        // listener and makeAccountFields read it through getCheckedItemPositions.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();

        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView perkLabel = view.findViewById(R.id.perkLabel);
                int len = listPerks.getCount();
                // The ListView updates the clicked row's checked state before calling this
                // listener, so the state read here is the new one: the label turns to the selected
                // color when checked and back to the default color when unchecked. The loop only
                // acts at the clicked position.
                checked = listPerks.getCheckedItemPositions();

                for (int i = 0; i < len; i++) {
                    if (i == position) {
                        if (checked.get(i)) {
                            perkLabel.setTextColor(getResources().getColor(R.color.perks_selected_item_text_color));
                        } else {
                            perkLabel.setTextColor(getResources().getColor(R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });

        stateprovince = findViewById(R.id.stateProvince);
        stateprovince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs whenever the selection changes, including changes made by setSelection in
                // filluserinfo. A null or empty entry does nothing; otherwise, when
                // is_favoritestore_based_state_enabled is set, SearchStoreByState replaces the
                // favorite-store choices with the stores of the chosen state.
                String selectedStateProvince = AppUtil.getSpinnerEntryWithDummyFirstEntry(EditAccount.this, R.id.stateProvince);
                if (!TextUtils.isEmpty(selectedStateProvince)) {
                    String selectedState = AppUtil.getSpinnerEntryWithDummyFirstEntry(EditAccount.this, R.id.stateProvince);
                    boolean isStateBasedFavoriteStoreEnabled = getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled);
                    if (isStateBasedFavoriteStoreEnabled) {
                        // Update Favourite store based on selected State
                        SearchStoreByState searchStoreByState = new SearchStoreByState(selectedState);
                        searchStoreByState.execute();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // selected item will be null or "" here..... do nothing...
            }
        });

        // Field visibility is applied first, then AppUtil.orderFields arranges the field layout
        // using the edit_field_order resource and the names from getWrapperFields.
        displayFields();
        EditText fax = findViewById(R.id.fax);
        fax.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        AppUtil.orderFields(this, R.string.edit_field_order, R.id.edit_field_layout, getWrapperFields());

        custQuesLayout = findViewById(R.id.custom_questions_edit_layout);
        chkEmailOptin = findViewById(R.id.optIn);

        // These values choose the busy indicator for the later tasks: when both newDesignEnabled
        // and isgifavailable are true they show gifDialog, otherwise a ProgressDialog. They are
        // set before CustomQuestionsTask starts the chain of tasks that uses them.
        isgifavailable = AppUtil.isGifAvaialble(EditAccount.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        mTask = new CustomQuestionsTask().execute();

        button = findViewById(R.id.signin_server_list);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(EditAccount.this, ServerSelectionActivity.class);
                startActivity(in);
            }
        });
        // The server selection button keeps its layout visibility except on debug builds, where it
        // is made visible.
        if (BaseAndroidApp.isDebugBuild) {
            button.setVisibility(View.VISIBLE);
        }
        button = findViewById(R.id.do_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The digit check runs only when sPhone is 8, and editvalidateRequiredFields
                // returns true when something is missing, so either failure stops the submit after
                // its toast. Otherwise runQueue is tried while no task is recorded, and then
                // EditAccountTask is started and recorded in mTask.
                if ((sPhone != null && sPhone == 8) && !validPhoneNumber()) {
                    return;
                } else if (editvalidateRequiredFields()) {
                    return;
                } else {

                    if (mTask == null) {
                        runQueue();
                    }
                    mTask = new EditAccountTask().execute();
                }
            }
        });

        et = findViewById(R.id.dateOfBirth);
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the finger-up event only. Turning focus off stops the field from being
                // typed into, so its value comes from the picker: the month dialog when
                // isStoringDobServer is set, the full date dialog otherwise. Returning false lets
                // the EditText handle the touch as well.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    etdateofBirth.setFocusable(false);
                    if (!isStoringDobServer) {
                        showDialog(R.id.dateOfBirth);
                    } else {
                        showMonthDialog();
                    }
                    AppUtil.hideKeyboard(etdateofBirth, EditAccount.this);

                }
                return false;
            }

        });

        et = findViewById(R.id.anniversaryDate);
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Same pattern for the anniversary date, whose picker comes from
                    // onCreateDialog through the showDialog id. The et field now refers to this
                    // view, replacing the date-of-birth view stored in it just before.
                    et.setFocusable(false);
                    showDialog(R.id.anniversaryDate);
                    AppUtil.hideKeyboard(et, EditAccount.this);

                }
                return false;
            }
        });


        applyGenericImage();
    }

    /**
     * Initial year, month and day handed to the DatePickerDialog in showMonthDialog.
     */
    int yearNow;
    int monthNow;
    int dayNow;

    /**
     * Reuses the platform DatePickerDialog as a month chooser by hiding two of the picker's inner
     * views, found by resource identifier. When a date is set only its month is kept, written into
     * the date-of-birth field through getMonthAbbr; for example monthOfYear 2 becomes "March" in
     * an English locale.
     */
    private void showMonthDialog() {

        final DatePickerDialog pickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // date set
                        String monthName = getMonthAbbr(monthOfYear);
                        etdateofBirth.setText(getMonthAbbr(monthOfYear));
                        Log.e("monthname", "" + getMonthAbbr(monthOfYear));

                    }
                }, yearNow, monthNow, dayNow) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }
        };
        pickerDialog.setTitle("");
        // Only the month picker stays visible
        pickerDialog.getDatePicker().findViewById(getResources().getIdentifier(StringTable.firstHiddenPickerName(), AppStringKeys.resourceType(), StringTable.resourcePackageName())).setVisibility(View.GONE);
        pickerDialog.getDatePicker().findViewById(getResources().getIdentifier(LabelTable.secondHiddenPickerName(), AppStringKeys.resourceType(), StringTable.resourcePackageName())).setVisibility(View.GONE);
        pickerDialog.show();
    }


    /**
     * Returns the full month name from DateFormatSymbols for the default locale. Months 0 to 11
     * map to January through December; any other value returns the text from
     * LabelTable.invalidMonthText.
     */
    private String getMonthAbbr(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (month >= 0 && month <= 11) {
            return months[month];
        } else {
            return LabelTable.invalidMonthText();
        }
    }

    /**
     * Configures the fused location request used by startLocationUpdates: high accuracy, a 10000
     * ms interval and a 2000 ms fastest interval. It runs before the client is built, so the
     * request exists when onConnected fires.
     */
    private void setLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(DEFAULT_INTERVAL_TIME);
        locationRequest.setFastestInterval(INTERVAL_TIME * 2);
    }

    /**
     * Chooses how the favorite-store list is loaded. With a connected client and both fine and
     * coarse location granted, it registers a one-shot listener and then calls updateMyLocation at
     * once; any other case loads the store group list through StoreInformationTask.
     */
    private void startLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest,
                        new com.google.android.gms.location.LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Keeps the more accurate fix, the one with the smaller accuracy
                                // radius, and unregisters after the first callback, so each
                                // registration updates lastLocation at most once.
                                if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
                                    lastLocation = location;
                                }
                                // Remove updates.
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                            }
                        });
                // Runs without waiting for the listener above, so the nearby search uses whatever
                // getLastLocation returns at this moment.
                updateMyLocation();
            } else {
                mTask = new StoreInformationTask().execute();
            }
        } else {
            mTask = new StoreInformationTask().execute();
        }
    }

    private void updateMyLocation() {
        try {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // A nearby search runs only when both latitude and longitude are more than 0.1 from
            // zero. Anything else, including a null last location, falls back to the full
            // store-group list.
            if ((lastLocation != null) && !(Math.abs(lastLocation.getLatitude()) <= 0.1) && !(Math.abs(lastLocation.getLongitude()) <= 0.1)) {
                mTask = new GetNearbyLocations(lastLocation).execute();
            } else {
                mTask = new StoreInformationTask().execute();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void createProgressBar() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } else {
                mProgressDialog.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the shared dialog only while it is showing, so a later task's
     * onPreExecute finds the field null and builds a new dialog.
     */
    private void dismissProgressBar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a drawable named generic_button_image as the submit button background when the app has
     * one. getIdentifier returns 0 for a missing name and getDrawable(0) then throws
     * NotFoundException, which leaves the button's own background in place.
     */
    private void applyGenericImage() {
        boolean set;
        int imageId;
        Resources res = getResources();
        Drawable submitButton = null;
        Button submit_button = findViewById(R.id.do_submit);
        try {
            imageId = res.getIdentifier("generic_button_image", "drawable", getPackageName());
            submitButton = res.getDrawable(imageId);
            set = true;
        } catch (Resources.NotFoundException nfe) {
            set = false;
        }
        if (set) {
            submit_button.setBackgroundDrawable(submitButton);
        }
    }

    /**
     * Shows the required and optional fields and marks the immutable ones. The optional and
     * immutable lists come from comma-separated string resources with each entry trimmed, so
     * "email, phone" gives ["email", "phone"]; a blank resource passes a null list to AppUtil.
     */
    private void displayFields() {
        AppUtil.displayFields(this, R.string.edit_required_fields, true);

        List<String> optionalFields = null;
        String temp = getString(R.string.edit_optional_fields);

        if (temp != null && temp.trim().length() > 0) {
            String[] fieldList = temp.split(",");
            if (fieldList != null && fieldList.length != 0) {
                optionalFields = new ArrayList<>();
                for (int i = 0; i < fieldList.length; i++) {
                    optionalFields.add(fieldList[i].trim());
                }
            }
        }

        AppUtil.displayFields(this, optionalFields);
        List<String> readOnlyFields = null;
        temp = getString(R.string.immutable_fields);

        if (temp != null && temp.trim().length() > 0) {
            String[] readFieldList = temp.split(",");
            if (readFieldList != null && readFieldList.length != 0) {
                readOnlyFields = new ArrayList<>();
                for (int i = 0; i < readFieldList.length; i++) {
                    readOnlyFields.add(readFieldList[i].trim());
                }
            }
        }

        AppUtil.displayImmutableFields(this, readOnlyFields);
    }

    /**
     * Reads the profile views into a new UserFields; EditAccountTask calls it on the UI thread in
     * onPreExecute. Phone, fax and mobile go through AppUtil.getPhoneValue, spinners through the
     * dummy-entry reader, and the date of birth through sendingDobtoserver or the date helper,
     * depending on isStoringDobServer. Custom answers are added only when the enrollment
     * configuration loaded.
     */
    private UserFields makeUserFields() {

        UserFields fields = new UserFields();
        if (chkEmailOptin.isChecked()) {
            fields.setOptIn(true);
        } else {
            fields.setOptIn(false);
        }

        fields.setSalutation(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.salutation));
        fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
        fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
        fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
        fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
        fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
        fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
        fields.setAnniversaryDate(anniversaryDateHelper.asDate());
        fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
        fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
        fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
        fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
        fields.setStateProvince(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.stateProvince));
        fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
        fields.setCountry(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.country));

        // With birth month storage on, the date of birth comes from the birthmonth spinner and not
        // from the date-of-birth text field.
        if (isStoringDobServer) {
            sendingDobtoserver(fields);
        } else {
            fields.setDateOfBirth(dateOfBirthHelper.asDate());
        }


        if (enrollConfig != null) {
            String longAnswer = "";
            EnrollmentConfigSelectionFieldValues[] shortAnswer;
            // One slot per CUSTOM_QUESTION_IDS entry. A question whose view is not on screen is
            // skipped, so setCustomQuestion is not called for it. A text question sends its
            // entered text, and a selection question sends the code of the chosen value, or null
            // for no selection or the prompt. The answer number passed is slot + 1.
            for (int questionNum = 0; questionNum < 6; questionNum++) {
                int[] editNums = CUSTOM_QUESTION_IDS;
                View questResponse = findViewById(editNums[questionNum]);
                if (questResponse != null) {
                    if (questResponse instanceof EditText) {
                        longAnswer = AppUtil.getEditTextValue(this, editNums[questionNum]);
                    } else if (questResponse instanceof Spinner) {
                        longAnswer = AppUtil.getSpinnerEntryWithDummyFirstEntry(this, editNums[questionNum]);
                        int selection = ((Spinner) questResponse).getSelectedItemPosition();
                        if (selection == -1 || selection == 0) {
                            longAnswer = null;
                        } else {
                            shortAnswer = customQuestionsConfig.get(editNums[questionNum]);
                            if (shortAnswer != null) {
                                // The spinner holds the prompt at position 0 followed by the
                                // configured values, so position p is value p - 1. With values A
                                // and B, picking B at position 2 sends B's code; a question with
                                // no recorded values sends null.
                                longAnswer = shortAnswer[selection - 1].getCode();
                            } else {
                                longAnswer = null;
                            }
                        }
                    }
                    fields.setCustomQuestion(longAnswer, questionNum + 1);
                }
            }
        }
        return fields;
    }

    String datetopass;

    /**
     * Turns the birth-month spinner choice into a date for the server. The month is found by its
     * three-letter English prefix in the entry text, and each month maps to the last day of the
     * month before it: "March" gives 1924-02-29 and "January" gives 1923-12-31. The string is
     * parsed in the default time zone and wrapped as java.sql.Date; a null entry, or text that
     * matches no month, sends a null date.
     */
    private void sendingDobtoserver(UserFields fields) {
        String strBirthmonth = AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.birthmonth);
        if (strBirthmonth != null) {
            datetopass = null;

            if (strBirthmonth.contains("Jan")) {
                datetopass = "1923-12-31";
            } else if (strBirthmonth.contains("Feb")) {
                datetopass = "1924-01-31";
            } else if (strBirthmonth.contains("Mar")) {
                datetopass = "1924-02-29";
            } else if (strBirthmonth.contains("Apr")) {
                datetopass = "1924-03-31";
            } else if (strBirthmonth.contains("May")) {
                datetopass = "1924-04-30";
            } else if (strBirthmonth.contains("Jun")) {
                datetopass = "1924-05-31";
            } else if (strBirthmonth.contains("Jul")) {
                datetopass = "1924-06-30";
            } else if (strBirthmonth.contains("Aug")) {
                datetopass = "1924-07-31";
            } else if (strBirthmonth.contains("Sep")) {
                datetopass = "1924-08-31";
            } else if (strBirthmonth.contains("Oct")) {
                datetopass = "1924-09-30";
            } else if (strBirthmonth.contains("Nov")) {
                datetopass = "1924-10-31";
            } else if (strBirthmonth.contains("Dec")) {
                datetopass = "1924-11-30";
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                if (datetopass != null) {
                    date = sdf.parse(datetopass);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            java.sql.Date sqlstartDate = date != null ? new java.sql.Date(date.getTime()) : null;
            fields.setDateOfBirth(sqlstartDate);
        } else {
            fields.setDateOfBirth(null);
        }

    }


    /**
     * Collects the checked perk rows and the favorite store. Each checked row becomes a Perk with
     * its code parsed as a long and its label trimmed, so every perk code must be numeric text.
     * The favorite store stays null unless the spinner exists and a position above 0 is chosen;
     * then the code of storeLocations.get(p - 1) is sent, so position 3 sends the third store's
     * code.
     */
    private AccountFields makeAccountFields() {

        AccountFields fields = new AccountFields();
        List<Perk> perkSelected = new ArrayList<Perk>();
        int len = listPerks.getCount();
        SparseBooleanArray checkedPositions = listPerks.getCheckedItemPositions();

        for (int i = 0; i < len; i++) {
            if (checkedPositions.get(i)) {
                String perks = perksList.get(i).getCode() + TextKeys.perkSeparator() + perksList.get(i).getLabel();
                String perksresp = "" + perks;
                Log.e(AppStringKeys.perksLogTag(), perksresp);
                Perk perkselected = new Perk();
                perkselected.setCode(Long.parseLong(perksList.get(i).getCode().trim().toString()));
                perkselected.setLabel(perksList.get(i).getLabel().trim().toString());
                perkSelected.add(perkselected);
            }
        }

        fields.setPerks(perkSelected);
        fields.setFavoriteStore(null);

        Spinner favStoreSpinner = findViewById(R.id.favorite_store);
        if (favStoreSpinner != null) {
            int selFavoriteStore = favStoreSpinner.getSelectedItemPosition();
            if (selFavoriteStore != -1 && selFavoriteStore > 0) {
                fields.setFavoriteStore(storeLocations.get(selFavoriteStore - 1).getCode());
            }
        }
        return fields;
    }

    /**
     * The getters from here to getListViewFields build, on each call, the field-name groups
     * AppUtil needs for ordering and for the required and unique checks: the date helpers, the
     * opt-in checkbox helper, the wrapper fields, three spinners, three phone fields and the perks
     * list.
     */
    private Map<String, DatePickerHelper> getDateFields() {
        Map<String, DatePickerHelper> map = new HashMap<String, DatePickerHelper>();
        map.put(BasketKeys.dateOfBirthFieldKey(), dateOfBirthHelper);
        map.put(BasketKeys.anniversaryDateFieldKey(), anniversaryDateHelper);
        return map;
    }

    private Map<String, CheckBoxHelper> getCheckBoxFields() {
        Map<String, CheckBoxHelper> map = new HashMap<String, CheckBoxHelper>();
        map.put("optIn", optInHelper);
        return map;
    }

    private List<String> getWrapperFields() {
        List<String> list = new ArrayList<String>();
        list.add(AppStringKeys.firstWrapperField());
        list.add(BasketKeys.secondWrapperField());
        return list;


    }

    private List<String> getSpinnerFields() {
        List<String> list = new ArrayList<String>();
        list.add(AppStringKeys.firstSpinnerField());
        list.add(AppStringKeys.secondSpinnerField());
        list.add(LabelTable.thirdSpinnerField());
        return list;
    }

    private List<String> getPhoneFields() {
        List<String> list = new ArrayList<String>();
        list.add(AppStringKeys.firstPhoneField());
        list.add(BasketKeys.secondPhoneField());
        list.add(LabelTable.thirdPhoneField());
        return list;
    }

    private List<String> getListViewFields() {
        List<String> list = new ArrayList<>();
        list.add("perks");
        return list;
    }


    /**
     * Returns true when something is missing, the reverse of a usual validity check. AppUtil
     * collects the missing configured fields, then unanswered custom questions and the favorite
     * store are added; a non-empty list is shown in one toast, one field per line, under the
     * required_fields_text heading.
     */
    private boolean editvalidateRequiredFields() {
        List<String> missing = AppUtil.requiredFields(this, R.string.edit_required_fields, getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), getListViewFields());
        validateRequiredCustomFields(missing);
        validateRequiredFavoriteStore(missing);
        Log.e("Size", "" + missing.size());
        if (missing.size() > 0) {
            StringBuilder sb = new StringBuilder(getString(R.string.required_fields_text));
            for (String m : missing) {
                // With birth month storage on, a missing date-of-birth entry is shown under the
                // birth-month placeholder text, the wording of the control the user fills in.
                if (m.contains("Date Of Birth") && getResources().getBoolean(R.bool.is_birthmonth_enabled)) {
                    m = getResources().getString(R.string.birthmonthplaceholdertext);
                }
                sb.append("\n").append(m);
            }
            AppUtil.showToast(this, sb.toString(), false);
            return true;
        }
        return false;
    }

    /**
     * Appends "Custom" plus the question number for each question listed as "custom" plus its
     * number in edit_required_fields whose view exists and has no answer. A text answer counts
     * only when it is non-blank after trimming, and a spinner counts only at a position other than
     * -1 and the prompt at 0. Example: required "custom2" with an empty EditText adds "Custom2".
     */
    private void validateRequiredCustomFields(List<String> missingFields) {
        List<String> requiredFields = null;
        String temp = getString(R.string.edit_required_fields);

        if (temp != null && temp.trim().length() > 0) {
            String[] requireFieldList = temp.split(",");
            requiredFields = new ArrayList<String>();
            for (String requireField : requireFieldList) {
                requiredFields.add(requireField.trim());
            }

            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View questResponse = findViewById(CUSTOM_QUESTION_IDS[i]);

                if (questResponse != null) {
                    String customFieldName = "custom" + (i + 1);
                    boolean isResponseGiven = false;
                    if (questResponse instanceof EditText) {
                        if (AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) != null && !(AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i])).trim().equals("")) {
                            isResponseGiven = true;
                        }
                    } else if (questResponse instanceof Spinner) {
                        int selection = ((Spinner) questResponse).getSelectedItemPosition();
                        if (selection != -1 && selection != 0) {
                            isResponseGiven = true;
                        }
                    }
                    if (requiredFields.contains(customFieldName) && !isResponseGiven) {
                        missingFields.add("Custom" + (i + 1));
                    }
                }
            }
        }
    }

    /**
     * Checks the favorite-store spinner only while it is visible and edit_required_fields is
     * non-blank. No selection (-1) is reported even when the field is not required; the prompt at
     * position 0 is reported only when "favoriteStore" is in the required list.
     */
    private void validateRequiredFavoriteStore(List<String> missingFields) {
        List<String> requiredFields = null;
        String temp = getString(R.string.edit_required_fields);

        if (temp != null && temp.trim().length() > 0) {
            String[] requireFieldList = temp.split(",");
            requiredFields = new ArrayList<String>();
            for (String requireField : requireFieldList) {
                requiredFields.add(requireField.trim());
            }

            View questResponse = findViewById(R.id.favorite_store);

            if (questResponse != null && questResponse.getVisibility() == View.VISIBLE) {
                if (questResponse instanceof Spinner) {
                    int selection = ((Spinner) questResponse).getSelectedItemPosition();
                    if (selection == -1 || (selection == 0 && requiredFields.contains("favoriteStore"))) {
                        missingFields.add(getString(R.string.favorite_store));
                    }
                }
            }
        }
    }

    /**
     * Fields whose values must be unique, from the edit_unique_fields resource and the same field
     * groups; EditAccountTask passes them with the edit call in the background.
     */
    private List<String> makeUniqueFieldsList() {

        return AppUtil.uniqueFields(this, R.string.edit_unique_fields, getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), true);

    }

    /**
     * Starts geofencing only when the saved favorite store still appears among the stores behind
     * the spinner. The stored value is JSON, and its code is compared as text with each store code
     * for spinner positions 1 and up, stopping at the end of the spinner or of storeLocations,
     * whichever comes first. Invalid JSON is logged and leaves the search unrun.
     */
    public void startGeofence() {
        if (accInfo != null) {
            Boolean startGeofence;
            String favoriteID;
            startGeofence = false;
            if (accInfo.getFields().getFavoriteStore() != null) {
                // The favorite store arrives as JSON, and its code is compared with the codes of
                // the stores behind the spinner items.
                Spinner spinnerFavoriteStore = findViewById(R.id.favorite_store);
                try {
                    favoriteID = new JSONObject(accInfo.getFields().getFavoriteStore()).optString(AppStringKeys.favoriteStoreJsonKey());
                    for (int i = 1; i < spinnerFavoriteStore.getCount() && storeLocations != null && i <= storeLocations.size(); i++) {
                        if (String.valueOf(storeLocations.get(i - 1).getCode()).equals(favoriteID)) {
                            startGeofence = true;
                            break;
                        }
                    }
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                }
                if (startGeofence) {
                    // A missing location_geofence preference counts as on, as does "true"; any
                    // other value leaves checkSettings as it was before this call.
                    if (AppUtil.getStringToPrefs(this, "location_geofence") == null) {
                        checkSettings = true;
                    } else if (AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                        checkSettings = true;
                    }
                    Geofencing geofence = new Geofencing(this, checkSettings);
                    geofence.startGeofence();
                }
            }
        }

    }

    /**
     * Fills the favorite-store spinner from storeLocations when the field name from
     * LabelTable.favoriteStoreFieldName is in the optional or required list, both split on
     * AppStringKeys.fieldDelimiter and trimmed. With neither list naming it the spinner is left
     * untouched; with no store list it is hidden.
     */
    private void setupFavoriteStoresUI() {
        if (storeLocations != null) {
            List<String> optionalFields = null;
            List<String> requiredFields = null;
            String temp = getString(R.string.edit_optional_fields);
            String delim = AppStringKeys.fieldDelimiter();

            if (temp != null && temp.trim().length() > 0) {
                String[] requireFieldList = temp.split(delim);
                if (requireFieldList != null && requireFieldList.length != 0) {
                    optionalFields = new ArrayList<String>();
                    for (int i = 0; i < requireFieldList.length; i++) {
                        optionalFields.add(requireFieldList[i].trim());
                    }
                }
            }
            temp = getString(R.string.edit_required_fields);
            if (temp != null && temp.trim().length() > 0) {
                String[] requireFieldList = temp.split(delim);
                if (requireFieldList != null && requireFieldList.length != 0) {
                    requiredFields = new ArrayList<String>();
                    for (int i = 0; i < requireFieldList.length; i++) {
                        requiredFields.add(requireFieldList[i].trim());
                    }
                }
            }

            String favoriteStoreName = LabelTable.favoriteStoreFieldName();
            boolean displayFavoriteStore = false;

            if (optionalFields != null && optionalFields.contains(favoriteStoreName)) {
                displayFavoriteStore = true;
            }
            if (requiredFields != null && requiredFields.contains(favoriteStoreName)) {
                displayFavoriteStore = true;
            }
            if (displayFavoriteStore) {
                List<String> storeNames = new ArrayList<String>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    storeNames.add(storeLocations.get(i).getName());
                }
                Spinner spinner = findViewById(R.id.favorite_store);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, storeNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The adapter keeps a reference to storeNames, so the later edits to that same
                // list, sorting and inserting the prompt, are what the spinner lists: position 0
                // ends up as the prompt and position p as storeLocations.get(p - 1).
                spinner.setAdapter(adapter);
                spinner.setVisibility(View.VISIBLE);

                locationManager = (LocationManager) getSystemService(TextKeys.locationServiceName());
                isGPSEnabled = locationManager
                        .isProviderEnabled(BasketKeys.gpsProviderName());
                boolean result = true;

                // result stays true only if every entry of permissions is granted; a single
                // refusal sends the stores into the name sort below.
                for (String p : permissions) {
                    result = result && ContextCompat.checkSelfPermission(getApplicationContext(), p) == PackageManager.PERMISSION_GRANTED;
                }

                // With all permissions granted and GPS on, the list stays in the order the server
                // returned it, as from a nearby search. Otherwise a sorted copy replaces
                // storeLocations and the names are rebuilt from it, so names and stores keep the
                // same order: stores C, A, B become prompt, A, B, C.
                if (result == true && isGPSEnabled == true) {
                    storeNames.add(0, getString(R.string.favorite_store_spinner_default));
                } else {
                    storeLocations = new ArrayList<Store>(storeLocations);
                    Collections.sort(storeLocations, new Comparator<Store>() {
                        @Override
                        public int compare(Store a, Store b) {
                            return a.getName().compareTo(b.getName());
                        }
                    });
                    storeNames.clear();
                    for (int i = 0; i < storeLocations.size(); i++) {
                        storeNames.add(storeLocations.get(i).getName());
                    }
                    storeNames.add(0, getString(R.string.favorite_store_spinner_default));
                }
            }
        } else {
            // Without a store list the spinner is hidden, which also takes it out of
            // validateRequiredFavoriteStore's check.
            Spinner spinner = findViewById(R.id.favorite_store);
            spinner.setVisibility(View.GONE);
        }
    }


    /**
     * Dialog factory reached through showDialog(id). The date-of-birth id uses its helper with the
     * anniversary flag false, the anniversary id uses its helper with the flag true, and any other
     * id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int dateid) {
        Boolean isAnniversary = true;
        DatePickerHelper dph = null;
        if (dateid == R.id.dateOfBirth) {
            isAnniversary = false;
            dph = dateOfBirthHelper;
        }

        if (dateid == R.id.anniversaryDate) {
            dph = anniversaryDateHelper;
        }

        if (dph != null) {
            return dph.makeDatePickerDialog(this, isAnniversary);
        }

        return null;
    }

    /**
     * Fetches account information and copies its favorite store and perks into the form with
     * fillaccountInfo. It is started from the user-information callback, after
     * setupCustomQuestionsUI has created the perk rows it checks.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        /**
         * This task's own dialog, separate from the activity field of the same name.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a connection a toast is shown and the task is cancelled; onCancelled then
            // runs in place of onPostExecute and clears mTask.
            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable)
                gifDialog.show();
            else {
                mProgressDialog = AppUtil.showProgressDialog(EditAccount.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // A task cancelled before this point returns null without calling the API.
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.getAccountInformation(EditAccount.this);
                }
            } catch (IOException ie) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", ie.getMessage(), ie);
                return ie;
            } catch (PxException pe) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", pe.getMessage(), pe);
                return pe;
            } catch (PxInvalidTokenException pite) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", pite.getMessage(), pite);
                return pite;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // IOException and PxException messages are shown as toasts with different boolean
            // flags to showToast, an invalid-token result is ignored without a message, and
            // anything else, including null, is taken as the account information and filled in.
            if (result instanceof IOException) {
                AppUtil.showToast(EditAccount.this, ((IOException) result).getMessage(), false);
            } else if (result instanceof PxException) {
                AppUtil.showToast(EditAccount.this, ((PxException) result).getMessage(), true);
            } else if (result instanceof PxInvalidTokenException) {

            } else {
                accInfo = (AccountInformation) result;
                mTask = null;
                fillaccountInfo();
            }

        }
    }

    /**
     * Sends the edited profile and account fields. Both field objects are built on the UI thread
     * in onPreExecute, because they read views, and doInBackground only makes the editAccount
     * call, returning null on success or the caught exception.
     */
    private class EditAccountTask extends AsyncTask<Void, Void, Object> {

        private UserFields mUserFields;
        private AccountFields mAccountFields;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            mUserFields = makeUserFields();
            mAccountFields = makeAccountFields();

            if (newDesignEnabled && isgifavailable)
                gifDialog.show();
            else {
                // If another task's dialog is still stored in mProgressDialog, no second one is
                // created.
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccount.this, R.string.edit_loading_label, R.string.edit_loading_text, this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                AppUtil.sPxAPI.editAccount(EditAccount.this, mUserFields, mAccountFields, makeUniqueFieldsList());
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Boolean success = true;

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // Uniqueness and invalid-input errors get field-specific messages from AppUtil, and
            // any other exception is mapped by its message. All three paths clear mTask, let a
            // queued task run, and skip the success steps.
            if (result instanceof PxUniquenessException) {
                AppUtil.showToast(EditAccount.this, AppUtil.editformatUniquenessError(EditAccount.this, ((PxUniquenessException) result).getField()), false);
                success = false;
                mTask = null;
                runQueue();
                return;
            } else if (result instanceof PxInvalidInputsException) {
                AppUtil.showToast(EditAccount.this, AppUtil.editformatInvalidInputsError(EditAccount.this, ((PxInvalidInputsException) result).getErrorsByField()), false);
                success = false;
                mTask = null;
                runQueue();
                return;
            } else if (result instanceof Exception) {
                AppUtil.showToast(EditAccount.this, AppUtil.mapError(EditAccount.this, ((Exception) result).getMessage()), false);
                success = false;
                mTask = null;
                runQueue();
            }


            // On success with isOloEnabled, non-empty first and last names are saved to
            // preferences and the first name is passed on through updateUserNameUI.
            if (success) {
                if (isOloEnabled) {
                    EditText fName = findViewById(R.id.firstName);
                    EditText lName = findViewById(R.id.lastName);
                    strFirstName = fName.getText().toString();
                    String strLastName = lName.getText().toString();
                    if (strFirstName != null && !strFirstName.equals("")) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), "userFirstName", strFirstName);
                        updateUserNameUI();
                    }
                    if (strLastName != null && !strLastName.equals("")) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), "userLastName", strLastName);
                    }

                }
                AppUtil.showToast(EditAccount.this, "Changes Saved", false);
                // mobile_number is rewritten when the number differs from the one loaded by
                // filluserinfo, or when none was loaded.
                if (prevMobileNumber == null || !prevMobileNumber.equals(AppUtil.getPhoneValue(EditAccount.this, R.id.mobilePhone))) {
                    AppUtil.saveStringToPrefs(EditAccount.this, "mobile_number", AppUtil.getPhoneValue(EditAccount.this, R.id.mobilePhone));
                }
                // Geofencing is restarted after a save only when the granted preference is true.
                boolean isAccessed = AppUtil.getBoolToPrefs(getApplicationContext(), "granted");
                if (isAccessed) {
                    startGeofence();
                }
            }

        }
    }


    /**
     * Applies account information to the favorite-store spinner and the perk list. Both depend on
     * earlier work: the spinner needs storeLocations from a store task and the perk rows need
     * perksList from setupCustomQuestionsUI, otherwise nothing matches.
     */
    private void fillaccountInfo() {

        if (accInfo != null) {
            if (accInfo.getFields().getFavoriteStore() != null) {

                // The favorite store is stored as JSON, and only the code is compared with the
                // codes of the stores behind the spinner items. Invalid JSON leaves the code
                // empty, which selects position 0.
                String jsonresp = accInfo.getFields().getFavoriteStore();
                JSONObject jStore;
                String storeCode = "";
                try {
                    jStore = new JSONObject(jsonresp);
                    storeCode = jStore.optString(AppStringKeys.favoriteStoreJsonKey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Spinner spinner = findViewById(R.id.favorite_store);
                int storePosition = 0;
                try {
                    // The loop does not stop at a match, so the last store with that code wins;
                    // with no match the spinner goes to position 0, the prompt.
                    for (int i = 1; i < spinner.getCount() && storeLocations != null && i <= storeLocations.size(); i++) {

                        if (String.valueOf(storeLocations.get(i - 1).getCode()).equals(storeCode)) {
                            storePosition = i;
                        }
                    }
                    spinner.setSelection(storePosition);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Saved perks are matched to rows by numeric code and shown checked, in white when the
            // row is laid out. Every perksList code must parse as an int.
            if (accInfo.getFields().getPerks() != null) {
                List<Perk> listselected = accInfo.getFields().getPerks();
                int len = listPerks.getCount();
                for (int i = 0; i < listselected.size(); i++) {
                    for (int j = 0; j < len; j++) {

                        if (listselected.get(i).getCode() == Integer.parseInt(perksList.get(j).getCode())) {
                            listPerks.setItemChecked(j, true);
                            View row = listPerks.getChildAt(j - listPerks.getFirstVisiblePosition());
                            if (row != null) {
                                TextView labeltext = row.findViewById(R.id.perkLabel);
                                labeltext.setTextColor(Color.WHITE);
                            }
                        }
                    }
                }
            }
        }
    }

    Spinner birthmonth;

    /**
     * Copies user information into the form. Everything runs inside one try block, so the first
     * failure, such as a view that is absent from the layout, stops the remaining fields from
     * being filled and is only logged. Phone formatting and the digit limit are set up before the
     * numbers are written.
     */
    private void filluserinfo() {

        if (userInfo != null || userInfo == null) {
            if (userInfo.getFields() != null) {

                try {
                    EditText email = findViewById(R.id.email);
                    EditText fName = findViewById(R.id.firstName);
                    EditText lName = findViewById(R.id.lastName);
                    etPhone = findViewById(R.id.phone);
                    etFax = (EditText) findViewById(R.id.fax);
                    etMobilePhone = (EditText) findViewById(R.id.mobilePhone);
                    EditText dob = findViewById(R.id.dateOfBirth);
                    EditText cmpnyName = findViewById(R.id.companyName);
                    EditText anniversary = findViewById(R.id.anniversaryDate);
                    EditText addressLine1 = findViewById(R.id.address1);
                    EditText addressLine2 = findViewById(R.id.address2);
                    EditText city = findViewById(R.id.city);
                    Spinner country = findViewById(R.id.country);
                    Spinner statpro = findViewById(R.id.stateProvince);
                    EditText pstCode = findViewById(R.id.postalCode);
                    Spinner salutation = findViewById(R.id.salutation);
                    CheckBox optIn = findViewById(R.id.optIn);

                    optIn.setChecked(userInfo.getFields().getOptIn());
                    fName.setText(userInfo.getFields().getFirstName());
                    email.setText(userInfo.getFields().getEmail());
                    lName.setText(userInfo.getFields().getLastName());
                    strFirstName = userInfo.getFields().getFirstName();
                    // An empty NumberOfDigitsForPhone resource leaves sPhone null, which the next
                    // step turns into 14; any other text must parse as an integer, or the outer
                    // catch ends the fill here.
                    String temp = getResources().getString(R.string.NumberOfDigitsForPhone);
                    if (temp.equals("")) {
                        sPhone = null;
                    } else {
                        sPhone = Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
                    }

                    // A value of 14, or none, attaches formatting text watchers to phone and
                    // mobile phone; any other length adds no watcher here.
                    if (sPhone != null && sPhone != 14) {
                        EditText phone = findViewById(R.id.phone);
                        phone.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
                        EditText mobilePhone = findViewById(R.id.mobilePhone);
                        mobilePhone.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
                    } else {
                        sPhone = 14;
                        EditText phone = findViewById(R.id.phone);
                        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                        EditText mobilePhone = findViewById(R.id.mobilePhone);
                        mobilePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                    }

                    etPhone.setText(userInfo.getFields().getPhone());
                    etMobilePhone.setText(userInfo.getFields().getMobilePhone());
                    prevMobileNumber = userInfo.getFields().getMobilePhone();

                    // sPhone is non-null after the step above, so the length filter caps both
                    // fields at sPhone characters, formatting characters included; 14 fits a
                    // ten-digit number written as (XXX) XXX-XXXX.
                    if (sPhone != null) {
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
                        etMobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
                    } else {
                        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                        etMobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                    }
                    etFax.setText(userInfo.getFields().getFax());
                    cmpnyName.setText(userInfo.getFields().getCompanyName());


                    try {
                        // getMonth throws on a null date of birth, and the catch below then skips
                        // both the birth month and the date text.
                        int monthNumber = getMonth(userInfo.getFields().getDateOfBirth());


                        Calendar cal = Calendar.getInstance();
                        // Day 1 is set before the month so that running on, say, the 31st does not
                        // roll a 30-day month over into the next one.
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                        // The stored date is the last day of the month before the chosen month
                        // (see sendingDobtoserver), so one is added back: 1924-02-29 gives month
                        // 1, then 2, which formats as "March" and selects position 3. For January,
                        // 1923-12-31 gives 11, then 12, which the lenient Calendar rolls over to
                        // January of the next year.
                        monthNumber = monthNumber + 1;
                        cal.set(Calendar.MONTH, monthNumber);
                        String month_name = month_date.format(cal.getTime());

                        // Matching uses three-letter English prefixes of the formatted name and
                        // expects the months array to follow the placeholder in calendar order,
                        // January at position 1.
                        if (isStoringDobServer) {
                            Log.e("appliedmonht", "" + month_name);
                            if (month_name != null && !month_name.equals("")) {

                                if (month_name != null) {
                                    if (month_name.contains("Jan")) {
                                        birthmonth.setSelection(1);
                                    } else if (month_name.contains("Feb")) {
                                        birthmonth.setSelection(2);
                                    } else if (month_name.contains("Mar")) {
                                        birthmonth.setSelection(3);
                                    } else if (month_name.contains("Apr")) {
                                        birthmonth.setSelection(4);
                                    } else if (month_name.contains("May")) {
                                        birthmonth.setSelection(5);
                                    } else if (month_name.contains("Jun")) {
                                        birthmonth.setSelection(6);
                                    } else if (month_name.contains("Jul")) {
                                        birthmonth.setSelection(7);
                                    } else if (month_name.contains("Aug")) {
                                        birthmonth.setSelection(8);
                                    } else if (month_name.contains("Sep")) {
                                        birthmonth.setSelection(9);
                                    } else if (month_name.contains("Oct")) {
                                        birthmonth.setSelection(10);
                                    } else if (month_name.contains("Nov")) {
                                        birthmonth.setSelection(11);
                                    } else if (month_name.contains("Dec")) {
                                        birthmonth.setSelection(12);
                                    }
                                }

                            }
                        } else {
                            // Without birth month storage the date is shown through
                            // java.sql.Date.toString, in yyyy-mm-dd form.
                            dob.setText(userInfo.getFields().getDateOfBirth().toString());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (userInfo.getFields().getAnniversaryDate() != null) {
                            anniversary.setText(userInfo.getFields().getAnniversaryDate().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addressLine1.setText(userInfo.getFields().getAddress1());
                    addressLine2.setText(userInfo.getFields().getAddress2());
                    city.setText(userInfo.getFields().getCity());
                    pstCode.setText(userInfo.getFields().getPostalCode());


                    // For country, state/province and salutation the stored text is compared with
                    // each spinner entry; the last equal entry wins and no match selects position
                    // 0. Setting the state here can also fire the state listener and its store
                    // search.
                    int countryPosition = 0;
                    try {
                        for (int i = 0; i < country.getCount(); i++) {
                            if (country.getItemAtPosition(i).equals(userInfo.getFields().getCountry())) {
                                countryPosition = i;
                            }
                        }
                        country.setSelection(countryPosition);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    int statePosition = 0;
                    try {
                        for (int i = 0; i < statpro.getCount(); i++) {
                            if (statpro.getItemAtPosition(i).equals(userInfo.getFields().getStateProvince())) {
                                statePosition = i;
                            }
                        }
                        statpro.setSelection(statePosition);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    int salutationPosition = 0;
                    try {
                        for (int i = 0; i < salutation.getCount(); i++) {
                            if (salutation.getItemAtPosition(i).equals(userInfo.getFields().getSalutation())) {
                                salutationPosition = i;
                            }
                        }
                        salutation.setSelection(salutationPosition);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Custom answers are filled last, into the views setupCustomQuestionsUI
                    // created before this callback ran.
                    fillCustomQuestionsData(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Checks the digit count of phone and mobile phone against sPhone. A field is skipped when its
     * name appears in immutable_fields as text or when it is empty; otherwise non-digits are
     * stripped and a count below or above sPhone adds the matching message. With sPhone 8, "(555)
     * 1234" leaves 5551234, seven digits, and adds the too-short phone message. All messages go
     * into one toast, and the result is false if either field failed.
     */
    private boolean validPhoneNumber() {

        String immutablestr = getResources().getString(R.string.immutable_fields);
        String errorStringPhone = getResources().getString(R.string.phonenumber_too_short);
        String errorStringMobilePhone = getResources().getString(R.string.mobilephone_too_short);
        String longerErrorStringPhone = getResources().getString(R.string.phonenumber_too_long);
        String longerErrorStringMobilePhone = getResources().getString(R.string.mobilephone_too_long);
        String errorString = "";
        boolean valid = true;
        if (!immutablestr.contains("phone")) {
            if (etPhone != null) {
                String phone = etPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    phone = phone.replaceAll("[^0-9]", "");
                    if (phone.length() < sPhone) {
                        errorString += errorStringPhone + "\n";
                        valid = false;
                    } else if (phone.length() > sPhone) {
                        errorString += longerErrorStringPhone + "\n";
                        valid = false;
                    }
                }
            }
        }
        if (!immutablestr.contains("mobilePhone")) {
            if (etMobilePhone != null) {
                String mobilePhone = etMobilePhone.getText().toString();
                if (!TextUtils.isEmpty(mobilePhone)) {
                    mobilePhone = mobilePhone.replaceAll("[^0-9]", "");
                    if (mobilePhone.length() < sPhone) {
                        errorString += errorStringMobilePhone;
                        valid = false;
                    } else if (mobilePhone.length() > sPhone) {
                        errorString += longerErrorStringMobilePhone;
                        valid = false;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(errorString)) {
            AppUtil.showToast(this, errorString, false);
        }
        return valid;
    }

    /**
     * Writes stored custom answers into the views in custQuesLayout. Each child's tag is read as
     * the Integer question index set by setupCustomQuestionsUI, so every child of that layout must
     * carry one. Text questions receive the stored answer; spinners select the last entry whose
     * label equals it, or position 0 when none does.
     */
    private void fillCustomQuestionsData(UserInformation userInformation) {

        ViewGroup viewTxtqg = custQuesLayout;
        int countCust = viewTxtqg.getChildCount();
        for (int i = 0; i < countCust; i++) {

            View childAt = viewTxtqg.getChildAt(i);
            int viewtag = (Integer) childAt.getTag();
            if (childAt instanceof EditText) {
                EditText qg = viewTxtqg.findViewById(CUSTOM_QUESTION_IDS[viewtag]);
                switch (viewtag) {
                    case 0:
                        qg.setText(userInformation.getFields().getCustom1());
                        break;
                    case 1:
                        qg.setText(userInformation.getFields().getCustom2());
                        break;
                    case 2:
                        qg.setText(userInformation.getFields().getCustom3());
                        break;
                    case 3:
                        qg.setText(userInformation.getFields().getCustom4());
                        break;
                    case 4:
                        qg.setText(userInformation.getFields().getCustom5());
                        break;
                    case 5:
                        qg.setText(userInformation.getFields().getCustom6());
                        break;
                }
            } else if (childAt instanceof Spinner) {

                Spinner sp = viewTxtqg.findViewById(CUSTOM_QUESTION_IDS[viewtag]);
                int currentspinner = 0;
                switch (viewtag) {
                    case 0:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom1())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                    case 1:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom2())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                    case 2:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom3())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                    case 3:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom4())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                    case 4:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom5())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                    case 5:
                        for (int j = 0; j < sp.getCount(); j++) {
                            if (sp.getItemAtPosition(j).equals(userInformation.getFields().getCustom6())) {
                                currentspinner = j;
                            }
                        }
                        sp.setSelection(currentspinner);
                        break;
                }
            }
        }
    }


    /**
     * Builds the perk rows and custom-question views from enrollConfig. Perks come from the
     * perks-named multi-selection field: each value becomes a PerksItem appended to perksList, and
     * the adapter is set when that list is non-empty. A custom question is shown only when
     * TextKeys.customPrefix plus its number is in the optional or required list; selection
     * questions become spinners with a prompt entry, entry questions become EditTexts with an
     * optional length limit.
     */
    private void setupCustomQuestionsUI() {
        custQuesLayout.setVisibility(View.GONE);
        if (enrollConfig != null) {

            ViewPager.LayoutParams spinnerParams = new ViewPager.LayoutParams();
            spinnerParams.width = ViewPager.LayoutParams.WRAP_CONTENT;
            spinnerParams.height = ViewPager.LayoutParams.WRAP_CONTENT;

            ViewPager.LayoutParams editTextParams = new ViewPager.LayoutParams();
            editTextParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            editTextParams.height = ViewPager.LayoutParams.WRAP_CONTENT;

            List<String> optionalFields = null;
            List<String> requiredFields = null;
            String temp = getString(R.string.edit_optional_fields);
            String delim = BasketKeys.fieldDelimiter();

            if (temp != null && temp.trim().length() > 0) {
                String[] requireFieldList = temp.split(delim);
                if (requireFieldList != null && requireFieldList.length != 0) {
                    optionalFields = new ArrayList<String>();
                    for (int i = 0; i < requireFieldList.length; i++) {
                        optionalFields.add(requireFieldList[i].trim());
                    }
                }
            }
            temp = getString(R.string.edit_required_fields);
            if (temp != null && temp.trim().length() > 0) {
                String[] requireFieldList = temp.split(delim);
                if (requireFieldList != null && requireFieldList.length != 0) {
                    requiredFields = new ArrayList<String>();
                    for (int i = 0; i < requireFieldList.length; i++) {
                        requiredFields.add(requireFieldList[i].trim());
                    }
                }
            }

            // Each configured field is tested for both roles, as the perks field and as one of the
            // six custom-question names.
            for (EnrollmentConfigField field : enrollConfig.getConfig()) {
                EnrollmentConfigMultiSelectionField fieldMultiSelection;

                if (field.getField().equalsIgnoreCase(LabelTable.perksFieldName())) {
                    // The field must be a selection field with the multi-selection type string
                    // before it is cast, and perks_label is shown only after the list has been
                    // made visible.
                    if (field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(AppStringKeys.multiSelectionType())) {
                        fieldMultiSelection = (EnrollmentConfigMultiSelectionField) field;
                        TextView perkslabel = findViewById(R.id.perks_label);
                        if (fieldMultiSelection != null) {

                            if (fieldMultiSelection.getValues() != null) {
                                listPerks.setVisibility(View.VISIBLE);
                                perkslabel.setText(fieldMultiSelection.getLabel());
                                if (listPerks.getVisibility() == View.VISIBLE) {
                                    perkslabel.setVisibility(View.VISIBLE);
                                }
                                for (EnrollmentConfigSelectionFieldValues perksfield : fieldMultiSelection.getValues()) {
                                    PerksItem perkslist = new PerksItem(perksfield.getCode(), perksfield.getLabel());
                                    String perksselection = perksfield.getLabel() + perksfield.getCode();
                                    Log.e(LabelTable.perksSelectionLogTag(), perksselection);
                                    perksList.add(perkslist);
                                }
                                if (perksList.size() > 0) {
                                    listviewadapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, BasketKeys.perksAdapterLabel());
                                    listPerks.setAdapter(listviewadapter);
                                }
                            } else {
                                listPerks.setVisibility(View.GONE);
                            }
                        } else {
                            listPerks.setVisibility(View.GONE);
                        }
                    }
                }
                if (field.getField().equalsIgnoreCase(AppStringKeys.firstCustomQuestionField()) || field.getField().equalsIgnoreCase(LabelTable.secondCustomQuestionField())
                        || field.getField().equalsIgnoreCase(StringTable.thirdCustomQuestionField()) || field.getField().equalsIgnoreCase(AppStringKeys.fourthCustomQuestionField())
                        || field.getField().equalsIgnoreCase(LabelTable.fifthCustomQuestionField()) || field.getField().equalsIgnoreCase(StringTable.sixthCustomQuestionField())) {
                    int customQuestionNum;
                    try {
                        // The question number is the text from index 6 of the field name, so a
                        // field whose name reads "3" there is question 3, stored at id index 2. A
                        // name that does not parse is logged and skipped.
                        customQuestionNum = Integer.parseInt(field.getField().substring(6));
                    } catch (Exception e) {
                        Log.e(TextKeys.customQuestionLogTag(), StringTable.parseFailedMessage());
                        continue;
                    }
                    int idIndex = customQuestionNum - 1;

                    boolean displayCustomField = false;
                    String customFieldName = TextKeys.customPrefix();

                    // A question is shown when its name is in either list; being required only
                    // matters for validation at submit.
                    if (requiredFields != null && requiredFields.contains(customFieldName + customQuestionNum)) {
                        displayCustomField = true;
                    }
                    if (optionalFields != null && optionalFields.contains(customFieldName + customQuestionNum)) {
                        displayCustomField = true;
                    }
                    if (displayCustomField) {
                        if (field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(LabelTable.selectionType())) {
                            Log.v(BasketKeys.selectionLogTag(), StringTable.spinnerLogMessage());
                            EnrollmentConfigSelectionField fieldSelection = (EnrollmentConfigSelectionField) field;
                            Spinner spinnerView = new Spinner(this);
                            String toPrefix = getString(R.string.spinner_first_item_prefix);
                            String toSuffix = getString(R.string.spinner_first_item_suffix);
                            // Position 0 holds the prompt, built from the trimmed prefix resource
                            // and the field label, and the configured values follow in order, the
                            // same order saved in customQuestionsConfig for turning positions back
                            // into codes.
                            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_spinner_item_loader);
                            adapter.add(toPrefix.trim() + fieldSelection.getLabel());
                            for (EnrollmentConfigSelectionFieldValues fieldValue : fieldSelection.getValues()) {
                                adapter.add(fieldValue.getLabel());
                            }
                            adapter.setDropDownViewResource(R.layout.custom_quest_dropdown);
                            spinnerView.setAdapter(adapter);
                            spinnerView.setId(CUSTOM_QUESTION_IDS[idIndex]);
                            // The tag is the 0-based question index that fillCustomQuestionsData
                            // reads back.
                            spinnerView.setTag(idIndex);
                            spinnerView.setPrompt(fieldSelection.getLabel());
                            spinnerView.setLayoutParams(spinnerParams);
                            // Only selection questions are recorded here; for a text question
                            // makeUserFields reads the EditText instead.
                            customQuestionsConfig.put(CUSTOM_QUESTION_IDS[idIndex], fieldSelection.getValues());
                            custQuesLayout.addView(spinnerView);
                        } else if (field instanceof EnrollmentConfigEntryField && field.getType().equalsIgnoreCase(StringTable.entryType())) {
                            Log.v(BasketKeys.selectionLogTag(), BasketKeys.entryLogMessage());
                            EnrollmentConfigEntryField fieldEntry = (EnrollmentConfigEntryField) field;
                            EditText editTextView = new EditText(this);
                            editTextView.setId(CUSTOM_QUESTION_IDS[idIndex]);
                            editTextView.setTag(idIndex);
                            editTextView.setHint(fieldEntry.getLabel());
                            editTextView.setLayoutParams(editTextParams);
                            // A max length of 0 or less adds no filter.
                            if (fieldEntry.getMaxLength() > 0) {
                                editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldEntry.getMaxLength().intValue())});
                            }
                            custQuesLayout.addView(editTextView);
                        }
                    }
                    // The container becomes visible for any recognised custom-question field,
                    // whether or not a view was added for it.
                    custQuesLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Loads the stores of the favorite-store group for the selected server and passes them to
     * setupFavoriteStoresUI. onPreExecute picks the group code by matching the saved server_key
     * preference, or the default server, against the first three server_url entries and taking the
     * favorite_store_group_code entry at the same index.
     */
    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {
        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            } else {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(EditAccount.this);
                String serverURL = defaultPrefs.getString("server_key", getString(R.string.server_selection_default));
                String[] defaultGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] serverCodes = getResources().getStringArray(R.array.server_url);

                // A single group code equal to NO_STORE_GROUP_CODE cancels the load. A single
                // other code leaves mStoreGroupCode null, as does a server URL that matches none
                // of the three entries; server_url needs three entries when the URL matches
                // neither of the first two.
                if (defaultGroupCode.length == 1) {
                    if (defaultGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                        cancel(true);
                    }
                } else {
                    if (serverURL.equals(serverCodes[0])) {
                        mStoreGroupCode = defaultGroupCode[0];
                    } else if (serverURL.equals(serverCodes[1])) {
                        mStoreGroupCode = defaultGroupCode[1];
                    } else if (serverURL.equals(serverCodes[2])) {
                        mStoreGroupCode = defaultGroupCode[2];
                    }
                }
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.getStoresByStoreGroup(EditAccount.this, mStoreGroupCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Errors are shown as a toast and leave storeLocations unchanged; a non-list result
            // clears it, which hides the spinner in setupFavoriteStoresUI.
            if (result instanceof Exception) {
                AppUtil.showToast(EditAccount.this, result.toString(), false);
                mTask = null;
                runQueue();
            } else {
                if (result != null && result instanceof List) {
                    storeLocations = (List<Store>) result;
                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();

                mTask = null;
                runQueue();
            }
        }
    }

    /**
     * Searches stores near a location and passes them to setupFavoriteStoresUI. The search uses
     * the coordinates given to the constructor, the static maxDistance and maxLocations, and
     * mLocationStoreGroupCode read in onCreate.
     */
    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {

        private final Location mLocation;
        List<Store> mLocations = null;
        private String mStoreGroupCode;

        public GetNearbyLocations(Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            } else {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(EditAccount.this);
                String serverURL = defaultPrefs.getString("server_key", getString(R.string.server_selection_default));
                String[] defaultGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] serverCodes = getResources().getStringArray(R.array.server_url);

                // The same group-code check as in StoreInformationTask; a single
                // NO_STORE_GROUP_CODE entry cancels the search.
                if (defaultGroupCode.length == 1) {
                    if (defaultGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                        cancel(true);
                    }
                } else {
                    if (serverURL.equals(serverCodes[0])) {
                        mStoreGroupCode = defaultGroupCode[0];
                    } else if (serverURL.equals(serverCodes[1])) {
                        mStoreGroupCode = defaultGroupCode[1];
                    } else if (serverURL.equals(serverCodes[2])) {
                        mStoreGroupCode = defaultGroupCode[2];
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Location... params) {
            try {
                mLocations = AppUtil.sPxAPI.nearbyLocations(EditAccount.this, mLocation.getLatitude(), mLocation.getLongitude(),
                        maxDistance, maxLocations, mLocationStoreGroupCode);
                return mLocations;
            } catch (Exception e) {

                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // An exception is dropped without a toast and without clearing mTask or calling
            // runQueue, leaving storeLocations as it was.
            if (result instanceof Exception) {
                return;
            } else {

                if (result != null && result instanceof List) {
                    storeLocations = (List<Store>) result;
                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();
            }
        }
    }

    /**
     * Reloads the favorite-store choices for the state or province chosen in the state spinner. It
     * shows the busy indicator, checks the connection and group code, then shows the stores
     * de-duplicated by name and sorted, with the default prompt first, and rebuilds storeLocations
     * to match the spinner positions.
     */
    private class SearchStoreByState extends AsyncTask<Void, Void, Object> {

        String mStateProvince;
        List<Store> stores;

        private String mStoreGroupCode;

        public SearchStoreByState(String nameOrCode) {
            mStateProvince = nameOrCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The busy indicator is shown before the connection check, so a cancel below relies on
            // onCancelled to dismiss it.
            if (newDesignEnabled && isgifavailable)
                gifDialog.show();
            else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccount.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }


            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                Log.e("Excep", "cancel2");
                cancel(true);
                return;
            } else {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(EditAccount.this);
                String serverURL = defaultPrefs.getString("server_key", getString(R.string.server_selection_default));
                String[] defaultGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] serverCodes = getResources().getStringArray(R.array.server_url);

                if (defaultGroupCode.length == 1) {
                    if (defaultGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                        Log.e("Excep", "cancel1");
                        cancel(true);
                    }
                } else {
                    if (serverURL.equals(serverCodes[0])) {
                        mStoreGroupCode = defaultGroupCode[0];
                    } else if (serverURL.equals(serverCodes[1])) {
                        mStoreGroupCode = defaultGroupCode[1];
                    } else if (serverURL.equals(serverCodes[2])) {
                        mStoreGroupCode = defaultGroupCode[2];
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {

            // The limit comes from the favorite_store_max_locations integer resource and is passed
            // as a long together with the state text.
            int maxlocations = getResources().getInteger(R.integer.favorite_store_max_locations);
            try {

                // On PxException the previous value of stores is returned (null on the first run).
                // An IOException is returned itself so onPostExecute can report it.
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) maxlocations, mStateProvince, null);
                Log.e("Excep", "try1");
                return stores;
            } catch (IOException e1) {
                Log.e("Excep", "ee" + e1.toString());
                e1.printStackTrace();
                return e1;
            } catch (PxException e) {
                e.printStackTrace();
                Log.e("Excep", "e" + e.toString());
                return stores;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Log.e("Excep", "post1");
            // Errors dismiss the indicator and show a toast, leaving the spinner as it was.
            if (result instanceof Exception) {
                if (newDesignEnabled && isgifavailable)
                    gifDialog.dismiss();
                else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(EditAccount.this, result.toString(), true);
                mTask = null;
                runQueue();
            } else {
                if (newDesignEnabled && isgifavailable)
                    gifDialog.dismiss();
                else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                // A list result replaces storeLocations; any other result clears listFromSet
                // before the prompt-only list is built below.
                if (result != null && result instanceof List) {
                    storeLocations = (ArrayList<Store>) result;

                } else {
                    if (listFromSet != null)
                        listFromSet.clear();
                    spinner.setAdapter(null);
                }

                List<String> storeNames = new ArrayList<String>();
                spinner.setAdapter(null);
                // Names are rebuilt only when there is a result with at least one store. Otherwise
                // the spinner gets a list holding just the default prompt, which
                // validateRequiredFavoriteStore reports as missing when the field is required.
                if (storeLocations != null && storeLocations.size() > 0 && result != null) {
                    for (int i = 0; i < storeLocations.size(); i++) {
                        storeNames.add(storeLocations.get(i).getName());
                    }
                    // Duplicate store names collapse, the rest are sorted alphabetically, and the
                    // default prompt goes to position 0. Names B, A, B become [default, A, B].
                    // storeLocations is rebuilt in the same order, keeping the first store per name.
                    Set<String> hs = new HashSet<>();
                    hs.addAll(storeNames);

                    listFromSet = new ArrayList<>(hs);
                    Collections.sort(listFromSet);
                    List<Store> orderedStores = new ArrayList<Store>();
                    for (int i = 0; i < listFromSet.size(); i++) {
                        for (int k = 0; k < storeLocations.size(); k++) {
                            if (listFromSet.get(i).equals(storeLocations.get(k).getName())) {
                                orderedStores.add(storeLocations.get(k));
                                break;
                            }
                        }
                    }
                    storeLocations = orderedStores;
                    listFromSet.add(0, getString(R.string.favorite_store_spinner_default));
                } else {
                    listFromSet = new ArrayList<>();
                    listFromSet.clear();
                    listFromSet.add(0, getString(R.string.favorite_store_spinner_default));
                }

                // The spinner is shown in every non-error case, and its positions match
                // storeLocations offset by one for the prompt.
                Spinner spinner = findViewById(R.id.favorite_store);
                ArrayAdapter<String> adapter;
                adapter = new ArrayAdapter<String>(EditAccount.this, android.R.layout.simple_spinner_item, listFromSet);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                if (listFromSet != null && listFromSet.size() > 0)
                    spinner.setAdapter(adapter);
                else
                    spinner.setAdapter(null);
                spinner.setVisibility(View.VISIBLE);


                mTask = null;
                runQueue();
            }
        }
    }

    /**
     * Loads the enrollment configuration for the selected server and starts the fill chain:
     * setupCustomQuestionsUI builds the question views and perk rows, then RetrieveUserInformation
     * fetches the profile, and its callback fills the form and starts RetrieveAccountInformation.
     * The card template code is picked by matching the server URL against the first three
     * server_url entries and taking card_template_code at the same index.
     */
    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {

        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccount.this)) {
                AppUtil.showToast(EditAccount.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            } else {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(EditAccount.this);
                String serverURL = defaultPrefs.getString("server_key", getString(R.string.server_selection_default));
                String[] serverCodes = getResources().getStringArray(R.array.card_template_code);
                String[] serverCodeList = getResources().getStringArray(R.array.server_url);

                // A URL matching none of the three leaves mCardTemplateCode null for the request.
                if (serverURL.equals(serverCodeList[0])) {
                    mCardTemplateCode = serverCodes[0];
                } else if (serverURL.equals(serverCodeList[1])) {
                    mCardTemplateCode = serverCodes[1];
                } else if (serverURL.equals(serverCodeList[2])) {
                    mCardTemplateCode = serverCodes[2];
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(EditAccount.this, mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // A finishing activity skips all UI work, including the mTask reset and the fill chain
            // below.
            if (isFinishing())
                return;

            if (result instanceof Exception) {
                AppUtil.showToast(EditAccount.this, result.toString(), true);
                mTask = null;
                runQueue();
            } else {
                if (result != null && result instanceof EnrollmentConfig) {
                    enrollConfig = (EnrollmentConfig) result;
                } else {
                    enrollConfig = null;
                }
                // A non-config result clears enrollConfig, so the question container is only
                // hidden and no questions or perks are added before the user fill.
                setupCustomQuestionsUI();
                // The user-information request runs outside mQ; its callback stores userInfo,
                // clears mTask, fills the form and then starts RetrieveAccountInformation.
                new com.jalvivio.client.android.app.common.RetrieveUserInformation(EditAccount.this, new com.jalvivio.client.android.app.common.RetrieveUserInformation.UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInformation userinfo) {
                        userInfo = userinfo;
                        userinfo.toString();
                        mTask = null;
                        filluserinfo();
                        new RetrieveAccountInformation().execute();
                    }
                }, true).execute();
                // mTask is cleared right after the user-information request starts, so a queued
                // task can run without waiting for it.
                mTask = null;
                runQueue();
            }
        }
    }

    /**
     * Disconnects the location client opened in setupUI before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        currentPosition = -1;
        super.onBackPressed();
    }

    /**
     * Starts the next queued task only when no task is recorded in mTask and the queue holds one.
     * The polled task becomes mTask, so its own end handling must clear mTask again for the queue
     * to move on.
     */
    private void runQueue() {
        if ((mTask == null) && (!mQ.isEmpty())) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }

    /**
     * Each configuration change requests portrait orientation again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns the 0-based Calendar month of the date in the default time zone, for example 0 for
     * January; a null date throws from Calendar.setTime.
     */
    public static int getMonth(java.sql.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }


}
