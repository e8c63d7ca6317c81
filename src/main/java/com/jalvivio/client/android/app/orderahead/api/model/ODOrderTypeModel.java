package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

/**
 * Holds one order-type choice: its name, whether it is selected and an index. There is no
 * no-argument constructor, so every instance starts from one of the two constructors shown.
 */
public class ODOrderTypeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderTypeName;
    private boolean selected;
    private int orderTypeIndex;

    /**
     * Leaves orderTypeIndex at its default 0, so an instance built here cannot be told apart from
     * one given index 0 by the three-argument constructor.
     */
    public ODOrderTypeModel(String orderTypeName, boolean selected) {
        this.orderTypeName = orderTypeName;
        this.selected = selected;
    }

    public ODOrderTypeModel(String orderTypeName, int orderTypeIndex, boolean selected) {
        this.orderTypeName = orderTypeName;
        this.orderTypeIndex = orderTypeIndex;
        this.selected = selected;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOrderTypeIndex() {
        return orderTypeIndex;
    }

    public void setOrderTypeIndex(int orderTypeIndex) {
        this.orderTypeIndex = orderTypeIndex;
    }

}
