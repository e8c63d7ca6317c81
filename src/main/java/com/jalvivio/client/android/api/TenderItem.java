/*
 * Holds one payment line of a check: its type, an id, a name, a seat, a reference line, an amount,
 * and a TenderItemDetail that holds the part specific to the tender. Each value is stored as set,
 * with no checks.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A payment line of a check.
 */
public class TenderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String itemId;
    private String name;
    /**
     * Boxed Long, so a line with no seat reads as null, not zero.
     */
    private Long seat;
    private String referenceLine;
    /**
     * The amount is a string, so a sum over several lines needs each one parsed first.
     */
    private String amount;
    private TenderItemDetail tenderItemDetails;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String value) {
        this.itemId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Long getSeat() {
        return seat;
    }

    public void setSeat(Long value) {
        this.seat = value;
    }

    public String getReferenceLine() {
        return referenceLine;
    }

    public void setReferenceLine(String value) {
        this.referenceLine = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public TenderItemDetail getTenderItemDetails() {
        return tenderItemDetails;
    }

    public void setTenderItemDetails(TenderItemDetail value) {
        this.tenderItemDetails = value;
    }
}
