package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.RewardItemConfig;

import dv.GeneralStringKeys;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class containing functions used for sending info to webservice.
 * 
 * 
 */
public class ExecuteSaleConfigJSON {

	public ExecuteSaleConfigJSON() {
	}

	/**
	 * This function will create JSON object from Address class
	 * attributes.
	 * 
	 * @param shippingAddress
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject shippingAddressToJSON(Address shippingAddress)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.putOpt("address1", shippingAddress.getAddress1());
		json.putOpt("address2", shippingAddress.getAddress2());
		json.putOpt("stateProvince", shippingAddress.getStateProvince());
		json.putOpt("country", shippingAddress.getCountry());
		json.putOpt("city", shippingAddress.getCity());
		json.putOpt("postalCode", shippingAddress.getPostalCode());
		json.putOpt("phone", shippingAddress.getPhone());
		// The street key repeats address1, so the same line is sent under both keys.
		json.putOpt("street", shippingAddress.getAddress1());
		return json;
	}

	/**
	 * This function will create JSON object from Contact class attributes.
	 * 
	 * @param shippingContact
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject shippingContactToJSON(Contact shippingContact)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.putOpt(GeneralStringKeys.shippingFirstNameKey(), shippingContact.getFirstName());
		json.putOpt(MiscStringKeys.lastNameKey(), shippingContact.getLastName());
		json.putOpt(GeneralStringKeys.shippingEmailKey(), shippingContact.getEmail());
		json.putOpt(MiscKeys.shippingPhoneKey(), shippingContact.getPhone());
		return json;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param orderItem
	 * @return null
	 */
	public static JSONObject orderItemToJSON(RewardItemConfig orderItem) {
		return null;
	}

}
