/*
 * Runs the username/password login screen inside the drawer layout and also offers fingerprint
 * login. onCreate sets things up in a fixed order: read the screen size, inflate and size the
 * views, set up the login button rules, load fonts, then wire the clicks. A login click or a
 * fingerprint success sends a request through customRepository. Results come back by tag to
 * onRepoResponse and onRepoError, which chain token, account and third-party token steps and then
 * start the next screen. The flags isFromFBLoginSuccess, isFingerPrintLoginSuccess and
 * isFingerPrintVolley are shared between these steps and choose which branch each callback takes.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.AuthenticationMethodJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.json.UserInformationJSON;
import com.jalvivio.client.android.util.TokenInfo;

import constants.AppStringKeys;

import texts.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import keys.KeyStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tags.TagStrings;

import values.BasketKeys;

/**
 * Implements RepoInterface because customRepository and apiService are created with this activity
 * and report each request's result back through onRepoResponse or onRepoError, together with a tag
 * that names the call.
 */
public class LoginActivityDesign1 extends DrawerActivity implements RepoInterface {
    /**
     * Read from a resource in findViews. With isnewFeatureEnabled it decides whether onResume
     * manages the fingerprint icon, and it also allows navigation in several response branches.
     */
    private boolean isDesignOneEnabled;
    private LinearLayout loginScreenParentLayout;
    /**
     * Decides the login button rule in checkFieldsForEmptyValues. When true, any non-blank
     * username is enough. When false, the trimmed username needs at least 6 characters.
     */
    private boolean isEmailConfig = false;
    private ProgressDialog mProgressDialog;
    private TextView forgotPasswordTextView, loginTextView, signupTextView, facebookLinkingDescriptionTextView, facebookBottomSheetSignUpTextView, facebookBottomSheetLoginTextView;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    String strPrimaryFont;
    String strSecondaryFont;
    String headerFont;
    String titleText;
    private TextView orTextLable;
    /**
     * Pixel size of the default display, set by calculateScreenSize. Every margin, padding and
     * size computed in findViews and showBottomSheetDialog scales from these two values.
     */
    private int width, height;
    private UserInformation userInfo;
    private Typeface headerTypeFace;
    /**
     * Makes sure the delayed work in onPageFinished is scheduled only once per loadWeb call. Pages
     * that finish later, such as after a redirect, find it already true.
     */
    boolean redirect = false;
    private Bundle state;
    /**
     * Cancelled and cleared before the forgot-password screen opens, and cleared again after the
     * account-info steps.
     */
    private AsyncTask<?, ?, ?> mTask;
    CustomRepository customRepository;
    InputStream isStreamPrimary, isStreamSecondary, streamHeader;
    private boolean doesPageNavigationCompleted;
    /**
     * Set to true by each login click. In the no-matching-guest error under isFromFBLoginSuccess,
     * true shows the message and resets the flag, while false leads to the sign-up bottom sheet
     * instead.
     */
    private Boolean exceptionUser = false;
    private AccountInformation accInfo;
    private LinearLayout fb_fingerprintlayout;
    PreferencesManager preferencesManager;
    private BottomSheetDialog bottomSheetDialog;
    private TextView dontHaveAccountTextView;
    public String struserName;
    Dialog gifDialog;
    /**
     * Together with newDesignEnabled, decides whether the delayed page-finished work dismisses
     * gifDialog or mProgressDialog.
     */
    boolean isgifavailable;
    boolean newDesignEnabled;
    boolean checkEmailValidation;
    LinearLayout passwordLinearLayout, userName_lay;
    RelativeLayout bottomSignUpTextRelativeLayout;

    public String userID;
    public String userFirstName;
    public String userLastname;
    public String userAddress;
    public String userLocation;
    /**
     * When not null, makeFields and makedata add external account fields built from userID, the
     * external_identifier string and this token.
     */
    public String userAccessToken;
    public String userBirthday;
    private WebView webView;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    private PendingAction pendingAction = PendingAction.NONE;


    /**
     * Used in checkFingerPrintEnable. The fingerprint prompt is shown only when the device has a
     * secure lock screen.
     */
    private KeyguardManager keyguardManager;             // Additional check for Security
    private static final String DIALOG_FRAGMENT_TAG = "myLoginFragment";
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private BiometricHelper biometricHelper;
    Cipher cipherNotInvalidated;
    /**
     * elapsedRealtime value of the last fingerprint action that was accepted. Any action within
     * 1000 ms of it is ignored.
     */
    private long mLastClickTime = 0;
    public String externalIdentifier;
    /**
     * Passed as the integration argument when an already logged-in user's external accounts are
     * edited after password login.
     */
    public String integrationId;
    /**
     * While true, onResume does not prompt for fingerprint on its own. Both bottom-sheet options
     * set it back to false.
     */
    boolean isFromFb;
    /**
     * These two flags choose the social-login or the fingerprint branches of onRepoResponse. The
     * second is set only after a fingerprint success.
     */
    boolean isFromFBLoginSuccess = false, isFingerPrintLoginSuccess = false;
    /**
     * Refresh token from the stored fingerprint record. The fingerprint account-info branch puts
     * it into a fields object as the printed card number.
     */
    String fingerPrintAuthenticationRefreshToken = "";
    /**
     * Set just before the fingerprint branch asks for the OLO guest token, so that a third-party
     * token response arriving afterwards takes the fingerprint navigation path.
     */
    boolean isFingerPrintVolley = false;

    /**
     * Set together with the tag of the failed call just before refreshTokenVolley is called in
     * onRepoError. They record which request was waiting when the token refresh began.
     */
    boolean isCallingRefreshToken = false;
    String isCallingRefreshTokenPendingApiTag = "";
    /**
     * ANDROID_ID, read in onResume only when the design flag is on and the new feature is off. If
     * it was not read it stays null, and a stored record's getDeviceId().equals(null) is false, so
     * the fingerprint click then does nothing.
     */
    private String deviceId;
    /**
     * Set to true once fingerprint authentication succeeds, so onResume stops prompting
     * automatically. The fingerprint account-info branch sets it back to false.
     */
    boolean isAlreadyShown;
    private ImageView fb_login, fingerprintFrameLayout;
    ApiService apiService;
    String TAG = TagStrings.logTag();


    /**
     * calculateScreenSize must run before findViews, because every size there is scaled from width
     * and height, which are still 0 before it runs. findViews must run before setupUI,
     * checkFontStyle and functionality, because those use the views it looks up. The last line
     * resets "fromfb" so that login clicks build fields with makeFields until the bottom sheet's
     * login option sets it again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = new ApiService(getApplicationContext(), this);
        customRepository=CustomRepository.getInstance(this);
        preferencesManager = new PreferencesManager(this);
        preferencesManager.setStringValue("okpopup", "Login or Sign up");
        biometricHelper = BiometricHelper.getInstance(this);
        calculateScreenSize();
        findViews();
        setupUI();
        checkFontStyle();
        functionality();
        loginFunctionality();
        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);

    }


    /**
     * The window manager is looked up by a service name from AppStringKeys. The default display's
     * pixel width and height are copied into the fields.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(AppStringKeys.windowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * Locks the drawer, inflates the login layout into frameLayout, looks up the views, wires the
     * social and fingerprint clicks, scales every margin from the screen size, and attaches the
     * shared text watcher and the accessibility labels.
     */
    private void findViews() {
        // 1 = drawer locked closed
        mDrawerLayout.setDrawerLockMode(1);
        LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = flater.inflate(R.layout.login_activity_design1, null, false);
        // Index 0 puts the login layout first among frameLayout's children. After this, the
        // activity-level findViewById calls below can find its views.
        frameLayout.addView(view, 0);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromLoginScreen", true);
        String title = getResources().getString(R.string.loginorSignup);
        titleTextView.setText(title);
        // Read again below into newDesignEnabled from the same resource.
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        usernameEditText = view.findViewById(R.id.usernameEditText);
        passwordLinearLayout = findViewById(R.id.passwordLinearLayout);
        userName_lay = (LinearLayout) findViewById(R.id.userName_lay);
        passwordEditText = findViewById(R.id.passwordEditText);
        forgotPasswordTextView = findViewById(R.id.forgotPasswordTextView);
        orTextLable = findViewById(R.id.orTextLable);
        bottomSignUpTextRelativeLayout = findViewById(R.id.bottomSignUpTextRelativeLayout);
        loginTextView = (TextView) findViewById(R.id.loginTextView);
        dontHaveAccountTextView = findViewById(R.id.dontHaveAccountTextView);
        fb_login = findViewById(R.id.fb_login);
        // The social login icon is shown only when the isFacebookSignInEnabled resource is true.
        if (getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            fb_login.setVisibility(View.VISIBLE);
        } else {
            fb_login.setVisibility(View.GONE);
        }

        fb_login.setOnClickListener(v -> {
            Log.e("fblogin", "fb clicked");
        });
        fingerprintFrameLayout = (ImageView) findViewById(R.id.finger_login);
        // If a stored fingerprint record exists and its device id matches this device, the handler
        // checks the network and then authenticates. If no record is stored, it starts the enable
        // flow. If the record belongs to another device, nothing happens.
        fingerprintFrameLayout.setOnClickListener(v -> {
            String TAG = StringTable.fingerprintClickTag();
            Log.e(TAG, TAG);

            FingerPrintAuthetication fpAuth = apiService.getFingerprintAutheticate(this);
            if (fpAuth != null) {
                if (fpAuth.getDeviceId().equals(deviceId)){
                    // With no network, an error dialog is shown and the fingerprint prompt is
                    // skipped.
                    if (!AppUtil.isConnected(this)) {
                        String s = getResources().getString(R.string.not_connected);
                        AppUtil.showerroralertdialog(this, s);
                        return;
                    }
                    checkFingerPrintEnable(StringTable.authenticateMode());

                }
            } else {
                checkFingerPrintEnable(BasketKeys.enableMode());
            }
        });
        signupTextView = (TextView) findViewById(R.id.signupTextView);
        loginScreenParentLayout = findViewById(R.id.loginScreenParentLayout);
        fb_fingerprintlayout = findViewById(R.id.fb_fingerprintlayout);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created here, and dismissed after a page load in loadWeb when both the new design and
        // the gif are available.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // Base spacing units from the screen. On a 1080x1920 screen, eightWidth =
        // (int)(1080*0.0153) = (int)16.52 = 16 and eightHeight = (int)(1920*0.0089) = (int)17.09 =
        // 17. The margins below are multiples of these.
        int eightWidth = (int) (width * 0.0153);
        int eightHeight = (int) (height * 0.0089);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) fb_login.getLayoutParams();
        // Both sides are scaled from the height so the icon stays square. On a 1920-pixel-high
        // screen that is (int)144.0 = 144 px. The fingerprint icon below gets the same size.
        param.height = (int) (height * 0.075);
        param.width = (int) (height * 0.075);
        fb_login.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) fingerprintFrameLayout.getLayoutParams();
        param.height = (int) (height * 0.075);
        param.width = (int) (height * 0.075);
        fingerprintFrameLayout.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) usernameEditText.getLayoutParams();
        usernameEditText.setPadding(0, eightHeight * 2, 0, eightHeight * 2);
        param.setMargins(0, 0, 0, 0);
        usernameEditText.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) userName_lay.getLayoutParams();
        // With the 16/17 example units, this gives 64 px on the left and right, 238 px on top and
        // 17 px at the bottom.
        param.setMargins(eightWidth * 4, eightHeight * 14, eightWidth * 4, eightHeight);
        userName_lay.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) passwordLinearLayout.getLayoutParams();
        param.setMargins(eightWidth * 4, eightHeight * 2, eightWidth * 4, 0);
        passwordLinearLayout.setPadding(0, eightHeight, 0, 0);
        passwordLinearLayout.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) passwordEditText.getLayoutParams();
        passwordEditText.setPadding(0, eightHeight, 0, eightHeight);
        param.setMargins(0, eightHeight, 0, 0);
        passwordEditText.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) forgotPasswordTextView.getLayoutParams();
        forgotPasswordTextView.setPadding(eightWidth, 0, 0, 0);
        forgotPasswordTextView.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) bottomSignUpTextRelativeLayout.getLayoutParams();
        param.setMargins(0, 0, 0, eightHeight * 3);
        bottomSignUpTextRelativeLayout.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) loginTextView.getLayoutParams();
        param.setMargins(eightWidth * 3, eightHeight * 5, eightWidth * 3, eightHeight * 2);
        // With the example units, the login button is 17*8 = 136 px tall and 16*25 = 400 px wide.
        param.height = eightHeight * 8;
        param.width = eightWidth * 25;
        loginTextView.setLayoutParams(param);

        RelativeLayout.LayoutParams signupParams = (RelativeLayout.LayoutParams) signupTextView.getLayoutParams();
        signupParams.setMargins(eightWidth, 0, 0, 0);
        signupTextView.setLayoutParams(signupParams);

        // One watcher serves both fields, so an edit in either one re-runs the button rule and the
        // accessibility labels.
        usernameEditText.addTextChangedListener(mTextWatcher);
        passwordEditText.addTextChangedListener(mTextWatcher);
        // Initial check so the button state matches the empty fields before any typing. setupUI
        // runs after this and repeats the check in username mode after enabling the button, and the
        // watcher re-applies the rule on each edit.
        checkFieldsForEmptyValues();
        AppUtil.setNoAccessbility(usernameEditText,passwordEditText,fingerprintFrameLayout);
        AppUtil.setADALabelWithRoleAndHeading(forgotPasswordTextView, getResources().getString(R.string.Forgotpassword_ADA), "",false);
        AppUtil.setADALabelWithRoleAndHeading(loginTextView, "Double tap to Login", "",false);
        AppUtil.setADALabelWithRoleAndHeading(signupTextView, getResources().getString(R.string.ada_dont_signup), "",false);
        AppUtil.setADALabelWithRoleAndHeading(dontHaveAccountTextView, getResources().getString(R.string.ada_dont_signup), "",false);
        // The fingerprint row is made focusable, announced as focused and marked important for
        // accessibility, so screen readers can reach it and read the label set next.
        fb_fingerprintlayout.setFocusable(true);
        fb_fingerprintlayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        fb_fingerprintlayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(fb_fingerprintlayout, "Double tap to select Fingerprint", "",false);
    }

    /**
     * In email mode only the hint changes. In username mode the button is first enabled and then
     * checkFieldsForEmptyValues decides again, so with empty fields it ends up disabled.
     */
    private void setupUI() {
        loginScreenParentLayout.setVisibility(View.VISIBLE);
        isEmailConfig = getResources().getBoolean(R.bool.is_email_as_username_enabled);
        if (isEmailConfig) {
            usernameEditText.setHint(getResources().getString(R.string.email_address_label));
        } else {
            loginTextView.setEnabled(true);
            loginTextView.setBackgroundResource(R.drawable.button_primary_color_bg_design1);
            checkFieldsForEmptyValues();
        }
        // The default typeface is reset before masking. checkFontStyle runs after this and sets
        // the password field to the secondary font when that asset loads, so the default stays
        // only when it does not.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    // Text watcher that re-checks the fields for empty values
    private TextWatcher mTextWatcher = new TextWatcher() {

        // Re-applies the button rule and then refreshes the accessibility labels after every
        // change to either field.
        @Override
        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
            afterenterEditvalues();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Both values are trimmed, so "  ab  " counts as "ab" and whitespace alone counts as empty.
     * Each path also sets the button's background and its matching accessibility label.
     */
    private void checkFieldsForEmptyValues() {
        String oldname = usernameEditText.getText().toString().trim();
        String oldpass = passwordEditText.getText().toString().trim();
        if (!oldname.equals("") && !oldpass.equals("")) {
            // In username mode, "abcde" with a password leaves the button disabled because it is 5
            // characters, while "abcdef" enables it.
            if (oldname.length() >= 6 && !isEmailConfig) {
                loginTextView.setEnabled(true);
                loginTextView.setBackgroundResource(R.drawable.button_primary_color_bg_design1);
                String ADA_Value_login_button_active = getResources().getString(R.string.ada_login_button_active);
                AppUtil.setADALabelWithRoleAndHeading(loginTextView, ADA_Value_login_button_active, "",false);
            } else if (isEmailConfig) {
                loginTextView.setEnabled(true);
                loginTextView.setBackgroundResource(R.drawable.button_primary_color_bg_design1);
                String ADA_Value_login_button_active = getResources().getString(R.string.ada_login_button_active);
                AppUtil.setADALabelWithRoleAndHeading(loginTextView, ADA_Value_login_button_active, "",false);
            } else {
                loginTextView.setEnabled(false);
                loginTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                String ADA_Value_login_button_disabled = getResources().getString(R.string.ada_login_button_disabled);
                AppUtil.setADALabelWithRoleAndHeading(loginTextView, ADA_Value_login_button_disabled, "",false);
            }
        } else {
            loginTextView.setEnabled(false);
            loginTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
            String ADA_Value_login_button_disabled = getResources().getString(R.string.ada_login_button_disabled);
            AppUtil.setADALabelWithRoleAndHeading(loginTextView, ADA_Value_login_button_disabled, "",false);
        }
    }

    /**
     * Each font name is checked by opening its asset first. A missing asset throws, the exception
     * is printed, and that typeface stays unchanged. An empty name skips its block entirely.
     */
    private void checkFontStyle() {
        headerFont = getString(R.string.header_font);
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                // The stream is opened only to check that the asset exists, and it is closed
                // before the typeface is built from the same path.
                isStreamPrimary = am.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                isStreamSecondary = am.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the primary font block, so when both load, the title ends with the header
        // typeface rather than the primary one.
        if (!TextUtils.isEmpty(headerFont)) {
            try {
                streamHeader = am.open(headerFont);
                if (streamHeader != null) {
                    streamHeader.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), headerFont);
                    titleTextView.setTypeface(headerTypeFace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setPrimaryFont() {
        loginTextView.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        orTextLable.setTypeface(primaryTypeface);
    }

    private void setSecondaryFont() {
        usernameEditText.setTypeface(secondaryTypeface);
        passwordEditText.setTypeface(secondaryTypeface);
        dontHaveAccountTextView.setTypeface(secondaryTypeface);
        signupTextView.setTypeface(secondaryTypeface);
        forgotPasswordTextView.setTypeface(secondaryTypeface);
    }

    /**
     * Wires the sign-up, login and forgot-password clicks. Login results do not come back here;
     * they arrive later through onRepoResponse and onRepoError.
     */
    private void functionality() {

        signupTextView.setOnClickListener(v -> {
            // The sign-up flag is saved before the new screen starts. finish then removes this
            // login screen from the back stack.
            AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.signUpFlagKey(), true);
            Intent intent = new Intent(this, com.jalvivio.client.android.app.activity.SignUpActivityNew.class);

            startActivity(intent);
            finish();
        });
        // Offline, only an error dialog is shown. Online, the "fromfb" preference chooses makedata
        // or makeFields. Both paths set exceptionUser, hide the keyboard and send the same kind of
        // login call.
        loginTextView.setOnClickListener(v -> {
            if (!AppUtil.isConnected(this)) {
                String s = getResources().getString(R.string.not_connected);
                AppUtil.showerroralertdialog(this, s);
                return;
            } else {
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "fromfb")) {

                    // makedata and makeFields fill the fields in the same way, so both branches
                    // send the same kind of request.
                    GuestAuthenticationFields fields = makedata();
                    exceptionUser = true;
                    hideKeyboard(this);
                    customRepository.callLoginApiCall(fields,false,true);
                } else {
                    GuestAuthenticationFields fields = makeFields();
                    exceptionUser = true;
                    hideKeyboard(this);
                    customRepository.callLoginApiCall(fields,false,true);
                }

            }

        });

        // The link is made unclickable so quick taps cannot open the screen twice. onResume makes
        // it clickable again on return. The username is passed as typed, without trimming.
        forgotPasswordTextView.setOnClickListener(v -> {
            forgotPasswordTextView.setClickable(false);
            if (mTask != null) {
                mTask.cancel(true);
                mTask = null;
            }

            Intent intent = new Intent(LoginActivityDesign1.this, com.jalvivio.client.android.app.activity.ForgotPasswordActivityDesign1.class);
            intent.putExtra("username", usernameEditText.getText().toString());
            startActivity(intent);
        });
    }


    /**
     * When nothing has focus, a new View that is not attached is used, so the call still has a
     * view to read a window token from and does not dereference null.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(AppStringKeys.inputMethodService());
        View focusedView = activity.getCurrentFocus();

        if (null == focusedView) {
            focusedView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * After the default back handling, the sign-in/sign-up screen is started and this activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1.class));
        finish();
    }

    /**
     * Username and password are set only when the trimmed username is not empty; the password is
     * then taken even if it is blank. External account fields are added only when userAccessToken
     * is set. With neither, an empty fields object is returned.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        if (usernameEditText.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(LoginActivityDesign1.this, R.id.usernameEditText));
            fields.setPassword(AppUtil.getEditTextValue(LoginActivityDesign1.this, R.id.passwordEditText));
        }
        if (userAccessToken != null) {
            fields.setExternalAccountCode(userID);
            fields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            fields.setExternalAccessToken(userAccessToken);
        }

        return fields;
    }

    /**
     * Used instead of makeFields when the "fromfb" preference is true; the fields it sets are the
     * same.
     */
    private GuestAuthenticationFields makedata() {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();

        if (usernameEditText.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(LoginActivityDesign1.this, R.id.usernameEditText));
            fields.setPassword(AppUtil.getEditTextValue(LoginActivityDesign1.this, R.id.passwordEditText));
        }

        if (userAccessToken != null) {
            fields.setExternalAccountCode(userID);
            fields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            fields.setExternalAccessToken(userAccessToken);
        }
        return fields;
    }


    /**
     * Creates a new WebView with JavaScript and DOM storage turned on, and sets redirect to false
     * so that the next page finish can schedule the follow-up work.
     */
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        // Enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        // Create the webview client
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only the first finished page schedules the follow-up; later finishes, such as
                // redirects, skip it.
                if (!redirect) {
                    redirect = true;
                    // onPageFinished runs on the main thread, so this Handler posts to the main
                    // looper and the dialog and view calls run there 2500 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (newDesignEnabled && isgifavailable) {
                            gifDialog.dismiss();
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }
                        state = new Bundle();
                        webView.saveState(state);
                        // Once doesPageNavigationCompleted is true, later runs stop after saving
                        // state, so the keyboard is hidden at most once for this activity.
                        if (doesPageNavigationCompleted)
                            return;
                        hideKeyboard();
                        doesPageNavigationCompleted = true;
                    }, 2500);
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus or the input method service is unavailable.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(TagStrings.keyboardService());
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



    /**
     * Also runs when the bottom sheet's close button calls it directly. It sets the fingerprint
     * icon's visibility from the biometric hardware, re-enables the forgot-password link, and may
     * prompt for fingerprint automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(isDesignOneEnabled && !isnewFeatureEnabled){
        if (biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this)) {
            fingerprintFrameLayout.setVisibility(View.VISIBLE);
        } else {
            fingerprintFrameLayout.setVisibility(View.GONE);
        }
        }
        forgotPasswordTextView.setClickable(true);
        // Offer fingerprint login when a fingerprint login is stored for this device
        if(isDesignOneEnabled && !isnewFeatureEnabled) {
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            FingerPrintAuthetication fpAuth = AppUtil.sPxAPI.getFingerprintAutheticate(this);
            // The automatic prompt needs a stored record for this device, no social-login flow in
            // progress, no logout, and no fingerprint success shown yet. "pop" is not
            // "checkenable", so on a device that is ready it goes straight to the biometric
            // prompt.
            if (fpAuth != null && deviceId != null && fpAuth.getDeviceId().equals(deviceId) && !isFromFb && !isLogout && !isAlreadyShown) {
                checkFingerPrintEnable("pop");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Gets the keyguard manager that checkFingerPrintEnable needs, clears the static dialog flag,
     * reads the OLO drawer flag, and clears eight stored social-login values when that login is
     * enabled and a stored key is present.
     */
    private void loginFunctionality() {
        keyguardManager = (KeyguardManager) getSystemService(KeyguardManager.class);
        // Static and shared with other screens. Resetting it lets checkFingerPrintEnable show its
        // "add a fingerprint" dialog on this screen.
        CustomDialogModal.isDialogShown = false;
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        if (getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            AppUtil.saveBoolToPrefs(getApplicationContext(), BasketKeys.facebookFlagKey(), false);
            if (AppUtil.getStringToPrefs(getApplicationContext(), KeyStrings.facebookStoredKey()) != null) {
                AppUtil.saveStringToPrefs(this, AppStringKeys.facebookKeyFirst(), null);
                AppUtil.saveStringToPrefs(this, AppStringKeys.facebookKeySecond(), null);
                AppUtil.saveStringToPrefs(this, TagStrings.facebookKeyThird(), null);
                AppUtil.saveStringToPrefs(this, TagStrings.facebookKeyFourth(), null);
                AppUtil.saveStringToPrefs(this, AppStringKeys.facebookKeyFifth(), null);
                AppUtil.saveStringToPrefs(this, BasketKeys.facebookKeySixth(), null);
                AppUtil.saveStringToPrefs(this, AppStringKeys.facebookKeySeventh(), null);
                AppUtil.saveStringToPrefs(this, TagStrings.facebookKeyEighth(), null);

            }
        }
    }

    /**
     * Chooses a branch by tag: login token, OLO request, third-party token, user info or account
     * info. A successful login leads to the account-info request, and the account-info result
     * decides the navigation or the next token request. Tags that match none of these are only
     * logged.
     */
    @Override
    public <T> void onRepoResponse(T responseObject, String tagAPi) {
        String Prefs_Finger_Print_status_update = AppStringKeys.fingerprintStatusKey();
        String Prefs_CurrentLoginType = StringTable.loginTypeKey();
        String Prefs_UserIdPrefix = BasketKeys.userIdKeyPrefix();
        String responseLogMessage = StringTable.responseLogPrefix() + tagAPi;
        Log.e(StringTable.responseLogTag(), responseLogMessage);
        // Only a status of success goes on; any other status does nothing here. A missing status
        // key makes getString throw JSONException, which is printed. Every success branch stores
        // the token and asks for account information with apiService's card number and access
        // token.
        if (tagAPi.equals(TagStrings.loginResponseTag())) {
            try {
                JSONObject tokenObj = new JSONObject(responseObject.toString());
                if (tokenObj.getString(KeyStrings.statusKey()).equals(KeyStrings.successValue())) {
                    TokenInfoManager.getInstance().setTokenInfo(tokenObj);
                    if (isFromFBLoginSuccess) {
                        apiService.fillTokenInfoFromResponseVolley(tokenObj);
                        customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                    } else if (isFingerPrintLoginSuccess) {
                        apiService.fillTokenInfoFromResponseVolley(tokenObj);
                        // The fingerprint path first calls updateIdentity with a null account and
                        // then asks for account information.
                        apiService.updateIdentity(this, (AccountInformation) null);
                        customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                    } else {
                        apiService.fillTokenInfoFromResponseVolley(tokenObj);
                        customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(TagStrings.oloRequestTag())) {
            if (getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                customRepository.getRequestOlOGuestToken(true, false);
            }
        } else if (tagAPi.equals(KeyStrings.thirdPartyTokenTag())) {
            try {
                TokenInfo tokenInfo = TokenInfoJSON.fromJSON(new JSONObject(responseObject.toString()));
                PxDatabase db = new PxDatabase(LoginActivityDesign1.this);
                db.setThirdPartyRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());
                db.close();
                if (tokenInfo.getAccessToken() != null) {
                    AppUtil.updateOloAccessToken(LoginActivityDesign1.this, tokenInfo.getAccessToken());
                }
                // On this path navigation happens only when the home screen is enabled and either
                // OLO or design one is on; otherwise nothing is started.
                if (isFromFBLoginSuccess) {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey(), false);
                        if (isOloEnabled || isDesignOneEnabled) {
                            Intent main = new Intent(getPackageName() + AppStringKeys.mainActionSuffix());
                            AppUtil.saveBoolToPrefs(this, BasketKeys.facebookLoginFlagKey(), true);
                            startActivity(main);
                            finish();
                        }
                    }
                } else if (isFingerPrintVolley) {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey(), false);
                        if (isOloEnabled || isDesignOneEnabled) {
                            // Tracking runs only after both the user-info and account-info
                            // responses have been stored; userInfo comes from the user-info branch
                            // below.
                            if (accInfo != null && userInfo != null) {
                                AppUtil.moEngageLoggedInAndLoggedOutTracking(this, userInfo.getFields(), accInfo.getPrimaryCard().getPrintedCardNumber());
                            }
                            Intent main = new Intent(getPackageName() + AppStringKeys.mainActionSuffix());
                            main.putExtra(KeyStrings.mainExtraFirst(), true);
                            main.putExtra(KeyStrings.mainExtraSecond(), true);
                            startActivity(main);
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey(), false);
                    }
                } else {
                    // The default path always starts the main screen and finishes; tracking is
                    // added only when a flag is on and both info objects are present.
                    if ((isOloEnabled || isDesignOneEnabled) && accInfo != null && userInfo != null) {
                        AppUtil.moEngageLoggedInAndLoggedOutTracking(this, userInfo.getFields(), accInfo.getPrimaryCard().getPrintedCardNumber());
                    }
                    Intent main = new Intent(getPackageName() + AppStringKeys.mainActionSuffix());
                    main.putExtra(KeyStrings.mainExtraFirst(), true);
                    main.putExtra(KeyStrings.mainExtraSecond(), true);
                    startActivity(main);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(KeyStrings.userInfoTag())) {
            try {
                this.userInfo = UserInformationJSON.fromJSON(new JSONObject(responseObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(AppStringKeys.accountInfoTag())) {
            JSONObject responseObj = null;
            try {
                responseObj = new JSONObject(responseObject.toString());
                if (isFromFBLoginSuccess) {
                    accInfo = AccountInformationJSON.fromJSON(responseObj);

                    // A tier label containing the marker string calls updateGuestPBM with true,
                    // any other label calls it with false, and a null label leaves it untouched.
                    if (accInfo.getTierLabel()!=null){
                        if(accInfo.getTierLabel().contains(StringTable.tierLabelMarker())) {
                            apiService.updateGuestPBM(this, true);
                        }else {
                            apiService.updateGuestPBM(this, false);
                        }
                    }


                    apiService.updateIdentity(LoginActivityDesign1.this, accInfo);
                    apiService.updateDefaultIdentity(this);
                    AppUtil.checkAccountInfoData(accInfo, this, TagStrings.accountCheckSource());
                    AppUtil.saveStringToPrefs(this, AppStringKeys.usernameKey(), accInfo.getUsername());
                    Resources res = getResources();

                    // Runs only when the stored login type equals either of two values, compared
                    // without case; a null stored type skips it.
                    if (AppUtil.getStringToPrefs(this, Prefs_CurrentLoginType) != null && (AppUtil.getStringToPrefs(this, Prefs_CurrentLoginType).equalsIgnoreCase(StringTable.loginTypeValue()) ||
                            AppUtil.getStringToPrefs(this, Prefs_CurrentLoginType).equalsIgnoreCase(KeyStrings.alternateLoginType()))) {
                        FingerPrintAuthetication fpAuth = apiService.getFingerprintAutheticate(getApplicationContext());
                        if (AppUtil.getBoolToPrefs(this, Prefs_Finger_Print_status_update)) {
                            AppUtil.saveBoolToPrefs(this, Prefs_Finger_Print_status_update, true);
                        } else {
                            AppUtil.saveBoolToPrefs(this, Prefs_Finger_Print_status_update, false);
                        }


                        // A stored record sets the linked flag to true. With no record, a
                        // different key is set to false.
                        if (fpAuth != null) {
                            AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintLinkedKey(), true);
                        } else {
                            AppUtil.saveBoolToPrefs(this, AppStringKeys.fingerprintUnlinkedKey(), false);
                        }
                    }

                    // The eight stored login-data values are cleared only when the check key is
                    // present.
                    if (AppUtil.getStringToPrefs(getApplicationContext(), TagStrings.loginDataCheckKey()) != null) {
                        AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeyFirst(), null);
                        AppUtil.saveStringToPrefs(this, BasketKeys.loginDataKeySecond(), null);
                        AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeyThird(), null);
                        AppUtil.saveStringToPrefs(this, AppStringKeys.loginDataKeyFourth(), null);
                        AppUtil.saveStringToPrefs(this, TagStrings.loginDataKeyFifth(), null);
                        AppUtil.saveStringToPrefs(this, TagStrings.loginDataKeySixth(), null);
                        AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeySeventh(), null);
                        AppUtil.saveStringToPrefs(this, AppStringKeys.loginDataKeyEighth(), null);
                    }
                    AppUtil.saveStringToPrefs(this, TagStrings.clearedLoginKey(), null);
                    boolean isLoggedIn = AppUtil.getBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey());
                    state = new Bundle();
                    // When OLO is configured, this path ends by asking for the guest token; it
                    // starts no screen here.
                    if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
                        state = new Bundle();
                            customRepository.getRequestOlOGuestToken(true,false);
                    }
                } else {
                    // Clears isAlreadyShown so that a later onResume can prompt for fingerprint
                    // again. When offline, the account is not parsed and an error dialog is shown
                    // instead.
                    if (isFingerPrintLoginSuccess) {
                        isAlreadyShown=false;
                        if (AppUtil.isConnected(this)) {
                            accInfo = AccountInformationJSON.fromJSON(responseObj);
                            if (accInfo.getTierLabel()!=null){
                                if(accInfo.getTierLabel().contains(StringTable.tierLabelMarker())) {
                                    apiService.updateGuestPBM(this, true);
                                }else {
                                    apiService.updateGuestPBM(this, false);
                                }
                            }
                            GuestAuthenticationFields fields = new GuestAuthenticationFields();
                            fields.setUsername(accInfo.getUsername());
                            fields.setPrintedCardNumber(fingerPrintAuthenticationRefreshToken);
                            apiService.updateDefaultIdentity(this);
                            Resources res = getResources();
                            webView = new WebView(getApplicationContext());
                            state = new Bundle();
                            if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
                                // Set before the request so that the third-party token response
                                // takes the isFingerPrintVolley branch.
                                isFingerPrintVolley = true;
                                    customRepository.getRequestOlOGuestToken(true, false);

                            }
                            AppUtil.saveStringToPrefs(this, KeyStrings.postLoginKeyFirst(), null);
                            AppUtil.saveStringToPrefs(this, KeyStrings.postLoginKeySecond(), null);
                            AppUtil.saveStringToPrefs(this, AppStringKeys.postLoginKeyThird(), null);
                            boolean isConfigThirdPartySSo = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
                            mTask = null;

                            // When OLO is configured, no screen starts here and the next step is
                            // left to the token request above. Otherwise the main screen starts
                            // and this activity finishes.
                            if (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable) || getResources().getBoolean(R.bool.is_design1_enabled)) {
                                AppUtil.saveBoolToPrefs(this, BasketKeys.fingerprintLoginFlagKey(), true);
                                // The SSO flag is saved when any one of the four SSO or OLO
                                // resources is on.
                                if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled)
                                        || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
                                    AppUtil.saveBoolToPrefs(this, TagStrings.ssoFlagKey(), true);
                                }

                                    if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                                        Intent main = new Intent(getPackageName() + AppStringKeys.mainActionSuffix());
                                        main.putExtra(KeyStrings.mainExtraFirst(), true);
                                        main.putExtra(KeyStrings.mainExtraSecond(), true);
                                        startActivity(main);
                                        finish();
                                    }


                                }
                            } else {
                                String internetconnection = getResources().getString(R.string.not_connected);
                                AppUtil.showerroralertdialog(this, internetconnection);
                            }

                    } else {
                        // Password login path: it updates the identities, clears the stored login
                        // data, links the external account or asks for the guest token, and then
                        // sends the user to sign-up or to the next screen.
                        accInfo = AccountInformationJSON.fromJSON(responseObj);
                        if (accInfo.getTierLabel()!=null){
                            if(accInfo.getTierLabel().contains(StringTable.tierLabelMarker())) {
                                apiService.updateGuestPBM(this, true);
                            }else {
                                apiService.updateGuestPBM(this, false);
                            }
                        }
                        apiService.updateIdentity(LoginActivityDesign1.this, accInfo);
                        apiService.updateDefaultIdentity(this);
                        Resources res = getResources();

                        if (AppUtil.getStringToPrefs(getApplicationContext(), TagStrings.loginDataCheckKey()) != null) {
                            AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeyFirst(), null);
                            AppUtil.saveStringToPrefs(this, BasketKeys.loginDataKeySecond(), null);
                            AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeyThird(), null);
                            AppUtil.saveStringToPrefs(this, AppStringKeys.loginDataKeyFourth(), null);
                            AppUtil.saveStringToPrefs(this, TagStrings.loginDataKeyFifth(), null);
                            AppUtil.saveStringToPrefs(this, TagStrings.loginDataKeySixth(), null);
                            AppUtil.saveStringToPrefs(this, KeyStrings.loginDataKeySeventh(), null);
                            AppUtil.saveStringToPrefs(this, AppStringKeys.loginDataKeyEighth(), null);
                        }
                        state = new Bundle();
                        boolean isLoggedIn = AppUtil.getBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey());

                        // A user already marked logged in has the saved account code linked
                        // through callEditExternalAccountsVolley. Otherwise the OLO guest token is
                        // requested when configured.
                        if (isLoggedIn) {

                            ArrayList<ExternalAccount> externalAccounts = new ArrayList<>();
                            ExternalAccount externalAccount = new ExternalAccount();
                            String savedAccountCode = null;
                            try {
                                // If reading the preference throws, the exception is printed and a
                                // null account code is still added and sent.
                                savedAccountCode = AppUtil.getStringToPrefs(LoginActivityDesign1.this, AppStringKeys.accountCodeKey());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            externalAccount.setAccountCode(savedAccountCode);
                            externalAccount.setIntegration(getResources().getString(R.string.external_identifier));
                            externalAccounts.add(externalAccount);
                                customRepository.callEditExternalAccountsVolley(integrationId, AppStringKeys.externalAccountCard(), externalAccounts, false, true);
                        } else {
                            state = new Bundle();
                            if (res.getBoolean(R.bool.is_olo_configuration_enabled) ) {
                                    customRepository.getRequestOlOGuestToken(true, false);
                            }
                        }

                        // An account that is not registered opens SignUpActivity, and this
                        // activity stays open.
                        if (!accInfo.isRegistered()) {
                            Intent signUpScreen = new Intent(LoginActivityDesign1.this, com.jalvivio.client.android.app.activity.SignUpActivity.class);
                            startActivity(signUpScreen);
                        } else {
                            AppUtil.saveStringToPrefs(LoginActivityDesign1.this, KeyStrings.postLoginKeyFirst(), null);
                            AppUtil.saveStringToPrefs(LoginActivityDesign1.this, KeyStrings.postLoginKeySecond(), null);
                            AppUtil.saveStringToPrefs(LoginActivityDesign1.this, AppStringKeys.postLoginKeyThird(), null);
                            boolean isConfigThirdPartySSo = res.getBoolean(R.bool.is_third_party_sso_enabled);
                            //THIRD_PARTY_SSO
                            if (isConfigThirdPartySSo) {
                                boolean isThirdPartySsoEnabled = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
                                String thirdPartyLogin = getResources().getString(R.string.third_party_sso_loggedin_url);
                                String thirdPartyNonLogin = getResources().getString(R.string.third_party_sso_non_loggedin_url);
                                String redirectURLSchema = AppStringKeys.ssoRedirectSchema();
                                String clientid = getResources().getString(R.string.third_party_sso_client_id);
                                boolean isValidThirdPartysso = AppUtil.validateOloUrl(this, true, isThirdPartySsoEnabled, thirdPartyLogin, thirdPartyNonLogin, redirectURLSchema, clientid);
                                if (isValidThirdPartysso) {
                                    loadWeb();
                                }
                            }

                                // When OLO is not configured, the home-screen and design flags
                                // choose the main screen, Home or Balance. Each path sets the
                                // logged-in flag to false first, and none of them calls finish.
                                if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey(), false);
                                        if (isOloEnabled || isDesignOneEnabled) {
                                            Intent main = new Intent(getPackageName() + AppStringKeys.mainActionSuffix());
                                            main.putExtra(KeyStrings.mainExtraFirst(), true);
                                            main.putExtra(KeyStrings.mainExtraSecond(), true);
                                            startActivity(main);
                                        } else {
                                            Intent intent = new Intent(LoginActivityDesign1.this, com.jalvivio.client.android.app.activity.Home.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        AppUtil.saveBoolToPrefs(getApplicationContext(), KeyStrings.loggedInKey(), false);
                                        Intent intent = new Intent(LoginActivityDesign1.this, com.jalvivio.client.android.app.activity.Balance.class);
                                        startActivity(intent);
                                    }
                                }
                        }
                        mTask = null;
                        try {
                            // Saves userID under the prefix followed by the card number. A
                            // NullPointerException from these calls is printed and the login goes
                            // on.
                            AppUtil.saveStringToPrefs(LoginActivityDesign1.this, Prefs_UserIdPrefix + apiService.getCardNumber(), userID);
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Chooses a branch by error tag. The login error reads the message key and then a fallback
     * key, and the three info or retry tags start a token refresh when the message says one is
     * needed. Tags that match none of these are ignored.
     */
    @Override
    public <T> void onRepoError(T responseObject, String tagAPi) {
        JSONObject jsonObject = null;
        if (tagAPi.equals(BasketKeys.loginTag())) {
            try {
                jsonObject = new JSONObject(responseObject.toString());
                String finalMessage = JSONUtil.optString(jsonObject, AppStringKeys.errorMessageKey());
                if (finalMessage == null) {
                    finalMessage = JSONUtil.optString(jsonObject, StringTable.fallbackErrorKey());
                }
                if (finalMessage != null) {
                    // The authentication methods are parsed from the optional array, every
                    // method's required fields are shown, and then one alert is raised. A missing
                    // array shows the alert only.
                    if (finalMessage.equals(StringTable.moreAuthRequiredError())) {
                        List<AuthenticationMethod> authMethods = new ArrayList<>();
                        JSONArray authMethodsArray = jsonObject.optJSONArray(BasketKeys.authMethodsKey());
                        if (authMethodsArray != null) {
                            for (int i = 0; i < authMethodsArray.length(); i++) {
                                authMethods.add(AuthenticationMethodJSON.fromJSON(authMethodsArray.getJSONObject(i)));
                            }
                        }

                        for (AuthenticationMethod authMethod : authMethods) {
                            AppUtil.displayFields(this, authMethod.getRequiredFields());
                        }
                        AppUtil.showerroralertdialog(this, getString(R.string.more_auth_fields_required));

                    } else if (finalMessage.equals(StringTable.invalidInputError())) {
                        String message = getResources().getString(R.string.invalid_user_input);
                        AppUtil.showerroralertdialog(this, message);

                    } else if (finalMessage.equals(BasketKeys.invalidTokenError())) {
                        if (AppUtil.sPxAPI.getTokenInfo() != null && AppUtil.sPxAPI.getTokenInfo().getRefreshToken() != null) {
                            AppUtil.sPxAPI.deleteFingerprint(this, AppUtil.sPxAPI.getTokenInfo().getRefreshToken());
                        }
                        if (AppUtil.sPxAPI.getCardNumber() != null) {
                            AppUtil.sPxAPI.deleteShortCode(this, AppUtil.sPxAPI.getCardNumber());
                        }
                        apiService.deleteAllIdenties(this);
                        AppUtil.showerroralertdialog(this, finalMessage);
                    } else if (finalMessage.equals(BasketKeys.noMatchingGuestError())) {
                        if (isFromFBLoginSuccess) {
                            if (exceptionUser) {
                                String nomatchingguest = getResources().getString(R.string.no_matching_guests);
                                AppUtil.showerroralertdialog(this, nomatchingguest);
                                exceptionUser = false;
                            } else {
                                // With sign-in refresh off, the sheet opens only when the
                                // reverse-enroll and plastic-card flags are equal, both true or
                                // both false.
                                if (!getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {

                                    if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled))
                                            || (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled))) {
                                        showBottomSheetDialog();
                                    }
                                } else {
                                    // With sign-in refresh on, equal flags open the sheet here and
                                    // unequal flags open it in the inner test. For example,
                                    // reverse true and plastic false fails this test and passes
                                    // the inner one, so the sheet opens for every combination.
                                    if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled))
                                            || (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled))) {
                                        showBottomSheetDialog();
                                    } else {

                                        if ((!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled))
                                                || (getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled))) {
                                            showBottomSheetDialog();
                                        }

                                    }
                                }
                            }
                        } else {
                            String nomatchingguest = getResources().getString(R.string.no_matching_guests);
                            AppUtil.showerroralertdialog(this, nomatchingguest);
                        }
                    } else {
                        AppUtil.showerroralertdialog(this, finalMessage);
                    }
                } else if (responseObject.toString().contains(TagStrings.errorMarker())) {
                    AppUtil.showerroralertdialog(this, responseObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(TagStrings.retryErrorTag())) {
            try {
                jsonObject = new JSONObject(responseObject.toString());
                String finalMessage = JSONUtil.optString(jsonObject, AppStringKeys.errorMessageKey());
                // The constant is on the left so that a null message does not throw; a null
                // message goes to the alert branch.
                if (TagStrings.refreshNeededError().equals(finalMessage)) {
                    isCallingRefreshToken = true;
                    isCallingRefreshTokenPendingApiTag = TagStrings.retryErrorTag();
                    apiService.refreshTokenVolley(this, "");
                } else {
                    AppUtil.showerroralertdialog(this, finalMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(KeyStrings.oloRequestErrorTag()) || tagAPi.equals(KeyStrings.thirdPartyTokenErrorTag())) {
            try {
                jsonObject = new JSONObject(responseObject.toString());
                AppUtil.showerroralertdialog(this, JSONUtil.optString(jsonObject, AppStringKeys.errorMessageKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(KeyStrings.userInfoErrorTag())) {
            try {
                jsonObject = new JSONObject(responseObject.toString());
                String finalMessage = JSONUtil.optString(jsonObject, AppStringKeys.errorMessageKey());
                if (TagStrings.refreshNeededError().equals(finalMessage)) {
                    isCallingRefreshToken = true;
                    isCallingRefreshTokenPendingApiTag = KeyStrings.userInfoErrorTag();
                    apiService.refreshTokenVolley(this, "");
                } else {
                    AppUtil.showerroralertdialog(this, finalMessage);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tagAPi.equals(TagStrings.accountInfoErrorTag())) {
            try {
                jsonObject = new JSONObject(responseObject.toString());
                String finalMessage = JSONUtil.optString(jsonObject, AppStringKeys.errorMessageKey());
                if (TagStrings.refreshNeededError().equals(finalMessage)) {
                    isCallingRefreshToken = true;
                    isCallingRefreshTokenPendingApiTag = TagStrings.accountInfoErrorTag();
                    apiService.refreshTokenVolley(this, "");
                } else {
                    AppUtil.showerroralertdialog(this, finalMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the sign-up/login bottom sheet, sizes it from the screen, wires its close, sign-up
     * and login buttons, applies the fonts and shows it. It cannot be cancelled, so only these
     * buttons close it.
     */
    public void showBottomSheetDialog() {

        int eightWidth = (int) (width * 0.0153);
        int eightHeight = (int) (height * 0.0089);


        View view = getLayoutInflater().inflate(R.layout.signin_signup_bottom_sheet_design1, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        ImageView fbBottomImage = view.findViewById(R.id.fb_bottom_image);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) fbBottomImage.getLayoutParams();
        // On a 1080x1920 screen the image is (int)(1920*0.1875) = 360 px high and
        // (int)(1080*0.3611) = (int)389.99 = 389 px wide.
        param.height = (int) (height * 0.1875);
        param.width = (int) (width * 0.3611);
        fbBottomImage.setLayoutParams(param);

        LinearLayout bottomSheetImageLinearLayout = view.findViewById(R.id.facebookBottomSheetImageLinearLayout);
        facebookLinkingDescriptionTextView = (TextView) view.findViewById(R.id.facebookLinkingDescriptionTextView);
        facebookBottomSheetSignUpTextView = (TextView) view.findViewById(R.id.facebookBottomSheetSignUpTextView);
        facebookBottomSheetLoginTextView = (TextView) view.findViewById(R.id.facebookBottomSheetLoginTextView);
        ImageView facebookBottomSheetCloseImageView = view.findViewById(R.id.facebookBottomSheetCloseImageView);

        param = (LinearLayout.LayoutParams) facebookBottomSheetCloseImageView.getLayoutParams();
        param.setMargins(0, eightHeight * 2, eightWidth * 2, 0);
        facebookBottomSheetCloseImageView.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) facebookLinkingDescriptionTextView.getLayoutParams();
        param.setMargins(eightWidth * 5, eightHeight * 2, eightWidth * 5, 0);
        facebookLinkingDescriptionTextView.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) facebookBottomSheetSignUpTextView.getLayoutParams();
        param.setMargins(eightWidth * 3, eightHeight * 3, eightWidth * 3, eightHeight * 3);
        param.width = eightWidth * 25;
        param.height = eightHeight * 8;
        facebookBottomSheetSignUpTextView.setLayoutParams(param);

        param = (LinearLayout.LayoutParams) facebookBottomSheetLoginTextView.getLayoutParams();
        param.setMargins(eightWidth * 3, eightHeight * 3, eightWidth * 3, eightHeight * 3);
        param.width = eightWidth * 25;
        param.height = eightHeight * 8;
        facebookBottomSheetLoginTextView.setLayoutParams(param);


        // setContentView places the view inside the dialog's sheet container, so its parent is the
        // view that holds the behavior. With eightHeight 17 the peek height is 1700 px.
        BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(eightHeight * 100);
        String TAG = AppStringKeys.peekHeightLogPrefix() + bottomSheetBehavior.getPeekHeight() + AppStringKeys.layoutHeightLogLabel() + bottomSheetImageLinearLayout.getLayoutParams().height + KeyStrings.layoutWidthLogLabel() + bottomSheetImageLinearLayout.getLayoutParams().width;
        Log.e(BasketKeys.bottomSheetLogTag(), TAG);


        // Closing clears the dialog field and calls onResume directly, so the fingerprint
        // visibility and automatic prompt checks run again.
        facebookBottomSheetCloseImageView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
            onResume();
        });

        // If the high-contrast color resource cannot be found, the low-contrast color is used
        // instead.
        try {
            bottomSheetImageLinearLayout.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));
        } catch (Resources.NotFoundException e) {
            bottomSheetImageLinearLayout.setBackgroundColor(getResources().getColor(R.color.low_contrast_color));
        }

        // Clears "fromfb" and opens the social sign-up screen; this activity stays in the back
        // stack.
        facebookBottomSheetSignUpTextView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
            isFromFb = false;
            AppUtil.saveStringToPrefs(this, "SignInSignUp", "Facebook");
            AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
            startActivity(new Intent(this, SignUpWithFacebookActivityDesign1.class));
        });

        // Sets "fromfb" to true so that the next login click builds its fields with makedata, and
        // clears isFromFBLoginSuccess.
        facebookBottomSheetLoginTextView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
            isFromFb = false;
            isFromFBLoginSuccess = false;
            AppUtil.saveStringToPrefs(this, "SignInSignUp", "Facebook");
            AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", true);
        });

        checkBottomSheetFontStyle();
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();


    }

    /**
     * Uses the same asset check as checkFontStyle but writes the shared primaryTypeface and
     * secondaryTypeface fields. It has to run after the sheet's text views are assigned, because
     * the setters use them.
     */
    private void checkBottomSheetFontStyle() {
        String primaryFontStyle = getResources().getString(R.string.primary_font);
        String secondaryFontStyle = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFontStyle)) {
            try {
                InputStream isStreamPrimary1 = am.open(primaryFontStyle);
                if (isStreamPrimary1 != null) {
                    isStreamPrimary1.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontStyle);
                    setBottomSheetPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFontStyle)) {
            try {
                InputStream isStreamSecondary1 = am.open(secondaryFontStyle);
                if (isStreamSecondary1 != null) {
                    isStreamSecondary1.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontStyle);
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
     * Request code 999 with RESULT_OK follows the same steps as a successful biometric callback:
     * it marks the prompt as shown, stores the record's refresh token and signs in with the
     * existing card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //999 is (from fingerprint success )  request code and resultcode is RESULT_OK
            case 999:
                if (resultCode == RESULT_OK) {
                   isAlreadyShown=true;
                    FingerPrintAuthetication fpAuth = apiService.getFingerprintAutheticate(this);
                    isFingerPrintLoginSuccess = true;
                    fingerPrintAuthenticationRefreshToken = fpAuth.getRefershToken();
                    customRepository.signInWithExistingCardVolley(this, fpAuth.getRefershToken(), false, true);

                }
                break;

        }
    }

    /**
     * Builds a PxException from the response text, throws it, catches it at once and prints it, so
     * it returns null every time.
     */
    public Object signInResponse(String responseObject) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
        try {
            throw new PxException("", responseObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the accessibility labels of both field containers. The username label reads back the
     * trimmed text. The password label gives only the untrimmed length, so "  ab" is read as 4
     * characters. Empty fields get the placeholder text and the hint instead.
     */
    private void afterenterEditvalues() {
        if (!TextUtils.isEmpty(usernameEditText.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(userName_lay, usernameEditText.getText().toString().trim() + " entered.  " + getResources().getString(R.string.enteredtext), "",false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(userName_lay, getResources().getString(R.string.placeholdertext) + " " + usernameEditText.getHint().toString().trim(), "",false);
        }
        if (!TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(passwordLinearLayout, passwordEditText.getText().length() + " characters for " + passwordEditText.getHint().toString() + " have been entered and Double tap to change", "",false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(passwordLinearLayout, getResources().getString(R.string.placeholdertext) + " " + passwordEditText.getHint().toString().trim(), "",false);
        }
    }

    /**
     * With no biometric hardware or no permission, the icon is hidden. With no finger enrolled,
     * "pop" closes AppUtil's sheet and deletes the stored record, and any other mode shows an
     * add-a-finger dialog once. Without a secure lock screen it returns. Otherwise a key is
     * generated and "checkenable" shows the enable sheet, while other modes show the biometric
     * prompt.
     */
    private void checkFingerPrintEnable(String pop) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this)) {
                if (!biometricHelper.isPermissionGranted(this)) {
                    fingerprintFrameLayout.setVisibility(View.GONE);
                } else {
                    if (!biometricHelper.isBiometricEnrolled(this)) {
                        if (!CustomDialogModal.isDialogShown) {
                            if (pop.equals("pop")) {
                                if (AppUtil.bottomSheetDialog != null && AppUtil.bottomSheetDialog.isShowing()) {
                                    AppUtil.bottomSheetDialog.dismiss();
                                }
                                FingerPrintAuthetication fpAuth = apiService.getFingerprintAutheticate(this);
                                if (fpAuth != null) {
                                    apiService.deleteFingerprint(this, fpAuth.getRefershToken());
                                }
                            } else {
                                preferencesManager.setStringValue("yes_bottom", "Login_or_Sign_up");
                                String title = "";
                                String description = getResources().getString(R.string.finger_add_atleast_one_finger);
                                String POS = "No";
                                String NEG = "Go to Settings";
                                // confirm_yes_btn only dismisses the dialog. confirm_no_btn opens
                                // the security settings. Both clear the shared dialog flag and the
                                // "yes_bottom" value.
                                CustomDialogModal.newInstance(LoginActivityDesign1.this, title, description, POS, NEG, CustomDialogModal.DialogType.ALERTDELETE, (buttonId, dialog, data) -> {
                                    if (buttonId == R.id.confirm_yes_btn) {
                                        dialog.dismiss();
                                        CustomDialogModal.isDialogShown = false;
                                        preferencesManager.setStringValue("yes_bottom", "");
                                    } else if (buttonId == R.id.confirm_no_btn) {
                                        // Open the security settings so a fingerprint can be added
                                        Intent intent1 = new Intent("android.settings.SECURITY_SETTINGS");
                                        intent1.putExtra("fromActionIntent", true);
                                        startActivity(intent1);
                                        dialog.dismiss();
                                        CustomDialogModal.isDialogShown = false;
                                        preferencesManager.setStringValue("yes_bottom", "");
                                    }
                                });
                            }
                        }
                    } else if (!keyguardManager.isKeyguardSecure()) {
                        return;
                    } else {
                        fingerprintFrameLayout.setEnabled(true);

                        if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this)) {
                            AppUtil.generateKey();
                        }

                        if (pop.equals("checkenable")) {
                            // Taps at 5000 ms and 5600 ms: the second is 600 ms after the first,
                            // which is under 1000, so it returns without acting.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            preferencesManager.setStringValue("yes_bottom", "Login_or_Sign_up");
                            AppUtil.showBottomSheetDialogFingerPrint(this, screenWidth, screenHeight, "beforeEnable");
                        } else {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this)) {
                                AppUtil.generateKey();
                            }
                            biometricHelper.authenticate(this, new BiometricHelper.BiometricCallback() {
                                @Override
                                public void onAuthenticationSuccess() {
                                    isAlreadyShown=true;
                                    FingerPrintAuthetication fpAuth = apiService.getFingerprintAutheticate(LoginActivityDesign1.this);
                                    isFingerPrintLoginSuccess = true;
                                    fingerPrintAuthenticationRefreshToken = fpAuth.getRefershToken();
                                    customRepository.signInWithExistingCardVolley(LoginActivityDesign1.this, fpAuth.getRefershToken(), false, true);
                                }

                                @Override
                                public void onAuthenticationError(int helpMsgId, CharSequence helpString) {
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                }
                            });
                        }
                    }
                }
            } else {
                fingerprintFrameLayout.setVisibility(View.GONE);
            }
        } catch (Exception npe) {
            Log.e(TAG, "checkFingerPrintEnable: " + npe.getMessage());
        }
    }


}
