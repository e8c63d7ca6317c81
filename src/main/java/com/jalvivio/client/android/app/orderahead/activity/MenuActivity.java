/*
 * Shows a store's menu as a two-column grid of category tiles, under a store details header with
 * an order-service-type selector and a review-basket button. On each resume, onResume sets the API
 * provider and resolves the store and the menu id from preferences and the launching intent. It
 * then fills the header and the basket button, and calls updateOrderServiceType, which either
 * loads a cached menu or requests one through ApiService. Replies come back through the
 * NetworkListener callbacks, which route by tag to the disclaimer and menu handlers. The menu
 * handler parses and caches the menu, then passes its categories to updateMenuSection, which may
 * put a recommendation category built from past orders in front. State is shared through myPref,
 * static fields of AppUtil, Utils, ApiProvider and NewOrderActivity, and the static menuActivity
 * reference.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.MenuListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SelectOrderServiceTypeAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.DisclaimersJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ProductJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RecentOrderJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Disclaimers;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.RecentOrderProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.GridSpacingItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import constants.ConstantStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import keys.KeyStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.LogStrings;

import basket.BasketKeys;

/**
 * Serves as the click listener for the details card, the review basket control and the home icon.
 * It is also the NetworkListener for every request made through the ApiService it creates, so all
 * replies arrive in onResponse or onError.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    private static final String TAG = "Jalvivio";
    private final static String BASKET_ID = "BasketID";
    /**
     * Points at the live instance from onCreate until onDestroy. onDestroy clears it only while it
     * still refers to the instance being destroyed, so a newer instance that replaced it keeps its
     * reference.
     */
    public static Activity menuActivity;

    //new design implementation
    Dialog gifDialog;
    /**
     * Together with newDesignEnabled, picks the loading indicator: the GIF dialog only when both
     * flags are true, otherwise a ProgressDialog. Every show and dismiss path checks the same
     * pair, so the two must stay consistent.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    //end
    private static final float LETTER_SPACING = 1.2f;
    /**
     * Keys for intent extras and preferences shared with other screens. ORDER_OR_STORE_ID serves
     * both as an outgoing intent extra in onClick and as the preference key behind
     * setLastOrderGuideId and getLastOrderGuideId.
     */
    public static final String ORDER_SERVICE_TYPE_LIST = "order_service_type_list";
    public static final String FROM_MENU = "fromMenu";
    public static final String STORE = "store";
    public static final String IS_ENABLE_REVIEW_BASKET_BUTTON = "IsEnableReviewBasketButton";
    public static final String PRICE_ARG = "Price";
    public static final String SERVICE_CHANNEL_ID = "serviceChannelId";
    public static final String NUMBER_OF_GUEST = "numberOfGuests";
    public static final String FULL_FILLMENT_DATE_AND_TIME = "fulfillmentDateTime";
    public static final String STORE_ID = "storeId";
    public static final String ADDRESSLINE1 = "addressLine1";
    public static final String ADDRESSLINE2 = "addressLine2";
    public static final String CITY = "addressCity";
    public static final String STATE = "addressState";
    public static final String ZIPCODE = "addressZipcode";
    /**
     * Preference key for the basket total, held as a decimal string. Readers treat an empty value
     * or the text "null" as a total of 0 when building the review button text.
     */
    public static final String BASKET_COST = "basketCost";
    public static final String DISTRIBUTION_TYPE = "distributionType";
    public static final String SELECTED_ORDER_SERVICE_TYPE = "selected_order_service_type";
    public static final String NAVIGATE_FROM_MENU_SCREEN = "navigate_from_menu_screen";
    public static final String ORDER_TYPE_SELECTED = "order_type_selected";
    public static final String ORDER_OR_STORE_ID = "order_or_store_id";
    //View Id
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView;
    TextView slideMenuTitleTextView;
    ImageView slideMenuCartImageView;
    ImageView menuBackgroundImageView;
    TextView slideMenuResetTextView;
    ImageView slideMenuFilterImageView;
    ImageView slideMenuHomeImageView;
    //Store Info
    LinearLayout storeDetailsLayout;
    TextView detailNameTextView;
    TextView detailAddressTextView;
    TextView detailPinCodeTextView;
    TextView detailTextView;
    RecyclerView detailRecyclerView;
    TextView reviewBasketTextView;
    TextView customerFacingMessage;
    RelativeLayout detailContainerCardView;
    FrameLayout detailLayout;
    CardView detailActionCardView;
    RecyclerView orderTypeSelectionRecyclerView;
    TextView descriptionTextView;
    /**
     * Screen dimensions read from preferences in onCreate. setDynamicValues and both adapters
     * scale sizes from them, so a stored value of 0 shrinks those sizes to 0.
     */
    int width;
    int height;
    /**
     * Restaurant of the last service type examined by updateOrderServiceType; its JSON is what
     * setRestaurantObject saves there.
     */
    Restaurant restaurant;
    /**
     * The parsed menu. findMenuItem and updateMenuSection read its categories, so both need a menu
     * load to have run first.
     */
    Menu menu;
    ApiService apiService;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Store mStore;
    /**
     * Header strings built by fetchIntent from mStore. storeInfo joins only the non-null address
     * parts, while storePincode always joins city, state and postal code.
     */
    String storeInfo = "", extStoreNumber = "", storeName = "", storeAddress = "", storePincode = "";
    /**
     * Store id used for the store info screen; fetchIntent resolves it and falls back to the last
     * saved store id, so after that it is never null.
     */
    String storeId;
    /**
     * Service types of the current store, parsed by updateOrderServiceType from the matching entry
     * in NewOrderActivity's store list. Its size chooses one or two selector columns.
     */
    List<OrderServiceType> orderServiceTypeList = new ArrayList<>();
    JSONArray selectedRestaurantArray = new JSONArray();
    /**
     * Catering flag copied from the matched store entry. While it is false and no catering type is
     * saved, the first service type forces the Takeout and OLO path.
     */
    boolean isCateringSelected = false;
    private String selectedOrderTypeValue = "";
    ArrayList<Disclaimers> disclaimers = new ArrayList<>();
    String orderTypeSelected;
    /**
     * Identifier sent with the menu request and passed to the store info screen. fetchIntent
     * resolves it, and updateOrderServiceType may replace it before the request is made.
     */
    String storeOrOrderguideID;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;
    /**
     * Backing list of the menu grid adapter. updateMenuSection clears it and rebuilds it on every
     * menu load.
     */
    List<Category> menuCategoryList = new ArrayList<>();
    MenuListAdapter menuListAdapter;
    /**
     * Working lists for the recommendation category, all cleared at the start of
     * updateMenuSection. They hold products from past orders, the per-name counts, the picked
     * entries and the final Product list shown in the tile.
     */
    List<BasketProduct> recentProductList = new ArrayList<>();
    List<RecentOrderProduct> recentOrderProductList = new ArrayList<>();
    List<RecentOrderProduct> logicProductList = new ArrayList<>();
    List<Product> recommendedProductList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private String CURRENT_API_CALL = "";
    /**
     * Set by idleSate and never cleared in this class. Once it is true, the review basket control
     * opens PickupOrCurbside instead of the basket.
     */
    boolean idelState = false;
    private ProgressDialog mProgressDialog;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * Intent flag. When set, back navigation starts the new order screen and turns off the store
     * info screen through Utils.
     */
    boolean isEnableReviewBasketButton;
    private boolean isShowOrderTypeChange;
    /**
     * Intent flag read by fetchIntent. When true, back navigation starts the new order screen
     * instead of only marking the back press.
     */
    private boolean isBasketTransferIntentIsClearActivityInStack;
    public static final String ORDER_TYPE_SELECTED_STORE_ID = "order_type_selected_store_id";
    /**
     * Resource flags read in onCreate before the views are set up, because setInitializeViews uses
     * them to decide whether the service-type selector is shown.
     */
    private boolean isOloEnabled=false;
    private String price;
    private boolean isMMProviderEnabled = false;
    private int tvAddToOrderCount;


    /**
     * Builds the launch intent with the store code, the serialized store, the item count and the
     * from-cart flag. fetchIntent later reads the serialized store only when none is saved in
     * preferences. From the cart, FLAG_ACTIVITY_CLEAR_TOP brings an existing menu in the task
     * forward and finishes the activities above it, instead of stacking a second menu.
     */
    public static void start(Context context, Store store, String store_code, int productCount, boolean isfromCartScreen) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(KeyStrings.storeCodeKey(), store_code);
        intent.putExtra(BasketKeys.serializedStoreKey(), store);
        intent.putExtra(AppStringKeys.itemCountKey(), productCount);
        intent.putExtra(KeyStrings.fromCartKey(), isfromCartScreen);
        if (isfromCartScreen) intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // Read before setInitializeViews because it hides the order-type selector when OLO is on
        // and the MM provider is off.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        setInitializeViews();
        changeFontType();
        setOnClickListeners();
        // The shared preference manager is created on first use. The getInstance call on the next
        // line would otherwise return null and the lookup would throw.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // setDynamicValues reads these values later in onCreate, so it must stay after these
        // reads.
        width = myPref.getIntValue(AppStringKeys.widthKey());
        height = myPref.getIntValue(LogStrings.heightKey());
        sharedPreferences = getSharedPreferences(KeyStrings.sharedPreferencesName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        preferencesManager.setStringValue(LogStrings.startupPrefKey(), KeyStrings.startupPrefValue());
        ApiBase.getApiProvider();
        // Published as the static reference only after the views and preferences exist.
        menuActivity = this;
        // Only sizes and visibility are set here. Store data, the basket button and the menu are
        // loaded in onResume, which runs after onCreate.
        setDynamicValues();
        updatedMenuVisibility();
    }

    /**
     * Creates the ApiService on first use, with this activity as both context and listener and
     * tagged with the class's simple name, then reuses it. Every request made through it therefore
     * reports back to onResponse and onError here.
     */
    private ApiService getApiServiceObj() {
        if (apiService == null) {
            apiService = new ApiService(this, this, getClass().getSimpleName());
        }
        return apiService;
    }

    /**
     * Rebuilds store and id state from preferences and the launch intent on every resume, so a
     * changed saved store or restaurant is picked up when the user returns.
     */
    private void fetchIntent() {

        Log.d(BasketKeys.fetchIntentLogMessage(), BasketKeys.fetchIntentLogMessage());

        Intent intent = getIntent();
        if (getIntent() != null) {
            tvAddToOrderCount=getIntent().getIntExtra(KeyStrings.addToOrderCountKey(),0);
            isBasketTransferIntentIsClearActivityInStack = getIntent().getBooleanExtra(AppStringKeys.clearActivityStackKey(), false);
            isShowOrderTypeChange = getIntent().getBooleanExtra(ConstantStrings.showOrderTypeChangeKey(), false);
            // A store saved in preferences takes precedence. The intent's serialized store is used
            // only when none is saved, and is then saved so later resumes find it without the
            // extra.
            mStore = getStoreObject();
            if (mStore == null) {
                mStore = (Store) intent.getSerializableExtra(BasketKeys.serializedStoreKey());
                if (mStore != null) {
                    saveStoreObject(mStore);
                }
            }
            // getRestaurantObject parses with the current API provider's name, which onResume sets
            // before calling this method.
            Restaurant mRestaurant = getRestaurantObject();
            if (mRestaurant != null && mRestaurant.getId() != null) {
                // The disclaimer reply is routed by tag in onResponse to getDisclaimersResponse.
                getApiServiceObj().getDisclaimersList(ApiBase.APP_API_KEY, mRestaurant.getId());
            }
            if (mRestaurant != null && mRestaurant.getCustomerFacingMessage() != null) {
                customerFacingMessage.setVisibility(View.VISIBLE);
                // The same fixed character sequence is replaced with
                // KeyStrings.apostropheReplacement() in both the shown message and its
                // accessibility label, so the two match.
                customerFacingMessage.setText(mRestaurant.getCustomerFacingMessage().replace("\u00e2\u0080\u0099", KeyStrings.apostropheReplacement()));
                AppUtil.setADALabelWithRoleAndHeading(customerFacingMessage, mRestaurant.getCustomerFacingMessage().replace("\u00e2\u0080\u0099", KeyStrings.apostropheReplacement()), "", false);
            } else
                customerFacingMessage.setVisibility(View.GONE);

            String order_or_store_id = AppStringKeys.orderOrStoreIdKey();
            String store_id = KeyStrings.storeIdKey();
            // With a saved restaurant id, storeId becomes that id and is mirrored into
            // AppUtil.storeId. Under OLO or Open Dining the menu id is the same id. Otherwise it
            // is the integer extra as text, so a missing extra gives "0".
            if (mRestaurant != null && !TextUtils.isEmpty(mRestaurant.getId())) {
                storeId = AppUtil.storeId = mRestaurant.getId();
                if (ApiProvider.isOlOEnabled || ApiProvider.isOpenDining) {
                    storeOrOrderguideID = mRestaurant.getId();
                } else {
                    storeOrOrderguideID = String.valueOf(intent.getIntExtra(order_or_store_id, 0));
                }
            } else {
                // Without a restaurant, both ids come from the intent. Under OLO the store id
                // extra becomes the menu id and is remembered through setLastOrderGuideId.
                storeId = intent.getStringExtra(store_id);
                orderTypeSelected = intent.getStringExtra(LogStrings.orderTypeKey());
                if (ApiProvider.isOlOEnabled) {
                    storeOrOrderguideID = intent.getStringExtra(store_id);
                    if (!TextUtils.isEmpty(storeOrOrderguideID)) {
                        setLastOrderGuideId(storeOrOrderguideID);
                    }
                } else {
                    // An order id of 0 means the extra was absent, so the saved order guide id is
                    // tried. If the field is still empty, the extra's number is used as text; with
                    // nothing saved, the id becomes "0".
                    int order_id = intent.getIntExtra(order_or_store_id, 0);
                    if (order_id == 0) {
                        storeOrOrderguideID = AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.savedOrderGuideIdKey());
                    }
                    if (TextUtils.isEmpty(storeOrOrderguideID)) {
                        storeOrOrderguideID = String.valueOf(order_id);
                    }
                }
            }
            // Last fallback for every path: an empty id, or one equal to
            // LogStrings.invalidOrderGuideId() ignoring case, is replaced by the store id extra,
            // which can be null.
            if (TextUtils.isEmpty(storeOrOrderguideID) || storeOrOrderguideID.equalsIgnoreCase(LogStrings.invalidOrderGuideId())) {
                storeOrOrderguideID = intent.getStringExtra(store_id);
            }
            // Falls back to the last saved store id, else the empty string, so storeId is never
            // null after this line.
            if (TextUtils.isEmpty(storeId) || storeId.length() == 0) {
                storeId = (!TextUtils.isEmpty(getLastStoreID())) ? getLastStoreID() : "";
            }
            isEnableReviewBasketButton = intent.getBooleanExtra(AppStringKeys.enableReviewBasketKey(), false);
            price = intent.getStringExtra(AppStringKeys.priceKey());
            // storeInfo is rebuilt from line one, city, state and postal code, in that order. Each
            // non-null part is followed by its separator, and the first part overwrites the
            // earlier text.
            if (mStore != null) {
                storeName = mStore.getName();
                if (mStore.getAddress().getAddress1() != null) {
                    storeInfo = mStore.getAddress().getAddress1() + BasketKeys.lineSeparator();
                }
                if (mStore.getAddress().getCity() != null) {
                    storeInfo = storeInfo + AppStringKeys.cityPrefix() + mStore.getAddress().getCity() + BasketKeys.lineSeparator();
                }
                if (mStore.getAddress().getStateProvince() != null) {
                    storeInfo = storeInfo + mStore.getAddress().getStateProvince() + LogStrings.stateSeparator();
                }
                if (mStore.getAddress().getPostalCode() != null) {
                    storeInfo = storeInfo + mStore.getAddress().getPostalCode();
                }
                storeAddress = mStore.getAddress().getAddress1() + KeyStrings.addressSuffix();
                storePincode = mStore.getAddress().getCity() + BasketKeys.lineSeparator() + mStore.getAddress().getStateProvince() + LogStrings.stateSeparator() + mStore.getAddress().getPostalCode();
                extStoreNumber = mStore.getCode();
            }
        }
    }

    /**
     * Copies the strings built by fetchIntent into the header. The whole header gets one focusable
     * accessibility label, so screen readers announce name and address together. It reads mStore
     * directly, so fetchIntent must have found a store first.
     */
    private void updateStoreDetailsAndBasketUI() {
        detailNameTextView.setText(storeName);
        detailAddressTextView.setText(storeInfo);
        detailPinCodeTextView.setText(storePincode);
        storeDetailsLayout.setFocusable(true);
        AppUtil.setADALabelWithRoleAndHeading(storeDetailsLayout, storeName + KeyStrings.labelSeparator() + mStore.getAddress().getAddress1() + LogStrings.addressSeparator() +
                mStore.getAddress().getCity() + KeyStrings.cityStateSeparator() + mStore.getAddress().getStateProvince() +
                KeyStrings.labelSeparator() + mStore.getAddress().getPostalCode().replace("", KeyStrings.labelSeparator()), "", false);
    }

    /**
     * Binds the header and store views and hides the cart, reset, filter and review controls until
     * later steps show them. It also decides the loading indicator type; the GIF dialog is created
     * here once and reused by every later show and dismiss.
     */
    private void setInitializeViews() {
        /** Menu Screen **/
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = findViewById(R.id.slideMenuFilterImageView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        /** Store Info **/
        storeDetailsLayout = findViewById(R.id.storeDetailsLayout);
        detailNameTextView = findViewById(R.id.detailNameTextView);
        detailAddressTextView = findViewById(R.id.detailAddressTextView);
        detailPinCodeTextView = findViewById(R.id.detailPinCodeTextView);
        detailTextView = findViewById(R.id.detailTextView);
        detailRecyclerView = findViewById(R.id.detailRecyclerView);
        reviewBasketTextView = findViewById(R.id.reviewBasketTextView);
        customerFacingMessage = findViewById(R.id.customerFacingMessage);
        detailContainerCardView = findViewById(R.id.detailContainerCardView);
        detailActionCardView = findViewById(R.id.detailActionCardView);
        orderTypeSelectionRecyclerView = findViewById(R.id.orderTypeSelectionRecyclerView);
        /** Default **/
        slideMenuTitleTextView.setText(getString(R.string.menu_title_text));
        slideMenuCartImageView.setVisibility(View.GONE);
        slideMenuResetTextView.setVisibility(View.GONE);
        slideMenuFilterImageView.setVisibility(View.GONE);
        reviewBasketTextView.setVisibility(View.GONE);

        isgifavailable = AppUtil.isGifAvaialble(MenuActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(MenuActivity.this);
        // The selector stays hidden under OLO without the MM provider, because
        // updateOrderServiceType only fills it when the MM provider is enabled.
        if (isOloEnabled && !isMMProviderEnabled) {
            orderTypeSelectionRecyclerView.setVisibility(View.GONE);
        }
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.menu_title_text), "", true);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, getResources().getString(R.string.double_tap_to_navigate_to_home_screen_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(detailActionCardView, getResources().getString(R.string.menu_screen_details_button_ada), "", false);
    }

    /**
     * Sizes the header and detail views as fractions of the stored screen size. With width 1080
     * and height 1920 the int casts truncate to: side margin 39, menu icon 66, cart and home icons
     * 93, detail and card margins 26, vertical margin 14, header height 172, card padding 13.
     */
    private void setDynamicValues() {
        int height = this.height;
        int width = this.width;
        int sideMargin = (int) (width * 0.037);
        int menuIconSize = (int) (width * 0.0617);
        int cartIconSize = (int) (width * 0.0864);
        int detailMargin = (int) (width * 0.0247);
        int cardMargin = (int) (width * 0.0247);
        int verticalMargin = (int) (height * 0.0075);
        int homeIconSize = (int) (width * 0.0864);
        /** Menu Screen **/
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = (int) (height * 0.0899);
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);
        // Each params object is cast to the type of the view's parent layout. If a parent in the
        // layout file changed, the matching cast would throw a ClassCastException.
        RelativeLayout.LayoutParams slideMenuImageParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageParams.setMargins(sideMargin, 0, sideMargin, 0);
        slideMenuImageParams.width = menuIconSize;
        slideMenuImageParams.height = menuIconSize;
        slideMenuImageView.setLayoutParams(slideMenuImageParams);
        LinearLayout.LayoutParams slideMenuCartParams = (LinearLayout.LayoutParams) slideMenuCartImageView.getLayoutParams();
        slideMenuCartParams.setMargins(0, 0, sideMargin, 0);
        slideMenuCartParams.width = cartIconSize;
        slideMenuCartParams.height = cartIconSize;
        slideMenuCartImageView.setLayoutParams(slideMenuCartParams);
        LinearLayout.LayoutParams detailNameParams = (LinearLayout.LayoutParams) detailNameTextView.getLayoutParams();
        detailNameParams.setMargins(detailMargin, verticalMargin, detailMargin, 0);
        detailNameTextView.setLayoutParams(detailNameParams);
        LinearLayout.LayoutParams detailAddressParams = (LinearLayout.LayoutParams) detailAddressTextView.getLayoutParams();
        detailAddressParams.setMargins(detailMargin, 0, 0, 0);
        detailAddressTextView.setLayoutParams(detailAddressParams);
        LinearLayout.LayoutParams detailPinCodeParams = (LinearLayout.LayoutParams) detailPinCodeTextView.getLayoutParams();
        detailPinCodeParams.setMargins(detailMargin, 0, detailMargin, verticalMargin);
        detailPinCodeTextView.setLayoutParams(detailPinCodeParams);
        LinearLayout.LayoutParams slideMenuHomeParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeParams.setMargins(sideMargin, 0, sideMargin, 0);
        slideMenuHomeParams.width = homeIconSize;
        slideMenuHomeParams.height = homeIconSize;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeParams);
        ((LinearLayout.LayoutParams) detailActionCardView.getLayoutParams()).setMargins(cardMargin, 0, cardMargin, 0);
        int cardPadding = cardMargin / 2;
        detailActionCardView.setPadding(cardPadding, verticalMargin, cardPadding, verticalMargin);
        detailActionCardView.setContentPadding(cardPadding, verticalMargin, cardPadding, verticalMargin);
    }

    /**
     * These three views share this activity as their listener; onClick tells them apart by id.
     */
    private void setOnClickListeners() {
        detailActionCardView.setOnClickListener(this);
        reviewBasketTextView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
    }

    /**
     * Reads the "StoreId" preference and, as a side effect, copies it into the shared
     * AppUtil.storeId.
     */
    public String getLastStoreID() {
        AppUtil.storeId = myPref.getStringValue("StoreId");
        return myPref.getStringValue("StoreId");
    }

    @Override
    public void onClick(View view) {
        // One listener serves several views, so the action is chosen by view id; views without a
        // branch are ignored.
        int id = view.getId();
        if (id == R.id.detailActionCardView) {
            // The store info screen is opened only with a network connection; otherwise an alert
            // is shown and nothing else happens.
            if (Utils.isNetworkAvailable(MenuActivity.this)) {
                Intent intent = new Intent(this, StoreInfoActivity.class);
                intent.putExtra(STORE, mStore);
                intent.putExtra(STORE_ID, storeId);
                intent.putExtra(StoreInfoActivity.PreviousScreen, "Menu");
                intent.putExtra(ORDER_TYPE_SELECTED, orderTypeSelected);
                intent.putExtra(ORDER_OR_STORE_ID, Utils.parseInt(storeOrOrderguideID));
                startActivity(intent);
            } else {
                Utils.showerroralertdialogwithoutTitle(MenuActivity.this, getResources().getString(R.string.no_internet_text));
            }
        } else if (id == R.id.reviewBasketTextView) {
            // Before idleSate has run, the basket opens with the last saved store id. The "flow"
            // flag in the "MySharedPref" file is then cleared with a synchronous commit, after the
            // start call.
            if (!idelState) {
                Intent intent = new Intent(MenuActivity.this, BasketActivity.class);
                intent.putExtra(STORE, mStore);
                intent.putExtra(STORE_ID, getLastStoreID());
                intent.putExtra(FROM_MENU, true);
                startActivity(intent);
                SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("flow", false);
                editor.commit();
            } else {
                // After an idle reset, the review control leads to PickupOrCurbside, tagged with
                // "Menu" as the previous screen.
                Intent intent = new Intent(MenuActivity.this, PickupOrCurbside.class);
                intent.putExtra(PickupOrCurbside.PreviousActivityName, "Menu");
                startActivity(intent);
            }
        } else if (id == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(MenuActivity.this);
        }
    }

    /**
     * Requests the menu for the current store, showing a loading indicator while it loads.
     */
    private void functionality() {
        // Without a network only an alert is shown and no request is made, so the grid keeps
        // whatever it already had.
        if (Utils.isNetworkAvailable(MenuActivity.this)) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // The ProgressDialog cannot be cancelled by back or outside touch.
                // getMenuResponse, onStop, onResume or onDestroy must dismiss it.
                mProgressDialog = Utils.showProgressDialog(MenuActivity.this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
            // The store code is remembered under ORDER_TYPE_SELECTED_STORE_ID before the request
            // is sent.
            if (mStore.getCode() != null)
                myPref.setStringValue(ORDER_TYPE_SELECTED_STORE_ID, mStore.getCode());
            // With Open Dining enabled, the shared provider is switched to Open Dining before the
            // request. Both branches send the same menu request, whose reply reaches onResponse or
            // onError.
            if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                getApiServiceObj().getMenuForRestaurant(ApiBase.APP_API_KEY, storeOrOrderguideID);

            } else {
                getApiServiceObj().getMenuForRestaurant(ApiBase.APP_API_KEY, storeOrOrderguideID);


            }

        } else {
            Utils.showerroralertdialogwithoutTitle(MenuActivity.this, getResources().getString(R.string.no_internet_text));
        }
    }

    /**
     * Letter spacing is approximated with setTextScaleX, which stretches glyphs horizontally by
     * LETTER_SPACING rather than adding space between them.
     */
    private void changeFontType() {
        //Applying letter spacing
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
            detailNameTextView.setTextScaleX(LETTER_SPACING);
            detailAddressTextView.setTextScaleX(LETTER_SPACING);
            detailPinCodeTextView.setTextScaleX(LETTER_SPACING);
        }
        //HEADER FONT TYPE
        Utils.convertTextViewFont(MenuActivity.this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, detailNameTextView,
                detailTextView);

        //REGULAR FONT TYPE
        Utils.convertTextViewFont(MenuActivity.this, Utils.SECONDARY_FONT_TYPE, detailAddressTextView, detailPinCodeTextView,customerFacingMessage);

    }

    /**
     * The header shows the home icon in place of the slide menu icon.
     */
    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }


    /**
     * Parses one Disclaimers object from the reply and publishes the text of its first entry to
     * AppUtil.desclaimerStr and desclaimerStr1 for other screens. An empty reply clears
     * desclaimerStr. A parse failure or an empty inner list is caught and logged, leaving the
     * previously published text in place.
     */
    void getDisclaimersResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                disclaimers.clear();
                Disclaimers disclaimer = DisclaimersJSON.fromJSON(jsonObject);
                disclaimers.add(disclaimer);
                if (disclaimers != null && disclaimers.size() > 0) {
                    for (int i = 0; i < disclaimers.size(); i++) {
                        Log.d(ConstantStrings.disclaimerLogTag(), AppUtil.desclaimerStr);
                        AppUtil.desclaimerStr = disclaimers.get(i).getDisclaimers().get(0).getDisclaimer();
                        AppUtil.desclaimerStr1 = disclaimers.get(i).getDisclaimers().get(0).getDisclaimer();
                        Log.d(AppStringKeys.disclaimerLogTag(), AppUtil.desclaimerStr1);
                    }
                } else {
                    AppUtil.desclaimerStr = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AppUtil.desclaimerStr = "";
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> void onResponse(T response, String objectTag) {
        // Replies are routed by their tag; tags other than the disclaimer and menu tags are only
        // logged.
        Log.e(ConstantStrings.responseLogPrefix() + objectTag, response.toString());

        if (objectTag.equals(AppStringKeys.disclaimersResponseTag())) {
            getDisclaimersResponse(response.toString());
        } else if (objectTag.equals(AppStringKeys.menuResponseTag())) {
            getMenuResponse(response.toString(), false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Object response, String objectTag) {
        // A menu failure goes through getMenuResponse with isError set, so the loading indicator
        // is dismissed and an alert shown. Every error, routed or not, is logged by the last line.
        if (objectTag.equalsIgnoreCase(BasketKeys.menuErrorTag())){
            getMenuResponse(response.toString(),true);

        }else if (objectTag.equalsIgnoreCase(LogStrings.loggedErrorTag())){
            String msg = LogStrings.errorMessagePrefix()+response.toString();
            Log.e(ConstantStrings.errorLogTag(), msg);

        }
        Log.e(ConstantStrings.errorLogPrefix() + objectTag, response.toString());
    }

    /**
     * Shared teardown for the loading indicator. Each dialog is checked for null and showing
     * before dismissal. A runtime exception from the ProgressDialog's dismiss is logged instead of
     * stopping the lifecycle call.
     */
    private void dismissProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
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
     * Method Called as a result of menu request.
     *
     * @param result  The Menu.
     * @param isError Is there an error.
     */
    private void getMenuResponse(String result, boolean isError) {


        // The indicator is dismissed first, on success and on error alike, so the non-cancelable
        // dialog doesn't stay over the screen.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null)
                gifDialog.dismiss();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // The raw reply is kept under "menu_response" before parsing, so it is stored
                    // even when parsing then fails.
                    myPref.setStringValue("menu_response", result);
                    setMenuAdapterFromLocal(new JSONObject(result));
                    // Only a menu with at least one category is cached, under the store code. The
                    // "Catering" slot is used for the MM provider and "Takeout" otherwise,
                    // matching the two slots LoadMenuDataFromLocal chooses between.
                    if (menu != null && menu.getCategories() != null && menu.getCategories().size() > 0) {
                        ApiProvider.getInstance();
                        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                            Utils.saveMenuResponse(mStore.getCode(), "Catering", result);
                        } else {
                            Utils.saveMenuResponse(mStore.getCode(), "Takeout", result);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // An error keeps the current menu and grid, and shows an alert.
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        }
    }

    /**
     * Method to show proper toast message.
     */
    public void showDevelopmentInProgressMsg() {
        Toast.makeText(getApplicationContext(), "Development in progress", Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to return store object.
     *
     * @return store object.
     */
    public Store getStore() {
        return mStore;
    }

    /**
     * Returns the basket id stored in the preferences and keeps a copy in AppUtil.
     */
    public String getBasketID() {
        // Also copies the id into AppUtil.basketId. An empty id hides the review button in
        // onResume under OLO and Open Dining.
        String basketId = myPref.getStringValue(BasketKeys.basketIdKey());
        AppUtil.basketId = basketId;
        return myPref.getStringValue(BasketKeys.basketIdKey());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // mProgressDialog is dismissed directly first; dismissProgressDialog then also covers the
        // GIF dialog.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        dismissProgressDialog();
        // Cleared only when it still points here, so a newer menu instance created in the meantime
        // keeps the reference.
        if (menuActivity == this) {
            menuActivity = null;
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        // Dismissing on stop keeps a dialog from outliving the visible screen; onResume also
        // dismisses any leftover ProgressDialog.
        dismissProgressDialog();
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void idleSate() {
        // Marks the screen idle, which changes the review control's target in onClick. It also
        // clears the idle-reset preference and resets the stored basket item count; with a zero
        // count, the next resume hides the review button under OLO and Open Dining.
        idelState = true;
        myPref.setStringValue(BasketKeys.idleResetKey(), "");
        Utils.clearBasketProductListCount(this);  //for reset count on idle state
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // A ProgressDialog left from an earlier visit is dismissed before anything is loaded.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        //set default provider (a catering menu keeps the catering provider its details screen set)
        ApiProvider.getInstance();
        // Resets the provider to OLO unless it is already MM. This must happen before fetchIntent,
        // because getRestaurantObject parses the saved restaurant with the current provider's
        // name.
        if (!ApiProvider.isMMProvider()) ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

        //fetch intent
        fetchIntent();
        //update UI
        updateStoreDetailsAndBasketUI();
        // The saved basket total drives the review button text. Each block below runs when
        // ApiProvider's current provider matches it.
        String cost = myPref.getStringValue(BASKET_COST);

        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            myPref.getStringValue("cart_total_mm");
            // Under MM the button needs a non-empty cost and a positive item count.
            // Utils.retriveMnCreateBasket is called before the text is set, and the cost goes
            // through Utils.convertToTwoDecimal after the review label and a dollar sign.
            if (!TextUtils.isEmpty(cost) && Utils.getBasketProductListCount(this) > 0) {
                Utils.retriveMnCreateBasket();
                String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" + ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ? Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                reviewBasketTextView.setText(reviewBasketText);
                if (reviewBasketText != "0") {
                    reviewBasketTextView.setVisibility(View.VISIBLE);
                } else {
                    reviewBasketTextView.setVisibility(View.VISIBLE);
                }
                Utils.convertTextViewFont(MenuActivity.this, Utils.PRIMARY_FONT_TYPE, reviewBasketTextView);
            } else {
                reviewBasketTextView.setVisibility(View.GONE);
            }
        }

        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {

            // Under OLO the button needs both a saved basket id and a positive product count;
            // otherwise it is hidden.
            if (TextUtils.isEmpty(getBasketID()) || Utils.getBasketProductListCount(this) <= 0) {
                reviewBasketTextView.setVisibility(View.GONE);
            } else {

                if (!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) {
                    // Spoken form of the cost, e.g. "12 $ and 50 cents"
                    String[] costParts = cost.split("\\.");
                    // A one-digit fraction is padded, so "12.5" is spoken as 50 cents. "12.0" and
                    // "12.00" are spoken as "12$". A cost with no point or more than one is spoken
                    // whole, for example "12" as "12$".
                    if (costParts.length == 2 && costParts[1].length() == 1) {
                        costParts[1] = costParts[1] + "0";
                    }
                    String costDescription = costParts.length == 2
                            ? (!costParts[1].equals("00") && !costParts[1].equals("0") ? costParts[0] + " $ and " + costParts[1] + " cents" : costParts[0] + "$")
                            : cost + "$";
                    AppUtil.setADALabelWithRoleAndHeading(reviewBasketTextView, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.menu_review_basket_text) + " of " + costDescription, "", false);
                }
                reviewBasketTextView.setVisibility(View.VISIBLE);
                // An empty cost, or the text "null", is shown as 0; any other cost must parse as a
                // double.
                String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" + ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ? Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                reviewBasketTextView.setText(reviewBasketText);
                Utils.convertTextViewFont(MenuActivity.this, Utils.PRIMARY_FONT_TYPE, reviewBasketTextView);
            }
        }
        ApiProvider.getInstance();
        // Open Dining uses the same basket id and count rule as OLO but sets no spoken cost label.
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {

            if (TextUtils.isEmpty(getBasketID()) || Utils.getBasketProductListCount(this) <= 0) {
                reviewBasketTextView.setVisibility(View.GONE);
            } else {

                reviewBasketTextView.setVisibility(View.VISIBLE);
                String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" + ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ? Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                reviewBasketTextView.setText(reviewBasketText);
                Utils.convertTextViewFont(MenuActivity.this, Utils.PRIMARY_FONT_TYPE, reviewBasketTextView);
            }
        }
        // Runs last because it may switch the provider and the menu id, and it triggers the menu
        // load.
        updateOrderServiceType();
        super.onResume();
    }

    /**
     * A method use for getting details of the menu category that is clicked.
     *
     * @param name The category name is passed after clicking across a particular menu.
     */
    public void findMenuItem(String name) {
        // Collects every category whose name matches, ignoring case. The first match is used as
        // is. On a second match it is copied with a fresh product list, so appending doesn't
        // change the menu's own category. For example, two "Drinks" categories with 3 and 2
        // products give one category of 5. With no match, a null category is sent.
        Category category = null;
        boolean isCategoryCopied = false;
        for (Category mCategory : menu.getCategories()) {
            if (name.equalsIgnoreCase(mCategory.getName())) {
                if (category == null) {
                    category = mCategory;
                } else {
                    if (!isCategoryCopied) {
                        Category categoryCopy = new Category();
                        categoryCopy.setId(category.getId());
                        categoryCopy.setName(category.getName());
                        categoryCopy.setDescription(category.getDescription());
                        categoryCopy.setImageUrl(category.getImageUrl());
                        categoryCopy.setProducts(new ArrayList<>(category.getProducts()));
                        category = categoryCopy;
                        isCategoryCopied = true;
                    }
                    //If category is already available then add the raw of product to that category (combing two categories into one)
                    category.getProducts().addAll(mCategory.getProducts());

                }
            }
        }
        // The menu items flag is cleared before the category screen opens.
        myPref.setBooleanValue(ConstantStrings.menuItemsFlagKey(),false);
        Intent intent = new Intent(MenuActivity.this, MenuItemsActivity.class);
        intent.putExtra(AppStringKeys.categoryKey(), category);
        startActivity(intent);
    }


    /**
     * Uses the cached menu slot that matches the current provider, Catering for MM and Takeout
     * otherwise. The network request is made only when that slot is empty. A cached value that is
     * not valid JSON is logged and leaves the grid as it was, with no request.
     */
    private void LoadMenuDataFromLocal() {
        try {
            ApiProvider.getInstance();
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                if (Utils.menuLocalResponse.getCateringMenuItems() != null)
                    setMenuAdapterFromLocal(new JSONObject(Utils.menuLocalResponse.getCateringMenuItems()));
                else
                    functionality();
            } else {
                if (Utils.menuLocalResponse.getTakeoutMenuItems() != null)
                    setMenuAdapterFromLocal(new JSONObject(Utils.menuLocalResponse.getTakeoutMenuItems()));
                else
                    functionality();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the menu field with the parsed menu, even an empty one, so findMenuItem searches
     * the new menu. Outside Open Dining the grid is rebuilt only when the menu has a category, so
     * an empty menu leaves the earlier grid on screen.
     */
    private void setMenuAdapterFromLocal(JSONObject result) {
        menu = MenuJSON.fromJSON(result, "mobile-app");

        if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
            List<Category> menuSingleCategoryList = new ArrayList<>();
            // The Open Dining path always rebuilds the grid from the menu's full category list.
            for (Category category : menu.getCategories()) {
                boolean isDataAvailable = false;
                for (Category singleCategory : menuSingleCategoryList) {
                    if (category.getName().equalsIgnoreCase(singleCategory.getName())) {
                        isDataAvailable = true;
                        break;
                    }
                }
                if (!isDataAvailable) {
                    menuSingleCategoryList.add(category);
                }
            }
            updateMenuSection(menu.getCategories());

        } else {
            if (menu != null && menu.getCategories() != null && menu.getCategories().size() > 0) {
                updateMenuSection(menu.getCategories());
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // super handles the back press first. The new order screen is then started after a basket
        // transfer, with the review button enabled, or when the previous-screen extra equals
        // AppStringKeys.previousScreenValue(). Otherwise NewOrderActivity.isBackPressed is set and
        // no screen is started here.
        super.onBackPressed();
        Log.d(LogStrings.backPressedLogTag(), LogStrings.backPressedLogTag());
        if (isBasketTransferIntentIsClearActivityInStack || (isEnableReviewBasketButton)) {
            Log.d(LogStrings.backPressedLogTag(), "" + isBasketTransferIntentIsClearActivityInStack);
            // With the review button enabled, the store info screen is also turned off before the
            // new order screen starts.
            if (isEnableReviewBasketButton) {
                Utils.saveDoesShowStoreInfoScreen(false);
            }
            NewOrderActivity.start(MenuActivity.this, true, NewOrderActivity.Searchkey);

        } else {
            if (getIntent().getStringExtra(AppStringKeys.previousScreenKey()) != null &&
                    getIntent().getStringExtra(AppStringKeys.previousScreenKey()).equalsIgnoreCase(AppStringKeys.previousScreenValue())) {
                Log.d(LogStrings.backPressedLogTag(), AppStringKeys.previousScreenValue());
                NewOrderActivity.start(MenuActivity.this, true, NewOrderActivity.Searchkey);
            } else {
                Log.d(LogStrings.backPressedLogTag(), AppStringKeys.backPressedLogMessage());
                NewOrderActivity.isBackPressed = true;
            }
        }
    }


    public void updateOrderServiceType() {
        // Without the MM provider, this method only requests the menu from the network, which
        // happens on every resume.
        if (isMMProviderEnabled) {
            android.util.Log.d("ISMM","ISMM");
            // Finds the store's entry in NewOrderActivity's store list by comparing its store id
            // with mStore's code, ignoring case, and takes the service types and catering flag
            // from it. AppUtil.storeId is overwritten with each checked entry's id, so it ends at
            // the matched entry or the last non-null one.
            if (NewOrderActivity.storeLocalResponseList != null && !NewOrderActivity.storeLocalResponseList.isEmpty()) {
                for (int i = 0; i < NewOrderActivity.storeLocalResponseList.size(); i++) {
                    StoreResponseDatabase storeResponse = NewOrderActivity.storeLocalResponseList.get(i);
                    if (storeResponse != null) {
                        String storeCode = AppUtil.storeId = storeResponse.getStoreId();
                        Log.d("StorId", "StoreId" + AppUtil.storeId);
                        if (storeCode.equalsIgnoreCase(mStore.getCode())) {
                            selectedRestaurantArray = NewOrderActivity.storeLocalResponseList.get(i).getStoreResponse();
                            orderServiceTypeList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);
                            isCateringSelected = NewOrderActivity.storeLocalResponseList.get(i).isCateringEnabled();
                            break;
                        }
                    }
                }

                // The loop stops at the first service type that picks a provider. Takeout with OLO
                // and the restaurant id is chosen when catering is off and the saved type isn't
                // "Catering". MM with the saved order guide id is chosen when the saved type is
                // "Catering" and the type's provider is "MM". Either way the type's restaurant is
                // saved for getRestaurantObject.
                if (orderServiceTypeList != null && !orderServiceTypeList.isEmpty()) {
                    for (int i = 0; i < orderServiceTypeList.size(); i++) {
                        OrderServiceType selectedOrderServiceType = orderServiceTypeList.get(i);
                        String apiProvider = selectedOrderServiceType.getApiProvider();
                        restaurant = selectedOrderServiceType.getRestaurant();
                        String storeObjectValue = new Gson().toJson(restaurant);
                        try {
                            selectedOrderTypeValue = myPref.getStringValue(SELECTED_ORDER_SERVICE_TYPE);
                            if (!isCateringSelected && !selectedOrderTypeValue.equalsIgnoreCase("Catering")) {
                                // Writing "Takeout" here also sets the choice that the selector
                                // adapter below reads as its preselected type.
                                myPref.setStringValue(SELECTED_ORDER_SERVICE_TYPE, "Takeout");
                                ApiProvider.getInstance();
                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                                storeOrOrderguideID = restaurant.getId();
                                setRestaurantObject(new JSONObject(storeObjectValue));
                                if (!storeOrOrderguideID.isEmpty()) {
                                    setLastOrderGuideId(storeOrOrderguideID);
                                }
                                break;
                            } else if (selectedOrderTypeValue.equalsIgnoreCase("Catering") && apiProvider.equalsIgnoreCase("MM")) {
                                ApiProvider.getInstance();
                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                                storeOrOrderguideID = myPref.getStringValue(ORDER_OR_STORE_ID);
                                setRestaurantObject(new JSONObject(storeObjectValue));
                                if (!storeOrOrderguideID.isEmpty()) {
                                    setLastOrderGuideId(storeOrOrderguideID);
                                }
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // This runs on every resume and each call adds one decoration, so old ones are
                    // removed first to keep the spacing from stacking.
                    while (orderTypeSelectionRecyclerView.getItemDecorationCount() > 0) {
                        orderTypeSelectionRecyclerView.removeItemDecorationAt(0);
                    }
                    // A single service type gets one column and spacing argument 80. Two or more
                    // get two columns with spacing argument 0.
                    if (orderServiceTypeList.size() == 1) {
                        gridLayoutManager = new GridLayoutManager(this, 1);
                        orderTypeSelectionRecyclerView.setLayoutManager(gridLayoutManager);
                        orderTypeSelectionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 80, false));
                    } else {
                        gridLayoutManager = new GridLayoutManager(this, 2);
                        orderTypeSelectionRecyclerView.setLayoutManager(gridLayoutManager);
                        orderTypeSelectionRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 0, false));
                    }
                    // The selector adapter is attached only when the intent did not ask for an
                    // order type change.
                    if (!isShowOrderTypeChange) {
                        SelectOrderServiceTypeAdapter selectOrderServiceTypeAdapter = new SelectOrderServiceTypeAdapter(MenuActivity.this,
                                orderServiceTypeList, myPref.getStringValue(SELECTED_ORDER_SERVICE_TYPE), mStore, width, height);
                        orderTypeSelectionRecyclerView.setAdapter(selectOrderServiceTypeAdapter);
                        selectOrderServiceTypeAdapter.notifyDataSetChanged();
                    }
                    // A cached menu is used only when it belongs to this store. A cache for
                    // another store has both slots cleared before the network request, so a later
                    // visit to that store fetches anew.
                    if(Utils.menuLocalResponse!=null){
                    if(Utils.menuLocalResponse.getStoreid().equalsIgnoreCase(mStore.getCode())){
                        LoadMenuDataFromLocal();
                    }else{
                        Utils.menuLocalResponse.setCateringMenuItems(null);
                        Utils.menuLocalResponse.setTakeoutMenuItems(null);
                        functionality();
                    }
                    }else{
                        functionality();
                    }
                    // Under MM the review button shows whenever a catering item request is saved,
                    // whatever the item count. Under OLO and Open Dining it needs a positive
                    // basket item count only, with no basket id check, unlike onResume.
                    ApiProvider.getInstance();
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                        if (!myPref.getStringValue("catering_item_request").equals("")) {
                            String cost = myPref.getStringValue(BASKET_COST);
                            String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" +
                                    ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ?
                                            Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                            reviewBasketTextView.setText(reviewBasketText);
                            reviewBasketTextView.setVisibility(View.VISIBLE);
                        } else {
                            reviewBasketTextView.setVisibility(View.GONE);
                        }
                    } else {

                        ApiProvider.getInstance();
                        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {

                            if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                                String cost = myPref.getStringValue(BASKET_COST);
                                String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" +
                                        ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ?
                                                Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                                reviewBasketTextView.setText(reviewBasketText);


                                reviewBasketTextView.setVisibility(View.VISIBLE);
                            } else {
                                reviewBasketTextView.setVisibility(View.GONE);
                            }
                        } else {
                            ApiProvider.getInstance();

                            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                                if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                                    String cost = myPref.getStringValue(BASKET_COST);
                                    String reviewBasketText = getString(R.string.menu_review_basket_text) + " - $" +
                                            ((!TextUtils.isEmpty(cost) && !cost.equalsIgnoreCase("null")) ?
                                                    Utils.convertToTwoDecimal(Double.parseDouble(cost)) : "0");
                                    reviewBasketTextView.setText(reviewBasketText);

                                    reviewBasketTextView.setVisibility(View.VISIBLE);
                                } else {
                                    reviewBasketTextView.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                }
            }
        } else {
            functionality();
        }
    }

    /**
     * Read-only accessors for address values that other code stores in myPref.
     */
    public String getAddress() {
        return myPref.getStringValue(KeyStrings.addressKey());
    }

    public String getState() {
        return myPref.getStringValue(LogStrings.stateKey());
    }

    public String getZipcode() {
        return myPref.getStringValue(AppStringKeys.zipcodeKey());
    }

    /**
     * Stores the menu id under ORDER_OR_STORE_ID; the catering path of updateOrderServiceType
     * reads that key back as its menu id.
     */
    public void setLastOrderGuideId(String OrderguideID) {
        myPref.setStringValue(ORDER_OR_STORE_ID, OrderguideID);
    }

    public String getLastOrderGuideId() {
        return myPref.getStringValue(ORDER_OR_STORE_ID);
    }

    /**
     * Rebuilds menuCategoryList and installs a new two-column MenuListAdapter over it. Signed-in
     * users with recommendations enabled get a recommendation category in front of the menu's
     * categories. Guests, and builds with recommendations off, get each category copied without
     * its app-menu-item products.
     */
    private void updateMenuSection(List<Category> categories) {
        menuCategoryList.clear();
        recentProductList.clear();
        recentOrderProductList.clear();
        logicProductList.clear();
        recommendedProductList.clear();
        List<Category> menuCategory = new ArrayList<>();
        List<Product> availableProductList = new ArrayList<>();
        List<Product> availableRecommendedProductList = new ArrayList<>();
        List<Product> availableVisibleProductList = new ArrayList<>();
        boolean isRecommendationEnabled = getResources().getBoolean(R.bool.is_menu_recommendation_enabled);
        // Recommendations need the "isguest" preference to be false and the resource flag to be
        // on.
        if (!AppUtil.getBoolToPrefs(MenuActivity.this, "isguest") && isRecommendationEnabled) {
            List<OrderDetails> orderDetails = new ArrayList<>();
            String menuProduct[] = getResources().getStringArray(R.array.menu_recommendation_default_product);
            String recentOrderList = "";
            // Past orders come as a JSON string from Utils. When it is empty, the recent-order
            // ranking is skipped and only the default products can fill the category.
            if (!TextUtils.isEmpty(Utils.getRecentOrdersList())) {
                recentOrderList = Utils.getRecentOrdersList();
            }
            Boolean addRecommendationCategory = false;
            try {
                if (recentOrderList != null && recentOrderList.length() > 0) {
                    JSONObject recentOrderListResponse = new JSONObject(recentOrderList);
                    orderDetails = RecentOrderJSON.fromJSON(recentOrderListResponse);
                }
                // Flattens every product across the categories; past and default names are matched
                // against this list.
                List<Product> productList = ProductJSON.productList(categories);
                // Two resource counts cap the picks. The first pass takes up to the first count,
                // ranked by order frequency. The second takes up to the second count, ranked by
                // cost. Defaults fill any gap up to their sum.
                int defaultProductCount = getResources().getInteger(R.integer.menu_recommendation_first_order_count);
                int recentProductCount = getResources().getInteger(R.integer.menu_recommendation_second_order_count);
                if (orderDetails.size() > 0) {
                    for (int i = 0; i < orderDetails.size(); i++) {
                        OrderDetails details = orderDetails.get(i);
                        if (details != null) {
                            List<BasketProduct> basketProductList = details.getProducts();
                            for (int j = 0; j < basketProductList.size(); j++) {
                                BasketProduct basketProduct = basketProductList.get(j);
                                // Each product of an order gets the order's placed time in
                                // milliseconds, or 0 when the time can't be parsed.
                                long orderPlacedTime = parseOrderPlacedTime(details.getTimePlaced());
                                basketProduct.setTimePlaced(orderPlacedTime);
                                recentProductList.add(basketProduct);
                            }
                        }
                    }
                    if (!recentProductList.isEmpty() && !productList.isEmpty()) {
                        // Each past product is matched by name, ignoring case, to the first menu
                        // product with that name; unmatched names are dropped. A repeat raises the
                        // count of the entry already listed. For example, a product in two past
                        // orders and another in one end with counts 2 and 1.
                        for (int i = 0; i < recentProductList.size(); i++) {
                            String recentProdName = recentProductList.get(i).getName();
                            for (int j = 0; j < productList.size(); j++) {
                                String productName = productList.get(j).getName();
                                if (recentProdName.equalsIgnoreCase(productName)) {
                                    RecentOrderProduct recentOrderProduct = null;
                                    long timePlaced = 0, placedTime = 0;
                                    long existingProductCount = 0;
                                    boolean isAvailableRecentOrderProduct = false;
                                    addRecommendationCategory = true;
                                    recentOrderProduct = new RecentOrderProduct();
                                    recentOrderProduct.setProduct(productList.get(j));
                                    if (!recentOrderProductList.isEmpty()) {
                                        for (int m = 0; m < recentOrderProductList.size(); m++) {
                                            RecentOrderProduct orderProduct = recentOrderProductList.get(m);
                                            String orderName = orderProduct.getProduct().getName();
                                            if (recentProdName.equalsIgnoreCase(orderName)) {
                                                isAvailableRecentOrderProduct = true;
                                                existingProductCount = orderProduct.getProductCount();
                                                timePlaced = orderProduct.getTimePlaced();
                                                placedTime = recentProductList.get(i).getTimePlaced();
                                                if (placedTime >= timePlaced) {
                                                    recentOrderProduct.setTimePlaced(placedTime);
                                                } else
                                                    recentOrderProduct.setTimePlaced(timePlaced);
                                                recentOrderProductList.get(m).setProductCount(++existingProductCount);
                                                break;
                                            }
                                        }
                                    } else {
                                        recentOrderProduct.setProductCount(1);
                                        recentOrderProduct.setTimePlaced(recentProductList.get(i).getTimePlaced());
                                    }
                                    if (!isAvailableRecentOrderProduct) {
                                        recentOrderProduct.setProductCount(1 + existingProductCount);
                                        recentOrderProduct.setTimePlaced(recentProductList.get(i).getTimePlaced());
                                        recentOrderProductList.add(recentOrderProduct);
                                    }
                                    break;
                                }
                            }
                        }
                        if (recentOrderProductList != null && recentOrderProductList.size() > 0) {
                            // Collections.sort is stable, so these successive sorts act as one
                            // multi-key order whose main key is the last sort. After the count
                            // sort, the list runs by count descending, then cost descending, then
                            // placed time ascending, then name ascending.
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return lhs.getProduct().getName().compareTo(rhs.getProduct().getName());
                                }
                            });
                            Collections.reverse(recentOrderProductList);
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return (lhs.getTimePlaced() > rhs.getTimePlaced()) ? -1 : (lhs.getTimePlaced() < rhs.getTimePlaced()) ? 1 : 0;
                                }
                            });
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return Double.compare(lhs.getProduct().getCost(), rhs.getProduct().getCost());
                                }
                            });
                            Collections.reverse(recentOrderProductList);
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return (lhs.getProductCount() > rhs.getProductCount()) ? -1 : (lhs.getProductCount() < rhs.getProductCount()) ? 1 : 0;
                                }
                            });
                            if (recentOrderProductList != null) {
                                // The head of the ordered list is moved into logicProductList up
                                // to defaultProductCount times, so no entry is picked twice.
                                for (int i = 0; i < defaultProductCount; i++) {
                                    if (recentOrderProductList.size() > 0) {
                                        logicProductList.add(recentOrderProductList.get(0));
                                        recentOrderProductList.remove(0);
                                    }
                                }
                            }
                            // The rest are reordered the same way without the count key: cost
                            // descending, then placed time ascending, then name ascending. Up to
                            // recentProductCount of them are then moved into the picks.
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return lhs.getProduct().getName().compareTo(rhs.getProduct().getName());
                                }
                            });
                            Collections.reverse(recentOrderProductList);
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return (lhs.getTimePlaced() > rhs.getTimePlaced()) ? -1 : (lhs.getTimePlaced() < rhs.getTimePlaced()) ? 1 : 0;
                                }
                            });
                            Collections.sort(recentOrderProductList, new Comparator<RecentOrderProduct>() {
                                @Override
                                public int compare(RecentOrderProduct lhs, RecentOrderProduct rhs) {
                                    return Double.compare(lhs.getProduct().getCost(), rhs.getProduct().getCost());
                                }
                            });
                            Collections.reverse(recentOrderProductList);
                            if (recentOrderProductList != null) {
                                for (int i = 0; i < recentProductCount; i++) {
                                    if (recentOrderProductList.size() > 0) {
                                        logicProductList.add(recentOrderProductList.get(0));
                                        recentOrderProductList.remove(0);
                                    }
                                }
                            }
                        }
                    }
                }

                // Default case section
                if (logicProductList.size() < (defaultProductCount + recentProductCount)) {
                    for (int i = 0; i < menuProduct.length; i++) {
                        String defaultMenuProduct = menuProduct[i];
                        defaultMenuProduct = defaultMenuProduct.trim();
                        for (int k = 0; k < productList.size(); k++) {
                            String productName = productList.get(k).getName();
                            productName = productName.trim();
                            if (defaultMenuProduct.equalsIgnoreCase(productName)) {
                                RecentOrderProduct recentOrderProduct = null;
                                addRecommendationCategory = true;
                                recentOrderProduct = new RecentOrderProduct();
                                recentOrderProduct.setProduct(productList.get(k));
                                recentOrderProduct.setProductCount(1);
                                boolean isProductAlreadyAppended = false;
                                if (logicProductList.size() > 0) {
                                    for (int k1 = 0; k1 < logicProductList.size(); k1++) {
                                        RecentOrderProduct logicRecentProduct = logicProductList.get(k1);
                                        String orderName = logicRecentProduct.getProduct().getName();
                                        if (productName.equalsIgnoreCase(orderName)) {
                                            isProductAlreadyAppended = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isProductAlreadyAppended) {
                                    if (logicProductList.size() < (defaultProductCount + recentProductCount)) {
                                        logicProductList.add(recentOrderProduct);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // The recommendation category is built only when some product matched. It goes
                // first, followed by every menu category unchanged.
                if (addRecommendationCategory && !logicProductList.isEmpty()) {
                    for (int k = 0; k < logicProductList.size(); k++) {
                        recommendedProductList.add(logicProductList.get(k).getProduct());
                    }
                    Category prodLogicCategory = new Category();
                    prodLogicCategory.setName(getResources().getString(R.string.menu_recommendation_title_text));
                    prodLogicCategory.setProducts(recommendedProductList);
                    menuCategoryList.add(prodLogicCategory);
                    for (int i = 0; i < menu.getCategories().size(); i++) {
                        menuCategoryList.add(menu.getCategories().get(i));
                    }
                    // imageValue starts as the product's own first image, so the last check passes
                    // for the first recommended product whose image is non-empty and not the text
                    // "null". That image becomes the recommendation tile's image and the loop
                    // ends.
                    for (int l = 0; l < recommendedProductList.size(); l++) {
                        String recommendedProductImage = recommendedProductList.get(l).getImages().get(0);
                        String imageValue = recommendedProductList.get(l).getImages().get(0);
                        if (recommendedProductImage != null && !recommendedProductImage.equalsIgnoreCase("null")) {
                            for (int k = 0; k < menu.getCategories().size(); k++) {
                                String prodImgName = menu.getCategories().get(k).getProducts().get(0).getImages().get(0);
                                if (!TextUtils.isEmpty(recommendedProductImage) && !TextUtils.isEmpty(prodImgName) && prodImgName.equalsIgnoreCase(recommendedProductImage)) {
                                    imageValue = prodImgName;
                                    break;
                                }
                            }

                            if (!TextUtils.isEmpty(imageValue) && imageValue.length() > 0 && imageValue.equalsIgnoreCase(recommendedProductImage)) {
                                menuCategoryList.get(0).setImageUrl(imageValue);
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < menu.getCategories().size(); i++) {
                        menuCategoryList.add(menu.getCategories().get(i));
                    }
                }
            } catch (Exception e) {
                // Any failure while building recommendations, such as unparsable past-order JSON
                // or a recommended product without images, is logged. If the list does not already
                // hold every menu category, it is replaced by the plain category list.
                e.printStackTrace();
                if (!menuCategoryList.containsAll(menu.getCategories())) {
                    menuCategoryList.clear();
                    menuCategoryList.addAll(menu.getCategories());
                }
            }
        } else {
            // Each category is copied so the menu's own categories keep their full product lists,
            // which findMenuItem still reads.
            menuCategory = new ArrayList<>(menu.getCategories());
            List<Category> singleMenuCategoryList = new ArrayList<>();
            List<Product> productList = new ArrayList<>();
            boolean isDataAvailable = false;
            for (int catIterator = 0; catIterator < menuCategory.size(); catIterator++) {
                availableProductList = new ArrayList<>();
                availableVisibleProductList = menuCategory.get(catIterator).getProducts();

                for (int i = 0; i < availableVisibleProductList.size(); i++) {
                    isDataAvailable = false;
                    Product product = availableVisibleProductList.get(i);

                    // Products flagged as app menu items are left out of the category
                    if (product.getMetadata() != null && !product.getMetadata().isEmpty()) {
                        // A product is dropped when any metadata entry has key "appmenuitem" and
                        // value "true", both compared ignoring case.
                        for (int metaIterator = 0; metaIterator < product.getMetadata().size(); metaIterator++) {
                            MetaData metaData = product.getMetadata().get(metaIterator);
                            if (metaData.getKey().equalsIgnoreCase("appmenuitem") && metaData.getValue().equalsIgnoreCase("true")) {
                                isDataAvailable = true;
                                break;
                            }
                        }
                    }
                    if (!isDataAvailable) {
                        availableProductList.add(product);
                    }
                }

                Category category = new Category();
                category.setId(menuCategory.get(catIterator).getId());
                category.setName(menuCategory.get(catIterator).getName());
                category.setDescription(menuCategory.get(catIterator).getDescription());
                category.setImageUrl(menuCategory.get(catIterator).getImageUrl());
                category.setProducts(availableProductList);
                menuCategoryList.add(category);
            }
        }
        // A new adapter is created on every rebuild; it uses the menu's image path for tile
        // images.
        gridLayoutManager = new GridLayoutManager(this, 2);
        detailRecyclerView.setLayoutManager(gridLayoutManager);
        menuListAdapter = new MenuListAdapter(this, menuCategoryList, width, height, menu.getImagePath());
        detailRecyclerView.setAdapter(menuListAdapter);
        detailRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Parses the pattern yyyyMMdd HH:mm in the device's default time zone into epoch milliseconds.
     * Unparsable text is logged and gives 0, which sorts as the oldest time in the ranking.
     */
    private long parseOrderPlacedTime(String orderPlacedTime) {
        long orderPlacedDateTime = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        Date orderPlaceDate;
        try {
            orderPlaceDate = simpleDateFormat.parse(orderPlacedTime);
            orderPlacedDateTime = orderPlaceDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return orderPlacedDateTime;
    }

    @Override
    public void setRestaurantObject(JSONObject obj) {
        // A null object is passed on as null; otherwise its JSON text is saved for
        // getRestaurantObject to read back.
        String restaurantObject = (obj != null) ? obj.toString() : null;
        Utils.saveRestaurantObject(restaurantObject);
    }

    /**
     * Reverses saveStoreObject: the "SelectedStoreObject" preference is Base64-decoded and
     * Java-deserialized into a Store. An empty preference gives null. A stream or class failure is
     * logged and also gives null.
     */
    @Override
    public Store getStoreObject() {
        Store mStoreReq = null;
        String m = "";
        if (!TextUtils.isEmpty(myPref.getStringValue("SelectedStoreObject"))) {
            m = myPref.getStringValue("SelectedStoreObject");
        } else {
            return mStoreReq;
        }
        byte b[] = m.getBytes();
        if (b.length == 0) {
            return mStoreReq;
        } else {
            ByteArrayInputStream b64 = new ByteArrayInputStream(b);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(new Base64InputStream(b64, android.util.Base64.DEFAULT));
                mStoreReq = (Store) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            return mStoreReq;
        }
    }

    /**
     * Returns null when Utils reports no saved restaurant. The saved JSON may wrap a "restaurants"
     * array, whose first element is then parsed, or may be the restaurant itself. The current
     * provider's name is passed to RestaurantJSON.fromJSON, so the result depends on the provider
     * at call time. Invalid JSON is logged and gives null.
     */
    @Override
    public Restaurant getRestaurantObject() {
        Restaurant restaurant = null;
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String restaurantObject = Utils.getRestaurantObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(restaurantObject);
            JSONArray restaurantsArray = jsonObject.optJSONArray("restaurants");
            jsonObject = restaurantsArray != null && restaurantsArray.length() > 0 ? restaurantsArray.optJSONObject(0) : jsonObject;
            restaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurant;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveStoreObject(Store store) {
        // Java-serializes the store, Base64-encodes the bytes with the DEFAULT flags and saves the
        // text under "SelectedStoreObject", which getStoreObject decodes the same way. The Store
        // must be serializable; an IOException is logged and the earlier saved value stays.
        byte[] byte_arr;
        String base64Encoded;
        ObjectOutputStream oos;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Base64OutputStream b64;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(store);
            byte_arr = bos.toByteArray();
            oos.close();
            bos.close();
            ByteArrayOutputStream bos64 = new ByteArrayOutputStream();
            b64 = new Base64OutputStream(bos64, android.util.Base64.DEFAULT);
            b64.write(byte_arr);
            b64.close();
            bos64.close();
            base64Encoded = new String(bos64.toByteArray());
            myPref.setStringValue("SelectedStoreObject", base64Encoded);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
