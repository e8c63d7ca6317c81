/*
 * Carries the credentials a guest signs in with in eight independent string fields: user name,
 * password, printed card number, email, registration code, and an external identifier, account
 * code and access token. Nothing here enforces which combination is filled in, and every unset
 * field stays null.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * What a guest signs in with (user name or card, password, or an external account).
 */
public class GuestAuthenticationFields implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Either this or printedCardNumber can name the guest, and the class accepts both, one or
     * neither.
     */
    private String username;
    private String password;
    private String printedCardNumber;
    private String email;
    private String registrationCode;
    /**
     * These three external fields identify a guest through an account on another service, used in
     * place of a password.
     */
    private String externalIdentifier;
    private String externalAccountCode;
    private String externalAccessToken;

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    public void setPrintedCardNumber(String value) {
        this.printedCardNumber = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String value) {
        this.registrationCode = value;
    }

    public String getExternalIdentifier() {
        return externalIdentifier;
    }

    public void setExternalIdentifier(String value) {
        this.externalIdentifier = value;
    }

    public String getExternalAccountCode() {
        return externalAccountCode;
    }

    public void setExternalAccountCode(String value) {
        this.externalAccountCode = value;
    }

    public String getExternalAccessToken() {
        return externalAccessToken;
    }

    public void setExternalAccessToken(String value) {
        this.externalAccessToken = value;
    }
}
