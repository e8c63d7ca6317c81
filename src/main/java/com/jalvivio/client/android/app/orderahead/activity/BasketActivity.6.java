package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderTypeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.OrderTypeSelectionBottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;

import strings.AppStringKeys;

import app.constants.ConstantStrings;
import java.util.ArrayList;

import app.keys.KeyStrings;

import app.logging.ExtraStrings;

import values.BasketKeys;

/**
 * Basket screen: one click handler drives order type, time, coupon, reward, checkout and catering
 * edits. Catering mode (isMMEnabled) blocks coupons and rewards and sends checkout down its own
 * path.
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
        , NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    /**
     * Static, so the value is shared by every instance and outlives this screen. When set, time
     * edits use the time alert popup and checkout goes straight to payment options.
     */
    public static boolean isODEnabled = false;
    public static boolean isMMEnabled = false;
    ArrayList<OrderTypeSelectionPojo> orderTypesList = new ArrayList<>();
    public PreferencesManager preferencesManager;

    static int i = 0;

    FrameLayout orderTypeAlertLayout, timeAlertLayout, timeSelectionAlertLayout;
    TextView orderTypeTextView1, orderTypeTextView2, orderTypeTextView3;
    CheckBox orderTypeCheckBox1, orderTypeCheckBox2, orderTypeCheckBox3;
    CheckBox timeAlertAsapCheckBox, timeAlertLaterCheckBox;
    CheckBox orderTypeCurbsideCheckBox, orderTypeDeliveryCheckBox, orderTypePickupCheckBox;
    TextView orderTypeValueTextView;

    TextView addMoreItemsTextView;
    CreateBasket basket;
    TextView checkoutTextView;
    EditText couponAlertEditText;
    FrameLayout couponAlertLayout;
    RelativeLayout couponLayout;
    TextView couponRedeemTextView;
    FrameLayout curbsidePopupMainLayout;
    public TextView deleteAlertApplyTextView;
    public TextView deleteAlertCancelTextView;
    public FrameLayout deleteAlertLayout;
    FrameLayout deleteCouponAlertLayout;
    TextView estimatedTotalValueTextView;
    private ImageView infoBtn;
    private ImageView infoBtnDelivery;
    private boolean isCouponApplied;
    FrameLayout locationAlertMainLayout;
    Store mStore;
    RelativeLayout rewardLayout;

    private ImageView cateringOrderTypeEditImageView;
    String storeId = "";
    String basketId = "";
    private boolean isRestaurantSupportBasketTransferEnable;
    private boolean isRestaurantSupportsASAPTime;
    private boolean isRestaurantSupportsLaterTime;

    boolean isCateringDetailsAddressApplied = true;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.slideMenuHomeImageView) {
            Utils.showHomeScreen(BasketActivity.this);
        }
        else if (viewId == R.id.storeEditImageView || viewId == R.id.storeNameTextView) {
            boolean showStoreInfo = true;
            // The store info screen is requested only when the drawer location feature and the
            // stored flag are both on. The initial true is always overwritten.
            if (doesSideDrawerMenuLocationActionFeatureEnabled() && com.jalvivio.client.android.app.orderahead.helper.Utils.doesShowStoreInfoScreen()) {
                showStoreInfo = true;
            } else
                showStoreInfo = false;
            // Basket transfer takes precedence. The catering transfer is tried only when that is
            // off, and it also carries the basket's delivery mode.
            if (isRestaurantSupportBasketTransferEnable) {
                saveIsBasketScreen(true);
                Intent intent = new Intent(this, NewOrderActivity.class);
                intent.putExtra(KeyStrings.showStoreInfoExtraKey(), showStoreInfo);
                startActivity(intent);
                //resetting it
                Utils.saveDoesShowStoreInfoScreen(false);
            } else if(isMMEnabled && getResources().getBoolean(R.bool.catering_basket_transfer_enabled)){
                saveIsBasketScreen(true);
                Intent intent = new Intent(this, NewOrderActivity.class);
                intent.putExtra(KeyStrings.showStoreInfoExtraKey(), showStoreInfo);
                intent.putExtra(ConstantStrings.cateringTransferExtraKey(), true);
                String deliveryMode = basket.getDeliveryMode();
                intent.putExtra(AppStringKeys.deliveryModeExtraKey(), deliveryMode);
                startActivity(intent);
            }
        } else if (viewId == R.id.orderTypeEditImageView || viewId == R.id.orderTypeTextView) {
            Restaurant restaurant = getRestaurantObject();
            // Order type options are built from restaurant capabilities only outside catering.
            // Delivery counts as supported if the restaurant either delivers or dispatches.
            if (restaurant != null && !isMMEnabled) {
                Log.d(KeyStrings.orderTypeLogTag(),"" + isMMEnabled);
                boolean isPickUpSupported = restaurant.getCanPickup();
                boolean isDeliverySupported = false;
                if (restaurant.getCanDeliver() || restaurant.getSupportsDispatch())
                    isDeliverySupported = true;
                boolean isCurbSideSupported = restaurant.getSupportsCurbside();
                boolean isDriveThruSupported = restaurant.getSupportsDriveThru();

                setOrderTypeAlert(isPickUpSupported, isDriveThruSupported, isCurbSideSupported, isDeliverySupported);
            }
            // The sheet appears only when order types exist. It is not cancelable, so it must be
            // closed through its own actions.
            if (orderTypesList!=null && orderTypesList.size()>0) {
                Log.d(KeyStrings.orderTypeLogTag(),"" + isMMEnabled);
                OrderTypeSelectionBottomSheetDialog orderTypeSelectionBottomSheetDialog = OrderTypeSelectionBottomSheetDialog.getInstance(orderTypesList, this);
                orderTypeSelectionBottomSheetDialog.setCancelable(false);
                orderTypeSelectionBottomSheetDialog.show(getSupportFragmentManager(), ConstantStrings.orderTypeSheetTag());
            }

        } else if (viewId == R.id.timeEditImageView || viewId == R.id.dateTextView) {
            // Outside this mode, the ASAP/later sheet opens only if the restaurant supports at
            // least one of the two.
            if (isODEnabled) {
                makeTimeAlertPopup();
            } else {
                if (isRestaurantSupportsASAPTime || isRestaurantSupportsLaterTime) {
                    Log.d(BasketKeys.timeLogTag(), KeyStrings.timeSelectionLogMessage());
                    showAsapOrLaterBottomSheet();
                }
            }
        } else if (viewId == R.id.billingLayout) {
            Intent pickUpIntent = new Intent(this, PickupOrCurbside.class);
            pickUpIntent.putExtra(BasketKeys.billingExtraKey(), true);
            startActivity(pickUpIntent);
        } else if (viewId == R.id.couponLayout) {
            AppUtil.preventClicks(view);
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {
                // Records the basket as the origin of the error alert before the dialog is shown.
                // The reward conflict path does the same.
                preferencesManager.setStringValue(ConstantStrings.errorAlertPrefKey(), KeyStrings.basketExtraKey());
                Utils.showerroralertdialog(this, AppStringKeys.couponRewardConflictMessage());
            } else if (!couponRedeemTextView.getText().toString().equals(AppStringKeys.couponRedeemLabel()))
                makeCouponBottomSheet();
        } else if (viewId == R.id.rewardLayout) {
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else if (!isCouponApplied) {
                Intent rewardSelectedItemIntent = new Intent(getApplicationContext(), RewardSelectedItemActivity.class);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketIdExtraKey(), basketId);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketExtraKey(), basket);
                // Both reward entry points use request code 1211, so a single result check covers
                // both.
                startActivityForResult(rewardSelectedItemIntent, 1211);
            } else {
                preferencesManager.setStringValue(ConstantStrings.errorAlertPrefKey(), KeyStrings.basketExtraKey());
                Utils.showerroralertdialog(this, AppStringKeys.couponRewardConflictMessage());
            }
        } else if (viewId == R.id.rewardEditImageView) {
            if (isMMEnabled) {
                Utils.showToastMessage(this, ConstantStrings.cateringToastMessage());
            } else {
                Intent rewardSelectedItemIntent = new Intent(getApplicationContext(), RewardSelectedItemActivity.class);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketIdExtraKey(), basketId);
                rewardSelectedItemIntent.putExtra(KeyStrings.basketExtraKey(), basket);
                startActivityForResult(rewardSelectedItemIntent, 1211);
            }
        } else if (viewId == R.id.addMoreItemsTextView) {
            int orderGuideId = 0;
            if (isMMEnabled) {
                // Catering passes the last order guide id. parseInt throws if the stored value is
                // null or not numeric. Non-catering orders always pass 0.
                orderGuideId = Integer.parseInt(getLastOrderGuideId());
            }
            myPref.setBooleanValue(KeyStrings.addMoreItemsPrefKey(), false);
            // Stores the text after the first match of the split pattern as the running total. If
            // the pattern never matches, index 1 does not exist and this throws.
            String[] valueArray = estimatedTotalValueTextView.getText().toString().split(ConstantStrings.totalSplitPattern());
            myPref.setStringValue(ConstantStrings.basketTotalPrefKey(), valueArray[1]);
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
            intent.putExtra(ExtraStrings.storeExtraKey(), mStore);
            intent.putExtra(ExtraStrings.orderGuideIdExtraKey(), orderGuideId);
            intent.putExtra(KeyStrings.showStoreInfoExtraKey(), false);
            intent.putExtra(BasketKeys.addMoreItemsExtraKey(), true);
            // The intent is started from the application context rather than an activity, and
            // Android requires NEW_TASK for a start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } else if (viewId == R.id.checkoutTextView) {
            // Guards against a double tap submitting checkout twice.
            AppUtil.preventMultiClick(checkoutTextView);
            // Catering takes precedence over the other mode. In the default path a null basket
            // does nothing, and an empty product list shows an error instead of validating.
            if (isMMEnabled) {
                getCateringMayWeSuggesedtList();
            } else if (isODEnabled) {
                PaymentOptionActivity.start(BasketActivity.this, basketId, isCouponApplied, basket, mStore);
            } else {
                String strDate = orderTypeValueTextView.getText().toString().trim();
                if (null != basket) {
                    if (null != basket.getProducts() && !basket.getProducts().isEmpty()) {
                        validateRequest();
                    } else {
                        Utils.showerroralertdialogwithoutTitle(this, KeyStrings.emptyBasketMessage());
                    }
                }
            }
        } else if (viewId == R.id.orderTypeAlertApplyTextView) {
            // Every overlay clears the parent background before it is hidden, on both apply and
            // cancel.
            setBackgroundNullForParent();
            setOrderTypeValue();
            orderTypeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.orderTypeAlertCancelTextView) {
            setBackgroundNullForParent();
            orderTypeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeAlertAsapCheckBox) {
            // ASAP and later are kept mutually exclusive in the same way.
            timeAlertAsapCheckBox.setChecked(true);
            timeAlertLaterCheckBox.setChecked(false);
        } else if (viewId == R.id.timeAlertLaterCheckBox) {
            timeAlertAsapCheckBox.setChecked(false);
            timeAlertLaterCheckBox.setChecked(true);
        } else if (viewId == R.id.orderTypeCheckBox1) {
            // The three order type boxes act as a radio group: the tapped one is checked and the
            // others are cleared.
            orderTypeCheckBox1.setChecked(true);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(false);
        } else if (viewId == R.id.orderTypeCheckBox2) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(true);
            orderTypeCheckBox3.setChecked(false);
        } else if (viewId == R.id.orderTypeCheckBox3) {
            orderTypeCheckBox1.setChecked(false);
            orderTypeCheckBox2.setChecked(false);
            orderTypeCheckBox3.setChecked(true);
        } else if (viewId == R.id.timeAlertApplyTextView) {
            setBackgroundNullForParent();
            setDeliveryTime();
            timeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeAlertCancelTextView) {
            setBackgroundNullForParent();
            timeAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.timeSelectionAlertApplyTextView) {
            setBackgroundNullForParent();
            timeSelectionAlertLayout.setVisibility(View.GONE);
            selectionTimeFunction();
        } else if (viewId == R.id.timeSelectionAlertCancelTextView) {
            setBackgroundNullForParent();
            timeSelectionAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.couponAlertCancelTextView) {
            // Cancel clears the typed code so the next open starts empty.
            couponAlertEditText.setText(null);
            couponAlertLayout.setVisibility(View.GONE);
            setBackgroundNullForParent();
        } else if (viewId == R.id.couponAlertApplyTextView) {

        } else if (viewId == R.id.deleteCouponAlertCancelImageView) {
            setBackgroundNullForParent();
            deleteCouponAlertLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.deleteCouponAlertDeleteImageView) {
            makeDeleteCouponAlertPopup();
        } else if (viewId == R.id.startOrderTextView) {
            SharedPreferences preferences = getSharedPreferences(AppStringKeys.preferencesName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clears the start-order preference and restarts the flow at pickup/curbside. This
            // screen is finished so back does not return to it. apply() writes asynchronously.
            editor.putString(ExtraStrings.startOrderPrefKey(), "");
            editor.apply();
            startActivity(new Intent(BasketActivity.this, PickupOrCurbside.class));
            finish();
        } else if (viewId == R.id.settingTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);
            startActivity(new Intent(ConstantStrings.settingsIntentAction()));
        } else if (viewId == R.id.cancelTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.proceedTextView) {
            // Proceed selects curbside and then checks whichever of the three slots is labelled
            // curbside, compared ignoring case. If no slot matches, the slot boxes keep their
            // state before the value is applied.
            curbsidePopupMainLayout.setVisibility(View.GONE);
            orderTypeCurbsideCheckBox.setChecked(true);
            orderTypeDeliveryCheckBox.setChecked(false);
            orderTypePickupCheckBox.setChecked(false);
            if (orderTypeTextView1.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(true);
                orderTypeCheckBox2.setChecked(false);
                orderTypeCheckBox3.setChecked(false);
            } else if (orderTypeTextView2.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(false);
                orderTypeCheckBox2.setChecked(true);
                orderTypeCheckBox3.setChecked(false);
            } else if (orderTypeTextView3.getText().toString().equalsIgnoreCase(ExtraStrings.curbsideOrderType())) {
                orderTypeCheckBox1.setChecked(false);
                orderTypeCheckBox2.setChecked(false);
                orderTypeCheckBox3.setChecked(true);
            }
            setOrderTypeValue();
        } else if (viewId == R.id.skipTextView) {
            curbsidePopupMainLayout.setVisibility(View.GONE);
            // Skip marks the first basket visit as over and then runs the same validation as
            // checkout.
            com.jalvivio.client.android.app.orderahead.helper.Utils.saveIsFirstTimeBasketScreen(false);
            validateRequest();
        } else if (viewId == R.id.cateringOrderTypeEditImageView) {
            // Opens the catering details screen for editing
            Intent cateringDetailsIntent = new Intent(this, CateringDetailsScreenActivity.class);
            String diliveryAddress = myPref.getStringValue(ConstantStrings.deliveryAddressKey());
            cateringDetailsIntent.putExtra(ConstantStrings.deliveryAddressKey(), diliveryAddress);
            // The flag is set before the details screen opens, on both catering entry points.
            isCateringDetailsAddressApplied = true;
            cateringDetailsIntent.putExtra(ConstantStrings.cateringEditExtraKey(), true);
            cateringDetailsIntent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
            startActivity(cateringDetailsIntent);
        } else if (viewId == R.id.cateringOrderTypeDetailsLayout) {
            // Tapping the details layout opens the editor only in catering mode, while the edit
            // icon above opens it in any mode.
            if (isMMEnabled) {
                // Opens the catering details screen for editing
                Intent cateringDetailsIntent = new Intent(this, CateringDetailsScreenActivity.class);
                String diliveryAddress = myPref.getStringValue(ConstantStrings.deliveryAddressKey());
                cateringDetailsIntent.putExtra(ConstantStrings.deliveryAddressKey(), diliveryAddress);
                isCateringDetailsAddressApplied = true;
                cateringDetailsIntent.putExtra(ConstantStrings.cateringEditExtraKey(), true);
                cateringDetailsIntent.putExtra(ExtraStrings.storeIdExtraKey(), storeId);
                startActivity(cateringDetailsIntent);
            }
        } else if (viewId == R.id.infoBtn) {
            AppUtil.preventMultiClick(infoBtn);
            // Both fee popups need a basket and read the same fee list.
            if (basket != null)
                showServiceFeePopup(basket.getSreviceFeeList());
        } else if (viewId == R.id.infoBtn_delivery) {
            AppUtil.preventMultiClick(infoBtnDelivery);
            if (basket != null)
                showDeliveryFeePopup(basket.getSreviceFeeList());
        }
    }

    /**
     * Asks for confirmation before deleting the applied coupon. The pref marks a coupon delete as
     * in progress before the dialog opens.
     */
    public void makeDeleteCouponAlertPopup() {
        preferencesManager.setStringValue(ExtraStrings.deleteCouponPrefKey(),
                BasketKeys.deleteCouponPrefValue());
        String message = getResources()
                .getString(R.string.op_delete_address_txt);

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
        DialogClickListner listener = new DialogClickListner() {
            @Override
            public void onClick(int id, Dialog dailog, String message) {
                if (id == R.id.confirm_yes_btn) {
                    dailog.dismiss();
                    // Yes deletes the applied coupon and also hides the older delete layout.
                    makeDeleteAppliedCoupon();
                    deleteAlertLayout.setVisibility(View.GONE);
                    // The submenu pref is reset whichever button closes the dialog.
                    preferencesManager.setStringValue("submenu", "");
                } else if (id == R.id.confirm_no_btn) {
                    dailog.dismiss();
                    preferencesManager.setStringValue("submenu", "");
                }
            }
        };
        CustomDialogModal.newInstance(this, "",
                message, KeyStrings.deleteDialogPositiveText(), BasketKeys.deleteDialogNegativeText(), dialogType, listener,
                BasketKeys.deleteDialogTag());

        // Replaces the older layout's button listeners with handlers that do nothing, so only the
        // dialog acts on the delete.
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
