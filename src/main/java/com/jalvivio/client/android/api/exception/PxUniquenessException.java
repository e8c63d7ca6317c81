package com.jalvivio.client.android.api.exception;

/**
 * A value that must be unique (user name, e-mail, ...) is already taken; field names it.
 */
public class PxUniquenessException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String field;

    public PxUniquenessException(String field) {
        super(field);
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
