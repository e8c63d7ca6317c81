/*
 * Holds one discount on an order: a code, a description, an amount and a price.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A discount of an order.
 */
public class Discount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * Primitive doubles, unlike the string amounts in the check line classes, so unset values read
     * as 0.0. Binary floating point can also show rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private double price;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double value) {
        this.amount = value;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double value) {
        this.price = value;
    }
}
