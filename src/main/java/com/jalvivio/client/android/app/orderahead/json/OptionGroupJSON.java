/*
 * Builds an OptionGroup from JSON, reading its id, description, flags and selection limits through
 * JSONUtil and parsing each element of its options array with OptionsJSON. OptionsJSON parses an
 * option's modifiers array back through this class, so the two methods recurse as deep as the JSON
 * nests groups and options. Most fields are set only when their key holds non-blank text, and
 * otherwise keep the model's own default.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.Option;
import com.jalvivio.client.android.app.orderahead.api.OptionGroup;

import appkeys.AppStringKeys;

import keytable.KeyTable;

import java.util.ArrayList;
import java.util.List;

import nametable.NameTable;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

import basketkeys.BasketKeys;

public class OptionGroupJSON {
	public static OptionGroup fromJSON(JSONObject json) {
		OptionGroup optionGroup = new OptionGroup();
		// A missing or blank id becomes -1 through JSONUtil.optLong.
		optionGroup.setId(JSONUtil.optLong(json, AppStringKeys.optionGroupIdKey()));
		optionGroup.setDescription(JSONUtil.optString(json, BasketKeys.optionGroupDescriptionKey()));
		// The flag is read twice, once to test for the key and once to set it, so an absent key
		// keeps the model's default.
		if (JSONUtil.optBoolean(json, AppStringKeys.optionGroupMandatoryKey()) != null) {
			optionGroup.setMandatory(JSONUtil.optBoolean(json, AppStringKeys.optionGroupMandatoryKey()));
		}
		
		JSONArray jArrOption = json.optJSONArray(BasketKeys.optionsArrayKey());
		List<Option> options = new ArrayList<Option>();
		
		// A missing options array still yields an empty list rather than null.
		if(jArrOption != null) {
			for (int index = 0; index < jArrOption.length(); index++) {
				JSONObject newObject = jArrOption.optJSONObject(index);
				
				Option e = OptionsJSON.fromJSON(newObject);
				
				options.add(e);
			}	
		}
		optionGroup.setOptions(options);
		
		optionGroup.setParentChoiceId(JSONUtil.optString(json, AppStringKeys.parentChoiceIdKey()));
		// Selection and quantity limits are passed on as trimmed strings, not numbers; OptionGroup
		// receives the raw text.
		if (JSONUtil.optString(json, AppStringKeys.minSelectsKey()) != null) {
			optionGroup.setMinSelects(JSONUtil.optString(json, AppStringKeys.minSelectsKey()));
		}
		if (JSONUtil.optString(json, NameTable.maxSelectsKey()) != null) {
			optionGroup.setMaxSelects(JSONUtil.optString(json, NameTable.maxSelectsKey()));
		}
		
		if (JSONUtil.optString(json, AppStringKeys.minAggregateQuantityKey()) != null) {
			optionGroup.setMinAggregateQuantity(JSONUtil.optString(json, AppStringKeys.minAggregateQuantityKey()));
		}
		if (JSONUtil.optString(json, KeyTable.maxAggregateQuantityKey()) != null) {
			optionGroup.setMaxAggregateQuantity(JSONUtil.optString(json, KeyTable.maxAggregateQuantityKey()));
		}
		if (JSONUtil.optString(json, AppStringKeys.minChoiceQuantityKey()) != null) {
			optionGroup.setMinChoiceQuantity(JSONUtil.optString(json, AppStringKeys.minChoiceQuantityKey()));
		}
		if (JSONUtil.optString(json, StringTable.maxChoiceQuantityKey()) != null) {
			optionGroup.setMaxChoiceQuantity(JSONUtil.optString(json, StringTable.maxChoiceQuantityKey()));
		}
		
		// Presence is tested through optString, so any non-blank value is then read as a boolean:
		// "true" gives true and "yes" gives false.
		if (JSONUtil.optString(json, AppStringKeys.supportsChoiceQuantitiesKey()) != null) {
			optionGroup.setSupportsChoiceQuantities(JSONUtil.optBoolean(json, AppStringKeys.supportsChoiceQuantitiesKey()));
		}
		return optionGroup;
	}
}
