/*
 * Serializable holder of one wallet's balance: a wallet code, several names, a description, an
 * image, the amount as BigDecimal and a list of expirations.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The balance of one wallet (points, rewards, stored value, charge).
 */
public class Balance implements Serializable {

    /**
     * Pinned serialization id so saved instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it can be null; unboxing a null throws NullPointerException.
     */
    private Long walletCode;
    private String name;
    private String description;
    /**
     * BigDecimal keeps exact decimal amounts; compare with compareTo, since equals treats 1.0 and
     * 1.00 as different.
     */
    private BigDecimal balance;
    private String longName;
    private String image;
    private String shortName;
    /**
     * The list is stored and returned as given, with no copy, so outside changes show here.
     */
    private List<Expiration> expirations;

    public Long getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(Long value) {
        this.walletCode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal value) {
        this.balance = value;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String value) {
        this.longName = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public List<Expiration> getExpirations() {
        return expirations;
    }

    public void setExpirations(List<Expiration> value) {
        this.expirations = value;
    }
}
