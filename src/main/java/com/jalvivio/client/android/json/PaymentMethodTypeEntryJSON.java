package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.PaymentMethodTypeEntry;

import org.json.JSONObject;

/**
 * JSON conversion of a PaymentMethodTypeEntry to the web server JSON document or the other way.
 */
public class PaymentMethodTypeEntryJSON {

	/**
	 * @param pmt
	 *            covert just one JSON PaymentMethodTypeEntry to java
	 * @return PaymentMethodTypeEntry
	 */
	public static PaymentMethodTypeEntry fromJSON(JSONObject pmt) {

		// No null check is needed here: JSONUtil.optString tolerates a null object, so null input
		// gives an entry with null code and label.
		final PaymentMethodTypeEntry entry = new PaymentMethodTypeEntry();

		entry.setCode(JSONUtil.optString(pmt, logging.StringTable.paymentMethodTypeCodeKey()));
		entry.setLabel(JSONUtil.optString(pmt, logging.StringTable.paymentMethodTypeLabelKey()));

		return entry;

	}
}
