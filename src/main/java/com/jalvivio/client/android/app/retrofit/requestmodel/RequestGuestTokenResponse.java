/*
 * Getter-only reply model: Gson fills the private fields by reflection, so a key the server leaves
 * out leaves its field null.
 */
package com.jalvivio.client.android.app.retrofit.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's reply.
 */
public class RequestGuestTokenResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * A boxed Long, so a reply without expires_in makes getExpiresIn return null, and unboxing
     * that null would throw.
     */
    @SerializedName("expires_in")
    private Long expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * These three are matched by their Java names, unlike the annotated token keys above.
     */
    private String scope;
    private String username;
    private String printedCardNumber;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getUsername() {
        return username;
    }

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }
}
