/*
 * Shows a rewards screen. On creation it loads the account's balances and uses them to fill the
 * claimed-rewards grid, the point total and a three-segment progress bar. It then loads
 * sale-config reward items, sorted by price, into a second grid. The two requests chain: account
 * info goes first, and its success, failure or parse error each lead to the sale-config load, so
 * the point label is set before the reward adapter reads it. Claiming a reward through
 * makeExecuteConfig starts a second chain: guest token, stored access token, get-or-create token
 * request, then navigation to KonfetityActivity. Preference flags, the static visitCount and
 * counter decide when a rate-the-app bottom sheet appears; the sheet sends low ratings to a
 * feedback email and high ratings to the store listing.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Expiration;
import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.DrawerActivity;
import com.jalvivio.client.android.app.activity.KonfetityActivity;
import com.jalvivio.client.android.app.activity.SwitchNewDesign1;
import com.jalvivio.client.android.app.common.MyAccountModel;
import com.jalvivio.client.android.app.orderahead.adapter.RewapClaimedRewardAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.RewapSalesConfigRewardAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.listeners.NetworkListener;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.TokenInfoJSON;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Implements two NetworkListener interfaces. onResponse and onError handle the get-or-create token
 * request. onResponsePXS and onErrorPXS call the superclass handlers first and then pick out the
 * guest-token result.
 */
public class RewapMySliceRewardActivity extends DrawerActivity implements NetworkListener,com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener {

    /**
     * Default shared preferences, used only for the isFirstRun flag in findViews; the other flags
     * go through AppUtil helpers.
     */
    private SharedPreferences prefs;
    /**
     * Result string of the latest makeExecuteConfig response, kept on the instance and compared
     * with success and failure to choose the next step.
     */
    String strresult = "";
    double density;
    int topBottomSpace;
    int leftRightSpace;
    /**
     * Replaced by an empty Program at the start of each sale-config load and then by the parsed
     * one. makeExecuteConfig reads its item configs, so it relies on getSaleConfigRewardList
     * having run.
     */
    Program program;
    /**
     * Both this flag and newDesignEnabled must be true for createProgressBar and
     * dismissProgressBar to use gifDialog instead of mProgressDialog. Both are set once in
     * setupUI.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    /**
     * Built once in setupUI and reused for every show and dismiss while both gif flags are true.
     */
    Dialog gifDialog;
    private RewapSalesConfigRewardAdapter rewapSalesConfigRewardAdapter;
    private RewapClaimedRewardAdapter rewapClaimedRewardAdapter;
    FrameLayout progress_container;
    ImageView img_rewardslogo;
    /**
     * Created at the end of onCreate. It is used only by fetchAuthToken, which runs from a network
     * callback after onCreate has returned.
     */
    ApiService OloApi;
    /**
     * Supplies the access token and card number for every request made here, and issues the
     * guest-token request after a successful sale execution.
     */
    com.jalvivio.client.android.app.volley.ApiService apiService;
    /**
     * Loaded from default shared preferences in findViews and written back as false right away, so
     * only the first creation ever sees true.
     */
    boolean isFirstRun = true;
    /**
     * Taken from the showCartIcon extra. It selects basket or pickup navigation for the start
     * button and adds the basket extra when moving on to KonfetityActivity.
     */
    boolean isFromBasketReward = false;
    RelativeLayout no_rewards_found, rlsmileylayout;
    /**
     * Becomes true once showratingBottomSheet opens the sheet. The account-info success path
     * checks it, so the run-count sheet is not opened twice by one instance.
     */
    boolean rate_alert_visibility = false;
    Button btnSubmit;
    ImageView img_rating_one, img_rating_two, img_rating_three, img_rating_four, img_rating_five, img_rating_one_overlap,
            img_rating_two_overlap, img_rating_three_overlap, img_rating_four_overlap,  img_rating_five_overlap;
    TextView tvrate1, tvrate2, tvrate3, tvrate4, tvrate5, tvrateustitle, tvleftsubtitle,lefttitle1;
    LinearLayout llsubtitle;

    /**
     * Copy of the stored run count, set by alertShowFunctionality. The run-count sheet in the
     * account-info callback needs it to equal 1.
     */
    int counter = 0;
    /**
     * Text size for the selected rating label: a dimension converted from pixels back to scaled
     * pixels in showratingBottomSheet.
     */
    float flpixelvalue;
    TextView tvdescription;
    /**
     * The rate sheet that is currently open. It is replaced on each showratingBottomSheet call,
     * and the close, feedback and store handlers dismiss it.
     */
    BottomSheetDialog bottomSheetDialog;
    ImageView imgBottomSheetCloseIcon;

    TextView btn_start_order, tv_pointValue, tv_circleTextView, tv_useyourpointText, currentPoints,
            tv_currentlyyouhaveText, claimedRewardsLabel, claimedRewardsNote, tv_earningpointText;
    RecyclerView rl_RewardsList, rl_claimedRewards;
    /**
     * Non-null only while a classic progress dialog is showing. dismissProgressBar clears it, so
     * the next createProgressBar builds a fresh one.
     */
    private ProgressDialog mProgressDialog;
    RelativeLayout rl_saleconfigLayout, rl_claimedrewardText, rl_salesList, rl_claimrewardRecycler;
    LinearLayout tv_everyPizzaTextContainer;
    private static final String BASKET_ID = "BasketID";
    /**
     * Claimed-reward rows built by addBalance. fillData clears it at its start, and the
     * claimed-reward adapter receives the same list object.
     */
    private ArrayList<MyAccountModel> groupData;
    /**
     * Request body keys used by fetchAuthToken, together with PROVIDER_TOKEN_KEY.
     */
    public static final String PROVIDER_KEY = "provider";
    public static final String PROVIDER_TOKEN_KEY = "providertoken";
    /**
     * Order-ahead preference store, created at the end of onCreate. getBasketID reads it.
     */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * Static, so the count lasts across instances of this screen in the same process. onCreate
     * increments it while the rate-us pending value is stored, and onResume compares it with
     * SwitchNewDesign1.visitswitchcount. The account-info callback reads the qualified
     * DrawerActivity.visitCount instead.
     */
    public static int visitCount, visitcardnumberpagecount;
    /**
     * Display size in pixels from calculateScreenSize. The adapters, the rate sheet close icon and
     * fillData's grid adapter read it.
     */
    private int width, height;
    AccountInformation mAccInfo;
    /**
     * Latest value read for the rate-us navigation preference. It is read again before each check
     * rather than cached.
     */
    String rateUsPref = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findViews. findViews must come before setupUI, which
        // writes text on btn_start_order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewap_my_slice_reward);
        findViews();
        setupUI();
        calculateScreenSize();
        // Starts the network chain at once. The myPref and OloApi values assigned below are only
        // used by later callbacks, which run after onCreate returns.
        functionality();
        rateUsPref = AppUtil.getStringToPrefs(this, MiscStringKeys.rateUsNavigationPrefKey());
        // Each creation made while the pending value is stored bumps the static visitCount;
        // onResume then tests the new value.
        if (rateUsPref != null && rateUsPref.equalsIgnoreCase(MiscStringKeys.rateUsPendingValue()))
            visitCount++;
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        OloApi = new ApiService(this, this, getClass().getSimpleName());
    }

    /**
     * Keeps the version and run-count preferences for the rate sheet and copies the run count into
     * counter. Counter becomes non-zero only when the stored version equals the counted version
     * and a run count was already stored. The first use and the first run after a version change
     * both store run count 1 but leave counter at 0, so counter reaches 1 on the next resume. When
     * the feature flag is off, counter keeps its previous value.
     */
    private void alertShowFunctionality() {
        int versionCode = 0;
        int runcount = 0;
        // The resource flag gates all of the bookkeeping below.
        boolean is_default_rate_app_enabled = getResources().getBoolean(R.bool.is_default_rate_app_enabled);
        if (is_default_rate_app_enabled) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                // A NameNotFoundException leaves versionCode at 0, which is then stored like any
                // other version.
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(MiscKeys.rewardRatingLogTag(), MiscKeys.rewardRatingLogTag() + e);
                e.printStackTrace();
            }
            String rate_preference_updateversion_StrValue = MiscStringKeys.rateVersionPrefKey();
            String rate_preference_updateversion_defaultStrValue = AppUtil.getStringToPrefs(getApplicationContext(), rate_preference_updateversion_StrValue);
            String rate_preference_updateversioncount_StrValue = MiscKeys.coldStartVersionPrefKey();
            String rate_preference_updateversioncount_defaultStrValue = AppUtil.getStringToPrefs(getApplicationContext(), rate_preference_updateversioncount_StrValue);

            String rate_preferenceshowAlert_StrValue = ActivityKeys.showRateAlertPrefKey();
            String rate_preferenceshowAlert_defaultStrValue = ActivityKeys.showAlertDefaultValue();

            String rate_preference_alertcount_StrValue = MiscStringKeys.runCountPrefKey();

            // Both preferences missing means no earlier visit: seed them with the current version,
            // reset the show-alert flag to its default and start the run count at 1.
            if (rate_preference_updateversion_defaultStrValue == null && rate_preference_updateversioncount_defaultStrValue == null) {
                AppUtil.saveStringToPrefs(getApplicationContext(), rate_preference_updateversion_StrValue, String.valueOf(versionCode));
                AppUtil.saveStringToPrefs(getApplicationContext(), rate_preference_updateversioncount_StrValue, String.valueOf(versionCode));
                AppUtil.saveStringToPrefs(getApplicationContext(), rate_preferenceshowAlert_StrValue, rate_preferenceshowAlert_defaultStrValue);
                runcount = 0;
                AppUtil.saveIntegerToPrefs(getApplicationContext(), rate_preference_alertcount_StrValue, 1);
            } else {

                // The current version is saved first, so versioncode always reflects this build;
                // an update is detected only through the count-version preference.
                AppUtil.saveStringToPrefs(getApplicationContext(), rate_preference_updateversion_StrValue, String.valueOf(versionCode));
                String versioncode = AppUtil.getStringToPrefs(getApplicationContext(), rate_preference_updateversion_StrValue);
                String versioncountcode = AppUtil.getStringToPrefs(getApplicationContext(), rate_preference_updateversioncount_StrValue);
                // Different values mean the version changed since the count started. The code
                // resets the show-alert flag and the run count, then records this version as the
                // counted one.
                if (!versioncode.equals(versioncountcode)) {
                    AppUtil.saveStringToPrefs(getApplicationContext(), rate_preferenceshowAlert_StrValue, rate_preferenceshowAlert_defaultStrValue);
                    runcount = 0;
                    AppUtil.saveIntegerToPrefs(getApplicationContext(), rate_preference_alertcount_StrValue, 1);
                    AppUtil.saveStringToPrefs(getApplicationContext(), rate_preference_updateversioncount_StrValue, String.valueOf(versionCode));
                } else {
                    // Same version: use the stored count. A stored 0 is reset to 1 along with the
                    // flag, but runcount stays 0 locally, so counter is 0 for this resume.
                    runcount = AppUtil.getIntegerToPrefs(getApplicationContext(), rate_preference_alertcount_StrValue);
                    if (runcount == 0) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), rate_preferenceshowAlert_StrValue, rate_preferenceshowAlert_defaultStrValue);
                        AppUtil.saveIntegerToPrefs(getApplicationContext(), rate_preference_alertcount_StrValue, 1);
                    }

                }
            }
            // Example: the first resume stores count 1 and leaves counter at 0. A second resume on
            // the same version reads 1, so counter is 1 and the account callback may open the
            // sheet.
            counter = runcount;
        }
    }

    private void functionality() {
        // The claimed-reward header is made visible before loading; the account request then fills
        // in its content.
        rl_claimedrewardText.setVisibility(View.VISIBLE);
        getAccountInformationRewardBalance();
    }

    private void findViews() {
        // Reads the stored width and height preferences. The logo width below is 30% of that
        // width, so 1080 gives 324 pixels.
        screenWidth = AppUtil.getIntegerToPrefs(this, "width");
        screenHeight = AppUtil.getIntegerToPrefs(this, "height");
        apiService = new com.jalvivio.client.android.app.volley.ApiService(getApplicationContext(), this);
        groupData = new ArrayList<>();
        leftRightSpace = (int) (width * 0.0153);
        topBottomSpace = (int) (height * 0.0089);
        int logotwidth = (int) (screenWidth * 0.30);

        progress_container = findViewById(R.id.progress_container);
        img_rewardslogo = findViewById(R.id.img_rewardslogo);
        tv_pointValue = findViewById(R.id.tv_pointValue);
        rl_claimrewardRecycler = findViewById(R.id.rl_claimrewardRecycler);
        btn_start_order = findViewById(R.id.btn_start_order);
        rl_claimedRewards = findViewById(R.id.rl_claimedRewards);
        rl_RewardsList = findViewById(R.id.rl_RewardsList);
        tv_circleTextView = findViewById(R.id.tv_circleTextView);
        tv_useyourpointText = findViewById(R.id.tv_useyourpointText);
        currentPoints = findViewById(R.id.currentPoints);
        tv_currentlyyouhaveText = findViewById(R.id.tv_currentlyyouhaveText);
        tv_earningpointText = findViewById(R.id.tv_earningpointText);
        tv_everyPizzaTextContainer = findViewById(R.id.tv_everyPizzaTextContainer);
        claimedRewardsLabel = findViewById(R.id.claimedRewardsLabel);
        claimedRewardsNote = findViewById(R.id.claimedRewardsNote);
        no_rewards_found = findViewById(R.id.no_rewards_found);
        rl_saleconfigLayout = findViewById(R.id.rl_saleconfigLayout);
        rl_salesList = findViewById(R.id.rl_salesList);
        rl_claimedrewardText = findViewById(R.id.rl_claimedrewardText);

        // Only the logo width is overridden; its height stays as the layout defines it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_rewardslogo.getLayoutParams();
        params.width = logotwidth;
        img_rewardslogo.setLayoutParams(params);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // commit() writes synchronously, so even a quick second creation reads false.
        // showratebottomsheet is therefore true only after the very first creation, and it is
        // cleared again whenever a sheet is shown from onResume or from the third-visit path.
        isFirstRun = prefs.getBoolean("isFirstRun", true);
        if (isFirstRun) {
            AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", true);
        } else {
            AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
        }
        isFirstRun = false;
        prefs.edit().putBoolean("isFirstRun", isFirstRun).commit();
        // The action depends on isFromBasketReward, which setupUI sets after this listener is
        // attached but before any click can arrive.
        btn_start_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                // Basket mode goes back to the basket with isFromRewardSlice. Otherwise a new
                // order starts at the pickup screen with isFromMySliceReward. Both targets are
                // implicit intents named by the package name plus a suffix, and this screen stays
                // on the back stack.
                if (isFromBasketReward) {
                    intent = new Intent(getPackageName() + ".BasketActivity");
                    intent.putExtra("isFromRewardSlice", true);
                    startActivity(intent);
                } else {
                    intent = new Intent(getPackageName() + ".PickupOrCurbside");
                    intent.putExtra("isFromMySliceReward", true);
                    startActivity(intent);
                }

            }
        });
        // Non-scrolling linear managers leave vertical drags to the parent. fillData and
        // loaadAdaptor later swap in two-column grid managers once data arrives.
        rl_claimedRewards.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rl_RewardsList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Adds a bar 8 pixels wide and full height at the given left offset in pixels. FrameLayout
     * draws children in the order they are added, so calling this after adding the progress fill
     * puts the marker on top of it.
     */
    private void addDivider(FrameLayout container, int position) {
        Context context = container.getContext();
        View dividerView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = position;
        dividerView.setLayoutParams(params);
        dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color));
        container.addView(dividerView);
    }

    /**
     * Locks the drawer and hides its icon, then picks basket or order mode from the showCartIcon
     * extra. Basket mode shows the cart icon and a review-basket label; otherwise the home button
     * and a start-order label appear. A missing intent falls back to order mode.
     */
    private void setupUI() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btn_drawerIcon.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            isFromBasketReward = intent.getBooleanExtra("showCartIcon", false);
            if (isFromBasketReward) {
                cartImage.setVisibility(View.VISIBLE);
                cartImage.setBackground(getDrawable(R.drawable.cart_icon_dot));
                btn_start_order.setText(getResources().getString(R.string.review_basket_button));
            } else {
                homeButton.setVisibility(View.VISIBLE);
                btn_start_order.setText(getResources().getString(R.string.start_your_order_button));
            }
        } else {
            homeButton.setVisibility(View.VISIBLE);
            btn_start_order.setText(getResources().getString(R.string.start_your_order_button));
        }

        titleTextView.setText(getResources().getString(R.string.my_slice_rewards_title));
        // Makes the action bar background transparent, but only when an action bar exists.
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Built here even when the classic dialog will be used; it is only shown when both gif
        // flags are true.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        AppUtil.setADALabelWithRoleAndHeading(homeButton, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.home_screen_navigation_ada), "", false);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                // currentPosition is reset before leaving, and this screen finishes so Back does
                // not return to it.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(RewapMySliceRewardActivity.this);
                finish();
            }
        });
        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                currentPosition = -1;
                // Unlike the start button, leaving through the cart icon finishes this screen.
                Intent intent = new Intent(getPackageName() + ".BasketActivity");
                intent.putExtra("isFromRewardSlice", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fills width and height with the default display's size in pixels, for example 1080 by 2340.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * Rebuilds groupData from the reward balances. It sets the point label and progress bar from
     * the first point balance whose wallet code equals the configured point wallet code. It then
     * shows either the claimed-rewards grid or the empty state. A null account clears groupData
     * and returns before any view changes, leaving earlier text in place.
     */
    private void fillData(AccountInformation accountInfo) {
        groupData.clear();
        if (accountInfo == null) return;
        List<Balance> rewardBalances = accountInfo.getRewardBalances();
        if (rewardBalances != null) {
            for (Balance data : rewardBalances) {
                addBalance(data);
            }
        }
        List<Balance> pointBalances = accountInfo.getPointBalances();
        if (pointBalances != null) {
            for (Balance data : pointBalances) {
                // If point wallet code is available then only get value
                if (data.getWalletCode() == Long.parseLong(getResources().getString(R.string.point_wallet_code))) {
                    BigDecimal balance = data.getBalance();
                    int pointsValue;
                    boolean isdecimalvalue = balance.stripTrailingZeros().scale() > 0;
                    if (isdecimalvalue) {
                        // intValue drops any fraction, so 12.7 points shows as 12.
                        pointsValue = balance.intValue();
                    } else {
                        pointsValue = balance.intValue();
                    }
                    // The thresholds 25, 50 and 75 match the progress bar markers. A balance of 0
                    // uses the level-one text. A balance of 10 shows 15 points to the next level,
                    // 30 shows 20 and 60 shows 15. A balance of 75 or more uses the default text.
                    if (pointsValue == 0) {
                        tv_earningpointText.setText(getResources().getString(R.string.re_wap_claimed_reward_level_one_description_text));
                    } else if (pointsValue <= 24) {
                        int avaragePoints = 25 - pointsValue;
                        tv_earningpointText.setText(avaragePoints + " " + getResources().getString(R.string.re_wap_claimed_reward_level_two_description_text));
                    } else if (pointsValue <= 49) {
                        int avaragePoints = 50 - pointsValue;
                        tv_earningpointText.setText(avaragePoints + " " + getResources().getString(R.string.re_wap_claimed_reward_level_three_description_text));
                    } else if (pointsValue <= 74) {
                        int avaragePoints = 75 - pointsValue;
                        tv_earningpointText.setText(avaragePoints + " " + getResources().getString(R.string.re_wap_claimed_reward_level_four_description_text));
                    } else {
                        tv_earningpointText.setText(getResources().getString(R.string.re_wap_claimed_reward_level_default_description_text));
                    }
                    // The same number goes into tv_pointValue. The post below and loaadAdaptor
                    // read this label back as the point balance.
                    tv_pointValue.setText(String.valueOf(pointsValue));
                    TextView currentPointsTextView = findViewById(R.id.currentPoints);
                    TextView currentPointUnitTextView = findViewById(R.id.currentPointsUnit);

                    currentPointsTextView.setText(String.valueOf(pointsValue));
                    currentPointsTextView.setTextSize(22);
                    // currentPoints shows the same value with a fixed unit label; both sizes are
                    // in scaled pixels.
                    currentPointUnitTextView.setText("pts.");
                    currentPointUnitTextView.setTextSize(18);
                    break;
                }
            }
        }
        // Posting waits until the container has been laid out. Called directly, getWidth() could
        // still return 0 on the first pass.
        progress_container.post(() -> {
            int containerWidth = progress_container.getWidth();
            double pointValue = 0.00;
            try {
                // The value is read back from the label. A missing point wallet or non-numeric
                // text leaves it at 0 and draws an empty bar.
                String pointValueString = tv_pointValue.getText().toString().trim();
                if (!TextUtils.isEmpty(pointValueString))
                    pointValue = Double.parseDouble(pointValueString);

            } catch (NumberFormatException e) {

            }
            // Clearing first keeps repeated fillData calls from stacking old bars and dividers.
            progress_container.removeAllViews();
            View progressBar = new View(progress_container.getContext());
            // The fill width is containerWidth * points / 75. With a 750-pixel container and 30
            // points, the bar is 300 pixels wide, and the dividers sit at 250 and 500 pixels, the
            // 25-point and 50-point marks.
            FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams((int) (containerWidth * pointValue / 75), FrameLayout.LayoutParams.MATCH_PARENT);
            progressBar.setLayoutParams(progressBarParams);
            progressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            progress_container.addView(progressBar);
            addDivider(progress_container, containerWidth * 25 / 75);
            addDivider(progress_container, containerWidth * 50 / 75);
        });
        if (!groupData.isEmpty()) {
            // Sums each claimed reward's balance string with Integer.parseInt, skipping null or
            // empty ones; balances 2 and 1 give 3. A string with a fraction throws
            // NumberFormatException out of fillData, and the caller's catch handles it.
            int totalSum = groupData.stream()
                    .map(MyAccountModel::getBalance)
                    .filter(balance -> balance != null && !balance.isEmpty())
                    .mapToInt(Integer::parseInt)
                    .sum();
            if (totalSum >= 0)
                tv_circleTextView.setText(String.valueOf(totalSum));
            rl_claimedRewards.setVisibility(View.VISIBLE);
            rl_claimrewardRecycler.setVisibility(View.VISIBLE);
            btn_start_order.setVisibility(View.VISIBLE);
            claimedRewardsNote.setText(getResources().getString(R.string.rewap_claimed_reward_description_text));
            tv_circleTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.rewap_reward_circle));
            // The adapter gets groupData itself plus the screen size, so later changes to the list
            // show after a data-set notification.
            rewapClaimedRewardAdapter = new RewapClaimedRewardAdapter(this, groupData, width, height);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                    2);
            // Two columns with 10-pixel spacing including the outer edges;
            // GridSpacingItemDecoration shows the per-column numbers.
            rl_claimedRewards.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
            rl_claimedRewards.setLayoutManager(gridLayoutManager);
            rl_claimedRewards.setAdapter(rewapClaimedRewardAdapter);
            rewapClaimedRewardAdapter.notifyDataSetChanged();
        } else {
            // Empty state: the claimed-reward grid is hidden, the circle switches to its no-reward
            // background, and the circle text becomes the list size, which is 0 here.
            claimedRewardsNote.setText(getResources().getString(R.string.rewap_no_claimed_reward_description_text));
            rl_claimrewardRecycler.setVisibility(View.GONE);
            tv_circleTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.rewap_no_reward_circle));
            tv_circleTextView.setText(String.valueOf(groupData.size()));
        }
    }

    /**
     * Turns one Balance into a MyAccountModel row and appends it to groupData; a null balance is
     * skipped. The row is added before its expiration lists are attached, which still works
     * because groupData holds the same object.
     */
    private void addBalance(Balance data) {
        if (data == null) return;

        MyAccountModel groupModel = new MyAccountModel();
        // The balance is stored as text; fillData later parses it back with Integer.parseInt for
        // the circle total.
        groupModel.setBalance(data.getBalance().toString());
        groupModel.setWalletCode(data.getWalletCode().toString());
        groupModel.setDescription(data.getDescription());
        // An empty or null name is stored as an empty string; the image code is set only when
        // present.
        groupModel.setName(!TextUtils.isEmpty(data.getName()) ? data.getName() : "");
        if (data.getImage() != null && !TextUtils.isEmpty(data.getImage()))
            groupModel.setImageCode(data.getImage());

        groupData.add(groupModel);

        // Each expiration gives one child model holding its date as text and one bottom model
        // holding its amount, at the same index, so both lists stay the same length. A null
        // expiration list leaves both lists empty.
        List<Expiration> expirationList = data.getExpirations();
        List<MyAccountModel.MyAccountChildModel> childModels = new ArrayList<>();
        List<MyAccountModel.MyRewardBottomModel> myRewardBottomModels = new ArrayList<>();
        if (expirationList != null) {
            for (Expiration key : expirationList) {
                MyAccountModel.MyAccountChildModel childModel = new MyAccountModel.MyAccountChildModel();
                MyAccountModel.MyRewardBottomModel bottomModel = new MyAccountModel.MyRewardBottomModel();
                BigDecimal expDate = key.getAmount();
                childModel.setExpiration(key.getExpirationDate().toString());
                bottomModel.setAmount(expDate);
                childModels.add(childModel);
                myRewardBottomModels.add(bottomModel);
            }
        }
        groupModel.setMyAccountChildModels(childModels);
        groupModel.setMyRewardBottomModels(myRewardBottomModels);
    }

    private long dateDiff(String expiration) {

        String _24HourDt = AppConstantKeys.expiry24HourFormat();
        SimpleDateFormat _24HourSDF = new SimpleDateFormat(_24HourDt);
        Date _24HourDt1 = null;
        try {
            _24HourDt1 = _24HourSDF.parse(expiration);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Getting current Date and time using Calendar class.
        Calendar cal = Calendar.getInstance();

        // Getting current Date and time from the Calendar
        Date date1 = cal.getTime();

        //add one day to current date
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date date2 = cal.getTime();

        //Formatter using the same pattern as the expiration date
        SimpleDateFormat sdf1 = new SimpleDateFormat(_24HourDt);

        //Convert Current Date into String
        String date1Str = sdf1.format(date1);
        String date2Str = sdf1.format(date2);

        if (expiration.equalsIgnoreCase(date1Str)) {
            return 1;
        } else {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(_24HourDt1);

            //Calendar object storing current date
            Calendar c2 = Calendar.getInstance();

            //It will find difference of date in milliseconds
            long difference = c1.getTimeInMillis() - c2.getTimeInMillis();

            //day will store difference of date in days
            long day = difference / (1000 * 60 * 60 * 24);
            day = day + 2;
            return day;
        }
    }

    /**
     * Without a connection nothing happens: no progress indicator, no account data and no
     * sale-config load. With one, the indicator is shown and the account request starts. Every
     * outcome then calls getSaleConfigRewardList, so the reward list loads even when account data
     * fails.
     */
    private void getAccountInformationRewardBalance() {
        if (AppUtil.isConnected(this)) {
            createProgressBar();
            APIImplementation.getInstance().getAccountInformation(this, apiService.getAccessToken(), apiService.getCardNumber(), new OnResponseCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement response) {
                            try {
                                // The indicator is dismissed here; getSaleConfigRewardList shows
                                // it again for the second request.
                                dismissProgressBar();
                                rateUsPref = AppUtil.getStringToPrefs(RewapMySliceRewardActivity.this, "rateUsPopNavigation");
                                if (rateUsPref != null && rateUsPref.equalsIgnoreCase("true")) {
                                    if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                                        // The run-count sheet needs four things: the feature flag,
                                        // shouldShowAlert stored as true, counter equal to 1 from
                                        // alertShowFunctionality, and no sheet opened yet by this
                                        // instance. The isDestroyed check keeps a dialog off a
                                        // destroyed activity.
                                        if (AppUtil.getStringToPrefs(getApplicationContext(), "shouldShowAlert").equals("true") && counter == 1 && !rate_alert_visibility) {
                                            if (!isDestroyed()) {
                                                showratealertbottomsheet();
                                            }
                                        }
                                    }

                                    // The sheet is shown on the third visit. Setting the count to
                                    // 4 and clearing showratebottomsheet keeps later loads from
                                    // showing it again.
                                    if (DrawerActivity.visitCount == 3) {
                                        showratingBottomSheet();
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
                                        DrawerActivity.visitCount = 4;
                                    }
                                }
                                // Parsing and filling come after the rate-us checks. If either
                                // throws, the catch below still moves on to the sale-config load.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                mAccInfo = AccountInformationJSON.fromJSON(jsonObject);
                                fillData(mAccInfo);
                                getSaleConfigRewardList();

                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressBar();
                                getSaleConfigRewardList();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            dismissProgressBar();
                            getSaleConfigRewardList();
                        }
                    }
            );
        }
    }

    private void getSaleConfigRewardList() {
        // Reset before the connection check, so program is never null after this call, even
        // offline or after a failed request.
        program = new Program();
        if (AppUtil.isConnected(this)) {
            createProgressBar();
            APIImplementation.getInstance().getSaleConfigAPI(RewapMySliceRewardActivity.this, apiService.getAccessToken(), apiService.getCardNumber(), new OnResponseCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement response) {
                    try {
                        dismissProgressBar();
                        JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
                        String gResponse = jsonRootObject.optString("result");
                        // A failure result hides both lists, shows the empty view and displays the
                        // server's errorMessage, which defaults to Unknown error. It returns
                        // before any parsing.
                        if (gResponse.equalsIgnoreCase("failure")) {
                            String errorValue = jsonRootObject.optString("errorMessage", "Unknown error");
                            rl_RewardsList.setVisibility(View.GONE);
                            rl_salesList.setVisibility(View.GONE);
                            no_rewards_found.setVisibility(View.VISIBLE);
                            showAlertErrorDialog(errorValue);
                            return;
                        }
                        // getJSONObject throws when program is absent; the outer catch then only
                        // dismisses the indicator.
                        JSONObject json = jsonRootObject.getJSONObject("program");
                        Gson gson = new Gson();
                        program = gson.fromJson(json.toString(), Program.class);
                        JSONArray rewardArray = json.optJSONArray("itemConfigs");
                        if (rewardArray != null && rewardArray.length() > 0) {
                            // itemConfigs is parsed on its own into a List<RewardItemConfig> using
                            // a TypeToken, which carries the element type Gson needs for a generic
                            // list. The result is set on the program, but only when the array is
                            // non-empty.
                            Type type = new TypeToken<List<RewardItemConfig>>() {
                            }.getType();
                            List<RewardItemConfig> configs = gson.fromJson(rewardArray.toString(), type);
                            program.setItemConfig(configs);
                        }
                        if (program != null && program.getItemConfig() != null && !program.getItemConfig().isEmpty()) {
                            rl_saleconfigLayout.setVisibility(View.VISIBLE);
                            rl_salesList.setVisibility(View.VISIBLE);
                            // Sorting happens in place, and the sorted list is set back on the
                            // program. makeExecuteConfig therefore sends the configs in the same
                            // price order the grid shows.
                            List<RewardItemConfig> list = program.getItemConfig();
                            // Sort by price in ascending order
                            list.sort(new ListComparator());
                            program.setItemConfig(list);
                            loaadAdaptor(list);
                        } else {
                            rl_RewardsList.setVisibility(View.GONE);
                            rl_salesList.setVisibility(View.GONE);
                        }

                        // A missing list hides both reward views above. Only a null list also
                        // shows the no-rewards view and hides the claimed-reward and sale-config
                        // sections.
                        if (program.getItemConfig() == null) {
                            no_rewards_found.setVisibility(View.VISIBLE);
                            rl_claimrewardRecycler.setVisibility(View.GONE);
                            rl_saleconfigLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    dismissProgressBar();
                    // A PxException or any other Exception shows its message in a toast; a
                    // Throwable that is not an Exception shows nothing.
                    if (throwable instanceof PxException) {
                        String msg = ((PxException) throwable).getMessage();
                        AppUtil.showToast(RewapMySliceRewardActivity.this, msg, false);
                    } else if (throwable instanceof Exception) {
                        String msg = ((Exception) throwable).getMessage();
                        AppUtil.showToast(RewapMySliceRewardActivity.this, msg, false);
                    }
                }
            });

        }
    }

    /**
     * Orders item configs by price, converting each with Double.valueOf, so 4.99 comes before 10
     * and gives -1. When either price is null, the pair compares as equal.
     */
    public class ListComparator implements Comparator<RewardItemConfig> {
        @Override
        public int compare(RewardItemConfig itemConfig1, RewardItemConfig itemConfig2) {
            if (itemConfig1.getPrice() != null && itemConfig2.getPrice() != null) {
                Double price1 = Double.valueOf(itemConfig1.getPrice());
                Double price2 = Double.valueOf(itemConfig2.getPrice());

                int result = price1.compareTo(price2);
                // Integer.compare narrows the Double comparison to -1, 0 or 1.
                return Integer.compare(result, 0);
            }
            return 0;
        }
    }

    /**
     * Builds the sale-config grid, and does nothing for an empty list. The adapter receives the
     * current point label text, which fillData set during the account step that always runs first.
     */
    private void loaadAdaptor(List<RewardItemConfig> list) {
        if (!list.isEmpty()) {
            rl_RewardsList.setVisibility(View.VISIBLE);
            rewapSalesConfigRewardAdapter = new RewapSalesConfigRewardAdapter(this, list, width, height, tv_pointValue.getText().toString());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                    2);
            // Same two-column, 10-pixel spacing as the claimed-reward grid.
            rl_RewardsList.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
            rl_RewardsList.setLayoutManager(gridLayoutManager);
            rl_RewardsList.setAdapter(rewapSalesConfigRewardAdapter);
            rewapSalesConfigRewardAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Spreads the spacing so every column in the grid gets the same width: the facing offsets of
     * neighbouring items add up to spacing.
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
                // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
                // gets left 5 and right 10. The outer edges are 10 and the middle gap is 5 + 5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing and every row gets bottom spacing, so rows
                // are exactly spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same numbers give column 0 left 0 and right 5, and column 1
                // left 5 and right 0; rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }

        }
    }

    /**
     * Executes a sale for the given item config id and value, sending program's item configs plus
     * the stored token and card number. On success the progress indicator stays up while the
     * guest-token request runs. The chain continues through onResponsePXS,
     * oloRequestGuestTokenResponse and fetchAuthToken, and ends in onResponse, which dismisses the
     * indicator.
     */
    public void makeExecuteConfig(int rItemConfigId, String configValue) {
        if (AppUtil.isConnected(this)) {
            createProgressBar();
            APIImplementation.getInstance().executesale(RewapMySliceRewardActivity.this, program.getItemConfig(), configValue, null, null, apiService.getAccessToken(), apiService.getCardNumber(), rItemConfigId, new OnResponseCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement response) {
                    try {
                        JSONObject jsonRootObject = null;
                        // Reset before parsing so a result left over from an earlier claim cannot
                        // steer this one.
                        strresult = "";
                        try {
                            jsonRootObject = new JSONObject(response.toString());
                            // strresult is cleared before each parse, so it stays empty if this
                            // parse throws.
                            strresult = jsonRootObject.getString("result");
                        } catch (JSONException | IndexOutOfBoundsException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Only success continues the chain, and it does so without dismissing the
                        // indicator.
                        if (strresult.equals("success")) {
                            apiService.requestOlOGuestToken(false);
                        }
                        // Failure needs the parsed object to read errorMessage, which is then
                        // shown in an alert.
                        if (strresult.equals("failure") && jsonRootObject != null) {

                            dismissProgressBar();
                            String errorValue = jsonRootObject.optString("errorMessage");
                            showAlertErrorDialog(errorValue);
                        }
                        // Any other result, including an unreadable body, just removes the
                        // indicator.
                        if (!strresult.equals("success") && !strresult.equals("failure")) {
                            dismissProgressBar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    dismissProgressBar();
                }
            });
        }
    }

    /**
     * Shows an alert with an empty title; its OK button closes it.
     */
    private void showAlertErrorDialog(String errorMessage) {
        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        DialogClickListner clickListner = new DialogClickListner() {
            @Override
            public void onClick(int id, Dialog dialog, String type) {
                if (id == R.id.okButton) {
                    dialog.dismiss();
                }
            }
        };
        CustomDialogModal.newInstance(RewapMySliceRewardActivity.this, "", errorMessage, MiscStringKeys.rewardErrorOkButton(), dialogType, clickListner);
    }

    /**
     * Skipped while the activity is finishing. The gif dialog is shown on every call. The classic
     * dialog is created only when none is open, so overlapping calls do not stack dialogs.
     */
    private void createProgressBar() {
        if (!isFinishing()) {
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(this, R.string.loading_title_label, R.string.loading_title_label, null);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
            }
        }
    }

    /**
     * Checks the same two flags as createProgressBar, so it dismisses the indicator that was
     * shown. Nulling mProgressDialog lets the next createProgressBar build a new one.
     */
    private void dismissProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Last step of the claim chain. It saves the returned authtoken, sets rate-us navigation to
     * false and opens KonfetityActivity, passing the basket flag in basket mode. The indicator is
     * dismissed first, so a JSON error leaves the user on this screen without it.
     */
    @Override
    public <T> void onResponse(T response, String resultCode) {
        if (resultCode.equals("user_get_or_create")) {
            try {
                dismissProgressBar();
                JSONObject object = null;
                object = new JSONObject(response.toString());
                String token = object.optString("authtoken");
                Utils.saveAuthToken(this, token);
                Intent intent = new Intent(RewapMySliceRewardActivity.this, KonfetityActivity.class);
                if (isFromBasketReward) {
                    intent.putExtra("isFromBasketSliceReward", true);
                }
                AppUtil.saveStringToPrefs(this, "rateUsPopNavigation", "false");
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Object error, String resultCode) {
        // A failed get-or-create still moves on to KonfetityActivity. It stores
        // MiscStringKeys.rateUsNavigationValue() under AppConstantKeys.rateUsNavigationKey()
        // before finishing.
        if (resultCode.equals(GeneralStringKeys.userGetOrCreateCode())) {
            dismissProgressBar();
            Intent intent = new Intent(RewapMySliceRewardActivity.this, KonfetityActivity.class);
            if (isFromBasketReward) {
                intent.putExtra(MiscStringKeys.fromBasketSliceRewardExtraKey(), true);
            }
            AppUtil.saveStringToPrefs(this, AppConstantKeys.rateUsNavigationKey(), MiscStringKeys.rateUsNavigationValue());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counter is refreshed before the account-info callback reads it.
        alertShowFunctionality();
        // The sheet opens only for these pairs of visitCount and
        // SwitchNewDesign1.visitswitchcount: (2,1), (2,2) and (1,2).
        if ((visitCount == 2 && SwitchNewDesign1.visitswitchcount == 1) || (visitCount == 2 && SwitchNewDesign1.visitswitchcount == 2) || (visitCount == 1 && SwitchNewDesign1.visitswitchcount == 2)) {
            rateUsPref = AppUtil.getStringToPrefs(this, "rateUsPopNavigation");
            if (rateUsPref != null && rateUsPref.equalsIgnoreCase("true")) {
                // It also needs rate-us navigation set to true and showratebottomsheet set;
                // clearing that flag after showing limits it to one appearance.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "showratebottomsheet")) {
                    showratingBottomSheet();
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "showratebottomsheet", false);
                }
            }
        }
    }

    /**
     * Shows the sheet unless shouldShowAlert holds the off value; a missing preference counts as
     * allowed.
     */
    private void showratealertbottomsheet() {
        String showAlert = AppUtil.getStringToPrefs(getApplicationContext(), MiscKeys.shouldShowAlertPrefKey());
        if (showAlert == null || !showAlert.equals(MiscKeys.rateAlertOffValue())) {
            if (!isDestroyed()) {
                showratingBottomSheet();
            }
        }
    }

    /**
     * Builds the non-cancelable rate sheet and sizes its icons from the stored screen size. The
     * user first picks a rating from 1 to 5. Submit then becomes a feedback or rate button,
     * depending on the stored lowrating and highrating flags. Opening the sheet sets
     * rate_alert_visibility and stores shouldShowAlert as false, so the run-count path does not
     * reopen it.
     */
    private void showratingBottomSheet() {
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        View view = factory.inflate(R.layout.activity_rateapp_design1, null, false);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(false);
        BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(height * 32400);
        bottomSheetDialog.show();
        rate_alert_visibility = true;
        // Written as soon as the sheet opens, so closing it without choosing still blocks the
        // run-count path unless the close handler sets it back.
        AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
        density = getResources().getDisplayMetrics().density;
        int screenWidth = AppUtil.getIntegerToPrefs(RewapMySliceRewardActivity.this, "ScreenWidth");
        int screenHeight = AppUtil.getIntegerToPrefs(RewapMySliceRewardActivity.this, "ScreenHeight");
        // Spacing and icon sizes come from the ScreenWidth and ScreenHeight preferences. On a
        // 1080-wide screen, imgwidth is 43 and imgheight is 51, so plain icons are 129 pixels
        // square and selected overlays are 153.
        int leftRigsideSpace = (int) (screenWidth * 0.0153);
        int topsideSpace = (int) (screenHeight * 0.0089);
        int imgheight = (int) (screenWidth * 0.048);
        int imgwidth = (int) (screenWidth * 0.04);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        llsubtitle = view.findViewById(R.id.llsubtitle);
        rlsmileylayout = view.findViewById(R.id.rlsmileylayout);
        // Submit stays disabled until a rating is tapped.
        btnSubmit.setEnabled(false);
        btnSubmit.setClickable(false);
        img_rating_one = view.findViewById(R.id.img_rating_one);
        img_rating_two = (ImageView) view.findViewById(R.id.img_rating_two);
        img_rating_three = (ImageView) view.findViewById(R.id.img_rating_three);
        img_rating_four = (ImageView) view.findViewById(R.id.img_rating_four);
        img_rating_five = (ImageView) view.findViewById(R.id.img_rating_five);
        img_rating_one_overlap = (ImageView) view.findViewById(R.id.img_rating_one_overlap);
        img_rating_two_overlap = (ImageView) view.findViewById(R.id.img_rating_two_overlap);
        img_rating_three_overlap = (ImageView) view.findViewById(R.id.img_rating_three_overlap);
        img_rating_four_overlap = (ImageView) view.findViewById(R.id.img_rating_four_overlap);
        img_rating_five_overlap = (ImageView) view.findViewById(R.id.img_rating_five_overlap);

        tvrate1 = view.findViewById(R.id.tvrate1);
        tvrate2 = (TextView) view.findViewById(R.id.tvrate2);
        tvrate3 = (TextView) view.findViewById(R.id.tvrate3);
        tvrate4 = (TextView) view.findViewById(R.id.tvrate4);
        tvrate5 = (TextView) view.findViewById(R.id.tvrate5);

        imgBottomSheetCloseIcon = view.findViewById(R.id.bottom_sheet_close_icon);
        tvrateustitle = view.findViewById(R.id.tvrateustitle);
        tvleftsubtitle = view.findViewById(R.id.tvleftsubtitle);
        lefttitle1 = view.findViewById(R.id.lefttitle1);
        tvdescription = view.findViewById(R.id.tvdescription);
        AppUtil.setADALabelWithRoleAndHeading(tvrateustitle, "Rate us", "", false);
        // Fonts must be applied after every label above has been found, since setfontFamily writes
        // to those fields.
        setfontFamily();
        // The close icon is 8% of the width field wide and 8% of the height field tall; a 1080 by
        // 2340 screen gives 86 by 187 pixels.
        int imgcloseheight = (int) (width * 0.08);
        int imgclosewidth = (int) (height * 0.08);
        RelativeLayout.LayoutParams clioseiconlayoutParams = (RelativeLayout.LayoutParams) imgBottomSheetCloseIcon.getLayoutParams();
        clioseiconlayoutParams.width = imgcloseheight;
        clioseiconlayoutParams.height = imgclosewidth;
        imgBottomSheetCloseIcon.setLayoutParams(clioseiconlayoutParams);

        // All five plain icons get the same square size, imgwidth * 3.
        RelativeLayout.LayoutParams imgonelayoutParams = (RelativeLayout.LayoutParams) img_rating_one.getLayoutParams();
        imgonelayoutParams.width = imgwidth * 3;
        imgonelayoutParams.height = imgwidth * 3;
        img_rating_one.setLayoutParams(imgonelayoutParams);

        RelativeLayout.LayoutParams imgtwolayoutParams = (RelativeLayout.LayoutParams) img_rating_two.getLayoutParams();
        imgtwolayoutParams.width = imgwidth * 3;
        imgtwolayoutParams.height = imgwidth * 3;
        img_rating_two.setLayoutParams(imgtwolayoutParams);

        RelativeLayout.LayoutParams imgthreelayoutParams = (RelativeLayout.LayoutParams) img_rating_three.getLayoutParams();
        imgthreelayoutParams.width = imgwidth * 3;
        imgthreelayoutParams.height = imgwidth * 3;
        img_rating_three.setLayoutParams(imgthreelayoutParams);

        RelativeLayout.LayoutParams imgfourlayoutParams = (RelativeLayout.LayoutParams) img_rating_four.getLayoutParams();
        imgfourlayoutParams.width = imgwidth * 3;
        imgfourlayoutParams.height = imgwidth * 3;
        img_rating_four.setLayoutParams(imgfourlayoutParams);

        RelativeLayout.LayoutParams imgfivelayoutParams = (RelativeLayout.LayoutParams) img_rating_five.getLayoutParams();
        imgfivelayoutParams.width = imgwidth * 3;
        imgfivelayoutParams.height = imgwidth * 3;
        img_rating_five.setLayoutParams(imgfivelayoutParams);


        // The selected overlays are larger squares, imgheight * 3, so a chosen rating looks
        // enlarged.
        RelativeLayout.LayoutParams imgoneoverlaplayoutParams = (RelativeLayout.LayoutParams) img_rating_one_overlap.getLayoutParams();
        imgoneoverlaplayoutParams.width = imgheight * 3;
        imgoneoverlaplayoutParams.height = imgheight * 3;
        img_rating_one_overlap.setLayoutParams(imgoneoverlaplayoutParams);

        RelativeLayout.LayoutParams imgtwooverlaplayoutParams = (RelativeLayout.LayoutParams) img_rating_two_overlap.getLayoutParams();
        imgtwooverlaplayoutParams.width = imgheight * 3;
        imgtwooverlaplayoutParams.height = imgheight * 3;
        img_rating_two_overlap.setLayoutParams(imgtwooverlaplayoutParams);

        RelativeLayout.LayoutParams imgthreeoverlaplayoutParams = (RelativeLayout.LayoutParams) img_rating_three_overlap.getLayoutParams();
        imgthreeoverlaplayoutParams.width = imgheight * 3;
        imgthreeoverlaplayoutParams.height = imgheight * 3;
        img_rating_three_overlap.setLayoutParams(imgthreeoverlaplayoutParams);

        RelativeLayout.LayoutParams imgfouroverlaplayoutParams = (RelativeLayout.LayoutParams) img_rating_four_overlap.getLayoutParams();
        imgfouroverlaplayoutParams.width = imgheight * 3;
        imgfouroverlaplayoutParams.height = imgheight * 3;
        img_rating_four_overlap.setLayoutParams(imgfouroverlaplayoutParams);

        RelativeLayout.LayoutParams imgfiveoverlaplayoutParams = (RelativeLayout.LayoutParams) img_rating_five_overlap.getLayoutParams();
        imgfiveoverlaplayoutParams.width = imgheight * 3;
        imgfiveoverlaplayoutParams.height = imgheight * 3;
        img_rating_five_overlap.setLayoutParams(imgfiveoverlaplayoutParams);

        RelativeLayout.LayoutParams titlelayoutParams = (RelativeLayout.LayoutParams) tvrateustitle.getLayoutParams();
        // Side padding is five times the horizontal unit; the layout params are set back
        // unchanged.
        tvrateustitle.setPadding(leftRigsideSpace * 5, 0, leftRigsideSpace * 5, 0);
        tvrateustitle.setLayoutParams(titlelayoutParams);
        RelativeLayout.LayoutParams leftsubtitlelayoutParams = (RelativeLayout.LayoutParams) tvleftsubtitle.getLayoutParams();
        tvleftsubtitle.setLayoutParams(leftsubtitlelayoutParams);
        RelativeLayout.LayoutParams lefttitlesubtitlelayoutParams = (RelativeLayout.LayoutParams) lefttitle1.getLayoutParams();
        lefttitle1.setLayoutParams(lefttitlesubtitlelayoutParams);

        LinearLayout.LayoutParams tvdescriptionlayoutParams = (LinearLayout.LayoutParams) tvdescription.getLayoutParams();
        // Description margins use the same units: four units on the left, three on the right and
        // three vertical units on top.
        tvdescriptionlayoutParams.setMargins(leftRigsideSpace * 4, topsideSpace * 3, leftRigsideSpace * 3, 0);
        tvdescription.setLayoutParams(tvdescriptionlayoutParams);

        AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " Rate us", "", false);
        AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.submit_button_text) + " Button " , "", false);


        // Closing on the second visit stores shouldShowAlert as true so the sheet can come back;
        // on the third visit it stores false; other counts leave it as it is.
        imgBottomSheetCloseIcon.setOnClickListener(v -> {
            AppUtil.preventClicks(v);
            if (visitCount == 2) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "true");
            } else if (visitCount == 3) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
            }
            bottomSheetDialog.dismiss();
        });

        // floatValue1 is read as a raw float resource and used as the unselected label size in sp.
        // flpixelvalue converts a dimension from pixels back to sp for the selected label.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.my_float_value1, typedValue, true);
        float floatValue1 = typedValue.getFloat();
        flpixelvalue = getResources().getDimension(R.dimen.my_float_value) / getResources().getDisplayMetrics().scaledDensity;
        tvrate1.setTextSize(floatValue1);
        tvrate2.setTextSize(floatValue1);
        tvrate3.setTextSize(floatValue1);
        tvrate4.setTextSize(floatValue1);
        tvrate5.setTextSize(floatValue1);

        // Accessibility labels are set only on icons that are visible when the sheet is built.
        if (img_rating_one.getVisibility() == View.VISIBLE) {
            img_rating_one.setFocusable(true);
            img_rating_one.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_one, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate1_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate1, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate1_image_bottom_text), "", false);

        }
        // Each rating handler shows the overlay for its own icon and the plain icon for the other
        // four. It enlarges, bolds and colors only its own label, enables Submit and stores the
        // rating flags: ratings 1 to 3 set lowrating, and 4 and 5 set highrating.
        img_rating_one.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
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
            AppUtil.setADALabelWithRoleAndHeading(img_rating_one_overlap, getResources().getString(R.string.rate1_image_bottom_text) + MiscStringKeys.buttonLabelSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate1, getResources().getString(R.string.rate1_image_bottom_text) + MiscStringKeys.buttonLabelSuffix(), "", false);
            tvrate1.setTextSize(flpixelvalue);
            tvrate2.setTextSize(floatValue1);
            tvrate3.setTextSize(floatValue1);
            tvrate4.setTextSize(floatValue1);
            tvrate5.setTextSize(floatValue1);

            // Typefaces are applied only when setfontFamily loaded the secondary font.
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

            // Enabling here means Submit works only after a rating has been chosen.
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + ActivityKeys.ratingSubmitAdaSeparator() + getResources().getString(R.string.submit_button_text), "", false);
            // Rating one stores low as true and high as false; Submit reads these to choose the
            // feedback branch.
            AppUtil.saveBoolToPrefs(getApplicationContext(), ActivityKeys.rewardLowRatingPrefKey(), true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.highRatingPrefKey(), false);
        });
        if (img_rating_two.getVisibility() == View.VISIBLE) {
            img_rating_two.setFocusable(true);
            img_rating_two.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_two, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate2_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate2, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate2_image_bottom_text), "", false);

        }

        // Same swap as rating one, applied to icon two.
        img_rating_two.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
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
            tvrate1.setTextSize(floatValue1);
            tvrate2.setTextSize(flpixelvalue);
            tvrate3.setTextSize(floatValue1);
            tvrate4.setTextSize(floatValue1);
            tvrate5.setTextSize(floatValue1);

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
        // Same swap for icon three, with its accessibility suffix taken from AppConstantKeys.
        img_rating_three.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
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
            AppUtil.setADALabelWithRoleAndHeading(img_rating_three_overlap, getResources().getString(R.string.rate3_image_bottom_text) + AppConstantKeys.rateThreeSelectedSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate3, getResources().getString(R.string.rate3_image_bottom_text) + AppConstantKeys.rateThreeSelectedSuffix(), "", false);
            tvrate1.setTextSize(floatValue1);
            tvrate2.setTextSize(floatValue1);
            tvrate3.setTextSize(flpixelvalue);
            tvrate4.setTextSize(floatValue1);
            tvrate5.setTextSize(floatValue1);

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
            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + MiscKeys.submitAdaSpace() + getResources().getString(R.string.submit_button_text), "", false);
            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.lowRatingPrefKey(), true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), MiscStringKeys.highRatingPrefKey(), false);
        });
        if (img_rating_four.getVisibility() == View.VISIBLE) {
            img_rating_four.setFocusable(true);
            img_rating_four.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_four, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate4_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate4, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate4_image_bottom_text), "", false);

        }

        // Same swap for icon four, the first of the high ratings.
        img_rating_four.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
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

            tvrate1.setTextSize(floatValue1);
            tvrate2.setTextSize(floatValue1);
            tvrate3.setTextSize(floatValue1);
            tvrate4.setTextSize(flpixelvalue);
            tvrate5.setTextSize(floatValue1);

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
            // Ratings 4 and 5 flip the flags, which sends Submit to the store-rating branch.
            AppUtil.saveBoolToPrefs(getApplicationContext(), "highrating", true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "lowrating", false);
        });
        if (img_rating_four.getVisibility() == View.VISIBLE) {
            img_rating_five.setFocusable(true);
            img_rating_five.setFocusableInTouchMode(true);
            AppUtil.setADALabelWithRoleAndHeading(img_rating_five, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate5_image_bottom_text), "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate5, getResources().getString(R.string.Double_tap_to_select) + " " + getResources().getString(R.string.rate5_image_bottom_text), "", false);

        }

        // Same swap for icon five, which also stores a high rating.
        img_rating_five.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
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
            AppUtil.setADALabelWithRoleAndHeading(img_rating_five_overlap, getResources().getString(R.string.rate5_image_bottom_text) + " Selected", "", false);
            AppUtil.setADALabelWithRoleAndHeading(tvrate5, getResources().getString(R.string.rate5_image_bottom_text) + " Selected", "", false);
            tvrate1.setTextSize(floatValue1);
            tvrate2.setTextSize(floatValue1);
            tvrate3.setTextSize(floatValue1);
            tvrate4.setTextSize(floatValue1);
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
            AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.submit_button_text), "", false);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "highrating", true);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "lowrating", false);


        });

        // Submit works as a small state machine keyed on its own label. The Submit label changes
        // to feedback or rate depending on the lowrating flag. The feedback label sends an email,
        // and the rate label opens the store listing. The three string resources must differ for
        // the branches to be told apart.
        btnSubmit.setOnClickListener((View.OnClickListener) v -> {
            AppUtil.preventClicks(v);
            if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.submit_button_text))) {

                // The low branch swaps in the feedback headline and message and hides the smiley
                // row. When lowrating is false, the else branch shows the high-feedback texts
                // instead.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "lowrating")) {
                    btnSubmit.setText(getResources().getString(R.string.feedback_text));
                    tvrateustitle.setVisibility(View.INVISIBLE);
                    tvleftsubtitle.setVisibility(View.VISIBLE);
                    tvleftsubtitle.setText(getResources().getString(R.string.appreview_feedback_alert_headeline_text));
                    tvdescription.setText(getResources().getString(R.string.appreview_feedback_alert_message));
                    llsubtitle.setVisibility(View.VISIBLE);
                    rlsmileylayout.setVisibility(View.INVISIBLE);
                    AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " " + getResources().getString(R.string.appreview_feedback_alert_headeline_text), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.feedback_text), "", false);

                } else {
                    btnSubmit.setText(getResources().getString(R.string.rateacron_text));
                    tvrateustitle.setVisibility(View.INVISIBLE);
                    tvleftsubtitle.setVisibility(View.VISIBLE);
                    tvleftsubtitle.setText(getResources().getString(R.string.high_feedback_title));
                    tvdescription.setText(getResources().getString(R.string.high_feedback_description));
                    llsubtitle.setVisibility(View.VISIBLE);
                    rlsmileylayout.setVisibility(View.INVISIBLE);
                    AppUtil.setADALabelWithRoleAndHeading(imgBottomSheetCloseIcon, getResources().getString(R.string.double_tap_to_close_ada) + " " + getResources().getString(R.string.high_feedback_title), "", false);
                    AppUtil.setADALabelWithRoleAndHeading(btnSubmit, getResources().getString(R.string.Double_tap_to) + " " + getResources().getString(R.string.rateacron_text), "", false);

                }
            } else if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.feedback_text))) {
                // Builds a plain-text send intent whose recipient, subject and HTML-converted body
                // all come from resources.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra("fromActionIntent", true);
                emailIntent.setType("text/Plain");
                // Stored before launching, so the sheet does not come back after feedback is sent.
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.appreview_feedback_receiver_emailid)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.appreview_feedback_email_subject));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(getResources().getString(R.string.appreview_feedback_email_body)));
                ResolveInfo best = null;
                final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
                // Every matching activity is checked and best is overwritten on each hit, so the
                // last match in query order wins.
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                }
                // With no match the intent keeps no explicit component and the system resolves it.
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
                bottomSheetDialog.dismiss();

            } else if (btnSubmit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.rateacron_text))) {
                // Guarded by highrating; the store intent uses the market scheme with this package
                // name. If no activity handles it, the exception is only logged and the sheet
                // stays open, because the dismiss and the preference write come after
                // startActivity.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "highrating")) {
                    final String appPackageName = getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        intent.putExtra("fromActionIntent", true);
                        startActivity(intent);
                        AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
                        bottomSheetDialog.dismiss();

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                    }
                }

            }
        });
    }

    @Override
    public <T> void onResponsePXS(T response, String resultCode) {
        // The superclass handler runs first; the guest-token callback then continues the claim
        // chain started by makeExecuteConfig.
        super.onResponsePXS(response, resultCode);
        if (resultCode.equalsIgnoreCase("requestOlOGuestTokenCallback")) {
            oloRequestGuestTokenResponse(response.toString(), false);
        }
    }

    @Override
    public <T> void onErrorPXS(T error, String resultCode) {
        // An error from the guest-token request passes true, so oloRequestGuestTokenResponse skips
        // the token steps.
        super.onErrorPXS(error, resultCode);
        if (resultCode.equalsIgnoreCase(ActivityKeys.guestTokenErrorCode())) {
            oloRequestGuestTokenResponse(error.toString(), true);
        }
    }

    /**
     * On a non-null success it stores the new access token and sends the get-or-create request. A
     * null response or an error skips the token steps and goes straight to KonfetityActivity with
     * rate-us navigation set to false. An exception, such as a body that is not the expected JSON,
     * only logs and dismisses the indicator, leaving the user on this screen.
     */
    private void oloRequestGuestTokenResponse(String response, boolean error) {
        try {
            if (!error) {
                if (response != null) {
                    String authToken = TokenInfoJSON.fromJSON(new JSONObject(response)).getAccessToken();
                    // save olo access token to prefs
                    AppUtil.updateOloAccessToken(RewapMySliceRewardActivity.this, authToken);
                    // The indicator is still up here; onResponse or onError dismisses it when the
                    // get-or-create request ends.
                    fetchAuthToken();
                } else {
                    Intent intent = new Intent(RewapMySliceRewardActivity.this, KonfetityActivity.class);
                    AppUtil.saveStringToPrefs(RewapMySliceRewardActivity.this, "rateUsPopNavigation", "false");
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(RewapMySliceRewardActivity.this, KonfetityActivity.class);
                AppUtil.saveStringToPrefs(RewapMySliceRewardActivity.this, "rateUsPopNavigation", "false");
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressBar();
        }
    }

    /**
     * Loads fonts named by string resources from assets; an empty name skips that font.
     */
    private void setfontFamily() {
        String primarystrfontStyle = getResources().getString(R.string.primary_font);
        String secondarystrfontStyle = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primarystrfontStyle)) {
            try {
                // Opening the asset checks that it exists. The stream is closed at once, and
                // Typeface.createFromAsset reads the file again.
                isStreamPrimary = am.open(primarystrfontStyle);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primarystrfontStyle);
                    tvrateustitle.setTypeface(primaryTypeface);
                    tvleftsubtitle.setTypeface(primaryTypeface);
                    lefttitle1.setTypeface(primaryTypeface);
                    btnSubmit.setTypeface(primaryTypeface);

                }
            } catch (Exception e) {
                // A missing or unreadable asset is logged and leaves that typeface and the views
                // unchanged.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondarystrfontStyle)) {
            try {
                isStreamSecondary = am.open(secondarystrfontStyle);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    // Stored in the shared field that the rating handlers test for null before
                    // applying it.
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondarystrfontStyle);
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
     * Sends the get-or-create token request with the provider name, the provider token and the
     * stored basket id. The result arrives in onResponse, or in onError under the get-or-create
     * code.
     */
    private void fetchAuthToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PROVIDER_KEY, getString(com.jalvivio.client.android.app.orderahead.R.string.provider_name));
            jsonObject.put(PROVIDER_TOKEN_KEY, AppUtil.getProviderToken(this));
            jsonObject.put("basketid", getBasketID());
            OloApi.makeGetOrCreateTokenRequest(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the basket id from the order-ahead preferences; myPref is set at the end of onCreate.
     */
    public String getBasketID() {
        return myPref.getStringValue(MiscStringKeys.rewardBasketIdPrefKey());
    }
}
