package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.AddNewCardBottomSheet;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import vm.BasketKeys;

/**
 * Order review screen. The activity is its own click listener, network listener and
 * RemainderInterface, so views, API calls and the add-card sheet all call back into this one
 * instance.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {

    RelativeLayout orderTypeLayout, orderTimeLayout, subTotalLayout, discountLayout,
            descriptionLayout, discountNameLayout, deliveryEstimateLayout,
            tipLayout, taxLayout, estimateTotalLayout, cashTotalValueContainerRelativeLayout,
            serviceFeeLayout, slideMenuLayout;
    private RelativeLayout noOfGuestLayout;
    LinearLayout billingAddressLayout;
    private TextView orderNoteTextView;
    TextView orderContentsTextView, tipValueTextView, tipValuePickTextView;
    ImageView imgDeleteTip, imgcleartip;
    private ImageView DeliveryFeeImage;
    ImageView infoBtn, infoBtnDelivery;

    private EditText orderNoteEditText;
    EditText deliveryInstructionEditText;
    RecyclerView placeOrderListView, recyclerDisclaimers;
    TextView storeNameTextView, placeOrderTextView, settingTextView, cancelTextView;
    ImageView slideMenuImageView, addTipTextView, slideMenuHomeImageView;

    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    public static FrameLayout savedCardAlertMainLayout;
    TextView locationAlertTextView, locationAlertMessageTextView;
    NestedScrollView nestedScrollView;

    private LinearLayout googlePayLayout, addNewCardLayout;
    private ImageView googlePayImageView, addNewCardImageView;
    private TextView googlePayTextView, addNewCardTextView, selectPaymentTypeTextView;

    private RelativeLayout savedCardAlertLayout;
    private TextView savedCardAlertMessageTextView, savedCardYesTextView, savedCardNoTextView;

    boolean isMMEnabled = false;
    BottomSheetDialog addNewCardBottomSheet;
    ApiService apiService;
    /**
     * Screen height and width in pixels. Every size in setDynamicValues is a fraction of these.
     */
    int height;
    int width;
    boolean isHomePressed = false;
    public static boolean isODEnabled;
    /**
     * This value is compared case-insensitively with "curbside" when the order is placed.
     */
    private String deliveryMode = null;
    private TextView addTipV;

    private boolean isSignedIn = false;

    private CreateBasket basket ;

    // Sizes and margins are proportional to the screen dimensions.
    private void setDynamicValues() {
        // Casting to int truncates. With height 1920 and width 1080: the menu bar is (int) 172.6 =
        // 172, the home margin is (int) 66.6 = 66, and the home icon is (int) 93.3 = 93 pixels
        // square.
        int slideMenuHeight = (int) (height * 0.0899);
        int slideHomeMargin = (int) (width * 0.0617);
        int slideHomeWidthHeight = (int) (width * 0.0864);

        // This one margin is shared by most rows on the page. With height 1920 it is (int) 28.6 =
        // 28.
        int linearLayoutElementMarginTopBottom = (int) (height * 0.0149);
        int addTipV_height = (int) (height * 0.04);
        int marginLeftRight = (int) (width * 0.0185);

        int orderNoteEditTextPaddingTop = (int) (height * 0.07);
        int locationAlertMarginLeftRight = (int) (width * 0.0741);
        int locationAlertMarginTopBottom = (int) (height * 0.0149);
        int setttingMarginWidth = (int) (width * 0.205);
        int setttingMarginHeight = (int) (height * 0.08);
        int locationAlertHeight = (int) (height * 0.276);
        int locationAlertLayoutMarginLeftRight = (int) (width * 0.0494);
        // This value is derived from height, not width, even though it is used for horizontal and
        // vertical margins alike.
        int locationAlertTextViewPaddingRightLeft = (int) (height * 0.012);
        int locationAlertSettingButtonPaddingTopBottom = (int) (height * 0.0109);

        int orderNoteMinHeight = (int) (height * 0.2239);
        int googlePayAddNewCardImageViewWidthHeight = (int) (width * 0.0494);
        int savedCardAlertLayoutMarginLeftRight = (int) (width * 0.0988);
        int savedCardYesTextViewWidth = (int) (width * 0.1481);
        int savedCardAlertYesButtonMarginPaddingTopBottom = (int) (height * 0.0109);
        int savedCardAlertYesButtonMarginPaddingBottom = (int) (height * 0.0224);
        int savedCardAlertMarginTop = (int) (height * 0.0149);
        // Besides the delete icon, this size is also used for the add-tip icon and the clear-tip
        // icon. With width 1080 it is (int) 52.2 = 52.
        int imgdeleteTipWidthHeight = (int) (width * 0.0483);

        // Each cast below must match the type of that view's parent in the layout, or it throws
        // ClassCastException. Every view field used here must already be bound, and width and
        // height must already be set; otherwise every computed size is 0.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewMarginLayoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewMarginLayoutParams.setMargins(slideHomeMargin, 0, slideHomeMargin, 0);
        slideMenuHomeImageViewMarginLayoutParams.width = slideHomeWidthHeight;
        slideMenuHomeImageViewMarginLayoutParams.height = slideHomeWidthHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewMarginLayoutParams);

        RelativeLayout.LayoutParams nestedScrollViewLayoutParams = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
        nestedScrollViewLayoutParams.setMargins(slideHomeMargin, 0, slideHomeMargin, 0);
        nestedScrollView.setLayoutParams(nestedScrollViewLayoutParams);

        LinearLayout.LayoutParams orderTypeLayoutParams = (LinearLayout.LayoutParams) orderTypeLayout.getLayoutParams();
        orderTypeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderTypeLayout.setLayoutParams(orderTypeLayoutParams);

        LinearLayout.LayoutParams billingAddressLayoutParams = (LinearLayout.LayoutParams) billingAddressLayout.getLayoutParams();
        billingAddressLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom);
        billingAddressLayout.setLayoutParams(billingAddressLayoutParams);

        LinearLayout.LayoutParams orderTimeLayoutParams = (LinearLayout.LayoutParams) orderTimeLayout.getLayoutParams();
        orderTimeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderTimeLayout.setLayoutParams(orderTimeLayoutParams);

        LinearLayout.LayoutParams subTotalLayoutParams = (LinearLayout.LayoutParams) subTotalLayout.getLayoutParams();
        subTotalLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        subTotalLayout.setLayoutParams(subTotalLayoutParams);

        LinearLayout.LayoutParams discountLayoutParams = (LinearLayout.LayoutParams) discountLayout.getLayoutParams();
        discountLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        discountLayout.setLayoutParams(discountLayoutParams);

        LinearLayout.LayoutParams deliveryEstimateLayoutParams = (LinearLayout.LayoutParams) deliveryEstimateLayout.getLayoutParams();
        deliveryEstimateLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        deliveryEstimateLayout.setLayoutParams(deliveryEstimateLayoutParams);

        LinearLayout.LayoutParams taxLayoutParams = (LinearLayout.LayoutParams) taxLayout.getLayoutParams();
        taxLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        taxLayout.setLayoutParams(taxLayoutParams);

        LinearLayout.LayoutParams tiplLayoutParams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
        tiplLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        tipLayout.setLayoutParams(tiplLayoutParams);

        LinearLayout.LayoutParams descriptionLayoutParams = (LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
        descriptionLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        descriptionLayout.setLayoutParams(descriptionLayoutParams);

        LinearLayout.LayoutParams recyclerDisclaimersParams = (LinearLayout.LayoutParams) recyclerDisclaimers.getLayoutParams();
        recyclerDisclaimersParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        recyclerDisclaimers.setLayoutParams(recyclerDisclaimersParams);

        LinearLayout.LayoutParams serviceChargeLayoutParams = (LinearLayout.LayoutParams) serviceFeeLayout.getLayoutParams();
        serviceChargeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        serviceFeeLayout.setLayoutParams(serviceChargeLayoutParams);

        LinearLayout.LayoutParams estimateTotalLayoutParams = (LinearLayout.LayoutParams) estimateTotalLayout.getLayoutParams();
        estimateTotalLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        estimateTotalLayout.setLayoutParams(estimateTotalLayoutParams);

        LinearLayout.LayoutParams discountNameLayoutParams = (LinearLayout.LayoutParams) discountNameLayout.getLayoutParams();
        discountNameLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        discountNameLayout.setLayoutParams(discountNameLayoutParams);

        LinearLayout.LayoutParams orderContentsTextViewParams = (LinearLayout.LayoutParams) orderContentsTextView.getLayoutParams();
        orderContentsTextViewParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderContentsTextView.setLayoutParams(orderContentsTextViewParams);

        LinearLayout.LayoutParams tipValueTextViewParams = (LinearLayout.LayoutParams) tipValueTextView.getLayoutParams();
        tipValueTextViewParams.setMargins(0, 0, marginLeftRight * 2, 0);
        tipValueTextView.setLayoutParams(tipValueTextViewParams);
        LinearLayout.LayoutParams tipValuePickTextViewParams = (LinearLayout.LayoutParams) tipValuePickTextView.getLayoutParams();
        tipValuePickTextViewParams.setMargins(0, 0, marginLeftRight * 2, 0);
        tipValuePickTextView.setLayoutParams(tipValuePickTextViewParams);
        LinearLayout.LayoutParams addTipTextViewParams = (LinearLayout.LayoutParams) addTipTextView.getLayoutParams();
        addTipTextViewParams.width = imgdeleteTipWidthHeight;
        addTipTextViewParams.height = imgdeleteTipWidthHeight;
        addTipTextView.setLayoutParams(addTipTextViewParams);
        RelativeLayout.LayoutParams addTipVLayoutParams = (RelativeLayout.LayoutParams) addTipV.getLayoutParams();
        addTipVLayoutParams.height = addTipV_height;
        addTipV.setLayoutParams(addTipVLayoutParams);
        addTipV.setPadding(marginLeftRight, 0, marginLeftRight, 0);

        LinearLayout.LayoutParams imgDeleteTipLayoutParams = (LinearLayout.LayoutParams) imgDeleteTip.getLayoutParams();
        imgDeleteTipLayoutParams.width = imgdeleteTipWidthHeight;
        imgDeleteTipLayoutParams.height = imgdeleteTipWidthHeight;
        imgDeleteTip.setLayoutParams(imgDeleteTipLayoutParams);
        LinearLayout.LayoutParams clearTipLayoutParams = (LinearLayout.LayoutParams) imgcleartip.getLayoutParams();
        clearTipLayoutParams.width = imgdeleteTipWidthHeight;
        clearTipLayoutParams.height = imgdeleteTipWidthHeight;
        imgcleartip.setLayoutParams(clearTipLayoutParams);

        LinearLayout.LayoutParams cashTotalValueContainerRelativeLayoutParams = (LinearLayout.LayoutParams) cashTotalValueContainerRelativeLayout.getLayoutParams();
        cashTotalValueContainerRelativeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        cashTotalValueContainerRelativeLayout.setLayoutParams(cashTotalValueContainerRelativeLayoutParams);

        LinearLayout.LayoutParams placeOrderListViewParams = (LinearLayout.LayoutParams) placeOrderListView.getLayoutParams();
        // The 5 is raw pixels and is not scaled with the screen. With a height of 1920 the top
        // margin is 28 - 5 = 23. On a screen short enough that the scaled margin falls below 5,
        // the margin turns negative.
        placeOrderListViewParams.setMargins(0, linearLayoutElementMarginTopBottom - 5, 0, 0);
        placeOrderListView.setLayoutParams(placeOrderListViewParams);

        RelativeLayout.LayoutParams locationAlertMainLayoutLayoutParams = (RelativeLayout.LayoutParams) locationAlertMainLayout.getLayoutParams();
        locationAlertMainLayoutLayoutParams.setMargins(locationAlertMarginLeftRight, locationAlertMarginTopBottom, locationAlertMarginLeftRight, locationAlertMarginTopBottom);
        locationAlertMainLayout.setLayoutParams(locationAlertMainLayoutLayoutParams);

        FrameLayout.LayoutParams locationAlertLayoutParams = (FrameLayout.LayoutParams) locationAlertLayout.getLayoutParams();
        locationAlertLayoutParams.height = locationAlertHeight;
        locationAlertLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2), locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2));
        locationAlertLayout.setLayoutParams(locationAlertLayoutParams);

        RelativeLayout.LayoutParams locationAlertTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertTextView.getLayoutParams();
        locationAlertTextViewLayoutParams.setMargins(0, (locationAlertTextViewPaddingRightLeft * 2), locationAlertLayoutMarginLeftRight, locationAlertTextViewPaddingRightLeft);
        locationAlertTextView.setLayoutParams(locationAlertTextViewLayoutParams);

        RelativeLayout.LayoutParams locationAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertMessageTextView.getLayoutParams();
        locationAlertMessageTextViewLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, 0, locationAlertLayoutMarginLeftRight, locationAlertMarginTopBottom);
        locationAlertMessageTextView.setLayoutParams(locationAlertMessageTextViewLayoutParams);

        RelativeLayout.LayoutParams settingTextViewLayoutParams = (RelativeLayout.LayoutParams) settingTextView.getLayoutParams();
        settingTextViewLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, locationAlertMarginTopBottom, (locationAlertLayoutMarginLeftRight * 3), (locationAlertMarginTopBottom * 2));
        settingTextViewLayoutParams.width = setttingMarginWidth;
        settingTextViewLayoutParams.height = setttingMarginHeight;
        settingTextView.setLayoutParams(settingTextViewLayoutParams);
        // Integer division splits the padding between top and bottom. With height 1920 the value
        // is (int) 20.9 = 20, which gives 10 on each side.
        settingTextView.setPadding(0, locationAlertSettingButtonPaddingTopBottom / 2, 0, locationAlertSettingButtonPaddingTopBottom / 2);

        RelativeLayout.LayoutParams cancelTextViewLayoutParams = (RelativeLayout.LayoutParams) cancelTextView.getLayoutParams();
        cancelTextViewLayoutParams.setMargins((locationAlertLayoutMarginLeftRight * 3), locationAlertMarginTopBottom, locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2));
        cancelTextViewLayoutParams.width = setttingMarginWidth;
        cancelTextViewLayoutParams.height = setttingMarginHeight;
        cancelTextView.setLayoutParams(cancelTextViewLayoutParams);
        cancelTextView.setPadding(0, locationAlertSettingButtonPaddingTopBottom / 2, 0, locationAlertSettingButtonPaddingTopBottom / 2);

        // The store name's bottom margin is replaced only when isMMEnabled is true. Otherwise the
        // margin from the layout is kept.
        if (isMMEnabled) {
            LinearLayout.LayoutParams storeNameTextViewLayoutParams = (LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
            storeNameTextViewLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom);
            storeNameTextView.setLayoutParams(storeNameTextViewLayoutParams);
        }

        LinearLayout.LayoutParams noOfGuestLayoutParams = (LinearLayout.LayoutParams) noOfGuestLayout.getLayoutParams();
        noOfGuestLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        noOfGuestLayout.setLayoutParams(noOfGuestLayoutParams);

        LinearLayout.LayoutParams orderNoteTextViewParams = (LinearLayout.LayoutParams) orderNoteTextView.getLayoutParams();
        orderNoteTextViewParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderNoteTextView.setLayoutParams(orderNoteTextViewParams);

        LinearLayout.LayoutParams orderNoteEditTextParams = (LinearLayout.LayoutParams) orderNoteEditText.getLayoutParams();
        orderNoteEditTextParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderNoteEditTextParams.height = orderNoteMinHeight;
        orderNoteEditText.setLayoutParams(orderNoteEditTextParams);
        // The bottom padding is half of orderNoteEditTextPaddingTop. With height 1920 that is
        // (int) 134.4 = 134, halved to 67. The box height is fixed at (int) 429.9 = 429.
        orderNoteEditText.setPadding((slideHomeMargin / 2), linearLayoutElementMarginTopBottom, (slideHomeMargin / 2), orderNoteEditTextPaddingTop / 2);

        LinearLayout.LayoutParams selectPaymentTypeLayoutParams = (LinearLayout.LayoutParams) selectPaymentTypeTextView.getLayoutParams();
        selectPaymentTypeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        selectPaymentTypeTextView.setLayoutParams(selectPaymentTypeLayoutParams);

        LinearLayout.LayoutParams googlePayLayoutLayoutParams = (LinearLayout.LayoutParams) googlePayLayout.getLayoutParams();
        googlePayLayoutLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom / 2);
        googlePayLayout.setLayoutParams(googlePayLayoutLayoutParams);

        LinearLayout.LayoutParams googlePayImageViewLayoutParams = (LinearLayout.LayoutParams) googlePayImageView.getLayoutParams();
        googlePayImageViewLayoutParams.width = slideHomeWidthHeight;
        googlePayImageViewLayoutParams.height = slideHomeWidthHeight;
        googlePayImageView.setLayoutParams(googlePayImageViewLayoutParams);

        LinearLayout.LayoutParams addNewCardlayoutParams = (LinearLayout.LayoutParams) addNewCardLayout.getLayoutParams();
        addNewCardlayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        addNewCardLayout.setLayoutParams(addNewCardlayoutParams);

        LinearLayout.LayoutParams addNewCardImageViewLayoutParams = (LinearLayout.LayoutParams) addNewCardImageView.getLayoutParams();
        addNewCardImageViewLayoutParams.height = googlePayAddNewCardImageViewWidthHeight;
        addNewCardImageViewLayoutParams.width = googlePayAddNewCardImageViewWidthHeight;
        addNewCardImageView.setLayoutParams(addNewCardImageViewLayoutParams);

        LinearLayout.LayoutParams googlePayTextViewLayoutParams = (LinearLayout.LayoutParams) googlePayTextView.getLayoutParams();
        googlePayTextViewLayoutParams.setMargins((slideHomeMargin / 2), 0, slideHomeMargin, 0);
        googlePayTextView.setLayoutParams(googlePayTextViewLayoutParams);

        LinearLayout.LayoutParams addNewCardTextViewLayoutParams = (LinearLayout.LayoutParams) addNewCardTextView.getLayoutParams();
        addNewCardTextViewLayoutParams.setMargins((slideHomeMargin / 2), 0, slideHomeMargin, 0);
        addNewCardTextView.setLayoutParams(addNewCardTextViewLayoutParams);

        FrameLayout.LayoutParams savedCardAlertLayoutParams = (FrameLayout.LayoutParams) savedCardAlertLayout.getLayoutParams();
        savedCardAlertLayoutParams.setMargins(savedCardAlertLayoutMarginLeftRight, 0, savedCardAlertLayoutMarginLeftRight, 0);
        savedCardAlertLayout.setLayoutParams(savedCardAlertLayoutParams);
        savedCardAlertLayout.setPadding((slideHomeMargin * 2), 0, (slideHomeMargin * 2), 0);

        RelativeLayout.LayoutParams savedCardAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardAlertMessageTextView.getLayoutParams();
        savedCardAlertMessageTextViewLayoutParams.setMargins(0, (savedCardAlertMarginTop * 2), 0, 0);
        savedCardAlertMessageTextView.setLayoutParams(savedCardAlertMessageTextViewLayoutParams);

        // The alert message is set from BasketKeys every time this method runs, rather than taken
        // from the layout.
        savedCardAlertMessageTextView.setText(BasketKeys.getSavedCardAlertMessage());

        RelativeLayout.LayoutParams savedCardYesTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardYesTextView.getLayoutParams();
        savedCardYesTextViewLayoutParams.setMargins(savedCardAlertLayoutMarginLeftRight, (savedCardAlertMarginTop * 2), 0, savedCardAlertYesButtonMarginPaddingBottom);
        savedCardYesTextViewLayoutParams.width = savedCardYesTextViewWidth;
        savedCardYesTextView.setLayoutParams(savedCardYesTextViewLayoutParams);
        savedCardYesTextView.setPadding(0, savedCardAlertYesButtonMarginPaddingTopBottom, 0, savedCardAlertYesButtonMarginPaddingTopBottom);

        RelativeLayout.LayoutParams savedCardNoTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardNoTextView.getLayoutParams();
        savedCardNoTextViewLayoutParams.setMargins(0, (savedCardAlertMarginTop * 2), savedCardAlertLayoutMarginLeftRight, savedCardAlertYesButtonMarginPaddingBottom);
        savedCardNoTextViewLayoutParams.width = savedCardYesTextViewWidth;
        savedCardNoTextView.setLayoutParams(savedCardNoTextViewLayoutParams);
        savedCardNoTextView.setPadding(0, savedCardAlertYesButtonMarginPaddingTopBottom, 0, savedCardAlertYesButtonMarginPaddingTopBottom);

        RelativeLayout.LayoutParams serviceInfoBtnParams = (RelativeLayout.LayoutParams) infoBtn.getLayoutParams();
        // The info button is square and is sized from width. With width 1080 it is (int) 58.0 =
        // 57.
        serviceInfoBtnParams.width = (int)(width * 0.0537);
        serviceInfoBtnParams.height = (int)(width * 0.0537);
        infoBtn.setLayoutParams(serviceInfoBtnParams);
    }

    /**
     * Every view registered here is handled by onClick in this activity, which tells them apart by
     * view id.
     */
    private void setOnClickListeners() {
        infoBtn.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        addTipTextView.setOnClickListener(this);
        DeliveryFeeImage.setOnClickListener(this);
        placeOrderTextView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        googlePayLayout.setOnClickListener(this);
        addNewCardLayout.setOnClickListener(this);
        savedCardYesTextView.setOnClickListener(this);
        savedCardNoTextView.setOnClickListener(this);
        imgcleartip.setOnClickListener(this);
        imgDeleteTip.setOnClickListener(this);
        addTipV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An if/else chain on the id is used rather than a switch, so this still compiles where
        // R.id fields are not final constants. A view whose id matches no branch does nothing on
        // click.
        int id = view.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();

        } else if (id == R.id.slideMenuHomeImageView) {
            // The flag is set before the tip-removal request starts. The clear-tip and delete-tip
            // buttons send the same request without setting it.
            isHomePressed = true;
            makeRemoveTipRequest();

        } else if (id == R.id.addTipTextView) {
            addTipFunctionality(0);

        } else if (id == R.id.placeOrderTextView) {
            // The button is disabled before any check, so a second tap cannot start a second
            // submit. Nothing in this method re-enables it, including the early returns and the
            // offline branch below.
            placeOrderTextView.setEnabled(false);
            if(Utils.isNetworkAvailable(this)) {
                // The location checks apply only when isODEnabled is false, the delivery mode
                // equals "curbside" in any letter case, and the olo_curbside_feature_enabled
                // resource is true. In every other case the order goes straight to the
                // delivery-instruction check.
                if (!isODEnabled && deliveryMode.equalsIgnoreCase("curbside")
                        && getResources().getBoolean(R.bool.olo_curbside_feature_enabled)) {
                    LocationManager locationManager = (LocationManager) PlaceOrderActivity.this.getSystemService(Context.LOCATION_SERVICE);
                    // With the GPS provider off, the in-page location alert is shown and
                    // submission stops. Its settings and cancel buttons hide it again, and the
                    // order then needs another place-order tap.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationAlertMainLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // If location permission is not granted, submission stops here without any
                    // alert from this method.
                    if(!Utils.isLocationPermissionsEnabled(this)) {
                        return;
                    }
                }
                // Delivery instructions count as changed when the trimmed text differs from the
                // basket's stored value. The comparison is case-sensitive and the stored value is
                // not trimmed, so a stored " ring bell" against a typed "ring bell" counts as a
                // change. A null stored value also makes any typed text count as a change. When
                // the text has changed, the delivery address is deleted before anything is
                // submitted. Otherwise the basket is submitted straight away.
                if(basket.getDeliveryMode().equalsIgnoreCase("dispatch") && !deliveryInstructionEditText.getText().toString().trim().equals(basket.getDeliverySpecialinstructions())) {
                    // Signed-in users send a delete request with their auth token and the basket's
                    // delivery id. Guests send no request and go directly to
                    // getAddressDeleteResponse.
                    if(isSignedIn) {
                        apiService.deleteDeliveryAddressRequest(Utils.getAuthToken(this), basket.getDeliveryId());
                    } else {
                        getAddressDeleteResponse();
                    }
                } else {
                    basketSubmitMultipleRequest();
                }
            } else {
                // When offline, only the connection alert is shown.
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (id == R.id.settingTextView) {
            // The alert is hidden before opening system location settings, so it is not showing
            // when the user comes back. The order is not retried from here.
            locationAlertMainLayout.setVisibility(View.GONE);
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

        } else if (id == R.id.cancelTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.googlePayLayout) {
            Utils.showDevelopmentInProgressMsg(this);

        } else if (id == R.id.addNewCardLayout) {
            // A new bottom sheet is built on every tap. This activity is passed both as the
            // context and as the RemainderInterface callback.
            addNewCardBottomSheet = new AddNewCardBottomSheet().addNewCardBottomSheet(this, width, height, this);
            addNewCardBottomSheet.show();

        } else if (id == R.id.savedCardYesTextView) {
            Utils.showDevelopmentInProgressMsg(this);
            savedCardAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.savedCardNoTextView) {
            savedCardAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.imgcleartip) {
            makeRemoveTipRequest();

        } else if (id == R.id.imgDeleteTip) {
            makeRemoveTipRequest();

        } else if (id == R.id.addTipV) {
            addTipFunctionality(0);
        } else if (id == R.id.infoBtn) {
            AppUtil.preventMultiClick(infoBtn);
            if (basket != null) {
                // Both info buttons pass the list from getSreviceFeeList. Neither popup opens
                // while basket is null.
                showServiceFeePopup(basket.getSreviceFeeList());
            }
        } else if (id == R.id.infoBtn_delivery) {
            AppUtil.preventMultiClick(infoBtnDelivery);
            if (basket != null) {
                showDeliveryFeePopup(basket.getSreviceFeeList());
            }
        }
    }

}
