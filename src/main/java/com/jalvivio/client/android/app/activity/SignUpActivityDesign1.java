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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.StringTable;

import vm.BasketKeys;

public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {
    private static final String NO_STORE_GROUP_CODE = "999";
    private static double maxDistance;
    private static Long maxLocations;
    public static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1,
            R.id.Custom_Question_2, R.id.Custom_Question_3,
            R.id.Custom_Question_4, R.id.Custom_Question_5,
            R.id.Custom_Question_6};
    private static final int[] CUSTOM_QUESTION_ALERT = {
            R.id.Custom_Question_Alert_1, R.id.Custom_Question_Alert_2,
            R.id.Custom_Question_Alert_3, R.id.Custom_Question_Alert_4,
            R.id.Custom_Question_Alert_5, R.id.Custom_Question_Alert_6};
    private static final int[] CUSTOM_QUESTION_SPIN_LAY = {
            R.id.Custom_Spin_Lay_1, R.id.Custom_Spin_Lay_2,
            R.id.Custom_Spin_Lay_3, R.id.Custom_Spin_Lay_4,
            R.id.Custom_Spin_Lay_5, R.id.Custom_Spin_Lay_6};
    public static boolean isRegisterd = false;
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;
    private ArrayList<Store> storeLocations = null;
    private ProgressDialog mProgressDialog;
    private EnrollmentConfig enrollConfig = null;
    private List<PerksItem> perksList = new ArrayList<PerksItem>();
    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<EnrollmentConfigSelectionFieldValues[]>();
    private LinearLayout fieldParentLay;
    private int pageCount = 0;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;
    private boolean fromApi = false;
    private boolean isAddCard = false;
    private int tagPos = -1;
    private String sExPlasticCard = "";

    private LinearLayout nextLay;
    private RelativeLayout passwordParentLay;
    private LinearLayout plasticCardLayout;
    private LinearLayout pageCountParentLay;
    private RelativeLayout existingCardParentLay;

    private EditText etuserName, etfirstName, etlastName, etphone,
            etfax, etmobilePhone, etemail, etcompanyName, etaddress1, etaddress2,
            etcity, etpostalCode, etcustomerNumber, etpwdHintAns;
    private EditText etPassword, etConformPassword;
    private EditText printedCardNumber;
    private EditText registercodes;
    EditText editText;
    private TextView nextTextView, registerTextView, skip, pageTitleTextView;
    private List<Integer> errorFieldIdList;
    private List<String> errorFieldNameList;
    private List<Integer> firstPageFieldIdsList;
    private List<Integer> secondPageFieldIdsList;
    private List<String> firstPageFieldNameList;
    private List<String> secondPageFieldNameList;
    private String pageOneRequiredField, pageOneOptionalField, pageTwoRequiredField, pageTwoOptionalField;
    String firstPageFields;
    private CheckBoxHelper optInHelper;
    private CheckBox chkEmailOptin;
    private TextView country, dateofbirth, stateText, txtExistingCard;
    TextView salutation, passwordHintQuestion, favoriteStore, txtPerksLabel;
    String setEllipseLabel;
    private DatePickerHelper dateOfBirthHelper;

    private TextView anniversaryDate,plasticNextTextView;
    private int width, height;
    private DatePickerHelper anniversaryDateHelper;
    private ListView listPerks;
    private Typeface primaryTypeface, secondaryTypeface,headerTypeFace;
    private String strPrimaryFont;
    private String mLocationStoreGroupCode;
    private String strfield;
    private Integer sPhone;
    String[] permissions = new String[]{
            BasketKeys.primaryPermission(), StringTable.secondaryPermission()};
    public boolean isGPSEnabled = false;
    String secondPageFields = "";
    boolean existDOBDialog = false, redirect = false;
    private boolean existAnniversaryDialog = false;
    List<String> totalPageList = new ArrayList<>();

    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomSheetCountryDialog;
    BottomSheetDialog bottomSheetFavDialog;
    BottomSheetDialog bottomSheetPwdHintQuesDialog;
    BottomSheetDialog bottomSheetSalutateDialog;
    BottomSheetDialog bottomSheetStateDialog;
    BottomSheetDialog bottomsheetmonthdialog;
    Bundle state;
    ScrollView scrollViews;
    WebView webView;
    Dialog gifDialog;
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream headerStreamSecondary;
    boolean isgifavailable;
    boolean newDesignEnabled;
    boolean isStoringDobServer;
    boolean isFirstPage;
    boolean isSecondPage;
    boolean isSort;
    boolean isFirstPageError = false;
    boolean isSecondPageError = false;
    int day;
    int month;
    int year;
    String datetopass;
    String strFinalValue;
    String strMaxDistance;
    String strMaxLocations;
    String titleText;
    int leftRightSpace;
    int topBottomSpace;
    int topCustomBottomSpace;
    List<String> listFromSet;
    private SparseBooleanArray checked;
    FusedLocationProviderClient mFusedLocationClient;
    private GoogleApiClient mGoogleApiClient;
    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    TextView Scrolltext;
    TextView alertText;
    TextView titleCountText;
    TextView privacy_button_card_number;
    TextView privacy_button_password_screen;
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
            String password = etPassword.getText().toString().trim();
            String conformPassword = etConformPassword.getText().toString()
                    .trim();
            String cardNumber = printedCardNumber.getText().toString().trim();
            if (!password.equals("") && !conformPassword.equals("")) {
                if (password.equalsIgnoreCase(conformPassword)) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomSheetDialog = new BottomSheetDialog(this);
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        strMaxDistance = this.getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = this.getResources().getString(R.string.favoritestore_maxlocations);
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
        isPlasticCard = getResources().getBoolean(R.bool.is_plastic_card_enabled);
        isReverseEnrolled = getResources().getBoolean(R.bool.is_reverse_enroll_enabled);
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
        if (AppUtil.getStringToPrefs(this, "from").equals("fromLogin")) {
            titleText = this.getResources().getString(R.string.signup_with_email_title_design1);
            titleTextView.setText(titleText);
        } else if (AppUtil.getStringToPrefs(this, "from").equals("fromFinger")) {
            titleText = this.getResources().getString(R.string.signup_with_finger_title_design1);
            titleTextView.setText(titleText);
        }

        mQ = new WorkQueue<>();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }

        if (AppUtil.sPxAPI == null)
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initializeActivityDefaults();

        initializeUi();
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringTable.inputMethodService());
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public class MyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(final View view, boolean hasFocus) {
            if (view instanceof EditText) {
                SignUpActivityDesign1.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            setViewBg(view);

            view.post(new Runnable() {
                @Override
                public void run() {
                    updateNextButtonUI(view.getId());
                }
            });

        }
    }

    public class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            setViewBg(view);
            return false;
        }

    }

}
