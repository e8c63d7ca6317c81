package com.jalvivio.client.android.app.orderahead.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialog;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNew;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import timestrings.AppStringKeys;

import responsestrings.ResponseStringKeys;
import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import basketstrings.BasketStringKeys;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sheetstrings.SheetStringKeys;

import orderstrings.BasketKeys;

public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    /**
     * These flags are static, so every instance shares them for the life of the process.
     */
    public static boolean isODEnabled = false;
    public static boolean isMMEnabled = false;
    static int i = 0;

    LinearLayout totalLayout;

    CreateBasket basket;
    Store mStore;
    /**
     * Params to hold basket ID
     */
    String basketId = "";

    private boolean isCouponApplied;
    /**
     * One-shot flag, cleared by validateResponse when it skips a response.
     */
    boolean isFromReward;

    FrameLayout timeAlertLayout;
    CheckBox timeAlertAsapCheckBox;
    CheckBox timeAlertLaterCheckBox;

    public FrameLayout deleteAlertLayout;
    public TextView deleteAlertCancelTextView;
    public TextView deleteAlertApplyTextView;
    String storeId = "";
    private int restaurantAdvanceOrderDays;

    FrameLayout timeSelectionAlertLayout;
    DatePicker timeSelectionAlertDatePicker;
    TimePicker timeSelectionAlertTimePicker;
    int timePickerMinutesValue;

    LinearLayout billingAddressLayout;

    private boolean isDateValid = true;

    ApiService apiService;
    String cateringItemRequest = "";
    ImageView addressEditImageView;
    TextView dateValueTextView;
    private boolean isMetaDataUpSellEnabled = false;


    public void showViewMoreBottomSheet(String header, String details,String coupons) {
        ViewMoreBasketBottomSheetDialog basketFavouriteBottomSheet = ViewMoreBasketBottomSheetDialog.getInstance(header, details, coupons);
        basketFavouriteBottomSheet.setCancelable(false);
        basketFavouriteBottomSheet.show(getSupportFragmentManager(), BasketStringKeys.viewMoreSheetTag());
    }


    public void showViewMoreBottomSheetNew(String header, String categoryMessage, List<Choice> choices) {

        ViewMoreBasketBottomSheetDialogNew instance = ViewMoreBasketBottomSheetDialogNew.getInstance(header, categoryMessage, choices,width,height,this);
        instance.setCancelable(false);
        instance.show(getSupportFragmentManager(), SheetStringKeys.viewMoreSheetNewTag());
    }

    /**
     * Passed to the new view-more sheet when it is created.
     */
    int width,height;

    private void makeAddDeliveryMode(String deliveryValue) {

        // Compared ignoring case, and applied before every branch below, so both request paths
        // receive "drivethru".
        if (deliveryValue.equalsIgnoreCase("Drive-Thru")) {
            deliveryValue = "drivethru";
        }
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            // In this mode all delivery modes, including curbside and dispatch, go through one
            // order-type update with empty extra fields.
            if (isODEnabled) {
                apiService.makeOrderTypeUpdateOD(getBasketId(), deliveryValue,"","","");
            } else {
                // if Curbside is selected, should immediately go to the VehicleInfo Screen
                if (deliveryValue.equalsIgnoreCase("Curbside")) {
                    // Curbside sends no request here. The vehicle screen continues the flow.
                    VehicleInfoActivity.start(this, basketId, isCouponApplied, basket, mStore);
                } else if (deliveryValue.equalsIgnoreCase("dispatch")) {
                    // Dispatch sends no request here either. It shows the address views, stores
                    // "delivery" as the order type and opens PickupOrCurbside.
                    billingAddressLayout.setVisibility(View.VISIBLE);
                    addressEditImageView.setVisibility(View.VISIBLE);
                    myPref.setStringValue("orderTypeValue","delivery");


                    Intent addInstructorsActivity = new Intent(this, PickupOrCurbside.class);
                    addInstructorsActivity.putExtra("isFromBasketScreen", true);
                    startActivity(addInstructorsActivity);


                }else {
                    HashMap<String, String> addDeliveryModeMap = new HashMap<>();
                    addDeliveryModeMap.put("deliverymode", deliveryValue);

                    apiService.setParams(addDeliveryModeMap);
                    apiService.makeAddDeliveryModeRequest(basketId);
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    public void makeTimeAlertPopup() {
        String deliveryTimeText = dateValueTextView.getText().toString().trim();

        // Text containing the ASAP marker selects ASAP. Any other non-empty text selects Later.
        // Empty text leaves both checkboxes as they were.
        if (!TextUtils.isEmpty(deliveryTimeText)&&deliveryTimeText.contains(AppStringKeys.asapMarker())) {
            timeAlertAsapCheckBox.setChecked(true);
            timeAlertLaterCheckBox.setChecked(false);
        } else {
            if (!TextUtils.isEmpty(deliveryTimeText)&&deliveryTimeText.length()>0) {
                timeAlertAsapCheckBox.setChecked(false);
                timeAlertLaterCheckBox.setChecked(true);
            }
        }
        setTransparentBackgroundForParent();
        timeAlertLayout.setVisibility(View.VISIBLE);
    }

    private void setDeliveryTime() {

        String pTag = AppStringKeys.checkBoxTagLogTag();
        String cTag = BasketKeys.dateLogTag();

            if (!isODEnabled) {
                Log.d(pTag, timeAlertAsapCheckBox.getTag() + "");
                // Here ASAP is sent to the server at once. In the other mode it is only recorded
                // locally through setWhenValueOD.
                if (timeAlertAsapCheckBox.isChecked()) {
                    timeAlertLayout.setVisibility(View.GONE);
                    createProgressBar();
                    apiService.makeDeliveryTimeAsapRequest(basketId);
                } else {
                    setTransparentBackgroundForParent();
                    timeSelectionAlertLayout.setVisibility(View.VISIBLE);

                    Log.d(cTag, AppStringKeys.dateValidLogPrefix() + isDateValid);
                    Calendar calendar = Calendar.getInstance();
                    if (restaurantAdvanceOrderDays > 0) {
                        // Field 5 is Calendar.DAY_OF_MONTH. The calendar is lenient, so going past
                        // the month's end rolls over: the 29th of a 30-day month plus 3 days gives
                        // the 2nd of the next month. If restaurantAdvanceOrderDays is 0 or
                        // negative, the latest date the picker allows is today.
                        calendar.set(5, calendar.get(5) + restaurantAdvanceOrderDays);
                    }

                    timeSelectionAlertDatePicker.setMaxDate(calendar.getTimeInMillis());
                    if (!isDateValid) {
                        timeSelectionAlertDatePicker.init(1, 2, 5, null);
                    }
                    timeAlertLayout.setVisibility(View.GONE);
                }
            }else {
                Log.d(pTag, timeAlertAsapCheckBox.getTag() + "");
                if (timeAlertAsapCheckBox.isChecked()) {
                    timeAlertLayout.setVisibility(View.GONE);

                    setWhenValueOD(AppStringKeys.whenAsapValue(),"","");
                } else {

                    // This pref records that Later was chosen, before any date is picked.
                    myPref.setStringValue(AppStringKeys.laterTimePrefKey(), BasketKeys.laterTimePrefValue());
                    timeSelectionAlertLayout.setVisibility(View.VISIBLE);

                    Log.d(cTag, AppStringKeys.dateValidLogPrefix() + isDateValid);
                    Calendar calendar = Calendar.getInstance();
                    if (restaurantAdvanceOrderDays > 0) {
                        calendar.set(5, calendar.get(5) + restaurantAdvanceOrderDays);
                    }else {
                        // In this path, a restaurant with no advance-order days still allows
                        // booking up to 2 days ahead. The other branch allows only today in that
                        // case.
                        calendar.set(5, calendar.get(5) + 2);
                    }


                    timeSelectionAlertDatePicker.setMaxDate(calendar.getTimeInMillis());
                    if (!isDateValid) {
                        timeSelectionAlertDatePicker.init(1, 2, 5, null);
                    }
                    timeAlertLayout.setVisibility(View.GONE);
                }
            }

    }

    /**
     * Set Delivery Time
     */
    private void selectionTimeFunction() {
        if (!isODEnabled) {
            createProgressBar();
            int day = timeSelectionAlertDatePicker.getDayOfMonth();
            // DatePicker months start at 0, so March (2) is sent as 3.
            int month = timeSelectionAlertDatePicker.getMonth() + 1;
            int year = timeSelectionAlertDatePicker.getYear();
            int hour = timeSelectionAlertTimePicker.getCurrentHour();
            // The minute comes from timePickerMinutesValue, not from the picker. The other branch
            // reads the picker directly.
            int minute = timePickerMinutesValue;

            JSONObject timeJsonObject = new JSONObject();
            try {
                timeJsonObject.put("ismanualfire", "false");
                timeJsonObject.put("year", year);
                timeJsonObject.put("month", month);
                timeJsonObject.put("day", day);
                timeJsonObject.put("hour", hour);
                timeJsonObject.put("minute", minute);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            apiService.makeDeliveryTimeSetRequest(basketId, timeJsonObject);
        } else {

            int day = timeSelectionAlertDatePicker.getDayOfMonth();
            int month = timeSelectionAlertDatePicker.getMonth() + 1;
            int year = timeSelectionAlertDatePicker.getYear();
            int hour = timeSelectionAlertTimePicker.getCurrentHour();
            int minute = timeSelectionAlertTimePicker.getCurrentMinute();

            // The picker gives unpadded numbers ("3/5/…"). Parsing and reformatting pads them to
            // MM/dd/yyyy, so month 3, day 5 becomes "03/05/…".
            String myDate = "" + month + "/" + day + "/" + year;
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            try {
                date = sdf.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = targetFormat.format(date);

            setWhenValueOD("later", formattedDate,getTime(hour,minute));

        }

    }

    private String getTime(int hour, int minute) {
        // Builds a time-of-day from hour and minute, seconds fixed at 0. "h:mm a" turns hour 14,
        // minute 5 into "2:05 PM", with the AM/PM marker depending on the default locale.
        Time tme = new Time(hour, minute, 0);
        Format formatter;
        formatter = new SimpleDateFormat("h:mm a");
        String finalTime = formatter.format(tme);

        return finalTime;

    }


    /**
     * Make changes to set transparent background for parent layout
     */
    private void setTransparentBackgroundForParent() {
        totalLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    /**
     * Make changes to set transparent background for parent layout
     */
    private void setTransparentBackgroundForParentDelete() {
        totalLayout.setBackground(getResources().getDrawable(R.drawable.alert_background_whole));
    }

    /**
     * Make changes to set background null for parent layout
     */
    private void setBackgroundNullForParent() {
        totalLayout.setBackground(null);
    }

    /**
     * Setter to Send Coupon Code values to persistence
     *
     * @param couponCodeValue Coupon code value
     */
    public void setCouponCode(String couponCodeValue) {
        // The code is saved before it is checked, so an empty or null value is stored too.
        myPref.setCouponCode(couponCodeValue);
        // Null or empty codes show a message and send no request.
        if (couponCodeValue != null && couponCodeValue.length() > 0) {
            if (Utils.isNetworkAvailable(BasketActivity.this)) {
                if (isODEnabled) {
                    createProgressBar();
                    apiService.addCouponToOpenDiningOrder(getBasketId(),couponCodeValue);
                } else {
                    createProgressBar();
                    apiService.makeApplyCouponRequest(basketId, couponCodeValue);
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, BasketStringKeys.emptyCouponMessage());
        }
    }

    public void makeDeleteItemAlertPopup(final int pos) {
        // "yes_bottom" stays "Basket" while the dialog is open. Pressing No clears it. Pressing
        // Yes clears it only when the position is still valid.
        myPref.setStringValue("yes_bottom", "Basket");

        CustomDialogModal.newInstance(this, "", getResources().getString(R.string.op_delete_address_txt), "Yes", "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
            @Override
            public void onClick(int buttonId, Dialog dialog, String errorCode) {

                if (buttonId == R.id.confirm_yes_btn) {
                    dialog.dismiss();
                    // The position is checked again at confirm time, since the product list can
                    // change while the dialog is open.
                    if (null != basket.getProducts() && pos >= 0 && pos < basket.getProducts().size()) {

                        makeItemDelete(pos);
                        myPref.setStringValue("yes_bottom", "");
                    }


                } else if (buttonId == R.id.confirm_no_btn) {
                    dialog.dismiss();
                    myPref.setStringValue("yes_bottom", "");
                }
            }
        }, "Basket");
    }

    public void deleteCouponLayout() {
        setTransparentBackgroundForParent();
        deleteAlertLayout.setVisibility(View.VISIBLE);
        // These views are shared with makeDeleteItemOpenDining, and each call replaces their click
        // listeners. So the Apply button runs whichever delete flow was set up most recently.
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundNullForParent();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackgroundNullForParent();
                makeDeleteAppliedCoupon();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });
    }

    public void makeDeleteItemOpenDining(final String receiptItemId) {
        setBackgroundNullForParent();
        deleteAlertLayout.setVisibility(View.VISIBLE);
        deleteAlertCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTransparentBackgroundForParent();
                deleteAlertLayout.setVisibility(View.GONE);
            }
        });

        deleteAlertApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTransparentBackgroundForParent();
                deleteAlertLayout.setVisibility(View.GONE);
                makeItemDeleteOpenDining(receiptItemId);
            }
        });
    }

    private void makeItemDeleteOpenDining(final String receiptItemID) {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            if (isODEnabled) {
                createProgressBar();
                ApiProvider.getInstance();
                // The provider is switched to OPENDINING before the request goes out. When
                // isODEnabled is false, nothing is sent and no message appears.
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.makeDeleteItemOpenDining(getBasketId(), receiptItemID);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    /**
     * Make change to delete item from basket through getting products id values
     *
     * @param pos Position Value
     */
    private void makeItemDelete(int pos) {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            if (BasketActivity.isMMEnabled){
                String mmEventValue = myPref.getStringValue("catering_item_request");
                try {
                    JSONObject mmEventObject = new JSONObject(mmEventValue);
                    JSONArray itemsJSONArray = mmEventObject.getJSONArray("items");
                    // pos was bounds-checked against basket.getProducts(), but here it removes
                    // from the stored "items" array. The two lists must be in the same order. The
                    // whole edited object is sent, not just an item id.
                    itemsJSONArray.remove(pos);

                    createProgressBar();
                    // cateringItemRequest is updated before the server answers, so it already
                    // matches the trimmed list while the request is in flight.
                    cateringItemRequest = mmEventObject.toString();

                    apiService.makeDeleteItemFromBasketRequest(getBasketId(),mmEventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                createProgressBar();

                long id = ((BasketProduct) basket.getProducts().get(pos)).getId();
                apiService.makeItemDeleteRequest(basketId, id);
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    private void makeDeleteAppliedCoupon() {
        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();
            if (isODEnabled) {
                List<Coupon> coupons = basket.getCoupons();
                // Only the first coupon is removed. This needs at least one coupon on the basket.
                Coupon coupon = coupons.get(0);
                apiService.removeCouponToOpenDiningOrder(getBasketId(),coupon.getId());

            } else {
                apiService.makeDeleteAppliedCouponRequest(basketId);
            }

        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
        }
    }

    private void checkoutFunctionality(ArrayList<Item> itemList) {

        // Checkout needs a basket with at least one product. A null or empty product list only
        // shows a message.
        if (basket != null && (basket.getProducts() != null && !basket.getProducts().isEmpty())) {

            Utils.clearSelectedGiftCardAmount();

            boolean isMayWeSuggestEnabled = getResources().getBoolean(R.bool.basket_is_may_we_suggest_enable);
            String mayWeSuggestEnabledStoreId = myPref.getStringValue("mayWeSuggestEnabledStore");

            if (Utils.isNetworkAvailable(BasketActivity.this)) {


                // The store id is saved before MayWeSuggestActivity starts. Later checkouts for
                // the same store go straight to payment, so suggestions appear once per store
                // until the stored id changes.
                if (!itemList.isEmpty() && isMayWeSuggestEnabled && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(mayWeSuggestEnabledStoreId)) {
                    myPref.setStringValue("mayWeSuggestEnabledStore", storeId);
                    Intent mayWeSuggestIntent = MayWeSuggestActivity.getIntent(this, basketId, isCouponApplied, mStore, basket, itemList);
                    startActivity(mayWeSuggestIntent);
                } else {
                    Restaurant restaurant = getRestaurantObject();
                    if(restaurant != null && restaurant.getSupportsSplitPayments()){
                        // Restaurants that support split payments get the split screen. All
                        // others, and a missing restaurant, get single payment.
                        SplitPaymentActivity.start(this, basketId, isCouponApplied, basket, mStore);
                    } else {
                        SinglePaymentCategory.start(this, basketId, isCouponApplied, basket, mStore);
                    }
                }

            } else {
                Utils.showerroralertdialogwithoutTitle(BasketActivity.this,getString(R.string.no_internet_text));
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, "An order must contain at least one product");
        }
    }

    private void fetchGetItemRequest() {

        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();

            apiService.getMayBeSuggestItems(ApiBase.APP_API_KEY, getBasketId());

        } else
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);

    }

    private void validateRequest() {

        if (Utils.isNetworkAvailable(BasketActivity.this)) {
            createProgressBar();

            JSONObject jsonObject = new JSONObject();
            try {
                // Asks the server to validate the basket. The result is handled in
                // validateResponse.
                jsonObject.put(BasketStringKeys.validateFlagKey(),true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            apiService.makeBasketValidateRequest(getBasketId(), jsonObject);
        } else
            Utils.showInternetConnectionAlertMsg(BasketActivity.this);
    }

    private void validateResponse(String response) {

        final String TOTAL = BasketStringKeys.totalKey();
        final String TAX = SheetStringKeys.salesTaxKey();
        final String SUB_TOTAL = BasketKeys.subTotalKey();
        final String ERROR = ResponseStringKeys.errorKey();

        String printTag = BasketStringKeys.validateLogTag();
        Log.d(printTag, printTag);

        try {

            // A response that arrives while isFromReward is set is dropped, and the flag is
            // cleared. It skips exactly one validation result.
            if (!isFromReward) {

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.isNull(ERROR)) {

                    myPref.setStringValue(ResponseStringKeys.clearedPrefKey(), "");

                    boolean isMayWeSuggestEnabled = getResources().getBoolean(R.bool.basket_is_may_we_suggest_enable);
                    String storeID = myPref.getStringValue(SheetStringKeys.suggestStorePrefKey());

                    if (basket != null) {

                        // Only totals present in the response are overwritten. Missing keys keep
                        // the basket's earlier values.
                        if (jsonObject.has(SUB_TOTAL)) {
                            basket.setSubTotal(jsonObject.optString(SUB_TOTAL));
                        }
                        if (jsonObject.has(TAX)) {
                            basket.setSalesTax(jsonObject.optString(TAX));
                        }
                        if (jsonObject.has(TOTAL)) {
                            basket.setTotal(jsonObject.optString(TOTAL));
                        }
                    }

                    if (Utils.isNetworkAvailable(BasketActivity.this)) {
                        Utils.saveBasketCoupon(basket.getCouponDiscount());
                        // The suggestions screen is fetched only when this store differs from the
                        // stored one and meta-data upsell is off. Otherwise the upsell flag is
                        // reset and checkout goes straight to payment.
                        if (isMayWeSuggestEnabled && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(storeID) && !isMetaDataUpSellEnabled ) {
                            fetchGetItemRequest();
                        } else {
                            isMetaDataUpSellEnabled = false;
                            Restaurant restaurant = getRestaurantObject();
                            if(restaurant != null && restaurant.getSupportsSplitPayments()){
                                SplitPaymentActivity.start(this, basketId, isCouponApplied, basket, mStore);
                            } else {
                                SinglePaymentCategory.start(this, basketId, isCouponApplied, basket, mStore);
                            }
                        }
                    } else
                        Utils.showInternetConnectionAlertMsg(BasketActivity.this);

                } else {
                    // With status 200, only the error text is shown. Any other status shows the
                    // whole response JSON.
                    if (jsonObject.optInt(BasketStringKeys.statusCodeKey()) == 200 && !jsonObject.isNull(ERROR)) {
                        Utils.showerroralertdialogwithoutTitle(BasketActivity.this, jsonObject.optString(ERROR));
                    } else {
                        Utils.showerroralertdialogwithoutTitle(BasketActivity.this, jsonObject.toString());
                    }
                }
            } else {
                isFromReward = false;
            }
        } catch (JSONException e) {
            // If the response is not valid JSON, the raw response text is shown to the user.
            e.printStackTrace();
            Utils.showerroralertdialogwithoutTitle(BasketActivity.this, response);
        }
    }

}
