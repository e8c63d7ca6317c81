/*
 * Pairs the list of geographic regions to watch with the access token for region events; both stay
 * null until set, and the list getter returns the stored list itself, not a copy.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The regions to watch and the token region events are sent with.
 */
public class RegionDefinitions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regionEventAccessToken;
    private List<GeoRegions> geoRegions;

    public String getRegionEventAccessToken() {
        return regionEventAccessToken;
    }

    public void setRegionEventAccessToken(String value) {
        this.regionEventAccessToken = value;
    }

    public List<GeoRegions> getGeoRegions() {
        return geoRegions;
    }

    public void setGeoRegions(List<GeoRegions> value) {
        this.geoRegions = value;
    }
}
