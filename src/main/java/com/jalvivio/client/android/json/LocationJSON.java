package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON conversion of a Store to the web server JSON document or the other way.
 */
public class LocationJSON {

	/**
	 * @param json
	 *            covert just one JSON store to java Store
	 * @return Store parse from JSONObject
	 * @throws JSONException
	 */
	public static Store fromJSON(JSONObject json) throws JSONException {
		// A null object yields a null Store rather than an empty one.
		if (json == null) { return null; }
		final Store store = new Store();
		int i = 0;
		store.setName(JSONUtil.optString(json, constants.StringTable.storeNameKey()));
		store.setCode(JSONUtil.optString(json, keys.AppStringKeys.storeCodeKey()));

		store.setAddress(AddressJSON.fromJSON(json.optJSONObject(constants.StringTable.storeAddressKey())));
		store.setHoursOfOperation(JSONUtil.optString(json, basket.BasketKeys.hoursOfOperationKey()));

		store.setLatitude(JSONUtil.optDouble(json, strings.StringTable.latitudeKey()));
		store.setLongitude(JSONUtil.optDouble(json, basket.BasketKeys.longitudeKey()));
		store.setDistance(JSONUtil.optDouble(json, logging.StringTable.distanceKey()));
		String key = keys.AppStringKeys.payByMobileActiveKey();
		// Only a present flag is copied, so a missing key leaves the Store'store own default in place.
		if (JSONUtil.optBoolean(json, key) != null) {
			store.setIsPayByMobileActive(JSONUtil.optBoolean(json, key));
		}

		// Missing metadata becomes an empty list, never null, so callers can iterate it directly.
		final JSONArray names = json.optJSONArray(keys.AppStringKeys.storeMetadataKey());
		if (names != null) {
			final List<String> tmpNames = new ArrayList<String>();
			for (i = 0; i < names.length(); i++) {
				// Non-string entries are kept in their string form.
				tmpNames.add(names.optString(i));
			}
			store.setMetadata(tmpNames);
		} else {
			store.setMetadata(new ArrayList<String>());
		}

		store.setExternalStoreNumber(JSONUtil.optString(json, strings.StringTable.externalStoreNumberKey()));

		return store;
	}

	/**
	 * @param location
	 *            the Store to convert
	 * @return JSONObject of the Store
	 * @throws JSONException
	 */
	public static JSONObject toJSON(Store location) throws JSONException {
		// The location must not be null. putOpt skips null values, so unset fields are omitted.
		// Pay-by-mobile, metadata and external store number are read above but never written here,
		// and the write keys are separate from the read keys.
		final JSONObject json = new JSONObject();
		json.putOpt(strings.StringTable.storeNameWriteKey(), location.getName());
		json.putOpt(keys.AppStringKeys.storeCodeWriteKey(), location.getCode());
		final JSONObject address = AddressJSON.toJSON(location.getAddress());
		json.putOpt(strings.StringTable.storeAddressWriteKey(), address);
		json.putOpt(keys.AppStringKeys.hoursOfOperationWriteKey(), location.getHoursOfOperation());

		json.putOpt(logging.StringTable.latitudeWriteKey(), location.getLatitude());
		json.putOpt(logging.StringTable.longitudeWriteKey(), location.getLongitude());
		json.putOpt(logging.StringTable.distanceWriteKey(), location.getDistance());

		return json;
	}
}
