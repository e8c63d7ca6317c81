/*
 * An activity where the user picks an order type (pickup, curbside or drive-thru) and an order
 * time (ASAP or later) before continuing to NewOrderActivity. On creation it requests the
 * restaurant list, and the response is saved as a JSON string in the shared preferences. Clicks on
 * each option go through onClick to a handler method. That method updates orderTypeSelection or
 * orderTimeSelection and swaps backgrounds and icons so only the chosen tile looks filled. The
 * curbside and later options open bottom sheets, and their dismiss callbacks either keep the
 * choice or undo it.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.json.RestaurantsJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.CurbsideBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.CurbsideDetailsManager;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.WhenSelectionBottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.EllipsisTextView;

import appstrings.AppStringKeys;

import orderstrings.OrderKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timestrings.TimeKeys;

import basketstrings.BasketKeys;

/**
 * Implements two dismiss callbacks with different signatures: onDismiss() for the curbside sheet
 * and onDismiss(JSONObject) for the time sheet. onResponse and onError receive the network
 * results.
 */
public class OrderTypeTimeActivity extends BaseActivity implements View.OnClickListener, CurbsideBottomSheetDialogFragment.onDialogDismiss, NetworkListener, WhenSelectionBottomSheetDialog.onTimeDialogDismiss {

    RelativeLayout rlPickup, rlCurbSide, rlDriveThru, rlAsap, rlLater;
    ImageView imgPickup, imgCurbSide, imgDriveThru, imgAsap, imgLater;
    boolean isPickupSelected = true, isCurbSideSelected, isDriveThruSelected, isASAPSelected, isLaterSelected;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuImageView;
    EllipsisTextView ellipsisTextView;
    TextView tvPickup, tvCurbSide, tvDriveThru, tvASAP, tvLater, tvOderTimeInfo, tvOderTypeInfo;
    Button btnLocationSearch;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    int width, height;
    /**
     * Both defaults are overwritten before use in part: onCreate calls pickupLayFunctionality,
     * which sets the type to the literal "Pick Up".
     */
    String orderTypeSelection = AppStringKeys.initialOrderType();
    String orderTimeSelection = BasketKeys.initialOrderTime();

    ApiService apiService;
    List<Restaurant> restaurants = new ArrayList<>();

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Last non-empty time chosen in the later sheet, passed back to the sheet when it is reopened.
     * asapFunctionality clears it; an empty sheet result leaves it as it was.
     */
    JSONObject timeJsonObject;
    /**
     * The GIF dialog replaces the ProgressDialog only when both flags are true.
     */
    boolean newDesignEnabled, isgifavailable;
    Dialog gifDialog;
    ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type_time);
        // This activity is both the context and the NetworkListener, so results come back through
        // onResponse and onError.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        String api_key = ApiBase.getApiProvider().APP_API_KEY;
        // The request starts before any views are bound, so the response handlers rely only on
        // fields, not on the UI.
        apiService.getRestaurantsList(api_key);

        gifDialog = AppUtil.showValidSelectionDialog(OrderTypeTimeActivity.this);
        isgifavailable = AppUtil.isGifAvaialble(OrderTypeTimeActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

        // One editor is shared by the order-type save in onClick and the restaurant-list save in
        // getCreateNetworkResponse.
        sharedPreferences = getSharedPreferences(BasketKeys.preferencesName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The order matters: views must be bound before fonts, listeners and the default selection
        // touch them. pickupLayFunctionality then makes Pick Up the default and, through
        // resetWhenButtons, disables the continue button until a time is chosen.
        initViews();
        setFontType();
        addClickListeners();
        pickupLayFunctionality();

    }

    private void addClickListeners() {
        rlPickup.setOnClickListener(this);
        rlCurbSide.setOnClickListener(this);
        rlDriveThru.setOnClickListener(this);
        rlAsap.setOnClickListener(this);
        rlLater.setOnClickListener(this);
        btnLocationSearch.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
    }

    private void initViews() {

        rlPickup = findViewById(R.id.rl_pickup);
        rlCurbSide = (RelativeLayout) findViewById(R.id.rl_curbside);
        rlDriveThru = (RelativeLayout) findViewById(R.id.rl_drivethru);
        rlAsap = (RelativeLayout) findViewById(R.id.rl_asap);
        rlLater = (RelativeLayout) findViewById(R.id.rl_later);

        imgPickup = findViewById(R.id.img_pickup);
        imgCurbSide = (ImageView) findViewById(R.id.img_curbside);
        imgDriveThru = (ImageView) findViewById(R.id.img_drivethru);
        imgAsap = (ImageView) findViewById(R.id.img_asap);
        imgLater = (ImageView) findViewById(R.id.img_later);

        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        ellipsisTextView = findViewById(R.id.slideMenuTitleTextView);

        tvPickup = findViewById(R.id.tv_pickup);
        tvCurbSide = (TextView) findViewById(R.id.tv_curbside);
        tvDriveThru = (TextView) findViewById(R.id.tv_drivethru);
        tvASAP = (TextView) findViewById(R.id.tv_asap);
        tvLater = (TextView) findViewById(R.id.tv_later);
        btnLocationSearch = findViewById(R.id.btn_location_search);
        tvOderTimeInfo = (TextView) findViewById(R.id.tv_oder_time_info);
        tvOderTypeInfo = (TextView) findViewById(R.id.tv_oder_type_info);

        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        slideMenuImageView.setVisibility(View.GONE);
        ellipsisTextView.setText(getResources().getString(R.string.order_type_title));

        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        width = myPref.getIntValue(AppStringKeys.screenWidthKey());
        height = myPref.getIntValue(BasketKeys.screenHeightKey());
        // Sizes scale with the saved screen width. For example, a width of 1080 gives imageSize
        // (int) 93.312 = 93 and margin (int) 39.96 = 39 pixels.
        int imageSize = (int) (width * 0.0864);
        int margin = (int) (width * 0.037);
        // The cast assumes the home icon's parent is a LinearLayout; any other parent layout would
        // throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView
                .getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        slideMenuHomeImageView.setLayoutParams(layoutParams);
    }

    private void setFontType() {
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, ellipsisTextView);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, tvPickup);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, tvCurbSide);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, tvDriveThru);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, tvASAP);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, tvLater);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.PRIMARY_FONT_TYPE, btnLocationSearch);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.SECONDARY_FONT_TYPE, tvOderTimeInfo);
        Utils.convertTextViewFont(OrderTypeTimeActivity.this, Utils.SECONDARY_FONT_TYPE, tvOderTypeInfo);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Views not listed here are ignored.
        if (v.getId() == R.id.rl_pickup) {
            pickupLayFunctionality();
        } else if (v.getId() == R.id.rl_curbside) {
            curbSideFunctionality();
        } else if (v.getId() == R.id.rl_drivethru) {
            driveThruFunctionality();
        } else if (v.getId() == R.id.rl_asap) {
            asapFunctionality();
        } else if (v.getId() == R.id.rl_later) {
            laterFunctionality();
        } else if (v.getId() == R.id.btn_location_search) {
            Intent intent = new Intent(OrderTypeTimeActivity.this, NewOrderActivity.class);
            // Only the order type is written before leaving; apply() saves it in the background.
            editor.putString(OrderKeys.orderTypeKey(), orderTypeSelection);
            editor.apply();
            startActivity(intent);
        } else if (v.getId() == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(this);
        }
    }

    private void curbSideFunctionality() {
        // Changing the order type also clears any time choice and disables the continue button, so
        // a time must be picked again.
        resetWhenButtons();
        orderTypeSelection = OrderKeys.curbsideOrderType();
        // The sheet opens before the tiles are restyled. Its dismissal calls onDismiss(), which
        // may switch the screen back to pickup.
        showCurbSideBottomSheet();
        rlPickup.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgPickup.setImageResource(R.drawable.pickup);

        rlCurbSide.setBackground(getDrawable(R.drawable.rounded_border_ordertype_filled));
        imgCurbSide.setImageResource(R.drawable.car_white);

        rlDriveThru.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgDriveThru.setImageResource(R.drawable.drive_thru);
    }

    /*
        Shows the BottomSheetFragment for entering Curbside details
     */
    private void showCurbSideBottomSheet() {
        CurbsideBottomSheetDialogFragment curbsideBottomSheetDialogFragment = CurbsideBottomSheetDialogFragment.getInstance();
        curbsideBottomSheetDialogFragment.show(getSupportFragmentManager(), CurbsideBottomSheetDialogFragment.curbsideBottomSheetDialogFragmentTag);
    }

    private void pickupLayFunctionality() {
        resetWhenButtons();
        // Pickup and drive-thru both discard stored curbside details, so stale vehicle data never
        // stays with a non-curbside type.
        CurbsideDetailsManager.getInstance().setCurbsideDetails(null);
        orderTypeSelection = "Pick Up";
        rlPickup.setBackground(getDrawable(R.drawable.rounded_border_ordertype_filled));
        imgPickup.setImageResource(R.drawable.pickup_white);

        rlCurbSide.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgCurbSide.setImageResource(R.drawable.car);

        rlDriveThru.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgDriveThru.setImageResource(R.drawable.drive_thru);
    }

    /*
        Resets the Curbside details if user switches to any other item apart from curbside.
     */
    private void driveThruFunctionality() {
        resetWhenButtons();
        CurbsideDetailsManager.getInstance().setCurbsideDetails(null);
        orderTypeSelection = AppStringKeys.driveThruOrderType();
        rlPickup.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgPickup.setImageResource(R.drawable.pickup);

        rlCurbSide.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgCurbSide.setImageResource(R.drawable.car);

        rlDriveThru.setBackground(getDrawable(R.drawable.rounded_border_ordertype_filled));
        imgDriveThru.setImageResource(R.drawable.drive_thru_white);
    }

    private void asapFunctionality() {
        // Clearing the saved time makes the later sheet open empty next time, and the Later tile
        // goes back to its default label.
        timeJsonObject = null;
        tvLater.setText(getResources().getString(R.string.later));
        btnLocationSearch.setBackground(getDrawable(R.drawable.primary_rounded_button));
        btnLocationSearch.setEnabled(true);
        orderTimeSelection = BasketKeys.asapOrderTime();
        rlAsap.setBackground(getDrawable(R.drawable.rounded_border_ordertype_filled));
        imgAsap.setImageResource(R.drawable.asap_white);

        rlLater.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgLater.setImageResource(R.drawable.later);
    }

    private void laterFunctionality() {
        // The continue button is enabled before the sheet returns. If the sheet comes back empty,
        // onDismiss(JSONObject) disables it again through resetWhenButtons.
        orderTimeSelection = BasketKeys.laterOrderTime();
        showLaterBottomSheet();
        btnLocationSearch.setBackground(getDrawable(R.drawable.primary_rounded_button));
        btnLocationSearch.setEnabled(true);
        rlAsap.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgAsap.setImageResource(R.drawable.asap);

        rlLater.setBackground(getDrawable(R.drawable.rounded_border_ordertype_filled));
        imgLater.setImageResource(R.drawable.later_white);
    }

    /*
        Shows the Later BottomSheet
     */
    private void showLaterBottomSheet() {
        // The previous selection is passed in so the sheet can show it; the second argument is
        // always null here.
        WhenSelectionBottomSheetDialog whenSelectionBottomSheetDialog = WhenSelectionBottomSheetDialog.getInstance(timeJsonObject, null);
        whenSelectionBottomSheetDialog.show(getSupportFragmentManager(), WhenSelectionBottomSheetDialog.whenSelectionBottomSheetDialogFragmentTag);
    }

    @Override
    public void onDismiss() {
        // Curbside stays selected only when the vehicle code, make and model are all non-empty.
        // For example, a make of "X" with an empty model reverts to pickup, as does a dismissal
        // that saved no details at all.
        if (CurbsideDetailsManager.getInstance().getCurbsideDetails() != null) {
            if (CurbsideDetailsManager.getInstance().getCurbsideDetails().getVehicleCode().equals("") ||
                    CurbsideDetailsManager.getInstance().getCurbsideDetails().getVehicleMake().equals("") ||
                    CurbsideDetailsManager.getInstance().getCurbsideDetails().getVehicleModel().equals("")
            ) {
                pickupLayFunctionality();
            }
        } else {
            pickupLayFunctionality();
        }
    }

    private void createProgressBar() {
        // Shows the GIF dialog when the new design and GIF are both on and the activity is still
        // alive. Otherwise it creates a non-cancelable ProgressDialog on first use and reuses it
        // while it is non-null. Any RuntimeException from showing it is printed and swallowed.
        if (newDesignEnabled && isgifavailable && !isDestroyed()) {
            if (gifDialog != null)
                gifDialog.show();
        } else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(OrderTypeTimeActivity.this, R.string.loading_title_label,
                            R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }

    private void dismissProgressBar() {
        // Uses the same two flags as createProgressBar, so it closes whichever kind of dialog was
        // shown.
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing())
                gifDialog.dismiss();
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    // Setting it to null makes the next createProgressBar build a new dialog
                    // instead of reusing the dismissed one.
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void getCreateNetworkResponse(String response) {

        // A null or empty response is ignored, leaving the earlier list and stored string
        // unchanged.
        if (!TextUtils.isEmpty(response)) {
            try {
                // A malformed response throws here, before the list is cleared, so the previous
                // data survives. A failure inside RestaurantsJSON.fromJSON leaves the list empty
                // but the stored string unchanged.
                JSONObject jsonObject = new JSONObject(response);
                Log.d("Result", response);

                // The list is cleared before it is filled, so it holds only the latest response.
                restaurants.clear();

                restaurants.addAll(RestaurantsJSON.fromJSON(jsonObject));

                Gson gson = new Gson();
                String jsonString = gson.toJson(restaurants);

                // The parsed list is stored in Gson form under "restaurant" in the same
                // preferences file as the order type.
                editor.putString("restaurant", jsonString);
                editor.apply();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public <T> void onResponse(T response, String serviceTag) {
        // Only the restaurant-list tag is handled, matched without regard to case. The response is
        // handed on as its toString() text.
        if (serviceTag.equalsIgnoreCase(AppStringKeys.restaurantsServiceTag())) {
            getCreateNetworkResponse(response.toString());
            dismissProgressBar();

        }
    }

    @Override
    public void onError(Object error, String serviceTag) {
        // Errors for any other tag are ignored, and the progress dialog is left as it is.
        if (serviceTag.equalsIgnoreCase("get_restaurants")) {
            dismissProgressBar();
            Log.d("GET_RESTAURANTS_TAG", error.toString());
        }
    }

    @Override
    public void onDismiss(JSONObject jsonObject) {
        // A null or empty result counts as no time chosen. The time tiles are reset and the
        // continue button disabled, while timeJsonObject keeps its earlier value.
        if (jsonObject != null && jsonObject.length() != 0) {
            this.timeJsonObject = jsonObject;
            tvLater.setText(getSelectedTimeText(jsonObject));
        } else {
            resetWhenButtons();
        }
    }

    /**
     * Builds the label from five fields: three date parts joined by the date separator, then the
     * date-time separator, then two time parts joined by the time separator. So parts a, b, c, h
     * and m give a+sep+b+sep+c+dts+h+ts+m. optString returns "" for a missing key, so absent parts
     * leave empty segments and the separators stay.
     */
    private String getSelectedTimeText(JSONObject jsonObject) {
        String selectedTime;
        String dateString = jsonObject.optString(AppStringKeys.dateFirstPartKey()) + AppStringKeys.dateSeparator() +
                jsonObject.optString(BasketKeys.dateSecondPartKey()) + AppStringKeys.dateSeparator() + jsonObject.optString(OrderKeys.dateThirdPartKey());
        String timeString = jsonObject.optString(TimeKeys.timeFirstPartKey()) + BasketKeys.timeSeparator() +
                jsonObject.optString(TimeKeys.timeSecondPartKey());
        selectedTime = dateString + OrderKeys.dateTimeSeparator() + timeString;
        return selectedTime;
    }

    /**
     * Resets only the look of the time tiles and the continue button; orderTimeSelection and
     * timeJsonObject are left unchanged.
     */
    private void resetWhenButtons() {
        rlLater.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgLater.setImageResource(R.drawable.later);

        rlAsap.setBackground(getDrawable(R.drawable.rounded_border_ordertype));
        imgAsap.setImageResource(R.drawable.asap);

        tvLater.setText(getResources().getString(R.string.later));

        btnLocationSearch.setBackground(getDrawable(R.drawable.button_low_contrast_color_bg));
        btnLocationSearch.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Goes to the home screen instead of calling super, so the default back behavior of
        // closing this activity does not run.
        Utils.showHomeScreen(OrderTypeTimeActivity.this);
    }
}
