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

@SuppressWarnings("deprecation")
public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

	private final static String NO_STORE_GROUP_CODE = "999";

	/**
	 * Default location update interval in milliseconds.
	 */
	private static final int DEFAULT_INTERVAL_TIME = 10000;
	/**
	 * Interval in milliseconds between location update requests.
	 */
	private static final int INTERVAL_TIME = 1000;

	private WorkQueue<AsyncTask<?, ?, ?>> mQ;
	public final static int[] CUSTOM_QUESTION_IDS = { R.id.Custom_Question_1,
			R.id.Custom_Question_2, R.id.Custom_Question_3,
			R.id.Custom_Question_4, R.id.Custom_Question_5,
			R.id.Custom_Question_6 };

	private RelativeLayout passwordParentLay, existingCardParentLay;
	private LinearLayout fieldParentLay, pageCountParentLay, parentLay;
	private TextView plasticNextTextView, registerTextView, nextTextView,
			skip, pageTitleTextView;

	private EditText etcompanyName, etfirstName, etlastName, etaddress1,
			etaddress2, etcity, etpostalCode, etphone, etfax, etmobilePhone,
			etanniversaryDate, etdateofBirth, etPassword, etConformPassword,
			etemail, etuserName, etcustomerNumber, etpwdHintAns,
			printedCardNumber, registercodes;

	EditText editText;

	private String pageOneOptionalField;
	private String pageOneRequiredField;
	private String pageTwoOptionalField;
	private String pageTwoRequiredField;

	private Typeface primaryTypeface;
	private Typeface secondaryTypeface;

	private int height, width;

	private DatePickerHelper dateOfBirthHelper, anniversaryDateHelper;
	public LinearLayout titleParentLay;

	List<String> listFromSet;

	/**
	 * Entries line up by position with CUSTOM_QUESTION_IDS. Keep these arrays the same length and
	 * order as that array.
	 */
	private static final int[] CUSTOM_QUESTION_ALERT = {
			R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2,
			R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4,
			R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6 };
	/**
	 * Entries line up by position with CUSTOM_QUESTION_IDS and CUSTOM_QUESTION_ALERT, six entries
	 * each.
	 */
	private static final int[] CUSTOM_QUESTION_SPIN_LAY = {
			R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2,
			R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4,
			R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6 };

	private RelativeLayout rlCardNumber, rlRegisterCode;

	boolean isStoringDobServer;
	private TextView txtExistingCard;
	TextView alertText;
	private String strPrimaryFont, strSecondaryFont;
	private Typeface headerTypeFace;
	private String headerFont;

	ImageView img_country, img_stateProvince, img_favoriteStore,
			imgSalute, img_passwordHintQuestion, imgDob;

	private AsyncTask<?, ?, ?> mTask;
	private ProgressDialog mProgressDialog;
	private List<Store> storeLocations = null;
	private EnrollmentConfig enrollConfig = null;
	boolean newDesignEnabled;
	private List<PerksItem> perksList = new ArrayList<PerksItem>();
	private SparseBooleanArray checked;
	private PerksListViewAdapter listviewadapter;
	private ListView listPerks;
	TextView txtPerksLabel;

	private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();

	private int pageCount = 0;
	private String externalIdentifier;
	private boolean isPlasticCard = false, isReverseEnrolled = false;
	private boolean isFb = false;
	boolean redirect = false;
	private CheckBoxHelper optInHelper;
	boolean isFirstPage, isSecondPage;
	String[] title = new String[4];
	List<String> totalPageList = new ArrayList<String>();
	private int tagPos = -1;

	private Integer sPhone;
	private CheckBox chkEmailOptin;
	private boolean isFacebookSignInEnabled = false;
	ScrollView scrollViews;
	boolean existDOBDialog = false;
	private boolean existAnniversaryDialog = false;

	private String sExPlasticCard = "";
	Map<String, String> errorMap = new HashMap<String, String>();
	boolean isFirstPageError = false;
	boolean isSecondPageError = false;
	ArrayList<String> listOfStrings;

	TextView Scrolltext, titleCountText;
	Spinner salutation;
	TextView tv_firstName, tv_lastName, tv_address1,
			tv_address2, tv_phone, tv_city, tv_postalCode, tv_email,
			tv_customerNumber, tv_mobilePhone, tv_anniversaryDate,
			tv_dateOfBirth, tv_companyName, tv_fax;

	TextView tv_salutation, tv_username, tv_country,
			tv_password, tv_stateProvince, tv_registrationCode,
			tv_conformPassword, tv_passwordHintQuestion,
			tv_passwordHintAnswer, tv_favoriteStore,
			tv_printedCardNumber;

	TextView tv_privacypolicy, tv_privacypolicy_new;
	TextView privacy_button_card_number, privacy_button_password_screen;
	Spinner countrySpinner, stateSpinner, passwordHintQuestion, monthspinner,
			favoriteStore;
	String strMonthValue;
	String firstPageFields;
	String strFinalValue;
	private String strfield;
	Bundle state;
	WebView webView;

	private String mLocationStoreGroupCode;
	private Location lastLocation;
	private LocationManager locationManager;
	private LocationRequest locationRequest;
	private GoogleApiClient mGoogleApiClient;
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

	Dialog gifDialog;

	boolean isgifavailable;

	/**
	 * Static, so the value outlives this activity and is shared by every instance.
	 */
	public static boolean isRegisterd = false;

	InputStream isStreamSecondary, isStreamPrimary;
	InputStream headerStreamSecondary;
	String setEllipseLabel;
	boolean isThemeOneEnabled;
	int leftRightSpace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		gifDialog = AppUtil.showValidSelectionDialog(this);
		mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);

		//Initialize location parameters with string values from configuration file
		strMaxDistance=getResources().getString(R.string.favoritestore_maxdistacne);
		strMaxLocations=getResources().getString(R.string.favoritestore_maxlocations);
		//Parsing to respective data types
		maxDistance = Double.parseDouble(strMaxDistance);
		maxLocations = Long.parseLong(strMaxLocations);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView1 = inflater.inflate(R.layout.signup_activity, null,
				false);

		// Index 0 places the sign-up layout first among the frame's children, so any existing
		// children are drawn over it.
		frameLayout.addView(footerView1, 0);
		btn_drawerIcon.setVisibility(View.GONE);

		isSignInRefreshEnabled = getResources().getBoolean(
				R.bool.is_Signin_refresh_enabled);

		pageOneRequiredField = getResources().getString(
				R.string.signup_required_fields_firstpage);
		pageOneOptionalField = getResources().getString(
				R.string.signup_optional_fields_firstpage);

		// This is plain string concatenation of the two resource values. For example, "a,b" and
		// "c" give "a,bc", so any separator between them must come from the resources themselves.
		firstPageFields = pageOneRequiredField + pageOneOptionalField;

		pageTwoRequiredField = getResources().getString(
				R.string.signup_required_fields_secondpage);
		pageTwoOptionalField = getResources().getString(
				R.string.signup_optional_fields_secondpage);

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

		// The flags keep their false defaults when the activity is started without extras.
		if (getIntent().getExtras() != null) {
			isFb = getIntent().getBooleanExtra("ISFB", false);
			isAddCard = getIntent().getBooleanExtra("Add card", false);
		}

		privacy_policy_button.setVisibility(View.GONE);
		// Clears any text transformation, such as all-caps, so the label shows as written.
		privacy_policy_button.setTransformationMethod(null);

		((Toolbar) v.getParent()).setContentInsetsAbsolute(0, 0);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.new_register_primary_color)));
		custom_titlebar.setBackgroundColor(ContextCompat.getColor(this,
				R.color.new_register_primary_color));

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
		// The keyboard stays hidden when the page first opens. MyFocusListener switches it to
		// visible once an EditText gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		isThemeOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		
        initializeActivityDefaults();
        initializeUi();
		absorbe();

		// The store list starts empty on every create, after the UI has been set up.
		storeLocations = new ArrayList<Store>();
	}

	/**
	 * Updates the background of a view when it gains focus, and shows the
	 * keyboard for edit fields.
	 */
	public class MyFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean isFocused) {
			// Only gaining focus updates the background; losing focus leaves it as it is.
			if (isFocused) {
				if (view instanceof EditText) {
					// It is to show keyboard on page load
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}
				setViewBg(view);
			}
		}

	}

	/**
	 * Updates the background of a view when it is touched.
	 */

	public class MyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent arg1) {
			setViewBg(view);
			// Returning false leaves the event unconsumed, so the view's own focus and click
			// handling still runs after the background update.
			return false;
		}
	}

	MyFocusListener myFocusListener = new MyFocusListener();
	MyTouchListener myTouchListener = new MyTouchListener();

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
			// The Register button is enabled only when both trimmed password fields are non-empty
			// and pass this comparison; otherwise it is disabled and shown with the low-contrast
			// background.
			String pwd = etPassword.getText().toString().trim();
			String confPwd = etConformPassword.getText().toString().trim();

			String cardnumber = printedCardNumber.getText().toString().trim();

			if (pwd.equals("") || confPwd.equals("")) {
				registerTextView.setEnabled(false);
				registerTextView
						.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
			} else {
				if (pwd.equalsIgnoreCase(confPwd)) {
					registerTextView.setEnabled(true);
					registerTextView
							.setBackgroundResource(R.drawable.button_primary_color_bg);
				} else {
					registerTextView.setEnabled(false);
					registerTextView
							.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
				}
			}

			// A non-empty card number always enables Next. Skip is hidden when reverse enrollment
			// is off; otherwise it stays visible but disabled.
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
					// With an empty card number and reverse enrollment off, both Skip and Next are
					// unavailable, so the user cannot move on from this field.
					if (!isReverseEnrolled) {
						skip.setVisibility(View.GONE);
						plasticNextTextView.setEnabled(false);
						plasticNextTextView
								.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
					} else {
						// A Facebook sign-up keeps Next enabled even without a card number, and
						// Skip is shown but disabled. Any other reverse-enrolled sign-up must use
						// Skip, because Next is disabled.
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

	String[] permissions = { android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.ACCESS_FINE_LOCATION };

	public boolean isGPSEnabled = false;
	private boolean isAddCard = false;

	String secondPageFields = "";
	private boolean fromApi = false;

	String datetopass;
	private boolean isSignInRefreshEnabled = false;

}
