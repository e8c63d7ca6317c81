package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Balance;

import org.json.JSONObject;

public class BillingAccountBalanceJSON {

    /**
     * Reads the "balance" object of a billing account ({"balance", "message", "success"}). An
     * account without one gives null.
     */
    public static Balance fromJSON(JSONObject account) {
        JSONObject json = account.optJSONObject("balance");
        if (json == null) {
            return null;
        }
        return new Balance(json.optDouble("balance", 0), json.optString("message"), json.optBoolean("success"));
    }
}
