/*
 * Pairs a custom field's id with the value entered for it. Both are strings, stored without
 * checks, and null until set.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class BasketCustomField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldId;
    private String value;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
