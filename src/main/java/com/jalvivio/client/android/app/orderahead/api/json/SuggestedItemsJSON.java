/*
 * Turns one JSON object into a SuggestedItems model, reading the item id and item name under keys
 * returned by AppStringKeys.itemId() and StringTable.itemName().
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.SuggestedItems;

import stringkeys.AppStringKeys;

import app.constants.StringTable;

import org.json.JSONObject;

public class SuggestedItemsJSON {

    public static SuggestedItems fromJSON(JSONObject response) {
        SuggestedItems result = new SuggestedItems();
        // optString gives an empty string rather than null when a key is absent, so neither setter
        // receives null from a missing key.
        result.setItemId(response.optString(AppStringKeys.itemId()));
        result.setItemName(response.optString(StringTable.itemName()));

        return result;
    }

}
