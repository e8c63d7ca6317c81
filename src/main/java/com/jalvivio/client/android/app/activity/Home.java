/*
 * Builds the app's home screen: it inflates the home layout into the drawer's frame, wires the
 * bottom-bar buttons according to boolean resources, and, unless the `boudin` flag is set, fills a
 * ViewPager with promotional images and a circle indicator. On create and on resume it checks for
 * a Jalvivio API object with a token; if either is missing it runs SignInWithExistingCardTask,
 * which signs in with the stored default card, may start SSOLoginTask when SSO is configured and
 * no refresh token is stored, then rebuilds the carousel and restores the saved page index. The
 * static fields ctx, dashFrag, count and is_dashboard_enabled are written by the pager adapter and
 * read by the activity. mTask tracks the running background task and is cleared when that task
 * ends or is cancelled.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;
import com.viewpagerindicator.CirclePageIndicator;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * This activity is the home screen for the mobile application including a promo carousel.
 */
public class Home extends DrawerActivity {
    /**
     * Static context assigned in onCreate; the adapter's getItem and both tasks use it, so it
     * always refers to the most recently created Home.
     */
    public static  Context ctx;
    /**
     * Set by the adapter whenever a carousel entry is not a drawable; setRetrievedUserInfo
     * forwards to it only when it is non-null.
     */
    private static DashboardScreen dashFrag;
    /**
     * Home bottom-bar button, kept pressed and not clickable because the user is already on this
     * screen; onResume and the resume path of the sign-in task press it again.
     */
    private static ToggleButton select;
    /**
     * Becomes true once getItem reaches a non-drawable entry, and from then on onResume and the
     * "resume" task path restore the saved page index.
     */
    private static Boolean is_dashboard_enabled = false;
    /**
     * Holds whatever getCount last returned; screenDisplay reads it to hide the indicator when the
     * carousel has a single page.
     */
    private static int count = 0;
    private static final String TAG = MiscStringKeys.homeLogTag();
    /**
     * Public flag that onPause sets back to false each time the activity leaves the foreground.
     */
    public static boolean isHomeServiceCalled = false;
    private ViewPager mPager;

    private CirclePageIndicator mIndicator;
    private PromotionalAdapter mAdapter;
    /**
     * Task currently running in the background; each task sets it back to null on completion or
     * cancellation, and the sign-in task may replace it with the SSO task it starts.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Together with isgifavailable, decides whether the tasks show the gif dialog or a plain
     * progress dialog.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;
    Bundle state;
    WebView webView;
    /**
     * Built once in initialUISetup and reused by every sign-in task for showing and dismissing.
     */
    Dialog gifDialog;
    /**
     * True for three seconds after the first back press; a second press inside that window closes
     * the app.
     */
    boolean exit = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    /**
     * Location permissions checked in checkPermission; every one not yet granted is requested in a
     * single request.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Preferences key under which onResume stores the user's mobile phone, or null when none is on
     * file.
     */
    public static final String MOBILE_NUM = "mobile_number";

    /**
     * This creates an instance of the Promotion to display in the carousel.
     */
    public static class PromotionalFragment extends Fragment {
        /**
         * Lives only in memory; when the fragment is recreated without it, onCreateView reloads
         * the image from the "position" argument.
         */
        private Drawable mDrawable;

        /**
         * The caller must also set a "position" argument so a recreated instance can find its
         * image again.
         */
        public static PromotionalFragment newInstance(Drawable drawable) {
            PromotionalFragment fragment = new PromotionalFragment();
            fragment.setDrawable(drawable);
            return fragment;
        }

        /**
         * This creates the drawable with the required specifications
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.promotional_fragment, container, false);
            ImageView promotionalPicture = (ImageView) rootView
                    .findViewById(R.id.promotional_picture);
            // The resource flag picks stretching to fill the view (FIT_XY) or cropping around the
            // centre.
            if (getResources().getBoolean(R.bool.is_home_screen_fitxy_images_enabled)) {
                promotionalPicture.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                promotionalPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Fallback lookup: with argument position 2, item 2 of promotional_images is loaded,
            // and the temporary TypedArray is recycled right after.
            if (mDrawable == null && getArguments() != null && getArguments().containsKey("position")) {
                TypedArray pictures = getResources().obtainTypedArray(R.array.promotional_images);
                mDrawable = pictures.getDrawable(getArguments().getInt("position"));
                pictures.recycle();
            }
            promotionalPicture.setImageDrawable(mDrawable);
            return rootView;
        }

        /**
         * This sets the specifications for the drawable
         */
        public void setDrawable(Drawable d) {
            mDrawable = d;
        }
    }


    /**
     * Pager adapter over the promotional TypedArray; each position becomes a PromotionalFragment,
     * or the DashboardScreen when the entry cannot be read as a drawable. It keeps reading the
     * array for its whole life, so the array must not be recycled while in use.
     */
    public static class PromotionalAdapter extends FragmentPagerAdapter {
        private final TypedArray mPictures;


        public PromotionalAdapter(FragmentManager fragmentManager,
                                  TypedArray pictures) {
            super(fragmentManager);
            mPictures = pictures;
        }

        /**
         * This creates an instance of the item in the pager adapter.
         * An entry that is not a drawable becomes the dashboard screen.
         */
        @Override
        public Fragment getItem(int position) {
            try {
                // getDrawable throws Resources.NotFoundException for a non-drawable entry, which
                // sends control to the catch branch; the position argument lets the fragment
                // reload its image after recreation.
                PromotionalFragment fragment = PromotionalFragment.newInstance(mPictures.getDrawable(position));
                Bundle args = new Bundle();
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            } catch (Resources.NotFoundException e) {
                // Example: with three entries where item 1 is not a drawable, page 1 becomes the
                // dashboard, "curr_item" is saved as "1", and dashFrag is replaced by the new
                // instance so later user-info updates reach it.
                is_dashboard_enabled = true;
                AppUtil.saveStringToPrefs(ctx, "curr_item", String.valueOf(position));
                dashFrag = new DashboardScreen();
                return dashFrag;

            }

        }

        /**
         * This returns the number of elements in the carousel
         */
        @Override
        public int getCount() {
            // Also records the size in the static count that screenDisplay uses to decide on the
            // indicator.
            count = mPictures.length();
            return (mPictures.length());
        }
    }

    /**
     * Only replaces the activity's adapter; the caller has to attach it to the pager, as
     * screenDisplay does right after.
     */
    public final static void createPromotionalPager(Home home, TypedArray images) {
        home.mAdapter = new PromotionalAdapter(home.getSupportFragmentManager(), images);
    }

    /**
     * isSignedInMenuEnabled is set before super.onCreate so the value is in place during the
     * parent's setup. Order matters afterwards: the API object is restored, ctx set, the layout
     * built and the carousel created, then either sign-in runs or permissions are checked and the
     * page saved under "dash_index" is restored; for example "2" moves both pager and indicator to
     * page 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSignedInMenuEnabled = true;
        super.onCreate(savedInstanceState);
        // Brings back the API object that onSaveInstanceState serialized, so a recreated activity
        // can skip signing in again.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        ctx=this;
        initialUISetup();
        screenDisplay();
        // A missing API object and a missing token both lead to the same sign-in task; its
        // "create" path rebuilds the carousel once sign-in succeeds.
        if (AppUtil.sPxAPI == null) {
            new SignInWithExistingCardTask("create").execute();
        } else if (AppUtil.sPxAPI.getTokenInfo() == null) {
            new SignInWithExistingCardTask("create").execute();
        } else {
            // checkPermission can call screenDisplay again once per permission already granted,
            // which rebuilds the adapter.
            checkPermission(this);
            if (AppUtil.getStringToPrefs(ctx, "dash_index") != null) {
                mPager.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
                mIndicator.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
            }


        }
    }

    /**
     * This tells the dashboard whether the user information has been retrieved
     */
    private void setRetrievedUserInfo(boolean retrieved) {
        // The dashboard exists only after the adapter has produced it, hence the null check.
        if (Home.dashFrag != null) {
            Home.dashFrag.setRetrievedUserInfo(retrieved);
        }
    }

    /**
     * This sets up the promotional viewpager and its indicator unless the alternate button layout is enabled.
     */
    private void screenDisplay() {
        // When the boudin flag is set, no carousel is built and the alternate buttons wired in
        // initialUISetup are used instead.
        if (!(getResources().getBoolean(R.bool.boudin))) {
            //Get images from resources and set to viewpager
            final TypedArray images = getResources().obtainTypedArray(R.array.promotional_images);
            createPromotionalPager(this, images);

            mPager = findViewById(R.id.pager);
            mPager.setAdapter(mAdapter);

            //Bind the title indicator to the adapter
            mIndicator = findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
            mIndicator.setFillColor(ContextCompat.getColor(this, R.color.indicator_fillcolor));
            mIndicator.setStrokeColor(ContextCompat.getColor(this, R.color.indicator_strokecolor));

            //Hide the indicator when the carousel has only one page
            if (count == 1) {
                mIndicator.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This inflates the home layout and sets up the bottom bar buttons.
     */
    public void initialUISetup() {
        // The layout is inflated without a parent and added at index 0 of the inherited
        // frameLayout, so it lies beneath any views added later.
        final LayoutInflater factory = (LayoutInflater) this.getSystemService(ActivityKeys.homeInflaterServiceName());
        final View view = factory.inflate(R.layout.home_layout, null, false);

        RelativeLayout home_topbar = view.findViewById(R.id.home_topbar);
        // The layout's own top bar is hidden; the title goes into the inherited titleTextView
        // instead.
        home_topbar.setVisibility(View.GONE);
        titleTextView.setText(strHomeTitle);
        frameLayout.addView(view, 0);
        if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
            LinearLayout bottomBar = findViewById(R.id.bottombar);
            bottomBar.setVisibility(View.VISIBLE);
        }
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The gif dialog is created every time, even when the progress dialog ends up being shown.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // Replaces the inherited webViewState with the one passed by the launching intent, or null
        // when the extra is absent.
        if (getIntent().getExtras() != null) {
            webViewState = null;
            webViewState = getIntent().getExtras().getParcelable(AppConstantKeys.loadWebviewKey());
        }
        select = findViewById(R.id.homebtn);
        select.setPressed(true);
        select.setClickable(false);
        final Button accountbtn = findViewById(R.id.accountbtn);
        // REORDER_TO_FRONT brings an existing Balance instance forward instead of stacking a new
        // one.
        accountbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(Home.this, Balance.class).addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(it);


            }
        });

        final Button locationbtn = findViewById(R.id.locationbtn);
        locationbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing "dash_index" means the next onCreate does not jump the carousel to a
                // saved page.
                AppUtil.saveStringToPrefs(ctx, "dash_index", null);

                // The "locations_tab" preference picks the screen: "2" opens the map, "3" the
                // details, and any other value, null included, the list.
                String x = AppUtil.getStringToPrefs(Home.this, "locations_tab");
                if ("2".equals(x)) {
                    Intent it = new Intent(Home.this, LocationsMap.class).addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(it);

                } else if ("3".equals(x)) {
                    Intent it = new Intent(Home.this, LocationsDetails.class).addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(it);

                } else {

                    Intent it = new Intent(Home.this, LocationsList.class).addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(it);
                }
            }
        });

        // Only one extra bottom-bar button is set up: the rewards button wins, then third-party
        // SSO, then the OLO or embedded-browser buttons.
        final Boolean thirdPartySsoEnabled = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
        Button rewards = findViewById(R.id.tgRewardYourself);
        if (getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) {
            rewards.setVisibility(View.VISIBLE);
            rewards.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(Home.this, RewardYourself.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(it);
                }
            });
        } else if (thirdPartySsoEnabled) {
            Button thirdPartySso = findViewById(R.id.btnThirdPartySso);
            thirdPartySso.setVisibility(View.VISIBLE);
            thirdPartySso.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position comes from a string resource, selects the matching SSO model,
                    // and is passed on as an extra so OloSSO can look up the same model.
                    int currentIndexPosition = AppUtil.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
                    MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(currentIndexPosition);

                    if (AppUtil.validateOloUrl(Home.this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled), multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(), "null", multiThirdPartySSOModel.getClientId())) {
                        Intent it = new Intent(Home.this, OloSSO.class);
                        // NO_HISTORY keeps the SSO screen out of the back stack once the user
                        // leaves it.
                        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        it.putExtra("MultiThiredParySsoApiPositionArg", currentIndexPosition);
                        startActivity(it);
                    }
                }

            });
        } else {
            // With OLO enabled only the OLO button is made visible, and no listener is attached to
            // it here; with OLO disabled the embedded-browser button appears only if its own flag
            // is set, so with both flags off neither shows.
            Button embeddedbrowserbtn = findViewById(R.id.embeddedbrowserbtn);
            Boolean isEmbeddedBrowserEnabled = getResources().getBoolean(R.bool.embedded_browser_enabled);
            Boolean isOloSsoEnabled = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
            Button olossobtn = findViewById(R.id.olossobtn);
            if (!isOloSsoEnabled) {
                if (isEmbeddedBrowserEnabled) {
                    embeddedbrowserbtn.setVisibility(View.VISIBLE);
                    embeddedbrowserbtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppUtil.saveStringToPrefs(ctx, "dash_index", null);
                            URLValidation urlObj = new URLValidation(Home.this);
                            // A multi-SSO configuration opens the chooser directly; otherwise the
                            // embedded browser opens only if URL validation passes.
                            if (getResources().getBoolean(R.bool.is_multisso_configured)) {
                                Intent newIntent = new Intent(Home.this, MultiSSO.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(newIntent);

                            } else {
                                if (urlObj.validateUrl()) {
                                    Intent it = new Intent(Home.this, EmbeddedBrowser.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(it);
                                }
                            }


                        }
                    });
                }
            }
            else
            {
                olossobtn.setVisibility(View.VISIBLE);

            }
        }
        // These alternate-layout buttons start activities without REORDER_TO_FRONT, so each tap
        // opens a new instance.
        if (getResources().getBoolean(R.bool.boudin)) {
            final Button sitebutton = findViewById(R.id.site_button);
            sitebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("http://m.shop.example/"));
                    startActivity(intent);
                }
            });

            final Button locationsbutton = findViewById(R.id.locations_button);
            locationsbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(Home.this, LocationsList.class);
                    startActivity(it);
                }
            });

            final Button orderbutton = findViewById(R.id.order_button);
            orderbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(Home.this, LocationsMap.class);
                    startActivity(it);
                }
            });

            final Button rewardsbutton = findViewById(R.id.rewards_button);
            rewardsbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(Home.this, Balance.class);
                    startActivity(it);
                }
            });
        }
        // The user's first name is fetched only when none is stored yet, so it is not requested on
        // every creation.
        if (getResources().getBoolean(R.bool.is_design1_enabled)) {
            if (TextUtils.isEmpty(AppUtil.getStringToPrefs(this, AppConstantKeys.userFirstNameKey())))
                new RetrieveUserInformationName().execute();
        }
    }

    /**
     * This saves the Jalvivio API object so it can be restored
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Serializes the API object so onCreate can restore it when the activity is recreated.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    /**
     * This restricts the layout to portrait mode
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, so the screen is forced back to portrait after each
        // one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when the home-screen button feature is QR code or barcode and mobile numbers
        // are enabled; the dashboard is told "not retrieved" first, then "retrieved" once the
        // callback stores the phone number.
        if ((getResources().getString(R.string.homescreen_button_feature).equalsIgnoreCase(AppConstantKeys.qrCodeFeatureValue()) || getResources().getString(R.string.homescreen_button_feature).equalsIgnoreCase(ActivityKeys.barcodeButtonFeature()))
                && getResources().getBoolean(R.bool.is_mobile_number_enabled)) {
            setRetrievedUserInfo(false);
            com.jalvivio.client.android.app.common.RetrieveUserInformation objRetrieveUserInfo = new com.jalvivio.client.android.app.common.RetrieveUserInformation(Home.this, new com.jalvivio.client.android.app.common.RetrieveUserInformation.UserInfoCallback() {
                @Override
                public void onUserInfo(UserInformation userInfo) {
                    // A null or empty phone number clears the stored value instead of leaving an
                    // old one behind.
                    if ((userInfo.getFields().getMobilePhone() != null) && !(userInfo.getFields().getMobilePhone().equals(""))) {
                        AppUtil.saveStringToPrefs(Home.this, MOBILE_NUM, userInfo.getFields().getMobilePhone());
                    } else {
                        AppUtil.saveStringToPrefs(Home.this, MOBILE_NUM, null);
                    }
                    setRetrievedUserInfo(true);
                }
            }, false);
            objRetrieveUserInfo.execute();


        }
        // Same token check as onCreate, but the task mode comes from MiscKeys, and onPostExecute's
        // string comparison decides which path it takes.
        if (AppUtil.sPxAPI == null) {
            new SignInWithExistingCardTask(MiscKeys.createCardTaskMode()).execute();
        } else if (AppUtil.sPxAPI.getTokenInfo() == null) {
            new SignInWithExistingCardTask(MiscKeys.createCardTaskMode()).execute();
        } else {

            select.setPressed(true);
            // The saved index is applied only once a dashboard page exists, and here it is read
            // under dashboardIndexKey rather than "dash_index".
            if (is_dashboard_enabled) {
                if (AppUtil.getStringToPrefs(ctx, AppConstantKeys.dashboardIndexKey()) != null) {
                    mPager.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, AppConstantKeys.dashboardIndexKey())));
                    mIndicator.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, AppConstantKeys.dashboardIndexKey())));
                }
            }

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        isHomeServiceCalled = false;
    }

    /**
     * Collects every location permission not yet granted and requests them all at once. For each
     * permission already granted it saves "locationalreadygranted" and rebuilds the carousel, so
     * with both granted screenDisplay runs twice. Returns true only when nothing needed
     * requesting.
     */
    private boolean checkPermission(Activity parentActivity) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(parentActivity, p);

            if (result !=
                    PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);

            } else {
                AppUtil.saveBoolToPrefs(getApplicationContext(), "locationalreadygranted", true);
                screenDisplay();
            }

        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(parentActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Only the first grant result is examined; for example, if fine location alone was requested
     * and granted, the location preference is saved as true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.locationGrantedPrefKey(), true);

                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), MiscKeys.locationGrantedPrefKey(), false);

                }
                return;
            }
        }
    }

    /**
     * A second back press within three seconds leaves the app.
     */
    @Override
    public void onBackPressed() {
        // currentPosition is an inherited field reset to -1 before finishAffinity closes every
        // activity in this task.
        if (exit) {
            currentPosition = -1;
            finishAffinity();
        } else {
            AppUtil.showToast(this, AppConstantKeys.browserNotFoundMessage(), false);
            exit = true;
            // The Handler is bound to the main thread, so the reset of exit after 3000 ms runs
            // there with the other UI code.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000L);
        }
    }

    /**
     * This asyncTask is used to create the promotional slider after verifying if the user can sign into the app with the card
     */
    private class SignInWithExistingCardTask extends AsyncTask<String, Void, Object> {
        /**
         * Default card number read on the UI thread in onPreExecute, before the network call uses
         * it.
         */
        private String mCardNum;
        private ProgressDialog mProgressDialog;
        private String activityValue;

        public SignInWithExistingCardTask(String value) {
            activityValue = value;
        }

        /**
         * This shows the gif or progress dialog, or cancels the task when there is no connection
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds the API object lazily, so a cold start with nothing saved still has one
            // before the card number is read.
            if (AppUtil.sPxAPI == null) {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(ctx);
            }
            mCardNum = AppUtil.sPxAPI.getDefaultCardNumber(ctx);
            if (!AppUtil.isConnected(ctx)) {
                AppUtil.showToast(Home.this, getResources().getString(R.string.not_connected), true);
                // After cancel(true), doInBackground sees isCancelled and returns null, and
                // onCancelled runs instead of onPostExecute.
                this.cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(ctx, R.string.loading_title_label,
                            R.string.loading_title_label, this);
                    mProgressDialog.show();
                }
            }
        }

        /**
         * This signs in with the stored card number and returns the account information
         */
        @Override
        protected Object doInBackground(String... s) {
            try {
                // Exceptions are returned as the result rather than thrown, so onPostExecute tells
                // failure from success with instanceof.
                return (isCancelled() ? null :
                        AppUtil.sPxAPI.signInWithExistingCard(ctx, mCardNum));

            } catch (Exception e) {
                return e;
            }
        }

        /**
         * This dismisses the progressdialog
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                // The progress dialog may never have been created when the task was cancelled for
                // lack of a connection, hence the null check.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

            }
            Home.this.mTask = null;

        }

        /**
         * This is called once the task is performed. If the user is not registered, the task ends.
         * If SSO is configured and no third party token is stored in the database, an SSO login task is started.
         * Afterwards the promotional slider is loaded.
         */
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
            // Failure: the exception message is mapped to user-facing text, and the carousel is
            // not rebuilt.
            if ((result instanceof Exception)) {
                AppUtil.showToast(Home.this, AppUtil.mapError(Home.this,
                        ((Exception) result).getMessage()), false);
                Home.this.mTask = null;
            } else {
                AccountInformation accountInfo = (AccountInformation) result;
                // An unregistered card ends the task here without rebuilding the carousel or
                // restoring the page.
                if (!accountInfo.isRegistered()) {
                    Home.this.mTask = null;
                    return;
                } else {
                    // These fields carry the username and printed card number that SSOLoginTask
                    // sends with its sign-in.
                    GuestAuthenticationFields authenticationFields = new GuestAuthenticationFields();
                    authenticationFields.setUsername(accountInfo.getUsername());
                    authenticationFields.setPrintedCardNumber(mCardNum);

                    // check if SSO is configured
                    if (getResources().getBoolean(R.bool.is_sso_configured)) {

                        // The refresh token is looked up by card number; only when none is stored
                        // is a new SSO task started and kept in mTask, and an existing token leads
                        // to no SSO work.
                        PxDatabase database = new PxDatabase(ctx);

                        String rToken = database.getThirdPartyRefreshToken(mCardNum);
                        if (rToken == null) {
                            // we are unable to find a third party token in our database
                            Log.i(toString(), "Failed to find SSO token in DB. Looking for one now.");
                            // go get one
                            if (!isCancelled()) {
                                Home.this.mTask = new SSOLoginTask(authenticationFields).execute();
                            } else {
                                Home.this.mTask = null;
                            }
                        }
                    }


                }
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                }
                // "create" always rebuilds the carousel and restores "dash_index"; "resume"
                // presses the home button and rebuilds only when a dashboard page exists; any
                // other mode value does neither.
                if (activityValue.equals("create")) {
                    screenDisplay();
                    if (AppUtil.getStringToPrefs(ctx, "dash_index") != null) {
                        mPager.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
                        mIndicator.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
                    }
                } else if (activityValue.equals("resume")) {
                    select.setPressed(true);
                    if (is_dashboard_enabled) {
                        screenDisplay();
                        if (AppUtil.getStringToPrefs(ctx, "dash_index") != null) {
                            mPager.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
                            mIndicator.setCurrentItem(Integer.parseInt(AppUtil.getStringToPrefs(ctx, "dash_index")));
                        }
                    }
                }
                Home.this.mTask = null;
            }
        }
    }

    /**
     * Called when we need to attempt to complete a SSO authorization to obtain a third party refresh token.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void> {

        /**
         * Chosen in onPreExecute by matching the stored server key against the server_url array;
         * it stays null when the key matches none of the first three entries.
         */
        private String mCardTemplateCode;
        public GuestAuthenticationFields mFields;

        public SSOLoginTask(GuestAuthenticationFields fields) {
            mFields = fields;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Home.this.mTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!AppUtil.isConnected(ctx)) {
                AppUtil.showToast(Home.this, getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            } else {
                // get card template code
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // Falls back to the default server from resources when no "server_key" preference
                // is saved.
                String serverKey = sharedPrefs.getString("server_key", ctx.getString(R.string.server_selection_default));
                String[] cardTemplateCodes = ctx.getResources().getStringArray(R.array.card_template_code);
                String[] serverUrls = ctx.getResources().getStringArray(R.array.server_url);

                // select correct code based on server selection
                if (serverKey.equals(serverUrls[0])) {
                    mCardTemplateCode = cardTemplateCodes[0];
                } else if (serverKey.equals(serverUrls[1])) {
                    mCardTemplateCode = cardTemplateCodes[1];
                } else if (serverKey.equals(serverUrls[2])) {
                    mCardTemplateCode = cardTemplateCodes[2];
                }
            }
        }

        // the requests to jalvivio need to be done in an async task thread not in the UI.
        @Override
        protected Void doInBackground(final Void... v) {

            // Sends the card template code, the guest fields, the client id and secret from
            // resources, and the scope "account_read user_read".
            try {
                AppUtil.sPxAPI.signInSSO(ctx, mCardTemplateCode, mFields,
                        getString(R.string.sso_client_id),
                        getString(R.string.sso_client_secret),
                        "account_read user_read");

            } catch (Exception exception) {
                // A failure is only logged; the caller gets no signal and the task still completes
                // normally.
                Log.e(toString(), "Exception thrown while trying to get SSO refresh token", exception);
            }
            return null;
        }

        /**
         * This is called once the async signInSSO task executes.
         */
        @Override
        protected void onPostExecute(Void result) {
            // Clears mTask so the activity no longer refers to the finished SSO task.
            super.onPostExecute(result);
            Home.this.mTask = null;
        }


    }


}
