package com.jalvivio.client.android.api.exception;

/**
 * The access token does not carry the scope the call needs.
 */
public class PxInsufficientTokenScopeException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String response;

    public PxInsufficientTokenScopeException(String message, String response) {
        super(message);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
