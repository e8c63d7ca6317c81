/*
 * Lets the user spread a basket total over several payment methods, each shown as a row in a
 * RecyclerView: pay in store, EBT, saved credit cards, gift cards and an optional coupon. onCreate
 * binds the views and reads the basket from the intent, then either restores rows saved in
 * preferences or builds rows from the billing schemes the server returns. Each row action from the
 * adapter comes back through onCardAdded, which updates the shared amount maps and the checked
 * rows, then re-divides whatever is not fixed among the checked rows. refreshAmount then
 * recomputes the balance and sets the Continue button's state from it. Coupon apply and delete and
 * saved-account deletion go through ApiService and return in onResponse or onError. Much of the
 * state lives in static fields of SplitPaymentConfigs and of this class, so it outlives one screen
 * and the order of calls matters.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SplitPaymentListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AddGiftCardBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.custominterface.GiftCardBottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.custommanagers.SplitPaymentBasketManager;
import com.jalvivio.client.android.app.orderahead.helper.CouponFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.CouponManager;
import com.jalvivio.client.android.app.orderahead.helper.ExpiryDateMonthCallBack;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.SplitCardListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class SplitPaymentActivity extends BaseActivity implements SplitCardListener, View.OnClickListener, NetworkListener, GiftCardBottomSheetInterface {

    public static final String STORE_ARG = "Store";
    public static final String TOTAL = "total";
    public static final String SUB_TOTAL = "balancePayable";
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String BASKET_ARG = "basket";
    public static final String GIFT_BALANCE_ARG = "GiftBalance";
    public static final String EMPTY_VALUE = ": $ 0.00";
    /**
     * The next five names are compared with billing scheme names, ignoring case, in
     * checkAvailablePaymentTypes. A scheme named PAY_IN_STORE_DIRECTLY is recorded under
     * PAY_IN_STORE, so both count as one cash method.
     */
    public static final String CREDIT_CARD = "Credit Card";
    public static final String PAY_IN_STORE = "Pay In Store";
    public static final String PAY_IN_STORE_DIRECTLY = "Pay Restaurant Directly";
    public static final String GIFT_CARD = "Papa Murphy's Gift Card";
    public static final String EBT = "EBT/SNAP at Pickup";
    private static final String POST_GIFT_CARD_PIN_VALIDATION_TAG = "post_gift_card_pin_validation_tag";
    private static final String POST_RETRIEVE_GIFT_CARD_BALANCE = "post_retrieve_gift_card_balance";
    public static final int REQUEST_AUTOTEST = 17;
    public static final String SHOW_COUPON_LAYOUT_ARG = "showCouponLayout";
    public static final String COUPON = "coupon";
    public static final String COUPON_DISCOUNT = "couponDiscountt";
    private static final String BASKET_ID = "BasketID";
    /**
     * Used as a preference key, not as an account id. DELETE_CARD saves the row position under it
     * before the server delete, and deleteBillingAccount reads it back when the response arrives.
     */
    public static String currentAccountID = "";
    public static boolean isTipUpdated = false;
    /**
     * Set to true when Continue is pressed. It is static, so other screens can read it after this
     * activity is gone.
     */
    public static boolean isFromPayment = false;
    /**
     * Used as an intent extra key, with the value true, when navigateToAnotherScreen opens the
     * phone number or contact info screen.
     */
    public static String isFromSplitPaymentScreen = "IsUserFromSplitScreen";
    /**
     * Holds the balance as a two-decimal string. refreshAmount writes it each time it runs and the
     * static getter exposes it. It stays set after the activity finishes.
     */
    private static String remainingBalance = "";
    ApiService apiService;
    List<Accounts> accountsList;
    TextView balance_payable_textview;
    TextView balance_payable;
    TextView payment_header;
    /**
     * The share given to a single row when an even split does not add up to the total.
     * getLastIndexValue computes it, and the first row that uses it clears isAmountNotEven so no
     * second row takes it.
     */
    double lastIndexValue = 0;
    /**
     * The availability flags and the indices below are filled by checkAvailablePaymentTypes.
     * positioningBillingSchemes then reads them and sets each flag back to false as it uses that
     * scheme.
     */
    boolean isCashAvailable;
    public int cashIndex = 0;
    public int giftCardIndex = 0;
    public int creditCardIndex = 0;
    public int listCount = 0;
    public int ebtindex = 0;
    boolean isCouponAvailable;
    boolean isCreditCardAvailable;
    boolean isGiftCardAvailable;
    boolean isebtavailable;
    /**
     * Set by getSplitedAmount when the rounded share times the row count differs from the amount
     * being divided. The row-filling loops clear it once a row has taken lastIndexValue.
     */
    boolean isAmountNotEven = false;
    private SplitPaymentListAdapter splitPaymentListAdapter;
    private RecyclerView payment_list;
    private List<SplitPaymentConfigs> splitPaymentConfigsList;
    private TextView total_payable_edit_text;
    private ImageView slideMenuImageView;
    private ImageView slideMenuHomeImageView;
    EllipsisTextView slideMenuTitleTextView;
    private Store store;
    private CreateBasket basket;
    private String payableTotal;
    TextView continue_button;
    private String balancePayable;
    TextView total_payment_textview;
    TextView totalpayabledollar;
    TextView balancepayabledollar;
    LinearLayout totalpay;
    LinearLayout totalpayval;
    LinearLayout balanceval;
    private Restaurant restaurant;
    private boolean isRestaurantSupportCoupons;
    private boolean isRestaurantRequiredPhoneNumber;
    private boolean isSignedIn;

    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

    /**
     * Builds the launch intent and starts the activity before returning the intent, so extras
     * added to the returned intent afterwards have no effect on the started screen. The
     * split-amount extra is the basket subtotal when splitByAmountWithoutTip is true and the total
     * otherwise. The balance-payable and total extras both carry basket.getTotal().
     */
    public static Intent start(Context context, String payableTotal, final boolean splitByAmountWithoutTip, final CreateBasket basket, Store store) {
        Intent intent = new Intent(context, SplitPaymentActivity.class);
        intent.putExtra(ActivityKeys.payableTotalExtraKey(), payableTotal);
        String amountKey = ActivityKeys.splitAmountExtraKey();
        if (splitByAmountWithoutTip) {
            intent.putExtra(amountKey, basket.getSubTotal());
        } else {
            intent.putExtra(amountKey, basket.getTotal());
        }
        intent.putExtra(MiscStringKeys.balancePayableExtraKey(), basket.getTotal());
        intent.putExtra(MiscStringKeys.couponDiscountExtraKey(), basket.getCouponDiscount());
        intent.putExtra(AppConstantKeys.totalKey(), basket.getTotal());
        intent.putExtra(ActivityKeys.splitByAmountWithoutTipExtraKey(), splitByAmountWithoutTip);
        intent.putExtra(MiscKeys.storeObjectExtraKey(), store);
        intent.putExtra(MiscKeys.basketExtraKey(), basket);
        context.startActivity(intent);
        return intent;
    }

    public static String getRemainingBalance() {
        return remainingBalance;
    }

    public static void setRemainingBalance(String remainingBalance) {
        SplitPaymentActivity.remainingBalance = remainingBalance;
    }

    /**
     * Reads the payable total, balance, store and basket from the intent extras and saves the
     * payable value through Utils. SplitPaymentBasketManager keeps the basket total between
     * visits. If that saved amount differs from the new basket's total, the saved split rows and
     * the static editedCards map are cleared, because they were split for a different amount.
     * myPref must already exist, as createObj ensures in onCreate, or the reset is skipped.
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            payableTotal = intent.getStringExtra(PAYABLE_TOTAL);
            Utils.savePayableValue(payableTotal);
            balancePayable = intent.getStringExtra(TOTAL);
            store = (Store) intent.getSerializableExtra(STORE_ARG);
            intent.getStringExtra(GIFT_BALANCE_ARG);
            basket = (CreateBasket) intent.getSerializableExtra(BASKET_ARG);
            Log.d(TAG, "payableTotal" + payableTotal);
            Log.d(TAG, "balancePayable" + balancePayable);
            Log.d(TAG, "store" + store);
            Log.d(TAG, "basket" + (basket != null ? basket.getTip() : null));
            if (basket != null) {
                // The first visit has no saved amount yet, so the basket total is stored and
                // nothing saved is discarded.
                if (TextUtils.isEmpty(SplitPaymentBasketManager.getInstance().getAmount())) {
                    SplitPaymentBasketManager.getInstance().setAmount(basket.getTotal());
                } else {
                    if (basket != null && myPref != null) {
                        // The comparison is on strings, so "12.50" and "12.5" count as different
                        // amounts and clear the saved split, even though the values are equal.
                        if (!SplitPaymentBasketManager.getInstance().getAmount().equalsIgnoreCase(basket.getTotal())) {
                            myPref.setUserSplitCardsList(null);
                            SplitPaymentConfigs.editedCards.clear();
                            SplitPaymentBasketManager.getInstance().setAmount(basket.getTotal());
                        }
                    }

                }
            }
        }
    }

    String TAG = "SplitPayment";

    /**
     * The calls run in a set order. castViews must run first because every later step uses the
     * view fields. createObj creates myPref and the adapter, which
     * clearUserCardsInSwitchAccountFlow, getIntentValues and initArray need. setValues fills the
     * total and balance text that setAdaValues parses as numbers. functionality attaches the
     * adapter and reads the restaurant's coupon and phone flags after initArray has started
     * building rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(ActivityKeys.splitPaymentCreateLogTag(), ActivityKeys.onCreateLogMessage());
        // The theme is applied before setContentView, so the inflated layout uses it.
        setTheme(R.style.AppCompatTheme);
        setContentView(R.layout.activity_split_payment);
        castViews();
        createObj();
        clearUserCardsInSwitchAccountFlow();
        setFontFamily();
        setDynamicValues();
        getIntentValues();
        setValues();
        initArray();
        setAdaValues();

        functionality();
    }

    /**
     * Discards split rows saved for the previous account once the user has switched accounts. The
     * flag is read from the default SharedPreferences and written back to false through myPref, so
     * the rows are cleared only on the first screen opened after the switch.
     */
    private void clearUserCardsInSwitchAccountFlow() {
        boolean isAccountSwitched = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IsAccountSwitched", false);
        if (myPref != null && isAccountSwitched) {
            myPref.setUserSplitCardsList(null);
            myPref.setBooleanValue("IsAccountSwitched", false);
        }
    }

    private void setFontFamily() {
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, total_payment_textview, balance_payable_textview, payment_header, totalpayabledollar, balancepayabledollar);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continue_button);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, total_payable_edit_text, balance_payable);
        // All six amount labels get the same integer text size from resources, after their fonts
        // are set above.
        setTextSizeInArray(getResources().getInteger(R.integer.one_four_inter), total_payable_edit_text, balance_payable, totalpayabledollar,
                balancepayabledollar, total_payment_textview, balance_payable_textview);
    }

    /**
     * The adapter keeps a reference to splitPaymentConfigsList. Every later change mutates that
     * same list and then notifies the adapter, so the field must never be reassigned. ApiService
     * receives this activity as its NetworkListener, so its results arrive in onResponse and
     * onError. isSignedIn is captured once here and is not refreshed while the screen is open.
     */
    private void createObj() {
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(SplitPaymentActivity.this);
        splitPaymentConfigsList = new ArrayList<>();
        accountsList = new ArrayList<>();
        splitPaymentListAdapter = new SplitPaymentListAdapter(SplitPaymentActivity.this, splitPaymentConfigsList, getHeight(), getWidth(), this);
        apiService = new ApiService(SplitPaymentActivity.this, this, getClass().getSimpleName());
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
    }

    /**
     * Gives each amount group a single spoken label, made of the caption, a separator and the
     * amount read as dollars and cents, and hides the inner text views from accessibility. Both
     * amount views are parsed with Double.parseDouble, so they must hold plain numbers; empty or
     * non-numeric text throws here. The TextWatcher on balance_payable calls this method again on
     * every balance change.
     */
    private void setAdaValues() {
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.home_payment_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, MiscKeys.splitPaymentGoHomeAdaPrefix() + getResources().getString(R.string.home_screen_navigation), "", false);

        AppUtil.setNoAccessbility(total_payment_textview);
        AppUtil.setNoAccessbility(totalpayabledollar);
        AppUtil.setNoAccessbility(total_payable_edit_text);
        AppUtil.setAccessbility(totalpay);
        String separator = GeneralStringKeys.totalPaymentLabelSeparator();
        AppUtil.setADALabelWithRoleAndHeading(totalpay, total_payment_textview.getText().toString() + separator + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(total_payable_edit_text.getText().toString()))), "", false);

        AppUtil.setNoAccessbility(balance_payable_textview);
        AppUtil.setNoAccessbility(balancepayabledollar);
        AppUtil.setNoAccessbility(balance_payable);
        AppUtil.setAccessbility(balanceval);
        AppUtil.setADALabelWithRoleAndHeading(balanceval, balance_payable_textview.getText().toString() + separator + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(balance_payable.getText().toString()))), "", false);

        AppUtil.setADALabelWithRoleAndHeading(payment_header, getResources().getString(R.string.Payment_Method_tab), "", false);
    }

    /**
     * Splits a formatted amount into dollars and cents for spoken labels, using the separator from
     * MiscKeys.dotSplitPattern(). The cents part is parsed as an integer, so "05" becomes 5. Zero cents gives
     * the dollars-only form. A part that is not an integer throws NumberFormatException.
     */
    private String dollersplit(String payable_amount) {
        String[] separated = payable_amount.split(MiscKeys.dotSplitPattern());
        int dollar = 0;
        int cents = 0;
        if (separated.length == 2) {
            dollar = Integer.parseInt(separated[0]);
            cents = Integer.parseInt(separated[1]);
        } else {
            dollar = Integer.parseInt(separated[0]);
        }

        if (cents != 0)
            return dollar + ActivityKeys.dollarsAndSeparator() + cents + AppConstantKeys.centsSuffix();
        else
            return dollar + ActivityKeys.dollarsSuffix();
    }

    /**
     * Binds every view field and attaches listeners. It must run before any method that touches
     * these fields.
     */
    private void castViews() {
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        payment_list = findViewById(R.id.payment_list);
        total_payable_edit_text = findViewById(R.id.total_payable_edit_text);
        balance_payable = findViewById(R.id.balance_payable);
        continue_button = findViewById(R.id.continue_button);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        total_payment_textview = findViewById(R.id.total_payment_textview);
        balance_payable_textview = findViewById(R.id.balance_payable_textview);
        payment_header = findViewById(R.id.payment_header);
        totalpayabledollar = findViewById(R.id.totalpayabledollar);
        balancepayabledollar = findViewById(R.id.balancepayabledollar);
        totalpay = findViewById(R.id.totalpay);
        balanceval = findViewById(R.id.balanceval);
        balance_payable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every write to the balance text, from setValues and from refreshAmount, rebuilds
                // the spoken labels. The labels therefore follow the visible amounts without extra
                // calls.
                setAdaValues();
            }
        });
        setListeners();
    }

    /**
     * Sizes the home icon from the screen width, assuming its parent is a LinearLayout. With a
     * width of 1080 px, the icon is (int) 93.31 = 93 px and each side margin is (int) 39.96 = 39
     * px, because the int cast truncates.
     */
    private void setDynamicValues() {
        int iconSize = (int) (getWidth() * 0.0864);
        int sideMargin = (int) (getWidth() * 0.037);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        params.setMargins(sideMargin, 0, sideMargin, 0);
        params.width = iconSize;
        params.height = iconSize;
        slideMenuHomeImageView.setLayoutParams(params);
    }

    /**
     * Shows the basket total, rounded to two decimals, as both the total and the starting balance.
     * refreshAmount then subtracts any row amounts already present. Without a basket, both fields
     * get the same fixed number, so later parsing still succeeds.
     */
    private void setValues() {
        if (basket != null) {
            double payableTotal1 = Double.parseDouble(basket.getTotal());
            Double.parseDouble(basket.getCouponDiscount());
            String payableAmount = Utils.convertToTwoDecimal(payableTotal1);
            total_payable_edit_text.setText(payableAmount);
            balance_payable.setText(payableAmount);
            try {
                // Any exception from recomputing the balance is only printed, so onCreate
                // continues with the total shown as the balance.
                refreshAmount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            total_payable_edit_text.setText("8");
            balance_payable.setText("8");
        }
        setUi();
    }

    /**
     * Hides the menu icon, shows the home icon and sets the title. Tapping home opens the home
     * screen, then saves the current rows to preferences after clearing the old copy.
     */
    private void setUi() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        slideMenuTitleTextView.setText(AppConstantKeys.paymentScreenTitle());
        slideMenuTitleTextView.setTextColor(getResources().getColor(R.color.primary_color));
        slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showHomeScreen(SplitPaymentActivity.this);
                myPref.setUserSplitCardsList(null);
                myPref.setUserSplitCardsList(splitPaymentConfigsList);
            }
        });
    }

    private void setListeners() {
        continue_button.setOnClickListener(this);
    }

    /**
     * A boolean resource chooses the data source. Normally, saved rows from preferences are
     * restored as they were and only the balance is recomputed. With no saved rows, or an empty
     * saved list, the billing schemes are requested from the server. In testing mode, both bundled
     * JSON assets are read and parsed at once.
     */
    private void initArray() {
        if (!getResources().getBoolean(R.bool.is_splitpayment_testing_enabled)) {
            if (myPref.getUserSplitCardsList() != null) {
                if (myPref.getUserSplitCardsList().size() != 0) {
                    splitPaymentConfigsList.clear();
                    splitPaymentConfigsList.addAll(myPref.getUserSplitCardsList());
                    splitPaymentListAdapter.notifyDataSetChanged();
                    refreshAmount();
                } else {
                    fetchGetPaymentOptionRequest();
                }
            } else {
                fetchGetPaymentOptionRequest();
            }
        } else {
            // Store the available gift cards
            getTempCards(loadJSONFromAsset(getApplicationContext(), true).toString(), false);
            // The second asset holds the payment options and goes through the same parser as a
            // server response.
            getPaymentOptionResponse(loadJSONFromAsset(getApplicationContext(), false).toString(), false);
        }
    }

    /**
     * Reads a whole asset into one string, sizing the buffer from available(), and decodes it with
     * the charset named by MiscStringKeys. isAvailableCards picks the gift-card asset over the
     * payment-options asset. Any exception is logged and the method returns null.
     */
    public String loadJSONFromAsset(Context context, boolean isAvailableCards) {
        String json = null;
        try {
            InputStream is;
            if (!isAvailableCards) {
                is = context.getAssets().open(ActivityKeys.paymentOptionsAssetName());
            } else {
                is = context.getAssets().open(MiscStringKeys.availableCardsAssetName());
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, MiscStringKeys.assetCharsetName());
        } catch (Exception ex) {
            ex.printStackTrace();
            json = "" + ex.toString();
            Log.e(ActivityKeys.splitPaymentAssetLogTag(), json);
            return null;
        }
        return json;
    }

    /**
     * Attaches the layout manager and adapter to the list. It then reads whether the restaurant
     * supports coupons and requires a phone number, treating a null Boolean as false. Without a
     * restaurant, both flags keep their false default.
     */
    private void functionality() {
        payment_list.setLayoutManager(new LinearLayoutManager(this));
        payment_list.setAdapter(splitPaymentListAdapter);
        restaurant = getRestaurantObject();
        if (restaurant != null) {
            isRestaurantSupportCoupons = restaurant.getSupportsCoupons() != null && restaurant.getSupportsCoupons();
            isRestaurantRequiredPhoneNumber = restaurant.getRequiresPhoneNumber() != null && restaurant.getRequiresPhoneNumber();
        }


    }

    /**
     * Shows the basket's total, rounded to two decimals, as the total payable, then lets
     * refreshAmount recompute the balance from the rows. An empty total leaves the field empty,
     * and getBalancePayable then returns 0 without changing anything.
     */
    private void resetTotalPayableAndBalancePayable(boolean isApplied, CreateBasket basket_temp, double couponAmount) {
        String total = "";
        if (basket_temp != null) {
            total = basket_temp.getTotal();
        }
        if (!TextUtils.isEmpty(total)) {
            total = Utils.convertToTwoDecimal(Double.parseDouble(total));
        }
        total_payable_edit_text.setText(total);
        Log.d("TIP::", basket_temp.getTip());
        refreshAmount();
    }


    /**
     * The single entry point for row actions from the adapter and the gift-card sheet. It
     * dispatches on functionType. Most branches change row amounts or flags, then re-split the
     * remainder and refresh the balance and list. value carries typed text or a coupon code,
     * depending on the action.
     */
    @Override
    public void onCardAdded(String value, SplitPaymentConfigs config, SplitPaymentConfigs.Functionality functionType, int itemViewType, int currentPosition, boolean isfromCouponAlertDialog, ExpiryDateMonthCallBack callBack) {

        if (functionType == SplitPaymentConfigs.Functionality.ADD) {
            Log.e("onCardAdded", "ADD");
            addFunction(config, true, currentPosition);

        } else if (functionType == SplitPaymentConfigs.Functionality.ADD_GIFT_CARD) {
            Log.e("onCardAdded", "ADD_GIFT_CARD");
            addFunction(config, false, currentPosition);
        } else if (functionType == SplitPaymentConfigs.Functionality.DELETE_CARD) {
            Log.e("onCardAdded", "DELETE_CARD");
            // A saved account is deleted on the server, and the response carries no row
            // information. The position and the config are kept here so deleteBillingAccount can
            // remove the right row when the response arrives.
            myPref.setStringValue(currentAccountID, String.valueOf(currentPosition));
            SplitPaymentConfigs.deletedConfig = config;
            deleteFunction(config, currentPosition);
        } else if (functionType == SplitPaymentConfigs.Functionality.DELETE_CASH) {
            Log.e("onCardAdded", "DELETE_CASH");
            deleteCoupon(currentPosition, false);
        } else if (functionType == SplitPaymentConfigs.Functionality.DELETE_COUPON) {
            Log.e("onCardAdded", "DELETE_COUPON");
            deleteCoupon(currentPosition, true);
        } else if (functionType == SplitPaymentConfigs.Functionality.UN_CHECK) {
            Log.e("onCardAdded", "UN_CHECK");
            unCheckFunction(currentPosition, config, isfromCouponAlertDialog);
        } else if (functionType == SplitPaymentConfigs.Functionality.REFRESH_AMOUNT) {
            // Stores the typed amount on that one row and refreshes the balance. It changes
            // neither editedCards nor the other rows.
            updateAmount(config, currentPosition, value, isfromCouponAlertDialog);
        } else if (functionType == SplitPaymentConfigs.Functionality.APPLY_COUPON) {
            Log.e("couponCode", "" + value);
            // The code is saved before the request. Without a basket id, no request is sent.
            myPref.setCouponCode(value);
            String basketID = getBasketId();
            if (!TextUtils.isEmpty(basketID)) {
                applyCoupon(basketID, value);
            }
        } else if (functionType == SplitPaymentConfigs.Functionality.SHOW_DATE_TIME_UI) {
            showDateTime(callBack);
        } else if (functionType == SplitPaymentConfigs.Functionality.FOCUS_CHANGED) {
            notifySingleItem(currentPosition);
        } else if (functionType == SplitPaymentConfigs.Functionality.CHECK_ITEM) {
            Log.e("onCardAdded", "CHECK");
            // Checking another row is refused when the typed amounts already cover the total, or
            // when an unedited row holds exactly 0.01. For example, with a total of 20.00 and
            // typed amounts of 12.00 and 8.00, the sum reaches 20.00 and the alert is shown
            // instead of splitting.
            if (!(getEditedCardsBalance() >= getTotalPayable()) && !isItemContainsUnSplitedValue()) {
                checkSelectedItem(value, config, currentPosition, isfromCouponAlertDialog);
                refreshList();
            } else
                showAmountExceedAlert(true);
        } else if (functionType == SplitPaymentConfigs.Functionality.SHOWGIFTCARDSHEET) {
            // Normally opens the add-gift-card sheet for the gift-card billing scheme, with this
            // activity as both of its callbacks. In testing mode, it takes the next card from the
            // static list read from the asset instead.
            if (!getResources().getBoolean(R.bool.is_splitpayment_testing_enabled)) {


                AddGiftCardBottomSheetDialogFragment giftCardFragment = AddGiftCardBottomSheetDialogFragment.getInstance(SplitPaymentConfigs.getGiftCardBillingSchemeID());
                giftCardFragment.setInterFace(this);
                giftCardFragment.setSplitPaymentInterface(this);
                giftCardFragment.setCancelable(false);
                giftCardFragment.show(getSupportFragmentManager(), "AddGiftCardBottomSheetDialogFragment");

            } else {
                // Each tap uses the first remaining card, with its full balance as the amount, and
                // then removes it from the list, so repeated taps add the cards in order until
                // none are left.
                if (SplitPaymentConfigs.list.size() > 0) {
                    SplitPaymentConfigs giftCardConfig = new SplitPaymentConfigs();
                    giftCardConfig.setLayoutType(SplitPaymentConfigs.GIFTCARD);
                    giftCardConfig.setChecked(true);
                    giftCardConfig.setAccounts(SplitPaymentConfigs.list.get(0));
                    giftCardConfig.setBalance(SplitPaymentConfigs.list.get(0).getBalance());
                    giftCardConfig.setAmount(String.valueOf(SplitPaymentConfigs.list.get(0).getBalance().getBalance()));
                    addFunction(giftCardConfig, false, currentPosition);
                    SplitPaymentConfigs.list.remove(0);
                }
            }


        } else if (functionType == SplitPaymentConfigs.Functionality.UPDATE_ENTERED_GC_VALUE) {
            try {
                Double.parseDouble(value);
            } catch (Exception e) {
                Log.e("UPDATE_ENTERED_GC_VALUE", "" + e.toString());
            }
        } else if (functionType == SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE) {
            // Store the entered value in editedCards
            isCheckFlow = false;
            // Typing an amount on the cash row marks cash as selected. This flag decides how
            // resetAllGiftBalance assigns the rounding remainder to gift cards.
            if (config.getLayoutType() == SplitPaymentConfigs.CASH) {
                isCashSelected = true;
            }
            Log.e("CUSTOM_ACTION_DONE", value + "__position=" + currentPosition);
            String temp_id = config.getItemId();
            // A null or empty entry is stored as 0, so the row still counts as edited and is left
            // out of the even split.
            String checkValue = value == null ? "0" : TextUtils.isEmpty(value) ? "0" : value;
            double val = Double.parseDouble(checkValue);
            SplitPaymentConfigs.editedCards.put(temp_id, val);
            // An edited gift card leaves the automatic gift-card pass. The fixed amounts are
            // cleared so the next pass recomputes them.
            selectedTempGiftCardList.remove(temp_id);
            selectedGiftCardList.clear();
            // For example, with 30.00 due and three checked rows, typing 10 on one row gives
            // editedCards {A: 10}. The count becomes 3 - 1 = 2 and the amount becomes 30 - 10 =
            // 20, so each other row gets 10.00.
            double remainingAmount = getSplitedAmount(isCheckFlow, false, false);
            doCommonRecursion(remainingAmount, currentPosition, config);
            refreshAmount();
            refreshList();
        }
    }

    /**
     * Returns true when any payment row that is not in editedCards holds exactly 0.01. CHECK_ITEM
     * uses this to refuse a new split. Null or empty amounts count as 0, and an amount that cannot
     * be parsed is skipped.
     */
    private boolean isItemContainsUnSplitedValue() {
        if (splitPaymentConfigsList != null) {
            for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                SplitPaymentConfigs temp = splitPaymentConfigsList.get(i);
                if (temp != null) {
                    if (isItemAllowed(temp)) {
                        if (!SplitPaymentConfigs.editedCards.containsKey(temp.getItemId())) {
                            double value = 0;
                            try {
                                String amount = temp.getAmount() != null ? (!TextUtils.isEmpty(temp.getAmount()) ? temp.getAmount() : "0") : "0";
                                value = Double.parseDouble(amount);
                                if (value == .01) {
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shared re-split step. A negative remainder is treated as 0. The working map tempHash is
     * reset to a copy of the selected gift cards' balances, and the gift-card pass then fixes
     * amounts on cards that cannot carry a full share. All other rows are then filled with either
     * a fresh share that excludes those fixed amounts, or the equal share the pass settled on.
     */
    private void doCommonRecursion(double remainingAmount, int currentPosition, SplitPaymentConfigs config) {
        double amount = remainingAmount < 0 ? 0 : remainingAmount;
        selectedGiftCardList.clear();
        tempHash.clear();
        tempHash.putAll(selectedTempGiftCardList);
        callGiftCardRecursion(amount);
        if (!isAllCardsSplitedEqualy) {
            String splitedAmount_new = String.valueOf(getSplitedAmount(isCheckFlow, false, true));
            double doubleValue_new = getConvertedAmount(splitedAmount_new);
            resetAllGiftBalance(config, currentPosition, doubleValue_new, splitedAmount_new);
        } else {
            String splitedAmount_new = String.valueOf(equallySpltedAmount);
            resetAllGiftBalance(config, currentPosition, equallySpltedAmount, splitedAmount_new);
        }
    }

    /**
     * Returns one row's share of the amount not yet fixed, rounded to two decimals. The count is
     * the number of checked payment rows minus the typed rows, plus one when isItemClick counts a
     * row that is being checked or added but is not yet marked. With isFromGiftCardSplit, gift
     * cards already fixed in selectedGiftCardList are also excluded, and their amounts are
     * subtracted from the total along with the typed amounts. As side effects, it updates
     * itemSelectedCount, totalGiftCardEnteredAmount, isAmountNotEven and lastIndexValue.
     */
    public double getSplitedAmount(boolean isItemClick, boolean isFromGiftCard, boolean isFromGiftCardSplit) {
        String Tag = MiscKeys.splitAmountLogTag();
        String resultPrefix = ActivityKeys.splitResultLogPrefix();
        String amountPrefix = GeneralStringKeys.splitAmountLogPrefix();
        double split_amount = 0;
        int count = 0;
        if (isFromGiftCardSplit) {
            int misMatchedCount = selectedGiftCardList.size() + SplitPaymentConfigs.editedCards.size();
            count = getSelectedCount() - misMatchedCount;
            if (isItemClick) {
                count = count + 1;
            }
        } else {
            count = getSelectedCount() - SplitPaymentConfigs.editedCards.size();
            if (isItemClick) {
                count = count + 1;
            }
        }
        itemSelectedCount = count;
        String amount = total_payable_edit_text.getText().toString();
        double total = 0;
        try {
            if (!TextUtils.isEmpty(amount)) {
                amount = Utils.convertToTwoDecimal(Double.parseDouble(amount));
                total = Double.parseDouble(amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFromGiftCardSplit) {
            double val = getTotalTempSelectedGiftCardBalance() + getEditedCardsBalance();
            totalGiftCardEnteredAmount = val;
            // A sum of zero leaves the total as it is. Only a positive fixed amount is subtracted.
            if (val > 0) {
                double value = total - val;
                total = value;
            }
        } else {
            if (SplitPaymentConfigs.editedCards.size() > 0) {
                double val = getEditedCardsBalance();
                double value = total - val;
                total = value;
            }
        }

        try {
            Log.e(Tag, amountPrefix + (total / count));
            String value = Utils.convertToTwoDecimal(total / count);
            Log.e(Tag, resultPrefix + value);
            if (value != null) {
                double regularAmount = Double.parseDouble(value);
                split_amount = regularAmount;
                // For example, 10.00 over 3 rows gives 3.333…, which rounds to 3.33. Since 3.33 ×
                // 3 = 9.99 is less than 10.00, one row is given about 3.34 instead.
                double calculatedTotal = (regularAmount * count);
                if (calculatedTotal != total) {
                    // The rounded share does not add up to the total; the last item takes the difference
                    isAmountNotEven = true;
                    getLastIndexValue(regularAmount, count, total, calculatedTotal > total);
                } else
                    isAmountNotEven = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return split_amount;
    }

    /**
     * Computes the share for the one row that absorbs the rounding difference. For example, 20.00
     * over 3 rows rounds to 6.67 each. Since 6.67 × 3 = 20.01 is greater than the total,
     * isAddition is true and the row gets 6.67 - 0.01 = 6.66. Both branches equal regularAmount +
     * total - regularAmount × count, so they yield the same value.
     */
    void getLastIndexValue(double regularAmount, int count, double total, boolean isAddition) {
        try {
            if (isAddition) {
                // calculated total is greater than the total
                lastIndexValue = regularAmount - ((regularAmount * count) - total);
            } else {
                lastIndexValue = regularAmount + (total - (regularAmount * count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the total payable field. Empty or unparsable text gives 0.0.
     */
    public double getTotalPayable() {
        double amount = 0.0;
        String total_payable_amount = total_payable_edit_text.getText().toString();
        try {
            if (!TextUtils.isEmpty(total_payable_amount)) {
                amount = Double.parseDouble(total_payable_amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Parses the balance field in the same way, with 0.0 for empty or unparsable text.
     */
    private double getBalancePayableFromTextView() {

        double amount = 0.0;
        String balance_payable_amount = balance_payable.getText().toString();
        try {
            if (!TextUtils.isEmpty(balance_payable_amount)) {
                amount = Double.parseDouble(balance_payable_amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Handles a tap on an unchecked row. isCheckFlow is set so the tapped row, which is not yet
     * marked checked, is counted in the share and receives it in setCommonSplit. If the tapped row
     * is a gift card, or gift cards are already selected, the gift-card pass runs. Otherwise every
     * checked non-gift payment row gets the plain share. Any exception is logged, leaving rows
     * partly updated, and the balance is not refreshed.
     */
    private void checkSelectedItem(String value, SplitPaymentConfigs config, int position,
                                   boolean isfromCouponAlertDialog) {
        isCheckFlow = true;
        try {
            if (config.getLayoutType() == SplitPaymentConfigs.CASH) {
                isCashSelected = false;
            }
            if (config.getLayoutType() == SplitPaymentConfigs.EBT) {
                isCashSelected = false;
            } else if (config.getLayoutType() == SplitPaymentConfigs.CARD) {
                // Card ids are appended to a list without a duplicate check.
                // selectedCreditCards.size() > 0 is what resetAllGiftBalance tests.
                selectedCreditCards.add(config.getItemId());
            }
            if (config.getLayoutType() == SplitPaymentConfigs.GIFTCARD || selectedTempGiftCardList.size() > 0) {
                String splitedAmount_new = String.valueOf(getSplitedAmount(isCheckFlow, false, false));
                double doubleValue_new = getConvertedAmount(splitedAmount_new);
                if (config.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
                    double balanceVal = 0.0;
                    if (config.getBalance() != null) {
                        balanceVal = config.getBalance().getBalance();
                    }
                    // The tapped card joins the selected gift cards with its full balance. The
                    // pass below then decides how much of that balance it pays.
                    removeReAddTempGiftBalance(config.getItemId(), balanceVal, doubleValue_new, config.getLayoutType() == SplitPaymentConfigs.GIFTCARD);
                }
                double remainingAmount = doubleValue_new;

                doCommonRecursion(remainingAmount, position, config);

            } else {


                String splitedAmount = String.valueOf(getSplitedAmount(isCheckFlow, false, false));
                double doubleValue = getConvertedAmount(splitedAmount);
                if (!TextUtils.isEmpty(splitedAmount)) {
                    if (splitPaymentConfigsList != null && splitPaymentConfigsList.size() > 0) {
                        for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                            if (isItemAllowed(splitPaymentConfigsList.get(i)) && splitPaymentConfigsList.get(i).getLayoutType() != SplitPaymentConfigs.GIFTCARD) {
                                setCommonSplit(config, position, i, doubleValue, splitedAmount);
                            }
                        }
                    }
                }
            }
            refreshAmount();
            refreshList();
        } catch (Exception e) {
            String errorText = "" + e.toString();
            Log.e(MiscKeys.checkSelectedItemLogTag(), errorText);
        }


    }


    /**
     * Handles a row created by the add-card flow or the add-gift-card sheet. The share is computed
     * before the row is inserted, and isCheckFlow adds the new row to the count. A gift card's
     * balance is recorded in the static gift-card map under its item id, where resetAllGiftBalance
     * later reads it. The gift branch runs the gift-card pass; the plain branch gives the share to
     * every checked non-gift row. Exceptions are only printed.
     */
    private void addFunction(SplitPaymentConfigs config, boolean isFromCard, int positionTemp) {
        String TAG = MiscStringKeys.splitPaymentLogPrefix();
        try {
            String temp_payment_id = "";
            if (config.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
                if (config.getBalance() != null) {
                    SplitPaymentConfigs.getGiftCardHashMap().put(config.getItemId(), config.getBalance().getBalance());
                }
            }
            isCheckFlow = true;
            if (config.getLayoutType() == SplitPaymentConfigs.GIFTCARD || selectedGiftCardList.size() > 0) {
                if (config.getLayoutType() == SplitPaymentConfigs.CARD) {
                    Log.d(MiscStringKeys.splitPaymentLogTag(), TAG + positionTemp);
                    selectedCreditCards.add(config.getItemId());
                }
                String splitedAmountText = String.valueOf(getSplitedAmount(isCheckFlow, false, false));
                double doubleValueNew = getConvertedAmount(splitedAmountText);
                if (config.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
                    double balanceVal = 0.0;
                    if (config.getBalance() != null) {
                        balanceVal = config.getBalance().getBalance();
                    }
                    removeReAddTempGiftBalance(config.getItemId(), balanceVal, doubleValueNew, config.getLayoutType() == SplitPaymentConfigs.GIFTCARD);
                }
                double doubleValNew = doubleValueNew;

                selectedGiftCardList.clear();
                tempHash.clear();
                tempHash.putAll(selectedTempGiftCardList);
                callGiftCardRecursion(doubleValNew);
                if (!isAllCardsSplitedEqualy) {
                    String splitedAmount_new = String.valueOf(getSplitedAmount(isCheckFlow, false, true));
                    double doubleValue_new = getConvertedAmount(splitedAmount_new);
                    addItemToPosition(config, isFromCard);
                    resetAllGiftBalance(config, positionTemp, doubleValue_new, splitedAmount_new);
                } else {
                    String splitedAmount_new = String.valueOf(equallySpltedAmount);
                    addItemToPosition(config, isFromCard);
                    resetAllGiftBalance(config, positionTemp, equallySpltedAmount, splitedAmount_new);
                }

            } else {
                selectedCreditCards.add(config.getItemId());
                // A share below zero, which happens when typed amounts exceed the total, is shown
                // as 0.
                double amount = getSplitedAmount(isCheckFlow, false, false);
                if (amount < 0) {
                    amount = 0;
                }
                String splitedAmount = String.valueOf(amount);
                addItemToPosition(config, isFromCard);
                if (!TextUtils.isEmpty(splitedAmount)) {
                    if (splitPaymentConfigsList != null && splitPaymentConfigsList.size() > 0) {
                        for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                            if (isItemAllowed(splitPaymentConfigsList.get(i))) {
                                temp_payment_id = splitPaymentConfigsList.get(i).getItemId();
                                if (SplitPaymentConfigs.editedCards.containsKey(temp_payment_id)) {
                                    String am = String.valueOf(SplitPaymentConfigs.editedCards.get(temp_payment_id));
                                    splitPaymentConfigsList.get(i).setAmount(am);
                                    splitPaymentConfigsList.get(i).setChecked(true);
                                } else if (splitPaymentConfigsList.get(i).isChecked()) {
                                    if (!(splitPaymentConfigsList.get(i).getLayoutType() == SplitPaymentConfigs.GIFTCARD)) {
                                        // While the split is uneven and lastIndexValue is
                                        // positive, the first checked non-gift row takes
                                        // lastIndexValue. The flag is then cleared, so the
                                        // remaining rows take the regular share.
                                        if (isAmountNotEven) {
                                            if (lastIndexValue > 0) {
                                                isAmountNotEven = false;
                                                splitPaymentConfigsList.get(i).setAmount(String.valueOf(lastIndexValue));
                                                continue;
                                            }
                                        }
                                        splitPaymentConfigsList.get(i).setAmount(splitedAmount);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            refreshAmount();
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts the new row at a distance from the end of the list chosen by which methods are
     * available. With only gift cards, it goes two rows from the end. With only credit cards, or
     * for a gift card when both exist, it goes three rows from the end. A card, when both exist,
     * goes before the gift-card section via getPaymentItemIndex. With neither method listed,
     * nothing is inserted. The offsets need the list to have at least two or three rows.
     */
    private void addItemToPosition(SplitPaymentConfigs config, boolean isFromCard) {

        if (splitPaymentConfigsList != null) {
            List<String> availableMethods = SplitPaymentConfigs.getAvailablePaymentMethods();
            String methodName = AppConstantKeys.creditCardMethodName();
            boolean hasMethod = availableMethods.contains(methodName);
            String otherMethodName = GeneralStringKeys.giftCardMethodName();
            if (!hasMethod && SplitPaymentConfigs.getAvailablePaymentMethods().contains(otherMethodName)) {
                splitPaymentConfigsList.add(splitPaymentConfigsList.size() - 2, config);
            } else if (SplitPaymentConfigs.getAvailablePaymentMethods().contains(methodName)
                    && !SplitPaymentConfigs.getAvailablePaymentMethods().contains(otherMethodName)) {
                splitPaymentConfigsList.add(splitPaymentConfigsList.size() - 3, config);
            } else if (SplitPaymentConfigs.getAvailablePaymentMethods().contains(methodName)
                    && SplitPaymentConfigs.getAvailablePaymentMethods().contains(otherMethodName)) {
                if (isFromCard) {
                    splitPaymentConfigsList.add(getPaymentItemIndex(isFromCard), config);
                } else {
                    splitPaymentConfigsList.add(splitPaymentConfigsList.size() - 3, config);
                }
            }
        }
    }

    /**
     * True only for cash, EBT, card and gift-card rows, the rows that carry a payment amount.
     * Dividers, headers, add buttons and the coupon row are never counted or split.
     */
    boolean isItemAllowed(SplitPaymentConfigs config) {
        boolean isChange = false;
        if (config.getLayoutType() == SplitPaymentConfigs.CASH ||
                config.getLayoutType() == SplitPaymentConfigs.EBT
                || config.getLayoutType() == SplitPaymentConfigs.CARD || config.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
            isChange = true;
        }
        return isChange;
    }

    /**
     * Records the card's full balance under its id. A repeat call overwrites the entry, so a card
     * appears at most once. The amount and isGiftCard arguments are not read.
     */
    private void removeReAddTempGiftBalance(String itemID, double balance, double amount, boolean isGiftCard) {
        if (selectedTempGiftCardList != null) {
            selectedTempGiftCardList.put(itemID, balance);
        }

    }

    /**
     * Removes a card from the fixed amounts, the selected balances and the typed amounts, so the
     * next re-split treats it as unselected.
     */
    private void removeTempGiftBalance(String itemID) {
        selectedGiftCardList.remove(itemID);
        selectedTempGiftCardList.remove(itemID);
        SplitPaymentConfigs.editedCards.remove(itemID);
    }

    private void updateAmountwithStatus(SplitPaymentConfigs item, String splitedAmount, boolean status) {
        item.setAmount(status ? splitedAmount : "");
        item.setChecked(status);
    }

    /**
     * Writes amounts into every row after a gift-card pass. Card, cash and EBT rows that are
     * neither typed nor fixed go through setCommonSplit. Gift cards left out of the pass are not
     * touched. Typed rows get their typed value, and fixed gift cards get their fixed amount.
     * While the split is uneven, a fixed card whose recorded balance covers lastIndexValue takes
     * it once instead. If a card has no recorded balance, unboxing throws, the catch below ends
     * the pass, and later rows keep their old amounts.
     */
    private void resetAllGiftBalance(SplitPaymentConfigs config, int currentPosition, double doubleValue_new, String splitedAmount_new) {
        try {
            if (doubleValue_new < 0) {
                doubleValue_new = 0;
            }
            if (splitPaymentConfigsList != null) {
                for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                    SplitPaymentConfigs item = splitPaymentConfigsList.get(i);
                    if (item != null) {
                        String itemId = item.getItemId();
                        if (!selectedGiftCardList.containsKey(itemId) && !SplitPaymentConfigs.editedCards.containsKey(itemId)) {
                            if (item.getLayoutType() == SplitPaymentConfigs.CARD || item.getLayoutType() == SplitPaymentConfigs.CASH) {
                                setCommonSplit(item, currentPosition, i, doubleValue_new, splitedAmount_new);
                            } else if (item.getLayoutType() == SplitPaymentConfigs.CARD || item.getLayoutType() == SplitPaymentConfigs.EBT) {
                                setCommonSplit(item, currentPosition, i, doubleValue_new, splitedAmount_new);
                            }
                        } else {
                            String amount = "";
                            if (SplitPaymentConfigs.editedCards.containsKey(itemId)) {
                                amount = String.valueOf(SplitPaymentConfigs.editedCards.get(itemId));
                            } else {
                                // With cash selected and no credit card, or with neither, a fixed
                                // gift card can absorb a positive lastIndexValue. With a credit
                                // card selected, the branch further down does not check that
                                // lastIndexValue is positive.
                                if (isCashSelected && selectedCreditCards.size() == 0) {
                                    if (lastIndexValue > 0) {
                                        if (isAmountNotEven) {
                                            double amountGC = (Double) SplitPaymentConfigs.getGiftCardHashMap().get(itemId);
                                            if (amountGC >= lastIndexValue) {
                                                selectedGiftCardList.put(itemId, lastIndexValue);
                                                amount = String.valueOf(lastIndexValue);
                                                isAmountNotEven = false;
                                            } else {
                                                amount = String.valueOf(selectedGiftCardList.get(itemId));
                                            }
                                        } else {
                                            amount = String.valueOf(selectedGiftCardList.get(itemId));
                                        }

                                    } else
                                        amount = String.valueOf(selectedGiftCardList.get(itemId));
                                } else if (!isCashSelected && selectedCreditCards.size() == 0) {
                                    if (lastIndexValue > 0) {
                                        if (isAmountNotEven) {
                                            double amountGC = (Double) SplitPaymentConfigs.getGiftCardHashMap().get(itemId);
                                            if (amountGC >= lastIndexValue) {
                                                selectedGiftCardList.put(itemId, lastIndexValue);
                                                amount = String.valueOf(lastIndexValue);
                                                isAmountNotEven = false;
                                            } else {
                                                amount = String.valueOf(selectedGiftCardList.get(itemId));
                                            }
                                        } else {
                                            amount = String.valueOf(selectedGiftCardList.get(itemId));
                                        }

                                    } else
                                        amount = String.valueOf(selectedGiftCardList.get(itemId));
                                } else if (selectedCreditCards.size() > 0) {
                                    if (isAmountNotEven) {
                                        double amountGC = (Double) SplitPaymentConfigs.getGiftCardHashMap().get(itemId);
                                        if (amountGC >= lastIndexValue) {
                                            selectedGiftCardList.put(itemId, lastIndexValue);
                                            amount = String.valueOf(lastIndexValue);
                                            isAmountNotEven = false;
                                        } else {
                                            amount = String.valueOf(selectedGiftCardList.get(itemId));
                                        }
                                    } else {
                                        amount = String.valueOf(selectedGiftCardList.get(itemId));
                                    }
                                } else {
                                    amount = String.valueOf(selectedGiftCardList.get(itemId));
                                }

                            }

                            updateAmountwithStatus(splitPaymentConfigsList.get(i), amount, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets row i for one re-split. A typed row keeps its typed value and stays checked. A checked
     * row, or the row being checked right now, takes the share, or lastIndexValue once while the
     * split is uneven. Any share string containing a minus sign is shown as "0", so "-1.5" becomes
     * "0". Every other row is unchecked and its amount is cleared.
     */
    private void setCommonSplit(SplitPaymentConfigs config, int currentPosition, int i, double doubleValue_new, String splitedAmount_new) {
        String item_ = splitPaymentConfigsList.get(i).getItemId();
        if (SplitPaymentConfigs.editedCards.containsKey(item_)) {
            String value = String.valueOf(SplitPaymentConfigs.editedCards.get(item_));
            splitPaymentConfigsList.get(i).setAmount(value);
            splitPaymentConfigsList.get(i).setChecked(true);
        } else if (splitPaymentConfigsList.get(i).isChecked() || (currentPosition == i && isCheckFlow)) {
            if (isAmountNotEven) {
                splitedAmount_new = String.valueOf(lastIndexValue);
                isAmountNotEven = false;
            }
            String newValue = TextUtils.isEmpty(splitedAmount_new) ? splitedAmount_new : (splitedAmount_new.contains("-")) ? "0" : splitedAmount_new;
            splitPaymentConfigsList.get(i).setAmount(newValue);
            splitPaymentConfigsList.get(i).setChecked(true);

        } else {
            splitPaymentConfigsList.get(i).setChecked(false);
            splitPaymentConfigsList.get(i).setAmount("");
        }

    }

    /**
     * True when every gift card's balance is strictly greater than the share, or when the map is
     * null or empty. For example, balances {A: 5, B: 20} with a share of 10 give false, because 5
     * ≤ 10.
     */
    private boolean doesAllGiftCardSatisfied(HashMap<String, Double> temp, double splitedAmount_new) {
        boolean isSatisfied = true;
        if (temp != null && temp.size() > 0) {
            for (Map.Entry<String, Double> giftCardEntry : temp.entrySet()) {
                if (giftCardEntry.getValue() <= splitedAmount_new) {
                    isSatisfied = false;
                    break;
                }
            }
        }
        return isSatisfied;
    }

    /**
     * Assigns amounts to selected gift cards from tempHash. While more than one card is left and
     * some card cannot cover the share, the card with the smallest balance is fixed at its full
     * balance and removed. The share is then recomputed without it, and the method recurses, so
     * the depth is at most the number of cards. If every card covers the share, all of them get
     * it. For example, with 30.00 over gift cards A (5) and B (40) and a credit card, A pays 5,
     * and B and the card each pay 12.50.
     */
    private void callGiftCardRecursion(double splitedAmount_new) {
        isAllCardsSplitedEqualy = false;
        try {
            if (tempHash != null) {
                if (tempHash.size() > 1) {
                    if (!doesAllGiftCardSatisfied(tempHash, splitedAmount_new)) {
                        List<Map.Entry<String, Double>> list = sortByValue(tempHash);
                        if (list != null && list.size() > 0) {
                            // Take the card with the lowest balance in full and split the rest again
                            String id = list.get(0).getKey();
                            double max_amount = list.get(0).getValue();
                            if (id != null && !TextUtils.isEmpty(id)) {
                                selectedGiftCardList.put(id, max_amount);
                                tempHash.remove(id);
                            }
                            if (tempHash.size() != 0) {
                                // Recomputing the share here also resets isAmountNotEven and
                                // lastIndexValue for the smaller split that remains.
                                double splitedAmount_new1 = getSplitedAmount(isCheckFlow, false, true);
                                String rem = String.valueOf(splitedAmount_new1);
                                double doubleValueNew = getConvertedAmount(rem);
                                callGiftCardRecursion(doubleValueNew);
                            }
                        }
                    } else {
                        setBalanceEqually(splitedAmount_new);
                    }
                } else {
                    // With one card or none left, a card that covers the share marks the split as
                    // equal. The card then pays the smaller of its balance and the share, as
                    // getAvailableGCValue picks.
                    if (doesAllGiftCardSatisfied(tempHash, splitedAmount_new)) {
                        isAllCardsSplitedEqualy = true;
                        equallySpltedAmount = splitedAmount_new;
                    }
                    List<Map.Entry<String, Double>> list = sortByValue(tempHash);
                    if (list != null && list.size() > 0) {
                        String id = list.get(0).getKey();
                        double max_amount = list.get(0).getValue();
                        double amount = getAvailableGCValue(max_amount, splitedAmount_new);
                        selectedGiftCardList.put(id, amount);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the split as equal and gives every selected card still in tempHash the same share,
     * removing each from tempHash as it is assigned.
     */
    private void setBalanceEqually(double splitedAmount_new) {
        isAllCardsSplitedEqualy = true;
        equallySpltedAmount = splitedAmount_new;
        if (selectedTempGiftCardList != null) {
            if (selectedTempGiftCardList.size() > 0) {
                for (Map.Entry<String, Double> giftCardEntry : selectedTempGiftCardList.entrySet()) {
                    if (giftCardEntry != null) {
                        String id = giftCardEntry.getKey();
                        if (!TextUtils.isEmpty(id)) {
                            if (tempHash.containsKey(id)) {
                                selectedGiftCardList.put(id, splitedAmount_new);
                                tempHash.remove(id);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the map's entries sorted by ascending value, so index 0 holds the smallest balance.
     * The map itself is not reordered. The order between equal balances follows the HashMap's
     * iteration order. A null value would throw inside compareTo.
     */
    public static List<Map.Entry<String, Double>> sortByValue(final HashMap<String, Double> m) {
        List<Map.Entry<String, Double>> list = new LinkedList<Map.Entry<String, Double>>(m.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> finalOneColumn, Map.Entry<String, Double> finalTwoColumn) {
                return finalOneColumn.getValue().compareTo(finalTwoColumn.getValue());
            }
        });
        String temp = "" + list.toString();
        Log.e(MiscStringKeys.splitPaymentSortLogTag(), temp);
        return list;
    }


    /**
     * Returns the smaller of the two arguments. For example, a balance of 8 against a share of 12
     * gives 8.
     */
    private double getAvailableGCValue(double maxValue, double max_amount) {
        if (maxValue >= max_amount) {
            return max_amount;
        } else {
            return maxValue;
        }
    }

    /**
     * Sums the amounts fixed on gift cards in the current pass, or 0 when none are fixed.
     */
    public double getTotalTempSelectedGiftCardBalance() {
        double sum = 0;
        if (selectedGiftCardList != null && selectedGiftCardList.size() > 0) {
            for (Map.Entry<String, Double> al : selectedGiftCardList.entrySet()) {
                sum += al.getValue();
            }
        }
        return sum;
    }

    /**
     * Sums every typed amount in the static editedCards map, including typed amounts from rows
     * that no longer exist.
     */
    public double getEditedCardsBalance() {
        double sum = 0;
        if (SplitPaymentConfigs.editedCards != null && SplitPaymentConfigs.editedCards.size() > 0) {
            for (Map.Entry<String, Double> al : SplitPaymentConfigs.editedCards.entrySet()) {
                sum += al.getValue();
            }
        }
        return sum;
    }

    public int tempArrayCount() {
        if (selectedGiftCardList != null) {
            return selectedGiftCardList.size();
        }
        return 0;
    }

    /**
     * Counts checked payment rows. The coupon row and other non-payment rows are excluded even
     * when checked.
     */
    private int getSelectedCount() {
        int count = 0;
        if (splitPaymentConfigsList != null) {
            for (SplitPaymentConfigs sp : splitPaymentConfigsList) {
                if (isItemAllowed(sp) && sp.isChecked()) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    /**
     * isDelete true asks the server to remove the coupon, and only when a basket id exists.
     * isDelete false unchecks the cash row and clears its amount locally; the balance is not
     * recomputed here.
     */
    private void deleteCoupon(int currentPosition, boolean isDelete) {
        if (isDelete) {
            String basketID = getBasketId();
            if (!TextUtils.isEmpty(basketID)) {
                makeDeleteAppliedCoupon(basketID);
            }
        } else {
            splitPaymentConfigsList.get(currentPosition).setChecked(false);
            splitPaymentConfigsList.get(currentPosition).setAmount("");
            refreshList();
        }
    }


    /**
     * Stores a typed amount on one row after the adapter's parseDotToString conversion. Text that
     * still fails to parse is logged and stored as 0.0, and empty text is stored as "0". Only the
     * balance is refreshed; the list is not notified.
     */
    private void updateAmount(SplitPaymentConfigs config, int currentPosition, String value, boolean isfromCouponAlertDialog) {
        if (!TextUtils.isEmpty(value)) {
            double amount = 0.0;
            try {
                amount = Double.parseDouble(splitPaymentListAdapter.parseDotToString(value));
            } catch (Exception e) {
                String errText = "" + e.toString();
                Log.e(GeneralStringKeys.splitPaymentErrorLogTag(), errText);
            }
            splitPaymentConfigsList.get(currentPosition).setAmount(String.valueOf(amount));
        } else {
            splitPaymentConfigsList.get(currentPosition).setAmount(String.valueOf(0));
        }
        refreshAmount();
    }

    /**
     * Finds where a new saved card goes. For a card, the index is two before the gift-card header,
     * so a header at position 6 gives 4. Without a header, the card goes at the end. For anything
     * else, the index is two from the end. A header at position 0 or 1 would give a negative
     * index.
     */
    private int getPaymentItemIndex(boolean isFromCard) {
        int index = 0;
        if (!isFromCard) {
            index = splitPaymentConfigsList.size() - 2;
        } else {
            // Place the card before the gift card header, if there is one
            int giftCardIndx = SplitPaymentConfigs.ADDGIFTCARDHEADER;
            if (splitPaymentConfigsList != null) {
                for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                    SplitPaymentConfigs item = splitPaymentConfigsList.get(i);
                    if (item != null) {
                        if (item.getLayoutType() == giftCardIndx) {
                            index = i - 2;
                            return index;
                        }
                    }

                }
            }
            if (splitPaymentConfigsList != null) {
                index = splitPaymentConfigsList.size();
            } else
                index = 0;
        }
        return index;
    }

    /**
     * Shared tail for unchecking and deleting. It updates the cash and credit-card markers, drops
     * the row from every gift and typed map, and clears isCheckFlow so the removed row is not
     * counted. If any checked row remains, the remainder is split again among them.
     */
    private void doCommonUnCheckDelete(SplitPaymentConfigs config, int position) {
        if (config.getLayoutType() == SplitPaymentConfigs.CASH) {
            isCashSelected = false;
        } else if (config.getLayoutType() == SplitPaymentConfigs.EBT) {
            isCashSelected = false;
        } else if (config.getLayoutType() == SplitPaymentConfigs.CARD) {
            selectedCreditCards.remove(config.getItemId());
        }
        removeTempGiftBalance(config.getItemId());
        isCheckFlow = false;
        if (getSelectedCount() > 0) {
            double remainingAmount = getSplitedAmount(isCheckFlow, false, false);
            String remainingAmountText = String.valueOf(remainingAmount);
            double doubleVal = getConvertedAmount(remainingAmountText);
            doCommonRecursion(doubleVal, position, config);
        }
        refreshAmount();
        refreshList();
    }

    /**
     * The row is cleared and unchecked first, so getSelectedCount no longer counts it when the
     * remainder is split.
     */
    private void unCheckFunction(int currentPosition, SplitPaymentConfigs config, boolean isfromCouponAlertDialog) {
        splitPaymentConfigsList.get(currentPosition).setAmount("");
        splitPaymentConfigsList.get(currentPosition).setChecked(false);
        doCommonUnCheckDelete(config, currentPosition);
    }

    /**
     * A row with an account id is deleted on the server, and the row is removed later in
     * deleteBillingAccount. A row without one, not yet saved, is removed and re-split immediately.
     */
    private void deleteFunction(SplitPaymentConfigs config, int currentPosition) {
        if (!TextUtils.isEmpty(config.getAccountId())) {
            showProgressBar();
            apiService.deleteBillingAccountRequest(Utils.getAuthToken(this), "" + config.getAccountId());
        } else {
            splitPaymentConfigsList.remove(currentPosition);
            doCommonUnCheckDelete(config, currentPosition);
            refreshAmount();
            refreshList();
        }
    }


    /**
     * RecyclerView throws if the adapter is notified while it computes a layout, so the refresh is
     * skipped then. A skipped refresh is not retried.
     */
    private void refreshList() {
        if (!payment_list.isComputingLayout())
            splitPaymentListAdapter.notifyDataSetChanged();
    }

    private void notifySingleItem(int currentPosition) {
        if (!payment_list.isComputingLayout()) {
            splitPaymentListAdapter.notifyItemChanged(currentPosition);
        }
    }


    /**
     * Recomputes the balance as the total minus the row amounts. It stores the balance as a
     * two-decimal string in remainingBalance and sets the Continue button's state. Writing the
     * balance text last also fires the TextWatcher, which rebuilds the accessibility labels.
     */
    private void refreshAmount() {
        double amount = getBalancePayable();
        String balance = "" + amount;
        remainingBalance = Utils.convertToTwoDecimal(Double.parseDouble(balance));
        setButtonVisibility(balance);
        continue_button.setEnabled(true);
        AppUtil.setAccessbility(continue_button);
        continue_button.setFocusable(true);
        balance_payable.setText(Utils.convertToTwoDecimal(Double.parseDouble(balance)));
    }


    /**
     * The button is clickable and enabled only when the balance is zero or below, so "0.0" enables
     * it and "0.01" does not. The background and the spoken label follow that enabled state.
     */
    private void setButtonVisibility(String amount) {
        double totalAmount = 0;
        if (!TextUtils.isEmpty(amount)) {
            totalAmount = Double.parseDouble(amount);
        }
        continue_button.setClickable(totalAmount <= 0);
        continue_button.setEnabled(totalAmount <= 0);
        Drawable bg_pink_rounded = continue_button.isEnabled() ? getResources().getDrawable(R.drawable.primary_rounded_button) : getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        continue_button.setBackground(bg_pink_rounded);
        Log.e("ddddddd", continue_button.getText().toString() + continue_button.isEnabled());
        if (continue_button.isEnabled()) {
            AppUtil.setADALabelWithRoleAndHeading(continue_button, "Double Tap to Continue", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(continue_button, continue_button.getText().toString() + " disabled", "", false);
        }
    }

    /**
     * Last total and paid amounts parsed by getBalancePayable. They keep old values when the total
     * field is empty.
     */
    private double totalAmount = 0;
    private double paidAmount = 0;


    /**
     * Subtracts the two-decimal form of getAddedAmount over the rows from the total payable. For
     * example, a total of 25.00 with 10.00 already placed on rows gives 15.00. An empty total
     * returns 0 and leaves both fields unchanged.
     */
    private double getBalancePayable() {
        double balanceAmount = 0;
        String total_payable_amount = total_payable_edit_text.getText().toString();
        if (!TextUtils.isEmpty(total_payable_amount)) {
            totalAmount = Double.parseDouble(total_payable_amount);
            String amount_temp = Utils.convertToTwoDecimal(getAddedAmount(splitPaymentConfigsList));
            if (!TextUtils.isEmpty(amount_temp))
                paidAmount = Double.parseDouble(amount_temp);
            balanceAmount = totalAmount - paidAmount;
        }
        return balanceAmount;
    }

    /**
     * Requests the billing schemes for the basket. The rows are built when onResponse receives the
     * payment-option tag. Without a network connection, only an alert is shown.
     */
    public void fetchGetPaymentOptionRequest() {
        if (Utils.isNetworkAvailable(SplitPaymentActivity.this)) {
            showProgressBar();
            apiService.makeBillingSchemesOptionRequest(getBasketId());
        } else {
            Utils.showInternetConnectionAlertMsg(SplitPaymentActivity.this);
        }
    }

    private void applyCoupon(String basketID, String code) {
        showProgressBar();
        apiService.makeApplyCouponRequest(basketID, code);
    }


    /**
     * True when any gift-card row holds more than that card's balance. A card without a balance
     * object counts as having 0, so any positive amount on it counts as too much.
     */
    private boolean isCardValueExceedMaxValue() {
        boolean isMatched = false;
        double amount = 0;
        double balance = 0;
        if (splitPaymentConfigsList != null) {
            for (SplitPaymentConfigs item : splitPaymentConfigsList) {
                if (item != null) {
                    if (item.getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
                        try {
                            amount = Double.parseDouble(item.getAmount());
                            balance = item.getBalance() != null ? item.getBalance().getBalance() : 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (amount > balance) {
                            isMatched = true;
                            break;
                        }
                    }
                }

            }
        }
        return isMatched;
    }

    /**
     * True when any checked row holds exactly zero. An empty or unparsable amount is treated as
     * -1, so it does not count as zero.
     */
    private boolean isAnyItemContainZeroValue() {
        boolean containZero = false;
        double value = 0;
        if (splitPaymentConfigsList != null && splitPaymentConfigsList.size() > 0) {
            for (SplitPaymentConfigs item : splitPaymentConfigsList) {
                if (item != null) {
                    if (item.isChecked()) {
                        try {
                            value = Double.parseDouble(item.getAmount());
                        } catch (Exception e) {
                            e.printStackTrace();
                            value = -1;
                        }
                        Log.e("ContainZeroValue", "__" + value);
                        if (value == 0) {
                            containZero = true;
                            break;
                        }
                    }
                }
            }

        }
        return containZero;
    }

    /*-----------------------------------------------------------------------------------ONCLICKS--------------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        // Before checking anything, Continue saves the rows to preferences and clears the saved
        // selected card number. It proceeds only when the balance text parses to exactly 0, as
        // "0.00" does. It then also needs every gift-card amount to be within its balance and no
        // checked row to be zero. Each failed check shows a different dialog.
        if (view.getId() == R.id.continue_button) {

            isFromPayment = true;
            AddTipActivity.isClicked = "first";
            PlaceOrderActivity.isDelete = false;
            Log.d("Payment List", "List" + splitPaymentConfigsList.get(0).getTipamount());
            myPref.setUserSplitCardsList(null);
            myPref.setUserSplitCardsList(splitPaymentConfigsList);
            AppUtil.saveStringToPrefs(getApplicationContext(), "selectedcardnumber", null);
            String balanceField = balance_payable.getText().toString();
            double balance = 0;
            if (!TextUtils.isEmpty(balanceField))
                balance = Double.parseDouble(balanceField);
            if (balance == 0) {
                if (!isCardValueExceedMaxValue()) {
                    if (!isAnyItemContainZeroValue()) {
                        navigateToAnotherScreen();
                    } else {
                        showAmountExceedAlert(false);
                    }
                } else {
                    splitPaymentListAdapter.showCouponAlertDialog(false, "", 0, false, true);
                }
            } else {
                splitPaymentListAdapter.showCouponAlertDialog(false, "", 0, false, false);
            }
        }
    }

    /**
     * Opens one of three screens with the same payable total and store extras. A signed-in user at
     * a restaurant that requires a phone number goes to the phone number screen. A user who is not
     * signed in goes to contact info. Any other user goes straight to order placement.
     */
    private void navigateToAnotherScreen() {
        boolean requirePhoneNumber = isRestaurantRequiredPhoneNumber;
        String blankValueKey = MiscStringKeys.singlePaymentDetailsExtraKey();
        String otherBlankValueKey = MiscKeys.otherBlankValueKey();
        String enabledFlagKey = MiscKeys.isOnlyGiftExtraKey();
        String disabledFlagKey = MiscStringKeys.isCreditCardExtraKey();
        String storeKey = AppConstantKeys.phoneNumberStoreExtraKey();
        String payableTotalKey = AppConstantKeys.payableTotalKey();

        if (requirePhoneNumber && isSignedIn) {
            Intent intent = new Intent(SplitPaymentActivity.this, PhoneNumberActivity.class);
            intent.putExtra(payableTotalKey, payableTotal);
            intent.putExtra(storeKey, store);
            intent.putExtra(disabledFlagKey, false);
            intent.putExtra(enabledFlagKey, true);
            intent.putExtra(otherBlankValueKey, "");
            intent.putExtra(isFromSplitPaymentScreen, true);
            intent.putExtra(blankValueKey, "");
            startActivity(intent);
        } else if (!isSignedIn) {
            Intent intent = new Intent(SplitPaymentActivity.this, ContactInfoActivity.class);
            intent.putExtra(payableTotalKey, payableTotal);
            intent.putExtra(storeKey, store);
            intent.putExtra(disabledFlagKey, false);
            intent.putExtra(enabledFlagKey, true);
            intent.putExtra(otherBlankValueKey, "");
            intent.putExtra(blankValueKey, "");
            intent.putExtra(isFromSplitPaymentScreen, true);
            startActivity(intent);
        } else
            PlaceOrderActivity.startFromPaymentOptionScreen(this, store, payableTotal, "", "", true);
    }

    /*-----------------------------------------------------------------------------------API HANDLERS--------------------------------------------------------------------------------------------------------*/
    @Override
    public <T> void onResponse(T response, String tag) {
        // Routes each successful API result by its request tag. A billing-account delete ignores
        // the response body and relies on the position saved before the request.
        hideProgressBar();
        if (ActivityKeys.paymentOptionListTag().equals(tag)) {
            hideProgressBar();
            String mainTemp = "" + response.toString();
            Log.e(ActivityKeys.splitPaymentResponseLogTag(), mainTemp);
            getPaymentOptionResponse(response.toString(), false);
        } else if (AppConstantKeys.applyCouponTag().equalsIgnoreCase(tag)) {
            getApplyCouponResponse(response.toString(), false);
        } else if (ActivityKeys.deleteCouponTag().equalsIgnoreCase(tag)) {
            deleteCouponResponse(response.toString(), false);
        } else if (MiscKeys.deleteBillingAccountTag().equalsIgnoreCase(tag)) {
            deleteBillingAccount();
        } else if (AppConstantKeys.basketValidateTag().equalsIgnoreCase(tag)) {
            parseValidateBasketResponse(response.toString(), false);
        }
    }

    @Override
    public void onError(Object response, String tag) {
        hideProgressBar();
        // Switching on a String throws NullPointerException for a null tag. Errors for payment
        // options and account deletion only hide the progress bar, so the row list stays as it
        // was.
        switch (tag) {
            case "get_payment_option_list_tag": {
                hideProgressBar();
                Log.e("GET_PAYMENT_OPTION", "" + response.toString());
                break;
            }
            case "get_basket_list_tag":
                hideProgressBar();
                Utils.showServiceErrorMessage(SplitPaymentActivity.this, response);
                break;

            case "put_apply_coupon_tag":
                hideProgressBar();
                getApplyCouponResponse(response.toString(), true);
                break;
            case "delete_coupon_tag":
                hideProgressBar();
                deleteCouponResponse(response.toString(), true);
                break;
            case "delete_billing_account_tag":
                hideProgressBar();
                break;
            case "basket_validate_tag":
                hideProgressBar();
                parseValidateBasketResponse(response.toString(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a successful basket validation, depending on whether the coupon flow was an apply or
     * a delete. It copies the subtotal, tax and total present in the response into the current
     * basket, then passes the basket to the matching coupon handler. Without a basket, or with a
     * body that is not JSON, nothing changes. Errors are ignored apart from hiding the progress
     * bar.
     */
    private void parseValidateBasketResponse(String response, boolean isError) {
        hideProgressBar();
        if (!isError) {
            if (CouponFlowManager.getInstance().getCurrentFlow() == CouponFlowManager.FlowType.Apply_Coupon) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (basket != null && obj != null) {
                    if (obj.has("subtotal")) {
                        basket.setSubTotal(obj.optString("subtotal"));
                    }
                    if (obj.has("tax")) {
                        basket.setSalesTax(obj.optString("tax"));
                    }
                    if (obj.has("total")) {
                        basket.setTotal(obj.optString("total"));
                    }
                    response = new Gson().toJson(basket);
                    getApplyCouponResponse(response, false);
                }
            } else if (CouponFlowManager.getInstance().getCurrentFlow() == CouponFlowManager.FlowType.Delete_Coupon) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (basket != null && obj != null) {
                    if (obj.has("subtotal")) {
                        basket.setSubTotal(obj.optString("subtotal"));
                    }
                    if (obj.has("tax")) {
                        basket.setSalesTax(obj.optString("tax"));
                    }
                    if (obj.has("total")) {
                        basket.setTotal(obj.optString("total"));
                    }
                    deleteCouponResponse(basket.toString(), false);
                }
            }
        }
    }

    /**
     * Completes a server-side account deletion using the position and config saved in onCardAdded.
     * The saved position must still point at the same row. A missing preference value makes
     * parseInt throw.
     */
    private void deleteBillingAccount() {
        String accountID = myPref.getStringValue(currentAccountID);
        int position = Integer.parseInt(accountID);
        splitPaymentConfigsList.remove(position);
        doCommonUnCheckDelete(SplitPaymentConfigs.deletedConfig, position);
        refreshAmount();
        refreshList();

    }

    /**
     * On success, it records the apply flow, replaces the basket with the one parsed from the
     * response, marks the coupon row as applied with the discount, updates the total and refreshes
     * the list. A response that is not JSON is only printed. On error, it returns the coupon flow
     * to default and shows the server's message on the coupon row.
     */
    private void getApplyCouponResponse(String response, boolean isError) {
        hideProgressBar();
        String mainTemp = "" + response;
        Log.e(MiscKeys.applyCouponLogTag(), mainTemp);
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Apply_Coupon);
                    JSONObject obj = new JSONObject(response);
                    basket = CreateBasketJSON.fromJSON(obj);
                    if (basket != null) {
                        resetCouponManagerDatas(basket);
                        String couponDiscount = basket.getCouponDiscount();
                        updateAppliedCoupon(basket.getCouponDiscount(), true, true);
                        resetTotalPayableAndBalancePayable(true, basket, Double.parseDouble(couponDiscount));
                        setCouponDatas(basket, true, true);
                        refreshList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
            updateAppliedCoupon(response, true, false);
            refreshList();
        }

    }

    /**
     * Updates every coupon row from the result. After a valid apply, all other rows are unchecked
     * and their amounts cleared, so the payment split starts over against the new total. After a
     * failure, couponDiscount holds the error body, and its message becomes the row's error text.
     */
    private void updateAppliedCoupon(String couponDiscount, boolean isChecked, boolean isValid) {
        for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
            if (splitPaymentConfigsList.get(i).getLayoutType() == SplitPaymentConfigs.COUPON) {
                splitPaymentConfigsList.get(i).setChecked(isChecked);
                splitPaymentConfigsList.get(i).setValidCoupon(isValid);
                splitPaymentConfigsList.get(i).setCouponApplied(isChecked);
                if (isChecked && isValid) {
                    if (!TextUtils.isEmpty(couponDiscount)) {
                        double coupon_discount = Double.parseDouble(couponDiscount);
                        splitPaymentConfigsList.get(i).setAmount(String.valueOf(coupon_discount));
                    }
                } else {
                    splitPaymentConfigsList.get(i).setAmount("");
                    String errResponse = parseCouponResponse(couponDiscount);
                    splitPaymentConfigsList.get(i).setErrorMsg(errResponse);
                }
            } else {
                if (isChecked && isValid) {
                    splitPaymentConfigsList.get(i).setChecked(false);
                    splitPaymentConfigsList.get(i).setValidCoupon(false);
                    splitPaymentConfigsList.get(i).setCouponApplied(false);
                    splitPaymentConfigsList.get(i).setAmount("");
                }
            }
        }
    }

    /**
     * On success, it clears the first coupon row, parses the updated basket, shows its total and
     * refreshes. If parsing fails, the previous basket is used. On error, only the coupon flow is
     * returned to default.
     */
    private void deleteCouponResponse(String response, boolean isError) {

        if (!isError) {
            CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Delete_Coupon);
            Log.e("deleteCouponResponse", "" + response);
            for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
                if (splitPaymentConfigsList.get(i).getLayoutType() == SplitPaymentConfigs.COUPON) {
                    splitPaymentConfigsList.get(i).setChecked(false);
                    splitPaymentConfigsList.get(i).setValidCoupon(false);
                    splitPaymentConfigsList.get(i).setCouponApplied(false);
                    splitPaymentConfigsList.get(i).setAmount("");
                    break;
                }
            }
            try {
                basket = CreateBasketJSON.fromJSON(new JSONObject(response));
            } catch (Exception e) {
                Log.e("deleteCouponResponse", "" + e.toString());
            }
            resetTotalPayableAndBalancePayable(false, basket, 0.0);
            setCouponDatas(basket, false, false);
            refreshList();
        } else {
            CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
        }
        hideProgressBar();
    }

    private void makeDeleteAppliedCoupon(String basketID) {
        if (Utils.isNetworkAvailable(SplitPaymentActivity.this)) {
            showProgressBar();
            apiService.makeDeleteAppliedCouponRequest(basketID);
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.no_internet_text));
        }
    }

    /**
     * Returns the "message" field of a JSON error body. It returns "" when the field is missing or
     * the text is not JSON.
     */
    public String parseCouponResponse(String response) {
        String error = "";
        JSONObject obj = null;
        try {
            obj = new JSONObject(response);
            error = obj.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Records which of the known methods the schemes include and where, for
     * positioningBillingSchemes. For a repeated name, the index keeps the last position. The
     * available-methods list is static and only appended to, so each response adds its names
     * again. A scheme with a null name throws and ends the calling parse.
     */
    private void checkAvailablePaymentTypes(List<BillingSchemes> billingSchemesList) {
        if (billingSchemesList != null) {
            for (int i = 0; i < billingSchemesList.size(); i++) {
                BillingSchemes childItem = billingSchemesList.get(i);
                if (childItem != null) {
                    if (childItem.getName().equalsIgnoreCase(PAY_IN_STORE) || childItem.getName().equalsIgnoreCase(PAY_IN_STORE_DIRECTLY)) {
                        isCashAvailable = true;
                        cashIndex = i;
                        listCount++;
                        SplitPaymentConfigs.getAvailablePaymentMethods().add(PAY_IN_STORE);
                    } else if (childItem.getName().equalsIgnoreCase(GIFT_CARD)) {
                        isGiftCardAvailable = true;
                        giftCardIndex = i;
                        listCount++;
                        SplitPaymentConfigs.getAvailablePaymentMethods().add(GIFT_CARD);
                    } else if (childItem.getName().equalsIgnoreCase(CREDIT_CARD)) {
                        isCreditCardAvailable = true;
                        creditCardIndex = i;
                        listCount++;
                        SplitPaymentConfigs.getAvailablePaymentMethods().add(CREDIT_CARD);
                    } else if (childItem.getName().equalsIgnoreCase(EBT)) {
                        isebtavailable = true;
                        ebtindex = i;
                        listCount++;
                        SplitPaymentConfigs.getAvailablePaymentMethods().add(EBT);
                    }

                }
            }

        }

    }

    /**
     * For the credit-card scheme, it records the scheme id and copies its saved accounts. Without
     * accounts, it adds only an add-card row.
     */
    private void addCardDetails(List<BillingSchemes> billingSchemesList) {
        for (BillingSchemes childItm : billingSchemesList) {
            if (childItm != null) {
                String schemeID = String.valueOf(childItm.getId());
                if (childItm.getName().equalsIgnoreCase(CREDIT_CARD)) {
                    SplitPaymentConfigs.setNewCardBillingSchemeID(schemeID);
                    if (childItm.getAccountsList() != null) {
                        accountsList.clear();
                        accountsList.addAll(childItm.getAccountsList());
                    } else
                        splitPaymentConfigsList.add(new SplitPaymentConfigs(SplitPaymentConfigs.ADDCARD, "", false, "123456789"));
                }
            }
        }
    }

    /**
     * When cash is available and the delivery mode is set and is not "curbside", it adds one CASH
     * row for the first pay-in-store or EBT scheme it finds. The EBT case also uses the CASH
     * layout, with an empty label.
     */
    private void setBillingListOrder(List<BillingSchemes> billingSchemesList) {
        String delivery = basket.getDeliveryMode();
        if (isCashAvailable) {
            if (delivery != null && !delivery.equals("curbside")) {
                for (BillingSchemes listItem : billingSchemesList) {
                    if (listItem != null) {
                        if (listItem.getName().equalsIgnoreCase(PAY_IN_STORE) || listItem.getName().equalsIgnoreCase(PAY_IN_STORE_DIRECTLY)) {
                            String schemeID = String.valueOf(listItem.getId());
                            splitPaymentConfigsList.add(new SplitPaymentConfigs("",
                                    schemeID, SplitPaymentConfigs.CASH, "", false, "", "", "", "", false, listItem.getName()));
                            break;
                        } else if (listItem.getName().equalsIgnoreCase(EBT)) {
                            String schemeID = String.valueOf(listItem.getId());
                            splitPaymentConfigsList.add(new SplitPaymentConfigs("",
                                    schemeID, SplitPaymentConfigs.CASH, "", false, "", "", "", "", false, ""));
                            break;
                        }

                    }
                }

            }

        }
    }

    /**
     * True after an amount is typed on the cash row. Checking, unchecking or deleting a cash or
     * EBT row sets it to false.
     */
    boolean isCashSelected = false;

    /**
     * Rebuilds the rows from a billing-schemes body. The coupon row comes first when the
     * restaurant supports coupons and a resource flag allows it. After the schemes are put in a
     * fixed order, each gets a divider row followed by its own rows. Pay in store gets one cash
     * row; credit cards get saved cards plus an add row; gift cards get a header, saved cards and
     * an add button; EBT pickup gets one EBT row. An empty parse returns early without notifying
     * the adapter.
     */
    private void getPaymentOptionResponse(String response, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    splitPaymentConfigsList.clear();
                    if (isRestaurantSupportCoupons && getResources().getBoolean(R.bool.show_coupon_section_in_splitpayment)) {
                        addCouponItem();
                    }
                    JSONObject obj = new JSONObject(response);
                    List<BillingSchemes> billingSchemesList = BillingSchemesJSON.fromJSON(obj);
                    if (billingSchemesList == null || billingSchemesList.isEmpty())
                        return;
                    checkAvailablePaymentTypes(billingSchemesList);
                    List<BillingSchemes> billingSchemesList2 = positioningBillingSchemes(billingSchemesList);
                    if (billingSchemesList2 == null)
                        return;
                    for (BillingSchemes listItem : billingSchemesList2) {
                        String schemeID = String.valueOf(listItem.getId());
                        // accountsList is shared between schemes, so it is refilled for each
                        // scheme before its rows are built.
                        accountsList.clear();
                        if (listItem.getAccountsList() != null) {
                            accountsList.addAll(listItem.getAccountsList());
                        }
                        if (listItem.getName().equalsIgnoreCase(MiscStringKeys.payInStoreName()) || listItem.getName().equalsIgnoreCase(MiscStringKeys.payRestaurantDirectlyName())) {
                            String label = listItem.getName();
                            splitPaymentConfigsList.add(new SplitPaymentConfigs("",
                                    "", SplitPaymentConfigs.DIVIDER, "", false, "", "", "", "", false, label));
                            splitPaymentConfigsList.add(new SplitPaymentConfigs("",
                                    schemeID, SplitPaymentConfigs.CASH, "", false, "", "", "", "", false, label));

                        } else {
                            String cardTemp = ActivityKeys.creditCardRowLabel();
                            if (listItem.getName().equalsIgnoreCase(GeneralStringKeys.creditCardMethodName())) {
                                String label = listItem.getName();
                                splitPaymentConfigsList.add(new SplitPaymentConfigs("", "", SplitPaymentConfigs.DIVIDER, "", false, "", "", "", "", false, label));
                                SplitPaymentConfigs.setNewCardBillingSchemeID(schemeID);
                                SplitPaymentConfigs.setCreditCardLable(listItem.getName());
                                if (listItem.getAccountsList() != null) {
                                    // A non-null account list, even an empty one, produces the
                                    // saved-card rows followed by an add-card row from
                                    // addItemToArray.
                                    addItemToArray(accountsList, schemeID, true, listItem);
                                } else
                                    splitPaymentConfigsList.add(new SplitPaymentConfigs(SplitPaymentConfigs.ADDCARD, "", false, cardTemp));

                            } else if (listItem.getName().equalsIgnoreCase(AppConstantKeys.giftCardListItemName())) {
                                String label = listItem.getName();
                                splitPaymentConfigsList.add(new SplitPaymentConfigs("", "", SplitPaymentConfigs.DIVIDER, "", false, "", "", "", "", false, label));
                                SplitPaymentConfigs.setGiftCardBillingSchemeID(schemeID);
                                SplitPaymentConfigs.setGiftCardLable(listItem.getName());
                                SplitPaymentConfigs.setFields(listItem.getFields());
                                splitPaymentConfigsList.add(new SplitPaymentConfigs(SplitPaymentConfigs.ADDGIFTCARDHEADER, "", false, cardTemp));
                                if (listItem.getAccountsList() != null) {
                                    addItemToArray(accountsList, schemeID, false, listItem);
                                } else
                                    splitPaymentConfigsList.add(new SplitPaymentConfigs(SplitPaymentConfigs.ADDGIFTCARDBUTTON, "", false, cardTemp));
                            } else if (listItem.getName().equalsIgnoreCase(MiscKeys.ebtSnapPickupName())) {
                                String label = listItem.getName();
                                splitPaymentConfigsList.add(new SplitPaymentConfigs("", "", SplitPaymentConfigs.DIVIDER, "", false, "", "", "", "", false, label));
                                splitPaymentConfigsList.add(new SplitPaymentConfigs("",
                                        schemeID, SplitPaymentConfigs.EBT, "", false, "", "", "", "", false, label));
                            }
                        }

                    }
                    splitPaymentListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Utils.showerroralertdialogwithoutTitle(SplitPaymentActivity.this, obj.optString(AppConstantKeys.responseMessageKey()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                Utils.showerroralertdialogwithoutTitle(SplitPaymentActivity.this, getString(R.string.error));


        }
    }

    /**
     * Count of rows sharing the last split computed by getSplitedAmount.
     */
    int itemSelectedCount = 0;


    /**
     * Testing path only. It copies the gift-card accounts from the asset into the static
     * SplitPaymentConfigs.list, which SHOWGIFTCARDSHEET then takes cards from one at a time, and
     * then empties the row list. A gift scheme without accounts throws on addAll, and the catch
     * also empties the rows.
     */
    private void getTempCards(String response, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    List<BillingSchemes> billingSchemesList = BillingSchemesJSON.fromJSON(obj);
                    if (billingSchemesList != null && !billingSchemesList.isEmpty()) {
                        if (billingSchemesList != null) {
                            for (BillingSchemes listItem : billingSchemesList) {
                                if (listItem.getName().equalsIgnoreCase(GIFT_CARD)) {
                                    Log.e("GIFT_CARD", "" + listItem.getName());
                                    SplitPaymentConfigs.list.clear();
                                    SplitPaymentConfigs.list.addAll(listItem.getAccountsList());
                                    Log.e("tempList", "" + SplitPaymentConfigs.list.toString());

                                }
                            }
                        }

                        splitPaymentConfigsList.clear();

                    }
                } catch (Exception e) {
                    splitPaymentConfigsList.clear();
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Utils.showerroralertdialogwithoutTitle(SplitPaymentActivity.this, obj.optString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                Utils.showerroralertdialogwithoutTitle(SplitPaymentActivity.this, getString(R.string.error));


        }
    }

    /**
     * Returns the schemes in a fixed order, regardless of the server's order: cash, credit card,
     * gift card, then EBT. Schemes outside these four are dropped. The loop runs once per input
     * scheme and adds at most one per pass. For example, server order [gift, credit, pay in store]
     * becomes [pay in store, credit, gift]. EBT is added only when the basket's delivery mode
     * contains the pickup or curbside mode. Every flag it uses is left false.
     */
    private List<BillingSchemes> positioningBillingSchemes(List<BillingSchemes> billingSchemeList) {
        List<BillingSchemes> listTemp = new ArrayList<BillingSchemes>();
        if (billingSchemeList != null) {

            String TAG = GeneralStringKeys.billingSchemesLogTag();
            String temp = "" + billingSchemeList;
            Log.e(TAG, temp);
            temp = "" + isCashAvailable;
            Log.e(ActivityKeys.cashAvailableLogTag(), temp);
            temp = "" + isCreditCardAvailable;
            Log.e(MiscStringKeys.creditCardAvailableLogTag(), temp);
            temp = "" + isGiftCardAvailable;
            Log.e(MiscStringKeys.giftCardAvailableLogTag(), temp);
            temp = "" + isebtavailable;
            Log.e(AppConstantKeys.splitPaymentLogTag(), temp);
            for (int i = 0; i < billingSchemeList.size(); i++) {
                if (isCashAvailable) {
                    listTemp.add(billingSchemeList.get(cashIndex));
                    isCashAvailable = false;
                } else if (isCreditCardAvailable) {
                    listTemp.add(billingSchemeList.get(creditCardIndex));
                    isCreditCardAvailable = false;
                } else if (isGiftCardAvailable) {
                    listTemp.add(billingSchemeList.get(giftCardIndex));
                    isGiftCardAvailable = false;
                } else if (isebtavailable) {
                    String delMode = basket.getDeliveryMode();
                    if (delMode.contains(MiscStringKeys.pickupDeliveryMode()) || delMode.contains(ActivityKeys.curbsideDeliveryMode())) {
                        listTemp.add(billingSchemeList.get(ebtindex));
                        isebtavailable = false;
                    }
                }
            }
        }

        return listTemp;
    }

    /**
     * Adds the coupon row held by CouponManager, so each rebuild inserts that same shared object.
     */
    private void addCouponItem() {
        SplitPaymentConfigs config = CouponManager.getInstance().getSplitPaymentConfigs();
        splitPaymentConfigsList.add(config);
    }


    /**
     * Appends one row per saved account, then an add-card or add-gift-card button row. Card rows
     * use the account's suffix and expiration. Each gift row gets a new random UUID as its item
     * id, and its balance is recorded under that UUID in the static gift-card map, so the same
     * account gets a different id on each rebuild. An account without a balance throws, and the
     * remaining rows and the add button are skipped.
     */
    private void addItemToArray(List<Accounts> accountsList, String schemeID, boolean isFromCard, BillingSchemes childItm) {
        try {
            if (accountsList != null && !TextUtils.isEmpty(schemeID)) {
                for (int j = 0; j < accountsList.size(); j++) {
                    Accounts listItem = accountsList.get(j);
                    if (listItem != null) {
                        String accountID = String.valueOf(listItem.getAccountId());
                        if (isFromCard) {
                            String cardPin = listItem.getCardSuffix();
                            String cardExpry = listItem.getExpiration();
                            String label = childItm.getName();

                            SplitPaymentConfigs config = new SplitPaymentConfigs(accountID, schemeID, SplitPaymentConfigs.CARD, "", false, cardPin, "", "", cardExpry, false, label);
                            config.setAccounts(listItem);
                            splitPaymentConfigsList.add(config);
                        } else {
                            String itemUUID = UUID.randomUUID().toString();
                            SplitPaymentConfigs.addGiftCardHash(itemUUID, listItem.getBalance().getBalance());
                            SplitPaymentConfigs config = new SplitPaymentConfigs(accountID, schemeID, SplitPaymentConfigs.GIFTCARD, listItem.getBalance(), childItm.getFields(), childItm.getName(), listItem.getCardSuffix(), itemUUID);
                            config.setAccounts(listItem);
                            splitPaymentConfigsList.add(config);
                        }


                    }
                }

                splitPaymentConfigsList.add(new SplitPaymentConfigs(isFromCard ? SplitPaymentConfigs.ADDCARD : SplitPaymentConfigs.ADDGIFTCARDBUTTON, "", false, "123456789"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is already finishing when the rows are saved. Removing the old entry first
     * means only the current list is kept.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        myPref.remove(com.jalvivio.client.android.app.orderahead.helper.PreferencesManager.userCards);
        myPref.setUserSplitCardsList(splitPaymentConfigsList);
    }

    /**
     * Asks the server to validate the basket with upsell checking on. The result reaches
     * parseValidateBasketResponse through the basket-validate tag.
     */
    private void validateRequest() {
        if (Utils.isNetworkAvailable(SplitPaymentActivity.this)) {
            showProgressBar();
            JSONObject obj = new JSONObject();
            try {
                obj.put("checkupsell", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            apiService.makeBasketValidateRequest(getBasketId(), obj);

        } else {
            Utils.showInternetConnectionAlertMsg(SplitPaymentActivity.this);
        }
    }

    /**
     * Shows or hides the progress bar for requests started by the gift-card sheet.
     */
    @Override
    public void onApiCalled(boolean status) {
        if (status)
            showProgressBar();
        else {
            hideProgressBar();
        }

    }

    /**
     * Only a gift-card balance result that is a Balance object is handled: its message is shown in
     * a single-button alert. Every other tag is ignored.
     */
    @Override
    public void onApiResponse(Object response, boolean isError, String tag) {
        if (tag.equalsIgnoreCase(POST_RETRIEVE_GIFT_CARD_BALANCE) && response instanceof Balance) {
            Balance balance = (Balance) response;
            if (balance != null) {
                newSingleAlert(this, balance.getMessage());
            }
        }
    }

    /**
     * Dialog with month and year pickers. OK passes the chosen year and a 1-based month to the
     * listener, with a null view and day 0. The listener must be set before OK is tapped. The
     * years run from the current year up to MAX_YEAR.
     */
    public static class MonthYearPickerDialog extends DialogFragment  {
        private static final int MAX_YEAR = 2099;
        private DatePickerDialog.OnDateSetListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            Calendar cal = Calendar.getInstance();

            View dialog = inflater.inflate(R.layout.date_picker_dialog_screen, null);
            final NumberPicker monthPicker = dialog.findViewById(R.id.pickerMonth);
            final NumberPicker yearPicker = dialog.findViewById(R.id.pickerYear);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH starts at 0, so January (0) becomes 1 to match the picker's range of
            // 1 to 12.
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

            int year = cal.get(Calendar.YEAR);
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            yearPicker.setValue(year);

            builder.setView(dialog)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Objects.requireNonNull(MonthYearPickerDialog.this.getDialog()).cancel();
                        }
                    });
            return builder.create();
        }
    }

    /**
     * Opens PlaceOrderActivity's month-year picker and returns the choice as a two-digit month, a
     * slash and the year. Month 3, for example, gives "03/" followed by the year. Nothing is
     * reported if callBack is null.
     */
    private void showDateTime(ExpiryDateMonthCallBack callBack) {

        PlaceOrderActivity.MonthYearPickerDialog pd = new PlaceOrderActivity.MonthYearPickerDialog();
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String date = String.format("%02d", month) + "/" + year;
                Log.e("daymonth", "" + date);
                if (callBack != null) {
                    callBack.onDateMonthSelected(date);
                }
            }
        });
        pd.show(getSupportFragmentManager(), MiscKeys.timePickerDialogTag());
    }

    /**
     * Shows a single-button alert using the given message and fixed title and button text.
     */
    public void showMaximumCardsAddedAlert(String message) {
        String button = GeneralStringKeys.maxCardsOkButton();
        showSingleButtonAlertDialog(null, "", MiscKeys.maximumCardsAddedTitle(), message, button, null);
    }

    AlertDialog alertDialog = null;

    /**
     * Shows a modal message whose text is chosen by isAuto: the automatic-split refusal from
     * CHECK_ITEM, or the zero-amount message from Continue. The dialog is kept in the shared
     * alertDialog field, which the OK button dismisses, so a newer dialog replaces the reference
     * to an older one.
     */
    public void showAmountExceedAlert(boolean isAuto) {
        String msg;
        msg = isAuto ? getResources().getString(R.string.auto_zero__alert) : getResources().getString(R.string.manual_zero_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.coupon_confirmation_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView topic = view.findViewById(R.id.oops_text);
        topic.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, topic);
        TextView explations_text = view.findViewById(R.id.explanation_text);
        explations_text.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explations_text);
        TextView toReplaceBtn1 = view.findViewById(R.id.confirm_btn);
        AppUtil.setADALabelWithRoleAndHeading(toReplaceBtn1,"Double tap Ok to go back to payment screen","",false);

        toReplaceBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

    /**
     * Shows the EBT message in the same modal style, sharing the same alertDialog field with the
     * amount alert.
     */
    public void showEBTAlert() {
        String msg = getResources().getString(R.string.ebt_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.show_ebtalert_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView topic = view.findViewById(R.id.oops_text);
        topic.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, topic);
        TextView explations_text = view.findViewById(R.id.explanation_text);
        explations_text.setText(msg);
        AppUtil.setADALabelWithRoleAndHeading(explations_text, "Double tap to select" + getResources().getString(R.string.ebt_alert_ada), "", false);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explations_text);
        TextView okButton = view.findViewById(R.id.confirm_btn);
        AppUtil.setADALabelWithRoleAndHeading(okButton, "Double tap Ok to go back to payment screen", "", false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

    @Override
    public void onApiResponsewithCardNumber(Object response, boolean isError, String tag, String cardNumber) {
    }


    /**
     * True while a row is being checked or added. getSplitedAmount then counts the row one extra
     * time, and setCommonSplit gives the share to the row at currentPosition.
     */
    boolean isCheckFlow = false;
    /**
     * Set by the gift-card pass when every remaining card can take the same share.
     * equallySpltedAmount then holds that share for the rows outside the pass.
     */
    boolean isAllCardsSplitedEqualy = false;
    double equallySpltedAmount = 0.0;
    /**
     * Sum of fixed gift-card amounts and typed amounts from the last gift-card split.
     */
    private double totalGiftCardEnteredAmount = 0.0;
    /**
     * Gift card id mapped to the amount fixed on it in the current pass. It is cleared before each
     * pass.
     */
    private HashMap<String, Double> selectedGiftCardList = new HashMap<>();
    /**
     * Gift card id mapped to that card's full balance, for every gift card that is currently
     * selected.
     */
    private HashMap<String, Double> selectedTempGiftCardList = new HashMap<String, Double>();


    /**
     * Ids of checked credit-card rows. Ids are appended without a duplicate check, and remove
     * drops one occurrence.
     */
    private List<String> selectedCreditCards = new ArrayList<>();

    /**
     * Working copy of the selected gift cards' balances. The gift-card pass removes each card from
     * it as that card is assigned an amount.
     */
    private HashMap<String, Double> tempHash = new HashMap<String, Double>();


}
