/*
 * Holds a delivery address as a serializable bean: text for building, street, city, zip code,
 * phone number and special instructions, plus an id.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private String building;
    private String city;
    /**
     * A boxed Long, unlike the primitive ids in sibling classes, so it is null when unset, and
     * unboxing it into a long then throws NullPointerException.
     */
    private Long id;
    private String phonenumber;
    private String specialinstructions;
    private String streetaddress;
    /**
     * Kept as text, so a code such as "01234" keeps its leading zero.
     */
    private String zipcode;

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getSpecialinstructions() {
        return specialinstructions;
    }

    public void setSpecialinstructions(String specialinstructions) {
        this.specialinstructions = specialinstructions;
    }

    public String getStreetaddress() {
        return streetaddress;
    }

    public void setStreetaddress(String streetaddress) {
        this.streetaddress = streetaddress;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
