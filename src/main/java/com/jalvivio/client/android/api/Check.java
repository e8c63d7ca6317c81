/*
 * Serializable holder of one check that ties a header, a list of item entries and the totals
 * together; each part is set and read as a whole through plain accessors.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A check at a store: its header, its items and its totals.
 */
public class Check implements Serializable {

    private static final long serialVersionUID = 1L;

    private HeaderInfo headerInfo;
    /**
     * Stored and returned as given, so the caller's list is shared.
     */
    private List<Items> items;
    private TotalAmount totals;

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(HeaderInfo value) {
        this.headerInfo = value;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> value) {
        this.items = value;
    }

    public TotalAmount getTotals() {
        return totals;
    }

    public void setTotals(TotalAmount value) {
        this.totals = value;
    }
}
