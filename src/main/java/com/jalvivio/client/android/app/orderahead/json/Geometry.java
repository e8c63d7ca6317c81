/*
 * Maps the JSON "geometry" object to its nested "location" holding latitude and longitude.
 * ResultsItem owns one Geometry, and getLocation() leads to the coordinates.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("location")
    private Location location;

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The coordinates are primitive doubles, so a missing lat or lng reads as 0.0 rather than
     * null.
     */
    public static class Location {

        @SerializedName("lat")
        private double lat;

        @SerializedName("lng")
        private double lng;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLat() {
            return lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLng() {
            return lng;
        }
    }
}
