/*
 * Serializable holder of one item category with an id, a name and a category type, all plain
 * strings with getters and setters.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A category of an item on a check.
 */
public class Categories implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a string, so compare ids with equals, not ==.
     */
    private String id;
    private String name;
    private String categoryType;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String value) {
        this.categoryType = value;
    }
}
