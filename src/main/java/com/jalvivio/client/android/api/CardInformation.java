/*
 * Serializable holder of one loyalty card's printed number, kept as text so leading zeros survive.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A loyalty card of an account.
 */
public class CardInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String printedCardNumber;

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    public void setPrintedCardNumber(String value) {
        this.printedCardNumber = value;
    }
}
