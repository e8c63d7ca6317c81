/*
 * Holds the restaurant list that Gson reads from the JSON "restaurants" key. The list stays null
 * when that key is absent, so callers should check before iterating.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the restaurants-near request: {"restaurants": [...]}.
 */
public class DeliveringToResponse {

    @SerializedName("restaurants")
    private List<RestaurantsItem> restaurants;

    public void setRestaurants(List<RestaurantsItem> restaurants) {
        this.restaurants = restaurants;
    }

    public List<RestaurantsItem> getRestaurants() {
        return restaurants;
    }
}
