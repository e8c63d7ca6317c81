package com.jalvivio.client.android.app.orderahead.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

/**
 * Basket screen activity. It is registered as its own click, network, Google API connection,
 * number picker value change, UI and bottom sheet listener.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface

{

    TextView addMoreItemsTextView;
    ImageView addressEditImageView;
    LinearLayout billingAddressLayout;
    TextView cancelTextView;
    TextView cardsTextView;
    TextView cardsTextView1;
    TextView cardsTextView2;
    TextView cardsTextView3;
    private TextView cateringBillingAddressTitleTextView;
    private TextView cateringGuestTitleTextView;
    private RelativeLayout cateringOrderTypeDetailsLayout;
    private ImageView cateringOrderTypeEditImageView;
    private ImageView cateringOrderTypeImageView;
    private LinearLayout cateringOrderTypeLayout;
    TextView checkoutTextView;
    TextView couponAlertApplyTextView;
    TextView couponAlertCancelTextView;
    EditText couponAlertEditText;
    RelativeLayout couponAlertRelativeLayout;
    TextView couponAlertTitleTextView;
    TextView couponDividerTextView;
    ImageView couponImageView;
    RelativeLayout couponLayout;
    TextView curbsideAlertMessageTextView;
    TextView curbsideAlertTextView;
    RelativeLayout curbsidePopupAlertLayout;
    FrameLayout curbsidePopupMainLayout;
    TextView dateDividerTextView;
    ImageView dateImageView;
    RelativeLayout dateLayout;
    public TextView deleteAlertApplyTextView;
    public TextView deleteAlertCancelTextView;
    public RelativeLayout deleteAlertRelativeLayout;
    public TextView deleteAlertTitleTextView;
    ImageView deleteCouponAlertCancelImageView;
    ImageView deleteCouponAlertDeleteImageView;
    LinearLayout deleteCouponAlertDeleteLayout;
    RelativeLayout deleteCouponAlertRelativeLayout;
    LinearLayout deleteCouponAlertTitleLayout;
    TextView deliveryEstimateDividerTextView;
    RelativeLayout deliveryEstimateLayout;
    TextView discountDividerTextView;
    RelativeLayout discountLayout;
    public TextView editAlertApplyTextView;
    public TextView editAlertCancelTextView;
    public RelativeLayout editAlertRelativeLayout;
    public TextView editAlertTitleTextView;
    TextView estimatedTotalDividerTextView;
    RelativeLayout estimatedTotalLayout;
    /**
     * Base for every height-derived size in setDynamicValues, so it must be set before that runs.
     * If it is 0, every size taken from it is 0 and those views collapse.
     */
    int height;
    private ImageView infoBtn;
    TextView itemDividerTextView;
    ImageView itemListImageView;
    RelativeLayout itemListLayout;
    TextView itemListTextView;
    RecyclerView itemRecyclerView;
    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    TextView locationAlertMessageTextView;
    TextView locationAlertTextView;
    ImageView noBasketImageView;
    TextView noItemTextView;
    TextView orderTypeAlertApplyTextView;
    TextView orderTypeAlertCancelTextView;
    RelativeLayout orderTypeAlertRelativeLayout;
    RelativeLayout orderTypeAlertRelativeLayout1;
    TextView orderTypeAlertTitleTextView;
    TextView orderTypeAlertTitleTextView1;
    CheckBox orderTypeCheckBox1;
    CheckBox orderTypeCheckBox2;
    CheckBox orderTypeCheckBox3;
    CheckBox orderTypeCurbsideCheckBox;
    CheckBox orderTypeDeliveryCheckBox;
    TextView orderTypeDividerTextView;
    TextView orderTypeDividerTextView1;
    TextView orderTypeDividerTextView2;
    TextView orderTypeDividerTextView3;
    ImageView orderTypeEditImageView;
    ImageView orderTypeImageView;
    RelativeLayout orderTypeLayout;
    CheckBox orderTypePickupCheckBox;
    TextView proceedTextView;
    RecyclerView recyclerViewActiveTax;
    RecyclerView recyclerViewDisclaimer;
    TextView rewardDividerTextView;
    ImageView rewardEditImageView;
    ImageView rewardImageView;
    RelativeLayout rewardLayout;
    NestedScrollView scrollView;
    TextView serviceFeeDivderTextView;
    RelativeLayout serviceFeeLayout;
    TextView settingTextView;
    TextView skipTextView;
    ImageView slideMenuHomeImageView;
    RelativeLayout slideMenuLayout;
    TextView startOrderTextView;
    TextView storeDividerTextView;
    ImageView storeEditImageView;
    ImageView storeImageView;
    RelativeLayout storeLayout;
    TextView storeNameTextView;
    TextView subtotalDividerTextView;
    RelativeLayout subtotalLayout;
    TextView taxDividerTextView;
    RelativeLayout taxLayout;
    TextView timeAlertApplyTextView;
    CheckBox timeAlertAsapCheckBox;
    TextView timeAlertAsapDividerTextView;
    TextView timeAlertCancelTextView;
    CheckBox timeAlertLaterCheckBox;
    TextView timeAlertLaterDividerTextView;
    RelativeLayout timeAlertRelativeLayout;
    TextView timeAlertTitleTextView;
    ImageView timeEditImageView;
    /**
     * Base for every width-derived size in setDynamicValues, so it must be set before that runs.
     * If it is 0, every margin, width and height taken from it is 0.
     */
    int width;

    // Scales margins, paddings and sizes of the basket views to the screen dimensions.
    private void setDynamicValues() {
        // The int cast truncates toward zero rather than rounding. On a 1080 x 1920 screen this
        // gives 1920 * 0.0899 = 172.608, so 172. The examples below assume the same screen.
        int headerHeight = (int) (height * 0.0899);
        // Same factor as noItemRelativeLayout, giving 39. It is doubled to 78 wherever it serves
        // as horizontal padding for the checkout button and the alert boxes.
        int basketAddressLlMargin = (int) (width * 0.037);
        // 1080 * 0.048 = 51.84, so 51. This is the square size of all edit icons, check boxes and
        // the coupon alert icons.
        int recentOrderDetailImg = (int) (width * 0.048);
        // Same factor as totalTaxImageViewWidhHeight and addressImageViewWidhHeight, so every
        // large icon is 1080 * 0.0864 = 93.312, so 93 pixels square.
        int menuImageViewwidhHeight = (int) (width * 0.0864);
        int basketAddressSvMargin = (int) (width * 0.0247);
        int basketAddressCrdMargin = (int) (height * 0.0075);
        // Same factor as quantityAlertTextViewBottom and msgDetails, so all three always hold the
        // same value, 28. Changing one factor breaks spacing that currently lines up across the
        // basket rows and alerts.
        int deliveryAddressLlMargin = (int) (height * 0.0149);
        int cheoutLayoutHeight = (int) (height * 0.0621);
        int quantityAlertTextViewBottom = (int) (height * 0.0149);
        // Same factor as editTextLayoutHeight, msgScan and noItemTextViewWidthHeight, so all four
        // hold 43. Editing one factor alone splits them.
        int quantityAlertTextViewTop = (int) (height * 0.0224);
        int cancelOrderTextViewHeight = (int) (height * 0.0721);
        int totalTaxImageViewWidhHeight = (int) (width * 0.0864);
        int addressImageViewWidhHeight = (int) (width * 0.0864);
        // Used as a left margin for billingAddressLayout and cateringOrderTypeLayout: 1080 *
        // 0.1605 = 173.34, so 173.
        int billingAddressLayoutRightMargin = (int) (width * 0.1605);
        // Width shared by every apply and cancel button in the alerts: 1080 * 0.2 = 216.
        int editTextLayout = (int) (width * 0.2);
        // Same factor as settingTextViewPadding, giving 20 pixels. It is the vertical padding of
        // every apply and cancel button in the alerts.
        int deliveryAddress = (int) (height * 0.0109);
        // Outer side margin of the apply and cancel buttons: 1080 * 0.111 = 119.88, so 119.
        int orderTypeText = (int) (width * 0.111);
        int editTextLayoutHeight = (int) (height * 0.0224);
        // Used only as the height of both time selection pickers, not as padding. 1920 * 0.2566 =
        // 492.672, so 492.
        int padding = (int) (height * 0.2566);
        // Left and right margin of every alert box: 1080 * 0.0988 = 106.704, so 106.
        int autoApplyLayoutMargin = (int) (width * 0.0988);
        int msgImage = (int) (width * 0.3);
        int msgScan = (int) (height * 0.0224);
        int noItemTextViewWidthHeight = (int) (height * 0.0224);
        int noItemRelativeLayout = (int) (width * 0.037);
        int taxInclusiveTextTopBottom = (int) (width * 0.0741);
        int msgDetails = (int) (height * 0.0149);
        int settingTextViewMarginBottom = (int) (height * 0.012);
        int cardsDetailTextViewMargin = (int) (width * 0.0494);
        int settingTextViewWidth = (int) (width * 0.205);
        int settingTextViewHeight = (int) (height * 0.06);
        int settingTextViewPadding = (int) (height * 0.0109);
        // Used as the height of locationAlertLayout, not as a margin. It comes from the screen
        // height: 1920 * 0.276 = 529.92, so 529.
        int cancelTextViewMarginRight = (int) (height * 0.276);
        // Used as the height of proceedTextView and skipTextView: 1920 * 0.05 = 96.
        int cancelledTextViewWidth = (int) (height * 0.05);
        // Used as the width of proceedTextView and skipTextView, and it comes from the screen
        // width: 1080 * 0.1681 = 181.548, so 181.
        int curbsideAlertTextViewHeight = (int) (width * 0.1681);
        // Only the doubled value is used, as the checkout button width: 256 * 2 = 512.
        int basketRestaurantNameMargin = (int) (width * 0.2375);
        // Only the doubled value is used, as a width. 1080 * 0.2781 = 300.348, truncated to 300,
        // then doubled to 600.
        int subTotalTextViewleftrightMargin = (int) (width * 0.2781);

        // Each block casts to the LayoutParams class of the view's parent container. If the view
        // moves into a different container type, the cast throws ClassCastException. Calling
        // setLayoutParams again after changing the fields requests a new layout, so the values
        // take effect.
        LinearLayout.LayoutParams slideMenuLayoutLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        // Header bar height, 172 pixels.
        slideMenuLayoutLayoutParams.height = headerHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewLayoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        // 39 pixels on each side of the menu icon, which is 93 square.
        slideMenuHomeImageViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        slideMenuHomeImageViewLayoutParams.width = menuImageViewwidhHeight;
        slideMenuHomeImageViewLayoutParams.height = menuImageViewwidhHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewLayoutParams);

        RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // 1080 * 0.0247 = 26.676, so 26 on each side of the scroll area. It has no vertical
        // margin.
        scrollViewLayoutParams.setMargins(basketAddressSvMargin, 0, basketAddressSvMargin, 0);
        scrollView.setLayoutParams(scrollViewLayoutParams);

        LinearLayout.LayoutParams storeLayoutLayoutParams = (LinearLayout.LayoutParams) storeLayout.getLayoutParams();
        // 1920 * 0.0075 = 14.4, so 14 above the store row. There is nothing below it.
        storeLayoutLayoutParams.setMargins(basketAddressLlMargin, basketAddressCrdMargin, basketAddressLlMargin, 0);
        storeLayout.setLayoutParams(storeLayoutLayoutParams);

        RelativeLayout.LayoutParams storeImageViewLayoutParams = (RelativeLayout.LayoutParams) storeImageView.getLayoutParams();
        storeImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        storeImageViewLayoutParams.width = totalTaxImageViewWidhHeight;
        storeImageViewLayoutParams.height = totalTaxImageViewWidhHeight;
        storeImageView.setLayoutParams(storeImageViewLayoutParams);

        RelativeLayout.LayoutParams storeNameTextViewLayoutParams = (RelativeLayout.LayoutParams) storeNameTextView.getLayoutParams();
        storeNameTextViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        storeNameTextView.setLayoutParams(storeNameTextViewLayoutParams);

        RelativeLayout.LayoutParams orderTypeEditImageViewLayoutParams = (RelativeLayout.LayoutParams) orderTypeEditImageView.getLayoutParams();
        // Setting margins to zero clears any margins the layout file gave the order type, time and
        // store edit icons. The reward and catering edit icons are not reset and keep their
        // inflated margins.
        orderTypeEditImageViewLayoutParams.setMargins(0, 0, 0, 0);
        orderTypeEditImageViewLayoutParams.width = recentOrderDetailImg;
        orderTypeEditImageViewLayoutParams.height = recentOrderDetailImg;
        orderTypeEditImageView.setLayoutParams(orderTypeEditImageViewLayoutParams);

        RelativeLayout.LayoutParams timeEditImageViewLayoutParams = (RelativeLayout.LayoutParams) timeEditImageView.getLayoutParams();
        timeEditImageViewLayoutParams.setMargins(0, 0, 0, 0);
        timeEditImageViewLayoutParams.width = recentOrderDetailImg;
        timeEditImageViewLayoutParams.height = recentOrderDetailImg;
        timeEditImageView.setLayoutParams(timeEditImageViewLayoutParams);

        RelativeLayout.LayoutParams storeEditImageViewLayoutParams = (RelativeLayout.LayoutParams) storeEditImageView.getLayoutParams();
        storeEditImageViewLayoutParams.setMargins(0, 0, 0, 0);
        storeEditImageViewLayoutParams.width = recentOrderDetailImg;
        storeEditImageViewLayoutParams.height = recentOrderDetailImg;
        storeEditImageView.setLayoutParams(storeEditImageViewLayoutParams);

        LinearLayout.LayoutParams storeDividerTextViewLayoutParams = (LinearLayout.LayoutParams) storeDividerTextView.getLayoutParams();
        // The dividers between rows use 39 at the sides and 28 on top.
        storeDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        storeDividerTextView.setLayoutParams(storeDividerTextViewLayoutParams);

        LinearLayout.LayoutParams orderTypeLayoutLayoutParams = (LinearLayout.LayoutParams) orderTypeLayout.getLayoutParams();
        orderTypeLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        orderTypeLayout.setLayoutParams(orderTypeLayoutLayoutParams);

        RelativeLayout.LayoutParams orderTypeImageViewLayoutParams = (RelativeLayout.LayoutParams) orderTypeImageView.getLayoutParams();
        orderTypeImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        orderTypeImageViewLayoutParams.width = totalTaxImageViewWidhHeight;
        orderTypeImageViewLayoutParams.height = totalTaxImageViewWidhHeight;
        orderTypeImageView.setLayoutParams(orderTypeImageViewLayoutParams);

        RelativeLayout.LayoutParams billingAddressLayoutLayoutParams = (RelativeLayout.LayoutParams) billingAddressLayout.getLayoutParams();
        billingAddressLayoutLayoutParams.setMargins(billingAddressLayoutRightMargin, 0, basketAddressLlMargin, 0);
        billingAddressLayout.setLayoutParams(billingAddressLayoutLayoutParams);

        RelativeLayout.LayoutParams addressEditImageViewLayoutParams = (RelativeLayout.LayoutParams) addressEditImageView.getLayoutParams();
        addressEditImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        addressEditImageViewLayoutParams.width = recentOrderDetailImg;
        addressEditImageViewLayoutParams.height = recentOrderDetailImg;
        addressEditImageView.setLayoutParams(addressEditImageViewLayoutParams);

        LinearLayout.LayoutParams orderTypeDividerTextViewLayoutParams = (LinearLayout.LayoutParams) orderTypeDividerTextView.getLayoutParams();
        orderTypeDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        orderTypeDividerTextView.setLayoutParams(orderTypeDividerTextViewLayoutParams);

        LinearLayout.LayoutParams dateLayoutLayoutParams = (LinearLayout.LayoutParams) dateLayout.getLayoutParams();
        // Rows with values on both edges get 39 at the sides and 28 above and below.
        dateLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        dateLayout.setLayoutParams(dateLayoutLayoutParams);

        RelativeLayout.LayoutParams dateImageViewLayoutParams = (RelativeLayout.LayoutParams) dateImageView.getLayoutParams();
        dateImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        dateImageViewLayoutParams.width = addressImageViewWidhHeight;
        dateImageViewLayoutParams.height = addressImageViewWidhHeight;
        dateImageView.setLayoutParams(dateImageViewLayoutParams);

        LinearLayout.LayoutParams dateDividerTextViewLayoutParams = (LinearLayout.LayoutParams) dateDividerTextView.getLayoutParams();
        dateDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        dateDividerTextView.setLayoutParams(dateDividerTextViewLayoutParams);

        LinearLayout.LayoutParams couponLayoutLayoutParams = (LinearLayout.LayoutParams) couponLayout.getLayoutParams();
        couponLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        couponLayout.setLayoutParams(couponLayoutLayoutParams);

        RelativeLayout.LayoutParams couponImageViewLayoutParams = (RelativeLayout.LayoutParams) couponImageView.getLayoutParams();
        couponImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        couponImageViewLayoutParams.width = addressImageViewWidhHeight;
        couponImageViewLayoutParams.height = addressImageViewWidhHeight;
        couponImageView.setLayoutParams(couponImageViewLayoutParams);

        LinearLayout.LayoutParams couponDividerTextViewLayoutParams = (LinearLayout.LayoutParams) couponDividerTextView.getLayoutParams();
        couponDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        couponDividerTextView.setLayoutParams(couponDividerTextViewLayoutParams);

        LinearLayout.LayoutParams rewardLayoutLayoutParams = (LinearLayout.LayoutParams) rewardLayout.getLayoutParams();
        rewardLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        rewardLayout.setLayoutParams(rewardLayoutLayoutParams);

        RelativeLayout.LayoutParams rewardImageViewLayoutParams = (RelativeLayout.LayoutParams) rewardImageView.getLayoutParams();
        // The fixed 5 does not scale with the screen. It moves 5 pixels from the top margin to the
        // bottom one. At height 1920, deliveryAddressLlMargin is 28, so the top is 23 and the
        // bottom is 5. Below a height of 336 the base margin is under 5 and the top margin becomes
        // negative.
        rewardImageViewLayoutParams.setMargins(0, deliveryAddressLlMargin - 5, basketAddressLlMargin, 5);
        rewardImageViewLayoutParams.width = addressImageViewWidhHeight;
        rewardImageViewLayoutParams.height = addressImageViewWidhHeight;
        rewardImageView.setLayoutParams(rewardImageViewLayoutParams);

        // Only the size changes here. The margins stay as inflated.
        RelativeLayout.LayoutParams rewardEditImageViewLayoutParams = (RelativeLayout.LayoutParams) rewardEditImageView.getLayoutParams();
        rewardEditImageViewLayoutParams.width = recentOrderDetailImg;
        rewardEditImageViewLayoutParams.height = recentOrderDetailImg;
        rewardEditImageView.setLayoutParams(rewardEditImageViewLayoutParams);

        LinearLayout.LayoutParams rewardDividerTextViewLayoutParams = (LinearLayout.LayoutParams) rewardDividerTextView.getLayoutParams();
        rewardDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        rewardDividerTextView.setLayoutParams(rewardDividerTextViewLayoutParams);

        LinearLayout.LayoutParams itemListLayoutLayoutParams = (LinearLayout.LayoutParams) itemListLayout.getLayoutParams();
        itemListLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        itemListLayout.setLayoutParams(itemListLayoutLayoutParams);

        RelativeLayout.LayoutParams itemListImageViewLayoutParams = (RelativeLayout.LayoutParams) itemListImageView.getLayoutParams();
        itemListImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        itemListImageViewLayoutParams.width = addressImageViewWidhHeight;
        itemListImageViewLayoutParams.height = addressImageViewWidhHeight;
        itemListImageView.setLayoutParams(itemListImageViewLayoutParams);

        RelativeLayout.LayoutParams itemListTextViewLayoutParams = (RelativeLayout.LayoutParams) itemListTextView.getLayoutParams();
        // Integer division: 28 / 2 = 14. An odd margin such as 29 also gives 14.
        itemListTextViewLayoutParams.setMargins(0, deliveryAddressLlMargin, 0, deliveryAddressLlMargin / 2);
        itemListTextView.setLayoutParams(itemListTextViewLayoutParams);

        LinearLayout.LayoutParams itemRecyclerViewLayoutParams = (LinearLayout.LayoutParams) itemRecyclerView.getLayoutParams();
        // No side margins, so the item list spans the full row width inside the scroll area.
        itemRecyclerViewLayoutParams.setMargins(0, deliveryAddressLlMargin, 0, deliveryAddressLlMargin);
        itemRecyclerView.setLayoutParams(itemRecyclerViewLayoutParams);

        LinearLayout.LayoutParams itemDividerTextViewLayoutParams = (LinearLayout.LayoutParams) itemDividerTextView.getLayoutParams();
        itemDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        itemDividerTextView.setLayoutParams(itemDividerTextViewLayoutParams);

        LinearLayout.LayoutParams addMoreItemsTextViewLayoutParams = (LinearLayout.LayoutParams) addMoreItemsTextView.getLayoutParams();
        // 1920 * 0.0721 = 138.432, so 138 tall and 600 wide.
        addMoreItemsTextViewLayoutParams.height = cancelOrderTextViewHeight;
        addMoreItemsTextViewLayoutParams.width = subTotalTextViewleftrightMargin * 2;
        addMoreItemsTextView.setLayoutParams(addMoreItemsTextViewLayoutParams);

        LinearLayout.LayoutParams subtotalLayoutLayoutParams = (LinearLayout.LayoutParams) subtotalLayout.getLayoutParams();
        subtotalLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        subtotalLayout.setLayoutParams(subtotalLayoutLayoutParams);

        LinearLayout.LayoutParams subtotalDividerTextViewLayoutParams = (LinearLayout.LayoutParams) subtotalDividerTextView.getLayoutParams();
        subtotalDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        subtotalDividerTextView.setLayoutParams(subtotalDividerTextViewLayoutParams);

        LinearLayout.LayoutParams discountLayoutParams = (LinearLayout.LayoutParams) discountLayout.getLayoutParams();
        discountLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        discountLayout.setLayoutParams(discountLayoutParams);

        LinearLayout.LayoutParams discountDividerTextViewLayoutParams = (LinearLayout.LayoutParams) discountDividerTextView.getLayoutParams();
        discountDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        discountDividerTextView.setLayoutParams(discountDividerTextViewLayoutParams);

        LinearLayout.LayoutParams taxLayoutLayoutParams = (LinearLayout.LayoutParams) taxLayout.getLayoutParams();
        taxLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        taxLayout.setLayoutParams(taxLayoutLayoutParams);

        LinearLayout.LayoutParams recyclerViewActiveTaxLayoutParams = (LinearLayout.LayoutParams) recyclerViewActiveTax.getLayoutParams();
        // Only a right margin at the side, 39. The left edge stays flush.
        recyclerViewActiveTaxLayoutParams.setMargins(0, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        recyclerViewActiveTax.setLayoutParams(recyclerViewActiveTaxLayoutParams);

        LinearLayout.LayoutParams taxDividerTextViewLayoutParams = (LinearLayout.LayoutParams) taxDividerTextView.getLayoutParams();
        taxDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        taxDividerTextView.setLayoutParams(taxDividerTextViewLayoutParams);

        LinearLayout.LayoutParams deliveryEstimateLayoutLayoutParams = (LinearLayout.LayoutParams) deliveryEstimateLayout.getLayoutParams();
        deliveryEstimateLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        deliveryEstimateLayout.setLayoutParams(deliveryEstimateLayoutLayoutParams);

        LinearLayout.LayoutParams deliveryEstimateDividerTextViewLayoutParams = (LinearLayout.LayoutParams) deliveryEstimateDividerTextView.getLayoutParams();
        deliveryEstimateDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        deliveryEstimateDividerTextView.setLayoutParams(deliveryEstimateDividerTextViewLayoutParams);

        LinearLayout.LayoutParams estimatedTotalLayoutLayoutParams = (LinearLayout.LayoutParams) estimatedTotalLayout.getLayoutParams();
        estimatedTotalLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        estimatedTotalLayout.setLayoutParams(estimatedTotalLayoutLayoutParams);

        LinearLayout.LayoutParams cardsTextViewLayoutParams = (LinearLayout.LayoutParams) cardsTextView.getLayoutParams();
        cardsTextViewLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        cardsTextView.setLayoutParams(cardsTextViewLayoutParams);

        LinearLayout.LayoutParams cardsTextView1LayoutParams = (LinearLayout.LayoutParams) cardsTextView1.getLayoutParams();
        cardsTextView1LayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        cardsTextView1.setLayoutParams(cardsTextView1LayoutParams);

        LinearLayout.LayoutParams cardsTextView2LayoutParams = (LinearLayout.LayoutParams) cardsTextView2.getLayoutParams();
        cardsTextView2LayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        cardsTextView2.setLayoutParams(cardsTextView2LayoutParams);

        LinearLayout.LayoutParams cardsTextView3LayoutParams = (LinearLayout.LayoutParams) cardsTextView3.getLayoutParams();
        cardsTextView3LayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        cardsTextView3.setLayoutParams(cardsTextView3LayoutParams);

        LinearLayout.LayoutParams recyclerViewDisclaimerLayoutParams = (LinearLayout.LayoutParams) recyclerViewDisclaimer.getLayoutParams();
        recyclerViewDisclaimerLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        recyclerViewDisclaimer.setLayoutParams(recyclerViewDisclaimerLayoutParams);

        LinearLayout.LayoutParams estimatedTotalDividerTextViewLayoutParams = (LinearLayout.LayoutParams) estimatedTotalDividerTextView.getLayoutParams();
        estimatedTotalDividerTextViewLayoutParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        estimatedTotalDividerTextView.setLayoutParams(estimatedTotalDividerTextViewLayoutParams);

        RelativeLayout.LayoutParams checkoutTextViewLayoutParams = (RelativeLayout.LayoutParams) checkoutTextView.getLayoutParams();
        // 1920 * 0.0621 = 119.232, so 119 tall and 512 wide.
        checkoutTextViewLayoutParams.height = cheoutLayoutHeight;
        checkoutTextViewLayoutParams.width = basketRestaurantNameMargin * 2;
        // setPadding replaces all four sides, so any vertical padding from the layout file becomes
        // 0. The horizontal padding is 39 * 2 = 78.
        checkoutTextView.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);
        checkoutTextView.setLayoutParams(checkoutTextViewLayoutParams);

        FrameLayout.LayoutParams orderTypeAlertRelativeLayoutLayoutParams = (FrameLayout.LayoutParams) orderTypeAlertRelativeLayout.getLayoutParams();
        // Margins are 106 at the sides, 43 on top and 28 at the bottom. The second order type
        // alert and both time alerts use the same values.
        orderTypeAlertRelativeLayoutLayoutParams.setMargins(autoApplyLayoutMargin, quantityAlertTextViewTop, autoApplyLayoutMargin, deliveryAddressLlMargin);
        orderTypeAlertRelativeLayout.setLayoutParams(orderTypeAlertRelativeLayoutLayoutParams);
        // The alert box gets 78 pixels of horizontal padding. Its top and bottom padding are
        // forced to 0, which leaves vertical spacing to the child margins.
        orderTypeAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        FrameLayout.LayoutParams orderTypeAlertRelativeLayout1LayoutParams = (FrameLayout.LayoutParams) orderTypeAlertRelativeLayout1.getLayoutParams();
        orderTypeAlertRelativeLayout1LayoutParams.setMargins(autoApplyLayoutMargin, quantityAlertTextViewTop, autoApplyLayoutMargin, deliveryAddressLlMargin);
        orderTypeAlertRelativeLayout1.setLayoutParams(orderTypeAlertRelativeLayout1LayoutParams);
        orderTypeAlertRelativeLayout1.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams orderTypeAlertTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) orderTypeAlertTitleTextView.getLayoutParams();
        orderTypeAlertTitleTextViewLayoutParams.setMargins(0, quantityAlertTextViewTop, 0, quantityAlertTextViewBottom);
        orderTypeAlertTitleTextView.setLayoutParams(orderTypeAlertTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams orderTypeAlertTitleTextView1LayoutParams = (RelativeLayout.LayoutParams) orderTypeAlertTitleTextView1.getLayoutParams();
        orderTypeAlertTitleTextView1LayoutParams.setMargins(0, quantityAlertTextViewTop, 0, quantityAlertTextViewBottom);
        orderTypeAlertTitleTextView1.setLayoutParams(orderTypeAlertTitleTextView1LayoutParams);

        RelativeLayout.LayoutParams orderTypePickupCheckBoxLayoutParams = (RelativeLayout.LayoutParams) orderTypePickupCheckBox.getLayoutParams();
        orderTypePickupCheckBoxLayoutParams.width = recentOrderDetailImg;
        orderTypePickupCheckBoxLayoutParams.height = recentOrderDetailImg;
        orderTypePickupCheckBox.setLayoutParams(orderTypePickupCheckBoxLayoutParams);

        RelativeLayout.LayoutParams orderTypeDividerTextView1LayoutParams = (RelativeLayout.LayoutParams) orderTypeDividerTextView1.getLayoutParams();
        // 14 above and below each divider between the order type choices. The time alert dividers
        // use the same value.
        orderTypeDividerTextView1LayoutParams.setMargins(0, basketAddressCrdMargin, 0, basketAddressCrdMargin);
        orderTypeDividerTextView1.setLayoutParams(orderTypeDividerTextView1LayoutParams);

        RelativeLayout.LayoutParams orderTypeDeliveryCheckBoxLayoutParams = (RelativeLayout.LayoutParams) orderTypeDeliveryCheckBox.getLayoutParams();
        orderTypeDeliveryCheckBoxLayoutParams.width = recentOrderDetailImg;
        orderTypeDeliveryCheckBoxLayoutParams.height = recentOrderDetailImg;
        orderTypeDeliveryCheckBox.setLayoutParams(orderTypeDeliveryCheckBoxLayoutParams);

        RelativeLayout.LayoutParams orderTypeCheckBox1LayoutParams = (RelativeLayout.LayoutParams) orderTypeCheckBox1.getLayoutParams();
        orderTypeCheckBox1LayoutParams.width = recentOrderDetailImg;
        orderTypeCheckBox1LayoutParams.height = recentOrderDetailImg;
        orderTypeCheckBox1.setLayoutParams(orderTypeCheckBox1LayoutParams);

        RelativeLayout.LayoutParams orderTypeCheckBox2LayoutParams = (RelativeLayout.LayoutParams) orderTypeCheckBox2.getLayoutParams();
        orderTypeCheckBox2LayoutParams.width = recentOrderDetailImg;
        orderTypeCheckBox2LayoutParams.height = recentOrderDetailImg;
        orderTypeCheckBox2.setLayoutParams(orderTypeCheckBox2LayoutParams);

        RelativeLayout.LayoutParams orderTypeCheckBox3LayoutParams = (RelativeLayout.LayoutParams) orderTypeCheckBox3.getLayoutParams();
        orderTypeCheckBox3LayoutParams.width = recentOrderDetailImg;
        orderTypeCheckBox3LayoutParams.height = recentOrderDetailImg;
        orderTypeCheckBox3.setLayoutParams(orderTypeCheckBox3LayoutParams);

        RelativeLayout.LayoutParams orderTypeDividerTextView2LayoutParams = (RelativeLayout.LayoutParams) orderTypeDividerTextView2.getLayoutParams();
        orderTypeDividerTextView2LayoutParams.setMargins(0, basketAddressCrdMargin, 0, basketAddressCrdMargin);
        orderTypeDividerTextView2.setLayoutParams(orderTypeDividerTextView2LayoutParams);

        RelativeLayout.LayoutParams orderTypeDividerTextView3LayoutParams = (RelativeLayout.LayoutParams) orderTypeDividerTextView3.getLayoutParams();
        orderTypeDividerTextView3LayoutParams.setMargins(0, basketAddressCrdMargin, 0, basketAddressCrdMargin);
        orderTypeDividerTextView3.setLayoutParams(orderTypeDividerTextView3LayoutParams);

        RelativeLayout.LayoutParams orderTypeCurbsideCheckBoxLayoutParams = (RelativeLayout.LayoutParams) orderTypeCurbsideCheckBox.getLayoutParams();
        orderTypeCurbsideCheckBoxLayoutParams.width = recentOrderDetailImg;
        orderTypeCurbsideCheckBoxLayoutParams.height = recentOrderDetailImg;
        orderTypeCurbsideCheckBox.setLayoutParams(orderTypeCurbsideCheckBoxLayoutParams);

        RelativeLayout.LayoutParams orderTypeAlertApplyTextViewLayoutParams = (RelativeLayout.LayoutParams) orderTypeAlertApplyTextView.getLayoutParams();
        // The apply and cancel buttons mirror each other. Apply takes the 119 outer margin on the
        // left and cancel takes it on the right. Both are 216 wide with 43 above and below.
        orderTypeAlertApplyTextViewLayoutParams.setMargins(orderTypeText, editTextLayoutHeight, 0, editTextLayoutHeight);
        orderTypeAlertApplyTextViewLayoutParams.width = editTextLayout;
        orderTypeAlertApplyTextView.setLayoutParams(orderTypeAlertApplyTextViewLayoutParams);
        orderTypeAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams orderTypeAlertCancelTextViewLayoutParams = (RelativeLayout.LayoutParams) orderTypeAlertCancelTextView.getLayoutParams();
        orderTypeAlertCancelTextViewLayoutParams.setMargins(0, editTextLayoutHeight, orderTypeText, editTextLayoutHeight);
        orderTypeAlertCancelTextViewLayoutParams.width = editTextLayout;
        orderTypeAlertCancelTextView.setLayoutParams(orderTypeAlertCancelTextViewLayoutParams);
        orderTypeAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        FrameLayout.LayoutParams timeAlertRelativeLayoutLayoutParams = (FrameLayout.LayoutParams) timeAlertRelativeLayout.getLayoutParams();
        timeAlertRelativeLayoutLayoutParams.setMargins(autoApplyLayoutMargin, quantityAlertTextViewTop, autoApplyLayoutMargin, deliveryAddressLlMargin);
        timeAlertRelativeLayout.setLayoutParams(timeAlertRelativeLayoutLayoutParams);
        timeAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams timeAlertTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) timeAlertTitleTextView.getLayoutParams();
        // The right margin is half of 39, which is 19 after integer division. The left margin is
        // 0.
        timeAlertTitleTextViewLayoutParams.setMargins(0, quantityAlertTextViewTop, basketAddressLlMargin / 2, quantityAlertTextViewBottom);
        timeAlertTitleTextView.setLayoutParams(timeAlertTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams timeAlertAsapCheckBoxLayoutParams = (RelativeLayout.LayoutParams) timeAlertAsapCheckBox.getLayoutParams();
        timeAlertAsapCheckBoxLayoutParams.width = recentOrderDetailImg;
        timeAlertAsapCheckBoxLayoutParams.height = recentOrderDetailImg;
        timeAlertAsapCheckBox.setLayoutParams(timeAlertAsapCheckBoxLayoutParams);

        RelativeLayout.LayoutParams timeAlertAsapDividerTextViewLayoutParams = (RelativeLayout.LayoutParams) timeAlertAsapDividerTextView.getLayoutParams();
        timeAlertAsapDividerTextViewLayoutParams.setMargins(0, basketAddressCrdMargin, 0, basketAddressCrdMargin);
        timeAlertAsapDividerTextView.setLayoutParams(timeAlertAsapDividerTextViewLayoutParams);

        RelativeLayout.LayoutParams timeAlertLaterCheckBoxLayoutParams = (RelativeLayout.LayoutParams) timeAlertLaterCheckBox.getLayoutParams();
        timeAlertLaterCheckBoxLayoutParams.width = recentOrderDetailImg;
        timeAlertLaterCheckBoxLayoutParams.height = recentOrderDetailImg;
        timeAlertLaterCheckBox.setLayoutParams(timeAlertLaterCheckBoxLayoutParams);

        RelativeLayout.LayoutParams timeAlertLaterDividerTextViewLayoutParams = (RelativeLayout.LayoutParams) timeAlertLaterDividerTextView.getLayoutParams();
        timeAlertLaterDividerTextViewLayoutParams.setMargins(0, basketAddressCrdMargin, 0, basketAddressCrdMargin);
        timeAlertLaterDividerTextView.setLayoutParams(timeAlertLaterDividerTextViewLayoutParams);

        RelativeLayout.LayoutParams timeAlertApplyTextViewLayoutParams = (RelativeLayout.LayoutParams) timeAlertApplyTextView.getLayoutParams();
        timeAlertApplyTextViewLayoutParams.setMargins(orderTypeText, editTextLayoutHeight, 0, editTextLayoutHeight);
        timeAlertApplyTextViewLayoutParams.width = editTextLayout;
        timeAlertApplyTextView.setLayoutParams(timeAlertApplyTextViewLayoutParams);
        timeAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams timeAlertCancelTextViewLayoutParams = (RelativeLayout.LayoutParams) timeAlertCancelTextView.getLayoutParams();
        // This cancel button takes the 119 margin on both sides. The other cancel buttons take it
        // only on the right.
        timeAlertCancelTextViewLayoutParams.setMargins(orderTypeText, editTextLayoutHeight, orderTypeText, editTextLayoutHeight);
        timeAlertCancelTextViewLayoutParams.width = editTextLayout;
        timeAlertCancelTextView.setLayoutParams(timeAlertCancelTextViewLayoutParams);
        timeAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        FrameLayout.LayoutParams timeSelectionAlertRelativeLayoutLayoutParams = (FrameLayout.LayoutParams) timeSelectionAlertRelativeLayout.getLayoutParams();
        timeSelectionAlertRelativeLayoutLayoutParams.setMargins(autoApplyLayoutMargin, quantityAlertTextViewTop, autoApplyLayoutMargin, deliveryAddressLlMargin);
        timeSelectionAlertRelativeLayout.setLayoutParams(timeSelectionAlertRelativeLayoutLayoutParams);
        timeSelectionAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams timeSelectionAlertTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertTitleTextView.getLayoutParams();
        // Both sides are 39 / 2 = 19, with 43 on top and nothing below.
        timeSelectionAlertTitleTextViewLayoutParams.setMargins(basketAddressLlMargin / 2, quantityAlertTextViewTop, basketAddressLlMargin / 2, 0);
        timeSelectionAlertTitleTextView.setLayoutParams(timeSelectionAlertTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams timeSelectionAlertDateTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertDateTitleTextView.getLayoutParams();
        // This 78 indent adds to the container's 78 horizontal padding, so the title sits 156
        // pixels in from the box edge.
        timeSelectionAlertDateTitleTextViewLayoutParams.setMargins(basketAddressLlMargin * 2, quantityAlertTextViewTop, 0, 0);
        timeSelectionAlertDateTitleTextView.setLayoutParams(timeSelectionAlertDateTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams timeSelectionAlertDatePickerLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertDatePicker.getLayoutParams();
        timeSelectionAlertDatePickerLayoutParams.height = padding;
        timeSelectionAlertDatePicker.setLayoutParams(timeSelectionAlertDatePickerLayoutParams);

        RelativeLayout.LayoutParams timeSelectionAlertTimeTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertTimeTitleTextView.getLayoutParams();
        // The time title has no top margin, unlike the date title above it, which has 43.
        timeSelectionAlertTimeTitleTextViewLayoutParams.setMargins(basketAddressLlMargin * 2, 0, 0, 0);
        timeSelectionAlertTimeTitleTextView.setLayoutParams(timeSelectionAlertTimeTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams timeSelectionAlertTimePickerParams = (RelativeLayout.LayoutParams) timeSelectionAlertTimePicker.getLayoutParams();
        timeSelectionAlertTimePickerParams.height = padding;
        timeSelectionAlertTimePicker.setLayoutParams(timeSelectionAlertTimePickerParams);

        RelativeLayout.LayoutParams timeSelectionAlertApplyTextViewLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertApplyTextView.getLayoutParams();
        // No top margin, so these buttons sit directly under the time picker. There is 43 below.
        timeSelectionAlertApplyTextViewLayoutParams.setMargins(orderTypeText, 0, 0, editTextLayoutHeight);
        timeSelectionAlertApplyTextViewLayoutParams.width = editTextLayout;
        timeSelectionAlertApplyTextView.setLayoutParams(timeSelectionAlertApplyTextViewLayoutParams);
        timeSelectionAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams timeSelectionAlertCancelLayoutParams = (RelativeLayout.LayoutParams) timeSelectionAlertCancelTextView.getLayoutParams();
        timeSelectionAlertCancelLayoutParams.setMargins(0, 0, orderTypeText, editTextLayoutHeight);
        timeSelectionAlertCancelLayoutParams.width = editTextLayout;
        timeSelectionAlertCancelTextView.setLayoutParams(timeSelectionAlertCancelLayoutParams);
        timeSelectionAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        FrameLayout.LayoutParams couponAlertRelativeLayoutParams = (FrameLayout.LayoutParams) couponAlertRelativeLayout.getLayoutParams();
        // Coupon, delete coupon, delete and edit alerts get side margins only, with no top or
        // bottom margin. The order type and time alerts do get them.
        couponAlertRelativeLayoutParams.setMargins(autoApplyLayoutMargin, 0, autoApplyLayoutMargin, 0);
        couponAlertRelativeLayout.setLayoutParams(couponAlertRelativeLayoutParams);
        couponAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams couponAlertTitleTextViewParams = (RelativeLayout.LayoutParams) couponAlertTitleTextView.getLayoutParams();
        // 28 * 2 = 56 pixels above the title. The delete and edit alert titles use the same value.
        couponAlertTitleTextViewParams.setMargins(0, quantityAlertTextViewBottom * 2, 0, 0);
        couponAlertTitleTextView.setLayoutParams(couponAlertTitleTextViewParams);

        RelativeLayout.LayoutParams couponAlertEditTextParams = (RelativeLayout.LayoutParams) couponAlertEditText.getLayoutParams();
        // 56 pixels above and below the coupon input.
        couponAlertEditTextParams.setMargins(0, deliveryAddressLlMargin * 2, 0, deliveryAddressLlMargin * 2);
        couponAlertEditText.setLayoutParams(couponAlertEditTextParams);
        // setPadding replaces all four sides, so left and top padding from the layout file become
        // 0. The right padding is 26. The bottom 10 is a fixed pixel count that does not scale
        // with the screen.
        couponAlertEditText.setPadding(0, 0, basketAddressSvMargin, 10);

        RelativeLayout.LayoutParams couponAlertApplyTextViewLayoutParams = (RelativeLayout.LayoutParams) couponAlertApplyTextView.getLayoutParams();
        // Unlike the other alerts, the top margin here is 28 rather than 56.
        couponAlertApplyTextViewLayoutParams.setMargins(orderTypeText, deliveryAddressLlMargin, 0, editTextLayoutHeight);
        couponAlertApplyTextViewLayoutParams.width = editTextLayout;
        couponAlertApplyTextView.setLayoutParams(couponAlertApplyTextViewLayoutParams);
        couponAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams couponAlertCancelTextViewLayoutParams = (RelativeLayout.LayoutParams) couponAlertCancelTextView.getLayoutParams();
        couponAlertCancelTextViewLayoutParams.setMargins(0, deliveryAddressLlMargin, orderTypeText, editTextLayoutHeight);
        couponAlertCancelTextViewLayoutParams.width = editTextLayout;
        couponAlertCancelTextView.setLayoutParams(couponAlertCancelTextViewLayoutParams);
        couponAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        FrameLayout.LayoutParams deleteCouponAlertRelativeLayoutParams = (FrameLayout.LayoutParams) deleteCouponAlertRelativeLayout.getLayoutParams();
        deleteCouponAlertRelativeLayoutParams.setMargins(autoApplyLayoutMargin, 0, autoApplyLayoutMargin, 0);
        deleteCouponAlertRelativeLayout.setLayoutParams(deleteCouponAlertRelativeLayoutParams);
        // Every side except the bottom (43) is cleared. The other alert boxes get horizontal
        // padding instead.
        deleteCouponAlertRelativeLayout.setPadding(0, 0, 0, quantityAlertTextViewTop);

        RelativeLayout.LayoutParams deleteCouponAlertTitleLayoutLayoutParams = (RelativeLayout.LayoutParams) deleteCouponAlertTitleLayout.getLayoutParams();
        // The title row and the delete row use the same margins: 52 on the left, 43 on top, 26 on
        // the right and 43 / 2 = 21 at the bottom.
        deleteCouponAlertTitleLayoutLayoutParams.setMargins(basketAddressSvMargin * 2, quantityAlertTextViewTop, basketAddressSvMargin, quantityAlertTextViewTop / 2);
        deleteCouponAlertTitleLayout.setLayoutParams(deleteCouponAlertTitleLayoutLayoutParams);

        LinearLayout.LayoutParams deleteCouponAlertCancelImageViewParams = (LinearLayout.LayoutParams) deleteCouponAlertCancelImageView.getLayoutParams();
        deleteCouponAlertCancelImageViewParams.width = recentOrderDetailImg;
        deleteCouponAlertCancelImageViewParams.height = recentOrderDetailImg;
        deleteCouponAlertCancelImageView.setLayoutParams(deleteCouponAlertCancelImageViewParams);

        RelativeLayout.LayoutParams deleteCouponAlertDeleteLayoutLayoutParams = (RelativeLayout.LayoutParams) deleteCouponAlertDeleteLayout.getLayoutParams();
        deleteCouponAlertDeleteLayoutLayoutParams.setMargins(basketAddressSvMargin * 2, quantityAlertTextViewTop, basketAddressSvMargin, quantityAlertTextViewTop / 2);
        deleteCouponAlertDeleteLayout.setLayoutParams(deleteCouponAlertDeleteLayoutLayoutParams);

        RelativeLayout.LayoutParams deleteCouponAlertDeleteImageViewLayoutParams = (RelativeLayout.LayoutParams) deleteCouponAlertDeleteImageView.getLayoutParams();
        deleteCouponAlertDeleteImageViewLayoutParams.width = recentOrderDetailImg;
        deleteCouponAlertDeleteImageViewLayoutParams.height = recentOrderDetailImg;
        deleteCouponAlertDeleteImageView.setLayoutParams(deleteCouponAlertDeleteImageViewLayoutParams);

        FrameLayout.LayoutParams deleteAlertRelativeLayoutLayoutParams = (FrameLayout.LayoutParams) deleteAlertRelativeLayout.getLayoutParams();
        deleteAlertRelativeLayoutLayoutParams.setMargins(autoApplyLayoutMargin, 0, autoApplyLayoutMargin, 0);
        deleteAlertRelativeLayout.setLayoutParams(deleteAlertRelativeLayoutLayoutParams);
        deleteAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams deleteAlertTitleTextViewParams = (RelativeLayout.LayoutParams) deleteAlertTitleTextView.getLayoutParams();
        deleteAlertTitleTextViewParams.setMargins(0, quantityAlertTextViewBottom * 2, 0, 0);
        deleteAlertTitleTextView.setLayoutParams(deleteAlertTitleTextViewParams);

        RelativeLayout.LayoutParams deleteAlertApplyTextViewParams = (RelativeLayout.LayoutParams) deleteAlertApplyTextView.getLayoutParams();
        // 56 above the delete and edit alert buttons, twice the gap used in the coupon alert.
        deleteAlertApplyTextViewParams.setMargins(orderTypeText, deliveryAddressLlMargin * 2, 0, editTextLayoutHeight);
        deleteAlertApplyTextViewParams.width = editTextLayout;
        deleteAlertApplyTextView.setLayoutParams(deleteAlertApplyTextViewParams);
        deleteAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams deleteAlertCancelTextViewParams = (RelativeLayout.LayoutParams) deleteAlertCancelTextView.getLayoutParams();
        deleteAlertCancelTextViewParams.setMargins(0, deliveryAddressLlMargin * 2, orderTypeText, editTextLayoutHeight);
        deleteAlertCancelTextViewParams.width = editTextLayout;
        deleteAlertCancelTextView.setLayoutParams(deleteAlertCancelTextViewParams);
        deleteAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        FrameLayout.LayoutParams editAlertRelativeLayoutLayoutParams = (FrameLayout.LayoutParams) editAlertRelativeLayout.getLayoutParams();
        editAlertRelativeLayoutLayoutParams.setMargins(autoApplyLayoutMargin, 0, autoApplyLayoutMargin, 0);
        editAlertRelativeLayout.setLayoutParams(editAlertRelativeLayoutLayoutParams);
        editAlertRelativeLayout.setPadding(basketAddressLlMargin * 2, 0, basketAddressLlMargin * 2, 0);

        RelativeLayout.LayoutParams editAlertTitleTextViewLayoutParams = (RelativeLayout.LayoutParams) editAlertTitleTextView.getLayoutParams();
        editAlertTitleTextViewLayoutParams.setMargins(0, quantityAlertTextViewBottom * 2, 0, 0);
        editAlertTitleTextView.setLayoutParams(editAlertTitleTextViewLayoutParams);

        RelativeLayout.LayoutParams editAlertApplyTextViewParams = (RelativeLayout.LayoutParams) editAlertApplyTextView.getLayoutParams();
        editAlertApplyTextViewParams.setMargins(orderTypeText, deliveryAddressLlMargin * 2, 0, editTextLayoutHeight);
        editAlertApplyTextViewParams.width = editTextLayout;
        editAlertApplyTextView.setLayoutParams(editAlertApplyTextViewParams);
        editAlertApplyTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        RelativeLayout.LayoutParams editAlertCancelTextViewParams = (RelativeLayout.LayoutParams) editAlertCancelTextView.getLayoutParams();
        editAlertCancelTextViewParams.setMargins(0, deliveryAddressLlMargin * 2, orderTypeText, editTextLayoutHeight);
        editAlertCancelTextViewParams.width = editTextLayout;
        editAlertCancelTextView.setLayoutParams(editAlertCancelTextViewParams);
        editAlertCancelTextView.setPadding(0, deliveryAddress, 0, deliveryAddress);

        LinearLayout.LayoutParams noBasketImageViewParams = (LinearLayout.LayoutParams) noBasketImageView.getLayoutParams();
        // The chained assignment makes the image square, 1080 * 0.3 = 324 pixels on each side.
        noBasketImageViewParams.width = noBasketImageViewParams.height = msgImage;
        noBasketImageView.setLayoutParams(noBasketImageViewParams);

        LinearLayout.LayoutParams noItemTextViewParams = (LinearLayout.LayoutParams) noItemTextView.getLayoutParams();
        // 43 pixels above and below the empty basket message.
        noItemTextViewParams.setMargins(0, msgScan, 0, msgScan);
        noItemTextView.setLayoutParams(noItemTextViewParams);

        LinearLayout.LayoutParams startOrderTextViewParams = (LinearLayout.LayoutParams) startOrderTextView.getLayoutParams();
        // 39 on each side and 43 above and below.
        startOrderTextViewParams.setMargins(noItemRelativeLayout, noItemTextViewWidthHeight, noItemRelativeLayout, noItemTextViewWidthHeight);
        startOrderTextView.setLayoutParams(startOrderTextViewParams);

        AppUtil.setAccessbility(noBasketImageView);
        AppUtil.setADALabelWithRoleAndHeading(noBasketImageView, "Empty Basket Imagery ", " ", false);

        AppUtil.setADALabelWithRoleAndHeading(startOrderTextView, "Double tap to Start Order", " ", false);

        FrameLayout.LayoutParams locationAlertMainLayoutLayoutParams = (FrameLayout.LayoutParams) locationAlertMainLayout.getLayoutParams();
        // 1080 * 0.0741 = 80.028, so 80 at the sides, and 28 top and bottom. The curbside popup
        // uses the same outer margins.
        locationAlertMainLayoutLayoutParams.setMargins(taxInclusiveTextTopBottom, msgDetails, taxInclusiveTextTopBottom, msgDetails);
        locationAlertMainLayout.setLayoutParams(locationAlertMainLayoutLayoutParams);

        FrameLayout.LayoutParams locationAlertLayoutLayoutParams = (FrameLayout.LayoutParams) locationAlertLayout.getLayoutParams();
        // A fixed pixel height of 529 replaces whatever height the layout file set. The curbside
        // alert box gets no such height.
        locationAlertLayoutLayoutParams.height = cancelTextViewMarginRight;
        // 1080 * 0.0494 = 53.352, so 53 at the sides, and 28 * 2 = 56 top and bottom.
        locationAlertLayoutLayoutParams.setMargins(cardsDetailTextViewMargin, msgDetails * 2, cardsDetailTextViewMargin, msgDetails * 2);
        locationAlertLayout.setLayoutParams(locationAlertLayoutLayoutParams);

        RelativeLayout.LayoutParams locationAlertTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertTextView.getLayoutParams();
        // 1920 * 0.012 = 23.04, so 23. That gives 46 above the title, 23 below it and 53 on the
        // right. The curbside title repeats these values.
        locationAlertTextViewLayoutParams.setMargins(0, settingTextViewMarginBottom * 2, cardsDetailTextViewMargin, settingTextViewMarginBottom);
        locationAlertTextView.setLayoutParams(locationAlertTextViewLayoutParams);

        RelativeLayout.LayoutParams locationAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertMessageTextView.getLayoutParams();
        locationAlertMessageTextViewLayoutParams.setMargins(cardsDetailTextViewMargin, 0, cardsDetailTextViewMargin, msgDetails);
        locationAlertMessageTextView.setLayoutParams(locationAlertMessageTextViewLayoutParams);

        RelativeLayout.LayoutParams settingTextViewLayoutParams = (RelativeLayout.LayoutParams) settingTextView.getLayoutParams();
        // The settings and cancel buttons mirror each other. Settings takes 53 on the left and 53
        // * 3 = 159 on the right; cancel is the reverse. Both are 1080 * 0.205 = 221 wide and 1920
        // * 0.06 = 115 tall.
        settingTextViewLayoutParams.setMargins(cardsDetailTextViewMargin, msgDetails, cardsDetailTextViewMargin * 3, msgDetails * 2);
        settingTextViewLayoutParams.width = settingTextViewWidth;
        settingTextViewLayoutParams.height = settingTextViewHeight;
        settingTextView.setLayoutParams(settingTextViewLayoutParams);
        // Half of 20 is 10 pixels of padding top and bottom. Left and right padding become 0.
        settingTextView.setPadding(0, settingTextViewPadding / 2, 0, settingTextViewPadding / 2);

        RelativeLayout.LayoutParams cancelTextViewLayoutParams = (RelativeLayout.LayoutParams) cancelTextView.getLayoutParams();
        cancelTextViewLayoutParams.setMargins(cardsDetailTextViewMargin * 3, msgDetails, cardsDetailTextViewMargin, msgDetails * 2);
        cancelTextViewLayoutParams.width = settingTextViewWidth;
        cancelTextViewLayoutParams.height = settingTextViewHeight;
        cancelTextView.setLayoutParams(cancelTextViewLayoutParams);
        cancelTextView.setPadding(0, settingTextViewPadding / 2, 0, settingTextViewPadding / 2);

        FrameLayout.LayoutParams curbsidePopupMainLayoutLayoutParams = (FrameLayout.LayoutParams) curbsidePopupMainLayout.getLayoutParams();
        curbsidePopupMainLayoutLayoutParams.setMargins(taxInclusiveTextTopBottom, msgDetails, taxInclusiveTextTopBottom, msgDetails);
        curbsidePopupMainLayout.setLayoutParams(curbsidePopupMainLayoutLayoutParams);

        FrameLayout.LayoutParams curbsidePopupAlertLayoutParams = (FrameLayout.LayoutParams) curbsidePopupAlertLayout.getLayoutParams();
        // Same margins as locationAlertLayout but without its fixed height, so the inflated height
        // is kept.
        curbsidePopupAlertLayoutParams.setMargins(cardsDetailTextViewMargin, msgDetails * 2, cardsDetailTextViewMargin, msgDetails * 2);
        curbsidePopupAlertLayout.setLayoutParams(curbsidePopupAlertLayoutParams);

        RelativeLayout.LayoutParams curbsideAlertTextViewLayoutParams = (RelativeLayout.LayoutParams) curbsideAlertTextView.getLayoutParams();
        curbsideAlertTextViewLayoutParams.setMargins(0, settingTextViewMarginBottom * 2, cardsDetailTextViewMargin, settingTextViewMarginBottom);
        curbsideAlertTextView.setLayoutParams(curbsideAlertTextViewLayoutParams);

        RelativeLayout.LayoutParams curbsideAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) curbsideAlertMessageTextView.getLayoutParams();
        curbsideAlertMessageTextViewLayoutParams.setMargins(cardsDetailTextViewMargin, 0, cardsDetailTextViewMargin, msgDetails);
        curbsideAlertMessageTextView.setLayoutParams(curbsideAlertMessageTextViewLayoutParams);

        RelativeLayout.LayoutParams proceedTextViewLayoutParams = (RelativeLayout.LayoutParams) proceedTextView.getLayoutParams();
        // Proceed and skip mirror each other: the 119 outer margin is on the left for proceed and
        // on the right for skip. Both are 181 by 96.
        proceedTextViewLayoutParams.setMargins(orderTypeText, deliveryAddressLlMargin, 0, editTextLayoutHeight);
        proceedTextViewLayoutParams.width = curbsideAlertTextViewHeight;
        proceedTextViewLayoutParams.height = cancelledTextViewWidth;
        proceedTextView.setLayoutParams(proceedTextViewLayoutParams);

        RelativeLayout.LayoutParams skipTextViewLayoutParams = (RelativeLayout.LayoutParams) skipTextView.getLayoutParams();
        skipTextViewLayoutParams.setMargins(0, deliveryAddressLlMargin, orderTypeText, editTextLayoutHeight);
        skipTextViewLayoutParams.width = curbsideAlertTextViewHeight;
        skipTextViewLayoutParams.height = cancelledTextViewWidth;
        skipTextView.setLayoutParams(skipTextViewLayoutParams);

        LinearLayout.LayoutParams cateringOrderTypeDetailsLayoutLayoutParams = (LinearLayout.LayoutParams) cateringOrderTypeDetailsLayout.getLayoutParams();
        cateringOrderTypeDetailsLayoutLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, 0);
        cateringOrderTypeDetailsLayout.setLayoutParams(cateringOrderTypeDetailsLayoutLayoutParams);

        RelativeLayout.LayoutParams cateringOrderTypeImageViewLayoutParams = (RelativeLayout.LayoutParams) cateringOrderTypeImageView.getLayoutParams();
        cateringOrderTypeImageViewLayoutParams.setMargins(0, 0, basketAddressLlMargin, 0);
        // The chained assignment sets height and width to the same 93, so the icon stays square.
        cateringOrderTypeImageViewLayoutParams.height = cateringOrderTypeImageViewLayoutParams.width = totalTaxImageViewWidhHeight;
        cateringOrderTypeImageView.setLayoutParams(cateringOrderTypeImageViewLayoutParams);

        RelativeLayout.LayoutParams cateringOrderTypeEditImageViewParams = (RelativeLayout.LayoutParams) cateringOrderTypeEditImageView.getLayoutParams();
        cateringOrderTypeEditImageViewParams.width = recentOrderDetailImg;
        cateringOrderTypeEditImageViewParams.height = recentOrderDetailImg;
        cateringOrderTypeEditImageView.setLayoutParams(cateringOrderTypeEditImageViewParams);

        RelativeLayout.LayoutParams cateringOrderTypeLayoutLayoutParams = (RelativeLayout.LayoutParams) cateringOrderTypeLayout.getLayoutParams();
        // Only a left margin of 173. Its other sides are reset to 0.
        cateringOrderTypeLayoutLayoutParams.setMargins(billingAddressLayoutRightMargin, 0, 0, 0);
        cateringOrderTypeLayout.setLayoutParams(cateringOrderTypeLayoutLayoutParams);

        LinearLayout.LayoutParams cateringBillingAddressTitleTextViewParams = (LinearLayout.LayoutParams) cateringBillingAddressTitleTextView.getLayoutParams();
        cateringBillingAddressTitleTextViewParams.setMargins(0, deliveryAddressLlMargin, 0, 0);
        cateringBillingAddressTitleTextView.setLayoutParams(cateringBillingAddressTitleTextViewParams);

        LinearLayout.LayoutParams cateringGuestTitleTextViewParams = (LinearLayout.LayoutParams) cateringGuestTitleTextView.getLayoutParams();
        cateringGuestTitleTextViewParams.setMargins(0, deliveryAddressLlMargin, 0, 0);
        cateringGuestTitleTextView.setLayoutParams(cateringGuestTitleTextViewParams);

        LinearLayout.LayoutParams serviceFeeLayoutParams = (LinearLayout.LayoutParams) serviceFeeLayout.getLayoutParams();
        serviceFeeLayoutParams.setMargins(basketAddressLlMargin, deliveryAddressLlMargin, basketAddressLlMargin, deliveryAddressLlMargin);
        serviceFeeLayout.setLayoutParams(serviceFeeLayoutParams);

        LinearLayout.LayoutParams serviceFeeDivderTextViewParams = (LinearLayout.LayoutParams) serviceFeeDivderTextView.getLayoutParams();
        serviceFeeDivderTextViewParams.setMargins(basketAddressLlMargin, 0, basketAddressLlMargin, 0);
        serviceFeeDivderTextView.setLayoutParams(serviceFeeDivderTextViewParams);

        RelativeLayout.LayoutParams infoBtnParams = (RelativeLayout.LayoutParams) infoBtn.getLayoutParams();
        // Sized inline rather than through a local: 1080 * 0.0537 = 57.996, which truncates to 57,
        // giving a 57-pixel square.
        infoBtnParams.width = (int) (width * 0.0537);
        infoBtnParams.height = (int) (width * 0.0537);
        infoBtn.setLayoutParams(infoBtnParams);
    }
}
