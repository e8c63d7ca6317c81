package com.jalvivio.client.android.app.common;

/**
 * A screen that can ask for the fingerprint; checkCallFrom says what asked.
 */
public interface FingerprintAuth {

    void showFingerPrintAutheticate(String checkCallFrom);
}
