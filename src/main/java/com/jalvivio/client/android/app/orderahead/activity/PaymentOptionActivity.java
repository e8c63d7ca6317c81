/*
 * Lets the customer choose how to pay for the current basket. It shows the payable total, any
 * coupon discount, the gift card amount and the remaining balance, fills a two-column grid of
 * payment tiles, and sends a JSON payment list to the next checkout screen. onCreate sizes the
 * views from the screen width and height and reads the intent extras. onResume either recomputes
 * from the basket it holds or refetches the basket first, after which functionality() fills the
 * amounts and loads billing schemes. Network replies arrive through onResponse and onError by tag,
 * replace the basket and rerun the total math, with fields such as basket,
 * balancePayableTotalValue and multiplePaymentDetails carrying state between steps.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.PaymentOptionGridAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.orderahead.api.model.BillingAccounts;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.GridSpacingItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import appkeys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import keys.KeyStringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import messages.MessageStrings;

import basketkeys.BasketKeys;

/**
 * <h1>This activity is for Payment option screen</h1>
 */
public class PaymentOptionActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    private static final String TAG = "OrderAheadApp";
    /**
     * Static, so one value is shared by every instance of this activity; setInitializeViews sets
     * it from a boolean resource on each create. It selects the open-dining branches for the
     * coupon discount, the tax total, onResume's refetch choice and pay-in-store routing, so it
     * must be set before onResume runs, which the onCreate order guarantees.
     */
    public static boolean isODEnabled;
    private static final String BASKET_ID = "BasketID";
    public static final String SUB_TOTAL = "balancePayable";
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String COUPON_DISCOUNT = "couponDiscountt";
    public static final String GIFT_CARD_SUFFIX_VALUE = "giftCardSuffixValue";
    public static final String TOTAL = "total";
    public static final String STORE_ARG = "Store";
    public static final String BASKET_ARG = "basket";
    public static final String GIFT_BALANCE_ARG = "GiftBalance";
    public static final String CARD_ID = "CardId";
    public static final String SHOW_COUPON_LAYOUT_ARG = "showCouponLayout";
    public static final String IS_MAY_WE_SUGGEST_ARG = "isMayWeSuggest";
    /**
     * PAY_IN_STORE, PAY_IN_STORE_DIRECTLY, GIFT_CARD, CREDIT_CARD and COUPON are matched against a
     * tile's option type in the grid click switch, and a tile whose type equals none of them does
     * nothing when tapped. getCashPaymentId also compares billing scheme types against the two
     * pay-in-store values, case-insensitively.
     */
    public static final String PAY_IN_STORE = "Pay In Store";
    public static final String PAY_IN_STORE_DIRECTLY = "Pay Restaurant Directly";
    public static final String GIFT_CARD = "Example Pizza Gift Card";
    public static final String CREDIT_CARD = "Credit Card";
    public static final String COUPON = "coupon";
    public static final String EBT = "EBT/SNAP at Pickup";
    public static final String EMPTY_VALUE =": $ 0.00" ;

    /**
     * The visibility of these summary rows feeds later logic: updatePayableUI picks the
     * select-payment margin from whether couponValueLayout and balancePayableLayout are gone, and
     * the tile click handler checks whether valueBalancePayableTextView and
     * valueCouponTotalTextView are shown on screen.
     */
    LinearLayout payableTotalLayout, couponValueLayout, balancePayableLayout, selectPaymentLayout, parentLayout, giftValueLayout;
    TextView selectPaymentTypeTextView, couponTextView, valueGiftTotalTextView;
    TextView balancePayableTextView, valueCouponTotalTextView, valueBalancePayableTextView, giftValueTextView;
    TextView payableTotalTextView, valuePayableTotalTextView;
    ImageView slideMenuImageView, slideMenuHomeImageView;
    public ImageView deleteCouponAlertCancelImageView, deleteCouponAlertDeleteImageView;
    TextView slideMenuTitleTextView;
    RelativeLayout slideMenuLayout;
    String multiplePaymentDetails;

    /**
     * Views of the apply-coupon and delete-coupon prompts. They are overlays inside this layout
     * toggled with setVisibility, not Android dialogs, which is why onBackPressed checks isShown
     * on couponAlertLayout and deleteCouponAlertLayout itself.
     */
    public LinearLayout deleteCouponAlertTitleLayout, deleteCouponAlertDeleteLayout;
    public FrameLayout couponAlertLayout, deleteCouponAlertLayout;
    public RelativeLayout couponAlertRelativeLayout, deleteCouponAlertRelativeLayout, couponAlertButtonLayout;
    public TextView deleteCouponAlertTitleTextView, deleteCouponAlertDeleteTextView;
    public TextView couponAlertTitleTextView, couponAlertCancelTextView, couponAlertApplyTextView;
    public EditText couponAlertEditText;

    boolean newDesignEnabled;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * The same list instance is handed to PaymentOptionGridAdapter in setDynamicValues and is
     * afterwards only cleared and refilled, never reassigned, with notifyDataSetChanged after each
     * refill so the grid redraws.
     */
    private List<PaymentOptionInfo> paymentOptionInfoList;
    private GridLayoutManager gridLayoutManager;
    RecyclerView paymentOptionRecyclerView;
    PaymentOptionGridAdapter paymentOptionGridAdapter;
    /**
     * Two PreferencesManager objects are built on this activity: preferencesManager is read for
     * CARD_ID in isGiftCardId, and myPref is read for the basket id in getBasketId.
     */
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    /**
     * Starts as the basket passed in the intent and is replaced by the parsed body of each
     * basket-list, apply-coupon and delete-coupon reply; the totals, taxes and cash payment
     * amounts are all read from whichever basket is current.
     */
    private CreateBasket basket;
    ApiService apiService;

    /**
     * Refreshed from preferences in functionality and fetchBasketListRequest, then sent with the
     * apply-coupon, delete-coupon and billing-schemes requests.
     */
    String basketId = "";
    boolean isgifavailable;
    boolean exit = false;
    /**
     * Remaining amount after the gift card share. Only giftCalculation writes it, so without a
     * positive gift balance it keeps its last value, 0.0 at first; card details and both checkout
     * builders read it.
     */
    double balancePayableTotalValue = 0.0;
    /**
     * Payable total text taken from the intent extra in setDynamicValues and forwarded unchanged
     * to the card details, phone number, contact info and place order screens.
     */
    private String payableTotal;
    private String total;
    private Store store;
    private boolean isSignedIn;
    /**
     * Current coupon discount as text, taken from the basket's coupons in open-dining mode or from
     * the basket discount otherwise; when it is non-null and not "0", functionality shows the
     * coupon and balance rows.
     */
    private String couponDiscountt;
    Double totalAmount;
    int height, width;
    Dialog gifDialog;
    /**
     * Gift card amount chosen earlier, read through Utils in functionality; when it is above zero
     * giftCalculation applies at most the payable total from it.
     */
    double giftBalance;
    boolean couponLayout;
    /**
     * Stays null until functionality parses a discount or the coupon tile is tapped (which sets
     * 0.0); a successful delete resets it to 0.0. The apply-coupon reply does not set it, so after
     * applying, the coupon tile decides between prompts by whether the coupon value row is shown.
     */
    Double couponTotal;
    String getGiftCardSuffixValue = "";
    /**
     * Used only when the GIF loader mode is off; dismissProgressBar sets it back to null, so the
     * next createProgressBar builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    private Restaurant restaurant;
    private boolean isRestaurantSupportCoupons;
    private boolean isRestaurantRequiredPhoneNumber;
    private String balancePayable;
    private List<BillingAccounts> billingAccount = new ArrayList<>();
    /**
     * Last successful billing-schemes reply; getCashPaymentId parses it again to find the
     * pay-in-store scheme id and falls back to 1 while it is still null.
     */
    private JSONObject paymentJsonObject;
    /**
     * Id of the gift card billing scheme found in getPaymentOptionResponse and passed to the gift
     * card screen; it stays 0 until that reply has been handled.
     */
    long billingSchemeId;
    private Button continueButton;

    /**
     * This method is for calling and moving current activity to outside of this
     * activity
     */
    public static Intent start(Context context, String basketID, boolean isCouponLayout, CreateBasket basket, Store store) {
        // Starts the activity at once and returns the Intent already used. With the coupon layout,
        // PAYABLE_TOTAL carries the basket subtotal, otherwise the total: a subtotal of "20.00"
        // and total of "21.65" give "20.00" or "21.65". Store and basket travel as serializable
        // extras, and onCreate reads them back with getSerializableExtra.
        Intent intent = new Intent(context, PaymentOptionActivity.class);
        intent.putExtra(BASKET_ID, basketID);
        if (isCouponLayout) {
            intent.putExtra(PAYABLE_TOTAL, basket.getSubTotal());
        } else {
            intent.putExtra(PAYABLE_TOTAL, basket.getTotal());
        }
        intent.putExtra(SUB_TOTAL, basket.getTotal());
        intent.putExtra(COUPON_DISCOUNT, basket.getCouponDiscount());
        intent.putExtra(TOTAL, basket.getTotal());
        intent.putExtra(SHOW_COUPON_LAYOUT_ARG, isCouponLayout);
        intent.putExtra(STORE_ARG, store);
        intent.putExtra(BASKET_ARG, basket);
        context.startActivity(intent);
        return intent;
    }

    /**
     * This method is for calling and moving current activity to outside of this
     * activity
     */
    public static Intent start(Context context, boolean showCouponlayout, boolean isMayWeSuggest, String payableTotal, String couponDiscountt, String balancePayable, Store store, CreateBasket basket) {
        // Caller supplies the totals directly as strings. No basket id extra is added; this screen
        // reads the basket id from preferences in getBasketId instead.
        Intent intent = new Intent(context, PaymentOptionActivity.class);
        intent.putExtra(PAYABLE_TOTAL, payableTotal);
        intent.putExtra(STORE_ARG, store);
        intent.putExtra(COUPON_DISCOUNT, couponDiscountt);
        intent.putExtra(SUB_TOTAL, balancePayable);
        intent.putExtra(SHOW_COUPON_LAYOUT_ARG, showCouponlayout);
        intent.putExtra(IS_MAY_WE_SUGGEST_ARG, isMayWeSuggest);
        intent.putExtra(BASKET_ARG, basket);
        context.startActivity(intent);
        return intent;
    }

    /**
     * This method is for calling and moving current activity to outside of this
     * activity
     */
    public static void start(Context context, String balancePayable, String multiplePaymentDetails, String payableTotal, Store store, CreateBasket basket, String getGiftCardSuffixValue) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of this activity already in the task has the
        // activities above it cleared rather than gaining a second copy on top. The gift card
        // details string goes under "giftCardDetails", which onCreate reads into
        // multiplePaymentDetails, and that in turn switches checkout to the multiple-payment
        // branch.
        Intent intent = new Intent(context, PaymentOptionActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PAYABLE_TOTAL, payableTotal);
        intent.putExtra("giftCardDetails", multiplePaymentDetails);
        intent.putExtra(GIFT_BALANCE_ARG, balancePayable);
        intent.putExtra(BASKET_ARG, basket);
        intent.putExtra(STORE_ARG, store);
        intent.putExtra(GIFT_CARD_SUFFIX_VALUE, getGiftCardSuffixValue);
        context.startActivity(intent);
    }

    /**
     * This method is for calling super ,set view done, and initialize the
     * fields and setDynamicValues
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: width and height must be read before setDynamicValues, which scales
        // everything from them, and setInitializeViews must run first because setDynamicValues
        // reads the layout params of the views it finds. ApiService receives this activity as both
        // context and listener, so every reply lands in onResponse or onError.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        paymentOptionInfoList = new ArrayList<>();
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(PaymentOptionActivity.this);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);

        width = getWidth();
        height = getHeight();
        apiService = new ApiService(this, this, getClass().getSimpleName());
        // Read once here, so signing in or out while this screen is in the back stack is not
        // reflected in the routing decisions of the checkout builders.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        updateFontUI();
     }

    /**
     * This method is for initializing all the fields
     */
    private void setInitializeViews() {
        payableTotalLayout = findViewById(R.id.payableTotalLayout);
        couponValueLayout = findViewById(R.id.couponValueLayout);
        giftValueLayout = findViewById(R.id.giftValueLayout);
        balancePayableLayout = findViewById(R.id.balancePayableLayout);
        selectPaymentLayout = findViewById(R.id.selectPaymentLayout);
        payableTotalTextView = findViewById(R.id.payableTotalTextView);
        valuePayableTotalTextView = findViewById(R.id.valuePayableTotalTextView);
        couponTextView = findViewById(R.id.couponTextView);
        giftValueTextView = findViewById(R.id.giftValueTextView);
        valueCouponTotalTextView = findViewById(R.id.valueCouponTotalTextView);
        valueGiftTotalTextView = findViewById(R.id.valueGiftTotalTextView);
        balancePayableTextView = findViewById(R.id.balancePayableTextView);
        valueBalancePayableTextView = findViewById(R.id.valueBalancePayableTextView);
        selectPaymentTypeTextView = findViewById(R.id.selectPaymentTypeTextView);
        paymentOptionRecyclerView = findViewById(R.id.paymentOptionRecyclerView);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        couponAlertLayout = findViewById(R.id.couponAlertLayout);
        couponAlertRelativeLayout = findViewById(R.id.couponAlertRelativeLayout);
        couponAlertTitleTextView = findViewById(R.id.couponAlertTitleTextView);
        couponAlertEditText = findViewById(R.id.couponAlertEditText);
        couponAlertButtonLayout = findViewById(R.id.couponAlertButtonLayout);
        couponAlertApplyTextView = findViewById(R.id.couponAlertApplyTextView);
        couponAlertCancelTextView = findViewById(R.id.couponAlertCancelTextView);
        deleteCouponAlertLayout = findViewById(R.id.deleteCouponAlertLayout);
        deleteCouponAlertRelativeLayout = findViewById(R.id.deleteCouponAlertRelativeLayout);
        deleteCouponAlertTitleLayout = findViewById(R.id.deleteCouponAlertTitleLayout);
        deleteCouponAlertTitleTextView = findViewById(R.id.deleteCouponAlertTitleTextView);
        deleteCouponAlertCancelImageView = findViewById(R.id.deleteCouponAlertCancelImageView);
        deleteCouponAlertDeleteLayout = findViewById(R.id.deleteCouponAlertDeleteLayout);
        deleteCouponAlertDeleteTextView = findViewById(R.id.deleteCouponAlertDeleteTextView);
        deleteCouponAlertDeleteImageView = findViewById(R.id.deleteCouponAlertDeleteImageView);
        continueButton = findViewById(R.id.continueButton);
        slideMenuTitleTextView.setText(getString(R.string.payment_option_title_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        parentLayout = findViewById(R.id.parentLayout);
        restaurant = getRestaurantObject();
        // Both flags stay false when there is no restaurant object or when its Boolean getter
        // returns null. isRestaurantSupportCoupons decides whether a coupon tile is appended to
        // the grid; isRestaurantRequiredPhoneNumber steers checkout toward the phone number
        // screen.
        if(restaurant != null){
            isRestaurantSupportCoupons = restaurant.getSupportsCoupons() != null && restaurant.getSupportsCoupons();
            isRestaurantRequiredPhoneNumber = restaurant.getRequiresPhoneNumber() != null && restaurant.getRequiresPhoneNumber();
        }
        // Fixes the loader style: the GIF dialog when both isgifavailable and newDesignEnabled are
        // true, otherwise a ProgressDialog. createProgressBar and dismissProgressBar test the same
        // pair, and neither flag changes after this point, so show and dismiss work on the same
        // kind of loader.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
    }


    /**
     * This method is for setting the dynamic values
     */
    private void setDynamicValues() {
        // Every size is a fraction of the screen, truncated by the int cast. For a 1080 by 1920
        // screen: toolbar height 1920 * 0.0899 = 172.6, giving 172; home icon side 1080 * 0.0741 =
        // 80.03, giving 80; field margin 1080 * 0.037 = 39.96, giving 39.
        int slideMenuLayoutHeight = (int) (height * 0.0899);
        int slideMenuHomeImageViewMargin = (int) (width * 0.037);
        int paymentOptionRecyclerViewTopBottomMargin = (int) (height * 0.0224);
        int paymentOptionRecyclerViewLeftRightMargin = (int) (width * 0.0247);
        int slideMenuHomeImageViewHeight = (int) (width * 0.0741);
        int couponAlertEditTextLayoutTopBottomMargin = (int) (height * 0.0149);
        int couponAlertButtonLayoutButtonWidth = (int) (width * 0.2);
        int couponAlertButtonLayoutButtonBottomMargin = (int) (height * 0.0224);
        int couponAlertButtonLayoutButtonPadding = (int) (height * 0.0109);
        int couponAlertRelativeLayoutImageViewLeftRightMargin = (int) (width * 0.0988);
        int deleteCouponAlertTitleLayoutImageViewWidthHeight = (int) (width * 0.0617);
        int deleteCouponAlertDeleteImageViewBottomMargin = (int) (height * 0.0224);
        int couponAlertTitleTopMargin = (int) (height * 0.0149);
        int deleteCouponAlertTitleLayoutRightLeftMargin = (int) (width * 0.0247);
        int paymentOptionFieldsLeftMargin = (int) (width * 0.037);
        int couponAlertButtonLayoutButtonLeftRightMargin = (int) (width * 0.1005);

        // Each block reads the view's current layout params, edits them and sets them back so the
        // view lays out again. The casts must match the type of each view's parent in the XML
        // layout, or a ClassCastException is thrown during onCreate.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(slideMenuHomeImageViewMargin, 0, slideMenuHomeImageViewMargin, 0);
        slideMenuHomeImageViewParams.width = slideMenuHomeImageViewHeight;
        slideMenuHomeImageViewParams.height = slideMenuHomeImageViewHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

        RelativeLayout.LayoutParams paymentOptionRecyclerViewParams = (RelativeLayout.LayoutParams) paymentOptionRecyclerView.getLayoutParams();
        paymentOptionRecyclerViewParams.setMargins(paymentOptionRecyclerViewLeftRightMargin, paymentOptionRecyclerViewTopBottomMargin, paymentOptionRecyclerViewLeftRightMargin, paymentOptionRecyclerViewTopBottomMargin);
        paymentOptionRecyclerView.setLayoutParams(paymentOptionRecyclerViewParams);

        RelativeLayout.LayoutParams payableTotalLayoutParams = (RelativeLayout.LayoutParams) payableTotalLayout.getLayoutParams();
        // With the 39-pixel field margin from the example above, the payable row gets 78 pixels of
        // left and top margin, while the coupon, gift and balance rows below get 78 left and 19
        // top.
        payableTotalLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin * 2, 0, 0);
        payableTotalLayout.setLayoutParams(payableTotalLayoutParams);

        RelativeLayout.LayoutParams couponLayoutParams = (RelativeLayout.LayoutParams) couponValueLayout.getLayoutParams();
        couponLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin / 2, 0, 0);
        couponValueLayout.setLayoutParams(couponLayoutParams);

        RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) giftValueLayout.getLayoutParams();
        giftLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin / 2, 0, 0);
        giftValueLayout.setLayoutParams(giftLayoutParams);

        RelativeLayout.LayoutParams balancePayableLayoutParams = (RelativeLayout.LayoutParams) balancePayableLayout.getLayoutParams();
        balancePayableLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin / 2, 0, paymentOptionFieldsLeftMargin);
        balancePayableLayout.setLayoutParams(balancePayableLayoutParams);

        RelativeLayout.LayoutParams selectPaymentLayoutParams = (RelativeLayout.LayoutParams) selectPaymentLayout.getLayoutParams();
        selectPaymentLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin, 0, paymentOptionFieldsLeftMargin * 2);
        selectPaymentLayout.setLayoutParams(selectPaymentLayoutParams);

        FrameLayout.LayoutParams couponAlertRelativeLayoutParams = (FrameLayout.LayoutParams) couponAlertRelativeLayout.getLayoutParams();
        couponAlertRelativeLayoutParams.setMargins(couponAlertRelativeLayoutImageViewLeftRightMargin, 0, couponAlertRelativeLayoutImageViewLeftRightMargin, 0);
        couponAlertRelativeLayout.setLayoutParams(couponAlertRelativeLayoutParams);
        couponAlertRelativeLayout.setPadding(paymentOptionFieldsLeftMargin * 2, 0, paymentOptionFieldsLeftMargin * 2, 0);

        RelativeLayout.LayoutParams couponAlertTitleTextViewParams = (RelativeLayout.LayoutParams) couponAlertTitleTextView.getLayoutParams();
        couponAlertTitleTextViewParams.setMargins(0, couponAlertTitleTopMargin * 2, 0, 0);
        couponAlertTitleTextView.setLayoutParams(couponAlertTitleTextViewParams);

        RelativeLayout.LayoutParams couponAlertEditTextParams = (RelativeLayout.LayoutParams) couponAlertEditText.getLayoutParams();
        couponAlertEditTextParams.setMargins(0, couponAlertEditTextLayoutTopBottomMargin * 2, 0, couponAlertEditTextLayoutTopBottomMargin * 2);
        couponAlertEditText.setLayoutParams(couponAlertEditTextParams);
        couponAlertEditText.setPadding(0, 0, deleteCouponAlertTitleLayoutRightLeftMargin, 10);

        RelativeLayout.LayoutParams couponAlertApplyTextViewParams = (RelativeLayout.LayoutParams) couponAlertApplyTextView.getLayoutParams();
        couponAlertApplyTextViewParams.setMargins(couponAlertButtonLayoutButtonLeftRightMargin, couponAlertEditTextLayoutTopBottomMargin, 0, couponAlertButtonLayoutButtonBottomMargin);
        couponAlertApplyTextViewParams.width = couponAlertButtonLayoutButtonWidth;
        couponAlertApplyTextView.setLayoutParams(couponAlertApplyTextViewParams);
        couponAlertApplyTextView.setPadding(0, couponAlertButtonLayoutButtonPadding, 0, couponAlertButtonLayoutButtonPadding);

        RelativeLayout.LayoutParams couponAlertCancelTextViewParams = (RelativeLayout.LayoutParams) couponAlertCancelTextView.getLayoutParams();
        couponAlertCancelTextViewParams.setMargins(0, couponAlertEditTextLayoutTopBottomMargin, couponAlertButtonLayoutButtonLeftRightMargin, couponAlertButtonLayoutButtonBottomMargin);
        couponAlertCancelTextViewParams.width = couponAlertButtonLayoutButtonWidth;
        couponAlertCancelTextView.setLayoutParams(couponAlertCancelTextViewParams);
        couponAlertCancelTextView.setPadding(0, couponAlertButtonLayoutButtonPadding, 0, couponAlertButtonLayoutButtonPadding);

        FrameLayout.LayoutParams deleteCouponAlertRelativeLayoutParams = (FrameLayout.LayoutParams) deleteCouponAlertRelativeLayout.getLayoutParams();
        deleteCouponAlertRelativeLayoutParams.setMargins(couponAlertRelativeLayoutImageViewLeftRightMargin, 0, couponAlertRelativeLayoutImageViewLeftRightMargin, 0);
        deleteCouponAlertRelativeLayout.setLayoutParams(deleteCouponAlertRelativeLayoutParams);
        deleteCouponAlertRelativeLayout.setPadding(0, 0, 0, deleteCouponAlertDeleteImageViewBottomMargin);

        RelativeLayout.LayoutParams deleteCouponAlertTitleLayoutParams = (RelativeLayout.LayoutParams) deleteCouponAlertTitleLayout.getLayoutParams();
        deleteCouponAlertTitleLayoutParams.setMargins(deleteCouponAlertTitleLayoutRightLeftMargin * 2, deleteCouponAlertDeleteImageViewBottomMargin, deleteCouponAlertTitleLayoutRightLeftMargin, deleteCouponAlertDeleteImageViewBottomMargin / 2);
        deleteCouponAlertTitleLayout.setLayoutParams(deleteCouponAlertTitleLayoutParams);

        LinearLayout.LayoutParams deleteCouponAlertCancelImageViewParams = (LinearLayout.LayoutParams) deleteCouponAlertCancelImageView.getLayoutParams();
        deleteCouponAlertCancelImageViewParams.width = deleteCouponAlertTitleLayoutImageViewWidthHeight;
        deleteCouponAlertCancelImageViewParams.height = deleteCouponAlertTitleLayoutImageViewWidthHeight;
        deleteCouponAlertCancelImageView.setLayoutParams(deleteCouponAlertCancelImageViewParams);

        RelativeLayout.LayoutParams deleteCouponAlertDeleteLayoutParams = (RelativeLayout.LayoutParams) deleteCouponAlertDeleteLayout.getLayoutParams();
        deleteCouponAlertDeleteLayoutParams.setMargins(deleteCouponAlertTitleLayoutRightLeftMargin * 2, deleteCouponAlertDeleteImageViewBottomMargin, deleteCouponAlertTitleLayoutRightLeftMargin, deleteCouponAlertDeleteImageViewBottomMargin / 2);
        deleteCouponAlertDeleteLayout.setLayoutParams(deleteCouponAlertDeleteLayoutParams);

        LinearLayout.LayoutParams deleteCouponAlertDeleteImageViewParams = (LinearLayout.LayoutParams) deleteCouponAlertDeleteImageView.getLayoutParams();
        deleteCouponAlertDeleteImageViewParams.width = deleteCouponAlertTitleLayoutImageViewWidthHeight;
        deleteCouponAlertDeleteImageViewParams.height = deleteCouponAlertTitleLayoutImageViewWidthHeight;
        deleteCouponAlertDeleteImageView.setLayoutParams(deleteCouponAlertDeleteImageViewParams);

        RelativeLayout.LayoutParams continueButtonParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
        continueButtonParams.height = (int) (height * 0.0821);
        continueButton.setLayoutParams(continueButtonParams);

        // Extras left unset by the chosen start overload come back as null or false.
        // balancePayable is read from the TOTAL key, and the payable total is stored through
        // Utils.savePayableValue before any tile can be tapped.
        Intent intent = getIntent();
        if (intent != null) {
            payableTotal = intent.getStringExtra(PAYABLE_TOTAL);
            Utils.savePayableValue(payableTotal);
            balancePayable = intent.getStringExtra(TOTAL);
            couponLayout = intent.getBooleanExtra(SHOW_COUPON_LAYOUT_ARG, false);
            store = (Store) intent.getSerializableExtra(STORE_ARG);
            intent.getStringExtra(GIFT_BALANCE_ARG);
            multiplePaymentDetails = intent.getStringExtra("giftCardDetails");
            basket = (CreateBasket) intent.getSerializableExtra(BASKET_ARG);
            getGiftCardSuffixValue = intent.getStringExtra(GIFT_CARD_SUFFIX_VALUE);
        }

        // The 2 passed to the spacing decoration matches the GridLayoutManager's span count below.
        // Nested scrolling is turned off so the grid scrolls together with its parent rather than
        // on its own.
        paymentOptionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));
        paymentOptionGridAdapter = new PaymentOptionGridAdapter(this, width, height, paymentOptionInfoList);
        paymentOptionRecyclerView.setAdapter(paymentOptionGridAdapter);
        paymentOptionRecyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        paymentOptionRecyclerView.setLayoutManager(gridLayoutManager);

        // Taps are detected through RecyclerTouchListener on the whole RecyclerView, not through
        // click listeners set by the adapter, so every tap reaches this handler, which relies on
        // the tapped item view's tag.
        paymentOptionRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(PaymentOptionActivity.this, paymentOptionRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Views without a PaymentOptionInfo tag are ignored, and the switch compares the
                // tile's option type string with this class's constants.
                if (view.getTag() instanceof PaymentOptionInfo) {
                    PaymentOptionInfo paymentOptionInfo = (PaymentOptionInfo) view.getTag();
                    switch (paymentOptionInfo.getOptionType()) {
                        // When the balance row is not on screen, no gift card or coupon split is
                        // in effect, so the full basket total is stored as the balance payable
                        // before the card details screen opens with the tile's billing scheme id.
                        case CREDIT_CARD:
                            if(!valueBalancePayableTextView.isShown()) {
                                Utils.saveBalancePayable(String.valueOf(basket.getTotal()));
                            }
                            showCardDetailsScreen(paymentOptionInfo.getId());
                            break;
                        // Both pay-in-store variants do the same work: store the full basket total
                        // as the balance when the balance row is hidden, then build the cash
                        // payment and open the next screen; a JSONException from building the
                        // payment is only printed.
                        case PAY_IN_STORE:
                            try {
                                if (!valueBalancePayableTextView.isShown()) {
                                    Utils.saveBalancePayable(String.valueOf(basket.getTotal()));
                                }
                                showPlaceOrderScreen();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case PAY_IN_STORE_DIRECTLY:
                            try {
                                if (!valueBalancePayableTextView.isShown()) {
                                    Utils.saveBalancePayable(String.valueOf(basket.getTotal()));
                                }
                                showPlaceOrderScreen();
                            } catch(JSONException e){
                                e.printStackTrace();
                            }
                            break;
                        // Opens the gift card screen with billingSchemeId, which is the gift card
                        // scheme's id only after the billing-schemes reply has been handled.
                        case GIFT_CARD:
                            showGiftCardDetails();
                            break;

                        case COUPON:
                            // A reward already applied to the basket blocks coupons; the customer
                            // gets a toast and neither prompt opens.
                            if ((basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty())) {
                                Toast.makeText(PaymentOptionActivity.this, "You can apply either Coupon or Reward", Toast.LENGTH_SHORT).show();
                            } else {
                                if (couponTotal == null) {
                                    couponTotal = 0.0;
                                }
                                // With no positive coupon total and no coupon value row on screen,
                                // the apply prompt opens; otherwise the delete prompt opens. Both
                                // dim the parent layout first, and the matching cancel path in
                                // onClick clears that background again.
                                if (!(couponTotal > 0) && !valueCouponTotalTextView.isShown()) {
                                    setTransparentBackgroundForParent();
                                    couponAlertLayout.setVisibility(View.VISIBLE);
                                } else {
                                    setTransparentBackgroundForParent();
                                    deleteCouponAlertLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * This method is for setting click listeners to the fields who requires
     * click
     */
    private void setOnClickListeners() {
        // Every registered view routes to this activity's onClick, which tells them apart by view
        // id. The continue button is not listed here because updatePayableTotalUI sets its
        // listener each time the totals change.
        slideMenuHomeImageView.setOnClickListener(this);
        couponAlertCancelTextView.setOnClickListener(this);
        couponAlertApplyTextView.setOnClickListener(this);
        deleteCouponAlertCancelImageView.setOnClickListener(this);
        deleteCouponAlertDeleteImageView.setOnClickListener(this);
    }

    /**
     * This method is for updating the UI fields if GiftCard not null
     */
    private void functionality() {
       // Rebuilds all amounts and the tile list from the current basket; it is called from
       // onResume and from the basket-list reply. The list is cleared again just before the tiles
       // are reloaded.
       paymentOptionInfoList.clear();
       getIntent();
        //Gift card balance
        if (Utils.isSelectedGiftCardAmountAvailable()) {
            String giftCardAmount = Utils.getSelectedGiftCardAmount();
            giftBalance = Double.parseDouble(giftCardAmount);
        } else {
            giftBalance = 0.0;
            multiplePaymentDetails = null;
        }
        // Saved back through Utils because giftCalculation reads the gift balance from Utils
        // rather than from this field.
        Utils.saveGiftBalance(String.valueOf(giftBalance));
        Log.d(TAG, " The gift balance value is: "+giftBalance);
        // Keeps the previous total when the basket is missing or its total is null or the text
        // "null".
        if (basket!=null && basket.getTotal()!=null  && !basket.getTotal().equalsIgnoreCase("null")) {
            total = basket.getTotal();
        }
        if(isODEnabled){
            // Open-dining mode walks every coupon on the basket. For each coupon whose discount is
            // not "0", couponDiscountt takes that value and couponLayout becomes true when it is
            // above zero, so with several coupons the last matching one wins.
            List<Coupon> getCoupons = basket.getCoupons();
        for (int i=0; i<getCoupons.size();i++){
            if (!TextUtils.isEmpty(String.valueOf(getCoupons.get(i).getDiscount())) && (String.valueOf(getCoupons.get(i).getDiscount()) !=null) &&
                    !String.valueOf(getCoupons.get(i).getDiscount()).equalsIgnoreCase("0")) {
                couponDiscountt = String.valueOf(getCoupons.get(i).getDiscount());
                if (!TextUtils.isEmpty(String.valueOf(getCoupons.get(i).getDiscount())) && basket!=null && String.valueOf(getCoupons.get(i).getDiscount())!=null) {
                    couponLayout = !TextUtils.isEmpty(String.valueOf(getCoupons.get(i).getDiscount())) && !String.valueOf(getCoupons.get(i).getDiscount()).equalsIgnoreCase("null") && getCoupons.get(i).getDiscount() > 0;
                }
            }
        }}else {
            // Outside open dining the basket's own discount string is used; couponLayout is set
            // only when that string is non-empty, becoming true for a parsed value above zero.
            if (!TextUtils.isEmpty(basket.getDiscount()) && basket != null && basket.getDiscount() != null) {
                couponDiscountt = basket.getDiscount();
            }
            if (!TextUtils.isEmpty(basket.getDiscount()) && basket != null && basket.getDiscount() != null) {
                couponLayout = !TextUtils.isEmpty(basket.getDiscount()) && !basket.getDiscount().equalsIgnoreCase("null") && Double.parseDouble(basket.getDiscount()) > 0;
            }
        }
        // Shows the raw gift balance first; when it is positive, giftCalculation below replaces
        // this text with the share actually applied.
        valueGiftTotalTextView.setText(": $" + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(giftBalance + "")));

        // A discount makes the coupon and balance rows visible, records couponTotal and shows the
        // basket total as the balance, so the coupon tile will later open the delete prompt.
        if ((couponDiscountt != null) && !couponDiscountt.equalsIgnoreCase("0")) {
            balancePayableLayout.setVisibility(View.VISIBLE);
            couponValueLayout.setVisibility(View.VISIBLE);
            couponTotal = Double.parseDouble(couponDiscountt);
            valueCouponTotalTextView.setText(": " + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(
                    couponDiscountt + "")));
            valueBalancePayableTextView.setText(": " + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(
                     total + "")));
            Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, valueCouponTotalTextView);

        }
        // The gift share is computed against the basket total, or 0.0 when the basket or its total
        // is missing; a zero gift balance hides the gift row instead.
        if (giftBalance > 0.0) {
            giftCalculation(basket != null && !TextUtils.isEmpty(basket.getTotal()) ? Double.parseDouble(basket.getTotal()) : 0.0);
        } else {
            giftValueLayout.setVisibility(View.GONE);
        }
        // Runs after the coupon and gift steps so the continue button's visibility check reads the
        // balance text those steps just wrote.
        updatePayableTotalUI(basket);

        // Selecting the font type of Continue button
        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, continueButton);
        // The basket id is read from preferences so the billing-schemes request below targets the
        // current basket.
        basketId = getBasketId();
        paymentOptionInfoList.clear();

       // Outside open dining, billing schemes are fetched only while the refresh flag is clear;
       // when it is set, the basket-list reply path fetches them instead, so they are requested
       // once on either path.
       if(!getResources().getBoolean(R.bool.is_open_dining_enabled)){
            if (!Utils.isNeedToRefreshPaymentOptionScreen()) {
                fetchGetPaymentOptionRequest();
                
            }
        }else {
           // Open dining skips the billing-schemes request and shows a single cash tile with id 0
           // and the PAY_IN_STORE type, so tapping it goes through showPlaceOrderScreen.
           paymentOptionInfoList.add(new PaymentOptionInfo(0L, R.drawable.payment_cash, getString(R.string.cash_type_text), PAY_IN_STORE));
           paymentOptionGridAdapter.notifyDataSetChanged();
       }
        // Runs last because it reads the row visibilities set above.
        updatePayableUI();
    }

    /**
     * Lenient parse: malformed or null input prints the stack trace and yields 0.0, so a bad tip
     * adds nothing to the payable total. Subtotal, hand-off charge and tax below use
     * Double.parseDouble directly and throw NumberFormatException on malformed text.
     */
    private double parseDouble(String amount){
        try {
            return Double.parseDouble(amount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0.0;
    }
    /**
     *
     * @param basket parameter is used for getting the basket value
     */
    private void updatePayableTotalUI(CreateBasket basket) {
        // Computes payable total = subtotal + hand-off charge + tax + tip, skipping any field that
        // is empty or equals the excluded marker from BasketKeys. A null basket gives 0.0 for
        // every part.
        String excludedValue = BasketKeys.excludedAmount();
        double taxAmount = 0.0;
        if(basket != null) {
            if (isODEnabled) {
                // Open-dining tax is the basket sales tax plus the amount of each tax entry.
                if (basket.getSalesTax() != null && !basket.getSalesTax().isEmpty()) {
                    taxAmount = taxAmount + Double.parseDouble(basket.getSalesTax());
                }
                if (basket.getTaxes() != null && !basket.getTaxes().isEmpty()) {
                    List<Tax> taxes = basket.getTaxes();
                    for (Tax tax : taxes) {
                        if (!TextUtils.isEmpty(tax.getAmount()) && !tax.getAmount().equalsIgnoreCase(excludedValue))
                            taxAmount = taxAmount + Double.parseDouble(tax.getAmount());
                    }
                }
            } else {
                // Outside open dining, only tax entries whose label contains
                // StringTable.taxLabelFilter() count, and they use getTax rather than getAmount.
                if (basket.getTaxes() != null && !basket.getTaxes().isEmpty()) {
                    List<Tax> taxes = basket.getTaxes();
                    for (Tax tax : taxes) {
                        if (!TextUtils.isEmpty(tax.getTax()) && !tax.getTax().equalsIgnoreCase(excludedValue) && !TextUtils.isEmpty(tax.getLabel()) && tax.getLabel().contains(StringTable.taxLabelFilter()))
                            taxAmount = taxAmount + Double.parseDouble(tax.getTax());
                    }
                }
            }
        }
        double subTotal = basket != null && !TextUtils.isEmpty(basket.getSubTotal()) && !basket.getSubTotal().equalsIgnoreCase(excludedValue) ? Double.parseDouble(basket.getSubTotal()) : 0.0;
        double handOffAmount = basket != null && !TextUtils.isEmpty(basket.getCustomerHandOffCharge()) && !basket.getCustomerHandOffCharge().equalsIgnoreCase(excludedValue) ? Double.parseDouble(basket.getCustomerHandOffCharge()) : 0.0;
        double tip = 0.0;
        if(basket != null && !TextUtils.isEmpty(basket.getTip()) && !basket.getTip().equalsIgnoreCase(BasketKeys.excludedTip()) && !basket.getTip().equalsIgnoreCase(AppStringKeys.excludedTipAlternative())){
            tip = parseDouble(basket.getTip());
        }
        // Example: subtotal 20.00, hand-off charge 1.50, tax 1.65 and tip 3.00 give 26.15. The
        // double is turned to a string and parsed again only to feed the formatter.
        double payableTotal = subTotal + handOffAmount + taxAmount + tip;
        Log.d(StringTable.payableLogTag(), MessageStrings.payableTotalLogPrefix() + payableTotal);
        valuePayableTotalTextView.setText(BasketKeys.payableTotalPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(payableTotal + "")));
        // Stored balance payable; an empty value or the excluded marker leaves it at 0.0, which
        // decides the continue button's action below.
        String balvalue = Utils.getBalancePayable();
        double balPayable = 0.0;
        if (!TextUtils.isEmpty(balvalue) && !balvalue.equalsIgnoreCase(excludedValue)){
            balPayable = Double.valueOf(balvalue);
        }
        Log.d(StringTable.payableLogTag(), MessageStrings.payableTextLogPrefix() + valuePayableTotalTextView.getText().toString());

        String continueCompareText = StringTable.continueCompareText();
        // The continue button is shown when the payable text equals
        // StringTable.continueCompareText(), or when the balance text is visible and equals it; in
        // every other case it is hidden.
        if(!valuePayableTotalTextView.getText().toString().equalsIgnoreCase(continueCompareText)
                && (valueBalancePayableTextView.getVisibility() != View.VISIBLE || !valueBalancePayableTextView.getText().toString().equalsIgnoreCase(continueCompareText))){
            continueButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.VISIBLE);
        }

        // The listener captures the balance as it is now. Each call replaces the listener, so the
        // captured value is refreshed whenever this method runs again after a coupon or basket
        // change.
        final double finalBalPayable = balPayable;
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A non-zero balance reloads the gift card details from Utils so the continue
                    // path builds the multiple-payment list.
                    if(finalBalPayable != 0.0) {
                        multiplePaymentDetails = Utils.getGiftCardDetails();
                    }
                    showPlaceOrderScreenContinueActionButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This method is for performing gift card calculation in order to get pick only the required ammount from the gift card and remaining should be paid by the another payment options.
     * @param payableTotal payable amount should be available in this field,.
     */
    private void giftCalculation(double payableTotal) {
        // Splits the payable total between the gift card and the rest: the card covers min(gift
        // balance, payable total) and the remainder becomes balancePayableTotalValue, which is
        // stored both as balance payable and as payable value.
        String dollarString = BasketKeys.amountPrefix();
        String value = MessageStrings.balanceLogPrefix();
        boolean isGiftCardId = isGiftCardId();

        boolean defaultGift = isGiftCardId() ? true : false;
        // Parsed before the try block, so only the steps inside it are covered by the
        // NumberFormatException handler.
        double giftCCBalance = Double.parseDouble(Utils.getGiftBalance());

        try {
            Log.d(BasketKeys.giftLogTag(), value + valueBalancePayableTextView.getText().toString().trim());
            if (giftBalance > 0) {
                giftValueLayout.setVisibility(View.VISIBLE);
                balancePayableLayout.setVisibility(View.VISIBLE);

                //GiftCard
                double givingGiftCCBalance;
                //Checking if GIFtCard balance is greater than payable total
                if (giftCCBalance > payableTotal) {
                        givingGiftCCBalance = payableTotal;
                     } else {
                         givingGiftCCBalance = giftCCBalance;
                     }
                valueGiftTotalTextView.setText(dollarString + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(givingGiftCCBalance + "")));

                //Payable Total
                balancePayableTotalValue = payableTotal - givingGiftCCBalance;
                Utils.saveBalancePayable(String.valueOf(balancePayableTotalValue));
                valueBalancePayableTextView.setText(dollarString + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(balancePayableTotalValue + "")));
                Utils.savePayableValue(balancePayableTotalValue+"");

                Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, valueGiftTotalTextView, valuePayableTotalTextView);
            } else {
                giftValueLayout.setVisibility(View.GONE);
            }
            // The payable row is made visible whether or not a gift balance exists.
            payableTotalLayout.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            System.out.println(BasketKeys.parseErrorPrefix() + e);
        }
    }

    /**
     *This method is for checking whether the giftcardId is empty or not ,if flow goes in gift card flow then only CardId has data otherwise its empty.
     */
    public Boolean isGiftCardId() {
        // Returns true when nothing is stored under CARD_ID in preferencesManager, and false when
        // a card id is stored.
        return TextUtils.isEmpty(preferencesManager.getStringValue(CARD_ID));
    }

    /*
    This method is for setting the coupon code to api
     */
    public void setCouponCode() {
        String couponCode = null;
        // The typed code is trimmed, so input made only of spaces counts as empty and gets the
        // empty-code toast instead of a request.
        couponCode = couponAlertEditText.getText().toString().trim();
        if (couponCode != null && couponCode.length() > 0) {

            // The loader is shown before the request; getApplyCouponResponse dismisses it on both
            // success and error.
            if (Utils.isNetworkAvailable(PaymentOptionActivity.this)) {
                createProgressBar();
                apiService.makeApplyCouponRequest(basketId, couponCode);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Coupon code cannot be empty", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    This method is for the make delete applied coupon
     */
    private void makeDeleteAppliedCoupon() {
        // Deletes the coupon applied to basketId; deleteCouponResponse dismisses the loader on
        // success and on error.
        if (Utils.isNetworkAvailable(PaymentOptionActivity.this)) {
            createProgressBar();
            apiService.makeDeleteAppliedCouponRequest(basketId);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }


    /*
   This method is for calling the getPayment option Request
    */
    public void fetchGetPaymentOptionRequest() {
        // Requests the billing schemes for basketId; onResponse and onError dismiss the loader
        // before handling the reply. Without a network the alert is shown and the tile grid stays
        // as it is.
        if (Utils.isNetworkAvailable(PaymentOptionActivity.this)) {
            createProgressBar();
            apiService.makeBillingSchemesOptionRequest(basketId);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * This method updates Font UI based on the font given on Utils class
     */
    private void updateFontUI() {
        // The letter-spacing resource widens the title text by a factor of 1.2, and the three font
        // groups below give labels regular, values bold and prompt text the primary font.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2F);
        }
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, payableTotalTextView, selectPaymentTypeTextView, couponTextView,
                balancePayableTextView, couponAlertEditText, deleteCouponAlertDeleteTextView, giftValueTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, valuePayableTotalTextView, valueCouponTotalTextView, valueBalancePayableTextView, valueGiftTotalTextView);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, couponAlertTitleTextView, couponAlertApplyTextView,
                couponAlertCancelTextView, deleteCouponAlertTitleTextView);
    }

    /**
     * This method updates the select payment layout margins depending on whether the coupon and balance layouts are shown
     */
    private void updatePayableUI() {
        // With both the coupon and balance rows on screen, the select-payment label gets three
        // field margins on top, otherwise one; with the 39-pixel margin that is 117 or 39 pixels.
        int paymentOptionFieldsLeftMargin = (int) (width * 0.037);
        if (couponValueLayout.getVisibility() != View.GONE && balancePayableLayout.getVisibility() != View.GONE) {
            RelativeLayout.LayoutParams selectPaymentLayoutParams = (RelativeLayout.LayoutParams) selectPaymentLayout.getLayoutParams();
            selectPaymentLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin * 3, 0, paymentOptionFieldsLeftMargin);
            selectPaymentLayout.setLayoutParams(selectPaymentLayoutParams);
        } else {
            RelativeLayout.LayoutParams selectPaymentLayoutParams = (RelativeLayout.LayoutParams) selectPaymentLayout.getLayoutParams();
            selectPaymentLayoutParams.setMargins(paymentOptionFieldsLeftMargin * 2, paymentOptionFieldsLeftMargin, 0, paymentOptionFieldsLeftMargin);
            selectPaymentLayout.setLayoutParams(selectPaymentLayoutParams);
        }
    }

    /**
     * This method is for indicating the click actions on the fields
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Handles the toolbar home icon and the buttons of both coupon prompts; every prompt
        // action hides its overlay and clears the dimmed parent background.
        if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(PaymentOptionActivity.this);
        } else if (viewId == R.id.couponAlertCancelTextView) {
            couponAlertEditText.setText(null);
            setBackgroundNullForParent();
            couponAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.couponAlertApplyTextView) {
            // The prompt closes before setCouponCode validates, so on empty input the toast shows
            // with the prompt already gone and the coupon tile must be tapped again.
            setBackgroundNullForParent();
            couponAlertLayout.setVisibility(View.GONE);
            setCouponCode();
        } else if (viewId == R.id.deleteCouponAlertCancelImageView) {
            setBackgroundNullForParent();
            deleteCouponAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.deleteCouponAlertDeleteImageView) {
            // Confirming deletion closes the prompt and sends the delete request; the coupon rows
            // change only once deleteCouponResponse runs.
            deleteCouponAlertLayout.setVisibility(View.GONE);
            setBackgroundNullForParent();
            makeDeleteAppliedCoupon();
        }
    }

    /**
     * This method is for setting the background for parent layout when alerts
     * shows(when customer clicks on the apply coupon or delete coupon screen)
     */
    private void setTransparentBackgroundForParent() {
        // The dimming drawable is set on the whole parent layout while a coupon prompt is open,
        // and setBackgroundNullForParent removes it.
        parentLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    /**
     * This method is for setting the background for parent layout when alerts
     * hides(when customer clicks on the cancel in apply coupon or delete coupon
     * screen)
     */
    private void setBackgroundNullForParent() {
        parentLayout.setBackground(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Focus is read before dispatching the touch, so the check below runs only when an
        // EditText held focus as the touch arrived; the view's own touch handling happens first.
        boolean ret = super.dispatchTouchEvent(event);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the field's parent coordinates. For a field
            // whose left is 40 with on-screen x 100, a touch at raw x 90 gives 90 + 40 - 100 = 30,
            // which is left of 40 and so counts as outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // Hide the keyboard when the touch ends outside the focused field
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w
                    .getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public <T> void onResponse(T response, String tag) {
        // Dispatches successful replies by request tag. The basket-list branch does not dismiss
        // the loader itself, because the billing-schemes request that follows reuses it and that
        // reply dismisses it.
        if (tag.equals(KeyStringTable.applyCouponTag())) {
            getApplyCouponResponse(response.toString(), false);
        } else if (tag.equals(MessageStrings.basketListTag())) {
            getBasketListResponse(response.toString());
        } else if (tag.equals(AppStringKeys.billingSchemesTag())) {
            Log.d(KeyStringTable.responseLogTag(), MessageStrings.paymentOptionLogPrefix() + response.toString());
            // The loader is dismissed before parsing, so a parse failure in
            // getPaymentOptionResponse does not leave it on screen.
            dismissProgressBar();
            getPaymentOptionResponse(response.toString(), false);
            Log.d(KeyStringTable.responseLogTag(), MessageStrings.paymentOptionLogPrefix() + response.toString());
        } else if (tag.equals(StringTable.deleteCouponTag())) {
            Log.d(KeyStringTable.responseLogTag(), MessageStrings.deleteCouponLogPrefix() + response.toString());
            deleteCouponResponse(response.toString(), false);
        }
    }

    @Override
    public void onError(Object error, String tag) {
        // Error replies are dispatched by the error tags; the apply-coupon and delete-coupon
        // handlers dismiss the loader themselves, while the basket-list and billing-schemes
        // branches dismiss it here.
        if (tag.equals(AppStringKeys.applyCouponErrorTag())) {
            getApplyCouponResponse(error.toString(), true);
        } else if (tag.equals(StringTable.basketListErrorTag())) {
            dismissProgressBar();
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equals(KeyStringTable.billingSchemesErrorTag())) {
            dismissProgressBar();
            getPaymentOptionResponse(error.toString(), true);
        } else if (tag.equals(KeyStringTable.deleteCouponErrorTag())) {
            deleteCouponResponse(error.toString(), true);
        }
    }

    private long getCashPaymentId() {
        // Returns 1 when no billing-schemes reply has been stored or no scheme's type matches
        // either pay-in-store constant; otherwise it returns the id of the first matching scheme.
        if (paymentJsonObject == null) {
            return 1;
        }
        List<BillingSchemes> paymentOptions = BillingSchemesJSON.fromJSON(paymentJsonObject);
        long billingSchemeId = 1;
        if (paymentOptions != null && !paymentOptions.isEmpty()) {
            billingAccount.clear();
            for (BillingSchemes billingSchemes : paymentOptions) {
                if (billingSchemes.getType().equalsIgnoreCase(PAY_IN_STORE) || billingSchemes.getType().equalsIgnoreCase(PAY_IN_STORE_DIRECTLY)) {
                    billingSchemeId = billingSchemes.getId();
                    return billingSchemeId;
                }
            }
        }
        return billingSchemeId;
    }

    /*
    This method is used for the payment option response
    */
    private void getPaymentOptionResponse(String response, boolean isError) {
        // On success, every scheme whose name matches one of the known payment names becomes a
        // tile, and unmatched names are skipped. Any exception while parsing is printed, and the
        // list may then be left partly filled.
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    paymentOptionInfoList.clear();
                    paymentJsonObject = new JSONObject(response);
                    List<BillingSchemes> paymentOptions = BillingSchemesJSON.fromJSON(paymentJsonObject);
                    if (paymentOptions != null && !paymentOptions.isEmpty()) {
                        billingAccount.clear();
                        for (BillingSchemes billingSchemes : paymentOptions) {
                            // Scheme names are compared case-insensitively with the names from the
                            // string tables, and each tile keeps the scheme id so the card details
                            // and cash payments can send it later.
                            if (billingSchemes.getName().equalsIgnoreCase(AppStringKeys.creditCardSchemeName())) {
                                paymentOptionInfoList.add(new PaymentOptionInfo(billingSchemes.getId(), R.drawable.payment_credit_debit_icon, getString(R.string.credit_card_type_text), MessageStrings.creditCardOptionType()));
                            } else if (billingSchemes.getName().equalsIgnoreCase(StringTable.cashSchemeName()) || billingSchemes.getName().equalsIgnoreCase(MessageStrings.secondCashSchemeName())) {
                                paymentOptionInfoList.add(new PaymentOptionInfo(billingSchemes.getId(), R.drawable.payment_cash, getString(R.string.cash_type_text), KeyStringTable.cashOptionType()));
                            } else if (billingSchemes.getName().equalsIgnoreCase(AppStringKeys.payInStoreSchemeName())) {
                                paymentOptionInfoList.add(new PaymentOptionInfo(billingSchemes.getId(), R.drawable.payment_cash, getString(R.string.payinstore_type_text), AppStringKeys.payInStoreOptionType()));
                            } else if (billingSchemes.getName().equalsIgnoreCase(AppStringKeys.giftCardSchemeName())) {
                                // The gift card scheme id is remembered for showGiftCardDetails,
                                // since the gift card screen is opened without the tile's own id.
                                billingSchemeId = billingSchemes.getId();
                                paymentOptionInfoList.add(new PaymentOptionInfo(billingSchemes.getId(), R.drawable.payment_gift_card_icon, getString(R.string.gift_card_type_text), MessageStrings.giftCardOptionType()));
                            }
                        }
                        // The coupon tile has id 0 and is appended only when the reply held at
                        // least one scheme and the restaurant supports coupons.
                        if (isRestaurantSupportCoupons) {
                            paymentOptionInfoList.add(new PaymentOptionInfo(0L, R.drawable.payment_coupon_icon, getString(R.string.coupon_type_text), StringTable.couponOptionType()));
                        }
                    }
                    paymentOptionGridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // An error body is parsed for its message field and shown as a toast; an empty body
            // shows the generic error string.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString(MessageStrings.errorMessageKey());
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This method is used for the apply coupon response
     *
     * @param response parameter is used for giving the apply coupon request
     * @param isError  parameter is used for getting the error status
     */
    private void getApplyCouponResponse(String response, boolean isError) {
        // On success the reply becomes the new basket: the coupon discount and the new total are
        // shown, the total is stored as both balance and payable value, the typed code is cleared,
        // and then the gift split and payable total are recomputed from that total.
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    basket = CreateBasketJSON.fromJSON(jsonObject);
                    String couponDiscount = basket.getCouponDiscount();
                    String total = "";
                    if (!TextUtils.isEmpty(basket.getTotal())) {
                        total = basket.getTotal();
                    }
                    Log.d(TAG, " Apply coupon total: "+total);

                    // A reply without a coupon discount makes this parse throw, which the catch
                    // below prints, leaving the rest of the screen unchanged.
                    valueCouponTotalTextView.setText(": " + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(couponDiscount + "")));
                    Utils.saveBalancePayable(String.valueOf(total));
                    valueBalancePayableTextView.setText(": " + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(total + "")));
                    Utils.savePayableValue(total+"");
                    couponValueLayout.setVisibility(View.VISIBLE);
                    balancePayableLayout.setVisibility(View.VISIBLE);
                    Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, valueCouponTotalTextView, valuePayableTotalTextView);
                    couponAlertEditText.setText(null);
                    // giftCalculation only touches the gift rows when the gift balance field is
                    // above zero, so with no gift card this call leaves the rows as they are.
                    if (Utils.getGiftBalance() != null) {
                        giftCalculation(!TextUtils.isEmpty(total) ? Double.parseDouble(total) : 0.0);
                    }
                    // Recomputed last so the continue button's check reads the balance text just
                    // written.
                    updatePayableTotalUI(basket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A rejected coupon shows the server message and hides the coupon row; the balance row
            // stays visible when a gift card amount is selected, since it then still shows the
            // gift remainder.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    couponAlertEditText.setText(null);
                    couponValueLayout.setVisibility(View.GONE);
                    if(!Utils.isSelectedGiftCardAmountAvailable()) {
                        balancePayableLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This method is for getting the delete coupon reponse
     *
     * @param response parameter is used for getting the response from the delete
     *                 coupon request
     * @param isError  parameter is used for getting the erro status
     */
    private void deleteCouponResponse(String response, boolean isError) {
        // A successful delete replaces the basket, resets couponTotal to 0.0 so the coupon tile
        // opens the apply prompt again, hides the coupon and balance rows, and reruns the gift
        // split and payable total on the new basket total.
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    basket = CreateBasketJSON.fromJSON(jsonObject);
                    couponTotal = 0.0;
                    basket.getCouponDiscount();
                    couponValueLayout.setVisibility(View.GONE);
                    balancePayableLayout.setVisibility(View.GONE);
                    Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, valuePayableTotalTextView);

                    if (Utils.getGiftBalance() != null) {
                        giftCalculation(!TextUtils.isEmpty(basket.getTotal()) ? Double.parseDouble(basket.getTotal()) : 0.0);
                    }
                    updatePayableTotalUI(basket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    couponValueLayout.setVisibility(View.GONE);
                    balancePayableLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This method is for getting the basket list response
     *
     * @param response parameter is for getting the Basket list response
     */
    private void getBasketListResponse(String response) {
        // A parsed basket reruns functionality, and the billing schemes are then requested,
        // reusing the loader shown for the basket request. An empty reply or a parse failure
        // dismisses the loader, with no further request.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                basket = CreateBasketJSON.fromJSON(jsonObject);
                if (basket != null) {
                    functionality();
                }
                fetchGetPaymentOptionRequest();
            } catch (Exception e) {
                dismissProgressBar();
                e.printStackTrace();

            }
        } else {
            dismissProgressBar();
        }
    }

    /**
     * This class for getting the payment options values from the adapter
     */
    public class PaymentOptionInfo {
        /**
         * One grid tile: the billing scheme id (0 for the coupon tile and the open-dining cash
         * tile), a drawable resource id, the display name and the option type that the click
         * switch compares with this class's constants.
         */
        long id, imageIcon;
        String optionName, optionType;

        public PaymentOptionInfo(long id, long imageIcon, String optionName, String optionType) {
            this.id = id;
            this.imageIcon = imageIcon;
            this.optionName = optionName;
            this.optionType = optionType;
        }

        public long getId() {
            return id;
        }

        public long getImageIcon() {
            return imageIcon;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOptionType() {
            return optionType;
        }
    }

    @Override
    public void onBackPressed() {
        if (!(couponAlertLayout.isShown() || deleteCouponAlertLayout.isShown())) { //if alert layouts are not shown then only it will treat this is onBackPressed.
            // The selected gift card amount and details are cleared through Utils only when the
            // screen is actually left.
            Utils.clearSelectedGiftCardAmount();
            Utils.clearGiftCardDetails();
            super.onBackPressed();
        }
    }

    /**
     * This method is for checking whether the validation for basket list will
     * be performed or not
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With the refresh flag clear, the basket already held is recomputed, and nothing happens
        // while it is null. With the flag set, open dining recomputes directly and other modes
        // fetch the basket first, with functionality running from the reply.
        if (!Utils.isNeedToRefreshPaymentOptionScreen()) {
            if (basket != null) {
                functionality();
            }
        } else {
            if(!isODEnabled){
            fetchBasketListRequest();
            } else {
                functionality();
            }
        }
    }

    /**
     * This method is for creating the progress bar when API calls happens
     */
    private void createProgressBar() {
        // A GIF dialog dismissed earlier was set to null, so it is rebuilt here before showing.
        // The ProgressDialog cannot be cancelled by the back key or an outside touch, so only
        // dismissProgressBar removes it; a RuntimeException while showing is printed.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog == null)
                gifDialog = AppUtil.showValidSelectionDialog(this);
            if (gifDialog != null)
                gifDialog.show();
        } else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is for hiding the progress bar when data arrives
     */
    private void dismissProgressBar() {
        // Dismisses only a loader that is showing, then drops the reference so the next
        // createProgressBar builds a new one.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
                gifDialog = null;
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /*
   This Method is for Opening the Card Details Screen
   */
    private void showCardDetailsScreen(long billingScheme) {
        // With gift details present, the card details screen is told to charge only the remaining
        // balance; with 26.15 payable and 15.00 from the gift card it receives 11.15. Otherwise it
        // gets the payable total text from the intent.
        Intent cardDetailsIntent = new Intent(this, CardDetailsActivity.class);
        cardDetailsIntent.putExtra(STORE_ARG, store);
        if(multiplePaymentDetails != null) {
            cardDetailsIntent.putExtra("multiplePaymentDetails", multiplePaymentDetails);
            cardDetailsIntent.putExtra("balanceAmount",String.valueOf(balancePayableTotalValue));
            cardDetailsIntent.putExtra(PAYABLE_TOTAL, "" + balancePayableTotalValue);
        } else {
            cardDetailsIntent.putExtra(PAYABLE_TOTAL, payableTotal + "");
        }
        cardDetailsIntent.putExtra("Billing Scheme Id", billingScheme);
        cardDetailsIntent.putExtra(GIFT_CARD_SUFFIX_VALUE,getGiftCardSuffixValue);
        startActivity(cardDetailsIntent);
    }

    /**
     * This method is for showing the Gift card detail screen
     */
    private void showGiftCardDetails() {
        // Passes the gift card scheme id as a string together with the store and the current
        // basket.
        GiftCardActivity.start(this, String.valueOf(billingSchemeId), store, basket);
    }

    /*
   This Method is for opening the next checkout screen from the continue button
   */
    private void showPlaceOrderScreenContinueActionButton() throws JSONException {
        // Builds the payment list for the continue button. With gift details, the entry's amount
        // is either the basket total minus the balance or the balance itself, depending on
        // couponLayout; without them, one cash entry carries the full basket total.
        Utils.saveContinueClicked(true);
        String continueExtraValue = KeyStringTable.continueExtraValue();
        String continueExtraKey = StringTable.continueExtraKey();
        String amountKey = BasketKeys.amountKey();
        String giftCardSuffixKey = BasketKeys.giftCardSuffixKey();
        String storeKey = StringTable.storeKey();
        if (multiplePaymentDetails != null) {
            JSONObject paymentObject = new JSONObject();
            JSONArray paymentArray = new JSONArray();
            // Example: a basket total of 26.15 with a balance of 11.15 gives 15.0, the gift card's
            // share. When the basket is null, the stored balance text is used instead.
            if (couponLayout) {
                paymentObject.put(amountKey, String.valueOf(basket != null
                        ? Double.parseDouble(basket.getTotal()) - balancePayableTotalValue
                        : Utils.getBalancePayable()));
            } else {
                paymentObject.put(amountKey, String.valueOf(balancePayableTotalValue));
            }
            String multiplePaymentDetailsKey = AppStringKeys.multiplePaymentDetailsKey();
            String enabledFlagKey = AppStringKeys.enabledFlagKey();
            String disabledFlagKey = BasketKeys.disabledFlagKey();
            String payableTotalKey = StringTable.payableTotalKey();
            // When the gift card covers everything, the payment array is not sent: phone number
            // when the restaurant requires it and the user is signed in, contact info when signed
            // out, otherwise straight to place order.
            if (balancePayableTotalValue == 0.0) {
                if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                    Intent intent = new Intent(this, PhoneNumberActivity.class);
                    intent.putExtra(payableTotalKey, payableTotal);
                    intent.putExtra(storeKey, store);
                    intent.putExtra(disabledFlagKey, false);
                    intent.putExtra(enabledFlagKey, true);
                    intent.putExtra(multiplePaymentDetailsKey, multiplePaymentDetails.toString());
                    intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                    startActivity(intent);
                } else if (!isSignedIn) {
                    Intent intent = new Intent(this, ContactInfoActivity.class);
                    intent.putExtra(payableTotalKey, payableTotal);
                    intent.putExtra(storeKey, store);
                    intent.putExtra(disabledFlagKey, false);
                    intent.putExtra(enabledFlagKey, true);
                    intent.putExtra(multiplePaymentDetailsKey, multiplePaymentDetails.toString());
                    intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                    startActivity(intent);
                } else {
                    PlaceOrderActivity.startFromPaymentOptionScreen(this, store, payableTotal, multiplePaymentDetails, getGiftCardSuffixValue);
                }
            } else {
                // With a balance left, a required phone number goes to the phone screen whether or
                // not the user is signed in, carrying the gift details and the one-entry payment
                // array.
                paymentArray.put(paymentObject);
                if (isRestaurantRequiredPhoneNumber) {
                    Intent intent = new Intent(this, PhoneNumberActivity.class);
                    intent.putExtra(storeKey, store);
                    intent.putExtra(continueExtraKey, continueExtraValue);
                    intent.putExtra(StringTable.giftDetailsKey(), multiplePaymentDetails);
                    intent.putExtra(KeyStringTable.paymentArrayKey(), paymentArray.toString());
                    intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                    startActivity(intent);
                } else if (!isSignedIn) {
                    Intent intent = new Intent(this, ContactInfoActivity.class);
                    intent.putExtra(payableTotalKey, payableTotal);
                    intent.putExtra(storeKey, store);
                    intent.putExtra(disabledFlagKey, false);
                    intent.putExtra(enabledFlagKey, true);
                    intent.putExtra(multiplePaymentDetailsKey, multiplePaymentDetails.toString());
                    intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                    startActivity(intent);
                } else {
                    PlaceOrderActivity.startFromMultiplePaymentOptionScreen(this, store, multiplePaymentDetails, paymentArray.toString(), getGiftCardSuffixValue);
                }
            }
        } else {
            // Single payment: a cash entry with the pay-in-store scheme id and the full basket
            // total. Signed-in users go to the phone number screen and others to contact info,
            // with a flag marking the list as single-payment.
            JSONObject paymentObject = new JSONObject();
            JSONArray paymentArray = new JSONArray();
            paymentObject.put(MessageStrings.paymentTypeKey(), StringTable.cashPaymentTypeValue());
            paymentObject.put(KeyStringTable.paymentIdKey(), getCashPaymentId());
            paymentObject.put(amountKey, "" + basket.getTotal());
            paymentArray.put(paymentObject);
            String singlePaymentFlagKey = BasketKeys.singlePaymentFlagKey();
            String singlePaymentArrayKey = StringTable.singlePaymentArrayKey();
            if (isSignedIn) {
                Intent intent = new Intent(this, PhoneNumberActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(continueExtraKey, continueExtraValue);
                intent.putExtra(singlePaymentArrayKey, paymentArray.toString());
                intent.putExtra(singlePaymentFlagKey, true);
                intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ContactInfoActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(continueExtraKey, continueExtraValue);
                intent.putExtra(singlePaymentArrayKey, paymentArray.toString());
                intent.putExtra(singlePaymentFlagKey, true);
                intent.putExtra(giftCardSuffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            }
        }
    }

    /*
  This Method is for opening the next checkout screen for the pay in store options
  */
    private void showPlaceOrderScreen() throws JSONException {
        // Builds the cash payment for the pay-in-store tiles. Every branch starts with one cash
        // entry whose id comes from getCashPaymentId, and the extra keys and values come from the
        // string tables.
        String idKey = MessageStrings.placeOrderIdKey();
        String typeValue = BasketKeys.placeOrderTypeValue();
        String typeKey = KeyStringTable.placeOrderTypeKey();
        String amountKey = KeyStringTable.placeOrderAmountKey();
        String suffixKey = AppStringKeys.placeOrderSuffixKey();
        String extraValue = StringTable.placeOrderExtraValue();
        String extraKey = StringTable.placeOrderExtraKey();
        String storeKey = AppStringKeys.placeOrderStoreKey();
        if (multiplePaymentDetails != null) {
            JSONObject paymentObject = new JSONObject();
            JSONArray paymentArray = new JSONArray();
            paymentObject.put(typeKey, typeValue);
            paymentObject.put(idKey, getCashPaymentId());
            // The cash entry carries the remaining balance, with or without a coupon.
            paymentObject.put(amountKey, String.valueOf(balancePayableTotalValue));
            paymentArray.put(paymentObject);
            String arrayKey = KeyStringTable.placeOrderArrayKey();
            String detailsKey = KeyStringTable.placeOrderDetailsKey();
            // Phone number screen when it is required and the user is signed in, contact info when
            // signed out, and otherwise place order directly with the gift details and payment
            // array.
            if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                Intent intent = new Intent(this, PhoneNumberActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(extraKey, extraValue);
                intent.putExtra(detailsKey, multiplePaymentDetails);
                intent.putExtra(arrayKey, paymentArray.toString());
                intent.putExtra(suffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else if (!isSignedIn) {
                Intent intent = new Intent(this, ContactInfoActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(extraKey, extraValue);
                intent.putExtra(detailsKey, multiplePaymentDetails);
                intent.putExtra(arrayKey, paymentArray.toString());
                intent.putExtra(suffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else {
                PlaceOrderActivity.startFromMultiplePaymentOptionScreen(this, store, multiplePaymentDetails, paymentArray.toString(), getGiftCardSuffixValue);
            }
        } else {
            // Without gift details, the cash entry carries the full basket total.
            JSONObject paymentObject = new JSONObject();
            JSONArray paymentArray = new JSONArray();
            paymentObject.put(typeKey, typeValue);
            paymentObject.put(idKey, getCashPaymentId());
            paymentObject.put(amountKey, "" + basket.getTotal());
            paymentArray.put(paymentObject);
            Log.d(StringTable.placeOrderLogTag(), BasketKeys.phoneRequiredLogPrefix() + isRestaurantRequiredPhoneNumber);
            String flagKey = KeyStringTable.placeOrderFlagKey();
            String arrayKey = MessageStrings.singlePlaceOrderArrayKey();
            if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                Intent intent = new Intent(this, PhoneNumberActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(extraKey, extraValue);
                intent.putExtra(arrayKey, paymentArray.toString());
                intent.putExtra(flagKey, true);
                intent.putExtra(suffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else if (isODEnabled) {
                Intent intent = new Intent(this, PhoneNumberActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(extraKey, extraValue);
                intent.putExtra(arrayKey, paymentArray.toString());
                intent.putExtra(flagKey, true);
                intent.putExtra(suffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else if (!isSignedIn) {
                Intent intent = new Intent(this, ContactInfoActivity.class);
                intent.putExtra(storeKey, store);
                intent.putExtra(extraKey, extraValue);
                intent.putExtra(arrayKey, paymentArray.toString());
                intent.putExtra(flagKey, true);
                intent.putExtra(suffixKey, getGiftCardSuffixValue);
                startActivity(intent);
            } else {
                PlaceOrderActivity.startFromSinglePaymentOptionScreen(this, store, paymentArray.toString(), getGiftCardSuffixValue);
            }
        }
    }

    /**
     * This method is for getting the basket list details from the API
     */
    private void fetchBasketListRequest() {
        // Does nothing when the stored basket id is null or empty, so no loader appears that would
        // need dismissing; without a network only a toast is shown.
        basketId = getBasketId();
        if (basketId != null) {
            if (basketId.length() > 0) {
                if (Utils.isNetworkAvailable(PaymentOptionActivity.this)) {
                    createProgressBar();
                    apiService.makeBasketListRequest(basketId);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * This method is for getting basket details
     *
     * @return basket id
     */
    @Override
    public String getBasketId() {
        // Read from myPref on each call, so the value always reflects whatever is currently stored
        // under the basket id key.
        return myPref.getStringValue(AppStringKeys.basketIdKey());
    }

}
