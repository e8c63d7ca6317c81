/*
 * Lists what the merchant accepts for a card template: the card types and the payment method
 * types.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * What payments the merchant accepts for a card template.
 */
public class PaymentConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CardTypeEntry> cardTypes;
    /**
     * Each PaymentMethodTypeEntry is a code-and-label pair, and either list is null until it is
     * set.
     */
    private List<PaymentMethodTypeEntry> paymentMethodTypes;

    public List<CardTypeEntry> getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(List<CardTypeEntry> value) {
        this.cardTypes = value;
    }

    public List<PaymentMethodTypeEntry> getPaymentMethodTypes() {
        return paymentMethodTypes;
    }

    public void setPaymentMethodTypes(List<PaymentMethodTypeEntry> value) {
        this.paymentMethodTypes = value;
    }
}
