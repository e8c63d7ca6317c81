/*
 * Turns the array stored under a basket key into a list of Fields, one per array entry, kept in
 * array order. Each entry's mandatory flag, label, length limits, name and type are read with the
 * org.json opt getters, so a missing key gives false, an empty string or 0 instead of throwing.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Fields;

import appkeys.AppStringKeys;

import keytable.KeyTable;

import stringtable.StringTable;

import basketkeys.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldsJSON {
	public static final String FIELDS         = "fields";
	public static final String IS_MANDATORY   = "isMandatory";
	public static final String LABEL          = "label";
	public static final String MAX_LENGTH     = "maxlength";
	public static final String MIN_LENGTH     = "minlength";
	public static final String NAME           = "name";
	public static final String TYPE           = "type";

	public static List<Fields> fromJSON(JSONObject object) {
		List<Fields> fieldList = new ArrayList<Fields>();
		JSONArray fields = object.optJSONArray(BasketKeys.fieldsArrayKey());
		for (int i = 0; i < fields.length(); i++) {
			JSONObject obj = fields.optJSONObject(i);
			Fields field = new Fields();
			field.setMandatory(obj.optBoolean(StringTable.fieldMandatoryKey()));
			field.setLabel(obj.optString(KeyTable.fieldLabelKey()));
			// optLong accepts a number or numeric text, so 20 and "20" both give 20; a missing
			// limit gives 0.
			field.setMaxLength(obj.optLong(KeyTable.fieldMaxLengthKey()));
			field.setMinLength(obj.optLong(KeyTable.fieldMinLengthKey()));
			field.setName(obj.optString(AppStringKeys.fieldNameKey()));
			field.setType(obj.optString(KeyTable.fieldTypeKey()));
			fieldList.add(field);
		}
		return fieldList;
	}
}
