/*
 * Request payload for nearby locations; coordinates start at zero and the store group code starts
 * empty.
 */
package com.jalvivio.client.android.app.orderahead.json.RequestModels;

public class NearbyLocationRequest {
    private double lat;
    private double longtitude;
    String storeGroupCode;

    public NearbyLocationRequest() {
        lat = 0;
        longtitude = 0;
        storeGroupCode = "";
    }

}
