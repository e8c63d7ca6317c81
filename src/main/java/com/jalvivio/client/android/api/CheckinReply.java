/*
 * Carries the result of a check-in in five string fields: a short card number, the printed card
 * number, the store's code and name, and an expiration time. No field is validated or converted,
 * and each one starts as null.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A check-in: the short card number to show at the store and when it expires.
 */
public class CheckinReply implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Separate from printedCardNumber, so the two numbers can differ.
     */
    private String shortCardNumber;
    private String printedCardNumber;
    private String storeCode;
    private String storeName;
    /**
     * Raw text, so a caller must parse it before comparing it with a clock.
     */
    private String expirationTime;

    public String getShortCardNumber() {
        return shortCardNumber;
    }

    public void setShortCardNumber(String value) {
        this.shortCardNumber = value;
    }

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    public void setPrintedCardNumber(String value) {
        this.printedCardNumber = value;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String value) {
        this.storeCode = value;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String value) {
        this.storeName = value;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String value) {
        this.expirationTime = value;
    }
}
