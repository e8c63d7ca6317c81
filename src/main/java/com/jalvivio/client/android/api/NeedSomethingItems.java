/*
 * Groups items that can be ordered at the table under one category, identified by its id and name.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A category of items that can be ordered at the table.
 */
public class NeedSomethingItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String categoryId;
    private String name;
    /**
     * The list reference is stored and returned as it is; null means no list was given, which
     * differs from an empty category.
     */
    private List<OrderableItemNames> posOrableItems;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public List<OrderableItemNames> getPosOrableItems() {
        return posOrableItems;
    }

    public void setPosOrableItems(List<OrderableItemNames> value) {
        this.posOrableItems = value;
    }
}
