/*
 * Names where a region event happened: the kind of region and the store code it belongs to, both
 * plain strings that stay null until set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The region of a region event.
 */
public class Region implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regionType;
    private String storeCode;

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String value) {
        this.regionType = value;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String value) {
        this.storeCode = value;
    }
}
