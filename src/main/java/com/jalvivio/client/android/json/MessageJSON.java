package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a message of the guest's inbox. The date is "yyyy-MM-dd HH:mm:ss"; one that does not
 * parse is left unset.
 */
public class MessageJSON {

    public static Message fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Message message = new Message();
        message.setCode(json.optLong("code"));
        message.setMessage(JSONUtil.optString(json, "message"));
        message.setPullImageLink(text(json, "pullImageLink"));
        message.setContextType(text(json, "contextType"));
        message.setContextCode(text(json, "contextCode"));
        String date = JSONUtil.optString(json, "date");
        if (date != null) {
            try {
                message.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
            } catch (ParseException e) {
                message.setDate(null);
            }
        }
        return message;
    }

    /** The screens compare these with equals and "": a missing or null value reads as "". */
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key).trim();
    }
}
