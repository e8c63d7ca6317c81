package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.DrawerActivity;
import com.jalvivio.client.android.app.activity.MyAccountActivityDesign1;
import com.jalvivio.client.android.app.activity.QrCheckinDesign1;
import com.jalvivio.client.android.app.orderahead.adapter.HomeContentGridAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.json.RestaurantsJSON;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import sharedstrings.SharedStrings;
import textconstants.TextConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.constants.AppConstantKeys;

/**
 * The design-one home: the account's balances on top (a tap opens the account screen) and a grid
 * of tiles, one per entry of the home_content arrays, which HomeContentGridAdapter routes by page
 * name. Started by the action "&lt;package&gt;.HomeActivity".
 */
public class HomeActivity extends DrawerActivity {
    private static final String TAG = "HomeActivity";
    private static final int GRID_COLUMNS = 3;

    public static String email;
    public static String resturantID;
    public static String printedCardNumber;
    public static boolean is_checkin_clicked = false;
    public static LinearLayout bottomLinearLayout;

    private RecyclerView homeContentRecyclerView;
    private LinearLayout homeBalanceLayout;
    private TextView homePointsTextView, homeRewardsTextView, homeStoredValueTextView, homeTierTextView;
    private List<HomeContentInfo> homeContentInfos;
    private PreferencesManager myPref;
    private AccountInformation accInfo;
    private Store storeObject;
    private long autoInterval;
    private long checkInTime;
    private boolean checkInTimerRunning;
    private boolean gPSEnabled;
    private String checkInCardCode = "";
    private String expirationTime = "";
    private String timeSuffix = "";
    private AsyncTask<?, ?, ?> mAccountTask;
    private boolean guestStart;

    /**
     * One tile of the home grid.
     */
    public static class HomeContentInfo {
        private final String sPage;
        private final String name;
        private final String icon;
        private final String url;
        private final String type;

        public HomeContentInfo(String sPage, String name, String icon, String url, String type) {
            this.sPage = sPage;
            this.name = name;
            this.icon = icon;
            this.url = url;
            this.type = type;
        }

        public String getsPage() {
            return sPage;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPref = new PreferencesManager(this);
        saveOrderTypeAndRestaurants();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_home, frameLayout, false);
        frameLayout.addView(view, 0);
        homeContentRecyclerView = view.findViewById(R.id.homeContentRecyclerView);
        homeBalanceLayout = view.findViewById(R.id.homeBalanceLayout);
        homePointsTextView = view.findViewById(R.id.homePointsTextView);
        homeRewardsTextView = view.findViewById(R.id.homeRewardsTextView);
        homeStoredValueTextView = view.findViewById(R.id.homeStoredValueTextView);
        homeTierTextView = view.findViewById(R.id.homeTierTextView);
        bottomLinearLayout = view.findViewById(R.id.bottomLinearLayout);
        titleTextView.setText(TextUtils.isEmpty(strHomeTitle) ? getString(R.string.app_name) : strHomeTitle);

        homeBalanceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(HomeActivity.this, MyAccountActivityDesign1.class);
            intent.putExtra("title", getString(R.string.my_account_screen_title_design1));
            startActivity(intent);
        });

        if (AppUtil.sPxAPI != null) {
            printedCardNumber = AppUtil.sPxAPI.getCardNumber();
        }
        // The Open Dining restaurant the store list and store screens look up and order from.
        resturantID = getString(R.string.od_restaurant_id);
        // A new home replaces the adapter of an earlier one, which holds that activity.
        clearHomeAdapter();
        // The landing's "Start order" opens the home for a guest: no account to read; the guest
        // flag is set and the order type screen opened, as the drawer's guest and order rows do.
        guestStart = SharedStrings.startOrderExtraValue().equals(getIntent().getStringExtra(TextConstants.startOrderExtraKey()));
        homeContentInfos = loadHomeContent();
        if (guestStart) {
            // No balances, and of the tiles only the order one ("locations"), as a signed-out
            // drawer offers its order rows and none of the member's.
            homeBalanceLayout.setVisibility(View.GONE);
            homeContentInfos.removeIf(info -> !"locations".equals(info.getsPage()));
        }
        homeContentRecyclerView.setLayoutManager(new GridLayoutManager(this, GRID_COLUMNS));
        showTiles();
        if (guestStart) {
            AppUtil.saveBoolToPrefs(this, "isguest", true);
            startActivity(new Intent(getPackageName() + ".PickupOrCurbside"));
        } else {
            mAccountTask = new RetrieveAccountInformation().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gPSEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        getMessageApi();
        if (gPSEnabled && Utils.isLocationPermissionsEnabled(this)) {
            new FindNearbyStore().execute();
        }
    }

    /**
     * Back home (navigateHomeScreen brings this instance to the front, or back from the screen
     * above): the balances are read again, since the screens in between may have changed them
     * (the Cards screen switches the member's card and stays open).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readAccountAgain();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        readAccountAgain();
    }

    private void readAccountAgain() {
        if (mAccountTask == null && !guestStart) {
            mAccountTask = new RetrieveAccountInformation().execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAccountTask != null) {
            mAccountTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Tiles from the parallel arrays home_content_pages, _names, _icons, _urls and _types.
     */
    private List<HomeContentInfo> loadHomeContent() {
        String[] pages = getResources().getStringArray(R.array.home_content_pages);
        String[] names = getResources().getStringArray(R.array.home_content_names);
        String[] icons = getResources().getStringArray(R.array.home_content_icons);
        String[] urls = getResources().getStringArray(R.array.home_content_urls);
        String[] types = getResources().getStringArray(R.array.home_content_types);
        List<HomeContentInfo> infos = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            infos.add(new HomeContentInfo(pages[i], names[i], icons[i], urls[i], types[i]));
        }
        return infos;
    }

    private void showTiles() {
        HomeContentGridAdapter adapter = HomeContentGridAdapter.GetInstance(this, width, height, homeContentInfos,
                storeObject, checkInCardCode, expirationTime, timeSuffix);
        homeContentRecyclerView.setAdapter(adapter);
    }

    public static void clearHomeAdapter() {
        HomeContentGridAdapter adapter = HomeContentGridAdapter.GetInstance();
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    protected void clearHomeAdapterInstance() {
        clearHomeAdapter();
    }

    private void showBalances(AccountInformation accountInformation) {
        BigDecimal points = BigDecimal.ZERO;
        if (accountInformation.getPointBalances() != null) {
            for (Balance balance : accountInformation.getPointBalances()) {
                if (balance.getBalance() != null) points = points.add(balance.getBalance());
            }
        }
        BigDecimal rewards = BigDecimal.ZERO;
        if (accountInformation.getRewardBalances() != null) {
            for (Balance balance : accountInformation.getRewardBalances()) {
                if (balance.getBalance() != null) rewards = rewards.add(balance.getBalance());
            }
        }
        BigDecimal storedValue = accountInformation.getStoredValueBalance() != null
                && accountInformation.getStoredValueBalance().getBalance() != null
                ? accountInformation.getStoredValueBalance().getBalance() : BigDecimal.ZERO;
        homePointsTextView.setText(getString(R.string.s11_home_points, points.stripTrailingZeros().toPlainString()));
        homeRewardsTextView.setText(getString(R.string.s11_home_rewards, rewards.stripTrailingZeros().toPlainString()));
        homeStoredValueTextView.setText(getString(R.string.s11_home_stored_value, NumberFormat.getCurrencyInstance(java.util.Locale.US).format(storedValue)));
        if (!TextUtils.isEmpty(accountInformation.getTierLabel())) {
            homeTierTextView.setText(getString(R.string.tier_label) + " " + accountInformation.getTierLabel());
            homeTierTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The store list the home opens (the locations tile, and the basket tile while no basket is
     * saved) lists the stores that the saved restaurants offer for the saved order type, as the
     * order-type screen leaves them. From the home they are saved here: pickup, the order type the
     * store info screen saves when none is chosen, and the restaurants.
     */
    private void saveOrderTypeAndRestaurants() {
        SharedPreferences orderType = getSharedPreferences("OrderType", MODE_PRIVATE);
        if (TextUtils.isEmpty(orderType.getString("order_type", ""))) {
            orderType.edit().putString("order_type", "Pick Up").apply();
        }
        new ApiService(this, new NetworkListener() {
            @Override
            public <T> void onResponse(T response, String tag) {
                try {
                    orderType.edit().putString("restaurant", new Gson().toJson(RestaurantsJSON.fromJSON(new JSONObject(response.toString())))).apply();
                } catch (JSONException e) {
                    Log.e(TAG, "restaurants", e);
                }
            }

            @Override
            public void onError(Object error, String tag) {
                Log.e(TAG, "restaurants: " + error);
            }
        }, TAG).makeAllStoresRestaurantList(ApiBase.APP_API_KEY);
    }

    public void callLogout() {
        callLogOutDialog();
    }

    public Serializable getAccInfo() {
        return accInfo;
    }

    /** What is left of the running check-in's time, in milliseconds. */
    public long getAutoInterval() {
        return Math.max(0, checkInTime + autoInterval - System.currentTimeMillis());
    }

    public String getBasketCost() {
        return myPref.getStringValue("basketCost");
    }

    public long getCheckInTime() {
        return checkInTime;
    }

    public String getBasketID() {
        return myPref.getStringValue("BasketID");
    }

    public void saveBasketID(String basketID) {
        myPref.setStringValue("BasketID", basketID);
    }

    public String getStoreID() {
        return myPref.getStringValue("StoreId");
    }

    public String getStoreCode() {
        return storeObject != null ? storeObject.getCode() : null;
    }

    public Store getStoreObject() {
        return storeObject;
    }

    public boolean isCheckInTimerRunning() {
        return checkInTimerRunning;
    }

    public boolean isGPSEnabled() {
        return gPSEnabled;
    }

    /**
     * "permission" when location access is missing, otherwise location services are off or no
     * store is near.
     */
    public void showLocationAlert(String reason) {
        AppUtil.showerroralertdialog(this, getString("permission".equals(reason)
                ? R.string.s11_location_permission_alert : R.string.location_settings_alert_message));
    }

    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            if (!AppUtil.isConnected(HomeActivity.this)) {
                AppUtil.showToast(HomeActivity.this, getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected void onCancelled(Object result) {
            mAccountTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The sign-in screens keep the member in TokenInfoManager. When the app-wide API
                // object holds another card (a member who signed out) or none, it signs in with
                // the member's stored card, as the Cards screen does, and hands the token back.
                String card = TokenInfoManager.getInstance().getCardNumber();
                if (card != null && !card.equals(AppUtil.sPxAPI.getCardNumber())) {
                    AccountInformation account = AppUtil.sPxAPI.signInWithExistingCard(HomeActivity.this, card);
                    TokenInfoManager.getInstance().keepTokenInfo(AppUtil.sPxAPI.getTokenInfo());
                    return account;
                }
                return AppUtil.sPxAPI.getAccountInformation(HomeActivity.this);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            mAccountTask = null;
            if (isFinishing() || isDestroyed()) return;
            if (result instanceof AccountInformation) {
                accInfo = (AccountInformation) result;
                showBalances(accInfo);
                // The drawer header's first name is fetched when none is stored, as the classic
                // home does, once the API object acts for this member; a stored one (saved by the
                // Cards screen after a card is added or switched) is shown again on each read.
                if (TextUtils.isEmpty(AppUtil.getStringToPrefs(HomeActivity.this, AppConstantKeys.userFirstNameKey()))) {
                    new RetrieveUserInformationName().execute();
                } else {
                    updateUserNameUI();
                }
            } else if (result instanceof Exception) {
                Log.e(TAG, "account information", (Exception) result);
                AppUtil.showerroralertdialog(HomeActivity.this, ((Exception) result).getMessage());
            }
        }
    }

    /**
     * The nearest store within the check-in distance of the device's last location: the store
     * the check-in tile checks in at.
     */
    private class FindNearbyStore extends AsyncTask<Void, Void, Store> {
        @Override
        protected Store doInBackground(Void... params) {
            Location here = AppUtil.getMyLastLocation(HomeActivity.this);
            try {
                List<Store> stores = here == null ? null : AppUtil.sPxAPI.nearbyLocations(HomeActivity.this, here.getLatitude(), here.getLongitude(),
                        Double.parseDouble(getString(R.string.check_in_distance)), null, AppUtil.getLocationStoreGroupCode(HomeActivity.this));
                return stores == null || stores.isEmpty() ? null : stores.get(0);
            } catch (Exception e) {
                Log.e(TAG, "nearby store", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Store store) {
            if (store == null || isFinishing() || isDestroyed()) return;
            storeObject = store;
            clearHomeAdapter();
            showTiles();
        }
    }

    /**
     * Checks in at the nearby store (none: a corporate check-in). The QR and bar check-ins show
     * the code and its countdown on QrCheckinDesign1; otherwise the check-in tile shows the code
     * and the minutes it is valid for. Until it expires the tile reopens the check-in screen.
     */
    public class CheckInProcess extends AsyncTask<Void, Void, Object> {
        private final boolean showDialog;
        private final Activity activity;
        private ProgressDialog progressDialog;

        public CheckInProcess(boolean showDialog, Activity activity) {
            this.showDialog = showDialog;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            if (!AppUtil.isConnected(activity)) {
                AppUtil.showToast(activity, getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if (showDialog) {
                progressDialog = AppUtil.showProgressDialog(activity, R.string.checkin_title_label, R.string.loading_title_label, this);
                progressDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.checkIn(activity, gPSEnabled ? storeObject : null);
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (isFinishing() || isDestroyed()) return;
            if (result instanceof CheckinReply) {
                CheckinReply reply = (CheckinReply) result;
                checkInTime = System.currentTimeMillis();
                try {
                    autoInterval = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(reply.getExpirationTime()).getTime() - checkInTime;
                } catch (Exception e) {
                    Log.e(TAG, "check-in expiration " + reply.getExpirationTime(), e);
                }
                checkInTimerRunning = true;
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkInTimerRunning = false, autoInterval);
                String feature = getString(R.string.homescreen_button_feature);
                if (feature.equalsIgnoreCase("qrcheckin") || feature.equalsIgnoreCase("barcheckin")) {
                    Intent intent = new Intent(HomeActivity.this, QrCheckinDesign1.class);
                    intent.putExtra("checkincode", reply.getShortCardNumber());
                    intent.putExtra("auto_interval", autoInterval);
                    // With no store near, the code is its own group code, as the check-in
                    // screen files and finds such a countdown.
                    intent.putExtra("GroupCode", getStoreCode() != null ? getStoreCode() : reply.getShortCardNumber());
                    startActivity(intent);
                } else {
                    checkInCardCode = reply.getShortCardNumber() == null ? "" : reply.getShortCardNumber();
                    expirationTime = String.valueOf(autoInterval / 60000);
                    timeSuffix = getString(R.string.checkin_expires_suffix);
                    clearHomeAdapter();
                    showTiles();
                }
            } else if (result instanceof Exception) {
                AppUtil.showerroralertdialog(HomeActivity.this, ((Exception) result).getMessage());
            }
        }
    }
}
