/*
 * Setter-only request body: a reflective serializer such as Gson reads the private fields
 * directly, and a field that is never set stays null, which Gson's default settings leave out of
 * the JSON.
 */
package com.jalvivio.client.android.app.retrofit.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the refresh-token grant (requestGuestToken.json).
 */
public class RefreshTokenRequest {

    private String authentication;
    private String merchantId;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_secret")
    private String clientSecret;
    /**
     * grant_type and refresh_token take snake_case keys like the client credentials; nothing here
     * fixes the grant type's value, so the caller must set it.
     */
    @SerializedName("grant_type")
    private String grantType;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * These three, with authentication and merchantId, are sent under their camelCase Java names.
     */
    private String scope;
    private String username;
    private String printedCardNumber;

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPrintedCardNumber(String printedCardNumber) {
        this.printedCardNumber = printedCardNumber;
    }
}
