/*
 * Runs the sign-in screen: it inflates the social_login layout into the drawer frame, wires the
 * bottom bar and account buttons from boolean resources, and signs a guest in with typed
 * credentials or a stored external-account token. SignInTask returns either the account
 * information or the exception it caught, and its onPostExecute reads that object and starts the
 * follow-up tasks: SSO token fetch, per-client authorization grants that load hidden WebViews,
 * external account linking, user-name retrieval and navigation to home or balance. All tasks share
 * the static AppUtil.sPxAPI client and the mTask handle. Several of them show and hide one loading
 * indicator, either gifDialog or mProgressDialog, chosen by the same two flags each time. Profile
 * data and the "fromfb" flag pass between runs through shared preferences, so the order of those
 * writes decides which field builder and which branch the next sign-in uses.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.BottomSheet;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.BottomSheetComponent;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.database.PxDatabase;

import appstrings.AppStringKeys;

import stringtable.StringTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resumekeys.ResumeKeys;

import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * User login screen with username/password and Facebook sign-in options.
 */
public class SocialLogin extends DrawerActivity {

    /**
     * Bottom sheet built by socialUsernotfoundMenu; menu_2 keeps its menu so the item listeners
     * can close it.
     */
    BottomSheet sheet;
    /**
     * Username and password fields; the field builders and the forgot-password handler read the
     * live text from the views at click time, not from the string snapshots below.
     */
    public EditText userName;
    public EditText passWord;
    public TextView txtForgot;
    public  Button btn;
    public TextView orAboveFB;
    public TextView noUserFound;
    public String externalCode;
    /**
     * Integration id passed to editExternalAccounts by EditExternalAccounts, together with the
     * "add" action.
     */
    public String integrationId;
    public String externalIdentifier;
    /**
     * Computed once in onCreate from the shared client's state at that moment.
     */
    boolean isSignedIn;
    Menu menu_2;
    WebView webView;

    /**
     * Kinds of deferred action; handlePendingAction consumes the stored one and resets it to NONE.
     */
    private enum PendingAction {
        NONE, POST_PHOTO, POST_STATUS_UPDATE
    }

    /**
     * One progress dialog shared by the tasks of this screen. It is created only when null and set
     * back to null on dismiss, so a task starting while it is shown reuses it instead of stacking
     * another.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Handle to the running task. The forgot-password handler cancels it, onSaveInstanceState
     * persists it when it is a SignInTask, and the tasks set it back to null when they finish or
     * are cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;

    /**
     * Static, so the value is shared by every instance of this activity; when true, the next
     * onCreate skips the permission request once and clears it.
     */
    private static boolean isdenayLocation=false;

    private ToggleButton select;
    /**
     * External access token; when non-null, both field builders attach it with userID as the
     * external account code.
     */
    public String userAccessToken;
    public String userID;
    public  String struserName;
    public String userNamefield;
    public String userPasswordfield;
    public String userBirthday;
    public String userFirstName;
    public String userLastname;
    public String userLocation;
    public String userAddress;
    private final String PENDING_ACTION_BUNDLE_KEY = BasketKeys.pendingActionBundleKey();
    /**
     * Action waiting for handlePendingAction; onSaveInstanceState stores its enum name.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Raised by the sign-in button before each run. In SignInTask it chooses the invalid-input
     * toast over the linking or enrollment route, and is cleared once used.
     */
    Boolean exceptionUser = false;
    boolean loadingFinished = true;
    /**
     * Guards loadWeb's page-finished callback so that only the first finished page schedules the
     * delayed hand-off; loadWeb resets it for each new WebView.
     */
    boolean redirect = false;
    EditText passWordalert;
    EditText userNamealert;
    /**
     * Set when fbalert builds its dialog.
     */
    private boolean alertDialog_visibility=false;
    /**
     * Request code passed with the runtime permission request in checkPermission.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    boolean exit=false;

    /**
     * Permissions checked in onCreate; those not yet granted are requested together in a single
     * batch.
     */
    String[] permissions= new String[]{
            AppStringKeys.firstPermission(),
            BasketKeys.secondPermission()
    };
    /**
     * Animated loading dialog, used instead of mProgressDialog when newDesignEnabled and
     * isgifavailable are both true. That same pair of flags picks between the two dialogs at every
     * show and dismiss.
     */
    Dialog gifDialog;
    /**
     * Bundle that loadWeb saves the WebView state into; the sign-in tasks assign a fresh bundle
     * before starting the grant flow.
     */
    Bundle state;
    boolean isgifavailable;
    boolean newDesignEnabled;
    /**
     * Bottom bar container, hidden or shown by the global layout listener in setupUI.
     */
    LinearLayout mainLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds false while the base class runs its own
        // creation.
        isSignedInMenuEnabled = false;
        super.onCreate(savedInstanceState);
        // The permission check runs on every creation unless the static flag asks to skip it this
        // one time.
        if(!isdenayLocation) {
            checkPermission(this);
        }
        else{
            isdenayLocation=false;
        }

        // The layout is inflated without a parent and then added at index 0 of the drawer frame,
        // so the frame's other children draw over it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(BasketKeys.layoutInflaterService());
        View RegistrationView = inflater.inflate(R.layout.social_login, null, false);
        if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable))
        {
            custom_titlebar.setVisibility(View.GONE);
        }
        else{
            custom_titlebar.setVisibility(View.VISIBLE);
        }
        // Action bar and title bar are made transparent with an empty title, so the login layout
        // shows through them.
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        titleTextView.setText("");
        custom_titlebar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent_color));
        frameLayout.addView(RegistrationView, 0);

        userName = findViewById(R.id.username);
        passWord = findViewById(R.id.password);
        orAboveFB = findViewById(R.id.or);
        noUserFound = findViewById(R.id.no_user_found);
        // A null client and a client that is not signed in both count as signed out.
        if (AppUtil.sPxAPI == null || !AppUtil.sPxAPI.isSignedIn()) {
            isSignedIn = false;
        } else {
            isSignedIn = true;
        }
        mainLayout=findViewById(R.id.bottombar);
        // Runs before the shared client is created below. The sign-in button does not depend on
        // that order, because the SignInTask constructor builds its own client.
        setupUI();
        // These flags and gifDialog are read by the tasks' show and dismiss code, so they are set
        // here before any button can start a task.
        isgifavailable=AppUtil.isGifAvaialble(this);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog=AppUtil.showValidSelectionDialog(this);
        // Creates the shared client only when none exists yet, keeping a client left behind by
        // earlier screens.
        if(AppUtil.sPxAPI==null)
            AppUtil.sPxAPI=AppUtil.makeJalvivioAPI(this);

        applyGenericImage();
    }
    /**
     * Returns true only when every permission is already granted. Otherwise it requests just the
     * missing ones in one call with MULTIPLE_PERMISSIONS and returns false. Example: if the first
     * is granted and the second is not, the granted preference is saved as true and only the
     * second is requested. The user's answer arrives later in the permission result callback.
     */
    private boolean checkPermission(Activity context) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            } else {
                AppUtil.saveBoolToPrefs(getApplicationContext(), StringTable.permissionGrantedKey(), true);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }

    /**
     * finishAffinity, after the default handling, finishes this activity and the activities below
     * it in the task that share its affinity, so pressing back on the login screen leaves the
     * app's stack.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Gives the join and sign-in buttons branded backgrounds, looked up by name at runtime. For
     * each button the specific image is tried first, and the button text is cleared when it is
     * found. If it is absent, the shared generic image is tried and the text is kept. If both are
     * absent, the layout's own background stays.
     */
    private void applyGenericImage(){
        Resources resource = getResources();
        Boolean exist = true;
        Button createAccountBtn = findViewById(R.id.create_account);
        Button signInBtn = findViewById(R.id.signin_btn);
        Drawable myImage = null;
        try {
            // getIdentifier returns 0 for a missing name, and getDrawable then throws
            // Resources.NotFoundException, which the catch turns into exist = false.
            int id = resource.getIdentifier("add_card_button_image", "drawable", this.getPackageName());
            myImage = resource.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            // Image does not exist
            exist = false;
        }

        //Applying new joinButton Image
        if(exist){
            createAccountBtn.setBackgroundDrawable(myImage);
            createAccountBtn.setText("");
        }
        else{
            // exist becomes true again only if the generic image loads, so when it is missing too
            // the button is left unchanged.
            try {
                int id = resource.getIdentifier("generic_button_image", "drawable", this.getPackageName());
                myImage = resource.getDrawable(id);
                exist = true;
            } catch (Resources.NotFoundException e) {
                // Image does not exist
                exist = false;
            }
            if(exist){
                createAccountBtn.setBackgroundDrawable(myImage);
            }
        }

        //Applying new sign in Image
        try {
            // exist is reassigned on both paths, so the result of the join button lookup does not
            // carry over to the sign-in button.
            int id = resource.getIdentifier("sign_in_button_image", "drawable", this.getPackageName());
            myImage = resource.getDrawable(id);
            exist = true;
        } catch (Resources.NotFoundException e) {
            // Image does not exist
            exist = false;
        }
        if(exist){
            signInBtn.setBackgroundDrawable(myImage);
            signInBtn.setText("");
        }
        else{
            try {
                int id = resource.getIdentifier("generic_button_image", "drawable", this.getPackageName());
                myImage = resource.getDrawable(id);
                exist = true;
            } catch (Resources.NotFoundException e) {
                // Image does not exist
                exist = false;
            }
            if(exist){
                signInBtn.setBackgroundDrawable(myImage);
            }
        }

    }


    /**
     * Wires the screen's views and is called once from onCreate. The listeners set here read the
     * resource flags again at click time instead of caching them.
     */
    private void setupUI() {
        Resources resources = getResources();

        if (resources.getBoolean(R.bool.is_email_as_username_enabled)) {
            userName.setHint(getResources().getString(R.string.email_address_label));
        }

        // Writes "1" under tab_pref every time the screen is set up.
        AppUtil.saveStringToPrefs(this, "tab_pref", "1");
        // Snapshots taken at setup time only; sign-in reads the views directly, not these copies.
        userNamefield = userName.getText().toString();
        userPasswordfield = passWord.getText().toString();

        passWord.setTypeface(Typeface.DEFAULT);
        passWord.setTransformationMethod(new PasswordTransformationMethod());

//         ******** Facebook is Enabled *****
        if (resources.getBoolean(R.bool.isFacebookSignInEnabled)) {
            // With this sign-in option enabled, the "or" separator is shown and fromfb is reset,
            // so the next sign-in starts with makeFields until fbalert sets the flag again.
            orAboveFB.setVisibility(View.VISIBLE);
            AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
            //            ******Clearing stored Facebook profile data when an access token exists*****
            if(AppUtil.getStringToPrefs(getApplicationContext(),"user_AccessToken")!=null) {
                // The stored profile entries are cleared whenever a token is stored under
                // user_AccessToken, so values from an earlier external sign-in are not reused.
                AppUtil.saveStringToPrefs(this, "user_Email", null);
                AppUtil.saveStringToPrefs(this, "user_externalIdentifier", null);
                AppUtil.saveStringToPrefs(this, "user_FirstName", null);
                AppUtil.saveStringToPrefs(this, "user_Name", null);
                AppUtil.saveStringToPrefs(this, "user_Lastname", null);
                AppUtil.saveStringToPrefs(this, "user_Birthday", null);
                AppUtil.saveStringToPrefs(this, "user_Location", null);
                AppUtil.saveStringToPrefs(this, "user_Address", null);
            }
        }

//         ***** Forgot password ******
        txtForgot = findViewById(R.id.forgot_password);
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any running task before leaving, so its callbacks no longer act for this
                // screen. The typed username is passed under the "username" extra.
                if(mTask != null) {  mTask.cancel(true); mTask = null;}
                EditText eUserName = findViewById(R.id.username);
                Intent intent = new Intent(SocialLogin.this, ResetPassword.class);
                intent.putExtra( "username" , eUserName.getText().toString());
                startActivity(intent);
            }
        });


        //        ***** Home Functionality ******
        btn = findViewById(R.id.homebtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In drawer mode, home opens through an implicit intent whose action is the
                // package name plus ".HomeActivity", with both clear extras set to true. Otherwise
                // Home is brought to the front if it is already running rather than created again.
                if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                    Intent showHome = new Intent(getPackageName()+ ".HomeActivity");
                    showHome.putExtra("IsNeedToClearAdapterObject", true);
                    showHome.putExtra("clearStoreInfoCountDown", true);
                    startActivity(showHome);
                }
                else {
                    startActivity(new Intent(SocialLogin.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            }
        });
        // The same view as the home button, viewed as a ToggleButton; it is shown pressed and made
        // unclickable on this screen.
        select = findViewById(R.id.homebtn);
        select.setPressed(true);
        select.setClickable(false);

        // *****Location Functionality *****
        btn = findViewById(R.id.locationbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(SocialLogin.this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });



        // When third-party SSO is enabled, only btnThirdPartySso is wired in this slot. Otherwise
        // the embedded-browser or OloSSO button may be shown instead.
        Boolean is_third_party_sso_enabled=new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
        if (is_third_party_sso_enabled) {
            btn = findViewById(R.id.btnThirdPartySso);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index from the string resource picks the SSO model and is also passed as
                    // the extra, so both screens use the same configuration. A model must exist at
                    // that index, because its URLs and client id are read unconditionally.
                    int index=AppUtil.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
                    MultiThirdPartySSOModel selectedMultiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(index);

                    boolean isValid=AppUtil.validateOloUrl(SocialLogin.this,true,getResources().getBoolean(R.bool.is_third_party_sso_enabled),selectedMultiThirdPartySSOModel.getLoggedUrl(),selectedMultiThirdPartySSOModel.getNonLoggedUrl(),"null",selectedMultiThirdPartySSOModel.getClientId());
                    if(isValid) {
                        Intent intent = new Intent(SocialLogin.this, OloSSO.class);
                        // NO_HISTORY keeps the SSO screen off the back stack once the user leaves
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("MultiThiredParySsoApiPositionArg",index);
                        startActivity(intent);
                    }
                }
            });
        }
    else {
        if (!getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) {

            //        ***** Embedded Browser Functionality ******
            btn = findViewById(R.id.embeddedbrowserbtn);

            Boolean embedded_value = getResources().getBoolean(R.bool.embedded_browser_enabled);
            Boolean olo_value = getResources().getBoolean(R.bool.is_olo_configuration_enabled);

            Button oloSSO = findViewById(R.id.olossobtn);
            // The OloSSO button is only made visible here. The embedded browser button is used
            // only when that configuration is off and the embedded browser is enabled.
            if (olo_value) {
                oloSSO.setVisibility(View.VISIBLE);
            } else if (embedded_value) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        URLValidation urlValidation = new URLValidation(SocialLogin.this);
                        // A multi-SSO configuration goes straight to MultiSSO without URL checks;
                        // otherwise the single embedded URL must first pass URLValidation.
                        if (getResources().getBoolean(R.bool.is_multisso_configured)) {
                            Intent intent = new Intent(SocialLogin.this, MultiSSO.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            if (urlValidation.validateUrl()) {
                                Intent intent = new Intent(SocialLogin.this, EmbeddedBrowser.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

    }
        }









        //  ****** Account Functionality ******
        btn = findViewById(R.id.accountbtn);
        btn.setVisibility(View.GONE);

        //  ***** Sign In Functionality *****
        btn = findViewById(R.id.signin_btn);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The fromfb flag, set by fbalert's SIGN IN choice, selects makedata over
                // makeFields. Either way exceptionUser is raised, so a rejected sign-in from this
                // button shows the invalid-input toast. The task is kept in mTask so it can be
                // cancelled or saved.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "fromfb")){
                    GuestAuthenticationFields guestFields = makedata();
                    exceptionUser = true;
                    mTask = new SignInTask(guestFields).execute();
                }
                else
                {
                    GuestAuthenticationFields guestFields = makeFields();
                    exceptionUser = true;
                    mTask = new SignInTask(guestFields).execute();
                }
                // The keyboard is hidden right after the task starts, while it runs in the
                // background.
                hideKeyboard();
            }
        });



        //  ***** Account Create Functionality *****
        btn = findViewById(R.id.create_account);
        // Choice table: if reverse enroll and plastic card are both on or both off, the two-item
        // sheet is shown; if only plastic card is on, AddCard opens; if only reverse enroll is on,
        // Enroll opens. Example: with reverse enroll true and plastic card false, the first test
        // and the second fail and the third reaches Enroll.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same profile clearing as in setupUI, so enrollment does not inherit values
                // from an earlier external sign-in.
                if(AppUtil.getStringToPrefs(getApplicationContext(),"user_AccessToken")!=null) {
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Email", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_externalIdentifier", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_FirstName", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Name", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Lastname", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Birthday", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Location", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Address", null);
                }
                // Checking for reverse enroll
                if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled)) ||
                        (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled)))
                    socialBottomMenu();
                else if (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled))
                    startActivity(new Intent(SocialLogin.this, AddCard.class));
                else if (!getResources().getBoolean(R.bool.is_plastic_card_enabled))
                    startActivity(new Intent(SocialLogin.this, Enroll.class));
            }
        });

        final View activityRootView = findViewById(R.id.social_login);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        // The height difference between the root view and the visible window frame
                        // approximates the keyboard height. Example: a 1920-pixel root with a
                        // visible frame from 0 to 1100 gives 820, which is above 100, so the bar
                        // is hidden; once the keyboard closes, the difference drops below 100 and
                        // the bar returns.
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        // When the bottom bar is disabled by resource, it stays hidden whatever
                        // the keyboard does.
                        if(getResources().getBoolean(R.bool.is_bottombar_button_enabled)){
                            if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                                mainLayout.setVisibility(View.GONE);
                            }
                            else{
                                mainLayout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            mainLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the sign-in fields from the screen. Username and password are added only when the
     * trimmed username is non-empty, and the external account code, identifier and token only when
     * userAccessToken is non-null. Both parts can be present together; with neither, signIn
     * receives an empty fields object.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields guestFields = new GuestAuthenticationFields();

        if (userName.getText().toString().trim().length() > 0) {
            guestFields.setUsername(AppUtil.getEditTextValue(SocialLogin.this, R.id.username));
            guestFields.setPassword(AppUtil.getEditTextValue(SocialLogin.this, R.id.password));
        }
        if (userAccessToken != null) {
            guestFields.setExternalAccountCode(userID);
            guestFields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            guestFields.setExternalAccessToken(userAccessToken);
        }
        return guestFields;
    }

    /**
     * Used when the fromfb flag is true. It fills the fields by the same two rules as makeFields,
     * from the same views and token fields.
     */
    private GuestAuthenticationFields makedata() {
        GuestAuthenticationFields guestFields = new GuestAuthenticationFields();

        if (userName.getText().toString().trim().length() > 0) {
            guestFields.setUsername(AppUtil.getEditTextValue(SocialLogin.this, R.id.username));
            guestFields.setPassword(AppUtil.getEditTextValue(SocialLogin.this, R.id.password));
        }
        if (userAccessToken != null) {
            guestFields.setExternalAccountCode(userID);
            guestFields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            guestFields.setExternalAccessToken(userAccessToken);
        }
        return guestFields;
    }

    /**
     * Background credential sign-in. The result is the AccountInformation on success or the caught
     * exception, which is returned rather than thrown, so onPostExecute branches on the result's
     * type.
     */
    private class SignInTask extends AsyncTask<Void, Void, Object>
    {
        /**
         * Fields sent to signIn; onSaveInstanceState reads them to persist a sign-in that is still
         * running.
         */
        private final GuestAuthenticationFields mFields;
        /**
         * Chosen in onPreExecute from the selected server; it stays null when the server matches
         * none of the first three entries.
         */
        private String mCardTemplateCode;

        /**
         * Replaces the shared client with a new one at construction, so the sign-in and every
         * follow-up task of this run use that client, even if another client was already signed
         * in.
         */
        public SignInTask(GuestAuthenticationFields fields) {
            mFields = fields;
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SocialLogin.this);
        }

        /**
         * Installs the given client as the shared one instead of building a new one.
         */
        public SignInTask(JalvivioAPI pxAPI, GuestAuthenticationFields fields) {
            mFields = fields;
            AppUtil.sPxAPI = pxAPI;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When offline, the task is cancelled before any dialog is shown. doInBackground then
            // returns null, and onCancelled runs instead of onPostExecute.
            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            else{
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }


            // The server preference is matched against the first three server URLs, and the card
            // template code at the same index is used. Example: if server_key equals the second
            // URL, the second card template code is sent. Both arrays need three entries for the
            // last comparison to be reached without an index error.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SocialLogin.this);
            String server = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverValues = getResources().getStringArray(R.array.server_url);

            if ( server.equals(serverValues[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (server.equals(serverValues[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (server.equals(serverValues[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }
        /**
         * Cancellation hides the loading UI and clears mTask; a cancelled task never reaches
         * onPostExecute.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled&&isgifavailable)
            {
                gifDialog.dismiss();
            }
            else {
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
                // isCancelled is checked again here, because cancelling in onPreExecute does not
                // stop this method from running.
                return isCancelled() ? null : AppUtil.sPxAPI.signIn(SocialLogin.this, mCardTemplateCode,mFields);
            }
            catch(Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // The loading UI is hidden before the result is examined, whatever the outcome.
            super.onPostExecute(result);
            if (newDesignEnabled&&isgifavailable) {
                gifDialog.dismiss();
            }
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        String status_Code="";
        String status="";
            // The account status is read from the client after every call and parsed by splitting
            // on commas and colons, so the fields must come in a fixed order. Example: for
            // {"a":"INVALID_STATUS","b":"SUSPENDED"}, the first comma piece is
            // {"a":"INVALID_STATUS", its text after the colon without quotes is INVALID_STATUS,
            // and the status is then taken from the second piece as SUSPENDED. For SUCCESS, the
            // status comes from the third piece.
            String jsonString = AppUtil.sPxAPI.returnAccountStatus();

                String invalidStatusValue="";
                String successStatusValue="";
                if(jsonString!= null && jsonString!="" ){
                    status_Code=jsonString.split(",")[0].split(":")[1].toString().replace("\"","");
                    if(status_Code.toUpperCase().equals("INVALID_STATUS")){
                        invalidStatusValue=jsonString.split(",")[1].split(":")[1].toString().replace("\"","");
                        status=invalidStatusValue;
                    }
                    else if(status_Code.toUpperCase().equals("SUCCESS")){
                        successStatusValue=jsonString.split(",")[2].split(":")[1].toString().replace("\"","");
                        status=successStatusValue;
                    }
                }


            // The PxException block is a separate if from the chain below, so a result that
            // matches it and also one of the later types runs both.
            if (result instanceof PxException) {

                String pxExceptionString = ((PxException) result).getResponse();
                if(pxExceptionString.contains("authentication.no_matching_guests"))
                {

                }

                // The sign-in button always raises exceptionUser before starting this task, so a
                // rejection from it shows the invalid-input toast. The branch that offers linking
                // or enrollment runs only when the flag is already false here, and picks its
                // target with the same reverse-enroll table as the create-account button.
                if(exceptionUser) {
                    AppUtil.showToast(SocialLogin.this, getResources().getString(R.string.invalid_user_input), false);
                    exceptionUser = false;
                }
                else
                {
                    if ((getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && getResources().getBoolean(R.bool.is_plastic_card_enabled)) ||
                            (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !getResources().getBoolean(R.bool.is_plastic_card_enabled)))
                        fbalert();
                    else if (!getResources().getBoolean(R.bool.is_reverse_enroll_enabled))
                        startActivity(new Intent(SocialLogin.this, AddCard.class));
                    else if (!getResources().getBoolean(R.bool.is_plastic_card_enabled))
                        startActivity(new Intent(SocialLogin.this, Enroll.class));
                }
            }
            // The exception lists authentication methods that need more fields. Each method's
            // required fields are revealed on screen through displayFields and logged, and the
            // section title is switched.
            if (result instanceof PxInsufficientAuthInfoException) {
                PxInsufficientAuthInfoException e1 = (PxInsufficientAuthInfoException)result;
                List<AuthenticationMethod> authenticationMethods = e1.getAuthenticationMethods();

                ((TextView)findViewById(R.id.add_card_section_title)).setText(R.string.add_card_section_title_post);

                if (authenticationMethods != null) {
                    for (AuthenticationMethod method : authenticationMethods) {
                        AppUtil.displayFields(SocialLogin.this, method.getRequiredFields());

                        Log.i(toString(), "Required Fields: " + method.getRequiredFields());
                    }
                }

                AppUtil.showToast(SocialLogin.this,getString( R.string.more_auth_fields_required),false);
                mTask = null;
            } else if (result instanceof PxInvalidInputsException) {
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.invalid_user_input),false);
                mTask = null;
            } else if (result instanceof Exception) {
                if(status!=""){
                    if (status.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(SocialLogin.this,"Your account has been terminated",false);
                    } else if (status.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(SocialLogin.this,"Your account has been suspended",false);
                    }
                    else {
                        AppUtil.showToast(SocialLogin.this, AppUtil.mapError(SocialLogin.this, ((Exception) result).getMessage()), false);

                    }
                }
                mTask = null;
            }
            else{
                // On success, a terminated or suspended status only adds a toast; the sign-in flow
                // still continues below.
                if (status != "") {
                    if (status.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(SocialLogin.this,"Your account has been terminated",false);
                    } else if (status.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(SocialLogin.this,"Your account has been suspended",false);
                    }
                }


                AccountInformation info = (AccountInformation)result;

                Resources resources = getResources();

//**************Clearing stored Facebook profile data when an access token exists*****
                if(AppUtil.getStringToPrefs(getApplicationContext(),"user_AccessToken")!=null) {
                    // The profile entries are cleared again, now after a successful sign-in.
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Email", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_externalIdentifier", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_FirstName", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Name", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Lastname", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Birthday", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Location", null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "user_Address", null);
                }



                //**********Editing the External Account if signing in from Facebook**********
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "fromfb")) {
                    // Linking runs only after the credential sign-in has succeeded, and uses the
                    // user_ID preference as the account code.
                    new EditExternalAccounts().execute();
                }

                state = new Bundle();
//                thirdparty sso
                if (resources.getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                    // Grant flow for each deduplicated third-party client: every entry is first
                    // marked PROGRESS with the URL it will use, then one RequestAuthGrantProgress
                    // per client is started. execute() queues these tasks on AsyncTask's serial
                    // executor, so they run one after another, and each loads its URL in a new
                    // hidden WebView.
                    List<MultiThirdPartySSOModel> listThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                    if (!listThirdPartySSOModel.isEmpty()) {
                        for (MultiThirdPartySSOModel model : listThirdPartySSOModel) {
                            String url = !TextUtils.isEmpty(model.getLoggedUrl()) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                            MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                        }
                        // Each grant request gets the same URL its entry was marked under.
                        for (MultiThirdPartySSOModel model : listThirdPartySSOModel) {
                            String clientID = model.getClientId();
                            String clientSecret = model.getClientSecret();
                            String loggedUrl = !TextUtils.isEmpty(model.getLoggedUrl()) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                            new RequestAuthGrantProgress(clientID, clientSecret, loggedUrl).execute();
                        }
                    }
                }
//                thirdparty SSO END
                if (resources.getBoolean(R.bool.is_sso_configured)) {
                    // The SSO token fetch reuses the fields this sign-in sent; from here on, mTask
                    // refers to that task rather than this one.
                    mTask = new SSOLoginTask(mFields).execute();
                }


                state = new Bundle();

                // Unregistered accounts open Enroll. Registered ones clear the stored printed card
                // numbers and the corporate check-in value, and with third-party SSO also prepare
                // loadWeb's WebView. The navigation below runs in both cases.
                if (!info.isRegistered()) {
                    startActivity(new Intent(SocialLogin.this, Enroll.class));
                } else{
//********************** Clearing stored printed card numbers
                    AppUtil.saveStringToPrefs(SocialLogin.this,"loc_printed_card_number",null);
                    AppUtil.saveStringToPrefs(SocialLogin.this,"printed_card_number",null);
                    AppUtil.saveStringToPrefs(SocialLogin.this, "corporate_checkin", null);
                    if (resources.getBoolean(R.bool.is_third_party_sso_enabled)) {
                        loadWeb();
                    }

                }
                mTask = null;
                // Stores the client's token info in the TokenInfoManager singleton.
                TokenInfoManager.getInstance().keepTokenInfo(AppUtil.sPxAPI.getTokenInfo());
                // With the drawer the user name is fetched next, and with the ordering configuration
                // the Olo SSO tasks run in turn and the token task sends the user home; otherwise
                // Home opens at once.
                if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                    new RetrieveUserInformationName().execute();
                    if (getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
                        // Both tasks go on the serial executor in this order, so the grant request
                        // has finished before the token request starts.
                        new RequestAuthGrant(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                        new OloSSOLoginTask(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                    }
                }
                else{
                    startActivity(new Intent(SocialLogin.this, Home.class));
                }

                try {
                    // Stores userID under a key built from the card number; for example, card 1234
                    // gives fbId_usercard-1234. A NullPointerException from the lookup only skips
                    // this save.
                    AppUtil.saveStringToPrefs(SocialLogin.this, "fbId_usercard-" + AppUtil.sPxAPI.getCardNumber(), userID);
                }catch (NullPointerException e){

                }
            }
        }
    }

    /**
     * Shows the user-not-found bottom sheet from its menu resource, with every title recolored.
     * The menu must have at least three items: the first only closes the menu, the second opens
     * AddCard and the third opens Enroll.
     */
    private void socialUsernotfoundMenu() {

        sheet = new BottomSheet.Builder(this).sheet(R.menu.socialacc_usernot_found).show();
        menu_2 = sheet.getMenu();
        for(int i=0;i<menu_2.size();i++){
            MenuItem item=menu_2.getItem(i);
            SpannableString s = new SpannableString(item.getTitle());
            // The color span covers the whole title, from 0 to its length, with no span flags.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.poptextcolor)), 0, s.length(), 0);
            item.setTitle(s);
        }

        menu_2.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menu_2.close();

                return true;
            }
        });

        menu_2.getItem(1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(SocialLogin.this, AddCard.class));
                return true;
            }
        });

        menu_2.getItem(2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(SocialLogin.this, Enroll.class));
                return true;
            }
        });
    }

    /**
     * Two-item list sheet: position 0 opens AddCard, position 1 opens Enroll marked as not signed
     * in, and the sheet is dismissed after either choice.
     */
    private void socialBottomMenu() {

        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.signin_frontpage_button));
        itemList.add(getString(R.string.join_button));

        final BottomSheetComponent sheetComponent = new BottomSheetComponent(this, itemList);
        final BottomSheetDialog bottomSheetDialog = sheetComponent.createListBottomSheet();
        sheetComponent.setOnItemClickListener(new BottomSheetComponent.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                if (position == 0) {
                    startActivity(new Intent(SocialLogin.this, AddCard.class));
                } else if (position == 1) {
                    Intent intent = new Intent(SocialLogin.this, Enroll.class);
                    intent.putExtra(IS_SIGNEDIN,false);
                    startActivity(intent);
                }
                bottomSheetDialog.dismiss();
            }
            @Override
            public void onSetTextValue(TextView textView, int position, SpannableString span) {
                // The same title recoloring as in the menu sheet, applied to each row's span as
                // the component binds it.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.poptextcolor)), 0, span.length(), 0);
                textView.setText(span);
            }
        });
        bottomSheetDialog.show();

    }

    /**
     * Links the signed-in account to one external account. onPreExecute builds the account from
     * the user_ID preference and the external_identifier string, and doInBackground sends it with
     * the "add" action. Failures are only printed, and the result is not used.
     */
    private class EditExternalAccounts extends AsyncTask<Void, Void, Object> {

        ArrayList<ExternalAccount> externalAccounts = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ExternalAccount external = new ExternalAccount();
            String cardCode = null;
            try {
                // A missing user_ID makes toString throw on null; the catch leaves cardCode null,
                // and the account is still sent with a null code.
                cardCode = (AppUtil.getStringToPrefs(SocialLogin.this, "user_ID")).toString();
            } catch (Exception e){
                e.printStackTrace();
            }
            external.setAccountCode(cardCode);
            external.setIntegration(getResources().getString(R.string.external_identifier));
            externalAccounts.add(external);
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Each of the four declared exception types is only printed, so a failed link
                // leaves the signed-in session unaffected.
                AppUtil.sPxAPI.
                        editExternalAccounts(getApplicationContext(),integrationId,"add",externalAccounts);
            } catch (PxException e) {
                e.printStackTrace();
            } catch (PxInsufficientTokenScopeException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PxInvalidTokenException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the inherited currentPosition to 1 and writes the resume preference every time the
        // screen comes back.
        currentPosition = 1;
        AppUtil.saveStringToPrefs(this, ResumeKeys.resumePrefKey(), AppStringKeys.resumePrefValue());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a running SignInTask is persisted: its fields and the shared client are stored, and
        // both must be Serializable, as putSerializable requires.
        if(mTask != null) {
            if(mTask instanceof SignInTask) {
                outState.putString("task", "SignInTask");
                outState.putSerializable( "fields", ((SignInTask)mTask).mFields);
                outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
            }
        }

        super.onSaveInstanceState(outState);
        // The pending action is stored by enum name, after the base class has saved its own state.
        outState.putString("com.jalvivio.client.android.app.activity.SocialLogin:PendingAction", pendingAction.name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides whichever loading indicator this configuration uses when the screen pauses; the
        // progress dialog field is cleared, so the next task creates a new one.
        if (newDesignEnabled&&isgifavailable) {
            gifDialog.dismiss();
        }
        else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads the pending action and resets the field to NONE before dispatching, so each stored
     * action runs at most once.
     */
    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                postPhoto();
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }

    private void postStatusUpdate() {
    }

    private void postPhoto() {
    }

    /**
     * Non-cancellable choice, shown from SignInTask's rejection branch when exceptionUser is
     * false. SIGN IN sets fromfb, so the next button press builds fields with makedata; SIGN UP
     * clears it and opens Enroll with ISFB set. Tapping outside does not dismiss it.
     */
    private void fbalert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SocialLogin.this);

        builder.setTitle(getResources().getString(R.string.facebook_linking_title));
        builder.setMessage(getResources().getString(R.string.facebook_linking_description));
        builder.setCancelable(false);
        alertDialog_visibility = true;
        builder.setPositiveButton("SIGN IN",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", true);
                        dialogInterface.cancel();
                    }
                });

        builder.setNegativeButton("SIGN UP",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        startActivity(new Intent(SocialLogin.this, Enroll.class).putExtra("ISFB",true));
                        dialogInterface.cancel();
                    }
                });
        final Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the soft keyboard for the focused view; it does nothing when no view has focus.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(StringTable.inputMethodService());
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard when a touch ends outside the focused text field. The event is dispatched
     * normally first, and the bounds test uses the view that has focus after that dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = SocialLogin.this.getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            if (w != null) {
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the focused view's parent coordinates before
                // comparing it with the view's left, top, right and bottom. Example: a field at
                // screen x 200 with left 40, touched at raw x 150, gives x = 150 + 40 - 200 = -10,
                // which is below 40, so the touch is outside and the keyboard closes.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(ResumeKeys.inputMethodService());
                    if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is forced back to portrait whenever a configuration change reaches this
        // activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Exchanges the client id and secret for an access token after sign-in. It stores the token,
     * loads the matching logged-in page in the current hidden WebView when one exists, and then
     * opens home or balance.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String clientID;
        private String clientSecret;
        private String response;
        private String redirectUri;
        private String mCardTemplateCode;

        public OloSSOLoginTask (String clientID,String clientSecrt){
            this.clientID=clientID;
            this.clientSecret=clientSecrt;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled&&isgifavailable)
            {
                gifDialog.dismiss();
            }
            else {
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

            // When offline, the task is cancelled before the card template code is chosen, and
            // onCancelled hides any loading UI.
            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected),true);
                cancel(true);
                return;
            }
            // The same server-to-card-template mapping as in SignInTask.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SocialLogin.this);
            String server = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverValues = getResources().getStringArray(R.array.server_url);

            if ( server.equals(serverValues[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (server.equals(serverValues[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (server.equals(serverValues[2])) {
                 mCardTemplateCode = cardTemplateCodes[2];
            }

        }
        @Override
        protected Object doInBackground(Void... params) {
            // A PxException is returned as the result so that onPostExecute can show its message.
            // Any other failure is logged, and the method returns response, which is still null
            // unless the call had already succeeded.
            try {
                response= AppUtil.sPxAPI.oloSSOAccessToken(SocialLogin.this,clientID,clientSecret,redirectUri,mCardTemplateCode);
            } catch (PxException e) {
                return e;
            } catch(Exception  e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            // mTask is cleared before the result is handled, whatever the outcome.
            mTask = null;


            if (response instanceof PxException) {
                if (newDesignEnabled&&isgifavailable) {
                    gifDialog.dismiss();
                }
                else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SocialLogin.this, ((PxException) response).getMessage(), false);
            }
            else {
                // A non-null token is stored through updateOloAccessToken. With third-party SSO,
                // the logged-in URL is built with the stored refresh token as code and
                // expires_in=300; otherwise the configured logged-in URL is loaded with the token
                // in a request header. Both loads are skipped when no WebView exists yet.
                if (response != null){

                    AppUtil.updateOloAccessToken(SocialLogin.this, (String) response);
                    if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)){
                        PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                        String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                        String thirdPartyUrl=getResources().getString(R.string.third_party_sso_loggedin_url);
                        String url=thirdPartyUrl+"?code="+refreshToken+"&expires_in=300";
                        if(webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                    else {
                        Map<String, String> header = new HashMap<String, String>();
                        header.put("X-Olo-ExternalToken", (String) response );
                        if(webView != null) {
                            webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), header);
                        }
                    }

                    // Both branches clear fromfb, so the next sign-in uses makeFields. Home
                    // follows the same drawer or non-drawer split as the home button.
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)){
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)){
                            Intent showHome = new Intent(getPackageName() + ".HomeActivity");
                            showHome.putExtra("IsNeedToClearAdapterObject", true);
                            showHome.putExtra("clearStoreInfoCountDown", true);
                            startActivity(showHome);
                        }
                        else{
                        Intent intent = new Intent(SocialLogin.this, Home.class);
                        startActivity(intent);}
                    }
                    else{
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        Intent intent = new Intent(SocialLogin.this, Balance.class);
                        startActivity(intent);
                    }
                }
                else {
                    // A null token only hides the loading UI; no message is shown.
                    if (newDesignEnabled&&isgifavailable) {
                        gifDialog.dismiss();
                    }
                    else{
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }}
                }
            }
        }
    }

    /**
     * Signs in with the default saved card instead of credentials, and is started by
     * CheckSavedCards when a saved card exists. For a registered account it rebuilds fields from
     * the returned username and card number, runs the third-party grant flow, fetches an SSO token
     * when none is stored for the card, and navigates.
     */
    private class SignInWithExistingCardTask extends AsyncTask<String, Void, Object> {
        private String mCardNum;
        private String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates the shared client only when it is absent, whereas SignInTask always replaces
            // it.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SocialLogin.this);
            }

            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            // The card number is read before the connectivity check, so an offline cancel happens
            // after the loading UI is already up; onCancelled then hides it.
            mCardNum = AppUtil.sPxAPI.getDefaultCardNumber(SocialLogin.this);
            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected),true);
                cancel(true);
                return;
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SocialLogin.this);
            String server = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverValues = getResources().getStringArray(R.array.server_url);

            if ( server.equals(serverValues[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (server.equals(serverValues[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (server.equals(serverValues[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                return isCancelled() ? null : AppUtil.sPxAPI.signInWithExistingCard(SocialLogin.this, mCardNum);
            }
            catch(Exception e) {
                return e;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled&&isgifavailable)
            {
                gifDialog.dismiss();
            }
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (newDesignEnabled&&isgifavailable) {
                gifDialog.dismiss();
            }
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            if (result instanceof Exception) {
                // Any exception, including server errors, shows its raw message and ends the flow
                // here.
                AppUtil.showToast(SocialLogin.this,((Exception) result).getMessage(),false);
                mTask = null;
            } else {
                AccountInformation info = (AccountInformation) result;

                // Unregistered accounts only clear mTask; no screen is opened and nothing else
                // runs.
                if (!info.isRegistered()) {
                    mTask = null;
                } else {
                    // These fields carry only the username and printed card number, and they are
                    // what SSOLoginTask sends if it is started below.
                    GuestAuthenticationFields fields = new GuestAuthenticationFields();
                    fields.setUsername(info.getUsername());
                    fields.setPrintedCardNumber(mCardNum);

                    Resources resources = getResources();


                    state = new Bundle();
                    //                thirdparty sso
                    if (resources.getBoolean(R.bool.is_third_party_sso_enabled)) {
                        List<MultiThirdPartySSOModel> listThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                        if (!listThirdPartySSOModel.isEmpty()) {
                            for (MultiThirdPartySSOModel model : listThirdPartySSOModel) {
                                String url = !TextUtils.isEmpty(model.getLoggedUrl()) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                            }
                            for (MultiThirdPartySSOModel model : listThirdPartySSOModel) {
                                String clientID = model.getClientId();
                                String clientSecret = model.getClientSecret();
                                String loggedUrl = !TextUtils.isEmpty(model.getLoggedUrl()) ? model.getLoggedUrl() : model.getNonLoggedUrl();
                                new RequestAuthGrantProgress(clientID,clientSecret,loggedUrl).execute();
                            }
                        }
                    }
//                thirdparty SSO END
                    if (resources.getBoolean(R.bool.is_sso_configured)) {
                        // SSOLoginTask runs only when no refresh token is stored for this card
                        // number.
                        PxDatabase pxDatabase = new PxDatabase(SocialLogin.this);
                        String refreshToken = pxDatabase.getSingleSsoRefreshToken(mCardNum);

                        if (refreshToken == null) {
                            Log.i(toString(), "Failed to find SSO token in DB. Looking for one now.");
                            if(!isCancelled()) {
                                    mTask = new SSOLoginTask(fields).execute();
                            }
                            else{
                                    mTask = null;
                            }
                        }
                    }

                    // Targets are checked in order: the boudin flag first, then
                    // is_home_screen_enabled, each going to the drawer home action or to Home;
                    // otherwise Balance opens.
                    if(getResources().getBoolean(R.bool.boudin)){
                        if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                            Intent showHome = new Intent(getPackageName() + ".HomeActivity");
                            showHome.putExtra("IsNeedToClearAdapterObject", true);
                            showHome.putExtra("clearStoreInfoCountDown", true);
                            startActivity(showHome);
                        }
                        else{
                            Intent intent = new Intent(SocialLogin.this, Home.class);
                            startActivity(intent);}
                    }else if (getResources().getBoolean(R.bool.is_home_screen_enabled)){

                        if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {

                            Intent showHome = new Intent(getPackageName() + ".HomeActivity");
                            showHome.putExtra("IsNeedToClearAdapterObject", true);
                            showHome.putExtra("clearStoreInfoCountDown", true);
                            startActivity(showHome);
                        }
                        else {
                        Intent intent = new Intent(SocialLogin.this, Home.class);
                        startActivity(intent);}
                    }else {
                        Intent intent = new Intent(SocialLogin.this, Balance.class);
                        startActivity(intent);
                    }
                    // mTask is cleared after navigation, even when SSOLoginTask was just stored in
                    // it above.
                    mTask = null;
                    if(getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable)) {
                        new RetrieveUserInformationName().execute();
                    }
                }
            }
        }
    }

    /**
     * Checks on a background thread whether the client holds a saved card and, if so, starts
     * SignInWithExistingCardTask. It always uses mProgressDialog, never the gif dialog.
     */
    private class CheckSavedCards extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mProgressDialog == null) {
                mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Here the client is created on the background thread, while
            // SignInWithExistingCardTask creates it in onPreExecute.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SocialLogin.this);
            }

            return AppUtil.sPxAPI.hasSavedCard(SocialLogin.this);
        }

        @Override
        protected void onPostExecute(Boolean hasCards) {
            super.onPostExecute(hasCards);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // When no saved card is found, the screen is left as it is.
            if (hasCards) {
                new SignInWithExistingCardTask().execute();
            }
        }
    }

    /**
     * Requests an SSO refresh token for the given fields, using the sso client id and secret and
     * the "account_read user_read" scopes. Failures are only logged, and mTask is always cleared
     * at the end.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private String mCardTemplateCode;
        public GuestAuthenticationFields mFields;

        public SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled&&isgifavailable)
            {
                gifDialog.dismiss();
            }
            else {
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

            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SocialLogin.this);
            String server = preferences.getString("server_key", getString(R.string.server_selection_default));
            String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
            String[] serverValues = getResources().getStringArray(R.array.server_url);

            if (server.equals(serverValues[0])) {
                mCardTemplateCode = cardTemplateCodes[0];
            } else if (server.equals(serverValues[1])) {
                mCardTemplateCode = cardTemplateCodes[1];
            } else if (server.equals(serverValues[2])) {
                mCardTemplateCode = cardTemplateCodes[2];
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The call's outcome is not returned; callers such as SignInWithExistingCardTask
                // check the stored refresh token instead.
                AppUtil.sPxAPI.signInSSO(SocialLogin.this, mCardTemplateCode,mFields, getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            }
            catch(Exception e) {
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
            super.onPostExecute(nothing);
            // The task can finish after the activity has begun finishing; in that case the dismiss
            // calls are skipped.
            if (newDesignEnabled&&isgifavailable&& !isFinishing()) {
                gifDialog.dismiss();
            }
            else {
                if (!isFinishing()&&mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

    }
    /**
     * One authorization grant request for one third-party client, started by the sign-in tasks for
     * each configured client. On a JSON response, it puts the grant into the client's URL, records
     * the resulting URL on the client's key, and loads it in a new hidden WebView registered by
     * client id and request URL.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String getClientID;
        String getClientSecret;
        String url;
        RequestAuthGrantProgress( String getClientID,String getClientSecret,String url){
            this.getClientID=getClientID;
            this.getClientSecret=getClientSecret;
            this.url=url;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        /**
         * Cancellation here only clears mTask; the loading UI is left as it is.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(),getClientID,getClientSecret);
            }
            catch(Resources.NotFoundException e){
                e.printStackTrace();
                return e;
            }
            catch(PxException e) {
                return e;
            }
            catch(Exception e) {
                e.printStackTrace();
                // A grant already received is kept.
                if (response == null) {
                    return e;
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            mTask = null;

            if (newDesignEnabled&&isgifavailable) {
                gifDialog.dismiss();
            }
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // An exception result shows its message; the JSON block below needs a JSONObject
            // result, so it is skipped.
            if(response instanceof Exception) {
                AppUtil.showToast(SocialLogin.this,((Exception)response).getMessage(),false);
            }

            	if(response instanceof JSONObject&&getResources().getBoolean(R.bool.is_third_party_sso_enabled))
            	{
                    PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                    String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    String thirdPartyUrl=url;
                    String requestUrl=null;

                    try {
                        if(thirdPartyUrl!=null&&this.response!=null) {
                            requestUrl=url;
                            // The grant replaces every XXX placeholder in the URL, in any letter
                            // case. Example: a URL ending in ?grant=xxx with grant g1 becomes
                            // ?grant=g1. requestUrl keeps the original URL, and stays null when
                            // the URL or the response is missing.
                            thirdPartyUrl=thirdPartyUrl.replaceAll("(?i)XXX", this.response.getString("authorizationGrant"));
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                    // The key is found by the original URL, which is why the PROGRESS entries were
                    // stored with the same URL choice.
                    MultiThirdPartyKey multiThirdPartyKey=MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                    if(multiThirdPartyKey!=null) {
                        MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, thirdPartyUrl);
                    }
                    // Each response creates a new WebView and overwrites the webView field, so the
                    // field refers to the most recent one, while the handler keeps each view by
                    // client id. JavaScript and DOM storage are enabled, and WebViewController
                    // keeps all navigation inside the view.
                    webView= new WebView(getApplicationContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewController());
                    webView.loadUrl(thirdPartyUrl);
                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, requestUrl, webView);
            	}

        }
    }
    /**
     * Single authorization grant for the client id and secret passed in, run before
     * OloSSOLoginTask in drawer mode. The grant is only checked for non-null. The page loaded is
     * the configured logged-in URL with the stored refresh token in place of XXX, in whatever
     * WebView already exists.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String getClientID;
        String getClientSecret;
        RequestAuthGrant( String getClientID,String getClientSecret){
            this.getClientID=getClientID;
            this.getClientSecret=getClientSecret;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(SocialLogin.this)){
                AppUtil.showToast(SocialLogin.this,getResources().getString(R.string.not_connected), true);
                cancel(true);
                return;
            }
            if(newDesignEnabled&&isgifavailable) {
                gifDialog.show();
            }
            else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(SocialLogin.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled&&isgifavailable)
            {
                gifDialog.dismiss();
            }
            else {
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
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(),getClientID,getClientSecret);

            }
            catch(Resources.NotFoundException e){
                e.printStackTrace();
            }
            catch(PxException e) {
                return e;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            // Failures other than PxException are printed, and the method returns response, which
            // is null unless the request had already completed.
            return response;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            mTask = null;

            if(response instanceof PxException) {
                if (newDesignEnabled&&isgifavailable) {
                    gifDialog.dismiss();
                }
                else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(SocialLogin.this,((PxException)response).getMessage(),false);
            }

            // Tests the task's own response field rather than the parameter, so a PxException
            // result also reaches the else branch, where the dismiss code runs again.
            if(this.response != null ) {
                if(getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                    String refreshToken = pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    String thirdPartyUrl = getResources().getString(R.string.third_party_sso_loggedin_url);
                    String url = thirdPartyUrl.replaceAll("(?i)XXX", refreshToken);
                    if(webView != null) {
                        webView.loadUrl(url);
                    }
                }

            } else {
                if (newDesignEnabled&&isgifavailable) {
                    gifDialog.dismiss();
                }
                else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }

        }
    }

    /**
     * Keeps every link inside the WebView: shouldOverrideUrlLoading loads the URL in the same view
     * and returns true, so the platform does not open it anywhere else. The page callbacks only
     * call the base class.
     */
    public class WebViewController extends WebViewClient {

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
     * Creates a hidden WebView for the signed-in third-party SSO flow without loading anything;
     * OloSSOLoginTask or RequestAuthGrant can load a URL into it later. Its client waits 2500 ms
     * after the first finished page, then hides the loading UI, saves the WebView state into
     * state, and marks the key for that page's URL as SUCCESS with that bundle.
     */
    private void loadWeb(){
        webView= new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        redirect = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webview, String url, Bitmap favicon) {
                super.onPageStarted(webview, url, favicon);
            }
            @Override
            public void onPageFinished(WebView webview, final String url) {
                super.onPageFinished(webview, url);
                // Only the first finished page schedules the hand-off; later pages and redirects
                // in this WebView are ignored until loadWeb runs again.
                if (!redirect) {
                    redirect = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newDesignEnabled&&isgifavailable) {
                                gifDialog.dismiss();
                            }
                            else {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }
                            // state must be non-null here; SignInTask assigns a new bundle before
                            // it calls loadWeb.
                            webView.saveState(state);
                            // The lookup uses the URL of the page that finished, which after
                            // redirects can differ from the one requested; when no key matches, no
                            // status is updated.
                            MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            if (multiThirdPartyKey != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartyKey, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                            hideKeyboard();
                        }
                    }, 2500);
                }
            }
        });
    }

}
