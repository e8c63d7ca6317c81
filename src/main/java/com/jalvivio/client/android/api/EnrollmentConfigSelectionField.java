/*
 * Extends a form field with the array of code-and-label entries the user picks from. The array is
 * stored and returned as it is.
 */
package com.jalvivio.client.android.api;

/**
 * A field chosen from a list.
 */
public class EnrollmentConfigSelectionField extends EnrollmentConfigField {

    private static final long serialVersionUID = 1L;

    private EnrollmentConfigSelectionFieldValues[] values;

    public EnrollmentConfigSelectionFieldValues[] getValues() {
        return values;
    }

    public void setValues(EnrollmentConfigSelectionFieldValues[] value) {
        this.values = value;
    }
}
