/*
 * Links the loyalty account to an account on another service. It records which integration is
 * used, the account code there, an access token, an app identifier, and free-form integration
 * detail. All five fields are plain strings, stored and returned unchanged, and each is null until
 * it is set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * An account of another service linked to the loyalty account.
 */
public class ExternalAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String integration;
    private String accountCode;
    private String accessToken;
    private String appIdentifier;
    private String integrationDetail;

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String value) {
        this.integration = value;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String value) {
        this.accountCode = value;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String value) {
        this.accessToken = value;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String value) {
        this.appIdentifier = value;
    }

    public String getintegrationDetail() {
        return integrationDetail;
    }

    public void setintegrationDetail(String value) {
        this.integrationDetail = value;
    }
}
