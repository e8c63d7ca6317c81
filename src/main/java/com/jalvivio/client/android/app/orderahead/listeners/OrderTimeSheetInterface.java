/*
 * Callback reporting the position and text of a selected order time.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

public interface OrderTimeSheetInterface {

    void onItemSelected(int position, String selectedTime);
}
