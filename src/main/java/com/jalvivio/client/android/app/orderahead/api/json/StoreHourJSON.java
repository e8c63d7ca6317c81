/*
 * Converts one store-hours JSON object into a StoreHour. The label and type strings are copied,
 * and each element of the ranges array becomes a StoreHourRange through rangeFromJSON, collected
 * in array order.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.StoreHour;
import com.jalvivio.client.android.app.orderahead.api.model.StoreHourRange;

import appstringkeys.AppStringKeys;

import basketkeys.BasketKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

/**
 * 
 * Utility class for generating StoreHour from JSON
 * 
 * 
 */
class StoreHourJSON {

    /**
     * A missing or non-array ranges key leaves an empty range list rather than null.
     */
    public static StoreHour fromJSON(JSONObject json) {

        StoreHour store_hours = new StoreHour();
        store_hours.setLabel(json.optString(StringTable.storeHourLabelKey()));
        store_hours.setType(json.optString(AppStringKeys.storeHourTypeKey()));

        int i;

        List<StoreHourRange> ranges = new ArrayList<StoreHourRange>();

        JSONArray jsonranges = json.optJSONArray(BasketKeys.rangesKey());
        if (jsonranges != null)
            for (i = 0; i < jsonranges.length(); i++) {
                ranges.add(rangeFromJSON(jsonranges.optJSONObject(i)));
            }
        store_hours.setRange(ranges);

        return store_hours;
    }

    /**
     * Start, end and weekday stay as raw strings; no time or day parsing or validation happens
     * here.
     */
    public static StoreHourRange rangeFromJSON(JSONObject json) {

        StoreHourRange range = new StoreHourRange();
        range.setStart(json.optString(AppStringKeys.rangeStartKey()));
        range.setEnd(json.optString(BasketKeys.rangeEndKey()));
        range.setWeekday(json.optString(StringTable.weekdayKey()));

        return range;
    }
}
