/*
 * Loads recent orders and a listener into the given adapter through its setters, then installs the
 * adapter on the RecyclerView.
 */
package com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentOrderListBinder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.adapter.RecentListAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;

import java.util.List;

public class BindRecentOrderList {
    public static void bind(RecyclerView recyclerView, RecentListAdapterWithDataBinding adapter, List<OrderDetails> listRecentOrders, RecentAndFovListener listener) {

        // With a null list nothing is touched; otherwise the listener is set before the items, and
        // setAdapter runs again on every call.
        if (listRecentOrders != null) {
            adapter.setRecentOrderListListener(listener);
            adapter.setFovListItems(listRecentOrders);
            recyclerView.setAdapter(adapter);
        }

    }
}
