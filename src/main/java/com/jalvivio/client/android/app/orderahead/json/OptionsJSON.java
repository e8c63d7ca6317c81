/*
 * Builds an Option from JSON: its id, price, calories, default flag, name and availability, plus
 * nested lists. The modifiers array is parsed into OptionGroups through OptionGroupJSON, which
 * parses those groups' options back through this method. Menu item labels go through
 * MenuItemLabelJSON, and availability is delegated to AvailabilityJSON.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Field;
import com.jalvivio.client.android.app.orderahead.api.model.MenuItemLabel;
import com.jalvivio.client.android.app.orderahead.api.Option;
import com.jalvivio.client.android.app.orderahead.api.OptionGroup;

import appkeys.AppStringKeys;

import keytable.KeyTable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nametable.NameTable;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

import basketkeys.BasketKeys;
import com.jalvivio.client.android.app.orderahead.api.json.MenuItemLabelJSON;

public class OptionsJSON {

private static final String TAG = "ExampleApp";
private static final String AVAILABILITY = "availability";

    public static Option fromJSON(JSONObject json) {
        Option option = new Option();
        // A missing or blank id becomes -1 through JSONUtil.optLong.
        option.setId(JSONUtil.optLong(json, NameTable.optionIdKey()));
        option.setAdjustsParentPrice(JSONUtil.optBoolean(json, BasketKeys.adjustsParentPriceKey()));
        if (JSONUtil.optString(json, KeyTable.optionBaseCaloriesKey()) != null) {
            option.setBaseCalories(JSONUtil.optString(json, KeyTable.optionBaseCaloriesKey()));
        }
        // The calories separator comes from the string table, not from the JSON.
        option.setCaloriesSeparator(StringTable.optionCaloriesSeparator());
        JSONArray jArrModifiers = json.optJSONArray(BasketKeys.modifiersArrayKey());
        List<OptionGroup> optionGroups = new ArrayList<OptionGroup>();
        // An absent modifiers array gives an empty list; each element recurses into
        // OptionGroupJSON.
        if (jArrModifiers != null) {
            for (int index = 0; index < jArrModifiers.length(); index++) {
                JSONObject newObject = jArrModifiers.optJSONObject(index);
                optionGroups.add(OptionGroupJSON.fromJSON(newObject));
            }
        }
        option.setModifiers(optionGroups);
        option.setChildren(JSONUtil.optBoolean(json, BasketKeys.childrenKey()));

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        // US symbols make the formatted cost use '.' as its decimal separator on any device
        // locale, which Double.parseDouble needs; a comma produced under another locale would make
        // the parse fail.
        DecimalFormat formatter = new DecimalFormat(BasketKeys.costFormatPattern(), DecimalFormatSymbols.getInstance(Locale.US));
        // org.json's optDouble returns NaN when the cost key is missing.
        double cost = json.optDouble(KeyTable.optionCostKey());
        option.setCost(Double.parseDouble(formatter.format(cost)));
        option.setDefault(JSONUtil.optBoolean(json, AppStringKeys.optionDefaultKey()));
        // Default options get the checked value from NameTable; other options keep the model's
        // initial checked state.
        if (option.isDefault()) {
            option.setChecked(NameTable.defaultCheckedValue());
        }
        if (JSONUtil.optString(json, AppStringKeys.optionDisplayIdKey()) != null) {
            option.setDisplayId(JSONUtil.optString(json, AppStringKeys.optionDisplayIdKey()));
        }
        if (JSONUtil.optString(json, NameTable.optionMaxCaloriesKey()) != null) {
            option.setMaxCalories(JSONUtil.optString(json, NameTable.optionMaxCaloriesKey()));
        }
        JSONArray jsonArray = json.optJSONArray(KeyTable.optionMenuItemLabelsKey());
        List<MenuItemLabel> menuItemLabels = new ArrayList<MenuItemLabel>();
        // A missing label array leaves an empty list.
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject newObject = jsonArray.optJSONObject(index);
                MenuItemLabel menuItemLabel = MenuItemLabelJSON.fromJSON(newObject);
                menuItemLabels.add(menuItemLabel);
            }
        }
        option.setMenuItemLabels(menuItemLabels);
        option.setName(JSONUtil.optString(json, StringTable.optionNameKey()));
        JSONArray jsonFieldsArray = json.optJSONArray(NameTable.optionFieldsArrayKey());
        ArrayList<Field> fieldList = new ArrayList<Field>();
        if (jsonFieldsArray != null) {
            for (int index = 0; index < jsonFieldsArray.length(); index++) {
                // Entries are not parsed; the list stays empty
            }
        }
        option.setFields(fieldList);
        option.setAdjustParentCalories(JSONUtil.optBoolean(json, AppStringKeys.adjustParentCaloriesKey()));
        // optJSONObject returns null when the key is missing or does not hold an object, and
        // AvailabilityJSON then receives that null.
        option.setAvailability(AvailabilityJSON.fromJSON(json.optJSONObject(NameTable.availabilityKey())));
        return option;
    }
}
