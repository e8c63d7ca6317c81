/*
 * Maps one delivery-address object onto a DeliveryAddress, reading each field through JSONUtil
 * helpers rather than through org.json directly; DeliveryAddressJSON calls it once per element of
 * its array.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class DeliveryAddressesJSON {

    public static DeliveryAddress fromJSON(JSONObject json) {
        DeliveryAddress object = new DeliveryAddress();
        object.setBuilding(JSONUtil.optString(json, ActivityKeys.buildingKey()));
        object.setCity(JSONUtil.optString(json, GeneralStringKeys.deliveryCityKey()));
        // The id is the one field read as a long; the rest are kept as text.
        object.setId(JSONUtil.optLong(json, MiscKeys.deliveryAddressIdKey()));
        object.setPhonenumber(JSONUtil.optString(json, MiscStringKeys.phoneNumberKey()));
        object.setSpecialinstructions(JSONUtil.optString(json, MiscKeys.specialInstructionsKey()));
        object.setStreetaddress((JSONUtil.optString(json, AppConstantKeys.deliveryStreetAddressKey())));
        object.setZipcode((JSONUtil.optString(json, ActivityKeys.zipcodeKey())));
        return object;
    }
}
