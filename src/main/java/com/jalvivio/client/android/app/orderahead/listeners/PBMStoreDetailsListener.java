/*
 * Declares two callGetStoreDetails overloads: one takes a code, the other adds two strings and a
 * corporate flag.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

public interface PBMStoreDetailsListener {

    void callGetStoreDetails(String code);

    void callGetStoreDetails(String checkCode, String code, String temp, boolean isCorporate);
}
