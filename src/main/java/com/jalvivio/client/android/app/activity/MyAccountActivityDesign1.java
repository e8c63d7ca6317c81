/*
 * Shows the account screen: balances as a reward grid with expiration sheets, the selected card
 * number and tier, a transaction-history link and an app-rating prompt. onCreate wires views in a
 * fixed order; functionality shows a loader and either registers the FCM token, whose callback
 * requests account information, or requests it at once. CustomRepository results reach
 * onRepoResponse and onRepoError by key, and account JSON flows through fillData, addBalance and
 * addAccountInformation into the groupData list. Static counters and preference flags time the
 * rating sheet. The AsyncTask classes call AppUtil.sPxAPI in the background and return a result or
 * the caught exception.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Expiration;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.Transactions;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.CustomExpandableListAdapter;
import com.jalvivio.client.android.app.adapters.MyRewardBottomAdapter;
import com.jalvivio.client.android.app.adapters.MyRewardsAdapter;
import com.jalvivio.client.android.app.common.ListDateComparator;
import com.jalvivio.client.android.app.common.MyAccountModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.AccountInformationJSON;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Inherits frameLayout, titleTextView, homeButton, mDrawerLayout, currentPosition and the design
 * flags used below from DrawerActivity. Implementing OnRefreshListener routes the swipe gesture to
 * onRefresh. CustomRepository and ApiService are both built with this instance, and the
 * repository's Volley results are handled in onRepoResponse and onRepoError.
 */
public class MyAccountActivityDesign1 extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener, RepoInterface {
    private static final String TAG = MyAccountActivityDesign1.class.getSimpleName();
    /**
     * 600,000 ms (10 × 60 × 1000). RetrieveAccountInformation cancels itself when
     * sCheckAccountInformation is younger than this. A check made 4 minutes earlier (240,000 ms)
     * cancels the load, while one made 11 minutes earlier (660,000 ms) lets it run.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;
    /**
     * Timestamp of last time remote account information was checked
     */
    public static Calendar sCheckAccountInformation;
    /**
     * Static, so it counts onCreate calls of this class across instances in the process. onResume
     * and the rating sheet's close button compare it with small constants. It is separate from
     * DrawerActivity.visitCount, which onRepoResponse and RetrieveAccountInformation name
     * explicitly.
     */
    public static int visitCount = 0;
    /**
     * Incremented only by the post-increment inside the onResume log call, so each logged number
     * is the value before that resume.
     */
    public static int visitcardnumberpagecount = 0;
    /**
     * Both this and apiService are created at the top of onCreate, before functionality issues the
     * first requests that use them.
     */
    CustomRepository customRepository;
    ApiService apiService;
    TextView emptyRewardTextView;
    /**
     * Rebuilt by fillData on each account load over groupData; its item-select callback opens the
     * reward bottom sheet.
     */
    MyRewardsAdapter adapter;
    /**
     * Holds the reward sheet currently open so the close icon's listener dismisses the right
     * instance; each tap on a reward replaces it.
     */
    BottomSheetDialog rewardsBottomSheetDialog;
    /**
     * Together with isgifavailable this picks the loading indicator: both true means gifDialog,
     * otherwise a ProgressDialog. The show and dismiss sites in this class test the same pair, so
     * the indicator that was shown is the one closed.
     */
    boolean newDesignEnabled;
    SwipeRefreshLayout swipeLayout;
    /**
     * The shared loader for account, payment and history loads; null means none is open.
     * functionality and the payment and history tasks create one only when it is null, which keeps
     * dialogs from stacking. User-information loads use mProgressDialogUserInfo, so closing one
     * does not close the other.
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogUserInfo;
    private WorkQueue<AsyncTask<Void, Void, Object>> mQ;
    /**
     * Set to null by task completions, cancellations, dismissPDialog and the account response,
     * marking that no load is in progress.
     */
    private AsyncTask<Void, Void, Object> mTask;
    /**
     * Counts successful payment-configuration runs that queued another; it goes 0, 1, 2 and then
     * back to 0.
     */
    private int mRetryCountPaymentConfiguration = 0;
    private ExpandableListView myAccountExpandList;
    /**
     * Final, so CustomExpandableListAdapter, built once in functionality, and each
     * MyRewardsAdapter keep pointing at the same list. fillData clears and refills it instead of
     * replacing it. The grid's tap handler looks items up by position here, so item order is the
     * add order in fillData.
     */
    private final ArrayList<MyAccountModel> groupData = new ArrayList<>();
    private CustomExpandableListAdapter mAdapter;
    /**
     * Index of the stored-value group, or -1 for none. addBalance sets it to 0 on a name match;
     * onRefresh resets it to -1 before reloading.
     */
    private int storedvalue_position = -1;
    /**
     * Index in groupData of the balance whose wallet code matches
     * reward_yourself_points_walletcode, or -1. Expanding that group opens RewardYourselfDesign1
     * when the feature flag allows.
     */
    private int rewardYourselfPosition = -1;
    /**
     * Reset to 0 by fillData and advanced once per non-null balance in addBalance, so it equals
     * the groupData index of the balance being added.
     */
    private int pointBalanceIterationCount = 0;
    /**
     * Last parsed account response. onRepoResponse assigns it before fillData because
     * addAccountInformation reads its tier label for the card-number label.
     */
    AccountInformation mAccInfo;
    /**
     * Private and read only in onRefresh, where false lets the refresh reload; nothing in this
     * class sets it to true.
     */
    private boolean setRefreshAction = false;
    /**
     * True at creation and set again in onResume; the account, user and payment loaders show their
     * dialog only while it is true and the activity is not destroyed.
     */
    private boolean isActivityVisible = true;
    /**
     * Becomes true when the platform AlertDialog branch of alertDialog builds its prompt;
     * RetrieveAccountInformation then skips its second dismissPDialog call.
     */
    private boolean alertDialog_visibility = false;
    int counter = 0;
    /**
     * Coarse, then fine location. checkPermission requests both together, and
     * onRequestPermissionsResult reads grantResults[0], which is the coarse result because of this
     * order.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,};
    private SharedPreferences prefs;
    /**
     * Set when the permission result arrives. The onResume that follows the system dialog sees it,
     * clears it and skips its refresh work once.
     */
    boolean isPermissionDialogShown = false;
    /**
     * Read once in setupUI from AppUtil; together with newDesignEnabled it selects gifDialog as
     * the loading indicator.
     */
    boolean isgifavailable;
    /**
     * Created once in setupUI and shown or dismissed by the loaders in place of a ProgressDialog
     * when the GIF design applies.
     */
    Dialog gifDialog;

    /**
     * These streams are opened only to test that a font asset exists and are closed at once;
     * Typeface.createFromAsset then loads the font itself.
     */
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream headerStreamSecondary;

    private LinearLayout llTransactionHistory;
    private TextView tvMyAccountPrintedCardNumber, tvMyAccountTierText;
    private TextView tvHistory, tvHistroyDate, tvHistoryActivity, tvCardNumberText, tvMyRewards, tvBalance;
    TextView tvPointsName, tvPointsBalance;
    /**
     * Last transaction history delivered to GetTransactionHistory.onPostExecute, after entries
     * with no transactions are filtered out.
     */
    TransactionHistory response;
    private final ThreadLocal<UserInformation> userInfo = null;
    /**
     * Filled by checkFontStyle and again by setfontFamily. They stay null when the resource name
     * is empty or the asset cannot be opened, and views then keep their layout font.
     */
    private Typeface primaryTypeface, secondaryTypeface, headerTypeFace;
    /**
     * Size in sp for the selected rating label, computed in showratingBottomSheet from
     * R.dimen.my_float_value.
     */
    float flpixelvalue;
    RelativeLayout rlsmileylayout;
    RecyclerView myRewards;
    LinearLayout rewardEmptyLayout;
    /**
     * Display density, stored when the rating sheet opens.
     */
    double density;
    /**
     * Real pixel size of the default display from calculateScreenSize. findViews derives its
     * spacing units from these, so calculateScreenSize must run first.
     */
    private int width, height;
    /**
     * screenWidth and screenHeight come from preferences rather than the display. leftRightSpace
     * and topBottomSpace are 1.53% of width and 0.89% of height and serve as the spacing units for
     * margins and padding.
     */
    int screenWidth, screenHeight, leftRightSpace, topBottomSpace;
    ImageView img_tick, img_pizzaicon;
    BottomSheetDialog bottomSheetDialog;
    /**
     * True while a payment or history load is running; the history task clears it when it
     * completes or is cancelled.
     */
    boolean isLoading;
    /**
     * Multiplier passed to calculateDate; with a month-based config it scales how far back the
     * start date goes.
     */
    int intervalCount = 1;
    String tier;
    /**
     * Becomes true once this instance shows a rating sheet or dialog; the shouldShowAlert checks
     * in onRepoResponse and RetrieveAccountInformation then stop offering it again.
     */
    boolean rate_alert_visibility = false;
    boolean isFirstRun = true;


    /**
     * Order matters. customRepository and apiService must exist before functionality issues
     * requests. calculateScreenSize fills width and height, which findViews turns into spacing.
     * findViews must find llTransactionHistory before functionality attaches its listener.
     * checkFontStyle comes last because it styles views found by findViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customRepository = CustomRepository.getInstance(this);
        apiService = new ApiService(getApplicationContext(), this);
        setupUI();
        calculateScreenSize();
        findViews();
        functionality();
        checkFontStyle();


        // Static fields are lost when the process is killed, so the API context serialized in
        // onSaveInstanceState is put back into AppUtil.sPxAPI, where the background tasks read it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                JalvivioAPI pxContext = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
                AppUtil.sPxAPI = pxContext;
            }
        }
        // The first creation in a process makes it 1 and the second 2; onResume's rating test
        // accepts 1 or 2 depending on SwitchNewDesign1.visitswitchcount.
        visitCount++;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store the token information object so it will be available on
        // re-creation
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
    }

    /**
     * Both layouts are added at index 0 of frameLayout, so the second insert pushes the first
     * down: afterwards child 0 is the points header and child 1 is the account layout. Spacing
     * uses width and height from calculateScreenSize, while icon sizes use the preference
     * screenWidth.
     */
    private void findViews() {

        String inflater = GeneralStringKeys.myAccountInflaterService();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(inflater);
        View header = layoutInflater.inflate(R.layout.my_account_activity_design1, null, false);
        frameLayout.addView(header, 0);

        LayoutInflater layoutInflaterHeader = (LayoutInflater) getSystemService(inflater);
        View actionHeader = layoutInflaterHeader.inflate(R.layout.my_account_points_item_design1, null, false);
        frameLayout.addView(actionHeader, 0);

        tvHistory = header.findViewById(R.id.tv_history);
        tvHistroyDate = header.findViewById(R.id.tv_history_date);
        tvHistoryActivity = header.findViewById(R.id.tv_history_activity);
        tvCardNumberText = header.findViewById(R.id.tv_cardnumbertext);
        tvMyAccountPrintedCardNumber = header.findViewById(R.id.tv_myaccount_printedcardnumber);
        tvMyAccountTierText = header.findViewById(R.id.tv_myaccount_tier_text);

        tvMyRewards = header.findViewById(R.id.tv_myrewards);
        tvBalance = header.findViewById(R.id.tv_balance);
        llTransactionHistory = header.findViewById(R.id.ll_history);

        ImageView imgDownArrow = actionHeader.findViewById(R.id.img_downarrow);
        tvPointsName = actionHeader.findViewById(R.id.points_name);
        tvPointsBalance = (TextView) actionHeader.findViewById(R.id.points_balance);

        screenWidth = AppUtil.getIntegerToPrefs(this, MiscKeys.accountScreenWidthKey());
        screenHeight = AppUtil.getIntegerToPrefs(this, GeneralStringKeys.screenHeightPrefKey());

        // The casts truncate. Width 1080 gives (int) 16.524 = 16 and height 2340 gives (int)
        // 20.826 = 20, so the history margins below (× 5) come to 80 px at the sides and 100 px on
        // top.
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);


        img_tick = header.findViewById(R.id.img_tick);
        img_pizzaicon = (ImageView) header.findViewById(R.id.imgpizzaicon);
        myRewards = header.findViewById(R.id.my_rewards);
        rewardEmptyLayout = header.findViewById(R.id.rewardEmptyLayout);
        emptyRewardTextView = header.findViewById(R.id.emptyRewardTextView);

        // Makes the screen title focusable and sends a focus event, so a screen reader starts
        // there; AppUtil then labels it as a heading.
        titleTextView.setFocusable(true);
        titleTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        AppUtil.setADALabelWithRoleAndHeading(titleTextView, GeneralStringKeys.myAccountTitle(), "", true);
        img_pizzaicon.setFocusable(true);
        AppUtil.setADALabelWithRoleAndHeading(img_pizzaicon, getResources().getString(R.string.my_account_screen_title_design1) + MiscStringKeys.myAccountHeadingSuffix(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tvMyRewards, AppConstantKeys.viewRewardsAdaPrefix() + getResources().getString(R.string.balance_name_label) + MiscKeys.rewardsButtonAdaSuffix(), "", false);

        // A three-column vertical grid; the decoration adds 3 px gaps including the outer edges,
        // as traced in GridSpacingItemDecoration.
        myRewards.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        myRewards.addItemDecoration(new GridSpacingItemDecoration(3, 3, true));

        // Sized from the preference width, not the display: 1080 gives a 59 px tick (59.4
        // truncated) and a 324 px icon.
        int tickHeightWidth = (int) (screenWidth * 0.055);
        int pizzaHeightWidth = (int) (screenWidth * 0.300);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_tick.getLayoutParams();
        params.width = tickHeightWidth;
        params.height = tickHeightWidth;
        img_tick.setLayoutParams(params);

        LinearLayout.LayoutParams pizzaIconParams = (LinearLayout.LayoutParams) img_pizzaicon.getLayoutParams();
        pizzaIconParams.width = pizzaHeightWidth;
        pizzaIconParams.height = pizzaHeightWidth;
        img_pizzaicon.setLayoutParams(pizzaIconParams);

        // Each block below reads the view's current params, adjusts margins or padding in
        // multiples of the spacing units, and sets the params back.
        LinearLayout.LayoutParams paramsTxtHistory = (LinearLayout.LayoutParams) tvHistory.getLayoutParams();
        paramsTxtHistory.setMargins(leftRightSpace * 5, topBottomSpace * 5, leftRightSpace * 5, 0);
        tvHistory.setLayoutParams(paramsTxtHistory);

        LinearLayout.LayoutParams paramsTxtHistroyDate = (LinearLayout.LayoutParams) tvHistroyDate.getLayoutParams();
        paramsTxtHistroyDate.setMargins(leftRightSpace * 5, topBottomSpace * 5, leftRightSpace * 5, 0);
        tvHistroyDate.setLayoutParams(paramsTxtHistroyDate);

        LinearLayout.LayoutParams paramsTxtHistoryActivity = (LinearLayout.LayoutParams) tvHistoryActivity.getLayoutParams();
        paramsTxtHistoryActivity.setMargins(leftRightSpace * 5, topBottomSpace * 5, leftRightSpace * 5, 0);
        tvHistoryActivity.setLayoutParams(paramsTxtHistoryActivity);

        RelativeLayout.LayoutParams paramsTxtCardNumText = (RelativeLayout.LayoutParams) tvCardNumberText.getLayoutParams();
        // The card number, tier, rewards and balance labels use padding rather than margins: 3
        // units at the start and 5 at the end, or 3 on both sides for the rewards label.
        tvCardNumberText.setPadding(leftRightSpace * 3, topBottomSpace, leftRightSpace * 5, 0);
        tvCardNumberText.setLayoutParams(paramsTxtCardNumText);

        RelativeLayout.LayoutParams paramsMyAccountPrintedCardText = (RelativeLayout.LayoutParams) tvMyAccountPrintedCardNumber.getLayoutParams();
        tvMyAccountPrintedCardNumber.setPadding(leftRightSpace * 3, topBottomSpace, leftRightSpace * 5, 0);
        tvMyAccountPrintedCardNumber.setLayoutParams(paramsMyAccountPrintedCardText);

        RelativeLayout.LayoutParams paramsMyAccountTierText = (RelativeLayout.LayoutParams) tvMyAccountTierText.getLayoutParams();
        tvMyAccountTierText.setPadding(leftRightSpace * 3, topBottomSpace, leftRightSpace * 5, topBottomSpace);
        tvMyAccountTierText.setLayoutParams(paramsMyAccountTierText);

        LinearLayout.LayoutParams paramsMyRewards = (LinearLayout.LayoutParams) tvMyRewards.getLayoutParams();
        tvMyRewards.setPadding(leftRightSpace * 3, topBottomSpace, leftRightSpace * 3, topBottomSpace);
        tvMyRewards.setLayoutParams(paramsMyRewards);

        LinearLayout.LayoutParams paramsBalance = (LinearLayout.LayoutParams) tvBalance.getLayoutParams();
        tvBalance.setPadding(leftRightSpace * 3, topBottomSpace, leftRightSpace * 5, topBottomSpace);
        tvBalance.setLayoutParams(paramsBalance);

        LinearLayout.LayoutParams paramsPointsName = (LinearLayout.LayoutParams) tvPointsName.getLayoutParams();
        // The points name gets the widest start padding, 10 units, for example 160 px when the
        // unit is 16.
        tvPointsName.setPadding(leftRightSpace * 10, 0, leftRightSpace * 5, 0);
        tvPointsName.setLayoutParams(paramsPointsName);

        LinearLayout.LayoutParams paramsPointsBalance = (LinearLayout.LayoutParams) tvPointsBalance.getLayoutParams();
        tvPointsBalance.setPadding(leftRightSpace * 3, 0, leftRightSpace * 5, 0);
        tvPointsBalance.setLayoutParams(paramsPointsBalance);

        LinearLayout.LayoutParams paramsDownArrow = (LinearLayout.LayoutParams) imgDownArrow.getLayoutParams();
        imgDownArrow.setPadding(leftRightSpace * 3, 0, leftRightSpace * 5, 0);
        imgDownArrow.setLayoutParams(paramsDownArrow);


        prefs = PreferenceManager.getDefaultSharedPreferences(MyAccountActivityDesign1.this);

        // The default of true makes the first read on a fresh install true. That value is copied
        // into the MiscKeys.showRateBottomSheetPrefKey() flag, then false is written back. So the copied flag is true only
        // on the first findViews after install or after app data is cleared.
        isFirstRun = prefs.getBoolean(AppConstantKeys.firstRunKey(), true);

        if (isFirstRun) {

            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.showRateBottomSheetPrefKey(), true);
        } else {
            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.showRateBottomSheetPrefKey(), false);
        }
        isFirstRun = false;
        // commit writes synchronously, so the false value is on disk before the screen continues,
        // and a later read in this or a new process sees it.
        prefs.edit().putBoolean(AppConstantKeys.firstRunKey(), isFirstRun).commit();


    }


    /**
     * Runs before findViews and functionality. It reads the bool resource and GIF availability
     * that functionality and the loaders use to choose between gifDialog and a ProgressDialog, and
     * it creates gifDialog once for reuse.
     */
    private void setupUI() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getIntent();
        titleTextView.setText(getResources().getString(R.string.my_account_screen_title_design1));
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);

        // getActionBar returns null when the theme has no action bar, so the transparent
        // background is applied only when one exists.
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }

        isgifavailable = AppUtil.isGifAvaialble(MyAccountActivityDesign1.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(MyAccountActivityDesign1.this);


        // The home button's spoken label is the Double_tap_to string, a space, then the navigation
        // hint.
        AppUtil.setADALabelWithRoleAndHeading(homeButton, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.home_screen_navigation_ada), "", false);

    }

    /**
     * Must run before findViews, which turns width and height into spacing units; the reward and
     * rating sheets also size their close icons from these fields.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * Each font name comes from a string resource, and an empty name skips that font. Opening the
     * asset first tests that it exists: a missing file throws, the catch logs it, and the typeface
     * stays null, so the views keep their layout font. The header font is loaded last and only
     * when isOloEnabled, so when it loads it is the title's final typeface.
     */
    private void checkFontStyle() {

        String headerFontSecondary = getResources().getString(R.string.header_font);
        String primaryFontSecondary = getResources().getString(R.string.primary_font);
        String secondaryFontSecondary = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFontSecondary)) {
            try {
                isStreamPrimary = am.open(primaryFontSecondary);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontSecondary);
                    setPrimaryFont();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFontSecondary)) {
            try {
                isStreamSecondary = am.open(secondaryFontSecondary);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();

                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontSecondary);
                    setSecondaryFont();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (isOloEnabled) {
            if (!TextUtils.isEmpty(headerFontSecondary)) {
                try {
                    headerStreamSecondary = am.open(headerFontSecondary);
                    if (headerStreamSecondary != null) {
                        headerStreamSecondary.close();

                        headerTypeFace = Typeface.createFromAsset(getAssets(), headerFontSecondary);
                        titleTextView.setTypeface(headerTypeFace);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Whichever branch runs, the unconditional call after it leaves titleTextView in
     * primaryTypeface; when the header font is enabled, checkFontStyle applies it afterwards.
     */
    private void setPrimaryFont() {
        if (isOloEnabled) {
            titleTextView.setTypeface(headerTypeFace);
        } else {
            titleTextView.setTypeface(primaryTypeface);
        }

        titleTextView.setTypeface(primaryTypeface);
        tvHistory.setTypeface(primaryTypeface);
        tvCardNumberText.setTypeface(primaryTypeface);
        tvMyRewards.setTypeface(primaryTypeface);
        tvBalance.setTypeface(primaryTypeface);
        emptyRewardTextView.setTypeface(primaryTypeface);


    }


    /**
     * Called only after secondaryTypeface has been created from the asset.
     */
    private void setSecondaryFont() {
        tvHistroyDate.setTypeface(secondaryTypeface);
        tvHistoryActivity.setTypeface(secondaryTypeface);
        tvMyAccountPrintedCardNumber.setTypeface(secondaryTypeface);
        tvMyAccountTierText.setTypeface(secondaryTypeface);
    }


    /**
     * Moves today's calendar back by the period in transaction_history_config. Element 0 picks the
     * unit by substring ("month", then "year", otherwise days) and element 1 is the count parsed
     * as an int. Only the month case multiplies by intervals: {"month", "3"} with intervals 2 goes
     * back 6 months, while {"year", "1"} goes back one year for any intervals. A non-numeric count
     * throws NumberFormatException. The result is yyyy-MM-dd in the default time zone.
     */
    private String calculateDate(int intervals) {
        Calendar cal = Calendar.getInstance();

        String transHistoryConfig[] = getResources().getStringArray(R.array.transaction_history_config);
        if (transHistoryConfig[0].contains("month")) {
            cal.add(Calendar.MONTH, -(intervals * Integer.parseInt(transHistoryConfig[1])));
        } else if (transHistoryConfig[0].contains("year")) {
            cal.add(Calendar.YEAR, -Integer.parseInt(transHistoryConfig[1]));
        } else {
            cal.add(Calendar.DATE, -Integer.parseInt(transHistoryConfig[1]));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(cal.getTime());
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * When this resume follows the permission dialog, the flag is consumed and the rest is
     * skipped, so closing the system dialog does not redo the resume work. Otherwise it resets
     * currentPosition, updates the rate-app counters and may show the rating sheet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPermissionDialogShown) {
            isPermissionDialogShown = false;
        } else {


            currentPosition = -1;
            isActivityVisible = true;
            calculateDate(intervalCount);

            alertShowFunctionality();
            runQueue();

            Log.e("visitcount", "" + visitcardnumberpagecount++);

            // The rating sheet is offered for these pairs of this class's visitCount and
            // SwitchNewDesign1.visitswitchcount: (2, 1), (2, 2) and (1, 2). The literal
            // showratebottomsheet flag then gates it and is cleared straight after, so each
            // setting of that flag yields at most one sheet here.
            if ((visitCount == 2 && SwitchNewDesign1.visitswitchcount == 1) || (visitCount == 2 && SwitchNewDesign1.visitswitchcount == 2) || visitCount == 1 && SwitchNewDesign1.visitswitchcount == 2) {
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "showratebottomsheet")) {
                    showratingBottomSheet();
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
                }

            }

        }
    }

    //FOR APP RATE FUNCTIONALITY

    private void alertShowFunctionality() {
        // Keeps the rate prompt's state per app version. On a first run (both version prefs
        // missing) or after the versionCode changes, the flag under shouldShowAlertPrefKey is
        // reset to its default and the run-count pref to 1. On a same-version run the stored count
        // is loaded into counter, and a stored 0 reinitialises the pair. onRepoResponse and
        // RetrieveAccountInformation offer the sheet only when counter is 1, so the first resume,
        // which leaves counter at 0, does not.
        if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
            int code = 0;
            try {
                // versionCode stays 0 if the package lookup fails, and that 0 is then stored as
                // the version.
                code = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                String TAG = GeneralStringKeys.myAccountLogTag();
                Log.e(TAG, TAG + e);
                e.printStackTrace();
            }

            String versionPrefKey = AppConstantKeys.versionPrefKey();
            String verionpref = AppUtil.getStringToPrefs(getApplicationContext(), versionPrefKey);
            String def = GeneralStringKeys.showAlertDefaultValue();
            String rateCountKey = GeneralStringKeys.shouldShowAlertPrefKey();
            String key = AppConstantKeys.runCountPrefKey();
            String coldStartversion = ActivityKeys.coldStartVersionPrefKey();
            // Both version prefs missing marks a fresh install or cleared data.
            if (verionpref == null && AppUtil.getStringToPrefs(getApplicationContext(), coldStartversion) == null) {
                AppUtil.saveStringToPrefs(getApplicationContext(), versionPrefKey, String.valueOf(code));
                AppUtil.saveStringToPrefs(getApplicationContext(), coldStartversion, String.valueOf(code));
                AppUtil.saveStringToPrefs(getApplicationContext(), rateCountKey, def);
                counter = 0;
                AppUtil.saveIntegerToPrefs(getApplicationContext(), key, 1);
            } else {

                // The current version is written first, so the comparison below is between the
                // running versionCode and the one recorded at the last reset. After an upgrade
                // from 41 to 42 they differ, the counters reset and coldStartversion becomes 42.
                AppUtil.saveStringToPrefs(getApplicationContext(), versionPrefKey, String.valueOf(code));

                if (!AppUtil.getStringToPrefs(getApplicationContext(), versionPrefKey).equals(AppUtil.getStringToPrefs(getApplicationContext(), coldStartversion))) {
                    AppUtil.saveStringToPrefs(getApplicationContext(), rateCountKey, def);
                    counter = 0;
                    AppUtil.saveIntegerToPrefs(getApplicationContext(), key, 1);
                    AppUtil.saveStringToPrefs(getApplicationContext(), coldStartversion, String.valueOf(code));

                } else {
                    // Same version: the field takes the stored count. A stored 0 is handled like a
                    // fresh start, but the field itself stays 0 for this resume.
                    counter = AppUtil.getIntegerToPrefs(getApplicationContext(), key);

                    if (counter == 0) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), rateCountKey, def);
                        AppUtil.saveIntegerToPrefs(getApplicationContext(), key, 1);
                    }
                }
            }
        }
    }

    /**
     * With a token, builds one ExternalAccount describing this device and sends it with
     * callEditExternalAccountsVolley. The postEditExternalAccountsCallback response in
     * onRepoResponse then requests account information, so registration and loading run in
     * sequence. If the package lookup throws NameNotFoundException, the catch only logs, and
     * neither request is sent from here.
     */
    private void setRegisterbackgroundDataFunctionality() {
        String platform = ActivityKeys.platformName();
        String fcmtoken = AppUtil.getFCMNotificationToken();
        if (fcmtoken != null) {
            Log.i(TAG, MiscStringKeys.fcmTokenLogMessage() + fcmtoken);
            String fcmtokenLog = MiscKeys.fcmTokenLogPrefix() + fcmtoken;

            ExternalAccount externalAccount = new ExternalAccount();

            // Build the integration detail string
            StringBuilder intgDetail = new StringBuilder(MiscStringKeys.osDetailPrefix());
            String integration = getApplicationContext().getString(R.string.client_id);
            String intergradetail = Build.VERSION.RELEASE;
            String intergradetailotes = Build.BRAND;
            String intergradetailmodel = Build.MODEL;
            String intergradetailmidkey = getApplicationContext().getString(R.string.mid);
            String intergradetailrestversion = getApplicationContext().getString(R.string.rest_version);
            String intergradetailsdk = String.valueOf(Build.VERSION.SDK_INT);
            String versionName = null;
            try {
                versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                String intergradeversionCode = String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);

                // The detail string joins OS release, brand, model, the mid resource, the platform
                // name, the REST version, versionName, versionCode and SDK level, in that order,
                // with separators from the key classes between them.
                intgDetail.append(intergradetail)
                        .append(ActivityKeys.integrationOsSeparator())
                        .append(intergradetailotes)
                        .append(GeneralStringKeys.integrationNotesSeparator())
                        .append(intergradetailmodel)
                        .append(MiscKeys.integrationDetailSpace())
                        .append(intergradetailmidkey)
                        .append(platform)
                        .append(intergradetailrestversion)
                        .append(ActivityKeys.integrationVersionSeparator())
                        .append(versionName)
                        .append(GeneralStringKeys.integrationVersionSeparator())
                        .append(intergradeversionCode)
                        .append(ActivityKeys.integrationSdkSeparator())
                        .append(intergradetailsdk);
                // integration carries the client_id resource, the account code is the FCM token
                // itself and the app identifier is the package name.
                externalAccount.setIntegration(integration);
                externalAccount.setAccountCode(fcmtoken);
                externalAccount.setAppIdentifier(getPackageName());
                externalAccount.setintegrationDetail(intgDetail.toString());

                List<ExternalAccount> externalAccountList = new ArrayList<ExternalAccount>();

                externalAccountList.add(externalAccount);

                // The same integration value is passed as the first argument, along with the list
                // holding this single account.
                customRepository.callEditExternalAccountsVolley(integration, GeneralStringKeys.editExternalClientId(), externalAccountList, false, true);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        } else {
            // Without an FCM token (no Play services) nothing is registered: load the account now.
            customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
        }
    }

    /**
     * Shows the loading indicator before any request is sent, so it stays up until onRepoResponse
     * or onRepoError closes it. It then starts the load and wires pull-to-refresh, the
     * expandable-list adapter, the home and history buttons, and the list itself.
     */
    private void functionality() {

        // Show the loading indicator
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // swipeLayout is still null on this first call because it is looked up further
                // down, so the null test lets the ProgressDialog show; the mProgressDialog null
                // test avoids a second dialog.
                if (mProgressDialog == null && (swipeLayout == null || !swipeLayout.isRefreshing())) {
                    mProgressDialog = AppUtil.showProgressDialog(this, R.string.loading_title_label, R.string.loading_title_label, null);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }
        }

        setRegisterbackgroundDataFunctionality();

        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);

        // The refresh spinner cycles through these four colours.
        swipeLayout.setColorSchemeResources(android.R.color.black, android.R.color.white, android.R.color.darker_gray, android.R.color.black);


        // Built over groupData, so fillData's clear and refill followed by notifyDataSetChanged
        // update it without a new adapter.
        mAdapter = new CustomExpandableListAdapter(this, groupData);

        // preventClicks guards against double taps; currentPosition is reset to -1, as onResume
        // does, before going home.
        homeButton.setOnClickListener(v -> {
            AppUtil.preventClicks(v);// To prevent double click
            currentPosition = -1;
            AppUtil.navigateHomeScreen(MyAccountActivityDesign1.this);
        });

        llTransactionHistory.setOnClickListener(v -> {
            // REORDER_TO_FRONT brings an existing TransactionHistoryDesign1 instance forward
            // instead of stacking another one.
            Intent intent = new Intent(MyAccountActivityDesign1.this, TransactionHistoryDesign1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        });


        expandListUIsetup();
    }

    /**
     * Expanding the stored-value or reward-yourself group collapses it again at once, so those
     * groups behave as buttons. The list is found by the platform list id, so the layout must
     * contain a view with android.R.id.list.
     */
    private void expandListUIsetup() {

        myAccountExpandList = findViewById(android.R.id.list);
        myAccountExpandList.setAdapter(mAdapter);

        myAccountExpandList.setOnGroupExpandListener(groupPosition -> {
            // storedvalue_position is 0 when set, so collapsing group 0 collapses that same group.
            if (storedvalue_position >= 0 && groupPosition == storedvalue_position) {

                myAccountExpandList.collapseGroup(0);

                this.getResources().getBoolean(R.bool.is_recharge_enabled);
            }
            // rewardYourselfPosition is the groupData index recorded by addBalance, for example 2
            // when the matching wallet is the third balance added.
            if (rewardYourselfPosition >= 0 && groupPosition == rewardYourselfPosition) {
                myAccountExpandList.collapseGroup(rewardYourselfPosition);
                if (this.getResources().getBoolean(R.bool.is_rewardyourself_enabled_through_myaccount)) {
                    Intent intent = new Intent(MyAccountActivityDesign1.this, RewardYourselfDesign1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        myAccountExpandList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Clearing first makes a reload replace the items instead of appending them; on a null
     * response the list is left empty and the rest is skipped. Balances are added in a fixed order
     * (stored value, charge, rewards, then points), which fixes their grid positions and the
     * indexes addBalance records. A non-empty list gets a new MyRewardsAdapter whose tap opens a
     * bottom sheet; an empty one shows the empty layout.
     */
    private void fillData(AccountInformation accountInformation) {

        /*
         * Cleanup groups data
         */
        groupData.clear();
        if (accountInformation == null) {
            return;
        }
        AppUtil.checkAccountInfoData(accountInformation, MyAccountActivityDesign1.this, "MyAccountActivityDesign1");

        // Must be reset before the first addBalance, so the recorded reward-yourself index counts
        // from 0 for this response.
        pointBalanceIterationCount = 0;

        /*
         * Parse account information and add account balance information groups
         */
        addBalance(accountInformation.getStoredValueBalance());
        addBalance(accountInformation.getChargeBalance());

        List<Balance> rewardBalances = accountInformation.getRewardBalances();
        if (rewardBalances != null) {
            for (Balance rewardBalance : rewardBalances) {
                addBalance(rewardBalance);
            }
        }

        List<Balance> pointBalances = accountInformation.getPointBalances();
        if (pointBalances != null) {
            for (Balance balancePoints : pointBalances) {
                addBalance(balancePoints);
            }
        }
        if (groupData.size() > 0) {
            myRewards.setVisibility(View.VISIBLE);
            rewardEmptyLayout.setVisibility(View.GONE);

            // A new adapter per load. The tap handler reads groupData at tap time, so it sees the
            // latest data.
            adapter = new MyRewardsAdapter(MyAccountActivityDesign1.this, groupData);
            myRewards.setAdapter(adapter);
            adapter.setOnItemSelect((context, position) -> {
                // The tapped reward's expiration rows, built by addBalance. When there are none,
                // the else branch shows a sheet with only the name and balance.
                List<MyAccountModel.MyRewardBottomModel> myAccountBottomModels = groupData.get(position).getMyRewardBottomModels();

                String nameBalanceSeparator = MiscStringKeys.nameBalanceSeparator();
                String layoutInflaterService = MiscStringKeys.layoutInflaterServiceName();
                String replaceTarget = AppConstantKeys.rewardNameHyphen();
                String replacement = AppConstantKeys.hyphenAdaReplacement();

                if (myAccountBottomModels != null && myAccountBottomModels.size() > 0) {
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(layoutInflaterService);
                    View rewardsBottomView = inflater.inflate(R.layout.reward_item_layout, null, false);
                    // Not cancelable, so only the close icon dismisses the sheet.
                    rewardsBottomSheetDialog = new BottomSheetDialog(MyAccountActivityDesign1.this);
                    rewardsBottomSheetDialog.setContentView(rewardsBottomView);
                    rewardsBottomSheetDialog.setCancelable(false);
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(MiscStringKeys.accountWindowServiceName());
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    int displayWidth = metrics.widthPixels;
                    // Half the display height, for example 1170 px on a 2340 px display, so the
                    // sheet first opens half-way up.
                    int peekHeight = metrics.heightPixels / 2;

                    // The content view's parent exists only after setContentView, so the behavior
                    // is looked up here and not earlier.
                    BottomSheetBehavior rewardSheetBehavior = BottomSheetBehavior.from((View) rewardsBottomView.getParent());
                    rewardSheetBehavior.setPeekHeight(peekHeight);
                    rewardsBottomSheetDialog.show();


                    TextView rewardName = rewardsBottomView.findViewById(R.id.rewardName);
                    ImageView closeView = rewardsBottomView.findViewById(R.id.closeView);
                    RecyclerView expirationRecyclerView = rewardsBottomView.findViewById(R.id.expirationRecyclerView);
                    NestedScrollView nestedScrollView = rewardsBottomView.findViewById(R.id.nestedScrollView);


                    expirationRecyclerView.setHasFixedSize(true);
                    expirationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    expirationRecyclerView.setAdapter(new MyRewardBottomAdapter(context, groupData.get(position).getMyRewardBottomModels()));

                    // The close icon is 7% of width by 7% of height, for example 75 × 163 px on
                    // 1080 × 2340 (75.6 and 163.8 truncated).
                    int closeIconHeightWidth = (int) (width * 0.07);
                    int closeIconHeight = (int) (height * 0.07);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
                    params.width = closeIconHeightWidth;
                    params.height = closeIconHeight;
                    closeView.setLayoutParams(params);

                    Typeface primary = primaryTypeface;
                    Typeface secondary = secondaryTypeface;

                    rewardName.setTypeface(primary);
                    // The title text is the name, the separator from MiscStringKeys and the
                    // balance string.
                    rewardName.setText(groupData.get(position).getName() + nameBalanceSeparator + groupData.get(position).getBalance());

                    // The spoken label replaces the configured hyphen string with its
                    // accessibility replacement; the close icon's label puts the close hint in
                    // front of that same text.
                    AppUtil.setADALabelWithRoleAndHeading(rewardName, rewardName.getText().toString().replace(replaceTarget, replacement), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(closeView, getResources().getString(R.string.double_tap_to_close_ada) + replacement + rewardName.getText().toString().replace(replaceTarget, replacement), "", false);

                    closeView.setOnClickListener(v ->

                            rewardsBottomSheetDialog.dismiss());

                } else {
                    // No expirations: the same sheet is built without the list and scroll view and
                    // with no peek height set, so the dialog's default peek applies.
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(layoutInflaterService);
                    View rewardsBottomView = inflater.inflate(R.layout.reward_item_layout, null, false);
                    rewardsBottomSheetDialog = new BottomSheetDialog(MyAccountActivityDesign1.this);
                    rewardsBottomSheetDialog.setContentView(rewardsBottomView);
                    rewardsBottomSheetDialog.setCancelable(false);

                    rewardsBottomSheetDialog.show();
                    TextView rewardName = rewardsBottomView.findViewById(R.id.rewardName);
                    ImageView closeView = rewardsBottomView.findViewById(R.id.closeView);
                    RecyclerView expirationRecyclerView = rewardsBottomView.findViewById(R.id.expirationRecyclerView);
                    NestedScrollView nestedScrollView = rewardsBottomView.findViewById(R.id.nestedScrollView);


                    expirationRecyclerView.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.GONE);

                    int closeIconHeightWidth = (int) (width * 0.07);
                    int closeIconHeight = (int) (height * 0.07);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
                    params.width = closeIconHeightWidth;
                    params.height = closeIconHeight;
                    closeView.setLayoutParams(params);

                    Typeface primary = primaryTypeface;
                    Typeface secondary = secondaryTypeface;

                    rewardName.setTypeface(primary);
                    rewardName.setText(groupData.get(position).getName() + nameBalanceSeparator + groupData.get(position).getBalance());

                    AppUtil.setADALabelWithRoleAndHeading(rewardName, rewardName.getText().toString().replace(replaceTarget, replacement), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(closeView, getResources().getString(R.string.double_tap_to_close_ada) + replacement + rewardName.getText().toString().replace(replaceTarget, replacement), "", false);
                    closeView.setOnClickListener(v ->
                            rewardsBottomSheetDialog.dismiss());

                }
            });

        } else {
            myRewards.setVisibility(View.GONE);
            rewardEmptyLayout.setVisibility(View.VISIBLE);
        }

        // Runs even when groupData is empty, but not for a null response, which returned earlier.
        addAccountInformation();
    }

    /**
     * Add account information to the account information section
     */
    private void addAccountInformation() {

        /*
         * Find the cardnumber container, title, and number text fields
         */
        LinearLayout accountInformation = findViewById(R.id.account_information);
        TextView printedCardNumber = findViewById(R.id.tv_myaccount_printedcardnumber);
        LinearLayout linearlayoutCardnumber = findViewById(R.id.ll_cardnumber);


        /*
         * Make the account information visible
         */
        accountInformation.setVisibility(View.VISIBLE);

        /*
         * Show the token information as configured
         */
        boolean printedCardNumberEnabled = getResources().getBoolean(R.bool.is_myaccount_cardnumber_enabled);

        // The card number shown comes from the repository's token info, not from the account
        // response.
        String selectedcardnumber = customRepository.getTokenInfo().getPrintedCardNumber();
        printedCardNumber.setText(selectedcardnumber);

        // For the spoken label, replace("", " ") puts a space around every character, then each 0
        // becomes "zero". So "102" becomes " 1 0 2 ", then " 1 zero 2 ", trimmed to "1 zero 2",
        // and a screen reader speaks each digit. The tier comes from mAccInfo.
        AppUtil.setADALabelWithRoleAndHeading(linearlayoutCardnumber, "Selected Card Number " + selectedcardnumber.replace("", " ").replace("0", "zero").trim() + " Tier " + mAccInfo.getTierLabel() + " Double tap here to switch accounts", "", false);

        // With the card number enabled, tapping the row opens SwitchNewDesign1 to change accounts.
        // Otherwise the row is INVISIBLE, which, unlike GONE, keeps its space in the layout.
        if (printedCardNumberEnabled) {
            linearlayoutCardnumber.setVisibility(View.VISIBLE);
            linearlayoutCardnumber.setOnClickListener(v -> {
                AppUtil.preventClicks(v);// To prevent double click
                startActivity(new Intent(MyAccountActivityDesign1.this, SwitchNewDesign1.class));
            });
        } else {

            linearlayoutCardnumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Add a account balance using the specified data
     *
     * @param Balance Account Balance to parse and add
     */
    private void addBalance(Balance Balance) {

        // A missing balance adds no group and does not advance pointBalanceIterationCount, so the
        // indexes stay aligned with groupData.
        if (Balance == null) {
            return;
        }
        MyAccountModel item = new MyAccountModel();

        // Balance and wallet code are stored as strings; toString is called on both getters'
        // results, so they must be non-null.
        item.setBalance(Balance.getBalance().toString());
        item.setWalletCode(Balance.getWalletCode().toString());
        // The long name is preferred; the short name is used only when the long one is null or
        // empty.
        if (Balance.getLongName() != null && !TextUtils.isEmpty(Balance.getLongName())) {
            item.setName(Balance.getLongName());
        } else {
            item.setName(Balance.getName());
        }
        if (Balance.getImage() != null && !TextUtils.isEmpty(Balance.getImage())) {
            item.setImageCode(Balance.getImage());
        }
        groupData.add(item);
        // A stored-value name match records position 0, not the current index, which matches the
        // collapse of group 0 in expandListUIsetup.
        if (item.getName().contentEquals(MiscStringKeys.storedValueBalanceName())) {
            storedvalue_position = 0;
        }
        // An empty reward_yourself_points_walletcode resource means the feature is off and the
        // index is -1. Otherwise only a matching wallet code records the index, and non-matching
        // balances leave it unchanged. Example: charge, reward A and reward B, with B matching,
        // gives index 2.
        if (!getResources().getString(R.string.reward_yourself_points_walletcode).equals("")) {
            if (String.valueOf(Balance.getWalletCode()).equals(getResources().getString(R.string.reward_yourself_points_walletcode))) {
                rewardYourselfPosition = pointBalanceIterationCount;
            }
        } else {
            rewardYourselfPosition = -1;
        }
        pointBalanceIterationCount++;

        /*
         * Create the account balance container and details container
         */
        List<Expiration> expirationList = Balance.getExpirations();
        List<MyAccountModel.MyAccountChildModel> accountChildModels = new ArrayList<>();
        List<MyAccountModel.MyRewardBottomModel> accountBottomModels = new ArrayList<>();

        if (expirationList != null) {
            for (Expiration expirations : expirationList) {
                MyAccountModel.MyAccountChildModel childModel = new MyAccountModel.MyAccountChildModel();
                MyAccountModel.MyRewardBottomModel bottomModel = new MyAccountModel.MyRewardBottomModel();

                final BigDecimal amount = expirations.getAmount();
                String expirationDate = expirations.getExpirationDate().toString();

                bottomModel.setAmount(amount);
                // Parses the expiration with the source pattern and reformats it for display. A
                // ParseException leaves sourceDate null, and format(null) then throws, which this
                // method does not catch.
                DateFormat sourceFormat = new SimpleDateFormat(MiscKeys.expirationSourcePattern());
                DateFormat dateFormat = new SimpleDateFormat(MiscStringKeys.expirationDisplayFormat());
                Date sourceDate = null;
                try {
                    sourceDate = sourceFormat.parse(expirationDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bottomModel.setExpirationString(dateFormat.format(sourceDate));

                DateFormat sourceFormat1 = new SimpleDateFormat(MiscKeys.expirationSourcePattern());
                DateFormat dateFormat1 = new SimpleDateFormat(MiscStringKeys.expirationDisplayFormat());
                Date sourceDate1 = null;
                try {
                    sourceDate1 = sourceFormat1.parse(expirationDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String expirationDateFormat = dateFormat1.format(sourceDate1);
                String sAmount = "";
                // Amounts above 1 get no suffix, and amounts of 1 or less get the point suffix.
                // compareTo ignores scale, so 1.00 counts as 1: 5 gives no suffix, 1.00 gives the
                // suffix, and 0.5 gives the suffix.
                if (amount.compareTo(new BigDecimal(1)) > 0) {
                    sAmount = "";
                } else {
                    sAmount = MiscStringKeys.pointSuffix();
                }
                // The child row text is the amount, a separator, the suffix, the infix and then
                // the display date.
                childModel.setExpiration(amount.toString() + ActivityKeys.expirationAmountSeparator() + sAmount + MiscKeys.expirationDateInfix() + expirationDateFormat);

                // Days until expiry come from dateDiff. A negative value leaves the item's date
                // unset, and a later non-negative expiration overwrites an earlier one, so the
                // last such entry in the list wins.
                long diff = dateDiff(expirations.getExpirationDate().toString());

                if (diff >= 0) {
                    item.setExpirationDate(diff);
                }

                accountChildModels.add(childModel);
                accountBottomModels.add(bottomModel);

            }
        }
        item.setMyAccountChildModels(accountChildModels);
        item.setMyRewardBottomModels(accountBottomModels);
    }

    /**
     * Returns 1 when the expiration string equals today's date in yyyy-MM-dd. Otherwise it divides
     * the milliseconds from now to the expiry's midnight by one day, truncating toward zero, and
     * adds 2. At noon: tomorrow is 12 h away, giving 0 and then 2; ten days out is 9.5 days,
     * giving 9 and then 11; three days back is -3.5, giving -3 and then -1. Both formats use the
     * default time zone.
     */
    private long dateDiff(String expirationDate) {
        Date date = null;
        SimpleDateFormat dateFormatlocal = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = dateFormatlocal.parse(expirationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarToday = Calendar.getInstance();
        Date today = calendarToday.getTime();
        calendarToday.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendarToday.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String expDateUTC = dateFormat.format(today);
        String toDateUTC = dateFormat.format(tomorrow);

        Calendar toDate = Calendar.getInstance();
        if (expirationDate.equalsIgnoreCase(expDateUTC)) {
            return 1;
        } else {
            Calendar fromDate = Calendar.getInstance();
            fromDate.setTime(date);
            // 1000 × 60 × 60 × 24 = 86,400,000 ms per day, which fits in an int; the long
            // subtraction keeps the division in long arithmetic.
            return ((fromDate.getTimeInMillis() - toDate.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 2;
        }
    }

    /**
     * The work is posted 250 ms later on the thread that created the Handler. storedvalue_position
     * is reset so that addBalance recomputes it from the new response.
     */
    @Override
    public void onRefresh() {

        new Handler().postDelayed(() -> {
            swipeLayout.setRefreshing(false);
            storedvalue_position = -1;

            if (!setRefreshAction) {
                // Uses the same Volley request as the first load, so the result arrives in the
                // GetAccountInformation case of onRepoResponse.
                customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                calculateDate(intervalCount);
                runQueue();
            }


        }, 250);

    }

    public void runQueue() {


    }

    /**
     * Handles repository successes by request key. For account information, it closes the loader,
     * may offer the rating sheet, parses the JSON into mAccInfo, renders it through fillData,
     * shows or hides the tier, and asks for location permission unless the user already declined.
     * For the external-account edit it starts the account request, so token registration ends in
     * the same account branch.
     */
    @Override
    public <T> void onRepoResponse(T response, String key) {
        System.out.println("THE VOLLEY SUCCESSES " + key + "  " + response.toString());
        switch (key) {

            case "GetAccountInformation":
                if (!isFinishing()) {
                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                }

                if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                    // "true".equals tolerates a missing pref. The sheet also needs counter at 1
                    // from alertShowFunctionality, and no sheet shown yet by this instance.
                    if ("true".equals(AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert")) && counter == 1 && !rate_alert_visibility && !isDestroyed()) {
                        showratealertbottomsheet();

                    }
                }
                // DrawerActivity.visitCount at 3 shows the sheet; setting it to 4 keeps later
                // responses from showing it again.
                if (DrawerActivity.visitCount == 3) {
                    showratingBottomSheet();
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
                    DrawerActivity.visitCount = 4;
                }

                try {
                    // On malformed JSON the exception is logged and mAccInfo keeps its previous
                    // value, which is null before the first successful parse.
                    mAccInfo = AccountInformationJSON.fromJSON(new JSONObject(response.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fillData(mAccInfo);

                // With tiers enabled, the label is tier_label, a space and the tier from the
                // response; otherwise the label becomes INVISIBLE and keeps its space.
                Boolean tierEnabled = getResources().getBoolean(R.bool.is_tier_enabled);
                if (tierEnabled) {
                    tvMyAccountTierText.setVisibility(View.VISIBLE);

                    tier = getResources().getString(R.string.tier_label) + " " + mAccInfo.getTierLabel();
                    tvMyAccountTierText.setText(tier);
                } else {
                    tvMyAccountTierText.setVisibility(View.INVISIBLE);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mTask = null;

                // stopPopup is written true after a denial in onRequestPermissionsResult, so a
                // user who declined is not asked again on later loads.
                boolean allowPermission = AppUtil.getBoolToPrefs(getApplicationContext(), "stopPopup");
                if (!allowPermission) {
                    checkPermission(MyAccountActivityDesign1.this);
                }
                break;

            case "postEditExternalAccountsCallback":
                customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                break;


        }
    }

    /**
     * Closes whichever loading indicator is showing, for any failing key; the screen otherwise
     * keeps its previous content.
     */
    @Override
    public <T> void onRepoError(T error, String key) {
        System.out.println(MiscStringKeys.onRepoErrorLogMessage() + key + ActivityKeys.keyErrorSeparator() + error.toString());
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        int keyHash = key.hashCode();
        if (keyHash == -701186784) {
            key.equals(GeneralStringKeys.editExternalAccountsTag());
        } else if (keyHash == 1789531797) {
            key.equals(GeneralStringKeys.accountInformationTag());
        }


    }

    /**
     * Views of the rating sheet, bound again on each showratingBottomSheet call; the star handlers
     * and the submit button read them.
     */
    TextView tvrate1, tvrate2, tvrate3, tvrate4, tvrate5, tvrateustitle, tvdescription;
    TextView tvleftsubtitle, lefttitle1;
    Button btnSubmit;
    /**
     * Each star has a normal image and an _overlap image for the selected state. Selecting a star
     * hides its normal image, shows its overlap and resets the other four.
     */
    ImageView img_rating_one, img_rating_two, img_rating_three, img_rating_four, img_rating_five;
    ImageView img_rating_one_overlap, img_rating_two_overlap, img_rating_three_overlap, img_rating_four_overlap, img_rating_five_overlap;
    ImageView imgBottomSheetCloseIcon;
    LinearLayout llsubtitle;

    /**
     * Shows the rating sheet unless shouldShowAlert is exactly "false"; a missing value counts as
     * allowed, and a destroyed activity is skipped.
     */
    private void showratealertbottomsheet() {
        String shouldShowAlert = AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert");
        if (shouldShowAlert == null || !shouldShowAlert.equals("false")) {
            if (!isDestroyed()) {
                showratingBottomSheet();
            }
        }

    }

    /**
     * Builds and shows the two-page rating sheet. Showing it writes shouldShowAlert "false" at
     * once, so the offer is not repeated unless the close button writes "true" back. A star tap
     * records a low (1–3) or high (4–5) rating and enables submit. Submit then switches to a
     * feedback page or a store-rating page, and the second tap sends an email or opens the store.
     */
    private void showratingBottomSheet() {

        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService("layout_inflater");
        View rateBottomSheetView = layoutInflater.inflate(R.layout.activity_rateapp_design1, null, false);

        bottomSheetDialog = new BottomSheetDialog(MyAccountActivityDesign1.this);
        bottomSheetDialog.setContentView(rateBottomSheetView);
        // Not cancelable, so outside taps and back do not close it; the close icon and the final
        // actions dismiss it.
        bottomSheetDialog.setCancelable(false);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) rateBottomSheetView.getParent());
        bottomSheetBehavior.setPeekHeight(height * 180 * 180);
        bottomSheetDialog.show();
        rate_alert_visibility = true;
        AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");

        density = getResources().getDisplayMetrics().density;

        // These locals shadow the fields of the same name and are read from the literal
        // ScreenWidth and ScreenHeight keys.
        int screenWidth = AppUtil.getIntegerToPrefs(this, "ScreenWidth");
        int screenHeight = AppUtil.getIntegerToPrefs(this, "ScreenHeight");

        int leftRightSpace = (int) (screenWidth * 0.0153);
        int topBottomSpace = (int) (screenHeight * 0.0089);
        // For a 1080 px preference width, imagerate is (int) 43.2 = 43, so unselected stars are
        // 129 px; leftSpace is (int) 51.84 = 51, so selected overlap images are 153 px.
        int leftSpace = (int) (screenWidth * 0.04800);

        int imagerate = (int) (screenWidth * 0.04);

        btnSubmit = rateBottomSheetView.findViewById(R.id.btnSubmit);
        llsubtitle = rateBottomSheetView.findViewById(R.id.llsubtitle);
        rlsmileylayout = rateBottomSheetView.findViewById(R.id.rlsmileylayout);
        // Submit starts disabled and the first star tap enables it, so it cannot be pressed before
        // a rating is chosen.
        btnSubmit.setEnabled(false);
        btnSubmit.setClickable(false);

        img_rating_one = rateBottomSheetView.findViewById(R.id.img_rating_one);
        img_rating_two = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_two);
        img_rating_three = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_three);
        img_rating_four = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_four);
        img_rating_five = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_five);

        img_rating_one_overlap = rateBottomSheetView.findViewById(R.id.img_rating_one_overlap);
        img_rating_two_overlap = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_two_overlap);
        img_rating_three_overlap = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_three_overlap);
        img_rating_four_overlap = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_four_overlap);
        img_rating_five_overlap = (ImageView) rateBottomSheetView.findViewById(R.id.img_rating_five_overlap);

        tvrate1 = rateBottomSheetView.findViewById(R.id.tvrate1);
        tvrate2 = (TextView) rateBottomSheetView.findViewById(R.id.tvrate2);
        tvrate3 = (TextView) rateBottomSheetView.findViewById(R.id.tvrate3);
        tvrate4 = (TextView) rateBottomSheetView.findViewById(R.id.tvrate4);
        tvrate5 = (TextView) rateBottomSheetView.findViewById(R.id.tvrate5);

        imgBottomSheetCloseIcon = rateBottomSheetView.findViewById(R.id.bottom_sheet_close_icon);
        tvrateustitle = (TextView) rateBottomSheetView.findViewById(R.id.tvrateustitle);

        tvleftsubtitle = rateBottomSheetView.findViewById(R.id.tvleftsubtitle);
        lefttitle1 = (TextView) rateBottomSheetView.findViewById(R.id.lefttitle1);
        tvdescription = (TextView) rateBottomSheetView.findViewById(R.id.tvdescription);


        AppUtil.setADALabelWithRoleAndHeading(tvrateustitle, "Rate us", "", false);

        // Loads the fonts onto the sheet views before the star handlers read secondaryTypeface.
        setfontFamily();

        int closeDialogIconHeight = (int) (width * 0.08);
        // This local height shadows the field, so the field is reached through
        // MyAccountActivityDesign1.this.height. On a 2340 × 1080 px display the close icon is 187
        // px tall and 86 px wide.
        int height = (int) (MyAccountActivityDesign1.this.height * 0.08);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) imgBottomSheetCloseIcon.getLayoutParams();
        closeParams.width = closeDialogIconHeight;
        closeParams.height = height;
        imgBottomSheetCloseIcon.setLayoutParams(closeParams);

        RelativeLayout.LayoutParams itemParams1 = (RelativeLayout.LayoutParams) img_rating_one.getLayoutParams();
        itemParams1.width = imagerate * 3;
        itemParams1.height = imagerate * 3;
        img_rating_one.setLayoutParams(itemParams1);

        RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) img_rating_two.getLayoutParams();
        itemParams2.width = imagerate * 3;
        itemParams2.height = imagerate * 3;
        img_rating_two.setLayoutParams(itemParams2);

        RelativeLayout.LayoutParams itemParams3 = (RelativeLayout.LayoutParams) img_rating_three.getLayoutParams();
        itemParams3.width = imagerate * 3;
        itemParams3.height = imagerate * 3;
        img_rating_three.setLayoutParams(itemParams3);

        RelativeLayout.LayoutParams itemParams4 = (RelativeLayout.LayoutParams) img_rating_four.getLayoutParams();
        itemParams4.width = imagerate * 3;
        itemParams4.height = imagerate * 3;
        img_rating_four.setLayoutParams(itemParams4);

        RelativeLayout.LayoutParams itemParams5 = (RelativeLayout.LayoutParams) img_rating_five.getLayoutParams();
        itemParams5.width = imagerate * 3;
        itemParams5.height = imagerate * 3;
        img_rating_five.setLayoutParams(itemParams5);


        RelativeLayout.LayoutParams itemParams6 = (RelativeLayout.LayoutParams) img_rating_one_overlap.getLayoutParams();
        itemParams6.width = leftSpace * 3;
        itemParams6.height = leftSpace * 3;
        img_rating_one_overlap.setLayoutParams(itemParams6);

        RelativeLayout.LayoutParams itemParams7 = (RelativeLayout.LayoutParams) img_rating_two_overlap.getLayoutParams();
        itemParams7.width = leftSpace * 3;
        itemParams7.height = leftSpace * 3;
        img_rating_two_overlap.setLayoutParams(itemParams7);


        RelativeLayout.LayoutParams itemParams8 = (RelativeLayout.LayoutParams) img_rating_three_overlap.getLayoutParams();
        itemParams8.width = leftSpace * 3;
        itemParams8.height = leftSpace * 3;
        img_rating_three_overlap.setLayoutParams(itemParams8);

        RelativeLayout.LayoutParams itemParams9 = (RelativeLayout.LayoutParams) img_rating_four_overlap.getLayoutParams();
        itemParams9.width = leftSpace * 3;
        itemParams9.height = leftSpace * 3;
        img_rating_four_overlap.setLayoutParams(itemParams9);

        RelativeLayout.LayoutParams itemParams10 = (RelativeLayout.LayoutParams) img_rating_five_overlap.getLayoutParams();
        itemParams10.width = leftSpace * 3;
        itemParams10.height = leftSpace * 3;
        img_rating_five_overlap.setLayoutParams(itemParams10);

        RelativeLayout.LayoutParams paramsTvrateUsTitle = (RelativeLayout.LayoutParams) tvrateustitle.getLayoutParams();

        tvrateustitle.setPadding(leftRightSpace * 5, 0, leftRightSpace * 5, 0);
        tvrateustitle.setLayoutParams(paramsTvrateUsTitle);


        RelativeLayout.LayoutParams paramsLeftsubTitle = (RelativeLayout.LayoutParams) tvleftsubtitle.getLayoutParams();
        tvleftsubtitle.setLayoutParams(paramsLeftsubTitle);

        RelativeLayout.LayoutParams paramsleftTitle = (RelativeLayout.LayoutParams) lefttitle1.getLayoutParams();
        lefttitle1.setLayoutParams(paramsleftTitle);

        LinearLayout.LayoutParams paramsTvDescription = (LinearLayout.LayoutParams) tvdescription.getLayoutParams();
        paramsTvDescription.setMargins(leftRightSpace * 4, topBottomSpace * 3, leftRightSpace * 3, 0);
        tvdescription.setLayoutParams(paramsTvDescription);


        // Close icon accessibility

        AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " Rate us", "", false);


        // Submit button accessibility

        AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);

        AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.submit_button_text) + " Button ", "", false);

        // Closing with this class's visitCount at 2 puts shouldShowAlert back to "true", so the
        // sheet can be offered again. At 3 it is set "false", and any other count keeps the
        // "false" written when the sheet opened.
        imgBottomSheetCloseIcon.setOnClickListener(v -> {
            if (visitCount == 2) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "true");
            } else if (visitCount == 3) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
            }
            bottomSheetDialog.dismiss();
        });

        // smallFlPixelvalue is the raw float of my_float_value1 read through TypedValue.
        // flpixelvalue converts the my_float_value dimension from pixels back to sp by dividing by
        // scaledDensity, so 54 px at 3.0 gives 18. setTextSize(float) takes sp, so the selected
        // label uses flpixelvalue and the others smallFlPixelvalue.
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.my_float_value1, outValue, true);
        float smallFlPixelvalue = outValue.getFloat();

        flpixelvalue = getResources().getDimension(R.dimen.my_float_value) / getResources().getDisplayMetrics().scaledDensity;

        tvrate1.setTextSize(smallFlPixelvalue);
        tvrate2.setTextSize(smallFlPixelvalue);
        tvrate3.setTextSize(smallFlPixelvalue);
        tvrate4.setTextSize(smallFlPixelvalue);
        tvrate5.setTextSize(smallFlPixelvalue);


        // Labels for unselected stars tell a screen reader to double-tap to select.
        if (img_rating_one.getVisibility() == View.VISIBLE) {
            img_rating_one.setFocusable(true);
            img_rating_one.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_one, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate1_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate1, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate1_image_bottom_text), "", false);
        }

        // One-star selection; the other four handlers repeat this pattern for their own star. It
        // swaps this star to its overlap image, restores the others, and enlarges and bolds this
        // label in primary_color while the rest use background_color. It then enables submit and
        // writes the low-rating flag true and the high-rating flag false.
        img_rating_one.setOnClickListener(v -> {

            img_rating_one.setVisibility(View.INVISIBLE);
            img_rating_one_overlap.setVisibility(View.VISIBLE);

            img_rating_two.setVisibility(View.VISIBLE);
            img_rating_two_overlap.setVisibility(View.INVISIBLE);


            img_rating_three.setVisibility(View.VISIBLE);
            img_rating_three_overlap.setVisibility(View.INVISIBLE);

            img_rating_four.setVisibility(View.VISIBLE);
            img_rating_four_overlap.setVisibility(View.INVISIBLE);

            img_rating_five.setVisibility(View.VISIBLE);
            img_rating_five_overlap.setVisibility(View.INVISIBLE);


            img_rating_one_overlap.setFocusable(true);
            img_rating_one_overlap.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_one_overlap, getResources().getString(R.string.rate1_image_bottom_text) + MiscKeys.ratingButtonAdaSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate1, getResources().getString(R.string.rate1_image_bottom_text) + MiscKeys.ratingButtonAdaSuffix(), "", false);


            tvrate1.setTextSize(flpixelvalue);
            tvrate2.setTextSize(smallFlPixelvalue);
            tvrate3.setTextSize(smallFlPixelvalue);
            tvrate4.setTextSize(smallFlPixelvalue);
            tvrate5.setTextSize(smallFlPixelvalue);


            // Bold is applied only when the secondary font loaded; otherwise size and colour alone
            // mark the selection.
            if (secondaryTypeface != null) {
                tvrate1.setTypeface(secondaryTypeface, Typeface.BOLD);
                tvrate2.setTypeface(secondaryTypeface);
                tvrate3.setTypeface(secondaryTypeface);
                tvrate4.setTypeface(secondaryTypeface);
                tvrate5.setTypeface(secondaryTypeface);
            }
            tvrate1.setTextColor(getResources().getColor(R.color.primary_color));
            tvrate2.setTextColor(getResources().getColor(R.color.background_color));
            tvrate3.setTextColor(getResources().getColor(R.color.background_color));
            tvrate4.setTextColor(getResources().getColor(R.color.background_color));
            tvrate5.setTextColor(getResources().getColor(R.color.background_color));

            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);

            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + AppConstantKeys.submitAdaSpace() + getResources().getString(R.string.submit_button_text), "", false);

            // Stars one to three set low true and high false; four and five do the reverse. Submit
            // later reads the literal lowrating key to choose the feedback page, and the store
            // page checks highrating.
            AppUtil.saveBoolToPrefs(getApplicationContext(), ActivityKeys.lowRatingPrefKey(), true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), ActivityKeys.highRatingResetPrefKey(), false);

        });


        if (img_rating_two.getVisibility() == View.VISIBLE) {
            img_rating_two.setFocusable(true);
            img_rating_two.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_two, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate2_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate2, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate2_image_bottom_text), "", false);
        }
        // Two stars: the same steps for the second image and label, still counted as a low rating.
        img_rating_two.setOnClickListener(v -> {

            img_rating_one.setVisibility(View.VISIBLE);
            img_rating_one_overlap.setVisibility(View.INVISIBLE);

            img_rating_two.setVisibility(View.INVISIBLE);
            img_rating_two_overlap.setVisibility(View.VISIBLE);

            img_rating_three.setVisibility(View.VISIBLE);
            img_rating_three_overlap.setVisibility(View.INVISIBLE);

            img_rating_four.setVisibility(View.VISIBLE);
            img_rating_four_overlap.setVisibility(View.INVISIBLE);

            img_rating_five.setVisibility(View.VISIBLE);
            img_rating_five_overlap.setVisibility(View.INVISIBLE);


            img_rating_two_overlap.setFocusable(true);
            img_rating_two_overlap.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_two_overlap, getResources().getString(R.string.rate2_image_bottom_text) + " Selected", "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate2, getResources().getString(R.string.rate2_image_bottom_text) + " Selected", "", false);

            tvrate1.setTextSize(smallFlPixelvalue);
            tvrate2.setTextSize(flpixelvalue);
            tvrate3.setTextSize(smallFlPixelvalue);
            tvrate4.setTextSize(smallFlPixelvalue);
            tvrate5.setTextSize(smallFlPixelvalue);

            if (secondaryTypeface != null) {
                tvrate1.setTypeface(secondaryTypeface);
                tvrate2.setTypeface(secondaryTypeface, Typeface.BOLD);
                tvrate3.setTypeface(secondaryTypeface);
                tvrate4.setTypeface(secondaryTypeface);
                tvrate5.setTypeface(secondaryTypeface);
            }
            tvrate1.setTextColor(getResources().getColor(R.color.background_color));
            tvrate2.setTextColor(getResources().getColor(R.color.primary_color));
            tvrate3.setTextColor(getResources().getColor(R.color.background_color));
            tvrate4.setTextColor(getResources().getColor(R.color.background_color));
            tvrate5.setTextColor(getResources().getColor(R.color.background_color));

            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);

            AppUtil.saveBoolToPrefs(getApplicationContext(), "lowrating", true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "highrating", false);


        });

        if (img_rating_three.getVisibility() == View.VISIBLE) {
            img_rating_three.setFocusable(true);
            img_rating_three.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_three, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate3_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate3, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate3_image_bottom_text), "", false);
        }

        // Three stars: the highest low rating, so submit leads to the feedback page.
        img_rating_three.setOnClickListener(v -> {

            img_rating_one.setVisibility(View.VISIBLE);
            img_rating_one_overlap.setVisibility(View.INVISIBLE);

            img_rating_two.setVisibility(View.VISIBLE);
            img_rating_two_overlap.setVisibility(View.INVISIBLE);

            img_rating_three.setVisibility(View.INVISIBLE);
            img_rating_three_overlap.setVisibility(View.VISIBLE);

            img_rating_four.setVisibility(View.VISIBLE);
            img_rating_four_overlap.setVisibility(View.INVISIBLE);

            img_rating_five.setVisibility(View.VISIBLE);
            img_rating_five_overlap.setVisibility(View.INVISIBLE);


            img_rating_three_overlap.setFocusable(true);
            img_rating_three_overlap.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_three_overlap, getResources().getString(R.string.rate3_image_bottom_text) + " Selected", "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate3, getResources().getString(R.string.rate3_image_bottom_text) + " Selected", "", false);

            tvrate1.setTextSize(smallFlPixelvalue);
            tvrate2.setTextSize(smallFlPixelvalue);
            tvrate3.setTextSize(flpixelvalue);
            tvrate4.setTextSize(smallFlPixelvalue);
            tvrate5.setTextSize(smallFlPixelvalue);

            if (secondaryTypeface != null) {
                tvrate1.setTypeface(secondaryTypeface);
                tvrate2.setTypeface(secondaryTypeface);
                tvrate3.setTypeface(secondaryTypeface, Typeface.BOLD);
                tvrate4.setTypeface(secondaryTypeface);
                tvrate5.setTypeface(secondaryTypeface);
            }
            tvrate1.setTextColor(getResources().getColor(R.color.background_color));
            tvrate2.setTextColor(getResources().getColor(R.color.background_color));
            tvrate3.setTextColor(getResources().getColor(R.color.primary_color));
            tvrate4.setTextColor(getResources().getColor(R.color.background_color));
            tvrate5.setTextColor(getResources().getColor(R.color.background_color));

            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);

            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);

            AppUtil.saveBoolToPrefs(getApplicationContext(), "lowrating", true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "highrating", false);
        });

        if (img_rating_four.getVisibility() == View.VISIBLE) {
            img_rating_four.setFocusable(true);
            img_rating_four.setFocusableInTouchMode(true);

            AppUtil.setADALabelWithRoleAndHeading(img_rating_four, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate4_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate4, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate4_image_bottom_text), "", false);
        }
        // Four stars: the first high rating, so submit leads to the store page.
        img_rating_four.setOnClickListener(v -> {

            img_rating_one.setVisibility(View.VISIBLE);
            img_rating_one_overlap.setVisibility(View.INVISIBLE);

            img_rating_two.setVisibility(View.VISIBLE);
            img_rating_two_overlap.setVisibility(View.INVISIBLE);

            img_rating_three.setVisibility(View.VISIBLE);
            img_rating_three_overlap.setVisibility(View.INVISIBLE);

            img_rating_four.setVisibility(View.INVISIBLE);
            img_rating_four_overlap.setVisibility(View.VISIBLE);

            img_rating_five.setVisibility(View.VISIBLE);
            img_rating_five_overlap.setVisibility(View.INVISIBLE);


            img_rating_four_overlap.setFocusable(true);
            img_rating_four_overlap.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_four_overlap, getResources().getString(R.string.rate4_image_bottom_text) + " Selected", "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate4, getResources().getString(R.string.rate4_image_bottom_text) + " Selected", "", false);

            tvrate1.setTextSize(smallFlPixelvalue);
            tvrate2.setTextSize(smallFlPixelvalue);
            tvrate3.setTextSize(smallFlPixelvalue);
            tvrate4.setTextSize(flpixelvalue);
            tvrate5.setTextSize(smallFlPixelvalue);

            if (secondaryTypeface != null) {
                tvrate1.setTypeface(secondaryTypeface);
                tvrate2.setTypeface(secondaryTypeface);
                tvrate3.setTypeface(secondaryTypeface);
                tvrate4.setTypeface(secondaryTypeface, Typeface.BOLD);
                tvrate5.setTypeface(secondaryTypeface);
            }
            tvrate1.setTextColor(getResources().getColor(R.color.background_color));
            tvrate2.setTextColor(getResources().getColor(R.color.background_color));
            tvrate3.setTextColor(getResources().getColor(R.color.background_color));
            tvrate4.setTextColor(getResources().getColor(R.color.primary_color));
            tvrate5.setTextColor(getResources().getColor(R.color.background_color));

            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);


            AppUtil.saveBoolToPrefs(getApplicationContext(), "highrating", true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "lowrating", false);


        });


        if (img_rating_five.getVisibility() == View.VISIBLE) {
            img_rating_five.setFocusable(true);
            img_rating_five.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_five, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate5_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate5, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate5_image_bottom_text), "", false);
        }

        // Five stars: a high rating, labelled with its own selected suffix from AppConstantKeys.
        img_rating_five.setOnClickListener(v -> {

            img_rating_one.setVisibility(View.VISIBLE);
            img_rating_one_overlap.setVisibility(View.INVISIBLE);

            img_rating_two.setVisibility(View.VISIBLE);
            img_rating_two_overlap.setVisibility(View.INVISIBLE);


            img_rating_three.setVisibility(View.VISIBLE);
            img_rating_three_overlap.setVisibility(View.INVISIBLE);

            img_rating_four.setVisibility(View.VISIBLE);
            img_rating_four_overlap.setVisibility(View.INVISIBLE);

            img_rating_five.setVisibility(View.INVISIBLE);
            img_rating_five_overlap.setVisibility(View.VISIBLE);


            img_rating_five_overlap.setFocusable(true);
            img_rating_five_overlap.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_five_overlap, getResources().getString(R.string.rate5_image_bottom_text) + AppConstantKeys.rateFiveSelectedSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate5, getResources().getString(R.string.rate5_image_bottom_text) + AppConstantKeys.rateFiveSelectedSuffix(), "", false);

            tvrate1.setTextSize(smallFlPixelvalue);
            tvrate2.setTextSize(smallFlPixelvalue);
            tvrate3.setTextSize(smallFlPixelvalue);
            tvrate4.setTextSize(smallFlPixelvalue);
            tvrate5.setTextSize(flpixelvalue);

            if (secondaryTypeface != null) {
                tvrate1.setTypeface(secondaryTypeface);
                tvrate2.setTypeface(secondaryTypeface);
                tvrate3.setTypeface(secondaryTypeface);
                tvrate4.setTypeface(secondaryTypeface);
                tvrate5.setTypeface(secondaryTypeface, Typeface.BOLD);
            }
            tvrate1.setTextColor(getResources().getColor(R.color.background_color));
            tvrate2.setTextColor(getResources().getColor(R.color.background_color));
            tvrate3.setTextColor(getResources().getColor(R.color.background_color));
            tvrate4.setTextColor(getResources().getColor(R.color.background_color));
            tvrate5.setTextColor(getResources().getColor(R.color.primary_color));

            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);

            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + MiscStringKeys.wordSeparator() + getResources().getString(R.string.submit_button_text), "", false);


            AppUtil.saveBoolToPrefs(getApplicationContext(), ActivityKeys.highRatingPrefKey(), true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscStringKeys.lowRatingPrefKey(), false);


        });


        // Submit button action after choosing a rating
        btnSubmit.setOnClickListener(v -> {

            // The button's current text is the sheet's state: submit_button_text is the rating
            // page, feedback_text the low-rating page and rateacron_text the high-rating page. The
            // first tap rewrites the text and the page, and the second tap acts on it. Texts are
            // compared ignoring case, in that order.
            if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.submit_button_text))) {

                // Low rating: switches to the feedback page, hiding the stars and showing the
                // feedback headline and message.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "lowrating")) {

                    btnSubmit.setText(getResources().getString(R.string.feedback_text));
                    this.tvrateustitle.setVisibility(View.INVISIBLE);
                    this.tvleftsubtitle.setVisibility(View.VISIBLE);
                    tvleftsubtitle.setText(getResources().getString(R.string.appreview_feedback_alert_headeline_text));
                    tvdescription.setText(getResources().getString(R.string.appreview_feedback_alert_message));

                    llsubtitle.setVisibility(View.VISIBLE);
                    rlsmileylayout.setVisibility(View.INVISIBLE);

                    AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " " + getResources().getString(R.string.appreview_feedback_alert_headeline_text), "", false);


                    AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.feedback_text), "", false);


                } else {

                    // High rating: switches to the store page with its own title and description.
                    btnSubmit.setText(getResources().getString(R.string.rateacron_text));
                    this.tvrateustitle.setVisibility(View.INVISIBLE);
                    this.tvleftsubtitle.setVisibility(View.VISIBLE);
                    tvleftsubtitle.setText(getResources().getString(R.string.high_feedback_title));
                    tvdescription.setText(getResources().getString(R.string.high_feedback_description));

                    llsubtitle.setVisibility(View.VISIBLE);
                    rlsmileylayout.setVisibility(View.INVISIBLE);


                    AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " " + getResources().getString(R.string.high_feedback_title), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.rateacron_text), "", false);

                }
            } else if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.feedback_text))) {
                // Builds an email to the feedback address with a subject and an HTML body. Among
                // activities that can handle it, one whose package ends in .gm or whose name
                // passes the code's name test is set explicitly; the last match wins, and with
                // none the system resolves the intent.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra("fromActionIntent", true);
                emailIntent.setType("text/Plain");
                // Marks the offer done before leaving, so coming back does not reopen it.
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.appreview_feedback_receiver_emailid)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.appreview_feedback_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getResources().getString(R.string.appreview_feedback_email_body)));

                ResolveInfo gmessg = null;

                final List<ResolveInfo> emailapp = getPackageManager().queryIntentActivities(emailIntent, 0);
                for (ResolveInfo resInfo : emailapp) {
                    if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                        gmessg = resInfo;
                    }
                }
                if (gmessg != null)
                    emailIntent.setClassName(gmessg.activityInfo.packageName, gmessg.activityInfo.name);
                startActivity(emailIntent);
                bottomSheetDialog.dismiss();

            } else if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.rateacron_text))) {

                // Checks highrating again. The store URI uses the market scheme with this package
                // name. If no activity handles it, ActivityNotFoundException is logged and the
                // sheet stays open.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "highrating")) {
                    String track_id = getApplicationContext().getPackageName();
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + track_id));
                        marketIntent.putExtra("fromActionIntent", true);
                        startActivity(marketIntent);
                        AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
                        bottomSheetDialog.dismiss();
                    } catch (ActivityNotFoundException exp) {
                        exp.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Uses the same asset test as checkFontStyle but applies the fonts to the rating sheet's
     * views. It also reassigns the typeface fields, which the star handlers read.
     */
    private void setfontFamily() {

        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                isStreamPrimary = am.open(primaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFont);

                    tvrateustitle.setTypeface(primaryTypeface);
                    tvleftsubtitle.setTypeface(primaryTypeface);
                    lefttitle1.setTypeface(primaryTypeface);
                    btnSubmit.setTypeface(primaryTypeface);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                isStreamSecondary = am.open(secondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();

                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFont);

                    tvdescription.setTypeface(secondaryTypeface);
                    tvrate1.setTypeface(secondaryTypeface);
                    tvrate2.setTypeface(secondaryTypeface);
                    tvrate3.setTypeface(secondaryTypeface);
                    tvrate4.setTypeface(secondaryTypeface);
                    tvrate5.setTypeface(secondaryTypeface);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same gate as showratealertbottomsheet, but it shows the RatingBar dialog from
     * rateAlertDialog instead of the bottom sheet.
     */
    private void showRateAlertDialog() {

        String shouldShowAlert = AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert");
        if (shouldShowAlert == null || !shouldShowAlert.equals("false")) {
            if (!isDestroyed()) {
                rateAlertDialog();
            }

        }
    }

    /**
     * Shows a non-cancelable dialog holding a RatingBar; its cancel button writes shouldShowAlert
     * "false". The rating rounds to the nearest whole star: 3.4 becomes 3 and goes to
     * AppUtil.rateAlertDialog, while 3.5 becomes 4 and goes to AppRater.showRateDialog. Either way
     * this dialog closes.
     */
    private void rateAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View rateAlertView = inflater.inflate(R.layout.rate, null);

        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));

        dialog.setView(rateAlertView);

        final AlertDialog mAlertDialog = dialog.create();
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
        rate_alert_visibility = true;
        Button btnCancel = rateAlertView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
            mAlertDialog.cancel();

        });

        RatingBar simpleRatingBar = rateAlertView.findViewById(R.id.ratingBar5);


        TextView simpleRatingBarTutu = rateAlertView.findViewById(R.id.textView2);

        // A RatingBar's progress drawable is a LayerDrawable whose layer 0 is the background
        // (empty stars) and layer 2 the progress (filled stars). Color.parseColor needs each color
        // resource to read back as a #RRGGBB-style string.
        LayerDrawable layerDrawable = (LayerDrawable) simpleRatingBar.getProgressDrawable();

        Drawable drawable = layerDrawable.getDrawable(2);
        drawable.setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_filled_star)), PorterDuff.Mode.SRC_ATOP);

        Drawable drawable1 = layerDrawable.getDrawable(0);
        drawable1.setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_empty_star)), PorterDuff.Mode.SRC_ATOP);

        simpleRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {

            if (Math.round(rating) <= 3) {
                AppUtil.rateAlertDialog(MyAccountActivityDesign1.this);
                mAlertDialog.dismiss();

            } else {
                AppRater.showRateDialog(MyAccountActivityDesign1.this);
                mAlertDialog.dismiss();
            }
        });

    }

    /**
     * This converts using COMPLEX_UNIT_DIP, so font scale is not applied. 10 at
     * density 2.0 returns 20.0.
     */
    public static float convertDpToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Requests both location permissions only when neither is granted; if either is already
     * granted, nothing is asked. Request code 10 is matched by onRequestPermissionsResult.
     */
    private void checkPermission(Activity context) {
        List<String> permissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.addAll(Arrays.asList(permissions));
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10);
        }
    }

    /**
     * Any answer on request 10 sets isPermissionDialogShown, so the next onResume skips its work.
     * An empty result, as happens when the request is interrupted, or a coarse-location denial
     * stores stopPopup true, and account loads stop asking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10:
                isPermissionDialogShown = true;
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    AppUtil.saveBoolToPrefs(getApplicationContext(), "stopPopup", true);
                }
                break;
        }
    }

    private void startGeofence() {
        String geofenceKey = MiscStringKeys.geofencePrefKey();
        boolean turnedOn = true;
        // With no stored preference, geofencing defaults to on. Otherwise it is on only when the
        // stored value equals AppConstantKeys.geofenceEnabledValue().
        if (AppUtil.getStringToPrefs(this, geofenceKey) != null) {

            turnedOn = AppUtil.getStringToPrefs(this, geofenceKey).equals(AppConstantKeys.geofenceEnabledValue());
        }
        new Geofencing(this, turnedOn).startGeofence();
    }

    /**
     * Shows the notification prompt while the flag under MiscKeys.dialogShownKey() in the
     * MiscKeys.preferencePrefsName() file is false.
     */
    private void showAlertDialog() {
        String prefsName = MiscKeys.preferencePrefsName();
        String alertShownKey = MiscKeys.dialogShownKey();
        SharedPreferences prefs = getSharedPreferences(prefsName, 0);
        boolean alertShown = prefs.getBoolean(alertShownKey, false);
        if (!alertShown) {
            if (!isDestroyed()) {
                alertDialog();
            }
        }
    }

    private void alertDialog() {


        // The newer designs use CustomDialogModal with yes and no, and the rest use a platform
        // AlertDialog. In both, yes stores the shown flag true and the checkbox mode "true", and
        // no stores false for both.
        if (isnewFeatureEnabled || isOloEnabled || isDesignOneEnabled) {
            CustomDialogModal.newInstance(MyAccountActivityDesign1.this, getResources().getString(R.string.gcm_dialog_title), getResources().getString(R.string.gcm_dialog_label), "Yes", "No", CustomDialogModal.DialogType.ALERTCONFIRMATION, (resourceID, dialog, bundle) -> {
                if (resourceID == R.id.confirm_yes_btn) {

                    SharedPreferences prefs = getSharedPreferences("PREFERENCE", 0);
                    prefs.edit().putBoolean("dialog_Shown", true).apply();
                    AppUtil.saveStringToPrefs(MyAccountActivityDesign1.this, "gcm_checkbox_mode", "true");

                } else if (resourceID == R.id.confirm_no_btn) {
                    SharedPreferences prefs = getSharedPreferences("PREFERENCE", 0);
                    prefs.edit().putBoolean("dialog_Shown", false).apply();
                    AppUtil.saveStringToPrefs(MyAccountActivityDesign1.this, "gcm_checkbox_mode", "false");
                }
                dialog.dismiss();
            });

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.gcm_dialog_title));
            builder.setMessage(getResources().getString(R.string.gcm_dialog_label));
            builder.setCancelable(false);
            // Set before the dialog shows, so RetrieveAccountInformation skips its second
            // dismissPDialog while this prompt is up.
            alertDialog_visibility = true;

            builder.setPositiveButton("YES", (dialog, which) -> {

                SharedPreferences prefs = getSharedPreferences(AppConstantKeys.preferencePrefsName(), 0);
                prefs.edit().putBoolean(AppConstantKeys.dialogShownKey(), true).apply();
                AppUtil.saveStringToPrefs(MyAccountActivityDesign1.this, AppConstantKeys.gcmCheckboxModeKey(), MiscStringKeys.gcmCheckboxValue());

            });

            builder.setNegativeButton("NO", (dialog, which) -> {

                SharedPreferences prefs = getSharedPreferences("PREFERENCE", 0);
                prefs.edit().putBoolean("dialog_Shown", false).apply();
                AppUtil.saveStringToPrefs(MyAccountActivityDesign1.this, "gcm_checkbox_mode", "false");
            });

            builder.show();
        }
    }

    /**
     * Routes to recharge based on the user's email state. With no email, it opens the edit-account
     * screen with the refresh extra and explains why. With a known verification flag, verified
     * users go to recharge and unverified ones are asked whether to send a verification email.
     * Otherwise it goes straight to recharge. isDesignOneEnabled picks the design-one screen each
     * time.
     */
    private void rechargeAccount(UserInformation userInfo) {
        // Determine if the email address has been verified
        // If no email verification is enabled, or if the account is
        // verified, continue with the recharge activity
        if (userInfo.getFields().getEmail() == null) {

            String extraValue = MiscKeys.refreshExtraValue();
            String EXTRA_KEY = AppConstantKeys.refreshPopupExtraKey();
            if (isDesignOneEnabled) {
                currentPosition = -1;
                Intent intent = new Intent(MyAccountActivityDesign1.this, EditAccountActivityDesign1.class);
                intent.putExtra(EXTRA_KEY, extraValue);
                startActivity(intent);

            } else {
                currentPosition = -1;
                Intent intent = new Intent(MyAccountActivityDesign1.this, EditAccount.class);
                intent.putExtra(EXTRA_KEY, extraValue);
                startActivity(intent);

            }


            if (isnewFeatureEnabled || isDesignOneEnabled || isOloEnabled) {

                CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTTITLE;
                DialogClickListner dialogClickListner = (resourceID, dialog, bundle) -> {
                    if (resourceID == R.id.okButton) {
                        dialog.dismiss();
                    }
                };
                CustomDialogModal.newInstance(MyAccountActivityDesign1.this, GeneralStringKeys.deleteAccountTitle(), MiscStringKeys.rechargeAlertMessage(), GeneralStringKeys.deleteAccountConfirmButton(), dialogType, dialogClickListner);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivityDesign1.this);

                builder.setTitle(MiscStringKeys.noEmailFoundTitle());
                builder.setMessage(MiscStringKeys.enterEmailMessage());
                DialogInterface.OnClickListener onClickListener = (dialog, id) -> {
                    dialog.dismiss();
                };
                builder.setPositiveButton(MiscStringKeys.emailPromptOkButton(), onClickListener);
                AlertDialog dialog = builder.create();
                dialog.show();

            }

        } else if (userInfo.getFields() != null && userInfo.getFields().getEmailVerified() != null) {
            if (userInfo.getFields().getEmailVerified()) {
                if (isDesignOneEnabled) {
                    Intent intent = new Intent(MyAccountActivityDesign1.this, RechargeActivityDesign1.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAccountActivityDesign1.this, RechargeActivity.class);
                    startActivity(intent);
                }

            } else {
                String title = getString(R.string.recharge_unverified_email_title);
                String message = getString(R.string.recharge_unverified_email_message);
                CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTCONFIRMATION;
                //custom Dialog


                DialogClickListner dialogClickListner = (resourceID, dialog, bundle) -> {

                    if (resourceID == R.id.confirm_yes_btn) {

                        // Sends the email in the background; SendVerificationEmail reports the
                        // address or the error.
                        new SendVerificationEmail().execute();

                    } else if (resourceID == R.id.confirm_no_btn) {

                        // Declining shows that recharge cannot continue.
                        AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.recharge_unverified_email_cannot_continue));

                    }
                    dialog.dismiss();
                };

                CustomDialogModal.newInstance(MyAccountActivityDesign1.this, title, message, MiscStringKeys.rechargeYesButtonText(), ActivityKeys.noButtonLabel(), dialogType, dialogClickListner);

            }
        } else {
            currentPosition = -1;
            if (isDesignOneEnabled) {
                Intent intent = new Intent(MyAccountActivityDesign1.this, RechargeActivityDesign1.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MyAccountActivityDesign1.this, RechargeActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * When offline, onPreExecute shows a message and cancels, so AsyncTask calls onCancelled
     * instead of running the request. The background call returns the address string or the caught
     * exception, and onPostExecute shows a message for either; null and an empty string show
     * nothing.
     */
    private class SendVerificationEmail extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(MyAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                this.cancel(true);
            } else {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.recharge_notification_sending_email));
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.sendVerificationEmail(MyAccountActivityDesign1.this, AppUtil.sPxAPI.getTokenInfo().getUsername());
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            if (obj == null) {
                return;
            }
            if (obj instanceof Exception) {
                Exception ex = (Exception) obj;
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, ex.getMessage());
            } else if (obj instanceof String && !obj.equals("")) {
                String email = (String) obj;
                String message = getString(R.string.recharge_unverified_email_sent_email_prefix).trim() + " " + email;
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, message);
            }
        }
    }

    /**
     * Offline, it cancels at once. A check within TEN_MINUTES also cancels but does not return, so
     * the ProgressDialog below is still created. Otherwise the result feeds the same rendering
     * steps as onRepoResponse, plus account-status warnings.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(MyAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                this.cancel(true);
                return;
            } else if (sCheckAccountInformation != null) {
                if (Calendar.getInstance().getTimeInMillis() - sCheckAccountInformation.getTimeInMillis() < TEN_MINUTES) {
                    this.cancel(true);
                }
            }


            mProgressDialog = AppUtil.showProgressDialog(MyAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
            if (!isDestroyed() && isActivityVisible) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Returns null when offline or cancelled. Checked exceptions come back as the
                // result, so onPostExecute can branch on their type on the main thread.
                if (!AppUtil.isConnected(MyAccountActivityDesign1.this) || (this.isCancelled())) {
                    return null;
                }
                return AppUtil.sPxAPI.getAccountInformation(MyAccountActivityDesign1.this);
            } catch (IOException e) {
                return e;
            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity exists; the finally clears the field
            // even if dismiss throws.
            try {
                if (mProgressDialog != null && !isDestroyed()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    dismissPDialog();

                    if (!alertDialog_visibility) {
                        dismissPDialog();
                    }
                }
            } catch (Exception ex) {

            } finally {
                mProgressDialog = null;
            }

            if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true") && counter == 1 && !rate_alert_visibility && !isDestroyed()) {
                    showratealertbottomsheet();

                }
            }
            if (DrawerActivity.visitCount == 3) {
                showratingBottomSheet();
                AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
                DrawerActivity.visitCount = 4;
            }
            // The status comes from the API object's account status JSON. Malformed JSON leaves
            // the status empty, which shows no status message.
            String acct_Status = AppUtil.sPxAPI.returnAccountStatus();
            try {
                JSONObject jsonObject = new JSONObject(acct_Status);
                acct_Status = jsonObject.optString("accountStatus");
            } catch (JSONException e) {
                e.printStackTrace();
                acct_Status = "";
            }

            if (result instanceof IOException) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, ((IOException) result).getMessage());
                mTask = null;
                runQueue();

            } else if (result instanceof PxException) {
                // On a PxException, a terminated or suspended status shows its own message, any
                // other status shows the exception message, and an empty status shows nothing.
                if (!acct_Status.equals("")) {
                    switch (acct_Status.toUpperCase()) {
                        case "TERMINATED":
                            AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, "Your account has been terminated");
                            break;
                        case "SUSPENDED":
                            AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, "Your account has been suspended");
                            break;
                        default:
                            AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, ((PxException) result).getMessage());
                            break;
                    }
                }
                mTask = null;
                runQueue();

            } else if (result instanceof PxInvalidTokenException) {
                mTask = null;
                runQueue();

            } else {

                // A successful load still warns about a terminated or suspended account, then
                // renders the data as onRepoResponse does.
                if (!acct_Status.equals("")) {
                    if (acct_Status.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, "Your account has been terminated");
                    } else if (acct_Status.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, "Your account has been suspended");
                    }
                }
                AccountInformation accountInfo = (AccountInformation) result;
                fillData(accountInfo);
                Boolean tierEnabled = getResources().getBoolean(R.bool.is_tier_enabled);
                if (tierEnabled) {
                    tvMyAccountTierText.setVisibility(View.VISIBLE);

                    tier = getResources().getString(R.string.tier_label) + " " + accountInfo.getTierLabel();

                    tvMyAccountTierText.setText(tier);

                } else {
                    tvMyAccountTierText.setVisibility(View.INVISIBLE);
                }


                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                mTask = null;
                runQueue();

                boolean allowPermission = AppUtil.getBoolToPrefs(getApplicationContext(), "stopPopup");

                if (!allowPermission)
                    checkPermission(MyAccountActivityDesign1.this);

            }
        }
    }

    /**
     * Closes the loader chosen by the design flags and clears mTask. A second call finds
     * mProgressDialog null and skips it, while gifDialog.dismiss runs again.
     */
    private void dismissPDialog() {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        mTask = null;
    }

    /**
     * AsyncTask to get the user information
     */
    private class RetrieveUserInformation extends AsyncTask<Void, Void, Object> {
        /**
         * Fetches user information for the token's username and hands it to rechargeAccount. It
         * tracks its loader in mProgressDialogUserInfo, separate from mProgressDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(MyAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                this.cancel(true);
                return;
            }

            mProgressDialogUserInfo = AppUtil.showProgressDialog(MyAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
            if (!isDestroyed() && isActivityVisible) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialogUserInfo.setCancelable(false);
                    mProgressDialogUserInfo.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialogUserInfo != null) {
                mProgressDialogUserInfo.dismiss();
                mProgressDialogUserInfo = null;
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // The cancel check makes a task cancelled before it starts return null.
                return (!this.isCancelled()) ? AppUtil.sPxAPI.getUserInformation(MyAccountActivityDesign1.this, AppUtil.sPxAPI.getTokenInfo().getUsername()) : null;
            } catch (IOException e) {
                Log.e(TAG + ".RetrieveUserInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxException e) {
                Log.e(TAG + ".RetrieveUserInformation.doInBackground", e.getMessage(), e);
                return e;
            } catch (PxInvalidTokenException e) {
                Log.e(TAG + ".RetrieveUserInformation.doInBackground", e.getMessage(), e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                try {
                    if (mProgressDialogUserInfo != null) {
                        mProgressDialogUserInfo.dismiss();
                        mProgressDialogUserInfo = null;
                    }
                } catch (Exception ex) {

                } finally {
                    mProgressDialogUserInfo = null;
                }
            }
            if (result instanceof IOException) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, ((IOException) result).getMessage());
                mTask = null;
                runQueue();
            } else if (result instanceof PxException) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, ((PxException) result).getMessage());
                mTask = null;
                runQueue();
            } else if (result instanceof PxInvalidTokenException) {
                mTask = null;
                runQueue();
            } else {
                if (userInfo != null) {
                    userInfo.set((UserInformation) result);
                }
                // rechargeAccount chooses edit account, verification or recharge from this result.
                rechargeAccount((UserInformation) result);
                mTask = null;
                runQueue();
            }
        }
    }

    /**
     * Loads the payment configuration for the card template that matches the selected server.
     */
    private class RetrievePaymentConfigurationTask extends AsyncTask<Void, Void, Object> {
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (!AppUtil.isConnected(MyAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                this.cancel(true);
                return;
            }

            if (!isDestroyed() && isActivityVisible) {
                // No loader is shown while a swipe refresh is showing its own spinner.
                if (newDesignEnabled && isgifavailable && !swipeLayout.isRefreshing()) {
                    if (!isFinishing())
                        gifDialog.show();
                } else if (mProgressDialog == null && !swipeLayout.isRefreshing()) {
                    mProgressDialog = AppUtil.showProgressDialog(MyAccountActivityDesign1.this,
                            R.string.loading_title_label,
                            R.string.loading_title_label,
                            this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }
            isLoading = true;

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyAccountActivityDesign1.this);
            final String SERVER_KEY = "server_key";
            final String key = preferences.getString(SERVER_KEY, getString(R.string.server_selection_default));
            String[] cardcodeArray = getResources().getStringArray(R.array.card_template_code);
            String[] serverUrlArray = getResources().getStringArray(R.array.server_url);
            // The stored server_key is matched against the first three server_url entries, and the
            // card_template_code entry at the same index is used; with no match, mCardTemplateCode
            // stays null. Example: a key equal to server_url[1] selects card_template_code[1].
            if (key.equals(serverUrlArray[0])) {
                mCardTemplateCode = cardcodeArray[0];
            } else if (key.equals(serverUrlArray[1])) {
                mCardTemplateCode = cardcodeArray[1];
            } else if (key.equals(serverUrlArray[2])) {
                mCardTemplateCode = cardcodeArray[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                AppUtil.sPxAPI.getPaymentConfig(MyAccountActivityDesign1.this, mCardTemplateCode);
                return null;
            } catch (PxException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);


            if (newDesignEnabled && isgifavailable && !isDestroyed()) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null && !isDestroyed()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            mTask = null;
            if (result instanceof Exception) {
                Log.e(TAG, result.toString());
                mTask = null;
                runQueue();
            } else {
                // Across successful runs the retry counter goes 0, 1, 2 and then resets to 0.
                if (mRetryCountPaymentConfiguration < 2) {
                    RetrievePaymentConfigurationTask task = new RetrievePaymentConfigurationTask();
                    mQ.add(task);
                    mRetryCountPaymentConfiguration++;
                } else {
                    mRetryCountPaymentConfiguration = 0;
                }
                mTask = null;
                runQueue();

            }
        }
    }

    /**
     * Loads transactions from startDate, expected in calculateDate's yyyy-MM-dd form, and shows
     * the date of the first entry after sorting under the history label. With no API object, the
     * background step returns the empty TransactionHistory it starts with.
     */
    private class GetTransactionHistory extends AsyncTask<Void, Void, Object> {
        TransactionHistory transactionsCall = new TransactionHistory();
        String startDate;

        GetTransactionHistory(String startDate) {
            this.startDate = startDate;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (!AppUtil.isConnected(getApplicationContext())) {
                AppUtil.showerroralertdialog(MyAccountActivityDesign1.this, getResources().getString(R.string.not_connected));
                this.cancel(true);
                return;
            }

            if (!isFinishing()) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    if (mProgressDialog == null && !swipeLayout.isRefreshing()) {
                        mProgressDialog = AppUtil.showProgressDialog(MyAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            isLoading = false;
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                if (AppUtil.sPxAPI != null) {
                    transactionsCall = AppUtil.sPxAPI.getTransactionHistory(getApplicationContext(), startDate);

                }
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                return e;
            }
            return transactionsCall;
        }

        @Override
        protected void onPostExecute(Object obj) {

            super.onPostExecute(obj);

            dismissPDialog();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // An IOException result stops here; the other exception results only close the loader
            // and fall through.
            if (obj instanceof IOException) {
                dismissPDialog();
                return;

            } else if (obj instanceof PxException) {
                dismissPDialog();

            } else if (obj instanceof Exception) {
                dismissPDialog();
            }
            // A PxException or other non-token exception also reaches the else branch. There the
            // cast throws ClassCastException, which the catch logs, and the date label stays
            // cleared.
            if (obj instanceof PxInvalidTokenException) {
                dismissPDialog();

            } else {

                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                mTask = null;
                if (obj != null) {
                    try {
                        tvHistroyDate.setText("");
                        response = (TransactionHistory) obj;
                        List<Transactions> transList = response.getTransactions();
                        // Sorted with ListDateComparator; only entries with at least one
                        // transaction are kept, so the first remaining entry supplies the date.
                        Collections.sort(transList, new ListDateComparator());
                        List<Transactions> filteredTransactions = new ArrayList<>();
                        for (int i = 0; i < transList.size(); i++) {
                            int size = transList.get(i).getTransactionsList().size();
                            if (size > 0 && transList.get(i).getTransactionsList() != null) {

                                filteredTransactions.add(transList.get(i));
                            }
                        }

                        response.setTransactionHistoryDetails(filteredTransactions);

                        if (response.getTransactions().size() > 0 && response != null) {


                            List<Transactions> historyList = response.getTransactions();
                            if (historyList != null) {
                                if (!historyList.isEmpty()) {
                                    Transactions transactions = historyList.get(0);
                                    if (transactions != null) {
                                        String dateStr = transactions.getDatetime();
                                        // The pattern's " +0000" is literal text, so the string
                                        // must end with it. The time is read in the default time
                                        // zone and then reformatted as MM/dd/yyyy.
                                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss +0000");
                                        Date dateObj = curFormater.parse(dateStr);
                                        SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy");
                                        String newDateStr = postFormater.format(dateObj);
                                        tvHistroyDate.setText(newDateStr);
                                        isLoading = false;


                                    }
                                }
                            }

                        }


                    } catch (
                            Exception e) {
                        e.printStackTrace();

                    }

                }
                isLoading = false;
            }
        }
    }

    /**
     * Gives each cell of a spanCount-column grid offsets so that every gap is spacing wide. With
     * includeEdge, spacing 3 and 3 columns: column 0 gets left 3 and right 1, column 1 gets 2 and
     * 2, column 2 gets 1 and 3. Inner gaps are then 1 + 2 and 2 + 1 = 3, and the outer edges 3.
     * The first row gets top spacing and every cell bottom spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division still closes the gaps. With spacing 10 over 3 columns, column 0
                // right is 3, column 1 has left 7 and right 6, and column 2 left is 4, so the gaps
                // are 3 + 7 and 6 + 4 = 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the same gaps split 0/2, 1/1 and 2/0 for spacing 3, and only rows
                // after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Adds the same space on all four sides of each item, so adjacent items are 2 × space apart
     * while the outer edges get one space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
