/*
 * Turns the store-hours array of a response into a list of StoreHour objects, passing each element
 * to StoreHourJSON and keeping array order.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.StoreHour;

import basketkeys.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreHoursJSON {
	public static List<StoreHour> fromJSON(JSONObject json)
	{
		List<StoreHour> storeHours = new ArrayList<StoreHour>();
		JSONArray jsonarray = json.optJSONArray(BasketKeys.storeHoursKey());
		// A missing or non-array key returns the empty list instead of null.
		if (jsonarray == null) {
			return storeHours;
		}
		for(int i = 0; i < jsonarray.length(); i++){
			storeHours.add(StoreHourJSON.fromJSON(jsonarray.optJSONObject(i)));
		}
		return storeHours;

	}
}
