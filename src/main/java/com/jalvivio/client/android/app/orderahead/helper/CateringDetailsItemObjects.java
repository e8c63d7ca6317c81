/*
 * Wraps a single label, set once in the constructor and read through getLabel.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public class CateringDetailsItemObjects {

    private String label;

    public CateringDetailsItemObjects(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
