/*
 * Shows a "may we suggest" step before payment, in one of two modes picked by
 * ApiProvider.getInstance().isMMProvider(). In MM mode it reads stored menu product JSON from
 * preferences, sorts the categories by sequence and shows them fully expanded, and Skip opens
 * PlaceOrderActivity. Otherwise it takes a basket and item list from the launching intent and
 * shows them in a RecyclerView. In that mode Continue posts the chosen quantities for the basket
 * id held in preferences, and a reply with a total opens BasketActivity. Skip instead goes to
 * split or single payment for the intent's basket. The request shows either a gif dialog or a
 * ProgressDialog, which onResponse, onError and dismissProgressDialog hide again.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.MayWeSuggestAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.MenuItemExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ProductJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.common.DividerItemDecoration;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import keys.IntentKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

public class MayWeSuggestActivity extends BaseActivity implements View.OnClickListener, NetworkListener {
    ApiService apiService;
    RecyclerView itemsRecyclerView;
    MayWeSuggestAdapter mayweSuggestAdapter;
    RelativeLayout slideMenuLayout;
    int height;
    int width;
    ImageView slideMenuImageView;
    TextView slideMenuTitleTextView;
    Button continueButtonTextView;
    Button skipButtonTextView;
    private List<Item> items = new ArrayList<>();
    ImageView  slideMenuHomeImageView;
    ImageView newOrderListIconImageView;
    /**
     * Holds the latest created instance for getContext(); onCreate sets it and onDestroy clears
     * it.
     */
    private static Activity mActivity;
    String payableTotal;
    String couponDiscountt;
    boolean couponLayout;
    private ProgressDialog mProgressDialog;

    /**
     * Used with setTextScaleX, so it stretches the title's glyphs horizontally by 20% rather than
     * adding space between letters.
     */
    private static final float LETTER_SPACING = 1.2f;
    Dialog gifDialog;
    boolean isgifavailable;
    private static final String BASKET_ID = "BasketID";
    private CreateBasket basket;
    private boolean isCouponApplied;
    private String balancePayable;
    private static final String TAG = "Jalvivio";
    PreferencesManager myPref;
    ExpandableListView cateringExpandableView;
    boolean newDesignEnabled;
    Menu menu;
    String selectedMenuImageUrl,selectedMenuDescription,selectedMenuName;
    private Store store;
    int skipbuttonheight;

    public static final String BASKET_ARG = "basket";
    public static final String SUB_TOTAL = "balancePayable";
    public static final String COUPON_DISCOUNT = "couponDiscountt";
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String ITEM_LIST_ARG = "ListItemArg";

    public static final String STORE_ARG = "Store";

    /**
     * Packs the basket id, store, coupon-layout flag, suggested item list and basket under literal
     * keys; the basket and item list must be serializable for putExtra to accept them here.
     */
    public static Intent getIntent(Context context, String argMayWeBasketIdstring, boolean argMayWeSuggestCouponstring, Store argMayWestore, CreateBasket basket, ArrayList<Item> mayWeitemsList) {
        Intent intent = new Intent(context, MayWeSuggestActivity.class);
        intent.putExtra("basketId", argMayWeBasketIdstring);
        intent.putExtra("Store", argMayWestore);
        intent.putExtra("showCouponLayout", argMayWeSuggestCouponstring);
        intent.putExtra("ListItemArg", mayWeitemsList);
        intent.putExtra("basket", basket);
        return intent;
    }

    /**
     * Puts only the store, under IntentKeys.storeArg(), with no basket or item list.
     */
    public static Intent getIntent(final Context context, final Store store) {
        final Intent intent = new Intent(context, MayWeSuggestActivity.class);
        intent.putExtra(IntentKeys.storeArg(), store);
        return intent;
    }

    /**
     * Returns null before the first onCreate and after the current instance is destroyed while
     * finishing.
     */
    public static Activity getContext() {
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_may_we_suggest);
        mActivity = this;

        // Order matters here: width and height must be read before setDynamicValues sizes views
        // from them. Views must be found before layout, listeners, fonts and functionality() touch
        // them. apiService gets this activity as its listener, so replies come back to onResponse
        // and onError.
        myPref = new PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        apiService = new ApiService(this, this, getClass().getSimpleName());
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        updateFontUI();
        functionality();
        setAdaValues();
    }

    private void setInitializeViews() {
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        cateringExpandableView = findViewById(R.id.cateringExpandableView);
        cateringExpandableView.setDividerHeight(10);
        cateringExpandableView.setChildDivider(getResources().getDrawable(R.drawable.order_take_out_list_dotted_line_divider));
        newOrderListIconImageView = findViewById(R.id.newOrderListIconImageView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        continueButtonTextView = findViewById(R.id.continueButtonTextView);
        skipButtonTextView = findViewById(R.id.skipButtonTextView);
        slideMenuTitleTextView.setText(getString(R.string.may_be_suggest_title_text));
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        // These two flags together decide whether createProgressDialog and dismissProgressDialog
        // use the gif dialog or a ProgressDialog; the gif dialog is built once here and reused for
        // every request.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
       gifDialog =  AppUtil.showValidSelectionDialog(this);
    }

    /**
     * Sizes views as fractions of the screen. For example, on a 1080x1920 screen the icon is 80px
     * square (1080*0.0741 = 80.03), the top bar is 172px (1920*0.0899), the list margin is 30px
     * vertically and 60px sideways (1920*0.016 = 30.72), the buttons are 144px tall and the icon's
     * side margin is 39px (1080*0.037 = 39.96).
     */
    private void setDynamicValues() {
        //Imageview  Width and Height values
        int ImagviewWidth = (int) (width * 0.0741);
        int SlideMenuLayoutHeight = (int) (height * 0.0899);
        int ItemsrecyclerviewMargin = (int) (height* 0.016);
        int skipbuttonheight = (int) (height * 0.075);
        int SlideMenuTextviewWidth =  (int) (width * 0.037);
        final LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        relativeParams.height = SlideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(relativeParams);

        final RelativeLayout.LayoutParams itemlistparams = (RelativeLayout.LayoutParams) itemsRecyclerView.getLayoutParams();
        itemlistparams.setMargins(ItemsrecyclerviewMargin*2, ItemsrecyclerviewMargin, ItemsrecyclerviewMargin*2, ItemsrecyclerviewMargin);
        itemsRecyclerView.setLayoutParams(itemlistparams);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(MayWeSuggestActivity.this,
                R.drawable.order_take_out_list_dotted_line_divider);
        itemsRecyclerView.addItemDecoration(itemDecoration);

        final RelativeLayout.LayoutParams expandableParams = (RelativeLayout.LayoutParams) cateringExpandableView.getLayoutParams();
        expandableParams.setMargins(ItemsrecyclerviewMargin*2, ItemsrecyclerviewMargin, ItemsrecyclerviewMargin*2, ItemsrecyclerviewMargin);
        cateringExpandableView.setLayoutParams(expandableParams);

        final LinearLayout.LayoutParams slideMenuHomeImageViewparams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewparams.setMargins(SlideMenuTextviewWidth, 0,SlideMenuTextviewWidth,0 );
        slideMenuHomeImageViewparams.width = ImagviewWidth;
        slideMenuHomeImageViewparams.height =ImagviewWidth;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewparams);

        // Continue and Skip both get the same computed height.
        final LinearLayout.LayoutParams skipbuttonHeightparams = (LinearLayout.LayoutParams) continueButtonTextView.getLayoutParams();
        skipbuttonHeightparams.height = skipbuttonheight;
        continueButtonTextView.setLayoutParams(skipbuttonHeightparams);

        final LinearLayout.LayoutParams continuebuttonheightparams = (LinearLayout.LayoutParams) skipButtonTextView.getLayoutParams();
        continuebuttonheightparams.height = skipbuttonheight;
        skipButtonTextView.setLayoutParams(continuebuttonheightparams);
    }

    /**
     * The title gets its plain text, and the home icon and both buttons get a label beginning
     * "Double tap to" that names what onClick does for each of them.
     */
    private void setAdaValues() {
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView,getResources().getString(R.string.may_be_suggest_title_text),"",false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView,"Double tap to "+getResources().getString(R.string.home_screen_navigation),"",false);
        AppUtil.setADALabelWithRoleAndHeading(continueButtonTextView,"Double tap to Add to basket","",false);
        AppUtil.setADALabelWithRoleAndHeading(skipButtonTextView,"Double tap to Skip","",false);
    }

    private void setOnClickListeners() {
        slideMenuHomeImageView.setOnClickListener(this);
        continueButtonTextView.setOnClickListener(this);
        skipButtonTextView.setOnClickListener(this);
    }

    /**
     * Must run after setInitializeViews, because it switches which of the list views and the
     * Continue button are visible for the current mode.
     */
    private void functionality() {
        Intent intent = getIntent();

        if (intent != null) {
            store = (Store) intent.getSerializableExtra(StringTable.storeArg());
        }

        // In MM mode Continue is hidden, so the continue branch of onClick and its use of
        // mayweSuggestAdapter are only reachable in the other mode, where that adapter is built.
        boolean isMMProvider = ApiProvider.getInstance().isMMProvider();
        if (isMMProvider) {
            List<Product> mayWestheCatersItems = new ArrayList<>();
            continueButtonTextView.setVisibility(View.GONE);
            itemsRecyclerView.setVisibility(View.GONE);
            cateringExpandableView.setVisibility(View.VISIBLE);
            // If parsing throws, the catch prints the error and the sort is skipped, so the
            // adapter gets only the products parsed before the failure, unsorted; an empty or
            // unreadable stored value gives an empty list.
            try {
                // Get menu items stored in the preferences
                JSONArray itemArray = new JSONArray(myPref.getStringValue(AppStringKeys.menuItemsKey()));
                for (int i = 0; i < itemArray.length(); i++) {
                    Product catergoryItem = ProductJSON.fromJSON(itemArray.optJSONObject(i), IntentKeys.productFormat());
                    mayWestheCatersItems.add(catergoryItem);
                }
                // Sort the category list
                Collections.sort(mayWestheCatersItems, new SortCategoryList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MenuItemExpandableListAdapter menuItemExpandableListAdapter = new MenuItemExpandableListAdapter(MayWeSuggestActivity.this, mayWestheCatersItems, width, height, ApiBase.MM_IMAGE_PATH, store,true);
            cateringExpandableView.setAdapter(menuItemExpandableListAdapter);
            // Returning true consumes every group click, so the expanded categories cannot be
            // collapsed by tapping their headers.
            cateringExpandableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            // Expanding all the parent categories
            int noOfGroups = menuItemExpandableListAdapter.getGroupCount();
            // Expands every group by index: with 3 groups, i runs 1 to 3 and calls expandGroup(0),
            // (1) and (2).
            for (int i = 1; i <= noOfGroups; i++) {
                cateringExpandableView.expandGroup(i - 1);
            }
        } else {
            continueButtonTextView.setVisibility(View.VISIBLE);
            itemsRecyclerView.setVisibility(View.VISIBLE);
            cateringExpandableView.setVisibility(View.GONE);
            // The basket total fills both payableTotal and balancePayable; items from the extra
            // replace the empty list the field starts with.
            if(intent!=null) {
                basket = (CreateBasket) intent.getSerializableExtra(AppStringKeys.basketKey());
                payableTotal = basket.getTotal();
                couponDiscountt = basket.getCouponDiscount();
                balancePayable = basket.getTotal();
                couponLayout = intent.getBooleanExtra(BasketKeys.couponLayoutKey(), false);
                items = (ArrayList<Item>) intent.getSerializableExtra(IntentKeys.itemListKey());
            }
            // The adapter keeps the per-item quantities that onClick later reads through
            // getSelectedItem().
            mayweSuggestAdapter = new MayWeSuggestAdapter(this, items, width, height);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            itemsRecyclerView.setLayoutManager(layoutManager);
            itemsRecyclerView.setAdapter(mayweSuggestAdapter);
            itemsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(MayWeSuggestActivity.this, itemsRecyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * With no network it only shows an alert: no dialog and no request. Otherwise the loading
     * indicator is shown before posting, and the reply comes back through onResponse or onError
     * with its request tag.
     */
    public void postAddToBasketRequest(JSONObject object){
       if(Utils.isNetworkAvailable(this)) {
           createProgressDialog();
           apiService.postMayWeSuggestItemRequest(ApiBase.APP_API_KEY,object, getBasketId());

       }else {
           Utils.showInternetConnectionAlertMsg(this);
       }
    }

    /**
     * Update All UI
     */
    private void updateFontUI() {
        // A resource flag decides whether the title is stretched; the primary font is applied
        // regardless of that flag.
        boolean isLetterSpacingApplied = getResources().getBoolean(R.bool.is_letter_spacing_applied);
        if (isLetterSpacingApplied) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, continueButtonTextView,skipButtonTextView);
    }

    @Override
    public void onClick(View v) {
        // Home, Continue and Skip are the only views registered with this listener, in
        // setOnClickListeners.
        int id = v.getId();
        if (id == R.id.slideMenuHomeImageView) {
            // Move to home screen
            Utils.showHomeScreen(this);
        } else if (id == R.id.continueButtonTextView) {
            Log.d(TAG," The selected item size: "+mayweSuggestAdapter.getSelectedItem());
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Maps item id to chosen quantity. For example {101=2, 102=0} becomes
            // {"items":[{"id":101,"quantity":2}]}, because entries of 0 or less are left out.
            Map<Long, Long> resultMap = mayweSuggestAdapter.getSelectedItem();
            boolean isQtyPresent = false;

            for (Map.Entry<Long, Long> entry : resultMap.entrySet()) {
                long itemId = entry.getKey();
                long itemQt = entry.getValue();
                Log.d(TAG," The selected item quantity: "+itemQt);
                // isQtyPresent is set before the put calls, so an item whose JSON fails to build
                // still counts as a selection even though it is missing from the array.
                if (itemQt > 0) {
                    isQtyPresent = true;
                    try {
                        JSONObject itemObject = new JSONObject();
                        itemObject.put("id", itemId);
                        itemObject.put("quantity", itemQt);
                        jsonArray.put(itemObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                jsonObject.put("items", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("loggg", "Post items: " + jsonObject);
            // When no entry has a positive quantity, no request is sent and an alert asks for at
            // least one item.
            if(isQtyPresent) {
                postAddToBasketRequest(jsonObject);
            }else{
                Utils.showerroralertdialogwithoutTitle(this , "Select at least one item");
            }

        } else if (id == R.id.skipButtonTextView) {
            // The mode is checked again here rather than stored. The MM path passes the store
            // under STORE_ARG and finishes, and the other path pays for the basket from the
            // intent.
            if (ApiProvider.getInstance().isMMProvider()) {
                Intent intent = new Intent(this, PlaceOrderActivity.class);
                intent.putExtra(STORE_ARG, store);
                startActivity(intent);
                finish();
            } else {
                showPaymentOption(payableTotal, false);
            }
        }
    }


    /**
     * Handles the JSON response of a request
     * @param response response object
     * @param tag request tag
     * @param <T>
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        // Only the post reply is handled. After the switch the indicator is dismissed again for
        // any tag. This second dismiss calls gifDialog.dismiss() without checking isShowing, while
        // a ProgressDialog already nulled by dismissProgressDialog is skipped.
        switch (tag) {
            case "post_suggest_list_tag":
                dismissProgressDialog();
                Log.d(TAG," Posting success rsponse: "+response.toString());
                getPostSellListResponse(response, false);
                break;
        }

        if(newDesignEnabled && isgifavailable){
            if(gifDialog!=null){
                gifDialog.dismiss();
            }
        }else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    @Override
    public void onError(Object error, String tag) {
        // A failed post sends the error object's text through the same parsing as a success, so it
        // moves on only if that text is JSON with a non-null "total"; anything else shows the
        // service error.
        switch (tag) {
            case "get_suggest_list_tag":
                dismissProgressDialog();
                break;
            case "post_suggest_list_tag":
                dismissProgressDialog();
                getPostSellListResponse(error, false);
                break;
        }

    }

    private <T> void getPostSellListResponse(Object response, boolean failed) {
        if (!failed) {
            // An empty body does nothing further, and the user stays on this screen with the
            // indicator already dismissed by the caller.
            if (!TextUtils.isEmpty(response.toString())) {
                try {
                    JSONObject mainObject = new JSONObject(response.toString());
                    // Only a body with a non-null "total" counts as an updated basket and moves on
                    // to the basket screen. Any other JSON body shows the service error. A body
                    // that is not JSON is printed and the service error shown by the catch below.
                    if (!mainObject.isNull("total")) { // Check for null value for "total" key
                        // The stored basket is replaced only when parsing gives a non-null basket;
                        // otherwise the one from the intent is kept.
                        CreateBasket updatedBasket = CreateBasketJSON.fromJSON(mainObject);
                        if(updatedBasket!=null){
                            basket = updatedBasket;
                        }

                        // optString stores the total as text; with isCoupon true,
                        // showPaymentOption opens BasketActivity and ignores this value.
                        payableTotal = mainObject.optString("total");
                        dismissProgressDialog();
                        Log.d(TAG," Posting failed rsponse: "+response.toString());
                        showPaymentOption(payableTotal, true);

                    } else {
                        Utils.showServiceErrorMessage(this, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showServiceErrorMessage(this, response);
                }
            }
        }
    }

    /**
     * In gif mode nothing is shown if gifDialog is null. In the other mode the ProgressDialog
     * cannot be cancelled by back or outside taps, and a RuntimeException while building or
     * showing it is only printed, so the request still goes out.
     */
    private void createProgressDialog() {
        if(newDesignEnabled && isgifavailable){
            if(gifDialog!=null){
                gifDialog.show();
            }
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
     * Checking isShowing first makes repeated calls harmless; onResponse and onError both call it
     * before the extra dismiss in onResponse.
     */
    private void dismissProgressDialog() {
        if(newDesignEnabled && isgifavailable){
            if(gifDialog!=null && gifDialog.isShowing()){
                gifDialog.dismiss();
            }
        }else {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                // Clearing the field lets the later check in onResponse skip a dialog that is
                // already gone.
                mProgressDialog = null;
            }
        }
         catch(RuntimeException e){
            e.printStackTrace();
         }
        }
    }

    /**
     * With isCoupon false it picks the payment screen from the restaurant. A null restaurant or
     * one without split-payment support goes to SinglePaymentCategory, and both payment screens
     * need basket to be non-null for basket.getId().
     */
    private void showPaymentOption(String payableTotal, boolean isCoupon) {
        if (!isCoupon) {
            Restaurant restaurant = getRestaurantObject();
            if (restaurant != null && restaurant.getSupportsSplitPayments()) {
                SplitPaymentActivity.start(this, basket.getId(), false, basket, store);
            } else {
                SinglePaymentCategory.start(this, basket.getId(), isCouponApplied, basket, store);
            }
        } else {
            // The updated basket is not passed on; BasketActivity gets only an empty string.
            BasketActivity.start(this, "");
        }

        // finish() runs on every path, so going back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing only when this is still the stored instance and it is finishing keeps a newer
        // instance's reference intact.
        if (mActivity == this && isFinishing()) {
            mActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public String getBasketId() {
        // The posted basket id comes from preferences, not from the "basketId" intent extra.
        return myPref.getStringValue(StringTable.basketIdKey());
    }
    /**
     * Orders products by ascending sequence: sequences 3 and 1 compare as 2, so the product with
     * sequence 1 sorts first.
     */
    class SortCategoryList implements Comparator<Product> {
        @Override
        public int compare(Product object1, Product object2) {
            return object1.getSequence() -object2.getSequence() ;
        }
    }
}
