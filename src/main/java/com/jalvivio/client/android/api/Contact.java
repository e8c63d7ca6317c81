/*
 * Holds the first name, last name, email and phone of a shipping contact. Each is an independent
 * string field with a getter and a setter.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A shipping contact.
 */
public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    /**
     * Stored as given; nothing here checks its format, and it may be null.
     */
    private String email;
    private String phone;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }
}
