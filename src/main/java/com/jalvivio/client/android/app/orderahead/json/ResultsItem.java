/*
 * Holds one entry of GeoCodeResponse's results. Gson maps "formatted_address" to formattedAddress
 * and "geometry" to a Geometry, whose Location carries the coordinates.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

public class ResultsItem {

    /**
     * The annotation bridges the JSON snake_case name and the Java field name.
     */
    @SerializedName("formatted_address")
    private String formattedAddress;

    @SerializedName("geometry")
    private Geometry geometry;

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
