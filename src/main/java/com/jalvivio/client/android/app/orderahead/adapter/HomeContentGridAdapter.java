/*
 * Backs the home screen grid of tiles: each HomeContentInfo entry is bound into a ViewHolder sized
 * from the screen width and height, and tapping a tile routes by its page key to the matching
 * screen or action. One adapter instance is kept in a static field, created on the first
 * GetInstance call with arguments and dropped by clear(), so the grid list, store and check-in
 * values captured at that first call stay in force until then. During binding the check-in tile
 * shows either the current check-in code with its validity or an ordinary button, and the basket
 * tile can switch to a full-basket icon. Holders are recorded per entry so getViewHolder can
 * return the bound views later. Many branches cast the host to HomeActivity, so the adapter
 * expects to run inside it.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.activity.AddCard;
import com.jalvivio.client.android.app.activity.Balance;
import com.jalvivio.client.android.app.activity.CardSettingActivityDesign1;
import com.jalvivio.client.android.app.activity.EditAccount;
import com.jalvivio.client.android.app.activity.EditAccountActivityDesign1;
import com.jalvivio.client.android.app.activity.EmbeddedBrowserVideo;
import com.jalvivio.client.android.app.activity.EmbeddedBrowserWeb;
import com.jalvivio.client.android.app.activity.LocationSettings;
import com.jalvivio.client.android.app.activity.LocationsList;
import com.jalvivio.client.android.app.activity.Messages;
import com.jalvivio.client.android.app.activity.MobileNotificationDesign1;
import com.jalvivio.client.android.app.activity.MultiSSO;
import com.jalvivio.client.android.app.activity.MyMessageActivityDesign1;
import com.jalvivio.client.android.app.activity.OloSSO;
import com.jalvivio.client.android.app.activity.PBMTransactionListActivity;
import com.jalvivio.client.android.app.activity.QRScreen;
import com.jalvivio.client.android.app.activity.QrCheckinDesign1;
import com.jalvivio.client.android.app.activity.ReferFriend;
import com.jalvivio.client.android.app.activity.ReferFriendActivityDesign1;
import com.jalvivio.client.android.app.activity.RewardYourself;
import com.jalvivio.client.android.app.activity.RewardYourselfDesign1;
import com.jalvivio.client.android.app.activity.SecurityPageActivity;
import com.jalvivio.client.android.app.activity.SwitchNewDesign1;
import com.jalvivio.client.android.app.activity.TransactionHistoryDesign1;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.BasketActivity;
import com.jalvivio.client.android.app.orderahead.activity.FavoriteStoreActivity;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.orderahead.activity.NewOrderActivity;
import com.jalvivio.client.android.app.orderahead.activity.ODOrderTypeActivity;
import com.jalvivio.client.android.app.orderahead.activity.RecentOrdersActivity;
import com.jalvivio.client.android.app.orderahead.activity.RewapMySliceRewardActivity;
import com.jalvivio.client.android.app.orderahead.activity.RewardActivity;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class HomeContentGridAdapter extends RecyclerView.Adapter<HomeContentGridAdapter.ViewHolder> {
    private final static String TAG = "Jalvivio";
    private static final String DRAWABLE = "drawable";
    private static final String CHECK_IN = "checkin";
    /**
     * Single shared instance returned by both GetInstance overloads; it stays set until clear()
     * nulls it, and it holds the Activity passed when it was created.
     */
    private static HomeContentGridAdapter homeContentGridAdapter;
    /**
     * Minimum gap in milliseconds between two accepted taps on the locations tile, checked by
     * checkClickTime.
     */
    private static final long CLICK_TIME_INTERVAL = 1000;
    private Activity activity;
    private List<HomeActivity.HomeContentInfo> homeContentGrids;
    private ProgressDialog progressDialogMobNum;
    private boolean emptyBasketAvailable;
    /**
     * Public; refreshed from the GPS provider state on every bind and again on each check-in tap.
     */
    public boolean isGPSEnabled = false;
    /**
     * Set by checkPermission; each permission in the array overwrites it, so it ends up holding
     * the state of the last one checked, fine location.
     */
    private boolean isPermissionEnabled;
    private Drawable homeButtonBackgroundDrawable;
    private Drawable homeButtonCheckInBackgroundDrawable;
    private String checkingFeature;//Check homescreen button must be processed as qrcode/qrcheckin or normal button checking update in homescreen
    private String checkInButtonLabel;//Checkin button text update in homescreen
    private boolean qrCodeOrBarcodeFeatureEnabled;//Set true or false according to checking homescreen button feature
    /**
     * Pixel sizes filled by calculateSize from width and height; the ViewHolder constructor reads
     * them, so they must be set before any holder is created.
     */
    int homeImageWidth, homeImageHeight, contentLayoutWidth, contentLayoutHeight, homeTextLeftRightSpace, homeTextBottomSpace;
    private PreferencesManager myPref;
    /**
     * Maps each grid entry to the holder it was last bound into; prefilled with null for every
     * entry, so an entry not yet bound maps to null.
     */
    private HashMap<HomeActivity.HomeContentInfo, ViewHolder> integerViewHolderHashMap;
    int width = 0, height = 0;
    int homeTextLeftRightPadding;
    /**
     * Check-in code, expiry text and suffix as given at creation; a non-empty code switches the
     * check-in tile to the code layout.
     */
    String checkInCardCode = "";
    String expirationTime = "";
    String timeSuffix = "";
    public boolean isOloEnabled;
    Store store;
    /**
     * Starts at construction time, so a locations tap within CLICK_TIME_INTERVAL of creating the
     * adapter is ignored.
     */
    private long lastClickTime = System.currentTimeMillis();
    boolean isRetrieved;
    private LocationManager locationManager;
    /**
     * Intent field reused by several click branches; some branches declare their own local Intent,
     * which shadows this field there.
     */
    Intent intent;
    public boolean isDesignOneEnabled = false;
    QrCheckinDesign1 qrCheckinDesign1;
    long autointer;
    /**
     * The two location permissions checked in this order by checkPermission.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Initialize all parameter values.
     *
     * @param homeContentGrids The view values which list in Home Activity
     */
    private HomeContentGridAdapter(Activity activity, int width, int height, List<HomeActivity.HomeContentInfo> homeContentGrids, Store store, String checkInCardCode, String expirationTime, String timeSuffix) {
        // Width and height are assigned before calculateSize runs at the end, since it reads them.
        this.activity = activity;
        this.homeContentGrids = homeContentGrids;
        this.height = height;
        this.width = width;
        this.store = store;
        this.checkInCardCode = checkInCardCode;
        this.expirationTime = expirationTime;
        this.timeSuffix = timeSuffix;
        // Resource flag that decides whether an empty basket routes to a new order and whether
        // stale basket ids are cleared on each bind.
        emptyBasketAvailable = activity.getResources()
                .getBoolean(R.bool.is_navigation_empty_basket_to_location_enable);
        isDesignOneEnabled = this.activity.getResources().getBoolean(R.bool.is_design1_enabled);
        isOloEnabled = this.activity.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        integerViewHolderHashMap = new HashMap<HomeActivity.HomeContentInfo, ViewHolder>();
        // Every entry starts with a null holder so the map has a key for each grid item before any
        // bind.
        for (int i = 0; i < homeContentGrids.size(); i++) {
            integerViewHolderHashMap.put(homeContentGrids.get(i), null);
        }
        // Drawable names come from string resources and are looked up by name; getIdentifier
        // yields 0 when no drawable has that name.
        int drawable = this.activity.getResources()
                .getIdentifier(activity.getString(R.string.home_button_background), DRAWABLE, activity.getPackageName());
        int homeButtonCheckInBackgroundDrawable = this.activity.getResources()
                .getIdentifier(activity.getString(R.string.home_button_check_in_background), DRAWABLE, activity.getPackageName());
        this.homeButtonBackgroundDrawable = getResource(drawable);
        this.homeButtonCheckInBackgroundDrawable = getResource(homeButtonCheckInBackgroundDrawable);
        checkingFeature = activity.getString(R.string.homescreen_button_feature);
        // True only for a non-empty feature string equal, ignoring case, to qrcode, barcode or
        // qrcheckin; for example QRCheckin gives true while barcheckin gives false.
        qrCodeOrBarcodeFeatureEnabled = !TextUtils.isEmpty(checkingFeature) && (checkingFeature.equalsIgnoreCase("qrcode") || checkingFeature.equalsIgnoreCase("barcode") || checkingFeature.equalsIgnoreCase("qrcheckin"));
        checkInButtonLabel = activity.getString(R.string.checkin_button_label);
        // Must follow the width and height assignments; holders created later read the computed
        // sizes.
        calculateSize();
        myPref = new PreferencesManager(activity);
    }

    /**
     * Creates the adapter only when none exists; otherwise every argument is ignored and the
     * existing instance, with its original list, store and check-in code, is returned. Call
     * clear() first to rebuild with new values.
     */
    public static HomeContentGridAdapter GetInstance(Activity activity, int width, int height, List<HomeActivity.HomeContentInfo> homeContentGrids, Store store, String checkInCardCode, String expirationTime, String timeSuffix) {
        if (homeContentGridAdapter == null) {
            homeContentGridAdapter = new HomeContentGridAdapter(activity, width, height, homeContentGrids, store, checkInCardCode, expirationTime, timeSuffix);
        }

        return homeContentGridAdapter;
    }

    /**
     * Returns the current instance without creating one, so it is null before the first creating
     * call or after clear().
     */
    public static HomeContentGridAdapter GetInstance() {
        return homeContentGridAdapter;
    }

    /**
     * Derives tile, icon and spacing sizes as fixed fractions of the screen width and height,
     * truncating each to int. For width 1080 and height 1920: tile 306 by 286, icon 119 square,
     * side space 13, bottom space 3, side padding 26.
     */
    private void calculateSize() {
        double sizePercent = 0.284;
        contentLayoutWidth = (int) (width * sizePercent);

        sizePercent = 0.1492;
        contentLayoutHeight = (int) (height * sizePercent);

        sizePercent = 0.1111;
        homeImageWidth = homeImageHeight = (int) (width * sizePercent);

        sizePercent = 0.0123;
        homeTextLeftRightSpace = (int) (width * sizePercent);

        sizePercent = 0.002;
        homeTextBottomSpace = (int) (height * sizePercent);
        sizePercent = 0.0247;
        homeTextLeftRightPadding = (int) (width * sizePercent);
    }

    /**
     * Loads a drawable by id, returning null when the id is -1 or loading throws. An id of 0,
     * which getIdentifier returns for an unknown name, passes the check, makes getDrawable throw,
     * and so also ends as null after the stack trace is printed.
     */
    private Drawable getResource(int identifier) {
        Drawable bitmap = null;
        if (identifier != -1) {
            try {
                bitmap = activity.getResources().getDrawable(identifier);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Resets the saved basket id to null when there is no basket id, no store id, or no products
     * in the basket, so later getBasketID checks see an empty basket.
     */
    private void updateBasketId() {
        String storeID = ((HomeActivity) activity).getStoreID();
        ((HomeActivity) activity).getStoreObject();
        ((HomeActivity) activity).getBasketCost();
        if (TextUtils.isEmpty(((HomeActivity) activity).getBasketID()) || TextUtils.isEmpty(storeID) || Utils.getBasketProductListCount(activity) <= 0) {
            ((HomeActivity) activity).saveBasketID(null);
        }
    }

    //To create qrcheckin and default checkin button icons the below method use.
    private int findIconFromAppPath(String iconPath) {
        // Null or empty path returns 0 without a lookup; a name with no matching drawable also
        // yields 0, which onBindViewHolder treats as no icon found.
        if (TextUtils.isEmpty(iconPath))
            return 0;
        int resourceId = activity.getResources().getIdentifier(iconPath, DRAWABLE, activity.getPackageName());
        return resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one grid tile; the holder constructor then resizes its views to the computed
        // sizes.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_content_grid_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Records in isPermissionEnabled whether location permission is granted and returns true in
     * every case, so callers read the field rather than the return value.
     */
    private boolean checkPermission(Activity activity) {
        List<String> permissionWaitingList = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionWaitingList.add(permission);
                isPermissionEnabled = false;
            } else {
                isPermissionEnabled = true;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // With empty-basket navigation on, stale basket ids are cleared before the basket tile
        // below picks its icon.
        if (emptyBasketAvailable) {
            updateBasketId();
        }
        // Refreshes isPermissionEnabled, which the check-in click branch reads later.
        checkPermission(activity);

        HomeActivity.HomeContentInfo content = homeContentGrids.get(i);
        // Service and provider names come from key helpers; the provider state is stored in
        // isGPSEnabled on each bind.
        locationManager = (LocationManager) activity.getSystemService(AppConstantKeys.homeGridLocationService());
        isGPSEnabled = locationManager.isProviderEnabled(ActivityKeys.homeGridGpsProvider());
        // Backgrounds are applied only when the constructor's lookup found a drawable; otherwise
        // the layout's own background stays.
        if (homeButtonBackgroundDrawable != null) {
            holder.optionsLayout.setBackground(homeButtonBackgroundDrawable);
        }

        if (homeButtonCheckInBackgroundDrawable != null) {
            holder.checkInLayout.setBackground(homeButtonCheckInBackgroundDrawable);
        }
        // The check-in tile has two looks: the code with its validity when a code exists, or an
        // ordinary icon button.
        if (content.getsPage().equalsIgnoreCase(MiscKeys.checkinPageName())) {
            String checkinValueLog = MiscStringKeys.checkInCodeLogPrefix() + checkInCardCode;
            String logTag = MiscKeys.homeContentGridLogTag();
            // Logs the current check-in code under the grid log tag on every bind of this tile.
            Log.d(logTag, checkinValueLog);
            if (!TextUtils.isEmpty(checkInCardCode) && checkInCardCode.length() > 0) {//If check in code has an value then the check in layout only be visible
                holder.checkInCodeTextView.setText(checkInCardCode);
                // Validity text joins the label, the trimmed expiration time and the suffix; for
                // expirationTime " 15 " and suffix " min" it reads label + "15 min".
                holder.checkInValidityTextView.setText(activity.getString(R.string.home_code_valid) + expirationTime.trim() + timeSuffix);
                holder.optionsLayout.setVisibility(View.GONE);
                holder.checkInLayout.setVisibility(View.VISIBLE);
            } else {//If check in code not have any value then the normal home screen button is shown, with its icon picked by the homescreen_button_feature setting
                // Uses the configured check-in label only when the feature is qrcode, barcode or
                // qrcheckin and the label is non-empty; otherwise the entry's own name.
                holder.contentTextView.setText(qrCodeOrBarcodeFeatureEnabled && !TextUtils.isEmpty(checkInButtonLabel) ? checkInButtonLabel : content.getName());
                int resId=0;
                // Picks the QR icon when the feature matches qrCodeFeature and the location icon
                // for the other enabled features; a resId of 0 from either lookup falls back to
                // the entry's own icon below.
                if(qrCodeOrBarcodeFeatureEnabled) {
                    if(checkingFeature.equalsIgnoreCase(MiscStringKeys.qrCodeFeature())){
                        resId = findIconFromAppPath(ActivityKeys.qrCodeIconName());
                    }else {
                        resId =   findIconFromAppPath(AppConstantKeys.locationIconName());
                    }
                }
                if(resId == 0){
                    resId =Utils.getDrawableResourceID(activity, content.getIcon());
                }
                Log.d(logTag, ActivityKeys.iconResIdLogPrefix() +resId+ MiscStringKeys.iconLogLabel() + content.getIcon());
                holder.contentImageView.setImageResource(resId);
                holder.optionsLayout.setVisibility(View.VISIBLE);
                holder.checkInLayout.setVisibility(View.GONE);
            }
        } else {
            // Other tiles use their own icon, except the basket tile with empty-basket navigation
            // on, which shows the full-basket icon while a basket id is saved.
            int id = Utils.getDrawableResourceID(activity, content.getIcon());
            int basketEnable = id;
            if (content.getsPage().equalsIgnoreCase(MiscKeys.basketPageName()) && emptyBasketAvailable) {
                if (!TextUtils.isEmpty(((HomeActivity) activity).getBasketID())) {
                    basketEnable = R.drawable.home_full_basket_icon;
                }
            } else {
                basketEnable = id;
            }
            holder.contentTextView.setText(content.getName());
            holder.contentImageView.setImageResource(basketEnable);
            holder.optionsLayout.setVisibility(View.VISIBLE);
            holder.checkInLayout.setVisibility(View.GONE);
        }
        // Records the holder for getViewHolder; a later bind of the same entry replaces it.
        integerViewHolderHashMap.put(content, holder);

        // The position travels in the tag so the listener reads the index at click time instead of
        // capturing it.
        holder.optionsLayout.setTag(i);
        holder.optionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks the entry up by the tag and dispatches on its page key, compared ignoring
                // case; a key that matches no branch makes the tap do nothing.
                int homeItemIndex = (int) v.getTag();
                final HomeActivity.HomeContentInfo content = homeContentGrids.get(homeItemIndex);
                String sPage = content.getsPage();
                // Every branch needs a network; without one only a toast is shown.
                if (Utils.isNetworkAvailable(activity)) {
                    if (sPage.equalsIgnoreCase("locations")) {
                        // Debounced: a second tap within one second is dropped. Design1 or
                        // isOloEnabled route to an order screen, with open dining choosing
                        // ODOrderTypeActivity; otherwise the store list opens.
                        if (checkClickTime()) {
                            if (isDesignOneEnabled || isOloEnabled) {
                                if (activity.getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                                    activity.startActivity(new Intent(activity, ODOrderTypeActivity.class));
                                } else {
                                    activity.startActivity(new Intent(activity, NewOrderActivity.class));
                                }
                            } else {
                                activity.startActivity(new Intent(activity, LocationsList.class));
                            }
                            // This branch marks the home screen as available, unlike the branches
                            // below that save false.
                            Utils.saveIsHomeScreenAvailable(true);
                        }
                    } else if (sPage.equalsIgnoreCase("checkin") || sPage.equalsIgnoreCase("qrcheckin") || sPage.equalsIgnoreCase("barcheckin") || sPage.equalsIgnoreCase("barcode") || sPage.equalsIgnoreCase("qrcode")) {
                        // GPS is read again at tap time, since the value stored at bind may be
                        // stale.
                        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        // With pay by mobile on and GPS, permission or store missing, the alert
                        // setting stops the tap here: the alert names locations when permission is
                        // granted, else permission. With the alert setting off, the flow
                        // continues.
                        if (activity.getResources().getBoolean(R.bool.is_pay_by_mobile_enabled) && (!isGPSEnabled || !isPermissionEnabled || store == null) && activity instanceof HomeActivity) {
                            if (activity.getResources().getBoolean(R.bool.is_pbm_alert_for_location_setting)) {
                                if (isPermissionEnabled) {
                                    ((HomeActivity) activity).showLocationAlert("locations");
                                } else {
                                    ((HomeActivity) activity).showLocationAlert("permission");
                                }
                                return;
                            }
                        }
                        // Without GPS or a store, HomeActivity.getCheckInTime is called before
                        // continuing.
                        if (!isGPSEnabled || store == null) {
                            ((HomeActivity) activity).getCheckInTime();
                        }
                        // Sets the static click flag and stores HomeActivity.printedCardNumber
                        // under printed_card_number in preferences before any screen opens.
                        HomeActivity.is_checkin_clicked = true;
                        AppUtil.saveStringToPrefs(activity, "printed_card_number", HomeActivity.printedCardNumber);
                        if ((checkingFeature.equalsIgnoreCase("qrcheckin") || checkingFeature.equalsIgnoreCase("barcheckin")) && activity instanceof HomeActivity) {//To check whether the check in process running or not.(below two method defind in the HomeActivity)
                            // Java precedence reads this as: home timer running, or (QR timer
                            // running and not both crop timer running and GPS enabled). For
                            // example QR timer on, crop timer on and GPS on give false, so a new
                            // check-in process starts instead.
                            if (((HomeActivity) activity).isCheckInTimerRunning() || QrCheckinDesign1.isCheckInTimerRunning && !(QrCheckinDesign1.isCropCheckInTimerRunning && ((HomeActivity) activity).isGPSEnabled())) {

                                // Looks up a timer screen registered for the current store code;
                                // without one, a fresh QrCheckinDesign1 is launched.
                                HashMap<String, QrCheckinDesign1.TimerUIInfo> stringTimerHashMap = QrCheckinDesign1.stringTimerHashMap;
                                String storeCode = ((HomeActivity) activity).getStoreCode();
                                Activity qrcheckinActivity = null;
                                QrCheckinDesign1.TimerUIInfo timerUIInfo = null;
                                if (stringTimerHashMap != null && stringTimerHashMap.get(storeCode) != null) {
                                    qrcheckinActivity = stringTimerHashMap.get(storeCode).getActivity();
                                    timerUIInfo = stringTimerHashMap.get(storeCode);
                                }


                                Class<?> activityClass = qrcheckinActivity != null ? qrcheckinActivity.getClass() : QrCheckinDesign1.class;
                                Intent intent = new Intent(activity, activityClass);
                                // With a live timer screen its interval and code are passed on;
                                // otherwise the interval comes from HomeActivity and no code is
                                // sent.
                                if (timerUIInfo != null) {
                                    qrCheckinDesign1 = (QrCheckinDesign1) timerUIInfo.getActivity();
                                    intent.putExtra("auto_interval", qrCheckinDesign1.getAutoInterval());
                                    intent.putExtra("checkincode", qrCheckinDesign1.getCheckincode());
                                    intent.putExtra("title", content.getName());
                                } else {
                                    intent.putExtra("auto_interval", ((HomeActivity) activity).getAutoInterval());
                                    intent.putExtra("title", content.getName());

                                }
                                intent.putExtra("GroupCode", storeCode);
                                // Reusing an existing screen clears activities above it and brings
                                // it forward instead of stacking a copy.
                                if (qrcheckinActivity != null)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                activity.startActivity(intent);
                            } else {
                                // No check-in process is started while HomeActivity is finishing.
                                if ((activity instanceof HomeActivity) && !((HomeActivity) activity).isFinishing()) {
                                    ((HomeActivity) activity).new CheckInProcess(true, activity).execute();
                                }
                            }
                        } else if ((checkingFeature.equalsIgnoreCase("barcode") || checkingFeature.equalsIgnoreCase("qrcode"))) {
                            // Barcode and qrcode features open QRScreen, unless a mobile number is
                            // required and none is saved, in which case the mobile number alert
                            // toast is shown instead.
                            if (activity.getResources().getBoolean(com.jalvivio.client.android.app.R.bool.is_mobile_number_enabled) && AppUtil.getStringToPrefs(activity, "mobile_number") == null) {
                                AppUtil.showToast(activity, activity.getResources().getString(com.jalvivio.client.android.app.R.string.mobile_number_alert_text), false);
                            } else {
                                activity.startActivity(new Intent(activity, QRScreen.class));
                            }
                        } else {
                            // Any other feature value runs a check-in process directly when hosted
                            // by HomeActivity.
                            if ((activity instanceof HomeActivity))
                                ((HomeActivity) activity).new CheckInProcess(true, activity).execute();
                        }
                    } else if (sPage.equalsIgnoreCase("recentorder")) {
                        // Opens recent orders only with isOloEnabled; otherwise the tap does
                        // nothing.
                        if (isOloEnabled) {
                            activity.startActivity(new Intent(activity, RecentOrdersActivity.class));
                            Utils.saveIsHomeScreenAvailable(false);
                        }
                    } else if (sPage.equalsIgnoreCase("myaccount")) {
                        // Design1 also saves rateUsPopNavigation as "true" before opening its
                        // account screen.
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, RewapMySliceRewardActivity.class);
                            AppUtil.saveStringToPrefs(activity, "rateUsPopNavigation", "true");
                            intent.putExtra("title", content.getName());
                        } else {
                            intent = new Intent(activity, Balance.class);
                            intent.putExtra("title", content.getName());
                        }
                        activity.startActivity(intent);
                        Utils.saveIsHomeScreenAvailable(false);
                    } else if (sPage.equalsIgnoreCase("pbmtransactionlist")) {
                        intent = new Intent(activity, PBMTransactionListActivity.class);
                        activity.startActivity(intent);
                        Utils.saveIsHomeScreenAvailable(false);
                    } else if (sPage.equalsIgnoreCase("favoritestore")) {
                        if (isOloEnabled) {
                            activity.startActivity(new Intent(activity, FavoriteStoreActivity.class));
                            Utils.saveIsHomeScreenAvailable(false);
                        }
                    } else if (sPage.equalsIgnoreCase("referafriend")) {
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, ReferFriendActivityDesign1.class);
                        } else {
                            intent = new Intent(activity, ReferFriend.class);
                        }
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                        Utils.saveIsHomeScreenAvailable(false);
                    } else if (sPage.equalsIgnoreCase("message")) {
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, MyMessageActivityDesign1.class);
                        } else {
                            intent = new Intent(activity, Messages.class);
                        }
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                        Utils.saveIsHomeScreenAvailable(false);
                    } else if (sPage.equalsIgnoreCase("basket")) {
                        if (isOloEnabled) {
                            // With empty-basket navigation and no basket id, the tap goes to a new
                            // order rather than an empty basket.
                            if (emptyBasketAvailable && TextUtils.isEmpty(((HomeActivity) activity).getBasketID())) {
                                activity.startActivity(new Intent(activity, NewOrderActivity.class));
                            } else {
                                String storeID = ((HomeActivity) activity).getStoreID();
                                // Computed before updateBasketId, which may null the saved id; it
                                // uses the same three tests, so it is false exactly when that
                                // reset happens.
                                boolean isBasketAvailable = !TextUtils.isEmpty(((HomeActivity) activity).getBasketID()) && !TextUtils.isEmpty(storeID) && Utils.getBasketProductListCount(activity) > 0 ? true : false;
                                updateBasketId();
                                Utils.clearSelectedGiftCardAmount();
                                intent = new Intent(activity, BasketActivity.class);
                                // The store passed here is the one captured when the adapter was
                                // created and may be null.
                                intent.putExtra("store", store);
                                intent.putExtra("storeId", storeID);
                                intent.putExtra("IsDashBoardScreenBasket", true);
                                intent.putExtra("IsBasketAvailable", isBasketAvailable);
                                activity.startActivity(intent);
                            }
                        }
                    } else if (sPage.equalsIgnoreCase("transactionhistory")) {
                        // Saves the home-screen flag before starting the screen, the reverse of
                        // the order in the other branches.
                        intent = new Intent(activity, TransactionHistoryDesign1.class);
                        intent.putExtra("title", content.getName());
                        Utils.saveIsHomeScreenAvailable(false);
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("rewards")) {
                        if (isOloEnabled) {
                            // Passes the account info held by HomeActivity; nothing opens unless
                            // isOloEnabled.
                            intent = new Intent(activity, RewardActivity.class);
                            intent.putExtra("AccountInformationArg", ((HomeActivity) activity).getAccInfo());
                            activity.startActivity(intent);
                        }
                    } else if (sPage.equalsIgnoreCase("rewardyourself")) {
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, RewardYourselfDesign1.class);
                        } else {
                            intent = new Intent(activity, RewardYourself.class);
                        }
                        intent.putExtra("title", content.getName());
                        intent.putExtra("AccountInformationArg", ((HomeActivity) activity).getAccInfo());
                        activity.startActivity(intent);

                    } else if (sPage.equalsIgnoreCase("recharge")) {
                        activity.getResources().getBoolean(R.bool.is_recharge_enabled);
                    } else if (sPage.equalsIgnoreCase("securitypage")) {
                        // Opens the security screen titled with the entry name and marks the home
                        // screen as not available.
                        intent = new Intent(activity, SecurityPageActivity.class);
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                        Utils.saveIsHomeScreenAvailable(false);
                    } else if (sPage.equalsIgnoreCase("cardsetting")) {
                        intent = new Intent(activity, CardSettingActivityDesign1.class);
                        // REORDER_TO_FRONT brings an existing instance of the screen forward
                        // instead of creating another; the from extra is set to drawer.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("title", content.getName());
                        intent.putExtra("from", "drawer");
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("mobilenotification")) {
                        if (isDesignOneEnabled) {
                            // Design1 opens its notification screen; otherwise LocationSettings
                            // opens for this key.
                            intent = new Intent(activity, MobileNotificationDesign1.class);
                        } else {
                            intent = new Intent(activity, LocationSettings.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("switch")) {
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, SwitchNewDesign1.class);
                        } else {
                            intent = new Intent(activity, AddCard.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("editaccount")) {
                        if (isDesignOneEnabled) {
                            intent = new Intent(activity, EditAccountActivityDesign1.class);
                        } else {
                            intent = new Intent(activity, EditAccount.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("privacy")) {
                        // The entry URL opens in an outside viewer; when resolveActivity finds no
                        // app to handle it, a toast is shown instead.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl()));
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            AppUtil.showToast(activity,"Browser not found",false);
                        }
                    } else if (sPage.equalsIgnoreCase("paytronixfacebook")) {
                        Intent intent;
                        // Type "video", matched exactly and case-sensitively, picks the video
                        // browser; any other type picks the web browser.
                        if (content.getType().equals("video")) {
                            intent = new Intent(activity, EmbeddedBrowserVideo.class);
                        } else {
                            intent = new Intent(activity, EmbeddedBrowserWeb.class);
                        }

                        intent.putExtra("url", content.getUrl());
                        intent.putExtra("title", content.getName());
                        intent.putExtra("type", content.getType());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("paytronixtwitter")) {
                        Intent intent;
                        // Same routing and extras as the branch above, for its own page key.
                        if (content.getType().equals("video")) {
                            intent = new Intent(activity, EmbeddedBrowserVideo.class);
                        } else {
                            intent = new Intent(activity, EmbeddedBrowserWeb.class);
                        }

                        intent.putExtra("url", content.getUrl());
                        intent.putExtra("title", content.getName());
                        intent.putExtra("type", content.getType());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("popdeem")) {
                        // The flag defaults to true when absent, so the first tap requests the
                        // card number and stores false; later taps do nothing until something sets
                        // it back to true.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        boolean logoutStatus = sharedPreferences.getBoolean("Popdeem_LoggedOut", true);
                        if (logoutStatus) {
                            AppUtil.sPxAPI.getCardNumber();
                            sharedPreferences.edit().putBoolean("Popdeem_LoggedOut", false).apply();
                        }
                    } else if (sPage.equalsIgnoreCase("logout")) {
                        ((HomeActivity) activity).callLogout();
                    } else if (sPage.contains("thirdpartysso")) {
                        // Page keys take the form thirdpartysso:N, and the part after the first
                        // colon is the settings position; for thirdpartysso:2 the position 2 is
                        // used for the lookup and the intent extra.
                        String[] split = sPage.split(":");
                        int multiSsoApiArgsPosition = AppUtil.parseInt(split[1]);
                        MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(multiSsoApiArgsPosition);
                        // Opens the SSO screen only when validateOloUrl accepts the logged and
                        // non-logged URLs and client id found for that position.
                        if (AppUtil.validateOloUrl(activity, true, activity.getResources().getBoolean(com.jalvivio.client.android.app.R.bool.is_third_party_sso_enabled), multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null", multiThirdPartySSOModel.getClientId())) {
                            intent = new Intent(activity, OloSSO.class);
                            // NO_HISTORY keeps the SSO screen out of the back stack once the user
                            // leaves it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.putExtra("MultiThiredParySsoApiPositionArg", multiSsoApiArgsPosition);
                            intent.putExtra("title", content.getName());
                            activity.startActivity(intent);
                        }
                    } else if (sPage.equalsIgnoreCase("ssso")) {
                        // Opens the entry URL in the embedded web browser, without a type extra.
                        intent = new Intent(activity, EmbeddedBrowserWeb.class);
                        intent.putExtra("url", content.getUrl());
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("msso")) {
                        intent = new Intent(activity, MultiSSO.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("title", content.getName());
                        activity.startActivity(intent);
                    } else if (sPage.equalsIgnoreCase("url")) {
                        // A null or empty URL makes the tap do nothing. Types containing external
                        // open outside the app; the rest use the embedded browsers.
                        if (content.getUrl() != null && !content.getUrl().isEmpty()) {
                            if (content.getType().contains("external")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl()));
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivity(intent);
                                } else {
                                    AppUtil.showToast(activity,"Browser not found",false);
                                }
                            } else {
                                Intent intent;
                                if (content.getType().equals("video")) {
                                    intent = new Intent(activity, EmbeddedBrowserVideo.class);
                                } else {
                                    intent = new Intent(activity, EmbeddedBrowserWeb.class);
                                }

                                intent.putExtra("url", content.getUrl());
                                intent.putExtra("title", content.getName());
                                intent.putExtra("type", content.getType());
                                activity.startActivity(intent);
                            }
                        }
                    }
                } else {
                    // The offline message differs by mode: a short Toast with isOloEnabled,
                    // otherwise AppUtil's toast with the not-connected text.
                    if (isOloEnabled) {
                        Toast.makeText(activity, activity.getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtil.showToast(activity,activity.getString(com.jalvivio.client.android.app.R.string.not_connected),true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count comes from the list captured at creation; the adapter itself never adds or removes
        // entries.
        return homeContentGrids.size();
    }

    /**
     * Drops the shared instance so the next GetInstance with arguments builds a new one; the
     * object it is called on keeps working for any view still bound to it.
     */
    public void clear() {
        if (homeContentGridAdapter != null) {
            homeContentGridAdapter = null;
        }
    }

    /**
     * Finds the tile views and resizes them once, at creation, from the sizes calculateSize
     * computed; binding only sets content and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView contentTextView, checkInCodeTextView, checkInValidityTextView;
        ImageView contentImageView;
        LinearLayout checkInLayout, optionsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            optionsLayout = (LinearLayout) itemView.findViewById(R.id.optionsLayout);
            contentImageView = itemView.findViewById(R.id.contentImageView);
            contentTextView = itemView.findViewById(R.id.contentTextView);
            checkInLayout = itemView.findViewById(R.id.checkInLayout);
            checkInCodeTextView = (TextView) itemView.findViewById(R.id.checkInCodeTextView);
            checkInValidityTextView = (TextView) itemView.findViewById(R.id.checkInValidityTextView);

            // Casts expect the tile, options and check-in layouts to sit in a RelativeLayout and
            // the image and text in a LinearLayout, as in the inflated layout.
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.width = contentLayoutWidth;
            contentLayoutParams.height = contentLayoutHeight;
            contentLayout.setLayoutParams(contentLayoutParams);

            RelativeLayout.LayoutParams optionsLayoutParams = (RelativeLayout.LayoutParams) optionsLayout.getLayoutParams();
            optionsLayoutParams.width = contentLayoutWidth;
            optionsLayoutParams.height = contentLayoutHeight;
            optionsLayout.setLayoutParams(optionsLayoutParams);

            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
            // Image gets the side padding as left and right margins and the bottom space as top
            // margin, for example 26, 3, 26, 0 on a 1080 by 1920 screen.
            imageLayoutParams.setMargins(homeTextLeftRightPadding, homeTextBottomSpace, homeTextLeftRightPadding, 0);
            imageLayoutParams.width = homeImageWidth;
            imageLayoutParams.height = homeImageHeight;
            contentImageView.setLayoutParams(imageLayoutParams);

            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
            textLayoutParams.setMargins(0, homeTextBottomSpace, 0, 0);
            contentTextView.setLayoutParams(textLayoutParams);

            RelativeLayout.LayoutParams checkInLayoutParams = (RelativeLayout.LayoutParams) checkInLayout.getLayoutParams();
            checkInLayoutParams.width = contentLayoutWidth;
            checkInLayoutParams.height = contentLayoutHeight;
            checkInLayout.setLayoutParams(checkInLayoutParams);
            // The check-in layout gets the same side padding inside it, so code text lines up with
            // the icon tiles.
            checkInLayout.setPadding(homeTextLeftRightPadding, 0, homeTextLeftRightPadding, 0);

            // Applies the headline font to the tile label and the sub-headline bold and regular
            // fonts to the code and validity texts.
            Utils.convertTextViewFont(activity, Utils.HEADLINES_FONT_TYPE, contentTextView);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, checkInCodeTextView);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, checkInValidityTextView);
        }
        
        /**
         * Accessors for the tile views, reachable through the holder that getViewHolder returns.
         */
        public TextView getCheckInCodeTextView() {
            return checkInCodeTextView;
        }

        public TextView getCheckInValidityTextView() {
            return checkInValidityTextView;
        }

        public LinearLayout getOptionsLayout() {
            return optionsLayout;
        }

        public LinearLayout getCheckInLayout() {
            return checkInLayout;
        }

        public TextView getContentTextView() {
            return contentTextView;
        }

        public ImageView getContentImageView() {
            return contentImageView;
        }
    }

    /**
     * Accepts a tap only when at least CLICK_TIME_INTERVAL ms passed since the last accepted one,
     * then records it. For last 10000 and a tap at 10600, 600 < 1000 gives false with no update; a
     * tap at 11200 gives true and stores 11200.
     */
    private boolean checkClickTime() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < CLICK_TIME_INTERVAL) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }


    /**
     * Finds the holder for an entry by name, ignoring case, not by object identity; HashMap order
     * is unspecified, so with duplicate names any match may come back. Returns null when no name
     * matches or the matching entry has not been bound.
     */
    public ViewHolder getViewHolder(HomeActivity.HomeContentInfo homeContentInfo) {
        Iterator<Map.Entry<HomeActivity.HomeContentInfo, ViewHolder>> iterator = integerViewHolderHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<HomeActivity.HomeContentInfo, ViewHolder> map = iterator.next();
            HomeActivity.HomeContentInfo info = map.getKey();

            if (info.getName().equalsIgnoreCase(homeContentInfo.getName())) {
                return integerViewHolderHashMap.get(info);
            }
        }
        return null;
    }

    /**
     * The position serves as the id; RecyclerView uses it only when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder is only recycled for the same position and
     * per-tile state set at bind does not carry across tiles.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
