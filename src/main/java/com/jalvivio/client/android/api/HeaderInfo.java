/*
 * Holds a check's number and table number as strings, so values such as A12 or 007 are kept
 * exactly as given.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The header of a check.
 */
public class HeaderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String number;
    private String tableNumber;

    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        this.number = value;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String value) {
        this.tableNumber = value;
    }
}
