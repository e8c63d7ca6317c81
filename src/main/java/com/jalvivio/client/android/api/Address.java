/*
 * Serializable holder of a postal address with two street lines, city, state or province, postal
 * code, country and phone, all plain strings with getters and setters.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A store's or a shipping address.
 */
public class Address implements Serializable {

    /**
     * Pinned serialization id so saved instances stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two street lines; address2 holds the second and stays null until set.
     */
    private String address1;
    private String address2;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String country;
    /**
     * Phone is kept as text, so leading zeros and symbols such as + survive.
     */
    private String phone;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String value) {
        this.address1 = value;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String value) {
        this.address2 = value;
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

    public void setStateProvince(String value) {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }
}
