/*
 * Runs a multi-page guest enrollment form. The current page (pageCount 1 to 4) decides whether the
 * configured field groups, the printed-card panel or the password panel is shown, and next
 * buttons, indicator circles and the back key move between pages. On create it builds the views,
 * starts CustomQuestionsTask to fetch the enrollment config (custom questions and perks), and
 * connects a Google location client whose outcome starts GetNearbyLocations or
 * StoreInformationTask to fill the favorite-store spinner. A printed card number goes through
 * SignInTask, whose result moves on to the password page, registers directly in the ISFB flow, or
 * routes a registered guest elsewhere; the final submit checks required fields and runs
 * RegisterTask with user and account fields read from the views. Tasks share mTask and the
 * WorkQueue mQ, and many of them null mTask and call runQueue when done so a queued task can
 * start.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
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
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.Spannable;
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
import android.widget.AdapterView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import app.strings.AppStringKeys;
import signupkeys.SignUpKeys;
import signupstrings.SignUpStrings;
import prefkeys.PrefKeys;
import values.BasketKeys;
import android.Manifest;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import com.google.android.gms.location.LocationListener;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import constants.StringTable;
import android.view.ViewTreeObserver;
import java.util.Collections;
import app.keys.FieldKeys;
import app.logging.LogTags;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;
import com.jalvivio.client.android.api.UserFields;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import keys.KeyTable;
import tables.FieldTable;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.PxDatabase;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The Class SignUpActivity.
 * <p>
 * SignUpActivity class is meant for rendering the signup page. This class
 * extends the {@link DrawerActivity} class.
 * <p>
 * Sign-up screen: loads enrollment config and store lists, then signs the guest in and routes them
 * on by registration state. Background work goes through mTask; each task clears it and calls
 * runQueue() so the next queued task can start.
 * <p>
 * Sign-up screen. Registration, third-party grant requests and the favorite-store lookup each run
 * as an AsyncTask, and each one resets mTask and calls runQueue when it ends so the next queued
 * task can start.
 */
@SuppressWarnings("deprecation")
public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

	/**
	 * When the favorite_store_group_code array has exactly one entry and it equals this code,
	 * GetNearbyLocations, StoreInformationTask and SearchStoreByState each cancel themselves in
	 * onPreExecute, so no store lookup is made.
	 */
	private final static String NO_STORE_GROUP_CODE = "999";

	/**
	 * Default location update interval in milliseconds.
	 */
	private static final int DEFAULT_INTERVAL_TIME = 10000;
	/**
	 * Interval in milliseconds between location update requests.
	 */
	private static final int INTERVAL_TIME = 1000;

	// Queue of async tasks, run one at a time
	/**
	 * The Mq.
	 */
	private WorkQueue<AsyncTask<?, ?, ?>> mQ;
	/**
	 * Order matters: the entry at index i is custom question i + 1 in the required-field keys and
	 * error labels.
	 *
	 * Index i here matches custom question number i + 1 in makeUserFields.
	 */
	public final static int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1,
			R.id.Custom_Question_2, R.id.Custom_Question_3,
			R.id.Custom_Question_4, R.id.Custom_Question_5,
			R.id.Custom_Question_6 };

	/**
	 * pageNavigation switches these panels: fieldParentLay holds the form fields for pages 1 and
	 * 2, existingCardParentLay the printed-card entry for page 3, and passwordParentLay the
	 * password pair for page 4.
	 */
	private RelativeLayout passwordParentLay, existingCardParentLay;
	/**
	 * pageCountParentLay receives one circle TextView per entry of totalPageList;
	 * circlePageBackground addresses those circles by their 0-based child position, not by page
	 * number.
	 */
	private LinearLayout fieldParentLay, pageCountParentLay, parentLay;
	/**
	 * plasticNextTextView submits the card number on page 3, registerTextView submits page 4, and
	 * skip leaves the card page for page 4 without a card; mTextWatcher keeps their enabled state
	 * in step with the text fields.
	 */
	private TextView plasticNextTextView, registerTextView, nextTextView,
			skip, pageTitleTextView;

	/**
	 * The etfirstName.
	 *
	 * The etlastName.
	 *
	 * The etemail.
	 *
	 * The etphone.
	 *
	 * The etfax.
	 *
	 * The et mobile.
	 *
	 * The etdateofBirth.
	 *
	 * The et ann.
	 *
	 * The etcompanyName.
	 *
	 * The etadd1.
	 *
	 * The etadd2.
	 *
	 * The etcity.
	 *
	 * The etpostalCode.
	 *
	 * The etuserName.
	 *
	 * The etpwdHintAns.
	 *
	 * The etcustomerNumber.
	 *
	 * The registercodes.
	 *
	 * The etPassword.
	 *
	 * The et conformPassword.
	 */
	private EditText etcompanyName, etfirstName, etlastName, etaddress1,
			etaddress2, etcity, etpostalCode, etphone, etfax, etmobilePhone,
			etanniversaryDate, etdateofBirth, etPassword, etConformPassword,
			etemail, etuserName, etcustomerNumber, etpwdHintAns,
			printedCardNumber, registercodes;

	/**
	 * Holds the most recently built custom-question entry field; setupCustomQuestionsUI reassigns
	 * it for each entry-type question, so earlier ones are reached through their
	 * CUSTOM_QUESTION_IDS id.
	 */
	EditText editText;

	/**
	 * Comma separated field-name lists read from string resources in onCreate. Each page's
	 * required and optional lists are joined without a separator into firstPageFields and
	 * secondPageFields, so "firstName,lastName" plus "email" becomes "firstName,lastNameemail";
	 * the joined strings are tested with contains and isEmpty.
	 */
	private String pageOneOptionalField;
	private String pageOneRequiredField;
	private String pageTwoOptionalField;
	private String pageTwoRequiredField;

	/**
	 * Typefaces loaded from asset files by checkFontStyle and by the indicator circle loop. They
	 * stay null when the asset name is empty or the file cannot be opened; setTypeface then
	 * receives null, which keeps the default font.
	 */
	private Typeface primaryTypeface;
	private Typeface secondaryTypeface;

	/**
	 * Display size in pixels filled by initializeActivityDefaults. initializeUi turns it into
	 * spacing units: a 1080 x 1920 display gives tenthx = (int)(1080 * 0.0153) = 16 and
	 * twentyHundredthy = (int)(1920 * 0.0089) = 17.
	 */
	private int height, width;

	/**
	 * These helpers are created twice in initializeUi; the second pair replaces the first, and
	 * that pair is what onCreateDialog, getDateFields and makeUserFields use.
	 */
	private DatePickerHelper dateOfBirthHelper, anniversaryDateHelper;
	public LinearLayout titleParentLay;

	/**
	 * Store names for the favorite-store spinner built by SearchStoreByState: duplicates removed,
	 * sorted, with the placeholder entry inserted at index 0.
	 */
	List<String> listFromSet;

	/**
	 * Entries line up by position with CUSTOM_QUESTION_IDS. Keep these arrays the same length and
	 * order as that array.
	 *
	 * These three arrays are indexed in parallel by question number minus one, and their six
	 * entries cap custom questions at six.
	 */
	private static final int[] CUSTOM_QUESTION_ALERT = {
			R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2,
			R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4,
			R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6 };
	/**
	 * Ids given to the RelativeLayout that wraps each selection-type custom question, indexed like
	 * CUSTOM_QUESTION_IDS.
	 */
	private static final int[] CUSTOM_QUESTION_SPIN_LAY = {
			R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2,
			R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4,
			R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6 };

	private RelativeLayout rlCardNumber, rlRegisterCode;

	/**
	 * Read from is_birthmonth_enabled. When true, makeUserFields derives the birth date from the
	 * month spinner through sendingDobtoserver instead of the date picker, and
	 * identifyRequiredFields, reading the same resource, checks birthmonth in place of
	 * dateOfBirth.
	 */
	boolean isStoringDobServer;
	private TextView txtExistingCard;
	/**
	 * The alert label most recently created by setupCustomQuestionsUI; each alert starts hidden
	 * and carries a CUSTOM_QUESTION_ALERT id so it can be found again by id.
	 */
	TextView alertText;
	/**
	 * Asset names read by checkFontStyle; an empty name skips that font entirely.
	 */
	private String strPrimaryFont, strSecondaryFont;
	private Typeface headerTypeFace;
	private String headerFont;

	/**
	 * Dropdown arrow images beside the spinners; initializeUi pads each with multiples of
	 * leftRightSpace.
	 */
	ImageView img_country, img_stateProvince, img_favoriteStore,
			imgSalute, img_passwordHintQuestion, imgDob;

	/**
	 * The Mtask.
	 *
	 * Holds the running task; every task sets it back to null when it finishes or is cancelled.
	 */
	private AsyncTask<?, ?, ?> mTask;
	/**
	 * Progress dialog shared by most tasks. A task creates one only while this is null and sets it
	 * back to null after dismissing, so the next task can build a fresh one. SignInTask declares
	 * its own field of the same name, so its dialog is separate from this one.
	 */
	private ProgressDialog mProgressDialog;
	/* These are the UI elements on Sign up Page*/
	private List<Store> storeLocations = null;
	/**
	 * Set by CustomQuestionsTask. When null, setupCustomQuestionsUI leaves the custom question
	 * block hidden and opens no starting page, and makeUserFields sends no custom answers.
	 */
	private EnrollmentConfig enrollConfig = null;
	/**
	 * Together with isgifavailable this picks the loading indicator used by the tasks: both true
	 * shows gifDialog, otherwise a ProgressDialog is used.
	 */
	boolean newDesignEnabled;
	/**
	 * Filled from the perks multi-selection config in the order of its values; row i of listPerks
	 * shows perksList.get(i), and makeAccountFields relies on that alignment when reading checked
	 * rows.
	 */
	private List<PerksItem> perksList = new ArrayList<PerksItem>();
	private SparseBooleanArray checked;
	private PerksListViewAdapter listviewadapter;
	private ListView listPerks;
	TextView txtPerksLabel;

	/**
	 * Maps a selection question's view id to its configured values. Spinner row 0 is the
	 * placeholder, so makeUserFields turns row p into values[p - 1]; row 2 picks the second value.
	 */
	private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();

	/**
	 * The current form page. The opt-in checkbox re-checks required fields only when this is 1 or
	 * 2.
	 *
	 * This stays 0 until pageNavigation runs. onClick handles pages 1 to 4 only, so at 0 a next
	 * click does nothing past the phone check.
	 *
	 * Pages 1 to 4 are handled below. At 0 none of the page branches apply.
	 *
	 * Values 1 and 2 choose which page's required fields are rechecked on layout changes.
	 */
	private int pageCount = 0;
	private String externalIdentifier;
	/**
	 * Read from bool resources in onCreate. With isAddCard they decide whether the printed-card
	 * page 3 is part of the flow and how the skip button behaves.
	 */
	private boolean isPlasticCard = false, isReverseEnrolled = false;
	/**
	 * From the "ISFB" intent extra. When true the password page is left out of totalPageList, and
	 * the card page registers directly instead of moving to page 4.
	 */
	private boolean isFb = false;
	/**
	 * Lets loadWeb react to the first finished page only; loadWeb resets it before each new
	 * WebView.
	 */
	boolean redirect = false;
	private CheckBoxHelper optInHelper;
	/**
	 * Set by pageNavigation for pages 1 and 2 and cleared on every call; absorbe uses them to
	 * decide whether to restore the next button after the keyboard closes.
	 */
	boolean isFirstPage, isSecondPage;
	String[] title = new String[4];
	/**
	 * Keys of the pages in the flow, in order, built in initializeUi; each key gets one indicator
	 * circle. Its size also picks circle indexes elsewhere: with three pages the password circle
	 * is index 2, otherwise index 3.
	 */
	List<String> totalPageList = new ArrayList<String>();
	/**
	 * The page number currently shown. It is -1 until the indicator circles exist, and only pages
	 * below it can be reached by tapping a circle.
	 *
	 * This mirrors pageCount for pages 1 to 4 and stays -1 until the first navigation.
	 */
	private int tagPos = -1;

	/**
	 * Required digit count from NumberOfDigitsForPhone, or null when that resource is empty. It
	 * chooses the text watcher and the LengthFilter for the phone and mobile fields, and phone()
	 * and mobile() compare the stripped digit count against it.
	 */
	private Integer sPhone;
	private CheckBox chkEmailOptin;
	private boolean isFacebookSignInEnabled = false;
	ScrollView scrollViews;
	/**
	 * Marks that the birth date field last took focus; together with existAnniversaryDialog it
	 * lets the birth date focus handler dismiss an anniversary dialog marked open.
	 */
	boolean existDOBDialog = false;
	private boolean existAnniversaryDialog = false;

	/**
	 * The card number already registered in this session. Empty means none, so a first entry does
	 * not delete an identity.
	 *
	 * Trimmed printed card number, kept when sign-in finds an account that is not registered yet.
	 */
	private String sExPlasticCard = "";
	/**
	 * Field name to error message, filled by displayFieldLevelError from server validation.
	 * setViewBg drops an entry when its field is touched, createandregister clears it before
	 * registering, and indicator circles react to taps only while it is empty.
	 */
	Map<String, String> errorMap = new HashMap<String, String>();
	/**
	 * Set when a server error names a field on that page; displayFirstPageFields and
	 * displaySecondPageFields then redraw the errors each time that page is shown, until
	 * createandregister clears them.
	 */
	boolean isFirstPageError = false;
	boolean isSecondPageError = false;
	/**
	 * Copy of listFromSet that backs the favorite-store adapter built in SearchStoreByState.
	 */
	ArrayList<String> listOfStrings;

	/**
	 * Scrolltext is a second next button inside the scrolling content; checkScrollable shows it
	 * instead of nextTextView when the content fills the screen. titleCountText ends up as the
	 * last indicator circle created.
	 */
	TextView Scrolltext, titleCountText;
	Spinner salutation;
	/**
	 * The tv firstName.
	 */
	TextView tv_firstName, tv_lastName, tv_address1,
			tv_address2, tv_phone, tv_city, tv_postalCode, tv_email,
			tv_customerNumber, tv_mobilePhone, tv_anniversaryDate,
			tv_dateOfBirth, tv_companyName, tv_fax;

	/**
	 * The tv sal.
	 */
	TextView tv_salutation, tv_username, tv_country,
			tv_password, tv_stateProvince, tv_registrationCode,
			tv_conformPassword, tv_passwordHintQuestion,
			tv_passwordHintAnswer, tv_favoriteStore,
			tv_printedCardNumber;

	/**
	 * All four privacy views show the same clickable terms text built in initializeUi;
	 * pageNavigation and checkScrollable decide which one is visible.
	 */
	TextView tv_privacypolicy, tv_privacypolicy_new;
	TextView privacy_button_card_number, privacy_button_password_screen;
	Spinner countrySpinner, stateSpinner, passwordHintQuestion, monthspinner,
			favoriteStore;
	/**
	 * Last non-empty birth month entry picked in the month spinner. It stays null until a month is
	 * chosen, and sendingDobtoserver then sends no birth date.
	 */
	String strMonthValue;
	/**
	 * firstPageFields starts as null and secondPageFields as "". TextUtils.isEmpty treats both as
	 * empty.
	 *
	 * Unlike secondPageFields, this starts as null. It must be assigned before validPhoneNumber or
	 * validateRequiredFields call contains on it.
	 */
	String firstPageFields;
	/**
	 * Working values in displayError: strfield is the label text built from field name and
	 * message, strFinalValue the text finally shown in the error label.
	 */
	String strFinalValue;
	private String strfield;
	/**
	 * Bundle that loadWeb's delayed handler saves the WebView state into; SignInTask and
	 * RegisterTask assign a fresh one before calling loadWeb.
	 */
	Bundle state;
	/**
	 * Created anew by loadWeb, SignInTask and the grant task; OloSSOLoginTask loads into whichever
	 * instance is current when it finishes.
	 */
	WebView webView;

	/**
	 * Store group code read once in onCreate and passed to nearbyLocations by GetNearbyLocations.
	 */
	private String mLocationStoreGroupCode;
	/**
	 * Updated by updateMyLocation and by the location listener, which keeps the fix with the
	 * smaller accuracy radius.
	 */
	private Location lastLocation;
	private LocationManager locationManager;
	/**
	 * Built by setLocationSetting before the client connects; startLocationUpdates passes it to
	 * requestLocationUpdates.
	 */
	private LocationRequest locationRequest;
	/**
	 * The google api client.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Raw strings for maxDistance and maxLocations; onCreate parses them with Double.parseDouble
	 * and Long.parseLong, which throw NumberFormatException on a non-numeric resource value.
	 */
	String strMaxDistance;
	String strMaxLocations;
	/**
	 * Maximum store location distance, read from the configuration resources.
	 */
	private static double maxDistance;
	/**
	 * Maximum number of store locations added to the list, read from the
	 * configuration resources.
	 */
	private static Long maxLocations;

	/**
	 * Created once in onCreate and reused: tasks show it in onPreExecute and dismiss it when they
	 * finish or are cancelled, so it is never rebuilt per task.
	 */
	Dialog gifDialog;

	boolean isgifavailable;

	public static boolean isRegisterd = false;

	/**
	 * Streams opened only to check that a font asset exists; each is closed right after its
	 * Typeface is created.
	 */
	InputStream isStreamSecondary, isStreamPrimary;
	InputStream headerStreamSecondary;
	/**
	 * The truncated label of the last selection question, built by setTextwithDots with a
	 * 150-character limit and placed in the spinner's first row.
	 */
	String setEllipseLabel;
	/**
	 * Read from the same is_design1_enabled resource as newDesignEnabled; it picks between the
	 * HomeActivity action and the Home class when routing after sign-in or registration.
	 */
	boolean isThemeOneEnabled;
	/**
	 * Base spacing unit for spinner arrows, custom question layouts and their margins; it holds
	 * the int default of 0 unless assigned.
	 */
	int leftRightSpace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Read once here; the tasks consult these two values to choose between gifDialog and a
		// ProgressDialog each time they show progress.
		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		gifDialog = AppUtil.showValidSelectionDialog(this);
		// Kept for GetNearbyLocations, which sends it with the nearby store request.
		mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);

		//Initialize location parameters with string values from configuration file
		strMaxDistance=getResources().getString(R.string.favoritestore_maxdistacne);
		strMaxLocations=getResources().getString(R.string.favoritestore_maxlocations);
		//Parsing to respective data types
		maxDistance = Double.parseDouble(strMaxDistance);
		maxLocations = Long.parseLong(strMaxLocations);
		
		// The sign-up layout is inflated without a parent and added at index 0 of frameLayout, so
		// it is drawn beneath any children frameLayout already holds.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View signupView = inflater.inflate(R.layout.signup_activity, null,
				false);

		frameLayout.addView(signupView, 0);
		// The drawer icon is hidden here and initializeUi later locks the drawer closed, so this
		// screen offers no drawer.
		btn_drawerIcon.setVisibility(View.GONE);

		isSignInRefreshEnabled = getResources().getBoolean(
				R.bool.is_Signin_refresh_enabled);

		pageOneRequiredField = getResources().getString(
				R.string.signup_required_fields_firstpage);
		pageOneOptionalField = getResources().getString(
				R.string.signup_optional_fields_firstpage);

		// Concatenated without a separator; a non-empty result is what puts page 1 into
		// totalPageList, and the string is also searched with contains to locate error fields.
		firstPageFields = pageOneRequiredField + pageOneOptionalField;

		pageTwoRequiredField = getResources().getString(
				R.string.signup_required_fields_secondpage);
		pageTwoOptionalField = getResources().getString(
				R.string.signup_optional_fields_secondpage);

		// Same for page 2. secondPageFields is declared with "" but is reassigned here before
		// initializeUi reads it.
		secondPageFields = pageTwoRequiredField + pageTwoOptionalField;
		titleTextView.setText(getString(R.string.new_register_title));

		if (isOloEnabled || isSignInRefreshEnabled) {
			titleTextView.setTextColor(getResources().getColor(
					R.color.high_contrast_color));
		}

		isPlasticCard = getResources().getBoolean(
				R.bool.is_plastic_card_enabled);
		isReverseEnrolled = getResources().getBoolean(
				R.bool.is_reverse_enroll_enabled);

		// Extras are read only when the intent carries a bundle; otherwise isFb and isAddCard keep
		// false.
		if (getIntent().getExtras() != null) {
			isFb = getIntent().getBooleanExtra("ISFB", false);
			isAddCard = getIntent().getBooleanExtra("Add card", false);
		}

		privacy_policy_button.setVisibility(View.GONE);
		privacy_policy_button.setTransformationMethod(null);

		((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
		// The action bar and the custom title bar both take new_register_primary_color.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.new_register_primary_color)));
		custom_titlebar.setBackgroundColor(ContextCompat.getColor(this,
				R.color.new_register_primary_color));

		// The queue starts empty; runQueue polls it whenever a task frees mTask.
		mQ = new WorkQueue<AsyncTask<?, ?, ?>>();

		// A JalvivioAPI saved in the instance state replaces the shared static one before the
		// null check below. A new one is only created when neither exists.
		if (savedInstanceState != null
				&& savedInstanceState
						.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			JalvivioAPI px = (JalvivioAPI) savedInstanceState
					.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
			AppUtil.sPxAPI = px;
		}

		if (AppUtil.sPxAPI == null) {
			JalvivioAPI px = AppUtil.makeJalvivioAPI(this);
			AppUtil.sPxAPI = px;
		}
		// Keeps the keyboard closed when the screen opens; MyFocusListener switches it to visible
		// once an edit field gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		isThemeOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		
        // Must run before initializeUi: every margin there is a multiple of width and height,
        // which stay 0 until this fills them.
        initializeActivityDefaults();
        initializeUi();
		// Registered after initializeUi because its listener reads nextTextView and pageCount; it
		// runs on every layout pass from then on.
		absorbe();

		// Assigned after initializeUi has started the tasks; their onPostExecute runs on the main
		// thread after onCreate returns, so a task result replaces this empty list rather than the
		// other way round.
		storeLocations = new ArrayList<Store>();
	}

	/**
	 * Updates the background of a view when it gains focus, and shows the
	 * keyboard for edit fields.
	 */
	public class MyFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean isFocused) {
			// Only gaining focus acts; losing focus leaves the view as it is.
			if (isFocused) {
				if (view instanceof EditText) {
					// It is to show keyboard on page load
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}
				// Clears any error state on the field, since setViewBg hides its tv_ label and
				// removes its errorMap entry.
				setViewBg(view);
			}
		}

	}

	/**
	 * Updates the background of a view when it is touched.
	 */

	public class MyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			setViewBg(view);
			// Returning false lets the touch continue to the view's own handling, so spinners
			// still open and fields still take focus.
			return false;
		}
	}

	/**
	 * One shared instance of each listener serves all the fields they are attached to.
	 */
	MyFocusListener myFocusListener = new MyFocusListener();
	MyTouchListener myTouchListener = new MyTouchListener();

	/**
	 * Attached to printedCardNumber, etPassword and etConformPassword. After any change to any of
	 * them it recomputes the enabled state and background of registerTextView, plasticNextTextView
	 * and skip from all three fields together.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String pwd = etPassword.getText().toString().trim();
			String confPwd = etConformPassword.getText().toString().trim();

			String cardnumber = printedCardNumber.getText().toString().trim();

			// registerTextView is enabled only when both trimmed passwords are non-empty and
			// equal; "abc " and "abc" count as equal because both are trimmed.
			if (pwd.equals("") || confPwd.equals("")) {
				registerTextView.setEnabled(false);
				registerTextView
						.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
			} else {
				if (pwd.equals(confPwd)) {
					registerTextView.setEnabled(true);
					registerTextView
							.setBackgroundResource(R.drawable.button_primary_color_bg);
				} else {
					registerTextView.setEnabled(false);
					registerTextView
							.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				}
			}

			// A non-empty card number enables plasticNextTextView; skip is hidden without reverse
			// enrollment and kept visible but disabled with it.
			if (!cardnumber.equals("")) {
				plasticNextTextView.setEnabled(true);
				plasticNextTextView
						.setBackgroundResource(R.drawable.button_primary_color_bg);
				if (!isReverseEnrolled) {
					skip.setVisibility(View.GONE);
				} else {
					skip.setEnabled(false);
					skip.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				}
			} else {
				if (cardnumber.equals("")) {
					skip.setVisibility(View.VISIBLE);
					skip.setEnabled(false);
					// With an empty card number and no reverse enrollment, neither skip nor next
					// can be used until a number is typed.
					if (!isReverseEnrolled) {
						skip.setVisibility(View.GONE);
						plasticNextTextView.setEnabled(false);
						plasticNextTextView
								.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
					} else {
						// With reverse enrollment, an ISFB flow keeps next enabled so an empty
						// card number can go straight to createandregister, while other flows
						// enable skip and disable next.
						if (isFb) {
							skip.setVisibility(View.VISIBLE);
							skip.setEnabled(false);
							plasticNextTextView.setEnabled(true);
							plasticNextTextView
									.setBackgroundResource(R.drawable.button_primary_color_bg);
						} else {
							skip.setVisibility(View.VISIBLE);
							skip.setEnabled(true);
							skip.setBackgroundResource(R.drawable.button_primary_color_bg);
							plasticNextTextView.setEnabled(false);
							plasticNextTextView
									.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
						}
					}
				}
			}
		}
	};

	/**
	 * Checked in setupFavoriteStoresUI to decide whether store names keep their nearby order or
	 * are sorted alphabetically.
	 */
	String[] permissions = { android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.ACCESS_FINE_LOCATION };

	public boolean isGPSEnabled = false;
	/**
	 * From the "Add card" intent extra; when true the printed-card page is left out of the flow.
	 */
	private boolean isAddCard = false;

	String secondPageFields = "";
	/**
	 * Read in displayError from preferences; when true the error label shows the server message
	 * alone instead of the field name, separator and message.
	 */
	private boolean fromApi = false;

	/**
	 * Date string picked by sendingDobtoserver from the birth month name, then parsed into the
	 * birth date sent to the server.
	 */
	String datetopass;
	private boolean isSignInRefreshEnabled = false;


    /**
     * Looks up every view, sizes margins from the display, wires listeners, builds the indicator
     * circles and starts the first background work; onCreate calls it once, after
     * initializeActivityDefaults.
     */
    private void initializeUi() {

        // locationRequest must exist before the client connects, because onConnected calls
        // startLocationUpdates, which passes it to requestLocationUpdates.
        setLocationSetting();
        // The client is built and connected once; a later call keeps the existing one.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {
                            startLocationUpdates();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected; onConnected then asks for
                            // locations again.
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            // A failed connection still calls startLocationUpdates; isConnected is
                            // false there, so it falls back to StoreInformationTask and the store
                            // list still loads.
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API).build();
            // connect returns at once; the callbacks above run later, so the store task starts
            // after this method has finished.
            mGoogleApiClient.connect();
        }

        //Lock the drawer closed
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Started directly rather than through mQ. mTask holds whichever task was assigned last,
        // and the location path may assign a store task to it after this.
        mTask = new CustomQuestionsTask().execute();

        // Set page count
        pageCountParentLay = (LinearLayout) findViewById(R.id.pageCountParentLay);
        titleParentLay = findViewById(R.id.titleParentLay);
        pageTitleTextView = (TextView) findViewById(R.id.pageTitleTextView);
        String titleColor= getResources().getString(R.string.regestration_title_color);
        // The title color is applied only when the resource is non-empty; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(!TextUtils.isEmpty(titleColor)) {
            Log.e(appkeys.AppStringKeys.logTag(),"" + titleColor);
            int colorTitle = Color.parseColor(titleColor);
            pageTitleTextView.setTextColor(colorTitle);
        }

        ImageView backgroundImage = findViewById(R.id.backgroundImage);

        nextTextView = (TextView) findViewById(R.id.nextTextView);
        printedCardNumber = (EditText) findViewById(R.id.printedCardNumber);
        plasticNextTextView = findViewById(R.id.plasticNextTextView);
        registerTextView = (TextView) findViewById(R.id.registerTextView);
        txtPerksLabel = findViewById(R.id.perks_label);
        parentLay = (LinearLayout) findViewById(R.id.parentLay);
        View leftLine = findViewById(R.id.leftLine);
        View rightLine = findViewById(R.id.rightLine);

        passwordParentLay = findViewById(R.id.passwordParentLay);
        existingCardParentLay = (RelativeLayout) findViewById(R.id.existingCardParentLay);
        fieldParentLay = findViewById(R.id.fieldParentLay);
        scrollViews= findViewById(R.id.scroll);
        Scrolltext = findViewById(R.id.nextTextView_new);

        imgSalute = (ImageView) findViewById(R.id.img_salutation);
        imgDob = (ImageView) findViewById(R.id.img_birthmonth);
        img_stateProvince = (ImageView) findViewById(R.id.img_stateProvince);
        img_country = findViewById(R.id.img_country);
        img_passwordHintQuestion = (ImageView) findViewById(R.id.img_passwordHintQuestion);
        img_favoriteStore = (ImageView) findViewById(R.id.img_favoriteStore);


        imgSalute.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_stateProvince.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_country.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_passwordHintQuestion.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_favoriteStore.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        imgDob.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);


        tv_salutation = findViewById(R.id.tv_salutation);
        tv_firstName = findViewById(R.id.tv_firstName);
        tv_lastName = (TextView) findViewById(R.id.tv_lastName);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_fax = (TextView) findViewById(R.id.tv_fax);
        tv_mobilePhone = (TextView) findViewById(R.id.tv_mobilePhone);
        tv_dateOfBirth = (TextView) findViewById(R.id.tv_dateOfBirth);
        tv_anniversaryDate = (TextView) findViewById(R.id.tv_anniversaryDate);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_address1 = (TextView) findViewById(R.id.tv_address1);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_stateProvince = (TextView) findViewById(R.id.tv_stateProvince);
        tv_postalCode = (TextView) findViewById(R.id.tv_postalCode);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_passwordHintQuestion = (TextView) findViewById(R.id.tv_passwordHintQuestion);
        tv_passwordHintAnswer = (TextView) findViewById(R.id.tv_passwordHintAnswer);
        tv_customerNumber = (TextView) findViewById(R.id.tv_customerNumber);
        tv_favoriteStore = (TextView) findViewById(R.id.tv_favoriteStore);
        tv_printedCardNumber = (TextView) findViewById(R.id.tv_printedCardNumber);
        tv_registrationCode = (TextView) findViewById(R.id.tv_registrationCode);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_conformPassword= (TextView) findViewById(R.id.tv_conformPassword);

        tv_privacypolicy= findViewById(R.id.tv_privacypolicy);
        tv_privacypolicy_new= (TextView) findViewById(R.id.tv_privacypolicy_new);
        privacy_button_card_number = findViewById(R.id.privacy_button_card_number);
        privacy_button_password_screen = (TextView) findViewById(R.id.privacy_button_password_screen);

        // Spacing units derived from the screen size; every margin below is a small multiple of
        // one of them, so the layout scales with the display.
        int tenthx = (int) (width * 0.0153);
        int twentyHundredthy = (int) (height * 0.0089);

        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);

        RelativeLayout.LayoutParams pageCountParams = (RelativeLayout.LayoutParams) pageCountParentLay.getLayoutParams();
        pageCountParams.setMargins(0, 4 * twentyHundredthy, 0, 1 * twentyHundredthy);
        pageCountParentLay.setLayoutParams(pageCountParams);

        pageTitleTextView.setPadding(tenthx, 0, tenthx , 0);

        LinearLayout.LayoutParams leftLineParams = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
        leftLineParams.setMargins(2 * tenthx, 0, 0, 0);
        leftLine.setLayoutParams(leftLineParams);

        LinearLayout.LayoutParams rightLineParams = (LinearLayout.LayoutParams) rightLine.getLayoutParams();
        rightLineParams.setMargins(0, 0, 2 * tenthx, 0);
        rightLine.setLayoutParams(rightLineParams);

        LinearLayout.LayoutParams nextTextViewParams = (LinearLayout.LayoutParams) nextTextView.getLayoutParams();
        nextTextViewParams.setMargins(2 * tenthx, 2 * twentyHundredthy, 2 * tenthx, 3 * twentyHundredthy);
        nextTextView.setLayoutParams(nextTextViewParams);

        RelativeLayout.LayoutParams plasticNextTextViewParams = (RelativeLayout.LayoutParams) plasticNextTextView.getLayoutParams();
        plasticNextTextViewParams.setMargins(2 * tenthx, 0, 2 * tenthx,3 * twentyHundredthy);
        plasticNextTextView.setLayoutParams(plasticNextTextViewParams);

        RelativeLayout.LayoutParams button_privacypolicy_new_number = (RelativeLayout.LayoutParams) privacy_button_card_number.getLayoutParams();
        button_privacypolicy_new_number.setMargins(2*tenthx,0,2*tenthx,3*twentyHundredthy);
        privacy_button_card_number.setLayoutParams(button_privacypolicy_new_number);
        privacy_button_card_number.setPadding(0,0,0,3 * twentyHundredthy);

        RelativeLayout.LayoutParams button_privacypolicy_new_password = (RelativeLayout.LayoutParams) privacy_button_password_screen.getLayoutParams();
        button_privacypolicy_new_password.setMargins(2*tenthx,0,2*tenthx,3*twentyHundredthy);
        privacy_button_password_screen.setLayoutParams(button_privacypolicy_new_password);

        RelativeLayout.LayoutParams registerTextViewParams = (RelativeLayout.LayoutParams) registerTextView.getLayoutParams();
        registerTextViewParams.setMargins(2 * tenthx, 0, 2 * tenthx, 3 * twentyHundredthy);
        registerTextView.setLayoutParams(registerTextViewParams);



        LinearLayout.LayoutParams Scrolltext_params = (LinearLayout.LayoutParams) Scrolltext.getLayoutParams();
        Scrolltext_params.setMargins(2*tenthx,3*twentyHundredthy,2*tenthx,3*twentyHundredthy);
        Scrolltext.setLayoutParams(Scrolltext_params);


        LinearLayout.LayoutParams tv_privacypolicy_new_params = (LinearLayout.LayoutParams) tv_privacypolicy_new.getLayoutParams();
        tv_privacypolicy_new_params.setMargins(2*tenthx,3*twentyHundredthy,2*tenthx,3*twentyHundredthy);
        tv_privacypolicy_new.setLayoutParams(tv_privacypolicy_new_params);

        LinearLayout.LayoutParams tv_privacypolicyParams = (LinearLayout.LayoutParams) tv_privacypolicy.getLayoutParams();
        tv_privacypolicyParams.setMargins(3*tenthx,0,3*tenthx,twentyHundredthy*2);
        tv_privacypolicy.setLayoutParams(tv_privacypolicyParams);

        String text = getResources().getString(R.string.signup_termsofuse);
        // Texts over 50 characters keep their first 50 followed by the truncation suffix; a
        // 60-character text shows characters 0 to 49 plus the suffix.
        if(text.length() > 50) {
            text = text.substring(0, 50) + SignUpStrings.truncationSuffix();
        }
// Build the Spannable from the terms text
        Spannable spannable = new SpannableString(text);
// Make the whole text a link to the privacy policy
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                // The privacy_policy_url is opened with ACTION_VIEW; when no app can handle it a
                // toast is shown instead of the exception reaching the user.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtil.showToast(SignUpActivity.this, "Browser does not exist", false);
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn without underline and in fake bold.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }

        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color resource is read as a string and parsed, so it must hold a form
        // Color.parseColor accepts.
        if(isOloEnabled){
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.label_text_color))), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.low_contrast_color))), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // One Spannable serves all four privacy views.
        tv_privacypolicy.setText(spannable);
        tv_privacypolicy_new.setText(spannable);
        privacy_button_card_number.setText(spannable);
        privacy_button_password_screen.setText(spannable);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; without it the text would
        // not respond to taps.
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacypolicy_new.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_card_number.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_password_screen.setMovementMethod(LinkMovementMethod.getInstance());

        // Both next buttons are handled by the activity's onClick switch.
        nextTextView.setOnClickListener(this);
        Scrolltext.setOnClickListener(this);
        registercodes = (EditText) findViewById(R.id.registrationCode);
        // Touching the registration code field clears its error state through setViewBg.
        registercodes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               setViewBg(v);
                return false;
            }
        });

        // ISFB flow: an empty card number registers a new account and a typed one signs in first.
        // Other flows sign in only when the number differs from sExPlasticCard; the same number
        // skips sign-in and goes straight to the password page.
        plasticNextTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String plasticCardNumber = printedCardNumber.getText().toString().trim();
                if (isFb) {
                    if (TextUtils.isEmpty(plasticCardNumber)) {
                        createandregister();
                    }
                    else {
                        register();
                    }
                }
                else {
                    if (!TextUtils.isEmpty(plasticCardNumber)) {
                        // Compared without case. On a first entry sExPlasticCard is "", so "1234"
                        // differs, no identity is deleted, and register runs.
                        if (!sExPlasticCard.equalsIgnoreCase(plasticCardNumber)) {
                            // A different number after an earlier sign-in deletes the stored
                            // identity and clears the registration code, so the new card is signed
                            // in from scratch.
                            if (!TextUtils.isEmpty(sExPlasticCard)) {
                                AppUtil.sPxAPI.deleteIdentity(SignUpActivity.this);
                                registercodes.setVisibility(View.GONE);
                                registercodes.setText("");
                            }
                            register();
                        }
                        else {
                            // circlePageBackground takes a 0-based circle index; with page "2" in
                            // the list the password circle is index 3, otherwise index 2.
                            if (totalPageList.contains("2")) {
                                circlePageBackground("3");
                            }
                            else {
                                circlePageBackground("2");
                            }
                            pageNavigation(4);
                        }
                    }
                }
            }
        });

        // Repeats the non-empty check before registering; equality of the two passwords is
        // enforced through the button's enabled state set by mTextWatcher.
        registerTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                String conformPassword = etConformPassword.getText().toString().trim();
                if(!password.equals("") && !conformPassword.equals(""))
                {
                    createandregister();
                }
            }
        });

        listPerks = findViewById(R.id.perks);

        // Multiple choice lets getCheckedItemPositions report every checked perk to
        // makeAccountFields and identifyRequiredFields.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        checked = new SparseBooleanArray();

        // Recolors only the tapped row's label from its current checked state; the loop skips
        // every other position.
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView perkLabel = view.findViewById(R.id.perkLabel);
                int count = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        if (checked.get(i)) {
                            perkLabel.setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.perks_selected_item_text_color));

                        } else {
                            perkLabel.setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.perks_default_item_text_color));

                        }
                    }
                }
            }
        });

        // Set date of birth
        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);
        dateOfBirthHelper = new DatePickerHelper(this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);

        RelativeLayout.LayoutParams dobLayoutParams = (RelativeLayout.LayoutParams) etdateofBirth.getLayoutParams();
        dobLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);
        RelativeLayout.LayoutParams anniLayoutParams = (RelativeLayout.LayoutParams) etanniversaryDate.getLayoutParams();
        anniLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);
        etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);

        // Cancels the running task and drops any queued work by replacing mQ with an empty queue
        // before opening the privacy URL.
        privacy_policy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mQ = new WorkQueue<AsyncTask<?, ?, ?>>();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(intent);
            }
        });

        // On focus the keyboard is forced hidden and the birth date dialog shown; an anniversary
        // dialog marked open is dismissed first. A later setOnFocusChangeListener in this method
        // replaces this listener.
        etdateofBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                if (existAnniversaryDialog) {
                    dismissDialog(R.id.anniversaryDate);
                }
                existAnniversaryDialog = false;
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    showDialog(R.id.dateOfBirth);
                }
            }
        });

        etdateofBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift the field is made non-focusable and cursor-free so the keyboard
                // does not open, and the date picker opens instead.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etdateofBirth.setFocusable(false);
                    etdateofBirth.setCursorVisible(false);
                    showDialog(R.id.dateOfBirth);
                    AppUtil.hideKeyboard(etdateofBirth, SignUpActivity.this);
                }
                // Returning false lets the touch also reach the EditText itself.
                return false;
            }
        });

        // Same handling for the anniversary field, opening its own dialog id.
        etanniversaryDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etanniversaryDate.setFocusable(false);
                    etanniversaryDate.setCursorVisible(false);
                    showDialog(R.id.anniversaryDate);
                    AppUtil.hideKeyboard(etanniversaryDate, SignUpActivity.this);
                }
                return false;
            }
        });

        //Populate spinner.
        AppUtil.signUpAddDummyFirstEntryToSpinner(this, R.id.salutation, R.string.salutation_label, R.array.salutation_array, SignUpKeys.salutationKey());
        //populate states
        AppUtil.signUpAddDummyFirstEntryToSpinner(this, R.id.stateProvince, R.string.stateProvince_label, R.array.stateProvince_array, SignUpStrings.stateProvinceKey());
        //Password hint question spinner
        AppUtil.signUpAddDummyFirstEntryToSpinner(this, R.id.passwordHintQuestion, R.string.passwordHintQuestion_label, R.array.passwordHintQuestion_array, SignUpStrings.passwordHintKey());
        //populate countres
        AppUtil.signUpAddDummyFirstEntryToSpinner(this, R.id.country, R.string.country_label, R.array.country_array, SignUpStrings.countryKey());
        //populate birthmonth
        AppUtil.signUpAddDummyFirstEntryToSpinner(this, R.id.birthmonth, R.string.birthmonthplaceholdertext, R.array.months_array, SignUpStrings.birthMonthKey());

        // These helpers replace the ones created above; onCreateDialog, getDateFields and
        // makeUserFields use these.
        dateOfBirthHelper = new DatePickerHelper(this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);
        // Passed to the required and unique field checks through getCheckBoxFields.
        optInHelper = new CheckBoxHelper(this, R.id.optIn);

        // AppUtil.signUpOrderFields receives the field_order resource, the field container and the
        // two date field names from getWrapperFields.
        AppUtil.signUpOrderFields(this, R.string.field_order, R.id.fieldParentLay, getWrapperFields());

        int secondarycolor = R.drawable.circle_bg_with_secondary_color;
        externalIdentifier = getResources().getString(R.string.external_identifier);

        etfirstName = (EditText) findViewById(R.id.firstName);
        RelativeLayout.LayoutParams firstNameParams = (RelativeLayout.LayoutParams) etfirstName.getLayoutParams();
        firstNameParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        etfirstName.setOnFocusChangeListener(myFocusListener);
        // A value saved in preferences under the first-name key is restored into the field; an
        // empty or missing value leaves it blank. The same pattern follows for last name, email,
        // birth date, username, city and address 1.
        String firstNameMemory = AppUtil.getStringToPrefs(SignUpActivity.this, PrefKeys.firstNamePrefKey());
        if (!TextUtils.isEmpty(firstNameMemory)) {
            etfirstName.setText(firstNameMemory);
        }

        etlastName = (EditText) findViewById(R.id.lastName);
        RelativeLayout.LayoutParams lastNameParams = (RelativeLayout.LayoutParams) etlastName.getLayoutParams();
        lastNameParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        String lastNameMemory = AppUtil.getStringToPrefs(SignUpActivity.this, PrefKeys.lastNamePrefKey());
        if (!TextUtils.isEmpty(lastNameMemory)) {
            etlastName.setText(lastNameMemory);
        }

        etlastName.setOnFocusChangeListener(myFocusListener);
        etemail = (EditText) findViewById(R.id.email);
        etemail.setOnFocusChangeListener(myFocusListener);

        // 2 * tenthx = left Space, tenthx = top Space, 2 * tenthx = right Space, tenthx = bottom Space)

        RelativeLayout.LayoutParams emailLayoutParams = (RelativeLayout.LayoutParams) etemail.getLayoutParams();
        emailLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        String emailMemory = AppUtil.getStringToPrefs(SignUpActivity.this, PrefKeys.emailPrefKey());
        if (!TextUtils.isEmpty(emailMemory)) {
            etemail.setText(emailMemory);
        }

        etdateofBirth = (EditText) findViewById(R.id.dateOfBirth);
        // A view keeps one focus listener, so this replaces the date-picker focus listener set
        // above; from here the birth date dialog opens through the touch listener.
        etdateofBirth.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams datelayoutParams = (RelativeLayout.LayoutParams) etdateofBirth.getLayoutParams();
        datelayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        String dobMemory = AppUtil.getStringToPrefs(SignUpActivity.this, PrefKeys.dobPrefKey());
        if (!TextUtils.isEmpty(dobMemory)) {
            etdateofBirth.setText(dobMemory);
        }



        RelativeLayout userLayout = findViewById(R.id.username_lay);
        // When email doubles as username the username row is hidden; validateRequiredFields and
        // makeUserFields read the same resource.
        boolean isEmailAsUsername = getResources().getBoolean(R.bool.is_email_as_username_enabled);
        if (isEmailAsUsername) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }
        etuserName = (EditText) findViewById(R.id.username);
        etuserName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams userlayoutParams = (RelativeLayout.LayoutParams) etuserName.getLayoutParams();
        userlayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        String usernameMemory = AppUtil.getStringToPrefs(SignUpActivity.this, basketkeys.BasketKeys.usernamePrefKey());
        if (!TextUtils.isEmpty(usernameMemory)) {
            etuserName.setText(usernameMemory);
        }

        etcity = (EditText) findViewById(R.id.city);

        etcity.setOnFocusChangeListener(myFocusListener);

        String cityMemory = AppUtil.getStringToPrefs(getApplicationContext(), SignUpStrings.cityPrefKey());
        if (!TextUtils.isEmpty(cityMemory)) {
            etcity.setText(cityMemory);
        }

        etaddress1 = (EditText) findViewById(R.id.address1);

        etaddress1.setOnFocusChangeListener(myFocusListener);

        String address1Memory = AppUtil.getStringToPrefs(getApplicationContext(), SignUpStrings.address1PrefKey());
        if (!TextUtils.isEmpty(address1Memory)) {
            etaddress1.setText(address1Memory);
        }

        TextView addressLabel = findViewById(R.id.enroll_section_title);
        addressLabel.setText(getString(R.string.enroll_section_new_title));

        EditText faxPhone = findViewById(R.id.fax);
        // The fax field uses the platform formatter regardless of sPhone; phone and mobile get
        // their watcher further down.
        faxPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        etmobilePhone = (EditText) findViewById(R.id.mobilePhone);
        // Phone fields clear their error state on touch rather than on focus.
        etmobilePhone.setOnTouchListener(myTouchListener);

        RelativeLayout.LayoutParams mobileLayoutParams = (RelativeLayout.LayoutParams) etmobilePhone.getLayoutParams();
        mobileLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etfax = (EditText) findViewById(R.id.fax);
        etfax.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams faxLayoutParams = (RelativeLayout.LayoutParams) etfax.getLayoutParams();
        faxLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etphone = (EditText) findViewById(R.id.phone);
        etphone.setOnTouchListener(myTouchListener);

        RelativeLayout.LayoutParams phoneLayoutParams = (RelativeLayout.LayoutParams) etphone.getLayoutParams();
        phoneLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etcompanyName = findViewById(R.id.companyName);
        etcompanyName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams companyLayoutParams = (RelativeLayout.LayoutParams) etcompanyName.getLayoutParams();
        companyLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        RelativeLayout.LayoutParams addressLayoutParams = (RelativeLayout.LayoutParams) etaddress1.getLayoutParams();
        addressLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etaddress2 = (EditText) findViewById(R.id.address2);
        etaddress2.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams address2LayoutParams = (RelativeLayout.LayoutParams) etaddress2.getLayoutParams();
        address2LayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        RelativeLayout.LayoutParams cityLayoutParams = (RelativeLayout.LayoutParams) etcity.getLayoutParams();
        cityLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etpostalCode = (EditText) findViewById(R.id.postalCode);
        etpostalCode.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams postalLayoutParams = (RelativeLayout.LayoutParams) etpostalCode.getLayoutParams();
        postalLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        salutation = findViewById(R.id.salutation);
        monthspinner = (Spinner) findViewById(R.id.birthmonth);
        salutation.setOnTouchListener(myTouchListener);
        monthspinner.setOnTouchListener(myTouchListener);

        RelativeLayout.LayoutParams salutationLayoutParams = (RelativeLayout.LayoutParams) salutation.getLayoutParams();
        salutationLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        CustomArrayAdapter dataAdapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner = (Spinner) findViewById(R.id.stateProvince);
        stateSpinner.setOnTouchListener(myTouchListener);
        // When a non-empty state is picked and is_favoritestore_based_state_enabled is true, the
        // store list is cleared and SearchStoreByState runs directly, outside mQ and without being
        // stored in mTask.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if (!TextUtils.isEmpty(AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.stateProvince))) {
                    String selectedState = AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.stateProvince);
                    if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                        storeLocations.clear();
                        new SearchStoreByState(selectedState).execute();

                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        monthspinner.setOnTouchListener(myTouchListener);
        // Remembers the picked month for sendingDobtoserver; an empty entry leaves the previous
        // value in place.
        monthspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if (!TextUtils.isEmpty(AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.birthmonth))) {
                    strMonthValue= AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.birthmonth);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        RelativeLayout.LayoutParams stateLayoutParams = (RelativeLayout.LayoutParams) stateSpinner.getLayoutParams();
        stateLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        countrySpinner = findViewById(R.id.country);
        countrySpinner.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams countryLayoutParams = (RelativeLayout.LayoutParams) countrySpinner.getLayoutParams();
        countryLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);


        favoriteStore = (Spinner) findViewById(R.id.favoriteStore);
        favoriteStore.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams favoriteStoreLayoutParams = (RelativeLayout.LayoutParams) favoriteStore.getLayoutParams();
        favoriteStoreLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, 0);


        RelativeLayout.LayoutParams listPerksLayoutParams = (RelativeLayout.LayoutParams) listPerks.getLayoutParams();
        listPerksLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);


        passwordHintQuestion = (Spinner) findViewById(R.id.passwordHintQuestion);
        passwordHintQuestion.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams passwordHintQuestionLayoutParams = (RelativeLayout.LayoutParams) passwordHintQuestion.getLayoutParams();
        passwordHintQuestionLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        etpwdHintAns = (EditText) findViewById(R.id.passwordHintAnswer);
        etpwdHintAns.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams etpwdHintAnsLayoutParams = (RelativeLayout.LayoutParams) etpwdHintAns.getLayoutParams();
        etpwdHintAnsLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        //customer number edittext
        etcustomerNumber = (EditText) findViewById(R.id.customerNumber);
        etcustomerNumber.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams custLayoutParams = (RelativeLayout.LayoutParams) etcustomerNumber.getLayoutParams();
        custLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        RelativeLayout.LayoutParams monthLayoutParams = (RelativeLayout.LayoutParams) monthspinner.getLayoutParams();
        monthLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        chkEmailOptin = findViewById(R.id.optIn);

        //Re-check the required fields of the current page when the opt-in box is clicked
        chkEmailOptin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageCount == 1) {
                    identifyRequiredFields(R.string.signup_required_fields_firstpage);
                } else if (pageCount == 2) {
                    identifyRequiredFields(R.string.signup_required_fields_secondpage);
                }
            }
        });

        RelativeLayout.LayoutParams chkEmailOptinLayoutParams = (RelativeLayout.LayoutParams) chkEmailOptin.getLayoutParams();
        chkEmailOptinLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);


        // An empty resource leaves sPhone null; any other value must parse as an integer, or
        // Integer.valueOf throws NumberFormatException here.
        if (!getResources().getString(R.string.NumberOfDigitsForPhone).equals("")) {
            sPhone = Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
        } else {
            sPhone = null;
        }



        // A null or 14-digit setting gets CustomPhoneNumberFormattingTextWatcher on phone and
        // mobile; any other count gets CustomTextWatcher.
        if ((sPhone == null) || (sPhone == 14)) {
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(new CustomTextWatcher(
                    (EditText) findViewById(R.id.phone)));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(new CustomTextWatcher(
                    (EditText) findViewById(R.id.mobilePhone)));

            ((EditText) findViewById(R.id.phone)).addTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(
                    (EditText) findViewById(R.id.phone)));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(
                    (EditText) findViewById(R.id.mobilePhone)));

        } else {
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(
                    (EditText) findViewById(R.id.phone)));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(
                    (EditText) findViewById(R.id.mobilePhone)));

            ((EditText) findViewById(R.id.phone)).addTextChangedListener(new CustomTextWatcher(
                    (EditText) findViewById(R.id.phone)));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(new CustomTextWatcher(
                    (EditText) findViewById(R.id.mobilePhone)));

        }

        // set length for phone numbers
        if (sPhone != null) {
            // The LengthFilter counts characters, formatting included: sPhone 10 allows 10
            // characters, and a null setting allows 14.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(sPhone);
            etphone.setFilters(filterArray);
            etmobilePhone.setFilters(filterArray);
        } else {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(14);
            etphone.setFilters(filterArray);
            etmobilePhone.setFilters(filterArray);
        }

        txtExistingCard = findViewById(R.id.txtExistingCard);

        // The theme color is used unless it resolves to the same value as transparent, in which
        // case high_contrast_color is used.
        if (ContextCompat.getColor(this, R.color.theme_one_existing_card_text_color) != ContextCompat.getColor(this, android.R.color.transparent)) {
            txtExistingCard.setTextColor(getResources().getColor(R.color.theme_one_existing_card_text_color));
        } else {
            txtExistingCard.setTextColor(getResources().getColor(R.color.high_contrast_color));
        }
        chkEmailOptin.setOnFocusChangeListener(myFocusListener);
        rlCardNumber = findViewById(R.id.rlCardNumber);
        rlRegisterCode = (RelativeLayout) findViewById(R.id.registrationCode_lay);
        RelativeLayout.LayoutParams registercodeParams = (RelativeLayout.LayoutParams) registercodes.getLayoutParams();
        registercodeParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        isFacebookSignInEnabled = getResources().getBoolean(R.bool.isFacebookSignInEnabled);

        etPassword = (EditText)findViewById(R.id.password);
        // Masks both password fields.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());

        etConformPassword = (EditText)findViewById(R.id.conformPassword);
        etConformPassword.setTransformationMethod(new PasswordTransformationMethod());


        // All three watched fields share mTextWatcher; see its afterTextChanged for the button
        // rules.
        printedCardNumber.addTextChangedListener(mTextWatcher);
        printedCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });

        etPassword.addTextChangedListener(mTextWatcher);
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });
        etConformPassword.addTextChangedListener(mTextWatcher);

        // Pans the window instead of resizing it when the card field can take input; the condition
        // holds whenever the field is focusable or clickable.
        if (printedCardNumber.isFocusable() || printedCardNumber.isClickable() || printedCardNumber.isFocused() || printedCardNumber.isFocusableInTouchMode()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Pages join totalPageList in flow order: pages 1 and 2 when they have fields, the card
        // page when the flags below allow it, and the password page unless the flow is ISFB.
        if (!TextUtils.isEmpty(firstPageFields)) {
            totalPageList.add(basketkeys.BasketKeys.firstPageKey());
        }
        if (!TextUtils.isEmpty(secondPageFields)){
            totalPageList.add(SignUpKeys.secondPageKey());
        }

        // The card page is added when no card is being added and either both flags are true, both
        // are false, or plastic cards are on with the reverse-enroll resource off; isPlasticCard
        // true, isReverseEnrolled false and isAddCard false meets the third clause.
        if ((isPlasticCard && isReverseEnrolled && !isAddCard)
                || (!isPlasticCard && !isReverseEnrolled && !isAddCard)
                || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)){
            totalPageList.add(PrefKeys.reverseEnrollPageKey());
        }

        if (!isFb){
            totalPageList.add(SignUpStrings.finalPageKey());
        }

        skip = (TextView) findViewById(R.id.skip);
        // In non-ISFB flows skip moves to the password page and clears the registration code; with
        // three pages the password circle is index 2, otherwise index 3. ISFB flows ignore the
        // tap.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFb) {
                    if (totalPageList.size() == 3){
                        circlePageBackground("2");
                    }
                    else {
                        circlePageBackground("3");
                    }

                    pageNavigation(4);

                    pageTitleTextView.setText(R.string.page_title_4);
                    registercodes.setVisibility(View.GONE);
                    registercodes.setText("");
                }
            }

        });

        // count gives each circle a 1-based label. Every circle tries to open the secondary font
        // asset, and the first one starts highlighted with tagPos set to 1.
        int count = 0;
        for (int i = 0; i < totalPageList.size(); i++) {
            count = count+1;
            titleCountText = new TextView(this);

            AssetManager assetssecond = getResources().getAssets();
            //Checking if the secondary font is set in the config
            String secondaryFont = getResources().getString(R.string.secondary_font);
            if (!TextUtils.isEmpty(secondaryFont)) {
                try {
                    isStreamSecondary = assetssecond.open(secondaryFont);
                    if (isStreamSecondary != null) {
                        secondaryTypeface = Typeface.createFromAsset(getAssets(),
                                secondaryFont);
                        isStreamSecondary.close();

                        titleCountText.setTypeface(secondaryTypeface);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pageCountParentLay.addView(titleCountText);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                tagPos = 1;
                titleCountText.setBackgroundResource(R.drawable.circle_bg_with_secondary_color);
            } else {
                titleCountText.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
            titleCountText.setGravity(Gravity.CENTER);
            layoutParams.setMargins(4 * tenthx, 0, 0, 0);
            titleCountText.setTextSize(12);
            titleCountText.setTag(totalPageList.get(i));
            titleCountText.setTextColor(ContextCompat.getColor(this, R.color.white));
            titleCountText.setLayoutParams(layoutParams);
            titleCountText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Circles react only while errorMap is empty and only for pages before tagPos,
                    // so the indicator can move back but not forward; a tag that is not a number
                    // makes Integer.parseInt throw.
                    if (errorMap.size() == 0) {
                        String tag = (String) v.getTag();
                        int pageNo = Integer.parseInt(tag);
                        // With tagPos 4, tapping the circle tagged "2" shows page 2, sets tagPos
                        // to 2 and highlights the circle whose tag equals "2", greying the others.
                        if (pageNo < tagPos) {
                            if (tag.equalsIgnoreCase("1")) {
                                pageNavigation(pageNo);
                                tagPos = 1;
                                nextTextView.setText(getString(R.string.next_button));

                                pageTitleTextView.setText(getString(R.string.page_title_1));
                            } else if (tag.equalsIgnoreCase("2")) {
                                pageNavigation(pageNo);
                                tagPos = 2;

                                pageTitleTextView.setText(getString(R.string.page_title_2));
                            } else if (tag.equalsIgnoreCase("3")) {
                                pageNavigation(pageNo);
                                tagPos = 3;

                                pageTitleTextView.setText(getString(R.string.page_title_3));

                            } else if (tag.equalsIgnoreCase("4")) {
                                pageNavigation(pageNo);
                                tagPos = 4;

                                pageTitleTextView.setText(getString(R.string.page_title_4));
                            } else {
                                return;
                            }


                            LinearLayout parent = (LinearLayout) v.getParent();
                            int childCount = parent.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                TextView tv = (TextView) parent.getChildAt(i);
                                if (tag.equals((String) tv.getTag())) {
                                    tv.setBackgroundResource(R.drawable.circle_bg_with_secondary_color);
                                } else {
                                    tv.setBackgroundResource(
                                            R.drawable.circle_bg_with_low_contrast_color);
                                }
                            }
                        }
                    }
                }
            });
            titleCountText.setText(count + "");

        }

        // Matching flags leave skip's visibility untouched here; reverse enrollment without
        // plastic cards shows skip, plastic cards without reverse enrollment hide it.
        if ((isPlasticCard && isReverseEnrolled) || (!isPlasticCard && !isReverseEnrolled)) {

        } else {
            if ((!isPlasticCard && isReverseEnrolled)) {
                skip.setVisibility(View.VISIBLE);
            } else if (isPlasticCard && !isReverseEnrolled) {
                skip.setVisibility(View.GONE);
            }
        }

        //Apply theme specific styles in this method to all the componenets of the page
        checkFontStyle();

        // Pre-checks the opt-in box when the default is on and the opt-in key appears in the
        // combined field lists.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked) &&
                (firstPageFields + basketkeys.BasketKeys.fieldSeparator() + secondPageFields).contains(SignUpKeys.defaultOptinKey()))
            chkEmailOptin.setChecked(true);

    }

    private void setLocationSetting() {
        // High accuracy with a 10 second interval and a 2 second fastest interval.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000L);
    }

    private void startLocationUpdates() {
        // The client must be connected and both location permissions granted; otherwise
        // StoreInformationTask loads the full store group list instead of nearby stores.
        if (mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.
                    checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        locationRequest, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Keeps the more accurate fix, the one with the smaller accuracy
                                // radius, then removes the listener, so it handles a single
                                // update.
                                if (lastLocation == null) {
                                    lastLocation = location;
                                } else {
                                    if (location.getAccuracy() < lastLocation.getAccuracy()) {
                                        lastLocation = location;
                                    }
                                }
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                            }
                        });
                // Runs right away with the last known location, without waiting for the listener
                // above.
                updateMyLocation();
            } else {
                mTask = new StoreInformationTask().execute();
            }
        } else {
            mTask = new StoreInformationTask().execute();
        }
    }

    private void updateMyLocation() {
        // Get last known recent location.
        try {
            Location mCurrentLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            lastLocation = mCurrentLocation;
            // A missing fix, or a latitude or longitude within 0.1 degrees of zero, falls back to
            // StoreInformationTask; latitude 0.05 takes that branch, while latitude 40.7 with
            // longitude -74.0 starts GetNearbyLocations.
            if (mCurrentLocation == null || Math.abs(mCurrentLocation.getLatitude()) <= 0.1
                    || Math.abs(mCurrentLocation.getLongitude()) <= 0.1) {
                mTask = new StoreInformationTask().execute();
            } else {
                mTask = new GetNearbyLocations(lastLocation).execute();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void createProgressBar() {
        try {
            // Creates the dialog once and shows the existing one afterwards; a RuntimeException
            // from show is printed.
            if (null == mProgressDialog) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } else mProgressDialog.show();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressBar() {
        try {
            // Dismisses only a showing dialog and then drops it, so the next createProgressBar
            // builds a new one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    //Loads the configured fonts from the assets and applies those that could be opened.
    private void checkFontStyle() {
        headerFont = getResources().getString(R.string.header_font);
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                // Opening the stream only checks that the asset exists; an IOException is caught
                // and that font is skipped.
                isStreamPrimary = am.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    isStreamPrimary.close();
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
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    isStreamSecondary.close();
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header font is used only when isOloEnabled; it is applied after the primary font, so
        // it wins on the title and buttons both set.
        if((isOloEnabled) && !TextUtils.isEmpty(headerFont)){
            try {
                headerStreamSecondary = am.open(headerFont);
                if (headerStreamSecondary != null) {
                    headerTypeFace = Typeface.createFromAsset(getAssets(), headerFont);
                    headerStreamSecondary.close();
                    setHeaderFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //setting header font family
    private void setHeaderFont() {
        titleTextView.setTypeface(headerTypeFace);
        nextTextView.setTypeface(headerTypeFace);
        plasticNextTextView.setTypeface(headerTypeFace);
        registerTextView.setTypeface(headerTypeFace);
        skip.setTypeface(headerTypeFace);
        txtExistingCard.setTextColor(ContextCompat.getColor(this, R.color.label_text_color));

    }

    //setting primary font family
    private void setPrimaryFont() {
        // Covers input fields, buttons and privacy texts; labels get the secondary font instead.
        etfirstName.setTypeface(primaryTypeface);
        etlastName.setTypeface(primaryTypeface);
        etemail.setTypeface(primaryTypeface);
        etphone.setTypeface(primaryTypeface);
        etfax.setTypeface(primaryTypeface);
        etmobilePhone.setTypeface(primaryTypeface);
        etdateofBirth.setTypeface(primaryTypeface);
        etanniversaryDate.setTypeface(primaryTypeface);
        etcompanyName.setTypeface(primaryTypeface);
        etaddress1.setTypeface(primaryTypeface);
        etaddress2.setTypeface(primaryTypeface);
        etcity.setTypeface(primaryTypeface);
        etpostalCode.setTypeface(primaryTypeface);
        etpwdHintAns.setTypeface(primaryTypeface);
        etcustomerNumber.setTypeface(primaryTypeface);
        etuserName.setTypeface(primaryTypeface);
        chkEmailOptin.setTypeface(primaryTypeface);
        printedCardNumber.setTypeface(primaryTypeface);
        registercodes.setTypeface(primaryTypeface);
        etPassword.setTypeface(primaryTypeface);
        etConformPassword.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        nextTextView.setTypeface(primaryTypeface);
        plasticNextTextView.setTypeface(primaryTypeface);
        registerTextView.setTypeface(primaryTypeface);
        skip.setTypeface(primaryTypeface);
        tv_privacypolicy_new.setTypeface(primaryTypeface);
        tv_privacypolicy.setTypeface(primaryTypeface);
        privacy_button_card_number.setTypeface(primaryTypeface);
        txtExistingCard.setTypeface(primaryTypeface);
        privacy_button_password_screen.setTypeface(primaryTypeface);

    }

    //setting secondary font family
    private void setSecondaryFont(){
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
     * This method is used to show a Circle page Background for pagination navigations in screen.
     * This will change the selected position of pagination as Secondary Color and un selected Pagination as low contrast color.
     *
     * @param pageCount          index of the selected pagination circle
     */
    private void circlePageBackground(String pageCount) {
        // The argument is a 0-based child index, not a page number: "1" highlights the second
        // circle and greys every other one. An index past the last child highlights none, and a
        // non-numeric string throws NumberFormatException.
        int pageNumber = Integer.parseInt(pageCount);
        int c = pageCountParentLay.getChildCount();
        for (int i = 0; i < c; i++) {
            TextView v = (TextView) pageCountParentLay.getChildAt(i);
            if (pageNumber == i) {
                v.setBackgroundResource(R.drawable.circle_bg_with_secondary_color);
            } else {
                v.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
        }
    }

    private void displayFirstPageFields() {
        // Shows the page-one fields, marking required ones, redraws server errors if page one had
        // any, then hides both page-two lists.
        AppUtil.signUpDisplayFields(this, R.string.signup_required_fields_firstpage, true);
        AppUtil.signUpDisplayFields(this, R.string.signup_optional_fields_firstpage, false);
        if (isFirstPageError) {
            displayError();
        }

        AppUtil.hideFieldsInSignUp(this, R.string.signup_required_fields_secondpage, false);
        AppUtil.hideFieldsInSignUp(this, R.string.signup_optional_fields_secondpage, false);
    }

    private void displaySecondPageFields() {
        // Mirror of the page-one version: shows page two, redraws its errors, hides page one.
        AppUtil.signUpDisplayFields(this, R.string.signup_required_fields_secondpage, true);
        AppUtil.signUpDisplayFields(this, R.string.signup_optional_fields_secondpage, false);
        if (isSecondPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(this, R.string.signup_required_fields_firstpage, false);
        AppUtil.hideFieldsInSignUp(this, R.string.signup_optional_fields_firstpage, false);
    }

    private void pageNavigation(int position) {
        // Both flags are cleared first so only the page shown below can set one.
        isFirstPage = false;
        isSecondPage = false;
        switch (position) {
            case 1:
                pageCount = 1;
                displayFirstPageFields();
                nextTextView.setText(getString(R.string.next_button));
                isFirstPage = true;
                tagPos = 1;
                // In the ISFB add-card flow without plastic cards and with reverse enrollment, the
                // privacy text for the current "scroll" mode is hidden on page 1.
                if(isFb && !isPlasticCard && isReverseEnrolled && isAddCard){
                    nextTextView.setText(getString(R.string.next_button));
                    Scrolltext.setText(getString(R.string.next_button));
                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.GONE);
                    }else {
                        tv_privacypolicy.setVisibility(View.GONE);
                    }
                }
                // A single-page flow makes page 1 the last one, so both next buttons read register
                // and the privacy text for the current scroll mode is shown.
                if(totalPageList.size() == 1){
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));
                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    }else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                pageCount = 2;
                nextTextView.setText(getString(R.string.next_button));
                Scrolltext.setText(getString(R.string.next_button));
                displaySecondPageFields();
                isSecondPage = true;
                tagPos = 2;
                // In that same ISFB add-card flow page 2 is the last page, so the buttons read
                // register and the privacy text shows.
                if(isFb && !isPlasticCard && isReverseEnrolled && isAddCard){
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));

                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    }else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                pageCount = 3;
                // The card page has its own button, so both next buttons and both privacy texts
                // are hidden.
                fieldParentLay.setVisibility(View.GONE);
                existingCardParentLay.setVisibility(View.VISIBLE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.GONE);
                Scrolltext.setVisibility(View.GONE);
                tv_privacypolicy.setVisibility(View.GONE);
                tv_privacypolicy_new.setVisibility(View.GONE);

                tagPos = 3;
                // ISFB card page: skip is disabled and plasticNextTextView reads register; without
                // reverse enrollment it starts disabled until mTextWatcher sees a card number.
                if (isFb) {
                    skip.setEnabled(false);
                    skip.setClickable(false);
                    skip.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    plasticNextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                    plasticNextTextView.setText(getString(R.string.register_button));
                    privacy_button_card_number.setVisibility(View.VISIBLE);
                    if (!isReverseEnrolled) {
                        plasticNextTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                        plasticNextTextView.setEnabled(false);
                    }
                }
                break;
            case 4:
                pageCount = 4;
                fieldParentLay.setVisibility(View.GONE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.VISIBLE);
                nextTextView.setVisibility(View.GONE);
                Scrolltext.setVisibility(View.GONE);
                pageTitleTextView.setText(getString(R.string.page_title_4));
                tagPos = 4;
                break;
            default:
                // Any other value shows every panel and the next button at once.
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.VISIBLE);
                passwordParentLay.setVisibility(View.VISIBLE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void initializeActivityDefaults() {
        // Reads the full display size in pixels through the window service; initializeUi needs it
        // before computing margins.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(keys.StringTable.windowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTextView:
            case R.id.nextTextView_new:
                // The phone length check runs only when sPhone is 8; a failed check keeps the user
                // on the page with the error shown.
                if (sPhone != null && sPhone == 8) {
                    if (!validPhoneNumber()) {
                        return;
                    }
                }
                String pageIndex = labels.SignUpStrings.pageIndex();
                // Page 1 goes to page 2 when it has fields, else to the card page when it is in
                // the flow, else to the password page, or, in an ISFB flow, straight to
                // registration.
                if (pageCount == 1) {
                    circlePageBackground(pageIndex);
                    if (!TextUtils.isEmpty(secondPageFields)) {
                        pageNavigation(2);
                        pageTitleTextView.setText(R.string.page_title_2);
                    } else if ((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                    } else {
                        if (!isFb) {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                        } else {
                            createandregister();
                        }
                    }
                } else if (pageCount == 2) {
                    if (!TextUtils.isEmpty(firstPageFields)) {
                        circlePageBackground(strings.AppStringKeys.pageIndex());
                    } else {
                        circlePageBackground(pageIndex);
                    }
                    if ((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                    } else {
                        if (!isFb) {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                        }
                    }
                    // Registers from page 2 when the next button's label matches
                    // SignUpStrings.buttonText().
                    if(nextTextView.getText().toString().equalsIgnoreCase(labels.SignUpStrings.buttonText())){
                        createandregister();
                    }
                } else if (pageCount == 3) {
                    circlePageBackground(BasketKeys.pageIndex());
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                } else if (pageCount == 4) {
                    pageTitleTextView.setText(R.string.page_title_4);
                }
                break;
        }
    }

    private void register() {
        GuestAuthenticationFields guestAuthenticationFields = makeFields();
        // Sign-in needs a non-empty card number; otherwise a toast asks for a valid entry and
        // nothing starts.
        if(printedCardNumber.getText().toString().trim().length() > 0){
            mTask = new SignInTask(guestAuthenticationFields).execute();
        }else {
            AppUtil.showToast(this , getString(R.string.valid_edit_text_required),false);
        }

    }

    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields guestAuthenticationFields = new GuestAuthenticationFields();
        // Username and password go only when a username was typed; card number and registration
        // code are set in every case. SignInTask's constructor then drops the username when a card
        // number is present.
        if (etuserName.getText().toString().trim().length() > 0) {
            guestAuthenticationFields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            guestAuthenticationFields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        guestAuthenticationFields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        guestAuthenticationFields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));
        return guestAuthenticationFields;
    }

    private void createandregister() {
        //Registration runs only when validateRequiredFields() returns false; earlier error marks are cleared first.
        if (!validateRequiredFields()) {
            if (errorMap != null) {
                // Each error key names both views: key "email" resolves "tv_email" for the label
                // and "email" for the field, whose background is reset and label hidden.
                for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                    String id = entry.getKey();
                    int textViewId = getResources().getIdentifier("tv_" + id, "id", getPackageName());
                    int editTextId = getResources().getIdentifier(id, "id", getPackageName());
                    View edtText = findViewById(editTextId);
                    TextView txtView = findViewById(textViewId);
                    if (edtText != null && txtView != null) {
                        edtText.setBackgroundResource(R.drawable.input_field_bg);
                        txtView.setVisibility(View.GONE);
                    }
                }
                // Clearing the flags stops displayFirstPageFields and displaySecondPageFields from
                // redrawing old errors.
                errorMap.clear();
                isFirstPageError = false;
                isSecondPageError = false;
            }
            // Runs directly rather than through mQ and becomes mTask.
            mTask = new RegisterTask().execute();
        }
    }

    private boolean validPhoneNumber() {
        // A setting equal to unlimitedPhoneDigits() or an empty one skips the check.
        if (getResources().getString(R.string.NumberOfDigitsForPhone).equals(AppStringKeys.unlimitedPhoneDigits()) || TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone)))
            return true;

        if (!TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {
            boolean result = true;
            if (pageCount == 1) {
                // With both phone and mobile on the page both must pass; phone() and mobile() mark
                // their field as a side effect each time they run. Phone valid and mobile wrong
                // gives true for the OR and false for the AND, so false is returned.
                if (firstPageFields.contains(AppStringKeys.phoneField()) && (firstPageFields.contains(AppStringKeys.mobilePhoneField()))) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {

                        } else
                            return false;
                    } else {
                        return false;
                    }
                } else {
                    // Otherwise each field present on the page is checked on its own and the first
                    // failure is returned.
                    if (firstPageFields.contains(AppStringKeys.phoneField()) && (etphone != null)) {
                        result = phone();
                        if (!result)
                            return result;
                    }
                    if ((firstPageFields.contains(AppStringKeys.mobilePhoneField())) && etmobilePhone != null) {
                        result = mobile();
                        if (!result)
                            return result;
                    }
                }
            }
            // Same rules for page 2.
            if (pageCount == 2) {
                if (secondPageFields.contains(AppStringKeys.phoneField()) && secondPageFields.contains(AppStringKeys.mobilePhoneField())) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {

                        } else
                            return false;
                    } else {
                        return false;
                    }
                } else {
                    if (secondPageFields.contains(AppStringKeys.phoneField()) && (etphone != null)) {
                        result = phone();
                        if (!result)
                            return result;
                    }
                    if ((secondPageFields.contains(AppStringKeys.mobilePhoneField())) && etmobilePhone != null) {
                        result = mobile();
                    }
                }
            }
            return result;
        }
        return true;
    }

    private boolean phone() {
        boolean result = true;
        String mobilenumber = etphone.getText().toString();
        if (!TextUtils.isEmpty(mobilenumber)) {
            // Non-digits are removed before counting: "(555) 123-4567" has 10 digits and passes
            // only when sPhone is 10. An empty field passes; a wrong count shows
            // phonenumber_too_short and the error style.
            if (!TextUtils.isEmpty(mobilenumber) && mobilenumber.replaceAll("[^0-9]", "").length() != sPhone) {
                tv_phone.setText(this.getResources().getString(R.string.phonenumber_too_short));
                tv_phone.setVisibility(View.VISIBLE);
                etphone.setBackgroundResource(R.drawable.input_field_error_bg);
                etphone.setTextColor(this.getResources().getColor(R.color.high_contrast_color));
                etphone.setTypeface(secondaryTypeface);
                result = false;
            }
        }
        return result;
    }

    private boolean mobile() {
        boolean result = true;
        String mobilenumber = etmobilePhone.getText().toString();
        if (!TextUtils.isEmpty(mobilenumber)) {
            // Same rule, with the strip pattern from phoneStripPattern() and the
            // mobilephone_too_short text.
            if (mobilenumber.replaceAll(AppStringKeys.phoneStripPattern(), "").length() != sPhone) {
                tv_mobilePhone.setText(this.getResources().getString(R.string.mobilephone_too_short));
                tv_mobilePhone.setVisibility(View.VISIBLE);
                etmobilePhone.setBackgroundResource(R.drawable.input_field_error_bg);
                etmobilePhone.setTextColor(this.getResources().getColor(R.color.high_contrast_color));
                etmobilePhone.setTypeface(secondaryTypeface);
                result = false;
            }
        }
        return result;
    }

    /**
     * This method is meant for validating the edit text/spinner/date picker fields whether user has entered value or not
     * where in case of mandatory fields these validations has to be performed
     *
     * @return true if any mandatory field is missing, false otherwise
     */
    private boolean validateRequiredFields() {
        AppUtil.saveBoolToPrefs(this, "fromapi", false);
        // Both pages' required lists are checked together, whatever page is showing.
        String required = pageOneRequiredField + "," + pageTwoRequiredField;
        List<String> requiredArray = AppUtil.signUpRequiredFields(this, required,
                getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), getListViewFields());
        // With email as username, "Username" is dropped from the missing list because its row is
        // hidden.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            if (requiredArray.contains("Username")) {
                requiredArray.remove("Username");
            }
        }
        //Validating the required  custom fields
        validateRequiredCustomFields(requiredArray);
        // Both helpers append labels for missing custom questions and a missing favorite store to
        // the same list.
        validateRequiredFavoriteStore(requiredArray);
        // Checking for the errors
        if (requiredArray.size() > 0) {
            StringBuilder errorString = new StringBuilder(getString(R.string.required_fields_text));
            boolean pagecount = false;
            // Each missing field goes on its own line of the toast; if any of them appears in
            // firstPageFields page 1 is shown, else page 2.
            for (String requiredField : requiredArray) {
                errorString.append("\n").append(requiredField);
                if (firstPageFields.contains(requiredField)) {
                    pagecount = true;
                }
            }
            if (pagecount) {
                navigatePage("1");
            } else {
                navigatePage("2");
            }
            AppUtil.showToast(this, errorString.toString(), true);
            // true means fields are missing; createandregister proceeds only on false.
            return true;
        }
        return false;
    }


    private void validateRequiredFavoriteStore(List<String> requiredArray) {
        String required = pageOneRequiredField + AppStringKeys.fieldSeparator() + pageTwoRequiredField;
        if (required != null && required.trim().length() > 0) {
            String[] items = required.split(AppStringKeys.fieldSeparator());
            ArrayList<String> requiredFields = new ArrayList<String>();
            for (String item : items) {
                requiredFields.add(item.trim());
            }
            View customView = findViewById(R.id.favoriteStore);
            // Checked only while the favoriteStore spinner is visible; row 0 (the placeholder) or
            // no selection counts as missing when favoriteStoreField() is listed as required.
            if (customView != null && customView.getVisibility() == View.VISIBLE) {
                if (customView instanceof Spinner) {
                    int selectedPosition = ((Spinner) customView).getSelectedItemPosition();
                    if ((selectedPosition == AdapterView.INVALID_POSITION
                            || selectedPosition == 0)
                            && requiredFields.contains(app.constants.StringTable.favoriteStoreField()))
                        requiredArray.add(getString(R.string.favorite_store));
                }
            }
        }
    }

    /**
     * List-view field names passed to signUpRequiredFields alongside the other field kinds.
     */
    private List<String> getListViewFields() {
        List<String> listViewfields = new ArrayList<>();
        listViewfields.add(app.fields.BasketKeys.listViewField());
        return listViewfields;
    }

    /**
     * This method is responsible to validate the mandatory custom fields
     *
     * @param errorList list that the names of missing custom fields are added to
     */
    private void validateRequiredCustomFields(List<String> errorList) {
        String required = pageOneRequiredField + FieldKeys.fieldSeparator() + pageTwoRequiredField;
        if (required != null && required.trim().length() > 0) {
            String[] items = required.split(FieldKeys.fieldSeparator());
            ArrayList<String> requiredFields = new ArrayList<String>();
            for (String item : items) {
                requiredFields.add(item.trim());
            }
            // Question i + 1 is checked when its view exists: an EditText needs non-blank text, a
            // Spinner a row above 0. With i = 2 the key ends in 3 and, if that key is required and
            // unanswered, the label ending in 3 is added.
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View customView = findViewById(CUSTOM_QUESTION_IDS[i]);
                if (customView != null) {
                    String fieldKey = AppStringKeys.customQuestionKeyPrefix() + (i + 1);
                    boolean keyValueEntered = false;
                    if (customView instanceof EditText) {
                        Log.v(LogTags.tag(), AppStringKeys.customQuestionLogPrefix() + i + AppStringKeys.editTextLogSuffix());
                        keyValueEntered = (AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) != null && !AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals(""));
                    } else if (customView instanceof Spinner) {
                        Log.v(LogTags.tag(), AppStringKeys.customQuestionLogPrefix() + i + AppStringKeys.spinnerLogSuffix());
                        int selectedPosition = ((Spinner) customView).getSelectedItemPosition();
                        keyValueEntered = !(selectedPosition == AdapterView.INVALID_POSITION || selectedPosition == 0);
                    }
                    if (requiredFields.contains(fieldKey) && !keyValueEntered)
                        errorList.add(app.constants.StringTable.customQuestionLabelPrefix() + (i + 1));
                }
            }
        }
    }


    /****
     * Method for setup favorite stores drop down
     */
    private void setupFavoriteStoresUI() {
        final Spinner localeSpinner = findViewById(R.id.favoriteStore);
        RelativeLayout defaultStoreLayout = findViewById(R.id.favoriteStore_lay);
        if (storeLocations != null) {
            // Both lists are split on commas and trimmed; favoriteStore in either one shows the
            // spinner.
            String optional = pageOneOptionalField + "," + pageTwoOptionalField;
            List<String> optionalList = null;
            if (optional != null && optional.trim().length() > 0) {
                String[] items = optional.split(",");
                if (items != null && items.length != 0) {
                    optionalList = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        optionalList.add(items[i].trim());
                    }
                }
            }
            String required = pageOneRequiredField + "," + pageTwoRequiredField;
            List<String> mandatoryList = null;
            if (required != null && required.trim().length() > 0) {
                String[] items = required.split(",");
                if (items != null && items.length != 0) {
                    mandatoryList = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        mandatoryList.add(items[i].trim());
                    }
                }
            }
            boolean showCustomView = false;
            if (optionalList != null && optionalList.contains("favoriteStore")) {
                showCustomView = true;
            }
            if (mandatoryList != null && mandatoryList.contains("favoriteStore")) {
                showCustomView = true;
            }
            if (showCustomView) {
                // One name per store, in the order storeLocations holds them.
                ArrayList<String> locationList = new ArrayList<>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    locationList.add(storeLocations.get(i).getName());
                }
                CustomArrayAdapter urlTypeArrayAdapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader, locationList);
                String option = "";
                // A required favorite store puts "*" after the placeholder text.
                if (AppUtil.getRequired(this, "favoriteStore")) {
                    option = "*";
                }
                urlTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                localeSpinner.setAdapter(urlTypeArrayAdapter);
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean coarsePermission = false;
                // Each pass overwrites coarsePermission, so after the loop it holds the result for
                // the last entry, ACCESS_FINE_LOCATION.
                for (String permission : permissions) {
                    coarsePermission = (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                            != PackageManager.PERMISSION_GRANTED) ? false : true;
                }
                // With that permission and GPS on, nearby order is kept; otherwise the names are
                // sorted alphabetically. The placeholder goes to index 0 either way.
                if (coarsePermission && isGPSEnabled) {
                    locationList.add(0, getString(R.string.favorite_store_spinner_default) + option);
                } else {
                    Collections.sort(locationList);
                    locationList.add(0, getString(R.string.favorite_store_spinner_default) + option);
                }

            } else {
                // The row is hidden when favoriteStore is in neither list, and also when
                // storeLocations is null.
                defaultStoreLayout.setVisibility(View.GONE);
            }
        } else {
            defaultStoreLayout.setVisibility(View.GONE);
        }
    }

    public void checkScrollable() {
        // The listener stays registered, so this runs on every layout pass after
        // CustomQuestionsTask calls it.
        scrollViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Space left is the scroll view height minus its content height; a 1600 px view
                // with 1800 px content gives -200, meaning the content fills the screen.
                int availablePadding = scrollViews.getMeasuredHeight() - scrollViews.getChildAt(0).getHeight();


                if (availablePadding <= 0) {
                    // Saves "scroll" as true, which pageNavigation and absorbe read, and moves the
                    // next action into Scrolltext on pages 1 and 2; a page with no required fields
                    // gets the active background at once.
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", true);

                    if (pageCount == 1) {
                        if (pageOneRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.VISIBLE);
                            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            Scrolltext.setVisibility(View.VISIBLE);
                            nextTextView.setVisibility(View.GONE);
                        }

                    } else if (pageCount == 2) {
                        if (pageTwoRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.VISIBLE);
                            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            Scrolltext.setVisibility(View.VISIBLE);
                            nextTextView.setVisibility(View.GONE);
                        }

                    }


                } else {
                    // Content fits: Scrolltext hides and nextTextView shows on pages 1 and 2,
                    // while pages 3 and 4 hide both.
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", false);

                    if (pageCount == 1) {
                        if (pageOneRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.VISIBLE);
                        } else {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 2) {
                        if (pageTwoRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.VISIBLE);
                        } else {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 3) {
                        nextTextView.setVisibility(View.GONE);
                        Scrolltext.setVisibility(View.GONE);
                    } else if (pageCount == 4) {
                        nextTextView.setVisibility(View.GONE);
                        Scrolltext.setVisibility(View.GONE);
                    }

                }


            }

        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks focus for the password field each time the screen resumes.
        etPassword.requestFocus();
    }


    private void setupCustomQuestionsUI() {
        LinearLayout customQuestionLayout = findViewById(R.id.custom_questions_enroll_layout);
        // Hidden first; it is shown again once a custom field name from the config is matched.
        customQuestionLayout.setVisibility(View.GONE);

        if (enrollConfig != null) {
            // Both field lists are split on StringTable.fieldSeparator() and trimmed so entries
            // can be matched by name.
            String completeOptionalField = pageOneOptionalField+ StringTable.fieldSeparator()+pageTwoOptionalField;
            List<String> listOptionalFields = null;
            String[] optionalFields = null;
            if (completeOptionalField != null && completeOptionalField.trim().length() > 0) {
                optionalFields = completeOptionalField.split(StringTable.fieldSeparator());
                if (optionalFields != null && optionalFields.length != 0) {
                    int optionalTempVar = optionalFields.length;
                    listOptionalFields = new ArrayList<String>();
                    for (int i = 0; i < optionalTempVar; i++) {
                        listOptionalFields.add(optionalFields[i].trim());
                    }
                }
            }

            String completeRequiredField = pageOneRequiredField+ StringTable.fieldSeparator()+ pageTwoRequiredField;
            List<String> listRequiredFields = null;
            String[] requiredFields = null;
            if (completeRequiredField != null && completeRequiredField.trim().length() > 0) {
                requiredFields = completeRequiredField.split(StringTable.fieldSeparator());
                int requiredTempVar = 0;
                if (requiredFields != null && requiredFields.length != 0) {
                    requiredTempVar = requiredFields.length;
                    listRequiredFields = new ArrayList<String>();
                    for (int i = 0; i < requiredTempVar; i++) {
                        listRequiredFields.add(requiredFields[i].trim());
                    }
                }
            }

            // Each config field is checked for perks and for the six custom question names; any
            // other field is ignored.
            for (EnrollmentConfigField enrollConfigField : enrollConfig.getConfig()) {

                /*** Perks management ***/
                if (enrollConfigField.getField().equalsIgnoreCase(text.AppStringKeys.perksField())) {
                    if (enrollConfigField instanceof EnrollmentConfigSelectionField) {
                        if (enrollConfigField.getType().equalsIgnoreCase(keys.StringTable.multiSelectionType())) {
                            EnrollmentConfigMultiSelectionField multiselectionField = (EnrollmentConfigMultiSelectionField) enrollConfigField;
                            if (multiselectionField != null && multiselectionField.getValues() != null) {
                                txtPerksLabel.setText(multiselectionField.getLabel());
                                // The perks label appears only when listPerks is already visible.
                                if (listPerks.getVisibility() == View.VISIBLE) {
                                    txtPerksLabel.setVisibility(View.VISIBLE);
                                }

                                EnrollmentConfigSelectionFieldValues[] field = multiselectionField.getValues();
                                // One PerksItem per configured value, in config order; the adapter
                                // is created only when at least one exists.
                                for (EnrollmentConfigSelectionFieldValues perksField : field) {
                                    PerksItem perksItem = new PerksItem(perksField.getCode(), perksField.getLabel());
                                    perksList.add(perksItem);
                                }

                                if (perksList.size() > 0) {
                                    listviewadapter = new PerksListViewAdapter(this, R.layout.perks_item, perksList, labels.StringTable.perksListTag());
                                    listPerks.setAdapter(listviewadapter);
                                }

                            }
                        }
                    }
                }

                /*** Custom Field Management ***/
                if (enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.firstCustomField()) || enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.secondCustomField()) || enrollConfigField.getField().equalsIgnoreCase(BasketKeys.thirdCustomField()) || enrollConfigField.getField().equalsIgnoreCase(text.AppStringKeys.fourthCustomField()) || enrollConfigField.getField().equalsIgnoreCase(StringTable.fifthCustomField()) || enrollConfigField.getField().equalsIgnoreCase(keys.StringTable.sixthCustomField())) {
                    int customQuestionID = 0;
                    try {
                        // The question number is the text after the first six characters of the
                        // field name; if it does not parse, the field is logged and skipped. The
                        // number minus one indexes the three id arrays.
                        customQuestionID = Integer.parseInt(enrollConfigField.getField().substring(6));
                    } catch (Exception e) {
                        Log.e(BasketKeys.logTag(), StringTable.customFieldParseError());
                        continue;
                    }

                    int index = customQuestionID - 1;
                    //Check for optional field & required field
                    boolean isCustomField = false;
                    // A question is built only when its name is listed as optional or required.
                    if (listOptionalFields != null && listOptionalFields.contains(text.AppStringKeys.customFieldPrefix() + customQuestionID)) {
                        isCustomField = true;
                    }
                    if (listRequiredFields != null && listRequiredFields.contains(text.AppStringKeys.customFieldPrefix() + customQuestionID)) {
                        isCustomField = true;
                    }

                    // 10 dp in pixels, rounded: density 1.5 gives (int)(15 + 0.5) = 15, density 3
                    // gives 30.
                    int paddingVar = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);

                    if (isCustomField) {

                        if (enrollConfigField instanceof EnrollmentConfigSelectionField) {
                            if (enrollConfigField.getType().equalsIgnoreCase(BasketKeys.selectionType())) {
                                EnrollmentConfigSelectionField customField = (EnrollmentConfigSelectionField) enrollConfigField;

                                String firstItemSpinnerPrefix = getResources().getString(R.string.spinner_first_item_prefix);

                                String requiredHintText = labels.StringTable.requiredSuffix();
                                // The required suffix is dropped for optional questions.
                                if (!AppUtil.getRequired(this, customField.getField())) {
                                    requiredHintText = "";
                                }

                                RelativeLayout spinnerLayout = new RelativeLayout(this);
                                LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                relLayoutParams.setMargins(0, paddingVar, 0, 0);
                                spinnerLayout.setId(CUSTOM_QUESTION_SPIN_LAY[index]);
                                spinnerLayout.setLayoutParams(relLayoutParams);

                                final Spinner customNumericSpinnerField = new Spinner(this);
                                RelativeLayout.LayoutParams customNumericSpinfieldEditParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                customNumericSpinnerField.setBackgroundResource(R.drawable.input_field_bg);
                                customNumericSpinnerField.setId(CUSTOM_QUESTION_IDS[index]);
                                customNumericSpinnerField.setBackgroundResource(R.drawable.input_field_bg);

                                String labelvalue = customField.getLabel();
                                setTextwithDots(labelvalue, 150);
                                setEllipseLabel = setTextwithDots(labelvalue, 150);
                                final CustomArrayAdapter spinner_adapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader);
                                spinner_adapter.setDropDownViewResource(R.layout.simple_spinner_item_loader);
                                // Row 0 holds the prefix, the label cut at 150 characters and the
                                // suffix; the configured values follow from row 1, which is why
                                // makeUserFields subtracts one.
                                spinner_adapter.add(firstItemSpinnerPrefix.trim() + setEllipseLabel + requiredHintText);
                                for (EnrollmentConfigSelectionFieldValues selectvalue : customField.getValues()) {
                                    spinner_adapter.add(selectvalue.getLabel());
                                }


                                customNumericSpinnerField.setAdapter(spinner_adapter);
                                customNumericSpinfieldEditParams.setMargins(leftRightSpace, 0, leftRightSpace, leftRightSpace);
                                customNumericSpinfieldEditParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                customNumericSpinnerField.setLayoutParams(customNumericSpinfieldEditParams);
                                customNumericSpinnerField.setPadding(2 * leftRightSpace, paddingVar, 2 * paddingVar, paddingVar);
                                spinnerLayout.addView(customNumericSpinnerField);


                                ImageView spinArrowImage = new ImageView(this);
                                spinnerLayout.addView(spinArrowImage);
                                RelativeLayout.LayoutParams spinderdownImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                spinderdownImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                spinderdownImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                spinderdownImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                spinArrowImage.setBackgroundResource(R.drawable.ic_dropdown);
                                spinderdownImageParams.setMargins(2 * leftRightSpace, 2 * leftRightSpace, 0, leftRightSpace);
                                spinArrowImage.setPadding(0, paddingVar, 0, 0);
                                spinArrowImage.setLayoutParams(spinderdownImageParams);

                                alertText = new TextView(this);
                                spinnerLayout.addView(alertText);
                                RelativeLayout.LayoutParams spinnerAlertlabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                                // The alert label is aligned to the bottom edge of the spinner.
                                spinnerAlertlabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, customNumericSpinnerField.getId());
                                spinnerAlertlabelParams.setMargins(paddingVar, 0, 0, 0);
                                alertText.setTextSize(10);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.new_register_primary_color));
                                alertText.setLayoutParams(spinnerAlertlabelParams);
                                alertText.setVisibility(View.GONE);
                                alertText.setEllipsize(TextUtils.TruncateAt.END);

                                // The values are kept for makeUserFields, which maps the selected
                                // row back to a code. The wrapper starts hidden.
                                customQuestionsConfig.put(CUSTOM_QUESTION_IDS[index], customField.getValues());
                                spinnerLayout.setVisibility(View.GONE);
                                customQuestionLayout.addView(spinnerLayout);

                            }
                        } else if (enrollConfigField instanceof EnrollmentConfigEntryField) {
                            // Entry questions get an EditText with the label as hint, plus a
                            // suffix when required.
                            if (enrollConfigField.getType().equalsIgnoreCase(labels.StringTable.entryType())) {

                                EnrollmentConfigEntryField customField = (EnrollmentConfigEntryField) enrollConfigField;

                                RelativeLayout customQuestionRelLayout = new RelativeLayout(this);
                                LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                relLayoutParams.setMargins(0, paddingVar, 0, 0);
                                customQuestionRelLayout.setLayoutParams(relLayoutParams);

                                editText = new EditText(this);
                                RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                editText.setId(CUSTOM_QUESTION_IDS[index]);
                                editText.setTypeface(primaryTypeface);

                                String editHintText = customField.getLabel();

                                if (AppUtil.getRequired(this, customField.getField())) {
                                    editHintText = editHintText + labels.StringTable.requiredSuffix();
                                }
                                editText.setHint(editHintText);

                                // A positive maxLength limits input to that many characters.
                                if (customField.getMaxLength() > 0) {
                                    InputFilter[] filters = new InputFilter[1];
                                    filters[0] = new InputFilter.LengthFilter(customField.getMaxLength().intValue());
                                    editText.setFilters(filters);
                                }

                                editText.setBackgroundResource(R.drawable.input_field_bg);
                                editText.setPadding(paddingVar, paddingVar, paddingVar, paddingVar);
                                editTextParams.setMargins(leftRightSpace, leftRightSpace, leftRightSpace, leftRightSpace);
                                editText.setLayoutParams(editTextParams);
                                // Starts hidden like the selection wrapper.
                                editText.setVisibility(View.GONE);

                                customQuestionRelLayout.addView(editText);

                                alertText = new TextView(this);
                                customQuestionRelLayout.addView(alertText);
                                RelativeLayout.LayoutParams editAlertLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                alertText.setId(CUSTOM_QUESTION_ALERT[index]);
                                editAlertLabelParams.setMargins(paddingVar, 0, 0, 0);
                                editAlertLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, editText.getId());
                                alertText.setTextSize(10);
                                alertText.setTextColor(ContextCompat.getColor(this, R.color.new_register_primary_color));
                                alertText.setLayoutParams(editAlertLabelParams);
                                alertText.setVisibility(View.GONE);

                                customQuestionLayout.addView(customQuestionRelLayout);

                            }
                        }

                    }
                    // Runs for any of the six custom names, even one listed in neither field list.
                    customQuestionLayout.setVisibility(View.VISIBLE);
                }
            }


            //Check if first page required & optional fields exist
            if (!TextUtils.isEmpty(firstPageFields)) {
                pageNavigation(1);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
            } else if (!TextUtils.isEmpty(secondPageFields)) {
                //Check if second page required & optional fields exist
                pageNavigation(2);
                pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
            } else if (isPlasticCard && isReverseEnrolled && !isAddCard || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && getResources().getBoolean(R.bool.is_reverse_enroll_enabled) == false && !isAddCard)) {
                pageNavigation(3);
            } else if (!isFb) {
                pageNavigation(4);

            }
        }
    }

    String setTextwithDots(String value, int maxlength) {
        if (value != null) {
            // Labels of maxlength characters or more keep the first maxlength and get the ellipsis
            // suffix, so a 150-character label with limit 150 still gets it; shorter labels and
            // null come back unchanged.
            if (value.length() >= maxlength) {
                value = value.substring(0, maxlength) + BasketKeys.ellipsisSuffix();
                return value;
            }
            return value;
        }
        return value;
    }



    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerHelper helper = null;
        // The flag passed to makeDatePickerDialog is false for the birth date dialog and true for
        // the anniversary one; the birth date case also hides the keyboard.
        Boolean isDateOfBirth = true;
        if (id == R.id.dateOfBirth) {
            isDateOfBirth = false;
            helper = this.dateOfBirthHelper;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        if (id == R.id.anniversaryDate) {
            helper = this.anniversaryDateHelper;
        }

        if (helper != null) {
            return helper.makeDatePickerDialog(this, isDateOfBirth);
        } else {
            // Unknown ids produce no dialog.
            return null;
        }
    }

    private void runQueue() {
        // Starts the next queued task only while mTask holds none; each AsyncTask instance can be
        // executed once, so queued entries must be fresh instances.
        if (mTask == null && !mQ.isEmpty()) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }

    private List<String> getWrapperFields() {
        // Names of the two date fields handed to signUpOrderFields.
        List<String> wrapperList = new ArrayList<String>();
        wrapperList.add("dateOfBirth");
        wrapperList.add("anniversaryDate");
        return wrapperList;
    }

    /*hides the next button while the soft keyboard is shown*/
    private void absorbe() {
        final View activityRootView = findViewById(R.id.signupRootLay);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Rechecks the current page's required fields on every layout pass, so the
                        // next buttons follow what the user has filled in.
                        if (pageCount == 1)
                            identifyRequiredFields(R.string.signup_required_fields_firstpage);
                        else if (pageCount == 2)
                            identifyRequiredFields(R.string.signup_required_fields_secondpage);
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        // Root height minus the visible frame height; more than 100 px is taken as
                        // the keyboard being open. A root of 1920 with a visible frame of 1100
                        // gives 820 and hides nextTextView.
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        if (heightDiff > 100) {
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            if (isFirstPage || isSecondPage) {
                                // A page with no required fields gets the active background and is
                                // clickable right away.
                                if (pageOneRequiredField.equals("") && pageCount == 1) {
                                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                                    nextTextView.setClickable(true);
                                } else if (pageTwoRequiredField.equals("") && pageCount == 2) {
                                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                                    nextTextView.setClickable(true);
                                } else if (!AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                                    // While the content fills the screen the scroll hint stands
                                    // in for the button (checkScrollable hides it on each pass).
                                    nextTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    private void identifyRequiredFields(int requiredFieldsResourceID) {
        String requiredFields = getString(requiredFieldsResourceID);
        if (!TextUtils.isEmpty(requiredFields) && requiredFields.trim().length() > 0) {
                String[] fields = requiredFields.split(",");

                for (int i = 0; i < fields.length; i++) {
                    // In birth month mode the birth date entry is checked through the birthmonth
                    // spinner.
                    if (fields[i].equals("dateOfBirth")) {
                        if (getResources().getBoolean(R.bool.is_birthmonth_enabled)) {
                            fields[i] = fields[i].replaceAll("dateOfBirth", "birthmonth");
                        }
                    }
                }

                int validCount = 0;
                for (String fieldName : fields) {
                    fieldName = fieldName.trim();
                    //Check for standard fields
                    int id = getResources().getIdentifier(fieldName, "id", getPackageName());
                    if (id != 0) {
                        View inputField = findViewById(id);
                        if (inputField != null) {
                            if (inputField instanceof EditText) {
                                EditText editInput = (EditText) inputField;
                                String fieldInput = editInput.getText().toString().trim();
                                if (!TextUtils.isEmpty(fieldInput)) {
                                    validCount++;
                                }
                            } else if (inputField instanceof Spinner) {
                                Spinner spinnerInput = (Spinner) inputField;
                                if (spinnerInput.getSelectedItemPosition() > 0) {
                                    validCount++;
                                }
                            } else if (inputField instanceof CheckBox) {
                                CheckBox checkboxinput = (CheckBox) inputField;
                                if (checkboxinput.isChecked()) {
                                    validCount++;
                                }
                            } else if (inputField instanceof RewardsListView) {
                                SparseBooleanArray sparseBooleanArray = listPerks.getCheckedItemPositions();
                                if (sparseBooleanArray.size() > 0) {
                                    validCount++;
                                }
                            }
                        }
                    } else if (fieldName.contains("custom")) {
                        // Names with no matching id that contain "custom" use their last character
                        // as the question number: "custom4" checks CUSTOM_QUESTION_IDS[3].
                        String custId = String.valueOf(fieldName.charAt(fieldName.length() - 1));
                        int cusId = Integer.parseInt(custId);
                        int index = cusId - 1;

                        if (index >= 0) {
                            View customQuesitonInputField = findViewById(CUSTOM_QUESTION_IDS[index]);
                            if (customQuesitonInputField != null) {
                                if (customQuesitonInputField instanceof EditText) {
                                    EditText customEditInput = (EditText) customQuesitonInputField;
                                    String customFieldInput = customEditInput.getText().toString();
                                    if (!TextUtils.isEmpty(customFieldInput)) {
                                        validCount++;
                                    }
                                } else if (customQuesitonInputField instanceof Spinner) {
                                    Spinner customSpinnerInput = (Spinner) customQuesitonInputField;
                                    if (customSpinnerInput.getSelectedItemPosition() > 0) {
                                        validCount++;
                                    }
                                }
                            }
                        }
                    }
                }

                // Buttons are enabled only when every listed field counted; a name that matches no
                // view never counts, which keeps them disabled.
                if (validCount == fields.length) {
                    nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                    Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                    nextTextView.setClickable(true);
                    Scrolltext.setClickable(true);
                } else {
                    nextTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    Scrolltext.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    nextTextView.setClickable(false);
                    Scrolltext.setClickable(false);
                }
        } else {
            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
            nextTextView.setClickable(true);
            Scrolltext.setClickable(true);
        }
    }

    private void loadWeb() {
        // Creates a WebView with JavaScript and DOM storage and resets redirect; callers assign
        // state first, because the handler below saves into it.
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
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Handle only the first finished page
                if (!redirect) {
                    redirect = true;
                    // 2.5 seconds after that first page the loading indicator is dismissed, the
                    // page state saved into state, and the third-party entry matching the URL
                    // marked SUCCESS with that state.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }

                            }
                            webView.saveState(state);
                            MultiThirdPartyKey key = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            if (key != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(key, MultiThirdPartApiStatus.SUCCESS, state);
                            }

                        }
                    }, 2500);
                }
            }
        });
    }
	
	private AccountFields makeAccountFields() {
		AccountFields accountFields = new AccountFields();
		List<ExternalAccount> accounts = new ArrayList<ExternalAccount>();
		ExternalAccount account = new ExternalAccount();

		accountFields.setCustomerNumber(AppUtil.getEditTextValue(this, R.id.customerNumber));

		// Checked positions map to perksList by index; each checked perk's code must parse as a
		// long or Long.parseLong throws.
		int count = listPerks.getCount();

		SparseBooleanArray booleanArray = listPerks.getCheckedItemPositions();

		List<Perk> activePerks = new ArrayList<Perk>();
		for (int i = 0; i < count; i++) {
			if (booleanArray.get(i)) {
				String label = perksList.get(i).getCode() + strings.AppStringKeys.getCodeLabelSeparator() + perksList.get(i).getLabel();
				Perk perk = new Perk();
				perk.setCode(Long.parseLong(perksList.get(i).getCode().trim().toString()));
				perk.setLabel(perksList.get(i).getLabel().trim().toString());
				activePerks.add(perk);
			}
		}
		accountFields.setPerks(activePerks);

		// Starts null; the selected text is matched case-insensitively against store names and the
		// first match supplies the code, so the placeholder row leaves it null.
		accountFields.setFavoriteStore(null);
		Spinner s = findViewById(R.id.favoriteStore);
		if (s != null) {
			TextView tv = (TextView) s.getSelectedView();
			if (tv != null) {
				String selection = tv.getText().toString();
				if (!TextUtils.isEmpty(selection)) {
					for (Store store : storeLocations) {
						String locName = store.getName();
						if (locName != null && locName.equalsIgnoreCase(selection)) {
							accountFields.setFavoriteStore(store.getCode());
							break;
						}
					}
				}
			}
		}

		// An external account is added only when an account id is stored in preferences; the list
		// is set on the fields even when empty.
		if (AppUtil.getStringToPrefs(getApplicationContext(), StringTable.getExternalAccountIdKey()) != null) {
			account.setAccessToken(AppUtil.getStringToPrefs(getApplicationContext(), FieldTable.getAccessTokenKey()));
			account.setAccountCode(AppUtil.getStringToPrefs(getApplicationContext(), StringTable.getExternalAccountIdKey()));
			account.setIntegration(getResources().getString(R.string.external_identifier));
			accounts.add(account);
		}
		accountFields.setExternalAccounts(accounts);

		return accountFields;
	}

	private UserFields makeUserFields() {
		UserFields userFields = new UserFields();
		if (chkEmailOptin.isChecked()) {
			userFields.setOptIn(true);
		} else {
			userFields.setOptIn(false);
		}

		userFields.setSalutation(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.salutation));
		userFields.setFirstName(AppUtil.getEditTextValue(this, R.id.firstName));
		userFields.setLastName(AppUtil.getEditTextValue(this, R.id.lastName));
		userFields.setEmail(AppUtil.getEditTextValue(this, R.id.email));
		userFields.setPhone(AppUtil.getPhoneValue(this, R.id.phone));
		userFields.setFax(AppUtil.getPhoneValue(this, R.id.fax));
		userFields.setMobilePhone(AppUtil.getPhoneValue(this, R.id.mobilePhone));
		

		// In birth month mode the birth date comes from the chosen month, otherwise from the date
		// picker helper.
		if (isStoringDobServer) {
			sendingDobtoserver(userFields, strMonthValue);
		} else {
			userFields.setDateOfBirth(dateOfBirthHelper.asDate());
		}
		userFields.setAnniversaryDate(((DatePickerHelper) anniversaryDateHelper).asDate());
		userFields.setCompanyName(AppUtil.getEditTextValue(this, R.id.companyName));
		userFields.setAddress1(AppUtil.getEditTextValue(this, R.id.address1));
		userFields.setAddress2(AppUtil.getEditTextValue(this, R.id.address2));
		userFields.setCity(AppUtil.getEditTextValue(this, R.id.city));
		userFields.setStateProvince(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.stateProvince));
		userFields.setPostalCode(AppUtil.getEditTextValue(this, R.id.postalCode));
		userFields.setCountry(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.country));

		// The email doubles as username when so configured or when no username was entered
		userFields.setUsername(AppUtil.getEditTextValue(this, getResources().getBoolean(R.bool.is_email_as_username_enabled) ? R.id.email : (TextUtils.isEmpty(AppUtil.getEditTextValue(this, R.id.username)) ? R.id.email : R.id.username)));

		userFields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
		userFields.setPasswordHintQuestion(AppUtil.getSpinnerEntryWithDummyFirstEntry(this, R.id.passwordHintQuestion));
		userFields.setPasswordHintAnswer(AppUtil.getEditTextValue(this, R.id.passwordHintAnswer));

		// Custom answers are sent only with a loaded enrollment config: an EditText sends its
		// text, a Spinner the code of values[row - 1], and the placeholder row sends null.
		// Question i goes in slot i + 1.
		if (enrollConfig != null) {
			String code = "";
			for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
				View customQuestion = findViewById(CUSTOM_QUESTION_IDS[i]);
				if (customQuestion != null) {
					if (customQuestion instanceof EditText) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " EditText");
						String temp = AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]);
						code = temp;
					} else if (customQuestion instanceof Spinner) {
						Log.v("Enroll.makeUserFIelds", "Iteration: " + i + " Spinner");
						String temp = AppUtil.getSpinnerEntryWithDummyFirstEntry(this, CUSTOM_QUESTION_IDS[i]);
						int pos = ((Spinner) customQuestion).getSelectedItemPosition();
						if (pos != -1 && pos != 0) {
							EnrollmentConfigSelectionFieldValues[] x = customQuestionsConfig.get(CUSTOM_QUESTION_IDS[i]);
							if (x != null) {
								EnrollmentConfigSelectionFieldValues y = x[pos - 1];
								code = y.getCode();
							} else {
								code = null;
							}
						} else {
							code = null;
						}
					}
					userFields.setCustomQuestion(code, i + 1);
				}
			}
		}

		return userFields;
	}

	private List<String> makeUniqueFieldsList() {
		// Field names from unique_fields, with the helper maps telling AppUtil which of them are
		// dates, checkboxes, spinners and phones.
		return AppUtil.uniqueFields(this, R.string.unique_fields, getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), false);
	}

	private List<String> getPhoneFields() {
		// The names equal the phone view ids used in makeUserFields.
		List<String> phoneFields = new ArrayList<String>();
		phoneFields.add("phone");
		phoneFields.add("fax");
		phoneFields.add("mobilePhone");
		return phoneFields;
	}

	private List<String> getSpinnerFields() {
		List<String> spinnerFields = new ArrayList<String>();
		spinnerFields.add(FieldTable.getSpinnerFieldKey());
		spinnerFields.add(KeyTable.getSpinnerFieldKey());
		spinnerFields.add(BasketKeys.getSpinnerFieldKey());
		spinnerFields.add(strings.AppStringKeys.getSpinnerFieldKey());
		return spinnerFields;
	}

	private Map<String, CheckBoxHelper> getCheckBoxFields() {
		Map<String, CheckBoxHelper> checkBoxFields = new HashMap<String, CheckBoxHelper>();
		checkBoxFields.put(strings.AppStringKeys.getOptInKey(), optInHelper);
		return checkBoxFields;
	}

	private Map<String, DatePickerHelper> getDateFields() {
		Map<String, DatePickerHelper> dateFields = new HashMap<String, DatePickerHelper>();
		dateFields.put(FieldTable.getDateOfBirthKey(), dateOfBirthHelper);
		dateFields.put(BasketKeys.getAnniversaryDateKey(), anniversaryDateHelper);
		return dateFields;
	}
	
	@Override
	public void onBackPressed() {
		// From the password page: back to the card page when it is in the flow, else page 2 when
		// it has fields, else page 1. With pages 1, 2 and the card page, the card circle is index
		// 2.
		if(pageCount==4){
			if((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard)||(isPlasticCard && !isAddCard)){
				pageNavigation(3);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_3));
				if(totalPageList.contains("2") && totalPageList.contains("1")){
					circlePageBackground("2");
				}else{
					circlePageBackground("1");
				}
			}
			else if(!TextUtils.isEmpty(secondPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("1");
			}
			else{
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}
		}
		else if(pageCount==3){
			// From the card page: page 2 when it has fields, with circle 1 when page 1 exists and
			// circle 0 when not; otherwise page 1.
			if(!TextUtils.isEmpty(secondPageFields) && !TextUtils.isEmpty(firstPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("1");
			}else if(!TextUtils.isEmpty(secondPageFields) && TextUtils.isEmpty(firstPageFields)){
				pageNavigation(2);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_2));
				circlePageBackground("0");
			}else{
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}
		}
		else if(pageCount==2){
			// From page 2 back to page 1 when it exists; otherwise the default back action runs.
			if(!TextUtils.isEmpty(firstPageFields)){
				pageNavigation(1);
				pageTitleTextView.setText(getResources().getString(R.string.page_title_1));
				circlePageBackground("0");
			}else{
				super.onBackPressed();
			}
		}
		else{
			// Page 1 and the unset page 0 use the default back action.
			super.onBackPressed();
		}
	}
	private void displayFieldLevelError(Map<String, List<String>> errorMap) {
		
		boolean second_page=false;
		for (Map.Entry<String, List<String>> entry : errorMap.entrySet()) {
			// Keys carry a prefix and the field name joined by getKeySeparator(); element 1 after
			// the split is the field name.
			String fieldName=entry.getKey().split(strings.AppStringKeys.getKeySeparator())[1];
			List<String> codes = entry.getValue();
			// For the primary field only the known value is kept and other messages become the
			// default; the optional field key gets the invalid-value message; any other field
			// keeps the server text. A later message for the same field replaces an earlier one.
			for (String errorMsg : codes) {
								
				if(fieldName.equalsIgnoreCase(BasketKeys.getPrimaryFieldKey())){
					 String primaryFieldValue=BasketKeys.getPrimaryFieldValue();
					 if(errorMsg.equalsIgnoreCase(primaryFieldValue)){
						 this.errorMap.put(fieldName, primaryFieldValue);
					 }else{
						 this.errorMap.put(fieldName, StringTable.getDefaultErrorMessage());
					 }
					
				}else if(fieldName.equalsIgnoreCase(StringTable.getOptionalFieldKey())){
					this.errorMap.put(fieldName, BasketKeys.getInvalidValueMessage());
				}
				else{
					 this.errorMap.put(fieldName, errorMsg);
				}
				
			}
			// Page flags come from substring checks on the joined field lists; the optional field
			// key never marks page 2.
			if (firstPageFields.contains(fieldName)) {
				isFirstPageError=true;
			}if(secondPageFields.contains(fieldName) && !fieldName.equalsIgnoreCase(StringTable.getOptionalFieldKey())){
				second_page=true;
				isSecondPageError=true;
			}
		}
		// Page 1 errors win: navigating there redraws errors through displayFirstPageFields. With
		// no error on either page they are drawn in place.
		if(isFirstPageError){
			navigatePage(KeyTable.getFirstPageNavigationKey());
		}else if(second_page){
			navigatePage(FieldTable.getSecondPageKey());
		}else{
			displayError();
		}
	}
	
	private void displayError(){
		if(errorMap.size()>0){
			for (Map.Entry<String, String> entry : errorMap.entrySet()) {
				String fieldName=entry.getKey();
				String errorMsg=entry.getValue();
				
				// For each entry the label id is the error prefix plus the field name, and the
				// field id is the field name itself.
				int id = getResources()
						.getIdentifier(
								strings.AppStringKeys.getErrorViewPrefix() + fieldName.toString(),
								StringTable.getIdResourceType(),
								getPackageName());
				int fid=getResources()
						.getIdentifier(
								fieldName,
								StringTable.getIdResourceType(),
								getPackageName());
				View tv = findViewById(id);
				// Errors on the perks list become a toast, using a string resource named field,
				// separator and message, or uniqueness_other when no such resource exists.
				if (findViewById(fid) instanceof RewardsListView) {
					int msgId = getResources().getIdentifier(
							fieldName + BasketKeys.getKeyValueSeparator() + errorMsg,
							StringTable.getStringResourceType(), getPackageName());
					msgId = (msgId == 0) ? R.string.uniqueness_other : msgId;
					AppUtil.showToast(SignUpActivity.this, getString(msgId), false);
				} else if (tv instanceof TextView) {
					// The message is looked up as a string resource name, with uniqueness_other as
					// fallback.
					int msgId = getResources().getIdentifier(errorMsg, StringTable.getStringResourceType(),
							getPackageName());
					msgId = (msgId == 0) ? R.string.uniqueness_other : msgId;
					 View currView = findViewById(fid);
					 TextView labelTextView = findViewById(id);

					if (currView != null && labelTextView != null) {

					
						currView.setBackgroundResource(R.drawable.input_field_error_bg);
						labelTextView.setVisibility(View.VISIBLE);
					
						// The field name is capitalized for display: "email" becomes "Email".
						String temp=fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1).toLowerCase();
						fieldName=temp;
						 fromApi=AppUtil.getBoolToPrefs(getApplicationContext(),BasketKeys.getFromApiPrefKey());
						 if(fromApi==true){
							 strfield=getString(msgId);
						}else{
							strfield=fieldName+KeyTable.getMessageSeparator()+getString(msgId);
						}
						String strMessage=getString(msgId).toLowerCase();
						String strField=fieldName.toLowerCase();
						// A message that already contains the field name is shown alone: for
						// "email" and "Email is invalid" the label reads just the message. The
						// anniversary field gets invalid_anniversary.
						if(strMessage.contains(strField)){
							strFinalValue=getString(msgId);
						}else if(strField.equalsIgnoreCase(FieldTable.getAnniversaryKey())){
							strFinalValue=getResources().getString(R.string.invalid_anniversary);
						}else{
							strFinalValue=strfield;
						}
						labelTextView.setText(strFinalValue);
					}

					// EditText fields also switch to the error text color and the secondary font;
					// setViewBg restores them.
					if (currView instanceof EditText) {
						((EditText) currView).setTextColor(getResources().getColor(R.color.high_contrast_color));
						((EditText) currView).setTypeface(secondaryTypeface);
					}
				}
			}
		}
		
	}
	
	private void sendingDobtoserver(UserFields userFields,String val) {
		Date newdate = null;
		// A null month sends no birth date.
		if (val != null){
		// Each exact English month name picks a fixed date string; "March" gives 1924-02-29. The
		// comparison is case-sensitive.
		if(val.equals("January")){
			datetopass="1923-12-31";
		}else if(val.equals("February")){
			datetopass="1924-01-31";
		}else if(val.equals("March")){
			datetopass="1924-02-29";
		}else if(val.equals("April")){
			datetopass="1924-03-31";
		}else if(val.equals("May")){
			datetopass="1924-04-30";
		}else if(val.equals("June")){
			datetopass="1924-05-31";
		}else if(val.equals("July")){
			datetopass="1924-06-30";
		}else if(val.equals("August")){
			datetopass="1924-07-31";
		}else if(val.equals("September")){
			datetopass="1924-08-31";
		}else if(val.equals("October")){
			datetopass="1924-09-30";
		}else if(val.equals("November")){
			datetopass="1924-10-31";
		}else if(val.equals("December")){
			datetopass="1924-11-30";
		}
		
		
		// Parsed as yyyy-MM-dd in the default time zone and sent as a java.sql.Date; a
		// ParseException is printed.
		SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
		  try {
			newdate = dateSDF.parse(datetopass);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			userFields.setDateOfBirth(new java.sql.Date(newdate.getTime()));
	}else{
		userFields.setDateOfBirth(null);
	}
		 
	}
	private void navigatePage(String navigateToPage){
		// The argument is a page number string passed to pageNavigation; the circle index is
		// chosen separately from the page keys in StringTable and BasketKeys, since circles are
		// counted from 0.
		String navigatingPageNumber=StringTable.getFirstPageKey();
		if(navigateToPage.equalsIgnoreCase(navigatingPageNumber)){
			nextTextView.setText(getString(R.string.next_button));
			pageTitleTextView.setText(getString(R.string.page_title_1));
			navigatingPageNumber=StringTable.getFirstPageValue();
		}else{
			String secondPageValue=BasketKeys.getSecondPageValue();
			if(navigateToPage.equalsIgnoreCase(secondPageValue)){
				pageTitleTextView.setText(getString(R.string.page_title_2));
			}else{
				navigatingPageNumber=StringTable.getThirdPageKey();
				if(navigateToPage.equalsIgnoreCase(navigatingPageNumber)){
					pageTitleTextView.setText(getString(R.string.page_title_3));
					navigatingPageNumber=secondPageValue;
				}else if(navigateToPage.equalsIgnoreCase(BasketKeys.getFourthPageKey())){
					pageTitleTextView.setText(getString(R.string.page_title_4));
				}else{
					navigatingPageNumber="";
				}
			}
		}
		pageNavigation(Integer.parseInt(navigateToPage));
		circlePageBackground(navigatingPageNumber);
	}
	private void setViewBg(View view) {
		int id = view.getId();
		// The view needs a resource id, since getResourceEntryName throws
		// Resources.NotFoundException for an id it cannot resolve. The entry name "email" leads to
		// the label "tv_email".
		String idName = getResources().getResourceEntryName(id);
		if (!TextUtils.isEmpty(idName)) {
			int errorLabelId = getResources().getIdentifier("tv" + "_" + idName, "id", getPackageName());
			// Views without a tv_ label are left alone.
			if (errorLabelId > 0) {
				TextView tvErrorLable = findViewById(errorLabelId);
				tvErrorLable.setVisibility(View.GONE);
				// Touching a field removes its errorMap entry, which lets indicator circles
				// respond again once no errors remain.
				errorMap.remove(idName);
				if (view instanceof EditText) {
					((EditText) view).setTextColor(getResources().getColor(R.color.text_select_color));
					((EditText) view).setTypeface(primaryTypeface);
				}
				view.setBackgroundResource(R.drawable.input_field_bg);
				// Spinners get less padding than edit texts
				int padding = 10;

				if (view instanceof Spinner) {
					padding = 3;
				}
				// 10 dp for edit fields and 3 dp for spinners: at density 3 that is 30 px and 9
				// px.
				final float scale = getResources().getDisplayMetrics().density;
				int paddingDp = (int) (padding * scale + 0.5f);
				view.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
			}
		}
	}
	// Dismiss any dialog that is still showing
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Token info is updated if the shared API exists, and the location client disconnects.
		if(AppUtil.sPxAPI != null)
			AppUtil.sPxAPI.updateTokenInfo();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		// One indicator is dismissed: the ProgressDialog if present, otherwise gifDialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		} else {
			if(gifDialog != null){
				gifDialog.dismiss();
			}
		}
	}

	/**
	 * The result is read by type in onPostExecute: a List is stored, an Exception is reported
	 * with a toast, and anything other than a List clears storeLocations.
	 */
	private class GetNearbyLocations extends
			AsyncTask<Location, Void, Object> {
		private String				mStoreGroupCode;
		List<Store>	mLocations			= null;
		private final Location mLocation;

		public GetNearbyLocations(final Location location) {
			this.mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Offline, a toast is shown and the task cancelled before any request.
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right store group code
			String[] cardStoreGroupCodeList = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			// With a single entry equal to NO_STORE_GROUP_CODE the task cancels; otherwise the
			// code at the index of the selected server URL is picked, though the request below
			// sends mLocationStoreGroupCode.
			if(cardStoreGroupCodeList.length==1) {
				if(cardStoreGroupCodeList[0].equals(NO_STORE_GROUP_CODE)) {
					cancel(true);
				}

			} else {
				if (currentServerUrl.equals(serverUrlList[0])) {
					mStoreGroupCode = cardStoreGroupCodeList[0];
				} else if (currentServerUrl.equals(serverUrlList[1])) {
					mStoreGroupCode = cardStoreGroupCodeList[1];
				} else if (currentServerUrl.equals(serverUrlList[2])) {
					mStoreGroupCode = cardStoreGroupCodeList[2];
				}
			}
		}

		@Override
		protected Object doInBackground(Location... paramVarArgs) {
			try {

				// Any exception is returned as the result so onPostExecute can report it on the
				// main thread.
				return mLocations = AppUtil.sPxAPI.nearbyLocations(SignUpActivity.this,mLocation.getLatitude(),
						mLocation.getLongitude(),maxDistance, maxLocations,mLocationStoreGroupCode);

			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result instanceof Exception) {
				AppUtil.showToast(SignUpActivity.this, result.toString(), true);
			}

			if (result != null && result instanceof List) {
				storeLocations = (List) result;
			} else {
				storeLocations = null;
			}

			// Runs after an error too, with storeLocations null, which hides the favorite store
			// row.
			setupFavoriteStoresUI();

			// Frees mTask so runQueue can start the next queued task.
			mTask = null;
			runQueue();
		}

	}

	private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
		private String				mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Offline, it cancels; onCancelled then dismisses any indicator and frees the queue.
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Shows gifDialog, or creates the shared ProgressDialog when none exists.
			if(newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else if (mProgressDialog == null) {
				mProgressDialog = AppUtil.showProgressDialog(
						SignUpActivity.this, R.string.loading_title_label,
						R.string.loading_title_label, this);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right card template code
			String[] cardTemplateCodeList = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			// The index where server_url matches the server saved under server_key picks the card
			// template code; with no match it stays null.
			if (currentServerUrl.equals(serverUrlList[0])) {
				mCardTemplateCode = cardTemplateCodeList[0];
			} else if (currentServerUrl.equals(serverUrlList[1])) {
				mCardTemplateCode = cardTemplateCodeList[1];
			} else if (currentServerUrl.equals(serverUrlList[2])) {
				mCardTemplateCode = cardTemplateCodeList[2];
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				return AppUtil.sPxAPI.getEnrollmentConfig(SignUpActivity.this,mCardTemplateCode);
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				try {
					// The dialog is dismissed only while the activity is alive; an
					// IllegalArgumentException from a detached window is printed.
					if (mProgressDialog != null && !SignUpActivity.this.isDestroyed()) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}

			// Check for error
			if (result instanceof Exception) {
				// On error the form is not set up: setupCustomQuestionsUI is not reached, so no
				// starting page is opened from here.
				AppUtil.showToast(SignUpActivity.this,
						((Exception) result).toString(), true);
				mTask = null;
				runQueue();
				return;
			}

			if (result != null && result instanceof EnrollmentConfig) {
				enrollConfig = (EnrollmentConfig) result;
			} else {
				enrollConfig = null;
			}

			// Setup UI
			setupCustomQuestionsUI();
			// After the custom questions are built and the first page opened, checkScrollable
			// starts watching layouts on that page.
			checkScrollable();

			mTask = null;
			runQueue();
		}
	}

	private class StoreInformationTask extends AsyncTask<Void, Void, Object> {
		private String				mStoreGroupCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right store group code
			String[] cardStoreGroupCodeList = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);


			// With a single entry that is not NO_STORE_GROUP_CODE, mStoreGroupCode stays null and
			// is passed that way.
			if(cardStoreGroupCodeList.length==1) {
				if(cardStoreGroupCodeList[0].equals(NO_STORE_GROUP_CODE)) {
					cancel(true);
				}

			} else {

				if (currentServerUrl.equals(serverUrlList[0])) {
					mStoreGroupCode = cardStoreGroupCodeList[0];
				} else if (currentServerUrl.equals(serverUrlList[1])) {
					mStoreGroupCode = cardStoreGroupCodeList[1];
				} else if (currentServerUrl.equals(serverUrlList[2])) {
					mStoreGroupCode = cardStoreGroupCodeList[2];
				}

			}
		}

		/**
		 * Frees the queue on cancellation, including the NO_STORE_GROUP_CODE case.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {

				return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpActivity.this, this.mStoreGroupCode);
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// Check for error
			if (result instanceof Exception) {
				// On error the spinner setup is left out and the queue moves on.
				AppUtil.showToast(SignUpActivity.this, result.toString(), true);
				mTask = null;
				runQueue();
				return;
			}

			// Parse the result
			if (result != null && result instanceof List) {
				storeLocations = (List) result;
			} else {
				storeLocations = null;
			}

			// Setup UI
			setupFavoriteStoresUI();

			mTask = null;
			runQueue();
		}

	}

	private class SignInTask extends AsyncTask<Void, Void, Object> {
		private final GuestAuthenticationFields	mFields;
		private String							mCardTemplateCode;
		/**
		 * Its own dialog, separate from the activity's mProgressDialog.
		 */
		private ProgressDialog					mProgressDialog;

		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;
			// With a card number present the username is cleared, so sign-in goes by card number
			// and registration code.
			if(!(mFields.getPrintedCardNumber()==null)) {
				if (!TextUtils.isEmpty(mFields.getPrintedCardNumber())) {
					mFields.setUsername(null);
				}
			}

			// Makes sure a shared API exists before doInBackground uses it.
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpActivity.this);
			}
		}

		public SignInTask(JalvivioAPI mJalvivioAPI,
				GuestAuthenticationFields fields) {
			mFields = fields;
			// Replaces the shared API with the one given.
			AppUtil.sPxAPI = mJalvivioAPI;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right card template code
			String[] cardTemplateCodeList = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			if (currentServerUrl.equals(serverUrlList[0])) {
				mCardTemplateCode = cardTemplateCodeList[0];
			} else if (currentServerUrl.equals(serverUrlList[1])) {
				mCardTemplateCode = cardTemplateCodeList[1];
			} else if (currentServerUrl.equals(serverUrlList[2])) {
				mCardTemplateCode = cardTemplateCodeList[2];
			}
			if(newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				mProgressDialog = AppUtil.showProgressDialog(
						SignUpActivity.this, R.string.loading_title_label,
						R.string.loading_title_label, this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();

			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			// Clears mTask; no queued work is started from here.
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// Returns null when cancelled before the call; errors are returned as the result.
				return (!isCancelled() ? AppUtil.sPxAPI.signIn(SignUpActivity.this,mCardTemplateCode, mFields,
						false) : null);
			}  catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;
			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			String response = AppUtil.sPxAPI.returnAccountStatus();
			String errormessage;
			if(!(response == null) && !response.equals("")) {
				// The account status is read from the comma separated "key":"value" pairs
				String status = response.split(",")[0].split(":")[1].toString().replace("\"","");
				// For INVALID_STATUS the message is the second pair's value, for SUCCESS the
				// third; other statuses give no message. "a":"INVALID_STATUS","b":"SUSPENDED"
				// yields SUSPENDED.
				if(status.toUpperCase().equals("INVALID_STATUS")) {
					errormessage = response.split(",")[1].split(":")[1].toString().replace("\"","");
				} else if(status.toUpperCase().equals("SUCCESS")) {
					errormessage = response.split(",")[2].split(":")[1].toString().replace("\"","");
				} else {
					errormessage = "";
				}
			} else {
				errormessage = "";
			}
			// Check for result
			if (result instanceof PxInsufficientAuthInfoException) {
				// Determine exactly which fields are needed now
				boolean isRequiredAdditionalAuthField = false;
				// Methods without "username" have their fields displayed; if any method lists
				// "username" the toast says the card is already registered, otherwise it asks for
				// more fields.
				PxInsufficientAuthInfoException e = (PxInsufficientAuthInfoException) result;
				List<AuthenticationMethod> authMethods = e
						.getAuthenticationMethods();
				if (authMethods != null) {
					for (AuthenticationMethod method : authMethods) {
						Log.i(toString(), "Required Fields: "
								+ method.getRequiredFields());
						List<String> datafield = method.getRequiredFields();
						if(datafield.contains("username")){
							isRequiredAdditionalAuthField = true;
						} else {
							AppUtil.signUpdisplayFields(SignUpActivity.this,
									method.getRequiredFields());
						}

					}
				}
				if (isRequiredAdditionalAuthField) {
					AppUtil.showToast(SignUpActivity.this,
							getString(R.string.already_registered_card),
							false);

				} else {
					AppUtil.showToast(SignUpActivity.this,
							getString(R.string.more_auth_fields_required),
							false);
				}
				mTask = null;
				return;
			} else if (result instanceof PxInvalidInputsException) {
				// Field errors from the server go through displayFieldLevelError, which moves to
				// the page holding them.
				PxInvalidInputsException e = (PxInvalidInputsException) result;
				displayFieldLevelError(e.getErrorsByField());
				mTask = null;
				return;
			} else if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivity.this,
						getResources().getString(R.string.invalid_user_input), false);
				return;
			} else if (result instanceof Exception) {
				// A known account state message is shown first; otherwise the toast depends on
				// what was typed in the username and password fields.
				if(!errormessage.equals("")) {
					if(errormessage.toUpperCase().equals("TERMINATED")) {
						AppUtil.showToast(SignUpActivity.this, "Your account has been terminated", false);
					} else if(errormessage.toUpperCase().equals("SUSPENDED")) {
						AppUtil.showToast(SignUpActivity.this, "Your account has been suspended", false);
					} else {
						AppUtil.showToast(SignUpActivity.this,
								((Exception) result).getMessage(), false);
					}
				} else {
					if ((etuserName.getText().toString().length() > 0 && etPassword
							.getText().toString().length() == 0)
							|| (etuserName.getText().toString().length() == 0 && etPassword
									.getText().toString().length() > 0)
							|| (etuserName.getText().toString().length() > 0 && etuserName
									.getText().toString().length() > 0)) {
						AppUtil.showToast(SignUpActivity.this,
								getResources().getString(R.string.invalid_user_input),
								false);
					} else {
						AppUtil.showToast(SignUpActivity.this,
							"No matching guest found", false);
					}
				}
				mTask = null;
				return;
			}
			// A terminated or suspended state is reported even when sign-in returned an account,
			// and the flow continues.
			if(!errormessage.equals("")) {
				if(errormessage.toUpperCase().equals("TERMINATED")) {
					AppUtil.showToast(SignUpActivity.this, "Your account has been terminated", false);
				} else if(errormessage.toUpperCase().equals("SUSPENDED")) {
					AppUtil.showToast(SignUpActivity.this, "Your account has been suspended", false);
				}
			}

			// Got account information
			AccountInformation	accountinformation	= (AccountInformation) result;
			// Fresh WebView and Bundle for loadWeb further down.
			webView = new WebView(getApplicationContext());
			state = new Bundle();
			Resources res = getResources();

			// When third-party preload is on, each model is marked PROGRESS with its logged URL,
			// or the non-logged one when that is empty, and a grant request starts for each
			// non-empty client id.
			if(res.getBoolean(R.bool.is_third_party_sso_enabled)) {
				if(getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
					if(!(MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty())) {
						for (MultiThirdPartySSOModel multipleSSO : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
							String mMultiThirdPartyApiUrl="";
							if (!TextUtils.isEmpty(multipleSSO.getLoggedUrl())) {
								mMultiThirdPartyApiUrl = multipleSSO.getLoggedUrl();
							} else {
								mMultiThirdPartyApiUrl = multipleSSO.getNonLoggedUrl();
							}
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multipleSSO.getClientId(), multipleSSO.getClientSecret(),
									mMultiThirdPartyApiUrl, MultiThirdPartApiStatus.PROGRESS);
							if (!multipleSSO.getClientId().isEmpty()) {
								new RequestAuthGrantProgress(multipleSSO.getClientId(), multipleSSO.getClientSecret(), mMultiThirdPartyApiUrl).execute();
							}
						}
					}
				}

			}
			if (res.getBoolean(R.bool.is_olo_configuration_enabled))
			{
				if(res.getBoolean(R.bool.is_olo_configuration_enabled)){
					mTask = null;

				}
			}
			// SSO sign-in runs with the same fields and becomes mTask.
			if (res.getBoolean(R.bool.is_sso_configured))
			{
				mTask = new SSOLoginTask(AppUtil.sPxAPI, mFields).execute();
			}

			// An account that is not yet registered continues the form: non-ISFB flows go to the
			// password page and remember the card, so tapping next again with the same number
			// skips sign-in; ISFB flows register at once.
			if (!accountinformation.isRegistered()) {
				// Registered without email address
				if (!isFb) {
					if(totalPageList.size()==3) {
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
				// A registered account clears the saved card preferences, loads the web view when
				// SSO or OLO config is on, and without OLO config opens the home or balance
				// screen.
				AppUtil.saveStringToPrefs(SignUpActivity.this, "loc_printed_card_number", null);

				AppUtil.saveStringToPrefs(SignUpActivity.this, "printed_card_number", null);
				AppUtil.saveStringToPrefs(SignUpActivity.this, "corporate_checkin", null);
				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					loadWeb();
				}
				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					loadWeb();
				}
				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
						if(!isOloEnabled && !isThemeOneEnabled) {
							startActivity(new Intent(SignUpActivity.this, Home.class));
						} else {
							String packagename = getPackageName() + ".HomeActivity";
							Intent i = new Intent(packagename);
							i.putExtra("IsNeedToClearAdapterObject", true);
							i.putExtra("clearStoreInfoCountDown", true);
							startActivity(i);
						}
					} else{
						startActivity(new Intent(SignUpActivity.this, Balance.class));
					}
				}
			}

			mTask = null;
			return;
		}

	}

	// This asynchronous task registers the guest user
	private class RegisterTask extends AsyncTask<Void, Void, Object> {
		private UserFields mUserFields;
		private AccountFields mAccountFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Offline it cancels; onCancelled dismisses the indicator and frees the queue.
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {

				// Decides between createAndRegister when not signed in and register when already
				// signed in.
				isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}

				// The fields are read from the views here on the main thread, before
				// doInBackground runs.
				mUserFields = makeUserFields();
				mAccountFields = makeAccountFields();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);

				String selectedServer = pref.getString("server_key", getString(R.string.server_selection_default));
				String[] cardtemplate = getResources().getStringArray(R.array.card_template_code);
				String[] serverName = getResources().getStringArray(R.array.server_url);

				// Same server-to-template mapping as the other tasks; no match leaves the code
				// null.
				if (selectedServer.equals(serverName[0])) {
					mCardTemplateCode = cardtemplate[0];
				} else if (selectedServer.equals(serverName[1])) {
					mCardTemplateCode = cardtemplate[1];
				} else if(selectedServer.equals(serverName[2])) {
					mCardTemplateCode = cardtemplate[2];
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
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
				// A null result means success; any exception is returned instead.
				if (!isCancelled()) {
					if (!isSignedIn) {
						AppUtil.sPxAPI.createAndRegister(SignUpActivity.this, mUserFields, mAccountFields, makeUniqueFieldsList(), mCardTemplateCode);
					} else {
						AppUtil.sPxAPI.register(SignUpActivity.this, mUserFields, mAccountFields, makeUniqueFieldsList());
					}
				}

				return null;
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			if (result == null) {

				AppUtil.sPxAPI.updateDefaultIdentity(SignUpActivity.this);
				// The SSO fields reuse the new username, with the card number in ISFB flows or the
				// password otherwise.
				GuestAuthenticationFields sso = new GuestAuthenticationFields();

				sso.setUsername(mUserFields.getUsername());
				if (isFb) {
					sso.setPrintedCardNumber(AppUtil.sPxAPI.getCardNumber());
				} else {
					sso.setPassword(mUserFields.getPassword());
				}
				
				Resources res = getResources();
				state = new Bundle();
				
				// Every model is first marked PROGRESS, then one grant request per model starts.
				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
						for (MultiThirdPartySSOModel multipleThirdPartyAPIModel : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
							String baseUrl = null;
							if (TextUtils.isEmpty(multipleThirdPartyAPIModel.getLoggedUrl())) {
								baseUrl = multipleThirdPartyAPIModel.getNonLoggedUrl();
							} else {
								baseUrl = multipleThirdPartyAPIModel.getLoggedUrl();
							}
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multipleThirdPartyAPIModel.getClientId(), multipleThirdPartyAPIModel.getClientSecret(), baseUrl, MultiThirdPartApiStatus.PROGRESS);
						}				
						// Starts one grant request per model, each using the URL it was marked with.
						for (MultiThirdPartySSOModel m : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
							new RequestAuthGrantProgress(m.getClientId(), m.getClientSecret(), TextUtils.isEmpty(m.getLoggedUrl()) ? m.getNonLoggedUrl() : m.getLoggedUrl()).execute();
						}				
						
					}
				}
				
				// With OLO config, a held mTask is cleared; otherwise queued work starts.
				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (mTask != null) {
						mTask = null;
					} else {
						runQueue();
					}
				}

				// mTask normally still refers to this RegisterTask unless the OLO branch cleared
				// it, so with SSO alone the SSO sign-in starts, while with OLO and SSO both on
				// runQueue runs instead.
				if (res.getBoolean(R.bool.is_sso_configured)) {
					if (mTask != null) {
						mTask = new SSOLoginTask(AppUtil.sPxAPI, sso).execute();
	
					} else {
						runQueue();
					}
				}

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					loadWeb();
				}

				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					loadWeb();
				}

				// Without OLO config: a new account goes to Welcome and this screen closes; an
				// already signed-in guest goes to home or balance.
				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (!isSignedIn) {

						startActivity(new Intent(SignUpActivity.this, Welcome.class));
						finish();
					} else if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {

						if (isOloEnabled || isThemeOneEnabled) {
							String packageName = SignUpActivity.this.getPackageName();
							Intent intent = new Intent(packageName + ".HomeActivity");
							intent.putExtra("IsNeedToClearAdapterObject", true);
							intent.putExtra("clearStoreInfoCountDown", true);
							startActivity(intent);
						} else {
							startActivity(new Intent(SignUpActivity.this, Home.class));
						}
					} else {

						startActivity(new Intent(SignUpActivity.this, Balance.class));
					}
				}
				return;

			} else if (result instanceof PxUniquenessException) {
				// A uniqueness error moves to the page holding the field and shows a formatted
				// toast.
				PxUniquenessException ex = (PxUniquenessException) result;
				String errField = ex.getField();
				if (!TextUtils.isEmpty(errField)) {

					String mainname = errField;

					if (firstPageFields.contains(mainname)) {
						navigatePage("1");
					} else {
						navigatePage("2");
					}

					String uniqueField = ex.getField();
					String uniquenessErrors = AppUtil.registerFormatUniquenessError(SignUpActivity.this, uniqueField);
					AppUtil.showToast(SignUpActivity.this, uniquenessErrors, false);

				}
				mTask = null;
				runQueue();
				return;

			} else if (result instanceof PxInvalidInputsException) {

				PxInvalidInputsException ex = (PxInvalidInputsException) result;

				displayFieldLevelError(ex.getErrorsByField());

				mTask = null;
				runQueue();
				return;
			}

			else if (result instanceof Exception) {
				Exception ex = (Exception) result;

				String exception = AppUtil.mapError(SignUpActivity.this, ex.getMessage());

				AppUtil.showToast(SignUpActivity.this, exception, false);
				mTask = null;
				runQueue();
			}
			mTask = null;
			runQueue();
		}

	}

	public class WebViewController extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation stays in the same WebView.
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


	/** Request Authorization Grant **/
	private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
		String getClientID;
		String getClientSecret;
		private String url;
		JSONObject response = null;

		RequestAuthGrantProgress(String client_id, String Secret, String url) {
			getClientID = client_id;
			getClientSecret = Secret;
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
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
			try {
				// A PxException is returned as the result; other exceptions are printed and the
				// response stays null.
				response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext() , getClientID , getClientSecret);
				Log.v(LogTags.tag(), "getClientID" + getClientID);
			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			} catch (PxException e) {

				return e;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Return response
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			if (result instanceof PxException) {
				PxException ex = (PxException) result;

				AppUtil.showToast(SignUpActivity.this, ex.getMessage(), false);

			}

			if (response != null) {				
				// third party implements
				if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
					PxDatabase db = new PxDatabase(getApplicationContext());
					db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
					
					// The key is looked up before the URL is rewritten below, because the lookup
					// goes by the grant request URL.
					MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);					
					
					// URL before the grant is filled in
					String requestUrl = null;
					if (url != null && response != null) {
						requestUrl = url;
						try {
							String authorizationGrant = response.getString("authorizationGrant");						
							// Every "XXX", in any letter case, is replaced by the
							// authorizationGrant value from the response; a missing value leaves
							// the URL unchanged.
							url = url.replaceAll("(?i)XXX", authorizationGrant);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					//Storing URL for each API
					if (multiThirdPartyKey != null) {
						// The stored key gets the filled-in URL.
						MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
					}
										
					webView = new WebView(getApplicationContext());
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setDomStorageEnabled(true);
					webView.setWebViewClient(new WebViewController());
					// The URL loads in a WebView that follows redirects itself, and the view is
					// stored under the client id and the original URL.
					webView.loadUrl(url);
					
					MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, requestUrl, webView);
				}
			}		
		}
	}

	private class SearchStoreByState extends AsyncTask<Void, Void, Object> {
		String mStateProvince;
		private String mStoreGroupCode;
		List<Store> stores;
		
		public SearchStoreByState(String state) {
			this.mStateProvince = state;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				Log.e("Excep","cancel2");
				cancel(true);
			} else {
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);

				String selectedServer = pref.getString("server_key", getString(R.string.server_selection_default));
				String[] groupCode = getResources().getStringArray(R.array.favorite_store_group_code);
				String[] serverName = getResources().getStringArray(R.array.server_url);

				// Same group-code rules as StoreInformationTask.
				if (groupCode.length == 1) {

					if (groupCode[0].equals(NO_STORE_GROUP_CODE)) {
						Log.e("Excep","cancel1");
						this.cancel(true);
					}
				} else {
					if (selectedServer.equals(serverName[0])) {
						mStoreGroupCode = groupCode[0];
					} else if (selectedServer.equals(serverName[1])) {
						mStoreGroupCode = groupCode[1];
					} else if(selectedServer.equals(serverName[2])) {
						mStoreGroupCode = groupCode[2];
					}
				}
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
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

			// The location cap comes from an integer resource here rather than from maxLocations.
			int MAX_LOCATIONS = getResources().getInteger(R.integer.favorite_store_max_locations);
			try {
					stores  = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), (long) MAX_LOCATIONS, mStateProvince, null);
					Log.e("Excep","try1");
				
			} catch (IOException e) {
				Log.e("Excep","ee"+e.toString());
				e.printStackTrace();
				return e;

			} catch (PxException e) {
				e.printStackTrace();
				Log.e("Excep","e"+e.toString());
				return e;

			}
			// A caught IOException or PxException is returned so onPostExecute can report it.
			return stores;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			Log.e("Excep","post1");
			// The indicator is dismissed on both paths; an error ends with a toast and frees the
			// queue.
			if (result instanceof Exception) {

				Exception ex = (Exception) result;
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.dismiss();
				}
				else{
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
				AppUtil.showToast(SignUpActivity.this, ex.toString(), true);
				mTask = null;
				runQueue();
				return;
			}
			else{
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.dismiss();
				}
				else{
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			}
			// A list replaces storeLocations; anything else empties the current list.
			if (result != null && result instanceof List< ? >) {
				storeLocations = (ArrayList<Store>) result;
			} else if (storeLocations != null) {
				storeLocations.clear();
			}
		
			List<String> listOfKeys = new ArrayList<String>();		
			String start;
			
			if (AppUtil.getRequired(SignUpActivity.this, "favoriteStore")){
				start="*";
			}
			else{
				start="";
			}
			spinner.setAdapter(null);
			
			if (storeLocations != null && storeLocations.size() > 0) {
				

				for (int i = 0; i < storeLocations.size(); i++) {

					listOfKeys.add(storeLocations.get(i).getName());

				}

			
				// Names are deduplicated through a HashSet, sorted, and given the placeholder at
				// index 0: stores named B, A and B give placeholder, A, B.
				Set<String> mySet = new HashSet<String>();
				mySet.addAll(listOfKeys);
				listFromSet = new ArrayList<String>(mySet);		
				
				Collections.sort(listFromSet);

				listFromSet.add(0, getString(R.string.favorite_store_spinner_default)+start);
							 
			} else {
				// Without stores the spinner still gets the placeholder alone.
				listFromSet = new ArrayList<String>();
				listFromSet.add(0, getString(R.string.favorite_store_spinner_default)+start);
		}
			
			listOfStrings = new ArrayList<String>(listFromSet.size());
			listOfStrings.addAll(listFromSet);

			Spinner myspinner = findViewById(R.id.favoriteStore);
			CustomArrayAdapter myPaymentAdapter = new CustomArrayAdapter(SignUpActivity.this, R.layout.simple_spinner_item_loader, listOfStrings);
			myPaymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// listFromSet always holds the placeholder here, so the adapter is set.
			if (listFromSet!=null && listFromSet.size()>0) {
				myspinner.setAdapter(myPaymentAdapter);
			}
			
			mTask = null;
			runQueue();
	}

}


    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {

        private String clientID, clientSecret, response, redirectUri, mCardTemplateCode;
        boolean isWelcomeScreen;
        /**
         * isWelcomeScreen chooses the routing once the token call ends.
         */
        public OloSSOLoginTask(String clientID, String clientSecret, boolean isWelcomeScreen) {
            this.clientID = clientID;
            this.clientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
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
            if (!AppUtil.isConnected(SignUpActivity.this)) {
                AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);
            final String selectedKey = sp.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            if (selectedKey.equals(serverUrls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (selectedKey.equals(serverUrls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (selectedKey.equals(serverUrls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // redirectUri is passed as held; the returned token string is also kept in
                // response.
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignUpActivity.this, clientID, clientSecret, redirectUri, mCardTemplateCode); 

            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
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

            if (result instanceof PxException) {
                AppUtil.showToast(SignUpActivity.this, ((PxException) result).getMessage(), false);

            } else {
                // A token updates the stored OLO token and loads the logged-in OLO URL with the
                // token in the X-Olo-ExternalToken header; webView must already exist at this
                // point.
                if (response != null) {
                AppUtil.updateOloAccessToken(SignUpActivity.this, response);

                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    String oloExternalToken = response;
                    extraHeaders.put("X-Olo-ExternalToken", oloExternalToken);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
                }

                // With isWelcomeScreen a guest who is not signed in goes to Welcome and this
                // screen closes; otherwise home or balance opens by the same rules as the other
                // routes.
                if (isWelcomeScreen) {

                    if (!SignUpActivity.this.isSignedIn) {
                        startActivity(new Intent(SignUpActivity.this, Welcome.class));
                        SignUpActivity.this.finish();
                    } else {
                        if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                            if (isOloEnabled || isThemeOneEnabled) {
                                Intent  i = new Intent(getPackageName() + ".HomeActivity");
                                i.putExtra("IsNeedToClearAdapterObject", true);
                                i.putExtra("clearStoreInfoCountDown", true);
                                startActivity(i);
                            } else {
                                Intent homeScreen = new Intent(SignUpActivity.this, Home.class);
                                startActivity(homeScreen);
                            }
                        } else {
                            Intent i = new Intent(SignUpActivity.this, Balance.class);
                            startActivity(i);
                        }
                    }
                } else {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        if (isOloEnabled || isThemeOneEnabled) {
                            Intent  i = new Intent(getPackageName() + ".HomeActivity");
                            i.putExtra("IsNeedToClearAdapterObject", true);
                            i.putExtra("clearStoreInfoCountDown", true);
                            startActivity(i);
                        } else {
                            Intent homeScreen = new Intent(SignUpActivity.this, Home.class);
                            startActivity(homeScreen);
                        }
                    } else {
                        Intent i = new Intent(SignUpActivity.this, Balance.class);
                        startActivity(i);
                    }
                }
            }
        }

    }

    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {

        private final GuestAuthenticationFields mGuestFields;
        private String mCardTemplateCode;

        /**
         * The call below uses the shared AppUtil.sPxAPI.
         */
        public SSOLoginTask(JalvivioAPI jalvivioAPI, GuestAuthenticationFields guestFields) {
            mGuestFields = guestFields;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);
            final String selectedKey = sp.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] serverUrls = getResources().getStringArray(R.array.server_url);

            if (selectedKey.equals(serverUrls[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (selectedKey.equals(serverUrls[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (selectedKey.equals(serverUrls[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            runQueue();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                // Requests the "account_read user_read" scope with the SSO client id and secret;
                // failures are logged, and the queue moves on either way.
                AppUtil.sPxAPI.signInSSO(SignUpActivity.this, mCardTemplateCode, mGuestFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (final Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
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

    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {

        String getClientID, getClientSecret;
        boolean isWelcomeScreen;
        JSONObject response = null;

        RequestAuthGrant(String clientID, String clientSecret, boolean isWelcomeScreen) {
            getClientID = clientID;
            getClientSecret = clientSecret;
            this.isWelcomeScreen = isWelcomeScreen;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignUpActivity.this)) {
                AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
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
                // Same error handling as RequestAuthGrantProgress.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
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
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SignUpActivity.this, ((PxException) result).getMessage(), false);
            }

            // On success the loading indicator is left showing; it is dismissed on an error or a
            // null response.
            if (response != null) {
                mTask = null;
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
        }
    }

}
