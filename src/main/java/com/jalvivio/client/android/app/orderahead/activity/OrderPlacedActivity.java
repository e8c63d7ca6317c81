/*
 * Shows the confirmation screen for an order that was just submitted. It reads the SubmitOrder,
 * basket products, basket and Store from the launching Intent, fills the summary rows, and gives
 * each row a spoken accessibility label. onCreate runs a fixed sequence: view lookup first, then
 * sizing, listeners and fonts, then functionality() loads the intent data that
 * updatedMenuVisibility() and updateUI() read. For delivery orders outside the isODEnabled path, a
 * Timer polls the dispatch-status API, and replies arrive through the NetworkListener callbacks
 * onResponse and onError. Those callbacks also handle the favorite, edit, cancel and recent-order
 * replies, sharing continueLoop, the loading-dialog fields and storeMobileNumber with the
 * lifecycle methods and onClick.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.activity.HomeScreen;
import com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1;
import com.jalvivio.client.android.app.orderahead.GpsTracker;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ODActiveTaxAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.Deliveries;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.Label;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNew;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.json.DeliveriesJSON;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Acts as the click listener for every tappable view and as the NetworkListener that receives each
 * ApiService reply, so both callbacks branch on an id or tag string.
 */
public class OrderPlacedActivity extends BaseActivity implements View.OnClickListener, NetworkListener {


    /**
     * Intent extra keys. functionality() reads SUBMIT_ORDER_ARG, BASKET_PRODUCT, BASKET_ARG,
     * STORE_ARG, BASKET_ID and IS_EBT_SNAP_FLAG. A launcher must supply SUBMIT_ORDER_ARG, because
     * the delivery mode and the summary rows are read from that object without a null check.
     */
    public static final String ORDER_ID_ARG = "OrderIdArg";
    public static final String SUBMIT_ORDER_ARG = "SubmitOrderArg";
    /**
     * Also used as the preference key that getBasketId() reads.
     */
    public static final String BASKET_ID = "BasketID";
    public static final String BASKET_PRODUCT = "basketproduct";
    public static final String IS_EBT_SNAP_FLAG = "IsEbtSnapFlag";
    public static final String BASKET_ARG = "basket";
    public static final String STORE_ARG = "store";
    private static final String STORE_ID = "StoreId";
    private static final String TAG = "Jalvivio";
    /**
     * Error text that isValidAllFields() puts on the favorite-name field when the trimmed name is
     * empty.
     */
    public static final String REQUIRED_FIELD = "Required field";
    /**
     * Compared ignoring case with the delivery mode in setThankYouMessageFromRestaurant to choose
     * the fixed delivery thank-you text.
     */
    public static final String DISPATCH = "dispatch";
    public static final String DELIVERY = "Delivery - 3rd Party Drivers";
    /**
     * Static and public, so one value is shared by all instances and is visible to other classes.
     * setInitializeViews() reloads it from the is_open_dining_enabled boolean resource on each
     * onCreate. updatedMenuVisibility(), updateUI() and onClick() branch on it.
     */
    public static boolean isODEnabled;

    ImageView slideMenuImageView, slideMenuHomeImageView, storeInfoImage, storeDirectionImage, reviewUsImageView,
            giveFeedbackImageView, modifyOrderImageView, cancelOrderImageView, storeNameImageView;
    public RelativeLayout cancelAlertLayout, savedAlertLayout;
    TextView deliveryChargeTitleTextView, deliveryChargeValueTextView, orderNumberTitleTextView, orderNumberValueTextView;
    TextView orderTypeTitleTextView, orderTypeValueTextView, serviceFeeTextView, serviceFeeValueTextView;
    TextView discountTitleTextView, discountValueTextView, timePlacedTitleTextView, timePlacedValueTextView;
    TextView readyAtTitleTextView, readyAtValueTextView, deliveriesTextView, deliveriesServiceIdTextView, deliveriesServiceIdValueTextView,deliveriesServiceStatusTextView, deliveriesServiceStatusValueTextView;
    private TextView descriptionEbtSnap;
    TextView deliveriesServiceTextView, deliveriesServiceValueTextView, tipsTextView, tipsValueTextView, deliveriesDriverNameTextView,
            deliveriesDriverNameValueTextView, deliveriesDriverPhoneValueTextView, deliveryInstructionTextView, deliveryInstructionValueTextView;
    TextView orderStatusTitleTextView, subTotalTitleTextView, totalTitleTextView, subTotalValueTextView, otherInstructionTextView,
            orderStatusValueTextView, totalValueTextView, slideMenuTitleTextView, saveAsFavoriteTextView, reviewUsTitleTextView, giveFeedbackTitleTextView;
    TextView modifyOrderTitleTextView, cancelOrderTitleTextView, orderContentsTextView;
    TextView billingAddressTextView, streetBuildingTextView, countryZipTextView, orderSummaryTextView, actionTotalTextView,
            storeNameTextView, storeAddressTextView;
    TextView taxTitleTextView, taxValueTextView, storeInfoTitleTextView, storeDirectionsTitleTextView;
    LinearLayout orderPlacedDetailsContainerLinearLayout, orderSpaceLinearLayout, billingAddressLayout, storeInfoLayout, giveFeedbackLayout, reviewUsLayout,
            modifyOrderContainerLayout, modifyOrderLayout, cancelOrderLayout, storeDirectionlayout,storeNameLayout;
    EditText nameOfFavTitleTextView;
    NestedScrollView nestedScrollView;
    RelativeLayout slideMenuLayout, orderPlacedDetailsParentLayout, nameOfFavLayout, orderNumberLayout;
    RelativeLayout orderTypeLayout, timePlacedLayout, readyAtLayout, orderStatusLayout, subTotalLayout, discountLayout;
    RelativeLayout deliveryChargeLayout, taxLayout, tipsLayout, serviceFeeLayout, totalLayout,deliveriesTextLayout,deliveriesIdTextLayout,deliveriesStatusTextLayout,
            deliveriesServiceTextLayout, deliveriesDriverNameTextLayout, deliveriesDriverPhoneTextLayout,deliveryInstructionLayout;
    private RelativeLayout descriptionEbtSnapLayout;
    private View timePlacedDividerView, orderTimeDividerView;
    View orderStatusDividerView, discountDividerView, deliveryChargeDividerView, tipsDividerTextView, serviceFeeDividerTextView;
    private View storeInfoDividerView, storeDirectionsDividerView, feedbackDividerView, reviewUsDividerView, favNameDividerView;
    TextView deliveriesDriverNameDividerTextView, deliveriesDriverPhoneDividerTextView, deliveriesServiceIdDividerTextView, deliveriesServiceDividerTextView;
    TextView deliveriesDriverPhoneTextView,deliveryInstructionDivider;
    private View cancelOrderDividerView;
    RecyclerView placeOrderRecyclerView;
    ApiService apiService;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * Display size in pixels, read once in onCreate. setDynamicValues, the adapters and the fee
     * popups compute margins, paddings and view sizes as fractions of these two values.
     */
    int height, width;
    private RecyclerView recyclerViewActiveTax;
    private CreateBasket createBasket;
    private BasketAdapter basketAdapter;
    private List<BasketProduct> basketProductList;
    private Store store;
    /**
     * Replaced in functionality() by the BASKET_ID extra and sent as the basket id when a favorite
     * name is saved.
     */
    private String basketId = "";
    /**
     * Read once in onCreate. It controls the favorite, modify-order and feedback rows, the
     * reviewUs row, and where back navigation leads.
     */
    private boolean isSignedIn = false;
    /**
     * Extra key whose value names the previous screen. setADAForOrderDetails() appends that value
     * to the back arrow's accessibility label.
     */
    public static String order_placed_previous = "order_placed_previous";
    /**
     * Set in functionality() from the loaded restaurant. updatedMenuVisibility() runs after
     * functionality() so that the feedback row sees the loaded value.
     */
    private boolean isRestaurantSupportFeedback;
    private Restaurant restaurant;
    private ProgressDialog mProgressDialog;
    /**
     * Stays empty unless a restaurant label key matches in setThankYouMessageFromRestaurant. Its
     * length then decides whether the label text replaces the thank-you body.
     */
    String thankYouMessageFromRestaurant = "";
    /**
     * Deliveries parsed from the latest dispatch-status reply. Only the first entry is displayed.
     */
    List<Deliveries> orderDeliveriesDetails;
    private List<String> headerList;
    private LinkedHashMap<String, List<String>> childList;
    RelativeLayout thankYouMessageLayout;
    TextView thankyoumessage, thankyouContent;
    private SubmitOrder submitOrder;
    /**
     * String form of submitOrder.getId(), set in updateUI(). The polling task sends a request only
     * when this is non-empty, so no poll goes out before updateUI has run.
     */
    String ordersId = "";
    /**
     * Copied from submitOrder in updateUI(). storeInfoRequest() passes vendorId to
     * StoreInfoActivity as text.
     */
    long vendorId;
    String vendorName;

    /**
     * Holds the driver phone number taken from the dispatch-status reply. makeCallToStore() dials
     * it, and shows an error while it is still empty.
     */
    String storeMobileNumber = "";
    ImageView infoBtn,infoBtn1;
    /**
     * True while the last dispatch status is neither the delivered nor the canceled status.
     * onResume() restarts polling only when this is set.
     */
    Boolean continueLoop = false;
    /**
     * Timer and task for dispatch-status polling. startTimer() creates both; stopTimer() cancels
     * the timer.
     */
    private Timer mStatusTimer;
    private TimerTask mStatusTask;
    /**
     * Built when the activity object is constructed, on the main thread, so it is bound to the
     * main Looper. The timer thread posts through it so that the request and any alert run on the
     * main thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Cancel-confirmation overlay and favorite-saved alert views. onBackPressed checks whether
     * cancelAlertMainLayout is shown and ignores back while it is.
     */
    public FrameLayout cancelAlertMainLayout;
    public FrameLayout savedFavAlertLayout;
    public TextView cancelAlertYesTextView;
    public TextView cancelAlertNoTextView;
    public TextView cancelAlertMessageTextView;
    public TextView cancelAlertTextView;
    public TextView savedFavAlertTextView;
    public TextView okAlertTextView;
    /**
     * Starts as false, but functionality() replaces it with the IS_EBT_SNAP_FLAG extra, which
     * counts as true when the extra is missing.
     */
    private boolean isEbtSnap = false;
    /**
     * Loader choice. When newDesignEnabled and isgifavailable are both true, the one gifDialog is
     * shown and hidden for every request; otherwise a ProgressDialog is created per request.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    boolean newDesignEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_placed);
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        // Every request made through apiService reports back to onResponse or onError here, with a
        // tag string that names the request.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        // setInitializeViews() must come first, because every later step dereferences the views it
        // looks up.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        // functionality() loads submitOrder, store and the restaurant. updatedMenuVisibility()
        // needs isRestaurantSupportFeedback and updateUI() needs submitOrder, so both must stay
        // after it.
        functionality();
        updatedMenuVisibility();
        updateUI();
        // Resets three preference values each time the screen is created.
        clearPreference();
        // Runs last because it copies the thank-you text set by functionality() into the banner's
        // accessibility label.
        setADAForOrderDetails();
    }

    /**
     * Sets content descriptions for the header icons, the section headings and the action rows.
     * The back-arrow label appends the order_placed_previous extra as it is, and
     * updatedMenuVisibility() has already hidden that arrow.
     */
    private void setADAForOrderDetails() {
        String previousScreen = getIntent().getStringExtra(OrderPlacedActivity.order_placed_previous);
        if (previousScreen != null) {
            Log.d("PERVIOUS_SCREEN", previousScreen);
        }
        // The title and the thank-you banner are made accessible here. The two thank-you text
        // views are excluded at the end, after their combined text has been copied into the banner
        // label.
        AppUtil.setAccessbility(slideMenuTitleTextView,thankYouMessageLayout);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getString(R.string.order_placed_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, getResources().getString(R.string.double_tab_to) + " " +
                getResources().getString(R.string.home_screen_navigation), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, "Double tap to Return to" + previousScreen, "", false);
        // Built from the current text of both views, so it depends on functionality() having set
        // thankyouContent before this runs.
        AppUtil.setADALabelWithRoleAndHeading(thankYouMessageLayout, thankyoumessage.getText().toString()+thankyouContent.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(deliveriesTextView, "Your Deliveries below", "", false);
        AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverPhoneTextView, "Driver Phone number", "", false);
        AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverPhoneValueTextView, "Double tap to call your delivery Driver", "", false);
        AppUtil.setADALabelWithRoleAndHeading(orderSummaryTextView, "Order Summary Below", "", false);
        AppUtil.setADALabelWithRoleAndHeading(actionTotalTextView, "Store Information Below", "", false);
        AppUtil.setADALabelWithRoleAndHeading(orderContentsTextView, "Order Content Below", "", false);
        AppUtil.setADALabelWithRoleAndHeading(saveAsFavoriteTextView, "Save as favorite Location", "", false);
        AppUtil.setADALabelWithRoleAndHeading(storeInfoTitleTextView, "Double tap to Review Store info, hours, and directions", "", false);
        AppUtil.setADALabelWithRoleAndHeading(storeDirectionsTitleTextView, "Double tap for directions to this store", "", false);
        AppUtil.setADALabelWithRoleAndHeading(reviewUsTitleTextView, "Double tap to Review us in the play store", "", false);
        AppUtil.setADALabelWithRoleAndHeading(giveFeedbackTitleTextView, "Double tap to Give direct feedback", "", false);

        AppUtil.setNoAccessbility(thankyoumessage,thankyouContent);
    }

    /**
     * Looks up every view in activity_order_placed and reads the resource flags that later steps
     * depend on. findViewById returns null for an id missing from the layout, and the first setter
     * that later touches such a view throws NullPointerException.
     */
    private void setInitializeViews() {


        // headerList and childList start empty here.
        headerList = new ArrayList<>();
        childList = new LinkedHashMap<>();
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = (TextView) findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        saveAsFavoriteTextView = (TextView) findViewById(R.id.saveAsFavoriteTextView);
        nameOfFavLayout = (RelativeLayout) findViewById(R.id.nameOfFavLayout);
        nameOfFavTitleTextView = findViewById(R.id.nameOfFavTitleTextView);
        favNameDividerView = findViewById(R.id.favNameDividerView);
        orderSummaryTextView = (TextView) findViewById(R.id.orderSummaryTextView);
        orderNumberLayout = (RelativeLayout) findViewById(R.id.orderNumberLayout);
        orderNumberTitleTextView = (TextView) findViewById(R.id.orderNumberTitleTextView);
        orderNumberValueTextView = (TextView) findViewById(R.id.orderNumberValueTextView);
        orderTypeLayout = findViewById(R.id.orderTypeLayout);
        orderTypeTitleTextView = findViewById(R.id.orderTypeTitleTextView);
        orderTypeValueTextView = (TextView) findViewById(R.id.orderTypeValueTextView);
        billingAddressLayout = (LinearLayout) findViewById(R.id.billingAddressLayout);
        billingAddressTextView = findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = (TextView) findViewById(R.id.streetBuildingTextView);
        countryZipTextView = (TextView) findViewById(R.id.countryZipTextView);
        otherInstructionTextView = (TextView) findViewById(R.id.otherInstructionTextView);
        timePlacedLayout = (RelativeLayout) findViewById(R.id.timePlacedLayout);
        timePlacedTitleTextView = (TextView) findViewById(R.id.timePlacedTitleTextView);
        timePlacedValueTextView = (TextView) findViewById(R.id.timePlacedValueTextView);
        readyAtLayout = (RelativeLayout) findViewById(R.id.readyAtLayout);
        readyAtTitleTextView = findViewById(R.id.readyAtTitleTextView);
        readyAtValueTextView = (TextView) findViewById(R.id.readyAtValueTextView);
        orderStatusLayout = (RelativeLayout) findViewById(R.id.orderStatusLayout);
        orderStatusTitleTextView = findViewById(R.id.orderStatusTitleTextView);
        orderStatusValueTextView = (TextView) findViewById(R.id.orderStatusValueTextView);
        orderStatusDividerView = findViewById(R.id.orderStatusDividerView);
        subTotalLayout = (RelativeLayout) findViewById(R.id.subTotalLayout);
        subTotalTitleTextView = (TextView) findViewById(R.id.subTotalTitleTextView);
        subTotalValueTextView = (TextView) findViewById(R.id.subTotalValueTextView);
        discountLayout = (RelativeLayout) findViewById(R.id.discountLayout);
        discountTitleTextView = findViewById(R.id.discountTitleTextView);
        discountValueTextView = (TextView) findViewById(R.id.discountValueTextView);
        discountDividerView = findViewById(R.id.discountDividerView);
        deliveryChargeLayout = findViewById(R.id.deliveryChargeLayout);
        deliveryChargeTitleTextView = findViewById(R.id.deliveryChargeTitleTextView);
        deliveryChargeValueTextView = (TextView) findViewById(R.id.deliveryChargeValueTextView);
        deliveryChargeDividerView = findViewById(R.id.deliveryChargeDividerView);
        taxLayout = (RelativeLayout) findViewById(R.id.taxLayout);
        taxTitleTextView = findViewById(R.id.taxTitleTextView);
        taxValueTextView = (TextView) findViewById(R.id.taxValueTextView);
        tipsLayout = (RelativeLayout) findViewById(R.id.tipsLayout);
        tipsTextView = (TextView) findViewById(R.id.tipsTextView);
        tipsValueTextView = (TextView) findViewById(R.id.tipsValueTextView);
        tipsDividerTextView = findViewById(R.id.tipsDividerTextView);
        serviceFeeLayout = (RelativeLayout) findViewById(R.id.serviceFeeLayout);
        serviceFeeTextView = (TextView) findViewById(R.id.serviceFeeTextView);
        serviceFeeValueTextView = (TextView) findViewById(R.id.serviceFeeValueTextView);
        serviceFeeDividerTextView = findViewById(R.id.serviceFeeDividerTextView);
        totalLayout = (RelativeLayout) findViewById(R.id.totalLayout);
        totalTitleTextView = (TextView) findViewById(R.id.totalTitleTextView);
        totalValueTextView = (TextView) findViewById(R.id.totalValueTextView);

        actionTotalTextView = (TextView) findViewById(R.id.actionTotalTextView);
        storeInfoLayout = (LinearLayout) findViewById(R.id.storeInfoLayout);
        storeInfoTitleTextView = (TextView) findViewById(R.id.storeInfoTitleTextView);
        storeDirectionsTitleTextView = (TextView) findViewById(R.id.storeDirectionsTitleTextView);
        storeDirectionlayout = (LinearLayout) findViewById(R.id.storeDirectionlayout);
        storeInfoDividerView = findViewById(R.id.storeInfoDividerView);
        storeDirectionsDividerView = findViewById(R.id.storeDirectionsDividerView);
        reviewUsLayout = (LinearLayout) findViewById(R.id.reviewUsLayout);
        reviewUsTitleTextView = (TextView) findViewById(R.id.reviewUsTitleTextView);

        giveFeedbackLayout = (LinearLayout) findViewById(R.id.giveFeedbackLayout);
        giveFeedbackTitleTextView = (TextView) findViewById(R.id.giveFeedbackTitleTextView);

        modifyOrderLayout = (LinearLayout) findViewById(R.id.modifyOrderLayout);
        modifyOrderContainerLayout = (LinearLayout) findViewById(R.id.modifyOrderContainerLayout);
        modifyOrderTitleTextView = findViewById(R.id.modifyOrderTitleTextView);
        cancelOrderLayout = (LinearLayout) findViewById(R.id.cancelOrderLayout);
        cancelOrderTitleTextView = (TextView) findViewById(R.id.cancelOrderTitleTextView);
        orderContentsTextView = (TextView) findViewById(R.id.orderContentsTextView);
        storeInfoImage = (ImageView) findViewById(R.id.storeInfoImage);
        storeDirectionImage = (ImageView) findViewById(R.id.storeDirectionImage);
        reviewUsImageView = (ImageView) findViewById(R.id.reviewUsImageView);
        giveFeedbackImageView = (ImageView) findViewById(R.id.giveFeedbackImageView);
        modifyOrderImageView = (ImageView) findViewById(R.id.modifyOrderImageView);
        cancelOrderImageView = (ImageView) findViewById(R.id.cancelOrderImageView);
        placeOrderRecyclerView = findViewById(R.id.placeOrderRecyclerView);
        orderPlacedDetailsParentLayout = (RelativeLayout) findViewById(R.id.orderPlacedDetailsParentLayout);
        orderPlacedDetailsContainerLinearLayout = findViewById(R.id.orderPlacedDetailsContainerLinearLayout);
        orderSpaceLinearLayout = (LinearLayout) findViewById(R.id.orderSpaceLinearLayout);
        cancelAlertMainLayout = findViewById(R.id.cancelAlertMainLayout);
        cancelAlertLayout = findViewById(R.id.cancelAlertLayout);
        cancelAlertTextView = findViewById(R.id.cancelAlertTextView);
        cancelAlertMessageTextView = findViewById(R.id.cancelAlertMessageTextView);
        cancelAlertNoTextView = findViewById(R.id.cancelAlertNoTextView);
        cancelAlertYesTextView = findViewById(R.id.cancelAlertYesTextView);

        savedFavAlertLayout = findViewById(R.id.savedFavAlertLayout);
        savedAlertLayout = (RelativeLayout) findViewById(R.id.savedAlertLayout);
        savedFavAlertTextView = findViewById(R.id.savedFavAlertTextView);
        okAlertTextView = findViewById(R.id.okAlertTextView);
       feedbackDividerView = findViewById(R.id.feedbackDividerView);
        reviewUsDividerView = findViewById(R.id.reviewUsDividerView);

        // The header title is set in code rather than taken from the layout.
        slideMenuTitleTextView.setText(getString(R.string.order_placed_title_text));
        // The loader flags and gifDialog are prepared here so that createProgressDialog and
        // dismissProgressDialog can pick the loader style. The one dialog instance is reused for
        // every request.
        isgifavailable=AppUtil.isGifAvaialble(this);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog= AppUtil.showValidSelectionDialog(this);
        cancelOrderDividerView = findViewById(R.id.cancelOrderDividerView);
        recyclerViewActiveTax = findViewById(R.id.recyclerViewActiveTax);
        timePlacedDividerView = findViewById(R.id.timePlacedDividerView);
        orderTimeDividerView = findViewById(R.id.orderTimeDividerView);
        // Reloads the static flag from resources; updatedMenuVisibility() and updateUI() read it
        // later in onCreate.
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
        // The store-info divider is always made visible, whatever the other row flags are.
        storeInfoDividerView.setVisibility(View.VISIBLE);
        thankYouMessageLayout = findViewById(R.id.thankYouMessageLayout);
        thankyoumessage = findViewById(R.id.thankyoumessage);
        thankyouContent = (TextView) findViewById(R.id.thankyouContent);
        storeNameLayout=(LinearLayout) findViewById(R.id.storeNameLayout);
        storeNameImageView=(ImageView)findViewById(R.id.storeNameImageView);
        storeNameTextView=(TextView)findViewById(R.id.storeNameTextView);
        storeAddressTextView=(TextView)findViewById(R.id.storeAddressTextView);
        deliveriesTextView=(TextView)findViewById(R.id.deliveriesTextView);
        deliveriesTextLayout=(RelativeLayout)findViewById(R.id.deliveriesTextLayout);
        deliveriesIdTextLayout=(RelativeLayout) findViewById(R.id.deliveriesIdTextLayout);
        deliveriesServiceIdTextView=(TextView)findViewById(R.id.deliveriesServiceIdTextView);
        deliveriesServiceIdValueTextView=(TextView)findViewById(R.id.deliveriesServiceIdValueTextView);
        deliveriesServiceIdDividerTextView=(TextView)findViewById(R.id.deliveriesServiceIdDividerTextView);
        deliveriesStatusTextLayout=(RelativeLayout)findViewById(R.id.deliveriesStatusTextLayout);
        deliveriesServiceStatusTextView=(TextView)findViewById(R.id.deliveriesServiceStatusTextView);
        deliveriesServiceStatusValueTextView=(TextView)findViewById(R.id.deliveriesServiceStatusValueTextView);
        deliveriesServiceTextLayout=(RelativeLayout)findViewById(R.id.deliveriesServiceTextLayout);
        deliveriesServiceTextView=findViewById(R.id.deliveriesServiceTextView);
        deliveriesServiceValueTextView=(TextView)findViewById(R.id.deliveriesServiceValueTextView);
        deliveriesServiceDividerTextView=(TextView)findViewById(R.id.deliveriesServiceDividerTextView);
        deliveriesDriverNameTextLayout=(RelativeLayout)findViewById(R.id.deliveriesDriverNameTextLayout);
        deliveriesDriverNameTextView=(TextView)findViewById(R.id.deliveriesDriverNameTextView);
        deliveriesDriverNameValueTextView=(TextView)findViewById(R.id.deliveriesDriverNameValueTextView);
        deliveriesDriverNameDividerTextView=findViewById(R.id.deliveriesDriverNameDividerTextView);
        deliveriesDriverPhoneTextLayout=(RelativeLayout)findViewById(R.id.deliveriesDriverPhoneTextLayout);
        deliveriesDriverPhoneTextView=findViewById(R.id.deliveriesDriverPhoneTextView);
        deliveriesDriverPhoneValueTextView=(TextView)findViewById(R.id.deliveriesDriverPhoneValueTextView);
        deliveriesDriverPhoneDividerTextView=(TextView)findViewById(R.id.deliveriesDriverPhoneDividerTextView);
        deliveryInstructionLayout=(RelativeLayout)findViewById(R.id.deliveryInstructionLayout);
        deliveryInstructionTextView=(TextView)findViewById(R.id.deliveryInstructionTextView) ;
        deliveryInstructionValueTextView=(TextView)findViewById(R.id.deliveryInstructionValueTextView) ;
        deliveryInstructionDivider=(TextView)findViewById(R.id.deliveryInstructionDivider) ;
        infoBtn=findViewById(R.id.infoBtn);
        infoBtn1=(ImageView)findViewById(R.id.infoBtn1);
        descriptionEbtSnapLayout=findViewById(R.id.descriptionEbtSnapLayout);
        descriptionEbtSnap=findViewById(R.id.descriptionEbtSnap);
    }

    /**
     * Sizes the header, rows, icons and alert overlays as fractions of the screen size. On a 1080
     * by 1920 pixel display, the header height is (int)(1920 * 0.0899) = 172, the side margin is
     * (int)(1080 * 0.037) = 39 and the row margin is (int)(1920 * 0.0149) = 28. Each cast to a
     * LayoutParams subclass must match the view's parent type in the layout XML, or a
     * ClassCastException is thrown.
     */
    private void setDynamicValues() {
        int slideMenuLayoutHeight = (int) (height * 0.0899);
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        viewParams.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(viewParams);

        int deafaultMargin = (int) (width * 0.037);
        // The home icon is square, width * 0.0864 on each side, which is 93 pixels at 1080 wide,
        // with equal margins on the left and right.
        int deafaultSize = (int) (width * 0.0864);
        LinearLayout.LayoutParams slideMenuHomeImageViewparams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewparams.setMargins(deafaultMargin, 0, deafaultMargin, 0);
        slideMenuHomeImageViewparams.width = deafaultSize;
        slideMenuHomeImageViewparams.height = deafaultSize;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewparams);

        int leftRightMargin = (int) (width * 0.037);
        int onlyTopMargin = (int) (height * 0.0149);
        int onlyBottomPadding = (int) (height * 0.0223);
        int onlyBottomMargin = (int) (height * 0.0149);
        // Bottom padding at the end of the scroll content: 1920 * 0.08 = 153.6, truncated to 153
        // pixels.
        int onlyTopBottomPadding = (int) (height * 0.08);
        // The details container sits inside a FrameLayout, so its params are
        // FrameLayout.LayoutParams, while most rows below take LinearLayout.LayoutParams.
        FrameLayout.LayoutParams orderPlacedDetailsContainerLinearLayoutparams = (FrameLayout.LayoutParams) orderPlacedDetailsContainerLinearLayout.getLayoutParams();
        orderPlacedDetailsContainerLinearLayoutparams.setMargins(leftRightMargin, onlyTopMargin, leftRightMargin, 0);
        orderPlacedDetailsContainerLinearLayout.setLayoutParams(orderPlacedDetailsContainerLinearLayoutparams);

        LinearLayout.LayoutParams nameOfFavLayoutParams = (LinearLayout.LayoutParams) nameOfFavLayout.getLayoutParams();
        nameOfFavLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        nameOfFavLayout.setLayoutParams(nameOfFavLayoutParams);

        // The section headings take padding rather than margin: 42 pixels above and 28 below at
        // 1920 tall.
        orderSummaryTextView.setPadding(0, onlyBottomPadding, 0, onlyBottomMargin);

        LinearLayout.LayoutParams orderNumberLayoutParams = (LinearLayout.LayoutParams) orderNumberLayout.getLayoutParams();
        orderNumberLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        orderNumberLayout.setLayoutParams(orderNumberLayoutParams);

        LinearLayout.LayoutParams orderTypeLayoutParams = (LinearLayout.LayoutParams) orderTypeLayout.getLayoutParams();
        orderTypeLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        orderTypeLayout.setLayoutParams(orderTypeLayoutParams);

        LinearLayout.LayoutParams billingAddressLayoutParams = (LinearLayout.LayoutParams) billingAddressLayout.getLayoutParams();
        billingAddressLayoutParams.setMargins(0, 0, 0, onlyTopMargin);
        billingAddressLayout.setLayoutParams(billingAddressLayoutParams);

        LinearLayout.LayoutParams timePlacedLayoutParams = (LinearLayout.LayoutParams) timePlacedLayout.getLayoutParams();
        timePlacedLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        timePlacedLayout.setLayoutParams(timePlacedLayoutParams);

        LinearLayout.LayoutParams readyAtLayoutParams = (LinearLayout.LayoutParams) readyAtLayout.getLayoutParams();
        readyAtLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        readyAtLayout.setLayoutParams(readyAtLayoutParams);

        LinearLayout.LayoutParams orderStatusLayoutParams = (LinearLayout.LayoutParams) orderStatusLayout.getLayoutParams();
        orderStatusLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        orderStatusLayout.setLayoutParams(orderStatusLayoutParams);

        LinearLayout.LayoutParams subTotalLayoutParams = (LinearLayout.LayoutParams) subTotalLayout.getLayoutParams();
        subTotalLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        subTotalLayout.setLayoutParams(subTotalLayoutParams);

        LinearLayout.LayoutParams discountLayoutParams = (LinearLayout.LayoutParams) discountLayout.getLayoutParams();
        discountLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        discountLayout.setLayoutParams(discountLayoutParams);

        LinearLayout.LayoutParams deliveryChargeViewParams = (LinearLayout.LayoutParams) deliveryChargeLayout.getLayoutParams();
        deliveryChargeViewParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        deliveryChargeLayout.setLayoutParams(deliveryChargeViewParams);

        LinearLayout.LayoutParams taxLayoutParams = (LinearLayout.LayoutParams) taxLayout.getLayoutParams();
        taxLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        taxLayout.setLayoutParams(taxLayoutParams);

        // Uses the same factor as onlyTopMargin, held separately for the tips, service fee and
        // deliveries rows.
        int smallOnlyTopBottomMargin = (int) (height * 0.0149);
        LinearLayout.LayoutParams tipsLayoutParams = (LinearLayout.LayoutParams) tipsLayout.getLayoutParams();
        tipsLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        tipsLayout.setLayoutParams(tipsLayoutParams);

        LinearLayout.LayoutParams serviceFeeLayoutParams = (LinearLayout.LayoutParams) serviceFeeLayout.getLayoutParams();
        serviceFeeLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        serviceFeeLayout.setLayoutParams(serviceFeeLayoutParams);

        LinearLayout.LayoutParams totalLayoutParams = (LinearLayout.LayoutParams) totalLayout.getLayoutParams();
        totalLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        totalLayout.setLayoutParams(totalLayoutParams);

        // The store-name icon matches the home icon size, width * 0.0864 square.
        int backImageViewWidth = (int)(width * 0.0864);
        int backImageViewHeight = (int)(width * 0.0864);
        LinearLayout.LayoutParams storeNameImageViewParams = (LinearLayout.LayoutParams) storeNameImageView.getLayoutParams();
        storeNameImageViewParams.setMargins(0, 0, leftRightMargin, 0);
        storeNameImageViewParams.width = backImageViewWidth;
        storeNameImageViewParams.height = backImageViewHeight;
        storeNameImageView.setLayoutParams(storeNameImageViewParams);


        deliveriesTextView.setPadding(0,onlyBottomPadding,0,0);
        LinearLayout.LayoutParams deliveriesTextLayoutParams = (LinearLayout.LayoutParams) deliveriesTextLayout.getLayoutParams();
        deliveriesTextLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        deliveriesTextLayout.setLayoutParams(deliveriesTextLayoutParams);

        // Rows inside the deliveries block have RelativeLayout parents, so their params are cast
        // to RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams deliveriesIdTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesIdTextLayout.getLayoutParams();
        deliveriesIdTextLayoutParams.setMargins(0, 0, 0, smallOnlyTopBottomMargin);
        deliveriesIdTextLayout.setLayoutParams(deliveriesIdTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesStatusTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesStatusTextLayout.getLayoutParams();
        deliveriesStatusTextLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        deliveriesStatusTextLayout.setLayoutParams(deliveriesStatusTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesServiceTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesServiceTextLayout.getLayoutParams();
        deliveriesServiceTextLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        deliveriesServiceTextLayout.setLayoutParams(deliveriesServiceTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesDriverNameTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesDriverNameTextLayout.getLayoutParams();
        deliveriesDriverNameTextLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        deliveriesDriverNameTextLayout.setLayoutParams(deliveriesDriverNameTextLayoutParams);

        RelativeLayout.LayoutParams deliveriesDriverPhoneTextLayoutParams = (RelativeLayout.LayoutParams) deliveriesDriverPhoneTextLayout.getLayoutParams();
        deliveriesDriverPhoneTextLayoutParams.setMargins(0, smallOnlyTopBottomMargin, 0, smallOnlyTopBottomMargin);
        deliveriesDriverPhoneTextLayout.setLayoutParams(deliveriesDriverPhoneTextLayoutParams);

        actionTotalTextView.setPadding(0,onlyBottomPadding,0,onlyBottomMargin);

        LinearLayout.LayoutParams storeInfoLayoutParams = (LinearLayout.LayoutParams) storeInfoLayout.getLayoutParams();
        storeInfoLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        storeInfoLayout.setLayoutParams(storeInfoLayoutParams);

        LinearLayout.LayoutParams storeDirectiLayoutParams = (LinearLayout.LayoutParams) storeDirectionlayout.getLayoutParams();
        storeDirectiLayoutParams.setMargins(0, 0,0, onlyTopMargin);
        storeDirectionlayout.setLayoutParams(storeDirectiLayoutParams);

        // Action-row icons are square at width * 0.0617, which is 66 pixels at 1080 wide, with the
        // standard side margin before the label.
        int imageViewWidth = (int)(width * 0.0617);
        int imageViewHeight = (int)(width * 0.0617);
        LinearLayout.LayoutParams storeInfoImageParams = (LinearLayout.LayoutParams) storeInfoImage.getLayoutParams();
        storeInfoImageParams.setMargins(0, 0, leftRightMargin, 0);
        storeInfoImageParams.width = imageViewWidth;
        storeInfoImageParams.height = imageViewHeight;
        storeInfoImage.setLayoutParams(storeInfoImageParams);

        LinearLayout.LayoutParams storeDirectionImageParams = (LinearLayout.LayoutParams) storeDirectionImage.getLayoutParams();
        storeDirectionImageParams.setMargins(0, 0, leftRightMargin, 0);
        storeDirectionImageParams.width = imageViewWidth;
        storeDirectionImageParams.height = imageViewHeight;
        storeDirectionImage.setLayoutParams(storeDirectionImageParams);

        LinearLayout.LayoutParams reviewUsLayoutParams = (LinearLayout.LayoutParams) reviewUsLayout.getLayoutParams();
        reviewUsLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        reviewUsLayout.setLayoutParams(reviewUsLayoutParams);

        LinearLayout.LayoutParams reviewUsImageParams = (LinearLayout.LayoutParams) reviewUsImageView.getLayoutParams();
        reviewUsImageParams.setMargins(0, 0, leftRightMargin, 0);
        reviewUsImageParams.width = imageViewWidth;
        reviewUsImageParams.height = imageViewHeight;
        reviewUsImageView.setLayoutParams(reviewUsImageParams);

        LinearLayout.LayoutParams giveFeedbackLayoutParams = (LinearLayout.LayoutParams) giveFeedbackLayout.getLayoutParams();
        giveFeedbackLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        giveFeedbackLayout.setLayoutParams(giveFeedbackLayoutParams);

        LinearLayout.LayoutParams giveFeedbackImageParams = (LinearLayout.LayoutParams) giveFeedbackImageView.getLayoutParams();
        giveFeedbackImageParams.setMargins(0, 0, leftRightMargin, 0);
        giveFeedbackImageParams.width = imageViewWidth;
        giveFeedbackImageParams.height = imageViewHeight;
        giveFeedbackImageView.setLayoutParams(giveFeedbackImageParams);

        LinearLayout.LayoutParams modifyOrderLayoutParams = (LinearLayout.LayoutParams) modifyOrderLayout.getLayoutParams();
        modifyOrderLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        modifyOrderLayout.setLayoutParams(modifyOrderLayoutParams);

        LinearLayout.LayoutParams modifyOrderImageParams = (LinearLayout.LayoutParams) modifyOrderImageView.getLayoutParams();
        modifyOrderImageParams.setMargins(0, 0, leftRightMargin, 0);
        modifyOrderImageParams.width = imageViewWidth;
        modifyOrderImageParams.height = imageViewHeight;
        modifyOrderImageView.setLayoutParams(modifyOrderImageParams);

        LinearLayout.LayoutParams cancelOrderLayoutParams = (LinearLayout.LayoutParams) cancelOrderLayout.getLayoutParams();
        cancelOrderLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        cancelOrderLayout.setLayoutParams(cancelOrderLayoutParams);

        LinearLayout.LayoutParams cancelOrderImageParams = (LinearLayout.LayoutParams) cancelOrderImageView.getLayoutParams();
        cancelOrderImageParams.setMargins(0, 0, leftRightMargin, 0);
        cancelOrderImageParams.width = imageViewWidth;
        cancelOrderImageParams.height = imageViewHeight;
        cancelOrderImageView.setLayoutParams(cancelOrderImageParams);

        orderContentsTextView.setPadding(0,onlyBottomPadding,0,onlyBottomMargin);
        // Extra bottom padding keeps the last rows clear of the screen edge when the view is
        // scrolled to the end.
        orderSpaceLinearLayout.setPadding(0, 0, 0, onlyTopBottomPadding);


        // The cancel overlay's side margin is width * 0.0988, 106 pixels at 1080 wide. Its inner
        // padding is twice leftRightMargin, 78 pixels.
        int cancelAlertLayoutwidth = (int)(width * 0.0988);

        FrameLayout.LayoutParams cancelAlertLayoutParams = (FrameLayout.LayoutParams) cancelAlertLayout.getLayoutParams();
        cancelAlertLayoutParams.setMargins(cancelAlertLayoutwidth, 0, cancelAlertLayoutwidth, 0);
        cancelAlertLayout.setLayoutParams(cancelAlertLayoutParams);
        cancelAlertLayout.setPadding(leftRightMargin*2, 0, leftRightMargin*2, 0);

        RelativeLayout.LayoutParams cancelAlertTextViewParams = (RelativeLayout.LayoutParams) cancelAlertTextView.getLayoutParams();
        cancelAlertTextViewParams.setMargins(0, onlyTopMargin*2, 0, 0);
        cancelAlertTextView.setLayoutParams(cancelAlertTextViewParams);

        RelativeLayout.LayoutParams cancelAlertMessageTextViewParams = (RelativeLayout.LayoutParams) cancelAlertMessageTextView.getLayoutParams();
        cancelAlertMessageTextViewParams.setMargins(0, onlyTopMargin/2, 0, 0);
        cancelAlertMessageTextView.setLayoutParams(cancelAlertMessageTextViewParams);

        // The Yes and No buttons share a width of width * 0.1481 (159 pixels at 1080 wide). Each
        // is inset by width * 0.1605 (173 pixels) from opposite sides, so they sit symmetrically.
        int cancelAlertTextViewWidth = (int)(width * 0.1481);

        RelativeLayout.LayoutParams cancelAlertYesTextViewParams = (RelativeLayout.LayoutParams) cancelAlertYesTextView.getLayoutParams();
        cancelAlertYesTextViewParams.setMargins((int)(width * 0.1605), onlyTopMargin*2, 0, (int) (height * 0.0224));
        cancelAlertYesTextViewParams.width = cancelAlertTextViewWidth;
        cancelAlertYesTextView.setLayoutParams(cancelAlertYesTextViewParams);
        cancelAlertNoTextView.setPadding(0,(int) (height * 0.0109),0,(int) (height * 0.0109));

        RelativeLayout.LayoutParams cancelAlertNoTextViewParams = (RelativeLayout.LayoutParams) cancelAlertNoTextView.getLayoutParams();
        cancelAlertNoTextViewParams.setMargins(0, onlyTopMargin*2, (int)(width * 0.1605), (int) (height * 0.0224));
        cancelAlertNoTextViewParams.width = cancelAlertTextViewWidth;
        cancelAlertNoTextView.setLayoutParams(cancelAlertNoTextViewParams);

        cancelAlertYesTextView.setPadding(0,(int) (height * 0.0109),0,(int) (height * 0.0109));

        RelativeLayout.LayoutParams savedFavAlertLayoutParams = (RelativeLayout.LayoutParams) savedFavAlertLayout.getLayoutParams();
        savedFavAlertLayoutParams.setMargins((int)(width * 0.0741), 0, (int)(width * 0.0741), 0);
        savedFavAlertLayout.setLayoutParams(savedFavAlertLayoutParams);

        // The saved alert is height * 0.1392 tall (267 pixels at 1920). Its side margins are three
        // times (int)(width * 0.0494), which is 53 * 3 = 159 at 1080 wide.
        FrameLayout.LayoutParams savedAlertLayoutParams = (FrameLayout.LayoutParams) savedAlertLayout.getLayoutParams();
        savedAlertLayoutParams.height = (int) (height * 0.1392);
        savedAlertLayoutParams.setMargins((int)(width * 0.0494) * 3, 0, (int)(width * 0.0494) * 3, 0);
        savedAlertLayout.setLayoutParams(savedAlertLayoutParams);

        RelativeLayout.LayoutParams okAlertTextViewParams = (RelativeLayout.LayoutParams) okAlertTextView.getLayoutParams();
        okAlertTextViewParams.setMargins((int)(width * 0.1605), onlyTopMargin*2, (int)(width * 0.1605), 0);
        // The OK button is four Yes/No widths wide, 636 pixels at 1080 wide.
        okAlertTextViewParams.width =cancelAlertTextViewWidth*4;
        okAlertTextView.setLayoutParams(okAlertTextViewParams);
        okAlertTextView.setPadding(0,(int) (height * 0.0109),0,(int) (height * 0.0109));
        LinearLayout.LayoutParams deliveryInstructionDividerParams = (LinearLayout.LayoutParams) deliveryInstructionDivider.getLayoutParams();
        deliveryInstructionDividerParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        deliveryInstructionDivider.setLayoutParams(deliveryInstructionDividerParams);
        LinearLayout.LayoutParams deliveryInstructionLayoutParams = (LinearLayout.LayoutParams) deliveryInstructionLayout.getLayoutParams();
        deliveryInstructionLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        deliveryInstructionLayout.setLayoutParams(deliveryInstructionLayoutParams);

        // The service-fee and delivery-fee info icons are square at width * 0.0537, 57 pixels at
        // 1080 wide.
        RelativeLayout.LayoutParams infobtnviewParams = (RelativeLayout.LayoutParams) infoBtn.getLayoutParams();
        infobtnviewParams.width = (int) (width * 0.0537);
        infobtnviewParams.height = (int) (width * 0.0537);
        infoBtn.setLayoutParams(infobtnviewParams);

        RelativeLayout.LayoutParams deliveryInfobtnviewParams = (RelativeLayout.LayoutParams) infoBtn1.getLayoutParams();
        deliveryInfobtnviewParams.width = (int) (width * 0.0537);
        deliveryInfobtnviewParams.height = (int) (width * 0.0537);
        infoBtn1.setLayoutParams(deliveryInfobtnviewParams);

        // The EBT note row gets the standard row margins; updateUI decides whether it is shown.
        LinearLayout.LayoutParams descriptionEbtSnapLayoutParams = (LinearLayout.LayoutParams) descriptionEbtSnapLayout.getLayoutParams();
        descriptionEbtSnapLayoutParams.setMargins(0, onlyTopMargin, 0, onlyTopMargin);
        descriptionEbtSnapLayout.setLayoutParams(descriptionEbtSnapLayoutParams);


    }

    /**
     * Routes every tappable view to onClick(View), which dispatches by view id. A new clickable
     * view needs both a listener here and a branch there.
     */
    private void setOnClickListeners() {
        infoBtn.setOnClickListener(this);
        infoBtn1.setOnClickListener(this);
        deliveriesDriverPhoneValueTextView.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        storeInfoLayout.setOnClickListener(this);
        modifyOrderContainerLayout.setOnClickListener(this);
        cancelOrderLayout.setOnClickListener(this);
        cancelAlertNoTextView.setOnClickListener(this);
        cancelAlertYesTextView.setOnClickListener(this);
        giveFeedbackLayout.setOnClickListener(this);
        reviewUsLayout.setOnClickListener(this);
        okAlertTextView.setOnClickListener(this);
        storeDirectionlayout.setOnClickListener(this);
        storeNameLayout.setOnClickListener(this);

        // Saving a favorite is triggered from the keyboard only; no button in this method sends
        // it.
        nameOfFavTitleTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                // Continues only for a non-null Enter key event or the IME Done action; every
                // other action returns false with nothing sent.
                if (((event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) && actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                } else {
                    // The favorite request goes out only when the device is online and the trimmed
                    // name is non-empty. Otherwise the field shows its error, or the no-internet
                    // alert appears.
                    if (Utils.isNetworkAvailable(OrderPlacedActivity.this)) {
                        if (isValidAllFields()) {
                            orderItemNameRequest();
                        }
                    } else {
                        Utils.showInternetConnectionAlertMsg(OrderPlacedActivity.this);
                    }
                }
                // Returns false even after handling, so the event is not marked as consumed and
                // the IME's default handling still applies.
                return false;
            }
        });


        nameOfFavTitleTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, the field's text is taken out of accessibility and the
                // surrounding layout's label is rebuilt from the hint and the current text. An
                // empty field asks for input; a filled one reads back the name followed by how to
                // change it.
                AppUtil.setNoAccessbility(nameOfFavTitleTextView,orderNumberValueTextView);
                AppUtil.setAccessbility(nameOfFavLayout);
                if(nameOfFavTitleTextView.getText().toString().isEmpty()){
                    AppUtil.setADALabelWithRoleAndHeading(nameOfFavLayout,"Double tap to enter "+nameOfFavTitleTextView.getHint().toString(),"",false);
                }else {
                    AppUtil.setADALabelWithRoleAndHeading(nameOfFavLayout,nameOfFavTitleTextView.getHint().toString()+" "+nameOfFavTitleTextView.getText().toString()+ " and Double tap to change","",false);
                }

            }
        });


    }



    /**
     * Applies fonts by role. Most labels and values get the regular sub-headline font, headings
     * and buttons get the primary font, and the thank-you body, store address and delivery
     * instructions get the secondary font.
     */
    private void changeFontType() {

        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, nameOfFavTitleTextView, orderNumberTitleTextView,
                orderNumberValueTextView, orderTypeTitleTextView, orderTypeValueTextView,
                orderTypeTitleTextView, orderTypeValueTextView, timePlacedTitleTextView, timePlacedValueTextView,
                readyAtTitleTextView, readyAtValueTextView, orderStatusTitleTextView,
                orderStatusValueTextView, subTotalTitleTextView, subTotalValueTextView,
                discountTitleTextView, discountValueTextView, deliveryChargeTitleTextView, deliveryChargeValueTextView, taxTitleTextView,
                taxValueTextView, storeInfoTitleTextView, reviewUsTitleTextView, giveFeedbackTitleTextView,
                storeDirectionsTitleTextView,
                modifyOrderTitleTextView, cancelOrderTitleTextView, cancelAlertTextView,
                cancelAlertMessageTextView, savedFavAlertTextView, billingAddressTextView
                , streetBuildingTextView, countryZipTextView, otherInstructionTextView, totalTitleTextView, totalValueTextView,
                deliveriesServiceIdTextView, deliveriesServiceIdValueTextView, deliveriesServiceStatusTextView,
                deliveriesServiceStatusValueTextView, deliveriesServiceTextView, deliveriesServiceValueTextView,
                deliveriesDriverNameTextView, deliveriesDriverNameValueTextView, deliveriesDriverPhoneTextView,
                deliveriesDriverPhoneValueTextView,
                tipsTextView, tipsValueTextView,serviceFeeTextView, serviceFeeValueTextView,deliveryInstructionTextView,descriptionEbtSnap);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, cancelAlertYesTextView,
                cancelAlertNoTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,
                saveAsFavoriteTextView, orderSummaryTextView, storeNameTextView, actionTotalTextView, orderContentsTextView,
                okAlertTextView, thankyoumessage,deliveriesTextView);
        Utils.convertTextViewFont(this,Utils.SECONDARY_FONT_TYPE,thankyouContent,storeAddressTextView,deliveryInstructionValueTextView);
    }

    /**
     * Shows only the home icon in the header. Row visibility comes from isODEnabled, isSignedIn
     * and isRestaurantSupportFeedback, so this method must run after functionality().
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);

        favNameDividerView.setVisibility(isODEnabled ? View.GONE : View.VISIBLE);

        // The reviewUs row needs a signed-in user. The feedback row also needs the restaurant to
        // report feedback support.
        reviewUsLayout.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        reviewUsDividerView.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        giveFeedbackLayout.setVisibility(isRestaurantSupportFeedback && isSignedIn ? View.VISIBLE : View.GONE);
        feedbackDividerView.setVisibility(isRestaurantSupportFeedback && isSignedIn ? View.VISIBLE : View.GONE);
        saveAsFavoriteTextView.setVisibility(isODEnabled ? View.GONE : View.VISIBLE);
        nameOfFavLayout.setVisibility(isODEnabled ? View.GONE : View.VISIBLE);
        nameOfFavLayout.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        saveAsFavoriteTextView.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        favNameDividerView.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);

        // When the cancel flag is off, these rows keep the visibility from the layout XML. When it
        // is on, they are hidden only for isODEnabled builds.
        if (getResources().getBoolean(R.bool.is_cancel_order_enabled) == true) {
            cancelOrderLayout.setVisibility(isODEnabled ? View.GONE : View.VISIBLE);
            cancelOrderDividerView.setVisibility(isODEnabled ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Loads the restaurant and the intent extras, shows the curbside notice, decides whether
     * modify-order is offered, fills the store card, sets the thank-you text, sends the
     * recent-order request and binds the basket list. submitOrder is dereferenced right after the
     * extras are read, so the SUBMIT_ORDER_ARG extra must be present.
     */
    private void functionality() {
        restaurant = getRestaurantObject();
        if (restaurant != null) {
            // getSupportsFeedback() may be null; a null is treated as no feedback support.
            isRestaurantSupportFeedback = restaurant.getSupportsFeedback() != null && restaurant.getSupportsFeedback();
            AppUtil.saveStringToPrefs(OrderPlacedActivity.this, "restaurantId", restaurant.getExtRef());
        }

        if (getIntent() != null) {
            submitOrder = (SubmitOrder) getIntent().getSerializableExtra(SUBMIT_ORDER_ARG);
            // getSerializableExtra returns null for a missing extra, so basketProductList is null
            // unless BASKET_PRODUCT was sent.
            basketProductList = (List<BasketProduct>) getIntent().getSerializableExtra(BASKET_PRODUCT);
            createBasket = (CreateBasket) getIntent().getSerializableExtra(BASKET_ARG);
            store = (Store) getIntent().getSerializableExtra(STORE_ARG);
            basketId=getIntent().getStringExtra(BASKET_ID);
            // isEbtSnap ends up equal to the extra, or true when the extra is absent. With no
            // extra, the first read defaults to true and that branch reads true again; with false,
            // the else branch reads false.
            if(getIntent().getBooleanExtra(IS_EBT_SNAP_FLAG,true)){
                isEbtSnap=getIntent().getBooleanExtra(IS_EBT_SNAP_FLAG,true);
            }else {
                isEbtSnap=getIntent().getBooleanExtra(IS_EBT_SNAP_FLAG,false);
            }
        } else {
            basketProductList = new ArrayList<>();
        }

        String deliveryMode = submitOrder.getDeliveryMode();
        // The curbside notice appears only for a mode equal to curbside, ignoring case, with
        // olo_curbside_feature_enabled on. The dialog is sized from the current screen height and
        // width.
        if (!TextUtils.isEmpty(deliveryMode) && deliveryMode.equalsIgnoreCase("curbside") && getResources().getBoolean(R.bool.olo_curbside_feature_enabled)) {
            Utils.showAppDialog(this, getString(R.string.curbside_order_title_text), getString(R.string.curbside_message_content_text), getHeight(), getWidth(), false, null);
        }
        // Modify order needs an editable order, a signed-in user and the is_modifyorder_enabled
        // flag. If the first two hold but the flag is off, the row keeps its XML visibility
        // instead of being hidden.
        if (submitOrder != null && submitOrder.isEditable() && isSignedIn) {
            if (getResources().getBoolean(R.bool.is_modifyorder_enabled) == true) {
                modifyOrderContainerLayout.setVisibility(View.VISIBLE);
            }
        }else {
            modifyOrderContainerLayout.setVisibility(View.GONE);
        }

        if (store != null && store.getName() != null) {
            storeNameTextView.setText(store.getName());
            String addressLine1 = "";
            String addressLine3 = "";
            // The visible card has two lines: the first address line ending with a comma, then
            // city, state and postal code. For example, city C, state ST and code 123 give C, ST
            // 123.
            addressLine1 = store.getAddress().getAddress1() + ", ";
            addressLine3 = store.getAddress().getCity() + ", " + store.getAddress().getStateProvince() + " " + store.getAddress().getPostalCode();
            storeAddressTextView.setText(addressLine1 + "\n" + addressLine3);
            AppUtil.setNoAccessbility(storeNameTextView,storeAddressTextView);
            AppUtil.setAccessbility(storeNameLayout);
            String addreesLine1ADA="";
            String addreesLine3ADA="";
            addreesLine1ADA = store.getAddress().getAddress1() + ", ";
            // String.replace("", " ") inserts a space before every character and after the last,
            // so ST becomes " S T " and 102 becomes " 1 0 2 ". The next replace turns each 0 into
            // zero, giving " 1 zero 2 ". Only the accessibility label uses this spaced text.
            addreesLine3ADA = store.getAddress().getCity() + ", " + store.getAddress().getStateProvince()
                    .replace("", " ") +" "+ store.getAddress().getPostalCode().replace("", " ").replace("0","zero");


            AppUtil.setADALabelWithRoleAndHeading(storeNameLayout,"Double tab to view more for"+store.getName() +" "+addreesLine1ADA+ " "+ addreesLine3ADA,"",false);

        }
        else {
            // Without a store name, the whole store card is hidden, so its tap target for store
            // info is gone too.
            storeNameLayout.setVisibility(View.GONE);
        }
        setThankYouMessageFromRestaurant(deliveryMode);
        // Sends the recent-orders request, which goes out only when is_menu_recommendation_enabled
        // is set. onResponse saves the reply through Utils.saveRecentOrdersList.
        getRecentOrderList();

        // The adapter gets the list from BASKET_PRODUCT together with the screen size and this
        // activity's name.
        basketAdapter = new BasketAdapter(this, basketProductList, false,width,height,"OrderPlacedActivity",false);
        placeOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeOrderRecyclerView.setAdapter(basketAdapter);
        if(this.submitOrder!=null) {
            AppUtil.saveStringToPrefs(OrderPlacedActivity.this, "orderId", this.submitOrder.getOloId());
        }

    }

    /**
     * A null deliveryMode matches no mode and gets no label text. The mode match here is
     * case-sensitive, while the delivery check further down ignores case.
     */
    private void setThankYouMessageFromRestaurant(String deliveryMode) {
        // the label key is "thanks_" + mode + suffix; pickup uses a suffix without the underscore
        String key="_instructions";
        // The comparisons here are case-sensitive, so Pickup, with a capital letter, takes the
        // underscore suffix.
        if("pickup".equals(deliveryMode)){
            key="instructions";
        }else if("curbside".equals(deliveryMode)){
            // Curbside builds its key from curbsidepickup, so curbside looks for
            // thanks_curbsidepickup_instructions, while delivery looks for
            // thanks_delivery_instructions.
            deliveryMode=deliveryMode+"pickup";
        }


        if ((restaurant != null) && (restaurant.getLabels() != null) && (restaurant.getLabels().size() > 0)) {
            // The first label whose key matches wins; the break skips any later label with the
            // same key.
            for (int i = 0; i < restaurant.getLabels().size(); i++) {
                if (((Label) restaurant.getLabels().get(i)).getKey().equals("thanks_" + deliveryMode + key)) {
                    thankYouMessageFromRestaurant = ((Label) restaurant.getLabels().get(i)).getValue();
                    break;
                }

            }
        }
        // Delivery and dispatch orders get the fixed delivery text even when a matching label was
        // found. For other modes with no matching label, thankyouContent keeps its layout text.
        if (DISPATCH.equalsIgnoreCase(deliveryMode) || "delivery".equalsIgnoreCase(deliveryMode)) {
            thankyouContent.setText(getResources().getString(R.string.order_placed_delivery_order_placed_text));
        } else if (thankYouMessageFromRestaurant.length() > 0) {

            // replace mis-decoded UTF-8 quote characters
            String thankyouContentreplacequote=thankYouMessageFromRestaurant.replace("\u00e2\u0080\u0099", "'");
            // The third replacement matches the start of the first two sequences, so it must run
            // last. Run first, it would strip those leading characters and leave the final
            // character of each sequence behind.
            String thankyouContentreplacequote1=thankyouContentreplacequote.replace("\u00e2\u0080\u009c", "\"");
            String thankyouContentreplacequote2=thankyouContentreplacequote1.replace("\u00e2\u0080", "\"");
            thankyouContent.setText(thankyouContentreplacequote2);

        }
        // The label combines the title and body as they stand after the branch above.
        AppUtil.setADALabelWithRoleAndHeading(thankyoumessage,thankyoumessage.getText().toString()+thankyouContent.getText().toString(),"",false);
    }

    /**
     * Fills the order type, address, amounts, order number and times from submitOrder and sets the
     * matching accessibility labels. isODEnabled selects between two shapes of data. The
     * isODEnabled path reads the order type, a saved address list, short_id and an eta. The other
     * path derives the type from the delivery mode and starts dispatch polling for delivery
     * orders. The orderType set in the first block drives the address, tip and ready-time choices
     * that follow.
     */
    private void updateUI() {
        String orderType = MiscStringKeys.pickupOrderTypeText();
        String mappedOrderType = AppConstantKeys.dispatchOrderTypeLabel();
        String mappedModeKey = MiscStringKeys.dispatchModeText();

        // On the isODEnabled path, the submitted order type replaces the default from
        // MiscStringKeys.pickupOrderTypeText() unless it equals the value from GeneralStringKeys.orderTypeNullText().
        if(isODEnabled) {
            // On this path a null order type from submitOrder would throw here, so the server must
            // send one.
            String submittedOrderType = submitOrder.getOrderType();
            if(!submittedOrderType.equalsIgnoreCase(GeneralStringKeys.orderTypeNullText())){
                orderType = submittedOrderType;
            }
            orderTypeValueTextView.setText(orderType);
        } else {

            // The mode's first letter is upper-cased when the mode is longer than one character,
            // so delivery becomes Delivery. A one-character or empty mode leaves deliveryMode
            // empty, and the order type shows as empty.
            String deliveryMode1 = submitOrder.getDeliveryMode();
            String deliveryMode="";
            if(!TextUtils.isEmpty(deliveryMode1)) {
                if(deliveryMode1.length()>1){
                    deliveryMode = deliveryMode1.substring(0, 1).toUpperCase() +
                            deliveryMode1.substring(1);
                }
            }
            // The checks below run in sequence on the value left by the one before, and the final
            // if/else writes whatever deliveryMode then holds, so the last matching step decides
            // the displayed text.
            if(!TextUtils.isEmpty(deliveryMode) && deliveryMode.equalsIgnoreCase(mappedModeKey)){
                deliveryMode=mappedOrderType;
            }
            if(deliveryMode.equals(ActivityKeys.pickupDeliveryMode())){
                deliveryMode=AppConstantKeys.curbsideOrderTypeLabel();
                orderTypeValueTextView.setText(deliveryMode);
            }
            if(deliveryMode.equals(orderType)){
                deliveryMode=getResources().getString(R.string.instore_pickup);
                orderTypeValueTextView.setText(deliveryMode);
            }

            if(deliveryMode.equals(AppConstantKeys.pickupDeliveryMode())){
                deliveryMode=getResources().getString(R.string.curbside_txt);
                orderTypeValueTextView.setText(deliveryMode);
            }else {
                orderTypeValueTextView.setText(deliveryMode);
            }
            // orderType now holds the displayed label. It is compared with mappedOrderType and
            // mappedModeKey below to detect delivery orders.
            orderType = deliveryMode;

        }
        AppUtil.setNoAccessbility(orderTypeTitleTextView,orderTypeValueTextView);
        AppUtil.setAccessbility(orderTypeLayout);
        // The order-type layout speaks a prefix plus the type; its two child views are excluded
        // from accessibility.
        AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,GeneralStringKeys.orderTypeLabel()+orderType,"",false);

        String replaceValue = GeneralStringKeys.dashSpokenText();
        String replaceTarget = MiscKeys.orderNumberDash();
        String separator = MiscStringKeys.cityZipSeparator();
        String partSeparator = MiscStringKeys.streetBuildingSeparator();

        if(isODEnabled) {
            if (submitOrder.getOrderType().equalsIgnoreCase(GeneralStringKeys.deliveryOrderType())) {
                billingAddressLayout.setVisibility(View.VISIBLE);
                // Each saved address overwrites the two text views in turn, so the last entry in
                // the list is the one shown. An empty list leaves the layout's text.
                List<ODAddress> address = myPref.getListValueOD(GeneralStringKeys.deliveryAddressPrefKey());
                for (int i = 0; i < address.size(); i++) {
                    String street = address.get(i).getAddress();
                    String city = address.get(i).getAddress_line_2();
                    String zip = address.get(i).getZip();
                    streetBuildingTextView.setText(street);
                    countryZipTextView.setText(city + separator + zip);
                }
            } else {
                billingAddressLayout.setVisibility(View.GONE);
            }
        } else if(orderType.equalsIgnoreCase(mappedOrderType)||
                orderType.equalsIgnoreCase(mappedModeKey)) {
            billingAddressLayout.setVisibility(View.VISIBLE);

            String streetBuilding="";
            String cityZipcodeDelivery="";
            String orderDeliveryInstruction="";
            // With no building, the street line is the street address plus the suffix. Otherwise
            // the building is joined to the street with partSeparator before the suffix.
            boolean noBuilding = TextUtils.isEmpty(submitOrder.getDeliveryBuilding());
            String streetSuffix=MiscStringKeys.streetAddressSuffix();

            if(noBuilding){
                streetBuilding=submitOrder.getDeliveryStreetaddress()+ streetSuffix;
            }
            else {
                streetBuilding = submitOrder.getDeliveryStreetaddress() + partSeparator + submitOrder.getDeliveryBuilding() + streetSuffix;
            }
            streetBuildingTextView.setText(streetBuilding);

            cityZipcodeDelivery=submitOrder.getDeliveryCity() + partSeparator + submitOrder.getDeliveryZipcode();
            countryZipTextView.setText(cityZipcodeDelivery);
            otherInstructionTextView.setVisibility(View.GONE);

            AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView,otherInstructionTextView);
            AppUtil.setAccessbility(billingAddressLayout);
            // replace("", separator) puts the separator before each character of the zip code and
            // after the last one. Every replaceTarget occurrence then becomes the text from
            // GeneralStringKeys.dashSpokenText().
            AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout, ActivityKeys.deliveryAddressLabelPrefix()+streetBuilding + submitOrder.getDeliveryCity() + partSeparator + submitOrder.getDeliveryZipcode().replace("", separator).replace(replaceTarget,replaceValue),"",false);

            // The instruction row and its divider appear only when special instructions are
            // non-empty; otherwise they keep the layout visibility.
            if(submitOrder!=null && !TextUtils.isEmpty(submitOrder.getDeliverySpecialinstructions())){
                deliveryInstructionDivider.setVisibility(View.VISIBLE);
                deliveryInstructionLayout.setVisibility(View.VISIBLE);
                orderDeliveryInstruction=submitOrder.getDeliverySpecialinstructions();
                deliveryInstructionValueTextView.setText(orderDeliveryInstruction);
                AppUtil.setNoAccessbility(deliveryInstructionValueTextView,deliveryInstructionTextView);
                AppUtil.setAccessbility(deliveryInstructionLayout);
                AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionLayout,MiscStringKeys.deliveryInstructionsLabelPrefix()+submitOrder.getDeliverySpecialinstructions(),"",false);

            }
            // Dispatch polling starts only on this delivery path. The first request goes out
            // immediately and later ones every 10 seconds, until a delivered or canceled status
            // stops them or the screen pauses.
            startTimer();
        }else {
            // Non-delivery orders on this path show the order-status row in place of an address.
            billingAddressLayout.setVisibility(View.GONE);
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStatusDividerView.setVisibility(View.VISIBLE);
        }
        // Subtotal, total and tax are parsed as doubles before formatting; a value that is not a
        // number throws NumberFormatException, which this method does not catch.
        subTotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble("" + submitOrder.getSubTotal())));
        orderStatusValueTextView.setText(submitOrder.getStatus());
        totalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble("" + submitOrder.getTotal())));
        taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble("" + submitOrder.getSalesTax())));
        int margin= (int) (height * 0.0149);
        // For EBT SNAP orders the note row appears, and the total row's bottom margin drops to
        // zero, replacing the margins from setDynamicValues().
        if(isEbtSnap){
            descriptionEbtSnapLayout.setVisibility(View.VISIBLE);
            descriptionEbtSnap.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) totalLayout.getLayoutParams();
            params.setMargins(0, margin, 0, 0);
            totalLayout.setLayoutParams(params);
        }

        AppUtil.setNoAccessbility(totalTitleTextView,totalValueTextView,taxValueTextView,taxTitleTextView,subTotalValueTextView,subTotalTitleTextView,orderNumberTitleTextView,orderNumberValueTextView,timePlacedValueTextView,timePlacedTitleTextView,readyAtValueTextView,readyAtTitleTextView);
        AppUtil.setAccessbility(totalLayout,taxLayout,subTotalLayout,orderNumberLayout,timePlacedLayout,readyAtLayout,descriptionEbtSnapLayout);
        // The OLO id goes through the same per-character separator and dash replacement as the zip
        // code, so the label spells the order number out piece by piece.
        AppUtil.setADALabelWithRoleAndHeading(orderNumberLayout,AppConstantKeys.orderNumberAdaPrefix()+submitOrder.getOloId().replace("", separator).replace(replaceTarget,replaceValue),"",false);
        String timePlacedLabel = MiscKeys.timePlacedAdaPrefix();
        AppUtil.setADALabelWithRoleAndHeading(timePlacedLayout,timePlacedLabel+submitOrder.getTimePlaced(),"",false);
        // Amounts are formatted without a symbol and passed to dollersplit. If the formatter
        // returns 12.50, the subtotal label ends with 12 Dollars and 50 cents.
        AppUtil.setADALabelWithRoleAndHeading(subTotalLayout,MiscStringKeys.subtotalLabelPrefix()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(submitOrder.getSubTotal()))),"",false);
        AppUtil.setADALabelWithRoleAndHeading(taxLayout,AppConstantKeys.taxAdaPrefix()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(submitOrder.getSalesTax()))),"",false);
        AppUtil.setADALabelWithRoleAndHeading(totalLayout,GeneralStringKeys.totalLabelPrefix()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol (Double.parseDouble(submitOrder.getTotal()))),"",false);
        AppUtil.setADALabelWithRoleAndHeading(descriptionEbtSnapLayout,getResources().getString(R.string.ebt_note_ada),"",false);

        try {
            String orderId = "";
            if (isODEnabled) {
                // Round-trips short_id through Integer.parseInt, which drops leading zeros, so 007
                // is shown as 7. A non-numeric id is caught and leaves the order number as it is
                // in the layout.
                orderId="" + Integer.parseInt("" + submitOrder.getShort_id());
                orderNumberValueTextView.setText(orderId);
            } else
                orderNumberValueTextView.setText(submitOrder.getOloId());
        } catch (NumberFormatException error) {
            error.printStackTrace();
        }
        // ordersId drives the polling task; vendorId and vendorName are passed on when store info
        // opens.
        ordersId = String.valueOf(submitOrder.getId());
        vendorId = submitOrder.getVendorId();
        vendorName = submitOrder.getVendorNmae();

        // The discount row appears only for a non-empty discount above zero, and the discount is
        // shown with a minus prefix.
        if (!submitOrder.getDiscount().equals("") && Double.parseDouble(String.valueOf(submitOrder.getDiscount()))>0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountDividerView.setVisibility(View.VISIBLE);
            discountValueTextView.setText(GeneralStringKeys.discountMinusPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getDiscount())));
            AppUtil.setNoAccessbility(discountTitleTextView,discountValueTextView);
            AppUtil.setAccessbility(discountLayout);
            AppUtil.setADALabelWithRoleAndHeading(discountLayout,AppConstantKeys.discountAdaPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getDiscount())),"",false);

        }
        // The hand-off charge is logged at error level every time the screen is filled.
        String hand_off_charge = "" + submitOrder.getCustomerHandOffCharge();
        Log.e(AppConstantKeys.handOffChargeLogTag(), hand_off_charge);

        // A positive hand-off charge shows the delivery-charge row, whose info icon opens
        // showDeliveryFeePopup.
        if (submitOrder.getCustomerHandOffCharge() > 0) {
            deliveryChargeLayout.setVisibility(View.VISIBLE);
            deliveryChargeDividerView.setVisibility(View.VISIBLE);
            deliveryChargeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(submitOrder.getCustomerHandOffCharge())));
            AppUtil.setNoAccessbility(deliveryChargeTitleTextView,deliveryChargeValueTextView,infoBtn1);
            AppUtil.setAccessbility(deliveryChargeLayout);
            AppUtil.setADALabelWithRoleAndHeading(deliveryChargeLayout,MiscKeys.deliveryChargeAdaPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(submitOrder.getCustomerHandOffCharge())),"",false);
        }
        // The tip row appears only for a non-empty tip above zero.
        if (!submitOrder.getTip().equals("") && Double.parseDouble(submitOrder.getTip()) >0) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsDividerTextView.setVisibility(View.VISIBLE);
            AppUtil.setNoAccessbility(tipsValueTextView,tipsTextView);
            AppUtil.setAccessbility(tipsLayout);
            // On delivery orders the tip title becomes the delivery text, the separator and the
            // tip text, and the spoken prefix switches to the delivery-tip one.
            if(orderType.equalsIgnoreCase(mappedOrderType)
                    ||orderType.equalsIgnoreCase(mappedModeKey)) {
                tipsTextView.setText(getResources().getString(R.string.filter_delivery_text) + separator + getResources().getString(R.string.order_detail_tip_text));
                AppUtil.setADALabelWithRoleAndHeading(tipsLayout,AppConstantKeys.deliveryTipAdaPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getTip())),"",false);
            }else {
                AppUtil.setADALabelWithRoleAndHeading(tipsLayout,MiscStringKeys.tipLabelPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getTip())),"",false);
            }

            tipsValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getTip())));
        }
        // Fees above zero show the service-fee row; its info icon opens the per-fee breakdown from
        // getServiceFeeList().
        if (!submitOrder.getTotalFees().equals("") && Double.parseDouble(submitOrder.getTotalFees()) >0) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeDividerTextView.setVisibility(View.VISIBLE);
            serviceFeeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getTotalFees())));
            AppUtil.setNoAccessbility(serviceFeeTextView,serviceFeeValueTextView,infoBtn);
            AppUtil.setAccessbility(serviceFeeLayout);
            AppUtil.setADALabelWithRoleAndHeading(serviceFeeLayout,MiscKeys.serviceFeeAdaPrefix()+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(submitOrder.getTotalFees())),"",false);
        }
        String readyTime=submitOrder.getReadyTime();
        String inputDatePattern = MiscKeys.readyTimeInputPattern();
        SimpleDateFormat readyInput = new SimpleDateFormat(inputDatePattern);
        SimpleDateFormat readyOutputTime = new SimpleDateFormat(MiscStringKeys.readyTimeFormat());
        SimpleDateFormat readyOutputDate = new SimpleDateFormat(MiscKeys.readyDateOutputPattern());
        // A ParseException skips everything inside this try: the ready-at value, the delivery
        // retitle and the labels for both the ready-at and status rows.
        try {
            Date readyDate = readyInput.parse(readyTime);

            String ReadyTep = readyOutputTime.format(readyDate);
            String ReadyD=readyOutputDate.format(readyDate);
            // Delivery orders retitle the row as the estimated delivery time.
            if(orderType.equalsIgnoreCase(mappedOrderType)||orderType.equalsIgnoreCase(mappedModeKey)){
              readyAtTitleTextView.setText(getResources().getString(R.string.order_detail_estimated_delivery_time_text));
            }
            readyAtValueTextView.setText(ReadyTep +partSeparator+ ReadyD);
            SimpleDateFormat timePlacedTimeExpected = new SimpleDateFormat(AppConstantKeys.readyTimeLogFormat());
            Log.d(MiscStringKeys.orderPlacedLogTag(), timePlacedTimeExpected.format(readyDate));
            AppUtil.setNoAccessbility(readyAtValueTextView,readyAtValueTextView);
            AppUtil.setAccessbility(readyAtLayout);
            AppUtil.setAccessbility(orderStatusLayout);
            AppUtil.setADALabelWithRoleAndHeading(readyAtLayout,MiscKeys.readyAtAdaPrefix()+timePlacedTimeExpected.format(readyDate)+ActivityKeys.readyDateSeparator()+ReadyD,"",false);
            AppUtil.setADALabelWithRoleAndHeading(orderStatusLayout,orderStatusTitleTextView.getText().toString()+orderStatusValueTextView.getText().toString(),"",false);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        String timePlaced = submitOrder.getTimePlaced();
        SimpleDateFormat timePlacedInput = new SimpleDateFormat(inputDatePattern);
        SimpleDateFormat timePlacedTime = new SimpleDateFormat(MiscStringKeys.placedTimeFormat());
        SimpleDateFormat timePlacedDate = new SimpleDateFormat(GeneralStringKeys.timePlacedDateFormat());

        // Outside isODEnabled, the time-placed row is shown only for a non-empty timePlaced. The
        // isODEnabled branch below fills the same row from a different server format.
        if(!isODEnabled && timePlaced != null && !TextUtils.isEmpty(timePlaced)) {
            timePlacedLayout.setVisibility(View.VISIBLE);
            timePlacedDividerView.setVisibility(View.VISIBLE);
            try {
                Date date = timePlacedInput.parse(timePlaced);
                String time = timePlacedTime.format(date);
                String d = timePlacedDate.format(date);
                timePlacedValueTextView.setText(time +partSeparator+ d);
                AppUtil.setNoAccessbility(timePlacedValueTextView,timePlacedTitleTextView);
                AppUtil.setAccessbility(timePlacedLayout);
                AppUtil.setADALabelWithRoleAndHeading(timePlacedLayout,timePlacedLabel+time +partSeparator+ d,"",false);
            } catch (ParseException error) {
                error.printStackTrace();
            }
        }

        if(isODEnabled) {
            String minutes = submitOrder.getTime();
            SimpleDateFormat curFormater = new SimpleDateFormat(AppConstantKeys.orderTimeServerFormat());
            Date date = null;
            String strDate = null;

            // A missing placed time or minutes value hides the time-placed and ready-at rows.
            if(timePlaced == null || TextUtils.isEmpty(timePlaced) || minutes == null || TextUtils.isEmpty(minutes)) {
                timePlacedLayout.setVisibility(View.GONE);
                timePlacedDividerView.setVisibility(View.GONE);
                readyAtLayout.setVisibility(View.GONE);
                orderTimeDividerView.setVisibility(View.GONE);
            } else {
                try {
                    // Parsed with orderTimeServerFormat. On failure, date stays null, so no ready
                    // date is computed and the fallback below is skipped.
                    date = (Date)curFormater.parse(timePlaced);
                    String time = timePlacedTime.format(date);
                    String d = timePlacedDate.format(date);
                    timePlacedValueTextView.setText(time + GeneralStringKeys.timePlacedSeparator() +d);
                } catch (ParseException error) {
                    error.printStackTrace();
                }

                if (date != null) {
                Calendar timeCal = Calendar.getInstance();
                timeCal.setTime(date);
                // minutes is a whole number of minutes added to the placed time. Crossing midnight
                // moves strDate to the next day; for example, a placement at 23:50 plus 20 minutes
                // dates the ready time on the following day.
                timeCal.add(Calendar.MINUTE, Integer.parseInt(minutes));
                strDate = timePlacedDate.format(timeCal.getTime());
                }
            }
            // An order date and an eta take priority over the computed time. They are joined with
            // separator and shown only if the result matches formatLaterTimeOD's MM/dd/yyyy hh:mm
            // a pattern.
            if(submitOrder.getOrder_date()!=null && submitOrder.getEta()!=null && !submitOrder.getOrder_date().equals("") && !submitOrder.getEta().equals("")) {
                String requestedTime = submitOrder.getOrder_date() +separator+ submitOrder.getEta();

                String convertedTime = formatLaterTimeOD(requestedTime);

                // formatLaterTimeOD returns null when parsing fails, so the ready-at text is
                // only overwritten on success.
                if (!TextUtils.isEmpty(convertedTime) && convertedTime.length() > 0) {
                    setLaterTimeFormat(convertedTime);
                }

            } else if (date != null) {
                // Fallback when there is no eta: the placed time of day, then strDate, the date
                // after adding the minutes. date is only non-null here when minutes was present.
                String t = timePlacedTime.format(date);
                readyAtValueTextView.setText(t + partSeparator + strDate);
            }

            // Per-tax rows go in their own list with nested scrolling off, so the outer
            // NestedScrollView scrolls them. A null or empty tax list hides the list.
            if(submitOrder.getTaxes() !=null && submitOrder.getTaxes() .size()>0) {
                recyclerViewActiveTax.setVisibility(View.VISIBLE);
                ODActiveTaxAdapter mAdapter = new ODActiveTaxAdapter(this, submitOrder.getTaxes(), width, height, false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerViewActiveTax.setLayoutManager(mLayoutManager);
                recyclerViewActiveTax.setAdapter(mAdapter);
                recyclerViewActiveTax.setNestedScrollingEnabled(false);
            } else {
                recyclerViewActiveTax.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts a 12-hour MM/dd/yyyy hh:mm a string into the yyyyMMdd HH:mm form that
     * setLaterTimeFormat reads, so 02:30 PM becomes 14:30. Returns null when the text cannot be
     * parsed. Both formats use the device's default locale, so the AM/PM marker must match that
     * locale.
     */
    public String formatLaterTimeOD(String requestedTime){
        String newTime = null;
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        Date date = null;
        try {
            date = originalFormat.parse(requestedTime);
            newTime = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newTime;

    }

    /**
     * Dispatches every listener set in setOnClickListeners by view id; an id with no branch does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.slideMenuHomeImageView) {
            // Going home clears the basket count and guest info before showing the home screen.
            Utils.clearBasketProductListCount(this);
            Utils.clearGuestinfo();
            Utils.showHomeScreen(this);
        } else if (viewId == R.id.storeInfoLayout) {
            // The store-info row clears the same basket and guest data even on isODEnabled builds,
            // where it then only shows a toast.
            Utils.clearBasketProductListCount(OrderPlacedActivity.this);

            Utils.clearGuestinfo();
            if (isODEnabled) {
                Toast.makeText(getApplicationContext(), getString(R.string.od_inprogress), Toast.LENGTH_SHORT).show();
            } else {
                storeInfoRequest();
            }
        } else if (viewId == R.id.storeDirectionlayout) {
            getMapDirections();
        } else if (viewId == R.id.modifyOrderContainerLayout) {
            postEditOrderRequest();
        } else if (viewId == R.id.cancelOrderLayout) {
            // Opening the cancel overlay dims the parent background; both overlay buttons remove
            // the dimming again.
            setTransparentBackgroundForParent();
            if (getResources().getBoolean(R.bool.is_cancel_order_enabled) == true) {
                cancelAlertMainLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.cancelAlertNoTextView) {
            setBackgroundNullForParent();
            cancelAlertMainLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.cancelAlertYesTextView) {
            setBackgroundNullForParent();
            // Yes sends the cancel request. The reply arrives in onResponse, and
            // getPostCancelOrderResponse opens OrderDetailsActivity.
            postCancelOrderRequest();
            cancelAlertMainLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.giveFeedbackLayout) {
            Intent intent = new Intent(OrderPlacedActivity.this, FeedbackActivity.class);
            // FeedbackActivity receives the order's server id, not the displayed order number.
            String orderID = submitOrder.getId();
            intent.putExtra(MiscStringKeys.orderIdExtraKey(), orderID);
            startActivity(intent);
        } else if (viewId == R.id.okAlertTextView) {
            // OK on the saved-favorite alert resets the name field to
            // GeneralStringKeys.emptyFavoriteName().
            nameOfFavTitleTextView.setText(GeneralStringKeys.emptyFavoriteName());
        } else if (viewId == R.id.reviewUsLayout) {
            if (isODEnabled) {
                Toast.makeText(getApplicationContext(), getString(R.string.od_inprogress), Toast.LENGTH_SHORT).show();
            } else {
                final Intent marketIntent = new Intent(MiscKeys.viewIntentAction());
                // The target URI is the review_in_play_store string with this app's package name
                // appended.
                marketIntent.setData(Uri.parse(getString(R.string.review_in_play_store) + getPackageName()));
                marketIntent.putExtra(MiscStringKeys.marketFromActionExtraKey(), true);
                startActivity(marketIntent);

            }
        } else if (viewId == R.id.storeNameLayout) {
            storeInfoRequest();
        } else if (viewId == R.id.infoBtn) {
            // Each info icon goes through AppUtil.preventMultiClick before its popup opens. Both
            // popups receive the same service-fee list.
            AppUtil.preventMultiClick(infoBtn);
            if (submitOrder != null) {
                showServiceFeePopup(submitOrder.getServiceFeeList());
            }
        } else if (viewId == R.id.infoBtn1) {
            AppUtil.preventMultiClick(infoBtn1);
            if (submitOrder != null) {
                showDeliveryFeePopup(submitOrder.getServiceFeeList());
            }
        } else if (viewId == R.id.deliveriesDriverPhoneValueTextView) {
            // The driver phone value dials storeMobileNumber, which the dispatch-status reply
            // fills.
            makeCallToStore();
        }

    }
    /**
     * Builds a URI from MiscStringKeys.telUriPrefix() and storeMobileNumber and starts an intent
     * with the action from GeneralStringKeys.dialAction(). An empty number shows the phone-number
     * error instead.
     */
    private void makeCallToStore() {
        TelephonyManager manager = (TelephonyManager) getSystemService(ActivityKeys.telephonyServiceName());
            if (!TextUtils.isEmpty(storeMobileNumber) && storeMobileNumber.length() > 0) {
            String uri = new StringBuilder(MiscStringKeys.telUriPrefix()).append(storeMobileNumber).toString();
            Intent intent = new Intent(GeneralStringKeys.dialAction());
            intent.putExtra(ActivityKeys.callFromActionExtraKey(), true);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {

            AppUtil.showerroralertdialog(this, getString(R.string.phone_number_error_text));
        }

    }
    /**
     * Shows a non-cancelable, dimmed dialog that lists orderList through ServiceFeeAdapter; only
     * its OK button closes it. Width is 80% of the display width. More than three items cap the
     * height at 50.5% of the display height, which is 864 by 1212 pixels on a 1080 by 2400
     * display; three or fewer wrap their content. A null list skips both branches and keeps the
     * size copied from the dialog.
     */
    public void showServiceFeePopup(List<FeesItem> orderList) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.service_fee_layout, null);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        // Back presses and outside touches do not close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount((float) 0.5);
        }
        // The dialog is shown before its window attributes are set; setAttributes further down
        // resizes the window that is already visible.
        dialog.show();
        LinearLayout headerLayout = dialogView.findViewById(R.id.headerLayout);
        TextView tvPopupTitle = dialogView.findViewById(R.id.tvPopupTitle);
        TextView tvOkBtn = dialogView.findViewById(R.id.tvOkBtn);
        RecyclerView rcvOrderList = dialogView.findViewById(R.id.rcvOrderList);
        final ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(this, orderList, width, height);

        Date date = null;
        String requestedTime = "";
        SimpleDateFormat originalFormat = null;
        try {
            originalFormat = new SimpleDateFormat(MiscStringKeys.isoDateFormat());
            date = originalFormat.parse(requestedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom starts from the dialog window's current attributes, so only the width and
        // height set below change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        if(orderList!= null) {
            if (orderList != null && orderList.size() > 3) {
                layoutParams.width = (int) (w * .8f);
                layoutParams.height = (int) (h * 0.505f);

                // The OK button gets the same size in both branches: width * 0.2481 wide (267
                // pixels at 1080 wide) with height * 0.0109 vertical padding.
                int defaultPadding = (int) (height * 0.0109);
                int defaultWidth= (int) (width * 0.2481);

                RelativeLayout.LayoutParams tvOkBtnParams = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                tvOkBtnParams.setMargins(0, (int)(height * 0.0224), 0, 0);
                tvOkBtnParams.width = defaultWidth;
                tvOkBtn.setLayoutParams(tvOkBtnParams);
                tvOkBtn.setPadding(0,defaultPadding,0,defaultPadding);

            } else {
                layoutParams.width = (int) (w * .8f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                int defaultPadding = (int) (height * 0.0109);
                int defaultWidth= (int) (width * 0.2481);


                RelativeLayout.LayoutParams tvOkBtnParams = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                tvOkBtnParams.setMargins(0, (int)(height * 0.0224), 0, 0);
                tvOkBtnParams.width = defaultWidth;
                tvOkBtn.setLayoutParams(tvOkBtnParams);
                tvOkBtn.setPadding(0,defaultPadding,0,defaultPadding);
            }
        }

        dialog.getWindow().setAttributes(layoutParams);

        // The fee list lays out vertically inside the dialog.
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvOrderList.setAdapter(serviceFeeAdapter);



        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvPopupTitle,tvOkBtn);

        tvOkBtn.setOnClickListener(view -> dialog.dismiss());
        // Also closes any loading dialog that is still showing when the popup opens.
        dismissProgressDialog();
    }


    /**
     * Uses the same dialog frame and sizing as showServiceFeePopup, but lists a single FeesItem
     * whose description is the order_detail_delivery_fee_text string. orderList only decides, by
     * its size, whether the height is capped at 50.5% of the display or wraps its content.
     */
    public void showDeliveryFeePopup(List<FeesItem> orderList) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.delivery_fee_layout, null);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount((float) 0.5);
        }
        dialog.show();
        LinearLayout headerLayout = dialogView.findViewById(R.id.headerLayout);
        TextView tvPopupTitle = dialogView.findViewById(R.id.tvPopupTitle);
        TextView tvPopupDes = dialogView.findViewById(R.id.service_fee_desc);
        TextView tvOkBtn = dialogView.findViewById(R.id.tvOkBtn);
        RecyclerView rcvOrderList = dialogView.findViewById(R.id.rcvOrderList);
        List<FeesItem> list=new ArrayList<>();
        FeesItem feesItem=new FeesItem();
        feesItem.setDescription(getApplicationContext().getResources().getString(R.string.order_detail_delivery_fee_text));
        list.add(feesItem);
        final ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(this, list, width, height);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        if(orderList!= null) {
            if (orderList != null && orderList.size() > 3) {
                layoutParams.width = (int) (w * .8f);
                layoutParams.height = (int) (h * 0.505f);

                int defaultPadding = (int) (height * 0.0109);
                int defaultWidth= (int) (width * 0.2481);

                RelativeLayout.LayoutParams tvOkBtnParams = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                tvOkBtnParams.setMargins(0, (int)(height * 0.0224), 0, 0);
                tvOkBtnParams.width = defaultWidth;
                tvOkBtn.setLayoutParams(tvOkBtnParams);
                tvOkBtn.setPadding(0,defaultPadding,0,defaultPadding);

            } else {
                layoutParams.width = (int) (w * .8f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                int defaultPadding = (int) (height * 0.0109);
                int defaultWidth= (int) (width * 0.2481);


                RelativeLayout.LayoutParams tvOkBtnParams = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                tvOkBtnParams.setMargins(0, (int)(height * 0.0224), 0, 0);
                tvOkBtnParams.width = defaultWidth;
                tvOkBtn.setLayoutParams(tvOkBtnParams);
                tvOkBtn.setPadding(0,defaultPadding,0,defaultPadding);
            }
        }


        dialog.getWindow().setAttributes(layoutParams);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvOrderList.setAdapter(serviceFeeAdapter);
        // The description text in the delivery layout gets the regular sub-headline font.
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, tvPopupDes);

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvPopupTitle,tvOkBtn);
        tvOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dismissProgressDialog();
    }
    /**
     * Reads the "yyyyMMdd HH:mm" form that formatLaterTimeOD produces and shows "MMM dd, h:mm
     * a"; for example, 14:30 is shown as 2:30 PM after the month and day. Empty input or a parse
     * failure leaves the text unchanged.
     */
    public void setLaterTimeFormat(String requestedTime){
        // On the isODEnabled path with an order date and eta, this is the only writer of the
        // ready-at text, because the minute-based fallback is skipped in that case.
        if (!TextUtils.isEmpty(requestedTime)){
            SimpleDateFormat originalFormat=new SimpleDateFormat("yyyyMMdd HH:mm");
            SimpleDateFormat targetFormat=new SimpleDateFormat("MMM dd");
            SimpleDateFormat targetFormat2=new SimpleDateFormat("h:mm a");
            Date date;
            try {
                date = originalFormat.parse(requestedTime);
                String newTime = targetFormat.format(date);
                String timeOfDay=targetFormat2.format(date);
                readyAtValueTextView.setText(newTime+", "+timeOfDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Sends the edit request for submitOrder's id. The loader stays up until onResponse or onError
     * handles the edit tag. Offline, only the no-internet alert appears.
     */
    public void postEditOrderRequest() {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            apiService.postEditItemRequest(ApiBase.APP_API_KEY, submitOrder.getId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }


    /**
     * Follows the same pattern for cancellation; it is called from the cancel overlay's Yes
     * button.
     */
    public void postCancelOrderRequest() {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            apiService.postCancelItemRequest(ApiBase.APP_API_KEY, submitOrder.getId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * Opens StoreInfoActivity with the store, the delivery mode, the vendor id as text (vendor 42
     * is sent as 42) and this screen's name as the previous screen, after calling
     * Utils.saveDoesShowStoreInfoScreen(false). Offline, it shows an alert and opens nothing.
     */
    private void storeInfoRequest() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.saveDoesShowStoreInfoScreen(false);
            Intent intent = new Intent(this, StoreInfoActivity.class);
            intent.putExtra(MiscStringKeys.storeInfoExtraKey(), store);
            intent.putExtra(AppConstantKeys.isClickedStoreInfoKey(), true);

            String deliverymode = submitOrder.getDeliveryMode();
            intent.putExtra(ActivityKeys.deliveryModeExtraKey(), deliverymode);

            String vendorIdString = "" + vendorId;
            intent.putExtra(AppConstantKeys.storeIdExtraKey(), vendorIdString);
            intent.putExtra(StoreInfoActivity.PreviousScreen, ActivityKeys.orderDetailsScreenName());

            startActivity(intent);

        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.no_internet_text));
        }

    }

    /**
     * Posts the basket id and the untrimmed field text as the favorite description, with the auth
     * token. org.json's put removes a key whose value is null, so a missing BASKET_ID extra sends
     * no basketid. The loader opens only after both puts succeed.
     */
    private void orderItemNameRequest() {
        JSONObject parmas = new JSONObject();
        try {
            parmas.put("basketid", basketId);
            parmas.put("description", nameOfFavTitleTextView.getText().toString());
            createProgressDialog();
            apiService.postFavoriteItemRequest(ApiBase.APP_API_KEY, parmas, Utils.getAuthToken(this));
        } catch (JSONException error) {
            error.printStackTrace();
        }


    }

    private String getItemName() {
        return nameOfFavTitleTextView.getText().toString().trim();
    }

    /**
     * Checks only the favorite name. Whitespace-only text counts as empty because getItemName
     * trims it.
     */
    private boolean isValidAllFields() {
        if (TextUtils.isEmpty(getItemName())) {
            nameOfFavTitleTextView.setError(REQUIRED_FIELD);
            return false;
        }
        return true;
    }

    /**
     * Routes each reply by its tag. After any branch, including an unknown tag, mProgressDialog is
     * closed if set. That also closes the ProgressDialog that getRecentOrderList creates directly.
     * gifDialog is closed only inside the branches.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        String logPrefix = AppConstantKeys.orderResponseLogPrefix();
        String logTag = ActivityKeys.orderPlacedLogTag();

        if (tag.equals(MiscStringKeys.postFavoriteItemNameTag())) {
            dismissProgressDialog();
            Log.d(logTag, logPrefix + response.toString());
            // The success dialog is shown only after the loader has been closed.
            showFavoriteSuccessDialog();
        } else if (tag.equals(MiscStringKeys.postCancelOrderTag())) {
            dismissProgressDialog();
            Log.d(logTag, logPrefix + response.toString());
            // The reply text is parsed for the cancelled order id before navigation.
            getPostCancelOrderResponse(response.toString());
        } else if (tag.equals(GeneralStringKeys.orderDispatchStatusTag())) {
            dismissProgressDialog();
            // Each poll reply updates the deliveries rows and may stop the timer.
            getOrderDispatchStatusDetailsResponse(response.toString(),false);
        } else if (tag.equals(AppConstantKeys.recentOrderListTag())) {
            dismissProgressDialog();
            Utils.saveRecentOrdersList(response.toString());
        } else if (tag.equals(ActivityKeys.editOrderTag())) {
            Log.d(logTag, logPrefix + response.toString());
            dismissProgressDialog();
            getPostEditOrderResponse(response);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Replaces preferencesManager with a new instance before recording that the favorite-saved
     * popup was shown. OK clears okPopupKey through CustomDialogModal's shared manager, empties
     * the name field and closes the dialog.
     */
    private void showFavoriteSuccessDialog() {
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        preferencesManager.setStringValue(MiscStringKeys.favoriteSavedPopupPrefKey(), ActivityKeys.favoriteSavedPrefValue());
        CustomDialogModal.newInstance(OrderPlacedActivity.this,GeneralStringKeys.favoriteSavedMessage(), MiscKeys.favoriteSuccessOkText(), CustomDialogModal.DialogType.ALERT,
                (customDialogClickListenerView, dialog, inputTagDetails) -> {
                    if (customDialogClickListenerView == com.jalvivio.client.android.app.R.id.okButton) {
                        CustomDialogModal.preferencesManager.setStringValue(AppConstantKeys.okPopupKey(), "");
                        nameOfFavTitleTextView.setText("");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Matches literal tag strings. Edit, cancel and favorite failures close the loader and show
     * the service error. Dispatch-status and recent-order failures only close the loader, and the
     * polling timer keeps running after a failed poll. Unlisted tags are ignored, leaving any
     * loader open.
     */
    @Override
    public void onError(Object error, String tag) {
        switch (tag) {
            case "post_edit_order_tag":
                dismissProgressDialog();

                Utils.showServiceErrorMessage(this, error);
                break;
            case "post_cancel_order_tag":
               dismissProgressDialog();
                Utils.showServiceErrorMessage(this, error);
                break;
            case "post_favorite_item_name_tag":
                dismissProgressDialog();
                Utils.showServiceErrorMessage(this, error);
                break;
            case "get_order_dispatch_status_details_tag":
                dismissProgressDialog();
                break;
            case "get_recent_order_list_tag":
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Saves the basket id from the reply and the restaurant id, then opens BasketActivity marked
     * as coming from order-again and finishes this screen. A reply that is not JSON still
     * navigates, with nothing saved.
     */
    private <T> void getPostEditOrderResponse(Object response) {
        dismissProgressDialog();

        Log.d(ActivityKeys.editOrderLogTag(), MiscKeys.editOrderResponseLogPrefix()+response.toString());
        JSONObject jsonObject = null;
        try {


            jsonObject = new JSONObject(response.toString());
            String baskitId = jsonObject.optString(ActivityKeys.editOrderBasketIdKey());
            saveBasketId(baskitId);
            if(getRestaurantObject() != null){
                preferencesManager.setStringValue(MiscKeys.restaurantIdPrefKey(), getRestaurantObject().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(OrderPlacedActivity.this, BasketActivity.class);
        intent.putExtra(MiscStringKeys.fromOrderAgainExtraKey(), true);
        startActivity(intent);

        finish();

    }

    /**
     * Opens OrderDetailsActivity for the cancelled order id, with this screen as the previous
     * screen and the store attached; this screen stays on the back stack. An empty reply or any
     * exception changes nothing on screen.
     */
    private <T> void getPostCancelOrderResponse(String response) {
        dismissProgressDialog();

        try{
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                Log.d(GeneralStringKeys.orderPlacedLogTag() , response);
                String orderId = jsonObject.optString(ActivityKeys.cancelOrderIdKey());

                Intent intent = new Intent(OrderPlacedActivity.this, OrderDetailsActivity.class);
                intent.putExtra(AppConstantKeys.orderIdKey(), orderId);
                intent.putExtra(AppConstantKeys.clickedOrderDetailsKey(), true);
                intent.putExtra(OrderDetailsActivity.previous_screen, MiscKeys.orderPlacedScreenName());
                intent.putExtra(AppConstantKeys.orderDetailsStoreExtraKey(), store);
                startActivity(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A new ProgressDialog replaces mProgressDialog on each call and cannot be cancelled by back
     * or an outside touch. When the new design and the gif are both available, the shared
     * gifDialog is shown instead.
     */
    private void createProgressDialog() {
        if(newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
        mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        }
    }

    /**
     * Closes only the loader style selected by the same two flags. mProgressDialog is cleared, so
     * a second call does nothing.
     */
    private void dismissProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Empties three preference values, two for the OK popup and one for the basket cost, on every
     * onCreate.
     */
    private void clearPreference() {
        preferencesManager.setStringValue(MiscKeys.okPopupPrefKey(), "");
        preferencesManager.setStringValue(MiscKeys.okPopupSourcePrefKey(), "");
        preferencesManager.setStringValue(GeneralStringKeys.basketCostPrefKey(), "");


    }

    /**
     * Reads the preference stored under the BASKET_ID key.
     */
    @Override
    public String getBasketId() {
        return preferencesManager.getStringValue(BASKET_ID);
    }

    /**
     * Stores under GeneralStringKeys.savedBasketIdPrefKey(); getPostEditOrderResponse calls it
     * with the edited basket's id.
     */
    public void saveBasketId(String basketId) {
        preferencesManager.setStringValue(GeneralStringKeys.savedBasketIdPrefKey(), basketId);
    }

    /**
     * While the cancel overlay is shown, back does nothing, and the overlay's Yes or No must close
     * it first. Otherwise a signed-in user goes to HomeActivity with the activities above it
     * cleared. Other users go to HomeScreen or to the sign-in screen, depending on
     * is_Signin_refresh_enabled. Then this activity finishes and polling stops.
     */
    @Override
    public void onBackPressed() {
        if(!cancelAlertMainLayout.isShown()) {
            if (isSignedIn) {
                Utils.clearBasketProductListCount(OrderPlacedActivity.this);
                Utils.clearGuestinfo();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
            } else if(getResources().getBoolean(com.jalvivio.client.android.app.R.bool.is_Signin_refresh_enabled)){
                Intent intent = new Intent(this, HomeScreen.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, SignInSignUpActivityDesign1.class);
                startActivity(intent);
            }
            super.onBackPressed();
            continueLoop=false;
            stopTimer();
        }
    }

    /**
     * Clears the favorite-name field on each resume, which fires afterTextChanged and resets its
     * label. Polling restarts only if the last status left continueLoop set. onPause has already
     * stopped the previous timer, so two timers do not run at once.
     */
    @Override
    protected void onResume() {
        nameOfFavTitleTextView.setText( null);
        super.onResume();
        if(continueLoop) {
            startTimer();
        }
    }


    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        stopTimer();
        super.onStop();
    }

    /**
     * onPause, onStop and onDestroy each stop polling; only onResume restarts it.
     */
    @Override
    protected void onPause() {
        stopTimer();
        super.onPause();

    }

    /**
     * Requests recent orders only when is_menu_recommendation_enabled is set. The fallback loader
     * uses the title string as both title and message, and the final block of onResponse closes
     * it. Offline, the no-internet alert appears.
     */
    private void getRecentOrderList() {

        Boolean is_menu_recommendation_enabled = Boolean.valueOf(getResources().getBoolean(R.bool.is_menu_recommendation_enabled));

        if(is_menu_recommendation_enabled){


        if (Utils.isNetworkAvailable(this)) {
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            } else {
                mProgressDialog = ProgressDialog.show(this, getString(com.jalvivio.client.android.app.R.string.loading_title_label),
                        getString(com.jalvivio.client.android.app.R.string.loading_title_label), false, false);
                mProgressDialog.show();
            }
            apiService.makeListRecentOrderRequest(Utils.getAuthToken(OrderPlacedActivity.this));
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.no_internet_text));
        }
        }
    }
    /**
     * Builds a maps URI with saddr and daddr query values. The start is the last known location,
     * then the best location from LocationManager, then GpsTracker. If GpsTracker cannot get a
     * location, an alert asks for location services and nothing opens. For a start of 1.5,2.5 the
     * query reads saddr=1.5,2.5&daddr= followed by the store coordinates. Without a store, the
     * method does nothing.
     */
    public void getMapDirections() {
        if (store != null) {
            Double startLatitude = null;
            Double startLongitude = null;
            Double destinationLatitude = null;
            Double destinationLongitude = null;
            Location gpslocation = AppUtil.getMyLastLocation(this);
            StringBuilder directionUri = new StringBuilder("http://maps.google.com/maps?");
            directionUri.append("saddr=");

            LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            Location networkLocation = AppUtil.getBestLocation(this, locationManager);
            if (gpslocation != null) {
                startLatitude = gpslocation.getLatitude();
                startLongitude = gpslocation.getLongitude();
            } else if (networkLocation != null) {
                startLatitude = networkLocation.getLatitude();
                startLongitude = networkLocation.getLongitude();
            }
            if (startLatitude == null || startLongitude == null) {
                GpsTracker mGpstracker = new GpsTracker(this);
                if (!mGpstracker.canGetLocation()) {
                    showAlertErrorDialog("In order to use this feature please enable location services. This can be found in your device settings.");
                    return;
                }
                startLatitude = mGpstracker.getLatitude();
                startLongitude = mGpstracker.getLongitude();
            }
            if (store != null) {

                destinationLatitude = store.getLatitude();
                destinationLongitude = store.getLongitude();
            }

            directionUri.append(startLatitude).append(",").append(startLongitude).append("&daddr=").append(destinationLatitude).append(",").append(destinationLongitude);

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(directionUri.toString()));
            intent.putExtra("fromActionIntent", true);
            startActivity(intent);
        }
    }

    /**
     * Shows a non-cancelable bottom sheet with one item's name, description and choices, sized
     * from the screen dimensions.
     */
    public void showViewMoreBottomSheetNew(String itemName, String itemDescription, List<Choice> choices) {
        ViewMoreBasketBottomSheetDialogNew viewMoreBottomSheetDialog = ViewMoreBasketBottomSheetDialogNew.getInstance(itemName, itemDescription, choices, width, height, this);
        viewMoreBottomSheetDialog.setCancelable(false);
        viewMoreBottomSheetDialog.show(getSupportFragmentManager(), "ActionBottomDialog");

    }

    /**
     * Parses a dispatch-status reply with DeliveriesJSON and shows only the first delivery. The
     * service id row is always hidden. The service, driver-name and phone rows are hidden when
     * their value equals GeneralStringKeys.dispatchNullText(), and the driver rows are hidden once
     * the status is the delivered one. Parse errors and an empty list are swallowed, leaving the
     * rows and continueLoop unchanged, so the timer keeps polling.
     */
    private void getOrderDispatchStatusDetailsResponse(String response, boolean isError) {
        String terminalStatus=GeneralStringKeys.deliveredStatus();
        String missingValue=GeneralStringKeys.dispatchNullText();
        String driverLabelPrefix=AppConstantKeys.driverLabelPrefix();
        String serviceLabelPrefix=GeneralStringKeys.deliveryServiceLabel();
        String statusLabelPrefix=MiscKeys.statusAdaPrefix();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObjectResponse = new JSONObject(response);
                    Log.e(GeneralStringKeys.deliveryStatusLogTag(), response);
                    // Parsing happens on every poll, so each reply replaces the whole list.
                    orderDeliveriesDetails=DeliveriesJSON.fromJSON(jsonObjectResponse);
                    if(orderDeliveriesDetails!=null && orderDeliveriesDetails.size()>0){
                    deliveriesTextView.setVisibility(View.VISIBLE);
                    deliveriesTextLayout.setVisibility(View.VISIBLE);

                        deliveriesIdTextLayout.setVisibility(View.GONE);
                        deliveriesServiceIdDividerTextView.setVisibility(View.GONE);

                        deliveriesServiceStatusValueTextView.setText(orderDeliveriesDetails.get(0).getStatus());
                        AppUtil.setNoAccessbility(deliveriesServiceStatusValueTextView,deliveriesServiceStatusTextView);
                        AppUtil.setAccessbility(deliveriesStatusTextLayout);
                        AppUtil.setADALabelWithRoleAndHeading(deliveriesStatusTextLayout,statusLabelPrefix+orderDeliveriesDetails.get(0).getStatus(),"",false);

                        // Values equal to missingValue, compared ignoring case, hide their row
                        // instead of showing placeholder text.
                        if(!orderDeliveriesDetails.get(0).getDeliveryService().equalsIgnoreCase(missingValue)){
                            AppUtil.setNoAccessbility(deliveriesServiceValueTextView,deliveriesServiceTextView);
                            AppUtil.setAccessbility(deliveriesServiceTextLayout);
                            AppUtil.setADALabelWithRoleAndHeading(deliveriesServiceTextLayout,serviceLabelPrefix+orderDeliveriesDetails.get(0).getDeliveryService(),"",false);
                                deliveriesServiceTextLayout.setVisibility(View.VISIBLE);
                                deliveriesServiceDividerTextView.setVisibility(View.VISIBLE);
                            deliveriesServiceValueTextView.setText(orderDeliveriesDetails.get(0).getDeliveryService());
                            }else {
                                deliveriesServiceTextLayout.setVisibility(View.GONE);
                                deliveriesServiceDividerTextView.setVisibility(View.GONE);
                        }

                        // At the delivered status both driver rows are hidden, whatever name or
                        // phone values the reply still carries.
                        if(orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(terminalStatus)){

                            deliveriesDriverNameTextLayout.setVisibility(View.GONE);
                            deliveriesDriverNameDividerTextView.setVisibility(View.GONE);

                            deliveriesDriverPhoneTextLayout.setVisibility(View.GONE);
                            deliveriesDriverPhoneDividerTextView.setVisibility(View.GONE);

                        }else{
                            if(!orderDeliveriesDetails.get(0).getDriverName().equalsIgnoreCase(missingValue)){
                                AppUtil.setNoAccessbility(deliveriesDriverNameValueTextView,deliveriesDriverNameTextView);
                                AppUtil.setAccessbility(deliveriesDriverNameTextLayout);
                                AppUtil.setADALabelWithRoleAndHeading(deliveriesDriverNameTextLayout,driverLabelPrefix+orderDeliveriesDetails.get(0).getDriverName(),"",false);
                                deliveriesDriverNameTextLayout.setVisibility(View.VISIBLE);
                                deliveriesDriverNameDividerTextView.setVisibility(View.VISIBLE);
                                deliveriesDriverNameValueTextView.setText(orderDeliveriesDetails.get(0).getDriverName());
                            }else {
                                deliveriesDriverNameTextLayout.setVisibility(View.GONE);
                                deliveriesDriverNameDividerTextView.setVisibility(View.GONE);
                            }
                            if(!orderDeliveriesDetails.get(0).getDriverPhoneNumber().equalsIgnoreCase(missingValue)){
                                deliveriesDriverPhoneTextLayout.setVisibility(View.VISIBLE);
                                deliveriesDriverPhoneDividerTextView.setVisibility(View.VISIBLE);
                                deliveriesDriverPhoneValueTextView.setText(orderDeliveriesDetails.get(0).getDriverPhoneNumber());
                                // The phone number is kept for makeCallToStore. A later reply that
                                // hides this row leaves the previous number stored.
                                storeMobileNumber=orderDeliveriesDetails.get(0).getDriverPhoneNumber();
                            }else{
                                deliveriesDriverPhoneTextLayout.setVisibility(View.GONE);
                                deliveriesDriverPhoneDividerTextView.setVisibility(View.GONE);
                            }
                        }

                        // Polling stops at terminalStatus or at the status from GeneralStringKeys.canceledDeliveryStatus(). Any
                        // other status sets continueLoop so that onResume restarts the timer after
                        // a pause.
                        if(orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(terminalStatus) ||
                                orderDeliveriesDetails.get(0).getStatus().equalsIgnoreCase(GeneralStringKeys.canceledDeliveryStatus())){
                            continueLoop=false;
                            stopTimer();
                        }else {
                            continueLoop=true;
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

        } else {
            // With isError set, the message field of the JSON body is shown as a toast; an empty
            // body shows the generic error string.
            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msgStr = jsonObject.optString(ActivityKeys.dispatchStatusMessageKey());
                    Toast.makeText(getApplicationContext(), msgStr, Toast.LENGTH_SHORT).show();
                } catch (Exception error) {
                    error.printStackTrace();

                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Timer.cancel() may be called more than once, so the repeated calls from onPause, onStop,
     * onDestroy and onBackPressed are harmless. mStatusTimer keeps the cancelled instance, and
     * startTimer always replaces it.
     */
    private void stopTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer.purge();
        }
    }

    /**
     * Creates a new Timer and task on each call without cancelling an earlier timer, so callers
     * depend on stopTimer having run first, as onPause does before onResume. The task runs on the
     * timer's own thread and posts to mTimerHandler.
     */
    private void startTimer() {
        mStatusTimer = new Timer();
        mStatusTask = new TimerTask() {
            public void run() {
                // Posting moves the network check, the request and any alert onto the main thread.
                mTimerHandler.post(() -> {
                    if(Utils.isNetworkAvailable(getApplicationContext())) {
                        // No request is sent until updateUI has set ordersId.
                        if (ordersId != null && ordersId.length() > 0) {
                            apiService.makeOrderDispatchStatusDetailsRequest(ordersId );
                        }
                    }else {
                        Utils.showInternetConnectionAlertMsg(getApplicationContext());
                    }
                });
            }
        };
        mStatusTimer.schedule(mStatusTask, 0, 10000); // polls the dispatch status every 10 seconds
    }

    /**
     * Dims the screen behind the cancel overlay with the alert_background_whole drawable;
     * setBackgroundNullForParent removes it again.
     */
    private void setTransparentBackgroundForParent() {
        orderPlacedDetailsParentLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    private void setBackgroundNullForParent() {
        orderPlacedDetailsParentLayout.setBackground(null);
    }


    /**
     * Turns an amount string into speech text. For example, "12.50" becomes "12 Dollars and 50
     * cents " and "5.00" becomes "5 Dollars ". Digits past the second decimal place are cut
     * first, and non-numeric parts throw NumberFormatException.
     */
    private String dollersplit(String parseValue){

        String parsedDollarValue = "";
        int dollarValue = 0;
        int centValue = 0;
        String cd=parseValue;
        int strlength = cd.length();
        // Truncates rather than rounds: 3.456 becomes 3.45, because the cut keeps two characters
        // after the dot.
        if (cd.indexOf('.') >= 0 && strlength > cd.indexOf('.') + 3) {
            cd=cd.substring(0, cd.indexOf('.') + 3);
        }


        // Splitting on a literal dot gives two parts for 12.50 and one part for 12, which is read
        // as whole dollars.
        String scn[] = cd.split("\\.");

        if (scn.length == 2) {
            dollarValue = Integer.parseInt(scn[0]);
            // Cents are parsed as an integer, so 12.05 gives 5 cents.
            centValue = Integer.parseInt(scn[1]);
        } else {
            dollarValue = Integer.parseInt(scn[0]);
        }

        if (centValue == 0)
            parsedDollarValue = dollarValue + " Dollars ";
        else
            parsedDollarValue = dollarValue + " Dollars and " + centValue + " cents ";

        return parsedDollarValue;
    }
    /**
     * Shows an untitled alert whose Ok button closes it. getMapDirections uses it when no location
     * can be found.
     */
    private void showAlertErrorDialog(String alertContent) {
        CustomDialogModal.newInstance(this, "", alertContent, "Ok",
                CustomDialogModal.DialogType.ALERT, (customDialogClickListenerView, dialog, inputTagDetails) -> {
                    if(customDialogClickListenerView== com.jalvivio.client.android.app.R.id.okButton){
                        dialog.dismiss();
                    }
                });
    }

}
