/*
 * Gives typed access to the views of the recent_data_list layout, which are five text views and
 * one image. It also holds three bindable values: an OrderDetails, a RecentOrderListListener and a
 * RecentAndFovListener. The static inflate and bind overloads resolve R.layout.recent_data_list
 * through ViewDataBinding, and the shorter ones pass DataBindingUtil.getDefaultComponent(). The
 * setters are abstract, so a concrete subclass decides how each value is stored and when the views
 * rebind. The getters only return the protected fields, so they reflect whatever a subclass setter
 * last stored.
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
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentOrderListListener;

public abstract class RecentDataListBinding extends ViewDataBinding {
    @NonNull
    public final TextView costText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView reOrderTextView;
    @Bindable
    protected RecentAndFovListener mConInterface;
    /**
     * Holds a single OrderDetails, not a list, despite the field name.
     */
    @Bindable
    protected OrderDetails mFovListVariable;
    @Bindable
    protected RecentOrderListListener mFovlistlistener;

    /**
     * The six views arrive already found. _localFieldCount tells ViewDataBinding how many
     * observable slots the subclass will use.
     */
    protected RecentDataListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView costText, TextView descriptionText, TextView emptyTextView, ImageView imageView2, TextView nameText, TextView reOrderTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.costText = costText;
        this.descriptionText = descriptionText;
        this.emptyTextView = emptyTextView;
        this.imageView2 = imageView2;
        this.nameText = nameText;
        this.reOrderTextView = reOrderTextView;
    }

    public static RecentDataListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, which attaches the inflated layout to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecentDataListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RecentDataListBinding>inflateInternal(inflater, R.layout.recent_data_list, root, attachToRoot, component);
    }

    public static RecentDataListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecentDataListBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return ViewDataBinding.<RecentDataListBinding>inflateInternal(inflater, R.layout.recent_data_list, null, false, component);
    }

    public static RecentDataListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecentDataListBinding bind(View view, Object component) {
        // The view must have been inflated from recent_data_list, because the result is cast to
        // this binding type.
        return (RecentDataListBinding)bind(component, view, R.layout.recent_data_list);
    }

    /**
     * The setters are abstract, so storing the value and scheduling any view update is left to a
     * subclass.
     */
    public abstract void setFovListVariable(OrderDetails fovListVariable);

    public abstract void setFovlistlistener(RecentOrderListListener fovlistlistener);

    public abstract void setConInterface(RecentAndFovListener conInterface);

    public OrderDetails getFovListVariable() {
        // Returns null until a subclass setter has stored an OrderDetails.
        return mFovListVariable;
    }

    public RecentOrderListListener getFovlistlistener() {
        return mFovlistlistener;
    }

    public RecentAndFovListener getConInterface() {
        return mConInterface;
    }
}
