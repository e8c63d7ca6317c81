/*
 * Copies five string keys of a check-in reply into a CheckinReply; a null object gives null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CheckinReply;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply to a check-in.
 */
public class CheckinReplyJSON {

    public static CheckinReply fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CheckinReply reply = new CheckinReply();
        reply.setShortCardNumber(JSONUtil.optString(json, "shortCardNumber"));
        reply.setPrintedCardNumber(JSONUtil.optString(json, "printedCardNumber"));
        reply.setStoreCode(JSONUtil.optString(json, "storeCode"));
        reply.setStoreName(JSONUtil.optString(json, "storeName"));
        // The expiration time stays a string here; this method parses no date.
        reply.setExpirationTime(JSONUtil.optString(json, "expirationTime"));
        return reply;
    }
}
