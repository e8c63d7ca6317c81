package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CardTypeEntry;
import com.jalvivio.client.android.api.PaymentConfig;
import com.jalvivio.client.android.api.PaymentMethodTypeEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the payment config of a card template: the card types and payment methods accepted.
 */
public class PaymentConfigJSON {

    public static PaymentConfig fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PaymentConfig config = new PaymentConfig();
        JSONArray cardTypes = json.optJSONArray("cardTypes");
        if (cardTypes != null) {
            List<CardTypeEntry> list = new ArrayList<CardTypeEntry>();
            for (int i = 0; i < cardTypes.length(); i++) {
                list.add(CardTypeEntryJSON.fromJSON(cardTypes.getJSONObject(i)));
            }
            config.setCardTypes(list);
        }
        JSONArray methodTypes = json.optJSONArray("paymentMethodTypes");
        if (methodTypes != null) {
            List<PaymentMethodTypeEntry> list = new ArrayList<PaymentMethodTypeEntry>();
            for (int i = 0; i < methodTypes.length(); i++) {
                list.add(PaymentMethodTypeEntryJSON.fromJSON(methodTypes.getJSONObject(i)));
            }
            config.setPaymentMethodTypes(list);
        }
        return config;
    }
}
