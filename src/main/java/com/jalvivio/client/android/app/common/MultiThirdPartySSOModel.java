/*
 * Carries one sign-in client's id and secret and the two page URLs. The URLs have getters but no
 * setters, so only the four-argument constructor or Gson filling the fields can set them.
 */
package com.jalvivio.client.android.app.common;

/**
 * A third-party sign-in client: its id and secret and the pages opened for signed-in and
 * signed-out guests. Stored with Gson.
 */
public class MultiThirdPartySSOModel {

    private String clientId;
    private String clientSecret;
    private String loggedUrl;
    private String nonLoggedUrl;

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public MultiThirdPartySSOModel() {
    }

    public MultiThirdPartySSOModel(String clientId, String clientSecret, String loggedUrl, String nonLoggedUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.loggedUrl = loggedUrl;
        this.nonLoggedUrl = nonLoggedUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getLoggedUrl() {
        return loggedUrl;
    }

    public String getNonLoggedUrl() {
        return nonLoggedUrl;
    }
}
