/*
 * Serializes a saved card payment method into a JSONObject with its payment type, saved card and
 * last four digits; JSONObject.put drops any key whose value is null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.SavedCreditCardPaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a SaveCreditCardPaymentMethod to the web server JSON document.
 */
public class SavedCreditCardPaymentMethodJSON {

	public static JSONObject toJSON(SavedCreditCardPaymentMethod method) throws JSONException {

		final JSONObject jsonMethod = new JSONObject();

		jsonMethod.put(logging.StringTable.paymentMethodTypeKey(), method.getPaymentMethodType());
		jsonMethod.put(strings.StringTable.savedCardKey(), method.getSavedCard());
		jsonMethod.put(basket.BasketKeys.savedCardLastFourKey(), method.getLastFour());

		return jsonMethod;
	}
}
