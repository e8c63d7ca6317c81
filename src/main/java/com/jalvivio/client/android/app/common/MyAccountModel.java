/*
 * Holds the text for one wallet balance row, plus two lists for the rows shown beneath it.
 * MyAccountChildModel holds an expiration as ready text, and MyRewardBottomModel holds an amount
 * with its expiration text. Every field is a plain get and set with no checks or copies, so the
 * lists are shared with whoever set them.
 */
package com.jalvivio.client.android.app.common;

import java.math.BigDecimal;
import java.util.List;

/**
 * One balance row of the account screen: the wallet, its balance and, below it, what expires when.
 */
public class MyAccountModel {

    private String name;
    private String description;
    /**
     * The balance is kept as text ready to show, not as a number, so any formatting happens before
     * it is set.
     */
    private String balance;
    private String walletCode;
    private String imageCode;
    /**
     * Starts at 0, which the getter's comment reads as nothing expiring.
     */
    private long expirationDate;
    /**
     * Stays null until set, since nothing in this class creates an empty list.
     */
    private List<MyAccountChildModel> myAccountChildModels;
    private List<MyRewardBottomModel> myRewardBottomModels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    /**
     * Days until the nearest expiration; 0 when nothing expires.
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public List<MyAccountChildModel> getMyAccountChildModels() {
        return myAccountChildModels;
    }

    public void setMyAccountChildModels(List<MyAccountChildModel> myAccountChildModels) {
        this.myAccountChildModels = myAccountChildModels;
    }

    public List<MyRewardBottomModel> getMyRewardBottomModels() {
        return myRewardBottomModels;
    }

    public void setMyRewardBottomModels(List<MyRewardBottomModel> myRewardBottomModels) {
        this.myRewardBottomModels = myRewardBottomModels;
    }

    /**
     * One expiration line, as text.
     */
    public static class MyAccountChildModel {

        private String expiration;

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }

    /**
     * An amount that expires and when.
     */
    public static class MyRewardBottomModel {

        /**
         * BigDecimal keeps the amount exact, without the rounding a double would bring.
         */
        private BigDecimal amount;
        private String expirationString;

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getExpirationString() {
            return expirationString;
        }

        public void setExpirationString(String expirationString) {
            this.expirationString = expirationString;
        }
    }
}
