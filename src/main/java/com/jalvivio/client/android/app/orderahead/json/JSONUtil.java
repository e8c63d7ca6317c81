/*
 * Null-tolerant readers over org.json objects. A null object or blank text counts as "no value",
 * and any other text is trimmed before it is converted. Most readers return null for no value or
 * for a failed parse; optInt returns 0 instead, and optLong returns -1 for blank text. putOptTyped
 * works the other way, writing a value wrapped in a one-element array, and the parser classes use
 * these readers so that absent fields leave model defaults alone.
 */
package com.jalvivio.client.android.app.orderahead.json;

import java.math.BigDecimal;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
	public static String optString(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return null;
		}
		return tempString.trim();
	}

	public static Boolean optBoolean(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		// An absent key gives null; otherwise the library coerces the value, so true or the text
		// "true" gives true and other values give false.
		if (json.opt(key) == null) {
			return null;
		}
		return json.optBoolean(key);
	}

	public static Integer optInteger(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		// Example: " 42 " gives 42, while "4.2" fails Integer parsing and gives null.
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return null;
		}
		try {
			return Integer.valueOf(tempString.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
    /**
     * Parses like optInteger but returns 0 for a null object, blank text or non-integer text, so
     * callers cannot tell those cases from a real 0.
     */
    public static int optInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        String tempString = json.optString(key);
        if (tempString == null || tempString.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.valueOf(tempString.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
	}
	/**
	 * Example: "12" gives 12; "12.7" fails Long parsing, goes through optDouble and is truncated
	 * to 12; "abc" gives null; blank or missing text gives -1.
	 */
	public static Long optLong(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return -1l;
		}
		try {
			return Long.valueOf(tempString.trim());
		} catch (NumberFormatException e) {
			Double d = JSONUtil.optDouble(json, key);
			if( d != null) {
				return d.longValue();
			}
			return null;
		}
	}

	public static BigDecimal optBigDecimal(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return null;
		}
		// Text that is not a decimal number throws NumberFormatException to the caller, unlike the
		// other readers, which catch parse failures.
		return new BigDecimal(tempString.trim());
	}

	public static Date optDate(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return null;
		}
		try {
			// Only the yyyy-[m]m-[d]d form that Date.valueOf parses is accepted; other text gives
			// null.
			return Date.valueOf(tempString.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Double optDouble(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		String tempString = json.optString(key);
		if (tempString == null || tempString.trim().length() == 0) {
			return null;
		}
		try {
			return Double.valueOf(tempString.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	public static void putOptTyped(JSONObject json, String key, Object value)throws JSONException  {
		// A null value leaves the key unset; otherwise the key maps to a one-element array, so the
		// value 5 is written as [5].
		if(value == null) {
			return;
		}
		JSONArray reusedParams = new JSONArray();
		reusedParams.put(value);
		json.put(key, reusedParams);
	}
}
