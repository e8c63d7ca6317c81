/*
 * A key/value string pair. It can be built empty and filled through the setters, or built whole by
 * the two-argument constructor; neither path checks for null or duplicate keys.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class MetaData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public MetaData() {
    }

    public MetaData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
