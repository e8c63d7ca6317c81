/*
 * Holds one delivery's id, status, driver name, driver phone number and delivery service, with a
 * getter and setter for each. It is Serializable, so it can be written as a whole.
 */
package com.jalvivio.client.android.app.orderahead.api;

import java.io.Serializable;

public class Deliveries implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a primitive long, so an unset id reads as 0, while unset string fields read as
     * null.
     */
    private long id;
    private String status;
    private String driverName;
    private String driverPhoneNumber;
    private String deliveryService;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    public void setDeliveryService(String deliveryService) {
        this.deliveryService = deliveryService;
    }
}
