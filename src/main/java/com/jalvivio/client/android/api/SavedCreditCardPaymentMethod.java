/*
 * A payment method that refers to a card already saved on the account by its code and last four
 * digits; getPaymentMethodType reports the fixed string SAVED_CREDIT_CARD whatever the fields
 * hold.
 */
package com.jalvivio.client.android.api;

/**
 * A saved credit card to pay or recharge with.
 */
public class SavedCreditCardPaymentMethod extends PaymentMethod {

    private static final long serialVersionUID = 1L;

    private String savedCardCode;
    private String lastFour;

    public String getSavedCard() {
        return savedCardCode;
    }

    public void setSavedCardCode(String value) {
        this.savedCardCode = value;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String value) {
        this.lastFour = value;
    }

    public String getPaymentMethodType() {
        return "SAVED_CREDIT_CARD";
    }
}
