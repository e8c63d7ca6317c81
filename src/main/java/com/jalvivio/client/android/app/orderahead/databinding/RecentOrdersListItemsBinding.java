/*
 * Base type for one recent-order list row. It exposes the row's layout, date, price, arrow and
 * store-name views and keeps the bound OrderDetails. It also provides inflate and bind factories
 * for R.layout.recent_orders_list_items, and the concrete subclass implements setOrderdetails and
 * fills the text views.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;

public abstract class RecentOrdersListItemsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView itemDateTextView;

  @NonNull
  public final TextView itemPriceTextView;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final TextView storeNameTextView;

  @Bindable
  protected OrderDetails mOrderdetails;

  /**
   * The views arrive already located by the subclass. No binding expression there writes
   * contentLayout or rightArrowIcon; they are exposed only as references.
   */
  protected RecentOrdersListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextView itemDateTextView, TextView itemPriceTextView,
      ImageView rightArrowIcon, TextView storeNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.itemDateTextView = itemDateTextView;
    this.itemPriceTextView = itemPriceTextView;
    this.rightArrowIcon = rightArrowIcon;
    this.storeNameTextView = storeNameTextView;
  }

  public abstract void setOrderdetails(@Nullable OrderDetails orderdetails);

  @Nullable
  public OrderDetails getOrderdetails() {
    return mOrderdetails;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters
   * and the caller adds the view itself.
   */
  @NonNull
  public static RecentOrdersListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentOrdersListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentOrdersListItemsBinding>inflateInternal(inflater, R.layout.recent_orders_list_items, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static RecentOrdersListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentOrdersListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecentOrdersListItemsBinding>inflateInternal(inflater, R.layout.recent_orders_list_items, null, false, component);
  }

  /**
   * Wraps a view inflated from recent_orders_list_items. The cast assumes the view came from that
   * layout.
   */
  public static RecentOrdersListItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentOrdersListItemsBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecentOrdersListItemsBinding)bind(component, view, R.layout.recent_orders_list_items);
  }
}
