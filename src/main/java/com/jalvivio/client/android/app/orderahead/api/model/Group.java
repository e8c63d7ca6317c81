/*
 * Pairs a title with a list of Item entries in a serializable bean; the list is held and returned
 * by reference and stays null until set.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Item> groupItems;
    private String title;

    public List<Item> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<Item> groupItems) {
        this.groupItems = groupItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
