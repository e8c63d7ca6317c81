/*
 * Reports the result of a city lookup as a status string plus the city's Android Location.
 */
package com.jalvivio.client.android.api;

import android.location.Location;
import java.io.Serializable;

/**
 * The result of a city search: its status and where the city is.
 */
public class GeoCodingCitySearchStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String citySearchStatus;
    /**
     * Transient because android.location.Location is not Serializable; after deserialization this
     * field is null and only the status remains.
     */
    private transient Location cityLocation;

    public String getCitySearchStatus() {
        return citySearchStatus;
    }

    public void setCitySearchStatus(String value) {
        this.citySearchStatus = value;
    }

    public Location getCityLocation() {
        return cityLocation;
    }

    public void setCityLocation(Location value) {
        this.cityLocation = value;
    }
}
