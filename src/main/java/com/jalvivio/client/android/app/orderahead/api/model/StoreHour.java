/*
 * Groups a store's opening hours under a label and a type, with one StoreHourRange per entry in
 * range. The list is null until set and is stored as given, not copied.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class StoreHour implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private List<StoreHourRange> range;
    private String type;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<StoreHourRange> getRange() {
        return range;
    }

    public void setRange(List<StoreHourRange> range) {
        this.range = range;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
