package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Coupon;

import dv.ttxzd;

import app.constants.AppConstantKeys;

import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

public class CouponJSON {

    /**
     * Absent string keys give "", booleans false, and percent gives NaN.
     */
    public static Coupon fromJSON(JSONObject json) {
        Coupon object = new Coupon();
        object.setCode(json.optString(mqzsj.jkwsh()));
        object.setName(json.optString(rqyno.ivwdh()));
        object.setRestaurant(json.optString(rqyno.xpzzv()));
        object.setActive(json.optBoolean(rqyno.smumh()));
        object.setAutoApply(json.optBoolean(ttxzd.jthpr()));
        object.setPercent(json.optDouble(AppConstantKeys.couponPercentKey()));

        object.setOrderType(json.optString(mqzsj.dhwoj()));
        object.setId(json.optString(mqzsj.qpyti()));

        // The discount key must hold a number or numeric text. An absent key gives "", and
        // Double.parseDouble throws NumberFormatException on "" or on non-numeric text.
        object.setDiscount(Double.parseDouble(json.optString(rqyno.mogdt())));
        return object;
    }
}
