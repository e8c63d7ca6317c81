package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.DiscountItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a discount line of a check; its common fields are those of any check line.
 */
public class DiscountItemJSON {

    public static DiscountItem fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        DiscountItem discountItem = new DiscountItem();
        discountItem.setDiscountItem(CheckItemJSON.fromJSON(json));
        return discountItem;
    }
}
