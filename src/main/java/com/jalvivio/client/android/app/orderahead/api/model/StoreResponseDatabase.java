/*
 * Pairs a store id and its catering flag with the store's response data as a JSONArray. Either
 * constructor may be used; the no-argument one leaves the fields at null and false until the
 * setters fill them.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import org.json.JSONArray;

public class StoreResponseDatabase implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean cateringEnabled;
    private String storeId;
    /**
     * Transient, so Java serialization skips this field. After a serialization round trip
     * storeResponse is null and must be set again.
     */
    private transient JSONArray storeResponse;

    public StoreResponseDatabase() {
    }

    public StoreResponseDatabase(String storeId, boolean cateringEnabled, JSONArray storeResponse) {
        this.storeId = storeId;
        this.cateringEnabled = cateringEnabled;
        this.storeResponse = storeResponse;
    }

    public boolean isCateringEnabled() {
        return cateringEnabled;
    }

    public void setCateringEnabled(boolean cateringEnabled) {
        this.cateringEnabled = cateringEnabled;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public JSONArray getStoreResponse() {
        return storeResponse;
    }

    public void setStoreResponse(JSONArray storeResponse) {
        this.storeResponse = storeResponse;
    }

}
