package com.jalvivio.client.android.api;

/**
 * A payment card type the merchant accepts.
 */
public class CardTypeEntry extends CodeAndLabel {

    private static final long serialVersionUID = 1L;
}
