/*
 * Builds the list of order service types offered by restaurants from an array of provider objects,
 * each with a provider name and a restaurants array parsed by RestaurantJSON. App resource flags
 * decide what is offered. With the MonkeyMedia flag on, a restaurant's takeout and catering
 * channels are added when their own flags allow them. A restaurant without channels gets a plain
 * takeout entry only when the native OLO flag is on. Entries go into a static list that fromType
 * resets on each call and addOrderServiceType appends to, so addOrderServiceType adds to the list
 * of the latest fromType run.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.ServiceChannel;

import basket.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import keys.SharedKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import tables.KeyTable;

public class OrderServiceSelectionJSON {

	/**
	 * Holds the entry being built; each add assigns a fresh object, so entries already in the list
	 * are not changed afterwards.
	 */
	static OrderServiceType orderServiceType = new OrderServiceType();

	static List<OrderServiceType> orderServiceTypeList = new ArrayList<OrderServiceType>();

	public static List<OrderServiceType> fromType(JSONArray jResponse) {

		List<ServiceChannel> serviceChannelList = null;
		
		// The flags are read once per call from the app's boolean resources and apply to every
		// restaurant in the array.
		boolean isNativeOloEnabled = BaseAndroidApp.getAppContext().getResources()
				.getBoolean(R.bool.is_native_olo_enabled);
		boolean isMonkeyMediaEnabled = BaseAndroidApp.getAppContext().getResources()
				.getBoolean(R.bool.is_monkey_media_enabled);
		boolean isMonkeyMediaTakeoutEnabled = BaseAndroidApp.getAppContext().getResources()
				.getBoolean(R.bool.is_monkey_media_takeout_enabled);
		boolean isMonkeyMediaCateringEnabled = BaseAndroidApp.getAppContext().getResources()
				.getBoolean(R.bool.is_monkey_media_catering_enabled);
		
		orderServiceTypeList = new ArrayList<OrderServiceType>();

		for (int i = 0; i < jResponse.length(); i++) {

			JSONObject jApiTypeObject = jResponse.optJSONObject(i);

			if (jApiTypeObject != null) {
				JSONArray jRestaurantArray = jApiTypeObject.optJSONArray(KeyTable.restaurantsKey());

				if (jRestaurantArray != null
						&& jRestaurantArray.length() > 0) {

					for (int j = 0; j < jRestaurantArray.length(); j++) {
						JSONObject jRestaurantObject = jRestaurantArray
								.optJSONObject(j);

						// The provider name comes from the enclosing provider object, so every
						// restaurant in one restaurants array is tagged with the same provider.
						String apiType = jApiTypeObject
								.optString(BasketKeys.providerKey());

						Restaurant restaurant = RestaurantJSON.fromJSON(
								apiType, jRestaurantObject);

						serviceChannelList = restaurant
								.getServiceChannelList();

						String takeout = KeyTable.takeoutServiceType();
						String catering = SharedKeys.cateringChannelName();

						if (serviceChannelList != null
								&& restaurant.getServiceChannelList().size() > 0) {

							// loop through channels for order service type

							List<ServiceChannel> scList = restaurant
									.getServiceChannelList();

							// A channel named takeout is added only with the takeout flag, and one
							// named catering only with the catering flag. Other channel names, and
							// every channel when the MonkeyMedia flag is off, add nothing. For
							// example, channels takeout and catering with only the takeout flag
							// set yield one entry.
							for (ServiceChannel sc : scList) {
								if (isMonkeyMediaEnabled) {
									if (isMonkeyMediaEnabled
											&& isMonkeyMediaTakeoutEnabled
											&& sc.getServiceChannelName()
													.equalsIgnoreCase(takeout)) {

										addOrderServiceType(apiType, sc,
												restaurant);
									} else if (isMonkeyMediaEnabled
											&& isMonkeyMediaCateringEnabled
											&& sc.getServiceChannelName()
													.equalsIgnoreCase(catering)) {

										addOrderServiceType(apiType, sc,
												restaurant);
									}
								}
							}
						} else if (isNativeOloEnabled) {

							orderServiceType = new OrderServiceType();
							
							orderServiceType.setApiProvider(apiType);
							orderServiceType.setOrderServiceType(takeout);
							orderServiceType.setRestaurant(restaurant);

							orderServiceTypeList.add(orderServiceType);

						}
					}
				}
			}
		}

		return orderServiceTypeList;
	}

	/**
	 * Appends to the shared static list, so it must run after fromType has reset that list for the
	 * current parse.
	 */
	public static void addOrderServiceType(String apiType, ServiceChannel sc,
			Restaurant restaurant) {

		orderServiceType = new OrderServiceType();

		orderServiceType.setApiProvider(apiType);
		orderServiceType.setOrderServiceType(sc.getServiceChannelName());
		orderServiceType.setRestaurant(restaurant);
		orderServiceType.setServiceChannel(sc);

		orderServiceTypeList.add(orderServiceType);
	}
}
