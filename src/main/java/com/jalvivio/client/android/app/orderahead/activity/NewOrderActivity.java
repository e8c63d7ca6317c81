package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.Favorites;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationTracker;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import basket.BasketKeys;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {
    public static final String STORE_ID = "StoreId";
    private static final String TAG = "OrderAheadApp";
    private CustomRepository customRepository;
    public static final String LOCATION_SCREEN = "Location";
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String VENDOR_ID = "vendorid";
    private static final String MAP_SCREEN = "Map";
    private static final String LOCATION_MAX_DISTANCE = "locationMaxDistance";
    public final static String FIRST_STORE_CODE = "FirstStoreCode";
    public final static String CHECKED_STORE_CODE = "CheckedStoreCode";
    public final static String IS_NEED_TO_CALL_NEAR_BY_SERVICE = "IsNeedToCallNearByService";
    public static final String IS_SIDE_DRAWER_LOACTION_ENABLE = "isSideDrawerLocationEnable";
    public static final String LAST_SEARCH_LOCATION = "last_search_location";
    public static final String LAST_VISIBLE_SCREEN = "LastVisibleScreen";
    public static final String BASKET_ID = "BasketID";
    private final static String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    private static final int INTERVAL_TIME = 1000;
    private static final int DEFAULT_INTERVAL_TIME = 10000;
    private static final float LETTER_SPACING = 1.2F;
    public static int OLO_RESTAURANT_OBJECT = 0;
    public static int MM_RESTAURANT_OBJECT = 1;
    public static final int REQUEST_LOCATION = 1;
    boolean isGPSEnabled = false;
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissions = new String[]{strings.StringTable.firstPermission(), BasketKeys.secondPermission()};
    public static String Searchkey;
    public static StoreResponseDatabase storeLocalResponse = new StoreResponseDatabase();
    public static List<StoreResponseDatabase> storeLocalResponseList = new ArrayList<>();
    BottomSheetDialog ExternalStoreBottomSheetDialog;
    JSONObject addProductObj;
    ApiService apiService;
    CreateBasket createBasket;
    Dialog gifDialog;
    List<Favorites> favorites = new ArrayList<>();
    List<Restaurant> restaurants = new ArrayList<>();
    List<Restaurant> fav_restaurants = new ArrayList<>();
    List<Restaurant> filteredRestaurants = new ArrayList<>();
    List<Restaurant> filteredRestaurantsRecyclerView = new ArrayList<>();
    boolean isSearchNearByLocationEmpty;
    double nearByLocationDistance = 50;
    String distanceValue = "";
    int maximumFilterValue = 0;
    String parseOrderTypeFilterString;
    JSONArray selectedRestaurantArray = new JSONArray();
    List<OrderServiceType> orderServiceList = new ArrayList<>();
    static String SearchString;
    RelativeLayout searchLayout;
    LinearLayout mapLayout;
    Bitmap mBitMapIcon;
    Bitmap mBitMapMarkerIcon;
    Map<Marker, Store> mapMarker;

    Marker markerLocal;
    GoogleMap map;
    MapView supportMapFragment;
    ImageView slideMenuImageView;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuFilterImageView;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuCartImageView;
    TextView slideMenuTitleTextView;
    TextView slideMenuResetTextView;
    PreferencesManager myPref;
    StoreListAdapter storeListAdapter;

    static EditText locationSearchEditText;

    int maxLocations;


    int width, height;

    ImageView locationFilterImageView;
    RecyclerView locationRecyclerView;
    LinearLayout locationFilterOptionLinearLayout;
    LocationManager locationManager;
    LinearLayout newOrderParentLinearLayout;
    LinearLayout locationOptionsLinearLayout;
    RelativeLayout locationFilterRelativeLayout;
    ImageView newOrderListIconImageView;
    ImageView currentPlaceMapImageView;
    FloatingActionButton favoriteDisableIconImageView;
    ProgressDialog mProgressDialog;
    private List<Store> mStores;
    BitmapDrawable mBitMapDrawable;
    SharedPreferences sharedPreferences;
    boolean isCitySearchApiCalled = false;
    boolean iscitysearchenabled;
    boolean isstatecitysearchenabled;
    boolean isgifavailable;
    boolean newDesignEnabled;


    boolean doesLocationReceived;
    private Store store;
    TextView noLocationFoundTextView;
    static List<Store> storeGroupLocations;
    static List<Store> tempStoreGroupLocations = new ArrayList<>();
    boolean doesSideDrawerMenuLocationActionFeatureEnabled;
    SharedPreferences wmbPreference;
    private List<Store> tempStores;
    ImageView clearSearchImageView;
    private HashMap<Marker, Integer> mHashMap = new HashMap<>();
    private boolean isOnCreateView = false;
    private String title = null;
    private String from = null;
    private boolean isOloEnabled = false;
    private boolean isSignedIn = false;
    private List<Store> storeLocations = null;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private boolean isOpenDiningProvider = false;
    private boolean isBottomsheetApplied = true;
    private String selectedOrderServiceType = "";
    private JalvivioLocationTracker jalvivioLocationTracker;
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;
    private Location fusedProviderClientLocation = null;
    private Location lastLocation;
    private LocationRequest locationRequest;
    private LocationSettingsRequest.Builder locationSettingsRequest;
    private PendingResult<LocationSettingsResult> pendingResult;
    private String mLocationStoreGroupCode;
    private String vendorID;
    private boolean isMMCateringEnabled = true;
    List<Store> storeList = new ArrayList<>();
    private boolean isBasketTransferForMM;
    private boolean isBasketTransferIntentIsClearActivityInStack;
    private boolean isSideDrawerLocationEnable;
    public static boolean isBackPressed;
    Location l;
    String makeValue = "";
    String modelValue = "";
    String colorValue = "";
    String makeId = "";
    String modelId = "";
    String colorId = "";
    boolean isMakeUpdated = false;
    boolean isModelUpdated = false;
    boolean isColorUpdated = false;
    boolean isMakeMandatory = false;
    boolean isModelMandatory = false;
    boolean isColorMandatory = false;
    String updatedValue = "";
    private String basketVehicleModel = "";
    private String basketVehicleMake = "";
    private String basketVehicleColor = "";
    boolean isStoreChanged = false;
    boolean isNewBasketCreated = false;
    private String storeGrpCode = "";
    private boolean isGpsDialogShowed = false;
    private boolean isPermissionRequestDialogShowed = false;
    private String map_key = "";
    JSONObject addressObject = new JSONObject();
    private boolean is_zip_search_for_delivery = false;
    private RecyclerView.AdapterDataObserver emptyAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = locationRecyclerView.getAdapter();
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    // The favorite button's tint records which mode the list is in. Any tint other
                    // than the focus color means the full list is showing and an empty result gets
                    // the generic text. The focus tint means only favorites are showing, so "No
                    // Favorites" is shown instead.
                    if (favoriteDisableIconImageView.getBackgroundTintList().getDefaultColor() != ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_focus))
                        noLocationFoundTextView.setText(getString(R.string.no_location_found_text));
                    else
                        noLocationFoundTextView.setText("No Favorites");

                    locationRecyclerView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.GONE);
                    // While the map layout is visible, the list stays hidden even when it has
                    // rows, so the map and list never show together.
                    if (mapLayout.getVisibility() == View.VISIBLE) {
                        locationRecyclerView.setVisibility(View.GONE);
                    } else {
                        locationRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                myPref.getStringValue(LAST_VISIBLE_SCREEN);
                // The favorite button's label and tint are reset after every adapter change so
                // they match what isFullListShown reports for the current stores.
                if (!isFullListShown()) {
                    AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.favted_star_ada), "", false);
                    favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_focus)));
                } else {
                    AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.fav_star_ada), "", false);
                    favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_unfocus)));
                }
            }
        }
    };
    boolean isFloatingButtonEnabled = false;
    boolean isFirstRun = false;

    /**
     * The clear-top and no-history flags are added only when isRequiredNewTask is true.
     * SearchString is static, so every instance shares it and the most recent call wins.
     */
    public static void start(Context context, boolean isRequiredNewTask, String value) {
        Intent intent = new Intent(context, NewOrderActivity.class);
        if (isRequiredNewTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
        SearchString = value;
    }


    /**
     * Returns true as soon as a non-favorite store is listed; otherwise true only
     * when the favorite button shows its unfocused color.
     */
    private boolean isFullListShown() {
        boolean result = true;
        // An empty store list skips this loop, and the result then depends only on the button
        // tint. mStores must already exist, which onCreate ensures.
        for (Store store : mStores) {
            if (!store.isFaveStore()) {
                return true;
            }
        }
        if (favoriteDisableIconImageView.getBackgroundTintList().getDefaultColor() != ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_unfocus))
            result = false;

        return result;
    }

    /**
     * Nothing happens while mStores is null, including clearing tempStores and refreshing the map
     * and list.
     */
    private void clearView() {

        if (mStores != null) {
            mStores.clear();
            if (tempStores != null)
                tempStores.clear();

            updateMapAndListUI();
        }
    }

    public com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferencesManager = new PreferencesManager(this);
        preferencesManager.setStringValue(strings.StringTable.startupPreferenceKey(), keys.StringTable.startupPreferenceValue());
        // The map key is the five string resources joined in this order, so changing or reordering
        // any of them changes the key.
        map_key = getResources().getString(R.string.map_key_1) + getResources().getString(R.string.map_key_2) + getResources().getString(R.string.map_key_3) + getResources().getString(R.string.map_key_4) + getResources().getString(R.string.map_key_5);
        // This must stay before super.onCreate and setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// Hide action bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        // Creates the shared preference manager only if none exists, so the getInstance call below
        // never returns null here.
        if (CustomOloPreferenceManager.getInstance() == null) {

            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();


        width = myPref.getIntValue(keys.StringTable.widthKey());
        height = myPref.getIntValue(keys.StringTable.heightKey());
        jalvivioLocationTracker = new JalvivioLocationTracker(this);
        jalvivioLocationTracker.initObj();
        // This flag is true when GPS is off and false when it is on.
        isGpsDialogShowed = !getGPSstatus();
        // This flag is true when the location permissions are not yet granted.
        isPermissionRequestDialogShowed = !jalvivioLocationTracker.checkPermissions();

        // TextUtils.isEmpty treats a missing value (null) and "" the same way, so the default is
        // written only on first use or after the value is cleared. An existing value is never
        // overwritten.
        if (TextUtils.isEmpty(myPref.getStringValue(strings.StringTable.defaultedPreferenceKey())))
            myPref.setStringValue(strings.StringTable.defaultedPreferenceKey(), StringTable.defaultPreferenceValue());

        maxLocations = getResources().getInteger(com.jalvivio.client.android.app.R.integer.favorite_store_max_locations);
        doesSideDrawerMenuLocationActionFeatureEnabled = getResources().getBoolean(R.bool.olo_side_drawer_menu_location_action_feature_enabled);
        sharedPreferences = getSharedPreferences(StringTable.preferencesFileName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonFilteredRestaurants = sharedPreferences.getString(BasketKeys.filteredRestaurantsKey(), "");
        parseOrderTypeFilterString = sharedPreferences.getString(StringTable.orderTypeFilterKey(), "");
        java.lang.reflect.Type typeFilteredRestaurants = new com.google.gson.reflect.TypeToken<List<Restaurant>>(){}.getType();
        // Gson returns null when given "", which is the fallback used when nothing is stored. The
        // check below therefore covers both a missing entry and an empty saved list.
        List<Restaurant> arrFilteredRestaurants = gson.fromJson(jsonFilteredRestaurants, typeFilteredRestaurants);
        if(arrFilteredRestaurants != null && arrFilteredRestaurants.size()>0){
            // Both lists start with the same saved restaurants.
            filteredRestaurants.addAll(arrFilteredRestaurants);
            filteredRestaurantsRecyclerView.addAll(arrFilteredRestaurants);
        }
        // Both store lists are created before initializeViews, so clearView and isFullListShown
        // always find a list here.
        mStores = new ArrayList<>();
        tempStores = new ArrayList<>();
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isOpenDiningProvider = getResources().getBoolean(R.bool.is_open_dining_enabled);
        apiService = new ApiService(this, this, getClass().getSimpleName());
        customRepository = CustomRepository.getInstance(this);
        // A missing repository counts as signed out.
        isSignedIn = customRepository != null && customRepository.getApiService().isSignedIn();
        storeGrpCode = AppUtil.getLocationStoreGroupCode(this);
        locationManager = (LocationManager) getSystemService(BasketKeys.locationServiceName());
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        // The API object is restored only when the saved state holds it, so a fresh launch keeps
        // the current AppUtil.sPxAPI.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        isFloatingButtonEnabled = false;

        maximumFilterValue = getResources().getInteger(R.integer.new_order_filter_alert_maximum_miles_value);
        // The default distance comes from an integer resource and replaces the field's initial
        // value of 50.
        nearByLocationDistance = getResources().getInteger(R.integer.new_order_filter_alert_default_miles_value);
        // The cast cannot lose anything because the value came from an integer resource. For
        // example, 25.0 is passed as "25".
        convertStringToDouble(String.valueOf((int) nearByLocationDistance));
        // The order matters here: views must exist before fonts, values and click listeners are
        // applied to them, and before functionality and the permission dialog use them.
        initializeViews(savedInstanceState);
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        functionality();
        showAppRuntimePermissionDialog();
        // isBackPressed is static, so every new instance resets it.
        isBackPressed = false;
        setLableForFeilds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView requires its host to forward lifecycle calls, and the map's own state is saved
        // into the same bundle as the activity's.
        supportMapFragment.onSaveInstanceState(outState);
    }
}
