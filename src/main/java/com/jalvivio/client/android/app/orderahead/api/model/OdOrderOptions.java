/*
 * Pairs one string key with a list of OdOrderValues name/quantity entries. The list is stored and
 * returned as given, so a null or empty list stays exactly as set.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class OdOrderOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private List<OdOrderValues> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<OdOrderValues> getValue() {
        return value;
    }

    public void setValue(List<OdOrderValues> value) {
        this.value = value;
    }

}
