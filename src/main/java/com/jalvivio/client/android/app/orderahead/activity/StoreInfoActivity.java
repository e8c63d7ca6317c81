package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.CheckWithRewards;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.OloDateTimeInfo;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.app.activity.PBMOpenCheckActivity;
import com.jalvivio.client.android.app.activity.QrCheckinDesign1;
import com.jalvivio.client.android.app.orderahead.ApiBase;
import com.jalvivio.client.android.app.orderahead.GpsTracker;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.OrderTypeStorInfoAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.StoreInfoActionAdapter;
import com.jalvivio.client.android.app.orderahead.api.CalendarItem;
import com.jalvivio.client.android.app.orderahead.api.DriveThruResponse;
import com.jalvivio.client.android.app.orderahead.api.RangesItem;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.FavoritesJSON;
import com.jalvivio.client.android.app.orderahead.api.json.OrderServiceSelectionJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.api.model.ODOrderTypeModel;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.StoreHour;
import com.jalvivio.client.android.app.orderahead.api.model.StoreHourRange;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.fragments.CurbsideListFragment;
import com.jalvivio.client.android.app.orderahead.fragments.DeliveryListFragment;
import com.jalvivio.client.android.app.orderahead.fragments.DriveThruListFragment;
import com.jalvivio.client.android.app.orderahead.fragments.StoreListFragment;
import com.jalvivio.client.android.app.orderahead.helper.GridBottomSheet;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.PBMStoreDetailsListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.database.CheckinShortCardNumber;
import com.jalvivio.client.android.database.ShortCardNum;
import com.jalvivio.client.android.json.CheckWithRewardsJSON;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Acts as the NetworkListener for its own ApiService (onResponse and onError), as the
 * OrderTypeClick target of the order-type chip adapter (changeOrderType), and as a
 * PBMStoreDetailsListener (callGetStoreDetails and getBasketId).
 */
public class StoreInfoActivity extends BaseActivity implements View.OnClickListener, NetworkListener, PBMStoreDetailsListener, OrderTypeStorInfoAdapter.OrderTypeClick {

    private static final String TAG = "Jalvivio";
    private final static String BASKET_ID = "BasketID";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    private static final String VENDOR_ID = "vendorid";
    /**
     * The most recently created screen. onCreate assigns it, and onDestroy clears it only while it
     * still points at the object being destroyed, so an older screen being destroyed cannot wipe a
     * newer one's reference.
     */
    static StoreInfoActivity instance;

    private static final float LETTER_SPACING = 1.2f;

    public static final String STORE = "store";
    public static final String CHECKED_STORE_CODE = "CheckedStoreCode";
    public static final String STORE_ID = "storeId";
    public static final String IS_SIDE_DRAWER_LOACTION_ENABLE = "isSideDrawerLocationEnable";
    /**
     * Static so that other code can reach the root layout of the live screen; onDestroy nulls it
     * at the same time as instance.
     */
    public static LinearLayout storeInfoParentLinearLayout;

    public static final String IS_BOTTOM_SHEET_APPLIED = "isBottomsheetApplied";

    /**
     * These constants are indexes into each store_info_action typed array: 0 is the label, 1 the
     * click position that picks the action, 2 the icon name and 3 the URL. A missing click
     * position reads as STORE_INFO_DEFAULT_POSITION_INDEX, which is 0, the call action.
     */
    private static final int STORE_INFO_NAME_INDEX = 0;

    private static final int STORE_INFO_CLICK_POSITION_INDEX = 1;
    private static final int STORE_INFO_DEFAULT_POSITION_INDEX = 0;
    private static final int STORE_INFO_ICON_NAME_INDEX = 2;
    private static final int STORE_INFO_URL_INDEX = 3;

    /**
     * Uptime in milliseconds of the last accepted order-now tap. SystemClock.elapsedRealtime is
     * used so that changing the wall clock cannot open or close the two-second window.
     */
    private long mLastClickTime = 0;
    /**
     * Fixed slots in selectedRestaurantArray: the OlO restaurant reply goes at index 0 and the MM
     * reply at index 1. org.json pads an array with nulls when put targets an index past its end,
     * so an MM-only result leaves a null at slot 0.
     */
    public static int MM_RESTAURANT_OBJECT = 1;
    public static int OLO_RESTAURANT_OBJECT = 0;

    static {
        // Runs when the class loads, before any onCreate, so getInstance returns the still-null
        // field and instance stays null until onCreate assigns it.
        instance = getInstance();
    }

    ApiService apiService;
    TextView cityTextView;
    TextView countryTextView;
    RecyclerView openHoursRecyclerView;

    List<Restaurant> restaurants;
    List<Restaurant> favRestaurants;
    TextView storeNameTextView;
    TextView storeInfoDetail;
    TextView storeTypeTextView;
    ImageView slideMenuHomeImageView;
    TextView slideMenuTitleTextView;
    Store mStore;
    String isOrderType;
    LinearLayout callLinearLayout;
    TextView openHoursTextView;
    ImageView callImageView;
    TextView callTextView;
    LinearLayout orderNowLinearLayout;
    ImageView orderNowImageView;
    TextView orderNowTextView;
    LinearLayout directionsLinearLayout;
    ImageView directionsImageView;
    TextView directionsTextView;
    LinearLayout checkInLinearLayout;
    ImageView checkInImageView;
    TextView checkInTextView;
    TextView descriptionTextView;
    TextView msg_descriptionTextView;
    RelativeLayout.LayoutParams openHoursText;
    ImageView favoriteImageView;
    LinearLayout ll_store;
    LinearLayout ll_map;
    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView;
    private FrameLayout frag_swapper;
    FrameLayout mapLayout;
    LinearLayout mapAddressLayout;
    LinearLayout actionsLayout;
    private RecyclerView actionsControlRecyclerView;
    /**
     * Built once by functionality from the typed arrays; the touch listener looks actions up in it
     * by adapter position.
     */
    private List<StoreInfoActionInfo> storeInfoActionInfos;
    private ProgressDialog mProgressDialog;
    /**
     * Preference store for basket id, store ids, selected service type and the per-type hour lists
     * that the hour fragments read.
     */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * When true, order now creates a fresh basket here instead of returning to or jumping into the
     * menu.
     */
    private boolean isClickableOrderNow;
    /**
     * Passed unchanged to MenuActivity.start; read from the intent with 0 as the default.
     */
    private int storeOrOrderguideID;
    /**
     * Vendor id used for baskets, favorites and the menu screen. setInitializeViews fills it, and
     * the restaurant lookup, basket and favorites paths may overwrite it.
     */
    private String vendorID;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    RecyclerView recyclerViewOrderType;


    private TextView btn_drivethrutime_list, btn_storetime_list, btn_curbsidetime_list;
    /**
     * Saved order-type filter, read in onCreate before the hours reply arrives. setRecyclerview
     * uses it to preselect a chip, and makeSelectedStoreRequest uses it to choose the delivery
     * mode sent to the basket.
     */
    String parseOrderTypeFilterString;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Non-positive day offset back to this week's Sunday, for example -3 on a Wednesday; onCreate
     * passes it to getCurrentDate.
     */
    int dayPos;
    CustomRepository customRepository;
    /**
     * Day index counted from Sunday as 0 through Saturday as 6; calculateFeatureDays adds 6 minus
     * this to reach Saturday.
     */
    int dayPosFeature;
    BitmapDrawable mBitMapDrawable;
    Bitmap mBitMapIcon;
    Bitmap mBitMapMarkerIcon;
    /**
     * Screen size in pixels read from preferences; setDynamicValues and showCustomDialog size
     * views as fractions of these.
     */
    int width, height;
    /**
     * When both are true, the four progress helpers show gifDialog instead of a ProgressDialog.
     */
    boolean isgifavailable, newDesignEnabled;
    private boolean isOloEnabled = false;
    private boolean isSignedIn = false;
    private boolean isBottomSheet, isSideDrawerLocationEnable;
    LinearLayout ll_image;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    TextView tvCheckincode, tvValid;
    Dialog gifDialog;
    /**
     * Service types parsed from selectedRestaurantArray by checkStoreServiceType; an empty or null
     * result shows the store-number error.
     */
    List<OrderServiceType> orderServiceList = new ArrayList<>();
    /**
     * Collects restaurant lookup replies tagged with apiProviderType, one slot per provider. It is
     * also cached in NewOrderActivity.storeLocalResponseList under the store code, so the next
     * visit skips the network.
     */
    JSONArray selectedRestaurantArray = new JSONArray();
    /**
     * Starts true and is overwritten from the cache or from an OlO reply. When true and the saved
     * service type is not already Catering, checkStoreServiceType routes to the catering screen.
     */
    private boolean isMMCateringEnabled = true;
    /**
     * The display strings start empty, so the name and address views show blank text when the
     * intent carries no store. storeMobileNumber is what makeCallToStore dials.
     */
    String storeIdFromOrderPlaced, storeName = "", storeAddress = "", storeCountry = "", storeMobileNumber = "";
    List<StoreHour> storeHours = new ArrayList<>();
    List<StoreHour> businessHours = new ArrayList<>();
    private GridBottomSheet gridBottomSheet;
    List<ODOrderTypeModel> orderTypearrayListResume;
    OrderTypeStorInfoAdapter orderTypeadapter;
    /**
     * Seven day slots, first filled with placeholders in onCreate and then overwritten by the
     * pieces of hoursOfOperation in setInitializeViews.
     */
    List<String> list;
    GoogleMap map;


    /**
     * Copied from the restaurant object by functionality and again by setRecyclerview; they drive
     * the availability text and which order-type chips exist.
     */
    boolean isCurbSideAvailable, isDriverThruAvailable, isDeliveryAvailable, isPickupAvailable;

    public static String PreviousScreen = ActivityKeys.previousScreenExtraKey();
    String double_tap_to;
    String expiration = " ";
    String checkingFeature;
    /**
     * Milliseconds the check-in pop-up stays up before showCustomDialog closes it.
     */
    int pbmDissmissAlertTime;
    /**
     * CheckinCode is the short card number used for the open-check lookup. locationCheckinCode is
     * the code from the latest check-in attempt, or null after a failure. expirationTime is the
     * validity line shown in the pop-up.
     */
    String CheckinCode, locationCheckinCode, expirationTime;
    CheckinShortCardNumber chk;
    CheckWithRewards checkWithRewards;
    /**
     * Milliseconds until the current check-in expires. Because it is a field, a failed attempt
     * passes on whatever an earlier attempt in this screen left, zero at first.
     */
    long interval;
    List<Favorites> favorites;
    private CountDownTimer countDownTimer;
    /**
     * Static re-entry guard for check-in: set before a CheckInProcess starts, and cleared when the
     * device is offline, when a QR or bar flow takes over, or when the result dialog is dismissed.
     */
    public static boolean isClicked;

    /**
     * The declaration order Mon to Sun matches the 0 to 6 index mapping used for the pieces of
     * hoursOfOperation.
     */
    public enum Day {
        Mon, Tue, Wed, Thu, Fri, Sat, Sun;
    }

    /**
     * One day of hours parsed from the store's hoursOfOperation string; an empty string stands for
     * an unknown start or end.
     */
    public class DateTimeInfo implements Serializable {
        Day dayType;
        String startTime;
        String endTime;

        public DateTimeInfo(Day dayType, String startTime, String endTime) {
            this.dayType = dayType;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Day getDayType() {
            return dayType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * Seven DateTimeInfo entries built in setInitializeViews, Monday first.
     */
    List<DateTimeInfo> dateTimeInfos = new ArrayList<DateTimeInfo>();
    ArrayList<OloDateTimeInfo> tempOloInfos = new ArrayList<>();
    /**
     * Copy of the last week list handed to initList, which clears and refills it on each call.
     */
    ArrayList<OloDateTimeInfo> fragList = new ArrayList<>();


    private boolean isDesignOneEnabled;
    /**
     * Sunday-first order used to line the calendar ranges up with weekdays; its length of 7 sets
     * how many days the fill loops produce.
     */
    String[] getWeekDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * initList sets these when the restaurant supports the type and a calendar of that type
     * arrives. isCurbSideEnable picks the drive-thru button's background shape.
     */
    boolean isDeliveryEnable;
    boolean isCurbSideEnable;
    boolean isDriverThruEnable;
    boolean isPickUpEnable;


    /**
     * Builds the intent with the store, its id, the bottom-sheet and side-drawer flags and the
     * vendor id. The caller's context starts the activity, so a non-activity context may need a
     * new-task flag that this method does not add.
     */
    public static void start(Context context, Store mStore, String storeId, String vendorId, Boolean isBottomSheet, boolean isSideDrawerLocationEnable) {
        Intent intent = new Intent(context, StoreInfoActivity.class);
        intent.putExtra(STORE, mStore);
        intent.putExtra(STORE_ID, storeId);
        intent.putExtra(IS_BOTTOM_SHEET_APPLIED, isBottomSheet);
        intent.putExtra("vendorID", vendorId);
        intent.putExtra(IS_SIDE_DRAWER_LOACTION_ENABLE, isSideDrawerLocationEnable);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);

        // Seven placeholders, one for each day, so setInitializeViews can replace entries by index
        // without growing the list.
        list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(AppConstantKeys.dayHoursPlaceholder());
        }
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // Screen dimensions saved elsewhere; every proportional size in setDynamicValues is
        // derived from these two values.
        width = myPref.getIntValue(MiscKeys.screenWidthPrefKey());
        height = myPref.getIntValue(ActivityKeys.screenHeightPrefKey());

        // Used only to learn whether the user is signed in; a null repository counts as signed
        // out.
        customRepository = CustomRepository.getInstance(this);

        instance = this;
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The resource holds seconds, so a value of 5 becomes 5000 ms for the Handler delay in
        // showCustomDialog.
        pbmDissmissAlertTime = 1000 * getResources().getInteger(R.integer.store_info_time_to_dismiss_alert);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        // The ApiService reports back to this activity as its NetworkListener, so every reply
        // lands in onResponse or onError.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());

        isSignedIn = customRepository != null && customRepository.getApiService().isSignedIn();
        double_tap_to = getResources().getString(R.string.double_tab_to);

        // Order matters: setInitializeViews binds the views and reads mStore and vendorID, which
        // the following steps use. setADAForStoreInfo runs last because it reads the availability
        // text that functionality sets.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
        setADAForStoreInfo();

        // Read after the views are set up but before the hours reply arrives, so setRecyclerview
        // and makeSelectedStoreRequest find the saved filter.
        sharedPreferences = getSharedPreferences(ActivityKeys.orderTypePrefsName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        String orderTypeKey = MiscStringKeys.orderTypeFilterPrefKey();
        parseOrderTypeFilterString = sharedPreferences.getString(orderTypeKey, "");
        parseOrderTypeFilterString = sharedPreferences.getString(orderTypeKey, "");

        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Turns today into two offsets: on a Wednesday, dayPos is -3 and dayPosFeature is 3, so
        // getCurrentDate reaches this week's Sunday and calculateFeatureDays adds 3 to reach
        // Saturday.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayPos = 0;
                dayPosFeature = 0;
                break;
            case Calendar.MONDAY:
                dayPos = -1;
                dayPosFeature = 1;
                break;
            case Calendar.TUESDAY:
                dayPos = -2;
                dayPosFeature = 2;
                break;
            case Calendar.WEDNESDAY:
                dayPos = -3;
                dayPosFeature = 3;
                break;
            case Calendar.THURSDAY:
                dayPos = -4;
                dayPosFeature = 4;
                break;
            case Calendar.FRIDAY:
                dayPos = -5;
                dayPosFeature = 5;
                break;
            case Calendar.SATURDAY:
                dayPos = -6;
                dayPosFeature = 6;
                break;
        }
        // featureDays is the formatted date of this week's Saturday; the logged string is only a
        // copy for the log.
        String featureDays = calculateFeatureDays(dayPosFeature);
        String fetaureDays = "" + featureDays;
        Log.e(AppConstantKeys.featureDaysLogTag(), fetaureDays);
        // This week's Sunday in yyyyMMdd form; together with featureDays it bounds the
        // Sunday-to-Saturday window asked for.
        String currentDate = getCurrentDate(dayPos);
        // Without a restaurant object no hours are requested, so getOpenHoursResponse and
        // setRecyclerview never run and no order-type chips appear.
        if (getRestaurantObject() != null) {
            apiService.makeStoreHoursRequest(getRestaurantObject().getId(), currentDate, featureDays);
        }

    }


    public static StoreInfoActivity getInstance() {
        return instance;
    }


    /**
     * Binds every view and reads the intent. It builds the address line and the seven-day hours
     * from the Store, settles vendorID, and decides whether the favorite icon and the check-in
     * action are shown.
     */
    private void setInitializeViews() {
        favorites = new ArrayList<>();
        restaurants = new ArrayList<>();
        favRestaurants = new ArrayList<>();
        storeInfoActionInfos = new ArrayList<>();

        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);

        storeInfoParentLinearLayout = findViewById(R.id.storeInfoParentLinearLayout);
        storeNameTextView = findViewById(R.id.storeNameTextView);
        storeInfoDetail = findViewById(R.id.storeInfoDetail);
        storeTypeTextView = findViewById(R.id.storeTypeTextView);
        favoriteImageView = findViewById(R.id.favoriteImageView);

        actionsLayout = findViewById(R.id.actionsLayout);
        callLinearLayout = findViewById(R.id.callLinearLayout);
        callImageView = findViewById(R.id.callImageView);
        callTextView = findViewById(R.id.callTextView);
        orderNowLinearLayout = findViewById(R.id.orderNowLinearLayout);
        orderNowImageView = findViewById(R.id.orderNowImageView);
        orderNowTextView = findViewById(R.id.orderNowTextView);
        directionsLinearLayout = findViewById(R.id.directionsLinearLayout);
        directionsImageView = findViewById(R.id.directionsImageView);
        directionsTextView = findViewById(R.id.directionsTextView);
        checkInLinearLayout = findViewById(R.id.checkInLinearLayout);
        checkInImageView = findViewById(R.id.checkInImageView);
        checkInTextView = findViewById(R.id.checkInTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        msg_descriptionTextView = findViewById(R.id.message_description_textview);
        openHoursTextView = findViewById(R.id.openHoursTextView);
        openHoursRecyclerView = findViewById(R.id.openHoursRecyclerView);
        recyclerViewOrderType = findViewById(R.id.recyclerViewOrderType);

        ll_store = findViewById(R.id.ll_store);
        ll_map = findViewById(R.id.ll_map);

        mapLayout = findViewById(R.id.mapLayout);
        mapAddressLayout = findViewById(R.id.mapAddressLayout);

        cityTextView = findViewById(R.id.cityTextView);
        countryTextView = findViewById(R.id.countryTextView);

        actionsControlRecyclerView = findViewById(R.id.actionsControlRecyclerView);

        frag_swapper = findViewById(R.id.frag_swapper);

        // Both flags are read once here and decide which kind of progress dialog the progress
        // helpers use.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // Uses the theme color unless it is defined as transparent, in which case the primary
        // color keeps the label visible.
        if (ContextCompat.getColor(getApplicationContext(), R.color.theme_one_openhours_text_color) != ContextCompat.getColor(getApplicationContext(), android.R.color.transparent)) {
            openHoursTextView.setTextColor(getResources().getColor(R.color.theme_one_openhours_text_color));
        } else {
            openHoursTextView.setTextColor(getResources().getColor(R.color.primary_color));
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered through a callback; when it arrives, setMarker places the pin from
        // mStore, which this method reads from the intent further down. A tap anywhere on the map
        // opens LocationInfoActivity for the same store.
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {

                map = googleMap;
                map.setOnMapClickListener(latLng -> {
                    LocationInfoActivity.start(StoreInfoActivity.this, mStore, true, isSideDrawerLocationEnable, false);
                });

                setMarker(mStore);
            }
        });


        // Signed-in users in the OlO navigation mode get the favorite icon. Everyone else loses
        // it, and their root layout gets the plain background drawable instead.
        if (isOloEnabled && isSignedIn) {
            slideMenuTitleTextView.setText(getString(R.string.store_info_title_text));
            favoriteImageView.setVisibility(View.VISIBLE);
        } else {
            if (isOloEnabled) {
                slideMenuTitleTextView.setText(getString(R.string.store_info_title_text));
            } else {
                slideMenuTitleTextView.setText(getString(R.string.location_details_title));
            }
            favoriteImageView.setVisibility(View.GONE);
            storeInfoParentLinearLayout.setBackground(getResources().getDrawable(R.drawable.background));
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // Extras are read under key names from the key helper classes; a missing store leaves
            // mStore null and the no-store branch below fills empty days.
            mStore = (Store) bundle.getSerializable(GeneralStringKeys.storeInfoStoreKey());
            isClickableOrderNow = getIntent().getExtras().getBoolean(AppConstantKeys.orderNowClickableKey());
            // String.valueOf turns a missing extra into the text "null" rather than a null
            // reference.
            isOrderType = String.valueOf(getIntent().getExtras().get(ActivityKeys.orderTypeExtraKey()));

            storeOrOrderguideID = bundle.getInt(AppConstantKeys.orderOrStoreIdKey(), 0);
            isBottomSheet = getIntent().getBooleanExtra(GeneralStringKeys.bottomSheetAppliedExtra(), false);
            vendorID = getIntent().getStringExtra(MiscStringKeys.storeIdInfoExtraKey());

            isSideDrawerLocationEnable = bundle.getBoolean(ActivityKeys.sideDrawerLocationEnableKey());
            // With no explicit bottom-sheet flag, the side-drawer flag takes its place, and both
            // are passed on when the screen restarts itself.
            if (!isBottomSheet)
                isBottomSheet = isSideDrawerLocationEnable;

            Store store = mStore;
            String stateSeparator = GeneralStringKeys.stateSeparator();
            String addressSeparator = ActivityKeys.storeAddressSeparator();

            // Each address part is appended with its separator only when present, so a missing
            // city drops the city and its separator while the rest still joins up.
            if (mStore != null) {
                String address = "";
                if (store.getAddress().getAddress1() != null) {
                    address += store.getAddress().getAddress1() + MiscStringKeys.addressLineSeparator();
                }
                if (store.getAddress().getCity() != null) {
                    address += store.getAddress().getCity() + addressSeparator;
                }
                if (store.getAddress().getStateProvince() != null) {
                    address += store.getAddress().getStateProvince() + stateSeparator;
                }
                if (store.getAddress().getPostalCode() != null) {
                    address += store.getAddress().getPostalCode();
                }
                storeInfoDetail.setText(address);

                String businesshours = "" + store.getHoursOfOperation();
                Log.e(MiscKeys.businessHoursLogTag(), businesshours);
                if (store.getHoursOfOperation() != null) {
                    // hoursOfOperation holds the week as one string; piece i overwrites
                    // placeholder i, with index 0 being Monday.
                    String[] split = TextUtils.split(store.getHoursOfOperation(), AppConstantKeys.hoursSeparator());

                    for (int i = 0; i < split.length; i++) {
                        String d = split[i];
                        // list always holds seven entries, so this size check passes for every
                        // piece.
                        if (list.size() < 8) {
                            if (d != null) {
                                list.set(i, d);
                            } else {
                                String str = stateSeparator;
                                list.set(i, str);
                            }
                        }
                    }
                    String[] ListStr = list.toArray(new String[list.size()]);
                    for (int i = 0; i < ListStr.length; i++) {
                        String log = new StringBuilder(AppConstantKeys.dayLogMessage()).append(ListStr[i]).toString();
                        String dayLogTag = GeneralStringKeys.dayLogTag();
                        Log.d(dayLogTag, log);
                        Day day;
                        // Maps the slot index to a Day: 0 Mon through 6 Sun; any later index would
                        // get a null day.
                        if (i == 0) {
                            day = Day.Mon;
                        } else if (i == 1) {
                            day = Day.Tue;
                        } else if (i == 2) {
                            day = Day.Wed;
                        } else if (i == 3) {
                            day = Day.Thu;
                        } else if (i == 4) {
                            day = Day.Fri;
                        } else if (i == 5) {
                            day = Day.Sat;
                        } else if (i == 6) {
                            day = Day.Sun;
                        } else {
                            day = null;
                        }
                        if (!TextUtils.isEmpty(ListStr[i])) {
                            // Splits one day into start and end. Two pieces set both times, one
                            // piece sets only the start, and an empty day string gives both times
                            // as empty strings.
                            String[] splitDays = TextUtils.split(ListStr[i], MiscKeys.hoursRangeSeparator());
                            String splitLengthMessage = new StringBuilder(AppConstantKeys.splitLengthLogMessage()).append(splitDays.length).toString();
                            Log.d(dayLogTag, splitLengthMessage);
                            String startReplacement = AppConstantKeys.hoursMinutesReplacement();
                            String startTarget = AppConstantKeys.zeroMinutesSuffix();
                            String commonReplacement = MiscStringKeys.doubleSpaceReplacement();
                            String commonTarget = GeneralStringKeys.hoursDoubleSpace();
                            if (splitDays.length > 1) {
                                // The start and end pieces have their minute suffix and doubled
                                // spaces rewritten with the replacement strings from the key
                                // classes before being stored.
                                String startTime = splitDays[0].replace(startTarget, startReplacement).replace(commonTarget, commonReplacement);
                                String endTime = splitDays[1].replace(MiscStringKeys.zeroMinutesSuffix(), MiscKeys.endTimeSecondsReplacement()).replace(commonTarget, commonReplacement);
                                dateTimeInfos.add(new DateTimeInfo(day, startTime, endTime));
                            } else if (splitDays.length > 0) {
                                String startTime = splitDays[0].replace(startTarget, startReplacement).replace(commonTarget, commonReplacement);
                                dateTimeInfos.add(new DateTimeInfo(day, startTime, ""));
                            }
                        } else {
                            dateTimeInfos.add(new DateTimeInfo(day, "", ""));
                        }
                    }
                } else {

                    // A store without hoursOfOperation still gets seven Monday-first days with
                    // empty times, so later readers see a full week.
                    for (int i = 0; i < list.size(); i++) {
                        Day day;
                        if (i == 0) {
                            day = Day.Mon;
                        } else if (i == 1) {
                            day = Day.Tue;
                        } else if (i == 2) {
                            day = Day.Wed;
                        } else if (i == 3) {
                            day = Day.Thu;
                        } else if (i == 4) {
                            day = Day.Fri;
                        } else if (i == 5) {
                            day = Day.Sat;
                        } else if (i == 6) {
                            day = Day.Sun;
                        } else {
                            day = null;
                        }
                        dateTimeInfos.add(new DateTimeInfo(day, "", ""));
                    }


                }
            } else {
                // Same seven empty days when the intent carries no store at all.
                for (int i = 0; i < list.size(); i++) {
                    Day day;
                    if (i == 0) {
                        day = Day.Mon;
                    } else if (i == 1) {
                        day = Day.Tue;
                    } else if (i == 2) {
                        day = Day.Wed;
                    } else if (i == 3) {
                        day = Day.Thu;
                    } else if (i == 4) {
                        day = Day.Fri;
                    } else if (i == 5) {
                        day = Day.Sat;
                    } else if (i == 6) {
                        day = Day.Sun;
                    } else {
                        day = null;
                    }
                    dateTimeInfos.add(new DateTimeInfo(day, "", ""));
                }
            }
            // The saved order-or-store id takes priority over the intent's vendor id read above;
            // only when the saved value is empty does the intent's store id extra fill vendorID.
            vendorID = myPref.getStringValue(MiscStringKeys.orderOrStoreIdPrefKey());

            // The second address line joins city, state and postal code with the same separators
            // as the header address, and string concatenation writes a missing part as the text
            // "null".
            if (mStore != null) {
                storeName = mStore.getName();
                storeAddress = mStore.getAddress().getAddress1() + addressSeparator;
                storeCountry = mStore.getAddress().getCity() + addressSeparator + mStore.getAddress().getStateProvince() + stateSeparator + mStore.getAddress().getPostalCode();
                storeMobileNumber = mStore.getAddress().getPhone();
            }
            if (vendorID.isEmpty()) {
                vendorID = getIntent().getExtras().getString(ActivityKeys.storeIdExtraKey());
            }
        }

        storeNameTextView.setText(storeName);
        cityTextView.setText(storeAddress);
        countryTextView.setText(storeCountry);
        AppUtil.setNoAccessbility(cityTextView, countryTextView);

        checkingFeature = getString(R.string.homescreen_button_feature);
        boolean isCheckInAvailable = false;
        // Check-in counts as available only when the homescreen feature is QR or bar check-in, and
        // in that case the in-layout check-in button is hidden; any other feature string shows it.
        if (!TextUtils.isEmpty(checkingFeature) && (checkingFeature.equalsIgnoreCase(GeneralStringKeys.qrCheckinFeature()) || checkingFeature.equalsIgnoreCase(GeneralStringKeys.barCheckinFeature())))
            isCheckInAvailable = true;

        checkInLinearLayout.setVisibility(isCheckInAvailable ? View.GONE : View.VISIBLE);

    }

    /**
     * Rebuilds the order-type chips from the restaurant's capabilities, marking at most the chip
     * that matches the saved filter, and loads the hours fragment for it. It runs after every
     * hours reply, so the flags it reads from initList are already set.
     */
    private void setRecyclerview() {
        if (getRestaurantObject() != null) {
            isCurbSideAvailable = getRestaurantObject().getSupportsCurbside();
            Log.i("getId", "" + getRestaurantObject().getId());
            isDriverThruAvailable = getRestaurantObject().getSupportsDriveThru();
            isDeliveryAvailable = getRestaurantObject().getSupportsDispatch();
            isPickupAvailable = getRestaurantObject().getCanPickup();
        }
        recyclerViewOrderType.setHasFixedSize(true);

        // Two columns in a vertical staggered grid; the chips are added in the fixed order pickup,
        // curbside, drive-thru, delivery.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerViewOrderType.setLayoutManager(gaggeredGridLayoutManager);
        orderTypearrayListResume = new ArrayList<>();

        String[] order_type_arrays = getResources().getStringArray(R.array.orderTypesList_store);


        // Pickup matches the literal "Pick Up", curbside and delivery match labels from the string
        // array (delivery also matches "dispatch"), and drive-thru matches "drive Thru", all
        // ignoring case.
        if (isPickupAvailable && parseOrderTypeFilterString.equalsIgnoreCase("Pick Up")) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[0], true));
            changeFragment(new StoreListFragment());
        } else if (isPickupAvailable) {
            // With no saved filter, pickup becomes the default and is written to preferences.
            if (TextUtils.isEmpty(parseOrderTypeFilterString)) {
                orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[0], true));
                editor.putString("order_type", "Pick Up");
                editor.apply();

                changeFragment(new StoreListFragment());
            } else {
                orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[0], false));
            }
        }

        // Each matching type calls changeFragment, so if several matched, the last one in chip
        // order would stay on screen.
        if (isCurbSideAvailable && parseOrderTypeFilterString.equalsIgnoreCase(order_type_arrays[1])) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[1], true));
            changeFragment(new CurbsideListFragment());
        } else if (isCurbSideAvailable) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[1], false));
        }

        if (isDriverThruAvailable && parseOrderTypeFilterString.equalsIgnoreCase("drive Thru")) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[2], true));
            changeFragment(new DriveThruListFragment());
        } else if (isDriverThruAvailable) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[2], false));
        }

        if (isDeliveryAvailable && (parseOrderTypeFilterString.equalsIgnoreCase(order_type_arrays[3]) || parseOrderTypeFilterString.equalsIgnoreCase("dispatch"))) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[3], true));
            changeFragment(new DeliveryListFragment());
        } else if (isDeliveryAvailable) {
            orderTypearrayListResume.add(new ODOrderTypeModel(order_type_arrays[3], false));
        }

        // The adapter calls changeOrderType on this activity when a chip is tapped.
        orderTypeadapter = new OrderTypeStorInfoAdapter(this, orderTypearrayListResume, this);
        recyclerViewOrderType.setAdapter(orderTypeadapter);

    }


    /**
     * Highlights the drive-thru tab and clears the other two tabs to black text with no
     * background. It uses the left-curved shape when a curbside tab sits beside it and the
     * right-curved one otherwise, then shows the drive-thru hours fragment.
     */
    private void makeBtnDriveThruTimeListEnabled() {

        if (isCurbSideEnable) {
            btn_drivethrutime_list.setBackground(getResources().getDrawable(R.drawable.drivethruleftcurve));
        } else {
            btn_drivethrutime_list.setBackground(getResources().getDrawable(R.drawable.right_corver_curve));
        }
        btn_drivethrutime_list.setTextColor(Color.WHITE);
        btn_storetime_list.setBackground(null);
        btn_storetime_list.setTextColor(Color.BLACK);
        btn_curbsidetime_list.setBackground(null);
        btn_curbsidetime_list.setTextColor(Color.BLACK);
        changeFragment(new DriveThruListFragment());

    }


    /**
     * Highlights the curbside tab, clears the other two and loads the curbside hours fragment.
     */
    private void makeCurbSideEnabled() {
        btn_curbsidetime_list.setBackground(getResources().getDrawable(R.drawable.right_corver_curve));
        btn_curbsidetime_list.setTextColor(Color.WHITE);
        btn_drivethrutime_list.setBackground(null);
        btn_drivethrutime_list.setTextColor(Color.BLACK);
        btn_storetime_list.setBackground(null);
        btn_storetime_list.setTextColor(Color.BLACK);
        changeFragment(new CurbsideListFragment());

    }

    /**
     * Highlights the store-hours tab, clears the other two and loads the pickup/business hours
     * fragment.
     */
    private void makeBtnBtoreTimeListEnabled() {

        btn_storetime_list.setBackground(getResources().getDrawable(R.drawable.drivethrurightcurve));
        btn_storetime_list.setTextColor(Color.WHITE);
        btn_drivethrutime_list.setBackground(null);
        btn_drivethrutime_list.setTextColor(Color.BLACK);
        btn_curbsidetime_list.setBackground(null);
        btn_curbsidetime_list.setTextColor(Color.BLACK);
        changeFragment(new StoreListFragment());
    }

    /**
     * Sizes bars, icons and margins as fractions of the saved screen size. For example, with width
     * 1080 and height 1920, the side margin is (int)(0.037*1080)=39, the icons are
     * (int)(0.0864*1080)=93, the top bar is (int)(0.0899*1920)=172 and the map is
     * (int)(0.2612*1920)=501 pixels; the casts truncate.
     */
    private void setDynamicValues() {
        int height_slidemenu_linearlayou = (int) (0.0899 * height);
        int width_slidemenu = (int) (0.037 * width);
        int width_slide_menu_imgvw = (int) (0.0864 * width);
        int padding_slidemenu_heading = (int) (0.026 * width);
        int margin_storeinfotop = (int) (0.0149 * height);
        int margin_storeinfododd = (int) (0.0149 * height);
        int margin_descriptionTop = (int) (0.035 * height);

        int width_mapLayout = (int) (0.0494 * width);
        int width_storeimage = (int) (0.0988 * width);
        int heigt_addres_parent = (int) (0.0112 * height);
        int width_storeimage_padding = (int) (0.0185 * width);
        int height_mapLayout = (int) (0.2612 * height);

        //Slide menu  Ids
        LinearLayout.LayoutParams it_slidemenu = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        it_slidemenu.height = height_slidemenu_linearlayou;
        slideMenuLayout.setLayoutParams(it_slidemenu);

        LinearLayout.LayoutParams it_slide_menu_imgvw = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        it_slide_menu_imgvw.setMargins(width_slidemenu, 0, width_slidemenu, 0);
        it_slide_menu_imgvw.width = width_slide_menu_imgvw;
        it_slide_menu_imgvw.height = width_slide_menu_imgvw;
        slideMenuHomeImageView.setLayoutParams(it_slide_menu_imgvw);

        LinearLayout.LayoutParams it_storeNameTextView = (LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
        it_storeNameTextView.setMargins(padding_slidemenu_heading, 0, padding_slidemenu_heading, 0);
        storeNameTextView.setLayoutParams(it_storeNameTextView);

        LinearLayout.LayoutParams it_storeTypeTextView = (LinearLayout.LayoutParams) storeTypeTextView.getLayoutParams();
        it_storeTypeTextView.setMargins(padding_slidemenu_heading, 0, padding_slidemenu_heading, 0);
        storeTypeTextView.setLayoutParams(it_storeTypeTextView);

        LinearLayout.LayoutParams it_storeInfoDetail = (LinearLayout.LayoutParams) storeInfoDetail.getLayoutParams();
        it_storeInfoDetail.setMargins(padding_slidemenu_heading, 0, padding_slidemenu_heading, 0);
        storeInfoDetail.setLayoutParams(it_storeInfoDetail);

        LinearLayout.LayoutParams it_favoriteImageView = (LinearLayout.LayoutParams) favoriteImageView.getLayoutParams();
        it_favoriteImageView.setMargins(0, 0, width_slidemenu, 0);
        it_favoriteImageView.width = width_slide_menu_imgvw;
        it_favoriteImageView.height = width_slide_menu_imgvw;

        favoriteImageView.setLayoutParams(it_favoriteImageView);

        // Icons ID
        FrameLayout.LayoutParams it_callImageView = (FrameLayout.LayoutParams) callImageView.getLayoutParams();
        it_callImageView.setMargins(width_storeimage_padding, heigt_addres_parent, width_storeimage_padding, heigt_addres_parent);
        it_callImageView.width = width_storeimage;
        it_callImageView.height = width_storeimage;
        callImageView.setLayoutParams(it_callImageView);


        FrameLayout.LayoutParams it_orderNowImageView = (FrameLayout.LayoutParams) orderNowImageView.getLayoutParams();
        it_orderNowImageView.setMargins(width_storeimage_padding, heigt_addres_parent, width_storeimage_padding, heigt_addres_parent);
        it_orderNowImageView.width = width_storeimage;
        it_orderNowImageView.height = width_storeimage;
        orderNowImageView.setLayoutParams(it_orderNowImageView);


        FrameLayout.LayoutParams it_directionsImageView = (FrameLayout.LayoutParams) directionsImageView.getLayoutParams();
        it_directionsImageView.setMargins(width_storeimage_padding, heigt_addres_parent, width_storeimage_padding, heigt_addres_parent);
        it_directionsImageView.width = width_storeimage;
        it_directionsImageView.height = width_storeimage;

        directionsImageView.setLayoutParams(it_directionsImageView);

        FrameLayout.LayoutParams it_checkInImageView = (FrameLayout.LayoutParams) checkInImageView.getLayoutParams();
        it_checkInImageView.setMargins(width_storeimage_padding, heigt_addres_parent, width_storeimage_padding, heigt_addres_parent);
        it_checkInImageView.width = width_storeimage;
        it_checkInImageView.height = width_storeimage;
        checkInImageView.setLayoutParams(it_checkInImageView);


        RelativeLayout.LayoutParams it_descriptionTextView = (RelativeLayout.LayoutParams) descriptionTextView.getLayoutParams();
        it_descriptionTextView.setMargins(width_slidemenu, margin_descriptionTop, width_slidemenu, 0);
        descriptionTextView.setLayoutParams(it_descriptionTextView);

        RelativeLayout.LayoutParams it_message_descriptionTextView = (RelativeLayout.LayoutParams) msg_descriptionTextView.getLayoutParams();
        it_message_descriptionTextView.setMargins(width_slidemenu, margin_descriptionTop, width_slidemenu, 0);
        msg_descriptionTextView.setLayoutParams(it_message_descriptionTextView);


        openHoursText = (RelativeLayout.LayoutParams) openHoursTextView.getLayoutParams();
        openHoursText.setMargins(width_slidemenu, margin_storeinfododd, width_slidemenu, 0);
        openHoursTextView.setLayoutParams(openHoursText);

        RelativeLayout.LayoutParams it_openHoursRecyclerView = (RelativeLayout.LayoutParams) openHoursRecyclerView.getLayoutParams();
        it_openHoursRecyclerView.setMargins(width_slidemenu, 0, 0, 0);
        openHoursRecyclerView.setLayoutParams(it_openHoursRecyclerView);

        RelativeLayout.LayoutParams it_frag_swapper_recycler = (RelativeLayout.LayoutParams) frag_swapper.getLayoutParams();
        it_frag_swapper_recycler.setMargins(width_slidemenu, 0, width_slidemenu, 0);
        frag_swapper.setLayoutParams(it_frag_swapper_recycler);

        RelativeLayout.LayoutParams it_mapLayout = (RelativeLayout.LayoutParams) mapLayout.getLayoutParams();
        // The bottom map margin is twice the top one, for example 28 pixels against 14 when the
        // height is 960.
        it_mapLayout.setMargins(width_mapLayout, margin_storeinfododd, width_mapLayout, margin_storeinfododd * 2);
        it_mapLayout.height = height_mapLayout;
        mapLayout.setLayoutParams(it_mapLayout);

        LinearLayout.LayoutParams it_cityTextView = (LinearLayout.LayoutParams) cityTextView.getLayoutParams();
        it_cityTextView.setMargins(width_slidemenu, margin_storeinfotop, width_slidemenu, 0);
        cityTextView.setLayoutParams(it_cityTextView);

        LinearLayout.LayoutParams it_countryTextView = (LinearLayout.LayoutParams) countryTextView.getLayoutParams();
        it_countryTextView.setMargins(width_slidemenu, 0, width_slidemenu, margin_storeinfotop);
        countryTextView.setLayoutParams(it_countryTextView);

        // With the description hidden, the open-hours label's top margin doubles to keep the gap
        // the description would have filled.
        if (getResources().getBoolean(R.bool.is_storeinfo_description_enabled)) {
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.GONE);
            openHoursText.setMargins(width_slidemenu, margin_storeinfododd * 2, width_slidemenu, 0);
            openHoursTextView.setLayoutParams(openHoursText);
        }

    }


    /**
     * Only these views route to onClick; the action row uses its own touch listener set up in
     * functionality.
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        callImageView.setOnClickListener(this);
        orderNowImageView.setOnClickListener(this);
        directionsImageView.setOnClickListener(this);
        checkInImageView.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        favoriteImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Back, home, call, directions, check-in, map and favorite each have a branch; any other
        // view id falls through with no effect.
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        } else if (viewId == R.id.callImageView) {
            makeCallToStore();
        } else if (viewId != R.id.orderNowImageView) {
            if (viewId == R.id.directionsImageView) {
                getMapDirections();
            } else if (viewId == R.id.checkInImageView) {
                // The static isClicked flag stops a second tap from starting another check-in
                // while one is running.
                if (!isClicked) {
                    isClicked = true;
                    new CheckInProcess().execute();
                }
            } else if (viewId == R.id.mapLayout) {
                LocationInfoActivity.start(this, mStore, true, isSideDrawerLocationEnable, false);
            } else if (viewId == R.id.favoriteImageView) {
                // The activated state of the heart means the store is already a favorite. The
                // request is sent and the accessibility label changes at once, while the icon
                // state itself changes only in onResponse after the server answers.
                myPref.setBooleanValue(AppConstantKeys.singleCustomizationFlagKey(), true);

                String logMessage = new StringBuilder(ActivityKeys.favoriteActivatedLogPrefix()).append(favoriteImageView.isActivated()).append(MiscKeys.vendorLogInfix()).append(vendorID).toString();
                Log.d(ActivityKeys.storeInfoLogTag(), logMessage);

                // When native OlO is on, the provider is set to OlO before the favorite calls,
                // which also set it themselves.
                if (getResources().getBoolean(R.bool.is_native_olo_enabled)) {
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                }

                if (favoriteImageView.isActivated()) {
                    deleteFavoriteStoreRRequest();
                    AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, new StringBuilder(MiscKeys.addFavoriteAdaPrefix()).append(storeNameTextView.getText().toString()).append(GeneralStringKeys.addFavoriteLabelSuffix()).toString(), "", false);
                } else {
                    createFavoriteStoreRequest();
                    AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, storeNameTextView.getText().toString() + AppConstantKeys.favoriteSelectedAdaSuffix(), "", false);
                }
            }
        }
    }


    /**
     * If the user has a basket screen to go back to, the basket is transferred to this store;
     * otherwise the menu opens for vendorID.
     */
    public void showNextScreen(String storeId) {
        if (!isShowBasketScreen()) {
            showMenuScreen(vendorID);
        } else {
            makeTransferBasketRequest(storeId);
        }
    }


    /**
     * Clears the suggestion-store preference and stores the vendor id. It switches an MM provider
     * to OlO before the call, and the reply arrives as post_create_basket_tag, where
     * createBasketResponse saves the basket and opens the menu.
     */
    public void makeCreateBasketID(String vendorId) {
        myPref.setStringValue("mayWeSuggestEnabledStore", "");
        vendorID = vendorId;
        createProgressBar();
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, vendorId, Utils.getAuthToken(this));

    }


    /**
     * Runs only when the MM provider is enabled. It first looks for a cached lookup for this store
     * code in NewOrderActivity and reuses it; otherwise it asks the enabled provider to look the
     * restaurant up by store number, and the reply comes back as restaurants_byref.
     */
    public void fetchRestaurantStoreNumber(Store mStore) {
        if (isMMProviderEnabled) {
            this.mStore = mStore;
            if (Utils.isNetworkAvailable(this) && mStore != null) {
                boolean isStoreIDAvailable = false;
                int availableIndex = -1;
                if (NewOrderActivity.storeLocalResponseList != null && NewOrderActivity.storeLocalResponseList.size() > 0) {
                    // The loop does not stop at a match, so if several cached entries share the
                    // store code, the last one's array and catering flag win.
                    for (int index = 0; index < NewOrderActivity.storeLocalResponseList.size(); index++) {
                        if (NewOrderActivity.storeLocalResponseList.get(index).getStoreId().equalsIgnoreCase(mStore.getCode())) {
                            isStoreIDAvailable = true;
                            isMMCateringEnabled = NewOrderActivity.storeLocalResponseList.get(index).isCateringEnabled();
                            availableIndex = index;
                        }
                    }
                    if (isStoreIDAvailable) {
                        selectedRestaurantArray = NewOrderActivity.storeLocalResponseList.get(availableIndex).getStoreResponse();
                        saveStoreObject(mStore);
                        checkStoreServiceType();
                    } else {
                        // No cached entry: catering resets to true until an OlO reply says
                        // otherwise, and the lookup starts with OlO when it is enabled, keyed by
                        // the store code, or with MM keyed by the external store number.
                        createProgressBar();
                        isMMCateringEnabled = true;
                        if (isOloEnabled) {
                            selectedRestaurantArray = new JSONArray();
                            if (isOlOProviderEnabled) {
                                ApiProvider.getInstance();
                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

                                saveStoreObject(mStore);
                                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getCode());
                            } else if (isMMProviderEnabled) {
                                ApiProvider.getInstance();
                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getExternalStoreNumber());

                            } else {
                                // No provider is on, so the screen restarts itself for the same
                                // store with an empty store id.
                                saveStoreObject(mStore);
                                showStoreInfoScreen("");
                            }
                        } else {
                            saveStoreObject(mStore);
                            showStoreInfoScreen("");
                        }

                    }

                } else {
                    // With an empty cache, the store is saved first, then the same provider order
                    // is tried as above.
                    saveStoreObject(mStore);
                    if (isOloEnabled) {
                        selectedRestaurantArray = new JSONArray();
                        if (isOlOProviderEnabled) {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                            apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getCode());
                        } else if (isMMProviderEnabled) {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                            apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getExternalStoreNumber());
                        } else {
                            showStoreInfoScreen("");
                        }
                    }

                }
            } else {
                if (isOloEnabled) {
                    Utils.showInternetConnectionAlertMsg(this);
                } else {
                    AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
                }
            }
        }
    }

    /**
     * Moves the current basket to the given vendor under the OlO provider; the vendor id is sent
     * in a JSON body keyed by vendorIdParamKey.
     */
    private void makeTransferBasketRequest(String storeId) {
        JSONObject param = new JSONObject();
        try {
            param.put(ActivityKeys.vendorIdParamKey(), storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiProvider.getInstance();
        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        apiService.makeBasketTransferRequest(getBasketId(), param);
    }

    /**
     * Handles a restaurant-by-reference reply. With only OlO on, it resolves the vendor directly.
     * Otherwise it stores the reply in its provider slot, chains an MM lookup after an OlO one,
     * and finally checks service types and caches the combined array. An error reply falls back to
     * MM when that is possible.
     */
    public void getByRefResponse(String result, boolean error) {
        if (Utils.isNetworkAvailable(this)) {
            if (!error) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject response = new JSONObject(result);
                        Log.d("Result", result);

                        JSONArray array = response.optJSONArray("restaurants");
                        if (isOlOProviderEnabled && !isMMProviderEnabled) {
                            makeSelectedStoreRequest(response, new OrderServiceTypeObj());
                            dismissProgressBar();
                        } else {
                            JSONObject json = new JSONObject();
                            // A reply that is a single restaurant object is wrapped as
                            // {"restaurants":[reply]} so both providers store the same shape; the
                            // MM slot gets this wrapper, while the OlO slot stores the raw reply.
                            if (array == null && response.length() > 0) {
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(response);
                                json.put("restaurants", jsonArray);
                            }
                            ApiProvider.getInstance();
                            // The current provider decides the slot: an OlO reply goes to index 0
                            // and turns catering off, and an MM reply is stored at index 1 only
                            // when its status field is true.
                            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                response.put("apiProviderType", "" + ApiProvider.Provider.OlO);
                                selectedRestaurantArray.put(OLO_RESTAURANT_OBJECT, response);
                                isMMCateringEnabled = false;
                            } else {
                                if (response.optBoolean("status")) {
                                    json.put("apiProviderType", "" + ApiProvider.Provider.MM);
                                    selectedRestaurantArray.put(MM_RESTAURANT_OBJECT, json);
                                }
                            }
                            // After an OlO reply, an enabled MM provider is queried too and this
                            // call returns; the MM reply re-enters here and continues to the
                            // service check below.
                            if (isMMProviderEnabled) {
                                ApiProvider.getInstance();
                                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                    ApiProvider.getInstance();
                                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getExternalStoreNumber());
                                    return;
                                }
                            }
                            // The combined array is cached under the store code after routing
                            // starts, so the next visit takes the cached branch in
                            // fetchRestaurantStoreNumber.
                            checkStoreServiceType();
                            NewOrderActivity.storeLocalResponse = new StoreResponseDatabase(mStore.getCode(), isMMCateringEnabled, selectedRestaurantArray);
                            NewOrderActivity.storeLocalResponseList.add(NewOrderActivity.storeLocalResponse);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The OlO lookup failed: if MM is enabled, it is tried next with the external
                // store number; otherwise routing goes on with whatever the array already holds.
                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO && isMMProviderEnabled) {
                    createProgressBar();
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, mStore.getExternalStoreNumber());
                } else {
                    checkStoreServiceType();
                }
            }

        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }

    /**
     * Parses the provider array into service types and, when there are any, opens either the
     * catering screen or the menu. An empty array or no parsed types shows the
     * store-number-not-found alert instead.
     */
    private void checkStoreServiceType() {
        if (selectedRestaurantArray != null && selectedRestaurantArray.length() > 0) {
            orderServiceList = OrderServiceSelectionJSON.fromType(selectedRestaurantArray);

            if (orderServiceList != null && !orderServiceList.isEmpty()) {
                saveStoreObject(mStore);

                // Switching to a different store clears the saved order service type, so a type
                // chosen for the previous store does not carry over.
                if (isStoreIdAvailable()) {
                    String id = getLastStoreID();
                    if (!id.equalsIgnoreCase(mStore.getCode())) {
                        saveStoreID(mStore.getCode());
                        myPref.setStringValue("selected_order_service_type", "");
                    }
                } else {
                    saveStoreID(mStore.getCode());
                    myPref.setStringValue("selected_order_service_type", "");
                }
                String orderType = myPref.getStringValue("selected_order_service_type");
                // Catering opens when MM catering is on and Catering was not already the saved
                // type, and the type is saved as Catering first; in every other case the menu
                // opens.
                if (isMMCateringEnabled && !orderType.equalsIgnoreCase("Catering")) {
                    myPref.setStringValue("selected_order_service_type", "Catering");
                    Intent intent = new Intent(this, CateringDetailsScreenActivity.class);
                    intent.putExtra(STORE_ID, vendorID);
                    intent.putExtra(STORE, mStore);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MenuActivity.class);
                    intent.putExtra(STORE_ID, vendorID);
                    intent.putExtra(STORE, mStore);
                    startActivity(intent);
                }
                dismissProgressBar();

            } else {
                dismissProgressBar();
                AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
            }
        } else {
            dismissProgressBar();
            AppUtil.showerroralertdialog(this, getString(R.string.external_store_number_not_found_text));
        }
    }

    private void showStoreInfoScreen(String storeID) {
        StoreInfoActivity.start(this, mStore, storeID, vendorID, isBottomSheet, isSideDrawerLocationEnable);
    }


    /**
     * Resolves the vendor id for this store, either by matching the store code against each
     * restaurant's extref or from the given service-type object. It then resets basket state if
     * the store changed and moves on to the basket, menu or catering screen. An empty id shows a
     * not-found alert.
     */
    public void makeSelectedStoreRequest(JSONObject response, OrderServiceTypeObj orderServiceTypeObj) {
        String id;
        boolean isOloRestaurant = true;
        if (isOlOProviderEnabled && !isMMProviderEnabled) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            setRestaurantObject(response);

            JSONArray jsonArray = response.optJSONArray("restaurants");
            // id takes each entry's id in turn, so when no extref matches, id ends as the last
            // entry's id while vendorID is left unchanged.
            if (jsonArray.length() > 0) {
                id = "";
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject js = jsonArray.optJSONObject(index);
                    id = js.optString("id");
                    String extRef = js.optString("extref");

                    if (mStore != null && mStore.getCode().equalsIgnoreCase(extRef)) {
                        vendorID = id;
                        break;
                    }

                }
            } else {
                id = "";
            }
        } else {
            if (response != null && response.length() > 0) {
                setRestaurantObject(response);
            }

            Restaurant restaurantInfo = orderServiceTypeObj.getRestaurant();
            // An OlO object whose extref matches the store code keeps the OlO route; anything else
            // is treated as an MM restaurant and leads to catering.
            if (orderServiceTypeObj.getApiProvider().equalsIgnoreCase("OlO") && restaurantInfo.getExtRef().equalsIgnoreCase(mStore.getCode())) {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
                id = restaurantInfo.getId();
                vendorID = restaurantInfo.getId();
            } else {
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
                id = restaurantInfo.getId();
                vendorID = restaurantInfo.getId();
                isOloRestaurant = false;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            if (isOloRestaurant) {
                // A different store from the last one saves the new id, moves on, then clears the
                // basket cost, basket id and product count so the old basket is not reused.
                if (isStoreIdAvailable()) {
                    String lastStoreId = getLastStoreID();
                    if (!lastStoreId.equalsIgnoreCase(id)) {
                        saveStoreID(id);
                        showNextScreen(id);
                        myPref.setStringValue("basketCost", "");
                        myPref.setStringValue(BASKET_ID, "");
                        int basketProductListCount = Utils.getBasketProductListCount(getApplicationContext());
                        if (basketProductListCount > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                    } else if (!isShowBasketScreen()) {
                        String prefBasketType = myPref.getStringValue("basketDeliveryMode");
                        if (prefBasketType != null) {
                            if (parseOrderTypeFilterString != null) {
                                if (!parseOrderTypeFilterString.equals(myPref.getStringValue("basketDeliveryMode"))) {
                                    HashMap<String, String> params = new HashMap<>();
                                    // Maps the filter label to the API's delivery mode: Pick Up to
                                    // pickup, Drive Thru to drivethru, Curbside to curbside. A
                                    // label outside these sends an empty parameter map.
                                    if (parseOrderTypeFilterString.equalsIgnoreCase("Pick Up")) {
                                        params.put("deliverymode", "pickup");
                                    } else if (parseOrderTypeFilterString.equalsIgnoreCase("Drive Thru")) {

                                        params.put("deliverymode", "drivethru");
                                    } else if (parseOrderTypeFilterString.equalsIgnoreCase("Curbside")) {
                                        params.put("deliverymode", "curbside");
                                    }

                                    apiService.setParams(params);
                                    apiService.makeAddDeliveryModeRequest(getBasketId());
                                } else {
                                    // Curbside is resent even when the modes match; any other
                                    // matching mode opens the menu directly.
                                    if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equalsIgnoreCase("Curbside")) {

                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("deliverymode", "curbside");
                                        apiService.setParams(params);
                                        apiService.makeAddDeliveryModeRequest(getBasketId());
                                    } else {
                                        showMenuScreen(id);
                                    }
                                }
                            } else {
                                showMenuScreen(id);
                            }
                        } else {
                            // No saved delivery mode means no basket of the expected kind, so the
                            // basket is transferred to this vendor instead.
                            makeTransferBasketRequest(id);
                        }

                    }
                } else {
                    saveStoreID(id);
                    showNextScreen(id);
                }
            } else {
                // For MM restaurants, a store change clears catering flags, the saved MM basket,
                // the subtotal and the basket counters before the new id is saved.
                if (isStoreIdAvailable()) {
                    String lastStoreId = getLastStoreID();
                    if (!lastStoreId.equalsIgnoreCase(id)) {
                        myPref.setBooleanValue("catering_add_more_clicked", false);
                        myPref.setStringValue("catering_item_request", "");
                        Utils.saveMmCreateBasketResponse(this, new CreateBasket());
                        saveStoreID(id);
                        Utils.clearGetSubTotal();
                        myPref.setStringValue("basketCost", "");
                        myPref.setStringValue(BASKET_ID, "");
                        int basketProductListCount = Utils.getBasketProductListCount(getApplicationContext());
                        if (basketProductListCount > 0) {
                            Utils.saveBasketProductListCount(getApplicationContext(), 0);
                        }
                    }
                } else {
                    saveStoreID(id);
                }
                // The service-type object is saved as Gson JSON so the catering screen can rebuild
                // it.
                String jsonObjectText = new Gson().toJson(orderServiceTypeObj);
                saveOrderServiceTypeObject(jsonObjectText);
                Intent intent = new Intent(this, CateringDetailsScreenActivity.class);
                intent.putExtra(STORE_ID, vendorID);
                intent.putExtra(STORE, mStore);
                startActivity(intent);

            }
        } else {
            AppUtil.showerroralertdialog(this, "Store Id not found");
        }

    }


    /**
     * An empty or missing last-store value counts as no store.
     */
    public boolean isStoreIdAvailable() {
        return !TextUtils.isEmpty(getLastStoreID());
    }

    public String getLastStoreID() {
        return myPref.getStringValue(ActivityKeys.lastStoreIdPrefKey());
    }

    public void saveStoreID(String storeId) {
        myPref.setStringValue(STORE_ID, storeId);
    }

    /**
     * Read from preferences and written outside this file; true sends showNextScreen to a basket
     * transfer.
     */
    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue(ActivityKeys.showBasketScreenPrefKey());
    }


    /**
     * Applies letter spacing and fonts to the text views.
     */
    private void changeFontType() {
        // setTextScaleX widens each glyph horizontally by a factor of 1.2; it does not add space
        // between letters.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
            storeNameTextView.setTextScaleX(LETTER_SPACING);

            storeTypeTextView.setTextScaleX(LETTER_SPACING);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, storeNameTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, storeTypeTextView, storeInfoDetail, msg_descriptionTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, callTextView, orderNowTextView, directionsTextView, checkInTextView, descriptionTextView, openHoursTextView, cityTextView, countryTextView);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE);
    }

    /**
     * Hides the back button and shows the home button in the menu bar.
     */
    private void updatedMenuVisibility() {

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the availability line from the restaurant's four capabilities, shows the
     * customer-facing message, makes sure AppUtil.sPxAPI exists, and builds the action row from
     * resources with the click dispatch. Signed-in OlO users then also get their favorites
     * fetched.
     */
    private void functionality() {
        if (getRestaurantObject() != null) {
            isCurbSideAvailable = getRestaurantObject().getSupportsCurbside();
            Log.i("getId", "" + getRestaurantObject().getId());
            isDriverThruAvailable = getRestaurantObject().getSupportsDriveThru();
            isDeliveryAvailable = getRestaurantObject().getSupportsDispatch();
            isPickupAvailable = getRestaurantObject().getCanPickup();

            Log.e("isDeliveryAvailable", "" + isDeliveryAvailable);
            Log.e("isCurbSideAvailable", "" + isCurbSideAvailable);
            storeTypeTextView.setVisibility(View.VISIBLE);
            // The checks run from four types down to one, so the first complete match wins. For
            // example, pickup with curbside and drive-thru but no delivery stops at
            // order_type_available_1 before any two-type case is tried.
            if (isCurbSideAvailable && isDriverThruAvailable && isDeliveryAvailable && isPickupAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available));

            } else if (isPickupAvailable && isCurbSideAvailable && isDriverThruAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_1));

            } else if (isPickupAvailable && isCurbSideAvailable && isDeliveryAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_3));

            } else if (isPickupAvailable && isDriverThruAvailable && isDeliveryAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_2));

            } else if (isDriverThruAvailable && isCurbSideAvailable && isDeliveryAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_4));

            } else if (isPickupAvailable && isDriverThruAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_6));

            } else if (isPickupAvailable && isCurbSideAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_5));

            } else if (isPickupAvailable && isDeliveryAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_7));

            } else if (isDeliveryAvailable && isCurbSideAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_9));

            } else if (isDeliveryAvailable && isDriverThruAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_10));

            } else if (isCurbSideAvailable && isDriverThruAvailable) {
                Log.d(TAG, getResources().getString(R.string.order_type_available_8));
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_8));

            } else if (isDriverThruAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_13));
            } else if (isPickupAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_11));
            } else if (isDeliveryAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_14));
            } else if (isCurbSideAvailable) {
                storeTypeTextView.setText(getResources().getString(R.string.order_type_available_12));
            }


        } else {
            storeTypeTextView.setText("");
            storeTypeTextView.setVisibility(View.GONE);
        }
        if (getRestaurantObject() != null && getRestaurantObject().getCustomerFacingMessage() != null) {
            msg_descriptionTextView.setVisibility(View.VISIBLE);
            String customerMsg = getRestaurantObject().getCustomerFacingMessage().replace("\u00e2\u0080\u0099", "\'");
            msg_descriptionTextView.setText(customerMsg);
            AppUtil.setADALabelWithRoleAndHeading(msg_descriptionTextView, getRestaurantObject().getCustomerFacingMessage(), "", false);
        } else {
            msg_descriptionTextView.setVisibility(View.GONE);
        }

        // Kept for makeCreateBasketFromStoreInfo, which falls back to it when vendorID is empty.
        storeIdFromOrderPlaced = getIntent().getStringExtra(STORE_ID);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat dateFormatToSend = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < 7; i++) {
            if (i == 0)
                dateFormatToSend.format(calendar.getTime());
            else if (i == 6)
                dateFormatToSend.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }

        // Create the Jalvivio API if it does not exist yet
        try {
            // Check-in, open-check and store-detail calls all go through this shared API object,
            // so it is created here if no earlier screen did.
            if (AppUtil.sPxAPI == null)
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // The configured count is capped at the number of typed arrays, so a larger setting cannot
        // read past the list.
        int storeInfoListSize = getResources().getInteger(R.integer.store_info_list_size);
        List<TypedArray> typedArrayList = Utils.getMultiTypedArray(this, "store_info_action");
        if (storeInfoListSize > typedArrayList.size()) {
            storeInfoListSize = typedArrayList.size();
        }
        for (int i = 0; i < storeInfoListSize; i++) {
            TypedArray typedArray = typedArrayList.get(i);
            int clickPosition = typedArray.getInt(STORE_INFO_CLICK_POSITION_INDEX, STORE_INFO_DEFAULT_POSITION_INDEX);
            String storeInfoName = typedArray.getString(STORE_INFO_NAME_INDEX);
            String iconName = typedArray.getString(STORE_INFO_ICON_NAME_INDEX);
            String url = typedArray.getString(STORE_INFO_URL_INDEX);
            StoreInfoActionInfo storeInfoActionInfo = new StoreInfoActionInfo(clickPosition, storeInfoName, iconName, url);
            storeInfoActionInfos.add(storeInfoActionInfo);
        }
        // Each TypedArray is recycled once its values have been copied into StoreInfoActionInfo,
        // and none is used after this.
        for (TypedArray typedArray : typedArrayList) {
            typedArray.recycle();
        }
        actionsControlRecyclerView.setAdapter(new StoreInfoActionAdapter(this, storeInfoActionInfos, width, height));
        actionsControlRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The touch listener resolves taps to an adapter position and reads that entry's click
        // position and URL.
        actionsControlRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, actionsControlRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                int clickPosition = storeInfoActionInfos.get(position).getClickPosition();
                // clickPosition, not list position, chooses the action: 0 call, 1 order, 2
                // directions, 3 check in, 4 and 5 open the URL, 6 pay at the table.
                switch (clickPosition) {

                    case 0:
                        // Call
                        makeCallToStore();
                        break;
                    case 1:
                        // Order now, ignoring repeated taps within two seconds
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // Signed in, with OlO or Open Dining on: when order now is not clickable
                        // here, the user goes to the menu if the side-drawer location feature and
                        // store-info screen are both on, and back otherwise. When it is clickable,
                        // a new basket is created. With neither service on, the action URL opens
                        // in the browser.
                        if (isSignedIn) {
                            if (isOloEnabled || getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                                if (!isClickableOrderNow) {

                                    if (doesSideDrawerMenuLocationActionFeatureEnabled() && Utils.doesShowStoreInfoScreen()) {
                                        ApiProvider.getInstance();
                                        // The provider set before starting the menu is OlO unless
                                        // MM is enabled; with MM enabled, Open Dining takes
                                        // precedence when its flag is on, and MM is used
                                        // otherwise.
                                        if (!ApiProvider.isMMEnabled) {
                                            ApiProvider.getInstance();
                                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

                                            MenuActivity.start(StoreInfoActivity.this, mStore, vendorID, storeOrOrderguideID, false);
                                        } else {
                                            if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                                                ApiProvider.getInstance();
                                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                                                MenuActivity.start(StoreInfoActivity.this, mStore, vendorID, storeOrOrderguideID, false);
                                            } else {
                                                ApiProvider.getInstance();
                                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                                                MenuActivity.start(StoreInfoActivity.this, mStore, vendorID, storeOrOrderguideID, false);
                                            }
                                        }
                                    } else {
                                        onBackPressed();
                                    }
                                } else {

                                    Utils.clearBasketProductListCount(StoreInfoActivity.this);
                                    Utils.clearGuestinfo();
                                    makeCreateBasketFromStoreInfo();
                                }
                            } else {
                                openExternalBrowser(storeInfoActionInfos.get(position).getUrl());
                            }
                        } else {
                            // A guest follows the same menu or new-basket choice, but only with
                            // OlO; without it the URL opens, and a user who is neither signed in
                            // nor a guest gets no response.
                            if (AppUtil.getBoolToPrefs(StoreInfoActivity.this, "isguest")) {
                                if (isOloEnabled) {
                                    if (!isClickableOrderNow) {
                                        if (doesSideDrawerMenuLocationActionFeatureEnabled() && Utils.doesShowStoreInfoScreen()) {
                                            ApiProvider.getInstance();
                                            if (!ApiProvider.isMMEnabled) {
                                                ApiProvider.getInstance();
                                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

                                                MenuActivity.start(StoreInfoActivity.this, mStore, vendorID, storeOrOrderguideID, false);
                                            } else {

                                                ApiProvider.getInstance();
                                                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                                                MenuActivity.start(StoreInfoActivity.this, mStore, vendorID, storeOrOrderguideID, false);
                                            }
                                        } else {
                                            onBackPressed();
                                        }
                                    } else {
                                        Utils.clearBasketProductListCount(StoreInfoActivity.this);
                                        Utils.clearGuestinfo();

                                        makeCreateBasketFromStoreInfo();
                                    }
                                } else {
                                    openExternalBrowser(storeInfoActionInfos.get(position).getUrl());
                                }
                            }
                        }
                        break;
                    case 2:
                        // Directions
                        if (storeInfoActionInfos.get(position).getUrl().isEmpty()) {
                            getMapDirections();
                        } else {
                            openExternalBrowser(storeInfoActionInfos.get(position).getUrl());
                        }
                        break;
                    case 3:
                        // Check in
                        if (isSignedIn) {
                            if (!isClicked) {
                                // A store with a live countdown in QrCheckinDesign1's static map
                                // reopens that QR screen with its existing code and interval
                                // instead of checking in again; with no running timer, a new
                                // check-in starts.
                                HashMap<String, QrCheckinDesign1.TimerUIInfo> stringTimerHashMap = QrCheckinDesign1.stringTimerHashMap;
                                String code = "";
                                if (mStore != null)
                                    code = mStore.getCode();
                                if ((stringTimerHashMap != null) && (stringTimerHashMap.get(code) != null)) {
                                    QrCheckinDesign1.TimerUIInfo timerUIInfo = stringTimerHashMap.get(code);
                                    QrCheckinDesign1 qrCheckinDesign1 = (QrCheckinDesign1) timerUIInfo.getActivity();
                                    if (!timerUIInfo.getCountDownTimer().isCheckInRunning()) {
                                        // QR and bar check-ins hand over to another screen, so the
                                        // guard is released right away; for other features it
                                        // stays set until the result dialog is dismissed.
                                        if (checkingFeature.equalsIgnoreCase("qrcheckin") ||
                                                checkingFeature.equalsIgnoreCase("barcheckin")) {
                                            isClicked = false;
                                        } else {
                                            isClicked = true;
                                        }
                                        new CheckInProcess().execute();
                                    } else {
                                        isClicked = false;
                                        Intent intent = new Intent(getApplicationContext(), QrCheckinDesign1.class);
                                        intent.putExtra("auto_interval", qrCheckinDesign1.getAutoInterval());
                                        intent.putExtra("checkincode", qrCheckinDesign1.getCheckincode());
                                        intent.putExtra("toastErrorMessage", true);
                                        if (mStore != null)
                                            intent.putExtra("GroupCode", mStore.getCode());
                                        intent.putExtra("IsStoreInfoCheckin", true);
                                        startActivity(intent);
                                    }

                                } else {
                                    if (checkingFeature.equalsIgnoreCase("qrcheckin") ||
                                            checkingFeature.equalsIgnoreCase("barcheckin")) {
                                        isClicked = false;
                                    } else {
                                        isClicked = true;
                                    }
                                    new CheckInProcess().execute();
                                }
                            }
                        } else {
                            // Signed-out users get a sign-in prompt, shown with the app dialog
                            // under OlO and the custom modal otherwise.
                            if (isOloEnabled) {
                                Utils.showAppDialog(StoreInfoActivity.this, "Oops!", "You need to sign in or register to check in to a location", getHeight(), getWidth(), false, new Utils.OnAppDialogClickListener() {
                                    @Override
                                    public void onDialogClick(View view) {

                                    }
                                });
                            } else {
                                CustomDialogModal.newInstance(StoreInfoActivity.this, "Oops!", "You need to sign in or register to check in to a location", "Ok",
                                        CustomDialogModal.DialogType.ALERTTITLE, (which, dialog, text) -> {
                                            if (which == R.id.okButton) dialog.dismiss();
                                        });
                            }
                        }
                        break;

                    case 4:
                        openExternalBrowser(storeInfoActionInfos.get(position).getUrl());
                        break;
                    case 5:
                        openExternalBrowser(storeInfoActionInfos.get(position).getUrl());
                        break;
                    case 6:
                        // Pay at the table: the open check of this store's check-in
                        payBymobileNavigation();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Favorites are fetched only for signed-in OlO users whose current provider is already
        // OlO, so the heart can show the saved state.
        if (isOloEnabled && isSignedIn) {
            ApiProvider.getInstance();
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                fetchFavoriteStoreLocationRequest();
            }
        }


    }

    /**
     * Picks the vendor id in this order: vendorID, then storeIdFromOrderPlaced, then the
     * restaurant object's id. It stores the choice back into vendorID and creates an OlO basket;
     * createBasketResponse then opens the menu.
     */
    private void makeCreateBasketFromStoreInfo() {
        createProgressBar();
        String extraStoreID = "";
        if (TextUtils.isEmpty(vendorID)) {
            if (TextUtils.isEmpty(storeIdFromOrderPlaced)) {
                if (getRestaurantObject() != null) {
                    extraStoreID = getRestaurantObject().getId();
                }
            } else {
                extraStoreID = storeIdFromOrderPlaced;
            }
        } else {
            extraStoreID = vendorID;
        }
        vendorID = extraStoreID;
        if (!TextUtils.isEmpty(extraStoreID)) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

            apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, vendorID, Utils.getAuthToken(this));
        }
    }


    /**
     * Pay at the table needs a short card number for this store that has not expired. For example,
     * an expiry 60,000 ms ahead passes the check, while zero or a negative difference shows the
     * expired dialog; a missing record shows the same dialog.
     */
    private void payBymobileNavigation() {

        ShortCardNum shortCardNum = AppUtil.sPxAPI.getShortCardNumberForLocations(this, mStore.getCode());

        if (shortCardNum != null) {
            if ((shortCardNum.getExpirationTime().getTime() - new Date().getTime()) > 0) {

                CheckinCode = shortCardNum.getShortCardNum().toString();
                if (CheckinCode != null) {
                    new GetCheckWithAvailableRewards().execute();
                }

            } else {
                checkinExpirationDialog();
            }
        } else {
            checkinExpirationDialog();
        }

    }

    /**
     * Uses the string and okButton id from the shared app module's R class, not this module's.
     */
    private void checkinExpirationDialog() {
        String message = getString(com.jalvivio.client.android.app.R.string.checkin_expire_text);
        CustomDialogModal.newInstance(this, "", message, GeneralStringKeys.checkinExpiredOkButton(),
                CustomDialogModal.DialogType.ALERT, (which, dialog, text) -> {
                    if (which == com.jalvivio.client.android.app.R.id.okButton) dialog.dismiss();
                });
    }

    /**
     * One configured action button: clickPosition picks the behavior in the touch listener,
     * iconName names its icon for the adapter, and url is used by the link, directions-override
     * and fallback order actions.
     */
    public class StoreInfoActionInfo {
        int clickPosition;

        public int getClickPosition() {
            return clickPosition;
        }

        String actionName;
        String iconName;
        String url;

        public String getActionName() {
            return actionName;
        }

        public String getIconName() {
            return iconName;
        }

        public String getUrl() {
            return url;
        }

        public StoreInfoActionInfo(int clickPosition, String actionName, String iconName, String url) {
            this.clickPosition = clickPosition;
            this.actionName = actionName;
            this.iconName = iconName;
            this.url = url;
        }
    }


    /**
     * Shows the gif dialog when both design flags are on, otherwise reuses or creates a
     * non-cancellable ProgressDialog. Runtime errors from showing it, such as a window that is
     * already gone, are caught and printed.
     */
    private void createProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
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

    /**
     * Dismisses whichever dialog createProgressBar would show, only if it is showing, and drops
     * the ProgressDialog so the next show creates a fresh one.
     */
    private void dismissProgressBar() {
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
     * Dismissing before the activity stops keeps a dialog from outliving its window.
     */
    @Override
    public void onStop() {
        dismissProgressBar();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissProgressBar();
        // Only the current instance clears the static references; a newer screen that already
        // replaced instance keeps its own.
        if (instance == this) {
            instance = null;
            storeInfoParentLinearLayout = null;
        }
        super.onDestroy();
    }


    /**
     * Pins the store on the map with the location icon scaled to 75 by 75 pixels, centers the
     * camera at zoom 15 and turns every gesture off, so the map works as a static preview whose
     * taps go to the click listener. Any failure, such as a null map or store, is caught and
     * printed.
     */
    public void setMarker(Store store) {
        try {

            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude())));
            mBitMapDrawable = (BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.new_order_location_icon);
            mBitMapIcon = mBitMapDrawable.getBitmap();

            mBitMapMarkerIcon = Bitmap.createScaledBitmap(mBitMapIcon, 75, 75, false);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitMapMarkerIcon));
            marker.showInfoWindow();

            LatLng UPTOWN = new LatLng(store.getLatitude(), store.getLongitude());

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(UPTOWN, 15));
            map.setMyLocationEnabled(false);

            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setZoomGesturesEnabled(false);
            map.getUiSettings().setAllGesturesEnabled(false);

            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            // Looks up the view with id 1 inside the map fragment's view, whose children the loop
            // below hides.
            View mapView = mapFrag.getView().findViewById(1);

            // Hide the first two child views of the map
            for (int i = 0; i < ((ViewGroup) mapView).getChildCount(); ++i) {
                View child = ((ViewGroup) mapView).getChildAt(i);

                if (i == 0) {
                    child.setVisibility(View.GONE);
                }
                if (i == 1) {
                    child.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows progress and asks for the user's favorite locations under OlO; the reply is handled
     * under get_favorite_location_tag.
     */
    private void fetchFavoriteStoreLocationRequest() {
        if (Utils.isNetworkAvailable(this)) {
            displayProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

            apiService.getFavoriteLocationStore(Utils.getAuthToken(this));
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }


    /**
     * Adds vendorID as a favorite; nothing is sent when there is no store, and the heart is
     * activated only when the reply comes back.
     */
    public void createFavoriteStoreRequest() {
        if (Utils.isNetworkAvailable(this)) {
            if (mStore != null) {
                displayProgressDialog();
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

                apiService.makeCreateFavoriteStoreRequest(Utils.getAuthToken(this), vendorID);
            }
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }

    /**
     * Removes vendorID from favorites; on reply, onResponse deactivates the heart.
     */
    public void deleteFavoriteStoreRRequest() {
        if (Utils.isNetworkAvailable(this)) {
            if (mStore != null) {
                displayProgressDialog();
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);

                apiService.deleteFavoriteSelectionRequest(Utils.getAuthToken(this), vendorID);
            }
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }


    /**
     * Dispatches replies by tag string. Store hours and restaurant lookups keep the progress state
     * for their handlers, while favorite and basket replies hide it here.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        Log.e("success response for" + tag, response.toString());
        switch (tag) {
            case "post_create_favorite_store_tag":
                hideProgressDialog();
                favoriteImageView.setActivated(true);
                AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, storeNameTextView.getText().toString() + "  selected as  favorite store. Double tap to unselect", "", false);
                break;
            case "get_store_business_hours_tag":
                getOpenHoursResponse(response.toString(), false);
                break;
            case "delete_favorite_selection_tag":
                hideProgressDialog();
                favoriteImageView.setActivated(false);
                AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, "Double tap to Select " + storeNameTextView.getText().toString() + " as favorite store", "", false);
                break;
            case "restaurants_byref":
                getByRefResponse(response.toString(), false);
                break;
            case "post_create_basket_tag":
                hideProgressDialog();
                dismissProgressBar();
                createBasketResponse(response, vendorID);
                break;
            case "get_favorite_location_tag":
                hideProgressDialog();
                parseFavoriteLocationResponse(response.toString());
                break;
            case "delete_favorite_store_tag":
                hideProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds favorites from the favelocations array and activates the heart when any favorite's
     * vendor id, compared as a string, equals vendorID. It never deactivates the heart, so only a
     * later delete reply clears it.
     */
    private void parseFavoriteLocationResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject response = new JSONObject(result);
                Log.d("Jalvivio", " Fav list response: " + result);
                JSONArray array = response.optJSONArray("favelocations");
                favorites.clear();
                for (int i = 0; i < array.length(); i++) {
                    Favorites favorites1 = FavoritesJSON.fromJSON(array.optJSONObject(i));
                    favorites.add(favorites1);
                }
                for (int i = 0; i < favorites.size(); i++) {
                    if (vendorID.equals(String.valueOf(favorites.get(i).getVendorId()))) {
                        favoriteImageView.setActivated(true);
                        AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, storeNameTextView.getText().toString() + "  selected as  favorite store. Double tap to unselect", "", false);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses the new basket, resets the first-time flag, product count and guest info, replaces
     * any old basket id with the new one and the store id with the basket's vendor, and then opens
     * the menu for the given vendor id. A JSON error is printed and no screen opens.
     */
    private void createBasketResponse(Object object, String vendorIDFromMAP) {
        dismissProgressBar();
        try {
            JSONObject response = new JSONObject(object.toString());
            CreateBasket createBasket = CreateBasketJSON.fromJSON(response);
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);
            Utils.clearGuestinfo();

            if (isBasketIdAvailable()) {
                clearBasketId();
            }

            // An empty basket id leaves the old preferences cleared but still opens the menu.
            if (!TextUtils.isEmpty(createBasket.getId())) {
                myPref.setStringValue("basketCost", "");
                myPref.setStringValue("StoreId", createBasket.getVendorId());
                saveBasketID(createBasket.getId());
            }
            showMenuScreen(vendorIDFromMAP);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing menu activity to the top and closes the screens
     * above it instead of stacking another copy; offline, an alert shows instead.
     */
    private void showMenuScreen(String vendorIDFromMAP) {
        Log.e("BaskedID", myPref.getStringValue(BASKET_ID));
        if (Utils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra(STORE_ID, vendorIDFromMAP);
            intent.putExtra(STORE, mStore);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }

    /**
     * The basket id lives in preferences under BASKET_ID; an empty value means no basket, as
     * isBasketIdAvailable checks.
     */
    @Override
    public String getBasketId() {

        return myPref.getStringValue(BASKET_ID);
    }

    public void clearBasketId() {
        saveBasketID("");
    }

    public void saveBasketID(String id) {
        myPref.setStringValue(BASKET_ID, id);
    }

    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());

    }

    /**
     * Every error hides the progress dialog. A restaurants-by-reference error goes back to
     * getByRefResponse so the provider fallback can run, and the listed tags show a service error
     * message; other tags are only logged.
     */
    @Override
    public void onError(Object error, String tag) {
        String errorMessage = new StringBuilder(GeneralStringKeys.storeInfoErrorPrefix()).append(error.toString()).append(MiscStringKeys.tagLogLabel()).append(tag).toString();
        Log.e(GeneralStringKeys.storeInfoLogTag(), errorMessage);
        hideProgressDialog();

        if (tag.equals(MiscKeys.restaurantsByRefTag())) {
            getByRefResponse(error.toString(), true);
        } else if (tag.equals(MiscKeys.restaurantsByIdTag()) || tag.equals(MiscKeys.restaurantsByIdForFavTag()) || tag.equals(MiscStringKeys.basketTransferTag())
                || tag.equals(AppConstantKeys.createFavoriteStoreTag()) || tag.equals(GeneralStringKeys.storeBusinessHoursTag()) || tag.equals(AppConstantKeys.deleteFavoriteTag())
                || tag.equals(MiscStringKeys.postCreateBasketTag())) {
            Utils.showServiceErrorMessage(this, error);
        }

    }


    // Parses the store calendar into weekly hours for each order type

    private void getOpenHoursResponse(String response11, boolean check) {

        // Turns the hours reply into seven-day lists for each calendar type (drivethru,
        // curbsidepickup, dispatch, business) and hands each list to initList. Any exception stops
        // the parsing and is logged, and setRecyclerview runs in every case.
        hideProgressDialog();
        DriveThruResponse driveThruResponse;
        try {
            driveThruResponse = new Gson().fromJson(response11.toString(), DriveThruResponse.class);

            // All four saved lists are cleared first, so a type missing from this reply does not
            // keep the previous store's hours.
            myPref.setStoreTimeList(null);
            myPref.setcurbsideList(null);
            myPref.setDriveThruList(null);
            myPref.setDelivery_time_list(null);
            if (driveThruResponse != null && driveThruResponse.getCalendar() != null) {
                CalendarItem calendarItem;
                List<CalendarItem> calendarItem_s = driveThruResponse.getCalendar();
                for (int i = 0; i < calendarItem_s.size(); i++) {
                    calendarItem = calendarItem_s.get(i);

                    if (calendarItem != null) {
                        if (calendarItem.getType() != null) {
                            Log.e("lables__", "" + calendarItem.getType());
                            String type = calendarItem.getType();

                            if (!TextUtils.isEmpty(type)) {
                                if (type.equalsIgnoreCase("drivethru")) {
                                    if (calendarItem.getRanges() != null) {
                                        List<RangesItem> rangesItemList = calendarItem.getRanges();
                                        ArrayList<OloDateTimeInfo> myWeekRangesTemp = new ArrayList<>();
                                        ArrayList<OloDateTimeInfo> tmpList = new ArrayList<>();

                                        myWeekRangesTemp.clear();
                                        tmpList.clear();

                                        // A short list is padded to seven Sunday-first days. For
                                        // ranges Mon to Fri, difference is 2: k=0 finds Sun not
                                        // matching Mon and adds an empty SUN, k=1 to 5 add MON to
                                        // FRI, and k=6 has no ranges left and adds an empty SAT.
                                        int difference = this.getWeekDays.length - rangesItemList.size();
                                        int count = 0;
                                        int rangeCount = 0;
                                        for (int k = 0; k < rangesItemList.size() + difference; k++) {
                                            OloDateTimeInfo oloDateTimeInfo = new OloDateTimeInfo();
                                            OloDateTimeInfo oloDateTimeInfo_s = new OloDateTimeInfo();
                                            // A null range adds nothing and leaves rangeCount
                                            // where it is, so that weekday gets no entry.
                                            if (rangeCount < rangesItemList.size()) {
                                                RangesItem rangesItem = rangesItemList.get(rangeCount);
                                                if (rangesItem != null) {
                                                    if (rangesItemList.size() < 7) {

                                                        // Placeholder days come from splitTime(""), which
                                                        // yields one empty piece, so getFromArray returns
                                                        // empty start and end strings.
                                                        if (!rangesItem.getWeekday().equalsIgnoreCase(this.getWeekDays[k])) {
                                                            String dayType = this.getWeekDays[k].toUpperCase();
                                                            String start = getFromArray(splitTime(""));
                                                            String end = getFromArray(splitTime(""));

                                                            oloDateTimeInfo.setStartTime(start);
                                                            oloDateTimeInfo.setEndTime(end);
                                                            oloDateTimeInfo.setDayType(dayType);
                                                            tmpList.add(oloDateTimeInfo);
                                                            // count limits how many gap days are added while
                                                            // ranges remain to at most difference plus one; a
                                                            // gap beyond that stays in tmpList and is added with
                                                            // the next gap.
                                                            if (count <= difference) {
                                                                myWeekRangesTemp.addAll(tmpList);
                                                                tmpList.clear();
                                                                count++;
                                                            }
                                                        } else {
                                                            String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                            // Both times go through splitTime and getFromArray,
                                                            // so only the second piece of each value is
                                                            // converted for display; the end is converted when
                                                            // the start is present.
                                                            String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                            String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                            oloDateTimeInfo_s.setStartTime(start);
                                                            oloDateTimeInfo_s.setEndTime(end);
                                                            oloDateTimeInfo_s.setDayType(dayType);

                                                            myWeekRangesTemp.add(oloDateTimeInfo_s);

                                                            rangeCount++;
                                                        }
                                                    } else {
                                                        // Seven or more ranges are copied in order with no
                                                        // weekday alignment; with more than seven, the loop
                                                        // still runs once per range because difference goes
                                                        // negative.
                                                        String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                        String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                        String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                        oloDateTimeInfo_s.setStartTime(start);
                                                        oloDateTimeInfo_s.setEndTime(end);
                                                        oloDateTimeInfo_s.setDayType(dayType);

                                                        myWeekRangesTemp.add(oloDateTimeInfo_s);
                                                        rangeCount++;
                                                    }
                                                }
                                            } else {
                                                // Ranges ran out before Saturday: the remaining
                                                // weekdays are filled with empty days.
                                                if (rangesItemList.size() < 7) {
                                                    String dayType = this.getWeekDays[k].toUpperCase();

                                                    String start = getFromArray(splitTime(""));
                                                    String end = getFromArray(splitTime(""));

                                                    oloDateTimeInfo.setStartTime(start);
                                                    oloDateTimeInfo.setEndTime(end);
                                                    oloDateTimeInfo.setDayType(dayType);
                                                    tmpList.add(oloDateTimeInfo);
                                                    myWeekRangesTemp.addAll(tmpList);
                                                    tmpList.clear();
                                                }
                                            }
                                        }
                                        // initList stores the list under this calendar type and
                                        // enables the matching order type.
                                        initList(myWeekRangesTemp, type);
                                    }

                                } else if (type.equalsIgnoreCase("curbsidepickup")) {

                                    // Curbside uses the same alignment as drive-thru.
                                    if (calendarItem.getRanges() != null) {
                                        List<RangesItem> rangesItemList = calendarItem.getRanges();
                                        ArrayList<OloDateTimeInfo> myWeekRangesTemp = new ArrayList<>();
                                        ArrayList<OloDateTimeInfo> tmpList = new ArrayList<>();

                                        myWeekRangesTemp.clear();
                                        tmpList.clear();

                                        int difference = this.getWeekDays.length - rangesItemList.size();
                                        int count = 0;
                                        int rangeCount = 0;
                                        for (int k = 0; k < rangesItemList.size() + difference; k++) {
                                            OloDateTimeInfo oloDateTimeInfo = new OloDateTimeInfo();
                                            OloDateTimeInfo oloDateTimeInfo_s = new OloDateTimeInfo();
                                            if (rangeCount < rangesItemList.size()) {

                                                RangesItem rangesItem = rangesItemList.get(rangeCount);
                                                if (rangesItem != null) {

                                                    if (rangesItemList.size() < 7) {

                                                        if (!rangesItem.getWeekday().equalsIgnoreCase(this.getWeekDays[k])) {
                                                            String dayType = this.getWeekDays[k].toUpperCase();
                                                            String start = getFromArray(splitTime(""));
                                                            String end = getFromArray(splitTime(""));

                                                            oloDateTimeInfo.setStartTime(start);
                                                            oloDateTimeInfo.setEndTime(end);
                                                            oloDateTimeInfo.setDayType(dayType);
                                                            tmpList.add(oloDateTimeInfo);
                                                            if (count <= difference) {
                                                                myWeekRangesTemp.addAll(tmpList);
                                                                tmpList.clear();
                                                                count++;
                                                            }
                                                        } else {
                                                            String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                            String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                            String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                            oloDateTimeInfo_s.setStartTime(start);
                                                            oloDateTimeInfo_s.setEndTime(end);
                                                            oloDateTimeInfo_s.setDayType(dayType);
                                                            myWeekRangesTemp.add(oloDateTimeInfo_s);

                                                            rangeCount++;
                                                        }
                                                    } else {
                                                        String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                        String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                        String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                        oloDateTimeInfo_s.setStartTime(start);
                                                        oloDateTimeInfo_s.setEndTime(end);
                                                        oloDateTimeInfo_s.setDayType(dayType);
                                                        myWeekRangesTemp.add(oloDateTimeInfo_s);
                                                        rangeCount++;
                                                    }
                                                }
                                            } else {
                                                if (rangesItemList.size() < 7) {
                                                    String dayType = this.getWeekDays[k].toUpperCase();

                                                    String start = getFromArray(splitTime(""));
                                                    String end = getFromArray(splitTime(""));

                                                    oloDateTimeInfo.setStartTime(start);
                                                    oloDateTimeInfo.setEndTime(end);
                                                    oloDateTimeInfo.setDayType(dayType);
                                                    tmpList.add(oloDateTimeInfo);
                                                    myWeekRangesTemp.addAll(tmpList);
                                                    tmpList.clear();
                                                }
                                            }
                                        }
                                        initList(myWeekRangesTemp, type);
                                    }
                                } else if (type.equalsIgnoreCase("dispatch")) {
                                    // Delivery hours use the same alignment; initList accepts
                                    // either delivery type name.
                                    if (calendarItem.getRanges() != null) {
                                        List<RangesItem> rangesItemList = calendarItem.getRanges();
                                        ArrayList<OloDateTimeInfo> myWeekRangesTemp = new ArrayList<>();
                                        ArrayList<OloDateTimeInfo> tmpList = new ArrayList<>();

                                        myWeekRangesTemp.clear();
                                        tmpList.clear();

                                        int difference = this.getWeekDays.length - rangesItemList.size();
                                        int count = 0;
                                        int rangeCount = 0;
                                        for (int k = 0; k < rangesItemList.size() + difference; k++) {
                                            OloDateTimeInfo oloDateTimeInfo = new OloDateTimeInfo();
                                            OloDateTimeInfo oloDateTimeInfo_s = new OloDateTimeInfo();
                                            if (rangeCount < rangesItemList.size()) {
                                                RangesItem rangesItem = rangesItemList.get(rangeCount);
                                                if (rangesItem != null) {

                                                    if (rangesItemList.size() < 7) {

                                                        if (!rangesItem.getWeekday().equalsIgnoreCase(this.getWeekDays[k])) {
                                                            String dayType = this.getWeekDays[k].toUpperCase();
                                                            String start = getFromArray(splitTime(""));
                                                            String end = getFromArray(splitTime(""));

                                                            oloDateTimeInfo.setStartTime(start);
                                                            oloDateTimeInfo.setEndTime(end);
                                                            oloDateTimeInfo.setDayType(dayType);
                                                            tmpList.add(oloDateTimeInfo);
                                                            if (count <= difference) {
                                                                myWeekRangesTemp.addAll(tmpList);
                                                                tmpList.clear();
                                                                count++;
                                                            }
                                                        } else {
                                                            String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                            String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                            String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                            oloDateTimeInfo_s.setStartTime(start);
                                                            oloDateTimeInfo_s.setEndTime(end);
                                                            oloDateTimeInfo_s.setDayType(dayType);
                                                            myWeekRangesTemp.add(oloDateTimeInfo_s);

                                                            rangeCount++;
                                                        }
                                                    } else {
                                                        String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                        String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                        String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                        oloDateTimeInfo_s.setStartTime(start);
                                                        oloDateTimeInfo_s.setEndTime(end);
                                                        oloDateTimeInfo_s.setDayType(dayType);
                                                        myWeekRangesTemp.add(oloDateTimeInfo_s);
                                                        rangeCount++;
                                                    }
                                                }
                                            } else {
                                                if (rangesItemList.size() < 7) {
                                                    String dayType = this.getWeekDays[k].toUpperCase();

                                                    String start = getFromArray(splitTime(""));
                                                    String end = getFromArray(splitTime(""));

                                                    oloDateTimeInfo.setStartTime(start);
                                                    oloDateTimeInfo.setEndTime(end);
                                                    oloDateTimeInfo.setDayType(dayType);
                                                    tmpList.add(oloDateTimeInfo);
                                                    myWeekRangesTemp.addAll(tmpList);
                                                    tmpList.clear();

                                                }
                                            }
                                        }
                                        initList(myWeekRangesTemp, type);

                                    }
                                } else if (type.equalsIgnoreCase("business")) {

                                    // Business hours use the same alignment and feed the
                                    // store-hours list used for pickup.
                                    if (calendarItem.getRanges() != null) {
                                        List<RangesItem> rangesItemList = calendarItem.getRanges();
                                        ArrayList<OloDateTimeInfo> myWeekRangesTemp = new ArrayList<>();
                                        ArrayList<OloDateTimeInfo> tmpList = new ArrayList<>();

                                        myWeekRangesTemp.clear();
                                        tmpList.clear();

                                        int difference = this.getWeekDays.length - rangesItemList.size();
                                        int count = 0;
                                        int rangeCount = 0;


                                        for (int k = 0; k < rangesItemList.size() + difference; k++) {
                                            OloDateTimeInfo oloDateTimeInfo = new OloDateTimeInfo();
                                            OloDateTimeInfo oloDateTimeInfo_s = new OloDateTimeInfo();
                                            if (rangeCount < rangesItemList.size()) {
                                                RangesItem rangesItem = rangesItemList.get(rangeCount);
                                                if (rangesItem != null) {
                                                    if (rangesItemList.size() < 7) {

                                                        if (!rangesItem.getWeekday().equalsIgnoreCase(this.getWeekDays[k])) {
                                                            String dayType = this.getWeekDays[k].toUpperCase();
                                                            String start = getFromArray(splitTime(""));
                                                            String end = getFromArray(splitTime(""));

                                                            oloDateTimeInfo.setStartTime(start);
                                                            oloDateTimeInfo.setEndTime(end);
                                                            oloDateTimeInfo.setDayType(dayType);
                                                            tmpList.add(oloDateTimeInfo);
                                                            if (count <= difference) {
                                                                myWeekRangesTemp.addAll(tmpList);
                                                                tmpList.clear();
                                                                count++;
                                                            }
                                                        } else {
                                                            String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                            String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                            String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                            oloDateTimeInfo_s.setStartTime(start);
                                                            oloDateTimeInfo_s.setEndTime(end);
                                                            oloDateTimeInfo_s.setDayType(dayType);
                                                            myWeekRangesTemp.add(oloDateTimeInfo_s);

                                                            rangeCount++;
                                                        }
                                                    } else {
                                                        String dayType = rangesItem.getWeekday() != null ? rangesItem.getWeekday().toUpperCase() : "";
                                                        String start = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getStart())) : "";
                                                        String end = rangesItem.getStart() != null ? getFromArray(splitTime(rangesItem.getEnd())) : "";

                                                        oloDateTimeInfo_s.setStartTime(start);
                                                        oloDateTimeInfo_s.setEndTime(end);
                                                        oloDateTimeInfo_s.setDayType(dayType);
                                                        myWeekRangesTemp.add(oloDateTimeInfo_s);
                                                        rangeCount++;
                                                    }
                                                }
                                            } else {
                                                if (rangesItemList.size() < 7) {
                                                    String dayType = this.getWeekDays[k].toUpperCase();

                                                    String start = getFromArray(splitTime(""));
                                                    String end = getFromArray(splitTime(""));

                                                    oloDateTimeInfo.setStartTime(start);
                                                    oloDateTimeInfo.setEndTime(end);
                                                    oloDateTimeInfo.setDayType(dayType);
                                                    tmpList.add(oloDateTimeInfo);
                                                    myWeekRangesTemp.addAll(tmpList);
                                                    tmpList.clear();
                                                }
                                            }
                                        }
                                        initList(myWeekRangesTemp, type);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception__", "" + e.toString());

        }
        // The chips are rebuilt after parsing, whether or not the reply parsed.
        setRecyclerview();

    }

    // Stores the weekly hours for the given order type
    private void initList(ArrayList<OloDateTimeInfo> list, String type) {
        // Sets the enabled flag for a type only when the restaurant supports it and the list is
        // not null. It saves the list under the matching preference and copies it into fragList; a
        // type name matching none of the checks still replaces fragList.
        boolean canPickup = getRestaurantObject().getCanPickup();
        String storeTimeType = GeneralStringKeys.businessHoursType();
        if (canPickup && list != null && type.equalsIgnoreCase(storeTimeType)) {
            isPickUpEnable = true;
        }

        boolean supportsDriveThru = getRestaurantObject().getSupportsDriveThru();
        String driveThruType = MiscKeys.driveThruCalendarType();
        if (supportsDriveThru && list != null && type.equalsIgnoreCase(driveThruType)) {
            isDriverThruEnable = true;
        }

        boolean supportsCurbside = getRestaurantObject().getSupportsCurbside();
        String curbsideType = AppConstantKeys.curbsidePickupType();
        if (supportsCurbside && list != null && type.equalsIgnoreCase(curbsideType)) {
            isCurbSideEnable = true;
        }

        boolean canDeliver = getRestaurantObject().getCanDeliver();
        String deliveryType = ActivityKeys.deliveryCalendarType();
        String deliveryTypeAlt = MiscKeys.dispatchDeliveryType();
        // Delivery is enabled for either of two calendar type names, and both are saved to the
        // same delivery list.
        if (canDeliver && list != null && (type.equalsIgnoreCase(deliveryType) || type.equalsIgnoreCase(deliveryTypeAlt))) {
            isDeliveryEnable = true;
        }

        if (type.equalsIgnoreCase(storeTimeType)) {
            myPref.setStoreTimeList(list);
        } else if (type.equalsIgnoreCase(driveThruType)) {
            myPref.setDriveThruList(list);
        } else if (type.equalsIgnoreCase(curbsideType)) {
            myPref.setcurbsideList(list);
        } else if (type.equalsIgnoreCase(deliveryType) || type.equalsIgnoreCase(deliveryTypeAlt)) {
            myPref.setDelivery_time_list(list);
        }

        if (fragList != null) {
            fragList.clear();
            fragList.addAll(list);
        } else {
            fragList = new ArrayList<>();
            fragList.addAll(list);
        }

    }


    /**
     * Splits a calendar value on the separator from GeneralStringKeys; splitting an empty string
     * yields one empty piece.
     */
    private String[] splitTime(String range) {
        String steps[] = range.split(GeneralStringKeys.timeRangeSeparator());
        return steps;
    }

    /**
     * Only a value that splits into exactly two pieces is used, and the second piece is converted;
     * any other count gives an empty string.
     */
    private String getFromArray(String[] arry) {
        if (arry.length == 2) {
            return convertTime(arry[1].trim());
        } else {
            return "";
        }
    }

    /**
     * Parses with the hour-minute format and prints with the display format from the key classes.
     * A failed parse is printed and leaves date null.
     */
    private String convertTime(String time) {
        if (time != null) {
            SimpleDateFormat parseFormat = new SimpleDateFormat(MiscStringKeys.hourMinuteParseFormat());
            SimpleDateFormat displayFormat = new SimpleDateFormat(ActivityKeys.displayTimeFormat());
            Date date = null;
            try {
                date = parseFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return displayFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * Reformats each range of the first StoreHour from yyyyMMdd HH:mm to hh:mm a, so a time part
     * of 13:30 becomes 01:30 PM. The formatted values stay local to the loop, and an empty list
     * throws at get(0).
     */
    private void loadAdapter(List<StoreHour> mStoreHourRanges) {

        int size = mStoreHourRanges.get(0).getRange().size();
        for (int i = 0; i < size; i++) {
            StoreHourRange range = (StoreHourRange) mStoreHourRanges.get(0).getRange().get(i);
            if (range != null) {
                String day = range.getWeekday();
                String startTime = range.getStart();
                String endTime = range.getEnd();

                SimpleDateFormat sdf_input = new SimpleDateFormat("yyyyMMdd HH:mm");
                SimpleDateFormat sdf_output = new SimpleDateFormat("hh:mm a");
                Date start_date = null;
                Date end_date = null;

                try {
                    start_date = sdf_input.parse(startTime);
                    end_date = sdf_input.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String start_time = sdf_output.format(start_date);
                String end_time = sdf_output.format(end_date);
            }
        }
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer prefilled with the number rather than placing
     * the call; an empty number shows the phone-number error.
     */
    private void makeCallToStore() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (!TextUtils.isEmpty(storeMobileNumber) && storeMobileNumber.length() > 0) {

            String uri = "tel:" + storeMobileNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("fromActionIntent", true);
            intent.setData(Uri.parse(uri));
            startActivity(intent);

        } else {

            if (isOloEnabled) {
                AppUtil.showerroralertdialog(this, getString(R.string.phone_number_error_text));
            } else {
                AppUtil.showerroralertdialog(this, getString(R.string.phone_number_error_text));
            }

        }
    }

    /**
     * Getting the directions for the restaurants and showing it on the Google
     * Maps.
     */
    public void getMapDirections() {
        // Takes the origin from the last known location, then from the best provider, then from
        // GpsTracker, and builds a directions URL from it to the store's coordinates. When no
        // source gives a position, the enable-location alert shows and nothing opens.
        Location location = AppUtil.getMyLastLocation(this);
        String appendMapString = ActivityKeys.mapsDirectionsUrl();
        StringBuilder mapString = new StringBuilder(appendMapString);
        LocationManager locationManager = (LocationManager) getSystemService(AppConstantKeys.storeInfoLocationService());
        Location mylastLocation = AppUtil.getBestLocation(this, locationManager);
        Double lat = null, lon = null;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        } else if (mylastLocation != null) {
            lat = mylastLocation.getLatitude();
            lon = mylastLocation.getLongitude();
        }
        if (lat == null || lon == null) {
            GpsTracker gps = new GpsTracker(this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                lat = gps.getLatitude();
                lon = gps.getLongitude();
            } else {
                // No location is available
                showAlertErrorDialog(AppConstantKeys.enableLocationMessage());
                return;
            }
        }

        String coordinateSeparator = MiscStringKeys.coordinateSeparator();
        // The URL is the directions prefix, origin latitude and longitude, the destination
        // parameter, then the store's latitude and longitude, each pair joined by the coordinate
        // separator.
        mapString.append(lat).append(coordinateSeparator).append(lon)
                .append(GeneralStringKeys.destinationAddressParam())
                .append(mStore.getLatitude()).append(coordinateSeparator)
                .append(mStore.getLongitude());

        Uri gmmIntentUri = Uri.parse(mapString.toString());

        String intentAction = AppConstantKeys.mapViewAction();
        Intent mapIntent = new Intent(intentAction, gmmIntentUri);
        mapIntent.putExtra(AppConstantKeys.fromStoreInfoKey(), true);
        startActivity(mapIntent);
    }


    /**
     * Unlike createProgressBar, this does nothing when a ProgressDialog already exists and does
     * not catch show errors.
     */
    public void displayProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.show();
            }
        } else {
            if (mProgressDialog == null) {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
        }

    }

    /**
     * Dismisses without checking whether the dialog is showing and drops the ProgressDialog
     * reference; the gif dialog is kept for reuse.
     */
    public void hideProgressDialog() {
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
    }

    /**
     * The chip label decides the hours fragment: "Business" shows the store list; labels outside
     * the four cases are ignored and the fragment stays.
     */
    @Override
    public void changeOrderType(int position, String text) {
        switch (text) {
            case "Drive Thru":
                changeFragment(new DriveThruListFragment());
                break;
            case "Business":
                changeFragment(new StoreListFragment());
                break;
            case "Curbside":
                changeFragment(new CurbsideListFragment());
                break;
            case "Delivery":
                changeFragment(new DeliveryListFragment());
                break;
            default:
                break;
        }
    }


    /**
     * A one-second CountDownTimer over the check-in lifetime keeps the PBM flag on and refreshes
     * the PBM button on every tick. When it finishes, it clears the flags, deletes this store's
     * check-in code and refreshes the short card number.
     */
    public void applyTimer(long interval) {

        countDownTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppUtil.saveBoolToPrefs(StoreInfoActivity.this, "PBMCheckinEnable", true);
                Utils.enableDisablePBMButton(StoreInfoActivity.this, mStore);
            }

            @Override
            public void onFinish() {

                AppUtil.saveStringToPrefs(StoreInfoActivity.this, "IsOtherStoreCheckedIn", "false");
                AppUtil.saveBoolToPrefs(StoreInfoActivity.this, "PBMCheckinEnable", false);
                Utils.enableDisablePBMButton(StoreInfoActivity.this, mStore);
                if (!TextUtils.isEmpty(mStore.getCode())) {
                    if (AppUtil.sPxAPI.getOneCheckinCode(StoreInfoActivity.this, mStore.getCode()) != null) {
                        AppUtil.sPxAPI.deleteCheckinCode(StoreInfoActivity.this, mStore.getCode());
                    }
                }
                if (AppUtil.sPxAPI == null) {
                    return;
                }
                try {
                    AppUtil.sPxAPI.getShortCardNumberForLocation(StoreInfoActivity.this, mStore.getCode());
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * resolveActivity checks for an app that can open the URL before starting it, so a missing
     * browser shows an alert instead of throwing ActivityNotFoundException.
     */
    private void openExternalBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(AppConstantKeys.browserViewAction());
        intent.putExtra(AppConstantKeys.fromActionIntentKey(), true);
        intent.addCategory(AppConstantKeys.browsableCategory());
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            AppUtil.showerroralertdialog(this, MiscKeys.storeIdNotFoundMessage());
        }
    }

    /**
     * Checks the user in to mStore on a background thread and shows or routes the result on the
     * main thread. The background step returns the CheckinReply or the caught exception object,
     * and onPostExecute branches on its type.
     */
    private class CheckInProcess extends AsyncTask<Void, Void, Object> {

        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline: the alert shows, the guard is released and the task is cancelled, so
            // doInBackground does not start and onPostExecute is not called.
            if (!AppUtil.isConnected(StoreInfoActivity.this)) {

                if (isOloEnabled) {
                    AppUtil.showerroralertdialog(StoreInfoActivity.this, getString(R.string.not_connected));
                } else {
                    AppUtil.showerroralertdialog(StoreInfoActivity.this, getString(R.string.not_connected));

                }

                isClicked = false;
                cancel(true);

            } else {
                displayProgressDialog();

            }
        }

        @Override
        protected Object doInBackground(Void... mStoreCode) {
            try {
                return AppUtil.sPxAPI.checkIn(StoreInfoActivity.this, mStore);
            } catch (PxAlreadyCheckedInException e) {
                Log.d("LocationDetails", e.getMessage(), e);
                return e;
            } catch (Exception e) {
                Log.e("LocationDetails", e.getMessage(), e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            hideProgressDialog();
            boolean alertMessageDisplay = false;
            Boolean showFullPrintedCardNumber;
            // When the shortcode_in_header resource is "0", the flag is false and the short code
            // is written into the message; any other value leaves it out.
            showFullPrintedCardNumber = !getString(R.string.shortcode_in_header).equalsIgnoreCase("0");

            // The result is one of three kinds: an already-checked-in exception, another
            // exception, or a CheckinReply.
            if (result == null || !(result instanceof CheckinReply)) {
                if (result != null && result instanceof PxAlreadyCheckedInException) {
                    PxAlreadyCheckedInException pce = (PxAlreadyCheckedInException) result;
                    if (pce.getShortCardNumber() != null && pce.getShortCardNumber().length() > 0) {
                        errorMessage = getString(R.string.already_checked_in_title_text);
                        expirationTime = getString(R.string.already_checked_in_title_text);
                        String expiration = pce.getExpiration().toString();
                        Log.v("StoreInfo beginCheckin", "e.getExpiration: " + expiration);
                        locationCheckinCode = pce.getShortCardNumber();
                        if (pce.getExpiration() != null && pce.getExpiration() instanceof Date) {
                            Date expirationDate = (Date) pce.getExpiration();
                            // Minutes left come from the expiry minus now: 5,400,000 ms gives
                            // 5400000/1000/60 = 90, and the raw milliseconds are saved as
                            // autoInterval.
                            long diff = expirationDate.getTime() - new Date().getTime();
                            expiration = diff / 1000 / 60 + "";
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "autoInterval", String.valueOf(diff));

                        }
                        errorMessage += " " + getString(R.string.already_dialog_checkin_short_card_num_text) +
                                (!showFullPrintedCardNumber ? pce.getShortCardNumber() : "") + ". " + getString(R.string.already_checkin_expires_prefix).trim() + " " + expiration + getString(R.string.checkin_expires_suffix) + ".";
                        expirationTime = getString(R.string.already_checkin_expires_prefix).trim() + " " + expiration + getString(R.string.checkin_expires_suffix) + ".";
                        // When the saved store preference matches this store, the location short
                        // code and printed card number are saved and the general short code is
                        // cleared.
                        if (AppUtil.getStringToPrefs(StoreInfoActivity.this, "store") != null && AppUtil.getStringToPrefs(StoreInfoActivity.this, "store").trim().equals
                                (mStore.getCode().trim())) {
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "short_card_number", null);
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_short_card_number", pce.getShortCardNumber());
                            String printedCardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_printed_card_number", printedCardNumber);
                        }
                    } else {
                        // An already-checked-in error without a short code is shown as the
                        // maximum-limit message.
                        errorMessage = getString(R.string.max_limit_exceed_title);
                        expirationTime = getString(R.string.max_limit_exceed_title);

                        locationCheckinCode = null;
                    }
                    alertMessageDisplay = true;
                } else if (result == null || !(result instanceof Exception)) {
                    // Nothing to report
                } else {
                    Exception e = (Exception) result;

                    // A null pointer is reported as an earlier check-in, anything else as an error
                    if (result instanceof NullPointerException) {
                        errorMessage = getString(R.string.already_checked_in_title);
                        expirationTime = getString(R.string.already_checked_in_title);
                        locationCheckinCode = null;
                    } else {
                        errorMessage = getString(R.string.error_dialog_title);
                        expirationTime = getString(R.string.error_dialog_title);
                        locationCheckinCode = null;
                    }
                    e.getMessage();
                    alertMessageDisplay = true;
                }
            } else {
                CheckinReply checkinReply = (CheckinReply) result;
                if (checkinReply.getShortCardNumber() != null && checkinReply.getShortCardNumber().length() > 0
                        && checkinReply.getExpirationTime() != null && !checkinReply.getExpirationTime().equals("")) {
                    try {
                        String dateString = checkinReply.getExpirationTime();
                        // The expiry is parsed with a zone offset first; if that throws, the catch
                        // below parses it again without the offset.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                        Date expirationDate = formatter.parse(dateString);
                        interval = expirationDate.getTime() - new Date().getTime();
                        expiration = "" + interval / 1000 / 60;

                        // With pay by mobile on and the plain check-in feature, the shared Utils
                        // timer runs and the interval is saved; otherwise this screen's own
                        // applyTimer runs.
                        if (getResources().getBoolean(R.bool.is_pay_by_mobile_enabled) && checkingFeature.equalsIgnoreCase("checkin")) {
                            Utils.applyTimer(interval, StoreInfoActivity.this, mStore);
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "autoInterval", String.valueOf(interval));

                        } else {
                            applyTimer(interval);

                        }
                    } catch (Exception e) {
                        try {
                            Log.e("StoreInfo beginCheckIn", "Unable to get checkin duration: " + e.getMessage());
                            String dateString = checkinReply.getExpirationTime();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date expirationDate = formatter.parse(dateString);
                            interval = expirationDate.getTime() - new Date().getTime();
                            expiration = interval / 1000 / 60 + "";

                            if (getResources().getBoolean(R.bool.is_pay_by_mobile_enabled) && checkingFeature.equalsIgnoreCase("checkin")) {
                                AppUtil.saveStringToPrefs(StoreInfoActivity.this, "IsOtherStoreCheckedIn", "true");
                                Utils.applyTimer(interval, StoreInfoActivity.this, mStore);
                            } else {
                                applyTimer(interval);
                            }
                            AppUtil.saveStringToPrefs(StoreInfoActivity.this, "autoInterval", String.valueOf(interval));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // The checked store code is saved after the reply is handled, and the corp store
                // also fetches its details with the new short code.
                myPref.setStringValue(CHECKED_STORE_CODE, mStore.getCode());
                if ((mStore != null)) {
                    if (mStore.getName().equalsIgnoreCase("corp")) {
                        new GetStoreDetails("corp", checkinReply.getShortCardNumber()).execute();
                    }
                }
                locationCheckinCode = checkinReply.getShortCardNumber();
                errorMessage = getString(R.string.dialog_checkin_short_text) +
                        (!showFullPrintedCardNumber ? checkinReply.getShortCardNumber() : "") + ". " + getString(R.string.checkin_expires_prefix).trim() + " " + expiration + getString(R.string.checkin_expires_suffix);
                expirationTime = getString(R.string.store_info_code_valid) + expiration.trim() + getString(R.string.checkin_expires_suffix);
                if (AppUtil.getStringToPrefs(StoreInfoActivity.this, "store") != null && AppUtil.getStringToPrefs(StoreInfoActivity.this, "store").trim().equals
                        (mStore.getCode().trim())) {
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "short_card_number", null);
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_short_card_number", checkinReply.getShortCardNumber());
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "printed_card_number", null);
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_printed_card_number", checkinReply.getPrintedCardNumber());

                }
            }
            // QR and bar features open QrCheckinDesign1 with the interval and code and pass the
            // error text when one was set. A successful reply there saves the general short code
            // and printed card number and marks a corporate check-in.
            if (checkingFeature.equalsIgnoreCase("qrcheckin") ||
                    checkingFeature.equalsIgnoreCase("barcheckin")) {
                Intent intent = new Intent(getApplicationContext(), QrCheckinDesign1.class);
                intent.putExtra("auto_interval", interval);
                intent.putExtra("checkincode", locationCheckinCode);
                intent.putExtra("toastErrorMessage", true);
                if (mStore != null)
                    intent.putExtra("GroupCode", mStore.getCode());
                if (alertMessageDisplay)
                    intent.putExtra("ErrorMessage", errorMessage);
                intent.putExtra("IsStoreInfoCheckin", true);
                if (result instanceof CheckinReply) {
                    CheckinReply checkinReply = (CheckinReply) result;
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_short_card_number", null);
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "short_card_number", checkinReply.getShortCardNumber());
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "printed_card_number", checkinReply.getPrintedCardNumber());
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "loc_printed_card_number", null);
                    AppUtil.saveStringToPrefs(StoreInfoActivity.this, "corporate_checkin", "true");
                }
                startActivity(intent);
            } else {
                // The PBM pop-up needs pay by mobile active on the store and enabled in the app,
                // the pop-up flag, design one and the plain check-in feature; without all of
                // these, the standard dialog shows the message.
                if (mStore.getIsPayByMobileActive() && getResources().getBoolean(R.bool.is_pay_by_mobile_enabled) && getResources().getBoolean(R.bool.store_info_show_pop_up) && isDesignOneEnabled && checkingFeature.equalsIgnoreCase("checkin")) {
                    // In show-once mode the first pop-up sets isPBMAlert, and later check-ins get
                    // the standard dialog instead.
                    if (getResources().getBoolean(R.bool.is_show_alert_store_info_once)) {
                        if (!AppUtil.getBoolToPrefs(StoreInfoActivity.this, "isPBMAlert")) {
                            AppUtil.saveBoolToPrefs(StoreInfoActivity.this, "isPBMAlert", true);
                            showCustomDialog(locationCheckinCode);
                            isClicked = false;
                        } else {
                            Utils.showAppDialog(StoreInfoActivity.this, null, errorMessage, getHeight(), getWidth(), false, new Utils.OnAppDialogClickListener() {
                                @Override
                                public void onDialogClick(View view) {
                                    isClicked = false;
                                }
                            });
                        }
                    } else {
                        showCustomDialog(locationCheckinCode);
                        isClicked = false;
                    }
                } else {
                    Utils.showAppDialog(StoreInfoActivity.this, null, errorMessage, getHeight(), getWidth(), false, new Utils.OnAppDialogClickListener() {
                        @Override
                        public void onDialogClick(View view) {
                            isClicked = false;
                        }
                    });
                }
            }
        }

        /**
         * Shows the formatted location text and, when the formatted phone number appears in it,
         * makes just that stretch clickable to dial. LinkMovementMethod must be set so the
         * ClickableSpan receives taps.
         */
        private void setLocationDescription(TextView locationDescriptionTxt, String description) {
            String formattedDescription = AppUtil.formatLocationInformation(StoreInfoActivity.this, mStore, description, true);
            String phoneNumber = mStore.getAddress().getPhone();
            if (phoneNumber == null || phoneNumber.equals("")) {
                locationDescriptionTxt.setText(formattedDescription);
            } else {
                final String formattedPhoneNumber = AppUtil.formatPhone(phoneNumber);
                if (formattedDescription.contains(formattedPhoneNumber)) {
                    int phoneSpacialLength = formattedPhoneNumber.length();
                    int indexOfPhone = formattedDescription.indexOf(formattedPhoneNumber);
                    locationDescriptionTxt.setMovementMethod(LinkMovementMethod.getInstance());
                    locationDescriptionTxt.setText(formattedDescription, TextView.BufferType.SPANNABLE);
                    Spannable mySpannable = (Spannable) locationDescriptionTxt.getText();
                    ClickableSpan myClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            makeCall(mStore.getAddress().getPhone());
                        }
                    };
                    // The span covers the phone number's characters: a number found at index 10
                    // with length 14 spans from 10 up to 24, exclusive at both ends.
                    mySpannable.setSpan(myClickableSpan, indexOfPhone, indexOfPhone + phoneSpacialLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Opens the dialer only on devices with a telephony type; ACTION_DIAL prefills the number
         * without calling.
         */
        private void makeCall(String phoneNumber) {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if ((telephonyManager != null) && (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)) {
                String uri = "tel:" + phoneNumber;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches the open check and its rewards for this store's short card number, and opens
     * PBMOpenCheckActivity when the check has items. Failures show an error alert, and an empty
     * check shows the not-ready alert.
     */
    private class GetCheckWithAvailableRewards extends AsyncTask<Void, Void, Object> {

        JSONObject response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("onPreExecute", "GetCheckWithAvailableRewards");
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showerroralertdialog(StoreInfoActivity.this, getResources().getString(R.string.network_error_text));
                cancel(true);
                return;
            }
            checkWithRewards = new CheckWithRewards();
            createProgressBar();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // CheckinCode is set by payBymobileNavigation before this task starts.
                response = AppUtil.sPxAPI.getOpenCheckWithAvailableRewardsBranded(StoreInfoActivity.this, CheckinCode, mStore.getCode());
            } catch (Exception e) {
                // A failed request leaves the response null
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            dismissProgressBar();
            // When the version check reports a required update, the result is dropped.
            if (AppUtil.doVersionCheck(StoreInfoActivity.this)) {
                return;
            }
            JSONObject json = (JSONObject) result;
            response = json;
            if (json != null) {
                if (json.optString("result").equals("success")) {
                    response = json;
                    try {
                        checkWithRewards = CheckWithRewardsJSON.fromJSON(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves the CheckWithRewards created in onPreExecute, so the
                    // item count is read from that object.
                    if (checkWithRewards != null && checkWithRewards.getCheck().getItems().size() != 0) {
                        if (!AppUtil.isConnected(getApplicationContext())) {
                            AppUtil.showerroralertdialog(StoreInfoActivity.this, getResources().getString(R.string.network_error_text));
                        } else {
                            Intent intent = new Intent(StoreInfoActivity.this, PBMOpenCheckActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("checkInCode", CheckinCode);
                            intent.putExtra("storeCode", mStore.getCode());
                            intent.putExtra("storeName", mStore.getName());
                            startActivity(intent);
                        }
                    } else {
                        AppUtil.checkinCodeNotReadyAlert(StoreInfoActivity.this);
                    }
                } else {
                    showAlertErrorDialog(response.optString("errorMessage"));
                }
            } else {
                showAlertErrorDialog(getString(R.string.error_dialog_title));
            }
        }
    }

    /**
     * Builds the check-in pop-up with the code and validity line, sized from the screen height.
     * For example, a height of 2000 gives value 13, an image height of 715 and a top margin of 52;
     * the dialog closes itself after pbmDissmissAlertTime.
     */
    private void showCustomDialog(String checkinCode) {
        int value = (int) (0.0069 * height);

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pbm_alert_for_store_info, viewGroup, false);
        ll_image = dialogView.findViewById(R.id.ll_pbm);
        tvCheckincode = dialogView.findViewById(R.id.tvCheckincode);
        tvValid = dialogView.findViewById(R.id.tvValid);
        if (checkinCode != null) {
            tvCheckincode.setVisibility(View.VISIBLE);
            tvCheckincode.setText(getResources().getString(R.string.store_check_in_code_text) + " " + checkinCode);
        } else {
            tvCheckincode.setVisibility(View.GONE);
        }
        tvValid.setText(expirationTime);
        AppUtil.ellipsizeTextWatcher(tvCheckincode, null, null, 54);
        AppUtil.ellipsizeTextWatcher(tvValid, null, null, 124);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_image.getLayoutParams();
        layoutParams.height = 55 * value;
        ll_image.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvCheckincode.getLayoutParams();
        layoutParams1.setMargins(0, 4 * value, 0, 0);
        tvCheckincode.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvValid.getLayoutParams();
        layoutParams2.setMargins(0, 1 * value, 0, 4 * value);
        tvValid.setLayoutParams(layoutParams2);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvCheckincode);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, tvValid);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PBMDialogAnimation;
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        try {
            Resources res = getResources();
            // The pbm_image drawable is looked up by name at run time; if the name is missing, the
            // exception is printed and the default background stays.
            int resourceId = res.getIdentifier("pbm_image", "drawable", getPackageName());
            Drawable drawable = res.getDrawable(resourceId);
            ll_image.setBackground(drawable);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }

        // Dismisses only if still showing, so a dialog the user already closed is not touched.
        new Handler().postDelayed(() -> {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }, pbmDissmissAlertTime);
    }

    /**
     * Shows an alert with the given message.
     */
    private void showAlertErrorDialog(String message) {
        // A generic alert whose OK button just dismisses it; it is used for location, open-check
        // and error messages.
        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        DialogClickListner dialogClickListner = (which, dialog, text) -> {
            if (which == com.jalvivio.client.android.app.R.id.okButton) dialog.dismiss();
        };
        CustomDialogModal.newInstance(StoreInfoActivity.this, "", message, MiscStringKeys.errorDialogOkButton(),
                dialogType, dialogClickListner);
    }

    /**
     * Adds 6 minus the day index to today: on a Wednesday (3), it adds 3 days to reach Saturday,
     * formatted with the store feature date format.
     */
    private String calculateFeatureDays(int daysofweek) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 6 - daysofweek);
        Date date = calendar.getTime();

        String formattedDate = new SimpleDateFormat(AppConstantKeys.storeFeatureDateFormat()).format(date);
        return formattedDate;
    }

    /**
     * Adds a non-positive offset: -3 on a Wednesday gives this week's Sunday in yyyyMMdd form.
     */
    private String getCurrentDate(int daysofweek) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysofweek);
        Date date = calendar.getTime();

        String formattedDate = new SimpleDateFormat("yyyyMMdd").format(date);
        return formattedDate;
    }

    /**
     * Sets the accessibility labels of the store info screen.
     */
    private void setADAForStoreInfo() {

        // The back label names the previous screen from the intent. The store block joins the
        // name, spoken address and availability into one label for the store area, so the single
        // text views are hidden from accessibility.
        String previousScreenValue = getIntent().getStringExtra(PreviousScreen);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.store_info_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, double_tap_to + " " + getResources().getString(R.string.home_screen_navigation), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, double_tap_to + " Return to " + previousScreenValue, "", false);

        AppUtil.setADALabelWithRoleAndHeading(openHoursTextView, "Open Hours below", "", false);
        if (mStore != null) {
            String address = "";
            if (mStore.getAddress().getAddress1() != null) {
                address += mStore.getAddress().getAddress1() + ", \n";
            }
            if (mStore.getAddress().getCity() != null) {
                address += mStore.getAddress().getCity() + ", ";
            }
            if (mStore.getAddress().getStateProvince() != null) {
                // replace("", " ") puts a space around each character, so state and postal code
                // are read one character at a time. For example, the postal code 12305 becomes " 1
                // 2 3 zero 5 " after zeros are spelled out.
                address += mStore.getAddress().getStateProvince().replace("", " ") + " ";
            }
            if (mStore.getAddress().getPostalCode() != null) {
                address += mStore.getAddress().getPostalCode().replace("", " ").replace("0", "zero");
            }
            AppUtil.setNoAccessbility(storeNameTextView, storeInfoDetail, storeTypeTextView);
            AppUtil.setAccessbility(ll_store, ll_map);

            AppUtil.setADALabelWithRoleAndHeading(ll_store, storeNameTextView.getText().toString() +
                    "   " + address + "  available for " +
                    storeTypeTextView.getText().toString(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(ll_map, double_tap_to + " Check map for store location", "", false);
            if (favoriteImageView.isActivated()) {
                AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, storeNameTextView.getText().toString() + "  selected as  favorite store. Double tap to unselect", "", false);
            } else {
                AppUtil.setADALabelWithRoleAndHeading(favoriteImageView, "Double tap to Select " + storeNameTextView.getText().toString() + " as favorite store", "", false);
            }
        }
    }

    /**
     * Starts a store-details lookup with no check-in code; the result updates the PBM UI.
     */
    @Override
    public void callGetStoreDetails(String code) {
        new GetStoreDetails(code).execute();
    }

    @Override
    public void callGetStoreDetails(String checkCode, String code, String temp, boolean isCorporate) {

    }

    /**
     * Loads a store by code, with an optional check-in code and the current expiration text,
     * through AppUtil.sPxAPI. A Store result updates the PBM UI, and an exception result is shown
     * as its text in an alert.
     */
    private class GetStoreDetails extends AsyncTask<Void, Void, Object> {

        private String checkIncode;
        private String code;

        GetStoreDetails(String code) {
            this.code = code;
        }

        GetStoreDetails(String code, String checkIn) {
            this.code = code;
            this.checkIncode = checkIn;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, the task is cancelled before doInBackground starts.
            if (!AppUtil.isConnected(StoreInfoActivity.this)) {
                AppUtil.showerroralertdialog(StoreInfoActivity.this, getResources().getString(R.string.network_error_text));
                cancel(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                return AppUtil.sPxAPI.getStoresByCodeNumber(StoreInfoActivity.this, code, checkIncode, expiration);

            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // doInBackground returns any exception as its result, so the type check decides
            // between the error alert and the store update.
            if (result instanceof Exception) {
                Exception ex = (Exception) result;
                AppUtil.showerroralertdialog(StoreInfoActivity.this, ex.toString());
            } else {
                Store store = (Store) result;
                Utils.enableUpdateUIForPBM(StoreInfoActivity.this, store);
            }
        }
    }

}
