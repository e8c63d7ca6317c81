/*
 * Serializable holder of an account's customer number, favourite store, linked external accounts
 * and perks, read and written through plain getters and setters with no checks.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The account's own fields (customer number, perks, linked accounts, favourite store).
 */
public class AccountFields implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String customerNumber;
    private List<ExternalAccount> externalAccounts;
    private String favoriteStore;
    private List<Perk> perks;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String value) {
        this.customerNumber = value;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this object; it is
     * null until set.
     */
    public List<ExternalAccount> getExternalAccounts() {
        return externalAccounts;
    }

    public void setExternalAccounts(List<ExternalAccount> value) {
        this.externalAccounts = value;
    }

    public String getFavoriteStore() {
        return favoriteStore;
    }

    public void setFavoriteStore(String value) {
        this.favoriteStore = value;
    }

    public List<Perk> getPerks() {
        return perks;
    }

    public void setPerks(List<Perk> value) {
        this.perks = value;
    }
}
