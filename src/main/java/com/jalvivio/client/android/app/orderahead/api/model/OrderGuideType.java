/*
 * Plain serializable holder that ties an order guide id and name to a distribution type id. All
 * three are strings stored as given, with no parsing or checks, and each starts null.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class OrderGuideType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String distributionTypeId;
    private String orderGuideId;
    private String orderGuideName;

    public String getDistributionTypeId() {
        return distributionTypeId;
    }

    public void setDistributionTypeId(String distributionTypeId) {
        this.distributionTypeId = distributionTypeId;
    }

    public String getOrderGuideId() {
        return orderGuideId;
    }

    public void setOrderGuideId(String orderGuideId) {
        this.orderGuideId = orderGuideId;
    }

    public String getOrderGuideName() {
        return orderGuideName;
    }

    public void setOrderGuideName(String orderGuideName) {
        this.orderGuideName = orderGuideName;
    }

}
