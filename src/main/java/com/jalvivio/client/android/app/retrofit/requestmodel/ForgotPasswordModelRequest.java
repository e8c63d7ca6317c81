/*
 * Setter-only request body: callers fill the fields through the setters, and a reflective
 * serializer such as Gson reads the private fields directly, as there are no getters.
 */
package com.jalvivio.client.android.app.retrofit.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the password reset request (generateAndSendGuestResetPasswordCode.json).
 */
public class ForgotPasswordModelRequest {

    private String authentication;
    private String merchantId;
    private String email;
    /**
     * Only the client credentials get snake_case keys; authentication, merchantId and email go out
     * under their Java names.
     */
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("client_secret")
    private String clientSecret;

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
