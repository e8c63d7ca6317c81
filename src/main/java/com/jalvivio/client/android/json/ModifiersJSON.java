package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Modifiers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a modifier of a check line.
 */
public class ModifiersJSON {

    public static Modifiers fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Modifiers modifiers = new Modifiers();
        modifiers.setName(JSONUtil.optString(json, "name"));
        modifiers.setPrice(JSONUtil.optString(json, "price"));
        return modifiers;
    }
}
