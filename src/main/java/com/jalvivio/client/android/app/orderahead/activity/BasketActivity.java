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
import app.constants.AppConstantKeys;
import java.util.ArrayList;
import java.util.List;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;
import android.view.accessibility.AccessibilityEvent;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import android.text.TextUtils;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import appkeys.AppStringKeys;
import app.constants.StringTable;
import keys.PrefStringTable;
import org.json.JSONException;
import org.json.JSONObject;
import strings.ExtraStringTable;
import basketkeys.BasketKeys;
import android.content.SharedPreferences;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.OrderTypeSelectionBottomSheetDialog;
import app.constants.ConstantStrings;
import app.keys.KeyStrings;
import app.logging.ExtraStrings;
import android.content.IntentSender;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment;
import prefs.PreferenceKeys;
import android.annotation.SuppressLint;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNew;
import responsestrings.ResponseStringKeys;
import java.sql.Time;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import basketstrings.BasketStringKeys;
import org.json.JSONArray;
import sheetstrings.SheetStringKeys;
import com.android.volley.VolleyError;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.GroupJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Group;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import requestkeys.RequestKeys;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Arrays;
import servicekeys.ServiceKeys;
import responsekeys.ResponseKeys;
import android.app.ActivityOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import com.jalvivio.client.android.app.orderahead.api.json.RewardsJSON;
import com.jalvivio.client.android.app.orderahead.helper.CouponFlowManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.jalvivio.client.android.app.orderahead.adapter.ODActiveTaxAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import androidx.core.app.ActivityCompat;
import com.jalvivio.client.android.app.orderahead.api.json.DisclaimersJSON;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import java.lang.reflect.Field;
import labels.LabelStrings;
import com.jalvivio.client.android.app.orderahead.api.json.ProductJSON;
import com.jalvivio.client.android.app.orderahead.api.model.SuggestedItems;
import dv.GeneralStringKeys;
import java.util.Collections;
import java.util.Comparator;
import com.google.android.gms.common.ConnectionResult;


/**
 * To show basket screen
 * <p>
 * Basket screen on which the user's ordered items are displayed.
 * <p>
 * Basket screen. It handles clicks, network results, Google API client connection callbacks,
 * number picker changes, UI callbacks and bottom sheet events. All of these require the views
 * bound in initializeViews.
 * <p>
 * Basket screen activity. It is registered as its own click, network, Google API connection,
 * number picker value change, UI and bottom sheet listener.
 * <p>
 * Basket screen that shows the current order and its order type, time, coupon and reward. The
 * basket is loaded from OpenDining, from the OLO server, or from the locally stored basket,
 * depending on the provider flags.
 * <p>
 * Basket screen: one click handler drives order type, time, coupon, reward, checkout and catering
 * edits. Catering mode (isMMEnabled) blocks coupons and rewards and sends checkout down its own
 * path.
 * <p>
 * Basket screen. It handles order-type selection, coupon entry, the delivery-fee popup, the
 * location-settings check and the ASAP-or-later sheet.
 * <p>
 * Basket screen. It loads the basket, shows coupon and reward state, and launches the modifier
 * screens used to edit a basket item.
 * <p>
 * Shows and manages the user's order basket.
 * <p>
 * This activity is responsible for displaying Basket details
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
    //For checking od is enabled or not.
    /**
     * These flags are static and public, so a value set by any screen or instance stays visible
     * here after this activity is recreated.
     *
     * Static, so every BasketActivity instance and any other class reading these sees the values
     * from the last initializeViews call. isMMEnabled comes from ApiProvider at runtime;
     * isODEnabled comes from a resource flag.
     *
     * Static, so the value is shared by every instance and outlives this screen. When set, time
     * edits use the time alert popup and checkout goes straight to payment options.
     *
     * Static, so the flag is shared by every instance of this activity.
     *
     * These flags are static, so every instance shares them for the life of the process.
     *
     * Static, so the value is shared by every instance and outlives any one of them.
     */
    public static boolean isODEnabled = false;
    /**
     * These are static, so every BasketActivity instance shares them. isODEnabled chooses which
     * basket fields are read throughout setUIValues.
     */
    public static boolean isMMEnabled = false;
    /**
     * Public, so other classes may read or overwrite the reward reference and label directly.
     */
    public String rewardReference, rewardLable;
    private String searchID;
    String errormessageforalert;
    /**
     * JSON of the item being edited, parsed as Modifiers in getSelectedModifierDatas. An empty
     * string parses to null, and the null ends in onError.
     */
    private String selectedItemResponse = "";
    /**
     * Empty until set, so they are never null when passed as extras.
     */
    String storeId = "";
    /**
     * Base for every height-derived size in setDynamicValues, so it must be set before that runs.
     * If it is 0, every size taken from it is 0 and those views collapse.
     *
     * Base for every width-derived size in setDynamicValues, so it must be set before that runs.
     * If it is 0, every margin, width and height taken from it is 0.
     *
     * Passed to the new view-more sheet when it is created.
     */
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
    /**
     * Starts empty, which callBasket treats the same as having no basket.
     *
     * Params to hold basket ID
     *
     * Passed to ChooseDeliveryAddressActivity when the delivery mode becomes an address mode.
     */
    String basketId = "";
    /**
     * Basket Data Model.
     */
    CreateBasket basket;
    boolean isCateringDetailsAddressApplied = true;
    /**
     * Mirrors the "isClickedBasket" intent extra. When true, the saved split-card list is cleared
     * during initialization.
     */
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
    //Time Alert Layout
    //Time Selection Alert layout
    //Location Alert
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
    //Delete Alert Layout
    public TextView deleteAlertTitleTextView, deleteAlertCancelTextView, deleteAlertApplyTextView;
    ImageView orderTypeImageView, orderTypeEditImageView;
    //Order Type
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
    /**
     * Must be set before getSelectedModifierDatas runs; its id, name, quantity and product id fill
     * the intent.
     */
    BasketProduct basketProductforEDIT;
    Rewards rewards;
    RelativeLayout deleteCouponAlertRelativeLayout;
    //Delete Coupon Alert
    TextView deleteCouponAlertTitleTextView;
    TextView deleteCouponAlertDeleteTextView;
    //Remove Coupon
    FrameLayout deleteCouponAlertLayout;
    LinearLayout deleteCouponAlertTitleLayout;
    LinearLayout deleteCouponAlertDeleteLayout;
    ImageView deleteCouponAlertDeleteImageView;
    ImageView deleteCouponAlertCancelImageView;
    RelativeLayout couponAlertRelativeLayout;
    RelativeLayout couponAlertButtonLayout;
    //Coupon Alert
    TextView couponAlertTitleTextView;
    EditText couponAlertEditText;
    TextView couponAlertCancelTextView;
    TextView couponAlertApplyTextView;
    //Coupon Alert
    FrameLayout couponAlertLayout;
    ImageView closeimage;
    RelativeLayout coupon_lay;
    BottomSheetDialog couponBottomSheetDialog;
    private boolean isgifavailable;
    LinearLayout scrollLayout;
    /**
     * Dismissed and set to null when getSuggestedItemList finishes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * These are filled from the basket's custom fields and stay "" when no field label matches.
     */
    String makeValue = "", modelValue = "", colorValue = "", makeId = "", modelId = "", colorId = "", makeLabel = "", modelLabel = "", colorLabel = "";
    boolean isMakeMandatory = false, isModelMandatory = false, isColorMandatory = false;
    /**
     * Ids of the options chosen for the edited item, stored as strings to match
     * String.valueOf(option.getId()).
     */
    List<String> choicesList = null;
    Modifiers modifiers = null;
    private boolean isNewMenuDefaultingEnable;

    ArrayList<OrderTypeSelectionPojo> orderTypesList = new ArrayList<>();
    private boolean newDesignEnabled;
    private boolean isOlOProviderEnabled = false, isMMProviderEnabled = false;
    String cateringItemRequest = "";

    /**
     * Static, so one reference is shared across all instances of this class.
     *
     * Static handle to the most recently initialized BasketActivity, assigned at the top of
     * initializeViews. If several instances exist, it points only at the last one to run that
     * method.
     */
    static Activity basketActivityContext;
    /**
     * Static, so the value is shared by every instance of this activity. The loop variable i in
     * getModifiersResponse shadows it.
     */
    static int i = 0;
    //Store Layout
    TextView addMoreItemsTextView;
    ImageView addressEditImageView;
    private boolean advanceOnly;
    ApiService apiService;
    //reward
    TextView applyRewardTextView;
    FrameLayout basketContainerFrameLayout;
    LinearLayout billingAddressLayout;
    TextView billingAddressTextView;
    //Billing LiLayout
    RelativeLayout billingLayout;
    //Location Alert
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
    //Catering
    private TextView cateringOrderTypeTextView;
    private RelativeLayout cateringOrderTypeTitleLayout;
    TextView checkoutTextView;
    TextView couponDividerTextView;
    ImageView couponImageView;
    //Coupon Layout
    RelativeLayout couponLayout;
    TextView couponRedeemTextView;
    //coupon
    TextView couponTextView;
    TextView coupontitle;
    RelativeLayout curbsideAlertButtonLayout;
    TextView curbsideAlertMessageTextView;
    private TextView curbsideColorTextview;
    //Curbside Order Details
    LinearLayout curbsideDetailsLayout;
    private TextView curbsideMakeTextview;
    private TextView curbsideModelTextview;
    RelativeLayout curbsidePopupAlertLayout;
    //Curbside Alert
    FrameLayout curbsidePopupMainLayout;
    TextView dateDividerTextView;
    ImageView dateImageView;
    //Date Layout
    //time
    RelativeLayout dateLayout;
    TextView dateTextView;
    TextView dateValueTextView;
    public RelativeLayout deleteAlertButtonLayout;
    //Remove Modifier/Item
    public FrameLayout deleteAlertLayout;
    public RelativeLayout deleteAlertRelativeLayout;
    TextView deliveryEstimateDividerTextView;
    //Delivery Estimate Layout
    RelativeLayout deliveryEstimateLayout;
    TextView deliveryEstimateValueTextView;
    TextView discountDividerTextView;
    //Discount Layout
    RelativeLayout discountLayout;
    TextView discountTextView;
    TextView discountValueTextView;
    private boolean doesShowHomeScreen;
    //Edit Alert Layout
    public TextView editAlertApplyTextView;
    public RelativeLayout editAlertButtonLayout;
    public TextView editAlertCancelTextView;
    //Edit Modifier/Item
    public FrameLayout editAlertLayout;
    public RelativeLayout editAlertRelativeLayout;
    public TextView editAlertTitleTextView;
    TextView estimatedTotalDividerTextView;
    //Estimated Total Layout
    RelativeLayout estimatedTotalLayout;
    TextView estimatedTotalTextView;
    /**
     * TextView Total Value.
     */
    TextView estimatedTotalValueTextView;
    EditText etcoupon;
    Handler handler;
    private ImageView infoBtn;
    private ImageView infoBtnDelivery;
    private boolean isCouponApplied;
    private boolean isCurbsideFeatureEnabled;
    private boolean isDashBoardScreenBasket;
    /**
     * One-shot flag, cleared by validateResponse when it skips a response.
     */
    boolean isFromReward;
    private boolean isInFront;
    private boolean isOrderTypePopupDisplayed;
    private boolean isRestaurantSupportBasketTransferEnable;
    private boolean isRestaurantSupportCoupons;
    private boolean isRestaurantSupportsASAPTime;
    private boolean isRestaurantSupportsLaterTime;
    /**
     * Set only from the restaurant object in initializeViews. They stay false when no restaurant
     * is available.
     */
    private boolean isRestaurantSupportsLoyalty;
    private boolean isSignedIn;
    TextView itemDividerTextView;
    ImageView itemListImageView;
    //Item List Layout
    RelativeLayout itemListLayout;
    TextView itemListTextView;
    RecyclerView itemRecyclerView;
    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    TextView locationAlertMessageTextView;
    Store mStore;
    private Menu menu;
    // No Basket View Container
    LinearLayout noBasketContainerLinearLayout;
    private GroupItems option;
    FrameLayout orderTypeAlertLayout;
    TextView otherInstructionTextView;
    public PreferencesManager preferencesManager;
    TextView proceedTextView;
    Runnable idleAlertRunnable;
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
    //charge summary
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
    /**
     * When true, setUIValues skips refreshing the curbside details.
     */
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
        launchIntent.putExtra(MiscKeys.orderOrStoreIdExtraKey(), orderOrStoreId);
        launchIntent.putExtra(ActivityKeys.restaurantIdExtraKey(), restaurantId);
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
        preferencesManager.setStringValue(MiscStringKeys.loginPopupPrefKey(), AppConstantKeys.loginSignUpPopupValue());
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
                MiscKeys.basketGoHomeAdaPrefix() + getResources().getString(R.string.home_screen_navigation), "", false);

        // The delete dialog's cancel, apply and coupon-delete controls get their labels from
        // constants rather than string resources.
        AppUtil.setADALabelWithRoleAndHeading(deleteAlertCancelTextView, AppConstantKeys.deleteAlertCancelLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(deleteAlertApplyTextView, MiscStringKeys.applyButtonLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(deleteCouponAlertDeleteImageView, MiscKeys.deleteCouponAdaLabel(), "", false);
    }

    /**
     * Schedules the delivery fee alert five minutes after the basket is created,
     * when the restaurant delivers.
     *
     * @param basket
     */

    private void basketIdleCall(CreateBasket basket) {
        if (basket != null) {
            Restaurant restaurant = getRestaurantObject();
            boolean deliveyVisible = false;
            // Delivery counts as available when the restaurant either delivers itself or supports
            // dispatch.
            if (restaurant.getCanDeliver() || restaurant.getSupportsDispatch()) {
                deliveyVisible = true;
            }
            Log.d("DELIVERY", "delivery" + deliveyVisible);
            if (deliveyVisible) {
                // Each call replaces handler and idleAlertRunnable. stopHandler cancels through these fields, so
                // it cancels only the most recently scheduled alert.
                handler = new Handler();
                idleAlertRunnable = new Runnable() {
                    @Override
                    public void run() {

                        CustomDialogModal.newInstance(BasketActivity.this, getResources().getString(R.string.delivery_fee_alert_title)
                                , getResources().getString(R.string.delivery_fee_alert_message)
                                , "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                                    @Override
                                    public void onClick(int which, Dialog d, String simpleDate) {
                                        // Only the OK button acts. Any other click id leaves this
                                        // dialog open and skips the basket refresh.
                                        if (which == com.jalvivio.client.android.app.R.id.okButton) {
                                            if (Utils.isNetworkAvailable(BasketActivity.this)) {
                                                createProgressBar();
                                                // Refetches the basket by basketId so the list
                                                // reflects fees that may have changed while the
                                                // basket sat idle.
                                                apiService.makeBasketListRequest(basketId);
                                            } else {
                                                Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.no_internet_text));
                                            }

                                            d.dismiss();

                                            // continueLoop becomes true only after OK is pressed
                                            // while a runnable exists.
                                            if (idleAlertRunnable != null) {
                                                continueLoop = true;
                                            }
                                        }
                                    }
                                });
                    }
                };
                // 300000 ms is five minutes. The runnable is posted once and not re-posted, so the
                // alert appears at most once for each scheduling.
                handler.postDelayed(idleAlertRunnable, 300000);
            }
        }
    }

    /**
     * Idle call action is being handled from it and basketId value being set to blank.
     */

    @Override
    protected void idleSate() {
        // The stored basket id, count and cost are cleared only while the screen is not in front.
        // onPause clears isInFront.
        if (!isInFront) {
            myPref.setStringValue("BasketID", "");
            AppUtil.basketId = "";
            Utils.clearBasketProductListCount(this);
            myPref.getStringValue("basketCost");
            myPref.setStringValue("basketCost", "");
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Stops the basket idle handler
     */
    public void stopHandler() {
        if (handler != null)
            handler.removeCallbacks(idleAlertRunnable);
    }

    /**
     * Starts the basket idle handler
     */
    public void startHandler() {
        if (basket != null)
            basketIdleCall(basket);
    }

    /**
     * To dismiss the dialog on destroy
     */
    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed would leak their windows, so they
        // are dismissed first.
        if (gifDialog != null) {
            gifDialog.dismiss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Stopping the handler on basket activity stop
     */
    @Override
    public void onStop() {
        // Cancelled again on stop, so stopping without a prior pause still cancels the pending
        // alert.
        stopHandler();
        super.onStop();
    }

    /**
     * Stopping the handler on basket activity pause
     */
    @Override
    public void onPause() {
        // Cancelling here keeps the delayed alert from firing while the screen is paused. Removing
        // callbacks when nothing is pending has no effect.
        stopHandler();
        super.onPause();
        this.isInFront = false;
    }

    /**
     * Update visible widgets wrt store edit and discount container name.
     */
    private void updateVisibilityUI() {
        storeEditImageView.setVisibility(isRestaurantSupportBasketTransferEnable ? View.VISIBLE : View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(storeEditImageView, getString(R.string.ada_lbl_edit_location), "", false);

        couponDividerTextView.setVisibility(isRestaurantSupportCoupons ? View.VISIBLE : View.GONE);
        couponLayout.setVisibility(isRestaurantSupportCoupons ? View.VISIBLE : View.GONE);

        // This must run after the coupon lines above, because in this mode it overrides their
        // visibility and hides coupons and rewards.
        if (isMMEnabled) {
            boolean showEditIcon = getResources().getBoolean(R.bool.catering_basket_transfer_enabled);
            storeEditImageView.setVisibility(showEditIcon ? View.VISIBLE : View.GONE);
            couponLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.GONE);
            couponDividerTextView.setVisibility(View.GONE);
            rewardDividerTextView.setVisibility(View.GONE);
        }

        // When neither time mode is supported, the time layouts keep whatever visibility they
        // already had.
        if (isRestaurantSupportsASAPTime || isRestaurantSupportsLaterTime) {
            timeAlertAsapLayout.setVisibility(isRestaurantSupportsASAPTime ? View.VISIBLE : View.GONE);
            // The divider only separates the two options, so it shows only when both are
            // supported.
            timeAlertAsapDividerTextView.setVisibility(isRestaurantSupportsASAPTime && isRestaurantSupportsLaterTime ? View.VISIBLE : View.GONE);
            timeAlertLaterLayout.setVisibility(isRestaurantSupportsLaterTime ? View.VISIBLE : View.GONE);
        }
    }

    /*To display the dialog with the given fees list*/
    public void showServiceFeePopup(List<FeesItem> feesItemList) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        View view = getLayoutInflater().inflate(R.layout.service_fee_layout, null);

        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        // Back press cannot dismiss the popup. The OK button's listener dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The dialog is shown before its size is set. The final width and height take effect when
        // the attributes are applied further down.
        dialog.show();
        LinearLayout headerLL = view.findViewById(R.id.headerLayout);
        TextView tvTitle = view.findViewById(R.id.tvPopupTitle);
        final TextView okBtn = view.findViewById(R.id.tvOkBtn);
        ImageView closeImgBtn = view.findViewById(R.id.ivPopupClose);
        RecyclerView recyclerView = view.findViewById(R.id.rcvOrderList);
        ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(this, feesItemList, width, height);

        try {
            new SimpleDateFormat("yyyyMMdd hh:mm").parse("");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /*For dynamic sizes based on no of w.r.t elements in the list width, height will be changed */
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dialogWidth = displaymetrics.widthPixels;
        int dialogHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps gravity, dim and flags, so only width and height
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        // With a null list the window keeps its copied size and the OK button keeps its layout
        // defaults.
        if (feesItemList != null) {

            // More than three fees get a fixed height of 50.5% of the screen, so the list scrolls
            // inside it. On a 1080x1920 display that is 864 x 969 px.
            if (feesItemList.size() > 3) {
                lp.width = (int) (dialogWidth * (float) .80);
                lp.height = (int) (dialogHeight * .505f);
                // These use the height and width fields, not the display metrics. With height 2000
                // this gives 21 px padding and a 44 px top margin.
                int topPadding = (int) (height * 0.0109);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okBtn.getLayoutParams();
                layoutParams.setMargins(0, (int) (height * 0.0224), 0, 0);
                okBtn.setLayoutParams(layoutParams);
                okBtn.setPadding(0, topPadding, 0, topPadding);
            } else {
                lp.width = (int) (dialogWidth * (float) .80);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                int topPadding = (int) (height * 0.0109);
                // Only short lists narrow the OK button. With width 1080 the button is 267 px
                // wide.
                int buttonWidth = (int) (width * 0.2481);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okBtn.getLayoutParams();
                layoutParams.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams.width = buttonWidth;
                okBtn.setLayoutParams(layoutParams);
                okBtn.setPadding(0, topPadding, 0, topPadding);
            }
        }
        dialog.getWindow().setAttributes(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(serviceFeeAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, okBtn);

        /*For the Close Button Ok*/
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any progress indicator is cleared once the fee popup is visible.
        dismissProgressBar();


    }

    /**
     * Binds every view first, then reads config flags, intent extras and restaurant data. The view
     * lookups must come first because later steps call setText, setVisibility and accessibility
     * methods on the bound views. Any new view used below must be bound above its first use.
     */
    private void initializeViews() {
        basketActivityContext = this;
        basketContainerFrameLayout = findViewById(R.id.basketContainerFrameLayout);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = (ImageView) findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = (ImageView) findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);

        recyclerViewDisclaimer = findViewById(R.id.recycler_disclaimers);
        //Scrollview
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollLayout = findViewById(R.id.scrollLayout);

        //Store Layout
        storeLayout = (RelativeLayout) findViewById(R.id.storeLayout);
        storeImageView = findViewById(R.id.storeImageView);
        storeNameTextView = findViewById(R.id.storeNameTextView);
        storeEditImageView = findViewById(R.id.storeEditImageView);
        orderTypeEditImageView = (ImageView) findViewById(R.id.orderTypeEditImageView);
        timeEditImageView = findViewById(R.id.timeEditImageView);
        storeDividerTextView = findViewById(R.id.storeDividerTextView);

        //Order Type Layout
        orderTypeLayout = (RelativeLayout) findViewById(R.id.orderTypeLayout);
        orderTypeImageView = findViewById(R.id.orderTypeImageView);
        orderTypeTextView = (TextView) findViewById(R.id.orderTypeTextView);
        orderTypeTextView1 = (TextView) findViewById(R.id.orderTypeTextView1);
        orderTypeTextView2 = (TextView) findViewById(R.id.orderTypeTextView2);
        orderTypeTextView3 = (TextView) findViewById(R.id.orderTypeTextView3);
        orderTypeValueTextView = (TextView) findViewById(R.id.orderTypeValueTextView);


        //Billing LiLayout
        billingLayout = (RelativeLayout) findViewById(R.id.billingLayout);
        billingAddressLayout = findViewById(R.id.billingAddressLayout);
        billingAddressTextView = findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = (TextView) findViewById(R.id.streetBuildingTextView);
        countryZipTextView = (TextView) findViewById(R.id.countryZipTextView);
        otherInstructionTextView = findViewById(R.id.otherInstructionTextView);
        addressEditImageView = findViewById(R.id.addressEditImageView);
        orderTypeDividerTextView = (TextView) findViewById(R.id.orderTypeDividerTextView);

        //Date Layout
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        dateImageView = findViewById(R.id.dateImageView);
        dateTextView = findViewById(R.id.dateTextView);
        dateValueTextView = findViewById(R.id.dateValueTextView);
        dateDividerTextView = findViewById(R.id.dateDividerTextView);

        //Coupon Layout
        couponLayout = (RelativeLayout) findViewById(R.id.couponLayout);
        couponImageView = findViewById(R.id.couponImageView);
        couponTextView = findViewById(R.id.couponTextView);
        couponRedeemTextView = findViewById(R.id.couponRedeemTextView);
        couponDividerTextView = findViewById(R.id.couponDividerTextView);


        //Reward Layout
        rewardLayout = (RelativeLayout) findViewById(R.id.rewardLayout);
        rewardImageView = findViewById(R.id.rewardImageView);
        rewardTextView = findViewById(R.id.rewardTextView);
        rewardEditImageView = findViewById(R.id.rewardEditImageView);
        applyRewardTextView = findViewById(R.id.applyRewardTextView);
        rewardRecyclerView = findViewById(R.id.rewardRecyclerView);
        rewardDividerTextView = findViewById(R.id.rewardDividerTextView);

        //Item List Layout

        itemListLayout = (RelativeLayout) findViewById(R.id.itemListLayout);
        itemListImageView = findViewById(R.id.itemListImageView);
        itemListTextView = findViewById(R.id.itemListTextView);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        itemDividerTextView = findViewById(R.id.itemDividerTextView);
        addMoreItemsTextView = findViewById(R.id.addMoreItemsTextView);

        //Subtotal Layout
        subtotalLayout = (RelativeLayout) findViewById(R.id.subtotalLayout);
        subtotalTextView = findViewById(R.id.subtotalTextView);
        subtotalValueTextView = findViewById(R.id.subtotalValueTextView);
        subtotalDividerTextView = findViewById(R.id.subtotalDividerTextView);

        //Discount Layout
        discountLayout = (RelativeLayout) findViewById(R.id.discountLayout);
        discountTextView = findViewById(R.id.discountTextView);
        discountValueTextView = findViewById(R.id.discountValueTextView);
        discountDividerTextView = findViewById(R.id.discountDividerTextView);

        //Tax Layout
        taxLayout = (RelativeLayout) findViewById(R.id.taxLayout);
        taxTextView = findViewById(R.id.taxTextView);
        taxValueTextView = findViewById(R.id.taxValueTextView);
        taxDividerTextView = findViewById(R.id.taxDividerTextView);

        //Delivery Estimate Layout
        deliveryEstimateLayout = (RelativeLayout) findViewById(R.id.deliveryEstimateLayout);
        deliveryEstimateTextView = (TextView) findViewById(R.id.deliveryEstimateTextView);
        deliveryEstimateValueTextView = findViewById(R.id.deliveryEstimateValueTextView);
        deliveryEstimateDividerTextView = findViewById(R.id.deliveryEstimateDividerTextView);

        //Estimated Total Layout
        estimatedTotalLayout = (RelativeLayout) findViewById(R.id.estimatedTotalLayout);
        estimatedTotalTextView = findViewById(R.id.estimatedTotalTextView);
        estimatedTotalValueTextView = findViewById(R.id.estimatedTotalValueTextView);
        estimatedTotalDividerTextView = findViewById(R.id.estimatedTotalDividerTextView);

        //Check out button
        checkoutTextView = findViewById(R.id.checkoutTextView);

        cardsTextView = findViewById(R.id.cardsTextView);
        cardsTextView1 = (TextView) findViewById(R.id.cardsTextView1);
        cardsTextView2 = (TextView) findViewById(R.id.cardsTextView2);
        cardsTextView3 = (TextView) findViewById(R.id.cardsTextView3);

        //Total Layout
        totalLayout = (LinearLayout) findViewById(R.id.totalLayout);

        //orderType Alert Layout
        orderTypeAlertLayout = (FrameLayout) findViewById(R.id.orderTypeAlertLayout);
        orderTypeAlertRelativeLayout = findViewById(R.id.orderTypeAlertRelativeLayout);
        orderTypeAlertRelativeLayout1 = (RelativeLayout) findViewById(R.id.orderTypeAlertRelativeLayout1);
        orderTypeAlertTitleTextView = (TextView) findViewById(R.id.orderTypeAlertTitleTextView);
        orderTypeAlertTitleTextView1 = (TextView) findViewById(R.id.orderTypeAlertTitleTextView1);
        orderTypePickupLayout = (RelativeLayout) findViewById(R.id.orderTypePickupLayout);
        orderTypeLayout1 = (RelativeLayout) findViewById(R.id.orderTypeLayout1);

        orderTypeLayout2 = (RelativeLayout) findViewById(R.id.orderTypeLayout2);
        orderTypeLayout3 = (RelativeLayout) findViewById(R.id.orderTypeLayout3);

        orderTypePickupTextView = (TextView) findViewById(R.id.orderTypePickupTextView);
        orderTypePickupCheckBox = (CheckBox) findViewById(R.id.orderTypePickupCheckBox);

        orderTypeCheckBox1 = findViewById(R.id.orderTypeCheckBox1);
        orderTypeCheckBox2 = (CheckBox) findViewById(R.id.orderTypeCheckBox2);
        orderTypeCheckBox3 = (CheckBox) findViewById(R.id.orderTypeCheckBox3);

        orderTypeDividerTextView1 = (TextView) findViewById(R.id.orderTypeDividerTextView1);

        orderTypeDeliveryLayout = (RelativeLayout) findViewById(R.id.orderTypeDeliveryLayout);
        orderTypeDeliveryTextView = (TextView) findViewById(R.id.orderTypeDeliveryTextView);
        orderTypeDeliveryCheckBox = findViewById(R.id.orderTypeDeliveryCheckBox);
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
        timeAlertRelativeLayout = findViewById(R.id.timeAlertRelativeLayout);
        timeAlertTitleTextView = (TextView) findViewById(R.id.timeAlertTitleTextView);
        timeAlertAsapLayout = findViewById(R.id.timeAlertAsapLayout);
        timeAlertAsapTextView = (TextView) findViewById(R.id.timeAlertAsapTextView);
        timeAlertAsapCheckBox = findViewById(R.id.timeAlertAsapCheckBox);
        timeAlertAsapDividerTextView = findViewById(R.id.timeAlertAsapDividerTextView);
        timeAlertLaterLayout = findViewById(R.id.timeAlertLaterLayout);
        timeAlertLaterTextView = (TextView) findViewById(R.id.timeAlertLaterTextView);
        timeAlertLaterCheckBox = findViewById(R.id.timeAlertLaterCheckBox);
        timeAlertLaterDividerTextView = findViewById(R.id.timeAlertLaterDividerTextView);
        timeAlertButtonLayout = findViewById(R.id.timeAlertButtonLayout);
        timeAlertApplyTextView = (TextView) findViewById(R.id.timeAlertApplyTextView);
        timeAlertCancelTextView = (TextView) findViewById(R.id.timeAlertCancelTextView);

        //Time Selection Alert Layout
        timeSelectionAlertLayout = (FrameLayout) findViewById(R.id.timeSelectionAlertLayout);
        timeSelectionAlertRelativeLayout = findViewById(R.id.timeSelectionAlertRelativeLayout);
        timeSelectionAlertTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertTitleTextView);
        timeSelectionAlertDateTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertDateTitleTextView);
        timeSelectionAlertDatePicker = findViewById(R.id.timeSelectionAlertDatePicker);
        timeSelectionAlertTimeTitleTextView = (TextView) findViewById(R.id.timeSelectionAlertTimeTitleTextView);
        timeSelectionAlertTimePicker = findViewById(R.id.timeSelectionAlertTimePicker);
        timeSelectionAlertButtonLayout = findViewById(R.id.timeSelectionAlertButtonLayout);
        timeSelectionAlertApplyTextView = (TextView) findViewById(R.id.timeSelectionAlertApplyTextView);
        timeSelectionAlertCancelTextView = (TextView) findViewById(R.id.timeSelectionAlertCancelTextView);

        //Coupon Alert Layout
        couponAlertLayout = (FrameLayout) findViewById(R.id.couponAlertLayout);
        couponAlertRelativeLayout = findViewById(R.id.couponAlertRelativeLayout);
        couponAlertTitleTextView = findViewById(R.id.couponAlertTitleTextView);
        couponAlertEditText = findViewById(R.id.couponAlertEditText);
        couponAlertButtonLayout = findViewById(R.id.couponAlertButtonLayout);
        couponAlertApplyTextView = findViewById(R.id.couponAlertApplyTextView);
        couponAlertCancelTextView = findViewById(R.id.couponAlertCancelTextView);

        //Remove Coupon
        deleteCouponAlertLayout = (FrameLayout) findViewById(R.id.deleteCouponAlertLayout);
        deleteCouponAlertRelativeLayout = findViewById(R.id.deleteCouponAlertRelativeLayout);
        deleteCouponAlertTitleLayout = findViewById(R.id.deleteCouponAlertTitleLayout);
        deleteCouponAlertTitleTextView = findViewById(R.id.deleteCouponAlertTitleTextView);
        deleteCouponAlertCancelImageView = findViewById(R.id.deleteCouponAlertCancelImageView);
        deleteCouponAlertDeleteLayout = findViewById(R.id.deleteCouponAlertDeleteLayout);
        deleteCouponAlertDeleteTextView = findViewById(R.id.deleteCouponAlertDeleteTextView);
        deleteCouponAlertDeleteImageView = findViewById(R.id.deleteCouponAlertDeleteImageView);

        //Remove Modifier/Item
        deleteAlertLayout = (FrameLayout) findViewById(R.id.deleteAlertLayout);
        deleteAlertRelativeLayout = findViewById(R.id.deleteAlertRelativeLayout);
        deleteAlertTitleTextView = findViewById(R.id.deleteAlertTitleTextView);
        deleteAlertButtonLayout = findViewById(R.id.deleteAlertButtonLayout);
        deleteAlertApplyTextView = (TextView) findViewById(R.id.deleteAlertApplyTextView);
        deleteAlertCancelTextView = (TextView) findViewById(R.id.deleteAlertCancelTextView);
        tvdeletetitle = (TextView) findViewById(R.id.tvdeletetitle);

        //Edit Modifier/Item
        editAlertLayout = (FrameLayout) findViewById(R.id.editAlertLayout);
        editAlertRelativeLayout = findViewById(R.id.editAlertRelativeLayout);
        editAlertTitleTextView = findViewById(R.id.editAlertTitleTextView);
        editAlertButtonLayout = findViewById(R.id.editAlertButtonLayout);
        editAlertApplyTextView = findViewById(R.id.editAlertApplyTextView);
        editAlertCancelTextView = findViewById(R.id.editAlertCancelTextView);

        //No Basket
        noBasketContainerLinearLayout = (LinearLayout) findViewById(R.id.noBasketContainerLinearLayout);
        noBasketImageView = (ImageView) findViewById(R.id.noBasketImageView);
        noItemTextView = (TextView) findViewById(R.id.noItemTextView);
        startOrderTextView = findViewById(R.id.startOrderTextView);

        //Location Alert
        locationAlertMainLayout = (FrameLayout) findViewById(R.id.locationAlertMainLayout);
        locationAlertLayout = findViewById(R.id.locationAlertLayout);
        locationAlertTextView = (TextView) findViewById(R.id.locationAlertTextView);
        locationAlertMessageTextView = findViewById(R.id.locationAlertMessageTextView);
        settingTextView = findViewById(R.id.settingTextView);
        cancelTextView = findViewById(R.id.cancelTextView);

        //Curbside Alert Popup
        curbsidePopupMainLayout = findViewById(R.id.curbsidePopupMainLayout);
        curbsidePopupAlertLayout = findViewById(R.id.curbsidePopupAlertLayout);
        curbsideAlertButtonLayout = findViewById(R.id.curbsideAlertButtonLayout);
        curbsideAlertTextView = findViewById(R.id.curbsideAlertTextView);
        curbsideAlertMessageTextView = findViewById(R.id.curbsideAlertMessageTextView);
        proceedTextView = findViewById(R.id.proceedTextView);
        skipTextView = findViewById(R.id.skipTextView);

        //Reward list container
        rewardListContainerLinearLayout = findViewById(R.id.rewardListContainerLinearLayout);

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
        isFromMenuScreen = getIntent().getBooleanExtra(constants.StringTable.fromMenuScreenKey(), false);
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
                // While a menu request started above is pending (store changed or order again),
                // the basket request is skipped and only the flags are reset: the menu's reply
                // asks for the basket.
                if (!storeChanged && !isFromOrderAgain) {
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
                    if (null != idleAlertRunnable) {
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

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(BasketActivity.this);
        }
        else if (viewId == R.id.storeEditImageView || viewId == R.id.storeNameTextView) {
            boolean showStoreInfo = true;
            // The store info screen is requested only when the drawer location feature and the
            // stored flag are both on. The initial true is always overwritten.
            if (doesSideDrawerMenuLocationActionFeatureEnabled() && com.jalvivio.client.android.app.orderahead.helper.Utils.doesShowStoreInfoScreen()) {
                showStoreInfo = true;
            } else
                showStoreInfo = false;
            // Basket transfer takes precedence. The catering transfer is tried only when that is
            // off, and it also carries the basket's delivery mode.
            if (isRestaurantSupportBasketTransferEnable) {
                saveIsBasketScreen(true);
                Intent intent = new Intent(this, NewOrderActivity.class);
                intent.putExtra(KeyStrings.showStoreInfoExtraKey(), showStoreInfo);
                startActivity(intent);
                //resetting it
                Utils.saveDoesShowStoreInfoScreen(false);
            } else if(isMMEnabled && getResources().getBoolean(R.bool.catering_basket_transfer_enabled)){
                saveIsBasketScreen(true);
                Intent intent = new Intent(this, NewOrderActivity.class);
                intent.putExtra(KeyStrings.showStoreInfoExtraKey(), showStoreInfo);
                intent.putExtra(ConstantStrings.cateringTransferExtraKey(), true);
                String deliveryMode = basket.getDeliveryMode();
                intent.putExtra(strings.AppStringKeys.deliveryModeExtraKey(), deliveryMode);
                startActivity(intent);
            }
        } else if (viewId == R.id.orderTypeEditImageView || viewId == R.id.orderTypeTextView) {
            Restaurant restaurant = getRestaurantObject();
            // Order type options are built from restaurant capabilities only outside catering.
            // Delivery counts as supported if the restaurant either delivers or dispatches.
            if (restaurant != null && !isMMEnabled) {
                Log.d(KeyStrings.orderTypeLogTag(),"" + isMMEnabled);
                boolean isPickUpSupported = restaurant.getCanPickup();
                boolean isDeliverySupported = false;
                if (restaurant.getCanDeliver() || restaurant.getSupportsDispatch())
                    isDeliverySupported = true;
                boolean isCurbSideSupported = restaurant.getSupportsCurbside();
                boolean isDriveThruSupported = restaurant.getSupportsDriveThru();

                setOrderTypeAlert(isPickUpSupported, isDriveThruSupported, isCurbSideSupported, isDeliverySupported);
            }
            // The sheet appears only when order types exist. It is not cancelable, so it must be
            // closed through its own actions.
            if (orderTypesList!=null && orderTypesList.size()>0) {
                Log.d(KeyStrings.orderTypeLogTag(),"" + isMMEnabled);
                OrderTypeSelectionBottomSheetDialog orderTypeSelectionBottomSheetDialog = OrderTypeSelectionBottomSheetDialog.getInstance(orderTypesList, this);
                orderTypeSelectionBottomSheetDialog.setCancelable(false);
                orderTypeSelectionBottomSheetDialog.show(getSupportFragmentManager(), ConstantStrings.orderTypeSheetTag());
            }

        } else if (viewId == R.id.timeEditImageView || viewId == R.id.dateTextView) {
            // Outside this mode, the ASAP/later sheet opens only if the restaurant supports at
            // least one of the two.
            if (isODEnabled) {
                makeTimeAlertPopup();
            } else {
                if (isRestaurantSupportsASAPTime || isRestaurantSupportsLaterTime) {
                    Log.d(values.BasketKeys.timeLogTag(), KeyStrings.timeSelectionLogMessage());
                    showAsapOrLaterBottomSheet();
                }
            }
        } else if (viewId == R.id.billingLayout) {
            Intent pickUpIntent = new Intent(this, PickupOrCurbside.class);
            pickUpIntent.putExtra(values.BasketKeys.billingExtraKey(), true);
            startActivity(pickUpIntent);
        } else if (viewId == R.id.couponLayout) {
            AppUtil.preventClicks(view);
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {
                // Records the basket as the origin of the error alert before the dialog is shown.
                // The reward conflict path does the same.
                preferencesManager.setStringValue(ConstantStrings.errorAlertPrefKey(), KeyStrings.basketExtraKey());
                Utils.showerroralertdialog(this, strings.AppStringKeys.couponRewardConflictMessage());
            } else if (!couponRedeemTextView.getText().toString().equals(strings.AppStringKeys.couponRedeemLabel()))
                makeCouponBottomSheet();
        } else if (viewId == R.id.rewardLayout) {
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else if (!isCouponApplied) {
                Intent rewardSelectedItemIntent = new Intent(getApplicationContext(), RewardSelectedItemActivity.class);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketIdExtraKey(), basketId);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketExtraKey(), basket);
                // Both reward entry points use request code 1211, so a single result check covers
                // both.
                startActivityForResult(rewardSelectedItemIntent, 1211);
            } else {
                preferencesManager.setStringValue(ConstantStrings.errorAlertPrefKey(), KeyStrings.basketExtraKey());
                Utils.showerroralertdialog(this, strings.AppStringKeys.couponRewardConflictMessage());
            }
        } else if (viewId == R.id.rewardEditImageView) {
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else {
                Intent rewardSelectedItemIntent = new Intent(getApplicationContext(), RewardSelectedItemActivity.class);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketIdExtraKey(), basketId);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketExtraKey(), basket);
                startActivityForResult(rewardSelectedItemIntent, 1211);
            }
        } else if (viewId == R.id.addMoreItemsTextView) {
            int orderGuideId = 0;
            if (isMMEnabled) {
                // Catering passes the last order guide id. parseInt throws if the stored value is
                // null or not numeric. Non-catering orders always pass 0.
                orderGuideId = Integer.parseInt(getLastOrderGuideId());
            }
            myPref.setBooleanValue(KeyStrings.addMoreItemsPrefKey(), false);
            // Stores the text after the first match of the split pattern as the running total. If
            // the pattern never matches, index 1 does not exist and this throws.
            String[] valueArray = estimatedTotalValueTextView.getText().toString().split(ConstantStrings.totalSplitPattern());
            myPref.setStringValue(ConstantStrings.basketTotalPrefKey(), valueArray[1]);
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
            intent.putExtra(ExtraStrings.storeExtraKey(), mStore);
            intent.putExtra(ExtraStrings.orderGuideIdExtraKey(), orderGuideId);
            intent.putExtra(KeyStrings.showStoreInfoExtraKey(), false);
            intent.putExtra(values.BasketKeys.addMoreItemsExtraKey(), true);
            // The intent is started from the application context rather than an activity, and
            // Android requires NEW_TASK for a start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } else if (viewId == R.id.checkoutTextView) {
            // Guards against a double tap submitting checkout twice.
            AppUtil.preventMultiClick(checkoutTextView);
            // Catering takes precedence over the other mode. In the default path a null basket
            // does nothing, and an empty product list shows an error instead of validating.
            if (isMMEnabled) {
                getCateringMayWeSuggesedtList();
            } else if (isODEnabled) {
                PaymentOptionActivity.start(BasketActivity.this, basketId, isCouponApplied, basket, mStore);
            } else {
                String strDate = orderTypeValueTextView.getText().toString().trim();
                if (null != basket) {
                    if (null != basket.getProducts() && !basket.getProducts().isEmpty()) {
                        validateRequest();
                    } else {
                        Utils.showerroralertdialogwithoutTitle(this, KeyStrings.emptyBasketMessage());
                    }
                }
            }
        } else if (viewId == R.id.orderTypeAlertApplyTextView) {
            // Every overlay clears the parent background before it is hidden, on both apply and
            // cancel.
            setBackgroundNullForParent();
            setOrderTypeValue();
            orderTypeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.orderTypeAlertCancelTextView) {
            setBackgroundNullForParent();
            orderTypeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeAlertAsapCheckBox) {
            // ASAP and later are kept mutually exclusive in the same way.
            timeAlertAsapCheckBox.setChecked(true);
            timeAlertLaterCheckBox.setChecked(false);
        } else if (viewId == R.id.timeAlertLaterCheckBox) {
            timeAlertAsapCheckBox.setChecked(false);
            timeAlertLaterCheckBox.setChecked(true);
        } else if (viewId == R.id.orderTypeCheckBox1) {
            // The three order type boxes act as a radio group: the tapped one is checked and the
            // others are cleared.
            orderTypeCheckBox1.setChecked(true);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(false);
        } else if (viewId == R.id.orderTypeCheckBox2) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(true);
            orderTypeCheckBox3.setChecked(false);
        } else if (viewId == R.id.orderTypeCheckBox3) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(true);
        } else if (viewId == R.id.timeAlertApplyTextView) {
            setBackgroundNullForParent();
            setDeliveryTime();
            timeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeAlertCancelTextView) {
            setBackgroundNullForParent();
            timeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeSelectionAlertApplyTextView) {
            setBackgroundNullForParent();
            timeSelectionAlertLayout.setVisibility(View.GONE);
            selectionTimeFunction();
        } else if (viewId == R.id.timeSelectionAlertCancelTextView) {
            setBackgroundNullForParent();
            timeSelectionAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.couponAlertCancelTextView) {
            // Cancel clears the typed code so the next open starts empty.
            couponAlertEditText.setText(null);
            couponAlertLayout.setVisibility(View.GONE);
            setBackgroundNullForParent();
        } else if (viewId == R.id.couponAlertApplyTextView) {

        } else if (viewId == R.id.deleteCouponAlertCancelImageView) {
            setBackgroundNullForParent();
            deleteCouponAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.deleteCouponAlertDeleteImageView) {
            makeDeleteCouponAlertPopup();
        } else if (viewId == R.id.startOrderTextView) {
            SharedPreferences preferences = getSharedPreferences(strings.AppStringKeys.preferencesName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clears the start-order preference and restarts the flow at pickup/curbside. This
            // screen is finished so back does not return to it. apply() writes asynchronously.
            editor.putString(ExtraStrings.startOrderPrefKey(), "");
            editor.apply();
            startActivity(new Intent(BasketActivity.this, PickupOrCurbside.class));
            finish();
        } else if (viewId == R.id.settingTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);
            startActivity(new Intent(ConstantStrings.settingsIntentAction()));
        } else if (viewId == R.id.cancelTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.proceedTextView) {
            // Proceed selects curbside and then checks whichever of the three slots is labelled
            // curbside, compared ignoring case. If no slot matches, the slot boxes keep their
            // state before the value is applied.
            curbsidePopupMainLayout.setVisibility(View.GONE);
            orderTypeCurbsideCheckBox.setChecked(true);
            orderTypeDeliveryCheckBox.setChecked(false);
            orderTypePickupCheckBox.setChecked(false);
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(true);
                orderTypeCheckBox2.setChecked(false);
                orderTypeCheckBox3.setChecked(false);
            } else if (orderTypeTextView2.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(false);
                orderTypeCheckBox2.setChecked(true);
                orderTypeCheckBox3.setChecked(false);
            } else if (orderTypeTextView3.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(false);
                orderTypeCheckBox2.setChecked(false);
                orderTypeCheckBox3.setChecked(true);
            }
            setOrderTypeValue();
        } else if (viewId == R.id.skipTextView) {
            curbsidePopupMainLayout.setVisibility(View.GONE);
            // Skip marks the first basket visit as over and then runs the same validation as
            // checkout.
            com.jalvivio.client.android.app.orderahead.helper.Utils.saveIsFirstTimeBasketScreen(false);
            validateRequest();
        } else if (viewId == R.id.cateringOrderTypeEditImageView) {
            // Opens the catering details screen for editing
            Intent cateringDetailsIntent = new Intent(this, CateringDetailsScreenActivity.class);
            String diliveryAddress = myPref.getStringValue(ConstantStrings.deliveryAddressKey());
            cateringDetailsIntent.putExtra(ConstantStrings.deliveryAddressKey(), diliveryAddress);
            // The flag is set before the details screen opens, on both catering entry points.
            isCateringDetailsAddressApplied = true;
            cateringDetailsIntent.putExtra(ConstantStrings.cateringEditExtraKey(), true);
            cateringDetailsIntent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
            startActivity(cateringDetailsIntent);
        } else if (viewId == R.id.cateringOrderTypeDetailsLayout) {
            // Tapping the details layout opens the editor only in catering mode, while the edit
            // icon above opens it in any mode.
            if (isMMEnabled) {
                // Opens the catering details screen for editing
                Intent cateringDetailsIntent = new Intent(this, CateringDetailsScreenActivity.class);
                String diliveryAddress = myPref.getStringValue(ConstantStrings.deliveryAddressKey());
                cateringDetailsIntent.putExtra(ConstantStrings.deliveryAddressKey(), diliveryAddress);
                isCateringDetailsAddressApplied = true;
                cateringDetailsIntent.putExtra(ConstantStrings.cateringEditExtraKey(), true);
                cateringDetailsIntent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
                startActivity(cateringDetailsIntent);
            }
        } else if (viewId == R.id.infoBtn) {
            AppUtil.preventMultiClick(infoBtn);
            // Both fee popups need a basket and read the same fee list.
            if (basket != null)
                showServiceFeePopup(basket.getSreviceFeeList());
        } else if (viewId == R.id.infoBtn_delivery) {
            AppUtil.preventMultiClick(infoBtnDelivery);
            if (basket != null)
                showDeliveryFeePopup(basket.getSreviceFeeList());
        }
    }

    /**
     * Asks for confirmation before deleting the applied coupon. The pref marks a coupon delete as
     * in progress before the dialog opens.
     */
    public void makeDeleteCouponAlertPopup() {
        preferencesManager.setStringValue(ExtraStrings.deleteCouponPrefKey(),
                values.BasketKeys.deleteCouponPrefValue());
        String message = getResources()
                .getString(R.string.op_delete_address_txt);

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
        DialogClickListner listener = new DialogClickListner() {
            @Override
            public void onClick(int id, Dialog dailog, String message) {
                if (id == R.id.confirm_yes_btn) {
                    dailog.dismiss();
                    // Yes deletes the applied coupon and also hides the older delete layout.
                    makeDeleteAppliedCoupon();
                    deleteAlertLayout.setVisibility(View.GONE);
                    // The submenu pref is reset whichever button closes the dialog.
                    preferencesManager.setStringValue("submenu", "");
                } else if (id == R.id.confirm_no_btn) {
                    dailog.dismiss();
                    preferencesManager.setStringValue("submenu", "");
                }
            }
        };
        CustomDialogModal.newInstance(this, "",
                message, KeyStrings.deleteDialogPositiveText(), values.BasketKeys.deleteDialogNegativeText(), dialogType, listener,
                values.BasketKeys.deleteDialogTag());

        // Replaces the older layout's button listeners with handlers that do nothing, so only the
        // dialog acts on the delete.
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void showDeliveryFeePopup(final List<FeesItem> orderProcessingStations) {

        final Dialog dialogBuilder;
        dialogBuilder = new Dialog(BasketActivity.this, R.style.AlertDialog);

        LayoutInflater inflater = this.getLayoutInflater();
        View infalView = inflater.inflate(R.layout.delivery_fee_layout, null);
        // Throws if the dialog has no window, before anything is shown.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
         // Back presses and outside touches don't close the popup; the OK button dismisses it.
         dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBuilder.setContentView(infalView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        dialogBuilder.show();

        LinearLayout orderingLayout = infalView.findViewById(R.id.headerLayout);
        TextView orderingTitle = infalView.findViewById(R.id.tvPopupTitle);
        TextView orderingDesc = infalView.findViewById(R.id.service_fee_desc);
        TextView positiveButton = infalView.findViewById(R.id.tvOkBtn);
        ImageView ivClose = infalView.findViewById(R.id.ivPopupClose);
        RecyclerView ordering = infalView.findViewById(R.id.rcvOrderList);

        // The adapter always gets one row holding the delivery-fee text, whatever list was passed
        // in.
        List<FeesItem> list = new ArrayList<>();
        FeesItem data = new FeesItem();
        data.setDescription(getApplicationContext().getResources().getString(R.string.order_detail_delivery_fee_text));
        list.add(data);
        ServiceFeeAdapter ordersAdapter = new ServiceFeeAdapter(BasketActivity.this, list, width, height);

        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat(formats.BasketKeys.datePattern());
        try {
            format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dialogWindowWidth = metrics.widthPixels;
        int dialogWindowHeight = metrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());

        // The argument only picks the sizing. With null, the copied window attributes are applied
        // unchanged and the OK button keeps its layout size.
        if (orderProcessingStations != null) {
            // More than three entries fixes the popup at 80% of the screen width and 50.5% of its
            // height, e.g. 1080x1920 gives 864x969. Otherwise the height wraps its content.
            if (orderProcessingStations.size() > 3) {

                layoutParams.width = (int) (dialogWindowWidth * .8f);
                layoutParams.height = (int) ((dialogWindowHeight * .505f));

                int paddingButtom = (int) (height * 0.0109);
                // Sized from the width/height fields, not the screen metrics. With width 1080 and
                // height 1920: button width 267, top margin 43, vertical padding 20 (all
                // truncated).
                int okButtonWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams2.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams2.width = okButtonWidth;
                positiveButton.setLayoutParams(layoutParams2);
                positiveButton.setPadding(0, paddingButtom, 0, paddingButtom);

            } else {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) orderingLayout.getLayoutParams();
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                orderingLayout.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ordering.getLayoutParams();
                layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ordering.setLayoutParams(layoutParams3);


                layoutParams.width = (int) (dialogWindowWidth * .8f);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                int paddingButtom = (int) (height * 0.0109);
                int okButtonWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams2.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams2.width = okButtonWidth;
                positiveButton.setLayoutParams(layoutParams2);
                positiveButton.setPadding(0, paddingButtom, 0, paddingButtom);
            }
        }

        // Applied after show() so the size takes effect on the window already on screen.
        dialogBuilder.getWindow().setAttributes(layoutParams);


        ordering.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ordering.setAdapter(ordersAdapter);


        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, orderingDesc);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, orderingTitle, positiveButton);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dialog
                dialogBuilder.dismiss();
            }
        });
        // Hides the progress indicator only once the popup is fully built.
        dismissProgressBar();
    }

    private void makeCouponBottomSheet() {
        View inflatedModalView = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.coupon_item_layout, null, false);
        couponBottomSheetDialog = new BottomSheetDialog(this);
        couponBottomSheetDialog.setContentView(inflatedModalView);
        couponBottomSheetDialog.setCancelable(false);
        RelativeLayout firstLayout = inflatedModalView.findViewById(R.id.firstLayout);
        closeimage = inflatedModalView.findViewById(R.id.closeView);
        errormessage = (TextView) inflatedModalView.findViewById(R.id.tv_coupon_error);
        coupontitle = inflatedModalView.findViewById(R.id.couponName);
        etcoupon = inflatedModalView.findViewById(R.id.couponEditText);
        tvapply = (TextView) inflatedModalView.findViewById(R.id.tvapply);
        coupon_lay = inflatedModalView.findViewById(R.id.coupon_lay);
        // Scaled from the width/height fields. With width 1080 and height 1920: close icon 64 px
        // square, apply margin and text inset 39, top margin 14, field margins 28.
        int padding = (int) (width * 0.06);
        int insetPadding = (int) (width * 0.037);
        int topMargin = (int) (height * 0.0075);
        int fieldMargin = (int) (height * 0.0149);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstLayout.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        firstLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) closeimage.getLayoutParams();
        layoutParams1.width = padding;
        layoutParams1.height = padding;
        closeimage.setLayoutParams(layoutParams1);
        layoutParams1 = (RelativeLayout.LayoutParams) tvapply.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, insetPadding);
        tvapply.setLayoutParams(layoutParams1);
        layoutParams1 = (RelativeLayout.LayoutParams) etcoupon.getLayoutParams();
        layoutParams1.setMargins(0, fieldMargin, 0, fieldMargin);
        etcoupon.setLayoutParams(layoutParams1);
        etcoupon.setPadding(insetPadding, 0, 0, 0);

        layoutParams1 = (RelativeLayout.LayoutParams) errormessage.getLayoutParams();
        // This margin is 5 raw pixels, not scaled with the screen.
        layoutParams1.setMargins(0, 5, 0, 0);
        errormessage.setLayoutParams(layoutParams1);
        // BottomSheetBehavior.from needs the sheet container that wraps the content view, so this
        // must come after setContentView. The peek height is half the screen, e.g. 1920 px tall
        // gives a 960 px peek.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) inflatedModalView.getParent());
        bottomSheetBehavior.setPeekHeight(heightScreen);
        couponBottomSheetDialog.show();
        // Sets the field labels for the initial empty text. The watcher below redoes it after
        // every edit.
        setLableForFeilds();
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponBottomSheetDialog.dismiss();
            }
        });

        etcoupon.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });

        tvapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is sent.
                if (etcoupon.getText().toString().trim().length() > 0) {
                    setCouponCode(etcoupon.getText().toString());
                }
            }
        });
        etcoupon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etcoupon.setTextColor(getResources().getColor(R.color.background_color));
                etcoupon.setBackgroundResource(R.drawable.basket_white_bottom_line_border);
                errormessage.setVisibility(View.GONE);
                // Returning false lets the EditText still handle the touch for focus and cursor,
                // after the error styling is cleared.
                return false;
            }
        });

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, coupontitle, tvapply);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, errormessage, etcoupon);

    }

    /**
     * Ticks the one checkbox whose label matches the text, ignoring case, and clears the other
     * two. The first match wins. With no match the checkboxes stay as they were.
     */
    public void makeOrderTypeAlertPopup(String text) {
        if (orderTypeTextView1.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(true);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(false);
        } else if (orderTypeTextView2.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(true);
            orderTypeCheckBox3.setChecked(false);
        } else if (orderTypeTextView3.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1211 is acted on, and only on RESULT_OK. Its reward flag is read from the
        // returned intent before the request is validated again.
        switch (requestCode) {
            case 1211:
                if (resultCode == Activity.RESULT_OK) {
                    isFromReward = data.getBooleanExtra("isFromReward", false);
                    validateRequest();
                }
                break;
        }
    }

    /**
     * Builds the location request and checks the device's location settings against it
     */
    public void setLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High-accuracy updates about every 10 s, but accepted as often as every 2 s when
        // available.
        locationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        locationRequest.setFastestInterval(2 * 1000); // 2 seconds, in milliseconds

        locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        showLocationPermissionDialog();
    }

    /**
     * To show location permission dialog if a user’s location settings aren’t satisfied
     */
    public void showLocationPermissionDialog() {
        // Only SUCCESS and RESOLUTION_REQUIRED are handled. Any other status code ends with no
        // dialog and no callback.
        pendingResult =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        locationSettingsRequest.build());
        pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Utils.isLocationPermissionsEnabled(BasketActivity.this);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied.
                        // But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(BasketActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checkbox 1 has priority over 2, and 2 over 3. The chosen label is shown and stored under
     * "orderTypeValue". It is then dispatched by comparing it, ignoring case, with the pickup,
     * drive-thru and curbside string resources, so labels must match those texts.
     */
    private void setOrderTypeValue() {

        if (orderTypeCheckBox1.isChecked()) {
            orderTypeValueTextView.setText(orderTypeTextView1.getText().toString());
            myPref.setStringValue("orderTypeValue", orderTypeTextView1.getText().toString());

            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                // With isODEnabled, pickup goes through takeOutCallOD, which sets a fixed order
                // type instead of the displayed label.
                if (isODEnabled) {
                    takeOutCallOD();
                } else {
                    makeAddDeliveryMode(orderTypeTextView1.getText().toString());
                }

            }
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                deliveryCall();
            }
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                makeAddDeliveryMode(orderTypeTextView1.getText().toString());
            }
        } else {
            if (orderTypeCheckBox2.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView2.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView2.getText().toString());
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                    }

                }
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                }
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                }

            } else if (orderTypeCheckBox3.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView3.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView3.getText().toString());
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                    }

                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
            } else if (orderTypeCheckBox3.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView3.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView3.getText().toString());
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                    }

                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
            }
        }

    }

    /**
     * Overwrites the stored order type with the fixed value before sending it, and hides the
     * billing address row and its edit icon if they are showing.
     */
    private void takeOutCallOD() {

        myPref.setStringValue(PreferenceKeys.orderTypeKey(), constants.AppStringKeys.orderType());
        makeAddDeliveryMode(constants.AppStringKeys.orderType());
        if (billingAddressLayout.getVisibility() == View.VISIBLE) {
            billingAddressLayout.setVisibility(View.GONE);
            addressEditImageView.setVisibility(View.GONE);
        }
    }

    private void showAsapOrLaterBottomSheet() {
        // Nothing is shown when there is no restaurant object.
        if (getRestaurantObject() != null) {
            AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(this, mStore, storeId, this, basket, false, false, earliestreadytime);
        }
    }

    /**
     * Shows the address row before opening the address picker with the current basket id. The
     * picker is started without expecting a result.
     */
    private void deliveryCall() {
        billingAddressLayout.setVisibility(View.VISIBLE);
        addressEditImageView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(BasketActivity.this, ChooseDeliveryAddressActivity.class);
        intent.putExtra(extras.StringTable.basketIdExtraKey(), basketId);
        startActivity(intent);
    }


    public void showViewMoreBottomSheet(String header, String details,String coupons) {
        ViewMoreBasketBottomSheetDialog basketFavouriteBottomSheet = ViewMoreBasketBottomSheetDialog.getInstance(header, details, coupons);
        basketFavouriteBottomSheet.setCancelable(false);
        basketFavouriteBottomSheet.show(getSupportFragmentManager(), BasketStringKeys.viewMoreSheetTag());
    }


    public void showViewMoreBottomSheetNew(String header, String categoryMessage, List<Choice> choices) {

        ViewMoreBasketBottomSheetDialogNew instance = ViewMoreBasketBottomSheetDialogNew.getInstance(header, categoryMessage, choices,width,height,this);
        instance.setCancelable(false);
        instance.show(getSupportFragmentManager(), SheetStringKeys.viewMoreSheetNewTag());
    }

    private void makeAddDeliveryMode(String deliveryValue) {

        // Compared ignoring case, and applied before every branch below, so both request paths
        // receive "drivethru".
        if (deliveryValue.equalsIgnoreCase("Drive-Thru")) {
            deliveryValue = "drivethru";
        }
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            // In this mode all delivery modes, including curbside and dispatch, go through one
            // order-type update with empty extra fields.
            if (isODEnabled) {
                apiService.makeOrderTypeUpdateOD(getBasketId(), deliveryValue,"","","");
            } else {
                // if Curbside is selected, should immediately go to the VehicleInfo Screen
                if (deliveryValue.equalsIgnoreCase("Curbside")) {
                    // Curbside sends no request here. The vehicle screen continues the flow.
                    VehicleInfoActivity.start(this, basketId, isCouponApplied, basket, mStore);
                } else if (deliveryValue.equalsIgnoreCase("dispatch")) {
                    // Dispatch sends no request here either. It shows the address views, stores
                    // "delivery" as the order type and opens PickupOrCurbside.
                    billingAddressLayout.setVisibility(View.VISIBLE);
                    addressEditImageView.setVisibility(View.VISIBLE);
                    myPref.setStringValue("orderTypeValue","delivery");


                    Intent addInstructorsActivity = new Intent(this, PickupOrCurbside.class);
                    addInstructorsActivity.putExtra("isFromBasketScreen", true);
                    startActivity(addInstructorsActivity);


                }else {
                    HashMap<String, String> addDeliveryModeMap = new HashMap<>();
                    addDeliveryModeMap.put("deliverymode", deliveryValue);

                    apiService.setParams(addDeliveryModeMap);
                    apiService.makeAddDeliveryModeRequest(basketId);
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    public void makeTimeAlertPopup() {
        String deliveryTimeText = dateValueTextView.getText().toString().trim();

        // Text containing the ASAP marker selects ASAP. Any other non-empty text selects Later.
        // Empty text leaves both checkboxes as they were.
        if (!TextUtils.isEmpty(deliveryTimeText)&&deliveryTimeText.contains(timestrings.AppStringKeys.asapMarker())) {
            timeAlertAsapCheckBox.setChecked(true);
            timeAlertLaterCheckBox.setChecked(false);
        } else {
            if (!TextUtils.isEmpty(deliveryTimeText)&&deliveryTimeText.length()>0) {
                timeAlertAsapCheckBox.setChecked(false);
                timeAlertLaterCheckBox.setChecked(true);
            }
        }
        setTransparentBackgroundForParent();
        timeAlertLayout.setVisibility(View.VISIBLE);
    }

    private void setDeliveryTime() {

        String pTag = timestrings.AppStringKeys.checkBoxTagLogTag();
        String cTag = orderstrings.BasketKeys.dateLogTag();

            if (!isODEnabled) {
                Log.d(pTag, timeAlertAsapCheckBox.getTag() + "");
                // Here ASAP is sent to the server at once. In the other mode it is only recorded
                // locally through setWhenValueOD.
                if (timeAlertAsapCheckBox.isChecked()) {
                    timeAlertLayout.setVisibility(View.GONE);
                    createProgressBar();
                    apiService.makeDeliveryTimeAsapRequest(basketId);
                } else {
                    setTransparentBackgroundForParent();
                    timeSelectionAlertLayout.setVisibility(View.VISIBLE);

                    Log.d(cTag, timestrings.AppStringKeys.dateValidLogPrefix() + isDateValid);
                    Calendar calendar = Calendar.getInstance();
                    if (restaurantAdvanceOrderDays > 0) {
                        // Field 5 is Calendar.DAY_OF_MONTH. The calendar is lenient, so going past
                        // the month's end rolls over: the 29th of a 30-day month plus 3 days gives
                        // the 2nd of the next month. If restaurantAdvanceOrderDays is 0 or
                        // negative, the latest date the picker allows is today.
                        calendar.set(5, calendar.get(5) + restaurantAdvanceOrderDays);
                    }

                    timeSelectionAlertDatePicker.setMaxDate(calendar.getTimeInMillis());
                    if (!isDateValid) {
                        timeSelectionAlertDatePicker.init(1, 2, 5, null);
                    }
                    timeAlertLayout.setVisibility(View.GONE);
                }
            }else {
                Log.d(pTag, timeAlertAsapCheckBox.getTag() + "");
                if (timeAlertAsapCheckBox.isChecked()) {
                    timeAlertLayout.setVisibility(View.GONE);

                    setWhenValueOD(timestrings.AppStringKeys.whenAsapValue(),"","");
                } else {

                    // This pref records that Later was chosen, before any date is picked.
                    myPref.setStringValue(timestrings.AppStringKeys.laterTimePrefKey(), orderstrings.BasketKeys.laterTimePrefValue());
                    timeSelectionAlertLayout.setVisibility(View.VISIBLE);

                    Log.d(cTag, timestrings.AppStringKeys.dateValidLogPrefix() + isDateValid);
                    Calendar calendar = Calendar.getInstance();
                    if (restaurantAdvanceOrderDays > 0) {
                        calendar.set(5, calendar.get(5) + restaurantAdvanceOrderDays);
                    }else {
                        // In this path, a restaurant with no advance-order days still allows
                        // booking up to 2 days ahead. The other branch allows only today in that
                        // case.
                        calendar.set(5, calendar.get(5) + 2);
                    }


                    timeSelectionAlertDatePicker.setMaxDate(calendar.getTimeInMillis());
                    if (!isDateValid) {
                        timeSelectionAlertDatePicker.init(1, 2, 5, null);
                    }
                    timeAlertLayout.setVisibility(View.GONE);
                }
            }

    }

    /**
     * Set Delivery Time
     */
    private void selectionTimeFunction() {
        if (!isODEnabled) {
            createProgressBar();
            int day = timeSelectionAlertDatePicker.getDayOfMonth();
            // DatePicker months start at 0, so March (2) is sent as 3.
            int month = timeSelectionAlertDatePicker.getMonth() + 1;
            int year = timeSelectionAlertDatePicker.getYear();
            int hour = timeSelectionAlertTimePicker.getCurrentHour();
            // The minute comes from timePickerMinutesValue, not from the picker. The other branch
            // reads the picker directly.
            int minute = timePickerMinutesValue;

            JSONObject timeJsonObject = new JSONObject();
            try {
                timeJsonObject.put("ismanualfire", "false");
                timeJsonObject.put("year", year);
                timeJsonObject.put("month", month);
                timeJsonObject.put("day", day);
                timeJsonObject.put("hour", hour);
                timeJsonObject.put("minute", minute);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            apiService.makeDeliveryTimeSetRequest(basketId, timeJsonObject);
        } else {

            int day = timeSelectionAlertDatePicker.getDayOfMonth();
            int month = timeSelectionAlertDatePicker.getMonth() + 1;
            int year = timeSelectionAlertDatePicker.getYear();
            int hour = timeSelectionAlertTimePicker.getCurrentHour();
            int minute = timeSelectionAlertTimePicker.getCurrentMinute();

            // The picker gives unpadded numbers ("3/5/…"). Parsing and reformatting pads them to
            // MM/dd/yyyy, so month 3, day 5 becomes "03/05/…".
            String myDate = "" + month + "/" + day + "/" + year;
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            try {
                date = sdf.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = targetFormat.format(date);

            setWhenValueOD("later", formattedDate,getTime(hour,minute));

        }

    }

    private String getTime(int hour, int minute) {
        // Builds a time-of-day from hour and minute, seconds fixed at 0. "h:mm a" turns hour 14,
        // minute 5 into "2:05 PM", with the AM/PM marker depending on the default locale.
        Time time = new Time(hour, minute, 0);
        Format formatter;
        formatter = new SimpleDateFormat("h:mm a");
        String finalTime = formatter.format(time);

        return finalTime;

    }


    /**
     * Make changes to set transparent background for parent layout
     */
    private void setTransparentBackgroundForParent() {
        totalLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    /**
     * Make changes to set transparent background for parent layout
     */
    private void setTransparentBackgroundForParentDelete() {
        totalLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    /**
     * Make changes to set background null for parent layout
     */
    private void setBackgroundNullForParent() {
        totalLayout.setBackground(null);
    }

    /**
     * Setter to Send Coupon Code values to persistence
     *
     * @param couponCodeValue Coupon code value
     */
    public void setCouponCode(String couponCodeValue) {
        // The code is saved before it is checked, so an empty or null value is stored too.
        myPref.setCouponCode(couponCodeValue);
        // Null or empty codes show a message and send no request.
        if (couponCodeValue != null && couponCodeValue.length() > 0) {
            if (Utils.isNetworkAvailable(BasketActivity.this)) {
                if (isODEnabled) {
                    createProgressBar();
                    apiService.addCouponToOpenDiningOrder(getBasketId(),couponCodeValue);
                } else {
                    createProgressBar();
                    apiService.makeApplyCouponRequest(basketId, couponCodeValue);
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, BasketStringKeys.emptyCouponMessage());
        }
    }

    public void makeDeleteItemAlertPopup(final int pos) {
        // "yes_bottom" stays "Basket" while the dialog is open. Pressing No clears it. Pressing
        // Yes clears it only when the position is still valid.
        myPref.setStringValue("yes_bottom", "Basket");

        CustomDialogModal.newInstance(this, "", getResources().getString(R.string.op_delete_address_txt), "Yes", "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String errorCode) {

                if (buttonId == R.id.confirm_yes_btn) {
                    dialog.dismiss();
                    // The position is checked again at confirm time, since the product list can
                    // change while the dialog is open.
                    if (null != basket.getProducts() && pos >= 0 && pos < basket.getProducts().size()) {

                        makeItemDelete(pos);
                        myPref.setStringValue("yes_bottom", "");
                    }


                } else if (buttonId == R.id.confirm_no_btn) {
                    dialog.dismiss();
                    myPref.setStringValue("yes_bottom", "");
                }
            }
        }, "Basket");
    }

    public void deleteCouponLayout() {
        setTransparentBackgroundForParent();
        deleteAlertLayout.setVisibility(View.VISIBLE);
        // These views are shared with makeDeleteItemOpenDining, and each call replaces their click
        // listeners. So the Apply button runs whichever delete flow was set up most recently.
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundNullForParent();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundNullForParent();
                makeDeleteAppliedCoupon();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });
    }

    public void makeDeleteItemOpenDining(final String receiptItemId) {
        setBackgroundNullForParent();
        deleteAlertLayout.setVisibility(View.VISIBLE);
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTransparentBackgroundForParent();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTransparentBackgroundForParent();
                deleteAlertLayout.setVisibility(View.GONE);
                makeItemDeleteOpenDining(receiptItemId);
            }
        });
    }

    private void makeItemDeleteOpenDining(final String receiptItemID) {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            if (isODEnabled) {
                createProgressBar();
                ApiProvider.getInstance();
                // The provider is switched to OPENDINING before the request goes out. When
                // isODEnabled is false, nothing is sent and no message appears.
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.makeDeleteItemOpenDining(getBasketId(), receiptItemID);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    /**
     * Make change to delete item from basket through getting products id values
     *
     * @param pos Position Value
     */
    private void makeItemDelete(int pos) {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            if (BasketActivity.isMMEnabled){
                String mmEventValue = myPref.getStringValue("catering_item_request");
                try {
                    JSONObject mmEventObject = new JSONObject(mmEventValue);
                    JSONArray itemsJSONArray = mmEventObject.getJSONArray("items");
                    // pos was bounds-checked against basket.getProducts(), but here it removes
                    // from the stored "items" array. The two lists must be in the same order. The
                    // whole edited object is sent, not just an item id.
                    itemsJSONArray.remove(pos);

                    createProgressBar();
                    // cateringItemRequest is updated before the server answers, so it already
                    // matches the trimmed list while the request is in flight.
                    cateringItemRequest = mmEventObject.toString();

                    apiService.makeDeleteItemFromBasketRequest(getBasketId(),mmEventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                createProgressBar();

                long id = ((BasketProduct) basket.getProducts().get(pos)).getId();
                apiService.makeItemDeleteRequest(basketId, id);
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    private void makeDeleteAppliedCoupon() {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            if (isODEnabled) {
                List<Coupon> coupons = basket.getCoupons();
                // Only the first coupon is removed. This needs at least one coupon on the basket.
                Coupon coupon = coupons.get(0);
                apiService.removeCouponToOpenDiningOrder(getBasketId(),coupon.getId());

            } else {
                apiService.makeDeleteAppliedCouponRequest(basketId);
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    private void checkoutFunctionality(ArrayList<Item> itemList) {

        // Checkout needs a basket with at least one product. A null or empty product list only
        // shows a message.
        if (basket != null && (basket.getProducts() != null && !basket.getProducts().isEmpty())) {

            Utils.clearSelectedGiftCardAmount();

            boolean isMayWeSuggestEnabled = getResources().getBoolean(R.bool.basket_is_may_we_suggest_enable);
            String mayWeSuggestEnabledStoreId = myPref.getStringValue("mayWeSuggestEnabledStore");

            if (Utils.isNetworkAvailable(BasketActivity.this)) {


                // The store id is saved before MayWeSuggestActivity starts. Later checkouts for
                // the same store go straight to payment, so suggestions appear once per store
                // until the stored id changes.
                if (!itemList.isEmpty() && isMayWeSuggestEnabled && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(mayWeSuggestEnabledStoreId)) {
                    myPref.setStringValue("mayWeSuggestEnabledStore", storeId);
                    Intent mayWeSuggestIntent = MayWeSuggestActivity.getIntent(this, basketId, isCouponApplied, mStore, basket, itemList);
                    startActivity(mayWeSuggestIntent);
                } else {
                    Restaurant restaurant = getRestaurantObject();
                    if(restaurant != null && restaurant.getSupportsSplitPayments()){
                        // Restaurants that support split payments get the split screen. All
                        // others, and a missing restaurant, get single payment.
                        SplitPaymentActivity.start(this, basketId, isCouponApplied, basket, mStore);
                    } else {
                        SinglePaymentCategory.start(this, basketId, isCouponApplied, basket, mStore);
                    }
                }

            } else {
                Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, "An order must contain at least one product");
        }
    }

    private void fetchGetItemRequest() {

        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();

            apiService.getMayBeSuggestItems(ApiBase.APP_API_KEY, getBasketId());

        } else
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);

    }

    private void validateRequest() {

        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();

            JSONObject jsonObject = new JSONObject();
            try {
                // Asks the server to validate the basket. The result is handled in
                // validateResponse.
                jsonObject.put(BasketStringKeys.validateFlagKey(),true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            apiService.makeBasketValidateRequest(getBasketId(), jsonObject);
        } else
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);
    }

    private void validateResponse(String response) {

        final String TOTAL = BasketStringKeys.totalKey();
        final String TAX = SheetStringKeys.salesTaxKey();
        final String SUB_TOTAL = orderstrings.BasketKeys.subTotalKey();
        final String ERROR = ResponseStringKeys.errorKey();

        String printTag = BasketStringKeys.validateLogTag();
        Log.d(printTag, printTag);

        try {

            // A response that arrives while isFromReward is set is dropped, and the flag is
            // cleared. It skips exactly one validation result.
            if (!isFromReward) {

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.isNull(ERROR)) {

                    myPref.setStringValue(ResponseStringKeys.clearedPrefKey(), "");

                    boolean isMayWeSuggestEnabled = getResources().getBoolean(R.bool.basket_is_may_we_suggest_enable);
                    String storeID = myPref.getStringValue(SheetStringKeys.suggestStorePrefKey());

                    if (basket != null) {

                        // Only totals present in the response are overwritten. Missing keys keep
                        // the basket's earlier values.
                        if (jsonObject.has(SUB_TOTAL)) {
                            basket.setSubTotal(jsonObject.optString(SUB_TOTAL));
                        }
                        if (jsonObject.has(TAX)) {
                            basket.setSalesTax(jsonObject.optString(TAX));
                        }
                        if (jsonObject.has(TOTAL)) {
                            basket.setTotal(jsonObject.optString(TOTAL));
                        }
                    }

                    if (Utils.isNetworkAvailable(BasketActivity.this)) {
                        Utils.saveBasketCoupon(basket.getCouponDiscount());
                        // The suggestions screen is fetched only when this store differs from the
                        // stored one and meta-data upsell is off. Otherwise the upsell flag is
                        // reset and checkout goes straight to payment.
                        if (isMayWeSuggestEnabled && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(storeID) && !isMetaDataUpSellEnabled ) {
                            fetchGetItemRequest();
                        } else {
                            isMetaDataUpSellEnabled = false;
                            Restaurant restaurant = getRestaurantObject();
                            if(restaurant != null && restaurant.getSupportsSplitPayments()){
                                SplitPaymentActivity.start(this, basketId, isCouponApplied, basket, mStore);
                            } else {
                                SinglePaymentCategory.start(this, basketId, isCouponApplied, basket, mStore);
                            }
                        }
                    } else
                        Utils.showInternetConnectionAlertMsg(BasketActivity.this);

                } else {
                    // With status 200, only the error text is shown. Any other status shows the
                    // whole response JSON.
                    if (jsonObject.optInt(BasketStringKeys.statusCodeKey()) == 200 && !jsonObject.isNull(ERROR)) {
                        Utils.showerroralertdialogwithoutTitle(BasketActivity.this, jsonObject.optString(ERROR));
                    } else {
                        Utils.showerroralertdialogwithoutTitle(BasketActivity.this, jsonObject.toString());
                    }
                }
            } else {
                isFromReward = false;
            }
        } catch (JSONException e) {
            // If the response is not valid JSON, the raw response text is shown to the user.
            e.printStackTrace();
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, response);
        }
    }
    /**
     * Collects the items of the upsell groups and continues checkout, or shows the
     * error message of a failed request.
     *
     * @param result in object format.
     */

    private void getUpSellListResponse(final Object result,
                                       final boolean isError){
        if (!isError) {
            final ArrayList<Item> upsellItemsList = new ArrayList<Item>();
            // An empty success body neither continues checkout nor shows anything.
            if (!TextUtils.isEmpty(result.toString())) {
                try {
                    final JSONObject objectNew = new JSONObject(result.toString());
                    final List<Group> upsellGroupsList = GroupJSON.fromJSON(objectNew);
                    if (upsellGroupsList != null && !upsellGroupsList.isEmpty()) {
                        for (Group upsellGroup : upsellGroupsList) {
                            List<Item> upsellItems = upsellGroup.getGroupItems();
                            for (Item upsellItem : upsellItems) {
                                upsellItemsList.add(upsellItem);
                            }
                        }
                    }
                    // Checkout continues even when no upsell groups came back; it then receives an
                    // empty list. Parse or checkout exceptions are only printed.
                    checkoutFunctionality(upsellItemsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("OrderApp", " Posting failed rsponse: " + result.toString());
            if (result instanceof VolleyError) {
                final VolleyError error = (VolleyError) result;
                String statusCode = String.valueOf(error.networkResponse.statusCode);
                String body = null;
                //get response body and parse with appropriate encoding
                if (error.networkResponse.data != null) {
                    try {
                        body = new String(error.networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("OrderApp", " Posting failed body: " + body);
                // An alert appears only when the body is non-empty JSON. optString gives "" for a
                // missing message, so the alert can be blank.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject errorObject = new JSONObject(body);
                        String errorMessage = errorObject.optString("message");
                        Utils.showerroralertdialogwithoutTitle(this, errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    private void basketListRequestOD() {
        // When offline, the progress bar is not created and no request is sent; only the
        // connection alert appears.
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            // Sets the provider right before the request so the basket list goes to OPENDINING
            // whatever a previous call selected.
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());

        } else {
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);
        }
    }

    /**
     * Dispatches a successful response to the handler of the request it belongs to.
     *
     * @param object in string format.
     * @param callingApi current service api from where response is received.
     */

    @Override
    public <T> void onResponse(T object, String callingApi) {
        String totalPrefix = AppStringKeys.totalPrefix();
        String logPrefix = ResponseKeys.responseLogPrefix() + callingApi;
        Log.e(logPrefix, object.toString());
        String disclaimersKey = ResponseKeys.disclaimersTag();
        // Request tags are matched by hash first, then by value.
        int index = -1;
        // Each case constant must equal String.hashCode() of the tag compared inside it, and
        // equals() then confirms the match, since different strings can share a hash. If a tag's
        // value changes, its case constant must change with it, or that response falls to default
        // and is dropped with no handler and no loader dismissal.
        switch (callingApi.hashCode()) {
            case -2030780259:
                if (callingApi.equals(ServiceKeys.upsellTag())) {
                    index = 0;
                }
                break;
            case -1751935838:
                if (callingApi.equals(AppStringKeys.applyCouponSheetTag())) {
                    index = 1;
                }
                break;
            case -1418022935:
                if (callingApi.equals(ServiceKeys.basketListTag())) {
                    index = 2;
                }
                break;
            case -1386205485:
                if (callingApi.equals(ServiceKeys.modifiersTag())) {
                    index = 3;
                }
                break;
            case -1044221541:
                if (callingApi.equals(RequestKeys.deliveryModeTag())) {
                    index = 4;
                }
                break;
            case -484409259:
                if (callingApi.equals(AppStringKeys.itemDeleteTag())) {
                    index = 5;
                }
                break;
            case -336530833:
                if (callingApi.equals(ResponseKeys.deleteRewardsTag())) {
                    index = 6;
                }
                break;
            case 7985240:
                if (callingApi.equals(RequestKeys.estimateTotalTag())) {
                    index = 7;
                }
                break;
            case 71096132:
                if (callingApi.equals(ResponseKeys.applyCouponTag())) {
                    index = 8;
                }
                break;
            case 128412437:
                if (callingApi.equals(ResponseKeys.deleteCouponTag())) {
                    index = 9;
                }
                break;
            case 227861555:
                if (callingApi.equals(ResponseKeys.removeItemTag())) {
                    index = 10;
                }
                break;
            case 509464434:
                if (callingApi.equals(RequestKeys.deliveryTimeSetTag())) {
                    index = 11;
                }
                break;
            case 593414386:
                if (callingApi.equals(RequestKeys.basketReloadTag())) {
                    index = 12;
                }
                break;
            case 712054654:
                if (callingApi.equals(ServiceKeys.applyRewardsTag())) {
                    index = 13;
                }
                break;
            case 854658804:
                if (callingApi.equals(ResponseKeys.basketTag())) {
                    index = 14;
                }
                break;
            case 962260080:
                if (callingApi.equals(ServiceKeys.couponFailedTag())) {
                    index = 15;
                }
                break;
            case 1154231549:
                if (callingApi.equals(ServiceKeys.rewardsListTag())) {
                    index = 16;
                }
                break;
            case 1240321738:
                if (callingApi.equals(ResponseKeys.validateTag())) {
                    index = 17;
                }
                break;
            case 1358748367:
                if (callingApi.equals(disclaimersKey)) {
                    index = 18;
                }
                break;
            case 1440193672:
                if (callingApi.equals(BasketKeys.asapTag())) {
                    index = 19;
                }
                break;
            case 1523862936:
                if (callingApi.equals(RequestKeys.basketMenuTag())) {
                    index = 20;
                }
                break;
            case 1976460456:
                if (callingApi.equals(ServiceKeys.menuTag())) {
                    index = 21;
                }
                break;
            default:
                break;
        }
        String menuResponseKey = RequestKeys.menuCacheKey();
        switch (index) {
            case 0:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                getUpSellListResponse(object, false);
                break;
            case 1:
                // The flag is set before the handler runs so the handler sees the coupon as
                // applied. The sheet is dismissed afterwards, so couponBottomSheetDialog must
                // already exist when this response arrives.
                isCouponApplied = true;
                getApplyCouponResponse(object.toString(), false);
                couponBottomSheetDialog.dismiss();
                break;
            case 2:
                getBasketListResponse(object.toString(), false);
                break;
            case 3:
                getModifiersResponse(object.toString(), false);
                break;
            case 4:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                getDeliveryModeResponse(object.toString(), false);
                break;
            case 5:
                getItemDeleteResponse(object.toString(), false);
                break;
            case 6:
                getDeleteRewardsResponse(object.toString(), false);
                break;
            case 7:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                try {
                    CreateBasket basketdata = CreateBasketJSON.fromJSON(new JSONObject(object.toString()));
                    if (basketdata != null) {
                        String formattedTotalValue;
                        // The displayed total is the prefix plus the formatted value. With a
                        // pattern such as "0.00", a total of "12.5" shows as "12.50" after the
                        // prefix.
                        DecimalFormat formatSales = new DecimalFormat(BasketKeys.totalFormatPattern());
                        formattedTotalValue = formatSales.format(Double.parseDouble(basketdata.getTotal()));
                        estimatedTotalValueTextView.setText(new StringBuilder().append(totalPrefix).append(formattedTotalValue).toString());
                    }
                } catch (JSONException jsonObj) {
                    jsonObj.printStackTrace();
                }

                break;
            case 8:
                isCouponApplied = true;
                getApplyCouponResponse(object.toString(), false);
                break;
            case 9:
                isCouponApplied = false;
                getDeleteCouponResponse(object.toString(), false);
                break;
            case 10:
                getItemDeleteResponse(object.toString(), false);
                break;
            case 11:
                getDeliveryTimeSetResponse(object.toString(), false);
                break;
            case 12:
                // The reload response itself is not parsed. It only triggers a fresh basket list
                // fetch, and no new progress bar is shown for that fetch.
                dismissProgressBar();
                // The provider is process-wide state on the ApiProvider singleton, so it is set
                // again just before each OPENDINING request.
                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.makeBasketListRequestOD(getBasketId());
                break;
            case 13:
                getApplyRewardsResponse(object.toString(), false);
                break;
            case 14:
                getBasketListResponse(object.toString(), false);
                break;
            case 15:
                isCouponApplied = false;
                // A coupon-failed tag arriving as a success still runs the coupon handler in error
                // mode and clears the applied flag.
                getApplyCouponResponse(object.toString(), true);
                break;
            case 16:
                getRewardsListResponse(object.toString(), false);
                break;
            case 17:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                validateResponse(object.toString());
                break;
            case 18:
                Log.d(RequestKeys.disclaimersLogTag(), disclaimersKey);
                getDisclaimersResponse(object.toString(), false);
                break;
            case 19:
                getDeliveryTimeAsapResponse(object.toString(), false);
                break;
            case 20:
                // The menu is cached before callBasket(), so the basket screen that follows can
                // read it.
                myPref.setStringValue(menuResponseKey, object.toString());
                callBasket();
                break;
            case 21:
                myPref.setStringValue(menuResponseKey, object.toString());
                // The same menu response either feeds the suggestion list or is parsed as the
                // menu, depending on which flow started the request.
                if (isMenuAPICallforMayWeSuggestFlow) {
                    getCateringMayWeSuggesedtList();
                } else {
                    getMenuResponse(object.toString(), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches an error to the handler of the request it belongs to.
     *
     * @param object        in object format.
     * @param callingApi current service api from where error is received.
     */

    @Override
    public void onError(Object object, String callingApi) {
        // Runs for every error, including tags that match no case. The error preference is written
        // and the loader is dismissed before dispatch.
        preferencesManager.setStringValue(BasketKeys.errorPrefKey(), AppStringKeys.errorPrefValue());
        String logPrefix = RequestKeys.errorLogPrefix() + object.toString();
        Log.e(ServiceKeys.errorLogTag(), logPrefix);
        // Which loader to dismiss follows the same condition used to show it. Both
        // newDesignEnabled and isgifavailable must be true for the gif dialog, otherwise the
        // progress bar is used.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            dismissProgressBar();
        }
        // Request tags are matched by hash first, then by value.
        int index = -1;
        // Same hash-then-equals rule as in onResponse. The index numbers here are counted
        // separately from the ones in onResponse, so the same tag can map to a different index in
        // each method.
        switch (callingApi.hashCode()) {
            case -1751935838:
                if (callingApi.equals(BasketKeys.applyCouponSheetTag())) {
                    index = 0;
                }
                break;
            case -1418022935:
                if (callingApi.equals(AppStringKeys.basketListTag())) {
                    index = 1;
                }
                break;
            case -1386205485:
                if (callingApi.equals(ServiceKeys.modifiersErrorTag())) {
                    index = 2;
                }
                break;
            case -1044221541:
                if (callingApi.equals(BasketKeys.deliveryModeTag())) {
                    index = 3;
                }
                break;
            case -484409259:
                if (callingApi.equals(AppStringKeys.itemDeleteErrorTag())) {
                    index = 4;
                }
                break;
            case -336530833:
                if (callingApi.equals(RequestKeys.deleteRewardsTag())) {
                    index = 5;
                }
                break;
            case 7985240:
                if (callingApi.equals(BasketKeys.estimateTotalTag())) {
                    index = 6;
                }
                break;
            case 71096132:
                if (callingApi.equals(RequestKeys.applyCouponTag())) {
                    index = 7;
                }
                break;
            case 128412437:
                if (callingApi.equals(ServiceKeys.deleteCouponTag())) {
                    index = 8;
                }
                break;
            case 227861555:
                if (callingApi.equals(RequestKeys.removeItemTag())) {
                    index = 9;
                }
                break;
            case 509464434:
                if (callingApi.equals(ServiceKeys.deliveryTimeSetTag())) {
                    index = 10;
                }
                break;
            case 593414386:
                if (callingApi.equals(ResponseKeys.basketReloadTag())) {
                    index = 11;
                }
                break;
            case 712054654:
                if (callingApi.equals(RequestKeys.applyRewardsTag())) {
                    index = 12;
                }
                break;
            case 854658804:
                if (callingApi.equals(BasketKeys.basketTag())) {
                    index = 13;
                }
                break;
            case 962260080:
                if (callingApi.equals(BasketKeys.couponFailedTag())) {
                    index = 14;
                }
                break;
            case 1154231549:
                if (callingApi.equals(RequestKeys.rewardsListTag())) {
                    index = 15;
                }
                break;
            case 1240321738:
                if (callingApi.equals(BasketKeys.validateTag())) {
                    index = 16;
                }
                break;
            case 1358748367:
                if (callingApi.equals(RequestKeys.disclaimersTag())) {
                    index = 17;
                }
                break;
            case 1440193672:
                if (callingApi.equals(BasketKeys.asapErrorTag())) {
                    index = 18;
                }
                break;
            case 1523862936:
                if (callingApi.equals(ServiceKeys.basketMenuTag())) {
                    index = 19;
                }
                break;
            case 1976460456:
                if (callingApi.equals(BasketKeys.menuTag())) {
                    index = 20;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                getApplyCouponResponse(object.toString(), true);
                break;
            case 1:
                getBasketListResponse(object.toString(), true);
                break;
            case 2:
                Utils.showerroralertdialog(this, validateerrormessage(object));
                break;
            case 3:
                getDeliveryModeResponse(object.toString(), true);
                break;
            case 13:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 4:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 14:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
                break;
            case 5:
                getDeleteRewardsResponse(object.toString(), true);
                break;
            case 6:
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    dismissProgressBar();
                }
                break;
            case 7:
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
            case 11:
                dismissProgressBar();
                Utils.showerroralertdialog(this, validateerrormessage(object));
                break;
            case 8:
                getApplyCouponResponse(object.toString(), true);
                break;
            case 9:
                getItemDeleteResponse(object.toString(), true);
                break;
            case 10:
                getDeliveryTimeSetResponse(object.toString(), true);
                break;
            case 12:
                getApplyRewardsResponse(object.toString(), true);
                break;
            case 15:
                getRewardsListResponse(object.toString(), true);
                break;
            case 16:
                // Clears the reward flag so a failed validation does not carry the reward state
                // into the next attempt.
                if (isFromReward) isFromReward = false;
                Utils.showerroralertdialogwithoutTitle(this, validateerrormessage(object));
                break;
            case 17:
                getDisclaimersResponse(object.toString(), true);
                break;
            case 18:
                getDeliveryTimeAsapResponse(object.toString(), true);
                break;
            case 19:
                // A failed basket-menu request still loads the basket, just without a freshly
                // cached menu.
                callBasket();
                break;
            case 20:
                getMenuResponse(object.toString(), true);
                break;
            default:
                break;

        }
    }

    /**
     * Returns the message field of a JSON error body. If the body does not parse or lacks the
     * field, the value from the last successful parse is returned, or null if none has parsed yet.
     */
    private String validateerrormessage(Object object) {
        String responseString = object.toString();
        JSONObject serverResponse;
        try {
            serverResponse = new JSONObject(responseString);
            errormessageforalert = serverResponse.getString(ResponseKeys.errorMessageField());
        } catch (JSONException j) {
            j.printStackTrace();
        }
        return errormessageforalert;
    }

    private String findOptionsIds(List<Choice> choiceList) {
        List<String> optionsTemp = new ArrayList<String>();
        for (Choice choice : choiceList) {
            optionsTemp.add(String.valueOf(choice.getOptionId()));
        }

        return TextUtils.join(BasketKeys.optionSeparator(), optionsTemp);
    }

    private void getModifiersResponse(String result, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                // The raw modifiers response is saved and kept in selectedItemResponse before the
                // menu scan, so getSelectedModifierDatas can read it.
                saveSelectedItem(result);
                choicesList = new ArrayList<String>();
                // basketProductforEDIT must already hold the product being edited when this
                // response arrives. Its choices and product id drive the rest of this handler.
                String optionsIds = findOptionsIds(basketProductforEDIT.getChoices());
                // The split uses a literal comma, so BasketKeys.optionSeparator() must be "," for
                // the ids to come back one per entry. A product with no choices joins to an empty
                // string, and TextUtils.split returns an empty array for that, leaving choicesList
                // empty.
                String[] optionsArr = TextUtils.split(optionsIds, ",");
                choicesList.addAll(Arrays.asList(optionsArr));
                selectedItemResponse = result;
                // Reads the literal key "menu_response". A menu is only found if responses were
                // cached under that same key at the menu and basket-menu success paths; otherwise
                // the metadata scan is skipped.
                String menu = myPref.getStringValue("menu_response");
                if (!TextUtils.isEmpty(menu)) {
                    try {
                        final JSONObject menuResponse = new JSONObject(menu);
                        this.menu = MenuJSON.fromJSON(menuResponse, "mobile-app");
                    } catch (JSONException e) {
                        // A cached menu that is not valid JSON throws out of this handler. The try
                        // around getSelectedModifierDatas below does not cover it.
                        throw new RuntimeException(e);
                    }
                    if (this.menu != null && !this.menu.getCategories().isEmpty()) {
                        // The mix-match and salad flags are reset here so a previous product's
                        // result does not leak into this one.
                        isFromMixMatchFlow = false;
                        List<Category> categories = this.menu.getCategories();
                        List<Product> products = new ArrayList<Product>();
                        List<Object> definitionlists = new ArrayList<Object>();
                        cycSalad = false;
                        for (int i = 0; i < categories.size(); i++) {
                            for (int p = 0; p < categories.get(i).getProducts().size(); p++) {
                                Product productie = categories.get(i).getProducts().get(p);
                                if(productie!=null && productie.getId() == basketProductforEDIT.getProductId()){
                                    // Taken from every product whose id matches, so the last
                                    // matching product across all categories sets
                                    // costOverrideValue.
                                    costOverrideValue = productie.getCostoverridelabel();
                                }
                                if (productie != null && productie.getId() == basketProductforEDIT.getProductId()) {
                                    if (productie.getMetadata() != null && !productie.getMetadata().isEmpty()) {
                                        for (int j = 0; j < productie.getMetadata().size(); j++) {
                                            MetaData metaData = productie.getMetadata().get(j);
                                            // Metadata precedence: a mix_match entry with value
                                            // "1" or "true" (any case) wins and ends every loop.
                                            // Otherwise a "menu-type" of "toast" or a
                                            // "CYOSaladApp" of "True" sets the toast flag.
                                            // isMenuTypeToast is not reset before the scan, so it
                                            // keeps its previous value when no entry sets it.
                                            if (metaData.getKey().equalsIgnoreCase("mix_match")
                                                    && (metaData.getValue().equalsIgnoreCase("1") || metaData.getValue().equalsIgnoreCase("true"))) {
                                                isFromMixMatchFlow = true;
                                                isMenuTypeToast = false;
                                                break;
                                            } else if (metaData.getKey().equalsIgnoreCase("menu-type")
                                                    && metaData.getValue().equalsIgnoreCase("toast")) {
                                                isMenuTypeToast = true;
                                                isFromMixMatchFlow = false;
                                            } else if (metaData.getKey().equalsIgnoreCase("CYOSaladApp")
                                                    && metaData.getValue().equalsIgnoreCase("True")) {
                                                isMenuTypeToast = true;
                                                isFromMixMatchFlow = false;
                                                cycSalad = true;
                                            }
                                        }
                                    }
                                }
                                // Only the mix-match result stops the product and category loops.
                                // Toast or salad matches keep scanning, and a later matching
                                // product can change the flags again.
                                if (isFromMixMatchFlow) break;
                            }
                            if (isFromMixMatchFlow) break;
                        }
                    }
                }
                // A failure while building the modifier data only dismisses the progress bar and
                // prints the error; the screen stays open.
                try {
                    getSelectedModifierDatas();
                } catch (Exception e) {
                    dismissProgressBar();
                    e.printStackTrace();
                }
            }
        } else {
            // The server's error body is not shown here, only the generic error text.
            dismissProgressBar();
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.error_text));
        }
    }

    /**
     * Parses selectedItemResponse as Modifiers, marks the basket item's chosen options and opens a
     * modifier screen to edit basketProductforEDIT. The checks run in order: mix-and-match, then
     * Toast menu (both only with new-menu defaulting), then the general defaulting screen, and
     * finally AddItemQuantityActivity. Parsing and extras are built on the io scheduler; the
     * screen is started on the main thread.
     */
    private void getSelectedModifierDatas() {
        createProgressBar();
        if (isFromMixMatchFlow && isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, MixAndMatchModifierActivity.class);
            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        // Only an int handle goes into the intent. The option group list stays in
                        // LargeDataHandler, so the target screen must fetch it by this id.
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);
                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);
                        // Completes only after every extra and preference is set. Any exception
                        // above goes to onError instead, which just hides the progress bar and
                        // opens nothing.
                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    // A new progress bar is left showing after the next screen starts. Nothing in
                    // this method dismisses it.
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else if (isMenuTypeToast && isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, ToastHomeModifierActivity.class);

            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // The "cyosalad" extra is added only for that case and is never set to
                        // false.
                        if (cycSalad) {
                            quantityActivityIntent.putExtra("cyosalad", true);
                        }
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);

                            // Cleared before the Toast modifier screen opens, so the edit starts
                            // as unchanged.
                            ToastHomeModifierActivity.isItemChanged = false;
                            myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                            EditFlowManager.getInstance().setWantToShowClearAlert(true);
                            EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else if(isNewMenuDefaultingEnable) {
            Intent quantityActivityIntent = new Intent(BasketActivity.this, HomeModifierActivity.class);
            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));
                        quantityActivityIntent.putExtra("CostOverrideLabel", costOverrideValue);


                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }else {
            // This branch sends no CostOverrideLabel extra, unlike the three defaulting screens.
            Intent quantityActivityIntent = new Intent(BasketActivity.this, AddItemQuantityActivity.class);

            new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    try {
                        Type responseType = new TypeToken<Modifiers>() {
                        }.getType();
                        Modifiers OrderResponse = new Gson().fromJson(selectedItemResponse,
                                responseType);
                        modifiers = ToppingGrouper.getUpdatedToppingModifier(OrderResponse);
                        List<OptionGroup> updatedOptionGroup =
                                getSelectionOptionItems(modifiers.getOptionGroup());
                        modifiers.setOptionGroup(updatedOptionGroup);
                        quantityActivityIntent.putExtra("isEditItemForOLO", true);
                        quantityActivityIntent.putExtra("isEditItemForOLOReset", true);
                        // To get product ID
                        quantityActivityIntent.putExtra("editProductIdForReset", String.valueOf(basketProductforEDIT.getId()));
                        int updatedTreeId = LargeDataHandler.get().setLargeData(modifiers.getOptionGroup());
                        quantityActivityIntent.putExtra("optionGroupEdit", updatedTreeId);
                        quantityActivityIntent.putExtra("MenuName", basketProductforEDIT.getName());
                        quantityActivityIntent.putExtra("productQuantity", String.valueOf(basketProductforEDIT.getQuantity()));
                        quantityActivityIntent.putExtra("editproductID", String.valueOf(basketProductforEDIT.getId()));
                        quantityActivityIntent.putExtra("menuProductID", String.valueOf(basketProductforEDIT.getProductId()));

                        myPref.setStringValue("productid", String.valueOf(basketProductforEDIT.getProductId()));
                        EditFlowManager.getInstance().setWantToShowClearAlert(true);
                        EditFlowManager.getInstance().setDirectFlow(false);


                        observer.onComplete();
                    } catch (Exception e) {
                        Log.e("getSelectedModifier", "" + e.toString());
                        observer.onError(e);
                    }
                }

            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                }

                @Override
                public void onComplete() {
                    startActivity(quantityActivityIntent, ActivityOptions.makeSceneTransitionAnimation(BasketActivity.this).toBundle());
                    dismissProgressBar();
                    createProgressBar();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                    dismissProgressBar();
                }
            });
        }



    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

        // Reads the picker's current value and ignores the old/new arguments.
        timePickerMinutesValue = getMinutesSelected(numberPicker.getValue());
    }

    @Override
    public void UpdateUI() {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            apiService.makeBasketListRequest(basketId);
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.no_internet_text));
        }
    }

    @Override
    public void getSelectedOrderType(String selectedOrderType) {

        // Passes the chosen order type straight to makeAddDeliveryMode.
        makeAddDeliveryMode(selectedOrderType);
    }

    /**
     * Marks in place which options of these groups are selected, and returns the same list (null
     * stays null). Defaults are saved before anything is changed, so the manager sees the states
     * as they arrived. Each group then gets two passes. The first unchecks every option. The
     * second checks only options whose id, as a string, is in choicesList; for example, id 42
     * matches "42". It recurses into the nested modifiers of checked options only, so nested
     * groups under unchecked options keep whatever state they had.
     */
    private List<OptionGroup> getSelectionOptionItems(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            // First run for storing the defaults
            DefaultItemManager.saveDefaultItemsInManager(optionGroups);
            for ( OptionGroup optionGroup :   optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getOptions() != null) {
                        for (Option option : optionGroup.getOptions()) {
                            option.setChecked(vm.BasketKeys.uncheckedState());
                        }
                    }
                    if (optionGroup.getOptions() != null) {
                        for (Option option : optionGroup.getOptions()) {

                            if (option != null) {
                                // choicesList must be set before this runs. A null list throws
                                // here, and the exception reaches onError in
                                // getSelectedModifierDatas, so no screen opens.
                                if (choicesList.contains(String.valueOf(option.getId()))) {
                                    option.setChecked(app.logging.StringTable.checkedState());
                                    getSelectionOptionItems(option.getModifiers());
                                }
                            }
                        }
                    }
                }
            }
        }


        return optionGroups;
    }

    /**
     * Stored under the "SelectedItem" preference key, replacing any earlier value.
     */
    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue("SelectedItem", selectedItem);
    }



    /**
     * Handles the basket fetch result. The progress bar is hidden 500 ms later on every path. A
     * success with an empty body updates nothing. An error with a body shows its "message" field,
     * which is empty if the field is missing. An error with no body shows the generic error text.
     */
    private void getBasketListResponse(String response, boolean isError) {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
            }
        }, 500);
        if (isError == false) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject mResultObject = new JSONObject(response);
                    Log.d("Result", "" + response);
                    basket = CreateBasketJSON.fromJSON(mResultObject);
                    Utils.saveCreateBasketResponseOLO(BasketActivity.this, basket);
                    if (basket != null) {
                        resetCouponManagerDatas(basket);
                    }
                    if (basket != null) {
                        if(!isODEnabled) {
                            // A missing discount counts as 0.0. For example, "1.50" marks a coupon
                            // as applied and "0" does not. A non-numeric string throws, and the
                            // outer catch then skips the rest of this update.
                            isCouponApplied = (!TextUtils.isEmpty(basket.getCouponDiscount()) ? Double.valueOf(basket.getCouponDiscount()) : 0.0) != 0.0;
                        }else {
                            List<Coupon> couponsList = basket.getCoupons();
                            // Only the first coupon is checked. An empty list leaves
                            // isCouponApplied at its previous value.
                            if(couponsList.size() > 0)
                            isCouponApplied = (!TextUtils.isEmpty(String.valueOf(couponsList.get(0).getDiscount())) ? couponsList.get(0).getDiscount() : 0.0) != 0.0;
                        }
                    }
                    // The reward section is refreshed only when isODEnabled is false.
                    if (!isODEnabled) {
                        // With applied rewards, the list and edit icon are shown whether or not
                        // the user is signed in. Only the layout and the "apply" text depend on
                        // sign-in.
                        if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {

                            if (isSignedIn) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                applyRewardTextView.setVisibility(View.VISIBLE);
                            } else {
                                rewardLayout.setVisibility(View.GONE);
                                rewardDividerTextView.setVisibility(View.GONE);
                                applyRewardTextView.setVisibility(View.GONE);
                            }
                            rewardRecyclerView.setVisibility(View.VISIBLE);

                            basketRewardAdapter = new BasketRewardAdapter(this, basket.getAppliedRewards(), width, height);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            rewardRecyclerView.setLayoutManager(linearLayoutManager);
                            rewardRecyclerView.setAdapter(basketRewardAdapter);

                            // The spoken label uses only the first applied reward.
                            AppUtil.setADALabelWithRoleAndHeading(rewardLayout, " " + basket.getAppliedRewards().get(0).getLabel() + " Double Tap to Update", "", false);

                            rewardRecyclerView.setNestedScrollingEnabled(false);
                            rewardEditImageView.setVisibility(View.VISIBLE);
                        } else {
                            if (isSignedIn == true) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                applyRewardTextView.setVisibility(View.VISIBLE);
                                AppUtil.setAccessbility(rewardLayout);
                                AppUtil.setNoAccessbility(rewardTextView);
                                if (applyRewardTextView.getVisibility() == View.VISIBLE)
                                    AppUtil.setADALabelWithRoleAndHeading(rewardLayout, getResources().getString(R.string.basket_rewards_text) + " " + applyRewardTextView.getText().toString() + " Double Tap to Update", "", false);
                            } else {
                                rewardLayout.setVisibility(View.GONE);
                                rewardDividerTextView.setVisibility(View.GONE);
                                applyRewardTextView.setVisibility(View.GONE);
                            }
                            rewardRecyclerView.setVisibility(View.GONE);
                            rewardEditImageView.setVisibility(View.GONE);
                        }
                    }

                    // These run after the reward section and in this order. An exception in any of
                    // them stops the later steps.
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                    checkMenuMetaData(basket.getProducts());
                    // Any positive tip, such as "2.00", sends a removal request. A null or empty
                    // tip throws and is caught below.
                    if (Double.parseDouble(basket.getTip()) > 0) {
                        removeTipRequest();
                    }

                } catch (Exception enFe) {
                    enFe.printStackTrace();
                }
            }
        } else if (response != null && response.length() > 0) {
            try {
                JSONObject mErrorResponse = new JSONObject(response);
                String errorMessage = mErrorResponse.optString("message");

                Utils.showerroralertdialogwithoutTitle(BasketActivity.this, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.error));
        }
    }



    /**
     * Sends the tip field to the basket id stored under the tip pref key. If the put fails, the
     * request is still sent, possibly with an empty object. The progress bar created here is
     * dismissed elsewhere.
     */
    private void removeTipRequest() {
        createProgressBar();
        String storedValue = myPref.getStringValue(constants.StringTable.tipBasketPrefKey());
        JSONObject tipObj = new JSONObject();
        try {
            tipObj.put(BasketKeys.tipFieldKey(), BasketKeys.tipFieldValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.makeAddTipRequest(storedValue, tipObj);
    }

    /**
     * On success only the rewards field changes and no UI is refreshed. On error, a null or empty
     * body shows the generic error, and otherwise the body's message is shown. An unparsable error
     * body shows nothing.
     */
    private void getRewardsListResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jObject = new JSONObject(result);
                        Log.d(AppStringKeys.rewardsListLogTag(), result);
                        JSONArray jRewardsArray = jObject.optJSONArray(AppStringKeys.rewardsArrayKey());
                        // The loop assigns rewards on every pass, so after it finishes rewards
                        // holds the entry built from the last array element.
                        if (jRewardsArray.length() > 0) {
                            for (int i = 0; i < jRewardsArray.length(); i++) {
                                rewards = RewardsJSON.fromJSON(jRewardsArray.optJSONObject(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == null || result.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            } else {
                try {
                    Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(constants.StringTable.rewardsListMessageKey()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

    /**
     * Only the basket field is replaced here. Nothing on screen is redrawn from the new basket.
     */
    private void getDeleteRewardsResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jResult = new JSONObject(result);
                        Log.d(constants.StringTable.deleteRewardsLogTag(), result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == null || result.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            } else {
                try {
                    Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(BasketKeys.deleteRewardsMessageKey()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

    private void getApplyRewardsResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The flow is set to Apply_Coupon before parsing, so it stays set even if
                        // parsing throws. Only an error response puts it back to Default_Type.
                        CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Apply_Coupon);
                        JSONObject jResult = new JSONObject(result);
                        Log.d("Result", result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
                if (result == null || result.length() <= 0) {
                    Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
                } else {
                    try {
                        Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString("message"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
    }
    private void getDeliveryTimeAsapResponse(String result, boolean isError) {

        // The loading indicator is dismissed before the error check, so it closes on success and
        // on failure. The gif dialog is used only when both newDesignEnabled and isgifavailable
        // are true; otherwise the progress bar is used.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        // On success the basket, the UI and the item list are all refreshed from the response. A
        // parse failure leaves the previous basket on screen.
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(BasketKeys.deliveryTimeAsapLogTag(), result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                             } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(AppStringKeys.deliveryTimeAsapMessageKey()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeliveryTimeSetResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(AppStringKeys.deliveryTimeSetLogTag(), result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String key_dateerror = tables.StringTable.deliveryTimeErrorKey();
            String value_dateerror = AppStringKeys.deliveryTimeErrorValue();
            if (result == null || result.length() <= 0) {
                // The date-error flag is stored in both error paths before the dialog is shown.
                preferencesManager.setStringValue(key_dateerror, value_dateerror);
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString(keys.StringTable.deliveryTimeSetMessageKey());
                    preferencesManager.setStringValue(key_dateerror, value_dateerror);
                    Utils.showerroralertdialog(this, resultString);
                    // isDateValid is cleared only when the server sent a readable error body. The
                    // empty-result path stores the error flag but leaves isDateValid untouched.
                    isDateValid = false;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void getApplyCouponResponse(String result, boolean isError) {
        String separator = BasketKeys.labelSeparator();
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {

                    JSONObject jResult = new JSONObject(result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    // Apply passes true, true and delete passes false, false. Coupon data is set
                    // before setUIValues in both handlers.
                    setCouponDatas(basket, true,true);
                    setUIValues(basket);
                    couponAlertEditText.setText(null);
                    // The coupon label and its accessibility text change only when a coupon code
                    // is stored. Otherwise the previous text stays, while the colour, delete icon
                    // and clickability below still switch to the applied state.
                    if (myPref.getCouponCode() != null) {
                        couponRedeemTextView.setText(myPref.getCouponCode());
                        AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + separator + couponRedeemTextView.getText().toString() + AppStringKeys.couponLabelSuffix(), "", false);

                    }

                    couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                    deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                    couponLayout.setClickable(false);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                String resultString = new JSONObject(result).optString(constants.StringTable.applyCouponMessageKey());

                // On an exact match the error view is made visible without setting its text, so it
                // shows whatever text it already holds.
                if (resultString.equals(constants.StringTable.couponErrorMessage())) {
                    errormessage.setVisibility(View.VISIBLE);
                    etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                    etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                } else if (resultString.contains(BasketKeys.couponMessageMarker())) {
                    Pattern pattern = Pattern.compile(tables.StringTable.couponMessagePattern());
                    Matcher matcher = pattern.matcher(resultString);
                    // Only the first match in the server message goes into the label. If the
                    // marker is present but nothing matches, the raw message is shown instead.
                    if (matcher.find()) {
                        // Use the first match from the server message
                        String matchedValue = matcher.group();
                        errormessage.setVisibility(View.VISIBLE);
                        errormessage.setText(getResources().getString(R.string.coupons_updated_text) + separator + matchedValue + separator + getResources().getString(R.string.coupons_updated_text1));
                        etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                        etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        errormessage.setVisibility(View.VISIBLE);
                        errormessage.setText(resultString);
                        etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                        etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    }
                } else {
                    errormessage.setVisibility(View.VISIBLE);
                    errormessage.setText(resultString);
                    etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                    etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeleteCouponResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Set before parsing, like Apply_Coupon. A parse failure still leaves the flow
                    // at Delete_Coupon, and an error response resets it to Default_Type.
                    CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Delete_Coupon);
                    JSONObject jResult = new JSONObject(result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setCouponDatas(basket, false, false);
                    setUIValues(basket);
                    couponAlertEditText.setText(null);
                    couponRedeemTextView.setText(R.string.basket_redeem_text);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                    couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                    deleteCouponAlertDeleteImageView.setVisibility(View.GONE);
                    couponLayout.setClickable(true);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
            if (result == null || result.length() <= 0) {
                // "okpopup" is set to "Basket" before either error dialog is shown.
                preferencesManager.setStringValue("okpopup", "Basket");
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString("message");
                    preferencesManager.setStringValue("okpopup", "Basket");
                    Utils.showerroralertdialog(this, resultString);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
    private void getItemDeleteResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // With OD enabled the delete response body is never parsed. The provider is
                    // switched to OPENDINING first so that basketListRequestOD goes to that
                    // provider, and the basket is refreshed from that request instead.
                    if (isODEnabled) {
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                        basketListRequestOD();
                    } else {
                        JSONObject jResult = new JSONObject(result);
                        Log.d("Result", result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                        // The OLO copy of the basket is always saved. With the MM provider the
                        // basket is also saved as the MM basket, and the pending catering request
                        // is persisted and then cleared, so a later delete does not write it
                        // again.
                        Utils.saveCreateBasketResponseOLO(this, basket);
                        ApiProvider.getInstance();
                        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                            Utils.saveMmCreateBasketResponse(this, basket);
                            myPref.setStringValue("catering_item_request", cateringItemRequest);
                            cateringItemRequest = "";
                        }
                        setUIValues(basket);
                        loadAdapter(basket.getProducts());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString("message"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeliveryModeResponse(String result, boolean isError) {
        String addressDeliveryMode = keys.StringTable.addressDeliveryMode();
        String typedelivery = BasketKeys.changedDeliveryMode();
        // Cleared before the result is checked, so the first-time flag is lost on error responses
        // too.
        Utils.saveIsFirstTimeBasketScreen(false);
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(BasketKeys.deliveryModeLogTag(), result);
                    // The split-card list is dropped before the new basket is parsed, so it is
                    // gone even if parsing later fails.
                    myPref.setUserSplitCardsList(null);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    // isOrderTypeChanged is only ever set to true here. Nothing in this class sets
                    // it back to false.
                    if (basket.getDeliveryMode().equals(typedelivery)) {
                        isOrderTypeChanged = true;
                    }
                    // Mode 0 is Context.MODE_PRIVATE. apply() writes the order type
                    // asynchronously, and a delivery mode that matches no branch leaves the stored
                    // order type unchanged.
                    SharedPreferences sharedPref = getSharedPreferences(AppStringKeys.orderPrefsName(), 0);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    if (basket != null && basket.getDeliveryMode() != null) {
                        boolean isFirstMode = basket.getDeliveryMode().equals(tables.StringTable.firstDeliveryMode());
                        String orderTypeKey = tables.StringTable.orderTypePrefKey();
                        if (isFirstMode) {
                            editor.putString(orderTypeKey, tables.StringTable.firstOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(BasketKeys.secondDeliveryMode())) {
                            editor.putString(orderTypeKey, BasketKeys.secondOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(typedelivery)) {
                            editor.putString(orderTypeKey, constants.StringTable.changedModeOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(addressDeliveryMode) || basket.getDeliveryMode().equals(keys.StringTable.alternateAddressDeliveryMode())) {
                            editor.putString(orderTypeKey, addressDeliveryMode);
                            editor.apply();
                            billingAddressLayout.setVisibility(View.VISIBLE);
                            addressEditImageView.setVisibility(View.VISIBLE);
                            Intent deliveryAddressIntent = new Intent(BasketActivity.this, ChooseDeliveryAddressActivity.class);
                            deliveryAddressIntent.putExtra(tables.StringTable.basketIdExtraKey(), basketId);
                            startActivity(deliveryAddressIntent);
                        }
                    }

                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String value_dateerror = BasketKeys.deliveryModeErrorValue();
            String key_dateerror = AppStringKeys.deliveryModeErrorKey();
            if (result == null || result.length() <= 0) {
                preferencesManager.setStringValue(key_dateerror, value_dateerror);
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString(tables.StringTable.deliveryModeMessageKey());
                    preferencesManager.setStringValue(key_dateerror, value_dateerror);
                    Utils.showerroralertdialog(this, resultString);
                    isDateValid = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    public void loadAdapter(List<BasketProduct> products) {
        // The count is saved first, as 0 for a null list, so other screens see the new size even
        // on the empty path that returns early.
        Utils.saveBasketProductListCount(this, products != null ? products.size() : 0);
        AppUtil.setADALabelWithRoleAndHeading(itemListTextView, BasketKeys.itemListLabel() , "", false);
        // A null or empty list is treated as an empty basket. The list and optional prefs are
        // cleared, the empty view is shown, the store id is cleared, and the basket state pref is
        // blanked. No adapter is built.
        if (products == null || products.size() <= 0) {
            myPref.setStringValue(constants.StringTable.basketListPrefKey(), null);
            itemRecyclerView.setAdapter(null);
            String optionalPrefKey = BasketKeys.optionalBasketPrefKey();
            if (myPref.getStringValue(optionalPrefKey) != null) {
                myPref.setStringValue(optionalPrefKey, "");
            }
            if (Utils.getBasketProductListCount(this) > 0) {
                Utils.saveBasketProductListCount(this, 0);
            }
            Utils.saveIsHomeScreenAvailable(false);
            basketContainerFrameLayout.setVisibility(View.GONE);
            noBasketContainerLinearLayout.setVisibility(View.VISIBLE);
            saveStoreID("");
            // continueLoop is cleared before stopHandler, and only when a runnable was created.
            // With no runnable, continueLoop keeps its value.
            if (idleAlertRunnable != null) {
                continueLoop = false;
                stopHandler();
            }
            myPref.setStringValue(keys.StringTable.basketStatePrefKey(), "");
            return;
        }
        // Each call builds a new adapter and layout manager, so the list always reflects exactly
        // the products passed in.
        basketAdapter = new BasketAdapter(this, products, true, width, height, tables.StringTable.adapterMode(), true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        itemRecyclerView.setLayoutManager(mLayoutManager);
        itemRecyclerView.setAdapter(basketAdapter);
        // Nested scrolling is off so the list scrolls together with its parent rather than on its
        // own.
        itemRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * To set data on UI
     */
    private void setUIValues(CreateBasket basket) {

        AppUtil.setADALabelWithRoleAndHeading(checkoutTextView, "Double tap to Checkout", "", false);
        AppUtil.setADALabelWithRoleAndHeading(addMoreItemsTextView, "Double tap to Add More Items", "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView, getResources().getString(R.string.place_order_desc), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView1, getResources().getString(R.string.place_order_desc1), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView2, getResources().getString(R.string.place_order_desc2_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView3, getResources().getString(R.string.additional_service_fees_disclaimer), "", false);
        // The basket id is kept both in preferences and in the static AppUtil.basketId, so both
        // hold the same value after this call.
        myPref.setStringValue("BasketID", basket.getId());
        AppUtil.basketId = basket.getId();

        if (basket != null) {
            earliestreadytime = basket.getEarliestReadyTime();
            Log.d("Earlist READY:", earliestreadytime);
            if (!isODEnabled) {
                // An empty discount counts as 0. A value such as "0.00" parses to 0.0 and also
                // counts as not applied, while "2.50" counts as applied.
                double couponDiscount = !TextUtils.isEmpty(basket.getCouponDiscount()) ? Double.valueOf(basket.getCouponDiscount()) : 0;
                isCouponApplied = couponDiscount != 0;
            } else {
                List<Coupon> coupons = basket.getCoupons();

                // Only the first coupon decides isCouponApplied. When the list is empty the flag
                // keeps whatever value it had before this call.
                if(coupons.size() >0){
                    double discount = !TextUtils.isEmpty(String.valueOf(coupons.get(0).getDiscount())) ? coupons.get(0).getDiscount() : 0;
                    isCouponApplied = discount != 0;
                }


            }

            // The handler is started only for a non-empty delivery or dispatch basket. When
            // stopping, continueLoop is cleared before stopHandler is called, and both happen only
            // once idleAlertRunnable has been assigned.
            if (basket != null && basket.getProducts().size() > 0 && (basket.getDeliveryMode().equalsIgnoreCase("delivery") || basket.getDeliveryMode().equalsIgnoreCase("dispatch"))) {
                startHandler();
            } else {
                if (idleAlertRunnable != null) {
                    continueLoop = false;
                    stopHandler();
                }
            }
        }
        // A new adapter is built on every call, so the reward list always reflects the current
        // basket. The edit icon is shown only when rewards exist.
        if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {
            applyRewardTextView.setVisibility(View.GONE);
            rewardRecyclerView.setVisibility(View.VISIBLE);


            basketRewardAdapter = new BasketRewardAdapter(BasketActivity.this, basket.getAppliedRewards(), width, height);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rewardRecyclerView.setLayoutManager(layoutManager);
            rewardRecyclerView.setAdapter(basketRewardAdapter);
            rewardRecyclerView.setNestedScrollingEnabled(false);

            rewardEditImageView.setVisibility(View.VISIBLE);

        } else {
            applyRewardTextView.setVisibility(View.VISIBLE);
            rewardRecyclerView.setVisibility(View.GONE);
            rewardEditImageView.setVisibility(View.GONE);
        }


        if (!isODEnabled) {
            // Only the exact string "0" shows the redeem prompt. Any other value, including
            // "0.00", shows the delete icon and the stored coupon code.
            if (basket.getCouponDiscount() != null && basket.getCouponDiscount().equalsIgnoreCase("0")) {
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                couponRedeemTextView.setText(R.string.basket_redeem_text);
                AppUtil.setNoAccessbility(couponRedeemTextView);
                AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                deleteCouponAlertDeleteImageView.setVisibility(View.GONE);

            } else {
                deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                // The coupon text is replaced only when a stored code exists. Otherwise the view
                // keeps its previous text while the delete icon is still shown.
                if (myPref != null && myPref.getCouponCode() != null) {
                    couponRedeemTextView.setText(myPref.getCouponCode());
                    AppUtil.setNoAccessbility(couponRedeemTextView);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                }

            }
        } else {

            // A null coupon list falls through to the else branch and is treated like a list with
            // coupons.
            if (basket.getCoupons() != null && basket.getCoupons().size() == 0) {
                deleteCouponAlertDeleteImageView.setVisibility(View.GONE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                couponRedeemTextView.setText(R.string.basket_redeem_text);
                AppUtil.setNoAccessbility(couponRedeemTextView);
                AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);

            } else {
                deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                if (myPref != null && myPref.getCouponCode() != null) {
                    couponRedeemTextView.setText(myPref.getCouponCode());
                    AppUtil.setNoAccessbility(couponRedeemTextView);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                }
            }


        }

        SharedPreferences sharedpref;
        SharedPreferences.Editor ed;

        // The mode is written both to myPref ("basketDeliveryMode") and to the "OrderType"
        // preferences ("order_type"). The two always receive the same text.
        sharedpref = getSharedPreferences("OrderType", Context.MODE_PRIVATE);
        ed = sharedpref.edit();

        String orderTypefromAPI;
        if (isODEnabled){
            orderTypefromAPI = basket.getOrderType();

            // "Pickup" is mapped here so that, after capitalisation below, the label check picks
            // the in-store pickup text.
            if (orderTypefromAPI.equalsIgnoreCase("takeout"))
                orderTypefromAPI = "Pickup";

        }else {
            orderTypefromAPI = basket.getDeliveryMode();

        }

        // These comparisons are case-sensitive against the raw value. Only the lowercase strings
        // "pickup", "drivethru" and "curbside" store a mode. Any other value, including delivery,
        // dispatch and the capitalised "Pickup" from the takeout mapping, leaves both preference
        // entries untouched.
        if (orderTypefromAPI.equals("pickup")) {
            myPref.setStringValue("basketDeliveryMode","Pick Up");
            ed.putString("order_type","Pick Up");
            ed.apply();
        } else if (orderTypefromAPI.equals("drivethru")) {
            myPref.setStringValue("basketDeliveryMode","Drive Thru");
            ed.putString("order_type","Drive Thru");
            ed.apply();
        } else if (orderTypefromAPI.equals("curbside")) {
            myPref.setStringValue("basketDeliveryMode","Curbside");
            ed.putString("order_type","Curbside");
            ed.apply();
        }

        String orderType = "";
        // The first letter is upper-cased, so "curbside" becomes "Curbside" and "drivethru"
        // becomes "Drivethru". A value of one character or an empty value leaves orderType as "",
        // which hides the curbside details and the billing layout.
        if ((!TextUtils.isEmpty(orderTypefromAPI)) && orderTypefromAPI.length() > 1) {
            orderType = orderTypefromAPI.substring(0, 1).toUpperCase() + orderTypefromAPI.substring(1);
        }


        if (orderType != null && orderType.equalsIgnoreCase("Drivethru")) {
            orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_drivethru_text));

        } else if (orderType != null && orderType.equalsIgnoreCase("Pickup")) {
            orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));

        }

        // One disclaimer belongs to delivery and dispatch, the other to all remaining order types.
        // Exactly one of the pair is visible.
        if (!orderType.equalsIgnoreCase("delivery") && !orderType.equalsIgnoreCase("dispatch")) {
            cardsTextView.setVisibility(View.GONE);
            cardsTextView1.setVisibility(View.VISIBLE);
        } else {
            cardsTextView.setVisibility(View.VISIBLE);
            cardsTextView1.setVisibility(View.GONE);
        }
        AppUtil.setADALabelWithRoleAndHeading(orderTypeEditImageView, getString(R.string.ada_lbl_order_type_edit_icon), "", false);
        AppUtil.setNoAccessbility(orderTypeValueTextView,orderTypeLayout);
        AppUtil.setADALabelWithRoleAndHeading(orderTypeTextView, "Double tap to change Order type " + orderTypeValueTextView.getText().toString(), "", false);
        // When the order type has just been changed, the curbside block is left exactly as it was.
        if(!isOrderTypeChanged){
            if (orderType.equals("Curbside")) {
                curbsideDetailsLayout.setVisibility(View.VISIBLE);
                ArrayList<CustomField> customFields = new ArrayList<>();
                if (basket != null && basket.getCustomFields() != null && basket.getCustomFields().size() > 0) {
                    // The cast needs getCustomFields to return an ArrayList at runtime. Any other
                    // List implementation throws ClassCastException here.
                    customFields = (ArrayList<CustomField>) basket.getCustomFields();

                    if (customFields != null && !customFields.isEmpty()) {
                        // Labels are matched by lowercase substring, tested in the order make,
                        // model, color. A label holding two keywords fills only the first slot. A
                        // later field with the same keyword overwrites an earlier one. The loop's
                        // i shadows the static field i.
                        for (int i = 0; i < customFields.size(); i++) {
                            CustomField customField = customFields.get(i);
                            long fieldId = customField.getId();
                            String labelName = customField.getLabel().toLowerCase();
                            if (labelName.contains("make")) {
                                makeId = String.valueOf(fieldId);
                                isMakeMandatory = customField.getRequired();
                                makeValue = customField.getValue();
                                makeLabel = customField.getLabel();
                            } else if (labelName.contains("model")) {
                                modelId = String.valueOf(fieldId);
                                isModelMandatory = customField.getRequired();
                                modelValue = customField.getValue();
                                modelLabel = customField.getLabel();
                            } else if (labelName.contains("color")) {
                                colorId = String.valueOf(fieldId);
                                isColorMandatory = customField.getRequired();
                                colorValue = customField.getValue();
                                colorLabel = customField.getLabel();
                            }
                        }
                    }
                    // After the loop, the make, model and colour values are replaced by the ones
                    // held in the CurbsideDetails singleton. Only the ids, labels and required
                    // flags come from the basket's custom fields.
                    colorValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
                    makeValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
                    modelValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();

                    // If no field label matched a keyword, that label stays "" and the line reads
                    // ": value".
                    curbsideMakeTextview.setText(makeLabel + ": " + makeValue);
                    curbsideModelTextview.setText(modelLabel + ": " +modelValue);
                    curbsideColorTextview.setText(colorLabel + ": " + colorValue);
                    orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_curbside_text));



                }

            } else {
                curbsideDetailsLayout.setVisibility(View.GONE);
            }

        }

        // For delivery and dispatch, the order-type label set above is replaced. The accessibility
        // labels are then set again, since they embed the label's current text.
        if (!orderType.equalsIgnoreCase("delivery") && !orderType.equalsIgnoreCase("dispatch")) {
            billingLayout.setVisibility(View.GONE);

        } else {
            orderTypeValueTextView.setText(getResources().getString(R.string.delivery_txt));
            AppUtil.setADALabelWithRoleAndHeading(orderTypeEditImageView, getString(R.string.ada_lbl_order_type_edit_icon), "", false);
            AppUtil.setNoAccessbility(orderTypeValueTextView,orderTypeLayout);
            AppUtil.setADALabelWithRoleAndHeading(orderTypeTextView, " Double tap to change Order type " + orderTypeValueTextView.getText().toString(), "", false);

            billingLayout.setVisibility(View.VISIBLE);
            AppUtil.setAccessbility(addressEditImageView);
            AppUtil.setADALabelWithRoleAndHeading(addressEditImageView, getString(R.string.ada_lbl_edit_address_icon), "", false);

            if (TextUtils.isEmpty(basket.getDeliverySpecialinstructions())) {
                otherInstructionTextView.setVisibility(View.GONE);

            } else {
                otherInstructionTextView.setVisibility(View.VISIBLE);
                otherInstructionTextView.setText(basket.getDeliverySpecialinstructions());

            }

        }


        if (!isODEnabled) {
            Restaurant restaurantObject = getRestaurantObject();
            // Outside OD, the order-type alert is set up only when catering is off. In OD mode it
            // is set up whenever a restaurant object exists.
            if ((restaurantObject != null && !isMMEnabled)) {
                boolean supportsPickup = restaurantObject.getCanPickup();
                boolean supportsDelivery = restaurantObject.getCanDeliver() || restaurantObject.getSupportsDispatch();
                boolean supportsCurbside = restaurantObject.getSupportsCurbside();
                boolean supportsDrivethru = restaurantObject.getSupportsDriveThru();

                setOrderTypeAlert(supportsPickup, supportsDrivethru, supportsCurbside, supportsDelivery);
            }

            String timeModeApi = basket.getTimeMode();

            AppUtil.setADALabelWithRoleAndHeading(timeEditImageView, getString(R.string.ada_lbl_when_edit_icon) + " ", "", false);

            if (timeModeApi != null) {

                if (timeModeApi.equalsIgnoreCase("asap")) {
                    String leadTimeEstimateMinutes = basket.getLeadTimeEstimateMinutes();
                    if (leadTimeEstimateMinutes != null && leadTimeEstimateMinutes.length() > 0) {
                        // This stores the lead time as an int under "pickuptime". It throws
                        // NumberFormatException on non-integer text such as "15.5".
                        AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptime", Integer.parseInt(leadTimeEstimateMinutes));

                        String deliveryType = "Pickup";
                        if (basket.getDeliveryMode().equalsIgnoreCase("delivery")
                                || basket.getDeliveryMode().equalsIgnoreCase("dispatch")) {
                            deliveryType = "Delivery";
                        }

                        String deliveryTypeForAsap = deliveryType + " in ";

                        if (deliveryType.equalsIgnoreCase("delivery")) {
                            dateValueTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + " minutes est.");
                            timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes est.");
                        } else {
                            if (deliveryType.equalsIgnoreCase("Pickup")) {
                                if (orderType.equals("pickup"))
                                    dateValueTextView.setText(getResources().getString(R.string.instore_pickup) + " in " + leadTimeEstimateMinutes + " minutes");
                                else
                                    dateValueTextView.setText(deliveryType + " in " + leadTimeEstimateMinutes + " minutes");
                                timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes");
                            } else {
                                dateValueTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + " minutes");
                                timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes");
                            }

                            // This overwrites dateValueTextView from the branches just above. The
                            // deciding test is the displayed order-type label, not the API value.
                            // With a lead time of "20", a label of "In-store Pickup" gives the
                            // in-store pickup text followed by " in 20 minutes".
                            if (orderTypeValueTextView.getText().toString().equals("In-store Pickup")) {
                                dateValueTextView.setText(getResources().getString(R.string.instore_pickup) + " in " + leadTimeEstimateMinutes + " minutes");
                            } else {

                                dateValueTextView.setText(deliveryType + " in " + leadTimeEstimateMinutes + " minutes");
                            }
                        }
                    } else {
                        // Only the branch without a lead time records timeMode and sets the
                        // ASAP/Later checkboxes. The lead-time branch leaves both as they were.
                        dateValueTextView.setText("ASAP");
                        timeAlertAsapTextView.setText("ASAP");
                        myPref.setStringValue("timeMode", timeModeApi);
                        timeAlertAsapCheckBox.setChecked(true);
                        timeAlertLaterCheckBox.setChecked(false);
                    }

                } else if (timeModeApi.equalsIgnoreCase("Later") || timeModeApi.equalsIgnoreCase("advance")) {
                    String timeMode = basket.getTimeWanted();
                    String leadTimeEstimateMinutes = basket.getLeadTimeEstimateMinutes();
                    // The lead time must be an integer string here. Null, empty or a decimal such
                    // as "15.5" makes Integer.parseInt throw.
                    AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptime", Integer.parseInt(leadTimeEstimateMinutes));
                    myPref.setStringValue("timeMode", timeModeApi);
                    timeAlertAsapCheckBox.setChecked(false);
                    timeAlertLaterCheckBox.setChecked(true);
                    // A literal "null" string is treated the same as a missing wanted time.
                    if (timeMode != null && !timeMode.equalsIgnoreCase("null") && timeMode.length() > 0) {
                        setLaterTimeFormat(timeMode);
                    } else {
                        dateValueTextView.setText("");
                    }
                }
                AppUtil.setNoAccessbility(dateValueTextView, dateLayout);
                // Screen readers hear "est" expanded, so "Delivery in 20 minutes est." is read as
                // "Delivery in 20 minutes estimated.". Every occurrence of "est" in the text is
                // replaced.
                AppUtil.setADALabelWithRoleAndHeading(dateTextView, getString(R.string.ada_lbl_when) + " " + dateValueTextView.getText().toString().replace("est", "estimated") + " Double tap to edit order time", " ", false);

            }

            recyclerViewActiveTax.setVisibility(View.GONE);
            // The discount row appears only when the value parses to more than zero. "0.00" passes
            // the string check but is hidden by the numeric one.
            if ((!TextUtils.isEmpty(basket.getDiscount()) && basket.getDiscount() != null && !basket.getDiscount().equalsIgnoreCase("0")) && Double.parseDouble(basket.getDiscount()) > 0) {
                Log.d("Jalvivio", " Discount: " + basket.getDiscount());
                discountLayout.setVisibility(View.VISIBLE);
                discountDividerTextView.setVisibility(View.VISIBLE);

                discountValueTextView.setText(" " + Utils.convertToTwoDecimalWithDollarSymbolWithDiscount(Double.valueOf(Double.parseDouble(basket.getDiscount()))));
                AppUtil.setADALabelWithRoleAndHeading(discountTextView, "Discount", "", false);
            } else {
                discountLayout.setVisibility(View.GONE);
                discountDividerTextView.setVisibility(View.GONE);
            }
        } else {
            if (isODEnabled) {

                Restaurant restaurantObject = getRestaurantObject();
                if (restaurantObject != null) {
                    boolean supportsPickup = restaurantObject.getCanPickup();
                    boolean supportsDelivery = restaurantObject.getCanDeliver() || restaurantObject.getSupportsDispatch();
                    boolean supportsCurbside = restaurantObject.getSupportsCurbside();
                    boolean supportsDrivethru = restaurantObject.getSupportsDriveThru();

                    setOrderTypeAlert(supportsPickup, supportsDrivethru, supportsCurbside, supportsDelivery);
                }

                String timingMode = basket.getOrderingFor();

                // In OD mode only "now" and "later" update the time text. Any other ordering_for
                // value leaves the date row as it was.
                if (timingMode.equalsIgnoreCase("now")) {
                    String leadTimeEstimateMinutes = String.valueOf(basket.getAsap_lead_time());
                    if (leadTimeEstimateMinutes != null && leadTimeEstimateMinutes.length() > 0) {
                        dateValueTextView.setText("ASAP (" + (leadTimeEstimateMinutes) + " mins estimated est.)");

                        AppUtil.setNoAccessbility(dateValueTextView, dateLayout);
                        AppUtil.setADALabelWithRoleAndHeading(dateTextView, getString(R.string.ada_lbl_when) + " " + dateValueTextView.getText().toString().replace("est", "estimated") + " Double tap to edit order time", " ", false);
                    }
                } else if (timingMode.equalsIgnoreCase("later")) {
                    // The order date and ETA are joined with one space before being formatted.
                    String timeMode = formatLaterTimeOD(basket.getOrderDate() + " " + basket.getEta());

                    if (timeMode != null && !timeMode.equalsIgnoreCase("null") && timeMode.length() > 0) {
                        setLaterTimeFormat(timeMode);
                    }
                }
                // The OD tax list is shown with its own adapter. Outside OD this list is always
                // hidden and only the single tax row is used.
                if (basket.getTaxes().size() > 0) {
                    recyclerViewActiveTax.setVisibility(View.VISIBLE);
                    ODActiveTaxAdapter activeTaxAdapter = new ODActiveTaxAdapter(BasketActivity.this, basket.getTaxes(), width, height, true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerViewActiveTax.setLayoutManager(layoutManager);
                    recyclerViewActiveTax.setAdapter(activeTaxAdapter);
                    recyclerViewActiveTax.setNestedScrollingEnabled(false);
                } else {
                    recyclerViewActiveTax.setVisibility(View.GONE);
                }

                List<Coupon> coupons = basket.getCoupons();
                // Each coupon overwrites the discount row, so the last coupon in the list decides
                // its visibility and amount. An empty list leaves the row as it was.
                for (int i = 0; i < coupons.size(); i++) {
                    if (!TextUtils.isEmpty(String.valueOf(coupons.get(i).getDiscount())) && String.valueOf(coupons.get(i).getDiscount()) != null && !String.valueOf(coupons.get(i).getDiscount()).equalsIgnoreCase("0")) {

                        discountLayout.setVisibility(View.VISIBLE);
                        discountDividerTextView.setVisibility(View.VISIBLE);

                        discountValueTextView.setText(" " + Utils.convertToTwoDecimalWithDollarSymbolWithDiscount(Double.valueOf(Double.parseDouble((String.valueOf(coupons.get(i).getDiscount()))))));
                    } else {
                        discountLayout.setVisibility(View.GONE);
                        discountDividerTextView.setVisibility(View.GONE);
                    }

                }


            }
        }

        // DecimalFormat("0.00") always prints two decimals, so 12.5 becomes "12.50" and 0.456
        // becomes "0.46". It uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        subtotalValueTextView.setText("$" + df.format(Double.parseDouble(basket.getSubTotal())));

        AppUtil.setADALabelWithRoleAndHeading(subtotalLayout, "SubTotal " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSubTotal()))), "", false);
        Utils.saveSubTotalValue(basket.getSubTotal());


        // Zero is detected by string comparison, so only "0", "0.0" and "0.00" hide the delivery
        // charge. Any other text must parse as a double.
        if (!TextUtils.isEmpty(basket.getCustomerHandOffCharge()) && basket.getCustomerHandOffCharge() != null && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0") && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0.00") && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0.0")) {
            deliveryEstimateLayout.setVisibility(View.VISIBLE);
            deliveryEstimateDividerTextView.setVisibility(View.VISIBLE);

            deliveryEstimateValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(basket.getCustomerHandOffCharge()))));
            AppUtil.setADALabelWithRoleAndHeading(deliveryEstimateTextView, "Delivery Charge ", "", false);
        } else {
            deliveryEstimateLayout.setVisibility(View.GONE);
            deliveryEstimateDividerTextView.setVisibility(View.GONE);
        }
        AppUtil.setADALabelWithRoleAndHeading(subtotalTextView, "SubTotal", "", false);
        AppUtil.setNoAccessbility(subtotalTextView, subtotalValueTextView);

        taxValueTextView.setText("$" + df.format(Double.parseDouble(basket.getSalesTax())));

        AppUtil.setNoAccessbility(taxValueTextView, taxTextView);
        AppUtil.setAccessbility(taxLayout);

        // Only the exact string "0.0" gets the fixed zero label. "0" or "0.00" go through
        // dollersplit like any other amount.
        if (basket.getSalesTax().equals("0.0")) {
            AppUtil.setADALabelWithRoleAndHeading(taxLayout, "Tax 0 doler ", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(taxLayout, "Tax " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "", false);
        }
        estimatedTotalValueTextView.setText("$" + df.format(Double.parseDouble(basket.getTotal())));
        AppUtil.setNoAccessbility(estimatedTotalTextView, estimatedTotalValueTextView);
        AppUtil.setADALabelWithRoleAndHeading(estimatedTotalLayout, "Estimated Total " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotal()))), "", false);

        //Basket Cost
        myPref.setStringValue("basketCost", basket.getTotal());

        //Set Catering Details UI
        if (isMMEnabled) {
            //show catering order type details layout
            orderTypeLayout.setVisibility(View.GONE);
            // In catering mode this single details row replaces the order-type, date and billing
            // rows. Its taps go to this activity's onClick.
            cateringOrderTypeDetailsLayout.setVisibility(View.VISIBLE);
            cateringOrderTypeDetailsLayout.setOnClickListener(this);

            dateLayout.setVisibility(View.GONE);
            dateDividerTextView.setVisibility(View.GONE);
            billingLayout.setVisibility(View.GONE);

            String deliveryMode = basket.getDeliveryMode();
            if (deliveryMode != null) {
                if (deliveryMode.equalsIgnoreCase("delivery") || deliveryMode.equalsIgnoreCase("dispatch")) {
                    cateringDateTimeTitleTextView.setText("Delivery Date, Time");
                    cateringBillingAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    cateringDateTimeTitleTextView.setText("Pickup Date, Time");
                    cateringBillingAddressLayout.setVisibility(View.GONE);
                }

                // The value is cleared here and then always set from the catering time details
                // below, whatever the delivery mode.
                cateringDateTimeValueTextView.setText("");
            }

            String timeStr = basket.getTimeWanted();
            String cateringTimeDetails = Utils.getCateringTimeDetails(BasketActivity.this, timeStr);
            cateringDateTimeValueTextView.setText(cateringTimeDetails);

            String numberOfGuests = basket.getNumberOfGuests();
            if (numberOfGuests != null && !numberOfGuests.isEmpty()) {
                cateringGuestValueTextView.setText(numberOfGuests);
                cateringGuestTitleTextView.setVisibility(View.VISIBLE);
                cateringGuestValueTextView.setVisibility(View.VISIBLE);
            } else {
                cateringGuestTitleTextView.setVisibility(View.GONE);
                cateringGuestValueTextView.setVisibility(View.GONE);
            }

            // The street line always ends with ", ". A building and a second line produce
            // "<street>, <building>, <line2>, ".
            String streetLine = "";
            if (TextUtils.isEmpty(basket.getDeliveryBuilding())) {
                streetLine += basket.getDeliveryStreetaddress() + ", ";
            } else {
                streetLine += basket.getDeliveryStreetaddress() + ", " + basket.getDeliveryBuilding() + ", ";
            }

            // The catering layout puts the city in the street line and the state beside the zip.
            // The non-catering branch below puts the city beside the zip instead.
            if (!TextUtils.isEmpty(basket.getAddressLine2())) {
                streetLine += basket.getAddressLine2() + ", ";
            }
            if (!TextUtils.isEmpty(basket.getDeliveryCity())) {
                streetLine += basket.getDeliveryCity() + ", ";
            }

            streetBuildingTextView.setText(streetLine);
            cateringBillingAddressValueTextView.setText(streetLine);

            String cityState = basket.getAddressState() + ", " + basket.getDeliveryZipcode();
            countryZipTextView.setText(cityState);
            cateringBillingAddressStateValueTextView.setText(cityState);

        } else {

            if (isODEnabled) {

                if (basket.getOrderType().equalsIgnoreCase("Delivery")) {
                    billingLayout.setVisibility(View.VISIBLE);
                    List<ODAddress> odAddressess = new ArrayList<>();
                    odAddressess = myPref.getListValueOD("DeliveryAddress");
                    // Each saved address overwrites the same two views, so the last entry in the
                    // list is the one shown. An empty list leaves the views unchanged.
                    for (int i = 0; i < odAddressess.size(); i++) {
                        String address = odAddressess.get(i).getAddress();
                        String address_line = odAddressess.get(i).getAddress_line_2();
                        String address_zip = odAddressess.get(i).getZip();
                        streetBuildingTextView.setText(address);
                        countryZipTextView.setText(address_line + " " + address_zip);

                    }

                } else {
                    billingLayout.setVisibility(View.GONE);
                }
            } else {

                orderTypeLayout.setVisibility(View.VISIBLE);
                cateringOrderTypeDetailsLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                dateDividerTextView.setVisibility(View.VISIBLE);

                String streetLine = "";
                if (TextUtils.isEmpty(basket.getDeliveryBuilding())) {
                    streetLine += basket.getDeliveryStreetaddress() + ", ";
                } else {
                    streetLine += basket.getDeliveryStreetaddress() + ", " + basket.getDeliveryBuilding() + ", ";
                }

                if (!TextUtils.isEmpty(basket.getAddressLine2())) {
                    streetLine += basket.getAddressLine2() + ", ";
                }
                streetBuildingTextView.setText(streetLine);
                cateringBillingAddressValueTextView.setText(streetLine);

                String cityState = basket.getDeliveryCity() + ", " + basket.getDeliveryZipcode();
                countryZipTextView.setText(cityState);
                cateringBillingAddressStateValueTextView.setText(cityState);
            }
        }


        //Set Billing Address value
        if (billingLayout.getVisibility() == View.VISIBLE) {

            // The zip is spelled out for screen readers in two ordered steps. replace("", " ")
            // puts a space around every character, and then each "0" becomes "zero", so "10" is
            // read as " 1 zero ". Swapping the two steps would also split the letters of "zero".
            // This must stay after the address views are filled above, because it reads their
            // current text.
            String text = billingAddressTextView.getText().toString() + " " +streetBuildingTextView.getText().toString() + " " + basket.getDeliveryCity() +", " +basket.getDeliveryZipcode().replace("", " ").replace("0","zero") + " "
                    + otherInstructionTextView.getText().toString();
             // The child views are hidden from accessibility so that only the combined billing
             // label below is announced.
             AppUtil.setNoAccessbility(billingLayout,streetBuildingTextView, countryZipTextView, otherInstructionTextView);
            AppUtil.setAccessbility(billingAddressLayout);
            AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout, text + " and Double Tap to Change", "", false);
        }

        //service Fee
        serviceFeeLayout.setVisibility(View.VISIBLE);


        // Every branch overrides the unconditional VISIBLE just above. A null, empty or
        // non-positive fee hides the row, and "1.5" shows as "$ 1.50".
        if(!TextUtils.isEmpty(basket.getTotalfees())){
            if(Double.parseDouble(basket.getTotalfees()) > 0){
                serviceFeeLayout.setVisibility(View.VISIBLE);
                serviceFeeDivderTextView.setVisibility(View.VISIBLE);

                serviceFeeTotalTextView.setText("$ " + df.format(Double.parseDouble(basket.getTotalfees())));
                AppUtil.setADALabelWithRoleAndHeading(serviceFeeTextView, "Service fee", "", false);
            }else{
                serviceFeeLayout.setVisibility(View.GONE);
                serviceFeeDivderTextView.setVisibility(View.GONE);
            }
        }else{
            serviceFeeLayout.setVisibility(View.GONE);
            serviceFeeDivderTextView.setVisibility(View.GONE);
        }




    }



	/**
	 * Builds the order type list from the enabled order types, marking the basket's current one as selected
	 */
	private void setOrderTypeAlert(boolean isCarryoutEnable,
			boolean isDineinEnable, boolean isCurbsideEnable,
			boolean isDeliveryEnable) {
		String[] orderTypes = getResources().getStringArray(
				R.array.orderTypesList);

		int totalOrdertype = getResources().getInteger(R.integer.orderTypeCount);
		String orderTypeCheck = basket.getDeliveryMode();

		orderTypesList = new ArrayList<>();
		int i = 0;
		// The loop trusts orderTypeCount not to exceed the length of the orderTypesList array. The
		// resulting list follows the array's order, and the orderTypeSelectionPojo field is left
		// holding the last entry added.
		for (i = 0; i < totalOrdertype; i++) {

			if (orderTypes[i].equalsIgnoreCase(app.strings.AppStringKeys.dineInType()) && isDineinEnable) {
				String itemName = app.logging.StringTable.dineInTitle();
				if (orderTypeCheck != null && orderTypeCheck.equals(StringTable.dineInMode())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(app.logging.StringTable.carryoutType()) && isCarryoutEnable) {

				String itemName = app.logging.StringTable.carryoutType();

				if (orderTypeCheck != null && orderTypeCheck.equals(app.keys.StringTable.carryoutMode())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(itemName, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(StringTable.curbsideType()) && isCurbsideEnable) {

				String curbsideorderTypeValue = StringTable.curbsideType();

				if (orderTypeCheck != null && orderTypeCheck.equals(StringTable.curbsideType())) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(curbsideorderTypeValue, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(curbsideorderTypeValue, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}
			if (orderTypes[i].equalsIgnoreCase(app.basket.BasketKeys.deliveryType()) && isDeliveryEnable) {

				String deliveryText = app.basket.BasketKeys.deliveryType();

				String checkDeliveryOrder = orderTypes[i]+orderTypeCheck;
				Log.d(StringTable.orderTypeLogTag(), checkDeliveryOrder);

				// Delivery is marked selected for either of the two delivery mode values.
				if ((orderTypeCheck != null && orderTypeCheck.equals(StringTable.deliveryMode()))
						|| (orderTypeCheck != null && orderTypeCheck.equals(app.basket.BasketKeys.alternateDeliveryMode()))) {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(deliveryText, true);
					orderTypesList.add(orderTypeSelectionPojo);
				} else {
					orderTypeSelectionPojo = new OrderTypeSelectionPojo(deliveryText, false);
					orderTypesList.add(orderTypeSelectionPojo);
				}
			}


		}


	}

	/**
	 * Converts a "MM/dd/yyyy hh:mm a" time into "yyyyMMdd HH:mm"; returns null if it can't be parsed.
	 */
	public String formatLaterTimeOD(String dateString) {
		// Both formats use the default locale. The "hh … a" input is 12-hour and the output "HH"
		// is 24-hour, so 02:30 PM becomes 14:30. Input that cannot be parsed returns null rather
		// than throwing.
		SimpleDateFormat dateStr = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		SimpleDateFormat desiredFormat = new SimpleDateFormat("yyyyMMdd HH:mm");

		String date = null;

		try {
			Date d = dateStr.parse(dateString);
			date = desiredFormat.format(d);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * Shows the chosen later time, with a shorter text when it falls on today.
	 */
	public void setLaterTimeFormat(String dateString) {
		String timeText = app.basket.BasketKeys.sameDayPrefix();
		SimpleDateFormat dateStr = new SimpleDateFormat(StringTable.laterTimeInputPattern());
		SimpleDateFormat time = new SimpleDateFormat(StringTable.timeDisplayPattern());
		SimpleDateFormat date = new SimpleDateFormat(app.strings.AppStringKeys.dateDisplayPattern());

		Calendar calendar = Calendar.getInstance();
		Date createderDate = calendar.getTime();
		String dayPattern = app.keys.StringTable.dayComparePattern();
		SimpleDateFormat simpleDateformat = new SimpleDateFormat(dayPattern);
		String currentDate = simpleDateformat.format(createderDate);


		SimpleDateFormat dateFormat = new SimpleDateFormat(dayPattern);

		try {
			Date d = dateStr.parse(dateString);
			String displaytime = time.format(d);
			String displaydate = date.format(d);

			// Both dates are formatted with the same day pattern and compared as strings, so only
			// the calendar day decides the branch and the time of day is ignored.
			if (dateFormat.format(d).equalsIgnoreCase(currentDate)) {
				dateValueTextView.setText(new StringBuilder(timeText).append(displaydate).toString());
			} else {
				dateValueTextView.setText(displaytime + StringTable.timeDateSeparator() + displaydate);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}


	private void createProgressBar() {
		// The GIF dialog is used only when both flags are set; in every other case the
		// ProgressDialog is used.
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			}
		} else {
			try {
				// As in createProgressBarForEditIcon, a dialog already showing is dismissed first:
				// a request sent while another is pending (or none sent, as before the vehicle and
				// address screens) would otherwise leave it with no reference to dismiss it.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = Utils.showProgressDialog(this,
						R.string.loading_title_label,
						R.string.loading_text_label);
				// The user cannot dismiss this dialog, so every path that shows it must end in
				// dismissProgressBar.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void createProgressBarForEditIcon() {
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			}
		} else {
			try {
				// Any dialog already showing is dismissed before a new one is created, so two
				// loading dialogs are never stacked.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = Utils.showProgressDialog(this,
						R.string.loading_title_label,
						R.string.loading_text_label);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissProgressBar() {
		if (newDesignEnabled && isgifavailable) {
			if (gifDialog != null && gifDialog.isShowing()) {
				gifDialog.dismiss();
			}
		} else {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					// The reference is cleared so the next createProgressBar builds a fresh
					// dialog.
					mProgressDialog = null;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Limits the date picker to the coming year and recolours its spinners
	 *
	 * @param dSpinnerParent Activity holding the picker
	 * @param dp             Date picker widget
	 */
	public void setFontForDatePicker(Activity dSpinnerParent, DatePicker dp) {
		// Selectable dates run from now to one year ahead.
		dp.setMinDate(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		dp.setMaxDate(calendar.getTimeInMillis());
		initLollipop(dSpinnerParent, dp);
	}

	/**
	 * Recolours the time picker's spinners and sets its minute interval
	 *
	 * @param dSpinnerParent Activity holding the picker
	 * @param dp             Time picker widget
	 */
	public void setFontForTimePicker(Activity dSpinnerParent, TimePicker dp) {
		initLollipopTimePicker(dSpinnerParent, dp);

	}

	/**
	 * Recolours the day, month and year spinners held by the picker's delegate
	 */
	private void initLollipop(Activity dSpinnerParent, DatePicker dp) {
		try {
			// These names refer to private framework fields. If a field is missing on a platform
			// version, the lookup throws, the generic catch logs it, and the pickers keep their
			// default colours.
			Field mDelegateField = dp.getClass().getDeclaredField("mDelegate");
			mDelegateField.setAccessible(true);

			Object mDelegate = mDelegateField.get(dp);

			Field daySpinnerField = mDelegate.getClass().getDeclaredField(
					"mDaySpinner");
			setFont(dSpinnerParent, mDelegate, daySpinnerField);

			Field monthSpinnerField = mDelegate.getClass().getDeclaredField(
					"mMonthSpinner");
			setFont(dSpinnerParent, mDelegate, monthSpinnerField);

			Field yearSpinnerField = mDelegate.getClass().getDeclaredField(
					"mYearSpinner");
			setFont(dSpinnerParent, mDelegate, yearSpinnerField);

		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		} catch (Exception e) {
			Log.d("ERROR", e.getMessage());
		}
	}

	/**
	 * Recolours the day, month and year spinners held directly by the picker
	 */
	private void initKitkat(Activity dSpinnerParent, DatePicker dp) {
		try {
			Field daySpinnerField = dp.getClass().getDeclaredField("mDaySpinner");
			setFont(dSpinnerParent, dp, daySpinnerField);


			Field monthSpinnerField = dp.getClass().getDeclaredField("mMonthSpinner");
			setFont(dSpinnerParent, dp, monthSpinnerField);


			Field yearSpinnerField = dp.getClass().getDeclaredField("mYearSpinner");
			setFont(dSpinnerParent, dp, yearSpinnerField);


		} catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		} catch (Exception e) {
			Log.d("ERROR", Log.getStackTraceString(e));
		}
	}

	private void setFont(Activity dSpinnerParent, Object dpObject, Field dpField)
			throws Exception {
		dpField.setAccessible(true);
		Object dayPicker = new Object();
		dayPicker = dpField.get(dpObject);
		((View) dayPicker).setVisibility(View.VISIBLE);
		((View) dayPicker).setPadding(-2, 0, -2, 0);
		// The field lookups below take their class from the view with the system id "month" in
		// this Activity. That view must exist in the current layout, or the cast and the getClass
		// call fail; the callers catch and log the failure.
		int dayPickerId = Resources.getSystem().getIdentifier("month", "id",
				"android");
		ViewGroup dSpinner = (ViewGroup) dSpinnerParent
				.findViewById(dayPickerId);
		Class<?> classForId = dSpinner.getClass();
		Field field = classForId.getDeclaredField("mInputText");
		field.setAccessible(true);
		Object dayPickerEditText = field.get(dayPicker);
		Field selectorWheelPaintField = classForId
				.getDeclaredField("mSelectorWheelPaint");
		selectorWheelPaintField.setAccessible(true);
		((Paint) selectorWheelPaintField.get(dayPicker))
				.setColor(getResources().getColor(
						R.color.background_color));
		((TextView) dayPickerEditText).setTextColor(getResources().getColor(
				R.color.background_color));
	}

	private void initLollipopTimePicker(Activity dSpinnerParent, TimePicker dp) {
		try {
			Field mDelegateField = dp.getClass().getDeclaredField(app.strings.AppStringKeys.timePickerDelegateName());
			mDelegateField.setAccessible(true);

			Object mDelegate = mDelegateField.get(dp);

			Field daySpinnerField = mDelegate.getClass().getDeclaredField(app.basket.BasketKeys.firstTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, daySpinnerField);

			Field monthSpinnerField = mDelegate.getClass().getDeclaredField(StringTable.secondTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, monthSpinnerField);

			Field yearSpinnerField = mDelegate.getClass().getDeclaredField(app.strings.AppStringKeys.thirdTimeSpinnerName());
			setFont(dSpinnerParent, mDelegate, yearSpinnerField);

			setTimePickerInterval(dp);

		} catch (Exception e) {
			Log.d(StringTable.timePickerLogTag(), e.toString());
		}
	}

	private void setTimePickerInterval(TimePicker timePicker) {
		try {

			// The minute spinner's id is resolved by name through reflection at run time.
			Field field = Class.forName(app.logging.StringTable.resourceIdClassName()).getField(app.strings.AppStringKeys.minutePickerIdName());

			minutePicker = timePicker.findViewById(field.getInt(null));

			// The picker's value is an index from 0 to 3, not a minute. Minutes are index ×
			// interval, so index 2 stands for 30 and index 3 for 45.
			int minuteMaxValue = 3;
			int minuteMinValue = 0;
			int interval = 15;

			// The range is set before the displayed values so the label array matches the picker's
			// value count.
			minutePicker.setMinValue(minuteMinValue);
			minutePicker.setMaxValue(minuteMaxValue);

			displayedValues = new ArrayList<>();
			// This loop must yield exactly maxValue - minValue + 1 labels, or setDisplayedValues
			// rejects the array. With an interval of 15 it produces labels for 0, 15, 30 and 45,
			// which is four entries.
			for (int i = 0; i < 60; i += interval) {
				displayedValues.add(String.format(app.strings.AppStringKeys.minuteLabelFormat(), i));
			}
			minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
			minutePicker.setWrapSelectorWheel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	void getDisclaimersResponse(String response, boolean isError) {

		Log.d(app.basket.BasketKeys.disclaimerLogTag(), app.strings.AppStringKeys.disclaimerLogMessage());
		if (!isError) {

			if (!TextUtils.isEmpty(response)) {

				try {
					JSONObject jsonResponce = new JSONObject(response);
					// The list is cleared first so each response replaces the previous disclaimers
					// instead of adding to them. Only one entry is added, so the loop below runs
					// once.
					disclaimers.clear();
					disclaimers.add(DisclaimersJSON.fromJSON(jsonResponce));

					if (disclaimers != null && disclaimers.size() > 0) {
						for (int i = 0; i < disclaimers.size(); i++) {
							// The global string always takes the first disclaimer of the first
							// entry. An empty disclaimer list throws here, and the catch below
							// swallows it.
							AppUtil.desclaimerStr = disclaimers.get(0).getDisclaimers().get(0).getDisclaimer();
							setDislaimer(disclaimers.get(i).getDisclaimers());
							saveListInLocal(disclaimers.get(i).getDisclaimers(), app.logging.StringTable.disclaimerListKey());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// An empty response clears the shared disclaimer text. An error response leaves it
				// unchanged.
				AppUtil.desclaimerStr = "";
			}
		}
	}


	private void saveListInLocal(List<DisclaimersArray> list, String key) {
		//save the disclaimer list to preferences
		SharedPreferences prefs = getSharedPreferences("Pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(list);
		// apply() writes asynchronously, so a read straight after may still see the old list.
		editor.putString(key, json);
		editor.apply();

	}

	private void setDislaimer(List<DisclaimersArray> disclaimersList) {
		disclaimerAdapter = new DisclaimerAdapter(BasketActivity.this, disclaimersList);
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
		recyclerViewDisclaimer.setLayoutManager(layoutManager1);
		recyclerViewDisclaimer.setAdapter(disclaimerAdapter);
		recyclerViewDisclaimer.setNestedScrollingEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isInFront = true;
		// The edit-flow flags are reset every time the screen returns to the front.
		EditFlowManager.getInstance().setWantToShowClearAlert(false);
		EditFlowManager.getInstance().setDirectFlow(true);
		// With no basket and no isMMEnabled, the empty-basket view is shown and any running
		// handler is stopped.
		if (!isMMEnabled && TextUtils.isEmpty(getBasketId())) {
			basketContainerFrameLayout.setVisibility(View.GONE);
			noBasketContainerLinearLayout.setVisibility(View.VISIBLE);
			if (idleAlertRunnable != null) {
				continueLoop = false;
				stopHandler();
			}
		} else {
			basketContainerFrameLayout.setVisibility(View.VISIBLE);
			noBasketContainerLinearLayout.setVisibility(View.GONE);
			mStore = getStoreObject();
			AppUtil.storeId = myPref.getStringValue(app.strings.AppStringKeys.storeIdKey());
			if (mStore != null) {
				storeNameTextView.setText(!TextUtils.isEmpty(mStore.getName()) ? mStore.getName() : "");
				String location = !TextUtils.isEmpty(mStore.getName()) ? mStore.getName() : "";
				Log.d(app.keys.StringTable.storeNameLogTag(), location);
				AppUtil.setNoAccessbility(storeLayout);
				AppUtil.setAccessbility(storeNameTextView, storeEditImageView);
				AppUtil.setADALabelWithRoleAndHeading(storeNameTextView, new StringBuilder(app.logging.StringTable.storeLabelPrefix()).append(location).toString(), "", false);
				AppUtil.setADALabelWithRoleAndHeading(storeEditImageView, getResources().getString(R.string.ada_lbl_edit_location), "", false);


			}
			functionality();
			saveIsBasketScreen(false);
			Restaurant rest = getRestaurantObject();
			if (rest != null && rest.getId() != null)
				apiService.getDisclaimersList(ApiBase.APP_API_KEY, rest.getId());
			// The handler restarts only if continueLoop was left true by earlier code.
			if (continueLoop) {
				startHandler();
			}
		}
	}

	@Override
	public void onBackPressed() {

		// While any of these overlays is visible, back navigation does nothing here except stop
		// the handler below.
		if (!orderTypeAlertLayout.isShown() && !timeAlertLayout.isShown() && !timeSelectionAlertLayout.isShown() && !deleteCouponAlertLayout.isShown()
				&& !locationAlertMainLayout.isShown() && !curbsidePopupMainLayout.isShown() && !deleteAlertLayout.isShown() && !couponAlertLayout.isShown()) {
			if (isItemQuantityScreen) {

				// When isMMEnabled is set, the stored guide id must be a numeric string, or
				// parseInt throws.
				int guideId = isMMEnabled ? Integer.parseInt(getLastOrderGuideId()) : 0;
				MenuActivity.start(BasketActivity.this, mStore, storeId, guideId, true);

			} else if (isClickedBasket) {
				super.onBackPressed();
			} else if (doesShowHomeScreen) {
				Utils.showHomeScreen(this);
				ActivityCompat.finishAffinity(this);
			} else if (isFromMenuScreen) {
				int guideId = isMMEnabled ? Integer.parseInt(getLastOrderGuideId()) : 0;
				MenuActivity.start(BasketActivity.this, mStore, storeId, guideId, true);
			} else
				super.onBackPressed();

		}

		// The repeating handler is stopped on every back press, even when an overlay kept the
		// screen open.
		if (idleAlertRunnable != null) {
			continueLoop = false;
			stopHandler();
		}
	}

	@Override
	public String getBasketId() {
		return myPref.getStringValue(StringTable.basketIdKey());
	}

	public void saveIsBasketScreen(boolean isBasketScreen) {
		myPref.setBooleanValue(app.strings.AppStringKeys.basketScreenKey(), isBasketScreen);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Only this request code is handled; other codes get just the superclass behaviour.
			case 256:
				// Arrays.binarySearch only gives a defined result on a sorted array, so the grant
				// results are sorted first. A single denied entry anywhere in them is enough to
				// show the error instead of continuing.
				Arrays.sort(grantResults);
				if (Arrays.binarySearch(grantResults, PackageManager.PERMISSION_DENIED) >= 0) {
					Utils.showerroralertdialogwithoutTitle(BasketActivity.this, app.strings.AppStringKeys.permissionDeniedMessage());
				} else {
					validateRequest();
				}
				break;
		}
	}

	public String getLastOrderGuideId() {
		return myPref.getStringValue(app.strings.AppStringKeys.lastOrderGuideIdKey());
	}

	public void callMenuAPIForEdit(int searchID, int position) {
		// The id is stored as a string, and the position is kept for use once the menu response
		// arrives.
		this.searchID = String.valueOf(searchID);
		itemPositiontoDelete = position;
		String menuKey = app.logging.StringTable.menuResponseKey();
		// Java binds && tighter than ||, so this reads as (isStoreChanged && cached menu is null)
		// || cached menu is empty. Because TextUtils.isEmpty is also true for null, the menu is
		// fetched whenever no cached menu is stored, and the cached response is reused otherwise.
		if (isStoreChanged && myPref.getStringValue(menuKey) == null || TextUtils.isEmpty(myPref.getStringValue(menuKey))) {
			if (Utils.isNetworkAvailable(this)) {
				createProgressBar();

				apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, getLastOrderGuideId());
			} else
				Utils.showInternetConnectionAlertMsg(BasketActivity.this);
		} else {
			getMenuResponse(myPref.getStringValue(menuKey), false);
		}
	}

    /**
     * Stores the item being edited even when null, but only a non-null item triggers a modifier
     * request for its product id.
     */
    public void editBasketItem(final BasketProduct basketProductforEDIT) {

        this.basketProductforEDIT = basketProductforEDIT;
        if (basketProductforEDIT != null) {
            fetchModifierRequest(basketProductforEDIT.getProductId());
        }
    }

    /**
     * The product id goes to the API as its decimal string. When offline, only an alert is shown
     * and no request is made.
     */
    public void fetchModifierRequest(long mProductID) {
        if (Utils.isNetworkAvailable(this)) {
            apiService.getModifiersForProduct(ApiBase.APP_API_KEY, "" + mProductID);
        } else {
            Utils.showInternetConnectionAlertMsg(this);

        }

    }

    /**
     * Parses a menu response and finds the entry whose id matches searchID, ignoring case, then
     * opens the edit screen for it. The scan goes on through every category and product, so if
     * several entries match, the last one found is kept.
     */
    private void getMenuResponse(String response, boolean error) {

        if (!error) {

            if (!TextUtils.isEmpty(response)) {
                try {
                    menu = MenuJSON.fromJSON(new JSONObject(response), tables.StringTable.menuJsonArgument());
                    if (menu != null) {
                        if (menu.getCategories() != null && menu.getCategories().size() > 0) {
                            // This loop's i shadows the static field i, which it leaves unchanged.
                            for (int i = 0; i < menu.getCategories().size(); i++) {
                                List<Product> products = ((Category) menu.getCategories().get(i)).getProducts();
                                for (int j = 0; j < products.size(); j++) {
                                    List<GroupItems> groupItems = products.get(j).getItemList();

                                    // Find the group that holds the searched item, or is the searched item itself
                                    for (int k = 0; k < groupItems.size(); k++) {
                                        // A group with children counts as a match when any child
                                        // id matches. A group without children is matched on its
                                        // own id.
                                        if (groupItems.get(k).getItems().size() > 0) {
                                            List<GroupItems> items = groupItems.get(k).getItems();
                                            for (int l = 0; l < items.size(); l++) {
                                                if (searchID.equalsIgnoreCase(items.get(l).getId())) {
                                                    option = groupItems.get(k);
                                                    // This break leaves only the child loop, so the scan
                                                    // moves on to the next group.
                                                    break;
                                                }
                                            }

                                        } else {
                                            if (searchID.equalsIgnoreCase(groupItems.get(k).getId())) {
                                                option = groupItems.get(k);
                                                break;
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Both target screens get the same extras, with the edit flag set and the position
            // taken from itemPositiontoDelete.
            if (isNewMenuDefaultingEnable) {
                Intent mIntent = new Intent(BasketActivity.this, HomeModifierActivity.class);
                // The image extra joins the menu image path and the option image, e.g. "base/" +
                // "a.png" gives "base/a.png".
                mIntent.putExtra(constants.ConstantStrings.imageKey(), menu.getImagePath() + option.getImage());
                mIntent.putExtra(LabelStrings.imagePathKey(), menu.getImagePath());
                mIntent.putExtra(constants.ConstantStrings.nameKey(), option.getName());
                mIntent.putExtra(extras.BasketKeys.descriptionKey(), option.getDescription());
                // Prices are passed as strings, not numbers.
                mIntent.putExtra(extras.BasketKeys.minimumPriceKey(), "" + option.getMinimumPrice());
                mIntent.putExtra(constants.ConstantStrings.maximumPriceKey(), "" + option.getMaximumPrice());
                mIntent.putExtra(LabelStrings.frontEndDescriptionKey(), option.getFrontEndDescription());
                mIntent.putExtra(LabelStrings.calorieKey(), option.getCalorieDefault());
                mIntent.putExtra(keys.AppStringKeys.optionKey(), option);
                mIntent.putExtra(tables.StringTable.editFlagKey(), true);
                mIntent.putExtra(extras.BasketKeys.positionKey(), itemPositiontoDelete);
                startActivity(mIntent);
            } else {

                Intent mIntent = new Intent(BasketActivity.this, AddItemQuantityActivity.class);
                mIntent.putExtra(constants.ConstantStrings.imageKey(), menu.getImagePath() + option.getImage());
                mIntent.putExtra(LabelStrings.imagePathKey(), menu.getImagePath());
                mIntent.putExtra(constants.ConstantStrings.nameKey(), option.getName());
                mIntent.putExtra(extras.BasketKeys.descriptionKey(), option.getDescription());
                mIntent.putExtra(extras.BasketKeys.minimumPriceKey(), "" + option.getMinimumPrice());
                mIntent.putExtra(constants.ConstantStrings.maximumPriceKey(), "" + option.getMaximumPrice());
                mIntent.putExtra(LabelStrings.frontEndDescriptionKey(), option.getFrontEndDescription());
                mIntent.putExtra(LabelStrings.calorieKey(), option.getCalorieDefault());
                mIntent.putExtra(keys.AppStringKeys.optionKey(), option);
                mIntent.putExtra(tables.StringTable.editFlagKey(), true);
                mIntent.putExtra(extras.BasketKeys.positionKey(), itemPositiontoDelete);
                startActivity(mIntent);

            }
            // The reference is cleared after dismissal so a later response does not dismiss the
            // same dialog again.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        }
    }

    /**
     * Fetches the menu when the store changed and no suggestion list is cached, or when the cached
     * string is empty. Otherwise it reuses the cached list.
     */
    private void getCateringMayWeSuggesedtList() {

       String mayWeSuggestedItemListString = myPref.getStringValue(keys.AppStringKeys.suggestedItemsPrefKey());
        if ((isStoreChanged && myPref.getStringValue(keys.AppStringKeys.suggestedItemsPrefKey()) == null)
                || mayWeSuggestedItemListString.length() == 0) {
            if (Utils.isNetworkAvailable(this)) {
                createProgressBar();

                apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, getLastOrderGuideId());
                // Marks the pending menu request as belonging to the suggestion flow.
                isMenuAPICallforMayWeSuggestFlow = true;

            } else {
                Utils.showInternetConnectionAlertMsg(this);

            }

        } else {
            // The cached list is handed over with false as the second argument.
            getSuggestedItemList(myPref.getStringValue(keys.AppStringKeys.suggestedItemsPrefKey()), false);
        }
    }

    // Orders products by ascending sequence
    /**
     * Sorts products by ascending sequence number, so a product with sequence 1 comes before one
     * with sequence 3.
     */
    class SortCategoryList implements Comparator<Product> {
        @Override
        public int compare(Product one, Product anotherOne) {
            // Equal sequences compare as zero. Collections.sort is stable, so such products keep
            // their order from updateShoppingArray.
            return one.getSequence() - anotherOne.getSequence();
        }
    }

    // Collects the items suggested for the basket's contents, stores them as a product list and
    // opens the suggestion screen, or the order screen when there is nothing to suggest.
    private void getSuggestedItemList(String menuData, boolean isInitializeCheckOutApiFail) {
        // These keys are read once and reused both to read the menu and to write the saved
        // entries, so both sides use the same names.
        String mayWeSuggestKey = ActivityKeys.mayWeSuggestKey();
        String main_list = MiscStringKeys.mainListKey();
        String item = ActivityKeys.basketItemsKey();
        String itemId = MiscStringKeys.suggestedItemIdKey();

        // true means checkout setup failed, and the suggestion logic is skipped entirely.
        if (!isInitializeCheckOutApiFail) {
            List<SuggestedItems> suggestedItemsList = new ArrayList<>();
            List<String> basketIdList = new ArrayList<>();
            JSONObject jsonObjMenu = null;
            // Resource switch for the whole feature. When false, the order screen always opens.
            boolean enableMayWeSuggest = BasketActivity.this.getResources().getBoolean(com.jalvivio.client.android.app.orderahead.R.bool.basket_is_may_we_suggest_enable);
            String location = myPref.getStringValue(MiscStringKeys.mayWeSuggestStorePrefKey());

            // Suggestions are skipped when storeId equals the value saved under this key, ignoring
            // case. That value is set to storeId just before the suggestion screen opens, so the
            // screen shows once per store until another store is chosen. An empty storeId always
            // goes straight to ordering.
            if (enableMayWeSuggest && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(location)) {
                try {
                    // If parsing fails here, jsonObjMenu stays null and the basket ids are not
                    // read.
                    jsonObjMenu = new JSONObject(menuData);
                    JSONObject jsonObj = new JSONObject(myPref.getStringValue(MiscKeys.cateringItemRequestPrefKey()));

                    // In org.json, getJSONArray throws when the key is missing or not an array.
                    // Such a basket lands in the catch and leaves basketIdList empty or partly
                    // filled.
                    if (jsonObj.getJSONArray(item) != null)
                        for (int i = 0; i < jsonObj.getJSONArray(item).length(); i++) {
                            // optString never returns null, so every basket line adds one id
                            // string.
                            basketIdList.add(jsonObj.getJSONArray(item).getJSONObject(i).optString(GeneralStringKeys.suggestedItemIdKey()));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Overwrites the menu field on every call.
                menu = MenuJSON.fromJSON(jsonObjMenu, MiscKeys.currencySymbol());
                // Walks every category, product and item group. A suggestion is collected when the
                // id of the group or nested item that owns it appears in the basket.
                for (int i = 0; i < menu.getCategories().size(); i++) {
                    List<Product> productList = ((Category) menu.getCategories().get(i)).getProducts();
                    if (productList != null && !productList.isEmpty()) {
                        for (int j = 0; j < productList.size(); j++) {
                            List<GroupItems> productItemsList = productList.get(j).getItemList();
                            if (productItemsList != null && !productItemsList.isEmpty())
                                for (int k = 0; k < productItemsList.size(); k++) {
                                    String groupId = productItemsList.get(k).getId();
                                    List<SuggestedItems> suggestedItemsListSameGroup = productItemsList.get(k).getSuggestedItems();
                                    // Only groups already in the basket contribute their
                                    // suggestions.
                                    if (basketIdList.contains(groupId)) {
                                        if (suggestedItemsListSameGroup != null && !suggestedItemsListSameGroup.isEmpty())
                                            for (int a = 0; a < suggestedItemsListSameGroup.size(); a++) {
                                                String cartPojoId = suggestedItemsListSameGroup.get(a).getItemId();
                                                String itemName = suggestedItemsListSameGroup.get(a).getItemName();
                                                boolean isContainsObject = false;
                                                // Ids are compared ignoring case. The first
                                                // occurrence keeps its name and later duplicates are
                                                // dropped. Each check scans the whole list.
                                                for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                    if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                        isContainsObject = true;
                                                        break;
                                                    }
                                                }

                                                if (!isContainsObject) {
                                                    SuggestedItems cartPojo = new SuggestedItems();
                                                    cartPojo.setItemId(cartPojoId);
                                                    cartPojo.setItemName(itemName);
                                                    suggestedItemsList.add(cartPojo);
                                                }
                                            }
                                    }
                                    // Nested items are checked whether or not their parent group's
                                    // id is in the basket.
                                    List<GroupItems> groupItemsForSameGroup1 = productItemsList.get(k).getItems();
                                    if (groupItemsForSameGroup1 != null && groupItemsForSameGroup1.size() > 0)
                                        for (int d = 0; d < groupItemsForSameGroup1.size(); d++) {
                                            String itemsGroup = groupItemsForSameGroup1.get(d).getId();
                                            List<SuggestedItems> groupSuggestedItemListOfSameGroup = groupItemsForSameGroup1.get(d).getSuggestedItems();
                                            if (basketIdList.contains(itemsGroup)) {
                                                if (groupSuggestedItemListOfSameGroup != null && groupSuggestedItemListOfSameGroup.size() > 0)
                                                    for (int e = 0; e < groupSuggestedItemListOfSameGroup.size(); e++) {
                                                        String cartPojoId = groupSuggestedItemListOfSameGroup.get(e).getItemId();
                                                        String itemName = groupSuggestedItemListOfSameGroup.get(e).getItemName();
                                                        boolean isContainsObject = false;
                                                        for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                            if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                                isContainsObject = true;
                                                                break;
                                                            }
                                                        }

                                                        if (!isContainsObject) {
                                                            SuggestedItems cartPojo = new SuggestedItems();
                                                            cartPojo.setItemId(cartPojoId);
                                                            cartPojo.setItemName(itemName);
                                                            suggestedItemsList.add(cartPojo);
                                                        }
                                                    }
                                            }
                                        }
                                }
                        }
                    }
                }

                // Built from the raw menu JSON. Each entry is parsed back with
                // ProductJSON.fromJSON further down.
                JSONArray updateShoppingArray = new JSONArray();
                // With no suggestions the array stays empty and is saved as "[]", and the order
                // screen opens.
                if (!suggestedItemsList.isEmpty()) {
                    try {
                        Menu menu = new Menu();
                        JSONArray menuObjectArray = jsonObjMenu.optJSONArray(GeneralStringKeys.suggestedMenusKey());
                        if (menuObjectArray != null && menuObjectArray.length() > 0) {
                            for (int i = 0; i < menuObjectArray.length(); i++) {
                                JSONObject menuObject = menuObjectArray.optJSONObject(i);
                                JSONArray productItemArray = menuObject.optJSONArray(MiscKeys.productItemsKey());
                                if (productItemArray != null && productItemArray.length() > 0) {
                                    for (int j = 0; j < productItemArray.length(); j++) {
                                        JSONObject productItemObject = productItemArray.optJSONObject(j);
                                        JSONArray productItemsArrayGet = productItemObject.optJSONArray(MiscStringKeys.itemsKey());
                                        if (productItemsArrayGet != null && productItemsArrayGet.length() > 0) {
                                            JSONObject updateShoppingObject = new JSONObject();
                                            for (int k = 0; k < productItemsArrayGet.length(); k++) {
                                                JSONObject productItemsObjectGet = productItemsArrayGet.optJSONObject(k);
                                                if (productItemsObjectGet != null) {
                                                    JSONObject categoryObj = productItemsObjectGet.optJSONObject(item);
                                                    JSONArray details = categoryObj.optJSONArray(main_list);
                                                    // Entries in updateShoppingArray are keyed by this
                                                    // id, matched ignoring case, so there is one entry
                                                    // per product item.
                                                    String mainItemId = productItemsObjectGet.optString(itemId);
                                                    if (details != null && details.length() > 0) {

                                                        for (int d = 0; d < details.length(); d++) {
                                                            JSONObject productItemsObject = details.optJSONObject(d);
                                                            JSONArray detailsArray = productItemsObject.optJSONArray(item);
                                                            if (detailsArray != null && detailsArray.length() > 0) {
                                                                for (int aa = 0; aa < detailsArray.length(); aa++) {
                                                                    JSONObject detailObject = detailsArray.optJSONObject(aa);
                                                                    String cartPojoId = detailObject.optString(itemId);
                                                                    boolean isContainsObject = false;
                                                                    for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                                        if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                                            isContainsObject = true;
                                                                            break;
                                                                        }
                                                                    }

                                                                    // Only detail entries whose id is a suggested item
                                                                    // are copied. The rest of the menu is left out.
                                                                    if (isContainsObject) {

                                                                        // There are three cases: no entries yet, no entry
                                                                        // for mainItemId, or an existing entry that gains
                                                                        // this detail. lengs only decides whether the lookup
                                                                        // runs; an empty array gets the same entry shape as
                                                                        // the not-found case.
                                                                        int lengs = updateShoppingArray.length();

                                                                        boolean isContains = false;

                                                                        if (lengs > 0) {
                                                                            int as = 0;
                                                                            // as is declared outside the loop so that after the
                                                                            // break it still indexes the entry whose id matched;
                                                                            // the branch that extends an existing entry relies
                                                                            // on that index.
                                                                            for (as = 0; as < updateShoppingArray.length(); as++) {
                                                                                if (updateShoppingArray.getJSONObject(as).optString(itemId).equalsIgnoreCase(mainItemId)) {
                                                                                    isContains = true;
                                                                                    break;
                                                                                }
                                                                            }

                                                                            if (!isContains) {
                                                                                // Entry shape: the id and one field from the product
                                                                                // item, one field from its parent productItemObject,
                                                                                // and under item a group list whose single group
                                                                                // holds this detail.
                                                                                updateShoppingObject = new JSONObject();
                                                                                updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                                updateShoppingObject.put(AppConstantKeys.itemNameKey(), productItemsObjectGet.optString(AppConstantKeys.itemNameKey()));
                                                                                updateShoppingObject.put(AppConstantKeys.itemPriceKey(), productItemObject.optString(AppConstantKeys.itemPriceKey()));
                                                                                JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                                JSONArray groupItemsUpdate = new JSONArray();
                                                                                JSONObject groupItemsObjectUpdate = new JSONObject();


                                                                                JSONArray detailArrayUpdate = new JSONArray();
                                                                                // The detail goes into a fresh one-element array,
                                                                                // which starts this group's detail list.
                                                                                detailArrayUpdate.put(detailObject);

                                                                                // The group copies seven fields with optString. Each
                                                                                // is written as a string, whatever its type in the
                                                                                // menu.
                                                                                groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                                groupItemsObjectUpdate.put(AppConstantKeys.itemNameKey(), productItemsObject.optString(AppConstantKeys.itemNameKey()));
                                                                                groupItemsObjectUpdate.put(AppConstantKeys.quantityKey(), productItemsObject.optString(AppConstantKeys.quantityKey()));
                                                                                groupItemsObjectUpdate.put(MiscKeys.itemNameKey(), productItemsObject.optString(MiscKeys.itemNameKey()));
                                                                                groupItemsObjectUpdate.put(GeneralStringKeys.suggestedItemPriceKey(), productItemsObject.optString(GeneralStringKeys.suggestedItemPriceKey()));
                                                                                groupItemsObjectUpdate.put(ActivityKeys.itemNameKey(), productItemsObject.optString(ActivityKeys.itemNameKey()));
                                                                                groupItemsObjectUpdate.put(AppConstantKeys.itemPriceKey(), productItemsObject.optString(AppConstantKeys.itemPriceKey()));

                                                                                groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                                groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                                mayWeSuggestDetailItemObjectUpdate.put(main_list, groupItemsUpdate);
                                                                                updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);
                                                                                updateShoppingArray.put(updateShoppingObject);
                                                                            } else {
                                                                                JSONArray updateGroupArray;
                                                                                updateGroupArray = updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                        optJSONArray(main_list);
                                                                                // A null group list means the entry came from the
                                                                                // suggestion pass below, which creates entries
                                                                                // without one.
                                                                                if (updateGroupArray != null && updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                        optJSONArray(main_list).length() > 0) {
                                                                                    boolean present = false;
                                                                                    int position = 0;
                                                                                    for (int s = 0; s < updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                            optJSONArray(main_list).length(); s++) {
                                                                                        // Groups inside an entry are matched by id ignoring
                                                                                        // case. position remembers which one matched.
                                                                                        if (updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                                optJSONArray(main_list).getJSONObject(s).optString(itemId).equalsIgnoreCase(productItemsObject.optString(itemId))) {
                                                                                            present = true;
                                                                                            position = s;
                                                                                            break;
                                                                                        }
                                                                                    }

                                                                                    if (present) {
                                                                                        // Every group built in this method carries a detail
                                                                                        // array under item, so getJSONArray finds it.
                                                                                        updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                                optJSONArray(main_list).
                                                                                                getJSONObject(position).getJSONArray(item).put(detailObject);
                                                                                    } else {
                                                                                        JSONObject groupItemsObjectUpdateFinal = new JSONObject();
                                                                                        JSONArray detailArrayUpdateFinal = new JSONArray();

                                                                                        detailArrayUpdateFinal.put(detailObject);

                                                                                        groupItemsObjectUpdateFinal.put(itemId, productItemsObject.optString(itemId));
                                                                                        groupItemsObjectUpdateFinal.put(AppConstantKeys.itemNameKey(), productItemsObject.optString(AppConstantKeys.itemNameKey()));
                                                                                        groupItemsObjectUpdateFinal.put(AppConstantKeys.quantityKey(), productItemsObject.optString(AppConstantKeys.quantityKey()));
                                                                                        groupItemsObjectUpdateFinal.put(MiscKeys.itemNameKey(), productItemsObject.optString(MiscKeys.itemNameKey()));
                                                                                        groupItemsObjectUpdateFinal.put(GeneralStringKeys.suggestedItemPriceKey(), productItemsObject.optString(GeneralStringKeys.suggestedItemPriceKey()));
                                                                                        groupItemsObjectUpdateFinal.put(ActivityKeys.itemNameKey(), productItemsObject.optString(ActivityKeys.itemNameKey()));
                                                                                        groupItemsObjectUpdateFinal.put(AppConstantKeys.itemPriceKey(), productItemsObject.optString(AppConstantKeys.itemPriceKey()));
                                                                                        groupItemsObjectUpdateFinal.put(item, detailArrayUpdateFinal);

                                                                                        // Every entry built in this method has an object
                                                                                        // under item, so getJSONObject finds it.
                                                                                        updateShoppingArray.getJSONObject(as).getJSONObject(item).getJSONArray(main_list).put(groupItemsObjectUpdateFinal);
                                                                                    }
                                                                                } else {
                                                                                    // The entry has no group list yet: start one with this group
                                                                                    updateShoppingObject = updateShoppingArray.getJSONObject(as);
                                                                                    JSONArray groupItemsUpdate = new JSONArray();
                                                                                    JSONObject groupItemsObjectUpdate = new JSONObject();
                                                                                    JSONArray detailArrayUpdate = new JSONArray();
                                                                                    detailArrayUpdate.put(detailObject);

                                                                                    groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                                    groupItemsObjectUpdate.put(AppConstantKeys.itemNameKey(), productItemsObject.optString(AppConstantKeys.itemNameKey()));
                                                                                    groupItemsObjectUpdate.put(AppConstantKeys.quantityKey(), productItemsObject.optString(AppConstantKeys.quantityKey()));
                                                                                    groupItemsObjectUpdate.put(MiscKeys.itemNameKey(), productItemsObject.optString(MiscKeys.itemNameKey()));
                                                                                    groupItemsObjectUpdate.put(GeneralStringKeys.suggestedItemPriceKey(), productItemsObject.optString(GeneralStringKeys.suggestedItemPriceKey()));
                                                                                    groupItemsObjectUpdate.put(ActivityKeys.itemNameKey(), productItemsObject.optString(ActivityKeys.itemNameKey()));
                                                                                    groupItemsObjectUpdate.put(AppConstantKeys.itemPriceKey(), productItemsObject.optString(AppConstantKeys.itemPriceKey()));
                                                                                    groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                                    groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                                    // Adds the group list beside any suggestion list
                                                                                    // already on the entry's item object.
                                                                                    updateShoppingObject.getJSONObject(item).put(main_list, groupItemsUpdate);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            updateShoppingObject = new JSONObject();
                                                                            updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                            updateShoppingObject.put(AppConstantKeys.itemNameKey(), productItemsObjectGet.optString(AppConstantKeys.itemNameKey()));
                                                                            updateShoppingObject.put(AppConstantKeys.itemPriceKey(), productItemObject.optString(AppConstantKeys.itemPriceKey()));
                                                                            JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                            JSONArray groupItemsUpdate = new JSONArray();
                                                                            JSONObject groupItemsObjectUpdate = new JSONObject();

                                                                            JSONArray detailArrayUpdate = new JSONArray();
                                                                            detailArrayUpdate.put(detailObject);

                                                                            groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                            groupItemsObjectUpdate.put(AppConstantKeys.itemNameKey(), productItemsObject.optString(AppConstantKeys.itemNameKey()));
                                                                            groupItemsObjectUpdate.put(AppConstantKeys.quantityKey(), productItemsObject.optString(AppConstantKeys.quantityKey()));
                                                                            groupItemsObjectUpdate.put(MiscKeys.itemNameKey(), productItemsObject.optString(MiscKeys.itemNameKey()));
                                                                            groupItemsObjectUpdate.put(GeneralStringKeys.suggestedItemPriceKey(), productItemsObject.optString(GeneralStringKeys.suggestedItemPriceKey()));
                                                                            groupItemsObjectUpdate.put(ActivityKeys.itemNameKey(), productItemsObject.optString(ActivityKeys.itemNameKey()));
                                                                            groupItemsObjectUpdate.put(AppConstantKeys.itemPriceKey(), productItemsObject.optString(AppConstantKeys.itemPriceKey()));

                                                                            groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                            groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                            mayWeSuggestDetailItemObjectUpdate.put(main_list, groupItemsUpdate);
                                                                            updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);
                                                                            updateShoppingArray.put(updateShoppingObject);
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    }

                                                    // Second pass on the same product item: its own
                                                    // suggestion list is copied element by element when
                                                    // the element's id is a suggested item.
                                                    JSONArray mawesuggestArrayGet = categoryObj.optJSONArray(mayWeSuggestKey);
                                                    if (mawesuggestArrayGet != null && mawesuggestArrayGet.length() > 0) {
                                                        for (int m = 0; m < mawesuggestArrayGet.length(); m++) {
                                                            JSONObject mawesuggestArrayObjectGet = mawesuggestArrayGet.optJSONObject(m);
                                                            String mawesuggestItemId = mawesuggestArrayObjectGet.optString(itemId);
                                                            // suggestedItemsList holds each id once, ignoring
                                                            // case. At most one n matches, so each suggestion
                                                            // element is appended at most once per product item.
                                                            for (int n = 0; n < suggestedItemsList.size(); n++) {
                                                                String cartPojoId = suggestedItemsList.get(n).getItemId();

                                                                if (cartPojoId.equalsIgnoreCase(mawesuggestItemId)) {
                                                                    if (updateShoppingArray.length() > 0) {
                                                                        boolean exists = false;
                                                                        int p = 0;
                                                                        // p sits outside the loop for the same reason: after
                                                                        // the break it points at the entry whose id matched
                                                                        // mainItemId.
                                                                        for (p = 0; p < updateShoppingArray.length(); p++) {
                                                                            if (updateShoppingArray.getJSONObject(p).optString(itemId).equalsIgnoreCase(mainItemId)) {
                                                                                exists = true;
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (exists) {
                                                                            // An existing non-empty list is appended to. An
                                                                            // absent or empty list is replaced by a list holding
                                                                            // only this element.
                                                                            if (updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                    optJSONArray(mayWeSuggestKey) != null && updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                    optJSONArray(mayWeSuggestKey).
                                                                                    length() > 0) {
                                                                                updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                        optJSONArray(mayWeSuggestKey).put(mawesuggestArrayObjectGet);
                                                                            } else {
                                                                                updateShoppingObject = updateShoppingArray.getJSONObject(p);
                                                                                JSONArray groupItemUpdate = new JSONArray();
                                                                                groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                                updateShoppingObject.getJSONObject(item).put(mayWeSuggestKey, groupItemUpdate);
                                                                            }
                                                                        } else {
                                                                            // The new entry carries only the suggestion list. A
                                                                            // later detail match for the same id adds the group
                                                                            // list through the null-list branch above.
                                                                            updateShoppingObject = new JSONObject();

                                                                            updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                            updateShoppingObject.put(AppConstantKeys.itemNameKey(), productItemsObjectGet.optString(AppConstantKeys.itemNameKey()));
                                                                            updateShoppingObject.put(AppConstantKeys.itemPriceKey(), productItemObject.optString(AppConstantKeys.itemPriceKey()));

                                                                            JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                            JSONArray groupItemUpdate = new JSONArray();
                                                                            groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                            mayWeSuggestDetailItemObjectUpdate.put(mayWeSuggestKey, groupItemUpdate);
                                                                            updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);

                                                                            updateShoppingArray.put(updateShoppingObject);
                                                                        }

                                                                    } else {
                                                                        // This is the first entry overall, with the same
                                                                        // shape as one built when no entry matches.
                                                                        updateShoppingObject = new JSONObject();

                                                                        updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                        updateShoppingObject.put(AppConstantKeys.itemNameKey(), productItemsObjectGet.optString(AppConstantKeys.itemNameKey()));
                                                                        updateShoppingObject.put(AppConstantKeys.itemPriceKey(), productItemObject.optString(AppConstantKeys.itemPriceKey()));

                                                                        JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                        JSONArray groupItemUpdate = new JSONArray();
                                                                        groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                        mayWeSuggestDetailItemObjectUpdate.put(mayWeSuggestKey, groupItemUpdate);
                                                                        updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);

                                                                        updateShoppingArray.put(updateShoppingObject);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception ends the whole build here, including a product item with
                        // no object under item. Entries added before it stay in
                        // updateShoppingArray and are still saved and parsed below.
                        e.printStackTrace();

                    }
                }
                // Saved before either screen opens, even when the array is empty or only partly
                // built.
                myPref.setStringValue(GeneralStringKeys.menuItemsPrefKey(), updateShoppingArray.toString());


                List<Product> productList = new ArrayList<>();

                try {
                    if (updateShoppingArray.length() > 0) {
                        for (int i = 0; i < updateShoppingArray.length(); i++) {
                            JSONObject updateShoppingObject = updateShoppingArray.optJSONObject(i);
                            // Each entry becomes a Product, read with the same key used for the
                            // menu parse.
                            Product productPojo = ProductJSON.fromJSON(updateShoppingObject, MiscKeys.currencySymbol());
                            productList.add(productPojo);

                        }
                    }
                    // Sorting is by sequence. A failure while parsing or sorting is only logged,
                    // leaving the list partial or in entry order.
                    Collections.sort(productList, new SortCategoryList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saving storeId here is what makes the check at the top skip suggestions next
                // time for this store.
                if (productList.size() > 0) {
                    myPref.setStringValue(MiscStringKeys.mayWeSuggestStorePrefKey(), storeId);
                    startActivity(MayWeSuggestActivity.getIntent(BasketActivity.this, mStore));

                } else {
                    // Nothing to suggest, so the order screen opens with the current store.
                    Intent intentPlaceOrder = new Intent(BasketActivity.this, PlaceOrderActivity.class);
                    intentPlaceOrder.putExtra(AppConstantKeys.placeOrderStoreExtraKey(), mStore);

                    startActivity(intentPlaceOrder);
                }
            } else {
                // Reached when suggestions are disabled, no store is set, or they were already
                // shown for this store.
                Intent intentPlaceOrder = new Intent(BasketActivity.this, PlaceOrderActivity.class);
                intentPlaceOrder.putExtra(AppConstantKeys.placeOrderStoreExtraKey(), mStore);
                startActivity(intentPlaceOrder);
            }

        } else {
            // Checkout setup failed: only an error dialog is shown and no screen is opened.
            Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error));
        }
        // Runs on every path, after any new screen has been started. Clearing the field lets later
        // checks see there is no dialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    public void setWhenValueOD(String orderType, String orderWhen, String tableNO) {
        createProgressBar();
        ApiProvider.getInstance();
        // The OPENDINING provider is selected before the order-type request is sent through
        // apiService.
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
        apiService.makeOrderTypeUpdateOD(getBasketId(), "", orderType, orderWhen, tableNO);

    }

    private void setLableForFeilds() {
        AppUtil.setNoAccessbility(etcoupon);
        AppUtil.setAccessbility(coupon_lay);
        AppUtil.setADALabelWithRoleAndHeading(coupontitle, "Have a coupon?", "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeimage, "Double tap to close Have a coupon?", "", false);
        // Whitespace-only coupon text counts as empty. The Apply button then shows as disabled.
        if (etcoupon.getText().toString().trim().length() > 0) {
            AppUtil.setADALabelWithRoleAndHeading(tvapply, "Double tap to Apply", "", false);
            tvapply.setBackgroundResource(com.jalvivio.client.android.app.orderahead.R.drawable.button_primary_color_bg);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(tvapply, "Apply button disabled", "", false);
            tvapply.setBackgroundResource(com.jalvivio.client.android.app.orderahead.R.drawable.button_low_contrast_color_bg);
        }
        if (!TextUtils.isEmpty(etcoupon.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay, etcoupon.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            // With no coupon entered, the spoken label is built from the field's hint text.
            AppUtil.setADALabelWithRoleAndHeading(coupon_lay, "Double tap to " + etcoupon.getHint().toString(), "", false);
        }
    }


    // Builds a dollars-and-cents text from a price string (at most two digits after its point).
    private String dollersplit(String tipPrice) {

        int dollars = 0, cents = 0;
        // At most two digits after the point are parsed, so "123.45" gives 123 dollars and 45 cents.
        // Any non-digit part makes Integer.parseInt throw NumberFormatException.
        int dot = tipPrice.indexOf('.');
        String value = dot >= 0 && tipPrice.length() > dot + 3 ? tipPrice.substring(0, dot + 3) : tipPrice;
        String[] split = value.split(StringTable.getDecimalSeparator());

        if (split.length == 2) {
            dollars = Integer.parseInt(split[0]);
            cents = Integer.parseInt(split[1]);

        } else {
            dollars = Integer.parseInt(split[0]);
        }


        // With zero cents only the dollar amount is shown, so "12.00" becomes 12 followed by the
        // dollars suffix.
        if (cents != 0) {
            return dollars + StringTable.getDollarsSeparatorText() + cents + strings.AppStringKeys.getCentsSuffix();
        } else {

            return dollars + keys.BasketKeys.getDollarsSuffix();
        }
    }


    private void saveStoreID(String StoreID) {
        // The store id is kept in preferences under the basket store key, and each call replaces
        // the earlier value.
        myPref.setStringValue(keys.BasketKeys.getStoreIdKey(), StoreID);
    }

    /*****************
     * MetaData
     *****************/

    // Sets isMetaDataUpSellEnabled when the last basket product has an "upselloverride" flag in the cached menu.
    private void checkMenuMetaData(List<BasketProduct> itemslist) {

        // When the list is empty, this fresh BasketProduct is the one matched against the menu.
        BasketProduct basketProduct = new BasketProduct();

        // Each pass overwrites basketProduct, so only the last item is checked.
        for (int i = 0; i < itemslist.size(); i++) {
            basketProduct = itemslist.get(i);
        }


        // The menu comes from the cached "menu_response" preference. Without a cache, the flag
        // keeps its previous value.
        String jsonString = myPref.getStringValue("menu_response");
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonString);
                menu = MenuJSON.fromJSON(jsonObj,
                        "mobile-app");
            } catch (JSONException e) {
                // A corrupt cached menu is rethrown unchecked and is not silently ignored.
                throw new RuntimeException(e);
            }
            if (!menu.getCategories().isEmpty()) {
                // The flag is reset only when the menu has categories. With an empty menu the
                // earlier result stays.
                isMetaDataUpSellEnabled = false;

                List<Category> mCategoryList = menu.getCategories();

                for (int j = 0; j < mCategoryList.size(); j++) {

                    for (int k = 0; k < mCategoryList.get(j).getProducts().size(); k++) {

                        Product mProductCopy = mCategoryList.get(j).getProducts().get(k);

                        if (mProductCopy != null) {

                            // Products are matched by id only, so the first product with that id
                            // in any category decides the result.
                            if (mProductCopy.getId() == basketProduct.getProductId()) {
                                if (mProductCopy.getMetadata() != null && !mProductCopy.getMetadata().isEmpty()) {
                                    for (int metaDataIndex = 0; metaDataIndex < mProductCopy.getMetadata().size(); metaDataIndex++) {

                                        MetaData metaData = mProductCopy.getMetadata().get(metaDataIndex);

                                        if (metaData.getKey().equalsIgnoreCase("upselloverride")) {

                                            // Both "1" and "true" enable upsell, and case is
                                            // ignored.
                                            if (metaData.getValue().equalsIgnoreCase("1") || metaData.getValue().equalsIgnoreCase("true")) {
                                                isMetaDataUpSellEnabled = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The break above only leaves the metadata loop. These checks stop the
                        // product and category loops at the first match.
                        if (isMetaDataUpSellEnabled) {
                            break;
                        }
                    }

                    if (isMetaDataUpSellEnabled) {
                        break;
                    }
                }

            }
        }

    }

    // Maps a picker index to minutes.
    private int getMinutesSelected(int minSelected) {

        // Picker indexes 0 to 3 map to 0, 15, 30 and 45 minutes. Any other index falls back to 0.
        int timeDefined = 0;
        if (minSelected == 0) {
            timeDefined = 0;
        } else if (minSelected == 1) {
            timeDefined = 15;
        } else if (minSelected == 2) {
            timeDefined = 30;
        } else if (minSelected == 3) {
            timeDefined = 45;
        }

        return timeDefined;
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onViewAction(Object Data, String ViewType) {

    }

}
