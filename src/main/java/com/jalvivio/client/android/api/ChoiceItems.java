/*
 * Describes one answer option of a survey question: the label shown, the value sent back, and
 * whether the option is picked.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One choice of a survey question.
 */
public class ChoiceItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private String value;
    /**
     * Primitive, so it is false until setItemSelected(true) is called; a screen can toggle it in
     * place.
     */
    private boolean itemSelected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean value) {
        this.itemSelected = value;
    }
}
