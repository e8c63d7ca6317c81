/*
 * Holds one transaction: a type string, a date-time kept as an unparsed string, and a list of
 * TransactionHistoryDetail entries, each naming a wallet. Values are stored as set, and the list
 * getter returns the stored list itself, not a copy.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * One transaction of a card.
 */
public class Transactions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String transactionType;
    private String datetime;
    private List<TransactionHistoryDetail> transactionsList;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String value) {
        this.transactionType = value;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String value) {
        this.datetime = value;
    }

    public List<TransactionHistoryDetail> getTransactionsList() {
        return transactionsList;
    }

    public void setTransactionsList(List<TransactionHistoryDetail> value) {
        this.transactionsList = value;
    }
}
