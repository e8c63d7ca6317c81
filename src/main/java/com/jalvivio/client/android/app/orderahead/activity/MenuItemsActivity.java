/*
 * Shows the products of one menu category received in the launching Intent and routes a tapped
 * product into the item-customization flow. onCreate binds views, reads the stored screen size to
 * scale the header, and then functionality() builds either an expandable list for the MM provider
 * (sorted by sequence, every group expanded) or a RecyclerView for other providers. A tap reaches
 * clickForRecycler, which derives the image URL, calorie text and price. Depending on the
 * open-dining flag and sign-in state, it then requests modifiers directly, checks account reward
 * balances first, or shows a guest promo popup. The modifiers response is written to preferences
 * on a background task, and that task then opens one of four activities chosen by flags set during
 * the tap.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.activity.LoginActivityDesign1;
import com.jalvivio.client.android.app.activity.SignUpActivityNew;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.MenuItemExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.MenuItemsAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SelectionStateManager;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.json.AccountInformationJSON;

import appstrings.AppStringKeys;

import constants.ConstantStringTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import keys.KeyStringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

import basket.BasketKeys;

/**
 * Implements View.OnClickListener for the header icons and NetworkListener so that ApiService
 * results come back through onResponse and onError, told apart by web service tag. Progress
 * feedback is shared state: the GIF dialog or mProgressDialog, depending on newDesignEnabled and
 * isgifavailable.
 */
public class MenuItemsActivity extends FragmentActivity implements View.OnClickListener, NetworkListener  {
    private static final String TAG = "Jalvivio";
    /**
     * Preference keys for the last tapped product. clickForRecycler writes ITEM_NAME and
     * ITEM_PRICE, and saveProductID writes PRODUCT_ID, which getProductId reads back.
     */
    private static final String PRODUCT_ID = "productid";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_PRICE = "itemprice";

    RelativeLayout slideMenuLayout;
    ImageView slideMenuImageView, slideMenuCartImageView,slideMenuFilterImageView;
    TextView titleTextView,slideMenuTitleTextView,slideMenuResetTextView;
    /**
     * Volley-based ApiService, kept apart from the order-ahead ApiService in apiService. Here it
     * only supplies the access token and card number for the account-information request.
     */
    com.jalvivio.client.android.app.volley.ApiService apiServiceforAccountInformation;
    RecyclerView itemsRecyclerView;
    MenuItemsAdapter menuItemsAdapter;
    AccountInformation mAccInfo;
    /**
     * Filled by clickForRecycler for the tapped product and forwarded as Intent extras when
     * ProgressAsyncTask.onPostExecute opens the next screen. The reward popups also copy them into
     * preferences.
     */
    String selectedItemPrice, selectedItemCalories, selectedMenuId;
    /**
     * Applied through setTextScaleX, so the title glyphs are stretched horizontally by a factor of
     * 1.2 rather than spaced apart.
     */
    private static final float LETTER_SPACING = 1.2f;
    private static final String SELECTED_ITEM = "SelectedItem";
    ImageView newOrderListIconImageView;
    public static final String CostOverrideLabel = "CostOverrideLabel";
    /**
     * Starts empty and takes the tapped product's cost override label in most metadata cases. It
     * is forwarded to every next screen except AddItemQuantityActivity.
     */
    private String specialCostOverrideLabel = "";
    Category category;
    String baseImageUrl;
    String storeName = "", selectedMenuDescription, selectedMenuImageUrl, selectedMenuName;
    /**
     * Screen size read from preferences in onCreate. Every dimension computed in setDynamicValues
     * is a fraction of these two values.
     */
    int width;
    int height;
    /**
     * When both flags are true, all four progress helpers use gifDialog. Otherwise they create and
     * dismiss a ProgressDialog.
     */
    boolean newDesignEnabled, isgifavailable;

    public static final String STORE_ARG = "Store";
    ImageView slideMenuspoonImageView;
    TextView noProductsFoundTextView;
    Dialog gifDialog;
    ApiService apiService;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref, oloPref;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    private Store store;
    private ProgressDialog progress;
    private ProgressDialog mProgressDialog;
    /**
     * Static handle to the running instance, set in onCreate. onDestroy clears it only while it
     * still refers to this instance, so destroying an older instance does not wipe the handle of a
     * newer one.
     */
    public static Activity menuItemsActivity;
    private boolean isSignedIn;
    /**
     * isNewMenuDefaultingEnable comes from a resource in onPostExecute. The other three flags are
     * reset and then set by clickForRecycler from product metadata, and together they pick the
     * next activity.
     */
    private boolean isNewMenuDefaultingEnable;
    private boolean enableMixandMatch;
    private boolean isMenuTypeToast;
    private boolean cyoSalad;
    Integer restaurantId,storeId;

    // Expandable list view
    ExpandableListView cateringExpandableView;

    /**
     * Set only by showMediumPizzaPopup from product metadata and never reset here. It is passed to
     * ToastHomeModifierActivity and HomeModifierActivity, so it can carry a value from an earlier
     * popup.
     */
    String appMessageDescriptionText="";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu_items);

        // Must be created before setInitializeViews, which writes the "okpopup" and "submenu"
        // values through it.
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        // Views are bound first because updateUIVisibility, setOnClickListeners and
        // setDynamicValues all dereference them.
        setInitializeViews();
        updateUIVisibility();
        setOnClickListeners();
        isSignedIn=TokenInfoManager.getInstance().isSignedIn();
        apiServiceforAccountInformation=new com.jalvivio.client.android.app.volley.ApiService(this);
        // The singleton is created on first use so that getInstance() on the next line returns an
        // object.
        if (CustomOloPreferenceManager.getInstance() == null)
            CustomOloPreferenceManager.createInstance(this);
        // myPref and oloPref are both taken from the same singleton's getSharedPreferences() call.
        myPref=CustomOloPreferenceManager.getInstance().getSharedPreferences();
        oloPref=CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Read here because setDynamicValues, called below, scales the header from these values,
        // and functionality passes them to the adapters.
        width=myPref.getIntValue("ScreenWidth");
        height=myPref.getIntValue("ScreenHeight");
        myPref.setBooleanValue("isHideCustomlayouts", false);

        // Cleared each time the screen is created. Only the OK button in showMediumPizzaPopup sets
        // it back to true.
        myPref.setBooleanValue("oneDollarRewardApplied", false);
        menuItemsActivity = this;
        setDynamicValues();
        updateFontUI();
        // Runs last because it needs the category and baseImageUrl from the Intent extras and the
        // width and height read above.
        functionality();
    }

    /**
     * Creates the ApiService lazily, with this activity as both context and NetworkListener and
     * the class's simple name as the tag. Later modifier requests reuse the same instance, so
     * every result reaches onResponse or onError here.
     */
    private ApiService getApiServiceObj(){
        if (apiService == null){
            apiService = new ApiService(this, this, getClass().getSimpleName());
        }
        return apiService;
    }

    /**
     * Besides binding views, reads the Intent extras that the rest of the screen depends on: the
     * category, the base image URL and the store.
     */
    private void setInitializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = (TextView) findViewById(R.id.slideMenuTitleTextView);
        slideMenuCartImageView = (ImageView) findViewById(R.id.slideMenuCartImageView);
        slideMenuResetTextView = (TextView) findViewById(R.id.slideMenuResetTextView);
        slideMenuFilterImageView = (ImageView) findViewById(R.id.slideMenuFilterImageView);
        titleTextView = findViewById(R.id.titleTextView);
        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        newOrderListIconImageView = findViewById(R.id.newOrderListIconImageView);
        slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);
        noProductsFoundTextView = findViewById(R.id.noProductsFoundTextView);

        cateringExpandableView = findViewById(R.id.cateringExpandableView);
        // Divider height is given in pixels, 10 px between groups. The child divider drawable sets
        // the look between items.
        cateringExpandableView.setDividerHeight(10);
        cateringExpandableView.setChildDivider(getResources().getDrawable(R.drawable.order_take_out_list_dotted_line_divider));

        // The launcher passes "category", "baseImageUrl" and STORE_ARG. The category is
        // dereferenced right after this block, so the launching Intent must include it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = (Category) bundle.getSerializable("category");
            baseImageUrl = bundle.getString("baseImageUrl");
            store = (Store) bundle.getSerializable(STORE_ARG);
        }
        // Names longer than 25 characters wrap to at most two lines at 20sp instead of a single
        // line. For example, a 30-character category name gets two lines.
        if (category.getName().length()>25){
            slideMenuTitleTextView.setEllipsize(null);
            slideMenuTitleTextView.setSingleLine(false);
            slideMenuTitleTextView.setMaxLines(2);
            slideMenuTitleTextView.setTextSize(20f);
        }
        // The category name passes through Utils.convertUTF8ToString everywhere it is shown or
        // stored on this screen.
        slideMenuTitleTextView.setText(Utils.convertUTF8ToString(category.getName()));

        slideMenuCartImageView.setVisibility(View.GONE);
        slideMenuResetTextView.setVisibility(View.GONE);
        slideMenuFilterImageView.setVisibility(View.GONE);
        titleTextView.setText("Pick your favorite menu.");


        // These two values are read here, before setDynamicValues and any request, because
        // createProgressDialog and dismissProgressDialog branch on them.
        isgifavailable=AppUtil.isGifAvaialble(this);
        newDesignEnabled=getResources().getBoolean(R.bool.is_design1_enabled);

        // The GIF dialog is built once and then shown and dismissed repeatedly by the progress
        // helpers. It is not recreated per request.
        gifDialog=  AppUtil.showValidSelectionDialog(this);
        // Stores which popup context and submenu name are active, as preference values for other
        // screens to read.
        preferencesManager.setStringValue("okpopup","SubMenu");

       preferencesManager.setStringValue("submenu",Utils.convertUTF8ToString(category.getName()));
        // Sets accessibility labels: the category name for the title and a localized instruction
        // string for the spoon icon.
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView,Utils.convertUTF8ToString(category.getName()), "", true);
             AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
    }

    /**
     * Sizes header elements as fractions of the stored screen size, cast down to int. For example,
     * with width 1080 and height 1920: header height 1920*0.0899 = 172, back icon 1080*0.0617 =
     * 66, cart and spoon icons 1080*0.0864 = 93, vertical margin 1920*0.0224 = 43, horizontal
     * margin 1080*0.037 = 39.
     */
    private void setDynamicValues() {

        double slideMenuLayoutHeightScale = 0.0899;
        double slideMenuImageViewWidthScale = 0.0617;
        double cartIconWidthScale = 0.0864;
        double marginscale = 0.0224;
        double horizontalMarginScale = 0.037;

        int slideMenuLayoutHeight = (int)(height * slideMenuLayoutHeightScale);
        int slideMenuImageViewWidth = (int)(width * slideMenuImageViewWidthScale);

        int cartIconWidth = (int)(width * cartIconWidthScale);

        int margin = (int)(height * marginscale);
        int horizontalMargin = (int)(width * horizontalMarginScale);

        // Each cast assumes the parent layout type in the XML (LinearLayout or RelativeLayout). If
        // a view's parent changes type, the cast throws ClassCastException.
        LinearLayout.LayoutParams relParamsSlideMenuImageView = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        relParamsSlideMenuImageView.height = slideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(relParamsSlideMenuImageView);

        RelativeLayout.LayoutParams relParamsSlideMenuImageView1 = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        // The back icon is square, with its width used for both sides and equal horizontal
        // margins.
        relParamsSlideMenuImageView1.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        relParamsSlideMenuImageView1.width = slideMenuImageViewWidth;
        relParamsSlideMenuImageView1.height = slideMenuImageViewWidth;
        slideMenuImageView.setLayoutParams(relParamsSlideMenuImageView1);

        LinearLayout.LayoutParams relParamsCart = (LinearLayout.LayoutParams) slideMenuCartImageView.getLayoutParams();
        relParamsCart.setMargins(0, 0, horizontalMargin, 0);
        relParamsCart.width = cartIconWidth;
        relParamsCart.height = cartIconWidth;
        slideMenuCartImageView.setLayoutParams(relParamsCart);

        LinearLayout.LayoutParams relParamsTitle = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        relParamsTitle.setMargins(horizontalMargin, margin, horizontalMargin, 0);
        titleTextView.setLayoutParams(relParamsTitle);

        LinearLayout.LayoutParams relParamsListView = (LinearLayout.LayoutParams) itemsRecyclerView.getLayoutParams();
        relParamsListView.setMargins(horizontalMargin, margin, horizontalMargin, margin);
        itemsRecyclerView.setLayoutParams(relParamsListView);

        LinearLayout.LayoutParams relParamsSlideMenuSpoonImageView = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        relParamsSlideMenuSpoonImageView.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        relParamsSlideMenuSpoonImageView.width = cartIconWidth;
        relParamsSlideMenuSpoonImageView.height = cartIconWidth;
        slideMenuspoonImageView.setLayoutParams(relParamsSlideMenuSpoonImageView);

    }

    /**
     * The cart icon gets a listener even though setInitializeViews hides it. onClick maps the back
     * icon and the spoon icon to the same back action.
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuCartImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);

    }

    private void functionality() {

        // Any gift-card amount and details left from an earlier flow are cleared before the menu
        // is shown.
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        if (category != null) {

            // Read once and used only by the non-MM branch, to decide whether calories are shown.
            Restaurant restaurant1 = getRestaurantObject();

            // Check which provider we're using - the MM provider gets the expandable list layout
            ApiProvider.getInstance();
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                MenuItemExpandableListAdapter cateringAdapter = new MenuItemExpandableListAdapter(this, category.getProducts(), width, height, baseImageUrl, store, false);
                // Orders products by ascending sequence using SortCategoryList. Positions later
                // passed to clickForRecycler index this sorted list.
                Collections.sort(category.getProducts(), new SortCategoryList());
                cateringExpandableView.setAdapter(cateringAdapter);

                cateringExpandableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Disable collapse - return true to consume click event
                        return true;
                    }
                });

                // Expand all groups by default
                int groupCount = cateringAdapter.getGroupCount();
                // Counts i from 1 to groupCount and expands group i-1, which covers indices 0 to
                // groupCount-1. With 3 groups, groups 0, 1 and 2 are expanded, and with none the
                // loop does nothing.
                for (int i = 1; i <= groupCount; i++) {
                    cateringExpandableView.expandGroup(i-1);
                }

                // Show catering view, hide old recycler view
                itemsRecyclerView.setVisibility(View.GONE);
                cateringExpandableView.setVisibility(View.VISIBLE);
            } else {
                // Other providers - use the recycler view layout
                boolean showCalories = (restaurant1 != null && restaurant1.getShowCalories() != null && restaurant1.getShowCalories());
                menuItemsAdapter = new MenuItemsAdapter(this, category.getProducts(), showCalories, width, height, baseImageUrl);
                // The layout manager uses the application context and lays items out in one
                // vertical list.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                itemsRecyclerView.setLayoutManager(mLayoutManager);
                itemsRecyclerView.setAdapter(menuItemsAdapter);

                // Show old recycler view, hide catering view
                itemsRecyclerView.setVisibility(View.VISIBLE);
                cateringExpandableView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the back arrow and shows the spoon icon, which onClick also treats as back.
     */
    private void updateUIVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuImageView.setVisibility(View.GONE);

        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Letter spacing is a resource flag. The primary font is applied to the title whatever that
     * flag's value.
     */
    private void updateFontUI() {
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        }
        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
    }

    /**
     * On failure, shows the generic error alert and returns. An empty response string leads to no
     * navigation. Otherwise the background task saves the response and then opens the next screen.
     */
    private void getModifiersResponse(String modifiersString, boolean isSuccessfull) {
        if (!isSuccessfull){
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
            return;
        }
        if (!TextUtils.isEmpty(modifiersString)) {
            // Uses THREAD_POOL_EXECUTOR so this task can run alongside other AsyncTasks instead of
            // waiting on the default serial executor.
            new ProgressAsyncTask(modifiersString).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }
    void getDisclaimersResponse(String disclaimersString) {

    }
    /**
     * Both header icons go back. Any other clicked view is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (id == R.id.slideMenuspoonImageView) {
            onBackPressed();
        }
    }

    /**
     * Shows progress before the request, and onResponse or onError dismisses it. The id is
     * concatenated into a string, so 42 becomes "42". When offline, an alert is shown and any
     * progress already visible is dismissed.
     */
    public void fetchModifierRequest(long productId) {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY, ""+productId);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
            dismissProgressDialog();
        }
    }

    /**
     * Sets the process-wide provider to OPENDINING before the request. Later reads of
     * getApiCurrentProvider, such as in getRestaurantObject and functionality, see that value. No
     * progress dialog is shown on this path.
     */
    public void getModifiersForProductOenDining(String productId) {
        if (Utils.isNetworkAvailable(this)) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            getApiServiceObj().getModifiersForProductOenDining(ApiBase.APP_API_KEY, productId);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }


    /**
     * In GIF mode, shows the shared gifDialog if it exists. Otherwise it builds a new
     * ProgressDialog that cannot be cancelled by back or an outside touch. A RuntimeException
     * while showing is printed and swallowed, so the network request still goes out.
     */
    public void createProgressDialog() {
        if(newDesignEnabled&&isgifavailable)
        {
            if(gifDialog != null)
                 gifDialog.show();
        }else {
            try {
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Dismisses only while the activity is neither finishing nor destroyed and the dialog is
     * showing, so no dialog tied to a dead window is touched. The reference is cleared only when
     * the dismissal happens.
     */
    private void dismissProgressDialog() {
        if(newDesignEnabled&&isgifavailable)
        {
            if ( gifDialog!=null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }

        }else {
            try {
                if (!isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()) {
                    if (!isDestroyed()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the modifiers tag leads to processing, with the response passed on through toString().
     * Every response dismisses progress, whatever its tag.
     */
    @Override
    public <T> void onResponse(T response, String webServiceTag) {

        if (webServiceTag.equals(StringTable.modifiersResponseTag())) {
            getModifiersResponse(response.toString(), true);
        }
        dismissProgressDialog();
        // Releases a ProgressDialog that dismissProgressDialog left in place, for instance one not
        // showing. The reference is then null, so createProgressBar can build a fresh one.
        if (!isFinishing() && mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onError(Object error, String webServiceTag) {
        // The tag is compared, but no action depends on the result
        webServiceTag.equalsIgnoreCase(KeyStringTable.errorResponseTag());
        // Uses dismissProgressBar, which, unlike dismissProgressDialog, dismisses without checking
        // finishing state or whether the dialog is showing. No message is shown on this path.
        dismissProgressBar();
    }

    /**
     * Carries the raw modifiers response string. Its work runs off the UI thread, and navigation
     * happens in onPostExecute on the UI thread.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {

        String response;

        public ProgressAsyncTask(String response) {
            this.response = response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Stores the whole modifiers response under the "SelectedItem" preference key for the
            // next screen. It then clears LargeDataHandler's held object, all before any
            // navigation.
            saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Branch order matters. Mix and match needs both the mix_match flag and this resource.
            // The Toast screen needs this resource and isMenuTypeToast. With only this resource
            // set, HomeModifierActivity opens, and without it AddItemQuantityActivity opens. A
            // product flagged both mix_match and Toast therefore goes to
            // MixAndMatchModifierActivity.
            isNewMenuDefaultingEnable=getResources().getBoolean(R.bool.is_new_menu_defaulting_enable);

            // code to pass values to the Mix and Match ModifierActivity
            if(enableMixandMatch && isNewMenuDefaultingEnable) {
                // Reset any previous selections before starting a new item
                SelectionStateManager.getInstance().resetAllSelections();
                // Shared selections are reset on the line above so that choices from a previous
                // item do not appear in the new mix-and-match screen.
                Intent intent = new Intent(MenuItemsActivity.this, MixAndMatchModifierActivity.class);
                intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
                intent.putExtra("MenuName", selectedMenuName);
                intent.putExtra("MenuDescription", selectedMenuDescription);
                intent.putExtra("itemprice", selectedItemPrice);
                intent.putExtra("itemcalories", selectedItemCalories);
                intent.putExtra(CostOverrideLabel,specialCostOverrideLabel);
                intent.putExtra(STORE_ARG, store);
                Gson gson=new Gson();
                // Every branch also saves the store as JSON under "Store", in addition to the
                // Serializable extra, so both sources hold the same store.
                myPref.setStringValue("Store",gson.toJson(store));
                // Starts with a scene-transition animation bundle. This activity stays on the back
                // stack.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MenuItemsActivity.this).toBundle());

                }

            else if(isNewMenuDefaultingEnable && isMenuTypeToast) {
                Intent intent = new Intent(MenuItemsActivity.this, ToastHomeModifierActivity.class);
                intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
                intent.putExtra("MenuName", selectedMenuName);
                intent.putExtra("MenuDescription", selectedMenuDescription);
                intent.putExtra("itemprice", selectedItemPrice);
                intent.putExtra("itemcalories", selectedItemCalories);
                intent.putExtra(CostOverrideLabel,specialCostOverrideLabel);
                intent.putExtra(STORE_ARG, store);
                intent.putExtra("appMessageDescription",appMessageDescriptionText);
                // Clears the static change flag on the target activity before it opens, so it
                // starts with no change recorded.
                ToastHomeModifierActivity.isItemChanged=false;
                // The "cyosalad" extra is added only when true, so the receiver finds it absent
                // rather than false for other items.
                if(cyoSalad) {
                    intent.putExtra("cyosalad", true);
                }
                //passing the values through prefrences
                Gson gson=new Gson();
                myPref.setStringValue("Store",gson.toJson(store));
                // Resets the customization-state flags and marks that an item was selected, as
                // preference values read by the next screen.
                myPref.setBooleanValue("isFromSingleCustomizationScreen",false);
                myPref.setBooleanValue("isDoneCustomizationClicked",false);
                myPref.setBooleanValue("ItemSelection",true);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MenuItemsActivity.this).toBundle());
            }else if(isNewMenuDefaultingEnable) {
                // code to pass values to the HomeModifierActivity
                Intent intent = new Intent(MenuItemsActivity.this, HomeModifierActivity.class);
                intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
                intent.putExtra("MenuName", selectedMenuName);
                intent.putExtra("MenuDescription", selectedMenuDescription);
                intent.putExtra("itemprice", selectedItemPrice);
                intent.putExtra("itemcalories", selectedItemCalories);
                intent.putExtra(CostOverrideLabel,specialCostOverrideLabel);
                intent.putExtra(STORE_ARG, store);
                intent.putExtra("appMessageDescription",appMessageDescriptionText);
                Gson gson=new Gson();
                myPref.setStringValue("Store",gson.toJson(store));
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MenuItemsActivity.this).toBundle());
            }else {
                // code to pass values to AddItemQuantityActivity
                Intent intent = new Intent(MenuItemsActivity.this, AddItemQuantityActivity.class);
                intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
                intent.putExtra("MenuName", selectedMenuName);
                intent.putExtra("MenuDescription", selectedMenuDescription);
                intent.putExtra("itemprice", selectedItemPrice);
                intent.putExtra("itemcalories", selectedItemCalories);
                intent.putExtra(STORE_ARG, store);
                Gson gson=new Gson();
                myPref.setStringValue("Store",gson.toJson(store));
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(MenuItemsActivity.this).toBundle());
            }
        }


    }

    public void saveProductID(String ProductID) {
        myPref.setStringValue(PRODUCT_ID, ProductID);
    }

    /**
     * Called from doInBackground, so this preference write happens off the UI thread.
     */
    public void saveSelectedItem(String ItemName) {
        myPref.setStringValue(SELECTED_ITEM, ItemName);
    }

    /**
     * Returns null when no restaurant JSON is stored or when parsing throws JSONException. When
     * the stored object holds a non-empty array under restaurantArrayKey, only element 0 is
     * parsed. Otherwise the whole object is parsed, tagged with the current provider's name.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable())
            return null;
        String restaurantString = Utils.getRestaurantObject();
        try {
            JSONObject json=new JSONObject(restaurantString);
            JSONArray jsonArray = json.optJSONArray(AppStringKeys.restaurantArrayKey());

            // For example, an object whose array has two restaurants yields the first, and an
            // object without the array key, or with an empty array, is used as is.
            JSONObject object=jsonArray != null && jsonArray.length() > 0 ? jsonArray.optJSONObject(0) : json;

            return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(),object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns whatever saveProductID or a popup path stored last under PRODUCT_ID.
     */
    public String getProductId() {
        return myPref.getStringValue(PRODUCT_ID);

    }

    @Override
    protected void onResume() {
        // Any loading indicator still up when the user returns from a later screen is dismissed
        // before the activity resumes.
        dismissProgressDialog();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Compared by identity so that destroying an older instance leaves a newer instance's
        // handle in place.
        if (menuItemsActivity == this) {
            menuItemsActivity = null;
        }
        super.onDestroy();
    }

    /**
     * position indexes category.getProducts(). In the MM branch that list was sorted by sequence
     * first, so the adapter's order and this lookup must agree.
     */
    public void clickForRecycler(int position) {
        Product selectedProduct = category.getProducts().get(position);
         if (selectedProduct != null) {
            List<Image> imageList = selectedProduct.getImageList();
            List<MetaData> metadataList = selectedProduct.getMetadata();
            String imageFileName = null;
            // Flags are reset on every tap so a previous product's metadata cannot steer this
            // product's navigation.
            cyoSalad=false;
            enableMixandMatch = false;
            isMenuTypeToast = false;

            // Scans the metadata in order. mix_match set to "1" or "true" sets the mix-and-match
            // flag and stops the scan. menu-type "Toast" sets the Toast flag. CYOSaladApp "True"
            // sets both the Toast and salad flags. Any other key just copies the cost override
            // label. For example, [menu-type=Toast, mix_match=1] sets both flags, and
            // onPostExecute then prefers mix and match.
            if (metadataList != null && !metadataList.isEmpty()) {
                for (int i = 0; i < metadataList.size(); i++) {
                    if (metadataList.get(i).getKey().equalsIgnoreCase("mix_match")) {
                        if (metadataList.get(i).getValue().equalsIgnoreCase("1") || metadataList.get(i).getValue().equalsIgnoreCase("true")) {
                            //Calling Mix and Match ModifierActivity
                           enableMixandMatch = true;

                           specialCostOverrideLabel=selectedProduct.getCostoverridelabel();
                            break;
                        }
                    }
                    else if (metadataList.get(i).getKey().equalsIgnoreCase("menu-type")) {
                        if (metadataList.get(i).getValue().equalsIgnoreCase("Toast")) {
                            //Calling Toast
                            isMenuTypeToast = true;
                            specialCostOverrideLabel=selectedProduct.getCostoverridelabel();

                        }

                    }else if (metadataList.get(i).getKey().equalsIgnoreCase("CYOSaladApp")) {
                        if (metadataList.get(i).getValue().equalsIgnoreCase("True")) {
                            //Calling Toast
                            isMenuTypeToast = true;
                            cyoSalad = true;
                            specialCostOverrideLabel=selectedProduct.getCostoverridelabel();

                        }
                    }  else
                    {

                        specialCostOverrideLabel=selectedProduct.getCostoverridelabel();

                    }
                }
            }
            else
            {

                // A product with no metadata still copies its cost override label.
                specialCostOverrideLabel=selectedProduct.getCostoverridelabel();
            }


            // Takes the first image whose group name equals "mobile-app-large", ignoring case.
            // Images with an empty or null group name are skipped.
            if (imageList != null && !imageList.isEmpty()) {
                for (Image image : imageList) {
                    if (!TextUtils.isEmpty(image.getGroupName())) {
                        if (image.getGroupName().equalsIgnoreCase("mobile-app-large")) {
                            imageFileName = image.getFileName();
                            break;
                        }
                    }
                }
            }
            // The URL is baseImageUrl followed by the file name, so base "B/" and file "x.png"
            // give "B/x.png". Without a match it is the base URL alone.
            if (!TextUtils.isEmpty(imageFileName))
                selectedMenuImageUrl = baseImageUrl + imageFileName;
            else
                selectedMenuImageUrl = baseImageUrl + "";

            selectedMenuName = selectedProduct.getName();
            myPref.setStringValue(ITEM_NAME, selectedMenuName);
            selectedMenuDescription = selectedProduct.getDescription();
            // Missing calories arrive as the literal string "null". With only max: "max <label>".
            // With only base: "base <label>". With both: base, separator, max and the label, for
            // example "250 - 480 <label>" with separator "-". With neither: an empty string.
            if (!(selectedProduct.getMaxCalories().equals("null")) && selectedProduct.getBaseCalories().equals("null"))
                selectedItemCalories = selectedProduct.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
            else if (selectedProduct.getMaxCalories().equals("null") && !(selectedProduct.getBaseCalories().equals("null")))
                selectedItemCalories = selectedProduct.getBaseCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
            else if (!(selectedProduct.getMaxCalories().equals("null")) && !(selectedProduct.getBaseCalories().equals("null")))
                selectedItemCalories = selectedProduct.getBaseCalories() + " " + selectedProduct.getCaloriesSeparator() +" "+ selectedProduct.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
            else
                selectedItemCalories = "";

            // The resource flag picks the open-dining path, which requests modifiers by the
            // product's OD id. Otherwise signed-in users get a reward balance check and guests get
            // a promo check.
            if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                Log.e(TAG, "Selected id: "+selectedProduct.getOdId()+"Selected name: "+selectedProduct.getName());
                saveProductID(""+selectedProduct.getOdId());
                getModifiersForProductOenDining(selectedProduct.getOdId());
            } else {

            if (isSignedIn)
                getAccountInformationRewardBalance(selectedProduct);
            else
                moveToMenuItemsScreenforGuest(selectedProduct);
            }

            // String.valueOf on the cost, so 8.5 becomes "8.5". It is stored under ITEM_PRICE and
            // forwarded by onPostExecute.
            selectedItemPrice = String.valueOf(selectedProduct.getCost());
            myPref.setStringValue(ITEM_PRICE, selectedItemPrice);

        } else {
            Utils.showerroralertdialogwithoutTitle(this, "Product is not available");
        }
        myPref.setBooleanValue("isHideCustomlayouts", false);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, clears two static flags on ToastHomeModifierActivity so
        // that a later visit starts clean.
        super.onBackPressed();
        ToastHomeModifierActivity.onbackPressed=false;
        ToastHomeModifierActivity.isItemChanged=false;
    }


    //One dollar medium pizza pop up views
    private void showMediumPizzaPopup(long productId,double productCost,List<MetaData> metaData) {
        // Shown when the signed-in user's reward balance matches the product's auto-apply code.
        // Confirming it starts the normal modifier request with the reward marked as applied.
        Dialog dialog = new Dialog(this,R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.logged_in_medium_pizza_popup, null);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        if (dialog != null) {
            dialog.show();
        }
        TextView descriptionText = view.findViewById(R.id.tv_descriptionText);
        TextView oneDolarText = view.findViewById(R.id.tv_onepercustomertext);
        Button okBtn = view.findViewById(R.id.tvOkBtn);
        ImageView ivClose = view.findViewById(R.id.ivPopupClose);
        // The second loop keeps the app message description from the metadata, and onPostExecute
        // later forwards it to the modifier screens.
        if(metaData !=null && !metaData.isEmpty()) {
            for(MetaData item : metaData){
                if((item != null) && (item.getKey().equalsIgnoreCase(AppStringKeys.popupDescriptionKey()))){
                    String descriptionTexts = item.getValue();
                    break;
                }
            }

            for(MetaData messageItem : metaData){
                if((messageItem != null) && (BasketKeys.appMessageDescriptionKey().equalsIgnoreCase(messageItem.getKey()))){
                    appMessageDescriptionText = messageItem.getValue();
                    break;
                }
            }

        }

        // The popup body is a fixed string resource, whatever the metadata holds.
        descriptionText.setText(getResources().getText(R.string.myslice_reward_eligible_user_popup_text));


        //Width calculation
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        ivClose.setOnClickListener(v->dialog.dismiss());
        // OK saves the product id, starts the modifiers request, marks the one-dollar reward as
        // applied and copies the current selection into preferences before closing the dialog.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProductID(""+productId);
                fetchModifierRequest(productId);
                myPref.setBooleanValue("oneDollarRewardApplied",true);
                myPref.setStringValue(PRODUCT_ID, String.valueOf(productId));
                myPref.setStringValue("MenuName",selectedMenuName );
                myPref.setStringValue("ItemPrice",String.valueOf(productCost));
                myPref.setStringValue("MenuImageUrl", selectedMenuImageUrl );
                myPref.setStringValue("MenuDescription", selectedMenuDescription );
                myPref.setStringValue("ItemCalories", String.valueOf(selectedItemCalories) );
                dialog.dismiss();
            }
        });

        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, descriptionText,oneDolarText);
        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.PRIMARY_FONT_TYPE, okBtn);

        // Dismisses the progress shown by the account-information request that led here.
        dismissProgressDialog();
    }

    /**
     * Promo popup for guests. Sign-in, log-in and sign-up phrases inside the metadata text become
     * styled links that leave this screen for the login or sign-up activity.
     */
    private void guestUserPopUp(List<MetaData> metaData){
        Dialog dialog=new Dialog(this,R.style.AlertDialog);
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.guest_user_medium_pizza_popup,null);
        dialog.setContentView(view);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.5f);

        TextView descriptionText = view.findViewById(R.id.tv_descriptionText);
        TextView oneDolarText = view.findViewById(R.id.tv_onepercustomertext);
        ImageView ivClose = view.findViewById(R.id.ivPopupClose);

        //setting the values for description logged out
        String descriptionTexts = "";
        // Uses the first "description-loggedout" entry. Without one the text stays empty and no
        // link is created.
        if(metaData != null) {
            for (MetaData item : metaData) {
                if ((item != null) && (item.getKey().equalsIgnoreCase("description-loggedout"))) {
                    descriptionTexts = AppUtil.convertUTF8ToString(item.getValue());
                    break;
                }
            }
        }
        String payHerePhrase = "";
        int payHereStartIndex = -1;
        String descriptionTextLower = descriptionTexts.toLowerCase();
        // Only the first occurrence of each phrase is linked. "sign in" is preferred over
        // "signin", "log in" over "login", and "signup" over "sign up". For example, "Please Sign
        // In or Sign Up" yields a sign-in span starting at index 7 and a sign-up span starting at
        // index 18.
        if (descriptionTextLower.contains("sign in")) {
            payHerePhrase = "sign in";
            payHereStartIndex = descriptionTextLower.indexOf("sign in");
        } else if (descriptionTextLower.contains("signin")) {
            payHerePhrase = "signin";
            payHereStartIndex = descriptionTextLower.indexOf("signin");
        }

        // Find "login" in description dynamically
        String loginPhrase = "";
        int loginStartIndex = -1;
        if (descriptionTextLower.contains("log in")) {
            loginPhrase = "log in";
            loginStartIndex = descriptionTextLower.toLowerCase().indexOf("log in");
        } else if (descriptionTextLower.contains("login")) {
            loginPhrase = "login";
            loginStartIndex = descriptionTextLower.toLowerCase().indexOf("login");
        }

        // Find "signup" in description dynamically
        String signupPhrase = "";
        int signupStartIndex = -1;
        if (descriptionTextLower.contains("signup")) {
            signupPhrase = "signup";
            signupStartIndex = descriptionTextLower.toLowerCase().indexOf("signup");
        } else if (descriptionTextLower.contains("sign up")) {
            signupPhrase = "sign up";
            signupStartIndex = descriptionTextLower.toLowerCase().indexOf("sign up");
        }

        String fullText = descriptionTexts;
        SpannableString spannable = new SpannableString(fullText);

        int mainColor = ContextCompat.getColor(this, R.color.primary_color);
        int grayColor = ContextCompat.getColor(this, R.color.low_contrast_color);

        // 1. Apply the base gray color to the entire text
        spannable.setSpan(new ForegroundColorSpan(grayColor), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // --- Styling for "login" with a GAP ---
        if (loginStartIndex != -1) {
            // endPos is exclusive, so "log in" found at 0 covers characters 0 to 5.
            int endPos = loginStartIndex + loginPhrase.length();

            // Color the text first (main color)
            spannable.setSpan(new ForegroundColorSpan(mainColor), loginStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Apply underline with a gap
            final int UNDERLINE_DISTANCE_PX = dpToPx(this, 3); // Gap between text and line (3dp)
            final int UNDERLINE_THICKNESS_PX = dpToPx(this, 1); // Line thickness (1dp)
            // The replacement span draws the phrase itself in mainColor and a rectangle below it,
            // so it sets the visible color and underline.
            spannable.setSpan(new UnderlineWithGapSpan(UNDERLINE_DISTANCE_PX, UNDERLINE_THICKNESS_PX, mainColor), loginStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Make it clickable
            ClickableSpan loginSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View p0) {
                    // Opens the login screen with CLEAR_TOP and NEW_TASK, then finishes this
                    // activity, so back does not return to this menu.
                    Intent intent=new Intent(MenuItemsActivity.this, LoginActivityDesign1.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overrides without calling super, so the default link color is not applied.
                    // Only the underline flag is set on the paint.
                    ds.setUnderlineText(true);
                }
            };
            spannable.setSpan(loginSpan, loginStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // --- Styling for "sign in" with a GAP ---
        if (payHereStartIndex != -1) {
            // The sign-in phrase opens the same login screen as the log-in phrase, with identical
            // styling.
            int endPos = payHereStartIndex + payHerePhrase.length();

            // Color the text first (main color)
            spannable.setSpan(new ForegroundColorSpan(mainColor), payHereStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Apply underline with a gap
            final int UNDERLINE_DISTANCE_PX = dpToPx(this, 3); // Gap between text and line (3dp)
            final int UNDERLINE_THICKNESS_PX = dpToPx(this, 1); // Line thickness (1dp)
            spannable.setSpan(new UnderlineWithGapSpan(UNDERLINE_DISTANCE_PX, UNDERLINE_THICKNESS_PX, mainColor), payHereStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Make it clickable
            ClickableSpan payHereSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent=new Intent(MenuItemsActivity.this, LoginActivityDesign1.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            spannable.setSpan(payHereSpan, payHereStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // --- Styling for "signup" with a GAP ---
        if (signupStartIndex != -1) {
            int endPos = signupStartIndex + signupPhrase.length();

            // Color the text first (main color)
            spannable.setSpan(new ForegroundColorSpan(mainColor), signupStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Apply underline with a gap
            final int UNDERLINE_DISTANCE_PX = dpToPx(this, 3); // Gap between text and line (3dp)
            final int UNDERLINE_THICKNESS_PX = dpToPx(this, 1); // Line thickness (1dp)
            spannable.setSpan(new UnderlineWithGapSpan(UNDERLINE_DISTANCE_PX, UNDERLINE_THICKNESS_PX, mainColor), signupStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Make it clickable
            ClickableSpan signupSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The sign-up screen receives isFromMenuReward=true to show that it was
                    // reached from this promo.
                    Intent intent=new Intent(MenuItemsActivity.this, SignUpActivityNew.class);
                    intent.putExtra("isFromMenuReward",true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            spannable.setSpan(signupSpan, signupStartIndex, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The SPANNABLE buffer and LinkMovementMethod are both needed for taps to reach the
        // ClickableSpans.
        descriptionText.setText(spannable, TextView.BufferType.SPANNABLE);
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionText.setHighlightColor(Color.TRANSPARENT); //removed colour when i clicked
        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, descriptionText,oneDolarText);

        ivClose.setOnClickListener(v ->dialog.dismiss());
        // Unlike the two signed-in popups, this dialog is shown only after its text and fonts are
        // set.
        dialog.show();
        dismissProgressDialog();


    }




    /**
     * Reuses the signed-in popup layout for a reward product whose code does not match the user's
     * balance. The body comes from the no-rewards metadata entry, and OK only closes the dialog.
     */
    private void userHaveNoRewardsPopup(List<MetaData>metaData){
        Dialog dialog = new Dialog(this,R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.logged_in_medium_pizza_popup, null);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        if (dialog != null) {
            dialog.show();
        }


        TextView descriptionText = view.findViewById(R.id.tv_descriptionText);
        TextView oneDolarText = view.findViewById(R.id.tv_onepercustomertext);
        ImageView ivClose = view.findViewById(R.id.ivPopupClose);
        Button okBtn=view.findViewById(R.id.tvOkBtn);

        //Width calculation
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);

        //setting the values for no reward popup
        String descriptionTexts = "";
        if(metaData != null) {
            for (MetaData item : metaData) {

                if (item != null && item.getKey().equalsIgnoreCase(KeyStringTable.noRewardsDescriptionKey())) {
                   descriptionTexts= AppUtil.convertUTF8ToString(item.getValue());
                   break;
                }
            }
        }
        descriptionText.setText(descriptionTexts);
        // The button label comes from KeyStringTable instead of the layout's own text.
        okBtn.setText(KeyStringTable.noRewardsButtonText());
        //close the popup
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(v->dialog.dismiss());
        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, descriptionText,oneDolarText);
        Utils.convertTextViewFont(MenuItemsActivity.this, Utils.PRIMARY_FONT_TYPE, okBtn);

        dismissProgressDialog();
    }

    /**
     * Decides between the reward popup, the no-rewards popup and the normal modifier request.
     * mAccInfo must be non-null, because its reward balances are read without a check.
     */
    public void moveToMenuItemsScreen(Product selectedProduct, AccountInformation mAccInfo) {

        int selectedProductRewardEligibilityCode=0;
        boolean isInvalidRewardAvailable=false;
        String eligibleBalanceId="";
        String autoApplyRewardCode="";
        //check that we need to open popup or not
        if(selectedProduct != null && selectedProduct.getMetadata() != null){
            for(MetaData item : selectedProduct.getMetadata()){
                if((item != null) && (item.getKey().equalsIgnoreCase("auto-apply-reward-code"))){
                    autoApplyRewardCode= item.getValue();
                    selectedProductRewardEligibilityCode = 1;
                    break;
                }

            }
        }

        // Stops at the first balance whose wallet code equals the configured integer resource and
        // clears the invalid flag. Earlier non-matching balances set it only for reward products.
        // With configured code 12 and balances [5, 12], the id becomes "12" and invalid ends up
        // false.
        if(mAccInfo.getRewardBalances()!=null && !mAccInfo.getRewardBalances().isEmpty()){
            for(Balance balance : mAccInfo.getRewardBalances()){
                if(balance != null ){
                    int oneDollarMeduimRewardPizzaEligibilityCode = getResources().getInteger(R.integer.one_dollar_medium_one_wallet_code);
                    if(balance.getWalletCode() == oneDollarMeduimRewardPizzaEligibilityCode){
                        eligibleBalanceId = String.valueOf(balance.getWalletCode());
                        isInvalidRewardAvailable=false;
                        break;
                    }else{
                        if(selectedProductRewardEligibilityCode == 1){
                            isInvalidRewardAvailable = true;
                        }
                    }
                }
            }
        } else if (selectedProductRewardEligibilityCode == 1) {
            // Without any reward balance the product's reward cannot be applied
            isInvalidRewardAvailable = true;
        }
        // Eligible only when the matched wallet code equals the product's auto-apply value,
        // ignoring case. With balance "12" and metadata "12" the reward popup opens. With metadata
        // "13" neither popup opens, because the match already cleared the invalid flag.
        boolean isSelectedProductNotAddedYet = !eligibleBalanceId.isEmpty() && eligibleBalanceId.equalsIgnoreCase(autoApplyRewardCode);
        boolean isEligibleBalanceRewardAvailable = (isSelectedProductNotAddedYet && (selectedProductRewardEligibilityCode == 1));

        if(selectedProduct != null) {
            if (isEligibleBalanceRewardAvailable) {
                showMediumPizzaPopup(selectedProduct.getId(),selectedProduct.getCost(),selectedProduct.getMetadata());
            }else {
                if(isInvalidRewardAvailable){
                    userHaveNoRewardsPopup(selectedProduct.getMetadata());
                }else {
                    // Normal path: saves the id, requests modifiers and copies the selection into
                    // preferences under literal keys.
                    saveProductID("" + selectedProduct.getId());
                    fetchModifierRequest(selectedProduct.getId());

                    myPref.setStringValue(PRODUCT_ID, String.valueOf(selectedProduct.getId()));
                    myPref.setStringValue("MenuName", selectedMenuName);
                    myPref.setStringValue("ItemPrice", String.valueOf(selectedProduct.getCost()));
                    myPref.setStringValue("MenuImageUrl", selectedMenuImageUrl);
                    myPref.setStringValue("MenuDescription", selectedMenuDescription);
                    myPref.setStringValue("ItemCalories", String.valueOf(selectedItemCalories));
                }
            }
        }
    }


    /**
     * A guest tapping a product whose metadata holds the guest promo key sees the promo popup and
     * gets no modifier request. Otherwise the product goes through the normal request, with
     * preference keys taken from the key tables.
     */
    public void moveToMenuItemsScreenforGuest(Product selectedProduct){

        int selectedProductPromoEligibilityCode = 0;

        if(selectedProduct != null && selectedProduct.getMetadata() != null){
            for(MetaData item : selectedProduct.getMetadata()){
                if((item != null) && (item.getKey().equalsIgnoreCase(ConstantStringTable.guestPromoKey()))){
                    String promoValue = item.getValue();
                    selectedProductPromoEligibilityCode = 1;
                    break;
                }
            }
        }

        if(selectedProduct != null) {
            if (selectedProductPromoEligibilityCode == 1) {
                guestUserPopUp(selectedProduct.getMetadata());
            }else {
                saveProductID("" + selectedProduct.getId());
                fetchModifierRequest(selectedProduct.getId());

                myPref.setStringValue(StringTable.productIdPrefKey(), String.valueOf(selectedProduct.getId()));
                myPref.setStringValue(AppStringKeys.menuNamePrefKey(), selectedMenuName);
                myPref.setStringValue(ConstantStringTable.itemPricePrefKey(), String.valueOf(selectedProduct.getCost()));
                myPref.setStringValue(KeyStringTable.menuImageUrlPrefKey(), selectedMenuImageUrl);
                myPref.setStringValue(BasketKeys.menuDescriptionPrefKey(), selectedMenuDescription);
                myPref.setStringValue(StringTable.itemCaloriesPrefKey(), String.valueOf(selectedItemCalories));
            }
        }

    }

    /**
     * The request runs only when connected. The callback parses the account, stores it in mAccInfo
     * and hands it to moveToMenuItemsScreen.
     */
    private void getAccountInformationRewardBalance(Product selectedProduct) {
        if (AppUtil.isConnected(this)) {
            createProgressBar();
            // The access token and card number come from the volley ApiService created in
            // onCreate.
            APIImplementation.getInstance().getAccountInformation(this,apiServiceforAccountInformation.getAccessToken(), apiServiceforAccountInformation.getCardNumber(), new OnResponseCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement response) {
                    try {

                        // Progress is dismissed before parsing, so a popup opened by
                        // moveToMenuItemsScreen appears without the loader behind it.
                        dismissProgressBar();

                        // Any exception from parsing or from the follow-up decision is printed,
                        // progress is dismissed, and no screen change happens.
                        AccountInformation mAccountInformation=AccountInformationJSON.fromJSON(new JSONObject(String.valueOf(response)));
                        mAccInfo = mAccountInformation;
                        moveToMenuItemsScreen(selectedProduct,mAccInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    dismissProgressBar();
                    Utils.showerroralertdialogwithoutTitle(MenuItemsActivity.this, getString(R.string.error_text));
                }
            });
        }
    }

    /**
     * Does nothing while the activity is finishing. A ProgressDialog is built only when none
     * exists, so repeated calls never stack dialogs.
     */
    private void createProgressBar(){
        if(isFinishing()) {
            return;
        }
        if(newDesignEnabled&&isgifavailable)
        {
            gifDialog.show();
        }else if(mProgressDialog == null) {
            mProgressDialog= AppUtil.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label, null);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }
    }

    /**
     * Dismisses without checking whether the dialog is showing. The ProgressDialog reference is
     * cleared so createProgressBar can build a new one.
     */
    private void dismissProgressBar(){
        if(newDesignEnabled&&isgifavailable)
        {
            gifDialog.dismiss();
        }else if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog=null;
        }
    }

    /**
     * Replaces the spanned text with a copy drawn in a fixed color, plus a filled rectangle gapPx
     * below the baseline that is thicknessPx tall.
     */
    public class UnderlineWithGapSpan extends ReplacementSpan {
        private final int color;
        private final int gapPx;
        private final int thicknessPx;

        public UnderlineWithGapSpan(int gapPx, int thicknessPx, int color) {
            this.gapPx = gapPx;
            this.thicknessPx = thicknessPx;
            this.color = color;
        }

        @Override
        public int getSize(@NonNull Paint paint, @NonNull CharSequence text,
                           int start, int end, Paint.FontMetricsInt fm) {
            // Reports the text width rounded up, so 41.2 px reserves 42. The font metrics are left
            // unchanged, so line height stays the same.
            return (int) Math.ceil(paint.measureText(text, start, end));
        }

        @Override
        public void draw(@NonNull Canvas canvas, @NonNull CharSequence text,
                         int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // The paint is shared with the rest of the line, so its color, style and stroke width
            // are saved here and restored at the end.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldStrokeWidth = paint.getStrokeWidth();

            // 1. Draw the text first
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL); // Text fill
            // Drawn in the span's own color, which overrides any ForegroundColorSpan on the same
            // range.
            canvas.drawText(text, start, end, x, y, paint);

            // 2. Draw the underline with a simple horizontal line and gap
            float lineLeft = x;
            float lineRight = x + paint.measureText(text, start, end);
            // y is the baseline. With baseline 100, gap 8 and thickness 3, the line fills y 108 to
            // 111 across the measured text width.
            float lineTop = (float) (y + gapPx);
            float lineBottom = (float) (lineTop + thicknessPx);

            paint.setStyle(Paint.Style.FILL); // Use FILL for the underline rectangle
            canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, paint);

            // Restore paint properties
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldStrokeWidth);
        }
    }



    //end of pizza pop up views

    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.75, 3dp gives 8.25 + 0.5, truncated to 8, and 1dp gives 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }




       /**
        * Orders products by ascending sequence. Comparing 3 with 5 returns -2, so the product with
        * sequence 3 comes first.
        */
       class SortCategoryList implements Comparator<Product> {
        @Override
        public int compare(Product o1, Product o2)
        {
            return o1.getSequence()-o2.getSequence();
        }
    }


    /**
     * Applies a given Typeface to a span's range. The empty family passed to super has no effect,
     * because both state methods are overridden.
     */
    public class CustomTypefaceSpanType extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpanType(Typeface type) {
            super("");
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = Typeface.NORMAL;
            } else {
                oldStyle = old.getStyle();
            }

            // fake holds the styles the old typeface had but the new one lacks, and those are then
            // synthesized. Old BOLD_ITALIC (3) with a NORMAL (0) typeface gives 3, so fake bold is
            // turned on and the text is skewed by -0.25.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

}
