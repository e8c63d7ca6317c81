package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;

import appkeys.AppStringKeys;

import constants.StringTable;

import keys.PrefStringTable;
import org.json.JSONException;
import org.json.JSONObject;

import strings.ExtraStringTable;

import basketkeys.BasketKeys;

/**
 * Basket screen that shows the current order and its order type, time, coupon and reward. The
 * basket is loaded from OpenDining, from the OLO server, or from the locally stored basket,
 * depending on the provider flags.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {
    TextView slideMenuTitleTextView;

    ImageView slideMenuHomeImageView;

    RelativeLayout storeLayout;

    TextView storeNameTextView;
    ImageView storeEditImageView;

    RelativeLayout orderTypeLayout;

    ImageView orderTypeEditImageView;

    TextView orderTypeTextView;
    TextView orderTypeTextView1;
    TextView orderTypeTextView2;
    TextView orderTypeTextView3;

    private ImageView infoBtn;
    private ImageView infoBtnDelivery;
    TextView cardsTextView;
    TextView cardsTextView1;
    TextView cardsTextView2;
    TextView cardsTextView3;

    TextView orderTypeValueTextView;

    RelativeLayout dateLayout;

    ImageView timeEditImageView;
    TextView dateTextView;

    TextView dateValueTextView;

    RelativeLayout billingLayout;

    TextView billingAddressTextView;

    TextView streetBuildingTextView;

    TextView countryZipTextView;

    RelativeLayout couponLayout;

    TextView couponTextView;
    TextView couponRedeemTextView;
    TextView rewardTextView;
    RelativeLayout rewardLayout;

    TextView applyRewardTextView;

    ImageView rewardEditImageView;

    TextView itemListTextView;

    TextView subtotalTextView;

    TextView subtotalValueTextView;

    TextView taxTextView;

    TextView taxValueTextView;

    TextView estimatedTotalTextView;

    TextView estimatedTotalValueTextView;

    TextView discountTextView;

    TextView discountValueTextView;

    TextView deliveryEstimateTextView;

    TextView deliveryEstimateValueTextView;

    TextView addMoreItemsTextView;

    TextView checkoutTextView;

    TextView orderTypeAlertTitleTextView;
    TextView orderTypeAlertTitleTextView1;

    CheckBox orderTypePickupCheckBox;

    TextView orderTypePickupTextView;

    CheckBox orderTypeDeliveryCheckBox;

    TextView orderTypeDeliveryTextView;
    CheckBox orderTypeCurbsideCheckBox;
    TextView tvdeletetitle;

    TextView orderTypeAlertApplyTextView;

    TextView orderTypeAlertCancelTextView;

    CheckBox orderTypeCheckBox1;
    CheckBox orderTypeCheckBox2;
    CheckBox orderTypeCheckBox3;

    //Time Alert Layout
    TextView timeAlertTitleTextView;

    CheckBox timeAlertAsapCheckBox;

    TextView timeAlertAsapTextView;

    CheckBox timeAlertLaterCheckBox;

    TextView timeAlertLaterTextView;

    TextView timeAlertApplyTextView;

    TextView timeAlertCancelTextView;

    //Time Selection Alert layout
    TextView timeSelectionAlertApplyTextView;

    TextView timeSelectionAlertCancelTextView;
    //Delete Alert Layout
    public TextView deleteAlertApplyTextView;

    public TextView deleteAlertCancelTextView;
    public TextView deleteAlertTitleTextView;

    //Edit Alert Layout
    public TextView editAlertApplyTextView;

    public TextView editAlertCancelTextView;
    public TextView editAlertTitleTextView;

    TextView timeSelectionAlertTitleTextView;

    TextView timeSelectionAlertDateTitleTextView;


    TextView timeSelectionAlertTimeTitleTextView;

    //Coupon Alert
    TextView couponAlertTitleTextView;

    EditText couponAlertEditText;

    TextView couponAlertApplyTextView;

    TextView couponAlertCancelTextView;

    //Delete Coupon Alert
    TextView deleteCouponAlertTitleTextView;

    ImageView deleteCouponAlertDeleteImageView;

    TextView deleteCouponAlertDeleteTextView;

    ImageView deleteCouponAlertCancelImageView;

    //Location Alert
    TextView locationAlertTextView;

    TextView locationAlertMessageTextView;

    TextView settingTextView;

    TextView cancelTextView;

    TextView proceedTextView;
    TextView skipTextView;
    TextView curbsideAlertTextView;

    TextView curbsideAlertMessageTextView;

    private TextView curbsideMakeTextview;
    private TextView curbsideModelTextview;
    private ImageView cateringOrderTypeEditImageView;

    private TextView curbsideColorTextview;

    TextView otherInstructionTextView;

    //Catering
    private TextView cateringOrderTypeTextView;
    private TextView cateringDateTimeTitleTextView;
    private TextView cateringDateTimeValueTextView;
    private TextView cateringBillingAddressTitleTextView;
    private TextView cateringBillingAddressValueTextView;
    private TextView cateringBillingAddressStateValueTextView;
    private TextView cateringGuestTitleTextView;
    private TextView cateringGuestValueTextView;

    FrameLayout basketContainerFrameLayout;
    // No Basket View Container
    LinearLayout noBasketContainerLinearLayout;

    TextView noItemTextView;

    TextView startOrderTextView;

    /**
     * Starts empty, which callBasket treats the same as having no basket.
     */
    String basketId = "";
    CreateBasket basket;
    Boolean continueLoop = false;
    boolean isFromMenuScreen;

    private boolean storeChanged = false;

    private boolean isFromOrderAgain = false;

    Runnable r;

    ApiService apiService;

    public static boolean isODEnabled = false;
    public static boolean isMMEnabled = false;
    public String rewardLable;
    public String rewardReference;


    /**
     * Every clickable view is routed to this activity's onClick. All of these fields must already
     * hold their views when this runs, or a NullPointerException is thrown.
     */
    private void setOnClickListeners() {
        infoBtn.setOnClickListener(this);
        infoBtnDelivery.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        storeEditImageView.setOnClickListener(this);
        storeNameTextView.setOnClickListener(this);
        orderTypeLayout.setOnClickListener(this);
        orderTypeEditImageView.setOnClickListener(this);
        orderTypeTextView.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        timeEditImageView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        billingLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        rewardEditImageView.setOnClickListener(this);

        addMoreItemsTextView.setOnClickListener(this);
        checkoutTextView.setOnClickListener(this);
        orderTypePickupCheckBox.setOnClickListener(this);
        orderTypeDeliveryCheckBox.setOnClickListener(this);
        orderTypeCurbsideCheckBox.setOnClickListener(this);
        orderTypeAlertApplyTextView.setOnClickListener(this);
        orderTypeAlertCancelTextView.setOnClickListener(this);
        timeAlertAsapCheckBox.setOnClickListener(this);
        timeAlertLaterCheckBox.setOnClickListener(this);
        timeAlertApplyTextView.setOnClickListener(this);
        timeAlertCancelTextView.setOnClickListener(this);
        timeSelectionAlertApplyTextView.setOnClickListener(this);
        timeSelectionAlertCancelTextView.setOnClickListener(this);
        orderTypeCheckBox1.setOnClickListener(this);
        orderTypeCheckBox2.setOnClickListener(this);
        orderTypeCheckBox3.setOnClickListener(this);
        couponAlertCancelTextView.setOnClickListener(this);
        couponAlertApplyTextView.setOnClickListener(this);
        deleteCouponAlertCancelImageView.setOnClickListener(this);
        deleteCouponAlertDeleteImageView.setOnClickListener(this);

        startOrderTextView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        proceedTextView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
        cateringOrderTypeEditImageView.setOnClickListener(this);

    }


    /**
     * Applies the app fonts in groups: primary, secondary, secondary bold, then secondary again
     * for the alert and location views.
     */
    private void setFont() {
        // Horizontal text scale of 1.2 stretches the title glyphs to 120% width. This is applied
        // only when the resource flag is true.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addMoreItemsTextView,
                checkoutTextView, couponAlertApplyTextView, couponAlertCancelTextView, orderTypeAlertApplyTextView,
                orderTypeAlertCancelTextView, timeAlertApplyTextView, timeAlertCancelTextView, timeSelectionAlertApplyTextView,
                timeSelectionAlertCancelTextView, deleteAlertApplyTextView, deleteAlertCancelTextView, editAlertApplyTextView,
                editAlertCancelTextView, timeAlertTitleTextView, couponAlertTitleTextView,
                orderTypeAlertTitleTextView, orderTypeAlertTitleTextView1, timeSelectionAlertDateTitleTextView,
                timeSelectionAlertTimeTitleTextView, tvdeletetitle, noItemTextView, startOrderTextView);

        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, orderTypeTextView1, orderTypeTextView2, orderTypeTextView3,
                orderTypeValueTextView, dateValueTextView, couponRedeemTextView, applyRewardTextView,
                subtotalTextView, subtotalValueTextView, taxTextView, taxValueTextView,
                discountTextView, discountValueTextView, deliveryEstimateTextView, deliveryEstimateValueTextView,
                orderTypePickupTextView, orderTypeDeliveryTextView, timeAlertAsapTextView, timeAlertLaterTextView,
                couponAlertEditText, deleteAlertTitleTextView, editAlertTitleTextView, deleteCouponAlertDeleteTextView,
                billingAddressTextView, streetBuildingTextView, countryZipTextView, otherInstructionTextView
                , locationAlertMessageTextView, curbsideAlertMessageTextView, cateringDateTimeValueTextView,
                cateringBillingAddressValueTextView, cateringBillingAddressStateValueTextView,
                cateringGuestValueTextView, deleteCouponAlertTitleTextView, curbsideColorTextview, curbsideMakeTextview, curbsideModelTextview);

        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, storeNameTextView, couponTextView,
                rewardTextView, itemListTextView, estimatedTotalTextView, estimatedTotalValueTextView
                , dateTextView, orderTypeTextView, cardsTextView, cateringOrderTypeTextView, cateringDateTimeTitleTextView
                , cateringBillingAddressTitleTextView, cateringGuestTitleTextView, cardsTextView, cardsTextView1, cardsTextView2, cardsTextView3);

        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, orderTypeAlertTitleTextView, timeSelectionAlertTitleTextView,
                cancelTextView, settingTextView, locationAlertTextView, proceedTextView, skipTextView,
                curbsideAlertTextView);

        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE);
    }

    /**
     * Reads the reward label and reference from the launching intent, refreshes the menu if
     * needed, then loads the basket from the active provider.
     */
    private void functionality() {
        Intent intent = getIntent();
        if (null != intent) {
            // Either extra can be null when the caller did not supply it.
            rewardLable = intent.getStringExtra(ExtraStringTable.rewardLabelKey());
            rewardReference = intent.getStringExtra(BasketKeys.rewardReferenceKey());

            // Only checks that the extra parses as JSON; the parsed object is not used.
            String createOrderInputJsonString = intent.getStringExtra(ExtraStringTable.createOrderInputKey());
            if (null != createOrderInputJsonString && !TextUtils.isEmpty(createOrderInputJsonString)) {
                try {
                    new JSONObject(createOrderInputJsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The from-menu flag defaults to false when the extra is absent.
        isFromMenuScreen = getIntent().getBooleanExtra(StringTable.fromMenuScreenKey(), false);
        Restaurant restaurant = getRestaurantObject();
        // The menu is reloaded only when a restaurant with an id is known and the screen was
        // entered through order-again or a store change. Otherwise the stored menu is kept as is.
        if (null != restaurant && null != restaurant.getId() && (isFromOrderAgain || storeChanged)) {
            // The stored menu data is emptied before the new menu is requested, so the earlier
            // restaurant's menu is not left in preferences.
            myPref.setStringValue(PrefStringTable.menuDataKey(), "");
            if (Utils.isNetworkAvailable(this)) {
                apiService.getMenuForRestaurantInBasket(ApiBase.APP_API_KEY, restaurant.getId());
            } else {
                // When offline, both flags are cleared here. As a result, the OLO branch below
                // calls callBasket on this same pass, instead of taking its store-changed path.
                storeChanged = false;
                isFromOrderAgain = false;
                Utils.showInternetConnectionAlertMsg(this);
            }
        }
        // OpenDining takes precedence over every other source. When isODEnabled is set, the
        // current provider is switched to OPENDINING before the basket list request. These flags
        // are static, so their values are shared by every instance and outlive this activity.
        if (isODEnabled) {
            basketId = getBasketId();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            basketListRequestOD();
        } else {
            ApiProvider.getInstance();
            // Only OLO without isMMEnabled fetches the basket from the server. Every other
            // provider reads the locally stored basket instead.
            if(ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO && !isMMEnabled) {
                // While a menu request started above is pending, storeChanged is still true. In
                // that case the basket request is skipped and only the flags are reset.
                if (!storeChanged) {
                    callBasket();
                } else {
                    storeChanged = false;
                    isFromOrderAgain = false;
                }
            }else{
                basket = Utils.retriveMnCreateBasket();
                // A basket counts as present only when it has a non-empty product list. A null
                // basket, a null product list and an empty product list all lead to the no-basket
                // view.
                if (null != basket && null != basket.getProducts() && basket.getProducts().size() > 0) {
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                } else {
                    basketContainerFrameLayout.setVisibility(View.GONE);
                    noBasketContainerLinearLayout.setVisibility(View.VISIBLE);
                    // The loop is stopped only when a runnable has been set. continueLoop is
                    // cleared in the same step as stopHandler.
                    if (null != r) {
                        continueLoop = false;
                        stopHandler();
                    }

                    // The saved basket data is emptied, so an empty basket leaves no stored copy
                    // behind.
                    myPref.setStringValue(AppStringKeys.basketDataKey(), "");
                }
            }

        }
    }

    /**
     * Requests the server basket for the stored basket id. A null or empty id does nothing: no
     * request, no alert and no progress bar.
     */
    private void callBasket() {
        basketId = getBasketId();
        if (null != basketId && !basketId.isEmpty()) {
            if (Utils.isNetworkAvailable(this)) {
                // The progress bar is created only when a request is actually sent. The offline
                // path shows an alert instead.
                createProgressBar();
                apiService.makeBasketListRequest(basketId);
            } else {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.no_internet_text));
            }
        }
    }
}
