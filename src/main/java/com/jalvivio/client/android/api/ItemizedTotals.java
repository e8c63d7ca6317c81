/*
 * Pairs a label with an amount for one row of a check's itemized totals. The amount is text,
 * stored and returned unparsed.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One line of a check's itemized totals.
 */
public class ItemizedTotals implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }
}
