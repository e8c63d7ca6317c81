/*
 * Gson target for a nearby-locations reply: the SerializedName keys map "result" to a string and
 * "locations" to a list of Store.
 */
package com.jalvivio.client.android.app.volley.gsonpojos;

import com.google.gson.annotations.SerializedName;
import com.jalvivio.client.android.api.Store;

import java.util.List;

public class NearbyLocationObj {
    @SerializedName("result")
    private String result;

    @SerializedName("locations")
    private List<Store> locations;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setLocations(List<Store> locations) {
        this.locations = locations;
    }

    public List<Store> getLocations() {
        return locations;
    }

    /**
     * Debug text only; a null list prints as null, and each Store appears through its own
     * toString.
     */
    @Override
    public String toString(){
        return
                "NearbyLocationObj{" +
                        "result = '" + result + '\'' +
                        ",locations = '" + locations + '\'' +
                        "}";
    }
}
