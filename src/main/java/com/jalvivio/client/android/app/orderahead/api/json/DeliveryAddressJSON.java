/*
 * Turns the array under the delivery-addresses key into a list of DeliveryAddress objects, one per
 * element and in array order, handing each element to DeliveryAddressesJSON.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;

import dv.GeneralStringKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryAddressJSON {

    public static List<DeliveryAddress> fromJSON(JSONObject json) {
        List<DeliveryAddress> addresses = new ArrayList<DeliveryAddress>();
        JSONArray array = (json.optJSONArray(GeneralStringKeys.deliveryAddressesKey()));
        for (int i = 0; i < array.length(); i++) {
            addresses.add(DeliveryAddressesJSON.fromJSON(array.optJSONObject(i)));
        }
        return addresses;
    }
}
