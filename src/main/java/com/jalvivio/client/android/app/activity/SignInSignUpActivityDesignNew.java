/*
 * Runs the sign-in and sign-up launch screen: it builds an endlessly looping promotional pager,
 * sizes the login icons from the screen's pixel size, and drives fingerprint enrolment from
 * onResume. Sign-in work runs in nested AsyncTasks that share the activity's mTask,
 * mProgressDialog, gifDialog, webView and state fields. Each task picks a card template code from
 * the saved server URL, calls AppUtil.sPxAPI in the background, and in onPostExecute routes to
 * sign-up, enrolment or a home screen. After a sign-in, optional third-party web sessions are
 * preloaded: grant requests fill an XXX placeholder in each URL, and finished pages are saved into
 * the state Bundle. onCreate must run calculateScreenSize before findViews, because every margin
 * is a fraction of width and height.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.FingerprintAuth;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.FingerprintAuthenticationDialogFragment;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import signinstrings.SignInStrings;

import org.json.JSONException;
import org.json.JSONObject;

import intentstrings.IntentStrings;

import prefkeys.BasketKeys;

/**
 * Receives fingerprint dialog results through onFingerPrintSuccess and onCancel, and handles
 * clicks on the login icons and the two buttons through a single onClick that switches on the view
 * id.
 */
public class SignInSignUpActivityDesignNew extends DrawerActivity implements View.OnClickListener, FingerprintAuth, FingerprintAuthenticationDialogFragment.FingerPrintSuccess {

    /**
     * Key names for the fingerprint cipher; KEY_NAME_NOT_INVALIDATED is the one paired with
     * cipherNotInvalidated when showFingerPrintAutheticate opens the dialog through
     * showFingerPrintDialog and AppUtil.initCipher.
     */
    public static final String DEFAULT_KEY_NAME = "default_key";
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    /**
     * Tag given to every FingerprintAuthenticationDialogFragment.show call in
     * showFingerPrintDialog.
     */
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";
    private static final String SECRET_MESSAGE = "Very secret message";

    /**
     * userID and userAccessToken feed makeFields, which only fills external account data when
     * userAccessToken is non-null. After a successful SignInTask, userID is also stored under a
     * key built from the card number.
     */
    public String userFirstName, userID, userLastname, userAddress, userLocation, userBirthday, userAccessToken, struserName, externalIdentifier, integrationId;
    protected int orientation;
    /**
     * Screen size in pixels, set once by calculateScreenSize at the start of onCreate. While they
     * are still 0, every margin and size computed from them in findViews and showBottomSheetDialog
     * would also be 0.
     */
    protected int width = 0;
    protected int height = 0;
    Button mButtonLoginSignUp, btnStartOrder;
    TypedArray textDescription;
    RelativeLayout.LayoutParams params;
    View mLoginScreenView;
    Bundle state;
    RelativeLayout videoLayout;
    VideoView videoView;
    AccountInformation accInfo;
    private Typeface primaryTypeface, secondaryTypeface;
    public boolean isOloEnabled;
    private boolean isOloTheme1Enabled;
    private ProgressDialog mProgressDialog;
    // Alert bottomsheet
    private BottomSheetDialog bottomSheetDialog;
    boolean newDesignEnabled;
    boolean isgifavailable;
    Dialog gifDialog;
    private TextView facebookLinkingDescriptionTextView, tvImageText;
    private TextView facebookBottomSheetLoginTextView;
    private TextView facebookBottomSheetSignUpTextView;
    /**
     * Reset to false by SignInWithExistingCardTask when it finds no connection and again after
     * each result arrives.
     */
    boolean isAlreadyShown=false;
    private static final String TAG ="SignInSignUpActivityDesignNew";
    private TextView signInSignUpTextView;
    private LinearLayout bottomLinearLayout;
    private ViewPager pager;
    /**
     * Set by createPromotionalPager and attached to the pager in setupUI; the pager reads its
     * Integer.MAX_VALUE count and asks it for pages by absolute position.
     */
    private PromotionalAdapter mAdapter;
    LoopingCirclePageIndicator circlePageIndicator;


    boolean isVideoSplashEnabled, isFromFb;
    /**
     * Both location permissions are checked one by one in checkPermission; only those not yet
     * granted are requested, under the MULTIPLE_PERMISSIONS request code.
     */
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    /**
     * Created once in onCreate and reused for every fingerprint dialog that
     * showFingerPrintAutheticate opens.
     */
    Cipher cipherNotInvalidated;
    KeyguardManager keyguardManager;
    // FingerPrint Feature
    FingerprintManager fingerprintManager;

    ActionBar.LayoutParams actionParams;

    private long mLastClickTime = 0;
    /**
     * Static, so its value outlives a single activity instance. When it is true, functionality
     * skips one permission check and resets it to false, so the next instance checks again.
     */
    private static boolean isdenayLocation;
    private Boolean exceptionUser = false;

    FrameLayout fingerprintFrameLayout;
    private ViewGroup mFrameLayout;
    LinearLayout pagerLinearLayout;
    String deviceId;
    /**
     * Set to 0 by OloSSOLoginTask just before it relaunches this activity.
     */
    int checkInteger = -1;
    /**
     * One-shot guard for loadWeb's client: only the first onPageFinished after loadWeb resets it
     * schedules the delayed save, and later page loads in the same view do nothing.
     */
    boolean redirect = false;
    /**
     * The sign-in related task currently tracked. Each task sets it back to null when it ends or
     * is cancelled, and a finished sign-in may replace it with a new SSOLoginTask.
     */
    public AsyncTask<?, ?, ?> mTask;
    /**
     * Replaced by loadWeb, by SignInWithExistingCardTask and by each RequestAuthGrantProgress, so
     * after several preloads it holds only the latest view. The earlier views stay reachable
     * through MultiThirdPartApiDataHandler.
     */
    WebView webView;
    Drawable homeBgImage = null,fbBottomSheetImage=null;
    private PendingAction pendingAction = PendingAction.NONE;
    private int times = 0;
    BottomSheetDialog loginScreenBottomSheetDialog;
    /**
     * The fingerprint dialog most recently created by showFingerPrintDialog.
     * checkFingerPrintEnable reads it to dismiss a dialog that is still showing when no
     * fingerprints are enrolled.
     */
    FingerprintAuthenticationDialogFragment fragment = null;
    /**
     * Called once the fingerprint dialog authenticates. It records the enabled state in three
     * prefs and registers this device (its ANDROID_ID plus the current refresh token) with the
     * API. AppUtil.sPxAPI and its token info must already be set, as in a signed-in session, or
     * the refresh-token lookup fails.
     */
    @Override
    public void onFingerPrintSuccess(FingerprintManager.CryptoObject cryptoObject, String result) {

        deviceId = Settings.Secure.getString(SignInSignUpActivityDesignNew.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isEnableFingerPrint", false);
        AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isFingerPrintEnable", true);
        AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "switchaccountenable", true);
        AppUtil.sPxAPI.addFingerPrintAutheticate(getApplicationContext(), AppUtil.sPxAPI.getTokenInfo().getRefreshToken(), deviceId);
        // When any of the four SSO-style flags is on, the card's existing third-party refresh
        // token is copied into the fingerprint slot, so that token is available to a later
        // fingerprint login. If no token is stored for the card, nothing is copied.
        if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled)
                || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
            PxDatabase pxdb = new PxDatabase(SignInSignUpActivityDesignNew.this);
            if (pxdb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber()) != null) {
                pxdb.setThirdPartyRefreshTokenForFinger(AppUtil.sPxAPI.getCardNumber(), pxdb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber()));
            }
        }

        // The success alert is shown only when show_alert_success is set. Its single button clears
        // the static CustomDialogModal.isDialogShown so that later dialogs, such as the enrolment
        // prompt in checkFingerPrintEnable, are not blocked.
        if (getResources().getBoolean(R.bool.show_alert_success)) {
            CustomDialogModal.newInstance(SignInSignUpActivityDesignNew.this, "", getResources().getString(R.string.success_alert_fingerprint), "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                @Override
                public void onClick(int buttonId, Dialog dialog, String editText) {
                    switch (buttonId) {
                        case R.id.okButton:
                            dialog.dismiss();
                            CustomDialogModal.isDialogShown = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Cancelling the fingerprint dialog clears the pending isEnableFingerPrint flag but, like the
     * success path, leaves isFingerPrintEnable true. No device registration call is made.
     */
    @Override
    public void onCancel(FingerprintManager.CryptoObject cryptoObject, String result) {
        AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isEnableFingerPrint", false);
        AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isFingerPrintEnable", true);

    }

    /**
     * Static helper that stores a new adapter on the given activity. setupUI calls it before
     * pager.setAdapter, because setAdapter reads mAdapter.
     */
    public static void createPromotionalPager(SignInSignUpActivityDesignNew view, TypedArray images, TypedArray textResIds, Typeface primaryTypeface) {

        view.mAdapter = new PromotionalAdapter(view.getSupportFragmentManager(), images, textResIds, primaryTypeface);
    }


    /**
     * Sets up the screen in a fixed order. Screen size comes first, then the layout is inflated,
     * then views are found and sized, then the pager is built, fonts are applied, and finally
     * flags and the loading dialogs are prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("Sign IN :", "Sign IN");

        // Calculate Screen size for all screen support
        calculateScreenSize();

        // Inflated with no parent and added at index 0 of the frameLayout, so it is drawn beneath
        // any other children of that layout. Width and height are already known by this point.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_signin_signup_new, null, false);
        frameLayout.addView(view, 0);



        // getActionBar returns null when the window has no action bar, so the transparent
        // background is only set when one exists.
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        btn_drawerIcon.setVisibility(View.VISIBLE);
        // The drawer icon is shown, but the drawer itself stays locked closed on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The getSystemService(Class) form needs API 23 or later. fingerprintManager can be null
        // on devices without the feature, which is why checkFingerPrintFeature tests for null
        // before anything else.
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        cipherNotInvalidated = AppUtil.createCipher();
        // Full screen plus sticky immersive mode, so the navigation bar hides again after the user
        // reveals it. onResume reapplies a fuller set of these flags whenever no bottom sheet is
        // pending.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Find views method
        findViews();

        // Set up the promotional pager and indicator
        setupUI();

        // Applies the primary font again to the five views that setPrimaryFont touches. It relies
        // on findViews having set every one of them.
        checkFontStyle();

        // Functionality methods
        functionality();
        Log.e("isgifavailable", "" + isgifavailable);
        // Together, newDesignEnabled and isgifavailable decide whether each task below shows and
        // dismisses gifDialog or builds its own mProgressDialog. Both, and gifDialog itself, must
        // be ready before any task starts.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);

    }

    /**
     * Looks up the screen's views, wires their clicks, and sizes the icon frames as fixed
     * fractions of the screen. The fingerprint frame's visibility is only decided under one design
     * combination.
     */
    private void findViews() {

        pager = findViewById(R.id.pager);
        tvImageText = (TextView) findViewById(R.id.tvImageText);
        txtRewardAvailable = (TextView) findViewById(R.id.txt_reward_available);
        mFrameLayout = findViewById(R.id.pagesContainer);
        bottomLinearLayout = findViewById(R.id.bottomLinearLayout);
        signInSignUpTextView=findViewById(R.id.signinSignUpTextView);
        final FrameLayout facebookFrameLayout = findViewById(R.id.facebookFrameLayout);
        final ImageView facebookImageView = findViewById(R.id.facebookImageView);
        final FrameLayout emailFrameLayout = findViewById(R.id.emailFrameLayout);
        fingerprintFrameLayout = findViewById(R.id.fingerprintFrameLayout);
        final ImageView emailImageView = findViewById(R.id.emailImageView);
        final ImageView fingerprintImageView = findViewById(R.id.fingerprintImageView);

        pagerLinearLayout = findViewById(R.id.pagerLinearLayout);
        videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.videoView);

        mButtonLoginSignUp = findViewById(R.id.btn_login_signup);
        btnStartOrder = (Button) findViewById(R.id.btn_start_order);

        mButtonLoginSignUp.setText(getResources().getString(R.string.order_history));
        mButtonLoginSignUp.setOnClickListener(this);
        btnStartOrder.setOnClickListener(this);
        // Unit sizes taken from the screen. For example, a 1080 x 1920 screen gives widthMargin
        // (int)(1080 * 0.0153) = 16 and heightMargin (int)(1920 * 0.0089) = 17.
        int widthMargin = (int) (width * 0.0153);
        int heightMargin = (int) (height * 0.0089);

        // Height is twelve heightMargin units, which on a 1920-pixel-tall screen is 12 * 17 = 204
        // px.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightMargin * 12);
        v.setLayoutParams(params);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) signInSignUpTextView.getLayoutParams();
        // Top margin of six heightMargin units above the sign-in text, for example 102 px at
        // heightMargin 17.
        linearLayoutParams.setMargins(0, heightMargin * 6, 0, 0);
         signInSignUpTextView.setLayoutParams(linearLayoutParams);

        // The fingerprint frame's visibility is only set here when isDesignOneEnabled is on and
        // isnewFeatureEnabled is off. In every other case the layout's own visibility stands.
        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            if (checkFingerPrintFeature()) {
                fingerprintFrameLayout.setVisibility(View.VISIBLE);
            } else {
                fingerprintFrameLayout.setVisibility(View.GONE);
            }
        }
        // With this option on, the facebook and email frames become square icons of 12 widthMargin
        // each, holding a 9-widthMargin image. At widthMargin 16 that is a 192 px frame around a
        // 144 px image.
        if (getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            facebookFrameLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams facebookFrameParam = (LinearLayout.LayoutParams) facebookFrameLayout.getLayoutParams();
            // Margins are left 4, top 3, right 6 and bottom 3 units. At 16/17 px per unit that
            // comes to 64, 51, 96 and 51 px.
            facebookFrameParam.setMargins(widthMargin * 4, heightMargin * 3, widthMargin * 6, heightMargin * 3);
            facebookFrameParam.height = facebookFrameParam.width = widthMargin * 12;
            facebookFrameLayout.setLayoutParams(facebookFrameParam);
            FrameLayout.LayoutParams facebookImageViewParam = (FrameLayout.LayoutParams) facebookImageView.getLayoutParams();
            facebookImageViewParam.height = facebookImageViewParam.width = widthMargin * 9;
            facebookImageView.setLayoutParams(facebookImageViewParam);

            LinearLayout.LayoutParams emailFrameParam = (LinearLayout.LayoutParams) emailFrameLayout.getLayoutParams();
            emailFrameParam.setMargins(0, heightMargin * 3, widthMargin * 6, heightMargin * 3);
            emailFrameParam.height = emailFrameParam.width = widthMargin * 12;
            emailFrameLayout.setLayoutParams(emailFrameParam);
            FrameLayout.LayoutParams emailImageViewParam = (FrameLayout.LayoutParams) emailImageView.getLayoutParams();
            emailImageViewParam.height = emailImageViewParam.width = widthMargin * 9;
            emailImageView.setLayoutParams(emailImageViewParam);
        } else {
            // With the facebook frame gone, the email frame keeps the same 12/9 square sizing but
            // has zero left and right margins.
            facebookFrameLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams emailFrameParam = (LinearLayout.LayoutParams) emailFrameLayout.getLayoutParams();
            emailFrameParam.setMargins(0, heightMargin * 3, 0, heightMargin * 3);
            emailFrameParam.height = emailFrameParam.width = widthMargin * 12;
            emailFrameLayout.setLayoutParams(emailFrameParam);
            FrameLayout.LayoutParams emailImageParam = (FrameLayout.LayoutParams) emailImageView.getLayoutParams();
            emailImageParam.height = emailImageParam.width = widthMargin * 9;
            emailImageView.setLayoutParams(emailImageParam);
        }

        // The fingerprint frame is sized the same way whether or not it is visible, so it matches
        // the other icons when it is shown.
        LinearLayout.LayoutParams fingerprintFrameParam = (LinearLayout.LayoutParams) fingerprintFrameLayout.getLayoutParams();
        fingerprintFrameParam.setMargins(0,heightMargin * 3, widthMargin * 6, heightMargin * 3);
        fingerprintFrameParam.height = fingerprintFrameParam.width = widthMargin * 12;
        fingerprintFrameLayout.setLayoutParams(fingerprintFrameParam);
        FrameLayout.LayoutParams fingerprintImageParam = (FrameLayout.LayoutParams) fingerprintImageView.getLayoutParams();
        fingerprintImageParam.height = fingerprintImageParam.width = widthMargin * 9;
        fingerprintImageView.setLayoutParams(fingerprintImageParam);
        // Same array resource that setupUI passes to the pager adapter as page text.
        textDescription = getResources().obtainTypedArray(R.array.launch_screen_description);

        tvImageText.setGravity(Gravity.CENTER);
        tvImageText.setPadding(0, heightMargin, 0, 0);
        tvImageText.setTextColor(getResources().getColor(R.color.high_contrast_color));

        // The three icon frames share the activity's onClick, which tells them apart by view id.
        facebookFrameLayout.setOnClickListener(this);
        emailFrameLayout.setOnClickListener(this);
        fingerprintFrameLayout.setOnClickListener(this);

    }

    /**
     * Builds the pager and its indicator, loads the primary font for the pages, and picks the
     * bottom area's background. It needs findViews to have set pager, mFrameLayout and
     * bottomLinearLayout.
     */
    private void setupUI()
    {
        // The image array's length decides whether the indicator is added and whether swiping is
        // allowed. The text array may be a different length, because the adapter wraps each array
        // by its own length.
        TypedArray promotionalImages = getResources().obtainTypedArray(R.array.olo_signIn_signUp_swipeImages);
        TypedArray promotionalTextIds = getResources().obtainTypedArray(R.array.launch_screen_description);

        String primaryFont = getResources().getString(R.string.primary_font);

        final AssetManager am = getResources().getAssets();
        // The asset stream is opened only to confirm the font exists. If the name is empty, or the
        // open or load fails, primaryTypeface stays as it was (null on first run), and the adapter
        // then passes that value to each page's TextView.
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                try (InputStream fontStream = am.open(primaryFont)) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFont);

                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Images swiper
        createPromotionalPager(SignInSignUpActivityDesignNew.this, promotionalImages, promotionalTextIds, primaryTypeface);

        // post queues this until after setAdapter below has run. Starting at item 3000 lets the
        // user swipe backwards as well as forwards. With 7 images the first page shown is image
        // 3000 % 7 = 4; with 4 images it is image 0.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(3000, false);
            }
        });

        pager.setAdapter(mAdapter);

        // functionality, which runs later in onCreate, sets this back to null. onResume therefore
        // takes the immersive branch until showBottomSheetDialog creates a new sheet.
        bottomSheetDialog = new BottomSheetDialog(this);
        // create pagination dots
        circlePageIndicator = new LoopingCirclePageIndicator(this);
        // The indicator is bound to the pager here but only placed on screen when there is more
        // than one image.
        circlePageIndicator.setViewPager(pager);
        circlePageIndicator.setPadding(0, 0, 15, 0);
        circlePageIndicator.setFillColor(ContextCompat.getColor(this, R.color.primary_color));
        circlePageIndicator.setPageColor(ContextCompat.getColor(this, R.color.high_contrast_color));
        circlePageIndicator.setStrokeColor(Color.TRANSPARENT);

        // With exactly one image the indicator is not added, and a touch listener that returns
        // true consumes every touch, so the pager can never be swiped.
        if (promotionalImages.length() != 1) {
            mFrameLayout.addView(circlePageIndicator);
        } else {
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }

       try {
            Resources res = getResources();
            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws Resources.NotFoundException, which sends control to the catch below.
            homeBgImage = res.getDrawable(getResources().getIdentifier("signin_signup_bottom_image", "drawable", getPackageName()));

            // With the video splash on, the bottom area gets a plain high-contrast colour even
            // when the image exists.
            if (!isVideoSplashEnabled)
            bottomLinearLayout.setBackground(homeBgImage);
            else
                bottomLinearLayout.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));
         } catch (Resources.NotFoundException nfe) {
            // If the image is missing and the video splash is on, the bottom area keeps the
            // layout's original background.
            if (!isVideoSplashEnabled)
            bottomLinearLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        }
    /**
     * Loads the asset named by primary_font and applies it to the main screen's text. As in
     * setupUI, the open call only checks that the asset exists, and any failure is printed and
     * ignored.
     */
    private void checkFontStyle() {
        String primaryFont = getResources().getString(R.string.primary_font);
        final AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                try (InputStream fontStream = am.open(primaryFont)) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All five views must be non-null, so this can only run after findViews. txtRewardAvailable is
     * assigned there as well.
     */
    private void setPrimaryFont() {
        signInSignUpTextView.setTypeface(primaryTypeface);
        mButtonLoginSignUp.setTypeface(primaryTypeface);
        btnStartOrder.setTypeface(primaryTypeface);
        tvImageText.setTypeface(primaryTypeface);
        txtRewardAvailable.setTypeface(primaryTypeface);
    }

    /**
     * Reads navigation flags, requests location permission unless a skip is pending, and clears
     * cached profile prefs when a stored access token exists.
     */
    private void functionality() {
        // Resets the static dialog flag so that a dialog left flagged by an earlier screen does
        // not block the prompts here.
        CustomDialogModal.isDialogShown = false;
        // isOloEnabled and isOloTheme1Enabled later choose between the HomeActivity action and the
        // Home class when a sign-in finishes.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOloTheme1Enabled = getResources().getBoolean(R.bool.is_design1_enabled);

        // The static flag lets one creation skip the permission request. Skipping consumes the
        // flag, so the following creation checks again.
        if (!isdenayLocation) {
            checkPermission(SignInSignUpActivityDesignNew.this);
        } else {
            isdenayLocation = false;
        }



        bottomSheetDialog = null;


        // When facebook sign-in is enabled and an access token is stored, the eight cached profile
        // prefs are cleared but the token itself is kept. The fromfb pref is reset either way.
        if (getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
            String accessToken = AppUtil.getStringToPrefs(getApplicationContext(), "user_AccessToken");
            if (accessToken != null) {
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Email", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_externalIdentifier", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_FirstName", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Name", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Lastname", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Birthday", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Location", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Address", null);
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    /**
     * Dispatches taps by view id. The facebook frame records the tap in prefs, the login button
     * shows a toast, and the start-order button opens an activity by action name.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.facebookFrameLayout:

                    // Sets isLogout and stores the click marker under the key and value that
                    // SignInStrings supplies. When there is no connection, it also shows the
                    // not-connected toast.
                    isLogout = true;
                    AppUtil.saveStringToPrefs(getApplicationContext(), SignInStrings.facebookClickPrefKey(), SignInStrings.facebookClickPrefValue());

                    if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                        AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                    }
                break;

            case R.id.emailFrameLayout:

                break;

            case R.id.btn_login_signup:
                AppUtil.showToast(this, AppStringKeys.loginSignUpToast(), true);
                break;

            case R.id.btn_start_order:
                    // Implicit intent whose action is the package name plus a suffix from
                    // IntentStrings. If no activity declares that action, startActivity throws
                    // ActivityNotFoundException.
                    startActivity(new Intent(getPackageName() + IntentStrings.startOrderActionSuffix()));
                break;

        }


    }

    /*
        FingerPrint Authentication
         */
    public boolean checkFingerPrintFeature() {
        // Check if the device has a fingerprint sensor.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            // fingerprintManager is null when the device has no fingerprint service, so the null
            // test must come before isHardwareDetected. Enrolled fingerprints are not checked
            // here; checkFingerPrintEnable handles that.
            return false;
        }
        return true;
    }

    /**
     * Reshows a pending bottom sheet or restores immersive mode, then runs the fingerprint
     * enrolment decision for the design-one layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the static DrawerActivity.currentPosition. The unqualified currentPosition that
        // onBackPressed reads is this class's own instance field, which hides the inherited one.
        DrawerActivity.currentPosition = 1;
        // A sheet is pending only after showBottomSheetDialog created one and none of its buttons
        // has cleared it. Each of those buttons sets the field to null.
        if (bottomSheetDialog != null){
            bottomSheetDialog.show();

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // If the enable pref is set, a key is generated and enrolment is checked. Otherwise the
        // stored registration decides the outcome: with none, a sheet is shown; with a
        // registration for another card, a different sheet is shown; with one for this card, the
        // registered pref is set.
        if (isDesignOneEnabled && !isnewFeatureEnabled)
            if (checkFingerPrintFeature()) {
                if (AppUtil.getBoolToPrefs(this, BasketKeys.enableFingerprintPrefKey())) {
                    AppUtil.generateKey();
                    checkFingerPrintEnable();
                } else {
                    FingerPrintAuthetication isDevice_Registered = AppUtil.sPxAPI.getFingerprintAutheticate(this);
                    if (isDevice_Registered == null) {
                        // isFingerprintSheetshow lets the prompt appear at most once while it
                        // stays true. The pref named by fingerprintSheetPrefKey can suppress the
                        // prompt entirely.
                        if (isFingerprintSheetshow == false) {
                            if (!AppUtil.getBoolToPrefs(this, SignInStrings.fingerprintSheetPrefKey())) {
                                isFingerprintSheetshow = true;

                                AppUtil.showBottomSheetDialogFingerPrint(this,
                                        screenWidth, screenHeight, StringTable.fingerprintSheetText());
                            }
                        }
                    } else {
                        // getCardNum on the stored registration must be non-null for this
                        // comparison. A mismatch means the device is registered to a different
                        // card than the one AppUtil.sPxAPI now holds.
                        if (!isDevice_Registered.getCardNum().equals(AppUtil.sPxAPI.getCardNumber())) {
                            if (isFingerprintSheetshow == false) {
                                isFingerprintSheetshow = true;
                                AppUtil.showBottomSheetDialogFingerPrint(this,
                                        screenWidth, screenHeight, AppStringKeys.otherCardFingerprintSheetText());
                            }
                        } else if (isDevice_Registered.getCardNum().equals(AppUtil.sPxAPI.getCardNumber())) {
                            AppUtil.saveBoolToPrefs(this, StringTable.fingerprintRegisteredPrefKey(), true);
                        }
                    }
                }
            }
    }

    /**
     * Needs the USE_FINGERPRINT permission and sensor hardware. With no fingerprints enrolled, it
     * offers to open security settings. With fingerprints and a secure lock screen, it closes
     * AppUtil's sheet, generates a key and opens the fingerprint dialog.
     */
    public void checkFingerPrintEnable() {

        // If the user hasn't configured any fingerprints, then display a message to the user.
        if (fingerprintManager.isHardwareDetected()
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {

                    if (!CustomDialogModal.isDialogShown) {
                        // If a fingerprint dialog from an earlier attempt is still showing, it is
                        // dismissed, the pending flag is cleared, and the method returns without
                        // opening the settings prompt.
                        if (fragment != null && fragment.getDialog() != null) {

                            if (fragment.getDialog().isShowing()) {
                                fragment.dismiss();
                                AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isEnableFingerPrint", false);
                                return;
                            }
                        }

                        // This pref holds the marker while the prompt is open and is set back to
                        // an empty string after either button is pressed.
                        preferencesManager.setStringValue("yes_bottom", "home_gotosettings");
                            // Goes by the ids rather than the labels: confirm_yes_btn only
                            // dismisses the dialog, while confirm_no_btn opens the system security
                            // settings and then dismisses. Both reset isDialogShown.
                            CustomDialogModal.newInstance(SignInSignUpActivityDesignNew.this, "", getResources().getString(R.string.finger_add_atleast_one_finger), "No", "Go to Settings", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                                @Override
                                public void onClick(int buttonId, Dialog dialog, String editText) {
                                    switch (buttonId) {
                                        case R.id.confirm_yes_btn:
                                            dialog.dismiss();
                                            CustomDialogModal.isDialogShown = false;
                                            break;
                                        case R.id.confirm_no_btn:
                                            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                                            dialog.dismiss();
                                            CustomDialogModal.isDialogShown = false;
                                            break;
                                    }
                                    preferencesManager.setStringValue("yes_bottom", "");
                                }
                            });
                    }

                } else {

                    // Returns without doing anything unless the device has a secure lock screen.
                    if (!keyguardManager.isKeyguardSecure()) {
                        return;
                    }

                    // Closes AppUtil's shared bottom sheet, if it is showing, before the
                    // fingerprint dialog appears.
                    if (AppUtil.bottomSheetDialog != null && AppUtil.bottomSheetDialog.isShowing()) {
                        AppUtil.bottomSheetDialog.dismiss();

                    }

                    AppUtil.generateKey();
                    showFingerPrintAutheticate("beforeEnable");

                }
        }
    }

    /**
     * Given "afterEnable", records the enabled state in prefs and updates the device registration
     * through apiService using the ANDROID_ID. Any other value marks enabling as pending and opens
     * the fingerprint dialog with the non-invalidated cipher and key name.
     */
    @Override
    public void showFingerPrintAutheticate(String checkCallFrom) {
        // Show fingerprint authentication
                if (checkCallFrom.equals("afterEnable")) {
                    AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isEnableFingerPrint", false);
                    AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isFingerPrintEnable", true);
                    AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "switchaccountenable", true);
                    deviceId = Settings.Secure.getString(SignInSignUpActivityDesignNew.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                    apiService.updateFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);
                } else {
                    AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isEnableFingerPrint", true);
                    AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "isFingerPrintEnable", true);
                    // A key is generated again just before the cipher is initialised in
                    // showFingerPrintDialog.
                    AppUtil.generateKey();
                    showFingerPrintDialog(cipherNotInvalidated, KEY_NAME_NOT_INVALIDATED, "");
                }
    }

    /**
     * Builds a non-cancelable bottom sheet offering sign-up or login, sized from the screen. Only
     * its three controls close it, and each sets bottomSheetDialog back to null so onResume will
     * not show it again.
     */
    public void showBottomSheetDialog() {

        int widthMargin = (int) (width * 0.0153);
        int heightMargin = (int) (height * 0.0089);

        View bottomSheet = getLayoutInflater().inflate(R.layout.signin_signup_bottom_sheet_design1, null);
        // A new dialog is created on every call, replacing whatever the field held.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheet);

        ImageView fbBottomImageView = bottomSheet.findViewById(R.id.fb_bottom_image);
        LinearLayout.LayoutParams linearlayoutParam = (LinearLayout.LayoutParams) fbBottomImageView.getLayoutParams();
        // The image gets fixed fractions of the screen. On a 1080 x 1920 screen that is (int)(1920
        // * 0.1875) = 360 px high and (int)(1080 * 0.3611) = 389 px wide.
        linearlayoutParam.height = (int) (height * 0.1875);
        linearlayoutParam.width = (int) (width * 0.3611);
        fbBottomImageView.setLayoutParams(linearlayoutParam);

        LinearLayout imageHolder = bottomSheet.findViewById(R.id.facebookBottomSheetImageLinearLayout);
        facebookLinkingDescriptionTextView = bottomSheet.findViewById(R.id.facebookLinkingDescriptionTextView);
        facebookBottomSheetSignUpTextView = bottomSheet.findViewById(R.id.facebookBottomSheetSignUpTextView);
        facebookBottomSheetLoginTextView = bottomSheet.findViewById(R.id.facebookBottomSheetLoginTextView);
        ImageView facebookBottomSheetCloseImageView = bottomSheet.findViewById(R.id.facebookBottomSheetCloseImageView);

        LinearLayout.LayoutParams facebookBottomSheetCloseImageViewParam = (LinearLayout.LayoutParams) facebookBottomSheetCloseImageView.getLayoutParams();
        facebookBottomSheetCloseImageViewParam.setMargins(0, heightMargin * 2, widthMargin * 2, 0);
        facebookBottomSheetCloseImageView.setLayoutParams(facebookBottomSheetCloseImageViewParam);

        LinearLayout.LayoutParams facebookLinkingDescriptionTextViewParam = (LinearLayout.LayoutParams) facebookLinkingDescriptionTextView.getLayoutParams();
        facebookLinkingDescriptionTextViewParam.setMargins(widthMargin * 5, heightMargin * 2, widthMargin * 5, 0);
        facebookLinkingDescriptionTextView.setLayoutParams(facebookLinkingDescriptionTextViewParam);

        LinearLayout.LayoutParams facebookBottomSheetSignUpTextViewParam = (LinearLayout.LayoutParams) facebookBottomSheetSignUpTextView.getLayoutParams();
        facebookBottomSheetSignUpTextViewParam.setMargins(widthMargin * 3, heightMargin * 3, widthMargin * 3, heightMargin * 3);
        // Both action texts are 25 widthMargin wide and 8 heightMargin high, for example 400 x 136
        // px at 16/17 px per unit.
        facebookBottomSheetSignUpTextViewParam.width = widthMargin * 25;
        facebookBottomSheetSignUpTextViewParam.height = heightMargin * 8;
        facebookBottomSheetSignUpTextView.setLayoutParams(facebookBottomSheetSignUpTextViewParam);

        LinearLayout.LayoutParams facebookBottomSheetLoginTextViewParam = (LinearLayout.LayoutParams) facebookBottomSheetLoginTextView.getLayoutParams();
        facebookBottomSheetLoginTextViewParam.setMargins(widthMargin * 3, heightMargin * 3, widthMargin * 3, heightMargin * 3);
        facebookBottomSheetLoginTextViewParam.width = widthMargin * 25;
        facebookBottomSheetLoginTextViewParam.height = heightMargin * 8;
        facebookBottomSheetLoginTextView.setLayoutParams(facebookBottomSheetLoginTextViewParam);

        // The sheet's parent exists only once setContentView has run, which is why the behaviour
        // is looked up at this point.
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        // One hundred heightMargin units, for example 1700 px on a 1920-pixel-tall screen, which
        // is most of the screen height.
        mBottomSheetBehavior.setPeekHeight(heightMargin * 100);

        String bottomSheetSize = StringTable.peekHeightLogLabel() + mBottomSheetBehavior.getPeekHeight() + IntentStrings.imageHeightLogLabel() + imageHolder.getLayoutParams().height + BasketKeys.imageWidthLogLabel() + imageHolder.getLayoutParams().width;
        Log.e(SignInStrings.bottomSheetLogTag(), bottomSheetSize);

        // The close icon drops the sheet and calls onResume directly. With bottomSheetDialog now
        // null, that call takes the immersive-mode branch and then re-runs the fingerprint checks.
        facebookBottomSheetCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                onResume();
            }
        });
        try {
            imageHolder.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));
        } catch (Resources.NotFoundException nfe) {
            imageHolder.setBackgroundColor(getResources().getColor(R.color.low_contrast_color));
        }

        // Sign-up and login clear the sheet and isFromFb, store "Facebook" under the SignInSignUp
        // pref, and open SignUpWithFacebookActivityDesign1 or LoginActivityDesign1 respectively.
        facebookBottomSheetSignUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                isFromFb = false;
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "SignInSignUp", "Facebook");
                startActivity(new Intent(SignInSignUpActivityDesignNew.this, SignUpWithFacebookActivityDesign1.class));
            }
        });

        facebookBottomSheetLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                isFromFb = false;
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "SignInSignUp", "Facebook");
                startActivity(new Intent(SignInSignUpActivityDesignNew.this, LoginActivityDesign1.class));
            }
        });

        // Must come after the sheet's text views are found above, because the font setters write
        // to them.
        checkBottomSheetFontStyle();

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

    }

    /**
     * Loads the primary and secondary fonts separately. A missing or empty name only skips that
     * one font, leaving the sheet's matching text at its current typeface.
     */
    private void checkBottomSheetFontStyle() {
        String primaryFont = getResources().getString(R.string.primary_font);
        String secondaryFont = getResources().getString(R.string.secondary_font);
        final AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                try (InputStream fontStream = am.open(primaryFont)) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFont);
                    setBottomSheetPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                try (InputStream fontStream = am.open(secondaryFont)) {
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFont);
                    setBottomSheetSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setBottomSheetPrimaryFont() {
        facebookBottomSheetSignUpTextView.setTypeface(primaryTypeface);
        facebookBottomSheetLoginTextView.setTypeface(primaryTypeface);
    }

    private void setBottomSheetSecondaryFont() {
        facebookLinkingDescriptionTextView.setTypeface(secondaryTypeface);
    }

    /**
     * Builds authentication fields for an external account. userID, the external_identifier string
     * and userAccessToken are set only when userAccessToken is non-null; otherwise the fields are
     * returned empty.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields toReturn = new GuestAuthenticationFields();
        if (userAccessToken != null) {
            toReturn.setExternalAccountCode(userID);
            toReturn.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            toReturn.setExternalAccessToken(userAccessToken);
        }
        return toReturn;
    }




    /**
     * Asynchronous Task for making SSO login api request
     */
    private class SSOLoginTask extends
            AsyncTask<Void, Void, Void> {

        /**
         * Runs the SSO sign-in with the fields handed over by the finished sign-in.
         * mCardTemplateCode is chosen in onPreExecute from the saved server URL.
         */
        private GuestAuthenticationFields mFields;
        private String mCardTemplateCode;

        private SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }

        /**
         * Reached when onPreExecute cancels for lack of a connection. It hides whichever loading
         * UI the flags select and clears mTask.
         */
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
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, cancel(true) stops doInBackground from running and leads to
            // onCancelled. The return skips showing the loading UI.
            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }


            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // Shows a progress dialog only when none exists, so tasks started one after
                // another reuse the one already on screen.
                if (mProgressDialog == null) {

                    mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesignNew.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SignInSignUpActivityDesignNew.this);
            // server_key falls back to server_selection_default when it has never been saved.
            final String getServerURL = sharedPref.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] configServerURLs = getResources().getStringArray(R.array.server_url);

            // server_url and card_template_code are matched by index. If the saved URL equals the
            // second server entry, the second template code is used. A URL that matches none of
            // the first three leaves mCardTemplateCode null.
            if(getServerURL.equals(configServerURLs[0])){
                mCardTemplateCode = cardTemplateCodes[0];
            }else if(getServerURL.equals(configServerURLs[1])){
                mCardTemplateCode = cardTemplateCodes[1];
            }else if(getServerURL.equals(configServerURLs[2])){
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Requests both account and user read scopes with the configured client id and
                // secret. Any exception is only logged, so onPostExecute runs the same way whether
                // the call succeeded or not.
                AppUtil.sPxAPI.signInSSO(SignInSignUpActivityDesignNew.this, mCardTemplateCode, mFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                Log.e(this.toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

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
    }


    /**
     * Asynchronous Task for making sign in API request
     */
    private class SignInTask extends
            AsyncTask<Void, Void, Object> {
        /**
         * Performs the main sign-in with the given fields, then in onPostExecute parses the
         * account status, handles each failure type, and routes to sign-up or a home screen.
         */
        private final GuestAuthenticationFields mFields;
        private String mCardTemplateCode;

        private SignInTask(GuestAuthenticationFields fields) {

            mFields = fields;
            // Runs on the thread that constructs the task, before onPreExecute, and replaces the
            // shared AppUtil.sPxAPI with a fresh instance every time.
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignInSignUpActivityDesignNew.this);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;


            }
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {

                    mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesignNew.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SignInSignUpActivityDesignNew.this);
            final String getServerURL = sharedPref.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] configServerURLs = getResources().getStringArray(R.array.server_url);

            if(getServerURL.equals(configServerURLs[0])){
                mCardTemplateCode = cardTemplateCodes[0];
            }else if(getServerURL.equals(configServerURLs[1])){
                mCardTemplateCode = cardTemplateCodes[1];
            }else if(getServerURL.equals(configServerURLs[2])){
                mCardTemplateCode = cardTemplateCodes[2];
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
         * Returns the AccountInformation from signIn, returns the exception itself so
         * onPostExecute can branch on its type, or returns null when cancelled.
         */
        @Override
        protected Object doInBackground(Void... params) {

            try {


                if (!isCancelled()) {
                    return AppUtil.sPxAPI.signIn(SignInSignUpActivityDesignNew.this, mCardTemplateCode, mFields);
                }
            } catch (Exception e) {
                return e;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // The status text is split on commas, and each segment's value is the part after its
            // first colon with quotes removed. The first segment says which later segment holds
            // the status: INVALID_STATUS points to the second, SUCCESS to the third, and anything
            // else yields an empty status. Each segment read must contain a colon.
            String accountStatus = AppUtil.sPxAPI.returnAccountStatus();

            String status = "";
            if (accountStatus != null && !accountStatus.equals("")) {
                // For example, the text "result":"SUCCESS","x":"1","state":"SUSPENDED" gives
                // SUCCESS from the first segment, so status becomes SUSPENDED from the third.
                String value = accountStatus.split(",")[0];
                value = value.split(":")[1].replace("\"", "");
                if (value.toUpperCase().equals("INVALID_STATUS")) {
                    value = accountStatus.split(",")[1];
                    value = value.split(":")[1].replace("\"", "");
                } else if (value.toUpperCase().equals("SUCCESS")) {
                    value = accountStatus.split(",")[2];
                    value = value.split(":")[1].replace("\"", "");
                } else {
                    value = "";
                }
                status = value;
            }

            if (result instanceof PxException) {
                // A response naming no_matching_guests is handled here without returning. The same
                // result then also reaches the general Exception branch below, which ends the
                // method.
                if ((((PxException) result).getResponse().contains("authentication.no_matching_guests"))) {
                    // exceptionUser suppresses this handling exactly once: it is cleared and
                    // nothing is shown.
                    if (exceptionUser) {
                        exceptionUser = false;

                    } else {
                        if (!getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
                            // Without sign-in refresh, the reverse-enroll and plastic-card flags
                            // decide the route. Both on or both off shows the sheet, plastic card
                            // alone opens AddCard, and reverse enroll alone opens SignUpActivity.
                            if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled)) ||
                                    (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled))) {
                                showBottomSheetDialog();
                            } else if (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled)) {
                                startActivity(new Intent(SignInSignUpActivityDesignNew.this, AddCard.class));
                            } else if (getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled)) {
                                startActivity(new Intent(SignInSignUpActivityDesignNew.this, SignUpActivity.class));
                            }
                        } else {
                            // With sign-in refresh enabled, every combination of the two flags
                            // leads to the bottom sheet.
                            if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled)) ||
                                    (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled))) {
                                showBottomSheetDialog();

                            } else if (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled) || getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled)) {
                                showBottomSheetDialog();
                            }
                        }
                    }
                }
            }
            if (result instanceof PxInsufficientAuthInfoException) {

                List<AuthenticationMethod> authMethodList = ((PxInsufficientAuthInfoException) result).getAuthenticationMethods();

                if (authMethodList != null) {
                    for (AuthenticationMethod method : authMethodList) {

                        // Each required field list is passed to AppUtil.displayFields and logged.
                        // A null method list skips this step, but the toast is still shown.
                        AppUtil.displayFields(SignInSignUpActivityDesignNew.this, method.getRequiredFields());
                        Log.i(this
                                .toString(), "Required Fields: " + method.getRequiredFields());
                    }
                }
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getString(R.string.more_auth_fields_required), false);
                mTask = null;
                return;
            }
            if (result instanceof PxInvalidInputsException) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.invalid_user_input), false);
                mTask = null;
                return;
            }
            if (result instanceof Exception) {
                // A status toast appears only when a status was parsed. SUSPENDED and TERMINATED
                // get fixed messages; any other status shows the exception message mapped through
                // AppUtil.mapError. With an empty status, no toast is shown.
                if (!status.equals("")) {
                    switch (status.toUpperCase()) {
                        case "SUSPENDED":
                            AppUtil.showToast(SignInSignUpActivityDesignNew.this, "Your account has been suspended", false);
                            break;
                        case "TERMINATED":
                            AppUtil.showToast(SignInSignUpActivityDesignNew.this, "Your account has been terminated", false);
                            break;
                        default:
                            String exceptionMsg = AppUtil.mapError(SignInSignUpActivityDesignNew.this, ((Exception) result).getMessage());
                            AppUtil.showToast(SignInSignUpActivityDesignNew.this, exceptionMsg, false);
                            break;
                    }
                }
                mTask = null;
                return;
            }
            // A successful result still shows a warning for a terminated or suspended status, and
            // then carries on to navigation.
            if (!status.equals("")) {
                if (status.toUpperCase().equals("TERMINATED"))
                    AppUtil.showToast(SignInSignUpActivityDesignNew.this, "Your account has been terminated", false);
                else if (status.toUpperCase().equals("SUSPENDED"))
                    AppUtil.showToast(SignInSignUpActivityDesignNew.this, "Your account has been suspended", false);
            }

            AccountInformation information = (AccountInformation) result;
            final Resources resource = getResources();
            // After a successful sign-in, the same eight cached profile prefs that functionality
            // clears are cleared again when an access token is stored.
            String fbAccessToken = AppUtil.getStringToPrefs(getApplicationContext(), "user_AccessToken");
            if (fbAccessToken != null) {
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Email", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_externalIdentifier", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_FirstName", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Name", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Lastname", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Birthday", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Location", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "user_Address", null);
            }

            // Fresh Bundle that loadWeb's delayed runnable fills with saved web view state for the
            // session it loaded.
            state = new Bundle();
            // Preloads third-party web sessions. Each deduplicated model is first marked PROGRESS
            // under its logged-in URL, or under its non-logged-in URL when the logged-in one is
            // empty. A grant request then starts for every model in that list, using that
            // same URL.
            if (resource.getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                    for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                        String get_url = (!TextUtils.isEmpty(model.getLoggedUrl())) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), get_url, MultiThirdPartApiStatus.PROGRESS);
                    }
                    for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                        new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(), (!TextUtils.isEmpty(model.getLoggedUrl())) ? model.getLoggedUrl() : model.getNonLoggedUrl()).execute();

                    }
                }
            }

            // SSO sign-in is started only without the olo configuration, and it then becomes the
            // tracked mTask while navigation below continues.
            if (resource.getBoolean(R.bool.is_sso_configured) && !resource.getBoolean(R.bool.is_olo_configuration_enabled)) {
                mTask = new SSOLoginTask(mFields).execute();
            }
            state = new Bundle();
            // Accounts that are not yet registered go to SignUpActivity, and none of the home
            // routing below runs.
            if (!information.isRegistered()) {
                startActivity(new Intent(SignInSignUpActivityDesignNew.this, SignUpActivity.class));
            } else {
                // Clears the printed card and check-in prefs before moving on to a home screen.
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "printed_card_number", null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "corporate_checkin", null);

                if (resource.getBoolean(R.bool.is_third_party_sso_enabled)) {
                    // loadWeb runs only when AppUtil.validateOloUrl accepts the configured
                    // third-party logged-in and non-logged-in URLs and client id.
                    if (AppUtil.validateOloUrl(SignInSignUpActivityDesignNew.this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled), getResources().getString(R.string.third_party_sso_loggedin_url), getResources().getString(R.string.third_party_sso_non_loggedin_url), "null", getResources().getString(R.string.third_party_sso_client_id))) {
                        loadWeb();
                    }
                }
                if (!resource.getBoolean(R.bool.is_olo_configuration_enabled)) {
                    // Without the olo configuration, the home-screen flag chooses the screen. If
                    // it is on, HomeActivity opens by action name (with two clearing extras) when
                    // either olo flag is set, and Home otherwise. If it is off, Balance opens.
                    if (resource.getBoolean(R.bool.is_home_screen_enabled)) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        if (isOloEnabled || isOloTheme1Enabled) {
                            final String className = getPackageName() + ".HomeActivity";
                            Intent intentHomeActivity = new Intent(className);
                            intentHomeActivity.putExtra("IsNeedToClearAdapterObject", true);
                            intentHomeActivity.putExtra("clearStoreInfoCountDown", true);
                            startActivity(intentHomeActivity);
                        } else {
                            startActivity(new Intent(SignInSignUpActivityDesignNew.this, Home.class));
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);

                        startActivity(new Intent(SignInSignUpActivityDesignNew.this, Balance.class));
                    }
                }
            }
            mTask = null;



            // Save the user id under the card number
            try {

                // Saves userID under a key made from a prefix and the card number. A null card
                // number simply becomes the text null in the key; only a null AppUtil.sPxAPI
                // reaches the catch.
                String cardNumberKey = "fbId_usercard-" + AppUtil.sPxAPI.getCardNumber();
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, cardNumberKey, userID);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }


        }
    }


    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    /**
     * Creating Swiper Adapter
     */
    private static class PromotionalAdapter extends FragmentStatePagerAdapter implements LoopingPagerAdapter {

        /**
         * Page images and texts are indexed separately by position modulo each array's own length.
         */
        private final TypedArray mPictures;
        private final TypedArray mPicturesText;
        private final Typeface mPicturesTextTypeface;

        private PromotionalAdapter(FragmentManager fm, TypedArray pictures, TypedArray picturesText, Typeface primaryTypeface) {
            super(fm);
            mPictures = pictures;
            mPicturesText = picturesText;
            mPicturesTextTypeface = primaryTypeface;
        }

        /**
         * Maps an absolute pager position onto the arrays. With 3 images and 2 texts, position
         * 3001 gives image 1 and text 1, and position 3002 gives image 2 and text 0. A missing
         * resource falls back to the first image and text.
         */
        @Override
        public Fragment getItem(int position) {
            try {
                return PromotionalFragment.newInstance(mPictures.getDrawable(position % mPictures.length()), mPicturesText.getString(position % mPicturesText.length()), mPicturesTextTypeface);
            } catch (Resources.NotFoundException nfe) {
                return PromotionalFragment.newInstance(mPictures.getDrawable(0), mPicturesText.getString(0), mPicturesTextTypeface);
            }
        }

        /**
         * The real number of distinct pages, unlike getCount's Integer.MAX_VALUE.
         */
        @Override
        public int getRealCount() {
            return mPictures.length();
        }


        /**
         * An effectively endless count, so the pager can keep scrolling in either direction from
         * its start at item 3000.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * POSITION_NONE makes every page be rebuilt through getItem whenever the data set is
         * reported as changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Left empty, so fragment state saved by FragmentStatePagerAdapter is not restored; pages
         * are rebuilt through getItem instead.
         */
        @Override
        public void restoreState(Parcelable p, ClassLoader cl) {

        }
    }

    /**
     * {@link Fragment}s subclasses that inflates promotional pictures
     */
    public static class PromotionalFragment extends Fragment {

        private Drawable mDrawable;
        Typeface mTypeface;

        String mTextVal;

        /**
         * Create a new Fragment with the given image drawable, text and text typeface.
         *
         * @return A new Fragment with promotional image and asset text.
         */
        public static PromotionalFragment newInstance(Drawable mDrawable, String strVal, Typeface typePromo) {

            // The drawable, text and typeface are held only in fields set here, not in the
            // fragment's arguments.
            final PromotionalFragment f = new PromotionalFragment();
            f.setDrawable(mDrawable);
            f.setString(strVal);
            f.setStringTypeface(typePromo);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            final View v = inflater.inflate(R.layout.promotional_layout, container, false);
            final ImageView picture = v.findViewById(R.id.promotional_picture);

            final TextView textView = v.findViewById(R.id.viewPagerText);
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            picture.setScaleType(ImageView.ScaleType.FIT_XY);
            picture.setImageDrawable(mDrawable);

            textView.setText(mTextVal);
            textView.setTypeface(mTypeface);

            return v;
        }


        public void setDrawable(Drawable drawable) {
            mDrawable = drawable;
        }

        public void setString(String str) {
            mTextVal = str;
        }

        public void setStringTypeface(Typeface primaryTypeface) {
            mTypeface = primaryTypeface;
        }

    }

    /**
     * Web client that keeps every link inside the same WebView.
     */
    public class WebViewController extends WebViewClient {

        /**
         * Loads each requested URL in this view and returns true, so the navigation is handled
         * here rather than handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    /**
     * Signs in with an existing card number. On success it makes that card the default identity,
     * preloads third-party sessions, may start SSO, and opens enrolment or HomeActivity.
     */
    public class SignInWithExistingCardTask extends
            AsyncTask<String, Void, Object> {

        private final String mCardNum;

        private String mCardTemplateCode;
        /**
         * This task's own dialog, which hides the activity field of the same name, so it only ever
         * dismisses the dialog it showed itself.
         */
        private ProgressDialog mProgressDialog;
        private String prevCardNum;

        public SignInWithExistingCardTask(String cardNum) {
            // Unlike SignInTask, this task reuses an existing AppUtil.sPxAPI and only creates one
            // when none is set.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignInSignUpActivityDesignNew.this);
            }
            mCardNum = cardNum;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Records the card number held before this sign-in replaces it.
            prevCardNum = AppUtil.sPxAPI.getCardNumber();
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SignInSignUpActivityDesignNew.this);
            final String getServerURL = sharedPref.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] configServerURLs = getResources().getStringArray(R.array.server_url);

            if(getServerURL.equals(configServerURLs[0])){
                mCardTemplateCode = cardTemplateCodes[0];
            }else if(getServerURL.equals(configServerURLs[1])){
                mCardTemplateCode = cardTemplateCodes[1];
            }else if(getServerURL.equals(configServerURLs[2])){
                mCardTemplateCode = cardTemplateCodes[2];
            }


            // Offline here shows a toast but does not cancel the task. doInBackground therefore
            // still runs, re-checks the connection, and returns null when it is still offline.
            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                isAlreadyShown = false;
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                return;
            } else {

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesignNew.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                }
            }

        }

        @Override
        protected Object doInBackground(String... params) {

            try {

                if (!isCancelled()) {

                    if (AppUtil.isConnected(SignInSignUpActivityDesignNew.this))

                        return AppUtil.sPxAPI.signInWithExistingCard(SignInSignUpActivityDesignNew.this, mCardNum, true);
                    else
                        AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);


                }
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            isAlreadyShown = false;
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                // If dismissing the dialog throws, onPostExecute returns at once and none of the
                // routing below runs.
                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (Exception e) {
                    return;
                }
            }
            // A failed sign-in just clears mTask and returns, without showing any message.
            if (result instanceof Exception) {
                mTask = null;
                return;
            } else {


                if (AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                    accInfo = (AccountInformation) result;
                    GuestAuthenticationFields fields = new GuestAuthenticationFields();


                    // The username comes from the returned account and the printed card number
                    // from the constructor. These fields are handed to SSOLoginTask below.
                    fields.setUsername(accInfo.getUsername());
                    fields.setPrintedCardNumber(mCardNum);
                    Log.e("acc getuser", "" + accInfo.getUsername());
                    Log.e("acc mCardNum", "" + mCardNum);
                    AppUtil.sPxAPI.updateDefaultIdentity(SignInSignUpActivityDesignNew.this);

                    final Resources resource = getResources();
                    webView = new WebView(getApplicationContext());

                    state = new Bundle();
                    // Same preload as after SignInTask, but here it is gated only by
                    // is_third_party_sso_enabled, not by the separate preload flag.
                    if (resource.getBoolean(R.bool.is_third_party_sso_enabled)) {

                        if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
                            for (MultiThirdPartySSOModel model :MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull() ) {
                                String get_url = (!TextUtils.isEmpty(model.getLoggedUrl())) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), get_url, MultiThirdPartApiStatus.PROGRESS);
                            }
                            for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
                                new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(), (!TextUtils.isEmpty(model.getLoggedUrl())) ? model.getLoggedUrl() : model.getNonLoggedUrl()).execute();

                            }
                        }
                    }
                    if (resource.getBoolean(R.bool.is_olo_configuration_enabled)) {
                        Log.e(toString(), "1Failed to find SSO token in DB. Looking for one now.");
                        if(isCancelled()){
                            mTask = null;
                        }
                    }


                    // SSO starts with the card-based fields unless this task was cancelled, in
                    // which case mTask is cleared instead.
                    if (resource.getBoolean(R.bool.is_sso_configured)) {

                        if(!isCancelled()) {

                            mTask = new SSOLoginTask(fields).execute();
                        }else{
                            mTask = null;
                        }

                    }

                    // Accounts that are not registered go to Enroll with from_signin set to true.
                    if (accInfo != null && !accInfo.isRegistered()) {
                        Intent intent = new Intent(SignInSignUpActivityDesignNew.this, Enroll.class);
                        intent.putExtra("from_signin", true);
                        startActivity(intent);
                    } else {
                        AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "loc_printed_card_number", null);
                        AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "printed_card_number", null);
                        AppUtil.saveStringToPrefs(SignInSignUpActivityDesignNew.this, "corporate_checkin", null);

                        mTask = null;
                        // With either the drawer-ordering flag or design one set,
                        // switchaccountenable is recorded. loginssoFromFinger is also recorded
                        // when any SSO-style flag is on. HomeActivity then opens and this screen
                        // finishes, unless the olo configuration is set.
                        if (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable) || getResources().getBoolean(R.bool.is_design1_enabled)) {

                            AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "switchaccountenable", true);
                            if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled) || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
                                AppUtil.saveBoolToPrefs(SignInSignUpActivityDesignNew.this, "loginssoFromFinger", true);
                            }

                            if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                                final String className = getPackageName() + ".HomeActivity";
                                Intent intentHomeActivity = new Intent(className);
                                intentHomeActivity.putExtra("IsNeedToClearAdapterObject", true);
                                intentHomeActivity.putExtra("clearStoreInfoCountDown", true);
                                startActivity(intentHomeActivity);
                                finish();
                            }
                        }




                    }
                } else {
                    AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                }
            }
        }

    }
    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Both start at 0, and onBackPressed reads them. currentPosition here hides the static
     * DrawerActivity.currentPosition that onResume sets.
     */
    int currentPosition = 0;
    int backPosition = 0;

    /**
     * A negative backPosition or a currentPosition of 0 finishes this task's whole activity stack.
     * Otherwise the pager scrolls smoothly to backPosition.
     */
    @Override
    public void onBackPressed() {

        if (backPosition < 0) {
            finishAffinity();
        } else {
            if (currentPosition == 0)
                finishAffinity();
            else
                pager.setCurrentItem(backPosition, true);

        }
    }

    /**
     * Reads the display size in pixels through the application context's WindowManager, for
     * example 1080 x 1920. findViews and showBottomSheetDialog derive all of their sizes from
     * these values.
     */
    private void calculateScreenSize() {
        /*
         * Calculate Screen resolution and density using inbuilt function
         */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Store the screen width and height.
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }


    /**
     * Exchanges a client id and secret for an access token, stores it, loads the matching
     * logged-in page into a new web view, then relaunches this activity or moves to a home screen.
     * isFingerPrint chooses between those two endings.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID, clientSecret, response, redirectUri, mCardTemplateCode;
        boolean isFingerPrint;

        private OloSSOLoginTask(String clientId, String clientSecret, boolean isFingerPrint) {

            this.clientID = clientId;
            this.clientSecret = clientSecret;
            this.isFingerPrint = isFingerPrint;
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
         * Unlike the other tasks, no loading UI is shown here, but onPostExecute still dismisses
         * one if it exists.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SignInSignUpActivityDesignNew.this);
            final String getServerURL = sharedPref.getString("server_key", getString(R.string.server_selection_default));
            final String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            final String[] configServerURLs = getResources().getStringArray(R.array.server_url);

            if(getServerURL.equals(configServerURLs[0])){
                mCardTemplateCode = cardTemplateCodes[0];
            }else if(getServerURL.equals(configServerURLs[1])){
                mCardTemplateCode = cardTemplateCodes[1];
            }else if(getServerURL.equals(configServerURLs[2])){
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        /**
         * Returns the token text on success or the PxException itself. Any other exception is
         * logged and leaves response null, so the method returns null.
         */
        @Override
        protected Object doInBackground(Void... voids) {
            try {
                response = AppUtil.sPxAPI.oloSSOAccessToken(SignInSignUpActivityDesignNew.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                Log.e(this.toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;

            // A PxException hides the loading UI, shows the exception's message and skips
            // navigation entirely. Every other result reaches the navigation below, even when no
            // token came back.
            if (result instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, ((PxException) result).getMessage(), false);
            } else {
                // With a token, the loading UI is left up; loadWeb's delayed runnable dismisses it
                // after the first page finishes loading.
                if (response != null) {
                    AppUtil.updateOloAccessToken(SignInSignUpActivityDesignNew.this, response);
                    loadWeb();

                    if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {

                        PxDatabase pxDatabase = new PxDatabase(SignInSignUpActivityDesignNew.this.getApplicationContext());
                        String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());

                        // With third-party SSO on, the stored refresh token goes in as the code
                        // query parameter together with expires_in=300. Without it, the olo
                        // logged-in URL is loaded with the token sent in a request header.
                        webView.loadUrl(getResources().getString(R.string.third_party_sso_loggedin_url) + "?code=" + refreshToken + "&expires_in=300");

                    } else {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("X-Olo-ExternalToken", response);
                        webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), headers);
                    }
                } else {
                    if (newDesignEnabled && isgifavailable) {
                        gifDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }
                // Not from fingerprint: the home-screen and olo flags choose between relaunching
                // this activity, Home and Balance. From fingerprint: this activity is always
                // relaunched with the two clearing extras, and the current instance finishes.
                if (!isFingerPrint) {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        if (isOloEnabled || isOloTheme1Enabled) {

                            checkInteger = 0;
                            Intent clickIntent = new Intent(SignInSignUpActivityDesignNew.this, SignInSignUpActivityDesignNew.class);
                            clickIntent.putExtra("IsNeedToClearAdapterObject", true);
                            clickIntent.putExtra("clearStoreInfoCountDown", true);
                            startActivity(clickIntent);

                        } else {
                            startActivity(new Intent(SignInSignUpActivityDesignNew.this, Home.class));
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        startActivity(new Intent(SignInSignUpActivityDesignNew.this, Balance.class));
                    }
                } else {
                    checkInteger = 0;
                    Intent clickIntent = new Intent(SignInSignUpActivityDesignNew.this, SignInSignUpActivityDesignNew.class);
                    clickIntent.putExtra("IsNeedToClearAdapterObject", true);
                    clickIntent.putExtra("clearStoreInfoCountDown", true);
                    startActivity(clickIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Creates a fresh WebView with JavaScript and DOM storage enabled, but loads no URL itself; a
     * later loadUrl on webView triggers its client. Only the first finished page schedules the
     * save.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!redirect) {
                    redirect = true;

                    // The Handler is created on the UI thread, where onPageFinished runs, so the
                    // runnable also runs there 2500 ms later.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (newDesignEnabled && isgifavailable) {
                                        gifDialog.dismiss();
                                    } else {
                                        if (mProgressDialog != null) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog = null;
                                        }
                                    }
                                    // Saves the view into the shared state Bundle, which must
                                    // already exist, and marks the handler entry matching this URL
                                    // as SUCCESS with that state. An unknown URL is saved but not
                                    // recorded.
                                    webView.saveState(state);
                                    MultiThirdPartyKey key = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                                    if (key != null) {
                                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(key, MultiThirdPartApiStatus.SUCCESS, state);
                                    }
                                    hideKeyBoard();
                                }
                            },
                            2500);
                }

            }
        });
    }

    /**
     * Hides the soft keyboard only when a view has focus, using the service named by
     * StringTable.inputMethodService().
     */
    private void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(StringTable.inputMethodService());
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests an authorization grant. If a response arrives and third-party SSO is on, the XXX
     * placeholder in the logged-in URL is replaced with the stored refresh token and loaded into
     * the current webView.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String getClientID, getClientSecret;
        boolean isFingerPrint;

        RequestAuthGrant(String getClientId, String getClientSecret, boolean isFingerPrint) {

            this.getClientID = getClientId;
            this.getClientSecret = getClientSecret;
            this.isFingerPrint = isFingerPrint;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {

                    mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesignNew.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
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
        protected Object doInBackground(Void... voids) {
            try {
                // Resources.NotFoundException and other exceptions are printed and leave response
                // null. Only a PxException is returned as the result.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;
            // A PxException shows its message and does not return. response is still null in that
            // case, so the else branch below runs and dismisses the loading UI again.
            if (result instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, ((PxException) result).getMessage(), false);
            }
            if (response != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDatabase = new PxDatabase(SignInSignUpActivityDesignNew.this.getApplicationContext());
                    String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    // replaceAll with (?i) matches the placeholder in any letter case, so XXX, xxx
                    // and Xxx are all replaced by the token.
                    String replace = getResources().getString(R.string.third_party_sso_loggedin_url).replaceAll("(?i)XXX", refreshToken);
                    webView.loadUrl(replace);
                }

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }

    }

    /**
     * Preloads one third-party session. It requests a grant for the client, puts the grant into
     * the model's URL, loads that URL in a new WebView, and registers the view with the data
     * handler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String getClientID;
        private String url;
        String getClientSecret;

        /**
         * url is the model's logged-in URL, or its non-logged-in URL when the logged-in one is
         * empty. It still contains the XXX placeholder at this point.
         */
        RequestAuthGrantProgress(String getClientId, String getClientSecret, String url) {
            this.getClientID = getClientId;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(SignInSignUpActivityDesignNew.this)) {
                AppUtil.showToast(SignInSignUpActivityDesignNew.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {

                    mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesignNew.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }

        }

        /**
         * Cancelling only clears mTask; the loading UI shown by other preload tasks is left as it
         * is.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException ex) {
                return ex;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }


            // A returned PxException leaves response null, so it skips this block. Only a
            // non-null response fills the placeholder; otherwise the URL keeps it.
            if (response != null && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                new PxDatabase(getApplicationContext()).getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                // The key is looked up with the URL before the grant is inserted, so it must match
                // the template form that the preload loop stored.
                MultiThirdPartyKey key = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                String replace = null;

                if (url != null && response != null) {
                    // Keeps the URL as it was before the grant was filled in
                    replace = url;
                    try {
                        // Every XXX, in any letter case, becomes the response's authorizationGrant
                        // value. If that field is missing, the JSONException is printed and url
                        // keeps its placeholder.
                        url = url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (key != null) {
                    MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(key, url);
                }
                // Each preload creates and loads its own view and keeps it under the client id and
                // the template URL, while the webView field ends up holding the last one created.
                webView = new WebView(getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewController());
                webView.loadUrl(url);
                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, replace, webView);
            }
        }


    }

    /**
     * Checks both location permissions, records the granted pref whenever either one is already
     * held, and requests only the missing ones under MULTIPLE_PERMISSIONS. Returns false when a
     * request was made and true when nothing was missing.
     */
    private boolean checkPermission(final Activity context) {
            ArrayList<String> permissionsNotGranted = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context,
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted.add(permission);
                }else{
                    AppUtil.saveBoolToPrefs(getApplicationContext(), StringTable.locationGrantedPrefKey(), true);
                }
            }
            if (!permissionsNotGranted.isEmpty()) {
                ActivityCompat.requestPermissions(context, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]), MULTIPLE_PERMISSIONS);
                return false;
            }

        return true;
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only requests made with MULTIPLE_PERMISSIONS are handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                // Only the first requested permission decides the pref. Because only missing
                // permissions are requested, a request for the fine permission alone that is
                // denied gives grantResults of DENIED, which stores false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "permissiongrant", true);
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "permissiongrant", false);
                }
        }
    }

    /**
     * Opens a fresh fingerprint dialog carrying a CryptoObject built from the cipher. When
     * AppUtil.initCipher succeeds, any dialog still showing is dismissed first and the new one is
     * made non-cancelable. When initCipher fails, the new dialog is shown without
     * setCancelable(false).
     */
    public void showFingerPrintDialog(Cipher cipher, String keyName, String message) {

        // Set up the crypto object for later. The object will be authenticated by use
        // of the fingerprint.
        if (AppUtil.initCipher(cipher, keyName)) {


            // Show the fingerprint dialog.

            if (fragment != null && fragment.getDialog() != null) {

                if (fragment.getDialog().isShowing()) {
                    fragment.dismiss();
                    fragment = new FingerprintAuthenticationDialogFragment();
                    fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                    fragment.setStage(
                            FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, message, SignInSignUpActivityDesignNew.this);
                    fragment.setCancelable(false);
                    // Shown through the platform fragment manager from getFragmentManager under
                    // DIALOG_FRAGMENT_TAG, and kept in the fragment field for
                    // checkFingerPrintEnable.
                    fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                } else {
                    fragment = new FingerprintAuthenticationDialogFragment();
                    fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                    fragment.setStage(
                            FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, message, SignInSignUpActivityDesignNew.this);
                    fragment.setCancelable(false);
                    fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                }
            } else {
                fragment = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                fragment.setStage(
                        FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, message, SignInSignUpActivityDesignNew.this);
                fragment.setCancelable(false);
                fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            }

        } else {

            fragment = new FingerprintAuthenticationDialogFragment();
            fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            fragment.setStage(
                    FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT, message, this);
            fragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }

    }
}
