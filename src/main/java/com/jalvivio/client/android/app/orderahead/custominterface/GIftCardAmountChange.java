/*
 * Callback reporting a position together with an amount held as unparsed text.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

public interface GIftCardAmountChange {
    void onGiftCardAmountChange(int pos,String amount);

}
