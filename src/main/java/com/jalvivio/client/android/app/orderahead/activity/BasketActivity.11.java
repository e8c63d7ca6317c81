package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RewardsJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Rewards;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.CouponFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import constants.StringTable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * Shows and manages the user's order basket.
 */
public class BasketActivity
        extends BaseActivity
        implements View.OnClickListener,
        NetworkListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {
    //For checking od is enabled or not.
    public static boolean isODEnabled = false;
    /**
     * Passed to ChooseDeliveryAddressActivity when the delivery mode becomes an address mode.
     */
    String basketId = "";
    private boolean isDateValid = true;
    String cateringItemRequest = "";
    static int i = 0;
    private boolean isOrderTypeChanged = false;
    public com.jalvivio.client.android.app.util.PreferencesManager preferencesManager;
    private boolean isgifavailable;
    private boolean newDesignEnabled;
    ImageView addressEditImageView;
    ApiService apiService;
    CreateBasket basket;
    BasketAdapter basketAdapter;
    FrameLayout basketContainerFrameLayout;
    LinearLayout billingAddressLayout;
    EditText couponAlertEditText;
    RelativeLayout couponLayout;
    TextView couponRedeemTextView;
    TextView couponTextView;
    ImageView deleteCouponAlertDeleteImageView;
    TextView errormessage;
    EditText etcoupon;
    int height;
    TextView itemListTextView;
    RecyclerView itemRecyclerView;
    LinearLayout noBasketContainerLinearLayout;
    Runnable r;
    Rewards rewards;
    int width;
    Boolean continueLoop = false;



    /**
     * Sends the tip field to the basket id stored under the tip pref key. If the put fails, the
     * request is still sent, possibly with an empty object. The progress bar created here is
     * dismissed elsewhere.
     */
    private void removeTipRequest() {
        createProgressBar();
        String storedValue = myPref.getStringValue(StringTable.tipBasketPrefKey());
        JSONObject tipObj = new JSONObject();
        try {
            tipObj.put(BasketKeys.tipFieldKey(), BasketKeys.tipFieldValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.makeAddTipRequest(storedValue, tipObj);
    }

    /**
     * On success only the rewards field changes and no UI is refreshed. On error, a null or empty
     * body shows the generic error, and otherwise the body's message is shown. An unparsable error
     * body shows nothing.
     */
    private void getRewardsListResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jObject = new JSONObject(result);
                        Log.d(AppStringKeys.rewardsListLogTag(), result);
                        JSONArray jRewardsArray = jObject.optJSONArray(AppStringKeys.rewardsArrayKey());
                        // The loop assigns rewards on every pass, so after it finishes rewards
                        // holds the entry built from the last array element.
                        if (jRewardsArray.length() > 0) {
                            for (int i = 0; i < jRewardsArray.length(); i++) {
                                rewards = RewardsJSON.fromJSON(jRewardsArray.optJSONObject(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == null || result.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            } else {
                try {
                    Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(StringTable.rewardsListMessageKey()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

    /**
     * Only the basket field is replaced here. Nothing on screen is redrawn from the new basket.
     */
    private void getDeleteRewardsResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jResult = new JSONObject(result);
                        Log.d(StringTable.deleteRewardsLogTag(), result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == null || result.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            } else {
                try {
                    Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(BasketKeys.deleteRewardsMessageKey()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
    }

    private void getApplyRewardsResponse(String result, boolean isError) {
            if (!isError) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The flow is set to Apply_Coupon before parsing, so it stays set even if
                        // parsing throws. Only an error response puts it back to Default_Type.
                        CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Apply_Coupon);
                        JSONObject jResult = new JSONObject(result);
                        Log.d("Result", result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
                if (result == null || result.length() <= 0) {
                    Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
                } else {
                    try {
                        Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString("message"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
    }
    private void getDeliveryTimeAsapResponse(String result, boolean isError) {

        // The loading indicator is dismissed before the error check, so it closes on success and
        // on failure. The gif dialog is used only when both newDesignEnabled and isgifavailable
        // are true; otherwise the progress bar is used.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        // On success the basket, the UI and the item list are all refreshed from the response. A
        // parse failure leaves the previous basket on screen.
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(BasketKeys.deliveryTimeAsapLogTag(), result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                             } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString(AppStringKeys.deliveryTimeAsapMessageKey()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeliveryTimeSetResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(AppStringKeys.deliveryTimeSetLogTag(), result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String key_dateerror = tables.StringTable.deliveryTimeErrorKey();
            String value_dateerror = AppStringKeys.deliveryTimeErrorValue();
            if (result == null || result.length() <= 0) {
                // The date-error flag is stored in both error paths before the dialog is shown.
                preferencesManager.setStringValue(key_dateerror, value_dateerror);
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString(keys.StringTable.deliveryTimeSetMessageKey());
                    preferencesManager.setStringValue(key_dateerror, value_dateerror);
                    Utils.showerroralertdialog(this, resultString);
                    // isDateValid is cleared only when the server sent a readable error body. The
                    // empty-result path stores the error flag but leaves isDateValid untouched.
                    isDateValid = false;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void getApplyCouponResponse(String result, boolean isError) {
        String separator = BasketKeys.labelSeparator();
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {

                    JSONObject jResult = new JSONObject(result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    // Apply passes true, true and delete passes false, false. Coupon data is set
                    // before setUIValues in both handlers.
                    setCouponDatas(basket, true,true);
                    setUIValues(basket);
                    couponAlertEditText.setText(null);
                    // The coupon label and its accessibility text change only when a coupon code
                    // is stored. Otherwise the previous text stays, while the colour, delete icon
                    // and clickability below still switch to the applied state.
                    if (myPref.getCouponCode() != null) {
                        couponRedeemTextView.setText(myPref.getCouponCode());
                        AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + separator + couponRedeemTextView.getText().toString() + AppStringKeys.couponLabelSuffix(), "", false);

                    }

                    couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                    deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                    couponLayout.setClickable(false);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                String resultString = new JSONObject(result).optString(StringTable.applyCouponMessageKey());

                // On an exact match the error view is made visible without setting its text, so it
                // shows whatever text it already holds.
                if (resultString.equals(StringTable.couponErrorMessage())) {
                    errormessage.setVisibility(View.VISIBLE);
                    etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                    etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                } else if (resultString.contains(BasketKeys.couponMessageMarker())) {
                    Pattern pattern = Pattern.compile(tables.StringTable.couponMessagePattern());
                    Matcher matcher = pattern.matcher(resultString);
                    // Only the first match in the server message goes into the label. If the
                    // marker is present but nothing matches, the raw message is shown instead.
                    if (matcher.find()) {
                        // Use the first match from the server message
                        String matchedValue = matcher.group();
                        errormessage.setVisibility(View.VISIBLE);
                        errormessage.setText(getResources().getString(R.string.coupons_updated_text) + separator + matchedValue + separator + getResources().getString(R.string.coupons_updated_text1));
                        etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                        etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        errormessage.setVisibility(View.VISIBLE);
                        errormessage.setText(resultString);
                        etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                        etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    }
                } else {
                    errormessage.setVisibility(View.VISIBLE);
                    errormessage.setText(resultString);
                    etcoupon.setBackgroundResource(R.drawable.coupon_edittext_rounded_border);
                    etcoupon.setTextColor(getResources().getColor(R.color.high_contrast_color));
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeleteCouponResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Set before parsing, like Apply_Coupon. A parse failure still leaves the flow
                    // at Delete_Coupon, and an error response resets it to Default_Type.
                    CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Delete_Coupon);
                    JSONObject jResult = new JSONObject(result);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    setCouponDatas(basket, false, false);
                    setUIValues(basket);
                    couponAlertEditText.setText(null);
                    couponRedeemTextView.setText(R.string.basket_redeem_text);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                    couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                    deleteCouponAlertDeleteImageView.setVisibility(View.GONE);
                    couponLayout.setClickable(true);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            CouponFlowManager.getInstance().setCurrentFlow(CouponFlowManager.FlowType.Default_Type);
            if (result == null || result.length() <= 0) {
                // "okpopup" is set to "Basket" before either error dialog is shown.
                preferencesManager.setStringValue("okpopup", "Basket");
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString("message");
                    preferencesManager.setStringValue("okpopup", "Basket");
                    Utils.showerroralertdialog(this, resultString);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
    private void getItemDeleteResponse(String result, boolean isError) {
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    // With OD enabled the delete response body is never parsed. The provider is
                    // switched to OPENDINING first so that basketListRequestOD goes to that
                    // provider, and the basket is refreshed from that request instead.
                    if (isODEnabled) {
                        ApiProvider.getInstance();
                        ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                        basketListRequestOD();
                    } else {
                        JSONObject jResult = new JSONObject(result);
                        Log.d("Result", result);
                        basket = CreateBasketJSON.fromJSON(jResult);
                        // The OLO copy of the basket is always saved. With the MM provider the
                        // basket is also saved as the MM basket, and the pending catering request
                        // is persisted and then cleared, so a later delete does not write it
                        // again.
                        Utils.saveCreateBasketResponseOLO(this, basket);
                        ApiProvider.getInstance();
                        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                            Utils.saveMmCreateBasketResponse(this, basket);
                            myPref.setStringValue("catering_item_request", cateringItemRequest);
                            cateringItemRequest = "";
                        }
                        setUIValues(basket);
                        loadAdapter(basket.getProducts());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result == null || result.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        } else {
            try {
                Utils.showerroralertdialogwithoutTitle(this, new JSONObject(result).optString("message"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void getDeliveryModeResponse(String result, boolean isError) {
        String addressDeliveryMode = keys.StringTable.addressDeliveryMode();
        String typedelivery = BasketKeys.changedDeliveryMode();
        // Cleared before the result is checked, so the first-time flag is lost on error responses
        // too.
        Utils.saveIsFirstTimeBasketScreen(false);
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else
            dismissProgressBar();
        if (!isError) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jResult = new JSONObject(result);
                    Log.d(BasketKeys.deliveryModeLogTag(), result);
                    // The split-card list is dropped before the new basket is parsed, so it is
                    // gone even if parsing later fails.
                    myPref.setUserSplitCardsList(null);
                    basket = CreateBasketJSON.fromJSON(jResult);
                    // isOrderTypeChanged is only ever set to true here. Nothing in this class sets
                    // it back to false.
                    if (basket.getDeliveryMode().equals(typedelivery)) {
                        isOrderTypeChanged = true;
                    }
                    // Mode 0 is Context.MODE_PRIVATE. apply() writes the order type
                    // asynchronously, and a delivery mode that matches no branch leaves the stored
                    // order type unchanged.
                    SharedPreferences sharedPref = getSharedPreferences(AppStringKeys.orderPrefsName(), 0);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    if (basket != null && basket.getDeliveryMode() != null) {
                        boolean isFirstMode = basket.getDeliveryMode().equals(tables.StringTable.firstDeliveryMode());
                        String orderTypeKey = tables.StringTable.orderTypePrefKey();
                        if (isFirstMode) {
                            editor.putString(orderTypeKey, tables.StringTable.firstOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(BasketKeys.secondDeliveryMode())) {
                            editor.putString(orderTypeKey, BasketKeys.secondOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(typedelivery)) {
                            editor.putString(orderTypeKey, StringTable.changedModeOrderType());
                            editor.apply();
                        } else if (basket.getDeliveryMode().equals(addressDeliveryMode) || basket.getDeliveryMode().equals(keys.StringTable.alternateAddressDeliveryMode())) {
                            editor.putString(orderTypeKey, addressDeliveryMode);
                            editor.apply();
                            billingAddressLayout.setVisibility(View.VISIBLE);
                            addressEditImageView.setVisibility(View.VISIBLE);
                            Intent deliveryAddressIntent = new Intent(BasketActivity.this, ChooseDeliveryAddressActivity.class);
                            deliveryAddressIntent.putExtra(tables.StringTable.basketIdExtraKey(), basketId);
                            startActivity(deliveryAddressIntent);
                        }
                    }

                    setUIValues(basket);
                    loadAdapter(basket.getProducts());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String value_dateerror = BasketKeys.deliveryModeErrorValue();
            String key_dateerror = AppStringKeys.deliveryModeErrorKey();
            if (result == null || result.length() <= 0) {
                preferencesManager.setStringValue(key_dateerror, value_dateerror);
                Utils.showerroralertdialog(this, getString(R.string.error));
            } else {
                try {
                    String resultString = new JSONObject(result).optString(tables.StringTable.deliveryModeMessageKey());
                    preferencesManager.setStringValue(key_dateerror, value_dateerror);
                    Utils.showerroralertdialog(this, resultString);
                    isDateValid = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }


    public void loadAdapter(List<BasketProduct> products) {
        // The count is saved first, as 0 for a null list, so other screens see the new size even
        // on the empty path that returns early.
        Utils.saveBasketProductListCount(this, products != null ? products.size() : 0);
        AppUtil.setADALabelWithRoleAndHeading(itemListTextView, BasketKeys.itemListLabel() , "", false);
        // A null or empty list is treated as an empty basket. The list and optional prefs are
        // cleared, the empty view is shown, the store id is cleared, and the basket state pref is
        // blanked. No adapter is built.
        if (products == null || products.size() <= 0) {
            myPref.setStringValue(StringTable.basketListPrefKey(), null);
            itemRecyclerView.setAdapter(null);
            String optionalPrefKey = BasketKeys.optionalBasketPrefKey();
            if (myPref.getStringValue(optionalPrefKey) != null) {
                myPref.setStringValue(optionalPrefKey, "");
            }
            if (Utils.getBasketProductListCount(this) > 0) {
                Utils.saveBasketProductListCount(this, 0);
            }
            Utils.saveIsHomeScreenAvailable(false);
            basketContainerFrameLayout.setVisibility(View.GONE);
            noBasketContainerLinearLayout.setVisibility(View.VISIBLE);
            saveStoreID("");
            // continueLoop is cleared before stopHandler, and only when a runnable was created.
            // With no runnable, continueLoop keeps its value.
            if (r != null) {
                continueLoop = false;
                stopHandler();
            }
            myPref.setStringValue(keys.StringTable.basketStatePrefKey(), "");
            return;
        }
        // Each call builds a new adapter and layout manager, so the list always reflects exactly
        // the products passed in.
        basketAdapter = new BasketAdapter(this, products, true, width, height, tables.StringTable.adapterMode(), true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        itemRecyclerView.setLayoutManager(mLayoutManager);
        itemRecyclerView.setAdapter(basketAdapter);
        // Nested scrolling is off so the list scrolls together with its parent rather than on its
        // own.
        itemRecyclerView.setNestedScrollingEnabled(false);
    }
}
