/*
 * Describes one group of sub-item choices: its name, how input is taken, the selection and
 * quantity limits, the sub-items offered and a running currentQuantity. There is no logic here.
 * The limits are stored as text, and nothing here checks currentQuantity against them.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class SelectionGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only numeric field. It starts at 0 and changes only through setCurrentQuantity.
     */
    private int currentQuantity;
    private String inputType;
    /**
     * The limits are text, so a text comparison puts "10" before "9". Parse them to numbers before
     * comparing them with currentQuantity.
     */
    private String maxQuanity;
    private String maxSelections;
    private String minQuanity;
    private String minSelections;
    private String name;
    /**
     * The setter keeps the given list itself rather than a copy, so later changes made to that
     * list elsewhere are seen here.
     */
    private List<SubItems> subItems;

    public int getCurrentQuantity() {
        return currentQuantity;
    }

    public void setCurrentQuantity(int currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getMaxQuanity() {
        return maxQuanity;
    }

    public void setMaxQuanity(String maxQuanity) {
        this.maxQuanity = maxQuanity;
    }

    public String getMaxSelections() {
        return maxSelections;
    }

    public void setMaxSelections(String maxSelections) {
        this.maxSelections = maxSelections;
    }

    public String getMinQuanity() {
        return minQuanity;
    }

    public void setMinQuanity(String minQuanity) {
        this.minQuanity = minQuanity;
    }

    public String getMinSelections() {
        return minSelections;
    }

    public void setMinSelections(String minSelections) {
        this.minSelections = minSelections;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubItems> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<SubItems> subItems) {
        this.subItems = subItems;
    }

}
