/*
 * Pairs an order type name with a checked flag for a selectable list; the constructor sets both,
 * and setChecked changes only this item, so keeping one choice selected among several is left to
 * the code holding the list.
 */
package com.jalvivio.client.android.app.orderahead.api;

public class OrderTypeSelectionPojo {
    String orderTypeName;
    boolean isChecked;

    public OrderTypeSelectionPojo(String orderTypeName, boolean isChecked) {
        this.orderTypeName = orderTypeName;
        this.isChecked = isChecked;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
