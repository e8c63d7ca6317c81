/*
 * Maps each element of a restaurants array in a JSON object to a Restaurant, keeping array order.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.StringTable;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;

public class RestaurantsJSON {

   public static List<Restaurant> fromJSON(JSONObject object) {
      List<Restaurant> list = new ArrayList<>();
      // optJSONArray returns null for a missing or non-array key, so the input must carry an array
      // here before the loop calls length.
      JSONArray restaurants = object.optJSONArray(StringTable.restaurantsKey());
      for (int i = 0; i < restaurants.length(); i++) {
         list.add(RestaurantJSON.fromJSON(restaurants.optJSONObject(i)));
      }
      return list;
   }

}
