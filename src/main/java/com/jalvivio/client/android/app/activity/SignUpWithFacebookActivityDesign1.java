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

import keys.AppStringKeys;

import app.constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

    private int width;
    private int height;
    private int topBottomSpace;
    private int leftRightSpace;
    private final static String NO_STORE_GROUP_CODE = "999";
    private static Long maxLocations;
    private static double maxDistance;
    private String strMaxLocations;
    private String strMaxDistance;
    private String mLocationStoreGroupCode;
    public boolean isGPSEnabled = false;

    private Map<String, String> errorMap = new HashMap();
    private TextView alertText;
    private TextView tvSignUp;
    private TextView skip;
    private Bundle state;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    boolean redirect = false;
    private TextView anniversaryDate;
    private EnrollmentConfig enrollConfig = null;
    private TextView pageTitleTextView;
    private TextView desc_0;
    private TextView desc_1;
    private TextView desc_2;
    private TextView desc_3;
    private TextView plasticNextTextView;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog bottomSheetCustomDialog;
    private BottomSheetDialog bottomsheetmonthdialog;
    private SparseBooleanArray checked;

    /**
     * These three arrays run in parallel: index i of each belongs to the same custom question,
     * from 0 to 5. Keep their length and order in step when adding or removing a question.
     */
    public static final int[] CUSTOM_QUESTION_IDS = new int[]{R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6};
    private static final int[] CUSTOM_QUESTION_ALERT = new int[]{R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2, R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4, R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6};
    private static final int[] CUSTOM_QUESTION_SPIN_LAY = new int[]{R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2, R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4, R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6};
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    private ArrayList<Store> storeLocations = null;
    private CheckBox mobileOptn;
    private CheckBox emailOptn;
    private CheckBox legal;
    private LinearLayout plastic_card_layout;
    boolean newDesignEnabled;
    private boolean isFb = false;
    private AsyncTask<?, ?, ?> mTask;
    private ProgressDialog mProgressDialog;

    private String sExPlasticCard = "";


    /**
     * CheckBoxHelper for optIn.
     */
    private CheckBoxHelper optInHelper;
    private CheckBoxHelper mobileOptInHelper;
    private TextView mOptinDesc;
    private TextView mOptinDesc2;
    RelativeLayout mobile_OptIn_lay;


    private MyFocusListener myFocusListener = new MyFocusListener();
    private MyTouchListener myTouchListener = new MyTouchListener();
    private List<PerksItem> perksList = new ArrayList<>();
    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    private ListView listPerks;

    private ArrayList<HelperClass> btnlist = new ArrayList<>();
    private String displayPageFields = "";
    private String displayRequiredFields;
    private String displayOptionalFields;
    private String pageOneRequiredField;
    private String pageOneOptionalField;
    private String pageTwoRequiredField;
    private String pageTwoOptionalField;
    boolean isDisplayPageError = false;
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
    private TextView tv_stateProvince, tv_mobilePhone, tv_phone, tv_fax,
            tv_customerNumber, tv_salutation, tv_lastName, tv_firstName,
            tv_passwordHintQuestion, tv_passwordHintAnswer, tv_email, tv_username, tv_registrationCode, tv_dateOfBirth;
    private TextView tv_privacypolicy;
    private TextView cusQuesText;
    private EditText editText;
    private EditText etLastName;
    private EditText etFirstName;
    private EditText etMobileNumber;
    private EditText etAddressLine2;
    private EditText etAddressLine1;
    private EditText ed_registrationCode;
    private EditText etFaxNumber;
    private EditText etCompanyName;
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

    private String strPrimaryFont;
    private String strSecondaryFont;
    private String setEllipseLabel;

    private String strfield;
    private String externalIdentifier;
    Dialog gifDialog;
    boolean isgifavailable;
    private CustomRepository customRepository;
    private Integer sPhone;

    public LinearLayout titleParentLay;
    public LinearLayout topLayout;

    String[] permissions = new String[] {
            AppStringKeys.permissionName(),
            AppStringKeys.secondPermissionName()
    };

    boolean isSort;
    private boolean existDOBDialog = false;
    private boolean existAnniversaryDialog = false;
    private boolean fromApi = false;
    boolean isStoringDobServer;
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
     * Used as a touch listener that updates the touched view's background without handling the
     * touch itself.
     */
    public class MyTouchListener implements View.OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so focus changes, clicks and text
            // selection still happen after the background update.
            setViewBg(v);
            return false;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String logTag = StringTable.logTag();
        Log.e(logTag, logTag);
        customRepository = CustomRepository.getInstance(this);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        // The display size is read before the layout is built. width and height stay 0 until this
        // call.
        calculateScreenSize();
        bottomSheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(AppStringKeys.serviceName());

        // The layout is inflated without a parent, so its root layout params are not resolved
        // against frameLayout here. Adding it at index 0 places it beneath any children the frame
        // already holds.
        View contentView = inflater.inflate(R.layout.signup_with_facebook_activity_design1, null, false);
        frameLayout.addView(contentView, 0);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        btn_drawerIcon.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        mytext1.setVisibility(View.VISIBLE);
        mytext1.setText(getResources().getString(R.string.sign_up_heading));

        // The UI is set up before the text watcher is added. identifyRequiredFields then runs once
        // directly, because the watcher only reacts to later edits and the initial form state
        // would otherwise never be evaluated.
        initializeUi();
        setTextWatcher();
        // The drawer is locked closed so it cannot be swiped open on this screen, which matches
        // the hidden drawer icon.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        identifyRequiredFields();


    }

    /**
     * Stores the default display's width and height in pixels.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(StringTable.serviceName());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    @Override
    public void onBackPressed() {
        // The stored "user_ID" is cleared only after the default back handling has run, and only
        // when it holds a value, so an entry that is already empty is not written again.
        super.onBackPressed();
        if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(this, "user_ID"))) {
            AppUtil.saveStringToPrefs(this, "user_ID", "");
        }
    }

    /**
     * Used as a focus listener that updates a field's background when it gains focus and keeps the
     * keyboard visible for text input.
     */
    public class MyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does nothing here. Only the view that gains focus gets its background
            // updated.
            if (hasFocus) {
                // Only text fields force the soft keyboard open. Other focusable views just get
                // the background update.
                if (v instanceof EditText) {
                    SignUpWithFacebookActivityDesign1.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                setViewBg(v);
            }

        }

    }

    String datetopass, curDate, strFinalValue;
}
