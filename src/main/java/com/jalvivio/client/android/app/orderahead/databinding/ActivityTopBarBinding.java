/*
 * Typed binding for the activity_top_bar layout. It exposes nine views as final fields: a
 * LinearLayout, a RelativeLayout, five ImageViews, a TextView and an EllipsisTextView. No bindable
 * variables are declared, so it serves for view lookup and for inclusion in another binding. Every
 * static factory resolves to ViewDataBinding with the activity_top_bar layout id, using
 * DataBindingUtil's default component unless one is passed.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.util.EllipsisTextView;

public abstract class ActivityTopBarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout slideMenuActionIconContainerLinearLayout;

    @NonNull
    public final ImageView slideMenuCartImageView;

    @NonNull
    public final ImageView slideMenuFilterImageView;

    @NonNull
    public final ImageView slideMenuHomeImageView;

    @NonNull
    public final ImageView slideMenuImageView;

    @NonNull
    public final RelativeLayout slideMenuLayout;

    @NonNull
    public final TextView slideMenuResetTextView;

    @NonNull
    public final EllipsisTextView slideMenuTitleTextView;

    @NonNull
    public final ImageView slideMenuspoonImageView;

    /**
     * Takes the views already located in the inflated hierarchy; the subclass passes 0 as the
     * local field count because nothing is observed.
     */
    protected ActivityTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout slideMenuActionIconContainerLinearLayout, ImageView slideMenuCartImageView, ImageView slideMenuFilterImageView, ImageView slideMenuHomeImageView, ImageView slideMenuImageView, RelativeLayout slideMenuLayout, TextView slideMenuResetTextView, EllipsisTextView slideMenuTitleTextView, ImageView slideMenuspoonImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slideMenuActionIconContainerLinearLayout = slideMenuActionIconContainerLinearLayout;
        this.slideMenuCartImageView = slideMenuCartImageView;
        this.slideMenuFilterImageView = slideMenuFilterImageView;
        this.slideMenuHomeImageView = slideMenuHomeImageView;
        this.slideMenuImageView = slideMenuImageView;
        this.slideMenuLayout = slideMenuLayout;
        this.slideMenuResetTextView = slideMenuResetTextView;
        this.slideMenuTitleTextView = slideMenuTitleTextView;
        this.slideMenuspoonImageView = slideMenuspoonImageView;
    }

    @NonNull
    public static ActivityTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable  Object component) {
        // Inflates activity_top_bar, attaching it to root only when attachToRoot is true, and
        // returns the binding for the new view.
        return (ActivityTopBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_top_bar, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to an overload that passes no parent, so the layout is inflated detached, with
        // no root to size it against.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityTopBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_top_bar, null, false, component);
    }

    public static ActivityTopBarBinding bind(@NonNull View view) {
        // Binds an existing view of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTopBarBinding bind(@NonNull View view, @Nullable  Object component) {
        // The static ViewDataBinding.bind resolves the binding for the view and layout id, and the
        // result is cast to this type.
        return (ActivityTopBarBinding) bind(component, view, R.layout.activity_top_bar);
    }

}
