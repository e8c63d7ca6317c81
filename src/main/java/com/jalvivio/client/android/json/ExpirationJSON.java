/*
 * Converts an Expiration, made of an amount and a date, between JSON and the model; it reads
 * through JSONUtil and writes both values as strings.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Expiration;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import vm.ActivityKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpirationJSON {

	public static Expiration fromJSON(JSONObject curJSON) throws JSONException {

		if (curJSON == null)
			return null;
		Expiration expiration = new Expiration();
		expiration.setAmount(JSONUtil.optBigDecimal(curJSON, MiscKeys.expirationAmountKey()));
		expiration.setExpirationDate(JSONUtil.optDate(curJSON, ActivityKeys.expirationDateKey()));

		return expiration;

	}

	public static JSONObject toJSON(Expiration expiration) throws JSONException {
		JSONObject json = new JSONObject();
		// Amount and date are written in their toString form. A null value stays null and putOpt
		// then omits the key; for example, an expiration with no date produces an object holding
		// only the amount.
		String amount = expiration.getAmount() == null ? null : expiration.getAmount().toString();
		json.putOpt(AppConstantKeys.expirationAmountKey(), amount);
		String date = expiration.getExpirationDate() != null ? expiration.getExpirationDate().toString() : null;
		json.putOpt(AppConstantKeys.expirationDateKey(), date);

		return json;
	}

}
