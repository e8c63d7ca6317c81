package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * How a payment or recharge is paid; the subclasses are the kinds.
 */
public abstract class PaymentMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract String getPaymentMethodType();
}
