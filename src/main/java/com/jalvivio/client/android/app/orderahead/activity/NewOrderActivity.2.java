package com.jalvivio.client.android.app.orderahead.activity;

import android.graphics.Canvas;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import appkeys.AppStringKeys;

import servicekeys.ServiceTypeKeys;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.KeyTable;
import org.json.JSONObject;

import strings.StringTable;

import extras.BasketKeys;

/**
 * The location picker screen. It shows stores either as a list or as map markers, and which one
 * shows first comes from the saved preference. A tapped marker info window starts the fetch for
 * that store.
 */
public class NewOrderActivity extends FragmentActivity
        implements View.OnClickListener, NetworkListener,
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RepoInterface,
        JalvivioLocationInterface, CustomPermissionHandler {

    private List<Store> mStores;

    int width, height;

    List<Restaurant> filteredRestaurants = new ArrayList<>();
    static String SearchString;
    static EditText locationSearchEditText;
    private boolean isSignedIn = false;

    ApiService apiService;
    /**
     * Maps each map marker to the index of its store in mStores.
     */
    private HashMap<Marker, Integer> mHashMap = new HashMap<>();

    ImageView clearSearchImageView;
    ImageView currentPlaceMapImageView;
    FloatingActionButton favoriteDisableIconImageView;
    boolean iscitysearchenabled;
    boolean isstatecitysearchenabled;
    ImageView locationFilterImageView;
    LinearLayout locationFilterOptionLinearLayout;
    RelativeLayout locationFilterRelativeLayout;
    LinearLayout locationOptionsLinearLayout;
    RecyclerView locationRecyclerView;
    GoogleMap map;
    LinearLayout mapLayout;
    Map<Marker, Store> mapMarker;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    ImageView newOrderListIconImageView;
    LinearLayout newOrderParentLinearLayout;
    TextView noLocationFoundTextView;
    RelativeLayout searchLayout;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuImageView;
    RelativeLayout slideMenuLayout;
    TextView slideMenuTitleTextView;
    StoreListAdapter storeListAdapter;
    MapView supportMapFragment;

    private String title = null;
    private String from = null;
    private boolean isOloEnabled = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isOpenDiningProvider = false;
    private boolean isSideDrawerLocationEnable;
    private boolean isBasketTransferIntentIsClearActivityInStack;
    private boolean isBasketTransferForMM;
    private String selectedOrderServiceType = "";
    boolean doesSideDrawerMenuLocationActionFeatureEnabled;
    JSONObject addressObject = new JSONObject();
    private boolean is_zip_search_for_delivery = false;

    /**
     * This must run after the content view is set, because every field here comes from
     * findViewById. myPref must be non-null before the call, since it is read further down. The
     * OLO and sign-in flags must already hold their final values, because the title and button
     * visibility are decided once here.
     */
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
        MapsInitializer.initialize(this);

        supportMapFragment = findViewById(R.id.map);
        isstatecitysearchenabled = getResources().getBoolean(R.bool.is_citystate_search_enabled);
        iscitysearchenabled = getResources().getBoolean(R.bool.is_city_search_enabled);
        try {
            // The MapView must get onCreate with the saved state before getMapAsync is called. A
            // RuntimeException from it is caught so the rest of the view setup still runs.
            supportMapFragment.onCreate(savedInstanceState);

        } catch (RuntimeException e) {

        }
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
                        // the index is then used with mStores.get.
                        int pos = mHashMap.get(marker);
                        if (mStores != null && mStores.size() > 0) {
                            // Only one store fetch is started per 3000 ms window. A second tap
                            // inside that window is dropped, and the delayed post clears the flag.
                            // Both run on the thread that made the Handler, so no other locking is
                            // used.
                            if (!isClicked) {
                                isClicked = true;
                                fetchRestaurantStoreNumber(mStores.get(pos));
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
        // width and height are passed as int values, so the adapter keeps whatever they hold at
        // this moment. mStores may still be null at this point.
        storeListAdapter = new StoreListAdapter(this, mStores, width, height, getGPSstatus(), filteredRestaurants);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        locationRecyclerView.setAdapter(storeListAdapter);
        locationRecyclerView.setLayoutManager(mLayoutManager);
        storeListAdapter.registerAdapterDataObserver(emptyAdapterDataObserver);
        // Intent extras are read only when isOloEnabled is true. Otherwise title, from and the
        // basket flags keep their defaults and the plain locations list below is set up.
        if (isOloEnabled) {
            if (getIntent() != null) {
                title = getIntent().getStringExtra(StringTable.titleKey());
                from = getIntent().getStringExtra(KeyTable.fromKey());
                isSideDrawerLocationEnable = getIntent().getBooleanExtra(BasketKeys.sideDrawerLocationEnableKey(), false);
                isBasketTransferIntentIsClearActivityInStack = getIntent().getBooleanExtra(AppStringKeys.clearActivityInStackKey(), false);
                isBasketTransferForMM = getIntent().getBooleanExtra(BasketKeys.basketTransferForMmKey(), false);
                selectedOrderServiceType = getIntent().getStringExtra(ServiceTypeKeys.serviceTypeKey());
                is_zip_search_for_delivery = getIntent().getBooleanExtra(PickupOrCurbside.ZipSearchForDelivery, false);

                try {
                    // The address is reset before parsing. If the extra is missing or is not valid
                    // JSON, the constructor throws and addressObject stays this empty object, not
                    // the value from an earlier call.
                    addressObject = new JSONObject();
                    addressObject = new JSONObject(getIntent().getStringExtra(StringTable.addressKey()));
                    // For a zip search, the zip from the address is written into the search field
                    // and the field is made non-focusable so it cannot be edited. If the zip key
                    // is absent, get throws, and the field keeps whatever it held.
                    if (is_zip_search_for_delivery) {
                        locationSearchEditText.setText(addressObject.get(KeyTable.zipKey()).toString());
                        locationSearchEditText.setFocusable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (!TextUtils.isEmpty(title)) {

                // The store info screen is flagged only when the side-drawer location feature is
                // on and the caller passed the store-info value in the from extra.
                if (doesSideDrawerMenuLocationActionFeatureEnabled &&
                        (from.equals(KeyTable.storeInfoFromValue()))) {
                    Utils.saveDoesShowStoreInfoScreen(true);
                } else {
                    Utils.saveDoesShowStoreInfoScreen(false);
                }

            } else {
                // With no title in the intent, the default choose-location title is used and the
                // store info screen is always skipped.
                title = getString(R.string.new_order_choose_location_title_text);
                Utils.saveDoesShowStoreInfoScreen(false);

            }
            slideMenuTitleTextView.setText(title);
            slideMenuImageView.setVisibility(View.GONE);

            if (!isShowBasketScreen()) {
                slideMenuHomeImageView.setVisibility(View.VISIBLE);
            } else {
                slideMenuHomeImageView.setVisibility(View.GONE);
            }

            // The favorites button is shown only to a signed-in user, and never for the Open
            // Dining provider.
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
            // Without OLO, the screen acts as a plain locations list. The favorites button is
            // hidden, and the store info screen is always shown after a pick.
            favoriteDisableIconImageView.setVisibility(View.GONE);
            title = getString(R.string.locations_list_title);
            Utils.saveDoesShowStoreInfoScreen(true);
            slideMenuHomeImageView.setVisibility(View.VISIBLE);
            slideMenuImageView.setVisibility(View.GONE);
            slideMenuTitleTextView.setText(title);

            newOrderParentLinearLayout.setBackground(getResources().getDrawable(R.drawable.background));
        }

        // the saved preference decides whether the list or the map is shown first
        if (TextUtils.isEmpty(myPref.getStringValue(StringTable.preferenceKey()))
                || (myPref.getStringValue(StringTable.preferenceKey()).equalsIgnoreCase(StringTable.noLocationValue()))) {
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

        // SearchString is static, so search text left by an earlier instance of this screen is put
        // back into the field.
        if (!TextUtils.isEmpty((CharSequence) SearchString) && SearchString.length() > 0) {
            locationSearchEditText.setText(SearchString);
        }
    }

    public void getFavoriteLocationRequest() {
        if (Utils.isNetworkAvailable(this)) {
            // Favorites are requested only for the OLO provider and never during an MM basket
            // transfer. The shared ApiProvider is switched to OlO before the call.
            if (!isBasketTransferForMM && isOlOProviderEnabled) {
                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                apiService.getFavoriteLocationStore(Utils.getAuthToken(this));
            }
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * Every size here is a fraction of the screen width or height, cut to whole pixels by the int
     * cast. For example, with width 1080, 0.0864 gives 93 px. With height 1920, 0.0899 gives 172
     * px. If width and height are still 0, every size and margin becomes 0.
     */
    private void setDynamicValues() {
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

        // Each cast below must match the parent layout type of that view in the XML. If the view
        // is moved to a different parent, the cast throws ClassCastException.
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

        // The clear icon is made focusable and important for accessibility so screen readers can
        // reach it and read its label.
        clearSearchImageView.setFocusable(true);
        clearSearchImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        clearSearchImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(clearSearchImageView, getResources().getString(R.string.searchclearicon_ada), "", false);

        // Vertical padding is twice the base value. For example, with height 1920, 0.0075 gives 14
        // px, so the padding is 28 px top and bottom.
        locationFilterRelativeLayout.setPadding(newOrderParentLinearLayoutLeftRightMargin, locationFilterRelativeLayoutPadding * 2, newOrderParentLinearLayoutLeftRightMargin, locationFilterRelativeLayoutPadding * 2);
        locationFilterOptionLinearLayout.setPadding(newOrderParentLinearLayoutLeftRightMargin, 0, newOrderParentLinearLayoutLeftRightMargin, 0);

        LinearLayout.LayoutParams locationFilterImageViewParams = (LinearLayout.LayoutParams) locationFilterImageView.getLayoutParams();
        // The left margin is half of the slide menu margin. For example, with width 1080, 0.037
        // gives 39 px, and the margin is 19 px. The 5 px top and bottom do not scale with the
        // screen.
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
        // The list icon uses the same size as the map icon. Only one of the two is visible at a
        // time, so the toggle keeps its size when it switches.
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
        // The 40 px right padding is fixed and does not scale with the screen width.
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

    public void setOnClickListeners() {
        currentPlaceMapImageView.setOnClickListener(this);
        newOrderListIconImageView.setOnClickListener(this);
        locationFilterImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        clearSearchImageView.setOnClickListener(this);
        favoriteDisableIconImageView.setOnClickListener(this);
    }

    /**
     * This must clear the same six views that setOnClickListeners registers. Otherwise a view
     * keeps calling back into this activity.
     */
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
        // setTextScaleX stretches each glyph 20% wider. It does not add space between letters.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied))
            slideMenuTitleTextView.setTextScaleX(1.2f);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, noLocationFoundTextView);
    }
}
