/*
 * Builds a CreditCardTenderItem from one payment line's JSON object, copying its card type, last
 * four and amount as strings, and returns null when no object is given.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CreditCardTenderItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the credit card details of a payment line.
 */
public class CreditCardTenderItemJSON {

    public static CreditCardTenderItem fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CreditCardTenderItem item = new CreditCardTenderItem();
        item.setCardType(JSONUtil.optString(json, "cardType"));
        item.setLastFour(JSONUtil.optString(json, "lastFour"));
        // The amount is kept as text, with no parsing into a number.
        item.setAmount(JSONUtil.optString(json, "amount"));
        return item;
    }
}
