/*
 * Plain serializable holder for one address record: two address lines, company, id, special
 * instructions and zip. All of them are kept as unvalidated strings.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class ODAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * The underscored field names carry straight into the accessor names, such as
     * getAddress_line_2 and getSpecial_instructions, so a rename here must be matched in every
     * caller.
     */
    private String address_line_2;
    private String company;
    /**
     * The id is a String here, unlike the numeric ids on Label and Product.
     */
    private String id;
    private String special_instructions;
    private String zip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecial_instructions() {
        return special_instructions;
    }

    public void setSpecial_instructions(String special_instructions) {
        this.special_instructions = special_instructions;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
