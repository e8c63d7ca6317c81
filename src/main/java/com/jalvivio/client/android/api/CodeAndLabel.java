package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A code with its label, as the merchant's configuration lists card types, payment methods,
 * selection values and reward styles.
 */
public class CodeAndLabel implements Serializable {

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
