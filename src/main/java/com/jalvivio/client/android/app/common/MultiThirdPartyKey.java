/*
 * Holds the client id, secret, grant request URL and opened URL of a third-party sign-in call, and
 * builds equality and hash from the first three only. Two keys that differ only in url are
 * therefore equal and hash alike, so a map keyed by them keeps a single entry for both.
 */
package com.jalvivio.client.android.app.common;

import java.util.Objects;

/**
 * Identifies a third-party sign-in call: the client, its grant request URL and the URL opened. A
 * map key, so equal fields make equal keys.
 */
public class MultiThirdPartyKey {

    private String clientID;
    private String clientSecret;
    private String requestAuthGrantUrl;
    private String url;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getRequestAuthGrantUrl() {
        return requestAuthGrantUrl;
    }

    public void setRequestAuthGrantUrl(String requestAuthGrantUrl) {
        this.requestAuthGrantUrl = requestAuthGrantUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MultiThirdPartyKey)) {
            return false;
        }
        MultiThirdPartyKey other = (MultiThirdPartyKey) o;
        // Objects.equals treats two null fields as equal, so keys with the same fields missing
        // still match.
        return Objects.equals(clientID, other.clientID)
                && Objects.equals(clientSecret, other.clientSecret)
                && Objects.equals(requestAuthGrantUrl, other.requestAuthGrantUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys land in the same
        // bucket; changing any of them after the key is stored in a hash map leaves it filed under
        // its old hash.
        return Objects.hash(clientID, clientSecret, requestAuthGrantUrl);
    }
}
