/*
 * Collects a first name, last name, email address and optional phone number before an order is
 * placed, then passes the payment data it was started with on to PlaceOrderActivity.
 * setInitializeViews reads the incoming intent extras into fields, and afterValidate later copies
 * them onto the outgoing intent along one of three paths: cash screen type, credit card, or
 * otherwise gift card. The activity watches all four inputs itself, so every edit reruns
 * validateRequiredFields, which enables Next only when first name, last name and email are
 * non-empty and the phone is empty or at least 14 characters long. A separate watcher inserts
 * parentheses, a space and dashes into the phone number as it is typed. Pressing Next runs the
 * required-field check and then the per-field checks, stopping at the first one that fails and
 * showing inline error labels. On success it saves the four values to preferences and starts the
 * next screen.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import constants.StringTable;

import basket.BasketKeys;

/**
 * Implements TextWatcher so the same instance can be registered on all four inputs by
 * setTextChangeListeners, and OnClickListener for the toolbar icons and the Next button.
 */
public class ContactInfoActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    /**
     * Keys for reading the incoming intent in setInitializeViews. afterValidate writes the
     * outgoing intent with keys from helper accessors instead, so the two sets need not match.
     */
    public static final String STORE_ARG = "Store";
    public static final String ACCOUNT_ARG = "Account";
    public static final String CARD_INFO_ARG = "CardInfo";
    public static final String IS_NEW_CARD_ARG = "IsNewCard";
    public static final String IS_CREDIT_CARD = "IsCreditCard";
    public static final String IS_NEW_GIFT_CARD = "IsNewGiftCard";
    public static final String GIFT_CARD_NUMBER = "GiftCardNumber";
    public static final String GIFT_CARD_PIN_NUMBER = "GiftCardPinNumber";
    public static final Object GIFT_CARD_DETAILS = BasketKeys.giftCardDetailsValue();
    public static final String GIFT_BALANCE_ARG = "giftBalance";
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String GIFT_CARD_INFO_ARG = "GiftCardInfo";
    public static final String SCREEN_TYPE = "ScreenType";
    public static final String CASH = "Cash";
    public static final String GIFT_CARD_SUFFIX_VALUE ="giftCardSuffixValue";
    public static final String CREDIT_CARD_SUFFIX_VALUE ="creditCardSuffixValue";
    ImageView slideMenuImageView,slideMenuHomeImageView;
    TextView slideMenuTitleTextView;
    RelativeLayout slideMenuLayout;
    PreferencesManager myPref;
    EditText etFirstName,etLastName,etEmail,etPhone;
    /**
     * The tv* views are inline error labels under each input. Validators show them; touching or
     * focusing the matching input hides them again.
     */
    TextView continueTextView,tvEmail,tvFirstName,tvLastName,tvPhone;
    RelativeLayout firstNameLay,lastNameLay,emailLay,phoneLay;
    /**
     * Wrappers around each EditText. They carry the screen-reader labels, while the EditTexts
     * themselves are taken out of accessibility in setInitializeViews.
     */
    LinearLayout etFirstNameLay,etLastNameLay,etEmailLay,etPhoneLay;
    /**
     * Read from the intent only when isCreditCard is true; otherwise it stays false.
     */
    private boolean isNewCard;
    private boolean isOnlyCash;
    private boolean isNewGiftCard;
    /**
     * Filled by the cash branch and by both credit-card branches from the same extra name, so in a
     * credit-card flow it may be assigned twice with the same value.
     */
    private String multiplePaymentDetails;
    private String multiplePaymentDetails2;
    private boolean isCreditCard;
    private Accounts account;
    private Store store;
    private String NewCreditCardDetails;
    private String OldCreditCardDetails;
    /**
     * Both stay 0.0 unless the non-credit-card branch reads them; getDoubleExtra also falls back
     * to 0.0 when the extra is absent.
     */
    private double giftbalance;
    private double totalBalance;
    private GiftCardActivity.GiftCardInfo giftCradInfo;
    private String giftCardNumber;
    private String giftCardPinNumber;
    private CardDetailsActivity.CardInfo cardInfo;
    /**
     * Start as empty strings, but setInitializeViews replaces them with getStringExtra, which
     * yields null when the extra was not sent.
     */
    private String  getGiftCardSuffixValue = "";
    private String getCreditCardSuffixValue = "";
    private String screenType;
    private boolean IsOnlyGift;
    private String GiftCardDetails;
    private String SinglePaymentDetails;

    /**
     * Screen size from the base activity. It must be set before setDynamicValues, which derives
     * every margin and padding from it.
     */
    int height ;
    int width ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        myPref=new PreferencesManager(this);
        width=getWidth();
        height=getHeight();
        setInitializeViews();
        updatedMenuVisibility();
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        setTextChangeListeners();
        functionality();
    }

    /**
     * Wires the listeners that clear error state, prefills the inputs from saved preferences and
     * installs the phone auto-formatter. It runs last in onCreate, after the activity watcher is
     * attached.
     */
    private void functionality() {
        // Next starts disabled. When the prefill below sets text, the activity watcher calls
        // validateRequiredFields and may enable it again.
        continueTextView.setEnabled(false);
        continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
        AppUtil.setADALabelWithRoleAndHeading(continueTextView, keys.StringTable.nextButtonLabel(),"",false);

        // Touching a field that shows an error hides its label and restores the normal underline
        // background, so the user sees a clean field while correcting it.
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(tvFirstName.getVisibility()==View.VISIBLE){
                    tvFirstName.setVisibility(View.GONE);
                    etFirstName.setBackgroundResource(R.drawable.bottom_line);
                }

                // Returning false leaves the touch unconsumed, so the EditText still places the
                // cursor and opens the keyboard.
                return false;
            }
        });
        etLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(tvLastName.getVisibility()==View.VISIBLE){
                    tvLastName.setVisibility(View.GONE);
                    etLastName.setBackgroundResource(R.drawable.bottom_line);
                }
                return false;
            }
        });

        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(tvEmail.getVisibility()==View.VISIBLE){
                    tvEmail.setVisibility(View.GONE);
                    etEmail.setBackgroundResource(R.drawable.bottom_line);
                }
                return false;
            }
        });
        etPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(tvPhone.getVisibility()==View.VISIBLE){
                    tvPhone.setVisibility(View.GONE);
                    etPhone.setBackgroundResource(R.drawable.bottom_line);
                }
                return false;
            }
        });


        // hasFocus is not checked, so the error is cleared both when the field gains focus and
        // when it loses it.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(tvPhone.getVisibility()==View.VISIBLE){
                    tvPhone.setVisibility(View.GONE);
                    etPhone.setBackgroundResource(R.drawable.bottom_line);
                }
            }
        });
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(tvEmail.getVisibility()==View.VISIBLE){
                    tvEmail.setVisibility(View.GONE);
                    etEmail.setBackgroundResource(R.drawable.bottom_line);
                }
            }
        });
        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(tvLastName.getVisibility()==View.VISIBLE){
                    tvLastName.setVisibility(View.GONE);
                    etLastName.setBackgroundResource(R.drawable.bottom_line);
                }
            }
        });
        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(tvFirstName.getVisibility()==View.VISIBLE){
                    tvFirstName.setVisibility(View.GONE);
                    etFirstName.setBackgroundResource(R.drawable.bottom_line);
                }
            }
        });
        // Each input is prefilled only when a saved value exists. Every setText here also triggers
        // the activity watcher.
        String savedPhoneKey = AppStringKeys.savedPhoneKey();
        if(myPref.getStringValue(savedPhoneKey)!=null){
            etPhone.setText(myPref.getStringValue(savedPhoneKey));
        }
        String savedFirstNameKey = StringTable.savedFirstNameKey();
        if(myPref.getStringValue(savedFirstNameKey)!=null){
            etFirstName.setText(myPref.getStringValue(savedFirstNameKey));
        }

        String savedLastNameKey = BasketKeys.savedLastNameKey();
        if(myPref.getStringValue(savedLastNameKey)!=null){
            etLastName.setText(myPref.getStringValue(savedLastNameKey));
        }
        String savedEmailKey = AppStringKeys.savedEmailKey();
        if(myPref.getStringValue(savedEmailKey)!=null){
            etEmail.setText(myPref.getStringValue(savedEmailKey));
        }
        // Caps the raw phone length at a resource-defined count. The limit covers the inserted
        // separator characters as well as the digits.
        etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getResources().getInteger(R.integer.number_of_digits_for_phone)) });
        // Added after the prefill, so a saved phone number is shown as stored and not run through
        // the formatter.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on the field's current text rather than s, then inserts a separator just
                // before the last typed character depending on the new length.
                String phoneEditText = etPhone.getText().toString();
                int length = etPhone.getText().length();
                // Skips formatting when the text ends in a dash or space. Backspacing from "(555)
                // 1" to "(555) " therefore does not re-insert the space the user just deleted.
                if(!phoneEditText.endsWith("-")&&!phoneEditText.endsWith(" ")) {
                    // The first digit gets an opening parenthesis in front of it: typing "5"
                    // becomes "(5".
                    if (length == 1 && !phoneEditText.contains("(")) {
                        StringBuilder sb = new StringBuilder(phoneEditText);
                        sb.insert(phoneEditText.length() - 1, "(");
                        // setText fires this watcher again, and the nested call sees the new
                        // length. setSelection then moves the cursor back to the end.
                        etPhone.setText(sb.toString());
                        etPhone.setSelection(etPhone.getText().length());

                    } else if (length == 5 && !phoneEditText.contains(")")) {
                        StringBuilder sb = new StringBuilder(phoneEditText);
                        sb.insert(phoneEditText.length() - 1, ")");
                        etPhone.setText(sb.toString());
                        etPhone.setSelection(etPhone.getText().length());

                    } else if (length == 6) {
                        StringBuilder sb = new StringBuilder(phoneEditText);
                        sb.insert(phoneEditText.length() - 1, " ");

                        etPhone.setText(sb.toString());
                        etPhone.setSelection(etPhone.getText().length());
                    }else if (length == 10 && !phoneEditText.contains("-")) {
                        if(!phoneEditText.contains("(")) {
                            // Offsets account for the earlier inserts. "5551234567" becomes
                            // "(5551234567", then "(555)1234567", then "(555) 1234567", and
                            // finally "(555) 123-4567", which is 14 characters.
                            phoneEditText = new StringBuilder(phoneEditText).insert(0, "(").insert(4, ")").insert(5, " ").insert(9, "-").toString();
                            etPhone.setText(phoneEditText);
                            etPhone.setSelection(etPhone.getText().length());

                        }else{
                            // Typed case: "(555) 1234" becomes "(555) 123-4", which has 11
                            // characters.
                            StringBuilder sb = new StringBuilder(phoneEditText);
                            sb.insert(phoneEditText.length() - 1, "-");

                            etPhone.setText(sb.toString());
                            etPhone.setSelection(etPhone.getText().length());
                        }

                    } else if (length == 15 && phoneEditText.contains("-")) {
                        StringBuilder sb = new StringBuilder(phoneEditText);
                        sb.insert(phoneEditText.length() - 1, "-");
                        etPhone.setText(sb.toString());
                        etPhone.setSelection(etPhone.getText().length());
                    } else if (length == 18 && phoneEditText.contains("-")) {
                        StringBuilder sb = new StringBuilder(phoneEditText);
                        sb.insert(phoneEditText.length() - 1, "-");
                        etPhone.setText(sb.toString());
                        etPhone.setSelection(etPhone.getText().length());
                    }

                }
            }
        });



    }

    /**
     * Binds every view, sets the toolbar title and reads the launch extras into fields, then sets
     * the accessibility labels. afterValidate depends on the fields read here.
     */
    private void setInitializeViews() {
        slideMenuLayout=findViewById(R.id.slideMenuLayout);
        slideMenuImageView= findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView= findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView= findViewById(R.id.slideMenuHomeImageView);
        firstNameLay=findViewById(R.id.firstName_lay);
        lastNameLay=findViewById(R.id.lastName_lay);
        emailLay=findViewById(R.id.email_lay);
        phoneLay=findViewById(R.id.phone_lay);
        
        
        etFirstNameLay=findViewById(R.id.et_firstName_ll);
        etLastNameLay=findViewById(R.id.et_lastName_ll);
        etEmailLay=findViewById(R.id.et_email_ll);
        etPhoneLay=findViewById(R.id.et_phone_ll);


        etFirstName=findViewById(R.id.et_firstName);
        etLastName=findViewById(R.id.et_lastName);
        etEmail=findViewById(R.id.et_email);
        etPhone= findViewById(R.id.et_phone);
        tvFirstName=findViewById(R.id.tv_firstName);
        tvLastName=findViewById(R.id.tv_lastName);
        tvEmail=findViewById(R.id.tv_email);
        tvPhone=findViewById(R.id.tv_phone);
        continueTextView= findViewById(R.id.continueTextView);
        slideMenuTitleTextView.setText(getString(R.string.contact_info_title_text));

        // getBooleanExtra and getDoubleExtra fall back to their defaults, and getStringExtra and
        // getSerializableExtra return null when a key is missing.
        Intent extras = getIntent();
        if(extras!=null) {

            isCreditCard=extras.getBooleanExtra(IS_CREDIT_CARD,false);
            screenType=extras.getStringExtra(SCREEN_TYPE);
            // These extras use literal names that are not among the class's key constants.
            isOnlyCash=extras.getBooleanExtra("isOnlyCash",false);
            IsOnlyGift = extras.getBooleanExtra("IsOnlyGift",false);
            if(isOnlyCash){
                SinglePaymentDetails=extras.getStringExtra("SinglePaymentDetails");
            }
            // The null check guards the comparison. The cash check is independent of the
            // credit-card branch below, so both can fill multiplePaymentDetails.
            if(screenType!=null &&screenType.equalsIgnoreCase(CASH)) {
                multiplePaymentDetails=extras.getStringExtra("multiplePaymentDetails");
                multiplePaymentDetails2=extras.getStringExtra("multiplePaymentDetails2");

            }
            if(IsOnlyGift){
                GiftCardDetails=extras.getStringExtra("GiftCardDetails");
            }
            // A credit-card flow reads either new-card details (card info plus new-card text) or a
            // saved account plus old-card text. Every other flow, cash included, takes the else
            // branch and reads gift-card data.
            if((isCreditCard)){
                store = (Store) extras.getSerializableExtra(STORE_ARG);
                isNewCard=extras.getBooleanExtra(IS_NEW_CARD_ARG,false);
                if(isNewCard){
                    cardInfo = (CardDetailsActivity.CardInfo) extras.getSerializableExtra(CARD_INFO_ARG);
                    NewCreditCardDetails=extras.getStringExtra("NewCreditCardDetails");
                    multiplePaymentDetails=extras.getStringExtra("multiplePaymentDetails");
                }else{
                    account = (Accounts) extras.getSerializableExtra(ACCOUNT_ARG);
                    OldCreditCardDetails=extras.getStringExtra("OldCreditCardDetails");
                    multiplePaymentDetails=extras.getStringExtra("multiplePaymentDetails");
                }
            }else{
                store =(Store) extras.getSerializableExtra(STORE_ARG);
                isNewGiftCard=extras.getBooleanExtra(IS_NEW_GIFT_CARD,false);
                giftCradInfo = (GiftCardActivity.GiftCardInfo) extras.getSerializableExtra(GIFT_CARD_INFO_ARG);
                isCreditCard=extras.getBooleanExtra(IS_CREDIT_CARD,false);
                totalBalance=extras.getDoubleExtra(PAYABLE_TOTAL,0.0);
                giftbalance=extras.getDoubleExtra(GIFT_BALANCE_ARG,0.0);
                giftCardNumber=extras.getStringExtra(GIFT_CARD_NUMBER);
                giftCardPinNumber=extras.getStringExtra(GIFT_CARD_PIN_NUMBER);
            }
            // Read in every flow and forwarded unchanged on every path in afterValidate.
            getGiftCardSuffixValue =extras.getStringExtra(GIFT_CARD_SUFFIX_VALUE );
            getCreditCardSuffixValue =extras.getStringExtra(CREDIT_CARD_SUFFIX_VALUE );

        }
        // Marks the title as a heading for screen readers and makes the home icon focusable, so it
        // can be reached and announced.
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView,getResources().getString(R.string.contact_info_title_text),"",true);
        slideMenuHomeImageView.setFocusable(true);
        slideMenuHomeImageView.setFocusableInTouchMode(true);
        slideMenuHomeImageView.sendAccessibilityEvent(8);
        slideMenuHomeImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView,getResources().getString(R.string.double_tap_to_navigate_to_home_screen_ada),"",false);
   
        // Screen-reader focus goes to the wrapping layouts instead of the EditTexts, which is why
        // the labels below and setADAForAllFields target the *Lay views.
        AppUtil.setNoAccessbility(etFirstName,etLastName,etPhone,etEmail);
        AppUtil.setAccessbility(etFirstNameLay,etLastNameLay,etEmailLay,etPhoneLay);
        AppUtil.setADALabelWithRoleAndHeading(etFirstNameLay,getResources().getString(R.string.Unselected_tab_enter)+" "+getResources().getString(R.string.contact_firstName_text),"",false);
        AppUtil.setADALabelWithRoleAndHeading(etLastNameLay,getResources().getString(R.string.Unselected_tab_enter)+" "+getResources().getString(R.string.contact_lastName_text),"",false);
        AppUtil.setADALabelWithRoleAndHeading(etPhoneLay,getResources().getString(R.string.Unselected_tab_enter)+" "+getResources().getString(R.string.contact_phone_text),"",false);
        AppUtil.setADALabelWithRoleAndHeading(etEmailLay,getResources().getString(R.string.Unselected_tab_enter)+" "+getResources().getString(R.string.contact_email_text),"",false);

    
   
    }

    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        continueTextView.setOnClickListener(this);

    }
    /**
     * The activity is registered on all four inputs. etPhone also gets the formatting watcher in
     * functionality, so a formatted setText reruns validateRequiredFields too.
     */
    private void setTextChangeListeners() {
        etFirstName.addTextChangedListener(this);
        etLastName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.slideMenuImageView) {
             onBackPressed();

        } else if (v.getId() == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(ContactInfoActivity.this);

        } else if (v.getId() == R.id.continueTextView) {
            validateUserNamePasswordIsEmpty();
        }
    }

    /**
     * When the resource flag is set, the title glyphs are stretched horizontally by 1.2. Then the
     * primary font goes on the title and button, and the secondary font on inputs and error
     * labels.
     */
    private void changeFontType() {
        if(getResources().getBoolean(R.bool.is_letter_spacing_applied)){
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continueTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, etEmail, etFirstName, etLastName, etPhone, tvEmail, tvFirstName, tvLastName, tvPhone);
    }

    /**
     * Runs only after every validator has passed. It clears error styling, saves the four values
     * and starts PlaceOrderActivity with extras chosen by the flow flags read in
     * setInitializeViews.
     */
    private void afterValidate(){
        // Hides the first-name, last-name and email error labels, and resets the underline
        // background on all four inputs.
        disableView();
        String firstNameValue=etFirstName.getText().toString();
        String lastNameValue=etLastName.getText().toString();
        String emailValue=etEmail.getText().toString();
        String phoneValue=etPhone.getText().toString();

        // These keys come from different accessors than the ones functionality reads when
        // prefilling, so whether a later visit sees these values depends on those helpers.
        myPref.setStringValue(AppStringKeys.firstNamePrefKey(),firstNameValue);
        myPref.setStringValue(BasketKeys.lastNamePrefKey(),lastNameValue);
        myPref.setStringValue(keys.StringTable.emailPrefKey(),emailValue);
        myPref.setStringValue(keys.StringTable.phonePrefKey(),phoneValue);
        // The cash check comes first, so a cash screen type wins even if isCreditCard is also
        // true. TextUtils.isEmpty keeps a null screenType out of equalsIgnoreCase.
        if((!TextUtils.isEmpty(screenType)) && screenType.equalsIgnoreCase(BasketKeys.cashScreenType())) {
            Intent intent = new Intent(this, PlaceOrderActivity.class);
            intent.putExtra(BasketKeys.storeKey(), store);
            intent.putExtra(keys.StringTable.screenTypeKey(), BasketKeys.cashScreenType());
            intent.putExtra(logging.StringTable.giftCardSuffixKey(), getGiftCardSuffixValue);
            intent.putExtra(BasketKeys.creditCardSuffixKey(), getCreditCardSuffixValue);
            if (screenType.equalsIgnoreCase(BasketKeys.cashScreenType())) {
                intent.putExtra(AppStringKeys.multiplePaymentDetailsKey(), multiplePaymentDetails);
                intent.putExtra(BasketKeys.multiplePaymentDetails2Key(), multiplePaymentDetails2);
            }
            // Single-payment details and the cash-only flag are added only when the launch intent
            // marked the flow as cash only.
            if(isOnlyCash){
                intent.putExtra(BasketKeys.singlePaymentDetailsKey(), SinglePaymentDetails);
                intent.putExtra(logging.StringTable.isOnlyCashKey(), true);
            }

            startActivity(intent);
        }else if (isCreditCard) {
            Intent intent = new Intent(this, PlaceOrderActivity.class);
            intent.putExtra(BasketKeys.storeKey(), store);
            intent.putExtra(logging.StringTable.isNewCardKey(), isNewCard);
            intent.putExtra(AppStringKeys.isCreditCardKey(),isCreditCard);
            intent.putExtra(logging.StringTable.giftCardSuffixKey(), getGiftCardSuffixValue);
            intent.putExtra(BasketKeys.creditCardSuffixKey(), getCreditCardSuffixValue);
            if (isNewCard) {
                intent.putExtra(keys.StringTable.cardInfoKey(), cardInfo);
                intent.putExtra(logging.StringTable.newCreditCardDetailsKey(), NewCreditCardDetails);
                if(multiplePaymentDetails!=null) {
                    intent.putExtra(AppStringKeys.multiplePaymentDetailsKey(), multiplePaymentDetails);
                }
            }else{
                intent.putExtra(logging.StringTable.accountKey(), account);
                intent.putExtra(StringTable.oldCreditCardDetailsKey(), OldCreditCardDetails);
                if(multiplePaymentDetails!=null) {
                    intent.putExtra(AppStringKeys.multiplePaymentDetailsKey(), multiplePaymentDetails);
                }
            }

            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, PlaceOrderActivity.class);
            intent.putExtra(AppStringKeys.payableTotalKey(), totalBalance);
            intent.putExtra(BasketKeys.storeKey(), store);
            intent.putExtra(StringTable.isNewGiftCardKey(), isNewGiftCard);
            intent.putExtra(StringTable.giftCardInfoKey(), giftCradInfo);
            intent.putExtra(AppStringKeys.isCreditCardKey(),false);
            intent.putExtra(StringTable.giftBalanceKey(), giftbalance);
            intent.putExtra(StringTable.giftCardNumberKey(), giftCardNumber);
            intent.putExtra(BasketKeys.giftCardPinNumberKey(), giftCardPinNumber);
            intent.putExtra(logging.StringTable.giftCardSuffixKey(), getGiftCardSuffixValue);
            intent.putExtra(BasketKeys.creditCardSuffixKey(), getCreditCardSuffixValue);
            if(IsOnlyGift){
                intent.putExtra(AppStringKeys.giftCardDetailsKey(), GiftCardDetails);
                intent.putExtra(BasketKeys.isOnlyGiftKey(), IsOnlyGift);
            }
            startActivity(intent);
        }
    }
    /**
     * Hides the back icon and shows only the home icon, so the back branch in onClick is
     * unreachable from a visible control.
     */
    private void updatedMenuVisibility() {

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Scales spacing to the screen. With width 1080 and height 2000, the cast truncation gives a
     * side margin of 62, a row gap of 30, a toolbar height of 179, a home icon of 93 square, and
     * input padding of 32 horizontal and 34 vertical.
     */
    private void setDynamicValues() {

        int margin_vertical_14 = (int) (height * 0.031);
        int margin_horizontal_14 = (int) (width * 0.037);
        int margin_horizontal_14small = (int) (height * 0.015);
        int padding_8 = (int) (width * 0.0153);
        int padding_4 = (int) (height * 0.0089);

        // toolbarScreenLayout
        LinearLayout.LayoutParams toolbarScreenParam = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        toolbarScreenParam.height = (int) (height * 0.0899);
        slideMenuLayout.setLayoutParams(toolbarScreenParam);

        // slideMenuHomeImageView
        LinearLayout.LayoutParams slideMenuHomeImageViewParam = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParam.setMargins(margin_horizontal_14, 0, margin_horizontal_14, 0);
        slideMenuHomeImageViewParam.width = (int) (width * 0.0864);
        slideMenuHomeImageViewParam.height = (int) (width * 0.0864);
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParam);



        // firstNameLay
        RelativeLayout.LayoutParams firstNameLayParam = (RelativeLayout.LayoutParams) firstNameLay.getLayoutParams();
        // Left and right margins of every row use the height-derived value. The first row gets a
        // doubled top margin, and the phone row also gets a doubled bottom margin.
        firstNameLayParam.setMargins(margin_vertical_14, margin_horizontal_14small*2, margin_vertical_14,0);
        firstNameLay.setLayoutParams(firstNameLayParam);
        
        // lastNameLay
        RelativeLayout.LayoutParams lastNameLayParam = (RelativeLayout.LayoutParams) lastNameLay.getLayoutParams();
        lastNameLayParam.setMargins(margin_vertical_14, margin_horizontal_14small,margin_vertical_14, 0);
        lastNameLay.setLayoutParams(lastNameLayParam);

        // email
        RelativeLayout.LayoutParams emailLayParam = (RelativeLayout.LayoutParams) emailLay.getLayoutParams();
        emailLayParam.setMargins(margin_vertical_14,  margin_horizontal_14small, margin_vertical_14, 0);
        emailLay.setLayoutParams(emailLayParam);

        // phone
        RelativeLayout.LayoutParams phoneLayParam = (RelativeLayout.LayoutParams) phoneLay.getLayoutParams();
        phoneLayParam.setMargins(margin_vertical_14, margin_horizontal_14small, margin_vertical_14, margin_horizontal_14small*2);
        phoneLay.setLayoutParams(phoneLayParam);

        

        // input field paddings
        etFirstName.setPadding(padding_8 * 2, padding_4 * 2, padding_8 * 2, padding_4 * 2);
        etLastName.setPadding(padding_8 * 2, padding_4 * 2, padding_8 * 2, padding_4 * 2);
        etEmail.setPadding(padding_8 * 2, padding_4 * 2, padding_8 * 2, padding_4 * 2);
        etPhone.setPadding(padding_8 * 2, padding_4 * 2, padding_8 * 2, padding_4 * 2);
        
      
    }
    /**
     * Maps display density to a bucket name by checking thresholds from the highest down. For
     * example, density 2.625 is below 3.0 but at least 2.0, so it returns "xhdpi"; anything below
     * 1.0 falls to "ldpi".
     */
    private static String getDensityName(Context context) {
        double density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    /**
     * The && chain short-circuits. checkFieldRequired marks every empty field at once, but after
     * that only the first failing format check shows its error.
     */
    public void validateUserNamePasswordIsEmpty() {
        if(checkFieldRequired() && validationFirstName() &&validationLastName() && validationEmail() &&validationPhoneno() )
            afterValidate();


    }

    /**
     * Updates the Next button's enabled state, background and spoken label on every edit, and
     * returns whether the fields are complete enough to submit.
     */
    public boolean validateRequiredFields() {
            String firstName = etFirstName.getText().toString();
            String lastName = etLastName.getText().toString();
            String email = etEmail.getText().toString();
            String phone = etPhone.getText().toString();
     

            if (firstName.length() == 0) {
                continueTextView.setEnabled(false);
                continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Next button ","",false);
                return false;
            } else if (lastName.length() == 0) {
                continueTextView.setEnabled(false);
                continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Next button ","",false);
                return false;
            } else if (email.length() == 0) {
                continueTextView.setEnabled(false);
                continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Next button ","",false);
                return false;

            } else if (phone.length() > 0&& phone.length() < 14) {
                continueTextView.setEnabled(false);
                continueTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Next button ","",false);
                return false;
            }
        // Reached only when no branch above returned false.
        continueTextView.setEnabled(true);
        continueTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
        AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Double tap to Next","",false);
        return true;
    }

    /**
     * A trimmed length over 37 characters fails. Emptiness is left to checkFieldRequired, which
     * runs first.
     */
    private boolean validationFirstName(){
        if(etFirstName.getText().toString().trim().length()>37){

                tvFirstName.setVisibility(View.VISIBLE);
                tvFirstName.setText(getResources().getString(R.string.contact_info_firstname_long));
                etFirstName.setBackgroundResource(R.drawable.input_field_error_bg_design1);

            return false;
        }
        return true;
    }

    private boolean validationLastName(){
        if(etLastName.getText().toString().trim().length()>37){

                tvLastName.setVisibility(View.VISIBLE);
                tvLastName.setText(getResources().getString(R.string.contact_info_lastname_long));
                etLastName.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            return false;
        }
        return true;
    }
    /**
     * A trimmed length of 0 or 1 passes. Formatted input containing "(" needs at least 14
     * characters, and unformatted input needs at least 11.
     */
    private boolean validationPhoneno(){
        if(etPhone.getText().toString().trim().length()>1){
            if (etPhone.getText().toString().contains("(")) {
                if (etPhone.getText().toString().trim().length() < 14) {

                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(getResources().getString(R.string.enter_valid_phone_number));
                    etPhone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                    return false;
                }
            }else{
                    if (etPhone.getText().toString().trim().length() < 11) {

                        tvPhone.setVisibility(View.VISIBLE);
                        tvPhone.setText(getResources().getString(R.string.enter_valid_phone_number));
                        etPhone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                        return false;
                    }

            }
        }
        return true;
    }
    /**
     * Rejects more than 128 trimmed characters first, then anything the Android email-address
     * pattern does not match.
     */
    private boolean validationEmail(){
        if(etEmail.getText().toString().trim().length()>128){

                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(getResources().getString(R.string.contact_info_email_long));
                etEmail.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            return false;
        }else if(!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()){

                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(getResources().getString(R.string.contact_info_invalid_email));
                etEmail.setBackgroundResource(R.drawable.input_field_error_bg_design1);

            return false;
        }
        return true;
    }

    /**
     * The phone error label is not hidden here, only its background is reset.
     */
    private void disableView(){
        if(tvEmail.getVisibility()==View.VISIBLE){
            tvEmail.setVisibility(View.GONE);
        }
        if(tvFirstName.getVisibility()==View.VISIBLE){
            tvFirstName.setVisibility(View.GONE);
        }
        if(tvLastName.getVisibility()==View.VISIBLE){
            tvLastName.setVisibility(View.GONE);
        }

        etEmail.setBackgroundResource(R.drawable.bottom_line);
        etPhone.setBackgroundResource(R.drawable.bottom_line);
        etLastName.setBackgroundResource(R.drawable.bottom_line);
        etFirstName.setBackgroundResource(R.drawable.bottom_line);
    }


    /**
     * The three arrays are parallel by index: field id name, its error label id name, and its
     * message. The phone number is not included, so it stays optional.
     */
    private boolean checkFieldRequired() {
        boolean i = false;

        String[] fields = {"et_firstName", "et_lastName", "et_email"};
        String[] errorFields = {"tv_firstName", "tv_lastName", "tv_email"};
        String[] fieldMessages = {getResources().getString(R.string.contact_info_firstname_required), getResources().getString(R.string.contact_info_lastname_required), getResources().getString(R.string.contact_info_email_required)};
        try {
            // Any exception from the lookup is logged and leaves i false, which blocks submission
            // instead of crashing.
            i=inputFieldRequiredValidation(this, fields, errorFields, fieldMessages);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Mis configured" + e);
        }
        return i;

    }

    /**
     * Resolves each view by resource name at runtime. It checks every field without stopping at
     * the first empty one, marking each with the error background and its message, and returns
     * false if any was empty.
     */
    public static boolean inputFieldRequiredValidation(Activity activity, String[] fieldAC_, String[] errorTextFields_, String[] fieldMessages_) throws Exception {
        String PackageName = activity.getPackageName();
        String resourceType = StringTable.idResourceType();
        int IdValue;
        boolean check=true;
        try {
            for (int i = 0; i < fieldAC_.length; i++) {

                IdValue = activity.getResources().getIdentifier(fieldAC_[i], resourceType, PackageName);
                EditText edittext = activity.findViewById(IdValue);
                // A name that resolves to no view makes edittext null here. The resulting
                // exception is wrapped below and handled by checkFieldRequired.
                if (edittext.getText().toString().trim().length() == 0) {
                    edittext.setBackgroundResource(com.jalvivio.client.android.app.R.drawable.input_field_error_bg_design1);
                    IdValue = activity.getResources().getIdentifier(errorTextFields_[i], resourceType, PackageName);

                    TextView errorTextView = activity.findViewById(IdValue);
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(fieldMessages_[i]);
                    check= false;

                }
            }
            return check;
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        setADAForAllFields();
        validateRequiredFields();

    }

    /**
     * Builds "prefix + field name + separator + value + suffix" for each non-empty field. A field
     * that becomes empty keeps its last label, because nothing resets it.
     */
    private void setADAForAllFields() {
        String ada_label = "";
        if(etFirstName.getText().toString().length()>0) {
            ada_label = BasketKeys.adaLabelPrefix()+getResources().getString(R.string.contact_firstName_text) + StringTable.adaLabelSeparator() + etFirstName.getText().toString() + StringTable.adaLabelSuffix();
            AppUtil.setADALabelWithRoleAndHeading(etFirstNameLay, ada_label, "", false);
        }if(etLastName.getText().toString().length()>0) {
             ada_label = BasketKeys.adaLabelPrefix()+getResources().getString(R.string.contact_lastName_text) + StringTable.adaLabelSeparator() + etLastName.getText().toString() + StringTable.adaLabelSuffix();
            AppUtil.setADALabelWithRoleAndHeading(etLastNameLay, ada_label, "", false);
        }if(etEmail.getText().toString().length()>0) {
             ada_label = BasketKeys.adaLabelPrefix()+getResources().getString(R.string.contact_email_text) + StringTable.adaLabelSeparator() + etEmail.getText().toString() + StringTable.adaLabelSuffix();
            AppUtil.setADALabelWithRoleAndHeading(etEmailLay, ada_label, "", false);
        }if(etPhone.getText().toString().length()>0) {
             // spaces out the phone digits so screen readers read them one by one
             ada_label = BasketKeys.adaLabelPrefix()+getResources().getString(R.string.contact_phone_text) + StringTable.adaLabelSeparator() + etPhone.getText().toString().replace("", BasketKeys.phoneLabelSpacer()).replace(logging.StringTable.phoneLabelTarget(), StringTable.phoneLabelReplacement()).trim() + StringTable.adaLabelSuffix();
            // Replacing the empty string inserts the spacer before every character and after the
            // last. trim then drops any whitespace at the ends before the label is applied.
            AppUtil.setADALabelWithRoleAndHeading(etPhoneLay, ada_label, "", false);
        }



    }
}
