/*
 * Stores a latitude and longitude pair.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A point on the map.
 */
public class Coordinates implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double rather than double, so a missing coordinate reads as null instead of 0.0, and
     * unboxing a null one throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double value) {
        this.latitude = value;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        this.longitude = value;
    }
}
