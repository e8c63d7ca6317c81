package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketRewardAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ODActiveTaxAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;
import com.jalvivio.client.android.app.util.AppUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity is responsible for displaying Basket details
 */
public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {

    TextView checkoutTextView;
    TextView addMoreItemsTextView;
    TextView cardsTextView, cardsTextView1, cardsTextView2,cardsTextView3;
    String basketId = "";
    RelativeLayout estimatedTotalLayout;

    /**
     * When true, setUIValues skips refreshing the curbside details.
     */
    private boolean isOrderTypeChanged = false;
    //coupon
    TextView couponTextView, couponRedeemTextView;

    //Order Type
    RelativeLayout orderTypeLayout;
    TextView orderTypeValueTextView, orderTypeTextView;
    ImageView orderTypeEditImageView;
    ImageView addressEditImageView;
    LinearLayout billingAddressLayout;
    TextView streetBuildingTextView, countryZipTextView, billingAddressTextView, otherInstructionTextView;

    //reward
    TextView applyRewardTextView;
    ImageView rewardEditImageView;
    RecyclerView rewardRecyclerView;

    //time
    RelativeLayout dateLayout;
    TextView dateValueTextView, dateDividerTextView, timeAlertAsapTextView, dateTextView;
    ImageView timeEditImageView;
    //charge summary
    RelativeLayout subtotalLayout, discountLayout, deliveryEstimateLayout, serviceFeeLayout, taxLayout;
    TextView deliveryEstimateDividerTextView, serviceFeeDivderTextView, discountDividerTextView, subtotalTextView, deliveryEstimateTextView, discountTextView, serviceFeeTextView, taxTextView, subtotalValueTextView, deliveryEstimateValueTextView, discountValueTextView, serviceFeeTotalTextView, taxValueTextView, estimatedTotalTextView, estimatedTotalValueTextView;
    int width, height;
    BasketRewardAdapter basketRewardAdapter;
    RecyclerView recyclerViewActiveTax;
    /**
     * These are static, so every BasketActivity instance shares them. isODEnabled chooses which
     * basket fields are read throughout setUIValues.
     */
    public static boolean isMMEnabled = false;
    public static boolean isODEnabled = false;
    private boolean isCouponApplied;

    ImageView deleteCouponAlertDeleteImageView;
    RelativeLayout billingLayout;
    CheckBox timeAlertAsapCheckBox;
    CheckBox timeAlertLaterCheckBox;

    private TextView cateringDateTimeValueTextView;
    private TextView cateringDateTimeTitleTextView;
    private TextView cateringGuestValueTextView;
    private TextView cateringGuestTitleTextView;
    private LinearLayout cateringBillingAddressLayout;
    private RelativeLayout cateringOrderTypeDetailsLayout;
    private TextView cateringBillingAddressValueTextView;
    private TextView cateringBillingAddressStateValueTextView;

    //Curbside Order Details
    LinearLayout curbsideDetailsLayout;
    private TextView curbsideMakeTextview;
    private TextView curbsideModelTextview;
    private TextView curbsideColorTextview;

    /**
     * These are filled from the basket's custom fields and stay "" when no field label matches.
     */
    String makeValue = "", modelValue = "", colorValue = "", makeId = "", modelId = "", colorId = "", makeLabel = "", modelLabel = "", colorLabel = "";

    boolean isMakeMandatory = false, isModelMandatory = false, isColorMandatory = false;
    String earliestreadytime = "";

    static int i = 0;
    Boolean continueLoop = false;
    Runnable r;

    /**
     * To set data on UI
     */
    private void setUIValues(CreateBasket basket) {

        AppUtil.setADALabelWithRoleAndHeading(checkoutTextView, "Double tap to Checkout", "", false);
        AppUtil.setADALabelWithRoleAndHeading(addMoreItemsTextView, "Double tap to Add More Items", "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView, getResources().getString(R.string.place_order_desc), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView1, getResources().getString(R.string.place_order_desc1), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView2, getResources().getString(R.string.place_order_desc2_ada), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cardsTextView3, getResources().getString(R.string.additional_service_fees_disclaimer), "", false);
        // The basket id is kept both in preferences and in the static AppUtil.basketId, so both
        // hold the same value after this call.
        myPref.setStringValue("BasketID", basket.getId());
        AppUtil.basketId = basket.getId();

        if (basket != null) {
            earliestreadytime = basket.getEarliestReadyTime();
            Log.d("Earlist READY:", earliestreadytime);
            if (!isODEnabled) {
                // An empty discount counts as 0. A value such as "0.00" parses to 0.0 and also
                // counts as not applied, while "2.50" counts as applied.
                double couponDiscount = !TextUtils.isEmpty(basket.getCouponDiscount()) ? Double.valueOf(basket.getCouponDiscount()) : 0;
                isCouponApplied = couponDiscount != 0;
            } else {
                List<Coupon> coupons = basket.getCoupons();

                // Only the first coupon decides isCouponApplied. When the list is empty the flag
                // keeps whatever value it had before this call.
                if(coupons.size() >0){
                    double discount = !TextUtils.isEmpty(String.valueOf(coupons.get(0).getDiscount())) ? coupons.get(0).getDiscount() : 0;
                    isCouponApplied = discount != 0;
                }


            }

            // The handler is started only for a non-empty delivery or dispatch basket. When
            // stopping, continueLoop is cleared before stopHandler is called, and both happen only
            // once r has been assigned.
            if (basket != null && basket.getProducts().size() > 0 && (basket.getDeliveryMode().equalsIgnoreCase("delivery") || basket.getDeliveryMode().equalsIgnoreCase("dispatch"))) {
                startHandler();
            } else {
                if (r != null) {
                    continueLoop = false;
                    stopHandler();
                }
            }
        }
        // A new adapter is built on every call, so the reward list always reflects the current
        // basket. The edit icon is shown only when rewards exist.
        if (basket.getAppliedRewards() != null && !basket.getAppliedRewards().isEmpty()) {
            applyRewardTextView.setVisibility(View.GONE);
            rewardRecyclerView.setVisibility(View.VISIBLE);


            basketRewardAdapter = new BasketRewardAdapter(BasketActivity.this, basket.getAppliedRewards(), width, height);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rewardRecyclerView.setLayoutManager(layoutManager);
            rewardRecyclerView.setAdapter(basketRewardAdapter);
            rewardRecyclerView.setNestedScrollingEnabled(false);

            rewardEditImageView.setVisibility(View.VISIBLE);

        } else {
            applyRewardTextView.setVisibility(View.VISIBLE);
            rewardRecyclerView.setVisibility(View.GONE);
            rewardEditImageView.setVisibility(View.GONE);
        }


        if (!isODEnabled) {
            // Only the exact string "0" shows the redeem prompt. Any other value, including
            // "0.00", shows the delete icon and the stored coupon code.
            if (basket.getCouponDiscount() != null && basket.getCouponDiscount().equalsIgnoreCase("0")) {
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                couponRedeemTextView.setText(R.string.basket_redeem_text);
                AppUtil.setNoAccessbility(couponRedeemTextView);
                AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                deleteCouponAlertDeleteImageView.setVisibility(View.GONE);

            } else {
                deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                // The coupon text is replaced only when a stored code exists. Otherwise the view
                // keeps its previous text while the delete icon is still shown.
                if (myPref != null && myPref.getCouponCode() != null) {
                    couponRedeemTextView.setText(myPref.getCouponCode());
                    AppUtil.setNoAccessbility(couponRedeemTextView);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                }

            }
        } else {

            // A null coupon list falls through to the else branch and is treated like a list with
            // coupons.
            if (basket.getCoupons() != null && basket.getCoupons().size() == 0) {
                deleteCouponAlertDeleteImageView.setVisibility(View.GONE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.low_contrast_color));
                couponRedeemTextView.setText(R.string.basket_redeem_text);
                AppUtil.setNoAccessbility(couponRedeemTextView);
                AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);

            } else {
                deleteCouponAlertDeleteImageView.setVisibility(View.VISIBLE);
                couponRedeemTextView.setTextColor(getResources().getColor(R.color.primary_color));
                if (myPref != null && myPref.getCouponCode() != null) {
                    couponRedeemTextView.setText(myPref.getCouponCode());
                    AppUtil.setNoAccessbility(couponRedeemTextView);
                    AppUtil.setADALabelWithRoleAndHeading(couponTextView, getResources().getString(R.string.basket_have_coupon_text) + " " + couponRedeemTextView.getText().toString() + " Applied Double Tap  to update", "", false);
                }
            }


        }

        SharedPreferences sharedpref;
        SharedPreferences.Editor ed;

        // The mode is written both to myPref ("basketDeliveryMode") and to the "OrderType"
        // preferences ("order_type"). The two always receive the same text.
        sharedpref = getSharedPreferences("OrderType", Context.MODE_PRIVATE);
        ed = sharedpref.edit();

        String orderTypefromAPI;
        if (isODEnabled){
            orderTypefromAPI = basket.getOrderType();

            // "Pickup" is mapped here so that, after capitalisation below, the label check picks
            // the in-store pickup text.
            if (orderTypefromAPI.equalsIgnoreCase("takeout"))
                orderTypefromAPI = "Pickup";

        }else {
            orderTypefromAPI = basket.getDeliveryMode();

        }

        // These comparisons are case-sensitive against the raw value. Only the lowercase strings
        // "pickup", "drivethru" and "curbside" store a mode. Any other value, including delivery,
        // dispatch and the capitalised "Pickup" from the takeout mapping, leaves both preference
        // entries untouched.
        if (orderTypefromAPI.equals("pickup")) {
            myPref.setStringValue("basketDeliveryMode","Pick Up");
            ed.putString("order_type","Pick Up");
            ed.apply();
        } else if (orderTypefromAPI.equals("drivethru")) {
            myPref.setStringValue("basketDeliveryMode","Drive Thru");
            ed.putString("order_type","Drive Thru");
            ed.apply();
        } else if (orderTypefromAPI.equals("curbside")) {
            myPref.setStringValue("basketDeliveryMode","Curbside");
            ed.putString("order_type","Curbside");
            ed.apply();
        }

        String orderType = "";
        // The first letter is upper-cased, so "curbside" becomes "Curbside" and "drivethru"
        // becomes "Drivethru". A value of one character or an empty value leaves orderType as "",
        // which hides the curbside details and the billing layout.
        if ((!TextUtils.isEmpty(orderTypefromAPI)) && orderTypefromAPI.length() > 1) {
            orderType = orderTypefromAPI.substring(0, 1).toUpperCase() + orderTypefromAPI.substring(1);
        }


        if (orderType != null && orderType.equalsIgnoreCase("Drivethru")) {
            orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_drivethru_text));

        } else if (orderType != null && orderType.equalsIgnoreCase("Pickup")) {
            orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));

        }

        // One disclaimer belongs to delivery and dispatch, the other to all remaining order types.
        // Exactly one of the pair is visible.
        if (!orderType.equalsIgnoreCase("delivery") && !orderType.equalsIgnoreCase("dispatch")) {
            cardsTextView.setVisibility(View.GONE);
            cardsTextView1.setVisibility(View.VISIBLE);
        } else {
            cardsTextView.setVisibility(View.VISIBLE);
            cardsTextView1.setVisibility(View.GONE);
        }
        AppUtil.setADALabelWithRoleAndHeading(orderTypeEditImageView, getString(R.string.ada_lbl_order_type_edit_icon), "", false);
        AppUtil.setNoAccessbility(orderTypeValueTextView,orderTypeLayout);
        AppUtil.setADALabelWithRoleAndHeading(orderTypeTextView, "Double tap to change Order type " + orderTypeValueTextView.getText().toString(), "", false);
        // When the order type has just been changed, the curbside block is left exactly as it was.
        if(!isOrderTypeChanged){
            if (orderType.equals("Curbside")) {
                curbsideDetailsLayout.setVisibility(View.VISIBLE);
                ArrayList<CustomField> customFields = new ArrayList<>();
                if (basket != null && basket.getCustomFields() != null && basket.getCustomFields().size() > 0) {
                    // The cast needs getCustomFields to return an ArrayList at runtime. Any other
                    // List implementation throws ClassCastException here.
                    customFields = (ArrayList<CustomField>) basket.getCustomFields();

                    if (customFields != null && !customFields.isEmpty()) {
                        // Labels are matched by lowercase substring, tested in the order make,
                        // model, color. A label holding two keywords fills only the first slot. A
                        // later field with the same keyword overwrites an earlier one. The loop's
                        // i shadows the static field i.
                        for (int i = 0; i < customFields.size(); i++) {
                            CustomField customField = customFields.get(i);
                            long fieldId = customField.getId();
                            String labelName = customField.getLabel().toLowerCase();
                            if (labelName.contains("make")) {
                                makeId = String.valueOf(fieldId);
                                isMakeMandatory = customField.getRequired();
                                makeValue = customField.getValue();
                                makeLabel = customField.getLabel();
                            } else if (labelName.contains("model")) {
                                modelId = String.valueOf(fieldId);
                                isModelMandatory = customField.getRequired();
                                modelValue = customField.getValue();
                                modelLabel = customField.getLabel();
                            } else if (labelName.contains("color")) {
                                colorId = String.valueOf(fieldId);
                                isColorMandatory = customField.getRequired();
                                colorValue = customField.getValue();
                                colorLabel = customField.getLabel();
                            }
                        }
                    }
                    // After the loop, the make, model and colour values are replaced by the ones
                    // held in the CurbsideDetails singleton. Only the ids, labels and required
                    // flags come from the basket's custom fields.
                    colorValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
                    makeValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
                    modelValue = PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();

                    // If no field label matched a keyword, that label stays "" and the line reads
                    // ": value".
                    curbsideMakeTextview.setText(makeLabel + ": " + makeValue);
                    curbsideModelTextview.setText(modelLabel + ": " +modelValue);
                    curbsideColorTextview.setText(colorLabel + ": " + colorValue);
                    orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_curbside_text));



                }

            } else {
                curbsideDetailsLayout.setVisibility(View.GONE);
            }

        }

        // For delivery and dispatch, the order-type label set above is replaced. The accessibility
        // labels are then set again, since they embed the label's current text.
        if (!orderType.equalsIgnoreCase("delivery") && !orderType.equalsIgnoreCase("dispatch")) {
            billingLayout.setVisibility(View.GONE);

        } else {
            orderTypeValueTextView.setText(getResources().getString(R.string.delivery_txt));
            AppUtil.setADALabelWithRoleAndHeading(orderTypeEditImageView, getString(R.string.ada_lbl_order_type_edit_icon), "", false);
            AppUtil.setNoAccessbility(orderTypeValueTextView,orderTypeLayout);
            AppUtil.setADALabelWithRoleAndHeading(orderTypeTextView, " Double tap to change Order type " + orderTypeValueTextView.getText().toString(), "", false);

            billingLayout.setVisibility(View.VISIBLE);
            AppUtil.setAccessbility(addressEditImageView);
            AppUtil.setADALabelWithRoleAndHeading(addressEditImageView, getString(R.string.ada_lbl_edit_address_icon), "", false);

            if (TextUtils.isEmpty(basket.getDeliverySpecialinstructions())) {
                otherInstructionTextView.setVisibility(View.GONE);

            } else {
                otherInstructionTextView.setVisibility(View.VISIBLE);
                otherInstructionTextView.setText(basket.getDeliverySpecialinstructions());

            }

        }


        if (!isODEnabled) {
            Restaurant restaurantObject = getRestaurantObject();
            // Outside OD, the order-type alert is set up only when catering is off. In OD mode it
            // is set up whenever a restaurant object exists.
            if ((restaurantObject != null && !isMMEnabled)) {
                boolean supportsPickup = restaurantObject.getCanPickup();
                boolean supportsDelivery = restaurantObject.getCanDeliver() || restaurantObject.getSupportsDispatch();
                boolean supportsCurbside = restaurantObject.getSupportsCurbside();
                boolean supportsDrivethru = restaurantObject.getSupportsDriveThru();

                setOrderTypeAlert(supportsPickup, supportsDrivethru, supportsCurbside, supportsDelivery);
            }

            String timeModeApi = basket.getTimeMode();

            AppUtil.setADALabelWithRoleAndHeading(timeEditImageView, getString(R.string.ada_lbl_when_edit_icon) + " ", "", false);

            if (timeModeApi != null) {

                if (timeModeApi.equalsIgnoreCase("asap")) {
                    String leadTimeEstimateMinutes = basket.getLeadTimeEstimateMinutes();
                    if (leadTimeEstimateMinutes != null && leadTimeEstimateMinutes.length() > 0) {
                        // This stores the lead time as an int under "pickuptime". It throws
                        // NumberFormatException on non-integer text such as "15.5".
                        AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptime", Integer.parseInt(leadTimeEstimateMinutes));

                        String deliveryType = "Pickup";
                        if (basket.getDeliveryMode().equalsIgnoreCase("delivery")
                                || basket.getDeliveryMode().equalsIgnoreCase("dispatch")) {
                            deliveryType = "Delivery";
                        }

                        String deliveryTypeForAsap = deliveryType + " in ";

                        if (deliveryType.equalsIgnoreCase("delivery")) {
                            dateValueTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + " minutes est.");
                            timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes est.");
                        } else {
                            if (deliveryType.equalsIgnoreCase("Pickup")) {
                                if (orderType.equals("pickup"))
                                    dateValueTextView.setText(getResources().getString(R.string.instore_pickup) + " in " + leadTimeEstimateMinutes + " minutes");
                                else
                                    dateValueTextView.setText(deliveryType + " in " + leadTimeEstimateMinutes + " minutes");
                                timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes");
                            } else {
                                dateValueTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + " minutes");
                                timeAlertAsapTextView.setText(deliveryTypeForAsap + leadTimeEstimateMinutes + "minutes");
                            }

                            // This overwrites dateValueTextView from the branches just above. The
                            // deciding test is the displayed order-type label, not the API value.
                            // With a lead time of "20", a label of "In-store Pickup" gives the
                            // in-store pickup text followed by " in 20 minutes".
                            if (orderTypeValueTextView.getText().toString().equals("In-store Pickup")) {
                                dateValueTextView.setText(getResources().getString(R.string.instore_pickup) + " in " + leadTimeEstimateMinutes + " minutes");
                            } else {

                                dateValueTextView.setText(deliveryType + " in " + leadTimeEstimateMinutes + " minutes");
                            }
                        }
                    } else {
                        // Only the branch without a lead time records timeMode and sets the
                        // ASAP/Later checkboxes. The lead-time branch leaves both as they were.
                        dateValueTextView.setText("ASAP");
                        timeAlertAsapTextView.setText("ASAP");
                        myPref.setStringValue("timeMode", timeModeApi);
                        timeAlertAsapCheckBox.setChecked(true);
                        timeAlertLaterCheckBox.setChecked(false);
                    }

                } else if (timeModeApi.equalsIgnoreCase("Later") || timeModeApi.equalsIgnoreCase("advance")) {
                    String timeMode = basket.getTimeWanted();
                    String leadTimeEstimateMinutes = basket.getLeadTimeEstimateMinutes();
                    // The lead time must be an integer string here. Null, empty or a decimal such
                    // as "15.5" makes Integer.parseInt throw.
                    AppUtil.saveIntegerToPrefs(getApplicationContext(), "pickuptime", Integer.parseInt(leadTimeEstimateMinutes));
                    myPref.setStringValue("timeMode", timeModeApi);
                    timeAlertAsapCheckBox.setChecked(false);
                    timeAlertLaterCheckBox.setChecked(true);
                    // A literal "null" string is treated the same as a missing wanted time.
                    if (timeMode != null && !timeMode.equalsIgnoreCase("null") && timeMode.length() > 0) {
                        setLaterTimeFormat(timeMode);
                    } else {
                        dateValueTextView.setText("");
                    }
                }
                AppUtil.setNoAccessbility(dateValueTextView, dateLayout);
                // Screen readers hear "est" expanded, so "Delivery in 20 minutes est." is read as
                // "Delivery in 20 minutes estimated.". Every occurrence of "est" in the text is
                // replaced.
                AppUtil.setADALabelWithRoleAndHeading(dateTextView, getString(R.string.ada_lbl_when) + " " + dateValueTextView.getText().toString().replace("est", "estimated") + " Double tap to edit order time", " ", false);

            }

            recyclerViewActiveTax.setVisibility(View.GONE);
            // The discount row appears only when the value parses to more than zero. "0.00" passes
            // the string check but is hidden by the numeric one.
            if ((!TextUtils.isEmpty(basket.getDiscount()) && basket.getDiscount() != null && !basket.getDiscount().equalsIgnoreCase("0")) && Double.parseDouble(basket.getDiscount()) > 0) {
                Log.d("Jalvivio", " Discount: " + basket.getDiscount());
                discountLayout.setVisibility(View.VISIBLE);
                discountDividerTextView.setVisibility(View.VISIBLE);

                discountValueTextView.setText(" " + Utils.convertToTwoDecimalWithDollarSymbolWithDiscount(Double.valueOf(Double.parseDouble(basket.getDiscount()))));
                AppUtil.setADALabelWithRoleAndHeading(discountTextView, "Discount", "", false);
            } else {
                discountLayout.setVisibility(View.GONE);
                discountDividerTextView.setVisibility(View.GONE);
            }
        } else {
            if (isODEnabled) {

                Restaurant restaurantObject = getRestaurantObject();
                if (restaurantObject != null) {
                    boolean supportsPickup = restaurantObject.getCanPickup();
                    boolean supportsDelivery = restaurantObject.getCanDeliver() || restaurantObject.getSupportsDispatch();
                    boolean supportsCurbside = restaurantObject.getSupportsCurbside();
                    boolean supportsDrivethru = restaurantObject.getSupportsDriveThru();

                    setOrderTypeAlert(supportsPickup, supportsDrivethru, supportsCurbside, supportsDelivery);
                }

                String timingMode = basket.getOrderingFor();

                // In OD mode only "now" and "later" update the time text. Any other ordering_for
                // value leaves the date row as it was.
                if (timingMode.equalsIgnoreCase("now")) {
                    String leadTimeEstimateMinutes = String.valueOf(basket.getAsap_lead_time());
                    if (leadTimeEstimateMinutes != null && leadTimeEstimateMinutes.length() > 0) {
                        dateValueTextView.setText("ASAP (" + (leadTimeEstimateMinutes) + " mins estimated est.)");

                        AppUtil.setNoAccessbility(dateValueTextView, dateLayout);
                        AppUtil.setADALabelWithRoleAndHeading(dateTextView, getString(R.string.ada_lbl_when) + " " + dateValueTextView.getText().toString().replace("est", "estimated") + " Double tap to edit order time", " ", false);
                    }
                } else if (timingMode.equalsIgnoreCase("later")) {
                    // The order date and ETA are joined with one space before being formatted.
                    String timeMode = setLaterTimeFormatOD(basket.getOrderDate() + " " + basket.getEta());

                    if (timeMode != null && !timeMode.equalsIgnoreCase("null") && timeMode.length() > 0) {
                        setLaterTimeFormat(timeMode);
                    }
                }
                // The OD tax list is shown with its own adapter. Outside OD this list is always
                // hidden and only the single tax row is used.
                if (basket.getTaxes().size() > 0) {
                    recyclerViewActiveTax.setVisibility(View.VISIBLE);
                    ODActiveTaxAdapter activeTaxAdapter = new ODActiveTaxAdapter(BasketActivity.this, basket.getTaxes(), width, height, true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerViewActiveTax.setLayoutManager(layoutManager);
                    recyclerViewActiveTax.setAdapter(activeTaxAdapter);
                    recyclerViewActiveTax.setNestedScrollingEnabled(false);
                } else {
                    recyclerViewActiveTax.setVisibility(View.GONE);
                }

                List<Coupon> coupons = basket.getCoupons();
                // Each coupon overwrites the discount row, so the last coupon in the list decides
                // its visibility and amount. An empty list leaves the row as it was.
                for (int i = 0; i < coupons.size(); i++) {
                    if (!TextUtils.isEmpty(String.valueOf(coupons.get(i).getDiscount())) && String.valueOf(coupons.get(i).getDiscount()) != null && !String.valueOf(coupons.get(i).getDiscount()).equalsIgnoreCase("0")) {

                        discountLayout.setVisibility(View.VISIBLE);
                        discountDividerTextView.setVisibility(View.VISIBLE);

                        discountValueTextView.setText(" " + Utils.convertToTwoDecimalWithDollarSymbolWithDiscount(Double.valueOf(Double.parseDouble((String.valueOf(coupons.get(i).getDiscount()))))));
                    } else {
                        discountLayout.setVisibility(View.GONE);
                        discountDividerTextView.setVisibility(View.GONE);
                    }

                }


            }
        }

        // DecimalFormat("0.00") always prints two decimals, so 12.5 becomes "12.50" and 0.456
        // becomes "0.46". It uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        subtotalValueTextView.setText("$" + df.format(Double.parseDouble(basket.getSubTotal())));

        AppUtil.setADALabelWithRoleAndHeading(subtotalLayout, "SubTotal " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSubTotal()))), "", false);
        Utils.saveSubTotalValue(basket.getSubTotal());


        // Zero is detected by string comparison, so only "0", "0.0" and "0.00" hide the delivery
        // charge. Any other text must parse as a double.
        if (!TextUtils.isEmpty(basket.getCustomerHandOffCharge()) && basket.getCustomerHandOffCharge() != null && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0") && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0.00") && !basket.getCustomerHandOffCharge().equalsIgnoreCase("0.0")) {
            deliveryEstimateLayout.setVisibility(View.VISIBLE);
            deliveryEstimateDividerTextView.setVisibility(View.VISIBLE);

            deliveryEstimateValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(basket.getCustomerHandOffCharge()))));
            AppUtil.setADALabelWithRoleAndHeading(deliveryEstimateTextView, "Delivery Charge ", "", false);
        } else {
            deliveryEstimateLayout.setVisibility(View.GONE);
            deliveryEstimateDividerTextView.setVisibility(View.GONE);
        }
        AppUtil.setADALabelWithRoleAndHeading(subtotalTextView, "SubTotal", "", false);
        AppUtil.setNoAccessbility(subtotalTextView, subtotalValueTextView);

        taxValueTextView.setText("$" + df.format(Double.parseDouble(basket.getSalesTax())));

        AppUtil.setNoAccessbility(taxValueTextView, taxTextView);
        AppUtil.setAccessbility(taxLayout);

        // Only the exact string "0.0" gets the fixed zero label. "0" or "0.00" go through
        // dollersplit like any other amount.
        if (basket.getSalesTax().equals("0.0")) {
            AppUtil.setADALabelWithRoleAndHeading(taxLayout, "Tax 0 doler ", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(taxLayout, "Tax " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "", false);
        }
        estimatedTotalValueTextView.setText("$" + df.format(Double.parseDouble(basket.getTotal())));
        AppUtil.setNoAccessbility(estimatedTotalTextView, estimatedTotalValueTextView);
        AppUtil.setADALabelWithRoleAndHeading(estimatedTotalLayout, "Estimated Total " + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotal()))), "", false);

        //Basket Cost
        myPref.setStringValue("basketCost", basket.getTotal());

        //Set Catering Details UI
        if (isMMEnabled) {
            //show catering order type details layout
            orderTypeLayout.setVisibility(View.GONE);
            // In catering mode this single details row replaces the order-type, date and billing
            // rows. Its taps go to this activity's onClick.
            cateringOrderTypeDetailsLayout.setVisibility(View.VISIBLE);
            cateringOrderTypeDetailsLayout.setOnClickListener(this);

            dateLayout.setVisibility(View.GONE);
            dateDividerTextView.setVisibility(View.GONE);
            billingLayout.setVisibility(View.GONE);

            String deliveryMode = basket.getDeliveryMode();
            if (deliveryMode != null) {
                if (deliveryMode.equalsIgnoreCase("delivery") || deliveryMode.equalsIgnoreCase("dispatch")) {
                    cateringDateTimeTitleTextView.setText("Delivery Date, Time");
                    cateringBillingAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    cateringDateTimeTitleTextView.setText("Pickup Date, Time");
                    cateringBillingAddressLayout.setVisibility(View.GONE);
                }

                // The value is cleared here and then always set from the catering time details
                // below, whatever the delivery mode.
                cateringDateTimeValueTextView.setText("");
            }

            String timeStr = basket.getTimeWanted();
            String cateringTimeDetails = Utils.getCateringTimeDetails(BasketActivity.this, timeStr);
            cateringDateTimeValueTextView.setText(cateringTimeDetails);

            String numberOfGuests = basket.getNumberOfGuests();
            if (numberOfGuests != null && !numberOfGuests.isEmpty()) {
                cateringGuestValueTextView.setText(numberOfGuests);
                cateringGuestTitleTextView.setVisibility(View.VISIBLE);
                cateringGuestValueTextView.setVisibility(View.VISIBLE);
            } else {
                cateringGuestTitleTextView.setVisibility(View.GONE);
                cateringGuestValueTextView.setVisibility(View.GONE);
            }

            // The street line always ends with ", ". A building and a second line produce
            // "<street>, <building>, <line2>, ".
            String streetLine = "";
            if (TextUtils.isEmpty(basket.getDeliveryBuilding())) {
                streetLine += basket.getDeliveryStreetaddress() + ", ";
            } else {
                streetLine += basket.getDeliveryStreetaddress() + ", " + basket.getDeliveryBuilding() + ", ";
            }

            // The catering layout puts the city in the street line and the state beside the zip.
            // The non-catering branch below puts the city beside the zip instead.
            if (!TextUtils.isEmpty(basket.getAddressLine2())) {
                streetLine += basket.getAddressLine2() + ", ";
            }
            if (!TextUtils.isEmpty(basket.getDeliveryCity())) {
                streetLine += basket.getDeliveryCity() + ", ";
            }

            streetBuildingTextView.setText(streetLine);
            cateringBillingAddressValueTextView.setText(streetLine);

            String cityState = basket.getAddressState() + ", " + basket.getDeliveryZipcode();
            countryZipTextView.setText(cityState);
            cateringBillingAddressStateValueTextView.setText(cityState);

        } else {

            if (isODEnabled) {

                if (basket.getOrderType().equalsIgnoreCase("Delivery")) {
                    billingLayout.setVisibility(View.VISIBLE);
                    List<ODAddress> odAddressess = new ArrayList<>();
                    odAddressess = myPref.getListValueOD("DeliveryAddress");
                    // Each saved address overwrites the same two views, so the last entry in the
                    // list is the one shown. An empty list leaves the views unchanged.
                    for (int i = 0; i < odAddressess.size(); i++) {
                        String address = odAddressess.get(i).getAddress();
                        String address_line = odAddressess.get(i).getAddress_line_2();
                        String address_zip = odAddressess.get(i).getZip();
                        streetBuildingTextView.setText(address);
                        countryZipTextView.setText(address_line + " " + address_zip);

                    }

                } else {
                    billingLayout.setVisibility(View.GONE);
                }
            } else {

                orderTypeLayout.setVisibility(View.VISIBLE);
                cateringOrderTypeDetailsLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                dateDividerTextView.setVisibility(View.VISIBLE);

                String streetLine = "";
                if (TextUtils.isEmpty(basket.getDeliveryBuilding())) {
                    streetLine += basket.getDeliveryStreetaddress() + ", ";
                } else {
                    streetLine += basket.getDeliveryStreetaddress() + ", " + basket.getDeliveryBuilding() + ", ";
                }

                if (!TextUtils.isEmpty(basket.getAddressLine2())) {
                    streetLine += basket.getAddressLine2() + ", ";
                }
                streetBuildingTextView.setText(streetLine);
                cateringBillingAddressValueTextView.setText(streetLine);

                String cityState = basket.getDeliveryCity() + ", " + basket.getDeliveryZipcode();
                countryZipTextView.setText(cityState);
                cateringBillingAddressStateValueTextView.setText(cityState);
            }
        }


        //Set Billing Address value
        if (billingLayout.getVisibility() == View.VISIBLE) {

            // The zip is spelled out for screen readers in two ordered steps. replace("", " ")
            // puts a space around every character, and then each "0" becomes "zero", so "10" is
            // read as " 1 zero ". Swapping the two steps would also split the letters of "zero".
            // This must stay after the address views are filled above, because it reads their
            // current text.
            String text = billingAddressTextView.getText().toString() + " " +streetBuildingTextView.getText().toString() + " " + basket.getDeliveryCity() +", " +basket.getDeliveryZipcode().replace("", " ").replace("0","zero") + " "
                    + otherInstructionTextView.getText().toString();
             // The child views are hidden from accessibility so that only the combined billing
             // label below is announced.
             AppUtil.setNoAccessbility(billingLayout,streetBuildingTextView, countryZipTextView, otherInstructionTextView);
            AppUtil.setAccessbility(billingAddressLayout);
            AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout, text + " and Double Tap to Change", "", false);
        }

        //service Fee
        serviceFeeLayout.setVisibility(View.VISIBLE);


        // Every branch overrides the unconditional VISIBLE just above. A null or non-positive fee
        // hides the row, and "1.5" shows as "$ 1.50".
        if(basket.getTotalfees() != null){
            if(Double.parseDouble(basket.getTotalfees()) > 0){
                serviceFeeLayout.setVisibility(View.VISIBLE);
                serviceFeeDivderTextView.setVisibility(View.VISIBLE);

                serviceFeeTotalTextView.setText("$ " + df.format(Double.parseDouble(basket.getTotalfees())));
                AppUtil.setADALabelWithRoleAndHeading(serviceFeeTextView, "Service fee", "", false);
            }else{
                serviceFeeLayout.setVisibility(View.GONE);
                serviceFeeDivderTextView.setVisibility(View.GONE);
            }
        }else{
            serviceFeeLayout.setVisibility(View.GONE);
            serviceFeeDivderTextView.setVisibility(View.GONE);
        }




    }
}
