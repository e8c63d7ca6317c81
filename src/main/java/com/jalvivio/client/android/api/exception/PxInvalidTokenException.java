package com.jalvivio.client.android.api.exception;

/**
 * The access token was refused (expired or unknown).
 */
public class PxInvalidTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    public PxInvalidTokenException(String message) {
        super(message);
    }
}
