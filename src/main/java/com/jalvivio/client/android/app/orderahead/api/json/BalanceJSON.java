/*
 * Builds a Balance from the object nested under the balance key, reading its amount under that
 * same key, plus a text field and a flag field.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Balance;

import app.constants.StringTable;

import org.json.JSONObject;

public class BalanceJSON {

	public static final String SUCCESS = "success";

	public static final String MESSAGE = "message";

	public static final String BALANCE = "balance";

	public static Balance fromJSON(JSONObject json) {
		final String BALANCE_NAME = StringTable.balanceKey();
		JSONObject balance = json.optJSONObject(BALANCE_NAME);
		Balance b = new Balance(balance.optDouble(BALANCE_NAME),
				balance.optString(StringTable.balanceTextKey()),
				balance.optBoolean(StringTable.balanceFlagKey()));
		return b;

	}
}
