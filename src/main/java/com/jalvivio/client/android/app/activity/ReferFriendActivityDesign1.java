package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.ViewRecepitionList;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.BottomsheetComponentDesign1;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import vm.ActivityKeys;

/**
 * The views frameLayout, titleTextView, homeButton, btn_drawerIcon and mDrawerLayout, the fields
 * screenWidth, screenHeight and currentPosition, and convertTextViewFont are not declared here and
 * come from the superclass chain. Layout sizing in this class mixes those inherited screen sizes
 * with its own width and height.
 */
public class ReferFriendActivityDesign1 extends DrawerActivity  {

    /**
     * These view fields are reassigned every time a bottom sheet is inflated. The click listeners
     * and font helpers read the fields, so they always act on the most recently built sheet.
     */
    Button btn_custom_cancel, btn_cancel, btn_add;
    Button post_tweet;
    Typeface primaryTypeface, secondaryTypeface;
    ImageView provide_pizza, btn_close;
    Button btn_change;
    TextView tv_custom_message_title, tv_custom_message_subtitle, tv_add_now_title, tv_add_alert, tv_error_name_text, tv_view_message_title, tvShare;
    EditText et_custom_message,  et_email;
    LinearLayout ll_custom_message, provide_pizza_layout;
    RelativeLayout ll_view_recipient;
    /**
     * Starts as the default mail message from resources in onCreate. It is replaced when the user
     * saves a custom message and is sent by ReferralAccountTask.
     */
    String send_referral_cust_msg = "";
    /**
     * JSON key read from the referral response to get the share link.
     */
    private static final String TAG_URL = "url";
    /**
     * Set only by ReferralLinkTask.doInBackground and read by referralSMS and callTweet. It stays
     * null until the first successful link fetch.
     */
    String str_url;
    /**
     * Builder and dialog for the tweet compose window. tweetAlert is created in callTweet, and
     * updateTwitterStatus.onPostExecute cancels it, so callTweet has to run before a status update
     * finishes.
     */
    AlertDialog.Builder tDialog;
    private AlertDialog tweetAlert;
    EditText tweet_text;
    LinearLayout recplist_parent, ll_alert_layout;
    String emailAddress = "";
    String username;
    /**
     * Progress dialog that updateTwitterStatus creates when the GIF dialog is not in use.
     */
    private ProgressDialog pDialog;
    /**
     * Request code for the Twitter sign-in web view. onActivityResult matches on it to pick up the
     * OAuth verifier.
     */
    public static final int WEBVIEW_REQUEST_CODE = 100;
    /**
     * Restored from the saved state in onCreate. handlePendingAction resets it to NONE after
     * reading it.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    RecyclerView actionsControlRecyclerView;
    /**
     * Positions inside each action's typed array: 0 holds the display name, 1 the action code that
     * the click switch uses, 2 the icon name and 3 a URL. Index 0 also serves as the default
     * action code when entry 1 is missing.
     */
    private static final int REFER_INFO_NAME_INDEX = 0;
    private static final int REFER_INFO_CLICK_POSITION_INDEX = 1;
    private static final int REFER_INFO_ICON_NAME_INDEX = 2;
    private static final int REFER_INFO_URL_INDEX = 3;
    private static final int REFER_INFO_DEFAULT_POSITION_INDEX = 0;
    /**
     * Together with newDesignEnabled, this decides in every task whether the shared gifDialog or a
     * new ProgressDialog is shown.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    // Twitter
    TextView tvProgram,tv_referprogram;
    /**
     * Static so the same client and request token are still present when the verifier arrives,
     * either in onActivityResult or through a new launch of this activity handled in onCreate.
     */
    private static Twitter twitter;
    private static RequestToken requestToken;
    /**
     * Twitter preferences file opened in onCreate only when the consumer key and secret are
     * configured; loginToTwitter and updateTwitterStatus read from it.
     */
    private static SharedPreferences mSharedPreferences;

    /* Shared Preference keys */
    private static final String PREF_NAME = "sample_twitter_pref";

    /**
     * Keys that updateTwitterStatus uses to read the stored access token and secret.
     */
    private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
    private static final String PREF_USER_NAME = "twitter_user_name";

    /**
     * Filled from string resources by initTwitterConfigs at the start of onCreate. oAuthVerifier
     * holds the name of the query parameter or extra that carries the verifier, not the verifier
     * itself.
     */
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String oAuthVerifier = null;
    /**
     * width and height are the display size in pixels from calculateScreenSize. The two spacing
     * values are small fractions of them and are used as margin units.
     */
    int width, height, topBottomSpace, leftRightSpace;
    /**
     * One entry per action button, filled in onCreate from the typed arrays. The recycler click
     * listener looks up the tapped entry by its adapter position.
     */
    List<StoreInfoActionInfo> storeInfoActionInfos;
    private boolean canPresentShareDialog;
    ProgressDialog progress;
    BottomSheetDialog short_menu, long_menu, bottomSheetDialog;
    /**
     * In-memory recipient list. saveMails merges the stored set into it, appends a new address and
     * writes it back as a set, and RemoveSharedPreferences clears it together with the stored key.
     */
    public List<String> emails = new ArrayList<>();
    /**
     * Last e-mail value read by the contact queries. It is only checked for null to decide whether
     * the picker is worth opening.
     */
    String emailContact;
    /**
     * Snapshot of the stored recipients taken by getEmails, because the stored set is removed
     * before ReferralAccountTask sends this list.
     */
    ArrayList<String> listemails;
    /**
     * Streams opened by setfont only to check that the font assets exist; each is closed in a
     * finally block.
     */
    InputStream isStreamPrimary,isStreamSecondary;
    boolean newDesignEnabled;
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    /**
     * Name of the private preferences file that holds the "emails" set, the custom message under
     * "Custom_msg" and related state.
     */
    public static final String mypreference = "mypref";
    private static SharedPreferences sharedpreferences;
    /**
     * Contacts read permission, checked and requested together under CONTACT_PERMISSIONS.
     */
    static String[] contactpermissions = new String[]{Manifest.permission.READ_CONTACTS};
    public static final int CONTACT_PERMISSIONS = 10;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the key check at the end of onCreate and every Twitter call
        // depend on these values.
        initTwitterConfigs();
        /** restoring the previous pending action */
        if (savedInstanceState != null) {
            try {
                // valueOf throws on a missing or unknown name. The catch logs it and leaves
                // pendingAction as NONE.
                pendingAction = PendingAction.valueOf(savedInstanceState.getString("com.facebook.samples.hellofacebookexample:PendingAction"));
            } catch (Exception e) {
                Log.e("ReferFriend-Exception", "" + e);
            }
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                // Restores the API object written by onSaveInstanceState into the static
                // AppUtil.sPxAPI, which every referral task calls.
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
            }
        }

        /** to relax the strict mode thread policy */
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // With permitAll the main thread may do network I/O, which the OAuth access-token exchange
        // in onActivityResult and in the callback handling below relies on.
        StrictMode.setThreadPolicy(policy);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's layout is placed at index 0 of the inherited frame. The drawer icon is
        // hidden and the drawer locked closed, so only the home button navigates away.
        View contentView = inflater.inflate(R.layout.activity_refer_friend_design1, null, false);
        frameLayout.addView(contentView, 0);
        btn_drawerIcon.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        homeButton.setVisibility(View.VISIBLE);

        // Has to run before the spacing calculation and setProvidePizzaImageViewSize, which both
        // read width and height.
        calculateScreenSize();

        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));

        Intent intent = getIntent();
        // An optional "title" intent extra overrides the default title from resources.
        if (intent.getStringExtra("title") != null) {
            titleTextView.setText(intent.getStringExtra("title"));
        } else {
            titleTextView.setText(getResources().getString(R.string.refer_friend_title_design1));
        }

        isgifavailable = AppUtil.isGifAvaialble(ReferFriendActivityDesign1.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Built once and reused by every task, so it is shown and dismissed many times but never
        // recreated.
        gifDialog = AppUtil.showValidSelectionDialog(ReferFriendActivityDesign1.this);
        // Example on a 1080 x 1920 display: leftRightSpace = (int) 16.52 = 16 px and
        // topBottomSpace = (int) 17.09 = 17 px.
        leftRightSpace=(int) (width*0.0153);
        topBottomSpace=(int) (height*0.0089);

        // Stores the computed pixel size under "width" and "height" in the app preferences.
        AppUtil.saveIntegerToPrefs(getApplicationContext(), "width", width);
        AppUtil.saveIntegerToPrefs(getApplicationContext(), "height", height);

        actionsControlRecyclerView = findViewById(R.id.actionsControlRecyclerView);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvProgram = findViewById(R.id.tv_program);
        tv_referprogram = (TextView) findViewById(R.id.tv_referprogram);
        provide_pizza = findViewById(R.id.provide_pizza);
        provide_pizza_layout = (LinearLayout) findViewById(R.id.provide_pizza_layout);

        // Needs provide_pizza to be found first and height already computed.
        setProvidePizzaImageViewSize();
        // Needs tvProgram, tvShare and tv_referprogram to be found first, because it sets their
        // typefaces.
        setfont();

        send_referral_cust_msg = getResources().getString(R.string.custom_refer_message_mail);

        // Upper limit from resources on how many share actions are shown.
        final int hint_count = getResources().getInteger(R.integer.refer_friend_list_size);
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        boolean is_theme_one_logo_visible = getResources().getBoolean(R.bool.refer_logo_theme_one_visibility);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the inherited drawer selection before going home, as onBackPressed also
                // does.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(ReferFriendActivityDesign1.this);
            }
        });
        storeInfoActionInfos = new ArrayList<>();

        RelativeLayout.LayoutParams actionsControlRecyclerViewParams = (RelativeLayout.LayoutParams)actionsControlRecyclerView.getLayoutParams();
        // Top margin of five spacing units, for example 5 x 17 = 85 px on a 1920 px tall screen.
        actionsControlRecyclerViewParams.setMargins(0,topBottomSpace*5,0,0);
        actionsControlRecyclerView.setLayoutParams(actionsControlRecyclerViewParams);

        // The adapter receives the inherited screenWidth and screenHeight, not this class's width
        // and height. The list it is given is filled in the loop below.
        final ReferFriendButtonActionAdapter actionsControlAdapter = new ReferFriendButtonActionAdapter(ReferFriendActivityDesign1.this,storeInfoActionInfos,screenWidth,screenHeight);
        actionsControlRecyclerView.setAdapter(actionsControlAdapter);
        actionsControlRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RelativeLayout.LayoutParams tvShareParams = (RelativeLayout.LayoutParams) tvShare.getLayoutParams();
        tvShareParams.setMargins(0,topBottomSpace*3,0,0);
        tvShare.setLayoutParams(tvShareParams);

        List<TypedArray> actionsArrayList = AppUtil.getMultiTypedArray(this, "refer_friend_action");

        // The action count is the smaller of the resource limit and the number of typed arrays.
        // For example, a limit of 6 with only 4 arrays yields 4 buttons, and a limit of 3 with 4
        // arrays yields 3.
        int referalCount = hint_count;
        if (referalCount > actionsArrayList.size()) {
            referalCount = actionsArrayList.size();
        }


        for (int i = 0; i < referalCount; i++) {
            TypedArray arr = actionsArrayList.get(i);
            // Reads one action from its typed array using the index constants. A missing action
            // code falls back to 0, the SMS action.
            int clickPosition = arr.getInt(REFER_INFO_CLICK_POSITION_INDEX, REFER_INFO_DEFAULT_POSITION_INDEX);
            String actionName = arr.getString(REFER_INFO_NAME_INDEX);
            String iconName = arr.getString(REFER_INFO_ICON_NAME_INDEX);
            String url = arr.getString(REFER_INFO_URL_INDEX);
            StoreInfoActionInfo storeInfoActionInfo = new StoreInfoActionInfo(clickPosition, actionName, iconName, url);
            storeInfoActionInfos.add(storeInfoActionInfo);
        }
        // All arrays are recycled, including those beyond the shown count. Recycling has to come
        // after every read, because a recycled TypedArray must not be used again.
        for (TypedArray arr : actionsArrayList) {
            arr.recycle();
        }

        actionsControlRecyclerView.addOnItemTouchListener(new RecyclerTouch(this, actionsControlRecyclerView, new RecyclerTouch.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The switch keys on the action code stored in the entry, not on the button's list
                // position, so the resource order of the buttons can change without changing what
                // each button does.
                int action = storeInfoActionInfos.get(position).getClickPosition();

                switch (action) {

                    // Action 0 (SMS): sets "pressed" to true so the contacts-permission path
                    // fetches a referral link for SMS instead of opening the e-mail contact
                    // picker.
                    case 0:
                        if (!AppUtil.isConnected(getApplicationContext())){
                            AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                        }else {
                            /** efficient sms option development */
                            AppUtil.saveBoolToPrefs(getApplicationContext(), "pressed", true);
                            checkcontactPermission(ReferFriendActivityDesign1.this);

                        }

                        break;
                    case 1:
                        if (!AppUtil.isConnected(getApplicationContext())){
                            AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                        }else {

                            // Action 1 (e-mail): if any recipients have been stored, the full menu
                            // is shown; otherwise the two-option menu asks for a first recipient.
                            if (sharedpreferences.contains("emails")) {
                                show_long_menu();

                            } else {

                                show_short_menu();
                            }

                        }
                        break;

                    case 2:
                        if (!AppUtil.isConnected(getApplicationContext())){
                            AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                        }else {
                            // Actions 2 and 3 fetch the referral link first; ReferralLinkTask then
                            // calls callReferral with "fb" or "twitter". Codes other than 0 to 3
                            // do nothing.
                            new ReferralLinkTask("fb").execute();
                        }
                        break;

                    case 3:
                        if (!AppUtil.isConnected(getApplicationContext())){
                            AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                        }else {
                            new ReferralLinkTask("twitter").execute();
                        }

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Without a Twitter key and secret, onCreate stops here after a toast. The action buttons
        // above are already wired, so the other channels still work, but the callback check below
        // is skipped and mSharedPreferences is not assigned.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            AppUtil.showToast(this, "Twitter key and secret not configured", false);
            return;
        }
        else{
            // Check if already logged in
            mSharedPreferences = getSharedPreferences(PREF_NAME, 0);

            // Handles a launch whose data URI starts with the callback URL while the stored login
            // flag is false. The query parameter named by oAuthVerifier is exchanged, with the
            // static request token, for an access token that is then saved. Any failure is only
            // printed.
            if (!mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false)) {
                Uri uri = getIntent().getData();

                if (uri != null && uri.toString().startsWith(callbackUrl)) {
                    String verifier = uri.getQueryParameter(oAuthVerifier);
                    try {
                        // Get the access token
                        AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                        saveTwitterInfo(accessToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Each configured font is opened once from the assets to confirm it exists. Only then is the
     * Typeface created and applied: primary to the program heading, the share label and the title,
     * and secondary to the refer-program text. An empty font name skips its block, and a missing
     * asset throws and is only printed.
     */
    private void setfont() {
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);

        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont))
        {
            try{
                isStreamPrimary = assetManager.open(primaryFont);
                primaryTypeface = Typeface.createFromAsset(getAssets(),primaryFont);
                tvProgram.setTypeface(primaryTypeface);
                tvShare.setTypeface(primaryTypeface);
                titleTextView.setTypeface(primaryTypeface);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            } finally {
                try {
                    if (isStreamPrimary != null) isStreamPrimary.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if (!TextUtils.isEmpty(secondaryFont))
        {
            try{
                isStreamSecondary = assetManager.open(secondaryFont);
                secondaryTypeface = Typeface.createFromAsset(getAssets(),secondaryFont);
                tv_referprogram.setTypeface(secondaryTypeface);


            }
            catch (Exception e)
            {
                e.printStackTrace();
            } finally {
                try {
                    if (isStreamSecondary != null) isStreamSecondary.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The inherited convertTextViewFont then runs for the title and the share label whether or
        // not the asset loading above succeeded.
        convertTextViewFont(this,primaryFont,titleTextView);
        convertTextViewFont(this,primaryFont,tvShare);
    }

    private void referralFB() {
        onClickPostStatusUpdate();
    }


    /**
     * Starts PostTweeter, whose onPreExecute calls loginToTwitter on the main thread.
     */
    private void referralTwitter() {
        new PostTweeter().execute();
    }

    /**
     * Called by ReferralLinkTask after str_url is set. The type string is compared with the keys
     * from the constant classes, and a type that matches none of them does nothing.
     */
    private void callReferral(String type) {
        if (type.equals(AppConstantKeys.facebookReferralType())) {
            referralFB();
        } else if (type.equals(GeneralStringKeys.twitterReferralType())) {
            referralTwitter();
        } else if (type.equals(GeneralStringKeys.smsReferralType())) {
            referralSMS();
        }
    }

    /**
     * Fills width and height in pixels from the default display. The system service name comes
     * from MiscKeys.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) getApplicationContext().getSystemService(MiscKeys.referFriendWindowService()));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         width = displayMetrics.widthPixels;
         height = displayMetrics.heightPixels;
    }

    void setProvidePizzaImageViewSize() {
        // The image is 48% of the display height at full width, for example (int) (1920 x 0.48) =
        // 921 px.
        int pizzaImageHeight = (int) (height * 0.48);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) provide_pizza.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = pizzaImageHeight;
        provide_pizza.setLayoutParams(params);
    }


    // Twitter

    private void initTwitterConfigs()
    {
        // Reads the consumer key, consumer secret, callback URL and verifier parameter name from
        // string resources.
        consumerKey = getString(R.string.twitter_consumer_key);
        consumerSecret = getString(R.string.twitter_consumer_secret);
        callbackUrl = getString(R.string.twitter_callback);
        oAuthVerifier = getString(R.string.twitter_oauth_verifier);
    }

    /**
     * Function to login twitter
     * */
    private void loginToTwitter() {
        // Check if already logged in
        if (!mSharedPreferences.getBoolean(GeneralStringKeys.twitterLoggedInPrefKey(), false)) {
            // When the stored login flag is false, this builds a new client from the consumer key
            // and secret only and stores it in the static twitter field. No network call happens
            // here, so the loading indicator is shown and dismissed around it at once.
            // PostTask_loggedIn then fetches the request token on a worker thread. When already
            // logged in, callTweet opens the compose dialog directly.
            if(newDesignEnabled && isgifavailable){
                gifDialog.show();
            }
            else {
                progress = new ProgressDialog(ReferFriendActivityDesign1.this);
                progress.setMessage(ActivityKeys.loadingMessage());
                progress.show();
            }
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);
            Configuration configuration = builder.build();
            TwitterFactory factory = new TwitterFactory(configuration);
            twitter = factory.getInstance();
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }
            else {
                progress.dismiss();
            }
            // The empty string argument is ignored by PostTask_loggedIn.doInBackground.
            new PostTask_loggedIn().execute("");
        } else{

            callTweet();
        }
    }

    /**
     * Thin wrapper that returns a resource string; used to build the menu item lists.
     */
    private String getstring(int resId) {

        return getResources().getString(resId);
    }
    /**
     * Full recipient menu. The click handler relies on the order items are added: 0 clear, 1 send,
     * 2 customize message, 3 pick more contacts, 4 type an address, 5 view the list. Reordering
     * the adds means changing the position checks too.
     */
    private void show_long_menu() {

        ArrayList<String> items = new ArrayList<String>();

        items.add(getstring(R.string.clear_email_recipients_label_theme1));
        items.add(getstring(R.string.send_referral_label_theme1));
        items.add(getstring(R.string.customize_messages_label_theme1));
        items.add(getstring(R.string.select_more_contacts_label_theme1));
        items.add(getstring(R.string.add_more_recipient_directly_label_theme1));
        items.add(getstring(R.string.view_recipient_list_label_theme1));

        BottomsheetComponentDesign1 bottomsheetComponent = new BottomsheetComponentDesign1(ReferFriendActivityDesign1.this, items);

        long_menu = bottomsheetComponent.createListBottomSheet(AppConstantKeys.shareViaTitle());
        bottomsheetComponent.setOnItemClickListener(new BottomsheetComponentDesign1.OnItemClickListener() {
                             @Override
                             public void onItemClick(String item, int position) {
                                 // The menu closes before any option runs, so each option shows
                                 // its own follow-up sheet or menu.
                                 long_menu.dismiss();
                                 if (position == 0) {

                                     // Clearing removes both the stored set and the in-memory
                                     // list, then shows the short menu because no recipients
                                     // remain.
                                     if (sharedpreferences.contains("emails")) {

                                         RemoveSharedPreferences();
                                         show_short_menu();
                                     }

                                 } else if (position == 1) {
                                     // Sending needs a connection; referralEmail takes the
                                     // snapshot and starts the upload. The stored set is removed
                                     // afterwards in either case, so an attempt while offline also
                                     // empties the recipient list.
                                     if (!AppUtil.isConnected(getApplicationContext())){
                                         AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                                     }else {
                                         referralEmail();
                                     }
                                     if (sharedpreferences.contains("emails")) {
                                         RemoveSharedPreferences();
                                     }
                                 } else if (position == 2) {
                                     showBottomSheetCustomMessageDialog();

                                 } else if (position == 3) {
                                     // Picking more contacts goes through the same permission
                                     // check as the short menu's contact option.
                                     checkcontactPermission(ReferFriendActivityDesign1.this);

                                 } else if (position == 4) {
                                     showBottomSheetAddNowDialog();

                                 } else if (position == 5) {
                                     showBottomSheetViewReceipient();

                                 }

                             }

                             @Override
                             public void onSetTextValue(TextView itemText, int position, SpannableString item) {

                                 // Every row simply shows the spannable text that the bottom sheet
                                 // component supplies.
                                 itemText.setText(item);
                             }
                         }
        );

        long_menu.show();
    }
    /**
     * Opens a view intent on the SMS URI with the chat message, the separator and str_url as the
     * body. Any failure, for example when no app can handle the intent, shows a "no default app"
     * toast instead.
     */
    private void referralSMS() {
        try {
            Intent intent = new Intent(MiscStringKeys.viewIntentAction());
            intent.setData(Uri.parse(AppConstantKeys.smsUriScheme()));
            intent.putExtra(MiscStringKeys.smsBodyExtraKey(), getResources().getString(R.string.custom_refer_message_chat) + AppConstantKeys.referMessageUrlSeparator() + str_url);
            startActivity(intent);
        }catch (Exception e){
            AppUtil.showToast(this, getResources().getString(R.string.messanger_no_default_apps), true);
        }
    }
    /**
     * getEmails has to run before RemoveSharedPreferences, because the snapshot is read from the
     * stored set that the removal deletes. The upload then uses listemails.
     */
    private void referralEmail() {
        getEmails();
        if (sharedpreferences.contains("emails")) {

            RemoveSharedPreferences();

        }
        long_menu.dismiss();
        new ReferralAccountTask().execute();
    }

    /**
     * Copies the set stored under the referral-emails key into a fresh list. A missing key gives a
     * null set, which the ArrayList constructor does not accept.
     */
    private void getEmails() {
        Set<String> emails = sharedpreferences.getStringSet(ActivityKeys.referralEmailsPrefKey(), null);
        listemails = new ArrayList<String>(emails);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the API object across recreation; onCreate reads it back under the same key.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA,AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uses commit so the removal is written before the caller's next contains("emails") check.
     * Clearing the in-memory list as well stops saveMails from writing old addresses back.
     */
    private void RemoveSharedPreferences(){

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove("emails");
        editor.commit();
        emails.clear();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, for example a cancelled picker, skips both branches; super is still
        // called at the end.
        if (data != null) {

            if (requestCode == WEBVIEW_REQUEST_CODE) {

                // The verifier extra is looked up under the name held in oAuthVerifier.
                // requireNonNull throws if the result carries no extras at all.
                String verifier = (Objects.requireNonNull(data.getExtras())).getString(oAuthVerifier);

                try {

                    // Get the access token
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

                    saveTwitterInfo(accessToken);

                    callTweet();

                } catch (TwitterException e) {
                    e.printStackTrace();
                }
            }
            else if(requestCode == REQUEST_CODE_PICK_CONTACTS){
                if (resultCode == RESULT_OK) {
                    // Get the URI that points to the selected contact
                    Uri contactUri = data.getData();
                    Uri email;
                    // The first query only checks that the returned contact has a row; the
                    // addresses are read by the second query over the same URI.
                    Cursor cursor = getContentResolver()
                            .query(contactUri, null, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        // Read the e-mail addresses of the picked contact
                        email = data.getData();
                        Cursor c = getContentResolver().query(email, null, null, null, null);
                        // Each returned address is added unless the stored set already holds it,
                        // in which case a uniqueness toast is shown. Each saveMails call also
                        // shows the long menu.
                        while (c.moveToNext()) {
                            emailAddress=c.getString(c.getColumnIndex(CommonDataKinds.Email.DATA));
                            Set<String> emails_sharedpref = sharedpreferences.getStringSet("emails", null);
                            if(emails_sharedpref !=null){
                                if(!sharedpreferences.getStringSet("emails", null).contains(emailAddress)){
                                    saveMails(emailAddress);
                                }
                                else {
                                    AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.uniqueness_email_from_contact), true);
                                }
                            }
                            else{
                                saveMails(emailAddress);
                            }
                        }
                        // Both cursors are closed once reading is done; the outer one is closed
                        // only when the query returned it.
                        c.close();
                    }
                    if (cursor != null) cursor.close();

                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Menu for when no recipients are stored yet: 0 picks from contacts, 1 types an address.
     * Position 0 sets "pressed" to false so the permission path opens the e-mail picker rather
     * than starting the SMS referral.
     */
    private void show_short_menu() {

        ArrayList<String> items_short = new ArrayList<String>();

        items_short.add(getstring(R.string.select_recipient_from_contacts_label_theme1));
        items_short.add(getstring(R.string.add_recipient_address_directly_label_theme1));

        BottomsheetComponentDesign1 bottomsheetComponent = new BottomsheetComponentDesign1(ReferFriendActivityDesign1.this, items_short);
        short_menu = bottomsheetComponent.createListBottomSheet("short");
        bottomsheetComponent.setOnItemClickListener(new BottomsheetComponentDesign1.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(String item, int position) {
                                                            if (position == 0) {
                                                                /** efficient sms option development */
                                                                AppUtil.saveBoolToPrefs(getApplicationContext(), "pressed", false);
                                                                checkcontactPermission(ReferFriendActivityDesign1.this);

                                                            } else if (position == 1) {
                                                                showBottomSheetAddNowDialog();

                                                            }

                                                            // The menu closes after either option has started
                                                            // its follow-up.
                                                            short_menu.dismiss();


                                                        }

                                                        @Override
                                                        public void onSetTextValue(TextView itemText, int position, SpannableString item) {

                                                            itemText.setText(item);
                                                        }
                                                    }
        );
        short_menu.show();
    }

    private boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    /**
     * Runs once per permission in contactpermissions. A missing permission is collected and
     * requested, and the answer comes back through onRequestPermissionsResult, which repeats the
     * granted branch. A granted permission either starts the SMS referral or opens the e-mail
     * picker, depending on the boolean stored under AppConstantKeys.referralPressedKey().
     */
    private void checkcontactPermission(Activity context){

        List<String> arrays=new ArrayList<>();
        for (String contactpermission:contactpermissions) {
            if (ContextCompat.checkSelfPermission(context, contactpermission) != PackageManager.PERMISSION_GRANTED) {
                arrays.add(contactpermission);
            }
            else {
                if (AppUtil.getBoolToPrefs(getApplicationContext(), AppConstantKeys.referralPressedKey())) {
                    new ReferralLinkTask(MiscKeys.smsReferralType()).execute();
                }
                else {
                    // The loop keeps only the last row's value and serves only as an existence
                    // check before opening the picker. emailContact is a field and is not reset
                    // here, so a value found on an earlier call still counts.
                    Cursor currentCursor = getContentResolver().query(CommonDataKinds.Email.CONTENT_URI, null, GeneralStringKeys.contactIdSelection(), null, null);
                    while (currentCursor.moveToNext()) {
                        emailContact = currentCursor.getString(currentCursor.getColumnIndex(GeneralStringKeys.emailDataColumn()));
                    }
                    currentCursor.close();
                    if(emailContact!=null) {
                        try {
                            Intent intent = new Intent(MiscStringKeys.pickIntentAction(), CommonDataKinds.Email.CONTENT_URI);
                            startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.no_contact_email), true);
                    }
                }
            }
        }
        // Permissions are requested only when at least one is missing, with CONTACT_PERMISSIONS as
        // the request code.
        if (!arrays.isEmpty()) {
            ActivityCompat.requestPermissions(context, arrays.toArray(new String[0]), CONTACT_PERMISSIONS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which matches the single permission requested. A
        // denial, or another request code, does nothing.
        if (requestCode== CONTACT_PERMISSIONS && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            // Same branching as checkcontactPermission, but it reads the flag under the literal
            // "pressed" and queries with the literal selection "contact_id" and the column
            // "data1".
            if (AppUtil.getBoolToPrefs(getApplicationContext(), "pressed")) {
                new ReferralLinkTask("sms").execute();
            } else {
                Cursor currentCursor = getContentResolver().query(CommonDataKinds.Email.CONTENT_URI, null, "contact_id", null, null);
                while (currentCursor.moveToNext()) {
                    emailContact = currentCursor.getString(currentCursor.getColumnIndex("data1"));
                }
                currentCursor.close();
                if (emailContact != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, CommonDataKinds.Email.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.no_contact_email), true);
                }
            }
        }
    }

    /**
     * Lists the stored recipients in a bottom sheet. The sizing units are fractions of the
     * inherited screen size; on 1080 x 1920, bottom_sheet_width = 10 and buttonSize = 20, so the
     * peek height is 1200 px and the list is 19 x 20 = 380 px tall.
     */
    public void showBottomSheetViewReceipient() {

        View view = getLayoutInflater().inflate(R.layout.refer_friend_view_recepition, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        int bottom_sheet_width = (int) (screenWidth* 0.0099);
        int buttonSize = (int) (screenHeight * 0.0109);

        // The behaviour is taken from the content view's parent, so setContentView has to run
        // first to give the view its bottom-sheet container.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(bottom_sheet_width * 120);

        btn_close = (ImageView) view.findViewById(R.id.img_cross);
        ll_view_recipient = view.findViewById(R.id.ll_view_recipient);
        recplist_parent = view.findViewById(R.id.recplist_parent);
        tv_view_message_title = (TextView) view.findViewById(R.id.tv_view_message_title);

        ListView lv_email = view.findViewById(R.id.listview1);
        String primaryFont = getResources().getString(R.string.primary_font);
        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont))
        {
            try{
                // The stream is opened and closed only to confirm the asset exists; the Typeface
                // is then created from the asset path.
                InputStream primaryStream = assetManager.open(primaryFont);
                if(primaryStream!=null){
                    primaryStream.close();
                    Typeface type = Typeface.createFromAsset(getAssets(),primaryFont);
                    tv_view_message_title.setTypeface(type);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_view_recipient.getLayoutParams();
        layoutParams2.setMargins(6 * buttonSize, 0, 5 * buttonSize, 0);
        ll_view_recipient.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tv_view_message_title.getLayoutParams();
        layoutParams3.setMargins(6 * buttonSize, 6 * bottom_sheet_width, 6 * buttonSize, 0);
        tv_view_message_title.setLayoutParams(layoutParams3);


        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) lv_email.getLayoutParams();
        layoutParams4.setMargins(6 * buttonSize, bottom_sheet_width, 7 * buttonSize, 0);
        layoutParams4.height = 19 * buttonSize;
        lv_email.setLayoutParams(layoutParams4);

        // The close button's layout width is 8% of the display width and its height is 8% of the
        // display height, for example 86 x 153 px on 1080 x 1920.
        int btn_close_height = (int)(width * 0.08);
        int btn_close_width = (int)(height * 0.08);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) btn_close.getLayoutParams();
        layoutParams5.width = btn_close_height;
        layoutParams5.height = btn_close_width;
        btn_close.setLayoutParams(layoutParams5);

        ArrayList<ListItem> list = new ArrayList<ListItem>();
        // Reads the stored "emails" set directly with a null default and wraps each address in a
        // ListItem for the adapter.
        for (String value : sharedpreferences.getStringSet("emails", null)) {
            ListItem lst;
            lst = new ListItem(value);
            list.add(lst);
        }
        lv_email.setAdapter(new ViewRecepitionList(getApplicationContext(), list));

        // Closing returns to the long menu. Because the sheet is not cancelable, this button is
        // the only way out.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                show_long_menu();
            }
        });

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * Lets the user replace the referral message. With the example units of 10 and 20, the peek
     * height here is 100 x 10 = 1000 px, and the other margins are multiples of the same two
     * units.
     */
    public void showBottomSheetCustomMessageDialog() {

        View view = getLayoutInflater().inflate(R.layout.refer_friend_custom_message, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        int bottom_sheet_width = (int) (screenWidth* 0.0099);
        int buttonSize = (int) (screenHeight * 0.0109);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(bottom_sheet_width * 100);

        et_custom_message = view.findViewById(R.id.et_custom_message);
        tv_custom_message_title = view.findViewById(R.id.tv_custom_message_title);
        tv_custom_message_subtitle = (TextView) view.findViewById(R.id.tv_custom_message_subtitle);
        btn_custom_cancel = view.findViewById(R.id.btn_custom_cancel);
        btn_change = view.findViewById(R.id.btn_change);
        btn_custom_cancel = view.findViewById(R.id.btn_custom_cancel);
        ll_custom_message = view.findViewById(R.id.ll_custom_message);
        tv_error_name_text = (TextView) view.findViewById(R.id.tv_error_name_text);

       // Has to come after the views are found, because the font helper sets typefaces on these
       // fields.
       checkFontStyleBottomSheetCustomMsg();
        LinearLayout.LayoutParams edit_text_layout_params = (LinearLayout.LayoutParams) et_custom_message.getLayoutParams();
        edit_text_layout_params.setMargins(buttonSize, 9 * bottom_sheet_width, buttonSize, 0);
        et_custom_message.setLayoutParams(edit_text_layout_params);

        LinearLayout.LayoutParams tv_add_now_title_layout_params = (LinearLayout.LayoutParams) tv_custom_message_title.getLayoutParams();
        tv_add_now_title_layout_params.setMargins(buttonSize, 0, 0, 0);
        tv_custom_message_title.setLayoutParams(tv_add_now_title_layout_params);

        LinearLayout.LayoutParams tv_add_alert_layout_params = (LinearLayout.LayoutParams) tv_custom_message_subtitle.getLayoutParams();
        tv_add_alert_layout_params.setMargins(buttonSize, 2 * bottom_sheet_width, 0, 0);
        tv_custom_message_subtitle.setLayoutParams(tv_add_alert_layout_params);

        LinearLayout.LayoutParams tv_error_name_text_layout_params = (LinearLayout.LayoutParams) tv_error_name_text.getLayoutParams();
        tv_error_name_text_layout_params.setMargins(buttonSize,0,0,0);
        tv_error_name_text.setLayoutParams(tv_error_name_text_layout_params);

        LinearLayout.LayoutParams ll_custom_message_layout_params = (LinearLayout.LayoutParams) ll_custom_message.getLayoutParams();
        ll_custom_message_layout_params.setMargins(6 * buttonSize, 6 * bottom_sheet_width, 5 * buttonSize, 0);
        ll_custom_message.setLayoutParams(ll_custom_message_layout_params);

        /** layout params to set the buttons */
        LinearLayout.LayoutParams btn_otp_verify_layoutparams = (LinearLayout.LayoutParams) btn_custom_cancel.getLayoutParams();
        btn_otp_verify_layoutparams.setMargins(0,10 * bottom_sheet_width,2 * buttonSize,0);
        btn_custom_cancel.setLayoutParams(btn_otp_verify_layoutparams);

        LinearLayout.LayoutParams form_sbmt_button_layoutparams = (LinearLayout.LayoutParams) btn_change.getLayoutParams();
        form_sbmt_button_layoutparams.setMargins(2 * buttonSize,10 * bottom_sheet_width,0,0);
        btn_change.setLayoutParams(form_sbmt_button_layoutparams);

        // A saved message is shown only as the hint, so the field starts empty and saving again
        // needs typed text.
        if (sharedpreferences.getString("Custom_msg", null) != null) {
            /** displaying the customized message in edittext hint */
            et_custom_message.setHint(sharedpreferences.getString("Custom_msg", null));
        }
        // A hint resource longer than 30 characters switches the field to 11 sp text so it fits.
        if(getResources().getString(R.string.add_now_referral_edittext).length()>30){
            et_custom_message.setTextSize(11);
        }

        btn_custom_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                show_long_menu();
            }
        });

        // A non-empty trimmed message becomes send_referral_cust_msg and is committed under
        // "Custom_msg" before the sheet closes and the long menu returns. Empty or whitespace-only
        // text shows the required-message error and keeps the sheet open.
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tv_error_name_text.getVisibility() == View.VISIBLE) {
                    tv_error_name_text.setVisibility(View.GONE);
                }
                String Customized_Message = et_custom_message.getText().toString().trim();
                if (Customized_Message.length() > 0) {

                    send_referral_cust_msg  = et_custom_message.getText().toString().trim();

                    SharedPreferences.Editor mydata = sharedpreferences.edit();
                    mydata.putString("Custom_msg", Customized_Message);
                    mydata.commit();

                    bottomSheetDialog.cancel();
                    show_long_menu();

                } else {
                    tv_error_name_text.setVisibility(View.VISIBLE);
                    tv_error_name_text.setText(getResources().getString(R.string.add_now_message_reqired));
                }
            }
        });

        et_custom_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == et_custom_message.getId())
                    et_custom_message.setCursorVisible(true);
            }
        });

        et_custom_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action hides the cursor, but the keyboard is hidden only for an
                // ENTER key event. Returning false lets the default action handling continue.
                et_custom_message.setCursorVisible(false);
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_custom_message.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });


        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }
    /** applies the configured fonts to the custom message bottom sheet */
    private void checkFontStyleBottomSheetCustomMsg() {
       // Applies the primary font to the title and both buttons and the secondary font to the
       // subtitle, the input and the error text. Each font is applied only when its name is
       // non-empty and its asset opens.
       String secondaryFontType = getResources().getString(R.string.secondary_font);
        String primaryFont = getResources().getString(R.string.primary_font);
        AssetManager assetManager = getResources().getAssets();
         if (!TextUtils.isEmpty(primaryFont))
        {
            try{
                InputStream primaryStream = assetManager.open(primaryFont);
                if(primaryStream!=null){
                    primaryStream.close();
                    Typeface type = Typeface.createFromAsset(getAssets(), primaryFont);
                    tv_custom_message_title.setTypeface(type);
                    btn_custom_cancel.setTypeface(type);
                    btn_change.setTypeface(type);


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if(!TextUtils.isEmpty(secondaryFontType)) {
            try {
                InputStream secondaryStream = assetManager.open(secondaryFontType);
                if (secondaryStream != null) {
                    secondaryStream.close();
                    Typeface typeface = Typeface.createFromAsset(getAssets(), secondaryFontType);
                    tv_custom_message_subtitle.setTypeface(typeface);
                    et_custom_message.setTypeface(typeface);
                    tv_error_name_text.setTypeface(typeface);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sheet for typing one recipient address. Fonts and click listeners are set up only after
     * btn_cancel, btn_add and the other views are found, because both helpers read those fields.
     */
    public void showBottomSheetAddNowDialog() {

        /** Initializing the views */
        View view = getLayoutInflater().inflate(R.layout.refer_friend_add_now, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        int bottom_sheet_width = (int) (screenWidth* 0.0099);
        int buttonSize = (int) (screenHeight * 0.0109);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(bottom_sheet_width * 100);

        et_email = (EditText) view.findViewById(R.id.et_email);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        /** layouts */
        LinearLayout ll_add_email_layout = view.findViewById(R.id.ll_add_email_layout);
        tv_add_now_title = (TextView) view.findViewById(R.id.tv_add_now_title);
        tv_add_alert = (TextView) view.findViewById(R.id.tv_add_alert);
        ll_alert_layout = (LinearLayout) view.findViewById(R.id.ll_alert_layout);

        ImageView img_tick = view.findViewById(R.id.img_tick);

        /** methods to functionality */
        checkFontStyleBottomSheet();
        functionality();

        // The tick icon is square at 4.5% of the inherited screen width, for example (int) 48.6 =
        // 48 px on a 1080 px wide screen.
        int img_tick_size = (int)(screenWidth*0.045);
        int img_tick_Height = (int)(screenWidth*0.045);

        LinearLayout.LayoutParams img_tick_size_params = (LinearLayout.LayoutParams) img_tick.getLayoutParams();
        img_tick_size_params.width = img_tick_size;
        img_tick_size_params.height = img_tick_Height;
        img_tick.setLayoutParams(img_tick_size_params);

        LinearLayout.LayoutParams edit_text_layout_params = (LinearLayout.LayoutParams) et_email.getLayoutParams();
        edit_text_layout_params.setMargins(buttonSize, 5 * bottom_sheet_width, buttonSize, 0);
        et_email.setLayoutParams(edit_text_layout_params);

        LinearLayout.LayoutParams tv_add_now_title_layout_params = (LinearLayout.LayoutParams) tv_add_now_title.getLayoutParams();
        tv_add_now_title_layout_params.setMargins(buttonSize, 0, 0, 0);
        tv_add_now_title.setLayoutParams(tv_add_now_title_layout_params);

        LinearLayout.LayoutParams tv_add_alert_layout_params = (LinearLayout.LayoutParams) tv_add_alert.getLayoutParams();
        tv_add_alert_layout_params.setMargins(buttonSize,0,0,0);
        tv_add_alert.setLayoutParams(tv_add_alert_layout_params);

        LinearLayout.LayoutParams ll_add_email_layout_params = (LinearLayout.LayoutParams) ll_add_email_layout.getLayoutParams();
        ll_add_email_layout_params.setMargins(6 * buttonSize, 7 * bottom_sheet_width, 5 * buttonSize, 0);
        ll_add_email_layout.setLayoutParams(ll_add_email_layout_params);

        LinearLayout.LayoutParams img_tick_layoutParmas = (LinearLayout.LayoutParams) img_tick.getLayoutParams();
        img_tick_layoutParmas.setMargins(buttonSize, 0, 0, 0);
        img_tick.setLayoutParams(img_tick_layoutParmas);

        /** layout params to set the buttons */
        LinearLayout.LayoutParams btn_otp_verify_layoutparams = (LinearLayout.LayoutParams) btn_cancel.getLayoutParams();
        btn_otp_verify_layoutparams.setMargins(0,10 * bottom_sheet_width, 2 * buttonSize,0);
        btn_cancel.setLayoutParams(btn_otp_verify_layoutparams);

        LinearLayout.LayoutParams form_sbmt_button_layoutparams = (LinearLayout.LayoutParams) btn_add.getLayoutParams();
        form_sbmt_button_layoutparams.setMargins(2*buttonSize,10 * bottom_sheet_width,0,0);
        btn_add.setLayoutParams(form_sbmt_button_layoutparams);

        // Same rule as the custom message sheet: a hint longer than 30 characters gets 11 sp text.
        if(getResources().getString(R.string.add_now_email).length()>30){
            et_email.setTextSize(11);
        }

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    private void functionality() {

        // Cancel returns to whichever menu matches the current state: the long menu when
        // recipients are stored, the short one otherwise.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (sharedpreferences.contains("emails")) {
                    show_long_menu();

                }else{
                    show_short_menu();
                }
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored set is read before validation and used only for the duplicate check.
                Set<String> emailList = sharedpreferences.getStringSet("emails",null);
                /** To check the content in shared preferences */
                Log.e("emailList",""+emailList);

                String email;
                // Hides the duplicate alert from an earlier press before the new input is checked.
                if (ll_alert_layout.getVisibility() == View.VISIBLE) {
                    ll_alert_layout.setVisibility(View.GONE);
                }
                email = et_email.getText().toString().trim();

                if (email.length() > 0) {

                    if (isValidEmail(email) == false) {
                        AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.email_validation_text), false);
                    } else {
                        if (emailList != null) {

                            if (emailList.contains(email)) {
                                ll_alert_layout.setVisibility(View.VISIBLE);

                            }else{

                                saveMails(email);
                                et_email.setText("");
                                bottomSheetDialog.dismiss();

                            }
                        }else{
                            saveMails(email);
                            et_email.setText("");
                            bottomSheetDialog.dismiss();

                        }
                    }

                } else {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.add_now_provide), true);

                }
            }
        });

    }
    /**
     * Merges the stored set into the in-memory list, appends the new address and commits a fresh
     * HashSet. Writing a new set, rather than changing the one getStringSet returned, is what
     * SharedPreferences requires, and duplicates collapse there. For example, list [a] plus stored
     * {a} plus new b gives list [a, a, b] and stored {a, b}.
     */
    private void saveMails(String emailAddress) {

        Set<String> emails_sharedpref = sharedpreferences.getStringSet("emails",null);
        if(emails_sharedpref!=null) {
            emails_sharedpref = sharedpreferences.getStringSet("emails", null);
            if (!emails_sharedpref.isEmpty()) {
                emails.addAll(emails_sharedpref);
            }
             Log.e("hsssssssss", "" + emails.size());
        }
        emails.add(emailAddress);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putStringSet("emails", new HashSet<>(emails));
        editor.commit();

        // Once the commit has written the key, the long menu follows so the user can send or add
        // more.
        if (sharedpreferences.contains("emails")) {
            show_long_menu();

        } else {
            show_short_menu();
        }
    }
    /**
     * Applies the primary font to the add-now title and both buttons and the secondary font to the
     * alert text and the e-mail field.
     */
    private void checkFontStyleBottomSheet() {
        String secondaryFontType = getResources().getString(R.string.secondary_font);
        String primaryFontType = getResources().getString(R.string.primary_font);
        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFontType))
        {
            try{
                InputStream primaryStream = assetManager.open(primaryFontType);
                if(primaryStream!=null){
                    primaryStream.close();
                    Typeface type = Typeface.createFromAsset(getAssets(), primaryFontType );

                    tv_add_now_title.setTypeface(type);
                    btn_add.setTypeface(type);
                    btn_cancel.setTypeface(type);
                    tv_add_now_title.setTypeface(type);


                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if(!TextUtils.isEmpty(secondaryFontType)) {
            try {
                InputStream secondaryStream = assetManager.open(secondaryFontType);
                if (secondaryStream != null) {
                    secondaryStream.close();
                    Typeface typeface = Typeface.createFromAsset(getAssets(), secondaryFontType);
                    tv_add_alert.setTypeface(typeface);
                    et_email.setTypeface(typeface);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the referral to the stored e-mail recipients.
     */
    private class ReferralAccountTask extends AsyncTask<Void, Void, Object> {
        /**
         * mCardTemplateCode is chosen in onPreExecute from the selected server; response keeps the
         * API result.
         */
        private ProgressDialog mProgressDialog;
        JSONObject response=null;
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // cancel(true) before the work starts means doInBackground is not run and
            // onPostExecute is not called, so no indicator has to be dismissed.
            if (!AppUtil.isConnected(ReferFriendActivityDesign1.this)) {
                AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            } else {

                SharedPreferences keyList = PreferenceManager.getDefaultSharedPreferences(ReferFriendActivityDesign1.this);
                // The server selection is compared with the first three server_url entries, and
                // the match at the same index picks the card template code. For example, a
                // selection equal to server_url[1] gives card_template_code[1]; no match leaves
                // the code null.
                String serverSelection = keyList.getString("server_key", getString(R.string.server_selection_default));

                String[] card_template_code = getResources().getStringArray(R.array.card_template_code);
                String[] default_server_url = getResources().getStringArray(R.array.server_url);

                if (serverSelection.equals(default_server_url[0])) {
                    mCardTemplateCode = card_template_code[0];
                } else if (serverSelection.equals(default_server_url[1])) {
                    mCardTemplateCode = card_template_code[1];
                } else if (serverSelection.equals(default_server_url[2])) {
                    mCardTemplateCode = card_template_code[2];
                }
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = new ProgressDialog(ReferFriendActivityDesign1.this);
                    mProgressDialog.setMessage(getResources().getString(R.string.validating_referral_label));
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // A null result does nothing. The two API exceptions show their message. Any other
            // object counts as success: either a modal with an OK button, or the success screen,
            // which also removes the saved custom message.
            if (o != null) {
                if (o instanceof PxException) {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, ((PxException) o).getMessage(), true);
                } else if (o instanceof PxInvalidInputsException) {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, ((PxInvalidInputsException) o).getMessage(), true);
                } else {
                    if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                        CustomDialogModal.newInstance(ReferFriendActivityDesign1.this, "Success", getString(R.string.success_referral_email_label), getResources().getString(R.string.ok), CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                            @Override
                            public void onClick(int viewID, Dialog dialog, String value) {
                                switch (viewID) {
                                    case R.id.okButton:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        Intent i = new Intent(ReferFriendActivityDesign1.this, ReferFriendSuccessScreen.class);
                        i.putExtra("screenwidth", screenWidth);
                        i.putExtra("topbottomspace", topBottomSpace);
                        i.putExtra("screen", "refer friend");
                        startActivity(i);
                        SharedPreferences.Editor mydata = sharedpreferences.edit();
                        mydata.remove("Custom_msg");
                        mydata.commit();
                    }
                }

            }
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                // Sends the username from the token info, the recipient snapshot, the current
                // message and the template code. Only the two API exception types are caught, and
                // they are returned as the result so onPostExecute can tell them apart by type.
                username = AppUtil.sPxAPI.getTokenInfo().getUsername();
                return response = AppUtil.sPxAPI.addreferral(ReferFriendActivityDesign1.this ,username, listemails, send_referral_cust_msg,mCardTemplateCode);
            } catch (PxException e) {
                return e;
            } catch (PxInvalidInputsException e) {
                return e;
            }
        }
    }

    /**
     * Loads the referral link and then shares it through the chosen channel.
     */
    private class ReferralLinkTask extends AsyncTask<Void, Void, Object> {
        /**
         * Channel name given at construction; it is passed to callReferral once the link has
         * loaded.
         */
        String referralValue = "";
        private ProgressDialog mProgressDialog;
        JSONObject res = null;

        ReferralLinkTask(String sms) {
            this.referralValue = sms;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same offline rule as ReferralAccountTask: cancelling before the work starts skips
            // both doInBackground and onPostExecute.
            if (!AppUtil.isConnected(ReferFriendActivityDesign1.this)) {
                AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = new ProgressDialog(ReferFriendActivityDesign1.this);
                    mProgressDialog.setMessage(getResources().getString(R.string.loading_referral_label));
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // Only a JSONObject result goes on to sharing. The API exception types show their
            // message, and any other returned exception ends silently after the indicator closes.
            if (o != null) {
                if (o instanceof PxException) {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, ((PxException) o).getMessage(), true);
                } else if (o instanceof PxInvalidInputsException) {
                    AppUtil.showToast(ReferFriendActivityDesign1.this, ((PxInvalidInputsException) o).getMessage(), true);
                } else if (o instanceof JSONObject) {
                    callReferral(referralValue);
                }
            }
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                // The inner blocks return the API failure or the JSON failure as the result. The
                // outer catch covers anything else, such as a null response reaching getString.
                try {
                    res = AppUtil.sPxAPI.referral(ReferFriendActivityDesign1.this);
                } catch (Exception e) {
                    Log.e("res", "" + e);
                    return e;
                }
                // A missing "url" key is logged and returned, so no sharing starts with the
                // previous str_url.
                try {
                    str_url = res.getString(TAG_URL);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return e;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                return e;
            }
            // Returning the response object itself is what signals success to onPostExecute.
            return res;
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the inherited drawer selection after the default back handling, as the home
        // button does.
        super.onBackPressed();
       currentPosition = -1;
    }

    /**
     * One share action read from resources. clickPosition is the action code (0 SMS, 1 e-mail, 2
     * and 3 link sharing) that the click switch uses, not the button's list position.
     */
    public class StoreInfoActionInfo {
        int clickPosition;
        String actionName;
        String iconName;
        String url;

        int getClickPosition() {
            return clickPosition;
        }

        String getActionName() {
            return actionName;
        }

        String getIconName() {
            return iconName;
        }
        public String getUrl() {
            return url;
        }

        StoreInfoActionInfo(int clickPosition, String actionName, String iconName, String url) {
            this.clickPosition = clickPosition;
            this.actionName = actionName;
            this.iconName = iconName;
            this.url = url;
        }
    }
    private void onClickPostStatusUpdate() {
    }

   /**
    * Posts the text from the compose dialog. A ProgressDialog is created only when the GIF dialog
    * is not in use, and onPostExecute checks the same condition before dismissing it.
    */
   class updateTwitterStatus extends AsyncTask<String, String, Void> {

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           if (!AppUtil.isConnected(ReferFriendActivityDesign1.this)) {
               AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
               this.cancel(true);
           } else {
               if(newDesignEnabled && isgifavailable) {
                   gifDialog.show();
               }
               else{
                   pDialog = new ProgressDialog(ReferFriendActivityDesign1.this);
                   String Posting = getResources().getString(R.string.posting_message);
                   pDialog.setMessage(Posting);
                   pDialog.setIndeterminate(false);
                   pDialog.setCancelable(false);
                   pDialog.show();

               }
           }
       }
       /**
        * Posts the given text as a tweet with the stored access token.
        */
       protected Void doInBackground(String... args) {

           // The single argument is the dialog text passed by the post button in callTweet.
           String status = args[0];
           try {
               // Builds a fresh client from the consumer key and secret plus the access token and
               // secret read from mSharedPreferences, with empty strings when they are absent.
               // This local client hides the static twitter field.
               ConfigurationBuilder builder = new ConfigurationBuilder();
               builder.setOAuthConsumerKey(consumerKey);
               builder.setOAuthConsumerSecret(consumerSecret);

               // Access Token
               String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
               // Access Token Secret
               String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");

               AccessToken accessToken = new AccessToken(access_token, access_token_secret);
               Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

               // Update status
               twitter4j.Status response = twitter.updateStatus(new StatusUpdate(status));

               Log.d("Status", response.getText());


           } catch (TwitterException e) {
               // Error in updating status
               Log.d("Failed to post!", e.getMessage());
           }
           // A TwitterException is only logged, and the method returns null either way.
           return null;
       }
       /**
        * Dismisses the indicator, closes the compose dialog created by callTweet and shows the
        * posted toast.
        */
       protected void onPostExecute(Void file_url) {
           if(newDesignEnabled && isgifavailable){
               gifDialog.dismiss();
           }
           else{
               pDialog.dismiss();
           }
           tweetAlert.cancel();
           String tweeted_post = getResources().getString(R.string.tweeted_post);
           AppUtil.showToast(ReferFriendActivityDesign1.this, tweeted_post, false);
       }

    }

    /**
     * Inflates the compose view and creates tweetAlert before wiring the buttons, since both
     * listeners use it. The text is prefilled with the tweet message, a comma, a newline and
     * str_url. Posting starts updateTwitterStatus only when the trimmed text is non-empty.
     */
    private void callTweet(){
        LayoutInflater factory = LayoutInflater.from(ReferFriendActivityDesign1.this);
        final View textEntryView = factory.inflate(R.layout.tweet_dialog, null);

        int theme = android.R.style.Theme_DeviceDefault;
        tDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, theme));
        tDialog.setView(textEntryView);
        tDialog.setCancelable(false);
        tweetAlert=tDialog.create();

        tweet_text = ((EditText) textEntryView.findViewById(R.id.share_text));
        // The keyboard is hidden when the new field does not have focus yet.
        if(!tweet_text.isFocused()){
            hideKeyboard();
        }
        tweet_text.setText(getResources().getString(R.string.custom_refer_message_tweet)+", \n"+str_url);
        post_tweet = textEntryView.findViewById(R.id.post_tweet);
        post_tweet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String share_text = tweet_text.getText().toString();
                if (share_text.trim().length() > 0) {
                    new updateTwitterStatus().execute(share_text);
                }
            }
        });

        tweetAlert.show();
        // The second button closes the dialog without posting.
        Button fbdiolog_button1 = textEntryView.findViewById(R.id.tweet_diolog_button1);
        fbdiolog_button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tweetAlert.cancel();
            }
        });
    }

    /**
     * Hides the keyboard from the currently focused view; nothing happens when no view has focus.
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * All of its work happens in onPreExecute on the main thread: it shows an indicator and calls
     * loginToTwitter. doInBackground does nothing, and onPostExecute dismisses the indicator.
     */
    private class PostTweeter extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(ReferFriendActivityDesign1.this)) {
                AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            } else {

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    progress = new ProgressDialog(ReferFriendActivityDesign1.this);
                    progress.setMessage("Loading please wait ...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.show();
                }
                loginToTwitter();
            }

        }

        @Override
        protected String doInBackground(String... args) {
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if(newDesignEnabled && isgifavailable){
                gifDialog.dismiss();
            }
            else{
                progress.dismiss();
            }

        }
    }


/*----------------------TWITTER------------------------*/

    private class PostTask_loggedIn extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread: it fetches a request token for the callback URL into the
            // static field and opens WebViewActivity at the authentication URL. The result comes
            // back under WEBVIEW_REQUEST_CODE. A TwitterException is only printed, and no web view
            // opens.
            try {
                requestToken = twitter.getOAuthRequestToken(callbackUrl);

                Intent intent = new Intent(ReferFriendActivityDesign1.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, requestToken.getAuthenticationURL());
                startActivityForResult(intent, WEBVIEW_REQUEST_CODE);
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Offline, the task is cancelled before the request-token call. Otherwise an indicator
            // is shown before the worker starts.
            if (!AppUtil.isConnected(ReferFriendActivityDesign1.this)) {
                AppUtil.showToast(ReferFriendActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            } else {

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                }
                else{
                    progress = new ProgressDialog(ReferFriendActivityDesign1.this);
                    progress.setMessage("please wait....");
                    progress.setIndeterminate(true);
                    progress.setCancelable(false);
                    progress.show();
                }

                super.onPreExecute();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Looks up the user's display name with a network call, then commits the token, secret,
     * logged-in flag and name into mSharedPreferences. A TwitterException means nothing is saved,
     * so the flag stays as it was and the next loginToTwitter starts sign-in again.
     */
    private void saveTwitterInfo(AccessToken accessToken) {
        long userID = accessToken.getUserId();
        User user;

        try {
            user = twitter.showUser(userID);
            String username = user.getName();

            SharedPreferences.Editor e = mSharedPreferences.edit();
            e.putString(GeneralStringKeys.twitterTokenPrefKey(), accessToken.getToken());
            e.putString(ActivityKeys.oauthTokenSecretPrefKey(), accessToken.getTokenSecret());
            e.putBoolean(GeneralStringKeys.twitterLoggedInSaveKey(), true);
            e.putString(GeneralStringKeys.twitterUserNamePrefKey(), username);
            e.commit();
        } catch (TwitterException e1) {
            e1.printStackTrace();
        }
    }
    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                break;
            case POST_STATUS_UPDATE:
                break;
        }
    }
}
