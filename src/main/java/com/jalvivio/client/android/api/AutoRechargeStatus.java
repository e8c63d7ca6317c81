/*
 * Serializable holder of auto-recharge settings: enrolment, amount, threshold and a saved card.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * Whether stored value is topped up automatically, by how much and below what balance.
 */
public class AutoRechargeStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean enrolled;
    /**
     * Amount and threshold are kept as text, so any numeric use must parse them first.
     */
    private String amount;
    private String threshold;
    private SavedCreditCardResponsePaymentMethod savedCard;

    /**
     * Collapses the boxed flag to a primitive: null and false both give false, and only TRUE gives
     * true, so a null never causes an unboxing error.
     */
    public boolean isEnrolled() {
        return enrolled != null && enrolled;
    }

    public void setEnrolled(Boolean value) {
        this.enrolled = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String value) {
        this.threshold = value;
    }

    public SavedCreditCardResponsePaymentMethod getSavedCard() {
        return savedCard;
    }

    public void setSavedCard(SavedCreditCardResponsePaymentMethod value) {
        this.savedCard = value;
    }
}
