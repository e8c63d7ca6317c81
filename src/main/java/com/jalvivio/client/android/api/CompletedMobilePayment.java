/*
 * Records a finished payment as three strings: a code, the amount and the date. None of them is
 * parsed, so amount and date stay exactly as received.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A paid check.
 */
public class CompletedMobilePayment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String amount;
    private String date;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }
}
