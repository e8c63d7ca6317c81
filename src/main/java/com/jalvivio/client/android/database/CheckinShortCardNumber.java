/*
 * Plain serializable holder for one stored check-in; every field has a getter and setter that only
 * read or assign it, with no checks.
 */
package com.jalvivio.client.android.database;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored check-in: the short card number shown at a store and when it closes.
 */
public class CheckinShortCardNumber implements Serializable {

    /**
     * Fixed, so a serialized record stays readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String printedCardNumber;
    private String locationCode;
    private String shortCardNumber;
    private String storeName;
    /**
     * The Date object is stored and returned as given, so a caller that changes it changes this
     * record too.
     */
    private Date closingTime;
    /**
     * Kept as an int, not a boolean; whoever fills the record decides its values.
     */
    private int isPayByMobileActive;

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    public void setPrintedCardNumber(String printedCardNumber) {
        this.printedCardNumber = printedCardNumber;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getShortCardNumber() {
        return shortCardNumber;
    }

    public void setShortCardNumber(String shortCardNumber) {
        this.shortCardNumber = shortCardNumber;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Date getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(Date closingTime) {
        this.closingTime = closingTime;
    }

    public int getIsPayByMobileActive() {
        return isPayByMobileActive;
    }

    public void setIsPayByMobileActive(int isPayByMobileActive) {
        this.isPayByMobileActive = isPayByMobileActive;
    }
}
