package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.GuestAuthenticationFields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the "fields" of a token request: what the guest signs in with. Unset fields are left out.
 */
public class GuestAuthenticationFieldsJSON {

    public static JSONObject toJSON(GuestAuthenticationFields fields) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("username", fields.getUsername());
        json.putOpt("password", fields.getPassword());
        json.putOpt("printedCardNumber", fields.getPrintedCardNumber());
        json.putOpt("email", fields.getEmail());
        json.putOpt("registrationCode", fields.getRegistrationCode());
        json.putOpt("externalIdentifier", fields.getExternalIdentifier());
        json.putOpt("externalAccountCode", fields.getExternalAccountCode());
        json.putOpt("externalAccessToken", fields.getExternalAccessToken());
        return json;
    }
}
