/*
 * Holds the delivery or pickup details of a basket: address parts, dates and times, distribution
 * type, guest count, service channel and store. Utils.saveMmBasketAddress writes it as Gson JSON
 * under "mm_basket_address", and Utils.retriveMmAddress reads it back. The read returns null when
 * nothing was saved or when null was saved, since null is stored as "". Every field is a String,
 * so values such as noOfGuest and storeId get no range check here.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class SaveMmBasket implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Default Gson uses the field names, spelled exactly as written, as the JSON keys. Renaming a
     * field therefore leaves values saved under the old name unread, and they come back null.
     */
    private String city;
    private String deliveryAddressLIne1;
    private String deliveryAddressLIne2;
    /**
     * The delivery and pickup date and time pairs are separate fields. Nothing here requires
     * either pair to be set or keeps the two consistent.
     */
    private String deliveryDate;
    private String deliveryTime;
    private String distributionType;
    /**
     * noOfGuest is text and must be parsed before it is used as a count.
     */
    private String noOfGuest;
    private String pickupDate;
    private String pickupTime;
    private String serviceChannelid;
    private String state;
    private String storeId;
    private String zipcode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeliveryAddressLIne1() {
        return deliveryAddressLIne1;
    }

    public void setDeliveryAddressLIne1(String deliveryAddressLIne1) {
        this.deliveryAddressLIne1 = deliveryAddressLIne1;
    }

    public String getDeliveryAddressLIne2() {
        return deliveryAddressLIne2;
    }

    public void setDeliveryAddressLIne2(String deliveryAddressLIne2) {
        this.deliveryAddressLIne2 = deliveryAddressLIne2;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public String getNoOfGuest() {
        return noOfGuest;
    }

    public void setNoOfGuest(String noOfGuest) {
        this.noOfGuest = noOfGuest;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getServiceChannelid() {
        return serviceChannelid;
    }

    public void setServiceChannelid(String serviceChannelid) {
        this.serviceChannelid = serviceChannelid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
