/*
 * Pairs an amount of a balance with the day it expires.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An amount of a balance and the day it expires.
 */
public class Expiration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps exact decimal values, so 10.10 stays 10.10 rather than becoming a binary
     * approximation.
     */
    private BigDecimal amount;
    /**
     * A java.sql.Date, which stands for a calendar day rather than a moment.
     */
    private java.sql.Date expirationDate;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

    public java.sql.Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(java.sql.Date value) {
        this.expirationDate = value;
    }
}
