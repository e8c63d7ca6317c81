/*
 * Lets a customer pay for the current basket by card, either with a saved card account or with a
 * card typed in or scanned with the camera. Each time the activity resumes, it reads the totals,
 * store, billing scheme id and card suffixes from its intent, then requests the basket's billing
 * schemes. The response fills the static accountsList: each saved account becomes a
 * ScreenSlidePageFragment page in the pager, and an empty list shows the new-card form instead.
 * Many views and values are static so that the static response handler and the nested page
 * fragments can reach them. Both payment paths build a one-element JSON billing array and open the
 * phone number, contact info or place order screen, chosen by sign-in state and whether the
 * restaurant needs a phone number.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.WrapContentHeightViewPager;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import app.constants.AppStringKeys;

import app.constants.StringTable;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.keys.BasketKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card Details Screen
 */

public class CardDetailsActivity extends BaseActivity implements NetworkListener, View.OnClickListener {

    public static final String STORE_ARG = "Store";
    public static final String BILLING_SCHEME_ID_ARG = "Billing Scheme Id";
    /**
     * Preference key for the basket id; both this activity and each saved-card page read the id
     * through it before asking for billing schemes.
     */
    private static final String BASKET_ID = "BasketID";
    public static final String CREDIT_CARD_SUFFIX_VALUE = "creditCardSuffixValue";
    public static final String GIFT_CARD_SUFFIX_VALUE = "giftCardSuffixValue";
    public static final String PAYABLE_TOTAL = "payableTotal";
    /**
     * Compared case-insensitively with each billing scheme's type in billingSchemesResponse; only
     * the first scheme that matches supplies the saved accounts.
     */
    private static final String CREDIT_CARD = "creditcard";
    private static final String TAG = "Jalvivio";
    /**
     * Card type names that updateUI compares case-insensitively with an account's card type to
     * choose the logo drawable; the next five constants work the same way.
     */
    private static final String VISA_CARD = "Visa";
    private static final String AMEX = "AMEX";
    private static final String MASTERCARD = "MASTERCARD";
    private static final String DISCOVER = "DISCOVER";
    private static final String JCB = "JCB";
    private static final String DINERS_CLUB = "DINERS_CLUB";
    /**
     * Request code for the card scanner activity; onActivityResult ignores results that arrive
     * under any other code.
     */
    private static final int REQUEST_AUTOTEST = 200;
    private static final int DEFAULT_PADDING = 160;
    private static final int DEFAULT_PAGE_MARGIN = 80;
    public static final String WHITE_SPACE = " ";
    /**
     * Appended to a field name in the validation toasts, so an empty card number shows "Card
     * number is Required field".
     */
    public static final String REQUIRED_FIELD = "Required field";
    /**
     * Toast text shown when the picked expiry fails the current-month test in isValidAllFields.
     */
    public static final String INVALID_EXPIRY_DATE = "Invalid expiry date";
    public static final String DOLLAR_SYMBOL = "$";

    /**
     * Slide menu variable declarations
     */
    private RelativeLayout slideMenuLayout;
    /**
     * Header bar views; only the home icon is shown on this screen, and tapping it goes to the
     * home screen.
     */
    private ImageView slideMenuImageView, slideMenuHomeImageView;
    private TextView slideMenuTitleTextView;

    /**
     * Card details screen list card variable declarations
     */
    private static LinearLayout quickPayLinearLayout, cardScanLinerLayout, cardDetailsLayout,
            amountPayLinerLayout, newCardContainerLinerLayout, newCardInfoLinerLayout;
    private ImageView cardCameraImageView;
    /**
     * Labels and the camera icon of the scan row; fonts and sizes are set in changeFontType and
     * setDynamicValues.
     */
    private TextView cardScanTextView, addNewCardTextView, amountPayableTextView, addToQuickPayTextView;
    /**
     * Static so the static updateCardListUiVisibility can show it together with the saved-card
     * pager and hide it together with the pager.
     */
    private static TextView quickPayTextView;
    private final int NUM_PAGES = 5;
    /**
     * Screen size taken from BaseActivity in onCreate; it is static because the nested page
     * fragment and the delete dialog also size their views from it.
     */
    public static int width;
    public static int height;
    /**
     * Pager that holds one page per saved card; it is static so the static billingSchemesResponse
     * can attach the adapter to it.
     */
    private static WrapContentHeightViewPager viewPager;
    /**
     * Side padding and page gap computed in setDynamicValues and applied only when the adapter is
     * attached in billingSchemesResponse.
     */
    private static int viewPagerLeftRightPadding, viewPagerMargin;
    /**
     * Built once in initializeViews; it reads accountsList on each call, so the page count follows
     * whatever the list holds when the adapter is attached.
     */
    static PagerAdapter adapter;

    /**
     * Card details screen new card variable declarations
     */
    private static LinearLayout toggleLayout, newCardDetailsLinearLayout;
    /**
     * Shows the amount still to pay, formatted in functionality from Utils.getBalancePayable().
     */
    private TextView valueAmountPayableTextView;
    /**
     * New-card inputs; the expiry field is filled only by the month/year picker or a scan, never
     * by typing.
     */
    private EditText cardNoEditText, cvvEditText, zipEditText, expiryEditText;
    private ScrollView cardDetailsScrollView;
    /**
     * Save-card switch; it is read only for signed-in users, because guests always get a save flag
     * of false.
     */
    private SwitchCompat saveActionSwitchCompat;
    private static TextView continueButton;
    /**
     * Sign-in state read once in onCreate; it decides whether the save switch row is shown and
     * which screen opens after Continue or Pay.
     */
    private static boolean isSignedIn;
    /**
     * Store taken from the intent in functionality and passed on to the next screen by both
     * payment paths.
     */
    private static Store store;
    private Restaurant restaurant;
    /**
     * True only when the restaurant's flag is non-null and true; a null restaurant leaves the
     * value as it was.
     */
    private static boolean isRestaurantRequiresPhonenumber;
    /**
     * Suffix strings passed on unchanged to the next screen; functionality replaces them from the
     * intent, and a saved-card payment replaces creditCardSuffixValue with that account's suffix.
     */
    static String creditCardSuffixValue = "";
    static String giftCardSuffixValue = "";
    /**
     * Blocking progress dialog used when the animated dialog is not enabled; it is set to null
     * after dismissal.
     */
    private ProgressDialog mProgressDialog;
    private ApiService apiService;
    /**
     * Expiry chosen in the picker or taken from a scan, with the month numbered 1 to 12; both stay
     * 0 until one of those sets them, and they feed the validation and CardInfo directly rather
     * than being parsed from the text field.
     */
    private int expMonth, expYear;
    private PreferencesManager preferencesManager;
    /**
     * When multiplePaymentDetails is non-null, balanceAmount becomes the amount charged to the new
     * card; otherwise payableTotal is used.
     */
    private String payableTotal, multiplePaymentDetails, balanceAmount;
    /**
     * Saved card accounts of the credit card billing scheme; both the pager adapter and the page
     * factory read from this one shared list.
     */
    private static List<Accounts> accountsList;
    /**
     * Set when a scan result returns, so the next billing schemes response keeps the new-card form
     * visible, prefilled with the scanned card, even if saved cards exist.
     */
    private static boolean isOnActivityResult;
    /**
     * Billing scheme id from the intent, 0 when the extra is missing; both billing JSON builders
     * send it.
     */
    private static int billingId;
    private static TabLayout tabLayout;
    /**
     * Clears the card number field's error marker once the field holds any text; nothing shown
     * here sets that marker.
     */
    private TextWatcher cardNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                cardNoEditText.setError(null);
            }
        }
    };
    /**
     * Same rule as the card number watcher, applied to the CVV field.
     */
    private TextWatcher cvvTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                cvvEditText.setError(null);
            }
        }
    };
    /**
     * Same rule as the card number watcher, applied to the zip field.
     */
    private TextWatcher zipTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                zipEditText.setError(null);
            }
        }
    };
    /**
     * Same rule as the card number watcher, applied to the expiry field, whose text comes from the
     * picker.
     */
    private TextWatcher expiryDateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                expiryEditText.setError(null);
            }
        }
    };
    /**
     * Animated loading dialog used in place of the progress dialog when both newDesignEnabled and
     * isgifavailable are true; every show is paired with a dismiss in onResponse or onError.
     */
    static Dialog gifDialog;
    static boolean isgifavailable = false;
    static boolean newDesignEnabled = false;

    /**
     * Setup order matters: the views must be found before fonts, sizes and listeners are applied
     * to them, and width and height must be read before setDynamicValues uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the inflated layout.
        setTheme(R.style.AppCompatTheme);
        setContentView(R.layout.activity_card_details);
        // Registers this activity as the network listener, so billing scheme results arrive in
        // onResponse and onError under their endpoint tag.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        preferencesManager = new PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        // Link all screen views with their respective IDs
        initializeViews();
        // Change font type for view
        changeFontType();
        // Layout design setDynamicValue setting methods
        setDynamicValues();
        // Click event listeners setting
        setOnClickListner();
        // Log the basket id
        Log.d(StringTable.logTag(), BasketKeys.basketIdLogPrefix() + getBasketId());

    }

    /**
     * Running functionality on every resume means the billing schemes are fetched again after
     * returning from the scanner or a later screen, so the saved-card list stays current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Call data & methods for functionality of Card Details functionality.
        functionality();
    }

    /**
     * Linking all screen views with their respective IDs
     */
    private void initializeViews() {

        // Replaces the shared static list, so a freshly created adapter sees no pages until a
        // billing schemes response fills the list.
        accountsList = new ArrayList<>();
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        viewPager = findViewById(R.id.cardViewpager);
        tabLayout = findViewById(R.id.cardTabLayout);
        cardNoEditText = findViewById(R.id.cardNoEditText);
        cvvEditText = findViewById(R.id.cvvEditText);
        zipEditText = findViewById(R.id.zipEditText);
        expiryEditText = findViewById(R.id.expiryEditText);
        newCardInfoLinerLayout = findViewById(R.id.newCardInfoLinerLayout);
        amountPayableTextView = findViewById(R.id.amountPayableTextView);
        quickPayTextView = findViewById(R.id.quickPayTextView);
        addNewCardTextView = findViewById(R.id.addNewCardTextView);
        cardScanTextView = findViewById(R.id.cardScanTextView);
        addToQuickPayTextView = findViewById(R.id.addToQuickPayTextView);
        cardCameraImageView = findViewById(R.id.cardCameraImageView);
        amountPayLinerLayout = findViewById(R.id.amountPayLinerLayout);
        quickPayLinearLayout = findViewById(R.id.quickPayLinearLayout);
        newCardContainerLinerLayout = findViewById(R.id.newCardContainerLinerLayout);
        cardDetailsLayout = findViewById(R.id.cardDetailsLayout);
        continueButton = findViewById(R.id.continueButton);
        toggleLayout = findViewById(R.id.toggleLayout);
        newCardDetailsLinearLayout = findViewById(R.id.newCardDetailsLinearLayout);
        cardScanLinerLayout = findViewById(R.id.cardScanLinerLayout);
        valueAmountPayableTextView = findViewById(R.id.valueAmountPayableTextView);
        saveActionSwitchCompat = findViewById(R.id.saveActionSwitchCompat);
        cardDetailsScrollView = findViewById(R.id.cardDetailsScrollView);
        slideMenuTitleTextView.setText(getString(R.string.card_details_label));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        // Created here but attached to the pager only when a response contains at least one saved
        // account.
        adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        restaurant = getRestaurantObject();
        // A null Boolean from the restaurant counts as false.
        if (restaurant != null)
            isRestaurantRequiresPhonenumber = restaurant.getRequiresPhoneNumber() != null && restaurant.getRequiresPhoneNumber();


    }

    /**
     * Layout design setDynamicValue setting methods
     */
    private void setDynamicValues() {
        // Spacing values
        int SLIDE_MENU_HEIGHT = (int) (0.0899 * height);
        // Every size is a fraction of the screen size; at a width of 1080, this margin is (int)
        // 39.96 = 39 pixels.
        int SLIDE_MENU_MARGIN = (int) (0.037 * width);
        int SCROLL_BOTTOM_MARGIN = (int) (0.0223 * height);

        // At a width of 1080, the header icon is (int) 66.6 = 66 pixels square and the home icon
        // is (int) 93.3 = 93 pixels square.
        int SLIDE_MENU_IMAGE_HEIGHT = (int) (width * (0.0617));
        int SLIDE_MENU_HOME_ICON_SIZE = (int) (width * 0.0864);
        int EDIT_TEXT_MARGIN = (int) (height * (0.0149));
        int EDIT_TEXT_PADDING = (int) (height * (0.0074));
        int NEW_CARD_CAMERA_ICON_SIZE = (int) (width * 0.0864);
        int TOGGLE_LAYOUT_MARGIN = (int) (height * (0.0373));
        // At a width of 1080, the pager's side padding is 93 and the gap between pages is 25; both
        // are stored for billingSchemesResponse.
        viewPagerLeftRightPadding = (int) (width * 0.0864);
        viewPagerMargin = (int) (width * 0.024);
        // Set view dimensions values
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = SLIDE_MENU_HEIGHT;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        RelativeLayout.LayoutParams slideMenuImageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewParams.setMargins(SLIDE_MENU_MARGIN, 0, SLIDE_MENU_MARGIN, 0);
        slideMenuImageViewParams.width = SLIDE_MENU_IMAGE_HEIGHT;
        slideMenuImageViewParams.height = SLIDE_MENU_IMAGE_HEIGHT;
        slideMenuImageView.setLayoutParams(slideMenuImageViewParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(SLIDE_MENU_MARGIN, 0, SLIDE_MENU_MARGIN, 0);
        slideMenuHomeImageViewParams.width = SLIDE_MENU_HOME_ICON_SIZE;
        slideMenuHomeImageViewParams.height = SLIDE_MENU_HOME_ICON_SIZE;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);


        LinearLayout.LayoutParams cardNoEditTextParams = (LinearLayout.LayoutParams) cardNoEditText.getLayoutParams();
        cardNoEditTextParams.setMargins(0, EDIT_TEXT_MARGIN, 0, EDIT_TEXT_MARGIN);
        cardNoEditText.setLayoutParams(cardNoEditTextParams);
        cardNoEditText.setPadding(0, 0, 0, EDIT_TEXT_PADDING);

        FrameLayout.LayoutParams cvvEditTextParams = (FrameLayout.LayoutParams) cvvEditText.getLayoutParams();
        cvvEditTextParams.setMargins(0, EDIT_TEXT_MARGIN, 0, EDIT_TEXT_MARGIN);
        cvvEditText.setLayoutParams(cvvEditTextParams);
        cvvEditText.setPadding(0, 0, 0, EDIT_TEXT_PADDING);

        LinearLayout.LayoutParams zipEditTextParams = (LinearLayout.LayoutParams) zipEditText.getLayoutParams();
        zipEditTextParams.setMargins(0, EDIT_TEXT_MARGIN, 0, EDIT_TEXT_MARGIN);
        zipEditText.setLayoutParams(zipEditTextParams);
        zipEditText.setPadding(0, 0, 0, EDIT_TEXT_PADDING);

        LinearLayout.LayoutParams expiryEditTextParams = (LinearLayout.LayoutParams) expiryEditText.getLayoutParams();
        expiryEditTextParams.setMargins(0, EDIT_TEXT_MARGIN, 0, EDIT_TEXT_MARGIN);
        expiryEditText.setLayoutParams(expiryEditTextParams);
        expiryEditText.setPadding(0, 0, 0, EDIT_TEXT_PADDING);

        LinearLayout.LayoutParams newCardInfoLinerLayoutParams = (LinearLayout.LayoutParams) newCardInfoLinerLayout.getLayoutParams();
        // The right margin is four header margins, so 156 pixels at a width of 1080.
        newCardInfoLinerLayoutParams.setMargins(0, 0, SLIDE_MENU_MARGIN * 4, 0);
        newCardInfoLinerLayout.setLayoutParams(newCardInfoLinerLayoutParams);

        LinearLayout.LayoutParams cardCameraImageViewParams = (LinearLayout.LayoutParams) cardCameraImageView.getLayoutParams();
        cardCameraImageViewParams.width = NEW_CARD_CAMERA_ICON_SIZE;
        cardCameraImageViewParams.height = NEW_CARD_CAMERA_ICON_SIZE;
        cardCameraImageView.setLayoutParams(cardCameraImageViewParams);

        LinearLayout.LayoutParams amountPayLinerLayoutParams = (LinearLayout.LayoutParams) amountPayLinerLayout.getLayoutParams();
        amountPayLinerLayoutParams.setMargins(SLIDE_MENU_MARGIN, 0, SLIDE_MENU_MARGIN, 0);
        amountPayLinerLayout.setLayoutParams(amountPayLinerLayoutParams);

        // Quick pay layout margin top & bottom setting
        LinearLayout.LayoutParams quickPayLinearLayoutParams = (LinearLayout.LayoutParams) quickPayLinearLayout.getLayoutParams();
        // The quick pay label gets equal top and bottom margins of 3.73 percent of the screen
        // height.
        quickPayLinearLayoutParams.setMargins(0, TOGGLE_LAYOUT_MARGIN, 0, TOGGLE_LAYOUT_MARGIN);
        quickPayLinearLayout.setLayoutParams(quickPayLinearLayoutParams);

        LinearLayout.LayoutParams newCardContainerLinerLayoutParams = (LinearLayout.LayoutParams) newCardContainerLinerLayout.getLayoutParams();
        newCardContainerLinerLayoutParams.setMargins(SLIDE_MENU_MARGIN, 0, SLIDE_MENU_MARGIN, 0);
        newCardContainerLinerLayout.setLayoutParams(newCardContainerLinerLayoutParams);

        LinearLayout.LayoutParams cardScanTextViewParams = (LinearLayout.LayoutParams) cardScanTextView.getLayoutParams();
        // Integer division gives half the margin, so 39 / 2 = 19 pixels at a width of 1080.
        cardScanTextViewParams.setMargins((SLIDE_MENU_MARGIN / 2), 0, 0, 0);
        cardScanTextView.setLayoutParams(cardScanTextViewParams);

        RelativeLayout.LayoutParams cardDetailsScrollViewParams = (RelativeLayout.LayoutParams) cardDetailsScrollView.getLayoutParams();
        cardDetailsScrollViewParams.setMargins(0, 0, 0, SCROLL_BOTTOM_MARGIN);
        cardDetailsScrollView.setLayoutParams(cardDetailsScrollViewParams);

        LinearLayout.LayoutParams toggleLayoutParams = (LinearLayout.LayoutParams) toggleLayout.getLayoutParams();
        toggleLayoutParams.setMargins(0, SCROLL_BOTTOM_MARGIN, 0, 0);
        toggleLayout.setLayoutParams(toggleLayoutParams);
        // These two flags and the dialog created below decide which loading indicator every
        // request on this screen and its pages uses; the dialog must exist before functionality
        // makes the first request.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
    }

    /**
     * Call data & methods for functionality of Card Details screen.
     *
     * @see ApiService
     */
    private void functionality() {

        // The intent values are read again on every resume, so payableTotal, store, billingId and
        // the suffixes always reflect the launching intent.
        Intent intent = getIntent();
        if (intent != null) {
            payableTotal = intent.getStringExtra(BasketKeys.payableTotalKey());
            store = (Store) intent.getSerializableExtra(StringTable.storeKey());
            // Defaults to 0 when the extra is absent.
            billingId = intent.getIntExtra(app.logging.StringTable.billingSchemeIdKey(), 0);
            multiplePaymentDetails = intent.getStringExtra(AppStringKeys.multiplePaymentDetailsKey());

            // In a split payment, the details and the remaining balance are stored in preferences,
            // where the saved-card page looks for the details; otherwise only the payable total is
            // stored.
            if (multiplePaymentDetails != null) {
                balanceAmount = intent.getStringExtra(AppStringKeys.balanceAmountKey());
                preferencesManager.setStringValue(AppStringKeys.multiplePaymentDetailsKey(), multiplePaymentDetails);
                preferencesManager.setStringValue(AppStringKeys.balanceAmountKey(), balanceAmount);
            } else {
                preferencesManager.setStringValue(BasketKeys.payableTotalKey(), payableTotal);
            }

            // Either suffix is null when its extra is absent; the null is passed on to the next
            // screen unchanged.
            giftCardSuffixValue = intent.getStringExtra(app.keys.StringTable.giftCardSuffixKey());
            creditCardSuffixValue = intent.getStringExtra(AppStringKeys.creditCardSuffixKey());
        }


        // An empty or placeholder balance is shown as 0.0; any other value must parse as a double,
        // or Double.parseDouble throws NumberFormatException.
        double amountValue = 0.0;
        if (!TextUtils.isEmpty(Utils.getBalancePayable()) && !Utils.getBalancePayable().equalsIgnoreCase(app.keys.StringTable.placeholderBalanceValue())) {
            amountValue = Double.parseDouble(Utils.getBalancePayable());
        }
        valueAmountPayableTextView.setText(app.keys.StringTable.amountPayablePrefix() + Utils.convertToTwoDecimalWithDollarSymbol(amountValue));
        // Saves the payable total; the saved-card page falls back to it through
        // Utils.getPayableValue() when no balance payable value is present.
        Utils.savePayableValue(payableTotal);
        // A listener for expiry EditText
        expiryEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
                    monthYearPickerDialog.setListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            Log.d(TAG, " The i1: " + i1 + " ,i: " + i);
                            expMonth = i1;
                            expYear = i;
                            expiryEditText.setText(String.format("%02d", i1) + "/" + i);
                        }
                    });
                    monthYearPickerDialog.show(getSupportFragmentManager(), "MonthYearPickerDialog");
                }
                return true;
            }
        });
        // Without a network connection, only a toast is shown: no request is made and no loading
        // dialog appears.
        if (Utils.isNetworkAvailable(this)) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                createProgressDialog();
            }
            // The response or error arrives in onResponse or onError under the billing schemes
            // tag.
            apiService.makeBillingSchemesRequest(getBasketId());
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Card details screen views font type change method.
     */
    private void changeFontType() {
        // Applies the regular, bold and primary fonts to three groups of views.
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, cardScanTextView, amountPayableTextView, addToQuickPayTextView,
                cardNoEditText, cvvEditText, zipEditText, expiryEditText);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, addNewCardTextView, quickPayTextView, valueAmountPayableTextView);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continueButton);
    }

    /**
     * Card details screen button click event listeners setting.
     */

    private void setOnClickListner() {
        // The scan row, the Add New Card label, Continue and the home icon all route to onClick;
        // each field gets its error-clearing watcher.
        cardScanLinerLayout.setOnClickListener(this);
        addNewCardTextView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        cardNoEditText.addTextChangedListener(cardNoTextWatcher);
        cvvEditText.addTextChangedListener(cvvTextWatcher);
        zipEditText.addTextChangedListener(zipTextWatcher);
        expiryEditText.addTextChangedListener(expiryDateWatcher);
    }

    /**
     * Fills the new card fields from the given card information and shows the New Card screen.
     *
     * @param cardInfo - object of the type of {@link com.jalvivio.client.android.app.orderahead.activity.CardDetailsActivity.CardInfo}
     */
    private void updateCardUI(CardInfo cardInfo) {
        // Fields whose scanned value is empty keep their current text; the cursor is then moved to
        // the end of the card number.
        if (!TextUtils.isEmpty(cardInfo.getCardNumber())) cardNoEditText.setText(cardInfo.getCardNumber());
        cardNoEditText.setSelection(cardNoEditText.getText().length());
        if (!TextUtils.isEmpty(cardInfo.getCvv())) cvvEditText.setText(cardInfo.getCvv());
        if (!TextUtils.isEmpty(cardInfo.getZip())) zipEditText.setText(cardInfo.getZip());
        // The expiry is applied only when both month and year are positive, so a scan without
        // expiry keeps any expiry already picked.
        if (cardInfo.getExpiryMonth() > 0 && cardInfo.getExpiryYear() > 0) {
            expYear = cardInfo.getExpiryYear();
            expMonth = cardInfo.getExpiryMonth();
            expiryEditText.setText(String.format("%02d", cardInfo.getExpiryMonth()) + "/" + cardInfo.getExpiryYear());
        }
        // Passing false makes the new-card form visible, so the prefilled fields can be checked
        // and submitted.
        showNewCardScreen(false);
    }


    /**
     * Create a new instance of progress dialog with given parameters
     *
     * @see Utils
     */
    public void createProgressDialog() {
        // The dialog cannot be cancelled by back press or outside touch, so it stays up until
        // onResponse or onError dismisses it.
        mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Cancel or Dismiss the progress dialog
     */
    public void dismissProgressDialog() {
        // Safe to call when no dialog was shown; clearing the field makes a second call do
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public String getBasketId() {
        // Reads the basket id stored under BASKET_ID; both the billing schemes request and the
        // startup log use it.
        return preferencesManager.getStringValue(BASKET_ID);
    }

    /**
     * @param responseObject response object
     * @param endPointTag    tag of the request that answered
     * @see NetworkListener#onResponse(Object, String)
     */

    @Override
    public <T> void onResponse(T responseObject, String endPointTag) {
        // Hides whichever loading indicator was shown, chosen by the same two flags that chose it.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            dismissProgressDialog();
        }
        // Only the billing schemes tag is handled; responses with any other tag are ignored after
        // the indicator closes, and a null tag would throw in a string switch.
        switch (endPointTag) {
            case "billings_schemes_tag":
                try {
                    // The response is turned back into text and parsed; malformed JSON only prints
                    // a stack trace and leaves the screen as it was.
                    billingSchemesResponse(new JSONObject(responseObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * @param errorObject error object
     * @param endPointTag tag of the request that failed
     * @see NetworkListener#onError(Object, String)
     */
    @Override
    public void onError(Object errorObject, String endPointTag) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            dismissProgressDialog();
        }
        switch (endPointTag) {
            case "billings_schemes_tag":
                // A failed billing schemes request shows the service error and falls back to the
                // new-card form with the pager hidden.
                Utils.showServiceErrorMessage(this, errorObject);
                updateCardListUiVisibility(false);
                break;

        }
    }

    /**
     * Method to parse Billing schemes response;
     *
     * @see BillingSchemesJSON
     * @see #showNewCardScreen(boolean)
     */
    private static void billingSchemesResponse(JSONObject responseObject) {
        // Static so that the saved-card page fragments, which make their own requests after a
        // delete, can rebuild the pager from their own responses.
        List<BillingSchemes> billingSchemes = BillingSchemesJSON.fromJSON(responseObject);

        // The list is cleared only when a credit card scheme is found; a scheme with a null
        // account list leaves it empty, and with no matching scheme the list keeps its earlier
        // contents.
        for (BillingSchemes eachBillingSchemes : billingSchemes) {
            if (eachBillingSchemes.getType().equalsIgnoreCase(CREDIT_CARD)) {
                accountsList.clear();
                if (eachBillingSchemes.getAccountsList() != null) {
                    accountsList.addAll(eachBillingSchemes.getAccountsList());
                }
                break;
            }
        }
        // Setting the adapter on every response makes the pager rebuild its pages to match the new
        // list.
        if (!accountsList.isEmpty()) {
            updateCardListUiVisibility(true);
            viewPager.setAdapter(adapter);
            // With clipToPadding off and 93 pixels of side padding at a width of 1080, parts of
            // the neighbouring cards show on both sides, 25 pixels apart.
            viewPager.setClipToPadding(false);
            viewPager.setPadding(viewPagerLeftRightPadding, 0, viewPagerLeftRightPadding, 0);
            viewPager.setPageMargin(viewPagerMargin);
            // The tab layout tracks the pager's pages, one tab per saved card.
            tabLayout.setupWithViewPager(viewPager, true);
        } else {
            updateCardListUiVisibility(false);
        }
        // After a scan, the new-card form is shown even when saved cards exist; the flag is then
        // cleared so later responses behave normally.
        if (isOnActivityResult) {
            showNewCardScreen(false);
            isOnActivityResult = false;
        }

    }

    /**
     * true shows the saved-card pager and quick pay label and hides the new-card form; false hides
     * both and shows the form.
     */
    private static void updateCardListUiVisibility(boolean isShow) {
        if (isShow) {
            showNewCardScreen(isShow);
            viewPager.setVisibility(View.VISIBLE);
            quickPayTextView.setVisibility(View.VISIBLE);
        } else {
            showNewCardScreen(isShow);
            viewPager.setVisibility(View.GONE);
            quickPayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the scan row, new-card fields, save switch row and Continue button; false shows
     * them, with the save switch row only for signed-in users.
     */
    private static void showNewCardScreen(boolean isShow) {
        if (isShow) {
            cardScanLinerLayout.setVisibility(View.GONE);
            newCardDetailsLinearLayout.setVisibility(View.GONE);
            toggleLayout.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
        } else {
            cardScanLinerLayout.setVisibility(View.VISIBLE);
            newCardDetailsLinearLayout.setVisibility(View.VISIBLE);
            if (isSignedIn) {
                toggleLayout.setVisibility(View.VISIBLE);
            } else {
                toggleLayout.setVisibility(View.GONE);
            }

            continueButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the new-card data from the trimmed fields and the picked expiry; for guests the save
     * flag is always false, whatever the switch shows.
     */
    private CardInfo getCardInfoObject() {
        if (isSignedIn) {
            return new CardInfo(getCardNo(), expYear, expMonth, getCvvNumber(), getZipCode(), saveActionSwitchCompat.isChecked());
        } else {
            return new CardInfo(getCardNo(), expYear, expMonth, getCvvNumber(), getZipCode(), false);
        }
    }

    /**
     * Click events of the Card details screen.
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the view that was tapped.
        int id = view.getId();
        if (id == R.id.cardScanLinerLayout) {
            onAutotest(view);
        } else if (id == R.id.addNewCardTextView) {
            // Acts as a toggle on the form: when the scan row is not on screen the form is shown,
            // otherwise it is hidden.
            if (!cardScanLinerLayout.isShown()) {
                showNewCardScreen(false);
            } else {
                showNewCardScreen(true);
            }
        } else if (id == R.id.continueButton) {
            // Continue proceeds only when every field passes validation; a JSON error while
            // building the billing data is only logged.
            if (isValidAllFields()) {
                try {
                    showPlaceOrderScreen(true, getCardInfoObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        }
    }

    /**
     * Starts the card scanner with the option extras listed here; its result comes back to
     * onActivityResult under REQUEST_AUTOTEST.
     */
    public void onAutotest(View view) {
        Intent scanIntent = new Intent(this, CardIOActivity.class)
                .putExtra(AppStringKeys.scanOptionKey(), true)
                .putExtra(StringTable.scanOptionKey(), true)
                .putExtra(AppStringKeys.extraScanOptionKey(), true)
                .putExtra(app.keys.StringTable.disabledScanOptionKey(), false)
                .putExtra(StringTable.disabledScanOptionKey(), false);

        startActivityForResult(scanIntent, REQUEST_AUTOTEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set for every result with this request code, even when the scan was
        // cancelled and no card came back.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTOTEST) {
            // Marks that a scan result came back
            isOnActivityResult = true;
            // ได้รับคืนค่าจาก CarIO Activity
            String resultMessage = "";
            // Without the scan result extra nothing is filled in; the scanned card's number has
            // its spaces removed before use.
            if (data != null && data.hasExtra(AppStringKeys.scanResultKey())) {
                CreditCard card = data.getParcelableExtra(AppStringKeys.scanResultKey());
                String cardNumber = trimSpace(card.getFormattedCardNumber());
                resultMessage += AppStringKeys.cardNumberLabel() + cardNumber + StringTable.lineBreak();
                // Only the last four digits of the scanned card number are logged
                String maskedCardNumber = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : "";
                Log.d(AppStringKeys.scanLogTag(), BasketKeys.scanResultLogPrefix() + AppStringKeys.cardNumberLabel() + maskedCardNumber + StringTable.lineBreak());
                if (card.isExpiryValid()) {
                    resultMessage += BasketKeys.expiryLabel() + card.expiryMonth + BasketKeys.expirySeparator() + card.expiryYear + StringTable.lineBreak();
                }
                if (card.cvv != null) {
                    resultMessage += AppStringKeys.cvvLabel() + card.cvv.length() + app.keys.StringTable.cvvLengthSuffix();
                }
                if (card.postalCode != null) {
                    resultMessage += app.logging.StringTable.postalCodeLabel() + card.postalCode + StringTable.lineBreak();
                }
                // The scanned values fill the form; the save flag starts as false, and
                // getCardInfoObject reads the switch again on Continue.
                updateCardUI(new CardInfo(trimSpace(card.getFormattedCardNumber()), card.expiryYear, card.expiryMonth, card.cvv, card.postalCode, false));
            }
        }
    }

    private void showPlaceOrderScreen(boolean isNewCard, CardInfo cardInfo) throws JSONException {
        // Builds a single billing entry for the new card, holding the method, scheme id, full card
        // data, save flag and amount.
        JSONObject billingSchemeObject = new JSONObject();
        JSONArray billingSchemeArray = new JSONArray();
        billingSchemeObject.put(StringTable.billingMethodKey(), StringTable.creditCardBillingMethod());
        billingSchemeObject.put(app.logging.StringTable.billingSchemeIdJsonKey(), billingId);
        billingSchemeObject.put(BasketKeys.cardNumberKey(), cardInfo.getCardNumber());
        billingSchemeObject.put(app.logging.StringTable.cvvKey(), cardInfo.getCvv());
        billingSchemeObject.put(app.keys.StringTable.zipKey(), cardInfo.getZip());
        billingSchemeObject.put(app.logging.StringTable.expiryYearKey(), cardInfo.getExpiryYear());
        billingSchemeObject.put(AppStringKeys.expiryMonthKey(), cardInfo.getExpiryMonth());
        billingSchemeObject.put(BasketKeys.saveOnFileKey(), cardInfo.isSaveOnFile());
        // In a split payment the remaining balance is charged to the card; otherwise the payable
        // total is.
        if (multiplePaymentDetails != null) {
            billingSchemeObject.put(BasketKeys.amountKey(), balanceAmount);
        } else {
            billingSchemeObject.put(BasketKeys.amountKey(), payableTotal);
        }

        billingSchemeArray.put(billingSchemeObject);

        // Signed-in users of a restaurant that needs a phone number go to the phone number screen,
        // and guests go to the contact info screen whatever the restaurant requires.
        if (isRestaurantRequiresPhonenumber && isSignedIn) {
            Intent intent = new Intent(this, PhoneNumberActivity.class);
            intent.putExtra(app.logging.StringTable.storeKey(), store);
            intent.putExtra(app.logging.StringTable.isNewCardKey(), isNewCard);
            intent.putExtra(StringTable.cardInfoKey(), cardInfo);
            intent.putExtra(app.logging.StringTable.isCreditCardKey(), true);
            intent.putExtra(app.keys.StringTable.creditCardDetailsKey(), billingSchemeArray.toString());
            if (multiplePaymentDetails != null) {
                intent.putExtra(app.keys.StringTable.multiplePaymentDetailsKey(), multiplePaymentDetails);
            }
            intent.putExtra(BasketKeys.giftCardSuffixKey(), giftCardSuffixValue);
            intent.putExtra(app.keys.StringTable.creditCardSuffixKey(), creditCardSuffixValue);

            startActivity(intent);

        } else if (!isSignedIn) {
            Intent intent = new Intent(this, ContactInfoActivity.class);
            intent.putExtra(app.logging.StringTable.storeKey(), store);
            intent.putExtra(app.logging.StringTable.isNewCardKey(), isNewCard);
            intent.putExtra(StringTable.cardInfoKey(), cardInfo);
            intent.putExtra(app.logging.StringTable.isCreditCardKey(), true);
            intent.putExtra(app.keys.StringTable.creditCardDetailsKey(), billingSchemeArray.toString());
            if (multiplePaymentDetails != null) {
                intent.putExtra(app.keys.StringTable.multiplePaymentDetailsKey(), multiplePaymentDetails);
            }
            intent.putExtra(BasketKeys.giftCardSuffixKey(), giftCardSuffixValue);
            intent.putExtra(app.keys.StringTable.creditCardSuffixKey(), creditCardSuffixValue);

            startActivity(intent);
        } else {

            // Signed-in users with no phone requirement go straight to placing the order; the new
            // card's CardInfo and billing JSON are passed, and the two saved-account arguments are
            // null.
            PlaceOrderActivity.startFromCreditCardScreen(this, store, cardInfo, isNewCard, giftCardSuffixValue, creditCardSuffixValue,
                    billingSchemeArray.toString(), multiplePaymentDetails, null, null);
        }
    }

    /**
     * The fields are checked in order, and the first empty one stops validation with a toast
     * naming it; all values are trimmed first.
     */
    private boolean isValidAllFields() {

        if (TextUtils.isEmpty(getCardNo())) {
            Utils.showToastMessage(this, "Card number is " + REQUIRED_FIELD);
            return false;
        }

        if (TextUtils.isEmpty(getCvvNumber())) {
            Utils.showToastMessage(this, "Cvv number is " + REQUIRED_FIELD);
            return false;
        }

        if (TextUtils.isEmpty(getZipCode())) {
            Utils.showToastMessage(this, "Zip code is " + REQUIRED_FIELD);
            return false;
        }
        if (TextUtils.isEmpty(getExpiryDate())) {
            Utils.showToastMessage(this, "Expiry date is " + REQUIRED_FIELD);
            return false;
        }

        // Reads the current month and year from the device calendar for the expiry test below.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        Log.d(TAG, " Current month: " + month + " ,Current year: " + year);
        if (expYear == year && expMonth <= month) {
            Utils.showToastMessage(this, INVALID_EXPIRY_DATE);
            return false;
        }
        return true;
    }

    /**
     * The field getters trim their text, so a field holding only whitespace counts as empty in
     * validation.
     */
    private String getCardNo() {
        return cardNoEditText.getText().toString().trim();
    }

    private String getCvvNumber() {
        return cvvEditText.getText().toString().trim();
    }

    private String getZipCode() {
        return zipEditText.getText().toString().trim();
    }

    private String getExpiryDate() {
        return expiryEditText.getText().toString().trim();
    }

    /**
     * Removes only space characters and keeps tabs and every other character, so "1234 5678"
     * becomes "12345678"; a null argument throws NullPointerException.
     */
    private String trimSpace(String string) {
        String output = "";
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) != ' ')
                output += string.charAt(i);
        }
        return output;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * A pager adapter that shows one ScreenSlidePageFragment per saved card account.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter keeps only the saved state of pages that are off screen, so
         * page fragments are recreated from their arguments.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        int pageCount = 1;

        @Override
        public Fragment getItem(int position) {
            pageCount++;
            // Each page gets the account at its position, so the position must be less than
            // accountsList.size().
            return ScreenSlidePageFragment.newInstance(accountsList.get(position));
        }

        @Override
        public int getCount() {
            // The page count is the current size of the shared account list.
            return accountsList.size();
        }
    }

    /**
     * Page showing one saved card account, passed as <code>Accounts</code> in the arguments.
     */
    public static class ScreenSlidePageFragment extends Fragment implements NetworkListener, View.OnClickListener {

        /**
         * Argument key under which newInstance stores the page's account.
         */
        private static final String SELECTED_ACCOUNT_ARG = "SelectedAccount";

        /**
         * The account shown on this page; it is restored from the arguments in onViewCreated, so
         * it survives fragment recreation.
         */
        private Accounts accounts;
        private TextView payButton, bankNameTextView, endingWithTextView, offerTextView, emptyTextView;
        private ImageView cardDeleteImageButton, cardTypeImageView;
        private LinearLayout cardDetailsLinearLayout, mainCardDetailsLinearLayout;
        private PreferencesManager preferencesManager;
        private ProgressDialog mProgressDialog;
        private ApiService apiService;

        /**
         * The framework needs a public no-argument constructor to recreate the fragment, which
         * then reads its account back from the arguments.
         */
        public ScreenSlidePageFragment() {
            // Required empty public constructor
        }

        /**
         * Factory method for this fragment class. Constructs a new fragment for the given saved account.
         */
        public static ScreenSlidePageFragment newInstance(Accounts selectedAccount) {
            // Putting the account in the arguments rather than a field keeps it across recreation;
            // putSerializable requires Accounts to be Serializable.
            ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
            Bundle args = new Bundle();
            args.putSerializable(SELECTED_ACCOUNT_ARG, selectedAccount);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the page view itself.
            return inflater.inflate(R.layout.card_details_screen, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // This page is its own network listener, so the delete result and the billing schemes
            // refresh that follows it come back here.
            apiService = new ApiService(getActivity(), this, getClass().getSimpleName());
            accounts = (Accounts) getArguments().getSerializable(SELECTED_ACCOUNT_ARG);
            initializeViews(view);
            changeFontType();
            setClickListener();
            setDynamicValues();
            functionality();
            // Without an account the page keeps the layout's default texts and image.
            if (accounts != null) {
                updateUI();
            }

        }

        private void initializeViews(View view) {
            preferencesManager = new PreferencesManager(getActivity());
            payButton = view.findViewById(R.id.payButton);
            bankNameTextView = view.findViewById(R.id.bankNameTextView);
            endingWithTextView = view.findViewById(R.id.endingWithTextView);
            offerTextView = view.findViewById(R.id.offerTextView);
            cardDeleteImageButton = view.findViewById(R.id.cardDeleteImageButton);
            cardTypeImageView = view.findViewById(R.id.cardTypeImageView);
            cardDetailsLinearLayout = view.findViewById(R.id.cardDetailsLinearLayout);
            mainCardDetailsLinearLayout = view.findViewById(R.id.mainCardDetailsLinearLayout);
            emptyTextView = view.findViewById(R.id.emptyTextView);
        }

        private void setClickListener() {
            payButton.setOnClickListener(this);
            cardDeleteImageButton.setOnClickListener(this);
        }

        private void setDynamicValues() {
            // Spacing values
            int BUTTON_OFFSET_Y = (int) (0.008 * height);
            int BUTTON_OFFSET_X = (int) (0.0547 * width);
            // At a width of 1080, the delete icon is 79 pixels square and the card logo is 599
            // pixels wide.
            int DELETE_ICON_WIDTH = (int) (0.074 * width);
            int CREDIT_CARD_LOGO_WIDTH = (int) (0.5555 * width);
            int CONTENT_HEIGHT = (int) (0.0246 * height);
            payButton.setPadding(BUTTON_OFFSET_X, BUTTON_OFFSET_Y / 3, BUTTON_OFFSET_X, BUTTON_OFFSET_Y / 3);
            RelativeLayout.LayoutParams cardDeleteImageButtonLayoutParams = (RelativeLayout.LayoutParams) cardDeleteImageButton.getLayoutParams();
            cardDeleteImageButtonLayoutParams.width = DELETE_ICON_WIDTH;
            cardDeleteImageButtonLayoutParams.height = DELETE_ICON_WIDTH;
            cardDeleteImageButton.setLayoutParams(cardDeleteImageButtonLayoutParams);

            LinearLayout.LayoutParams cardDetailsLinearLayoutParams = (LinearLayout.LayoutParams) cardDetailsLinearLayout.getLayoutParams();
            cardDetailsLinearLayout.setLayoutParams(cardDetailsLinearLayoutParams);

            LinearLayout.LayoutParams mainCardDetailsLinearLayoutParams = (LinearLayout.LayoutParams) mainCardDetailsLinearLayout.getLayoutParams();
            mainCardDetailsLinearLayout.setLayoutParams(mainCardDetailsLinearLayoutParams);

            LinearLayout.LayoutParams emptyTextViewLayoutParams = (LinearLayout.LayoutParams) emptyTextView.getLayoutParams();
            // The spacer view's height is 2.46 percent of the screen height.
            emptyTextViewLayoutParams.height = CONTENT_HEIGHT;
            emptyTextView.setLayoutParams(emptyTextViewLayoutParams);

            LinearLayout.LayoutParams cardLogoLayoutParams = (LinearLayout.LayoutParams) cardTypeImageView.getLayoutParams();
            cardLogoLayoutParams.width = CREDIT_CARD_LOGO_WIDTH;
            cardTypeImageView.setLayoutParams(cardLogoLayoutParams);

        }

        private void functionality() {

        }

        /**
         * Credit card details screen views font type change method.
         */
        private void changeFontType() {
            Utils.convertTextViewFont(getActivity(), Utils.HEADLINES_FONT_TYPE, payButton);
            Utils.convertTextViewFont(getActivity(), Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, bankNameTextView, endingWithTextView, offerTextView);
        }

        private void updateUI() {
            // A null or empty suffix shows as "Ending with ****" with nothing after it.
            String suffix = accounts.getCardSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                if (suffix.length() > 4) {
                    suffix = suffix.substring(0, 3);
                }
            } else {
                suffix = "";
            }
            bankNameTextView.setText("Ending with ****" + suffix);
            String cardType = accounts.getCardType();
            // An empty card type leaves the logo view as the layout set it; a type matching none
            // of the six names makes the view visible without setting an image.
            if (!TextUtils.isEmpty(cardType)) {
                cardTypeImageView.setVisibility(View.VISIBLE);
                if (cardType.equalsIgnoreCase(VISA_CARD)) {
                    cardTypeImageView.setImageResource(io.card.payment.R.drawable.cio_ic_visa);
                } else if (cardType.equalsIgnoreCase(AMEX)) {
                    cardTypeImageView.setImageResource(io.card.payment.R.drawable.cio_ic_amex);
                } else if (cardType.equalsIgnoreCase(MASTERCARD)) {
                    cardTypeImageView.setImageResource(io.card.payment.R.drawable.cio_ic_mastercard);
                } else if (cardType.equalsIgnoreCase(DISCOVER)) {
                    cardTypeImageView.setImageResource(io.card.payment.R.drawable.cio_ic_discover);
                } else if (cardType.equalsIgnoreCase(JCB)) {
                    cardTypeImageView.setImageResource(io.card.payment.R.drawable.cio_ic_jcb);
                } else if (cardType.equalsIgnoreCase(DINERS_CLUB)) {
                    cardTypeImageView.setImageResource(R.drawable.diners_club_icon);
                }
            }

        }

        /**
         * Method for show Delete alert dialog.
         */
        private void showDeleteDialog() {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
            //inflate layout
            LayoutInflater inflater = (getActivity()).getLayoutInflater();
            View deleteDialogView = inflater.inflate(R.layout.card_delete_alert_dialog_screen, null);
            builderSingle.setView(deleteDialogView);

            // The dialog's margins and button sizes are fractions of the screen size, like the
            // rest of the screen.
            int ALERT_CORNER_RADIUS = (int) (0.0149 * width);
            int ALERT_TEXT_TOP_MARGIN = (int) (0.0298 * height);
            int ALERT_TEXT_BOTTOM_MARGIN = (int) (0.0298 * height);
            int ALERT_TEXT_HEIGHT = (int) (0.0109 * height);
            int ALERT_TEXT_WIDTH = (int) (0.1481 * width);
            FrameLayout cardDetailsAlertFrameLayout = deleteDialogView.findViewById(R.id.cardDetailsAlertFrameLayout);
            RelativeLayout alertRelativeLayout = deleteDialogView.findViewById(R.id.alertRelativeLayout);
            TextView alertCancelMessageTextView = deleteDialogView.findViewById(R.id.alertCancelMessageTextView);
            TextView alertYesTextView = deleteDialogView.findViewById(R.id.alertYesTextView);
            TextView alertNoTextView = deleteDialogView.findViewById(R.id.alertNoTextView);
            Utils.convertTextViewFont(getActivity(), Utils.HEADLINES_FONT_TYPE, alertYesTextView, alertNoTextView);
            Utils.convertTextViewFont(getActivity(), Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, alertCancelMessageTextView);

            FrameLayout.LayoutParams alertRelativeLayoutParams = (FrameLayout.LayoutParams) alertRelativeLayout.getLayoutParams();
            alertRelativeLayoutParams.setMargins(ALERT_CORNER_RADIUS * 2, 0, ALERT_CORNER_RADIUS * 2, 0);
            alertRelativeLayout.setLayoutParams(alertRelativeLayoutParams);

            RelativeLayout.LayoutParams alertCancelMessageTextViewParams = (RelativeLayout.LayoutParams) alertCancelMessageTextView.getLayoutParams();
            alertCancelMessageTextViewParams.setMargins(0, ALERT_TEXT_TOP_MARGIN, ALERT_CORNER_RADIUS, 0);
            alertCancelMessageTextView.setLayoutParams(alertCancelMessageTextViewParams);

            LinearLayout.LayoutParams cardDetailsAlertFrameLayoutParams = (LinearLayout.LayoutParams) cardDetailsAlertFrameLayout.getLayoutParams();
            // The frame's layout weight is the screen width minus 150, so 930 at a width of 1080.
            cardDetailsAlertFrameLayoutParams.weight = width - 150.0f;
            cardDetailsAlertFrameLayout.setLayoutParams(cardDetailsAlertFrameLayoutParams);

            LinearLayout.LayoutParams alertNoTextViewParams = (LinearLayout.LayoutParams) alertNoTextView.getLayoutParams();
            alertNoTextViewParams.setMargins(ALERT_CORNER_RADIUS * 2, ALERT_TEXT_TOP_MARGIN, ALERT_CORNER_RADIUS * 3, ALERT_TEXT_BOTTOM_MARGIN);
            alertNoTextViewParams.width = ALERT_TEXT_WIDTH;
            alertNoTextView.setLayoutParams(alertNoTextViewParams);
            alertNoTextView.setPadding(0, ALERT_TEXT_HEIGHT / 2, 0, ALERT_TEXT_HEIGHT / 2);

            LinearLayout.LayoutParams alertYesTextViewParams = (LinearLayout.LayoutParams) alertYesTextView.getLayoutParams();
            alertYesTextViewParams.setMargins(ALERT_CORNER_RADIUS * 3, ALERT_TEXT_TOP_MARGIN, ALERT_CORNER_RADIUS * 2, ALERT_TEXT_BOTTOM_MARGIN);
            alertYesTextViewParams.width = ALERT_TEXT_WIDTH;
            alertYesTextView.setLayoutParams(alertYesTextViewParams);
            alertYesTextView.setPadding(0, ALERT_TEXT_HEIGHT / 2, 0, ALERT_TEXT_HEIGHT / 2);
            final AlertDialog alertDialog = builderSingle.create();
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title bar is removed before show, since window features can only be requested
            // before the dialog's content is set up.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only the Yes or No buttons close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.show();
            // A transparent window background lets the dialog's own rounded layout show without
            // the default frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Yes alert button click event listener.
            alertYesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the request starts; without a network connection
                    // only a toast appears and nothing is deleted.
                    alertDialog.dismiss();
                    if (Utils.isNetworkAvailable(getContext())) {
                        if(newDesignEnabled&&isgifavailable) {
                            gifDialog.show();
                        }else {
                            createProgressDialog();
                        }
                        // Deletes the account by id, sent as a string with the user's auth token;
                        // a successful reply triggers a fresh billing schemes request in
                        // onResponse.
                        apiService.deleteBillingAccountRequest(Utils.getAuthToken(getActivity()), accounts.getAccountId() + "");
                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // No alert button click event listener.
            alertNoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        }

        /**
         * @param responseObject response object
         * @param endPointTag    tag of the request that answered
         * @see NetworkListener#onResponse(Object, String)
         */

        @Override
        public <T> void onResponse(T responseObject, String endPointTag) {
            // Closes the loading indicator chosen by the same flags as when it was shown, for both
            // the delete and the refresh replies.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                dismissProgressDialog();
            }
            switch (endPointTag) {
                case "billings_schemes_tag":
                    try {
                        // The refresh after a delete lands here and goes through the activity's
                        // static handler, which resets the shared list and reattaches the adapter,
                        // replacing every page.
                        billingSchemesResponse(new JSONObject(responseObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "delete_billing_account_tag":
                    // After a successful delete, the billing schemes are fetched again, so the
                    // pager drops the removed card or falls back to the new-card form.
                    if (Utils.isNetworkAvailable(getContext())) {
                        if(newDesignEnabled&&isgifavailable) {
                            gifDialog.show();
                        }else {
                            createProgressDialog();
                        }
                        apiService.makeBillingSchemesRequest(getBasketId());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        /**
         * @param errorObject error object
         * @param endPointTag tag of the request that failed
         * @see NetworkListener#onError(Object, String)
         */
        @Override
        public void onError(Object errorObject, String endPointTag) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                dismissProgressDialog();
            }
            switch (endPointTag) {
                case "billings_schemes_tag":
                    // Both failures only show the service error; the pager and the deleted card's
                    // page stay as they were.
                    Utils.showServiceErrorMessage(getActivity(), errorObject);
                    break;
                case "delete_billing_account_tag":
                    Utils.showServiceErrorMessage(getActivity(), errorObject);
                    break;
            }
        }

        public String getBasketId() {
            // Reads the same basket id preference as the activity.
            return preferencesManager.getStringValue(BASKET_ID);
        }

        /**
         * Builds the saved card billing details and opens the next order screen.
         */
        private void showPlaceOrderScreen(boolean isNewCard) throws JSONException {
            // Builds a single billing entry that pays with the stored account, sending its account
            // id in place of card data.
            JSONObject billingSchemeObject = new JSONObject();
            JSONArray billingSchemeArray = new JSONArray();
            // The split payment details come from preferences, where the activity's functionality
            // stored them.
            String multiplePaymentDetails = preferencesManager.getStringValue("multiplePaymentDetails");
            String balanceAmount = Utils.getPayableValue();
            String balanceAmountString = Utils.getBalancePayable();
            billingSchemeObject.put("billingmethod", "creditcardonfile");
            billingSchemeObject.put("billingschemeid", billingId);
            billingSchemeObject.put("billingaccountid", accounts.getAccountId());
            // The balance payable value is preferred as the amount; Utils.getPayableValue() is the
            // fallback.
            if (balanceAmountString != null && balanceAmountString != "") {
                billingSchemeObject.put("amount", balanceAmountString);
            } else {
                billingSchemeObject.put("amount", balanceAmount);
            }

            // The expiration is split on "-" with the year in part 0 and the month in part 1; a
            // non-empty value without "-" throws ArrayIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(accounts.getExpiration())) {
                String[] creditCardExpiration = accounts.getExpiration().split("-");
                // Overwrites the shared credit card suffix with this account's suffix before it is
                // passed on; this happens only when an expiration is present.
                creditCardSuffixValue = accounts.getCardSuffix();
                billingSchemeObject.put("expiryyear", creditCardExpiration[0]);
                billingSchemeObject.put("expirymonth", creditCardExpiration[1]);
            }
            billingSchemeArray.put(billingSchemeObject);
            // Routing follows the same rules as the new-card path, but the account and the
            // saved-card billing JSON are sent under their own extra keys.
            if (isRestaurantRequiresPhonenumber && isSignedIn) {
                Intent intent = new Intent(getActivity(), PhoneNumberActivity.class);
                intent.putExtra(STORE_ARG, store);
                intent.putExtra("IsNewCard", isNewCard);
                intent.putExtra("Account", accounts);
                intent.putExtra("IsCreditCard", true);
                intent.putExtra("OldCreditCardDetails", billingSchemeArray.toString());
                if (multiplePaymentDetails != null && multiplePaymentDetails != "") {
                    intent.putExtra("multiplePaymentDetails", multiplePaymentDetails);
                }
                intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
                intent.putExtra("creditCardSuffixValue", creditCardSuffixValue);

                startActivity(intent);

            } else if (!isSignedIn) {
                Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
                intent.putExtra(STORE_ARG, store);
                intent.putExtra("IsNewCard", isNewCard);
                intent.putExtra("Account", accounts);
                intent.putExtra("IsCreditCard", true);
                intent.putExtra("OldCreditCardDetails", billingSchemeArray.toString());
                if (multiplePaymentDetails != null && multiplePaymentDetails != "") {
                    intent.putExtra("multiplePaymentDetails", multiplePaymentDetails);
                }
                intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
                intent.putExtra("creditCardSuffixValue", creditCardSuffixValue);

                startActivity(intent);
            } else {

                // For direct order placement, the card info and new-card JSON arguments are null,
                // and the account with its billing JSON fills the last two arguments.
                PlaceOrderActivity.startFromCreditCardScreen(getContext(), store, null, isNewCard, giftCardSuffixValue, creditCardSuffixValue,
                        null, multiplePaymentDetails, accounts, billingSchemeArray.toString());

            }

        }


        /**
         * Pay and delete button click events of a saved card page.
         */
        @Override
        public void onClick(View view) {
            // Pay starts checkout with this saved card; delete asks for confirmation first.
            int id = view.getId();
            if (id == R.id.payButton) {
                try {
                    showPlaceOrderScreen(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.cardDeleteImageButton) {
                showDeleteDialog();
            }
        }

        /**
         * Create a new instance of progress dialog with given parameters
         *
         * @see Utils
         */
        public void createProgressDialog() {
            // Same non-cancellable progress dialog as the activity's, owned by this page and
            // closed in its own response handlers.
            mProgressDialog = Utils.showProgressDialog(getActivity(), R.string.loading_title_label, R.string.loading_text_label);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        /**
         * Cancel or Dismiss the progress dialog
         */
        public void dismissProgressDialog() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

    }

    /**
     * Model class for carrying the Card information while navigating to the place order screen
     */

    public static class CardInfo implements Serializable {
        /**
         * Carries the new card's full number, expiry, CVV, zip and save flag to the next screen;
         * it is Serializable so it can travel as an intent extra.
         */
        String cardNumber;
        int expiryYear, expiryMonth;
        String cvv;
        String zip;
        boolean isSaveOnFile;

        /**
         * A no-argument constructor that leaves every field at its default.
         */
        public CardInfo() {

        }

        /**
         * The expiry year comes before the month in the argument order, the reverse of the display
         * order.
         */
        public CardInfo(String cardNumber, int expiryYear, int expiryMonth, String cvv, String zip, boolean isSaveOnFile) {
            this.cardNumber = cardNumber;
            this.expiryYear = expiryYear;
            this.expiryMonth = expiryMonth;
            this.cvv = cvv;
            this.zip = zip;
            this.isSaveOnFile = isSaveOnFile;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getExpiryYear() {
            return expiryYear;
        }

        public int getExpiryMonth() {
            return expiryMonth;
        }

        public String getCvv() {
            return cvv;
        }

        public String getZip() {
            return zip;
        }

        public boolean isSaveOnFile() {
            return isSaveOnFile;
        }

    }

    public static class MonthYearPickerDialog extends DialogFragment {

        /**
         * Set through setListener before show; it is not part of the saved state, so after
         * recreation it is null and OK does nothing.
         */
        private DatePickerDialog.OnDateSetListener listener;

        /**
         * Upper bound of the year picker.
         */
        private static final int MAX_YEAR = 2099;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

        }

        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds a dialog from two number pickers instead of a full date picker, because only
            // month and year are needed.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();

            Calendar cal = Calendar.getInstance();

            View dialog = inflater.inflate(R.layout.date_picker_dialog_screen, null);
            final NumberPicker monthPicker = dialog.findViewById(R.id.pickerMonth);
            final NumberPicker yearPicker = dialog.findViewById(R.id.pickerYear);

            // Months run from 1 to 12, and the picker starts at the current month, because the
            // zero-based Calendar.MONTH value is increased by 1.
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

            // Years run from the current year up to MAX_YEAR, so the picker never offers a past
            // year.
            int year = cal.get(Calendar.YEAR);
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            yearPicker.setValue(year);

            builder.setView(dialog)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (listener != null) {
                                // Reports the year, then the month numbered 1 to 12 (not
                                // DatePicker's zero-based month), with a null picker and day 0;
                                // the activity's listener displays the month directly.
                                listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel closes the dialog without calling the listener, so the expiry
                            // stays as it was.
                            MonthYearPickerDialog.this.getDialog().cancel();
                        }
                    });
            return builder.create();
        }

    }

}
