/*
 * Loads a favorites list and a listener into the given adapter, then installs that adapter on the
 * RecyclerView.
 */
package com.jalvivio.client.android.app.orderahead.dataBindingUtils.fovOrderListBinder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.adapter.FovAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;

import java.util.List;

public class BindFovList {
    public static void bind(RecyclerView recyclerView, FovAdapterWithDataBinding adapter, List<Favorites> listFov, RecentAndFovListener listener) {

        // A null list skips every step, so the view keeps whatever adapter and rows it already
        // had.
        if (listFov != null) {
            adapter.setListener(listener);
            adapter.setList(listFov);
            recyclerView.setAdapter(adapter);
        }

    }
}
