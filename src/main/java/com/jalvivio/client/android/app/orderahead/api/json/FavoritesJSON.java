package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Favorites;

import org.json.JSONObject;

public class FavoritesJSON {

    /**
     * One entry of "faves" or "favelocations". A fave without "name" takes its "description".
     * Missing numbers give 0 and missing texts "".
     */
    public static Favorites fromJSON(JSONObject json) {
        Favorites favorites = new Favorites();
        favorites.setId(json.optLong("id"));
        favorites.setName(json.optString("name", json.optString("description")));
        favorites.setVendorId(json.optLong("vendorid"));
        favorites.setVendorName(json.optString("vendorname"));
        return favorites;
    }
}
