package com.jalvivio.client.android.api.exception;

import java.util.Date;

/**
 * The card is already checked in; carries the short card number in force and when it expires.
 */
public class PxAlreadyCheckedInException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String shortCardNumber;
    private final Date expiration;

    public PxAlreadyCheckedInException(String message, String shortCardNumber, Date expiration) {
        super(message);
        this.shortCardNumber = shortCardNumber;
        this.expiration = expiration;
    }

    public String getShortCardNumber() {
        return shortCardNumber;
    }

    public Date getExpiration() {
        return expiration;
    }
}
