package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ODActiveTaxAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PlaceOrderCardDetailAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;
import basketkeys.BasketKeys;
import formatting.FormatStrings;
import labels.LabelStrings;
import orderstrings.OrderStrings;

import java.util.List;

/**
 * Order review screen that fills the summary rows (order type, address, totals, fees, discount,
 * tax, time, tip) from a CreateBasket. Each row's text is paired with a spoken accessibility label
 * set on its enclosing layout.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {
    /**
     * Static, so every instance shares it. It selects which basket fields are read: order type,
     * coupons, taxes and orderingFor on one side, delivery mode, discount and applied rewards on
     * the other.
     */
    public static boolean isODEnabled;
    public static final String CASH = "Cash";
    String subTotal = "";
    String deliveryAddress, deliveryAddressLine, deliveryZipCode;
    TextView orderTypeValueTextView, storeNameTextView, deliveryEstimateValueTextView, estimateTotalValueTextView,
            deliveryEstimateTitleTextView, estimateTotalTextView, orderTimeValueTextView,
            orderTimeTitleTextView, subTotalTitleTextView, subTotalValueTextView, taxTitleTextView, taxValueTextView, orderTypeTitleTextView,
            streetBuildingTextView, billingAddressTextView, countryZipTextView, placeOrderDescription,
            placeOrderDescription1, serviceFeeTextView, serviceFeeValueTextView, discountHeaderTextview, discountValueTextView,
            otherInstructionTextView, tipTitleTextView, discountNameTextview;
    private TextView noOfGuestValueTextView, orderNoteTextView;
    ImageView discountImageView;
    LinearLayout billingAddressLayout, deliveryInstructionLayout, cashTotalLinearLayout;
    private LinearLayout tipEditLayout, googlePayLayout;
    RelativeLayout orderTypeLayout, orderTimeLayout, subTotalLayout, estimateTotalLayout, deliveryEstimateLayout, descriptionLayout,
            discountLayout, discountNameLayout, serviceFeeLayout, taxLayout, tipLayout;
    private RelativeLayout noOfGuestLayout;
    private RecyclerView recyclerViewActiveTax;
    EditText deliveryInstructionEditText;
    private EditText orderNoteEditText;
    PlaceOrderCardDetailAdapter placeOrderCardDetailAdapter;
    TextView placeOrderTextView;
    View discountDividerView, taxDividerView, deliveryEstimateDividerView, serviceFeeDividerTextView, tipDividerView;
    private View noOfGuestDividerView, googlePayDividerView;
    String specialInstruction;
    private PreferencesManager myPref;
    RecyclerView placeOrderRecyclerView;
    /**
     * Starts null. The non-OD path of setUIValues reads it before assigning it, so a caller must
     * set it first; a null value falls to the generic branch.
     */
    private String deliveryMode = null;
    private Store store;
    private Restaurant restaurant;
    private List<BasketProduct> basketProductList;
    private BasketAdapter basketAdapter;
    /**
     * Passed to ODActiveTaxAdapter when the tax list is built.
     */
    int width, height;
    boolean isTipEnabled;
    /**
     * False by default, which routes setUIValues to the non-catering path.
     */
    boolean isMMEnabled = false;
    private LinearLayout cateringDetailsLayout;

    /**
     * Populates every summary row from the basket. The subtotal, total and sales tax strings go
     * through Double.parseDouble, so a null value throws NullPointerException and an empty or
     * non-numeric one throws NumberFormatException. Row visibility is set afresh on each call,
     * except where noted.
     */
    private void setUIValues(final CreateBasket basket) {
        if (isODEnabled) {
            // In OD mode the order type replaces deliveryMode, so a null order type throws here.
            // Only the pickup type gets a label in this block; other OD types keep their raw
            // value.
            deliveryMode = basket.getOrderType();
            if (deliveryMode.equalsIgnoreCase(LabelStrings.odPickupOrderType())) {
                deliveryMode = LabelStrings.pickupMode();
                orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));
                // The title and value views are hidden from accessibility and the layout carries
                // one combined label. A screen reader then reads the row as a single item.
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            }
        } else {
            if (deliveryMode != null && deliveryMode.equalsIgnoreCase(OrderStrings.driveThruMode())) {
                orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_drivethru_text));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else if (deliveryMode != null && deliveryMode.equalsIgnoreCase(AppStringKeys.curbsideMode())) {
                orderTypeValueTextView.setText(getResources().getString(R.string.curbside_txt));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else if (deliveryMode != null && (deliveryMode.equalsIgnoreCase(OrderStrings.inStoreMode()) || deliveryMode.equalsIgnoreCase(LabelStrings.pickupMode()))) {
                deliveryMode = LabelStrings.pickupMode();
                orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else {
                deliveryMode = TextUtils.isEmpty(deliveryMode) ? "" : deliveryMode.length() > 1 ?
                        deliveryMode.substring(0, 1).toUpperCase() + deliveryMode.substring(1) : "";
                // The label shows the basket's own delivery mode string. The address and fee
                // checks below compare against this value.
                deliveryMode = basket.getDeliveryMode();
                orderTypeValueTextView.setText(deliveryMode);
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            }
        }

        if (isODEnabled) {
            // Only the OD delivery order type shows the address block. Every other OD type hides
            // it.
            if (basket.getOrderType().equalsIgnoreCase(OrderStrings.odDeliveryOrderType())) {
                billingAddressLayout.setVisibility(View.VISIBLE);
                List<ODAddress> addressList = myPref.getListValueOD(OrderStrings.odAddressListKey());
                // Each pass overwrites the same views, so the last saved address in the list is
                // the one shown. An empty list leaves whatever text the views already had.
                for (int i = 0; i < addressList.size(); i++) {
                    deliveryAddress = addressList.get(i).getAddress();
                    deliveryAddressLine = addressList.get(i).getAddress_line_2();
                    deliveryZipCode = addressList.get(i).getZip();
                    streetBuildingTextView.setText(deliveryAddress);
                    countryZipTextView.setText(deliveryAddressLine + LabelStrings.spaceSeparator() + deliveryZipCode);
                }
            } else {
                billingAddressLayout.setVisibility(View.GONE);
            }
        } else {
            // Both delivery branches switch the tip title to the delivery wording and show the tip
            // editor.
            if (deliveryMode.equalsIgnoreCase(OrderStrings.alternateDeliveryMode())) {
                billingAddressLayout.setVisibility(View.VISIBLE);
                String deliveryZipCodeStreetaddress = TextUtils.isEmpty(basket.getDeliveryBuilding()) ? (basket.getDeliveryStreetaddress() + LabelStrings.streetSuffix()) :
                        (basket.getDeliveryStreetaddress() + LabelStrings.addressSeparator() + basket.getDeliveryBuilding() + LabelStrings.streetSuffix());

                streetBuildingTextView.setText(deliveryZipCodeStreetaddress);
                String deliveryZipCodeAddress = basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode();
                tipTitleTextView.setText(getResources().getString(R.string.place_order_Delivery_tip_text));
                tipEditLayout.setVisibility(View.VISIBLE);
                countryZipTextView.setText(deliveryZipCodeAddress);
                otherInstructionTextView.setVisibility(View.GONE);
                AppUtil.setAccessbility(billingAddressLayout);
                AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView);
                // String.replace with an empty target inserts the replacement before every
                // character and after the last. With separator S, "12" becomes "S1S2S", so the zip
                // code is read out character by character. The zero replacement is then applied to
                // that spaced string.
                AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout,billingAddressTextView.getText().toString()+ LabelStrings.spaceSeparator() + basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode().replace("", LabelStrings.spaceSeparator()).replace(LabelStrings.zeroValue(), AppStringKeys.zeroReplacement()),"",false);
                descriptionLayout.setVisibility(View.VISIBLE);
                placeOrderDescription.setVisibility(View.VISIBLE);
            } else if (deliveryMode.equalsIgnoreCase(OrderStrings.deliveryModeKey())) {
                tipTitleTextView.setText(getResources().getString(R.string.place_order_Delivery_tip_text));
                tipEditLayout.setVisibility(View.VISIBLE);
                orderTypeValueTextView.setText(getResources().getString(R.string.delivery_txt));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
                deliveryInstructionLayout.setVisibility(View.VISIBLE);
                billingAddressLayout.setVisibility(View.VISIBLE);
                String deliveryZipCodeStreetaddress = TextUtils.isEmpty(basket.getDeliveryBuilding()) ? (basket.getDeliveryStreetaddress() + LabelStrings.streetSuffix()) :
                        (basket.getDeliveryStreetaddress() + LabelStrings.addressSeparator() + basket.getDeliveryBuilding() + LabelStrings.streetSuffix());

                streetBuildingTextView.setText(deliveryZipCodeStreetaddress);
                String deliveryZipCodeAddress = basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode();
                countryZipTextView.setText(deliveryZipCodeAddress);
                AppUtil.setAccessbility(billingAddressLayout);
                AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView);
                AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout,billingAddressTextView.getText().toString()+LabelStrings.spaceSeparator() +streetBuildingTextView.getText().toString()+ LabelStrings.spaceSeparator()+ basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode().replace("", LabelStrings.spaceSeparator()).replace(LabelStrings.zeroValue(), AppStringKeys.zeroReplacement()),"",false);
                otherInstructionTextView.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
                placeOrderDescription.setVisibility(View.VISIBLE);
                // Instructions equal to the placeholder value are ignored.
                if (!basket.getDeliverySpecialinstructions().equals(OrderStrings.placeholderValue())) {
                    specialInstruction = basket.getDeliverySpecialinstructions();
                    // The shared instruction string is seeded from the basket only while it is
                    // empty. Text already held there takes precedence over the basket's value and
                    // survives reloads of this screen.
                    if (AppUtil.deliveryInstructionString.isEmpty()) {
                        AppUtil.deliveryInstructionString = specialInstruction;
                    }
                    if (AppUtil.deliveryInstructionString == null) {
                        deliveryInstructionEditText.setHint(OrderStrings.deliveryInstructionHint());
                    } else {
                        deliveryInstructionEditText.setText(AppUtil.deliveryInstructionString);
                    }
                }
            }
        }
        // Shown for every order type, regardless of the branches above.
        descriptionLayout.setVisibility(View.VISIBLE);
        placeOrderDescription1.setVisibility(View.VISIBLE);

        // Kept in a field as the raw string; the views receive the formatted amount.
        subTotal = basket.getSubTotal();
        subTotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(subTotal)));
        AppUtil.setAccessbility(subTotalLayout);
        AppUtil.setNoAccessbility(subTotalTitleTextView,subTotalValueTextView);
        // The spoken label uses the amount without a currency symbol, run through dollersplit.
        AppUtil.setADALabelWithRoleAndHeading(subTotalLayout,subTotalTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+ dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(subTotal))), LabelStrings.spaceSeparator(),false);

        estimateTotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getTotal())));
        AppUtil.setAccessbility(estimateTotalLayout);
        AppUtil.setNoAccessbility(estimateTotalTextView,estimateTotalValueTextView);
        AppUtil.setADALabelWithRoleAndHeading(estimateTotalLayout,estimateTotalTextView.getText().toString()+ LabelStrings.spaceSeparator()+ dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotal()))), LabelStrings.spaceSeparator(),false);

        // Handoff charges are compared as parsed doubles, so any string form of the same number
        // counts as equal. The row appears only for a non-empty, non-zero charge on a delivery
        // order type or mode.
        if (!TextUtils.isEmpty(basket.getCustomerHandOffCharge()) && Double.parseDouble(basket.getCustomerHandOffCharge()) != Double.parseDouble(LabelStrings.zeroValue()) && Double.parseDouble(basket.getCustomerHandOffCharge()) != Double.parseDouble(OrderStrings.zeroDecimalValue()) &&
                (deliveryMode.equalsIgnoreCase(OrderStrings.odDeliveryOrderType()) || deliveryMode.equalsIgnoreCase(OrderStrings.deliveryModeKey()))) {
            deliveryEstimateLayout.setVisibility(View.VISIBLE);
            deliveryEstimateDividerView.setVisibility(View.VISIBLE);
            deliveryEstimateValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getCustomerHandOffCharge())));
            AppUtil.setAccessbility(deliveryEstimateLayout);
            AppUtil.setNoAccessbility(deliveryEstimateTitleTextView,deliveryEstimateValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(deliveryEstimateLayout,OrderStrings.deliveryEstimateLabel()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getCustomerHandOffCharge()))), LabelStrings.spaceSeparator(),false);
        } else {
            deliveryEstimateLayout.setVisibility(View.GONE);
            deliveryEstimateDividerView.setVisibility(View.GONE);
        }

        // Runs on every call, so the payment option screen picks up the latest total and is marked
        // for refresh.
        Utils.saveBalancePayable(String.valueOf(basket.getTotal()));
        Utils.saveIsNeedToRefreshPaymentOptionScreen(true);
        if (!isODEnabled) {
            if (!TextUtils.isEmpty(basket.getDiscount()) && Double.parseDouble(basket.getDiscount()) != Double.parseDouble(LabelStrings.zeroValue())) {
                discountLayout.setVisibility(View.VISIBLE);
                discountDividerView.setVisibility(View.VISIBLE);
                discountValueTextView.setText(FormatStrings.discountPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getDiscount())));
                // An applied reward takes precedence over a coupon code. Only the first reward is
                // checked; if it is not marked applied, the name row keeps its previous state.
                if (basket.getAppliedRewards() != null && basket.getAppliedRewards().size() > 0) {
                    if (((RewardItem) basket.getAppliedRewards().get(0)).isApplied()) {
                        discountNameLayout.setVisibility(View.VISIBLE);
                        discountNameTextview.setText(((RewardItem) basket.getAppliedRewards().get(0)).getLabel());
                        discountHeaderTextview.setText(BasketKeys.rewardHeader());
                        discountImageView.setBackground(getResources().getDrawable(R.drawable.basket_reward_icon));
                    }
                } else if (basket.getAppliedCouponCode() != null) {
                    discountNameLayout.setVisibility(View.VISIBLE);
                    discountNameTextview.setText(basket.getAppliedCouponCode());
                    discountHeaderTextview.setText(OrderStrings.couponHeader());
                    discountImageView.setBackground(getResources().getDrawable(R.drawable.basket_coupon_icon));
                } else {
                    discountNameLayout.setVisibility(View.GONE);
                }
            } else {
                discountNameLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
                discountDividerView.setVisibility(View.GONE);
            }
        } else {
            List<Coupon> couponList = basket.getCoupons();
            // Each coupon overwrites the same discount views, so the last coupon decides both the
            // amount and the visibility. An empty list leaves the discount row as it was.
            for (int y = 0; y < couponList.size(); y++) {
                if (!TextUtils.isEmpty(String.valueOf(couponList.get(y).getDiscount())) && String.valueOf(couponList.get(y).getDiscount()) != null && !(String.valueOf(couponList.get(y).getDiscount()).equalsIgnoreCase(LabelStrings.zeroValue()))) {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountDividerView.setVisibility(View.VISIBLE);
                    discountValueTextView.setText(FormatStrings.discountPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(couponList.get(y).getDiscount())));
                } else {
                    discountLayout.setVisibility(View.GONE);
                    discountDividerView.setVisibility(View.GONE);
                }
            }
        }

        // The fee row is shown only for a positive fee. There is no else branch, so a zero fee
        // leaves the row's existing visibility.
        if (Double.parseDouble(basket.getTotalfees()) > 0 && !basket.getTotalfees().equals("")) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeDividerTextView.setVisibility(View.VISIBLE);
            serviceFeeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getTotalfees())));
            AppUtil.setAccessbility(serviceFeeLayout);
            AppUtil.setNoAccessbility(serviceFeeTextView,serviceFeeValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(serviceFeeLayout,serviceFeeTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotalfees()))), "",false);
        }

        // Catering path. The catering mode is displayed as pickup, and the order time comes from
        // getTime in OD mode or timeWanted otherwise, formatted for catering.
        if (isMMEnabled) {
            deliveryMode = deliveryMode.equals(LabelStrings.cateringMode()) ? LabelStrings.pickupMode() : deliveryMode;
            orderTypeValueTextView.setText(deliveryMode);
            String timeWanted;
            if (isODEnabled) {
                timeWanted = String.valueOf(basket.getTime());
            } else {
                timeWanted = basket.getTimeWanted();
            }
            timeWanted = Utils.getCateringTimeDetails(this, timeWanted);
            orderTimeValueTextView.setText(timeWanted);
            String numberOfGuests = basket.getNumberOfGuests();
            // A null or empty guest count keeps the previous text, but the guest row is still
            // shown.
            if (numberOfGuests != null && !numberOfGuests.isEmpty()) {
                noOfGuestValueTextView.setText(numberOfGuests);
            }
            noOfGuestLayout.setVisibility(View.VISIBLE);
            noOfGuestDividerView.setVisibility(View.VISIBLE);
            cateringDetailsLayout.setVisibility(View.VISIBLE);
            placeOrderTextView.setVisibility(View.GONE);
            // Order note, Google Pay and tip rows in catering are controlled only by resource
            // flags, not by the basket.
            if (getResources().getBoolean(R.bool.is_catering_order_note_enabled)) {
                orderNoteTextView.setVisibility(View.VISIBLE);
                orderNoteEditText.setVisibility(View.VISIBLE);
            } else {
                orderNoteTextView.setVisibility(View.GONE);
                orderNoteEditText.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.is_catering_google_pay_enabled)) {
                googlePayLayout.setVisibility(View.VISIBLE);
                googlePayDividerView.setVisibility(View.VISIBLE);
            } else {
                googlePayLayout.setVisibility(View.GONE);
                googlePayDividerView.setVisibility(View.GONE);
            }
            isTipEnabled = getResources().getBoolean(R.bool.is_catering_tip_enabled);
            if (isTipEnabled) {
                tipLayout.setVisibility(View.VISIBLE);
                tipDividerView.setVisibility(View.VISIBLE);
            } else {
                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }
            List<BasketProduct> productList = basket.getProducts();
            // Refilled in place with clear and addAll rather than reassigned. A null or empty
            // product list keeps the previous items. The adapter is notified at the end of this
            // branch.
            if (productList != null && !productList.isEmpty()) {
                storeNameTextView.setText(store.getName());
                basketProductList.clear();
                basketProductList.addAll(productList);
            }
            Log.e(BasketKeys.cateringTaxLogTag(),basket.getSalesTax()+"");
            // Catering hides the tax row for a null or zero tax. The non-catering path below
            // always shows it.
            if (basket.getSalesTax() != null && Double.parseDouble(basket.getSalesTax()) != Double.parseDouble(LabelStrings.zeroValue())) {
                taxLayout.setVisibility(View.VISIBLE);
                taxDividerView.setVisibility(View.VISIBLE);
                taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            } else {
                taxLayout.setVisibility(View.GONE);
                taxDividerView.setVisibility(View.GONE);
            }
            basketAdapter.notifyDataSetChanged();
        } else {
            noOfGuestLayout.setVisibility(View.GONE);
            noOfGuestDividerView.setVisibility(View.GONE);
            cateringDetailsLayout.setVisibility(View.GONE);
            googlePayLayout.setVisibility(View.GONE);
            googlePayDividerView.setVisibility(View.GONE);
            placeOrderTextView.setVisibility(View.VISIBLE);
            Log.e(FormatStrings.taxLogTag(),basket.getSalesTax()+"");
            taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            AppUtil.setAccessbility(taxLayout);
            AppUtil.setNoAccessbility(taxTitleTextView,taxValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(taxLayout,taxTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "",false);

            String timeMode = basket.getTimeMode();
            Log.d(LabelStrings.timeModeLogTag(), AppStringKeys.timeModeLogPrefix() + timeMode);
            // ASAP orders show the lead time in minutes, or the default text when the estimate is
            // null or empty.
            if ((timeMode != null) && timeMode.equalsIgnoreCase(BasketKeys.asapTimeMode())) {
                String leadTime = basket.getLeadTimeEstimateMinutes();
                if(leadTime != null && leadTime.length()>0){
                    orderTimeValueTextView.setText(BasketKeys.leadTimePrefix() + leadTime + BasketKeys.leadTimeSuffix());
                    AppUtil.setAccessbility(orderTimeLayout);
                    AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                    AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString()+ FormatStrings.leadTimeLabelPrefix()+leadTime+OrderStrings.leadTimeLabelSuffix(), "",false);
                }else {
                    orderTimeValueTextView.setText(BasketKeys.defaultOrderTimeText());
                    AppUtil.setAccessbility(orderTimeLayout);
                    AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                    AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+orderTypeValueTextView, "",false);
                }

            } else if ((timeMode != null) && timeMode.equalsIgnoreCase(OrderStrings.laterTimeMode()) || (timeMode != null) && timeMode.equalsIgnoreCase(OrderStrings.scheduledTimeMode())) {
                String timeWanted = basket.getTimeWanted();
                if(timeWanted != null && timeWanted.length()>0){
                    setLaterTimeFormat(timeWanted);
                }else {
                    orderTimeValueTextView.setText("");
                }
            } else {
                // An unrecognised or null time mode falls back to the OD orderingFor field, and
                // only in OD mode.
                if (isODEnabled) {
                    if (basket.getOrderingFor().equalsIgnoreCase(AppStringKeys.odAsapOrderingFor())) {
                        String leadTime = String.valueOf(basket.getAsap_lead_time());
                        if(leadTime != null && leadTime.length()>0) {
                            orderTimeValueTextView.setText(BasketKeys.leadTimePrefix() + leadTime + BasketKeys.leadTimeSuffix());
                            AppUtil.setAccessbility(orderTimeLayout);
                            AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                            AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString() + FormatStrings.leadTimeLabelPrefix() + leadTime+OrderStrings.leadTimeLabelSuffix(), "",false);
                        }
                    } else if (basket.getOrderingFor().equalsIgnoreCase(LabelStrings.odLaterOrderingFor())) {
                        // Date and ETA are joined and reformatted. The result is used only when it
                        // is non-null, non-empty and not the placeholder, and it then goes through
                        // setLaterTimeFormat.
                        String timeLater = setLaterTimeFormatOD(basket.getOrderDate() + LabelStrings.spaceSeparator() + basket.getEta());
                        if (timeLater != null && !timeLater.equalsIgnoreCase(OrderStrings.placeholderValue()) && timeLater.length() > 0) {
                            setLaterTimeFormat(timeLater);
                        }
                    }

                    // A new adapter and layout manager are created on every call. Nested scrolling
                    // is disabled so the list scrolls with the outer page instead of on its own.
                    if (basket.getTaxes().size() > 0) {
                        recyclerViewActiveTax.setVisibility(View.VISIBLE);
                        ODActiveTaxAdapter odActiveTaxAdapter = new ODActiveTaxAdapter(PlaceOrderActivity.this, basket.getTaxes(), width, height, false);
                        final LinearLayoutManager linearLayoutManagerSearch = new LinearLayoutManager(getApplicationContext());
                        recyclerViewActiveTax.setLayoutManager(linearLayoutManagerSearch);
                        recyclerViewActiveTax.setAdapter(odActiveTaxAdapter);
                        recyclerViewActiveTax.setNestedScrollingEnabled(false);
                    } else {
                        recyclerViewActiveTax.setVisibility(View.GONE);
                    }
                }
            }

            // The restaurant setting overrides any earlier value, and a null setting counts as
            // false. With no restaurant, the previous value stays.
            if (restaurant != null) {
                isTipEnabled = (restaurant.getSupportsTip() != null) ? restaurant.getSupportsTip() : false;
            }

            if (isTipEnabled) {
                // Both of the first two branches show the tip, so the cash-total layout's
                // visibility does not change the outcome. The tip appears when the basket allows
                // tips, the payment type is not cash and the card list is visible; every other
                // case hides it.
                if (basket.isAllowsTip() && SinglePaymentManager.getInstance().getCurrentPaymentType()
                        != SinglePaymentManager.SinglePaymentType.CASH && cashTotalLinearLayout.getVisibility() == View.VISIBLE && placeOrderRecyclerView.getVisibility() == View.VISIBLE) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipDividerView.setVisibility(View.VISIBLE);
                } else if (basket.isAllowsTip() && SinglePaymentManager.getInstance().getCurrentPaymentType()
                        != SinglePaymentManager.SinglePaymentType.CASH && cashTotalLinearLayout.getVisibility() != View.VISIBLE && placeOrderRecyclerView.getVisibility() == View.VISIBLE) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipDividerView.setVisibility(View.VISIBLE);
                } else {
                    if (cashTotalLinearLayout.getVisibility() == View.VISIBLE && placeOrderRecyclerView.getVisibility() != View.VISIBLE) {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    } else {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    }
                }

                // Split payments can re-show or hide the tip whatever was decided above. Entries
                // are handled in list order and a later entry can override an earlier one.
                if (restaurant.getSupportsSplitPayments()) {
                    List<SplitPaymentConfigs> userSplitCardsList = myPref.getUserSplitCardsList();
                    if (userSplitCardsList != null) {
                        for (SplitPaymentConfigs splitCardDetails : userSplitCardsList) {
                            // A checked entry of layout type 0 can only show the tip, never hide
                            // it.
                            if (splitCardDetails.getLayoutType() == 0) {
                                if (splitCardDetails.isChecked()) {
                                    tipLayout.setVisibility(View.VISIBLE);
                                    tipDividerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (splitCardDetails.isChecked()) {
                                    tipLayout.setVisibility(View.VISIBLE);
                                    tipDividerView.setVisibility(View.VISIBLE);
                                    // Returns from setUIValues itself. The tax row refresh and
                                    // card list notify below are then skipped for this call.
                                    return;
                                } else {
                                    // An unchecked entry of any other type hides the tip. A later
                                    // checked entry can show it again.
                                    tipLayout.setVisibility(View.GONE);
                                    tipDividerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if(SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getCurrentPaymentType() != null){
                    if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CASH) {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    }
                }
            } else {
                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }
            try {
                if(Utils.isSelectedGiftCardAmountAvailable())
                    Double.parseDouble(Utils.getSelectedGiftCardAmount());
                Double.parseDouble(basket.getTotal());
            }catch (Exception e){
                e.printStackTrace();
            }

            Log.e(BasketKeys.paymentTaxLogTag(),basket.getSalesTax()+"");
            // Tax text and its spoken label are set again after the tip logic. Only calls that did
            // not return early reach this point.
            taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            AppUtil.setAccessbility(taxLayout);
            AppUtil.setNoAccessbility(taxTitleTextView,taxValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(taxLayout,taxTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "",false);
            // Refreshes the card detail list. It is reached only when no checked split entry
            // returned early.
            placeOrderCardDetailAdapter.notifyDataSetChanged();
        }
    }

}
