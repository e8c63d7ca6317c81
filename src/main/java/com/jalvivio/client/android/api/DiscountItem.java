/*
 * Wraps one CheckItem as a check's discount line; Items holds it in its discountItem slot.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A discount line of a check.
 */
public class DiscountItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private CheckItem discountItem;

    public CheckItem getDiscountItem() {
        return discountItem;
    }

    public void setDiscountItem(CheckItem value) {
        this.discountItem = value;
    }
}
