/*
 * Callback delivering a tapped BillingSchemes item together with its list position.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;

public interface SingleCardListener {
    void onItemClicked(BillingSchemes billingSchemes, int position);
}
