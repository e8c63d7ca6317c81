/*
 * Switches the screen between a favorites fragment and a recent-order fragment. It stores a new
 * fragment instance in the shared UiDatas and hands that object back to the layout binding, whose
 * rebind swaps the fragment into the container.
 */
package com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder;

import android.content.Context;

import com.jalvivio.client.android.app.orderahead.databinding.ActivityNewRecentOrderBinding;
import com.jalvivio.client.android.app.orderahead.fragments.FavouriteListFragment;
import com.jalvivio.client.android.app.orderahead.fragments.RecentOrderFragment;

public class UiActionListener {
    private ActivityNewRecentOrderBinding activityNewRecentOrderBinding;
    private Context context;
    /**
     * The inline instance is replaced by the one passed to the constructor, so both swaps act on
     * the caller's object.
     */
    UiDatas uiDatas = new UiDatas();

    public UiActionListener(Context context, ActivityNewRecentOrderBinding activityNewRecentOrderBinding, UiDatas uiDatas) {
        this.activityNewRecentOrderBinding = activityNewRecentOrderBinding;
        this.context = context;
        this.uiDatas = uiDatas;
    }

    public void swapFovScreen() {
        uiDatas.setFragment(new FavouriteListFragment());

        activityNewRecentOrderBinding.setUidatas(uiDatas);
    }

    public void swapRecentScreen() {
        uiDatas.setFragment(new RecentOrderFragment());
        activityNewRecentOrderBinding.setUidatas(uiDatas);
    }
}
