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

import values.BasketKeys;

/**
 * Account editing screen shown inside the drawer shell. It is its own click listener, text watcher
 * and repository callback.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

    private static double maxDistance;
    private static Long maxLocations;
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";
    private static final String TAG = StringTable.getTag();

    private EditText etFirstName, etLastName, etAddressLine1, etAddressLine2, etCompanyName, etPhoneNumber,
            etFaxNumber, etMobileNumber, etEmailAddress, etZipCode, etCity;
    public static CheckBox fingerprintCheckbox;
    private LinearLayout tablayout;
    private TextView btnSave;
    TextView cancel_btn, confirm_btn, cancel_del_btn, confirm_del_btn, oopsText, oopsdelText;
    TextView explanation_text, explanation_del_text;
    private EditText etcountry, etstate, etsalutation, etdateofbirth, etanniversaryDate, etfavoriteStore;

    LinearLayout llEditfields;
    CheckBox chkEmailOptin;

    ArrayList<Integer> dynamicID = new ArrayList<>();
    ArrayList<TextView> dyed = new ArrayList<>();
    Map<String, HashMap<TextView, EditText>> map;
    AccountInformation accInfo;
    String strFirstName;
    String strMaxDistance, strMaxLocations;
    List<PerksItem> perksList = new ArrayList<>();
    PerksListViewAdapter listviewadapter;
    TextView tabEditAccountTextView;
    TextView tvEditTitle;
    ListBottomSheet listFavStoreBottomSheet;
    BottomSheetDialog bottomSheetCountryDialog, bottomSheetStateDialog, bottomSheetFavDialog, bottomsalutationDialog, bottomsheetmonthdialog;
    ListView listPerks;
    UserInformation userInfo;

    int height;
    private int width;
    int leftRightSpace;
    int topBottomSpace;
    ApiService apiService;
    Typeface primaryTypeface, secondaryTypeface;

    Dialog gifDialog;
    boolean isgifavailable;
    InputStream isStreamPrimary, isStreamSecondary;

    PreferencesManager preferencesManager;
    SparseBooleanArray checked;

    //location
    private LocationManager locationManager;
    /**
     * The three id arrays are parallel, each with six entries. Index i in each one refers to the
     * same custom question, so they must keep the same length and order.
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
    private static final int[] CUSTOM_QUESTION_IDS =
            {
                    R.id.Custom_Question_1,
                    R.id.Custom_Question_2,
                    R.id.Custom_Question_3,
                    R.id.Custom_Question_4,
                    R.id.Custom_Question_5,
                    R.id.Custom_Question_6
            };

    private static final int[] CUSTOM_QUESTION_SPIN_LAY =
            {
                    R.id.Custom_Spin_Lay_1,
                    R.id.Custom_Spin_Lay_2,
                    R.id.Custom_Spin_Lay_3,
                    R.id.Custom_Spin_Lay_4,
                    R.id.Custom_Spin_Lay_5,
                    R.id.Custom_Spin_Lay_6
            };

    private SparseArray<EnrollmentConfigSelectionFieldValues[]> customQuestionsConfig = new SparseArray<>();

    private EnrollmentConfig enrollConfig = null;

    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    CustomRepository customRepository;

    ArrayList<HelperClass> arrbtnlist=new ArrayList<>();

    RelativeLayout firstName_lay,lastName_lay,postalCode_lay,mobilePhone_lay,dateOfBirth_lay,email_lay,favoriteStore_lay;

    private RelativeLayout changePassContentLayout,conformPassLayout,fingerPrintContentLayout,newPassLayout;
    private TextView tvNewPassword,tvConformPassword;
    private EditText newPassword,conformPassword;
    private ImageView fingerPrintImageView;
    private TextView fingerPrintTextView;


    private TextView saveTextView,btnDelete;
    private LinearLayout fingerPrintTabLayout;
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;

    ArrayList<Integer> errorMessage = new ArrayList<>();

    String stateProvince;

    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location lastLocation;
    private Integer sPhone;
    private Boolean checkSettings = false;

    private LinearLayout custQuesLayout;
    private ArrayList<Store> storeLocations = null;
    private ProgressDialog mProgressDialog;

    public boolean isGPSEnabled;
    private String mLocationStoreGroupCode;

    boolean fromApi;
    int favStorePos;
    AlertDialog saveSettingsDialog, deleteaccountDialog;

    public static final int MULTIPLE_PERMISSIONS = 10;

    int newValue;
    private EditText editText;

    TextView alertText;

    List<String> editRequiredFieldsForValidation = null;

    String curDate;
    String datetopass;
    String deviceId;
    String prevMobileNumber;
    CheckBoxHelper mOptInHelper;
    CheckBoxHelper optInHelper;

    /**
     * Starts empty and holds the resource entry name of the view last touched through
     * MyTouchListener.
     */
    String currrentViewId = "";
    boolean isPasswordApiCalled = false;
    String[] permissions= new String[]{BasketKeys.getPermissionPrimary(),
            StringTable.getPermissionSecondary()};
    boolean isValueEdited = false;

    private static final String NO_STORE_GROUP_CODE = "999";
    boolean newDesignEnabled;
    BiometricHelper biometricHelper;

    KeyguardManager keyguardManager;
    boolean isShowFingerPrintTab=false;
    FingerprintManager fingerprintManager ;
    Cipher cipherNotInvalidated;

    boolean isStoringDobServer;
    boolean isSaveFromDialogClicked = false;

    boolean isMobOptinEnabled = false,isEmailOptinEnabled = false;

    TextView tabSecurityTextView;
    CheckBox mOptIn;
    String setEllipseLabel;

    LinearLayout securityLayout;
    private TextView tv_enable_finger;
    private TextView securityContentTextView;

    String storeGroupCode = "";

    /**
     * Shared focus listener that acts only when a view gains focus. Losing focus leaves the
     * background and keyboard mode unchanged. For an EditText, the soft keyboard is also set to
     * stay visible.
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
     * Shared touch listener that records the last touched view, by resource entry name, in
     * currrentViewId before updating its background.
     */
    public class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getResourceEntryName throws Resources.NotFoundException for a view without a
            // resource id, so every view given this listener needs an id.
            currrentViewId = getResources().getResourceEntryName(v.getId());
            System.out.println("the curent view " + currrentViewId);
            setViewBg(v);
            // Returning false leaves the touch unconsumed, so the view still gets its normal focus
            // and click handling after its id is recorded.
            return false;

        }
    }

    List<String> listFromSet;
    String strFinalValue, strfield, optFieldsString;
    
    private ImageView changePassImageView;
    private LinearLayout changePasswordTabLayout;
    private TextView changePassTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesManager = new PreferencesManager(this);
        // Locking the drawer closed means it cannot be opened by swiping while this screen is
        // shown.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mQ = new WorkQueue<>();
        mLocationStoreGroupCode=AppUtil.getLocationStoreGroupCode(this);

        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        // Both resource strings must parse as numbers, or parseDouble and parseLong throw
        // NumberFormatException and onCreate fails. The results go into static fields, so every
        // instance of this activity shares them.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        customRepository = CustomRepository.getInstance(this);
        initializeActivityDefaults();
        biometricHelper = BiometricHelper.getInstance(this);
        apiService=new ApiService(getApplicationContext(),this);
        // The keyguard service is looked up only for design one without the new feature. In every
        // other case keyguardManager stays null here.
        if ((isDesignOneEnabled) && !isnewFeatureEnabled) {
            keyguardManager = getSystemService(KeyguardManager.class);
        }
        // A saved API context replaces the shared static AppUtil.sPxAPI only when the bundle
        // carries the key. Otherwise the current value is kept.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }

        // The cast truncates toward zero, so a width of 1000 gives 15 and a height of 2000 gives
        // 17, since 0.0089 × 2000 is 17.8. Both results use whatever width and height hold at this
        // point in onCreate.
        this.leftRightSpace = (int) (0.0153 * this.width);
        this.topBottomSpace = (int) (0.0089 * this.height);

        Intent intent=getIntent();
        if (intent != null) {
            String value= intent.getStringExtra(StringTable.getIntentExtraKey());
            // The popup appears only when the extra is present and equals the refresh value. A
            // missing extra is skipped by the null check.
            if (value != null && value.equals(StringConstants.getRefreshValue())) {
                // The custom modal is used when the refresh flag resource is set or design one is
                // on. Otherwise a plain AlertDialog with a single OK button is shown.
                if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled) || isDesignOneEnabled) {
                    // The popup preference is written before the dialog shows, so it is stored
                    // even if the user never presses OK.
                    preferencesManager.setStringValue(AppStringKeys.getPopupKey(), AppStringKeys.getPopupValue());
                    CustomDialogModal.DialogType dialogtype = CustomDialogModal.DialogType.ALERTTITLE;
                    DialogClickListner listener = new DialogClickListner() {
                        @Override
                        public void onClick(int positionType, Dialog dialog, String button) {
                            // Only the OK button dismisses the dialog and writes an empty string
                            // under "okpopup". Any other button leaves the dialog open.
                            if (positionType == R.id.okButton) {
                                dialog.dismiss();
                                preferencesManager.setStringValue("okpopup", "");
                            }
                        }
                    };
                    CustomDialogModal.newInstance(this, BasketKeys.getPopupTitle(),BasketKeys.getPopupMessage(),
                            BasketKeys.getPopupButton(), dialogtype, listener);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(BasketKeys.getDialogTitle());
                    builder.setMessage(BasketKeys.getDialogMessage());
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

        // The accessibility calls at the end of onCreate use fields such as tabSecurityTextView
        // and the wrapping layouts, which are not assigned in onCreate itself. This setup has to
        // stay ahead of them.
        setupUI();
        initializeSecurityView();

        checkFontStyle();

        setLableForFeilds();

        chkEmailOptin = (CheckBox)findViewById(R.id.optIn);


        // Both branches set the same focus and accessibility flags. Only the spoken label differs,
        // and it is chosen from the state the box has when the screen is created.
        if (chkEmailOptin.isChecked()) {
            chkEmailOptin.setFocusable(true);
            chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, AppStringKeys.getEmailOptinLabel(), "", false);
        } else if (!chkEmailOptin.isChecked()) {
            chkEmailOptin.setFocusable(true);
            chkEmailOptin.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            chkEmailOptin.setImportantForAccessibility(CheckBox.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(chkEmailOptin, BasketKeys.getEmailOptinLabelAlt(), "", false);
        }
        // A CompoundButton toggles before its click listener runs, so isChecked here already
        // reflects the new state.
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

        // This listener also fires when the state is set in code, not only on a tap, so the spoken
        // label follows both cases. The click listener above sets the same labels on taps.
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





        AppUtil.setADALabelWithRoleAndHeading(homeButton, BasketKeys.getHomeNavigationPrefix() + getResources().getString(R.string.home_screen_navigation_ada), "", false);

        AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, AppStringKeys.getEditAccountTabLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, StringConstants.getSecurityTabLabel(), "", false);


        // The edit fields and their wrapping layouts get opposite accessibility settings. A field
        // added to one list needs its partner added to the other.
        AppUtil.setNoAccessbility(etFirstName,etLastName,etZipCode,etdateofbirth,etfavoriteStore,newPassword,conformPassword);
        AppUtil.setAccessbility(firstName_lay,lastName_lay,postalCode_lay,mobilePhone_lay,dateOfBirth_lay,email_lay,favoriteStore_lay,newPassLayout,conformPassLayout);



    }


}
