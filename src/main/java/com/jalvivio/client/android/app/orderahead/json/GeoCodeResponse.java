/*
 * Gson fills the status string and the list of results. Each ResultsItem carries a formatted
 * address and a Geometry, whose nested Location holds the coordinates. Any field missing from the
 * JSON stays null.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the geocoding request: {"status", "results": [{"geometry": {"location": {"lat",
 * "lng"}}}]}.
 */
public class GeoCodeResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("results")
    private List<ResultsItem> results;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setResults(List<ResultsItem> results) {
        this.results = results;
    }

    public List<ResultsItem> getResults() {
        return results;
    }
}
