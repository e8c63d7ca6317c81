/*
 * Callback that hands over a selected month as a string.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public interface ExpiryDateMonthCallBack {

    void onDateMonthSelected(String month);

}
