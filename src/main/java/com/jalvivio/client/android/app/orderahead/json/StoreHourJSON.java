/*
 * Converts one JSON store-hours entry into a StoreHour with its label, its type and a list of
 * StoreHourRange values, each range read by rangeFromJSON.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.StoreHour;
import com.jalvivio.client.android.app.orderahead.api.model.StoreHourRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.StringTable;

class StoreHourJSON {

   public static StoreHour fromJSON(JSONObject jObject) {
      StoreHour hour = new StoreHour();
      hour.setLabel(jObject.optString(StringTable.labelKey()));
      hour.setType(jObject.optString(StringTable.typeKey()));
      List<StoreHourRange> list = new ArrayList<>();
      JSONArray array = jObject.optJSONArray(StringTable.rangesKey());
      // A missing ranges array still yields an empty list, so setRange never receives null.
      if (array != null) {
         for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that isn't an object, and rangeFromJSON
            // would then fail on it, so every element must be an object.
            list.add(rangeFromJSON(array.optJSONObject(i)));
         }
      }
      hour.setRange(list);

      return hour;
   }

   public static StoreHourRange rangeFromJSON(JSONObject jObject) {
      StoreHourRange range = new StoreHourRange();
      // Range keys are literal strings, unlike the label and type keys read through StringTable.
      range.setStart(jObject.optString("start"));
      range.setEnd(jObject.optString("end"));
      range.setWeekday(jObject.optString("weekday"));
      return range;
   }

}
