/*
 * Holds the totals of a check as strings: the check, discount, service charge, subtotal, tax,
 * tender and tip totals, plus a list of ItemizedTotals. Values are stored exactly as set; nothing
 * here adds them up or checks that they agree with one another or with the itemized list.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The totals of a check.
 */
public class TotalAmount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The totals are strings, so comparing or summing them, for example setting subtotal plus tax
     * against the check total, needs parsing first.
     */
    private String checkTotal;
    private String discountTotal;
    private String serviceChargeTotal;
    private String subTotal;
    private String taxTotal;
    private String tenderTotal;
    private String tipTotal;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ItemizedTotals> itemizedTotals;

    public String getCheckTotal() {
        return checkTotal;
    }

    public void setCheckTotal(String value) {
        this.checkTotal = value;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(String value) {
        this.discountTotal = value;
    }

    public String getServiceChargeTotal() {
        return serviceChargeTotal;
    }

    public void setServiceChargeTotal(String value) {
        this.serviceChargeTotal = value;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String value) {
        this.subTotal = value;
    }

    public String getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(String value) {
        this.taxTotal = value;
    }

    public String getTenderTotal() {
        return tenderTotal;
    }

    public void setTenderTotal(String value) {
        this.tenderTotal = value;
    }

    public String getTipTotal() {
        return tipTotal;
    }

    public void setTipTotal(String value) {
        this.tipTotal = value;
    }

    public List<ItemizedTotals> getItemizedTotals() {
        return itemizedTotals;
    }

    public void setItemizedTotals(List<ItemizedTotals> value) {
        this.itemizedTotals = value;
    }
}
