/*
 * Gives typed access to the three views of the fov_data_list layout, two text views and an image.
 * It also holds the two bindable values the layout's expressions read: a Favorites entry and a
 * RecentAndFovListener. Callers get an instance through the static inflate or bind factories, and
 * each of these ends in ViewDataBinding with R.layout.fov_data_list. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). FovDataListBindingImpl implements
 * the abstract setters by storing the value, marking it dirty and requesting a rebind, and the
 * getters only return the stored fields.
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

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;

public abstract class FovDataListBinding extends ViewDataBinding {
    @NonNull
    public final TextView countryName;
    @NonNull
    public final ImageView favdelimg;
    @NonNull
    public final TextView fovName;
    @Bindable
    protected RecentAndFovListener mConInterface;
    @Bindable
    protected Favorites mFovData;

    /**
     * Receives the views the subclass has already found. _localFieldCount is the number of
     * observable slots the subclass watches, and FovDataListBindingImpl passes zero.
     */
    protected FovDataListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countryName, ImageView favdelimg, TextView fovName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryName = countryName;
        this.favdelimg = favdelimg;
        this.fovName = fovName;
    }

    public static FovDataListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, which inflates R.layout.fov_data_list into root
        // and attaches it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovDataListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FovDataListBinding>inflateInternal(inflater, R.layout.fov_data_list, root, attachToRoot, component);
    }

    public static FovDataListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovDataListBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<FovDataListBinding>inflateInternal(inflater, R.layout.fov_data_list, null, false, component);
    }

    public static FovDataListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FovDataListBinding bind(View view, Object component) {
        // The view must have been inflated from fov_data_list, because the result is cast to this
        // binding type.
        return (FovDataListBinding)bind(component, view, R.layout.fov_data_list);
    }

    public abstract void setConInterface(RecentAndFovListener conInterface);

    public abstract void setFovData(Favorites fovData);

    public RecentAndFovListener getConInterface() {
        return mConInterface;
    }

    public Favorites getFovData() {
        return mFovData;
    }
}
