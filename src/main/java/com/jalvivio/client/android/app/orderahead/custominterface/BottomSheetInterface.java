/*
 * Single-method callback that hands its implementer one String identifier.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

public interface BottomSheetInterface {

    void getSelectedOrderType(String orderTypeId);
}
