/*
 * Holds either a per-field error map or the raw server response, depending on the constructor, and
 * the other getter then returns null.
 */
package com.jalvivio.client.android.api.exception;

import java.util.List;
import java.util.Map;

/**
 * The server refused some fields; errorsByField maps each field to its messages.
 */
public class PxInvalidInputsException extends Exception {

    private static final long serialVersionUID = 1L;

    private Map<String, List<String>> errorsByField;
    private String response;

    public PxInvalidInputsException(Map<String, List<String>> errorsByField) {
        // The message is the map's toString form, e.g. {email=[invalid]}. A null map gives a null
        // message instead of throwing.
        super(errorsByField == null ? null : errorsByField.toString());
        this.errorsByField = errorsByField;
    }

    public PxInvalidInputsException(String response) {
        super(response);
        this.response = response;
    }

    public Map<String, List<String>> getErrorsByField() {
        return errorsByField;
    }

    public String getResponse() {
        return response;
    }
}
