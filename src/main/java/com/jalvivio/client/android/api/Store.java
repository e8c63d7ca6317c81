/*
 * Holds one store as serializable data: its code, name, address, opening hours as a string,
 * coordinates, a distance, a pay-by-mobile flag, metadata strings, an external store number and a
 * favourite flag. Every value comes in through a setter; no method computes or validates anything.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A store: where it is, its hours and what it offers.
 */
public class Store implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private Address address;
    private String hoursOfOperation;
    /**
     * Boxed Doubles that are null until set, so unboxing one without a null check throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Nothing here computes the distance; it holds whatever value was set, or null.
     */
    private Double distance;
    private Boolean isPayByMobileActive;
    private List<String> metadata;
    private String externalStoreNumber;
    /**
     * Primitive, so false until set; unlike isPayByMobileActive, it can never be null.
     */
    private boolean faveStore;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address value) {
        this.address = value;
    }

    public String getHoursOfOperation() {
        return hoursOfOperation;
    }

    public void setHoursOfOperation(String value) {
        this.hoursOfOperation = value;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double value) {
        this.latitude = value;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        this.longitude = value;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double value) {
        this.distance = value;
    }

    /**
     * Treats a null flag as false, so a store whose flag was never set counts as not offering pay
     * by mobile.
     */
    public boolean getIsPayByMobileActive() {
        return isPayByMobileActive != null && isPayByMobileActive;
    }

    public void setIsPayByMobileActive(Boolean value) {
        this.isPayByMobileActive = value;
    }

    public List<String> getMetadata() {
        return metadata;
    }

    public void setMetadata(List<String> value) {
        this.metadata = value;
    }

    public String getExternalStoreNumber() {
        return externalStoreNumber;
    }

    public void setExternalStoreNumber(String value) {
        this.externalStoreNumber = value;
    }

    public boolean isFaveStore() {
        return faveStore;
    }

    public void setFaveStore(boolean value) {
        this.faveStore = value;
    }
}
