/*
 * Names one item that can be ordered at the table by its id and display name; NeedSomethingItems
 * lists these for each category.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * An item that can be ordered at the table.
 */
public class OrderableItemNames implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private String name;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String value) {
        this.itemId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
