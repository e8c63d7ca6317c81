/*
 * Drives an account-editing screen through a chain of server calls. The location client's fix, or
 * its absence, picks a nearby or store-group store lookup. Each store reply rebuilds the
 * favorite-store picker and requests the enrollment config, whose reply builds the custom-question
 * views and requests user information; that reply fills the form and requests account information
 * for the stored favorite store. Validation records field-to-message pairs in errorMap, which
 * displayError turns into red fields and label text. Flags such as isValueEdited,
 * isPasswordApiCalled, isSaveFromDialogClicked and isShowFingerPrintTab carry state from a save to
 * its reply, so the reply knows which pane and tab to show next. The AsyncTask classes run similar
 * lookups and saves directly through AppUtil.sPxAPI and coordinate through mTask and runQueue.
 */
package com.jalvivio.client.android.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import strings.AppStringKeys;
import constants.StringConstants;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import keys.StringTable;
import basket.BasketKeys;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import java.util.Arrays;
import android.content.res.AssetManager;
import android.text.TextUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import tables.TextTable;
import values.ValueTable;
import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.UserInformationJSON;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Spinner;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import dv.GeneralStringKeys;
import app.constants.AppConstantKeys;
import java.util.Calendar;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import android.view.ViewGroup;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import com.jalvivio.client.android.database.PxDatabase;
import nolabel.NoLabelStrings;
import prefs.PromptPrefStrings;
import tabs.TabModeStrings;
import yeslabel.YesLabelStrings;
import android.widget.ArrayAdapter;
import androidx.viewpager.widget.ViewPager;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.common.RetrieveUserInformation;
import java.io.IOException;


/**
 * Account editing screen shown inside the drawer shell. It is its own click listener, text watcher
 * and repository callback.
 * <p>
 * Edit-account screen with two tabs. One holds the account fields with Save and Delete, the other
 * a Security layout. Field sizes are computed at runtime, pickers are bottom-sheet wheels, and the
 * mobile number is formatted as it is typed.
 * <p>
 * Edit-account screen with a security section that has two tabs: change password, and a
 * fingerprint toggle stored in preferences.
 * <p>
 * Account-editing screen with two panes: the profile fields in llEditfields and the password pane
 * in securityLayout. It watches text changes to enable the save buttons. Every server reply
 * arrives through onRepoResponse and is routed by its tag string.
 * <p>
 * Edit-account screen that loads user and account data into the form, tracks whether anything
 * changed, and shows validation errors per field.
 * <p>
 * Profile edit screen with change-password and biometric tabs; it listens to its own fields
 * through afterTextChanged and clicks through onClick.
 * <p>
 * Account-editing screen. Its AsyncTasks load the enrollment config, user and account data, and
 * favorite-store lists. Each task's result is typed Object so a background exception can be
 * returned and reported on the UI thread.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

    /**
     * Search radius for nearby-store lookups, parsed in onCreate from a string resource. It is
     * static, so all instances share the last parsed value, and a non-numeric resource makes
     * Double.parseDouble throw while onCreate runs.
     */
    private static double maxDistance;
    /**
     * Upper bound on stores per lookup, parsed with Long.parseLong in onCreate and passed to
     * callNearby, callGetLocationsForStateProvince and nearbyLocations. SearchStoreByState uses a
     * separate integer resource instead.
     */
    private static Long maxLocations;
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";

    /**
     * Profile inputs. setupUI binds and sizes each one from leftRightSpace and topBottomSpace, and
     * filluserinfo binds most of them again by id before writing the loaded values into them.
     */
    private EditText etFirstName, etLastName, etAddressLine1, etAddressLine2, etCompanyName, etPhoneNumber,
            etFaxNumber, etMobileNumber, etEmailAddress, etZipCode, etCity;
    /**
     * Static, so it is shared across instances. initializeSecurityView binds it, and onResume,
     * checkingCheckBoxEnable, onActivityResult and the biometric callbacks read or set its checked
     * state.
     */
    public static CheckBox fingerprintCheckbox;
    private LinearLayout tablayout;
    private TextView btnSave;
    /**
     * Bound from the inflated dialog layouts each time showSaveAlertDialog or
     * showDeleteAccountAlertDialog runs. They stay null until the first dialog, which is why
     * setPrimaryFont null-checks them.
     */
    TextView cancel_btn, confirm_btn, cancel_del_btn, confirm_del_btn, oopsText, oopsdelText;
    TextView explanation_text, explanation_del_text;
    //Controls
    private EditText etcountry, etstate, etsalutation, etdateofbirth, etanniversaryDate, etfavoriteStore;

    /**
     * Container of the profile pane. Its visibility decides which save button onTextChanged
     * enables, and the save replies toggle it against securityLayout to show the requested pane.
     */
    LinearLayout llEditfields;
    CheckBox chkEmailOptin;

    /**
     * Alert view ids of entry-type custom questions, appended by setupCustomQuestionsUI for each
     * one it builds.
     */
    ArrayList<Integer> dynamicID = new ArrayList<>();
    /**
     * Alert TextViews of entry-type custom questions, collected in build order alongside
     * dynamicID.
     */
    ArrayList<TextView> dyed = new ArrayList<>();
    /**
     * Reassigned to a new map for every entry-type question built. After setupCustomQuestionsUI it
     * therefore holds at most one pair, from the last entry question, and only when that question
     * is required.
     */
    Map<String, HashMap<TextView, EditText>> map;
    /**
     * Account data parsed from the GetAccountInformation reply or returned by
     * RetrieveAccountInformation. fillaccountInfo and startGeofence read its favorite-store JSON
     * text.
     */
    AccountInformation accInfo;
    /**
     * First name as loaded by filluserinfo. EditAccountTask refreshes it from the field after a
     * save and stores it in preferences under userFirstName when it is not empty.
     */
    String strFirstName;
    String strMaxDistance, strMaxLocations;
    /**
     * Perk items in adapter order. makeAccountFields indexes this list by the checked positions of
     * listPerks, so it must keep the same order as the adapter built from it in
     * setupCustomQuestionsUI.
     */
    List<PerksItem> perksList = new ArrayList<>();
    PerksListViewAdapter listviewadapter;
    TextView tabEditAccountTextView;
    TextView tvEditTitle;
    /**
     * Sheet helper for favorite stores. setupFavoriteStoresUI creates a new one on every call, so
     * listeners from earlier calls are not carried over.
     */
    ListBottomSheet listFavStoreBottomSheet;
    /**
     * Wheel pickers for salutation, state, country and month, created once in setupUI.
     * bottomSheetFavDialog is created only in setupFavoriteStoresUI and stays null until a store
     * list arrives, which the favorite-store click handler checks.
     */
    BottomSheetDialog bottomSheetCountryDialog, bottomSheetStateDialog, bottomSheetFavDialog, bottomsalutationDialog, bottomsheetmonthdialog;
    ListView listPerks;
    /**
     * User data from the GetUserInformation reply or from RetrieveUserInformation. filluserinfo
     * copies it into the form, and the account reply reads its state for the state store lookup.
     */
    UserInformation userInfo;

    /**
     * Screen height in pixels from initializeActivityDefaults, which must run before the spacing
     * units are derived from it.
     */
    int height;
    private int width;
    /**
     * Horizontal spacing unit: 1.53 percent of the screen width, truncated. For example, a
     * 1080-pixel width gives (int) 16.524 = 16, so the common 3x side margin is 48 pixels.
     */
    int leftRightSpace;
    /**
     * Vertical spacing unit: 0.89 percent of the screen height, truncated. For example, 1920
     * pixels gives (int) 17.088 = 17, so a field height of 8 units is 136 pixels.
     */
    int topBottomSpace;
    /**
     * Created in onCreate with this activity as listener. It supplies the card number, access and
     * refresh tokens, sign-in state and the stored fingerprint record used throughout.
     */
    ApiService apiService;
    /**
     * Loaded from assets named by the primary_font and secondary_font resources. Each stays null
     * when its resource is empty or the asset cannot be opened, and displayError and
     * setupCustomQuestionsUI reload the secondary one.
     */
    Typeface primaryTypeface, secondaryTypeface;

    /**
     * Animated loader used instead of mProgressDialog when both newDesignEnabled and
     * isgifavailable are true. It is created once in setupUI and shown or dismissed by the tasks
     * and reply handlers.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    InputStream isStreamPrimary, isStreamSecondary;

    PreferencesManager preferencesManager;
    /**
     * Checked positions of listPerks. It is replaced by the list's own array on each item click.
     */
    SparseBooleanArray checked;

    //location
    private LocationManager locationManager;
    /**
     * Ids given to the alert TextView created for each custom question in setupCustomQuestionsUI.
     * Index i belongs to question i + 1, as with the other two id arrays.
     */
    private static final int[] CUSTOM_QUESTION_ALERT =
            {
                    R.id.Custom_Question_Alert_1,
                    R.id.Custom_Question_Alert_2,
                    R.id.Custom_Question_Alert_3,
                    R.id.Custom_Question_Alert_4,
                    R.id.Custom_Question_Alert_5,
                    R.id.Custom_Question_Alert_6
            };
    /**
     * Index i holds custom question i + 1.
     *
     * The array order sets each question's 1-based number, e.g. index 0 is checked as question "1"
     * in validateRequiredCustomFields.
     *
     * CUSTOM_QUESTION_IDS, CUSTOM_QUESTION_SPIN_LAY and CUSTOM_QUESTION_ALERT are indexed by the
     * same zero-based question number. They must keep the same length and order.
     */
    private static final int[] CUSTOM_QUESTION_IDS =
            {
                    R.id.Custom_Question_1,
                    R.id.Custom_Question_2,
                    R.id.Custom_Question_3,
                    R.id.Custom_Question_4,
                    R.id.Custom_Question_5,
                    R.id.Custom_Question_6
            };

    /**
     * Ids given to the RelativeLayout that wraps each selection-type custom question in
     * setupCustomQuestionsUI.
     */
    private static final int[] CUSTOM_QUESTION_SPIN_LAY =
            {
                    R.id.Custom_Spin_Lay_1,
                    R.id.Custom_Spin_Lay_2,
                    R.id.Custom_Spin_Lay_3,
                    R.id.Custom_Spin_Lay_4,
                    R.id.Custom_Spin_Lay_5,
                    R.id.Custom_Spin_Lay_6
            };

    // Map to hold values of Custom Questions:
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    /**
     * Set from the GetEnrollmentConfig reply or by CustomQuestionsTask. While it is null,
     * setupCustomQuestionsUI builds nothing and makeUserFields sends no custom-question answers.
     */
    private EnrollmentConfig enrollConfig = null;

    /**
     * Maps a field key to an error message key. It is filled by required-field checks and by
     * server field errors, and is cleared in saveData before each save.
     *
     * Keyed by field name ("phone" or "mobilePhone"), valued with the name of the error string
     * resource; validPhoneNumber adds to it and never clears it.
     */
    Map<String, String> errorMap = new HashMap<>();
    /**
     * One instance of each, shared by many fields in setupUI. Both clear a field's error look
     * through setViewBg; the touch listener also records the field in currrentViewId for
     * onTextChanged.
     */
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    /**
     * Volley-backed repository. Its replies return to onRepoResponse and its failures to
     * onRepoError on this activity, each tagged with the request's name.
     */
    CustomRepository customRepository;

    /**
     * Required entry-type custom questions, cleared and rebuilt whenever setupCustomQuestionsUI
     * runs with a config. The save handlers hide the alert of each answered one, and displayError
     * flags each empty one.
     */
    ArrayList<HelperClass> arrbtnlist=new ArrayList<>();

    /**
     * Wrapper layouts that carry the spoken labels set in setLableForFeilds. onCreate hides their
     * inner EditTexts from accessibility so screen readers read these instead.
     */
    RelativeLayout firstName_lay,lastName_lay,postalCode_lay,mobilePhone_lay,dateOfBirth_lay,email_lay,favoriteStore_lay;

    private RelativeLayout changePassContentLayout,conformPassLayout,fingerPrintContentLayout,newPassLayout;
    private TextView tvNewPassword,tvConformPassword;
    private EditText newPassword,conformPassword;
    private ImageView fingerPrintImageView;
    private TextView fingerPrintTextView;


    private TextView saveTextView,btnDelete;
    private LinearLayout fingerPrintTabLayout;
    /**
     * Pending AsyncTasks. runQueue starts the head only while mTask is null.
     */
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    /**
     * Task currently running. Each task's finish or cancel path sets it back to null before
     * calling runQueue, so the queue can move on.
     */
    private AsyncTask<?, ?, ?> mTask;

    /**
     * Question numbers of entry-type custom questions, parsed from the characters after the first
     * six of the field name.
     */
    ArrayList<Integer> errorMessage = new ArrayList<>();

    /**
     * The user's state, kept by filluserinfo only when favorite stores depend on state. When it is
     * set, the account reply triggers a store lookup for that state.
     */
    String stateProvince;

    /**
     * Request settings from setLocationSetting. setupUI calls setLocationSetting before
     * enableGoogleApiClient, so the request exists by the time a connection asks for updates.
     */
    private LocationRequest locationRequest;
    /**
     * Built and connected once in enableGoogleApiClient and disconnected in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Best fix so far. The update listener keeps a new fix only when its accuracy radius is
     * smaller, and updateMyLocation overwrites it with the last known location.
     */
    private Location lastLocation;
    /**
     * Number of digits a phone or mobile number must have. setTextWatcher replaces null with 14,
     * so validPhoneNumber must not run before it, or unboxing throws.
     *
     * When null, the phone-number check on save is skipped.
     */
    private Integer sPhone;
    /**
     * Passed to Geofencing. startGeofence sets it true when the location_geofence preference is
     * absent or "true"; no path in this class sets it back to false.
     */
    private Boolean checkSettings = false;
    /**
     * Formatting watchers currently attached to the phone and mobile fields. They are kept so
     * setTextWatcher can remove them before adding new ones, which avoids stacking two formatters
     * on a field.
     */
    private TextWatcher phoneNumberWatcher, mobileNumberWatcher;

    /**
     * Container that setupCustomQuestionsUI fills with one wrapper per custom question.
     * fillCustomQuestionsData walks its children to fill in the saved answers.
     */
    private LinearLayout custQuesLayout;
    /**
     * Stores offered as favorites. Several fill paths put a blank Store at index 0 as the empty
     * choice. makeAccountFields matches the picked name against this list to find the store code,
     * so a null list sends no favorite store.
     */
    private ArrayList<Store> storeLocations = null;
    /**
     * Progress dialog used when the animated loader is not. The save reply and error handlers
     * dismiss it and set it to null.
     */
    private ProgressDialog mProgressDialog;

    public boolean isGPSEnabled;
    /**
     * Store group code from AppUtil, read in onCreate and sent with every nearby lookup.
     */
    private String mLocationStoreGroupCode;

    /**
     * Read from the from-API preference in displayError. True shows the server's message alone;
     * false prefixes it with the field name.
     */
    boolean fromApi;
    /**
     * Wheel index of the last favorite picked from the full store sheet. Picks from the
     * state-based name sheet do not change it.
     */
    int favStorePos;
    AlertDialog saveSettingsDialog, deleteaccountDialog;

    public static final int MULTIPLE_PERMISSIONS = 10;

    int newValue;
    /**
     * Holds the last entry-type custom-question EditText created in setupCustomQuestionsUI.
     */
    private EditText editText;

    /**
     * Most recently created custom-question alert TextView, reassigned for every question built.
     */
    TextView alertText;

    /**
     * Trimmed required-field names, rebuilt by setupCustomQuestionsUI. onTextChanged disables Save
     * when the field being emptied is in this list.
     */
    List<String> editRequiredFieldsForValidation = null;

    /**
     * Birthday picked in the date sheet, as "MM-d" text such as "03-5". While it is null,
     * makeUserFields skips parsing and sends no birthday from it.
     */
    String curDate;
    /**
     * Fixed date text chosen by sendingDobtoserver from the month name in the birthday field.
     */
    String datetopass;
    String deviceId;
    /**
     * Mobile number as loaded. After a successful save the new number is stored in preferences
     * only when it differs from this value.
     */
    String prevMobileNumber;
    /**
     * Helpers handed to AppUtil under the keys optIn and mOptIn through getCheckBoxFields.
     */
    CheckBoxHelper mOptInHelper;
    CheckBoxHelper optInHelper;

    /**
     * Starts empty and holds the resource entry name of the view last touched through
     * MyTouchListener.
     *
     * Holds the resource entry name of the last touched view, or "" before any touch.
     */
    String currrentViewId = "";
    /**
     * Set when a password change is sent, so the shared save reply and error handlers take the
     * password path. Those handlers reset it.
     */
    boolean isPasswordApiCalled = false;
    /**
     * True once an edit is seen. Switching tabs while it is true opens showSaveAlertDialog instead
     * of switching. onTextChanged sets it from the latest change only, so emptying any watched
     * field clears it.
     */
    boolean isValueEdited = false;

    /**
     * Sentinel compared with a single-entry store-group array. A match cancels the store lookup
     * tasks.
     */
    private static final String NO_STORE_GROUP_CODE = "999";
    /**
     * Value of the is_design1_enabled resource. Together with isgifavailable it picks gifDialog
     * over mProgressDialog throughout.
     */
    boolean newDesignEnabled;
    BiometricHelper biometricHelper;

    /**
     * Fetched in onCreate only in design-one mode without the new feature. checkFingerPrintEnable
     * fetches it on demand otherwise.
     */
    KeyguardManager keyguardManager;
    /**
     * Set when the biometric tab was requested with unsaved password text. The password save
     * reply, or the dialog's cancel, then opens that tab and clears the flag.
     */
    boolean isShowFingerPrintTab=false;
    FingerprintManager fingerprintManager ;
    Cipher cipherNotInvalidated;

    /**
     * True when only the birth month is kept. The birthday field then opens the month wheel, and
     * sendingDobtoserver builds the date that is sent.
     */
    boolean isStoringDobServer;
    /**
     * Set by the confirm buttons of the save and delete dialogs. Save replies read it to switch
     * panes and then reset it.
     */
    boolean isSaveFromDialogClicked = false;

    /**
     * Opt-in states as loaded. The checkbox listeners in filluserinfo compare later changes with
     * them to decide whether the form was edited.
     */
    boolean isMobOptinEnabled = false,isEmailOptinEnabled = false;

    TextView tabSecurityTextView;
    CheckBox mOptIn;
    /**
     * Question label cut to 150 characters by setTextwithDots, used in the selection question's
     * hint.
     */
    String setEllipseLabel;

    /**
     * Security pane holding the change-password and biometric tabs. initializeSecurityView finds
     * its children inside it, so it must be bound first, as setupUI does.
     */
    LinearLayout securityLayout;
    private TextView tv_enable_finger;
    private TextView securityContentTextView;

    /**
     * Store group used by the last store-group lookup in updateMyLocation; empty until then.
     */
    String storeGroupCode = "";

    /**
     * On gaining focus, forces the soft keyboard for text fields and clears any error look through
     * setViewBg. Losing focus does nothing.
     */
    public class MyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof EditText) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                setViewBg(v);
            }
        }

    }

    /**
     * Records the touched view's resource entry name for onTextChanged and clears its error look.
     * Returning false lets the view handle the touch as usual.
     */
    public class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            currrentViewId = getResources().getResourceEntryName(v.getId());
            System.out.println("the curent view " + currrentViewId);
            setViewBg(v);
            return false;

        }
    }

    /**
     * Deduplicated, sorted store names with "" at index 0, built from state lookups. While it is
     * null, setupFavoriteStoresUI uses the full store sheet.
     */
    List<String> listFromSet;
    /**
     * Text parts used while displayError builds a field's message, and the optional-field list
     * text read in displayFields.
     */
    String strFinalValue, strfield, optFieldsString;
    
    private ImageView changePassImageView;
    private LinearLayout changePasswordTabLayout;
    private TextView changePassTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences wrapper. Its okpopup, yes_bottom and close_bottom values are set while
        // dialogs and sheets are open and cleared when they close.
        preferencesManager = new PreferencesManager(this);
        // Locks the inherited drawer closed; this screen navigates through homeButton instead.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mQ = new WorkQueue<>();
        mLocationStoreGroupCode=AppUtil.getLocationStoreGroupCode(this);

        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        // The static limits are parsed here; each throws NumberFormatException if its resource is
        // not numeric.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        customRepository = CustomRepository.getInstance(this);
        // Screen size must be known before the spacing units below and before the field sizing in
        // setupUI.
        initializeActivityDefaults();
        biometricHelper = BiometricHelper.getInstance(this);
        // Must exist before setupUI, which asks it for the sign-in state.
        apiService=new ApiService(getApplicationContext(),this);
        if ((isDesignOneEnabled) && !isnewFeatureEnabled) {
            keyguardManager = getSystemService(KeyguardManager.class);
        }
        // Restores the shared API object from saved state when the activity is recreated and the
        // state carries it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }

        // Same derivation as in initializeSecurityView. For example, 720 by 1280 pixels gives
        // (int) 11.016 = 11 and (int) 11.392 = 11.
        this.leftRightSpace = (int) (0.0153 * this.width);
        this.topBottomSpace = (int) (0.0089 * this.height);

        // A refresh extra shows a notice: the custom modal when sign-in refresh or design one is
        // enabled, otherwise a plain AlertDialog with one OK button.
        Intent intent=getIntent();
        if (intent != null) {
            String value= intent.getStringExtra(StringTable.getIntentExtraKey());
            if (value != null && value.equals(StringConstants.getRefreshValue())) {
                if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled) || isDesignOneEnabled) {
                    // Marks the popup as open in preferences; the OK handler clears the value
                    // again.
                    preferencesManager.setStringValue(AppStringKeys.getPopupKey(), AppStringKeys.getPopupValue());
                    CustomDialogModal.DialogType dialogtype = CustomDialogModal.DialogType.ALERTTITLE;
                    DialogClickListner listener = new DialogClickListner() {
                        @Override
                        public void onClick(int positionType, Dialog dialog, String button) {
                            if (positionType == R.id.okButton) {
                                dialog.dismiss();
                                preferencesManager.setStringValue("okpopup", "");
                            }
                        }
                    };
                    CustomDialogModal.newInstance(this, values.BasketKeys.getPopupTitle(),values.BasketKeys.getPopupMessage(),
                            values.BasketKeys.getPopupButton(), dialogtype, listener);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(values.BasketKeys.getDialogTitle());
                    builder.setMessage(values.BasketKeys.getDialogMessage());
                    DialogInterface.OnClickListener okButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton(AppStringKeys.getPositiveButtonText(), okButton);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

        // Order matters: setupUI binds the profile views, initializeSecurityView the security
        // views, checkFontStyle then sets typefaces on both sets, and setLableForFeilds reads them
        // all.
        setupUI();
        initializeSecurityView();

        checkFontStyle();

        setLableForFeilds();

        chkEmailOptin = findViewById(R.id.optIn);


        // Sets the email opt-in's spoken label once from its initial state; the two listeners
        // below keep it current.
        if (chkEmailOptin.isChecked()) {
            chkEmailOptin.setFocusable(true);
            chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, AppStringKeys.getEmailOptinLabel(), "", false);
        } else if (!chkEmailOptin.isChecked()) {
            chkEmailOptin.setFocusable(true);
            chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, values.BasketKeys.getEmailOptinLabelAlt(), "", false);
        }
        // The click and checked-change listeners both refresh the spoken label, so it stays right
        // whichever one fires.
        chkEmailOptin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (chkEmailOptin.isChecked()) {
                    chkEmailOptin.setFocusable(true);
                    chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, "Receive emails Selected. Double tap to deselect", "", false);


                }
                if (!chkEmailOptin.isChecked()) {
                    chkEmailOptin.setFocusable(true);
                    chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, "Double tap to Select Receive emails", "", false);
                }


            }
        });

        chkEmailOptin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (buttonView.isChecked()) {
                    if (chkEmailOptin.isChecked()) {
                        chkEmailOptin.setFocusable(true);
                        chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, "Receive emails Selected. Double tap to deselect", "", false);


                    }
                } else {
                    if (!chkEmailOptin.isChecked()) {
                        chkEmailOptin.setFocusable(true);
                        chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, "Double tap to Select Receive emails", "", false);
                    }

                }
            }
        });





        // Spoken labels for the home button and both pane tabs.
        AppUtil.setADALabelWithRoleAndHeading(homeButton, values.BasketKeys.getHomeNavigationPrefix() + getResources().getString(R.string.home_screen_navigation_ada), "", false);

        AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, AppStringKeys.getEditAccountTabLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, StringConstants.getSecurityTabLabel(), "", false);


        // Inner EditTexts are hidden from accessibility and their wrappers made readable, so
        // screen readers announce the wrapper labels built in setLableForFeilds.
        AppUtil.setNoAccessbility(etFirstName,etLastName,etZipCode,etdateofbirth,etfavoriteStore,newPassword,conformPassword);
        AppUtil.setAccessbility(firstName_lay,lastName_lay,postalCode_lay,mobilePhone_lay,dateOfBirth_lay,email_lay,favoriteStore_lay,newPassLayout,conformPassLayout);



    }

    private void setupUI() {

        // The location request and API client come first. The client's connection starts the store
        // lookup that begins the data-loading chain.
        setLocationSetting();
        enableGoogleApiClient();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringTable.layoutInflaterService());
        // Inflated without a parent and inserted at index 0 of the inherited frame.
        View view = inflater.inflate(R.layout.edit_account_activity_design1, null, false);
        String title=getIntent().getStringExtra(AppStringKeys.titleExtraKey());
        if(title!=null) {
            titleTextView.setText(title);
        }

        titleTextView.setTextColor(ContextCompat.getColor(EditAccountActivityDesign1.this, R.color.theme_one_color_navigation_bar_text));
        frameLayout.addView(view,0);
        btn_drawerIcon.setVisibility(View.GONE);
        // Month-only birthday mode is read before the birthday field is wired, since its click
        // handler depends on it.
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        homeButton.setVisibility(View.VISIBLE);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent_color)));
        }

        etsalutation = (EditText) findViewById(R.id.salutation);
        etsalutation.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etsalutationViewLayoutparams = (RelativeLayout.LayoutParams) etsalutation.getLayoutParams();
        // Each field below gets 3x side margins, a height of 8 vertical units and 2 units of top
        // and bottom padding. With units 16 and 17 that is 48-pixel side margins on 136-pixel
        // fields.
        etsalutationViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace * 3);
        etsalutation.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etsalutationViewLayoutparams.height=(topBottomSpace*8);
        etsalutation.setLayoutParams(etsalutationViewLayoutparams);

        etFirstName = findViewById(R.id.firstName);
        RelativeLayout.LayoutParams etFirstNameViewLayoutparams = (RelativeLayout.LayoutParams) etFirstName.getLayoutParams();
        etFirstNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace, leftRightSpace*3, topBottomSpace);
        etFirstName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etFirstNameViewLayoutparams.height=(topBottomSpace*8);
        etFirstName.setLayoutParams(etFirstNameViewLayoutparams);
        // This touch listener is replaced later in setupUI by one that only restores focusability,
        // since a view keeps a single touch listener.
        etFirstName.setOnTouchListener(myTouchListener);


        etLastName = (EditText) findViewById(R.id.lastName);
        RelativeLayout.LayoutParams etLastNameViewLayoutparams = (RelativeLayout.LayoutParams) etLastName.getLayoutParams();
        etLastNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etLastNameViewLayoutparams.height=(topBottomSpace*8);
        etLastName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etLastName.setLayoutParams(etLastNameViewLayoutparams);
        etLastName.setOnTouchListener(myTouchListener);
        etLastName.setOnFocusChangeListener(myFocusListener);

        etCompanyName = (EditText) findViewById(R.id.companyName);
        RelativeLayout.LayoutParams etCompanyNameViewLayoutparams = (RelativeLayout.LayoutParams) etCompanyName.getLayoutParams();
        etCompanyNameViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace * 3);
        etCompanyNameViewLayoutparams.height=(topBottomSpace*8);
        etCompanyName.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etCompanyName.setLayoutParams(etCompanyNameViewLayoutparams);
        etCompanyName.setOnFocusChangeListener(myFocusListener);

        etPhoneNumber = (EditText) findViewById(R.id.phone);
        RelativeLayout.LayoutParams etPhoneNumberViewLayoutparams = (RelativeLayout.LayoutParams) etPhoneNumber.getLayoutParams();
        etPhoneNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etPhoneNumberViewLayoutparams.height=(topBottomSpace*8);
        etPhoneNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etPhoneNumber.setLayoutParams(etPhoneNumberViewLayoutparams);
        etPhoneNumber.setOnTouchListener(myTouchListener);

        etMobileNumber = (EditText) findViewById(R.id.mobilePhone);
        RelativeLayout.LayoutParams etMobileNumberViewLayoutparams = (RelativeLayout.LayoutParams) etMobileNumber.getLayoutParams();
        etMobileNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etMobileNumberViewLayoutparams.height=(topBottomSpace*8);
        etMobileNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etMobileNumber.setLayoutParams(etMobileNumberViewLayoutparams);
        etMobileNumber.setOnTouchListener(myTouchListener);
        etMobileNumber.setOnFocusChangeListener(myFocusListener);

        etFaxNumber = (EditText) findViewById(R.id.fax);
        RelativeLayout.LayoutParams etFaxNumberViewLayoutparams = (RelativeLayout.LayoutParams) etFaxNumber.getLayoutParams();
        etFaxNumberViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etFaxNumberViewLayoutparams.height=(topBottomSpace*8);
        etFaxNumber.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etFaxNumber.setLayoutParams(etFaxNumberViewLayoutparams);
        etFaxNumber.setOnFocusChangeListener(myFocusListener);
        etFaxNumber.setOnTouchListener(myTouchListener);

        etEmailAddress = (EditText) findViewById(R.id.email);
        RelativeLayout.LayoutParams etEmailAddressViewLayoutparams = (RelativeLayout.LayoutParams) etEmailAddress.getLayoutParams();
        etEmailAddressViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etEmailAddressViewLayoutparams.height=(topBottomSpace*8);
        etEmailAddress.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etEmailAddress.setLayoutParams(etEmailAddressViewLayoutparams);
        etEmailAddress.setOnFocusChangeListener(myFocusListener);
        etEmailAddress.setOnTouchListener(myTouchListener);

        etdateofbirth = (EditText) findViewById(R.id.dateOfBirth);
        RelativeLayout.LayoutParams etdateofbirthViewLayoutparams = (RelativeLayout.LayoutParams) etdateofbirth.getLayoutParams();
        etdateofbirthViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etdateofbirthViewLayoutparams.height=(topBottomSpace*8);
        etdateofbirth.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etdateofbirth.setLayoutParams(etdateofbirthViewLayoutparams);
        etdateofbirth.setOnTouchListener(myTouchListener);

        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);
        RelativeLayout.LayoutParams etanniversaryDateViewLayoutparams = (RelativeLayout.LayoutParams) etanniversaryDate.getLayoutParams();
        etanniversaryDateViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etanniversaryDateViewLayoutparams.height=(topBottomSpace*8);
        etanniversaryDate.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etanniversaryDate.setLayoutParams(etanniversaryDateViewLayoutparams);
        etanniversaryDate.setOnTouchListener(myTouchListener);

        etAddressLine1 = (EditText) findViewById(R.id.address1);
        RelativeLayout.LayoutParams etAddressLine1ViewLayoutparams = (RelativeLayout.LayoutParams) etAddressLine1.getLayoutParams();
        etAddressLine1ViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etAddressLine1ViewLayoutparams.height=(topBottomSpace*8);
        etAddressLine1.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etAddressLine1.setLayoutParams(etAddressLine1ViewLayoutparams);
        etAddressLine1.setOnFocusChangeListener(myFocusListener);

        etAddressLine2 = (EditText) findViewById(R.id.address2);
        RelativeLayout.LayoutParams etAddressLine2ViewLayoutparams = (RelativeLayout.LayoutParams) etAddressLine2.getLayoutParams();
        etAddressLine2ViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etAddressLine2ViewLayoutparams.height=(topBottomSpace*8);
        etAddressLine2.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etAddressLine2.setLayoutParams(etAddressLine2ViewLayoutparams);
        etAddressLine2.setOnFocusChangeListener(myFocusListener);

        etCity = (EditText) findViewById(R.id.city);
        RelativeLayout.LayoutParams etCityViewLayoutparams = (RelativeLayout.LayoutParams) etCity.getLayoutParams();
        etCityViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etCityViewLayoutparams.height=(topBottomSpace*8);
        etCity.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etCity.setLayoutParams(etCityViewLayoutparams);
        etCity.setOnFocusChangeListener(myFocusListener);

        etZipCode = (EditText) findViewById(R.id.postalCode);
        etZipCode.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etZipCodeViewLayoutparams = (RelativeLayout.LayoutParams) etZipCode.getLayoutParams();
        etZipCodeViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etZipCodeViewLayoutparams.height=(topBottomSpace*8);
        etZipCode.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etZipCode.setLayoutParams(etZipCodeViewLayoutparams);
        etZipCode.setOnTouchListener(myTouchListener);

        etstate = (EditText) findViewById(R.id.stateProvince);
        etstate.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etstateViewLayoutparams = (RelativeLayout.LayoutParams) etstate.getLayoutParams();
        etstateViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, topBottomSpace);
        etstateViewLayoutparams.height=(topBottomSpace*8);
        etstate.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etstate.setLayoutParams(etstateViewLayoutparams);
        etstate.setOnFocusChangeListener(myFocusListener);

        etcountry = findViewById(R.id.country);
        RelativeLayout.LayoutParams etcountryViewLayoutparams = (RelativeLayout.LayoutParams) etcountry.getLayoutParams();
        // The country field has no bottom margin, unlike the fields above.
        etcountryViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace * 2, leftRightSpace*3, 0);
        etcountry.setOnFocusChangeListener(myFocusListener);
        etcountry.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etcountryViewLayoutparams.height=(topBottomSpace*8);
        etcountry.setLayoutParams(etcountryViewLayoutparams);
        etcountry.setOnFocusChangeListener(myFocusListener);

        etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
        RelativeLayout.LayoutParams etfavoriteStoreViewLayoutparams = (RelativeLayout.LayoutParams) etfavoriteStore.getLayoutParams();
        etfavoriteStoreViewLayoutparams.setMargins(leftRightSpace*3, topBottomSpace, leftRightSpace*3, topBottomSpace);
        etfavoriteStore.setOnFocusChangeListener(myFocusListener);

        etfavoriteStoreViewLayoutparams.height=(topBottomSpace*8);
        etfavoriteStore.setPadding(0,topBottomSpace*2,0,topBottomSpace*2);
        etfavoriteStore.setLayoutParams(etfavoriteStoreViewLayoutparams);

        btnSave = findViewById(R.id.btn_save);
        btnDelete = (TextView) findViewById(R.id.btn_deleteAccount);


        LinearLayout.LayoutParams btnSaveViewLayoutparams = (LinearLayout.LayoutParams) btnSave.getLayoutParams();

        // Wrap the email and mobile opt-in checkboxes for AppUtil's required and unique field
        // helpers.
        optInHelper = new CheckBoxHelper(this, R.id.optIn);
        mOptInHelper = new CheckBoxHelper(this, R.id.mOptIn);
        mOptIn = findViewById(R.id.mOptIn);

        tvEditTitle = findViewById(R.id.pageTitleTextView);

        // The sign-in state comes from apiService, so apiService must already exist, as onCreate
        // ensures.
        isSignedIn = apiService != null && apiService.isSignedIn();
        listPerks = findViewById(R.id.perks_lay);
        // Multiple choice lets makeAccountFields read every checked perk from
        // getCheckedItemPositions.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mOptIn.setVisibility(View.GONE);
        tabEditAccountTextView=findViewById(R.id.tabEditAccountTextView);
        tabSecurityTextView=findViewById(R.id.tabSecurityTextView);
        llEditfields=findViewById(R.id.llEditfields);
        securityLayout = findViewById(R.id.securityLayout);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);
        // Created once here and shown or dismissed later by tasks and reply handlers.
        gifDialog= AppUtil.showValidSelectionDialog(EditAccountActivityDesign1.this);

        firstName_lay=findViewById(R.id.firstName_lay);
        lastName_lay=(RelativeLayout)findViewById(R.id.lastName_lay);
        postalCode_lay=(RelativeLayout)findViewById(R.id.postalCode_lay);
        mobilePhone_lay=(RelativeLayout)findViewById(R.id.mobilePhone_lay);
        dateOfBirth_lay=(RelativeLayout)findViewById(R.id.dateOfBirth_lay);
        email_lay=(RelativeLayout)findViewById(R.id.email_lay);
        favoriteStore_lay=(RelativeLayout)findViewById(R.id.favoriteStore_lay);

        checked = new SparseBooleanArray();
        // Recolors the tapped row's label from the list's checked state. The loop only acts at the
        // tapped position, so other rows keep their colors.
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView perksTextView = view.findViewById(R.id.perkLabel);
                int size = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                for (int i = 0; i < size; i++) {
                    if ( i == position) {
                        if (checked.get(i) == true) {
                            perksTextView.setTextColor(getResources().
                                    getColor(R.color.perks_selected_item_text_color));

                        } else {
                            perksTextView.setTextColor(getResources().getColor(R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });
        // Checking the mobile opt-in first unchecks it and asks through a disclaimer. Yes checks
        // it and enables Save when validatefields finds no missing required field; No leaves it
        // unchecked and disables Save. Unchecking needs no confirmation and enables Save.
        mOptIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mOptIn.isChecked()) {
                    mOptIn.setChecked(false);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));

                    btnSave.setClickable(true);
                    btnSave.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);

                } else {
                    mOptIn.setChecked(false);
                    preferencesManager.setStringValue("yes_bottom","EditUserProfile");

                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this, getResources().getString(R.string.discalimer_dialog_title)
                            , getResources().getString(R.string.disclaimer_text)
                            , "Yes", "No", CustomDialogModal.DialogType.DISCALIMERALERT, new DialogClickListner() {
                                @Override
                                public void onClick(int id, Dialog dialog, String value) {
                                    if (id == R.id.confirm_yes_btn) {
                                        mOptIn.setChecked(true);
                                        if (!validatefields()) {
                                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                                            btnSave.setClickable(true);
                                            btnSave.setEnabled(true);
                                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                                        }

                                    } else if (id == R.id.confirm_no_btn) {
                                        mOptIn.setChecked(false);
                                        btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                                        btnSave.setClickable(false);
                                        btnSave.setEnabled(false);
                                        AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                                    }
                                    dialog.dismiss();
                                    preferencesManager.setStringValue("yes_bottom","");
                                }
                            });
                }

            }
        });

        // Shows the required, optional and immutable fields, then reorders the profile pane's
        // children by the edit_field_order resource.
        displayFields();
        int order = R.string.edit_field_order;
        int resourceId = R.id.llEditfields;
        AppUtil.neworder(EditAccountActivityDesign1.this, order, resourceId, getWrapperFields());
        custQuesLayout=findViewById(R.id.custom_questions_edit_layout);
        AppUtil.setADALabelWithRoleAndHeading(btnDelete,AppStringKeys.deleteLabelPrefix()+getResources().getString(R.string.deleteaccount_button), "", false);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountAlertDialog("Edit Account");
            }
        });
        // Save clears recorded errors, runs the phone length check only when sPhone is 8, hides
        // the alerts of answered custom questions, and then runs saveData, which validates
        // required fields before sending.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataClearErrorMsg();
                // sPhone is still null until filluserinfo runs, which skips the phone check.
                if (sPhone != null) {
                    if (sPhone == 8) {
                        if(!validPhoneNumber())
                        return;
                    }
                }
                for (HelperClass hc: arrbtnlist){
                    if(!hc.getCustomtext().getText().toString().isEmpty())
                    {
                        Log.e("Button",""+hc.getCustomValue());
                        hc.getAlerttext().setText("");
                        hc.getAlerttext().setVisibility(View.GONE);
                    }
                }
                saveData(false);
            }
        });

        // Each wheel list gets a blank first entry, so picking it clears the field.
        String[] saltuationstates=getResources().getStringArray(R.array.salutation_array);
        ArrayList<String> saltuationlist=new ArrayList<>(Arrays.asList(saltuationstates));
        saltuationlist.add(0,"");
        ListBottomSheet saltuationListBottomshet=new ListBottomSheet();
        bottomsalutationDialog = saltuationListBottomshet.createListBottomSheet(this, saltuationlist, StringTable.salutationSheetTitle());
        saltuationListBottomshet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etsalutation.setText(item);
            }
        });

        String[] states=getResources().getStringArray(R.array.stateProvince_array);
        ArrayList<String> statelist=new ArrayList<>(Arrays.asList(states));
        statelist.add(0,"");
        String[] months=getResources().getStringArray(R.array.months_array);
        ArrayList<String> monthslist=new ArrayList<>(Arrays.asList(months));
        monthslist.add(0,"");

        ListBottomSheet stateListBottomsheet=new ListBottomSheet();
        bottomSheetStateDialog = stateListBottomsheet.createListBottomSheet(this, statelist, StringTable.stateSheetTitle());
        // With state-based favorites on, picking a state fetches that state's stores; a blank pick
        // clears listFromSet and reruns the location-based lookup.
        stateListBottomsheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {
                if(getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){
                    if(item!=null &&  !item.equals("")){
                        customRepository
                                .callGetLocationsForStateProvince(maxLocations, item, null, true, null, false, false);
                    }
                    else{
                        listFromSet=null;
                        updateMyLocation();
                    }
                }

                etstate.setText(item);
            }
        });

        String[] country=getResources().getStringArray(R.array.country_array);
        ArrayList<String> countrylist=new ArrayList<>(Arrays.asList(country));
        countrylist.add(0,"");
        ListBottomSheet countryListBottomShet=new ListBottomSheet();
        bottomSheetCountryDialog = countryListBottomShet.createListBottomSheet(this, countrylist, tables.StringTable.countrySheetTitle());
        countryListBottomShet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etcountry.setText(item);
            }
        });

        // Month wheel used in month-only birthday mode.
        ListBottomSheet monthListBottomSheet=new ListBottomSheet();
        bottomsheetmonthdialog = monthListBottomSheet.createListBottomSheet(this, monthslist, BasketKeys.monthSheetTitle());
        monthListBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldIndex, int newIndex, String item) {

                etdateofbirth.setText(item);
            }
        });

        etsalutation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomsalutationDialog.show();
            }
        });

        // Adds the shared touch listener on the first click, so later touches on the state field
        // record it in currrentViewId.
        etstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etstate.setOnTouchListener(myTouchListener);
                bottomSheetStateDialog.show();
            }
        });

        etcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetCountryDialog.show();
            }
        });

        // Opens the month wheel in month-only mode and the full date sheet otherwise.
        etdateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isStoringDobServer){
                    bottomsheetmonthdialog.show();
                }
                else{
                    clickBottomSheetDate();
                }
            }
        });

        etanniversaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBottomSheetAnniversaryDate();
            }
        });

        // Resets the drawer's selected position before going home.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerActivity.currentPosition = -1;
                AppUtil.navigateHomeScreen(EditAccountActivityDesign1.this);
            }
        });

        // Caps mobile input at the number_of_digits_for_phone resource. setTextWatcher replaces
        // this filter when it runs.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.number_of_digits_for_phone))});
        // Formats the mobile number as "(xxx) xxx-xxxx" while it is typed.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = etMobileNumber.getText().toString();
                int numberLength = etMobileNumber.getText().length();

                if(!number.endsWith("-") && !number.endsWith(" ")){
                    // The first digit gets an opening parenthesis, for example "5" becomes "(5".
                    if(numberLength == 1){
                        if(!number.contains("(")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, "(");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 5){
                        if(!number.contains(")")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, ")");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 6){
                        StringBuilder builder = new StringBuilder(number);
                        builder.insert(number.length()-1, " ");
                        etMobileNumber.setText(builder.toString());
                        etMobileNumber.setSelection(etMobileNumber.getText().length());
                    }else if (numberLength == 10){
                        if(!number.contains("-")) {
                            if (!number.contains("(")) {
                                StringBuilder builder = new StringBuilder(number);
                                builder.insert(0, "(")
                                        .insert(4, ")")
                                        .insert(5, " ")
                                        .insert(9, "-");
                                String value = builder.toString();
                                etMobileNumber.setText(value);
                                etMobileNumber.setSelection(etMobileNumber.getText().length());
                            } else {
                                StringBuilder builder = new StringBuilder(number);
                                builder.insert(number.length() - 1, "-");
                                etMobileNumber.setText(builder.toString());
                                etMobileNumber.setSelection(etMobileNumber.getText().length());
                            }
                        }
                    }else if (numberLength == 15){
                        if(number.contains("-")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, "-");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }else if (numberLength == 18){
                        if(number.contains("-")) {
                            StringBuilder builder = new StringBuilder(number);
                            builder.insert(number.length() - 1, "-");
                            etMobileNumber.setText(builder.toString());
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                        }
                    }
                }
            }
        });

        // Each watcher below refreshes the spoken labels after any edit of its field.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        etZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        // A second watcher on the mobile field. Both run on every change, the formatter first
        // because it was added first.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        etdateofbirth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        etEmailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        etfavoriteStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });

        // Returning to the profile pane. With unsaved password text, the save dialog opens and
        // editpref records that the profile pane is the target. Otherwise both save buttons are
        // disabled, the enrollment config is fetched again to rebuild the custom questions, and
        // the profile pane is shown.
        tabEditAccountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (isValueEdited) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "editpref", true);
                    showSaveAlertDialog("Change Password");
                } else {
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                    btnSave.setEnabled(false);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    customRepository.callEnrollmentConfig(false);
                    llEditfields.setVisibility(View.VISIBLE);
                    securityLayout.setVisibility(View.GONE);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                    tabSecurityTextView.setClickable(true);
                    tabSecurityTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security ", "", false);


                }
            }
        });
        // Moving to the security pane. Unsaved profile edits open the save dialog. Otherwise this
        // activity's watcher is removed from the profile fields, so their changes no longer toggle
        // isValueEdited, and the security pane is shown with its own tab disabled.
        tabSecurityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                if (isValueEdited) {
                    showSaveAlertDialog("Edit Account");
                } else {
                    setTextWatcherToNull();
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    llEditfields.setVisibility(View.GONE);
                    securityLayout.setVisibility(View.VISIBLE);
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setClickable(false);
                    tabSecurityTextView.setEnabled(false);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);

                }

            }
        });


        // A view keeps one touch listener, so these replace myTouchListener on these fields. A
        // touch makes the field focusable again, which displayError turns off for fields in error.
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etFirstName.setFocusable(true);
                etFirstName.setFocusableInTouchMode(true);
                return false;
            }
        });

        etLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etLastName.setFocusable(true);
                etLastName.setFocusableInTouchMode(true);
                return false;
            }
        });
        etZipCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etZipCode.setFocusable(true);
                etZipCode.setFocusableInTouchMode(true);
                return false;
            }
        });
        etMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etMobileNumber.setFocusable(true);
                etMobileNumber.setFocusableInTouchMode(true);
                return false;
            }
        });
        etEmailAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etEmailAddress.setFocusable(true);
                etEmailAddress.setFocusableInTouchMode(true);
                return false;
            }
        });


        // When online and both location permissions are denied, the enrollment config is requested
        // right away. That starts the custom-question and user-data chain without waiting for a
        // store reply.
        if (AppUtil.isConnected(this)) {
            if (ContextCompat.checkSelfPermission(this, BasketKeys.permissionName()) == PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(this, StringTable.permissionName()) == PackageManager.PERMISSION_DENIED) {

                boolean isCountryList = false;
                customRepository.callEnrollmentConfig(isCountryList);
            }
        }


    }

	/**
	 * Loads each configured font only when its name is not empty and the asset opens. The stream
	 * is opened only to test that the asset exists and is closed by try-with-resources. Any
	 * failure is printed and leaves that typeface null and its views unchanged.
	 */
	private void checkFontStyle() {
		String primary = getResources().getString(R.string.primary_font);
		String secondary = getResources().getString(R.string.secondary_font);
		AssetManager assets = getResources().getAssets();

		if(!TextUtils.isEmpty(primary)){
			try (InputStream inputStream = assets.open(primary)) {
				if(inputStream!=null) {
					primaryTypeface=Typeface.createFromAsset(getAssets(),primary);
					setPrimaryFont();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(!TextUtils.isEmpty(secondary)){
			try (InputStream inputStream = assets.open(secondary)) {
				if(inputStream!=null) {
					secondaryTypeface=Typeface.createFromAsset(getAssets(),secondary);
					setSecondaryFont();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every view used here, apart from the dialog views, must already be bound before this runs.
	 */
	private void setPrimaryFont(){
		btnSave.setTypeface(primaryTypeface);
		titleTextView.setTypeface(primaryTypeface);
		saveTextView.setTypeface(primaryTypeface);
		if (oopsText != null) oopsText.setTypeface(primaryTypeface);
		if (confirm_btn != null) confirm_btn.setTypeface(primaryTypeface);
		if (cancel_btn != null) cancel_btn.setTypeface(primaryTypeface);
		tabEditAccountTextView.setTypeface(primaryTypeface);
		tabSecurityTextView.setTypeface(primaryTypeface);
	}

	/**
	 * Unlike setPrimaryFont, nothing here is null-checked, so every listed view must be bound
	 * already. onCreate therefore calls this after setupUI and initializeSecurityView.
	 */
	private void setSecondaryFont(){
		etsalutation.setTypeface(secondaryTypeface);
		etFirstName.setTypeface(secondaryTypeface);
		etLastName.setTypeface(secondaryTypeface);
		etCity.setTypeface(secondaryTypeface);
		etCompanyName.setTypeface(secondaryTypeface);
		etAddressLine1.setTypeface(secondaryTypeface);
		etAddressLine2.setTypeface(secondaryTypeface);
		etEmailAddress.setTypeface(secondaryTypeface);
		etFaxNumber.setTypeface(secondaryTypeface);
		etZipCode.setTypeface(secondaryTypeface);
		etPhoneNumber.setTypeface(secondaryTypeface);
		etMobileNumber.setTypeface(secondaryTypeface);
		etdateofbirth.setTypeface(secondaryTypeface);
		etanniversaryDate.setTypeface(secondaryTypeface);
		etstate.setTypeface(secondaryTypeface);
		etcountry.setTypeface(secondaryTypeface);
		etfavoriteStore.setTypeface(secondaryTypeface);
		tvEditTitle.setTypeface(secondaryTypeface);
		newPassword.setTypeface(secondaryTypeface);
		conformPassword.setTypeface(secondaryTypeface);
		changePassTextView.setTypeface(secondaryTypeface);
		fingerPrintTextView.setTypeface(secondaryTypeface);
		securityContentTextView.setTypeface(secondaryTypeface);
		tv_enable_finger.setTypeface(secondaryTypeface);
		securityContentTextView.setTypeface(secondaryTypeface);
		if (explanation_text != null) explanation_text.setTypeface(secondaryTypeface);
		tvConformPassword.setTypeface(secondaryTypeface);
		tvNewPassword.setTypeface(secondaryTypeface);
	}
	/**
	 * Builds and connects the Google API client used for location lookups.
	 */
	private void enableGoogleApiClient() {
		// Built only once; an existing client is left as it is. Connecting and failing both lead
		// to startLocationUpdates, which falls back to a store-group task without a connection. A
		// suspended connection reconnects.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle bundle) {
							startLocationUpdates();
						}

						@Override
						public void onConnectionSuspended(int i) {
							mGoogleApiClient.connect();
						}
					})
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {
							// With no connection, startLocationUpdates runs StoreInformationTask
							// instead.
							startLocationUpdates();
						}
					})
					.addApi(LocationServices.API)
					.build();
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Starts the location updates.
	 */
	private void startLocationUpdates() {
		// Both location permissions must be granted before updates are requested. Otherwise, or
		// without a connection, stores are loaded by StoreInformationTask.
		if (mGoogleApiClient.isConnected()) {
			if (ContextCompat.checkSelfPermission(this, ValueTable.getPrimaryLocationPermission()) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, TextTable.getSecondaryLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
				// The listener keeps the more accurate fix and removes itself after its first
				// callback, so it receives at most one update.
				LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
						locationRequest, new LocationListener() {
							@Override
							public void onLocationChanged(Location location) {
								if (lastLocation == null || location.getAccuracy() < lastLocation.getAccuracy()) {
									lastLocation = location;
								}
								LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
							}
						});
				// Runs at once rather than waiting for the listener, so the lookup uses the last
				// known location.
				updateMyLocation();
			} else {
				mTask = new StoreInformationTask().execute();
			}
		} else {
			mTask = new StoreInformationTask().execute();
		}
	}

	/**
	 * Update my location.
	 */
	private void updateMyLocation() {
		try {

			// getLastLocation can throw SecurityException without permission. It is caught and
			// printed, and no store lookup starts.
			lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			// A fix is treated as unusable when it is null or when its latitude or longitude is
			// within 0.1 of zero. Those cases look stores up by the configured store group instead
			// of by distance.
			if (lastLocation == null || Math.abs(lastLocation.getLatitude()) <= .1 || Math.abs(lastLocation.getLongitude()) <= .1) {

				// The group code is read again and kept in storeGroupCode before the store-group
				// request, whose reply arrives as getStoreByStoreTag.
				storeGroupCode = AppUtil.getLocationStoreGroupCode(EditAccountActivityDesign1.this);
				customRepository.callStoreByStoreGroup(storeGroupCode, true, false, keys.BasketKeys.getDefaultStoreType());
			} else {
                // Nearby request. Its reply is handled in onRepoResponse, which rebuilds the
                // picker and requests the config.
                customRepository.callNearby(lastLocation,maxDistance,maxLocations, mLocationStoreGroupCode, true,false);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Prepare the Location Request
	 */
	private void setLocationSetting() {
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(10 * 1000);        // 10 seconds, in milliseconds
		locationRequest.setFastestInterval(2 * 1000);  // 2 seconds, in milliseconds
	}

	private void displayFields() {
		// Required fields come from edit_required_fields. The optional list is split on the
		// configured delimiter and each part trimmed, so "a, b" gives [a, b].
		AppUtil.signUpDisplayFields(this, R.string.edit_required_fields, true);

		List<String> optFields = new ArrayList<String>();

		optFieldsString = getString(R.string.edit_optional_fields);
		String delim = TextTable.getListDelimiter();


		// An empty or blank resource yields no optional fields.
		if (optFieldsString.trim().length() > 0) {

			String[] split = optFieldsString.split(delim);

			if (split.length != 0) {
				for (int i = 0; i < split.length; i++) {
					optFields.add(split[i].trim());
				}
			}
		}

		// Month-only mode swaps the birthday hint when the birthday is listed as optional.
		if (optFields.contains(ValueTable.getDateOfBirthField()) && isStoringDobServer) {
			etdateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
		}

		AppUtil.signUpdisplayFields(this, optFields);


		String immutableFields = getString(R.string.immutable_fields);
		// Stays null when the immutable_fields resource is blank, and AppUtil then receives null.
		List<String> immutable = null;
		if (immutableFields.trim().length() > 0) {

			String[] split = immutableFields.split(delim);

			if (split.length != 0) {
				immutable = new ArrayList<String>();
				for (int i = 0; i < split.length; i++) {
					immutable.add(split[i].trim());
				}
			}
		}

		AppUtil.displayImmutableFields(this, immutable);
	}

	/**
	 * With a helper present, returns true only when a biometric is enrolled and permission is
	 * granted. Not being enrolled gives false before permission is checked.
	 */
	public boolean checkFingerPrintFeature() {
		if (biometricHelper != null 	&& !biometricHelper.isBiometricEnrolled(this)) {
			return false;
		} else if (!biometricHelper.isPermissionGranted(this))
			return false;
		else if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this))
			return true;
		else
			return false;
    }

	/**
	 * Builds the profile payload from the form's current values. Date text that does not parse is
	 * printed and sent as null. It also refreshes the email opt-in's spoken label as a side
	 * effect.
	 */
	private UserFields makeUserFields() {
		UserFields fields = new UserFields();
		// Rebinds mOptIn by id before reading its checked state.
		mOptIn = findViewById(R.id.mOptIn);
		if (chkEmailOptin.isChecked()) {
			fields.setOptIn(true);
			AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin,ValueTable.getOptInLabel(),"",false);
		} else {
			fields.setOptIn(false);
			AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin,constants.StringTable.getOptOutLabel(),"",false);
		}

		if (mOptIn.isChecked()) {
			fields.setmOptIn(true);

		} else {
			fields.setmOptIn(false);

		}
		// The birthday text from the sheet has no year, so dateSuffix is appended before it is
		// parsed with the server pattern.
		String datePattern = ValueTable.getDateFormatPattern();
		SimpleDateFormat serverDateFormat = new SimpleDateFormat(datePattern);
		String dateSuffix = keys.BasketKeys.getDateSuffix();
        // Concatenation turns a null curDate into the text "null", so dateWithSuffix is never empty here.
        // The curDate null check below is what actually skips parsing.
        String dateWithSuffix=curDate+dateSuffix ;
		Date dob =null;
		if(!TextUtils.isEmpty(dateWithSuffix))
		{
			if(curDate!=null)
			{
				try {
					dob = serverDateFormat.parse(dateWithSuffix);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

		java.sql.Date sqlDate=null;
		if(dob!=null) {
			sqlDate = new java.sql.Date(dob.getTime());
		}

		// Anniversary text is parsed with the server pattern; text that does not match it leaves
		// the anniversary null.
		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
		String anniversaryDate = AppUtil.getTextValue(this, R.id.anniversaryDate);
		Date parsedAnniversaryDate = null;
		java.sql.Date sqlAnnivDate = null;
		if (!TextUtils.isEmpty(anniversaryDate)) {
			try {
				parsedAnniversaryDate = dateFormat.parse(anniversaryDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (parsedAnniversaryDate != null)
			sqlAnnivDate = new java.sql.Date(parsedAnniversaryDate.getTime());

		fields.setSalutation(AppUtil.getEditTextValue(this, R.id.salutation));
		fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		// Phone, fax and mobile go through getPhoneValue rather than the plain text getter.
		fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		fields.setDateOfBirth(sqlDate);
		fields.setAnniversaryDate(sqlAnnivDate);
		fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		fields.setStateProvince(AppUtil.getEditTextValue(this, R.id.stateProvince));
		fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		fields.setCountry(AppUtil.getEditTextValue(this, R.id.country));

		// Month-only mode overwrites the birthday set above with the fixed date from
		// sendingDobtoserver. The other branch rebuilds and logs a date string, then sets the same
		// sqlDate again.
		if (isStoringDobServer) {
			sendingDobtoserver(fields);
		}
		else {
			if (sqlDate != null) {
				String trailingPart =(String) android.text.format.DateFormat.format(ValueTable.getTrailingDatePattern(), sqlDate);
				String date = (String) android.text.format.DateFormat.format(constants.StringTable.getLeadingDatePattern(), sqlDate)
						+ constants.StringTable.getDateSeparator() + trailingPart + dateSuffix;
				SimpleDateFormat format = new SimpleDateFormat(datePattern);
				Date curDate = null;
				try {
					curDate = format.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Object obj = new java.sql.Date(curDate.getTime());
				Log.e(TextTable.getLogTag(), obj + "");
				fields.setDateOfBirth(sqlDate);
			}
		}
		if (enrollConfig != null) {
			// The answer is kept from the previous question when a view is not a text field
			String text = "";
			// Six slots, matching CUSTOM_QUESTION_IDS. Missing views are skipped, and answers are
			// sent with 1-based question numbers.
			for (int i = 0; i < 6; i++) {
				View view = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (view != null) {
					if (view instanceof EditText) {
						text = AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]);
					}
					fields.setCustomQuestion(text, i + 1);
				}
			}
		}
		return fields;
	}

	/**
	 * Builds the account payload: the checked perks by list position, and the favorite store's
	 * code found by name.
	 */
	private AccountFields makeAccountFields() {
		AccountFields accountFields = new AccountFields();

		String value = "";
		int count = listPerks.getCount();

		// Positions index perksList, so the adapter must list perksList in the same order. A perk
		// code that is not numeric makes Long.parseLong throw.
		SparseBooleanArray checked = listPerks.getCheckedItemPositions();

		List<Perk> perksList1 = new ArrayList<>();
		for (int i = 0; i < count; i++) {

			if (checked.get(i)) {

				value = perksList.get(i).getCode() + " " + perksList.get(i).getLabel();
				Log.e("Selected Item", "" + value);

				Perk perk = new Perk();
				perk.setCode(Long.parseLong(perksList.get(i).getCode().trim().toString()));
				perk.setLabel(perksList.get(i).getLabel().trim().toString());
				perksList1.add(perk);

			}
			accountFields.setPerks(perksList1);

		}
		String sFavoriteStore= AppUtil.getTextValue(this, R.id.favoriteStore);
		String favoriteStoreId=null;
		// The first store whose name equals the field text, ignoring case, supplies the code. No
		// stores, empty text or no match sends null.
		if(!TextUtils.isEmpty(sFavoriteStore) && storeLocations != null){
			Iterator<Store> storeIterator=storeLocations.iterator();
			while (storeIterator.hasNext()){
				Store store=storeIterator.next();
				String name=store.getName();
				if(name!=null&&name.equalsIgnoreCase(sFavoriteStore)){
					favoriteStoreId=store.getCode(); //Store ID
					break;
				}
			}
		}
		accountFields.setFavoriteStore(favoriteStoreId);

		return accountFields;

	}



	/**
	 * No date fields are registered for the AppUtil field helpers, so an empty map is returned.
	 */
	private Map<String, DatePickerHelper> getDateFields() {

		Map<String, DatePickerHelper> dateFieldNames = new HashMap<String, DatePickerHelper>();

		return dateFieldNames;
	}

	/**
	 * Maps checkbox field names to their helpers, for the required and unique field helpers.
	 */
	private Map<String, CheckBoxHelper> getCheckBoxFields() {

		Map<String, CheckBoxHelper> chheckBOxFieldNames = new HashMap<String, CheckBoxHelper>();
		chheckBOxFieldNames.put("optIn", optInHelper);
		chheckBOxFieldNames.put("mOptIn", mOptInHelper);

		return chheckBOxFieldNames;
	}

	/**
	 * Names passed to AppUtil.neworder when the profile pane is reordered.
	 */
	private List<String> getWrapperFields() {

		List<String> wrapperFields = new ArrayList<String>();
		wrapperFields.add(constants.StringTable.getFirstWrapperField());
		wrapperFields.add(ValueTable.getSecondWrapperField());

		return wrapperFields;
	}

	/**
	 * Edit field names passed to AppUtil.uniqueFields.
	 */
	private List<String> getEditFields() {

		List<String> editTextfields = new ArrayList<String>();
		editTextfields.add(TextTable.getFirstEditField());
		editTextfields.add(TextTable.getSecondEditField());
		editTextfields.add(ValueTable.getThirdEditField());

		return editTextfields;
	}

	/**
	 * Field names that the required and unique checks treat as phone numbers.
	 */
	private List<String> getPhoneFields() {
		List<String> phoneField = new ArrayList<String>();
		phoneField.add("phone");
		phoneField.add("fax");
		phoneField.add("mobilePhone");
		return phoneField;
	}

	/**
	 * The perks list is the only list-view field given to the required check.
	 */
	private List<String> getListViewFields() {
		List<String> listViewField = new ArrayList<String>();
		listViewField.add("perks");
		return listViewField;
	}
    /**
     * Binds the security pane's views from securityLayout, wires the tabs and checkbox, sizes
     * everything from the spacing units, and opens the change-password tab. securityLayout must be
     * bound before this runs.
     */
    private void initializeSecurityView() {
        tablayout=securityLayout.findViewById(R.id.tablayout);
            changePasswordTabLayout = securityLayout.findViewById(R.id.changePasswordTabLayout);
            changePassImageView=securityLayout.findViewById(R.id.changePassImageView);
            changePassTextView=securityLayout.findViewById(R.id.changePassTextView);
            fingerPrintTabLayout = securityLayout.findViewById(R.id.fingerPrintTabLayout);
            fingerPrintImageView=securityLayout.findViewById(R.id.fingerPrintImageView);
            fingerPrintTextView=securityLayout.findViewById(R.id.fingerPrintTextView);
            securityContentTextView=securityLayout.findViewById(R.id.securityContentTextView);
            changePassContentLayout=securityLayout.findViewById(R.id.changePassContentLayout);
            newPassLayout=(RelativeLayout) securityLayout.findViewById(R.id.newPassLayout);
            newPassword = securityLayout.findViewById(R.id.newPassword);
            tvNewPassword=securityLayout.findViewById(R.id.tv_newPassword);
            conformPassLayout=(RelativeLayout) securityLayout.findViewById(R.id.conformPassLayout);
            conformPassword=(EditText) securityLayout.findViewById(R.id.conformPassword);
            tvConformPassword=(TextView) securityLayout.findViewById(R.id.tv_conformPassword);
            saveTextView=securityLayout.findViewById(R.id.saveTextView);
            tv_enable_finger=securityLayout.findViewById(R.id.tv_enable_finger);
            fingerPrintContentLayout=(RelativeLayout)securityLayout.findViewById(R.id.fingerPrintContentLayout);
            fingerprintCheckbox = securityLayout.findViewById(R.id.fingerprintCheckbox);
            // This activity's onClick handles the tab, save and label clicks registered here.
            changePasswordTabLayout.setOnClickListener(this);
            fingerPrintTabLayout.setOnClickListener(this);
            fingerprintCheckbox.setOnClickListener(this);
            tv_enable_finger.setOnClickListener(this);
            saveTextView.setOnClickListener(this);
        // Initial spoken labels for the checkbox and its text. 8 is the view-focused accessibility
        // event type and 1 means important for accessibility.
        if(fingerprintCheckbox.isChecked()) {
            fingerprintCheckbox.setFocusable(true);
            fingerprintCheckbox.sendAccessibilityEvent(8);
            fingerprintCheckbox.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,AppStringKeys.fingerprintSelectedLabel(),"",false);
            tv_enable_finger.setFocusable(true);
            tv_enable_finger.sendAccessibilityEvent(8);
            tv_enable_finger.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,AppStringKeys.fingerprintSelectedLabel(),"",false);

        }
        if(!fingerprintCheckbox.isChecked()){
            fingerprintCheckbox.setFocusable(true);
            fingerprintCheckbox.sendAccessibilityEvent(8);
            fingerprintCheckbox.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,StringTable.fingerprintNotSelectedLabel(),"",false);
            tv_enable_finger.setFocusable(true);
            tv_enable_finger.sendAccessibilityEvent(8);
            tv_enable_finger.setImportantForAccessibility(1);
            AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,StringTable.fingerprintNotSelectedLabel(),"",false);

        }
        // Replaces the activity listener set above, since a view has one click listener. After
        // updating the labels it runs checkingCheckBoxEnable itself.
        fingerprintCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fingerprintCheckbox.isChecked()) {
                    fingerprintCheckbox.setFocusable(true);
                    fingerprintCheckbox.sendAccessibilityEvent(8);
                    fingerprintCheckbox.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"enable Biometric Selected. Double tap to deselect","",false);
                    tv_enable_finger.setFocusable(true);
                    tv_enable_finger.sendAccessibilityEvent(8);
                    tv_enable_finger.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"enable Biometric Selected. Double tap to deselect","",false);

                }
                if(!fingerprintCheckbox.isChecked()){
                    fingerprintCheckbox.setFocusable(true);
                    fingerprintCheckbox.sendAccessibilityEvent(8);
                    fingerprintCheckbox.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"Double tap to Select enable Biometric","",false);
                    tv_enable_finger.setFocusable(true);
                    tv_enable_finger.sendAccessibilityEvent(8);
                    tv_enable_finger.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"Double tap to Select enable Biometric","",false);

                }
                checkingCheckBoxEnable();
            }
        });
        // Keeps the labels in step when the state is changed from code, such as by the setChecked
        // calls below and in onResume.
        fingerprintCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isChecked()){
                    if(fingerprintCheckbox.isChecked()) {
                        fingerprintCheckbox.setFocusable(true);
                        fingerprintCheckbox.sendAccessibilityEvent(8);
                        fingerprintCheckbox.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"enable Biometric Selected. Double tap to deselect","",false);
                        tv_enable_finger.setFocusable(true);
                        tv_enable_finger.sendAccessibilityEvent(8);
                        tv_enable_finger.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"enable Biometric Selected. Double tap to deselect","",false);

                    }
                }


                if(!compoundButton.isChecked()){
                    if(!fingerprintCheckbox.isChecked()){
                        fingerprintCheckbox.setFocusable(true);
                        fingerprintCheckbox.sendAccessibilityEvent(8);
                        fingerprintCheckbox.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(fingerprintCheckbox,"Double tap to Select enable Biometric","",false);
                        tv_enable_finger.setFocusable(true);
                        tv_enable_finger.sendAccessibilityEvent(8);
                        tv_enable_finger.setImportantForAccessibility(1);
                        AppUtil.setADALabelWithRoleAndHeading(tv_enable_finger,"Double tap to Select enable Biometric","",false);
                    }
                }

            }
        });

        // Recomputed the same way as in onCreate, giving the same values.
        leftRightSpace=(int)(width*0.0153);
        topBottomSpace=(int)(height*0.0089);

        // Opens on the change-password tab; the biometric tab opens only on request.
        switchTab(0);

        // Restores the saved biometric preference. The checked-change listener above updates the
        // labels when the state changes.
        if (AppUtil.getBoolToPrefs(getApplicationContext(),prefs.BasketKeys.fingerprintEnabledKey()))
            fingerprintCheckbox.setChecked(true);
        else
            fingerprintCheckbox.setChecked(false);


        // The biometric tab is shown only when hardware is available, in design-one mode without
        // the new feature.
        if(isDesignOneEnabled && !isnewFeatureEnabled){
            if(checkFingerPrintFeatureEnable()){
                fingerPrintTabLayout.setVisibility(View.VISIBLE);
            }else{
                fingerPrintTabLayout.setVisibility(View.GONE);
            }
        }



        // Margins and sizes below scale with the spacing units. For example, with units 16 and 17
        // the tab icons are 112 pixels wide and 119 high.
        LinearLayout.LayoutParams tablayoutParams = (LinearLayout.LayoutParams)tablayout.getLayoutParams();
        tablayoutParams.setMargins(0,6*topBottomSpace,0,0);
        tablayout.setLayoutParams(tablayoutParams);

        LinearLayout.LayoutParams fingerPrintImageViewParams = (LinearLayout.LayoutParams)fingerPrintImageView.getLayoutParams();
        fingerPrintImageViewParams.height=7*topBottomSpace;
        fingerPrintImageViewParams.width=7*leftRightSpace;
        fingerPrintImageView.setLayoutParams(fingerPrintImageViewParams);

        LinearLayout.LayoutParams changePassImageViewParams = (LinearLayout.LayoutParams)changePassImageView.getLayoutParams();
        changePassImageViewParams.height=7*topBottomSpace;
        changePassImageViewParams.width=7*leftRightSpace;
        changePassImageView.setLayoutParams(changePassImageViewParams);

        LinearLayout.LayoutParams securityContentTextViewParams = (LinearLayout.LayoutParams)securityContentTextView.getLayoutParams();
        securityContentTextViewParams.setMargins(4*leftRightSpace,6*topBottomSpace,4*leftRightSpace,0);
        securityContentTextView.setLayoutParams(securityContentTextViewParams);

        RelativeLayout.LayoutParams newPassLayoutParams = (RelativeLayout.LayoutParams)newPassLayout.getLayoutParams();
        newPassLayoutParams.setMargins(0,4*topBottomSpace,0,0);
        newPassLayout.setLayoutParams(newPassLayoutParams);

        LinearLayout.LayoutParams changePassContentLayoutparams = (LinearLayout.LayoutParams)changePassContentLayout.getLayoutParams();
        changePassContentLayoutparams.setMargins(4*leftRightSpace,0,4*leftRightSpace,0);
        changePassContentLayout.setLayoutParams(changePassContentLayoutparams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)conformPassLayout.getLayoutParams();
        layoutParams.setMargins(0,3*topBottomSpace,0,0);
        conformPassLayout.setLayoutParams(layoutParams);

        newPassword.setPadding(0,topBottomSpace,0,topBottomSpace);
        conformPassword.setPadding(0,topBottomSpace,7*leftRightSpace,topBottomSpace);

        LinearLayout.LayoutParams fingerPrintContentLayoutparam = (LinearLayout.LayoutParams)fingerPrintContentLayout.getLayoutParams();
        fingerPrintContentLayoutparam.setMargins(2*leftRightSpace,3*topBottomSpace,4*leftRightSpace,0);
        fingerPrintContentLayout.setLayoutParams(fingerPrintContentLayoutparam);
        fingerPrintContentLayout.setPadding(2*leftRightSpace,topBottomSpace,0,topBottomSpace);

        // Touching a password field makes it focusable and hides its error text.
        newPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                newPassword.setFocusable(true);
                newPassword.setFocusableInTouchMode(true);
                if(tvNewPassword.getVisibility()==View.VISIBLE){
                    tvNewPassword.setVisibility(View.GONE);
                }
                return false;
            }
        });

        conformPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                conformPassword.setFocusable(true);
                conformPassword.setFocusableInTouchMode(true);
                if(tvConformPassword.getVisibility()==View.VISIBLE)
                    tvConformPassword.setVisibility(View.GONE);
                return false;
            }
        });
        // Show-password toggles. Checked shows plain text, unchecked masks it, and the cursor
        // moves to the end after each switch.
        CheckBox checkBox1 = findViewById(R.id.checkBox1);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeked) {

                if (!ischeked) {
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                } else {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassword.setSelection(newPassword.length());
                }
            }
        });
        CheckBox checkBox2 = findViewById(R.id.checkBox2);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeked) {

                if (!ischeked) {
                    conformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());

                } else {
                   conformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    conformPassword.setSelection(conformPassword.length());
                }
            }
        });

        // Labels are refreshed after each password edit. This activity's own watcher is added
        // separately in setTextWatcher.
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
        conformPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });
    }
    /**
     * Handles the security pane's clicks: tab switches, saving the password, and the biometric
     * checkbox and its label. The label flips the box before running the same check.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.changePasswordTabLayout) {
            switchTab(0);
        } else if (id == R.id.fingerPrintTabLayout) {
            // Opening the biometric tab with unsaved password text asks to save first, and the tab
            // opens after the reply.
            AppUtil.saveBoolToPrefs(getApplicationContext(), prefs.BasketKeys.fingerprintTabPrefKey(), false);
            if (isValueEdited) {
                isShowFingerPrintTab = true;
                showSaveAlertDialog(StringTable.fingerprintTabName());
            } else {
                disableView();
                switchTab(1);
            }
        } else if(id == R.id.saveTextView){
            validateUserNamePasswordIsEmpty();
        }else if(id == R.id.fingerprintCheckbox){
            checkingCheckBoxEnable();
        }else if(id == R.id.tv_enable_finger){
            boolean isEnableChseckBox = fingerprintCheckbox.isChecked();
            if(isEnableChseckBox){
                fingerprintCheckbox.setChecked(false);

            }else{
                fingerprintCheckbox.setChecked(true);

            }
            checkingCheckBoxEnable();

        }
    }

    /**
     * Checks that both password fields are filled, showing each blank one's message. Any lookup
     * failure is printed and counts as invalid.
     */
    private boolean checkFieldRequired() {
        boolean valid = false;
        String[] fields = {StringTable.newPasswordFieldName(), prefs.BasketKeys.confirmPasswordFieldName() };
        String[] errors = {logging.StringTable.newPasswordErrorViewName(),AppStringKeys.confirmPasswordErrorViewName()};
        String[] errorMessages = {getResources().getString(R.string.change_new_password_required),
                getResources().getString(R.string.change_confirm_password_required),
        };
        try {

            valid = inputFieldRequiredValidation(this, fields, errors, errorMessages);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AppStringKeys.logTag(),  prefs.BasketKeys.validationErrorPrefix() + e);
        }

        return valid;
    }
    /**
     * Resolves each input and its error view by resource entry name, and shows the matching
     * message for every blank input without stopping at the first, so all blanks are flagged. The
     * three arrays are read at the same index and must be the same length. Any failure, such as an
     * unknown name, is rethrown wrapped in a new Exception.
     */
    public static boolean inputFieldRequiredValidation(Activity activity, String[] inputFields,
                                                       String[] errorViews, String[] errorMessages) throws Exception {
        boolean valid=true;
        try {
            for(int index=0;index<inputFields.length;index++) {
                EditText editText = activity.findViewById(
                        activity.getResources().getIdentifier(inputFields[index], StringTable.idResourceType(),
                                activity.getPackageName()));

                // Whitespace-only text counts as blank.
                if (editText.getText().toString().trim().length() == 0) {

                    TextView inputErrorTextView = activity.findViewById(
                            activity.getResources().getIdentifier(errorViews[index], StringTable.idResourceType(),
                                    activity.getPackageName()));
                    inputErrorTextView.setVisibility(View.VISIBLE);
                    inputErrorTextView.setText(errorMessages[index]);
                    valid = false;

                }
            }
            } catch (Exception e) {
            throw new Exception(e);
        }

        return valid;
    }
    /**
     * Returns the new password at index 0 and the confirmation at index 1.
     */
    protected String[] getPasswords() {
        EditText userText = newPassword;
        EditText passText=conformPassword;
        return new String[]{userText.getText().toString(), passText.getText().toString()};
    }
    /**
     * Checks the new password field. Fewer than 10 characters shows the too-short message:
     * "abc123" (6) fails and "abcdefghij" (10) passes.
     */
    private boolean validationUserName(){
        if (newPassword.getText().toString().length()<10) {
            tvNewPassword.setVisibility(View.VISIBLE);
            tvNewPassword.setText(getResources().getString(R.string.change_new_password_too_short));
            return false;
        }
        return true;
    }

    /**
     * Same 10-character minimum, applied to the confirmation field.
     */
    private boolean validationPassword(){
        if (conformPassword.getText().toString().length()<10) {
            tvConformPassword.setVisibility(View.VISIBLE);
            tvConformPassword.setText(getResources().getString(R.string.change_conform_password_too_short));
            return false;
        }
        return true;

    }
    /**
     * Password save path. Both fields must be filled, the new one must have at least 10
     * characters, and both must be equal. Only then are the full profile and account payloads sent
     * with the password, with isPasswordApiCalled set so the reply takes the password branch.
     */
    public void validateUserNamePasswordIsEmpty(){
        boolean iscompleteUserName=false;
        // true if there are no errors
        if (checkFieldRequired()) {
            String[] password = getPasswords();
            iscompleteUserName = validationUserName();
            if (iscompleteUserName) {
                    // Equality is exact and case-sensitive. A mismatch shows its message under the
                    // confirmation field.
                    if (password[0].equals(password[1])) {
                        makeUserFields();
                        makeAccountFields();
                        UserFields userFields = makeUserFields();
                        AccountFields accountFields = makeAccountFields();
                        userFields.setPassword(password[1]);
                        isPasswordApiCalled=true;
                        // The reply arrives in onRepoResponse as saveEditAccountApiCallback.
                        customRepository.saveEditAccountVolley(userFields, accountFields,makeUniqueFieldsList(), apiService.getCardNumber(),apiService.getAccessToken(),false);
                    } else {
                        throwPasswordError(getResources().getString(R.string.change_passwordMismatch),
                                "confirm_password_type");
                    }
                }
            }
            }

    /**
     * Routes a message to the confirmation or new-password error text by error type, compared
     * case-insensitively. Any other type shows nothing.
     */
    protected void throwPasswordError(String msg, String errorField) {

        if (errorField.equalsIgnoreCase(prefs.BasketKeys.confirmPasswordErrorType())) {

            tvConformPassword.setVisibility(View.VISIBLE);
            tvConformPassword.setText(msg);
        } else if (errorField.equalsIgnoreCase(AppStringKeys.newPasswordErrorType())) {
            tvNewPassword.setVisibility(View.VISIBLE);
            tvNewPassword.setText(msg);
        }
    }

    /**
     * Shared watcher for the fields that setTextWatcher registers. Text present: enables Save in
     * the visible pane (the password save only when both password fields have text) and marks the
     * form edited. Text emptied: disables the profile Save when the last touched field is
     * required, else disables the password save when both password fields are empty, and marks the
     * form unedited.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().length() > 0) {
            boolean editFieldsVisible = llEditfields.getVisibility() == View.VISIBLE;
            String reqRoleSaveOptional = app.keys.StringTable.saveEnabledLabel();
            if (editFieldsVisible) {
                btnSave.setEnabled(true);
                btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(btnSave, reqRoleSaveOptional, "", false);
            }
            if (securityLayout.getVisibility() == View.VISIBLE) {
                if (conformPassword.getText().length() > 0 && newPassword.getText().length() > 0) {
                    saveTextView.setEnabled(true);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, reqRoleSaveOptional, "", false);
                }
            }
            isValueEdited = true;
        } else {
            // This branch reads editRequiredFieldsForValidation; while the list is unset, no field
            // counts as required. currrentViewId names the field that has focus.
            boolean isRequiredField = editRequiredFieldsForValidation != null && editRequiredFieldsForValidation.contains(currrentViewId);
            String reqRole = AppStringKeys.saveDisabledLabel();
            if (isRequiredField) {
                btnSave.setEnabled(false);
                btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(btnSave, reqRole, "", false);
            } else if (conformPassword.getText().length() == 0 && newPassword.getText().length() == 0) {
                saveTextView.setEnabled(false);
                saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(saveTextView, reqRole, "", false);
            }
            isValueEdited = false;
        }
    }


    /**
     * Routes each successful repository reply by its tag. Most cases parse t's text as JSON, and
     * parse errors are printed with no other feedback.
     */
    @Override
    public <T> void onRepoResponse(T t, String tag) {
        Log.e("onRepoResponse Success", "tag__" + tag + t.toString());
        JSONObject object;
        switch (tag) {
            // Account reply: fills the favorite store and, when a state was kept, asks for that
            // state's stores.
            case "GetAccountInformation":
                try {
                    object = new JSONObject(t.toString());
                    accInfo = AccountInformationJSON.fromJSON(object);
                    mTask = null;
                    fillaccountInfo();
                    if (stateProvince != null) {
                        // Uses the state from userInfo, which the user reply set before this
                        // request was made.
                        customRepository.callGetLocationsForStateProvince(maxLocations, userInfo.getFields().getStateProvince(), null, true, null, false, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // User reply: fills the form, which also attaches the text watchers, then requests the
            // account information.
            case "GetUserInformation":
                JSONObject userObject;
                try {
                    userObject = new JSONObject(t.toString());
                    userInfo = UserInformationJSON.fromJSON(userObject);
                    filluserinfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The account request is sent once user information has been handled, even when
                // parsing or filling it failed.
                customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                break;
             // Save reply for both profile and password saves; isPasswordApiCalled tells them
             // apart.
             case "saveEditAccountApiCallback":
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                // Profile save. Success shows a confirmation; any other result is turned into the
                // matching exception and caught below, where it is printed.
                if (isPasswordApiCalled == false) {
                    isValueEdited = false;
                    try {
                        object = new JSONObject((t.toString()));
                        if (object.getString("result").equals("success")) {
                            preferencesManager.setStringValue("okpopup", "EditUserProfile");
                            CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "Changes saved", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                                @Override
                                public void onClick(int id, Dialog dialog, String labelText) {
                                    if (id==R.id.okButton){
                                        dialog.dismiss();
                                        HIdeKeyboard();
                                        preferencesManager.setStringValue("okpopup","");
                                    }
                                }
                            });

                            // Stores the mobile number in preferences when it changed since
                            // loading.
                            if (prevMobileNumber == null || !prevMobileNumber.equals(AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone))) {
                                AppUtil.saveStringToPrefs(EditAccountActivityDesign1.this, "mobile_number", AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone));
                            }
                            // Geofencing restarts only when the granted preference is true.
                            if (AppUtil.getBoolToPrefs(getApplicationContext(), "granted")) {
                                startGeofence();
                            }
                            // Confirmed from the leave-pane dialog, so the security pane the user
                            // was heading to is shown now.
                            if (isSaveFromDialogClicked) {
                                isSaveFromDialogClicked = false;
                                llEditfields.setVisibility(View.GONE);
                                securityLayout.setVisibility(View.VISIBLE);
                                btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                setTextWatcherToNull();
                                tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                                tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                                tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                                tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                                AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                                AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                            }
                            btnSave.setEnabled(false);
                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                        } else {
                            String result = JSONUtil.optString(object, "result");
                            // With no result key, the error text is wrapped into a PxException.
                            if (result == null) {
                                final String msg = JSONUtil.optString(object, "error");
                                throw new PxException(msg, object.toString());
                            } else if (result.equals("success") || result.equals("cardCreatedSuccess")) {
                                // Nothing further to handle for these results.
                            } else if (result.equals("uniquenessConflict")) {
                                // The first conflicting field name is carried in the uniqueness
                                // exception.
                                final JSONArray array = object.getJSONArray("conflictingFields");
                                throw new PxUniquenessException(array.getString(0));
                            } else if (result.equals("invalidInputs")) {
                                // Collects each field's messages from errorsByField, marks them as
                                // server errors through the fromapi preference, and shows them.
                                // For example {"user/email": ["x"]} becomes the errorMap entry
                                // email to x.
                                Map<String, List<String>> errors = new HashMap<>();
                                final JSONObject errorsByField = object.optJSONObject("errorsByField");
                                final JSONArray fieldNames = errorsByField.names();
                                for (int n = 0; n < fieldNames.length(); n++) {
                                    final String name = fieldNames.getString(n);
                                    final List<String> errorsThisField = new ArrayList<String>();
                                    errors.put(name, errorsThisField);
                                    final JSONArray errorsThisFieldJSON = errorsByField.getJSONArray(name);
                                    for (int m = 0; m < errorsThisFieldJSON.length(); m++) {
                                        errorsThisField.add(errorsThisFieldJSON.getString(m));
                                    }
                                }
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromapi", true);
                                displayFieldLevelError(errors);
                                throw new PxInvalidInputsException(errors);
                            } else {
                                throw new PxException(object.optString("responseMessage"), t.toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PxInvalidInputsException e) {
                        e.printStackTrace();
                    } catch (PxException e) {
                        e.printStackTrace();
                    } catch (PxUniquenessException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Password save. Clears the flags, restores the pane the dialog asked for,
                    // clears the password fields and shows the success alert.
                    isPasswordApiCalled = false;
                    isValueEdited = false;
                    if (isSaveFromDialogClicked) {
                        isSaveFromDialogClicked = false;

                        // editpref, set when the profile tab was tapped with pending password
                        // text, sends the user to the profile pane; otherwise the security pane
                        // stays.
                        if (AppUtil.getBoolToPrefs(getApplicationContext(), "editpref")) {
                            llEditfields.setVisibility(View.VISIBLE);
                            securityLayout.setVisibility(View.GONE);
                            btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                            tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                            tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                            tabSecurityTextView.setClickable(true);
                            tabSecurityTextView.setEnabled(true);
                            AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security", "", false);
                        } else {
                            llEditfields.setVisibility(View.GONE);
                            securityLayout.setVisibility(View.VISIBLE);
                            btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                            tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                            tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                            tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            tabSecurityTextView.setClickable(false);
                            tabSecurityTextView.setEnabled(false);
                            AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                        }
                    }

                    // The password save button is disabled until new text is typed.
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);

                    displaysuccessalert();
                    disableView();
                    // A biometric tab request held during the save is carried out now.
                    if (isShowFingerPrintTab) {
                        isShowFingerPrintTab = false;
                        disableView();
                        switchTab(1);
                    }
                }
                break;
            // Config reply. It keeps the config on success, builds the custom questions even on
            // failure, then asks for user information.
            case "GetEnrollmentConfig":
                try {
                    object = new JSONObject(t.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    // A non-success result leaves the previous enrollConfig in place.
                    if (object.getString("result").equals("success")) {
                        enrollConfig = EnrollmentConfigJSON.fromJSON(object.getJSONObject("config"));
                    }
                } catch (JSONException e) {
                    try {
                        throw new PxException(e.getMessage(), t == null ? null : t.toString());

                    } catch (PxException failure) {
                        failure.printStackTrace();
                    }
                }
                setupCustomQuestionsUI();
                customRepository.getUserInformationVolley(false, true);
                break;
           // Nearby stores. A non-empty list gets a blank Store at index 0 as the empty choice; an
           // empty list sets storeLocations to null, so no favorite sheet is built.
           case "getNearbyLocationsCallback":
                try {
                    JSONArray locations = null;
                    JSONObject responseObject = new JSONObject(t.toString());
                    locations = responseObject.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }

                    ArrayList<Store> content = new ArrayList<Store>();

                    for (int i = 0; locations != null && i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    if (content.size() > 0) {
                        this.storeLocations = content;
                        Store s = new Store();
                        this.storeLocations.add(0, s);
                    } else {
                        this.storeLocations = null;
                    }
                    setupFavoriteStoresUI();
                    // Next link in the load chain: the config reply then asks for user
                    // information.
                    customRepository.callEnrollmentConfig(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Store-group reply. Stores are sorted by name ignoring case and a blank Store is put
            // first, so even an empty reply yields a one-entry list.
            case "getStoreByStoreTag":
                try {
                    JSONArray locations = null;
                    JSONObject responseObject = new JSONObject(t.toString());
                    locations = responseObject.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }
                    ArrayList<Store> content = new ArrayList<Store>();
                    for (int i = 0; locations != null && i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    this.storeLocations = content;
                    Collections.sort(storeLocations, new Comparator<Store>() {
                        @Override
                        public int compare(Store store, Store store2) {
                            return store.getName().compareToIgnoreCase(store2.getName());
                        }
                    });
                    Store s = new Store();
                    this.storeLocations.add(0, s);
                    setupFavoriteStoresUI();
                    mTask = null;
                    // Lets any queued task start now that mTask is clear.
                    runQueue();
                    customRepository.callEnrollmentConfig(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Delete reply. On success it removes the device fingerprint record and stored
            // identities, then logs out; any other result does nothing.
            case "DeleteAccount":
                final FingerPrintAuthetication f;
                try {
                    object = new JSONObject(t.toString());
                    if (object.getString("result").equals("success")) {
                        f = apiService.getFingerprintAutheticate(EditAccountActivityDesign1.this);
                        if (f != null) {
                            apiService.deleteFingerprint(EditAccountActivityDesign1.this, f.getRefershToken());
                        }
                        AppUtil.sPxAPI.deleteFingerprint(EditAccountActivityDesign1.this, "");

                        AppUtil.sPxAPI.deleteAllIdenties(EditAccountActivityDesign1.this);
                        logoutMethod();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // State stores. storeLocations takes the new list, the favorite field is cleared, and
            // listFromSet becomes the unique names sorted with "" first; for example names B, A, B
            // give "", A, B.
            case "getLocationsForStateProvinceTag":
                try {
                    JSONArray locations;
                    object = new JSONObject((t.toString()));
                    locations = object.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }

                    ArrayList<Store> content = new ArrayList<Store>();
                    for (int i = 0; locations != null && i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    if (content instanceof List) {
                        this.storeLocations = content;
                    } else {
                        if (storeLocations != null) {
                            storeLocations.clear();
                        }
                    }
                    List<String> list = new ArrayList<String>();
                    etfavoriteStore.setText("");
                    if (storeLocations != null && storeLocations.size() > 0) {
                        for (int i = 0; i < storeLocations.size(); i++) {
                            list.add(storeLocations.get(i).getName());
                        }

                        // Remove duplicate store names before sorting
                        Set<String> hashSet = new HashSet<String>();
                        hashSet.addAll(list);

                        listFromSet = new ArrayList<String>(hashSet);
                        Collections.sort(listFromSet);
                        listFromSet.add(0, "");
                    }else{
                        listFromSet = new ArrayList<String>();
                        listFromSet.add(0, "");
                    }
                    // Rebuilds the picker, which uses listFromSet when state-based favorites are
                    // enabled.
                    setupFavoriteStoresUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }

    }
    /**
     * Handles repository failures by error-type string after dismissing the loader. Most types
     * parse the error body and show its message only when it has no error-code key. A failed
     * profile save instead maps error codes to uniqueness or field errors, like the success path
     * does.
     */
    @Override
    public <T> void onRepoError(T error, String type)
    {
        String toastMessage = AppStringKeys.errorPrefix() + type + error.toString();
        Log.e(BasketKeys.logTag(), toastMessage);

        // Dismisses whichever loader this configuration uses.
        if(newDesignEnabled && isgifavailable) {

            gifDialog.dismiss();

        }else{
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (type.equals(logging.StringTable.errorCodeOne()))
        {
                try {

                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(BasketKeys.errorCodeTwo()))
        {

                // A failed password save resets the flag and shows the body's message when it
                // carries no error code.
                if(isPasswordApiCalled){

                    isPasswordApiCalled = false;
                    try {
                        JSONObject errorObject = new JSONObject(error.toString());

                        String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                        if (customError == null)
                        {
                            String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                            AppUtil.showerroralertdialog(this, botErrorMessage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {

                    // A failed profile save: the body's error code decides the handling, and each
                    // thrown exception is caught and printed below.
                    try {
                        JSONObject errorObject = new JSONObject(error.toString());

                        String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());

                        // No error code: the message is wrapped in a PxException.
                        if (customError == null) {
                            String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());

                            throw new PxException(botErrorMessage, errorObject.toString());
                        }

                        if (customError.equals(labels.StringTable.successCodeOne()) || customError.equals(labels.StringTable.successCodeTwo())) {

                            // success codes need no further handling here

                        } else if (customError.equals(constants.StringTable.uniquenessCode())) {
                            // The first conflicting field name is carried in the uniqueness
                            // exception.
                            JSONArray errorArray = errorObject.getJSONArray(logging.StringTable.uniquenessKey());
                            throw new PxUniquenessException(errorArray.getString(0));
                        } else if (customError.equals(BasketKeys.invalidInputsCode())) {
                            // Field errors are gathered per key, marked as server errors and shown
                            // under their fields.
                            Map<String, List<String>> fieldErrorsMap = new HashMap<>();
                            JSONObject jsonObject = errorObject.optJSONObject(logging.StringTable.fieldErrorsKey());
                            JSONArray keys = jsonObject.names();
                            for (int i = 0; i < keys.length(); i++) {
                                String key = keys.getString(i);
                                List<String> errors = new ArrayList<>();
                                fieldErrorsMap.put(key, errors);
                                JSONArray jsonArray = jsonObject.getJSONArray(key);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    errors.add(jsonArray.getString(j));
                                }
                            }

                            AppUtil.saveBoolToPrefs(getApplicationContext(), BasketKeys.fieldErrorPrefKey(), true);
                            displayFieldLevelError(fieldErrorsMap);
                            throw new PxInvalidInputsException(fieldErrorsMap);
                        } else {
                            throw new PxException(errorObject.optString(logging.StringTable.detailKey()), error.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PxInvalidInputsException e) {
                        e.printStackTrace();
                    } catch (PxException e) {
                        e.printStackTrace();
                    } catch (PxUniquenessException e) {
                        e.printStackTrace();
                    }
                }

        }
        else if (type.equals(labels.StringTable.errorCodeThree()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(logging.StringTable.errorCodeFour()))
        {
                // A non-empty body is read as JSON for its message; a parse failure is printed and
                // nothing is shown. An empty body is shown as it is.
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(constants.StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }
        else if (type.equals(BasketKeys.errorCodeFive()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(labels.StringTable.errorCodeSix()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(labels.StringTable.errorCodeSeven()))
        {
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(constants.StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }
        else if (type.equals(constants.StringTable.errorCodeEight()))
        {
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(constants.StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }

    }

    /**
     * Shows the password success alert. Dismissing it re-adds this activity's watcher to the
     * profile fields when the profile pane is visible, reversing setTextWatcherToNull.
     */
    private void displaysuccessalert() {
        preferencesManager.setStringValue("okpopup", "EditUserProfile");

        String successMessage = getResources().getString(R.string.change_password_success_label);
        String oKLabel = "Ok" ;

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, successMessage, oKLabel, dialogType, new DialogClickListner() {
            @Override
            public void onClick(int id, Dialog confirmationDialog, String value) {
                if (id == R.id.okButton) {
                        confirmationDialog.dismiss();
                        preferencesManager.setStringValue("okpopup", "");
                        preferencesManager.setStringValue("okpopup","");
                        if(llEditfields.getVisibility()==View.VISIBLE){

                            setTextWatcherToEnable();

                        }
                }
            }});

    }

    /**
     * Hides the password error texts and empties both password fields.
     */
    private void disableView() {
        if(tvConformPassword.getVisibility()==View.VISIBLE){
            tvConformPassword.setVisibility(View.GONE);
        }

        if(tvNewPassword.getVisibility()==View.VISIBLE){
            tvNewPassword.setVisibility(View.GONE);
        }

        newPassword.setText("");
        conformPassword.setText("");

    }

    /**
     * Checked: when a stored fingerprint record belongs to another card, checkFingerPrintSwitch
     * updates it for this account; otherwise checkFingerPrintEnable runs with the fingerprint
     * source key. Unchecked: clears both stored flags and deletes the fingerprint record for the
     * current refresh token.
     */
    private void checkingCheckBoxEnable() {
        FingerPrintAuthetication fingerPrintAutheticate = apiService.getFingerprintAutheticate(this);

        if (fingerprintCheckbox.isChecked()) {
            String source = AppStringKeys.fingerprintSourceKey();

            if (fingerPrintAutheticate != null) {
                if (!fingerPrintAutheticate.getCardNum().equals(apiService.getCardNumber())) {
                    checkFingerPrintSwitch();
                } else {

                    checkFingerPrintEnable(source);
                }
            } else {

                checkFingerPrintEnable(source);
            }
        } else {


            AppUtil.saveBoolToPrefs(this, AppStringKeys.fingerprintPrefKey(), false);
            SharedPreferences shardedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            shardedPreference.edit().putBoolean(AppStringKeys.defaultFingerprintKey(), false).commit();
            apiService.deleteFingerprint(this, apiService.getRefreshToken());
        }
    }

    /**
     * In design-one mode without the new feature, syncs the checkbox with the stored fingerprint
     * record each time the screen returns. The box is checked only when a biometric is usable and
     * the record matches the current card; a mismatch also shows the switch-account text and
     * clears the enabled preference.
     */
    @Override
    protected void onResume() {

        if(isDesignOneEnabled) {
            if(!isnewFeatureEnabled) {
                FingerPrintAuthetication authetication = apiService.getFingerprintAutheticate(this);
                if (checkFingerPrintFeature()) {
                    if (authetication != null) {
                        if (!authetication.getCardNum().equals(apiService.getCardNumber())) {
                            fingerprintCheckbox.setChecked(false);
                            tv_enable_finger.setText(R.string.switch_account_text);
                            String switchingAccount = constants.StringTable.fingerprintEnabledPrefKey();
                            AppUtil.saveBoolToPrefs(this, switchingAccount, false);

                        } else {
                            fingerprintCheckbox.setChecked(true);
                            tv_enable_finger.setText(R.string.finger_print_enable_text);
                            String enabled = labels.StringTable.fingerprintEnabledKey();
                            AppUtil.saveBoolToPrefs(this, enabled, true);
                            String invideFingerEnabled = constants.StringTable.fingerprintEnabledPrefKey();
                            AppUtil.saveBoolToPrefs(this, invideFingerEnabled, true);
                        }
                    } else {

                        fingerprintCheckbox.setChecked(false);

                    }
                } else {
                    fingerprintCheckbox.setChecked(false);
                }
            }
        }

        super.onResume();
    }

    /**
     * No hardware or no permission hides the biometric tab. With no biometric enrolled, a dialog
     * offers to stay or open security settings, unless another dialog is showing, and the box ends
     * unchecked either way. With one enrolled, the record is updated with this refresh token and
     * device id.
     */
    public void checkFingerPrintSwitch() {
        if (biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this)) {
            if (!biometricHelper.isPermissionGranted(this)) {
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else {
                if (!biometricHelper.isBiometricEnrolled(this)) {

                    // Guards against stacking a second custom dialog; both buttons reset the flag.
                    if(!CustomDialogModal.isDialogShown)

                    {

                        preferencesManager.setStringValue(constants.StringTable.popupKey(), AppStringKeys.popupValue());

                        String message = getResources().getString(R.string.finger_add_atleast_one_finger);

                        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
                        DialogClickListner mListener=new DialogClickListner() {
                            @Override
                            public void onClick(int id, Dialog confirmationDialog, String value) {
                                if (id == R.id.confirm_yes_btn) {
                                        confirmationDialog.dismiss();
                                        CustomDialogModal.isDialogShown=false;
                                        fingerprintCheckbox.setChecked(false);
                                        preferencesManager.setStringValue("yes_bottom", "");
                                } else if (id == R.id.confirm_no_btn) {
                                        fingerprintCheckbox.setChecked(false);
                                        Intent intent=new Intent("android.settings.SECURITY_SETTINGS");
                                        intent.putExtra("fromActionIntent", true);
                                        startActivity(intent);
                                        confirmationDialog.dismiss();
                                        CustomDialogModal.isDialogShown=false;
                                        preferencesManager.setStringValue("yes_bottom", "");
                                }
                            }
                        };
                        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "", message,AppStringKeys.yesLabel(),logging.StringTable.noLabel(), dialogType, mListener);
                    }

                } else {
                    // Device id from Settings.Secure under the configured key.
                    deviceId = Settings.Secure.getString(getContentResolver(), logging.StringTable.secureIdKey());

                    apiService.updateFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);
                    tv_enable_finger.setText(R.string.finger_print_enable_text);
                    AppUtil.saveBoolToPrefs(this, BasketKeys.biometricPrefKey(), true);
                }
            }
        } else {

            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Month-only mode: the month name in the birthday field selects a fixed date string, which is
     * parsed as yyyy-MM-dd and sent. Text that matches no month name, including empty text, leaves
     * datetopass null and sends no birthday.
     */
    private void sendingDobtoserver(UserFields userFields) {
        String date = AppUtil.getTextValue(this, R.id.dateOfBirth);



        if ( date !=null) {
            // Reset so a value from an earlier call cannot carry over when nothing matches.
            datetopass = null;
            if (date.equals("January")) {


                datetopass = "1923-12-31";

            }

            if (date.equals("February")) {


                datetopass = "1924-01-31";

            }
            if (date.equals("March")) {

                datetopass = "1924-02-29";

            }
            if (date.equals("April")) {


                datetopass = "1924-03-31";
            }
            if (date.equals("May")) {


                datetopass = "1924-04-30";
            }

            if (date.equals("June")) {

                datetopass = "1924-05-31";


            }

            if (date.equals("July")) {

                datetopass = "1924-06-30";

            }
            if (date.equals("August")) {

                datetopass = "1924-07-31";

            }


            if (date.equals("September")) {

                datetopass = "1924-08-31";


            }
            if (date.equals("October")) {

                datetopass = "1924-09-30";
            }

            if (date.equals("November")) {

                datetopass = "1924-10-31";


            }
            if (date.equals("December")) {

                datetopass = "1924-11-30";


            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dateOfBirth = null;
            try {
                if (datetopass != null) {
                    dateOfBirth = format.parse(datetopass);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse also sends no birthday.
            userFields.setDateOfBirth(dateOfBirth != null ? new java.sql.Date(dateOfBirth.getTime()) : null);
        }else{
            userFields.setDateOfBirth(null);
        }


    }


    /**
     * Finds empty required fields, including required custom questions and an unselected
     * favorite-store spinner. Each one listed in edit_required_fields gets the required-field
     * error key, and all errors are shown. Returns true when anything is missing, so saveData
     * stops.
     */
    private boolean editvalidateRequiredFields() {



        AppUtil.saveBoolToPrefs(this, BasketKeys.requiredFlagPrefKey(),false);
        List<String> requiredFields = AppUtil.requiredFieldsolo(this, R.string.edit_required_fields,
                getDateFields(), getCheckBoxFields(), getPhoneFields(),getListViewFields());
        validateRequiredCustomFields(requiredFields);
        validateRequiredFavoriteStore(requiredFields);
         String size = requiredFields.size() + "";
        Log.e(BasketKeys.requiredLogTag(), size);



        // Only names found both in the result and in the split resource get an error entry.
        if (requiredFields.size() > 0) {

            String requiredField = getString(R.string.edit_required_fields);
            String[] mandatorylable = requiredField.split(BasketKeys.listSeparator());
            ArrayList<String> labelslist = new ArrayList<String>(Arrays.asList(mandatorylable));

            StringBuilder uLabels = new StringBuilder(getString(R.string.required_fields_text));
            for (String fLable : requiredFields) {
                for (String lLabel : labelslist) {
                    if (lLabel.equals(fLable)) {
                        String fieldLogTag = fLable + "";
                        Log.e(logging.StringTable.fieldLogTag(), fieldLogTag);

                        errorMap.put(fLable, constants.StringTable.requiredFieldError());

                    }


                }
                uLabels.append(logging.StringTable.messageSeparator()).append(fLable);
            }
            displayError();
            return true;
        }

        return false;
    }


    /**
     * Same check as editvalidateRequiredFields but without showing anything: it records errors and
     * returns true when a required field is empty. It is called only from the mobile opt-in
     * dialog, to decide whether Save can be enabled.
     */
    private boolean validatefields() {

        // Clears the from-API flag so later messages name their field.
        AppUtil.saveBoolToPrefs(this, "fromapi",false);
        List<String>  requiredFields = AppUtil.requiredFieldsolo(this, R.string.edit_required_fields,
                getDateFields(), getCheckBoxFields(), getPhoneFields(),getListViewFields());
        validateRequiredCustomFields(requiredFields);
        validateRequiredFavoriteStore(requiredFields);
        Log.e("Size",requiredFields.size()+"");


        if (requiredFields.size() > 0) {

            String requiredField = getString(R.string.edit_required_fields);
            String[] mandatorylable = requiredField.split(",");
            ArrayList<String> labelslist = new ArrayList<String>(Arrays.asList(mandatorylable));

            StringBuilder uLabels = new StringBuilder(getString(R.string.required_fields_text));
            for (String fLable : requiredFields) {
                for (String lLabel : labelslist) {
                    if (lLabel.equals(fLable)) {
                        String fieldLogTag = fLable+"";
                        Log.e("fieldvalue", fieldLogTag);

                        errorMap.put(fLable, "olo_required_field");

                    }



                }
                uLabels.append("\n").append(fLable);
            }
            return true;
        }

        return false;
    }



    /**
     * Appends a label for each custom question that is required, present and unanswered. An
     * EditText counts as answered when not blank, and a Spinner when its selection is past the
     * placeholder at 0. For example, a required empty question at index 2 adds the label with 3.
     */
    private void validateRequiredCustomFields(List<String> requiredFields) {
        String requiredLabel = getString(R.string.edit_required_fields);
        if (requiredLabel.trim().length() > 0)
        {
            String[] mandatoryFields = requiredLabel.split(logging.StringTable.fieldSeparator());
            ArrayList<String> mandatoryLabels = new ArrayList<>();
            for (String sField : mandatoryFields)
            {
                mandatoryLabels.add(sField.trim());
            }
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++)
            {
                View questionView = findViewById(CUSTOM_QUESTION_IDS[i]);
                if(questionView != null)
                {
                    String key = constants.StringTable.customQuestionPrefix() + (i + 1);
                    boolean addField = false;

                    // A view that is neither EditText nor Spinner counts as unanswered.
                    if (questionView instanceof EditText)
                    {
                        addField = !(AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) == null ||
                                AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals(""));
                    }
                    else if (questionView instanceof Spinner)
                    {
                        int selItem = ((Spinner) questionView).getSelectedItemPosition();
                        addField = !(selItem == -1 || selItem == 0);
                    }

                    if (mandatoryLabels.contains(key) && !addField)
                    {
                        requiredFields.add( BasketKeys.customQuestionLabel() + (i + 1) );
                    }
                }
            }
        }
    }

    /**
     * Applies only when a visible favorite_store Spinner exists. No selection (-1) is always
     * reported, and the placeholder at 0 only when favoriteStore is required.
     */
    private void validateRequiredFavoriteStore(List<String> requiredFields) {
        String requiredLabel = getString(R.string.edit_required_fields);
        if (requiredLabel.trim().length() > 0)
        {
            String[] mandatoryFields = requiredLabel.split(",");
            ArrayList<String> mandatoryLabels = new ArrayList<>();
            for (String sField : mandatoryFields)
            {
                mandatoryLabels.add(sField.trim());
            }

            View favoriteStore = findViewById(R.id.favorite_store);
            if(favoriteStore != null && favoriteStore.getVisibility() == View.VISIBLE)
            {
                if (favoriteStore instanceof Spinner  )
                {
                    int selItem = ((Spinner) favoriteStore).getSelectedItemPosition();
                    if (selItem == -1 || (selItem == 0 && mandatoryLabels.contains("favoriteStore")))
                    {
                        requiredFields.add( getString(R.string.favorite_store));
                    }
                }
            }
        }
    }


    /**
     * Validates required fields and stops if any are missing; otherwise clears the recorded errors
     * and sends the profile and account payloads. The reply comes back as
     * saveEditAccountApiCallback.
     */
    private void saveData(boolean isFavoriteStore) {

        if (editvalidateRequiredFields()) {

            return;
        }

        // Entries from the last attempt are cleared so stale messages are not kept.
        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String key = entry.getKey();
                Resources res = getResources();
                int id = res.getIdentifier(AppStringKeys.fieldIdPrefix() + key, labels.StringTable.resourceTypeId(), getPackageName());
                findViewById(getResources().getIdentifier(key, labels.StringTable.resourceTypeId(), getPackageName()));
                TextView textInputLayout = findViewById(id);


            }
            errorMap.clear();
        }

        UserFields userFields = makeUserFields();
        AccountFields accountFields = makeAccountFields();

        customRepository.saveEditAccountVolley(userFields,accountFields, makeUniqueFieldsList(), apiService.getCardNumber(), apiService.getAccessToken(), false);

    }

    /**
     * Copies server field errors into errorMap, keyed by the second '/'-separated part of the key,
     * so each key must contain a '/'. For example "user/email" gives "email". Username and
     * password errors map to fixed message names; for other fields the last message in the list
     * wins. Then shows them.
     */
    private void displayFieldLevelError(Map<String, List<String>> map) {
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String keys[] = entry.getKey().split("/");
            String errorKey = keys[1];
            for (String errorValue : entry.getValue()) {
                if (errorKey.equalsIgnoreCase("username")) {
                    errorMap.put(errorKey, "user_name_too_short");
                } else if (errorKey.equalsIgnoreCase("password")) {
                    errorMap.put(errorKey, "password_too_short");
                }else {
                    errorMap.put(errorKey, errorValue);
                }
            }

        }
        displayError();
    }
    /**
     * Location permissions checked in setupFavoriteStoresUI.
     */
    String[] permissions = {ActivityKeys.fineLocationPermission(), MiscKeys.coarseLocationPermission()};

  /**
   * Shows each errorMap entry. Rewards lists and non-EditText fields get an alert; entries whose
   * label view is not a TextView are skipped; text fields get the error background, a visible
   * label with the message, and stop being focusable until touched. Then every empty required
   * custom question gets its alert and error background.
   */
  private  void displayError() {
        if(errorMap.size()> 0) {
            Iterator<Map.Entry<String, String>> iterator = errorMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                String fieldName = item.getKey();
                String validationRule = item.getValue();

                // Label and field views are found by building resource names from the field name.
                int labelId = getResources().getIdentifier(MiscStringKeys.labelViewIdPrefix() + fieldName, GeneralStringKeys.idResourceType(), getPackageName());

                int fieldId = getResources().getIdentifier(fieldName, GeneralStringKeys.idResourceType(), getPackageName());
                View fieldViewtest = findViewById(labelId);
                View fieldView = findViewById(fieldId);
                if (fieldView instanceof RewardsListView) {
                    // List errors look up a string named field name plus separator plus rule, and
                    // an unknown name falls back to uniqueness_other.
                    int errorId= getResources().getIdentifier(fieldName + MiscStringKeys.errorResourceSeparator() + validationRule, AppConstantKeys.stringResourceType(), getPackageName());
                    if (errorId == 0) {
                        errorId = R.string.uniqueness_other;
                    }
                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getString(errorId));
                    continue;
                }
                // Skip fields whose label is not a TextView

                if (!(fieldViewtest instanceof TextView)) {
                    continue;
                }

                // The rule is itself a string resource name; an unknown one falls back to
                // uniqueness_other.
                int errorId = getResources().getIdentifier(validationRule,AppConstantKeys.stringResourceType(), getPackageName());

                if (errorId == 0) {
                    errorId = R.string.uniqueness_other;
                }

                if (!(fieldView instanceof EditText)) {


                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getString(errorId));

                    continue;
                }

                EditText etField = findViewById(fieldId);
                TextView labelField = findViewById(labelId);
                String strFontFamily = getResources().getString(R.string.secondary_font);
                AssetManager assets = getResources().getAssets();
                if(!TextUtils.isEmpty(strFontFamily)) {
                    try (InputStream fontStream = assets.open(strFontFamily)) {
                        if (fontStream != null) {
                            secondaryTypeface = Typeface.createFromAsset(getAssets(), strFontFamily);
                            labelField.setTypeface(secondaryTypeface);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if ((etField != null) && (labelField != null)) {
                    etField.setBackgroundResource(R.drawable.input_field_error_bg_design1);

                    labelField.setVisibility(View.VISIBLE);
                    // Fields that carry the touch listeners from setupUI become focusable again
                    // when touched.
                    etField.setFocusableInTouchMode(false);
                    etField.setFocusable(false);
                    // Capitalizes only the first letter and lowercases the rest, so "postalCode"
                    // becomes "Postalcode".
                    String CustomerField = fieldName.substring(0, 1).toUpperCase() +fieldName.substring(1).toLowerCase();

                    // Server errors show the message alone; local ones are prefixed with the field
                    // name.
                    fromApi =  AppUtil.getBoolToPrefs(getApplicationContext(),MiscStringKeys.fromApiPrefKey());
                    if (fromApi) {
                        strfield = getString(errorId);
                    } else {
                        strfield = CustomerField+MiscStringKeys.fieldErrorSeparator() + getString(errorId);
                    }
                    String equallingStrings = getString(errorId).toLowerCase();
                    String lowerCustomerField = CustomerField.toLowerCase();
                    // When the message already names the field it is used as it is, except that
                    // field names containing the confirm marker get a fixed message. The
                    // anniversary and password fields also have fixed messages.
                    if (equallingStrings.contains(lowerCustomerField)) {
                        if (lowerCustomerField.contains(GeneralStringKeys.confirmFieldMarker())) {
                            strFinalValue =AppConstantKeys.invalidEmailMessage();
                        } else {
                            strFinalValue = getString(errorId);
                        }
                    } else if(lowerCustomerField.equalsIgnoreCase(ActivityKeys.anniversaryDateField())){
                        strFinalValue = getResources().getString(R.string.invalid_anniversary);

                    } else if(lowerCustomerField.equals(MiscStringKeys.passwordFieldName())) {
                        strFinalValue = GeneralStringKeys.valuesMismatchMessage();
                    }

                    else {
                        strFinalValue = strfield;
                    }
                    labelField.setText(strFinalValue);
                }
                if(fieldView instanceof EditText) {
                    EditText edittext = findViewById(fieldId);
                    edittext.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    edittext.setTypeface(secondaryTypeface);
                }


            }


        }
        // Required custom questions that are still empty get the error look. Touching one restores
        // the normal look and hides its alert.
        for(final HelperClass helper : arrbtnlist){
            if(helper.getCustomtext().getText().toString().isEmpty()){
                helper.getAlerttext().setVisibility(View.VISIBLE);
                helper.getAlerttext().setText(helper.getCustomValue()+ AppConstantKeys.requiredFieldSuffix());
                helper.getCustomtext().setBackgroundResource(R.drawable.input_field_error_bg_design1);

                helper.getCustomtext().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        helper.getCustomtext().setBackgroundResource(R.drawable.register_input_field_bg_design1);
                        helper.getAlerttext().setVisibility(View.GONE);
                        return false;
                    }
                });


            }
        }

        // Hides the keyboard so the error labels are visible.
        hideKeyboard();
    }

    /**
     * Reads the display size in pixels into width and height for the spacing units.
     */
    private void initializeActivityDefaults() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Field names the server must treat as unique, from edit_unique_fields, resolved with the same
     * field helpers as the required check.
     */
    private List<String> makeUniqueFieldsList() {
        return AppUtil.uniqueFields(this, R.string.edit_unique_fields, getDateFields(), getCheckBoxFields(), getEditFields(), getPhoneFields(), true);
    }

    /**
     * Unlike hideKeyboard, this works without a focused view by using a new View's token, and it
     * clears focus afterwards.
     */
    private void HIdeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(GeneralStringKeys.editAccountInputMethodService());
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        currentFocus.clearFocus();
    }

    /**
     * Starts geofencing only when the account's favorite-store JSON has a code equal to an item of
     * the favorite_store spinner, searched from position 0.
     */
    public void startGeofence() {
        if (accInfo != null) {
            int position = 0;
            Boolean shouldStartGeofence = false;
            if (accInfo.getFields().getFavoriteStore() != null) {
                // Pull the store code out of the favorite store JSON text
                String storeCode = accInfo.getFields().getFavoriteStore();
                Spinner spinner = findViewById(R.id.favorite_store);
                try {
                    String trimmedCode = new JSONObject(storeCode).optString("code");
                    for (; position < spinner.getCount(); position++) {
                        if (spinner.getItemAtPosition(position).equals(trimmedCode)) {
                            shouldStartGeofence = true;
                            break;
                        }
                    }
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                }
                if (shouldStartGeofence) {
                    // The settings check is on when the location_geofence preference is missing or
                    // "true".
                    if (AppUtil.getStringToPrefs(this, "location_geofence") == null) {
                        checkSettings = true;
                    } else if (AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                        checkSettings = true;
                    }
                    new Geofencing(this, checkSettings).startGeofence();
                }
            }
        }
    }

    /**
     * Closes whichever loader this configuration uses. A RuntimeException while dismissing the
     * progress dialog is printed.
     */
    private void dismissProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Loaders are dismissed when the screen stops.
        dismissProgressBar();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissProgressBar();
        // Disconnects the location client built in enableGoogleApiClient.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the favorite-store picker from storeLocations, or from listFromSet when state-based
     * favorites are enabled. With no stores no sheet is built, and a click shows the empty-store
     * message.
     */
    private void setupFavoriteStoresUI() {
        List<String> optionalFieldsList = null;
        List<String> requiredFieldsList = null;
        if (storeLocations != null) {
            String str = getString(R.string.edit_optional_fields);
            if (str != null && str.trim().length() > 0) {
                // This split fills optionalFieldsList from the optional-fields resource.
                String[] requiredFields = str.split(",");
                if (requiredFields != null && requiredFields.length != 0) {
                    optionalFieldsList = new ArrayList<String>();
                    for (String field : requiredFields) {
                        optionalFieldsList.add(field.trim());
                    }
                }
            }
            // The required-fields resource fills requiredFieldsList.
            str = getString(R.string.edit_required_fields);
            if (str.trim().length() > 0) {
                String[] optionalFields = str.split(",");
                if (optionalFields != null && optionalFields.length != 0) {
                    requiredFieldsList = new ArrayList<String>();
                    for (String field : optionalFields) {
                        requiredFieldsList.add(field.trim());
                    }
                }
            }
            boolean isFavoriteStoreFound = false;
            if (optionalFieldsList != null && optionalFieldsList.contains("favoriteStore")) {
                isFavoriteStoreFound = true;
            }
            if (requiredFieldsList != null && requiredFieldsList.contains("favoriteStore")) {
                isFavoriteStoreFound = true;
            }
            // Only when favoriteStore is listed as optional or required: wires a click handler and
            // reads the GPS state.
            if (isFavoriteStoreFound == true) {
                ArrayList<String> favList = new ArrayList<String>();
                for (int i = 0; i < storeLocations.size(); i++)
                    favList.add(storeLocations.get(i).getName());

                etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
                etfavoriteStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetFavDialog.show();
                        Toast.makeText(getApplicationContext(),"clicked", Toast.LENGTH_SHORT).show();
                    }
                });

                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // getting GPS status
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                for (String permission :  permissions){
                    ContextCompat.checkSelfPermission(getApplicationContext(),permission);
                }

            }
        }
        // A new sheet helper on each call, so listeners from earlier calls are not reused.
        listFavStoreBottomSheet = new ListBottomSheet();
        etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
        if (storeLocations != null) {
            preferencesManager.setStringValue("close_bottom", "Favorite Store");
            bottomSheetFavDialog = listFavStoreBottomSheet.createListBottomSheetFavor(this, storeLocations, "favouritestore");

            // Picking a store enables Save, records the wheel index and marks the form edited.
            listFavStoreBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                @Override
                public void onListChangeListener(WheelView picker_sector, int oldVal, int newVal, String item) {
                    btnSave.setEnabled(true);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                    etfavoriteStore.setText(item);
                    favStorePos = newVal;
                    isValueEdited = true;
                }
            });

            // favoritestores based on state
            if (listFromSet!=null) {
                // A state list replaces the full-store sheet with a sheet of unique names. Picking
                // from it enables Save but leaves favStorePos unchanged.
                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){

                    bottomSheetFavDialog = listFavStoreBottomSheet.createListBottomSheetFavoritestore(this, (ArrayList<String>) listFromSet, "favouritestore");
                    listFavStoreBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView picker_sector, int oldVal, int newVal, String item) {
                            btnSave.setEnabled(true);
                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                            etfavoriteStore.setText(item);
                            isValueEdited = true;
                        }
                    });
                }
            }
        }

            // This last click listener replaces any set above, and shows whichever sheet was built
            // last.
            etfavoriteStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bottomSheetFavDialog != null) {
                        bottomSheetFavDialog.show();
                    } else {
                        AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,getResources().getString(R.string.favorite_store_empty));
                    }
                    etfavoriteStore.setOnTouchListener(myTouchListener);
                    etfavoriteStore.setOnFocusChangeListener(myFocusListener);
                }
            });


    }

    /**
     * Starts the next queued task only when none is running; tasks call this after clearing mTask.
     */
    private void runQueue() {
        if (mTask == null && !mQ.isEmpty()) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the screen in portrait after any configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the favorite store's label from the account's favorite-store JSON, then disables Save
     * and clears isValueEdited so a newly loaded form starts unedited.
     */
    private void fillaccountInfo() {
        if (accInfo != null && accInfo.getFields().getFavoriteStore() != null) {
            String favoriteStore = accInfo.getFields().getFavoriteStore();

            String resName = "";
            JSONObject favStore;
            try {
                favStore = new JSONObject(favoriteStore);
                // optString gives "" when the label is absent, and JSON that cannot be parsed also
                // leaves resName empty.
                resName = favStore.optString("label");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
            etfavoriteStore.setText(resName);
            btnSave.setEnabled(false);
            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);

            isValueEdited = false;

        }
    }

    /**
     * Copies userInfo into the profile fields, opt-ins and custom questions, and attaches
     * listeners that compare the opt-ins with their loaded values. It always ends by registering
     * this activity's watcher, even when userInfo is null or filling failed part way.
     */
    private void filluserinfo() {
        // Render the user info into the form fields
        if (userInfo != null) {
            if (userInfo.getFields() != null) {
                try {
                    etsalutation = (EditText) findViewById(R.id.salutation);
                    etEmailAddress = (EditText) findViewById(R.id.email);
                    etLastName = (EditText) findViewById(R.id.lastName);
                    etPhoneNumber = (EditText) findViewById(R.id.phone);
                    etFaxNumber = (EditText) findViewById(R.id.fax);
                    etMobileNumber = (EditText) findViewById(R.id.mobilePhone);
                    etdateofbirth = (EditText) findViewById(R.id.dateOfBirth);

                    etCompanyName = (EditText) findViewById(R.id.companyName);
                    etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);
                    etAddressLine1 = (EditText) findViewById(R.id.address1);
                    etAddressLine2 = (EditText) findViewById(R.id.address2);
                    etCity = (EditText) findViewById(R.id.city);
                    etcountry = findViewById(R.id.country);
                    etstate = (EditText) findViewById(R.id.stateProvince);
                    // Keep the state when the favorite store depends on it
                    if (userInfo.getFields().getStateProvince()!=null){
                        // The state is kept only for state-based favorites; the account reply then
                        // looks up that state's stores.
                        if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){
                            stateProvince = userInfo.getFields().getStateProvince();
                        }
                    }
                    etstate.setText(userInfo.getFields().getStateProvince());

                    etZipCode = (EditText) findViewById(R.id.postalCode);
                    final CheckBox optIn = findViewById(R.id.optIn);
                    final CheckBox mOptIn = findViewById(R.id.mOptIn);
                    // setChecked takes a primitive, so a null opt-in throws and the outer catch
                    // skips the rest of the fill.
                    optIn.setChecked(userInfo.getFields().getOptIn());

                   if(userInfo.getFields().getOptIn() !=null) {
                       isEmailOptinEnabled = userInfo.getFields().getOptIn();
                   }

                    // The mobile opt-in is wrapped on its own, so a null value there only skips
                    // these two lines.
                    try {
                        mOptIn.setChecked(userInfo.getFields().getmOptIn());
                        isMobOptinEnabled = userInfo.getFields().getmOptIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    etFirstName.setText(userInfo.getFields().getFirstName());
                    etEmailAddress.setText(userInfo.getFields().getEmail());
                    etLastName.setText(userInfo.getFields().getLastName());
                    strFirstName = userInfo.getFields().getFirstName();

                    // An empty NumberOfDigitsForPhone resource leaves sPhone null; setTextWatcher,
                    // called at the end, then sets it to 14. A non-numeric resource throws here
                    // and the outer catch stops the fill.
                    sPhone = getResources().getString(R.string.NumberOfDigitsForPhone).equals("")?null:Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
                    etPhoneNumber.setText(userInfo.getFields().getPhone());
                    etMobileNumber.setText(userInfo.getFields().getMobilePhone());
                    prevMobileNumber = userInfo.getFields().getMobilePhone();
                    etFaxNumber.setText(userInfo.getFields().getFax());
                    etCompanyName.setText(userInfo.getFields().getCompanyName());
                    try {
                        if (userInfo.getFields().getDateOfBirth()!=null) {
                            // Month-only mode shows the month after the stored one. A stored
                            // February date gives month 1, plus one is 2, which Calendar reads as
                            // March; that matches sendingDobtoserver, which sends a February date
                            // for March. Otherwise the full date is shown as month name and day.
                            int mont = getMonth(userInfo.getFields().getDateOfBirth());
                            int month = mont + 1;

                            String monthString = "";
                            Calendar cal = Calendar.getInstance();

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(GeneralStringKeys.monthNameFormat());
                            cal.set(Calendar.DAY_OF_MONTH, 1);
                            cal.set(Calendar.MONTH, month);

                            monthString = simpleDateFormat.format(cal.getTime());
                            if (isStoringDobServer) {
                                etdateofbirth.setText(monthString);
                            } else {
                                etdateofbirth.setText("" + convertDateToString(userInfo.getFields().getDateOfBirth()));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (userInfo.getFields().getAnniversaryDate()!=null) {
                            etanniversaryDate.setText("" + convertDateToString(userInfo.getFields().getAnniversaryDate()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    etAddressLine1.setText(userInfo.getFields().getAddress1());

                    etAddressLine2.setText(userInfo.getFields().getAddress2());
                    etCity.setText(userInfo.getFields().getCity());
                    etZipCode.setText(userInfo.getFields().getPostalCode());
                    etsalutation.setText(userInfo.getFields().getSalutation());
                    etcountry.setText(userInfo.getFields().getCountry());
                    etstate.setText(userInfo.getFields().getStateProvince());

                    // Custom questions must already be built, since their views are looked up by
                    // id.
                    fillCustomQuestionsData(userInfo);

                    // Save is enabled when the email opt-in differs from its loaded value.
                    // Switching it back does not disable Save again.
                    optIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(!isEmailOptinEnabled == isChecked)
                            {
                                btnSave.setEnabled(true);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                                AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                                isValueEdited = true;
                            }


                        }
                    });

                    // Edited is true only while the mobile opt-in differs from its loaded value,
                    // and unchecking always disables Save.
                    mOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if( isMobOptinEnabled == isChecked){
                                isValueEdited = false;
                            }
                            if(isChecked== true && !isMobOptinEnabled || isChecked == false && isMobOptinEnabled){
                                isValueEdited = true;
                            }

                            if(isChecked==false)
                            {
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                                btnSave.setClickable(false);
                                btnSave.setEnabled(false);
                                AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        setTextWatcher();
    }

    /**
     * Sets TextWatcher
     *
     */
    private void setTextWatcher() {
        // Removes before adding, so repeated calls leave one registration per field.
        setTextWatcherToNull();
        conformPassword.removeTextChangedListener(this);
        newPassword.removeTextChangedListener(this);
        etFirstName.addTextChangedListener(this);
        etLastName.addTextChangedListener(this);
        etZipCode.addTextChangedListener(this);
        etdateofbirth.addTextChangedListener(this);
        conformPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
        etMobileNumber.addTextChangedListener(this);
        // The length limit follows sPhone, or 14 when it is unset.
        if(sPhone!=null) {
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
        }else{
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }
        // Any digit count other than 14 gets CustomTextWatcher. 14 or unset gets the phone-number
        // formatting watcher and sets sPhone to 14.
        if (sPhone!=null && sPhone!=14) {

            etPhoneNumber.removeTextChangedListener(phoneNumberWatcher);
            etMobileNumber.removeTextChangedListener(mobileNumberWatcher);
            etPhoneNumber.addTextChangedListener(phoneNumberWatcher = new CustomTextWatcher(etPhoneNumber));
            etMobileNumber.addTextChangedListener(mobileNumberWatcher = new CustomTextWatcher(etMobileNumber));
        }else{
            this.sPhone = 14;
            etPhoneNumber.removeTextChangedListener(phoneNumberWatcher);
            etPhoneNumber.addTextChangedListener(phoneNumberWatcher = new CustomPhoneNumberFormattingTextWatcher(etPhoneNumber));
            etMobileNumber.removeTextChangedListener(mobileNumberWatcher);
            etMobileNumber.addTextChangedListener(mobileNumberWatcher = new CustomPhoneNumberFormattingTextWatcher(etMobileNumber));
        }
    }

    /**
     * Removes this TextWatcher from the profile fields
     *
     */
    private void setTextWatcherToNull() {
            // The password fields keep this watcher, so the security pane can still enable its
            // save button.
            etFirstName.removeTextChangedListener(this);
            etLastName.removeTextChangedListener(this);
            etZipCode.removeTextChangedListener(this);
            etdateofbirth.removeTextChangedListener(this);
            etMobileNumber.removeTextChangedListener(this);
    }

    /**
     * Sets Enable for TextWatcher
     *
     */
    private void setTextWatcherToEnable() {
            // Adds the watcher back to the same five fields that setTextWatcherToNull clears.
            etFirstName.addTextChangedListener(this);
            etLastName.addTextChangedListener(this);
            etZipCode.addTextChangedListener(this);
            etdateofbirth.addTextChangedListener(this);
            etMobileNumber.addTextChangedListener(this);
    }

    /**
     * Checks the length of the phone and mobile numbers
     *
     */
    private boolean validPhoneNumber(){
        // Counts digits only; for example "(555) 123-4567" has 10, which is too long when sPhone
        // is 8. A field named in immutable_fields is skipped, and sPhone must not be null here.
        boolean isValid = true;
        String mErrorMsg = "";
        String immutableFieldList = getResources().getString(R.string.immutable_fields);

        if(!immutableFieldList.contains("phone")) {
            if (etPhoneNumber != null) {
                String strPhone = etPhoneNumber.getText().toString();
                if (!TextUtils.isEmpty(strPhone)) {
                    strPhone = strPhone.replaceAll("[^0-9]", "");
                    if (strPhone.length() < sPhone) {
                        mErrorMsg = "phonenumber_too_short";
                        isValid = false;
                    } else if (strPhone.length() > sPhone) {
                        mErrorMsg = "phonenumber_too_long";
                        isValid = false;
                    }
                }
            }
        }
        // Mobile is checked after phone, so when both fail only the mobile message is recorded.
        if(!immutableFieldList.contains("mobilePhone")) {
            if (etMobileNumber != null) {
                String strMobile = etMobileNumber.getText().toString();
                if (!TextUtils.isEmpty(strMobile)) {
                    strMobile = strMobile.replaceAll("[^0-9]", "");
                    if (strMobile.length() < sPhone) {
                        mErrorMsg = "mobilephone_too_short";
                        isValid = false;
                    } else if (strMobile.length() > sPhone) {
                        mErrorMsg = "mobilephone_too_long";
                        isValid = false;
                    }
                }
            }
        }

        if(!TextUtils.isEmpty(mErrorMsg)){
            ArrayList<String> smallLengthList = new ArrayList<>();
            smallLengthList.add("phonenumber_too_short");
            smallLengthList.add("phonenumber_too_long");
            smallLengthList.add("mobilephone_too_short");
            smallLengthList.add("mobilephone_too_long");
            for(String eMsg : smallLengthList){
                if(mErrorMsg.equals(eMsg)){
                    // The message is resolved only for logging; errorMap stores the resource name,
                    // which displayError resolves.
                    int stringId = getResources().getIdentifier(eMsg, "string", getPackageName());
                    Log.e("Err",""+getResources().getString(stringId));
                    if(eMsg.contains("mobile")) {
                        errorMap.put("mobilePhone", eMsg);
                    }else{
                        errorMap.put("phone", eMsg);
                    }
                }
            }
             displayError();
        }

        return isValid;
    }

    /**
     * Fills each built custom question from userInfo's custom values. The Integer tag that
     * setupCustomQuestionsUI put on each wrapper's first child is the 0-based question number, so
     * every child of custQuesLayout must be a RelativeLayout with a tagged first child.
     */
    private void fillCustomQuestionsData(UserInformation userInfo) {
        int i = 0;
        RelativeLayout customQuesContainer;
        for (int finalKey = 0, totalCustomQuestions = custQuesLayout.getChildCount(); finalKey < totalCustomQuestions; finalKey++ ) {

            customQuesContainer = (RelativeLayout) custQuesLayout.getChildAt(finalKey);
            View customQuesView = customQuesContainer.getChildAt(0);

            int key = (int) customQuesView.getTag();

        // EditText is tested before TextView because EditText is a kind of TextView.
        if(customQuesView instanceof EditText) {
            EditText editText = custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);

            switch(key) {
                case 0:
                    editText.setText(userInfo.getFields().getCustom1());
                    break;
                case 1:
                    editText.setText(userInfo.getFields().getCustom2());
                    break;
                case 2:
                    editText.setText(userInfo.getFields().getCustom3());
                    break;
                case 3:
                    editText.setText(userInfo.getFields().getCustom4());
                    break;
                case 4:
                    editText.setText(userInfo.getFields().getCustom5());
                    break;
                case 5:
                    editText.setText(userInfo.getFields().getCustom6());
                    break;
            }
        } else if(customQuesView instanceof Spinner) {
            Spinner spinner = custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);
              // selects the last matching item, or the first item when none matches
              switch (key) {
                  case 0:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom1())) {
                              i = pos;
                          }
                      }
                      break;
                  case 1:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom2())) {
                              i = pos;
                          }
                      }
                      break;
                  case 2:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom3())) {
                              i = pos;
                          }
                      }
                      break;
                  case 3:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom4())) {
                              i = pos;
                          }
                      }
                      break;
                  case 4:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom5())) {
                              i = pos;
                          }
                      }
                      break;
                  case 5:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom6())) {
                              i = pos;
                          }
                      }
                      break;
              }
              spinner.setSelection(i);
        }
        else if(customQuesView instanceof TextView) {

            TextView textView = custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);
            switch(key) {
                case 0:
                    textView.setText(userInfo.getFields().getCustom1());
                    break;
                case 1:
                    textView.setText(userInfo.getFields().getCustom2());
                    break;
                case 2:
                    textView.setText(userInfo.getFields().getCustom3());
                    break;
                case 3:
                    textView.setText(userInfo.getFields().getCustom4());
                    break;
                case 4:
                    textView.setText(userInfo.getFields().getCustom5());
                    break;
                case 5:
                    textView.setText(userInfo.getFields().getCustom6());
                    break;
            }
        }


        }
    }
    /**
     * Tab 0 shows the change-password content; any other value shows the biometric content and
     * empties the password fields. Both start from the disabled look and then mark the chosen tab.
     */
    private void switchTab(int tab) {
        int changeDrawable = R.drawable.change_password_disable;
        int fingerPrintDrawable = R.drawable.fingerprint_disable;
        int changePassTabBg = R.drawable.dotted_square_border;
        int fingerPrintTabBg = R.drawable.dotted_square_border;

        changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));
        fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));

        int pwdLayoutVisibilty = View.GONE, fingerLayoutVisibility = View.GONE;
        String tabContent = "";
        switch (tab) {
            case 0:

                tabContent = getResources().getString(R.string.change_password_content_text);
                changeDrawable = R.drawable.change_password_enable;
                changePassTabBg = R.drawable.security_drawable_bg_design1;

                changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));
                AppUtil.setADALabelWithRoleAndHeading(changePassTextView,"change password selected ", "", false);

                pwdLayoutVisibilty = View.VISIBLE;
                fingerLayoutVisibility = View.GONE;

                AppUtil.setADALabelWithRoleAndHeading(fingerPrintTextView,"Double tap to Select Biometric ", "", false);
                securityContentTextView.setFocusable(true);
                securityContentTextView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                securityContentTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(securityContentTextView,tabContent, "", false);

                break;

            default:
                tabContent = getResources().getString(R.string.fingerprint_content_text);
                fingerPrintTabBg = R.drawable.security_drawable_bg_design1;
                fingerPrintDrawable = R.drawable.fingerprint_enable;

                fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));
                newPassword.setText("");
                conformPassword.setText("");
                pwdLayoutVisibilty = View.GONE;
                fingerLayoutVisibility = View.VISIBLE;

                AppUtil.hideKeyboard(fingerPrintTabLayout, this);
                AppUtil.setADALabelWithRoleAndHeading(changePassTextView,"Double tap to Select change password ", "", false);

                AppUtil.setADALabelWithRoleAndHeading(fingerPrintTextView,"fingerprint selected", "", false);
                securityContentTextView.setFocusable(true);
                securityContentTextView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                securityContentTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(securityContentTextView,tabContent, "", false);

                break;
        }

        // Visibility, text, backgrounds and icons are applied once, from the values chosen above.
        changePassContentLayout.setVisibility(pwdLayoutVisibilty);
        fingerPrintContentLayout.setVisibility(fingerLayoutVisibility);
        securityContentTextView.setText(tabContent);
        changePasswordTabLayout.setBackgroundResource(changePassTabBg);
        fingerPrintTabLayout.setBackgroundResource(fingerPrintTabBg);
        changePassImageView.setImageResource(changeDrawable);
        fingerPrintImageView.setImageResource(fingerPrintDrawable);
    }

    /**
     * Enables biometric sign-in. No hardware or permission hides the tab; no enrolled biometric
     * offers settings; an insecure keyguard returns silently; the tab-request value only switches
     * tabs; any other source generates a key and prompts for authentication.
     */
    public void checkFingerPrintEnable(String string) {
        if(biometricHelper!=null && biometricHelper.isBiometricHardwareAvailable(this)) {
            if (!biometricHelper.isPermissionGranted(EditAccountActivityDesign1.this)) {
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else {
                if (!biometricHelper.isBiometricEnrolled(EditAccountActivityDesign1.this)) {
                    if (!CustomDialogModal.isDialogShown) {
                        preferencesManager.setStringValue(PromptPrefStrings.promptKey(), PromptPrefStrings.promptValue());
                        String mfingerPrintMsg = getResources().getString(R.string.finger_add_atleast_one_finger);
                        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
                        DialogClickListner dialogClickListner = new DialogClickListner() {
                            @Override
                            public void onClick(int buttomId, Dialog dialog, String inputAccountCode) {
                                if (buttomId == R.id.confirm_yes_btn) {
                                    dialog.dismiss();
                                    CustomDialogModal.isDialogShown = false;
                                    fingerprintCheckbox.setChecked(false);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "switchaccountenable",false);
                                    preferencesManager.setStringValue("yes_bottom", "");

                                } else if (buttomId == R.id.confirm_no_btn) {
                                    Intent fingerPrmtntSettings = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    fingerPrmtntSettings.putExtra("fromActionIntent", true);
                                    startActivity(fingerPrmtntSettings);
                                    dialog.dismiss();
                                    CustomDialogModal.isDialogShown = false;
                                    preferencesManager.setStringValue("yes_bottom", "");

                                }
                            }
                        };
                        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "", mfingerPrintMsg, YesLabelStrings.yesLabel(), NoLabelStrings.noLabel(), dialogType, dialogClickListner);
                    }
                } else {

                    if (keyguardManager == null) {
                        keyguardManager = getSystemService(KeyguardManager.class);
                    }
                    // Returns without feedback when the device has no secure lock screen.
                    if (!keyguardManager.isKeyguardSecure()) {
                        return;
                    }
                    if (string.equals(TabModeStrings.fingerprintTabRequest())) {
                        switchTab(1);
                    } else {
                        if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this)) {
                            AppUtil.generateKey();
                        }
                        // On success the box is checked, the fingerprint record is registered with
                        // the device id, any third-party refresh token is copied for fingerprint
                        // use, and a success alert may be shown. Failure or error unchecks the box
                        // and reruns checkingCheckBoxEnable, which clears the stored flags.
                        biometricHelper.authenticate(this, new BiometricHelper.BiometricCallback() {
                            @Override
                            public void onAuthenticationSuccess() {
                                fingerprintCheckbox.setChecked(true);
                                deviceId = Settings.Secure.getString(getContentResolver(),
                                        Settings.Secure.ANDROID_ID);

                                AppUtil.saveBoolToPrefs(EditAccountActivityDesign1.this, "isEnableFingerPrint", false);
                                AppUtil.saveBoolToPrefs(EditAccountActivityDesign1.this, "isFingerPrintEnable", true);
                                apiService.addFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);
                                if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled)||getResources().getBoolean(R.bool.is_third_party_sso_enabled) ||getResources().getBoolean(R.bool.is_multisso_configured)) {
                                    PxDatabase db = new PxDatabase(EditAccountActivityDesign1.this);
                                    if(db.getThirdPartyRefreshToken(apiService.getCardNumber()) != null) {
                                        db.setThirdPartyRefreshTokenForFinger(apiService.getCardNumber(), db.getThirdPartyRefreshToken(apiService.getCardNumber()));
                                    }
                                }
                                if (getResources().getBoolean(R.bool.show_alert_success)) {
                                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                                    String mmsg = getResources().getString(R.string.success_alert_fingerprint);
                                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this,"", mmsg, "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                                        @Override
                                        public void onClick(int buttomId, Dialog dialog, String inputAccountCode) {
                                            if (buttomId == R.id.okButton) {
                                                dialog.dismiss();
                                                preferencesManager.setStringValue("okpopup", "");
                                                CustomDialogModal.isDialogShown = false;

                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                fingerprintCheckbox.setChecked(false);
                                checkingCheckBoxEnable();
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                fingerprintCheckbox.setChecked(false);
                                checkingCheckBoxEnable();
                            }
                        });

                    }
                }
            }
        }else{
            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setup Custom Questions UI elements:
     */
    private void setupCustomQuestionsUI() {
        // Rebuilds the perks list and custom questions from enrollConfig, and does nothing while
        // it is null. Questions are added only when listed as optional or required, and each gets
        // its id, tag and alert id from the three index-aligned arrays.
        LinearLayout custom_questions_edit_layout = findViewById(R.id.custom_questions_edit_layout);

        if (enrollConfig != null) {
            // Old views and helpers are dropped first, so repeated config replies do not duplicate
            // questions.
            custom_questions_edit_layout.removeAllViews();
            arrbtnlist.clear();
            ViewPager.LayoutParams layoutParam = new ViewPager.LayoutParams();
            layoutParam.width = ViewPager.LayoutParams.WRAP_CONTENT;
            layoutParam.height = ViewPager.LayoutParams.WRAP_CONTENT;

            ViewPager.LayoutParams layoutParam2 = new ViewPager.LayoutParams();
            layoutParam2.width = ViewPager.LayoutParams.MATCH_PARENT;
            layoutParam2.height = ViewPager.LayoutParams.WRAP_CONTENT;

            String edit_optional_fields_string = getString(R.string.edit_optional_fields);
            String separator = AppStringKeys.fieldListSeparator();
            String[] edit_optional_fields = null;
            List<String> edit_optional_fields_lst = null;
            if(edit_optional_fields_string != null && edit_optional_fields_string.trim().length() > 0){
                edit_optional_fields = edit_optional_fields_string.split(separator);
                if(edit_optional_fields != null && edit_optional_fields.length != 0){
                    edit_optional_fields_lst = new ArrayList<>();
                    for (String edit_optional_field : edit_optional_fields) {
                        edit_optional_fields_lst.add(edit_optional_field.trim());
                    }
                }
            }

            String edit_required_fields_string = getString(R.string.edit_required_fields);
            String[] edit_required_fields = null;
            // Reset before the resource is read, so a blank resource leaves no required fields.
            editRequiredFieldsForValidation = null;
            if(edit_required_fields_string != null && edit_required_fields_string.trim().length() > 0){
                edit_required_fields = edit_required_fields_string.split(separator);
                if(edit_required_fields != null && edit_required_fields.length != 0){
                    editRequiredFieldsForValidation = new ArrayList<>();
                    for (String edit_required_field : edit_required_fields) {
                        editRequiredFieldsForValidation.add(edit_required_field.trim());
                    }
                }
            }



            for (EnrollmentConfigField field : enrollConfig.getConfig()) {
                if(field.getField().equalsIgnoreCase(text.StringTable.perksFieldName())){
                    // Perks need both a selection-field instance and the perks type; the cast
                    // expects that instance to be the multi-selection subtype.
                    if(field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(AppStringKeys.perksFieldType())) {
                        EnrollmentConfigMultiSelectionField enrollmentConfigSelectionField = (EnrollmentConfigMultiSelectionField) field;
                        TextView perksLabel = findViewById(R.id.perks_label_lay);

                         /*Hide the perks list when no perks are available*/
                        if (enrollmentConfigSelectionField != null) {
                            if(enrollmentConfigSelectionField.getValues() != null){
                                perksLabel.setText(enrollmentConfigSelectionField.getLabel());

                                String setPerksFromRequired = this.getApplicationContext().getString(R.string.edit_required_fields);
                                if(setPerksFromRequired != null && setPerksFromRequired.trim().length() > 0){

                                    String[] required_fields = setPerksFromRequired.split(separator);
                                    if(required_fields != null && required_fields.length != 0){
                                        for (String required_field : required_fields) {
                                            if (required_field.equals(text.StringTable.perksFieldName())) {
                                                listPerks.setVisibility(View.VISIBLE);
                                                perksLabel.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                // The perks list is shown when perks appear in either the required
                                // or the optional list.
                                String setPerksFromoptional = this.getApplicationContext().getString(R.string.edit_optional_fields);
                                if(setPerksFromoptional != null && setPerksFromoptional.trim().length() > 0){

                                    String[] optional_fields = setPerksFromoptional.split(separator);
                                    if(optional_fields != null && optional_fields.length != 0){
                                        for (String optional_field : optional_fields) {
                                            if (optional_field.equals(text.StringTable.perksFieldName())) {
                                                listPerks.setVisibility(View.VISIBLE);
                                                perksLabel.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                perksLabel.setText(enrollmentConfigSelectionField.getLabel());
                                perksList.clear();
                                for (EnrollmentConfigSelectionFieldValues enroll : enrollmentConfigSelectionField.getValues()) {
                                    PerksItem item = new PerksItem(enroll.getCode(), enroll.getLabel());
                                    String tempprint = enroll.getLabel() + enroll.getCode();
                                    Log.e(text.StringTable.perksLogTag(), tempprint);
                                    perksList.add(item);

                                }

                                // The adapter is only set when at least one perk exists. perksList
                                // is cleared and refilled here.
                                if (perksList.size() > 0) {
                                    /*Sending Perks List to the Adapter*/
                                    listviewadapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, AppStringKeys.perksAdapterKey());
                                    listPerks.setAdapter(listviewadapter);
                                }
                            }else {
                                listPerks.setVisibility(View.GONE);
                            }
                        } else {
                            listPerks.setVisibility(View.GONE);
                        }
                    }
                }
                // Custom question fields
                if (field.getField().equalsIgnoreCase(labels.StringTable.firstCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(keys.BasketKeys.secondCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(AppStringKeys.thirdCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(keys.BasketKeys.fourthCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(AppStringKeys.fifthCustomQuestionField()) ||
                        field.getField().equalsIgnoreCase(keys.BasketKeys.sixthCustomQuestionField())) {

                    int detail_num;
                    try {
                        // The question number is parsed from the characters after the first six,
                        // so a tail of "4" gives 4 and then index 3. A non-numeric tail skips the
                        // field.
                        detail_num = Integer.parseInt(field.getField().substring(6));
                    } catch (Exception e) {
                        Log.e(lookup.StringTable.parseErrorLogTag(), text.StringTable.customFieldParseErrorMessage());
                        continue;
                    }

                    detail_num -= 1;

                    boolean optional;

                    String stringToSearch = text.StringTable.customFieldPrefix() + (detail_num + 1);

                    // The flag is true for a question listed as either optional or required;
                    // unlisted questions get no views.
                    optional = edit_optional_fields_lst != null && edit_optional_fields_lst.contains(stringToSearch);

                    optional = optional || (editRequiredFieldsForValidation != null && editRequiredFieldsForValidation.contains(stringToSearch));


                    // 10 density-independent pixels, truncated after adding 0.5; for example
                    // density 2.625 gives 26.75, so 26.
                    int errorPaddingLeft = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                    if (optional) {

                        if (field instanceof EnrollmentConfigSelectionField && field.getType().equalsIgnoreCase(keys.BasketKeys.selectionFieldType())) {
                            // Spinner UI elements:

                            Log.v(labels.StringTable.customQuestionLogTag(), AppStringKeys.selectionQuestionLogMessage());

                            EnrollmentConfigSelectionField config = (EnrollmentConfigSelectionField) field;
                            String firstItemPrefix = getString(R.string.spinner_first_item_prefix);
                            String firstItemSuffix = getString(R.string.spinner_first_item_suffix);

                            // Required questions swap the hint suffix for the required marker.
                            if(AppUtil.getRequired(this,config.getField()))
                                firstItemSuffix = AppStringKeys.requiredHintSuffix();

                            // The adapter is filled, but the question is shown as a read-only
                            // EditText that opens a wheel sheet, so the answer is stored as plain
                            // text.
                            ArrayAdapter<String> sadapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_loader);

                            sadapter.add(firstItemPrefix.trim() + config.getLabel());

                            for (EnrollmentConfigSelectionFieldValues value : config.getValues()) {
                                sadapter.add(value.getLabel());
                            }

                            RelativeLayout spinLayout = new RelativeLayout(this);
                            LinearLayout.LayoutParams fillLayoutParam = new LinearLayout.LayoutParams(
                                    ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);

                            fillLayoutParam.setMargins(3*leftRightSpace, 2*topBottomSpace, 3*leftRightSpace, topBottomSpace);
                            spinLayout.setBackgroundResource(R.drawable.input_field_bg_design1);
                            spinLayout.setId(CUSTOM_QUESTION_SPIN_LAY[detail_num ]);
                            spinLayout.setLayoutParams(fillLayoutParam);

                            EditText customquestext = new EditText(this);
                            // Not focusable, so taps only open the sheet.
                            customquestext.setFocusable(false);
                            customquestext.setBackground(null);
                            customquestext.setId(CUSTOM_QUESTION_IDS[detail_num ]);
                            customquestext.setHint(config.getLabel());
                            customquestext.setTextSize(16f);
                            // The tag carries the 0-based question number that
                            // fillCustomQuestionsData reads back.
                            customquestext.setTag(detail_num );
                            customquestext.setPadding(2*leftRightSpace,2*topBottomSpace,0,2*topBottomSpace);
                            fillLayoutParam.height=9*topBottomSpace;
                            String typefaceName = getResources().getString(R.string.secondary_font);
                            AssetManager am = getResources().getAssets();
                            if (!TextUtils.isEmpty(typefaceName)) {
                                try (InputStream fontStream = am.open(typefaceName)) {
                                    if (fontStream != null) {
                                        secondaryTypeface = Typeface.createFromAsset(getAssets(), typefaceName);
                                        customquestext.setTypeface(secondaryTypeface);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Labels of 150 or more characters are cut to 150 characters plus the
                            // ellipsis suffix.
                            setTextwithDots(config.getLabel(), 150);//For name  in layout
                            setEllipseLabel = setTextwithDots(config.getLabel(), 150);//For name  in layout
                            // A blank first wheel entry lets the answer be cleared.
                            ArrayList<String> qstring = new ArrayList<>();
                            qstring.add(0, "");
                            customquestext.setPadding(2*leftRightSpace,topBottomSpace,0,0);

                            customquestext.setHint(firstItemPrefix.trim() + setEllipseLabel+firstItemSuffix);
                            for (EnrollmentConfigSelectionFieldValues value : config.getValues()) {
                                qstring.add(value.getLabel());
                            }

                            spinLayout.addView(customquestext);

                            ImageView imageView = new ImageView(this);
                            spinLayout.addView(imageView);
                            RelativeLayout.LayoutParams paramsx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            paramsx.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            paramsx.addRule(RelativeLayout.CENTER_VERTICAL);
                            paramsx.addRule(RelativeLayout.CENTER_IN_PARENT);
                            imageView.setBackgroundResource(R.drawable.ic_dropdown);
                            paramsx.setMargins(2*leftRightSpace, 2*topBottomSpace, topBottomSpace, topBottomSpace);
                            imageView.setPadding(0, errorPaddingLeft, 0, 0);
                            imageView.setLayoutParams(paramsx);

                            alertText = new TextView(this);
                            spinLayout.addView(alertText);
                            custom_questions_edit_layout.addView((spinLayout));


                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            alertText.setId(CUSTOM_QUESTION_ALERT[detail_num ]);
                            params.addRule(RelativeLayout.ALIGN_BOTTOM, spinner.getId());

                            params.setMargins(errorPaddingLeft, 0, 0, 0);

                            //Style the alert text
                            alertText.setTextSize(14f);
                            alertText.setTextColor(ContextCompat.getColor(this,R.color.primary_color));

                            //Set the text box's layout
                            alertText.setLayoutParams(params);

                            //Set the text box to be invisible
                            alertText.setVisibility(View.GONE);
                            alertText.setEllipsize(TextUtils.TruncateAt.END);
                            ListBottomSheet questionBottomSheet = new ListBottomSheet();
                            final BottomSheetDialog questionBottomSheetDialog = questionBottomSheet.createListBottomSheet(this, qstring,text.StringTable.customFieldPrefix());
                            questionBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                @Override
                                public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String wheelText) {
                                    customquestext.setText(wheelText);
                                }
                            });

                            customquestext.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    questionBottomSheetDialog.show();
                                }
                            });
                            // Put options value in Custom Questions configuration:
                            this.customQuestionsConfig.put(CUSTOM_QUESTION_IDS[detail_num ], config.getValues());

                        } else if (field instanceof EnrollmentConfigEntryField && field.getType().equalsIgnoreCase(labels.StringTable.entryFieldType())) {

                            Log.v(labels.StringTable.customQuestionLogTag(), AppStringKeys.entryQuestionLogMessage());

                            EnrollmentConfigEntryField nentryField = (EnrollmentConfigEntryField) field;

                            RelativeLayout customquestionLayout = new RelativeLayout(this);
                            LinearLayout.LayoutParams fillLayoutParam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            fillLayoutParam.setMargins(2*leftRightSpace, topBottomSpace, 2*leftRightSpace, 0);
                            customquestionLayout.setLayoutParams(fillLayoutParam);

                            // Stored in the editText field, which therefore ends up holding the
                            // last entry question built.
                            editText = new EditText(this);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            editText.setId(CUSTOM_QUESTION_IDS[detail_num]);
                            String cid = "" + CUSTOM_QUESTION_IDS[detail_num];
                            Log.e(labels.StringTable.customQuestionIdLogTag(), cid);

                            editText.setTag(detail_num );

                            editText.setBackgroundResource(R.drawable.register_input_field_bg_design1);
                            editText.setTextSize(16f);
                            editText.setPadding(2*leftRightSpace,2*topBottomSpace,0,2*topBottomSpace);
                            editText.setTypeface(secondaryTypeface);
                            String my_hint = nentryField.getLabel();
                            editText.setHint(my_hint);
                            //Layout parameter of the EditText
                            params.setMargins(leftRightSpace, topBottomSpace, leftRightSpace, leftRightSpace);
                            //Apply the layout parameters
                            editText.setLayoutParams(params);
                            customquestionLayout.addView(editText);

                            customquestionLayout.addView(alertText = new TextView(this));

                            RelativeLayout.LayoutParams alertParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            alertText.setId(CUSTOM_QUESTION_ALERT[detail_num]);
                            alertText.setTag(nentryField.getField().substring(6));
                            // Records the question number of each entry question.
                            errorMessage.add(Integer.parseInt(nentryField.getField().substring(6)));
                            List<String> requiredFieldsForValidation = new ArrayList<>();
                            requiredFieldsForValidation.add(nentryField.getField());
                            map=new HashMap<>();
                            // Required entry questions are kept in arrbtnlist so the save handlers
                            // and displayError can check them for empty text.
                            if(AppUtil.getRequired1(this,nentryField.getField())) {
                                HashMap<TextView,EditText> alertFieldMap =new HashMap<>();
                                alertFieldMap.put(alertText,editText);
                                map.put(nentryField.getField(),alertFieldMap);
                                HelperClass helperClass=new HelperClass();
                                helperClass.setCustomtext(editText);
                                helperClass.setAlerttext(alertText);
                                helperClass.setCustomValue(nentryField.getField());
                                arrbtnlist.add(helperClass);
                            }
                            dynamicID.add(CUSTOM_QUESTION_ALERT[detail_num ]);
                            alertParams.setMargins(errorPaddingLeft, 0, 0, 0);
                            alertParams.addRule(RelativeLayout.BELOW, editText.getId());
                            //Style the alert text
                            alertText.setTextSize(14f);
                            alertText.setTypeface(secondaryTypeface);
                            alertText.setTextColor(ContextCompat.getColor(this,R.color.primary_color));
                            //Set the text box's layout
                            alertText.setLayoutParams(alertParams);
                            //Set the text box to be invisible
                            alertText.setVisibility(View.GONE);
                            //add an alert to this list
                            dyed.add(alertText);
                            // A positive max length from the config caps the input.
                            if (nentryField.getMaxLength() > 0) {
                                InputFilter[] filterArray = new InputFilter[1];
                                filterArray[0] = new InputFilter.LengthFilter(nentryField.getMaxLength().intValue());
                                editText.setFilters(filterArray);
                            }

                            custom_questions_edit_layout.addView(customquestionLayout);
                        }
                    }
                    // The container is shown once any custom-question field is found, even when it
                    // was not listed.
                    custom_questions_edit_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cuts text of firstDis characters or more to its first firstDis characters plus the ellipsis
     * suffix, so a 150-character label with limit 150 also gets the suffix. Null is returned
     * unchanged.
     */
    String setTextwithDots(String value, int firstDis) {
        if(value!=null && value.length()>=firstDis)
            return value.substring(0,firstDis)+labels.StringTable.ellipsisSuffix();
        return value;
    }
    /**
     * Opens the date wheel for the birthday; the picker's month is 1-based. The pick is kept in
     * curDate as "MM-d" for makeUserFields and shown as month name and day, so March 5 gives
     * "03-5" and the field shows "March 5". Without a change, today's date is used.
     */
    public void clickBottomSheetDate() {
        preferencesManager.setStringValue("close_bottom", "Choose Birthday");

        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonth, int oldYear, int day, int month, int year, boolean isDateChanged) {
                if (isDateChanged) {
                    //user changed a value
                    Calendar c = Calendar.getInstance();
                    c.set(year, month - 1, day);

                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-d");
                    curDate = simple_date.format(c.getTime());
                    curDate = simple_date.format(c.getTime());
                    String datearr[] = curDate.split("-");
                    etdateofbirth.setText(gettingmonthname(curDate) + " " + datearr[1]);
                } else {
                    //user did not change a value
                    Calendar c = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    // Uses today's year, month and day when the user did not move the wheel.
                    c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-d");

                    curDate = simple_date.format(c.getTime());
                    String datearr[] = curDate.split("-");
                    etdateofbirth.setText(gettingmonthname(curDate) + " " + datearr[1]);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Choose Birthday");
    }

    /**
     * Turns the "MM" part of "MM-d" into a full month name; for example "03" gives index 2, which
     * formats as March.
     */
    private String gettingmonthname(String birthDate) {
        String datearr[] = birthDate.split("-");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        // Avoid rolling over into the next month when today's day does not exist in the target month
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, Integer.parseInt(datearr[0]) - 1);
        return monthFormat.format(c.getTime());
    }

    /**
     * Writes the picked date as MM-dd-yyyy, or today's date when nothing was changed.
     */
    public void clickBottomSheetAnniversaryDate() {
        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonth, int oldYear, int day, int month, int year, boolean isDateChanged) {
                if (isDateChanged) {
                    //user changed a value
                    Calendar c = Calendar.getInstance();
                    c.set(year, month - 1, day);
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-dd-yyyy");
                    String curDate = simple_date.format(c.getTime());
                    etanniversaryDate.setText("" + curDate);
                } else {
                    //user did not change a value
                    Calendar c = Calendar.getInstance();
                    Calendar today = Calendar.getInstance();
                    c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
                    SimpleDateFormat simple_date = new SimpleDateFormat("MM-dd-yyyy");
                    String curDate = simple_date.format(c.getTime());
                    etanniversaryDate.setText("" + curDate);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Select Anniversary date");
    }

    /**
     * Clears a field's error state when an error view named by the prefix plus the field's entry
     * name exists: it hides that view, drops the errorMap entry, and resets the text color, font
     * and background. A view with no such error view is left as it is.
     */
    private void setViewBg(View view) {
        int viewId = view.getId();
        String viewName = getResources().getResourceEntryName(viewId);
        if (!TextUtils.isEmpty(viewName)) {
            int errorViewId = getResources().getIdentifier(labels.StringTable.errorViewPrefix() + viewName, labels.StringTable.idResourceType(), getPackageName());
            if (errorViewId > 0) {
                TextView errorView = findViewById(errorViewId);
                errorView.setVisibility(View.GONE);
                errorMap.remove(viewName);
                if(view instanceof  EditText){
                    ((EditText) view).setTextColor(getResources().getColor(R.color.background_color));
                    ((EditText) view).setTypeface(secondaryTypeface);
                }
                view.setBackgroundResource(R.drawable.edit_text_background);
            }
        }
    }

    /**
     * Empties errorMap before a new save attempt; the loop resolves ids but changes no view.
     */
    public void saveDataClearErrorMsg() {

        if (errorMap != null) {
            for (Map.Entry<String, String> me : errorMap.entrySet()) {
                String viewName = me.getKey();
                int resId = getResources().getIdentifier(keys.BasketKeys.errorViewPrefix() + viewName, lookup.StringTable.idResourceType(), getPackageName());
                int viewId = getResources().getIdentifier(viewName, lookup.StringTable.idResourceType(), getPackageName());
                findViewById(viewId);
            }
            errorMap.clear();
        }
    }

    /**
     * Returns the 0-based month, so January is 0.
     */
    public static int getMonth(java.sql.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }

    @Override
    public void onBackPressed() {
        // Resets the drawer selection before leaving.
        currentPosition = -1;
        super.onBackPressed();
    }

    /**
     * Full month name and two-digit day; the fifth of March gives "March 05".
     */
    private String convertDateToString(java.sql.Date indate) {
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM dd");
        return monthDayFormat.format(indate);
    }

    /**
     * Requires only hardware, not enrollment or permission; used to decide whether the biometric
     * tab is shown.
     */
    public boolean checkFingerPrintFeatureEnable() {
        return biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this);
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Asks whether to save before leaving a pane; tabName names the pane whose edits are pending,
     * "Edit Account" for the profile pane and other values for the security pane. Confirm saves
     * and sets isSaveFromDialogClicked so the reply shows the target pane; cancel drops the edits
     * and switches at once.
     */
    public void showSaveAlertDialog(final String tabName) {
        LayoutInflater li = LayoutInflater.from(EditAccountActivityDesign1.this);
        View alertLayoutView = li.inflate(R.layout.save_settings_dialog, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EditAccountActivityDesign1.this, R.style.dialogFragmentStyle);
        builder.setView(alertLayoutView);
        confirm_btn = (TextView) alertLayoutView.findViewById(R.id.confirm_btn);
        explanation_text = alertLayoutView.findViewById(R.id.explanation_text);
        cancel_btn = alertLayoutView.findViewById(R.id.cancel_btn);
        oopsText = (TextView) alertLayoutView.findViewById(R.id.oops_text);
        confirm_btn.setText(getResources().getString(R.string.user_profile_save_alert_confirm_text));
        cancel_btn.setText(getResources().getString(R.string.user_profile_save_alert_cancel_text));

        explanation_text.setTypeface(primaryTypeface);
        confirm_btn.setTypeface(primaryTypeface);
        cancel_btn.setTypeface(primaryTypeface);
        oopsText.setTypeface(primaryTypeface);

        explanation_text.setText(getResources().getString(R.string.user_profile_save_alert_description_text) + StringTable.tabPrefix() + tabName + text.AppStringKeys.tabSuffix());
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, labels.StringTable.confirmLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, labels.StringTable.cancelLabel(), "", false);
        confirm_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A profile save runs the same checks as the Save button; a failed phone
                        // check returns without dismissing the dialog.
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            isSaveFromDialogClicked = true;
                            saveDataClearErrorMsg();
                            if (sPhone != null) {
                                if (sPhone == 8) {
                                    if (!validPhoneNumber()) {
                                        return;
                                    }
                                }
                            }
                            for (HelperClass h : arrbtnlist) {
                                if (!h.getCustomtext().getText().toString().isEmpty()) {
                                    Log.e("Button", "" + (h.getCustomValue()));
                                    (h.getAlerttext()).setText("");
                                    (h.getAlerttext()).setVisibility(View.GONE);
                                }
                            }
                            saveData(true);
                        } else {
                            isSaveFromDialogClicked = true;
                            validateUserNamePasswordIsEmpty();
                        }

                        saveSettingsDialog.dismiss();
                    }
                });
        cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSettingsDialog.dismiss();
                        isValueEdited = false;
                        // Dropping profile edits moves to the security pane.
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            saveTextView.setEnabled(false);
                            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                            llEditfields.setVisibility(View.GONE);
                            securityLayout.setVisibility(View.VISIBLE);
                            btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                            tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                            tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));

                            AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                        } else {
                            saveTextView.setEnabled(false);
                            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                            disableView();
                            newPassword.setText("");
                            conformPassword.setText("");
                            // Dropping password edits opens either the biometric tab or the
                            // profile pane, which is reordered and reloaded from the enrollment
                            // config.
                            if (isShowFingerPrintTab) {
                                isShowFingerPrintTab = false;

                                disableView();
                                switchTab(1);

                            } else {
                                displayFields();
                                AppUtil.neworder(EditAccountActivityDesign1.this, R.string.edit_field_order,
                                        R.id.llEditfields, getWrapperFields());
                                custQuesLayout = findViewById(R.id.custom_questions_edit_layout);
                                customRepository.callEnrollmentConfig(false);

                                llEditfields.setVisibility(View.VISIBLE);
                                securityLayout.setVisibility(View.GONE);
                                btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                                tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                                tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                                tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                                tabSecurityTextView.setClickable(true);
                                tabSecurityTextView.setEnabled(true);
                                AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                                AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security ", "", false);
                            }

                        }
                    }
                });


        saveSettingsDialog = builder.create();
        // Not cancelable, so only the two buttons close it.
        saveSettingsDialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = saveSettingsDialog.getWindow().getAttributes();
        wmlp.alpha = 0.90f;

        saveSettingsDialog.show();


    }

    /**
     * Confirms deletion. Only the tabName "Edit Account" sends the delete request, whose reply is
     * handled under DeleteAccount.
     */
    public void showDeleteAccountAlertDialog(String tabName) {
        LayoutInflater li = LayoutInflater.from(EditAccountActivityDesign1.this);
        View alertLayoutView = li.inflate(R.layout.delete_account_dialog, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EditAccountActivityDesign1.this, R.style.dialogFragmentStyle);
        builder.setView(alertLayoutView);
        confirm_del_btn = (TextView) alertLayoutView.findViewById(R.id.confirm_del_btn);
        explanation_del_text = (TextView) alertLayoutView.findViewById(R.id.explanation_del_text);
        cancel_del_btn = (TextView) alertLayoutView.findViewById(R.id.cancel_del_btn);
        oopsdelText = (TextView) alertLayoutView.findViewById(R.id.oops_del_text);
        confirm_del_btn.setText(getResources().getString(R.string.confirm_del_btn_text));
        cancel_del_btn.setText(getResources().getString(R.string.cancel_del_btn_text));

        explanation_del_text.setTypeface(secondaryTypeface);
        confirm_del_btn.setTypeface(primaryTypeface);
        cancel_del_btn.setTypeface(primaryTypeface);
        oopsdelText.setTypeface(primaryTypeface);

        explanation_del_text.setText(getResources().getString(R.string.delete_account_alert_description_text));
        AppUtil.setADALabelWithRoleAndHeading(explanation_del_text, getResources().getString(R.string.delete_account_alert_description_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(oopsdelText, getResources().getString(R.string.delete_account_alert_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_del_btn, "Double tap to " + getResources().getString(R.string.cancel_del_btn_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(confirm_del_btn, "Double tap to " + getResources().getString(R.string.confirm_del_btn_text), "", false);
        confirm_del_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            isSaveFromDialogClicked = true;
                            dodeleteaccountfunction();
                        } else {
                            isSaveFromDialogClicked = true;
                        }
                        deleteaccountDialog.dismiss();
                    }
                });
        cancel_del_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteaccountDialog.dismiss();
                    }
                });

        deleteaccountDialog = builder.create();
        deleteaccountDialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = deleteaccountDialog.getWindow().getAttributes();
        wmlp.alpha = 0.90f;

        deleteaccountDialog.show();


    }

    /**
     * Sends the delete request with the current card number and access token.
     */
    public void dodeleteaccountfunction() {
        customRepository.dodeleteaccountVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
    }

    /**
     * Rebuilds every spoken label from the current text, and runs after each edit of the watched
     * fields. The fields whose hint is read must have a non-null hint.
     */
    private void setLableForFeilds() {
        Log.e("etFirstName.getText().toString().trim()", "" + etFirstName.getText().toString().trim());
        if (!TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(firstName_lay, etFirstName.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(firstName_lay, "Double tap to Enter " + etFirstName.getHint().toString(), "", false);
        }

        if (!TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(lastName_lay, etLastName.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(lastName_lay, "Double tap to Enter " + etLastName.getHint().toString(), "", false);
        }

        if (!TextUtils.isEmpty(etZipCode.getText().toString().trim())) {
            String getzipcodeadacheck = etZipCode.getText().toString();
            // Puts a space between every character and speaks 0 as zero, so "10025" becomes "1
            // zero zero 2 5".
            AppUtil.setADALabelWithRoleAndHeading(postalCode_lay, getzipcodeadacheck.
                    replace("", " ").replace("0", "zero").trim() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(postalCode_lay, "Double tap to Enter " + etZipCode.getHint().toString(), "", false);

        }


        // Mobile and email are always announced as not editable.
        AppUtil.setADALabelWithRoleAndHeading(etMobileNumber, "Your mobile phone  is " + etMobileNumber.getText().toString()
                + ". This field cannot be edited.", "", false);

        if (!TextUtils.isEmpty(etdateofbirth.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(dateOfBirth_lay, etdateofbirth.getText().toString() + " entered. Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(dateOfBirth_lay, "Double tap to Select birthday by scrolling below ", "", false);

        }


        AppUtil.setADALabelWithRoleAndHeading(etEmailAddress, "Your " + etEmailAddress.getHint().toString() + " is " +
                etEmailAddress.getText().toString() + ". This field cannot be edited.", "", false);

        if (!TextUtils.isEmpty(etfavoriteStore.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(favoriteStore_lay, etfavoriteStore.getText().toString() + " entered. Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(favoriteStore_lay, "Double tap to Select Favorite Store by scrolling below ", "", false);

        }


        if (!TextUtils.isEmpty(newPassword.getText().toString().trim())) {
            // Password labels give only the character count, never the text itself.
            AppUtil.setADALabelWithRoleAndHeading(newPassLayout,
                    newPassword.getText().length() + " characters for " + newPassword.getHint().toString() +
                            " have been entered and Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(newPassLayout, "Double tap to Enter " + newPassword.getHint().toString() + " Secure text field", "", false);

        }

        if (!TextUtils.isEmpty(conformPassword.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(conformPassLayout,
                    conformPassword.getText().length() + " characters for " + conformPassword.getHint().toString() +
                            " have been entered and Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(conformPassLayout, "Double tap to Enter " + conformPassword.getHint().toString() + " Secure text field", "", false);

        }


    }


    /**
     * For request code 999, an OK result registers the biometric record just as a successful
     * prompt does; any other result unchecks the box and clears the stored flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                AppUtil.saveBoolToPrefs(this, "isEnableFingerPrint", false);
                AppUtil.saveBoolToPrefs(this, "isFingerPrintEnable", true);
                apiService.addFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);

                // The third-party refresh token is copied for fingerprint use only in the SSO or
                // OLO configurations.
                if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled) || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
                    PxDatabase database = new PxDatabase(this);
                    if (database.getThirdPartyRefreshToken(apiService.getCardNumber()) != null) {
                        database.setThirdPartyRefreshTokenForFinger(apiService.getCardNumber(), database.getThirdPartyRefreshToken(apiService.getCardNumber()));
                    }
                }
                if (getResources().getBoolean(R.bool.show_alert_success)) {
                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                    CustomDialogModal.newInstance(this, "", getResources().getString(R.string.success_alert_fingerprint), "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int id, Dialog dialog, String response) {
                            if (id == R.id.okButton) {
                                dialog.dismiss();
                                preferencesManager.setStringValue("okpopup", "");
                                CustomDialogModal.isDialogShown = false;
                            }
                        }
                    });
                }

            } else {
                fingerprintCheckbox.setChecked(false);
                checkingCheckBoxEnable();
            }
        }
    }


    /**
     * Only onTextChanged acts for this activity's watcher.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Log tag prefix for RetrieveAccountInformation's error logs.
     */
    private static final String TAG = app.keys.StringTable.logTag();

    /**
     * Loads the enrollment config directly from the API, then chains user and account loading
     * through RetrieveUserInformation and RetrieveAccountInformation. gifDialog is shown while it
     * runs.
     */
    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
        /**
         * Card template chosen by the preferred server's position in server_url.
         */
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (gifDialog != null) {
                gifDialog.show();
            }
            // Offline: shows an alert and cancels the task, which clears mTask and moves the queue
            // on.
            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));

            final String[] serverCardTemplateCode = getResources().getStringArray(R.array.card_template_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            // Index 0, 1 or 2 of server_url selects the same index of card_template_code; any
            // other server leaves the code null.
            if (preferedServer.equals(serverUrls[0])) {
                mCardTemplateCode = serverCardTemplateCode[0];
            } else if (preferedServer.equals(serverUrls[1])) {
                mCardTemplateCode = serverCardTemplateCode[1];
            } else if (preferedServer.equals(serverUrls[2])) {
                mCardTemplateCode = serverCardTemplateCode[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;

            runQueue();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // Asks apiService for the config before the direct API call whose result is returned.
            apiService.getEnrollmentConfig(EditAccountActivityDesign1.this, false);
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(EditAccountActivityDesign1.this, this.mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Nothing is updated once the activity is finishing.
            if (isFinishing())
                return;

            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }

            // A returned exception is shown as text, and the queue moves on.
            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
            } else {


                if (result != null && result instanceof EnrollmentConfig) {
                    EnrollmentConfig enrollmentConfig = (EnrollmentConfig) result;
                    enrollConfig = enrollmentConfig;
                } else {
                    enrollConfig = null;
                }
                // User information is fetched next. Its callback fills the form and starts the
                // account task.
                new com.jalvivio.client.android.app.common.RetrieveUserInformation(EditAccountActivityDesign1.this, new com.jalvivio.client.android.app.common.RetrieveUserInformation.UserInfoCallback() {
                    @Override
                    public void onUserInfo(UserInformation userInformation) {
                        userInfo = userInformation;
                        userInfo.toString();
                        mTask = null;
                        filluserinfo();
                        new RetrieveAccountInformation().execute();
                    }
                }, true).execute();
                mTask = null;
                runQueue();
            }
        }
    }


    /**
     * Loads the favorite stores of the server's store group through the API, sorts them by name
     * and puts a blank Store first, then rebuilds the picker and requests the enrollment config.
     */
    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {
        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            // A single-entry array equal to NO_STORE_GROUP_CODE cancels the lookup, and any other
            // single entry leaves mStoreGroupCode null. Longer arrays are indexed by the server's
            // position in server_url.
            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                    mStoreGroupCode = serverStoreGroupCode[0];
                } else if (preferedServer.equals(serverUrls[1])) {
                    mStoreGroupCode = serverStoreGroupCode[1];
                } else if (preferedServer.equals(serverUrls[2])) {
                    mStoreGroupCode = serverStoreGroupCode[2];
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
        protected Object doInBackground(Void... voids) {
            try {
                return AppUtil.sPxAPI.getStoresByStoreGroup(EditAccountActivityDesign1.this, mStoreGroupCode);
            } catch (Exception exception) {
                return exception;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
                return;
            }

            // A result that is not a list sets storeLocations to null, so no favorite sheet is
            // built.
            if (result != null && result instanceof List) {
                @SuppressWarnings("unchecked")
                ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                EditAccountActivityDesign1.this.storeLocations = storeLocations;
                // Sorted ignoring case, so "apple" comes before "Banana".
                Collections.sort(EditAccountActivityDesign1.this.storeLocations, new Comparator<Store>() {
                    @Override
                    public int compare(Store store, Store store1) {
                        return store.getName().compareToIgnoreCase(store1.getName());
                    }
                });
                final Store none = new Store();
                EditAccountActivityDesign1.this.storeLocations.add(0, none);
            } else {
                EditAccountActivityDesign1.this.storeLocations = null;
            }
            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
            customRepository.callEnrollmentConfig(false);
        }
    }

    /**
     * Loads account information through the API and fills the favorite store. IO and API errors
     * are shown in an alert; an invalid token is not.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        /**
         * Shadows the activity's mProgressDialog, so the activity's own dismissal code does not
         * see this dialog.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            if (newDesignEnabled && isgifavailable) {

                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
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
        protected Object doInBackground(Void... voids) {
            try {

                // Skips the call once cancelled; a cancelled AsyncTask runs onCancelled rather
                // than onPostExecute.
                if (!isCancelled()) {
                    return AppUtil.sPxAPI.getAccountInformation(EditAccountActivityDesign1.this);
                }
            } catch (IOException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxInvalidTokenException e) {
                Log.e(TAG + ".RetrieveAccountInformation.doInBackground", e.getMessage(), e);
                return e;
            }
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
            if (result instanceof IOException) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, ((IOException) result).getMessage());
            } else if (result instanceof PxException) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, ((PxException) result).getMessage());
            } else if (result instanceof PxInvalidTokenException) {
                // an invalid token is not reported here
            } else {
                // Any other result, including null, is cast and stored, and fillaccountInfo
                // ignores null.
                accInfo = (AccountInformation) result;
                mTask = null;
                fillaccountInfo();
            }
        }
    }

    /**
     * Looks up the stores of one state through the API and builds listFromSet from their unique
     * names, then rebuilds the picker.
     */
    private class SearchStoreByState extends AsyncTask<Void, Void, Object> {
        private String mStoreGroupCode;

        String mStateProvince;
        List<Store> stores;

        public SearchStoreByState(String stateProvince) {
            mStateProvince = stateProvince;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }
            if (newDesignEnabled && isgifavailable) {

                gifDialog.show();
            }

            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                    mStoreGroupCode = serverStoreGroupCode[0];
                } else if (preferedServer.equals(serverUrls[1])) {
                    mStoreGroupCode = serverStoreGroupCode[1];
                } else if (preferedServer.equals(serverUrls[2])) {
                    mStoreGroupCode = serverStoreGroupCode[2];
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
        protected Object doInBackground(Void... voids) {

            // The location cap here comes from favorite_store_max_locations, not from
            // maxLocations.
            final int maxLocationCount = getResources().getInteger(R.integer.favorite_store_max_locations);
            // IO and API failures are printed here, so the result is the store list or null.
            try {
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) maxLocationCount, mStateProvince, null);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            }
            return stores;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, result.toString());
                mTask = null;
                runQueue();
                return;
            } else {
                gifDialog.dismiss();

                if (result != null && result instanceof List) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                    EditAccountActivityDesign1.this.storeLocations = storeLocations;
                } else if (EditAccountActivityDesign1.this.storeLocations != null){
                    // A result that is not a list empties the existing store list rather than
                    // dropping it.
                    EditAccountActivityDesign1.this.storeLocations.clear();
                }

                final ArrayList<String> stringsList = new ArrayList<>();

                // The favorite field is cleared because the old pick may not be in the new list.
                etfavoriteStore.setText("");

                if (EditAccountActivityDesign1.this.storeLocations != null && EditAccountActivityDesign1.this.storeLocations.size() > 0) {


                    for (int i = 0; i < EditAccountActivityDesign1.this.storeLocations.size(); i++) {
                        stringsList.add(EditAccountActivityDesign1.this.storeLocations.get(i).getName());
                    }
                    // drop duplicate store names before sorting
                    Set<String> set = new HashSet<String>();
                    set.addAll(stringsList);
                    listFromSet = new ArrayList<String>(set);
                    Collections.sort(listFromSet);
                    listFromSet.add(0, "");
                } else {
                    listFromSet = new ArrayList<>();
                    listFromSet.add(0, "");
                }
            }

            setupFavoriteStoresUI();
            mTask = null;
            runQueue();
        }
    }

    /**
     * Loads the stores near one location through the API, puts a blank Store first and rebuilds
     * the picker. Failures are returned and then ignored.
     */
    private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {
        List<Store> mLocations = null;
        private final Location mLocation;

        public GetNearbyLocations(Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }


            String preferedServer = PreferenceManager.getDefaultSharedPreferences(EditAccountActivityDesign1.this).
                    getString("server_key", getString(R.string.server_selection_default));
            String[] serverStoreGroupCode = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            // A single-entry array equal to NO_STORE_GROUP_CODE cancels the task; matching another
            // server changes nothing here.
            if (serverStoreGroupCode.length == 1) {
                if (serverStoreGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
                    cancel(true);
                }
            } else {
                if (preferedServer.equals(serverUrls[0])) {
                } else if (preferedServer.equals(serverUrls[1])) {
                } else if (preferedServer.equals(serverUrls[2])) {
                }
            }
        }

        @Override
        protected Object doInBackground(Location... locations) {
            try {
                // Also issues the repository's nearby request, whose reply goes to onRepoResponse,
                // before the direct API call.
                customRepository.callNearby(mLocation, maxDistance, maxLocations, mLocationStoreGroupCode, true, false);
                mLocations = AppUtil.sPxAPI.nearbyLocations(EditAccountActivityDesign1.this, mLocation.getLatitude(), mLocation.getLongitude(), maxDistance, maxLocations, mLocationStoreGroupCode);
                return mLocations;
            } catch (Exception exception) {
                return exception;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {

                return;
            }

            if (result != null && result instanceof List) {
                @SuppressWarnings("unchecked")
                ArrayList<Store> storeLocations = (ArrayList<Store>) result;
                EditAccountActivityDesign1.this.storeLocations = storeLocations;
                final Store none = new Store();
                EditAccountActivityDesign1.this.storeLocations.add(0, none);
            } else {
                EditAccountActivityDesign1.this.storeLocations = null;
            }
            setupFavoriteStoresUI();
        }
    }

    /**
     * Saves the profile and account fields directly through the API. A showconfirmationalert of
     * true suppresses the Changes saved dialog.
     */
    private class EditAccountTask extends AsyncTask<Void, Void, Object> {

        private UserFields mUserFields;
        private AccountFields mAccountFields;
        boolean showconfirmationalert;

        public EditAccountTask(boolean showalertdialog) {
            this.showconfirmationalert = showalertdialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,
                        getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            // Payloads are read from the form on the UI thread before the background call.
            mUserFields = makeUserFields();
            mAccountFields = makeAccountFields();


            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.edit_loading_label, R.string.edit_loading_text, this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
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
                AppUtil.sPxAPI.editAccount(EditAccountActivityDesign1.this, mUserFields,
                        mAccountFields, makeUniqueFieldsList());
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            isValueEdited = false; //reset the flag to false
            // True means success. It starts true, and only the generic branch
            // below clears it. The two specific branches return early, so it stays true only when
            // result is null.
            boolean saveSucceeded = true;
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // Old errors are dropped so only this reply's field errors are shown.
            errorMap.clear();
            String message = null;
            if (result instanceof PxUniquenessException) {
                PxUniquenessException px = (PxUniquenessException) result;
                // A mobile phone conflict gets a fixed message; other fields get the formatted
                // uniqueness error.
                if (px.getField().equals("mobilePhone")) {

                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, "This email and/or mobile phone number is currently in use");
                } else {
                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, AppUtil.editformatUniquenessError(EditAccountActivityDesign1.this, px.getField()));
                }

                mTask = null;
                runQueue();
                return;
            } else if (result instanceof PxInvalidInputsException) {
                // Marks the messages as server errors so displayError shows them without the field
                // prefix.
                boolean isfromapi = true;
                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromapi", isfromapi);
                displayFieldLevelError(((PxInvalidInputsException) result).getErrorsByField());

                mTask = null;
                runQueue();
                return;
            } else if (result instanceof Exception) {
                saveSucceeded = false;
                Exception pxAPIException = (Exception) result;
                message = AppUtil.mapError(EditAccountActivityDesign1.this, pxAPIException.getMessage());
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                mTask = null;
                runQueue();
            }

            if (saveSucceeded) { //if no error alert happened set data to views
                // The first name is saved for the header when OLO or design one is on, and only
                // when it is not empty.
                if (isOloEnabled || getResources().getBoolean(R.bool.is_design1_enabled)) {
                    strFirstName = ((EditText) findViewById(R.id.firstName)).getText().toString();
                    if (strFirstName != null && !strFirstName.equals("")) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), "userFirstName", strFirstName);
                        updateUserNameUI();
                    }
                }

                //confirm that the changes were saved
                if (!showconfirmationalert) {
                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "Changes saved", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int clickedid, Dialog dialog, String attachment) {
                            switch (clickedid) {
                                case R.id.okButton: {
                                    dialog.dismiss();
                                    HIdeKeyboard();
                                    preferencesManager.setStringValue("okpopup", "");
                                }
                            }
                        }
                    });
                }

                //save to global variable if phone number modified
                if (prevMobileNumber == null || !prevMobileNumber.equals(AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone))) {
                    AppUtil.saveStringToPrefs(EditAccountActivityDesign1.this, "mobile_number", AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone));
                }

                // Geofencing restarts only when the granted preference is true.
                if(AppUtil.getBoolToPrefs(getApplicationContext(), "granted")){
                    startGeofence();
                }

            }

            // Saves confirmed from the dialog move to the security pane, whether or not they
            // succeeded.
            if (isSaveFromDialogClicked) {
                isSaveFromDialogClicked = false;
                llEditfields.setVisibility(View.GONE);
                securityLayout.setVisibility(View.VISIBLE);
                btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);

            }
            // Save stays disabled until a new edit.
            btnSave.setEnabled(false);
            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
        }

    }

    /**
     * Saves the profile and account fields with a new password through the API, without a
     * unique-fields list. Errors are shown in an alert and stop further handling.
     */
    class ChangePasswordTask extends AsyncTask<Void, Void, Object> {
        ProgressDialog mProgressDialog;
        private UserFields mUserFields;
        String strnewpassword;

        public ChangePasswordTask(String newpass) {
            this.strnewpassword = newpass;
        }

        private AccountFields mAccountFields;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,
                        getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }


            // Payloads are built after the loader is shown; a task cancelled while offline never
            // builds them.
            mUserFields = makeUserFields();
            mAccountFields = makeAccountFields();
            mUserFields.setPassword(strnewpassword);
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
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.editAccount(EditAccountActivityDesign1.this, mUserFields,
                        mAccountFields, null);
            } catch (Exception e) {
                return e;
            }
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

            String message = null;

            if (result instanceof PxUniquenessException) {
                PxUniquenessException px = (PxUniquenessException) result;
                message = px.getField();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            } else if (result instanceof PxInvalidInputsException) {
                PxInvalidInputsException px = (PxInvalidInputsException) result;
                message = px.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            }

            else if (result instanceof PxException) {
                PxException px = (PxException) result;
                message = px.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            } else if (result instanceof Exception) {
                Exception pxException = (Exception) result;
                message = pxException.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            }

            // The success path matches the password branch of the save reply: restore the pane,
            // disable the save button, show the alert, clear the fields and maybe open the
            // biometric tab.
            isValueEdited = false;
            if (isSaveFromDialogClicked) {
                isSaveFromDialogClicked = false;
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "editpref")) {
                    llEditfields.setVisibility(View.VISIBLE);
                    securityLayout.setVisibility(View.GONE);
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                    tabSecurityTextView.setClickable(true);
                    tabSecurityTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security", "", false);

                } else {
                    llEditfields.setVisibility(View.GONE);
                    securityLayout.setVisibility(View.VISIBLE);
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setClickable(false);
                    tabSecurityTextView.setEnabled(false);
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                }
            }
            saveTextView.setEnabled(false);
            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);

            displaysuccessalert();
            disableView();

            if (isShowFingerPrintTab) {
                isShowFingerPrintTab = false;
                disableView();
                switchTab(1);

            }
        }

    }


}
