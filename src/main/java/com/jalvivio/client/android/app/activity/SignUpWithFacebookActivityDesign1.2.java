package com.jalvivio.client.android.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.TextViewUtils;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import appkeys.AppStringKeys;

import keys.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import basket.BasketKeys;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {
    private static double maxDistance;
    private static Long maxLocations;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private String mLocationStoreGroupCode;
    boolean isStoringDobServer;
    private String strMaxDistance;
    private String strMaxLocations;
    private boolean isFb = false;
    private String sExPlasticCard = "";
    private MyFocusListener myFocusListener = new MyFocusListener();
    private MyTouchListener myTouchListener = new MyTouchListener();
    private int width, height, leftRightSpace, topBottomSpace;
    private ScrollView scrollViews;
    private LinearLayout plastic_card_layout;
    public LinearLayout titleParentLay;
    private TextView skip, pageTitleTextView, txtExistingCard;
    public LinearLayout topLayout;
    private TextView tv_salutation, tv_firstName, tv_lastName, tv_email, tv_phone, tv_fax, tv_mobilePhone,
            tv_dateOfBirth, tv_anniversaryDate, tv_companyName, tv_address1, tv_address2, tv_city, tv_stateProvince,
            tv_postalCode, tv_country, tv_username, tv_passwordHintQuestion, tv_passwordHintAnswer, tv_customerNumber,
            tv_favoriteStore, tv_printedCardNumber, tv_registrationCode, tv_privacypolicy;
    private TextView salutation, dateofbirth, anniversaryDate, passwordHintQuestion, stateText, country, favoriteStore;

    private String pageOneRequiredField;
    private String pageTwoRequiredField;
    private String pageOneOptionalField;
    private String pageTwoOptionalField;
    private String displayRequiredFields;
    private String displayOptionalFields;
    private String displayPageFields = "";
    public LinearLayout parentLay;
    private EditText etFirstName, etLastName, etPhoneNumber, etFaxNumber, etMobileNumber, etEmailAddress;
    private CheckBox emailOptn, mobileOptn;
    RelativeLayout mobile_OptIn_lay;
    private EditText ed_userName, ed_cardNumber, ed_registrationCode;
    private EditText etAddressLine1, etAddressLine2, etCity, etZipCode, etpwdHintAns, etcustomerNumber, etCompanyName;
    private TextView tvSignUp;
    private boolean existDOBDialog = false;
    private boolean existAnniversaryDialog = false;

    private BottomSheetDialog bottomSheetCountryDialog, bottomSheetStateDialog, bottomSheetSalutateDialog,
            bottomSheetPwdHintQuesDialog, bottomsheetmonthdialog, bottomSheetDialog;
    private GoogleApiClient mGoogleApiClient;
    private boolean isLegalLanguageChecked = false;
    private String externalIdentifier;
    private CustomRepository customRepository;
    private ListView listPerks;
    private CheckBoxHelper optInHelper, mobileOptInHelper;
    private SparseBooleanArray checked;
    List<String> listFromSet;
    private CheckBox legal;
    private TextView desc_0, desc_1, desc_2, desc_3, mOptinDesc, mOptinDesc2;
    private Integer sPhone;


    /**
     * Builds the Facebook sign-up form: it reads the feature flags and field lists from resources,
     * sizes every field from the screen-based spacing, pre-fills values saved in preferences,
     * wires the pickers, opt-ins and legal checkbox, and then starts the enrollment-config request
     * and location lookup. customRepository must already exist before this runs, because it is
     * called without a null check further down.
     */
    private void initializeUi( ) {
        pageOneRequiredField = getResources().getString(R.string.signup_required_fields_fb);
        pageTwoRequiredField = getResources().getString(R.string.signup_required_fields_fb2);
        pageOneOptionalField = getResources().getString(R.string.signup_optional_fields_firstpage);
        pageTwoOptionalField = getResources().getString(R.string.signup_optional_fields_secondpage);
        // The page lists are joined with the same separator so the contains() checks below can
        // search every configured field in one string. contains() matches substrings, so a key
        // that is part of a longer key also matches.
        displayRequiredFields = pageOneRequiredField + BasketKeys.fieldSeparator() + pageTwoRequiredField;
        displayOptionalFields = pageOneOptionalField + BasketKeys.fieldSeparator() + pageTwoOptionalField;
        displayPageFields = displayRequiredFields + BasketKeys.fieldSeparator() + displayOptionalFields;
        isPlasticCard = getResources().getBoolean(R.bool.is_plastic_card_enabled);
        isReverseEnrolled = getResources().getBoolean(R.bool.is_reverse_enroll_enabled);
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(SignUpWithFacebookActivityDesign1.this);
        isStoringDobServer = getResources().getBoolean(R.bool.is_birthmonth_enabled);
        strMaxDistance = getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = getResources().getString(R.string.favoritestore_maxlocations);
        // parseDouble and parseLong throw NumberFormatException if these resources are empty or
        // not numeric, which aborts the whole setup.
        maxDistance = Double.parseDouble(strMaxDistance);
        maxLocations = Long.parseLong(strMaxLocations);
        // The API object is shared through AppUtil and built only once; later screens reuse it
        // instead of making a new one.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpWithFacebookActivityDesign1.this);
        }
        if (getIntent().getExtras() != null) {
            // signup opened from the facebook login
            isFb = getIntent().getBooleanExtra(StringTable.facebookExtraKey(),false);
        }

        // Keeps the keyboard closed when the screen first opens, even though the first field is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // All margins, paddings and heights below are multiples of these two values. For example,
        // width 1080 gives (int)(16.524) = 16 and height 1920 gives (int)(17.088) = 17, so a field
        // height of 8 * topBottomSpace is 136 px. width and height must already hold the screen
        // size here; if they are zero, every spacing value is 0 and fields collapse to zero
        // height.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);

        scrollViews = findViewById(R.id.scroll);

        titleParentLay = findViewById(R.id.titleParentLay);
        plastic_card_layout = findViewById(R.id.plastic_card_layout);
        skip = findViewById(R.id.skip);
        pageTitleTextView = findViewById(R.id.pageTitleTextView);
        txtExistingCard = findViewById(R.id.txtExistingCard);
        topLayout = findViewById(R.id.topLayout);
        // The card section and skip link start hidden; only the title and top layout follow the
        // plastic-card flag below.
        plastic_card_layout.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);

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
        // parentLay is hidden here and is not made visible anywhere in this method.
        parentLay.setVisibility(View.GONE);

        if (isPlasticCard) {
            topLayout.setVisibility(View.VISIBLE);
            titleParentLay.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            titleParentLay.setVisibility(View.GONE);
        }
        salutation = (TextView) findViewById(R.id.salutation);
        // The cast assumes the parent is a RelativeLayout. If the XML parent type changes, this
        // throws ClassCastException. The same applies to every RelativeLayout/LinearLayout cast
        // below.
        RelativeLayout.LayoutParams salutationParams = (RelativeLayout.LayoutParams) salutation.getLayoutParams();
        // The first field gets 6 * topBottomSpace on top (102 px at height 1920) so it sits below
        // the header. Later fields use 2 * topBottomSpace.
        salutationParams.setMargins(3 * leftRightSpace, 6 * topBottomSpace, 3 * leftRightSpace, 0);
        salutationParams.height = 8 * topBottomSpace;
        salutation.setPadding(0, 2 * topBottomSpace, 2 * leftRightSpace, 2 * topBottomSpace);
        salutation.setLayoutParams(salutationParams);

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

        etPhoneNumber = (EditText) findViewById(R.id.phone);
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

        tvSignUp = findViewById(R.id.tv_signup);
        // The sign-up button sits in a LinearLayout, unlike the form fields, so it needs the
        // LinearLayout params type. Its wide side padding is 8 * leftRightSpace (128 px at width
        // 1080).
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

        ed_cardNumber = findViewById(R.id.printedCardNumber);
        ed_cardNumber.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams cardNumberParams = (RelativeLayout.LayoutParams) ed_cardNumber.getLayoutParams();
        // The card number and registration code have zero side margins, so they line up with the
        // edges of their own container rather than using the form inset.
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

        View leftLine = (View) findViewById(R.id.leftLine);
        View rightLine = (View) findViewById(R.id.rightLine);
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
        optInHelper = new CheckBoxHelper(SignUpWithFacebookActivityDesign1.this, R.id.optIn);
        mobileOptInHelper = new CheckBoxHelper(SignUpWithFacebookActivityDesign1.this, R.id.mOptIn);


        // The email opt-in is pre-checked only if the default flag is on and the opt-in field is
        // listed among the configured fields.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked)) {
            String emailOptInFields = displayOptionalFields + BasketKeys.fieldSeparator() + displayRequiredFields;
            if (emailOptInFields.contains(BasketKeys.emailOptInFieldKey())) {
                emailOptn.setChecked(true);
            }

            emailOptInFields.contains(logging.StringTable.secondaryOptInFieldKey());
        }



        RelativeLayout usernameLay = findViewById(R.id.username_lay);

        // When the email address doubles as the username, the separate username row is removed
        // from the layout.
        if(getResources().getBoolean(R.bool.is_email_as_username_enabled)){
            usernameLay.setVisibility(View.GONE);
        }else {
            usernameLay.setVisibility(View.VISIBLE);
        }

        // The clickable and colour spans cover characters 0 to 14 of this string. The string must
        // be at least 14 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(getResources().getString(R.string.signup_termsofuse));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    // If no app can handle ACTION_VIEW for the URL, ActivityNotFoundException is
                    // caught and an alert is shown instead of crashing.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                    SignUpWithFacebookActivityDesign1.this.startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, "Browser does not exist");
                    ex.printStackTrace();

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                // Drops the default link underline and bold so the span looks like the surrounding
                // text except for its colour.
                ds.setUnderlineText(false); // set to false to remove underline
                ds.setFakeBoldText(false);
            }
        };

        ss.setSpan(clickableSpan, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isOloEnabled) {
            // Color.parseColor throws IllegalArgumentException if the resource text is not a
            // colour string.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_privacypolicy.setText(ss);
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // The privacy text is fully built but then hidden, so its spans take effect only if
        // something later makes it visible.
        tv_privacypolicy.setVisibility(View.GONE);


        // An empty resource means no digit limit is configured (null). A non-numeric value throws
        // NumberFormatException.
        sPhone = getResources().getString(R.string.NumberOfDigitsForPhone).equals("") ? null : Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));

        if(sPhone !=null && sPhone!=14){
            etPhoneNumber = (EditText) findViewById(R.id.phone);
            etPhoneNumber.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());

            etMobileNumber = findViewById(R.id.mobilePhone);
            etMobileNumber.removeTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }else{
            // The formatting watcher is attached only when no limit is configured or the limit is
            // 14.
            etPhoneNumber = (EditText) findViewById(R.id.phone);
            etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

            etMobileNumber = findViewById(R.id.mobilePhone);
            etMobileNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }


        // setFilters replaces the whole filter array, so any maxLength set in XML is dropped. The
        // limit counts every character in the field, including separators added by the formatting
        // watcher.
        if(sPhone!= null) {
            etPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(sPhone)});

            etMobileNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(sPhone)});
        }else{
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }


        checkFontStyle();
        etFirstName.setOnFocusChangeListener(myFocusListener);
        // Each pre-fill step runs only when a non-empty value was saved, so a field with no saved
        // value keeps whatever the layout put there.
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
        String email_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, StringTable.emailPrefKey());
        if (!TextUtils.isEmpty(email_pref)) {
            etEmailAddress.setText(email_pref);
        }

        // This listener is replaced by the one set on dateofbirth below; a view keeps only one
        // focus-change listener.
        dateofbirth.setOnFocusChangeListener(myFocusListener);
        String bday_pref = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, StringTable.birthdayPrefKey());
        if (!TextUtils.isEmpty(bday_pref)) {
            dateofbirth.setText(bday_pref);
        }

        String user_name = AppUtil.getStringToPrefs(SignUpWithFacebookActivityDesign1.this, constants.StringTable.userNamePrefKey());
        if (!TextUtils.isEmpty(user_name)) {
            ed_userName.setText(user_name);
        }

        etCity.setOnFocusChangeListener(myFocusListener);
        String city_name =  AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.cityPrefKey());
        if(!TextUtils.isEmpty(city_name)){
            etCity.setText(city_name);
        }

        etAddressLine1.setOnFocusChangeListener(myFocusListener);
        String address_name =  AppUtil.getStringToPrefs(getApplicationContext(), logging.StringTable.addressPrefKey());
        if(!TextUtils.isEmpty(address_name)){
            etAddressLine1.setText(address_name);
        }



        // When only the birth month is stored, the hint changes to match the month picker that a
        // tap opens.
        if (isStoringDobServer) {
            dateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }


        // Focus on the birthday field closes any open anniversary sheet first, so only one date
        // sheet is shown at a time. bottomSheetDialog must be built before this field can gain
        // focus, or dismiss() and show() throw NullPointerException.
        dateofbirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                if (existAnniversaryDialog) {
                    bottomSheetDialog.dismiss();
                }
                existAnniversaryDialog = false;

                if (hasFocus) {
                    // ALWAYS_HIDDEN stops the keyboard from appearing over the date sheet.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    bottomSheetDialog.show();
                }
            }
        });
        // On the first tap release the field stops being focusable, so later taps skip the focus
        // listener and go straight to the click listener. Returning false lets the normal click
        // still fire.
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
        // Same approach as the birthday field: after the first tap, the anniversary field opens
        // its sheet only through its click listener.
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
        String[] country_list = getResources().getStringArray(R.array.country_array);
        ArrayList<String> countrylist = new ArrayList<String>(Arrays.asList(country_list));
        // Each picker list starts with an empty entry so the user can clear a choice. The state
        // listener treats "" as "no state".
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

                // When favourite stores depend on the state, picking a state requests that state's
                // locations. Results arrive later through the RepoInterface callbacks, not as a
                // return value.
                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    if (item != null && !item.equals("")) {

                        String serverName = PreferenceManager.getDefaultSharedPreferences(SignUpWithFacebookActivityDesign1.this).getString("server_key", SignUpWithFacebookActivityDesign1.this.getString(R.string.server_selection_default));
                        String[] locationGroupCode = SignUpWithFacebookActivityDesign1.this.getResources().getStringArray(R.array.favorite_store_group_code);

                        String[] serverurl_list = SignUpWithFacebookActivityDesign1.this.getResources().getStringArray(R.array.server_url);
                        String serverGroupCode = null;

                        if (locationGroupCode.length == 1) {
                            serverGroupCode = locationGroupCode[0];
                            if (serverGroupCode.equals("999")) {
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

                        // The count for this request comes from an integer resource, separate from
                        // maxLocations parsed above.
                        int MaxLocationCount = getResources().getInteger(R.integer.favorite_store_max_locations);
                        customRepository.callGetLocationsForStateProvince((long) MaxLocationCount, item, "", true, null, false, false);
                    }
                    else {

                        // Clearing the state drops the state-filtered store list and falls back to
                        // nearby-location lookup.
                        listFromSet = null;
                        updateMyLocation();
                    }
                }

                // The chosen text is shown whether or not the store lookup is enabled, including
                // the empty entry.
                stateText.setText(item);
            }
        });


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
        bottomSheetSalutateDialog = bottomSheetSalutate.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, salutationlist, AppStringKeys.salutationSheetTitle());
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

        ListBottomSheet bottomSheetNumberOfMonths = new ListBottomSheet();
        bottomsheetmonthdialog = bottomSheetNumberOfMonths.createListBottomSheet(SignUpWithFacebookActivityDesign1.this, monthsList, constants.StringTable.monthSheetTitle());
        bottomSheetNumberOfMonths.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView picker, int position, int realPosition, String item) {
                // The month picker writes the month name straight into the birthday field, which
                // replaces any pre-filled full date.
                dateofbirth.setText(item);
            }
        });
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


        dateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With birth-month storage on, only a month is picked; otherwise the full date
                // sheet opens.
                if (isStoringDobServer)
                    bottomsheetmonthdialog.show();
                else
                    clickBottomSheetDate();
            }
        });
        anniversaryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setViewBg(view);
                clickBottomSheetAnniversaryDate();
            }
        });


        listPerks = (ListView) findViewById(R.id.perks);
        // With multiple choice, the ListView keeps the checked positions itself. The click handler
        // reads them back to colour the row.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();
        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the clicked row's label is recoloured, to match its new checked state. A
                // row layout without perkLabel would throw NullPointerException here.
                TextView textView = (TextView) view.findViewById(R.id.perkLabel);
                int listLength = listPerks.getCount();
                // getCheckedItemPositions returns the list's own checked-state array, so checked
                // always reflects the current selection after this line.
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
                // The card number is trimmed, so input that is only whitespace counts as empty.
                String printedCardNumberPostData = ed_cardNumber.getText().toString().trim();

                // Outside the Facebook flow, createandregister runs only when the legal box is
                // ticked and no printed card number was entered; otherwise the legal alert appears
                // when the box is unticked.
                if (!isFb) {
                    if (isLegalLanguageChecked) {
                        if (TextUtils.isEmpty(printedCardNumberPostData))
                            createandregister();
                    } else {
                        AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.legal_description_alert));
                    }
                } else {
                    // In the Facebook flow, this branch acts only when a card number was entered
                    // and it differs (ignoring case) from sExPlasticCard. sExPlasticCard starts as
                    // "", so the identity is deleted only after a previous card value has been
                    // stored there.
                    if (!TextUtils.isEmpty(printedCardNumberPostData) && !sExPlasticCard.equalsIgnoreCase(printedCardNumberPostData)) {
                        if (!TextUtils.isEmpty(sExPlasticCard))
                        {
                            AppUtil.sPxAPI.deleteIdentity(SignUpWithFacebookActivityDesign1.this);
                            // After the identity is removed, the registration code is hidden and
                            // cleared so an old code cannot go out with the new card.
                            ed_registrationCode.setVisibility(View.GONE);
                            ed_registrationCode.setText("");
                        }
                        if (!isLegalLanguageChecked) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, getResources().getString(R.string.legal_description_alert));
                        }
                    }
                }
            }
        });

        // Fields are shown or hidden before the empty-value check runs, so that check sees the
        // final visibility. The enrollment config request is asynchronous and answers through
        // RepoInterface.
        displayFields();
        checkFieldsForEmptyValues();
        customRepository.callEnrollmentConfig(false);
        setLocationSetting();
        // The client is built only once per activity instance. A suspended connection reconnects
        // on its own.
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
                            // Both a successful and a failed connection start location updates, so
                            // startLocationUpdates must cope with a client that is not connected.
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }


        desc_0 = (TextView) findViewById(R.id.desc_0);
        desc_1 = (TextView) findViewById(R.id.desc_1);
        desc_2 = (TextView) findViewById(R.id.desc_2);
        desc_3 = (TextView) findViewById(R.id.desc_3);
        mOptinDesc = (TextView) findViewById(R.id.mOptinDesc);
        mOptinDesc2 = (TextView) findViewById(R.id.mOptinDesc2);

        mobile_OptIn_lay = (RelativeLayout) findViewById(R.id.mobile_OptIn_lay);

        RelativeLayout.LayoutParams mOptinDescParams = (RelativeLayout.LayoutParams) mOptinDesc.getLayoutParams();
        mOptinDescParams.setMargins(7 * leftRightSpace, 0, 0, 0);
        mOptinDesc.setLayoutParams(mOptinDescParams);
        RelativeLayout.LayoutParams mOptinDesc2Params = (RelativeLayout.LayoutParams) mOptinDesc2.getLayoutParams();
        mOptinDesc2Params.setMargins(7 * leftRightSpace, 0, 0, 0);
        mOptinDesc2.setLayoutParams(mOptinDesc2Params);
        // Html.FROM_HTML_MODE_COMPACT and this fromHtml overload need API 24 or higher.
        mOptinDesc.setText(Html.fromHtml(StringTable.mobileOptInDescHtml(), Html.FROM_HTML_MODE_COMPACT));
        mOptinDesc2.setText(Html.fromHtml(AppStringKeys.mobileOptInDesc2Html(), Html.FROM_HTML_MODE_COMPACT));

        String second_font = getResources().getString(R.string.secondary_font);

        // desc_2 and desc_3 are hidden but still get fonts and click handling below, so showing
        // them later needs no further setup.
        desc_2.setVisibility(View.GONE);
        desc_3.setVisibility(View.GONE);
        // createFromAsset throws if the secondary_font asset path does not exist, which stops the
        // rest of the setup.
        Typeface face1 = Typeface.createFromAsset(getApplicationContext().getAssets(), second_font);
        mOptinDesc.setTypeface(face1);
        mOptinDesc2.setTypeface(face1);
        desc_0.setText(Html.fromHtml(AppStringKeys.legalDesc0Html(), Html.FROM_HTML_MODE_COMPACT));
        // LinkMovementMethod is needed for the links inside the HTML text to respond to taps.
        desc_0.setMovementMethod(LinkMovementMethod.getInstance());
        desc_0.setTypeface(face1);

        desc_1.setText(Html.fromHtml(StringTable.legalDesc1Html(), Html.FROM_HTML_MODE_COMPACT));
        desc_1.setMovementMethod(LinkMovementMethod.getInstance());
        desc_1.setTypeface(face1);
        // Runs after setText so it works on the spans of the text just set. Setting the text again
        // later would need another call.
        TextViewUtils.stripUnderlines(desc_1);

        desc_2.setTypeface(face1);

        desc_1.setMovementMethod(LinkMovementMethod.getInstance());

        desc_3.setTypeface(face1);

        desc_3.setMovementMethod(LinkMovementMethod.getInstance());
        TextViewUtils.stripUnderlines(desc_3);


        legal = findViewById(R.id.legal);
        // isLegalLanguageChecked mirrors the checkbox and is the only thing the sign-up click
        // reads, so every toggle path must go through legal.setChecked to keep them in step.
        legal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLegalLanguageChecked = isChecked;
            }
        });
        // Tapping the row or either description toggles the mobile opt-in, so the whole area acts
        // as one large touch target.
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

        // The legal checkbox has no right margin, so its description text can sit right next to
        // it.
        RelativeLayout.LayoutParams legalParams = (RelativeLayout.LayoutParams) legal.getLayoutParams();
        legalParams.setMargins(3 * leftRightSpace, 3 * topBottomSpace, 0, topBottomSpace);
        legal.setPadding(3 * leftRightSpace, 0, 0, 0);
        legalParams.height = 8 * topBottomSpace;
        legal.setLayoutParams(legalParams);

        // The legal checkbox is always shown, because sign-up cannot go through without it being
        // ticked.
        legal.setVisibility(View.VISIBLE);


        // The descriptions get only a top margin and zero padding, so their text lines up with the
        // checkbox row.
        RelativeLayout.LayoutParams des0Params = (RelativeLayout.LayoutParams) desc_0.getLayoutParams();
        des0Params.setMargins(0, 3 * topBottomSpace, leftRightSpace, 0);
        desc_0.setPadding(0, 0, 0, 0);
        desc_0.setLayoutParams(des0Params);
        RelativeLayout.LayoutParams des1Params = (RelativeLayout.LayoutParams) desc_1.getLayoutParams();
        des1Params.setMargins(0, 3 * topBottomSpace, leftRightSpace, 0);
        desc_1.setPadding(0, 0, 0, 0);
        desc_1.setLayoutParams(des1Params);

        // Tapping any description flips the legal checkbox. This fires the listener above, so the
        // stored flag stays in sync with the box.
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




}
