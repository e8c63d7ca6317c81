/*
 * Holds one key/value pair of strings that Gson maps from the JSON "key" and "value" fields.
 * Either field stays null if it is missing.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

public class LabelsItem {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
