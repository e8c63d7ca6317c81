/*
 * Wraps a single UserFields object as a guest's profile; the field is null until set, and the
 * getter returns the same object, not a copy.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The guest's profile.
 */
public class UserInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserFields fields;

    public UserFields getFields() {
        return fields;
    }

    public void setFields(UserFields value) {
        this.fields = value;
    }
}
