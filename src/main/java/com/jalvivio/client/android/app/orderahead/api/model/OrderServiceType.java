/*
 * Links an order service type string and an API provider string to a Restaurant and a
 * ServiceChannel. It holds references rather than copies, so edits made through either object are
 * seen here.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class OrderServiceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String apiProvider;
    private String orderServiceType;
    /**
     * Serializing this object also serializes the referenced Restaurant, whose own fields hold
     * further ServiceChannel lists, so that whole graph must be serializable.
     */
    private Restaurant restaurant;
    private ServiceChannel serviceChannel;

    public String getApiProvider() {
        return apiProvider;
    }

    public void setApiProvider(String apiProvider) {
        this.apiProvider = apiProvider;
    }

    public String getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(String orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public ServiceChannel getServiceChannel() {
        return serviceChannel;
    }

    public void setServiceChannel(ServiceChannel serviceChannel) {
        this.serviceChannel = serviceChannel;
    }

}
