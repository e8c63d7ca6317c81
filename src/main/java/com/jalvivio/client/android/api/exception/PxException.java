package com.jalvivio.client.android.api.exception;

/**
 * A failed loyalty API call. The response text the server sent, if any, is kept.
 */
public class PxException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String response;

    public PxException(String message, String response) {
        super(message);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
