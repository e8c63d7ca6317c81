package com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.fragment.app.Fragment;

import com.jalvivio.client.android.app.orderahead.BR;

/**
 * The fragment shown in the recent / favourite screen's fragSwapper. Setting it notifies
 * BR.fragment, so ActivityNewRecentOrderBinding swaps the fragment in.
 */
public class UiDatas extends BaseObservable {
    private Fragment fragment;

    @Bindable
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        notifyPropertyChanged(BR.fragment);
    }
}
