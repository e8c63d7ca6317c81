/*
 * Runs the launch screen inside the drawer layout. It shows an endlessly looping pager of
 * promotional images with a caption per page, sign-up and sign-in entry points, fonts loaded from
 * assets, and a request for the location permissions. The inner AsyncTask classes carry the
 * sign-in flows. Each one checks connectivity in onPreExecute and shows either gifDialog or the
 * shared mProgressDialog. It calls the static AppUtil.sPxAPI in doInBackground, then on the UI
 * thread dismisses the dialog, clears mTask and routes to the next screen. After a successful
 * sign-in the tasks may start an SSO login, preload third-party SSO pages into WebViews held by
 * MultiThirdPartApiDataHandler, or build a WebView through loadWeb.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.database.PxDatabase;

import dv.AppStringKeys;

import app.constants.ResourceKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.PrefKeys;

import vm.BasketKeys;

/**
 * HomeScreen : HomeScreen is the launch screen it will list the UI as per the
 * design.
 *
 */
public class HomeScreen extends DrawerActivity{
    /**
     * Set by createPromotionalPager during screenDisplay and attached to mPager there. onResume
     * calls notifyDataSetChanged on it, so it stays null-checked until screenDisplay has run.
     */
    public PromotionalAdapter mAdapter;
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream streamHeader;
    TypedArray textDescription;
    Typeface headerTypeFace;
    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    String strPrimaryFont;
    String strSecondaryFont;
    /**
     * Read from is_Signin_refresh_enabled in onCreate. The task and dialog code reads that
     * resource directly rather than this field.
     */
    private boolean isSignInRefreshEnable;
    /**
     * Filled by initializeActivityDefaults. screenDisplay scales paddings and margins from these
     * values, so it must run after that method or they stay 0.
     */
    protected int orientation;
    protected int width = 0;
    protected int height = 0;
    /**
     * Read by onBackPressed together with backPosition. SignInTask sets it to -1 before opening
     * the home activity, which moves onBackPressed off the finishAffinity branch that needs 0.
     */
    int currentPosition = 0;
    int backPosition = 0;
    /**
     * Replaced with a new Bundle by the sign-in tasks. The delayed step in loadWeb saves the
     * WebView state into whichever Bundle it holds at that moment.
     */
    Bundle state;
    Context ctx;
    RelativeLayout.LayoutParams params;
    /**
     * Key under which a PendingAction name is looked up in the saved instance state during
     * onCreate.
     */
    String PENDING_ACTION_BUNDLE_KEY = "com.jalvivio.client.android.app.activity.SocialLogin:PendingAction";
    /**
     * When true, the next PxException result in SignInTask only resets it to false and skips the
     * dialog and screen routing for that failure.
     */
    Boolean exceptionUser = false;
    boolean alertDialog_visibility = false;
    /**
     * One progress dialog shared by every task. Each task creates it only when it is null, so
     * tasks running together reuse it, and the first task to finish dismisses it and sets it back
     * to null.
     */
    private ProgressDialog mProgressDialog;
    private ViewPager mPager;
    /**
     * Holds the task currently associated with the screen. Each task sets it to null when it
     * finishes or is cancelled.
     */
    public AsyncTask<?, ?, ?> mTask;
    public String userFirstName;
    public String userAccessToken;
    public String userLocation;
    /**
     * Saved after sign-in under a preference key built from the card number. makeFields also uses
     * it as the external account code.
     */
    public String userID;
    public String userBirthday;
    public String userLastname;
    public String userAddress;
    public String struserName;
    public String externalIdentifier;
    public String integrationId;
    /**
     * Read from order_takeout_navigation_drawer_enable. It chooses the header typeface over the
     * primary one for the two main buttons, the high-contrast sign-in color, and the HomeActivity
     * intent over Home after sign-in.
     */
    public boolean isOloEnabled;


    /**
     * Stored in the saved state by name and restored with valueOf in onCreate. handlePendingAction
     * consumes it.
     */
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    private PendingAction pendingAction = PendingAction.NONE;
    ViewGroup mFrameLayout;
    private boolean isDesignOneEnabled;
    LoopingCirclePageIndicator circlePageIndicator;
    TextView tvLoginWithFacebook;
    TextView tvSignUpScreen;
    TextView tvImageText;
    RelativeLayout relativeLayout;
    TextView tvSignInText;
    Drawable homeBgImage = null;
    LinearLayout linearLayout;
    /**
     * The two location permissions that checkPermission tests and requests together.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Request code passed with the location permission request, which identifies that request in
     * the permission result callback.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Static, so it outlives a recreated activity. When it is true, the next onCreate skips the
     * permission check once and resets it to false.
     */
    private static boolean isdenayLocation;

    /**
     * Pager adapter that reports Integer.MAX_VALUE pages and maps each position onto the image
     * array with a modulo, so swiping never reaches an end. getRealCount exposes the true image
     * count for the looping indicator. For example, with 3 images, position 3001 maps to 3001 % 3
     * = 1, the second image.
     */
    private static class PromotionalAdapter extends FragmentStatePagerAdapter implements LoopingPagerAdapter{
        private final TypedArray mPictures;
        private PromotionalAdapter(FragmentManager fm, TypedArray pictures)
        {
            super(fm);
            mPictures = pictures;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
            //Do not restore any state
        }
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;}
        @Override
        public Fragment getItem(int position)
        {
            try {
                return PromotionalFragment.newInstance(mPictures.getDrawable(position % mPictures.length()));
            }
            catch(Resources.NotFoundException e)
            {
                return PromotionalFragment.newInstance(mPictures.getDrawable(0));
            }
        }
        @Override
        public int getRealCount() {
            return mPictures.length();
        }
        @Override
        public int getCount()
        {
            // A huge count lets the pager start in the middle (see screenDisplay) and scroll in
            // both directions.
            return Integer.MAX_VALUE;
        }
    }
    /**
     * Built in onCreate. The tasks show it instead of mProgressDialog whenever newDesignEnabled
     * and isgifavailable are both true.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    /**
     * Read from the same is_design1_enabled resource as isDesignOneEnabled, and used only to
     * choose between gifDialog and mProgressDialog.
     */
    boolean  newDesignEnabled;
    /**
     * Only builds and stores the adapter. screenDisplay calls it before mPager.setAdapter, which
     * needs the adapter to exist.
     */
    public static void createPromotionalPager(HomeScreen home,final TypedArray pictures)
    {
        home.mAdapter = new PromotionalAdapter(home.getSupportFragmentManager(), pictures);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // This writes the inherited static DrawerActivity.currentPosition, not this class's
        // instance field with the same name.
        DrawerActivity.currentPosition = 1;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the serialized API object into the static AppUtil.sPxAPI so a recreated
        // activity keeps the same session object.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)){
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }

         isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        // The permission check runs on every creation unless isdenayLocation was set. In that case
        // it is skipped once and the flag cleared.
        if(!isdenayLocation){
            checkPermission(this);
        }

        else {
            isdenayLocation = false;
        }
        ctx = this;
        // The inflater comes from the system service named by StringTable.layoutInflaterService().
        LayoutInflater inflate = (LayoutInflater) this.getSystemService(StringTable.layoutInflaterService());
        View child = inflate.inflate(R.layout.launchscreen_layout,null,false);
        // The launch layout goes at index 0 of the drawer's frameLayout, so it is drawn beneath
        // any views the drawer already placed there.
        frameLayout.addView(child, 0);
        if(getActionBar()!=null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));

        // btn_drawerIcon, mDrawerLayout and custom_titlebar come from DrawerActivity. The drawer
        // is made usable and its title bar transparent over the launch images.
        btn_drawerIcon.setVisibility(View.VISIBLE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        custom_titlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_color));
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        isSignInRefreshEnable = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        initializeActivityDefaults();
        screenDisplay();
        checkFontStyle();
        // isgifavailable and newDesignEnabled together decide, in every task, whether gifDialog or
        // mProgressDialog is shown.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog =    AppUtil.showValidSelectionDialog(this);
        // The listener's only action is the offline toast. When the device is connected, a click
        // triggers nothing in the code shown here.
        tvLoginWithFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvLoginWithFacebook|| tvLoginWithFacebook.getVisibility() == View.VISIBLE) {
                    if (!AppUtil.isConnected(getApplicationContext())) {
                        AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                    }

                }
            }
        });
        // When the saved state names the sign-in task, a SignInTask is rebuilt with the saved
        // fields and API and kept in mTask. It is not executed here.
        if (savedInstanceState != null) {
            String name = StringTable.savedTaskKey();
            if(savedInstanceState.containsKey(name)) {
                String taskName = savedInstanceState.getString(name);
                GuestAuthenticationFields fields = (GuestAuthenticationFields) savedInstanceState.getSerializable(StringTable.savedFieldsKey());
                JalvivioAPI jalvivioAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
                AppUtil.sPxAPI = jalvivioAPI;
                if (taskName.equals(StringTable.signInTaskName()))
                    mTask = new SignInTask(AppUtil.sPxAPI, fields);
            }

            // valueOf throws IllegalArgumentException for a name that is not one of the three
            // PendingAction constants.
            String pendingActionName = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            if (pendingActionName != null && !TextUtils.isEmpty(pendingActionName)) {
                pendingAction = PendingAction.valueOf(pendingActionName);
            }

        }
        // Ensures an API object exists when neither the saved state nor an earlier screen provided
        // one.
        if (AppUtil.sPxAPI == null) {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
        }
    }


    /**
     * Collects each location permission not yet granted, and stores locationGrantedKey as true for
     * each one that is granted. All missing permissions go into one request, and the method
     * returns false when a request was made. For example, coarse granted and fine denied saves
     * true, requests only fine, and returns false.
     */
    private boolean checkPermission(Activity thisActivity) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(thisActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
            else {
                AppUtil.saveBoolToPrefs(getApplicationContext(), StringTable.locationGrantedKey(), true);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(thisActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }



    /**
     * For each non-empty font name, the asset is opened and closed first, only to confirm that it
     * exists. The Typeface is then built and applied. A missing asset throws, the exception is
     * printed, and that typeface stays null with the views left unchanged. headerFont is handled
     * last and reapplies setPrimaryFont, so the header typeface is in place before that method
     * picks it when isOloEnabled.
     */
    private void checkFontStyle() {
        headerFont = getString(R.string.header_font);
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager assets = getResources().getAssets();
        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                isStreamPrimary = assets.open(strPrimaryFont);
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
                isStreamSecondary = assets.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(headerFont)) {
            try {
                streamHeader = assets.open(headerFont);
                if (streamHeader != null) {
                    streamHeader.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), headerFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses headerTypeFace when isOloEnabled and primaryTypeface otherwise, for both the
     * tvLoginWithFacebook and sign-up views.
     */
    private void setPrimaryFont() {
        if(isOloEnabled) {
            tvLoginWithFacebook.setTypeface(headerTypeFace);
            tvSignUpScreen.setTypeface(headerTypeFace);
        }else{
            tvLoginWithFacebook.setTypeface(primaryTypeface);
            tvSignUpScreen.setTypeface(primaryTypeface);
        }
    }

    /**
     * Applies the secondary typeface to the caption under the pager and to the sign-in text.
     */
    private void setSecondaryFont() {
        tvImageText.setTypeface(secondaryTypeface);
        tvSignInText.setTypeface(secondaryTypeface);
    }

    /**
     * handlePendingAction: method to handle the pending action.
     */
    private void handlePendingAction() {
        // The field is reset to NONE before dispatching, so each stored action runs at most once
        // even if the handler calls back into this method.
        PendingAction previouslyPendingAction = pendingAction;
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case POST_PHOTO:
                postPhoto();
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
            case NONE:
                break;
            default:
                break;
        }
    }

    private void postPhoto() {

    }

    private void postStatusUpdate() {

    }
    /**
     * Initializing activity Attribute
     */
    private void initializeActivityDefaults() {
        // Display metrics come from the default display, so width and height are the screen size
        // in the orientation current at creation.
        orientation = Utilz.getOrientation(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
    /**
     * screenDisplay : this method will set initialize the UI components.
     */
    private void screenDisplay() {
        // The images array drives the pager and the indicator. textDescription supplies one
        // caption per image, indexed by the indicator's page number.
        TypedArray images = getResources().obtainTypedArray(R.array.launch_screen_promotional_images);
        textDescription = getResources().obtainTypedArray(R.array.launch_screen_description);
        mPager =  findViewById(R.id.pager);

        createPromotionalPager(this,images);
        tvLoginWithFacebook =  findViewById(R.id.tvLoginWithFacebook);
        tvSignUpScreen =  findViewById(R.id.home_signup);
        tvImageText =  findViewById(R.id.tvImageText);
        relativeLayout = findViewById(R.id.relativeLayout);
        tvSignInText =  findViewById(R.id.tvSignInText);
        LinearLayout pagesLayout;
        pagesLayout = findViewById(R.id.pagesContainer);

        mFrameLayout =  findViewById(R.id.pagesContainer);
        linearLayout = findViewById(R.id.LinearLayout02);
        // The posted runnable runs after layout, by which time setAdapter below has been called.
        // Starting at item 3000 leaves room to swipe backwards. With 7 images the first page shown
        // is 3000 % 7 = 4, the fifth image; with 3 or 4 images it is the first.
        mPager.post(new Runnable() {
            @Override
            public void run()
            {
                mPager.setCurrentItem(3000, false);
            }});
        mPager.setAdapter(mAdapter);


           // Sizes are proportional to the screen. For example, width 1080 gives padding
           // (int)16.52 = 16, and height 1920 gives margin (int)17.09 = 17. In landscape the two
           // dimensions swap roles so the values match portrait.
           int padding =(int)(width * .0153);
        int margin = (int)(height * .0089);
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
             padding =(int)(height * .0153);
            margin = (int)(width * .0089);
        }
        // The looping indicator follows mPager, uses the primary color for the current page and
        // the low-contrast color for the others, and gets stroke color 0, which is fully
        // transparent.
        circlePageIndicator = new LoopingCirclePageIndicator(this);
        circlePageIndicator.setViewPager(mPager);
        circlePageIndicator.setPadding(0,0,15,0);
        circlePageIndicator.setFillColor(ContextCompat.getColor(ctx, R.color.primary_color));
        circlePageIndicator.setPageColor(ContextCompat.getColor(ctx, R.color.low_contrast_color));
        circlePageIndicator.setStrokeColor(0);

        // A single image gets no indicator and the pager ignores swipes
        if(images.length() != 1){
            mFrameLayout.addView(circlePageIndicator);
        } else {
            mPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // do nothing
                    return true;
                }
            });
        }


        try {
            Resources res = getResources();
            // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then throws
            // NotFoundException, and the plain background color is used instead.
            int resourceId = res.getIdentifier(ResourceKeys.homeBackgroundName(),ResourceKeys.backgroundResourceType(),getPackageName());
            homeBgImage = res.getDrawable(resourceId);
            relativeLayout.setBackgroundDrawable(homeBgImage);
        }catch(Resources.NotFoundException e){
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The caption index comes from the indicator's current page rather than the pager
                // position, which runs into the thousands. onPageScrolled fires on every scroll
                // frame, so the caption follows the swipe. An empty caption clears the text.
                int index = circlePageIndicator.mCurrentPage;
                String value = textDescription.getString(index);

                if(!TextUtils.isEmpty(value)){
                    tvImageText.setText(value);
                } else{
                    tvImageText.setText("");
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        LinearLayout.MarginLayoutParams marginParams;
        tvSignUpScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starting sign-up first clears the stored profile values under these keys and
                // sets fromLogin to false, so the sign-up screen starts empty.
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Email", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_externalIdentifier", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_FirstName", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Name", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Lastname", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Birthday", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Location", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Address", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_ID", null);

                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromLogin", false);
                Intent i = new Intent(HomeScreen.this, SignUpActivity.class);
                startActivity(i);

            }
        });

        tvSignInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnt = new Intent(HomeScreen.this, LoginActivity.class);
                startActivity(intnt);
            }
        });
        // tPadding keeps the width-based value for side margins, while padding is reused as margin
        // - 2, and pPadding is twice the margin. With tPadding 16 and margin 17 this gives padding
        // 15 and pPadding 34, and the tvLoginWithFacebook view gets side margins of 16 * 8 = 128.
        int tPadding = padding;
        padding = margin - 2 ;
        int pPadding = margin * 2 ;
        String colorLabel = "";

        pagesLayout.setPadding(padding, padding, padding, pPadding);

        // Facebook button
        marginParams = (LinearLayout.LayoutParams) tvLoginWithFacebook.getLayoutParams();

        // The buttons are pushed in from the sides by tPadding * 8, with vertical padding of
        // pPadding inside each button.
        marginParams.setMargins(tPadding * 8, margin * 3, tPadding * 8, pPadding);
        tvLoginWithFacebook.setPadding(0, pPadding, 0, pPadding);
        tvLoginWithFacebook.setLayoutParams(marginParams);

        marginParams = (LinearLayout.LayoutParams) tvSignUpScreen.getLayoutParams();
        marginParams.setMargins(tPadding * 8, margin , tPadding * 8, pPadding);
        tvSignUpScreen.setLayoutParams(marginParams);
        tvSignUpScreen.setPadding(0, pPadding, 0, pPadding);
        // SignIn button
        marginParams = (LinearLayout.LayoutParams) tvSignInText.getLayoutParams();
        // The sign-in text gets narrower side margins (tPadding * 3) and a smaller bottom padding
        // than the two buttons.
        marginParams.setMargins(tPadding * 3, 0, tPadding * 3, pPadding);
        tvSignInText.setLayoutParams(marginParams);
        tvSignInText.setGravity(Gravity.CENTER);
        tvSignInText.setPadding(0,pPadding,0,margin);

        tvImageText.setGravity(Gravity.CENTER);

        // A non-empty configured color string is parsed with Color.parseColor, which throws
        // IllegalArgumentException on an unparsable value and is not caught here. An empty string
        // falls back to the high- or low-contrast color depending on isOloEnabled.
        colorLabel = getResources().getString(R.string.already_have_an_account_color);
        if (!TextUtils.isEmpty(colorLabel)) {
            colorLabel = colorLabel + "";
            Log.e(StringTable.colorLogTag(), colorLabel);
            int color = Color.parseColor(colorLabel);
            tvSignInText.setTextColor(color);
        } else {
            if(isOloEnabled) {
                tvSignInText.setTextColor(getResources().getColor(R.color.high_contrast_color));
            }else{
                tvSignInText.setTextColor(getResources().getColor(R.color.low_contrast_color));
            }}
        tvImageText.setPadding(0,margin,0,margin * 8);
        // The tvLoginWithFacebook view stays hidden unless isFacebookSignInEnabled. When it is
        // shown, its login flag is reset to false, and any stored profile is cleared if an access
        // token is saved.
        tvLoginWithFacebook.setVisibility(View.GONE);
        if(getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            tvLoginWithFacebook.setVisibility(View.VISIBLE);
            AppUtil.saveBoolToPrefs(getApplicationContext(), BasketKeys.facebookLoginFlagKey(), false);
            if(AppUtil.getStringToPrefs(getApplicationContext(), StringTable.userAccessTokenKey())!=null) {
                AppUtil.saveStringToPrefs(HomeScreen.this, StringTable.userEmailKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, ResourceKeys.userExternalIdentifierKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, ResourceKeys.userFirstNameKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, StringTable.userNameKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, PrefKeys.userLastnameKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, PrefKeys.userBirthdayKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, PrefKeys.userLocationKey(), null);
                AppUtil.saveStringToPrefs(HomeScreen.this, BasketKeys.userAddressKey(), null);
            }
        }


    }

    /**
     * A page of the promotional pager. It shows the drawable given to newInstance, stretched with
     * FIT_XY to fill the image view.
     */
    public static class PromotionalFragment extends Fragment {
        private Drawable mDrawable;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            final View root = inflater.inflate(R.layout.promotional_layout, container, false);
            ImageView img = root.findViewById(R.id.promotional_picture);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageDrawable(mDrawable);
            return root;
        }
        public void setDrawable(Drawable drawable)
        {
            mDrawable = drawable;
        }
        public static PromotionalFragment newInstance(Drawable promoPicture)
        {
            PromotionalFragment result = new PromotionalFragment();
            result.setDrawable(promoPicture);
            return result;
        }
    }

    /**
     * Set by checkFontStyle from the header_font string and opened as an asset there.
     */
    String headerFont;
    
    /**
     * Signs in with GuestAuthenticationFields. onPreExecute checks connectivity, shows a dialog
     * and picks the card template code. doInBackground returns either the AccountInformation or
     * the thrown exception. onPostExecute branches on that result, then routes to sign-up, a
     * WebView load, or the home or balance screen.
     */
    private class SignInTask extends AsyncTask<Void, Void, Object>{
        private String mCardTemplateCode;
        private final GuestAuthenticationFields mFields;

        /**
         * Both constructors replace the shared AppUtil.sPxAPI, either with a fresh API object or
         * with the one passed in.
         */
        private SignInTask(GuestAuthenticationFields fields){
            mFields = fields;
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(HomeScreen.this);
        }
        private SignInTask(JalvivioAPI pxAPI, GuestAuthenticationFields fields){
            mFields = fields;
            AppUtil.sPxAPI = pxAPI;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, the task is cancelled before any dialog is shown. doInBackground also
            // checks isCancelled and returns null.
            if(!AppUtil.isConnected(HomeScreen.this)) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else {
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.show();
            }else{
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, SignInTask.this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
                // The server_key preference, defaulting to server_selection_default, is matched
                // against the first three server_url entries, and the card_template_code entry at
                // the same index is used. A key equal to server_url[1] gives
                // card_template_code[1]. No match leaves mCardTemplateCode null.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreen.this);
                String serverKey = sharedPref.getString("server_key", getString(R.string.server_selection_default));
                String[] toArray = getResources().getStringArray(R.array.card_template_code);
                String[] spinnerArray = getResources().getStringArray(R.array.server_url);
                if (serverKey.equals(spinnerArray[0])) {
                    mCardTemplateCode = toArray[0];
                } else if (serverKey.equals(spinnerArray[1])) {
                    mCardTemplateCode = toArray[1];
                } else if (serverKey.equals(spinnerArray[2])) {
                    mCardTemplateCode = toArray[2];
                } 
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Exceptions are returned as the result instead of thrown, so onPostExecute on the UI
            // thread can branch on their type.
            try {
                if(!isCancelled())
                    return AppUtil.sPxAPI.signIn(HomeScreen.this, mCardTemplateCode, mFields);
                else
                    return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            String message="";
            // The status string is read as comma-separated key:value pairs. The value of the first
            // pair is the auth status, with quotes removed. INVALID_STATUS takes the message from
            // the second pair, SUCCESS from the third. For example, s:"SUCCESS",r:"",a:"SUSPENDED"
            // gives the message SUSPENDED. A value that itself contains a comma or colon shifts
            // the fields.
            String value_status = AppUtil.sPxAPI.returnAccountStatus();
            if(value_status != null && !value_status.equals("")) {
                String authStatus = value_status.split(",")[0].split(":")[1].toString().replace("\"", "");
                if(authStatus.toUpperCase().equals("INVALID_STATUS")) {
                    message = value_status.split(",")[1].split(":")[1].toString().replace("\"", "");
                } else if(authStatus.toUpperCase().equals("SUCCESS")) {
                    message = value_status.split(",")[2].split(":")[1].toString().replace("\"", "");
                }
            }
            AccountInformation accountInfo;
            // A PxException first decides which follow-up screen or dialog to show. It then falls
            // through to the type checks below, which end the method for every exception.
            if (res instanceof PxException) {
                String emailerror = ((PxException) res).getResponse();
                emailerror.contains("authentication.no_matching_guests");

                if(exceptionUser)
                    exceptionUser = false;
                else {
                    // With refresh disabled, matching is_reverse_enroll_enabled and
                    // is_plastic_card_enabled flags show fbAlert. Reverse enroll off opens
                    // AddCard, and plastic card off opens SignUpActivity. With refresh enabled,
                    // the inner condition covers exactly the two mismatched combinations, so every
                    // combination ends in fbAlert.
                    if(!getResources().getBoolean(R.bool.is_Signin_refresh_enabled)){
                        if((getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&getResources().getBoolean(R.bool.is_plastic_card_enabled))||(!getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&!getResources().getBoolean(R.bool.is_plastic_card_enabled)))
                        {
                            fbAlert();
                        } else if(!getResources().getBoolean(R.bool.is_reverse_enroll_enabled)){
                            startActivity(new Intent(HomeScreen.this, AddCard.class));
                        }else if(!getResources().getBoolean(R.bool.is_plastic_card_enabled)){
                            startActivity(new Intent(HomeScreen.this, SignUpActivity.class));
                        }
                    }else {
                        if((getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&getResources().getBoolean(R.bool.is_plastic_card_enabled))||(!getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&!getResources().getBoolean(R.bool.is_plastic_card_enabled)))
                        {
                            fbAlert();

                        }else {
                            if((!getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&getResources().getBoolean(R.bool.is_plastic_card_enabled)) || (getResources().getBoolean(R.bool.is_reverse_enroll_enabled)&&!getResources().getBoolean(R.bool.is_plastic_card_enabled))){
                                fbAlert();

                            }

                        }
                    }

                }
            }
            if (res instanceof PxInsufficientAuthInfoException) {
                // Each authentication method's required fields are passed to AppUtil.displayFields
                // and logged. Then a toast asks for more information and the method stops.
                List<AuthenticationMethod> authMethods = ((PxInsufficientAuthInfoException)res).getAuthenticationMethods();
                if (authMethods != null) {
                    for (AuthenticationMethod authMethod : authMethods) {
                        AppUtil.displayFields(HomeScreen.this, authMethod.getRequiredFields());
                        Log.i(this.toString(), "Required Fields: " + authMethod.getRequiredFields());
                    }
                }
                AppUtil.showToast(HomeScreen.this, getString(R.string.more_auth_fields_required), false);

                mTask = null;
                return;
            }

            else
                if (res instanceof PxInvalidInputsException) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.invalid_user_input), false);
                mTask = null;
                return;
            }
                else
                    if (res instanceof Exception) {
                        if(!message.equals("")) {
                            if(message.toUpperCase().equals("TERMINATED")) {
                                AppUtil.showToast(HomeScreen.this, "Your account has been terminated", false);
                            } else if(message.toUpperCase().equals("SUSPENDED")) {
                                AppUtil.showToast(HomeScreen.this, "Your account has been suspended", false);
                            } else {
                                AppUtil.showToast(HomeScreen.this, AppUtil.mapError(HomeScreen.this, ((Exception) res).getMessage()), false);
                            }
                        }
                        mTask = null;
                        return;
 }

            // On success a TERMINATED or SUSPENDED status still shows its toast, but sign-in
            // continues with the routing below.
            if(!message.equals("")) {
                if(message.toUpperCase().equals("TERMINATED")) {
                    AppUtil.showToast(HomeScreen.this, "Your account has been terminated", false);
                } else if(message.toUpperCase().equals("SUSPENDED")) {
                    AppUtil.showToast(HomeScreen.this, "Your account has been suspended", false);
                }
            }

            // Only non-exception results reach this cast, because every exception branch above
            // returns.
            accountInfo = (AccountInformation) res;
            boolean isOlo = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
            // When an external access token is stored, the cached profile fields are cleared after
            // sign-in so they are not reused.
            String user_accesstoken =  AppUtil.getStringToPrefs(getApplicationContext(), "user_AccessToken");
            if (user_accesstoken != null) {
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Email", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_externalIdentifier", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_FirstName", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Name", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Lastname", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Birthday", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Location", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "user_Address", null);

            }
            state = new Bundle();
            // The preload runs only when both third-party SSO and its preload flag are enabled.
            if (getResources().getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                // Each deduplicated client is first marked PROGRESS under its logged-in URL, or
                // under the non-logged URL when that is empty. The grant requests then run once
                // per entry of the same list, each with that URL.
                List<MultiThirdPartySSOModel> listClientIdAndSecret = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                String url = "";
                if (!listClientIdAndSecret.isEmpty()) {
                    for (MultiThirdPartySSOModel item : listClientIdAndSecret) {
                        if (!TextUtils.isEmpty(item.getLoggedUrl())) {
                            url = item.getLoggedUrl();
                        } else {
                            url = item.getNonLoggedUrl();
                        }
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(item.getClientId(), item.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                    }
                    for (MultiThirdPartySSOModel item : listClientIdAndSecret) {
                        RequestAuthGrantProgress requestAuthGrantProgress = new RequestAuthGrantProgress(item.getClientId(), item.getClientSecret(), TextUtils.isEmpty(item.getLoggedUrl()) ? item.getNonLoggedUrl() : item.getLoggedUrl());
                        requestAuthGrantProgress.execute();
                    }

                }
            }

            // The SSO login task is started here. Its reference in mTask is overwritten or cleared
            // before this method returns, while the task keeps running.
            if (getResources().getBoolean(R.bool.is_sso_configured)) {
                mTask = new SSOLoginTask(mFields).execute();
            }

            state = new Bundle();
            if(isOlo) {
                mTask = null;
            }
            // An account that is not registered goes to sign-up. Otherwise stored card and
            // check-in values are cleared, and the page may be loaded through loadWeb when the
            // third-party URL check passes or isOlo is set. Only when isOlo is false does the
            // screen move to home or balance.
            if(!accountInfo.isRegistered()){
                startActivity(new Intent(HomeScreen.this, SignUpActivity.class));
            } else {
                AppUtil.saveStringToPrefs(HomeScreen.this, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "printed_card_number", null);
                AppUtil.saveStringToPrefs(HomeScreen.this, "corporate_checkin", null);
                boolean isThirdPartyEnabled = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
                if (isThirdPartyEnabled) {
                    boolean getResponce =AppUtil.validateOloUrl(HomeScreen.this,true,getResources().getBoolean(R.bool.is_third_party_sso_enabled),getResources().getString(R.string.third_party_sso_loggedin_url),getResources().getString(R.string.third_party_sso_non_loggedin_url),"null",getResources().getString(R.string.third_party_sso_client_id));
                    if(getResponce) {
                        loadWeb();
                    }
                }
                if (isOlo) {
                    loadWeb();
                }
                if(!isOlo) {
                    if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        if(isOloEnabled ||isDesignOneEnabled){
                            currentPosition = -1;
                            // The home activity is started by an action string made of the package
                            // name plus ".HomeActivity", with two extras asking it to reset its
                            // adapter and store countdown.
                            Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                            homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                            homeIntent.putExtra("clearStoreInfoCountDown", true);
                            startActivity(homeIntent);
                        }else{
                            startActivity(new Intent(HomeScreen.this, Home.class));
                        }
                    } else {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        startActivity(new Intent(HomeScreen.this, Balance.class));
                    }
                }
            }
            mTask = null;
            try {
                // Links the stored userID to the card under the key "fbId_usercard-" plus the card
                // number, for example "fbId_usercard-1234". A NullPointerException raised while
                // building it is swallowed, so this step never stops navigation.
                AppUtil.saveStringToPrefs(HomeScreen.this, "fbId_" + "usercard-" + AppUtil.sPxAPI.getCardNumber(), userID);
            } catch (NullPointerException exp) {

            }
        }

    }
/**
 * Signs in with the device's default saved card; CheckSavedCards starts it when a saved card
 * exists. onPostExecute builds GuestAuthenticationFields from the result, optionally preloads
 * third-party SSO pages, and then routes according to the isOlo, is_sso_configured, boudin and
 * home-screen flags.
 */
private class SignInWithExistingCardTask extends AsyncTask<String, Void, Object>{
        private String mCardNum;
        public String mCardTemplateCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An API object is created when none exists, because the default card number is read
            // from it just below.
            if(AppUtil.sPxAPI == null){
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(HomeScreen.this);
            }
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.show();
        }else{
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, SignInWithExistingCardTask.this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            // The card number is read and the dialog shown before the connectivity check. When
            // offline, the task is cancelled and onCancelled dismisses that dialog.
            mCardNum = AppUtil.sPxAPI.getDefaultCardNumber(HomeScreen.this);
            if(!AppUtil.isConnected(HomeScreen.this)){
                AppUtil.showToast(HomeScreen.this,getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else{
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreen.this);
                String serverKey = sharedPref.getString("server_key", getString(R.string.server_selection_default));
                String[] toArray = getResources().getStringArray(R.array.card_template_code);
                String[] spinnerArray = getResources() .getStringArray(R.array.server_url);
                if (serverKey.equals(spinnerArray[0])) {
                    mCardTemplateCode = toArray[0];
                } else if (serverKey.equals(spinnerArray[1])) {
                    mCardTemplateCode = toArray[1];
                } else if (serverKey.equals(spinnerArray[2])) {
                    mCardTemplateCode = toArray[2];
                }
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                // Exceptions are returned as the result so onPostExecute can show a mapped error
                // on the UI thread.
                return !isCancelled()?
                        AppUtil.sPxAPI.signInWithExistingCard(HomeScreen.this, mCardNum): null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            AccountInformation accountInfo;
            // Any exception shows the mapped error and stops. An unregistered account stops with
            // no message and no navigation.
            if (response instanceof Exception) {
                AppUtil.showToast(HomeScreen.this, AppUtil.mapError(HomeScreen.this, ((Exception)response).getMessage()), false);
                mTask = null;
                return;
            }
            accountInfo = (AccountInformation) response;
            if(!accountInfo.isRegistered()){
                mTask = null;
                return;
            }
            // The fields carry the account's username and card number, for the SSO login task
            // below.
            GuestAuthenticationFields mFields = new GuestAuthenticationFields();
            mFields.setUsername(accountInfo.getUsername());
            mFields.setPrintedCardNumber(mCardNum);

            boolean isLoggedIntoHomeScreen = getResources().getBoolean(R.bool.is_home_screen_enabled);
            //checks the Order Takeout flag is enabled or not
            boolean isOlo = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
            boolean isBoudin = getResources().getBoolean(R.bool.boudin);
            boolean isThirdPartyEnabled = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
            state = new Bundle();
            // Preload the third-party SSO pages
            if (isThirdPartyEnabled && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
                List<MultiThirdPartySSOModel> listClientIdAndSecret = MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull();
                String url = "";
                if (!listClientIdAndSecret.isEmpty()) {
                    for (MultiThirdPartySSOModel item : listClientIdAndSecret) {
                        if (!TextUtils.isEmpty(item.getLoggedUrl())) {
                            url = item.getLoggedUrl();
                        } else {
                            url = item.getNonLoggedUrl();
                        }
                        MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(item.getClientId(), item.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                    }
                    for (MultiThirdPartySSOModel item : listClientIdAndSecret) {
                        RequestAuthGrantProgress requestAuthGrantProgress = new RequestAuthGrantProgress(item.getClientId(), item.getClientSecret(), TextUtils.isEmpty(item.getLoggedUrl()) ? item.getNonLoggedUrl() : item.getLoggedUrl());
                        requestAuthGrantProgress.execute();
                    }

                }
            }

            // With isOlo set, mTask is cleared whether or not the task was cancelled, and loadWeb
            // builds a fresh WebView. No navigation follows unless SSO is also configured.
            if (isOlo) {
                Log.i(this.toString(),"Failed to find SSO token in DB. Looking for one now.");
                if (!isCancelled()) {
                    mTask = null;
                } else {
                    mTask = null;
                }
                loadWeb();
            }

            // The SSO login task is started only when the local PxDatabase has no third-party
            // refresh token for this card. Navigation below happens either way. With the boudin
            // flag set, is_home_screen_enabled is ignored and the home screen is always chosen.
            if (getResources().getBoolean(R.bool.is_sso_configured)) {
                PxDatabase db = new PxDatabase(HomeScreen.this);
                String refreshToken = db.getThirdPartyRefreshToken(mCardNum);
                if (refreshToken==null) {
                    Log.i(this.toString(),"Failed to find SSO token in DB. Looking for one now.");
                    if (!isCancelled()){
                        mTask = new SSOLoginTask(mFields).execute();

                    } else {
                        mTask = null;
                    }
                }
                if (isBoudin) {
                    if (isOloEnabled || isDesignOneEnabled) {

                        Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                        homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                        homeIntent.putExtra("clearStoreInfoCountDown", true);
                        startActivity(homeIntent);

                    } else {

                        startActivity(new Intent(HomeScreen.this, Home.class));
                    }

                } else {
                    if (isLoggedIntoHomeScreen) {
                        //navigate to home
                        if (isOloEnabled || isDesignOneEnabled) {

                            Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                            homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                            homeIntent.putExtra("clearStoreInfoCountDown", true);
                            startActivity(homeIntent);

                        } else {

                            startActivity(new Intent(HomeScreen.this, Home.class));
                        }
                    } else {
                        //navigate to balance page
                        startActivity(new Intent(HomeScreen.this, Balance.class));
                    }
                }

            }

            // When neither isOlo nor SSO is configured, the same boudin and home-screen routing as
            // the SSO branch is applied, so each flag combination navigates exactly once.
            if (!isOlo && !getResources().getBoolean(R.bool.is_sso_configured)) {
                if (isBoudin) {
                    if (isOloEnabled || isDesignOneEnabled) {

                        Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                        homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                        homeIntent.putExtra("clearStoreInfoCountDown", true);
                        startActivity(homeIntent);

                    } else {

                        startActivity(new Intent(HomeScreen.this, Home.class));
                    }

                } else {
                    if (isLoggedIntoHomeScreen) {
                        //navigate to home
                        if (isOloEnabled || isDesignOneEnabled ) {

                            Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                            homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                            homeIntent.putExtra("clearStoreInfoCountDown", true);
                            startActivity(homeIntent);

                        } else {

                            startActivity(new Intent(HomeScreen.this, Home.class));
                        }
                    } else {
                        //navigate to balance page
                        startActivity(new Intent(HomeScreen.this, Balance.class));
                    }
                }

            }

            mTask = null;
        }
    }


    /**
     * Asks whether to link by signing in or signing up. Both variants send SIGN IN to
     * LoginActivity with fromfb set to true, and SIGN UP to SignUpActivity with the ISFB extra and
     * fromfb set to false. is_Signin_refresh_enabled selects CustomDialogModal; otherwise a
     * non-cancelable AlertDialog is used.
     */
    private void fbAlert(){
        if(getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
            CustomDialogModal.newInstance( this, getResources().getString(R.string.facebook_linking_title), getResources().getString(R.string.facebook_linking_description), "SIGN IN", "SIGN UP", CustomDialogModal.DialogType.ALERTCONFIRMATION, new DialogClickListner() {
                @Override
                public void onClick(int viewId, Dialog dialog, String flavorColor) {
                    if (viewId == R.id.confirm_yes_btn) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", true);
                        startActivity(new Intent(HomeScreen.this, LoginActivity.class));
                    } else if (viewId == R.id.confirm_no_btn) {
                        AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                        Intent intent = new Intent(HomeScreen.this, SignUpActivity.class);
                        intent.putExtra("ISFB", true);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.facebook_linking_title));
            builder.setMessage(getResources().getString(R.string.facebook_linking_description));
            builder.setCancelable(false);

            alertDialog_visibility = true;
            builder.setPositiveButton("SIGN IN", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", true);
                    startActivity(new Intent(HomeScreen.this, LoginActivity.class));
                    dialog.cancel();

                }
            });

            builder.setNegativeButton("SIGN UP", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                    Intent intent = new Intent(HomeScreen.this, SignUpActivity.class);
                    intent.putExtra("ISFB", true);
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            // show() returns the created dialog, so outside-touch cancelling is turned off after
            // it is already visible.
            final Dialog alert = builder.show();
            alert.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onPause(){
        super.onPause();
    }
    @Override
    protected  void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After any configuration change delivered here, the activity requests portrait
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch and read again afterwards, because the touch may move
        // focus. The keyboard is hidden only when the view focused before the touch was an
        // EditText and the ACTION_UP falls outside the currently focused view.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            if (w != null) {
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Raw screen coordinates are converted into the view's parent coordinates so they
                // can be compared with getLeft and getTop. Example: view at screen x 100 with left
                // 20, touch at raw x 90 gives 90 + 20 - 100 = 10, which is less than 20, so the
                // touch is outside and the keyboard is hidden.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {
                    InputMethodManager   inputManager  = (InputMethodManager)  this.getSystemService(AppStringKeys.inputMethodService());
                    if (this.getWindow() != null && this.getWindow().getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onBackPressed(){

        // finishAffinity closes this activity and the ones below it in the same task that share
        // its affinity. That happens when backPosition is negative or currentPosition is 0;
        // otherwise the pager animates to backPosition.
        if (backPosition<0) {
            finishAffinity();
        }
        else{
            if(currentPosition ==0){
                finishAffinity();
            }else{
                mPager.setCurrentItem(backPosition,true);
            }

        }
    }

    /**
     * Shows the shared progress dialog while asking the API whether a saved card exists. When it
     * does, SignInWithExistingCardTask starts after the dialog is dismissed. The API object is
     * created on the background thread if it is still missing.
     */
    private class CheckSavedCards extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mProgressDialog == null){
                mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected Boolean  doInBackground(Void... params) {
            if(AppUtil.sPxAPI == null){
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(HomeScreen.this);
            }
            return AppUtil.sPxAPI.hasSavedCard(HomeScreen.this);
        }

        @Override
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);
            if(mProgressDialog!=null){
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if(res){
                SignInWithExistingCardTask task = new SignInWithExistingCardTask();
                task.execute();
            }
        }
    }

    /**
     * External-account fields are filled only when an access token is stored, using userID, the
     * configured external identifier and the token. Otherwise the fields object is returned empty.
     */
    private GuestAuthenticationFields makeFields(){
        GuestAuthenticationFields fields = new GuestAuthenticationFields();

        if(userAccessToken!=null){
            fields.setExternalAccountCode(userID);
            fields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            fields.setExternalAccessToken(userAccessToken);
        }
        return fields;

    }

    /**
     * Replaced by loadWeb and by RequestAuthGrantProgress. RequestAuthGrant and OloSSOLoginTask
     * load their URLs into whichever instance it holds at that moment, so it must already be set
     * when they finish.
     */
    WebView webView;

    boolean redirect = false;
    /**
     * Builds a new WebView with JavaScript and DOM storage enabled, and loads no URL itself; the
     * callers do. Resetting redirect lets only the first finished page of this WebView schedule,
     * 2.5 seconds later, dismissal of mProgressDialog and saving the page state into state,
     * skipped once the activity is destroyed.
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
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mProgressDialog!= null) {
                                if (!isDestroyed()) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                    webView.saveState(state);
                                }
                            }

                        }
                    }, 2500);
                }
            }
        });
    }

    /**
     * Keeps every navigation inside the same WebView. It loads the requested URL in the view and
     * returns true, so the system does not hand the link to another app.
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
     * Requests an authorization grant for one client id and secret. When a grant arrives and
     * third-party SSO is enabled, it loads the logged-in URL with the locally stored refresh token
     * put in place of a case-insensitive "XXX" marker.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String  getClientID, getClientSecret;

        RequestAuthGrant(String clientID, String clientSecret){
            getClientID  = clientID;
            getClientSecret = clientSecret;
        }

        @Override
        protected void onPreExecute() {
            // Same connectivity gate and dialog choice as the other tasks. Cancelling here means
            // doInBackground does not run and onCancelled cleans up.
            super.onPreExecute();
            if(!AppUtil.isConnected(HomeScreen.this)) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else {
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.show();
            }else{
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, HomeScreen.RequestAuthGrant.this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                // A PxException is returned for the UI thread to report. Any other failure is
                // printed and leaves response null, which onPostExecute treats as no grant.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            mTask = null;
            // The branches below read the response field, not res. After a PxException, response
            // is still null, so only the dialog dismissal in the else branch runs again.
            if(res instanceof PxException){
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.dismiss();
            }else{
                    if(mProgressDialog!=null){
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(HomeScreen.this, ((PxException) res).getMessage(), false);
            }
            
            if (response != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase db = new PxDatabase(getApplicationContext());
                    String refreshToken = db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    // For example, a template ending in token=XXX, with stored token abc, loads a
                    // URL ending in token=abc.
                    String loginUrl = getResources().getString(R.string.third_party_sso_loggedin_url).replaceAll("(?i)XXX", refreshToken);
                    webView.loadUrl(loginUrl);
                } else {
                    mTask = null;
                }

            }else{
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.dismiss();
            }else{
                    if(mProgressDialog!=null){
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }
    }


    /**
     * One instance runs per deduplicated SSO client during the preload that follows sign-in. Tasks
     * started with execute() run their background work one at a time on the default serial
     * executor, and each stores its WebView, loaded with the grant-substituted URL, in
     * MultiThirdPartApiDataHandler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;
        String  getClientID, getClientSecret;
        private String url;

        /**
         * Url is the client's logged-in URL, or its non-logged URL when the logged one is empty.
         * It still contains the "XXX" marker at this point.
         */
        RequestAuthGrantProgress(String clientID, String clientSecret, String Url){
            getClientID  = clientID;
            getClientSecret = clientSecret;

            url = Url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(HomeScreen.this)) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else {
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.show();
            }else{
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, HomeScreen.RequestAuthGrantProgress.this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                // A PxException becomes the result. Other failures are printed and leave response
                // null, so the WebView step is skipped.
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (PxException e) {
                return e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object res) {
            super.onPostExecute(res);
            mTask = null;
            if(res instanceof PxException){
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.dismiss();
            }else{
                    if(mProgressDialog!=null){
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                AppUtil.showToast(HomeScreen.this, ((PxException) res).getMessage(), false);
            }

            if (response != null && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                PxDatabase db = new PxDatabase(getApplicationContext());
                db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());


                // The key is looked up by the URL before substitution, because that template is
                // the one that was registered as PROGRESS.
                MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                String loginUrl = null;
                if (url != null && response != null) {
                    // loginUrl keeps the original template, and url gets the authorizationGrant
                    // value in place of "XXX", case-insensitively. If the JSON has no such value,
                    // url stays as the template, and the same template is still registered below.
                    try {
                        loginUrl =url ;
                        url = url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The stored entry is updated to the substituted URL only when a key was found for
                // the template.
                if (multiThirdPartyKey != null) {
                    MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
                }

                // Each client gets its own WebView, which also replaces the activity's webView
                // field. It is registered under the client id and the original template URL.
                webView = new WebView(getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewController());
                webView.loadUrl(url);
                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, loginUrl, webView);
            }
            // The dialog is dismissed on every outcome, so the first preload task to finish closes
            // the shared dialog for the rest.
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
            }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Performs the SSO sign-in with the configured SSO client id and secret and the scope
     * "account_read user_read". Failures are only logged, and onPostExecute always just dismisses
     * the dialog and clears mTask.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
        private GuestAuthenticationFields mFields;
        private String mCardTemplateCode;

        private SSOLoginTask(GuestAuthenticationFields fields){
            mFields = fields;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(HomeScreen.this)) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else {
                if(newDesignEnabled &&isgifavailable) {
                    gifDialog.show();
            }else{
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(HomeScreen.this, R.string.loading_title_label, R.string.loading_title_label, SSOLoginTask.this);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                }
                // Uses the same server-key to card-template mapping as SignInTask.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreen.this);
                String serverKey = sharedPref.getString("server_key", getString(R.string.server_selection_default));
                String[] toArray = getResources().getStringArray(R.array.card_template_code);
                String[] spinnerArray = getResources().getStringArray(R.array.server_url);
                if (serverKey.equals(spinnerArray[0])) {
                    mCardTemplateCode = toArray[0];
                } else if (serverKey.equals(spinnerArray[1])) {
                    mCardTemplateCode = toArray[1];
                } else if (serverKey.equals(spinnerArray[2])) {
                    mCardTemplateCode = toArray[2];
                } 
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                AppUtil.sPxAPI.signInSSO(HomeScreen.this,mCardTemplateCode,mFields,getString(R.string.sso_client_id), getString(R.string.sso_client_secret), "account_read user_read");
            } catch (Exception e) {
                Log.e(this.toString(),"Exception thrown while trying to get SSO refresh token", e );
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void obj) {
            super.onPostExecute(obj);
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }
    }






    /**
     * Exchanges a client id and secret for an access token. On success, it stores the token,
     * builds a WebView through loadWeb and loads a logged-in page. It then routes to home or
     * balance even when no token came back, and only a PxException stops the navigation.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
        private String response;
        private String clientID;
        private String clientSecret;
        private String redirectUri;
        private String mCardTemplateCode;

        private OloSSOLoginTask(String clientID, String clientSecret){
            this.clientID = clientID;
            this.clientSecret = clientSecret;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(newDesignEnabled &&isgifavailable) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!AppUtil.isConnected(HomeScreen.this)) {
                AppUtil.showToast(HomeScreen.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }else {

                // Unlike the other tasks, no dialog is shown here. The card template code is
                // mapped the same way as in SignInTask.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreen.this);
                String serverKey = sharedPref.getString("server_key", getString(R.string.server_selection_default));
                String[] toArray = getResources().getStringArray(R.array.card_template_code);
                String[] spinnerArray = getResources().getStringArray(R.array.server_url);
                if (serverKey.equals(spinnerArray[0])) {
                    mCardTemplateCode = toArray[0];
                } else if (serverKey.equals(spinnerArray[1])) {
                    mCardTemplateCode = toArray[1];
                } else if (serverKey.equals(spinnerArray[2])) {
                    mCardTemplateCode = toArray[2];
                } 
            }
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                response = AppUtil.sPxAPI.oloSSOAccessToken(HomeScreen.this,clientID,clientSecret, redirectUri,mCardTemplateCode);
            }catch (PxException exp){
                return exp;
            }catch (Exception e) {
                Log.e(this.toString(),"Exception thrown while trying to get SSO refresh token", e );
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // Dismissal is skipped after the activity is destroyed. In that state the gif case
            // falls through to the progress-dialog check, which is also guarded.
            if(newDesignEnabled &&isgifavailable&& !isDestroyed()) {
                gifDialog.dismiss();
        }else{
                if(mProgressDialog!=null&& !isDestroyed()){
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
            if(obj instanceof PxException)
                AppUtil.showToast(HomeScreen.this,((PxException) obj).getMessage(), false);
            else {
                // loadWeb runs first so webView refers to a fresh WebView before a URL is loaded
                // into it.
                if(response != null) {
                    AppUtil.updateOloAccessToken(HomeScreen.this,response);
                    loadWeb();

                    if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                        PxDatabase db = new PxDatabase(getApplicationContext());
                        String refreshToken = db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                        // The code and lifetime are appended as query parameters. For example,
                        // token abc gives the logged-in URL followed by ?code=abc&expires_in=300.
                        String loginUrl = getResources().getString(R.string.third_party_sso_loggedin_url)+"?code="+refreshToken+"&expires_in=300";
                        webView.loadUrl(loginUrl);
                    } else {
                        // Without third-party SSO, the token travels as the X-Olo-ExternalToken
                        // request header instead of in the URL.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("X-Olo-ExternalToken", response);
                        webView.loadUrl(getResources().getString(R.string.olo_loggedin_url),headers);
                    }
                }
                if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                    //checks the Order Takeout flag is enabled or not
                    if (isOloEnabled || isDesignOneEnabled) {
                        Intent homeIntent = new Intent(getPackageName()+".HomeActivity");
                        homeIntent.putExtra("IsNeedToClearAdapterObject", true);
                        homeIntent.putExtra("clearStoreInfoCountDown", true);
                        startActivity(homeIntent);

                    } else {
                        startActivity(new Intent(HomeScreen.this, Home.class));
                    }
                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "fromfb", false);
                    startActivity(new Intent(HomeScreen.this, Balance.class));
                }
            }


        }
    }



}
