/*
 * Fills one recent-order row from an OrderDetails: the vendor name in upper case, and the time
 * placed and total exactly as the item stores them. Setting the item marks bit 0x1 and requests a
 * rebind. executeBindings then writes all three text views in one pass, and a full invalidation
 * (bit 0x2) does the same.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.R;

public class RecentOrdersListItemsBindingImpl extends RecentOrdersListItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // contentLayout and rightArrowIcon have no binding expressions, so mapBindings finds them
        // by view id and places them in slots 4 and 5. Their tags are left as they are, unlike
        // those of the tagged views cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.rightArrowIcon, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public RecentOrdersListItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: the root at 0, the store name at 1, the date at 2, the price at 3, plus
        // the two views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecentOrdersListItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Rebinding comes only from the setter
        // and invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.itemDateTextView.setTag(null);
        this.itemPriceTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeNameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, which executeBindings tests through the mask 0x3 together with the
                // item bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.orderdetails == variableId) {
            setOrderdetails((com.jalvivio.client.android.app.orderahead.api.OrderDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderdetails(@Nullable com.jalvivio.client.android.app.orderahead.api.OrderDetails orderdetails) {
        this.mOrderdetails = orderdetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderdetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setter call during
        // the pass schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderdetailsVendorNameString = null;
        java.lang.String orderdetailsTotal = null;
        java.lang.String orderdetailsVendorName = null;
        java.lang.String orderdetailsTimePlaced = null;
        com.jalvivio.client.android.app.orderahead.api.OrderDetails orderdetails = mOrderdetails;

        // A null item leaves all strings null, so each text view is set to null and ends up
        // showing no text.
        if ((dirtyFlags & 0x3L) != 0) {


            if (orderdetails != null) {
                // read orderdetails.vendorName
                orderdetailsVendorName = orderdetails.getVendorName();
                // read orderdetails.total
                orderdetailsTotal = orderdetails.getTotal();
                // read orderdetails.timePlaced
                orderdetailsTimePlaced = orderdetails.getTimePlaced();
            }


            // toUpperCase uses the device's default locale, so a vendor name of "north side" shows
            // as "NORTH SIDE". A null name is passed on as null without the call being made.
            if (orderdetailsVendorName != null) {
                // read orderdetails.vendorName.toUpperCase()
                orderdetailsVendorNameString = orderdetailsVendorName.toUpperCase();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the row in RecentDataListBindingImpl, the date and total are not reformatted
            // here. TextViewBindingAdapter skips the set when the text content is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDateTextView, orderdetailsTimePlaced);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPriceTextView, orderdetailsTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameTextView, orderdetailsVendorNameString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
