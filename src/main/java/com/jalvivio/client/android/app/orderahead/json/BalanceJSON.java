/*
 * Reads the nested balance object of a JSON object into a Balance holding an amount, a message and
 * a success flag.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Balance;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import basketkeys.BasketKeys;

import org.json.JSONObject;

public class BalanceJSON {
    public static final String BALANCE = "balance";

    public static final String MESSAGE = "message";

    public static final String SUCCESS = "success";

    public static Balance fromJSON(final JSONObject jsonObject){
        // The same key is looked up twice: first for the nested object, then for the amount inside
        // that object.
        String balanceKey = AppStringKeys.balanceKey();
        JSONObject jsonObject1 =jsonObject.optJSONObject(balanceKey);

        // optDouble gives NaN when the amount is missing or not numeric, and optString and
        // optBoolean fall back to "" and false.
        Balance balance = new Balance(jsonObject1.optDouble(balanceKey),
                jsonObject1.optString(StringTable.balanceMessageKey()),
                jsonObject1.optBoolean(BasketKeys.balanceSuccessKey()));

        return balance;
    }
}
