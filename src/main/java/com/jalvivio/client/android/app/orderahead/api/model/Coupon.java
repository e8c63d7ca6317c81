/*
 * Represents a coupon as a serializable bean with active and auto-apply flags, code, id and name
 * text, order type and restaurant strings, and two double amounts named discount and percent. No
 * method relates the two amounts or checks them, so both can be set at the same time.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private boolean autoApply;
    private String code;
    /**
     * A double, so a decimal amount such as 2.5 is kept, but sums carry binary rounding: 0.1 + 0.2
     * does not equal 0.3 exactly.
     */
    private double discount;
    private String id;
    private String name;
    private String orderType;
    /**
     * Stored as given; nothing here limits it to a range such as 0 to 100.
     */
    private double percent;
    private String restaurant;

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

}
