/*
 * Carries one of two payloads, depending on the constructor. With the method list, the message and
 * response are null. With the raw response text, that text is also the message and the method list
 * is null. Callers therefore check which getter returns non-null.
 */
package com.jalvivio.client.android.api.exception;

import com.jalvivio.client.android.api.AuthenticationMethod;

import java.util.List;

/**
 * Signing in needs more information; the server lists the ways it accepts.
 */
public class PxInsufficientAuthInfoException extends Exception {

    private static final long serialVersionUID = 1L;

    private List<AuthenticationMethod> authenticationMethods;
    private String response;

    public PxInsufficientAuthInfoException(List<AuthenticationMethod> authenticationMethods) {
        super();
        this.authenticationMethods = authenticationMethods;
    }

    public PxInsufficientAuthInfoException(String response) {
        super(response);
        this.response = response;
    }

    public List<AuthenticationMethod> getAuthenticationMethods() {
        return authenticationMethods;
    }

    public String getResponse() {
        return response;
    }
}
