package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.GeoRegions;
import com.jalvivio.client.android.api.RegionDefinitions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of RegionDefinitions from the web server JSON document.
 */
public class RegionDefinitionsJSON {

	/**
	 * @param json
	 *            covert just one JSON region definitions document to java objects
	 * @return RegionDefinitions the region definitions
	 * @throws JSONException
	 */
	public static RegionDefinitions fromJSON(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		final RegionDefinitions regionDefinitions = new RegionDefinitions();

		regionDefinitions.setRegionEventAccessToken((JSONUtil.optString(json, strings.StringTable.regionEventAccessTokenKey())));
		final JSONArray array = json.optJSONArray(keys.AppStringKeys.geoRegionsKey());

		// A missing array leaves the regions unset rather than empty.
		if (array != null) {
			List<GeoRegions> georegions = new ArrayList<GeoRegions>();
			// The list is attached before it is filled, and the loop adds to the same reference,
			// so the result holds every region.
			regionDefinitions.setGeoRegions(georegions);
			GeoRegions geoRegion;

			for (int i = 0; i < array.length(); i++) {
				// A non-object element is passed on as null, keeping one entry per array element.
				geoRegion = GeoRegionsJSON.fromJSON(array.optJSONObject(i));
				georegions.add(geoRegion);
			}
		}

		return regionDefinitions;
	}

}
