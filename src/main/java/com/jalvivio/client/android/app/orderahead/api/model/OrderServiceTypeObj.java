/*
 * Pairs an API provider string and a type icon string with a Restaurant held by reference. Unlike
 * OrderServiceType, it carries no service channel and no service type string.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class OrderServiceTypeObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String apiProvider;
    private Restaurant restaurant;
    private String typeIcon;

    public String getApiProvider() {
        return apiProvider;
    }

    public void setApiProvider(String apiProvider) {
        this.apiProvider = apiProvider;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

}
