/*
 * Wraps a single list of ODAddress entries. The getter hands back the stored list itself, so
 * changes made to it alter this object.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class ODAccounts implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ODAddress> addressList;

    public List<ODAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ODAddress> addressList) {
        this.addressList = addressList;
    }

}
