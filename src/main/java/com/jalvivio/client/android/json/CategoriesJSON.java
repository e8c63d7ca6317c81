/*
 * Maps a JSON object to a Categories value holding its type, id and name, each read with
 * optString.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Categories;

import app.constants.AppConstantKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesJSON {
	public static Categories fromJSON(JSONObject curJSON) throws JSONException {
		// A null input yields null, so a list built from an array keeps a null entry for each
		// element that is not an object.
		if (curJSON == null)
			return null;
		Categories categories = new Categories();

		categories.setCategoryType(curJSON.optString(AppConstantKeys.categoryTypeKey()));
		categories.setId(curJSON.optString(AppConstantKeys.categoryIdKey()));
		categories.setName(curJSON.optString(AppConstantKeys.categoryNameKey()));

		return categories;

	}
}
