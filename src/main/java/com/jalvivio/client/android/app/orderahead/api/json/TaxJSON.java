package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Tax;

import org.json.JSONObject;

public class TaxJSON {

    /**
     * One entry of "taxes": {"label", "tax"}; "name" and "amount" where a provider sends those.
     */
    public static Tax fromJSON(JSONObject json) {
        Tax tax = new Tax();
        tax.setLabel(json.optString("label"));
        tax.setTax(json.optString("tax"));
        tax.setName(json.optString("name", json.optString("label")));
        tax.setAmount(json.optString("amount", json.optString("tax")));
        return tax;
    }
}
