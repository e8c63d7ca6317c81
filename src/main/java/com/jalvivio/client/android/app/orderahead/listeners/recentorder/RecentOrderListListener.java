/*
 * Forwards a chosen order to a RecentAndFovListener as a navigation event.
 */
package com.jalvivio.client.android.app.orderahead.listeners.recentorder;

import android.content.Context;

import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData;

public class RecentOrderListListener {

    private Context context;

    private RecentAndFovListener recentAndFovListener;

    public RecentOrderListListener(Context context, RecentAndFovListener recentAndFovListener) {
        this.recentAndFovListener = recentAndFovListener;
        this.context = context;
    }

    /**
     * Always passes index 0 and tags the event NAVIGATE_SCREEN; the order itself travels as the
     * item argument.
     */
    public void navigateOrderDetailScreen(OrderDetails orderDetails) {
        recentAndFovListener.onDataItemClicked(0, orderDetails, RecentFovEnmData.ItemEvent.NAVIGATE_SCREEN);

    }

}
