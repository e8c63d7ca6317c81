/*
 * Describes a region tied to a store: its type, a radius, the store code and its coordinates.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A region around a store that the app watches.
 */
public class GeoRegions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regionType;
    /**
     * Boxed Long, so a missing radius reads as null; this class fixes no unit for it.
     */
    private Long radius;
    private String storeCode;
    /**
     * Its latitude and longitude are nullable Doubles, so either one can be absent.
     */
    private Coordinates coordinates;

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String value) {
        this.regionType = value;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long value) {
        this.radius = value;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String value) {
        this.storeCode = value;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates value) {
        this.coordinates = value;
    }
}
