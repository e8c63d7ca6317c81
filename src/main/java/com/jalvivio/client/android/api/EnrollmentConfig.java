/*
 * Holds the array of field definitions that the sign-up and edit-account forms show. getConfig
 * returns the same array that setConfig stored, not a copy.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The fields the sign-up and edit-account forms show.
 */
public class EnrollmentConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private EnrollmentConfigField[] config;

    public EnrollmentConfigField[] getConfig() {
        return config;
    }

    public void setConfig(EnrollmentConfigField[] value) {
        this.config = value;
    }
}
