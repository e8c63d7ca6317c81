/*
 * Builds a Coupon from one JSON object with org.json opt getters, so missing keys give defaults
 * (empty text, false) instead of exceptions; CreateBasketJSON calls it once for each active
 * coupon.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Coupon;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class CouponJSON {

    public static Coupon fromJSON(JSONObject json) {
        Coupon object = new Coupon();
        object.setCode(json.optString(MiscStringKeys.couponCodeKey()));
        object.setName(json.optString(ActivityKeys.couponNameKey()));
        object.setRestaurant(json.optString(ActivityKeys.restaurantKey()));
        object.setActive(json.optBoolean(ActivityKeys.activeKey()));
        object.setAutoApply(json.optBoolean(GeneralStringKeys.couponAutoApplyKey()));
        // The percent has no fallback, so a missing key gives NaN here, while the discount below
        // falls back to 0.
        object.setPercent(json.optDouble(AppConstantKeys.couponPercentKey()));

        object.setOrderType(json.optString(MiscStringKeys.couponOrderTypeKey()));
        object.setId(json.optString(MiscStringKeys.couponIdKey()));

        // The discount key may hold a number or numeric text. An absent key or non-numeric text
        // gives 0.
        object.setDiscount(json.optDouble(ActivityKeys.discountKey(), 0));
        return object;
    }
}
