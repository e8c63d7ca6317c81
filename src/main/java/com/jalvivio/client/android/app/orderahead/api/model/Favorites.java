/*
 * Records one favorite as a serializable bean that links its own id and name to a vendor id and a
 * vendor name.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Favorites implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    /**
     * A primitive long, so it is 0 until set; vendorName is stored separately and is never derived
     * from or checked against this id.
     */
    private long vendorId;
    private String vendorName;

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

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

}
