/*
 * Plain serializable holder for a restaurant's profile: address and location text, contact and
 * link strings, money and length limits, many capability flags, and lists of labels, custom
 * fields, metadata and service channels. Each flag is a primitive boolean whose getter autoboxes
 * it while its setter takes a primitive. No method reads one field to derive another.
 * setAdvanceOrderDays is the only setter that converts its argument rather than assigning it
 * directly.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * An ordering provider's restaurant, filled by api.json.RestaurantJSON. The flag getters return
 * Boolean (callers test them against null); they are never null.
 */
public class Restaurant implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Flags default to false until their setters run, so an instance built without them reports
     * every capability as absent.
     */
    private boolean advanceOnly;
    /**
     * Stored as an int although the setter accepts a long; see setAdvanceOrderDays.
     */
    private int advanceOrderDays;
    private boolean allowHandOffChoiceAtManualFire;
    private List<String> attributes;
    private boolean availabilityMessage;
    private boolean canDeliver;
    private boolean canPickup;
    /**
     * The address parts are separate strings with no formatting or validation, and nothing here
     * joins them into one line.
     */
    private String city;
    private String country;
    private String crossStreet;
    private List<CustomField> customFields;
    private String customerFacingMessage;
    private String deliveryArea;
    /**
     * deliveryFee, maximumPayInStoreOrder and minimumDeliveryOrder are longs whose unit this class
     * does not fix, and no arithmetic with them happens here.
     */
    private long deliveryFee;
    /**
     * distance is text, not a number, so sorting restaurants by it needs parsing first; string
     * order would put "10" before "9".
     */
    private String distance;
    private String extRef;
    private boolean hasOloPass;
    /**
     * The id is a String here, while Product ids are longs.
     */
    private String id;
    private boolean isAvailable;
    /**
     * Lists are stored and returned by reference and stay null until set. Serializing a Restaurant
     * also serializes every Label, CustomField, MetaData and ServiceChannel in them, which must
     * therefore be serializable.
     */
    private List<Label> labels;
    /**
     * Latitude and longitude are strings, so any distance or map use needs them parsed first, and
     * nothing here checks their range.
     */
    private String latitude;
    private String longitude;
    private long maximumPayInStoreOrder;
    private List<MetaData> metadata;
    private long minimumDeliveryOrder;
    private String mobileUrl;
    private String name;
    private String productRecipientNameLabel;
    private boolean requiresPhoneNumber;
    private List<ServiceChannel> serviceChannelList;
    private boolean showCalories;
    private String slug;
    /**
     * This defaults to 0 until set, and this class does not enforce the limit on any instructions
     * text.
     */
    private long specialInstructionsMaxLength;
    private String state;
    private String storeName;
    private String streetAddress;
    /**
     * supportedCardTypes is a single string, while supportedCountries, supportedTimeModes,
     * tipTypes and attributes are lists of strings.
     */
    private String supportedCardTypes;
    private List<String> supportedCountries;
    private List<String> supportedTimeModes;
    private boolean supportsBasketTransfers;
    private boolean supportsCoupons;
    private boolean supportsCurbside;
    private boolean supportsDispatch;
    private boolean supportsDriveThru;
    private boolean supportsFeedback;
    private boolean supportsGroupOrders;
    private boolean supportsGuestOrdering;
    private boolean supportsLoyalty;
    private boolean supportsManualFire;
    private boolean supportsNationalMenu;
    private boolean supportsOnlineOrdering;
    private boolean supportsProductRecipientNames;
    private boolean supportsSpecialInstructions;
    private boolean supportsSplitPayments;
    private boolean supportsTip;
    private String telephone;
    private List<String> tipTypes;
    private String url;
    /**
     * utcoffset is a long that defaults to 0, so an instance that never had it set reads as offset
     * zero; its unit is not stated here.
     */
    private long utcoffset;
    private String zip;

    /**
     * Autoboxing goes through Boolean.valueOf, so every return is one of the two shared constants,
     * Boolean.TRUE or Boolean.FALSE.
     */
    public Boolean getAdvanceOnly() {
        return advanceOnly;
    }

    public void setAdvanceOnly(boolean advanceOnly) {
        this.advanceOnly = advanceOnly;
    }

    /**
     * Returns the already narrowed int, so a value that overflowed in the setter comes back in its
     * wrapped form.
     */
    public int getAdvanceOrderDays() {
        return advanceOrderDays;
    }

    /**
     * Narrows the long to int with a plain cast that keeps only the low 32 bits. For example, 10
     * stays 10, but 4294967306 (2^32 + 10) becomes 10 and 2147483648 becomes -2147483648. No
     * exception is thrown for out-of-range input.
     */
    public void setAdvanceOrderDays(long advanceOrderDays) {
        this.advanceOrderDays = (int) advanceOrderDays;
    }

    public Boolean getAllowHandOffChoiceAtManualFire() {
        return allowHandOffChoiceAtManualFire;
    }

    public void setAllowHandOffChoiceAtManualFire(boolean allowHandOffChoiceAtManualFire) {
        this.allowHandOffChoiceAtManualFire = allowHandOffChoiceAtManualFire;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public Boolean getAvailabilityMessage() {
        return availabilityMessage;
    }

    public void setAvailabilityMessage(boolean availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }

    public Boolean getCanDeliver() {
        return canDeliver;
    }

    public void setCanDeliver(boolean canDeliver) {
        this.canDeliver = canDeliver;
    }

    public Boolean getCanPickup() {
        return canPickup;
    }

    public void setCanPickup(boolean canPickup) {
        this.canPickup = canPickup;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCrossStreet() {
        return crossStreet;
    }

    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    /**
     * CustomField entries are held by reference as given, and their contents are not examined
     * here.
     */
    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    /**
     * Returned as stored, possibly null; availabilityMessage is a separate boolean, not this text.
     */
    public String getCustomerFacingMessage() {
        return customerFacingMessage;
    }

    public void setCustomerFacingMessage(String customerFacingMessage) {
        this.customerFacingMessage = customerFacingMessage;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    /**
     * Returns the raw long, so a fee of 0 cannot be told apart from one that was never set.
     */
    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getExtRef() {
        return extRef;
    }

    public void setExtRef(String extRef) {
        this.extRef = extRef;
    }

    public Boolean getHasOloPass() {
        return hasOloPass;
    }

    public void setHasOloPass(boolean hasOloPass) {
        this.hasOloPass = hasOloPass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The name carries both the get and Is prefixes, so the accessor is getIsAvailable, not
     * isAvailable.
     */
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Each Label carries its own required flag and validation text; this class stores the list
     * only and applies none of them.
     */
    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * maximumPayInStoreOrder and minimumDeliveryOrder are independent limits, and nothing here
     * compares an order total with either.
     */
    public long getMaximumPayInStoreOrder() {
        return maximumPayInStoreOrder;
    }

    public void setMaximumPayInStoreOrder(long maximumPayInStoreOrder) {
        this.maximumPayInStoreOrder = maximumPayInStoreOrder;
    }

    public List<MetaData> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<MetaData> metadata) {
        this.metadata = metadata;
    }

    public long getMinimumDeliveryOrder() {
        return minimumDeliveryOrder;
    }

    public void setMinimumDeliveryOrder(long minimumDeliveryOrder) {
        this.minimumDeliveryOrder = minimumDeliveryOrder;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The productRecipientNameLabel text is stored apart from the supportsProductRecipientNames
     * flag, and neither is checked against the other.
     */
    public String getProductRecipientNameLabel() {
        return productRecipientNameLabel;
    }

    public void setProductRecipientNameLabel(String productRecipientNameLabel) {
        this.productRecipientNameLabel = productRecipientNameLabel;
    }

    public Boolean getRequiresPhoneNumber() {
        return requiresPhoneNumber;
    }

    public void setRequiresPhoneNumber(boolean requiresPhoneNumber) {
        this.requiresPhoneNumber = requiresPhoneNumber;
    }

    /**
     * Returns the stored list itself, so adding or removing channels through the result changes
     * this restaurant.
     */
    public List<ServiceChannel> getServiceChannelList() {
        return serviceChannelList;
    }

    public void setServiceChannelList(List<ServiceChannel> serviceChannelList) {
        this.serviceChannelList = serviceChannelList;
    }

    /**
     * Only the flag is held here; calorie text lives on each Product as baseCalories, maxCalories
     * and caloriesSeparator.
     */
    public Boolean getShowCalories() {
        return showCalories;
    }

    public void setShowCalories(boolean showCalories) {
        this.showCalories = showCalories;
    }

    /**
     * slug, url and mobileUrl are stored as given, with no encoding or URL parsing here.
     */
    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public long getSpecialInstructionsMaxLength() {
        return specialInstructionsMaxLength;
    }

    public void setSpecialInstructionsMaxLength(long specialInstructionsMaxLength) {
        this.specialInstructionsMaxLength = specialInstructionsMaxLength;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /**
     * Returns one string, not a list, and nothing here splits it.
     */
    public String getSupportedCardTypes() {
        return supportedCardTypes;
    }

    public void setSupportedCardTypes(String supportedCardTypes) {
        this.supportedCardTypes = supportedCardTypes;
    }

    public List<String> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(List<String> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public List<String> getSupportedTimeModes() {
        return supportedTimeModes;
    }

    public void setSupportedTimeModes(List<String> supportedTimeModes) {
        this.supportedTimeModes = supportedTimeModes;
    }

    /**
     * Like every flag getter below, this boxes the stored primitive. Because the setter takes a
     * primitive, passing a null Boolean to it throws NullPointerException during unboxing before
     * the field is reached.
     */
    public Boolean getSupportsBasketTransfers() {
        return supportsBasketTransfers;
    }

    public void setSupportsBasketTransfers(boolean supportsBasketTransfers) {
        this.supportsBasketTransfers = supportsBasketTransfers;
    }

    public Boolean getSupportsCoupons() {
        return supportsCoupons;
    }

    public void setSupportsCoupons(boolean supportsCoupons) {
        this.supportsCoupons = supportsCoupons;
    }

    public Boolean getSupportsCurbside() {
        return supportsCurbside;
    }

    public void setSupportsCurbside(boolean supportsCurbside) {
        this.supportsCurbside = supportsCurbside;
    }

    public Boolean getSupportsDispatch() {
        return supportsDispatch;
    }

    public void setSupportsDispatch(boolean supportsDispatch) {
        this.supportsDispatch = supportsDispatch;
    }

    public Boolean getSupportsDriveThru() {
        return supportsDriveThru;
    }

    public void setSupportsDriveThru(boolean supportsDriveThru) {
        this.supportsDriveThru = supportsDriveThru;
    }

    public Boolean getSupportsFeedback() {
        return supportsFeedback;
    }

    public void setSupportsFeedback(boolean supportsFeedback) {
        this.supportsFeedback = supportsFeedback;
    }

    public Boolean getSupportsGroupOrders() {
        return supportsGroupOrders;
    }

    public void setSupportsGroupOrders(boolean supportsGroupOrders) {
        this.supportsGroupOrders = supportsGroupOrders;
    }

    public Boolean getSupportsGuestOrdering() {
        return supportsGuestOrdering;
    }

    public void setSupportsGuestOrdering(boolean supportsGuestOrdering) {
        this.supportsGuestOrdering = supportsGuestOrdering;
    }

    public Boolean getSupportsLoyalty() {
        return supportsLoyalty;
    }

    public void setSupportsLoyalty(boolean supportsLoyalty) {
        this.supportsLoyalty = supportsLoyalty;
    }

    public Boolean getSupportsManualFire() {
        return supportsManualFire;
    }

    public void setSupportsManualFire(boolean supportsManualFire) {
        this.supportsManualFire = supportsManualFire;
    }

    public Boolean getSupportsNationalMenu() {
        return supportsNationalMenu;
    }

    public void setSupportsNationalMenu(boolean supportsNationalMenu) {
        this.supportsNationalMenu = supportsNationalMenu;
    }

    public Boolean getSupportsOnlineOrdering() {
        return supportsOnlineOrdering;
    }

    public void setSupportsOnlineOrdering(boolean supportsOnlineOrdering) {
        this.supportsOnlineOrdering = supportsOnlineOrdering;
    }

    public Boolean getSupportsProductRecipientNames() {
        return supportsProductRecipientNames;
    }

    public void setSupportsProductRecipientNames(boolean supportsProductRecipientNames) {
        this.supportsProductRecipientNames = supportsProductRecipientNames;
    }

    public Boolean getSupportsSpecialInstructions() {
        return supportsSpecialInstructions;
    }

    public void setSupportsSpecialInstructions(boolean supportsSpecialInstructions) {
        this.supportsSpecialInstructions = supportsSpecialInstructions;
    }

    public Boolean getSupportsSplitPayments() {
        return supportsSplitPayments;
    }

    public void setSupportsSplitPayments(boolean supportsSplitPayments) {
        this.supportsSplitPayments = supportsSplitPayments;
    }

    public Boolean getSupportsTip() {
        return supportsTip;
    }

    public void setSupportsTip(boolean supportsTip) {
        this.supportsTip = supportsTip;
    }

    /**
     * telephone is kept as free text; requiresPhoneNumber is a separate flag that this class does
     * not check against it.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * tipTypes is held separately from supportsTip, and nothing here requires it to be empty when
     * supportsTip is false.
     */
    public List<String> getTipTypes() {
        return tipTypes;
    }

    public void setTipTypes(List<String> tipTypes) {
        this.tipTypes = tipTypes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUtcoffset() {
        return utcoffset;
    }

    public void setUtcoffset(long utcoffset) {
        this.utcoffset = utcoffset;
    }

    /**
     * zip is a String, so leading zeros such as those in 01234 are kept, which a numeric type
     * would drop.
     */
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
