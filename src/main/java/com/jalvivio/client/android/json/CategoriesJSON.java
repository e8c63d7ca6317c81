package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Categories;

import app.constants.mokvc;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesJSON {
	/**
	 * Returns null for null input instead of throwing.
	 */
	public static Categories fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		Categories categories = new Categories();

		categories.setCategoryType(curJSON.optString(mokvc.pqfrc()));
		categories.setId(curJSON.optString(mokvc.qcqjd()));
		categories.setName(curJSON.optString(mokvc.iaikk()));

		return categories;

	}
}
