package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.StoredValuePaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a StoredValuePaymentMethod to the web server JSON document.
 */
public class StoredValuePaymentMethodJSON {

	public static JSONObject toJSON(StoredValuePaymentMethod method) throws JSONException {

		// The method must not be null, and only the payment method type is written.
		final JSONObject jsonMethod = new JSONObject();

		jsonMethod.put(constants.StringTable.storedValuePaymentMethodTypeKey(), method.getPaymentMethodType());

		return jsonMethod;
	}
}
