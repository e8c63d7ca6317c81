/*
 * One item to add to an order: its id, quantity, size, notes and chosen options. It has only
 * fields with accessors, and nothing is checked or computed. Quantity is 0 and the other fields
 * are null until set.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class AddOdOrderItems implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String notes;
    private List<OdOrderOptions> options;
    private int quantity;
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<OdOrderOptions> getOptions() {
        return options;
    }

    /**
     * The list is stored as given, not copied. Serializing fails if it holds elements that are not
     * Serializable.
     */
    public void setOptions(List<OdOrderOptions> options) {
        this.options = options;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
