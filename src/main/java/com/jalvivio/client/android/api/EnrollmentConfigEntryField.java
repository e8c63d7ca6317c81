/*
 * Adds a maximum length to a field typed in as text. Because it is an Integer, a missing limit
 * reads as null.
 */
package com.jalvivio.client.android.api;

/**
 * A field typed in as text.
 */
public class EnrollmentConfigEntryField extends EnrollmentConfigField {

    private static final long serialVersionUID = 1L;

    private Integer maxLength;

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }
}
