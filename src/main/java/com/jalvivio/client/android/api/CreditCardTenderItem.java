/*
 * Records how a check was paid by card: the card type, the card's last four digits and the amount
 * charged, all as unparsed strings.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The credit card a check was paid with.
 */
public class CreditCardTenderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardType;
    /**
     * A string, so leading zeros, as in 0042, are kept.
     */
    private String lastFour;
    private String amount;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String value) {
        this.lastFour = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }
}
