package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.EnrollmentConfigEntryField;
import com.jalvivio.client.android.api.EnrollmentConfigField;
import com.jalvivio.client.android.api.EnrollmentConfigMultiSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionField;
import com.jalvivio.client.android.api.EnrollmentConfigSelectionFieldValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one field of the enrollment config. Its "type" picks the class: "entry" a text field,
 * "selection" a list, "multi-selection" a list where several entries can be chosen.
 */
public class EnrollmentConfigFieldJSON {

    public static EnrollmentConfigField fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        String type = JSONUtil.optString(json, "type");
        EnrollmentConfigField field;
        if ("entry".equalsIgnoreCase(type)) {
            EnrollmentConfigEntryField entry = new EnrollmentConfigEntryField();
            entry.setMaxLength(JSONUtil.optInteger(json, "maxLength"));
            field = entry;
        } else if ("selection".equalsIgnoreCase(type) || "multi-selection".equalsIgnoreCase(type)) {
            EnrollmentConfigSelectionField selection = "selection".equalsIgnoreCase(type)
                    ? new EnrollmentConfigSelectionField() : new EnrollmentConfigMultiSelectionField();
            JSONArray values = json.optJSONArray("values");
            if (values != null) {
                EnrollmentConfigSelectionFieldValues[] array = new EnrollmentConfigSelectionFieldValues[values.length()];
                for (int i = 0; i < values.length(); i++) {
                    JSONObject value = values.getJSONObject(i);
                    EnrollmentConfigSelectionFieldValues entry = new EnrollmentConfigSelectionFieldValues();
                    entry.setCode(JSONUtil.optString(value, "code"));
                    entry.setLabel(JSONUtil.optString(value, "label"));
                    array[i] = entry;
                }
                selection.setValues(array);
            }
            field = selection;
        } else {
            field = new EnrollmentConfigField();
        }
        field.setField(JSONUtil.optString(json, "field"));
        field.setType(type);
        field.setLabel(JSONUtil.optString(json, "label"));
        field.setRequired(json.optBoolean("required"));
        return field;
    }
}
