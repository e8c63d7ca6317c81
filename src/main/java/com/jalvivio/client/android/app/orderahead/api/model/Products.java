/*
 * Holds one ordered line: product name, quantity, special instructions and a total cost. totalCost
 * is stored rather than computed from quantity, so changing quantity leaves totalCost unchanged.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Products implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private long quantity;
    private String specialInstructions;
    /**
     * This is a double, so the usual binary rounding applies when totals are summed.
     */
    private double totalCost;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

}
