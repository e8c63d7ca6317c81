/*
 * Setter-only request body with mixed key styles: the snake_case fields need no @SerializedName
 * because their Java names already are the JSON keys, while merchantId and cardTemplateCode go out
 * in camelCase.
 */
package com.jalvivio.client.android.app.retrofit.requestmodel;

import com.jalvivio.client.android.api.GuestAuthenticationFields;

/**
 * Body of the sign-in grant (requestGuestToken.json with the fieldset grant); fields carries
 * what the guest signs in with.
 */
public class SiginModel {

    private String authentication;
    private String grant_type;
    private String client_id;
    private String client_secret;
    private String merchantId;
    private String scope;
    private String cardTemplateCode;
    /**
     * Typed as GuestAuthenticationFields rather than this package's Siginfields, so a reflective
     * serializer writes it as a nested object of that class's fields.
     */
    private GuestAuthenticationFields fields;

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setCardTemplateCode(String cardTemplateCode) {
        this.cardTemplateCode = cardTemplateCode;
    }

    public void setFields(GuestAuthenticationFields fields) {
        this.fields = fields;
    }
}
