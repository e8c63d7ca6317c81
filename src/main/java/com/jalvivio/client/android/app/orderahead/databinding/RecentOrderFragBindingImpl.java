/*
 * Drives the recent-orders screen from a RecentOrderViewModel. It pulls the adapter, listener and
 * a LiveData list from the view model and hands them to BindRecentOrderList for the RecyclerView.
 * The empty-state text and image are shown only when the list has no items. The binding observes
 * the LiveData in local field slot 0, so a new list value sets a dirty bit and schedules another
 * pass without the view model being set again. The primary font is applied to the empty text only
 * on a full invalidation.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentOrderListBinder.BindRecentOrderList;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiActionBinder;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;

public class RecentOrderFragBindingImpl extends RecentOrderFragBinding  {

    /**
     * Both tables are null because there are no included layouts and no views found only by id.
     * All four views come from binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecentOrderFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: the root at 0, the RecyclerView at 1, the image at 2 and the empty text
        // at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecentOrderFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, which updateLiveDataRegistration(0, ...) fills in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.emptyrecentordertext.setTag(null);
        this.imageView3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recentListRecyclView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, 0x1 marks a LiveData change and 0x2 a new view
                // model. The list branch tests all three through the mask 0x7.
                mDirtyFlags = 0x4L;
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
        if (BR.recentOrder == variableId) {
            setRecentOrder((com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecentOrder(@Nullable com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel recentOrder) {
        this.mRecentOrder = recentOrder;
        synchronized(this) {
            // Marking 0x2 makes the next pass re-read all three view-model getters and re-register
            // the LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.recentOrder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings. No other slot exists, so any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRecentOrderMutableLiveData((androidx.lifecycle.MutableLiveData<java.util.List<com.jalvivio.client.android.app.orderahead.api.OrderDetails>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecentOrderMutableLiveData(androidx.lifecycle.MutableLiveData<java.util.List<com.jalvivio.client.android.app.orderahead.api.OrderDetails>> RecentOrderMutableLiveData, int fieldId) {
        // Only an all-properties notification (BR._all) marks the list dirty and returns true,
        // which asks the base class to rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // mid-pass sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recentListRecyclViewAndroidVisibilityGONEInt8Int8 = 0;
        int intMLiveList0 = 0;
        boolean recentOrderMutableLiveDataSizeInt0 = false;
        com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener recentOrderListener = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.jalvivio.client.android.app.orderahead.api.OrderDetails>> recentOrderMutableLiveData = null;
        com.jalvivio.client.android.app.orderahead.adapter.RecentListAdapterWithDataBinding recentOrderAdapter = null;
        java.lang.String fontNameManagerPrimaryFont = null;
        java.util.List<com.jalvivio.client.android.app.orderahead.api.OrderDetails> javaUtilListMLiveList = null;
        com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel recentOrder = mRecentOrder;

        // Any of the three bits re-reads the view model, so a LiveData emission also re-fetches
        // the adapter and listener.
        if ((dirtyFlags & 0x7L) != 0) {


            if (recentOrder != null) {
                // read recentOrder.listener
                recentOrderListener = recentOrder.getListener();
                // read recentOrder.mutableLiveData
                recentOrderMutableLiveData = recentOrder.getMutableLiveData();
                // read recentOrder.adapter
                recentOrderAdapter = recentOrder.getAdapter();
            }
            // Moves the observer from the previously registered LiveData to the current one, or
            // drops it when the current one is null. Emissions reach onFieldChange only after a
            // lifecycle owner has been set on this binding.
            updateLiveDataRegistration(0, recentOrderMutableLiveData);


            if (recentOrderMutableLiveData != null) {
                // read recentOrder.mutableLiveData.getValue()
                javaUtilListMLiveList = recentOrderMutableLiveData.getValue();
            }


            // A null view model, null LiveData or null value all leave the size at 0, which counts
            // as empty.
            if (javaUtilListMLiveList != null) {
                // read recentOrder.mutableLiveData.getValue().size()
                intMLiveList0 = javaUtilListMLiveList.size();
            }
                // read recentOrder.mutableLiveData.getValue().size() > 0
                recentOrderMutableLiveDataSizeInt0 = (safeUnbox(intMLiveList0)) > (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(recentOrderMutableLiveDataSizeInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read recentOrder.mutableLiveData.getValue().size() > 0 ? View.GONE : View.VISIBLE
                recentListRecyclViewAndroidVisibilityGONEInt8Int8 = ((recentOrderMutableLiveDataSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Despite the variable's name, the RecyclerView's own visibility is untouched; the
            // value goes to the empty text and the image. A list of 3 orders gives GONE for both,
            // while an empty or null list gives VISIBLE.
            this.emptyrecentordertext.setVisibility(recentListRecyclViewAndroidVisibilityGONEInt8Int8);
            this.imageView3.setVisibility(recentListRecyclViewAndroidVisibilityGONEInt8Int8);
            // Runs on every list-related pass with whatever was read, including nulls when the
            // view model or its values are missing.
            BindRecentOrderList.bind(this.recentListRecyclView, recentOrderAdapter, javaUtilListMLiveList, recentOrderListener);
        }
        // The font is read and applied only on a full invalidation, not when the list or view
        // model changes.
        if ((dirtyFlags & 0x4L) != 0) {


                // read FontNameManager.primaryFont
                fontNameManagerPrimaryFont = FontNameManager.primaryFont;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            UiActionBinder.setFontType(this.emptyrecentordertext, fontNameManagerPrimaryFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
