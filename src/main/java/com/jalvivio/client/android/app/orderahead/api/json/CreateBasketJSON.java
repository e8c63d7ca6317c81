/*
 * Turns a basket or order JSON object into a CreateBasket, for whichever backend the ApiProvider
 * singleton reports as current. There are three layouts. MM uses camelCase keys and lists products
 * under items. OPENDINING uses snake_case keys with active taxes and active coupons. Any other
 * provider uses all-lowercase keys with products, taxes, fees and applied rewards. Nested arrays
 * go to BasketProductJSON, TaxJSON, CouponJSON and RewardItemJSON, or to the two local helpers for
 * custom fields and fee lines. The layout is picked at call time, so the provider has to be set
 * before any response is parsed.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.json.RewardItemJSON;

public class CreateBasketJSON {

    public CreateBasketJSON() {
        super();
    }

    /**
     * Every scalar is read with an org.json opt getter, so a missing key never throws: text
     * becomes "", ints 0, booleans false, and doubles NaN unless a fallback is given. Fields a
     * branch does not read stay at CreateBasket's initial values.
     */
    public static CreateBasket fromJSON(JSONObject json) {


        CreateBasket object = new CreateBasket();
        // The provider is read from shared state on each call, so two calls with the same JSON can
        // build different objects if the provider changes in between.
        if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.MM) {
            object.setId(json.optString("orderId"));
            object.setNumberOfGuests(json.optString("numberOfGuests"));
            object.setDiscount(json.optString("discountAmount"));
            // Ids and counts are ints here; optInt truncates, so 12.9 becomes 12 and a missing key
            // becomes 0.
            object.setBillingId(json.optInt("billingId"));
            object.setCustomerId(json.optInt("customerId"));
            object.setVendorId(json.optString("storeId"));
            object.setTip(json.optString("gratuity"));
            // In this layout the delivery fee is stored as the handoff charge, as text exactly as
            // sent; for example, 3.5 becomes "3.5".
            object.setCustomerHandOffCharge(json.optString("deliveryFee"));
            object.setTotalfees(json.optString("totalFees"));


            // Discount type and rate are ints, so a fractional rate such as 7.5 is kept as 7.
            object.setDiscountType(json.optInt("discountType"));
            object.setDiscountRate(json.optInt("discountRate"));
            object.setDiscountCode(json.optString("discountCode"));

            object.setDeliveryMode(json.optString("distributionType"));
            object.setDeliveryCompany(json.optString("deliveryCompany"));
            object.setDeliveryId(json.optString("0"));
            object.setDeliveryBuilding(json.optString(""));
            object.setDeliveryStreetaddress(json.optString("addressLine1"));
            object.setAddressLine2(json.optString("addressLine2"));
            object.setDeliveryCity(json.optString("addressCity"));
            object.setDeliveryPhonenumber(json.optString("contactPhone"));
            object.setDeliverySpecialinstructions(json.optString(""));
            object.setDeliveryZipcode(json.optString("addressZipcode"));
            object.setAddressState(json.optString("addressState"));
            object.setNote(json.optString("note"));
            object.setContactName(json.optString("contactName"));
            object.setPaymentType(json.optInt("paymentType"));
            object.setAutofireTime(json.optInt("autofireTime"));
            // The explicit 0 fallback keeps a missing coordinate at 0.0; without it optDouble
            // would yield NaN.
            object.setLatitude(json.optDouble("latitude", 0));
            object.setLongitude(json.optDouble("longitude", 0));
            object.setServiceChannelId(json.optInt("serviceChannelId"));
            // The fulfillment time is stored as the wanted-time text without any parsing.
            object.setTimeWanted(json.optString("fulfillmentDateTime"));
            object.setEventDateTimeEnd(json.optString("eventDateTimeEnd"));
            object.setCreatedDateTime(json.optString("createdDateTime"));
            object.setCouponDiscount(json.optString("couponDiscount"));
            object.setSubTotal(json.optString("subTotal"));
            // Unlike the text totals around it, totalDiscount is an int, so 4.75 is stored as 4.
            object.setTotalDiscount(json.optInt("totalDiscount"));
            object.setSalesTax(json.optString("tax"));
            object.setTotal(json.optString("total"));
            object.setEmailAddress(json.optString("emailAddress"));
            // Flags default to false when missing; optBoolean also accepts the strings "true" and
            // "false".
            object.setIsGuestOrder(json.optBoolean("isGuestOrder"));
            object.setOrderPaid(json.optBoolean("orderPaid"));
            object.setOrderLocked(json.optBoolean("orderLocked"));
            object.setOrderStatus(json.optInt("orderStatus"));
            object.setPosOrderId(json.optString("posOrderId"));
            object.setAdminId(json.optInt("adminId"));
            object.setOrderDeleted(json.optBoolean("orderDeleted"));
            object.setPoNumber(json.optString("poNumber"));


            JSONArray productArray = json.optJSONArray("items");
            List<BasketProduct> products = new ArrayList<BasketProduct>();
            // A missing items array leaves an empty product list, which is still set on the
            // basket.
            if (productArray != null) {
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject jsonObject = productArray.optJSONObject(i);
                    products.add(BasketProductJSON.fromJSON(jsonObject));
                }
            }
            object.setProducts(products);
        } else {
            // Checked only when the provider is not MM; any provider other than MM and OPENDINING
            // falls through to the last branch.
            if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                object.setName(json.optString("name"));
                object.setResturantId(json.optString("restaurant"));
                object.setCreatedDateTime(json.optString("creation_time"));
                object.setStatus(json.optString("status"));
                // paid and s are read as ints, so a missing key gives 0.
                object.setPaid(json.optInt("paid"));
                object.setS(json.optInt("s"));
                object.setOrderType(json.optString("type"));
                object.setSubmit_url(json.optString("submit_url"));
                // The fee is kept as text, while the delivery fee below is formatted from a
                // double.
                object.setFee(json.optString("fee"));
                object.setSalesTax(json.optString("tax"));
                object.setDiscount(json.optString("discountAmount"));
                // The total stays text: a numeric total_amount of 18.2 is stored as "18.2", and a
                // missing one as "".
                object.setTotal(String.valueOf(json.optString("total_amount")));
                /*Od Tax*/
                JSONArray taxArray = json.optJSONArray("active_taxes");
                List<Tax> taxes = new ArrayList<Tax>();
                // Taxes come from active_taxes in this layout and from taxes in the last one; each
                // entry goes to TaxJSON.
                if (taxArray != null) {
                    for (int i = 0; i < taxArray.length(); i++) {
                        JSONObject jsonObject = taxArray.optJSONObject(i);
                        taxes.add(TaxJSON.fromJSON(jsonObject));
                    }
                }
                object.setTaxes(taxes);
                // The fee is read as a double and turned into text, so an absent key gives "0.0",
                // not "".
                object.setCustomerHandOffCharge(String.valueOf(json.optDouble("delivery_fee", 0)));
                object.setShort_id(json.optInt("short_id"));
                // Likewise, an absent tip becomes "0.0".
                object.setTip(String.valueOf(json.optDouble("tip", 0)));
                object.setApp_id(json.optString("app_id"));
                object.setId(json.optString("id"));




                // The ASAP lead time is an int, while its ISO submit time is kept as text.
                object.setAsap_lead_time(json.optInt("asap_lead_time"));
                object.setAsapSubmitDatetimeIso(json.optString("asap_submit_datetime_iso"));
                object.setCurrency(json.optString("currency"));
                object.setCreation_timestamp(json.optInt("creation_timestamp"));
                object.setDonation(json.optInt("donation"));
                // When JSONUtil yields null for ordering_for, the basket is treated as ordered for
                // "now"; otherwise the text is kept as sent.
                if (JSONUtil.optString(json, "ordering_for") != null) {
                    object.setOrderingFor(JSONUtil.optString(json, "ordering_for"));
                } else {
                    object.setOrderingFor("now");
                }
                // ETA, order date and submit time stay text, while the submit timestamp is an int.
                object.setEta(json.optString("eta"));
                object.setOrderDate(json.optString("order_date"));
                object.setSubmitTime(json.optString("submit_time"));
                object.setSubmitTimeStamp(json.optInt("submit_timestamp"));
                // The time key is read as an int and stored as text, so 2 becomes "2" and a
                // missing key becomes "0".
                object.setTimeMode(String.valueOf(json.optInt("time")));
                object.setU(json.optString("u"));
                object.setRefunded(json.optBoolean("refunded"));
                object.setSubmitNow(json.optBoolean("submit_now"));


                // No fallback is given, so a missing subtotal becomes the text "NaN", and an
                // integer 12 becomes "12.0".
                object.setSubTotal(String.valueOf(json.optDouble("subtotal")));

                JSONArray couponArray = json.optJSONArray("active_coupons");
                List<Coupon> coupons = new ArrayList<Coupon>();
                // Each active coupon is built by CouponJSON; a missing array leaves the coupon
                // list empty.
                if (couponArray != null) {
                    for (int i = 0; i < couponArray.length(); i++) {
                        JSONObject jsonObject = couponArray.optJSONObject(i);
                        coupons.add(CouponJSON.fromJSON(jsonObject));
                    }
                }

                object.setCoupons(coupons);


                JSONArray productArray = json.optJSONArray("items");
                List<BasketProduct> products = new ArrayList<BasketProduct>();
                // Each element of items is built by BasketProductJSON, as in the MM branch.
                if (productArray != null) {
                    for (int i = 0; i < productArray.length(); i++) {
                        JSONObject jsonObject = productArray.optJSONObject(i);
                        products.add(BasketProductJSON.fromJSON(jsonObject));
                    }
                }


                object.setProducts(products);

                // From here on, the keys match the all-lowercase layout of the last branch.
                object.setContactNumber(json.optString("contactnumber"));
                object.setCouponDiscount(json.optString("coupondiscount"));


                JSONArray CustomFieldsArray = json.optJSONArray("customfields");
                List<CustomField> customFieldList = new ArrayList<CustomField>();
                // Custom fields go through customFieldsFromJSON; a missing or empty array leaves
                // an empty list.
                if (CustomFieldsArray != null && CustomFieldsArray.length() > 0) {
                    for (int i = 0; i < CustomFieldsArray.length(); i++) {
                        JSONObject jsonObject = CustomFieldsArray.optJSONObject(i);
                        customFieldList.add(customFieldsFromJSON(jsonObject));
                    }
                }

                object.setCustomFields(customFieldList);


                JSONObject deliveryJson = json.optJSONObject("deliveryaddress");

                // isNull is true both when the key is missing and when it holds JSON null; in
                // either case the delivery fields are left untouched.
                if (!json.isNull("deliveryaddress")) {
                    object.setDeliveryBuilding(deliveryJson.optString("building"));
                    object.setDeliveryCity(deliveryJson.optString("city"));
                    object.setDeliveryId(deliveryJson.optString("id"));
                    object.setDeliveryPhonenumber(deliveryJson.optString("phonenumber"));
                    object.setDeliverySpecialinstructions(deliveryJson.optString("specialinstructions"));
                    object.setDeliveryStreetaddress(deliveryJson.optString("streetaddress"));
                    object.setDeliveryZipcode(deliveryJson.optString("zipcode"));


                }

                object.setDeliveryMode(json.optString("deliverymode"));
                // This replaces the discount read from discountAmount earlier in this branch, so
                // the final value is the text under discount.
                object.setDiscount(json.optString("discount"));
                // Discount entries are not parsed; the list stays empty
                JSONArray discountsArray = json.optJSONArray("discounts");
                ArrayList<String> discountsList = new ArrayList<String>();
                if (discountsArray != null && discountsArray.length() > 0) {
                    for (int i = 0; i < discountsArray.length(); i++) {
                    }
                }

                object.setDiscounts(discountsList);
                object.setEarliestReadyTime(json.optString("earliestreadytime"));
                // Reads the same id key as earlier in this branch, so the stored id is unchanged.
                object.setId(json.optString("id"));
                object.setIsUpSellEnabled(json.optBoolean("isupsellenabled"));
                // The lead-time estimate is kept as text here, not as a number.
                object.setLeadTimeEstimateMinutes(json.optString("leadtimeestimateminutes"));

                object.setMode(json.optString("mode"));

            } else {

                // Last layout, used for any provider other than MM and OPENDINING; totals and
                // charges are kept as the text sent.
                object.setTotalfees(json.optString("totalfees"));



                /*Services Charges Breakup */
                JSONArray serviceJson = json.optJSONArray("fees");
                List<FeesItem> feeItemList = new ArrayList<FeesItem>();
                // Each fee line is built by FeesItemFromJSON; a missing or empty fees array gives
                // an empty list.
                if (serviceJson != null && serviceJson.length() > 0) {
                    for (int i = 0; i < serviceJson.length(); i++) {
                        JSONObject jsonObject = serviceJson.optJSONObject(i);
                        feeItemList.add(FeesItemFromJSON(jsonObject));
                    }
                }
                object.setSreviceFeeList(feeItemList);





                object.setSuggestedtipamount(json.optString("suggestedtipamount"));
                // The suggested percentage is an int, while the suggested amount stays text.
                object.setSuggestedtippercentage(json.optInt("suggestedtippercentage"));
                object.setAllowsTip(json.optBoolean("allowstip"));


                JSONArray rewardItemsArray = json.optJSONArray("appliedrewards");
                List<RewardItem> rewardItems = new ArrayList<RewardItem>();
                // Rewards are collected here but are set on the basket only after the coupon is
                // handled.
                if (rewardItemsArray != null && rewardItemsArray.length() > 0) {
                    for (int i = 0; i < rewardItemsArray.length(); i++) {
                        JSONObject jsonObject = rewardItemsArray.optJSONObject(i);
                        rewardItems.add(RewardItemJSON.fromJSON(jsonObject));
                    }
                }

                // The applied coupon code is set only when a coupon object is present and contains
                // couponcode; otherwise the basket keeps its initial value.
                if (json.optJSONObject("coupon") != null && json.optJSONObject("coupon").has("couponcode") && json.optJSONObject("coupon").optString("couponcode") != null) {
                    object.setAppliedCouponCode(json.optJSONObject("coupon").optString("couponcode"));

                }

                object.setAppliedRewards(rewardItems);

                object.setContactNumber(json.optString("contactnumber"));
                object.setCouponDiscount(json.optString("coupondiscount"));
                // Here the handoff charge is text as sent, unlike the OPENDINING branch, which
                // formats it from a double.
                object.setCustomerHandOffCharge(json.optString("customerhandoffcharge"));

                JSONArray CustomFieldsArray = json.optJSONArray("customfields");
                List<CustomField> customFieldList = new ArrayList<CustomField>();
                if (CustomFieldsArray != null && CustomFieldsArray.length() > 0) {
                    for (int i = 0; i < CustomFieldsArray.length(); i++) {
                        JSONObject jsonObject = CustomFieldsArray.optJSONObject(i);
                        customFieldList.add(customFieldsFromJSON(jsonObject));
                    }
                }
                object.setCustomFields(customFieldList);

                JSONObject deliveryJson = json.optJSONObject("deliveryaddress");

                if (!json.isNull("deliveryaddress")) {
                    object.setDeliveryBuilding(deliveryJson.optString("building"));
                    object.setDeliveryCity(deliveryJson.optString("city"));
                    object.setDeliveryId(deliveryJson.optString("id"));
                    object.setDeliveryPhonenumber(deliveryJson.optString("phonenumber"));
                    object.setDeliverySpecialinstructions(deliveryJson.optString("specialinstructions"));
                    object.setDeliveryStreetaddress(deliveryJson.optString("streetaddress"));
                    object.setDeliveryZipcode(deliveryJson.optString("zipcode"));


                }

                object.setDeliveryMode(json.optString("deliverymode"));
                object.setDiscount(json.optString("discount"));
                // Discount entries are not parsed; the list stays empty
                JSONArray discountsArray = json.optJSONArray("discounts");
                ArrayList<String> discountsList = new ArrayList<String>();
                if (discountsArray != null && discountsArray.length() > 0) {
                    for (int i = 0; i < discountsArray.length(); i++) {
                    }
                }

                object.setDiscounts(discountsList);
                object.setEarliestReadyTime(json.optString("earliestreadytime"));
                object.setId(json.optString("id"));
                object.setIsUpSellEnabled(json.optBoolean("isupsellenabled"));
                object.setLeadTimeEstimateMinutes(json.optString("leadtimeestimateminutes"));

                object.setMode(json.optString("mode"));


                JSONArray productArray = json.optJSONArray("products");
                List<BasketProduct> products = new ArrayList<BasketProduct>();
                // Products sit under products in this layout rather than under items.
                if (productArray != null) {
                    for (int i = 0; i < productArray.length(); i++) {
                        JSONObject jsonObject = productArray.optJSONObject(i);
                        products.add(BasketProductJSON.fromJSON(jsonObject));
                    }
                }

                object.setProducts(products);
                // Sales tax and subtotal are stored as text exactly as sent.
                object.setSalesTax(json.optString("salestax"));
                object.setSubTotal(json.optString("subtotal"));

                JSONArray taxArray = json.optJSONArray("taxes");
                List<Tax> taxes = new ArrayList<Tax>();
                if (taxArray != null) {
                    for (int i = 0; i < taxArray.length(); i++) {
                        JSONObject jsonObject = taxArray.optJSONObject(i);
                        taxes.add(TaxJSON.fromJSON(jsonObject));
                    }
                }


                object.setTaxes(taxes);
                // Time mode is plain text here, whereas OPENDINING derives it from an int.
                object.setTimeMode(json.optString("timemode"));
                object.setTimeWanted(json.optString("timewanted"));
                object.setTip(json.optString("tip"));
                object.setTotal(json.optString("total"));

                // Validation messages are read but not stored
                JSONArray validationMsgArray = json.optJSONArray("validationmessages");
                new ArrayList<>();
                if (validationMsgArray != null) {
                    for (int i = 0; i < validationMsgArray.length(); i++) {
                    }
                }
                object.setAppliedRewards(rewardItems);

                // vendorid is kept as text even when sent as a number; for example, 42 becomes
                // "42".
                object.setVendorId(json.optString("vendorid"));
                object.setVendorOnLine(json.optBoolean("vendoronline"));
                object.setWasUpSold(json.optBoolean("wasupsold"));
            }
        }
        return object;
    }

    /**
     * Builds one custom field. The id is a long that defaults to 0, and isrequired maps to the
     * required flag, which is false when missing. Both the OPENDINING and lowercase branches use
     * it.
     */
    public static CustomField customFieldsFromJSON(JSONObject json) {
        CustomField object = new CustomField();
        object.setId(json.optLong("id"));
        object.setRequired(json.optBoolean("isrequired"));
        object.setLabel(json.optString("label"));
        object.setScope(json.optString("scope"));
        object.setValidationRegex(json.optString("validationregex"));
        object.setValue(json.optString("value"));

        return object;
    }

    /**
     * Builds one fee line. The amount has no fallback, so a missing amount is NaN, and a numeric
     * string such as "1.50" is parsed to 1.5.
     */
    public static FeesItem FeesItemFromJSON(JSONObject json) {
        FeesItem object = new FeesItem();
        object.setDescription(json.optString("description"));
        object.setAmount(json.optDouble("amount"));
        object.setNote(json.optString("note"));
        return object;
    }


}
