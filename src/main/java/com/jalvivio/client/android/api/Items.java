/*
 * Represents one check line as five nullable slots: menu item, combo, discount, service charge and
 * tender. The setters do not clear the other slots, so whoever fills the object must keep the
 * one-slot rule. Readers find the line's kind by checking which getter returns non-null.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * One line of a check; exactly one of its parts is set, by its type.
 */
public class Items implements Serializable {

    private static final long serialVersionUID = 1L;

    private MenuItem menuItem;
    private ComboItem comboItem;
    private DiscountItem discountItem;
    private ServiceChargeItem serviceChargeItem;
    private TenderItem tenderItem;

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem value) {
        this.menuItem = value;
    }

    public ComboItem getComboItem() {
        return comboItem;
    }

    public void setComboItem(ComboItem value) {
        this.comboItem = value;
    }

    public DiscountItem getDiscountItem() {
        return discountItem;
    }

    public void setDiscountItem(DiscountItem value) {
        this.discountItem = value;
    }

    public ServiceChargeItem getServiceChargeItem() {
        return serviceChargeItem;
    }

    public void setServiceChargeItem(ServiceChargeItem value) {
        this.serviceChargeItem = value;
    }

    public TenderItem getTenderItem() {
        return tenderItem;
    }

    public void setTenderItem(TenderItem value) {
        this.tenderItem = value;
    }
}
