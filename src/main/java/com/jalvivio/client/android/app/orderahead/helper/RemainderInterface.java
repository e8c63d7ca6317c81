package com.jalvivio.client.android.app.orderahead.helper;

/**
 * Called by AddNewCardBottomSheet so the hosting screen can refresh the remaining amount.
 */
public interface RemainderInterface {

    void RemainderUpdate();
}
