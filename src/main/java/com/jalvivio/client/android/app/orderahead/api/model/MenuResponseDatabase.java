/*
 * Plain holder for a store id, an order service type and two menu payloads kept as strings, one
 * for takeout and one for catering. It has only getters and setters and, unlike Accounts and
 * CreateBasket, is not Serializable.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

public class MenuResponseDatabase {

    String storeid;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(String orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public String getTakeoutMenuItems() {
        return takeoutMenuItems;
    }

    public void setTakeoutMenuItems(String takeoutMenuItems) {
        this.takeoutMenuItems = takeoutMenuItems;
    }

    public String getCateringMenuItems() {
        return CateringMenuItems;
    }

    public void setCateringMenuItems(String cateringMenuItems) {
        CateringMenuItems = cateringMenuItems;
    }

    String orderServiceType;
    String takeoutMenuItems;
    /**
     * CateringMenuItems keeps its capital C in the field, while its accessors are
     * getCateringMenuItems and setCateringMenuItems.
     */
    String CateringMenuItems;
}
