package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Style;

import org.json.JSONObject;

/**
 * Reads a style a reward item comes in.
 */
public class StylesJSON {

    public static Style fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        Style style = new Style();
        style.setCode(JSONUtil.optString(json, "code"));
        style.setLabel(JSONUtil.optString(json, "label"));
        return style;
    }
}
