/*
 * Converts a saved card payment method response between JSON and
 * SavedCreditCardResponsePaymentMethod. fromJSON reads values with the raw JSONObject.optString,
 * parsing expiration values as longs and flags as booleans; toJSON writes the card fields back,
 * leaving out null values and the address.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a SavedCreditCardresponsePaymentMethod to the web server JSON document.
 */
public class SavedCreditCardResponsePaymentMethodJSON {

	/**
	 * To get SavedCreditCardResponsePaymentMethod populated from JSON object.
	 */
	public static SavedCreditCardResponsePaymentMethod fromJSON(JSONObject json) throws JSONException {
		final SavedCreditCardResponsePaymentMethod cardJSON = new SavedCreditCardResponsePaymentMethod();

		// Unlike JSONUtil, the raw optString does not trim and returns an empty string, not null,
		// for a missing key.
		cardJSON.setCardHolderName(json.optString(strings.StringTable.cardHolderNameKey()));
		cardJSON.setCardType(json.optString(basket.BasketKeys.cardTypeKey()));
		cardJSON.setLastFour(json.optString(constants.StringTable.cardLastFourKey()));
		// A missing month gives an empty string and is skipped; a non-numeric month throws
		// NumberFormatException out of this method.
		if (!"".equals(json.optString(basket.BasketKeys.expirationMonthKey())) && json.optString(basket.BasketKeys.expirationMonthKey()) != null) {
			cardJSON.setExpirationMonth(Long.parseLong(json.optString(basket.BasketKeys.expirationMonthKey())));
		}
		// The year is parsed without a guard, so a missing year parses the empty string and throws
		// NumberFormatException.
		cardJSON.setExpirationYear(Long.parseLong(json.optString(keys.AppStringKeys.expirationYearKey())));
		cardJSON.setSavedCardCode(json.optString(strings.StringTable.savedCardCodeKey()));
		if (json.optString(logging.StringTable.autoRechargeDefaultKey()) != null) {
			// parseBoolean returns true only for "true", ignoring case, so a missing or other
			// value becomes false.
			cardJSON.setAutoRechargeDefault(Boolean.parseBoolean(json.optString(logging.StringTable.autoRechargeDefaultKey())));
		}
		if (json.optString(constants.StringTable.payByMobileDefaultKey()) != null) {
			cardJSON.setPayByMobileDefault(Boolean.parseBoolean(json.optString(constants.StringTable.payByMobileDefaultKey())));
		}
		if (json.optString(logging.StringTable.cardAddressKey()) != null) {
			// optJSONObject returns null when the key is absent or not an object, and that null is
			// passed to Address2JSON.
			cardJSON.setAddress(Address2JSON.fromJSON(json.optJSONObject(logging.StringTable.cardAddressKey())));
		}
		if (json.optString(basket.BasketKeys.nickNameKey()) != null) {
			cardJSON.setNickName(json.optString(basket.BasketKeys.nickNameKey()));
		}
		return cardJSON;

	}

	/**
	 * The address is read by fromJSON but not written here.
	 */
	public static JSONObject toJSON(SavedCreditCardResponsePaymentMethod savedCreditCardResponsePaymentMethod) throws JSONException {
		final JSONObject json = new JSONObject();
		json.putOpt(basket.BasketKeys.cardHolderNameWriteKey(), savedCreditCardResponsePaymentMethod.getCardHolderName());
		// put with a null card type removes the key, so in practice it acts like the putOpt calls
		// around it.
		json.put(keys.AppStringKeys.cardTypeWriteKey(), savedCreditCardResponsePaymentMethod.getCardType());
		json.putOpt(basket.BasketKeys.lastFourWriteKey(), savedCreditCardResponsePaymentMethod.getLastFour());
		json.putOpt(basket.BasketKeys.expirationMonthWriteKey(), savedCreditCardResponsePaymentMethod.getExpirationMonth());
		json.putOpt(basket.BasketKeys.expirationYearWriteKey(), savedCreditCardResponsePaymentMethod.getExpirationYear());
		json.putOpt(constants.StringTable.savedCardCodeWriteKey(), savedCreditCardResponsePaymentMethod.getSavedCardCode());
		json.putOpt(strings.StringTable.autoRechargeDefaultWriteKey(), savedCreditCardResponsePaymentMethod.getAutoRechargeDefault());
		json.putOpt(logging.StringTable.payByMobileDefaultWriteKey(), savedCreditCardResponsePaymentMethod.getPayByMobileDefault());
		json.putOpt(constants.StringTable.nickNameWriteKey(), savedCreditCardResponsePaymentMethod.getNickName());
		return json;
	}

}
