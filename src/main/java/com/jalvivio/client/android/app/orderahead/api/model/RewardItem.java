/*
 * Holds one reward as plain data: its identity (rewardId, reference, membershipId), whether it is
 * applied or checked, quantities, availability flags and descriptive text. There is no logic here.
 * Every getter returns the field as last set, and unset fields keep the Java defaults (false, 0,
 * 0.0 or null). Because it is Serializable, it can be passed whole between components that
 * serialize objects.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class RewardItem implements Serializable {

    /**
     * Fixed, so serialized copies still read back after fields are added or removed. Changing the
     * type of an existing field still breaks reading older streams.
     */
    private static final long serialVersionUID = 1L;

    /**
     * applied and checked are separate flags, and nothing here ties them together. Setting one
     * leaves the other as it was.
     */
    private boolean applied;
    private boolean checked;
    /**
     * The expiration date is kept as the text it was given, and nothing here parses or checks it.
     */
    private String expirationDate;
    private String label;
    private long membershipId;
    /**
     * quantityAvailable is a double while quantityApplied is a long, so comparing them mixes
     * types. For example, 2.0 available against 2 applied compares equal after the long is widened
     * to a double.
     */
    private double quantityAvailable;
    private long reference;
    private long rewardId;
    private boolean availableOffline;
    private boolean availableOnline;
    /**
     * categories, items and vendorRefs are each a single string, not a list, so any splitting is
     * left to the caller.
     */
    private String categories;
    private String description;
    private String externalReference;
    private String finePrint;
    private String imageUrl;
    private String items;
    private long quantityApplied;
    private String type;
    /**
     * validMinutes is text, not a number, so callers must parse it before any arithmetic.
     */
    private String validMinutes;
    private long value;
    private String vendorRefs;

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(long membershipId) {
        this.membershipId = membershipId;
    }

    public double getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(double quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public long getReference() {
        return reference;
    }

    public void setReference(long reference) {
        this.reference = reference;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * Named with get rather than is, unlike isApplied and isChecked. Either way the stored flag is
     * returned unchanged.
     */
    public boolean getAvailableOffline() {
        return availableOffline;
    }

    public void setAvailableOffline(boolean availableOffline) {
        this.availableOffline = availableOffline;
    }

    public boolean getAvailableOnline() {
        return availableOnline;
    }

    public void setAvailableOnline(boolean availableOnline) {
        this.availableOnline = availableOnline;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(String externalReference) {
        this.externalReference = externalReference;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public long getQuantityApplied() {
        return quantityApplied;
    }

    public void setQuantityApplied(long quantityApplied) {
        this.quantityApplied = quantityApplied;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidMinutes() {
        return validMinutes;
    }

    public void setValidMinutes(String validMinutes) {
        this.validMinutes = validMinutes;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getVendorRefs() {
        return vendorRefs;
    }

    public void setVendorRefs(String vendorRefs) {
        this.vendorRefs = vendorRefs;
    }

}
