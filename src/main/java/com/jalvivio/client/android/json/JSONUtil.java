package com.jalvivio.client.android.json;

import java.math.BigDecimal;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains utility static methods to simplify handling JSON objects (primarly to
 * convert JSON formatted strings into commonly used java objects)
 */
public class JSONUtil {

	/**
	 * @param json
	 *            the JSONObject form which to obtain the string
	 * @param key
	 *            the key of the wanted string
	 * @return the trimmed string if any, null otherwise
	 */
	public static String optString(JSONObject json, String key) {
		// A null object is treated like a missing key, so every opt helper here can be given an
		// absent nested object directly.
		if (json == null) { return null; }
		final String str = json.optString(key);
		// optString returns an empty string for a missing key. Blank and whitespace-only values
		// are folded into null too, and surrounding spaces are dropped.
		return (str == null || str.trim().length() == 0) ? null : str.trim();
	}

	/**
	 * @param json
	 *            the JSONObject form which to obtain the boolean
	 * @param key
	 *            the key of the wanted boolean
	 * @return the boolean if any, null otherwise
	 */
	public static Boolean optBoolean(JSONObject json, String key) {
		if (json == null) { return null; }
		// opt separates a missing key from a present one. Any present value yields a Boolean, and
		// one that is neither a boolean nor a "true"/"false" string reads as false.
		return (json.opt(key) == null) ? null : json.optBoolean(key);
	}

	/**
	 * @param json
	 *            the JSONObject from which to obtain the Integer
	 * @param key
	 *            the key of the wanted Integer
	 * @return the wanted Integer if any, null otherwise
	 */
	public static Integer optInteger(JSONObject json, String key) {
		if (json == null) { return null; }
		// Reading through the string form accepts both 42 and "42".
		final String str = json.optString(key);

		if (str == null || str.trim().length() == 0) {
			return null;
		} else {
			try {
				// Example: " 42 " gives 42, while "4.5" or a value beyond int range fails and
				// gives null.
				return Integer.valueOf(str.trim());
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
	}

	/**
	 * @param json
	 *            the JSONObject from which to obtain the BigDecimal
	 * @param key
	 *            the key of the wanted BigDecimal
	 * @return the wanted BigDecimal if any, null otherwise
	 */
	public static BigDecimal optBigDecimal(JSONObject json, String key) {
		if (json == null) { return null; }
		final String str = json.optString(key);

		// Unlike the other numeric helpers, a non-numeric value here throws NumberFormatException
		// to the caller.
		return str == null || str.trim().length() == 0 ? null : new BigDecimal(str.trim());
	}

	/**
	 * @param json
	 *            the JSONObject from which to obtain the Date
	 * @param key
	 *            the key of the wanted Date
	 * @return the wanted Date if any, null otherwise
	 */
	public static Date optDate(JSONObject json, String key) {
		if (json == null) { return null; }
		final String str = json.optString(key);

		if (str == null || str.trim().length() == 0) {
			return null;
		} else {
			try {
				return Date.valueOf(str.trim());
			} catch (IllegalArgumentException iae) {
				return null;
			}
		}
	}

	/**
	 * Get long value if any
	 * 
	 * @param json
	 *            the JSONObject from which to obtain the Long
	 * @param key
	 *            the key of the wanted Long
	 * @return the wanted Long if any, null otherwise
	 */
	public static Long optLong(JSONObject json, String key) {

		if (json == null) { return null; }

		final String str = json.optString(key);

		if (str == null || str.trim().length() == 0) {
			return null;
		} else {
			try {
				// "12.0" is not a long literal, so it gives null rather than 12.
				return Long.valueOf(str.trim());
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
	}

	/**
	 * @param json
	 *            the JSONObject from which to obtain the Double
	 * @param key
	 *            the key of the wanted Double
	 * @return the wanted Double if any, null otherwise
	 */
	public static Double optDouble(JSONObject json, String key) {

		if (json == null) { return null; }
		final String str = json.optString(key);

		if (str == null || str.trim().length() == 0) {
			return null;
		} else {
			try {
				// Accepts any Java double literal; for example, "1e3" gives 1000.0.
				return Double.valueOf(str.trim());
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
	}

	/**
	 * Put the value only if it is not null. Unlike {@link JSONObject#putOpt(String, Object)}, the value is stored
	 * wrapped in a single-element JSONArray.
	 * 
	 * @param json
	 *            the JSONObject to put the value into
	 * @param key
	 *            the key of the value
	 * @param value
	 *            the value to put
	 * @throws JSONException
	 */
	public static void putOptTyped(JSONObject json, String key, Object value) throws JSONException {
		// A null value leaves the key untouched; otherwise 5 is stored as [5].
		if (value == null) { return; }
		JSONArray array = new JSONArray();
		array.put(value);
		json.put(key, array);
	}
}
