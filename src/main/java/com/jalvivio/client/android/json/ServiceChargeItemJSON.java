package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ServiceChargeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a service charge line of a check; its common fields are those of any check line.
 */
public class ServiceChargeItemJSON {

    public static ServiceChargeItem fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ServiceChargeItem serviceChargeItem = new ServiceChargeItem();
        serviceChargeItem.setServiceChargeItem(CheckItemJSON.fromJSON(json));
        return serviceChargeItem;
    }
}
