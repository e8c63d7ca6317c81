/*
 * Builds a ChargeResponse from a charge reply's JSON, filling the same set of fields as the
 * charge-history parser but looking each one up through its own key helper.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ChargeResponse;

import dv.GeneralStringKeys;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeResponseJSON {
	public static ChargeResponse fromJSON(JSONObject curJSON) throws JSONException {
		ChargeResponse postResponse = new ChargeResponse();
		postResponse.setTransactionDatetime(curJSON.optString(MiscStringKeys.transactionDatetimeKey()));
		postResponse.setTransactionState(curJSON.optString(MiscStringKeys.transactionStateKey()));
		// A missing or non-numeric processor code becomes 0 through optLong.
		postResponse.setProcessorResponseCode(curJSON.optLong(ActivityKeys.processorResponseCodeKey()));
		postResponse.setProcessorResponseMessage(curJSON.optString(ActivityKeys.processorResponseMessageKey()));
		postResponse.setProcessorReferenceNumber(curJSON.optString(MiscStringKeys.chargeReferenceNumberKey()));
		postResponse.setAuthCode(curJSON.optString(MiscStringKeys.authCodeKey()));
		// getDouble makes the amount mandatory; if it is absent or not numeric, JSONException
		// reaches the caller instead of a default value.
		postResponse.setAmount(curJSON.getDouble(GeneralStringKeys.chargeAmountKey()));
		postResponse.setCardType(curJSON.optString(MiscKeys.cardTypeKey()));
		postResponse.setLastFour(curJSON.optString(MiscKeys.lastFourKey()));
		postResponse.setExpDate(curJSON.optString(ActivityKeys.expDateKey()));

		return postResponse;

	}
}
