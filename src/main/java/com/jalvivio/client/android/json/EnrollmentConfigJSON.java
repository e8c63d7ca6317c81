/*
 * Turns an enrollment config JSON object into an EnrollmentConfig holding an array of fields, each
 * parsed by EnrollmentConfigFieldJSON.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.EnrollmentConfigField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

public class EnrollmentConfigJSON {

	public static EnrollmentConfig fromJSON(JSONObject curJSON) throws JSONException {

		if (curJSON == null)
			return null;
		EnrollmentConfig config = new EnrollmentConfig();

		JSONArray jsonConfigArray = curJSON.optJSONArray(MiscStringKeys.fieldsKey());

		// An absent, non-array or empty fields list yields null rather than a config with zero
		// fields, so callers get null in all three cases.
		if (jsonConfigArray == null || jsonConfigArray.length() == 0)
			return null;
		ArrayList<EnrollmentConfigField> list = new ArrayList<EnrollmentConfigField>();
		for (int i = 0; i < jsonConfigArray.length(); i++) {
			// getJSONObject throws JSONException for a non-object element, which fails the whole
			// config.
			list.add(EnrollmentConfigFieldJSON.fromJSON(jsonConfigArray.getJSONObject(i)));
		}
		config.setConfig((EnrollmentConfigField[]) list.toArray(new EnrollmentConfigField[list.size()]));

		return config;

	}

}
