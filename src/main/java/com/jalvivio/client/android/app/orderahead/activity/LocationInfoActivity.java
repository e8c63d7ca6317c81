/*
 * Shows one store as a marker on a Google map and, when the user taps the marker's info window,
 * looks up the backend restaurant record for that store and sends the user on to store info,
 * catering details, the menu, a timing bottom sheet or a basket transfer. Requests go through
 * apiService, and each reply comes back by tag name into onResponse or onError. Those dispatch to
 * handlers such as getByRefResponse, createBasketResponse and updateCurbsideOrderType, which may
 * start further requests, so one tap can chain several calls. State carried across the chain lives
 * in fields (vendorID, createBasket, selectedRestaurantArray, the vehicle field ids and values)
 * and in PreferencesManager keys for store id, basket id and service type. The global ApiProvider
 * current provider is set before a lookup and read back when its reply arrives, so it must not
 * change between the two.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Shows the selected store on a map; tapping the marker's info window routes the user
 * to the store info, menu or catering screen.
 */
public class LocationInfoActivity extends BaseActivity implements View.OnClickListener, NetworkListener {

    /**
     * Preference keys used directly with myPref: getLastStoreID reads STORE_ID, and clearBasketId
     * writes SELECTED_ITEM through saveSelectedItem.
     */
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String STORE_ID = "StoreId";
    /**
     * Preference reset to empty when makeSelectedStoreRequest sees that the resolved vendor
     * differs from the saved store.
     */
    private static final String BASKET_ID = "BasketID";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    private static final String TAG = "Jalvivio";
    private static final String VENDOR_ID = "vendorid";

    /**
     * Intent extra names read in initializeViews to set isStoreInfoPreviousScreen and
     * isSideDrawerLocationEnable.
     */
    public static final String IS_STORE_INFO_PREVIOUS_SCREEN = "IsStoreInfoPreviousScreen";
    public static final String IS_SIDE_DRAWER_LOACTION_ENABLE = "isSideDrawerLocationEnable";
    /**
     * Preference holding the basket cost. It is emptied whenever a lookup or selection resolves a
     * store other than the saved one.
     */
    public static final String BASKET_COST="basketCost";
    /**
     * Slot positions inside selectedRestaurantArray. The OLO lookup result goes at index 0 and the
     * MM result at index 1. JSONArray.put(index, value) pads the array, so storing only the MM
     * result still leaves an array of length 2.
     */
    public static int OLO_RESTAURANT_OBJECT = 0;
    public static int MM_RESTAURANT_OBJECT = 1;
    /**
     * Both location permissions must be granted for hasLocationPermissionEnabled to return true.
     */
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Static, so it is shared by every instance. start() assigns it before launching, and
     * showMenuScreen reads it to choose the timing bottom sheet over MenuActivity. A launch that
     * does not go through start() keeps whatever value the last start() call left, which is false
     * if start() was never called.
     */
    static boolean isShowBottomSheet;
    GoogleMap map;
    BottomSheetDialog orderServiceBottomSheet, ExternalStoreBottomSheetDialog;
    LinearLayout mapLayout;
    ApiService apiService;
    private Store store;
    /**
     * Screen size in pixels, taken in onCreate before any layout code runs. Views and the bottom
     * sheet are sized as fractions of these values.
     */
    int width, height;
    boolean newDesignEnabled, isgifavailable;
    Dialog gifDialog;
    ProgressDialog mProgressDialog;
    BitmapDrawable mBitMapDrawable;
    Bitmap mBitMapIcon, mBitMapMarkerIcon;
    /**
     * Ids and values of the basket's vehicle make, model and color custom fields.
     * updateCurbsideOrderType fills them, and the put_vehicle_info_tag chain in onResponse sends
     * them one after another.
     */
    String makeValue = "", modelValue = "", colorValue = "", makeId = "", modelId = "", colorId = "";
    /**
     * isMakeUpdated becomes true once the make update succeeds. After that,
     * updateCurbsideOrderType goes straight to the menu instead of restarting the vehicle chain.
     */
    boolean isMakeUpdated = false, isModelUpdated = false, isColorUpdated = false;
    boolean isMakeMandatory = false, isModelMandatory = false, isColorMandatory = false;
    /**
     * Names the vehicle field whose update request is in flight. onResponse matches it to decide
     * which field to send next.
     */
    String updatedValue = "";
    private boolean isBottomSheet;
    private boolean isStoreInfoPreviousScreen;
    PreferencesManager myPref;
    LocationManager locationManager;

    LinearLayout locationInfoParentLinearLayout;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuHomeImageView, slideMenuCartImageView, slideMenuFilterImageView;
    TextView slideMenuTitleTextView, slideMenuResetTextView;
    private boolean isSignedIn = false;
    SharedPreferences sharedPreferences;
    /**
     * Restaurant lookup results for the selected store. The array comes either from the cached
     * StoreResponseDatabase entry or is built from OLO and MM replies at the slot indices above,
     * and checkStoreServiceType parses it into service types.
     */
    JSONArray selectedRestaurantArray = new JSONArray();
    private boolean isOloEnabled = false;
    /**
     * Set from boolean resources in onCreate. Together these flags decide which lookup path
     * fetchRestaurantStoreNumber and getByRefResponse take.
     */
    private boolean isOlOProviderEnabled = false,isMMProviderEnabled = false,isOpenDiningProvider = false;
    CreateBasket createBasket;
    /**
     * Saved order type filter, read in onCreate and empty when nothing was saved. It selects the
     * delivery mode sent after basket creation and whether addressObject is kept.
     */
    String parseOrderTypeFilterString;
    List<OrderServiceType> orderServiceList = new ArrayList<>();
    /**
     * Starts true and is overwritten by the cached entry, or set false when an OLO result is
     * stored. checkStoreServiceType uses it to choose catering details or the menu.
     */
    private boolean isMMCateringEnabled = true;
    /**
     * Set when a lookup resolves a vendor different from the saved store id, then passed to the
     * timing bottom sheet.
     */
    boolean isStoreChanged = false;
    /**
     * Set true when a basket response is handled and reset after showAsapOrLaterBottomSheet passes
     * it on, so only the first sheet after creation sees true.
     */
    boolean isNewBasketCreated = false;
    /**
     * Restaurant id resolved by the latest lookup or basket call. Callbacks that receive no id of
     * their own (onResponse, showMenuScreen calls) use this value.
     */
    private String vendorID;
    private boolean isSideDrawerLocationEnable;
    /**
     * Saved delivery address. It starts as an empty object, is replaced in initializeViews when
     * the saved JSON parses, and is set to null in showAsapOrLaterBottomSheet for any order type
     * other than delivery.
     */
    JSONObject addressObject = new JSONObject();

    /**
     * Opens this screen for the given store.
     * @param context
     * @param store
     * @param isfromStoreInfoScreen
     * @param sideDrawerLocationActionFeatureEnabled
     * @param isBottomSheet
     */
    public static void start(Context context, Store store, boolean isfromStoreInfoScreen, boolean sideDrawerLocationActionFeatureEnabled , boolean isBottomSheet) {
        // The bottom-sheet choice is not put in the intent. It is handed over through the static
        // field, so it is only correct for the activity started by this call.
        isShowBottomSheet = isBottomSheet;
        Intent intent = new Intent(context, LocationInfoActivity.class);
        intent.putExtra(GeneralStringKeys.startStoreExtra(), store);
        intent.putExtra(MiscStringKeys.storeInfoPreviousScreenExtraKey(), isfromStoreInfoScreen);
        intent.putExtra(GeneralStringKeys.sideDrawerLocationExtra(), sideDrawerLocationActionFeatureEnabled);
        context.startActivity(intent);
    }

    /**
     * Setup order matters. myPref, width and height must exist before initializeViews and
     * setDynamicValues use them. initializeViews creates gifDialog before functionality shows it,
     * and setMarker later dismisses that dialog once the map is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);
        myPref = new PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isOpenDiningProvider = getResources().getBoolean(R.bool.is_open_dining_enabled);
        // Passing this as the listener routes every reply from apiService back into onResponse or
        // onError of this activity.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        locationManager = (LocationManager) getSystemService(ActivityKeys.locationServiceName());
        initializeViews();
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        functionality();
        new AddOdOrderItems();
        // The order type filter is read here, after the views are set up. It is only needed later,
        // once the user taps the info window.
        sharedPreferences = getSharedPreferences(GeneralStringKeys.orderTypePrefsName(), 0);
        Gson gson= new Gson();
        String lastSelectedMakeSharedPrefVal = sharedPreferences.getString(AppConstantKeys.lastSelectedMakeKey(), "");
        parseOrderTypeFilterString= sharedPreferences.getString(MiscKeys.orderTypePrefKey(), "");
    }

    /**
     * Initializing all the views used  in this activity
     */
    private void initializeViews() {
        locationInfoParentLinearLayout = findViewById(R.id.locationInfoParentLinearLayout);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = (ImageView) findViewById(R.id.slideMenuHomeImageView);
        mapLayout = findViewById(R.id.mapLayout);
        // The store is read from the intent before the map callback below runs, and that callback
        // dereferences it.
        store = (Store) getIntent().getSerializableExtra("store");
        isStoreInfoPreviousScreen = getIntent().getBooleanExtra(IS_STORE_INFO_PREVIOUS_SCREEN, false);
        isSideDrawerLocationEnable = getIntent().getBooleanExtra(IS_SIDE_DRAWER_LOACTION_ENABLE, false);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls back later, so map stays null until then. Everything that uses map
        // goes through setMarker, which runs from this callback.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                Log.e(TAG, " Lat: " + store.getName() + " ,Lon: " + store.getLongitude());
                setMarker(store);
            }
        });
        // With the OLO drawer flag off, the screen uses the plain locations title and the
        // background drawable instead.
        if (isOloEnabled) {
            slideMenuTitleTextView.setText(getString(R.string.location_info_title_text));
        } else {
            slideMenuTitleTextView.setText(getString(R.string.locations_map_title));
            locationInfoParentLinearLayout.setBackground(getResources().getDrawable(R.drawable.background));
        }
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created here for every configuration but only shown by functionality and
        // createProgressBar when both the new-design and gif flags are true.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // If the saved delivery address fails to parse, the JSONException is printed and
        // addressObject keeps the empty object from its declaration.
        try {
            addressObject=new JSONObject(myPref.getStringValue("deliveryAddressForLocation"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, getResources().getString(R.string.loc_home_icon_ada), "", false);
    }

    /**
     * It is used to set the height of certain views according to the devices.
     */
    private void setDynamicValues() {
        // Sizes scale with the screen, and the int cast truncates. On 1080×1920 the bar is
        // 1920×0.0899 = 172.6 → 172 px, the icons are 1080×0.0864 = 93.3 → 93 px, and the side
        // margins are 1080×0.037 = 39.96 → 39 px.
        int slideMenuLayoutHeight = (int) (height * .0899);
        int imageHeightWidth = (int) (width * .0864);
        int leftRightMargin = (int) (width * .037);

        // Each cast must match the parent layout type of the view in activity_location_info;
        // otherwise a ClassCastException is thrown at startup.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        RelativeLayout.LayoutParams slideMenuImageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewParams.setMargins(leftRightMargin, 0, leftRightMargin, 0);
        slideMenuImageViewParams.width = imageHeightWidth;
        slideMenuImageViewParams.height = imageHeightWidth;
        slideMenuImageView.setLayoutParams(slideMenuImageViewParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(leftRightMargin, 0, leftRightMargin, 0);
        slideMenuHomeImageViewParams.width = imageHeightWidth;
        slideMenuHomeImageViewParams.height = imageHeightWidth;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);
    }

    /**
     * It is used to set on click listener to the particular button,
     * which will navigate to the respected screen
     */
    private void setOnClickListeners() {
        slideMenuHomeImageView.setOnClickListener(this);
    }

    /**
     * Applies the letter spacing and font to the title.
     */
    private void changeFontType() {
        // A horizontal scale of 1.2 widens each glyph by 20 percent when the letter-spacing
        // resource flag is set.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
    }

    @Override
    public void onClick(View v) {
        // Only the home icon has this listener registered, so this is the only id handled.
        if (v.getId() == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(LocationInfoActivity.this);
        }
    }

    /**
     * Handles the create / transfer basket response from OLO.
     * @param createDispatchAddressResponse
     * @param vendorId
     */
    private void createBasketResponse(Object createDispatchAddressResponse, String vendorId) {
        // Turns a new or transferred basket into saved state. It records the basket, resets the
        // product count and guest info, then either sets a delivery mode (whose reply continues in
        // updateCurbsideOrderType) or opens the menu path right away.
        try {
            createBasket = CreateBasketJSON.fromJSON(new JSONObject(createDispatchAddressResponse.toString()));
            Utils.saveIsFirstTimeBasketScreen(true);
            /**
             * To clear the Basket Product List Count
             */
            Utils.clearBasketProductListCount(LocationInfoActivity.this);
            /**
             * Clears the stored guest user details
             */
            Utils.clearGuestinfo();
            Utils.saveCreateBasketResponseOLO(LocationInfoActivity.this,createBasket);

            isNewBasketCreated = true;

            // Runs clearBasketId before saving the new id, so the saved selected item is reset
            // whenever a basket id was already present.
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            // A response without an id leaves the previously saved basket id untouched.
            if (!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());
            }

            // For a curbside-capable store with the curbside default resource on, the curbside
            // delivery mode is requested right after creation.
            boolean curbsideEnabledStore = getRestaurantObject().getSupportsCurbside();
            if (curbsideEnabledStore && ((LocationInfoActivity.this).getResources().getBoolean(R.bool.is_curbside_default))) {
                HashMap<String, String> body = new HashMap<>();
                body.put(GeneralStringKeys.deliveryModeKey(), MiscStringKeys.curbsideDeliveryMode());
                apiService.setParams(body);
                apiService.makeAddDeliveryModeRequest(createBasket.getId());
            }
            // Curbside and drive-thru filters send a delivery mode request, and the menu is
            // reached later from its put_add_delivery_mode_tag reply. Delivery and every other
            // value go straight to showMenuScreen.
            if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals(GeneralStringKeys.curbsideOrderTypeFilter())) {
                HashMap<String, String> body = new HashMap<>();
                body.put(GeneralStringKeys.deliveryModeKey(), MiscStringKeys.curbsideDeliveryMode());
                apiService.setParams(body);
                apiService.makeAddDeliveryModeRequest(createBasket.getId());
            } else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals(MiscKeys.driveThruOrderType())) {
                HashMap<String, String> body = new HashMap<>();
                body.put(GeneralStringKeys.deliveryModeKey(), MiscKeys.driveThruDeliveryMode());
                apiService.setParams(body);
                apiService.makeAddDeliveryModeRequest(createBasket.getId());
            } else if(parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals(AppConstantKeys.deliveryOrderTypeFilter())){
                showMenuScreen(vendorId);
            }else{
                showMenuScreen(vendorId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading indicator while the map loads, or a no-internet message when offline.
     */
    private void functionality() {
        // When offline, no loading dialog is created, so the dismiss in setMarker finds nothing to
        // close.
        if (Utils.isNetworkAvailable(LocationInfoActivity.this)) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
        } else {
            if (isOloEnabled) {
                Toast.makeText(getApplicationContext(), (getResources().getString(R.string.no_internet_text)), Toast.LENGTH_SHORT).show();
            } else {
                AppUtil.showToast(LocationInfoActivity.this, getResources().getString(R.string.no_internet_text), false);
            }
        }
    }

    /**
     * It is used to show marker on map ,
     * If we click on that marker or pop up It will navigate to the next screen
     *
     * @param store
     */
    public void setMarker(final Store store) {
        try {
            // Closes the loading dialog that functionality opened while the map was loading.
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    gifDialog.dismiss();
                }
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            final Marker markerLocal = map.addMarker(new MarkerOptions()
                    .position(new LatLng(store.getLatitude(), store.getLongitude())));
            mBitMapDrawable = (BitmapDrawable) ContextCompat.getDrawable(this,R.drawable.new_order_location_icon);
            mBitMapIcon = mBitMapDrawable.getBitmap();
            // The marker icon is scaled to a fixed 100×100 pixels, whatever the screen density.
            mBitMapMarkerIcon = Bitmap.createScaledBitmap(mBitMapIcon, 100, 100, false);
            map.setInfoWindowAdapter(new MapInfoWindowAdapter(store));
            LatLng mapCoord = new LatLng(store.getLatitude(), store.getLongitude());

            // Zoom level 15 centres the camera on the store at street-level detail.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapCoord, 15));

            // The my-location layer needs the location permissions, and setMyLocationEnabled
            // throws SecurityException without them. It is enabled only when GPS is on and both
            // checks pass.
            if (hasLocationPermissionEnabled() && canAccessLocation()) {
                map.setMyLocationEnabled(true);
            }

            // Tapping the info window starts the whole lookup and routing chain for this store.
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    fetchRestaurantStoreNumber(store);
                }
            });
            // The custom icon and the open info window are applied 100 ms after the marker is
            // added, through a Handler posted on this thread's looper.
            if (markerLocal != null) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markerLocal.setIcon(BitmapDescriptorFactory.fromBitmap(mBitMapMarkerIcon));
                        markerLocal.showInfoWindow();
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It is used to check whether the location provider is enabled and the permissions are granted
     *
     * @return boolean
     */
    private boolean hasLocationPermissionEnabled() {
        // When no LocationManager is returned, the GPS check is skipped and only the permissions
        // decide the result.
        LocationManager lm = (LocationManager) getSystemService(AppConstantKeys.locationInfoLocationService());
        if (lm != null && !lm.isProviderEnabled(MiscStringKeys.gpsProviderName())) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * It is used to check the location access permission
     *
     * @return boolean
     */
    private boolean canAccessLocation() {
        // Both permission checks must return PERMISSION_GRANTED for this to return true.
        return checkSelfPermission(MiscKeys.fineLocationPermission()) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(AppConstantKeys.locationInfoFinePermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Chooses a path in a fixed order. Neither OLO nor OpenDining enabled, or a user who is
     * neither guest nor signed in, goes to store info. MM enabled goes to the MM path. A store
     * with metadata "toast" (any case) shows the external bottom sheet. Everything else does a
     * lookup call. For example, metadata ["Toast"] opens the sheet, and an empty list goes to the
     * lookup. The helper methods read the field store, not this parameter.
     */
    public void fetchRestaurantStoreNumber(final Store store) {
        if (!isOloEnabled && !isOpenDiningProvider) {
            showStoreInfoScreen("");
            return;
        }

        if (!AppUtil.getBoolToPrefs(LocationInfoActivity.this, "isguest") && !isSignedIn) {
            showStoreInfoScreen("");
            return;
        }
        if (isMMProviderEnabled){
            fetchRestaurentStoreNumberIfMMenabled();
            return;
        }
        if (store.getMetadata() == null || store.getMetadata().isEmpty()){
            fetchRestaurantStoreNumberApiCall();
        } else {
            for( String metadata : store.getMetadata())
                if ("toast".equalsIgnoreCase(metadata)) {
                    showExternalStoreCodeBottomSheet();
                    return;
                }
            fetchRestaurantStoreNumberApiCall();
        }
    }
    
    /**
     * The MM path first checks the in-memory cache in NewOrderActivity. A hit reuses the saved
     * restaurant array and catering flag with no network call. A miss or an empty cache starts a
     * lookup, and its reply goes through getByRefResponse.
     */
    private void fetchRestaurentStoreNumberIfMMenabled(){
        // Offline or with no store, it shows an alert (a toast-style alert with OLO on, an error
        // dialog otherwise) and makes no request.
        if (!Utils.isNetworkAvailable(LocationInfoActivity.this) || store == null) {
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(LocationInfoActivity.this);
            } else {
                AppUtil.showerroralertdialog(LocationInfoActivity.this, getResources().getString(R.string.no_internet_text));
            }
          return;
        }


        if (NewOrderActivity.storeLocalResponseList != null && NewOrderActivity.storeLocalResponseList.size()>0){
            boolean isStoreFound = false;
            int selectedIndex = -1;
            for (int index = 0; index < NewOrderActivity.storeLocalResponseList.size();  index++){
                // Cache entries are keyed by store code, compared ignoring case. The first match
                // wins, and its catering flag is copied.
                if (NewOrderActivity.storeLocalResponseList.get(index).getStoreId().equalsIgnoreCase(store.getCode())) {
                    isStoreFound = true;
                    selectedIndex = index;
                    isMMCateringEnabled = NewOrderActivity.storeLocalResponseList.get(index).isCateringEnabled();
                    break;
                }
            }
            if (isStoreFound){
                selectedRestaurantArray = NewOrderActivity.storeLocalResponseList.get(selectedIndex).getStoreResponse();
                saveStoreObject(store);
                checkStoreServiceType();
            }else {
                // On a miss, catering is reset to true. When OLO is also enabled, the OLO lookup
                // goes first and getByRefResponse then chains the MM lookup.
                createProgressBar();
                isMMCateringEnabled = true;
                if (isOloEnabled) {
                    selectedRestaurantArray = new JSONArray();
                    if (isOlOProviderEnabled) {
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                        // On this miss path, the OLO lookup also requires a guest or signed-in
                        // user; otherwise the store info screen opens.
                        if (AppUtil.getBoolToPrefs(LocationInfoActivity.this, GeneralStringKeys.isGuestPrefKey()) || isSignedIn){
                            saveStoreObject(store);
                            apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                        } else {
                            showStoreInfoScreen("");
                        }
                    } else if (isMMProviderEnabled){
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                        apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                    } else {
                        saveStoreObject(store);
                        showStoreInfoScreen("");
                    }
                } else {
                    showStoreInfoScreen("");
                }
            }
        } else {
            // With an empty cache, the store is saved and the lookup runs without the guest or
            // signed-in check used on the miss path.
            createProgressBar();
            saveStoreObject(store);
            if (isOloEnabled) {
                selectedRestaurantArray = new JSONArray();
                if (isOlOProviderEnabled) {
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                } else if (isMMProviderEnabled){
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                } else {
                    showStoreInfoScreen("");
                }
            } else {
                showStoreInfoScreen("");
            }
        }
    }

    /**
     * OpenDining looks up HomeActivity.resturantID instead of the store code. Any other provider
     * uses OLO with the store's code. Either way, the store is saved before the request.
     */
    private void fetchRestaurantStoreNumberApiCall() {
        if (!Utils.isNetworkAvailable(LocationInfoActivity.this) || store == null) {
            AppUtil.showerroralertdialog(LocationInfoActivity.this, getResources().getString(R.string.no_internet_text));
        } else {
            createProgressBar();
            saveStoreObject(store);
            if(isOpenDiningProvider){
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, HomeActivity.resturantID);
            }else {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
            }
        }
    }

    private void createProgressBar() {
        // The gif dialog is reused as is. A progress dialog that is showing is dismissed before a
        // new one replaces it, so the field tracks only one dialog.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissProgressBar() {
        // The gif dialog instance is kept for reuse, while the progress dialog reference is set to
        // null after dismissal.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the restaurant lookup response (or error) for the selected store.
     * @param getByRefResponse
     * @param isError
     */
    private void getByRefResponse(String getByRefResponse, boolean isError) {
        // When offline, only a toast is shown and nothing is parsed or requested. An empty
        // successful reply also does nothing more, since onResponse has already closed the loader.
        if (Utils.isNetworkAvailable(LocationInfoActivity.this)) {
            if (!isError) {
                if (!TextUtils.isEmpty(getByRefResponse)) {
                    try {
                        JSONObject resultObj = new JSONObject(getByRefResponse);
                        String vendorId = null;
                        Log.d("Result", getByRefResponse);
                        JSONArray restaurantArray = resultObj.optJSONArray("restaurants");
                        // This OLO or OpenDining branch runs only when MM is off. OpenDining reads
                        // the top-level "id", and OLO reads "id" from the first entry of
                        // "restaurants".
                        if ((isOloEnabled || isOpenDiningProvider) && !isMMProviderEnabled) {
                            if(isOpenDiningProvider) {
                                vendorId = resultObj.optString("id");
                                vendorID = vendorId;
                            } else{
                                if (restaurantArray != null && restaurantArray.length() > 0) {
                                    JSONObject restaurantObj = restaurantArray.optJSONObject(0);
                                    vendorId = restaurantObj.optString("id");
                                    vendorID = vendorId;
                                }
                            }
                            // Compares the resolved vendor with the saved store id. A different
                            // vendor marks the store changed, saves it, saves the restaurant,
                            // creates a basket and clears the cost. The same vendor with a basket
                            // goes to the menu; without a basket, one is created. No saved store
                            // means save and create.
                            if (!TextUtils.isEmpty(vendorId)) {
                                if (isStoreIdAvailable()) {
                                    if (!getLastStoreID().equalsIgnoreCase(vendorId)) {

                                        isStoreChanged = true;
                                        saveStoreID(vendorId);
                                        setRestaurantObject(resultObj);
                                        makeCreateBasketID(vendorId);
                                        /** clear the previous basket cost */
                                        myPref.setStringValue(BASKET_COST, "");
                                    } else {
                                        if (isBasketIdAvailable()) {
                                            showMenuScreen(vendorId);
                                        } else {
                                            saveStoreID(vendorId);
                                            makeCreateBasketID(vendorId);
                                        }
                                    }
                                } else {
                                    saveStoreID(vendorId);
                                    setRestaurantObject(resultObj);
                                    makeCreateBasketID(vendorId);
                                }
                            } else {
                                Utils.showToastMessage(LocationInfoActivity.this, "Store Id not found");
                            }

                        } else if (isMMProviderEnabled){
                            // Opened from the side drawer, the MM path stops at the store info
                            // screen with a null vendor id.
                            if (isSideDrawerLocationEnable){
                                showStoreInfoScreen(null);
                                return;
                            }
                            if (isOlOProviderEnabled && !isMMProviderEnabled){
                                makeSelectedStoreRequest(resultObj,new OrderServiceTypeObj());
                                dismissProgressBar();
                            } else {
                                // An MM reply without a "restaurants" array but with content is
                                // wrapped as {"restaurants":[reply]} so it has the same shape as
                                // an OLO reply.
                                JSONObject restaurantMapObject = new JSONObject();
                                if (restaurantArray == null && resultObj.length()>0){
                                    JSONArray localArray  = new JSONArray();
                                    localArray.put(resultObj);
                                    restaurantMapObject.put("restaurants",localArray);
                                }
                                ApiProvider.getInstance();
                                // The provider set before the request tells which reply this is.
                                // An OLO reply is tagged and stored at slot 0, and it turns
                                // catering off. An MM reply is stored at slot 1 only when its
                                // "status" is true.
                                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO){
                                    resultObj.put("apiProviderType",""+ApiProvider.Provider.OlO);
                                    selectedRestaurantArray.put(OLO_RESTAURANT_OBJECT,resultObj);
                                    isMMCateringEnabled = false;
                                } else {
                                    if (resultObj.optBoolean("status")){
                                        restaurantMapObject.put("apiProviderType",""+ApiProvider.Provider.MM);
                                        selectedRestaurantArray.put(MM_RESTAURANT_OBJECT, restaurantMapObject);
                                    }
                                }
                                // After an OLO reply, the provider switches to MM and a second
                                // lookup by external store number follows. This method runs again
                                // on that reply, so the sequence is always OLO, then MM.
                                if (isMMProviderEnabled){
                                    ApiProvider.getInstance();
                                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO){
                                        ApiProvider.getInstance();
                                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                                        apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                                        return;
                                    }
                                }
                                // Once the MM reply is handled, the collected array is routed. It
                                // is then added to the NewOrderActivity cache so a later tap on
                                // the same store skips the network.
                                checkStoreServiceType();
                                if (isMMProviderEnabled){
                                    NewOrderActivity.storeLocalResponse = new StoreResponseDatabase(store.getCode(),isMMCateringEnabled,selectedRestaurantArray);
                                    NewOrderActivity.storeLocalResponseList.add(NewOrderActivity.storeLocalResponse);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A failed OLO lookup still falls through to the MM lookup when MM is enabled.
                // Otherwise, routing uses whatever was already collected in
                // selectedRestaurantArray. Errors never add a cache entry.
                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO && isMMProviderEnabled){
                    createProgressBar();
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                    return;
                }
                checkStoreServiceType();
            }
        } else {
            Toast.makeText(LocationInfoActivity.this, getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is a convenience function used in {@link LocationInfoActivity#getByRefResponse(String, boolean)}
     * This is used for getting the current catering service status
     */
    private void checkStoreServiceType() {
        // Without any collected restaurant data, or when parsing yields no service types, the
        // loader closes and a "store number not found" toast is shown.
        if(selectedRestaurantArray!=null && selectedRestaurantArray.length() > 0){
            orderServiceList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);
            if (orderServiceList == null || orderServiceList.isEmpty()) {
                dismissProgressBar();
                Toast.makeText(getApplicationContext(), (getString(R.string.external_store_number_not_found_text)), Toast.LENGTH_SHORT).show();
                return;
            }else {
                saveStoreObject(store);
            }
            // Switching to another store clears the saved values under GeneralStringKeys.selectedServiceTypePrefKey(),
            // GeneralStringKeys.suggestStoreResetKey() and AppConstantKeys.selectedServiceTypeKey(), and resets the basket item count. The last-service
            // value is therefore empty before the check below.
            if (isStoreIdAvailable()) {
                if (!getLastStoreID().equalsIgnoreCase(store.getCode())) {
                    myPref.setStringValue(GeneralStringKeys.selectedServiceTypePrefKey(),"");
                    if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                        Utils.saveBasketProductListCount(getApplicationContext(), 0);
                    }
                    myPref.setStringValue(GeneralStringKeys.suggestStoreResetKey(),"");
                    saveStoreID(store.getCode());
                    myPref.setStringValue(AppConstantKeys.selectedServiceTypeKey(),"");
                }
            }else {
                saveStoreID(store.getCode());
                myPref.setStringValue(AppConstantKeys.selectedServiceTypeKey(),"");
            }

            String lastServiceSelected = myPref.getStringValue(AppConstantKeys.selectedServiceTypeKey());
            // With catering on, the first pass stores the AppConstantKeys.cateringServiceType() value as the last service
            // and opens catering details. Once that value is stored, later passes open the menu
            // instead.
            if (isMMCateringEnabled) {
                if(!lastServiceSelected.equalsIgnoreCase(AppConstantKeys.cateringServiceType())){
                    myPref.setStringValue(AppConstantKeys.selectedServiceTypeKey(),AppConstantKeys.cateringServiceType());
                    Intent intent = new Intent(LocationInfoActivity.this, CateringDetailsScreenActivity.class);
                    intent.putExtra(AppConstantKeys.cateringStoreIdKey(), vendorID);
                    intent.putExtra(GeneralStringKeys.serviceTypeStoreExtra(), store);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(LocationInfoActivity.this, MenuActivity.class);
                    myPref.setStringValue(MiscStringKeys.selectedIdPrefKey(), "");
                    intent.putExtra(AppConstantKeys.cateringStoreIdKey(), vendorID);
                    intent.putExtra(GeneralStringKeys.serviceTypeStoreExtra(), store);
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(LocationInfoActivity.this, MenuActivity.class);
                myPref.setStringValue(MiscStringKeys.selectedIdPrefKey(), "");
                intent.putExtra(AppConstantKeys.cateringStoreIdKey(), vendorID);
                intent.putExtra(GeneralStringKeys.serviceTypeStoreExtra(), store);
                startActivity(intent);
            }
            // The loader is closed only after the next activity has been started.
            dismissProgressBar();
        }else{
            dismissProgressBar();
            Toast.makeText(getApplicationContext(), (getString(R.string.external_store_number_not_found_text)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is a convenience function used to call a API to create Basket ID with respect to OLO Service.
     * @param selectedRestaurantArray
     * @param orderServiceTypeObj
     */
    public void makeSelectedStoreRequest(JSONObject selectedRestaurantArray, OrderServiceTypeObj orderServiceTypeObj) {
        // The JSONObject parameter shadows the selectedRestaurantArray field. Both branches
        // resolve a vendor id and provider, and the shared tail below then routes by store change
        // and provider.
        String vendorId = "";
        boolean isOlo = false;
        if (isOlOProviderEnabled && !isMMProviderEnabled){
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            isOlo = true;
            setRestaurantObject(selectedRestaurantArray);
            JSONArray restaurantArray = selectedRestaurantArray.optJSONArray("restaurants");
            if (restaurantArray.length() > 0) {
                // Walks the restaurants until one's extref matches the store code ignoring case,
                // and only then sets vendorID. With no match, the local vendorId ends as the last
                // entry's id while vendorID keeps its previous value.
                for (int i = 0; i < restaurantArray.length(); i++) {

                    JSONObject restaurantObj = restaurantArray.optJSONObject(i);
                    vendorId = restaurantObj.optString("id");
                    String extRef = restaurantObj.optString("extref");
                    if (store != null && store.getCode().equalsIgnoreCase(extRef)) {
                        vendorID = vendorId;
                        break;
                    }
                }
            }
        } else {
            if (selectedRestaurantArray != null) {
                if (selectedRestaurantArray.length() > 0) {
                    setRestaurantObject(selectedRestaurantArray);
                }
            }

            // Outside the OLO-only case, the restaurant comes from orderServiceTypeObj. It counts
            // as OLO only when its provider is "OlO" (any case) and its extref equals the store
            // code; otherwise MM is used.
            Restaurant selectedRestaurant = orderServiceTypeObj.getRestaurant();
            if (orderServiceTypeObj.getApiProvider().equalsIgnoreCase("OlO") && selectedRestaurant.getExtRef().equalsIgnoreCase(store.getCode())) {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                isOlo = true;
                vendorId = selectedRestaurant.getId();
                vendorID = vendorId;
            } else {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                vendorId = selectedRestaurant.getId();
                vendorID = vendorId;
            }
        }
        if (!TextUtils.isEmpty(vendorId)) {
            if (isOlo){
                // OLO routing. A new vendor is saved, the next screen is started, and cost, basket
                // id and item count are reset. For the same vendor, a pending basket screen leads
                // to a transfer; otherwise the delivery mode is updated when the order type
                // changed, or re-sent for curbside, or the menu opens.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(vendorId)) {
                        saveStoreID(vendorId);
                        showNextScreen(vendorId);
                        myPref.setStringValue(BASKET_COST, "");
                        myPref.setStringValue(BASKET_ID, "");
                        /** clear previous store count */
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                    } else {
                        if (!isShowBasketScreen()){
                            if (myPref.getStringValue("basketDeliveryMode")!=null){
                                if (parseOrderTypeFilterString != null){
                                    if (!parseOrderTypeFilterString.equals(myPref.getStringValue("basketDeliveryMode"))){
                                        HashMap<String, String> body = new HashMap<>();
                                        // Maps the saved filter labels to delivery mode values, so
                                        // "Pick Up" becomes pickup, "Drive Thru" becomes drivethru
                                        // and "Curbside" becomes curbside.
                                        if (parseOrderTypeFilterString.equalsIgnoreCase("Pick Up")){
                                            body.put("deliverymode", "pickup");
                                        } else if (parseOrderTypeFilterString.equalsIgnoreCase("Drive Thru")){
                                            body.put("deliverymode", "drivethru");
                                        } else if (parseOrderTypeFilterString.equalsIgnoreCase("Curbside")){
                                            body.put("deliverymode", "curbside");
                                        }
                                        apiService.setParams(body);
                                        apiService.makeAddDeliveryModeRequest(getBasketId());
                                    } else {
                                        // Re-sending curbside for an unchanged order type makes
                                        // its reply run updateCurbsideOrderType, which collects
                                        // the vehicle details before the menu.
                                        if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equalsIgnoreCase("Curbside")){
                                            HashMap<String, String> body = new HashMap<>();
                                            body.put("deliverymode", "curbside");apiService.setParams(body);
                                            apiService.makeAddDeliveryModeRequest(getBasketId());
                                        } else {
                                            showMenuScreen(vendorId);
                                        }
                                    }

                                } else {
                                    showMenuScreen(vendorId);
                                }
                            } else {
                                showMenuScreen(vendorId);
                            }
                        } else {
                            makeTransferBasketRequest(vendorId);
                        }
                    }
                } else {
                    saveStoreID(vendorId);
                    showNextScreen(vendorId);
                }
            } else {
                // MM routing. A different vendor clears catering state, the MM basket, subtotal,
                // basket id, item count and cost before saving the new id. The service type object
                // is then saved as JSON, and catering details always open.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(vendorId)) {
                        myPref.setBooleanValue("catering_add_more_clicked", false);
                        myPref.setStringValue("catering_item_request","");
                        Utils.saveMmCreateBasketResponse(LocationInfoActivity.this, new CreateBasket());
                        saveStoreID(vendorId);
                        Utils.clearGetSubTotal();
                        myPref.setStringValue(BASKET_ID, "");
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                        myPref.setStringValue(BASKET_COST, "");
                    }
                } else {
                    saveStoreID(vendorId);
                }
                saveOrderServiceTypeObject(new Gson().toJson(orderServiceTypeObj));
                Intent intent = new Intent(LocationInfoActivity.this, CateringDetailsScreenActivity.class);
                intent.putExtra("storeId", vendorID);
                intent.putExtra("store", store);
                startActivity(intent);
            }
        } else {
            Utils.showToastMessage(LocationInfoActivity.this, "Store Id not found");
        }
    }

    /**
     * This is a convenience function used to route to the respective screen with respect to
     * Order Type or Delivery Type.
     * @param vendorId
     */
    public void showNextScreen(String vendorId) {
        // A pending basket screen takes precedence and transfers the basket. Otherwise, MM opens
        // the menu with the field vendorID, OpenDining creates an order for
        // HomeActivity.resturantID, and OLO creates a basket for the given vendor.
        if (!isShowBasketScreen()) {
            if (isMMProviderEnabled){
                showMenuScreen(vendorID);
            } else if(isOpenDiningProvider){
                makeCreateBasketID(HomeActivity.resturantID);
            } else {
                makeCreateBasketID(vendorId);
            }
        } else {
            makeTransferBasketRequest(vendorId);
        }
    }

    public void makeCreateBasketID(String vendorId) {
        // Records the vendor in vendorID before the request so the create reply, which carries no
        // id of its own, can pass it to showMenuScreen. The OpenDining reply arrives as
        // create_open_dining_order, and the OLO reply as post_create_basket_tag.
        myPref.setStringValue("mayWeSuggestEnabledStore","");
        vendorID = vendorId;
        createProgressBar();
        if (isOpenDiningProvider) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            createProgressBar();
            apiService.createEmptyOrderInOpenDining(vendorId,myPref.getStringValue("ODOrderType"));
        } else {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            createProgressBar();
            apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, vendorId, Utils.getAuthToken(LocationInfoActivity.this));
        }
    }

    private void showStoreInfoScreen(String vendorId) {
        // Passes both the given vendor id and the field vendorID; callers pass "" or null for the
        // first.
        StoreInfoActivity.start(this, store, vendorId,vendorID, isBottomSheet, isSideDrawerLocationEnable);
    }

    private void showMenuScreen(String vendorId) {
        // Offline shows an alert. Online, a pending basket screen is transferred first. Next, the
        // side-drawer feature with the store-info flag, when not arriving from store info, opens
        // store info. Otherwise the static flag picks the timing sheet or MenuActivity.
        if (Utils.isNetworkAvailable(this)){
            if (isShowBasketScreen()){
                makeTransferBasketRequest(vendorId);
            }else{
                if(doesSideDrawerMenuLocationActionFeatureEnabled() && (Utils.doesShowStoreInfoScreen())
                        && !isStoreInfoPreviousScreen){
                    showStoreInfoScreen(vendorId);
                }else {
                    if (isShowBottomSheet){
                        showAsapOrLaterBottomSheet();
                    }else {
                        Intent intent = new Intent(LocationInfoActivity.this, MenuActivity.class);
                        myPref.setStringValue("selected_id","");
                        intent.putExtra("storeId", vendorId);
                        intent.putExtra("store", store);
                        intent.putExtra("check","NewOrder");
                        startActivity(intent);
                    }
                }
            }
        }else {
            AppUtil.showerroralertdialog(this,getString(R.string.no_internet_text));
        }
    }

    public void showBottomSheetBasedOnMetadata() {

        // Uses the same "toast" metadata rule as fetchRestaurantStoreNumber, but falls back to the
        // timing bottom sheet instead of a lookup.
        if (store.getMetadata() == null || store.getMetadata().isEmpty()){
            showAsapOrLaterBottomSheet();
        } else {
            for( String metadata : store.getMetadata()){
                if ("toast".equalsIgnoreCase(metadata)) {
                    showExternalStoreCodeBottomSheet();
                    return;
                }
            }
            showAsapOrLaterBottomSheet();
        }
    }
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void showExternalStoreCodeBottomSheet() {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(ActivityKeys.locationInfoInflaterServiceName());
        @SuppressLint("InflateParams") View contentView = layoutInflater.inflate(R.layout.external_store_code_layout, null, false);
        ExternalStoreBottomSheetDialog = new BottomSheetDialog(this);
        ExternalStoreBottomSheetDialog.setContentView(contentView);
        // Because the sheet cannot be cancelled, only the close icon dismisses it.
        ExternalStoreBottomSheetDialog.setCancelable(false);
        RelativeLayout bottomSheetlayout = contentView.findViewById(R.id.TitleLayout);
        ImageView closeView = contentView.findViewById(R.id.closeView);
        TextView TitleText = contentView.findViewById(R.id.TitleTextview);
        TextView DescriptionTextview = contentView.findViewById(R.id.DescriptionTextview);
        TextView DescriptionTextview1 = contentView.findViewById(R.id.DescriptionTextview1);
        TitleText.setText(getResources().getString(R.string.external_store_code_bottomsheet_title));
        DescriptionTextview.setText(getResources().getString(R.string.external_store_code_bottomsheet_description));
        DescriptionTextview1.setText(getResources().getString(R.string.external_store_code_bottomsheet_description1));
        TextView mTakemeThereButton = contentView.findViewById(R.id.take_me_ther_button);
        RelativeLayout DescriptionLayout = contentView.findViewById(R.id.DescriptionLayout);
        // Sizes scale with the screen. On 1080×1920 the close icon is 1080×0.06 = 64.8 → 64 px,
        // the small margin is 1920×0.0075 = 14.4 → 14 px, and the button's bottom margin is 39×2 =
        // 78 px.
        int dimen80width = (int) (width * .06);
        int dimen50width = (int) (width * .037);
        int dimen10Height = (int) (height * .0075);
        AppUtil.setADALabelWithRoleAndHeading(TitleText, getResources().getString(R.string.external_store_code_bottomsheet_title), "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeView, ActivityKeys.closeButtonLabel(), "", false);
        AppUtil.setAccessbility(DescriptionLayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(MiscKeys.externalStoreWindowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int Screenwidth = displayMetrics.widthPixels;
        int Screenheight = displayMetrics.heightPixels;
        // The peek height is half the display's pixel height from WindowManager, for example 1920
        // / 2 = 960 px.
        int peek = Screenheight / 2;
        RelativeLayout.LayoutParams TitleTextLayoutParam = (RelativeLayout.LayoutParams) TitleText.getLayoutParams();
        // The cast happens before doubling, so on 1920 px it gives (int)(43.2) × 2 = 86 px, not
        // 86.4.
        int TileTextTopoptionsRadioGroup = (int) (height * .0225) * 2;
        TitleTextLayoutParam.setMargins(0, TileTextTopoptionsRadioGroup, 0, 0);
        TitleText.setLayoutParams(TitleTextLayoutParam);
        RelativeLayout.LayoutParams DescripationParam = (RelativeLayout.LayoutParams) DescriptionTextview.getLayoutParams();
        DescripationParam.setMargins(0, 0, 0, 0);
        DescriptionTextview.setLayoutParams(DescripationParam);
        RelativeLayout.LayoutParams DescripationParam1 = (RelativeLayout.LayoutParams) DescriptionTextview1.getLayoutParams();
        DescripationParam1.setMargins(0, dimen10Height * 2, 0, 0);
        DescriptionTextview1.setLayoutParams(DescripationParam1);
        RelativeLayout.LayoutParams closeviewLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        closeviewLayoutParams.width = dimen80width;
        closeviewLayoutParams.height = dimen80width;
        closeviewLayoutParams.setMargins(dimen10Height, dimen10Height, dimen10Height, dimen10Height);
        closeView.setLayoutParams(closeviewLayoutParams);
        RelativeLayout.LayoutParams bottomSheetParams = (RelativeLayout.LayoutParams) mTakemeThereButton.getLayoutParams();
        bottomSheetParams.setMargins(0, 0, 0, dimen50width * 2);
        mTakemeThereButton.setLayoutParams(bottomSheetParams);
        mTakemeThereButton.setText(getResources().getString(R.string.external_store_code_bottomsheet_button));
        // BottomSheetBehavior.from needs the view's parent to carry the sheet behaviour. That is
        // only true after setContentView has placed contentView inside the dialog.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        mBehavior.setPeekHeight(peek);
        ExternalStoreBottomSheetDialog.show();

        AppUtil.setADALabelWithRoleAndHeading(mTakemeThereButton, ActivityKeys.takeMeThereLabel(), "", false);
        closeView.setOnClickListener(v -> ExternalStoreBottomSheetDialog.dismiss());
        mTakemeThereButton.setOnClickListener(v -> openExternalBrowser(getResources().getString(R.string.external_store_code_link)));
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, TitleText, DescriptionTextview, DescriptionTextview1, mTakemeThereButton);
    }

    private void openExternalBrowser(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the activity is started from the application context, not
            // from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            getApplicationContext().startActivity(intent);
        }catch (ActivityNotFoundException ex) {
            // No app can open the link
            AppUtil.showToast(LocationInfoActivity.this, "Browser not found",false);
        }
    }

    private void showAsapOrLaterBottomSheet() {
        // Nothing is shown when no restaurant object has been saved.
        Restaurant mRestaurant = getRestaurantObject();
        CreateBasket oloCreateBasketResponse = Utils.getOLOCreateBasketResponse();

        // addressObject is dropped for any order type other than ActivityKeys.deliveryOrderTypeFilter(). Once nulled it
        // stays null for the rest of this instance, even if the filter value changes later.
        if (!parseOrderTypeFilterString.equalsIgnoreCase(ActivityKeys.deliveryOrderTypeFilter())){
            addressObject = null;
        }

        if (mRestaurant != null) {

            // With a saved OLO basket, a delivery order first sets that basket's delivery mode to
            // the delivery filter value. Both calls then pass the same arguments. Without a saved
            // basket, a null basket and isStoreChanged=false are passed.
            if (oloCreateBasketResponse != null) {

                if (parseOrderTypeFilterString.equalsIgnoreCase(ActivityKeys.deliveryOrderTypeFilter())) {
                    oloCreateBasketResponse.setDeliveryMode(ActivityKeys.deliveryOrderTypeFilter());
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(this, store, vendorID, null,
                            oloCreateBasketResponse,isStoreChanged,isNewBasketCreated, addressObject);
                } else {
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(this, store, vendorID, null,
                            oloCreateBasketResponse,isStoreChanged,isNewBasketCreated, addressObject);

                }
                isNewBasketCreated = false;
            }else{
                AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(this, store, vendorID, null,
                        null,false,isNewBasketCreated, addressObject);

                isNewBasketCreated = false;
            }
        }
    }

    private void makeTransferBasketRequest(String vendorId) {
        // The body carries only the target vendor id. If building it throws, an empty body is
        // still sent. The reply returns as basket_transfer_tag and is handled like basket
        // creation.
        JSONObject transferBasket = new JSONObject();
        try {
            transferBasket.put(GeneralStringKeys.transferVendorIdKey(), vendorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createProgressBar();
        apiService.makeBasketTransferRequest(getBasketId(), transferBasket);
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every reply first closes the loader and then dispatches on its tag. Tags not listed here are
     * ignored.
     */
    @Override
    public <T> void onResponse(T respnse, String apiName) {
        dismissProgressBar();
        switch(apiName){
            case "basket_transfer_tag" :
                createBasketResponse(respnse,vendorID);
                break;
            case "post_create_basket_tag":
                dismissProgressBar();
                createBasketResponse(respnse,vendorID);
                break;
            case "create_open_dining_order":
                createOpenDiningBasketResponse(respnse);
                break;
            case "restaurants_byref" :
                getByRefResponse(respnse.toString(), false);
                break;

            case "put_add_dispatch_address_tag":
                dismissProgressBar();
                showMenuScreen(vendorID);
                break;
            case "put_add_delivery_mode_tag":
                updateCurbsideOrderType(respnse.toString(),createBasket);
                break;

            // Vehicle chain. Each successful update sends the next field, so make leads to model
            // and model leads to color. After color, a pending basket screen opens BasketActivity
            // (clearing the flag first); otherwise the menu opens.
            case "put_vehicle_info_tag":
                if (updatedValue.equalsIgnoreCase("make")){
                    isMakeUpdated = true;
                    updatedValue = "model";
                    updateVehicleInfoValues(modelId, modelValue);
                } else if (updatedValue.equalsIgnoreCase("model")){
                    isModelUpdated = true;
                    updatedValue = "color";
                    updateVehicleInfoValues(colorId, colorValue);
                } else if (updatedValue.equalsIgnoreCase("color")){
                    dismissProgressBar();
                    if (isShowBasketScreen()) {
                        saveIsBasketScreen(false);
                        Intent intent = new Intent(LocationInfoActivity.this, BasketActivity.class);
                        intent.putExtra("store", store);
                        intent.putExtra("storeId",vendorID);
                        intent.putExtra("IsItemQuantityScreen", true);
                        startActivity(intent);
                    } else {
                        showMenuScreen(vendorID);
                    }
                }
                break;
        }
    }

    private void updateCurbsideOrderType(String respnse, CreateBasket createBasket) {
        // Pick-up and drive-thru replies go straight to the menu. Any other type looks for vehicle
        // custom fields on the basket passed in, or on the saved OLO basket when that has none.
        if (parseOrderTypeFilterString.equals(GeneralStringKeys.pickUpOrderTypeFilter()) || parseOrderTypeFilterString.equals(MiscStringKeys.driveThruOrderType())){
            showMenuScreen(vendorID);
        } else {

                ArrayList<CustomField> customFields = new ArrayList<>();
                String colorField = ActivityKeys.vehicleColorFieldName();
                String modelField= ActivityKeys.vehicleModelFieldName();
                String makeField= ActivityKeys.vehicleMakeFieldName();
                if (createBasket != null && createBasket.getCustomFields() != null && createBasket.getCustomFields().size()>0){
                    customFields = (ArrayList<CustomField>) createBasket.getCustomFields();
                    if (customFields!=null && !customFields.isEmpty()){
                        for (int index = 0; index < customFields.size(); index++) {
                            CustomField field = customFields.get(index);
                            long id = field.getId();
                            // Labels are lowercased and matched by substring against the make,
                            // model and color names. Each field fills at most one slot, checked in
                            // make, model, color order.
                            String label = field.getLabel().toLowerCase();
                            if (label.contains(makeField)) {
                                makeId = String.valueOf(id);
                                isMakeMandatory = field.getRequired();
                                makeValue = field.getValue();
                            } else if (label.contains(modelField)) {
                                modelId = String.valueOf(id);
                                isModelMandatory = field.getRequired();
                                modelValue = field.getValue();
                            } else if (label.contains(colorField)) {
                                colorId = String.valueOf(id);
                                isColorMandatory = field.getRequired();
                                colorValue = field.getValue();
                            }
                        }

                        // The values read from the fields are replaced by those held in
                        // CurbsideDetails, so only the field ids and required flags come from the
                        // basket.
                        colorValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
                        makeValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
                        modelValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();

                        // Starts the make → model → color update chain unless make was already
                        // updated, in which case the menu opens.
                        if (!isMakeUpdated) {
                            updatedValue = makeField;
                            Utils.saveVehicleMake(makeValue);
                            Utils.saveVehicleModel(modelValue);
                            updateVehicleInfoValues(makeId, makeValue);
                        } else {
                            showMenuScreen(vendorID);
                        }
                    }
                } else {
                    // The fallback to the saved basket covers routes that never ran
                    // createBasketResponse in this instance, which leaves the field createBasket
                    // null. With no custom fields on either basket, nothing further happens.
                    CreateBasket createBasketResponse=Utils.getOLOCreateBasketResponse();
                    if (createBasketResponse!=null){
                        if (createBasketResponse != null && createBasketResponse.getCustomFields() != null && createBasketResponse.getCustomFields().size()>0){
                            customFields = (ArrayList<CustomField>) createBasketResponse.getCustomFields();
                            if (customFields!=null && !customFields.isEmpty()){
                                for (int index = 0; index < customFields.size(); index++) {
                                    CustomField field = customFields.get(index);
                                    long id = field.getId();
                                    String label = field.getLabel().toLowerCase();
                                    if (label.contains(makeField)) {
                                        makeId = String.valueOf(id);
                                        isMakeMandatory = field.getRequired();
                                        makeValue = field.getValue();
                                    } else if (label.contains(modelField)) {
                                        modelId = String.valueOf(id);
                                        isModelMandatory = field.getRequired();
                                        modelValue = field.getValue();
                                    } else if (label.contains(colorField)) {
                                        colorId = String.valueOf(id);
                                        isColorMandatory = field.getRequired();
                                        colorValue = field.getValue();
                                    }
                                }
                                colorValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
                                makeValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
                                modelValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();
                                if (!isMakeUpdated) {
                                    updatedValue = makeField;
                                    Utils.saveVehicleMake(makeValue);
                                    Utils.saveVehicleModel(modelValue);
                                    updateVehicleInfoValues(makeId, makeValue);
                                } else {
                                    showMenuScreen(vendorID);
                                }
                            }
                        }
                    }
                }
        }
    }

    private void updateVehicleInfoValues(String customFieldId, String value) {
        String basketId = getBasketId();
        // The connectivity check only chooses between the loader and an alert; the request below
        // is built and sent in both cases.
        if (AppUtil.isConnected(LocationInfoActivity.this)) {
            createProgressBar();
        } else {
            AppUtil.showerroralertdialog(LocationInfoActivity.this, getResources().getString(R.string.not_connected));
        }
        try {
            JSONObject params = new JSONObject();
            params.put(MiscKeys.customFieldIdKey(), customFieldId);
            params.put(GeneralStringKeys.vehicleInfoValueKey(), value);
            apiService.makeUpdateVehicleInfoRequest(basketId, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createOpenDiningBasketResponse(Object createDispatchAddressResponse) {
        try {
            // An OpenDining order is saved only by its "order_id", which becomes the basket id; no
            // CreateBasket object is parsed.
            JSONObject transferBasketResponse = new JSONObject(createDispatchAddressResponse.toString());
            String orderId = transferBasketResponse.optString("order_id");
            // Clear the stored guest info
            Utils.clearGuestinfo();

            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if (!TextUtils.isEmpty(orderId)) {
                saveBasketID(orderId);
            }
            showMenuScreen(vendorID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object error, String apiName) {
        dismissProgressBar();
        if(apiName.equalsIgnoreCase("restaurants_byref")){
            getByRefResponse(error.toString(), true);
        }else if(apiName.equalsIgnoreCase("basket_transfer_tag")) {
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equalsIgnoreCase("post_create_basket_tag")) {
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equalsIgnoreCase("create_open_dining_order")) {
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equalsIgnoreCase("add_item_to_existing_order_open_dining_tag")) {
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equalsIgnoreCase("add_coupons_to_order_open_dining_tag")) {
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equals("put_vehicle_info_tag")){
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equals("put_add_delivery_mode_tag")){
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }else if(apiName.equalsIgnoreCase("put_add_dispatch_address_tag")){
            Utils.showServiceErrorMessage(LocationInfoActivity.this, error);
        }
    }

    /**
     * The view is inflated once per adapter and refilled on each call. Returning it from
     * getInfoWindow replaces the whole info window frame, so getInfoContents is not consulted.
     */
    public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View customView;
        private Store store;
        private TextView infoNameTextView;
        private Activity activity;

        public MapInfoWindowAdapter(Store store) {
            this.store = store;
            customView = getLayoutInflater().inflate(R.layout.location_info_custom_content, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            if (marker != null) {
                // Margins scale with the screen. On 1080×1920 the sides are 1080×0.04 = 43 px and
                // top and bottom are 1920×0.015 = 28 px.
                int dimen50width = (int) (width * .04);
                int dimen15height = (int) (height * .015);
                LinearLayout customInfoLayout = customView.findViewById(R.id.customInfoLayout);
                infoNameTextView = customView.findViewById(R.id.infoNameTextView);
                LinearLayout.LayoutParams infoNameTextViewParams = (LinearLayout.LayoutParams) infoNameTextView.getLayoutParams();
                infoNameTextViewParams.setMargins(dimen50width, dimen15height, dimen50width, dimen15height);
                infoNameTextView.setLayoutParams(infoNameTextViewParams);
                infoNameTextView.setText(store.getName());
                Utils.convertTextViewFont(LocationInfoActivity.this, Utils.PRIMARY_FONT_TYPE, infoNameTextView);
            }
            return customView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    public void saveStoreID(String vendorId) {
        // Writes the store id under MiscKeys.storeIdPrefKey(); getLastStoreID reads the STORE_ID
        // key.
        myPref.setStringValue(MiscKeys.storeIdPrefKey(), vendorId);
    }

    public void saveBasketID(String vendorId) {
        myPref.setStringValue(MiscStringKeys.savedBasketIdPrefKey(), vendorId);
    }

    public boolean isShowBasketScreen() {
        // A true value means the user should land on the basket, so routing methods transfer the
        // basket instead of opening the menu.
        return myPref.getBooleanValue(MiscKeys.showBasketScreenPrefKey());
    }

    public void saveIsBasketScreen(boolean isShowBasketScreen) {
        myPref.setBooleanValue(MiscKeys.showBasketScreenSaveKey(), isShowBasketScreen);
    }

    public String getLastStoreID() {
        return myPref.getStringValue(STORE_ID);
    }

    public boolean isBasketIdAvailable() {
        // False for both a missing and an empty basket id.
        return !TextUtils.isEmpty(getBasketId());
    }

    @Override
    public String getBasketId() {
        return myPref.getStringValue(MiscStringKeys.basketIdPrefKey());
    }

    public boolean isStoreIdAvailable() {
        // False when the saved store id is missing or empty, which sends lookups down their
        // first-store branches.
        return !TextUtils.isEmpty(getLastStoreID());
    }

    public void clearBasketId() {
        // Resets the SELECTED_ITEM preference to empty through saveSelectedItem.
        saveSelectedItem("");
    }

    public void saveSelectedItem(String emptyString) {
        myPref.setStringValue(SELECTED_ITEM, emptyString);
    }

}
