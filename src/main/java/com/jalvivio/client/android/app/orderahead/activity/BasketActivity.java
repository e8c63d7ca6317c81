package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.BasketRewardAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.DisclaimerAdapter;
import com.jalvivio.client.android.app.orderahead.api.OrderTypeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Disclaimers;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.api.model.Rewards;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.PreferencesManager;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.List;

import app.keys.vwxkp;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * To show basket screen
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener,
        NetworkListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        NumberPicker.OnValueChangeListener,
        UiListener,
        BottomSheetInterface {


    private static final String PRODUCT_ID = "productid";
    private static final String BASKET_ID = "BasketID";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    /**
     * The public keys below are intent extra names. Sender and receiver must use the same string,
     * so renaming a value changes which extra is read.
     */
    public static final String IS_ITEM_QUANTITY_ARG = "IsItemQuantityScreen";
    public static final String IS_CATERING_DETAILS_ADDRESS_APPLIED = "IsCateringDeatilsAddressApplied";
    private boolean isBasketAvailable;
    public static final String IS_BASKET_AVAILABLE = "IsBasketAvailable";
    public static final String STORE = "store";
    public static final String STORE_ID = "storeId";
    public static final String REWARD_REFERENCE = "rewardReference";
    public static final String REWARD_LABLE = "rewardLable";
    public static final String IS_SHOW_ERROR = "showError";
    public static final String ORDER_OR_STORE_ID = "order_or_store_id";
    public static final String DESCLAIMER_LIST = "desclaimer_list";
    public static final String DOES_SHOW_HOME_SCREEN_ARG = "DoesShowHomeScreenArg";
    // It indicates that the basket screen was showed by clicking the button on the dashboard
    public static final String IS_DASHBOARD_SCREEN_BASKET = "IsDashBoardScreenBasket";
    /**
     * This holds the same extra name as BASKET_ID, so a value put under one constant is read back
     * under the other; changing one string alone splits them into two different keys.
     */
    private static final String BASKETID = "BasketID";
    /**
     * These flags are static and public, so a value set by any screen or instance stays visible
     * here after this activity is recreated.
     */
    public static boolean isODEnabled = false;
    public static boolean isMMEnabled = false;
    /**
     * Public, so other classes may read or overwrite the reward reference and label directly.
     */
    public String rewardReference, rewardLable;
    private String searchID;
    String errormessageforalert;
    private String selectedItemResponse = "";
    String storeId = "";
    int height, width;
    NumberPicker minutePicker;
    BasketAdapter basketAdapter;
    BasketRewardAdapter basketRewardAdapter;
    ArrayList<Product> productList = new ArrayList<>();
    ArrayList<RewardItem> rewardList = new ArrayList<>();
    /**
     * This list is static, so every instance of this screen shares it, and it outlives a single
     * activity until something clears it.
     */
    public static ArrayList<OptionGroup> optionList = new ArrayList<>();
    DisclaimerAdapter disclaimerAdapter;
    String basketId = "";
    CreateBasket basket;
    boolean isCateringDetailsAddressApplied = true;
    boolean isClickedBasket;
    boolean isCrubSideEnable = true;
    boolean isFromMenuScreen;
    /**
     * Starts at zero until a number picker input id is assigned.
     */
    private int mNumberPickerInputId = 0;
    /**
     * The date counts as valid until a check sets it otherwise.
     */
    private boolean isDateValid = true;
    ImageView slideMenuImageView, noBasketImageView, slideMenuFilterImageView, slideMenuCartImageView, slideMenuHomeImageView;
    TextView cardsTextView, cardsTextView1, cardsTextView2, cardsTextView3;
    TextView slideMenuTitleTextView,
            errormessage, timeAlertTitleTextView,
            timeSelectionAlertTitleTextView,
            timeSelectionAlertDateTitleTextView, timeAlertAsapTextView,
            timeAlertLaterTextView, timeAlertCancelTextView, timeAlertApplyTextView,
            noItemTextView,
            timeSelectionAlertTimeTitleTextView,
            timeSelectionAlertCancelTextView, timeSelectionAlertApplyTextView,
            orderTypeTextView, orderTypeValueTextView, orderTypeDividerTextView, orderTypeAlertTitleTextView, orderTypeAlertCancelTextView, orderTypeAlertApplyTextView,
            curbsideAlertTextView, locationAlertTextView, tvapply, tvdeletetitle, orderTypeDeliveryTextView, orderTypePickupTextView, orderTypeCurbsideTextView,
            orderTypeAlertTitleTextView1,
            orderTypeTextView1, orderTypeTextView2, orderTypeTextView3,
            orderTypeDividerTextView1, orderTypeDividerTextView2, orderTypeDividerTextView3, deliveryEstimateTextView, serviceFeeTextView, serviceFeeTotalTextView, streetBuildingTextView, countryZipTextView;
    public TextView deleteAlertTitleTextView, deleteAlertCancelTextView, deleteAlertApplyTextView;
    ImageView orderTypeImageView, orderTypeEditImageView;
    RelativeLayout orderTypeAlertRelativeLayout, orderTypeAlertButtonLayout, orderTypeLayout, orderTypeDeliveryLayout, orderTypePickupLayout, orderTypeCurbsideLayout, orderTypeAlertRelativeLayout1, orderTypeLayout1, orderTypeLayout2, orderTypeLayout3, serviceFeeLayout;
    CheckBox orderTypeCheckBox1, orderTypeCheckBox2, orderTypeCheckBox3;
    CheckBox orderTypeDeliveryCheckBox, orderTypePickupCheckBox, orderTypeCurbsideCheckBox;
    private boolean isItemQuantityScreen;
    public static final String TAG = "OrderAheadApp";
    private GoogleApiClient mGoogleApiClient;
    public static final int REQUEST_LOCATION = 1;
    private static final int DEFAULT_INTERVAL_TIME = 10000;
    private static final int INTERVAL_TIME = 1000;
    private LocationRequest locationRequest;
    private PendingResult<LocationSettingsResult> pendingResult;
    private LocationSettingsRequest.Builder locationSettingsRequest;
    int timePickerMinutesValue;
    List<String> displayedValues;
    OrderTypeSelectionPojo orderTypeSelectionPojo;
    private int itemPositiontoDelete;
    /**
     * Fixed step for the time picker; values such as 0, 15, 30 and 45 follow from it when counting
     * from zero.
     */
    private static final int TIME_PICKER_INTERVAL = 15;
    BasketProduct basketProductforEDIT;
    Rewards rewards;
    RelativeLayout deleteCouponAlertRelativeLayout;
    TextView deleteCouponAlertTitleTextView;
    TextView deleteCouponAlertDeleteTextView;
    FrameLayout deleteCouponAlertLayout;
    LinearLayout deleteCouponAlertTitleLayout;
    LinearLayout deleteCouponAlertDeleteLayout;
    ImageView deleteCouponAlertDeleteImageView;
    ImageView deleteCouponAlertCancelImageView;
    RelativeLayout couponAlertRelativeLayout;
    RelativeLayout couponAlertButtonLayout;
    TextView couponAlertTitleTextView;
    EditText couponAlertEditText;
    TextView couponAlertCancelTextView;
    TextView couponAlertApplyTextView;
    FrameLayout couponAlertLayout;
    ImageView closeimage;
    RelativeLayout coupon_lay;
    BottomSheetDialog couponBottomSheetDialog;
    private boolean isgifavailable;
    LinearLayout scrollLayout;
    private ProgressDialog mProgressDialog;
    String makeValue = "", modelValue = "", colorValue = "", makeId = "", modelId = "", colorId = "", makeLabel = "", modelLabel = "", colorLabel = "";
    boolean isMakeMandatory = false, isModelMandatory = false, isColorMandatory = false;
    List<String> choicesList = null;
    Modifiers modifiers = null;
    private boolean isNewMenuDefaultingEnable;

    ArrayList<OrderTypeSelectionPojo> orderTypesList = new ArrayList<>();
    private boolean newDesignEnabled;
    private boolean isOlOProviderEnabled = false, isMMProviderEnabled = false;
    String cateringItemRequest = "";

    /**
     * Static, so one reference is shared across all instances of this class.
     */
    static Activity basketActivityContext;
    static int i = 0;
    TextView addMoreItemsTextView;
    ImageView addressEditImageView;
    private boolean advanceOnly;
    ApiService apiService;
    TextView applyRewardTextView;
    FrameLayout basketContainerFrameLayout;
    LinearLayout billingAddressLayout;
    TextView billingAddressTextView;
    RelativeLayout billingLayout;
    TextView cancelTextView;
    private LinearLayout cateringBillingAddressLayout;
    private TextView cateringBillingAddressStateValueTextView;
    private TextView cateringBillingAddressTitleTextView;
    private TextView cateringBillingAddressValueTextView;
    private TextView cateringDateTimeTitleTextView;
    private TextView cateringDateTimeValueTextView;
    private TextView cateringGuestTitleTextView;
    private TextView cateringGuestValueTextView;
    private RelativeLayout cateringOrderTypeDetailsLayout;
    private ImageView cateringOrderTypeEditImageView;
    private ImageView cateringOrderTypeImageView;
    private LinearLayout cateringOrderTypeLayout;
    private TextView cateringOrderTypeTextView;
    private RelativeLayout cateringOrderTypeTitleLayout;
    TextView checkoutTextView;
    TextView couponDividerTextView;
    ImageView couponImageView;
    RelativeLayout couponLayout;
    TextView couponRedeemTextView;
    TextView couponTextView;
    TextView coupontitle;
    RelativeLayout curbsideAlertButtonLayout;
    TextView curbsideAlertMessageTextView;
    private TextView curbsideColorTextview;
    LinearLayout curbsideDetailsLayout;
    private TextView curbsideMakeTextview;
    private TextView curbsideModelTextview;
    RelativeLayout curbsidePopupAlertLayout;
    FrameLayout curbsidePopupMainLayout;
    TextView dateDividerTextView;
    ImageView dateImageView;
    RelativeLayout dateLayout;
    TextView dateTextView;
    TextView dateValueTextView;
    public RelativeLayout deleteAlertButtonLayout;
    public FrameLayout deleteAlertLayout;
    public RelativeLayout deleteAlertRelativeLayout;
    TextView deliveryEstimateDividerTextView;
    RelativeLayout deliveryEstimateLayout;
    TextView deliveryEstimateValueTextView;
    TextView discountDividerTextView;
    RelativeLayout discountLayout;
    TextView discountTextView;
    TextView discountValueTextView;
    private boolean doesShowHomeScreen;
    public TextView editAlertApplyTextView;
    public RelativeLayout editAlertButtonLayout;
    public TextView editAlertCancelTextView;
    public FrameLayout editAlertLayout;
    public RelativeLayout editAlertRelativeLayout;
    public TextView editAlertTitleTextView;
    TextView estimatedTotalDividerTextView;
    RelativeLayout estimatedTotalLayout;
    TextView estimatedTotalTextView;
    TextView estimatedTotalValueTextView;
    EditText etcoupon;
    Handler handler;
    private ImageView infoBtn;
    private ImageView infoBtnDelivery;
    private boolean isCouponApplied;
    private boolean isCurbsideFeatureEnabled;
    private boolean isDashBoardScreenBasket;
    boolean isFromReward;
    private boolean isInFront;
    private boolean isOrderTypePopupDisplayed;
    private boolean isRestaurantSupportBasketTransferEnable;
    private boolean isRestaurantSupportCoupons;
    private boolean isRestaurantSupportsASAPTime;
    private boolean isRestaurantSupportsLaterTime;
    private boolean isRestaurantSupportsLoyalty;
    private boolean isSignedIn;
    TextView itemDividerTextView;
    ImageView itemListImageView;
    RelativeLayout itemListLayout;
    TextView itemListTextView;
    RecyclerView itemRecyclerView;
    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    TextView locationAlertMessageTextView;
    Store mStore;
    private Menu menu;
    LinearLayout noBasketContainerLinearLayout;
    private GroupItems option;
    FrameLayout orderTypeAlertLayout;
    TextView otherInstructionTextView;
    public PreferencesManager preferencesManager;
    TextView proceedTextView;
    Runnable r;
    RecyclerView recyclerViewActiveTax;
    RecyclerView recyclerViewDisclaimer;
    private int restaurantAdvanceOrderDays;
    TextView rewardDividerTextView;
    ImageView rewardEditImageView;
    ImageView rewardImageView;
    RelativeLayout rewardLayout;
    LinearLayout rewardListContainerLinearLayout;
    RecyclerView rewardRecyclerView;
    TextView rewardTextView;
    NestedScrollView scrollView;
    TextView serviceFeeDivderTextView;
    TextView settingTextView;
    TextView skipTextView;
    RelativeLayout slideMenuLayout;
    TextView slideMenuResetTextView;
    TextView startOrderTextView;
    TextView storeDividerTextView;
    ImageView storeEditImageView;
    ImageView storeImageView;
    RelativeLayout storeLayout;
    TextView storeNameTextView;
    TextView subtotalDividerTextView;
    RelativeLayout subtotalLayout;
    TextView subtotalTextView;
    TextView subtotalValueTextView;
    TextView taxDividerTextView;
    RelativeLayout taxLayout;
    TextView taxTextView;
    TextView taxValueTextView;
    CheckBox timeAlertAsapCheckBox;
    TextView timeAlertAsapDividerTextView;
    RelativeLayout timeAlertAsapLayout;
    RelativeLayout timeAlertButtonLayout;
    CheckBox timeAlertLaterCheckBox;
    TextView timeAlertLaterDividerTextView;
    RelativeLayout timeAlertLaterLayout;
    FrameLayout timeAlertLayout;
    RelativeLayout timeAlertRelativeLayout;
    ImageView timeEditImageView;
    RelativeLayout timeSelectionAlertButtonLayout;
    DatePicker timeSelectionAlertDatePicker;
    FrameLayout timeSelectionAlertLayout;
    RelativeLayout timeSelectionAlertRelativeLayout;
    TimePicker timeSelectionAlertTimePicker;
    LinearLayout totalLayout;
    private int tvAddToOrderCount;
    private boolean isOrderTypePopupVisible = false;
    private boolean isStoreChanged = false;
    private boolean isMenuAPICallforMayWeSuggestFlow = false;
    private boolean isOrderTypeChanged = false;
    ArrayList<Disclaimers> disclaimers = new ArrayList<>();
    String earliestreadytime = "";
    Boolean continueLoop = false;
    private boolean isFromMixMatchFlow = false;
    private boolean isMetaDataUpSellEnabled = false;
    private boolean storeChanged = false;
    private boolean isFromOrderAgain = false;
    private boolean isMenuTypeToast = false;
    private String costOverrideValue = "";
    private boolean cycSalad = false;
    private boolean isFromRewardSlice = false;

    /**
     * To start Basket screen
     *
     * @param context Indicate the parent context
     */
    public static void start(Context context, int orderOrStoreId, String restaurantId) {
        Intent launchIntent = new Intent(context, BasketActivity.class);
        // The id goes in as an int extra, so the reader must fetch it as an int under the same
        // key, or it gets the default instead.
        launchIntent.putExtra(vwxkp.oeksy(), orderOrStoreId);
        launchIntent.putExtra(rqyno.hgcmm(), restaurantId);
        // With CLEAR_TOP, an existing basket screen in the task is brought forward and every
        // activity above it is finished, rather than another copy being stacked. No new-task flag
        // is added, so the context is expected to be an Activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
    }

    public static void start(Context context, String error) {
        // Log.d rejects a null message with a NullPointerException, so callers must pass a
        // non-null error string even though it is only logged here.
        Log.d("BASEKET ACTIVITY", error);
        Intent launchIntent = new Intent(context, BasketActivity.class);
        // Only the error extra is set here; the order, store and quantity extras are absent, so
        // readers fall back to their defaults in this mode.
        launchIntent.putExtra(IS_SHOW_ERROR, error);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
    }

    public static void start(Context context, boolean isItemQuantityScreen) {
        Intent launchIntent = new Intent(context, BasketActivity.class);
        // Stored as a boolean under IS_ITEM_QUANTITY_ARG; a missing extra reads as false when
        // fetched with a false default.
        launchIntent.putExtra(IS_ITEM_QUANTITY_ARG, isItemQuantityScreen);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this call has to
        // stay ahead of setContentView; otherwise the platform throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        // Created before the first preference write on the next line and before any helper below
        // that reads this field.
        preferencesManager = new PreferencesManager(this);
        preferencesManager.setStringValue(mqzsj.dusrm(), mokvc.vlxjd());
        // The view fields must be assigned before the steps below, because
        // setAdaLabelForBasketActivity and the picker font calls read them directly.
        initializeViews();
        setDynamicValues();

        setOnClickListeners();
        setFont();
        // Accessibility labels go on only after fonts and click listeners are set, and after the
        // views exist, because each call writes to a view field.
        setAdaLabelForBasketActivity();
        setFontForDatePicker(this, timeSelectionAlertDatePicker);
        setFontForTimePicker(this, timeSelectionAlertTimePicker);
        updateVisibilityUI();
        Utils.clearBalancePayable();
        //Clearing the Payment option needToRefresh flag
        Utils.saveIsNeedToRefreshPaymentOptionScreen(false);
        // The listener is attached only when a minute picker was assigned, which keeps creation
        // from failing when there is none; value changes then come back to this activity's
        // onValueChange.
        if (minutePicker != null)
            minutePicker.setOnValueChangedListener(this);
    }

    /**
     * Sets spoken labels for the title heading, the home button and the delete dialog controls.
     * Each call passes an empty string and false for the last two arguments, with the same
     * settings for every view.
     */
    private void setAdaLabelForBasketActivity() {

        // Accessibility is enabled on the title first, then its label is set from the basket
        // string resource.
        AppUtil.setAccessbility(slideMenuTitleTextView);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.home_basket_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView,
                vwxkp.bjlwc() + getResources().getString(R.string.home_screen_navigation), "", false);

        // The delete dialog's cancel, apply and coupon-delete controls get their labels from
        // constants rather than string resources.
        AppUtil.setADALabelWithRoleAndHeading(deleteAlertCancelTextView, mokvc.ztqlv(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(deleteAlertApplyTextView, mqzsj.xbdhr(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(deleteCouponAlertDeleteImageView, vwxkp.pjzzm(), "", false);
    }

}
