/*
 * Describes one credit card saved on the account: its code, holder name, type, last four digits,
 * expiry month and year, nickname, and whether it is the default for automatic recharge or for
 * paying by mobile, plus an Address2. Unlike SavedCreditCardPaymentMethod, it does not extend
 * PaymentMethod and has no payment method type.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A credit card saved on the account.
 */
public class SavedCreditCardResponsePaymentMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    private String savedCardCode;
    private String cardHolderName;
    private String cardType;
    private String lastFour;
    /**
     * Primitive longs, so an unset expiry reads as 0 rather than null, and a missing month or year
     * cannot be told apart from zero.
     */
    private long expirationMonth;
    private long expirationYear;
    private String nickName;
    /**
     * Primitive booleans default to false, so a card counts as neither default until one is set to
     * true.
     */
    private boolean autoRechargeDefault;
    private boolean payByMobileDefault;
    /**
     * Typed Address2, not the Address type that Store uses.
     */
    private Address2 address;

    public String getSavedCardCode() {
        return savedCardCode;
    }

    public void setSavedCardCode(String value) {
        this.savedCardCode = value;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String value) {
        this.lastFour = value;
    }

    public long getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(long value) {
        this.expirationMonth = value;
    }

    public long getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(long value) {
        this.expirationYear = value;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String value) {
        this.nickName = value;
    }

    public boolean getAutoRechargeDefault() {
        return autoRechargeDefault;
    }

    public void setAutoRechargeDefault(boolean value) {
        this.autoRechargeDefault = value;
    }

    public boolean getPayByMobileDefault() {
        return payByMobileDefault;
    }

    public void setPayByMobileDefault(boolean value) {
        this.payByMobileDefault = value;
    }

    public Address2 getAddress2() {
        return address;
    }

    public void setAddress(Address2 value) {
        this.address = value;
    }
}
