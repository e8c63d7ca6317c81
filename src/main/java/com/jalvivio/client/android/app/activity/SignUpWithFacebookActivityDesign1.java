package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import strings.AppStringKeys;
import constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.TextViewUtils;
import java.util.Arrays;
import basket.BasketKeys;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import retrofit2.HttpException;
import android.text.format.DateFormat;
import android.widget.Spinner;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import java.text.ParseException;
import java.util.Date;
import org.json.JSONObject;
import android.content.res.Resources;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.json.LocationJSON;
import keys.FieldKeys;
import text.EnrollmentText;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import java.io.IOException;
import org.json.JSONException;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.FingerPrintAuthetication;


/**
 * Responsible for user SignUp, using Facebook credentials.
 * <p>
 * Enrollment screen for Facebook sign-up. It builds the custom question fields, the perks list and
 * the favorite store picker from the enrollment config and from the location responses.
 * <p>
 * Facebook sign-up screen. SignInTask signs in first; an unregistered account then goes on to
 * registration, while a registered one goes to the home or balance screen.
 */
public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

    /**
     * Screen size in pixels, written once by calculateScreenSize before initializeUi reads it to
     * derive the spacing units.
     */
    private int width;
    private int height;
    /**
     * Spacing units that size almost every view on this screen: initializeUi sets leftRightSpace
     * to 1.53% of the width and topBottomSpace to 0.89% of the height, truncated to int. On a 1080
     * x 2340 screen that gives 16 and 20, so a field 8 * topBottomSpace tall is 160 px and side
     * margins of 3 * leftRightSpace are 48 px.
     */
    private int topBottomSpace;
    private int leftRightSpace;
    /**
     * Group code meaning that no store group is configured: a single favorite_store_group_code
     * entry equal to it makes the state picker use mLocationStoreGroupCode instead, and makes the
     * store lookup tasks cancel themselves before they run.
     */
    private final static String NO_STORE_GROUP_CODE = "999";
    /**
     * Limits for the nearby-store search, parsed in initializeUi from resource strings. They are
     * static, so every instance of this screen shares the values parsed last.
     */
    private static Long maxLocations;
    private static double maxDistance;
    private String strMaxLocations;
    private String strMaxDistance;
    /**
     * Store group code from AppUtil, sent with every nearby search and used by the state picker
     * when the configured group code is NO_STORE_GROUP_CODE.
     */
    private String mLocationStoreGroupCode;
    /**
     * Whether the GPS provider is enabled, refreshed each time setupFavoriteStoresUI builds the
     * store picker.
     */
    public boolean isGPSEnabled = false;

    // View Error message
    private Map<String, String> errorMap = new HashMap();
    /**
     * Alert view of the custom question built most recently; setupCustomQuestionsUI overwrites it
     * for each question, so earlier alerts are reached only through their CUSTOM_QUESTION_ALERT
     * ids.
     */
    private TextView alertText;
    private TextView tvSignUp;
    private TextView skip;
    /**
     * Bundle that the success paths recreate and that loadWeb's delayed handler fills with the web
     * view state before passing it to MultiThirdPartApiDataHandler.
     */
    private Bundle state;
    /**
     * Feature flags read from boolean resources in initializeUi; isPlasticCard shows or hides the
     * card header at the top of the form.
     */
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    /**
     * Reset to false by loadWeb and set to true on the first finished page, so the delayed
     * post-load work runs once per loadWeb call even when more pages finish afterwards.
     */
    boolean redirect = false;
    private TextView anniversaryDate;
    /**
     * Enrollment config from parseEnrollResponse or CustomQuestionsTask; makeUserFields reads
     * custom question answers only while it is non-null.
     */
    private EnrollmentConfig enrollConfig = null;
    private TextView pageTitleTextView;
    private TextView desc_0;
    private TextView desc_1;
    private TextView desc_2;
    private TextView desc_3;
    private TextView plasticNextTextView;
    /**
     * Bottom sheet with no content, shown whenever the date of birth field gains focus; the same
     * focus listener dismisses it when the anniversary flag is set.
     */
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog bottomSheetCustomDialog;
    /**
     * Month-only picker used for the date of birth when isStoringDobServer is true.
     */
    private BottomSheetDialog bottomsheetmonthdialog;
    /**
     * Checked perk positions; the perk click listener replaces it with the ListView's own array on
     * every tap.
     */
    private SparseBooleanArray checked;

    /*Custom question view ids*/
    /**
     * These three arrays run in parallel: index i of each belongs to the same custom question,
     * from 0 to 5. Keep their length and order in step when adding or removing a question.
     *
     * The position in this array defines the custom question number used by
     * validateRequiredCustomFields.
     *
     * Order matters: index i is custom question number i + 1, and each id is also the key into
     * customQuestionsConfig.
     *
     * The three arrays below are indexed by the zero-based custom question number, so entry 0
     * belongs to "custom1" and entry 5 to "custom6". They must keep the same length and order,
     * since one idx reads all three.
     */
    public static final int[] CUSTOM_QUESTION_IDS = new int[]{R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6};
    private static final int[] CUSTOM_QUESTION_ALERT = new int[]{R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2, R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4, R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6};
    private static final int[] CUSTOM_QUESTION_SPIN_LAY = new int[]{R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2, R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4, R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6};
    /**
     * Keyed by custom question view id; a spinner's position p maps to entry p - 1 of its array.
     *
     * Keyed by the view ID of a selection question. Holds that question's selectable values in the
     * same order as its bottom sheet lists them.
     */
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    /**
     * Stores behind the favorite store picker, written by whichever store reply arrived last. Most
     * of those paths put an empty Store at index 0 so the picker opens on a blank choice;
     * makeAccountFields searches this list by name to find the store code it sends.
     */
    private ArrayList<Store> storeLocations = null;
    private CheckBox mobileOptn;
    private CheckBox emailOptn;
    private CheckBox legal;
    private LinearLayout plastic_card_layout;
    /**
     * Together with isgifavailable, selects gifDialog over a ProgressDialog as the loading
     * indicator in every task and callback of this screen.
     */
    boolean newDesignEnabled;
    /**
     * True when the intent carried the Facebook extra set to true. It decides how the sign-up
     * button treats a printed card number and whether RegisterTask prepares sign-in by card number
     * or by password.
     */
    private boolean isFb = false;
    /**
     * The AsyncTask currently running, if any; each task sets it back to null when it finishes or
     * is cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;
    private ProgressDialog mProgressDialog;

    /**
     * Card number the sign-up handler compares the entered one against, ignoring case; it starts
     * empty.
     */
    private String sExPlasticCard = "";


    /**
     * CheckBoxHelper for optIn.
     */
    private CheckBoxHelper optInHelper;
    private CheckBoxHelper mobileOptInHelper;
    private TextView mOptinDesc;
    private TextView mOptinDesc2;
    RelativeLayout mobile_OptIn_lay;


    /**
     * Shared listeners: MyFocusListener forces the keyboard visible when an EditText gains focus,
     * and both call setViewBg so any shown error for that field disappears as soon as the user
     * returns to it.
     */
    private MyFocusListener myFocusListener = new MyFocusListener();
    private MyTouchListener myTouchListener = new MyTouchListener();
    /**
     * Perks in the order the enrollment config lists them. Position i of listPerks is entry i
     * here, which is how makeAccountFields turns checked positions into perk codes.
     */
    private List<PerksItem> perksList = new ArrayList<>();
    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    private ListView listPerks;

    /**
     * Helpers whose alert text createandregister hides whenever their custom text is not empty.
     */
    private ArrayList<HelperClass> btnlist = new ArrayList<>();
    /**
     * Comma-separated view id names of the fields on the form. initializeUi joins the page one and
     * page two lists for required and optional fields; displayPageFields is required plus
     * optional, and validPhoneNumber searches it for the phone fields.
     */
    private String displayPageFields = "";
    private String displayRequiredFields;
    private String displayOptionalFields;
    private String pageOneRequiredField;
    private String pageOneOptionalField;
    private String pageTwoRequiredField;
    private String pageTwoOptionalField;
    /**
     * When true, displayFields shows the errors still waiting in errorMap; createandregister sets
     * it back to false.
     */
    boolean isDisplayPageError = false;
    /**
     * Deduplicated, sorted store names with a blank first entry, built from a state lookup. While
     * it is non-null and state-based favorite stores are enabled, setupFavoriteStoresUI lists
     * these names instead of storeLocations; choosing the blank state sets it back to null.
     */
    List<String> listFromSet;
    int day, year, month;
    public LinearLayout parentLay;
    private BottomSheetDialog bottomSheetSalutateDialog;
    private BottomSheetDialog bottomSheetPwdHintQuesDialog;
    private BottomSheetDialog bottomSheetFavDialog;
    private BottomSheetDialog bottomSheetStateDialog;
    private BottomSheetDialog bottomSheetCountryDialog;

    private TextView salutation;
    private TextView passwordHintQuestion;
    private TextView dateofbirth;
    private TextView favoriteStore;

    private TextView country;
    private TextView stateText;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;


    private ScrollView scrollViews;


    private TextView tv_country, tv_favoriteStore, tv_companyName, tv_address2,
            tv_address1, tv_postalCode, tv_city, tv_printedCardNumber,
            tv_anniversaryDate;
    /**
     * The TextView which will display an error message for phone number field of
     * register form.
     */
    private TextView tv_stateProvince, tv_mobilePhone, tv_phone, tv_fax,
            tv_customerNumber, tv_salutation, tv_lastName, tv_firstName,
            tv_passwordHintQuestion, tv_passwordHintAnswer, tv_email, tv_username, tv_registrationCode, tv_dateOfBirth;
    private TextView tv_privacypolicy;
    private TextView cusQuesText;
    private EditText editText;
    private EditText etLastName;
    private EditText etFirstName;
    /**
     * The EditText component for the mobile number field of register form.
     */
    private EditText etMobileNumber;
    private EditText etAddressLine2;
    private EditText etAddressLine1;
    private EditText ed_registrationCode;
    private EditText etFaxNumber;
    private EditText etCompanyName;
    /**
     * The EditText component for the phone number field of register form.
     */
    private EditText etPhoneNumber;
    private EditText etZipCode;
    private EditText etCity;
    private EditText etEmailAddress;
    private EditText etpwdHintAns;
    private EditText ed_cardNumber;
    private EditText etcustomerNumber;
    private EditText ed_userName;
    private TextView txtExistingCard;
    private WebView webView;

    /**
     * Font asset names from string resources; checkFontStyle loads a typeface only when its asset
     * actually opens.
     */
    private String strPrimaryFont;
    private String strSecondaryFont;
    private String setEllipseLabel;

    /**
     * Error text built by displayError: the bare message when fromApi is true, otherwise the field
     * name, a separator and the message.
     */
    private String strfield;
    private String externalIdentifier;
    /**
     * Animated loading dialog, created in onCreate so every task and callback can show and dismiss
     * the same instance.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    /**
     * Singleton repository; its replies reach this screen through onRepoResponse and onRepoError,
     * with a request tag that picks the parser.
     */
    private CustomRepository customRepository;
    /**
     * The number of digits expected in a phone number.
     */
    private Integer sPhone;

    public LinearLayout titleParentLay;
    public LinearLayout topLayout;

    String[] permissions = new String[] {
            keys.AppStringKeys.permissionName(),
            keys.AppStringKeys.secondPermissionName()
    };

    /**
     * Sort flag read from resources by SearchStoreByState before its lookup starts.
     */
    boolean isSort;
    /**
     * Guards between the birth date and anniversary pickers: when the birth date field's focus
     * changes it marks its own dialog as open and dismisses bottomSheetDialog if the anniversary
     * flag was set.
     */
    private boolean existDOBDialog = false;
    private boolean existAnniversaryDialog = false;
    /**
     * Read from preferences in displayError; when true the error text is the message alone,
     * without the field name in front.
     */
    private boolean fromApi = false;
    /**
     * True when only the birth month is collected: the date field opens the month sheet and
     * sendingDobtoserver turns the chosen month into a date.
     */
    boolean isStoringDobServer;
    /**
     * Mirrors the legal checkbox through its change listener; the sign-up button submits only
     * while it is true.
     */
    private boolean isLegalLanguageChecked = false;
    Typeface secondaryBoldTypeface;

    // Re-evaluates the required fields whenever the watched text changes
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            identifyRequiredFields();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Clears a field's error when it is touched. Returning false lets the touch go on to the view,
     * which keeps focus changes, clicks and the text cursor working.
     */
    public class MyTouchListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            setViewBg(v);
            return false;

        }

    }

    /**
     * Inflates the form, then runs the setup in an order that matters: calculateScreenSize before
     * initializeUi because every margin derives from the screen size, initializeUi before
     * setTextWatcher because the watcher attaches to the views initializeUi finds, and
     * identifyRequiredFields last to set the starting state of the sign-up button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String logTag = app.constants.StringTable.logTag();
        Log.e(logTag, logTag);
        customRepository = CustomRepository.getInstance(this);
        // Gif availability and the design flag together decide, throughout the class, whether
        // gifDialog or a ProgressDialog shows progress.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        calculateScreenSize();
        // Bottom sheet without content that the birth date focus listener shows and dismisses.
        bottomSheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(keys.AppStringKeys.serviceName());

        View contentView = inflater.inflate(R.layout.signup_with_facebook_activity_design1, null, false);
        // The form becomes the first child of the inherited frameLayout.
        frameLayout.addView(contentView, 0);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        // The drawer icon and the usual title are hidden, and mytext1 carries the sign-up heading
        // instead.
        btn_drawerIcon.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        mytext1.setVisibility(View.VISIBLE);
        mytext1.setText(getResources().getString(R.string.sign_up_heading));

        initializeUi();
        setTextWatcher();
        // The drawer stays closed and cannot be swiped open while the form is shown.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        identifyRequiredFields();


    }

    /**
     * Reads the full display size in pixels through the window manager; initializeUi turns it into
     * the spacing units.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(app.constants.StringTable.serviceName());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * After the normal back handling, clears the stored social user ID, so a later sign-up does
     * not attach an external account from this visit; makeAccountFields attaches one only while
     * that preference is not empty.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(this, "user_ID"))) {
            AppUtil.saveStringToPrefs(this, "user_ID", "");
        }
    }

    /**
     * On focus gain, an EditText forces the soft keyboard visible and any field has its shown
     * error cleared through setViewBg; losing focus does nothing.
     */
    public class MyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof EditText) {
                    SignUpWithFacebookActivityDesign1.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                setViewBg(v);
            }

        }

    }

    /**
     * curDate holds the chosen birth date as MM-dd, written by the date picker and read by
     * makeUserFields; datetopass is the yyyy-MM-dd text chosen in sendingDobtoserver;
     * strFinalValue is the last error text displayError set.
     */
    String datetopass, curDate, strFinalValue;


    /**
     * Does the whole form setup in one pass: reads field lists, flags and limits from resources,
     * finds each view and sizes it from the spacing units, attaches pickers and listeners, then
     * requests the enrollment config and starts the location client that leads to the favorite
     * store list.
     */
    private void initializeUi( ) {
        pageOneRequiredField = getResources().getString(R.string.signup_required_fields_fb);
        pageTwoRequiredField = getResources().getString(R.string.signup_required_fields_fb2);
        pageOneOptionalField = getResources().getString(R.string.signup_optional_fields_firstpage);
        pageTwoOptionalField = getResources().getString(R.string.signup_optional_fields_secondpage);
        // The page lists are joined with BasketKeys.fieldSeparator(); identifyRequiredFields later
        // splits displayRequiredFields on commas to check each field.
        displayRequiredFields = pageOneRequiredField + BasketKeys.fieldSeparator() + pageTwoRequiredField;
        displayOptionalFields = pageOneOptionalField + BasketKeys.fieldSeparator() + pageTwoOptionalField;
        displayPageFields = displayRequiredFields + BasketKeys.fieldSeparator() + displayOptionalFields;
        // Card header, reverse enrollment, store group and month-only birth date settings all come
        // from resources, so each app build can change the form without code changes.
        isPlasticCard = getResources().getBoolean(R.bool.is_plastic_card_enabled);
        isReverseEnrolled = getResources().getBoolean(R.bool.is_reverse_enroll_enabled);
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(SignUpWithFacebookActivityDesign1.this);
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        // Both resource strings must hold numbers; Double.parseDouble and Long.parseLong throw
        // NumberFormatException otherwise, which would stop onCreate.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        // Creates the shared API object once; SignInTask and the other tasks use the same static
        // instance.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpWithFacebookActivityDesign1.this);
        }
        // Without extras isFb keeps its false default, and the sign-up button takes the
        // non-Facebook path.
        if (getIntent().getExtras() != null) {
            // signup opened from the facebook login
            isFb = getIntent().getBooleanExtra(keys.StringTable.facebookExtraKey(),false);
        }

        // The keyboard stays hidden until a field gains focus; MyFocusListener then switches it to
        // always visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Example: 1080 x 2340 pixels gives (int) 16.52 = 16 and (int) 20.83 = 20.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);

        scrollViews = findViewById(R.id.scroll);

        titleParentLay = findViewById(R.id.titleParentLay);
        plastic_card_layout = findViewById(R.id.plastic_card_layout);
        skip = findViewById(R.id.skip);
        pageTitleTextView = findViewById(R.id.pageTitleTextView);
        txtExistingCard = findViewById(R.id.txtExistingCard);
        topLayout = findViewById(R.id.topLayout);
        // The printed card section and the skip link are hidden whatever isPlasticCard says;
        // isPlasticCard only controls the top header below.
        plastic_card_layout.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);

        // Label and error TextViews above the fields. createandregister looks these up as tv_
        // followed by a field id name, so a renamed field needs its tv_ view renamed too.
        tv_salutation = findViewById(R.id.tv_salutation);
        tv_firstName = findViewById(R.id.tv_firstName);
        tv_lastName = findViewById(R.id.tv_lastName);
        tv_email = findViewById(R.id.tv_email);
        tv_phone = findViewById(R.id.tv_phone);
        tv_fax = findViewById(R.id.tv_fax);
        tv_mobilePhone = findViewById(R.id.tv_mobilePhone);
        tv_dateOfBirth = findViewById(R.id.tv_dateOfBirth);
        tv_anniversaryDate = findViewById(R.id.tv_anniversaryDate);
        tv_companyName = findViewById(R.id.tv_companyName);
        tv_address1 = findViewById(R.id.tv_address1);
        tv_address2 = findViewById(R.id.tv_address2);
        tv_city = findViewById(R.id.tv_city);
        tv_stateProvince = findViewById(R.id.tv_stateProvince);
        tv_postalCode = findViewById(R.id.tv_postalCode);
        tv_country = findViewById(R.id.tv_country);
        tv_username = findViewById(R.id.tv_username);
        tv_passwordHintQuestion = findViewById(R.id.tv_passwordHintQuestion);
        tv_passwordHintAnswer = findViewById(R.id.tv_passwordHintAnswer);
        tv_customerNumber = findViewById(R.id.tv_customerNumber);
        tv_favoriteStore = findViewById(R.id.tv_favoriteStore);
        tv_printedCardNumber = findViewById(R.id.tv_printedCardNumber);
        tv_registrationCode = findViewById(R.id.tv_registrationCode);
        tv_privacypolicy = findViewById(R.id.tv_privacypolicy);

        parentLay = findViewById(R.id.parentLay);
        parentLay.setVisibility(View.GONE);

        if (isPlasticCard) {
            topLayout.setVisibility(View.VISIBLE);
            titleParentLay.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            titleParentLay.setVisibility(View.GONE);
        }
        // Each field below follows the same pattern: side margins of 3 spacing units, a height of
        // 8 vertical units and padding in the same units, so the form scales with the screen. With
        // 16 and 20 px units the salutation gets 48 px side margins, a 120 px top margin and a
        // height of 160 px.
        salutation = findViewById(R.id.salutation);
        RelativeLayout.LayoutParams salutationParams = (RelativeLayout.LayoutParams) salutation.getLayoutParams();
        salutationParams.setMargins(3 * leftRightSpace, 6 * topBottomSpace, 3 * leftRightSpace, 0);
        salutationParams.height = 8 * topBottomSpace;
        salutation.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        salutation.setLayoutParams(salutationParams);

        // The first name sits one unit below the salutation, while later fields use two units
        // above and below.
        etFirstName = findViewById(R.id.firstName);
        etFirstName.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams firstNameParams = (RelativeLayout.LayoutParams) etFirstName.getLayoutParams();
        firstNameParams.setMargins(3 * leftRightSpace, topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        firstNameParams.height = 8 * topBottomSpace;
        etFirstName.setPadding(0, topBottomSpace, leftRightSpace, topBottomSpace);
        etFirstName.setLayoutParams(firstNameParams);

        etLastName = findViewById(R.id.lastName);
        etLastName.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams lastNameParams = (RelativeLayout.LayoutParams) etLastName.getLayoutParams();
        // Every cast to RelativeLayout.LayoutParams or LinearLayout.LayoutParams must match the
        // parent in the layout file, or it throws ClassCastException during onCreate.
        lastNameParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        lastNameParams.height = 8 * topBottomSpace;
        etLastName.setPadding(0, topBottomSpace, leftRightSpace, topBottomSpace);
        etLastName.setLayoutParams(lastNameParams);

        etCompanyName = findViewById(R.id.companyName);
        etCompanyName.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams companyNameParams = (RelativeLayout.LayoutParams) etCompanyName.getLayoutParams();
        companyNameParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        companyNameParams.height = 8 * topBottomSpace;
        etCompanyName.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etCompanyName.setLayoutParams(companyNameParams);

        etPhoneNumber = findViewById(R.id.phone);
        etPhoneNumber.setOnTouchListener(myTouchListener);
        etPhoneNumber.setFocusable(true);
        RelativeLayout.LayoutParams phoneParams = (RelativeLayout.LayoutParams) etPhoneNumber.getLayoutParams();
        phoneParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        phoneParams.height = 8 * topBottomSpace;
        etPhoneNumber.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etPhoneNumber.setLayoutParams(phoneParams);

        etMobileNumber = findViewById(R.id.mobilePhone);
        etMobileNumber.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams mobilePhoneParams = (RelativeLayout.LayoutParams) etMobileNumber.getLayoutParams();
        mobilePhoneParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        mobilePhoneParams.height = 8 * topBottomSpace;
        etMobileNumber.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etMobileNumber.setLayoutParams(mobilePhoneParams);

        etFaxNumber = findViewById(R.id.fax);
        etFaxNumber.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams faxParams = (RelativeLayout.LayoutParams) etFaxNumber.getLayoutParams();
        faxParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        faxParams.height = 8 * topBottomSpace;
        etFaxNumber.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etFaxNumber.setLayoutParams(faxParams);

        etEmailAddress = findViewById(R.id.email);
        etEmailAddress.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams emailParams = (RelativeLayout.LayoutParams) etEmailAddress.getLayoutParams();
        emailParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        emailParams.height = 8 * topBottomSpace;
        etEmailAddress.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etEmailAddress.setLayoutParams(emailParams);

        ed_userName = findViewById(R.id.username);
        ed_userName.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams usernameParams = (RelativeLayout.LayoutParams) ed_userName.getLayoutParams();
        usernameParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        usernameParams.height = 8 * topBottomSpace;
        ed_userName.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        ed_userName.setLayoutParams(usernameParams);

        // Date and picker fields get 2 units of right padding, unlike the typed fields that have
        // none on the right.
        dateofbirth = findViewById(R.id.dateOfBirth);
        RelativeLayout.LayoutParams dateOfBirthParams = (RelativeLayout.LayoutParams) dateofbirth.getLayoutParams();
        dateOfBirthParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        dateOfBirthParams.height = 8 * topBottomSpace;
        dateofbirth.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        dateofbirth.setLayoutParams(dateOfBirthParams);

        anniversaryDate = findViewById(R.id.anniversaryDate);
        RelativeLayout.LayoutParams anniversaryParams = (RelativeLayout.LayoutParams) anniversaryDate.getLayoutParams();
        anniversaryParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        anniversaryParams.height = 8 * topBottomSpace;
        anniversaryDate.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, topBottomSpace);
        anniversaryDate.setLayoutParams(anniversaryParams);

        etAddressLine1 = findViewById(R.id.address1);
        etAddressLine1.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams address1Params = (RelativeLayout.LayoutParams) etAddressLine1.getLayoutParams();
        address1Params.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        address1Params.height = 8 * topBottomSpace;
        etAddressLine1.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etAddressLine1.setLayoutParams(address1Params);

        etAddressLine2 = findViewById(R.id.address2);
        etAddressLine2.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams address2Params = (RelativeLayout.LayoutParams) etAddressLine2.getLayoutParams();
        address2Params.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        address2Params.height = 8 * topBottomSpace;
        etAddressLine2.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etAddressLine2.setLayoutParams(address2Params);

        etCity = findViewById(R.id.city);
        etCity.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams cityParams = (RelativeLayout.LayoutParams) etCity.getLayoutParams();
        cityParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        cityParams.height = 8 * topBottomSpace;
        etCity.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etCity.setLayoutParams(cityParams);

        etZipCode = findViewById(R.id.postalCode);
        etZipCode.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams zipParams = (RelativeLayout.LayoutParams) etZipCode.getLayoutParams();
        zipParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        zipParams.height = 8 * topBottomSpace;
        etZipCode.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etZipCode.setLayoutParams(zipParams);

        // State is a TextView filled from a bottom sheet, not typed.
        stateText = findViewById(R.id.stateProvince);
        stateText.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams stateParams = (RelativeLayout.LayoutParams) stateText.getLayoutParams();
        stateParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        stateParams.height = 8 * topBottomSpace;
        stateText.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        stateText.setLayoutParams(stateParams);

        country = findViewById(R.id.country);
        country.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams countryParams = (RelativeLayout.LayoutParams) country.getLayoutParams();
        countryParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        countryParams.height = 8 * topBottomSpace;
        country.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, topBottomSpace);
        country.setLayoutParams(countryParams);

        passwordHintQuestion = findViewById(R.id.passwordHintQuestion);
        RelativeLayout.LayoutParams passwordHintQuestionParams = (RelativeLayout.LayoutParams) passwordHintQuestion.getLayoutParams();
        passwordHintQuestionParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        passwordHintQuestionParams.height = 8 * topBottomSpace;
        passwordHintQuestion.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        passwordHintQuestion.setLayoutParams(passwordHintQuestionParams);

        // The password hint answer clears its error on focus only; it has no touch listener.
        etpwdHintAns = findViewById(R.id.passwordHintAnswer);
        etpwdHintAns.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams passwordHintAnswerParams = (RelativeLayout.LayoutParams) etpwdHintAns.getLayoutParams();
        passwordHintAnswerParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        passwordHintAnswerParams.height = 8 * topBottomSpace;
        etpwdHintAns.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etpwdHintAns.setLayoutParams(passwordHintAnswerParams);

        etcustomerNumber = findViewById(R.id.customerNumber);
        etcustomerNumber.setOnFocusChangeListener(myFocusListener);
        etcustomerNumber.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams customerNumberParams = (RelativeLayout.LayoutParams) etcustomerNumber.getLayoutParams();
        customerNumberParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        customerNumberParams.height = 8 * topBottomSpace;
        etcustomerNumber.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        etcustomerNumber.setLayoutParams(customerNumberParams);

        favoriteStore = findViewById(R.id.favoriteStore);
        RelativeLayout.LayoutParams favoriteStoreParams = (RelativeLayout.LayoutParams) favoriteStore.getLayoutParams();
        favoriteStoreParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 2 * topBottomSpace);
        favoriteStoreParams.height = 8 * topBottomSpace;
        favoriteStore.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        favoriteStore.setLayoutParams(favoriteStoreParams);

        // The sign-up button sits in a LinearLayout, so its params are cast to
        // LinearLayout.LayoutParams; its side padding of 8 units widens the button around its
        // text.
        tvSignUp = findViewById(R.id.tv_signup);
        LinearLayout.LayoutParams signUpParams = (LinearLayout.LayoutParams) tvSignUp.getLayoutParams();
        signUpParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 3 * leftRightSpace, topBottomSpace);
        signUpParams.height = 8 * topBottomSpace;
        tvSignUp.setLayoutParams(signUpParams);
        tvSignUp.setPadding(8 * leftRightSpace, 0, 8 * leftRightSpace, 0);

        mobileOptn = findViewById(R.id.mOptIn);
        mobileOptn.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams mobileOptnParams = (RelativeLayout.LayoutParams) mobileOptn.getLayoutParams();
        mobileOptnParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 3 * leftRightSpace, topBottomSpace);
        mobileOptn.setPadding(3 * leftRightSpace, 0, leftRightSpace, 0);
        mobileOptnParams.height = 8 * topBottomSpace;
        mobileOptn.setLayoutParams(mobileOptnParams);

        emailOptn = findViewById(R.id.optIn);
        emailOptn.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams emailOptnParams = (RelativeLayout.LayoutParams) emailOptn.getLayoutParams();
        emailOptnParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 3 * leftRightSpace, topBottomSpace);
        emailOptn.setPadding(3 * leftRightSpace, 0, leftRightSpace, 0);
        emailOptnParams.height = 8 * topBottomSpace;
        emailOptn.setLayoutParams(emailOptnParams);

        // Card number and registration code have no side margins, unlike the rest of the form.
        ed_cardNumber = findViewById(R.id.printedCardNumber);
        ed_cardNumber.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams cardNumberParams = (RelativeLayout.LayoutParams) ed_cardNumber.getLayoutParams();
        cardNumberParams.setMargins(0, 4 * topBottomSpace, 0, topBottomSpace);
        cardNumberParams.height = 8 * topBottomSpace;
        ed_cardNumber.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        ed_cardNumber.setLayoutParams(cardNumberParams);

        ed_registrationCode = findViewById(R.id.registrationCode);
        RelativeLayout.LayoutParams registrationParams = (RelativeLayout.LayoutParams) ed_registrationCode.getLayoutParams();
        registrationParams.setMargins(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        registrationParams.height = 8 * topBottomSpace;
        ed_registrationCode.setPadding(0, 2 * topBottomSpace, 0, 2 * topBottomSpace);
        ed_registrationCode.setLayoutParams(registrationParams);

        LinearLayout.LayoutParams privacyParams = (LinearLayout.LayoutParams) tv_privacypolicy.getLayoutParams();
        privacyParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 3 * topBottomSpace);
        tv_privacypolicy.setPadding(3 * leftRightSpace, 0, leftRightSpace, 0);
        privacyParams.height = 8 * topBottomSpace;
        tv_privacypolicy.setLayoutParams(privacyParams);

        RelativeLayout.LayoutParams titleParentParams = (RelativeLayout.LayoutParams) titleParentLay.getLayoutParams();
        titleParentParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 3 * leftRightSpace, 3 * topBottomSpace);
        titleParentLay.setLayoutParams(titleParentParams);

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutParams.setMargins(3 * leftRightSpace, 8 * topBottomSpace, 3 * leftRightSpace, 3 * topBottomSpace);
        topLayout.setLayoutParams(topLayoutParams);

        // The two divider lines on either side of the section title mirror each other: 6 units on
        // the outer side, 2 units toward the centre.
        View leftLine = findViewById(R.id.leftLine);
        View rightLine = findViewById(R.id.rightLine);
        LinearLayout.LayoutParams leftLineParams = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
        leftLineParams.setMargins(6 * leftRightSpace, 0, 2 * leftRightSpace, 0);
        leftLine.setLayoutParams(leftLineParams);
        LinearLayout.LayoutParams rightLineParams = (LinearLayout.LayoutParams) rightLine.getLayoutParams();
        rightLineParams.setMargins(2 * leftRightSpace, 0, 6 * leftRightSpace, 0);
        rightLine.setLayoutParams(rightLineParams);

        LinearLayout.LayoutParams existingCardParams = (LinearLayout.LayoutParams) txtExistingCard.getLayoutParams();
        existingCardParams.setMargins(3 * leftRightSpace, 2 * topBottomSpace, 3 * leftRightSpace, 0);
        txtExistingCard.setGravity(Gravity.CENTER_HORIZONTAL);
        txtExistingCard.setLayoutParams(existingCardParams);

        externalIdentifier = getResources().getString(R.string.external_identifier);
        // Checkbox helpers for the two opt-ins; getCheckBoxFields and getCheckBoxMobileFields pass
        // them by field key to AppUtil's required and unique field checks.
        optInHelper = new CheckBoxHelper(SignUpWithFacebookActivityDesign1.this, R.id.optIn);
        mobileOptInHelper = new CheckBoxHelper(SignUpWithFacebookActivityDesign1.this, R.id.mOptIn);


        // With the default-checked flag on, the email opt-in starts checked only if its field key
        // appears among the required or optional fields.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked)) {
            String emailOptInFields = displayOptionalFields + BasketKeys.fieldSeparator() + displayRequiredFields;
            if (emailOptInFields.contains(BasketKeys.emailOptInFieldKey())) {
                emailOptn.setChecked(true);
            }

            emailOptInFields.contains(logging.StringTable.secondaryOptInFieldKey());
        }



        RelativeLayout usernameLay = findViewById(R.id.username_lay);

        // When the email serves as username the username row is hidden, and makeUserFields sends
        // the email as the username.
        if(getResources().getBoolean(R.bool.is_email_as_username_enabled)){
            usernameLay.setVisibility(View.GONE);
        }else {
            usernameLay.setVisibility(View.VISIBLE);
        }

        // The first 14 characters of the terms text become a link to the privacy policy; the text
        // must be at least 14 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(getResources().getString(R.string.signup_termsofuse));

        // Opens the privacy URL in a browser; when no app can handle the VIEW intent, an alert
        // appears instead of a crash.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                    SignUpWithFacebookActivityDesign1.this.startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, "Browser does not exist");
                    ex.printStackTrace();

                }
            }

            // Keeps the link looking like the surrounding text: no underline and no fake bold.
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
                ds.setFakeBoldText(false);
            }
        };

        ss.setSpan(clickableSpan, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isOloEnabled) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_privacypolicy.setText(ss);
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // The privacy text is fully set up but hidden on this screen.
        tv_privacypolicy.setVisibility(View.GONE);


        // Digit count for phone numbers: an empty resource means none, and any other text must be
        // a number or Integer.valueOf throws.
        sPhone = getResources().getString(R.string.NumberOfDigitsForPhone).equals("") ? null : Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));

        // Live number formatting is added to both phone fields only when no digit count is set or
        // the count is 14.
        if(sPhone !=null && sPhone!=14){
            etPhoneNumber = findViewById(R.id.phone);
            etPhoneNumber.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());

            etMobileNumber = findViewById(R.id.mobilePhone);
            etMobileNumber.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }else{
            etPhoneNumber = findViewById(R.id.phone);
            etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

            etMobileNumber = findViewById(R.id.mobilePhone);
            etMobileNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }


        // Both phone fields are capped at sPhone characters, or at 14 when no count is set; 14
        // fits a formatted number such as (555) 123-4567.
        if(sPhone!= null) {
            etPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(sPhone)});

            etMobileNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(sPhone)});
        }else{
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }


        // Fonts are applied only after every view above has been found, because checkFontStyle
        // sets typefaces on them.
        checkFontStyle();
        etFirstName.setOnFocusChangeListener(myFocusListener);
        // Name, email, birthday, username, city and address are prefilled from preferences when a
        // stored value exists; an empty value leaves the field untouched.
        String fname_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, BasketKeys.firstNamePrefKey());
        if (!TextUtils.isEmpty(fname_pref)) {
            etFirstName.setText(fname_pref);
        }


        etLastName.setOnFocusChangeListener(myFocusListener);
        String lname_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, BasketKeys.lastNamePrefKey());
        if (!TextUtils.isEmpty(lname_pref)) {
            etLastName.setText(lname_pref);
        }

        etEmailAddress.setOnFocusChangeListener(myFocusListener);
        String email_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, keys.StringTable.emailPrefKey());
        if (!TextUtils.isEmpty(email_pref)) {
            etEmailAddress.setText(email_pref);
        }

        dateofbirth.setOnFocusChangeListener(myFocusListener);
        String bday_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, keys.StringTable.birthdayPrefKey());
        if (!TextUtils.isEmpty(bday_pref)) {
            dateofbirth.setText(bday_pref);
        }

        String user_name = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, constants.StringTable.userNamePrefKey());
        if (!TextUtils.isEmpty(user_name)) {
            ed_userName.setText(user_name);
        }

        etCity.setOnFocusChangeListener(myFocusListener);
        String city_name =  AppUtil.getStringToPrefs(getApplicationContext(), appkeys.AppStringKeys.cityPrefKey());
        if(!TextUtils.isEmpty(city_name)){
            etCity.setText(city_name);
        }

        etAddressLine1.setOnFocusChangeListener(myFocusListener);
        String address_name =  AppUtil.getStringToPrefs(getApplicationContext(), logging.StringTable.addressPrefKey());
        if(!TextUtils.isEmpty(address_name)){
            etAddressLine1.setText(address_name);
        }



        // In month-only mode the birth date field shows a month placeholder.
        if (isStoringDobServer) {
            dateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }


        // Any focus change first dismisses bottomSheetDialog if the anniversary flag was set and
        // clears that flag; gaining focus then shows the sheet with the keyboard hidden.
        dateofbirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                if (existAnniversaryDialog) {
                    bottomSheetDialog.dismiss();
                }
                existAnniversaryDialog = false;

                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    bottomSheetDialog.show();
                }
            }
        });
        // On finger lift the field stops being focusable and hides its cursor and keyboard, so
        // later taps go straight to the click listener that opens a picker instead of raising the
        // keyboard. Returning false lets the click still fire.
        dateofbirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    dateofbirth.setFocusable(false);
                    dateofbirth.setCursorVisible(false);
                    AppUtil.hideKeyboard(dateofbirth, SignUpWithFacebookActivityDesign1.this);
                    setViewBg(view);
                }
                return false;
            }
        });
        // Same handling for the anniversary field, without clearing its error on touch.
        anniversaryDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    anniversaryDate.setFocusable(false);
                    anniversaryDate.setCursorVisible(false);
                    AppUtil.hideKeyboard(anniversaryDate, SignUpWithFacebookActivityDesign1.this);

                }
                return false;
            }
        });
        // Each picker list gets an empty first entry, so choosing it clears the field.
        String[] country_list = getResources().getStringArray(R.array.country_array);
        ArrayList<String> countrylist = new ArrayList<String>(Arrays.asList(country_list));
        countrylist.add(0, "");

        String[] state_list = getResources().getStringArray(R.array.stateProvince_array);
        ArrayList<String> statelist = new ArrayList<String>(Arrays.asList(state_list));

        statelist.add(0, "");


        String[] salutation_list = getResources().getStringArray(R.array.salutation_array);
        ArrayList<String> salutationlist = new ArrayList<String>(Arrays.asList(salutation_list));
        salutationlist.add(0, "");

        String[] passwordHintQuestion_list = getResources().getStringArray(R.array.passwordHintQuestion_array);
        ArrayList<String> passwordHintQuestionlist = new ArrayList<String>(Arrays.asList(passwordHintQuestion_list));
        passwordHintQuestionlist.add(0, "");

        String[] months_list = getResources().getStringArray(R.array.months_array);
        ArrayList<String> monthsList = new ArrayList<String>(Arrays.asList(months_list));
        monthsList.add(0, "");


        // create the list bottom sheets and their selection listeners
        ListBottomSheet bottomSheetState = new ListBottomSheet();
        bottomSheetStateDialog = bottomSheetState.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, statelist, logging.StringTable.stateSheetTitle());
        bottomSheetState.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {

                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    if (item != null && !item.equals("")) {

                        String serverName = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this).getString("server_key", SignUpWithFacebookActivityDesign1.this.getString(R.string.server_selection_default));
                        String[] locationGroupCode = SignUpWithFacebookActivityDesign1.this.getResources().getStringArray(R.array.favorite_store_group_code);

                        String[] serverurl_list = SignUpWithFacebookActivityDesign1.this.getResources().getStringArray(R.array.server_url);
                        String serverGroupCode = null;

                        // Group code choice: a single configured code applies to every server,
                        // with NO_STORE_GROUP_CODE replaced by mLocationStoreGroupCode; otherwise
                        // the selected server URL is matched against the first three server_url
                        // entries and the code at the same index is taken, leaving null when none
                        // match.
                        if (locationGroupCode.length == 1) {
                            serverGroupCode = locationGroupCode[0];
                            if (serverGroupCode.equals(NO_STORE_GROUP_CODE)) {
                                serverGroupCode = mLocationStoreGroupCode;
                            }
                        } else {
                            if (serverName.equals(serverurl_list[0]))
                                serverGroupCode = locationGroupCode[0];
                            else if (serverName.equals(serverurl_list[1]))
                                serverGroupCode = locationGroupCode[1];
                            else if (serverName.equals(serverurl_list[2]))
                                serverGroupCode = locationGroupCode[2];
                        }

                        // The count cap for the state lookup comes from an integer resource, not
                        // from maxLocations.
                        int MaxLocationCount = getResources().getInteger(R.integer.favorite_store_max_locations);
                        customRepository.callGetLocationsForStateProvince((long) MaxLocationCount, item, "", true, null, false, false);
                    }
                    else {

                        // With listFromSet null, setupFavoriteStoresUI lists the full
                        // storeLocations again once the location-based reply arrives.
                        listFromSet = null;
                        updateMyLocation();
                    }
                }

                stateText.setText(item);
            }
        });


        // Country, salutation and password hint pickers only copy the chosen item into their
        // field.
        ListBottomSheet bottomSheetCountry = new ListBottomSheet();
        bottomSheetCountryDialog = bottomSheetCountry.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, countrylist, BasketKeys.countrySheetTitle());
        bottomSheetCountry.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", position, realPosition, item));
                Log.i("nnnnnnnnnnnnnn", "" + realPosition);
                country.setText(item);
            }
        });

        ListBottomSheet bottomSheetSalutate = new ListBottomSheet();
        bottomSheetSalutateDialog = bottomSheetSalutate.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, salutationlist, appkeys.AppStringKeys.salutationSheetTitle());
        bottomSheetSalutate.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", position, realPosition, item));
                salutation.setText(item);
            }
        });

        ListBottomSheet bottomSheetPwdHintQues = new ListBottomSheet();
        bottomSheetPwdHintQuesDialog = bottomSheetPwdHintQues.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, passwordHintQuestionlist, BasketKeys.passwordHintSheetTitle());
        bottomSheetPwdHintQues.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", position, realPosition, item));
                passwordHintQuestion.setText(item);
            }
        });

        // Month names go straight into the birth date text; sendingDobtoserver later turns that
        // name into a date.
        ListBottomSheet bottomSheetNumberOfMonths = new ListBottomSheet();
        bottomsheetmonthdialog = bottomSheetNumberOfMonths.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, monthsList, constants.StringTable.monthSheetTitle());
        bottomSheetNumberOfMonths.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {
                dateofbirth.setText(item);
            }
        });
        // Tapping a picker field opens its bottom sheet.
        passwordHintQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPwdHintQuesDialog.show();
            }
        });
        salutation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetSalutateDialog.show();
            }
        });
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetStateDialog.show();
            }
        });

        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetCountryDialog.show();
            }
        });


        // Month-only mode opens the month list; otherwise the full date wheel opens.
        dateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoringDobServer)
                    bottomsheetmonthdialog.show();
                else
                    clickBottomSheetDate();
            }
        });
        // Clears the anniversary error before opening its date wheel.
        anniversaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewBg(view);
                clickBottomSheetAnniversaryDate();
            }
        });


        // Perks allow several choices at once; the ListView keeps the checked positions that
        // identifyRequiredFields and makeAccountFields read.
        listPerks = findViewById(R.id.perks);
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();
        // Recolors only the tapped row's label to match its new checked state; the loop acts only
        // when i equals the tapped position.
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.perkLabel);
                int listLength = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                for (int i = 0; i < listLength; i++) {
                    if (i == position) {
                        if (checked.get(i)) {
                            textView.setTextColor(getResources().getColor(R.color.perks_selected_item_text_color));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });

        emailOptn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Sets the box to the state it already has; CompoundButton.setChecked does nothing for an
        // unchanged state, so this does not call the listener again.
        mobileOptn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mobileOptn.setChecked(true);
                else
                    mobileOptn.setChecked(false);

            }
        });


        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed printed card number and isFb choose between createandregister and
                // the card sign-in started by register.
                String printedCardNumberPostData = ed_cardNumber.getText().toString().trim();

                // Outside the Facebook flow, and in it without a printed card number,
                // createandregister runs only when the legal box is ticked and no printed card
                // number was entered; otherwise the legal alert appears when the box is unticked.
                if (!isFb || TextUtils.isEmpty(printedCardNumberPostData)) {
                    if (isLegalLanguageChecked) {
                        if (TextUtils.isEmpty(printedCardNumberPostData))
                            createandregister();
                    } else {
                        AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.legal_description_alert));
                    }
                } else {
                    // In the Facebook flow, a card number acts only when it differs (ignoring
                    // case) from sExPlasticCard: with the legal box ticked it is registered
                    // (register signs in with it). sExPlasticCard starts as "", so the identity is
                    // deleted only after a previous card value has been stored there.
                    if (!TextUtils.isEmpty(printedCardNumberPostData) && !sExPlasticCard.equalsIgnoreCase(printedCardNumberPostData)) {
                        if (!TextUtils.isEmpty(sExPlasticCard))
                        {
                            AppUtil.sPxAPI.deleteIdentity(SignUpWithFacebookActivityDesign1.this);
                            ed_registrationCode.setVisibility(View.GONE);
                            ed_registrationCode.setText("");
                        }
                        if (!isLegalLanguageChecked) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.legal_description_alert));
                        } else {
                            register();
                        }
                    }
                }
            }
        });

        // displayFields runs before the button state is set; checkFieldsForEmptyValues disables
        // the button whenever required fields are configured, and the text watcher enables it as
        // they fill.
        displayFields();
        checkFieldsForEmptyValues();
        // The enrollment config reply reaches parseEnrollResponse, which builds the custom
        // questions.
        customRepository.callEnrollmentConfig(false);
        // The location request is configured before the client below connects.
        setLocationSetting();
        // Once connected, startLocationUpdates loads stores near the device when both permissions
        // are granted, or by store group otherwise. A failed connection also calls
        // startLocationUpdates, which then sees no connection and loads by store group; a
        // suspended one reconnects.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            startLocationUpdates();
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }


        // Legal and opt-in description texts; HTML from the string tables is rendered in compact
        // mode and links are made tappable.
        desc_0 = findViewById(R.id.desc_0);
        desc_1 = findViewById(R.id.desc_1);
        desc_2 = findViewById(R.id.desc_2);
        desc_3 = findViewById(R.id.desc_3);
        mOptinDesc = findViewById(R.id.mOptinDesc);
        mOptinDesc2 = findViewById(R.id.mOptinDesc2);

        mobile_OptIn_lay = findViewById(R.id.mobile_OptIn_lay);

        RelativeLayout.LayoutParams mOptinDescParams = (RelativeLayout.LayoutParams) mOptinDesc.getLayoutParams();
        mOptinDescParams.setMargins(7 * leftRightSpace, 0, 0, 0);
        mOptinDesc.setLayoutParams(mOptinDescParams);
        RelativeLayout.LayoutParams mOptinDesc2Params = (RelativeLayout.LayoutParams) mOptinDesc2.getLayoutParams();
        mOptinDesc2Params.setMargins(7 * leftRightSpace, 0, 0, 0);
        mOptinDesc2.setLayoutParams(mOptinDesc2Params);
        mOptinDesc.setText(Html.fromHtml(keys.StringTable.mobileOptInDescHtml(), Html.FROM_HTML_MODE_COMPACT));
        mOptinDesc2.setText(Html.fromHtml(appkeys.AppStringKeys.mobileOptInDesc2Html(), Html.FROM_HTML_MODE_COMPACT));

        String second_font = getResources().getString(R.string.secondary_font);

        // desc_2 and desc_3 stay hidden, though they still get a font and click handling.
        desc_2.setVisibility(View.GONE);
        desc_3.setVisibility(View.GONE);
        Typeface secondFontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), second_font);
        mOptinDesc.setTypeface(secondFontTypeface);
        mOptinDesc2.setTypeface(secondFontTypeface);
        desc_0.setText(Html.fromHtml(appkeys.AppStringKeys.legalDesc0Html(), Html.FROM_HTML_MODE_COMPACT));
        desc_0.setMovementMethod(LinkMovementMethod.getInstance());
        desc_0.setTypeface(secondFontTypeface);

        desc_1.setText(Html.fromHtml(keys.StringTable.legalDesc1Html(), Html.FROM_HTML_MODE_COMPACT));
        desc_1.setMovementMethod(LinkMovementMethod.getInstance());
        desc_1.setTypeface(secondFontTypeface);
        // stripUnderlines keeps the links inside desc_1 from being underlined.
        TextViewUtils.stripUnderlines(desc_1);

        desc_2.setTypeface(secondFontTypeface);

        desc_1.setMovementMethod(LinkMovementMethod.getInstance());

        desc_3.setTypeface(secondFontTypeface);

        desc_3.setMovementMethod(LinkMovementMethod.getInstance());
        TextViewUtils.stripUnderlines(desc_3);


        // The legal box gates submission through isLegalLanguageChecked; the sign-up handler shows
        // the legal alert while it is unchecked.
        legal = findViewById(R.id.legal);
        legal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLegalLanguageChecked = isChecked;
            }
        });
        // The mobile opt-in row and both of its description texts toggle the box, so the whole
        // area acts as one control.
        mobile_OptIn_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileOptn.isChecked()) {
                    mobileOptn.setChecked(false);
                } else {
                    mobileOptn.setChecked(true);
                }

            }
        });

        mOptinDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileOptn.isChecked()) {
                    mobileOptn.setChecked(false);
                } else {
                    mobileOptn.setChecked(true);
                }

            }
        });

        mOptinDesc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mobileOptn.isChecked()) {
                    mobileOptn.setChecked(false);
                } else {
                    mobileOptn.setChecked(true);
                }

            }
        });

        // Legal checkbox: 3 units on the left and above, none on the right, 8 units tall.
        RelativeLayout.LayoutParams legalParams = (RelativeLayout.LayoutParams) legal.getLayoutParams();
        legalParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 0, topBottomSpace);
        legal.setPadding(3 * leftRightSpace, 0, 0, 0);
        legalParams.height = 8 * topBottomSpace;
        legal.setLayoutParams(legalParams);

        legal.setVisibility(View.VISIBLE);


        RelativeLayout.LayoutParams des0Params = (RelativeLayout.LayoutParams) desc_0.getLayoutParams();
        des0Params.setMargins(0, 3 * topBottomSpace, leftRightSpace, 0);
        desc_0.setPadding(0, 0, 0, 0);
        desc_0.setLayoutParams(des0Params);
        RelativeLayout.LayoutParams des1Params = (RelativeLayout.LayoutParams) desc_1.getLayoutParams();
        des1Params.setMargins(0, 3 * topBottomSpace, leftRightSpace, 0);
        desc_1.setPadding(0, 0, 0, 0);
        desc_1.setLayoutParams(des1Params);

        // Tapping any legal description toggles the legal box, which updates
        // isLegalLanguageChecked through its listener.
        desc_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legal.setChecked(!legal.isChecked());
            }
        });

        desc_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legal.setChecked(!legal.isChecked());
            }
        });

        desc_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legal.setChecked(!legal.isChecked());
            }
        });

        desc_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                legal.setChecked(!legal.isChecked());
            }
        });
    }

    /**
     * Opens a date wheel for the anniversary and writes the result as MM-dd-yyyy, the same pattern
     * makeUserFields parses back.
     */
    private void clickBottomSheetAnniversaryDate() {
        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonthOfYear, int oldYear, int day, int monthOfYear, int year, boolean fromUser) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", oldDay, oldMonthOfYear, oldYear, day, monthOfYear, year));

                // A user pick uses the chosen date. monthOfYear is 1-based while Calendar months
                // start at 0, hence the minus one: day 15, month 6, year 2010 becomes 06-15-2010.
                // Any other apply writes today's date.
                if (fromUser) {

                    Calendar cal = Calendar.getInstance();
                    cal.set(year, monthOfYear - 1, day);
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yyyy");
                    String currentdate = format1.format(cal.getTime());


                    anniversaryDate.setText((currentdate + ""));
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yyyy");
                    String currentdate = format1.format(cal.getTime());
                    anniversaryDate.setText((currentdate + ""));
                }
            }
        });
        dateBottomSheet.show(this);
        // The sheet must be shown before its title is updated.
        dateBottomSheet.updateTitle("SELECT ANNIVERSARY DATE");
    }

    /**
     * Opens a date wheel for the birth date and shows the month name and day, for example March
     * 07, while keeping the numeric MM-dd form in curDate for makeUserFields; the year is dropped.
     */
    private void clickBottomSheetDate() {

        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonthOfYear, int oldYear, int day, int monthOfYear, int year, boolean fromUser) {

                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", oldDay, oldMonthOfYear, oldYear, day, monthOfYear, year));

                // A user pick formats the chosen day; any other apply uses today's date, with the
                // same 1-based month correction as the anniversary picker.
                if (fromUser) {

                    Calendar cal = Calendar.getInstance();
                    cal.set(year, monthOfYear - 1, day);
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                    curDate = format1.format(cal.getTime());
                    String monthData[] = curDate.split("-");

                    String monthname = gettingmonthname(curDate);

                    dateofbirth.setText((monthname + " " + monthData[1]));


                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                    curDate = format1.format(cal.getTime());
                    String monthData[] = curDate.split("-");

                    String monthname = gettingmonthname(curDate);

                    dateofbirth.setText((monthname + " " + monthData[1]));
                }
            }

        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle(constants.StringTable.dateOfBirthSheetTitle());


    }

    /**
     * Turns the month part of an MM-dd string into the full month name in the default locale:
     * 03-07 gives index 2, which formats as March.
     */
    private String gettingmonthname(String curDate) {
        String datearray[] = curDate.split("-");
        Calendar calen = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM");
        // Start from the first day so that setting the month cannot roll over into the next one
        calen.set(Calendar.DAY_OF_MONTH, 1);
        calen.set(Calendar.MONTH, Integer.parseInt(datearray[0]) - 1);

        return simpleDateFormat.format(calen.getTime());
    }


    /**
     * Adding text watcher for the displayed fields
     */

    private void setTextWatcher() {
        salutation.addTextChangedListener(mTextWatcher);
        etFirstName.addTextChangedListener(mTextWatcher);
        etLastName.addTextChangedListener(mTextWatcher);
        etCity.addTextChangedListener(mTextWatcher);
        etCompanyName.addTextChangedListener(mTextWatcher);
        etAddressLine1.addTextChangedListener(mTextWatcher);
        etAddressLine2.addTextChangedListener(mTextWatcher);
        etEmailAddress.addTextChangedListener(mTextWatcher);
        etFaxNumber.addTextChangedListener(mTextWatcher);
        etZipCode.addTextChangedListener(mTextWatcher);
        etPhoneNumber.addTextChangedListener(mTextWatcher);
        etMobileNumber.addTextChangedListener(mTextWatcher);
        dateofbirth.addTextChangedListener(mTextWatcher);
        anniversaryDate.addTextChangedListener(mTextWatcher);
        stateText.addTextChangedListener(mTextWatcher);
        country.addTextChangedListener(mTextWatcher);
        // The picker fields are watched too, so choosing a favorite store or a date updates the
        // button.
        favoriteStore.addTextChangedListener(mTextWatcher);
        ed_userName.addTextChangedListener(mTextWatcher);
        tvSignUp.addTextChangedListener(mTextWatcher);
    }

    /**
     * Sets the button's starting state from configuration alone: enabled only when no required
     * fields are configured, disabled otherwise; it stays visible either way.
     */
    private void checkFieldsForEmptyValues() {

        if (displayRequiredFields.equals("")) {

            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
            tvSignUp.setClickable(true);
            tvSignUp.setEnabled(true);
        } else {

            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
            tvSignUp.setClickable(false);
            tvSignUp.setEnabled(false);
        }

    }

    /**
     * Identify the required fields.
     * Add backgroundResource for Submit button accordingly i.e if there is empty field button should be disabled,
     */
    private void identifyRequiredFields() {

        tvSignUp = findViewById(R.id.tv_signup);
        int count = 0;
        // Each name in the comma-separated required list counts once when its view has content:
        // trimmed text for EditText and TextView, a tick for CheckBox, any checked perk for the
        // perks list. The button is enabled only when the count equals the number of names. For
        // firstName, email, custom2 with first name and question 2 filled, the count is 2 of 3 and
        // the button stays disabled.
        if (!TextUtils.isEmpty(displayRequiredFields) && displayRequiredFields.trim().length() > 0) {
            String[] separated = displayRequiredFields.split(",");
            for (String string : separated) {
                string = string.trim();
                int id = getResources().getIdentifier(string, "id", getPackageName());
                if (id != 0) {
                    View view = findViewById(id);
                    if (view != null) {
                        // EditText and CheckBox are both TextView subclasses, so they must be
                        // tested before the TextView branch.
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }

                        } else if (view instanceof CheckBox) {
                            if (((CheckBox) view).isChecked()) {
                                count++;
                            }
                        } else if (view instanceof RewardsListView) {
                            // Any checked perk counts; which perk does not matter.
                            if (listPerks.getCheckedItemPositions().size() > 0) {
                                count++;
                            }
                        } else if (view instanceof TextView) {
                            String text = ((TextView) view).getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        }
                    }
                } else {
                    // Names without a matching view id count only when they contain custom: the
                    // last character is read as the question number, so custom2 maps to
                    // CUSTOM_QUESTION_IDS[1]. custom0 is skipped, the digit must be 1 to 6 to stay
                    // inside the six ids, and a last character that is not a digit makes parseInt
                    // throw. Any other unmatched name never counts, which keeps the button
                    // disabled.
                    if (string.contains("custom")) {
                        char[] characters = string.toCharArray();
                        String str = String.valueOf(characters[characters.length - 1]);
                        int customFieldNo = Integer.parseInt(str) - 1;
                        if (customFieldNo < 0) {
                            continue;
                        }
                        int ViewId = CUSTOM_QUESTION_IDS[customFieldNo];
                        View view = findViewById(ViewId);
                        // Custom answers count untrimmed, unlike the named fields above.
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        } else if (view instanceof TextView) {
                            String text = ((TextView) view).getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        }
                    }

                }

            }
            // All names must be filled; one empty field keeps the low-contrast, disabled button.
            if (count == separated.length) {
                tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
                tvSignUp.setClickable(true);
                tvSignUp.setEnabled(true);
            } else {
                tvSignUp.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                tvSignUp.setClickable(false);
                tvSignUp.setEnabled(false);

            }
        } else {
            // With no required fields configured the button is always enabled.
            tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
            tvSignUp.setClickable(true);
            tvSignUp.setEnabled(true);


        }

    }

    /**
     * Loads each configured font only when its asset opens, closing the probe stream first; a
     * missing asset throws IOException, which is caught and leaves the default font. Primary fonts
     * go to titles and the button, secondary fonts to fields and labels, and the secondary bold
     * font to the two opt-in boxes.
     */
    private void checkFontStyle() {

        // get the primary font resource name
        strPrimaryFont = getResources().getString(R.string.primary_font);
        // get the secondary font resource name
        String strSecondaryFont = getResources().getString(R.string.secondary_font);
        String strSecondaryBoldFont = getResources().getString(R.string.secondary_font_bold_new);

        AssetManager assetManager = getResources().getAssets();

        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                InputStream inputStream = assetManager.open(strPrimaryFont);

                if (inputStream != null) {
                    inputStream.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                InputStream inputStream = assetManager.open(strSecondaryFont);

                if (inputStream != null) {
                    inputStream.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (!TextUtils.isEmpty(strSecondaryBoldFont)) {
            try {
                InputStream inputStream = assetManager.open(strSecondaryBoldFont);

                if (inputStream != null) {
                    inputStream.close();
                     secondaryBoldTypeface = Typeface.createFromAsset(getAssets(), strSecondaryBoldFont);
                    emailOptn.setTypeface(secondaryBoldTypeface);
                    mobileOptn.setTypeface(secondaryBoldTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setPrimaryFont() {

        tvSignUp.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        mytext1.setTypeface(primaryTypeface);
         pageTitleTextView.setTypeface(primaryTypeface);

    }

    private void setSecondaryFont() {

        salutation.setTypeface(secondaryTypeface);
        etFirstName.setTypeface(secondaryTypeface);
        etLastName.setTypeface(secondaryTypeface);
        ed_userName.setTypeface(secondaryTypeface);
        txtExistingCard.setTypeface(secondaryTypeface);
        ed_cardNumber.setTypeface(secondaryTypeface);
        ed_registrationCode.setTypeface(secondaryTypeface);
        etCity.setTypeface(secondaryTypeface);
        etCompanyName.setTypeface(secondaryTypeface);
        etAddressLine1.setTypeface(secondaryTypeface);
        etAddressLine2.setTypeface(secondaryTypeface);
        etEmailAddress.setTypeface(secondaryTypeface);
        etFaxNumber.setTypeface(secondaryTypeface);
        etpwdHintAns.setTypeface(secondaryTypeface);
        etZipCode.setTypeface(secondaryTypeface);
        etPhoneNumber.setTypeface(secondaryTypeface);
        etMobileNumber.setTypeface(secondaryTypeface);
        etcustomerNumber.setTypeface(secondaryTypeface);
        dateofbirth.setTypeface(secondaryTypeface);
        anniversaryDate.setTypeface(secondaryTypeface);
        stateText.setTypeface(secondaryTypeface);
        country.setTypeface(secondaryTypeface);
        favoriteStore.setTypeface(secondaryTypeface);
        passwordHintQuestion.setTypeface(secondaryTypeface);
        tv_salutation.setTypeface(secondaryTypeface);
        tv_firstName.setTypeface(secondaryTypeface);
        tv_lastName.setTypeface(secondaryTypeface);
        tv_email.setTypeface(secondaryTypeface);
        tv_phone.setTypeface(secondaryTypeface);
        tv_fax.setTypeface(secondaryTypeface);
        tv_mobilePhone.setTypeface(secondaryTypeface);
        tv_dateOfBirth.setTypeface(secondaryTypeface);
        tv_anniversaryDate.setTypeface(secondaryTypeface);
        tv_companyName.setTypeface(secondaryTypeface);
        tv_address1.setTypeface(secondaryTypeface);
        tv_address2.setTypeface(secondaryTypeface);
        tv_city.setTypeface(secondaryTypeface);
        tv_stateProvince.setTypeface(secondaryTypeface);
        tv_postalCode.setTypeface(secondaryTypeface);
        tv_country.setTypeface(secondaryTypeface);
        tv_username.setTypeface(secondaryTypeface);
        tv_passwordHintQuestion.setTypeface(secondaryTypeface);
        tv_passwordHintAnswer.setTypeface(secondaryTypeface);
        tv_customerNumber.setTypeface(secondaryTypeface);
        tv_favoriteStore.setTypeface(secondaryTypeface);
        tv_printedCardNumber.setTypeface(secondaryTypeface);
        tv_registrationCode.setTypeface(secondaryTypeface);
        tv_privacypolicy.setTypeface(secondaryTypeface);

    }

    /**
     * Passes both required-field lists to AppUtil.signUpDisplayFields, then redraws any field
     * errors still pending.
     */
    private void displayFields() {
        AppUtil.signUpDisplayFields(this,R.string.signup_required_fields_fb,true);
        AppUtil.signUpDisplayFields(this,R.string.signup_required_fields_fb2,true);
        if (isDisplayPageError){
            displayError();
        }
    }

    /**
     * Routes a CustomRepository reply to its parser by request tag; a tag that matches none is
     * only logged. result must be non-null, since toString is called on it.
     */
    @Override
    public <T> void onRepoResponse(T result, String requestTag) {
        Log.e(BasketKeys.responseLogTag(), AppStringKeys.responseLogPrefix() + requestTag
                + keys.StringTable.responseLogSeparator() + result.toString());
        if (requestTag.equals(keys.StringTable.storeByStoreTag())) {
            parseStoreByStoreResponse(result.toString(),false);
        } else if (requestTag.equals(constants.StringTable.nearbyLocationsTag())) {
            parseGetNearbyLocationsResponse(result.toString(),false);
        } else if (requestTag.equals(BasketKeys.stateProvinceLocationsTag())) {
            parseGetLocationsForStateProvinceResponse(result.toString(),false);
        } else if (requestTag.equals(logging.StringTable.guestTokenTag())) {
            oloRequestGuestTokenResponse(result.toString(),false);
        } else if (requestTag.equals(constants.StringTable.registerResponseTag())) {
            parseRegisterResponse(result.toString(),false);
        } else if (requestTag.equals(logging.StringTable.enrollResponseTag())) {
            parseEnrollResponse(result.toString(),false);
        }
    }

    /**
     * Error replies go to the same parsers with the error flag set, and each parser then shows the
     * text as an alert.
     */
    @Override
    public <T> void onRepoError(T result, String requestTag) {
        Log.e(AppStringKeys.errorLogTag(), keys.StringTable.errorLogPrefix() + requestTag
                + AppStringKeys.errorLogSeparator() + result.toString());
        if (requestTag.equals(AppStringKeys.storeByStoreTag())) {
            parseStoreByStoreResponse(result.toString(), true);
        } else if (requestTag.equals(logging.StringTable.nearbyLocationsTag())) {
            parseGetNearbyLocationsResponse(result.toString(), true);
        } else if (requestTag.equals(AppStringKeys.stateProvinceLocationsTag())) {
            parseGetLocationsForStateProvinceResponse(result.toString(), true);
        } else if (requestTag.equals(constants.StringTable.guestTokenTag())) {
            oloRequestGuestTokenResponse(result.toString(), true);
        } else if (requestTag.equals(constants.StringTable.registerErrorTag())) {
            parseRegisterResponse(result.toString(), true);
        } else if (requestTag.equals(logging.StringTable.enrollErrorTag())) {
            parseEnrollResponse(result.toString(), true);
        }
    }

    /**
     * Clears the error for a view: its resource entry name, such as email, gives the error view's
     * name, and when that view exists it is hidden, the errorMap entry removed and the field's
     * color, font and background reset. The view must have a resource id, because
     * getResourceEntryName throws Resources.NotFoundException otherwise.
     */
    private void setViewBg(View view) {
        int id = view.getId();
        String fieldName = getResources().getResourceEntryName(id);
        if (!TextUtils.isEmpty(fieldName)) {
            String errorViewName = logging.StringTable.errorViewPrefix() + fieldName;
            int errorViewId = getResources().getIdentifier(errorViewName, logging.StringTable.errorViewResourceType(),
                    getPackageName());
           if (errorViewId > 0) {
               TextView errorContainerTextView = findViewById(errorViewId);
               errorContainerTextView.setVisibility(View.GONE);
               errorMap.remove(fieldName);
               if (view instanceof EditText) {
                   EditText textView = (EditText) view;
                   textView.setTextColor(getResources().getColor(R.color.background_color));
                   textView.setTypeface(secondaryTypeface);
               }
               if(view instanceof TextView){
                   TextView textView = (TextView) view;
                   textView.setTextColor(getResources().getColor(R.color.background_color));
                   textView.setTypeface(secondaryTypeface);
               }

               view.setBackgroundResource(R.drawable.edit_text_background);
           }
        }
    }

    /**
     * Requests the stores of one store group; the reply reaches parseStoreByStoreResponse through
     * onRepoResponse. With one configured group code an empty code is sent; with several, the code
     * at the index of the selected server URL among the first three is sent.
     */
    private void callStoreByStore() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String defaultServer = getString(R.string.server_selection_default);
        String selectedServer = sharedPreferences.getString(logging.StringTable.serverSelectionKey(), defaultServer);
        String storeByStoreUrl = "";

        String[] storeGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
        String[] demoEnv = getResources().getStringArray(R.array.server_url);
        if (storeGroupCodes.length != 1) {
            if (selectedServer.equals(demoEnv[0])) {
                storeByStoreUrl = storeGroupCodes[0];
            } else if (selectedServer.equals(demoEnv[1])) {
                storeByStoreUrl = storeGroupCodes[1];
            } else if (selectedServer.equals(demoEnv[2])) {
                storeByStoreUrl = storeGroupCodes[2];
            }

        }
        customRepository.callStoreByStoreGroup(storeByStoreUrl, true, false, AppStringKeys.storeByStoreRequestTag());
    }



    /**
     * High-accuracy request every 10 seconds, accepting updates as often as every 2 seconds.
     */
    private void setLocationSetting() {

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

    }


    /**
     * Stores near the device load only when the client is connected and both location permissions
     * are granted; every other case falls back to the store group list.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, lookup.BasketKeys.firstLocationPermission()) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    AppStringKeys.secondLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
                updateMyLocation();
            } else {
                callStoreByStore();
            }
        } else {
            callStoreByStore();
        }
    }

    /**
     * Uses the last known location: none, or a latitude or longitude within 0.1 of zero, falls
     * back to the store group; otherwise the repository searches within maxDistance for up to
     * maxLocations stores. Replies reach parseGetNearbyLocationsResponse or
     * parseStoreByStoreResponse through onRepoResponse.
     */
    @SuppressLint("MissingPermission")
    private void updateMyLocation() {

        try {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        // A latitude or longitude within 0.1 of zero skips the nearby search and
                        // uses the store-by-store lookup instead.
                        if (Math.abs(location.getLatitude()) <= 0.1 || Math.abs(location.getLongitude()) <= 0.1) {
                            callStoreByStore();
                        } else {
                            customRepository.callNearby(
                                    location, maxDistance, maxLocations, mLocationStoreGroupCode, true,false);
                        }
                    } else {
                        callStoreByStore();
                    }
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Card path of the sign-up button: builds the guest fields and starts SignInTask, kept in
     * mTask; with no card number it shows the required-field alert and stops.
     */
    private void register() {
        GuestAuthenticationFields fields = makeFields();

        if (ed_cardNumber.getText().toString().trim().length() > 0) {
            mTask = new SignInTask(fields).execute();
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.valid_edit_text_required));
            return;
        }
    }

    /**
     * Username and password are sent only when a username was typed; card number and registration
     * code are always sent, even when empty.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        if (ed_userName.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        fields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        fields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));

        return fields;
    }


    /**
     * Validates and submits the form. Phone lengths are checked only when sPhone is 8, helper
     * alerts that have text are cleared, and any missing required field stops here with an alert.
     * Then pending errors are cleared, the user and account fields and the card template code are
     * built, and the form goes to APIImplementation.signUpResponse, whose success text goes to
     * parseRegisterResponse.
     */
    private void createandregister() {
        if (sPhone != null && sPhone == 8) {
            if (!validPhoneNumber()) {
                return;
            }
        }
        for (HelperClass helperClass : btnlist) {
            if (!helperClass.getCustomtext().getText().toString().isEmpty()) {
                Log.e("Button", "" + helperClass.getCustomValue());
                helperClass.getAlerttext().setText("");
                helperClass.getAlerttext().setVisibility(View.GONE);
            }
        }
        if (validateRequiredFields()) {
            // Stop when required fields are missing from the form
            return;
        }
        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String id = entry.getKey();
                int errid = getResources().getIdentifier("tv_" + id, "id", getPackageName());
                int bgid=getResources().getIdentifier( id, "id", getPackageName());
                View fieldView = findViewById(bgid);
                TextView errorView = findViewById(errid);

            }
            // Old errors are dropped before the new request, and isDisplayPageError is reset with
            // them, so displayFields will not redraw them.
            errorMap.clear();
            isDisplayPageError = false;
        }
        final UserFields fields = makeUserFields();
        AccountFields accountFields = makeAccountFields();

        String selectedServer = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server_key", getString(R.string.server_selection_default));

        String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
        String cardTemplateCode = "";

        String[] selectedServerArray = getResources().getStringArray(R.array.server_url);
        // The card template code follows the selected server: its index among the first three
        // server_url entries picks the card_template_code entry, and no match leaves an empty
        // code.
        if (selectedServer.equals(selectedServerArray[0]))
            cardTemplateCode = cardTemplateCodes[0];
        else if (selectedServer.equals(selectedServerArray[1]))
            cardTemplateCode = cardTemplateCodes[1];
        else if (selectedServer.equals(selectedServerArray[2]))
            cardTemplateCode = cardTemplateCodes[2];

        // Only the gif loader is shown here; without gif support nothing shows progress during
        // this request.
        createProgressDialog();
        APIImplementation.getInstance().signUpResponse(SignUpWithFacebookActivityDesign1.this,
                makeUniqueFieldsList(), fields, accountFields, false, cardTemplateCode, new OnResponseCallback<String>() {

                    @Override
                    public void onSuccess(String signUpResponse) {
                        dismissProgressDialog();
                        parseRegisterResponse(signUpResponse, false);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                        dismissProgressDialog();
                        // The parsed error message wins; when it is empty the throwable's own
                        // localized message is shown. HttpException and other exceptions get the
                        // same alert.
                        String message = AppUtil.parseExceptionMessageValue(throwable);
                        if (throwable instanceof HttpException) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                                    TextUtils.isEmpty(message) ? throwable.getLocalizedMessage() : message);

                        } else if (throwable instanceof Exception) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                                    TextUtils.isEmpty(message) ? throwable.getLocalizedMessage() : message);
                        }
                    }
                });
    }


    /**
     * Returns false when a displayed phone field holds the wrong number of digits. A setting of
     * 14, or none, passes everything. When both phone and mobilePhone are displayed, both must
     * pass; otherwise each displayed field is checked alone. The checks also show the error under
     * the failing field.
     */
    private boolean validPhoneNumber() {
        if (getResources().getString(R.string.NumberOfDigitsForPhone).equals("14")) {
            return true;
        } else if (!TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {

            if (displayPageFields.contains("phone") && displayPageFields.contains("mobilePhone")) {
                if (!mobile() && !phone()) {
                    return false;
                } else if (!mobile() || !phone()) {
                    return false;
                }
            } else {
                if (displayPageFields.contains("phone") && etPhoneNumber != null) {
                    boolean isPhone = phone();
                    if (!isPhone) {
                        return false;
                    }
                }
                if (displayPageFields.contains("mobilePhone") && etMobileNumber != null) {
                    boolean isMobile = mobile();
                    if (!isMobile) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A non-empty phone number must have exactly sPhone digits once every non-digit is removed:
     * with sPhone 8, 1234-567 has 7 digits and fails. An empty field passes. It is reached only
     * with sPhone set.
     */
    private boolean phone() {
        String phoneNumber = etPhoneNumber.getText().toString();

        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.replaceAll("[^0-9]", "").length()
                != sPhone) {
            tv_phone.setText(getResources().getString(R.string.phonenumber_too_short));
            tv_phone.setVisibility(View.VISIBLE);
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setCursorVisible(true);
            etPhoneNumber.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            etPhoneNumber.setTextColor(getResources().getColor(R.color.high_contrast_color));
            etPhoneNumber.setTypeface(secondaryTypeface);
            return false;
        }
        return true;
    }

    /**
     * Same check for the mobile field, removing whatever StringTable.mobileNumberFilterPattern()
     * matches before counting.
     */
    private boolean mobile() {
        String mobileNumber = etMobileNumber.getText().toString();

        if (!TextUtils.isEmpty(mobileNumber)
                && mobileNumber.replaceAll(StringTable.mobileNumberFilterPattern(), "").length() != sPhone) {
            String erroMessage = getResources().getString(R.string.mobilephone_too_short);
            tv_mobilePhone.setText(erroMessage);
            tv_mobilePhone.setVisibility(View.VISIBLE);

            etMobileNumber.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            etMobileNumber.setTextColor(getResources().getColor(R.color.high_contrast_color));
            etMobileNumber.setTypeface(secondaryTypeface);
            return false;
        }
        return true;
    }

    /**
     * Returns true when something required is missing. AppUtil lists the empty required fields,
     * Username is dropped when the email serves as username, and the custom questions and favorite
     * store are added. With two fields missing, the alert shows the required-fields text followed
     * by each missing name on its own line.
     */
    private boolean validateRequiredFields() {

        AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this, "fromapi", false);
        List<String> requiredFieldsEmpty = AppUtil.oloSignUpRequiredFields(this, displayRequiredFields,
                getCheckBoxFields(), getPhoneFields(), getListViewFields(),getTextFields());
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled) &&
                requiredFieldsEmpty.contains("Username")) {
            requiredFieldsEmpty.remove("Username");
        }


            // Custom questions and the favorite store are checked here because AppUtil's helper
            // does not receive their views.
            validateRequiredCustomFields(requiredFieldsEmpty);
            validateRequiredFavoriteStore(requiredFieldsEmpty);


        if (requiredFieldsEmpty.size() > 0) {
            StringBuilder missingFieldsString = new StringBuilder(getString(R.string.required_fields_text));
            for (String field : requiredFieldsEmpty) {
                missingFieldsString.append("\n").append(field);
            }
            AppUtil.showerroralertdialog(this, missingFieldsString.toString());
            return true;
        }

        return false;
    }

    /**
     * This method used to validate required Favorite Store field. If it is marked as required and there is no content
     * in field, we list it as an empty field for error messaging to user.
     *
     * @param requiredFieldsEmpty The current list of required fields that are missing.
     */
    private void validateRequiredFavoriteStore(List<String> requiredFieldsEmpty) {
        if (displayRequiredFields.trim().length() > 0) {
            String[] arrayFromString = displayRequiredFields.split(StringTable.requiredFieldsSeparator());
            ArrayList<String> requiredFields = new ArrayList<>();
            for (String s : arrayFromString) {
                requiredFields.add(s.trim());
            }

            View v = findViewById(R.id.favoriteStore);

            if (v != null && v.getVisibility() == View.VISIBLE) {
                if (v instanceof TextView) {
                    if (TextUtils.isEmpty(((TextView) v).getText().toString())
                            && requiredFields.contains(lookup.BasketKeys.favoriteStoreFieldKey())) {
                        requiredFieldsEmpty.add(getString(R.string.favorite_store));
                    }
                }
            }
        }
    }


    /**
     * Phone field keys passed to AppUtil's required and unique field helpers.
     */
    private List<String> getPhoneFields() {
        List<String> phoneFields = new ArrayList<>();
        phoneFields.add(StringTable.firstPhoneFieldKey());
        phoneFields.add(AppStringKeys.secondPhoneFieldKey());
        phoneFields.add(logging.StringTable.thirdPhoneFieldKey());
        return phoneFields;
    }


    /**
     * Text field keys passed to the same helpers.
     */
    private List<String> getTextFields() {
        List<String> textFields = new ArrayList<>();
        textFields.add(logging.StringTable.firstTextFieldKey());
        textFields.add(logging.StringTable.secondTextFieldKey());
        textFields.add(AppStringKeys.thirdTextFieldKey());
        textFields.add(AppStringKeys.fourthTextFieldKey());
        textFields.add(logging.StringTable.fifthTextFieldKey());
        textFields.add(logging.StringTable.sixthTextFieldKey());
        textFields.add(StringTable.seventhTextFieldKey());
        return textFields;
    }

    private List<String> getWrapperFields() {
        List<String> wrapperFields = new ArrayList<>();
        wrapperFields.add("dateOfBirth");
        wrapperFields.add("anniversaryDate");
        return wrapperFields;
    }

    /**
     * Maps the email opt-in key to its CheckBoxHelper for AppUtil.
     */
    private Map<String, CheckBoxHelper> getCheckBoxFields() {
        Map<String, CheckBoxHelper> checkBoxFields = new HashMap<>();
        checkBoxFields.put("optIn", optInHelper);
        return checkBoxFields;
    }

    private Map<String, CheckBoxHelper> getCheckBoxMobileFields() {
        Map<String, CheckBoxHelper> checkBoxFields = new HashMap<>();
        checkBoxFields.put(keys.StringTable.mobileOptInFieldKey(), mobileOptInHelper);
        return checkBoxFields;
    }

    private List<String> getListViewFields() {
        List<String> listViewFields = new ArrayList<>();
        listViewFields.add(logging.StringTable.listViewFieldKey());
        return listViewFields;
    }

    /**
     * Adds a label for each custom question that is required but unanswered. For each of the six
     * ids whose view exists, an EditText needs non-blank text and a TextView any text; a required
     * customN that fails adds the label prefix plus N to the list.
     */
    private void validateRequiredCustomFields(List<String> requiredFieldsEmpty) {
        String missingFields = displayRequiredFields;
        if (missingFields.trim().length() > 0) {
            String[] arrayFromString = missingFields.split(logging.StringTable.requiredFieldsSeparator());
            ArrayList<String> requiredFields = new ArrayList<>();
            for (String s : arrayFromString) {
                requiredFields.add(s.trim());
            }

            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View v = findViewById(CUSTOM_QUESTION_IDS[i]);

                if (v != null) {
                    String currentRequiredField = StringTable.customQuestionKeyPrefix() + (i + 1);
                    boolean isTypeValid = false;

                    if (v instanceof EditText) {
                        Log.v(logging.StringTable.logTag(), logging.StringTable.customQuestionLogPrefix() + i + StringTable.editTextLogSuffix());
                        if (!(AppUtil.getEditTextValue(this,
                                CUSTOM_QUESTION_IDS[i]) == null || AppUtil.getEditTextValue(
                                this, CUSTOM_QUESTION_IDS[i]).trim().equals(""))) {
                            isTypeValid = true;
                        }
                    } else if (v instanceof TextView) {
                        Log.v(logging.StringTable.logTag(), logging.StringTable.customQuestionLogPrefix() + i + keys.StringTable.textViewLogSuffix());

                        if (!TextUtils.isEmpty(
                                ((TextView) v).getText().toString())) {
                            isTypeValid = true;
                        }
                    }else {
                        isTypeValid = false;
}

                    if (requiredFields.contains(currentRequiredField) && !isTypeValid) {
                        String missingField = keys.StringTable.customQuestionLabelPrefix() + (i + 1);
                        requiredFieldsEmpty.add(missingField);
                    }
                }
            }
        }
    }
    /**
     * Creates a WebView with JavaScript and DOM storage enabled and a client that, on the first
     * finished page, waits 2.5 seconds, dismisses the loader, saves the web view state into state,
     * and marks the matching third-party entry as successful.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.getSettings().setDomStorageEnabled(true);

        redirect = false;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // The redirect flag makes this run once per loadWeb call, even if the page
                // redirects and finishes again.
                if (redirect == false) {
                    redirect = true;
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                            webView.saveState(state);
                            // The finished page URL is the key used to find the matching
                            // third-party entry; no match leaves the handler's records unchanged.
                            MultiThirdPartyKey multiThirdPartKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);

                            if (multiThirdPartKey != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(
                                        multiThirdPartKey, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                            hideKeyboard();
                        }


                    }, 2500);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the focused view; with nothing focused there is no window token,
     * so nothing is done.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Field-level error components to include fields and messages to be displayed on the UI
     *
     * @param fieldErrorMsgs Map<Field Id : Field error Message>
     */
    private void displayFieldLevelError(Map<String, List<String>> fieldErrorMsgs) {
        // Each key is split on a slash and the second part is the field name: user/email gives
        // email. A key without a slash throws ArrayIndexOutOfBoundsException. Username and
        // password errors map to fixed message keys; with several errors for one field the last
        // stays, since put overwrites. The errors are redrawn after each field.
        for (Map.Entry<String, List<String>> entry : fieldErrorMsgs.entrySet()) {

            String response = entry.getKey();
            String[] value = response.split("/");
            String field = value[1];
            for (String eachFieldError : entry.getValue()) {
                if (field.equalsIgnoreCase("username")) {
                    errorMap.put(field, "user_name_too_short");
                } else if (field.equalsIgnoreCase("password")) {
                    errorMap.put(field, "password_too_short");
                } else {
                    errorMap.put(field, eachFieldError);
                }
            }
            displayError();
        }
    }

    /**
     * Shows each pending error: the field id gives the field and its error view, and the error
     * value names a string resource, with uniqueness_other when no such resource exists. The field
     * gets the error background and contrast color, and the error view shows the text chosen
     * below.
     */
    private void displayError() {
        if (errorMap.size() > 0) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                View view;
                String id = entry.getKey();
                String err = entry.getValue();
                String errId = StringTable.errorViewIdPrefix() + id;
                int errorViewId = getResources().getIdentifier(errId, lookup.BasketKeys.idResourceType(), getPackageName());
                int FieldId = getResources().getIdentifier(id, lookup.BasketKeys.idResourceType(), getPackageName());
                View errorView = findViewById(errorViewId);
                if (findViewById(FieldId) instanceof RewardsListView) {
                   int key = getResources().getIdentifier(id+StringTable.keyValueSeparator()+ err, logging.StringTable.stringResourceType(), getPackageName());
                   if (key == 0) {
                        key = R.string.uniqueness_other;
                    }
                } else  if (errorView instanceof TextView) {
                    int key = getResources().getIdentifier(err, logging.StringTable.stringResourceType(), getPackageName());
                    if (key == 0) {
                       key = R.string.uniqueness_other;
                    }

                    view = findViewById(FieldId);
                    TextView tvId = findViewById(errorViewId);
                    String fontPath = getResources().getString(R.string.secondary_font);
                    AssetManager am = getResources().getAssets();
                    if (!TextUtils.isEmpty(fontPath)) {
                        try {
                            // check if font exists in application's asset
                            InputStream fontStream = am.open(fontPath);
                            if (fontStream != null) {
                                fontStream.close();
                                primaryTypeface = Typeface.createFromAsset(getAssets(), fontPath);
                                tvId.setTypeface(secondaryTypeface); // set typeface
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (view != null && tvId != null) {
                        view.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                        tvId.setVisibility(View.VISIBLE);
                        // The display name capitalises the first letter and lowercases the rest:
                        // firstName becomes Firstname.
                        String displayName = id.substring(0, 1).toUpperCase() + id.substring(1).toLowerCase();
                        fromApi = AppUtil.getBoolToPrefs(getApplicationContext(), logging.StringTable.fromApiPrefKey());
                        if (fromApi) {
                            strfield = getString(key);
                        } else {
                            strfield = displayName + keys.StringTable.fieldErrorSeparator() + getString(key);
                        }
                       String messageLower=getString(key).toLowerCase(); String displayNameLower=displayName.toLowerCase();
                        // Choice of final text: a message that already mentions the field is shown
                        // alone, except that a name containing the matching fragment gets a fixed
                        // text; the anniversary field gets invalid_anniversary; the exact field
                        // name gets its fixed text; anything else gets strfield.
                        if(messageLower.contains(displayNameLower)){
                            if(displayNameLower.contains(StringTable.matchingFieldFragment())){
                                strFinalValue=StringTable.matchingFieldErrorText();
                            }else {
                                strFinalValue = getString(key);
                            }
                        }else if(displayNameLower.equalsIgnoreCase(logging.StringTable.anniversaryFieldName())){
                            strFinalValue=getResources().getString(R.string.invalid_anniversary);
                        } else  if(displayNameLower.equals(keys.StringTable.exactFieldName())){
                            strFinalValue = lookup.BasketKeys.exactFieldErrorText();
                        }
                        else {
                            strFinalValue = strfield;
                }
                        tvId.setText(strFinalValue);

                    }
                    // The field itself turns to the high-contrast color so the error stands out
                    // until setViewBg resets it.
                    if (view instanceof EditText) {
                        EditText edittext = (EditText) view;
                        edittext.setTextColor(getResources().getColor(R.color.high_contrast_color));
                        edittext.setTypeface(secondaryTypeface);
                    }
                    if (view instanceof TextView) {
                        TextView textview = (TextView) view;
                        textview.setTextColor(getResources().getColor(R.color.high_contrast_color));
                        textview.setTypeface(secondaryTypeface);
                    }
                }
            }
        }
    }

    /**
     * Unique field keys from the unique_fields resource, resolved by AppUtil with the same helper
     * lists.
     */
    private List<String> makeUniqueFieldsList() {
        return AppUtil.oloUniqueFields(this, R.string.unique_fields,
                getCheckBoxFields(), getPhoneFields(), getTextFields(), false);
    }

	/**
	 * Returns the AccountFields object
	 * 
	 * @return AccountFields object
	 */
	private AccountFields makeAccountFields() {
		// Builds the account part of the sign-up: customer number, checked perks, the favorite
		// store code and, when a social user ID is stored, an external account.
		AccountFields accfld = new AccountFields();
		List<ExternalAccount> extaccs = new ArrayList<ExternalAccount>();
		ExternalAccount extacc = new ExternalAccount();
		Perk perk = null;
		List<Perk> perks = new ArrayList<Perk>();

		accfld.setCustomerNumber(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.customerNumber));

		// Checked position i is matched to perksList entry i; each perk code must parse as a long,
		// or Long.parseLong throws.
		int count = listPerks.getCount();
		SparseBooleanArray sparseBooleanArray = listPerks.getCheckedItemPositions();

		for (int i = 0; i < count; i++) {
			if (sparseBooleanArray.get(i)) {
				perk = new Perk();
				perk.setCode(Long.parseLong((perksList.get(i).getCode().trim())));
				perk.setLabel(perksList.get(i).getLabel().trim());
				perks.add(perk);
			}
		}
		accfld.setPerks(perks);

		// The store code is found by case-insensitive name match; the blank first Store has a null
		// name and is skipped. No match, or an empty field, sends a null store.
		String storeName = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.favoriteStore);
		String storeCode = null;
		if (!TextUtils.isEmpty(storeName)) {
			for (Store store : storeLocations) {
				String name = store.getName();
				if (name != null && name.equalsIgnoreCase(storeName)) {
					storeCode = store.getCode();
					break;
				}
			}
		}
		accfld.setFavoriteStore(storeCode);

		// An external account with the stored access token, user ID and the external_identifier
		// integration is attached only while user_ID is stored; onBackPressed clears it.
		if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(getApplicationContext(), "user_ID"))) {
			extacc.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(), "user_AccessToken"));
			extacc.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(), "user_ID"));
			extacc.setIntegration(getResources().getString(R.string.external_identifier));
			extaccs.add(extacc);
		}

		accfld.setExternalAccounts(extaccs);

		return accfld;
	}

	/**
	 * Builds the user part of the sign-up from the form: opt-ins, dates, contact and address
	 * fields, username, password and hint, and the custom question answers.
	 */
	private UserFields makeUserFields() {
		UserFields usrFlds = new UserFields();
		if (emailOptn.isChecked()) {
			usrFlds.setOptIn(true);
		} else {
			usrFlds.setOptIn(false);
		}

		if (mobileOptn.isChecked()) {
			usrFlds.setmOptIn(true);
		} else {
			usrFlds.setmOptIn(false);
		}

		SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-yyyy");

		Date date = null;
		// The birth date gets the fixed year 1920: curDate 03-07 becomes 03-07-1920. With no date
		// picked curDate is null, the text becomes null-1920, parsing fails and the date stays
		// null.
		String dobWithYear = curDate + "-1920";
		if (TextUtils.isEmpty(dobWithYear) == false && dobWithYear != null) {
			try {
				date = fmt.parse(dobWithYear);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		java.sql.Date dateofbirth = null;
		if (date != null)
			dateofbirth = new java.sql.Date(date.getTime());

		SimpleDateFormat anniversaryFormat = new SimpleDateFormat("MM-dd-yyyy");

		Date anniversary = null;
		String anniversaryText = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.anniversaryDate);
		// The anniversary text is parsed with the MM-dd-yyyy pattern its picker writes; text that
		// does not fit fails to parse and sends no date.
		if (TextUtils.isEmpty(anniversaryText) == false) {
			try {
				anniversary = anniversaryFormat.parse(anniversaryText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		java.sql.Date anniversarydate = null;
		if (anniversary != null)
			anniversarydate = new java.sql.Date(anniversary.getTime());

		String salutaion = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.salutation);
		usrFlds.setSalutation(salutaion);
		usrFlds.setFirstName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.firstName));
		usrFlds.setLastName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.lastName));
		usrFlds.setEmail(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.email));
		usrFlds.setPhone(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.phone));
		usrFlds.setFax(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.fax));
		usrFlds.setMobilePhone(AppUtil.getPhoneValue(SignUpWithFacebookActivityDesign1.this, R.id.mobilePhone));
		usrFlds.setAnniversaryDate(anniversarydate);
		usrFlds.setCompanyName(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.companyName));
		usrFlds.setAddress1(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.address1));
		usrFlds.setAddress2(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.address2));

		usrFlds.setCity(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.city));
		usrFlds.setStateProvince(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.stateProvince));
		usrFlds.setPostalCode(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.postalCode));
		usrFlds.setCountry(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.country));
		// The email becomes the username when the flag says so or the username field is empty.
		usrFlds.setUsername(AppUtil.getEditTextValue(
				SignUpWithFacebookActivityDesign1.this,
				(getResources().getBoolean(R.bool.is_email_as_username_enabled) || TextUtils.isEmpty(AppUtil
						.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.username))) ? R.id.email
						: R.id.username));
		usrFlds.setPassword(AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this, R.id.password));
		usrFlds.setPasswordHintQuestion(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this,
				R.id.passwordHintQuestion));
		usrFlds.setPasswordHintAnswer(AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.passwordHintAnswer));

		// Month-only mode replaces the birth date with the one sendingDobtoserver derives from the
		// month name.
		if (isStoringDobServer) {
			sendingDobtoserver(usrFlds);
		} else {
			if (dateofbirth != null) {
				CharSequence s = DateFormat.format("dd", dateofbirth);
				CharSequence monthText = DateFormat.format("MM", dateofbirth);
				String dobText = monthText + "-" + s + "-" + "1920";
				SimpleDateFormat dobFormat = new SimpleDateFormat("MM-dd-yyyy");

				Date parsedDob = null;
				try {
					parsedDob = dobFormat.parse(dobText);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				java.sql.Date sqlDob = new java.sql.Date(parsedDob.getTime());
				Log.e("javadate", "" + sqlDob);

				// This date already carries year 1920 from the parse of dobWithYear.
				usrFlds.setDateOfBirth(dateofbirth);
			}
		}

		if (this.enrollConfig != null) {
			// the value carries over to the next question when a view is none of EditText, Spinner or TextView
			String value = "";
			// Reads each of the six custom questions that exist in the layout: an EditText gives
			// its text, a Spinner at position p gives entry p - 1 of the stored values, and a
			// TextView's label is matched back to a value code, with null when nothing matches.
			for (int i = 0; i < 6; i++) {
				View componentQuestionView = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (componentQuestionView != null) {
					if (componentQuestionView instanceof EditText) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " EditText");
						value = AppUtil.getEditTextValue(SignUpWithFacebookActivityDesign1.this,
								CUSTOM_QUESTION_IDS[i]);
					} else if (componentQuestionView instanceof Spinner) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " Spinner");
						int idx = ((Spinner) componentQuestionView).getSelectedItemPosition();
						if (idx != -1 && idx != 0) {
							EnrollmentConfigSelectionFieldValues[] selectionFieldValues = customQuestionsConfig
									.get(CUSTOM_QUESTION_IDS[i]);
							if (selectionFieldValues != null) {
								// position 0 of the spinner holds no choice
								value = selectionFieldValues[idx - 1].getCode();
							} else {
								value = null;
							}
						} else {
							value = null;
						}
					} else if (componentQuestionView instanceof TextView) {
						String label = ((TextView) componentQuestionView).getText().toString();
						EnrollmentConfigSelectionFieldValues[] selectionFieldValues = customQuestionsConfig
								.get(CUSTOM_QUESTION_IDS[i]);
						value = null;
						if (selectionFieldValues != null) {
							for (EnrollmentConfigSelectionFieldValues selectionValue : selectionFieldValues) {
								if (label.equals(selectionValue.getLabel())) {
									value = selectionValue.getCode();
									break;
								}
							}
						}
					}
					// Question numbers are 1-based, so index 0 is sent as question 1.
					usrFlds.setCustomQuestion(value, i + 1);
				}
			}
		}

		return usrFlds;
	}

	/**
	 * Maps a month name to the last day of the month before it, so "March" gives 1924-02-29
	 * because 1924 is a leap year. A null field, or text that is not a month name, sends a null
	 * date of birth.
	 */
	private void sendingDobtoserver(UserFields usrFlds) {
		// The month names are compared case-sensitively, so january sends a null date; the
		// yyyy-MM-dd pattern below matches every text chosen here.
		final String curDate = AppUtil.getTextValue(SignUpWithFacebookActivityDesign1.this, R.id.dateOfBirth);
		Date date1stp = null;
		if (curDate != null) {
			datetopass = null;

			if (curDate.equals("January")) {
				datetopass = "1923-12-31";
			} else if (curDate.equals("February")) {
				datetopass = "1924-01-31";
			} else if (curDate.equals("March")) {
				datetopass = "1924-02-29";
			} else if (curDate.equals("April")) {
				datetopass = "1924-03-31";
			} else if (curDate.equals("May")) {
				datetopass = "1924-04-30";
			} else if (curDate.equals("June")) {
				datetopass = "1924-05-31";
			} else if (curDate.equals("July")) {
				datetopass = "1924-06-30";
			} else if (curDate.equals("August")) {
				datetopass = "1924-07-31";
			} else if (curDate.equals("September")) {
				datetopass = "1924-08-31";
			} else if (curDate.equals("October")) {
				datetopass = "1924-09-30";
			} else if (curDate.equals("November")) {
				datetopass = "1924-10-31";
			} else if (curDate.equals("December")) {
				datetopass = "1924-11-30";
			}
			SimpleDateFormat dobFormat = new SimpleDateFormat("yyyy-MM-dd");

			try {
				if (datetopass != null)
					date1stp = dobFormat.parse(datetopass);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			java.sql.Date sqlDob = date1stp != null ? new java.sql.Date(date1stp.getTime()) : null;

			usrFlds.setDateOfBirth(sqlDob);
		} else {
			usrFlds.setDateOfBirth(null);
		}
	}

	/**
	 * Parses the Enrollment response
	 * 
	 * @param response
	 *            enrollment configuration in JSON format
	 * @param isError
	 *            has error or not
	 */
	private void parseEnrollResponse(String response, boolean isError) {
		// Non-error path: a success result replaces enrollConfig and builds the custom questions;
		// any other result shows the raw response and still builds them from whatever config is
		// held. A JSON or other failure is logged and no UI is built.
		try {
			if (!isError) {
				if (response != null) {
					JSONObject jObj = new JSONObject(response.toString());
					if (jObj.getString("result").equals("success")) {
						if (response != null) {
							this.enrollConfig = EnrollmentConfigJSON.fromJSON(jObj.getJSONObject("config"));
						} else {
							this.enrollConfig = null;
						}
						// On success the custom question UI is set up below. A null
						// response clears the config, and the UI is still set up.
						Log.e("parseEnrollResponse", "" + this.enrollConfig.toString());
					} else {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
					}
				} else {
					this.enrollConfig = null;
				}

				setupCustomQuestionsUI();
			} else {
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /*
     * Builds the custom question fields (selection and entry) and the perks list
     * from the enrollment config.
     */
    private void setupCustomQuestionsUI() {
        LinearLayout questions_layout = findViewById(R.id.custom_questions_enroll_layout);
        String strOptionalFields, strRequiredFields;
        List<String> opt_list = null;
        List<String> req_list = null;
        // The custom questions are built only with a config. Optional and required names from both
        // pages are split into trimmed lists, and a custom question is built when either list
        // names it; perks get their own list.
        if (enrollConfig != null) {
            strOptionalFields = pageOneOptionalField + "," + pageTwoOptionalField;
            if (strOptionalFields != null
                    && strOptionalFields.trim().length() > 0) {
                String[] list = strOptionalFields.split(",");
                if (list != null && list.length != 0) {
                    opt_list = new ArrayList<String>();
                    for (String el : list) {
                        opt_list.add(el.trim());
                    }
                }
            }
            strRequiredFields = pageOneRequiredField + "," + pageTwoRequiredField;
            if (strRequiredFields != null
                    && strRequiredFields.trim().length() > 0) {
                String[] list = strRequiredFields.split(",");
                if (list != null && list.length != 0) {
                    req_list = new ArrayList<String>();
                    for (String el : list) {
                        req_list.add(el.trim());
                    }
                }
            }
            for (EnrollmentConfigField configField : enrollConfig.getConfig()) {
                // Perks appear only as a multi-selection field. The list becomes visible when
                // perks is in field_order, and its label hides while the list stays hidden. Each
                // value becomes a PerksItem in the order given, and the adapter shows them.
                if (configField.getField().equalsIgnoreCase("perks")) {
                    if (configField instanceof EnrollmentConfigSelectionField) {
                        if (configField.getType().equalsIgnoreCase("multi-selection")) {
                            EnrollmentConfigMultiSelectionField perksField = (EnrollmentConfigMultiSelectionField) configField;
                            TextView perksLabel = findViewById(R.id.perks_label);
                            if (perksField != null) {
                                if (perksField.getValues() != null) {
                                    String custom_field_order = getApplicationContext().getString(R.string.field_order);
                                    if (custom_field_order != null && custom_field_order.trim().length() > 0) {
                                        String[] list = custom_field_order.split(",");

                                        for (String el : list) {
                                            if (el.equals("perks")) {
                                                listPerks.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    perksLabel.setText(perksField.getLabel());
                                    if (listPerks.getVisibility() == View.GONE) {
                                        perksLabel.setVisibility(View.GONE);
                                    }

                                    for (EnrollmentConfigSelectionFieldValues multiselectValue : perksField.getValues()) {
                                        PerksItem perksObject = new PerksItem(multiselectValue.getCode(), multiselectValue.getLabel());
                                        Log.e("MultiSelectionValues", multiselectValue.getLabel() + multiselectValue.getCode());
                                        perksList.add(perksObject);
                                    }
                                    if (perksList.size() > 0) {
                                        PerksListViewAdapter adapter = new PerksListViewAdapter(
                                                SignUpWithFacebookActivityDesign1.this,
                                                R.layout.perks_item, perksList, "edit");
                                        listPerks.setAdapter(adapter);
                                    }
                                } else {
                                    listPerks.setVisibility(View.GONE);
                                }
                            } else {
                                listPerks.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Field names match case-insensitively, so custom3 and CUSTOM3 both pass;
                // substring(6) takes the digit 3, and idx becomes 2 after the decrement, the
                // zero-based index into the three id arrays.
                if (configField.getField().equalsIgnoreCase("custom1")
                        || configField.getField().equalsIgnoreCase("custom2")
                        || configField.getField().equalsIgnoreCase("custom3")
                        || configField.getField().equalsIgnoreCase("custom4")
                        || configField.getField().equalsIgnoreCase("custom5")
                        || configField.getField().equalsIgnoreCase("custom6")) {
                    int idx = 0;
                    boolean required = false;
                    try {
                        idx = Integer.parseInt(configField.getField().substring(
                                6));
                    } catch (Exception ex) {
                        Log.e("CustomQuestionsUI",
                                "Unable to parse field from enrollment "
                                        + "config to determine which custom question needs to be built.");
                        continue;
                    }
                    idx--;

                    if (opt_list != null && opt_list.contains("custom" + (idx + 1))) {
                        required = true;
                    }
                    if (req_list != null && req_list.contains("custom" + (idx + 1))) {
                        required = true;
                    }

                    Resources r = getResources();
                    float pixels = r.getDisplayMetrics().density;
                    // A selection question becomes a tappable TextView with an arrow and a hidden
                    // alert inside a bordered row; an entry question becomes an EditText with a
                    // hidden alert below it.
                    if (required) {
                        int multipliers = 3, padding = 2;
                        LinearLayout.LayoutParams layoutParams = null;
                        RelativeLayout relLayout = null;

                        if (configField instanceof EnrollmentConfigSelectionField) {
                            if (configField.getType().equalsIgnoreCase("selection")) {
                                Log.v("CustomQuestions", "SelectionField field");
                                EnrollmentConfigSelectionField selectionField = (EnrollmentConfigSelectionField) configField;

                                String firstItemPrefix = getString(R.string.spinner_first_item_prefix);
                                String firstItemSuffix = getString(R.string.spinner_first_item_suffix);
                                String star;
                                // An asterisk ends the hint when AppUtil.getRequired reports the
                                // field as required; otherwise the first-item suffix follows the
                                // label.
                                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                                        selectionField.getField())) {
                                    star = "*";
                                } else {
                                    star = firstItemSuffix;
                                }

                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                                        this, R.layout.simple_spinner_item_loader);
                                spinnerAdapter.add(firstItemPrefix.trim()
                                        + selectionField.getLabel());
                                EnrollmentConfigSelectionFieldValues[] sa = selectionField
                                        .getValues();

                                for (EnrollmentConfigSelectionFieldValues word : sa) {
                                    spinnerAdapter.add(word.getLabel());
                                }

                                relLayout = new RelativeLayout(this);
                                layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(leftRightSpace * multipliers, topBottomSpace * padding, leftRightSpace * multipliers, topBottomSpace);
                                relLayout.setBackgroundResource(R.drawable.edit_text_background);
                                relLayout.setId(CUSTOM_QUESTION_SPIN_LAY[idx]);
                                relLayout.setLayoutParams(layoutParams);

                                cusQuesText = new TextView(this);
                                // The view takes the question's fixed id from CUSTOM_QUESTION_IDS,
                                // which is how identifyRequiredFields,
                                // validateRequiredCustomFields and makeUserFields find it later;
                                // the tag holds the zero-based index.
                                cusQuesText.setId(CUSTOM_QUESTION_IDS[idx]);
                                cusQuesText.setHint(selectionField.getLabel());
                                cusQuesText.setTag(Integer.valueOf(idx));
                                cusQuesText.setTextSize(16);
                                cusQuesText.setPadding(leftRightSpace * padding, topBottomSpace * padding, 0, topBottomSpace * padding);
                                // The shared watcher makes a chosen answer update the sign-up
                                // button.
                                cusQuesText.addTextChangedListener(mTextWatcher);
                                Typeface tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.secondary_font));
                                cusQuesText.setTypeface(tf);

                                // Labels of 150 characters or more are cut to 150 and end with
                                // three dots.
                                setTextwithDots(selectionField.getLabel(), 150);
                                setEllipseLabel = setTextwithDots(selectionField.getLabel(), 150);

                                List<String> items = new ArrayList<>();
                                cusQuesText.setHint(firstItemPrefix.trim() + setEllipseLabel
                                        + star);
                                EnrollmentConfigSelectionFieldValues[] values = selectionField
                                        .getValues();
                                for (EnrollmentConfigSelectionFieldValues selectionValue : values) {
                                    items.add(selectionValue.getLabel());
                                }
                                relLayout.addView(cusQuesText);
                                ImageView arrow = new ImageView(this);
                                relLayout.addView(arrow);
                                RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                paramsImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
                                paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
                                arrow.setBackgroundResource(R.drawable.ic_dropdown);
                                paramsImg.setMargins(leftRightSpace * padding, topBottomSpace * padding, topBottomSpace, topBottomSpace);
                                arrow.setPadding(0, topBottomSpace, 0, 0);
                                arrow.setLayoutParams(paramsImg);
                                alertText = new TextView(this);
                                relLayout.addView(alertText);

                                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[idx]);
                                paramsTextView.addRule(RelativeLayout.ALIGN_BOTTOM,
                                        spinner.getId());

                                paramsTextView.setMargins(leftRightSpace * padding, 0, 0, 0);
                                alertText.setTextSize(14);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                                alertText.setLayoutParams(paramsTextView);
                                alertText.setVisibility(View.GONE);

                                alertText.setEllipsize(TextUtils.TruncateAt.END);
                                // The values are stored under the question's view id so
                                // makeUserFields can turn the shown label back into its code.
                                customQuestionsConfig.put(CUSTOM_QUESTION_IDS[idx],
                                        selectionField.getValues());
                                questions_layout.addView(relLayout);

                                ListBottomSheet listBottomSheet = new ListBottomSheet();
                                bottomSheetCustomDialog = listBottomSheet.createListBottomSheet(this, (ArrayList<String>) items, "customQuestion");
                                // Final locals capture this question's text view and sheet,
                                // because the cusQuesText and bottomSheetCustomDialog fields are
                                // overwritten by the next question.
                                final TextView questionText = cusQuesText;
                                final BottomSheetDialog questionSheet = bottomSheetCustomDialog;
                                listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                    @Override
                                    public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                                        questionText.setText(value);
                                    }
                                });
                                // The handler shows the sheet built for this question, captured
                                // when the handler is registered.
                                cusQuesText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        questionSheet.show();
                                    }
                                });
                            }
                        } else if (configField instanceof EnrollmentConfigEntryField) {
                            if (configField.getType().equalsIgnoreCase("entry")) {
                                Log.v("CustomQuestions", "EntryField field");
                                EnrollmentConfigEntryField entryField = (EnrollmentConfigEntryField) configField;
                                relLayout = new RelativeLayout(this);
                                layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(leftRightSpace * padding, topBottomSpace, leftRightSpace * padding, 0);
                                relLayout.setLayoutParams(layoutParams);

                                editText = new EditText(this);
                                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Same fixed id and index tag as the selection question, so the
                                // same lookups find the answer.
                                editText.setId(CUSTOM_QUESTION_IDS[idx]);
                                Log.e("customid", "" + CUSTOM_QUESTION_IDS[idx]);
                                editText.setTag(Integer.valueOf(idx));
                                editText.setBackgroundResource(R.drawable.edit_text_background);
                                editText.setTextSize(16);
                                editText.setTypeface(secondaryTypeface);
                                editTextParams.setMargins(leftRightSpace, leftRightSpace, leftRightSpace, leftRightSpace);
                                editText.setMinHeight(topBottomSpace * 8);
                                editText.setLayoutParams(editTextParams);
                                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                editText.addTextChangedListener(mTextWatcher);
                                editText.setPadding(leftRightSpace * padding, topBottomSpace, leftRightSpace, topBottomSpace);
                                relLayout.addView(editText);
                                alertText = new TextView(this);
                                relLayout.addView(alertText);
                                String hintLabel = entryField.getLabel();
                                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                                        entryField.getField())) {
                                    hintLabel = hintLabel + "*";
                                }
                                editText.setHint(hintLabel);

                                RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[idx]);
                                // The alert's tag holds the question number as text, such as 3 for
                                // custom3.
                                alertText.setTag(entryField.getField().substring(6));
                                List<String> custom_place = new ArrayList<String>();
                                custom_place.add(entryField.getField());
                                Log.e("customque", "" + idx);
                                paramsTextView.setMargins(leftRightSpace * padding, 0, 0, 0);
                                paramsTextView.addRule(RelativeLayout.BELOW, editText.getId());
                                alertText.setTextSize(14);
                                alertText.setTypeface(secondaryTypeface);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                                alertText.setLayoutParams(paramsTextView);
                                alertText.setVisibility(View.GONE);
                                // A positive max length from the config limits the answer through
                                // a LengthFilter.
                                if (entryField.getMaxLength() > 0) {
                                    InputFilter[] FilterArray = new InputFilter[1];
                                    FilterArray[0] = new InputFilter.LengthFilter(
                                            entryField.getMaxLength().intValue());
                                    editText.setFilters(FilterArray);
                                }

                                questions_layout.addView(relLayout);
                            }
                        }
                    }
                    // The questions area is shown once any custom field is reached, whether or not
                    // a view was built for it.
                    questions_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cuts text of at least length characters to length and appends three dots: a 160-character
     * label becomes 150 characters plus the dots. Shorter text and null come back unchanged.
     */
    String setTextwithDots(String text, int length) {
        String label;
        if (text != null && text.length() >= length) {
            label = text.substring(0, length) + "...";
            return label;
        }
        return text;
    }

    /**
     * Parses the store group reply: stores are read from the locations array, sorted by name
     * ignoring case, and a blank Store goes first so the picker opens on an empty choice. No array
     * or no text clears storeLocations; an exception while parsing or sorting is logged and the
     * picker is not rebuilt.
     */
    private void parseStoreByStoreResponse(String jsonString, boolean isError) {
        try {
            if (!isError) {
                if (jsonString != null) {
                    ArrayList<Store> returnLocations = new ArrayList<>();

                    JSONArray locationsJSON = (new JSONObject(jsonString)).optJSONArray("locations");
                    if (locationsJSON != null) {
                        for (int i = 0; i < locationsJSON.length(); i++) {
                            Store location = LocationJSON.fromJSON(locationsJSON.getJSONObject(i));
                            returnLocations.add(location);
                        }

                        storeLocations = returnLocations;
                        Collections.sort(returnLocations, new Comparator<Store>() {
                            @Override
                            public int compare(Store store1, Store store2) {
                                return store1.getName().compareToIgnoreCase(store2.getName());
                            }
                        });

                        Store store = new Store();

                        storeLocations.add(0, store);

                    } else {
                        storeLocations = null;
                    }
                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, jsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nearby reply: the list from convertStringToLocationList gets a blank first Store, as in the
     * store group reply; an empty reply clears storeLocations.
     */
    private void parseGetNearbyLocationsResponse(String jsonString,
                                                 boolean isError) {
        try {
            if (!isError) {
                if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                    storeLocations = convertStringToLocationList(jsonString);

                    Store store = new Store();

                    storeLocations.add(0, store);

                } else {
                    storeLocations = null;
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                        jsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * State reply: storeLocations takes the stores as they come, without a blank first entry, and
     * listFromSet takes their camel-cased names with duplicates removed, sorted, and a blank
     * first. No stores still leaves listFromSet holding only the blank entry, and the favorite
     * field text is cleared in both cases.
     */
    private void parseGetLocationsForStateProvinceResponse(String response, boolean isError) {
        try {
            if (!isError) {
                ArrayList<Store> returnLocations = new ArrayList<>();
                JSONObject root = new JSONObject(response);
                JSONArray locationsJSON = root.optJSONArray("locations");
                if (locationsJSON != null) {
                    for (int i = 0; i < locationsJSON.length(); i++) {
                        Store location = LocationJSON.fromJSON(locationsJSON.getJSONObject(i));
                        returnLocations.add(location);
                    }
                }
                storeLocations = returnLocations;

                List<String> arrayList = new ArrayList<>();
                favoriteStore.setText("");
                if (storeLocations != null && storeLocations.size() > 0) {
                    for (int i = 0; i < storeLocations.size(); i++) {
                        arrayList.add(AppUtil.makeCamelCase(storeLocations.get(i).getName()));
                    }
                    Set<String> storeSet = new HashSet<String>();
                    storeSet.addAll(arrayList);
                    listFromSet = new ArrayList<String>(storeSet);
                    Collections.sort(listFromSet);
                    listFromSet.add(0, "");

                } else {
                    listFromSet = new ArrayList<>();
                    listFromSet.clear();
                    listFromSet.add(0, "");
                }
                setupFavoriteStoresUI();
            } else {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                        response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the favorite store picker, but only when storeLocations is non-null and the store
     * field is named in either list. The field text is cleared and the sheet lists storeLocations
     * names; when state-based stores are on and listFromSet exists, a sheet built from those names
     * replaces it. The click listener shows whichever sheet bottomSheetFavDialog holds when
     * tapped.
     */
    private void setupFavoriteStoresUI() {
        favoriteStore = findViewById(R.id.favoriteStore);
        RelativeLayout storeLayout = findViewById(R.id.favoriteStore_lay);
        if (storeLocations != null) {
            String strOptionalFields, strRequiredFields;
            List<String> opt_list = null;
            List<String> req_list = null;
            strOptionalFields = pageOneOptionalField + EnrollmentText.separator() + pageTwoOptionalField;
            if (strOptionalFields.trim().length() > 0) {
                String[] list = strOptionalFields.split(EnrollmentText.separator());
                if (list.length != 0) {
                    opt_list = new ArrayList<>();
                    for (String el : list) {
                        opt_list.add(el.trim());
                    }
                }
            }
            strRequiredFields = pageOneRequiredField + EnrollmentText.separator() + pageTwoRequiredField;

            if (strRequiredFields.trim().length() > 0) {
                String[] list = strRequiredFields.split(EnrollmentText.separator());
                if (list.length != 0) {
                    req_list = new ArrayList<>();
                    for (String el : list) {
                        req_list.add(el.trim());
                    }
                }
            }

            boolean required = false;
            if (opt_list != null && opt_list.contains(FieldKeys.storeFieldName())) {
                required = true;
            }
            if (req_list != null && req_list.contains(FieldKeys.storeFieldName())) {
                required = true;
            }
            if (required) {
                ArrayList<String> Listitems = new ArrayList<>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    Listitems.add(storeLocations.get(i).getName());
                }
                System.out.println(Listitems);
                // The hint is set to the required marker only when AppUtil.getRequired marks the
                // store as mandatory; the text is cleared either way.
                String hintLabel = "";
                // The required hint is set only when AppUtil.getRequired marks the store as
                // mandatory.
                if (AppUtil.getRequired(SignUpWithFacebookActivityDesign1.this,
                        FieldKeys.storeFieldName())) {
                    hintLabel = AppStringKeys.requiredHint();
                    favoriteStore.setHint(hintLabel);
                }
                favoriteStore.setHintTextColor(getResources().getColor(R.color.low_contrast_color));
                favoriteStore.setText("");
                LocationManager locationManager = (LocationManager) getSystemService(StringTable.locationService());
                isGPSEnabled = locationManager.isProviderEnabled(BasketKeys.gpsProvider());
                ListBottomSheet listBottomSheet = new ListBottomSheet();
                if (storeLocations != null) {
                    String sheetType = EnrollmentText.sheetType();
                    bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavor(this, storeLocations, sheetType);
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                            Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", select_key, custom_key, value));
                            Log.i("nnnnnnnnnnnnnn", "" + custom_key);
                            favoriteStore.setText(value);
                        }
                    });
                    if (listFromSet != null) {
                        if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                            bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavoritestore(this, (ArrayList<String>) listFromSet, sheetType);
                            listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                                @Override
                                public void onListChangeListener(WheelView wheel, int select_key, int custom_key, String value) {
                                    favoriteStore.setText(value);
                                }
                            });
                        }
                    }
                    favoriteStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetFavDialog.show();
                        }
                    });
                }
            }
        }
    }
 /**
  * Dismisses the progress dialog when one exists, otherwise the gif dialog.
  */
 @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mProgressDialog!=null) {
            mProgressDialog.dismiss();
        }else {
            gifDialog.dismiss();
        }
    }

    /**
     * After a successful sign-up, marks the new identity as default. With
     * is_olo_configuration_enabled on it requests the guest token, whose reply opens Welcome;
     * otherwise a user who was not signed in goes to Welcome with the Signed flag saved, and a
     * signed-in user to the home or balance screen.
     */
    private void doRegisterSuccessFlow() {
        AppUtil.sPxAPI.updateDefaultIdentity(this);
        Resources resource = getResources();
        state = new Bundle();
        if (resource.getBoolean(R.bool.is_olo_configuration_enabled) == true) {
            customRepository.getRequestOlOGuestToken(false, false);
        }
        if(!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
            if (!isSignedIn) {
                Intent newCardWelcome = new Intent(this, Welcome.class);
                startActivity(newCardWelcome);
                AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this, "Signed", true);
                finish();
            } else {
                if (getResources().getBoolean(R.bool.is_home_screen_enabled))
                    startActivity(new Intent(getPackageName() + ".HomeActivity"));
                else
                {
                    Intent i = new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class);
                    startActivity(i);
                }
            }
        }
    }
    /**
     * Handles a sign-up reply: no result shows the error text; success or cardCreatedSuccess runs
     * doRegisterSuccessFlow; uniquenessConflict names the first conflicting field, with a fixed
     * message for mobile phone or email; invalidInputs collects errors per field for
     * displayFieldLevelError; any other result shows responseMessage. Text that is not JSON is
     * shown as is, and the error flag shows the response directly.
     */
    private void parseRegisterResponse(String response, boolean isException) {
        if (!isException) {
            try {
                JSONObject json = new JSONObject(response);
                String result = JSONUtil.optString(json, "result");
                if (result == null) {
                    String error = JSONUtil.optString(json, "error");
                    AppUtil.showerroralertdialog(this, error);
                } else if (result.equals("success") || result.equals("cardCreatedSuccess")) {
                   doRegisterSuccessFlow();
                } else if (result.equals("uniquenessConflict")) {
                    String conflictingField = "";
                    try {
                        // A missing or empty conflictingFields array leaves the name empty, which
                        // goes on to AppUtil's formatter.
                        conflictingField = json.getJSONArray("conflictingFields").getString(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (conflictingField.equalsIgnoreCase("mobilephone") || conflictingField.equalsIgnoreCase("email")) {
                        AppUtil.showerroralertdialog(this, " This email and/or mobile phone number is currently in use");
                    } else {
                        String msg = AppUtil.registerFormatUniquenessError(this, conflictingField);
                        AppUtil.showerroralertdialog(this, msg);
                    }
                } else if (result.equals("invalidInputs")) {
                    try {
                        Map<String, List<String>> errors_final = new HashMap<>();
                        JSONObject errors = json.optJSONObject("errorsByField");
                        if (null != errors) {
                            final JSONArray names = errors.names();

                            if (names != null) {
                                for(int i = 0; i < names.length(); ++i) {
                                    String fieldName = names.getString(i);
                                    List<String> error_list = new ArrayList<>();
                                    errors_final.put(fieldName,error_list);

                                    JSONArray arr = errors.getJSONArray(fieldName);
                                    for(int j = 0; j< arr.length(); ++j) {
                                        String errorName = arr.getString(j);
                                        error_list.add(errorName);
                                    }
                                }
                            }

                            displayFieldLevelError(errors_final);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String responseMessage = json.optString("responseMessage");
                    AppUtil.showerroralertdialog(this, responseMessage);
                }
            } catch (Exception e) {
                AppUtil.showerroralertdialog(this, response);
            }
        } else {
            Log.e("parseRegisterResponse", "Error__" + response.toString());
            AppUtil.showerroralertdialog(this, response);
        }
    }

    /**
     * Stores the guest access token, then opens Welcome and closes this screen; a null reply skips
     * the token but still navigates, and an error reply shows an alert.
     */
    private void oloRequestGuestTokenResponse(String response,boolean exceptionFlag) {

        try {
            if(!exceptionFlag){
                if(response !=null){
                    com.jalvivio.client.android.util.TokenInfo jsonObject = TokenInfoJSON.fromJSON(new JSONObject(response));
                    AppUtil.updateOloAccessToken(SignUpWithFacebookActivityDesign1.this,jsonObject.getAccessToken());
                }
                Intent newCardWelcome = new Intent(SignUpWithFacebookActivityDesign1.this, Welcome.class);
                startActivity(newCardWelcome);
                finish();
            }else{
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the gif loader only while this screen is alive and the gif design is on;
     * dismissProgressDialog mirrors it.
     */
    public void createProgressDialog() {
        if (!isDestroyed()) {
            if(newDesignEnabled&&isgifavailable){
                gifDialog.show();
            }
        }
    }


    public void dismissProgressDialog() {

        if (!isDestroyed()) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            }
        }
    }

    /**
     * Requests an authorization grant in the background and, with third-party SSO on, loads the
     * vendor URL with the grant filled in.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {


        String getClientID;
        String getClientSecret;
        String url;
        JSONObject response = null;

        RequestAuthGrantProgress(String getClientID,String getClientSecret,String url){
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Offline: alert and cancel. Cancelling in onPreExecute keeps doInBackground from
            // running, and onCancelled runs instead of onPostExecute.
            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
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
            mTask = null;
        }

        /**
         * Returns either the grant JSON or the exception that stopped it, so onPostExecute can
         * tell them apart by type.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {

                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return e;
            } catch (PxException e){
                // The exception is returned rather than logged, so onPostExecute can show its
                // message.
                return e;
            }catch (Exception e){
                e.printStackTrace();
                return e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            mTask = null;


            // Dialogs are dismissed on every outcome; a failure also shows its message.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            if(result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((Exception) result).getMessage());
            }

            if(result instanceof JSONObject) {
                 if(getResources().getBoolean(R.bool.is_third_party_sso_enabled))
                 {
                     PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                     String iframeVendorHash = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());


                     MultiThirdPartApiDataHandler mltiInstance = MultiThirdPartApiDataHandler.GetInstance();
                     MultiThirdPartyKey iframeVenderInfo = mltiInstance.findMultiThirdPartyKeyByRequestAuthGrantUrl(this.url);
                     String url = this.url;
                     String original = null;
                     String authGrant = null;
                    // original keeps the URL before substitution, which is the key the web view is
                    // stored under; this.url gets the grant in place of the placeholder, matched
                    // without regard to case.
                    if(this.url != null&&response != null) {
                        try {
                            // Substitute the grant for the "XXX" placeholder in the URL
                            authGrant = response.getString("authorizationGrant");
                            this.url = url.replaceAll("(?i)" + "XXX", authGrant);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        original = url;
                    }

                     if(iframeVenderInfo != null)
                     {
                         MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(iframeVenderInfo,this.url);
                     }
                     // The new WebView uses WebViewController, so every further navigation stays
                     // inside it.
                     webView = new WebView(getApplicationContext());
                     webView.getSettings().setJavaScriptEnabled(true);
                     webView.getSettings().setDomStorageEnabled(true);
                     webView.setWebViewClient(new WebViewController());
                     webView.loadUrl(this.url);
                     MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID,original,webView);
              }
            }
        }
    }

    /**
     * Keeps every navigation inside the WebView by loading the URL itself and returning true.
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

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Looks up the stores of one state through the API and rebuilds the favorite picker from the
     * result.
     */
    private class SearchStoreByState extends  AsyncTask<Void, Void, Object>{
        private String mStoreGroupCode;
        String mStateProvince;
        List<Store> stores;

        public SearchStoreByState( String mStateProvince){
            this.mStateProvince = mStateProvince;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            if(!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
                String server_key = prefs.getString("server_key", getString(R.string.server_selection_default));
                String[] configurationGroupStore = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] configurationServer = getResources().getStringArray(R.array.server_url);

                // One configured group code equal to NO_STORE_GROUP_CODE cancels the lookup; with
                // several, the code for the selected server is chosen.
                if (configurationGroupStore.length == 1) {
                    if (configurationGroupStore[0].equals(NO_STORE_GROUP_CODE))
                        cancel(true);
                }else{
                    if (server_key.equals(configurationServer[0])) {
                        mStoreGroupCode = configurationGroupStore[0];
                    } else if (server_key.equals(configurationServer[1])) {
                        mStoreGroupCode = configurationGroupStore[1];
                    } else if(server_key.equals(configurationServer[2])) {
                        mStoreGroupCode = configurationGroupStore[2];
                    }
                }
                isSort = getResources().getBoolean(R.bool.issort);

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            int MAX_LOCATION = getResources().getInteger(R.integer.favorite_store_max_locations);

            try {
                // I/O and API failures are logged and stores stays null, so onPostExecute treats
                // the outcome as an empty result.
                stores = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) MAX_LOCATION, mStateProvince, null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PxException e) {
                e.printStackTrace();
            }

            return stores;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            gifDialog.dismiss();
            // A list replaces storeLocations; anything else empties the current list. Names are
            // then deduplicated and sorted with a blank first, as in the state reply.
            if (result != null && result instanceof List) {
                storeLocations = (ArrayList<Store>) result;
            } else {
                if(storeLocations!= null)
                    storeLocations.clear();
            }

            List<String> list = new ArrayList<>();
            favoriteStore.setText("");
            if (storeLocations != null &&
                    storeLocations.size() > 0) {
                for (int i = 0; i < storeLocations.size(); i++) {
                    list.add(storeLocations.get(i).getName());
                }
                Set<String> noDupes = new HashSet<String>();
                noDupes.addAll(list);
                listFromSet = new ArrayList<String>(noDupes);
                Collections.sort(listFromSet);
                listFromSet.add(0, "");
            }else{
                listFromSet = new ArrayList<String>();
                listFromSet.clear();
                listFromSet.add(0,"");
            }


            setupFavoriteStoresUI();
            mTask = null;
        }
    }
    /**
     * Finds stores near a location through the API; an exception ends quietly, and a list gets a
     * blank first Store before the picker is rebuilt.
     */
    private class GetNearbyLocations extends AsyncTask<Location , Void, Object> {

        private String mStoreGroupCode;
        List<Store> mLocations = null;
        private final Location mLocation;

        public GetNearbyLocations(final Location location) {
            mLocation = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
                final String server_key = prefs.getString("server_key", getString(R.string.server_selection_default));
                String[] configurationGroupStore = getResources().getStringArray(R.array.favorite_store_group_code);
                String[] configurationServer = getResources().getStringArray(R.array.server_url);

                // Same group code rules as the state lookup: the single no-store code cancels the
                // task.
                if (configurationGroupStore.length == 1) {
                    if (configurationGroupStore[0].equals(NO_STORE_GROUP_CODE))
                        cancel(true);
                } else {
                    if (server_key.equals(configurationServer[0])) {
                        mStoreGroupCode = configurationGroupStore[0];
                    } else if (server_key.equals(configurationServer[1])) {
                        mStoreGroupCode = configurationGroupStore[1];
                    } else if(server_key.equals(configurationServer[2])) {
                        mStoreGroupCode = configurationGroupStore[2];
                    }
                }
            }
        }

        @Override
        protected Object doInBackground(Location... params) {
            Object result;
            try {
                mLocations = AppUtil.sPxAPI.nearbyLocations(SignUpWithFacebookActivityDesign1.this,
                        mLocation.getLatitude(),
                        mLocation.getLongitude(),
                        maxDistance,
                        maxLocations,
                        mLocationStoreGroupCode);
                // The result is the list on success or the exception caught, never both.
                result = mLocations;
            } catch (final Exception e) {
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (result instanceof Exception) {
                return;
            }

            if (result != null && result instanceof List) {
                storeLocations = (ArrayList<Store>) result;
                Store nearby = new Store();
                storeLocations.add(0, nearby);
            } else
                storeLocations = null;
            setupFavoriteStoresUI();
        }
    }

    /**
     * Loads the stores of the selected server's store group, sorted by name ignoring case, with a
     * blank Store first; an exception shows an alert.
     */
    private class StoreInformationTask extends AsyncTask<Void, Void, Object> {

        private String mStoreGroupCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] storeGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (storeGroupCodes.length == 1) {
                if (storeGroupCodes[0].equals(NO_STORE_GROUP_CODE)) {
                    cancel(true);
                }
            } else {
                if (serverKey.equals(urls[0])) {
                    mStoreGroupCode = storeGroupCodes[0];
                } else if (serverKey.equals(urls[1])) {
                    mStoreGroupCode = storeGroupCodes[1];
                } else if (serverKey.equals(urls[2])) {
                    mStoreGroupCode = storeGroupCodes[2];
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // An exception is returned rather than thrown, so onPostExecute can show it.
                return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpWithFacebookActivityDesign1.this, mStoreGroupCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            if (result != null && result instanceof List<?>) {
                storeLocations = (ArrayList<Store>) result;
                Collections.sort(storeLocations, new Comparator<Store>() {

                    @Override
                    public int compare(final Store store1, final Store store2) {
                        return store1.getName().compareToIgnoreCase(store2.getName());
                    }
                });

                final Store store = new Store();
                storeLocations.add(0, store);
            } else {
                storeLocations = null;
            }

            setupFavoriteStoresUI();

            mTask = null;
        }
    }

    /**
     * Loads the enrollment config for the selected server's card template and builds the custom
     * questions from it.
     */
    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {

        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();            }
            else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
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
                return AppUtil.sPxAPI.getEnrollmentConfig(SignUpWithFacebookActivityDesign1.this, mCardTemplateCode);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Dialogs are dismissed only while the activity is alive; an IllegalArgumentException
            // from dismissing a dialog no longer attached to its window is caught.
            if(newDesignEnabled && isgifavailable && !isDestroyed()){
                gifDialog.dismiss();
            }
            else {
                try {
                    if (mProgressDialog != null && !isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
            if (result instanceof Exception) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, result.toString());
                mTask = null;
                return;
            }

            // Anything other than an EnrollmentConfig clears the config, and
            // setupCustomQuestionsUI then builds nothing.
            if (result != null && result instanceof EnrollmentConfig) {
                enrollConfig = (EnrollmentConfig) result;
            } else {
                enrollConfig = null;
            }

            setupCustomQuestionsUI();
            mTask = null;
        }
    }

    /**
     * Signs in through SSO with the client id and secret from resources for the account_read and
     * user_read scopes; any failure is only logged.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private String mCardTemplateCode;

        private final GuestAuthenticationFields mGuestFields;

        public SSOLoginTask(JalvivioAPI jalvivioAPI, GuestAuthenticationFields guestFields) {
            mGuestFields = guestFields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.signInSSO(SignUpWithFacebookActivityDesign1.this, mCardTemplateCode, mGuestFields,
                        getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mTask = null;
        }
    }

    /**
     * Fetches an access token through oloSSOAccessToken, stores it, loads the olo logged-in page
     * in webView with the token as a header, then opens Welcome, home or balance.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID,clientSecret,redirectUri,mCardTemplateCode,response;
        boolean isWelcomeScreen;


        public OloSSOLoginTask(String clientID,String clientSecret,boolean isWelcomeScreen) {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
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

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }

            final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this);
            final String serverKey = defaultPreferences.getString("server_key", getString(R.string.server_selection_default));

            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] urls = getResources().getStringArray(R.array.server_url);
            if (serverKey.equals(urls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (serverKey.equals(urls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (serverKey.equals(urls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // A PxException is returned for an alert; any other failure is logged and the null
                // response is returned.
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignUpWithFacebookActivityDesign1.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
            }catch (PxException e) {
                return e;
            }
            catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
            if (result instanceof PxException) {
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((PxException) result).getMessage());
            }
            else {
                // webView must already exist when a token arrives; this task does not create it.
                if (response != null){
                    AppUtil.updateOloAccessToken(SignUpWithFacebookActivityDesign1.this, response);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("X-Olo-ExternalToken", response);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
                }
                // From the welcome path a user who is not signed in goes to Welcome and this
                // screen closes; a signed-in user, and every user on the other path, goes to the
                // home or balance screen.
                if (isWelcomeScreen){
                    if(!isSignedIn){
                        startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Welcome.class));
                        finish();
                    }else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            Intent i = new Intent(getPackageName() + ".HomeActivity");
                            startActivity(i);
                        } else {
                            startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class));
                        }
                    }
                }else{
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        Intent i = new Intent(getPackageName() + ".HomeActivity");
                        startActivity(i);
                    } else {
                        startActivity(new Intent(SignUpWithFacebookActivityDesign1.this, Balance.class));
                    }
                }
            }
        }
    }

    // SSO AuthGrant Token Request
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        String getClientID,getClientSecret;
        JSONObject response = null;
        boolean isWelcomeScreen;
        RequestAuthGrant(String getClientID, String getClientSecret, boolean isWelcomeScreen) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
                AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();            }
            else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);

                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        /**
         * Returns the grant JSON, the PxException that stopped it, or null when another failure
         * was logged.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            }catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;
            if (result instanceof PxException) {
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, ((PxException) result).getMessage());
            }
            // With a grant and third-party SSO on, the logged-in URL gets the stored refresh token
            // in place of its placeholder and loads in webView. The loader is dismissed here only
            // for a PxException or a null response.
            if(response != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                    String refresh_token = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    String thirdPartyurl = getResources().getString(R.string.third_party_sso_loggedin_url).replaceAll("(?i)XXX", refresh_token);
                    webView.loadUrl(thirdPartyurl);
                }
            }
            else{
                if(newDesignEnabled && isgifavailable){
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }
    }

	/**
	 * Registers the form in the background: creates and registers a new account when not signed
	 * in, or registers the form against the signed-in one.
	 */
	private class RegisterTask extends AsyncTask<Void, Void, Object> {

		private UserFields mUserFields;
		private AccountFields mAccountFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
				AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
				cancel(true);
				return;
			}

			// Check we are signedIn or not
			isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();

			//New Design
			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				if (mProgressDialog == null) {
					mProgressDialog = AppUtil
							.showProgressDialog(
									SignUpWithFacebookActivityDesign1.this,
									R.string.loading_title_label,
									R.string.loading_title_label,
									RegisterTask.this);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}
			}

			// The fields are built here on the UI thread because makeUserFields and
			// makeAccountFields read views; doInBackground only sends them.
			mUserFields = makeUserFields();
			mAccountFields = makeAccountFields();

			String serverSelectedUrl = PreferenceManager
					.getDefaultSharedPreferences(
							SignUpWithFacebookActivityDesign1.this).getString(
							"server_key",
							getString(R.string.server_selection_default));

			String[] cardTemplateCodeArray = getResources().getStringArray(
					R.array.card_template_code);

			String[] serverUrlsArray = getResources().getStringArray(
					R.array.server_url);

			// Card template code chosen by the selected server, as in the other tasks; no match
			// leaves it null.
			if (serverSelectedUrl.equals(serverUrlsArray[0])) {

				mCardTemplateCode = cardTemplateCodeArray[0];

			} else if (serverSelectedUrl.equals(serverUrlsArray[1])) {

				mCardTemplateCode = cardTemplateCodeArray[1];

			} else if (serverSelectedUrl.equals(serverUrlsArray[2])) {

				mCardTemplateCode = cardTemplateCodeArray[2];

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			//New Design

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Returns null on success and the exception otherwise, so onPostExecute branches on
			// the type.
			try {
				if (!isCancelled()) {
					if (!isSignedIn) {
						AppUtil.sPxAPI.createAndRegister(
								SignUpWithFacebookActivityDesign1.this,
								mUserFields, mAccountFields,
								makeUniqueFieldsList(), mCardTemplateCode);
					} else {
						AppUtil.sPxAPI.register(
								SignUpWithFacebookActivityDesign1.this,
								mUserFields, mAccountFields,
								makeUniqueFieldsList());
					}
				}
				return null;

			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			//New Design

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// Success: sets the default identity, opens the web view when third-party SSO is on,
			// and without is_olo_configuration_enabled sends a new user to Welcome or a signed-in
			// one to home or balance.
			if (result == null) {
				AppUtil.sPxAPI
						.updateDefaultIdentity(SignUpWithFacebookActivityDesign1.this);

				// Authentication fields take the card number in the Facebook flow and the password
				// otherwise.
				GuestAuthenticationFields authentiactionFields = new GuestAuthenticationFields();
				authentiactionFields.setUsername(mUserFields.getUsername());

				if (isFb)
					authentiactionFields.setPrintedCardNumber(AppUtil.sPxAPI
							.getCardNumber());
				else
					authentiactionFields.setPassword(mUserFields.getPassword());

				Resources res = getResources();

				state = new Bundle();

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					// load the web view when third party SSO is enabled
					loadWeb();
				}

				if (!getResources().getBoolean(
						R.bool.is_olo_configuration_enabled)) {

					if (!isSignedIn) {
						startActivity(new Intent(
								SignUpWithFacebookActivityDesign1.this,
								Welcome.class));
						finish();
					} else {
						if (getResources().getBoolean(
								R.bool.is_home_screen_enabled)) {

							String className = getPackageName()
									+ ".HomeActivity";
							Intent intent = new Intent(className);
							startActivity(intent);

						} else {
							startActivity(new Intent(
									SignUpWithFacebookActivityDesign1.this,
									Balance.class));
						}
					}
				}
			}
			// Uniqueness failures name the field: mobile phone and email share one fixed message,
			// and any other field gets a message formatted by AppUtil.
			if (result instanceof PxUniquenessException) {
				PxUniquenessException exception = (PxUniquenessException) result;
				if (!TextUtils.isEmpty(exception.getField())) {
					String field = exception.getField();
					if (field.equalsIgnoreCase("mobilephone")) {
						String message = " This email and/or mobile phone number is currently in use";
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);

					} else if (field.equalsIgnoreCase("email")) {
						String message = " This email and/or mobile phone number is currently in use";
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);
					}else{

						String message = AppUtil.registerFormatUniquenessError(SignUpWithFacebookActivityDesign1.this,exception.getField());
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);

					}
				}
				mTask = null;
				return;
			}
			// Field-level input errors are drawn under their fields.
			if (result instanceof PxInvalidInputsException) {
				PxInvalidInputsException exception = (PxInvalidInputsException) result;
				Map<String, List<String>> errors = exception.getErrorsByField();
				displayFieldLevelError(errors);
				mTask = null;
				return;
			}
			// Any other exception is turned into display text by AppUtil.mapError.
			if (result instanceof Exception) {
				Exception ex = (Exception) result;
				String description = AppUtil.mapError(SignUpWithFacebookActivityDesign1.this,ex.getMessage());
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, description);
				mTask = null;
			}
			mTask = null;
		}

	}

	/**
	 * Signs in with the printed card or username fields; the outcome decides between registering,
	 * showing an error, and opening the account.
	 */
	private class SignInTask extends AsyncTask<Void, Void, Object> {

		private final GuestAuthenticationFields mFields;

		/**
		 * Its own ProgressDialog, separate from the activity's mProgressDialog of the same name.
		 */
		private ProgressDialog mProgressDialog;
		private String mCardTemplateCode;

		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;

			// If we are passing printed card, clear user name
			if (!TextUtils.isEmpty(mFields.getPrintedCardNumber())) {
				mFields.setUsername(null);
			}

			// Makes sure the shared API exists before the task runs.
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil
						.makeJalvivioAPI(SignUpWithFacebookActivityDesign1.this);
			}
		}

		/**
		 * Replaces the shared API with the one given.
		 */
		public SignInTask(JalvivioAPI pxAPI, GuestAuthenticationFields fields) {
			mFields = fields;
			AppUtil.sPxAPI = pxAPI;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {

				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
						getResources().getString(R.string.not_connected));
				cancel(true);
				return;
			}

			String serverSelectedUrl = PreferenceManager
					.getDefaultSharedPreferences(
							SignUpWithFacebookActivityDesign1.this).getString(
							"server_key",
							getString(R.string.server_selection_default));

			String[] cardTemplateCodeArray = getResources().getStringArray(
					R.array.card_template_code);

			String[] serverUrlsArray = getResources().getStringArray(
					R.array.server_url);

			if (serverSelectedUrl.equals(serverUrlsArray[0])) {

				mCardTemplateCode = cardTemplateCodeArray[0];

			} else if (serverSelectedUrl.equals(serverUrlsArray[1])) {

				mCardTemplateCode = cardTemplateCodeArray[1];

			} else if (serverSelectedUrl.equals(serverUrlsArray[2])) {

				mCardTemplateCode = cardTemplateCodeArray[2];

			}

			// Unlike the other tasks, a new ProgressDialog is always created here when the gif
			// loader is not used.
			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this,
						R.string.loading_title_label,
						R.string.loading_title_label, SignInTask.this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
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
			Object object;

			// Returns the account information, null when cancelled before starting, or the
			// exception.
			try {
				object = !isCancelled() ? AppUtil.sPxAPI.signIn(
						SignUpWithFacebookActivityDesign1.this,
						mCardTemplateCode, mFields, false)
						: null;

			} catch (Exception ex) {
				object = ex;
			}

			return object;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);

			mTask = null;

			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// Fingerprint flags are reset to false on every outcome, then isFingerPrintEnable is
			// set again when a fingerprint record exists.
			FingerPrintAuthetication fingerprintautheticate = AppUtil.sPxAPI
					.getFingerprintAutheticate(getApplicationContext());
			AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
					"isEnableFingerPrint", false);

			AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
					"isFingerPrintEnable", false);

			if (fingerprintautheticate != null) {

				AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
						"isFingerPrintEnable", true);
			}

			// The account status text holds comma-separated pairs of quoted names and values; the
			// first pair's value is the status. INVALID_STATUS takes the description from the
			// second pair, SUCCESS from the third. Example: "a":"SUCCESS","b":"x","c":"TERMINATED"
			// gives status SUCCESS and description TERMINATED.
			String status_description = "", reason_code = AppUtil.sPxAPI
					.returnAccountStatus();

			if (reason_code != null && !reason_code.equals("")) {
				String status = reason_code.split(",")[0].split(":")[1]
						.replace("\"", "");

				if (status.toUpperCase().equals("INVALID_STATUS")) {
					status_description = reason_code.split(",")[1].split(":")[1]
							.replace("\"", "");
				} else if (status.toUpperCase().equals("SUCCESS")) {
					status_description = reason_code.split(",")[2].split(":")[1]
							.replace("\"", "");
				} else {
					status_description = "";
				}
			}

			// More authentication needed: if any method asks for a username the card is already
			// registered; otherwise the fields those methods need are shown and the user is told
			// more fields are required.
			if (object instanceof PxInsufficientAuthInfoException) {
				boolean mUsernamePassword = false;
				List<AuthenticationMethod> authenticationMethods = ((PxInsufficientAuthInfoException) object)
						.getAuthenticationMethods();
				if (authenticationMethods != null) {
					for (AuthenticationMethod method : authenticationMethods) {
						Log.i(toString(), "Required Fields: "
								+ method.getRequiredFields());
						if (method.getRequiredFields().contains("username")) {

							mUsernamePassword = true;
						} else {
							AppUtil.signUpdisplayFields(
									SignUpWithFacebookActivityDesign1.this,
									method.getRequiredFields());
						}
					}
				}
				if (mUsernamePassword) {
					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							getString(R.string.already_registered_card));
				} else {
					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							getString(R.string.more_auth_fields_required));
				}
				mTask = null;
				return;
			}

			// Field-level input errors are drawn under their fields and the flow stops.
			if (object instanceof PxInvalidInputsException) {
				PxInvalidInputsException exception = (PxInvalidInputsException) object;
				Map<String, List<String>> errors = exception
						.getErrorsByField();
				displayFieldLevelError(errors);
				mTask = null;
				return;
			}
			// Other API errors show a generic invalid input message.
			if (object instanceof PxException) {
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
						getResources().getString(R.string.invalid_user_input));
				return;
			}
			// Non-API exceptions use the account status for terminated or suspended accounts, and
			// the exception message otherwise.
			if (object instanceof Exception) {
				switch (status_description.toUpperCase()) {
					case "TERMINATED": {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								"Your account has been terminated");
						break;
					}
					case "SUSPENDED": {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								"Your account has been suspended");
						break;
					}
					default:
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								((Exception) object).getMessage());
				}
				mTask = null;
				return;
			}
			// A terminated or suspended status is announced but does not stop the flow below.
			if (!status_description.equals("")) {
				if (status_description.toUpperCase().equals("TERMINATED")) {

					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							"Your account has been terminated");

				} else if (status_description.toUpperCase().equals(
						"SUSPENDED")) {

					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							"Your account has been suspended");

				}
			}

			AccountInformation accountInformation = (AccountInformation) object;
			webView = new WebView(getApplicationContext());

			state = new Bundle();

			Resources res = getResources();
			// An account not yet registered continues to createandregister; a registered one has
			// its stored card, printed card and check-in preferences cleared, loads the web view
			// when third-party SSO is on, and without is_olo_configuration_enabled goes to home or
			// balance.
			boolean isFirstTimeLogin = !accountInformation.isRegistered();

			if (isFirstTimeLogin) {
				createandregister();
			} else {

				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"loc_printed_card_number", null);
				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"printed_card_number", null);

				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"corporate_checkin", null);

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					// load the web view when third party SSO is enabled
					loadWeb();
				}

				if (!getResources().getBoolean(
						R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(
							R.bool.is_home_screen_enabled)) {

						String className = getPackageName() + ".HomeActivity";
						Intent intent = new Intent(className);
						startActivity(intent);

					} else {
						startActivity(new Intent(
								SignUpWithFacebookActivityDesign1.this,
								Balance.class));
					}
				}
			}

			mTask = null;
		}

	}
}
