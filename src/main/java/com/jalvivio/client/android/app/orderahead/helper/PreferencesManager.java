/*
 * Wraps the app's default SharedPreferences as a typed key-value store and as a JSON store for
 * lists. Scalar setters commit synchronously under the caller's key. Most list setters serialize
 * with a fresh Gson under a fixed key and apply asynchronously, and the matching getters let Gson
 * rebuild the list from the stored string. All storage methods work on the app's default
 * preferences file, so a key written by one method is visible to any other that reads it. Missing
 * keys fall back to fixed defaults, and for the JSON getters that means null rather than an empty
 * list.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.OloDateTimeInfo;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import constants.StringTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keys.PrefKeys;

import options.OptionStrings;

import basket.BasketKeys;

public class PreferencesManager {
    /**
     * Kept so saveOptionsArrayList and getOptionsArrayList can reopen the default preferences
     * themselves.
     */
    Context context;
    /**
     * Opened once in the constructor; every get and set below except the two OptionGroup array
     * helpers goes through this instance.
     */
    private SharedPreferences myPref;
    private String PREF_NAME = StringTable.prefName();
    /**
     * Fixed keys for the JSON time-slot lists and the selected-item list; only the accessors in
     * this class use these names.
     */
    private static String store_time_list = "storeTimeList";
    private static String drive_time_list = "driveTimeList";
    private static String curb_time_list = "curbTimeList";
    private static String delivery_time_list = "deliveryTimeList";
    private static String selectedItemsList = "selectedItemsList";
    /**
     * Public keys, so other code can read or remove the stored card list or coupon with
     * getStringValue or remove.
     */
    public static String userCards = "userCardsList";
    public static String userCoupon = "userAppliedCoupon";

    public PreferencesManager(Context context) {
        this.context = context;
        myPref = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public void setLongValue(String key, long value) {
        // commit() writes to disk before returning and blocks the calling thread; its success flag
        // is dropped here.
        myPref.edit().putLong(key, value).commit();
    }
    public long getLongValue(String key) {
        // A missing key and a stored 0 both read as 0, so callers cannot tell them apart;
        // getIntValue behaves the same way.
        return myPref.getLong(key, 0);
    }

    public void setIntValue(String key, int value) {
        myPref.edit().putInt(key, value).commit();
    }

    public int getIntValue(String key) {
        return myPref.getInt(key, 0);
    }

    public void setFloatValue(String key, float value) {
        myPref.edit().putFloat(key, value).commit();
    }

    public float getFloatValue(String key) {
        // A missing key reads as 12, not 0 like the other numeric getters.
        return myPref.getFloat(key, 12);
    }

    public void setStringValue(String key, String value) {
        myPref.edit().putString(key, value).commit();
    }

    public String getStringValue(String key) {
        // A missing key yields the empty string, never null.
        return myPref.getString(key, "");
    }

    public void setBooleanValue(String key, boolean value) {
        myPref.edit().putBoolean(key, value).commit();
    }

    public Boolean getBooleanValue(String key) {
        return myPref.getBoolean(key, false);
    }

    /**
     * Joins the strings with PrefKeys.listSeparator() into one string, and an empty list stores
     * the empty string. An ArrayList<String> argument binds to this overload at compile time,
     * while a List<ODAddress> binds to the Gson overload below.
     */
    public void setListValue(String key, ArrayList<String> addresses) {
        myPref.edit()
                .putString(key, TextUtils.join(PrefKeys.listSeparator(), addresses))
                .commit();
    }

    /**
     * Stores the addresses as a JSON array rather than joined text, so they are read back with
     * getListValueOD, not getListValue.
     */
    public void setListValue(String key, List<ODAddress> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(key, jsonCal)
                .commit();
    }

    public void setStoreTimeList(ArrayList<OloDateTimeInfo> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        // apply() queues the disk write and returns at once, but it updates the in-memory map
        // first, so an immediate getStoreTimeList already sees the new list.
        myPref.edit()
                .putString(store_time_list, jsonCal)
                .apply();
    }

    public ArrayList<OloDateTimeInfo> getStoreTimeList() {
        Gson gson = new Gson();
        String json = myPref.getString(store_time_list, "");
        // Gson returns null for the empty string, so a list never saved comes back as null and
        // callers must check before iterating. Gson builds an ArrayList for a List type, which is
        // why the result fits the ArrayList return type.
        return gson.fromJson(json, new TypeToken<List<OloDateTimeInfo>>() {
        }.getType());
    }

    public void setDriveThruList(ArrayList<OloDateTimeInfo> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(drive_time_list, jsonCal)
                .apply();
    }

    public void setcurbsideList(ArrayList<OloDateTimeInfo> addresses){
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(curb_time_list, jsonCal)
                .apply();
    }

    public void setDelivery_time_list(ArrayList<OloDateTimeInfo> addresses){
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(delivery_time_list, jsonCal)
                .apply();
    }

    /**
     * Replaces the whole stored list each time; getSelectedItemsList returns null until this has
     * been called once.
     */
    public void setSelectedItemsList(List<String> addresses){
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(selectedItemsList, jsonCal)
                .apply();
    }
    public ArrayList<String> getSelectedItemsList() {
        Gson gson = new Gson();
        String json = myPref.getString(selectedItemsList, "");
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public ArrayList<OloDateTimeInfo> getDriveThruList() {
        Gson gson = new Gson();
        String json = myPref.getString(drive_time_list, "");
        return gson.fromJson(json, new TypeToken<List<OloDateTimeInfo>>() {
        }.getType());
    }

    public ArrayList<OloDateTimeInfo> getDelivery_time_list() {
        Gson gson = new Gson();
        String json = myPref.getString(delivery_time_list, "");
        return gson.fromJson(json, new TypeToken<List<OloDateTimeInfo>>() {
        }.getType());
    }

    public ArrayList<OloDateTimeInfo> getcurbsideList() {
        Gson gson = new Gson();
        String json = myPref.getString(curb_time_list, "");
        return gson.fromJson(json, new TypeToken<List<OloDateTimeInfo>>() {
        }.getType());
    }


    public void saveOptionsArrayList(ArrayList<OptionGroup> list, String key) {
        // Reopens the default preferences instead of using myPref. Both refer to the same file, so
        // keys written here can be read by the other accessors.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public ArrayList<OptionGroup> getOptionsArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // Defaults to null instead of the empty string. Gson returns null for a null string too,
        // so a missing key gives null just as in the other getters.
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<OptionGroup>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public List<ODAddress> getListValueOD(String key) {
        Gson gson = new Gson();
        String json = myPref.getString(key, "");
        return gson.fromJson(json, new TypeToken<List<ODAddress>>() {
        }.getType());
    }

    public ArrayList<String> getListValue(String key) {
        ArrayList<String> inputlist = new ArrayList<String>();
        // Splits on a plain comma, which TextUtils.split treats as a regex. A missing key gives
        // the empty string and so an empty list, not null. Example: a stored "a,b" yields [a, b].
        inputlist.addAll(Arrays.asList(TextUtils.split(myPref.getString(key, ""), ",")));
        return inputlist;
    }

    public void remove(String key) {
        // Commits at once, so the key is gone from disk when this returns.
        myPref.edit().remove(key).commit();
    }

    public boolean clear() {
        // Wipes every key in the default preferences file, including keys not written by this
        // class, and returns commit's success flag.
        return myPref.edit().clear().commit();
    }


    /**
     * Rebuilds card rows saved by setUserSplitCardsList. Gson fills instance fields only, so
     * static state in SplitPaymentConfigs is not restored here.
     */
    public List<SplitPaymentConfigs> getUserSplitCardsList() {
        Gson gson = new Gson();
        String json = myPref.getString(userCards, "");
        return gson.fromJson(json, new TypeToken<List<SplitPaymentConfigs>>() {
        }.getType());
    }

    /**
     * Gson skips static fields, so only per-row data is saved, such as amount, card details, ids
     * and flags.
     */
    public void setUserSplitCardsList(List<SplitPaymentConfigs> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(userCards, jsonCal)
                .apply();
    }

    public ArrayList<OptionGroup> getOptionGroup() {
        Gson gson = new Gson();
        String json = myPref.getString(PrefKeys.optionGroupKey(), "");
        return gson.fromJson(json, new TypeToken<ArrayList<OptionGroup>>() {
        }.getType());
    }

    /**
     * Writes under the literal key "optionGroup".
     */
    public void setOptionGroup(ArrayList<OptionGroup> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString("optionGroup", jsonCal)
                .apply();
    }

    public ArrayList<OptionGroup> getUpdatedOptionGroup() {
        Gson gson = new Gson();
        // Reads the literal key "updatedoptionGroup".
        String json = myPref.getString("updatedoptionGroup", "");
        return gson.fromJson(json, new TypeToken<ArrayList<OptionGroup>>() {
        }.getType());
    }

    /**
     * Uses its own literal key "editupdatedoptionGroup", separate from the updated option group,
     * so writing one leaves the other unchanged.
     */
    public void setEditUpdatedOptionGroup(ArrayList<OptionGroup> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString("editupdatedoptionGroup", jsonCal)
                .apply();
    }

    public ArrayList<OptionGroup> getEditUpdatedOptionGroup() {
        Gson gson = new Gson();
        String json = myPref.getString("editupdatedoptionGroup", "");
        return gson.fromJson(json, new TypeToken<ArrayList<OptionGroup>>() {
        }.getType());
    }

    public void setUpdatedOptionGroup(ArrayList<OptionGroup> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(PrefKeys.updatedOptionGroupKey(), jsonCal)
                .apply();
    }

    /**
     * Commits a boolean under the given key, the same as setBooleanValue; getTypeFourBooleanValue
     * also defaults to false.
     */
    public void setTypeFourBooleanValue(String key, boolean value) {
        myPref.edit().putBoolean(key, value).commit();
    }

    public Boolean getTypeFourBooleanValue(String key) {
        return myPref.getBoolean(key, false);
    }

    public ArrayList<OptionGroup> getOptionexpandGroup() {
        Gson gson = new Gson();
        // The key comes from BasketKeys.optionExpandGroupKey(), while setOptionexpandGroup writes
        // under BasketKeys.optionExpandGroupStoreKey().
        String json = myPref.getString(BasketKeys.optionExpandGroupKey(), "");
        return gson.fromJson(json, new TypeToken<List<OptionGroup>>() {
        }.getType());
    }
    public List<OptionGroup> getPreOptionGroup() {
        Gson gson = new Gson();
        String json = myPref.getString(OptionStrings.preOptionGroupKey(), "");
        return gson.fromJson(json, new TypeToken<List<OptionGroup>>() {
        }.getType());
    }

    public void setPreOptionGroup(List<OptionGroup> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        // Writes under the literal key "PreoptionGroup".
        myPref.edit()
                .putString("PreoptionGroup", jsonCal)
                .apply();
    }
    public void setOptionexpandGroup(List<OptionGroup> addresses) {
        Gson gson = new Gson();
        String jsonCal = gson.toJson(addresses);
        myPref.edit()
                .putString(BasketKeys.optionExpandGroupStoreKey(), jsonCal)
                .apply();
    }


    public void setCouponCode(String value){
        // Goes through setStringValue, so the code is committed synchronously, and getCouponCode
        // gives the empty string when none was saved.
        setStringValue(userCoupon,value);
    }

    public String getCouponCode(){
        return getStringValue(userCoupon);
    }


    /**
     * Makes v a square logo and gives it side margins, both scaled from width. Example: width 1080
     * gives a logo of (int) 93.312 = 93 px and a margin of (int) 39.96 = 39 px, since the casts
     * truncate.
     */
    private void setDynamicValues(View v, Context context, int width, int height) {
        // Logo size and side margins scale with the given width
        double marginPercentage = 0.037;
        double logoPercentage = 0.0864;
        int logoSize = (int) (logoPercentage * width);
        int margin = (int) (marginPercentage * width);
        v.getLayoutParams().width = logoSize;
        v.getLayoutParams().height = logoSize;

        // The cast throws ClassCastException unless v's layout params are
        // LinearLayout.LayoutParams. setMargins edits that same params object in place.
        LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        newParams.setMargins(margin, 0, margin, 0);
    }

}
