/*
 * A selectable sub-item with an id, a name and a quantity, all held as text. The quantity must be
 * parsed before it is used as a number, and unset fields are null.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class SubItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String quantity;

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}
