/*
 * Provides the side navigation drawer and custom action-bar title for this activity and anything
 * that extends it. onCreate builds the title bar and drawer header and styles them from the
 * design-one, order-takeout and sign-in-refresh resource flags, then calls loadMenu, which turns
 * numbered array resources into drawer rows filtered by sign-in state. A tap goes from
 * SlideMenuClickListener to UserDefinedMethod, which maps the row label back to its array fields,
 * and then to selectItem, which routes on the action field to another screen, a browser, the
 * logout dialog or an AsyncTask. Messages arrive through onResponsePXS or getMessagesTask; both
 * group them under TODAY, YESTERDAY and date header rows, sync read state with the local table in
 * setMessagesIntoTable, and set the badge in setValue. State reaches other screens through static
 * fields, AppUtil.sPxAPI and preferences, and every startActivity(Intent) call goes through the
 * override at the end.
 */
package com.jalvivio.client.android.app.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.moengage.core.MoECoreHelper;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.PaymentConfig;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.NetworkListener;
import com.jalvivio.client.android.database.MessageCode;
import com.jalvivio.client.android.json.MessageJSON;
import com.skyfishjy.library.RippleBackground;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class DrawerActivity extends FragmentActivity implements NetworkListener {

    private static final String TAG = "DrawerActivity";
    /**
     * Scratch holder for the label (array index 1) of the array loadMenu is reading. It shares its
     * name with the MenuItem type used in onOptionsItemSelected; Java keeps field names and type
     * names apart, so both compile.
     */
    String MenuItem;
    String lookupMenuItem;
    /**
     * Result buffer of UserDefinedMethod, holding array indices 2 to 7 of the matched entry. It is
     * only reassigned on a match, so a label with no match returns the previous match's values, or
     * null before any match.
     */
    String[] getItemValues;
    /**
     * Static, so it is shared by every drawer screen. selectItem stores the tapped row here, and
     * most branches that leave for another screen reset it to -1.
     */
    protected static int currentPosition = -1;
    int drawerItemcount;
    /**
     * countMinis counts the header rows inserted into list during grouping, and meassageCount is
     * the badge number that setValue derives from it. Both are static, so other screens see the
     * values last set by any instance.
     */
    public static int meassageCount, countMinis;
    /**
     * When false, the classic-design path of loadMenu treats the user as signed out, blanks the
     * card number text, and shows only signed-out and always-shown items.
     */
    public static boolean isSignedInMenuEnabled = true;
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600,000. RetrieveAccountInformation compares
     * elapsed time against it.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;
    /**
     * When non-null, RetrieveAccountInformation cancels itself if fewer than TEN_MINUTES
     * milliseconds have passed since this instant.
     */
    private static Calendar sCheckAccountInformation;
    public EllipsisTextView titleTextView;
    TextView mytext1;
    public TextView batchIcon;
    /**
     * Static, so after several drawer activities are created it refers to the button of the most
     * recently created one.
     */
    public static Button btn_drawerIcon;
    public Button homeButton;
    public ImageView cartImage;
    protected DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    public ActionBarDrawerToggle mDrawerToggle;
    private NavDrawerListAdapter adapter;
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Activity-level loader used by rechargeAccount and RetrieveAccountInformation. The
     * getMessagesTask and RetrieveUserInformation classes declare their own field of the same
     * name, which hides this one inside them.
     */
    public ProgressDialog mProgressDialog, mProgressDialogUserInfo;

    public static int visitCount;
    public int screenWidth, screenHeight;

    public TextView txtRewardAvailable;

    /**
     * Filled by loadMenu from index 6 of each array whose action key at index 2 matches; a title
     * stays null when no array has that action.
     */
    public String strHomeTitle, strRewardYourselfTitle, strAccountTitle, strLocationTitle, strRechargeTitle, strCardSetting, strSwitchTitle, strAccTitle;
    public String streditAccTitle;
    String strModifiedNumber;

    public String facebookProfileId;
    public RippleBackground rewardImageLay;
    public RelativeLayout mDrawerRelativeLayout;
    RelativeLayout custom_titlebar;
    RelativeLayout headerViewLayout;
    ImageView  profileImageView;
    TextView card_number_txt,oloCardNumberTextView, profileSettingsTextView, filetrLabel, contactView, termsView;
    private String cardNumberForPic;
    int details, lookupDetails;
    public boolean[] drawerItem;
    TypedArray typedArray = null, lookupTypedArray = null;

    public int width;
    public int height;
    protected FrameLayout frameLayout;
    ApiService apiService;
    PreferencesManager preferencesManager;
    public static boolean isLogout = false, isFingerprintSheetshow = false;
    /**
     * When true, card numbers come from getLastRegCardnumber instead of the token's printed card
     * number, and selectItem refreshes token info before routing.
     */
    public static boolean isEnroll;
    public boolean isOloEnabled;
    boolean isBackgroundScreen, isgifavailable;
    private String NotifyLog;
    private boolean fcmDialogShown;
    private AccountInformation mAccInfo;
    /**
     * The account task started from the message item. It is set back to null when that task, or a
     * message parse, finishes or is cancelled.
     */
    private AsyncTask<Void, Void, Object> mTask;
    /**
     * Message list shared by both fetch paths. After grouping it holds header rows (code -1, label
     * in the message text) interleaved with real messages, which is why counts subtract
     * countMinis.
     */
    public List<Message> list;
    public InputStream isStreamPrimary;
    public InputStream isStreamSecondary;
    public InputStream headerStreamSecondary;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public Typeface headerTypeFace;
    protected int actionBarHeight;
    public View v;
    private UserInformation userInfo = null;
    /**
     * Retry counter for RetrievePaymentConfigurationTask. It goes up on each requeue and is reset
     * to 0 once two retries have been queued.
     */
    private int mRetryCountPaymentConfiguration = 0;
    ActionBar.LayoutParams params;

    /**
     * Receives the retry tasks queued by RetrievePaymentConfigurationTask.onPostExecute; nothing
     * in this class assigns it.
     */
    private WorkQueue<AsyncTask<Void, Void, Object>> workQueue;
    Dialog gifDialog;
    boolean newDesignEnabled;
    protected float lastTranslate;

    /**
     * Positions inside each third_party_sso typed array that thirdPartyUserDefine reads: client
     * id, client secret, signed-in URL, signed-out URL.
     */
    private static final int THIRD_PARTY_CLIENT_ID_INDEX = 0,
            THIRD_PARTY_CLIENT_SECRET_INDEX = 1,
            THIRD_PARTY_LOGGED_URL_INDEX = 2,
            THIRD_PARTY_NON_LOGGED_URL_INDEX=3;
    public boolean isnewFeatureEnabled = false, isDesignOneEnabled = false;
    private boolean doesOderTackOutMenuEnable = false, isPopdeemEnabled = false;
    public static String CARD_NUMBER = "cardNumber";
    public static String IS_SIGNEDIN = "isSignedIn";
    public String cardNumber;
    Spinner spinner;
    public Intent intent;
    /**
     * rechargeEnabled and is_switch_enabled are set true by loadMenu when a drawer array carries
     * the recharge or switch action. isSignedIn is refreshed from apiService at several points
     * rather than kept current.
     */
    Boolean rechargeEnabled = false, is_switch_enabled = false, isSignedIn= false;
    ArrayList<MultiThirdPartySSOModel> multiThirdPartyList = new ArrayList<>();
    Button server_list, privacy_policy_button, locationbtn ;
    public Button btn1;
    public static Bundle webViewState = null;
    /**
     * Checked before showing the account progress dialog. The dialog is only shown while this is
     * true and the activity is not destroyed.
     */
    private boolean isActivityVisible =  true;
    String TAG_LOAD = MiscStringKeys.drawerLoadLogTag();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds an unattached, centered footer TextView sized from the screen size. With a width of
     * 1080 and a height of 1920, the side padding is (int)(1080*0.037)=39 px and the vertical
     * padding is (int)(1920*0.0224)=43 px. It needs calculateScreenSize to have run first, or both
     * paddings are 0.
     */
    private TextView createFooterTextView() {
        int paddingLeftRight = (int) (width * 0.037);
        int paddingTopBottom = (int) (height * 0.0224);
        TextView textView = new TextView(DrawerActivity.this);
        AbsListView.LayoutParams textViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        textView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        textView.setLayoutParams(textViewParams);
        textView.setText(getString(isDesignOneEnabled ? R.string.order_online_text_design1 : R.string.order_takeout_order_online_text));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        textView.setTextColor(ContextCompat.getColor(DrawerActivity.this, (isDesignOneEnabled ? R.color.high_contrast_color : R.color.white)));
        textView.setBackgroundColor(ContextCompat.getColor(DrawerActivity.this, R.color.theme_one_side_drawer_background_color));
        return textView;
    }

    /**
     * Called from the title's ellipsis listener. A long or ellipsized title is anchored to the
     * right of the drawer icon so it starts after the icon; otherwise the rule is removed so the
     * title's own gravity decides where it sits.
     */
    private void updateTitleTextUI(boolean isEllipsized) {
        RelativeLayout.LayoutParams titleTextViewParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        // A title of 26 or more characters counts as long even before ellipsizing is reported;
        // this matches the 26-character limit given to ellipsizeTextWatcher in onCreate.
        if (isEllipsized || (titleTextView.getText().length() > 25)) {
            titleTextViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.drawer_icon);
        }
        else {
            titleTextViewParams.removeRule(RelativeLayout.RIGHT_OF);
        }
        titleTextView.setLayoutParams(titleTextViewParams);
    }
    /**
     * The order of steps matters here. The API object is restored or created before anything reads
     * tokens, calculateScreenSize runs before any width- or height-based sizing, and mDrawerLayout
     * and mDrawerList are looked up before loadMenu, which sets the list adapter and the drawer
     * toggle on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String errorLogTag = MiscKeys.drawerErrorLogTag();
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_drawer);

        preferencesManager = new PreferencesManager(this);

        // Restores the API object that onSaveInstanceState serialized, so a recreated process
        // keeps the session instead of building a fresh one.
        if(savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        list = new ArrayList<Message>();

        // First launch, or no saved state: build a new shared API object, which later drawer
        // screens reuse through AppUtil.sPxAPI.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }
        // Asks the API object to obtain a token when it has none, so the sign-in checks and card
        // lookups below have token data to work with.
        if(AppUtil.sPxAPI.getTokenInfo()==null){
            AppUtil.sPxAPI.getTokenIfNull(this);
        }

        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created up front. Each loading task shows this dialog instead of a ProgressDialog when
        // both newDesignEnabled and isgifavailable are true.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        apiService = new ApiService(getApplicationContext(), this);
        // Loads the primary, secondary and, for order-takeout builds, header typefaces into public
        // fields before any view is styled.
        checkFontStyle();

        frameLayout = findViewById(R.id.frame_container);

        // These calls hide the stock icon, title and home affordance, so only the custom view
        // inflated below appears in the action bar.
        getActionBar().setIcon(null);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.drawer_background)));

        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayUseLogoEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);


        // The custom title bar is inflated without a parent. Its layout params are set explicitly
        // below because inflating with a null root drops the XML layout params.
        v = LayoutInflater.from(this).inflate(R.layout.custom_title, null);
        // Must run before the margin and size math in both branches below; width and height are 0
        // until it fills them.
        calculateScreenSize();
         params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        btn_drawerIcon = v.findViewById(R.id.drawer_icon);
        titleTextView = v.findViewById(R.id.mytext);
        mytext1 = v.findViewById(R.id.mytext1);
        batchIcon = v.findViewById(R.id.batchIcon);
        homeButton = v.findViewById(R.id.homeButton);
        cartImage = v.findViewById(R.id.cartImage);
        locationbtn = (Button) v.findViewById(R.id.locationbtn);
        filetrLabel = (TextView) v.findViewById(R.id.filetrLabel);
        spinner = v.findViewById(R.id.distance_list);
        server_list=v.findViewById(R.id.server_list);
        custom_titlebar =v.findViewById(R.id.custom_titlebar);
        privacy_policy_button=(Button) v.findViewById(R.id.privacy_policy_button);

        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.drawer_header_view, null);
        headerViewLayout = headerView.findViewById(R.id.headerViewLayout);
        profileImageView = headerView.findViewById(R.id.img_first);
        profileSettingsTextView = (TextView) headerView.findViewById(R.id.profileSettingsTextView);
        card_number_txt = headerView.findViewById(R.id.card_number_txt);
        oloCardNumberTextView = (TextView) headerView.findViewById(R.id.oloCardNumberTextView);
        isnewFeatureEnabled = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        String doubleTapText = getResources().getString(R.string.Double_tap_to);
        String adaInfix = AppConstantKeys.drawerAdaSpace();
        AppUtil.setADALabelWithRoleAndHeading(profileImageView, doubleTapText + adaInfix + getResources().getString(R.string.side_drawer_close_button_ada), "", false);
        // Picks the card number source: the last registered card during enrollment, otherwise the
        // printed card number from the token manager. Any exception only logs and leaves
        // cardNumber unchanged.
        try {
            if (isEnroll) {
                if (AppUtil.sPxAPI != null)
                    cardNumber = AppUtil.sPxAPI.getLastRegCardnumber();
            } else {
                if (TokenInfoManager.getInstance().getTokenInfo() != null)
                    cardNumber = TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber();
            }
        } catch (Exception e) {
            Log.e(errorLogTag, "" + e);
        }

        // Sign-in state read here controls the drawer icon visibility in the design-one and
        // takeout branch; it is read again after the branches.
        isSignedIn = apiService.isSignedIn();
        // Both the icon and the header picture toggle the drawer, and both check the left drawer's
        // current state first so one tap opens and the next closes.
        btn_drawerIcon.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                mDrawerLayout.closeDrawers();
            else
                mDrawerLayout.openDrawer(Gravity.LEFT);
        });
        profileImageView.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                mDrawerLayout.closeDrawers();
            else
                mDrawerLayout.openDrawer(Gravity.LEFT);
        });

        titleTextView.setTypeface(null, Typeface.BOLD);
        v.setLayoutParams(params);
        getActionBar().setCustomView(v);
        // Ellipsis events update the title's RIGHT_OF rule through updateTitleTextUI. The watcher
        // on the next line limits the title at 26 characters.
        titleTextView.addEllipsesListener(isEllipsized -> updateTitleTextUI(isEllipsized));
        AppUtil.ellipsizeTextWatcher(null, titleTextView, null, 26);


        doesOderTackOutMenuEnable = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);


        // When the resource hides the printed card number, the olo card view is always hidden,
        // while card_number_txt is hidden only in the classic layout. In the other layouts it
        // shows the user's first name instead.
        if (!getResources().getBoolean(R.bool.is_pcn_visible_in_sidedrawer)) {
            if (!isDesignOneEnabled && !doesOderTackOutMenuEnable) {
                card_number_txt.setVisibility(View.GONE);
            }
            oloCardNumberTextView.setVisibility(View.GONE);
        }

        // Classic layout: neither order-takeout nor design one is enabled. It uses the image
        // backgrounds, hides the home and badge icons, and puts the card number into
        // card_number_txt.
        if (!doesOderTackOutMenuEnable && !isDesignOneEnabled) {
            profileSettingsTextView.setVisibility(View.GONE);
            v.setLayoutParams(params);

            custom_titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background));
            headerViewLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.header_background));
            getActionBar().setCustomView(v);

            // Here the non-enroll card number comes from sPxAPI.getCardNumber, not from the token
            // manager as in the earlier block, so this value replaces the one read before.
            try {
                if (isEnroll) {
                    if (AppUtil.sPxAPI != null)
                        cardNumber = AppUtil.sPxAPI.getLastRegCardnumber();
                } else {
                    cardNumber = AppUtil.sPxAPI.getCardNumber();
                }
            } catch (Exception e) {
                Log.e(errorLogTag, "" + e);
            }
            card_number_txt.setText(cardNumber);

            homeButton.setVisibility(View.GONE);
            batchIcon.setVisibility(View.GONE);
            // With sign-in refresh on, the icon is resized square. At a width of 1080 that gives
            // margins of (int)(1080*0.037)=39 px and a size of (int)(1080*0.0864)=93 px.
            if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                int HEADER_ICON_SIZE_SIDE_MARGIN = (int) (width * 0.037);
                int HEADER_ICON_SIZE = (int) (width * 0.0864);
                RelativeLayout.LayoutParams headerIconTopParams = (RelativeLayout.LayoutParams) btn_drawerIcon.getLayoutParams();

                headerIconTopParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, 0, HEADER_ICON_SIZE_SIDE_MARGIN, 0);
                headerIconTopParams.width = HEADER_ICON_SIZE;
                headerIconTopParams.height = HEADER_ICON_SIZE;
                btn_drawerIcon.setLayoutParams(headerIconTopParams);

            }
        } else {

            // In the design-one and takeout layout the drawer icon only appears for signed-in
            // users, matching the drawer lock applied after the branches.
            btn_drawerIcon.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
            frameLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            int HEADER_ICON_SIZE_SIDE_MARGIN = (int) (width * 0.037);
            int HEADER_ICON_SIZE = (int) (width * 0.0864);
            RelativeLayout.LayoutParams headerIconTopParams = (RelativeLayout.LayoutParams) btn_drawerIcon.getLayoutParams();

            headerIconTopParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, 0, HEADER_ICON_SIZE_SIDE_MARGIN, 0);
            // The icon is slightly narrower than it is tall here. At a width of 1080 it is
            // (int)(1080*0.0764)=82 px wide and 93 px high, while the home button stays a 93 px
            // square.
            headerIconTopParams.width = (int) (width * 0.0764);
            headerIconTopParams.height = HEADER_ICON_SIZE;
            btn_drawerIcon.setLayoutParams(headerIconTopParams);
            RelativeLayout.LayoutParams HeaderlocationIconTopParams = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();

            HeaderlocationIconTopParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, 0, 0, 0);
            HeaderlocationIconTopParams.width = HEADER_ICON_SIZE;
            HeaderlocationIconTopParams.height = HEADER_ICON_SIZE;

            homeButton.setLayoutParams(HeaderlocationIconTopParams);
            btn_drawerIcon.setBackground(getResources().getDrawable(R.drawable.side_drawer_icon));

            titleTextView.setTextColor(getResources().getColor(R.color.theme_one_slide_title_text_color));

            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            v.setLayoutParams(params);
            getActionBar().setCustomView(v);
            // Card text margins come from screen height. At a height of 1920,
            // (int)(1920*0.0149)=28 px on top and 28/2=14 px below.
            int HEADER_CARD_TOP_BOTTOM_MARGIN = (int) (height * 0.0149);
            RelativeLayout.LayoutParams cardNumberParams = (RelativeLayout.LayoutParams) card_number_txt.getLayoutParams();
            cardNumberParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, HEADER_CARD_TOP_BOTTOM_MARGIN, HEADER_ICON_SIZE_SIDE_MARGIN, HEADER_CARD_TOP_BOTTOM_MARGIN / 2);
            card_number_txt.setLayoutParams(cardNumberParams);
            RelativeLayout.LayoutParams updateTextViewParams = (RelativeLayout.LayoutParams) profileSettingsTextView.getLayoutParams();
            updateTextViewParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, 0, HEADER_ICON_SIZE_SIDE_MARGIN, (int) (height * 0.0224));
            profileSettingsTextView.setLayoutParams(updateTextViewParams);
            headerViewLayout.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));
            // When a Facebook user id is stored, the current card number is saved as the picture's
            // card, but only if no card was saved yet or the saved one is the current card.
            facebookProfileId = AppUtil.getStringToPrefs(this, GeneralStringKeys.facebookUserIdPrefKey());
            if (!TextUtils.isEmpty(facebookProfileId)) {
                String cardNumberPrefKey = MiscStringKeys.cardNumberForPicPrefKey();
                cardNumberForPic = AppUtil.getStringToPrefs(this, cardNumberPrefKey);
                if (TextUtils.isEmpty(cardNumberForPic) || cardNumberForPic.equals(AppUtil.sPxAPI.getCardNumber())) {
                    new RoundedTransformationBuilder().cornerRadiusDp(30).oval(true).build();
                    AppUtil.saveStringToPrefs(this, cardNumberPrefKey, AppUtil.sPxAPI.getCardNumber());
                }

            }
            card_number_txt.setTextColor(getResources().getColor(R.color.high_contrast_color));
            String sideDrawerProfileSettingsText = getResources().getString(R.string.sidedrawer_profile_and_settings_text);
            profileSettingsTextView.setText(sideDrawerProfileSettingsText);
            // An empty resource string hides the profile and settings label instead of leaving an
            // empty row in the header.
            if (TextUtils.isEmpty(sideDrawerProfileSettingsText)) {
                profileSettingsTextView.setVisibility(View.GONE);
            }
            profileSettingsTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));

            // Puts the user's first name, or "USER", into card_number_txt. In this layout the card
            // number is shown by oloCardNumberTextView instead.
            updateUserNameUI();
            try {
                if (isEnroll) {
                    if (AppUtil.sPxAPI != null)
                        cardNumber = AppUtil.sPxAPI.getLastRegCardnumber();
                } else {
                    cardNumber = AppUtil.sPxAPI.getCardNumber();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(errorLogTag, "" + e);
            }
            // The card number is re-read for the olo view using the same enroll rule as the
            // classic branch; a failure is logged and the previous value is shown.
            oloCardNumberTextView.setText(cardNumber);
            oloCardNumberTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
            // The bottom margin set a few lines above is replaced here, so the profile label ends
            // with 0 px below it.
            updateTextViewParams.setMargins(HEADER_ICON_SIZE_SIDE_MARGIN, 0, HEADER_ICON_SIZE_SIDE_MARGIN, 0);
            profileSettingsTextView.setLayoutParams(updateTextViewParams);
            // Signed-out users see no name or profile label; the header keeps only the picture
            // and, if visible, the olo card number.
            if (!isSignedIn) {
                card_number_txt.setVisibility(View.GONE);
                profileSettingsTextView.setVisibility(View.GONE);
            }

        }
        // Read again after the layout branches; the drawer lock mode and loadMenu below use this
        // value.
        isSignedIn = apiService.isSignedIn();
        TypedValue tv = new TypedValue();
        // Resolves the theme's action-bar height into pixels. If the attribute is not found,
        // actionBarHeight stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerRelativeLayout = findViewById(R.id.mDrawerRelativeLayout);

        mDrawerList = findViewById(R.id.list_slidermenu);
        contactView = findViewById(R.id.contactView);
        termsView = findViewById(R.id.termsView);
        // The header view becomes list position 0, which is why SlideMenuClickListener ignores
        // position 0. It has to be added before loadMenu sets the adapter.
        mDrawerList.addHeaderView(headerView);
        // Signed-out users cannot swipe the drawer open; LOCK_MODE_LOCKED_CLOSED keeps it shut.
        mDrawerLayout.setDrawerLockMode(isSignedIn ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        AppUtil.setADALabelWithRoleAndHeading(contactView, getResources().getString(R.string.Double_tap_to) + adaInfix + getResources().getString(R.string.side_drawer_privacy_policy_link_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(termsView, getResources().getString(R.string.Double_tap_to) + adaInfix + getResources().getString(R.string.side_drawer_terms_of_use_link_ada), "", false);
        // Only the design-one and takeout layouts restyle the list and wire the privacy and terms
        // links; the classic layout just pads the header texts.
        if (doesOderTackOutMenuEnable || isDesignOneEnabled) {
            mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.high_contrast_color));
            mDrawerList.setDivider(ContextCompat.getDrawable(this, R.drawable.order_take_out_menu_dotted_line_divider));
            AppUtil.convertTextViewFont(this, isDesignOneEnabled ? getResources().getString(R.string.secondary_font) : AppUtil.BEBAS_FONT_TYPE, contactView);
            AppUtil.convertTextViewFont(this, isDesignOneEnabled ? getResources().getString(R.string.secondary_font) : AppUtil.BEBAS_FONT_TYPE, termsView);
            AppUtil.convertTextViewFont(this, isDesignOneEnabled ? getResources().getString(R.string.primary_font) : AppUtil.BEBAS_FONT_TYPE, card_number_txt, oloCardNumberTextView);
            AppUtil.convertTextViewFont(this, isDesignOneEnabled ? getResources().getString(R.string.secondary_font) : AppUtil.SECONDARY_FONT_BOLD_TYPE, profileSettingsTextView);
            // The privacy link goes through this class's startActivity override, which pins the
            // intent to this app's package unless the extra named by
            // MiscStringKeys.fromActionIntentExtraKey is true.
            contactView.setOnClickListener(view -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.restaurant.example/privacy-policy"));
                browserIntent.putExtra("fromActionIntent", true);
                startActivity(browserIntent);
            });
            // The terms link uses a custom action whose target is resolved by the system, with the
            // terms page URL as data and the flag extra set.
            termsView.setOnClickListener(view -> {
                Intent browserIntent = new Intent(GeneralStringKeys.termsViewAction());
                browserIntent.putExtra(ActivityKeys.termsFromActionExtraKey(), true);
                browserIntent.setData(Uri.parse(MiscStringKeys.termsPageUrl()));
                startActivity(browserIntent);
            });
        }
        else {
            card_number_txt.setPadding(0,0,0,10);
            profileSettingsTextView.setPadding(0, 0, 0, 10);
        }
        // Builds the drawer rows and the ActionBarDrawerToggle; onPostCreate later calls syncState
        // on the toggle created here.
        loadMenu();
        AppUtil.setADALabelWithRoleAndHeading(btn_drawerIcon, MiscStringKeys.menuButtonLabel(), "", false);

        // Resets the show-distance preference to true every time a drawer screen is created.
        AppUtil.saveBoolToPrefs(getApplicationContext(), AppConstantKeys.showDistanceKey(), true);
    }

    /**
     * For each non-empty font name, opening the asset first checks that it exists; a missing file
     * throws, is printed, and leaves that typeface null. Only after a successful open is the
     * Typeface built and the stream closed.
     */
    private void checkFontStyle() {
        String headerFontType = getResources().getString(R.string.header_font);
        String primaryFontType = getResources().getString(R.string.primary_font);
        String secondaryFontType = getResources().getString(R.string.secondary_font);
        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFontType)) {
            try {
                // The opened streams stay in public fields and are closed once the typeface is
                // created.
                isStreamPrimary = assetManager.open(primaryFontType);
                if (isStreamPrimary != null) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontType);
                    isStreamPrimary.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFontType)) {
            try {
                isStreamSecondary = assetManager.open(secondaryFontType);
                if (isStreamSecondary != null) {
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontType);
                    isStreamSecondary.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header typeface is only loaded for order-takeout builds, so headerTypeFace stays
        // null in other builds.
        if (isOloEnabled) {
            if (!TextUtils.isEmpty(headerFontType)) {
                try {
                    headerStreamSecondary = assetManager.open(headerFontType);
                    if (headerStreamSecondary != null) {
                        headerTypeFace = Typeface.createFromAsset(getAssets(), headerFontType);
                        headerStreamSecondary.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Moves a copy of "now" back one calendar day and compares year, month and day with the given
     * date in the default time zone. Calendar.add rolls across month and year ends, so the first
     * day of a month correctly checks against the last day of the previous one.
     */
    public boolean isYesterday(Date date){
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(date);
        today.add(Calendar.DATE,-1);

        if ( (today.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) &&
                (today.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)) &&
                (today.get(Calendar.DATE) == yesterday.get(Calendar.DATE)) )
        {
            return true;
        }
        return false;
    }

    /**
     * Same comparison without the shift, so any time on the current calendar day matches and the
     * time of day is ignored.
     */
    public boolean isToday(Date date){
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(date);

        if ( (today.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) &&
                (today.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)) &&
                (today.get(Calendar.DATE) == yesterday.get(Calendar.DATE)) )
        {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds navDrawerItems from the arrays named by drawerMenuItemPrefix plus
     * 1..drawermenuitem_count. In each array, index 1 is the label, 2 the action key, 6 the screen
     * title, 8 the visibility rule and 9 the subtitle. The result is bound to mDrawerList together
     * with a new drawer toggle.
     */
    protected void loadMenu() {
        Log.d(TAG_LOAD, MiscKeys.loadMenuLogMessage());
        // The design-one and takeout layouts always use live sign-in state. The classic layout
        // also honors isSignedInMenuEnabled and refreshes the card number text.
        if (doesOderTackOutMenuEnable || isDesignOneEnabled) {
            isSignedIn = apiService.isSignedIn();
            Log.d(TAG_LOAD, MiscKeys.loadMenuSignedInLogMessage());
        } else {
            // When the signed-in menu is switched off, isSignedIn is forced false, so only
            // signed-out and always-shown entries survive the filter below.
            if (isSignedInMenuEnabled) {
                isSignedIn = apiService.isSignedIn();
                Log.d(TAG_LOAD, MiscStringKeys.isSignedInLogMessage() + isSignedIn);
                if (isEnroll) {
                    if (AppUtil.sPxAPI != null) {
                        card_number_txt.setText(AppUtil.sPxAPI.getLastRegCardnumber());
                    }
                    Log.d(TAG_LOAD, ActivityKeys.lastRegisteredCardLogPrefix() + AppUtil.sPxAPI.getLastRegCardnumber());
                } else {
                    card_number_txt.setText(cardNumber);
                    Log.d(TAG_LOAD, ActivityKeys.cardNumberLogPrefix() + cardNumber);
                }
            } else {
                card_number_txt.setText("");
                isSignedIn = false;
                Log.d(TAG_LOAD, MiscStringKeys.notSignedInLogMessage());
            }
        }
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // Set to true below when an item shown only to signed-out users is added
        String signedOutMenuPrefKey = MiscKeys.signedOutMenuPrefKey();
        // Reset on every rebuild; it becomes true only if a signed-out-only item is actually
        // added, so other code can tell whether the guest menu has entries.
        AppUtil.saveBoolToPrefs(this, signedOutMenuPrefKey, false);
        // Integer.parseInt on a string resource, which must hold a plain integer.
        drawerItemcount = Integer.parseInt(getString(R.string.drawermenuitem_count));
        ArrayList<String> resourceIds = new ArrayList<>();
        Resources res = getResources();
        for (int i = 1; i <= drawerItemcount; i++) {
            try {
                String menuItemName = ActivityKeys.drawerMenuItemPrefix() + i;
                // getIdentifier returns 0 for a missing name, and obtainTypedArray then throws
                // NotFoundException. The catch below logs it, so gaps in the numbering are skipped
                // rather than ending the loop.
                details = res.getIdentifier(menuItemName, ActivityKeys.arrayResourceType(), getPackageName());
                typedArray = res.obtainTypedArray(details);
                Log.d(TAG, AppConstantKeys.typedArrayLengthLogMessage() + typedArray.length());
                // The loop repeats once per element, but only the passes at j == 2 and j == 8 act;
                // label, action and subtitle are reread on every pass.
                for (int j = 0; j < typedArray.length(); j++) {
                    // Label at index 1; this is the text the row shows and the key that
                    // UserDefinedMethod matches later.
                    MenuItem = typedArray.getString(1);
                    String menuActionKey = typedArray.getString(2);

                    //Stores the SubHeader if any else Set It To Blank
                    String MenuSubItem = "";
                    // Subtitles are read only in olo or design-one builds; other builds pass an
                    // empty subtitle, so every array there can do without index 9.
                    if ((isOloEnabled || isDesignOneEnabled)) {
                        MenuSubItem = typedArray.getString(9);
                    }

                    // At the action element, the titles of the known screens are captured from
                    // index 6 for later use, and the recharge, switch and popdeem presence flags
                    // are set. The switch title is also saved to preferences.
                    if (j == 2) {
                        if (typedArray.getString(j).equals(MiscStringKeys.homeMenuAction())) {
                            strHomeTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(MiscKeys.editAccountMenuId())) {
                            streditAccTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(MiscStringKeys.rechargeMenuAction())) {
                            rechargeEnabled = true;
                            strRechargeTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(MiscKeys.switchMenuId())) {
                            is_switch_enabled = true;
                            strSwitchTitle = typedArray.getString(6);
                            AppUtil.saveStringToPrefs(DrawerActivity.this, MiscStringKeys.switchTitlePrefKey(), strSwitchTitle);
                        } else if (typedArray.getString(j).equals(GeneralStringKeys.rewardYourselfMenuItem())) {
                            strRewardYourselfTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(ActivityKeys.accountDrawerItem())) {
                            strAccountTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(AppConstantKeys.locationsMenuAction())) {
                            strLocationTitle = typedArray.getString(6);
                        } else if (typedArray.getString(j).equals(GeneralStringKeys.popdeemMenuItem())) {
                            isPopdeemEnabled = true;
                        } else if (typedArray.getString(j).equals(GeneralStringKeys.myAccountMenuItem())) {
                            strAccTitle = typedArray.getString(6);
                        }
                    }
                    // Index 8 holds the item's visibility rule
                    if (j == 8) {
                        // Decides visibility from index 8. The always-shown value adds the item,
                        // the signed-out-only value adds it only when signed out, and the
                        // signed-in value adds it only when signed in. Any other value adds
                        // nothing.
                        boolean isAlwaysShown = typedArray.getString(j).equals(ActivityKeys.alwaysShownValue());
                        String signedOutOnlyKey = ActivityKeys.signedOutOnlyValue();
                        if (!isAlwaysShown && !typedArray.getString(j).equals(signedOutOnlyKey)) {
                            // resourceIds gets the array name of each signed-in entry that passes
                            // this filter. The order action is then added as a row only in
                            // design-one or takeout builds.
                            if (typedArray.getString(j).equals(GeneralStringKeys.signedInMenuItem()) && isSignedIn) {
                                // isPopdeemEnabled was set from this same array's action at j ==
                                // 2, so a signed-in popdeem entry is dropped when the
                                // popdeem_enable resource is false, and the flag is cleared for
                                // the next array.
                                if(!getResources().getBoolean(R.bool.popdeem_enable) && isPopdeemEnabled){
                                    isPopdeemEnabled = false;
                                }else {
                                    resourceIds.add(menuItemName);
                                    if (!TextUtils.isEmpty(menuActionKey) && menuActionKey.equalsIgnoreCase(MiscStringKeys.orderMenuAction())) {
                                        if (isDesignOneEnabled || doesOderTackOutMenuEnable) {
                                            navDrawerItems.add(new NavDrawerItem(MenuItem, MenuSubItem));
                                        }
                                    } else {
                                        navDrawerItems.add(new NavDrawerItem(MenuItem, MenuSubItem));
                                    }
                                }
                            }
                        } else if (typedArray.getString(j).equals(signedOutOnlyKey)) {
                            // Signed-out-only entries are added only when signed out, and adding
                            // one records that in the preference reset at the top of this method.
                            if(!isSignedIn){
                                AppUtil.saveBoolToPrefs(this, signedOutMenuPrefKey, true);
                                navDrawerItems.add(new NavDrawerItem(MenuItem, MenuSubItem));
                                resourceIds.add(menuItemName);
                            }
                        } else {
                            // Reached only for the always-shown value, so these entries appear
                            // whatever the sign-in state is.
                            navDrawerItems.add(new NavDrawerItem(MenuItem, MenuSubItem));
                            resourceIds.add(menuItemName);
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                Log.e(TAG + ActivityKeys.loadMenuLogTagSuffix(), e.getMessage(), e);
            }

        }

        // The listener and adapter are replaced on each call, so calling loadMenu again after
        // sign-in changes redraws the rows.
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        adapter = new NavDrawerListAdapter(getApplicationContext(),width, navDrawerItems, resourceIds);
        // Requires at least one added item: get(0) throws IndexOutOfBoundsException if every array
        // was filtered out or missing.
        String name = ""+navDrawerItems.get(0).getTitle();
        Log.d(GeneralStringKeys.drawerMenuLogTag(), name);
        adapter.notifyDataSetChanged();
        mDrawerList.setAdapter(adapter);

        // A new toggle is built on every loadMenu. The open and close callbacks rebuild the
        // options menu and keep the hamburger indicator on.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
                mDrawerToggle.setDrawerIndicatorEnabled(true);
            }

            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu();
                mDrawerToggle.setDrawerIndicatorEnabled(true);
            }

            // Hides the soft keyboard as soon as the drawer starts moving, then slides the content
            // and the action bar together with the drawer.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                hideKeyboard();
                // Shift equals list width times slide offset. For an 800 px list at offset 0.5 the
                // content moves 400 px, and at 1.0 it moves the full 800 px.
                frameLayout.setTranslationX(mDrawerList.getWidth() * slideOffset);
                // requireNonNull throws if getActionBarView finds no system action-bar container
                // id, so this depends on that platform resource being present.
                Objects.requireNonNull(getActionBarView()).setTranslationX(slideOffset * mDrawerList.getWidth());
            }
        };

        // Setting the actionbarToggle to drawer layout
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // calling sync state is necessary or else your hamburger icon wont show up
        mDrawerToggle.syncState();
    }



    /**
     * Handles the Volley messages response only when isFromcache is false. Messages are appended
     * to list, which getMyMessagesVolleyApiService cleared before the request, then regrouped with
     * header rows, synced with the local table, and the badge is set.
     */
    private void parseMyMessageAPiResponse(String objects, boolean isFromcache) {
        // The error callback passes true, so error responses leave list, the table and the badge
        // untouched.
        if (!isFromcache) {
            try {
                // countMinis is zeroed before parsing and again before grouping, so the header
                // count covers only the rows added in this pass.
                if (countMinis > 0) {
                    countMinis = 0;
                }
                JSONObject obj = new JSONObject(objects);
                JSONArray array = obj.getJSONArray("messages");
                // MessageJSON.fromJSON builds one Message per JSON entry; a malformed entry throws
                // JSONException, which aborts the whole parse in the catch at the end.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Message msg = MessageJSON.fromJSON(json);
                    list.add(msg);
                }
                //To add dates as headers
                if (countMinis > 0) {
                    countMinis = 0;
                }
                if (list != null && list.size() > 0) {
                    if (list != null && !list.isEmpty()) {
                        String header = "";
                        List<Message> newItem = new ArrayList<Message>();
                        // Rows are grouped by consecutive runs. With a today message A, a today
                        // message B and an older message C, the result is TODAY, A, B, a
                        // dd-MMMM-yyyy header, C, with countMinis 2. Input in date order gives one
                        // header per day.
                        for (int i = 0; i < list.size(); i++) {
                            Message item = list.get(i);
                            Message headerItem = new Message();
                            headerItem.setCode(-1);
                            boolean exists = false;
                            // Sets exists when the current header label is already present in
                            // newItem. For dates older than yesterday it also requires the header
                            // to equal this message's formatted day.
                            try {
                                for (int j = 0; j < newItem.size(); j++) {
                                    Message existingItem = newItem.get(j);
                                    if (item.getDate() != null) {
                                        if (isToday(item.getDate()) || isYesterday(item.getDate())) {
                                            if (header.equals(existingItem.getMessage())) {
                                                exists = true;
                                                break;
                                            }
                                        } else {
                                            if (!header.equals("TODAY") && !header.equals("YESTERDAY")) {
                                                if (header.equals(existingItem.getMessage())) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                    SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                                    String inputDate = sdf.format(item.getDate());
                                                    try {
                                                        String outputDate = headerFormat.format(sdf.parse(inputDate));
                                                        if (header.equals(outputDate)) {
                                                            exists = true;
                                                            break;
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            // Messages without a date are skipped completely: no header row and no
                            // entry in the rebuilt list.
                            if (item.getDate() != null) {
                                // A TODAY header is added when the message is from today and the
                                // current header is not already in place; the next branch does the
                                // same for YESTERDAY.
                                if ((!TextUtils.isEmpty(header) && exists) || !isToday(item.getDate())) {
                                    if ((!TextUtils.isEmpty(header) && exists) || !isYesterday(item.getDate())) {
                                        // Older messages start a new day header when none is
                                        // current or the current one differs. The date is
                                        // formatted to dd-MM-yyyy, parsed back and formatted with
                                        // the full month name.
                                        if (TextUtils.isEmpty(header) || !exists) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                            SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                            String inputDate = sdf.format(item.getDate());
                                            try {
                                                header = headerFormat.format(sdf.parse(inputDate));
                                                headerItem.setMessage(header);
                                                newItem.add(headerItem);
                                                countMinis++;
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (item.getDate() != null) {
                                            // The header is already in place, so only the running
                                            // label is updated to match this message's day; no row
                                            // is added.
                                            if (isToday(item.getDate())) {
                                                header = "TODAY";
                                            } else if (isYesterday(item.getDate())) {
                                                header = "YESTERDAY";
                                            } else {
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                                String inputDate = sdf.format(item.getDate());
                                                try {
                                                    String outputDate = headerFormat.format(sdf.parse(inputDate));
                                                    header = outputDate;
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        // Header rows are Message objects with code -1 and the
                                        // label as message text; countMinis counts each one.
                                        headerItem.setMessage("YESTERDAY");
                                        header = "YESTERDAY";
                                        newItem.add(headerItem);
                                        countMinis++;
                                    }
                                } else {

                                    headerItem.setMessage("TODAY");
                                    header = "TODAY";
                                    newItem.add(headerItem);
                                    countMinis++;
                                }
                                // The real message always follows any header row added for it.
                                newItem.add(item);
                            }
                        }
                        // The grouped list replaces the raw one before setMessagesIntoTable runs,
                        // so header rows take part in the table sync.
                        list.clear();
                        list.addAll(newItem);
                        setMessagesIntoTable();
                    }
                }
                // The badge is recomputed from the grouped list; an empty list sets the badge text
                // and the static count to 0 directly.
                mTask = null;
                if (!list.isEmpty()) {
                    setValue();
                } else {
                    batchIcon.setText("0");
                    DrawerActivity.meassageCount = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Volley success callback. Only the drawer messages tag is handled here; responses for other
     * tags are just logged.
     */
    @Override
    public <T> void onResponsePXS(T o, String apiUrl) {
        String logMessage = GeneralStringKeys.responseLogPrefix() + apiUrl + o.toString();
        Log.e(MiscKeys.drawerResponseLogTag(), logMessage);
        if (apiUrl.equals(GeneralStringKeys.drawerMyMessagesTag())) {
            parseMyMessageAPiResponse(o.toString(), false);    //false- from server,
        }

    }
    /**
     * Volley error callback. For the messages tag it calls the parser with isFromcache true, which
     * does nothing.
     */
    @Override
    public <T> void onErrorPXS(T o, String apiUrl) {
        String logMessage = GeneralStringKeys.drawerErrorLogPrefix() + apiUrl + o.toString();
        Log.e(GeneralStringKeys.drawerErrorLogTag(), logMessage);

        if (apiUrl.equals(ActivityKeys.myMessagesCallbackTag())) {
            parseMyMessageAPiResponse(o.toString(), true);    //true- from cache,
        }
    }

    /**
     * Position 0 is the header view added in onCreate, so taps on it are ignored. Other rows are
     * resolved by their visible text1 label.
     */
    private class SlideMenuClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView d = view.findViewById(android.R.id.text1); // Menu Name
            TextView e = view.findViewById(android.R.id.text2); // Menu SubTitle (IF NEED ONLY)
            if (position != 0){
                // A non-empty label is mapped back to its array fields, routed, and the drawer is
                // closed. A row with an empty label closes the drawer only when its subtitle view
                // also exists and is blank.
                if (d != null && !d.getText().toString().trim().equals("")) {
                    getItemValues = DrawerActivity.this.UserDefinedMethod(d);
                    selectItem(getItemValues, position);
                    mDrawerLayout.closeDrawers();
                } else if (e != null && e.getText().toString().trim().equals(""))
                    mDrawerLayout.closeDrawers();
            }
        }
    }

    /**
     * item holds UserDefinedMethod's six fields: [0] action, [1] URL, [2] external flag, [3] web
     * view type, [4] title, [5] SSO type. Routing is on item[0], and a null item does nothing
     * except record the position.
     */
    private void selectItem(String[] item, int position) {
        // During enrollment the token info is refreshed first, so the destination screens see the
        // newly registered card.
        if (isEnroll) {
            if (AppUtil.sPxAPI != null)
                AppUtil.sPxAPI.updateTokenInfo();
        }
        // The tapped row is recorded first; most branches that leave for another screen reset it
        // to -1.
        currentPosition = position;
        if ((item != null)) {
            String activity = item[0];
            // Home re-reads sign-in state, unless the signed-in menu is off, in which case the
            // user is treated as signed out.
            if (activity.equals("home")) {
                if (doesOderTackOutMenuEnable && isSignedIn) {
                    isSignedIn = apiService.isSignedIn();
                } else if (!isSignedInMenuEnabled) {
                    isSignedIn = false;
                } else {
                    isSignedIn = apiService.isSignedIn();
                }
                // Signed out: the new sign-in flow goes to HomeScreen, design one only closes the
                // drawer, and the classic build goes to SocialLogin.
                if (!isSignedIn) {
                    if (isnewFeatureEnabled) {
                        Intent mIntent = new Intent(DrawerActivity.this, HomeScreen.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mIntent.putExtra("title", item[4]);
                        startActivity(mIntent);
                    } else if(isDesignOneEnabled){
                        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                            mDrawerLayout.closeDrawers();
                    }else {
                        Intent mIntent = new Intent(DrawerActivity.this, SocialLogin.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        mIntent.putExtra("title", item[4]);
                        startActivity(mIntent);
                    }
                 } else {

                // Signed-in takeout or design-one builds go to the app's home through
                // navigateHomeScreen; everything else opens Home with the row title.
                if (doesOderTackOutMenuEnable && isSignedIn) {
                    currentPosition = -1;
                    AppUtil.navigateHomeScreen(this);
                } else if (!doesOderTackOutMenuEnable && isSignedIn && isDesignOneEnabled) {
                    currentPosition = -1;
                    AppUtil.navigateHomeScreen(this);
                } else {
                    Intent mIntent = new Intent(DrawerActivity.this, Home.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    startActivity(mIntent);
                }
            }

            } else if (activity.equals("referafriend")) {
                // Design one uses BROUGHT_TO_FRONT and the classic screen uses REORDER_TO_FRONT.
                // Dashes in the title become spaces, so "Refer-a-Friend" is passed as "Refer a
                // Friend".
                Intent mIntent;
                if (isDesignOneEnabled) {
                    mIntent = new Intent(this, ReferFriendActivityDesign1.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                } else {
                    mIntent = new Intent(this, ReferFriend.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }

                String header = item[4];
                String headerSelected = header.replace("-", " ");
                Log.e("header",""+headerSelected);
                mIntent.putExtra("title", headerSelected);
                startActivity(mIntent);

            } else if (activity.equals("switch")) {
                // Outside design one, switching cards reuses SignIn with the "addcard" preference
                // set to "true".
                Intent mIntent;
                if (isDesignOneEnabled) {
                    mIntent = new Intent(this, SwitchNewDesign1.class);
                } else {
                    AppUtil.saveStringToPrefs(getApplicationContext(), "addcard", "true");
                    mIntent = new Intent(this, SignIn.class);
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                currentPosition = -1;
                startActivity(mIntent);

            } else if (activity.equals("editaccount")) {
                Intent mIntent;
                if (isDesignOneEnabled) {
                    mIntent = new Intent(this, EditAccountActivityDesign1.class);
                } else {
                    mIntent = new Intent(this, EditAccount.class);
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                mIntent.putExtra("title", item[4]);
                startActivity(mIntent);

            } else if (activity.equals("recharge")) {
                // Recharge first loads user information; RetrieveUserInformation then calls
                // rechargeAccount, which decides between the email checks and the recharge screen.
                if (getResources().getBoolean(R.bool.is_recharge_enabled)) {
                    currentPosition = -1;
                    new RetrieveUserInformation().execute();
                }

            } else if (activity.equals("rewardyourself")) {
                if (isDesignOneEnabled) {
                    Intent mIntent = new Intent(this, RewardYourselfDesign1.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(this, RewardYourself.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    startActivity(mIntent);
                }


            } else if (activity.equals("notification")) {
                // In the classic build the notification entry opens LocationSettings.
                if (isDesignOneEnabled) {

                    Intent mIntent = new Intent(this, MobileNotificationDesign1.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    currentPosition = -1;
                    startActivity(mIntent);

                } else {
                    Intent mIntent = new Intent(this, LocationSettings.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    currentPosition = -1;
                    startActivity(mIntent);

                }

            } else if (activity.equals("cardsettings")) {
                // Card settings only route in design one; in other builds the tap only records the
                // position.
                if (isDesignOneEnabled) {
                    Intent mIntent = new Intent(this, CardSettingActivityDesign1.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    mIntent.putExtra("from", "drawer");
                    currentPosition = -1;
                    startActivity(mIntent);

                }

            } else if (activity.equals("privacy")) {
                // The URL comes from item[1]. resolveActivity checks that some installed activity
                // can open it before starting; otherwise a toast reports that no browser was
                // found.
                currentPosition = -1;
                String url = item[1];
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.putExtra(MiscStringKeys.fromActionIntentExtraKey(), true);
                if (mIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mIntent);
                } else{
                    AppUtil.showToast(this,"Browser not found",false);
                }
            } else if (activity.equals("myaccount")) {
                // Design one counts visits in the static visitCount and opens a screen by implicit
                // action name; the startActivity override pins it to this package.
                currentPosition = -1;
                Intent mIntent;
                if (isDesignOneEnabled) {
                    visitCount++;
                    mIntent = new Intent(getPackageName() + ".RewapMySliceRewardActivity");
                    AppUtil.saveStringToPrefs(this, "rateUsPopNavigation", "true");
                } else {
                    mIntent = new Intent(this, Balance.class);
                }

                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("title", item[4]);
                startActivity(mIntent);
            } else if (activity.equals("locations") || activity.equals("locationdetail")) {
                // With open dining enabled and the user signed in, this goes straight to ordering;
                // the classic layout picks a locations screen; otherwise the guest pickup flow
                // starts.
                currentPosition = -1;
                isSignedIn = apiService.isSignedIn();
                if (getResources().getBoolean(R.bool.is_open_dining_enabled) && isSignedIn) {
                    startActivity(new Intent(getPackageName() + ".ODOrderTypeActivity"));
                } else if (!doesOderTackOutMenuEnable && !isDesignOneEnabled) {
                    // From the details screen the user goes back to the list. Otherwise the last
                    // locations tab saved in preferences decides: "2" map, "3" details, anything
                    // else the list.
                    if (this instanceof LocationsDetails) {
                        startActivity(new Intent(this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    } else {
                        String FromId = AppUtil.getStringToPrefs(this, "locations_tab");
                        if ("2".equals(FromId)) {
                            startActivity(new Intent(this, LocationsMap.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        } else if ("3".equals(FromId)) {
                            startActivity(new Intent(this, LocationsDetails.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        } else {
                            startActivity(new Intent(this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        }
                    }
                } else {
                    // Marks the session as guest before the pickup flow starts; "from" carries
                    // which of the two location entries was tapped.
                    AppUtil.saveBoolToPrefs(this, "isguest", true);
                    Intent PickupType = new Intent(getPackageName() + ".PickupOrCurbside");
                    if(activity.equals("locations")) {
                        PickupType.putExtra("title", item[4]);
                    }
                    PickupType.putExtra("from", activity);
                    PickupType.putExtra("screen", "sideNavLoc");
                    // The side-drawer location option is disabled only for the locationdetail
                    // entry.
                    PickupType.putExtra("isSideDrawerLocationEnable", activity.equals("locationdetail") ? false : true);
                    startActivity(PickupType);
                }

            } else if (activity.equals("locations_guest")||activity.equals("locationdetail_guest")) {
                // Guest variants only route in takeout builds, and "from" is mapped back to the
                // plain names the pickup screen expects.
                if (doesOderTackOutMenuEnable) {
                    currentPosition = -1;
                    AppUtil.saveBoolToPrefs(this, "isguest", true);
                    Intent PickupType = new Intent(getPackageName() + ".PickupOrCurbside");
                    if(activity.equals("locations_guest")) {
                        PickupType.putExtra("from", "locations");
                        PickupType.putExtra("title", item[4]);
                    } else {
                        PickupType.putExtra("from", "locationdetail");
                    }
                    startActivity(PickupType);
                }

            } else if (activity.equals("orderahead")) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(this);

            } else if (activity.equals("pbmtransactionlist")){
                currentPosition = -1;
                startActivity(new Intent(this, PBMTransactionListActivity.class));

            } else if (activity.equals("popdeem")) {
                    // The first tap after a fresh install or logout (the flag defaults to true)
                    // calls getCardNumber and stores false. Logout clears default preferences, so
                    // this runs once per session.
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    boolean flag = sharedPref.getBoolean("Popdeem_LoggedOut", true);
                    if (flag) {
                        AppUtil.sPxAPI.getCardNumber();
                        sharedPref.edit().putBoolean("Popdeem_LoggedOut", false).apply(); //  Popdeem Logged Out Flag
                    }
                    currentPosition = -1;
            } else if (activity.contains("url")) {
                // item[5] selects the handling, checked in this order: thirdpartysso, ssso, msso,
                // then the external flag in item[2], then an embedded browser chosen by item[3].
                String getUrlString = item[1];
                String webview = item[3];
                String external = item[2];
                currentPosition = -1;
                if (item[5].contains("thirdpartysso")) {
                    // The SSO field has the form "thirdpartysso:<n>". Splitting "thirdpartysso:2"
                    // on ':' gives position 2, which selects the SSO model for that position.
                    String[] thirdPartyData = item[5].split(":");
                    int getPositionThirdPartySso = AppUtil.parseInt(thirdPartyData[1]);
                    if (position>=0){
                        MultiThirdPartySSOModel model = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(getPositionThirdPartySso);
                        boolean isStream = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
                        // The OloSSO screen opens only when AppUtil.validateOloUrl accepts the
                        // model's URLs and client id for the current SSO setting.
                        boolean fetchMultiThirdPartyApiDetails = AppUtil.validateOloUrl(DrawerActivity.this, true, isStream, model.getLoggedUrl(), model.getNonLoggedUrl(), "null", model.getClientId());
                        if (fetchMultiThirdPartyApiDetails) {
                            Intent mIntent = new Intent(this, OloSSO.class);
                            // NO_HISTORY keeps the SSO screen off the back stack, and NEW_TASK
                            // starts it in its own task.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            mIntent.putExtra("MultiThiredParySsoApiPositionArg", getPositionThirdPartySso);
                            mIntent.putExtra("title", item[4]);
                            startActivity(mIntent);
                        }
                    }
                }  else if (item[5].contains("ssso")) {
                    // Single SSO loads item[1] in the embedded web browser with the row title.
                    Intent singleSso = new Intent(DrawerActivity.this, EmbeddedBrowserWeb.class);
                    singleSso.putExtra("url", getUrlString);
                    singleSso.putExtra("title",item[4]);
                    startActivity(singleSso);
                } else if (item[5].contains("msso")) {
                    Intent multiSso = new Intent(DrawerActivity.this, MultiSSO.class);
                    multiSso.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    multiSso.putExtra("title", item[4]);
                    startActivity(multiSso);
                } else if (external.contains("external")) {
                    // External URLs open in the system browser; the flag extra lets the
                    // startActivity override leave the intent unpinned.
                    currentPosition = -1;
                    String url = getUrlString;
                    Intent externalBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    externalBrowser.putExtra(MiscStringKeys.fromActionIntentExtraKey(), true);
                    if (externalBrowser.resolveActivity(getPackageManager()) != null) {
                        startActivity(externalBrowser);
                    } else {
                        AppUtil.showToast(this,"Browser not found",false);
                    }
                } else {
                    Intent mIntent;
                    // A web view type of "video" selects the video browser; any other value uses
                    // the web browser.
                    if (webview.equals("video")) {
                        mIntent = new Intent(DrawerActivity.this, EmbeddedBrowserVideo.class);
                    } else {
                        mIntent = new Intent(DrawerActivity.this, EmbeddedBrowserWeb.class);
                    }
                    mIntent.putExtra("url", getUrlString);
                    mIntent.putExtra("title",item[4]);
                    startActivity(mIntent);

                }

            } else if (activity.equals("logout")) {
                // Logout only shows the confirmation dialog; the actual logout runs from its
                // positive button.
                currentPosition = -1;
                callLogOutDialog();

            } else if (activity.equals("message")) {
                // Outside design one, messages are reached through RetrieveAccountInformation,
                // whose success path opens Messages with the username.
                if (isDesignOneEnabled) {
                    currentPosition = -1;
                    Intent mIntent = new Intent(this, MyMessageActivityDesign1.class);
                    startActivity(mIntent);
                } else {
                    mTask = new RetrieveAccountInformation().execute();
                }
            } else if (activity.equals("security")) {
                // Security, order and recent act only in design one; in other builds these taps
                // only record the position.
                if (isDesignOneEnabled) {
                    currentPosition = -1;
                    Intent mIntent = new Intent(this, SecurityPageActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    mIntent.putExtra("title", item[4]);
                    startActivity(mIntent);
                }

            } else if (activity.equals("order")) {
                if (isDesignOneEnabled) {
                    currentPosition = -1;
                    Intent mIntent = new Intent(getPackageName() + ".PickupOrCurbside");
                    startActivity(mIntent);
                }
            } else if (activity.equals("recent")) {
                if (isDesignOneEnabled) {
                    currentPosition = -1;
                    Intent mIntent = new Intent(getPackageName() + ".RecentAndFovListScreen");
                    startActivity(mIntent);
                }
            }
        }
    }


    /**
     * Design one shows the custom modal and records the logout-dialog preference; any of its
     * buttons dismisses it, and only confirm logs out. Other builds use a non-cancelable Holo
     * light AlertDialog.
     */
    public void callLogOutDialog() {
        if (isDesignOneEnabled) {
            preferencesManager.setStringValue(MiscStringKeys.logoutDialogPrefKey(), MiscStringKeys.logoutDialogValue());
            String titleText = getString(R.string.logout_title_text);
            CustomDialogModal.newInstance(this, "", titleText, GeneralStringKeys.logoutConfirmButton(), AppConstantKeys.logoutCancelText(), CustomDialogModal.DialogType.ALERTDELETE, (i, dialog, s) -> {

                if (i == R.id.confirm_yes_btn) {

                    logoutMethod();
                } else if (i == R.id.confirm_no_btn) {

                }
                dialog.dismiss();
            });

        } else {
            // The positive button logs out and the negative one only closes the dialog, which
            // AlertDialog does itself.
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        logoutMethod();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            };
            ContextThemeWrapper contexts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
            builder.setMessage(getResources().getString(R.string.logout_title_text)).setNegativeButton(getResources().getString(R.string.logout_no_text), dialogClickListener).setPositiveButton(getResources().getString(R.string.logout_yes_text), dialogClickListener).setCancelable(false);
            AlertDialog alrt = builder.create();
            alrt.show();

            // AlertDialog buttons exist only after show(), so in takeout builds the text color is
            // applied after showing.
            if (doesOderTackOutMenuEnable) {
                final Button negativeButton = alrt.getButton(DialogInterface.BUTTON_NEGATIVE);
                final Button positiveButton = alrt.getButton(DialogInterface.BUTTON_POSITIVE);

                int textColor = ContextCompat.getColor(this, R.color.theme_one_logout_button_text_color);

                negativeButton.setTextColor(textColor);
                positiveButton.setTextColor(textColor);
            }
        }
    }

    /**
     * Saves the notification checkbox mode so logoutCode can restore it after clearing
     * preferences. Logout is skipped while the curbStart preference is true.
     */
    protected void logoutMethod() {
        AppUtil.getStringToPrefs(this, "restaurantId");
        AppUtil.getStringToPrefs(this, "orderId");
        NotifyLog = AppUtil.getStringToPrefs(this, "gcm_checkbox_mode");
        AppUtil.saveStringToPrefs(this, "MobileNumber", "");

        final SharedPreferences sharedPreferences = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        fcmDialogShown = sharedPreferences.getBoolean("dialog_Shown", false);
        // With curbStart set, the dialog closes but the user stays signed in.
        if (!AppUtil.getBoolToPrefs(this, "curbStart"))
            logoutCode();
    }

    /**
     * Clears all default preferences first, then resets session state, deletes the server short
     * code and token, and drops identities. It then starts the entry screen and finishes every
     * activity of this affinity.
     */
    private void logoutCode() {
        final SharedPreferences sharedPref02 = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref02.edit();
        // Wipes every default-preference key; values that must survive are captured beforehand and
        // written back afterwards.
        editor.clear();
        editor.apply();
        // Fetches a fresh push token only if none is stored after the wipe.
        updateFireBaseToken();
        isBackgroundScreen = AppUtil.getBoolToPrefs(this,
                "BackgroundScreenDisable");

        AppUtil.saveBoolToPrefs(getApplicationContext(), "BackgroundScreenDisable", isBackgroundScreen);
        isFingerprintSheetshow = false;
        isLogout = true;
        // The short code is deleted on the server using the printed card number before the token
        // is cleared, because clearing removes that number.
        if (null != TokenInfoManager.getInstance().getTokenInfo()) {
            apiService.deleteShortCode(this, TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber());
            TokenInfoManager.getInstance().clearTokenInfoFromPref();
            TokenInfoManager.clearTokenInfo();
        }
        // The app-wide API object drops its in-memory token with the identities, so a sign-up
        // that follows in this run enrolls a new member rather than registering to the old one.
        AppUtil.sPxAPI.deleteAllIdenties(this);
        // Zeroes the shared badge count so screens created later do not show the old user's unread
        // total.
        meassageCount = 0;
        AppUtil.saveStringToPrefs(this, "cardNumberForPic", "");
        MoECoreHelper.INSTANCE.logoutUser(this);
        // commit writes synchronously, so the flag is on disk before finishAffinity tears the
        // screens down.
        sharedPref02.edit().putBoolean("isFirstshow",true).commit();

        // Restores the notification mode captured in logoutMethod, so the user's push setting
        // survives the preference wipe.
        AppUtil.saveStringToPrefs(this, "gcm_checkbox_mode", NotifyLog);
        boolean isNewSignInEnabled = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        AppUtil.saveStringToPrefs(this, "rateUsPopNavigation", "false");
        Intent mIntent;
        // Entry screen: HomeScreen for design one with new sign-in, SignInSignUpActivityDesign1
        // for design one without it, HomeScreen for takeout, and SocialLogin otherwise.
        if (isNewSignInEnabled && isDesignOneEnabled) {
            mIntent = new Intent(this, HomeScreen.class);
        } else if (isNewSignInEnabled == false && isDesignOneEnabled) {
            mIntent = new Intent(this, SignInSignUpActivityDesign1.class);
        } else if (doesOderTackOutMenuEnable) {
            mIntent = new Intent(this, HomeScreen.class);
        } else {
            mIntent = new Intent(this, SocialLogin.class);
        }
        // CLEAR_TOP, followed by finishAffinity, leaves the chosen entry screen as the only
        // running screen of this app task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(mIntent);

        ActivityCompat.finishAffinity(this);

    }

    /**
     * Scans the same numbered arrays as loadMenu for one whose index-1 label equals the tapped
     * text and copies indices 2 to 7. If several arrays share a label, the last one scanned wins,
     * because each later match overwrites the result.
     */
    public String[] UserDefinedMethod(TextView m) {
        Resources res = getResources();
        int count = 0;
        String item = m.getText().toString();

        for (int i = 1; i <= drawerItemcount; i++) {
            try {
                String menuItemName = AppConstantKeys.drawerMenuItemPrefix() + i;
                lookupDetails = res.getIdentifier(menuItemName, AppConstantKeys.arrayResourceType(),
                        getPackageName());
                lookupTypedArray = res.obtainTypedArray(lookupDetails);
                // The match test does not depend on j. After a match, count stays 1, so each later
                // array gets one label check before its inner loop breaks.
                for (int j = 0; j < lookupTypedArray.length(); j++) {
                    lookupMenuItem = lookupTypedArray.getString(1);
                    if (item.equals(lookupMenuItem)) {
                        getItemValues = new String[6];
                        getItemValues[0] = lookupTypedArray.getString(2);
                        getItemValues[1] = lookupTypedArray.getString(3);
                        getItemValues[2] = lookupTypedArray.getString(4);
                        getItemValues[3] = lookupTypedArray.getString(5);
                        getItemValues[4] = lookupTypedArray.getString(6);
                        getItemValues[5] = lookupTypedArray.getString(7);
                        count = 1;
                    }
                    if (count == 1)
                        break;
                }
            } catch (Resources.NotFoundException e) {
                Log.e(TAG + MiscKeys.loadMenuTagSuffix(), e.getMessage(), e);
            }

        }
        // Returns the shared field, so a label with no match returns whatever the previous call
        // found, or null before any match.
        return getItemValues;
    }

    /**
     * The drawer toggle handles the home and hamburger item first; anything it does not consume
     * goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Looks up the framework's action-bar container id by name in the android package and finds it
     * in this window. It returns null when the platform has no such id, because getIdentifier then
     * returns 0.
     */
    private View getActionBarView() {
        String defType = ActivityKeys.idResourceType();
        String defPackage = MiscKeys.androidPackageName();
        int resId = Resources.getSystem().getIdentifier(MiscKeys.actionBarContainerId(), defType, defPackage);
        if (resId > 0) {
            return findViewById(resId);
        }
        return null;
    }

    /**
     * Entry point for other screens: it runs the same user-info fetch as the drawer's recharge
     * item, without the is_recharge_enabled check.
     */
    public void callRecharge() {
        new RetrieveUserInformation().execute();
    }

    /**
     * Called after RetrieveUserInformation succeeds. A missing email opens account editing with a
     * prompt; a verified email opens recharge; an unverified one offers a verification mail; no
     * verification flag at all also opens recharge.
     */
    private void rechargeAccount(UserInformation result) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        // Email is checked first; the edit screen starts and the instruction dialog is then shown
        // over this activity.
        if (result.getFields().getEmail() == null) {
            String missingEmailExtraValue = GeneralStringKeys.missingEmailExtraValue();
            String missingEmailExtraKey = AppConstantKeys.missingEmailPopupKey();
            if (isDesignOneEnabled) {
                //Launch the edit page to update their email address
                currentPosition = -1;
                Intent editAcc = new Intent(this, EditAccountActivityDesign1.class);
                editAcc.putExtra(missingEmailExtraKey, missingEmailExtraValue);
                startActivity(editAcc);

            } else {
                //Launch the edit page to update their email address
                currentPosition = -1;
                Intent editAcc = new Intent(this, EditAccount.class);
                editAcc.putExtra(missingEmailExtraKey, missingEmailExtraValue);
                startActivity(editAcc);
            }
            // Dialog instructing the user to add an email
            if (isnewFeatureEnabled || isDesignOneEnabled || isOloEnabled) {
                CustomDialogModal.newInstance(this, MiscStringKeys.rechargeAlertTitle(), GeneralStringKeys.addEmailDialogMessage(), ActivityKeys.rechargeDialogOkLabel(), CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {

                    @Override
                    public void onClick(int viewId, Dialog dialog, String text) {
                        if (viewId == R.id.okButton) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                AlertDialog.Builder noEmailOnRecharge = new AlertDialog.Builder(DrawerActivity.this);
                noEmailOnRecharge.setTitle(GeneralStringKeys.emailRequiredTitle());
                noEmailOnRecharge.setMessage(GeneralStringKeys.addEmailAlertMessage());
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> dialog.dismiss();
                noEmailOnRecharge.setPositiveButton(GeneralStringKeys.emailRequiredOkButton(), dialogClickListener);
                AlertDialog makeDialog = noEmailOnRecharge.create();
                makeDialog.show();
            }
        } else if (result != null && result.getFields() != null && result.getFields().getEmailVerified() != null) {
            // Only an explicit true opens recharge; false leads to the verification offer.
            if (result.getFields().getEmailVerified()) {
                currentPosition = -1;
                if (isDesignOneEnabled) {
                    Intent reload = new Intent(this, RechargeActivityDesign1.class);
                    this.startActivity(reload);
                } else {
                    Intent reload = new Intent(this, RechargeActivity.class);
                    this.startActivity(reload);
                }
            } else {
                currentPosition = -1;
                // Confirming sends the verification mail; declining shows a toast that recharge
                // cannot continue. The recharge screen is not opened on either path.
                if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled) || getResources().getBoolean(R.bool.is_design1_enabled)) {
                    String titleNotVerified = getString(R.string.recharge_unverified_email_title);
                    String messageNotVerified = getString(R.string.recharge_unverified_email_message);
                    CustomDialogModal.newInstance(this, titleNotVerified, messageNotVerified, MiscKeys.unverifiedEmailOkText(), AppConstantKeys.unverifiedEmailCancelText(), CustomDialogModal.DialogType.ALERTCONFIRMATION, new DialogClickListner() {

                        @Override
                        public void onClick(int viewId, Dialog dialog, String text) {
                            if (viewId == R.id.confirm_yes_btn) {
                                new SendVerificationEmail().execute();
                            } else if (viewId == R.id.confirm_no_btn) {
                                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.recharge_unverified_email_cannot_continue), true);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    AlertDialog.Builder confirmationRecharge = new AlertDialog.Builder(this);
                    confirmationRecharge.setTitle(getString(R.string.recharge_unverified_email_title));
                    confirmationRecharge.setMessage(getString(R.string.recharge_unverified_email_message));
                    DialogInterface.OnClickListener okListener = (dialog, which) -> {
                        new SendVerificationEmail().execute();
                        dialog.dismiss();
                    };
                    DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                        AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.recharge_unverified_email_cannot_continue), true);
                        dialog.dismiss();
                    };
                    confirmationRecharge.setPositiveButton(GeneralStringKeys.rechargeConfirmOkButton(), okListener);
                    confirmationRecharge.setNegativeButton(AppConstantKeys.rechargeCancelText(), cancelListener);
                    AlertDialog makeDialog = confirmationRecharge.create();
                    makeDialog.show();
                }
            }
        } else {

            // No email-verified information came back, so recharge opens without a verification
            // check.
            currentPosition = -1;
            if (isDesignOneEnabled) {
                Intent reload = new Intent(this, RechargeActivityDesign1.class);
                this.startActivity(reload);
            } else {
                Intent reload = new Intent(this, RechargeActivity.class);
                this.startActivity(reload);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Serializes the shared API object so onCreate can restore it after the process is
        // recreated.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
    }

    /**
     * Needs a focused view for its window token; with nothing focused, no keyboard call is made.
     */
    private void hideKeyboard() {
        View view = DrawerActivity.this.getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads the full display size in pixels into width and height, saves both to preferences for
     * other screens, and mirrors them into screenWidth and screenHeight.
     */
    private void calculateScreenSize() {
        DisplayMetrics dispalyMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(MiscStringKeys.drawerWindowServiceName());
        wm.getDefaultDisplay().getMetrics(dispalyMetrics);
        width = dispalyMetrics.widthPixels;
        height = dispalyMetrics.heightPixels;
        AppUtil.saveIntegerToPrefs(this, MiscKeys.screenWidthSaveKey(), width);
        AppUtil.saveIntegerToPrefs(this, MiscKeys.screenHeightPrefKey(), height);
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Shows the saved first name in the header, or "USER" when none is saved.
     * RetrieveUserInformationName saves the names and then calls this to refresh.
     */
    public void updateUserNameUI() {
        String userFirstName = AppUtil.getStringToPrefs(this, "userFirstName");
        // A null or empty stored name falls back to "USER".
        userFirstName = TextUtils.isEmpty(userFirstName) || userFirstName.isEmpty() ? "USER" : userFirstName;
        card_number_txt.setText(userFirstName);
        try {
            if (isEnroll) {
                if (AppUtil.sPxAPI != null) {
                    cardNumber = AppUtil.sPxAPI.getLastRegCardnumber();
                }
            } else {
                if (TokenInfoManager.getInstance().getTokenInfo() != null) {
                    cardNumber = TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The card number line in the header is only refreshed in design one; other builds keep
        // whatever onCreate set.
        if (isDesignOneEnabled)
            oloCardNumberTextView.setText(cardNumber);

        facebookProfileId = AppUtil.getStringToPrefs(this, "user_ID");
    }


    /**
     * Uses the stored isSignedIn value, not a fresh check, so it relies on onCreate or loadMenu
     * having updated it.
     */
    public void getMessageApi() {
        if (isSignedIn)
            getMyMessagesVolleyApiService();
    }

    /**
     * The list and header count are cleared before the request, because parseMyMessageAPiResponse
     * appends to list instead of replacing it.
     */
    public void getMyMessagesVolleyApiService() {
        if (list.size() > 0) {
            list.clear();
        }
        if (countMinis > 0) {
            countMinis = 0;
        }
        // The response arrives later in onResponsePXS, tagged with the drawer messages tag.
        apiService.getMyMessagesVolley(false);                          //isCache- false
    }

    /**
     * Syncs the read flags of list with the local message table and updates the table. With table
     * codes {10 read, 11 unread, 12} and list codes {-1, 10, 11, 13}, code 12 is deleted, 10 is
     * marked read, 11 unread, and -1 and 13 are marked unread and written with state 0.
     */
    public void setMessagesIntoTable() {
        List<MessageCode> messages = apiService.getAllMessages(getApplicationContext());

        // The size comparison counts header rows too. Equal sizes only copy states for matching
        // codes; unequal sizes also delete and add table rows.
        if (list.size() != messages.size()) {
            // An empty table means every message is treated as unread and written to the table
            // with read state 0, header rows included.
            if (messages.size() == 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMessageRead(false);
                    Message currentMessageCode = list.get(i);
                    String sMessageCode = String.valueOf(currentMessageCode.getCode());
                    apiService.updateMessages(getApplicationContext(), sMessageCode, 0);
                }
            } else {
                // First pass: table rows whose code no longer appears in the fetched list are
                // deleted, and matching list entries take the stored read state.
                for (int j = 0; j < messages.size(); j++) {
                    boolean isExistsincloud = false;
                    for (int i = 0; i < list.size(); i++) {
                        Message currentMessageCode = list.get(i);
                        String sMessageCode = String.valueOf(currentMessageCode.getCode());
                        if (sMessageCode.equals(messages.get(j).getMessageCode())) {
                            if (messages.get(j).getReadState() == 0) {
                                list.get(i).setMessageRead(false);
                            } else {
                                list.get(i).setMessageRead(true);
                            }
                            isExistsincloud = true;
                            break;
                        }
                    }
                    if (!isExistsincloud) {
                        apiService.deleteMessage(getApplicationContext(), messages.get(j).getMessageCode());
                    }
                }
                // Second pass: list entries not yet in the table are marked unread and stored with
                // state 0, so new messages count as unread.
                for (int i = 0; i < list.size(); i++) {
                    boolean isExists = false;
                    Message currentMessageCode = list.get(i);
                    String sMessageCode = String.valueOf(currentMessageCode.getCode());
                    for (int j = 0; j < messages.size(); j++) {
                        if (sMessageCode.equals(messages.get(j).getMessageCode())) {
                            if (messages.get(j).getReadState() == 0) {
                                list.get(i).setMessageRead(false);
                            } else {
                                list.get(i).setMessageRead(true);
                            }
                            isExists = true;
                            break;
                        }
                    }
                    // Codes are compared as strings; the message's integer code is converted with
                    // String.valueOf before matching the table's code.
                    if (!isExists) {
                        list.get(i).setMessageRead(false);
                        apiService.updateMessages(getApplicationContext(), sMessageCode, 0);
                    }
                }
            }
        } else {
            // With equal sizes the table is only read: states are copied for matches and no rows
            // are added or removed.
            for (int i = 0; i < list.size(); i++) {
                Message currentMessageCode = list.get(i);
                String sMessageCode = String.valueOf(currentMessageCode.getCode());
                for (int j = 0; j < messages.size(); j++) {
                    if (sMessageCode.equals(messages.get(j).getMessageCode())) {
                        if (messages.get(j).getReadState() == 0) {
                            list.get(i).setMessageRead(false);
                        } else {
                            list.get(i).setMessageRead(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches messages synchronously through sPxAPI on a background thread and then applies the
     * same date grouping as parseMyMessageAPiResponse. It uses its own progress dialog field,
     * created once per task.
     */
    private class getMessagesTask extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline: show a toast and cancel, which makes AsyncTask call onCancelled instead of
            // doInBackground and onPostExecute.
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(DrawerActivity.this, R.string.checkin_title_label, R.string.loading_title_label, this);

                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
            }
            // Only one loader appears: the GIF dialog when both new-design flags are set,
            // otherwise this task's ProgressDialog.
            if (newDesignEnabled && isgifavailable) {
                if (!DrawerActivity.this.isFinishing()) {
                    gifDialog.show();
                }

            } else {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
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
         * Returns the filled list on success or the thrown PxException or JSONException; without
         * token info it returns the list emptied.
         */
        @Override
        protected Object doInBackground(Void... params) {
            if (list.size() > 0) {
                list.clear();
            }
            if (countMinis > 0) {
                countMinis = 0;
            }
            try {
                // A task cancelled before it starts loading, or with no token info, returns the
                // cleared list without fetching.
                if (!isCancelled() && AppUtil.sPxAPI.getTokenInfo() != null) {
                    JSONObject m = AppUtil.sPxAPI.getMyMessages(DrawerActivity.this, AppUtil.sPxAPI.getTokenInfo().getUsername());
                    if (m != null) {
                        JSONArray array = m.getJSONArray("messages");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            Message msg = MessageJSON.fromJSON(json);
                            list.add(msg);
                        }
                    }
                }
            } catch (PxException e) {
                return e;
            } catch (JSONException e) {
                return e;
            }
            return list;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (gifDialog.isShowing()) {
                        gifDialog.dismiss();
                    }
                }
            } else {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
            if (countMinis > 0) {
                countMinis = 0;
            }

            // Exceptions skip grouping but still reach the badge update below, which then reflects
            // whatever list currently holds.
            if (result instanceof List) {

                if (result != null && ((List) result).size() > 0) {
                    if (list != null && !list.isEmpty()) {
                        String header = "";
                        List<Message> newItem = new ArrayList<Message>();
                        for (int i = 0; i < list.size(); i++) {
                            Message item = list.get(i);
                            Message headerItem = new Message();
                            headerItem.setCode(-1);
                            boolean exists = false;
                            try {
                                for (int j = 0; j < newItem.size(); j++) {
                                    Message existingItem = newItem.get(j);
                                    if (item.getDate() != null) {
                                        if (isToday(item.getDate()) || isYesterday(item.getDate())) {
                                            if (header.equals(existingItem.getMessage())) {
                                                exists = true;
                                                break;
                                            }
                                        } else {
                                            if (!header.equals("TODAY") && !header.equals("YESTERDAY")) {
                                                if (header.equals(existingItem.getMessage())) {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                    SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                                    String inputDate = sdf.format(item.getDate());
                                                    try {
                                                        String outputDate = headerFormat.format(sdf.parse(inputDate));
                                                        if (header.equals(outputDate)) {
                                                            exists = true;
                                                            break;
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            if (item.getDate() != null) {
                                if ((!TextUtils.isEmpty(header) && exists) || !isToday(item.getDate())) {
                                    if ((!TextUtils.isEmpty(header) && exists) || !isYesterday(item.getDate())) {
                                        if (TextUtils.isEmpty(header) || !exists) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                            SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                            String inputDate = sdf.format(item.getDate());
                                            try {
                                                header = headerFormat.format(sdf.parse(inputDate));
                                                headerItem.setMessage(header);
                                                newItem.add(headerItem);
                                                countMinis++;
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (item.getDate() != null) {
                                            if (isToday(item.getDate())) {
                                                header = "TODAY";
                                            } else if (isYesterday(item.getDate())) {
                                                header = "YESTERDAY";
                                            } else {
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                                SimpleDateFormat headerFormat = new SimpleDateFormat("dd-MMMM-yyyy");
                                                String inputDate = sdf.format(item.getDate());
                                                try {
                                                    String outputDate = headerFormat.format(sdf.parse(inputDate));
                                                    header = outputDate;
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        headerItem.setMessage("YESTERDAY");
                                        header = "YESTERDAY";
                                        newItem.add(headerItem);
                                        countMinis++;
                                    }
                                } else {

                                    headerItem.setMessage("TODAY");
                                    header = "TODAY";
                                    newItem.add(headerItem);
                                    countMinis++;
                                }
                                newItem.add(item);
                            }
                        }
                        list.clear();
                        list.addAll(newItem);
                        setMessagesIntoTable();
                    }
                }
            }

            // The same badge rule as the Volley path: a non-empty list goes to setValue, and an
            // empty one sets the badge text and count to 0.
            mTask = null;
            if (!list.isEmpty()) {
                setValue();
            } else {
                batchIcon.setText("0");
                DrawerActivity.meassageCount = 0;
            }
        }
    }

    /**
     * Sets the badge from message counts minus header rows. Any number of more than two characters
     * shows max_message_count; for example 100 gives "100", whose length 3 selects that string.
     */
    public void setValue() {
        if (isDesignOneEnabled) {
            String messageCount;
            // Design one prefers the table's unread count. When that count is 0 it falls back to
            // all fetched messages: 5 rows with 2 headers give 3.
            if (apiService.getUnreadMessageCount(this) == 0) {
                messageCount = String.valueOf(DrawerActivity.meassageCount = list.size() - DrawerActivity.countMinis);
                if (messageCount.length() > 2) {
                    batchIcon.setText(getResources().getString(R.string.max_message_count));
                } else {
                    batchIcon.setText("" + DrawerActivity.meassageCount);
                }
                adapter.notifyDataSetChanged();
            } else {
                // With 7 unread in the table and 2 header rows the badge shows 5, because the
                // header count is subtracted from the table count as well.
                messageCount = String.valueOf(DrawerActivity.meassageCount = apiService.getUnreadMessageCount(this) - DrawerActivity.countMinis);
                if (messageCount.length() > 2) {
                    batchIcon.setText(getResources().getString(R.string.max_message_count));
                } else {
                    batchIcon.setText("" + DrawerActivity.meassageCount);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Other builds show every fetched message, not the unread ones: list size minus header
            // rows.
            String messageCont = String.valueOf(DrawerActivity.meassageCount = list.size() - DrawerActivity.countMinis);
            if (messageCont.length() > 2) {
                batchIcon.setText(getResources().getString(R.string.max_message_count));
            } else {
                batchIcon.setText("" + DrawerActivity.meassageCount);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Display.getSize is tried first; on a NoSuchMethodError the size comes from getWidth and
     * getHeight instead.
     */
    private Point getDisplaySize(Display display) {
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError error) {

            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * Only logs here; code that needs to clear a home adapter has to override it.
     */
    protected void clearHomeAdapterInstance() {
        Log.d(TAG, GeneralStringKeys.clearHomeAdapterLogMessage());
    }

    /**
     * Loads user information for the recharge flow and hands a successful result to
     * rechargeAccount. IO and API errors show a toast; an invalid-token result is dropped without
     * a message.
     */
    public class RetrieveUserInformation extends AsyncTask<Void, Void, Object> {

        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline cancels before any dialog, so onCancelled finds no ProgressDialog to
            // dismiss.
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }

            // Getting user info takes a little bit so show a loading dialog
            if (newDesignEnabled && isgifavailable) {
                // The GIF dialog is recreated if the field is null, so the loader can be shown
                // even when onCreate's dialog is missing.
                if (gifDialog != null) {
                    gifDialog.show();

                } else {
                    gifDialog = AppUtil.showValidSelectionDialog(DrawerActivity.this);
                    gifDialog.show();
                }
            } else {
                if (!isFinishing()) {
                    mProgressDialog = AppUtil.showProgressDialog(DrawerActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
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
         * If the task was cancelled it returns null without a network call; otherwise it looks up
         * the user by the token's username.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                return !isCancelled() ? AppUtil.sPxAPI.getUserInformation(DrawerActivity.this, AppUtil.sPxAPI.getTokenInfo().getUsername()) : null;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                return e;
            } catch (PxException e) {
                Log.e(TAG, e.getMessage(), e);
                return e;
            } catch (PxInvalidTokenException e) {
                Log.e(TAG, e.getMessage(), e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (result instanceof IOException) {
                AppUtil.showToast(DrawerActivity.this, ((IOException) result).getMessage(), true);
            } else if (result instanceof PxException) {
                AppUtil.showToast(DrawerActivity.this, ((PxException) result).getMessage(), true);
            } else if (result instanceof PxInvalidTokenException) {
            } else {
                // Any other result, including null, is cast and passed on; rechargeAccount
                // dismisses the GIF loader.
                userInfo = (UserInformation) result;
                rechargeAccount(userInfo);
            }
        }
    }

    /**
     * Fetches the user's first and last name, saves both to preferences and refreshes the drawer
     * header through updateUserNameUI. Errors only toast, and no loader is shown.
     */
    public class RetrieveUserInformationName extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds the shared API object if it does not exist yet, so this task can run before
            // any drawer screen has set it up.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(DrawerActivity.this);
            }
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return !isCancelled() ? AppUtil.sPxAPI.getUserInformation(DrawerActivity.this, AppUtil.sPxAPI.getTokenInfo().getUsername()) : null;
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
            if (result instanceof IOException) {
                AppUtil.showToast(DrawerActivity.this, ((IOException) result).getMessage(), true);
            } else if (result instanceof PxException) {
                AppUtil.showToast(DrawerActivity.this, ((PxException) result).getMessage(), true);
            } else if (result instanceof PxInvalidTokenException) {
            } else {
                // Names are saved before updateUserNameUI runs, because that method reads the
                // first name from preferences.
                userInfo = (UserInformation) result;
                String firstName = userInfo.getFields().getFirstName();
                String userLastName = userInfo.getFields().getLastName();
                AppUtil.saveStringToPrefs(DrawerActivity.this, "userFirstName", firstName);
                AppUtil.saveStringToPrefs(DrawerActivity.this, "userLastName", userLastName);
                updateUserNameUI();
            }
        }
    }

    /**
     * Loads account information for the classic message entry and opens Messages with the
     * username. The account status is also read from the API object, and terminated or suspended
     * accounts get a toast.
     */
    private class RetrieveAccountInformation extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }
            // Example: with the marker set 4 minutes ago, 240,000 ms is less than 600,000, so the
            // task is cancelled.
            if (null != sCheckAccountInformation && Calendar.getInstance().getTimeInMillis() - sCheckAccountInformation.getTimeInMillis() < TEN_MINUTES) {
                this.cancel(true);
            }
            // The loader is set up after the cancel checks. The ProgressDialog is only shown while
            // this activity is visible and not destroyed.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(DrawerActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
                if (!DrawerActivity.this.isDestroyed() && isActivityVisible) {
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
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Connectivity and cancellation are checked again on the worker thread; if either
                // fails, null is returned without a request.
                return AppUtil.isConnected(DrawerActivity.this) && !isCancelled() ? AppUtil.sPxAPI.getAccountInformation(DrawerActivity.this) : null;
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
            // Dismissing is wrapped so a failure here cannot stop the status handling, and the
            // finally block always drops the dialog reference.
            try {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (null != mProgressDialog && !DrawerActivity.this.isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            } catch (Exception e) {

            } finally {
                mProgressDialog = null;
            }

            String status;
            // The status comes from the JSON that returnAccountStatus returns; unparseable JSON
            // gives an empty status, and optString gives "" when the key is absent.
            String acctStatus = AppUtil.sPxAPI.returnAccountStatus();
            try {
                JSONObject accountStatusJsonObject = new JSONObject(acctStatus);
                status = accountStatusJsonObject.optString("accountStatus");
            } catch (JSONException e) {
                e.printStackTrace();
                status = "";
            }
            if (result instanceof IOException) {
                AppUtil.showToast(DrawerActivity.this, ((IOException) result).getMessage(), true);
                mTask = null;
            } else if (result instanceof PxException) {
                // API errors with a status show the terminated or suspended message, or otherwise
                // the exception text.
                if (status != "") {
                    if (status.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(DrawerActivity.this, "Your account has been terminated", false);
                    } else if (status.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(DrawerActivity.this, "Your account has been suspended", false);
                    } else {
                        AppUtil.showToast(DrawerActivity.this, ((PxException) result).getMessage(), true);
                    }
                }
                mTask = null;
            } else if (result instanceof PxInvalidTokenException) {
                mTask = null;
            } else {
                // On success a terminated or suspended status is only reported with a toast;
                // Messages is still opened below.
                if (status != "") {
                    if (status.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(DrawerActivity.this, "Your account has been terminated", false);
                    } else if (status.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(DrawerActivity.this, "Your account has been suspended", false);
                    }
                }

                mAccInfo = (AccountInformation) result;
                mTask = null;
                Intent mIntent = new Intent(DrawerActivity.this, Messages.class);
                Bundle bundle = new Bundle();
                // Messages starts only when the account information and its username are both
                // non-null; otherwise nothing happens after the loader closes.
                if (null != mAccInfo) {
                    if (null != mAccInfo.getUsername()) {
                        bundle.putString("username", mAccInfo.getUsername());
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }
            }
        }
    }

    /**
     * Loads the payment configuration for the card template that matches the selected server and
     * requeues itself when no usable result comes back. Exceptions are only logged and not
     * retried.
     */
    private class RetrievePaymentConfigurationTask extends AsyncTask<Void, Void, Object> {

        private PaymentConfig mConfig;
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }

            // Fetch the template card code
            String currentServer = PreferenceManager.getDefaultSharedPreferences(DrawerActivity.this).getString("server_key", getString(R.string.server_selection_default));
            String[] urlCodes = getResources().getStringArray(R.array.card_template_code);
            String[] urls = getResources().getStringArray(R.array.server_url);
            // The stored server key is matched against the first three server_url entries; the
            // code at the same position in card_template_code is used. With no match the code
            // stays null.
            if (currentServer.equals(urls[0])) {
                mCardTemplateCode = urlCodes[0];
            } else if (currentServer.equals(urls[1])) {
                mCardTemplateCode = urlCodes[1];
            } else if (currentServer.equals(urls[2])) {
                mCardTemplateCode = urlCodes[2];
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * The configuration is kept in mConfig; the result is null on success and the PxException
         * on failure.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                mConfig = AppUtil.sPxAPI.getPaymentConfig(DrawerActivity.this, mCardTemplateCode);
                return null;
            } catch (PxException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result instanceof Exception) {
                Log.e(TAG, ((Exception) result).toString());
            } else if (null != mConfig && rechargeEnabled) {
            } else {

                // Counter 0 queues a retry and becomes 1; 1 queues another and becomes 2; at 2 it
                // resets to 0 without queuing. That gives at most three attempts per chain.
                if (2 > mRetryCountPaymentConfiguration) {
                    workQueue.add(new RetrievePaymentConfigurationTask());
                    mRetryCountPaymentConfiguration++;
                } else {
                    // maximum 2 retry has been reached, no retry.
                    mRetryCountPaymentConfiguration = 0;
                }
            }
        }
    }

    /**
     * Sends an email verification request for the token's username. The user is told before
     * sending, and the returned address is shown afterwards.
     */
    private class SendVerificationEmail extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(DrawerActivity.this)) {
                AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
                return;
            }
            // The "sending" toast appears before the request, so the user gets feedback even if
            // the call takes a while.
            AppUtil.showToast(DrawerActivity.this, getResources().getString(R.string.recharge_notification_sending_email), true);
        }

        /**
         * Any exception is returned as the result and shown as a toast in onPostExecute; a null
         * result shows nothing.
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                return AppUtil.sPxAPI.sendVerificationEmail(DrawerActivity.this, AppUtil.sPxAPI.getTokenInfo().getUsername());
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (null == result) {
                return;
            }
            if (result instanceof Exception) {
                Exception e = (Exception) result;
                AppUtil.showToast(DrawerActivity.this, e.getMessage(), true);
            } else if (result instanceof String) {
                String email = (String) result;
                // An empty returned address shows no confirmation; any other address is appended
                // to the sent-email prefix with one space.
                if (!email.equals("")) {
                    AppUtil.showToast(DrawerActivity.this, getString(R.string.recharge_unverified_email_sent_email_prefix).trim() + " " + email, true);
                }
            }
        }
    }

    /**
     * Builds MultiThirdPartySSOModel entries from the third_party_sso typed arrays, capped at the
     * configured list size, and appends them to multiThirdPartyList. With a size of 5 and 3
     * arrays, 3 models are added; calling this twice adds duplicates.
     */
    public void thirdPartyUserDefine() {
        MultiThirdPartySSOModel multiThirdPartySSOModel;
        int integer = getResources().getInteger(R.integer.third_party_sso_list_size);
        List<TypedArray> multiTypedArray = AppUtil.getMultiTypedArray(DrawerActivity.this, "third_party_sso");
        // The cap never exceeds the arrays that exist, so get(i) stays in range.
        if (integer > multiTypedArray.size())
            integer = multiTypedArray.size();
        for (int i = 0; i < integer; i++) {
            TypedArray typedArray = multiTypedArray.get(i);
            String clientId = typedArray.getString(THIRD_PARTY_CLIENT_ID_INDEX);
            String clientSecreate = typedArray.getString(THIRD_PARTY_CLIENT_SECRET_INDEX);
            String loggesUrl = typedArray.getString(THIRD_PARTY_LOGGED_URL_INDEX);
            String nonLoggesUrl = typedArray.getString(THIRD_PARTY_NON_LOGGED_URL_INDEX);
            multiThirdPartySSOModel = new MultiThirdPartySSOModel(clientId, clientSecreate, loggesUrl, nonLoggesUrl);
            multiThirdPartyList.add(multiThirdPartySSOModel);
        }
        // Every obtained array is recycled, including any beyond the cap that were never read.
        for (TypedArray typedArray : multiTypedArray) {
            typedArray.recycle();
        }
    }

    /**
     * When no push token is stored, requests a new instance id and saves its token when the
     * request succeeds. FirebaseApp.getInstance throws IllegalStateException if Firebase is not
     * initialized, and the catch below handles that.
     */
    private void updateFireBaseToken() {
        try {
            if (FirebaseApp.getInstance() != null) {
                String notificationToken = AppUtil.getFCMNotificationToken();
                if (TextUtils.isEmpty(notificationToken)) {
                    if (FirebaseInstanceId.getInstance() != null) {
                        // The listener is bound to this activity, so the Tasks API drops it when
                        // the activity stops and the save only happens if the result arrives
                        // before that.
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                AppUtil.saveFCMNotificationToken(newToken);
                            }
                        });
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the typeface from assets on every call; each view passed in must be a TextView, or
     * the cast throws ClassCastException.
     */
    public static void convertTextViewFont(Context context, String font, View... views) {
        Typeface use_font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), font);
        for (View view : views)
            ((TextView) view).setTypeface(use_font);
    }

    /**
     * Shows the shared singleton dialog from CustomDialogManager; any exception is printed and the
     * screen carries on.
     */
    protected void showCustomDialog() {
        try {
            CustomDialogManager.getInstance().showSingletonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the shared singleton dialog from CustomDialogManager; failures are printed and
     * ignored, so calling it when nothing is showing is harmless.
     */
    protected void hideCustomDialog() {
        try {
            CustomDialogManager.getInstance().hideSingletonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Parses a JSON array into Store objects with Gson's TypeToken. Malformed JSON returns an
     * empty list, while a null or empty string makes Gson return null.
     */
    protected ArrayList<Store> convertStringToLocationList(String jsonArrayString) {
        ArrayList<Store> locationList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Store>>() {
            }.getType();
            return gson.fromJson(jsonArrayString, type);
        } catch (Exception e) {
            return locationList;
        }
    }
    // Pins intents to this app's package unless the flag extra is set
    @Override
    public void startActivity(Intent intent) {
        // Setting the package limits resolution to this app's activities, so implicit actions such
        // as package + ".PickupOrCurbside" open here. A web URL without the flag extra can then
        // only open in an in-app activity that handles it.
        if(!intent.getBooleanExtra(MiscStringKeys.fromActionIntentExtraKey(),false)) {
            intent.setPackage(getApplication().getPackageName());
        }
        super.startActivity(intent);
    }
}
