/*
 * Callback that receives a selected SplitPaymentConfigs item.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;

public interface CardListener {

    void selectedItem(SplitPaymentConfigs item);
}
