/*
 * Builds an AuthenticationMethod from one JSON object, taking its type and, when present, the list
 * of required field names.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AuthenticationMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one entry of "tryMethods": a way of signing in and the fields it needs.
 */
public class AuthenticationMethodJSON {

    public static AuthenticationMethod fromJSON(JSONObject json) throws JSONException {
        // A null object gives a null method rather than an exception.
        if (json == null) {
            return null;
        }
        AuthenticationMethod method = new AuthenticationMethod();
        method.setType(JSONUtil.optString(json, "type"));
        JSONArray fields = json.optJSONArray("requiredFields");
        // Without a requiredFields array, the method's list is left unset rather than set to an
        // empty list.
        if (fields != null) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < fields.length(); i++) {
                // getString can throw JSONException, which fromJSON passes on to its caller.
                list.add(fields.getString(i));
            }
            method.setRequiredFields(list);
        }
        return method;
    }
}
