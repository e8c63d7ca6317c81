package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One entry of a selection field.
 */
public class EnrollmentConfigSelectionFieldValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }
}
