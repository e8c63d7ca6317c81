package com.jalvivio.client.android.api;

/**
 * One entry of a selection field.
 */
public class EnrollmentConfigSelectionFieldValues extends CodeAndLabel {

    private static final long serialVersionUID = 1L;
}
