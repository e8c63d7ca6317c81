/*
 * Runs a store picker. Search text or the device location becomes a store request, and the results
 * fill mStores, which feeds both the list and the map markers. A chosen store is then looked up
 * with the active ordering provider before a menu, store info, catering or basket screen opens.
 * Repository results return through onRepoResponse and onRepoError, and provider results through
 * onResponse and onError; both are routed by tag. State is shared through preferences (store id,
 * basket id, restaurant object), through static fields and through ApiProvider's current provider,
 * which each lookup sets before its request.
 */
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
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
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
import android.graphics.Canvas;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import appstrings.AppStringKeys;
import servicekeys.ServiceTypeKeys;
import keys.KeyTable;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import androidx.core.app.ActivityCompat;
import app.constants.AppConstantKeys;
import java.text.DecimalFormat;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import androidx.core.view.ViewCompat;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomLocationCallback;
import dv.GeneralStringKeys;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import android.app.Activity;
import com.jalvivio.client.android.app.orderahead.json.RestaurantsJSON;
import java.util.Iterator;
import org.json.JSONException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import stringvault.VaultStrings;
import stringcipher.CipherStrings;
import stringguard.GuardStrings;
import stringmask.MaskStrings;
import stringlock.LockStrings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.model.ServiceChannel;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.json.FavoritesJSON;
import intentkeys.IntentStrings;
import locationkeys.LocationStrings;
import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;
import com.jalvivio.client.android.json.CitySearchDataParser;
import java.util.Collections;
import java.util.Comparator;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64OutputStream;
import com.google.android.gms.common.ConnectionResult;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;


/**
 * The location picker screen. It shows stores either as a list or as map markers, and which one
 * shows first comes from the saved preference. A tapped marker info window starts the fetch for
 * that store.
 * <p>
 * Store-list screen for choosing a pickup location. It drives searches by city, state or province,
 * postal code and nearby location, and receives results through the network, repository and
 * location callbacks it implements.
 * <p>
 * Shows stores as map markers and, once a store is picked, looks it up with the active ordering
 * provider (OLO, MM or Open Dining). It then routes to the store info, menu or basket screens.
 * <p>
 * Store selection screen. It decides which ordering provider (OLO, MM or OpenDining) handles the
 * chosen store, resets basket state when the store changes, and routes to catering, menu, store
 * info or basket transfer.
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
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
    // Slot in selectedRestaurantArray for the OLO lookup result. JSONArray.put(index, value) pads
    // lower slots with null, so slot 1 can be filled while slot 0 is still empty.
    public static int OLO_RESTAURANT_OBJECT = 0;
    // Slot in selectedRestaurantArray for the MM lookup result. It is filled only when the MM
    // answer carries its flag.
    public static int MM_RESTAURANT_OBJECT = 1;
    public static final int REQUEST_LOCATION = 1;
    boolean isGPSEnabled = false;
    public static final int MULTIPLE_PERMISSIONS = 10;
    // Holds the search text. It is set just before the menu screens open and cleared in
    // onBackPressed; being static, it can be reached without a reference to this activity.
    public static String Searchkey;
    // Last entry built for storeLocalResponseList. It is reassigned before each append.
    public static StoreResponseDatabase storeLocalResponse = new StoreResponseDatabase();
    // Static cache of store lookups, shared by every instance. checkStoreServiceType and
    // getByRefResponse append to it. fetchRestaurentStoreNumberIfMMenabled takes the first entry
    // whose store id matches the store code, ignoring case, and skips the network when it finds
    // one.
    public static List<StoreResponseDatabase> storeLocalResponseList = new ArrayList<>();
    BottomSheetDialog ExternalStoreBottomSheetDialog;
    JSONObject addProductObj;
    ApiService apiService;
    CreateBasket createBasket;
    Dialog gifDialog;
    // Favorites from the favorites service. getFavoriteLocationResponse fills it, and the entries
    // are matched to restaurants by vendor id.
    List<Favorites> favorites = new ArrayList<>();
    // Full restaurant list from the provider, replaced on each restaurant-list answer. Its extRef
    // values are compared with store codes.
    List<Restaurant> restaurants = new ArrayList<>();
    // Restaurants matched to a favorite. The two matching methods only append to it;
    // getFavoriteLocationResponse clears it before parsing a new favorites list.
    List<Restaurant> fav_restaurants = new ArrayList<>();
    // Both filtered lists are seeded in onCreate from the same saved JSON. The second one is what
    // filterStores and filterStoresPostalCode compare store codes against.
    List<Restaurant> filteredRestaurants = new ArrayList<>();
    List<Restaurant> filteredRestaurantsRecyclerView = new ArrayList<>();
    boolean isSearchNearByLocationEmpty;
    /**
     * Search radius in miles passed to the nearby calls. When no distance is saved, the filter
     * popup replaces it with the resource default.
     *
     * Radius passed to callNearby after a successful city search.
     *
     * This radius is passed to every nearby-store request, including the one after a city search.
     * It starts at 50.0.
     */
    double nearByLocationDistance = 50;
    // Seek bar value as text. It is written to preferences only when Apply is tapped.
    String distanceValue = "";
    int maximumFilterValue = 0;
    // Order type read from shared preferences in onCreate. It picks the capability the store
    // filters test, and the delivery mode sent after a basket is created or a store is looked up.
    String parseOrderTypeFilterString;
    // Lookup results per provider, indexed by OLO_RESTAURANT_OBJECT and MM_RESTAURANT_OBJECT.
    // OrderServiceSelectionJSON.fromType turns the array into the order service list.
    JSONArray selectedRestaurantArray = new JSONArray();
    List<OrderServiceType> orderServiceList = new ArrayList<>();
    // Prefill for the search box. start() sets it and onBackPressed clears it; being static, it is
    // not tied to one instance.
    static String SearchString;
    RelativeLayout searchLayout;
    LinearLayout mapLayout;
    Bitmap mBitMapIcon;
    Bitmap mBitMapMarkerIcon;
    // Maps each marker to its store. Every setMarker call rebuilds it, and an info window tap
    // looks the store up here.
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

    // Static, so every instance shares it. initializeViews points it at the current layout's view
    // each time the screen is created.
    static EditText locationSearchEditText;

    // Result cap read from resources and passed to each state or province search.
    int maxLocations;


    // Screen size in pixels, taken from preferences (or measured in onCreate when missing). Every
    // scaled size in the layout code is a fraction of these two values.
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
    // initializeViews hands this same list object to the adapter. Results are therefore cleared
    // and refilled in place and then notified, never swapped for a new list.
    private List<Store> mStores;
    BitmapDrawable mBitMapDrawable;
    SharedPreferences sharedPreferences;
    // Set when a city geocode succeeds. parseGetNearbyLocationsResponse then keeps the whole
    // result instead of only the first ten stores.
    boolean isCitySearchApiCalled = false;
    boolean iscitysearchenabled;
    boolean isstatecitysearchenabled;
    boolean isgifavailable;
    boolean newDesignEnabled;


    boolean doesLocationReceived;
    // Store being selected. fetchRestaurantStoreNumber sets it; the later response handlers and
    // screen launches read it.
    private Store store;
    TextView noLocationFoundTextView;
    // Static whitelist of the store group's locations. State or province results keep only stores
    // whose code appears here.
    static List<Store> storeGroupLocations;
    /**
     * Static, so it is shared by every instance of this activity. onResume requests the store
     * group's locations only while this list is null or empty.
     *
     * Holds the last store-group result, which is used to seed storeGroupLocations.
     */
    static List<Store> tempStoreGroupLocations = new ArrayList<>();
    boolean doesSideDrawerMenuLocationActionFeatureEnabled;
    SharedPreferences wmbPreference;
    // Copy of the current results that the favorites filter never touches. Turning favorites off
    // copies it back into mStores.
    private List<Store> tempStores;
    ImageView clearSearchImageView;
    /**
     * Maps each map marker to the index of its store in mStores.
     *
     * Maps a marker to its position among stores that have coordinates. This is not the store's
     * index in mStores when some stores lack coordinates.
     */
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
    // Passed unchanged to StoreInfoActivity; this class never changes it.
    private boolean isBottomsheetApplied = true;
    // Service type name taken from the launching intent. MM basket transfer compares it with
    // distribution type names to choose an order guide.
    private String selectedOrderServiceType = "";
    private JalvivioLocationTracker jalvivioLocationTracker;
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;
    // Latest location delivered through onCustomLocationChanged. getUpdatedLocation prefers it
    // over the location manager's value.
    private Location fusedProviderClientLocation = null;
    private Location lastLocation;
    private LocationRequest locationRequest;
    private LocationSettingsRequest.Builder locationSettingsRequest;
    private PendingResult<LocationSettingsResult> pendingResult;
    // Store group code sent with every nearby search. It is read again on each onResume.
    private String mLocationStoreGroupCode;
    // Provider-side id of the chosen restaurant. Several response handlers set it, and it is
    // passed to the menu, catering, basket and store info screens.
    private String vendorID;
    // Whether the chosen store opens the catering details first. A cache hit copies the cached
    // value, a cache miss resets it to true, and an OLO answer sets it to false.
    private boolean isMMCateringEnabled = true;
    // Nearby results before they are trimmed. filterStores writes the stores it keeps back into
    // this same list.
    List<Store> storeList = new ArrayList<>();
    // Launch options read from the intent: MM basket transfer, clearing the stack when the basket
    // opens, and entry from the side drawer.
    private boolean isBasketTransferForMM;
    private boolean isBasketTransferIntentIsClearActivityInStack;
    private boolean isSideDrawerLocationEnable;
    // Static flag, reset to false on every onCreate.
    public static boolean isBackPressed;
    Location storedLocation;
    // Curbside vehicle fields: the values to send and the ids of the custom fields they belong to,
    // both filled from the basket's custom fields.
    String makeValue = "";
    String modelValue = "";
    String colorValue = "";
    String makeId = "";
    String modelId = "";
    String colorId = "";
    boolean isModelUpdated = false;
    boolean isColorUpdated = false;
    boolean isMakeMandatory = false;
    boolean isModelMandatory = false;
    boolean isColorMandatory = false;
    // Field the vehicle info chain sent last. Each put_vehicle_info answer moves it from make to
    // model to color, and the next field is sent.
    String updatedValue = "";
    // Vehicle values read from the basket saved before a transfer. They are copied onto the new
    // basket's fields afterwards.
    private String basketVehicleModel = "";
    private String basketVehicleMake = "";
    private String basketVehicleColor = "";
    // True when the looked-up vendor differs from the saved store id. It is passed to the
    // ASAP-or-later sheet and to the basket screen.
    boolean isStoreChanged = false;
    // Set by a create-basket answer and cleared as soon as the ASAP-or-later sheet has been shown.
    boolean isNewBasketCreated = false;
    private String storeGrpCode = "";
    // While either flag is true, onResumeFunctionality starts no search. onCreate sets them from
    // the GPS state and the permission check; onActivityResult and onRequestPermissionsResult
    // clear them.
    private boolean isGpsDialogShowed = false;
    private boolean isPermissionRequestDialogShowed = false;
    // Key joined in onCreate from five string resources, in order. It is sent with each city
    // search.
    private String map_key = "";
    // Delivery address from the intent extra. A dispatch address answer replaces its id, and the
    // ASAP-or-later sheet receives it only for the delivery order type.
    JSONObject addressObject = new JSONObject();
    // When true, the address zip becomes fixed search text.
    private boolean is_zip_search_for_delivery = false;
    // Runs on every adapter change, so the empty text, the list visibility and the favorite button
    // stay in step with the data.
    private RecyclerView.AdapterDataObserver emptyAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = locationRecyclerView.getAdapter();
            if (adapter != null) {
                // An empty adapter picks its message from the favorite button tint. Any tint other
                // than the focus tint gives the generic no-location text; the focus tint gives the
                // no-favorites text.
                if (adapter.getItemCount() == 0) {
                    if (favoriteDisableIconImageView.getBackgroundTintList().getDefaultColor() != ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_focus))
                        noLocationFoundTextView.setText(getString(R.string.no_location_found_text));
                    else
                        noLocationFoundTextView.setText("No Favorites");

                    locationRecyclerView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.GONE);
                    // With results, the list is shown only while the map is hidden, so a notify
                    // never puts the list over the map.
                    if (mapLayout.getVisibility() == View.VISIBLE) {
                        locationRecyclerView.setVisibility(View.GONE);
                    } else {
                        locationRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                myPref.getStringValue(LAST_VISIBLE_SCREEN);
                // The favorite button's label and tint follow isFullListShown: a full list gets
                // the unfocused look, a favorites-only list the focused one.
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
    // Favorites toggle state. Each tap on the favorite button flips it.
    boolean isFloatingButtonEnabled = false;
    boolean isFirstRun = false;

    // Opens this screen, adding the clear-top and no-history flags when asked. SearchString is set
    // after startActivity, which only queues the launch. When this runs on the main thread, the
    // new screen's initializeViews still sees the value.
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
        for (Store store : mStores) {
            if (!store.isFaveStore()) {
                return true;
            }
        }
        if (favoriteDisableIconImageView.getBackgroundTintList().getDefaultColor() != ContextCompat.getColor(NewOrderActivity.this, R.color.theme_one_color_favorite_bg_unfocus))
            result = false;

        return result;
    }

    // Empties both result lists and refreshes. updateMapAndListUI notifies the adapter only when
    // no usable search status is stored; otherwise it just hides the empty text.
    private void clearView() {

        if (mStores != null) {
            mStores.clear();
            if (tempStores != null)
                tempStores.clear();

            updateMapAndListUI();
        }
    }

    // Separate preferences helper for this activity, used for the startup value, the postal search
    // status and the popup reset. myPref, by contrast, comes from the shared
    // CustomOloPreferenceManager instance.
    public com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferencesManager = new PreferencesManager(this);
        preferencesManager.setStringValue(strings.StringTable.startupPreferenceKey(), keys.StringTable.startupPreferenceValue());
        map_key = getResources().getString(R.string.map_key_1) + getResources().getString(R.string.map_key_2) + getResources().getString(R.string.map_key_3) + getResources().getString(R.string.map_key_4) + getResources().getString(R.string.map_key_5);
        // requestWindowFeature must run before any content is added, which is why it comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// Hide action bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        // The shared preference manager is created on first use, so the next line always finds an
        // instance.
        if (CustomOloPreferenceManager.getInstance() == null) {

            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();


        width = myPref.getIntValue(keys.StringTable.widthKey());
        height = myPref.getIntValue(keys.StringTable.heightKey());
        // Reached from the home screen before any order-ahead screen stored the screen size: it is
        // measured and stored here as BaseActivity does, or every scaled view would be 0 px.
        if (width == 0 || height == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            myPref.setIntValue(keys.StringTable.widthKey(), width);
            myPref.setIntValue(keys.StringTable.heightKey(), height);
        }
        // The tracker is built before the flags below because the permission check goes through
        // it.
        jalvivioLocationTracker = new JalvivioLocationTracker(this);
        jalvivioLocationTracker.initObj();
        // If GPS is off or permission is missing at start, the onResume search is held back until
        // the matching result callback clears the flag.
        isGpsDialogShowed = !getGPSstatus();
        isPermissionRequestDialogShowed = !jalvivioLocationTracker.checkPermissions();

        // Writes the default preference only when none is stored yet.
        if (TextUtils.isEmpty(myPref.getStringValue(strings.StringTable.defaultedPreferenceKey())))
            myPref.setStringValue(strings.StringTable.defaultedPreferenceKey(), StringTable.defaultPreferenceValue());

        maxLocations = getResources().getInteger(com.jalvivio.client.android.app.R.integer.favorite_store_max_locations);
        doesSideDrawerMenuLocationActionFeatureEnabled = getResources().getBoolean(R.bool.olo_side_drawer_menu_location_action_feature_enabled);
        sharedPreferences = getSharedPreferences(StringTable.preferencesFileName(), MODE_PRIVATE);
        Gson gson = new Gson();
        // Filtered restaurants are stored as JSON. An empty string makes Gson return null, so both
        // lists stay empty.
        String jsonFilteredRestaurants = sharedPreferences.getString(BasketKeys.filteredRestaurantsKey(), "");
        parseOrderTypeFilterString = sharedPreferences.getString(StringTable.orderTypeFilterKey(), "");
        java.lang.reflect.Type typeFilteredRestaurants = new com.google.gson.reflect.TypeToken<List<Restaurant>>(){}.getType();
        List<Restaurant> arrFilteredRestaurants = gson.fromJson(jsonFilteredRestaurants, typeFilteredRestaurants);
        if(arrFilteredRestaurants != null && arrFilteredRestaurants.size()>0){
            filteredRestaurants.addAll(arrFilteredRestaurants);
            filteredRestaurantsRecyclerView.addAll(arrFilteredRestaurants);
        }
        // Both lists must exist before initializeViews hands mStores to the adapter.
        mStores = new ArrayList<>();
        tempStores = new ArrayList<>();
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isOpenDiningProvider = getResources().getBoolean(R.bool.is_open_dining_enabled);
        // This activity is the listener, so every request sent through apiService answers in
        // onResponse or onError.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        customRepository = CustomRepository.getInstance(this);
        // The user counts as signed in only when the repository exists and its API service reports
        // a session.
        isSignedIn = customRepository != null && customRepository.getApiService().isSignedIn();
        storeGrpCode = AppUtil.getLocationStoreGroupCode(this);
        locationManager = (LocationManager) getSystemService(BasketKeys.locationServiceName());
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        // After recreation, restores the serialized API object into the static AppUtil.sPxAPI.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        isFloatingButtonEnabled = false;

        // The radius starts from the resource default; the parse below turns a value such as 25
        // into 25.0.
        maximumFilterValue = getResources().getInteger(R.integer.new_order_filter_alert_maximum_miles_value);
        nearByLocationDistance = getResources().getInteger(R.integer.new_order_filter_alert_default_miles_value);
        convertStringToDouble(String.valueOf((int) nearByLocationDistance));
        // Order matters here. Views must exist before they are sized, get listeners, get the
        // search wiring and the permission request. The label is set last because it reads text
        // that initializeViews may have put in the box.
        initializeViews(savedInstanceState);
        changeFontType();
        setDynamicValues();
        setOnClickListeners();
        functionality();
        showAppRuntimePermissionDialog();
        isBackPressed = false;
        setLableForFeilds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the activity's lifecycle calls forwarded: here, and in onResume, onPause,
        // onDestroy and onLowMemory.
        supportMapFragment.onSaveInstanceState(outState);
    }

    private void initializeViews(Bundle savedInstanceState) {
        Utils.setIsShowBackScreen(false);
        newOrderParentLinearLayout = findViewById(R.id.newOrderParentLinearLayout);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        locationRecyclerView = findViewById(R.id.locationRecyclerView);
        mapLayout = findViewById(R.id.mapLayout);

        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        locationFilterOptionLinearLayout = findViewById(R.id.locationFilterOptionLinearLayout);
        locationFilterImageView = findViewById(R.id.locationFilterImageView);
        currentPlaceMapImageView = findViewById(R.id.currentPlaceMapImageView);
        newOrderListIconImageView = findViewById(R.id.newOrderListIconImageView);
        searchLayout = findViewById(R.id.searchLayout);
        locationSearchEditText = findViewById(R.id.locationSearchEditText);
        clearSearchImageView = findViewById(R.id.clearSearchImageView);
        locationOptionsLinearLayout = findViewById(R.id.locationOptionsLinearLayout);
        locationFilterRelativeLayout = findViewById(R.id.locationFilterRelativeLayout);
        noLocationFoundTextView = findViewById(R.id.noLocationFoundTextView);
        favoriteDisableIconImageView = findViewById(R.id.favoriteDisableIconImageView);
        favoriteDisableIconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        favoriteDisableIconImageView.setImageDrawable(getDrawable(R.drawable.favorite_location_icon));
        // Maps is initialized before the MapView is set up and used.
        MapsInitializer.initialize(this);

        supportMapFragment = findViewById(R.id.map);
        isstatecitysearchenabled = getResources().getBoolean(R.bool.is_citystate_search_enabled);
        iscitysearchenabled = getResources().getBoolean(R.bool.is_city_search_enabled);
        // A RuntimeException from the MapView's onCreate is ignored. map stays null until
        // onMapReady runs, and setMarker returns early while it is null.
        try {
            supportMapFragment.onCreate(savedInstanceState);

        } catch (RuntimeException e) {

        }
        // The map arrives asynchronously. Until then map is null, and the map calls elsewhere
        // check for that.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    // guards against repeated taps on the same info window
                    private boolean isClicked = false;

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // Each marker put on the map must have an entry in mHashMap holding the
                        // index of its store in mStores. The lookup unboxes straight to int, and
                        // the store itself is then taken from mapMarker.
                        int pos = mHashMap.get(marker);
                        if (mStores != null && mStores.size() > 0) {
                            // A second tap within 3000 ms is ignored; the flag is reset by a
                            // runnable posted on a Handler.
                            if (!isClicked) {
                                isClicked = true;
                                fetchRestaurantStoreNumber(mapMarker.get(marker));
                                new Handler().postDelayed(() -> isClicked = false, 3000);
                            } else {
                                return;
                            }
                        }
                    }
                });
            }
        });

        mapMarker = new HashMap<Marker, Store>();
        // The adapter shares the mStores object itself. It also gets the screen size, the GPS
        // state and the filtered restaurants.
        storeListAdapter = new StoreListAdapter(this, mStores, width, height, getGPSstatus(), filteredRestaurants);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        locationRecyclerView.setAdapter(storeListAdapter);
        locationRecyclerView.setLayoutManager(mLayoutManager);
        // Registering the observer makes every notify re-run the empty-state and favorite-button
        // checks.
        storeListAdapter.registerAdapterDataObserver(emptyAdapterDataObserver);
        // Intent extras are read only in the OLO configuration; other configurations use fixed
        // titles.
        if (isOloEnabled) {
            if (getIntent() != null) {
                title = getIntent().getStringExtra(strings.StringTable.titleKey());
                from = getIntent().getStringExtra(KeyTable.fromKey());
                isSideDrawerLocationEnable = getIntent().getBooleanExtra(extras.BasketKeys.sideDrawerLocationEnableKey(), false);
                isBasketTransferIntentIsClearActivityInStack = getIntent().getBooleanExtra(appkeys.AppStringKeys.clearActivityInStackKey(), false);
                isBasketTransferForMM = getIntent().getBooleanExtra(extras.BasketKeys.basketTransferForMmKey(), false);
                selectedOrderServiceType = getIntent().getStringExtra(ServiceTypeKeys.serviceTypeKey());
                is_zip_search_for_delivery = getIntent().getBooleanExtra(PickupOrCurbside.ZipSearchForDelivery, false);

                try {
                    addressObject = new JSONObject();
                    // A missing address extra makes the JSONObject constructor throw. The
                    // exception is caught, and the empty object created on the line before
                    // remains.
                    addressObject = new JSONObject(getIntent().getStringExtra(strings.StringTable.addressKey()));
                    // For a zip delivery search, the zip becomes the search text and the field
                    // stops taking focus.
                    if (is_zip_search_for_delivery) {
                        locationSearchEditText.setText(addressObject.get(KeyTable.zipKey()).toString());
                        locationSearchEditText.setFocusable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // A caller-supplied title makes store info open first only when the side drawer
            // feature is on and the caller passed the store-info value. The default title never
            // does.
            if (!TextUtils.isEmpty(title)) {

                if (doesSideDrawerMenuLocationActionFeatureEnabled &&
                        (from.equals(KeyTable.storeInfoFromValue()))) {
                    Utils.saveDoesShowStoreInfoScreen(true);
                } else {
                    Utils.saveDoesShowStoreInfoScreen(false);
                }

            } else {
                title = getString(R.string.new_order_choose_location_title_text);
                Utils.saveDoesShowStoreInfoScreen(false);

            }
            slideMenuTitleTextView.setText(title);
            slideMenuImageView.setVisibility(View.GONE);

            // The home icon is hidden while the basket screen flag is set.
            if (!isShowBasketScreen()) {
                slideMenuHomeImageView.setVisibility(View.VISIBLE);
            } else {
                slideMenuHomeImageView.setVisibility(View.GONE);
            }

            // The favorite button appears only for signed-in users, and never with Open Dining.
            if (!isSignedIn) {
                favoriteDisableIconImageView.setVisibility(View.GONE);
            } else {
                if (!isOpenDiningProvider) {
                    favoriteDisableIconImageView.setVisibility(View.VISIBLE);
                } else {
                    favoriteDisableIconImageView.setVisibility(View.GONE);
                }

            }

        } else {
            // Outside the OLO configuration, the store info screen always comes first.
            favoriteDisableIconImageView.setVisibility(View.GONE);
            title = getString(R.string.locations_list_title);
            Utils.saveDoesShowStoreInfoScreen(true);
            slideMenuHomeImageView.setVisibility(View.VISIBLE);
            slideMenuImageView.setVisibility(View.GONE);
            slideMenuTitleTextView.setText(title);

            newOrderParentLinearLayout.setBackground(getResources().getDrawable(R.drawable.background));
        }

        // the saved preference decides whether the list or the map is shown first
        if (TextUtils.isEmpty(myPref.getStringValue(strings.StringTable.preferenceKey()))
                || (myPref.getStringValue(strings.StringTable.preferenceKey()).equalsIgnoreCase(strings.StringTable.noLocationValue()))) {
            newOrderListIconImageView.setVisibility(View.GONE);
            currentPlaceMapImageView.setVisibility(View.VISIBLE);
            locationRecyclerView.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);

        } else {
            newOrderListIconImageView.setVisibility(View.VISIBLE);
            currentPlaceMapImageView.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
            locationRecyclerView.setVisibility(View.GONE);


        }

        // SearchString is the value passed to start().
        if (!TextUtils.isEmpty(SearchString) && SearchString.length() > 0) {
            locationSearchEditText.setText(SearchString);
        }
    }

    // Asks for the user's favorite locations, but only for OLO without MM basket transfer, and
    // with the provider switched to OLO first. The answer arrives with the tag
    // get_favorite_location_tag.
    public void getFavoriteLocationRequest() {
        if (Utils.isNetworkAvailable(this)) {
            if (!isBasketTransferForMM && isOlOProviderEnabled) {
                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                apiService.getFavoriteLocationStore(Utils.getAuthToken(this));
            }
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void setDynamicValues() {
        // Every size is a fixed fraction of the screen. On a screen 1080 px wide, 0.0864 gives
        // icons of 93 px.
        int slideMenuLayoutHeight = (int) (height * (0.0899));
        int slideMenuImageWidthHeight = (int) (width * (0.0617));
        int slideMenuImageleftRightMargin = (int) (width * (0.037));
        int slideMenuHomeImageWidthHeight = (int) (width * (0.0864));
        int slideMenuTitleTextViewTopBottomMargin = (int) (height * (0.0075));
        int newOrderParentLinearLayoutLeftRightMargin = (int) (width * (0.0123));
        int locationFilterRelativeLayoutPadding = (int) (height * (0.0075));
        int locationFilterImageWidthHeight = (int) (width * (0.0864));
        int currentPlaceMapImageWidthHeight = (int) (width * (0.0864));
        int slideMenuHomeImageSpacingLeftRightMargin = (int) (width * (0.037));
        int locationRecyclerViewLeftRightMargin = (int) (width * (0.037));
        int clearSearchImageViewWidthHeight = (int) (width * (0.0494));
        int searchLayoutHeight = (int) (width * (0.0864));
        AppUtil.setNoAccessbility(locationSearchEditText);
        int favoriteDisableIconImageViewWidthHeight = (int) (width * (0.1296));
        AppUtil.setAccessbility(searchLayout);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        RelativeLayout.LayoutParams slideMenuImageViewParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        slideMenuImageViewParams.setMargins(slideMenuImageleftRightMargin, 0, slideMenuImageleftRightMargin, 0);
        slideMenuImageViewParams.width = slideMenuImageWidthHeight;
        slideMenuImageViewParams.height = slideMenuImageWidthHeight;
        slideMenuImageView.setLayoutParams(slideMenuImageViewParams);
        LinearLayout.LayoutParams locationRecyclerViewLayoutParams = (LinearLayout.LayoutParams) locationRecyclerView.getLayoutParams();
        locationRecyclerViewLayoutParams.setMargins(locationRecyclerViewLeftRightMargin, slideMenuTitleTextViewTopBottomMargin, locationRecyclerViewLeftRightMargin, slideMenuTitleTextViewTopBottomMargin);
        locationRecyclerView.setLayoutParams(locationRecyclerViewLayoutParams);
        // Draws the divider across the padded width, below each child except the last.
        locationRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.order_take_out_list_dotted_line_divider) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                // draw the divider below every child except the last one
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        });

        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(slideMenuHomeImageSpacingLeftRightMargin, 0, slideMenuHomeImageSpacingLeftRightMargin, 0);
        slideMenuHomeImageViewParams.width = slideMenuHomeImageWidthHeight;
        slideMenuHomeImageViewParams.height = slideMenuHomeImageWidthHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);

        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, getResources().getString(R.string.loc_home_icon_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(currentPlaceMapImageView, getResources().getString(R.string.mapview_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(locationFilterImageView, getResources().getString(R.string.filter_icon_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(newOrderListIconImageView, getResources().getString(R.string.listicon_ada), "", false);

        clearSearchImageView.setFocusable(true);
        clearSearchImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        clearSearchImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(clearSearchImageView, getResources().getString(R.string.searchclearicon_ada), "", false);

        // Vertical padding is twice the base value. For example, a height of 2400 px gives a base
        // of 18 px, so the padding is 36 px.
        locationFilterRelativeLayout.setPadding(newOrderParentLinearLayoutLeftRightMargin, locationFilterRelativeLayoutPadding * 2, newOrderParentLinearLayoutLeftRightMargin, locationFilterRelativeLayoutPadding * 2);
        locationFilterOptionLinearLayout.setPadding(newOrderParentLinearLayoutLeftRightMargin, 0, newOrderParentLinearLayoutLeftRightMargin, 0);

        LinearLayout.LayoutParams locationFilterImageViewParams = (LinearLayout.LayoutParams) locationFilterImageView.getLayoutParams();
        locationFilterImageViewParams.setMargins(slideMenuImageleftRightMargin / 2, 5, 0, 5);
        locationFilterImageViewParams.width = locationFilterImageWidthHeight;
        locationFilterImageViewParams.height = locationFilterImageWidthHeight;
        locationFilterImageView.setLayoutParams(locationFilterImageViewParams);

        RelativeLayout.LayoutParams currentPlaceMapImageViewParams = (RelativeLayout.LayoutParams) currentPlaceMapImageView.getLayoutParams();
        currentPlaceMapImageViewParams.setMargins(newOrderParentLinearLayoutLeftRightMargin, 0, newOrderParentLinearLayoutLeftRightMargin, 0);
        currentPlaceMapImageViewParams.width = currentPlaceMapImageWidthHeight;
        currentPlaceMapImageViewParams.height = currentPlaceMapImageWidthHeight;
        currentPlaceMapImageView.setLayoutParams(currentPlaceMapImageViewParams);

        RelativeLayout.LayoutParams newOrderListIconImageViewParams = (RelativeLayout.LayoutParams) newOrderListIconImageView.getLayoutParams();
        newOrderListIconImageViewParams.setMargins(newOrderParentLinearLayoutLeftRightMargin, 0, newOrderParentLinearLayoutLeftRightMargin, 0);
        newOrderListIconImageViewParams.width = currentPlaceMapImageWidthHeight;
        newOrderListIconImageViewParams.height = currentPlaceMapImageWidthHeight;
        newOrderListIconImageView.setLayoutParams(newOrderListIconImageViewParams);

        RelativeLayout.LayoutParams searchLayoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        searchLayoutParams.setMargins(slideMenuHomeImageSpacingLeftRightMargin, 0, 0, 0);
        searchLayoutParams.height = searchLayoutHeight;
        searchLayout.setLayoutParams(searchLayoutParams);

        RelativeLayout.LayoutParams locationSearchEditTextParams = (RelativeLayout.LayoutParams) locationSearchEditText.getLayoutParams();
        locationSearchEditTextParams.setMargins(newOrderParentLinearLayoutLeftRightMargin, locationFilterRelativeLayoutPadding, 0, locationFilterRelativeLayoutPadding);
        locationSearchEditText.setLayoutParams(locationSearchEditTextParams);
        locationSearchEditText.setPadding(0, 0, 40, 0);

        RelativeLayout.LayoutParams clearSearchImageViewParams = (RelativeLayout.LayoutParams) clearSearchImageView.getLayoutParams();
        clearSearchImageViewParams.setMargins(newOrderParentLinearLayoutLeftRightMargin, 0, newOrderParentLinearLayoutLeftRightMargin, 0);
        clearSearchImageViewParams.width = clearSearchImageViewWidthHeight;
        clearSearchImageViewParams.height = clearSearchImageViewWidthHeight;
        clearSearchImageView.setLayoutParams(clearSearchImageViewParams);

        FrameLayout.LayoutParams favoriteDisableIconImageViewParams = (FrameLayout.LayoutParams) favoriteDisableIconImageView.getLayoutParams();
        favoriteDisableIconImageViewParams.setMargins(0, 0, slideMenuImageleftRightMargin, slideMenuImageleftRightMargin);
        favoriteDisableIconImageViewParams.height = favoriteDisableIconImageViewWidthHeight;
        favoriteDisableIconImageViewParams.width = favoriteDisableIconImageViewWidthHeight;
        favoriteDisableIconImageView.setLayoutParams(favoriteDisableIconImageViewParams);


    }

    // Every clickable view routes to onClick. removeClickListeners undoes this in onDestroy.
    public void setOnClickListeners() {
        currentPlaceMapImageView.setOnClickListener(this);
        newOrderListIconImageView.setOnClickListener(this);
        locationFilterImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        clearSearchImageView.setOnClickListener(this);
        favoriteDisableIconImageView.setOnClickListener(this);
    }

    public void removeClickListeners() {
        currentPlaceMapImageView.setOnClickListener(null);
        newOrderListIconImageView.setOnClickListener(null);
        locationFilterImageView.setOnClickListener(null);
        slideMenuHomeImageView.setOnClickListener(null);
        clearSearchImageView.setOnClickListener(null);
        favoriteDisableIconImageView.setOnClickListener(null);
    }

    /// change font type for the title and the no-location text views
    private void changeFontType() {
        // When the letter spacing flag is set, the title is stretched horizontally by a factor of
        // 1.2.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied))
            slideMenuTitleTextView.setTextScaleX(1.2f);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, noLocationFoundTextView);
    }
    /**
     * hasLocationPermissionEnabled requires every entry here to be granted, not just one.
     *
     * Check for Runtime Permissions *
     */
    String[] permissions = {MiscStringKeys.fineLocationRequestPermission(), ActivityKeys.coarseLocationPermission()};

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        if (viewId == R.id.locationFilterImageView) {
            showFilterPopupScreen();

        } else if (viewId == R.id.currentPlaceMapImageView) {
            // Switching views shows the favorite button again for signed-in OLO users.
            if (isOloEnabled && isSignedIn) {
                favoriteDisableIconImageView.setVisibility(View.VISIBLE);
            }
            showStoreMapView();

        } else if (viewId == R.id.newOrderListIconImageView) {
            if (isOloEnabled && isSignedIn) {
                favoriteDisableIconImageView.setVisibility(View.VISIBLE);
            }
            showStoreListView();

        } else if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(NewOrderActivity.this);

        } else if (viewId == R.id.clearSearchImageView) {
            locationSearchEditText.setText("");
            clearSearchImageView.setVisibility(View.GONE);

        } else if (viewId == R.id.favoriteDisableIconImageView) {
            // Turning favorites on keeps only favorite stores in mStores. Turning it off copies
            // tempStores back, which works because favoriteRestaurantList never touches
            // tempStores.
            if (!isFloatingButtonEnabled) {
                isFloatingButtonEnabled = true;
                AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.favted_star_ada), "", false);
                favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.primary_color)));
                // Filters mStores and redraws the markers; the map centers on the first store
                // left.
                favoriteRestaurantList();
                if (mStores != null && mStores.size() > 0) {
                    setMarker(mStores.get(0));
                    noLocationFoundTextView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            } else {
                isFloatingButtonEnabled = false;
                AppUtil.setADALabelWithRoleAndHeading(favoriteDisableIconImageView, getResources().getString(R.string.fav_star_ada), "", false);
                favoriteDisableIconImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_one_color_favorite_bg_unfocus)));

                // Restores the full result from the untouched copy.
                mStores.clear();
                mStores.addAll(tempStores);
                if (mStores != null && mStores.size() > 0) {
                    setMarker(mStores.get(0));
                }
                storeListAdapter.notifyDataSetChanged();

                if (mStores != null && mStores.size() > 0) {
                    noLocationFoundTextView.setVisibility(View.GONE);
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Saves the chosen radius, then repeats the search using the same routing as the search key.
    // With both city flags on, "Boston" goes to the city lookup, "MA" to the state or province
    // search and "02115" to the postal-code search.
    private void applyFilterResults() {
        if (Utils.isNetworkAvailable(NewOrderActivity.this)) {

            myPref.setStringValue(MiscStringKeys.locationMaxDistancePrefKey(), distanceValue);
            if (locationSearchEditText.getText().toString().trim().length() > 0) {
                if (isstatecitysearchenabled) {
                    if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim()))
                        initSearchbyCity(locationSearchEditText.getText().toString(), NewOrderActivity.this);
                    else if (locationSearchEditText.getText().toString().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString())) {
                        // This branch needs exactly two untrimmed non-digit characters, so "MA "
                        // with a trailing space goes to the postal-code path instead.
                        customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, getUpdatedLocation(), true, false);
                    } else {
                        getStoreValuesRequest(LocationType.POSTAL_CODE);
                    }
                } else {
                    getStoreValuesRequest(LocationType.POSTAL_CODE);
                }
            } else {
                // With empty text, GPS plus fine location permission leads to a nearby search.
                // Otherwise the whole store group is requested and the zip flag is stored as
                // false.
                if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, MiscKeys.newOrderFineLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
                    getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                } else if (!getGPSstatus() || ContextCompat.checkSelfPermission(NewOrderActivity.this, MiscKeys.newOrderFineLocationPermission()) == PackageManager.PERMISSION_DENIED) {
                    storeListAdapter.setisGpsEnabled(false);
                    AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.zipCityPrefKey(), false);
                    customRepository.callStoreByStoreGroup(storeGrpCode, true, false, ActivityKeys.storeByGroupRequestTag());
                }


            }

        } else {
            // OLO builds use the connection alert helper; other builds show a plain error dialog.
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(NewOrderActivity.this);
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            }
        }
    }

    // Connects the search key and the clear icon to the search box.
    private void functionality() {

        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        locationSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Old results are cleared before the new request is sent.
                    clearView();
                    // The adapter receives the current GPS and permission state.
                    if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        storeListAdapter.setisGpsEnabled(true);
                    } else {
                        storeListAdapter.setisGpsEnabled(false);
                    }

                    // Same routing as applyFilterResults, except that the state search passes
                    // storedLocation and each branch records the zip flag.
                    if (locationSearchEditText.getText().toString().trim().length() > 0) {

                        if (isstatecitysearchenabled) {
                            if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                                initSearchbyCity(locationSearchEditText.getText().toString().trim(), NewOrderActivity.this);
                            } else if (locationSearchEditText.getText().toString().trim().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                                // The search passes storedLocation rather than a freshly
                                // updated one.
                                customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, storedLocation, true, false);

                            } else {
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                                getStoreValuesRequest(LocationType.POSTAL_CODE);
                            }

                        } else {
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                            getStoreValuesRequest(LocationType.POSTAL_CODE);
                        }


                    } else {
                        // Testing != PERMISSION_DENIED is the same as testing for granted, since
                        // checkSelfPermission returns only those two values.
                        if (getGPSstatus() && ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                            getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                        } else {
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                            customRepository.callStoreByStoreGroup(storeGrpCode, true, false, "getStoreByStoreTag");


                        }


                    }
                    // Hides the keyboard after any search.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the event to the default editor handling.
                return false;
            }
        });
        locationSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text, and the accessibility label is
                // rebuilt on every change.
                if (locationSearchEditText.length() > 0) {
                    clearSearchImageView.setVisibility(View.VISIBLE);
                } else {
                    clearSearchImageView.setVisibility(View.GONE);
                }
                setLableForFeilds();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // convert string to double
    private void convertStringToDouble(String value) {
        // Parses the radius with the pattern 0.00: "25" gives 25.0 and "12.5" gives 12.5. Empty
        // text leaves the radius unchanged. Null or unparsable text goes to the catch.
        try {
            if (value.length() > 0) {
                String s = String.valueOf(value);
                DecimalFormat formatter = new DecimalFormat("0.00");
                // parse reads from the start of the text and may stop early, so "12mi" gives 12.
                Number number = formatter.parse(s);
                nearByLocationDistance = number.doubleValue();
            }
        } catch (Exception e) {
            // The fallback rescales the current radius as a percentage of the maximum; 50 with a
            // maximum of 100 gives 50. The result is then parsed again, and that parse succeeds,
            // so the recursion stops after one step.
            int maximumPercentage = maximumFilterValue;
            int filteredValue = (int) ((nearByLocationDistance / 100) * maximumPercentage);
            nearByLocationDistance = filteredValue;
            convertStringToDouble(String.valueOf(nearByLocationDistance));
            e.printStackTrace();
        }

    }

    private enum LocationType {NEAR_BY_LOCATION, POSTAL_CODE,}

    // Runs a nearby or postal-code search after a network check. A nearby search needs a location
    // provider and both location permissions. A missing permission is requested with code 10; that
    // result only clears a flag, so the search runs on a later trigger such as onResume.
    private void getStoreValuesRequest(LocationType locationType) {
        if (Utils.isNetworkAvailable(NewOrderActivity.this)) {
            locationManager = (LocationManager) getSystemService(AppConstantKeys.newOrderLocationService());
            // Either location provider counts as enabled.
            isGPSEnabled = checkIfLocationOpened();

            if (!isGPSEnabled) { // if GPS is not enabled
                isSearchNearByLocationEmpty = true;
            }

            if (isGPSEnabled && locationType == LocationType.NEAR_BY_LOCATION) {  // If GPS enabled

                // collect the permissions that are not granted yet
                List<String> permissionsList = new ArrayList<>();

                for (String permission : permissions) {
                    int result = ContextCompat.checkSelfPermission(this, permission);

                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permission);

                    }
                }
                if (!permissionsList.isEmpty()) {

                    ActivityCompat.requestPermissions(this,
                            permissionsList.toArray(new String[permissionsList.size()]),
                            10);
                } else {
                    // if GPS enabled and permissions are granted- get Nearby locations
                    searchNearByLocation();
                }
            } else if (locationType == LocationType.POSTAL_CODE) {
                // A postal search sends the trimmed text, the current radius and the store group
                // code.
                slideMenuTitleTextView.setText(getString(R.string.new_order_choose_location_title_text));
                customRepository.callNearbyLocationsForPostalCode(true, (locationSearchEditText.getText().toString().trim()), nearByLocationDistance, null, mLocationStoreGroupCode, false);
            } else {
                // A nearby search with location off clears the results and shows the location
                // alert.
                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (isOloEnabled) {
                    Utils.showLocationDisabledAlertMsg(NewOrderActivity.this);
                } else {
                    AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.locations_disabled_error_text));


                }

            }
        } else {
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(NewOrderActivity.this);
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.no_internet_text));
            }
        }
    }

    // Builds the radius dialog. The seek bar starts at the saved distance; if none is saved, it
    // starts at the resource default, and nearByLocationDistance is reset to that default.
    private void showFilterPopupScreen() {
        final Dialog alertDialog = new Dialog(this,
                R.style.AlertDialog);
        View filterDialogView = getLayoutInflater().inflate(
                R.layout.filter_popup_screen, null);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog is not cancelable, so only Apply or Cancel closes it.
        alertDialog.setCancelable(false);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        alertDialog.getWindow().setBackgroundDrawable(d);
        alertDialog.setContentView(filterDialogView);
        alertDialog.show();
        // Margins are fractions of the screen size; for example, 1080 × 0.0494 gives 53 px at the
        // sides.
        int margin_side_filter_alert = (int) (this.width * 0.0494);
        int margin_top_filter_alert = (int) (height * 0.0149);
        int margin_bottom_filter_alert = (int) (height * 0.0224);
        FrameLayout filterAlertMainLayout = filterDialogView.findViewById(R.id.filterAlertMainLayout);
        RelativeLayout filterAlertLayout = filterDialogView.findViewById(R.id.filterAlertLayout);
        TextView alertTitleTextView = filterDialogView.findViewById(R.id.filterAlertTitleTextView);
        TextView filterAlertMilesTextView = filterDialogView.findViewById(R.id.filterAlertMilesTextView);
        final DiscreteSeekBar milesSeekBar = filterDialogView.findViewById(R.id.filterAlertMilesSeekBar);
        TextView filterAlertMinimumMilesTextView = filterDialogView.findViewById(R.id.filterAlertMinimumMilesTextView);
        TextView filterAlertMaximumMilesTextView = filterDialogView.findViewById(R.id.filterAlertMaximumMilesTextView);
        final TextView filterAlertSelectedMilesTextView = filterDialogView.findViewById(R.id.filterAlertSelectedMilesTextView);
        final TextView filterAlertApplyTextView = filterDialogView.findViewById(R.id.filterAlertApplyTextView);
        LinearLayout ll_title = filterDialogView.findViewById(R.id.ll_title);
        TextView filterAlertCancelTextView = filterDialogView.findViewById(R.id.filterAlertCancelTextView);
        FrameLayout.LayoutParams filterAlertLayoutParams = (FrameLayout.LayoutParams) filterAlertLayout
                .getLayoutParams();
        filterAlertLayout.setLayoutParams(filterAlertLayoutParams);
        LinearLayout.LayoutParams alertTitleTextViewParams = (LinearLayout.LayoutParams) alertTitleTextView
                .getLayoutParams();
        alertTitleTextViewParams.setMargins(10, margin_top_filter_alert, 10, 0);
        alertTitleTextView.setLayoutParams(alertTitleTextViewParams);
        RelativeLayout.LayoutParams milesSeekBarParams = (RelativeLayout.LayoutParams) milesSeekBar
                .getLayoutParams();
        milesSeekBarParams.setMargins(15, margin_bottom_filter_alert, 15, 0);
        milesSeekBar.setLayoutParams(milesSeekBarParams);
        RelativeLayout.LayoutParams filterAlertMinimumMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertMinimumMilesTextView
                .getLayoutParams();
        filterAlertMinimumMilesTextViewParams.setMargins(40, 0, 0, margin_bottom_filter_alert);
        filterAlertMinimumMilesTextView.setLayoutParams(filterAlertMinimumMilesTextViewParams);
        RelativeLayout.LayoutParams filterAlertMaximumMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertMaximumMilesTextView
                .getLayoutParams();
        filterAlertMaximumMilesTextView.setLayoutParams(filterAlertMaximumMilesTextViewParams);
        RelativeLayout.LayoutParams filterAlertSelectedMilesTextViewParams = (RelativeLayout.LayoutParams) filterAlertSelectedMilesTextView
                .getLayoutParams();
        filterAlertSelectedMilesTextViewParams.setMargins(margin_side_filter_alert, margin_top_filter_alert, margin_side_filter_alert, margin_top_filter_alert);
        filterAlertSelectedMilesTextView.setLayoutParams(filterAlertSelectedMilesTextViewParams);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, alertTitleTextView, filterAlertMilesTextView, filterAlertSelectedMilesTextView, filterAlertMinimumMilesTextView, filterAlertMaximumMilesTextView);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, filterAlertApplyTextView, filterAlertCancelTextView);
        String savedDistance = myPref.getStringValue(AppConstantKeys.locationMaxDistanceKey());
        final String seekBarLabelPrefix = AppConstantKeys.distanceLabelPrefix();
        final String applyLabelPrefix = MiscStringKeys.applyLabelPrefix();
        final String adaLabelReplacement = AppConstantKeys.selectedMilesAdaReplacement();
        final String adaLabelSearch = MiscKeys.searchAdaLabel();
        final String milesSuffix = MiscStringKeys.milesSuffix();
        final String rangeSeparator = ActivityKeys.rangeSeparator();
        final String selectedPrefix = AppConstantKeys.selectedMilesPrefix();
        final String labelSuffix = AppConstantKeys.milesLabelSuffix();
        if (savedDistance != null && savedDistance.length() > 0) {
            // Saved text such as "15.0" is parsed and truncated to 15 for the seek bar.
            milesSeekBar.setProgress((int) Double.parseDouble(savedDistance));
            distanceValue = savedDistance;
            filterAlertSelectedMilesTextView.setFocusable(true);
            filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
            filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            filterAlertSelectedMilesTextView.setText(new StringBuilder(selectedPrefix).append(this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value)).append(rangeSeparator).append(savedDistance).append(milesSuffix).toString());
            AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace(adaLabelSearch, adaLabelReplacement), "", false);

            filterAlertApplyTextView.setFocusable(true);
            filterAlertApplyTextView.setFocusableInTouchMode(true);
            filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, new StringBuilder(applyLabelPrefix).append(savedDistance).append(labelSuffix).toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(milesSeekBar, new StringBuilder(seekBarLabelPrefix).append(savedDistance).append(labelSuffix).toString(), "", false);
        } else {
            nearByLocationDistance = this.getResources().getInteger(R.integer.new_order_filter_alert_default_miles_value);
            milesSeekBar.setProgress((int) nearByLocationDistance);
            int miles = (int) nearByLocationDistance;
            convertStringToDouble(String.valueOf(miles));
            distanceValue = String.valueOf(miles);
            filterAlertSelectedMilesTextView.setFocusable(true);
            filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
            filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            filterAlertSelectedMilesTextView.setText(new StringBuilder(selectedPrefix).append(this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value)).append(rangeSeparator).append(miles).append(milesSuffix).toString());
            AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace(adaLabelSearch, adaLabelReplacement), "", false);

            filterAlertApplyTextView.setFocusable(true);
            filterAlertApplyTextView.setFocusableInTouchMode(true);
            filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, new StringBuilder(applyLabelPrefix).append(miles).append(labelSuffix).toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(milesSeekBar, new StringBuilder(seekBarLabelPrefix).append(miles).append(labelSuffix).toString(), "", false);
        }
        // Each move updates nearByLocationDistance and distanceValue immediately. Cancel only
        // dismisses the dialog, so a radius dragged here stays in memory even though it is not
        // saved.
        milesSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(DiscreteSeekBar finalSeekBar,
                                          int value, boolean fromUser) {
                System.out.println("the value is " + value);
                convertStringToDouble(String.valueOf(value));
                distanceValue = String.valueOf(value);
                filterAlertSelectedMilesTextView.setFocusable(true);
                filterAlertSelectedMilesTextView.setFocusableInTouchMode(true);
                filterAlertSelectedMilesTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                filterAlertSelectedMilesTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                filterAlertSelectedMilesTextView.setText("(Selected " + NewOrderActivity.this.getResources().getInteger(R.integer.new_order_filter_alert_minimum_miles_value) + " - " + String.valueOf(value) + " miles)");
                AppUtil.setADALabelWithRoleAndHeading(filterAlertSelectedMilesTextView, filterAlertSelectedMilesTextView.getText().toString().replace("-", "to"), "", false);

                filterAlertApplyTextView.setFocusable(true);
                filterAlertApplyTextView.setFocusableInTouchMode(true);
                filterAlertApplyTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                filterAlertApplyTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(filterAlertApplyTextView, "Double tap to apply distance between zero to " + String.valueOf(value) + " miles", "", false);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar arg0) {

            }
        });
        filterAlertCancelTextView.setFocusable(true);
        filterAlertCancelTextView.setFocusableInTouchMode(true);
        filterAlertCancelTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        filterAlertCancelTextView.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(filterAlertCancelTextView, GeneralStringKeys.filterCancelButtonLabel(), "", false);
        // Apply closes the dialog and reruns the search; applyFilterResults saves distanceValue
        // first.
        filterAlertApplyTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                applyFilterResults();
            }
        });
        filterAlertCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ll_title.setFocusable(true);
        ll_title.setFocusableInTouchMode(true);
        ll_title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        ll_title.setImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(ll_title, alertTitleTextView.getText().toString() + filterAlertMilesTextView.getText().toString(), "", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public boolean isSideDrawerLocationEnable() {
        return isSideDrawerLocationEnable;
    }

    @Override
    protected void onResume() {
        // Forwards resume to the MapView.
        super.onResume();
        supportMapFragment.onResume();
        // The store group code is read again every time the screen returns.
        mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
        if (getGPSstatus() && ContextCompat.checkSelfPermission(this,
                MiscStringKeys.fineLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
            storeListAdapter.setisGpsEnabled(true);
        } else {
            storeListAdapter.setisGpsEnabled(false);
        }
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }

        // A failure to get the last location is only logged.
        try {
            jalvivioLocationTracker.getLastLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A signed-in user without a token first fetches one. The user_get_or_create answer saves
        // the token and then calls onResumeFunctionality.
        if (isSignedIn) {
            if (!Utils.isAuthTokenAvailable(this)) {
                fetchAuthToken();
            } else {
                onResumeFunctionality();
            }
        } else {
            onResumeFunctionality();
        }
        // The store group list is requested only while the static cache is empty; once it is
        // filled, later resumes skip the request.
        try {
            if (tempStoreGroupLocations == null || tempStoreGroupLocations.size() == 0) {
                customRepository.callStoreByStoreGroup(storeGrpCode, false, false, GeneralStringKeys.storeByGroupRequestTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Repeats the current search when the screen resumes, unless a permission or GPS dialog is
    // pending. Routing matches the search key handler. The state search includes the location only
    // when GPS is on, permission is granted and a location is known.
    void onResumeFunctionality() {
        Log.e("permission_statis", "isPermissionRequestDialogShowed_" + isPermissionRequestDialogShowed);
        Log.e("permission_statis", "isGpsDialogShowed_" + isGpsDialogShowed);
        if (!isPermissionRequestDialogShowed && !isGpsDialogShowed) {
            if (locationSearchEditText.getText().toString().trim().length() > 0) {
                if (isstatecitysearchenabled) {
                    if (iscitysearchenabled && locationSearchEditText.getText().toString().trim().length() > 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                        slideMenuTitleTextView.setText(this.getString(R.string.new_order_choose_location_title_text));
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                        initSearchbyCity(locationSearchEditText.getText().toString().trim(), this);
                    } else if (locationSearchEditText.getText().toString().trim().length() == 2 && !TextUtils.isDigitsOnly(locationSearchEditText.getText().toString().trim())) {
                        slideMenuTitleTextView.setText(this.getString(R.string.new_order_choose_location_title_text));
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                        isGPSEnabled = getGPSstatus();
                        if (isGPSEnabled && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && getUpdatedLocation() != null) {
                            customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, getUpdatedLocation(), true, false);
                        } else {
                            customRepository.callGetLocationsForStateProvince((long) maxLocations, locationSearchEditText.getText().toString().trim().toUpperCase(), null, true, null, true, false);
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                        getStoreValuesRequest(LocationType.POSTAL_CODE);
                    }
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", true);
                    getStoreValuesRequest(LocationType.POSTAL_CODE);
                }
            } else {
                if (getGPSstatus() && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_DENIED) {
                    getStoreValuesRequest(LocationType.NEAR_BY_LOCATION);
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "zipcity", false);
                    customRepository.callStoreByStoreGroup(storeGrpCode, true, false, "getStoreByStoreTag");
                }
            }
        }
    }

    // Builds a one-shot listener. The first fix removes both listeners, is stored as the last
    // location, and runs a blocking nearby lookup through sPxAPI. Any exception drops the result
    // without a message, and an empty result leaves the screen unchanged.
    private LocationListener createListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                unregisterLocationListeners();

                lastLocation = location;
                AppUtil.updateMyLocation(getApplicationContext(), lastLocation.getLatitude(), lastLocation.getLongitude());
                try {
                    mStores.clear();
                    tempStores.clear();
                    mStores.addAll(AppUtil.sPxAPI.nearbyLocations(NewOrderActivity.this, lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            nearByLocationDistance,
                            null,
                            mLocationStoreGroupCode));
                    tempStores.addAll(mStores);
                } catch (Exception e) {
                    return;
                }
                if (mStores != null && mStores.size() > 0) {
                    getStoreListResponse(mStores);
                    locationRecyclerView.getRecycledViewPool().clear();
                    storeListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };
    }


    /**
     * if gps is enabled and guest have permissions to get location,it will return true
     */
    private boolean hasLocationPermissionEnabled() {
        // Checks only the GPS provider, unlike getGPSstatus, and then every entry of permissions.
        // A null manager skips the provider check.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (manager != null) {
            boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                return false;
            }
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission requests in this class use code 10. The flag clears whether or not
        // access was granted.
        if (requestCode == 10) {
            isPermissionRequestDialogShowed = false;
        }
    }

    // Asks the tracker for a location and shows a loader meanwhile. A fix starts a nearby request,
    // a failure sets isSearchNearByLocationEmpty, and onLoading shows or hides the repository's
    // dialog.
    void getLocationFromInterface() {
        jalvivioLocationTracker.getLastLocationWithLoader(new CustomLocationCallback() {
            @Override
            public Location onCustomLocationReceived(Location location) {
                customRepository.callNearby(location, nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
                return location;
            }

            @Override
            public Object onCustomLocationFailed(Exception e) {
                isSearchNearByLocationEmpty = true;
                return null;
            }

            @Override
            public void onLoading(boolean flag) {
                Log.e("getUpdatedLocation", flag + "");
                if (flag)
                    customRepository.showDialog();
                else customRepository.hideDialog();
            }
        });
    }

    // Uses a known location at once. Without one, it waits 3000 ms and then asks the tracker. The
    // title becomes Nearby in both cases, before any result arrives.
    public void searchNearByLocation() {
        try {
            if (getUpdatedLocation() != null)
                customRepository.callNearby(getUpdatedLocation(), nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLocationFromInterface();
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = "Nearby";
        slideMenuTitleTextView.setText("Nearby");
    }

    // Same as createListener(), except that it first reloads the saved radius and does not refresh
    // the adapter afterwards. A missing saved radius sends convertStringToDouble through its
    // fallback.
    private LocationListener createListener(final Activity activity) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                unregisterLocationListeners();
                lastLocation = location;
                AppUtil.updateMyLocation(activity.getApplicationContext(),lastLocation.getLatitude(),lastLocation.getLongitude());
                try {

                    String distancecCovered = myPref.getStringValue("locationMaxDistance");

                    convertStringToDouble(distancecCovered);

                    mStores.clear();
                    tempStores.clear();

                    mStores.addAll( AppUtil.sPxAPI.nearbyLocations(activity.getApplicationContext(), lastLocation.getLatitude(), lastLocation.getLongitude(), nearByLocationDistance,null,mLocationStoreGroupCode));
                    tempStores.addAll(mStores);

                } catch (Exception e) {
                    // error in retrieving locations
                    return;
                }
                if( mStores!= null && mStores.size() > 0){
                    getStoreListResponse(mStores);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    // Setting the fields to null makes a repeated call do nothing, so both listeners can call this
    // on their first fix.
    private void unregisterLocationListeners() {
        if(locationManager != null ) {
            if(gpsLocationListener != null ) {
                locationManager.removeUpdates(gpsLocationListener);
                // Setting the GPS/Network location listener to Null
                gpsLocationListener = null;
            }
            if(networkLocationListener != null ) {
                locationManager.removeUpdates(networkLocationListener);
                // Setting the GPS/Network location listener to Null
                networkLocationListener = null;
            }
        }
    }

    private String getLocationSearchEditTextValue(){
        return locationSearchEditText.getText().toString().trim();
    }

    // Shows a result list. It scrolls to the top, then either fetches favorites first or updates
    // the map and list directly. Favorites are fetched for signed-in OLO users without MM transfer
    // or Open Dining, and that chain ends in updateMapAndListUI. An empty list shows the empty
    // text and clears all markers.
    private void getStoreListResponse(List<Store> response){
        // The scroll runs once per store, with the same effect as a single call.
        for (int i = 0; i < response.size(); i++) {
            locationRecyclerView.scrollToPosition(0);
        }
        if(response.size()>0){
            if (isOloEnabled && isOlOProviderEnabled && isSignedIn && !(isBasketTransferForMM) && !isOpenDiningProvider){
                 getFavoriteLocationRequest();
            }else {
                updateMapAndListUI();
            }
        }else{
            storeListAdapter.notifyDataSetChanged();
            noLocationFoundTextView.setVisibility(View.VISIBLE);
            if (null != map){
                map.clear();
            }
            mapMarker.clear();

        }}

    @Override
    protected void onStop() {
        // Clears the last visible screen whenever the activity stops.
        myPref.setStringValue(MiscKeys.lastVisibleScreenPrefKey(), null);
        super.onStop();
    }

    @Override
    public <T> void onResponse(T response, String serviceTag) {
        Log.d("Jalvivio", " New order response: "+serviceTag);
        Log.d("error_2", response.toString());
        switch (serviceTag) {
            // The three restaurant-list tags share one parser, which marks favorite stores and
            // redraws.
            case "get_new_all_restaurants":
            case "get_restaurants":
            case "get_nearby_restaurants":
                getCreateNetworkResponse(response.toString(),false);
                break;
            // FAVORITE LIST
            case "get_favorite_location_tag":
                getFavoriteLocationResponse(response.toString(), false);
                break;
            // A by-id response is handled on its own and does not touch the MM access token.
            case "get_restaurants_by_id_tag":
                getRestaurantByIdResponse(response.toString(), false);
                break;
            case "get_new_access_token_tag":
                // Saves the fresh MM access token, and apiService is rebuilt afterwards.
                dismissProgressBar();
                com.jalvivio.client.android.app.orderahead.api.helper.Utils.saveMMAccessToken(response.toString());
                apiService = new ApiService(this,this,getClass().getSimpleName());
                break;
            case "restaurants_byref":
                dismissProgressBar();
                getByRefResponse(response.toString(),false);
                break;

            // The transferred basket becomes the current one. Split cards are cleared, and the
            // basket id and vendor id are saved before basketTransferResponse moves on.
            case "basket_transfer_tag":
                dismissProgressBar();
                try {
                    JSONObject basketJsonObject = new JSONObject(response.toString());
                    JSONObject basketJsonObject1 = basketJsonObject.optJSONObject("basket");
                    myPref.setUserSplitCardsList(null);
                    saveBasketID(basketJsonObject1.optString("id"));
                    saveStoreID(basketJsonObject1.optString("vendorid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                basketTransferResponse(response.toString());
                break;

            // The dispatch address id from the answer replaces the id in addressObject; then the
            // menu opens.
            case "put_add_dispatch_address_tag":
                dismissProgressBar();
                try {
                    JSONObject Obj = new JSONObject(response.toString());
                    JSONObject deliveryAddressObject = Obj.getJSONObject("deliveryaddress");
                    String deliveryID = deliveryAddressObject.getString("id");
                    addressObject.remove("id");
                    addressObject.put("id",deliveryID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showMenuScreen(vendorID);
                break;
            case "add_product_to_basket_tag":
                dismissProgressBar();
                basketTransferResponse(response.toString());
                break;

            // Each vehicle update answer sends the next field. When updatedValue is "make", it
            // becomes "model" and modelValue is sent for modelId. After "model" comes color, and
            // after "color" the basket or the menu opens.
            case "put_vehicle_info_tag":
                if(updatedValue.equalsIgnoreCase("make")) {
                    updatedValue = "model";
                    updateVehicleInfoValues(modelId, modelValue);
                }
                else if(updatedValue.equalsIgnoreCase("model")) {
                    isModelUpdated = true;
                    updatedValue = "color";
                    updateVehicleInfoValues(colorId, colorValue);
                }
                else if(updatedValue.equalsIgnoreCase("color")) {
                    isColorUpdated = true;
                    dismissProgressBar();
                    if (isShowBasketScreen()) {
                        saveIsBasketScreen(false);
                        Intent basketIntent = new Intent(NewOrderActivity.this, BasketActivity.class);
                        basketIntent.putExtra("store", store);
                        basketIntent.putExtra("storeId", vendorID);
                        basketIntent.putExtra("IsItemQuantityScreen", true);
                        basketIntent.putExtra("isBasketTransferForMM",isBasketTransferForMM);
                        // With clear-top requested, this screen finishes before the basket opens.
                        if(isBasketTransferIntentIsClearActivityInStack){
                            basketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                        }

                        startActivity(basketIntent);
                    } else {
                        showMenuScreen(vendorID);
                    }

                }
                break;

            // The new basket belongs to the vendor found by the last lookup.
            case "post_create_basket_tag":
                dismissProgressBar();
                createBasketResponse(response, vendorID);
                break;

            // Uses the createBasket field kept from the last create-basket answer.
            case "put_add_delivery_mode_tag":
                updateCurbsideOrderType(response.toString(), createBasket);
                break;

            case "create_open_dining_order":
                createOpenDiningBasketResponse(response);
                break;

            case "user_get_or_create":
                parseGetOrCreateResponse(response);
                break;
            default:
                break;
        }
    }

    // Saves the token from the user_get_or_create answer and resumes the search. A missing
    // authtoken field saves an empty string.
    private <T> void parseGetOrCreateResponse(T response) {
        try {
            JSONObject responseObject = new JSONObject(response.toString());
            String authToken = responseObject.optString("authtoken");
            Utils.saveAuthToken(this, authToken);
            onResumeFunctionality();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Handles Open Dining order creation. Guest info and any old basket id are cleared, the order
    // id becomes the basket id when present, and the menu opens for HomeActivity.resturantID.
    private void createOpenDiningBasketResponse(Object response) {
        try {

            JSONObject responseObject = new JSONObject(response.toString());
            String openDiningOrderId = responseObject.optString("order_id");

            Utils.clearGuestinfo();
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if(!TextUtils.isEmpty(openDiningOrderId)){
                saveBasketID(openDiningOrderId);
            }
            showMenuScreen(HomeActivity.resturantID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object response, String serviceTag) {
        Log.d("error_1", response.toString());
        dismissProgressBar();
        if (serviceTag.equalsIgnoreCase("get_nearby_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        } else if (serviceTag.equalsIgnoreCase("get_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        } else if (serviceTag.equalsIgnoreCase("get_new_all_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        }
        else if(serviceTag.equalsIgnoreCase("restaurants_byref")) {
            getByRefResponse(response.toString(),true);
        }else if (serviceTag.equalsIgnoreCase("basket_transfer_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("post_create_basket_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_favorite_location_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_restaurants_by_id_tag")){
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_new_access_token_tag")){
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("add_product_to_basket_tag")){
            AppUtil.showerroralertdialog(this, getResources().getString(R.string.catering_basket_transfer_error_text));
        }else if (serviceTag.equalsIgnoreCase("create_open_dining_order")){
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equalsIgnoreCase("user_get_or_create")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equals("put_vehicle_info_tag")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equals("put_add_delivery_mode_tag")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equalsIgnoreCase("put_add_dispatch_address_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }
    }

    // On success, replaces restaurants, marks favorite stores and redraws; the progress dialog
    // closes in finally. On error, the adapter refreshes and an alert shows.
    private void getCreateNetworkResponse(String responseString, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    restaurants.clear();
                    restaurants.addAll(RestaurantsJSON.fromJSON(resultObject));
                    compareFavAndRestaurantList();
                    dismissProgressBar();
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressBar();
                }
            }
        } else {
            dismissProgressBar();
            storeListAdapter.notifyDataSetChanged();
            AppUtil.showerroralertdialog(this, getString(R.string.error_text));
        }
    }

    // Marks favorite stores in two passes. First, favorites are matched to restaurants whose id,
    // parsed as an int, equals the vendor id; ids that do not parse are skipped. Then every store
    // whose code equals a matched restaurant's extRef, ignoring case, is flagged. For example,
    // vendor id 123 matches restaurant "123" with extRef "S01", which flags store "s01".
    private void compareFavAndRestaurantList() throws Exception {
        Log.e(GeneralStringKeys.newOrderLogTag(), MiscStringKeys.favoritesCountLogMessage() + String.valueOf(favorites.size()) + MiscStringKeys.storesCountLogLabel() + String.valueOf(mStores.size()) + ActivityKeys.restaurantCountLogLabel() + String.valueOf(restaurants.size()));
        for (Favorites fav : favorites) {
            for (Restaurant res : restaurants) {
                if (!TextUtils.isEmpty(res.getId()) && !TextUtils.isEmpty(res.getExtRef())) {
                    int restId = -1;
                    try {
                        restId = Integer.parseInt(res.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        restId = -1;
                    }
                    if (restId != -1 && fav.getVendorId() == restId) {
                        fav_restaurants.add(res);
                    }
                }

            }
        }

        for (Store store : mStores) {
            for (Restaurant rest : fav_restaurants) {
                if (rest.getExtRef().equalsIgnoreCase(store.getCode())) {
                    store.setFaveStore(true);
                }
            }
        }

        updateMapAndListUI();
    }


    // Uses the same matching as compareFavAndRestaurantList, then removes from mStores every store
    // not flagged as a favorite.
    private void favoriteRestaurantList() {

        for (Favorites fav : favorites) {
            for (Restaurant res : restaurants) {
                if (!TextUtils.isEmpty(res.getId()) && !TextUtils.isEmpty(res.getExtRef())) {
                    int restId = -1;
                    try {
                        restId = Integer.parseInt(res.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        restId = -1;
                    }
                    if (restId != -1 && fav.getVendorId() == restId) {
                        fav_restaurants.add(res);
                    }
                }

            }
        }

        for (Store store : mStores) {
            for (Restaurant rest : fav_restaurants) {
                if (rest.getExtRef().equalsIgnoreCase(store.getCode())) {
                    store.setFaveStore(true);
                }
            }
        }

        // Removal goes through the iterator, which avoids a ConcurrentModificationException during
        // the loop.
        Iterator<Store> iterator = mStores.iterator();
        while (iterator.hasNext()) {
            Store obj = iterator.next();
            if (!obj.isFaveStore()) {
                iterator.remove();
            }
        }
        updateMapAndListUI();
    }

    // Redraws the markers when a postal search status is stored and it is not the zero-results
    // value. Otherwise only the adapter is notified.
    private void updateMapAndListUI() {
        String locationSearchUserStatus = myPref.getStringValue(AppConstantKeys.postalCodeSearchStatusKey());
        if (!TextUtils.isEmpty(locationSearchUserStatus) && !locationSearchUserStatus.equalsIgnoreCase(ActivityKeys.zeroResultsStatus())) {
            noLocationFoundTextView.setVisibility(View.GONE);
            if (mStores != null && mStores.size() > 0) {
                setMarker(mStores.get(0));
            }
        } else {
            storeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to the MapView, stops tracker updates, resets the first-show flag and
        // closes any progress dialog.
        super.onPause();
        supportMapFragment.onPause();
        jalvivioLocationTracker.stopLocationUpdates();
        myPref.setBooleanValue(GeneralStringKeys.firstShowPrefKey(), false);
        dismissProgressBar();
    }

    @Override
    protected void onDestroy() {
        // Forwards destroy to the MapView, clears the popup and last-screen values, and detaches
        // the click listeners.
        super.onDestroy();
        supportMapFragment.onDestroy();
        myPref.setBooleanValue("stopPopup", false);
        myPref.setStringValue("LastVisibleScreen", null);
        removeClickListeners();
        dismissProgressBar();
    }

    // Shows the list, records "Location" as the last screen, and places the search box left of the
    // map icon.
    private void showStoreListView() {
        myPref.setStringValue("LastVisibleScreen", "Location");
        currentPlaceMapImageView.setVisibility(View.VISIBLE);
        newOrderListIconImageView.setVisibility(View.GONE);
        locationRecyclerView.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.GONE);
        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        // Place the location EditText left of the map icon
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) locationSearchEditText
                .getLayoutParams();
        textParams.addRule(RelativeLayout.LEFT_OF, currentPlaceMapImageView.getId());
        locationSearchEditText.setLayoutParams(textParams);

        if (mStores != null) {
            storeListAdapter.notifyDataSetChanged();
        }
    }

    // Shows the map, records "Map" as the last screen, places the search box left of the list
    // icon, and redraws the markers centered on the first store.
    private void showStoreMapView() {
        myPref.setStringValue("LastVisibleScreen", "Map");
        currentPlaceMapImageView.setVisibility(View.GONE);
        newOrderListIconImageView.setVisibility(View.VISIBLE);
        locationRecyclerView.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
        locationSearchEditText.setEnabled(true);
        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        // Place the location EditText left of the list icon
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) locationSearchEditText
                .getLayoutParams();
        textParams.addRule(RelativeLayout.LEFT_OF, newOrderListIconImageView.getId());
        locationSearchEditText.setLayoutParams(textParams);

        if (mStores != null && mStores.size() > 0) {
            setMarker(mStores.get(0));
            noLocationFoundTextView.setVisibility(View.GONE);

        }
    }


    // Redraws all markers and centers the map on selectedRestaurant; it returns early until the
    // map is ready. Only stores with both coordinates get a marker. Each marker gets the same
    // 100×100 px icon and is recorded in mapMarker and mHashMap.
    public void setMarker(Store selectedRestaurant) {
        if (map == null) {
            return;
        }
        map.clear();
        mapMarker.clear();
        mBitMapDrawable = (BitmapDrawable) ContextCompat.getDrawable(NewOrderActivity.this, R.drawable.new_order_location_icon);
        mBitMapIcon = mBitMapDrawable.getBitmap();
        mBitMapMarkerIcon = Bitmap.createScaledBitmap(mBitMapIcon, 100, 100, false);
        MarkerOptions markerOptions;
        Marker selectedMarker = null;
        // Counts only stores that have coordinates. With A (coordinates), B (none) and C
        // (coordinates), the snippets are "0" and "1".
        int arrayIndex = 0;
        for (Store store : mStores) {
            if (store.getCode().equals(selectedRestaurant.getCode())) {
                if (store.getLatitude() != null && store.getLongitude() != null) {
                    markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude()));
                    selectedMarker = map.addMarker(markerOptions);
                    markerLocal = selectedMarker;
                }
            } else {
                if (store.getLatitude() != null && store.getLongitude() != null) {
                    markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude()));
                    markerLocal = map.addMarker(markerOptions);
                }
            }

            // markerLocal holds the marker just added, so this guard matches the one that created
            // it.
            if (store.getLatitude() != null && store.getLongitude() != null) {
                mapMarker.put(markerLocal, store);
                mHashMap.put(markerLocal, arrayIndex);
                try {
                    markerLocal.setIcon(BitmapDescriptorFactory.fromBitmap(mBitMapMarkerIcon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The snippet is the index MapInfoWindowAdapter reads back.
                markerLocal.setSnippet("" + arrayIndex);
                arrayIndex++;
            }
        }

        // The info window adapter reads the live mStores list.
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(mStores));
        if (selectedRestaurant.getLatitude() != null && selectedRestaurant.getLongitude() != null) {
            LatLng curr = new LatLng(selectedRestaurant.getLatitude(), selectedRestaurant.getLongitude());
            // Zooms to level 15 on the selected store when it has coordinates.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(curr, 15));

        }
        // The my-location layer needs both location permissions.
        if (canAccessLocation()) {
            map.setMyLocationEnabled(true);

        }
        // The selected store's info window opens 100 ms later, from a Handler.
        if (selectedMarker != null) {
            Marker finalMarker = selectedMarker;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finalMarker.showInfoWindow();
                }
            }, 100);
        }
    }


    private boolean canAccessLocation() {
        return (checkSelfPermission(LockStrings.locationPermissionPrimary()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(GuardStrings.locationPermissionSecondary()) == PackageManager.PERMISSION_GRANTED);
    }

    // Starts the lookup for a picked store. It needs a network and a store. For OLO or Open Dining
    // it also needs a guest flag or a sign-in; otherwise the store info screen opens without a
    // name. MM takes precedence over Open Dining, and Open Dining over OLO.
    public void fetchRestaurantStoreNumber(Store store) {
        this.store = store;
        if (Utils.isNetworkAvailable(this) && store != null) {
            if ((isOloEnabled || isOpenDiningProvider) && (AppUtil.getBoolToPrefs(NewOrderActivity.this, "isguest")|| isSignedIn)) {
                if(isMMProviderEnabled) {
                    saveStoreObject(store);
                    fetchRestaurentStoreNumberIfMMenabled();
                }else if(isOpenDiningProvider){
                    createProgressBar();
                    saveStoreObject(store);
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, HomeActivity.resturantID);
                } else {
                    // A metadata entry equal to "toast" (any case) opens the external store code
                    // sheet and returns without saving the store. Otherwise the store is saved and
                    // looked up once.
                    if (store.getMetadata() != null && !store.getMetadata().isEmpty()) {
                        for (String metaData : store.getMetadata()) {
                            if ("toast".equalsIgnoreCase(metaData)) {
                                showExternalStoreCodeBottomSheet();
                                return;
                            }
                        }
                    }
                    saveStoreObject(store);
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                }
            } else {
                showStoreInfoScreen("");
            }
        } else {
            // Ends here with an alert when there is no network or no store.
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(this);
            } else {
                AppUtil.showerroralertdialog(this, getResources().getString(R.string.no_internet_text));
            }
        }
    }

    // Reuses a cached lookup for the store code, including its catering flag, without a request.
    // On a miss, the catering flag resets to true and the store is looked up with OLO if enabled,
    // otherwise with MM by external store number; if neither applies, the store info screen opens.
    private void fetchRestaurentStoreNumberIfMMenabled(){
        if(storeLocalResponseList!=null && storeLocalResponseList.size()>0){
            boolean isStoreFound=false;
            int index=-1;
            for (int i=0; i<storeLocalResponseList.size(); i++){
                if(storeLocalResponseList.get(i).getStoreId().equalsIgnoreCase(store.getCode())){
                    index=i;
                    isStoreFound=true;
                    isMMCateringEnabled=storeLocalResponseList.get(i).isCateringEnabled();
                    break;
                }
            }

            if(isStoreFound){
                selectedRestaurantArray=storeLocalResponseList.get(index).getStoreResponse();
                saveStoreObject(store);
                checkStoreServiceType();
                return;
            }else{
                isMMCateringEnabled=true;
            }

            if (isOloEnabled) {
                selectedRestaurantArray = new JSONArray();
                if (isOlOProviderEnabled) {
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                    saveStoreObject(store);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                } else if(isMMProviderEnabled){
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                }else{
                    saveStoreObject(store);
                    showStoreInfoScreen("");
                }
            } else {
                saveStoreObject(store);
                showStoreInfoScreen("");
            }
        }else{
            // An empty cache takes the same route as a cache miss.
            if (isOloEnabled) {
                selectedRestaurantArray = new JSONArray();
                if (isOlOProviderEnabled) {
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                    saveStoreObject(store);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                } else if(isMMProviderEnabled){
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                }else{
                    saveStoreObject(store);
                    showStoreInfoScreen("");
                }
            }else{
                saveStoreObject(store);
                showStoreInfoScreen("");
            }
        }
    }

    // Parses a store lookup response and routes to the next screen for the active ordering provider.
    private void getByRefResponse(String response, boolean fromOrderFlow) {

        // onError passes true for fromOrderFlow. That path does not parse the answer; it retries
        // with MM or goes on to checkStoreServiceType.
        if (Utils.isNetworkAvailable(this)) {
            if (!fromOrderFlow) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        int ordinalValue;

                        JSONObject resobj = new JSONObject(response);
                        JSONObject basketResponseObj;
                        // The array of matching locations; it is null when the key is absent.
                        JSONArray locations = resobj.optJSONArray(GuardStrings.responseArrayKey());
                        String locationDetail = null;

                        // OLO-only or Open Dining: finds the vendor id and decides whether the
                        // store changed.
                        if ((isOloEnabled && !isMMProviderEnabled) || isOpenDiningProvider) {

                            // Open Dining sends the vendor id at the top level of the answer.
                            if (isOpenDiningProvider){
                                locationDetail = resobj.optString(VaultStrings.vendorIdKey());
                                vendorID=locationDetail;
                            }else {
                                // Picks the entry whose store code matches, ignoring case. With
                                // entries (10, A) and (11, B) and store B, vendorID becomes 11.
                                // With store C, locationDetail still ends up as 11, but vendorID
                                // is not set.
                                if (locations.length() > 0) {
                                    JSONObject obj;
                                    String isoloAvailabe, locationCode;
                                    for (int p = 0; p < locations.length(); p++) {
                                        obj = locations.optJSONObject(p);
                                        isoloAvailabe = obj.optString(VaultStrings.vendorIdKey());
                                        locationDetail = isoloAvailabe;
                                        locationCode = obj.optString(MaskStrings.storeCodeKey());
                                        if (store != null && store.getCode().equalsIgnoreCase(locationCode)) {
                                            vendorID=locationDetail;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(locationDetail)) {
                                // When a store id is saved, a different vendor means a store
                                // change: the ordinal, the id and the restaurant object are saved
                                // and the next screen is shown. The same vendor continues with the
                                // current basket.
                                if (isStoreIdAvailable()) {
                                    String lastStoreId = getLastStoreID();
                                    System.out.println(VaultStrings.lastStoreLogPrefix() + lastStoreId + CipherStrings.logSeparator() + locationDetail);
                                    if (!lastStoreId.equalsIgnoreCase(locationDetail)) {
                                        // Each pass writes the same preference key, so the last
                                        // location's value is the one kept.
                                        for (int i = 0; i < locations.length(); i++) {
                                            ordinalValue = locations.getJSONObject(i).optInt(VaultStrings.integerValueKey());
                                            AppUtil.saveIntegerToPrefs(getApplicationContext(), CipherStrings.integerPrefKey(), ordinalValue);
                                        }
                                        isStoreChanged=true;
                                        saveStoreID(locationDetail);
                                        showNextScreen(locationDetail);
                                        setRestaurantObject(resobj);
                                        myPref.setStringValue(CipherStrings.resetPrefKey(), "");
                                    } else {
                                        // Same store. A pending basket screen transfers the
                                        // basket, and a missing order type opens the menu. An
                                        // order type that differs from the saved one sets a
                                        // delivery mode; for the basket order type, it creates a
                                        // basket only when none exists.
                                        isStoreChanged=false;
                                        if (isShowBasketScreen()) {
                                            if (!AppUtil.isConnected(NewOrderActivity.this)) {
                                                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
                                            } else {
                                                createProgressBar();
                                            }
                                            makeTransferBasketRequest(locationDetail);
                                        } else if (myPref.getStringValue(LockStrings.orderTypePrefKey()) == null) {
                                            showMenuScreen(locationDetail);
                                        } else if (parseOrderTypeFilterString == null) {
                                            showMenuScreen(locationDetail);
                                        } else if (!parseOrderTypeFilterString.equals(myPref.getStringValue(LockStrings.orderTypePrefKey()))) {
                                            HashMap<String, String> addDeliveryPayload = new HashMap<>();
                                            if (parseOrderTypeFilterString.equalsIgnoreCase(VaultStrings.firstOrderType()))
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), GuardStrings.firstOrderMode());
                                            else if (parseOrderTypeFilterString.equalsIgnoreCase(MaskStrings.secondOrderType())) {
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), MaskStrings.secondOrderMode());
                                            } else if (parseOrderTypeFilterString.equalsIgnoreCase(CipherStrings.thirdOrderType())) {
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), LockStrings.thirdOrderMode());
                                            }
                                            if (parseOrderTypeFilterString.equalsIgnoreCase(MaskStrings.basketOrderType())) {
                                                if (!getBasketId().equals("") && getBasketId() != null) {
                                                    showMenuScreen(vendorID);
                                                } else {
                                                    apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, vendorID, Utils.getAuthToken(NewOrderActivity.this));
                                                }
                                            } else {
                                                // The payload built above goes with the delivery
                                                // mode request for the current basket.
                                                apiService.setParams(addDeliveryPayload);
                                                apiService.makeAddDeliveryModeRequest(getBasketId());
                                            }
                                        } else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equalsIgnoreCase(CipherStrings.thirdOrderType())) {
                                            // The third order type is sent again even when it
                                            // matches the saved one.
                                            HashMap<String, String> addDeliveryPayload = new HashMap<>();
                                            addDeliveryPayload.put(GuardStrings.orderModeParamKey(), LockStrings.thirdOrderMode());
                                            apiService.setParams(addDeliveryPayload);
                                            apiService.makeAddDeliveryModeRequest(getBasketId());
                                        } else {
                                            showMenuScreen(locationDetail);
                                        }
                                    }
                                } else {
                                    // First store ever chosen: the saved OLO basket answer is
                                    // cleared before the new store id and restaurant are saved.
                                    for (int i = 0; i < locations.length(); i++) {
                                        ordinalValue = locations.getJSONObject(i).optInt(VaultStrings.integerValueKey());
                                        AppUtil.saveIntegerToPrefs(getApplicationContext(), CipherStrings.integerPrefKey(), ordinalValue);
                                    }
                                    Utils.saveCreateBasketResponseOLO(NewOrderActivity.this, null);
                                    saveStoreID(locationDetail);
                                    setRestaurantObject(resobj);
                                    showNextScreen(locationDetail);
                                }
                            } else {
                                AppUtil.showerroralertdialog(NewOrderActivity.this, GuardStrings.vendorErrorMessage());
                            }
                        } else if(isMMProviderEnabled){
                           // From the side drawer, the store info screen opens. The vendor id is
                           // taken from the first location only when OLO answered.
                           if(isSideDrawerLocationEnable){
                               ApiProvider.getInstance();
                               if(ApiProvider.getApiCurrentProvider()== ApiProvider.Provider.OlO) {
                                   locationDetail=locations.getJSONObject(0).optString(VaultStrings.vendorIdKey());
                               }
                               showStoreInfoScreen(locationDetail);
                           }else if(isOlOProviderEnabled && !isMMProviderEnabled){
                               makeSelectedStoreRequest(resobj, new OrderServiceTypeObj());
                               dismissProgressBar();
                           }else{
                            // A bare restaurant object is wrapped in an array under the response
                            // key, so basketResponseObj holds it in list form.
                            basketResponseObj = new JSONObject();
                            if (locations == null && resobj.length() > 0) {
                                locations = new JSONArray();
                                locations.put(resobj);
                                basketResponseObj.put(GuardStrings.responseArrayKey(), locations);
                            }
                            ApiProvider.getInstance();
                            // An OLO answer fills slot 0, tagged with its provider, and turns
                            // catering off. An MM answer fills slot 1 only when its flag is true,
                            // and sets vendorID.
                            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                resobj.put(VaultStrings.providerKey(), String.valueOf(ApiProvider.Provider.OlO));
                                selectedRestaurantArray.put(OLO_RESTAURANT_OBJECT, resobj);
                                isMMCateringEnabled=false;
                            } else {
                                if (resobj.optBoolean(GuardStrings.mmFlagKey())) {
                                    vendorID=resobj.optString(VaultStrings.vendorIdKey());
                                    basketResponseObj.put(VaultStrings.providerKey(), String.valueOf(ApiProvider.Provider.MM));
                                    selectedRestaurantArray.put(MM_RESTAURANT_OBJECT, basketResponseObj);
                                }
                            }
                            // After OLO answers with MM enabled, the same store is looked up again
                            // with MM by external store number. That answer returns here with MM
                            // as the current provider, so it is cached and checked.
                            if (isMMProviderEnabled && ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                            }else{
                                saveStoreObject(store);
                                if(isMMProviderEnabled){
                                    storeLocalResponse=new StoreResponseDatabase(store.getCode(),isMMCateringEnabled,selectedRestaurantArray);
                                    storeLocalResponseList.add(storeLocalResponse);
                                }
                                checkStoreServiceType();
                            }
                        }
                        }else{
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Failure path. An OLO failure with MM enabled clears the basket id and retries
                // with MM; any other failure checks whatever results were collected.
                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                    if (isMMProviderEnabled) {
                        if(isBasketIdAvailable()){
                            clearBasketId();
                        }
                        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                        apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                    } else {
                        checkStoreServiceType();
                    }
                } else {
                    checkStoreServiceType();
                }
            }
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }

    // Uses the GIF dialog when the new design and a GIF are both available and the activity is
    // alive. Otherwise one ProgressDialog is created and then reused.
    private void createProgressBar(){

        if (newDesignEnabled && isgifavailable && !isDestroyed()) {
            if(gifDialog!=null){
                gifDialog.show();
            }
        }else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // Dismisses whichever dialog createProgressBar would use. The ProgressDialog reference is
    // dropped, so the next call builds a new one.
    private void dismissProgressBar(){

        if (newDesignEnabled && isgifavailable) {
            if(gifDialog!=null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        }else {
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

    // Turns the collected lookup results into order services and routes on. With MM, the results
    // are cached first. MM basket transfer adds the saved product to an MM basket; otherwise the
    // store id is updated and catering, store info or the menu opens. No results, or no services,
    // shows the store-not-found alert.
    private void checkStoreServiceType() {
        if (isMMProviderEnabled) {
            storeLocalResponse = new StoreResponseDatabase(store.getCode(), isMMCateringEnabled, selectedRestaurantArray);
            storeLocalResponseList.add(storeLocalResponse);
        }
        if (selectedRestaurantArray != null && selectedRestaurantArray.length() > 0) {


            orderServiceList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);

            if (isBasketTransferForMM) {
                if (store.getExternalStoreNumber() != null) {
                    if (orderServiceList != null && !orderServiceList.isEmpty()) {
                        // The replaced service type name is swapped for the replacement name
                        // before the comparison.
                        if (selectedOrderServiceType.equalsIgnoreCase(BasketKeys.replacedServiceTypeName())) {
                            selectedOrderServiceType = AppStringKeys.replacementServiceTypeName();
                        }
                        // For each service, the first distribution type whose name matches stores
                        // the id of its first order guide. break leaves only the inner loop, so a
                        // later service can overwrite that id.
                        for (int i = 0; i < orderServiceList.size(); i++) {
                            if (orderServiceList.get(i).getServiceChannel()!=null&&orderServiceList.get(i).getServiceChannel().getDistributionTypes() !=null ) {
                                int orderGuidesSize = orderServiceList.get(i).getServiceChannel().getDistributionTypes().size();
                                for (int j = 0; j < orderGuidesSize; j++) {
                                    String OrderTypeName = ((ServiceChannel.DistributionTypes) orderServiceList.get(i).getServiceChannel().getDistributionTypes().get(j)).getDistributionTypeName();
                                    String orderGuideId = ((ServiceChannel.OrderGuides) ((ServiceChannel.DistributionTypes) orderServiceList.get(i).getServiceChannel().getDistributionTypes().get(j)).getOrderGuides().get(0)).getOrderGuideId();
                                    if (OrderTypeName.equalsIgnoreCase(selectedOrderServiceType)) {
                                        myPref.setStringValue(keys.StringTable.orderGuideIdKey(), orderGuideId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The saved product request gets the external store number as vendor id and is
                    // sent with the provider set to MM.
                    String addproductObjString = myPref.getStringValue(logging.StringTable.addProductObjectKey());
                    try {
                        addProductObj = new JSONObject(addproductObjString);
                        addProductObj.put(logging.StringTable.vendorIdKey(), store.getExternalStoreNumber());
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                        apiService.makeAddProductToBasket("", addProductObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissProgressBar();
                    AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
                }
            } else {
                if (orderServiceList != null && !orderServiceList.isEmpty()) {
                    dismissProgressBar();

                    if (storeLocalResponseList != null) {

                        saveStoreObject(store);

                        if (isStoreIdAvailable()) {
                            // A store switch resets the service type, the store-change values and
                            // the basket product count.
                            if (!getLastStoreID().equalsIgnoreCase(store.getCode())) {
                                saveStoreID(store.getCode());
                                myPref.setStringValue(StringTable.serviceTypeNameKey(), "");
                                myPref.setStringValue(logging.StringTable.storeChangeClearedKey(), "");
                                if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                                    Utils.saveBasketProductListCount(getApplicationContext(), 0);
                                }

                                myPref.setStringValue(StringTable.storeChangeResetKey(), "");
                            }
                        } else {
                            saveStoreID(store.getCode());
                            myPref.setStringValue(StringTable.serviceTypeNameKey(), "");
                        }

                        String serviceTypeNameIs = myPref.getStringValue(StringTable.serviceTypeNameKey());

                        // With catering on, the first pass records the catering service type and
                        // opens the catering screen. The next pass then goes on to store info or
                        // the menu.
                        if (isMMCateringEnabled) {
                            if (!serviceTypeNameIs.equalsIgnoreCase(BasketKeys.cateringServiceTypeName())) {
                                myPref.setStringValue(StringTable.serviceTypeNameKey(), BasketKeys.cateringServiceTypeName());
                                Intent iotent = new Intent(NewOrderActivity.this, CateringDetailsScreenActivity.class);
                                iotent.putExtra(logging.StringTable.vendorIdKey(), vendorID);
                                iotent.putExtra(logging.StringTable.storeExtraKey(), store);
                                startActivity(iotent);
                                return;
                            }
                        }

                        if (doesSideDrawerMenuLocationActionFeatureEnabled && Utils.doesShowStoreInfoScreen()) {
                            showStoreInfoScreen(vendorID);
                        } else {
                            Searchkey = locationSearchEditText.getText().toString();
                            Intent intent = new Intent(NewOrderActivity.this, MenuActivity.class);
                            myPref.setStringValue(BasketKeys.menuResetPrefKey(), "");
                            intent.putExtra(logging.StringTable.vendorIdKey(), vendorID);
                            intent.putExtra(logging.StringTable.storeExtraKey(), store);
                            startActivity(intent);
                        }
                    } else {
                        AppUtil.showerroralertdialog(NewOrderActivity.this, AppStringKeys.storeListErrorMessage());
                    }
                } else {
                    dismissProgressBar();
                    AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
                }
            }
        } else {
            dismissProgressBar();
            AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));

        }
    }

    // Resolves vendorID and the provider for the chosen store, then continues. OLO-only setups
    // scan the restaurants array for the store number. Otherwise the service type object decides:
    // OLO when its provider name matches and its extRef equals the store code, MM in every other
    // case.
    public void makeSelectedStoreRequest(JSONObject Obj, OrderServiceTypeObj orderServiceTypeObj) {

        String restaurantId = "";
        boolean isMMApi = true;
        if (this.isOlOProviderEnabled && !isMMProviderEnabled) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            setRestaurantObject(Obj);
            JSONArray array = Obj.optJSONArray(logging.StringTable.restaurantsArrayKey());
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    restaurantId = obj.optString(AppStringKeys.restaurantIdKey());
                    String storeNUMBER = obj.optString(AppStringKeys.storeNumberKey());
                    if (store != null
                            && store.getCode().equalsIgnoreCase(storeNUMBER)) {
                        vendorID = restaurantId;
                        break;
                    }
                }
            }
            isMMApi = false;
        } else {
            if (Obj != null && Obj.length() > 0) {
                setRestaurantObject(Obj);
            }

            Restaurant orderServiceObjcet = orderServiceTypeObj.getRestaurant();
            if (orderServiceTypeObj.getApiProvider().equalsIgnoreCase(AppStringKeys.oloProviderName())
                    && orderServiceObjcet.getExtRef().equalsIgnoreCase(store.getCode())) {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                isMMApi = false;
                restaurantId = orderServiceObjcet.getId();
                vendorID = orderServiceObjcet.getId();
            } else {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                restaurantId = orderServiceObjcet.getId();
                vendorID = orderServiceObjcet.getId();
            }
        }
        // An empty restaurant id shows the not-found alert.
        if (!TextUtils.isEmpty(restaurantId)) {
            if (isMMApi) {
                // MM path: a store switch resets the basket values, including saving an empty MM
                // basket, before the new id is saved.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(restaurantId)) {
                        myPref.setStringValue(StringTable.storeSwitchResetKey(), "");
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                        myPref.setBooleanValue(keys.StringTable.cateringDetailsShownKey(), false);
                        myPref.setStringValue(AppStringKeys.basketResetPrefKey(), "");
                        Utils.saveMmCreateBasketResponse(NewOrderActivity.this, new CreateBasket());
                        saveStoreID(restaurantId);
                        Utils.clearGetSubTotal();
                        myPref.setStringValue(logging.StringTable.resetOnStoreSwitchKey(), "");
                    }
                } else {
                    saveStoreID(restaurantId);
                }
                saveOrderServiceTypeObject(new Gson().toJson(orderServiceTypeObj));
                // The catering details screen opens until its shown flag is set. After that, the
                // menu opens with the saved dining option parsed as an int.
                if (!myPref.getBooleanValue(keys.StringTable.cateringDetailsShownKey())) {
                    Intent intent = new Intent(this, CateringDetailsScreenActivity.class);
                    intent.putExtra(BasketKeys.vendorIdExtraKey(), vendorID);
                    intent.putExtra(AppStringKeys.storeDetailsExtraKey(), store);
                    startActivity(intent);
                } else {
                    int storeDiningOption = Integer.parseInt(AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.diningOptionPrefKey()));
                    Searchkey = locationSearchEditText.getText().toString();
                    Intent intent = new Intent(NewOrderActivity.this, MenuActivity.class);
                    myPref.setStringValue(keys.StringTable.menuPrefKey(), "");
                    intent.putExtra(BasketKeys.vendorIdExtraKey(), vendorID);
                    intent.putExtra(AppStringKeys.storeDetailsExtraKey(), store);
                    intent.putExtra(StringTable.diningOptionExtraKey(), storeDiningOption);
                    startActivity(intent);
                }
            } else {
                // OLO path: a new store goes through showNextScreen. The same store opens the
                // menu, or transfers the basket when the basket screen is pending.
                if (isStoreIdAvailable()) {
                    if (!getLastStoreID().equalsIgnoreCase(restaurantId)) {
                        myPref.setStringValue(StringTable.storeSwitchResetKey(), "");
                        if (Utils.getBasketProductListCount(getApplicationContext()) > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                        saveStoreID(restaurantId);
                        showNextScreen(restaurantId);
                        myPref.setStringValue(logging.StringTable.resetOnStoreSwitchKey(), "");
                    } else if (!isShowBasketScreen()) {
                        showMenuScreen(restaurantId);
                    } else {
                        if (AppUtil.isConnected(NewOrderActivity.this))
                            createProgressBar();
                        else
                            AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
                        makeTransferBasketRequest(restaurantId);
                    }
                } else {
                    saveStoreID(restaurantId);
                    showNextScreen(restaurantId);
                }
            }
        } else {
            AppUtil.showerroralertdialog(this, keys.StringTable.restaurantNotFoundMessage());
        }

    }

    // Creates a basket for vendorId: an empty Open Dining order, or an OLO basket with the auth
    // token. The request is sent even offline; only the progress dialog depends on the connection.
    public void makeCreateBasketID(String vendorId) {

        myPref.setStringValue(AppStringKeys.basketCreationPrefKey(), "");
        vendorID = vendorId;
        if (isOpenDiningProvider) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            createProgressBar();
            apiService.createEmptyOrderInOpenDining(vendorId, myPref.getStringValue(AppStringKeys.openDiningOrderPrefKey()));
        } else {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            if (AppUtil.isConnected(NewOrderActivity.this))
                createProgressBar();
            else
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            apiService.makeCreateBasketRequest(
                    ApiBase.APP_API_KEY,
                    vendorId,
                    Utils.getAuthToken(this)
            );
        }
        // A provider still set to MM at this point is switched back to OLO.
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
    }

    private void showStoreInfoScreen(String storeName) {
        StoreInfoActivity.start(this, store, storeName, vendorID, isBottomsheetApplied, isSideDrawerLocationEnable);
    }

    // Opens the ASAP-or-later sheet once a restaurant object is saved, passing the saved OLO
    // basket when one exists. The address is kept only for the delivery order type, and a zip
    // delivery search marks the basket's delivery mode first.
    private void showAsapOrLaterBottomSheet() {
        Restaurant restaurantObject = getRestaurantObject();
        CreateBasket createBasketResponseObj = Utils.getOLOCreateBasketResponse();
        if (restaurantObject != null) {
            if (!parseOrderTypeFilterString.equalsIgnoreCase(logging.StringTable.deliveryModeName()))
                addressObject = null;
            if (createBasketResponseObj != null) {
                if (is_zip_search_for_delivery) {
                    createBasketResponseObj.setDeliveryMode(logging.StringTable.deliveryModeName());
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, createBasketResponseObj, isStoreChanged, isNewBasketCreated, addressObject);
                } else {
                    AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, createBasketResponseObj, isStoreChanged, isNewBasketCreated, addressObject);
                }
                // The new-basket flag applies to a single sheet.
                isNewBasketCreated = false;
            } else {
                AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(NewOrderActivity.this, store, vendorID, null, null, false, isNewBasketCreated, addressObject);
                isNewBasketCreated = false;
            }
        }
    }

    // Shows a sheet with a button that opens the external link resource; it is used for stores
    // whose metadata holds the toast value. Sizes come from the screen, and the peek height is
    // half the display height, for example 1200 px on a 2400 px screen.
    private void showExternalStoreCodeBottomSheet() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(BasketKeys.layoutInflaterServiceName());
        View sheetView = inflater.inflate(R.layout.external_store_code_layout, null, false);
        ExternalStoreBottomSheetDialog = new BottomSheetDialog(NewOrderActivity.this);
        ExternalStoreBottomSheetDialog.setContentView(sheetView);
        ExternalStoreBottomSheetDialog.setCancelable(false);
        RelativeLayout headerLayout = sheetView.findViewById(R.id.TitleLayout);
        ImageView closeButton = sheetView.findViewById(R.id.closeView);
        TextView titleTextView = sheetView.findViewById(R.id.TitleTextview);
        TextView descTextView = sheetView.findViewById(R.id.DescriptionTextview);
        TextView desc1TextView = sheetView.findViewById(R.id.DescriptionTextview1);

        titleTextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_title));
        descTextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_description));
        desc1TextView.setText(getResources().getString(R.string.external_store_code_bottomsheet_description1));
        TextView actionButton = sheetView.findViewById(R.id.take_me_ther_button);
        RelativeLayout descriptionLayout = sheetView.findViewById(R.id.DescriptionLayout);
        int cancelIconSize = (int) ((width * 0.060));
        int buttonMarginLeftRight = (int) ((width * 0.037));
        int top_space_title = (int) ((height * 0.0225));
        int margin = (int) ((height * 0.0075));

        AppUtil.setADALabelWithRoleAndHeading(titleTextView, getResources().getString(R.string.external_store_code_bottomsheet_title), "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeButton, logging.StringTable.closeButtonLabel(), "", false);

        AppUtil.setAccessbility(descriptionLayout);

        //full screen view
        int fullWidth;
        int fullHeight;
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(logging.StringTable.windowServiceName());
        wm.getDefaultDisplay().getMetrics(metrics);
        fullWidth = metrics.widthPixels;
        fullHeight = metrics.heightPixels;
        int fullHeightDividedBy = fullHeight / 2;


        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParam.setMargins(0, top_space_title * 2, 0, 0);
        titleTextView.setLayoutParams(titleParam);

        RelativeLayout.LayoutParams descParam = (RelativeLayout.LayoutParams) descTextView.getLayoutParams();
        descParam.setMargins(0, 0, 0, 0);
        descTextView.setLayoutParams(descParam);


        RelativeLayout.LayoutParams desc1Param = (RelativeLayout.LayoutParams) desc1TextView.getLayoutParams();
        desc1Param.setMargins(0, margin * 2, 0, 0);
        desc1TextView.setLayoutParams(desc1Param);

        RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        closeParam.width = cancelIconSize;
        closeParam.height = cancelIconSize;
        closeParam.setMargins(margin, margin, margin, margin);
        closeButton.setLayoutParams(closeParam);

        RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
        buttonParam.setMargins(0, 0, 0, buttonMarginLeftRight * 2);
        actionButton.setLayoutParams(buttonParam);


        actionButton.setText(getResources().getString(R.string.external_store_code_bottomsheet_button));

        // The behavior is read from the sheet's parent container, which exists once setContentView
        // has run.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setPeekHeight(fullHeightDividedBy);
        ExternalStoreBottomSheetDialog.show();

        AppUtil.setADALabelWithRoleAndHeading(actionButton, StringTable.actionButtonLabel(), "", false);

        closeButton.setOnClickListener(v -> ExternalStoreBottomSheetDialog.dismiss());

        actionButton.setOnClickListener(v -> openExternalBrowser(getResources().getString(R.string.external_store_code_link)));

        Utils.convertTextViewFont(NewOrderActivity.this, Utils.PRIMARY_FONT_TYPE, titleTextView, descTextView, desc1TextView, actionButton);
    }

	// Sends the current basket id with the target store id; the answer comes back as
	// basket_transfer_tag. A JSON error leaves the body without the id, and the request is still
	// sent.
	private void makeTransferBasketRequest(String storeID) {
		JSONObject basketObject = new JSONObject();

		try {
			basketObject.put(StringTable.transferStoreIdKey(), storeID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		apiService.makeBasketTransferRequest(getBasketId(), basketObject);
	}

	// Chooses the step after a store is set. Without a pending basket screen: MM opens the menu
	// using the vendorID field rather than the argument, Open Dining creates an order for
	// HomeActivity.resturantID, and OLO creates a basket for vendorId. With the basket screen
	// pending, the basket is transferred.
	public void showNextScreen(final String vendorId) {
		if (!isShowBasketScreen()) {
			if (isMMProviderEnabled == true) {// For MM provider
				showMenuScreen(vendorID);
			} else if (isOpenDiningProvider == true) {// For Open Dining provider
				makeCreateBasketID(HomeActivity.resturantID);
			} else {
				makeCreateBasketID(vendorId);
			}

		} else {
			if (AppUtil.isConnected(this))
				createProgressBar();
			else {
				AppUtil.showerroralertdialog(this, getResources().getString(R.string.not_connected));
			}
			makeTransferBasketRequest(vendorId);

		}
	}

	// Saves the transferred basket, then either opens the basket screen or, for curbside, starts
	// the vehicle info chain.
	private void basketTransferResponse(String response) {
		dismissProgressBar();
		saveStoreObject(store);
		try {
			JSONObject basketObject = new JSONObject(response);
			// The product request is kept under catering_item_request.
			if (addProductObj != null) {
				myPref.setStringValue("catering_item_request", addProductObj.toString());
			}
			CreateBasket cBasket = CreateBasketJSON.fromJSON(basketObject);
			Utils.saveMmCreateBasketResponse(this, cBasket);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ApiProvider.getInstance();
		// For MM, the vendor id and the saved MM address's store id are taken from the
		// order_or_store_id preference.
		if (ApiProvider.isMMProvider()) {
			vendorID = myPref.getStringValue("order_or_store_id");
			SaveMmBasket basketAddress= Utils.retriveMmAddress();
			basketAddress.setStoreId(vendorID);
			Utils.saveMmBasketAddress(getApplicationContext(), basketAddress);
		}
		if (myPref.getStringValue("basketDeliveryMode").equalsIgnoreCase("Curbside")) {
			// The old basket's vehicle details are read before the saved OLO basket is replaced
			// just below.
			getCurbsideDetailsFromBasket();
			JSONObject responseObj;
			try {
				responseObj = new JSONObject(response);
				JSONObject basketObject = responseObj.getJSONObject("basket");
				CreateBasket basket = CreateBasketJSON.fromJSON(basketObject);
				Utils.saveCreateBasketResponseOLO(this, basket);
				updateCurbSideDetailsForCubside();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			saveIsBasketScreen(false);
			Intent basket = new Intent(this, BasketActivity.class);
			basket.putExtra("store", store);
			basket.putExtra("storeId", vendorID);
			basket.putExtra("IsItemQuantityScreen", true);
			basket.putExtra("isStoreChanged", isStoreChanged);
			basket.putExtra("isBasketTransferForMM", isBasketTransferForMM);
			// With clear-top, this screen finishes before the basket starts.
			if (isBasketTransferIntentIsClearActivityInStack) {
				basket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			}
			startActivity(basket);
		}
	}

	// Reads vehicle make, model and color from the saved basket's custom fields by matching
	// lowercase labels. Only the model's field id is recorded here.
	private void getCurbsideDetailsFromBasket(){
		CreateBasket createBasket = Utils.getOLOCreateBasketResponse();
		if(createBasket != null){
			ArrayList<CustomField> customFields = new  ArrayList<>();
			if (createBasket != null && createBasket.getCustomFields() != null && createBasket.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = createBasket.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField customField = customFields.get(i);
						long fieldId = customField.getId();
						String label = customField.getLabel().toLowerCase();
						if (label.contains(LocationStrings.vehicleMakeLabel())) {
							basketVehicleMake = customField.getValue();
						} else if (label.contains(basketkeys.BasketKeys.vehicleModelLabel())) {
							modelId = String.valueOf(fieldId);
							basketVehicleModel = customField.getValue();
						} else if (label.contains(LocationStrings.vehicleColorLabel())) {
							basketVehicleColor = customField.getValue();
						}
					}
				}
			}
		}

	}

	// Collects field ids and required flags from the new basket, then puts in the values taken
	// from the old basket and sends the make, unless color was already updated.
	private void updateCurbSideDetailsForCubside(){
		CreateBasket createBasket = Utils.getOLOCreateBasketResponse();
		if(createBasket != null){
			ArrayList<CustomField> customFields = new  ArrayList<>();
			if (createBasket != null && createBasket.getCustomFields() != null && createBasket.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = createBasket.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField customField = customFields.get(i);
						long fieldId = customField.getId();
						String label = customField.getLabel().toLowerCase();
						if (label.contains(appkeys.AppStringKeys.makeFieldLabel())) {
							makeId = String.valueOf(fieldId);
							isMakeMandatory = customField.getRequired();
							makeValue = customField.getValue();
						} else if (label.contains(basketkeys.BasketKeys.modelFieldLabel())) {
							modelId = String.valueOf(fieldId);
							isModelMandatory = customField.getRequired();
							modelValue = customField.getValue();
						} else if (label.contains(appkeys.AppStringKeys.colorFieldLabel())) {
							colorId = String.valueOf(fieldId);
							isColorMandatory = customField.getRequired();
							colorValue = customField.getValue();
						}
					}
					makeValue=basketVehicleMake;
					modelValue=basketVehicleModel;
					colorValue=basketVehicleColor;
					if (!isColorUpdated) {
						updatedValue = appkeys.AppStringKeys.makeFieldLabel();
						Utils.saveVehicleMake(makeValue);// save order data
						Utils.saveVehicleModel(modelValue);
						///Saving in Basket Response
						updateVehicleInfoValues(makeId,makeValue);
					}
				}
			}
		}
	}

	// Adds the default prefix when the URL starts with neither accepted prefix, then opens it in a
	// browser as a new task. With no browser installed, a toast is shown.
	private void openExternalBrowser(String url) {
		if (!url.startsWith(StringTable.acceptedUrlPrefix())) {
			String defaultPrefix = StringTable.defaultUrlPrefix();
			if (!url.startsWith(defaultPrefix))
				url = defaultPrefix + url;
		}
		Intent intent;
		try {
			intent = new Intent(appkeys.AppStringKeys.browserIntentAction(), Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(IntentStrings.browserCategory());
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtil.showToast(this, IntentStrings.noBrowserMessage(), false);
		}
	}

	// Closes the progress dialog. Online, it opens store info when the side drawer feature and its
	// flag allow it; otherwise it saves the search text and shows the ASAP-or-later sheet.
	// Offline, it shows an alert.
	private void showMenuScreen(String storeId) {
		dismissProgressBar();
		if (Utils.isNetworkAvailable(this)) {
			if (doesSideDrawerMenuLocationActionFeatureEnabled) {
				if (Utils.doesShowStoreInfoScreen()) {
					/** Show Store Info Screen **/
					showStoreInfoScreen(storeId);
					return;
				}
			}

			/** Show Either ASAP/Later Bottom Sheet **/
			Searchkey = locationSearchEditText.getText().toString();

			showAsapOrLaterBottomSheet();
		} else {
			AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
		}
	}

	/****** Favorites ********/
	private void getFavoriteLocationResponse(String response, boolean isException) {

		// Parses the favorites. A non-empty list triggers the all-restaurants request, whose
		// answer marks the favorites; an empty list redraws directly. The local named favorites
		// shadows the field, hence this.favorites.
		if (!isException) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject responce = new JSONObject(response);
					JSONArray array = responce.optJSONArray(basketkeys.BasketKeys.favoritesArrayKey());

					favorites.clear();
					fav_restaurants.clear();

					for (int i = 0; i < array.length(); i++) {
						Favorites favorites = FavoritesJSON.fromJSON(array.optJSONObject(i));
						this.favorites.add(favorites);
					}

					if (favorites != null && !favorites.isEmpty()) {
						apiService.makeAllStoresRestaurantList(ApiBase.APP_API_KEY);
					} else {

						updateMapAndListUI();
						dismissProgressBar();
					}
				} catch (JSONException e) {
					dismissProgressBar();
					e.printStackTrace();
				}
			} else {
				dismissProgressBar();

			}
		} else {
			dismissProgressBar();
			AppUtil.showerroralertdialog(this, getString(R.string.error_text));
		}
	}

	// Adds one restaurant to fav_restaurants, parsed with an empty provider key.
	private void getRestaurantByIdResponse(String response, boolean isException) {
		dismissProgressBar();
		if (!isException) {
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject restaurantObject = new JSONObject(response);
					Restaurant restaurant = RestaurantJSON.fromJSON("", restaurantObject);
					fav_restaurants.add(restaurant);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			AppUtil.showerroralertdialog(this, getString(R.string.error_text));
		}
	}

	// Saves the new basket, resets basket-related values and replaces the stored basket id. For
	// curbside or drive thru, a delivery mode request follows, and each answer reaches
	// updateCurbsideOrderType. Delivery and any other type open the menu.
	private void createBasketResponse(Object response, final String storeId) {
		dismissProgressBar();

		try {
			JSONObject basketObject = new JSONObject(response.toString());
			createBasket = CreateBasketJSON.fromJSON(basketObject);
			Utils.saveIsFirstTimeBasketScreen(true);
			Utils.clearBasketProductListCount(this);
			Utils.clearGuestinfo(); // clear guest info on creating new Basket
			Utils.saveCreateBasketResponseOLO(this, createBasket);

			isNewBasketCreated = true;

			if (isBasketIdAvailable())
				clearBasketId();
			if (!TextUtils.isEmpty(createBasket.getId()))
				saveBasketID(createBasket.getId());

			// Default to curbside when the restaurant supports it
			if (getRestaurantObject().getSupportsCurbside() && getResources().getBoolean(R.bool.is_curbside_default)) {
				// This request can be followed by another one below when the order type filter
				// also selects a mode.
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "curbside");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			}
			if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Curbside")) {
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "curbside");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			} else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Drive Thru")) {
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "drivethru");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			} else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Delivery")) {
				showMenuScreen(storeId);
			} else {
				showMenuScreen(storeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Saves the basket from the response, then either opens the menu for the menu-only order types
	 * or sends the vehicle make. The make is sent only while isColorUpdated is false; otherwise the
	 * menu opens directly.
	 */
	private void updateCurbsideOrderType(String response, CreateBasket createBasket) {
		JSONObject createBasketObject = null;
		try {
			createBasketObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The answer is saved as the current OLO basket before its fields are read.
		CreateBasket basketInfoOLO = CreateBasketJSON.fromJSON(createBasketObject);
		Utils.saveCreateBasketResponseOLO(this, basketInfoOLO);
		ArrayList<CustomField> customFields = new ArrayList<>();

		// Three order types skip the vehicle steps and open the menu.
		if (parseOrderTypeFilterString.equals(LocationStrings.menuOnlyOrderType())
				|| parseOrderTypeFilterString.equals(StringTable.directMenuOrderType())
				|| parseOrderTypeFilterString.equals(IntentStrings.plainMenuOrderType())) {

			showMenuScreen(vendorID);
		} else {
			final String labelMake = StringTable.makeCustomFieldLabel();
			String labelModel = LocationStrings.modelCustomFieldLabel();
			String labelColor = LocationStrings.colorCustomFieldLabel();
			if (basketInfoOLO != null && basketInfoOLO.getCustomFields() != null && basketInfoOLO.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = basketInfoOLO.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField customField = customFields.get(i);
						long fieldId = customField.getId();
						String label = customField.getLabel().toLowerCase();
						if (label.contains(labelMake)) {
							makeId = String.valueOf(fieldId);
							isMakeMandatory = customField.getRequired();
							makeValue = customField.getValue();
						} else if (label.contains(labelModel)) {
							modelId = String.valueOf(fieldId);
							isModelMandatory = customField.getRequired();
							modelValue = customField.getValue();
						} else if (label.contains(labelColor)) {
							colorId = String.valueOf(fieldId);
							isColorMandatory = customField.getRequired();
							colorValue = customField.getValue();
						}
					}
					// Values from the shared CurbsideDetails instance replace the basket's own
					// values before anything is sent.
					colorValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
					makeValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
					modelValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();
					if (!isColorUpdated) {
						updatedValue = labelMake;
						Utils.saveVehicleMake(makeValue);// save order data
						Utils.saveVehicleModel(modelValue);
						updateVehicleInfoValues(makeId, makeValue);
					} else
						showMenuScreen(vendorID);
				}
			} else {////Case for When the OLO Create Basket Response comes Null or without custom fields
				// When the answer has no custom fields, the basket saved earlier is used instead.
				CreateBasket basketInfo = Utils.getOLOCreateBasketResponse();
				if (basketInfo != null) {
					if (basketInfo != null && basketInfo != null && basketInfo.getCustomFields() != null
							&& basketInfo.getCustomFields().size() > 0) {

						List<CustomField> fieldsList = basketInfo.getCustomFields();
						customFields = (ArrayList<CustomField>) fieldsList;
						if (customFields != null && !customFields.isEmpty()) {
							for (int i = 0; i < customFields.size(); i++) {
								CustomField customField = customFields.get(i);
								long fieldId = customField.getId();
								String label = customField.getLabel().toLowerCase();
								if (label.contains(labelMake)) {
									makeId = String.valueOf(fieldId);
									isMakeMandatory = customField.getRequired();
									makeValue = customField.getValue();
								} else if (label.contains(labelModel)) {
									modelId = String.valueOf(fieldId);
									isModelMandatory = customField.getRequired();
									modelValue = customField.getValue();
								} else if (label.contains(labelColor)) {
									colorId = String.valueOf(fieldId);
									isColorMandatory = customField.getRequired();
									colorValue = customField.getValue();
								}
							}
							colorValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
							makeValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
							modelValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();
							if (!isColorUpdated) {
								updatedValue = labelMake;
								Utils.saveVehicleMake(makeValue);// save order data
								Utils.saveVehicleModel(modelValue);
								updateVehicleInfoValues(makeId, makeValue);
							} else
								showMenuScreen(vendorID);
						}
					}
				}
			}
		}
	}
	
	// Sends one vehicle field as {id, value} for the current basket; the answer continues the
	// chain in onResponse. Offline, the alert shows and the request is still sent.
	private void updateVehicleInfoValues(String id, String value) {
		String basketID = getBasketId();
		if (AppUtil.isConnected(this)) {
			createProgressBar();
		} else {
			AppUtil.showerroralertdialog(this, getResources().getString(R.string.not_connected));
		}
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("id", id);
			jObj.put("value", value);
			apiService.makeUpdateVehicleInfoRequest(basketID, jObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Requests each missing entry of permissions with code 10. Nothing is asked when all are
	// granted.
	private void showAppRuntimePermissionDialog(){
		final List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
				permissionList.add(permission);
		}

		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 10);
		}
	}

	// Forwards low memory to the MapView and requests garbage collection.
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		supportMapFragment.onLowMemory();
		System.gc();
	}

	
	// For request code 132, OK with GPS on and permission granted starts location updates. Both OK
	// and cancel clear the GPS dialog flag, so onResume can search.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "requestCode" + requestCode);
		if (requestCode == 132) {
			if (resultCode == RESULT_OK) {
				if (getGPSstatus() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					jalvivioLocationTracker.startLocationUpdates();
				}
				isGpsDialogShowed = false;
			} else if (resultCode == RESULT_CANCELED) {
				isGpsDialogShowed = false;
			}
		}

	}

	// True when either of the two providers is on.
	private boolean checkIfLocationOpened() {
		String provider = LocationStrings.locationServiceName();
		LocationManager lm = (LocationManager) getSystemService(provider);
		return lm.isProviderEnabled(LocationStrings.primaryLocationProvider()) || lm.isProviderEnabled(LocationStrings.secondaryLocationProvider());
	}

	// These helpers use literal keys that equal the IS_SHOW_BASKET_SCREEN and BASKET_ID constants.
	public void saveIsBasketScreen(boolean status) {
		myPref.setBooleanValue("IsShowBasketScreen", status);

	}
	public String getBasketId() {
		return myPref.getStringValue("BasketID");
	}
	// A null or empty id counts as missing.
	public boolean isBasketIdAvailable() {
		return !TextUtils.isEmpty(getBasketId());
	}

	public boolean isStoreIdAvailable() {
		return !TextUtils.isEmpty(getLastStoreID());
	}

	public boolean isShowBasketScreen() {
		return myPref.getBooleanValue("IsShowBasketScreen");
	}

    /**
     * Orders stores by ascending distance. If either distance is null, the pair compares equal,
     * and Collections.sort is stable, so such stores keep their input order relative to that
     * neighbour.
     *
     * Orders stores by ascending distance.
     *
     * Orders stores by ascending distance, so 1.2 against 3.4 gives -1. If either distance is
     * null, the pair counts as equal.
     */
    public class ListComparator implements Comparator<Store> {

        @Override
        public int compare(Store p1, Store p2) {
            if (p1.getDistance() != null && p2.getDistance() != null) {
                Double sortFirst = p1.getDistance().doubleValue();
                Double sortSecond = p2.getDistance().doubleValue();
                if (sortFirst.compareTo(sortSecond) < 0) {
                    return -1;
                } else if (sortFirst.compareTo(sortSecond) > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    public String getLastStoreID() {
        return myPref.getStringValue(AppConstantKeys.lastStoreIdKey());
    }

    // Writing an empty id makes isBasketIdAvailable return false.
    public void clearBasketId() {
        myPref.setUserSplitCardsList(null);
        saveBasketID("");
    }

    public void saveStoreID(String storeGroupCode) {
        myPref.setStringValue(MiscStringKeys.storeIdPrefKey(), storeGroupCode);
    }

    public void saveSelectedItem(String input) {
        myPref.setStringValue("SelectedItem", input);
    }

    public void saveBasketID(String input) {
        myPref.setStringValue("BasketID", input);
    }

    // Routes repository results by API name to a parser with isError false. onRepoError below uses
    // its own tags and passes true.
    @Override
    public <T> void onRepoResponse(T result, String apiName) {
        if (apiName.equals(AppConstantKeys.postalCodeLocationsTag())) {
            parseNearbyLocationsForPostalCodeCallback(result.toString(), false);
        } else if (apiName.equals(AppConstantKeys.storeByStoreTag())) {
            parseStoreByStoreResponse(result.toString(), false);
        } else if (apiName.equals(MiscStringKeys.nearbyLocationsApiName())) {
            parseGetNearbyLocationsResponse(result.toString(), false);
        } else if (apiName.equals(MiscStringKeys.storeByStoreTagDuplicateApiName())) {
            parsegetStoreByStoreTagDuplicate(result.toString(), false);
        } else if (apiName.equals(MiscStringKeys.citySearchApiName())) {
            parseCitySearchResponse(result.toString(), false);
        } else if (apiName.equals(MiscKeys.locationsForStateProvinceTag())) {
            parseLocationsForStateProvinceResponse(result.toString(), false);
        }
    }

    @Override
    public <T> void onRepoError(T result, String apiName) {
        if (apiName.equals(GeneralStringKeys.postalNearbyErrorTag())) {
            parseNearbyLocationsForPostalCodeCallback(result.toString(), true);
        } else if (apiName.equals(ActivityKeys.storeByGroupErrorTag())) {
            parseStoreByStoreResponse(result.toString(), true);
        } else if (apiName.equals(ActivityKeys.nearbyLocationsCallbackTag())) {
            parseGetNearbyLocationsResponse(result.toString(), true);
        } else if (apiName.equals(GeneralStringKeys.storeByGroupErrorTag())) {
            parsegetStoreByStoreTagDuplicate(result.toString(), true);
        } else if (apiName.equals(ActivityKeys.citySearchCallbackTag())) {
            parseCitySearchResponse(result.toString(), true);
        } else if (apiName.equals(AppConstantKeys.stateProvinceLocationsTag())) {
            parseLocationsForStateProvinceResponse(result.toString(), true);
        }
    }
    // Finishes the menu screens through their static references. Then a basket transfer opens the
    // basket. A guest, or a signed-in user without a home screen, goes home when CheckBoolVal is
    // set (and the flag is cleared); otherwise the screen finishes. The search text and both
    // static search strings are cleared last.
    @Override
    public void onBackPressed() {
        if (MenuItemsActivity.menuItemsActivity != null) {
            MenuItemsActivity.menuItemsActivity.finish();
        }
        if (MenuActivity.menuActivity != null) {
            MenuActivity.menuActivity.finish();
        }

        if (isBasketTransferIntentIsClearActivityInStack) {
            BasketActivity.start(NewOrderActivity.this, true);
        } else if (isSignedIn==false) {
            if (AppUtil.getBoolToPrefs(NewOrderActivity.this, "CheckBoolVal")) {
                Utils.showHomeScreen(NewOrderActivity.this);
                AppUtil.saveBoolToPrefs(NewOrderActivity.this, "CheckBoolVal", false);
            } else {
                finish();
            }
        } else if (!Utils.isHomeScreenAvailable() && (isSignedIn)) {
            if (AppUtil.getBoolToPrefs(NewOrderActivity.this, "CheckBoolVal")) {
                Utils.showHomeScreen(NewOrderActivity.this);
                AppUtil.saveBoolToPrefs(NewOrderActivity.this, "CheckBoolVal", false);
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }

        locationSearchEditText.setText("");
        Searchkey = "";
        SearchString = "";
    }

    // Refreshes the static group cache in place, creating the list if it is null.
    private void parsegetStoreByStoreTagDuplicate(String result, boolean isError) {
        try {
            if (!isError && !TextUtils.isEmpty(result)) {
                if (tempStoreGroupLocations != null) {
                    tempStoreGroupLocations.clear();
                } else {
                    tempStoreGroupLocations = new ArrayList<>();
                }
                tempStoreGroupLocations.addAll(customRepository.convertStringToLocationList(result));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses a state or province result. It computes each store's distance from the current
    // location, keeps the stores listed in the store group, sorts them by distance, filters them
    // by order type and shows them.
    private void parseLocationsForStateProvinceResponse(String result, boolean isError) {

        try {
            if (!isError) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.optString("result").equals("failure")) {
                    AppUtil.showerroralertdialog(this, jsonObj.optString("errorMessage"));
                } else {
                    List<Store> stores = customRepository.convertStringToLocationList(result);
                    if (getUpdatedLocation() != null) {
                        for (Store store : stores) {
                            if (store.getLatitude() != null && store.getLongitude() != null) {
                                Location locationB = new Location("point A");
                                locationB.setLatitude(getUpdatedLocation().getLatitude());
                                locationB.setLongitude(getUpdatedLocation().getLongitude());
                                Location locationStore = new Location("point B");
                                locationStore.setLatitude(store.getLatitude());
                                locationStore.setLongitude(store.getLongitude());

                                // metres to miles
                                double distance = (locationB.distanceTo(locationStore)) * 0.000621371192;
                                // Converts metres to miles; for example, 16093 m gives about 10.0
                                // mi.
                                store.setDistance(distance);
                            }
                        }

                    }


                    if (mStores != null) {
                        mStores.clear();
                    } else {
                        mStores = new ArrayList<>();
                    }
                    mStores.addAll(stores);
                    tempStores.addAll(mStores);
                    if (mStores != null && mStores.size() != 0) {
                        storeLocations = new ArrayList<Store>();


                        // The whitelist is seeded from the static cache when it is missing or
                        // empty.
                        if (storeGroupLocations == null) {
                            storeGroupLocations = new ArrayList<Store>();
                            if (tempStoreGroupLocations != null) {
                                storeGroupLocations.addAll(tempStoreGroupLocations);
                            }
                        } else if (storeGroupLocations.size() == 0) {
                            if (tempStoreGroupLocations != null) {
                                storeGroupLocations.addAll(tempStoreGroupLocations);
                            }

                        }

                        if (storeGroupLocations != null && stores != null) {


                            // Each store is kept once per group entry with the same trimmed code.
                            // A missing distance becomes 0, so that store sorts first.
                            for (int j = 0; j < stores.size(); j++) {

                                locationRecyclerView.scrollToPosition(0);
                                for (int i = 0; i < storeGroupLocations.size(); i++) {
                                    if ((storeGroupLocations.get(i).getCode().trim()).equals((stores.get(j).getCode().trim()))) {

                                        Store storeParse = stores.get(j);
                                        if (storeParse.getDistance() == null) {
                                            storeParse.setDistance(0d);
                                        }

                                        storeLocations.add(storeParse);


                                    }
                                }

                            }
                        }

                        Collections.sort(storeLocations, new ListComparator());
                        mStores.clear();
                        mStores.addAll(storeLocations);

                        tempStores.clear();
                        tempStores.addAll(storeLocations);

                        // filterStoresPostalCode rewrites mStores and tempStores in place.
                        filterStoresPostalCode(mStores,parseOrderTypeFilterString);

                        getStoreListResponse(mStores);


                    } else {
                        // With no stores, the markers are cleared.
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        storeListAdapter.notifyDataSetChanged();

                    }

                }
            } else {
                AppUtil.showerroralertdialog(this, result);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    // Parses a postal-code search. A failure containing the invalid marker records the error
    // status, shows an alert, and clears the map and the lists; other failures show the raw text.
    // Success replaces mStores, then either shows the empty state or filters and shows the stores.
    private void parseNearbyLocationsForPostalCodeCallback(String result, boolean isError) {
        String knownError = ActivityKeys.postalCodeNoStoresMessage();
        String alertMessage = GeneralStringKeys.invalidPostalCodeMessage();
        String prefValue = GeneralStringKeys.postalSearchErrorFlag();
        String prefKey = ActivityKeys.postalCodeSearchStatusPrefKey();
        String errorMarker = MiscStringKeys.invalidPostalCodeMarker();
        try {
            if (!isError) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.optString(AppConstantKeys.postalSearchResultKey()).equals(ActivityKeys.failureStatusValue())) {
                    if (result.contains(errorMarker)) {
                        preferencesManager.setStringValue(prefKey, prefValue);
                        AppUtil.showerroralertdialog(this, alertMessage);
                        storeListAdapter.notifyDataSetChanged();
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        // The empty text shows only when there were no stores to clear.
                        if (mStores != null && mStores.size() > 0) {
                            mStores.clear();
                            tempStores.clear();
                            noLocationFoundTextView.setVisibility(View.GONE);
                        } else {
                            noLocationFoundTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppUtil.showerroralertdialog(this, result);
                    }

                } else {
                    if (storeList != null) {
                        storeList.clear();
                    } else {
                        storeList = new ArrayList<>();
                    }
                    mStores.clear();
                    mStores.addAll(customRepository.convertStringToLocationList(result));
                    if (mStores.size() == 0) {
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        storeListAdapter.notifyDataSetChanged();
                        if (mStores != null && mStores.size() > 0) {
                            noLocationFoundTextView.setVisibility(View.GONE);
                        } else {
                            noLocationFoundTextView.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // filterStoresPostalCode also refills tempStores.
                        filterStoresPostalCode(mStores,parseOrderTypeFilterString);
                        getStoreListResponse(mStores);
                    }

                }
            } else {
                if (result.contains(errorMarker)) {
                    preferencesManager.setStringValue(prefKey, prefValue);
                    AppUtil.showerroralertdialog(this, alertMessage);
                    storeListAdapter.notifyDataSetChanged();
                    if (map != null) {
                        map.clear();
                    }
                    mapMarker.clear();
                    if (mStores != null && mStores.size() > 0) {
                        mStores.clear();
                        tempStores.clear();
                        noLocationFoundTextView.setVisibility(View.GONE);
                    } else {
                        noLocationFoundTextView.setVisibility(View.VISIBLE);
                    }
                } else if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);
                } else {
                    AppUtil.showerroralertdialog(this, result);
                }
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }


    }

    // A geocode status containing the OK value runs a nearby search around the city with the
    // current radius. It also sets the city search flag, so the full result is kept.
    private void parseCitySearchResponse(String result, boolean isError) {
        String knownError = GeneralStringKeys.zeroResultsStatus();
        try {
            if (isError) {
                if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);

                } else {

                    AppUtil.showerroralertdialog(this, result);
                }
            } else {
                GeoCodingCitySearchStatus geoCodingCitySearchStatus = new GeoCodingCitySearchStatus();
                CitySearchDataParser citySearchDataParser = new CitySearchDataParser(this);

                geoCodingCitySearchStatus = citySearchDataParser.getCityLocation(result);
                String statusTemp = AppConstantKeys.noLocationsFoundText();
                if (geoCodingCitySearchStatus != null && geoCodingCitySearchStatus.getCitySearchStatus() != null && geoCodingCitySearchStatus.getCityLocation() != null) {

                    if (geoCodingCitySearchStatus.getCitySearchStatus().contains(MiscStringKeys.okGeocodeStatus())) {
                        noLocationFoundTextView.setVisibility(View.GONE);
                        isCitySearchApiCalled = true;

                        customRepository.callNearby(geoCodingCitySearchStatus.getCityLocation(), nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
                    } else {

                        AppUtil.showerroralertdialog(this, statusTemp);

                    }

                } else {
                    AppUtil.showerroralertdialog(this, statusTemp);
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }


    // Parses a nearby result. It filters by order type, keeps at most the first ten stores unless
    // the city search flag is set, and shows the stores on the UI thread.
    private void parseGetNearbyLocationsResponse(String result, boolean isError) {
        String knownError = ActivityKeys.nearbyNoStoresMessage();
        try {
            if (!isError) {
                List<Store> stores = customRepository.convertStringToLocationList(result);
                if (storeList != null) {
                    storeList.clear();
                } else {
                    storeList = new ArrayList<>();

                }
                storeList.addAll(stores);

                // filterStores copies storeList before clearing it, so the list can be passed in
                // as its own input.
                filterStores(storeList,parseOrderTypeFilterString);

                if (storeList != null) {
                    // With 25 stores, the first 10 are kept unless this answer follows a city
                    // search. The flag is cleared only on the path where it lifts the cap.
                    if (storeList.size() > 10) {
                        if (isCitySearchApiCalled) {
                            isCitySearchApiCalled = false;
                            if (mStores != null) {
                                mStores.clear();
                            } else {
                                mStores = new ArrayList<>();
                            }
                            if (tempStores != null) {
                                tempStores.clear();
                            } else {
                                tempStores = new ArrayList<>();
                            }
                            mStores.addAll(storeList);
                            tempStores.addAll(storeList);

                        } else {
                            if (mStores != null) {
                                mStores.clear();
                            } else {
                                mStores = new ArrayList<>();
                            }
                            if (tempStores != null) {
                                tempStores.clear();
                            } else {
                                tempStores = new ArrayList<>();
                            }
                            mStores.addAll(storeList.subList(0, 10));
                            tempStores.addAll(storeList.subList(0, 10));
                        }
                    } else {
                        if (mStores != null) {
                            mStores.clear();
                        } else {
                            mStores = new ArrayList<>();
                        }
                        if (tempStores != null) {
                            tempStores.clear();
                        } else {
                            tempStores = new ArrayList<>();
                        }
                        mStores.addAll(storeList);
                        tempStores.addAll(storeList);
                    }


                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mStores == null) {

                            storeListAdapter.notifyDataSetChanged();
                            if (map != null) {
                                map.clear();
                            }
                            mapMarker.clear();

                        } else {

                            getStoreListResponse(mStores);

                        }
                    }
                });


            } else {
                if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);
                } else {
                    AppUtil.showerroralertdialog(this, result);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }


    @Override
    public void onPermissionDialogShowed(boolean isDialogShown) {
    }

    /**
     * Stores the parsed store group locations. When GPS is off or the location permission is
     * missing, the stores are sorted by name and shown after filtering by order type.
     */
    private void parseStoreByStoreResponse(String storeListJson, boolean error) {
        try {
            if (!error) {
                if (storeListJson != null) {

                    // The group list is replaced, and the static cache is made to mirror it.
                    if (storeGroupLocations == null) {
                        storeGroupLocations = new ArrayList<>();
                    } else {
                        storeGroupLocations.clear();
                    }
                    storeGroupLocations.addAll(customRepository.convertStringToLocationList(storeListJson));

                    if (tempStoreGroupLocations == null) {
                        tempStoreGroupLocations = new ArrayList<>();
                    } else {
                        tempStoreGroupLocations.clear();
                    }
                    tempStoreGroupLocations.addAll(storeGroupLocations);

                    // With GPS on and permission granted, this parser only updates the two caches.
                    if (!getGPSstatus()
                            || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        //// Sort the restaurant list based on their name.
                        Collections.sort(storeGroupLocations, new Comparator<Store>() {
                            @Override
                            public int compare(Store storeList, Store storeList1) {
                                return storeList.getName().compareToIgnoreCase(storeList1.getName());
                            }
                        });
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // GPS is off or location permission is missing
                                mStores.clear();
                                noLocationFoundTextView.setVisibility(View.GONE);
                                mStores.addAll(storeGroupLocations);
                                tempStores.clear();
                                tempStores.addAll(storeGroupLocations);

                                filterStoresPostalCode(mStores, parseOrderTypeFilterString);

                                getStoreListResponse(mStores);
                            }

                        });
                    }
                } else {
                    storeGroupLocations = null;
                }
            } else {
                // An authentication failure shows a fixed message; any other error shows the raw
                // text.
                if (storeListJson.contains("authentication failed")) {
                    AppUtil.showerroralertdialog(this, "authentication failed");
                } else {
                    AppUtil.showerroralertdialog(this, storeListJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCustomLocationChanged(Location location, boolean showLocationLabel) {
        fusedProviderClientLocation = location;
    }

    // The activity's own LocationListener callbacks do nothing; the listeners built by
    // createListener do the work.
    @Override
    public void onLocationChanged(Location location) {
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    // Starts the geocoding call with map_key; the answer arrives in onRepoResponse.
    private void initSearchbyCity(String searchKey, Context mcontext) {
        customRepository.callGoogleCitySearch(searchKey, map_key, true);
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

    // Keeps in storeList only the stores whose code equals a filtered restaurant's extRef and
    // whose restaurant supports the order type. With Pick Up selected and restaurant S01 able to
    // pick up, store S01 stays. With no filtered restaurants, or an order type none of the four
    // branches names, storeList ends up empty.
    void filterStores(List<Store> storeListresponse, String parseOrderTypeFilter) {

        List<Store> storesBefore = null;

        if (storeListresponse != null) {
            // The copy is needed because callers pass storeList itself, which is cleared next.
            storesBefore = new ArrayList<Store>(storeListresponse); // List from before
            storeList.clear();
        }

        if (storesBefore == null || storesBefore.size() <= 0) return;

        for (int i = 0; i < storesBefore.size(); i++) {

            if (filteredRestaurantsRecyclerView.size() > 0) {

                for (int j = 0; j < filteredRestaurantsRecyclerView.size(); j++) {

                    if (storesBefore.get(i).getCode().equals(filteredRestaurantsRecyclerView.get(j).getExtRef())) {

                        if (parseOrderTypeFilter.equalsIgnoreCase(StringTable.pickupOrderType())) {
                            boolean canPickUp = filteredRestaurantsRecyclerView.get(j).getCanPickup();
                            if (canPickUp) {
                                storeList.add(storesBefore.get(i));
                                break;
                            }
                        } else if (parseOrderTypeFilter.equalsIgnoreCase(logging.StringTable.curbsideOrderType())) {
                            boolean canCurbSide = filteredRestaurantsRecyclerView.get(j).getSupportsCurbside();
                            if (canCurbSide) {
                                storeList.add(storesBefore.get(i));
                                break;

                            }

                        } else if (parseOrderTypeFilter.equalsIgnoreCase(logging.StringTable.driveThruOrderType())) {
                            boolean canDriverThru = filteredRestaurantsRecyclerView.get(j).getSupportsDriveThru();
                            if (canDriverThru) {

                                storeList.add(storesBefore.get(i));
                                break;

                            }
                        } else if (parseOrderTypeFilter.equalsIgnoreCase(AppStringKeys.dispatchOrderType())) {

                            boolean addtoList = filteredRestaurantsRecyclerView.get(j).getSupportsDispatch();
                            if (addtoList) {

                                storeList.add(storesBefore.get(i));
                                break;
                            }
                        }

                    }
                }
            }

        }

        return;
    }

    // Applies the same filter as filterStores, but writes into mStores and tempStores and names
    // the order types literally. The input is copied first because callers pass mStores. The
    // repository dialog stays up during the loop and is hidden afterwards, also when an exception
    // occurs.
    void filterStoresPostalCode(List<Store> storeListresponse, String parseOrderTypeFilter) {

        List<Store> storesBefore = null;

        if (storeListresponse != null) {
            storesBefore = new ArrayList<Store>(storeListresponse); // List from before
            mStores.clear();
            tempStores.clear();
        }

        if (storesBefore == null || storesBefore.size() <= 0) return;

        try {
            customRepository.showDialog();
            for (int i = 0; i < storesBefore.size(); i++) {

                if (filteredRestaurantsRecyclerView.size() > 0) {
                    for (int j = 0; j < filteredRestaurantsRecyclerView.size(); j++) {
                        if (storesBefore.get(i).getCode().equals(filteredRestaurantsRecyclerView.get(j).getExtRef())) {
                            System.out.println("the filter stores brfore equeal " + storesBefore.get(i).getCode() + "   " + filteredRestaurantsRecyclerView.get(j).getExtRef());
                            if (parseOrderTypeFilter.equalsIgnoreCase("Pick Up")) {
                                boolean canPickUp = filteredRestaurantsRecyclerView.get(j).getCanPickup();
                                System.out.println("the filter stores brfore getPick " + filteredRestaurantsRecyclerView.get(j).getCanPickup());
                                if (canPickUp) {
                                    System.out.println("the filter stores getPick " + storesBefore.get(i).getCode());
                                    mStores.add(storesBefore.get(i));

                                    tempStores.add(storesBefore.get(i));
                                    break;
                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Curbside")) {
                                boolean canCurbSide = filteredRestaurantsRecyclerView.get(j).getSupportsCurbside();
                                if (canCurbSide) {
                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                    break;

                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Drive Thru")) {
                                boolean canDriverThru = filteredRestaurantsRecyclerView.get(j).getSupportsDriveThru();
                                if (canDriverThru) {

                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                    break;

                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Delivery")) {

                                boolean addtoList = filteredRestaurantsRecyclerView.get(j).getSupportsDispatch();
                                if (addtoList) {
                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                    break;
                                }
                            }

                        }
                    }
                }

            }
            System.out.println("the filter stores is " + mStores.size());

            customRepository.hideDialog();


        } catch (Exception e) {

            customRepository.hideDialog();
        }
        return;
    }

    // True when the primary or the secondary provider is on; false when the location manager is
    // missing.
    private boolean getGPSstatus() {

        boolean isGPSEnabled = false;
        LocationManager locationManager =
                (LocationManager) this.getSystemService(AppStringKeys.locationServiceName());
        boolean isProviderEnabled = false;
        if (locationManager != null) {
            isProviderEnabled = locationManager.isProviderEnabled(StringTable.primaryProviderName());
            boolean isNetworkProvider = locationManager.isProviderEnabled(BasketKeys.secondaryProviderName());
            if (isProviderEnabled || isNetworkProvider)
                isGPSEnabled = true;
            else isGPSEnabled = false;
        }

        return isGPSEnabled;
    }


    // Clears the results. With empty search text, it loads the store group when GPS and permission
    // allow; otherwise it stores the location preference as false and asks for the permissions.
    private void loadlocationData() {

        clearView();

        // Check for null check area field and then search for stores.
        if (TextUtils.isEmpty(locationSearchEditText.getText().toString().trim())
                || locationSearchEditText.getText().length() == 0) {

            // Check the GPS and location permission.
            if (getGPSstatus()
                    && ContextCompat.checkSelfPermission(this, StringTable.locationPermissionName()) == PackageManager.PERMISSION_GRANTED) {
                customRepository.callStoreByStoreGroup(storeGrpCode, true, false, BasketKeys.storeGroupRequestValue());
            } else {
                AppUtil.saveBoolToPrefs(getApplicationContext(), AppStringKeys.locationPrefKey(), false);
                // requesting runtime permission
                showAppRuntimePermissionDialog();
            }


        }
    }


    // Requests an auth token using the provider name, the provider token and the current basket
    // id; the answer is handled as user_get_or_create.
    private void fetchAuthToken() {

        JSONObject json = new JSONObject();
        try {
            json.put("provider", getString(R.string.provider_name));
            json.put("providertoken", AppUtil.getProviderToken(this));
            json.put("basketid", getBasketID());
            apiService.makeGetOrCreateTokenRequest(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    // Reads the basket id through keys.StringTable.basketIdKey(), not through the literal key that
    // getBasketId uses.
    public String getBasketID() {
        return myPref.getStringValue(keys.StringTable.basketIdKey());
    }

    private Location getUpdatedLocation() {
        Location curloc;
        try {

            // A location pushed through onCustomLocationChanged takes precedence over the one held
            // by JalvivioLocationManager. Any exception yields null.
            curloc = fusedProviderClientLocation != null ? fusedProviderClientLocation : JalvivioLocationManager.getInstance().getLocation();
            android.util.Log.e(keys.StringTable.logTag(), logging.StringTable.locationLogMessage() + curloc);

        } catch (Exception exception) {
            android.util.Log.e(keys.StringTable.logTag(), exception.toString());
            curloc = null;
        }
        return curloc;
    }

    // Blocking state or province search on a background thread. onPreExecute replaces the passed
    // location with the last saved one and clears the lists. doInBackground sends that location
    // only when GPS is on and permission is granted, and sends 0, 0 otherwise.
    private class GetLocationsForState extends AsyncTask<Void, Void, Object> {

        private String mStateProvince, mStoreGroupCode;
        Location location;

        private GetLocationsForState(String stateProvince, Location currentLocation) {
            mStateProvince = stateProvince;
            location = currentLocation;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Utils.isNetworkAvailable(NewOrderActivity.this)) {
                createProgressBar();
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            }
            location = AppUtil.getMyLastLocation(NewOrderActivity.this);
            noLocationFoundTextView.setVisibility(View.GONE);
            mStores.clear();
            tempStores.clear();

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                int maxLocations = getResources().getInteger(com.jalvivio.client.android.app.R.integer.favorite_store_max_locations);
                List<Store> list = null;

                if (!isCancelled()) {

                    isGPSEnabled = getGPSstatus();

                    if (isGPSEnabled && ContextCompat.checkSelfPermission(NewOrderActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {

                        list = AppUtil.sPxAPI.locationsForStateProvinceList(NewOrderActivity.this, location.getLatitude(), location.getLongitude(), (long) maxLocations, mStateProvince.toUpperCase(), null);
                    } else {

                        list = AppUtil.sPxAPI.locationsForStateProvinceList(NewOrderActivity.this, 0.0, 0.0, (long) maxLocations, mStateProvince.toUpperCase(), null);
                    }
                    // Unfiltered results are added here, and onPostExecute replaces them.
                    if (list != null && !list.isEmpty()) {
                        mStores.addAll(list);
                        tempStores.addAll(list);
                    }
                }
                return list;

            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // An exception clears the lists and the markers. A list is whitelisted by store group,
            // sorted by distance, filtered and shown. null shows the empty text.
            super.onPostExecute(result);
            dismissProgressBar();
            if (result instanceof Exception) {
                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (map != null) {
                    map.clear();
                }
                mapMarker.clear();
            } else if (result instanceof PxException) {

                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (map != null) {
                    map.clear();
                }
                mapMarker.clear();
            } else if (result != null && result instanceof List) {
                List<Store> storeList = (List<Store>) result;
                storeLocations = new ArrayList<Store>();


                if (storeGroupLocations != null) {

                    if (storeList != null) {
                        for (int i = 0; i < storeList.size(); i++) {

                            locationRecyclerView.scrollToPosition(0);

                            for (int j = 0; j < storeGroupLocations.size(); j++) {
                                if (storeGroupLocations.get(j).getCode().trim().equals(storeList.get(i).getCode().trim())) {
                                    Store store = storeList.get(i);
                                    if (store.getDistance() == null)
                                        store.setDistance(0.0);
                                    storeLocations.add(store);
                                }
                            }
                        }
                    }
                }
                Collections.sort(storeLocations, new ListComparator());
                mStores.clear();

                mStores.addAll(storeLocations);
                tempStores.clear();
                tempStores.addAll(storeLocations);

                filterStoresPostalCode(mStores, parseOrderTypeFilterString);

                getStoreListResponse(mStores);
            } else {
                noLocationFoundTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Serializes the selected store and saves it Base64-encoded in the preferences.
    public void saveStoreObject(Store selectedObject) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A Store that is not Serializable throws NotSerializableException, which is an
            // IOException and is caught below.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(selectedObject);

            byte[] data = bos.toByteArray();

            oos.close();
            bos.close();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps lines, so the saved text contains newlines.
            Base64OutputStream b64 = new Base64OutputStream(baos, Base64.DEFAULT);
            b64.write(data);
            b64.close();
            baos.close();

            // Saved under the key SelectedStoreObject.
            myPref.setStringValue("SelectedStoreObject", new String(baos.toByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    // Passing null saves null.
    public void setRestaurantObject(JSONObject restaurant) {
        Utils.saveRestaurantObject(restaurant != null ? restaurant.toString() : null);
    }


    // Returns the saved restaurant, parsed for the current provider. A saved object with a
    // non-empty restaurants array yields its first entry, so {"restaurants":[A,B]} gives A;
    // otherwise the object itself is parsed. A parse error returns null.
    public Restaurant getRestaurantObject() {

        if (Utils.isRestaurantObjectAvailable()) {
            String restaurant = Utils.getRestaurantObject();
            try {
                JSONObject jObject = new JSONObject(restaurant);
                JSONArray data = jObject.optJSONArray("restaurants");
                jObject = (data != null && data.length() > 0) ? data.optJSONObject(0) : jObject;
                String ProviderKey = ApiProvider.getApiCurrentProvider().toString();
                Restaurant mRestaurantData = RestaurantJSON.fromJSON(ProviderKey, jObject);

                return mRestaurantData;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void saveOrderServiceTypeObject(String serviceType) {
        Utils.saveOrderServiceTypeObject(this, serviceType);
    }



    // Builds the accessibility label for the search box. replace with an empty target inserts the
    // replacement before every character and at the end, so "ab" with replacement r becomes
    // "rarbr". Then the separator is swapped, the text is trimmed and a suffix is appended.
    private void setLableForFeilds() {
        if (!TextUtils.isEmpty(locationSearchEditText.getText().toString().trim())) {
            final String searchDetails = (locationSearchEditText.getText().toString()
                    .replace("", AppStringKeys.labelReplacement()))
                    .replace(keys.StringTable.labelSeparator(), StringTable.labelSeparatorReplacement()).trim() + logging.StringTable.labelSuffix();
            AppUtil.setADALabelWithRoleAndHeading(searchLayout, searchDetails, "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(this.searchLayout, getResources().getString(R.string.searchbycity_et_ada), "", false);

        }
    }

	// Blocking fetch of the whole store group. A list replaces storeGroupLocations and, without
	// GPS or permission, is sorted by name, filtered and shown. null clears storeGroupLocations.
	// An exception shows its text first and then a second alert, which is mapped for PxException.
	private class GetStoreGroupLocations extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
			}
		}

		@Override
		protected Object doInBackground(Void... n) {
			try {
				List<Store> stores = null;
				if (!isCancelled() && AppUtil.isConnected(NewOrderActivity.this)) {
					stores = AppUtil.sPxAPI
							.getStoresByStoreGroup(NewOrderActivity.this, AppUtil.getLocationStoreGroupCode(NewOrderActivity.this));
				}
				return stores;
			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dismissProgressBar();
			if (result instanceof Exception) {
				dismissProgressBar();
				AppUtil.showerroralertdialog(NewOrderActivity.this, result.toString());
				if(result instanceof PxException){
					AppUtil.showerroralertdialog(NewOrderActivity.this,AppUtil.mapError(NewOrderActivity.this,((Exception) result).getMessage()));
				}else {
					AppUtil.showerroralertdialog(NewOrderActivity.this,((Exception) result).toString());
				}
			} else if (result != null && result instanceof List) {
				@SuppressWarnings("unchecked")
				List<Store> stores = (List<Store>) result;
				storeGroupLocations = stores;
				// Without GPS or location permission, list the stores alphabetically
				if (!getGPSstatus() || (ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
					Collections.sort(storeGroupLocations, new Comparator<Store>() {
						@Override
						public int compare(Store one, Store other) {
							return one.getName().compareToIgnoreCase(other.getName());
						}
					});

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mStores.clear();
							noLocationFoundTextView.setVisibility(View.GONE);
							mStores.addAll(storeGroupLocations);

							tempStores.clear();
							tempStores.addAll(storeGroupLocations);

							filterStoresPostalCode(mStores,parseOrderTypeFilterString);

							getStoreListResponse(mStores);

						}
					});

				}
			} else {
				storeGroupLocations = null;
			}
		}
	}

	// Blocking postal-code search using the saved radius. Results go straight into mStores, and
	// doInBackground returns that list.
	private class GetNearbyLocationsPostalCode extends AsyncTask<Void, Void, Object> {

		String searchValue;

		public GetNearbyLocationsPostalCode(String searchValue) {
			this.searchValue = searchValue;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
				mStores.clear();
				tempStores.clear();
			} else {
				AppUtil.showerroralertdialog(NewOrderActivity.this,getResources().getString(R.string.not_connected));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressBar();

		}

		@Override
		protected Object doInBackground(Void... n) {
			try {
				String maxNearByDistance = myPref.getStringValue("locationMaxDistance");
				convertStringToDouble(maxNearByDistance);
				if (AppUtil.sPxAPI != null) {
					List<Store> stores = AppUtil.sPxAPI.nearbyLocationsForPostalCode(NewOrderActivity.this, searchValue, nearByLocationDistance, null, mLocationStoreGroupCode);

					if (stores != null && !stores.isEmpty()) {
						mStores.addAll(stores);
						tempStores.addAll(stores);
					}
				}
				return mStores;
			} catch (IOException e) {
				return e;
			} catch (PxException e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dismissProgressBar();
			if (result instanceof Exception) {
				// A message containing "invalid" shows the invalid postal code alert (a system
				// dialog for OLO, a custom modal otherwise) and clears the map and the lists. An
				// IOException shows its message; any other exception stops here.
				if (result.toString().contains("invalid")) {
					if (isOloEnabled) {
						AlertDialog.Builder builder = new AlertDialog.Builder(NewOrderActivity.this);
						builder.setMessage("Error:Invalid zipcode or unrecognized postal code");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						builder.show();
					} else {
						CustomDialogModal.newInstance(NewOrderActivity.this, "Error", "Invalid zipcode or unrecognized postal code", "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
									@Override
									public void onClick(int resourceId, Dialog dialog, String argument) {
										if (resourceId == R.id.okButton) {
											preferencesManager.setStringValue("okpopup", "");
											dialog.dismiss();
										}
									}
								});
					}
					storeListAdapter.notifyDataSetChanged();

					if (map != null)
						map.clear();

					mapMarker.clear();
					if (mStores != null && mStores.size() > 0) {
						mStores.clear();
						tempStores.clear();
					}
				} else if (result instanceof IOException) {

					String err = ((IOException) result).getMessage();
					if (isOloEnabled){
						AppUtil.showerroralertdialog(NewOrderActivity.this,err.toString());
					}else {
						AppUtil.showerroralertdialog(NewOrderActivity.this,err.toString());
					}
				}
				return;
			}
			// Success with no stores clears the markers; otherwise the stores are filtered and
			// shown.
			if (mStores == null || mStores.size() == 0) {
				if (map != null)
					map.clear();
				mapMarker.clear();
				storeListAdapter.notifyDataSetChanged();

			} else {
				filterStoresPostalCode(mStores,parseOrderTypeFilterString);
				getStoreListResponse(mStores);
			}
		}
	}
	// Blocking nearby search using the saved radius. It replaces storeList, saves the first
	// store's code under FirstStoreCode, and returns null on success, so onPostExecute reads the
	// field.
	private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {

		private final Location mLocation;

		public GetNearbyLocations(Location mLocation) {
			this.mLocation = mLocation;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
				mStores.clear();
				tempStores.clear();
			} else {
				AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressBar();
		}

		@Override
		protected Object doInBackground(Location... n) {
			try {
				String maxNearByDistance = myPref.getStringValue("locationMaxDistance");
				convertStringToDouble(maxNearByDistance);
				if (storeList == null) {
					storeList = new ArrayList<>();
				} else {
					storeList.clear();
				}
				storeList.clear();
				storeList = AppUtil.sPxAPI.nearbyLocations(NewOrderActivity.this, mLocation.getLatitude(), mLocation.getLongitude(), nearByLocationDistance, null, mLocationStoreGroupCode);
				if (storeList != null && !storeList.isEmpty()) {
					myPref.setStringValue("FirstStoreCode",storeList.get(0).getCode());
				}
				return null;
			} catch (Exception ex) {
				ex.printStackTrace();
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
				if (result instanceof Exception) {
					if (mStores != null) {
						mStores.clear();
						tempStores.clear();
					}
					storeListAdapter.notifyDataSetChanged();
					if (map != null) {
						map.clear();
					}
					mapMarker.clear();

				} else {
					// filterStores returns at once for a null storeList.
					filterStores(storeList,parseOrderTypeFilterString);
					// Show at most the ten nearest stores
					if (storeList != null)
						if (storeList.size() > 10) {
							mStores.addAll(storeList.subList(0, 10));
							tempStores.addAll(storeList.subList(0, 10));
						} else {
							mStores.addAll(storeList);
							tempStores.addAll(storeList);
						}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mStores == null) {
								storeListAdapter.notifyDataSetChanged();
								if (map != null) {
									map.clear();
								}
								mapMarker.clear();
							} else {
								getStoreListResponse(mStores);
							}
						}
					});
				}
            // The progress dialog closes after either branch.
            dismissProgressBar();
		}
	}

	// Renders store info windows from one inflated view. getInfoContents returns null so that
	// getInfoWindow supplies the whole window. The map draws the returned view as an image, so one
	// reused view is enough.
	private class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View customView;
		private List<Store> list;

		MapInfoWindowAdapter(List<Store> mStoresList) {
			list = mStoresList;
			customView = getLayoutInflater().inflate(R.layout.new_order_custom_info_content, null);
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			render(marker, customView);
			return customView;
		}

		private void render(Marker marker, View view) {
			// The marker snippet holds the store's index in the list
			int position = Integer.parseInt(marker.getSnippet());
			// Sizes are fractions of the screen; for example, 1080 × 0.04 gives 43 px.
			int bottomMargin = (int) (width * 0.04);
			int imageSize = (int) (width * 0.06);
			int verticalPadding = (int) (height * 0.015);
			LinearLayout rootLayout = view.findViewById(R.id.mainLayout);
			TextView mInfoName = view.findViewById(R.id.infoNameTextView);
			TextView mInfoInfo1 = view.findViewById(R.id.infoAddressTextView);
			TextView mInfoInfo2 = view.findViewById(R.id.infoDistanceTextView);
			LinearLayout mInfoIconLayout = view.findViewById(R.id.infoIconLayout);
			ImageView mInfoIconImageView = view.findViewById(R.id.infoIconImageView);

			rootLayout.setPadding(0, verticalPadding,
					0, verticalPadding);

			RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) mInfoName.getLayoutParams();
			nameLayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoName.setLayoutParams(nameLayoutParams);

			RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) mInfoInfo1.getLayoutParams();
			infoLayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoInfo1.setLayoutParams(infoLayoutParams);

			RelativeLayout.LayoutParams info2LayoutParams = (RelativeLayout.LayoutParams) mInfoInfo2.getLayoutParams();
			info2LayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoInfo2.setLayoutParams(info2LayoutParams);

			LinearLayout.LayoutParams infoIconLayoutParams = (LinearLayout.LayoutParams) mInfoIconLayout.getLayoutParams();
			infoIconLayoutParams.setMargins(bottomMargin, 0, bottomMargin / 2, 0);
			mInfoIconLayout.setLayoutParams(infoIconLayoutParams);

			LinearLayout.LayoutParams infoIconImageParams = (LinearLayout.LayoutParams) mInfoIconImageView.getLayoutParams();
			infoIconImageParams.height = imageSize;
			infoIconImageParams.width = imageSize;
			mInfoIconImageView.setLayoutParams(infoIconImageParams);

			if (list.size() > 0) {
				mInfoName.setText(list.get(position).getName());
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.PRIMARY_FONT_TYPE, mInfoName);

				mInfoInfo1.setText(list.get(position).getAddress().getAddress1().trim());
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.SECONDARY_FONT_TYPE, mInfoInfo1);

				if (list.get(position).getDistance() != null) {
					// The distance shows with two decimals, so 3.456 becomes "3.46 mi". A store
					// without a distance leaves the previous text in the reused view.
					mInfoInfo2.setText(String.format("%.2f mi", list.get(position).getDistance()));
				}
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.SECONDARY_FONT_TYPE, mInfoInfo2);

			}
		}


	}

    // Blocking city geocode through sPxAPI. If the device is offline at completion, the
    // getCitySearchStatus preference is set. An OK status starts a nearby search from
    // getUpdatedLocation with the current radius. A missing status or location shows the empty
    // text.
    private class SearchCity extends AsyncTask<String, Void, String> {
        private Context context;

        SearchCity(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (AppUtil.isConnected(NewOrderActivity.this)) {
                createProgressBar();
                mStores.clear();
                tempStores.clear();
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this,getResources().getString(R.string.not_connected));
            }
        }
        @Override
        protected String doInBackground(String... data) {
            String searchString = data[0];
            return AppUtil.sPxAPI.getCitySearch(NewOrderActivity.this, searchString, map_key);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
			dismissProgressBar();
			if(!AppUtil.isConnected(NewOrderActivity.this)){
				AppUtil.saveBoolToPrefs(getApplicationContext(),"getCitySearchStatus",true);
            }
            new GeoCodingCitySearchStatus();
            GeoCodingCitySearchStatus citySearchLocation = new CitySearchDataParser(NewOrderActivity.this).getCityLocation(result);
            if (citySearchLocation != null) {
                if (citySearchLocation.getCitySearchStatus() != null && citySearchLocation.getCityLocation() != null) {
                    if (citySearchLocation.getCitySearchStatus().contains("OK")) {
                        noLocationFoundTextView.setVisibility(View.GONE);
                        customRepository.callNearby(getUpdatedLocation(),nearByLocationDistance,null,mLocationStoreGroupCode,true,false);
                    }
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            } else {
                noLocationFoundTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
