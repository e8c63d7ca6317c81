package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import java.util.List;

/**
 * Basket screen. It handles clicks, network results, Google API client connection callbacks,
 * number picker changes, UI callbacks and bottom sheet events. All of these require the views
 * bound in initializeViews.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {
    FrameLayout basketContainerFrameLayout;
    int height;
    ApiService apiService;

    ImageView dateImageView, couponImageView, itemListImageView, addressEditImageView;

    TextView checkoutTextView, couponTextView, couponRedeemTextView, itemListTextView, applyRewardTextView;

    TextView cardsTextView, cardsTextView1, cardsTextView2, cardsTextView3;

    //Store Layout
    TextView addMoreItemsTextView;

    //Date Layout
    RelativeLayout dateLayout;
    TextView dateTextView, dateValueTextView, dateDividerTextView;

    //Billing LiLayout
    RelativeLayout billingLayout;
    TextView billingAddressTextView, countryZipTextView;
    LinearLayout billingAddressLayout;

    //Coupon Layout
    RelativeLayout couponLayout;

    //Item List Layout
    RelativeLayout itemListLayout;
    TextView itemDividerTextView;

    //Discount Layout
    RelativeLayout discountLayout;
    TextView discountTextView, discountValueTextView;
    TextView discountDividerTextView;

    //Delivery Estimate Layout
    RelativeLayout deliveryEstimateLayout;
    TextView deliveryEstimateTextView, deliveryEstimateValueTextView;
    TextView deliveryEstimateDividerTextView;

    //Estimated Total Layout
    RelativeLayout estimatedTotalLayout;
    TextView estimatedTotalTextView, estimatedTotalValueTextView;
    TextView estimatedTotalDividerTextView;

    //Coupon Alert
    FrameLayout couponAlertLayout;
    RelativeLayout couponAlertRelativeLayout;
    TextView couponAlertTitleTextView, couponDividerTextView;
    EditText couponAlertEditText;
    RelativeLayout couponAlertButtonLayout;
    TextView couponAlertApplyTextView;
    TextView couponAlertCancelTextView;

    //Remove Coupon
    FrameLayout deleteCouponAlertLayout;
    RelativeLayout deleteCouponAlertRelativeLayout;
    TextView deleteCouponAlertTitleTextView;
    ImageView deleteCouponAlertDeleteImageView;
    ImageView deleteCouponAlertCancelImageView;
    LinearLayout deleteCouponAlertTitleLayout;
    LinearLayout deleteCouponAlertDeleteLayout;
    TextView deleteCouponAlertDeleteTextView;

    //Remove Modifier/Item
    public FrameLayout deleteAlertLayout;
    public RelativeLayout deleteAlertRelativeLayout;
    public TextView deleteAlertTitleTextView;
    public RelativeLayout deleteAlertButtonLayout;
    public TextView deleteAlertApplyTextView;
    public TextView deleteAlertCancelTextView;

    //Edit Modifier/Item
    public FrameLayout editAlertLayout;
    public RelativeLayout editAlertRelativeLayout;
    public TextView editAlertTitleTextView;
    public RelativeLayout editAlertButtonLayout;
    public TextView editAlertApplyTextView;
    public TextView editAlertCancelTextView;

    //Location Alert
    TextView cancelTextView;

    /**
     * Static, so every BasketActivity instance and any other class reading these sees the values
     * from the last initializeViews call. isMMEnabled comes from ApiProvider at runtime;
     * isODEnabled comes from a resource flag.
     */
    public static boolean isODEnabled, isMMEnabled;

    //Curbside Alert
    FrameLayout curbsidePopupMainLayout;
    RelativeLayout curbsidePopupAlertLayout, curbsideAlertButtonLayout;
    TextView curbsideAlertTextView, curbsideAlertMessageTextView;

    /**
     * Mirrors the "isClickedBasket" intent extra. When true, the saved split-card list is cleared
     * during initialization.
     */
    boolean isClickedBasket;

    LinearLayout curbsideDetailsLayout;
    private LinearLayout cateringBillingAddressLayout;
    private boolean isSignedIn;
    private LinearLayout cateringOrderTypeLayout;
    private RelativeLayout cateringOrderTypeDetailsLayout, cateringOrderTypeTitleLayout;
    private ImageView cateringOrderTypeImageView, cateringOrderTypeEditImageView;
    private TextView cateringOrderTypeTextView, cateringBillingAddressStateValueTextView, cateringDateTimeValueTextView,
            cateringDateTimeTitleTextView, cateringGuestTitleTextView, cateringGuestValueTextView, cateringBillingAddressValueTextView, cateringBillingAddressTitleTextView, curbsideColorTextview, curbsideMakeTextview, curbsideModelTextview;
    /**
     * Set only from the restaurant object in initializeViews. They stay false when no restaurant
     * is available.
     */
    private boolean isRestaurantSupportsLoyalty, isRestaurantSupportCoupons, isRestaurantSupportBasketTransferEnable;
    private boolean isRestaurantSupportsASAPTime, isRestaurantSupportsLaterTime,
            isOrderTypePopupDisplayed, isDashBoardScreenBasket, advanceOnly, isItemQuantityScreen,
            doesShowHomeScreen, isNewMenuDefaultingEnable, isCurbsideFeatureEnabled, isBasketAvailable;

    private ImageView infoBtn, infoBtnDelivery;

    private boolean isgifavailable;

    /**
     * Static handle to the most recently initialized BasketActivity, assigned at the top of
     * initializeViews. If several instances exist, it points only at the last one to run that
     * method.
     */
    static Activity basketActivityContext;

    /**
     * Binds every view first, then reads config flags, intent extras and restaurant data. The view
     * lookups must come first because later steps call setText, setVisibility and accessibility
     * methods on the bound views. Any new view used below must be bound above its first use.
     */
    private void initializeViews() {
        basketActivityContext = this;
        basketContainerFrameLayout = (FrameLayout) findViewById(R.id.basketContainerFrameLayout);
        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = (TextView) findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = (ImageView) findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = (TextView) findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = (ImageView) findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);

        recyclerViewDisclaimer = (RecyclerView) findViewById(R.id.recycler_disclaimers);
        //Scrollview
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);

        //Store Layout
        storeLayout = (RelativeLayout) findViewById(R.id.storeLayout);
        storeImageView = (ImageView) findViewById(R.id.storeImageView);
        storeNameTextView = (TextView) findViewById(R.id.storeNameTextView);
        storeEditImageView = (ImageView) findViewById(R.id.storeEditImageView);
        orderTypeEditImageView = (ImageView) findViewById(R.id.orderTypeEditImageView);
        timeEditImageView = (ImageView) findViewById(R.id.timeEditImageView);
        storeDividerTextView = (TextView) findViewById(R.id.storeDividerTextView);

        //Order Type Layout
        orderTypeLayout = (RelativeLayout) findViewById(R.id.orderTypeLayout);
        orderTypeImageView = (ImageView) findViewById(R.id.orderTypeImageView);
        orderTypeTextView = (TextView) findViewById(R.id.orderTypeTextView);
        orderTypeTextView1 = (TextView) findViewById(R.id.orderTypeTextView1);
        orderTypeTextView2 = (TextView) findViewById(R.id.orderTypeTextView2);
        orderTypeTextView3 = (TextView) findViewById(R.id.orderTypeTextView3);
        orderTypeValueTextView = (TextView) findViewById(R.id.orderTypeValueTextView);


        //Billing LiLayout
        billingLayout = (RelativeLayout) findViewById(R.id.billingLayout);
        billingAddressLayout = (LinearLayout) findViewById(R.id.billingAddressLayout);
        billingAddressTextView = (TextView) findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = (TextView) findViewById(R.id.streetBuildingTextView);
        countryZipTextView = (TextView) findViewById(R.id.countryZipTextView);
        otherInstructionTextView = (TextView) findViewById(R.id.otherInstructionTextView);
        addressEditImageView = (ImageView) findViewById(R.id.addressEditImageView);
        orderTypeDividerTextView = (TextView) findViewById(R.id.orderTypeDividerTextView);

        //Date Layout
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        dateImageView = (ImageView) findViewById(R.id.dateImageView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        dateValueTextView = (TextView) findViewById(R.id.dateValueTextView);
        dateDividerTextView = (TextView) findViewById(R.id.dateDividerTextView);

        //Coupon Layout
        couponLayout = (RelativeLayout) findViewById(R.id.couponLayout);
        couponImageView = (ImageView) findViewById(R.id.couponImageView);
        couponTextView = (TextView) findViewById(R.id.couponTextView);
        couponRedeemTextView = (TextView) findViewById(R.id.couponRedeemTextView);
        couponDividerTextView = (TextView) findViewById(R.id.couponDividerTextView);


        //Reward Layout
        rewardLayout = (RelativeLayout) findViewById(R.id.rewardLayout);
        rewardImageView = (ImageView) findViewById(R.id.rewardImageView);
        rewardTextView = (TextView) findViewById(R.id.rewardTextView);
        rewardEditImageView = (ImageView) findViewById(R.id.rewardEditImageView);
        applyRewardTextView = (TextView) findViewById(R.id.applyRewardTextView);
        rewardRecyclerView = (RecyclerView) findViewById(R.id.rewardRecyclerView);
        rewardDividerTextView = (TextView) findViewById(R.id.rewardDividerTextView);

        //Item List Layout

        itemListLayout = (RelativeLayout) findViewById(R.id.itemListLayout);
        itemListImageView = (ImageView) findViewById(R.id.itemListImageView);
        itemListTextView = (TextView) findViewById(R.id.itemListTextView);
        itemRecyclerView = (RecyclerView) findViewById(R.id.itemRecyclerView);
        itemDividerTextView = (TextView) findViewById(R.id.itemDividerTextView);
        addMoreItemsTextView = (TextView) findViewById(R.id.addMoreItemsTextView);

        //Subtotal Layout
        subtotalLayout = (RelativeLayout) findViewById(R.id.subtotalLayout);
        subtotalTextView = (TextView) findViewById(R.id.subtotalTextView);
        subtotalValueTextView = (TextView) findViewById(R.id.subtotalValueTextView);
        subtotalDividerTextView = (TextView) findViewById(R.id.subtotalDividerTextView);

        //Discount Layout
        discountLayout = (RelativeLayout) findViewById(R.id.discountLayout);
        discountTextView = (TextView) findViewById(R.id.discountTextView);
        discountValueTextView = (TextView) findViewById(R.id.discountValueTextView);
        discountDividerTextView = (TextView) findViewById(R.id.discountDividerTextView);

        //Tax Layout
        taxLayout = (RelativeLayout) findViewById(R.id.taxLayout);
        taxTextView = (TextView) findViewById(R.id.taxTextView);
        taxValueTextView = (TextView) findViewById(R.id.taxValueTextView);
        taxDividerTextView = (TextView) findViewById(R.id.taxDividerTextView);

        //Delivery Estimate Layout
        deliveryEstimateLayout = (RelativeLayout) findViewById(R.id.deliveryEstimateLayout);
        deliveryEstimateTextView = (TextView) findViewById(R.id.deliveryEstimateTextView);
        deliveryEstimateValueTextView = (TextView) findViewById(R.id.deliveryEstimateValueTextView);
        deliveryEstimateDividerTextView = (TextView) findViewById(R.id.deliveryEstimateDividerTextView);

        //Estimated Total Layout
        estimatedTotalLayout = (RelativeLayout) findViewById(R.id.estimatedTotalLayout);
        estimatedTotalTextView = (TextView) findViewById(R.id.estimatedTotalTextView);
        estimatedTotalValueTextView = (TextView) findViewById(R.id.estimatedTotalValueTextView);
        estimatedTotalDividerTextView = (TextView) findViewById(R.id.estimatedTotalDividerTextView);

        //Check out button
        checkoutTextView = (TextView) findViewById(R.id.checkoutTextView);

        cardsTextView = (TextView) findViewById(R.id.cardsTextView);
        cardsTextView1 = (TextView) findViewById(R.id.cardsTextView1);
        cardsTextView2 = (TextView) findViewById(R.id.cardsTextView2);
        cardsTextView3 = (TextView) findViewById(R.id.cardsTextView3);

        //Total Layout
        totalLayout = (LinearLayout) findViewById(R.id.totalLayout);

        //orderType Alert Layout
        orderTypeAlertLayout = (FrameLayout) findViewById(R.id.orderTypeAlertLayout);
        orderTypeAlertRelativeLayout = (RelativeLayout) findViewById(R.id.orderTypeAlertRelativeLayout);
        orderTypeAlertRelativeLayout1 = (RelativeLayout) findViewById(R.id.orderTypeAlertRelativeLayout1);
        orderTypeAlertTitleTextView = (TextView) findViewById(R.id.orderTypeAlertTitleTextView);
        orderTypeAlertTitleTextView1 = (TextView) findViewById(R.id.orderTypeAlertTitleTextView1);
        orderTypePickupLayout = (RelativeLayout) findViewById(R.id.orderTypePickupLayout);
        orderTypeLayout1 = (RelativeLayout) findViewById(R.id.orderTypeLayout1);

        orderTypeLayout2 = (RelativeLayout) findViewById(R.id.orderTypeLayout2);
        orderTypeLayout3 = (RelativeLayout) findViewById(R.id.orderTypeLayout3);

        orderTypePickupTextView = (TextView) findViewById(R.id.orderTypePickupTextView);
        orderTypePickupCheckBox = (CheckBox) findViewById(R.id.orderTypePickupCheckBox);

        orderTypeCheckBox1 = (CheckBox) findViewById(R.id.orderTypeCheckBox1);
        orderTypeCheckBox2 = (CheckBox) findViewById(R.id.orderTypeCheckBox2);
        orderTypeCheckBox3 = (CheckBox) findViewById(R.id.orderTypeCheckBox3);

        orderTypeDividerTextView1 = (TextView) findViewById(R.id.orderTypeDividerTextView1);

        orderTypeDeliveryLayout = (RelativeLayout) findViewById(R.id.orderTypeDeliveryLayout);
        orderTypeDeliveryTextView = (TextView) findViewById(R.id.orderTypeDeliveryTextView);
        orderTypeDeliveryCheckBox = (CheckBox) findViewById(R.id.orderTypeDeliveryCheckBox);
        orderTypeDividerTextView2 = (TextView) findViewById(R.id.orderTypeDividerTextView2);

        orderTypeDividerTextView3 = (TextView) findViewById(R.id.orderTypeDividerTextView3);

        orderTypeCurbsideLayout = (RelativeLayout) findViewById(R.id.orderTypeCurbsideLayout);
        orderTypeCurbsideTextView = (TextView) findViewById(R.id.orderTypeCurbsideTextView);
        orderTypeCurbsideCheckBox = (CheckBox) findViewById(R.id.orderTypeCurbsideCheckBox);

        orderTypeAlertButtonLayout = (RelativeLayout) findViewById(R.id.orderTypeAlertButtonLayout);
        orderTypeAlertApplyTextView = (TextView) findViewById(R.id.orderTypeAlertApplyTextView);
        orderTypeAlertCancelTextView = (TextView) findViewById(R.id.orderTypeAlertCancelTextView);

        //Time Alert Layout
        timeAlertLayout = (FrameLayout) findViewById(R.id.timeAlertLayout);
        timeAlertRelativeLayout = (RelativeLayout) findViewById(R.id.timeAlertRelativeLayout);
        timeAlertTitleTextView = (TextView) findViewById(R.id.timeAlertTitleTextView);
        timeAlertAsapLayout = (RelativeLayout) findViewById(R.id.timeAlertAsapLayout);
        timeAlertAsapTextView = (TextView) findViewById(R.id.timeAlertAsapTextView);
        timeAlertAsapCheckBox = (CheckBox) findViewById(R.id.timeAlertAsapCheckBox);
        timeAlertAsapDividerTextView = (TextView) findViewById(R.id.timeAlertAsapDividerTextView);
        timeAlertLaterLayout = (RelativeLayout) findViewById(R.id.timeAlertLaterLayout);
        timeAlertLaterTextView = (TextView) findViewById(R.id.timeAlertLaterTextView);
        timeAlertLaterCheckBox = (CheckBox) findViewById(R.id.timeAlertLaterCheckBox);
        timeAlertLaterDividerTextView = (TextView) findViewById(R.id.timeAlertLaterDividerTextView);
        timeAlertButtonLayout = (RelativeLayout) findViewById(R.id.timeAlertButtonLayout);
        timeAlertApplyTextView = (TextView) findViewById(R.id.timeAlertApplyTextView);
        timeAlertCancelTextView = (TextView) findViewById(R.id.timeAlertCancelTextView);

        //Time Selection Alert Layout
        timeSelectionAlertLayout = (FrameLayout) findViewById(R.id.timeSelectionAlertLayout);
        timeSelectionAlertRelativeLayout = (RelativeLayout) findViewById(R.id.timeSelectionAlertRelativeLayout);
        timeSelectionAlertTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertTitleTextView);
        timeSelectionAlertDateTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertDateTitleTextView);
        timeSelectionAlertDatePicker = (DatePicker) findViewById(R.id.timeSelectionAlertDatePicker);
        timeSelectionAlertTimeTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertTimeTitleTextView);
        timeSelectionAlertTimePicker = (TimePicker) findViewById(R.id.timeSelectionAlertTimePicker);
        timeSelectionAlertButtonLayout = (RelativeLayout) findViewById(R.id.timeSelectionAlertButtonLayout);
        timeSelectionAlertApplyTextView = (TextView) findViewById(R.id.timeSelectionAlertApplyTextView);
        timeSelectionAlertCancelTextView = (TextView) findViewById(R.id.timeSelectionAlertCancelTextView);

        //Coupon Alert Layout
        couponAlertLayout = (FrameLayout) findViewById(R.id.couponAlertLayout);
        couponAlertRelativeLayout = (RelativeLayout) findViewById(R.id.couponAlertRelativeLayout);
        couponAlertTitleTextView = (TextView) findViewById(R.id.couponAlertTitleTextView);
        couponAlertEditText = (EditText) findViewById(R.id.couponAlertEditText);
        couponAlertButtonLayout = (RelativeLayout) findViewById(R.id.couponAlertButtonLayout);
        couponAlertApplyTextView = (TextView) findViewById(R.id.couponAlertApplyTextView);
        couponAlertCancelTextView = (TextView) findViewById(R.id.couponAlertCancelTextView);

        //Remove Coupon
        deleteCouponAlertLayout = (FrameLayout) findViewById(R.id.deleteCouponAlertLayout);
        deleteCouponAlertRelativeLayout = (RelativeLayout) findViewById(R.id.deleteCouponAlertRelativeLayout);
        deleteCouponAlertTitleLayout = (LinearLayout) findViewById(R.id.deleteCouponAlertTitleLayout);
        deleteCouponAlertTitleTextView = (TextView) findViewById(R.id.deleteCouponAlertTitleTextView);
        deleteCouponAlertCancelImageView = (ImageView) findViewById(R.id.deleteCouponAlertCancelImageView);
        deleteCouponAlertDeleteLayout = (LinearLayout) findViewById(R.id.deleteCouponAlertDeleteLayout);
        deleteCouponAlertDeleteTextView = (TextView) findViewById(R.id.deleteCouponAlertDeleteTextView);
        deleteCouponAlertDeleteImageView = (ImageView) findViewById(R.id.deleteCouponAlertDeleteImageView);

        //Remove Modifier/Item
        deleteAlertLayout = (FrameLayout) findViewById(R.id.deleteAlertLayout);
        deleteAlertRelativeLayout = (RelativeLayout) findViewById(R.id.deleteAlertRelativeLayout);
        deleteAlertTitleTextView = (TextView) findViewById(R.id.deleteAlertTitleTextView);
        deleteAlertButtonLayout = (RelativeLayout) findViewById(R.id.deleteAlertButtonLayout);
        deleteAlertApplyTextView = (TextView) findViewById(R.id.deleteAlertApplyTextView);
        deleteAlertCancelTextView = (TextView) findViewById(R.id.deleteAlertCancelTextView);
        tvdeletetitle = (TextView) findViewById(R.id.tvdeletetitle);

        //Edit Modifier/Item
        editAlertLayout = (FrameLayout) findViewById(R.id.editAlertLayout);
        editAlertRelativeLayout = (RelativeLayout) findViewById(R.id.editAlertRelativeLayout);
        editAlertTitleTextView = (TextView) findViewById(R.id.editAlertTitleTextView);
        editAlertButtonLayout = (RelativeLayout) findViewById(R.id.editAlertButtonLayout);
        editAlertApplyTextView = (TextView) findViewById(R.id.editAlertApplyTextView);
        editAlertCancelTextView = (TextView) findViewById(R.id.editAlertCancelTextView);

        //No Basket
        noBasketContainerLinearLayout = (LinearLayout) findViewById(R.id.noBasketContainerLinearLayout);
        noBasketImageView = (ImageView) findViewById(R.id.noBasketImageView);
        noItemTextView = (TextView) findViewById(R.id.noItemTextView);
        startOrderTextView = (TextView) findViewById(R.id.startOrderTextView);

        //Location Alert
        locationAlertMainLayout = (FrameLayout) findViewById(R.id.locationAlertMainLayout);
        locationAlertLayout = (RelativeLayout) findViewById(R.id.locationAlertLayout);
        locationAlertTextView = (TextView) findViewById(R.id.locationAlertTextView);
        locationAlertMessageTextView = (TextView) findViewById(R.id.locationAlertMessageTextView);
        settingTextView = (TextView) findViewById(R.id.settingTextView);
        cancelTextView = (TextView) findViewById(R.id.cancelTextView);

        //Curbside Alert Popup
        curbsidePopupMainLayout = findViewById(R.id.curbsidePopupMainLayout);
        curbsidePopupAlertLayout = findViewById(R.id.curbsidePopupAlertLayout);
        curbsideAlertButtonLayout = findViewById(R.id.curbsideAlertButtonLayout);
        curbsideAlertTextView = findViewById(R.id.curbsideAlertTextView);
        curbsideAlertMessageTextView = findViewById(R.id.curbsideAlertMessageTextView);
        proceedTextView = findViewById(R.id.proceedTextView);
        skipTextView = findViewById(R.id.skipTextView);

        //Reward list container
        rewardListContainerLinearLayout = (LinearLayout) findViewById(R.id.rewardListContainerLinearLayout);

        curbsideDetailsLayout = findViewById(R.id.curbsideDetailsLayout);
        curbsideColorTextview = findViewById(R.id.curbsideColorTextview);
        curbsideMakeTextview = findViewById(R.id.curbsideMakeTextview);
        curbsideModelTextview = findViewById(R.id.curbsideModelTextview);
        cateringOrderTypeDetailsLayout = findViewById(R.id.cateringOrderTypeDetailsLayout);
        cateringOrderTypeTitleLayout = findViewById(R.id.cateringOrderTypeTitleLayout);
        cateringOrderTypeImageView = findViewById(R.id.cateringOrderTypeImageView);
        cateringOrderTypeTextView = findViewById(R.id.cateringOrderTypeTextView);
        cateringOrderTypeEditImageView = findViewById(R.id.cateringOrderTypeEditImageView);
        cateringOrderTypeLayout = findViewById(R.id.cateringOrderTypeLayout);

        cateringDateTimeTitleTextView = findViewById(R.id.cateringDateTimeTitleTextView);
        cateringDateTimeValueTextView = findViewById(R.id.cateringDateTimeValueTextView);
        cateringBillingAddressLayout = findViewById(R.id.cateringBillingAddressLayout);
        cateringBillingAddressTitleTextView = findViewById(R.id.cateringBillingAddressTitleTextView);
        cateringBillingAddressValueTextView = findViewById(R.id.cateringBillingAddressValueTextView);
        cateringBillingAddressStateValueTextView = findViewById(R.id.cateringBillingAddressStateValueTextView);
        cateringGuestTitleTextView = findViewById(R.id.cateringGuestTitleTextView);
        cateringGuestValueTextView = findViewById(R.id.cateringGuestValueTextView);

        serviceFeeLayout = findViewById(R.id.serviceFeelLayout);
        serviceFeeTextView = findViewById(R.id.serviceFeeTextView);
        serviceFeeTotalTextView = findViewById(R.id.serviceFeeValueTextView);
        serviceFeeDivderTextView = findViewById(R.id.serviceFeeDividerTextView);

        infoBtn = findViewById(R.id.infoBtn);
        infoBtnDelivery = findViewById(R.id.infoBtn_delivery);
        recyclerViewActiveTax = findViewById(R.id.recyclerViewActiveTax);


        // These provider and feature switches are read once per initialization. Changing the
        // underlying resource or provider afterwards does not update this screen until it
        // initializes again.
        isMMEnabled = ApiProvider.getInstance().isMMProvider();
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
        slideMenuTitleTextView.setText(getString(R.string.basket_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        // Screen width and height are captured once for later layout calculations.
        width = getWidth();
        height = getHeight();
        // Reset on each initialization so the order-type popup counts as not yet shown for this
        // screen.
        isOrderTypePopupDisplayed = false;
        // The simple class name passed here is "BasketActivity". It identifies this screen to
        // ApiService, and the activity receives the results as the NetworkListener.
        apiService = new ApiService(this, BasketActivity.this, getClass().getSimpleName());
        // Starts as valid; later date or time selection on this screen can change it.
        isDateValid = true;
        isCurbsideFeatureEnabled = getResources().getBoolean(R.bool.olo_curbside_feature_enabled);
        // Sign-in state is read once here. It is not refreshed if the user signs in or out while
        // this screen stays open.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isNewMenuDefaultingEnable = getResources().getBoolean(R.bool.is_new_menu_defaulting_enable);

        // Each missing extra falls back to its default: false for the booleans and 0 for the
        // add-to-order count. A missing "storeId" leaves storeId null.
        Intent i = getIntent();
        if (getIntent() != null) {
            storeId = i.getStringExtra("storeId");
            isFromRewardSlice = i.getBooleanExtra("isFromRewardSlice", false);
            tvAddToOrderCount = i.getIntExtra("add_to_order_item_count", 0);
            isItemQuantityScreen = i.getBooleanExtra("IsItemQuantityScreen", false);
            doesShowHomeScreen = i.getBooleanExtra("DoesShowHomeScreenArg", false);
            isClickedBasket = i.getBooleanExtra("isClickedBasket", false);
            isDashBoardScreenBasket = i.getBooleanExtra("IsDashBoardScreenBasket", false);
            isBasketAvailable = i.getBooleanExtra("IsBasketAvailable", false);
            // isStoreChanged is filled from the "isBasketTransferForMM" extra, while storeChanged
            // (next line) is filled from the "isStoreChanged" extra. Code that reads either flag
            // gets the other extra's key, so keep the two mappings apart when renaming extras.
            isStoreChanged = i.getBooleanExtra("isBasketTransferForMM", false);
            storeChanged = i.getBooleanExtra("isStoreChanged", false);
            isFromOrderAgain = i.getBooleanExtra("isFromOrderAgain", false);
        }

        // A true isBasketTransferForMM extra drops the cached "menu_response", so the menu is not
        // taken from the previous store. storeId is dereferenced here, so any caller that sets
        // this flag must also pass a "storeId" extra.
        if (isStoreChanged) {
            myPref.setStringValue("menu_response", "");
            // The "mayWeSuggestEnabledStore" preference survives only if it names the same store
            // as storeId, ignoring case. Otherwise it is blanked. For example, stored "abc12" with
            // storeId "ABC12" is kept, and stored "abc12" with storeId "xyz9" becomes "".
            if (!storeId.equalsIgnoreCase(myPref.getStringValue("mayWeSuggestEnabledStore"))) {
                myPref.setStringValue("mayWeSuggestEnabledStore", "");
            }
        }

        // All restaurant-derived flags are set only when a restaurant object exists. With none,
        // they keep their current values, which are false on a fresh instance.
        Restaurant objRestaurant = getRestaurantObject();
        if (objRestaurant != null) {
            // These support getters can return null. A null is treated the same as false, so a
            // flag is true only for an explicit true.
            isRestaurantSupportBasketTransferEnable = (objRestaurant.getSupportsBasketTransfers() != null && objRestaurant.getSupportsBasketTransfers()) ? true : false;
            isRestaurantSupportCoupons = (objRestaurant.getSupportsCoupons() != null && objRestaurant.getSupportsCoupons()) ? true : false;
            // The (int) cast narrows whatever getAdvanceOrderDays returns, so later code must work
            // with whole days.
            restaurantAdvanceOrderDays = (int) objRestaurant.getAdvanceOrderDays();
            isRestaurantSupportsLoyalty = (objRestaurant.getSupportsLoyalty() != null && objRestaurant.getSupportsLoyalty()) ? true : false;
            advanceOnly = objRestaurant.getAdvanceOnly();
            // ASAP and later ordering are only ever switched on here, never off. A null or empty
            // list, or modes other than "asap" and "advance" (matched ignoring case), leave both
            // flags as they were. Listing both modes enables both.
            List<String> timeModes = objRestaurant.getSupportedTimeModes();
            if (timeModes != null && !timeModes.isEmpty()) {
                for (String timeMode : timeModes) {
                    if (timeMode.equalsIgnoreCase("asap")) {
                        isRestaurantSupportsASAPTime = true;
                    } else if (timeMode.equalsIgnoreCase("advance")) {
                        isRestaurantSupportsLaterTime = true;
                    }
                }
            }
        }

        // GIF availability is checked once during initialization.
        isgifavailable = AppUtil.isGifAvaialble(this);

        // Selects between layout designs using a resource flag that is fixed for this build.
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The saved split-card list is cleared only when the screen is opened from a basket tap.
        // Other entry points keep the previous split selection.
        if (isClickedBasket && myPref != null) {
            myPref.setUserSplitCardsList(null);
        }

        // Focusability is set before the focus event is sent, so accessibility services treat the
        // reward edit icon as a focusable target. Marking it important for accessibility keeps it
        // in the accessibility tree.
        rewardEditImageView.setFocusable(true);
        rewardEditImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rewardEditImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Gives the reward edit icon a spoken label for screen readers.
        AppUtil.setADALabelWithRoleAndHeading(rewardEditImageView, "Double Tab to Change the applied rewards", "", false);

    }
}
