/*
 * Runs a paged member sign-up form. String resources list the fields for the first two pages, and
 * those names are resolved to view ids; a card-lookup section and a password section act as later
 * pages. On start, CustomQuestionsTask fetches the enrollment configuration, builds custom
 * questions and perks, and opens the first page that has content, while location and store tasks
 * fill the favorite-store picker. The Next button, the numbered indicators and the back key all go
 * through pageNavigation, which sets pageCount and which sections are visible;
 * circlePageBackground highlights an indicator by its position. Submitting validates required
 * fields locally, then RegisterTask or SignInTask calls the API object held in AppUtil.sPxAPI, and
 * server field errors are stored in errorMap and drawn by displayError.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stringtable.StringTable;
import basket.BasketKeys;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import appstrings.AppStringKeys;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.DisplayMetrics;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.location.LocationManager;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import fieldkeys.FieldKeys;
import labelkeys.LabelKeys;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import android.graphics.Rect;
import android.os.Handler;
import android.webkit.WebViewClient;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import java.text.ParseException;
import java.util.Date;
import labels.LabelStrings;
import phrases.PhraseStrings;
import texts.TextStrings;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import values.ValueTable;
import text.TextTable;
import java.util.Iterator;
import resources.ResourceTable;
import literals.LiteralTable;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import java.util.Collections;
import java.util.Comparator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.Settings;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.PxDatabase;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;


/**
 * Multi-page sign-up screen. The pages in use are listed in totalPageList, and a row of numbered
 * indicators lets the user go back to an earlier page. The same screen also handles the
 * plastic-card and password steps.
 * <p>
 * A multi-page sign-up screen. Pages 1 and 2 show profile fields listed in string resources, page
 * 3 shows the existing-card section, and page 4 shows the password section.
 * <p>
 * Multi-page sign-up screen. The Next button steps through pages 1 to 4, skipping pages that have
 * no fields, and ends by starting a RegisterTask.
 * <p>
 * Sign-up screen whose fields are built from the enrollment configuration.
 * <p>
 * Sign-up screen with a web view and a favorite store picker. The running background task is held
 * in mTask, and several tasks call runQueue when they finish or are cancelled.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {
    /**
     * When favorite_store_group_code has this value as its only entry, the store tasks cancel
     * themselves in onPreExecute. No store list loads from them, and they never reach
     * setupFavoriteStoresUI.
     */
    private static final String NO_STORE_GROUP_CODE = "999";
    /**
     * Static, and parsed in onCreate with Double.parseDouble from the favoritestore_maxdistacne
     * resource, so a resource that is not a number throws NumberFormatException there.
     * GetNearbyLocations reads it on its background thread as the search radius.
     */
    private static double maxDistance;
    /**
     * Static, and parsed in onCreate with Long.parseLong from favoritestore_maxlocations; a
     * non-numeric resource throws NumberFormatException. GetNearbyLocations passes it as the
     * largest number of stores to return.
     */
    private static Long maxLocations;
    /**
     * Order matters: position i is custom question i + 1 in the required-field keys and in the
     * labels built during validation.
     *
     * The three id arrays run in parallel and are indexed by the custom question number minus one,
     * so "custom1" uses entry 0 and "custom6" uses entry 5. All three must keep six entries in the
     * same order.
     */
    public static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1,
            R.id.Custom_Question_2, R.id.Custom_Question_3,
            R.id.Custom_Question_4, R.id.Custom_Question_5,
            R.id.Custom_Question_6};
    /**
     * Ids given to the small alert TextView that setupCustomQuestionsUI creates under each custom
     * question at run time. findViewById therefore finds an alert only after its question has been
     * built.
     */
    private static final int[] CUSTOM_QUESTION_ALERT = {
            R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2,
            R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4,
            R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6};
    /**
     * Id given to the RelativeLayout wrapping a selection-type custom question. Entry-type
     * questions get a wrapper with no id from this array.
     */
    private static final int[] CUSTOM_QUESTION_SPIN_LAY = {
            R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2,
            R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4,
            R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6};
    public static boolean isRegisterd = false;
    /**
     * Tasks waiting to run. runQueue polls from it only while mTask is null. The privacy-policy
     * button replaces it with a new empty queue, which drops anything still waiting.
     */
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    /**
     * The task this screen treats as running. Tasks are executed directly and stored here, and
     * they set it back to null when they finish or are cancelled; several then call runQueue.
     * runQueue reads null here as permission to start the next queued task.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Favorite-store candidates. The store tasks replace it with their results, and the two
     * location-based tasks put an empty Store at index 0. null makes setupFavoriteStoresUI hide
     * the favorite-store row. makeAccountFields searches it by name to turn the chosen store into
     * its code.
     */
    private ArrayList<Store> storeLocations = null;
    /**
     * Shared loading dialog, used when gifDialog is not (gifDialog is chosen when newDesignEnabled
     * and isgifavailable are both true). CustomQuestionsTask, RegisterTask and
     * RequestAuthGrantProgress create it only while it is null and null it after dismissing, so a
     * task started while it shows reuses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set by CustomQuestionsTask. It is null when the fetch returns anything other than an
     * EnrollmentConfig. While it is null, setupCustomQuestionsUI builds nothing and makeUserFields
     * sends no custom answers.
     */
    private EnrollmentConfig enrollConfig = null;
    /**
     * Filled in config order from the perks field. The perks ListView adapter shows this same
     * list, so ListView position i and perksList index i refer to the same perk, which
     * makeAccountFields depends on when it reads the checked positions.
     */
    private List<PerksItem> perksList = new ArrayList<PerksItem>();
    // used to map the dynamic generated IDs of Spinner widgets to the appropriate
    // spinner items.
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
    // Layouts
    private LinearLayout fieldParentLay;
    // Current page
    private int pageCount = 0;
    // card config check
    private boolean isPlasticCard = false;
    /**
     * Read from is_reverse_enroll_enabled in onCreate. Together with isPlasticCard and isAddCard
     * it decides whether the card page exists. That page is present when isAddCard is false and
     * either a plastic card is enabled or reverse enrolment is off; the only other case leaves it
     * out.
     */
    private boolean isReverseEnrolled = false;
    /**
     * Taken from the ISFB intent extra. When true, the password page is not added to totalPageList
     * and the skip button does nothing. Several steps that would otherwise open the password page
     * call createandregister instead.
     */
    private boolean isFb = false;
    /**
     * Re-read from the fromapi preference each time displayError builds a message. true shows the
     * message resource alone; false puts the field name in front of it.
     */
    private boolean fromApi = false;
    /**
     * Taken from the "Add card" intent extra. When true, the card page is not added to the page
     * list, and the Next and back rules skip over it.
     */
    private boolean isAddCard = false;
    /**
     * The page the indicators treat as current. It stays -1 until the indicator row is built, then
     * follows the last page reached through an indicator.
     *
     * This is -1 until the first navigation, then it matches the page number.
     */
    private int tagPos = -1;
    /**
     * The card number that SignInTask last found unregistered. Tapping the card button again with
     * the same number skips a second lookup and opens the password page. A different number first
     * deletes the identity kept from the earlier lookup.
     */
    private String sExPlasticCard = "";

    private LinearLayout nextLay;
    private RelativeLayout passwordParentLay;
    private LinearLayout plasticCardLayout;
    private LinearLayout pageCountParentLay;
    /**
     * The card-lookup section. pageNavigation shows it on page 3 and for page numbers outside 1 to
     * 4, and hides it on every other page.
     */
    private RelativeLayout existingCardParentLay;

    private EditText etuserName, etfirstName, etlastName, etphone,
            etfax, etmobilePhone, etemail, etcompanyName, etaddress1, etaddress2,
            etcity, etpostalCode, etcustomerNumber, etpwdHintAns;
    private EditText etPassword, etConformPassword;
    // TextFields
    private EditText printedCardNumber;
    /**
     * Registration-code input. It is hidden and cleared when the card number changes after a
     * lookup or when skip is used, so makeFields reads an empty code afterwards.
     */
    private EditText registercodes;
    /**
     * Points at the entry EditText last built for a custom question. Each build overwrites it, so
     * only the most recent one is reachable through this field; the others are found by their ids.
     */
    EditText editText;
    // Text views
    private TextView nextTextView, registerTextView, skip, pageTitleTextView;
    /**
     * View ids of the fields displayError marked as wrong. updateNextButtonUI removes an id when
     * that field's focus changes and enables Next once none of the page's ids remain.
     * identifyRequiredFields will not enable Next for a page without required fields while any id
     * remains.
     */
    private List<Integer> errorFieldIdList;
    /**
     * Names matching errorFieldIdList. displayError stores them with the first letter upper-cased
     * and the rest lower-cased, which is why enableAllOtherEditTextUI compares them ignoring case.
     */
    private List<String> errorFieldNameList;
    /**
     * Built in onCreate from the comma-separated page resources. A name with no id resource
     * resolves to 0 and is still stored, so each id list stays in step with its name list.
     */
    private List<Integer> firstPageFieldIdsList;
    private List<Integer> secondPageFieldIdsList;
    /**
     * Field names of each page, split from the joined required and optional resources.
     * enableAllOtherEditTextUI walks both lists to reset fields that are not in error.
     */
    private List<String> firstPageFieldNameList;
    private List<String> secondPageFieldNameList;
    /**
     * Raw comma-separated lists from string resources. The required lists drive validation and the
     * Next button; both kinds decide which custom questions and whether the favorite-store row are
     * shown.
     */
    private String pageOneRequiredField, pageOneOptionalField, pageTwoRequiredField, pageTwoOptionalField;
    /**
     * Required and optional first-page names, joined. An empty result leaves page 1 out of
     * totalPageList, and navigation then starts at a later page. Checks against it use
     * String.contains, so any substring of the text counts as a match.
     */
    String firstPageFields;
    private CheckBoxHelper optInHelper;
    private CheckBox chkEmailOptin;
    private TextView country, dateofbirth, stateText, txtExistingCard;
    TextView salutation, passwordHintQuestion, favoriteStore, txtPerksLabel;
    String setEllipseLabel;
    private DatePickerHelper dateOfBirthHelper;

    private TextView anniversaryDate,plasticNextTextView;
    /**
     * Screen size in pixels, set by initializeActivityDefaults. It must be filled before
     * initializeUi runs, because every margin and height there is derived from it.
     */
    private int width, height;
    private DatePickerHelper anniversaryDateHelper;
    private ListView listPerks;
    // Fonts
    private Typeface primaryTypeface, secondaryTypeface,headerTypeFace;
    private String strPrimaryFont;
    /**
     * Store group code from AppUtil.getLocationStoreGroupCode. It is read once in onCreate and
     * passed to the nearby-store search.
     */
    private String mLocationStoreGroupCode;
    private String strfield;
    /**
     * Digit count from NumberOfDigitsForPhone, or null when that resource is empty. It chooses the
     * phone text watchers and sets the input length limit (14 when null). When it is 8, Next
     * checks phone lengths before changing page.
     */
    private Integer sPhone;
    /**
     * Whether the location provider named by StringTable.locationProvider() is enabled. It is
     * refreshed each time the favorite-store picker is built.
     */
    public boolean isGPSEnabled = false;
    /**
     * Required and optional second-page names, joined. Empty means page 2 is not in totalPageList
     * and Next on page 1 moves past it.
     */
    String secondPageFields = "";
    /**
     * redirect makes the page-finished handler set in loadWeb act only on the first page that
     * finishes loading after each loadWeb call, because loadWeb resets it to false.
     */
    boolean existDOBDialog = false, redirect = false;
    private boolean existAnniversaryDialog = false;
    /**
     * Page tags in display order. Each tag is stored on its indicator and parsed with
     * Integer.parseInt when the indicator is tapped, so every tag must be a numeric string.
     *
     * When this list has exactly one entry, page 1 is treated as the final page.
     *
     * Holds page numbers as strings. backPressed checks it for "1" and "2".
     */
    List<String> totalPageList = new ArrayList<>();

    /**
     * Created in onCreate with no list content set here. It is shown when the date-of-birth field
     * gains focus.
     */
    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetCountryDialog;
    /**
     * Rebuilt by setupFavoriteStoresUI whenever the store list changes. The favorite-store click
     * listener reads this field when tapped, so it shows the sheet built last.
     */
    BottomSheetDialog bottomSheetFavDialog;
    BottomSheetDialog bottomSheetPwdHintQuesDialog;
    BottomSheetDialog bottomSheetSalutateDialog;
    BottomSheetDialog bottomSheetStateDialog;
    BottomSheetDialog bottomsheetmonthdialog;
    /**
     * The handler set in loadWeb saves the web view state into this Bundle and passes it to the
     * third-party data handler. SignInTask and RegisterTask assign a new Bundle before they call
     * loadWeb.
     */
    Bundle state;
    ScrollView scrollViews;
    /**
     * Off-screen WebView, replaced by loadWeb, SignInTask and RequestAuthGrantProgress.
     * OloSSOLoginTask and RequestAuthGrant load URLs into whichever instance is current, so
     * loadWeb must have run before them.
     */
    WebView webView;
    /**
     * Animated loading dialog from AppUtil.showValidSelectionDialog. It is used instead of
     * mProgressDialog when newDesignEnabled and isgifavailable are both true.
     */
    Dialog gifDialog;
    /**
     * These streams are opened only to prove that a font asset exists and are closed at once;
     * Typeface.createFromAsset then reads the asset on its own.
     */
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream headerStreamSecondary;
    boolean isgifavailable;
    boolean newDesignEnabled;
    /**
     * Read from is_birthmonth_enabled. When true, the date-of-birth field takes a month name from
     * a list and sendingDobtoserver turns that name into a date. Otherwise the field holds a full
     * MM-dd-yyyy date.
     */
    boolean isStoringDobServer;
    /**
     * Set by pageNavigation for pages 1 and 2 and cleared for every other page. absorbe adjusts
     * the Next text only while one of them is true.
     */
    boolean isFirstPage;
    boolean isSecondPage;
    boolean isSort;
    /**
     * Set by displayFieldLevelError when a server error names a field listed on that page, and
     * cleared by createandregister. While it holds, displayFirstPageFields or
     * displaySecondPageFields redraws the errors each time the page opens.
     */
    boolean isFirstPageError = false;
    boolean isSecondPageError = false;
    int day;
    int month;
    int year;
    /**
     * The date string sendingDobtoserver chose for the selected month. It is a field, so it keeps
     * its value between calls.
     */
    String datetopass;
    String strFinalValue;
    String strMaxDistance;
    String strMaxLocations;
    String titleText;
    // Used for layout margin calculations.
    int leftRightSpace;
    /**
     * Vertical spacing unit, about 0.89% of the screen height. Most rows are eight units high; on
     * a 2340 px screen the unit is 20 px and rows are 160 px.
     */
    int topBottomSpace;
    int topCustomBottomSpace;
    /**
     * Deduplicated, sorted store names from SearchStoreByState, with an empty first entry. When
     * this is set and is_favoritestore_based_state_enabled is on, setupFavoriteStoresUI builds the
     * picker from it instead of from storeLocations.
     */
    List<String> listFromSet;
    private SparseBooleanArray checked;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Built and connected once in initializeUi and disconnected in onDestroy. Its connection
     * callbacks start the store lookup.
     */
    private GoogleApiClient mGoogleApiClient;
    // Field level
    /**
     * Non-empty means a field has a validation error. The page indicators ignore taps while any
     * entry remains.
     *
     * Keys are view id names. Each entry's error view is found by prefixing the key with
     * StringTable.errorViewPrefix().
     */
    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    TextView Scrolltext;
    TextView alertText;
    /**
     * Points at the last page indicator built. The click handlers use the view that was tapped,
     * not this field.
     */
    TextView titleCountText;
    TextView privacy_button_card_number;
    TextView privacy_button_password_screen;
    /**
     * These tv_ views double as error labels. displayError finds each one by the name tv_ plus the
     * field's id name, shows it and sets its text.
     */
    TextView tv_address1;
    TextView tv_address2;
    TextView tv_anniversaryDate;
    TextView tv_city;
    TextView tv_companyName;
    TextView tv_conformPassword;
    TextView tv_country;
    TextView tv_customerNumber;
    TextView tv_dateOfBirth;
    TextView tv_email;
    TextView tv_favoriteStore;
    TextView tv_fax;
    TextView tv_firstName;
    TextView tv_lastName;
    TextView tv_mobilePhone;
    TextView tv_password;
    TextView tv_passwordHintAnswer;
    TextView tv_passwordHintQuestion;
    TextView tv_phone;
    TextView tv_postalCode;
    TextView tv_printedCardNumber;
    TextView tv_privacypolicy;
    TextView tv_privacypolicy_new;
    TextView tv_registrationCode;
    TextView tv_salutation;
    TextView tv_stateProvince;
    TextView tv_username;

    // Enables the register and plastic-card buttons depending on the password and card fields
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Attached to the card field and both password fields, so an edit to any of them
            // re-evaluates the register button and the card buttons together. Values are trimmed,
            // so input made only of spaces counts as empty.
            String password = etPassword.getText().toString().trim();
            String conformPassword = etConformPassword.getText().toString()
                    .trim();
            String cardNumber = printedCardNumber.getText().toString().trim();
            // Register is enabled only when both password entries are non-empty and equal after
            // trimming; for example "abc1" and "abc1 " match. registerTextView's click listener
            // relies on this and itself checks only that both are non-empty.
            if (!password.equals("") && !conformPassword.equals("")) {
                if (password.equals(conformPassword)) {
                    registerTextView.setEnabled(true);

                        registerTextView.setBackgroundResource(R.drawable.button_primary_color_bg);

                } else {
                    registerTextView.setEnabled(false);
                    registerTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                }
            } else {
                registerTextView.setEnabled(false);
                registerTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
            }
            // A typed card number enables the card button. Without reverse enrolment the skip
            // button then disappears; with it, skip stays visible but disabled.
            if (!cardNumber.equals("")) {
                plasticCardLayout.setEnabled((true));

                    plasticCardLayout.setBackgroundResource(R.drawable.button_primary_color_bg);

                if (!isReverseEnrolled) {
                    skip.setVisibility(View.GONE);
                } else {
                    skip.setEnabled(false);

                        skip.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                }
            } else if (cardNumber.equals("")) {
                skip.setVisibility(View.VISIBLE);
                skip.setEnabled(false);
                if (!isReverseEnrolled) {
                    skip.setVisibility(View.GONE);
                    plasticCardLayout.setEnabled((false));

                        plasticCardLayout.setBackgroundResource(R.drawable.button_low_contrast_color_bg);

                } else {
                    if(isFb) {
                        skip.setVisibility(View.VISIBLE);
                        skip.setEnabled(false);
                        plasticCardLayout.setEnabled(true);
                        plasticCardLayout.setBackgroundResource(R.drawable.button_primary_color_bg);
                    }else{
                        skip.setVisibility(View.VISIBLE);
                        skip.setEnabled(true);

                            skip.setBackgroundResource(R.drawable.button_primary_color_bg);

                        plasticCardLayout.setEnabled((false));

                            plasticCardLayout
                                    .setBackgroundResource(R.drawable.button_low_contrast_color_bg);

                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Order matters here. The layout is inflated into frameLayout before any findViewById runs,
     * initializeActivityDefaults measures the screen before initializeUi uses width and height,
     * and the API object exists before initializeUi starts tasks that call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomSheetDialog = new BottomSheetDialog(this);
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        strMaxDistance = this.getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = this.getResources().getString(R.string.favoritestore_maxlocations);
        // Both values are static and parsed here; a resource that is not a number throws
        // NumberFormatException and onCreate fails.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        errorFieldNameList = new ArrayList<>();
        errorFieldIdList = new ArrayList<>();
        firstPageFieldIdsList = new ArrayList<>();
        secondPageFieldIdsList = new ArrayList<>();
        firstPageFieldNameList = new ArrayList<>();
        secondPageFieldNameList = new ArrayList<>();
        storeLocations = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as child 0 of frameLayout, so it becomes that
        // container's first child.
        View view = inflater.inflate(R.layout.signup_activity_design1, null,
                false);
        frameLayout.addView(view, 0);
        btn_drawerIcon.setVisibility(View.GONE);

        // Field names configured per page are resolved to view ids
        pageOneRequiredField = getResources().getString(R.string.signup_required_fields_firstpage);
        pageOneOptionalField = getResources().getString(R.string.signup_optional_fields_firstpage);
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        firstPageFields = pageOneRequiredField + pageOneOptionalField;
        firstPageFieldNameList.addAll(Arrays.asList(firstPageFields.split(",")));
        // Each name is looked up as an id resource in this package. getIdentifier returns 0 when
        // there is no such id, and that 0 is stored too.
        for (String id : firstPageFieldNameList) {
            int resID = getResources().getIdentifier(id, "id", getPackageName());
            firstPageFieldIdsList.add(resID);
        }

        pageTwoRequiredField = getResources().getString(R.string.signup_required_fields_secondpage);
        pageTwoOptionalField = getResources().getString(R.string.signup_optional_fields_secondpage);
        secondPageFields = pageTwoRequiredField + pageTwoOptionalField;
        secondPageFieldNameList.addAll(Arrays.asList(secondPageFields.split(",")));

        for (String id : secondPageFieldNameList) {
            int resID = getResources().getIdentifier(id, "id", getPackageName());
            secondPageFieldIdsList.add(resID);
        }
        titleTextView.setText(getString(R.string.new_register_title));
        titleTextView.setVisibility(View.VISIBLE);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // These two flags, and isAddCard read just below, fix the page list and the Next routing
        // for the life of the screen.
        isPlasticCard = getResources().getBoolean(R.bool.is_plastic_card_enabled);
        isReverseEnrolled = getResources().getBoolean(R.bool.is_reverse_enroll_enabled);
        // The extras are read only when the intent has any; both flags otherwise keep their
        // default of false.
        if (getIntent().getExtras() != null) {
            isFb = getIntent().getBooleanExtra("ISFB", false);
            isAddCard = getIntent().getBooleanExtra("Add card",false);
        }

        privacy_policy_button.setVisibility(View.GONE);
        privacy_policy_button.setTransformationMethod(null);
        ((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        // The title depends on the "from" preference. Any value other than the two shown keeps
        // new_register_title.
        if ("fromLogin".equals(AppUtil.getStringToPrefs(this, "from"))) {
            titleText = this.getResources().getString(R.string.signup_with_email_title_design1);
            titleTextView.setText(titleText);
        } else if ("fromFinger".equals(AppUtil.getStringToPrefs(this, "from"))) {
            titleText = this.getResources().getString(R.string.signup_with_finger_title_design1);
            titleTextView.setText(titleText);
        }

        mQ = new WorkQueue<>();
        // A restored instance brings back the API object saved under PXCONTEXT_EXTRA. Otherwise
        // the current AppUtil.sPxAPI is kept, and a new one is made only when none exists.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }

        if (AppUtil.sPxAPI == null)
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initializeActivityDefaults();

        initializeUi();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(app.logging.StringTable.inputMethodService());
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Runs when a field gains and when it loses focus. Each change clears that field's error look
     * through setViewBg and then re-checks the Next button for the field's page.
     */
    public class MyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(final View view, boolean hasFocus) {
            if (view instanceof EditText) {
                // Asks for the keyboard to stay visible whenever an EditText's focus changes,
                // whether it gained or lost focus.
                SignUpActivityDesign1.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            setViewBg(view);

            // Posting puts updateNextButtonUI on the UI thread's queue, so it runs after this
            // focus event has been fully delivered.
            view.post(new Runnable() {
                @Override
                public void run() {
                    updateNextButtonUI(view.getId());
                }
            });

        }
    }

    /**
     * Clears the field's error look on every touch event, not only on taps. Returning false leaves
     * the event to the view, so focus, clicks and text selection still happen.
     */
    public class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            setViewBg(view);
            return false;
        }

    }


    /**
     * Sets up every view once the screen size is known. It starts the background work first, then
     * looks up and sizes views from width and height, wires the pickers and buttons, builds the
     * page indicators from totalPageList, and applies fonts last, after every view field they
     * touch has been looked up.
     */
    private void initializeUi() {
        setLocationSetting();
        // The client is built only once. A successful connection and a failed one both lead to
        // startLocationUpdates, which falls back to the store-group list when no location can be
        // used, so a store list loads either way.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            startLocationUpdates();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection reconnects; the next onConnected starts
                            // another store lookup.
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
        // Keeps the navigation drawer closed on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Offline, no configuration is fetched and the first page's fields are shown directly.
        // setupCustomQuestionsUI does not run, so no custom questions are built and no page is
        // chosen by it.
        if (AppUtil.isConnected(SignUpActivityDesign1.this)) {
            mTask = new CustomQuestionsTask().execute();
        } else {
            AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
            displayFirstPageFields();
        }

        pageCountParentLay = findViewById(R.id.pageCountParentLay);

        pageTitleTextView = (TextView) findViewById(R.id.pageTitleTextView);
        // An empty colour resource keeps the layout's colour. A non-empty one must be a form
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        String title_text_color_private = getResources().getString(R.string.regestration_title_color);
        if (!TextUtils.isEmpty(title_text_color_private)) {
            int mColor = Color.parseColor(title_text_color_private);
            pageTitleTextView.setTextColor(mColor);
        }

        nextTextView = findViewById(R.id.nextTextView);
        printedCardNumber = findViewById(R.id.printedCardNumber);
        plasticNextTextView = (TextView) findViewById(R.id.plasticNextTextView);
        plasticCardLayout = findViewById(R.id.plastic_card_layout);

        registerTextView = (TextView) findViewById(R.id.registerTextView);
        txtPerksLabel = (TextView) findViewById(R.id.perks_label);
        skip = (TextView) findViewById(R.id.skip);
        View leftLine = findViewById(R.id.leftLine);
        View rightLine = findViewById(R.id.rightLine);
        passwordParentLay = findViewById(R.id.passwordParentLay);
        existingCardParentLay = findViewById(R.id.existingCardParentLay);
        fieldParentLay = findViewById(R.id.fieldParentLay);
        scrollViews = findViewById(R.id.scroll);
        Scrolltext = findViewById(R.id.nextTextView_new);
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
        tv_password = findViewById(R.id.tv_password);
        tv_conformPassword = findViewById(R.id.tv_conformPassword);
        tv_privacypolicy = findViewById(R.id.tv_privacypolicy);
        tv_privacypolicy_new = findViewById(R.id.tv_privacypolicy_new);

        privacy_button_card_number = findViewById(R.id.privacy_button_card_number);
        privacy_button_password_screen = findViewById(R.id.privacy_button_password_screen);
        nextLay = findViewById(R.id.nextLay);


        // All sizes are fractions of the screen measured in initializeActivityDefaults. On a 1080
        // x 2340 px screen, leftRightSpace is (int) 16.524 = 16, topBottomSpace is (int) 20.826 =
        // 20, and button width is (int) 322.92 = 322 px.
        leftRightSpace = (int) (width * .0153);
        topBottomSpace = (int) (height * .0089);
        int mainButtonWidth = (int) (width * .299);
        // check Layout
        LinearLayout.LayoutParams skipLayout = (LinearLayout.LayoutParams) skip.getLayoutParams();
        skipLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        // Most rows in this method are eight vertical units high, which is 160 px in the example
        // above. Margins are multiples of the same two units.
        skipLayout.height = topBottomSpace * 8;
        skipLayout.width = mainButtonWidth;
        skip.setLayoutParams(skipLayout);
        //check Layout
        RelativeLayout.LayoutParams salutationLayout = (RelativeLayout.LayoutParams) (salutation = (TextView) findViewById(R.id.salutation)).getLayoutParams();
        salutationLayout.setMargins(leftRightSpace * 3, topBottomSpace * 4, leftRightSpace * 3, topBottomSpace * 1);
        salutationLayout.height = topBottomSpace * 8;
        salutation.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        salutation.setLayoutParams(salutationLayout);

        //check Layout
        RelativeLayout.LayoutParams dobLayout = (RelativeLayout.LayoutParams) (dateofbirth = (TextView) findViewById(R.id.dateOfBirth)).getLayoutParams();
        dobLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        dobLayout.height = topBottomSpace * 8;
        dateofbirth.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        dateofbirth.setLayoutParams(dobLayout);

        //check Layout
        RelativeLayout.LayoutParams annversayDobLayout = (RelativeLayout.LayoutParams) (anniversaryDate = (TextView) findViewById(R.id.anniversaryDate)).getLayoutParams();
        annversayDobLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        annversayDobLayout.height = topBottomSpace * 8;
        anniversaryDate.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 1);
        anniversaryDate.setLayoutParams(annversayDobLayout);

        //check Layout
        stateText = (TextView) findViewById(R.id.stateProvince);
        stateText.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams stateTextLayout = (RelativeLayout.LayoutParams) stateText.getLayoutParams();
        stateTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        stateTextLayout.height = topBottomSpace * 8;
        stateText.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        stateText.setLayoutParams(stateTextLayout);

        //check Layout
        country = (TextView) findViewById(R.id.country);
        country.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams countryTextLayout = (RelativeLayout.LayoutParams) country.getLayoutParams();
        countryTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        countryTextLayout.height = topBottomSpace * 8;
        country.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 1);
        country.setLayoutParams(countryTextLayout);

        //check Layout
        favoriteStore = (TextView) findViewById(R.id.favoriteStore);
        favoriteStore.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams fStoreTextLayout = (RelativeLayout.LayoutParams) favoriteStore.getLayoutParams();
        fStoreTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        fStoreTextLayout.height = topBottomSpace * 8;
        favoriteStore.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        favoriteStore.setLayoutParams(fStoreTextLayout);

        //check Layout
        RelativeLayout.LayoutParams printedCardNumberLayout = (RelativeLayout.LayoutParams) printedCardNumber.getLayoutParams();
        printedCardNumberLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 2);
        printedCardNumberLayout.height = topBottomSpace * 8;
        printedCardNumber.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        printedCardNumber.setLayoutParams(printedCardNumberLayout);

        //check Layout
        RelativeLayout.LayoutParams registercodesLayout = (RelativeLayout.LayoutParams) (registercodes = (EditText) findViewById(R.id.registrationCode)).getLayoutParams();
        registercodesLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        registercodesLayout.height = topBottomSpace * 8;
        registercodes.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        registercodes.setLayoutParams(registercodesLayout);

        //check Layout
        RelativeLayout.LayoutParams pageCountParentLayoutLayout = (RelativeLayout.LayoutParams) pageCountParentLay.getLayoutParams();
        pageCountParentLayoutLayout.setMargins(0, topBottomSpace * 4, 0, topBottomSpace * 1);
        pageCountParentLay.setLayoutParams(pageCountParentLayoutLayout);

        //check Layout
        pageTitleTextView.setPadding(leftRightSpace * 4, 0, leftRightSpace * 1, 0);
        LinearLayout.LayoutParams pageTitleTextViewLayout = (LinearLayout.LayoutParams) pageTitleTextView.getLayoutParams();
        pageTitleTextViewLayout.setMargins(0, topBottomSpace * 3, 0, topBottomSpace * 3);
        pageTitleTextView.setPadding(leftRightSpace * 2, 0, leftRightSpace * 1, 0);
        pageTitleTextView.setLayoutParams(pageTitleTextViewLayout);

        //check Layout
        LinearLayout.LayoutParams leftLineLayout = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
        leftLineLayout.setMargins(leftRightSpace * 3, 0, leftRightSpace * 2, 0);
        leftLine.setLayoutParams(leftLineLayout);

        //check Layout
        LinearLayout.LayoutParams rightLineLayout = (LinearLayout.LayoutParams) rightLine.getLayoutParams();
        rightLineLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 3, 0);
        rightLine.setLayoutParams(rightLineLayout);

        //check Layout
        LinearLayout.LayoutParams nextLayLayout = (LinearLayout.LayoutParams) nextLay.getLayoutParams();
        nextLayLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        nextLayLayout.height = topBottomSpace * 8;
        nextLayLayout.width = mainButtonWidth;
        nextLay.setLayoutParams(nextLayLayout);


        //check Layout
        LinearLayout.LayoutParams plasticCardLayoutLayout = (LinearLayout.LayoutParams) plasticCardLayout.getLayoutParams();
        plasticCardLayoutLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        plasticCardLayoutLayout.height = topBottomSpace * 8;
        plasticCardLayoutLayout.width = mainButtonWidth;
        plasticCardLayout.setLayoutParams(plasticCardLayoutLayout);


        //check Layout
        LinearLayout.LayoutParams privacy_button_card_numberLayout = (LinearLayout.LayoutParams) privacy_button_card_number.getLayoutParams();
        privacy_button_card_numberLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 2, topBottomSpace * 3);
        privacy_button_card_number.setLayoutParams(privacy_button_card_numberLayout);
        privacy_button_card_number.setPadding(0, 0, 0, topBottomSpace * 3);

        //check Layout
        RelativeLayout.LayoutParams privacy_button_password_screenLayout = (RelativeLayout.LayoutParams) privacy_button_password_screen.getLayoutParams();
        privacy_button_password_screenLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 2, topBottomSpace * 3);
        privacy_button_password_screen.setLayoutParams(privacy_button_password_screenLayout);

        //check Layout
        RelativeLayout.LayoutParams registerTextViewLayout = (RelativeLayout.LayoutParams) registerTextView.getLayoutParams();
        registerTextViewLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 1);
        registerTextViewLayout.height = topBottomSpace * 8;
        registerTextView.setLayoutParams(registerTextViewLayout);
        registerTextView.setPadding(leftRightSpace * 10, 0, leftRightSpace * 10, 0);

        //check Layout
        LinearLayout.LayoutParams tv_privacypolicy_newLayout = (LinearLayout.LayoutParams) tv_privacypolicy_new.getLayoutParams();
        tv_privacypolicy_newLayout.setMargins(leftRightSpace * 2, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        tv_privacypolicy_new.setLayoutParams(tv_privacypolicy_newLayout);
        //check Layout
        LinearLayout.LayoutParams tv_privacypolicyLayout = (LinearLayout.LayoutParams) tv_privacypolicy.getLayoutParams();
        tv_privacypolicyLayout.setMargins(leftRightSpace * 3, 0, leftRightSpace * 3, topBottomSpace * 2);
        tv_privacypolicy.setLayoutParams(tv_privacypolicyLayout);

        passwordHintQuestion = (TextView) findViewById(R.id.passwordHintQuestion);

        // In month mode the field shows a month placeholder, because a month name rather than a
        // full date will be picked.
        if (isStoringDobServer) {
            dateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }
        // Runs when the field gains and when it loses focus. On gain, the soft input is set to
        // stay hidden and the bottomSheetDialog built in onCreate is shown.
        dateofbirth.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                if (existAnniversaryDialog) {
                    bottomSheetDialog.dismiss();
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                }
                existAnniversaryDialog = false;
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    bottomSheetDialog.show();
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                }
            }
        });

        dateofbirth.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the first finger release, the field stops being focusable, so later taps do
                // not raise the keyboard. Returning false lets the click listener below open the
                // date or month picker.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dateofbirth.setFocusable(false);
                    dateofbirth.setCursorVisible(false);
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                    hideKeyboard();
                    setViewBg(v);
                }
                return false;
            }
        });

        anniversaryDate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    anniversaryDate.setFocusable(false);
                    anniversaryDate.setCursorVisible(false);
                    AppUtil.hideKeyboard(anniversaryDate, SignUpActivityDesign1.this);
                    hideKeyboard();
                }
                return false;
            }
        });

        // Every picker list gets an empty first entry, so choosing that row sets its field back to
        // empty text. The required-field checks treat empty text as unanswered.
        String[] countryArray = getResources().getStringArray(R.array.country_array);
        final ArrayList<String> countryList = new ArrayList<>(Arrays.asList(countryArray));
        countryList.add(0, "");
        String[] stateArray = getResources().getStringArray(R.array.stateProvince_array);
        final ArrayList<String> stateList = new ArrayList<>(Arrays.asList(stateArray));
        stateList.add(0, "");
        String[] salutationArray = getResources().getStringArray(R.array.salutation_array);
        final ArrayList<String> salutationList = new ArrayList<>(Arrays.asList(salutationArray));
        salutationList.add(0, "");
        String[] monthArray = getResources().getStringArray(R.array.months_array);
        final ArrayList<String> monthList = new ArrayList<>(Arrays.asList(monthArray));
        monthList.add(0, "");
        String[] passwordHintQuestionArray = getResources().getStringArray(R.array.passwordHintQuestion_array);
        final ArrayList<String> passwordHintQuestionList = new ArrayList<>(Arrays.asList(passwordHintQuestionArray));
        passwordHintQuestionList.add(0, "");

        ListBottomSheet bottomSheetState = new ListBottomSheet();
        bottomSheetStateDialog = bottomSheetState.createListBottomSheet(SignUpActivityDesign1.this, stateList, logging.StringTable.stateSheetName());

        // When is_favoritestore_based_state_enabled is on, each state pick, including the empty
        // row, starts SearchStoreByState for that state and stores it in mTask directly, outside
        // mQ.
        bottomSheetState.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", oldValue, newValue, item));
                Log.i("nnnnnnnnnnnnnn", "" + newValue);
                stateText.setText(item);
                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    mTask = new SearchStoreByState(item).execute();
                }

            }
        });

        ListBottomSheet bottomSheetCountry = new ListBottomSheet();
        bottomSheetCountryDialog = bottomSheetCountry.createListBottomSheet(SignUpActivityDesign1.this, countryList, constants.StringTable.countrySheetName());

        bottomSheetCountry.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", oldValue, newValue, item));
                Log.i("nnnnnnnnnnnnnn", "" + newValue);
                country.setText(item);

            }
        });

        ListBottomSheet bottomSheetSalutation = new ListBottomSheet();
        bottomSheetSalutateDialog = bottomSheetSalutation.createListBottomSheet(SignUpActivityDesign1.this, salutationList, constants.StringTable.salutationSheetName());

        bottomSheetSalutation.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String item) {
                salutation.setText(item);

            }
        });

        ListBottomSheet bottomSheetPwdHintQues = new ListBottomSheet();
        bottomSheetPwdHintQuesDialog = bottomSheetPwdHintQues.createListBottomSheet(SignUpActivityDesign1.this, passwordHintQuestionList, keys.AppStringKeys.passwordHintSheetName());

        bottomSheetPwdHintQues.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String item) {
                passwordHintQuestion.setText(item);
            }
        });


        ListBottomSheet bottomSheetMonth = new ListBottomSheet();
        bottomsheetmonthdialog = bottomSheetMonth.createListBottomSheet(SignUpActivityDesign1.this, monthList, logging.StringTable.monthSheetName());

        bottomSheetMonth.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int oldValue, int newValue, String item) {
                dateofbirth.setText(item);

            }
        });

        passwordHintQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPwdHintQuesDialog.show();
            }
        });

        salutation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetSalutateDialog.show();
            }
        });

        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetStateDialog.show();

            }
        });

        country.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetCountryDialog.show();

            }
        });

        // isStoringDobServer chooses the picker: the month list, whose labels sendingDobtoserver
        // maps later, or the full date sheet.
        dateofbirth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoringDobServer) {
                    bottomsheetmonthdialog.show();
                } else {
                    clickBottomSheetDate();
                }

            }
        });

        anniversaryDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBottomSheetAnniversaryDate();

            }
        });

        // Text longer than 50 characters is cut to its first 50 characters and
        // BasketKeys.truncationSuffix() is appended; an 80-character text keeps characters 0 to
        // 49.
        String privacy_text = getResources().getString(R.string.signup_termsofuse);
        if (privacy_text.length() > 50) {
            privacy_text = privacy_text.substring(0, 50) + BasketKeys.truncationSuffix();
        }
        SpannableString ss = new SpannableString(privacy_text);

        // The whole text becomes one link to privacy_policy_url. If no app can handle the link,
        // ActivityNotFoundException is caught and a toast is shown.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        AppUtil.showToast(SignUpActivityDesign1.this, "Browser does not exist", false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(false);
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isOloEnabled) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // One spannable is shared by all four privacy texts. LinkMovementMethod is what makes the
        // clickable span respond to taps.
        tv_privacypolicy.setText(ss);
        tv_privacypolicy_new.setText(ss);
        privacy_button_card_number.setText(ss);
        privacy_button_password_screen.setText(ss);
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacypolicy_new.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_card_number.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_password_screen.setMovementMethod(LinkMovementMethod.getInstance());

        nextLay.setOnClickListener(this);
        Scrolltext.setOnClickListener(this);
        registercodes = findViewById(R.id.registrationCode);
        registercodes.setOnFocusChangeListener(myFocusListener);

        // The card button. With isFb, a blank card registers at once and a filled card is looked
        // up. Without isFb, a blank card does nothing. A card equal to sExPlasticCard was already
        // found unregistered, so the lookup is skipped and the password page opens.
        plasticCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNumber = printedCardNumber.getText().toString().trim();
                if (isFb) {
                    if ((TextUtils.isEmpty(cardNumber))) {
                        createandregister();
                    } else {
                        register();
                    }
                } else {
                    if ((!TextUtils.isEmpty(cardNumber))) {
                        if (!sExPlasticCard.equalsIgnoreCase(cardNumber)) {
                            // A different card after an earlier lookup deletes the identity kept
                            // from that lookup and clears the registration code before the new
                            // number is looked up.
                            if (!TextUtils.isEmpty(sExPlasticCard)) {
                                AppUtil.sPxAPI.deleteIdentity(SignUpActivityDesign1.this);
                                registercodes.setVisibility(View.GONE);
                                registercodes.setText("");
                            }
                            register();
                        } else {
                            // Highlights the password page's indicator: position 3 when
                            // totalPageList holds the tag "2", otherwise position 2, because
                            // circlePageBackground counts positions from zero.
                            if (totalPageList.contains("2")) {
                                circlePageBackground("3");
                            } else {
                                circlePageBackground("2");
                            }
                            pageNavigation(4);
                        }

                    }
                }
            }
        });

        // Only non-empty passwords are checked here; mTextWatcher keeps this button disabled until
        // the two entries match.
        registerTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                String confirmpass = etConformPassword.getText().toString().trim();
                if (!password.equals("") && !confirmpass.equals("")) {
                    createandregister();
                }
            }
        });

        listPerks = findViewById(R.id.perks);
        // Multiple choice lets several perks be checked; makeAccountFields reads the checked
        // positions when the form is submitted.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();

        // Only the tapped row's label is recoloured: the selected colour when that position is now
        // checked, the default colour otherwise.
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txtPerkLabel = view.findViewById(R.id.perkLabel);

                //total item
                int i = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                for (int it1 = 0; it1 < i; it1++) {

                    if (it1 == position) {
                        if (checked.get(it1)) {
                            txtPerkLabel.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.perks_selected_item_text_color));
                        } else {
                            txtPerkLabel.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });


        // Leaving for the privacy page cancels the current task and replaces mQ with an empty
        // queue, so nothing queued before starts afterwards.
        privacy_policy_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mQ = new WorkQueue<>();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(browserIntent);

            }
        });


        // A date of birth saved in preferences pre-fills the field.
        String dob = AppUtil.getStringToPrefs(SignUpActivityDesign1.this, BasketKeys.dateOfBirthPrefKey());
        if (!TextUtils.isEmpty(dob)) {
            dateofbirth.setText(dob);
        }
        // Field order is applied only when online. Offline, a toast is shown and the layout's own
        // order is kept.
        if (AppUtil.isConnected(SignUpActivityDesign1.this)) {
            AppUtil.signUpOrderFields(SignUpActivityDesign1.this, R.string.field_order, R.id.fieldParentLay, getWrapperFields());
        } else {
            AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
        }
        dateOfBirthHelper = new DatePickerHelper(SignUpActivityDesign1.this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(SignUpActivityDesign1.this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(SignUpActivityDesign1.this, R.id.optIn);

        etfirstName = (EditText) findViewById(R.id.firstName);

        // getLayoutParams returns the view's own params object. Changing it takes effect at the
        // next layout even for fields where setLayoutParams is not called again.
        RelativeLayout.LayoutParams eftNamelayout = (RelativeLayout.LayoutParams) etfirstName.getLayoutParams();
        eftNamelayout.height = topBottomSpace * 8;
        eftNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        etfirstName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        AppUtil.hideKeyboard(etfirstName, SignUpActivityDesign1.this);

        etlastName = (EditText) findViewById(R.id.lastName);

        etlastName.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams eLnameYlayout = (RelativeLayout.LayoutParams) etlastName.getLayoutParams();
        eLnameYlayout.height = topBottomSpace * 8;
        etlastName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        eLnameYlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);


        etemail = (EditText) findViewById(R.id.email);
        etemail.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams elayoutYlayout = (RelativeLayout.LayoutParams) etemail.getLayoutParams();
        elayoutYlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        etemail.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        elayoutYlayout.height = topBottomSpace * 8;

        // The username field is hidden when the email serves as the username
        RelativeLayout userNamecontainer = findViewById(R.id.username_lay);
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            userNamecontainer.setVisibility(View.GONE);
        } else {
            userNamecontainer.setVisibility(View.VISIBLE);
        }


        etuserName = findViewById(R.id.username);
        etuserName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams userNamelayout = (RelativeLayout.LayoutParams) etuserName.getLayoutParams();
        userNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        userNamelayout.height = topBottomSpace * 8;
        etuserName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);

        etcity = (EditText) findViewById(R.id.city);
        etcity.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams citylayout = (RelativeLayout.LayoutParams) etcity.getLayoutParams();
        citylayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        citylayout.height = topBottomSpace * 8;
        etcity.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);


        // The city and first address line are pre-filled from preferences when values are saved
        // there.
        String citystr = AppUtil.getStringToPrefs(getApplicationContext(), tables.StringTable.cityPrefKey());

        if (!TextUtils.isEmpty(citystr)) {
            etcity.setText(citystr);
        }


        etaddress1 = (EditText) findViewById(R.id.address1);
        etaddress1.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams address1layout = (RelativeLayout.LayoutParams) etaddress1.getLayoutParams();
        address1layout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        address1layout.height = topBottomSpace * 8;
        etaddress1.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etaddress1.setLayoutParams(address1layout);


        String addressstr = AppUtil.getStringToPrefs(getApplicationContext(), keys.AppStringKeys.addressPrefKey());

        if (!TextUtils.isEmpty(addressstr)) {
            etaddress1.setText(addressstr);
        }

        TextView textViewTitle = findViewById(R.id.enroll_section_title);
        textViewTitle.setText(getString(R.string.enroll_section_new_title));
        etaddress2 = (EditText) findViewById(R.id.address2);
        etaddress2.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams address2layout = (RelativeLayout.LayoutParams) etaddress2.getLayoutParams();
        address2layout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        address2layout.height = topBottomSpace * 8;
        etaddress2.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etaddress2.setLayoutParams(address2layout);

        etpostalCode = (EditText) findViewById(R.id.postalCode);
        etpostalCode.setOnFocusChangeListener(myFocusListener);
        etpostalCode.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams postalCodelayout = (RelativeLayout.LayoutParams) etpostalCode.getLayoutParams();
        postalCodelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);

        etpostalCode.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        postalCodelayout.height = topBottomSpace * 8;
        etpostalCode.setLayoutParams(postalCodelayout);

        EditText fax = findViewById(R.id.fax);
        // The fax field gets the framework's phone number formatter. etfax below is the same view.
        fax.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        etmobilePhone = (EditText) findViewById(R.id.mobilePhone);
        etmobilePhone.setOnTouchListener(myTouchListener);
        etmobilePhone.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams mobilephonelayout = (RelativeLayout.LayoutParams) etmobilePhone.getLayoutParams();
        mobilephonelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        mobilephonelayout.height = topBottomSpace * 8;
        etmobilePhone.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etmobilePhone.setLayoutParams(mobilephonelayout);

        etfax = (EditText) findViewById(R.id.fax);
        etfax.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams faxlayout = (RelativeLayout.LayoutParams) etfax.getLayoutParams();
        faxlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        faxlayout.height = topBottomSpace * 8;
        etfax.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etfax.setLayoutParams(faxlayout);

        etphone = (EditText) findViewById(R.id.phone);
        etphone.setOnFocusChangeListener(myFocusListener);
        etphone.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams phonenumberlayout = (RelativeLayout.LayoutParams) etphone.getLayoutParams();
        phonenumberlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        phonenumberlayout.height = topBottomSpace * 8;
        etphone.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etphone.setLayoutParams(phonenumberlayout);
        etcompanyName = (EditText) findViewById(R.id.companyName);
        etcompanyName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams companyNamelayout = (RelativeLayout.LayoutParams) etcompanyName.getLayoutParams();
        companyNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        companyNamelayout.height = topBottomSpace * 8;
        etcompanyName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etcompanyName.setLayoutParams(companyNamelayout);

        CustomArrayAdapter plasticCustomArrayAdapter = new CustomArrayAdapter(SignUpActivityDesign1.this, R.layout.simple_spinner_item_loader);
        plasticCustomArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        RelativeLayout.LayoutParams perkslayout = (RelativeLayout.LayoutParams) listPerks.getLayoutParams();
        perkslayout.setMargins(leftRightSpace * 2, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);

        passwordHintQuestion = (TextView) findViewById(R.id.passwordHintQuestion);
        passwordHintQuestion.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams passwordHintQuestionayout = (RelativeLayout.LayoutParams) passwordHintQuestion.getLayoutParams();
        passwordHintQuestionayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 1);
        passwordHintQuestionayout.height = topBottomSpace * 8;
        passwordHintQuestion.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        passwordHintQuestion.setLayoutParams(passwordHintQuestionayout);

        etpwdHintAns = (EditText) findViewById(R.id.passwordHintAnswer);
        etpwdHintAns.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams passwordHintAnswerlayout = (RelativeLayout.LayoutParams) etpwdHintAns.getLayoutParams();
        passwordHintAnswerlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        passwordHintAnswerlayout.height = topBottomSpace * 8;
        etpwdHintAns.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etpwdHintAns.setLayoutParams(passwordHintAnswerlayout);

        etcustomerNumber = (EditText) findViewById(R.id.customerNumber);
        etcustomerNumber.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams customerNumberlayout = (RelativeLayout.LayoutParams) etcustomerNumber.getLayoutParams();
        customerNumberlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        customerNumberlayout.height = topBottomSpace * 8;
        etcustomerNumber.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etcustomerNumber.setLayoutParams(customerNumberlayout);
        chkEmailOptin = findViewById(R.id.optIn);
        chkEmailOptin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageCount == 1) {
                    identifyRequiredFields(R.string.signup_required_fields_firstpage, false);
                } else if (pageCount == 2) {
                    identifyRequiredFields(R.string.signup_required_fields_secondpage, false);
                }
            }
        });

        RelativeLayout.LayoutParams optinlayout = (RelativeLayout.LayoutParams) chkEmailOptin.getLayoutParams();
        optinlayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 1, topBottomSpace * 1);

        // An empty resource becomes null. Any other value goes through Integer.valueOf, which
        // throws NumberFormatException for text that is not a number.
        String number = getResources().getString(R.string.NumberOfDigitsForPhone).equals("") ? null : getResources().getString(R.string.NumberOfDigitsForPhone);
        sPhone = number == null ? null : Integer.valueOf(number);

        // A custom digit count uses the plain watcher, otherwise the phone number formatter is used
        if (sPhone != null && sPhone != 14) {
            // A count of 14 takes the same branch as no count at all.
            TextWatcher customPhoneNumberFormattingTextWatcher = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(customPhoneNumberFormattingTextWatcher);
            TextWatcher customPhoneNumberFormattingTextWatcher1 = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(customPhoneNumberFormattingTextWatcher1);
            TextWatcher customTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).addTextChangedListener(customTextWatcher);
            TextWatcher mobileTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(mobileTextWatcher);
        } else {
            TextWatcher customTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(customTextWatcher);
            TextWatcher mobileTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(mobileTextWatcher);
            TextWatcher customPhoneNumberFormattingTextWatcher = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).addTextChangedListener(customPhoneNumberFormattingTextWatcher);
            TextWatcher customPhoneNumberFormattingTextWatcher1 = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(customPhoneNumberFormattingTextWatcher1);

        }

        // The limit counts every character, formatting included; with sPhone 10, at most 10
        // characters fit. setFilters replaces any filters set in the layout.
        if (sPhone != null) {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
        } else {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        }

        txtExistingCard = (TextView) findViewById(R.id.txtExistingCard);
        chkEmailOptin.setOnFocusChangeListener(myFocusListener);

        LinearLayout.LayoutParams txtExistingCardlayout = (LinearLayout.LayoutParams) txtExistingCard.getLayoutParams();
        txtExistingCardlayout.setMargins(leftRightSpace * 2, topBottomSpace * 2, leftRightSpace * 2, 0);
        txtExistingCard.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        txtExistingCard.setLayoutParams(txtExistingCardlayout);

        RelativeLayout.LayoutParams registercodeslayout = (RelativeLayout.LayoutParams) registercodes.getLayoutParams();
        registercodeslayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        registercodeslayout.height = topBottomSpace * 8;
        registercodes.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);


        // Both password fields mask their input with PasswordTransformationMethod, whatever input
        // type the layout declares.
        RelativeLayout.LayoutParams passwordlayout = (RelativeLayout.LayoutParams) (etPassword = (EditText) findViewById(R.id.password)).getLayoutParams();
        passwordlayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 2);
        passwordlayout.height = topBottomSpace * 8;
        etPassword.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etPassword.setLayoutParams(passwordlayout);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());

        RelativeLayout.LayoutParams conformPasswordlayout = (RelativeLayout.LayoutParams) (etConformPassword = (EditText) findViewById(R.id.conformPassword)).getLayoutParams();
        conformPasswordlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 1);
        conformPasswordlayout.height = topBottomSpace * 8;
        etConformPassword.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etConformPassword.setLayoutParams(conformPasswordlayout);
        etConformPassword.setTransformationMethod(new PasswordTransformationMethod());

        // All three fields share mTextWatcher, so the buttons reflect the card and password fields
        // together.
        printedCardNumber.addTextChangedListener(mTextWatcher);
        printedCardNumber.setOnFocusChangeListener(myFocusListener);
        printedCardNumber.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });
        etPassword.addTextChangedListener(mTextWatcher);
        etPassword.setOnFocusChangeListener(myFocusListener);
        etPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });
        etConformPassword.addTextChangedListener(mTextWatcher);
        etConformPassword.setOnFocusChangeListener(myFocusListener);
        etConformPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });

        // Pan mode is set whenever the card field can take input or be clicked, so the keyboard
        // pans the window instead of resizing it.
        if (printedCardNumber.isFocusable() || printedCardNumber.isClickable() || printedCardNumber.isFocused()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // The page list follows the configuration. Page 1 or 2 is added only when its field list
        // is non-empty, the card page follows the rule described on isReverseEnrolled, and the
        // password page is added unless isFb. For example, two field pages, the card page and isFb
        // false give four tags.
        if (!TextUtils.isEmpty(SignUpActivityDesign1.this.firstPageFields)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.firstPageTag());
        }

        if (!TextUtils.isEmpty(SignUpActivityDesign1.this.secondPageFields)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.secondPageTag());
        }

        if ((!SignUpActivityDesign1.this.isPlasticCard && !SignUpActivityDesign1.this.isReverseEnrolled && !isAddCard) || (SignUpActivityDesign1.this.isPlasticCard && SignUpActivityDesign1.this.isReverseEnrolled && !isAddCard)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.thirdPageTag());
        } else if (SignUpActivityDesign1.this.isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.thirdPageTag());
        }
        if (!isFb) {
            SignUpActivityDesign1.this.totalPageList.add(tables.StringTable.fourthPageTag());
        }

        skip = (TextView) findViewById(R.id.skip);
        // Skip goes straight to the password page without a card lookup. With exactly three tags
        // the password indicator is at position 2; otherwise at position 3.
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFb) {
                    if (SignUpActivityDesign1.this.totalPageList.size() == 3) {
                        circlePageBackground("2");
                    } else {
                        circlePageBackground("3");
                    }
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                    registercodes.setVisibility(View.GONE);
                    registercodes.setText("");
                }
            }
        });
        // Numbered page indicators; tapping one navigates back to an earlier page
        int tag = 1;
        // One circle per page tag. The visible numbers come from the tag counter, so they run 1,
        // 2, 3 in list order whichever tags are present, while the click handler uses the tag
        // itself.
        for (int i = 0; i < SignUpActivityDesign1.this.totalPageList.size(); i++) {
            titleCountText = new TextView(SignUpActivityDesign1.this);
            // The secondary font asset is opened only to check that it exists, then closed and
            // loaded as a Typeface. A missing asset is caught, and the circle keeps its default
            // font.
            AssetManager assets = getResources().getAssets();
            String mSecondaryFont = getResources().getString(R.string.secondary_font);

            if (!TextUtils.isEmpty(mSecondaryFont)) {
                try {
                    isStreamSecondary = assets.open(mSecondaryFont);
                    if (isStreamSecondary != null) {
                        isStreamSecondary.close();
                        secondaryTypeface = Typeface.createFromAsset(getAssets(), mSecondaryFont);
                        titleCountText.setTypeface(secondaryTypeface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            pageCountParentLay.addView(titleCountText);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first circle starts highlighted and tagPos becomes 1. A tap acts only on a tag
            // that parses below the page last reached, so going forward from an indicator is not
            // possible.
            if (i == 0) {
                tagPos = 1;
                titleCountText.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
            } else {
                titleCountText.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
            titleCountText.setGravity(Gravity.CENTER);
            lp.setMargins(leftRightSpace * 2, 0, 0, 0);
            titleCountText.setTextSize(12);
            titleCountText.setTag(SignUpActivityDesign1.this.totalPageList.get(i));
            titleCountText.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.white));
            titleCountText.setLayoutParams(lp);
            // A tap moves back only. It is ignored while errorMap holds any entry or when its tag
            // is not lower than tagPos. Tags other than "1" to "4" return without any change, and
            // Integer.parseInt throws for a tag that is not a number.
            titleCountText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorMap.size() == 0) {
                        String position = (String) v.getTag();
                        int pos = Integer.parseInt(position);
                        if (pos < tagPos) {
                            if (position.equalsIgnoreCase("1")) {
                                pageNavigation(pos);
                                tagPos = 1;
                                nextTextView.setText(getString(R.string.next_button));
                                pageTitleTextView.setText(getString(R.string.page_title_1));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("2")) {
                                pageNavigation(pos);
                                tagPos = 2;
                                pageTitleTextView.setText(getString(R.string.page_title_2));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("3")) {
                                pageNavigation(pos);
                                tagPos = 3;
                                pageTitleTextView.setText(getString(R.string.page_title_3));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("4")) {
                                pageNavigation(pos);
                                tagPos = 4;
                                pageTitleTextView.setText(getString(R.string.page_title_4));
                                titleTextView.setText(getResources().getString(R.string.new_register_title));
                            } else {
                                return;
                            }
                            // Recolours the circles by comparing tags rather than positions, so
                            // exactly the tapped circle is highlighted.
                            LinearLayout linearlayout = (LinearLayout) v.getParent();
                            int index = linearlayout.getChildCount();
                            for (int i = 0; i < index; i++) {
                                TextView txtView = (TextView) linearlayout.getChildAt(i);
                                String childTag = (String) txtView.getTag();
                                if (position.equals(childTag)) {
                                    txtView.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
                                } else {
                                    txtView.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
                                }
                            }

                        }
                    }
                }
            });
            // The counter grows by one per circle, so the labels follow list order.
            titleCountText.setText(String.valueOf(tag++));
        }
        // Skip is shown for reverse enrolment without a plastic card and hidden for a plastic card
        // without reverse enrolment. The other two cases keep the layout's visibility.
        if (!isPlasticCard && isReverseEnrolled) {
            skip.setVisibility(View.VISIBLE);
        } else if (isPlasticCard && !isReverseEnrolled) {
            skip.setVisibility(View.GONE);
        }
        // Fonts are applied last because setSecondaryFont touches views that are only looked up
        // above.
        checkFontStyle();

        // The opt-in box starts checked only when the resource asks for it and the opt-in field is
        // on one of the two field pages.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked)
                && (firstPageFields + keys.AppStringKeys.fieldSeparator() + secondPageFields).contains(logging.StringTable.emailOptInField())) {
            chkEmailOptin.setChecked(true);
        }
    }

    /**
     * Shows a wheel date sheet and writes the applied date into the date-of-birth field as
     * MM-dd-yyyy. makeUserFields parses the field with the same pattern, so the two must change
     * together.
     */
    public void clickBottomSheetDate()
    {
        final DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker picker, int previousDay, int previousMonth, int previousYear, int day, int month, int year, boolean monthChanged) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", previousDay, previousMonth, previousYear, day, month, year));

                // The sheet reports a 1-based month while Calendar months are 0-based, hence month
                // - 1: day 7, month 3 and year Y are formatted as 03-07-Y. Without monthChanged,
                // today's date is written instead.
                if(monthChanged) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month - 1, day);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());

                    dateofbirth.setText("" + dayOfTheWeek);
                }
                else{

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());
                    dateofbirth.setText("" + dayOfTheWeek);
                }
            }
        });
        dateBottomSheet.show(this);

        dateBottomSheet.updateTitle("CHOOSE D.O.B");

    }

    /**
     * Same flow as clickBottomSheetDate, writing to the anniversary field. makeUserFields parses
     * that field with the same MM-dd-yyyy pattern.
     */
    public void clickBottomSheetAnniversaryDate()
    {
        final DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker picker, int previousDay, int previousMonth, int previousYear, int day, int month, int year, boolean monthChanged) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", previousDay, previousMonth, previousYear, day, month, year));

                if(monthChanged) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month - 1, day);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());

                    anniversaryDate.setText("" + dayOfTheWeek);
                }
                else{

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());
                    anniversaryDate.setText("" + dayOfTheWeek);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Select Anniversary date");
    }


    private void setLocationSetting() {
        LocationRequest locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000); //10 seconds
        locationRequest.setFastestInterval(2000); //2 seconds
    }
    /**
     * Uses the device location only when the client is connected and both fine and coarse location
     * permissions are granted. Every other case loads the configured store group through
     * StoreInformationTask. Either task is executed at once and stored in mTask rather than
     * queued.
     */
    private void startLocationUpdates() {

        if (mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(SignUpActivityDesign1.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(SignUpActivityDesign1.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                updateMyLocation();

            } else {

                mTask = new StoreInformationTask().execute();
            }
        } else {
            mTask = new StoreInformationTask().execute();

        }

    }


    /**
     * Asks the fused provider for the last known location; getLastLocation can deliver null, which
     * the listener handles. A SecurityException for a missing permission is caught and logged, and
     * then no store task starts from here.
     */
    private void updateMyLocation() {

        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(SignUpActivityDesign1.this);
            mFusedLocationClient.getLastLocation().addOnSuccessListener(SignUpActivityDesign1.this,
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Only a fix with both latitude and longitude more than 0.1 away from
                            // 0 drives the nearby search. A null fix, or one within 0.1 of 0 on
                            // either axis, goes to StoreInformationTask instead.
                            if (location != null && Math.abs(location.getLatitude()) > 0.1 &&
                                    Math.abs(location.getLongitude()) > 0.1) {

                                mTask = new GetNearbyLocations(location).execute();

                            } else {
                                mTask = new StoreInformationTask().execute();

                            }
                        }
                    });

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the primary and secondary fonts, and the header font only when isOloEnabled, using
     * names from string resources. Each asset is opened once to prove it exists. A missing asset
     * throws an IOException that is caught, so that font is skipped and its views keep their
     * current typeface.
     */
    private void checkFontStyle() {

        String customFontName = getResources().getString(R.string.header_font);

        strPrimaryFont = getResources().getString(R.string.primary_font);
        String strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(strPrimaryFont)) {

            try {
                isStreamPrimary = am.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        if (!TextUtils.isEmpty(strSecondaryFont)) {


            try {
                isStreamSecondary = am.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);

                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isOloEnabled && !TextUtils.isEmpty(customFontName)) {

            try {
                headerStreamSecondary = am.open(customFontName);
                if (headerStreamSecondary != null) {
                    headerStreamSecondary.close();
                    // set header font

                    headerTypeFace = Typeface.createFromAsset(getAssets(), customFontName);

                    setHeaderFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * This method used for setting primary font
     */
    private void setPrimaryFont() {

        titleTextView.setTypeface(primaryTypeface);
        nextTextView.setTypeface(primaryTypeface);
        plasticNextTextView.setTypeface(primaryTypeface);
        registerTextView.setTypeface(primaryTypeface);
        skip.setTypeface(primaryTypeface);


    }

    /**
     * This method used for setting secondary font
     */
    private void setSecondaryFont() {

        tv_privacypolicy_new.setTypeface(secondaryTypeface);
        tv_privacypolicy.setTypeface(secondaryTypeface);

        privacy_button_card_number.setTypeface(secondaryTypeface);

        txtExistingCard.setTypeface(secondaryTypeface);


        privacy_button_password_screen.setTypeface(secondaryTypeface);

        etfirstName.setTypeface(secondaryTypeface);
        etlastName.setTypeface(secondaryTypeface);
        etemail.setTypeface(secondaryTypeface);
        etphone.setTypeface(secondaryTypeface);
        etfax.setTypeface(secondaryTypeface);
        etmobilePhone.setTypeface(secondaryTypeface);


        salutation.setTypeface(secondaryTypeface);
        dateofbirth.setTypeface(secondaryTypeface);
        anniversaryDate.setTypeface(secondaryTypeface);

        stateText.setTypeface(secondaryTypeface);
        country.setTypeface(secondaryTypeface);

        etcompanyName.setTypeface(secondaryTypeface);
        etaddress1.setTypeface(secondaryTypeface);
        etaddress2.setTypeface(secondaryTypeface);
        etcity.setTypeface(secondaryTypeface);
        etpostalCode.setTypeface(secondaryTypeface);

        passwordHintQuestion.setTypeface(secondaryTypeface);
        favoriteStore.setTypeface(secondaryTypeface);

        etpwdHintAns.setTypeface(secondaryTypeface);

        etcustomerNumber.setTypeface(secondaryTypeface);
        etuserName.setTypeface(secondaryTypeface);
        chkEmailOptin.setTypeface(secondaryTypeface);

        printedCardNumber.setTypeface(secondaryTypeface);
        registercodes.setTypeface(secondaryTypeface);
        etPassword.setTypeface(secondaryTypeface);
        etConformPassword.setTypeface(secondaryTypeface);

        Scrolltext.setTypeface(secondaryTypeface);

        pageTitleTextView.setTypeface(secondaryTypeface);
        txtPerksLabel.setTypeface(secondaryTypeface);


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
        tv_password.setTypeface(secondaryTypeface);
        tv_conformPassword.setTypeface(secondaryTypeface);
    }




    /**
     * Highlights the indicator at the zero-based child position given as a numeric string, and
     * dims every other one; tags are not consulted. With three circles, "2" highlights the third.
     * A position at or past the child count highlights none, and a non-numeric string makes
     * Integer.parseInt throw.
     */
    private void circlePageBackground(String itemTag) {
        int tag = Integer.parseInt(itemTag);
        int count = pageCountParentLay.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) pageCountParentLay.getChildAt(i);
            if (tag == i) {
                textView.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
            } else {
                textView.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
        }
    }


    /**
     * AppUtil shows page one's required fields (true) and optional fields (false), then hides both
     * second-page lists. When isFirstPageError is set, saved errors are redrawn before the other
     * page is hidden.
     */
    private void displayFirstPageFields() {


        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_required_fields_firstpage, true);
        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_optional_fields_firstpage, false);
        if (isFirstPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_required_fields_secondpage, true);
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_optional_fields_secondpage, true);
    }

    /**
     * Mirror of displayFirstPageFields: page two is shown, its saved errors are redrawn when
     * isSecondPageError is set, and both first-page lists are hidden.
     */
    private void displaySecondPageFields() {

        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_required_fields_secondpage, true);
        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_optional_fields_secondpage, false);
        if (isSecondPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_required_fields_firstpage, true);
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_optional_fields_firstpage, true);
    }


    /**
     * The single place that sets pageCount and the visibility of the field, card, password and
     * Next sections. Each case fills the local visibility values, which are all applied at the
     * end, so a case only changes what differs from the defaults (fields, password and Next
     * hidden, card section visible). Numbers outside 1 to 4 show every section and leave pageCount
     * and tagPos unchanged.
     */
    private void pageNavigation(int num) {
        int fieldParentLayVisibility = View.GONE, nextLayVisibility = View.GONE, passwordParentLayVisibility = View.GONE, existingParentLayVisibility = View.VISIBLE;
        // Reset on every call, so that only pages 1 and 2 set them again.
        isFirstPage = false;
        isSecondPage = false;
        switch (num) {
            case 1:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                pageCount = 1;
                displayFirstPageFields();
                nextTextView.setText(getString(R.string.next_button));
                isFirstPage = true;

                existingParentLayVisibility = View.GONE;
                tagPos = 1;

                // For isFb with add-card and reverse enrolment but no plastic card, page 1 is the
                // last page only when it is the sole page. Otherwise the button reads Next and the
                // privacy text is hidden. The check below can overwrite the button text when the
                // list has one entry.
                if (isFb && !isPlasticCard && isReverseEnrolled && isAddCard) {
                    if (totalPageList.size() == 1) {
                        nextTextView.setText(getString(R.string.register_button));
                        Scrolltext.setText(getString(R.string.register_button));

                        // The scroll preference written by checkScrollable picks which privacy
                        // text to show: tv_privacypolicy_new when the content fills the scroll
                        // view, tv_privacypolicy when it fits.
                        if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                            tv_privacypolicy_new.setVisibility(View.VISIBLE);
                        } else {
                            tv_privacypolicy.setVisibility(View.VISIBLE);
                        }

                    } else {
                        nextTextView.setText(getString(R.string.next_button));
                        Scrolltext.setText(getString(R.string.next_button));
                        if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                            tv_privacypolicy_new.setVisibility(View.GONE);
                        } else {
                            tv_privacypolicy.setVisibility(View.GONE);
                        }

                    }

                }

                if (totalPageList.size() == 1) {
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));

                    if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 2:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                pageCount = 2;
                nextTextView.setText(getString(R.string.next_button));
                Scrolltext.setText(getString(R.string.next_button));
                displaySecondPageFields();
                isSecondPage = true;

                existingParentLayVisibility = View.GONE;
                tagPos = 2;
                // In that same isFb add-card case, page 2 is the last page, so the button reads
                // register_button and the text check in onClick then submits.
                if (isFb && !isPlasticCard && isReverseEnrolled && isAddCard) {
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));
                    if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // The card page hides the field list and the Next button; its own card and skip
            // buttons move on from here.
            case 3:
                fieldParentLayVisibility = View.GONE;
                pageCount = 3;
                nextLay.setVisibility(View.VISIBLE);

                tv_privacypolicy.setVisibility(View.GONE);
                tv_privacypolicy_new.setVisibility(View.GONE);
                tagPos = 3;
                nextLayVisibility = View.GONE;

                break;
            case 4:

                // Focus moves to the password field and the keyboard opens as the page appears.
                showSoftKeyboard(etPassword);
                pageCount = 4;
                fieldParentLayVisibility = View.GONE;
                nextLayVisibility = View.GONE;
                existingParentLayVisibility = View.GONE;
                passwordParentLayVisibility = View.VISIBLE;
                pageTitleTextView.setText(getString(R.string.page_title_4));
                titleTextView.setText(getResources().getString(R.string.new_register_title));
                tagPos = 4;
                break;

            default:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                existingParentLayVisibility = View.VISIBLE;
                passwordParentLayVisibility = View.VISIBLE;
                break;

        }

        fieldParentLay.setVisibility(fieldParentLayVisibility);
        existingCardParentLay.setVisibility(existingParentLayVisibility);
        passwordParentLay.setVisibility(passwordParentLayVisibility);
        nextLay.setVisibility(nextLayVisibility);


    }


    /**
     * Requests focus for the view and shows the soft keyboard for it
     *
     * @param view An EditText
     */
    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if requestFocus succeeds, which it does not for a hidden
        // or non-focusable view.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Fills width and height from the default display's metrics, in pixels. initializeUi must run
     * after this.
     */
    protected void initializeActivityDefaults() {
        // get phone resolution details


        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getApplicationContext()

                .getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);

        width = metrics.widthPixels;
        height = metrics.heightPixels;


    }
    /**
     * Permission names passed to checkSelfPermission while the favorite-store picker is built.
     */
    String[] permissions = {basketkeys.BasketKeys.permissionName(), StringTable.permissionName()};

    /**
     * Handles Next. When sPhone is 8, invalid phone lengths stop it before any page change. From
     * page 1 it goes to page 2 if that page is configured, else to the card page under the rule
     * used to build totalPageList, else to the password page, or straight to createandregister for
     * isFb.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextLay:
            case R.id.nextTextView_newLay: // Next button onClick
                if (sPhone != null && sPhone == 8) {
                    if (!validPhoneNumber()) {
                        return;
                    }
                }
                // The position passed is the zero-based position of the page being opened, so
                // leaving page 1 highlights position 1.
                if (pageCount == 1) {
                    circlePageBackground("1");
                    if (!TextUtils.isEmpty(secondPageFields)) {
                        pageNavigation(2);
                        pageTitleTextView.setText(R.string.page_title_2);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else if ((isPlasticCard && isReverseEnrolled && !isAddCard) ||
                            (!isPlasticCard && !isReverseEnrolled && !isAddCard) ||
                            (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else {
                        if (!isFb)
                        {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                            titleTextView.setText(getResources().getString(R.string.new_register_title));
                        } else {
                            createandregister();
                        }
                    }
                } else if (pageCount == 2) {
                    // When page 1 is in the list, the page after page 2 is the third circle,
                    // position 2. Without page 1 it is the second circle, position 1.
                    if (!TextUtils.isEmpty(firstPageFields)) {
                        circlePageBackground("2");
                    } else {
                        circlePageBackground("1");
                    }
                    if ((isPlasticCard && isReverseEnrolled && !isAddCard) ||
                            (!isPlasticCard && !isReverseEnrolled && !isAddCard) ||
                            (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else if (!isFb)
                    {
                        pageNavigation(4);
                        pageTitleTextView.setText(R.string.page_title_4);
                        titleTextView.setText(getResources().getString(R.string.new_register_title));
                    }
                    // Submits from page 2 only when the button text already reads Register,
                    // ignoring case, as pageNavigation sets it for the isFb add-card case. It
                    // depends on register_button's text matching that word.
                    if (nextTextView.getText().toString().equalsIgnoreCase("Register")) {
                        createandregister();
                    }
                } else if (pageCount == 3) {
                    // From the card page, Next goes to the password page and highlights position
                    // 3, the fourth circle.
                    circlePageBackground("3");
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                } else if (pageCount == 4) {
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                }
                break;
        }

    }

    /**
     * Starts SignInTask to look up the printed card; a blank card shows a toast instead. The task
     * is executed at once and stored in mTask.
     */
    private void register() {
        GuestAuthenticationFields fields = makeFields();
        if (printedCardNumber.getText().toString().trim().length() > 0)
            mTask = new SignInTask(fields).execute();
        else {
            AppUtil.showToast(this, getString(R.string.valid_edit_text_required), false);
        }
    }


    /**
     * Username and password are copied only when a username was typed. SignInTask then clears the
     * username whenever a card number is present, so a card lookup is made by card number and
     * registration code.
     */
    private GuestAuthenticationFields makeFields() {

        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        if (etuserName.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        fields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        fields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));

        return fields;
    }

    /**
     * Submits the whole form. Local required-field validation runs first and stops here when
     * anything is missing, having already navigated and shown a toast. Leftover server errors are
     * then removed from the views and from errorMap, so the indicators respond again, and
     * RegisterTask is started.
     */
    private void createandregister() {
        if (validateRequiredFields()) {
            return;
        }
        // Clear any field errors left from earlier validation
        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String id = entry.getKey();
                // Each key is an id name. Its error label is the id named with the error prefix,
                // and both views must exist for the reset to apply.
                int errorId = getResources().getIdentifier(new StringBuilder(StringTable.errorViewPrefix()).append(id).toString(), AppStringKeys.idResourceType(), getPackageName());
                View valueLayout = findViewById(getResources().getIdentifier(id, AppStringKeys.idResourceType(), getPackageName()));
                TextView errorView = findViewById(errorId);
                if (valueLayout != null && errorView != null) {

                    valueLayout.setBackgroundResource(R.drawable.input_field_bg_design1);
                    errorView.setVisibility(View.GONE);
                }
            }
            errorMap.clear();
            isFirstPageError = false;
            isSecondPageError = false;
        }

        mTask = new RegisterTask().execute();
    }


    /**
     * Checks phone lengths only when a digit count other than 14 is configured, and only for
     * fields listed on the current page. When both phone and mobile are on the page, both must
     * pass; an empty field passes. phone() and mobile() draw their own errors, and because they
     * can be called twice here, the error look may be applied twice.
     */
    private boolean validPhoneNumber() {
        if (!getResources().getString(R.string.NumberOfDigitsForPhone).equals("14") && !TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {
            if (pageCount == 1) {
                if (firstPageFields.contains("phone") && firstPageFields.contains("mobilePhone")) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {
                            return true;
                        }
                        return false;
                    } else
                        return false;
                } else {
                    if (firstPageFields.contains("phone") && etphone != null) {
                        if (!phone()) {

                            return false;
                        }
                    }
                    if (firstPageFields.contains("mobilePhone") && etmobilePhone != null) {
                        if (!mobile()) {
                            return false;
                        }
                    }
                }
            }
            if (pageCount == 2) {
                if (secondPageFields.contains("phone") && secondPageFields.contains("mobilePhone")) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {
                            return true;
                        }
                        return false;
                    } else
                        return false;
                } else {

                    if (secondPageFields.contains("phone") && etphone != null) {
                        if (!phone()) {

                            return false;
                        }
                    }
                    if (secondPageFields.contains("mobilePhone") && etmobilePhone != null) {
                        if (!mobile()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;

    }

    /**
     * Removes the characters matched by phoneFormatPattern and compares the count that remains
     * with sPhone. With sPhone 8, seven remaining characters fail and get the error label, red
     * background and text colour. Empty input is accepted. sPhone must be non-null; onClick calls
     * this only when it is 8.
     */
    private boolean phone() {
        boolean status = true;
        String mobilePhone = etphone.getText().toString();
        if (!TextUtils.isEmpty(mobilePhone)) {
            mobilePhone = mobilePhone.replaceAll(basketkeys.BasketKeys.phoneFormatPattern(), "");
            if (mobilePhone.length() != sPhone) {
                tv_phone.setText(getResources().getString(R.string.phonenumber_too_short));
                tv_phone.setVisibility(View.VISIBLE);
                etphone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                etphone.setTextColor(getResources().getColor(R.color.high_contrast_color));
                etphone.setTypeface(secondaryTypeface);
                status = false;
            }
        }
        return status;
    }

    /**
     * Same check as phone() for the mobile field, using mobileFormatPattern and
     * mobilephone_too_short.
     */
    private boolean mobile() {
        boolean status = true;
        String mobilePhone = etmobilePhone.getText().toString();
        if (!TextUtils.isEmpty(mobilePhone)) {
            mobilePhone = mobilePhone.replaceAll(basketkeys.BasketKeys.mobileFormatPattern(), "");
            if (mobilePhone.length() != sPhone) {
                tv_mobilePhone.setText(getResources().getString(R.string.mobilephone_too_short));
                tv_mobilePhone.setVisibility(View.VISIBLE);
                etmobilePhone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                etmobilePhone.setTextColor(getResources().getColor(R.color.high_contrast_color));
                etmobilePhone.setTypeface(secondaryTypeface);
                status = false;
            }
        }
        return status;
    }

    /**
     * Returns true when something required is missing, which stops createandregister. AppUtil
     * finds the missing standard fields across both pages' required lists, and custom questions
     * and the favorite store are added here. false is saved under validationPrefKey before
     * checking.
     */
    private boolean validateRequiredFields() {
        AppUtil.saveBoolToPrefs(this, StringTable.validationPrefKey(), false);
        String requiredFields = pageOneRequiredField + AppStringKeys.requiredFieldSeparator() + pageTwoRequiredField;
        List<String> missingFields = AppUtil.oloSignUpRequiredFields(this, requiredFields, getCheckBoxFields(), getPhoneFields(), getListViewFields(), getTextFields());
        // With email as username the username field is hidden, so a missing username is not
        // reported.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            String email = FieldKeys.usernameField();
            if (missingFields.contains(email)) {
                missingFields.remove(email);
            }
        }
        validateRequiredCustomFields(missingFields);
        validateRequiredFavoriteStore(missingFields);
        if (missingFields.size() > 0) {
            StringBuilder finalMessage = new StringBuilder(getString(R.string.required_fields_text));

            boolean hasFirstPageFields = false;
            // Missing names are appended to one toast message. If any of them appears in the first
            // page's list, the form goes to the first-page target; otherwise to the fallback
            // target.
            for (String item : missingFields) {
                finalMessage.append(basketkeys.BasketKeys.fieldSeparator()).append(item);
                if (firstPageFields.contains(item)) {
                    hasFirstPageFields = true;
                }
            }
            if (hasFirstPageFields) {
                navigatePage(FieldKeys.firstPageTarget());
            } else {
                navigatePage(basketkeys.BasketKeys.fallbackPageTarget());
            }
            AppUtil.showToast(this, finalMessage.toString(), true);
            return true;
        }
        return false;
    }

    /**
     * Adds the favorite_store label when favoriteStore is listed as required on either page, its
     * view is visible and its text is empty. A hidden row is not reported; setupFavoriteStoresUI
     * hides it when no stores loaded.
     */
    private void validateRequiredFavoriteStore(List<String> missingFields) {
        String String = pageOneRequiredField + "," + pageTwoRequiredField;
        if (String.trim().length() > 0) {
            String[] Array = String.split(",");
            List<String> listItems = new ArrayList<String>();
            for (String temp : Array) {
                listItems.add(temp.trim());
            }
            View id = findViewById(R.id.favoriteStore);
            if (id != null && id.getVisibility() == View.VISIBLE) {
                if (id instanceof TextView) {
                    String favoriteStore = ((TextView) id).getText().toString();
                    if (TextUtils.isEmpty(favoriteStore)) {
                        if (listItems.contains("favoriteStore")) {
                            missingFields.add(getString(R.string.favorite_store));
                        }
                    }
                }
            }
        }
    }

    /**
     * Names AppUtil should treat as list fields during the required check; there is a single
     * entry.
     */
    private List<String> getListViewFields() {
        List<String> listViews = new ArrayList<>();
        listViews.add(AppStringKeys.listViewField());
        return listViews;
    }

    /**
     * Checks custom questions 1 to 6 that exist on screen and are listed as required. An EditText
     * needs non-blank text; a selection TextView needs any text. The required key and the missing
     * label both end in i + 1, so position 2 checks the key prefix plus 3 and reports the label
     * prefix plus 3.
     */
    private void validateRequiredCustomFields(List<String> missingFields) {
        String requiredFields = pageOneRequiredField + AppStringKeys.customFieldSeparator() + pageTwoRequiredField;
        if (requiredFields.trim().length() > 0) {
            String[] Array = requiredFields.split(AppStringKeys.customFieldSeparator());
            List<String> listItems = new ArrayList<String>();
            for (String temp : Array) {
                listItems.add(temp.trim());
            }
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View id = findViewById(CUSTOM_QUESTION_IDS[i]);
                // Questions that setupCustomQuestionsUI did not build have no view and are
                // skipped.
                if (id != null) {
                    String requiredItem = new StringBuilder(LabelKeys.customQuestionKeyPrefix()).append(i + 1).toString();
                    boolean hasValue = false;
                    if (id instanceof EditText) {
                        Log.v(StringTable.logTag(), new StringBuilder(StringTable.customQuestionLogPrefix()).append(i).append(StringTable.editTextLogSuffix()).toString());
                        if (AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) != null && !AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals("")) {
                            hasValue = true;
                        }
                    } else {
                        if (id instanceof TextView) {
                            Log.v(StringTable.logTag(), new StringBuilder(StringTable.customQuestionLogPrefix()).append(i).append(LabelKeys.textViewLogSuffix()).toString());
                            if (!TextUtils.isEmpty(((TextView) id).getText().toString())) {
                                hasValue = true;
                            }
                        }
                    }
                    if (listItems.contains(requiredItem)) {
                        if (!hasValue) {
                            String label = new StringBuilder(AppStringKeys.customQuestionLabelPrefix()).append(i + 1).toString();
                            missingFields.add(label);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the favorite-store picker after any store task. The row is hidden when
     * storeLocations is null or when favoriteStore is named in neither page's optional nor
     * required list. Otherwise the text is cleared and a new sheet is built from the store names,
     * replaced by the state-based name list when listFromSet exists and that mode is on.
     */
    private void setupFavoriteStoresUI() {
        favoriteStore = findViewById(R.id.favoriteStore);

        RelativeLayout favoriteStoreLayout = findViewById(R.id.favoriteStore_lay);
        if (storeLocations != null) {
            String optionalFields = pageOneOptionalField + AppStringKeys.favoriteStoreFieldSeparator() + pageTwoOptionalField;
            List<String> optionalItemsAr = null;
            if (optionalFields.trim().length() > 0) {
                String optionalArr[] = optionalFields.split(AppStringKeys.favoriteStoreFieldSeparator());
                if (optionalArr.length != 0) {
                    optionalItemsAr = new ArrayList<String>();
                    for (String temp : optionalArr) {
                        optionalItemsAr.add(temp.trim());
                    }
                }
            }
            String requiredFields = pageOneRequiredField + AppStringKeys.favoriteStoreFieldSeparator() + pageTwoRequiredField;
            List<String> requiredItemsAr = null;
            if (requiredFields.trim().length() > 0) {
                String requiredArr[] = requiredFields.split(AppStringKeys.favoriteStoreFieldSeparator());
                if (requiredArr.length != 0) {
                    requiredItemsAr = new ArrayList<String>();
                    for (String temp : requiredArr) {
                        requiredItemsAr.add(temp.trim());
                    }
                }
            }


            // This is set when the field is listed as either optional or
            // required. Either one shows the picker.
            boolean isFavStoreListedField = false;
            if (optionalItemsAr != null) {
                if (optionalItemsAr.contains(LabelKeys.favoriteStoreField())) {
                    isFavStoreListedField = true;
                }

            }
            if (requiredItemsAr != null) {
                if (requiredItemsAr.contains(LabelKeys.favoriteStoreField())) {
                    isFavStoreListedField = true;
                }
            }
            if (isFavStoreListedField) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    list.add(storeLocations.get(i).getName());
                }
                System.out.println(list);
                // The hint gets the required marker only when AppUtil reports the field as
                // required; otherwise the layout's hint is kept.
                String hintText = AppUtil.getRequired(this, LabelKeys.favoriteStoreField()) ? LabelKeys.requiredMarker() : "";
                favoriteStore.setHintTextColor(getResources().getColor(R.color.low_contrast_color));
                if (!TextUtils.isEmpty(hintText))
                    favoriteStore.setHint(hintText);
                favoriteStore.setText("");
                LocationManager manager = ((LocationManager) getSystemService(StringTable.locationService()));
                isGPSEnabled = manager.isProviderEnabled(StringTable.locationProvider());
                for (String permission : permissions) {
                    ContextCompat.checkSelfPermission(getApplicationContext(), permission);
                }
                ListBottomSheet listBottomSheet = new ListBottomSheet();
                // The sheet is built from the storeLocations list itself, whose first entry is the
                // placeholder Store added by the location-based tasks.
                ArrayList<Store> mStores = storeLocations;
                bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavor(SignUpActivityDesign1.this, mStores, LabelKeys.favoriteStoreSheetTitle());
                listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                    @Override
                    public void onListChangeListener(WheelView wheelView, int wheel, int selectedItemIndex, String selectedItem) {
                        Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", wheel, selectedItemIndex, selectedItem));
                        favoriteStore.setText(selectedItem);
                    }
                });
                if (listFromSet != null && getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavoritestore(SignUpActivityDesign1.this, (ArrayList<String>) listFromSet, LabelKeys.favoriteStoreSheetTitle());
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView wheelView, int wheel, int selectedItemIndex, String selectedItem) {
                            favoriteStore.setText(selectedItem);
                        }
                    });
                }
                // The listener reads bottomSheetFavDialog when tapped, so it shows the sheet most
                // recently built.
                favoriteStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetFavDialog.show();
                    }
                });

            } else {
                favoriteStoreLayout.setVisibility(View.GONE);
            }
        } else {
            favoriteStoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a global layout listener that is never removed, so it runs after every layout of
     * the scroll view. Each run stores in the scroll preference whether the content fills the
     * view, and on pages 1 and 2 re-checks that page's required fields with isLastPage true. A
     * 1500 px scroll view with an 1800 px child gives -300, so scroll is true.
     */
    public void checkScrollable() {
        // Once the layout is measured, stores whether the content fills the scroll view and updates the next button.
        scrollViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int scrollViewHeight = scrollViews.getMeasuredHeight();
                int scrollViewChildHeight = scrollViews.getChildAt(0).getHeight();

                LinearLayout child = findViewById(R.id.fieldParentLay);
                int height = child.getHeight();

                int scrollViewMeasuredHeight = scrollViews.getHeight();

                int paddingTop = scrollViews.getPaddingTop();
                int paddingBottom = scrollViews.getPaddingBottom();
                if ((scrollViewHeight - scrollViewChildHeight) <= 0) {
                    // content fills the scroll view
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", true);
                    // Both branches check the page's required fields, whether or not it scrolls.
                    if (pageCount == 1) {
                        identifyRequiredFields (R.string.signup_required_fields_firstpage, true);
                        if (pageOneRequiredField.equals("")) {
                            nextLay.setVisibility(View.VISIBLE);
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                            nextLay.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 2) {
                        identifyRequiredFields (R.string.signup_required_fields_secondpage, true);
                        if (pageTwoRequiredField.equals("")) {
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    // content fits in the scroll view

                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", false);

                    if (pageCount == 1) {
                        identifyRequiredFields(R.string.signup_required_fields_firstpage, true);
                        if (pageOneRequiredField.equals("")) {
                            nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    } else if (pageCount == 2) {
                        identifyRequiredFields(R.string.signup_required_fields_secondpage, true);
                        if (pageTwoRequiredField.equals("")) {
                            nextLay.setVisibility(View.VISIBLE);
                        } else {
                            nextLay.setVisibility(View.VISIBLE);
                        }
                    } else if (pageCount == 3) {

                    } else if (pageCount == 4) {


                    }


                }


            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Checks enrollment configuration to determine what custom questions are required and
     * displays the fields on screen.
     */
    private void setupCustomQuestionsUI() {
        LinearLayout mCustomQuestionsLayout;
        mCustomQuestionsLayout = findViewById(R.id.custom_questions_enroll_layout);
        mCustomQuestionsLayout.setVisibility(View.GONE);
        if (enrollConfig != null) {
            List<String> optionalList = null;
            List<String> requiredList = null;
            // Entries from both pages are joined with a comma and trimmed, so " custom2" still
            // matches "custom2".
            String field = pageOneOptionalField +","+pageTwoOptionalField;
            // If optional fields are defined, parse out the entry.
            if (field.trim().length() > 0) {
                String[] array = field.split(",");
                if (array.length != 0) {
                    optionalList = new ArrayList<>();
                    for (String s : array) {
                        optionalList.add(s.trim());
                    }
                }
            }
            // If required fields are defined, parse out the entry.
            field = pageOneRequiredField +","+pageTwoRequiredField ;
            if (field.trim().length() > 0) {
                String[] array = field.split(",");
                if (array.length != 0) {
                    requiredList = new ArrayList<>();
                    for (String s : array) {
                        requiredList.add(s.trim());
                    }
                }
            }

            for (EnrollmentConfigField configField : enrollConfig.getConfig()) {

                // A multi-selection field named perks fills perksList and sets the ListView
                // adapter. Its label is shown only if the ListView is already visible.
                if(configField.getField().equalsIgnoreCase("perks")){
                    if(configField instanceof EnrollmentConfigSelectionField && configField.getType().equalsIgnoreCase("multi-selection")){
                        EnrollmentConfigMultiSelectionField perksConfigField =  (EnrollmentConfigMultiSelectionField)configField;
                        if(perksConfigField.getValues() != null){

                            txtPerksLabel.setText(perksConfigField.getLabel());
                            if(listPerks.getVisibility() == View.VISIBLE){
                                txtPerksLabel.setVisibility(View.VISIBLE);
                            }
                            for(EnrollmentConfigSelectionFieldValues perksConfigFieldValue:perksConfigField.getValues()){
                                PerksItem perksItem = new PerksItem(perksConfigFieldValue.getCode(), perksConfigFieldValue.getLabel());
                                perksList.add(perksItem);
                            }
                            if(perksList.size() > 0){

                                PerksListViewAdapter perksListViewAdapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, "new");
                                listPerks.setAdapter(perksListViewAdapter);
                            }

                        }
                    }

                }
                // Only custom1 to custom6 are handled. The digit after "custom" picks the slot in
                // the three id arrays: custom4 gives index 3.
                if (!(configField.getField().equalsIgnoreCase("custom1") ||
                      configField.getField().equalsIgnoreCase("custom2") ||
                      configField.getField().equalsIgnoreCase("custom3") ||
                      configField.getField().equalsIgnoreCase("custom4") ||
                      configField.getField().equalsIgnoreCase("custom5") ||
                      configField.getField().equalsIgnoreCase("custom6"))) {
                    continue;
                }


                int index = -1;
                try {
                    index = Integer.parseInt(configField.getField().substring("custom".length())) - 1;
                }
                catch (Exception e) {
                    Log.e("SignUp", "Unable to parse field from enrollment config to determine which " +
                            "custom question needs to be built.");
                    continue;
                }

                // The custom question is only built when it is listed among the optional or
                // required fields of the sign-up pages.
                boolean continueToDisplay = false;
                if (optionalList != null) {
                    if (optionalList.contains(("custom" + (index + 1)))) {
                        continueToDisplay = true;
                    }
                }
                if (requiredList != null) {
                    if (requiredList.contains(("custom" + (index + 1)))) {
                        continueToDisplay = true;
                    }
                }

                // Any custom question in the config makes the custom questions layout visible.
                mCustomQuestionsLayout.setVisibility(View.VISIBLE);

                if (!continueToDisplay) {
                    continue;
                }



                // A selection question becomes a tappable row inside a RelativeLayout that starts
                // hidden. The row holds a TextView showing the prefix, the label cut to 150
                // characters and a * when required, plus a dropdown icon and a hidden alert label.
                if (configField instanceof EnrollmentConfigSelectionField && configField.getType().equalsIgnoreCase("selection")) {
                    // Spinners or selections fields can be defined. Check if it is for custom
                    // question.
                    EnrollmentConfigSelectionField selectionField = (EnrollmentConfigSelectionField) configField;


                    String dropDownDefaultTxt = getResources().getString(R.string.spinner_first_item_prefix);


                    String req = "";
                    if (AppUtil.getRequired(SignUpActivityDesign1.this, selectionField.getField())) {
                        req = "*";

                    }

                    RelativeLayout relativeLay = new RelativeLayout(this);
                    LinearLayout.LayoutParams relativelayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    relativelayoutParam.setMargins(leftRightSpace,topBottomSpace*2, leftRightSpace , topBottomSpace);
                    relativeLay.setBackgroundResource(R.drawable.edit_text_background);
                    relativeLay.setId(CUSTOM_QUESTION_SPIN_LAY[index]);
                    relativeLay.setLayoutParams(relativelayoutParam);


                    final TextView autoSpinner = new TextView(this);
                    autoSpinner.setId(CUSTOM_QUESTION_IDS[index]);
                    autoSpinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    autoSpinner.setTextSize(16);
                    autoSpinner.setPadding((leftRightSpace * 2),topBottomSpace*2, 0 , topBottomSpace*2);
                    autoSpinner.setTypeface(secondaryTypeface);
                    String setEllipsetext = setTextwithDots(selectionField.getLabel(),150);
                    String setEllipsetexts = setTextwithDots(selectionField.getLabel(),150);
                    setEllipseLabel = setEllipsetexts;

                    final ArrayList<String> list = new ArrayList<>();
                    autoSpinner.setText(dropDownDefaultTxt.trim()+setEllipsetext +req);
                    list.add(0,"");
                    EnrollmentConfigSelectionFieldValues[] Options = selectionField
                            .getValues();
                    for (EnrollmentConfigSelectionFieldValues Option : Options) {
                        // Add each option label to the list.
                        list.add(Option.getLabel());

                    }
                    relativeLay.addView(autoSpinner);

                    ImageView imageView = new ImageView(this);
                    relativeLay.addView(imageView);

                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setBackgroundResource(R.drawable.ic_dropdown);
                    imageView.setPadding(leftRightSpace*2,topBottomSpace*2,leftRightSpace,topBottomSpace*2);
                    rlp.setMargins(leftRightSpace*2,topBottomSpace*2,leftRightSpace,topBottomSpace);
                    imageView.setLayoutParams(rlp);

                    alertText = new TextView(this);
                    relativeLay.addView(alertText);
                    RelativeLayout.LayoutParams alertParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                    alertParam.addRule(RelativeLayout.ALIGN_BOTTOM,spinner.getId());
                    alertParam.setMargins(leftRightSpace*2,0,0,0);
                    alertText.setTextSize(10);
                    alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                    alertText.setLayoutParams(alertParam);
                    alertText.setVisibility(View.GONE);
                    alertText.setEllipsize(TextUtils.TruncateAt.END);




                    // Keeps the options under the question's view id, so makeUserFields can turn
                    // the chosen label back into its code.
                    customQuestionsConfig.put(CUSTOM_QUESTION_IDS[index], selectionField.getValues());

                    relativeLay.setVisibility(View.GONE);
                    mCustomQuestionsLayout.addView(relativeLay);


                    // The option list starts with an empty entry, so picking it clears the answer.
                    // The chosen label replaces the TextView's text, and makeUserFields matches
                    // that text against the option labels.
                    final ListBottomSheet listBottomSheet = new ListBottomSheet();
                    final BottomSheetDialog bottomSheetCustomDialog = listBottomSheet.createListBottomSheet(SignUpActivityDesign1.this,list,"customQuestion");
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView picker, int picked, int itemId, String item) {
                            Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", picked, itemId, item));
                            Log.i("nnnnnnnnnnnnnn",itemId+"");

                            String sex = item;

                            autoSpinner.setText(sex);

                        }
                    });
                    relativeLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetCustomDialog.show();

                        }
                    });


                } else if (configField instanceof EnrollmentConfigEntryField && configField.getType().equalsIgnoreCase("entry")) {
                    // User need to enter input for the custom question.
                    EnrollmentConfigEntryField entryField = (EnrollmentConfigEntryField) configField;
                    // 10 dp converted to pixels and rounded: a density of 2.75 gives 27.5 + 0.5 =
                    // 28 px.
                    int dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    RelativeLayout relativeLay = new RelativeLayout(this);
                    LinearLayout.LayoutParams entryParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    entryParam.setMargins(0, dp,0, 0);
                    relativeLay.setLayoutParams(entryParam);
                    editText = new EditText(this);
                    RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    editText.setId(CUSTOM_QUESTION_IDS[index]);
                    editText.setTypeface(secondaryTypeface);
                    String hint = entryField.getLabel();
                    if (AppUtil.getRequired(this, entryField.getField())) {
                        hint += "*";
                    }
                    editText.setHint(hint);
                    // A maximum length above zero limits the input; zero leaves it unlimited.
                    if (entryField.getMaxLength() > 0) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(entryField.getMaxLength().intValue());

                        editText.setFilters(filterArray);
                    }

                    editText.setBackgroundResource(R.drawable.edit_text_background);
                    relativeLayoutParam.setMargins(leftRightSpace, leftRightSpace,leftRightSpace,leftRightSpace);
                    editText.setPadding(leftRightSpace*2,topBottomSpace,leftRightSpace,topBottomSpace);
                    editText.setTextSize(16);
                    editText.setMinHeight(topBottomSpace * 8);
                    editText.setLayoutParams(relativeLayoutParam);
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    editText.setVisibility(View.GONE);

                    relativeLay.addView(editText);

                    alertText = new TextView(this);
                    relativeLay.addView(alertText);
                    RelativeLayout.LayoutParams alertParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                    alertParam.setMargins(leftRightSpace*2,0,0,0);
                    alertParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,editText.getId());
                    alertText.setTextSize(10);
                    alertText.setTextColor(ContextCompat.getColor(this, R.color.primary_color));
                    alertText.setLayoutParams(alertParam);
                    alertText.setVisibility(View.GONE);
                    mCustomQuestionsLayout.addView(relativeLay);


                }

            }

            // After building, the first page with content opens: page 1, else page 2, else the
            // card page under the page-list rule, else the password page unless isFb. When none of
            // these applies, no page is opened here.
            if(!TextUtils.isEmpty(firstPageFields)){
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));

            }else if(!TextUtils.isEmpty(secondPageFields)){
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));



            }else if(isPlasticCard && isReverseEnrolled && !isAddCard|| !isPlasticCard
                    && !isReverseEnrolled && !isAddCard || isPlasticCard &&
                    !getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&& !isAddCard){

                pageNavigation(3);

            }
            else if(!isFb){
                pageNavigation(4);



            }
        }


    }

    /**
     * Cuts text at length characters and appends three dots when it is at least that long. A
     * 160-character label with length 150 keeps 150 characters plus "...", and a label of exactly
     * 150 also gets the dots. null and shorter text are returned unchanged.
     */
    String setTextwithDots(String text, int length) {
        if (text != null && text.length() >= length) {
            return text.substring(0, length) + "...";
        }
        return text;
    }



    /**
     * Creates the date picker dialog for the selected EditText.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        boolean spinnerView = true;
        DatePickerHelper datePickerHelper = null;
        // Date of birth uses the helper's non-spinner picker and keeps the keyboard hidden; the
        // anniversary date uses the spinner style. Any other id returns null.
        if (id == R.id.dateOfBirth) {
            // Date Of Birth
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            datePickerHelper = dateOfBirthHelper;
            spinnerView = false;
        }
        if (id == R.id.anniversaryDate) {
            // Anniversary Date
            datePickerHelper = anniversaryDateHelper;
        }


        if (datePickerHelper != null) {
            return datePickerHelper.makeDatePickerDialog(this, spinnerView);
        }
        return null;
    }


    /**
     * Starts the next waiting task only when mTask is null and mQ is not empty. The polled task is
     * stored in mTask before it runs, so a second call made while it runs does nothing.
     */
    private void runQueue() {
        if(mTask == null) {
            if(!mQ.isEmpty())
            {
                mTask = mQ.poll();
                mTask.execute();
            }
        }
    }

	/**
	 * Watches the root layout to hide the Next text while the keyboard is open. A 2340 px root
	 * with a 1400 px visible frame differs by 940, which is over 100, so Next is hidden. When the
	 * keyboard closes, Next is made clickable on page 1 or 2 if that page has no required fields,
	 * or made visible otherwise.
	 */
	private void absorbe() {
		final View activityRootView = findViewById(R.id.signupRootLay);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						//r will be populated with the coordinates of your view that area still visible.
						activityRootView.getWindowVisibleDisplayFrame(r);

						int heightDiff = activityRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);
						// A large difference means the soft keyboard covers part of the screen.
						if (heightDiff > 100) {
							nextTextView.setVisibility(View.GONE);
						} else {
							if(isFirstPage||isSecondPage) {
								if(pageOneRequiredField.equals("") && pageCount == 1) {
									nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
									nextTextView.setClickable(true);
								} else {
									if(pageTwoRequiredField.equals("") && pageCount == 2) {
										nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
										nextTextView.setClickable(true);
									} else {
										nextTextView.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Enables Next only when every entry in the given required list has a value. Each name is
	 * resolved to a view: EditTexts need non-blank text, CheckBoxes a tick, a RewardsListView a
	 * checked row in listPerks, and other TextViews any text. EditText is tested first because it
	 * is also a TextView. Names with no id are tried as custom questions. For "firstName,email"
	 * with both filled the count reaches 2 of 2 and Next becomes active.
	 */
	private void identifyRequiredFields(int requiredFieldsRes, boolean isLastPage) {
		String requiredFieldList = getString(requiredFieldsRes);

		if (TextUtils.isEmpty(requiredFieldList) || requiredFieldList.trim().length() <= 0) {
			// No required fields were specified.
			if (errorFieldIdList != null && !errorFieldIdList.isEmpty()) {
				return;
			}
			nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
			nextLay.setClickable(true);
			nextTextView.setClickable(true);
			return;
		}

		String[] requiredFields = requiredFieldList.split(",");
		String fieldSpecifier;
		int fieldId;
		View view;
		int numberFieldsValidated = 0;

		for (String requiredField : requiredFields) {
			fieldSpecifier = requiredField.trim();

			fieldId = getResources().getIdentifier(fieldSpecifier, "id", getPackageName());

			if (fieldId != 0) {
				// Lookup the specified view.
				view = findViewById(fieldId);

				// If the view was not found, or the check fails, the field is considered to be unverified.
				if (view == null) {
					continue;
				}

				// Unverified fields are skipped and not counted.
				if (view instanceof EditText ? TextUtils.isEmpty(((EditText) view).getText().toString().trim())
						: view instanceof CheckBox ? !((CheckBox) view).isChecked()
						: view instanceof RewardsListView ? listPerks.getCheckedItemPositions().size() <= 0
						: !(view instanceof TextView) || TextUtils.isEmpty(((TextView) view).getText().toString().trim())) {
					continue;
				}
			} else {
				// Since we couldn't retrieve a view based on the ID lookup, we need to see if it is one of the custom questions.
				if (!fieldSpecifier.contains("custom")) {
					continue;
				}

				// Parse the id of the custom question number.
				int index = Integer.parseInt(String
						.valueOf(fieldSpecifier
								.charAt(fieldSpecifier.length() - 1))) - 1;


				if (index < 0) {
					continue;
				}

				view = findViewById(CUSTOM_QUESTION_IDS[index]);

				// Unverified fields are skipped and not counted.
				if (view instanceof EditText ? TextUtils.isEmpty(((EditText) view).getText().toString())
						: !(view instanceof TextView) || TextUtils.isEmpty(((TextView) view).getText().toString())) {
					continue;
				}
			}

			numberFieldsValidated++;
		}

		// isLastPage only adds the visibility settings; in both branches the final colour and
		// clickability come from the count.
		if(isLastPage){
			nextLay.setVisibility(View.VISIBLE);
			if(pageTwoRequiredField.equals("")){
				nextLay.setVisibility(View.VISIBLE);
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
			}else{
				nextLay.setVisibility(View.VISIBLE);
			}
			if (numberFieldsValidated == requiredFields.length) {
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
				nextLay.setClickable(true);
				nextLay.setVisibility(View.VISIBLE);
			}else{
				nextLay.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				nextLay.setClickable(false);
			}
		}else{
			nextLay.setVisibility(View.VISIBLE);
			if (numberFieldsValidated == requiredFields.length) {
				nextLay.setBackgroundResource(R.drawable.button_primary_color_bg);
				nextLay.setClickable(true);
			}else{
				nextLay.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				nextLay.setClickable(false);
			}
		}
		// If we found numberFieldsValidated matched the number of required fields, enable the Next Button.
	}

	/**
	 * Replaces webView with a new off-screen view that has JavaScript and DOM storage on, but
	 * loads nothing itself; callers load URLs into it afterwards. Its client acts only on the
	 * first finished page: 2.5 seconds later it dismisses the loading dialog, saves the web view
	 * state into state, and marks the matching third-party key as SUCCESS with that state.
	 */
	private void loadWeb(){
		webView = new WebView(getApplicationContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		redirect=false;

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				if(!redirect){
					redirect=true;

					// Handler() binds to the looper of the calling thread, here the UI thread on
					// which WebViewClient callbacks arrive.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							if(newDesignEnabled&&isgifavailable) {
								gifDialog.dismiss();
							}else {
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
							}

							webView.saveState(state);

							MultiThirdPartyKey findKey = MultiThirdPartApiDataHandler
									.GetInstance().findMultiThirdPartyKeyByWebUrl(url);

							if(findKey != null){
								MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(findKey, MultiThirdPartApiStatus.SUCCESS, state);
							}

							hideKeyboard();

						}
					}, 2500);
				}

			}


		});
	}

	/**
	 * Hides the keyboard for the focused view; does nothing when no view has focus or the service
	 * lookup returns null.
	 */
	private void hideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(keys.BasketKeys.systemServiceName());
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}


	/**
	 * Converts the fields retrieved from the activity's views into an {@link AccountFields} object
	 * @return An AccountFields object based on the user input
	 */
	private AccountFields makeAccountFields() {
		AccountFields fields = new AccountFields();
		ArrayList<ExternalAccount> ExternalAccounts=new ArrayList<ExternalAccount>();
		ExternalAccount externalAccount=new ExternalAccount();

		fields.setCustomerNumber(AppUtil.getEditTextValue(this,
				R.id.customerNumber));
        // Checked positions are matched to perksList by index, so the adapter must list perks in
        // perksList order. Each code is trimmed and parsed as a long, which throws
        // NumberFormatException for a code that is not a number.
        int listItemCount = listPerks.getCount();
        SparseBooleanArray checkedItemPositions = listPerks.getCheckedItemPositions();
        List<Perk>  perks = new ArrayList<>();
        for (int i = 0; i < listItemCount; i++) {
            if (checkedItemPositions.get(i)) {
                Perk perk = new Perk();
                perk.setCode(Long.parseLong((perksList.get(i)).getCode().trim()));
                perk.setLabel((perksList.get(i)).getLabel().trim());
                perks.add(perk);
            }
        }
        fields.setPerks(perks);
		String favoriteStoreName = AppUtil.getTextValue(this,
				R.id.favoriteStore);
        String favoriteStoreCode = null;
        // The chosen name is matched, ignoring case, to the first store with that name; stores
        // whose name is null are skipped. No match, or an empty choice, sends a null code.
        if (!TextUtils.isEmpty(favoriteStoreName)) {
            for (Store store : storeLocations) {
                if (store.getName() != null)
                if (store.getName().equalsIgnoreCase(favoriteStoreName)) {
                    favoriteStoreCode = store.getCode();
                    break;
                }
            }
		}
		fields.setFavoriteStore(favoriteStoreCode);

		// An external account is attached only when a user_ID preference is saved, carrying the
		// saved access token and the external_identifier integration. Otherwise the list is sent
		// empty.
		if((AppUtil.getStringToPrefs(this, "user_ID")!=null)&&(!TextUtils.isEmpty(AppUtil.getStringToPrefs(this, "user_ID")))){
			externalAccount.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(),"user_AccessToken"));
			externalAccount.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(),"user_ID"));
			externalAccount.setIntegration(getResources().getString(R.string.external_identifier));
			ExternalAccounts.add(externalAccount);
		}

		fields.setExternalAccounts(ExternalAccounts);

		return fields;
	}

	/**
	 * Converts the fields retrieved from the activity's views into a {@link UserFields} object.
	 * @return The inputted fields from the associated views
	 */
	private UserFields makeUserFields() {
		UserFields fields = new UserFields();

		if (chkEmailOptin.isChecked())
			fields.setOptIn(true);
		else
			fields.setOptIn(false);

		final java.sql.Date dob;
		// The text is parsed with MM-dd-yyyy, the format the date sheets write. Empty text or a
		// parse failure leaves the date null.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
		String dobString = AppUtil.getTextValue(this, R.id.dateOfBirth);

		Date tempDob = null;
		if(!TextUtils.isEmpty(dobString)) {
			try {
				tempDob = df.parse(dobString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}


		if (tempDob != null) {
			dob = new java.sql.Date(tempDob.getTime());
		}else {
			dob = null;
		}

		final java.sql.Date anDate;
		SimpleDateFormat anDf = new SimpleDateFormat("MM-dd-yyyy");
		String anString = AppUtil.getTextValue(this, R.id.anniversaryDate);
		Date tempAnDate = null;
		if(!TextUtils.isEmpty(anString)) {
			try {
				tempAnDate = anDf.parse(anString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}


		if (tempAnDate != null)
			anDate = new java.sql.Date(tempAnDate.getTime());
		else
			anDate = null;

		fields.setSalutation(AppUtil.getTextValue(this, R.id.salutation));
		fields.setStateProvince(AppUtil.getTextValue(this,R.id.stateProvince));
		fields.setCountry(AppUtil.getTextValue(this, R.id.country));
		fields.setPasswordHintQuestion(AppUtil.getTextValue(this,R.id.passwordHintQuestion));
		fields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		fields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		fields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		fields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		fields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		fields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		fields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		fields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		fields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		fields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		fields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		// The email doubles as the username when email-as-username is on or no username was typed.
		fields.setUsername(AppUtil.getEditTextValue(this,
				(getResources().getBoolean(R.bool.is_email_as_username_enabled) || TextUtils.isEmpty(AppUtil.getEditTextValue(this, R.id.username)))
						? R.id.email
						: R.id.username));
		fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
		fields.setPasswordHintAnswer(AppUtil.getEditTextValue(this,
				R.id.passwordHintAnswer));
		// In month mode the date comes from sendingDobtoserver; otherwise the parsed full date is
		// sent.
		if(isStoringDobServer)
		{
			sendingDobtoserver(fields);

		}else{
			fields.setDateOfBirth(dob);
		}

		fields.setAnniversaryDate(anDate);

		if (enrollConfig != null) {
			String customQuestionAnswer = "";
			// The six custom slots are read in order and sent as question counter + 1. EditText is
			// tested first because it is also a TextView. For a selection, the shown label is
			// mapped to its option code. If no option matches, the value from
			// getTextEntryWithDummyFirstEntry is kept; an empty label, or no stored options, sends
			// null.
			for (int counter = 0; counter < 6; counter++) {
				View field = findViewById(CUSTOM_QUESTION_IDS[counter]);
				if (field != null) {
					if (field instanceof EditText) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + counter
								+ " EditText");
						customQuestionAnswer = AppUtil.getEditTextValue(this,
								CUSTOM_QUESTION_IDS[counter]);
					} else if (field instanceof TextView) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + counter
								+ " Spinner");
						customQuestionAnswer = AppUtil
								.getTextEntryWithDummyFirstEntry(this,
										CUSTOM_QUESTION_IDS[counter]);
						String valueAnswer = ((TextView) field).getText().toString();
						if (!TextUtils.isEmpty(valueAnswer)) {
							EnrollmentConfigSelectionFieldValues[] values = customQuestionsConfig
									.get(CUSTOM_QUESTION_IDS[counter]);
							if (values != null) {
								for (EnrollmentConfigSelectionFieldValues value : values) {
									if (valueAnswer.equalsIgnoreCase(value.getLabel())) {
										customQuestionAnswer = value.getCode();
										break;
									}
								}
							} else {
								customQuestionAnswer = null;
							}
						} else {
							customQuestionAnswer = null;
						}
					}
					fields.setCustomQuestion(customQuestionAnswer, counter + 1);
				}
			}
		}

		return fields;
	}

	/**
	 * Turns the selected month label into a date string using the label and value pairs from the
	 * string tables, then parses it with dobPattern. A parse failure sends a null date, and so
	 * does a null field text.
	 */
	private void sendingDobtoserver(UserFields fields) {

		String dobString = AppUtil.getTextValue(this, R.id.dateOfBirth);
		Date dt = null;

		if(dobString!=null) {
			// Map the selected date-of-birth option to the date string sent to the server.
			if (dobString.equals(PhraseStrings.dobOptionLabel01()))
			{
				datetopass = keys.BasketKeys.dobOptionValue01();

			}
			else if(dobString.equals(literals.AppStringKeys.dobOptionLabel02()))
			{
				datetopass = keys.BasketKeys.dobOptionValue02();

			}else if(dobString.equals(LabelStrings.dobOptionLabel03()))
			{
				datetopass = LabelStrings.dobOptionValue03();

			}else if(dobString.equals(literals.AppStringKeys.dobOptionLabel04()))
			{
				datetopass = literals.AppStringKeys.dobOptionValue04();

			}else if(dobString.equals(TextStrings.dobOptionLabel05()))
			{
				datetopass = TextStrings.dobOptionValue05();

			}else if(dobString.equals(LabelStrings.dobOptionLabel06()))
			{
				datetopass = keys.BasketKeys.dobOptionValue06();

			}else if(dobString.equals(TextStrings.dobOptionLabel07()))
			{
				datetopass = PhraseStrings.dobOptionValue07();

			}else if(dobString.equals(PhraseStrings.dobOptionLabel08()))
			{
				datetopass = TextStrings.dobOptionValue08();

			}else if(dobString.equals(LabelStrings.dobOptionLabel09()))
			{
				datetopass = PhraseStrings.dobOptionValue09();

			}else if(dobString.equals(TextStrings.dobOptionLabel10()))
			{
				datetopass = literals.AppStringKeys.dobOptionValue10();

			}else if(dobString.equals(TextStrings.dobOptionLabel11()))
			{
				datetopass = literals.AppStringKeys.dobOptionValue11();

			}else if(dobString.equals(TextStrings.dobOptionLabel12()))
			{
				datetopass = literals.AppStringKeys.dobOptionValue12();

			}
			SimpleDateFormat sdf = new SimpleDateFormat(literals.AppStringKeys.dobPattern());
			  try {
				  if (datetopass != null) {
					  dt = sdf.parse(datetopass);
				  }
			  } catch (ParseException e) {
				  e.printStackTrace();
			  }
			fields.setDateOfBirth(dt != null ? new java.sql.Date(dt.getTime()) : null);
		}else{
			fields.setDateOfBirth(null);
		}

	}

	/**
	 * Returns, as two digits, the last day of the month before the given date; any date in March
	 * of a leap year gives "29".
	 */
	private static String getPreviousMonthDate(Date thisDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		Calendar cal = Calendar.getInstance();
		cal.setTime(thisDate);

		cal.set(Calendar.DAY_OF_MONTH, 1); // set calendar to first day of this month
		cal.add(Calendar.DATE, -1); // roll back a day putting us in the last day of previous month
		return new SimpleDateFormat("dd").format(cal.getTime());
	}

	/**
	 * Rolls back to the last day of the previous month in the same way, then formats that day with
	 * previousMonthOutputPattern.
	 */
	private static String getPreviousMonth(Date thisDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(keys.BasketKeys.previousMonthPattern());
		Calendar cal = Calendar.getInstance();
		cal.setTime(thisDate);

		cal.set(Calendar.DAY_OF_MONTH, 1); // set calendar to first day of this month
		cal.add(Calendar.DATE, -1); // roll back a day putting us in the last day of previous month
		return new SimpleDateFormat(literals.AppStringKeys.previousMonthOutputPattern()).format(cal.getTime());
	}

	/**
	 * Asks AppUtil which fields from the unique_fields resource must be unique, passing the helper
	 * and field-type lists. RegisterTask calls it on its background thread.
	 */
	private List<String> makeUniqueFieldsList(){

		return AppUtil.oloUniqueFields(this, R.string.unique_fields,getCheckBoxFields(), getPhoneFields(), getTextFields(), false);

	}

	/**
	 * Field names AppUtil should treat as phone numbers when checking and reading values.
	 */
	private List<String> getPhoneFields() {
		List<String> phoneFieldNames = new ArrayList<>();
		phoneFieldNames.add("phone");
		phoneFieldNames.add("fax");
		phoneFieldNames.add("mobilePhone");

		return phoneFieldNames;
	}

	/**
	 * Fields that are plain TextViews filled from pickers rather than typed.
	 */
	private List<String> getTextFields() {
		List<String> textFieldNames = new ArrayList<>();
		textFieldNames.add("salutation");
		textFieldNames.add("stateProvince");
		textFieldNames.add("passwordHintQuestion");
		textFieldNames.add("country");
		textFieldNames.add("dateOfBirth");
		textFieldNames.add("anniversaryDate");
		textFieldNames.add("favoriteStore");

		return textFieldNames;
	}

	private List<String> getWrapperFields() {
		List<String> wrapperFieldNames = new ArrayList<>();
		wrapperFieldNames.add(LabelStrings.wrapperFieldName1());
		wrapperFieldNames.add(LabelStrings.wrapperFieldName2());

		return wrapperFieldNames;
	}

	/**
	 * Maps the opt-in field name to its checkbox helper for AppUtil's checks.
	 */
	private Map<String, CheckBoxHelper> getCheckBoxFields() {
		Map<String, CheckBoxHelper> checkBoxFieldNames = new HashMap<>();

		checkBoxFieldNames.put(literals.AppStringKeys.optInFieldName(), optInHelper);

		return checkBoxFieldNames;
	}

	protected Map<String, DatePickerHelper> getDateFields() {
		Map<String, DatePickerHelper> dateFieldNames = new HashMap<>();

		dateFieldNames.put(keys.BasketKeys.dateOfBirthFieldName(), dateOfBirthHelper);
		dateFieldNames.put(TextStrings.anniversaryDateFieldName(), anniversaryDateHelper);

		return dateFieldNames;
	}

    /**
     * Back never leaves directly; backPressed decides whether to step to an earlier page or fall
     * through to the default handling.
     */
    @Override
    public void onBackPressed() {
        backPressed();

    }
    /**
     * Steps back to the previous configured page under the same page rules as Next, and moves the
     * indicator highlight to that page's position. Only from page 1, from page 2 when there is no
     * first page, or before any page has opened does back use the default handling and leave the
     * screen.
     */
    private void backPressed()
    {
        if(pageCount ==4)
        {
            // The condition reduces to: the card page is present when isAddCard is false and
            // either a plastic card is on or reverse enrolment is off, matching how totalPageList
            // was built.
            if((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !isAddCard) ) {
                pageNavigation(3);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_3));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                if(totalPageList.contains("2") && totalPageList.contains("1")) {
                    //we have enrolled in 1st, 2nd, 4th pages
                    circlePageBackground("2");
                }else {
                    //we have enrolled in 1,4th pages
                    circlePageBackground("1");
                }
            }else {
                if(!TextUtils.isEmpty(secondPageFields)) {
                    pageNavigation(2);
                    pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                    titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    circlePageBackground("1");
                }else {
                    pageNavigation(1);
                    pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                    titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    circlePageBackground("0");
                }

            }
        }
        else if(pageCount == 3) {
            if(!TextUtils.isEmpty(secondPageFields) && !TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 1,2 pages
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("1");
            }else if(!TextUtils.isEmpty(secondPageFields) && TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 2 page
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }else{
                //we have enrolled in 1 page
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }
        } else if(pageCount == 2) {
            if(!TextUtils.isEmpty(firstPageFields)){
                //we have enrolled in 1 page
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                circlePageBackground("0");
            }else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Copies server field errors into errorMap, keyed by the part of each key after the first
     * slash; "guest/email" becomes "email". Username errors become username_exists or
     * user_name_too_short, password errors become password_too_short, and others keep the server
     * text; for several errors on one field, the last one stays. The form then opens page 1 if a
     * field is there, else page 2, or draws the errors in place.
     */
    private void displayFieldLevelError(Map<String, List<String>> errorMessageMapFinal)
    {
        boolean hasSecondPageError = false;
        for (Map.Entry<String, List<String>> entry : errorMessageMapFinal.entrySet()) {
            String key = entry.getKey();
            String[] split = key.split("/");
            key = split[1];

            List<String> values = entry.getValue();
            for(String value : values)
            {
                if(key.equalsIgnoreCase("username"))
                {
                    if(value.equalsIgnoreCase("username_exists")) {
                        errorMap.put(key, "username_exists");
                    }else{
                        errorMap.put(key, "user_name_too_short");
                    }

                }else if(key.equalsIgnoreCase("password")){
                    errorMap.put(key,"password_too_short");
                }
                else {
                    errorMap.put(key, value);
                }
            }

            if(firstPageFields.contains(key))
            {
                isFirstPageError = true;
            }
            // A password error does not set the page-two flags, so a password error alone keeps
            // the current page and is drawn by displayError.
            if(secondPageFields.contains(key)) {
                if(!key.equalsIgnoreCase("password"))
                {
                    this.isSecondPageError = true;
                    hasSecondPageError = true;
                }
            }

        }

        if(isFirstPageError)
        {
            // Go to First Page
            navigatePage("1");
        }else if(hasSecondPageError)
        {
            navigatePage("2");
        }
        else {
            displayError();
        }
    }

    /**
     * Draws every errorMap entry. A RewardsListView field gets a toast from the string named
     * key_value. Other fields get their tv_ label shown with a message and a red background, and
     * their ids and names are recorded for updateNextButtonUI. A missing message resource falls
     * back to uniqueness_other. Next is disabled when anything was drawn, and fields not in error
     * are reset to their normal look.
     */
    private void displayError()
    {
        errorFieldIdList.clear();
        errorFieldNameList.clear();

        boolean isError = false;
        if(errorMap.size() > 0) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                int textInputLayoutId = getResources().getIdentifier("tv_" + key, "id", getPackageName());
                int editTextId = getResources().getIdentifier(key, "id", getPackageName());
                View view = findViewById(textInputLayoutId);
                View editView = findViewById(editTextId);

                if(editView instanceof RewardsListView)
                {
                    int resID = getResources().getIdentifier(key+"_"+value, "string", getPackageName());
                    if(resID==0)
                    {
                        resID = R.string.uniqueness_other;
                    }
                    AppUtil.showToast(SignUpActivityDesign1.this, getString(resID), false);
                }
                else {
                    if (view instanceof TextView) {

                        int resID = getResources().getIdentifier(value, "string", getPackageName());
                        if (resID == 0) {
                            resID = R.string.uniqueness_other;
                        }

                        View editText = findViewById(editTextId);

                        TextView textView = findViewById(textInputLayoutId);
                        if (editText != null && textView != null) {

                            editText.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                            textView.setVisibility(View.VISIBLE);
                            // The key becomes first letter upper-cased and the rest lower-cased,
                            // so "postalCode" becomes "Postalcode"; this form is what
                            // errorFieldNameList stores.
                            key = key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase();
                            fromApi = AppUtil.getBoolToPrefs(getApplicationContext(), "fromapi");
                            if(fromApi)

                            {
                                strfield =getString(resID);
                            }
                            else
                            {
                                strfield = key + " " + getString(resID);
                            }
                            // If the message already contains the field name, ignoring case, the
                            // message is shown alone. Anniversary errors use invalid_anniversary.
                            // Otherwise strfield is shown, with the name in front unless fromApi
                            // is set.
                            String ResID = getString(resID).toLowerCase();
                            String Key = key.toLowerCase();
                            if (ResID.contains(Key))
                            {
                                strFinalValue = getString(resID);
                            }
                            else if(Key.equalsIgnoreCase("Anniversarydate")) {
                                strFinalValue = getResources().getString(R.string.invalid_anniversary);
                            }
                            else if((Key.equalsIgnoreCase("dateOfBirth"))){

                                strFinalValue = strfield;

                            }
                             else {
                                strFinalValue = strfield;
                            }
                            textView.setText(strFinalValue);
                            isError = true;
                        }

                        if (editText instanceof EditText) {
                            errorFieldIdList.add(editTextId);
                            errorFieldNameList.add(key);

                            EditText editText1 = (EditText) editText;

                            editText1.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            editText1.setTypeface(secondaryTypeface);
                            isError = true;

                        } else if (editText instanceof TextView) {
                            errorFieldIdList.add(editTextId);
                            errorFieldNameList.add(key);

                            TextView textView1 = (TextView) editText;
                            textView1.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            textView1.setTypeface(secondaryTypeface);
                            isError = true;
                        }
                    }
                }
            }

            if(isError)
            {
                disableNextButton();
            }
            enableAllOtherEditTextUI();
        }
    }

    /**
     * Restores the normal colour, font and background of every listed field, on either page, that
     * displayError did not mark, comparing names ignoring case. Only EditTexts are reset, and
     * names without an id are skipped.
     */
    private void enableAllOtherEditTextUI()
    {
        List<String> list = new ArrayList<>();

        for(String fieldNamePage1 : firstPageFieldNameList)
        {
            boolean isInErrorList = false;
            for(String errorField : errorFieldNameList)
            {
                if(errorField.equalsIgnoreCase(fieldNamePage1)) {

                    isInErrorList = true;
                    break;
                }
            }
            if(!isInErrorList)
            {
                list.add(fieldNamePage1);
            }
        }
        for(String fieldNamePage2 : secondPageFieldNameList)
        {
            boolean isInErrorList = false;
            for(String errorField : errorFieldNameList)
            {
                if(errorField.equalsIgnoreCase(fieldNamePage2)) {

                    isInErrorList = true;
                    break;
                }
            }
            if(!isInErrorList)
            {
                list.add(fieldNamePage2);
            }
        }


        for (String fieldName : list)
        {
            int editTextId = getResources().getIdentifier(fieldName, "id", getPackageName());
            if(editTextId>0) {
                TextView textView = findViewById(editTextId);

                if (textView != null) {

                    if(textView instanceof EditText)
                    {
                        EditText editText = (EditText) textView;
                        editText.setTextColor(getResources().getColor(R.color.secondary_color));
                        editText.setTypeface(secondaryTypeface);
                        textView.setBackgroundResource(R.drawable.edit_text_background);
                    }
                }
            }
        }

    }

    private void disableNextButton() {
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_low_contrast_color_bg));
        nextLay.setEnabled(false);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_low_contrast_color_bg));
        nextLay.setEnabled(false);
    }
    private void enableNextButton() {
        nextLay.setEnabled(true);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary_color_bg));

        nextLay.setEnabled(true);
        nextLay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary_color_bg));

    }

    /**
     * Called after a field's focus changes. It removes that field's id from errorFieldIdList once,
     * then enables Next if no remaining error id belongs to the field's page. A field not on page
     * one is checked against page two's ids. It only ever enables Next; it never disables it.
     */
    private void updateNextButtonUI(int id) {
        for (Iterator<Integer> iterator = errorFieldIdList.iterator(); iterator.hasNext(); ) {
            int k = iterator.next();
            if(k == id) {
                iterator.remove();
                break;
            }
        }
        boolean isFirstPage = isFirstPageField(id);
        boolean isCurrentPageHasErrorField = false;


        if(isFirstPage)
        {
            for(int fieldId : firstPageFieldIdsList)
            {
                for(int errorId : errorFieldIdList)
                {
                    if(fieldId == errorId)
                    {
                        isCurrentPageHasErrorField = true;
                        break;
                    }
                }
            }
            if(!isCurrentPageHasErrorField)
            {
                enableNextButton();
            }

        }else {
            for(int fieldId : secondPageFieldIdsList)
            {
                for(int errorId : errorFieldIdList)
                {
                    if(fieldId == errorId)
                    {
                        isCurrentPageHasErrorField = true;
                        break;
                    }
                }
            }
            if(!isCurrentPageHasErrorField)
            {
                enableNextButton();
            }
        }
    }

    /**
     * True when the id is among page one's resolved ids; an id of 0 matches any page-one name that
     * had no view.
     */
    private boolean isFirstPageField(int id)
    {
        boolean isFirstPageField = false;

        for(int firstPageFieldId : firstPageFieldIdsList)
        {
            if(id == firstPageFieldId)
            {
                isFirstPageField = true;
                break;
            }
        }

        return isFirstPageField;
    }

    /**
     * Opens the page named by the number string and highlights a circle chosen by the matched
     * branch. pageNumber must be numeric for pageNavigation and must match one of the four branch
     * keys; otherwise pagekey stays empty and Integer.parseInt in circlePageBackground throws.
     */
    private void navigatePage(String pageNumber) {

        // The page circle gets the key of the branch before the matched one
        String pagekey = "";
        if(pageNumber.equalsIgnoreCase(TextTable.firstBranchKey()))
        {
            nextTextView.setText(getString(R.string.next_button));
            pageTitleTextView.setText(getString(R.string.page_title_1));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = ValueTable.firstBranchCircleKey();
        }
        else if(pageNumber.equalsIgnoreCase(TextTable.secondBranchKey()))
        {

            pageTitleTextView.setText(getString(R.string.page_title_2));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = TextTable.firstBranchKey();

        }
        else if(pageNumber.equalsIgnoreCase(LiteralTable.thirdBranchKey()))
        {
            pageTitleTextView.setText(getString(R.string.page_title_3));
            titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
            pagekey = TextTable.secondBranchKey();
        }
        else if(pageNumber.equalsIgnoreCase(TextTable.fourthBranchKey()))
        {

            pageTitleTextView.setText(getString(R.string.page_title_4));
            titleTextView.setText(getResources().getString(R.string.new_register_title));
            pagekey = LiteralTable.thirdBranchKey();

        }
        pageNavigation(Integer.parseInt(pageNumber));
        circlePageBackground(pagekey);
    }

    /**
     * Clears the error display of a view being touched or focused. It hides the label found by
     * TextTable.lookupPrefix() plus the view's id name, empties the whole errorMap, and resets the
     * text colour, font and background. Emptying all of errorMap is what lets indicator taps work
     * again. getResourceEntryName throws Resources.NotFoundException for a view whose id is not a
     * resource.
     */
    private void setViewBg(final View view){
        int id = view.getId();

        String textViewId = getResources().getResourceEntryName(id);
        if(!TextUtils.isEmpty(textViewId)) {
            String textViewKey = TextTable.lookupPrefix()+textViewId;
            int textInputLayoutId = getResources().getIdentifier(textViewKey, ResourceTable.lookupType(), getPackageName());
            if(textInputLayoutId>0) {
                TextView textView = findViewById(textInputLayoutId);
                textView.setVisibility(View.GONE);
                errorMap.remove(textViewId);
                errorMap.clear();

                if (view instanceof EditText) {
                    EditText editText = (EditText) view;

                    editText.setTextColor(getResources().getColor(R.color.background_color));
                    editText.setTypeface(secondaryTypeface);
                } else if (view instanceof TextView) {
                    TextView textView1 = (TextView) view;

                    textView1.setTextColor(getResources().getColor(R.color.background_color));
                    textView1.setTypeface(secondaryTypeface);
                }
                view.setBackgroundResource(R.drawable.edit_text_background);

            }
        }
    }

    /**
     * Dismisses mProgressDialog if it is set, otherwise gifDialog; asks the API to update its
     * token info; and disconnects the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        } else if (gifDialog != null) {
            gifDialog.dismiss();
        }
        if (AppUtil.sPxAPI != null) {
            AppUtil.sPxAPI.updateTokenInfo();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    private void setHeaderFont() {}

    /**
     * Fetches the enrollment configuration for the selected server's card template. On success it
     * builds the custom questions and perks, opens the first page and starts the scroll check; a
     * failure shows the error and builds nothing.
     */
    private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
                AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                // Cancelling here skips doInBackground and runs onCancelled, which dismisses the
                // dialog, clears mTask and calls runQueue.
                cancel(true);
                return;
            }
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this, R.string.loading_title_label,
                        R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            // Card template code for the selected server
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
            // server_url and card_template_code run in parallel: if the saved server key equals
            // server_url entry i, entry i of card_template_code is used. Only the first three
            // entries are tried, and no match leaves the code null. The other tasks pick their
            // codes the same way.
            String configUrlKey = sharedPreferences.getString("server_key", getString(R.string.server_selection_default));
            String[] templateItemArray = getResources().getStringArray(R.array.card_template_code);
            String[] configArray = getResources().getStringArray(R.array.server_url);
            if (configUrlKey.equals(configArray[0])) {
                mCardTemplateCode = templateItemArray[0];
            } else if (configUrlKey.equals(configArray[1])) {
                mCardTemplateCode = templateItemArray[1];
            } else if (configUrlKey.equals(configArray[2])) {
                mCardTemplateCode = templateItemArray[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            SignUpActivityDesign1.this.mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.getEnrollmentConfig(SignUpActivityDesign1.this, mCardTemplateCode);
            } catch (Exception e) {
                // Exceptions are returned rather than thrown, so onPostExecute can report them on
                // the UI thread.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }else {
                try {
                    // isDestroyed prevents dismissing after the activity is gone; an
                    // IllegalArgumentException from a detached window is caught.
                    if (mProgressDialog != null && !isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }

            // in case of Fail to fetch custom question details, then show API error message

            if (result instanceof Exception) {
                AppUtil.showToast(SignUpActivityDesign1.this, result.toString(), true);
                SignUpActivityDesign1.this.mTask = null;
                runQueue();
                return;
            }

            // Any non-exception result that is not an EnrollmentConfig, including null, leaves
            // enrollConfig null, and setupCustomQuestionsUI then does nothing.
            if (result != null && result instanceof EnrollmentConfig) {
                enrollConfig = (EnrollmentConfig) result;
            } else {
                enrollConfig = null;
            }

            setupCustomQuestionsUI();

            checkScrollable();

            SignUpActivityDesign1.this.mTask = null;

            runQueue();
        }
    }
 

	/**
	 * Loads all stores of the configured store group when no usable location is available, sorts
	 * them by name, and rebuilds the favorite-store picker.
	 */
	private class StoreInformationTask extends AsyncTask<Void, Void, Object> {

        private String mStoreGroupCode;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			// determines which groupCode to use for the server selected from
			// preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String server_selected = preferences.getString("server_key", getString(R.string.server_selection_default));
			String[] favoritesStoreGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
			String[] favoritesServerKeys = getResources().getStringArray(R.array.server_url);
			
			// A one-entry group-code array is only checked against the no-store marker. With
			// several entries, the code is picked by server index, as for card templates.
			if (favoritesStoreGroupCodes.length == 1) {
				// if code is 999 don't load any stores
				if (favoritesStoreGroupCodes[0].equals(NO_STORE_GROUP_CODE)) {
					cancel(true);
				}
			} else if (server_selected.equals(favoritesServerKeys[0])) {
				mStoreGroupCode = favoritesStoreGroupCodes[0];
			} else if (server_selected.equals(favoritesServerKeys[1])) {
				mStoreGroupCode = favoritesStoreGroupCodes[1];
			} else if (server_selected.equals(favoritesServerKeys[2])) {
				mStoreGroupCode = favoritesStoreGroupCodes[2];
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
				return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpActivityDesign1.this, mStoreGroupCode);
			} catch (Exception e) {
				return e;
			}
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);

			// A failed load shows the error and leaves the picker unchanged. A list result, or any
			// other non-exception result, rebuilds it.
			if (obj instanceof Exception) {
				AppUtil.showToast(SignUpActivityDesign1.this, obj.toString(), true);
			} else {
				if (obj != null && obj instanceof List<?>) {

					storeLocations = (ArrayList<Store>) obj;

					// Sort the locations by store name
					Collections.sort(storeLocations, new Comparator<Store>() {

						@Override
						public int compare(Store lhs, Store rhs) {
							return lhs.getName().compareToIgnoreCase(rhs.getName());
						}
					});

					// Add an empty Store at the beginning of the list as
					// placeholder index zero
					Store store = new Store();
					storeLocations.add(0, store);
				} else {
					storeLocations = null;
				}

				setupFavoriteStoresUI();
			}

			mTask = null;
			runQueue();
		}


	}


	/* Sign in using user name and password */
	private class SignInTask extends AsyncTask<Void, Void, Object> {

        /**
         * Looks up the printed card and registration code to learn whether the card already
         * belongs to a member. Depending on the answer it continues sign-up or signs the member
         * in.
         */
        private final GuestAuthenticationFields mFields;
        /**
         * This field shadows the activity's mProgressDialog, so the task shows and dismisses its
         * own dialog and leaves the shared one untouched.
         */
        private ProgressDialog mProgressDialog;
        private String mCardTemplateCode;


		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;

			// A card number replaces the username, so the lookup is made by card.
			if (!TextUtils.isEmpty(fields.getPrintedCardNumber())) {
				// the printed card number is used instead of the user name
				fields.setUsername(null);
			}

			// Create the api object
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpActivityDesign1.this);
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			// determines which cardTemplateCode to use for the server selected
			// from preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String server_selected = preferences.getString("server_key", getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(R.array.card_template_code);
			String[] serverKeys = getResources().getStringArray(R.array.server_url);

			if (server_selected.equals(serverKeys[0])) {
				mCardTemplateCode = cardTemplateCode[0];
			} else if (server_selected.equals(serverKeys[1])) {
				mCardTemplateCode = cardTemplateCode[1];
			} else if (server_selected.equals(serverKeys[2])) {
				mCardTemplateCode = cardTemplateCode[2];
			}
			
			if (newDesignEnabled && isgifavailable) {
	        	gifDialog.show();
			} else {
			mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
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
			}else {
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
				
				// A task cancelled before running skips the network call and returns null.
				return isCancelled() ? null : AppUtil.sPxAPI.signIn(SignUpActivityDesign1.this, mCardTemplateCode, mFields, false);

			} catch (Exception e) {
				return e;
			}
		}


		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			mTask = null;
			
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// The status string is read as comma-separated "key":"value" pairs. For
			// "status":"INVALID_STATUS","reason":"SUSPENDED", the first pair gives INVALID_STATUS
			// and stat becomes SUSPENDED from the second pair. For SUCCESS, stat is taken from the
			// third pair instead.
			String accountStatus = AppUtil.sPxAPI.returnAccountStatus();

			String stat = null;
			String error = null;
			String success = null;

			// extract the account status value from the comma separated "key":"value" pairs
			if (accountStatus != null && !accountStatus.equals("")) {
				String[] parts = accountStatus.split(",");
				String mainstatus = parts[0];
				String status = mainstatus.split(":")[1];
				String actualstatus = status.replace("\"", "");

				if (actualstatus.toUpperCase().equals("INVALID_STATUS")) {
					error = parts[1];
					String test = error.split(":")[1];

					stat = test.replace("\"", "");
				} else if (actualstatus.toUpperCase().equals("SUCCESS")) {
					success = parts[2];
					String test = success.split(":")[1];

					stat = test.replace("\"", "");
				}
			}

			// The result is tested against these types in order, and the first match wins.
			if (result instanceof PxInsufficientAuthInfoException) {
				PxInsufficientAuthInfoException insufficientAuthInfoException = (PxInsufficientAuthInfoException) result;

				List<AuthenticationMethod> authenticationMethods = insufficientAuthInfoException.getAuthenticationMethods();
				boolean isUsernameInvalid = false;

				if (authenticationMethods != null) {
					for (AuthenticationMethod authMethod : authenticationMethods) {
						Log.i(toString(), "Required Fields: " + authMethod.getRequiredFields());

						// If any method's required fields mention username, the card is treated as
						// already registered. Other required fields are shown by AppUtil for the
						// user to fill in.
						if (authMethod.getRequiredFields().contains("username")) {
							isUsernameInvalid = true;
						} else {
							// display any required fields that aren't called
							// username
							AppUtil.signUpdisplayFields(SignUpActivityDesign1.this, authMethod.getRequiredFields());
						}
					}
				}

				if (isUsernameInvalid) {
					AppUtil.showToast(SignUpActivityDesign1.this, getString(R.string.already_registered_card), false);
				} else {
					AppUtil.showToast(SignUpActivityDesign1.this, getString(R.string.more_auth_fields_required), false);
				}

				mTask = null;
			} else if (result instanceof PxInvalidInputsException) {

				// Get field level exception errors and display them.
				PxInvalidInputsException ex = (PxInvalidInputsException) result;

				Map<String, List<String>> fieldErrors = ex.getErrorsByField();
				displayFieldLevelError(fieldErrors);
				mTask = null;

			} else if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.invalid_user_input), false);
				return;

			} else if (result instanceof Exception) {
				if (!TextUtils.isEmpty(stat)) {
					switch (stat.toUpperCase()) {
					case "TERMINATED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been terminated", false);
						break;
					case "SUSPENDED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been suspended", false);
						break;
					default:
						AppUtil.showToast(SignUpActivityDesign1.this, ((Exception) result).getMessage(), false);
						break;
					}
				} else if ((etuserName.getText().toString().length() > 0 && etPassword.getText().toString().length() == 0) || (etuserName.getText().toString().length() == 0 && etPassword.getText().toString().length() > 0) || (etuserName.getText().toString().length() > 0 && etuserName.getText().toString().length() > 0)) {
					AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.invalid_user_input), false);

				} else {
					AppUtil.showToast(SignUpActivityDesign1.this, "No matching guest found", false);
				}
				mTask = null;

			} else {

				if (!TextUtils.isEmpty(stat)) {
					switch (stat.toUpperCase()) {
					case "TERMINATED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been terminated", false);
						break;
					case "SUSPENDED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been suspended", false);
						break;
					default:
						break;
					}
				}

				AccountInformation account = (AccountInformation) result;
				webView = new WebView(getApplicationContext());
                state = new Bundle();
				
				// With third-party SSO on, each distinct model is first marked PROGRESS with its
				// logged URL, or its non-logged URL when that is empty. A RequestAuthGrantProgress
				// task is then started for each model.
				if (getResources().getBoolean(R.bool.is_third_party_sso_enabled) && !MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty() ) {
					for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
					    String url = TextUtils.isEmpty(model.getLoggedUrl()) ? model.getNonLoggedUrl():model.getLoggedUrl();
					    
						MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
					}
				
					// This iterates the same list and passes the URL each model was marked with.
					for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
						RequestAuthGrantProgress requestAuthGrantProgress = new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(), TextUtils.isEmpty(model.getLoggedUrl()) ? model.getNonLoggedUrl() : model.getLoggedUrl());
						requestAuthGrantProgress.execute();
					}
			    }
			    
				// An unregistered card continues sign-up. Regular users go to the password page,
				// and the number is kept in sExPlasticCard so a repeat tap skips the lookup; for
				// isFb, registration starts at once.
				if (!account.isRegistered()) {
					if (!isFb) {
						if (totalPageList.size() == 3) {
							circlePageBackground("2");
						} else {
							circlePageBackground("3");
						}
						pageNavigation(4);
						sExPlasticCard = printedCardNumber.getText().toString().trim();
					} else {
						createandregister();
					}
					
				} else {
				
					// A registered card signs in. The saved card and check-in values are cleared,
					// the web view is prepared when SSO is on, and home or Balance opens unless
					// the olo configuration is enabled.
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "loc_printed_card_number", null);
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "printed_card_number", null);
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "corporate_checkin", null);
					
					if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
						loadWeb();
					}

				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
						String packageName = getPackageName();
						String activityclass = packageName + ".HomeActivity";
						
						Intent intent = new Intent(activityclass);
						intent.putExtra("IsNeedToClearAdapterObject", true);
						intent.putExtra("clearStoreInfoCountDown", true);
						startActivity(intent);
					} else {
					startActivity(new Intent(SignUpActivityDesign1.this, Balance.class));
				}
				}
				}
				mTask = null;
			}
		}
	}
	
	/**
	 * Background task that creates and registers the account, or registers the signed-in user.
	 * */
	private class RegisterTask extends AsyncTask<Void, Void, Object> {

		/**
		 * Both field objects are built in onPreExecute and read in doInBackground.
		 */
		private AccountFields mAccountFields;
		private UserFields mUserFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// if no network connection available
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				
				// need to show the message
				Resources res = getResources();
				String message = res.getString(R.string.not_connected);
				AppUtil.showToast(SignUpActivityDesign1.this, message, true);
				
				cancel(true);
			} else {

				// isSignedIn is read on the UI thread before the fields are collected.
				// doInBackground uses it to choose createAndRegister for a new member or register
				// for one already signed in.
				isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();

				if(newDesignEnabled && isgifavailable){
					gifDialog.show();
				}else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this,
								R.string.loading_title_label, R.string.loading_title_label, this);
						
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						
						mProgressDialog.show();
					}
				}

				
				// Field values are read here, on the UI thread, because views must not be read
				// from doInBackground.
				mUserFields = makeUserFields();
				mAccountFields = makeAccountFields();				
				
				//Get current card template code.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
				String urlKey = sp.getString("server_key", getString(R.string.server_selection_default));
				
				String[] cardTemplate = getResources().getStringArray(R.array.card_template_code);
				String[] templateCodeShouldMeaning = getResources().getStringArray(R.array.server_url);
				if (urlKey.equals(templateCodeShouldMeaning[0])) {
					mCardTemplateCode = cardTemplate[0];
				}else if(urlKey.equals(templateCodeShouldMeaning[1])) {
					mCardTemplateCode = cardTemplate[1];
				}else if (urlKey.equals(templateCodeShouldMeaning[2])){
					mCardTemplateCode = cardTemplate[2];
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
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
					if(!isSignedIn){
						AppUtil.sPxAPI.createAndRegister(SignUpActivityDesign1.this, mUserFields, mAccountFields, makeUniqueFieldsList(), mCardTemplateCode);
					}else{
						AppUtil.sPxAPI.register(SignUpActivityDesign1.this, mUserFields, mAccountFields, makeUniqueFieldsList());
					}
				}

			} catch (Exception e) {
				return e;
			}
			
			// null means success; any exception is returned as the result.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			
			// null means success;
			if (result == null) {
				
				// On success, the new identity and token info are stored before any follow-up task
				// uses the API.
				AppUtil.sPxAPI.updateDefaultIdentity(SignUpActivityDesign1.this);
				TokenInfoManager.getInstance().keepTokenInfo(AppUtil.sPxAPI.getTokenInfo());
				// No stored first name is the previous member's: Welcome saves the new one, and a home
				// reached without it (a card added while signed in) reads it, as after AddCard.
				AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "userFirstName", "");
				
				GuestAuthenticationFields gaf = new GuestAuthenticationFields();
				gaf.setUsername(mUserFields.getUsername());
				gaf.setPassword(mUserFields.getPassword());
				Resources res = getResources();
				state = new Bundle();
				
				if(res.getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled))
				{
					//After a successful sign-up, request auth grants for the third-party SSO pages
					if(!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty())
					{
						for(MultiThirdPartySSOModel model: MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull())
						{
							String url = "";
							if(!TextUtils.isEmpty(model.getLoggedUrl()))
								url=model.getLoggedUrl();
							else
								url=model.getNonLoggedUrl();
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
							
							if(!model.getClientId().isEmpty()){
								new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(),url).execute();	
							}
						
						}
					}
				}
					
				// mTask still refers to this task at this point, since it is cleared only further
				// down, so the SSO login task starts here whenever SSO is configured.
				if(res.getBoolean(R.bool.is_sso_configured)){
					if(mTask!=null){
						mTask = new SSOLoginTask(gaf).execute();
					}else{
						runQueue();
					}
				}
				
				// loadWeb replaces webView. The olo block below calls it again before its tasks
				// load into the new view.
				if(res.getBoolean(R.bool.is_third_party_sso_enabled))
				loadWeb();
				
				// For sign-ups that started from login, the fingerprint flags are reset, then
				// turned on when the API has a fingerprint record. The refresh token is updated
				// for that record only when switchaccountenable is set.
				if("fromLogin".equals(AppUtil.getStringToPrefs(SignUpActivityDesign1.this, "from"))){
					AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isEnableFingerPrint", false);
					AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isFingerPrintEnable", false);
					if(AppUtil.sPxAPI.getFingerprintAutheticate(getApplicationContext())!=null){
						AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isFingerPrintEnable", true);
						String token =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						if(AppUtil.getBoolToPrefs(SignUpActivityDesign1.this, "switchaccountenable" )){
							String refreshToken = AppUtil.sPxAPI.getTokenInfo().getRefreshToken();
							AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), refreshToken, token);
						}
					}
				}
					
				
				// With olo configuration enabled, the Olo SSO tasks run in turn (grant, then token) and
				// the token task loads the logged-in page and moves on.
				if(getResources().getBoolean(R.bool.is_olo_configuration_enabled)){
					loadWeb();
					new RequestAuthGrant(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret), true).execute();
					mTask = new OloSSOLoginTask(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret), true).execute();
				} else {
					
					// Without olo, a new member goes to Welcome and this screen closes. A member
					// who was already signed in goes to home or Balance, and this screen stays.
					if(!isSignedIn){
						
						startActivity(new Intent(SignUpActivityDesign1.this, Welcome.class));
						finish();
					}
					else{
						if(getResources().getBoolean(R.bool.is_home_screen_enabled)){
							final String packageName = getPackageName();
							final String className = packageName + ".HomeActivity";							
							Intent in = new Intent(className);
							in.putExtra("IsNeedToClearAdapterObject", true);
							in.putExtra("clearStoreInfoCountDown", true);
							startActivity(in);
						}else{
							startActivity(new Intent(SignUpActivityDesign1.this, Balance.class));
						}
					}
				}
			}

			// A uniqueness error returns to page 1 if the field's name appears in the first page's
			// list, otherwise to page 2, and shows a formatted message.
			if (result instanceof PxUniquenessException) {
				PxUniquenessException ex = (PxUniquenessException) result;
				
				String fieldexception = ex.getField();
				if(!TextUtils.isEmpty(fieldexception)){
					if(firstPageFields.contains(fieldexception)){
						navigatePage("1");
					}
					else{
						navigatePage("2");
					}
					
					String field = ex.getField();
					String msg = AppUtil.registerFormatUniquenessError(SignUpActivityDesign1.this, field);
					AppUtil.showToast(SignUpActivityDesign1.this, msg, false);
				}
				
				mTask = null;
				runQueue();

				return;
			}

			// Invalid-input errors are mapped to their fields and drawn through
			// displayFieldLevelError, which also picks the page to show.
			if (result instanceof PxInvalidInputsException) {
				PxInvalidInputsException ex = (PxInvalidInputsException) result;
				displayFieldLevelError(ex.getErrorsByField());

				mTask = null;
				runQueue();

				return;
			}

			// Other failures show the mapped message; the clean-up at the end runs as well.
			if (result instanceof Exception) {
				Exception e = (Exception) result;
				AppUtil.showToast(SignUpActivityDesign1.this, AppUtil.mapError(SignUpActivityDesign1.this, e.getMessage()), false);

				mTask = null;
				runQueue();
			}


			mTask = null;
			runQueue();
		}
	}
	/**
	 * Keeps navigation inside the off-screen web view: every URL a page opens is loaded into the
	 * same view and the default handling is skipped.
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
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	
	/**
	 * Requests an authorization grant for one third-party client and substitutes it into that
	 * client's URL. It loads the result in a new off-screen web view, which is stored with the
	 * handler under the client id and the original URL.
	 */
	private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
		String getClientID, getClientSecret;
		JSONObject response = null;
		private String url;
		
		RequestAuthGrantProgress(String clientID,String clientSecret,String webUrl){
			
			this.getClientID = clientID;
			this.getClientSecret = clientSecret;
			this.url=webUrl;
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// if no network connection available
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				
				// need to show the message
				Resources res = getResources();
				String message = res.getString(R.string.not_connected);
				AppUtil.showToast(SignUpActivityDesign1.this, message, true);
				
				cancel(true);
			} else {

				
				if(newDesignEnabled && isgifavailable){
					gifDialog.show();
				}else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this,
								R.string.loading_title_label, R.string.loading_title_label, this);
						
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
		
		@Override
		protected Object doInBackground(Void... params) {
			// A PxException is returned so it can be shown in a toast. Other failures are logged
			// and leave response null, so nothing is loaded.
			try {
				response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID,getClientSecret);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (PxException e) {
				return e;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String requestUrl = null;
			mTask = null;
			if(newDesignEnabled && isgifavailable){
			     gifDialog.dismiss();
			}else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			if (result instanceof PxException) {
				PxException ex = (PxException) result;
				AppUtil.showToast(SignUpActivityDesign1.this, ex.getMessage(), false);
			}
			
			// A PxException result leaves response null and skips this block.
			if (response != null && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
				
				PxDatabase pxDb = new PxDatabase(getApplicationContext());
				pxDb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
				
				
				// The key is looked up by the URL before substitution.
				MultiThirdPartyKey key=MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
				JSONObject payload = response;
				if(this.url!=null&&payload!=null) {
					// keep the unresolved url, it is stored with the web view below
					requestUrl = url;
					try {
						
						// Every XXX, in any letter case, is replaced by the grant: a URL ending
						// "?code=XXX" ends with "?code=" followed by the grant. replaceAll treats
						// $ and backslash in the grant as replacement syntax.
						url = url.replaceAll("(?i)XXX", payload.getString("authorizationGrant"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
				if(key!=null)
					MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(key, url);
				
				webView = new WebView(getApplicationContext());
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.setWebViewClient(new WebViewController());	
				webView.loadUrl(url);
			
					
				
				// The web view is stored under the original URL kept in requestUrl, so lookups by
				// the configured URL find it.
				MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, requestUrl, webView);
			}

		}
	}

	/**
	 * Gets an access token for the olo client and saves it, loads the logged-in URL with the token
	 * in the X-Olo-ExternalToken header, and then opens Welcome, home or Balance.
	 */
	private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
		private String response;
		private String redirectUri;
		private String clientID;
		private String clientSecret;
		boolean isWelcomeScren;
		private String mCardTemplateCode;

		public OloSSOLoginTask(String clientID, String clientSecret,
				boolean isWelcomeScren) {
			this.clientID = clientID;
			this.clientSecret = clientSecret;
			this.isWelcomeScren = isWelcomeScren;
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

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			if (serverKey.equals(serverUrl[0]))
				mCardTemplateCode = cardTemplateCode[0];
			else if (serverKey.equals(serverUrl[1]))
				mCardTemplateCode = cardTemplateCode[1];
			else if (serverKey.equals(serverUrl[2]))
				mCardTemplateCode = cardTemplateCode[2];
		}

		@Override
		protected Object doInBackground(Void... theParams) {
			// A PxException is returned for a toast. Other exceptions are logged and leave
			// response null; in that case onPostExecute skips the page load but still navigates.
			try {
				response = AppUtil.sPxAPI.oloSSOAccessToken(
						SignUpActivityDesign1.this, clientID, clientSecret,
						redirectUri, mCardTemplateCode);
			} catch (PxException e) {
				return e;
			} catch (Exception e) {
				Log.e(this.toString(),
						"Exception thrown while trying to get SSO refresh token",
						e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(final Object result) {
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

			if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this,
						((PxException) result).getMessage(), false);

			} else {
				// The header carries the token to the logged-in page, which loads in the web view
				// prepared by loadWeb.
				if (response != null) {
					AppUtil.updateOloAccessToken(SignUpActivityDesign1.this,
							response);
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("X-Olo-ExternalToken", response);
					webView.loadUrl(getResources().getString(
							R.string.olo_loggedin_url), extraHeaders);
				}

				// isWelcomeScren true sends new members to Welcome and closes this screen;
				// otherwise home or Balance opens.
				if (isWelcomeScren) {
					if (!isSignedIn) {
						startActivity(new Intent(SignUpActivityDesign1.this,
								Welcome.class));
						finish();
					} else {
						if (getResources().getBoolean(
								R.bool.is_home_screen_enabled)) {
							Intent i = new Intent(getPackageName()
									+ ".HomeActivity");
							startActivity(i);
						} else {
							startActivity(new Intent(
									SignUpActivityDesign1.this, Balance.class));
						}
					}
				} else {
					if (getResources().getBoolean(
							R.bool.is_home_screen_enabled)) {
						Intent i = new Intent(getPackageName()
								+ ".HomeActivity");
						startActivity(i);
					} else
						startActivity(new Intent(SignUpActivityDesign1.this,
								Balance.class));
				}
			}
		}

	}

	/**
	 * Signs in to SSO with the new username and password. Failures are only logged, and the queue
	 * moves on in onPostExecute either way.
	 */
	private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
		private final GuestAuthenticationFields mGuestFields;
		private String mCardTemplateCode;

		public SSOLoginTask(GuestAuthenticationFields guestFields) {
			this.mGuestFields = guestFields;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			if (serverKey.equals(serverUrl[0]))
				mCardTemplateCode = cardTemplateCode[0];
			else if (serverKey.equals(serverUrl[1]))
				mCardTemplateCode = cardTemplateCode[1];
			else if (serverKey.equals(serverUrl[2]))
				mCardTemplateCode = cardTemplateCode[2];
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			mTask = null;
			runQueue();
		}

		@Override
		protected Void doInBackground(Void... theParams) {
			try {
				AppUtil.sPxAPI.signInSSO(
						SignUpActivityDesign1.this, mCardTemplateCode,
						mGuestFields, getString(R.string.sso_client_id),
						getString(R.string.sso_client_secret), "account_read user_read");
			} catch (Exception e) {
				Log.e(this.toString(),
						"Exception thrown while trying to get SSO refresh token",
						e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);

			mTask = null;
			runQueue();
		}

	}

	/**
	 * ASyncTask to request Auth Grant
	 * 
	 */
	private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
		JSONObject response = null;
		String getClientID, getClientSecret;
		boolean isWelcomeScren;

		RequestAuthGrant(String getClientID, String getClientSecret,
				boolean isWelcomeScren) {
			this.getClientID = getClientID;
			this.getClientSecret = getClientSecret;
			this.isWelcomeScren = isWelcomeScren;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... theParams) {

			try {
				response = AppUtil.sPxAPI.requestAuthGrant(
						SignUpActivityDesign1.this.getApplicationContext(),
						getClientID, getClientSecret);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (PxException e) {
				return e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;

			if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this,
						((PxException) result).getMessage(), false);
			}

			// With a grant response and third-party SSO on, the refresh token stored for the card
			// number replaces XXX in the logged-in URL, and that URL loads into the current
			// webView.
			if (response != null
					&& getResources()
							.getBoolean(R.bool.is_third_party_sso_enabled)) {
				PxDatabase db = new PxDatabase(
						SignUpActivityDesign1.this.getApplicationContext());

				String refreshToken = db.getThirdPartyRefreshToken(AppUtil.sPxAPI
						.getCardNumber());

				// The URL template carries an "XXX" placeholder for the refresh token
				String url = getResources().getString(
						R.string.third_party_sso_loggedin_url).replaceAll(
						"(?i)XXX", refreshToken);
				webView.loadUrl(url);
			}

		}

	}

	/**
	 * Searches for stores near a location, within maxDistance and up to maxLocations, then
	 * rebuilds the picker. Unlike StoreInformationTask, the result keeps the server's order, with
	 * an empty Store added at index 0.
	 */
	private class GetNearbyLocations extends
			AsyncTask<Location, Void, Object> {
		List<Store> mLocations = null;
		String mStoreGroupCode;
		private final Location mLocation;

		public GetNearbyLocations(Location location) {
			mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] StoreGroupCode = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			// The group-code array follows the same rules as in StoreInformationTask.
			if (StoreGroupCode.length == 1) {
				if (StoreGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
					this.cancel(true);
				}
			} else {
				if (serverKey.equals(serverUrl[0]))
					mStoreGroupCode = StoreGroupCode[0];
				else if (serverKey.equals(serverUrl[1]))
					mStoreGroupCode = StoreGroupCode[1];
				else if (serverKey.equals(serverUrl[2]))
					mStoreGroupCode = StoreGroupCode[2];
			}

		}

		@Override
		protected Object doInBackground(Location... theParams) {

			try {
				mLocations = AppUtil.sPxAPI.nearbyLocations(
						SignUpActivityDesign1.this, mLocation.getLatitude(),
						mLocation.getLongitude(), maxDistance, maxLocations,
						mLocationStoreGroupCode);
			} catch (Exception e) {
				return e;
			}

			return mLocations;
		}

		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);

			// A failure is reported, and the UI is rebuilt without stores.
			if (result instanceof Exception)
				AppUtil.showToast(SignUpActivityDesign1.this, result.toString(), true);

			if (result != null && result instanceof List) {
				storeLocations = (ArrayList<Store>) result;
				Store s = new Store();
				storeLocations.add(0, s);
			} else
				storeLocations = null;
			setupFavoriteStoresUI();
			mTask = null;
			runQueue();
		}

	}

	/**
	 * Finds stores in the chosen state, up to favorite_store_max_locations, and turns their names
	 * into listFromSet for the picker.
	 */
	private class SearchStoreByState extends
			AsyncTask<Void, Void, Object> {
		List<Store> stores;
		String mStateProvince;
		private String mStoreGroupCode;

		public SearchStoreByState(String stateProvince) {
			mStateProvince = stateProvince;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] StoreGroupCode = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			if (StoreGroupCode.length == 1) {
				if (StoreGroupCode[0].equals(NO_STORE_GROUP_CODE)) {
					this.cancel(true);
				}
			} else {
				if (serverKey.equals(serverUrl[0]))
					mStoreGroupCode = StoreGroupCode[0];
				else if (serverKey.equals(serverUrl[1]))
					mStoreGroupCode = StoreGroupCode[1];
				else if (serverKey.equals(serverUrl[2]))
					mStoreGroupCode = StoreGroupCode[2];
			}

			isSort = getResources().getBoolean(R.bool.issort);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			gifDialog.dismiss();
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			// The count comes from an integer resource, not from maxLocations.
			int MaxLocationCount = getResources().getInteger(
					R.integer.favorite_store_max_locations);
			try {
				stores = AppUtil.sPxAPI.locationsForStateProvince(SignUpActivityDesign1.this
						.getApplicationContext(), (long) MaxLocationCount,
						mStateProvince, null);
			} catch (IOException e) {
				e.printStackTrace();
				return e;
			} catch (PxException e) {
				e.printStackTrace();
				return e;
			}

			return stores;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			gifDialog.dismiss();
			if (result instanceof Exception) {
				AppUtil.showToast(SignUpActivityDesign1.this, result.toString(),
						true);
				mTask = null;
				runQueue();
				return;
			}
			if (result != null && result instanceof List) {
				// A null result empties any earlier list instead of keeping it.
				storeLocations = (ArrayList<Store>) result;
			} else if (storeLocations != null)
				storeLocations.clear();

			// Names are deduplicated through a HashSet, sorted, and given an empty first entry:
			// ["B", "A", "B"] becomes ["", "A", "B"]. With no stores, the list holds only the
			// empty entry.
			ArrayList<String> _storeNameList = new ArrayList<String>();
			Set<String> hs = new HashSet<String>();
			// The previous choice is cleared because the store list has changed.
			favoriteStore.setText("");
			if (storeLocations != null && storeLocations.size() > 0) {
				for (int i = 0; i < storeLocations.size(); i++) {
					_storeNameList.add(storeLocations.get(i).getName());
				}

				// Remove duplicate store names, then sort them with an empty first entry
				hs.addAll(_storeNameList);
				listFromSet = new ArrayList<String>(hs);
				Collections.sort(listFromSet);
				listFromSet.add(0, "");
			} else {
				listFromSet = new ArrayList<String>();
				listFromSet.add(0, "");
			}

			setupFavoriteStoresUI();
			mTask = null;
			runQueue();
		}

	}

}
