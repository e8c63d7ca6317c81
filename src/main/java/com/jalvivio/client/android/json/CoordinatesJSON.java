/*
 * Converts Coordinates to and from a JSON latitude/longitude pair.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Coordinates;

import app.constants.AppConstantKeys;

import app.logging.MiscStringKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinatesJSON {

	public static Coordinates fromJSON(JSONObject curJSON) throws JSONException {

		if (curJSON == null)
			return null;
		Coordinates coordinates = new Coordinates();

		// Parsing reads the fixed names "latitude" and "longitude", while toJSON writes under keys
		// from AppConstantKeys and MiscStringKeys, so a round trip depends on those keys resolving
		// to the same names.
		coordinates.setLatitude(JSONUtil.optDouble(curJSON,
				"latitude"));
		coordinates.setLongitude(JSONUtil.optDouble(curJSON,
				"longitude"));

		return coordinates;

	}

	public static JSONObject toJSON(Coordinates coordinates)
			throws JSONException {
		JSONObject json = new JSONObject();
		// When a getter returns null, putOpt leaves that key out instead of writing a null value.
		json.putOpt(AppConstantKeys.coordinatesLatitudeKey(), coordinates.getLatitude());
		json.putOpt(MiscStringKeys.longitudeKey(), coordinates
				.getLongitude());

		return json;
	}

}
