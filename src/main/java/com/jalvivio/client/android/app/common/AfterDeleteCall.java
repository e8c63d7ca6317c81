package com.jalvivio.client.android.app.common;

/**
 * Told when a saved card has been deleted.
 */
public interface AfterDeleteCall {

    void deleteCall();
}
