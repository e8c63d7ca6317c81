/*
 * Shows the payment methods for a single-payment checkout and sends the user to the next screen
 * for the method they pick. start puts the basket and store into the SinglePaymentManager
 * singleton, and this screen and the screens it opens read and update that shared state through
 * the whole flow. onCreate finds the views, then builds the view model and adapter, then observes
 * the billing scheme list. Each onResume requests the schemes again and recomputes the balance
 * label and the continue button from the basket total minus any gift card amount.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SinglePaymentCategoryAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleCardListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.PaymentCategoryViewModel;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import keys.SchemeTypeStrings;

import values.PreferenceValueStrings;

public class SinglePaymentCategory extends BaseActivity implements ViewModelUiCallBack, SingleCardListener {

    private PaymentCategoryViewModel model;
    private RecyclerView payment_category_list;
    PreferencesManager myPref;
    private TextView palance_payable_textview;

    /**
     * Handed to the adapter when it is created, and after that only cleared and refilled, never
     * reassigned; notifyDataSetChanged follows each refill.
     */
    private List<BillingSchemes> billingSchemesList = new ArrayList<BillingSchemes>();
    /**
     * These scheme names are matched case-insensitively against BillingSchemes.getName in
     * onItemClicked to choose the payment type and the next screen.
     */
    public static final String PAY_IN_STORE = "Pay In Store";
    public static final String PAY_IN_STORE_DIRECTLY = "Pay Restaurant Directly";
    public static final String EBT = "EBT/SNAP at Pickup";
    public static final String CREDIT_CARD = "Credit Card";
    public static final String GIFT_CARD = "Papa Murphy's Gift Card";
    private static final String BASKET_ID = "BasketID";

    private SinglePaymentCategoryAdapter categoryAdapter;
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String TOTAL = "total";
    public static final String SUB_TOTAL = "balancePayable";
    public static final String COUPON = "coupon";
    public static final String COUPON_DISCOUNT = "couponDiscountt";
    public static final String STORE_ARG = "Store";
    public static final String BASKET_ARG = "basket";
    public static final String SHOW_COUPON_LAYOUT_ARG = "showCouponLayout";
    public static final String GIFT_BALANCE_ARG = "GiftBalance";
    public static final String EMPTY_VALUE = ": $ 0.00";
    /**
     * Stays false unless a restaurant is found and its requiresPhoneNumber flag is non-null and
     * true; it is set once in createObj.
     */
    private boolean isRestaurantRequiredPhoneNumber;
    private boolean isSignedIn;
    private Restaurant restaurant;

    /**
     * The basket and store travel through the singleton, not through extras; only the source
     * screen name goes in the intent. The returned intent has already been started, so starting it
     * again would open a second copy.
     */
    public static Intent start(Context context, String fromScreen, boolean showCoupon, CreateBasket basket, Store store) {

        Intent intent = new Intent(context, SinglePaymentCategory.class);
        intent.putExtra(StringTable.fromScreenExtraKey(), fromScreen);
        SinglePaymentManager.getInstance().setBasket(basket);
        SinglePaymentManager.getInstance().setStore(store);
        context.startActivity(intent);

        return intent;
    }

    private TextView single_balance_payable;
    TextView continue_button;

    EllipsisTextView slideMenuTitleTextView;
    ImageView slideMenuHomeImageView, slideMenuImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_payment_category);
        // The order matters: castUI looks up payment_category_list, which createObj needs before
        // it can attach the adapter, and setViewModelObserver uses the model that createObj
        // creates.
        castUI();
        createObj();
        setViewModelObserver();
    }

    private void castUI() {
        payment_category_list = findViewById(R.id.payment_category_list);
        palance_payable_textview = findViewById(R.id.palance_payable_textview);
        single_balance_payable = findViewById(R.id.single_balance_payable);

        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        continue_button = findViewById(R.id.continue_button);
        castImageView();
        setFonts();
        setValues();
        setDynamicValues();
        setListeners();
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Sets the continue button state from what is still owed. With a gift card added, a total of
     * 25.00 and a gift amount of 10.00 leave 15.00 > 0, so the button shows but is disabled and
     * dimmed; a gift amount of 25.00 or more enables it.
     */
    private void ischeckAmountPayableRemaining() {
        double itemTotal = 0;
        if (SinglePaymentManager.getInstance() != null) {
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                String subTotalString = SinglePaymentManager.getInstance().getBasket().getTotal();
                // getTotal must return a plain number string; parseDouble throws on null or
                // non-numeric text.
                itemTotal = Double.parseDouble(subTotalString);
            }
        }

        if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
            double paybleAmount = itemTotal - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
            if (paybleAmount > 0) {
                continue_button.setVisibility(View.VISIBLE);
                continue_button.setEnabled(false);
                continue_button.setBackground(getDrawable(R.drawable.button_low_contrast_color_bg));
            } else {
                continue_button.setVisibility(View.VISIBLE);
                continue_button.setEnabled(true);
                continue_button.setBackground(getDrawable(R.drawable.primary_rounded_button));
            }
        } else {
            // With no gift card, the button is hidden whenever anything is owed; it is shown
            // enabled only when the total is zero or less.
            if (itemTotal > 0) {
                continue_button.setVisibility(View.GONE);
                continue_button.setBackground(getDrawable(R.drawable.button_low_contrast_color_bg));
            } else {
                continue_button.setVisibility(View.VISIBLE);
                continue_button.setEnabled(true);
                continue_button.setBackground(getDrawable(R.drawable.primary_rounded_button));
            }

        }
    }

    private void setListeners() {

        // Opens the home screen through Utils.
        slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showHomeScreen(SinglePaymentCategory.this);
            }
        });

    }

    private void setFonts() {

        slideMenuTitleTextView.setText(getResources().getString(R.string.single_payment_header));
        slideMenuTitleTextView.setTextColor(getResources().getColor(R.color.primary_color));

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, single_balance_payable);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, palance_payable_textview);

    }

    private void setDynamicValues() {
        // Sizes scale with screen width, truncated by the int cast: a width of 1080 gives a 93 px
        // square icon (1080 × 0.0864 = 93.3) and 39 px side margins (39.96).
        int homeImageSize = (int) (getWidth() * 0.0864);
        int leftPAdding = (int) (getWidth() * 0.037);

        LinearLayout.LayoutParams homeImageLayoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        homeImageLayoutParams.setMargins(leftPAdding, 0, leftPAdding, 0);
        homeImageLayoutParams.width = homeImageSize;
        homeImageLayoutParams.height = homeImageSize;
        slideMenuHomeImageView.setLayoutParams(homeImageLayoutParams);

    }

    private void castImageView() {
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);

        // The home icon replaces the menu icon in the header on this screen.
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        slideMenuImageView.setVisibility(View.GONE);
    }

    /**
     * Writes the balance still owed as "$" followed by Utils.convertToTwoDecimal of the amount.
     * The amount is the basket total minus the added gift amount, or the full total when no gift
     * card is added.
     */
    private void setValues() {
        double itemTotal = 0;
        if (SinglePaymentManager.getInstance() != null) {
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                String subTotalString = SinglePaymentManager.getInstance().getBasket().getTotal();
                itemTotal = Double.parseDouble(subTotalString);
            }
        }

        if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
            double paybleAmount = itemTotal - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
            String convertedString = "$" + Utils.convertToTwoDecimal(paybleAmount);
            palance_payable_textview.setText(convertedString);
        } else {
            String convertedString = "$" + Utils.convertToTwoDecimal(itemTotal);
            palance_payable_textview.setText(convertedString);
        }


    }

    private void createObj() {
        // The provider scopes the view model to this activity, so the same instance is returned
        // after a configuration change.
        model = new ViewModelProvider(this).get(PaymentCategoryViewModel.class);
        myPref = new PreferencesManager(this);
        categoryAdapter = new SinglePaymentCategoryAdapter(billingSchemesList, this, this);
        payment_category_list.setAdapter(categoryAdapter);
        payment_category_list.setLayoutManager(new LinearLayoutManager(this));

        restaurant = getRestaurantObject();
        // The sign-in state is read once, here; onItemClicked uses this cached value, and onResume
        // does not refresh it.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();

        if (restaurant != null) {
            isRestaurantRequiredPhoneNumber = (restaurant.getRequiresPhoneNumber() != null) ? restaurant.getRequiresPhoneNumber() : false;
        }
    }

    private void setViewModelObserver() {

        // The observer is tied to this activity's lifecycle, so it only gets updates while the
        // activity is at least started.
        model.getFovMutableList().observe(this, new Observer<List<BillingSchemes>>() {
            @Override
            public void onChanged(List<BillingSchemes> billingSchemes) {
                if (billingSchemes != null) {
                    // The list is cleared first so that repeated API results replace the earlier
                    // entries instead of adding to them; a null result leaves the current list as
                    // it is.
                    billingSchemesList.clear();
                    filterCashandCard(billingSchemes);
                    categoryAdapter.notifyDataSetChanged();
                    Log.e("setViewModelObserver", "" + billingSchemes.size());
                } else {
                    Log.e("setViewModelObserver", "null");
                }
            }
        });
    }

    /**
     * Copies matching entries from the incoming list into billingSchemesList. Which type test
     * applies depends on whether the stored order service type preference equals
     * selectedServiceTypeValue. Null entries are skipped, but an entry whose getType is null would
     * throw inside equalsIgnoreCase.
     */
    private void filterCashandCard(List<BillingSchemes> databillingSchemes) {
        if (databillingSchemes != null) {
            for (BillingSchemes items : databillingSchemes) {

                if (myPref.getStringValue(AppStringKeys.orderServiceTypePrefKey()) != null && myPref.getStringValue(AppStringKeys.orderServiceTypePrefKey()).equals(PreferenceValueStrings.selectedServiceTypeValue())) {
                    if (items != null && ((!items.getType().equalsIgnoreCase(SchemeTypeStrings.giftCardType()) || !items.getType().equalsIgnoreCase(AppStringKeys.storedValueSchemeType())) && items.getType().equalsIgnoreCase(StringTable.creditCardType()) || items.getType().equalsIgnoreCase(AppStringKeys.creditCardSchemeType()))) {
                        billingSchemesList.add(items);
                    }
                } else {
                    if (items != null && (items.getType().equalsIgnoreCase(SchemeTypeStrings.giftCardType()) || !items.getType().equalsIgnoreCase(AppStringKeys.storedValueSchemeType()) || items.getType().equalsIgnoreCase(StringTable.creditCardType()) || items.getType().equalsIgnoreCase(AppStringKeys.creditCardSchemeType()))) {
                        billingSchemesList.add(items);
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(boolean isProgressVisible) {
        if (isProgressVisible) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    @Override
    public void onApiCompleted(boolean isSuccess, Object T, String message) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the scheme list, the balance and the button
        // reflect any gift card or basket change made in the singleton while another screen was on
        // top.
        makeBillingSchemesOptionRequest();
        setValues();
        ischeckAmountPayableRemaining();
    }

    /**
     * Asks the view model for the payment option list under paymentOptionListTag, with this
     * activity as the UI callback and no extra argument; nothing is sent if the model is not built
     * yet.
     */
    private void makeBillingSchemesOptionRequest() {
        if (model != null) {
            model.callApi(this, AppStringKeys.paymentOptionListTag(), null);
        }
    }

    /**
     * Records the chosen payment type in the singleton, then opens the next screen for it. Clicks
     * with a null scheme or an empty name are ignored, as are names that match none of the
     * constants.
     */
    @Override
    public void onItemClicked(BillingSchemes value, int position) {
        String selectedItem;
        if (value != null && !TextUtils.isEmpty(value.getName())) {
            selectedItem = value.getName();
            if (selectedItem.equalsIgnoreCase(PAY_IN_STORE) || selectedItem.equalsIgnoreCase(PAY_IN_STORE_DIRECTLY)) {
                SinglePaymentManager.getInstance().setCurrentPaymentType(SinglePaymentManager.SinglePaymentType.CASH);
                // For cash and EBT, a signed-in user goes to the phone number screen if the
                // restaurant requires one. A guest always goes to contact info. Otherwise the
                // order is placed directly.
                if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                    startActivity(new Intent(this, PhoneNumberActivity.class));
                } else if (!isSignedIn) {
                    startActivity(new Intent(this, ContactInfoActivity.class));
                } else {
                    PlaceOrderActivity.startSimpleActivity(this);
                }
            } else if (selectedItem.equalsIgnoreCase(EBT)) {
                SinglePaymentManager.getInstance().setCurrentPaymentType(SinglePaymentManager.SinglePaymentType.EBT);
                if (isRestaurantRequiredPhoneNumber && isSignedIn) {
                    startActivity(new Intent(this, PhoneNumberActivity.class));
                } else if (!isSignedIn) {
                    startActivity(new Intent(this, ContactInfoActivity.class));
                } else {
                    PlaceOrderActivity.startSimpleActivity(this);
                }
            } else if (selectedItem.equalsIgnoreCase(CREDIT_CARD)) {
                SinglePaymentManager.getInstance().setCurrentPaymentType(SinglePaymentManager.SinglePaymentType.CARD);
                // If saved cards exist in the singleton, the card list is opened; if the list is
                // null or empty, the flow goes straight to adding a new card.
                if (SinglePaymentManager.getInstance().getCardList() != null && SinglePaymentManager.getInstance().getCardList().size() > 0) {
                    CardListActivity.start(this);
                } else {

                    SinglePaymentAddNewCard.navigate(this);
                }
            } else if (selectedItem.equalsIgnoreCase(GIFT_CARD)) {
                SinglePaymentManager.getInstance().setCurrentPaymentType(SinglePaymentManager.SinglePaymentType.GIFT);
                // The scheme id is passed as a string, together with the store and basket held in
                // the singleton.
                GiftCardActivity.start(this,String.valueOf(value.getId()),SinglePaymentManager.getInstance().getStore(),SinglePaymentManager.getInstance().getBasket());
            }
        }
    }

    /**
     * Asks for confirmation before removing the added gift card, then recomputes the balance and
     * the button state.
     */
    public  void giftCardDeleteConfirmation() {
        CustomDialogModal.newInstance(this, "Alert", "Are you sure want to remove?", "Yes", "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String inputText) {
                if (buttonId == com.jalvivio.client.android.app.R.id.confirm_yes_btn) {
                    // Clearing both the details and the flag makes isGiftCardAddedinSinglePAyment
                    // false, so setValues and ischeckAmountPayableRemaining fall back to the full
                    // basket total.
                    SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(null);
                    SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(false);
                    categoryAdapter.notifyDataSetChanged();
                    setValues();
                    ischeckAmountPayableRemaining();

                } else if (buttonId == com.jalvivio.client.android.app.R.id.confirm_no_btn) {
                    dialog.dismiss();
                }
                // This runs after either button, so the dialog also closes after Yes.
                dialog.dismiss();

            }
        });
    }
}
