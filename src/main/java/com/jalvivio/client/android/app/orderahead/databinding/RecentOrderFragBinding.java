/*
 * Base type for the recent-orders screen binding. It holds the empty-state text, an image view and
 * the RecyclerView of orders, and keeps the bound RecentOrderViewModel. Its static factories
 * either inflate R.layout.recent_order_frag or attach to a view already inflated from it, and the
 * concrete subclass supplies setRecentOrder and the binding logic.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;

public abstract class RecentOrderFragBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView emptyrecentordertext;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RecyclerView recentListRecyclView;

  @Bindable
  protected RecentOrderViewModel mRecentOrder;

  /**
   * _localFieldCount is the number of observables the subclass watches. The views arrive already
   * located, so these fields are final and never reassigned.
   */
  protected RecentOrderFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView emptyrecentordertext, ImageView imageView3,
      RecyclerView recentListRecyclView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyrecentordertext = emptyrecentordertext;
    this.imageView3 = imageView3;
    this.recentListRecyclView = recentListRecyclView;
  }

  public abstract void setRecentOrder(@Nullable RecentOrderViewModel recentOrder);

  @Nullable
  public RecentOrderViewModel getRecentOrder() {
    return mRecentOrder;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, the parent only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static RecentOrderFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentOrderFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentOrderFragBinding>inflateInternal(inflater, R.layout.recent_order_frag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static RecentOrderFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentOrderFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecentOrderFragBinding>inflateInternal(inflater, R.layout.recent_order_frag, null, false, component);
  }

  /**
   * Wraps a view already inflated from recent_order_frag. The cast assumes the view came from that
   * layout.
   */
  public static RecentOrderFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentOrderFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecentOrderFragBinding)bind(component, view, R.layout.recent_order_frag);
  }
}
