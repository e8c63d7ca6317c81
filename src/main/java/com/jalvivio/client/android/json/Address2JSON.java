/*
 * Converts between Address2 and its JSON form; toJSON writes literal keys, while fromJSON reads
 * keys from the key classes and fills the state through setState.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Address2;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class Address2JSON
{
    /**
     * JSONObject.put with a null value removes the key, so a null field is left out of the output;
     * address must be non-null.
     */
    public static JSONObject toJSON(Address2 address) throws JSONException {
        // creating address
        JSONObject addr = new JSONObject();
        addr.put("street", address.getStreet());
        addr.put("city", address.getCity());
        addr.put("stateProvince", address.getStateProvince());
        addr.put("postalCode", address.getPostalCode());
        addr.put("country", address.getCountry());
        return addr;
    }
    
    public static Address2 fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        Address2 object = new Address2();
        object.setStreet(JSONUtil.optString(jsonObject, AppConstantKeys.streetKey()));
        object.setCity(JSONUtil.optString(jsonObject, MiscKeys.cityKey()));
        // The state value goes to setState here, while toJSON reads getStateProvince.
        object.setState(JSONUtil.optString(jsonObject, GeneralStringKeys.address2StateKey()));
        object.setPostalCode(JSONUtil.optString(jsonObject, MiscKeys.postalCodeKey()));
        object.setCountry(JSONUtil.optString(jsonObject, MiscKeys.countryKey()));

        return object;
    }
}
