/*
 * One named quantity inside an OdOrderOptions list. The int quantity defaults to 0 and the setter
 * accepts any value, including negatives.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class OdOrderValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
