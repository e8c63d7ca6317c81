/*
 * Models a service channel as a three-level tree: a ServiceChannel has a list of
 * DistributionTypes, and each of those has a list of OrderGuides. All three levels are plain
 * Serializable holders with ids and names as text, so serializing a channel writes the whole tree
 * with it. The nested classes are static, so they hold no reference to an enclosing channel and
 * can be created or serialized on their own.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

public class ServiceChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so code walking the tree must check for null before iterating.
     */
    private List<DistributionTypes> distributionTypes;
    private String serviceChannelId;
    private String serviceChannelName;

    public List<DistributionTypes> getDistributionTypes() {
        return distributionTypes;
    }

    public void setDistributionTypes(List<DistributionTypes> distributionTypes) {
        this.distributionTypes = distributionTypes;
    }

    public String getServiceChannelId() {
        return serviceChannelId;
    }

    public void setServiceChannelId(String serviceChannelId) {
        this.serviceChannelId = serviceChannelId;
    }

    public String getServiceChannelName() {
        return serviceChannelName;
    }

    public void setServiceChannelName(String serviceChannelName) {
        this.serviceChannelName = serviceChannelName;
    }

    /**
     * Each nested class keeps its own serialVersionUID, so its serialized form is versioned
     * separately from the channel's.
     */
    public static class DistributionTypes implements Serializable {

        private static final long serialVersionUID = 1L;

        private String distributionTypeId;
        private String distributionTypeName;
        /**
         * Kept as its own field beside distributionTypeName. The two are set separately, and
         * nothing keeps them equal.
         */
        private String distributionTypeNameAgain;
        private List<OrderGuides> orderGuides;

        public String getDistributionTypeId() {
            return distributionTypeId;
        }

        public void setDistributionTypeId(String distributionTypeId) {
            this.distributionTypeId = distributionTypeId;
        }

        public String getDistributionTypeName() {
            return distributionTypeName;
        }

        public void setDistributionTypeName(String distributionTypeName) {
            this.distributionTypeName = distributionTypeName;
        }

        public String getDistributionTypeNameAgain() {
            return distributionTypeNameAgain;
        }

        public void setDistributionTypeNameAgain(String distributionTypeNameAgain) {
            this.distributionTypeNameAgain = distributionTypeNameAgain;
        }

        public List<OrderGuides> getOrderGuides() {
            return orderGuides;
        }

        public void setOrderGuides(List<OrderGuides> orderGuides) {
            this.orderGuides = orderGuides;
        }

    }

    public static class OrderGuides implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * effectiveDate is kept as the text it was given. Nothing here parses it or orders the
         * guides by it.
         */
        private String effectiveDate;
        private String orderGuideId;
        private String orderGuideName;

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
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
}
