/*
 * Offers one perk as a numeric code and a label. The code is a boxed Long, so an unset one reads
 * as null.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A perk a guest can choose.
 */
public class Perk implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long code;
    private String label;

    public Long getCode() {
        return code;
    }

    public void setCode(Long value) {
        this.code = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }
}
