/*
 * Shows one past order. It reads an order id from the launching intent, asks the server for that
 * order through ApiService, and fills the header, totals, optional fee rows, delivery address and
 * product list once the reply reaches onResponse. For delivery and dispatch orders, a Timer polls
 * the dispatch status every minute and posts each tick onto the main thread; each reply updates
 * the delivery rows and decides whether polling goes on, while the lifecycle callbacks stop the
 * Timer and onResume restarts it. Reordering and saving a favorite share one request chain, in
 * which the isOrderFavorite flag tells the create-from-order reply whether to post a favorite name
 * next or open the basket screen. All view sizes are fractions of the screen width and height
 * saved in preferences, and most rows get a single combined accessibility label.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.ApiBase;
import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.OrderDetailActionAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.OrderDetailContentAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.Deliveries;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNewForOrders;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.json.DeliveriesJSON;
import com.jalvivio.client.android.app.orderahead.json.OrderDetailsJSON;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import appkeys.AppStringKeys;

import constants.StringTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import keys.KeyStringTable;

import logging.LoggingStrings;

import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * The activity is both the network callback and the click handler for its own views. Every request
 * made here reports back through onResponse or onError, which branch on the request tag. Every
 * registered tap goes through onClick, which branches on the view id.
 */
public class OrderDetailsActivity extends BaseActivity implements NetworkListener, View.OnClickListener {
    private static final String ORDER_DETAILS_LIST_KEY = "order_details_action";
    /**
     * These are positions inside each typed-array entry of the order actions resource. Index 0
     * holds the action name, 1 the click position and 2 the icon name, as read in functionality.
     */
    private static final int ORDER_DETAILS_CLICK_POSITION_INDEX = 1;
    private static final int ORDER_DETAILS_NAME_INDEX = 0;
    private static final int ORDER_DETAILS_ICON_NAME = 2;
    public static  final String ORDER_ID = "orderId";
    public static final String STROE_ARG = "store";
    public static final String IS_HOME_SCREEN = "IsHomeScreen";
    /**
     * This delivery-mode value is compared with the order's mode, ignoring case. Together with
     * DISPATCH, it decides whether dispatch-status polling starts after the order loads.
     */
    private static final String DELIVERY = "Delivery - 3rd Party Drivers";
    private static  final String DISPATCH = "dispatch";
    private static final String TAG = "Jalvivio" ;
    /**
     * Intent extra key whose value setADAForOrderDetails reads and appends to the spoken label of
     * the back icon.
     */
    public static String previous_screen = "previous_screen";

    ImageView slideMenuImageView,slideMenuHomeImageView,slideMenuCartImageView,slideMenuFilterImageView,storeNameImageView,infoBtn,infoBtn1;
    RelativeLayout slideMenuLayout,orderNumberLayout,typeLayout,timePlacedLayout,readyAtLayout,statusLayout,discountLayout,taxLayout,totalLayout,subTotalLayout,tipsLayout,serviceFeeLayout,deliveryInstructionLayout,orderTextLayout,deliveriesStatusTextLayout,deliveriesTextLayout,deliveriesServiceTextLayout,deliveriesIdTextLayout,deliveryChargeLayout,deliveriesDriverPhoneTextLayout,deliveriesDriverNameTextLayout;
    TextView slideMenuTitleTextView,slideMenuResetTextView,storeNameTextView,storeAddressTextView,orderNumberDividerTextView,
            orderNumberTextView,orderNumberValueTextView,typeDividerTextView,typeTextView,typeValueTextView,timePlacedTextView,timePlacedDividerTextView,
            timePlacedValueTextView,readyDividerTextView,readyAtTextView,readyAtValueTextView,statusDividerTextView,statusTextView,statusValueTextView,discountDividerTextView,
            discountTextView,billingAddressTextView,streetBuildingTextView,countryZipTextView,otherInstructionTextView,discountValueTextView,taxDividerTextView,taxTextView,
            taxValueTextView,totalDividerTextView,totalTextView,totalValueTextView,subtotalDividerTextView,subtotalTextView,subtotalValueTextView,tipsDividerTextView,deliveryChargeDividerTextView,
            tipsTextView,errormessage,deliveryChargeTextView,deliveryChargeValueTextView,
            tipsValueTextView,serviceFeeDividerTextView,serviceFeeTextView,serviceFeeValueTextView,actionTextView,contentTextView,deliveriesTextView,deliveriesServiceValueTextView,deliveriesServiceDividerTextView,deliveriesDriverNameValueTextView,deliveryInstructionTextView,
            deliveryInstructionValueTextView,deliveryInstructionDivider,deliveriesDriverNameDividerTextView,deliveriesServiceTextView,deliveriesServiceIdTextView,deliveriesServiceStatusTextView,deliveriesServiceStatusValueTextView,deliveriesDriverPhoneTextView,deliveriesDriverPhoneValueTextView,deliveriesDriverPhoneDividerTextView,deliveriesDriverNameTextView,
            deliveriesServiceIdValueTextView,deliveriesServiceIdDividerTextView, summaryTextView;

    public RelativeLayout savedAlertLayout;
    public LinearLayout savedFavAlertLayout;
    public TextView savedFavAlertTextView;
    String double_tap_to;
    LinearLayout scrollLayout,storeNameLayout,billingAddressLayout;
    NestedScrollView scrollView;
    private RecyclerView.LayoutManager actionLayoutManager,contentLayoutManager;
    RecyclerView actionsListRecyclerView,contentListRecyclerView;
    OrderDetailActionAdapter actionListAdapter;
    OrderDetailContentAdapter contentListAdapter;
    private List<OrderDetailsActionInfo> orderDetailsActionInfos;
    ApiService apiService;
    private Store store;
    String specialInstruction;
    private ProgressDialog mProgressDialog;
    Dialog gifDialog;
    /**
     * Screen width and height in pixels, read from preferences in onCreate. Every size in this
     * class is a fraction of these two values, so they must be loaded before setDynamicValues or
     * any popup runs.
     */
    int width, height;
    CreateBasket basket;
    String basketId;
    private  boolean isHomeScreen ;
    /**
     * Deliveries parsed from the latest dispatch-status reply. Only the first entry is ever shown.
     */
    List<Deliveries> orderDeliveriesDetails;

    /**
     * Starts as the id from the intent and is replaced by the id in the order-details reply. The
     * polling task, the order-again request and getOrderId all read this field, so they use the
     * server's id once the order has loaded.
     */
    String orderId = "";
    String orderRef = "";
    /**
     * Delivery mode of the loaded order, kept in a field so storeInfoRequest can pass it on even
     * when the order object is missing.
     */
    String orderDeliveryMode = "";
    OrderDetails orderDetails;
    /**
     * Holds the driver phone number taken from the dispatch reply. makeCallToStore dials this
     * value, and it stays empty until a reply with a visible phone number arrives.
     */
    String storeMobileNumber = "";
    /**
     * Set while the user is saving a favorite. onResponse reads it to decide whether a newly
     * created basket should be saved as a favorite or opened in the basket screen. It is cleared
     * on any error, when the sheet is closed and after a successful save.
     */
    boolean isOrderFavorite = false;
    private boolean isSignedIn = false;
    /**
     * True while the last dispatch reply had a status other than the two end statuses. onResume
     * restarts polling only when this flag is set.
     */
    Boolean continueLoop = false;
    private Timer mStatusTimer;
    private TimerTask mStatusTask;
    /**
     * Created with the other field initialisers, so it is bound to the thread that constructs the
     * activity. The TimerTask posts to it so that requests and view updates run there, not on the
     * Timer's own background thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Last message taken from an error body by Convertjsonerrortostring. The field keeps its value
     * across calls.
     */
    String strserverError;

    BottomSheetDialog savefavoriteBottomSheetDialog;
    PreferencesManager myPref;
    boolean isgifavailable, newDesignEnabled;
    EditText etfavorite;
    public TextView okAlertTextView;
    EditText favoriteAlertEditText;
    TextView favoriteAlertTitleTextView,favoriteAlertApplyTextView,favoriteAlertCancelTextView;
    LinearLayout favoriteAlertLayout;
    RelativeLayout favoriteAlertButtonLayout,favoriteAlertRelativeLayout;

    private Restaurant restaurant;
    private boolean isRestaurantSupportFeedback;

    int vendorId;
    boolean isClickedOrderDetails;

    int[] actionListImages = {R.drawable.order_details_order_again_icon,R.drawable.order_details_save_favorite_icon,R.drawable.order_details_review_icon,R.drawable.order_details_feedback_icon};
    /**
     * Preference keys for the active basket and its store. BASKET_ID is read by getBasketId and
     * emptied by clearPreference.
     */
    private static final String STORE_ID = "StoreId";
    private static final String BASKET_ID = "BasketID";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setup steps below depend on their order. initializeView must bind every view before
        // the sizing, listener, font and accessibility steps touch them. width and height are read
        // from preferences before setDynamicValues uses them, and functionality sends the first
        // request only after apiService exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        myPref = new PreferencesManager(OrderDetailsActivity.this);
        width = myPref.getIntValue("ScreenWidth");
        height = myPref.getIntValue("ScreenHeight");

        // The activity passes itself both as the context and as the NetworkListener, so every
        // reply comes back to onResponse or onError. The simple class name is passed as the third
        // argument.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        // Sign-in state is read only once, here. functionality uses it to show or hide the actions
        // section, so signing in while this screen is open does not change that section.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();

        double_tap_to =getResources().getString(R.string.double_tab_to);

        initializeView();
        setDynamicValues();
        setOnClickListeners();
        updateFontUI();
        functionality();
        setADAForOrderDetails();
    }

    private void initializeView() {
        // The list is created empty here and filled in functionality before the action adapter
        // receives it.
        orderDetailsActionInfos = new ArrayList<>();

        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuCartImageView = findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = findViewById(R.id.slideMenuFilterImageView);
        scrollView = findViewById(R.id.scrollView);
        scrollLayout = findViewById(R.id.scrollLayout);
        storeNameLayout = findViewById(R.id.storeNameLayout);
        storeNameImageView = findViewById(R.id.storeNameImageView);
        storeNameTextView = findViewById(R.id.storeNameTextView);
        storeAddressTextView = findViewById(R.id.storeAddressTextView);
        deliveriesTextView = findViewById(R.id.deliveriesTextView);
        deliveriesTextLayout = findViewById(R.id.deliveriesTextLayout);

        deliveriesIdTextLayout = findViewById(R.id.deliveriesIdTextLayout);
        deliveriesServiceIdTextView = findViewById(R.id.deliveriesServiceIdTextView);
        deliveriesServiceIdValueTextView = findViewById(R.id.deliveriesServiceIdValueTextView);
        deliveriesServiceIdDividerTextView = findViewById(R.id.deliveriesServiceIdDividerTextView);

        deliveriesStatusTextLayout = findViewById(R.id.deliveriesStatusTextLayout);
        deliveriesServiceStatusTextView = findViewById(R.id.deliveriesServiceStatusTextView);
        deliveriesServiceStatusValueTextView = findViewById(R.id.deliveriesServiceStatusValueTextView);

        deliveriesServiceTextLayout = findViewById(R.id.deliveriesServiceTextLayout);
        deliveriesServiceTextView = findViewById(R.id.deliveriesServiceTextView);
        deliveriesServiceValueTextView = findViewById(R.id.deliveriesServiceValueTextView);
        deliveriesServiceDividerTextView = findViewById(R.id.deliveriesServiceDividerTextView);

        deliveriesDriverNameTextLayout = findViewById(R.id.deliveriesDriverNameTextLayout);
        deliveriesDriverNameTextView = findViewById(R.id.deliveriesDriverNameTextView);
        deliveriesDriverNameValueTextView = findViewById(R.id.deliveriesDriverNameValueTextView);
        deliveriesDriverNameDividerTextView = findViewById(R.id.deliveriesDriverNameDividerTextView);

        deliveriesDriverPhoneTextLayout = findViewById(R.id.deliveriesDriverPhoneTextLayout);
        deliveriesDriverPhoneTextView = findViewById(R.id.deliveriesDriverPhoneTextView);
        deliveriesDriverPhoneValueTextView = findViewById(R.id.deliveriesDriverPhoneValueTextView);
        deliveriesDriverPhoneDividerTextView = findViewById(R.id.deliveriesDriverPhoneDividerTextView);

        summaryTextView = findViewById(R.id.summaryTextView);
        orderTextLayout = findViewById(R.id.orderTextLayout);
        orderNumberLayout = findViewById(R.id.orderNumberLayout);
        orderNumberTextView = findViewById(R.id.orderNumberTextView);
        orderNumberValueTextView = findViewById(R.id.orderNumberValueTextView);
        orderNumberDividerTextView = findViewById(R.id.orderNumberDividerTextView);
        typeLayout = findViewById(R.id.typeLayout);
        typeTextView = findViewById(R.id.typeTextView);
        typeValueTextView = findViewById(R.id.typeValueTextView);
        typeDividerTextView = findViewById(R.id.typeDividerTextView);
        billingAddressLayout = findViewById(R.id.billingAddressLayout);
        billingAddressTextView = findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = findViewById(R.id.streetBuildingTextView);
        countryZipTextView = findViewById(R.id.countryZipTextView);
        otherInstructionTextView = findViewById(R.id.otherInstructionTextView);
        timePlacedLayout = findViewById(R.id.timePlacedLayout);
        timePlacedTextView = findViewById(R.id.timePlacedTextView);
        timePlacedValueTextView = findViewById(R.id.timePlacedValueTextView);
        timePlacedDividerTextView = findViewById(R.id.timePlacedDividerTextView);
        readyAtLayout = findViewById(R.id.readyAtLayout);
        readyAtTextView = findViewById(R.id.readyAtTextView);
        readyAtValueTextView = findViewById(R.id.readyAtValueTextView);
        readyDividerTextView = findViewById(R.id.readyDividerTextView);
        statusLayout = findViewById(R.id.statusLayout);
        statusTextView = findViewById(R.id.statusTextView);
        statusValueTextView = findViewById(R.id.statusValueTextView);
        statusDividerTextView = findViewById(R.id.statusDividerTextView);
        subTotalLayout = findViewById(R.id.subTotalLayout);
        subtotalTextView = findViewById(R.id.subtotalTextView);
        subtotalValueTextView = findViewById(R.id.subtotalValueTextView);
        subtotalDividerTextView = findViewById(R.id.subtotalDividerTextView);
        discountLayout = findViewById(R.id.discountLayout);
        discountTextView = findViewById(R.id.discountTextView);
        discountValueTextView = findViewById(R.id.discountValueTextView);
        discountDividerTextView = findViewById(R.id.discountDividerTextView);
        deliveryChargeLayout = findViewById(R.id.deliveryChargeLayout);
        deliveryChargeTextView = findViewById(R.id.deliveryChargeTextView);
        deliveryChargeValueTextView = findViewById(R.id.deliveryChargeValueTextView);
        deliveryChargeDividerTextView = findViewById(R.id.deliveryChargeDividerTextView);
        taxLayout = findViewById(R.id.taxLayout);
        taxTextView = findViewById(R.id.taxTextView);
        taxValueTextView = findViewById(R.id.taxValueTextView);
        taxDividerTextView = findViewById(R.id.taxDividerTextView);
        totalLayout = findViewById(R.id.totalLayout);
        totalTextView = findViewById(R.id.totalTextView);
        totalValueTextView = findViewById(R.id.totalValueTextView);
        totalDividerTextView = findViewById(R.id.totalDividerTextView);
        tipsLayout = findViewById(R.id.tipsLayout);
        tipsTextView = findViewById(R.id.tipsTextView);
        tipsValueTextView = findViewById(R.id.tipsValueTextView);
        tipsDividerTextView = findViewById(R.id.tipsDividerTextView);
        serviceFeeLayout = findViewById(R.id.serviceFeeLayout);
        serviceFeeTextView = findViewById(R.id.serviceFeeTextView);
        serviceFeeValueTextView = findViewById(R.id.serviceFeeValueTextView);
        serviceFeeDividerTextView = findViewById(R.id.serviceFeeDividerTextView);
        infoBtn = findViewById(R.id.infoBtn);
        infoBtn1 = findViewById(R.id.infoBtn1);
        actionTextView = findViewById(R.id.actionTextView);
        actionsListRecyclerView = findViewById(R.id.actionsListRecyclerView);
        contentTextView = findViewById(R.id.contentTextView);
        contentListRecyclerView = findViewById(R.id.contentListRecyclerView);
        deliveryInstructionLayout = findViewById(R.id.deliveryInstructionLayout);
        deliveryInstructionTextView = findViewById(R.id.deliveryInstructionTextView);
        deliveryInstructionValueTextView = findViewById(R.id.deliveryInstructionValueTextView);
        deliveryInstructionDivider = findViewById(R.id.deliveryInstructionDivider);
        slideMenuTitleTextView.setText(getString(R.string.order_details_title_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);

        // Both flags decide which progress indicator createProgressBar and dismissProgressBar use.
        // The gif dialog is built here, up front, so it can be shown later without being rebuilt.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
    }

    private void setDynamicValues() {
        // Sizes are truncated fractions of the saved screen size. On a 1080 x 2340 screen, hh =
        // 34, hs = 52, hv = 210, wii = 39, wis = 93 and wi = 52. The toolbar is therefore 210 px
        // tall and the home icon 93 px square, with 39 px on each side.
        int h= height, w = width;

        int hh= (int) (0.0149 * h );
        int hs= (int) (0.0224 * h );
        int hv= (int) (0.0899 * h );
        int wii= (int) (0.037 * w);
        int wis= (int) (0.0864 * w);
        int wi= (int) (0.049 * w);
        // Each block reads a view's current LayoutParams, changes the margins or size, and sets
        // them back. The cast must match the type of that view's parent in the layout file, or a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                slideMenuLayout.getLayoutParams();
        layoutParams.height = hv;
        slideMenuLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(wii,0,wii,0);
        slideMenuHomeImageViewParams.width = wis;
        slideMenuHomeImageViewParams.height = wis;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

        LinearLayout.LayoutParams storeNameLayoutParams = (LinearLayout.LayoutParams) storeNameLayout.getLayoutParams();
        // The store row has half the side margin on the left (26 px on a 1080-wide screen) and the
        // full 52 px on the right.
        storeNameLayoutParams.setMargins(wi/2,hh,wi, 0);
        storeNameLayout.setLayoutParams(storeNameLayoutParams);

        LinearLayout.LayoutParams storeNameImageViewParams = (LinearLayout.LayoutParams) storeNameImageView.getLayoutParams();
        storeNameImageViewParams.setMargins(0,0,wii, 0);
        storeNameImageViewParams.width = wis;
        storeNameImageViewParams.height = wis;
        storeNameImageView.setLayoutParams(storeNameImageViewParams);


        LinearLayout.LayoutParams deliveriesTextViewParams = (LinearLayout.LayoutParams) deliveriesTextView.getLayoutParams();
        deliveriesTextViewParams.setMargins(wi,hs,wi, 0);
        deliveriesTextView.setLayoutParams(deliveriesTextViewParams);

        LinearLayout.LayoutParams deliveriesTextLayoutParams = (LinearLayout.LayoutParams) deliveriesTextLayout.getLayoutParams();
        deliveriesTextLayoutParams.setMargins(wi,0,wi, 0);
        deliveriesTextLayout.setLayoutParams(deliveriesTextLayoutParams);

        // The first row of each section gets only a bottom gap. The rows after it get hh both
        // above and below, so neighbouring rows end up 2 × hh apart (68 px on a 2340-tall screen).
        RelativeLayout.LayoutParams deliveriesIdTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesIdTextLayout.getLayoutParams();
        deliveriesIdTextLayoutParams.setMargins(0,0,0, hh);
        deliveriesIdTextLayout.setLayoutParams(deliveriesIdTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesStatusLayoutParams = (RelativeLayout.LayoutParams) deliveriesStatusTextLayout.getLayoutParams();
        deliveriesStatusLayoutParams.setMargins(0,hh,0, hh);
        deliveriesStatusTextLayout.setLayoutParams(deliveriesStatusLayoutParams);

        RelativeLayout.LayoutParams deliveriesServiceTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesServiceTextLayout.getLayoutParams();
        deliveriesServiceTextLayoutParams.setMargins(0,hh,0, hh);
        deliveriesServiceTextLayout.setLayoutParams(deliveriesServiceTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesDriverNameTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesDriverNameTextLayout.getLayoutParams();
        deliveriesDriverNameTextLayoutParams.setMargins(0,hh,0, hh);
        deliveriesDriverNameTextLayout.setLayoutParams(deliveriesDriverNameTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesDriverPhoneTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesDriverPhoneTextLayout.getLayoutParams();
        deliveriesDriverPhoneTextLayoutParams.setMargins(0,hh,0, hh);
        deliveriesDriverPhoneTextLayout.setLayoutParams(deliveriesDriverPhoneTextLayoutParams);

        LinearLayout.LayoutParams summaryTextViewParams = (LinearLayout.LayoutParams) summaryTextView.getLayoutParams();
        summaryTextViewParams.setMargins(wi,hs,wi, hs);
        summaryTextView.setLayoutParams(summaryTextViewParams);

        LinearLayout.LayoutParams orderTextLayoutParams = (LinearLayout.LayoutParams) orderTextLayout.getLayoutParams();
        orderTextLayoutParams.setMargins(wi,0,wi, 0);
        orderTextLayout.setLayoutParams(orderTextLayoutParams);

        RelativeLayout.LayoutParams orderNumberLayoutParams = (RelativeLayout.LayoutParams) orderNumberLayout.getLayoutParams();
        orderNumberLayoutParams.setMargins(0,0,0, hh);
        orderNumberLayout.setLayoutParams(orderNumberLayoutParams);

        RelativeLayout.LayoutParams typeLayoutParams = (RelativeLayout.LayoutParams) typeLayout.getLayoutParams();
        typeLayoutParams.setMargins(0,hh,0, hh);
        typeLayout.setLayoutParams(typeLayoutParams);

        RelativeLayout.LayoutParams billingLayoutParams = (RelativeLayout.LayoutParams) billingAddressLayout.getLayoutParams();
        billingLayoutParams.setMargins(0,0,0, hh);
        billingAddressLayout.setLayoutParams(billingLayoutParams);

        RelativeLayout.LayoutParams timePlacedLayoutParams = (RelativeLayout.LayoutParams) timePlacedLayout.getLayoutParams();
        timePlacedLayoutParams.setMargins(0,hh,0, hh);
        timePlacedLayout.setLayoutParams(timePlacedLayoutParams);

        RelativeLayout.LayoutParams readyAtParams = (RelativeLayout.LayoutParams) readyAtLayout.getLayoutParams();
        readyAtParams.setMargins(0,hh,0, hh);
        readyAtLayout.setLayoutParams(readyAtParams);

        RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        statusLayoutParams.setMargins(0,hh,0, hh);
        statusLayout.setLayoutParams(statusLayoutParams);

        RelativeLayout.LayoutParams subtotalLayoutParams = (RelativeLayout.LayoutParams) subTotalLayout.getLayoutParams();
        subtotalLayoutParams.setMargins(0,hh,0, hh);
        subTotalLayout.setLayoutParams(subtotalLayoutParams);

        RelativeLayout.LayoutParams discountLayoutParams = (RelativeLayout.LayoutParams) discountLayout.getLayoutParams();
        discountLayoutParams.setMargins(0,hh,0, hh);
        discountLayout.setLayoutParams(discountLayoutParams);

        RelativeLayout.LayoutParams deliveryChargeLayoutParams = (RelativeLayout.LayoutParams) deliveryChargeLayout.getLayoutParams();
        deliveryChargeLayoutParams.setMargins(0,hh,0, hh);
        deliveryChargeLayout.setLayoutParams(deliveryChargeLayoutParams);

        RelativeLayout.LayoutParams taxLayoutParams = (RelativeLayout.LayoutParams) taxLayout.getLayoutParams();
        taxLayoutParams.setMargins(0,hh,0, hh);
        taxLayout.setLayoutParams(taxLayoutParams);

        RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) tipsLayout.getLayoutParams();
        tipsLayoutParams.setMargins(0,hh,0, hh);
        tipsLayout.setLayoutParams(tipsLayoutParams);

        RelativeLayout.LayoutParams serviceFeeLayoutParams = (RelativeLayout.LayoutParams) serviceFeeLayout.getLayoutParams();
        serviceFeeLayoutParams.setMargins(0,hh,0, hh);
        serviceFeeLayout.setLayoutParams(serviceFeeLayoutParams);

        RelativeLayout.LayoutParams totalLayoutParams = (RelativeLayout.LayoutParams) totalLayout.getLayoutParams();
        totalLayoutParams.setMargins(0,hh,0, hh);
        totalLayout.setLayoutParams(totalLayoutParams);

        LinearLayout.LayoutParams actionTextViewParams = (LinearLayout.LayoutParams) actionTextView.getLayoutParams();
        // Section titles get twice hs above them (104 px on a 2340-tall screen) and half of hs
        // below (26 px).
        actionTextViewParams.setMargins(wi,hs*2,wi, hs/2);
        actionTextView.setLayoutParams(actionTextViewParams);

        LinearLayout.LayoutParams actionsListRecyclerViewParams = (LinearLayout.LayoutParams) actionsListRecyclerView.getLayoutParams();
        actionsListRecyclerViewParams.setMargins(wi,0,wi, 0);
        actionsListRecyclerView.setLayoutParams(actionsListRecyclerViewParams);
        // The dotted divider decoration is added only once, here. Adding it a second time would
        // draw a second divider under every item.
        actionsListRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.order_take_out_list_dotted_line_divider));

        LinearLayout.LayoutParams contentTextViewParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
        contentTextViewParams.setMargins(wi,hs*2,wi, hs/2);
        contentTextView.setLayoutParams(contentTextViewParams);

        LinearLayout.LayoutParams contentListRecyclerViewParams = (LinearLayout.LayoutParams) contentListRecyclerView.getLayoutParams();
        contentListRecyclerViewParams.setMargins(wi,0,wi, 0);
        contentListRecyclerView.setLayoutParams(contentListRecyclerViewParams);

        LinearLayout.LayoutParams deliveryInstructionDividerParams = (LinearLayout.LayoutParams) deliveryInstructionDivider.getLayoutParams();
        deliveryInstructionDividerParams.setMargins(wi,0,wi, 0);
        deliveryInstructionDivider.setLayoutParams(deliveryInstructionDividerParams);

        LinearLayout.LayoutParams deliveryInstructionLayoutParams = (LinearLayout.LayoutParams) deliveryInstructionLayout.getLayoutParams();
        deliveryInstructionLayoutParams.setMargins(wi,hh,wi, hh);
        deliveryInstructionLayout.setLayoutParams(deliveryInstructionLayoutParams);

        // Both info icons are square and 5.37 percent of the width: 57 px on a 1080-wide screen.
        RelativeLayout.LayoutParams infoBtnLayoutParams = (RelativeLayout.LayoutParams) infoBtn.getLayoutParams();
        infoBtnLayoutParams.width = (int) (0.0537 * width);
        infoBtnLayoutParams.height= (int) (0.0537 * width);
        infoBtn.setLayoutParams(infoBtnLayoutParams);

        RelativeLayout.LayoutParams infoBtn1LayoutParams = (RelativeLayout.LayoutParams) infoBtn1.getLayoutParams();
        infoBtn1LayoutParams.width = (int) (0.0537 * width);
        infoBtn1LayoutParams.height= (int) (0.0537 * width);
        infoBtn1.setLayoutParams(infoBtn1LayoutParams);


    }

    private void updateFontUI() {
        // The toolbar title is stretched horizontally by a factor of 1.2 only when the resource
        // flag turns on letter spacing.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)){
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }

        // Views fall into three font groups. Headings get the primary font, row labels and values
        // get the sub-headline font, and the store address and delivery instruction text get the
        // secondary font.
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,storeNameTextView,deliveriesTextView,summaryTextView,actionTextView,contentTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, orderNumberTextView,orderNumberValueTextView,typeTextView,typeValueTextView,timePlacedTextView,timePlacedValueTextView,readyAtTextView,readyAtValueTextView,
                statusTextView,statusValueTextView,subtotalTextView,subtotalValueTextView,discountTextView,discountValueTextView,
                deliveryChargeTextView,deliveryChargeValueTextView,taxTextView,taxValueTextView,tipsTextView,tipsValueTextView,serviceFeeTextView,serviceFeeValueTextView,billingAddressTextView,
                streetBuildingTextView,countryZipTextView,otherInstructionTextView,totalTextView,totalValueTextView,deliveriesServiceIdTextView,deliveriesServiceIdValueTextView,deliveriesServiceStatusTextView,deliveriesServiceStatusValueTextView,
                deliveriesServiceTextView, deliveriesServiceValueTextView,deliveriesDriverNameTextView,deliveriesDriverNameValueTextView,deliveriesDriverPhoneTextView,deliveriesDriverPhoneValueTextView,deliveryInstructionTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, storeAddressTextView,deliveryInstructionValueTextView);
    }

    private void setOnClickListeners() {
        // Every registered view routes to this activity's onClick, which branches on the view id.
        slideMenuHomeImageView.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        storeNameLayout.setOnClickListener(this);
        infoBtn.setOnClickListener(this);
        infoBtn1.setOnClickListener(this);
        deliveriesDriverPhoneValueTextView.setOnClickListener(this);

    }

    private void functionality() {
        // Guests see neither the actions title nor the actions list.
        actionTextView.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        actionsListRecyclerView.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);

        // Without a restaurant object the feedback flag stays false, so feedback actions are left
        // out of the list below.
        restaurant=getRestaurantObject();
        if (restaurant!=null){
            // A null supports-feedback value counts as false.
            isRestaurantSupportFeedback = restaurant.getSupportsFeedback()!=null && restaurant.getSupportsFeedback();
        }

        Intent intent = getIntent();
        if(intent != null){
            // The extras are read before any request is sent. vendorId is 0 when its extra is
            // missing, because Bundle.getInt returns 0 by default.
            orderId = intent.getStringExtra(AppStringKeys.orderIdKey());
            store = (Store) getIntent().getSerializableExtra(AppStringKeys.storeKey());
            isHomeScreen=getIntent().getBooleanExtra(AppStringKeys.homeScreenKey(),false);
            vendorId= intent.getExtras().getInt(StringTable.vendorIdKey());
            isClickedOrderDetails = intent.getBooleanExtra(KeyStringTable.clickedOrderDetailsKey(),false);
        }
        // The order is requested only when a network is available and the id is non-empty.
        // Otherwise no details load and the rows keep their layout defaults.
        if (Utils.isNetworkAvailable(OrderDetailsActivity.this)) {

            if (orderId != null && orderId.length() > 0) {
                // The progress indicator opened here is closed by onResponse or onError, both of
                // which call dismissProgressBar first.
                createProgressBar();
                apiService.makeOrderDetailsRequest(orderId);
            }
        }
        else {
            Utils.showInternetConnectionAlertMsg(this);
        }

        // When the screen was opened from home, the stored basket item count, the basket product
        // count and the guest data are cleared at once.
        if (isHomeScreen){
            AppUtil.saveStringToPrefs(getApplicationContext(), LoggingStrings.totalBasketItemKey(),"");
            Utils.clearBasketProductListCount(OrderDetailsActivity.this);
            Utils.clearGuestinfo();
        }

        // Each entry in the resource becomes one OrderDetailsActionInfo. The array is recycled
        // right after its three values are read, because a TypedArray must not be used after
        // recycle.
        List<TypedArray> getarray = Utils.getMultiTypedArray(this, BasketKeys.orderDetailsActionsKey());
        for (int i = 0; i < getarray.size(); i++) {
            TypedArray valueImageArray = getarray.get(i);

            // A missing click position reads as -1.
            int clickPosition = valueImageArray.getInt(ORDER_DETAILS_CLICK_POSITION_INDEX, -1);
            String name = valueImageArray.getString(ORDER_DETAILS_NAME_INDEX);
            String imageName = valueImageArray.getString(ORDER_DETAILS_ICON_NAME);
            valueImageArray.recycle();

            // feedback actions are listed only when the restaurant supports feedback
            if( TextUtils.isEmpty(name) || !name.contains(BasketKeys.feedbackActionMarker()) || isRestaurantSupportFeedback ){
                // Entries with an empty name are kept as well, since the filter only drops names
                // that carry the feedback marker when feedback is not supported.
                orderDetailsActionInfos.add(new OrderDetailsActionInfo(clickPosition, name, imageName));
            }

        }

        // Nested scrolling is turned off because the list sits inside the NestedScrollView, which
        // does the scrolling.
        actionLayoutManager = new LinearLayoutManager(this);
        actionsListRecyclerView.setLayoutManager(actionLayoutManager);

        actionListAdapter = new OrderDetailActionAdapter(this, orderDetailsActionInfos,width,height);
        actionsListRecyclerView.setAdapter(actionListAdapter);
        actionsListRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view. An id with no matching branch is ignored.
        int id = v.getId();
        if (id == R.id.slideMenuHomeImageView) {
            // Leaving through the home icon always clears the basket count and guest info. When
            // the screen came from home, it also clears the saved basket preferences.
            if (isHomeScreen){
                clearPreference();
            }
            Utils.clearBasketProductListCount(OrderDetailsActivity.this);
            Utils.clearGuestinfo();
            Utils.showHomeScreen(this);
        } else if (id == R.id.storeNameLayout) {
            storeInfoRequest();
        } else if (id == R.id.infoBtn) {
            // preventMultiClick is applied before the popup opens, so a quick second tap does not
            // open a second dialog. The popup needs loaded order details and does nothing until
            // they arrive.
            AppUtil.preventMultiClick(infoBtn);
            if (orderDetails != null){
                showServiceFeePopup(orderDetails.getServiceFeeList());
            }
        } else if (id == R.id.infoBtn1) {
            AppUtil.preventMultiClick(infoBtn1);
            if (orderDetails!=null) {

                // The delivery popup gets the same service-fee list, but uses it only to choose
                // the dialog height.
                showDeliveryFeePopup(orderDetails.getServiceFeeList());
            }
        } else if (id == R.id.deliveriesDriverPhoneValueTextView) {
            // This view shows the driver phone from the dispatch reply, and makeCallToStore dials
            // that same number.
            makeCallToStore();
        } else if (id == R.id.slideMenuImageView) {
            onBackPressed();
        }

    }
    private void makeCallToStore() {

        TelephonyManager manager = (TelephonyManager) getSystemService(LoggingStrings.telephonyService());
        // TextUtils.isEmpty already covers both null and the empty string. With no number, an
        // error dialog is shown instead of starting the call.
        if (!TextUtils.isEmpty(storeMobileNumber) && storeMobileNumber.length()>0) {
            // The number is appended to the URI prefix and set as the intent data, so the
            // receiving app gets it as the address to call.
            String uri = LoggingStrings.phoneUriPrefix() + storeMobileNumber;
            Intent intent = new Intent(AppStringKeys.callIntentAction());
            intent.putExtra(LoggingStrings.callExtraKey(), true);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }else {
            AppUtil.showerroralertdialog(this,getString(R.string.phone_number_error_text));
        }

    }

    public void showServiceFeePopup(List<FeesItem> statusOrderItemList) {
        // custom dialog
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);

        View dialogLayout = getLayoutInflater().inflate(R.layout.service_fee_layout, null);
        // requireNonNull fails at once if the dialog has no window, before the later unchecked
        // getWindow calls are reached.
        Objects.requireNonNull(dialog.getWindow())
                .setGravity(Gravity.CENTER);

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);



        Window window = dialog.getWindow();
        if (window != null) {
            // Dims the screen behind the dialog to half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(.50f);
        }


        // The dialog is shown before it is sized. The window attributes written below then resize
        // the window that is already visible.
        dialog.show();
        LinearLayout headerLayout = dialogLayout.findViewById(R.id.headerLayout);

        TextView tvTitle = dialogLayout.findViewById(R.id.tvPopupTitle);
        TextView tvOkBtn = dialogLayout.findViewById(R.id.tvOkBtn);
        ImageView ivPopupClose = dialogLayout.findViewById(R.id.ivPopupClose);
        RecyclerView rcvOrderList = dialogLayout.findViewById(R.id.rcvOrderList);

        // The adapter gets the fee list as given, so each FeesItem becomes one row.
        ServiceFeeAdapter adapter = new ServiceFeeAdapter(this,statusOrderItemList,width,height);

        SimpleDateFormat feeDateFormat = new SimpleDateFormat("yyyyMMdd hh:mm");
        Date d = null;
        try {
            d = feeDateFormat.parse("");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width is 80 percent of the display in both branches, which is 864 px of 1080. With more
        // than three fees, the window gets a fixed height of 50.5 percent of the display (1181 px
        // of 2340), so the list scrolls inside it. With three or fewer the height wraps the
        // content, and a null list leaves the copied attributes as they were.
        if(statusOrderItemList != null){
            if(statusOrderItemList.size() > 3){
                int dialogWindowWidth = (int) (displayWidth * 0.8f);
                int dialogWindowHeight = (int) (displayHeight * 0.505f);
                // The OK button is 0.2481 of the saved width (267 px at 1080 px) with a 52 px top
                // margin and 25 px of vertical padding on a 2340-tall screen.
                int tvOkBtn_m = (int) (0.0224 * height );
                int tvOkBtn_p = (int) (0.0109 * height);
                int tvOkBtn_w = (int) (0.2481 * width);
                layoutParams.width = dialogWindowWidth;
                layoutParams.height = dialogWindowHeight;
                RelativeLayout.LayoutParams okRelativeLayout = (RelativeLayout.LayoutParams)
                        tvOkBtn.getLayoutParams();
                okRelativeLayout.setMargins(0, tvOkBtn_m, 0, 0);
                okRelativeLayout.width = tvOkBtn_w;
                tvOkBtn.setLayoutParams(okRelativeLayout);
                tvOkBtn.setPadding(0,tvOkBtn_p,0,tvOkBtn_p);

            }else{
                int dialogWindowWidth = (int) (displayWidth * 0.8f);
                int tvOkBtn_m = (int) (0.0224 * height);
                int tvOkBtn_p = (int) (0.0109 * height);
                int tvOkBtn_w = (int) (0.2481 * width);
                layoutParams.width = dialogWindowWidth;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                RelativeLayout.LayoutParams okRelativeLayout = (RelativeLayout.LayoutParams)
                        tvOkBtn.getLayoutParams();
                okRelativeLayout.setMargins(0, tvOkBtn_m, 0, 0);
                okRelativeLayout.width = tvOkBtn_w;
                tvOkBtn.setLayoutParams(okRelativeLayout);
                tvOkBtn.setPadding(0,tvOkBtn_p,0,tvOkBtn_p);
            }

        }
        // The attributes were copied from the window first and are written back now, so only the
        // width, the height and the button layout change.
        dialog.getWindow().setAttributes(layoutParams);



        rcvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvOrderList.setAdapter(adapter);

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, tvOkBtn);

        tvOkBtn.setOnClickListener(view -> dialog.dismiss());
        // Closes any progress indicator still open when the popup appears.
        dismissProgressBar();
    }

    /**
     * Builds the same kind of dialog as showServiceFeePopup, but lists one made-up row that
     * carries the delivery fee description. The list passed in is read only for its size, which
     * picks the fixed or the wrapped height.
     */
    public void showDeliveryFeePopup(List<FeesItem> statusOrderItemList) {
        // custom dialog
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        View dialogLayout = getLayoutInflater().inflate(R.layout.delivery_fee_layout, null);
        Objects.requireNonNull(dialog.getWindow())
                .setGravity(Gravity.CENTER);

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(.50f);
        }
        dialog.show();
        LinearLayout headerLayout = dialogLayout.findViewById(R.id.headerLayout);
        TextView tvTitle = dialogLayout.findViewById(R.id.tvPopupTitle);
        TextView service_fee_desc=dialogLayout.findViewById(R.id.service_fee_desc);
        TextView tvOkBtn = dialogLayout.findViewById(R.id.tvOkBtn);
        ImageView ivPopupClose = dialogLayout.findViewById(R.id.ivPopupClose);
        RecyclerView rcvOrderList = dialogLayout.findViewById(R.id.rcvOrderList);

        // The single row is a new FeesItem with only its description set, so its other fields keep
        // their defaults.
        List<FeesItem> statusOrderItemNewList = new ArrayList<>();
        FeesItem item = new FeesItem();
        item.setDescription(getApplicationContext().getResources().getString(R.string.order_detail_delivery_fee_text));
        statusOrderItemNewList.add(item);

        ServiceFeeAdapter adapter = new ServiceFeeAdapter(this,statusOrderItemNewList,width,height);

        SimpleDateFormat feeDateFormat = new SimpleDateFormat(KeyStringTable.feePopupDatePattern());
        Date d = null;
        try {
            d = feeDateFormat.parse("");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The sizing rule is the same as in the service fee popup. More than three entries in the
        // passed list give a fixed height of 50.5 percent of the display; fewer give a wrapped
        // height.
        if(statusOrderItemList != null){
            if(statusOrderItemList.size() > 3){
                int dialogWindowWidth = (int) (displayWidth * 0.8f);
                int dialogWindowHeight = (int) (displayHeight * 0.505f);
                int tvOkBtn_m = (int) (0.0224 * height );
                int tvOkBtn_p = (int) (0.0109 * height);
                int tvOkBtn_w = (int) (0.2481 * width);
                layoutParams.width = dialogWindowWidth;
                layoutParams.height = dialogWindowHeight;
                RelativeLayout.LayoutParams okRelativeLayout = (RelativeLayout.LayoutParams)
                        tvOkBtn.getLayoutParams();
                okRelativeLayout.setMargins(0, tvOkBtn_m, 0, 0);
                okRelativeLayout.width = tvOkBtn_w;
                tvOkBtn.setLayoutParams(okRelativeLayout);
                tvOkBtn.setPadding(0,tvOkBtn_p,0,tvOkBtn_p);

            }else{
                int dialogWindowWidth = (int) (displayWidth * 0.8f);
                int tvOkBtn_m = (int) (0.0224 * height);
                int tvOkBtn_p = (int) (0.0109 * height);
                int tvOkBtn_w = (int) (0.2481 * width);
                layoutParams.width = dialogWindowWidth;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                RelativeLayout.LayoutParams okRelativeLayout = (RelativeLayout.LayoutParams)
                        tvOkBtn.getLayoutParams();
                okRelativeLayout.setMargins(0, tvOkBtn_m, 0, 0);
                okRelativeLayout.width = tvOkBtn_w;
                tvOkBtn.setLayoutParams(okRelativeLayout);
                tvOkBtn.setPadding(0,tvOkBtn_p,0,tvOkBtn_p);
            }

        }
        dialog.getWindow().setAttributes(layoutParams);

        rcvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvOrderList.setAdapter(adapter);

        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,service_fee_desc);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, tvOkBtn);

        tvOkBtn.setOnClickListener(view -> dialog.dismiss());
        dismissProgressBar();

    }

    private void storeInfoRequest() {
        if (Utils.isNetworkAvailable(this)) {
            // The show-store-info flag is cleared and the stored selection id is emptied before
            // StoreInfoActivity starts.
            Utils.saveDoesShowStoreInfoScreen(false);
            Intent intent = new Intent(this, StoreInfoActivity.class);
            myPref.setStringValue("selected_id","");
            intent.putExtra(STROE_ARG, store);
            intent.putExtra("isClickedStoreInfo",true);
            // The delivery mode comes from orderDetails once loaded, and from the stored mode
            // before that.
            intent.putExtra("isOrderType",orderDetails != null ? orderDetails.getDeliveryMode() : orderDeliveryMode);
            // vendorId is the value read from the intent in functionality, and 0 when that extra
            // was absent.
            intent.putExtra("storeId",vendorId);
            intent.putExtra(StoreInfoActivity.PreviousScreen,"Order Details");
            startActivity(intent);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void makeSaveFavoriteRequest() {
            // A blank name only sets the error text, and no request is sent. errormessage and
            // etfavorite come from savefavoriteBottomSheet, which must have run first.
            if (etfavorite.getText().toString().trim().length()==0){
                errormessage.setText(getString(R.string.order_detail_favorite_empty_alert_text));
                }
            else{
            if (Utils.isNetworkAvailable(this)) {
                String basketId = getBasketId();

                // With a stored basket, the favorite is posted right away. Without one, an
                // order-again request first builds a basket from this order, and the chain
                // continues in onResponse under the create-from-order tag.
                if(basketId.length() > 0){
                    makeFavoriteOrderRequest();
                }else{
                    makeOrderAgainRequest();
                }
            }else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        }
    }

    @Override
    public String getBasketId() {
        // Reads the basket id that a create-from-order reply saved. clearPreference empties it.
        return myPref.getStringValue(BASKET_ID);
    }

    public void makeFavoriteOrderRequest() {
        if (Utils.isNetworkAvailable(this)) {
            String basketId = getBasketId();
            // The favorite is named with the trimmed text from the bottom sheet.
            String favoriteName = etfavorite.getText().toString().trim();

            // The request body carries the basket id and the name. The progress indicator and the
            // request both sit inside the try, so a JSONException sends nothing.
            JSONObject object = new JSONObject();
            try {
                object.put("basketid", basketId);
                object.put("description",favoriteName);
                createProgressBar();
                // The reply arrives in onResponse under the favorite tag, or in onError.
                apiService.postFavoriteItemRequest(ApiBase.APP_API_KEY, object, Utils.getAuthToken(OrderDetailsActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }

    }

    @Override
    public <T> void onResponse(T apiResponseModel, String tag) {
        // Every reply closes the progress indicator first, whatever its tag.
        dismissProgressBar();

        switch (tag){
            // Reply to a dispatch-address request; its special instructions fill the delivery
            // instruction row.
            case "get_dispatch_address_tag":
                getSpecialInstructionResponse((apiResponseModel).toString(), false);
                break;

            // Reply to setting curbside mode on a new basket. The basket screen opens only after
            // this reply.
            case "put_add_delivery_mode_tag":

                navigateToBasketScreen();

                break;
            case "get_order_details_tag":
                getOrderDetailsRespnse((apiResponseModel).toString(),false );
                break;
            case "post_create_from_order_tag":
                // The same tag answers every order-again request. When a favorite is pending, the
                // new basket id and store id are saved and the favorite request follows. Otherwise
                // the reply goes to getOrderAgainRespnse, which opens the basket.
                if (isOrderFavorite) {

                    if (!TextUtils.isEmpty(apiResponseModel.toString())) {
                        try {
                            JSONObject createResult = new JSONObject(apiResponseModel.toString());
                            Log.e("Result", (apiResponseModel).toString());
                            basket = CreateBasketJSON.fromJSON(createResult);

                            Log.e("basket.getId()", basket.getId());
                            // Saving the basket id lets the next getBasketId call find it, so the
                            // favorite request and later saves use this basket instead of building
                            // another.
                            myPref.setStringValue(BASKET_ID, basket.getId());
                            myPref.setStringValue(STORE_ID, basket.getVendorId());
                            myPref.setStringValue("mayWeSuggestEnabledStore", "");
                            if (orderDetails!=null){
                                setUIValues(orderDetails);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // This runs after the catch as well, so the favorite is posted with whatever
                    // basket id is stored at that point, even when parsing the reply failed.
                    makeFavoriteOrderRequest();
                }
                else {
                    getOrderAgainRespnse((apiResponseModel).toString(), false);
                }
                break;

            case "post_favorite_item_name_tag":

                dismissProgressBar();
                // A successful save clears the pending flag, closes the name sheet and shows the
                // confirmation dialog.
                isOrderFavorite=false;
                savefavoriteBottomSheetDialog.dismiss();
                showFavoriteSuccessDialog();
                break;

            case "get_order_dispatch_status_details_tag":
                // Every polling tick ends up here with the latest dispatch status.
                getOrderDispatchStatusDetailsResponse((apiResponseModel).toString(),false);
                break;

        }
    }

    @Override
    public void onError(Object error, String tag) {
        // Any error closes the progress indicator and cancels a pending favorite.
        dismissProgressBar();
        isOrderFavorite=false;
         // A message that contains the favorite error marker is shown inline in the name sheet,
         // with the error border and the high-contrast text colour. Any other error goes to the
         // shared service error message.
         if (Convertjsonerrortostring(error).contains(KeyStringTable.favoriteErrorMarker())){
             errormessage.setVisibility(View.VISIBLE);
             errormessage.setText(Convertjsonerrortostring(error));
             etfavorite.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);

             etfavorite.setTextColor(getResources().getColor(R.color.high_contrast_color));
         }
         else {
             Utils.showServiceErrorMessage(OrderDetailsActivity.this,error);
         }

    }


    private void getSpecialInstructionResponse(String response, boolean isError) {
        if (!isError) {
            // The reply is parsed only when it is non-empty. A missing key makes getString throw,
            // which is caught, and the row stays as it was.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    specialInstruction = jsonObject.getString("specialinstructions");
                    // This row is only ever made visible here, never hidden.
                    if (!TextUtils.isEmpty(specialInstruction)) {
                        deliveryInstructionDivider.setVisibility(View.VISIBLE);
                        deliveryInstructionLayout.setVisibility(View.VISIBLE);
                        deliveryInstructionValueTextView.setText(specialInstruction);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Parses error.toString() as JSON and returns its message field. When parsing fails, the
     * message stored by an earlier call is returned, or the empty string if there never was one.
     */
    private  String Convertjsonerrortostring(Object error){
        String str = error.toString();
        try {

            JSONObject response_json_object = new JSONObject(str);
            strserverError = response_json_object.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
return  strserverError != null ? strserverError : "";
    }
    /**
     * The labels are read up front and put in front of the spoken text of each delivery row.
     */
    private void getOrderDispatchStatusDetailsResponse(String response, boolean isError) {
        String driverHiddenStatus = AppStringKeys.driverHiddenStatus();
        String hiddenValue = StringTable.hiddenFieldValue();
        String driverLabel = StringTable.driverNameLabel();
        String serviceLabel = LoggingStrings.deliveryServiceLabel();
        String statusLabel  = BasketKeys.deliveryStatusLabel();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(BasketKeys.dispatchLogTag(), response);
                    orderDeliveriesDetails = DeliveriesJSON.fromJSON(jsonObject);
                    // Only a non-empty list changes the screen, and only its first delivery is
                    // shown. An empty list keeps the previous rows and leaves continueLoop as it
                    // was.
                    if (orderDeliveriesDetails !=null && orderDeliveriesDetails.size()>0){
                        deliveriesTextView.setVisibility(View.VISIBLE);
                        deliveriesTextLayout.setVisibility(View.VISIBLE);


                        // The delivery id row and its divider are hidden on every reply.
                        deliveriesIdTextLayout.setVisibility(View.GONE);
                        deliveriesServiceIdDividerTextView.setVisibility(View.GONE);

                        deliveriesServiceStatusValueTextView.setText(orderDeliveriesDetails.get(0).getStatus());

                        // The label and value views go to setNoAccessbility and the row to
                        // setAccessbility, and then the row gets one combined string, here the
                        // status label followed by the status. Each delivery row below repeats the
                        // same steps.
                        AppUtil.setNoAccessbility(deliveriesServiceStatusValueTextView,deliveriesServiceStatusTextView);
                        AppUtil.setAccessbility(deliveriesStatusTextLayout);
                        AppUtil.setADALabelWithRoleAndHeading(deliveriesStatusTextLayout,
                                statusLabel + orderDeliveriesDetails.get(0).getStatus(),"",false);

                        // A row is shown only when its value differs, ignoring case, from the
                        // hidden-field value. Otherwise the row and its divider are hidden.
                        if (!orderDeliveriesDetails.get(0).getDeliveryService().equalsIgnoreCase(hiddenValue)){
                            deliveriesServiceTextLayout.setVisibility(View.VISIBLE);
                            deliveriesServiceDividerTextView.setVisibility(View.VISIBLE);
                            deliveriesServiceValueTextView.setText(orderDeliveriesDetails.get(0).getDeliveryService());
                            AppUtil.setNoAccessbility(deliveriesServiceValueTextView,deliveriesServiceTextView);
                            AppUtil.setAccessbility(deliveriesServiceTextLayout);
                            AppUtil.setADALabelWithRoleAndHeading(deliveriesServiceTextLayout,
                                    serviceLabel + orderDeliveriesDetails.get(0).getDeliveryService(),"",false);

                        }else {
                            deliveriesServiceTextLayout.setVisibility(View.GONE);
                            deliveriesServiceDividerTextView.setVisibility(View.GONE);
                        }
                        // When the status equals the driver-hidden status, both driver rows are
                        // hidden whatever their values are.
                        if (orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(driverHiddenStatus)){
                            deliveriesDriverNameTextLayout.setVisibility(View.GONE);
                            deliveriesDriverNameDividerTextView.setVisibility(View.GONE);

                            deliveriesDriverPhoneTextLayout.setVisibility(View.GONE);
                            deliveriesDriverPhoneDividerTextView.setVisibility(View.GONE);

                        }else {
                            if (!orderDeliveriesDetails.get(0).getDriverName().equalsIgnoreCase(hiddenValue)){
                                deliveriesDriverNameTextLayout.setVisibility(View.VISIBLE);
                                deliveriesDriverNameDividerTextView.setVisibility(View.VISIBLE);
                                deliveriesDriverNameValueTextView.setText(orderDeliveriesDetails.get(0).getDriverName());
                                AppUtil.setNoAccessbility(deliveriesDriverNameValueTextView,deliveriesDriverNameTextView);
                                AppUtil.setAccessbility(deliveriesDriverNameTextLayout);
                                AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverNameTextLayout,
                                        driverLabel + orderDeliveriesDetails.get(0).getDriverName(),"",false);

                            }else {
                                deliveriesDriverNameTextLayout.setVisibility(View.GONE);
                                deliveriesDriverNameDividerTextView.setVisibility(View.GONE);
                            }

                            if (!orderDeliveriesDetails.get(0).getDriverPhoneNumber().equalsIgnoreCase(hiddenValue)){
                                deliveriesDriverPhoneTextLayout.setVisibility(View.VISIBLE);
                                deliveriesDriverPhoneDividerTextView.setVisibility(View.VISIBLE);
                                deliveriesDriverPhoneValueTextView.setText(orderDeliveriesDetails.get(0).getDriverPhoneNumber());
                                // The number shown is also the one makeCallToStore dials when the
                                // row is tapped.
                                storeMobileNumber =orderDeliveriesDetails.get(0).getDriverPhoneNumber();
                            }else {
                                deliveriesDriverPhoneTextLayout.setVisibility(View.GONE);
                                deliveriesDriverPhoneDividerTextView.setVisibility(View.GONE);
                            }

                        }

                        // keep polling until the delivery reaches one of the two end statuses
                        if(!orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(driverHiddenStatus) && !orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(LoggingStrings.finalDeliveryStatus())){
                            // On a non-final status, continueLoop is set so that onResume restarts
                            // polling after a pause. On either end status the flag is cleared and
                            // the Timer is cancelled right here.
                            continueLoop=true;
                        }else {
                            continueLoop=false;
                            stopTimer();
                        }

                    }


                } catch (Exception e) {
                    // Any exception, including a missing field on the first delivery, is logged
                    // and leaves the rows as far as they were updated.
                    e.printStackTrace();
               }
            }
        }else {
            // On the error path, the message under the error key is shown as a toast, or a generic
            // error when there is no body.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString(KeyStringTable.errorMessageKey());
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            else{
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getOrderDetailsRespnse(String response, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Result", response);
                    // The parsed values replace orderId, orderRef and orderDeliveryMode, so later
                    // polling and the store info screen use the server's values.
                    orderDetails = OrderDetailsJSON.fromJSON(jsonObject);
                    orderId = orderDetails.getId();
                    orderRef = orderDetails.getOrderRef();
                    orderDeliveryMode=orderDetails.getDeliveryMode();


                    // orderDetails has already been dereferenced above, so polling starts whenever
                    // the mode matches DELIVERY or DISPATCH, ignoring case. startTimer cancels any
                    // earlier Timer first.
                    if (orderDetails !=null && orderDeliveryMode.equalsIgnoreCase(DELIVERY) || orderDeliveryMode.equalsIgnoreCase(DISPATCH) ){
                        startTimer();
                    }
                    if (orderDetails!=null){
                        setUIValues(orderDetails);
                    }
                } catch (Exception e) {
                    // Parse failures, and number errors thrown inside setUIValues, are logged
                    // here, leaving the screen filled only as far as setUIValues got.
                    e.printStackTrace();
                }
            }
        }else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            else{
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getOrderAgainRespnse(String response, boolean isError) {

        // onResponse has already closed the indicator. This second call does nothing then, because
        // dismissProgressBar checks isShowing or drops the dialog.
        dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject createResult = new JSONObject(response);
                    Log.e("Result", response);
                    basket = CreateBasketJSON.fromJSON(createResult);

                    Log.e("basket.getId()", basket.getId());
                    // The id goes both to the field, which navigateToBasketScreen passes on, and
                    // to preferences, where getBasketId finds it.
                    basketId = basket.getId();
                    myPref.setStringValue(BASKET_ID, basket.getId());
                    myPref.setStringValue(STORE_ID,basket.getVendorId());
                    myPref.setStringValue("mayWeSuggestEnabledStore", "");

                    // When the restaurant supports curbside and the curbside-default resource flag
                    // is on, the new basket is switched to curbside first, and the basket screen
                    // opens from that reply. Otherwise the basket screen opens at once.
                    if(restaurant.getSupportsCurbside() && getResources().getBoolean(R.bool.is_curbside_default)) {
                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("deliverymode", "curbside");
                        apiService.setParams(parameters);
                        apiService.makeAddDeliveryModeRequest(basket.getId());
                    }
                    else {
                        navigateToBasketScreen();
                    }
                    // The order screen is refreshed with the details already loaded after the
                    // basket is created.
                    if (orderDetails!=null){
                        setUIValues(orderDetails);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("message");
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            else{
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Fills every section from the parsed order. Rows made visible here are never hidden again on
     * a later call. Subtotal, tax and total go straight through Double.parseDouble, so a
     * non-numeric value throws out to the caller's catch.
     */
    private void setUIValues(OrderDetails orderDetails) {
        String labelSeparator = AppStringKeys.labelSeparator();
        String addressSeparator = StringTable.addressSeparator();
        String replaceFrom = AppStringKeys.labelReplaceFrom();
        String replaceTo = KeyStringTable.labelReplaceTo();
        // The store header needs a store with a name from the intent; without one the header keeps
        // its layout text.
        if (store != null && store.getName() != null) {
            storeNameTextView.setText(store.getName());
            String   address1 =  store.getAddress().getAddress1() + addressSeparator;
            String cityStateZip = store.getAddress().getCity() + addressSeparator + store.getAddress().getStateProvince() + labelSeparator + store.getAddress().getPostalCode();
            storeAddressTextView.setText(address1 + StringTable.addressLineJoin() + cityStateZip);
            AppUtil.setNoAccessbility(storeNameTextView,storeAddressTextView);
            AppUtil.setAccessbility(storeNameLayout);
            // String.replace with an empty target inserts the replacement before, between and
            // after every character. State and postal code are therefore spoken one character at a
            // time: for "123" and separator s the result is s1s2s3s.
            AppUtil.setADALabelWithRoleAndHeading(storeNameLayout,
                    StringTable.storeLabel()+store.getName()+labelSeparator+address1+labelSeparator+store.getAddress().getCity()+addressSeparator+store.getAddress().getStateProvince().replace("",labelSeparator)+labelSeparator+store.getAddress().getPostalCode().replace("",labelSeparator).replace(replaceFrom,replaceTo),"",false);

        }
        String orderDeliveryMode = orderDetails.getDeliveryMode();

        // Uppercases only the first character for display, so "pickup" becomes "Pickup". The raw
        // mode stays in orderDeliveryMode for the address check further down.
        String deliveryMode = orderDeliveryMode.substring(0, 1).toUpperCase() + orderDeliveryMode.substring(1);

        // The times are set raw here first. The parse blocks below overwrite them when the input
        // pattern matches, and keep the raw text when parsing fails.
        orderNumberValueTextView.setText(orderDetails.getOloId());
        timePlacedValueTextView.setText(orderDetails.getTimePlaced());
        readyAtValueTextView.setText(orderDetails.getReadyTime());
        statusValueTextView.setText(orderDetails.getStatus());
        // Amounts arrive as strings and are parsed, then formatted to two decimals with a currency
        // symbol.
        subtotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getSubTotal())));
        taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getSalesTax())));
        totalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTotal())));
        String salestax = orderDetails.getSalesTax()+"";
        Log.e(BasketKeys.salesTaxLogTag(),salestax);
        String totalTax = Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(orderDetails.getSalesTax()))+"";
        Log.e(LoggingStrings.totalTaxLogTag(),totalTax);

        AppUtil.setNoAccessbility(totalTextView,totalValueTextView,taxValueTextView,taxTextView,subtotalValueTextView,subtotalTextView,orderNumberTextView,orderNumberValueTextView,timePlacedValueTextView,timePlacedTextView,readyAtValueTextView,
                readyAtTextView,statusTextView,statusValueTextView);
        AppUtil.setAccessbility(totalLayout,taxLayout,subTotalLayout,orderNumberLayout,timePlacedLayout,readyAtLayout,statusLayout);


        // The order number is spoken character by character, using the same empty-target replace
        // as the store address.
        AppUtil.setADALabelWithRoleAndHeading(orderNumberLayout,
                StringTable.orderNumberLabel()+orderDetails.getOloId().replace("",labelSeparator).replace(replaceFrom,replaceTo),"",false);
        String time = BasketKeys.timePlacedLabel();
        AppUtil.setADALabelWithRoleAndHeading(timePlacedLayout,
                time+orderDetails.getTimePlaced(),"",false);

        String readyAt = LoggingStrings.readyAtLabel();
        AppUtil.setADALabelWithRoleAndHeading(readyAtLayout,
                readyAt+orderDetails.getReadyTime(),"",false);

        AppUtil.setADALabelWithRoleAndHeading(statusLayout,
                statusTextView.getText().toString() +labelSeparator+statusValueTextView.getText().toString(),"",false);
        // Spoken amounts go through dollersplit, so a subtotal of 12.50 is read as 12 Dollars and
        // 50 cents.
        AppUtil.setADALabelWithRoleAndHeading(subTotalLayout,
                KeyStringTable.subtotalLabel() + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(orderDetails.getSubTotal()))),"",false);
        AppUtil.setADALabelWithRoleAndHeading(taxLayout,
                StringTable.taxLabel() + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(orderDetails.getSalesTax()))),"",false);
        AppUtil.setADALabelWithRoleAndHeading(totalLayout,
                 StringTable.totalLabel() + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(orderDetails.getTotal()))),"",false);



        // Each optional charge row appears only when its string is non-empty and its value is
        // above zero. An empty, zero or negative value leaves the row in its layout state.
        if (!orderDetails.getDiscount().equals("") && Double.parseDouble(orderDetails.getDiscount()) > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountDividerTextView.setVisibility(View.VISIBLE);
            discountValueTextView.setText(BasketKeys.discountPrefix()+ Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getDiscount())));
            AppUtil.setNoAccessbility(discountTextView,discountValueTextView);
            AppUtil.setAccessbility(discountLayout);
            AppUtil.setADALabelWithRoleAndHeading(discountLayout,
                    BasketKeys.discountLabel() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getDiscount())),"",false);

        }
        if (!orderDetails.getCustomerHandOffCharge().equals("") && Double.parseDouble(orderDetails.getCustomerHandOffCharge()) > 0) {
            deliveryChargeLayout.setVisibility(View.VISIBLE);
            deliveryChargeDividerTextView.setVisibility(View.VISIBLE);
            deliveryChargeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getCustomerHandOffCharge())));
            // The info icon is taken out of accessibility together with the row's label and value,
            // and the row's combined label carries the charge amount.
            AppUtil.setNoAccessbility(deliveryChargeTextView,deliveryChargeValueTextView,infoBtn1);
            AppUtil.setAccessbility(deliveryChargeLayout);
            AppUtil.setADALabelWithRoleAndHeading(deliveryChargeLayout,
                    StringTable.deliveryChargeLabel() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getCustomerHandOffCharge())),"",false);

        }
        String deliveryAlias = StringTable.deliveryModeAlias();
        String deliveryName = LoggingStrings.deliveryModeName();
        if (!orderDetails.getTip().equals("") && Double.parseDouble(orderDetails.getTip()) > 0) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsDividerTextView.setVisibility(View.VISIBLE);
            AppUtil.setNoAccessbility(tipsValueTextView,tipsTextView);
            AppUtil.setAccessbility(tipsLayout);
            // For delivery orders, the tip label becomes the delivery text joined to the tip text,
            // and the spoken label uses the delivery tip prefix. Other modes keep the plain tip
            // label.
            if (deliveryMode.equalsIgnoreCase(deliveryName) || deliveryMode.equalsIgnoreCase(deliveryAlias)) {
                tipsTextView.setText(getResources().getString(R.string.filter_delivery_text) + labelSeparator +
                        getResources().getString(R.string.order_detail_tip_text));
                AppUtil.setADALabelWithRoleAndHeading(tipsLayout,
                        StringTable.deliveryTipLabel() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTip())),"",false);


            }else {

                AppUtil.setADALabelWithRoleAndHeading(tipsLayout,
                        BasketKeys.tipLabel() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTip())),"",false);

            }
            tipsValueTextView.setText( Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTip())));

        }
        if (!orderDetails.getTotalFees().equals("") && Double.parseDouble(orderDetails.getTotalFees()) > 0) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeDividerTextView.setVisibility(View.VISIBLE);
            serviceFeeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTotalFees())));
            AppUtil.setNoAccessbility(serviceFeeTextView,serviceFeeValueTextView,infoBtn);
            AppUtil.setAccessbility(serviceFeeLayout);

            AppUtil.setADALabelWithRoleAndHeading(serviceFeeLayout,
                    LoggingStrings.serviceFeeLabel() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(orderDetails.getTotalFees())),"",false);

        }
        if (!TextUtils.isEmpty(orderDetails.getDeliverySpecialinstructions())) {
            deliveryInstructionDivider.setVisibility(View.VISIBLE);
            deliveryInstructionLayout.setVisibility(View.VISIBLE);
            deliveryInstructionValueTextView.setText(orderDetails.getDeliverySpecialinstructions());
            AppUtil.setNoAccessbility(deliveryInstructionValueTextView,deliveryInstructionTextView);
            AppUtil.setAccessbility(deliveryInstructionLayout);
            AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionLayout,
                    StringTable.deliveryInstructionLabel() + orderDetails.getDeliverySpecialinstructions(),"",false);
        }

        String timePlaced = orderDetails.getTimePlaced();
        String readyTime = orderDetails.getReadyTime();

        // One input pattern and two output patterns split each timestamp into a time part and a
        // date part, which are joined by the separator.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(LoggingStrings.inputDatePattern());
        SimpleDateFormat outputTimeFormat = new SimpleDateFormat(LoggingStrings.timePartPattern());
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(AppStringKeys.datePartPattern());

        try {
            Date date = inputDateFormat.parse(timePlaced);
            String orderPlacedTime = outputTimeFormat.format(date);
            String orderPlacedDate = outputDateFormat.format(date);
            timePlacedValueTextView.setText(orderPlacedTime + addressSeparator + orderPlacedDate);
            AppUtil.setNoAccessbility(timePlacedValueTextView,timePlacedTextView);
            AppUtil.setAccessbility(timePlacedLayout);
            AppUtil.setADALabelWithRoleAndHeading(timePlacedLayout,
                    time+orderPlacedTime + addressSeparator + orderPlacedDate,"",false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            Date date = inputDateFormat.parse(readyTime);
            String readyTime1 = outputTimeFormat.format(date);
            String readyDate = outputDateFormat.format(date);

            // For delivery orders, the ready row is relabelled as the estimated delivery time.
            if (deliveryMode.equalsIgnoreCase(deliveryName) || deliveryMode.equalsIgnoreCase(deliveryAlias)) {
                readyAtTextView.setText(getResources().getString(R.string.order_detail_estimated_delivery_time_text));
            }

            readyAtValueTextView.setText(readyTime1 +addressSeparator + readyDate);
            AppUtil.setNoAccessbility(readyAtValueTextView,readyAtTextView);
            AppUtil.setAccessbility(readyAtLayout);
            AppUtil.setADALabelWithRoleAndHeading(readyAtLayout,
                    readyAt+readyTime1+AppStringKeys.readyAtLabelSeparator()+readyDate,"",false);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new adapter and layout manager are built every time the order is shown. An empty or
        // missing product list removes the adapter, so no stale items remain.
        if (orderDetails.getProducts() != null && orderDetails.getProducts().size() > 0) {
            contentLayoutManager = new LinearLayoutManager(this);
            contentListRecyclerView.setLayoutManager(contentLayoutManager);

            contentListAdapter = new OrderDetailContentAdapter(this, orderDetails.getProducts(),width,height);
            contentListRecyclerView.setAdapter(contentListAdapter);
            contentListRecyclerView.setNestedScrollingEnabled(false);
        }else {
            contentListRecyclerView.setAdapter(null);

        }

        // Mode names are mapped for display in this order. First the delivery alias becomes the
        // delivery name; then the relabeled mode and the in-store pickup mode get their display
        // text. The last two comparisons are exact and case-sensitive, unlike the first.
        if (!TextUtils.isEmpty(deliveryMode) && deliveryMode.equalsIgnoreCase(deliveryAlias)) {
            deliveryMode = deliveryName;
        }
        if(deliveryMode.equals(AppStringKeys.relabeledMode())){
            deliveryMode = StringTable.relabeledModeText();
        }
        if (deliveryMode.equals(LoggingStrings.inStorePickupMode())){
            deliveryMode=getResources().getString(R.string.instore_pickup);
        }

        typeValueTextView.setText(deliveryMode);
        AppUtil.setNoAccessbility(typeTextView,typeValueTextView);
        AppUtil.setAccessbility(typeLayout);
        AppUtil.setADALabelWithRoleAndHeading(typeLayout,
                 StringTable.typeLabel() + deliveryMode,"",false);

        // The address section checks the raw mode, ignoring case. The building is inserted after
        // the street only when it is present.
        if (orderDeliveryMode.equalsIgnoreCase(deliveryName) || orderDeliveryMode.equalsIgnoreCase(deliveryAlias)) {
            billingAddressLayout.setVisibility(View.VISIBLE);
            String streetSuffix = LoggingStrings.streetSuffix();
            String streetNumber = "";
            if (TextUtils.isEmpty(orderDetails.getDeliveryBuilding())){
                streetNumber = orderDetails.getDeliveryStreetaddress() + streetSuffix;
            }else {
                streetNumber =orderDetails.getDeliveryStreetaddress() + addressSeparator + orderDetails.getDeliveryBuilding() + streetSuffix;
            }

            streetBuildingTextView.setText(streetNumber);
            String cityZip = orderDetails.getDeliveryCity() + addressSeparator + orderDetails.getDeliveryZipcode();
            countryZipTextView.setText(cityZip);
            otherInstructionTextView.setVisibility(View.GONE);

            AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView,otherInstructionTextView);
            AppUtil.setAccessbility(billingAddressLayout);
                AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout,
                        KeyStringTable.billingAddressLabel()
                                + streetNumber
                                + orderDetails.getDeliveryCity() + addressSeparator + orderDetails.getDeliveryZipcode().replace("", labelSeparator).replace(replaceFrom, replaceTo),"",false);
        } else {
            // Orders that are not delivery hide the address and show the status row.
            billingAddressLayout.setVisibility(View.GONE);

            statusLayout.setVisibility(View.VISIBLE);
            statusDividerTextView.setVisibility(View.VISIBLE);
        }
    }

    private void createProgressBar() {
        // The gif dialog is used when the new design flag is on and a gif is available. Otherwise
        // one ProgressDialog is created on first use and shown again on later calls. Either way
        // the user cannot cancel it.
        if(newDesignEnabled && isgifavailable) {
            if (gifDialog != null) gifDialog.show();
        }
        else{
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(OrderDetailsActivity.this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                // Failures to show the dialog are caught and logged, so they do not end the
                // activity.
                e.printStackTrace();
            }
        }
    }
    private void dismissProgressBar() {

        // Uses the same test as createProgressBar, so the matching indicator is closed. The
        // ProgressDialog is dropped after dismissal, and the next createProgressBar call builds a
        // new one.
        if(newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) gifDialog.dismiss();
        }
        else {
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

    /**
     * Empties the basket id, basket cost and store id preferences, so a later getBasketId finds no
     * basket and the save chain creates a new one.
     */
    private void clearPreference() {
        myPref.setStringValue(BASKET_ID, "");
        myPref.setStringValue("basketCost", "");
        myPref.setStringValue("storeId", "");
    }

    /**
     * Asks the server to build a new basket from this order. The reply arrives under the
     * create-from-order tag and goes either to the favorite chain or to getOrderAgainRespnse,
     * depending on isOrderFavorite.
     */
    public void makeOrderAgainRequest(){
        if (Utils.isNetworkAvailable(OrderDetailsActivity.this)) {

            String token = Utils.getAuthToken(OrderDetailsActivity.this);

            JSONObject object = new JSONObject();
            try {
                // The body holds a blank field and the order id. A JSONException is logged, and
                // the request is still sent with whatever was put.
                object.put(KeyStringTable.orderAgainBlankField(), "");
                object.put(LoggingStrings.orderIdField(), orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Progress is shown before sending and closed when the reply or the error arrives.
            createProgressBar();
            apiService.makeOrderAgainRequest(token, object);



        }
        else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * On a 1080 x 2340 screen the sizes are sideMargin = 39, verticalSpacing = 34, buttonSideMargin = 173, buttonBottomMargin = 52, titleSpacing =
     * 34, buttonWidth = 213 and buttonVerticalPadding = 25. Neither a back press nor an outside tap closes this dialog,
     * only Apply or Cancel.
     */
    public void makeSaveFavoritePopup(){

        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.dailog_save_as_favorite);

        // This local height shadows the field of the same name with the same value, so every size
        // below comes from the saved screen size.
        int height = this.height;
        int screenWidth = width;

        int sideMargin = (int) (0.037 * screenWidth);

        int verticalSpacing = (int) (0.0149 * height);
        int buttonSideMargin = (int) (0.1605 * screenWidth);
        int buttonBottomMargin = (int) (0.0224 * height);
        int titleSpacing = (int) (0.0149 * height);

        int buttonWidth = (int) (0.1981 * screenWidth);
        int buttonVerticalPadding = (int) (0.0109 * height);

        favoriteAlertLayout = dialog.findViewById(R.id.favoriteAlertLayout);
        favoriteAlertRelativeLayout = dialog.findViewById(R.id.favoriteAlertRelativeLayout);
        favoriteAlertTitleTextView = dialog.findViewById(R.id.favoriteAlertTitleTextView);
        favoriteAlertEditText = dialog.findViewById(R.id.favoriteAlertEditText);
        favoriteAlertButtonLayout = dialog.findViewById(R.id.favoriteAlertButtonLayout);
        favoriteAlertApplyTextView = dialog.findViewById(R.id.favoriteAlertApplyTextView);
        favoriteAlertCancelTextView = dialog.findViewById(R.id.favoriteAlertCancelTextView);

        LinearLayout.LayoutParams favoriteAlertRelativeLayoutLayoutParams = (LinearLayout.LayoutParams)favoriteAlertRelativeLayout.getLayoutParams();

        favoriteAlertRelativeLayout.setLayoutParams(favoriteAlertRelativeLayoutLayoutParams);

        RelativeLayout.LayoutParams favoriteAlertTitleTextViewParams = (RelativeLayout.LayoutParams) favoriteAlertTitleTextView.getLayoutParams();
        favoriteAlertTitleTextViewParams.setMargins(sideMargin,titleSpacing*2,sideMargin, 0);
        favoriteAlertTitleTextView.setLayoutParams(favoriteAlertTitleTextViewParams);


        RelativeLayout.LayoutParams favoriteAlertEditTextParams = (RelativeLayout.LayoutParams) favoriteAlertEditText.getLayoutParams();
        favoriteAlertEditTextParams.setMargins(sideMargin,verticalSpacing*2,sideMargin, verticalSpacing*2);
        favoriteAlertEditText.setLayoutParams(favoriteAlertEditTextParams);

        RelativeLayout.LayoutParams okRelativeLayout = (RelativeLayout.LayoutParams)
                favoriteAlertApplyTextView.getLayoutParams();
        okRelativeLayout.setMargins(buttonSideMargin, verticalSpacing, 0, buttonBottomMargin);
        okRelativeLayout.width = buttonWidth;
        favoriteAlertApplyTextView.setLayoutParams(okRelativeLayout);

        favoriteAlertApplyTextView.setPadding(0,buttonVerticalPadding,0,buttonVerticalPadding);

        RelativeLayout.LayoutParams cancelRelativeLayout = (RelativeLayout.LayoutParams)
                favoriteAlertCancelTextView.getLayoutParams();
        cancelRelativeLayout.setMargins(0, verticalSpacing, buttonSideMargin, buttonBottomMargin);
        cancelRelativeLayout.width = buttonWidth;
        favoriteAlertCancelTextView.setLayoutParams(cancelRelativeLayout);

        favoriteAlertCancelTextView.setPadding(0,buttonVerticalPadding,0,buttonVerticalPadding);

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, favoriteAlertTitleTextView, favoriteAlertApplyTextView,favoriteAlertCancelTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, favoriteAlertEditText);


        // Apply and Cancel only close the dialog and set or clear isOrderFavorite; nothing is sent
        // from this dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.favoriteAlertApplyTextView) {
                    dialog.dismiss();
                    isOrderFavorite=true;
                } else if (id == R.id.favoriteAlertCancelTextView) {
                    isOrderFavorite=false;
                    dialog.dismiss();
                }
            }
        };
        favoriteAlertApplyTextView.setOnClickListener(onClickListener);
        favoriteAlertCancelTextView.setOnClickListener(onClickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showFavoriteSuccessDialog() {

        // The success dialog closes only through its OK view. The views found here are stored in
        // public fields.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.dialog_favorite_success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        savedFavAlertLayout = dialog.findViewById(R.id.savedFavAlertLayoutDialog);
        savedAlertLayout = dialog.findViewById(R.id.savedAlertLayout);
        savedFavAlertTextView = dialog.findViewById(R.id.savedFavAlertTextView);
        okAlertTextView = dialog.findViewById(R.id.okAlertTextView);


        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, savedFavAlertTextView);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE,okAlertTextView);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.okAlertTextView) {
                    dialog.dismiss();
                }
            }
        };
        okAlertTextView.setOnClickListener(onClickListener);
        dialog.show();
    }

    public String getOrderId() {
        // After the order loads, this returns the id from the server reply, not the one from the
        // intent.
        return orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on return only when the last dispatch reply had a non-final status.
        // onPause has already stopped the earlier Timer.
        if (continueLoop){
            startTimer();
        }

    }

    @Override
    public void onBackPressed() {

        // When the screen came from home, back clears the basket preferences and opens home. The
        // activity finishes only when it was not opened by a click on order details. The Timer is
        // left to the lifecycle callbacks here.
        if (isHomeScreen){
            clearPreference();
            Utils.showHomeScreen(this);
            if(!isClickedOrderDetails){
                finish();
            }

        } else{
            // Otherwise back is handled normally. Polling then ends, and continueLoop is cleared
            // so that onResume does not restart it.
            super.onBackPressed();
            continueLoop=false;
            stopTimer();
        }

    }

    @Override
    protected void onDestroy() {
        // onPause, onStop and onDestroy all stop the Timer. Repeated calls cause no problem,
        // because cancel has no effect on a Timer that is already cancelled.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onStop() {

        stopTimer();
        super.onStop();
    }
    @Override
    protected void onPause() {
        stopTimer();
        super.onPause();
    }

    public void showViewMoreBottomSheet(String productNames, String completeString, List<Choice> choiceList) {

        // The sheet gets the product text, the choices and the saved screen size. With
        // setCancelable(false), only the sheet's own controls close it.
        ViewMoreBasketBottomSheetDialogNewForOrders viewMoreBasketBottomSheetDialogNewForOrders = ViewMoreBasketBottomSheetDialogNewForOrders.getInstance(productNames, completeString,choiceList,width,height,this);
        viewMoreBasketBottomSheetDialogNewForOrders.setCancelable(false);
        viewMoreBasketBottomSheetDialogNewForOrders.show(getSupportFragmentManager(), "ActionBottomDialog");
    }


    private void navigateToBasketScreen() {

        // The basket screen receives the store, the new basket's vendor id and basket id, and
        // three flags set to true. basket must have been set by a create-from-order reply before
        // this runs, since its vendor id is read here.
        Utils.saveDoesShowStoreInfoScreen(false);
        Intent intent = new Intent(OrderDetailsActivity.this, BasketActivity.class);
        intent.putExtra(BasketKeys.basketStoreKey(), store);
        String vendorId = basket.getVendorId();
        intent.putExtra(StringTable.basketVendorIdKey(), vendorId);
        intent.putExtra(BasketKeys.reorderFlagKey(), true);
        intent.putExtra(LoggingStrings.basketIdKey(), basketId);
        intent.putExtra(BasketKeys.orderDetailsSourceKey(), true);
        intent.putExtra(BasketKeys.basketRefreshKey(), true);
        startActivity(intent);
    }

    /**
     * Holds one action row read from the resource array in functionality; the action adapter reads
     * it through the getters. Each instance is an inner-class object and keeps a reference to this
     * activity.
     */
    public class OrderDetailsActionInfo {
        int clickPosition;
        String actionName;
        String iconName;

        public int getClickPosition() {
            return clickPosition;
        }

        public String getActionName() {
            return actionName;
        }

        public String getIconName() {
            return iconName;
        }

        public OrderDetailsActionInfo(int clickPosition, String actionName, String iconName) {
            this.clickPosition = clickPosition;
            this.actionName = actionName;
            this.iconName = iconName;
        }
    }

    public void savefavoriteBottomSheet() {
        // Builds the favorite-name sheet and stores its error text and edit text in fields.
        // makeSaveFavoriteRequest and onError read those fields, so this must run before either of
        // them.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(BasketKeys.layoutInflaterService());

        View view = inflater.inflate(R.layout.fov_item_layout, null, false);
        savefavoriteBottomSheetDialog = new BottomSheetDialog(this);
        savefavoriteBottomSheetDialog.setContentView(view);
        savefavoriteBottomSheetDialog.setCancelable(false);

        RelativeLayout firstLayout = view.findViewById(R.id.firstLayout);
        ImageView closeView = view.findViewById(R.id.closeView);

        errormessage = view.findViewById(R.id.tv_coupon_error);
        TextView couponNameTextView = view.findViewById(R.id.couponName);
        String CouponName =StringTable.favoriteSheetTitle();
        couponNameTextView.setText(CouponName);
        etfavorite = view.findViewById(R.id.couponEditText);
        TextView tvapply = view.findViewById(R.id.tvapply);
        RelativeLayout coupon_lay = view.findViewById(R.id.coupon_lay);

        // On a 1080 x 2340 screen the close icon is 64 px square, the apply bottom margin and the
        // text padding are 39 px, the top margin is 17 px and the edit text margins are 34 px.
        int h = height, w = width;
        int cl_w = (int) (0.06 * w);
        int r_m = (int) (0.037 * w);
        int cl_m = (int) (0.0075 * h);
        int et_m = (int) (0.0149 * h);

        AppUtil.setADALabelWithRoleAndHeading(couponNameTextView,CouponName,"",false);
        AppUtil.setADALabelWithRoleAndHeading(closeView,KeyStringTable.closeButtonLabel(),"",false);

        AppUtil.setNoAccessbility(etfavorite);
        AppUtil.setAccessbility(coupon_lay);
        // The label depends on whether the field already has text. The text watcher below keeps it
        // current as the user types.
        if (!TextUtils.isEmpty(etfavorite.getText().toString().trim())){
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay,etfavorite.getText().toString().trim()+LoggingStrings.enteredNameSuffix(),"",false);
        }else {
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay,KeyStringTable.emptyNameLabel(),"",false);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(BasketKeys.windowService())).getDefaultDisplay().getMetrics(displayMetrics);

        int firstScreen = displayMetrics.widthPixels;
        // The peek height is half of the real display height: 1170 px on a 2340-tall display.
        int secondScreen = displayMetrics.heightPixels / 2;


        etfavorite.setHint(StringTable.favoriteNameHint());
        tvapply.setText(AppStringKeys.applyButtonText());

        RelativeLayout.LayoutParams firstLayoutParam = (RelativeLayout.LayoutParams) firstLayout
                .getLayoutParams();
        firstLayoutParam.setMargins(0,cl_m,0,0);
        firstLayout
                .setLayoutParams(firstLayoutParam);

        RelativeLayout.LayoutParams closeViewParam = (RelativeLayout.LayoutParams) closeView
                .getLayoutParams();
        closeViewParam.width= cl_w;
        closeViewParam.height= cl_w;
        closeView
                .setLayoutParams(closeViewParam);

        RelativeLayout.LayoutParams tvapplyViewParam = (RelativeLayout.LayoutParams) tvapply
                .getLayoutParams();
        tvapplyViewParam.setMargins(0,0,0,r_m);
        tvapply
                .setLayoutParams(tvapplyViewParam);

        RelativeLayout.LayoutParams editTextViewParam = (RelativeLayout.LayoutParams) etfavorite
                .getLayoutParams();
        editTextViewParam.setMargins(0,et_m,0,et_m);
        etfavorite
                .setLayoutParams(editTextViewParam);

        etfavorite.setPadding(r_m,0,0,0);

        RelativeLayout.LayoutParams errormessageParam = (RelativeLayout.LayoutParams) errormessage
                .getLayoutParams();
        // The error text gets a fixed 5 px top margin, which is not scaled to the screen.
        errormessageParam.setMargins(0,5,0,0);
        errormessage
                .setLayoutParams(errormessageParam);
        // The behavior is taken from the parent view that setContentView placed the layout into.
        // The sheet then opens peeked at half the display height.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior
                .from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(secondScreen);

        savefavoriteBottomSheetDialog.show();
        AppUtil.setADALabelWithRoleAndHeading(tvapply,
               LoggingStrings.applyButtonLabel(),"",false);


        // Closing the sheet also clears the pending favorite.
        closeView.setOnClickListener(vv -> {
            savefavoriteBottomSheetDialog.dismiss();
            isOrderFavorite=false;
        });
        etfavorite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The apply background switches between the primary and the low-contrast drawable
                // as the trimmed text turns non-empty or empty. The click handler below uses the
                // same test.
                if (etfavorite.getText().toString().trim().length() > 0) {
                    tvapply.setBackgroundResource(R.drawable.button_primary_color_bg);
                    AppUtil.setADALabelWithRoleAndHeading(tvapply, "Double tab to Ok", "", false);
                }
                else {
                    tvapply.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    AppUtil.setADALabelWithRoleAndHeading(tvapply, "Ok Button Disabled", "", false);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etfavorite.getText().toString().trim())){
                    AppUtil.setADALabelWithRoleAndHeading(coupon_lay,etfavorite.getText().toString().trim()+" Entered.  Double tap to change","",false);
                }else {
                    AppUtil.setADALabelWithRoleAndHeading(coupon_lay,"Double tap to Enter name for this order","",false);

                }

            }
        });

        // A blank name does nothing on tap. Otherwise the save chain starts, and the pending flag
        // is set right after the request is issued.
        tvapply.setOnClickListener(v -> {
            if (etfavorite.getText().toString().trim().length() > 0) {

                makeSaveFavoriteRequest();
                isOrderFavorite=true;
            }

        });
        // Touching the field restores the normal text colour and border and hides the error.
        // Returning false lets the EditText handle the touch as usual.
        etfavorite.setOnTouchListener((v, motionEvent) -> {
            etfavorite.setTextColor(getResources().getColor(R.color.background_color));
            etfavorite.setBackgroundResource(R.drawable.basket_white_bottom_line_border);
            errormessage.setVisibility(View.GONE);
            return false;
        });
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, couponNameTextView, tvapply);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, etfavorite,errormessage);

    }

    /**
     * Cancels the Timer and purges its queue. The field keeps the cancelled Timer, which cannot
     * schedule again, so startTimer always builds a new one.
     */
    private void stopTimer(){
        if(mStatusTimer!=null){
            mStatusTimer.cancel();
            mStatusTimer.purge();
        }

    }
    private void startTimer(){
        // Stopping first keeps no more than one Timer running when startTimer is called again from
        // onResume or from a new order reply.
        stopTimer();
        mStatusTimer = new Timer();
        mStatusTask = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the work is posted to
                // mTimerHandler. Each tick requests the dispatch status, or shows the
                // no-connection alert when offline. With a start delay of 0, the first request
                // goes out at once.
                mTimerHandler.post(() -> {
                    if (Utils.isNetworkAvailable(getApplicationContext())){
                    if (orderId != null && orderId.length() > 0)
                        apiService.makeOrderDispatchStatusDetailsRequest(orderId);
                }else {
                    Utils.showInternetConnectionAlertMsg(getApplicationContext());
                    }
                });
            }
        };

        // poll the dispatch status every minute
        mStatusTimer.schedule(mStatusTask, 0, 60000);



    }

    private void setADAForOrderDetails(){
        // The previous-screen extra from the intent becomes part of the back icon's spoken label.
        String previous_order_screen = getIntent().getStringExtra(previous_screen);
        AppUtil.setAccessbility(slideMenuTitleTextView);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView,
                getResources().getString(R.string.order_details_title_text),"",false);

        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView,
                double_tap_to+ " " +
                getResources().getString(R.string.home_screen_navigation),"",false);

        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView,
                double_tap_to+" Return to"+previous_order_screen,"",false);
        AppUtil.setADALabelWithRoleAndHeading(deliveriesTextView,
                "Your Deliveries below","",false);

        AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverPhoneTextView,
                "Driver Phone number","",false);

        AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverPhoneValueTextView,
                double_tap_to+" call your delivery Driver","",false);

        AppUtil.setADALabelWithRoleAndHeading(summaryTextView,
                "Order Summary Below","",false);
        AppUtil.setADALabelWithRoleAndHeading(actionTextView,
                "Store Information Below","",false);
        AppUtil.setADALabelWithRoleAndHeading(contentTextView,
                "Order Content Below","",false);



    }

    /**
     * Splits an amount string into spoken dollars and cents. "12.50" gives 12 Dollars and 50
     * cents, "12.05" gives 12 Dollars and 5 cents, and "7.00" or "7" gives 7 Dollars. A string
     * with more than one dot uses only the part before the first dot, and non-numeric parts throw
     * NumberFormatException.
     */
    private String dollersplit(String str) {
        String[] value = str.split("\\."); //returns array of values (<dollar>,<cent>)
        int centValue = 0;
        int dollarValue;
        if (value.length == 2) {
            dollarValue = Integer.parseInt(value[0]);
            centValue = Integer.parseInt(value[1]);
        } else {
            dollarValue = Integer.parseInt(value[0]);
        }
        // Zero cents leave out the cents phrase entirely.
        if (centValue!=0) {
            return dollarValue + " Dollars and " + centValue + " cents ";
        }
        return dollarValue + " Dollars ";

    }
}
