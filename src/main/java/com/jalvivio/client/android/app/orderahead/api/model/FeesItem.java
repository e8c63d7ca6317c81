/*
 * Holds one fee as a serializable bean: a double amount with a description and a note, none of
 * them validated.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class FeesItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A double, so the amount may be negative or fractional and picks up binary rounding error
     * when summed.
     */
    private double amount;
    private String description;
    private String note;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
