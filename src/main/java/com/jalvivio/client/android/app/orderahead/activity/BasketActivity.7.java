package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AsapOrLaterBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;

import constants.AppStringKeys;

import extras.StringTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import formats.BasketKeys;

import prefs.PreferenceKeys;

/**
 * Basket screen. It handles order-type selection, coupon entry, the delivery-fee popup, the
 * location-settings check and the ASAP-or-later sheet.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {


    /**
     * Static, so the flag is shared by every instance of this activity.
     */
    public static boolean isODEnabled;
    static int i = 0;
    int width, height;
    CreateBasket basket;
    boolean isFromReward;
    TextView orderTypeValueTextView, orderTypeTextView1, orderTypeTextView2, orderTypeTextView3
            , errormessage, coupontitle, tvapply;
    EditText etcoupon;
    ImageView closeimage;
    CheckBox orderTypeCheckBox1, orderTypeCheckBox2, orderTypeCheckBox3;
    BottomSheetDialog couponBottomSheetDialog;
    Store mStore;
    /**
     * Empty until set, so they are never null when passed as extras.
     */
    String storeId = "";
    String basketId = "";
    String earliestreadytime = "";
    RelativeLayout coupon_lay;
    LinearLayout billingAddressLayout;
    ImageView addressEditImageView;

    private void showDeliveryFeePopup(final List<FeesItem> orderProcessingStations) {

        final Dialog dialogBuilder;
        dialogBuilder = new Dialog(BasketActivity.this, R.style.AlertDialog);

        LayoutInflater inflater = this.getLayoutInflater();
        View infalView = inflater.inflate(R.layout.delivery_fee_layout, null);
        // Throws if the dialog has no window, before anything is shown.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
         // Back presses and outside touches don't close the popup; the OK button dismisses it.
         dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBuilder.setContentView(infalView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        dialogBuilder.show();

        LinearLayout orderingLayout = (LinearLayout) infalView.findViewById(R.id.headerLayout);
        TextView orderingTitle = (TextView) infalView.findViewById(R.id.tvPopupTitle);
        TextView orderingDesc = (TextView) infalView.findViewById(R.id.service_fee_desc);
        TextView positiveButton = (TextView) infalView.findViewById(R.id.tvOkBtn);
        ImageView ivClose = (ImageView) infalView.findViewById(R.id.ivPopupClose);
        RecyclerView ordering = (RecyclerView) infalView.findViewById(R.id.rcvOrderList);

        // The adapter always gets one row holding the delivery-fee text, whatever list was passed
        // in.
        List<FeesItem> list = new ArrayList<>();
        FeesItem data = new FeesItem();
        data.setDescription(getApplicationContext().getResources().getString(R.string.order_detail_delivery_fee_text));
        list.add(data);
        ServiceFeeAdapter ordersAdapter = new ServiceFeeAdapter(BasketActivity.this, list, width, height);

        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat(BasketKeys.datePattern());
        try {
            format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dialogWindowWidth = metrics.widthPixels;
        int dialogWindowHeight = metrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());

        // The argument only picks the sizing. With null, the copied window attributes are applied
        // unchanged and the OK button keeps its layout size.
        if (orderProcessingStations != null) {
            // More than three entries fixes the popup at 80% of the screen width and 50.5% of its
            // height, e.g. 1080x1920 gives 864x969. Otherwise the height wraps its content.
            if (orderProcessingStations.size() > 3) {

                layoutParams.width = (int) (dialogWindowWidth * .8f);
                layoutParams.height = (int) ((dialogWindowHeight * .505f));

                int paddingButtom = (int) (height * 0.0109);
                // Sized from the width/height fields, not the screen metrics. With width 1080 and
                // height 1920: button width 267, top margin 43, vertical padding 20 (all
                // truncated).
                int okButtonWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams2.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams2.width = okButtonWidth;
                positiveButton.setLayoutParams(layoutParams2);
                positiveButton.setPadding(0, paddingButtom, 0, paddingButtom);

            } else {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) orderingLayout.getLayoutParams();
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                orderingLayout.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ordering.getLayoutParams();
                layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ordering.setLayoutParams(layoutParams3);


                layoutParams.width = (int) (dialogWindowWidth * .8f);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                int paddingButtom = (int) (height * 0.0109);
                int okButtonWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams2.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams2.width = okButtonWidth;
                positiveButton.setLayoutParams(layoutParams2);
                positiveButton.setPadding(0, paddingButtom, 0, paddingButtom);
            }
        }

        // Applied after show() so the size takes effect on the window already on screen.
        dialogBuilder.getWindow().setAttributes(layoutParams);


        ordering.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ordering.setAdapter(ordersAdapter);


        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, orderingDesc);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, orderingTitle, positiveButton);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dialog
                dialogBuilder.dismiss();
            }
        });
        // Hides the progress indicator only once the popup is fully built.
        dismissProgressBar();
    }

    private void makeCouponBottomSheet() {
        View inflatedModalView = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.coupon_item_layout, null, false);
        couponBottomSheetDialog = new BottomSheetDialog(this);
        couponBottomSheetDialog.setContentView(inflatedModalView);
        couponBottomSheetDialog.setCancelable(false);
        RelativeLayout firstLayout = (RelativeLayout) inflatedModalView.findViewById(R.id.firstLayout);
        closeimage = (ImageView) inflatedModalView.findViewById(R.id.closeView);
        errormessage = (TextView) inflatedModalView.findViewById(R.id.tv_coupon_error);
        coupontitle = (TextView) inflatedModalView.findViewById(R.id.couponName);
        etcoupon = (EditText) inflatedModalView.findViewById(R.id.couponEditText);
        tvapply = (TextView) inflatedModalView.findViewById(R.id.tvapply);
        coupon_lay = (RelativeLayout) inflatedModalView.findViewById(R.id.coupon_lay);
        // Scaled from the width/height fields. With width 1080 and height 1920: close icon 64 px
        // square, apply margin and text inset 39, top margin 14, field margins 28.
        int padding = (int) (width * 0.06);
        int padding15 = (int) (width * 0.037);
        int padding5 = (int) (height * 0.0075);
        int padding143 = (int) (height * 0.0149);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstLayout.getLayoutParams();
        layoutParams.setMargins(0, padding5, 0, 0);
        firstLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) closeimage.getLayoutParams();
        layoutParams1.width = padding;
        layoutParams1.height = padding;
        closeimage.setLayoutParams(layoutParams1);
        layoutParams1 = (RelativeLayout.LayoutParams) tvapply.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, padding15);
        tvapply.setLayoutParams(layoutParams1);
        layoutParams1 = (RelativeLayout.LayoutParams) etcoupon.getLayoutParams();
        layoutParams1.setMargins(0, padding143, 0, padding143);
        etcoupon.setLayoutParams(layoutParams1);
        etcoupon.setPadding(padding15, 0, 0, 0);

        layoutParams1 = (RelativeLayout.LayoutParams) errormessage.getLayoutParams();
        // This margin is 5 raw pixels, not scaled with the screen.
        layoutParams1.setMargins(0, 5, 0, 0);
        errormessage.setLayoutParams(layoutParams1);
        // BottomSheetBehavior.from needs the sheet container that wraps the content view, so this
        // must come after setContentView. The peek height is half the screen, e.g. 1920 px tall
        // gives a 960 px peek.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) inflatedModalView.getParent());
        bottomSheetBehavior.setPeekHeight(heightScreen);
        couponBottomSheetDialog.show();
        // Sets the field labels for the initial empty text. The watcher below redoes it after
        // every edit.
        setLableForFeilds();
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponBottomSheetDialog.dismiss();
            }
        });

        etcoupon.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                setLableForFeilds();
            }
        });

        tvapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is sent.
                if (etcoupon.getText().toString().trim().length() > 0) {
                    setCouponCode(etcoupon.getText().toString());
                }
            }
        });
        etcoupon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etcoupon.setTextColor(getResources().getColor(R.color.background_color));
                etcoupon.setBackgroundResource(R.drawable.basket_white_bottom_line_border);
                errormessage.setVisibility(View.GONE);
                // Returning false lets the EditText still handle the touch for focus and cursor,
                // after the error styling is cleared.
                return false;
            }
        });

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, coupontitle, tvapply);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, errormessage, etcoupon);

    }

    /**
     * Ticks the one checkbox whose label matches the text, ignoring case, and clears the other
     * two. The first match wins. With no match the checkboxes stay as they were.
     */
    public void makeOrderTypeAlertPopup(String text) {
        if (orderTypeTextView1.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(true);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(false);
        } else if (orderTypeTextView2.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(true);
            orderTypeCheckBox3.setChecked(false);
        } else if (orderTypeTextView3.getText().toString().equalsIgnoreCase(text)) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1211 is acted on, and only on RESULT_OK. Its reward flag is read from the
        // returned intent before the request is validated again.
        switch (requestCode) {
            case 1211:
                if (resultCode == Activity.RESULT_OK) {
                    isFromReward = data.getBooleanExtra("isFromReward", false);
                    validateRequest();
                }
                break;
        }
    }

    private LocationRequest locationRequest;
    private GoogleApiClient mGoogleApiClient;
    private PendingResult<LocationSettingsResult> pendingResult;
    private LocationSettingsRequest.Builder locationSettingsRequest;

    /**
     * Builds the location request and checks the device's location settings against it
     */
    public void setLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High-accuracy updates about every 10 s, but accepted as often as every 2 s when
        // available.
        locationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        locationRequest.setFastestInterval(2 * 1000); // 2 seconds, in milliseconds

        locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        showLocationPermissionDialog();
    }

    /**
     * To show location permission dialog if a user’s location settings aren’t satisfied
     */
    public void showLocationPermissionDialog() {
        // Only SUCCESS and RESOLUTION_REQUIRED are handled. Any other status code ends with no
        // dialog and no callback.
        pendingResult =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        locationSettingsRequest.build());
        pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        Utils.isLocationPermissionsEnabled(BasketActivity.this);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied.
                        // But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(BasketActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checkbox 1 has priority over 2, and 2 over 3. The chosen label is shown and stored under
     * "orderTypeValue". It is then dispatched by comparing it, ignoring case, with the pickup,
     * drive-thru and curbside string resources, so labels must match those texts.
     */
    private void setOrderTypeValue() {

        if (orderTypeCheckBox1.isChecked()) {
            orderTypeValueTextView.setText(orderTypeTextView1.getText().toString());
            myPref.setStringValue("orderTypeValue", orderTypeTextView1.getText().toString());

            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                // With isODEnabled, pickup goes through takeOutCallOD, which sets a fixed order
                // type instead of the displayed label.
                if (isODEnabled) {
                    takeOutCallOD();
                } else {
                    makeAddDeliveryMode(orderTypeTextView1.getText().toString());
                }

            }
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                deliveryCall();
            }
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                makeAddDeliveryMode(orderTypeTextView1.getText().toString());
            }
        } else {
            if (orderTypeCheckBox2.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView2.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView2.getText().toString());
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                    }

                }
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                }
                if (orderTypeTextView2.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView2.getText().toString());
                }

            } else if (orderTypeCheckBox3.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView3.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView3.getText().toString());
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                    }

                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
            } else if (orderTypeCheckBox3.isChecked()) {
                orderTypeValueTextView.setText(orderTypeTextView3.getText().toString());
                myPref.setStringValue("orderTypeValue", orderTypeTextView3.getText().toString());
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_pickup_text))) {

                    if (isODEnabled) {
                        takeOutCallOD();
                    } else {
                        makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                    }

                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_drivethru_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
                if (orderTypeTextView3.getText().toString().equalsIgnoreCase(getResources().getString(R.string.basket_order_type_selection_curbside_text))) {
                    makeAddDeliveryMode(orderTypeTextView3.getText().toString());
                }
            }
        }

    }

    /**
     * Overwrites the stored order type with the fixed value before sending it, and hides the
     * billing address row and its edit icon if they are showing.
     */
    private void takeOutCallOD() {

        myPref.setStringValue(PreferenceKeys.orderTypeKey(), AppStringKeys.orderType());
        makeAddDeliveryMode(AppStringKeys.orderType());
        if (billingAddressLayout.getVisibility() == View.VISIBLE) {
            billingAddressLayout.setVisibility(View.GONE);
            addressEditImageView.setVisibility(View.GONE);
        }
    }

    private void showAsapOrLaterBottomSheet() {
        // Nothing is shown when there is no restaurant object.
        if (getRestaurantObject() != null) {
            AsapOrLaterBottomSheetDialogFragment.showAsapOrLaterDialog(this, mStore, storeId, this, basket, false, false, earliestreadytime);
        }
    }

    /**
     * Shows the address row before opening the address picker with the current basket id. The
     * picker is started without expecting a result.
     */
    private void deliveryCall() {
        billingAddressLayout.setVisibility(View.VISIBLE);
        addressEditImageView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(BasketActivity.this, ChooseDeliveryAddressActivity.class);
        intent.putExtra(StringTable.basketIdExtraKey(), basketId);
        startActivity(intent);
    }

}
