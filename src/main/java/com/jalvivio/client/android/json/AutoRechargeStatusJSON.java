/*
 * Builds an AutoRechargeStatus from JSON, reading the amount, threshold and saved card only for an
 * enrolled account.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AutoRechargeStatus;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

public class AutoRechargeStatusJSON
{
    public AutoRechargeStatusJSON()
    {

    }

    public static AutoRechargeStatus fromJSON(JSONObject jsonObject)
    throws JSONException
    {
        AutoRechargeStatus object = new AutoRechargeStatus();
        // The flag is stored as read, before the branch that depends on it.
        object.setEnrolled(JSONUtil.optBoolean(jsonObject, MiscStringKeys.enrolledKey()));

        // Boolean.TRUE.equals is false for null as well as false, so a missing or false enrolled
        // flag leaves the other three fields unset.
        if (Boolean.TRUE.equals(JSONUtil.optBoolean(jsonObject, MiscStringKeys.enrolledKey()))) {
            object.setAmount(JSONUtil.optString(jsonObject, GeneralStringKeys.autoRechargeAmountKey()));
            object.setThreshold(JSONUtil.optString(jsonObject, MiscStringKeys.thresholdKey()));
            object.setSavedCard(SavedCreditCardResponsePaymentMethodJSON.fromJSON(jsonObject.optJSONObject(AppConstantKeys.savedCardKey())));
        }

        return object;
    }
}
