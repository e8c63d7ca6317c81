/*
 * Gives typed access to the views of the fovlistfragment layout: an empty-state text, a
 * RecyclerView and an image. It also holds the RecentOrderViewModel that the layout reads. All the
 * static inflate and bind overloads resolve R.layout.fovlistfragment through ViewDataBinding, and
 * the shorter ones supply DataBindingUtil.getDefaultComponent(). FovlistfragmentBindingImpl
 * implements setFovListDatas to store the model and schedule a rebind, which fills the list and
 * shows or hides the empty-state views.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;

public abstract class FovlistfragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyfavoritelisttext;
    @NonNull
    public final RecyclerView fovListRecyclView;
    @NonNull
    public final ImageView imageView4;

    @Bindable
    protected RecentOrderViewModel mFovListDatas;

    /**
     * Receives the views the subclass has already found. FovlistfragmentBindingImpl passes a
     * _localFieldCount of 1, which reserves one slot for observing the model's favourites
     * LiveData.
     */
    protected FovlistfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyfavoritelisttext, RecyclerView fovListRecyclView, ImageView imageView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyfavoritelisttext = emptyfavoritelisttext;
        this.fovListRecyclView = fovListRecyclView;
        this.imageView4 = imageView4;
    }

    public static FovlistfragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, which attaches the inflated layout to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovlistfragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FovlistfragmentBinding>inflateInternal(inflater, R.layout.fovlistfragment, root, attachToRoot, component);
    }

    public static FovlistfragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovlistfragmentBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // itself.
        return ViewDataBinding.<FovlistfragmentBinding>inflateInternal(inflater, R.layout.fovlistfragment, null, false, component);
    }

    public static FovlistfragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovlistfragmentBinding bind(View view, Object component) {
        // The view must come from fovlistfragment, because the result is cast to this binding
        // type.
        return (FovlistfragmentBinding)bind(component, view, R.layout.fovlistfragment);
    }

    public abstract void setFovListDatas(RecentOrderViewModel FovListDatas);

    public RecentOrderViewModel getFovListDatas() {
        // Returns whatever model was last passed to setFovListDatas, or null if none was set.
        return mFovListDatas;
    }
}
