/*
 * Converts between Address and JSON: fromJSON reads seven literal keys, while toJSON writes the
 * same seven fields under keys from the key classes.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Address;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class AddressJSON
{
    public static Address fromJSON(JSONObject jsonObject) throws JSONException {
        // Null in gives null out; each key is handed to JSONUtil.optString and its result stored
        // as is.
        if (jsonObject == null) {
            return null;
        }

        Address object = new Address();
        object.setAddress1(JSONUtil.optString(jsonObject, "address1"));
        object.setAddress2(JSONUtil.optString(jsonObject, "address2"));
        object.setCity(JSONUtil.optString(jsonObject, "city"));
        object.setStateProvince(JSONUtil.optString(jsonObject, "stateProvince"));
        object.setPostalCode(JSONUtil.optString(jsonObject, "postalCode"));
        object.setCountry(JSONUtil.optString(jsonObject, "country"));
        object.setPhone(JSONUtil.optString(jsonObject, "phone"));

        return object;
    }

    public static JSONObject toJSON(Address address) throws JSONException {
        // putOpt leaves out any field whose value is null, so an Address with only a city gives a
        // one-key object; address itself must be non-null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(GeneralStringKeys.address1Key(),address.getAddress1());
        jsonObject.putOpt(GeneralStringKeys.address2Key(),address.getAddress2());
        jsonObject.putOpt(MiscStringKeys.cityKey(),address.getCity());
        jsonObject.putOpt(ActivityKeys.stateProvinceKey(),address.getStateProvince());
        jsonObject.putOpt(AppConstantKeys.postalCodeKey(),address.getPostalCode());
        jsonObject.putOpt(AppConstantKeys.countryKey(),address.getCountry());
        jsonObject.putOpt(ActivityKeys.addressPhoneKey(),address.getPhone());
        return jsonObject;
    }

}
