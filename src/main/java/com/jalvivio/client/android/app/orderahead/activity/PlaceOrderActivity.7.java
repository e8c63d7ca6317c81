package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.SubmitOrderJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import appkeys.AppStringKeys;

import constants.StringTable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import keys.KeyStrings;

import logging.LogStrings;

import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface{

    TextView storeNameTextView, placeOrderTextView;

    EditText deliveryInstructionEditText;

    private PreferencesManager myPref;
    private BasketAdapter basketAdapter;
    private List<BasketProduct> basketProductList;

    private ProgressDialog mProgressDialog;

    ApiService apiService;

    private Restaurant restaurant;
    private Store store;
    private CreateBasket basket;

    Dialog gifDialog;
    boolean isgifavailable;
    private boolean isEbtSnap;
    boolean isBackPressed = false, isHomePressed = false;
    private SubmitOrder submitOrder;

    boolean newDesignEnabled;

    Runnable r;

    /**
     * Dismisses whichever indicator the current mode shows: the gif dialog when newDesignEnabled
     * and isgifavailable are both set, otherwise the ProgressDialog. Each path checks isShowing,
     * so calling this twice is harmless.
     */
    private void dismissProgressBar() {

        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            // A dismiss can throw at runtime, for example when the dialog's window is no longer
            // attached. It is caught so a late response cannot crash the screen. The field is
            // nulled only after a successful dismiss.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes every network callback by its tag. The progress indicator is dismissed first for
     * every tag, including ones no branch handles. The three order-success branches (submit, order
     * placed, single payment) build the same OrderPlacedActivity intent but clear different state.
     */
    @Override
    public <T> void onResponse(T response, String tag) {

        Log.d(LogStrings.responseLogTag(), BasketKeys.responseLogPrefix() + response.toString()+ LogStrings.responseLogSeparator() + tag);
        dismissProgressBar();

        if (tag.equals(BasketKeys.submitOrderTag())) {

                // The gift card amount and the order preference are cleared before parsing, so
                // they stay cleared even if the response is not valid JSON.
                Utils.clearSelectedGiftCardAmount();

                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                try {
                    submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));

                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                    clearPreference();
                } catch (JSONException e) {
                    // Only this branch re-enables the place-order button on a parse failure, so
                    // the user can submit again.
                    placeOrderTextView.setEnabled(true);
                    e.printStackTrace();
                }

        } else if (tag.equals(BasketKeys.specialInstructionTag())) {
                getSpecialInstructionResponse(response.toString(), false);
        } else if (tag.equals(StringTable.orderPlacedTag())) {

                Log.d(StringTable.orderPlacedTag(), response.toString());
                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                // Unlike the submit branch, this one also clears the pending preference.
                myPref.setStringValue(BasketKeys.pendingPrefKey(), "");
                try {
                    SubmitOrder submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));
                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                    clearPreference();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        } else if (tag.equals(KeyStrings.addTipTag())) {
                getAddTipResponse(response.toString());
        } else if (tag.equals(KeyStrings.addDispatchAddressTag())) {
                getAddDispatchAddressResponse(response.toString(), false);
        } else if (tag.equals(AppStringKeys.addProductTag())) {
                addProductResponse(response.toString(), false);
        } else if (tag.equals(AppStringKeys.submitSinglePaymentTag())) {

                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                myPref.setStringValue(BasketKeys.pendingPrefKey(), "");
                // The single-payment state is dropped, and clearPreference runs before parsing, so
                // both are cleared even when the JSON is malformed.
                SinglePaymentManager.clearInstance();
                try {
                    clearPreference();
                    SubmitOrder submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));
                    Log.d(LogStrings.orderLogTag(), submitOrder + "");
                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else if (tag.equals(BasketKeys.deleteAddressTag())) {
                getAddressDeleteResponse();

        } else if (tag.equals(KeyStrings.basketUpdateTag())) {
                getBasketListResponse(response.toString(), false);

        } else if (tag.equals(StringTable.orderIdTag())) {
                Log.d(LogStrings.responseLogTag(), BasketKeys.orderIdLogPrefix() + response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String orderId = jsonObject.optString(LogStrings.orderIdKey());


                // The order id from this response is used to fetch the order details for the
                // current basket.
                apiService.makeGetOrderDetilsListOD(getBasketId(), orderId);

        } else if (tag.equals(LogStrings.basketListTag())) {
                getBasketListResponse(response.toString(), false);
        }
    }

    /**
     * Rebuilds the delivery payload from the address already stored on the basket, plus the
     * instruction text as currently typed. A failed put is only logged, and the remaining fields
     * are still sent.
     */
    private void getAddressDeleteResponse() {
        Log.d(StringTable.addressDeleteLogTag(), StringTable.addressDeleteLogMessage());

        JSONObject deliveryJsondata = new JSONObject();
        try {
            deliveryJsondata.put(LogStrings.streetAddressKey(), basket.getDeliveryStreetaddress());
            deliveryJsondata.put(KeyStrings.buildingKey(), basket.getDeliveryBuilding());
            deliveryJsondata.put(LogStrings.cityKey(), basket.getDeliveryCity());
            deliveryJsondata.put(KeyStrings.zipcodeKey(), basket.getDeliveryZipcode());
            deliveryJsondata.put(LogStrings.instructionsKey(), deliveryInstructionEditText.getText().toString().trim());
        } catch (Exception ex) {
            Log.d(BasketKeys.deliveryLogTag(), BasketKeys.deliveryErrorLogPrefix() + ex);
            ex.printStackTrace();
        }

        // The display string joins the four address parts in this order with the same separator:
        // street, building, city, zip.
        String deliveryAddress = basket.getDeliveryStreetaddress() + KeyStrings.addressSeparator() + basket.getDeliveryBuilding() + KeyStrings.addressSeparator() + basket.getDeliveryCity() + KeyStrings.addressSeparator() + basket.getDeliveryZipcode();
        setDeliveryInstructionApi(deliveryJsondata, deliveryAddress);
    }

    /**
     * Parsing the response acts only as a gate. The multiple-submit request goes out only if the
     * response is non-empty, valid JSON and the flag is false.
     */
    private void getSpecialInstructionResponse(String response, boolean isDispatchAddressAvalible) {

        if (!isDispatchAddressAvalible) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    basketSubmitMultipleRequest();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 256) {
            // The sort is required because Arrays.binarySearch only gives a defined result on a
            // sorted array. -1 is PackageManager.PERMISSION_DENIED, so one denied permission
            // anywhere in the results triggers the alert. An empty result array, as when the
            // request is cancelled, shows nothing.
            Arrays.sort(grantResults);

            if (Arrays.binarySearch(grantResults, -1) >= 0) {
                //One of the permissions was denied.
                Utils.showerroralertdialogwithoutTitle(this, LogStrings.permissionDeniedMessage());
            }

        }
    }

    String strserverError;
    Boolean continueLoop = false;

    /**
     * The server message is read from the error's "message" field. If that parse fails,
     * strserverError keeps whatever value an earlier error left in it.
     */
    @Override
    public void onError(Object error, String tag) {
        dismissProgressBar();

        try {

            JSONObject jsObject;
            jsObject = new JSONObject(error.toString());
            strserverError = jsObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A pending back or home press takes priority over showing the error. Each flag is reset
        // before it is acted on, so it fires only once.
        if (isBackPressed){
            isBackPressed = false;
            super.onBackPressed();
        } else {
            if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            } else {
                if (tag.equalsIgnoreCase("post_orders_display_tag")) {

                    Utils.showServiceErrorMessage(this, error);

                } else {

                    // Re-enabled so the order can be retried after the alert is dismissed.
                    placeOrderTextView.setEnabled(true);

                    CustomDialogModal.newInstance(this, strserverError, "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int i, Dialog dialog, String tag) {
                            if (i == com.jalvivio.client.android.app.R.id.okButton) {
                                dialog.dismiss();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * With the flag false, a response that parses as JSON triggers a re-fetch of the dispatch
     * address. With it true, the response's error message, or a generic error, is shown as a
     * toast.
     */
    private void getAddDispatchAddressResponse(String response, boolean isDispatchAddressAvalible) {
        dismissProgressBar();

        if (!isDispatchAddressAvalible) {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d(StringTable.dispatchAddressLogTag(), object + "");
                    apiService.makeGetDispatchAddressRequest(getBasketId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString(KeyStrings.errorMessageKey());
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Refreshes everything from the basket response in this order: basket, UI, tip call, tip
     * value, then the product list. A basket with no products leaves the list empty and the store
     * name unchanged.
     */
    private void getBasketListResponse(String response, boolean isDispatchAddressAvalible) {


        if (!isDispatchAddressAvalible) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d(LogStrings.basketLogTag(),  response);
                    basket = CreateBasketJSON.fromJSON(object);
                    setUIValues(basket);
                    callAddTip(basket);

                    updateTipValue(basket);
                    // The same list instance is cleared and refilled, then the adapter is
                    // notified, rather than the field being replaced.
                    basketProductList.clear();

                    List<BasketProduct> basketProducts = basket.getProducts();
                    if (basketProducts != null && !basketProducts.isEmpty()) {
                        storeNameTextView.setText(store.getName());
                        basketProductList.addAll(basketProducts);

                    }

                    basketAdapter.notifyDataSetChanged();
                    if (basket != null && (basket.getDeliveryMode().equalsIgnoreCase(StringTable.trackedDeliveryMode()) || basket.getDeliveryMode().equalsIgnoreCase(LogStrings.trackedDeliveryModeAlt()))) {
                        // restart the periodic handler for these delivery modes
                        stopHandler();
                        startHandler();
                    } else {
                        if (r != null) {
                            // continueLoop is reset together with the stop, so a loop that has
                            // already been scheduled sees that it should end.
                            continueLoop = false;
                            stopHandler();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() >0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString(StringTable.basketErrorMessageKey());
                    Utils.showerroralertdialogwithoutTitle(this, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        }
    }

    /**
     * Applies an add-tip response. A pending back or home press wins, and in that case the
     * response is not applied at all.
     */
    private void getAddTipResponse(String response) {

        dismissProgressBar();
        if (isBackPressed){
            isBackPressed = false;
            super.onBackPressed();
        } else {
            if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            } else {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);

                        // Any tip previously spread across split cards is reset to disabled with a
                        // 0.00 amount before the new basket totals are applied. The stored list
                        // may be null, and so may its entries.
                        List<SplitPaymentConfigs> splitCalulatedCards = myPref.getUserSplitCardsList();
                        if (splitCalulatedCards != null) {
                            for (SplitPaymentConfigs splitconfig : splitCalulatedCards) {
                                if (splitconfig != null) {
                                    splitconfig.setIstipenabled(false);
                                    splitconfig.setTipamount(0.00);
                                }
                            }
                        }
                        // When the restaurant has no split payments, the single selected card and
                        // any selected gift card get the same reset.
                        if (!restaurant.getSupportsSplitPayments()) {
                            if (SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {
                                SinglePaymentManager.getInstance().getSingleSelectedCardData().setIstipenabled(false);
                                SinglePaymentManager.getInstance().getSingleSelectedCardData().setTipamount(0.00);
                            }
                            if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                Accounts giftCardDetailsList = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                                giftCardDetailsList.setTipEnabled(false);
                                giftCardDetailsList.setTipValue(0.00);

                                SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(giftCardDetailsList);

                            }
                        }
                        myPref.setUserSplitCardsList(null);
                        myPref.setUserSplitCardsList(splitCalulatedCards);

                        // The basket is replaced only after the payment state is reset, so the UI
                        // and tip value are redrawn from the new totals.
                        basket = CreateBasketJSON.fromJSON(object);
                        setUIValues(basket);
                        updateTipValue(basket);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("CSUserSession", "getAddTipResponse: response empty");
                }
            }
        }
    }
}
