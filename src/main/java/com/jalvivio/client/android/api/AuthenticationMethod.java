package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * One way of signing in the server accepts, and the fields it needs.
 */
public class AuthenticationMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private List<String> requiredFields;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(List<String> value) {
        this.requiredFields = value;
    }
}
