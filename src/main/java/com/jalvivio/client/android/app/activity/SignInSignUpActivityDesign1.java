/*
 * Drives the signed-out landing screen. It inflates its layout into the drawer's frame, sizes the
 * sign-in option tiles from the screen's pixel size, and runs an endlessly looping promotional
 * pager. Taps lead to login, start-order, basket, a social sign-in bottom sheet or fingerprint
 * sign-in. A successful fingerprint starts a Volley request chain whose replies come back through
 * onRepoResponse and onRepoError, and one loader is shared across that chain, either gifDialog or
 * mProgressDialog depending on newDesignEnabled and isgifavailable. onCreate must run
 * calculateScreenSize before findViews and setupUI, and onResume reopens a pending bottom sheet
 * and resumes any Play in-app update already under way.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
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
import android.os.SystemClock;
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
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.ForceUpdate;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.FingerprintAuthenticationDialogFragment;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.util.TokenInfo;
import com.skyfishjy.library.RippleBackground;

import appstrings.AppStringKeys;

import basketstrings.BasketKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import sharedstrings.SharedStrings;

import statictext.StaticText;

import textconstants.TextConstants;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Acts as the click listener for its own tiles and buttons, as the fingerprint dialog's success
 * and cancel callback, and as the receiver of every CustomRepository reply, which is told apart by
 * the responseCode string.
 */
public class SignInSignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener,
        FingerprintAuthenticationDialogFragment.FingerPrintSuccess, RepoInterface{

    /**
     * Filled in onResume from Settings.Secure.ANDROID_ID, but only when isDesignOneEnabled is set
     * and isnewFeatureEnabled is not. Otherwise it stays null, and the device-id comparison in
     * onClick can never match.
     */
    String deviceId;
    /**
     * Cleared to null by RequestAuthGrantProgress in both onCancelled and onPostExecute.
     */
    public  AsyncTask<?, ?, ?> mTask;
    /**
     * Set back to false by both bottom sheet actions, and read in onResume together with the saved
     * fingerprint's device id.
     */
    boolean isFromFb;
    /**
     * Holds the pair of location permissions last checked by checkPermission.
     */
    String[] permissions;

    public static final String DEFAULT_KEY_NAME = "default_key";
    private static final String TAG = "SignInSignUpActivityDesign1";
    private ProgressDialog mProgressDialog;
    /**
     * Static, so every instance of this screen shares the value. When it is true, functionality
     * skips the location permission check once and resets the flag, so the next creation checks
     * again.
     */
    private static boolean isdenayLocation;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    CustomRepository customRepository;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Of these, only userID and userAccessToken are read, by makeFields, which copies them into
     * guest authentication fields only when the token is non-null.
     */
    public String userID, userAccessToken, struserName, userFirstName, externalIdentifier, integrationId, userAddress, userBirthday, userLastname, userLocation;
    public boolean isOloEnabled;
    private boolean isOloTheme1Enabled;
    LoopingCirclePageIndicator circlePageIndicator;
    /**
     * Screen width and height in pixels, set by calculateScreenSize. They must be filled before
     * findViews or showBottomSheetDialog, because every margin and size there is derived from
     * them.
     */
    protected int width = 0;
    protected int height = 0;
    protected int orientation;
    /**
     * This instance field hides DrawerActivity.currentPosition. onResume writes the superclass
     * field by its qualified name, so the unqualified reads in onBackPressed see this field, which
     * stays 0.
     */
    int currentPosition = 0;
    int backPosition = 0;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    private PendingAction pendingAction = PendingAction.NONE;
    private Boolean exceptionUser = false;
    /**
     * Time of the last accepted fingerprint tap on the SystemClock.elapsedRealtime scale.
     * checkFingerPrintEnable uses it to drop taps that arrive less than 1000 ms later.
     */
    private long mLastClickTime = 0;
    private TextView signInSignUpTextView,facebookLinkingDescriptionTextView, facebookBottomSheetSignUpTextView ,facebookBottomSheetLoginTextView;
    private Typeface primaryTypeface, secondaryTypeface;
    TypedArray textDescription;
    boolean isgifavailable,newDesignEnabled;

    int checkInteger = -1;
    LinearLayout pagerLinearLayout;
    Dialog gifDialog;
    /**
     * Basket item count read in findViews. Together with isBasketAvailable it picks the cart icon
     * and where a cart tap leads.
     */
    int cartCount = 0;
    boolean isBasketAvailable = false;
    TextView txtRewardAvailable;
    Button btnStartOrder;
    /**
     * Request code shared by ForceUpdate.getUpdate and the Play update flows started in onResume.
     * onActivityResult checks it to react to a cancelled update.
     */
    private int UpdateReqId = 44;
    RelativeLayout videoLayout;
    VideoView videoView;
    /**
     * Makes the delayed work in loadWeb's onPageFinished run only for the first finished page,
     * since a redirecting load can report several finished pages.
     */
    boolean redirect = false;
    private int times = 0;
    BottomSheetDialog loginScreenBottomSheetDialog;
    View mLoginScreenView;

    private static final String DIALOG_FRAGMENT_TAG = "myFragment";
    /**
     * Key alias passed with cipherNotInvalidated to AppUtil.initCipher before a fingerprint dialog
     * is shown.
     */
    private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
    private static final String SECRET_MESSAGE = "Very secret message";
    /**
     * Created once in onCreate and reused for every fingerprint dialog. Each use goes through
     * AppUtil.initCipher first.
     */
    Cipher cipherNotInvalidated;
    /**
     * isVideoSplashEnabled picks, in setupUI, between the drawable background and a solid colour.
     * isAlreadyShown is set when a fingerprint login succeeds.
     */
    boolean isVideoSplashEnabled,isAlreadyShown;
    /**
     * The fingerprint dialog currently in use. showFingerPrintDialog replaces it with a new
     * instance on every call, and dismisses the old one first only when its dialog is still
     * showing.
     */
    FingerprintAuthenticationDialogFragment fragment = null;
    KeyguardManager keyguardManager;
    /**
     * onResume shows this sheet whenever it is non-null. That is why functionality nulls the
     * instance setupUI creates, and why the sheet's close and action handlers null it after
     * dismissing.
     */
    private BottomSheetDialog bottomSheetDialog;
    WebView webView;
    ImageView rewardImage;
    public RippleBackground rewardImgLay;
    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * which the activity result API requires. The result callback is empty, so whatever the
     * notification settings screen returns is ignored here.
     */
    private ActivityResultLauncher<Intent> pushSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                }
            });
    FingerprintManager fingerprintManager;
    FingerPrintAuthetication fingerPrintAuthetication;
    @Override
    public void onFingerPrintSuccess(FingerprintManager.CryptoObject cryptoObject, String usedFor) {
        // Only the "forLogin" use leads to a sign-in. Any other usedFor value is ignored.
        if(usedFor.equals("forLogin")) {
            isAlreadyShown = true;
            // Kept in a field because the GetAccountInformation reply later reads its refresh
            // token for the printed card number. A response that arrives without this path having
            // run first would find the field null.
            fingerPrintAuthetication = apiService.getFingerprintAutheticate(this);
            createProgressBar();
            // This starts a callback chain: loginApiCallback, then GetAccountInformation, then
            // requestOlOGuestTokenCallback when OLO configuration is on. The loader shown just
            // above is dismissed in onRepoError, on a failed login reply, and where the chain ends.
            customRepository.signInWithExistingCardVolley(this,fingerPrintAuthetication.getRefershToken(),false,false);

        }
    }

    /**
     * One pager page showing an image with a caption. Its drawable, text and typeface are handed
     * over through setters in newInstance, held in plain fields, and read in onCreateView.
     */
    public static class PromotionalFragment extends Fragment {
        private Drawable mDrawable;
        String mTextVal;
        Typeface mTypeface;

        public static PromotionalFragment newInstance(Drawable d, String s, Typeface typeface) {
            PromotionalFragment pdf = new PromotionalFragment();
            pdf.setDrawable(d);
            pdf.setString(s);
            pdf.setStringTypeface(typeface);
            return pdf;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false, because the ViewPager adds the returned view
            // itself.
            View view = inflater.inflate(R.layout.promotional_layout, container, false);
            ImageView imageView = view.findViewById(R.id.promotional_picture);
            TextView textView = view.findViewById(R.id.viewPagerText);
            imageView.setImageDrawable(mDrawable);
            textView.setText(mTextVal);
            textView.setTypeface(mTypeface);
            return view;
        }

        public void setDrawable(Drawable drawable) {
            mDrawable = drawable;
        }

        public void setString(String s){
            mTextVal=s;
        }
        public void setStringTypeface(Typeface typeface){
            mTypeface=typeface;
        }
    }

    /**
     * Fakes an endless loop: getCount reports Integer.MAX_VALUE and getItem folds each position
     * back onto the arrays by modulo. With 3 pictures, positions 3000, 3001 and 3002 show pictures
     * 0, 1 and 2, and position 3003 shows picture 0 again.
     */
    private static class PromotionalAdapter extends FragmentStatePagerAdapter implements LoopingPagerAdapter {
        private final TypedArray mPictures;
        private final TypedArray mPicturesText;
        private final Typeface mPicturesTextTypeface;

        private PromotionalAdapter(FragmentManager fm, TypedArray pictures, TypedArray picturesText, Typeface stringTypeface) {
            super(fm);
            mPictures = pictures;
            mPicturesText = picturesText;
            mPicturesTextTypeface = stringTypeface;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // The picture index and the text index use their own array lengths, so arrays of
                // different sizes pair differently. With 3 pictures and 2 texts, position 3001
                // gives picture 1 with text 1, and position 3002 gives picture 2 with text 0. Both
                // arrays need at least one entry, or the modulo divides by zero.
                int index = position % mPictures.length();
                int stringIndex = position % mPicturesText.length();
                return PromotionalFragment.newInstance(mPictures.getDrawable(index), mPicturesText.getString(stringIndex), mPicturesTextTypeface);
            } catch (Resources.NotFoundException e) {
                return PromotionalFragment.newInstance(mPictures.getDrawable(0), mPicturesText.getString(0), mPicturesTextTypeface);
            }
        }

        @Override
        public int getRealCount() {
            return mPictures.length();
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page after a data-set change,
            // instead of keeping existing fragments.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

    }
    private PromotionalAdapter mAdapter;
    /**
     * Stores the adapter on the activity. setupUI calls it before pager.setAdapter(mAdapter),
     * which would otherwise receive null.
     */
    public static void createPromotionalPager(SignInSignUpActivityDesign1 activity, TypedArray pictures, TypedArray picturesText, Typeface primaryTypeface) {
        activity.mAdapter = new PromotionalAdapter(activity.getSupportFragmentManager(), pictures, picturesText, primaryTypeface);
    }
    /**
     * Used in setupUI as the starting page index, not as a time. Starting at 3000 leaves room to
     * swipe backwards. The first picture shown is 3000 mod the picture count: with 3 pictures that
     * is picture 0, with 7 pictures it is picture 4.
     */
    final static int SCROLL_DELAY = 3000;
    private ViewPager pager;
    private ViewGroup mFrameLayout;
    /**
     * Static so other code can reach it. onDestroy clears it only when it still belongs to this
     * instance, so a newer instance's view is never dropped.
     */
    public static LinearLayout bottomLinearLayout;
    public static int fingerprintcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d( "SIGN IN::","SIGN IN");
        // Must come first, because findViews turns width and height into the tile gaps.
        calculateScreenSize();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.activity_signin_signup, null, false);
        // Inserted at index 0 of the drawer's frame, so views the drawer already placed there are
        // drawn above this screen.
        frameLayout.addView(activityView, 0);
        // The shared repository whose replies arrive through onRepoResponse and onRepoError on
        // this activity.
        customRepository=CustomRepository.getInstance(this);
        if(getActionBar()!=null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        btn_drawerIcon.setVisibility(View.VISIBLE);
        // The drawer is locked shut on this screen, even though its icon is shown.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Initialize the KeyguardManager and FingerprintManager variables that are used for later processing.
        keyguardManager = getSystemService(KeyguardManager.class);
        fingerprintManager = getSystemService(FingerprintManager.class);
        cipherNotInvalidated = AppUtil.createCipher();
        // hide the navigation bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        //calling findviews method
        findViews();

        // setting up views
        setupUI();

        // checking for font style
        checkFontStyle();

        // Setting up functionality
        functionality();

        // Needs the views from findViews. It hides videoLayout and sets the accessibility labels
        // of the two main buttons.
        setADAForGuestHome();

        Log.e("isgifavailable",""+isgifavailable);

        // These two flags together choose the loader: both true means gifDialog, which is built
        // once just below; otherwise createProgressBar makes a ProgressDialog on demand.
        isgifavailable =AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog=AppUtil.showValidSelectionDialog(SignInSignUpActivityDesign1.this);


        sharedPreferences = getSharedPreferences("OrderType",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Passes UpdateReqId so a cancelled forced update reaches onActivityResult. The listener's
        // callback does nothing with the install mode.
        ForceUpdate.installingStateLisener installedLisenerObj = new ForceUpdate.installingStateLisener() {
            @Override
            public void callback(int mode) {

            }
        };
        ForceUpdate.getUpdate(this, UpdateReqId, installedLisenerObj);
    }


    private void findViews() {

        rewardImage = findViewById(R.id.rewardImage);
        rewardImgLay = findViewById(R.id.reward_img_lay);
        txtRewardAvailable = findViewById(R.id.txt_reward_available);
        pager = findViewById(R.id.pager);
        tvImageText = findViewById(R.id.tvImageText);
        mFrameLayout = findViewById(R.id.pagesContainer);
        bottomLinearLayout = findViewById(R.id.bottomLinearLayout);
        signInSignUpTextView = findViewById(R.id.signinSignUpTextView);
        FrameLayout facebookFrameLayout = findViewById(R.id.facebookFrameLayout);
        ImageView facebookImageView = findViewById(R.id.facebookImageView);
        FrameLayout emailFrameLayout = findViewById(R.id.emailFrameLayout);
        fingerprintFrameLayout = findViewById(R.id.fingerprintFrameLayout);
        ImageView emailImageView = findViewById(R.id.emailImageView);
        ImageView fingerPrintImageView = findViewById(R.id.fingerprintImageView);
        pagerLinearLayout = findViewById(R.id.pagerLinearLayout);
        videoLayout = findViewById(R.id.videoLayout);
        videoView = findViewById(R.id.videoView);
        mButtonLoginSignUp = findViewById(R.id.btn_login_signup);
        btnStartOrder = findViewById(R.id.btn_start_order);
        // cartImage comes from DrawerActivity. Its drawable and accessibility label depend on
        // whether a basket exists.
        cartImage.setVisibility(View.VISIBLE);
        cartCount = AppUtil.getBasketProductListCount(this);
        // A basket counts only when the basket id and the store id are both non-empty and the item
        // count is above zero. For example, with both ids set but 0 items, the plain cart icon
        // shows and a tap opens PickupOrCurbside.
        if(!TextUtils.isEmpty(AppUtil.basketId)
                && !TextUtils.isEmpty(AppUtil.storeId)
                && cartCount >0)
            isBasketAvailable = true;
        else
            isBasketAvailable = false;
        if(isBasketAvailable){
            cartImage.setBackground(getDrawable(R.drawable.cart_icon_dot));
            AppUtil.setADALabelWithRoleAndHeading(cartImage, SharedStrings.basketCartLabel(),"",false);
        }
        else{
            cartImage.setBackground(getDrawable(R.drawable.cart_icon));
            AppUtil.setADALabelWithRoleAndHeading(cartImage, TextConstants.cartLabel(),"",false);

        }

        // The target is opened through an implicit action built from the package name, and this
        // screen is finished so back does not return to it.
        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                Intent intent ;
                if(!isBasketAvailable)
                    intent = new Intent(getPackageName() + ".PickupOrCurbside");
                else
                    intent = new Intent(getPackageName() + ".BasketActivity");
                startActivity(intent);
                finish();
            }
        });
        // A reward tap leads to the login screen. In the development-preference branch below, this
        // handler is replaced.
        rewardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                startActivity(new Intent(SignInSignUpActivityDesign1.this,LoginActivityDesign1.class));
                finish();
            }
        });
        txtRewardAvailable.setVisibility(View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(rewardImage, AppStringKeys.rewardLabel(),"",false);
        // With the development preference set, the main button shows the order history label and
        // the reward image only shows a toast, because the second setOnClickListener replaces the
        // first.
        if(AppUtil.getBoolToPrefs(this, StaticText.devPrefKey()))
        {
            mButtonLoginSignUp.setText(getResources().getString(R.string.order_history));
            rewardImage.setVisibility(View.VISIBLE);
            rewardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.showToast(SignInSignUpActivityDesign1.this,"DEVELOPMENT IN PROGRESS",true);
                }
            });
        }
        mButtonLoginSignUp.setOnClickListener(this);
        btnStartOrder.setOnClickListener(this);
        // Gaps are 1.53% of the width and 0.89% of the height, truncated to int. On a 1080 by 1920
        // screen that gives 16 and 17 px, so each option tile below is 192 px square with a 144 px
        // icon.
        int elementHorizontalGap = (int)(width*0.0153);
        int elementVerticalGap = (int)(height*0.0089);
        // v is the drawer's spacer view. It is given a height of twelve vertical gaps, which is
        // 204 px in the 1920 px example.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, elementVerticalGap*12);
        v.setLayoutParams(params);

        // Pushes the heading down by six vertical gaps, which is 102 px in the same example.
        LinearLayout.LayoutParams  signinSignupParams = (LinearLayout.LayoutParams) signInSignUpTextView.getLayoutParams();
        signinSignupParams.setMargins(0,elementVerticalGap*6,0,0);
        signInSignUpTextView.setLayoutParams(signinSignupParams);
        // The fingerprint tile's visibility is decided here only for design one without the new
        // feature. In other setups it keeps its inflated visibility until checkFingerPrintEnable
        // changes it.
        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            if (checkFingerPrintFeature()) {
                fingerprintFrameLayout.setVisibility(View.VISIBLE);
            } else {
                fingerprintFrameLayout.setVisibility(View.GONE);
            }
        }
        // With the facebookFrameLayout option on, two tiles share the row: that tile gets a 4-gap
        // left margin and a 6-gap right margin, and the email tile a 6-gap right margin. Without
        // it, the email tile has no side margins.
        if(getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            facebookFrameLayout.setVisibility(View.VISIBLE);
            //region facebook frame layout
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) facebookFrameLayout.getLayoutParams();
            layoutParams.setMargins((elementHorizontalGap * 4), (elementVerticalGap * 3), (elementHorizontalGap * 6), (elementVerticalGap * 3));
            layoutParams.width = elementHorizontalGap * 12;
            layoutParams.height = elementHorizontalGap * 12;
            facebookFrameLayout.setLayoutParams(layoutParams);
            //endregion

            // region facebook imageView
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) facebookImageView.getLayoutParams();
            imageLayoutParams.width = elementHorizontalGap * 9;
            imageLayoutParams.height = elementHorizontalGap * 9;
            facebookImageView.setLayoutParams(imageLayoutParams);
            // endregion

            // region email frame layout
            LinearLayout.LayoutParams emailFrameLayoutParams = (LinearLayout.LayoutParams) emailFrameLayout.getLayoutParams();
            emailFrameLayoutParams.setMargins(0, elementVerticalGap * 3, (elementHorizontalGap * 6), elementVerticalGap * 3);
            emailFrameLayoutParams.width = elementHorizontalGap * 12;
            emailFrameLayoutParams.height = elementHorizontalGap * 12;
            emailFrameLayout.setLayoutParams(emailFrameLayoutParams);
            //endregion

            //region email imageView
            FrameLayout.LayoutParams emailImageLayoutParams = (FrameLayout.LayoutParams) emailImageView.getLayoutParams();
            emailImageLayoutParams.width = elementHorizontalGap * 9;
            emailImageLayoutParams.height = elementHorizontalGap * 9;
            emailImageView.setLayoutParams(emailImageLayoutParams);
            //endregion
        }
        else{
            facebookFrameLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams emailFrameLayoutParams = (LinearLayout.LayoutParams) emailFrameLayout.getLayoutParams();
            emailFrameLayoutParams.setMargins(0, elementVerticalGap * 3, 0, elementVerticalGap * 3);
            // A chained assignment gives width and height the same value, keeping the tile square.
            emailFrameLayoutParams.width = emailFrameLayoutParams.height = elementHorizontalGap * 12;
            emailFrameLayout.setLayoutParams(emailFrameLayoutParams);

            //region email imageView
            FrameLayout.LayoutParams emailImageLayoutParams = (FrameLayout.LayoutParams) emailImageView.getLayoutParams();
            emailImageLayoutParams.width = emailImageLayoutParams.height = elementHorizontalGap * 9;
            emailImageView.setLayoutParams(emailImageLayoutParams);
            //endregion
        }

        //region fingerPrint frame layout
        LinearLayout.LayoutParams fingerPrintFrameLayoutParams = (LinearLayout.LayoutParams) fingerprintFrameLayout.getLayoutParams();
        fingerPrintFrameLayoutParams.setMargins(0, elementVerticalGap * 3, (elementHorizontalGap * 6), elementVerticalGap * 3);
        fingerPrintFrameLayoutParams.width = fingerPrintFrameLayoutParams.height = elementHorizontalGap * 12;
        fingerprintFrameLayout.setLayoutParams(fingerPrintFrameLayoutParams);
        //endregion

        //region fingerPrint imageView
        FrameLayout.LayoutParams fingerPrintImageLayoutParams = (FrameLayout.LayoutParams) fingerPrintImageView.getLayoutParams();
        fingerPrintImageLayoutParams.width = fingerPrintImageLayoutParams.height = elementHorizontalGap * 9;
        fingerPrintImageView.setLayoutParams(fingerPrintImageLayoutParams);
        //endregion

        textDescription = getResources().obtainTypedArray(R.array.launch_screen_description);
        tvImageText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER);
        tvImageText.setPadding(0,elementVerticalGap * 1,0,0);
        tvImageText.setTextColor(getResources().getColor(R.color.high_contrast_color));
        // All three tiles report to this activity's onClick, which tells them apart by view id.
        facebookFrameLayout.setOnClickListener(this);
        emailFrameLayout.setOnClickListener(this);
        fingerprintFrameLayout.setOnClickListener(this);

    }

    private void setupUI() {
        // The adapter keeps both arrays and reads them lazily as pages are built, so they stay
        // open for as long as the pager lives.
        TypedArray images = this.getResources().obtainTypedArray(R.array.update_olo_signIn_signUp_swipeImages);
        TypedArray imageText = this.getResources().obtainTypedArray(R.array.update_launch_screen_description);

        String fontNamePrimary = this.getResources().getString(R.string.primary_font);
        AssetManager assetManager = this.getResources().getAssets();
        // Opening the asset is a presence check. If it fails, the exception is printed,
        // primaryTypeface stays null and the pager captions use the default typeface.
        if (!TextUtils.isEmpty(fontNamePrimary)) {
            try {
                InputStream is = assetManager.open(fontNamePrimary);
                if (is != null) {
                    /*Creating primary typeface*/
                    primaryTypeface = Typeface.createFromAsset(getAssets(), fontNamePrimary);
                    setPrimaryFont();
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*creating a pager always to make it work from single image to as many images as needed*/
        createPromotionalPager(this, images, imageText, primaryTypeface);
        // The posted task runs after setAdapter below and after the first layout pass, so
        // setCurrentItem has an adapter to work with even though it is written first.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(SCROLL_DELAY, false);
            }
        });
        pager.setAdapter(mAdapter);

        // This sheet is immediately discarded by functionality, which nulls the field so onResume
        // does not show it.
        bottomSheetDialog = new BottomSheetDialog(this);


        circlePageIndicator = new LoopingCirclePageIndicator(this);
        circlePageIndicator.setViewPager(pager);
        circlePageIndicator.setPadding(0, 0, 15, 0);

        circlePageIndicator.setFillColor(ContextCompat.getColor(this, R.color.primary_color));
        circlePageIndicator.setPageColor(ContextCompat.getColor(this, R.color.white));
        circlePageIndicator.setStrokeColor(Color.TRANSPARENT);



        /*check to see if there are multiple images*/
        if (images.length() != 1) {
            mFrameLayout.addView(circlePageIndicator);
        } else {
            /*if there are no multiple images disable user scrolling*/
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }


        try {
            int drawableImage;
            // getIdentifier returns 0 when no resource matches. getDrawable(0) then throws
            // NotFoundException, and the catch falls back to a colour.
            drawableImage = this.getResources().getIdentifier(BasketKeys.backgroundResourceName(), BasketKeys.backgroundResourceType(), this.getPackageName());
            homeBgImage = this.getResources().getDrawable(drawableImage);
            if (!isVideoSplashEnabled){
                 bottomLinearLayout.setBackground(homeBgImage);
            }
            else {
                bottomLinearLayout.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));
            }

        } catch (Resources.NotFoundException e) {
            // When video splash is on and the lookup fails, the background is left as inflated.
            if (!isVideoSplashEnabled) {
                bottomLinearLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
            }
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
     * Repeats the font load done in setupUI and applies the same typeface to the same views again.
     */
    private void checkFontStyle() {
        String fontNamePrimary = this.getResources().getString(R.string.primary_font);
        AssetManager assetManager = this.getResources().getAssets();
        if (!TextUtils.isEmpty(fontNamePrimary)) {
            try {
                InputStream is = assetManager.open(fontNamePrimary);
                if (is != null) {
                    /*Creating primary typeface*/
                    primaryTypeface = Typeface.createFromAsset(getAssets(), fontNamePrimary);
                    /*setting fonts with primary font*/
                    setPrimaryFont();
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /*
     * This method used to set the primary font style
     * */
    private void setPrimaryFont() {

        // Each of these views comes from findViews, so this must not run before it.
        signInSignUpTextView.setTypeface(primaryTypeface);
        mButtonLoginSignUp.setTypeface(primaryTypeface);
        btnStartOrder.setTypeface(primaryTypeface);
        tvImageText.setTypeface(primaryTypeface);
        txtRewardAvailable.setTypeface(primaryTypeface);

    }

    private void functionality() {

        // Resets the shared dialog flag so checkFingerPrintEnable can show its enrolment dialog
        // again on this screen.
        CustomDialogModal.isDialogShown = false;
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOloTheme1Enabled = getResources().getBoolean(R.bool.is_design1_enabled);

        /*location permission */
        if (!isdenayLocation) {

            checkPermission(this);
        }
        else {

            isdenayLocation = false;
        }

        // setupUI has just created a sheet. Dropping it here keeps onResume from showing an empty
        // sheet on first launch.
        bottomSheetDialog = null;


        //clearable data
        if (getResources().getBoolean(R.bool.isFacebookSignInEnabled)) {
            AppUtil.saveBoolToPrefs(getApplicationContext(), StaticText.facebookFlagPrefKey(), false);
            if (AppUtil.getStringToPrefs(getApplicationContext(),TextConstants.fbCheckPrefKey())!=null) {
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey1(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey2(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey3(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, TextConstants.clearablePrefKey(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey4(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey5(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, SharedStrings.clearablePrefKey6(), null);
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, BasketKeys.clearablePrefKey(), null);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 restarts the screen: it finishes, then relaunches with the same intent. This
        // check and the update check below are independent.
        if(requestCode==500) {
            finish();
            startActivity(getIntent());
        }
        // A cancelled update with forced updates on shows a toast, closes every activity in the
        // task, and ends the process through System.exit(0). An OK result changes nothing.
        if(requestCode== UpdateReqId){
            if(resultCode==RESULT_OK){

            }
            else if (resultCode==RESULT_CANCELED){
                if(getResources().getBoolean(R.bool.is_forceapp_update_enabled)){
                    Toast.makeText(SignInSignUpActivityDesign1.this,R.string.forceupdate_dialog_closebutton_text,Toast.LENGTH_LONG).show();
                    finishAffinity();
                    System.exit(0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Records the login mode, then opens the sign-in bottom sheet only when a network
        // connection exists. Otherwise an error dialog is shown.
        if (id == R.id.facebookFrameLayout) {
            isLogout = true;
            AppUtil.saveStringToPrefs(this.getApplicationContext(),
                    AppStringKeys.loginModePrefKey(), AppStringKeys.loginModeValue());
            if(!AppUtil.isConnected(this)){
                AppUtil.showerroralertdialog(this,getResources().getString(R.string.not_connected));
            } else {
                showBottomSheetDialog();
            }
        } else if (id == R.id.emailFrameLayout) {
            // the email option has no action on this screen
        } else if (id == R.id.fingerprintFrameLayout) {
            // With a saved fingerprint record, this goes on only when the record's device id
            // equals deviceId and the device is online, using the registered mode. A record from
            // another device leads to no action. With no record, the unregistered mode is used and
            // connectivity is not checked.
            isLogout = true;
            AppUtil.saveStringToPrefs(this.getApplicationContext(), AppStringKeys.loginModePrefKey(), TextConstants.fingerprintModeValue());
            FingerPrintAuthetication savedFingerprint = apiService.getFingerprintAutheticate(SignInSignUpActivityDesign1.this);
            if(savedFingerprint!=null) {
                if (savedFingerprint.getDeviceId().equals(deviceId)) {
                    if(!AppUtil.isConnected(this)){
                        AppUtil.showerroralertdialog(this,getResources().getString(R.string.not_connected));
                    } else {
                        checkFingerPrintEnable(AppStringKeys.registeredDeviceMode());
                    }
                }
            }else{
                checkFingerPrintEnable(SharedStrings.unregisteredDeviceMode());
            }
        } else if (id == R.id.btn_login_signup) {
            // preventClicks guards against a double tap before the login screen replaces this one.
            AppUtil.preventClicks(v);
            isLogout = true;
            AppUtil.saveStringToPrefs(this.getApplicationContext(), AppStringKeys.loginModePrefKey(), AppStringKeys.loginModeValue());
            Log.e(StaticText.logTag(), StaticText.logMessage());
            AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, TextConstants.loginPrefKey(), TextConstants.loginPrefValue());
            Intent intent = new Intent(SignInSignUpActivityDesign1.this, LoginActivityDesign1.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_start_order) {
            AppUtil.preventClicks(v);
            // The start-order target is an implicit action made of the package name plus a suffix,
            // and it carries two extras.
            String action = getPackageName()+TextConstants.startOrderActionSuffix();
            Intent intent = new Intent(action);
            intent.putExtra(TextConstants.startOrderExtraKey(), SharedStrings.startOrderExtraValue());
            intent.putExtra(TextConstants.startOrderSecondExtraKey(), BasketKeys.startOrderSecondExtraValue());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reports fingerprint hardware when a manager exists. A null manager returns false.
     */
    public boolean checkFingerPrintFeature() {
        if (fingerprintManager != null) {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        }

        return false;
    }

    /**
     * The branch taken depends on fromMode. "pop" and "checkenable" have their own handling, and
     * any other value opens the login dialog. Without fingerprint hardware the tile is hidden, and
     * without a FingerprintManager nothing happens at all.
     */
    public void checkFingerPrintEnable(String fromMode) {

        if (fingerprintManager != null) {

            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {

                // If the fingerprint permission is missing, the tile is hidden and nothing else
                // runs.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    fingerprintFrameLayout.setVisibility(View.GONE);

                } else {
                    fingerprintFrameLayout.setVisibility(View.VISIBLE);

                    // With no enrolled fingerprints and no dialog already open, "pop" closes
                    // AppUtil's sheet and deletes the stored fingerprint record. Any other mode
                    // offers the security settings instead.
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        if (!CustomDialogModal.isDialogShown) {
                            if (fromMode.equals("pop")) {
                                if(AppUtil.bottomSheetDialog!=null && AppUtil.bottomSheetDialog.isShowing()) {
                                    AppUtil.bottomSheetDialog.dismiss();
                                }

                                FingerPrintAuthetication existing = apiService.getFingerprintAutheticate(SignInSignUpActivityDesign1.this);
                                if(existing!=null) {
                                    apiService.deleteFingerprint(SignInSignUpActivityDesign1.this, existing.getRefershToken());
                                }
                            }
                            else {
                                // Marks the dialog as the home settings prompt. The listener
                                // clears the mark again after any button, because its last line
                                // runs for every id.
                                preferencesManager.setStringValue("yes_bottom","home_gotosettings");
                                CustomDialogModal.newInstance(this,"",getResources().getString(R.string.finger_add_atleast_one_finger), "No", "Go to Settings", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                                    @Override
                                    public void onClick(int id, Dialog dialog, String emailStr) {

                                        // confirm_yes_btn only closes the dialog, while
                                        // confirm_no_btn opens the system security settings. Both
                                        // reset the shared shown-flag.
                                        if (id == R.id.confirm_yes_btn) {
                                            dialog.dismiss();
                                            CustomDialogModal.isDialogShown = false;
                                        } else if (id == R.id.confirm_no_btn) {
                                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                            SignInSignUpActivityDesign1.this.startActivity(intent);
                                            dialog.dismiss();
                                            CustomDialogModal.isDialogShown = false;
                                        }
                                        preferencesManager.setStringValue("yes_bottom","");
                                    }
                                });
                            }
                        }
                    } else {
                        // With no secure lock screen, nothing happens, because fingerprint keys
                        // need one.
                        if (!keyguardManager.isKeyguardSecure()) {

                        } else {
                            fingerprintFrameLayout.setEnabled(true);

                            if (fingerprintManager != null) {

                                if (fingerprintManager.hasEnrolledFingerprints()) {

                                    // Generates the key before any fingerprint dialog, so
                                    // initCipher has a key to load.
                                    AppUtil.generateKey();

                                }
                            }

                            if (fromMode.equals("checkenable")) {

                                // ignore taps within one second of the last one
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                // The "checkenable" mode opens AppUtil's sheet, asking before
                                // fingerprint sign-in is turned on.
                                AppUtil.showBottomSheetDialogFingerPrint(SignInSignUpActivityDesign1.this, screenWidth, screenHeight,"beforeEnable");
                            } else {
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                if (fingerprintManager != null) {
                                    if (fingerprintManager.hasEnrolledFingerprints())
                                        AppUtil.generateKey();
                                }
                                // "forLogin" is the one value onFingerPrintSuccess acts on, so a
                                // successful scan here starts the sign-in chain.
                                showFingerPrintDialog(cipherNotInvalidated, KEY_NAME_NOT_INVALIDATED, "forLogin");

                            }
                        }
                    }
                }
            } else {
                fingerprintFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d( "SignInSignUp","SignInSignUp");
        // Writes the superclass's static position, not this class's instance field of the same
        // name.
        DrawerActivity.currentPosition = 1;
        // A pending sheet is shown again on every resume. With no sheet, the system bars are made
        // visible again, undoing the immersive flags set in onCreate.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
        else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        if (isDesignOneEnabled && !isnewFeatureEnabled) {
            // deviceId is read here, so onClick compares against a value fetched on the latest
            // resume.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            FingerPrintAuthetication savedFingerprint = apiService.getFingerprintAutheticate(SignInSignUpActivityDesign1.this);
            if (savedFingerprint!=null) {
                if ((deviceId != null && savedFingerprint.getDeviceId().equals(deviceId)) && !isFromFb) {

                    if(!isLogout)
                    {
                    }
                }
            }
        }
        // Stores the notification permission state as the string "true" or "false".
        AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this,"gcm_checkbox_mode",(AppUtil.areNotificationsEnabled(this)?"true":"false"));

        // Both branches start the update flow only when an update started earlier is still in
        // progress. The flow is flexible when forced updates are off and immediate when they are
        // on. Either result returns to onActivityResult under UpdateReqId.
        if(!getResources().getBoolean(R.bool.is_forceapp_update_enabled)) {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, SignInSignUpActivityDesign1.this, UpdateReqId);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else{
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SignInSignUpActivityDesign1.this, UpdateReqId);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
    RelativeLayout.LayoutParams params;
    ActionBar.LayoutParams actionParams;
    /**
     * Builds a new non-cancelable sheet on every call and stores it in bottomSheetDialog, which
     * lets onResume reopen it until the close button or an action clears the field.
     */
    public void showBottomSheetDialog() {
        int elementHorizontalGap = (int)(width*0.0153);
        int elementVerticalGap = (int)(height*0.0089);

        View dialogueView =  getLayoutInflater().inflate(R.layout.signin_signup_bottom_sheet_design1,null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogueView);

        /* sheet image section
         * */
        ImageView img = dialogueView.findViewById(R.id.fb_bottom_image);


        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)img.getLayoutParams();
        // The image is 18.75% of the height and 36.11% of the width. On 1080 by 1920 that is 360
        // px high and 389 px wide, after truncating 389.988.
        imageParams.height = (int)(height*0.1875);
        imageParams.width =(int)(width*0.3611);

        img.setLayoutParams(imageParams);
        LinearLayout imageLayout = dialogueView.findViewById(R.id.facebookBottomSheetImageLinearLayout);
        facebookLinkingDescriptionTextView = dialogueView.findViewById(R.id.facebookLinkingDescriptionTextView);
        facebookBottomSheetSignUpTextView = dialogueView.findViewById(R.id.facebookBottomSheetSignUpTextView);
        facebookBottomSheetLoginTextView = dialogueView.findViewById(R.id.facebookBottomSheetLoginTextView);
        ImageView closeImageView  = dialogueView.findViewById(R.id.facebookBottomSheetCloseImageView);


        /* bottom sheet close button*/

        LinearLayout.LayoutParams closeImageParams = (LinearLayout.LayoutParams) closeImageView.getLayoutParams();
        closeImageParams.setMargins(0,elementVerticalGap*2,elementHorizontalGap*2,0);
        closeImageView.setLayoutParams(closeImageParams);

        // region description text view
        LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) facebookLinkingDescriptionTextView.getLayoutParams();
        descriptionParams.setMargins(elementHorizontalGap*5,elementVerticalGap*2,elementHorizontalGap*5,0);
        facebookLinkingDescriptionTextView.setLayoutParams(descriptionParams);

        // region sign up text view
        LinearLayout.LayoutParams facebookBottomSheetSignUpTextViewLayoutParams = (LinearLayout.LayoutParams) facebookBottomSheetSignUpTextView.getLayoutParams();
        facebookBottomSheetSignUpTextViewLayoutParams.setMargins(elementHorizontalGap*3,elementVerticalGap*3,elementHorizontalGap*3,elementVerticalGap*3);
        // Each action button is 25 horizontal gaps wide and 8 vertical gaps high, which is 400 by
        // 136 px with 16 and 17 px gaps.
        facebookBottomSheetSignUpTextViewLayoutParams.width = elementHorizontalGap *25;
        facebookBottomSheetSignUpTextViewLayoutParams.height = elementVerticalGap *8;
        facebookBottomSheetSignUpTextView.setLayoutParams(facebookBottomSheetSignUpTextViewLayoutParams);

        // region login text view
        LinearLayout.LayoutParams facebookBottomSheetLoginTextViewLayoutParams = (LinearLayout.LayoutParams) facebookBottomSheetLoginTextView.getLayoutParams();
        facebookBottomSheetLoginTextViewLayoutParams.setMargins(elementHorizontalGap*3,elementVerticalGap*3,elementHorizontalGap*3,elementVerticalGap*3);
        facebookBottomSheetLoginTextViewLayoutParams.width = elementHorizontalGap *25;
        facebookBottomSheetLoginTextViewLayoutParams.height = elementVerticalGap *8;
        facebookBottomSheetLoginTextView.setLayoutParams(facebookBottomSheetLoginTextViewLayoutParams);
       // endregion
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogueView.getParent());

        // The peek height is 100 vertical gaps, which is 1700 px with a 17 px gap. That is taller
        // than most of a 1920 px screen, so the sheet opens nearly full.
        int sheetpeakheight = 100 * elementVerticalGap;
        bottomSheetBehavior.setPeekHeight(sheetpeakheight);

        Log.e(StaticText.bottomSheetLogTag(), BasketKeys.peekHeightPrefix() + bottomSheetBehavior.getPeekHeight() + SharedStrings.peekLayoutSeparator()+imageLayout.getLayoutParams().height +BasketKeys.layoutWidthSeparator()+imageLayout.getLayoutParams().width);

        // image close button listener
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is nulled before onResume is called directly, so that onResume takes
                // its no-sheet branch and restores the system bars. It also repeats the rest of
                // onResume's work, such as the update check.
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                onResume();
            }
        });

        try {
            getResources();
            // Resolving the high contrast colour can throw NotFoundException. The catch then uses
            // the low contrast colour.
            imageLayout.setBackgroundColor(getResources().getColor(R.color.high_contrast_color));

        } catch (Resources.NotFoundException e) {
            imageLayout.setBackgroundColor(getResources().getColor(R.color.low_contrast_color));
        }

        facebookBottomSheetSignUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions dismiss and null the sheet, record the same sign-in source
                // preference, then open either the sign-up screen or the login screen and finish
                // this one.
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                isFromFb = false;
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, "SignInSignUp", "Facebook");
                startActivity(new Intent(SignInSignUpActivityDesign1.this, SignUpWithFacebookActivityDesign1.class));
                finish();
            }
        });

        facebookBottomSheetLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
                isFromFb = false;
                AppUtil.saveStringToPrefs(SignInSignUpActivityDesign1.this, "SignInSignUp", "Facebook");
                startActivity(new Intent(SignInSignUpActivityDesign1.this, LoginActivityDesign1.class));
                finish();
            }
        });

        // Runs after the sheet's text views are found, since the font setters apply to them.
        checkBottomSheetFontStyle();

        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * The primary and secondary fonts load on their own. If one asset is missing, it is reported
     * and the other is still applied.
     */
    private void checkBottomSheetFontStyle() {
        String fontNamePrimary = this.getResources().getString(R.string.primary_font);
        String fontNameSecondary = this.getResources().getString(R.string.secondary_font);
        AssetManager assetManager = this.getResources().getAssets();
        if (!TextUtils.isEmpty(fontNamePrimary)) {
            try {
                InputStream is = assetManager.open(fontNamePrimary);
                if (is != null) {
                    /*Creating primary typeface*/
                    primaryTypeface = Typeface.createFromAsset(getAssets(), fontNamePrimary);
                    /*setting fonts with primary font*/
                    setBottomSheetPrimaryFont();
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(fontNameSecondary)) {
            try {
                InputStream is = assetManager.open(fontNameSecondary);
                if (is != null) {
                    /*Creating secondary typeface*/
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), fontNameSecondary);
                    /*setting fonts with secondary font*/
                    setBottomSheetSecondaryFont();
                    is.close();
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
     * Returns an empty field set when userAccessToken is null. Otherwise it copies userID as the
     * account code and the access token, with the identifier taken from resources.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields updateFields = new GuestAuthenticationFields();
        if(userAccessToken!=null) {
            updateFields.setExternalAccountCode(userID);
            updateFields.setExternalIdentifier(getResources().getString(R.string.external_identifier));
            updateFields.setExternalAccessToken(userAccessToken);
        }

        return updateFields;

    }
    Drawable homeBgImage = null;
    Drawable fbBottomSheetImage = null;
    /**
     * Prepares a WebView with JavaScript and DOM storage enabled and a client that reacts to the
     * first finished page.
     */
    private void loadWeb()
    {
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
                    Handler handler = new Handler();
                    // Waits 2500 ms after the first finished page, then closes the loader, saves
                    // the WebView state into state, and marks the third-party key matching the
                    // finished URL as SUCCESS with that state. state must already hold a Bundle by
                    // then, as GetAccountInformation assigns one.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            if(newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            }
                            else{
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }
                            webView.saveState(state);
                            MultiThirdPartyKey multiThirdPartApiStatus =
                                    MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);
                            if(multiThirdPartApiStatus!=null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartApiStatus, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                            hideKeyBoard();
                        }
                    }, 2500);
                }
            }
        });
    }

    private void hideKeyBoard()
    {
        // The keyboard is hidden only when a view has focus, because the window token comes from
        // that view.
        View view = this.getCurrentFocus();
        if (view != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(SharedStrings.inputMethodServiceName());
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    Bundle state = null;
    /**
     * Reads the default display's metrics in pixels. Everything sized in findViews and
     * showBottomSheetDialog depends on these two values.
     */
    private void calculateScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm =  (WindowManager)getApplicationContext().getSystemService(BasketKeys.windowServiceName());
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is static, so it is cleared only when its context is this activity. Another
        // live instance keeps its own view.
        if (bottomLinearLayout != null && bottomLinearLayout.getContext() == this) {
            bottomLinearLayout = null;
        }
    }
    @Override
    public void onBackPressed() {
        // backPosition and currentPosition both stay 0 in this class, so back closes every
        // activity in the task rather than moving the pager.
        if(backPosition < 0)
            finishAffinity();
        else {
            if (currentPosition == 0)
                finishAffinity();
            else
                pager.setCurrentItem(backPosition,true);
        }
    }

    /**
     * Fetches an authorization grant off the main thread. When third-party sign-on is on, it then
     * puts the grant into a stored URL, loads that URL in a fresh WebView and registers the view
     * with MultiThirdPartApiDataHandler.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {

        String getClientID;
        String getClientSecret;
        private String url;
        JSONObject response = null;
        RequestAuthGrantProgress(String getClientID, String getClientSecret, String url) {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, the task shows an error and cancels itself. Online, it shows whichever
            // loader the design flags select.
            if(!AppUtil.isConnected(SignInSignUpActivityDesign1.this)){
                AppUtil.showerroralertdialog(SignInSignUpActivityDesign1.this,getResources().getString(R.string.not_connected));
                cancel(true);
            }else {
                if(newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                }
                else{
                    if (mProgressDialog == null) {
                        mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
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
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            mTask = null;
            String originalUrl = null;
            // The loader is closed on every result, including an error.
            dismissProgressBar();
            if (object instanceof PxException) {
                PxException e = ((PxException) object);
                AppUtil.showerroralertdialog(SignInSignUpActivityDesign1.this, e.getMessage());
            }

            // A returned PxException is also non-null and reaches this block. In that case
            // response is null, so the URL stays unsubstituted and originalUrl stays null.
            if (object != null) {
                if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
                    PxDatabase pxDatabase = new PxDatabase(getApplicationContext());
                    String encodedThirdPartyAccessToken =
                            pxDatabase.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    MultiThirdPartyKey thirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                    if (url != null && response != null) {
                        String unresolvedUrl = url;
                        try {
                            // Every "XXX", in any letter case, becomes the grant. For example,
                            // "code=xxx" with a grant of "abc123" becomes "code=abc123". The URL
                            // from before the change is kept as originalUrl.
                            url = url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        originalUrl = unresolvedUrl;
                    }
                    if(thirdPartyKey != null) {
                        // The key found by the unsubstituted URL is updated to the substituted one
                        // before the page loads.
                        MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(thirdPartyKey, url);
                    }
                    webView = new WebView(getApplicationContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewController());
                    webView.loadUrl(url);
                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, originalUrl, webView);

                }
            }
        }
    }
        /**
         * Keeps every navigation inside the same WebView: it loads the new URL itself and returns
         * true, so no outside browser opens.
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

    // location alert dialog
    private void checkPermission(Activity callback){
        int result;
        String[] permissions = new String[]{ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION};
        List<String> listPermissionsNeeded = new ArrayList();
        this.permissions = permissions;
        for(String permission: permissions){
            result= ContextCompat.checkSelfPermission(callback,permission);
            if(result != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(permission);
            }else{
                AppUtil.saveBoolToPrefs(this.getApplicationContext(),"locationalreadygranted",true);
            }
        }
        if(AppUtil.getBoolToPrefs(SignInSignUpActivityDesign1.this,"locationalreadygranted")){
            System.out.println("the rpesent is A ");
        }
        showAlertDialog();
        if(!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(callback,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode)
        {
            case MULTIPLE_PERMISSIONS:
            {
                // Only the first result is inspected, so when both permissions were requested,
                // coarse location's answer alone decides the stored flag. Either outcome asks
                // about notifications again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    AppUtil.saveBoolToPrefs(this.getApplicationContext(),"permissiongrant",true);
                    System.out.println("the rpesent is B ");
                    showAlertDialog();
                }
                else
                {
                    AppUtil.saveBoolToPrefs(this.getApplicationContext(),"permissiongrant",false);
                    System.out.println("the rpesent is C ");
                    showAlertDialog();

                }
            }
            break;
            default:

                break;
        }
    }

    private void showAlertDialog() {
        // The notification prompt is skipped once "dialog_Shown" is true in the "PREFERENCE"
        // store, and also when the activity is already destroyed.
        if(!getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("dialog_Shown", false)) {
            if (!isDestroyed()) {
                // do the alert
                alertDialog();
            }
        } else {

        }

    }

    private void alertDialog() {
        // Opens the notification settings prompt only while notifications are off. Its result goes
        // to pushSettingsLauncher's empty callback.
        if(!AppUtil.areNotificationsEnabled(this)){
            AppUtil.callPostSettingsAlert(this, pushSettingsLauncher);
        }
    }

    /**
     * Show the fingerprint dialog. This method instantiates and shows the fingerprint dialog
     * with Crypto object.
     */
    public void showFingerPrintDialog(Cipher cipher, String keyName, String fromMode) {
        // Every branch builds a new dialog bound to this cipher and mode. A dialog that is still
        // showing is dismissed first. When initCipher fails, the new dialog is still shown but is
        // not made non-cancelable.
        boolean result = AppUtil.initCipher(cipher, keyName);
        String dialogTag = BasketKeys.fingerprintDialogTag();
        if (result) {
            if(fragment != null) {
                if(fragment.getDialog() != null && fragment.getDialog().isShowing()){
                    fragment.dismiss();
                    fragment = new FingerprintAuthenticationDialogFragment();
                    fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                    fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT,fromMode,SignInSignUpActivityDesign1.this);
                    fragment.setCancelable(false);
                    fragment.show(getFragmentManager(), dialogTag);
                } else {
                    fragment = new FingerprintAuthenticationDialogFragment();
                    fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                    fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT,fromMode,SignInSignUpActivityDesign1.this);
                    fragment.setCancelable(false);
                    fragment.show(getFragmentManager(), dialogTag);

                }

            }else{
                fragment = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
                fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT,fromMode,SignInSignUpActivityDesign1.this);
                fragment.setCancelable(false);
                fragment.show(getFragmentManager(), dialogTag);

            }
        } else {
            fragment = new FingerprintAuthenticationDialogFragment();
            fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT,fromMode,SignInSignUpActivityDesign1.this);
            fragment.show(getFragmentManager(), dialogTag);
        }
    }

    @Override
    public void onCancel(FingerprintManager.CryptoObject cryptoObject, String usedFor) {

    }

    private TextView tvImageText;
    Button mButtonLoginSignUp;
    FrameLayout fingerprintFrameLayout;

    /**
     * Shows the shared loader. gifDialog is reused, and a ProgressDialog is created only if none
     * exists, so repeated calls do not stack dialogs.
     */
    public void createProgressBar(){
        if(newDesignEnabled && isgifavailable) {
            gifDialog.show();
        }
        else{
            if(mProgressDialog==null) {
                mProgressDialog = AppUtil.showProgressDialog(SignInSignUpActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, null);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Nulls mProgressDialog after dismissing it, so the next createProgressBar builds a fresh one.
     */
    public void dismissProgressBar(){
        if(newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        }
        else{
            if(mProgressDialog!=null) {
                mProgressDialog.dismiss();
                mProgressDialog=null;
            }
        }
    }
    @Override
    public <T> void onRepoResponse(T response, String responseCode) {
        // Reply codes other than these three cases are ignored.
        switch (responseCode){
            case "loginApiCallback":
                try {
                    JSONObject loginResponse = new JSONObject(response.toString());
                    // Only a "success" result stores the tokens and goes on to fetch account
                    // information. Otherwise, or on a missing key or non-JSON body, the loader is
                    // closed.
                    if (loginResponse.getString("result").equals("success")) {
                        // The tokens are stored before the account request, because that request
                        // reads the card number and access token that
                        // fillTokenInfoFromResponseVolley has just set.
                        TokenInfoManager.getInstance().setTokenInfo(loginResponse);
                        apiService.fillTokenInfoFromResponseVolley(loginResponse);
                        customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, false);
                    } else {
                        dismissProgressBar();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressBar();
                }
                break;
            case "requestOlOGuestTokenCallback":
                // The loader closes before parsing. If parsing fails, the loader is gone but the
                // screen does not move to home.
                dismissProgressBar();
                try {
                    TokenInfo tokenInfo = TokenInfoJSON.fromJSON(new JSONObject(response.toString()));
                    PxDatabase pxDatabase = new PxDatabase(this);
                    // The refresh token is stored under the printed card number, and the access
                    // token is updated only when present.
                    pxDatabase.setThirdPartyRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());
                    pxDatabase.close();
                    if(tokenInfo.getAccessToken()!=null)
                        AppUtil.updateOloAccessToken(this,tokenInfo.getAccessToken());
                    checkInteger = 0;
                    String action = getPackageName()+ ".HomeActivity";
                    Intent intent = new Intent(action);
                    intent.putExtra("IsNeedToClearAdapterObject",true);
                    intent.putExtra("clearStoreInfoCountDown",true);
                    startActivity(intent);
                    finish();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetAccountInformation":
                try {
                    accInfo = AccountInformationJSON.fromJSON(new JSONObject(response.toString()));
                    // A tier label containing "UNREG'D" marks the guest as unregistered, any other
                    // label marks them registered, and a null label leaves that setting untouched.
                    if(accInfo.getTierLabel()!=null) {
                        if (accInfo.getTierLabel().contains("UNREG'D"))
                            apiService.updateGuestPBM(this, true);
                        else
                            apiService.updateGuestPBM(this, false);
                    }
                    apiService.updateIdentity(this, accInfo);
                    apiService.updateDefaultIdentity(this);
                    final GuestAuthenticationFields guestAuthenticationFields = new GuestAuthenticationFields();
                    guestAuthenticationFields.setUsername(accInfo.getUsername());
                    // Reads the record kept by onFingerPrintSuccess, so this case depends on that
                    // fingerprint path having run first.
                    guestAuthenticationFields.setPrintedCardNumber(fingerPrintAuthetication.getRefershToken());
                    Log.e("acc getuser", "" + accInfo.getUsername());

                    apiService.updateDefaultIdentity(this);
                    Resources activityResources = this.getResources();
                    //third party sso
                    webView = new WebView(getApplicationContext());

                    // A new Bundle for loadWeb's delayed task to save WebView state into.
                    state = new Bundle();

                    // Without OLO configuration the chain ends here: the loader is closed and the
                    // home screen opens, as after the OLO token.
                    if (activityResources.getBoolean(R.bool.is_olo_configuration_enabled)) {
                        customRepository.getRequestOlOGuestToken(false,false);

                    } else {
                        dismissProgressBar();
                        Intent intent = new Intent(getPackageName() + ".HomeActivity");
                        intent.putExtra("IsNeedToClearAdapterObject", true);
                        intent.putExtra("clearStoreInfoCountDown", true);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }
    private AccountInformation accInfo;
    @Override
    public <T> void onRepoError(T object, String responseCode) {
        // Every error closes the loader. Only the four error callback names below also show a
        // message, read from the error body under the shared error key.
        dismissProgressBar();
        if (responseCode.equals(TextConstants.errorCallbackName())) {
            try {
                JSONObject objectConverted =  new JSONObject();
                objectConverted = new JSONObject(object.toString());
                AppUtil.showerroralertdialog(this, JSONUtil.optString((objectConverted), StaticText.errorMessageKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (responseCode.equals(BasketKeys.errorCallbackName())) {
            try {
                JSONObject objectConverted =  new JSONObject();
                objectConverted = new JSONObject(object.toString());
                AppUtil.showerroralertdialog(this, JSONUtil.optString((objectConverted), StaticText.errorMessageKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (responseCode.equals(AppStringKeys.errorCallbackName())) {
            try {
                JSONObject objectConverted =  new JSONObject();
                objectConverted = new JSONObject(object.toString());
                AppUtil.showerroralertdialog(this, JSONUtil.optString((objectConverted), StaticText.errorMessageKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (responseCode.equals(SharedStrings.errorCallbackName())) {
            try {
                JSONObject objectConverted =  new JSONObject();
                objectConverted = new JSONObject(object.toString());
                AppUtil.showerroralertdialog(this, JSONUtil.optString((objectConverted), StaticText.errorMessageKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private void setADAForGuestHome() {
        // Hides the video layout and gives the two main buttons their accessibility labels. Both
        // buttons must already be found.
        videoLayout.setVisibility(View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(mButtonLoginSignUp, StaticText.loginLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(btnStartOrder, StaticText.startOrderLabel(), "", false);

    }
    private void updateUI() {
    }
}
