/*
 * Reads a completed mobile payment's amount, code and date from JSON, keeping all three as strings
 * read through JSONUtil.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CompletedMobilePayment;

import org.json.JSONObject;

import app.logging.MiscStringKeys;

public class CompletedMobilePaymentJSON {

	/**
	 * Unlike the sibling parsers, it has no early null return; a payment object is always created
	 * and returned.
	 */
	public static CompletedMobilePayment fromJSON(JSONObject curJSON) {
		final CompletedMobilePayment completedMobilePayment = new CompletedMobilePayment();
		completedMobilePayment.setAmount(JSONUtil.optString(curJSON, MiscStringKeys
				.amountKey()));
		completedMobilePayment.setCode(JSONUtil.optString(curJSON, MiscStringKeys
				.paymentCodeKey()));
		completedMobilePayment.setDate(JSONUtil.optString(curJSON, MiscStringKeys
				.dateKey()));
		return completedMobilePayment;
	}
}
