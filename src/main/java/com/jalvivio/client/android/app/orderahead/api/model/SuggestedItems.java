/*
 * A suggested item reduced to its id and name, both kept as text exactly as set and null until
 * set.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class SuggestedItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

}
