package com.jalvivio.client.android.api;

/**
 * A selection field where several entries can be chosen.
 */
public class EnrollmentConfigMultiSelectionField extends EnrollmentConfigSelectionField {

    private static final long serialVersionUID = 1L;
}
