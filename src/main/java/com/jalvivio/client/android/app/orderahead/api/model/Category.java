/*
 * Models a product category as a serializable bean holding display text, an image URL string,
 * flags for activity and online availability, a sequence number and the list of Product entries it
 * contains. Every field is read and written directly through its getter and setter, without
 * validation, and the products list is held by reference.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * A primitive long, so a category whose id was never set reports 0.
     */
    private long id;
    private String imageUrl;
    private String name;
    /**
     * Null until set; the setter keeps the caller's list itself, so later edits to that list show
     * through getProducts.
     */
    private List<Product> products;
    private String abbreviation;
    private boolean active;
    private String alias;
    private boolean availableOnline;
    /**
     * Kept as a String, separate from the numeric id, so the two identifiers are not
     * interchangeable.
     */
    private String odId;
    /**
     * A plain int; nothing here sorts by it or requires it to be unique, so any ordering is up to
     * the code that reads it.
     */
    private int sequence;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean getAvailableOnline() {
        return availableOnline;
    }

    public void setAvailableOnline(boolean availableOnline) {
        this.availableOnline = availableOnline;
    }

    public String getOdId() {
        return odId;
    }

    public void setOdId(String odId) {
        this.odId = odId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
