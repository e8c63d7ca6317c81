package com.jalvivio.client.android.app.common;

/**
 * Where a third-party sign-in call stands.
 */
public enum MultiThirdPartApiStatus {
    SUCCESS,
    PROGRESS
}
