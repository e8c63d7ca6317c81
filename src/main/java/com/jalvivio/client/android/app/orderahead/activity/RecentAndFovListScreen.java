/*
 * Shows order history as two tabs, recent orders and favourites, and turns item taps into reorder,
 * order-detail and basket flows. Each tab swaps the fragment held in the bound UiDatas, and the
 * fragment reports item events back through onDataItemClicked. Those events start view model
 * requests, and every result comes back through onApiCompleted, which picks the next step from the
 * request tag and the isReOrderClicked and isRecentOrderEnabled flags. A store whose metadata
 * holds "toast" gets a bottom sheet with an external link in place of the next screen. Setup must
 * inflate the binding before any method touches activityNewRecentOrderBinding.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiDatas;
import com.jalvivio.client.android.app.orderahead.databinding.ActivityNewRecentOrderBinding;
import com.jalvivio.client.android.app.orderahead.fragments.FavouriteListFragment;
import com.jalvivio.client.android.app.orderahead.fragments.RecentOrderFragment;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.OrderDetailManager;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;
import com.jalvivio.client.android.app.util.AppUtil;

import labels.AppStringKeys;

import tags.OrderApiTags;

import texts.StringTable;

import org.json.JSONObject;

import accessibility.AccessibilityStrings;

import keys.BasketKeys;

/**
 * Receives item events from the tab fragments as RecentAndFovListener, dialog answers as
 * AlertDialogInterface, and progress and API results from RecentOrderViewModel as
 * ViewModelUiCallBack.
 */
public class RecentAndFovListScreen extends BaseActivity implements RecentAndFovListener, AlertDialogInterface, ViewModelUiCallBack {

    private ActivityNewRecentOrderBinding activityNewRecentOrderBinding;
    public RecentOrderViewModel model;
    private String double_tap_to;

    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;

    /**
     * True while the Recent tab is selected. It sets the tab styling and labels, and it also gates
     * the store-saving and OrderDetailsActivity branches in onApiCompleted.
     */
    private boolean isRecentOrderEnabled = true;
    /**
     * Bound to the layout in createActivityUtils, so calling setFragment on it changes which
     * fragment the screen shows; createObj gives it the Recent fragment before binding.
     */
    private UiDatas uiDatas = new UiDatas();
    /**
     * Set only in the reorder branch of onApiCompleted and later passed to BasketActivity by
     * getOrderAgainRespnse.
     */
    Store store;
    /**
     * Holds the Store from the latest store-code lookup, and later intents to OrderDetailsActivity
     * and BasketActivity pass it on.
     */
    Store ext_store;
    /**
     * Read from preferences in onCreate; the bottom sheet derives its title margin from height and
     * its close-icon size and margins from width.
     */
    int width;
    int height;
    /**
     * Set only by a RE_ORDER tap and cleared by every other item event. onApiCompleted checks it
     * before any tag, so while it is set the next successful non-null result goes to the reorder
     * branch whatever its tag.
     */
    private boolean isReOrderClicked = false;

    BottomSheetDialog ExternalStoreBottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createObj must run before createActivityUtils so uiDatas already has a fragment when it
        // is bound, and setButtonBgColor needs the binding that createActivityUtils creates.
        super.onCreate(savedInstanceState);
        createObj();
        createActivityUtils();
        setButtonBgColor();

        width = myPref.getIntValue(BasketKeys.screenWidthKey());
        height = myPref.getIntValue(BasketKeys.screenHeightKey());
        FontNameManager.getInstance(getApplicationContext()).initializeFonts();
        // Must be loaded before setADAForRecentOrder and the next line, which both prepend it to
        // labels.
        double_tap_to = getResources().getString(R.string.double_tab_to);
        setADAForRecentOrder();
        // Replaces the unselected-tab label that setButtonBgColor gave fovBtn a few lines earlier;
        // the next tab switch rewrites it again.
        AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.fovBtn, double_tap_to + AppStringKeys.labelSeparator() + getResources().getString(R.string.favorites_text), "", false);

    }

    private void createObj() {
        uiDatas.setFragment(new RecentOrderFragment());
        preferencesManager = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());

    }

    /**
     * Gives the selected tab a rounded primary background and white text, and the other tab no
     * background and background_color text. Both screen-reader labels are rewritten so the
     * selected tab carries the selected suffix.
     */
    private void setButtonBgColor() {
        Drawable buttonPs = isRecentOrderEnabled ? getResources().getDrawable(R.drawable.left_primary_cornver) : null;
        activityNewRecentOrderBinding.recentBtn.setBackground(buttonPs);
        activityNewRecentOrderBinding.recentBtn.setTextColor(isRecentOrderEnabled ? getResources().getColor(R.color.white) : getResources().getColor(R.color.background_color));

        Drawable buttonPsFov = !isRecentOrderEnabled ? getResources().getDrawable(R.drawable.right_primary_corner) : null;
        activityNewRecentOrderBinding.fovBtn.setBackground(buttonPsFov);
        activityNewRecentOrderBinding.fovBtn.setTextColor(isRecentOrderEnabled ? getResources().getColor(R.color.background_color) : getResources().getColor(R.color.white));

        if (isRecentOrderEnabled) {
            AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.recentBtn, getResources().getString(R.string.recent_text) + BasketKeys.selectedTabSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.fovBtn, StringTable.unselectedTabPrefix() + getResources().getString(R.string.Unselected_tab) + StringTable.favoritesTabSuffix(), "", false);

        } else if (!isRecentOrderEnabled) {
            AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.fovBtn, getResources().getString(R.string.favorites_text) + BasketKeys.selectedTabSuffix(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.recentBtn, StringTable.unselectedTabPrefix() + getResources().getString(R.string.Unselected_tab) + AppStringKeys.recentTabSuffix(), "", false);
        }


    }

    /**
     * Inflates the layout through data binding and gets the view model from ViewModelProvider, so
     * the model outlives configuration changes. It then registers this activity as the model's
     * listener and wires the header and tab buttons.
     */
    private void createActivityUtils() {
        //create obj
        activityNewRecentOrderBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_recent_order);
        model = new ViewModelProvider(this).get(RecentOrderViewModel.class);
        model.setListener(this);
        activityNewRecentOrderBinding.includeLayout.slideMenuImageView.setVisibility(View.GONE);

        // Binding uiDatas here is what later lets the tab listeners change the visible fragment.
        activityNewRecentOrderBinding.setUidatas(uiDatas);
        //init ui
        activityNewRecentOrderBinding.includeLayout.slideMenuHomeImageView.setVisibility(View.VISIBLE);
        activityNewRecentOrderBinding.includeLayout.slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showHomeScreen(RecentAndFovListScreen.this);
            }
        });

        activityNewRecentOrderBinding.includeLayout.slideMenuTitleTextView.setText(getResources().getString(R.string.order_history));
        AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.includeLayout.slideMenuTitleTextView, getResources().getString(R.string.order_history), "", false);
        activityNewRecentOrderBinding.includeLayout.slideMenuTitleTextView.setTextColor(getResources().getColor(R.color.primary_color));
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, activityNewRecentOrderBinding.includeLayout.slideMenuTitleTextView);
        // Sizes the home icon from getWidth, which reads the "ScreenWidth" preference.
        Utils.setDynamicValues(activityNewRecentOrderBinding.includeLayout.slideMenuHomeImageView, this, getWidth());

        activityNewRecentOrderBinding.fovBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so the current fragment
                // is not recreated.
                if (isRecentOrderEnabled) {
                    isRecentOrderEnabled = false;
                    activityNewRecentOrderBinding.getUidatas().setFragment(new FavouriteListFragment());
                    setButtonBgColor();
                }
            }
        });

        activityNewRecentOrderBinding.recentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecentOrderEnabled) {
                    isRecentOrderEnabled = true;
                    setButtonBgColor();
                    activityNewRecentOrderBinding.getUidatas().setFragment(new RecentOrderFragment());

                }
            }
        });

    }


    /**
     * Only an OrderDetails item starts the order-details request; any other object is ignored and
     * pos does not affect the call.
     */
    private void navigateToOrderDetailScreen(int pos, Object object) {

        if (object instanceof OrderDetails) {
            model.callApiFromActivity(OrderApiTags.orderDetailsTag(), object);
        }
    }

    private void makeReOrderRequest(String orderId) {
        model.callReOrderApiFromActivity(OrderApiTags.reOrderTag(), orderId);
    }

    /**
     * Each branch sets isReOrderClicked before its request, so the flag reflects the latest tap
     * when the result arrives. RE_ORDER and NAVIGATE_SCREEN send the same order-details request
     * and differ only in that flag.
     */
    @Override
    public void onDataItemClicked(int pos, Object object, RecentFovEnmData.ItemEvent event) {
        if (event == RecentFovEnmData.ItemEvent.DELETE_FOV) {
            isReOrderClicked = false;
            // The confirmation dialog reports its answer through onActionClicked with the tag
            // given here.
            Utils.showDeleteConfirmation("delete_favorite_store_tag", this, this, object, "Yes", "No", getResources().getString(R.string.fov_header), "");
        } else if (event == RecentFovEnmData.ItemEvent.NAVIGATE_SCREEN) {
            isReOrderClicked = false;
            navigateToOrderDetailScreen(pos, object);
        } else if (event == RecentFovEnmData.ItemEvent.CREATE_BASEKET_FROM_FOV) {
            isReOrderClicked = false;
            model.callApiFromActivity("basket_create_from_favorite_tag", object);
        } else if (event == RecentFovEnmData.ItemEvent.RE_ORDER) {
            isReOrderClicked = true;
            navigateToOrderDetailScreen(pos, object);
        }
    }

    /**
     * Sends data to the view model only when the user confirmed and the tag matches
     * confirmedActionTag case-insensitively; a cancel or any other tag is only logged.
     */
    @Override
    public void onActionClicked(boolean isActionCLick, String tag, Object data) {
        String _isActionCLick = isActionCLick + "";
        Log.e(AppStringKeys.actionLogTag(), _isActionCLick);
        if (isActionCLick) {
            if (tag.equalsIgnoreCase(StringTable.confirmedActionTag())) {
                model.callApiFromActivity(StringTable.confirmedActionTag(), data);
            }
        }
    }


    @Override
    public void onProgressChanged(boolean isShowProgress) {
        if (isShowProgress) {
            showProgressBar();
        } else {
            hideProgressBar();
        }

    }

    /**
     * A failed call shows data's text in an alert. A successful result with null data is dropped,
     * and other results are sorted first by isReOrderClicked, then by request tag.
     */
    @Override
    public void onApiCompleted(boolean isSuccess, Object data, String reqTag) {
        if (isSuccess) {
            if (data != null) {
                // Reorder path: a RE_ORDER tap sets the flag, the order-details result lands here,
                // and the flag is cleared before the reorder request so that request's own result
                // is sorted by tag. On the Recent tab a Store result is saved and its order's
                // vendor id is stored as "StoreId".
                if (isReOrderClicked) {
                    if (isRecentOrderEnabled && data instanceof Store) {
                        store = (Store) data;
                        saveStoreObject(store);
                        preferencesManager.setStringValue("StoreId", OrderDetailManager.getInstance().getOrderDetails().getVendorId());
                    }
                    isReOrderClicked = false;
                    makeReOrderRequest(OrderDetailManager.getInstance().getOrderDetails().getId());
                } else if (reqTag.equalsIgnoreCase("post_create_from_order_tag")) {

                    // The reorder reply arrives here as text and is parsed into a basket.
                    getOrderAgainRespnse(data.toString());
                } else if (reqTag.equalsIgnoreCase("get_restaurants_by_id_tag")) {
                    // Opens order details only on the Recent tab, passing ext_store from the
                    // earlier store-code step.
                    if (isRecentOrderEnabled) {
                        preferencesManager.setStringValue("StoreId", OrderDetailManager.getInstance().getOrderDetails().getVendorId());
                        Intent in = new Intent(this, OrderDetailsActivity.class);
                        in.putExtra("store", ext_store);
                        in.putExtra("orderId", OrderDetailManager.getInstance().getOrderDetails().getId());
                        in.putExtra("isClickedOrderDetails", true);
                        in.putExtra(OrderDetailsActivity.previous_screen, getResources().getString(R.string.order_history));
                        startActivity(in);
                    }
                } else if (reqTag.equalsIgnoreCase("get_store_code_order_tag")) {
                    OrderDetails orderDetails = OrderDetailManager.getInstance().getOrderDetails();
                    // Needs a current OrderDetails for its vendor id; without one, or when data is
                    // not a Store, nothing happens.
                    if (orderDetails != null && data instanceof Store) {
                        ext_store = (Store) data;
                        saveStoreObject(ext_store);
                        if (ext_store.getMetadata() != null && !ext_store.getMetadata().isEmpty()) {
                            // Any "toast" entry, in any case, stops loading, shows the bottom
                            // sheet and returns before the restaurant request. Both the
                            // empty-metadata branch and the no-match case go on to request the
                            // restaurant by vendor id.
                            for (String metadataEntry : ext_store.getMetadata()) {
                                if ("toast".equalsIgnoreCase(metadataEntry)) {

                                    model.stopLoading();
                                    showExternalStoreCodeBottomSheet();
                                    return;
                                }
                            }
                            model.apiService.getRestaurantsById(orderDetails.getVendorId());
                        } else {
                            model.apiService.getRestaurantsById(orderDetails.getVendorId());

                        }
                    }
                } else if (reqTag.equalsIgnoreCase("get_store_code_order_tag_for_favorite")) {
                    // Unlike the order variant, this branch does not save the store yet;
                    // saveStoreObject runs when the favourite basket opens.
                    if (data instanceof Store) {
                        ext_store = (Store) data;
                        if (ext_store.getMetadata() != null && !ext_store.getMetadata().isEmpty()) {
                            for (String metadataEntry : ext_store.getMetadata()) {
                                if ("toast".equalsIgnoreCase(metadataEntry)) {

                                    model.stopLoading();
                                    showExternalStoreCodeBottomSheet();
                                    return;
                                }
                            }
                            // The favourite id comes from the "saveFavoriteID" preference; if none
                            // is stored, no basket is requested and the flow stops here.
                            if (AppUtil.getStringToPrefs(this, "saveFavoriteID") != null) {
                                fetchFavoriteListIdForBasket(AppUtil.getStringToPrefs(this, "saveFavoriteID"));
                            }
                        } else {
                            if (AppUtil.getStringToPrefs(this, "saveFavoriteID") != null) {
                                fetchFavoriteListIdForBasket(AppUtil.getStringToPrefs(this, "saveFavoriteID"));

                            }
                        }
                    }
                } else if (reqTag.equalsIgnoreCase("get_restaurants_by_id_tag_for_fav")) {
                    // Opens the basket for a favourite; storeId comes from OrderDetailManager's
                    // vendor id, not from ext_store.
                    Intent in = new Intent(this, BasketActivity.class);
                    saveStoreObject(ext_store);
                    in.putExtra("store", ext_store);
                    in.putExtra("storeId", OrderDetailManager.getInstance().getVendorId());
                    in.putExtra("isClickedBasket", true);
                    in.putExtra("isFromOrderAgain", true);
                    startActivity(in);
                }
            }
        } else {
            showSingleButtonAlertDialog(null, "", "Oops", data.toString(), "Ok", null);

        }
    }

    /**
     * Posts a basket-creation request with the auth token and a body that maps favoriteIdKey to
     * the given id. If put throws, the trace is printed and the request is still sent; with no
     * network only the connection alert shows.
     */
    public void fetchFavoriteListIdForBasket(String favoriteListId) {
        if (Utils.isNetworkAvailable(this)) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put(StringTable.favoriteIdKey(), favoriteListId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(BasketKeys.basketRequestLogTag(), "" + requestBody);
            model.apiService.postBasketCreateFromFavorite(Utils.getAuthToken(this), requestBody);
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }


    //BottomSheet For External StoreCode
    private void showExternalStoreCodeBottomSheet() {
        // Inflated with no parent; the dialog's setContentView supplies the container.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.external_store_code_layout, null, false);

        ExternalStoreBottomSheetDialog = new BottomSheetDialog(this);
        ExternalStoreBottomSheetDialog.setContentView(view);
        // Back presses and taps outside do not dismiss the sheet; the close icon does, while the
        // link button leaves it open.
        ExternalStoreBottomSheetDialog.setCancelable(false);

        RelativeLayout TitleLayout = view.findViewById(R.id.TitleLayout);
        ImageView closeView = view.findViewById(R.id.closeView);
        TextView TitleTextview = view.findViewById(R.id.TitleTextview);
        TextView DescriptionTextview = view.findViewById(R.id.DescriptionTextview);
        TextView DescriptionTextview1 = view.findViewById(R.id.DescriptionTextview1);
        TitleTextview.setText(getResources().getString(R.string.external_store_code_bottomsheet_title));
        DescriptionTextview.setText(getResources().getString(R.string.external_store_code_bottomsheet_description));
        DescriptionTextview1.setText(getResources().getString(R.string.external_store_code_bottomsheet_description1));

        TextView take_me_ther_button = view.findViewById(R.id.take_me_ther_button);
        RelativeLayout DescriptionLayout = view.findViewById(R.id.DescriptionLayout);

        // The product is cut to an int before doubling: a stored height of 2000 gives (int)45.0 =
        // 45, then 90 as the title's top margin.
        int DescriptionMargin = (int) (height * 0.0225) * 2;


        // With a stored width of 1080, the close icon is (int)64.8 = 64 px square, Margin is
        // (int)39.96 = 39 so the button's bottom margin is 78, and a height of 2000 makes
        // PaddingMargin (int)15.0 = 15.
        int MultiPlierForCloseView = (int) (width * 0.06);
        int Margin = (int) (width * 0.037);
        int PaddingMargin = (int) (height * 0.0075);


        AppUtil.setADALabelWithRoleAndHeading(TitleTextview, getResources().getString(R.string.external_store_code_bottomsheet_title), "", false);


        AppUtil.setADALabelWithRoleAndHeading(closeView, "Close", "", false);

        AppUtil.setAccessbility(DescriptionLayout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // These locals hide the width and height fields and come from the live display; height is
        // half the screen and is used only for the peek height below.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels / 2;


        //Title margins
        RelativeLayout.LayoutParams TitleTextviewLayoutParams = (RelativeLayout.LayoutParams) TitleTextview.getLayoutParams();
        TitleTextviewLayoutParams.setMargins(0, DescriptionMargin, 0, 0);
        TitleTextview.setLayoutParams(TitleTextviewLayoutParams);

        //Description margins
        RelativeLayout.LayoutParams DescriptionTextviewLayoutParams = (RelativeLayout.LayoutParams) DescriptionTextview.getLayoutParams();
        DescriptionTextviewLayoutParams.setMargins(0, 0, 0, 0);
        DescriptionTextview.setLayoutParams(DescriptionTextviewLayoutParams);


        //Second description margins
        RelativeLayout.LayoutParams DescriptionTextview1LayoutParams = (RelativeLayout.LayoutParams) DescriptionTextview1.getLayoutParams();
        DescriptionTextview1LayoutParams.setMargins(0, PaddingMargin * 2, 0, 0);
        DescriptionTextview1.setLayoutParams(DescriptionTextview1LayoutParams);


        //For Close View
        RelativeLayout.LayoutParams closeViewLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
        closeViewLayoutParams.width = MultiPlierForCloseView;
        closeViewLayoutParams.height = MultiPlierForCloseView;
        closeViewLayoutParams.setMargins(PaddingMargin, PaddingMargin, PaddingMargin, PaddingMargin);
        closeView.setLayoutParams(closeViewLayoutParams);


        //Button
        RelativeLayout.LayoutParams take_me_ther_buttonLayoutParams = (RelativeLayout.LayoutParams) take_me_ther_button.getLayoutParams();
        take_me_ther_buttonLayoutParams.setMargins(0, 0, 0, Margin * 2);
        take_me_ther_button.setLayoutParams(take_me_ther_buttonLayoutParams);
        take_me_ther_button.setText(getResources().getString(R.string.external_store_code_bottomsheet_button));


        // Show the bottom sheet at half the screen height
        View parent = (View) view.getParent();
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // Sets the collapsed height to half the screen, from the local height computed above.
        bottomSheetBehavior.setPeekHeight(height);

        ExternalStoreBottomSheetDialog.show();

        //Take me there button Disabled
        AppUtil.setADALabelWithRoleAndHeading(take_me_ther_button, "Ok Button Disabled", "", false);


        closeView.setOnClickListener(v -> {
            ExternalStoreBottomSheetDialog.dismiss();
        });

        take_me_ther_button.setOnClickListener(v -> {
            // The button leaves the dialog open and only starts the browser.
            openExternalBrowser(getResources().getString(R.string.external_store_code_link));
        });

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, TitleTextview, DescriptionTextview, DescriptionTextview1, take_me_ther_button);

    }

    /**
     * Reads the "ScreenWidth" preference each call; createActivityUtils passes it as the width for
     * sizing the home icon.
     */
    @Override
    public int getWidth() {
        return myPref.getIntValue("ScreenWidth");
    }

    @Override
    public int getHeight() {
        return myPref.getIntValue("ScreenHeight");

    }

    private void openExternalBrowser(String link) {
        String url = link;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent starts from the application context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed to launch it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtil.showToast(this, "Browser not found", false);
        }
    }

    private void getOrderAgainRespnse(String data) {
        // An empty response does nothing. A parse failure or a basket without an id shows an
        // alert, and no screen opens.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                Log.e("Result", data);
                CreateBasket createBasket = CreateBasketJSON.fromJSON(json);
                if (createBasket == null || TextUtils.isEmpty(createBasket.getId())) {
                    // Thrown inside the same try, so a missing id ends in the same alert as a
                    // parse error.
                    throw new IllegalStateException("Basket id missing");
                }
                Log.e("basket.getId()", createBasket.getId());
                // The preference writes come only after the id check, so a failed reply leaves the
                // earlier "BasketID" and "StoreId" values as they were.
                myPref.setStringValue("BasketID", createBasket.getId());
                myPref.setStringValue("StoreId", createBasket.getVendorId());
                myPref.setStringValue("mayWeSuggestEnabledStore", "");
                Utils.saveDoesShowStoreInfoScreen(false);
                Intent in = new Intent(this, BasketActivity.class);
                // Passes the store saved by the reorder branch; it stays null if that branch did
                // not receive a Store result.
                in.putExtra("store", store);
                in.putExtra("storeId", createBasket.getVendorId());
                in.putExtra("DoesShowHomeScreenArg", true);
                in.putExtra("isClickedBasket", true);
                in.putExtra("isFromOrderAgain", true);
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
                showSingleButtonAlertDialog(null, "", "Oops", "Unable to reorder. Please try again.", "Ok", null);
            }
        }
    }
    /**
     * Gives the home icon a screen-reader label built from double_tap_to, so onCreate has to load
     * that string before calling this.
     */
    private void setADAForRecentOrder() {
        AppUtil.setADALabelWithRoleAndHeading(activityNewRecentOrderBinding.includeLayout.slideMenuHomeImageView, double_tap_to + AccessibilityStrings.homeLabelSeparator() + getResources().getString(R.string.home_screen_navigation), "", false);

    }

}
