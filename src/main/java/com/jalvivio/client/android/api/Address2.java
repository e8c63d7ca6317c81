/*
 * Serializable holder of a card's billing address with one street line, city, state or province,
 * postal code and country.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A billing address of a payment card.
 */
public class Address2 implements Serializable {

    /**
     * Pinned serialization id so saved instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String street;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String country;

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        this.street = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    /**
     * Writes stateProvince despite its shorter name; callers must use setState to set the value
     * that getStateProvince returns.
     */
    public void setState(String value) {
        this.stateProvince = value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }
}
