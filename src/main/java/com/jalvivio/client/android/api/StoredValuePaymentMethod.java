package com.jalvivio.client.android.api;

/**
 * Paying with the card's stored value.
 */
public class StoredValuePaymentMethod extends PaymentMethod {

    private static final long serialVersionUID = 1L;

    public String getPaymentMethodType() {
        return "STORED_VALUE";
    }
}
