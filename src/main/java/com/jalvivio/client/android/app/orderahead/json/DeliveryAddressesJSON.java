/*
 * Maps one address object onto a DeliveryAddress, reading most fields through JSONUtil and
 * filtering the special instructions before storing them.
 */
package com.jalvivio.client.android.app.orderahead.json;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;

import appkeys.AppStringKeys;

import constantkeys.ConstantKeys;

import fieldkeys.FieldKeys;

import org.json.JSONObject;

import stringtable.StringTable;

import basketkeys.BasketKeys;

public class DeliveryAddressesJSON {
    public static DeliveryAddress fromJSON(final JSONObject jsonObject) {
        final DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.setBuilding(JSONUtil.optString(jsonObject, AppStringKeys.buildingKey()));
        deliveryAddress.setCity(JSONUtil.optString(jsonObject, ConstantKeys.cityKey()));
        deliveryAddress.setId(JSONUtil.optLong(jsonObject, FieldKeys.addressIdKey()));
        deliveryAddress.setPhonenumber(JSONUtil.optString(jsonObject, BasketKeys.phoneNumberKey()));
        // Instructions are read with jsonObject.optString directly rather than through JSONUtil,
        // and the key is looked up up to three times.
        String specialInstructionsKey = FieldKeys.specialInstructionsKey();
        // Instructions are kept only when non-empty and not equal, ignoring case, to
        // StringTable.blankInstructionsValue(); otherwise "" is stored. Example: with placeholder
        // P, the values "p" and "" both store "", while "Ring twice" is stored as given.
        deliveryAddress.setSpecialinstructions(!TextUtils.isEmpty(jsonObject.optString(specialInstructionsKey)) &&
                        !jsonObject.optString(specialInstructionsKey).equalsIgnoreCase(StringTable.blankInstructionsValue()) ?
                        jsonObject.optString(specialInstructionsKey) : "");
        deliveryAddress.setStreetaddress(JSONUtil.optString(jsonObject, BasketKeys.streetAddressKey()));
        deliveryAddress.setZipcode(JSONUtil.optString(jsonObject, ConstantKeys.zipCodeKey()));
        return deliveryAddress;
    }
}
