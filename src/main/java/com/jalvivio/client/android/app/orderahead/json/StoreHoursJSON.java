/*
 * Reads the store-hours array from a JSON object into a list of StoreHour, handing each entry to
 * the package-private StoreHourJSON.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.StoreHour;

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreHoursJSON {

   public static List<StoreHour> fromJSON(JSONObject jObject) {
      List<StoreHour> hours = new ArrayList<>();
      // A missing or non-array store-hours key gives an empty list.
      JSONArray hoursList = jObject.optJSONArray(AppStringKeys.storeHoursKey());
      if (hoursList == null) {
         return hours;
      }
      for (int i = 0; i < hoursList.length(); i++) {
         // Each element must be a JSON object, since optJSONObject returns null otherwise and
         // StoreHourJSON.fromJSON reads fields from it.
         hours.add(StoreHourJSON.fromJSON(hoursList.optJSONObject(i)));
      }

      return hours;
   }

}
