package com.jalvivio.client.android.app.orderahead.Exceptions;

/**
 * Thrown by ApiService.getCache when Volley holds no cache entry for the request.
 */
public class CacheNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String request;

    public CacheNotFoundException(String request, String message) {
        super(message);
        this.request = request;
    }

    public String getRequest() {
        return request;
    }
}
