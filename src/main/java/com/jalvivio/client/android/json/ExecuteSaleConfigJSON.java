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
	 * @param sa
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject shippingAddressToJSON(Address sa)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.putOpt("address1", sa.getAddress1());
		json.putOpt("address2", sa.getAddress2());
		json.putOpt("stateProvince", sa.getStateProvince());
		json.putOpt("country", sa.getCountry());
		json.putOpt("city", sa.getCity());
		json.putOpt("postalCode", sa.getPostalCode());
		json.putOpt("phone", sa.getPhone());
		// The street key repeats address1, so the same line is sent under both keys.
		json.putOpt("street", sa.getAddress1());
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
