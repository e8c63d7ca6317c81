/*
 * Lets the user pick a saved gift card, or type a card number and pin, to pay some or all of a
 * basket. On creation it sizes the views from the screen and asks the ApiService for the basket's
 * billing schemes. onResponse and onError route each reply by its request tag to handlers that
 * fill accountsList, check whether a pin is needed, or look up a balance. The selected card and
 * the cards added on this screen are kept in the SinglePaymentManager singleton, whose basket
 * total also caps the amount each card applies. Continue either moves on to the phone, contact or
 * order screen when the card covers the total, or closes this screen; with no cards listed it
 * first runs pin validation and a balance lookup for the typed number.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SinglePaymentGiftCardAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Fields;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AddGiftCardBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.custominterface.GIftCardAmountChange;
import com.jalvivio.client.android.app.orderahead.custominterface.GiftCardBottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.WrapContentHeightViewPager;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Acts as its own click listener, network listener, amount-change callback for the card adapter
 * and result callback for the add-card sheet, so every reply lands in this one instance's fields.
 */
public class GiftCardActivity extends BaseActivity implements NetworkListener, View.OnClickListener, GIftCardAmountChange, GiftCardBottomSheetInterface {

    private static final String TAG = "Jalvivio";
    public static final String REQUIRED_FIELD = "Required field";

    /*Top layout*/
    private RelativeLayout slideMenuLayout;
    private ImageView slideMenuImageView, slideMenuHomeImageView;
    private TextView slideMenuTitleTextView;


    private TextView tvCardNoEditText;
    private TextView tvPinNoEditText;
    private static final int REQUEST_AUTOTEST = 200;

    private LinearLayout newCardDetailsLinearLayout;

    private LinearLayout newCardContainerLinerLayout;

    private TextView valueAmountPayableTextView;

    private ImageView guestUserGiftCardImage;


    public TextView amountPayableTextView;
    public TextView amountPayableValueTextView;

    private static final String GIFT_CARD = "giftcard";
    /**
     * Field types whose minimum and maximum lengths, read in billingSchemesResponse, set the
     * limits that isValidAllFields checks.
     */
    public static final String GIFT_CARD_NUMBER = "number";
    public static final String GIFT_CARD_PIN_NUMBER = "password";

    private static final int DEFAULT_PAGE_MARGIN = 40;
    private static final int DEFAULT_PADDING = 160;

    /* Card viewpager,Tablayout, tabView and number of card */
    private WrapContentHeightViewPager viewPager;
    private TabLayout tabLayout;
    private final int NUM_PAGES = 5;


    /*Manual add new card */
    private LinearLayout cardDetailsLayout;
    private EditText pinNoEditText;
    private TextView addNewCardTextView;
    private EditText cardNoEditText;

    private Button continueButtonTextView;

    private Restaurant restaurant;

    private ProgressDialog mProgressDialog;


    private LinearLayout selectedCradLinearLayout;
    private TextView selectedCardTextView;


    TextView addCardTextView;
    LinearLayout amountPayableLinearLayout;
    private LinearLayout newCardInfoLinerLayout;
    RecyclerView giftCardsRecyclerView;

    /**
     * Cards shown in the list: the gift card scheme's saved accounts, then cards added on this
     * screen. Indexes into this list are the adapter positions used by selectedGiftCardOnClick and
     * onGiftCardAmountChange.
     */
    private List<Accounts> accountsList;
    private List<Fields> fieldsList;
    /**
     * Loading uses gifDialog only when both this flag and isgifavailable are true; otherwise a
     * ProgressDialog is shown.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;


    Dialog gifDialog;
    AddGiftCardBottomSheetDialogFragment addGiftCardBottomSheetDialogFragment;

    SinglePaymentGiftCardAdapter singlePaymentGiftCardAdapter;


    public static final String CARD_ID = "CardId";
    /**
     * Preference key under which getBasketId reads the current basket id.
     */
    private static final String BASKET_ID = "BasketID";

    private ApiService apiService;
    private String response;


    private static final String VALID_CARD_NO = "validcardno";
    private String cardId;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    public static final String PAYABLE_TOTAL = "payableTotal";
    private double payableTotal;
    public static final String STORE_ARG = "Store";
    public static final String BASKET_ARG = "basket";
    public static final String BILLING_SCHEME_ID = "billingSchemeId";
    /**
     * Screen size captured in onCreate. setDynamicValues scales views from it and each new
     * SinglePaymentGiftCardAdapter is given it.
     */
    public static int width;
    public static int height;
    /**
     * Last four digits of a typed card, or the saved account's suffix. It is set in
     * validateGiftCardValue and passed on to the next screen.
     */
    String giftCardSuffixValue = "";


    private String billingSchemeId;
    /*
     * Store and basket obj to send back through intent.
     * */
    private CreateBasket basket;
    private Store store;
    private boolean isRestaurantRequiredPhoneNumber;

    /**
     * Static Activity starter method
     *
     * @param context         -> Context
     * @param billingSchemeId ->  billingSchemeId
     * @param store
     * @param basket
     */
    public static void start(Context context, String billingSchemeId, Store store, CreateBasket basket) {
        // A null billingSchemeId becomes the text "null" through String.valueOf.
        Intent intent = new Intent(context, GiftCardActivity.class);
        intent.putExtra(ActivityKeys.startBasketExtraKey(), basket);
        intent.putExtra(MiscStringKeys.billingSchemeIdExtraKey(), String.valueOf(billingSchemeId));
        intent.putExtra(AppConstantKeys.giftCardStoreExtraKey(), store);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppCompatTheme);
        setContentView(R.layout.activity_gift_card_details);
        // The ApiService gets this activity as both context and listener, so replies arrive in
        // onResponse, onError and onApiCalled.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // Width and height must be stored before setDynamicValues runs, because every size there
        // is derived from them.
        width = getWidth();
        height = getHeight();

        // Views are found first so that listeners and fonts have targets. functionality runs last
        // because it starts the first network request.
        initializeViews();
        setDynamicValues();
        setOnClickListner();
        updateFontUI();
        functionality();

    }

    private void initializeViews() {

        // The lists start empty so that billingSchemesResponse and the click handlers can clear
        // and add to them before any reply arrives.
        accountsList = new ArrayList<>();
        fieldsList = new ArrayList<>();
        //Initializing SildeMenu
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);

        //Initializing Viewpager
        viewPager = findViewById(R.id.cardViewpager);
        tabLayout = findViewById(R.id.cardTabLayout);


        cardNoEditText = findViewById(R.id.cardNoEditText);
        newCardInfoLinerLayout = findViewById(R.id.newCardInfoLinerLayout);

        selectedCardTextView = findViewById(R.id.selectedCardTextView);
        addNewCardTextView = findViewById(R.id.addNewCardTextView);
        selectedCradLinearLayout = findViewById(R.id.selectedCradLinearLayout);
        newCardContainerLinerLayout = findViewById(R.id.newCardContainerLinerLayout);

        cardDetailsLayout = findViewById(R.id.cardDetailsLayout);
        continueButtonTextView = findViewById(R.id.continueButtonTextView);
        newCardDetailsLinearLayout = findViewById(R.id.newCardDetailsLinearLayout);

        valueAmountPayableTextView = findViewById(R.id.valueAmountPayableTextView);


        pinNoEditText = findViewById(R.id.pinNoEditText);

        //newGuestUserGiftImage
        guestUserGiftCardImage = findViewById(R.id.guestUserGiftCardImage);
        tvCardNoEditText = findViewById(R.id.tvCardNoEditText);
        tvPinNoEditText = findViewById(R.id.tvPinNoEditText);
        amountPayableTextView = findViewById(R.id.amountPayableTextView);
        amountPayableValueTextView = findViewById(R.id.amountPayableValueTextView);


        amountPayableLinearLayout = findViewById(R.id.amountPayableLinearLayout);
        addCardTextView = findViewById(R.id.addCardTextView);
        giftCardsRecyclerView = findViewById(R.id.giftCardsRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        giftCardsRecyclerView.setLayoutManager(linearLayoutManager);
        giftCardsRecyclerView.setNestedScrollingEnabled(false);

        slideMenuTitleTextView.setText(getString(R.string.gift_card_details_label));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        selectedCardTextView.setVisibility(View.GONE);
        restaurant = getRestaurantObject();

        if (restaurant != null) {
            // A missing phone-number flag counts as not required; with no restaurant the field
            // keeps its false default.
            isRestaurantRequiredPhoneNumber = (restaurant.getRequiresPhoneNumber() != null) && restaurant.getRequiresPhoneNumber();
        }

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);

        // The animated dialog is built once here and reused by every createProgressDialog call.
        gifDialog = AppUtil.showValidSelectionDialog(GiftCardActivity.this);

        // Sign-in state is read once per creation. The text watcher, the continue handler and the
        // billing reply all branch on it; guests also see the illustration and get no pager
        // adapter.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        guestUserGiftCardImage.setVisibility(isSignedIn ? View.GONE : View.VISIBLE);
        if(!isSignedIn){
            viewPager.setAdapter(null);
        }
    }

    /**
     * Set dynamic Values
     */
    private void setDynamicValues() {
        // Sizes are fractions of the screen, truncated by the int cast. For a 1080 by 1920 screen:
        // margin 39, menu icon 66, home icon 93, header height 172, edit text margin unit 14,
        // button height 157.
        int margin = (int) (0.037 * width);
        int imageViewParmas = (int) (0.0617 * width);
        int imageHomeViewParams = (int) (0.0864 * width);
        int layoutHeigth = (int) (0.0899 * height);


        int editTextTopMargin = (int) (0.0074 * height);
        int editTextBottomMargin = (int) (0.0074 * height);

        int buttonHeight = (int) (0.0821 * height);
        int imageViewGuestUser = (int) (0.6555 * width);
        int imageViewGuestUserHeight = (int) (0.4731 * width);

        // Each cast must match the parent layout type in the XML, or it throws ClassCastException.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = layoutHeigth;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        RelativeLayout.LayoutParams slidemenuImageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slidemenuImageViewParams.setMargins(margin, 0, margin, 0);
        slidemenuImageViewParams.width = imageViewParmas;
        slidemenuImageViewParams.height = imageViewParmas;
        slideMenuImageView.setLayoutParams(slidemenuImageViewParams);

        LinearLayout.LayoutParams slidemenuImageHomeViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slidemenuImageHomeViewParams.setMargins(margin, 0, margin, 0);
        slidemenuImageHomeViewParams.width = imageHomeViewParams;
        slidemenuImageHomeViewParams.height = imageHomeViewParams;
        slideMenuHomeImageView.setLayoutParams(slidemenuImageHomeViewParams);


        RelativeLayout.LayoutParams cardDetailsLayoutParms = (RelativeLayout.LayoutParams) cardNoEditText.getLayoutParams();
        cardDetailsLayoutParms.setMargins(0, editTextTopMargin * 2, 0, editTextTopMargin);
        cardNoEditText.setLayoutParams(cardDetailsLayoutParms);

        LinearLayout.LayoutParams cardDetailsLayoutParms1 = (LinearLayout.LayoutParams) newCardInfoLinerLayout.getLayoutParams();
        cardDetailsLayoutParms1.setMargins(0, 0, margin, 0);
        newCardInfoLinerLayout.setLayoutParams(cardDetailsLayoutParms1);

        LinearLayout.LayoutParams editSelectCardLayoutParams = (LinearLayout.LayoutParams) selectedCradLinearLayout.getLayoutParams();
        editSelectCardLayoutParams.setMargins(margin, margin * 2, margin, 0);
        selectedCradLinearLayout.setLayoutParams(editSelectCardLayoutParams);

        LinearLayout.LayoutParams newCardLinearLayoutParams = (LinearLayout.LayoutParams) newCardContainerLinerLayout.getLayoutParams();
        newCardLinearLayoutParams.setMargins(margin, margin, margin, 0);
        newCardContainerLinerLayout.setLayoutParams(newCardLinearLayoutParams);


        LinearLayout.LayoutParams continueButtonTextViewParams = (LinearLayout.LayoutParams) continueButtonTextView.getLayoutParams();
        continueButtonTextViewParams.height = buttonHeight;
        continueButtonTextView.setLayoutParams(continueButtonTextViewParams);

        RelativeLayout.LayoutParams payableLinearLayoutParams = (RelativeLayout.LayoutParams) amountPayableLinearLayout.getLayoutParams();
        payableLinearLayoutParams.setMargins(margin, margin, margin, 0);
        amountPayableLinearLayout.setLayoutParams(payableLinearLayoutParams);

        LinearLayout.LayoutParams addCardTextViewParams = (LinearLayout.LayoutParams) addCardTextView.getLayoutParams();
        addCardTextViewParams.setMargins(margin, margin, margin, 0);
        addCardTextView.setLayoutParams(addCardTextViewParams);

        addCardTextView.setOnClickListener(this);


        // Guests get seven units of top margin on the card field instead of the two set above; at
        // a 1920-pixel height that is 98 rather than 28 pixels.
        if (!isSignedIn) {
            RelativeLayout.LayoutParams cardNumberEditTextViewParams = (RelativeLayout.LayoutParams) cardNoEditText.getLayoutParams();
            cardNumberEditTextViewParams.setMargins(0, editTextTopMargin * 7, 0, editTextTopMargin);
            cardNoEditText.setLayoutParams(cardNumberEditTextViewParams);
        }
        LinearLayout.LayoutParams pinNumberEditTextViewParams = (LinearLayout.LayoutParams) pinNoEditText.getLayoutParams();
        pinNumberEditTextViewParams.setMargins(0, editTextTopMargin * 7, 0, editTextBottomMargin * 2);
        pinNoEditText.setPadding(0, 0, 0, editTextBottomMargin);
        pinNoEditText.setLayoutParams(pinNumberEditTextViewParams);

        // The guest illustration keeps its width-to-height ratio by deriving both from the width:
        // on a 1080-wide screen it is 707 by 510.
        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) guestUserGiftCardImage.getLayoutParams();
        imageViewParams.setMargins(0, margin * 5, 0, margin * 2);
        imageViewParams.width = imageViewGuestUser;
        imageViewParams.height = imageViewGuestUserHeight;
        guestUserGiftCardImage.setLayoutParams(imageViewParams);
    }

    /**
     * Update UI font
     */
    private void updateFontUI() {
        // When the resource flag is set, the title is stretched horizontally by 20 percent.
        boolean isLetterSpace = getResources().getBoolean(R.bool.is_letter_spacing_applied);
        if (isLetterSpace) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(GiftCardActivity.this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continueButtonTextView, amountPayableTextView, amountPayableValueTextView, addCardTextView);
        Utils.convertTextViewFont(GiftCardActivity.this, Utils.SECONDARY_FONT_TYPE, selectedCardTextView, addNewCardTextView, cardNoEditText, pinNoEditText, tvCardNoEditText, tvPinNoEditText);
    }

    private TextWatcher cardNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the card number hides the pin field, so isValidAllFields skips the pin
            // check until getGiftCardPinValidationResponse shows the field again.
            pinNoEditText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the error set on the field once it has text, so the error stays only while
            // the field is empty.
            if (s.length() > 0) {
                cardNoEditText.setError(null);
            }
            String cdno = cardNoEditText.getText().toString().trim();
            String pinn = pinNoEditText.getText().toString().trim();
            // Only a guest with both fields empty gets a disabled grey button; every other branch
            // leaves it enabled and orange.
            if (!isSignedIn && cdno.equals("") && pinn.equals("")) {
                continueButtonTextView.setEnabled(false);
                continueButtonTextView.setBackgroundResource(R.drawable.giftcard_grey_button);
            } else if (isSignedIn && cdno.equals("") && pinn.equals(" ")) {
                continueButtonTextView.setEnabled(true);
                continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
            } else if (!isSignedIn && !cdno.equals("") && !pinn.equals("")) {
                continueButtonTextView.setEnabled(true);
                continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
            } else {
                continueButtonTextView.setEnabled(true);
                continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
            }
        }
    };

    /**
     * Enabled state and background are always changed together, so the colour matches whether the
     * button responds.
     */
    public void continueButtonEnable(boolean enabled) {
        if (enabled) {
            continueButtonTextView.setEnabled(true);
            continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
        } else {
            continueButtonTextView.setEnabled(false);
            continueButtonTextView.setBackgroundResource(R.drawable.giftcard_grey_button);
        }
    }


    /**
     * Functionality
     */
    private void functionality() {

        // The payable amount is shown before any request, using the basket already held by the
        // manager.
        setPayableTotal();
        // Touching or focusing either field hides its error label, set by
        // inputFieldRequiredValidation. Returning false lets the EditText still handle the touch
        // as usual.
        cardNoEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tvCardNoEditText.getVisibility() == View.VISIBLE) {
                    tvCardNoEditText.setVisibility(View.GONE);
                }

                return false;
            }
        });
        pinNoEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tvPinNoEditText.getVisibility() == View.VISIBLE) {
                    tvPinNoEditText.setVisibility(View.GONE);
                }
                return false;
            }
        });
        cardNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (tvCardNoEditText.getVisibility() == View.VISIBLE) {
                    tvCardNoEditText.setVisibility(View.GONE);
                }
            }
        });
        pinNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (tvPinNoEditText.getVisibility() == View.VISIBLE) {
                    tvPinNoEditText.setVisibility(View.GONE);
                }
            }
        });

        // The billing scheme id and basket are read here. The balance request and
        // validateGiftCardValue use them later, so this must run before those.
        Intent intent = getIntent();
        if (intent != null) {
            billingSchemeId = intent.getStringExtra(MiscKeys.billingSchemeIdExtraKey());
            basket = (CreateBasket) intent.getSerializableExtra(ActivityKeys.intentBasketExtraKey());
        }
        // Called last so the views and intent values are ready when the billing schemes reply
        // arrives.
        getGiftCardOptionFromPayment();


    }


    public void getGiftCardOptionFromPayment() {
        // Opens the loading dialog; onResponse or onError closes it when the billing schemes reply
        // comes back for the stored basket id.
        createProgressDialog();
        apiService.makeBillingSchemesRequest(getBasketId());
    }

    private TextWatcher pinNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the pin field's error once it has text; nothing else changes while the pin is
            // typed.
            if (s.length() > 0) {
                pinNoEditText.setError(null);
            }
        }
    };

    /**
     * Set Listners
     */
    private void setOnClickListner() {
        // Continue, the home icon and the menu icon share onClick, which tells them apart by view
        // id.
        continueButtonTextView.setOnClickListener(this);
        cardNoEditText.addTextChangedListener(cardNoTextWatcher);
        slideMenuHomeImageView.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        pinNoEditText.addTextChangedListener(pinNoTextWatcher);
    }


    /**
     * Checks that the card and pin fields are filled in
     *
     * @return true when every field has a value
     */
    private boolean checkFieldRequired() {
        // Views are looked up by resource name and paired by index: the card field with its label,
        // then the pin field with its label, each with its error message. Any exception, such as a
        // name missing from the layout, is logged and the method returns false.
        boolean validated = false;
        String editTextId[] = {MiscKeys.cardNumberFieldId(), ActivityKeys.pinEditTextIdName()};

        String editTextIDTvId[] = {MiscStringKeys.cardNumberFieldIdName(), ActivityKeys.pinLabelTextViewIdName()};

        String errorMsg[] = {getResources().getString(R.string.card_number_error_text), getResources().getString(R.string.pin_number_error_text)};
        try {
            validated = inputFieldRequiredValidation(GiftCardActivity.this, editTextId, editTextIDTvId, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AppConstantKeys.giftCardLogTag(), AppConstantKeys.exceptionLogMessage() + e);
        }
        return validated;
    }


    /**
     * Create progress dialog
     */
    private void createProgressDialog() {
        // Uses the same flag test as dismissProgressDialog, so each call closes whichever dialog
        // was opened.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null)
                gifDialog.show();
        } else {
            try {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                // Not cancelable, so the user cannot close it before the reply's
                // dismissProgressDialog call.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Check field required validation
     *
     * @param activity
     * @param viewid
     * @param tViewId
     * @param msg
     * @return
     * @throws Exception
     */
    public static boolean inputFieldRequiredValidation(Activity activity, String viewid[], String[] tViewId, String[] msg) throws Exception {

        // Starts true and turns false for each empty field, but keeps looping so every empty
        // visible field shows its message in one pass. Example: card filled, pin empty and visible
        // gives the pin message under the pin label and returns false. An empty hidden field still
        // makes the result false, though its label stays hidden. The three arrays must have the
        // same length and order.
        boolean checked = true;

        try {
            for (int i = 0; i < viewid.length; i++) {
                String inputFieldId = viewid[i];
                // getIdentifier returns 0 for an unknown name; findViewById then gives null and
                // getText throws, which the catch below wraps.
                EditText inputField = activity.findViewById(activity.getResources().getIdentifier(inputFieldId,
                        "id", activity.getPackageName()));
                String fieldValue = inputField.getText().toString().trim();

                if (fieldValue.length() == 0) {

                    String tViewInputFieldId = tViewId[i];
                    TextView textView = activity.findViewById(activity.getResources().getIdentifier(tViewInputFieldId,
                            "id", activity.getPackageName()));
                    if (inputField.getVisibility() == View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(msg[i]);
                    }
                    checked = false;
                }

            }

        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so callers get one checked type
            // for any lookup failure.
            throw new Exception(e);
        }

        return checked;
    }

    /**
     * Dismiss progress dialog
     */
    private void dismissProgressDialog() {
        // Closes whichever dialog createProgressDialog opened; the null and isShowing checks make
        // repeated calls do nothing.
        if (newDesignEnabled && isgifavailable) {

            if (gifDialog != null && gifDialog.isShowing())
                gifDialog.dismiss();
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Cleared so that the next createProgressDialog builds a new dialog.
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public String getBasketId() {
        // The basket id comes from preferences, not from the intent, so it must have been stored
        // before this screen requests billing schemes or a balance.
        return preferencesManager.getStringValue(BASKET_ID);
    }

    @Override
    public <T> void onResponse(T response, String requestType) {
        // The dialog is closed before dispatch, and each handler matches one request tag. A reply
        // with any other tag only closes the dialog. The reply's toString is parsed as JSON text.
        dismissProgressDialog();
        if (requestType.equals(ActivityKeys.billingSchemesTag())) {
            try {
                billingSchemesResponse(new JSONObject(response.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType.equals(ActivityKeys.retrieveGiftCardBalanceTag())) {
            getRetrieveGiftCardBalance(response.toString(), false);
        } else if (requestType.equals(AppConstantKeys.giftCardPinValidationTag())) {
            getGiftCardPinValidationResponse(response.toString());
        }

    }

    private boolean isContinueButtonClicked = false;

    private String giftCardNumber = "";
    private boolean isGiftCardPinRequired = false;

    /**
     * Handles the gift card pin validation response and shows the pin field when a pin is required
     *
     * @param response
     */
    private void getGiftCardPinValidationResponse(String response) {
        // If a pin was already required and one has been typed, makeGiftCardPinValidation runs
        // first; because isGiftCardPinRequired is still true, it goes straight to the balance
        // request. The flag is then read again from "ispinrequired", which is false when missing
        // or unparseable. True shows the pin field for the user to fill; false hides it and
        // fetches the balance with no pin.
        if (response != null) {
            String pintext = pinNoEditText.getText().toString().trim();
            if (isGiftCardPinRequired && !TextUtils.isEmpty(pintext) && !"".equalsIgnoreCase(pintext)) {
                if (!TextUtils.isEmpty("")) {
                    makeGiftCardPinValidation();
                }
                makeGiftCardPinValidation();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                isGiftCardPinRequired = jsonObject.optBoolean("ispinrequired");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isGiftCardPinRequired) {
                pinNoEditText.setVisibility(View.VISIBLE);
            } else {
                pinNoEditText.setVisibility(View.GONE);
                makeRetrieveGiftCardBalance();
            }
        }
    }

    private void makeRetrieveGiftCardBalance() {
        // The pin is sent as the field's trimmed text, which is empty when no pin was needed. The
        // reply reaches getRetrieveGiftCardBalance through onResponse.
        JSONObject giftCardBalance = new JSONObject();
        try {
            giftCardBalance.put("cardnumber", getCardNo());
            giftCardBalance.put("pin", getGiftCardPinNo());
            apiService.makeRetrieveGiftCardBalance(getBasketId(), billingSchemeId, giftCardBalance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Object error, String requestType) {
        dismissProgressDialog();
        // Each error tag gets the service message. A billing schemes error also switches the
        // screen to manual entry.
        if (requestType.equals(ActivityKeys.billingSchemesErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
            // Falls back to manual entry: the card field shows, and the list and the add-card link
            // are hidden.
            updateCardListUiVisibility(false);
        } else if (requestType.equals(MiscKeys.retrieveGiftCardBalanceTag())) {
            // With isError true the balance handler only closes the dialog; the error is shown
            // and the screen stays open.
            getRetrieveGiftCardBalance(error.toString(), true);
            Utils.showServiceErrorMessage(this, error);
        } else if (requestType.equals(AppConstantKeys.giftCardPinErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        }
    }

    /**
     * Retrieve gift card balance
     *
     * @param response
     * @param isError
     */
    private void getRetrieveGiftCardBalance(String response, boolean isError) {
        String resultKey = MiscKeys.giftCardBalanceKey();
        // dismissProgressDialog checks isShowing, so calling it again after onResponse or onError
        // has no further effect.
        dismissProgressDialog();

        // An error call only closes the dialog; nothing is parsed and the lists are unchanged.
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {

                    JSONObject balanceObject = new JSONObject(response);
                    Log.e(MiscStringKeys.giftCardBalanceLogTag(), response);
                    String resultValue = balanceObject.optString(resultKey);
                    // optBoolean gives false when the success key is missing, so that reply is
                    // handled as a failed lookup: its message, possibly empty, is shown as a
                    // toast.
                    boolean isSuccess = balanceObject.optBoolean(GeneralStringKeys.balanceSuccessKey());
                    String message = balanceObject.optString(GeneralStringKeys.balanceMessageKey());

                    Log.e(resultKey, resultValue);
                    if (!isSuccess) {
                        dismissProgressDialog();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    } else {

                        // The typed card and pin become a new account with the looked-up balance.
                        // parseDouble throws on a non-numeric balance; the catch then shows the
                        // "Unable to add gift card" toast and nothing is added.
                        Accounts accounts = new Accounts(true, cardNoEditText.getText().toString(), pinNoEditText.getText().toString(), resultValue);
                        // Applied as a card added on the sheet is.
                        accounts.setBalance(new Balance(Double.parseDouble(resultValue), message, true));
                        // The applied amount is the smaller of balance and basket total. Example:
                        // balance "40" with total "32.50" applies "32.50".
                        accounts.setGiftAmountAdded(appliedAmount(resultValue));
                        //check all gift card which are not selected will unselect..
                        for (Accounts accounts1 : accountsList) {
                            accounts1.setChecked(false);
                        }
                        //check newly added gift card should be checked..
                        accounts.setChecked(true);
                        // The manager records the new card as the selection and keeps the whole
                        // list, so a later billingSchemesResponse can mark the selection again and
                        // append the cards added here.
                        SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(true);
                        SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(accounts);
                        accountsList.add(accounts);
                        SinglePaymentManager.getInstance().setGiftCardAddedinLocalList(accountsList);
                        pinNoEditText.setVisibility(View.GONE);
                        cardNoEditText.setVisibility(View.GONE);
                        // A new adapter is built instead of notifying the old one, because
                        // singlePaymentGiftCardAdapter is still null when the list was empty
                        // before.
                        singlePaymentGiftCardAdapter = new SinglePaymentGiftCardAdapter(this, accountsList, width, height, this);
                        giftCardsRecyclerView.setAdapter(singlePaymentGiftCardAdapter);
                        updateCardListUiVisibility(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to add gift card", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Billing schemes response
     *
     * @param object
     */
    private void billingSchemesResponse(JSONObject object) {
        // Only the first scheme whose type matches the gift card type is used; the break at the
        // end of the match stops the loop.
        List<BillingSchemes> billingSchemesList = BillingSchemesJSON.fromJSON(object);
        for (BillingSchemes billingSchemes : billingSchemesList) {
            if (billingSchemes.getType().equalsIgnoreCase(GIFT_CARD)) {
                // The reply's accounts replace the list, which drops cards added on this screen;
                // they are appended again further down from the manager.
                accountsList.clear();
                if (billingSchemes.getAccountsList() != null) {
                    accountsList.addAll(billingSchemes.getAccountsList());
                }

                fieldsList.clear();
                // When no gift card scheme is present, fieldsList stays empty and the length
                // limits stay 0, which isValidAllFields replaces with defaults.
                fieldsList.addAll(billingSchemes.getFields());
                //if a card was already selected in the single payment screen, mark the matching account as checked.
                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                    Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();//1-userselectedobj
                    if (accounts != null) {
                        //accountsList is the api response and accordingly with the id we will mark it selected.
                        for (Accounts accounts1 : accountsList) { //2-from api response
                            //matched by account id
                            if (accounts1.getAccountId() == accounts.getAccountId()) {
                                accounts1.setChecked(true);
                                accounts1.setGiftAmountAdded(accounts.getGiftAmountAdded());
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
        // Every field is visited, and this.fields ends as the last one. A number field sets the
        // card length limits; a password field sets the pin limits.
        for (Fields fields : fieldsList) {
            this.fields = fields;

            if (fields.getType().equalsIgnoreCase(GIFT_CARD_NUMBER)) {
                Log.e(TAG, "Fields data max:" + this.fields.getMaxLength());
                maxLength = this.fields.getMaxLength();
                minLength = this.fields.getMinLength();
            }

            if (fields.getType().equalsIgnoreCase(GIFT_CARD_PIN_NUMBER)) {
                Log.e(TAG, "Fields data max:" + this.fields.getMaxLength());
                maxLengthPinNo = this.fields.getMaxLength();
                minLengthPinNo = this.fields.getMinLength();
            }
        }


        // Signed-in users always get an enabled button, whether or not saved accounts came back.
        // Guests start with it disabled until typing or a card added here enables it.
        if (!accountsList.isEmpty() && isSignedIn) {
            continueButtonTextView.setEnabled(true);
            continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
        } else if (accountsList.isEmpty() && isSignedIn) {
            continueButtonTextView.setEnabled(true);
            continueButtonTextView.setBackgroundResource(R.drawable.giftcard_orange_button);
        } else {
            continueButtonTextView.setEnabled(false);
            continueButtonTextView.setBackgroundResource(R.drawable.giftcard_grey_button);
        }

        //join the manually added local cards to the api list

        if (SinglePaymentManager.getInstance().getGiftCardAddedinLocalList() != null &&
                SinglePaymentManager.getInstance().getGiftCardAddedinLocalList().size() > 0) {
            // Only cards flagged isGiftCardAddedNew are copied from the manager, after the reply's
            // accounts. Their presence enables continue even for guests.
            for (Accounts accounts : SinglePaymentManager.getInstance().getGiftCardAddedinLocalList()) {
                if (accounts.isGiftCardAddedNew()) {
                    accountsList.add(accounts);
                }
            }
            continueButtonEnable(true);
        }

        // A non-empty list shows the cards and the add-card link. An empty one shows the card
        // number field for manual entry.
        if (!accountsList.isEmpty()) {
            updateCardListUiVisibility(true);
            singlePaymentGiftCardAdapter = new SinglePaymentGiftCardAdapter(this, accountsList, width, height, this);
            giftCardsRecyclerView.setAdapter(singlePaymentGiftCardAdapter);

        } else {
            cardNoEditText.setVisibility(View.VISIBLE);
            updateCardListUiVisibility(false);
        }

    }


    /**
     * Update layout uo visibility based on flag
     *
     * @param isVisible
     */
    private void updateCardListUiVisibility(boolean isVisible) {
        // true shows the card list and the add-card link and hides the card number field; false
        // does the reverse.
        if (isVisible) {
            cardNoEditText.setVisibility(View.GONE);
            selectedCradLinearLayout.setVisibility(View.VISIBLE);
            addCardTextView.setVisibility(View.VISIBLE);
        } else {
            cardNoEditText.setVisibility(View.VISIBLE);
            selectedCradLinearLayout.setVisibility(View.GONE);
            addCardTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Serializable so that it can travel as an intent extra to the phone, contact or order screen.
     * It carries the card number; isSaveOnFile stays false unless something sets the field.
     */
    public static class GiftCardInfo implements Serializable {
        String cardNumber;

        public GiftCardInfo() {
        }

        public GiftCardInfo(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        boolean isSaveOnFile;

        public boolean isSaveOnFile() {
            return isSaveOnFile;
        }
    }

    private GiftCardInfo getCardInfoObject() {

        // A typed number is used as is. When the field is empty, the id of the account at the
        // pager's current item is used, so accountsList must then hold an entry at that index.
        String cardNumber = TextUtils.isEmpty(getCardNo()) ? String.valueOf(accountsList.get(viewPager.getCurrentItem()).getAccountId()) : getCardNo();

        return new GiftCardInfo(cardNumber);
    }

    private boolean isSignedIn=false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (id == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        } else if (id == R.id.continueButtonTextView) {
            // Writes the current cardId to preferences before any branching, so it is stored even
            // if the attempt stops at a toast.
            setGiftCardId(cardId);
            if (accountsList != null && accountsList.size() > 0) {
                // The selection is read from the manager, where selectedGiftCardOnClick or a newly
                // added card put it, not from the list's checked flags.
                Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                if (accounts == null) {
                    Toast.makeText(this, "Please select a gift card", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A card with no balance left gets an alert and nothing else happens.
                if (accounts.getBalance().getBalance() > 0) {
                    double total = 0;
                    double result = 0;
                    if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getBasket() != null) {
                        total = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal());
                        // The applied amount is subtracted from the basket total. Example: total
                        // 25.00 with a 10.00 card leaves 15.00, so the screen closes; a 30.00 card
                        // applies "25.00", leaving 0, so the flow goes on to the next screen.
                        result = total - Double.parseDouble((accounts.getGiftAmountAdded()));
                        System.out.println(MiscStringKeys.remainingLogLabel() + result + MiscStringKeys.giftAmountLogLabel() + Double.parseDouble((accounts.getGiftAmountAdded())));
                        // Exact comparison works because appliedAmount returns the basket total's
                        // own text when the balance is larger, so both parse to the same double.
                        if (result == 0) {
                            // Signed-in users go to the phone screen when the restaurant requires
                            // a number, guests go to contact info, and anyone else goes straight
                            // to placing the order.
                            if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                                startActivity(new Intent(this, PhoneNumberActivity.class));
                            } else if (!isSignedIn) {
                                startActivity(new Intent(this, ContactInfoActivity.class));
                            } else {
                                PlaceOrderActivity.startSimpleActivity(this);
                            }
                        } else {
                            // The card covers only part of the total, so this screen closes and
                            // the rest is paid on the screen below it.
                            finish();
                        }
                    }
                } else {
                    Utils.showerroralertdialogwithoutTitle(this, getString(R.string.manual_zero_alert));
                }


            } else {

                // With no cards listed, the typed number must pass the length checks before the
                // server is asked whether it needs a pin.
                if (isValidAllFields()) {
                    makeGiftCardPinValidation();
                }
            }

        } else if (id == R.id.addCardTextView) {
            // The sheet gets the manager's gift card id and this activity as its callback; its
            // result arrives in onApiResponsewithCardNumber.
            addGiftCardBottomSheetDialogFragment = AddGiftCardBottomSheetDialogFragment.getInstance(SinglePaymentManager.getInstance().getGiftcardid());
            addGiftCardBottomSheetDialogFragment.setInterFace(this);
            addGiftCardBottomSheetDialogFragment.show(getSupportFragmentManager(), ActivityKeys.addGiftCardSheetTag());
        }
    }

    private void makeGiftCardPinValidation() {
        // While a pin is not known to be required, the server is asked whether this number needs
        // one. Once it is, that step is skipped and the balance is requested with the typed pin.
        // The dialog opens before either request and closes if an exception is thrown.
        if (Utils.isNetworkAvailable(GiftCardActivity.this)) {
            try {
                createProgressDialog();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cardnumber", getCardNo());
                if (!isGiftCardPinRequired) {
                    apiService.makeGiftCardPinValidation(billingSchemeId, jsonObject);
                } else {
                    makeRetrieveGiftCardBalance();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set card id
     *
     * @param cardId
     */
    public void setGiftCardId(String cardId) {
        // Stored under the gift card id preference key for other screens to read; a null cardId is
        // passed as is.
        preferencesManager.setStringValue(GeneralStringKeys.giftCardIdPrefKey(), cardId);
    }


    /**
     * Validate gift card value
     * check basket if basket contain the payable value, pay complete value by gift card,
     * else navigate to the phone number, contact info or place order screen
     *
     * @param balance
     */
    public void validateGiftCardValue(String balance) throws JSONException {
        Intent intent = getIntent();
        if (intent != null) {
            // Requires basket to have been read from the intent in functionality. An empty total
            // counts as 0.
            String total = this.basket.getTotal();
            if (!TextUtils.isEmpty(total)) {
                this.payableTotal = Double.parseDouble(total);
            } else {
                this.payableTotal = 0;
            }
            store = (Store) intent.getSerializableExtra(STORE_ARG);


            JSONObject subObj = new JSONObject();
            //main obj //billing schemid , billingFiled , amount
            JSONArray mainArray = new JSONArray();
            // billing  fields object
            JSONArray fieldArray = new JSONArray();
            // Name, value object
            JSONObject fieldObj = new JSONObject();

            subObj.put("billingschemeid", billingSchemeId);
            // An empty card field means a saved account is paying, chosen by the pager's current
            // item. Otherwise the typed number and pin are sent as stored-value billing fields.
            if (TextUtils.isEmpty(getCardNo())) {
                Accounts accounts = accountsList.get(viewPager.getCurrentItem());
                giftCardSuffixValue = accounts.getCardSuffix();
                subObj.put("billingaccountid", accounts.getAccountId());
                subObj.put("billingmethod", "billingaccount");

            } else {
                subObj.put("billingmethod", "storedvalue");
                //creating fileds obj
                fieldObj.put("name", "number");
                fieldObj.put("value", getCardNo());
                //fields object
                subObj.put("billingfields", fieldArray);
                fieldArray.put(fieldObj);

                JSONObject fieldObjPin = new JSONObject();
                fieldObjPin.put("name", "pin");
                fieldObjPin.put("value", getGiftCardPinNo());
                fieldArray.put(fieldObjPin);

                giftCardSuffixValue = Utils.getLastFourNumber(getCardNo());
            }

            // Both values are saved before branching, so the saved billing JSON has no "amount"
            // key; that is added to subObj only in the branches below.
            Utils.saveSelectedGiftCardAmount(balance);
            Utils.saveGiftCardDetails(subObj.toString());
            Log.d(TAG, " validateGiftCardValue: payableTotal " + payableTotal
                    + " ,balance: " + balance + " ,isRestaurantRequiredPhoneNumber: " + isRestaurantRequiredPhoneNumber);
            // Example: total 30 with balance 12 puts 12 on the card and leaves 18, so the payment
            // options screen opens for the rest. A balance of exactly 30 also takes this branch,
            // with 0 remaining. A balance of 50 goes to the else branch.
            if (payableTotal >= Double.parseDouble(balance)) {
                double remanining = payableTotal - Double.parseDouble(balance);
                Utils.savePayableValue("" + balance);
                subObj.put("amount", balance);
                mainArray.put(subObj);
                Log.d(TAG, " Basket not null: " + (basket != null));
                PaymentOptionActivity.start(this, balance, mainArray.toString(), String.valueOf(payableTotal), store, basket, giftCardSuffixValue);
                finish();
            } else {
                //Main array to put  billingschemeid, billingsubmethod,billingfields, amount
                subObj.put("amount", payableTotal);
                mainArray.put(subObj);
                Utils.savePayableValue("" + payableTotal);

                // Signed-in users go to the phone screen when the restaurant requires a number,
                // otherwise straight to placing the order. Guests go to contact info.
                if(isSignedIn){
                    if (isRestaurantRequiredPhoneNumber) {
                        Intent phoneNumberActivity = new Intent(this, PhoneNumberActivity.class);
                        navigatePhoneOrGuest(phoneNumberActivity, mainArray, balance);
                    } else {
                        PlaceOrderActivity.startFromGiftCardScreen(this, store, getCardInfoObject(),
                                getCardNo(), giftCardSuffixValue, null, mainArray.toString(), payableTotal, Double.valueOf(balance), false, getGiftCardPinNo());
                    }
                }else {
                    Intent contactInfoActivity = new Intent(this, ContactInfoActivity.class);
                    navigatePhoneOrGuest(contactInfoActivity, mainArray, balance);
                }
            }
        }
    }

    /**
     * Single Payment Gift card on click
     *
     * @param position
     * @param lastSelect
     */
    public void selectedGiftCardOnClick(int position, int lastSelect) {
        // -1 means no card was selected before; otherwise the old card is unchecked and its
        // applied amount cleared.
        if (lastSelect != -1) {
            accountsList.get(lastSelect).setChecked(false);
            accountsList.get(lastSelect).setGiftAmountAdded(null);
        }
        accountsList.get(position).setChecked(true);
        // The applied amount is the smaller of balance and basket total. Example: balance 12.5 on
        // a total of 30 gives "12.5".
        accountsList.get(position).setGiftAmountAdded(appliedAmount(String.valueOf(accountsList.get(position).getBalance().getBalance())));
        singlePaymentGiftCardAdapter.notifyDataSetChanged();
        // Every checked account is written to the manager in list order, so the last checked one
        // ends up as the selection, and any checked card enables continue.
        for (Accounts accounts : accountsList) {
            if (accounts.isChecked()) {
                //set data for single payment screen
                SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(true);
                SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(accounts);
                continueButtonEnable(true);
            }

        }

    }

    /**
     * Navigate to phone number & guest activity
     *
     * @param activity
     * @param mainArray
     * @param giftBalance
     */
    private void navigatePhoneOrGuest(Intent activity, JSONArray mainArray, String giftBalance) {
        // The extras describe an order paid only by gift card: IsOnlyGift is true, IsCreditCard
        // false, and IsNewGiftCard true when a number was typed. The billing JSON including its
        // amount is passed as text.
        activity.putExtra(PAYABLE_TOTAL, payableTotal);
        activity.putExtra(STORE_ARG, store);
        activity.putExtra("IsNewGiftCard", !TextUtils.isEmpty(getCardNo()));
        activity.putExtra("GiftCardInfo", getCardInfoObject());
        activity.putExtra("IsCreditCard", false);
        activity.putExtra("GiftCardNumber", getCardNo());
        activity.putExtra("GiftCardPinNumber", getGiftCardPinNo());
        activity.putExtra("IsOnlyGift", true);
        activity.putExtra("GiftCardDetails", mainArray.toString());
        activity.putExtra("giftBalance", giftBalance);
        activity.putExtra("giftCardSuffixValue", giftCardSuffixValue);
        startActivity(activity);
    }

    private String getCardNo() {
        // An empty result means a saved account is paying; validateGiftCardValue,
        // getCardInfoObject and navigatePhoneOrGuest branch on that.
        return cardNoEditText.getText().toString().trim();
    }

    private String getGiftCardPinNo() {
        return pinNoEditText.getText().toString().trim();
    }

    /**
     * Launch place order screen
     */
    private void showPlaceOrderScreen(boolean giftORcredit, GiftCardInfo giftCardInfo) {
        // Passes the gift-or-credit flag and the card info under ActivityKeys extras, not the
        // literal keys used by navigatePhoneOrGuest.
        Intent placeOrderActivity = new Intent(this, PlaceOrderActivity.class);
        placeOrderActivity.putExtra(ActivityKeys.giftOrCreditExtraKey(), giftORcredit);
        placeOrderActivity.putExtra(ActivityKeys.giftCardInfoExtraKey(), giftCardInfo);
        startActivity(placeOrderActivity);
    }

    private Fields fields;
    /**
     * 0 means not given by the billing reply; isValidAllFields then replaces it with a default.
     */
    private long maxLength;
    private long minLength;
    private long maxLengthPinNo;
    private long minLengthPinNo;

    /**
     * Checks the card number and pin lengths against the billing scheme limits
     *
     * @return true when the entered values are within the limits
     */
    private boolean isValidAllFields() {
        // checkFieldRequired runs first for the labels it shows on empty fields. Defaults are
        // written back into the limit fields, so they stay in place for later checks. Example:
        // with no limits from the server, a 16-digit number passes and a 20-digit one is rejected,
        // since the range is 1 to 19.
        boolean isChecked = checkFieldRequired();
        if (maxLength == 0) {
            maxLength = 19;
        }
        if (minLength == 0) {
            minLength = 1;
        }

        if (getCardNo().length() < minLength || getCardNo().length() > maxLength) {
            Toast.makeText(this, "Please enter valid Gift Card Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (maxLengthPinNo == 0) {
            maxLengthPinNo = 6;
        }
        if (minLengthPinNo == 0) {
            minLengthPinNo = 1;
        }


        // The pin is checked only while its field is visible, against 1 to 6 characters by
        // default.
        if (pinNoEditText.getVisibility() == View.VISIBLE) {
            if (getGiftCardPinNo().length() < minLengthPinNo || getGiftCardPinNo().length() > maxLengthPinNo) {
                Toast.makeText(this, "Please enter valid pin Number", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void setPayableTotal() {
        double amount = 0;
        /*
         * Using basket from Single payment manager.
         * */
        amount = SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getBasket() != null
                ? Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) : 0;

        String defaultValue = "$";
        StringBuilder stringBuilder = new StringBuilder(defaultValue);
        String convertValue = Utils.convertToTwoDecimal(amount);
        stringBuilder.append(convertValue);
        amountPayableValueTextView.setText(stringBuilder.toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The saved gift card amount is cleared after leaving, so an abandoned choice is not kept
        // for later screens.
        Utils.clearSelectedGiftCardAmount();
    }

    @Override
    public void onGiftCardAmountChange(int position, String giftCardAmount) {
        // The edited amount is stored as text on the list's account. The continue handler reads
        // the manager's selected account, which is this same object when selectedGiftCardOnClick
        // set it.
        accountsList.get(position).setGiftAmountAdded(giftCardAmount);
        singlePaymentGiftCardAdapter.notifyDataSetChanged();
    }


    @Override
    public void onApiCalled(boolean status) {
        // Lets the ApiService open and close the same loading dialog that this activity uses.
        if (status) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }

    }

    @Override
    public void onApiResponse(Object response, boolean error, String requestType) {

    }

    /**
     * What a gift card added or picked on this screen pays: its balance, or the basket's total when
     * it holds more, as validateGiftCardValue applies one. Continue goes on to the order when the
     * amount is the total, and back to the payment methods (for the rest) otherwise.
     */
    private String appliedAmount(String balance) {
        // Example: balance "40" with total "32.50" returns "32.50"; balance "10" returns "10".
        // Requires the manager to hold a basket, and both strings must parse as numbers.
        String total = SinglePaymentManager.getInstance().getBasket().getTotal();
        return Double.parseDouble(balance) > Double.parseDouble(total) ? total : balance;
    }

    @Override
    public void onApiResponsewithCardNumber(Object response, boolean error, String cardNumber, String pinNumber) {
        // Result from the add-card sheet: the sheet is closed if it is showing, then the balance
        // reply is handled much as in getRetrieveGiftCardBalance.
        String resultKey = GeneralStringKeys.balanceResultKey();
        if(addGiftCardBottomSheetDialogFragment.isVisible()){
            addGiftCardBottomSheetDialogFragment.dismiss();
        }
        System.out.println(MiscKeys.giftCardResponseLogPrefix() + response.toString() + MiscKeys.errorLogInfix() + error);
        if (!error) {
            try {
                JSONObject balanceObject = new JSONObject(response.toString());
                String resultValue = balanceObject.optString(resultKey);
                boolean isSuccess = balanceObject.optBoolean(AppConstantKeys.giftBalanceSuccessKey());
                String message = balanceObject.optString(MiscStringKeys.messageKey());
                Log.e(resultKey, resultValue);
                if (!isSuccess) {
                    dismissProgressDialog();
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // A number from the sheet gets a full account with balance and applied amount.
                    // Otherwise the account is built from this screen's fields, with neither set.
                    if (cardNumber != null && !cardNumber.equals("") && cardNumber.length() > 0) {
                        Accounts accounts = new Accounts(true, cardNumber, pinNumber, resultValue);
                        accounts.setBalance(new Balance(Double.parseDouble(resultValue), message, true));
                        accounts.setGiftAmountAdded(appliedAmount(resultValue));
                        accounts.setChecked(true);
                        SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(true);
                        SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(accounts);
                        accountsList.add(accounts);
                    } else {
                        Accounts accounts = new Accounts(true, cardNoEditText.getText().toString(), pinNoEditText.getText().toString(), resultValue);
                        accounts.setChecked(true);
                        SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(true);
                        SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(accounts);
                        accountsList.add(accounts);
                    }

                    // The whole list is kept in the manager and the entry fields hide. A new
                    // adapter is needed because none exists while the list was empty.
                    SinglePaymentManager.getInstance().setGiftCardAddedinLocalList(accountsList);
                    pinNoEditText.setVisibility(View.GONE);
                    cardNoEditText.setVisibility(View.GONE);
                    singlePaymentGiftCardAdapter = new SinglePaymentGiftCardAdapter(this, accountsList, width, height, this);
                    giftCardsRecyclerView.setAdapter(singlePaymentGiftCardAdapter);
                    updateCardListUiVisibility(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
