package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Perk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a Perk to the web server JSON document or the other way.
 */
public class PerkJSON {

	/**
	 * Get perk populated from JSON
	 * 
	 * parse JSON object into Perk object
	 */
	public static Perk fromJSON(JSONObject json) throws JSONException {
		if (json == null) { return null; }

		final Perk perk = new Perk();

		// A non-numeric code becomes null rather than failing the parse.
		perk.setCode(JSONUtil.optLong(json, keys.AppStringKeys.perkCodeKey()));
		perk.setLabel(JSONUtil.optString(json, logging.StringTable.perkLabelKey()));

		return perk;
	}

	/**
	 * Get JSON object from Perk.
	 */
	public static JSONObject toJSON(Perk perk) throws JSONException {

		final JSONObject json = new JSONObject();

		// The code is required on write, and a perk without one fails with JSONException. A null
		// label is simply omitted.
		if (perk.getCode() != null) {
			json.putOpt(basket.BasketKeys.perkCodeWriteKey(), perk.getCode());
		} else {
			throw new JSONException(constants.StringTable.missingPerkCodeMessage());
		}

		json.putOpt(strings.StringTable.perkLabelWriteKey(), perk.getLabel());

		return json;
	}

}
