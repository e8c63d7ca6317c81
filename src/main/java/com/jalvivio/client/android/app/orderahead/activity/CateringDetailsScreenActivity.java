/*
 * Runs the catering order-details screen. It finds the chosen store's service types in the cached
 * NewOrderActivity.storeLocalResponseList, picks a pickup or a delivery form, and checks the date,
 * time, guest count and, for delivery, the address before moving on. onCreate reads the intent,
 * builds orderGuideTypeList and isPickup, calls setupUI, then sets which layouts show and attaches
 * CateringDetailsViewAdapter. When isBasketOrderTypeChanged is set, the form is prefilled from the
 * saved MM basket, and a valid submit posts the stored catering item through ApiService, which
 * answers in onResponse or onError. Otherwise a valid submit switches the provider to MM, clears
 * basket preferences, and either opens MenuActivity or finishes. State is shared through
 * PreferencesManager keys and static view fields.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.activity.DateBottomSheet;
import com.jalvivio.client.android.app.activity.DrawerActivity;
import com.jalvivio.client.android.app.activity.EditAccount;
import com.jalvivio.client.android.app.activity.ListBottomSheet;
import com.jalvivio.client.android.app.activity.WheelDatePicker;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringDetailsViewAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.OrderGuideType;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.helper.CateringDetailsItemObjects;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import basketstrings.BasketKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orderstrings.OrderStringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefstrings.PrefStringKeys;

import screenstrings.ScreenStringKeys;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

/**
 * Implements NetworkListener because ApiService is built with this activity as its listener, so
 * request results come back through onResponse and onError.
 */
public class CateringDetailsScreenActivity extends DrawerActivity implements NetworkListener {

    private static final String TAG = EditAccount.class.getSimpleName();
    AccountInformation accInfo;
    /**
     * Read once in onCreate from ApiProvider and passed to the time and state bottom sheets in
     * setupUI and to the date sheet in clickBottomSheetDate.
     */
    private boolean isMMEnabled;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    RecyclerView recyclerView;
    public BottomSheetDialog bottomsalutationDialog;
    public static BottomSheetDialog bottomsalutationDialogDeliveryTIme;
    public static List<String> salutationList;
    public static ListBottomSheet listSalutationBottomSheet;
    public static BottomSheetDialog bottomSheetStateDialog;
    public BottomSheetDialog bottomSheetDeliveryTime;
    /**
     * Created by createProgressDialog and dismissed and set to null by dismissProgressDialog when
     * a network callback arrives.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set true in onPause and false in onCreate and onResume. createProgressDialog does not show
     * the dialog while it is true.
     */
    private boolean isScreenMinimized = false;
    ApiService apiService;
    /**
     * Holds a distribution name. Any value containing "Pick Up" (case-sensitive) selects the
     * pickup form in onCreate. Null, empty or any other value, such as "Delivery", selects the
     * delivery form.
     */
    String isPickup;
    /**
     * Read from the intent extra "IsCateringDeatilsAddressApplied", but only when the catering
     * item request extra is present; otherwise it stays false. It decides whether onCreate
     * prefills from the saved basket, whether a valid submit calls addProductToMmBasket, and how
     * onBackPressed behaves.
     */
    boolean isBasketOrderTypeChanged;
    /**
     * Set to a new empty CreateBasket whenever onCreate has an intent; nothing else in this class
     * reads or fills it.
     */
    CreateBasket basket;
    private static final String CATERING_ITEM_REQUEST = "catering_item_request";
    private static final String BASKET_ID = "BasketID";
    String optFieldsString;
    PreferencesManager myPref;
    public boolean isGPSEnabled = false;
    /**
     * Screen width and height in pixels, set by initializeActivityDefaults. leftRightSpace and
     * topBottomSpace are small fractions of them and scale every field's margins, padding and
     * height.
     */
    private int width;
    int height, leftRightSpace, topBottomSpace;
    /**
     * These view fields are static, so each call to setupUI on a new instance points them at that
     * instance's views and replaces the previous references.
     */
    public static EditText etpickupTime, etdeliverytime, etnumberofGuest, etstate, etdeliveryDate;
    public static RelativeLayout stateProvince_lay, DeliverypostalCode_lay, DeliveryToAddress_lay,
            DeliveryToOthers_lay, DeliveryToCity_lay;
    public static LinearLayout DeliveryOrderTo_Lay;
    /**
     * Replaced on each perks list click by the list's own checked-position array. The empty array
     * set in setupUI is only a starting value.
     */
    SparseBooleanArray checked;
    public static RelativeLayout delivery_layout;
    public static TextView text_pickupTime, pageTitleDeliveryOrderfor, text_salutation, text_deliverydate,
            text_numberofGuest;
    public static EditText etDeliveryToAddress, etDeliveryToOthers, etDeliveryToCity, etDeliverypostalCode;
    public static TextView tv_DeliveryToAddress, tv_DeliveryToCity, tv_stateProvince, tv_DeliverypostalCode;
    public static String getOrderGuideName;
    String[] permissions = new String[]{
            BasketKeys.firstPermission(),
            ScreenStringKeys.secondPermission()};
    CateringDetailsViewAdapter cateringDetailsAdapter;
    /**
     * Keyed by view id entry names such as "DeliveryToCity". In this class entries are only
     * removed, in setViewBg, when a field's error label is cleared.
     */
    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    ArrayList<Integer> errorMessage = new ArrayList<Integer>();
    public static Button catering_details_continue_button, catering_details_delivery_continue_button;
    ListView listPerks;
    DateBottomSheet myBottomSheet;
    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    public static final String NUMBER_OF_GUEST = "numberOfGuests";
    private static final String FUL_FILLMENT_DATE_TIME = "fulfillmentDateTime";
    public static final String DISTRIBUTION_TYPE = "distributionType";
    public static final String ADDRESSLINE1 = "addressLine1";
    public static final String ADDRESSLINE2 = "addressLine2";
    public static final String CITY = "addressCity";
    public static final String STATE = "addressState";
    public static final String ZIPCODE = "addressZipcode";
    public static final String FULL_FILLMENT_DATE_AND_TIME = "fulfillmentDateTime";
    public static final String SERVICE_CHANNEL_ID = "serviceChannelId";
    OrderServiceTypeObj serviceTypeObj = new OrderServiceTypeObj();
    /**
     * One entry per distribution type of the chosen service channel. Each entry carries the type's
     * id and name and the id of its first order guide. The list goes to
     * CateringDetailsViewAdapter, and its first entry decides isPickup.
     */
    public List<OrderGuideType> orderGuideTypeList = new ArrayList<>();
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;
    String strMaxDistance, strMaxLocations;
    /**
     * Starts as the "storeId" intent extra. The service-type loop in onCreate replaces it with the
     * restaurant id of each service type that has distribution types, and it is then saved into
     * the MM basket.
     */
    String storeId = "";
    Restaurant restaurant;
    /**
     * The last parsed guest count, kept between validation attempts. When parsing fails, it is
     * reset to 0.
     */
    int getetnumberofGuest = 0;
    /**
     * Filled from the intent in onCreate. addProductToMmBasket ignores this field and reads its
     * own copy from preferences under the same key.
     */
    String cateringItemRequest = "";
    Store store;
    /**
     * Built in addProductToMmBasket with guest count, fulfillment time, distribution type and, for
     * delivery, the address. After a successful MM add, addProductResponse stores it in
     * preferences and replaces it with an empty object.
     */
    JSONObject cateringAddItemObject = new JSONObject();
    List<OrderServiceType> orderServiceTypeList = new ArrayList<>();
    /**
     * Raw JSON of the matched cached store response. OrderServiceSelectionJSON.fromType turns it
     * into orderServiceTypeList.
     */
    JSONArray selectedRestaurantArray = new JSONArray();
    boolean isCateringSelected = false;

    /**
     * This getter and the ones below go through myPref, which onCreate assigns. Calling them
     * before onCreate has run finds myPref still null.
     */
    public String getDistributionType() {
        return myPref.getStringValue(BasketKeys.distributionTypeReadKey());
    }

    public void saveDistributionType(String strdistributionType) {
        myPref.setStringValue(PrefStringKeys.distributionTypeWriteKey(), strdistributionType);
    }

    public String getServiceChannelId() {
        return myPref.getStringValue(BasketKeys.serviceChannelIdReadKey());
    }

    public void saveServiceChannelId(String strserviceChannelId) {
        myPref.setStringValue(ScreenStringKeys.serviceChannelIdWriteKey(), strserviceChannelId);
    }

    /**
     * Reads "BasketID". validationforDeliery clears this key to an empty string when it starts a
     * new catering order, and addProductToMmBasket sends the value as the basket to update.
     */
    public String getBasketId() {
        return myPref.getStringValue(BASKET_ID);
    }

    String serviceChannelId = "";
    boolean isNavigateFromMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here as well as in onResume, so a progress dialog requested before the first
        // onResume is not held back by an earlier pause.
        isScreenMinimized = false;

        strMaxDistance = this.getResources().getString(R.string.favoritestore_maxdistacne);
        strMaxLocations = this.getResources().getString(R.string.favoritestore_maxlocations);
        // Must run before the spacing lines below. width and height stay 0 until it sets them, and
        // every margin would then come out as 0.
        initializeActivityDefaults();

        // A JalvivioAPI saved with the instance state takes precedence. A new client is built
        // only if none was restored and none exists.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }

        // Covers a client that was not restored from the saved state and does not already exist in
        // AppUtil.sPxAPI.
        if (AppUtil.sPxAPI == null) {
            // fallback case - recreate the Jalvivio API client
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }

        // Example: on a 1080 x 1920 screen, leftRightSpace = (int)(1080 * 0.0153) = 16 and
        // topBottomSpace = (int)(1920 * 0.0089) = 17. The casts truncate, so very small screens
        // can give 0.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);
        // myPref has to exist before the service-type loops below, which write "order_or_store_id"
        // through it.
        myPref = new PreferencesManager(CateringDetailsScreenActivity.this);
        apiService = new ApiService(CateringDetailsScreenActivity.this, this, getClass().getSimpleName());
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());
        isMMEnabled = ApiProvider.getInstance().isMMProvider();
        Intent intent;
        intent = getIntent();
        if (getIntent() != null) {
            // The "store" and "storeId" extras may be null. store is only dereferenced in the
            // non-prefill branch, and only when the cache holds a non-null entry.
            basket = new CreateBasket();
            store = (Store) intent.getSerializableExtra("store");
            isNavigateFromMenu = intent.getBooleanExtra("navigate_from_menu_screen", false);
            storeId = getIntent().getStringExtra("storeId");
            // Only an intent carrying the catering item request can set isBasketOrderTypeChanged.
            // Without it the screen always takes the fresh-order branch.
            if (getIntent() != null && getIntent().getStringExtra(CATERING_ITEM_REQUEST) != null) {
                cateringItemRequest = getIntent().getStringExtra(CATERING_ITEM_REQUEST);
                isBasketOrderTypeChanged = getIntent().getBooleanExtra("IsCateringDeatilsAddressApplied", false);
                storeId = getIntent().getStringExtra("storeId");
            }
        }

        if (!isBasketOrderTypeChanged) {
            // Finds the cached response whose store id equals store.getCode(), ignoring case. It
            // skips null entries and stops at the first match. With no match, orderServiceTypeList
            // stays empty and no order guides are built.
            for (int k = 0; k < NewOrderActivity.storeLocalResponseList.size(); k++) {
                if (NewOrderActivity.storeLocalResponseList.get(k) != null) {
                    if (NewOrderActivity.storeLocalResponseList.get(k).getStoreId().equalsIgnoreCase(store.getCode())) {
                        selectedRestaurantArray = NewOrderActivity.storeLocalResponseList.get(k).getStoreResponse();
                        orderServiceTypeList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);
                        isCateringSelected = NewOrderActivity.storeLocalResponseList.get(k).isCateringEnabled();
                        break;
                    }

                }

            }


            for (int j = 0; j < orderServiceTypeList.size(); j++) {
                // The list is cleared at the start of every iteration. After the loop it holds
                // only the entries built from the last service type, and it is empty if that last
                // type has no channel or no distribution types.
                orderGuideTypeList.clear();
                if (orderServiceTypeList.get(j).getServiceChannel() != null) {
                    if (orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes() != null) {
                        serviceChannelId = orderServiceTypeList.get(j).getServiceChannel().getServiceChannelId();
                        int distributionTypeSize = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().size();
                        storeId = orderServiceTypeList.get(j).getRestaurant().getId();
                        for (int d = 0; d < distributionTypeSize; d++) {
                            String distributionName = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getDistributionTypeName();
                            String distributionId = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getDistributionTypeId();
                            // Takes the first order guide of each distribution type. A
                            // distribution type with an empty guide list throws here and ends
                            // onCreate.
                            String orderguide_Id = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getOrderGuides().get(0).getOrderGuideId();
                            OrderGuideType orderGuideType = new OrderGuideType();
                            orderGuideType.setOrderGuideId(orderguide_Id);
                            orderGuideType.setDistributionTypeId(distributionId);
                            orderGuideType.setOrderGuideName(distributionName);
                            orderGuideTypeList.add(orderGuideType);
                            // Each write overwrites the last, so the key ends up holding the last
                            // guide id built. validationforDeliery later passes that value to
                            // MenuActivity as "order_or_store_id".
                            myPref.setStringValue("order_or_store_id", orderguide_Id);
                        }
                    }
                }
            }

            // Each distribution id must parse as an int, or NumberFormatException ends onCreate.
            // isPickup always takes the first entry's name. If the list is empty, isPickup stays
            // null and the delivery form is shown.
            for (int i = 0; i < orderGuideTypeList.size(); i++) {
                Integer.parseInt(orderGuideTypeList.get(i).getDistributionTypeId());
                isPickup = orderGuideTypeList.get(0).getOrderGuideName();

            }

        } else {
            // Retrieves and prefills the basket information
            SaveMmBasket saveMmBasket = Utils.retriveMmAddress();
            if (saveMmBasket != null) {
                // In the prefill branch the cache is matched by the storeId intent extra rather
                // than by the store's code. The loops that follow rebuild orderGuideTypeList the
                // same way as the fresh-order branch.
                for (int k = 0; k < NewOrderActivity.storeLocalResponseList.size(); k++) {
                    if (NewOrderActivity.storeLocalResponseList.get(k) != null) {
                        if (NewOrderActivity.storeLocalResponseList.get(k).getStoreId().equalsIgnoreCase(storeId)) {
                            selectedRestaurantArray = NewOrderActivity.storeLocalResponseList.get(k).getStoreResponse();
                            orderServiceTypeList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);
                            isCateringSelected = NewOrderActivity.storeLocalResponseList.get(k).isCateringEnabled();
                            break;
                        }

                    }

                }

                for (int j = 0; j < orderServiceTypeList.size(); j++) {
                    orderGuideTypeList.clear();
                    if (orderServiceTypeList.get(j).getServiceChannel() != null) {
                        if (orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes() != null) {
                            serviceChannelId = orderServiceTypeList.get(j).getServiceChannel().getServiceChannelId();
                            int distributionTypeSize = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().size();
                            storeId = orderServiceTypeList.get(j).getRestaurant().getId();
                            for (int d = 0; d < distributionTypeSize; d++) {
                                String distributionName = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getDistributionTypeName();
                                String distributionId = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getDistributionTypeId();
                                String orderguide_Id = orderServiceTypeList.get(j).getServiceChannel().getDistributionTypes().get(d).getOrderGuides().get(0).getOrderGuideId();
                                OrderGuideType orderGuideType = new OrderGuideType();
                                orderGuideType.setOrderGuideId(orderguide_Id);
                                orderGuideType.setDistributionTypeId(distributionId);
                                orderGuideType.setOrderGuideName(distributionName);
                                orderGuideTypeList.add(orderGuideType);
                                myPref.setStringValue("order_or_store_id", orderguide_Id);
                            }
                        }
                    }
                }


                // Example: a saved type of "pickup" or "PickUp" becomes "Pick Up", which selects
                // the pickup form. "Delivery" is kept as it is, so it selects the delivery form.
                // The "Pick Up" preference written here sets the date sheet's title in
                // clickBottomSheetDate.
                if (saveMmBasket.getDistributionType().equalsIgnoreCase("PickUp")) {
                    isPickup = "Pick Up";
                    AppUtil.saveStringToPrefs(CateringDetailsScreenActivity.this, "Pick Up", "Pick Up");
                    // Preference "value" records 0 for pickup and 1 for delivery.
                    preferencesManager.setIntValue("value", 0);
                } else {
                    isPickup = saveMmBasket.getDistributionType();
                    AppUtil.saveStringToPrefs(CateringDetailsScreenActivity.this, "Pick Up", "Delivery");
                    preferencesManager.setIntValue("value", 1);
                }
            }
        }

        // Must run before the flow blocks below, which change visibility and hints on views that
        // setupUI looks up.
        setupUI();

        // pickup flow
        if (!TextUtils.isEmpty(isPickup) && !isPickup.isEmpty() && isPickup.contains("Pick Up")) {
            // Reached only when isPickup contains "Pick Up". The "pickuptimevalue" of 0 stored
            // here makes validationforDeliery show the pickup-date message. The delivery branch
            // stores 1 instead.
            AppUtil.saveStringToPrefs(getApplicationContext(), "changePickupTimeTime", "changePickupTimeTime");
            Log.e("first Item", "showing pickup");

            AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptimevalue", 0);
            AppUtil.saveStringToPrefs(getApplicationContext(), "Pick Up", "Pick Up");

            if (orderGuideTypeList != null && orderGuideTypeList.size() > 0) {
                // Stores the first order guide id under "OrderGuideID". When no guides were built,
                // the stored value is left as it was.
                AppUtil.saveStringToPrefs(getApplicationContext(), "OrderGuideID", orderGuideTypeList.get(0).getOrderGuideId());
            }

            // Error labels start hidden. The pickup form hides the delivery-time field and every
            // delivery address layout, and relabels the date field for pickup.
            text_deliverydate.setVisibility(View.GONE);
            text_numberofGuest.setVisibility(View.GONE);
            text_salutation.setVisibility(View.GONE);
            etpickupTime.setVisibility(View.VISIBLE);
            etdeliverytime.setVisibility(View.GONE);
            etdeliveryDate.setHint(getResources().getString(R.string.hint_pickup_date));
            etpickupTime.setHint(getResources().getString(R.string.hint_pickup_time));
            pageTitleDeliveryOrderfor.setText(getResources().getString(R.string.text_pickuporderfor_title));

            // The pickup time hint set above is what validationforPickupDeliery compares against
            // to choose between the pickup-time and delivery-time error text.
            DeliveryOrderTo_Lay.setVisibility(View.GONE);
            DeliverypostalCode_lay.setVisibility(View.GONE);
            DeliveryToAddress_lay.setVisibility(View.GONE);
            DeliveryToOthers_lay.setVisibility(View.GONE);
            DeliveryToCity_lay.setVisibility(View.GONE);
            stateProvince_lay.setVisibility(View.GONE);
            text_deliverydate.setText(getResources().getString(R.string.error_pickup_date));

        } else {
            AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptimevalue", 1);
            AppUtil.saveStringToPrefs(getApplicationContext(), "changeDeliveryTimeTime", "changeDeliveryTimeTime");

            // The delivery form shows the delivery-time field and the address layouts. The
            // pickup-time field is hidden and keeps its layout hint, so the hint comparison in
            // validation falls to its delivery branch.
            text_deliverydate.setVisibility(View.GONE);
            text_numberofGuest.setVisibility(View.GONE);
            text_salutation.setVisibility(View.GONE);
            etpickupTime.setVisibility(View.GONE);
            etdeliverytime.setVisibility(View.VISIBLE);
            etdeliveryDate.setHint(getResources().getString(R.string.hint_delivery_date));
            pageTitleDeliveryOrderfor.setText(getResources().getString(R.string.text_deliveryorderfor_title));
            DeliveryOrderTo_Lay.setVisibility(View.VISIBLE);
            DeliverypostalCode_lay.setVisibility(View.VISIBLE);
            DeliveryToAddress_lay.setVisibility(View.VISIBLE);
            DeliveryToOthers_lay.setVisibility(View.VISIBLE);
            DeliveryToCity_lay.setVisibility(View.VISIBLE);
            stateProvince_lay.setVisibility(View.VISIBLE);
            text_deliverydate.setText(getResources().getString(R.string.error_delivery_date));

        }

        // On the fresh-order path, the adapter is attached only when at least one order guide
        // exists, and "value" is reset to 0 whichever form is shown.
        if (isBasketOrderTypeChanged) {
            setOrderTypeChangeValues();
        } else {
            if (orderGuideTypeList != null && !orderGuideTypeList.isEmpty()) {
                preferencesManager.setIntValue("value", 0);
                cateringDetailsAdapter = new CateringDetailsViewAdapter(getApplicationContext(), orderGuideTypeList, isBasketOrderTypeChanged, width, height);
                recyclerView.setAdapter(cateringDetailsAdapter);

            }
        }
    }

    /**
     * Prefills the form from the saved basket
     */
    private void setOrderTypeChangeValues() {
        // Reads the saved basket again. If that returns null, no field is filled and no adapter is
        // attached.
        SaveMmBasket saveMmBasket = Utils.retriveMmAddress();
        if (saveMmBasket != null) {
            // A type equal to OrderStringKeys' delivery type, ignoring case, shows the delivery
            // continue button and fills the address fields. Any other type is treated as pickup.
            if (saveMmBasket.getDistributionType().equalsIgnoreCase(OrderStringKeys.deliveryDistributionType())) {
                preferencesManager.setIntValue(BasketKeys.orderTypeFlagKey(), 1);
                catering_details_continue_button.setVisibility(View.GONE);
                catering_details_delivery_continue_button.setVisibility(View.VISIBLE);

                // Both time fields get the delivery time, so validationforDeliery's requirement
                // that the pickup-time field be non-empty is already met by the prefill.
                etpickupTime.setText(saveMmBasket.getDeliveryTime());
                etdeliveryDate.setText(saveMmBasket.getDeliveryDate());
                etdeliverytime.setText(saveMmBasket.getDeliveryTime());
                etnumberofGuest.setText(saveMmBasket.getNoOfGuest());
                etDeliveryToAddress.setText(saveMmBasket.getDeliveryAddressLIne1());
                etDeliveryToOthers.setText(saveMmBasket.getDeliveryAddressLIne2());
                etDeliveryToCity.setText(saveMmBasket.getCity());
                etstate.setText(saveMmBasket.getState());
                etDeliverypostalCode.setText(saveMmBasket.getZipcode());
                // The state is filled from the saved basket, so its error label is hidden.
                tv_stateProvince.setVisibility(View.GONE);

            } else {
                preferencesManager.setIntValue(BasketKeys.orderTypeFlagKey(), 0);
                catering_details_continue_button.setVisibility(View.VISIBLE);
                catering_details_delivery_continue_button.setVisibility(View.GONE);

                // Both time fields get the pickup time, so the pickup and delivery time checks in
                // validation see text.
                etdeliverytime.setText(saveMmBasket.getPickupTime());
                etpickupTime.setText(saveMmBasket.getPickupTime());
                etdeliveryDate.setText(saveMmBasket.getPickupDate());
                etnumberofGuest.setText(saveMmBasket.getNoOfGuest());

            }

            // The adapter is told isBasketOrderTypeChanged, which this method is only called with
            // as true, along with the screen size.
            cateringDetailsAdapter = new CateringDetailsViewAdapter(getApplicationContext(), orderGuideTypeList, isBasketOrderTypeChanged, width, height);
            recyclerView.setAdapter(cateringDetailsAdapter);

        }

    }

    protected void setupUI() {
        // Inflates the details layout and adds it at index 0 of the inherited frameLayout. The
        // findViewById calls after the addView line can only find views once the layout has been
        // added.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(PrefStringKeys.layoutInflaterServiceName());
        View contentView = inflater.inflate(
                R.layout.activity_detailspage_layout, null, false);
        titleTextView.setText(this.getResources().getString(
                R.string.text_detailpage_title));
        btn_drawerIcon.setVisibility(View.GONE);
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_one_color_navigation_bar_text));
        frameLayout.addView(contentView, 0);
        homeButton.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns, laid out vertically, with items placed in a staggered grid.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);

        // getActionBar can be null when the theme has no action bar, so the background is only
        // changed when one exists.
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }

        etdeliverytime = (EditText) findViewById(R.id.deliverytime);
        etdeliverytime.setOnFocusChangeListener(myFocusListener);
        etdeliverytime.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (!hasFocus) {
                    etdeliverytime.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Example with leftRightSpace 16 and topBottomSpace 17: side margins of 80, bottom margin
        // of 51, left padding of 32, vertical padding of 34 and a height of 136 pixels. The other
        // input fields repeat this pattern.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) etdeliverytime.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etdeliverytime.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etdeliverytime.setLayoutParams(param);

        etpickupTime = findViewById(R.id.pickupTime);
        text_pickupTime = findViewById(R.id.text_pickupTime);
        etpickupTime.setOnFocusChangeListener(myFocusListener);

        param = (RelativeLayout.LayoutParams) etpickupTime.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etpickupTime.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etpickupTime.setLayoutParams(param);

        // Delivery address details layout
        pageTitleDeliveryOrderfor = (TextView) findViewById(R.id.pageTitleDeliveryOrderfor);
        DeliveryOrderTo_Lay = findViewById(R.id.DeliveryOrderTo_Lay);
        DeliveryToAddress_lay = (RelativeLayout) findViewById(R.id.DeliveryToAddress_lay);
        DeliveryToOthers_lay = (RelativeLayout) findViewById(R.id.DeliveryToOthers_lay);
        DeliveryToCity_lay = (RelativeLayout) findViewById(R.id.DeliveryToCity_lay);
        DeliveryToCity_lay = (RelativeLayout) findViewById(R.id.DeliveryToCity_lay);
        stateProvince_lay = findViewById(R.id.stateProvince_lay);
        DeliverypostalCode_lay = (RelativeLayout) findViewById(R.id.DeliverypostalCode_lay);

        catering_details_continue_button = findViewById(R.id.catering_details_continue_button);
        catering_details_delivery_continue_button = (Button) findViewById(R.id.catering_details_delivery_continue_button);

        // Example: with a screen height of 1920, both continue buttons get (int)(1920 * 0.0821) =
        // 157 pixels.
        int ContinueBtnheight = (int) (height * 0.0821);
        RelativeLayout.LayoutParams continueButtonParams = (RelativeLayout.LayoutParams) catering_details_continue_button.getLayoutParams();
        continueButtonParams.height = ContinueBtnheight;
        catering_details_continue_button.setLayoutParams(continueButtonParams);

        RelativeLayout.LayoutParams deliveryContinueButtonParams = (RelativeLayout.LayoutParams) catering_details_delivery_continue_button.getLayoutParams();
        deliveryContinueButtonParams.height = ContinueBtnheight;
        catering_details_delivery_continue_button.setLayoutParams(deliveryContinueButtonParams);

        // The pickup continue button runs validationforPickupDeliery and the delivery continue
        // button runs validationforDeliery. setOrderTypeChangeValues switches which of the two is
        // visible.
        catering_details_continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validationforPickupDeliery();
            }
        });

        Utils.convertTextViewFont(CateringDetailsScreenActivity.this, Utils.HEADLINES_FONT_TYPE, titleTextView, catering_details_continue_button, catering_details_delivery_continue_button);
        catering_details_delivery_continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validationforDeliery();

            }
        });
        // validation text view
        text_salutation = (TextView) findViewById(R.id.text_salutation);
        text_deliverydate = (TextView) findViewById(R.id.text_deliverydate);
        text_numberofGuest = (TextView) findViewById(R.id.tv_numberofGuest);
        tv_DeliveryToAddress = findViewById(R.id.tv_DeliveryToAddress);
        tv_DeliveryToCity = (TextView) findViewById(R.id.tv_DeliveryToCity);
        tv_stateProvince = (TextView) findViewById(R.id.tv_stateProvince);
        tv_DeliverypostalCode = (TextView) findViewById(R.id.tv_DeliverypostalCode);

        // delivery date

        etdeliveryDate = (EditText) findViewById(R.id.deliverydate);
        etdeliveryDate.setOnFocusChangeListener(myFocusListener);
        param = (RelativeLayout.LayoutParams) etdeliveryDate.getLayoutParams();
        param.setMargins(leftRightSpace * 5, topBottomSpace * 2, leftRightSpace * 5, topBottomSpace * 3);
        etdeliveryDate.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etdeliveryDate.setLayoutParams(param);

        etnumberofGuest = (EditText) findViewById(R.id.numberofGuest);
        param = (RelativeLayout.LayoutParams) etnumberofGuest.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etnumberofGuest.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etnumberofGuest.setLayoutParams(param);

        etDeliveryToAddress = findViewById(R.id.DeliveryToAddress);
        param = (RelativeLayout.LayoutParams) etDeliveryToAddress.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etDeliveryToAddress.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etDeliveryToAddress.setLayoutParams(param);

        etDeliveryToOthers = (EditText) findViewById(R.id.DeliveryToOthers);
        // Enter on the second address line moves focus to the city field. Returning true consumes
        // the key, so no newline is inserted. Other keys and key-up events return false and behave
        // as normal.
        etDeliveryToOthers.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            etDeliveryToOthers.clearFocus();
                            etDeliveryToCity.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // Sets the same city target for directional focus navigation, not only for Enter.
        etDeliveryToOthers.setNextFocusDownId(R.id.DeliveryToCity);
        param = (RelativeLayout.LayoutParams) etDeliveryToOthers.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etDeliveryToOthers.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etDeliveryToOthers.setLayoutParams(param);


        etDeliveryToCity = (EditText) findViewById(R.id.DeliveryToCity);
        param = (RelativeLayout.LayoutParams) etDeliveryToCity.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace * 3);
        etDeliveryToCity.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etDeliveryToCity.setLayoutParams(param);

        etDeliverypostalCode = (EditText) findViewById(R.id.DeliverypostalCode);
        param = (RelativeLayout.LayoutParams) etDeliverypostalCode.getLayoutParams();
        param.setMargins(leftRightSpace * 5, topBottomSpace * 2, leftRightSpace * 5, topBottomSpace * 3);
        etDeliverypostalCode.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        param.height = topBottomSpace * 8;
        etDeliverypostalCode.setLayoutParams(param);

        // The state field gets myFocusListener twice. The second call sets the same listener
        // again.
        etstate = (EditText) findViewById(R.id.stateProvince);
        etstate.setOnFocusChangeListener(myFocusListener);
        param = (RelativeLayout.LayoutParams) etstate.getLayoutParams();
        param.setMargins(leftRightSpace * 5, 0, leftRightSpace * 5, topBottomSpace);
        param.height = topBottomSpace * 8;
        etstate.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        etstate.setLayoutParams(param);
        etstate.setOnFocusChangeListener(myFocusListener);

        etnumberofGuest.setOnFocusChangeListener(myFocusListener);

        etDeliveryToAddress.setOnFocusChangeListener(myFocusListener);
        etDeliveryToOthers.setOnFocusChangeListener(myFocusListener);
        etDeliveryToCity.setOnFocusChangeListener(myFocusListener);
        etDeliverypostalCode.setOnFocusChangeListener(myFocusListener);

        listPerks = findViewById(R.id.perks_lay);
        // Allows several perks to be checked at once. The click handler below only recolors the
        // clicked row.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();

        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                TextView label = arg1.findViewById(R.id.perkLabel);
                int len = listPerks.getCount();
                // The loop only acts when i equals the clicked position, so only that row's label
                // changes color. The color follows whether the row is now checked.
                checked = listPerks.getCheckedItemPositions();
                for (int i = 0; i < len; i++)
                    if (i == position) {
                        if (checked.get(i)) {
                            label.setTextColor(getResources().getColor(R.color.perks_selected_item_text_color));
                        } else {
                            label.setTextColor(getResources().getColor(R.color.perks_default_item_text_color));
                        }
                    }
            }
        });
        // ......................add text change listener..............................//

        etnumberofGuest.addTextChangedListener(new TextWatcher() {
            // Typing resets the guest field's background at once. The error label is hidden only
            // when the text is non-empty, so deleting every character keeps the background normal
            // but does not bring the label back.
            public void afterTextChanged(Editable s) {
                etnumberofGuest
                        .setBackgroundResource(R.drawable.register_input_field_bg_design1);
                if (s.toString().length() > 0) {
                    text_numberofGuest.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });

        // City, address and postal-code watchers follow the same rule: reset the background on
        // every change and hide the matching error label once text exists.
        etDeliveryToCity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                etDeliveryToCity
                        .setBackgroundResource(R.drawable.register_input_field_bg_design1);
                if (s.toString().length() > 0) {
                    tv_DeliveryToCity.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });

        etDeliveryToAddress.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                etDeliveryToAddress
                        .setBackgroundResource(R.drawable.register_input_field_bg_design1);
                if (s.toString().length() > 0) {
                    tv_DeliveryToAddress.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });

        etDeliverypostalCode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                etDeliverypostalCode
                        .setBackgroundResource(R.drawable.register_input_field_bg_design1);
                if (s.toString().length() > 0) {
                    tv_DeliverypostalCode.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });

        // Orders the edit fields
        AppUtil.neworder(CateringDetailsScreenActivity.this,
                R.string.catering_details_edit_field_order, R.id.llEditfields, getWrapperFields());
        displayFields();

        // The time choices come from a string array with an empty entry put in front at index 0.
        // The list is static and is rebuilt on every setupUI call.
        String[] salutationList2 = getResources().getStringArray(R.array.orderTime_array);
        salutationList = new ArrayList<>(Arrays.asList(salutationList2));
        salutationList.add(0, "");

        listSalutationBottomSheet = new ListBottomSheet();

        // The time-selection preference is only read for logging here.
        String changeTimrTime = "" + AppUtil.getIntegerToPrefs(getApplicationContext(), BasketKeys.timeSelectionFlagKey());
        Log.e(AppStringKeys.timeSelectionLogTag(), changeTimrTime);

        listSalutationBottomSheet.isMMEnabled(isMMEnabled);
        // Both time sheets are built by the same ListBottomSheet instance from the same list, and
        // only their titles differ.
        bottomsalutationDialog = listSalutationBottomSheet.createListBottomSheet(CateringDetailsScreenActivity.this, (ArrayList<String>) salutationList, ScreenStringKeys.pickupTimeSheetTitle());
        bottomSheetDeliveryTime = listSalutationBottomSheet.createListBottomSheet(CateringDetailsScreenActivity.this, (ArrayList<String>) salutationList, OrderStringKeys.deliveryTimeSheetTitle());

        listSalutationBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheel, int wheelPosition, int position, String value) {
                etdeliverytime.setText(value);
                Toast.makeText(getApplicationContext(), "" + value, Toast.LENGTH_LONG).show();

                text_deliverydate.setVisibility(View.GONE);
                text_salutation.setVisibility(View.GONE);
                etdeliverytime.setBackgroundResource(R.drawable.register_input_field_bg_design1);
            }
        });

        listSalutationBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheel, int wheelPosition, int position, String value) {

                // Copies the chosen time into both the pickup and delivery time fields. That way
                // whichever form is visible, and the other field's validation check, both see a
                // value.
                etpickupTime.setText(value);
                etdeliverytime.setText(value);
                text_pickupTime.setVisibility(View.GONE);
                text_salutation.setVisibility(View.GONE);
                etpickupTime.setBackgroundResource(R.drawable.register_input_field_bg_design1);

            }
        });

        // State names come from a string array with an empty entry put in front at index 0. This
        // sheet has its own ListBottomSheet instance.
        String[] StateProvinceList = getResources().getStringArray(R.array.statefillnameProvince);
        List<String> StateProvinceList_arry = new ArrayList<>(Arrays.asList(StateProvinceList));
        StateProvinceList_arry.add(0, "");

        ListBottomSheet listStateProvinceBottomSheet = new ListBottomSheet();
        listStateProvinceBottomSheet.isMMEnabled(isMMEnabled);
        bottomSheetStateDialog = listStateProvinceBottomSheet.createListBottomSheet(CateringDetailsScreenActivity.this, (ArrayList<String>) StateProvinceList_arry, ScreenStringKeys.stateSheetTitle());

        listStateProvinceBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheel, int wheelPosition, int position, String value) {
                etstate.setBackgroundResource(R.drawable.register_input_field_bg_design1);
                // After a state is picked, touching the field runs myTouchListener, which resets
                // the field's background and error label through setViewBg.
                etstate.setOnTouchListener(myTouchListener);

                etstate.setText(value);
                tv_stateProvince.setVisibility(View.GONE);

            }
        });

        // Records delivery (1) in "pickuptimevalue" before opening the delivery time sheet.
        // validationforDeliery then shows the delivery-date message.
        etdeliverytime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptimevalue", 1);
                bottomSheetDeliveryTime.show();
            }
        });

        etpickupTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomsalutationDialog.show();
            }
        });

        etstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetStateDialog.show();
            }
        });

        // The date field does not open a keyboard picker; clickBottomSheetDate builds and shows a
        // new date sheet on each click.
        etdeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBottomSheetDate();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the inherited drawer selection and starts the home screen through an
                // action string made from the package name, not an explicit class.
                currentPosition = -1;
                Intent intent = new Intent(CateringDetailsScreenActivity.this.getPackageName() + ".HomeActivity");
                startActivity(intent);
            }
        });

    }

    /**
     * Checks the pickup form. Each empty field gets its error label and highlighted background,
     * and the guest count must parse to at least 2. When every check passes, it saves a pickup
     * SaveMmBasket and either adds the item to the basket or starts a fresh MM order.
     */
    private void validationforPickupDeliery() {

        etnumberofGuest.clearFocus();
        etDeliveryToAddress.clearFocus();
        etDeliveryToOthers.clearFocus();
        etDeliveryToCity.clearFocus();
        etDeliverypostalCode.clearFocus();

        // The date error text follows the pickupOrDeliveryFlagKey preference: 0 shows the
        // pickup-date message, any other value shows the delivery-date message.
        if (etdeliveryDate.getText().toString().equals("")) {
            text_deliverydate.setVisibility(View.VISIBLE);
            etdeliveryDate
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
            if (AppUtil.getIntegerToPrefs(getApplicationContext(), PrefStringKeys.pickupOrDeliveryFlagKey()) == 0) {
                text_deliverydate.setText(getString(R.string.error_pickup_date));
            } else {
                text_deliverydate.setText(getString(R.string.error_delivery_date));

            }
        }

        // The delivery time is checked in pickup mode too. Its label may be hidden again by the
        // pickup-time block below.
        if (etdeliverytime.getText().toString()
                .equals("")) {
            text_salutation.setVisibility(View.VISIBLE);
            text_salutation.setText(getString(R.string.error_delivery_time));
            etdeliverytime
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        if (etnumberofGuest.getText().toString()
                .equals("")) {
            text_numberofGuest.setVisibility(View.VISIBLE);
            text_numberofGuest.setText(getString(R.string.error_numberof_guest));
            etnumberofGuest
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        // The error message depends on the field's hint. Only the pickup form sets the pickup time
        // hint, so the delivery form reports the delivery-time message here.
        if (etpickupTime.getText().toString()
                .equals("")) {
            etpickupTime
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
            text_salutation.setVisibility(View.GONE);
            String hint_pickup_time = getResources().getString(R.string.hint_pickup_time);
            if (etpickupTime.getHint().toString().equals(hint_pickup_time)) {
                text_pickupTime.setVisibility(View.VISIBLE);
                text_salutation.setVisibility(View.GONE);
                text_pickupTime.setText(getResources().getString(R.string.error_pickup_time));
            } else {
                text_pickupTime.setVisibility(View.VISIBLE);
                text_pickupTime.setText(getResources().getString(R.string.error_delivery_time));

            }
        }

        // This check runs after the pickup-time block, which hides text_salutation. An empty or
        // whitespace-only delivery time of a delivery order is therefore shown again here.
        if (etdeliverytime.getText().toString().trim().isEmpty() && etdeliverytime.getVisibility() == View.VISIBLE) {
            text_salutation.setVisibility(View.VISIBLE);
        }

        // number of guest conversion; non-numeric input is ignored
        try {
            // Example: "5" gives 5 and passes. "1" or "0" shows the minimum-guest message. "abc"
            // throws, sets the count to 0, and makes the save checks below fail while no label
            // changes. An empty field also parses to 0 and its empty-text label above stays shown.
            getetnumberofGuest = Integer.parseInt(etnumberofGuest.getText().toString().trim());
            if (getetnumberofGuest == 0 || getetnumberofGuest == 1) {
                text_numberofGuest.setVisibility(View.VISIBLE);
                text_numberofGuest.setText(getString(R.string.error_min_numberofGuest));
            }
        } catch (Exception e) {
            getetnumberofGuest = 0;
        }

        // The first branch needs pickupOrDeliveryFlagKey to be 1. The else-if runs the same field
        // checks without the flag, so a valid form reaches one of the two whatever the flag holds.
        // Both save the order as pickup.
        if (!etdeliveryDate.getText().toString().equals("")  && !etpickupTime.getText().toString()
                    .equals("") && !etnumberofGuest.getText().toString()
                    .equals("") && getetnumberofGuest >= 2 && AppUtil.getIntegerToPrefs(getApplicationContext(), PrefStringKeys.pickupOrDeliveryFlagKey())==1) {

                // save the pickup details as the MM basket address
                SaveMmBasket saveMmBasket = new SaveMmBasket();
                // Pickup date and time are saved from the shared date field and the pickup-time
                // field, trimmed. addProductToMmBasket reads them back through
                // Utils.retriveMmAddress.
                saveMmBasket.setNoOfGuest(etnumberofGuest.getText().toString().trim());
                saveMmBasket.setPickupDate(etdeliveryDate.getText().toString().trim());
                saveMmBasket.setPickupTime(etpickupTime.getText().toString().trim());
                saveMmBasket.setDistributionType(AppStringKeys.pickupDistributionType());
                saveMmBasket.setServiceChannelid(serviceChannelId);
                saveMmBasket.setStoreId(storeId);
                Utils.saveMmBasketAddress(getApplicationContext(), saveMmBasket);
                // When the basket order type was changed, the item is posted to the existing
                // basket. Otherwise a new MM order starts: the provider is switched, reset keys
                // are cleared, and any stored product count is set to 0.
                if (isBasketOrderTypeChanged) {
                    // Adds product in MM basket
                    addProductToMmBasket();

                } else {

                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM); // set MM as provider
                    myPref.setStringValue(ScreenStringKeys.menuSelectionKey(), BasketKeys.menuSelectionValue());
                    myPref.setStringValue(BasketKeys.basketResetKey(), "");
                    if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                        Utils.saveBasketProductListCount(getApplicationContext(), 0);
                    }

                    myPref.setStringValue(BasketKeys.basketDetailsResetKey(), "");
                    if (myPref.getStringValue(OrderStringKeys.conditionalResetKey()) != null) {
                        myPref.setStringValue(OrderStringKeys.conditionalResetKey(), "");
                    }
                    // When opened from the menu screen, finishing returns there. Otherwise
                    // MenuActivity is started with menu id 23 and the stored menu preference.
                    if(isNavigateFromMenu){
                        finish(); //Navigating from Menu screen
                    }else {
                        Intent menuIntent = new Intent(this, MenuActivity.class);
                        menuIntent.putExtra(AppStringKeys.menuIntentIdKey(), 23);
                        menuIntent.putExtra(ScreenStringKeys.menuIntentNameKey(), PrefStringKeys.menuIntentNameValue());
                        menuIntent.putExtra(BasketKeys.menuIntentPrefKey(), myPref.getStringValue(BasketKeys.menuIntentPrefKey()));
                        startActivity(menuIntent);
                    }
                }
        } else if (!etdeliveryDate.getText().toString().equals("")  &&
                !etpickupTime.getText().toString().equals("") &&
                !etnumberofGuest.getText().toString().equals("")
                && getetnumberofGuest >= 2){

                // save the pickup details as the MM basket address
                SaveMmBasket saveMmBasket = new SaveMmBasket();
                // Same save as the flagged branch. The only difference is that the conditional
                // reset key is cleared before, not after, the basket-details reset key.
                saveMmBasket.setNoOfGuest(etnumberofGuest.getText().toString().trim());
                saveMmBasket.setPickupDate(etdeliveryDate.getText().toString().trim());
                saveMmBasket.setPickupTime(etpickupTime.getText().toString().trim());
                saveMmBasket.setDistributionType(AppStringKeys.pickupDistributionType());
                saveMmBasket.setServiceChannelid(serviceChannelId);
                saveMmBasket.setStoreId(storeId);
                Utils.saveMmBasketAddress(getApplicationContext(), saveMmBasket);
                if (isBasketOrderTypeChanged) {
                    // Adds product in MM basket
                    addProductToMmBasket();

                } else {

                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM); // set MM as provider
                    myPref.setStringValue(ScreenStringKeys.menuSelectionKey(), BasketKeys.menuSelectionValue());
                    myPref.setStringValue(BasketKeys.basketResetKey(), "");

                    if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                        Utils.saveBasketProductListCount(getApplicationContext(), 0);
                    }

                    if (myPref.getStringValue(OrderStringKeys.conditionalResetKey()) != null) {
                        myPref.setStringValue(OrderStringKeys.conditionalResetKey(), "");
                    }

                    myPref.setStringValue(BasketKeys.basketDetailsResetKey(), "");
                    if(isNavigateFromMenu){
                        finish(); //Navigating from Menu screen
                    }else {
                        Intent menuIntent = new Intent(this, MenuActivity.class);
                        menuIntent.putExtra(AppStringKeys.menuIntentIdKey(), 23);
                        menuIntent.putExtra(ScreenStringKeys.menuIntentNameKey(), PrefStringKeys.menuIntentNameValue());
                        menuIntent.putExtra(BasketKeys.menuIntentPrefKey(), myPref.getStringValue(BasketKeys.menuIntentPrefKey()));
                        startActivity(menuIntent);
                    }
                }

        }
        // Runs after every attempt, valid or not, so the reset flag is always false after a
        // continue press.
        myPref.setBooleanValue(PrefStringKeys.resetFlagKey(), false);

    }

    /**
     * Builds the catering add-item JSON from the basket just saved by validation and sends it with
     * the stored basket id. The request goes out only when a catering item request is stored in
     * preferences. The progress dialog opened here is closed in onResponse or onError.
     */
    private void addProductToMmBasket() {

        // validation saves the basket right before calling this method, so it is read back here. A
        // null result would fail on the distribution type read that follows.
        SaveMmBasket saveMmBasket = Utils.retriveMmAddress();
        System.out.println("the mm basket is " + new Gson().toJson(saveMmBasket));
        String distributionType = saveMmBasket.getDistributionType();
        // A local that shadows the field and reads the request from preferences. If it does not
        // parse as JSON, cateringAddItemObject keeps its previous contents and the fields below
        // are added to them.
        String cateringItemRequest = myPref.getStringValue(CATERING_ITEM_REQUEST);

        try {
            cateringAddItemObject = new JSONObject(cateringItemRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            cateringAddItemObject.put(NUMBER_OF_GUEST, saveMmBasket.getNoOfGuest());
            String deliveryAndPickUpDate = "";

            // Pickup date and time are used when both are non-empty. Otherwise the delivery date
            // and time are used, and those must then be non-null for the split.
            if (!TextUtils.isEmpty(saveMmBasket.getPickupDate()) && !TextUtils.isEmpty(saveMmBasket.getPickupTime())) {

                // For a range the part after the first "-" is kept. Example: "11:00 AM-12:00 PM"
                // gives "12:00 PM". A value with no "-" is used whole. The result is appended to
                // the date and reformatted by Utils.changeDateFormat.
                String[] timeArray = saveMmBasket.getPickupTime().split("-");
                String deliveryOrPickUpTime = timeArray.length > 1 ? timeArray[1] : timeArray[0];
                deliveryAndPickUpDate = Utils.changeDateFormat(saveMmBasket.getPickupDate() + " " + deliveryOrPickUpTime, "dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
            } else { //delivery

                String[] timeArray = saveMmBasket.getDeliveryTime().split("-");
                String deliveryOrPickUpTime = timeArray.length > 1 ? timeArray[1] : timeArray[0];
                deliveryAndPickUpDate = Utils.changeDateFormat(saveMmBasket.getDeliveryDate() + " " + deliveryOrPickUpTime, "dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");

            }

            cateringAddItemObject.put(FULL_FILLMENT_DATE_AND_TIME, deliveryAndPickUpDate);
            cateringAddItemObject.put(DISTRIBUTION_TYPE, distributionType);

            // Address fields are added only for a "Delivery" distribution type, ignoring case.
            // They are read from the form fields, not from the saved basket.
            if (!TextUtils.isEmpty(distributionType) && distributionType.equalsIgnoreCase("Delivery")) {
                cateringAddItemObject.put(ADDRESSLINE1, etDeliveryToAddress.getText().toString().trim());
                cateringAddItemObject.put(ADDRESSLINE2, etDeliveryToOthers.getText().toString().trim());
                cateringAddItemObject.put(CITY, etDeliveryToCity.getText().toString().trim());
                cateringAddItemObject.put(STATE, etstate.getText().toString().trim());
                cateringAddItemObject.put(ZIPCODE, etDeliverypostalCode.getText().toString().trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // With no stored request nothing is sent and no dialog appears. The JSON built above is
        // then kept in cateringAddItemObject.
        if (cateringItemRequest != null && !cateringItemRequest.isEmpty()) {
            Log.d(TAG, " Add item request: " + cateringAddItemObject + getBasketId());
            createProgressDialog();
            apiService.makeDeleteItemFromBasketRequest(getBasketId(), cateringAddItemObject);
        }
    }

    private void validationforDeliery() {
        etnumberofGuest.clearFocus();
        etDeliveryToAddress.clearFocus();
        etDeliveryToOthers.clearFocus();
        etDeliveryToCity.clearFocus();
        etDeliverypostalCode.clearFocus();
        if (etdeliveryDate.getText().toString().equals("")) {
            text_deliverydate.setVisibility(View.VISIBLE);
            etdeliveryDate
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
            // Unlike the pickup check, the date message here follows "pickuptimevalue", which is
            // set to 1 by the delivery flow in onCreate and by tapping the delivery time field.
            if (AppUtil.getIntegerToPrefs(getApplicationContext(), "pickuptimevalue") == 0) {
                text_deliverydate.setText(getString(R.string.error_pickup_date));
            } else {
                text_deliverydate.setText(getString(R.string.error_delivery_date));

            }
        }

        if (etdeliverytime.getText().toString()
                .equals("")) {
            text_salutation.setVisibility(View.VISIBLE);
            text_salutation.setText(getString(R.string.error_delivery_time));
            etdeliverytime
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        if (etnumberofGuest.getText().toString()
                .equals("")) {
            text_numberofGuest.setVisibility(View.VISIBLE);
            text_numberofGuest.setText(getString(R.string.error_numberof_guest));
            etnumberofGuest
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        if (etpickupTime.getText().toString()
                .equals("")) {
            etpickupTime
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
            text_salutation.setVisibility(View.GONE);
            String hint_pickup_time = getResources().getString(R.string.hint_pickup_time);
            if (etpickupTime.getHint().toString().equals(hint_pickup_time)) {
                text_pickupTime.setVisibility(View.VISIBLE);
                text_salutation.setVisibility(View.GONE);
                text_pickupTime.setText(getResources().getString(R.string.error_pickup_time));
            } else {
                text_pickupTime.setVisibility(View.VISIBLE);
                text_pickupTime.setText(getResources().getString(R.string.error_delivery_time));

            }
        }

        // This check has no visibility condition, so any empty or blank delivery time shows its
        // label even after the pickup-time block hid it.
        if (etdeliverytime.getText().toString().trim().isEmpty()) {
            text_salutation.setVisibility(View.VISIBLE);
        }

        // number of guest conversion; non-numeric input is ignored
        try {
            // Same parsing as the pickup check: non-numeric text gives 0 and blocks saving, and 0
            // or 1 shows the minimum-guest message.
            getetnumberofGuest = Integer.parseInt(etnumberofGuest.getText().toString().trim());
            if (getetnumberofGuest == 0 || getetnumberofGuest == 1) {
                text_numberofGuest.setVisibility(View.VISIBLE);
                text_numberofGuest.setText(getString(R.string.error_min_numberofGuest));
            }
        } catch (Exception e) {
            getetnumberofGuest = 0;

        }

        if (etDeliveryToAddress.getText().toString().equals("")) {
            tv_DeliveryToAddress.setVisibility(View.VISIBLE);
            tv_DeliveryToAddress.setText(getString(R.string.error_address));
            etDeliveryToAddress
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }


        if (etDeliveryToCity.getText().toString().equals("")) {
            tv_DeliveryToCity.setVisibility(View.VISIBLE);
            tv_DeliveryToCity.setText(getString(R.string.error_city));
            etDeliveryToCity
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        if (etstate.getText().toString().equals("")) {
            tv_stateProvince.setVisibility(View.VISIBLE);
            tv_stateProvince.setText(getString(R.string.error_state));
            etstate
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        if (etDeliverypostalCode.getText().toString().equals("")) {
            tv_DeliverypostalCode.setVisibility(View.VISIBLE);
            tv_DeliverypostalCode.setText(getString(R.string.error_postalcode));
            etDeliverypostalCode
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }

        // Example with a configured length of 5: "123" shows the postal-code error here. The final
        // check below needs the length to be exactly 5, so "123456" shows no label here but still
        // stops saving.
        if (etDeliverypostalCode.getText().toString().length() < getResources().getInteger(R.integer.catering_delivery_pincode_length)) {
            tv_DeliverypostalCode.setVisibility(View.VISIBLE);
            tv_DeliverypostalCode.setText(getString(R.string.error_postalcode));
            etDeliverypostalCode
                    .setBackground(
                            getResources()
                                    .getDrawable(
                                            R.drawable.catering_details_continue_button_curve));
        }



            // Also needs the pickup-time field to be non-empty even though the delivery form hides
            // it. The time-sheet listener and the prefill both fill it.
            if (!etdeliveryDate.getText().toString().equals("")
                    && !etpickupTime.getText().toString().equals("")
                    && !etnumberofGuest.getText().toString().equals("")
                    && getetnumberofGuest >= 2
                    && !etDeliveryToAddress.getText().toString().equals("")
                    && !etDeliveryToCity.getText().toString().equals("")
                    && !etstate.getText().toString().equals("")
                    && !etDeliverypostalCode.getText().toString().equals("") && etDeliverypostalCode.getText().toString().length()== getResources().getInteger(R.integer.catering_delivery_pincode_length)) {

                // The address is saved trimmed along with the date, time and guest count, which is
                // what setOrderTypeChangeValues reads back when prefilling.
                SaveMmBasket saveMmBasket = new SaveMmBasket();
                saveMmBasket.setDeliveryDate(etdeliveryDate.getText().toString().trim());
                saveMmBasket.setDeliveryTime(etdeliverytime.getText().toString().trim());
                saveMmBasket.setNoOfGuest(etnumberofGuest.getText().toString().trim());
                saveMmBasket.setDeliveryAddressLIne1(etDeliveryToAddress.getText().toString().trim());
                saveMmBasket.setDeliveryAddressLIne2(etDeliveryToOthers.getText().toString().trim());
                saveMmBasket.setCity(etDeliveryToCity.getText().toString().trim());
                saveMmBasket.setState(etstate.getText().toString().trim());
                saveMmBasket.setZipcode(etDeliverypostalCode.getText().toString().trim());
                saveMmBasket.setDistributionType("Delivery");
                saveMmBasket.setServiceChannelid(serviceChannelId);
                saveMmBasket.setStoreId(storeId);
                Utils.saveMmBasketAddress(getApplicationContext(), saveMmBasket);
                if (isBasketOrderTypeChanged) {
                    // Adds product in MM basket
                    addProductToMmBasket();

                } else {

                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM); // set MM as provider
                    // A new catering order clears the stored basket id, any stored product count,
                    // the stored catering item request and the basket cost before the menu opens.
                    myPref.setStringValue("selected_order_service_type", "Catering"); // Selecting the service type as Catering
                    myPref.setStringValue(BASKET_ID, "");

                    if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                        Utils.saveBasketProductListCount(getApplicationContext(), 0);
                    }
                    // Removing catering Request
                    if (myPref.getStringValue(CATERING_ITEM_REQUEST) != null) {
                        myPref.setStringValue(CATERING_ITEM_REQUEST, "");
                    }

                    myPref.setStringValue("basketCost", "");
                    if(isNavigateFromMenu){
                        finish(); //Navigating from Menu screen
                    }else {
                        Intent menuIntent = new Intent(this, MenuActivity.class);
                        // MenuActivity receives an int storeId of 23, a store name extra and the
                        // last order guide id that onCreate wrote to "order_or_store_id".
                        menuIntent.putExtra("storeId", 23);
                        menuIntent.putExtra("store", "Demo Vendor");
                        menuIntent.putExtra("order_or_store_id", myPref.getStringValue("order_or_store_id"));
                        startActivity(menuIntent);
                    }
                }
            }

        // Resets catering_add_more_clicked
        myPref.setBooleanValue("catering_add_more_clicked", false);

    }

    /**
     * Returns a fresh list of two CateringDetailsItemObjects built from the first and second item
     * labels.
     */
    private List<CateringDetailsItemObjects> getListItemData() {
        List<CateringDetailsItemObjects> listViewItems = new ArrayList<>();
        listViewItems.add(new CateringDetailsItemObjects(OrderStringKeys.firstItemLabel()));
        listViewItems.add(new CateringDetailsItemObjects(ScreenStringKeys.secondItemLabel()));
        return listViewItems;
    }

    /**
     * Displays the required, optional and immutable fields
     */
    private void displayFields() {
        /* Displaying required fields */
        AppUtil.displayFields(this,
                R.string.catering_edit_required_fields, true);

        /* Displaying optional fields */
        optFieldsString = this.getString(R.string.catering_edit_optional_fields);
        // Stays null when the optional-fields resource is blank, and is passed to
        // AppUtil.displayFields as null.
        List<String> optFields = null;

        // Example: "city, state" splits into "city" and "state" after trimming. A string made only
        // of commas, such as ",", splits into zero parts, and the list stays null.
        boolean optSelected = optFieldsString != null && optFieldsString.trim().length() > 0;

        if (optSelected) {
            String optFieldsStringArray[] = optFieldsString.split(",");
            if (optFieldsStringArray == null || optFieldsStringArray.length == 0) {
            } else {
                optFields = new ArrayList<>();
                for (int i = 0; i < optFieldsStringArray.length; i++) {
                    optFields.add(optFieldsStringArray[i].trim());
                }
            }
        }

        AppUtil.displayFields(this, optFields);

        /* Displaying immutable fields */

        String immutableFieldsString = this.getString(R.string.immutable_fields);
        // Built from the immutable-fields string resource in the same way: comma-split and
        // trimmed, or null when blank or when the split gives no parts.
        List<String> immutableFields = null;
        boolean isFieldsAvailable = immutableFieldsString != null
                && immutableFieldsString.trim().length() > 0;
        if (isFieldsAvailable) {
            String immutableFieldsStringArray[] = immutableFieldsString
                    .split(",");
            if (immutableFieldsStringArray == null
                    || immutableFieldsStringArray.length == 0) {

            } else {
                immutableFields = new ArrayList<>();
                for (int i = 0; i < immutableFieldsStringArray.length; i++) {
                    immutableFields.add(immutableFieldsStringArray[i].trim());
                }
            }
        }
        AppUtil.displayImmutableFields(this, immutableFields);
    }

    /**
     * A fixed list of two field names that is passed to AppUtil.neworder together with the
     * edit-field order resource.
     */
    private List<String> getWrapperFields() {
        List<String> ignorableFields = new ArrayList<>();
        ignorableFields.add("dateOfBirth");
        ignorableFields.add("etanniversaryDate");

        return ignorableFields;

    }


    /**
     * Handler for OnFocus change event
     *
     */
    public class MyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only when focus is gained. For an EditText the keyboard is asked to stay
            // visible, then setViewBg clears that field's error state. Losing focus does nothing.
            if (hasFocus) {
                if (v instanceof EditText) {
                    CateringDetailsScreenActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                setViewBg(v);
            }
        }

    }

    /**
     * Handler for touch events
     *
     */
    public class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            setViewBg(v);
            // Returns false so the touch is not consumed, and the field's click listener, such as
            // the state sheet opener, still runs.
            return false;
        }
    }

    @Override
    public <T> void onResponse(T result, String requestName) {

        // The dialog is dismissed for every request. Only the add-item request name leads to
        // further handling.
        dismissProgressDialog();
        if (requestName.equals(AppStringKeys.addItemRequestName())) {
            addProductResponse(result.toString(), false);
        }

    }

    /**
     * Parses the add product response and saves the basket
     * @param result
     * @param failedResponse
     */
    private void addProductResponse(String result, boolean failedResponse) {

        // onResponse always passes false. The error branch logs the result and shows a generic
        // error toast.
        if (failedResponse == false) {
            if (!TextUtils.isEmpty(result)) {
                CreateBasket savebaskeatlist = null;
                try {
                    savebaskeatlist = CreateBasketJSON.fromJSON(new JSONObject(result));
                    Log.d(PrefStringKeys.addProductLogTag(), result);
                    // The basket response is stored only while the current provider is MM. In that
                    // case the sent request is saved under addedItemRequestKey, the object is
                    // reset, and the screen closes.
                    if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.MM) {
                        Utils.saveMmCreateBasketResponse(this, savebaskeatlist);
                        myPref.setStringValue(PrefStringKeys.addedItemRequestKey(), cateringAddItemObject.toString());
                        cateringAddItemObject = new JSONObject();
                        // onBackPressed runs after finish. In prefill mode it calls finish again;
                        // in any other mode it clears the selected service type and then does the
                        // default back handling.
                        finish();
                        onBackPressed();

                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(PrefStringKeys.addProductLogTag(), result);
            Toast.makeText(getApplicationContext(), getString(R.string.error_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(Object error, String msg) {
        dismissProgressDialog();

        // Only the error request name shows a service error message. Other failures just close the
        // dialog.
        if (msg.equalsIgnoreCase(OrderStringKeys.errorRequestName())) {
            Utils.showServiceErrorMessage(CateringDetailsScreenActivity.this, error);
        }

    }

    private void createProgressDialog() {

        mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
        // The dialog cannot be cancelled by back or by an outside tap. It only goes away through
        // dismissProgressDialog when a callback arrives.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // While paused or finishing the dialog is created but not shown. The dismiss method then
        // leaves the reference in place because the dialog is not showing.
        if (!isFinishing() && !isScreenMinimized) {
            mProgressDialog.show();
        }
    }


    private void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing and the activity is not
        // finishing.
        if (!isFinishing() && this.mProgressDialog != null
                && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    private void initializeActivityDefaults() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Takes the default display's size in pixels. These values set every spacing computed in
        // onCreate and setupUI.
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lock the layout to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Builds a new date sheet on each call. Apply writes the chosen date, or today's date if the
     * date was not changed, into the date field as MM-dd-yyyy and hides its error label.
     */
    public void clickBottomSheetDate() {

        DateBottomSheet myBottomSheet = new DateBottomSheet();
        myBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wdp, int oldDay, int oldMonth, int oldYear, int day, int month, int year, boolean isChanged) {

                if (isChanged) {

                    Calendar c = Calendar.getInstance();
                    // The picker's month is one-based and Calendar's is zero-based, so month 3
                    // becomes index 2, which is formatted back as "03".
                    c.set(year, month - 1,
                            day);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String getDate = sdf.format(c.getTime());
                    etdeliveryDate.setText("" + getDate);
                    etdeliveryDate.setBackgroundResource(R.drawable.register_input_field_bg_design1);
                    text_deliverydate.setVisibility(View.GONE);
                } else {
                    Calendar c = Calendar.getInstance();

                    String deliveryDateFormat = "MM-dd-yyyy";
                    // The calendar already holds the current time, so setting its own year, month
                    // and day leaves today's date unchanged.
                    c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat(deliveryDateFormat);
                    String getDate = sdf.format(c.getTime());
                    etdeliveryDate.setText("" + getDate);
                    text_deliverydate.setVisibility(View.GONE);
                }

                etdeliveryDate.setBackgroundResource(R.drawable.register_input_field_bg_design1);
            }
        });
        myBottomSheet.show(this);
        // The "Pick Up" preference written in onCreate picks the title. Any value other than "Pick
        // Up", or none, gives the delivery title. The title is set after show is called.
        String getValue = AppUtil.getStringToPrefs(getApplicationContext(), "Pick Up");
        myBottomSheet.isMMEnabled(isMMEnabled);
        if (!TextUtils.isEmpty(getValue) && getValue.equals("Pick Up")) {
            myBottomSheet.updateTitle("PICK UP DATE");
        } else {
            myBottomSheet.updateTitle("DELIVERY DATE");
        }

    }

    /**
     * Method to reset UI elements
     *
     * @param v
     */
    private void setViewBg(View v) {
        // Example: a field with id DeliveryToCity finds tv_DeliveryToCity, hides it and restores
        // the field's style. When no "tv_" id exists getIdentifier returns 0 and nothing changes.
        // The view must have an id, since getResourceEntryName throws for one without.
        int resourceID = v.getId();
        String resIdName = getResources().getResourceEntryName(resourceID); // will return Id Name
        if (!TextUtils.isEmpty(resIdName)) {
            int textViewID = getResources().getIdentifier("tv_" + resIdName,
                    "id", getPackageName());
            if (textViewID > 0) {
                TextView errorLabel = findViewById(textViewID);
                errorLabel.setVisibility(View.GONE);
                errorMap.remove(resIdName);
                // Only EditTexts get their text color, typeface, background and keyboard mode
                // reset. Other views only have their label hidden.
                if (v instanceof EditText) {
                    ((EditText) v).setTextColor(getResources().getColor(
                            R.color.secondary_color));
                    ((EditText) v).setTypeface(secondaryTypeface);
                    v.setBackgroundResource(R.drawable.register_input_field_bg_design1);
                    getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets progress dialogs show again once the screen is back in the foreground.
        isScreenMinimized = false;

        //Hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(AppStringKeys.inputMethodServiceName());
        // With nothing focused, a new unattached View stands in so that hideSoftInputFromWindow
        // still has a view to take a token from.
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any progress dialog requested while paused is created but not shown.
        isScreenMinimized = true;
    }

    @Override
    public void onBackPressed() {
        // In prefill mode the screen just finishes. On a fresh order the selected service type
        // preference is cleared before the default back handling.
        if (isBasketOrderTypeChanged == true) {
            finish();
        }else{
            myPref.setStringValue("selected_order_service_type", "");
            super.onBackPressed();
        }

    }

    public String getDeliveryDate() {
        return etdeliveryDate.getText().toString();
    }

    public String getDeliveryTime() {
        return etdeliverytime.getText().toString();
    }

    public String getPickupTime() {
        return etpickupTime.getText().toString();
    }

    /**
     * Integer.valueOf throws NumberFormatException for empty or non-numeric text, so callers need
     * the guest field to hold digits first.
     */
    public int getNumberOfGuest() {
        return Integer.valueOf(etnumberofGuest.getText().toString());
    }

    public String getAddress() {
        return etDeliveryToAddress.getText().toString();
    }

    public String getOtherAddress() {
        return etDeliveryToOthers.getText().toString();
    }

    public String getCity() {
        return etDeliveryToCity.getText().toString();
    }


    public String getState() {
        return etstate.getText().toString();
    }

    public String getZipCode() {
        return etDeliverypostalCode.getText().toString();
    }

    /**
     * Writes under "fulfillmentDateTime", the same value as the FULL_FILLMENT_DATE_AND_TIME
     * request key.
     */
    public void saveDeliveryDate(String deliveryDateAndTime) {
        myPref.setStringValue(FUL_FILLMENT_DATE_TIME, deliveryDateAndTime);
    }

    public void saveNumberOfGuest(String numberOfGuest) {
        myPref.setStringValue(AppStringKeys.numberOfGuestKey(), numberOfGuest);
    }

    public void saveAddress(String address) {
        myPref.setStringValue(ADDRESSLINE1, address);
    }

    public void saveOtherAddress(String otherAddress) {
        myPref.setStringValue(ScreenStringKeys.otherAddressKey(), otherAddress);
    }

    public void saveCity(String city) {
        myPref.setStringValue(PrefStringKeys.cityKey(), city);
    }
    public void saveState(String state) {
        myPref.setStringValue(AppStringKeys.stateKey(), state);
    }


    public void saveZipCode(String zipCode) {
        myPref.setStringValue(AppStringKeys.zipCodeKey(), zipCode);
    }
}
