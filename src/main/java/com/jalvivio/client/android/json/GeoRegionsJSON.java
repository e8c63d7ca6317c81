/*
 * Builds a GeoRegions value from JSON: region type, radius and store code are copied, and the
 * nested coordinates object is parsed by CoordinatesJSON.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.GeoRegions;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoRegionsJSON {
	public static GeoRegions fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		GeoRegions georegions = new GeoRegions();
		georegions.setRegionType(JSONUtil.optString(curJSON, AppConstantKeys.regionTypeKey()));
		georegions.setRadius(JSONUtil.optLong(curJSON, MiscKeys.radiusKey()));
		georegions.setStoreCode(JSONUtil.optString(curJSON, MiscKeys.storeCodeKey()));
		// optJSONObject gives null for a missing coordinates entry, and CoordinatesJSON then
		// returns null, so the region has no coordinates.
		georegions.setCoordinates(CoordinatesJSON.fromJSON(curJSON.optJSONObject(GeneralStringKeys.geoRegionCoordinatesKey())));

		return georegions;

	}
}
