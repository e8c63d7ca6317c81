package com.jalvivio.client.android.app.orderahead.api.json;

import java.math.BigDecimal;
import java.sql.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for dealing with Json, mostly handling null values because they're a bit of a hassle
 */
public class JSONUtil {
    
    /**
     * Returns the trimmed string at the specified field name, or null if the field doesn't exist
     * or is blank.
     */
    public static String optString(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        // optString returns the field as text, so a number comes back in its string form and a
        // missing field as an empty string, which the blank check turns into null.
        String orString = json.optString(field);
        if (orString == null || orString.trim().length() == 0) {
            return null;
        }
        
        // The result is trimmed: "  abc " becomes "abc".
        return orString.trim();
    }
    
    /**
     * Returns the boolean at the specified field name, or null if the field doesn't exist.
     */
    public static Boolean optBoolean(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        // opt only tells a missing field from a present one; a present value that is not a
        // boolean, nor "true"/"false" text, comes back as false, not null.
        Object booleanObject = json.opt(field);
        
        if (booleanObject == null) {
            return null;
        } else {
            return json.optBoolean(field);
        }
    }
    
    /**
     * Returns the integer at the specified field name, or null if the field doesn't exist.
     */
    public static Integer optInteger(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            return null;
        }
        
        try {
            // Only whole numbers parse: "12" gives 12, while "12.5" or "abc" give null.
            return Integer.valueOf(optString.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Returns the integer at the specified field name, or 0 if the field doesn't exist or has an
     * error.
     */
    public static int optInt(final JSONObject json, final String field) {
        if (json == null) {
            return 0;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            return 0;
        }
        
        try {
            // Same parsing as optInteger, but every failure collapses to 0, so a real 0 cannot be
            // told apart from a missing field.
            return Integer.valueOf(optString.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * Returns the big decimal at the specified field name, or null if the field doesn't exist.
     */
    public static BigDecimal optBigDecimal(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            return null;
        }
        
        // There is no catch here: a non-numeric value such as "abc" throws NumberFormatException
        // to the caller.
        return new BigDecimal(optString.trim());
    }
    
    /**
     * Returns the date at the specified field name, or null if the field doesn't exist or can't
     * be parsed.
     */
    public static Date optDate(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            return null;
        }
        
        try {
            // Date.valueOf accepts only the yyyy-mm-dd form; anything else falls back to null.
            return Date.valueOf(optString.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    
    /**
     * Returns the double at the specified field name, or null if the field doesn't exist.
     */
    public static Double optDouble(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            return null;
        }
        
        try {
            return Double.valueOf(optString.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Put into a JSONArray if not null
     */
    public static void putOptTyped(final JSONObject json, final String field, Object value)
            throws JSONException {
        // A null value leaves the field untouched, including any earlier value under that name.
        if (value == null) {
            return;
        }
        
        // The value is always stored wrapped in a one-element array, never bare.
        JSONArray jsonArray = new JSONArray();
        
        jsonArray.put(value);
        
        json.put(field, jsonArray);
    }
    
    /**
     * Returns the long at the specified field name, -1 if the field doesn't exist or is blank,
     * or null if it can't be parsed.
     */
    public static Long optLong(final JSONObject json, final String field) {
        if (json == null) {
            return null;
        }
        
        String optString = json.optString(field);
        if (optString == null || optString.trim().length() == 0) {
            // A blank or missing field gives -1, unlike the other getters, while a null json gives
            // null.
            return -1L;
        }
        
        try {
            return Long.valueOf(optString.trim());
        } catch (NumberFormatException e) {
            // Decimal text falls back to the double value, truncated toward zero: "12.9" gives 12,
            // "1e3" gives 1000.
            Double val = optDouble(json, field);
            if (val != null) {
                return val.longValue();
            }
            return null;
        }
    }
}
