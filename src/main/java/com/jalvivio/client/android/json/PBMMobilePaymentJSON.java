package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CompletedMobilePayment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the "completed" list of paid checks. A missing list gives an empty one.
 */
public class PBMMobilePaymentJSON {

    public static List<CompletedMobilePayment> fromJSON(JSONObject json) {
        List<CompletedMobilePayment> list = new ArrayList<CompletedMobilePayment>();
        JSONArray completed = json == null ? null : json.optJSONArray("completed");
        if (completed != null) {
            for (int i = 0; i < completed.length(); i++) {
                list.add(CompletedMobilePaymentJSON.fromJSON(completed.optJSONObject(i)));
            }
        }
        return list;
    }
}
