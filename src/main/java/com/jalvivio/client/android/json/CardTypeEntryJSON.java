/*
 * Builds a CardTypeEntry from a JSON object by copying its code and label strings; optString turns
 * a missing key into an empty string rather than null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CardTypeEntry;

import dv.GeneralStringKeys;

import app.logging.MiscStringKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CardTypeEntryJSON {
	public static CardTypeEntry fromJSON(JSONObject curJSON) throws JSONException {
		CardTypeEntry entry = new CardTypeEntry();
		
		entry.setCode(curJSON.optString(MiscStringKeys.cardTypeCodeKey()));
		entry.setLabel((curJSON.optString(GeneralStringKeys.cardTypeLabelKey())));
		
		return entry;
	}

}
