/*
 * Builds a NeedSomethingItems from one JSON object: category id and name are copied as trimmed
 * strings, and each entry of the orderable array is parsed by OrderableItemFieldsJSON into the
 * item list; several values are also written to the Android error log along the way.
 */
package com.jalvivio.client.android.json;

import android.util.Log;

import com.jalvivio.client.android.api.NeedSomethingItems;
import com.jalvivio.client.android.api.OrderableItemNames;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * JSON conversion of Need Something Items to the web server JSON document or the other way.
 * 
 */
public class NeedSomethingItemsJSON {

	/**
	 * @param json
	 *            covert JSON to java Need Something Items
	 * @return the parsed Need Something Items
	 * @throws JSONException
	 */
	public static NeedSomethingItems fromJSON(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		final NeedSomethingItems NeedItems = new NeedSomethingItems();
		// JSONUtil.optString returns null for a missing or blank value, so the category id may be
		// null.
		NeedItems.setCategoryId(JSONUtil.optString(json, logging.StringTable.needItemsCategoryKey()));
		// Concatenating with an empty string turns a null category id into the text "null" for the
		// log call.
		Log.e(constants.StringTable.categoryIdLogTag(), NeedItems.getCategoryId() + "");
		Log.e(constants.StringTable.itemNameLogTag(), logging.StringTable.needItemLogPrefix() + JSONUtil.optString(json, keys.AppStringKeys.needItemLogDetailKey()) + keys.AppStringKeys.needItemLogSeparator()
				+ JSONUtil.optString(json, strings.StringTable.needItemNameKey()));
		NeedItems.setName(JSONUtil.optString(json, strings.StringTable.needItemNameKey()));
		final JSONArray jsonOrderable = json.optJSONArray(logging.StringTable.needItemsOrderableKey());
		Log.e(constants.StringTable.orderableItemsLogTag(), jsonOrderable + "");
		if (jsonOrderable != null) {
			final List<OrderableItemNames> order = new ArrayList<OrderableItemNames>();
			for (int i = 0; i < jsonOrderable.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse.
				final JSONObject itemJson = jsonOrderable.getJSONObject(i);
				order.add(OrderableItemFieldsJSON.fromJSON(itemJson));
			}
			// The list is set only when the array is present, so a missing array leaves the
			// object's own default untouched.
			NeedItems.setPosOrableItems(order);
		}
		return NeedItems;
	}

}
