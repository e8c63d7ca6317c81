/*
 * Process-wide holder for the current OrderDetails and vendor id, created on the first getInstance
 * call and shared by every caller after that.
 */
package com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers;

import com.jalvivio.client.android.app.orderahead.api.OrderDetails;

public class OrderDetailManager {
    private static OrderDetailManager orderDetailManager;
    private OrderDetails orderDetails;
    /**
     * Starts empty rather than null, so getVendorId returns "" until a vendor is set.
     */
    private String vendorId = "";

    /**
     * Private so instances come only from getInstance; the details start as a new empty
     * OrderDetails.
     */
    private OrderDetailManager() {
        orderDetails = new OrderDetails();
    }

    public static OrderDetailManager getInstance() {
        if (orderDetailManager == null)
            orderDetailManager = new OrderDetailManager();
        return orderDetailManager;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    /**
     * Replaces the shared object for every holder of the singleton.
     */
    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
