/*
 * Describes one input field definition as a serializable bean: label, name and type text, a
 * mandatory flag, and minimum and maximum lengths as longs.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Fields implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private boolean mandatory;
    /**
     * Nothing ties this to minLength, so a maximum of 3 with a minimum of 5 is stored without
     * complaint; both lengths read 0 when unset.
     */
    private long maxLength;
    private long minLength;
    private String name;
    private String type;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public long getMinLength() {
        return minLength;
    }

    public void setMinLength(long minLength) {
        this.minLength = minLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
