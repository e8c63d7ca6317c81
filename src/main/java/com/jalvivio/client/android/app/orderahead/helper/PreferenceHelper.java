/*
 * Wraps a private SharedPreferences file with typed save and read helpers. The file is either one
 * named by the caller or a default main file. Every write commits synchronously before returning.
 * Reads supply a fixed default when the key is absent. String lists are stored as a single string
 * joined with a separator taken from StringTable and split again on read.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.keys.StringTable;

public class PreferenceHelper {
    /**
     * File used by the one-argument constructor.
     */
    public static final String PREFERENCE_NAME_MAIN = "com.jk.android_pref_main";
    public static final String DEFAULT_STRING_VALUE = "";
    /**
     * The "1" getters use null and -1 as defaults, so a caller can tell a missing key from a
     * stored empty string or zero.
     */
    public static final String DEFAULT_STRING_VALUE1 = null;
    public static final int DEFAULT_INT_VALUE = 0;
    public static final int DEFAULT_INT_VALUE1 = -1;
    public static final float DEFAULT_FLOAT_VALUE = 0f;
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;

    private SharedPreferences preference;
    private Context context;

    public PreferenceHelper(Context context, String name) {
        this.context = context;
        preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public PreferenceHelper(Context context){
        this.context = context;
        preference = context.getSharedPreferences(PREFERENCE_NAME_MAIN, Context.MODE_PRIVATE);
    }

    public void saveStringValues(String KEY, String value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(KEY, value);
        // commit() blocks until the write is saved and returns a success flag, which is ignored
        // here.
        editor.commit();
    }

    public void saveIntValues(String KEY, int value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(KEY, value);
        editor.commit();
    }

    public void saveBooleanValues(String KEY, boolean value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(KEY, value);
        editor.commit();
    }

    public void saveLongValues(String KEY, long value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(KEY, value);
        editor.commit();
    }

    public void saveFloatValues(String KEY, float value) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putFloat(KEY, value);
        editor.commit();
    }

    public void setListValue(String key, ArrayList<String> value) {
        // Elements must not contain the separator, or they come back split into extra items; an
        // empty list is stored as an empty string.
        preference.edit().putString(key, TextUtils.join(StringTable.listSeparator(), value)).commit();
    }

    public ArrayList<String> getListValue(String key) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        String value = preference.getString(key, "");
        if (value != null)
            stringArrayList.addAll(Arrays.asList(TextUtils.split(value, StringTable.listSeparatorPattern())));
        return stringArrayList;
    }

    public void remove(String key) {
        preference.edit().remove(key).commit();
    }

    public String getStringValues(String KEY) {
        return preference.getString(KEY, DEFAULT_STRING_VALUE);
    }

    public String getStringValues1(String KEY){
        return preference.getString(KEY, DEFAULT_STRING_VALUE1);
    }

    public int getIntValues(String KEY) {
        return preference.getInt(KEY, DEFAULT_INT_VALUE);
    }

    public int getIntValues1(String KEY){
        return preference.getInt(KEY, DEFAULT_INT_VALUE1);
    }

    public boolean getBooleanValues(String KEY) {
        return preference.getBoolean(KEY, DEFAULT_BOOLEAN_VALUE);
    }

    public long getLongValues(String KEY) {
        return preference.getLong(KEY, 0L);
    }

    public float getFloatValues(String KEY) {
        return preference.getFloat(KEY, DEFAULT_FLOAT_VALUE);
    }

    /**
     * Removes every key in this file only; other preference files are untouched.
     */
    public void clearAll() {
        preference.edit().clear().commit();
    }

    public void removeKey(String KEY) {
        // Unlike remove(), this skips null or empty keys and writes nothing for them.
        if (!TextUtils.isEmpty(KEY)) preference.edit().remove(KEY).commit();
    }
}
