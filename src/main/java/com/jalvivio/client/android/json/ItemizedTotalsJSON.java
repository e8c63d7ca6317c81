package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ItemizedTotals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one line of a check's itemized totals.
 */
public class ItemizedTotalsJSON {

    public static ItemizedTotals fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ItemizedTotals totals = new ItemizedTotals();
        totals.setName(JSONUtil.optString(json, "name"));
        totals.setAmount(JSONUtil.optString(json, "amount"));
        return totals;
    }
}
