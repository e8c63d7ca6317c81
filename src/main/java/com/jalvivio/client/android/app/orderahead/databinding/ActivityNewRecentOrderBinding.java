/*
 * Typed binding for the activity_new_recent_order layout. It exposes two text views, the button
 * row, the fragment frame and the nested top-bar binding as final fields, and it holds the UiDatas
 * variable that decides which fragment is shown. Every static inflate and bind method resolves to
 * ViewDataBinding with that layout id, and overloads without a component pass DataBindingUtil's
 * default one. setUidatas is left to the subclass, which schedules the rebind.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiDatas;

public abstract class ActivityNewRecentOrderBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView fovBtn;

    @NonNull
    public final FrameLayout fragSwapper;

    @NonNull
    public final ActivityTopBarBinding includeLayout;

    @NonNull
    public final TextView recentBtn;

    /**
     * Read by getUidatas and by the subclass's binding pass; it is assigned only through
     * setUidatas.
     */
    @Bindable
    protected UiDatas mUidatas;

    /**
     * The int is the number of observed local fields the subclass registers; the views arrive
     * already located in the inflated hierarchy.
     */
    protected ActivityNewRecentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonLayout, TextView fovBtn, FrameLayout fragSwapper, ActivityTopBarBinding includeLayout, TextView recentBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.fovBtn = fovBtn;
        this.fragSwapper = fragSwapper;
        this.includeLayout = includeLayout;
        this.recentBtn = recentBtn;
    }

    /**
     * The implementation registers the object for change callbacks, stores it and requests a
     * rebind; null is accepted.
     */
    public abstract void setUidatas(@Nullable UiDatas uidatas);

    @Nullable
    public UiDatas getUidatas() {
        return mUidatas;
    }

    @NonNull
    public static ActivityNewRecentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNewRecentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable  Object component) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for the new view.
        return (ActivityNewRecentOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_recent_order, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNewRecentOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNewRecentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityNewRecentOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_recent_order, null, false, component);
    }

    public static ActivityNewRecentOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNewRecentOrderBinding bind(@NonNull View view, @Nullable  Object component) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (ActivityNewRecentOrderBinding) bind(component, view, R.layout.activity_new_recent_order);
    }

}
