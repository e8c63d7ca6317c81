package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.OrderableItemNames;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an item that can be ordered at the table.
 */
public class OrderableItemFieldsJSON {

    public static OrderableItemNames fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        OrderableItemNames item = new OrderableItemNames();
        item.setItemId(JSONUtil.optString(json, "itemId"));
        item.setName(JSONUtil.optString(json, "name"));
        return item;
    }
}
