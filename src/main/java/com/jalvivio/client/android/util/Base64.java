package com.jalvivio.client.android.util;

/**
 * Base64 for the HTTP Basic authorization header: one line, no line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
