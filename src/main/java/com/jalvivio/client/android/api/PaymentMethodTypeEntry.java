package com.jalvivio.client.android.api;

/**
 * A payment method the merchant accepts.
 */
public class PaymentMethodTypeEntry extends CodeAndLabel {

    private static final long serialVersionUID = 1L;
}
