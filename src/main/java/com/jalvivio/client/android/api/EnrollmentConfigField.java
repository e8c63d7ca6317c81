/*
 * Describes one sign-up form field: the field it fills, its type, its label and whether it must be
 * filled in. The entry subclass adds a length limit, and the selection subclass adds a list of
 * allowed values.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One field of the sign-up form; the subclasses say how it is entered.
 */
public class EnrollmentConfigField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String field;
    private String type;
    private String label;
    /**
     * Primitive, so a field is optional (false) unless this is set.
     */
    private boolean required;

    public String getField() {
        return field;
    }

    public void setField(String value) {
        this.field = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean value) {
        this.required = value;
    }
}
