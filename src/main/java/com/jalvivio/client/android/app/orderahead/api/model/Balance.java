/*
 * Result of a balance lookup: the amount, a message and a success flag. BillingAccountBalanceJSON
 * fills it through the three-argument constructor.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Balance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A double carries binary rounding (0.1 + 0.2 is not exactly 0.3), so round the amount when
     * formatting it for display.
     */
    private double balance;
    private String message;
    private boolean success;

    public Balance() {
    }

    public Balance(double balance, String message, boolean success) {
        this.balance = balance;
        this.message = message;
        this.success = success;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
