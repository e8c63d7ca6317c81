/*
 * Builds a CardInformation that holds only the printed card number of a card JSON object; a null
 * object gives null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CardInformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a card of an account (primaryCard, additionalCards).
 */
public class CardInformationJSON {

    public static CardInformation fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CardInformation card = new CardInformation();
        // No other key of the card object is read.
        card.setPrintedCardNumber(JSONUtil.optString(json, "printedCardNumber"));
        return card;
    }
}
