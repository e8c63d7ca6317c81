/*
 * Copies the trimmed "key" and "value" strings of a metadata object into a MetaData, leaving blank
 * or absent values null.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.MetaData;

import org.json.JSONObject;

public class MetaDataJson {
    public static MetaData fromJSON(JSONObject json) {
        MetaData metaData = new MetaData();
        
        metaData.setKey(JSONUtil.optString(json, "key"));
        metaData.setValue(JSONUtil.optString(json, "value"));

        return metaData;
    }

}
