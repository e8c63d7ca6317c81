/*
 * One tax line with its tax, label, name and amount, all held as text. Nothing here parses the
 * amounts, so summing taxes needs a conversion first, and no field is tied to another.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Tax implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tax;
    private String label;
    private String name;
    private String amount;

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
