/*
 * Serializable holder of one reward wallet: its code, names, balance, extra expiring balance, a
 * gift-table flag and a selection flag.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A reward wallet that can be applied to an open check.
 */
public class AvailableRewards implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset code reads as 0 rather than null.
     */
    private long walletCode;
    private String name;
    private String shortName;
    /**
     * Boxed Double that is null when absent; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double balance;
    private Double additionalExpiringBalance;
    /**
     * Boxed, so this may be null, unlike selected, which defaults to false.
     */
    private Boolean giftTable;
    /**
     * Plain primitive state with no link to the other fields; setSelected changes only this flag.
     */
    private boolean selected;

    public long getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(long value) {
        this.walletCode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double value) {
        this.balance = value;
    }

    public Double getAdditionalExpiringBalance() {
        return additionalExpiringBalance;
    }

    public void setAdditionalExpiringBalance(Double value) {
        this.additionalExpiringBalance = value;
    }

    public Boolean getGiftTable() {
        return giftTable;
    }

    public void setGiftTable(Boolean value) {
        this.giftTable = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }
}
