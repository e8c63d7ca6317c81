/*
 * Builds a HeaderInfo with the check number and table number from a JSON object; a null object
 * gives null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.HeaderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the header of a check.
 */
public class CheckHeaderJSON {

    public static HeaderInfo fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        HeaderInfo header = new HeaderInfo();
        // No key other than number and tableNumber is read.
        header.setNumber(JSONUtil.optString(json, "number"));
        header.setTableNumber(JSONUtil.optString(json, "tableNumber"));
        return header;
    }
}
