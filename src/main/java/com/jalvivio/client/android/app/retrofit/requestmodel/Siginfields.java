/*
 * Write-only bean: nothing in it reads the values back, so a reflective serializer reads the
 * fields directly.
 */
package com.jalvivio.client.android.app.retrofit.requestmodel;

/**
 * A user name and password.
 */
public class Siginfields {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
