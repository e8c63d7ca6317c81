/*
 * Wraps the app's default SharedPreferences in typed getters and setters keyed by string. Each
 * setter opens an editor and calls commit, which writes synchronously before returning; only clear
 * hands back commit's result. When a key is absent, getters fall back to a fixed default: 0 for
 * long and int, 12 for float, an empty string for strings and false for booleans. The coupon
 * helpers are string accessors bound to the fixed userCoupon key.
 */
package com.jalvivio.client.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * PreferencesManager is used for local storage of primitive values.
 */
public class PreferencesManager {
    private String PREF_NAME = keys.StringTable.getPrefName();

    private static String curb_time_list = "curbTimeList";
    private static String selectedItemsList = "selectedItemsList";
    private static String delivery_time_list = "deliveryTimeList";
    private static String drive_time_list = "driveTimeList";
    private static String store_time_list = "storeTimeList";

    public static String userCoupon = "userAppliedCoupon";
    public static String userCards = "userCardsList";

    Context context = null;
    private SharedPreferences myPref;

    public PreferencesManager(Context context) {
        super();
        this.context = context;
        // Every instance reads and writes the same default preferences file, so a value set
        // through one manager is seen by any other.
        myPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setLongValue(String pKey, long pValue) {
        Editor editor = myPref.edit();
        editor.putLong(pKey, pValue).commit();
    }

    public long getLongValue(String pKey) {
        return myPref.getLong(pKey, 0);
    }

    public void setIntValue(String pKey, int pValue) {
        Editor editor = myPref.edit();
        editor.putInt(pKey, pValue).commit();
    }

    public int getIntValue(String pKey) {
        return myPref.getInt(pKey, 0);
    }

    public void setFloatValue(String pKey, float pValue) {
        Editor editor = myPref.edit();
        editor.putFloat(pKey, pValue).commit();
    }

    public float getFloatValue(String pKey) {
        // An absent key yields 12 rather than 0, unlike the long and int getters.
        return myPref.getFloat(pKey, 12);
    }

    public void setStringValue(String pKey, String pValue) {
        Editor editor = myPref.edit();
        editor.putString(pKey, pValue).commit();
    }

    public String getStringValue(String pKey) {
        return myPref.getString(pKey, "");
    }

    public void setBooleanValue(String pKey, boolean pValue) {
        Editor editor = myPref.edit();
        editor.putBoolean(pKey, pValue).commit();
    }

    public Boolean getBooleanValue(String pKey) {
        return myPref.getBoolean(pKey, false);
    }

    public void setTypeFourBooleanValue(String pKey, boolean pValue) {
        Editor editor = myPref.edit();
        // Writes to the same store as setBooleanValue, so a key read through either boolean getter
        // gives the same value.
        editor.putBoolean(pKey, pValue).commit();
    }

    public Boolean getTypeFourBooleanValue(String pKey) {
        return myPref.getBoolean(pKey, false);
    }

    public void setCouponCode(String code) {
        setStringValue(userCoupon, code);
    }

    public String getCouponCode() {
        return getStringValue(userCoupon);
    }

    public void setListValue(String key, ArrayList<String> list) {
        Editor editor = myPref.edit();
        // The whole list is stored as one string joined with the list separator. Writing to an
        // existing key replaces the old value rather than appending to it. An empty list is stored
        // as an empty string.
        editor.putString(key, TextUtils.join(constants.StringTable.getListSeparator(), list)).commit();
    }

    public void remove(String variableKey) {
        Editor editor = myPref.edit();
        editor.remove(variableKey).commit();
    }

    public boolean clear() {
        Editor editor = myPref.edit();
        // Removes every key in the default preferences, including keys not written through this
        // class, and returns false if the commit fails.
        return editor.clear().commit();
    }

}
