/*
 * Holds one billing account as a serializable bean: a numeric id, type and description text, card
 * suffix, card type and expiration kept as strings, a nested Balance and a removable flag. Each
 * value is read and written through its own getter and setter, with no checks or conversion.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class BillingAccounts implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible field changes; changing it
     * makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private long accountId;
    private String accountType;
    /**
     * Stored by reference and null until set; setBalance neither copies nor checks it.
     */
    private Balance balance;
    private String cardSuffix;
    private String cardType;
    private String description;
    private String expiration;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean removable;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public String getCardSuffix() {
        return cardSuffix;
    }

    public void setCardSuffix(String cardSuffix) {
        this.cardSuffix = cardSuffix;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public boolean getRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

}
