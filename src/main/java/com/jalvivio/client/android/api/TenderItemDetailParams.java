/*
 * Holds the printed number of the card used to pay and the amount taken from it, both as strings;
 * nothing here checks the number's format or parses the amount.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The gift or loyalty card a check was paid with.
 */
public class TenderItemDetailParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String printedCardNumber;
    private String amount;

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    public void setPrintedCardNumber(String value) {
        this.printedCardNumber = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }
}
