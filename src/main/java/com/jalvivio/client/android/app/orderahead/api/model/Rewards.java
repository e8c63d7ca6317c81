/*
 * Plain Serializable record of a reward entry: a numeric id with a name and a display label, each
 * read back exactly as set. An unset id is 0 and unset text is null.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Rewards implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
