/*
 * Builds an Availability value from five fields of a JSON object, two flags and three texts, each
 * read through JSONUtil's optString or optBoolean helper with a key taken from a key-table class.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Availability;

import appkeys.AppStringKeys;

import constantkeys.ConstantKeys;

import org.json.JSONObject;

import stringtable.StringTable;

public class AvailabilityJSON {
    private static final String START_DATE = "startdate";
    private static final String END_DATE = "enddate";
    private static final String DESCRIPTION = "description";
    private static final String ALWAYS = "always";
    private static final String NOW = "now";

    public static Availability fromJSON(final JSONObject jsonObject) {

        // Argument order follows the Availability constructor: leading text, leading flag, middle
        // text, trailing flag, trailing text.
        Availability availability = new Availability(
                JSONUtil.optString(jsonObject, AppStringKeys.availabilityLeadingTextKey()),
                JSONUtil.optBoolean(jsonObject, StringTable.availabilityLeadingFlagKey()),
                JSONUtil.optString(jsonObject, StringTable.availabilityMiddleTextKey()),
                JSONUtil.optBoolean(jsonObject, StringTable.availabilityTrailingFlagKey()),
                JSONUtil.optString(jsonObject, ConstantKeys.availabilityTrailingTextKey()));
        return availability;
    }
}
