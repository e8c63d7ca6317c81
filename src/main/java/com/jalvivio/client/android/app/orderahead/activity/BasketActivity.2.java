package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

/**
 * Basket screen on which the user's ordered items are displayed.
 */

public class BasketActivity extends BaseActivity implements View.OnClickListener,
        NetworkListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener,
        UiListener, BottomSheetInterface {
    public static boolean isMMEnabled = false;
    static int i = 0;
    String basketId = "";
    ApiService apiService;
    CreateBasket basket;
    RelativeLayout rewardLayout;
    TextView rewardDividerTextView;
    RelativeLayout couponLayout;
    TextView couponDividerTextView;
    RelativeLayout timeAlertLaterLayout;
    TextView timeAlertAsapDividerTextView;
    RelativeLayout timeAlertAsapLayout;
    ImageView storeEditImageView;
    Handler handler;
    Runnable r;
    Boolean continueLoop = false;
    int width;
    int height;
    private boolean isInFront;
    private boolean isRestaurantSupportCoupons;
    private boolean isRestaurantSupportBasketTransferEnable;
    private boolean isRestaurantSupportsASAPTime;
    private boolean isRestaurantSupportsLaterTime;
    private ProgressDialog mProgressDialog;

    /**
     * Schedules the delivery fee alert five minutes after the basket is created,
     * when the restaurant delivers.
     *
     * @param basket
     */

    private void basketIdleCall(CreateBasket basket) {
        if (basket != null) {
            Restaurant restaurant = getRestaurantObject();
            boolean deliveyVisible = false;
            // Delivery counts as available when the restaurant either delivers itself or supports
            // dispatch.
            if (restaurant.getCanDeliver() || restaurant.getSupportsDispatch()) {
                deliveyVisible = true;
            }
            Log.d("DELIVERY", "delivery" + deliveyVisible);
            if (deliveyVisible) {
                // Each call replaces handler and r. stopHandler cancels through these fields, so
                // it cancels only the most recently scheduled alert.
                handler = new Handler();
                r = new Runnable() {
                    @Override
                    public void run() {

                        CustomDialogModal.newInstance(BasketActivity.this, getResources().getString(R.string.delivery_fee_alert_title)
                                , getResources().getString(R.string.delivery_fee_alert_message)
                                , "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                                    @Override
                                    public void onClick(int which, Dialog d, String simpleDate) {
                                        // Only the OK button acts. Any other click id leaves this
                                        // dialog open and skips the basket refresh.
                                        if (which == com.jalvivio.client.android.app.R.id.okButton) {
                                            if (Utils.isNetworkAvailable(BasketActivity.this)) {
                                                createProgressBar();
                                                // Refetches the basket by basketId so the list
                                                // reflects fees that may have changed while the
                                                // basket sat idle.
                                                apiService.makeBasketListRequest(basketId);
                                            } else {
                                                Utils.showerroralertdialogwithoutTitle(BasketActivity.this, getString(R.string.no_internet_text));
                                            }

                                            d.dismiss();

                                            // continueLoop becomes true only after OK is pressed
                                            // while a runnable exists.
                                            if (r != null) {
                                                continueLoop = true;
                                            }
                                        }
                                    }
                                });
                    }
                };
                // 300000 ms is five minutes. The runnable is posted once and not re-posted, so the
                // alert appears at most once for each scheduling.
                handler.postDelayed(r, 300000);
            }
        }
    }

    /**
     * Idle call action is being handled from it and basketId value being set to blank.
     */

    @Override
    protected void idleSate() {
        // The stored basket id, count and cost are cleared only while the screen is not in front.
        // onPause clears isInFront.
        if (!isInFront) {
            myPref.setStringValue("BasketID", "");
            AppUtil.basketId = "";
            Utils.clearBasketProductListCount(this);
            myPref.getStringValue("basketCost");
            myPref.setStringValue("basketCost", "");
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Stops the basket idle handler
     */
    public void stopHandler() {
        if (handler != null)
            handler.removeCallbacks(r);
    }

    /**
     * Starts the basket idle handler
     */
    public void startHandler() {
        if (basket != null)
            basketIdleCall(basket);
    }

    /**
     * To dismiss the dialog on destroy
     */
    @Override
    protected void onDestroy() {
        // Dialogs still showing when the activity is destroyed would leak their windows, so they
        // are dismissed first.
        if (gifDialog != null) {
            gifDialog.dismiss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Stopping the handler on basket activity stop
     */
    @Override
    public void onStop() {
        // Cancelled again on stop, so stopping without a prior pause still cancels the pending
        // alert.
        stopHandler();
        super.onStop();
    }

    /**
     * Stopping the handler on basket activity pause
     */
    @Override
    public void onPause() {
        // Cancelling here keeps the delayed alert from firing while the screen is paused. Removing
        // callbacks when nothing is pending has no effect.
        stopHandler();
        super.onPause();
        this.isInFront = false;
    }

    /**
     * Update visible widgets wrt store edit and discount container name.
     */
    private void updateVisibilityUI() {
        storeEditImageView.setVisibility(isRestaurantSupportBasketTransferEnable ? View.VISIBLE : View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(storeEditImageView, getString(R.string.ada_lbl_edit_location), "", false);

        couponDividerTextView.setVisibility(isRestaurantSupportCoupons ? View.VISIBLE : View.GONE);
        couponLayout.setVisibility(isRestaurantSupportCoupons ? View.VISIBLE : View.GONE);

        // This must run after the coupon lines above, because in this mode it overrides their
        // visibility and hides coupons and rewards.
        if (isMMEnabled) {
            boolean showEditIcon = getResources().getBoolean(R.bool.catering_basket_transfer_enabled);
            storeEditImageView.setVisibility(showEditIcon ? View.VISIBLE : View.GONE);
            couponLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.GONE);
            couponDividerTextView.setVisibility(View.GONE);
            rewardDividerTextView.setVisibility(View.GONE);
        }

        // When neither time mode is supported, the time layouts keep whatever visibility they
        // already had.
        if (isRestaurantSupportsASAPTime || isRestaurantSupportsLaterTime) {
            timeAlertAsapLayout.setVisibility(isRestaurantSupportsASAPTime ? View.VISIBLE : View.GONE);
            // The divider only separates the two options, so it shows only when both are
            // supported.
            timeAlertAsapDividerTextView.setVisibility(isRestaurantSupportsASAPTime && isRestaurantSupportsLaterTime ? View.VISIBLE : View.GONE);
            timeAlertLaterLayout.setVisibility(isRestaurantSupportsLaterTime ? View.VISIBLE : View.GONE);
        }
    }

    /*To display the dialog with the given fees list*/
    public void showServiceFeePopup(List<FeesItem> feesItemList) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        View view = getLayoutInflater().inflate(R.layout.service_fee_layout, null);

        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        // Back press cannot dismiss the popup. The OK button's listener dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The dialog is shown before its size is set. The final width and height take effect when
        // the attributes are applied further down.
        dialog.show();
        LinearLayout headerLL = view.findViewById(R.id.headerLayout);
        TextView tvTitle = view.findViewById(R.id.tvPopupTitle);
        final TextView okBtn = view.findViewById(R.id.tvOkBtn);
        ImageView closeImgBtn = view.findViewById(R.id.ivPopupClose);
        RecyclerView recyclerView = view.findViewById(R.id.rcvOrderList);
        ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(this, feesItemList, width, height);

        try {
            new SimpleDateFormat("yyyyMMdd hh:mm").parse("");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /*For dynamic sizes based on no of w.r.t elements in the list width, height will be changed */
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dialogWidth = displaymetrics.widthPixels;
        int dialogHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps gravity, dim and flags, so only width and height
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        // With a null list the window keeps its copied size and the OK button keeps its layout
        // defaults.
        if (feesItemList != null) {

            // More than three fees get a fixed height of 50.5% of the screen, so the list scrolls
            // inside it. On a 1080x1920 display that is 864 x 969 px.
            if (feesItemList.size() > 3) {
                lp.width = (int) (dialogWidth * (float) .80);
                lp.height = (int) (dialogHeight * .505f);
                // These use the height and width fields, not the display metrics. With height 2000
                // this gives 21 px padding and a 44 px top margin.
                int topPadding = (int) (height * 0.0109);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okBtn.getLayoutParams();
                layoutParams.setMargins(0, (int) (height * 0.0224), 0, 0);
                okBtn.setLayoutParams(layoutParams);
                okBtn.setPadding(0, topPadding, 0, topPadding);
            } else {
                lp.width = (int) (dialogWidth * (float) .80);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                int topPadding = (int) (height * 0.0109);
                // Only short lists narrow the OK button. With width 1080 the button is 267 px
                // wide.
                int buttonWidth = (int) (width * 0.2481);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okBtn.getLayoutParams();
                layoutParams.setMargins(0, (int) (height * 0.0224), 0, 0);
                layoutParams.width = buttonWidth;
                okBtn.setLayoutParams(layoutParams);
                okBtn.setPadding(0, topPadding, 0, topPadding);
            }
        }
        dialog.getWindow().setAttributes(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(serviceFeeAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, okBtn);

        /*For the Close Button Ok*/
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any progress indicator is cleared once the fee popup is visible.
        dismissProgressBar();


    }
}
