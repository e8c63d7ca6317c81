package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ChoiceItems;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one choice of a survey question: its code (the value answered and shown) and label.
 */
public class ChoiceItemJSON {

    public static ChoiceItems fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        ChoiceItems choice = new ChoiceItems();
        choice.setLabel(JSONUtil.optString(json, "label"));
        choice.setValue(JSONUtil.optString(json, "code"));
        return choice;
    }
}
