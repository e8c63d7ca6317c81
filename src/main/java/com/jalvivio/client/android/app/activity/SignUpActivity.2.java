package com.jalvivio.client.android.app.activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import com.jalvivio.client.android.app.util.WorkQueue;

import appkeys.AppStringKeys;

import signupkeys.SignUpKeys;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import signupstrings.SignUpStrings;

import prefkeys.PrefKeys;

import basketkeys.BasketKeys;

/**
 * The Class SignUpActivity.
 */
public class SignUpActivity extends DrawerActivity implements View.OnClickListener {
    int leftRightSpace;
    private int height;
    private int width;


    private String externalIdentifier;
    private boolean isFacebookSignInEnabled = false;
    /**
     * The Mtask.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * The Mq.
     */
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    /**
     * The tv firstName.
     */
    TextView tv_firstName, /** The tv lastName. */
    tv_lastName, /** The tv email. */
    tv_email, /** The tv phone. */
    tv_phone, /** The tv fax. */
    tv_fax, /** The tv mobile. */
    tv_mobilePhone, /** The tv dob. */
    tv_dateOfBirth, /** The tv ann. */
    tv_anniversaryDate, /** The tv companyName. */
    tv_companyName, /** The tv add1. */
    tv_address1, /** The tv add12. */
    tv_address2, /** The tv city. */
    tv_city, /** The tv state. */
    tv_stateProvince, /** The tv postalCode. */
    tv_postalCode, /** The tv country. */
    tv_country, /** The tv username. */
    tv_username, /** The tv pwdhintques. */
    tv_passwordHintQuestion, /** The tv pwdhintans. */
    tv_passwordHintAnswer, /** The tv customerNumber. */
    tv_customerNumber, /** The tv favstore. */
    tv_favoriteStore, /** The tv cardnumber. */
    tv_printedCardNumber, /** The tv regisCode. */
    tv_registrationCode,tv_password, tv_conformPassword ,tv_privacypolicy,tv_privacypolicy_new,privacy_button_card_number, privacy_button_password_screen;

    /**
     * The tv sal.
     */
    TextView tv_salutation;
    /**
     * The etfirstName.
     */
    private EditText etfirstName;
    /**
     * The etlastName.
     */
    private EditText etlastName;
    /**
     * The etemail.
     */
    private EditText etemail;
    /**
     * The etphone.
     */
    private EditText etphone;
    /**
     * The etfax.
     */
    private EditText etfax;
    /**
     * The et mobile.
     */
    private EditText etmobilePhone;
    /**
     * The etdateofBirth.
     */
    private EditText etdateofBirth;
    /**
     * The et ann.
     */
    private EditText etanniversaryDate;
    /**
     * The etcompanyName.
     */
    private EditText etcompanyName;
    /**
     * The etadd1.
     */
    private EditText etaddress1;
    /**
     * The etadd2.
     */
    private EditText etaddress2;
    /**
     * The etcity.
     */
    private EditText etcity;
    /**
     * The etpostalCode.
     */
    private EditText etpostalCode;
    /**
     * The etuserName.
     */
    private EditText etuserName;
    /**
     * The etpwdHintAns.
     */
    private EditText etpwdHintAns;
    /**
     * The etcustomerNumber.
     */
    private EditText etcustomerNumber;
    /**
     * The registercodes.
     */
    private EditText registercodes;
    /**
     * The etPassword.
     */
    private EditText etPassword;
    /**
     * The et conformPassword.
     */
    private EditText etConformPassword;
    /**
     * The google api client.
     */
    private GoogleApiClient mGoogleApiClient;
    String firstPageFields;
    String secondPageFields = "";
    boolean existDOBDialog = false;
    private boolean existAnniversaryDialog = false;
    public LinearLayout titleParentLay;
    private boolean isAddCard = false;

    TextView Scrolltext;
    private DatePickerHelper anniversaryDateHelper;
    private SparseBooleanArray checked;
    private CheckBox chkEmailOptin;
    Spinner countrySpinner;
    private DatePickerHelper dateOfBirthHelper;
    private RelativeLayout existingCardParentLay;
    Spinner favoriteStore;
    private LinearLayout fieldParentLay;
    ImageView imgDob;
    ImageView imgSalute;
    ImageView img_country;
    ImageView img_favoriteStore;
    ImageView img_passwordHintQuestion;
    ImageView img_stateProvince;
    boolean isStoringDobServer;
    InputStream isStreamSecondary;
    private ListView listPerks;
    Spinner monthspinner;
    private TextView nextTextView;
    private CheckBoxHelper optInHelper;
    private LinearLayout pageCountParentLay;
    private TextView pageTitleTextView;
    private LinearLayout parentLay;
    Spinner passwordHintQuestion;
    private RelativeLayout passwordParentLay;
    private TextView plasticNextTextView;
    private EditText printedCardNumber;
    private TextView registerTextView;
    private RelativeLayout rlCardNumber;
    private RelativeLayout rlRegisterCode;
    private Integer sPhone;
    Spinner salutation;
    ScrollView scrollViews;
    private Typeface secondaryTypeface;
    private TextView skip;
    Spinner stateSpinner;
    String strMonthValue;
    TextView titleCountText;
    private TextView txtExistingCard;
    TextView txtPerksLabel;
    private List<Store> storeLocations = null;
    /**
     * The current form page. The opt-in checkbox re-checks required fields only when this is 1 or
     * 2.
     */
    private int pageCount = 0;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;
    /**
     * Numeric page keys in display order. The indicator circles are built from this list and carry
     * these keys as their tags.
     */
    List<String> totalPageList = new ArrayList<>();
    /**
     * The page number currently shown. It is -1 until the indicator circles exist, and only pages
     * below it can be reached by tapping a circle.
     */
    private int tagPos = -1;
    /**
     * The card number already registered in this session. Empty means none, so a first entry does
     * not delete an identity.
     */
    private String sExPlasticCard = "";
    /**
     * While this map holds any entry, tapping an indicator circle does nothing.
     */
    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();


    /**
     * Builds every view of the multi-page sign-up form, wires its listeners and creates one
     * page-indicator circle per entry in totalPageList. It reads leftRightSpace, width, height,
     * isPlasticCard, isReverseEnrolled, isAddCard, isFb, firstPageFields and secondPageFields, so
     * those must be set before it runs.
     */
    private void initializeUi() {

        setLocationSetting();
        // The client is built and connected only once. Later calls reuse the existing instance.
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
                        public void onConnectionFailed(ConnectionResult result) {
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API).build();
            mGoogleApiClient.connect();
        }

        //Lock the drawer closed
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The task is kept in mTask so the privacy-policy button can cancel it before leaving the
        // screen.
        mTask = new CustomQuestionsTask().execute();

        // Set page count
        pageCountParentLay = (LinearLayout) findViewById(R.id.pageCountParentLay);
        titleParentLay = (LinearLayout) findViewById(R.id.titleParentLay);
        pageTitleTextView = (TextView) findViewById(R.id.pageTitleTextView);
        // Color.parseColor throws IllegalArgumentException for a malformed value. An empty value
        // leaves the layout's title colour in place.
        String titleColor= getResources().getString(R.string.regestration_title_color);
        if(!TextUtils.isEmpty(titleColor)) {
            Log.e(AppStringKeys.logTag(),"" + titleColor);
            int colorTitle = Color.parseColor(titleColor);
            pageTitleTextView.setTextColor(colorTitle);
        }

        ImageView backgroundImage = (ImageView) findViewById(R.id.backgroundImage);

        nextTextView = (TextView) findViewById(R.id.nextTextView);
        printedCardNumber = (EditText) findViewById(R.id.printedCardNumber);
        plasticNextTextView = (TextView) findViewById(R.id.plasticNextTextView);
        registerTextView = (TextView) findViewById(R.id.registerTextView);
        txtPerksLabel = (TextView) findViewById(R.id.perks_label);
        parentLay = (LinearLayout) findViewById(R.id.parentLay);
        View leftLine = (View) findViewById(R.id.leftLine);
        View rightLine = (View) findViewById(R.id.rightLine);

        passwordParentLay = (RelativeLayout) findViewById(R.id.passwordParentLay);
        existingCardParentLay = (RelativeLayout) findViewById(R.id.existingCardParentLay);
        fieldParentLay = (LinearLayout) findViewById(R.id.fieldParentLay);
        scrollViews= (ScrollView) findViewById(R.id.scroll);
        Scrolltext = (TextView)findViewById(R.id.nextTextView_new);

        imgSalute = (ImageView) findViewById(R.id.img_salutation);
        imgDob = (ImageView) findViewById(R.id.img_birthmonth);
        img_stateProvince = (ImageView) findViewById(R.id.img_stateProvince);
        img_country = (ImageView) findViewById(R.id.img_country);
        img_passwordHintQuestion = (ImageView) findViewById(R.id.img_passwordHintQuestion);
        img_favoriteStore = (ImageView) findViewById(R.id.img_favoriteStore);


        // Icon padding is twice as wide horizontally as vertically. For example, leftRightSpace 10
        // gives 20 left and right, 10 top and bottom.
        imgSalute.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_stateProvince.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_country.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_passwordHintQuestion.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        img_favoriteStore.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);
        imgDob.setPadding(leftRightSpace * 2,leftRightSpace,leftRightSpace * 2,leftRightSpace);


        tv_salutation = (TextView) findViewById(R.id.tv_salutation);
        tv_firstName = (TextView) findViewById(R.id.tv_firstName);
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

        tv_privacypolicy= (TextView) findViewById(R.id.tv_privacypolicy);
        tv_privacypolicy_new= (TextView) findViewById(R.id.tv_privacypolicy_new);
        privacy_button_card_number = (TextView) findViewById(R.id.privacy_button_card_number);
        privacy_button_password_screen = (TextView) findViewById(R.id.privacy_button_password_screen);

        // Spacing scales with screen size and the int cast truncates. For example, width 1080
        // gives tenthx 16 (16.52) and height 1920 gives twentyHundredthy 17 (17.09). If width or
        // height is still 0, every margin derived from them is 0.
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

        // Long terms text is cut to its first 50 characters plus the suffix. Text of exactly 50
        // characters is kept whole.
        String text = getResources().getString(R.string.signup_termsofuse);
        if(text.length() > 50) {
            text = text.substring(0, 50) + SignUpStrings.truncationSuffix();
        }
// Build the Spannable from the terms text
        Spannable spannable = new SpannableString(text);
// Make the whole text a link to the privacy policy
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                try {
                    // ActivityNotFoundException is caught because a device may have no app that
                    // can open the policy URL.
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
                // The link is shown bold without the default underline.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }

        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isOloEnabled){
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.label_text_color))), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.low_contrast_color))), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // One Spannable is shared by all four policy views. LinkMovementMethod is needed for the
        // ClickableSpan to receive taps.
        tv_privacypolicy.setText(spannable);
        tv_privacypolicy_new.setText(spannable);
        privacy_button_card_number.setText(spannable);
        privacy_button_password_screen.setText(spannable);
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacypolicy_new.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_card_number.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_password_screen.setMovementMethod(LinkMovementMethod.getInstance());

        nextTextView.setOnClickListener(this);
        Scrolltext.setOnClickListener(this);
        registercodes = (EditText) findViewById(R.id.registrationCode);
        registercodes.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the touch continue to the default handling, so focus and the
            // cursor still work after the background change.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               setViewBg(v);
                return false;
            }
        });

        plasticNextTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The card number is compared after trimming. For Facebook sign-up an empty number
                // creates the account and registers, while a filled one only registers. Outside
                // Facebook sign-up an empty number does nothing.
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
                        // The comparison ignores case. A different number replaces the earlier
                        // one: the old identity is deleted and the registration code is cleared
                        // before registering again. An unchanged number skips registration and
                        // moves straight to page 4.
                        if (!sExPlasticCard.equalsIgnoreCase(plasticCardNumber)) {
                            if (!TextUtils.isEmpty(sExPlasticCard)) {
                                AppUtil.sPxAPI.deleteIdentity(SignUpActivity.this);
                                registercodes.setVisibility(View.GONE);
                                registercodes.setText("");
                            }
                            register();
                        }
                        else {
                            // The card page is circle "3" when a second form page exists,
                            // otherwise circle "2".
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

        registerTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                String conformPassword = etConformPassword.getText().toString().trim();
                // Registration starts only when both password fields are non-empty after trimming.
                // Otherwise the tap is ignored without any message.
                if(!password.equals("") && !conformPassword.equals(""))
                {
                    createandregister();
                }
            }
        });

        listPerks = (ListView) findViewById(R.id.perks);

        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        checked = new SparseBooleanArray();

        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView perkLabel = (TextView) view.findViewById(R.id.perkLabel);
                int count = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                // Only the tapped row is recoloured, following its checked state in the
                // multiple-choice list. Other rows keep their current colour.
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

        privacy_policy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending questions task is cancelled and the queue replaced before the
                // browser opens.
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mQ = new WorkQueue<AsyncTask<?, ?, ?>>();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(intent);
            }
        });

        etdateofBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                // An open anniversary picker is closed first, so at most one date dialog is shown.
                // The flags change on both focus gain and focus loss.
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
                // On release the field becomes non-focusable with no cursor. Dates can then only
                // be entered through the picker, and the keyboard is hidden. Returning false keeps
                // default touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etdateofBirth.setFocusable(false);
                    etdateofBirth.setCursorVisible(false);
                    showDialog(R.id.dateOfBirth);
                    AppUtil.hideKeyboard(etdateofBirth, SignUpActivity.this);
                }
                return false;
            }
        });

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

        dateOfBirthHelper = new DatePickerHelper(this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(this, R.id.optIn);

        AppUtil.signUpOrderFields(this, R.string.field_order, R.id.fieldParentLay, getWrapperFields());

        int secondarycolor = R.drawable.circle_bg_with_secondary_color;
        externalIdentifier = getResources().getString(R.string.external_identifier);

        etfirstName = (EditText) findViewById(R.id.firstName);
        RelativeLayout.LayoutParams firstNameParams = (RelativeLayout.LayoutParams) etfirstName.getLayoutParams();
        firstNameParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        etfirstName.setOnFocusChangeListener(myFocusListener);
        // Values saved in preferences prefill the form. An empty or missing value leaves the field
        // as laid out.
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
        etdateofBirth.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams datelayoutParams = (RelativeLayout.LayoutParams) etdateofBirth.getLayoutParams();
        datelayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        String dobMemory = AppUtil.getStringToPrefs(SignUpActivity.this, PrefKeys.dobPrefKey());
        if (!TextUtils.isEmpty(dobMemory)) {
            etdateofBirth.setText(dobMemory);
        }



        RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.username_lay);
        boolean isEmailAsUsername = getResources().getBoolean(R.bool.is_email_as_username_enabled);
        // When the email address doubles as the username, the username row is hidden.
        if (isEmailAsUsername) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }
        etuserName = (EditText) findViewById(R.id.username);
        etuserName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams userlayoutParams = (RelativeLayout.LayoutParams) etuserName.getLayoutParams();
        userlayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        String usernameMemory = AppUtil.getStringToPrefs(SignUpActivity.this, BasketKeys.usernamePrefKey());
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

        TextView addressLabel = (TextView) findViewById(R.id.enroll_section_title);
        addressLabel.setText(getString(R.string.enroll_section_new_title));

        EditText faxPhone = (EditText) findViewById(R.id.fax);
        // Fax numbers use the platform formatter. Phone and mobile get the configured watchers
        // further down.
        faxPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        etmobilePhone = (EditText) findViewById(R.id.mobilePhone);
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

        etcompanyName = (EditText) findViewById(R.id.companyName);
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

        salutation = (Spinner) findViewById(R.id.salutation);
        monthspinner = (Spinner) findViewById(R.id.birthmonth);
        salutation.setOnTouchListener(myTouchListener);
        monthspinner.setOnTouchListener(myTouchListener);

        RelativeLayout.LayoutParams salutationLayoutParams = (RelativeLayout.LayoutParams) salutation.getLayoutParams();
        salutationLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        CustomArrayAdapter dataAdapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner = (Spinner) findViewById(R.id.stateProvince);
        stateSpinner.setOnTouchListener(myTouchListener);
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
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        monthspinner.setOnTouchListener(myTouchListener);
        monthspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if (!TextUtils.isEmpty(AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.birthmonth))) {
                    strMonthValue= AppUtil.getSpinnerEntryWithDummyFirstEntry(SignUpActivity.this, R.id.birthmonth);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        RelativeLayout.LayoutParams stateLayoutParams = (RelativeLayout.LayoutParams) stateSpinner.getLayoutParams();
        stateLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);

        countrySpinner = (Spinner) findViewById(R.id.country);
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
        chkEmailOptin = (CheckBox) findViewById(R.id.optIn);

        //Re-check the required fields of the current page when the opt-in box is clicked
        chkEmailOptin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only pages 1 and 2 have required-field lists, so clicks on other pages do not
                // re-check anything.
                if (pageCount == 1) {
                    identifyRequiredFields(R.string.signup_required_fields_firstpage);
                } else if (pageCount == 2) {
                    identifyRequiredFields(R.string.signup_required_fields_secondpage);
                }
            }
        });

        RelativeLayout.LayoutParams chkEmailOptinLayoutParams = (RelativeLayout.LayoutParams) chkEmailOptin.getLayoutParams();
        chkEmailOptinLayoutParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);


        // An empty setting means no digit count is configured. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (!getResources().getString(R.string.NumberOfDigitsForPhone).equals("")) {
            sPhone = Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
        } else {
            sPhone = null;
        }



        // A null count or a count of 14 selects the formatting watcher. Any other count selects
        // CustomTextWatcher.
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
            // setFilters replaces any existing input filters on both fields. The length limit is
            // the configured count, or 14 when none is set.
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

        txtExistingCard = (TextView) findViewById(R.id.txtExistingCard);

        // A fully transparent theme colour is treated as unset, and the high-contrast colour is
        // used instead.
        if (ContextCompat.getColor(this, R.color.theme_one_existing_card_text_color) != ContextCompat.getColor(this, android.R.color.transparent)) {
            txtExistingCard.setTextColor(getResources().getColor(R.color.theme_one_existing_card_text_color));
        } else {
            txtExistingCard.setTextColor(getResources().getColor(R.color.high_contrast_color));
        }
        chkEmailOptin.setOnFocusChangeListener(myFocusListener);
        rlCardNumber = (RelativeLayout) findViewById(R.id.rlCardNumber);
        rlRegisterCode = (RelativeLayout) findViewById(R.id.registrationCode_lay);
        RelativeLayout.LayoutParams registercodeParams = (RelativeLayout.LayoutParams) registercodes.getLayoutParams();
        registercodeParams.setMargins(2 * tenthx, tenthx, 2 * tenthx, tenthx);
        isFacebookSignInEnabled = getResources().getBoolean(R.bool.isFacebookSignInEnabled);

        etPassword = (EditText)findViewById(R.id.password);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());

        etConformPassword = (EditText)findViewById(R.id.conformPassword);
        etConformPassword.setTransformationMethod(new PasswordTransformationMethod());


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

        if (printedCardNumber.isFocusable() || printedCardNumber.isClickable() || printedCardNumber.isFocused() || printedCardNumber.isFocusableInTouchMode()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // totalPageList order is the page order. TextUtils.isEmpty treats the null default of
        // firstPageFields as empty, so page 1 is only listed when its field list has been set.
        if (!TextUtils.isEmpty(firstPageFields)) {
            totalPageList.add(BasketKeys.firstPageKey());
        }
        if (!TextUtils.isEmpty(secondPageFields)){
            totalPageList.add(SignUpKeys.secondPageKey());
        }

        // The reverse-enroll page is never added while isAddCard is true. Otherwise it is added
        // for a plastic card that is reverse-enrolled, for neither, or for a plastic card when
        // reverse enroll is disabled in config.
        if ((isPlasticCard && isReverseEnrolled && !isAddCard)
                || (!isPlasticCard && !isReverseEnrolled && !isAddCard)
                || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)){
            totalPageList.add(PrefKeys.reverseEnrollPageKey());
        }

        // Facebook sign-up has no final page, so its list ends with the card page.
        if (!isFb){
            totalPageList.add(SignUpStrings.finalPageKey());
        }

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFb) {
                    // With three pages listed the card page is the second circle, otherwise the
                    // third. Either way the flow jumps to page 4 and drops any entered
                    // registration code.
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

        // Adds one indicator circle per page. The visible label is the 1-based position (count),
        // but the tag is the page key. For example, the list ["1","3","4"] shows circles 1, 2, 3
        // tagged 1, 3, 4, and navigation uses the tag.
        int count = 0;
        for (int i = 0; i < totalPageList.size(); i++) {
            count = count+1;
            titleCountText = new TextView(this);

            AssetManager assetssecond = getResources().getAssets();
            //Checking if the secondary font is set in the config
            String secondaryFont = getResources().getString(R.string.secondary_font);
            // If the font asset cannot be opened, the exception is only logged and the circle
            // keeps the default typeface.
            if (!TextUtils.isEmpty(secondaryFont)) {
                try {
                    isStreamSecondary = assetssecond.open(secondaryFont);
                    if (isStreamSecondary != null) {
                        secondaryTypeface = Typeface.createFromAsset(getAssets(),
                                secondaryFont);

                        titleCountText.setTypeface(secondaryTypeface);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pageCountParentLay.addView(titleCountText);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first circle starts highlighted and sets tagPos to 1, marking page 1 as current.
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
                    // Indicator taps only move backwards. With tagPos 3, tapping "1" or "2"
                    // navigates, while tapping "3" or "4" does nothing. Nothing happens at all
                    // while errorMap holds an entry.
                    if (errorMap.size() == 0) {
                        String tag = (String) v.getTag();
                        // Tags come from totalPageList, so every page key must be a numeric
                        // string, or parseInt throws NumberFormatException here.
                        int pageNo = Integer.parseInt(tag);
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
                            // The cast assumes pageCountParentLay contains only the indicator
                            // TextViews added by the loop below.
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

        // Skip visibility changes only when exactly one of plastic card and reverse-enrolled is
        // true. Otherwise it keeps its layout visibility.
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

        // Opt-in starts checked only when config enables it and the combined field lists of pages
        // 1 and 2 contain the opt-in key.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked) &&
                (firstPageFields + BasketKeys.fieldSeparator() + secondPageFields).contains(SignUpKeys.defaultOptinKey()))
            chkEmailOptin.setChecked(true);

    }
}
