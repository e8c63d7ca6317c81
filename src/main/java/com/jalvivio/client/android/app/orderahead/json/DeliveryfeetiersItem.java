/*
 * Gson model for one delivery fee tier: an amount, a fee type and a subtotal minimum, each field
 * bound to its JSON name by @SerializedName.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.google.gson.annotations.SerializedName;

public class DeliveryfeetiersItem {

    /**
     * Gson matches these fields by the annotated names, so renaming a Java field keeps the JSON
     * mapping, while changing an annotation value changes it.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("feetype")
    private String feetype;

    /**
     * A number absent from the JSON stays at the Java default of 0.0.
     */
    @SerializedName("subtotalminimum")
    private double subtotalminimum;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setSubtotalminimum(double subtotalminimum) {
        this.subtotalminimum = subtotalminimum;
    }

    public double getSubtotalminimum() {
        return subtotalminimum;
    }

    /**
     * The debug form quotes every value, numbers included, for example amount = '2.5'.
     */
    @Override
    public String toString() {
        return
                "DeliveryfeetiersItem{" +
                        "amount = '" + amount + '\'' +
                        ",feetype = '" + feetype + '\'' +
                        ",subtotalminimum = '" + subtotalminimum + '\'' +
                        "}";
    }
}
