/*
 * Describes one billing scheme as a serializable bean that groups two account lists
 * (BillingAccounts and Accounts), a list of Fields, an id, a name, a type, and settings for
 * balance checks and address collection. The setters store the given lists by reference, so a
 * caller that later edits a list also changes what this object returns.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class BillingSchemes implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BillingAccounts> accountItems;
    private List<Accounts> accountsList;
    /**
     * A primitive flag, so it reads false until set.
     */
    private boolean canCheckBalance;
    private List<Fields> fields;
    private long id;
    private String name;
    /**
     * Kept as a String rather than a boolean, so any text passes through unchanged and readers
     * must interpret it themselves.
     */
    private String supportsFullAddressCollection;
    private String type;

    public List<BillingAccounts> getAccountItems() {
        return accountItems;
    }

    public void setAccountItems(List<BillingAccounts> accountItems) {
        this.accountItems = accountItems;
    }

    public List<Accounts> getAccountsList() {
        return accountsList;
    }

    public void setAccountsList(List<Accounts> accountsList) {
        this.accountsList = accountsList;
    }

    public boolean getCanCheckBalance() {
        return canCheckBalance;
    }

    public void setCanCheckBalance(boolean canCheckBalance) {
        this.canCheckBalance = canCheckBalance;
    }

    public List<Fields> getFields() {
        return fields;
    }

    public void setFields(List<Fields> fields) {
        this.fields = fields;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupportsFullAddressCollection() {
        return supportsFullAddressCollection;
    }

    public void setSupportsFullAddressCollection(String supportsFullAddressCollection) {
        this.supportsFullAddressCollection = supportsFullAddressCollection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
