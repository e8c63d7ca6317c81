/*
 * Describes a new credit card used to pay or recharge: the holder name, number, security code,
 * card type, and expiry month and year. As a PaymentMethod, its getPaymentMethodType always
 * returns the fixed string CREDIT_CARD, which lets callers tell it apart from other kinds.
 */
package com.jalvivio.client.android.api;

/**
 * A new credit card to pay or recharge with.
 */
public class CreditCardPaymentMethod extends PaymentMethod {

    private static final long serialVersionUID = 1L;

    private String cardHolderName;
    private String cardNumber;
    private String cardSecurityCode;
    private String cardType;
    /**
     * Primitive long, so an unset month or year reads as 0 rather than null; no range is checked
     * here.
     */
    private long expirationMonth;
    private long expirationYear;

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public String getCardSecurityCode() {
        return cardSecurityCode;
    }

    public void setCardSecurityCode(String value) {
        this.cardSecurityCode = value;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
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

    /**
     * Constant result that does not depend on any field of the card.
     */
    public String getPaymentMethodType() {
        return "CREDIT_CARD";
    }
}
