package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.UserInformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the guest's profile from a user information reply ("fields").
 */
public class UserInformationJSON {

    public static UserInformation fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        UserInformation information = new UserInformation();
        information.setFields(UserFieldsJSON.fromJSON(json.optJSONObject("fields")));
        return information;
    }
}
