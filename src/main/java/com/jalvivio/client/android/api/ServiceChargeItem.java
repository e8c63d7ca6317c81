/*
 * Wraps a single CheckItem as the service charge line of a check; the wrapper adds no fields of
 * its own, and the item stays null until set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A service charge line of a check.
 */
public class ServiceChargeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private CheckItem serviceChargeItem;

    public CheckItem getServiceChargeItem() {
        return serviceChargeItem;
    }

    public void setServiceChargeItem(CheckItem value) {
        this.serviceChargeItem = value;
    }
}
