package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.TenderItemDetailParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the gift or loyalty card details of a payment line.
 */
public class TenderItemDetailParamsJSON {

    public static TenderItemDetailParams fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TenderItemDetailParams params = new TenderItemDetailParams();
        params.setPrintedCardNumber(JSONUtil.optString(json, "printedCardNumber"));
        params.setAmount(JSONUtil.optString(json, "amount"));
        return params;
    }
}
