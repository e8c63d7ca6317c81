/*
 * Converts one charge-history JSON record into a ChargeHistoryResponse, copying transaction time
 * and state, the processor reply, auth code, amount and card details.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ChargeHistoryResponse;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeHistoryResponseJSON {
	public static ChargeHistoryResponse fromJSON(JSONObject curJSON) throws JSONException {
		ChargeHistoryResponse postResponse = new ChargeHistoryResponse();
		postResponse.setTransactionDatetime(curJSON.optString(ActivityKeys.transactionDatetimeKey()));
		postResponse.setTransactionState(curJSON.optString(ActivityKeys.transactionStateKey()));
		// optLong yields 0 when the key is absent or not numeric, so a missing processor code
		// cannot be told apart from a real 0.
		postResponse.setProcessorResponseCode(curJSON.optLong(GeneralStringKeys.processorResponseCodeKey()));
		postResponse.setProcessorReferenceNumber(curJSON.optString(MiscStringKeys.chargeHistoryReferenceNumberKey()));
		postResponse.setProcessorResponseMessage(curJSON.optString(AppConstantKeys.processorResponseMessageKey()));
		postResponse.setAuthCode(curJSON.optString(GeneralStringKeys.authCodeKey()));
		// Unlike the other fields, the amount is required: getDouble throws JSONException when it
		// is missing or not a number, which aborts the whole conversion.
		postResponse.setAmount(curJSON.getDouble(MiscKeys.chargeHistoryAmountKey()));
		postResponse.setCardType(curJSON.optString(ActivityKeys.cardTypeKey()));
		postResponse.setLastFour(curJSON.optString(ActivityKeys.lastFourKey()));
		postResponse.setExpDate(curJSON.optString(GeneralStringKeys.chargeExpDateKey()));

		return postResponse;
	}
}
