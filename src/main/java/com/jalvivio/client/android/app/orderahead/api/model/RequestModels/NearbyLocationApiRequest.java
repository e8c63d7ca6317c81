/*
 * Holds the query for a nearby-location lookup: a latitude and longitude point plus a store group
 * code and limits on how many results and how far away, each read and written through a plain
 * getter and setter.
 */
package com.jalvivio.client.android.app.orderahead.api.model.RequestModels;

public class NearbyLocationApiRequest {


    /**
     * Coordinates default to 0 and the text fields to empty strings, so an unset request carries
     * those values, never null; both limits are text, not numbers.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String storeGroupCode = "";
    private String  maxLocations = "";
    private String maxDistance = "";

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStoreGroupCode() {
        return storeGroupCode;
    }

    public void setStoreGroupCode(String storeGroupCode) {
        this.storeGroupCode = storeGroupCode;
    }

    public String getMaxLocations() {
        return maxLocations;
    }

    public void setMaxLocations(String maxLocations) {
        this.maxLocations = maxLocations;
    }

    public String getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(String maxDistance) {
        this.maxDistance = maxDistance;
    }
}
