package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Region;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse Region object data conforming to Region
 */
public class RegionJSON {

	/**
	 * parse Region object to JSONObject
	 * 
	 * @param obj
	 *            the Region to convert
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject toJSON(Region obj) throws JSONException {

		// The region must not be null. putOpt skips null values, so an unset type or store code is
		// omitted.
		final JSONObject jsonObj = new JSONObject();

		jsonObj.putOpt(basket.BasketKeys.regionTypeKey(), obj.getRegionType());
		jsonObj.putOpt(basket.BasketKeys.regionStoreCodeKey(), obj.getStoreCode());

		return jsonObj;
	}

}
