/*
 * Runs a sign-up form. It builds the form from the layout and resource flags, fills it from saved
 * preferences, loads server-side custom questions and a favorite-store list, checks the input,
 * sends an enrollment, and then moves the user on. Background work runs as AsyncTasks that share
 * mTask as the record of the running task. The store, question, register and SSO login tasks clear
 * mTask and call runQueue when they end, so the next task waiting in mQ starts. Nearby,
 * store-group and state searches all write storeLocations, which later turns the favorite-store
 * spinner choice into a store code. After a successful enrollment, resource flags decide which
 * sign-on tasks and hidden WebViews run and which screen opens next.
 */
package com.jalvivio.client.android.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.database.PxDatabase;

import appkeys.AppStringKeys;

import constants.StringTable;

import fields.FieldStringTable;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import keys.KeyStringTable;

import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * Fields such as titleTextView, frameLayout, privacy_policy_button, spinner and currentPosition
 * are not declared in this class, so they come from DrawerActivity. The enrollment layout is
 * inflated into that inherited frame in onCreate.
 */
public class Enroll extends DrawerActivity {

    /**
     * Six view ids, indexed by question number minus one: custom1 uses index 0 and custom6 uses
     * index 5. Views built at run time for custom questions take these ids, so makeUserFields,
     * validateRequiredCustomFields and customQuestionsConfig can find them with findViewById.
     */
    private static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1,
            R.id.Custom_Question_2, R.id.Custom_Question_3,
            R.id.Custom_Question_4, R.id.Custom_Question_5,
            R.id.Custom_Question_6};


    /**
     * When this code is the only entry of favorite_store_group_code, the store lookup tasks cancel
     * themselves in onPreExecute and no favorite-store list is fetched.
     */
    private static final String NO_STORE_GROUP_CODE = "999";

    /**
     * Stores from whichever store lookup finished last, or null when none has succeeded.
     * makeAccountFields matches the chosen favorite-store name against this list to find the code
     * it sends.
     */
    private List<Store> storeLocations = null;

    /**
     * The fastest update interval is twice this value, so updates arrive no more often than every
     * 2000 ms.
     */
    private static final int INTERVAL_TIME = 1000;
    /**
     * Preferred gap between fused location updates, 10000 ms.
     */
    private static final int DEFAULT_INTERVAL_TIME = 10000;
    /**
     * Best location seen so far. The update listener keeps the fix with the smaller accuracy
     * radius, and updateMyLocation then replaces it with the provider's last known location.
     */
    private Location lastLocation = null;

    /**
     * Result of CustomQuestionsTask. It stays null until that task succeeds, and it is null when
     * the server returns something other than an EnrollmentConfig. Custom answers are read only
     * when it is set.
     */
    private EnrollmentConfig enrollConfig = null;

    /**
     * Set on the first page finish in loadWeb, so the delayed state save runs once for each
     * loadWeb call.
     */
    private boolean redirect = false;

    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Search radius and result cap for nearby stores, parsed from resources in onCreate. Both are
     * static, so every instance sees the values parsed last.
     */
    private static double maxDistance;
    /**
     * GetNearbyLocations sends this group code to the API, not the server-indexed code it picks in
     * its own onPreExecute.
     */
    private String mLocationStoreGroupCode;
    private static Long maxLocations;

    /**
     * Maps a custom-question spinner id to its selectable values. Spinner position p shows
     * values[p - 1], because position 0 holds the prompt entry.
     */
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;
    private CheckBoxHelper optInHelper;
    private LocationManager locationManager;
    /**
     * Email opt-in box. makeUserFields copies its checked state into UserFields, and setupUI may
     * check it by default.
     */
    CheckBox chkEmailOptin;
    /**
     * Whether the user already has a session. It picks register or createAndRegister, sets the
     * post-enrollment screen, and controls whether the bottom bar is added.
     */
    private boolean isSignedIn;

    /**
     * True while the birth date field was the last date field to gain focus. Every other field's
     * focus listener uses it to dismiss that dialog.
     */
    private boolean existDOBDialog = false;
    /**
     * Same as existDOBDialog, for the anniversary date dialog. The two date fields clear each
     * other's flag when they gain focus.
     */
    private boolean existAnniversaryDialog = false;

    /**
     * Form fields looked up in setupUI and dialogDismiss. Several are looked up again in onResume
     * so the prefill there has current views.
     */
    private EditText etfirstName, etlastName, etemail, etphone, etdateofBirth,
            etuserName, etcity, etaddress1, etanniversaryDate, etfax, etmobilePhone,
            etcompanyName, etaddress2, etpostalCode, etcustomerNumber, etpassword,etpwdHintAns;

    /**
     * Expected phone digit count from NumberOfDigitsForPhone, or null when that resource is empty.
     * It sets the input length limit of both phone fields. The digit check before submitting runs
     * only when it is 8.
     */
    private Integer sPhone;
    /**
     * Guards the keyboard-closed branch so the bottom bar is added only once. bottombarLayout
     * clears it when the keyboard opens, so the bar is added again after the next close.
     */
    private boolean chkvalue = false;

    String strMaxDistance;
    String strMaxLocations;
    /**
     * The task running under the queue rules, or null. While it is set, new work is added to mQ
     * instead of starting.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Tasks waiting to run after mTask. runQueue starts the head when mTask is null. Replacing it
     * with a new instance drops everything waiting.
     */
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;

    /**
     * Perk choices from the enrollment config. The list view shows them, and makeAccountFields
     * reads them by checked position.
     */
    List<PerksItem> perksList = new ArrayList<>();
    ListView listPerks;
    PerksListViewAdapter listviewadapter;
    /**
     * The two location permissions. setupFavoriteStoresUI keeps the server's store order only when
     * both are granted and GPS is on.
     */
    String[] permissions = {BasketKeys.firstLocationPermission(),
            KeyStringTable.secondLocationPermissionEntry()};
    public boolean isGPSEnabled = false;
    Spinner stateprovince;
    /**
     * When true, the form asks only for a birth month. makeUserFields then builds the birth date
     * from the birthmonth spinner instead of the date picker helper.
     */
    boolean isStoringDobServer;

    /**
     * Checked positions of the perks list. The click listener refreshes it from the list view on
     * each tap.
     */
    SparseBooleanArray checked;
    DatePickerDialog monthDatePickerDialog;
    Spinner birthmonth;
    /**
     * Date string picked for the chosen birth month. sendingDobtoserver parses it into the birth
     * date it sends.
     */
    String datetopass;
    WebView webView;
    /**
     * Intent flags. The first two mark arrival from the card-adding or sign-in screens and affect
     * only one preference write after success. isFb makes the guest fields carry the printed card
     * number instead of a password.
     */
    private boolean fromAddCard = false, fromSignin = false, isFb=false;
    int yearNow, monthNow, dayNow;
    /**
     * Bundle that the delayed loadWeb callback writes WebView state into. RegisterTask replaces it
     * with a fresh one after each successful enrollment.
     */
    Bundle state;
    /**
     * Animated loading dialog, used instead of mProgressDialog when both isgifavailable and
     * newDesignEnabled are true. Every task repeats that same test to show and hide it.
     */
    Dialog gifDialog;
    boolean isgifavailable, newDesignEnabled;
    /**
     * Sorted store names with duplicates removed, shown after a state search, with a placeholder
     * at index 0.
     */
    List<String> listFromSet;
    /**
     * Integration name read from the external_identifier resource. makeAccountFields reads the
     * same resource again when it builds the external account.
     */
    String externalIdentifier;
    /**
     * Shared progress dialog. Tasks create it only when it is null and set it back to null after
     * dismissing, so null means no task owns a dialog.
     */
    private ProgressDialog mProgressDialog;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the superclass's onCreate
        // runs.
        isEnroll = true;
        super.onCreate(savedInstanceState);
        mLocationStoreGroupCode = AppUtil
                .getLocationStoreGroupCode(this);
        // These resources must be plain numbers: parseDouble and parseLong below throw
        // NumberFormatException otherwise, and onCreate stops.
        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        // A fresh queue per instance. Tasks started later by setupUI add to or drain this one.
        mQ = new WorkQueue<>();
        LayoutInflater inflater;
        // If already logged in, use saved instance of account info (to continue
        // User session)
        if (savedInstanceState != null
                && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
                    .getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }

        // A new API object is built only when neither a restored instance nor an earlier shared
        // one exists, so an existing session object is never replaced here.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }

        // Both extras default to false when absent and matter only after a successful enrollment.
        fromAddCard = getIntent().getBooleanExtra("from_add_card", false);
        fromSignin = getIntent().getBooleanExtra("from_signin", false);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, then added at index 0 of the inherited frame.
        View rootView = inflater.inflate(R.layout.enroll, null, false);

        titleTextView.setText(getResources().getString(R.string.enroll_new_title));

        privacy_policy_button.setVisibility(View.VISIBLE);
        frameLayout.addView(rootView, 0);

        custom_titlebar.setVisibility(View.VISIBLE);

        // Read before setupUI, which uses it to choose between the full date dialog and the month
        // picker, and to change the birth date hint.
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        if (getIntent().getExtras() != null) {
            // Set only when the intent has extras. Otherwise isFb keeps its field default of
            // false.
            isFb = getIntent().getBooleanExtra("ISFB", false);
        }
        // setupUI must run after the layout is attached, because it finds every form view by id.
        setupUI();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            // Disconnects the location client when one was built, which also stops its pending
            // callbacks.
            mGoogleApiClient.disconnect();
        }
        if (AppUtil.sPxAPI != null) {
            // Refreshes token info on the shared API object whenever this activity is destroyed.
            AppUtil.sPxAPI.updateTokenInfo();
        }
    }

    /**
     * Called when the keyboard is judged open. With attachToRoot true, inflate attaches a new bar
     * to the view with id bottombar and returns that container when it exists, and the container
     * is then removed from the enroll layout. Clearing chkvalue lets the keyboard-closed branch
     * add the bar again.
     */
    private void bottombarLayout() {
        if (!isSignedIn) {
            chkvalue = false;
            LinearLayout mainlayout = findViewById(R.id.enroll);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(AppStringKeys.layoutInflaterServiceName());
            View childlayout = layoutInflater.inflate(R.layout.bottombar, (ViewGroup) findViewById(R.id.bottombar), true);
            mainlayout.removeView(childlayout);
        }

    }

    /**
     * Sets up every listener, spinner and helper, fills in saved values, and starts the first
     * background work. Location setup leads to one of the store lookups, and CustomQuestionsTask
     * loads the enrollment config.
     */
    public void setupUI() {

        // The request must exist before the client connects, because onConnected immediately asks
        // for updates with it.
        setLocationSetting();

        // The client is built once per activity. The null check stops a second setupUI call from
        // creating and connecting another one.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            startLocationUpdates();

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects after a suspension. onConnected then requests location
                            // updates again.
                            mGoogleApiClient.connect();
                        }
                    })

                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // After a failure the client is not connected, so startLocationUpdates
                            // falls back to loading the whole store group.
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();


            mGoogleApiClient.connect();
        }

        // Both flags are read once here, and every task tests them together to choose between the
        // animated dialog and the progress dialog.
        isgifavailable = AppUtil.isGifAvaialble(Enroll.this);
        newDesignEnabled = Enroll.this.getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(Enroll.this);
        // Signed-in state comes from the API unless the IS_SIGNEDIN extra overrides it.
        isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            isSignedIn = getIntent().getExtras()
                    .getBoolean(IS_SIGNEDIN, isSignedIn);
        }

        LinearLayout frame = findViewById(R.id.field_layout);
        // Keeps the keyboard hidden when the form first opens.
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        listPerks = findViewById(R.id.perks);
        // Multiple-choice mode lets makeAccountFields read every checked perk from
        // getCheckedItemPositions.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


        stateprovince = findViewById(R.id.stateProvince);


        stateprovince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A search runs only when the helper returns a non-empty state value for the
                // current selection.
                if (!TextUtils.isEmpty(AppUtil
                        .getSpinnerEntryWithDummyFirstEntry(Enroll.this,
                                R.id.stateProvince))) {
                    String stateProvince = AppUtil
                            .getSpinnerEntryWithDummyFirstEntry(Enroll.this,
                                    R.id.stateProvince);

                    // The current stores are cleared before the search so a stale list is not
                    // matched while it runs. The task starts directly instead of through mTask and
                    // mQ, yet on finishing it clears mTask and runs the queue.
                    if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                        if (storeLocations != null) {
                            storeLocations.clear();
                        }
                        new SearchStoreByState(stateProvince).execute();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // Replaced on each tap by the list view's own checked positions.
        checked = new SparseBooleanArray();
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView perkLabel = view.findViewById(R.id.perkLabel);

                int count = listPerks.getCount();
                // Only the tapped row's label is recolored: the selected color when its position
                // is now checked, the default color when not.
                checked = listPerks.getCheckedItemPositions();

                for (int i = 0; i < count; i++) {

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

        // Looked up here for the touch listener and again below for the prefill.
        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);
        birthmonth = findViewById(R.id.birthmonth);
        // In birth-month mode the hint changes to the month placeholder text.
        if (isStoringDobServer) {

            etdateofBirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }
        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);

        etdateofBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // On finger up the field stops taking focus so the keyboard stays down, and the
                // full date dialog or the month picker opens instead. Returning false lets the
                // EditText handle the touch as well.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    etdateofBirth.setFocusable(false);
                    if (!isStoringDobServer) {
                        showDialog(R.id.dateOfBirth);
                    } else {
                        showMonthDialog();
                    }
                    AppUtil.hideKeyboard(etdateofBirth, Enroll.this);

                }
                return false;
            }
        });

        etanniversaryDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Same handling as the birth date field, always with the full date dialog, which
                // onCreateDialog builds in spinner mode.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    etanniversaryDate.setFocusable(false);
                    showDialog(R.id.anniversaryDate);
                    AppUtil.hideKeyboard(etanniversaryDate, Enroll.this);

                }
                return false;
            }
        });

        // The whole form layout. Its height compared with the root view's height tells whether the
        // keyboard is open.
        final LinearLayout view = findViewById(R.id.enroll);

        // Treat a large height difference to the root view as an open soft keyboard
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Example: a root height of 1920 and a form height of 1200 differ by 720,
                        // which is above 1920 / 3 = 640, so the keyboard counts as open and the
                        // bottom bar is removed.
                        if (view.getRootView().getHeight()
                                - view.getHeight() > ((view.getRootView()
                                .getHeight()) / 3)) {
                            bottombarLayout();
                        } else {
                            // Keyboard closed: the bar is added once, only for users who are not
                            // signed in and only when the bottom bar flag is on. chkvalue is set
                            // even when the flag is off.
                            if (!isSignedIn && !chkvalue) {
                                chkvalue = true;
                                if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
                                    AppUtil.tab_UI(Enroll.this, "3", R.id.enroll);
                                }
                            }
                        }


                    }
                });

        // Each spinner gets a placeholder at position 0. Code that reads these spinners treats
        // position 0 as no choice.
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.salutation,
                R.string.salutation_label, R.array.salutation_array);

        AppUtil.addDummyFirstEntryToSpinner(this, R.id.stateProvince,
                R.string.stateProvince_label, R.array.stateProvince_array);

        AppUtil.addDummyFirstEntryToSpinner(this, R.id.passwordHintQuestion,
                R.string.passwordHintQuestion_label,
                R.array.passwordHintQuestion_array);

        AppUtil.addDummyFirstEntryToSpinner(this, R.id.country,
                R.string.country_label, R.array.country_array);
        // The birth month spinner that sendingDobtoserver reads in birth-month mode.
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.birthmonth,
                R.string.birthmonthplaceholdertext,
                R.array.months_array);

        // The helpers hold the picked dates. makeUserFields reads them through asDate, and
        // onCreateDialog builds their dialogs.
        dateOfBirthHelper = new DatePickerHelper(this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(this, R.id.optIn);
        // displayFields runs before the prefill and before the opt-in default below, which checks
        // the opt-in box's visibility.
        displayFields();

        externalIdentifier = getResources().getString(R.string.external_identifier);
        etfirstName = findViewById(R.id.firstName);
        // Prefilled from preferences under these keys. onResume repeats the same prefill after
        // onPause clears the form.
        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_FirstName") != null) {
            etfirstName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_FirstName").toString());
        }

        etlastName = (EditText) findViewById(R.id.lastName);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Lastname") != null) {
            etlastName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Lastname").toString());
        }

        etemail = (EditText) findViewById(R.id.email);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Email") != null) {
            etemail.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Email").toString());
        }

        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Birthday") != null) {
            etdateofBirth.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Birthday").toString());
        }

        etuserName = (EditText) findViewById(R.id.username);

        // With email as username, the username field is hidden and makeUserFields sends the email
        // as the username.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            etuserName.setVisibility(View.GONE);
        } else {
            etuserName.setVisibility(View.VISIBLE);
        }

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Name") != null) {
            etuserName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Name").toString());
        }

        etcity = (EditText) findViewById(R.id.city);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Location") != null) {
            etcity.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Location").toString());
        }

        etaddress1 = (EditText) findViewById(R.id.address1);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Address") != null) {
            etaddress1.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Address").toString());
        }

        TextView txtview = findViewById(R.id.enroll_section_title);
        txtview.setText(getString(R.string.enroll_section_new_title));

        EditText efax = findViewById(R.id.fax);
        // Formats the fax number while it is typed.
        efax.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Reorders the form as the field_order resource says, passing the date field names from
        // getWrapperFields.
        AppUtil.orderFields(this, R.string.field_order, R.id.field_layout,
                getWrapperFields());
        EditText epassword = findViewById(R.id.password);
        epassword.setTypeface(Typeface.DEFAULT);
        // Masks the password with a transformation method while the typeface stays the default one
        // set above.
        epassword.setTransformationMethod(new PasswordTransformationMethod());

        chkEmailOptin = findViewById(R.id.optIn);

        // Pre-checks opt-in only when the default-checked flag is on and the box is visible.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked) &&
                chkEmailOptin.getVisibility() == View.VISIBLE) {
            chkEmailOptin.setChecked(true);
        }

        // Button background found by name below. bool turns false when that lookup throws.
        Drawable drawable = null;

        Boolean bool = true;
        // Started directly and recorded in mTask, so work added to mQ waits until this task
        // finishes or is cancelled.
        mTask = new CustomQuestionsTask().execute();

        Button serverButton = findViewById(R.id.signin_server_list);
        serverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Enroll.this, ServerSelectionActivity.class));
            }
        });
        // The server picker is shown only in debug builds.
        if (BaseAndroidApp.isDebugBuild) {
            serverButton.setVisibility(View.VISIBLE);
        }

        privacy_policy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving for the browser cancels the running task and drops queued tasks by
                // replacing mQ.
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mQ = new WorkQueue<>();

                Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_policy_url)));
                // resolveActivity returns null when no app can open the URL. A toast is shown
                // instead of starting the intent.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                } else {
                    AppUtil.showToast(Enroll.this, "Browser not found", false);
                }
            }
        });
        Resources res = getResources();

        Button nextButton = findViewById(R.id.enroll_do_next);
        nextButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The digit count check runs only when NumberOfDigitsForPhone is 8. Other lengths
                // rely on the input length filter alone.
                if ((sPhone != null) && (sPhone == 8) && (!validPhoneNumber())) {

                    return;
                }

                // validateRequiredFields returns true when something is missing, and it has
                // already shown the toast.
                if (validateRequiredFields()) {
                    return;
                }

                // If nothing is running, queued work starts first. When that sets mTask, the
                // registration waits behind it in mQ. RegisterTask reads the form in onPreExecute,
                // so a queued one sends the form as it is when it starts, not when the button was
                // tapped.
                if (mTask == null) {
                    runQueue();
                    if (mTask == null) {
                        mTask = new RegisterTask().execute();
                    } else {
                        mQ.add(new RegisterTask());
                    }
                } else {
                    mQ.add(new RegisterTask());
                }
            }
        });

        try {
            // getIdentifier returns 0 when the drawable is absent, and getDrawable(0) throws
            // NotFoundException, which keeps the button's own background.
            drawable = res.getDrawable(res.getIdentifier(
                    "generic_button_image", "drawable", getPackageName()));
        } catch (Resources.NotFoundException e) {
            bool = false;
        }
        if (bool) {
            nextButton.setBackgroundDrawable(drawable);
        }

        // Focus listeners are attached last, after the fields above have been looked up.
        dialogDismiss();
    }

    /**
     * Opens a holo light date picker, hides the subviews named by pickerFieldName1 and
     * pickerFieldName2 when they exist, and writes the chosen month's name into the birth date
     * field.
     */
    private void showMonthDialog() {
        monthDatePickerDialog = new DatePickerDialog(Enroll.this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Day and year are ignored. The field shows the full month name returned
                        // by getMonthAbbr.
                        getMonthAbbr(month);
                        etdateofBirth.setText(getMonthAbbr(month));


                    }
                }, yearNow, monthNow, dayNow) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }
        };
        // An empty title keeps the dialog header from showing the picked date.
        monthDatePickerDialog.setTitle("");

        // Hide the picker's sub views that are looked up by identifier
        if (getResources().getIdentifier(KeyStringTable.pickerFieldName1(), StringTable.idResourceType(), AppStringKeys.defaultPackage()) != 0) {
            // Both lookups are gated on the first name resolving to a non-zero id, and each view
            // is hidden only when it is found in the picker.
            if (monthDatePickerDialog.getDatePicker().findViewById(getResources().getIdentifier(KeyStringTable.pickerFieldName1(), StringTable.idResourceType(), AppStringKeys.defaultPackage())) != null) {
                monthDatePickerDialog.getDatePicker().findViewById(getResources().getIdentifier(KeyStringTable.pickerFieldName1(), StringTable.idResourceType(), AppStringKeys.defaultPackage())).setVisibility(View.GONE);
            }
            if (monthDatePickerDialog.getDatePicker().findViewById(getResources().getIdentifier(KeyStringTable.pickerFieldName2(), StringTable.idResourceType(), AppStringKeys.defaultPackage())) != null) {
                monthDatePickerDialog.getDatePicker().findViewById(getResources().getIdentifier(KeyStringTable.pickerFieldName2(), StringTable.idResourceType(), AppStringKeys.defaultPackage())).setVisibility(View.GONE);
            }
        }
        monthDatePickerDialog.show();

    }
    /**
     * Returns the default locale's full month name from DateFormatSymbols.getMonths for a
     * zero-based month: 0 gives the first month and 11 the last. Any value outside 0 to 11 returns
     * the literal "invalid".
     */
    private String getMonthAbbr(int month) {

        String monthAbbr = "invalid";
        String[] months = new DateFormatSymbols().getMonths();
        if (month >= 0 && month <= 11) {
            monthAbbr = months[month];
        }
        return monthAbbr;
    }
    /**
     * Builds the location request used once the client connects: high accuracy, a 10000 ms
     * preferred interval and a 2000 ms fastest interval.
     */
    private void setLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(DEFAULT_INTERVAL_TIME);
        locationRequest.setFastestInterval(INTERVAL_TIME * 2);
    }

    /**
     * When the client is connected and both location permissions are granted, asks for one
     * accurate update and then reads the last known location. Otherwise it loads every store in
     * the configured group instead of nearby ones.
     */
    private void startLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {

            if (ContextCompat.checkSelfPermission(this, KeyStringTable.firstLocationPermission())
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, KeyStringTable.secondLocationPermission())
                            == PackageManager.PERMISSION_GRANTED) {

                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        locationRequest, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {

                                // Keeps the fix with the smaller accuracy radius, then removes
                                // this listener, so at most one update is taken per request.
                                if (lastLocation == null) {
                                    lastLocation = location;
                                } else {
                                    if (location.getAccuracy() < lastLocation.getAccuracy()) {
                                        lastLocation = location;
                                    }
                                }
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                                        this);
                            }
                        });

                // Runs right after the request, so it uses the provider's cached location rather
                // than waiting for the requested update.
                updateMyLocation();
            } else {

                // Without both permissions, the store group list replaces the nearby search.
                mTask = new StoreInformationTask().execute();
            }

        } else {

            mTask = new StoreInformationTask().execute();
        }

    }

    /**
     * Picks a nearby search or the whole store group from the last known location. A
     * SecurityException from the permission-guarded call is printed and no store task starts.
     */
    private void updateMyLocation() {
        try {
            lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            // Nearby search runs only when both latitude and longitude are more than 0.1 away from
            // zero. A fix with a coordinate within 0.1 of zero loads the whole store group through
            // StoreInformationTask instead.
            if (lastLocation != null && !(Math.abs(lastLocation.getLatitude()) <= 0.1) && !(Math.abs(lastLocation.getLongitude()) <= 0.1)) {
                // Example: latitude 40.7 and longitude -74.0 both exceed 0.1 in size, so nearby
                // stores are searched. Latitude 0.05 would load the store group instead.
                mTask = new GetNearbyLocations(lastLocation).execute();
            } else {
                mTask = new StoreInformationTask().execute();
            }

        } catch (SecurityException ex) {
            ex.printStackTrace();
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
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Dismisses only a showing dialog and then nulls the reference, so the next task's null check
     * creates a fresh dialog.
     */
    private void dismissProgressBar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

    }

    /* WorkQueue management. */
    private void runQueue() {
        // Starts the head of mQ only when no task is recorded, so queued tasks run one after
        // another. Each one's completion calls back into this method.
        if (mTask == null && !mQ.isEmpty()) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }

    /**
     * Strips characters matching phoneStripPattern from the phone and mobile phone fields, and
     * requires each non-empty one to have exactly sPhone characters left. Empty fields pass. Both
     * failure messages are joined into one toast.
     */
    private boolean validPhoneNumber() {
        String immutable_message = getResources().getString(R.string.immutable_fields);
        String msg = getResources().getString(R.string.phonenumber_too_short);
        String mobileMsg = getResources().getString(R.string.mobilephone_too_short);
        String msgb = getResources().getString(R.string.phonenumber_too_long);
        String mobileMsgb = getResources().getString(R.string.mobilephone_too_long);

        boolean Result = true;
        String message = "";
        if (etphone != null) {
            String strPhone = etphone.getText().toString();
            if (!TextUtils.isEmpty(strPhone)) {
                strPhone = strPhone.replaceAll(StringTable.phoneStripPattern(), "");

                // sPhone is non-null here because the only caller checks that it equals 8 first.
                if (strPhone.length() != sPhone) {
                    message = msg + StringTable.phoneShortSuffix();
                    Result = false;
                }
            }
        }

        if (etmobilePhone != null) {
            String strMobilePhone = etmobilePhone.getText().toString();
            if (!TextUtils.isEmpty(strMobilePhone)) {

                strMobilePhone = strMobilePhone.replaceAll(StringTable.phoneStripPattern(), "");
                if (strMobilePhone.length() != sPhone) {
                    // Appended, so a failure in both fields gives one toast holding both messages.
                    message += mobileMsg;
                    Result = false;
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            AppUtil.showToast(this, message, false);

        }

        // False when either field failed. The caller then stops before validating required fields.
        return Result;
    }

    /**
     * Attaches focus listeners. Plain fields close any open date dialog and force the keyboard
     * visible. The two date fields close the other date dialog, hide the keyboard and open their
     * own. It also reads NumberOfDigitsForPhone into sPhone, sets the phone length limits, and
     * looks up the phone fields that validPhoneNumber reads.
     */
    private void dialogDismiss() {
        etfirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Closes whichever date dialog was last opened before the keyboard comes up for
                // this field.
                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etlastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

            }
        });

        etemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        // Assigned here for validPhoneNumber and the length filters below.
        etphone = (EditText) findViewById(R.id.phone);

        etphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etfax = (EditText) findViewById(R.id.fax);

        etfax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etmobilePhone = (EditText) findViewById(R.id.mobilePhone);

        // An empty resource leaves sPhone null. Otherwise Integer.valueOf throws if the value is
        // not a number.
        if ((getResources().getString(R.string.NumberOfDigitsForPhone).equals(""))) {
            sPhone = null;
        } else {
            sPhone = Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
        }

        // Formatting watchers are added only when no digit count is configured or when it is 14.
        if ((sPhone == null) || (sPhone == 14)) {
            ((EditText) findViewById(R.id.phone)).addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } else {
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        // Example: a NumberOfDigitsForPhone of 10 limits both fields to 10 characters. With no
        // value the limit is 14, fax and mobile get one more formatting watcher each, and the
        // fields are reordered again.
        if (sPhone != null) {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
        } else {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            EditText _efax = findViewById(R.id.fax);
            _efax.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            EditText _emobile = findViewById(R.id.mobilePhone);
            _emobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            AppUtil.orderFields(this, R.string.field_order, R.id.field_layout,
                    getWrapperFields());
        }
        etmobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    // Restores touch focus on the date fields, which their touch listeners turned
                    // off.
                    etdateofBirth.setFocusableInTouchMode(true);
                    etanniversaryDate.setFocusableInTouchMode(true);

                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

            }
        });

        etdateofBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Marks the birth date dialog as the open one so other fields know to dismiss it.
                // The anniversary dialog is closed and its flag cleared.
                existDOBDialog = true;

                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }
                existAnniversaryDialog = false;

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Through onCreateDialog, whose birth date branch also forces the keyboard
                    // hidden.
                    showDialog(R.id.dateOfBirth);

                }

            }
        });

        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);

        etanniversaryDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the birth date field: marks this dialog as the open one, and closes and
                // clears the birth date dialog.
                existAnniversaryDialog = true;

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                existDOBDialog = false;

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    showDialog(R.id.anniversaryDate);
                }


            }
        });

        etcompanyName = (EditText) findViewById(R.id.companyName);

        etcompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }


            }
        });

        etaddress1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etaddress2 = (EditText) findViewById(R.id.address2);

        etaddress2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etcity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etpostalCode = (EditText) findViewById(R.id.postalCode);

        etpostalCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etpwdHintAns = (EditText) findViewById(R.id.passwordHintAnswer);

        etpwdHintAns.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etcustomerNumber = (EditText) findViewById(R.id.customerNumber);

        etcustomerNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etuserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        etpassword = (EditText) findViewById(R.id.password);

        etpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (existDOBDialog) {
                    dismissDialog(R.id.dateOfBirth);
                }
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }

                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the fields named in the required and optional resource lists. The boolean tells
     * AppUtil which list is required.
     */
    private void displayFields() {
        AppUtil.displayFields(this, R.string.enroll_required_fields, true);
        AppUtil.displayFields(this, R.string.enroll_optional_fields, false);
    }

    /**
     * Builds the enrollment user record from the current form on the UI thread. RegisterTask calls
     * it in onPreExecute. Spinner values go through the dummy-entry helper, and phone values
     * through getPhoneValue.
     */
    private UserFields makeUserFields() {
        UserFields fields = new UserFields();
        if (chkEmailOptin.isChecked()) {
            fields.setOptIn(true);
        } else {
            fields.setOptIn(false);
        }

        fields.setSalutation(AppUtil.getSpinnerEntryWithDummyFirstEntry(this,
                R.id.salutation));
        fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
        fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
        fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
        fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
        fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
        fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
        // asDate gives whatever the anniversary helper currently holds.
        fields.setAnniversaryDate(anniversaryDateHelper.asDate());
        fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
        fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
        fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
        fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
        fields.setStateProvince(AppUtil.getSpinnerEntryWithDummyFirstEntry(
                this, R.id.stateProvince));
        fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
        fields.setCountry(AppUtil.getSpinnerEntryWithDummyFirstEntry(this,
                R.id.country));

        int fieldId;

        // Example: with email-as-username off and the username left blank, the email value is
        // still sent as the username.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)
                || TextUtils.isEmpty(
                AppUtil.getEditTextValue(Enroll.this, R.id.username))) {
            fieldId = R.id.email;
        } else {
            fieldId = R.id.username;
        }

        fields.setUsername(AppUtil.getEditTextValue(this, fieldId));


        // The password and hint answer are sent as typed.
        fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        fields.setPasswordHintQuestion(AppUtil
                .getSpinnerEntryWithDummyFirstEntry(this,
                        R.id.passwordHintQuestion));
        fields.setPasswordHintAnswer(AppUtil.getEditTextValue(this,
                R.id.passwordHintAnswer));
        // Birth-month mode stores a date built from the chosen month. Otherwise the full picked
        // date is sent.
        if (isStoringDobServer) {
            sendingDobtoserver(fields);
        } else {
            fields.setDateOfBirth(dateOfBirthHelper.asDate());
        }

        // Custom answers are read only after the enrollment config has loaded. A question whose
        // view is not in the layout is skipped, so that question number gets no value.
        if (this.enrollConfig != null) {
            String customValue = "";
            for (int i = 0; i < 6; i++) {
                View customView = findViewById(CUSTOM_QUESTION_IDS[i]);

                if (customView != null) {
                    if (customView instanceof EditText) {
                        Log.v("Enroll.makeUserFIelds", "Iteration: " + i
                                + " EditText");
                        customValue = AppUtil.getEditTextValue(this,
                                CUSTOM_QUESTION_IDS[i]);
                    } else if (customView instanceof Spinner) {
                        Log.v("Enroll.makeUserFIelds", "Iteration: " + i
                                + " Spinner");
                        String val = AppUtil
                                .getSpinnerEntryWithDummyFirstEntry(this,
                                        CUSTOM_QUESTION_IDS[i]);
                        int selectedIndex = ((Spinner) customView)
                                .getSelectedItemPosition();
                        // Example: position 2 selects customVals[1], because position 0 is the
                        // prompt, and the value's code is sent, not its label. The prompt or no
                        // selection sends null.
                        if ((selectedIndex != Spinner.INVALID_POSITION)
                                && (selectedIndex != 0)) {
                            EnrollmentConfigSelectionFieldValues[] customVals = customQuestionsConfig
                                    .get(CUSTOM_QUESTION_IDS[i]);
                            if (customVals != null) {
                                customValue = customVals[selectedIndex - 1]
                                        .getCode();
                            } else {
                                customValue = null;
                            }
                        } else {
                            customValue = null;
                        }
                    }
                    // Question numbers are one-based: index 0 sets custom question 1.
                    fields.setCustomQuestion(customValue, i + 1);
                }
            }
        }

        return fields;
    }

    /**
     * Maps the chosen birth month label to a fixed date string by substring tests, then parses it
     * with the shared pattern and stores it as a java.sql.Date. A null spinner value stores a null
     * birth date.
     */
    private void sendingDobtoserver(UserFields fields) {
        String months = AppUtil
                .getSpinnerEntryWithDummyFirstEntry(this,
                        R.id.birthmonth);
        String mon = "" + months;
        Log.e(StringTable.dobLogTag(), mon);
        if (months != null) {
            // The tests run in order and the first match wins, so a label that contains an earlier
            // month's label matches that earlier month.
            if ((months.contains(StringTable.monthLabel1()))) {
                datetopass = KeyStringTable.monthValue1();
            } else if ((months.contains(StringTable.monthLabel2()))) {
                datetopass = BasketKeys.monthValue2();
            } else if ((months.contains(KeyStringTable.monthLabel3()))) {
                datetopass = BasketKeys.monthValue3();
            } else if ((months.contains(FieldStringTable.monthLabel4()))) {
                datetopass = StringTable.monthValue4();
            } else if ((months.contains(AppStringKeys.monthLabel5()))) {
                datetopass = AppStringKeys.monthValue5();
            } else if ((months.contains(BasketKeys.monthLabel6()))) {
                datetopass = KeyStringTable.monthValue6();
            } else if ((months.contains(KeyStringTable.monthLabel7()))) {
                datetopass = KeyStringTable.monthValue7();
            } else if ((months.contains(FieldStringTable.monthLabel8()))) {
                datetopass = StringTable.monthValue8();
            } else if ((months.contains(FieldStringTable.monthLabel9()))) {
                datetopass = KeyStringTable.monthValue9();
            } else if ((months.contains(StringTable.monthLabel10()))) {
                datetopass = FieldStringTable.monthValue10();
            } else if ((months.contains(StringTable.monthLabel11()))) {
                datetopass = BasketKeys.monthValue11();
            } else if ((months.contains(StringTable.monthLabel12()))) {
                datetopass = AppStringKeys.monthValue12();
            }

            // SimpleDateFormat parses with the default locale. A ParseException is printed and
            // date stays null.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    BasketKeys.dateFormatPattern());
            Date date = null;
            try {
                date = formatter.parse(datetopass);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


            fields.setDateOfBirth(new java.sql.Date(date.getTime()));
        } else {
            fields.setDateOfBirth(null);
        }
    }

    /**
     * Builds the account record: the customer number, every checked perk, the favorite store code
     * and, when an integration account code is saved, one external account.
     */
    private AccountFields makeAccountFields() {
        AccountFields fields = new AccountFields();
        List<ExternalAccount> externalAccounts = new ArrayList<>();
        ExternalAccount externalAccount = new ExternalAccount();
        fields.setCustomerNumber(AppUtil.getEditTextValue(this,
                R.id.customerNumber));


        int count = listPerks.getCount();
        SparseBooleanArray checked = listPerks.getCheckedItemPositions();
        List<Perk> li = new ArrayList<>();

        // Each checked perk's code is trimmed and parsed as a long, so codes must be numeric. A
        // non-numeric code throws NumberFormatException.
        for (int i = 0; i < count; i++) {
            if (checked.get(i)) {
                String item = perksList.get(i).getCode()
                        + StringTable.perkSeparator() + perksList.get(i).getLabel();
                Perk perk = new Perk();
                perk.setCode(
                        Long.parseLong(perksList.get(i).getCode().trim().toString()));
                perk.setLabel(perksList.get(i).getLabel().trim().toString());
                li.add(perk);
            }
        }

        fields.setPerks(li);


        // Stays null unless a real store is chosen and its name matches a loaded store. The first
        // store with that name wins.
        fields.setFavoriteStore(null);
        spinner = (Spinner) findViewById(R.id.favorite_store);
        if (spinner != null) {
            int pos = spinner.getSelectedItemPosition();
            // Position 0 is the placeholder. Other entries are matched to storeLocations by name.
            if ((pos != Spinner.INVALID_POSITION) && (pos > 0)) {
                String selectedName = (String) spinner.getSelectedItem();
                for (Store store : storeLocations) {
                    if (TextUtils.equals(selectedName, store.getName())) {
                        fields.setFavoriteStore(store.getCode());
                        break;
                    }
                }
            }
        }
        // The external account is added only when the integration account code preference is
        // non-empty. Otherwise an empty list is sent.
        if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(getApplicationContext(), KeyStringTable.integrationPrefKey()))) {
            externalAccount.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(), BasketKeys.accessTokenPrefKey()));
            externalAccount.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(), KeyStringTable.integrationPrefKey()));
            externalAccount.setIntegration(getResources().getString(R.string.external_identifier));
            externalAccounts.add(externalAccount);
        }

        fields.setExternalAccounts(externalAccounts);
        return fields;
    }

    /**
     * Field names mapped to the helpers that hold their values. The map is passed to
     * AppUtil.requiredFields and uniqueFields.
     */
    private Map<String, DatePickerHelper> getDateFields() {
        Map<String, DatePickerHelper> fields = new HashMap<>();
        fields.put("dateOfBirth", dateOfBirthHelper);
        fields.put("anniversaryDate_edittext", anniversaryDateHelper);
        return fields;
    }

    /**
     * Opt-in field name mapped to its helper, for the same two AppUtil checks.
     */
    private Map<String, CheckBoxHelper> getCheckBoxFields() {
        Map<String, CheckBoxHelper> fields = new HashMap<>();
        fields.put(AppStringKeys.optInFieldName(), optInHelper);
        return fields;
    }

    /**
     * Names of the date fields passed to AppUtil.orderFields.
     */
    private List<String> getWrapperFields() {
        List<String> fields = new ArrayList<>();
        fields.add("dateOfBirth");
        fields.add("anniversaryDate");
        return fields;
    }

    /**
     * Spinner-backed field names, passed to requiredFields and uniqueFields alongside the date,
     * checkbox and phone maps.
     */
    private List<String> getSpinnerFields() {
        List<String> fields = new ArrayList<>();

        fields.add("salutation");
        fields.add("stateProvince");
        fields.add("passwordHintQuestion");
        fields.add("country");

        return fields;
    }

    private List<String> getPhoneFields() {
        List<String> fields = new ArrayList<>();
        fields.add(FieldStringTable.phoneFieldFirst());
        fields.add(AppStringKeys.phoneFieldSecond());
        fields.add(BasketKeys.phoneFieldThird());

        return fields;
    }

    private List<String> getListViewFields() {
        List<String> fields = new ArrayList<>();
        fields.add(AppStringKeys.listViewFieldName());

        return fields;
    }

    /**
     * Returns true when anything is missing, after showing one toast that lists every missing
     * field. False means the form can be sent.
     */
    private boolean validateRequiredFields() {
        // Required names come from the enroll_required_fields resource. Custom questions and the
        // favorite store are checked separately below.
        List<String> missingFields = AppUtil.requiredFields(this,
                R.string.enroll_required_fields, getDateFields(),
                getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), getListViewFields());

        // Username is not required when the email doubles as the username.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            if (missingFields.contains("Username")) {
                missingFields.remove("Username");
            }
        }

        validateRequiredCustomFields(missingFields);
        validateRequiredFavoriteStore(missingFields);
        if (missingFields.size() > 0) {
            StringBuilder sb = new StringBuilder(
                    getString(R.string.required_fields_text));
            for (String s : missingFields) {
                // In birth-month mode the Date Of Birth entry is shown as the month placeholder
                // text.
                if (s.contains("Date Of Birth") && getResources().getBoolean(R.bool.is_birthmonth_enabled)) {
                    s = getResources().getString(R.string.birthmonthplaceholdertext);
                }
                sb.append("\n").append(s);
            }
            AppUtil.showToast(this, sb.toString(), true);
            return true;
        }

        return false;
    }

    /**
     * Adds "CustomN" for each custom question listed as customN in the required resource whose
     * view exists but has no answer. Text counts as answered when it is non-blank after trimming,
     * and a spinner when a position other than 0 is selected.
     */
    private void validateRequiredCustomFields(List<String> missingFields) {
        String requiredFieldsList = getString(R.string.enroll_required_fields);
        if ((requiredFieldsList != null)
                && (requiredFieldsList.trim().length() > 0)) {
            // Entries are split on commas and trimmed, so "custom1, custom2" yields both names.
            String[] requiredFields = requiredFieldsList.split(",");
            List<String> requiredCustoms = new ArrayList<>();
            for (String field : requiredFields) {
                requiredCustoms.add(field.trim());
            }


            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View customView = findViewById(CUSTOM_QUESTION_IDS[i]);

                if (customView != null) {
                    boolean hasValue = false;
                    String customString = "custom" + (i + 1);
                    if (customView instanceof EditText) {
                        Log.v("Enroll.validateRequiredCustomFields",
                                "Iteration: " + i + " EditText");
                        hasValue = ((AppUtil.getEditTextValue(this,
                                CUSTOM_QUESTION_IDS[i]) != null) && (!AppUtil.getEditTextValue(
                                this, CUSTOM_QUESTION_IDS[i]).trim().equals("")));
                    } else if (customView instanceof Spinner) {
                        Log.v("Enroll.validateRequiredCustomFields",
                                "Iteration: " + i + " Spinner");
                        int selectedIndex = ((Spinner) customView)
                                .getSelectedItemPosition();
                        if ((selectedIndex != Spinner.INVALID_POSITION)
                                && (selectedIndex != 0)) {
                            hasValue = true;
                        }
                    }

                    if (requiredCustoms.contains(customString) && !hasValue) {
                        missingFields.add("Custom" + (i + 1));
                    }
                }
            }
        }
    }

    /**
     * Checks the favorite-store spinner only while it is visible. No selection at all always
     * counts as missing. The placeholder at position 0 counts as missing only when the field name
     * is listed as required.
     */
    private void validateRequiredFavoriteStore(List<String> missingFields) {
        String requiredFieldsList = getString(R.string.enroll_required_fields);
        if ((requiredFieldsList != null)
                && (requiredFieldsList.trim().length() > 0)) {
            String[] requiredFields = requiredFieldsList
                    .split(KeyStringTable.fieldListSeparator());
            List<String> requiredCustoms = new ArrayList<>();
            for (String field : requiredFields) {
                requiredCustoms.add(field.trim());
            }
            View customView = findViewById(R.id.favorite_store);
            if ((customView != null) && (customView.getVisibility() == View.VISIBLE)) {
                if (customView instanceof Spinner) {
                    int selectedIndex = ((Spinner) customView)
                            .getSelectedItemPosition();
                    if ((selectedIndex == Spinner.INVALID_POSITION)
                            || ((selectedIndex == 0) && requiredCustoms
                            .contains(FieldStringTable.favoriteStoreFieldName()))) {
                        missingFields.add(getString(R.string.favorite_store));
                    }
                }
            }
        }
    }

    /**
     * Lists the fields the server should check for uniqueness, from the unique_fields resource.
     * RegisterTask calls it in doInBackground.
     */
    private List<String> makeUniqueFieldsList() {

        return AppUtil
                .uniqueFields(this, R.string.unique_fields, getDateFields(),
                        getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), false);
    }

    /**
     * Loads the enrollment config for the current server's card template and, on the UI thread,
     * builds the perks and custom question views from it.
     */
    private class CustomQuestionsTask extends
            AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                // Cancelling in onPreExecute skips the network call, and onCancelled then runs
                // instead of onPostExecute.
                cancel(true);

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {

                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(Enroll.this, R.string.loading_title_label,
                                R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));

                String[] cardCodeArray = getResources().getStringArray(
                        R.array.card_template_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);

                // Picks the card template code whose index matches the selected server URL in
                // server_url. A server that matches none of the first three leaves the code null.
                if (serverKey.equals(urlArray[0])) {
                    mCardTemplateCode = cardCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {
                    mCardTemplateCode = cardCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {
                    mCardTemplateCode = cardCodeArray[2];
                }


            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // Releases the queue slot so waiting tasks can start.
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                final Object config = AppUtil.sPxAPI.getEnrollmentConfig(
                        Enroll.this, mCardTemplateCode);
                return config;
            } catch (Exception ex) {
                // Exceptions are returned as the result so onPostExecute, on the UI thread, can
                // show them.
                return ex;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // A failure shows the exception text and leaves enrollConfig and the custom question
            // area unchanged.
            if (result instanceof Exception) {
                AppUtil.showToast(Enroll.this,
                        ((Exception) result).toString(), true);
                mTask = null;
                runQueue();
                return;
            }

            if ((result != null) && (result instanceof EnrollmentConfig)) {
                enrollConfig = (EnrollmentConfig) result;
            } else {
                enrollConfig = null;
            }

            // Runs on every success, including when enrollConfig was just set to null, which only
            // hides the custom area.
            setupCustomQuestionsUI();

            mTask = null;
            runQueue();
        }
    }

    /**
     * Fills and shows the favorite-store spinner when stores are loaded and favoriteStore is
     * listed in the optional or required fields. Otherwise the spinner is hidden.
     */
    private void setupFavoriteStoresUI() {
        if (storeLocations != null) {
            String requiredFieldsList = getString(R.string.enroll_optional_fields);
            List<String> optionalCustoms = null;
            if ((requiredFieldsList != null)
                    && (requiredFieldsList.trim().length() > 0)) {
                String[] optionalFields = requiredFieldsList.split(",");
                if ((optionalFields != null) && (optionalFields.length != 0)) {
                    optionalCustoms = new ArrayList<>();
                    for (int i = 0; i < optionalFields.length; i++) {
                        optionalCustoms.add(optionalFields[i].trim());
                    }
                }
            }

            requiredFieldsList = getString(R.string.enroll_required_fields);
            List<String> requiredCustoms = null;
            if ((requiredFieldsList != null)
                    && (requiredFieldsList.trim().length() > 0)) {
                String[] requiredFields = requiredFieldsList.split(",");
                if ((requiredFields != null) && (requiredFields.length != 0)) {
                    requiredCustoms = new ArrayList<>();
                    for (int i = 0; i < requiredFields.length; i++) {
                        requiredCustoms.add(requiredFields[i].trim());
                    }
                }
            }

            boolean isCorrespondingFieldPresent = false;

            // && binds tighter than ||, so this reads as (the optional list contains it) or (the
            // required list contains it).
            isCorrespondingFieldPresent = optionalCustoms != null
                    && optionalCustoms.contains("favoriteStore")
                    || requiredCustoms != null
                    && requiredCustoms.contains("favoriteStore")
                    ? true : false;

            if (isCorrespondingFieldPresent) {
                List<String> autoCompleteStoreLocations = new
                        ArrayList<>();
                for (int loc = 0; loc < storeLocations.size(); loc++) {
                    autoCompleteStoreLocations.add(storeLocations.get(loc).getName());
                }

                Spinner favStore = findViewById(R.id.favorite_store);

                ArrayAdapter<String> favStoreAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, autoCompleteStoreLocations);
                favStoreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The adapter is built on this same list object, so the placeholder inserted below
                // becomes position 0, which makeAccountFields and the validators treat as no
                // choice.
                favStore.setAdapter(favStoreAdapter);


                favStore.setVisibility(View.VISIBLE);
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                boolean permissionGranted = true;

                // Ends true only if every listed permission is granted. Any one refusal makes it
                // false.
                for (String permission : permissions) {
                    permissionGranted = ContextCompat.checkSelfPermission(getApplicationContext(),
                            permission) != PackageManager.PERMISSION_GRANTED ? false
                            : permissionGranted;
                }
                // With both permissions and GPS on, the server's order is kept. Otherwise names
                // are sorted alphabetically. Either way the placeholder goes first.
                if (permissionGranted && isGPSEnabled) {
                    autoCompleteStoreLocations.add(0, getString(R.string.favorite_store_spinner_default));
                } else {
                    Collections.sort(autoCompleteStoreLocations);
                    autoCompleteStoreLocations.add(0,
                            getString(R.string.favorite_store_spinner_default));
                }

            } else {
                Spinner favStore = findViewById(R.id.favorite_store);
                favStore.setVisibility(View.GONE);
            }

        } else {
            Spinner favStore = findViewById(R.id.favorite_store);
            favStore.setVisibility(View.GONE);
        }

    }

    /**
     * Loads every store in the configured favorite-store group and passes them to
     * setupFavoriteStoresUI. It runs when no usable location fix is available.
     */
    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {

        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));

                String[] favstoreGroupCodeArray = getResources().getStringArray(
                        R.array.favorite_store_group_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);

                // A one-entry group code array uses that entry as mStoreGroupCode. If that entry is
                // NO_STORE_GROUP_CODE, the task cancels itself. Otherwise the index matching
                // against server_url applies, as for card template codes.
                if (favstoreGroupCodeArray.length == 1) {
                    if (favstoreGroupCodeArray[0].equals(NO_STORE_GROUP_CODE)) {
                        cancel(true);
                    } else {
                        mStoreGroupCode = favstoreGroupCodeArray[0];
                    }
                } else if (serverKey.equals(urlArray[0])) {
                    mStoreGroupCode = favstoreGroupCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {
                    mStoreGroupCode = favstoreGroupCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {
                    mStoreGroupCode = favstoreGroupCodeArray[2];
                }
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Frees the queue when the group code made this task cancel itself.
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // With no matching server, mStoreGroupCode stays null and is sent as is.
                return AppUtil.sPxAPI.getStoresByStoreGroup(
                        Enroll.this, mStoreGroupCode);
            } catch (Exception ex) {
                return ex;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Errors show a toast and leave storeLocations as it was.
            if (result instanceof Exception) {
                AppUtil.showToast(Enroll.this,
                        ((Exception) result).toString(), true);
                mTask = null;
                runQueue();
                return;
            }

            if ((result != null) && (result instanceof List)) {
                storeLocations = (List<Store>) result;
            } else {
                storeLocations = null;
            }
            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
        }
    }

    // Gets the stores near the current location.
    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {

        /**
         * Fix captured at construction. doInBackground reads this instead of its varargs.
         */
        private final Location mLocation;
        private String mStoreGroupCode;
        List<Store> mLocations = null;

        public GetNearbyLocations(final Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));

                String[] favstoreGroupCodeArray = getResources().getStringArray(
                        R.array.favorite_store_group_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);

                // The group code picked here is not sent, because the nearby search uses
                // mLocationStoreGroupCode. Only the NO_STORE_GROUP_CODE check affects the request,
                // by cancelling it.
                if (favstoreGroupCodeArray.length == 1) {
                    if (favstoreGroupCodeArray[0].equals(NO_STORE_GROUP_CODE)) {
                        cancel(true);
                    }
                } else if (serverKey.equals(urlArray[0])) {
                    mStoreGroupCode = favstoreGroupCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {
                    mStoreGroupCode = favstoreGroupCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {
                    mStoreGroupCode = favstoreGroupCodeArray[2];
                }
            }
        }

        @Override
        protected Object doInBackground(Location... params) {
            try {

                // Distance and count limits come from the static values parsed in onCreate.
                mLocations = AppUtil.sPxAPI.nearbyLocations(Enroll.this,
                        mLocation.getLatitude(), mLocation.getLongitude(),
                        maxDistance, maxLocations, mLocationStoreGroupCode);

            } catch (Exception ex) {
                return ex;
            }

            return mLocations;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // No toast is shown for a failed nearby search, and storeLocations stays as it was.
            if (result instanceof Exception) {
                mTask = null;
                runQueue();
                return;
            }
            if ((result != null) && (result instanceof List)) {
                storeLocations = (List<Store>) result;
            } else {
                storeLocations = null;
            }
            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
        }
    }


    //ASyncTask to find the store by state
    private class SearchStoreByState extends AsyncTask<Void, Void, Object> {
        /**
         * Result of this search, returned from doInBackground.
         */
        List<Store> stores;
        String mStateProvince;
        private String mStoreGroupCode;

        /**
         * The state passed to the API, as chosen in the state spinner.
         */
        public SearchStoreByState(final String stateProvince) {

            this.mStateProvince = stateProvince;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loading dialog is shown before the connection check. onCancelled dismisses it
            // when that check cancels the task.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {

                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(Enroll.this, R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            if (!AppUtil.isConnected(Enroll.this)) {

                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                Log.e("Excep", "cancel2");
                cancel(true);

            } else {
                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));
                String[] favstoreGroupCodeArray = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);

                if (favstoreGroupCodeArray.length == 1) {
                    if (favstoreGroupCodeArray[0].equals(NO_STORE_GROUP_CODE)) {
                        Log.e("Excep", "cancel1");
                        cancel(true);
                    }
                } else if (serverKey.equals(urlArray[0])) {
                    mStoreGroupCode = favstoreGroupCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {

                    mStoreGroupCode = favstoreGroupCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {

                    mStoreGroupCode = favstoreGroupCodeArray[2];
                }
            }
        }

        /**
         * Cancellation also clears mTask and runs the queue, although this task was started
         * directly.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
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
            // The result count is capped by the favorite_store_max_locations integer. No store
            // group is sent.
            int limit = getResources().getInteger(
                    R.integer.favorite_store_max_locations);
            try {

                // I/O and API errors are logged and returned, so onPostExecute reports them.
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(),
                        (long) limit, mStateProvince, null);
                Log.e("Excep", "try1");
            } catch (IOException e) {
                Log.e("Excep", "ee" + e.toString());
                e.printStackTrace();
                return e;
            } catch (PxException e) {
                e.printStackTrace();
                Log.e("Excep", "e" + e.toString());
                return e;
            }
            return stores;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Log.e("Excep", "post1");
            // Both branches dismiss the dialog. The error branch also shows the exception text and
            // ends here.
            if (result instanceof Exception) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                AppUtil.showToast(Enroll.this,
                        result.toString(), true);
                mTask = null;
                runQueue();
                return;
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            // A non-list result empties the current stores rather than keeping them.
            if ((result != null) && (result instanceof List)) {
                storeLocations = (ArrayList<Store>) result;

            } else if (storeLocations != null) {

                storeLocations.clear();

            }


            final List<String> list;
            list = new ArrayList<>();
            // Clears the adapter of whatever spinner the inherited spinner field holds at this
            // point, before the favorite-store spinner is refilled below.
            spinner.setAdapter(null);

            if (storeLocations != null && storeLocations.size() > 0) {
                for (int x = 0; x < storeLocations.size(); x++) {
                    String name = storeLocations.get(x).getName();
                    list.add(name);
                }

                // A HashSet drops duplicate names, and sorting restores an order. Example: ["B",
                // "A", "B"] becomes [placeholder, "A", "B"].
                Set set = new HashSet();
                set.addAll(list);

                listFromSet = new ArrayList(set);


                Collections.sort(listFromSet);
                listFromSet.add(0, "Select state/province");
            } else {
                listFromSet = new ArrayList<>();
                listFromSet.clear();
                listFromSet.add(0, "Select state/province");

            }
            Spinner favStore = findViewById(R.id.favorite_store);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(Enroll.this,
                    android.R.layout.simple_spinner_item,
                    listFromSet);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (listFromSet != null && listFromSet.size() > 0) {
                favStore.setAdapter(adapter);
            } else {
                favStore.setAdapter(null);
            }

            // The spinner is shown even when only the placeholder is left.
            favStore.setVisibility(View.VISIBLE);


            mTask = null;
            runQueue();

        }

    }

    /**
     * Hides the custom question area, then uses the enrollment config to fill the perks list and
     * add one Spinner or EditText for each listed customN entry, giving it the matching
     * CUSTOM_QUESTION_IDS id. The area is shown again once any customN entry appears in the
     * config.
     */
    private void setupCustomQuestionsUI() {
        LinearLayout customQuestionsLayout = findViewById(R.id.custom_questions_enroll_layout);
        customQuestionsLayout.setVisibility(View.GONE);
        if (enrollConfig != null) {
            ViewPager.LayoutParams spinnerParams = new ViewPager.LayoutParams();
            spinnerParams.width = ViewPager.LayoutParams.WRAP_CONTENT;
            spinnerParams.height = ViewPager.LayoutParams.WRAP_CONTENT;

            ViewPager.LayoutParams editTextParams = new ViewPager.LayoutParams();
            editTextParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            editTextParams.height = ViewPager.LayoutParams.WRAP_CONTENT;

            String requiredFieldsList = getString(R.string.enroll_optional_fields);
            List<String> optionalCustoms = null;
            if ((requiredFieldsList != null)
                    && (requiredFieldsList.trim().length() > 0)) {
                String[] optionalFields = requiredFieldsList.split(",");
                if ((optionalFields != null) && (optionalFields.length != 0)) {
                    optionalCustoms = new ArrayList<>();
                    for (int i = 0; i < optionalFields.length; i++) {
                        optionalCustoms.add(optionalFields[i].trim());
                    }
                }
            }

            requiredFieldsList = getString(R.string.enroll_required_fields);
            List<String> requiredCustoms = null;
            if ((requiredFieldsList != null)
                    && (requiredFieldsList.trim().length() > 0)) {
                String[] requiredFields = requiredFieldsList.split(",");
                if ((requiredFields != null) && (requiredFields.length != 0)) {
                    requiredCustoms = new ArrayList<>();
                    for (int i = 0; i < requiredFields.length; i++) {
                        requiredCustoms.add(requiredFields[i].trim());
                    }
                }
            }

            boolean isCorrespondingFieldPresent = false;

            // Perks must be named perks, be a selection field and have type multi-selection. The
            // cast then expects the multi-selection subclass.
            for (EnrollmentConfigField field : enrollConfig.getConfig()) {
                if (field.getField().equalsIgnoreCase("perks")
                        && field instanceof EnrollmentConfigSelectionField
                        && field.getType().equalsIgnoreCase("multi-selection")) {
                    EnrollmentConfigMultiSelectionField multiFields = (EnrollmentConfigMultiSelectionField) field;


                    TextView perksLabel = findViewById(R.id.perks_label);
                    if (multiFields != null && multiFields.getValues() != null) {
                        perksLabel.setText(multiFields.getLabel());

                        // The perks label is shown only if the list view itself is visible.
                        if (listPerks.getVisibility() == View.VISIBLE) {
                            perksLabel.setVisibility(View.VISIBLE);
                        }
                        for (EnrollmentConfigSelectionFieldValues val : multiFields
                                .getValues()) {
                            PerksItem item = new PerksItem(val.getCode(),
                                    val.getLabel());
                            // Items are appended, so each run of this method adds the config's
                            // perks to perksList again.
                            perksList.add(item);
                        }
                        if (perksList.size() > 0) {
                            listviewadapter = new PerksListViewAdapter(Enroll.this, R.layout.perks_item, perksList, "new");
                            listPerks.setAdapter(listviewadapter);
                        }
                    }
                }
                if (field.getField().equalsIgnoreCase("custom1")
                        || field.getField().equalsIgnoreCase("custom2")
                        || field.getField().equalsIgnoreCase("custom3")
                        || field.getField().equalsIgnoreCase("custom4")
                        || field.getField().equalsIgnoreCase("custom5")
                        || field.getField().equalsIgnoreCase("custom6")) {
                    int questionNbr = -1;
                    try {
                        // Example: "custom4".substring(6) is "4", so questionNbr is 4 and the view
                        // gets CUSTOM_QUESTION_IDS[3]. The equalsIgnoreCase checks above also
                        // accept "CUSTOM4".
                        questionNbr = Integer.parseInt(field.getField()
                                .substring(6));
                    } catch (Exception e) {
                        Log.e("Enroll.setupCustomQuestionsUI",
                                "Unable to parse field from enrollment config to determine which custom question needs to be built.");
                        continue;
                    }


                    // As in setupFavoriteStoresUI, this is true when either the optional or the
                    // required list names this question.
                    isCorrespondingFieldPresent = optionalCustoms != null
                            && optionalCustoms.contains("custom" + questionNbr)
                            || requiredCustoms != null
                            && requiredCustoms.contains("custom" + questionNbr)
                            ? true : false;

                    if (isCorrespondingFieldPresent) {
                        if ((field instanceof EnrollmentConfigSelectionField)
                                && field.getType()
                                .equalsIgnoreCase("selection")) {
                            Log.v("Enroll.setupCustomQuestions",
                                    "SelectionField field");
                            EnrollmentConfigSelectionField custom = (EnrollmentConfigSelectionField) field;
                            Spinner customSpinner = new Spinner(this);
                            String dummyFirstValueCustomStart = getString(R.string.spinner_first_item_prefix);
                            String dummyFirstValueCustomEnd = getString(R.string.spinner_first_item_suffix);
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                                    this, R.layout.simple_spinner_item_loader);
                            // Position 0 shows the prompt prefix plus the question label, and
                            // values follow from position 1. makeUserFields subtracts that same
                            // offset.
                            dataAdapter.add(dummyFirstValueCustomStart.trim() + custom.getLabel());
                            EnrollmentConfigSelectionFieldValues[] customVals = custom
                                    .getValues();
                            for (EnrollmentConfigSelectionFieldValues value : customVals) {
                                dataAdapter.add(value.getLabel());
                            }
                            dataAdapter
                                    .setDropDownViewResource(R.layout.custom_quest_dropdown);
                            customSpinner.setAdapter(dataAdapter);
                            customSpinner
                                    .setId(CUSTOM_QUESTION_IDS[questionNbr - 1]);
                            customSpinner.setPrompt(custom.getLabel());
                            customSpinner.setLayoutParams(spinnerParams);
                            // Saving the values under the spinner id lets makeUserFields map a
                            // selected position back to a code.
                            customQuestionsConfig.put(
                                    CUSTOM_QUESTION_IDS[questionNbr - 1],
                                    custom.getValues());
                            customQuestionsLayout.addView(customSpinner);
                        } else if ((field instanceof EnrollmentConfigEntryField)
                                && (field.getType().equalsIgnoreCase("entry"))) {
                            Log.v("Enroll.setupCustomQuestions",
                                    "EntryField field");
                            EnrollmentConfigEntryField custom = (EnrollmentConfigEntryField) field;
                            EditText customText = new EditText(this);
                            customText
                                    .setId(CUSTOM_QUESTION_IDS[questionNbr - 1]);
                            customText.setHint(custom.getLabel());
                            customText.setLayoutParams(editTextParams);

                            // A max length of 0 or less means no length filter.
                            if (custom.getMaxLength() > 0) {
                                customText.setFilters(new InputFilter[]{
                                        new InputFilter.LengthFilter(custom
                                                .getMaxLength().intValue())});
                            }
                            customQuestionsLayout.addView(customText);
                        }


                    }
                    // Runs for every customN entry, even one not listed in either field list.
                    customQuestionsLayout.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Builds the managed date dialogs for showDialog: the birth date in non-spinner mode with the
     * keyboard forced hidden, the anniversary date in spinner mode. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {

        Boolean isSpinner = true;
        DatePickerHelper helper = null;


        if (dialogId == R.id.dateOfBirth) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            helper = dateOfBirthHelper;
            isSpinner = false;
        }


        if (dialogId == R.id.anniversaryDate) {
            helper = anniversaryDateHelper;
        }

        if (helper != null) {
            return helper.makeDatePickerDialog(this, isSpinner);
        } else {
            return null;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change requests portrait orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {

        // The progress dialog is dismissed before the form is cleared.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onPause();
        // Clearing on pause drops answers not saved to preferences. onResume restores only the
        // fields backed by preferences.
        ClearAllFields();
    }

    /**
     * Resets the direct children of the field layout and the children one level inside any
     * LinearLayout child: EditTexts to empty, Spinners to position 0. Deeper views are left
     * unchanged.
     */
    private void ClearAllFields() {
        ViewGroup formLayout = findViewById(R.id.field_layout);

        int childCount = formLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = formLayout.getChildAt(i);

            if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;

                int lChildCount = linearLayout.getChildCount();
                for (int j = 0; j < lChildCount; j++) {
                    View lView = linearLayout.getChildAt(j);

                    if (lView instanceof EditText)
                        ((EditText) lView).setText("");

                    if (lView instanceof Spinner)
                        ((Spinner) lView).setSelection(0);
                }
            }

            if (view instanceof EditText) {
                ((EditText) view).setText("");
            } else if (view instanceof Spinner) {
                ((Spinner) view).setSelection(0);
            }
        }

    }

    /**
     * Sends the enrollment. onPreExecute reads the form into user and account fields,
     * doInBackground creates a new account or registers the signed-in one, and onPostExecute
     * either starts the follow-up sign-on and navigation or shows the error.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Object> {
        private UserFields mUserFields;
        private AccountFields mAccountFields;
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {

                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(Enroll.this, R.string.loading_title_label,
                                R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
                // Built on the UI thread because they read views. doInBackground only sends them.
                mUserFields = makeUserFields();
                mAccountFields = makeAccountFields();

                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));
                String[] cardCodeArray = getResources().getStringArray(
                        R.array.card_template_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);

                if (serverKey.equals(urlArray[0])) {
                    mCardTemplateCode = cardCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {
                    mCardTemplateCode = cardCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {
                    mCardTemplateCode = cardCodeArray[2];
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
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
                if (!isCancelled()) {
                    if (!isSignedIn) {
                        // Users without a session get a new account with the server's card
                        // template code. Signed-in users register without one.
                        AppUtil.sPxAPI.createAndRegister(Enroll.this, mUserFields,
                                mAccountFields, makeUniqueFieldsList(), mCardTemplateCode);
                    } else {
                        AppUtil.sPxAPI.register(Enroll.this, mUserFields,
                                mAccountFields, makeUniqueFieldsList());
                    }

                }
            } catch (Exception ex) {
                return ex;
            }
            // Null means success, which onPostExecute checks first.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if (result == null) {

                // Success path: updates the default identity before building the guest
                // credentials.
                AppUtil.sPxAPI.updateDefaultIdentity(Enroll.this);

                GuestAuthenticationFields guest = new GuestAuthenticationFields();

                // Guest credentials for SSO: the username plus either the printed card number,
                // when isFb is set, or the entered password.
                guest.setUsername(mUserFields.getUsername());
                if (isFb) {
                    guest.setPrintedCardNumber(AppUtil.sPxAPI.getCardNumber());
                } else {
                    guest.setPassword(mUserFields.getPassword());
                }

                // Coming from card-adding or sign-in with the flag checked here on, a logged-out
                // marker is written to default preferences.
                if (fromAddCard || fromSignin) {

                    if (getResources().getBoolean(R.bool.popdeem_enable)) {
                        PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                                .edit()
                                .putBoolean("Popdeem_LoggedOut", true)
                                .apply();
                    }

                }

                Resources resources = getResources();
                // A fresh bundle that the delayed loadWeb callback fills with WebView state.
                state = new Bundle();

                if (resources.getBoolean(R.bool.is_third_party_sso_enabled)) {
                    if (getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                        // Preload: each model returned by the data handler is first marked in
                        // progress with its logged-in URL, or its non-logged URL when that is
                        // empty, and then a grant request starts for each one. These grant tasks
                        // run outside mTask and mQ.
                        if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                            for (MultiThirdPartySSOModel data : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                                String url = (!TextUtils.isEmpty(data.getLoggedUrl())) ? data.getLoggedUrl() : data.getNonLoggedUrl();
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(data.getClientId(), data.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                            }
                            for (MultiThirdPartySSOModel data : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                                String url = (!TextUtils.isEmpty(data.getLoggedUrl())) ? data.getLoggedUrl() : data.getNonLoggedUrl();
                                new RequestAuthGrantProgress(data.getClientId(), data.getClientSecret(), url).execute();
                            }
                        }
                    }
                }

                if (resources.getBoolean(R.bool.is_olo_configuration_enabled) && mTask == null) {
                    runQueue();
                }

                // When SSO is configured, SSOLoginTask starts only if a task is already recorded
                // in mTask, and it replaces that record. Otherwise the queue is run.
                if (resources.getBoolean(R.bool.is_sso_configured)) {
                    if (mTask != null) {
                        mTask = new SSOLoginTask(guest).execute();
                    } else {
                        runQueue();
                    }
                }

                // Each of these two flags creates a new WebView through loadWeb, so with both on
                // the second one replaces the first.
                if (resources.getBoolean(R.bool.is_third_party_sso_enabled)) {
                    loadWeb();
                }

                if (resources.getBoolean(R.bool.is_olo_configuration_enabled)) {
                    loadWeb();
                }

                // When the configuration flag is off, navigation happens here: Welcome for a new
                // account, otherwise Home or Balance as the flags choose.
                if ((!getResources().getBoolean(R.bool.is_olo_configuration_enabled))) {

                    if (!isSignedIn) {
                        startActivity(new Intent(Enroll.this,
                                Welcome.class));
                    } else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            if (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                                DrawerActivity.currentPosition = -1;
                                AppUtil.navigateHomeScreen(Enroll.this);
                            } else {
                                startActivity(new Intent(Enroll.this,
                                        Home.class));
                            }
                        } else {
                            startActivity(new Intent(Enroll.this,
                                    Balance.class));
                        }

                    }
                }

            }

            // Uniqueness failures name the clashing field, invalid inputs list errors by field,
            // and any other exception message is mapped through AppUtil.mapError.
            if (result instanceof PxUniquenessException) {
                AppUtil.showToast(
                        Enroll.this,
                        AppUtil.formatUniquenessError(Enroll.this,
                                ((PxUniquenessException) result).getField()),
                        false);
                mTask = null;
                runQueue();
                return;
            }

            if (result instanceof PxInvalidInputsException) {
                AppUtil.showToast(
                        Enroll.this,
                        AppUtil.formatInvalidInputsError(Enroll.this,
                                ((PxInvalidInputsException) result)
                                        .getErrorsByField()),
                        false);
                mTask = null;
                runQueue();
                return;
            }

            if (result instanceof Exception) {
                AppUtil.showToast(Enroll.this,
                        AppUtil.mapError(Enroll.this,
                                ((Exception) result).getMessage()), false);
                mTask = null;
                runQueue();
            }
            // Every result reaches this point: mTask is released, and user_ID is copied to a
            // preference keyed by the card number. A NullPointerException there is ignored and the
            // queue continues.
            mTask = null;
            try {
                AppUtil.saveStringToPrefs(Enroll.this, "fbId_usercard-" + AppUtil.sPxAPI.getCardNumber(), AppUtil.getStringToPrefs(Enroll.this, "user_ID"));
            }catch (NullPointerException e){
                // ignored: no card data to save
            }
            runQueue();
        }
    }

    /**
     * Keeps navigation inside the given WebView by loading every requested URL itself and
     * returning true.
     */
    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    /**
     * Creates a WebView with JavaScript and DOM storage enabled, and a client that, on the first
     * page finish only, waits 2500 ms, dismisses the progress dialog, saves the WebView state into
     * state and marks the matching third-party key successful with it. No URL is loaded here.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // redirect limits the delayed save to the first finished page, so later pages and
                // redirects skip it.
                if (!redirect) {
                    redirect = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }

                            webView.saveState(state);
                            // Looks up the third-party key by the finished page's URL. Nothing is
                            // recorded when no key matches.
                            MultiThirdPartyKey data = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            if (data != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(data, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                        }
                    }, 2500);
                }
            }
        });


    }

    /**
     * Asks for an authorization grant for one third-party client, then opens that client's URL
     * with the grant substituted in a new hidden WebView stored under the client id.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {

        String getClientID, getClientSecret, url;
        /**
         * Grant response. It is also read in onPostExecute, which uses this field rather than the
         * result argument.
         */
        JSONObject response = null;

        RequestAuthGrantProgress(String getClientID, String getClientSecret, String url) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {

                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(Enroll.this, R.string.loading_title_label,
                                R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                // Each failure is returned so onPostExecute can toast its message.
                return e;
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                e.printStackTrace();
                return e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if(result instanceof Exception){
                AppUtil.showToast(Enroll.this,((Exception) result).getMessage(),false);
            }
            String authUrl = null;
            // Runs only for a JSON result with third-party SSO enabled. The refresh token read
            // here is not used in the URL.
            if (result instanceof JSONObject && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                PxDatabase pxDB = new PxDatabase(getApplicationContext());
                String ssoLoginRefreshToken = pxDB.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                MultiThirdPartyKey data = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                // Example: a URL ending in token=XXX becomes token=<grant>, and the replacement
                // ignores case. authUrl keeps the URL from before the substitution and stays null
                // when no response arrived.
                if (url != null && response != null) {
                    authUrl = this.url;
                    try {
                        url = this.url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (data != null) {
                    MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(data, url);
                }

                // Replaces the webView field with a fresh one each time this task finishes with a
                // grant.
                webView = new WebView(getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewController());
                webView.loadUrl(url);
                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, authUrl, webView);
            }
        }
    }

    /**
     * Asks for a grant for one client, then loads the logged-in third-party URL, with the stored
     * refresh token in place of XXX, into the current webView field.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {

        String getClientID, getClientSecret;
        JSONObject response = null;

        RequestAuthGrant(String getClientID, String getClientSecret) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {

                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(Enroll.this, R.string.loading_title_label,
                                R.string.loading_title_label, this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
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
                // Resource errors and other non-Px exceptions are only printed, and the response,
                // possibly null, is returned.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;

            if(result instanceof PxException){
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(Enroll.this,((PxException) result).getMessage(),false);
            }

            // The grant content is not used. Only a non-null response triggers loading the
            // logged-in URL.
            if (response != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDB = new PxDatabase(getApplicationContext());
                    String ssoLoginRefreshToken = pxDB.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    String url = getResources().getString(R.string.third_party_sso_loggedin_url);
                    String url_complete = url.replaceAll("(?i)XXX", ssoLoginRefreshToken);
                    webView.loadUrl(url_complete);
                }
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Gets an external access token from client credentials and the server's card template code,
     * loads the logged-in URL with the token as a request header, then routes the user the same
     * way RegisterTask does.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID, clientSecret, response, redirectUri;
        private String mCardTemplateCode;

        public OloSSOLoginTask(String getClientID, String getClientSecret) {
            this.clientID = getClientID;
            this.clientSecret = getClientSecret;
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(Enroll.this)) {
                AppUtil.showToast(
                        Enroll.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                        .getString("server_key", getString(R.string.server_selection_default));
                String[] cardCodeArray = getResources().getStringArray(
                        R.array.card_template_code);
                String[] urlArray = getResources().getStringArray(
                        R.array.server_url);
                // Card template code chosen by server index, as in the other tasks.
                if (serverKey.equals(urlArray[0])) {
                    mCardTemplateCode = cardCodeArray[0];
                } else if (serverKey.equals(urlArray[1])) {
                    mCardTemplateCode = cardCodeArray[1];
                } else if (serverKey.equals(urlArray[2])) {
                    mCardTemplateCode = cardCodeArray[2];
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.oloSSOAccessToken(Enroll.this, clientID, clientSecret,
                        redirectUri, mCardTemplateCode);
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                Log.e(this.toString(),
                        "Exception thrown while trying to get SSO refresh token",
                        e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;

            // A non-Px failure is only logged, leaving response null, and navigation still
            // happens.
            if (result instanceof  PxException) {
                AppUtil.showToast(Enroll.this,((PxException) result).getMessage(),false);
            }else {
                if (response != null) {
                    AppUtil.updateOloAccessToken(Enroll.this, response);

                    Map<String, String> customTokens = new HashMap<String, String>();
                    customTokens.put("X-Olo-ExternalToken", response);
                    // The token goes in a custom header on the logged-in URL. The webView field
                    // must already hold a WebView.
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), customTokens);
                }


                if (!isSignedIn) {
                    startActivity(new Intent(Enroll.this,
                            Welcome.class));
                } else {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        if (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                            DrawerActivity.currentPosition = -1;
                            AppUtil.navigateHomeScreen(Enroll.this);
                        } else {
                            startActivity(new Intent(Enroll.this,
                                    Home.class));
                        }
                    } else {
                        startActivity(new Intent(Enroll.this,
                                Balance.class));
                    }

                }
            }
        }

    }

    /**
     * Signs the new user in by SSO with the guest credentials, the card template code for the
     * current server and the account_read and user_read scopes. Failures are only logged, and the
     * queue continues either way.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private final GuestAuthenticationFields mGuestFields;
        private String mCardTemplateCode;

        public SSOLoginTask (GuestAuthenticationFields fields) {
            super();
            mGuestFields = fields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String serverKey = PreferenceManager.getDefaultSharedPreferences(Enroll.this)
                    .getString("server_key", getString(R.string.server_selection_default));
            String[] cardCodeArray = getResources().getStringArray(
                    R.array.card_template_code);
            String[] urlArray = getResources().getStringArray(
                    R.array.server_url);
            // Card template code chosen by server index, with no connection check before the
            // network call.
            if (serverKey.equals(urlArray[0])) {
                mCardTemplateCode = cardCodeArray[0];
            } else if (serverKey.equals(urlArray[1])) {
                mCardTemplateCode = cardCodeArray[1];
            } else if (serverKey.equals(urlArray[2])) {
                mCardTemplateCode = cardCodeArray[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            runQueue();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(Enroll.this, mCardTemplateCode, mGuestFields, getString(R.string.sso_client_id),
                        getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception ex) {
                Log.e(this.toString(),
                        "Exception thrown while trying to get SSO refresh token",
                        ex);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mTask = null;
            runQueue();
        }
    }

    /**
     * Cancels the running task and drops queued ones before leaving. The cancelled task's
     * onCancelled then finds the new, empty queue.
     */
    @Override
    public void onBackPressed() {

        if (mTask != null) {
            mTask.cancel(true);
        }
        mQ = new WorkQueue<>();
        super.onBackPressed();
    }


    /**
     * Resets the drawer's selected position and refills the preference-backed fields that onPause
     * cleared. Username visibility is applied again too.
     */
    @Override protected void onResume() {
        super.onResume();
        currentPosition = -1;
        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_FirstName") != null) {
            // etfirstName is the instance from setupUI. The other fields are looked up again
            // before they are filled.
            etfirstName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_FirstName").toString());
        }

        etlastName = (EditText) findViewById(R.id.lastName);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Lastname") != null) {
            etlastName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Lastname").toString());
        }

        etemail = (EditText) findViewById(R.id.email);

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Email") != null) {
            etemail.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Email").toString());
        }

        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);
        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Birthday") != null) {
            etdateofBirth.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Birthday").toString());
        }

        etuserName = (EditText) findViewById(R.id.username);

        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            etuserName.setVisibility(View.GONE);
        } else {
            etuserName.setVisibility(View.VISIBLE);
        }

        if (AppUtil.getStringToPrefs(getApplicationContext(), "user_Name") != null) {
            etuserName.setText(AppUtil.getStringToPrefs(getApplicationContext(), "user_Name").toString());
        }
    }

}
