/*
 * Binds the favourites screen from a RecentOrderViewModel. It hands the favourites list, the
 * model's adapter and its listener to BindFovList for the RecyclerView, and it shows the
 * empty-state text and image only when that list is empty. Changes arrive in two ways:
 * setFovListDatas sets dirty bit 0x2, and the observed favourites MutableLiveData sets bit 0x1
 * through onFieldChange. Bit 0x4 is the full rebind that invalidateAll sets. On any of the three
 * bits, executeBindings re-registers the LiveData observer and rebinds the list, but it applies
 * the font only on a full rebind.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.adapter.FovAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.fovOrderListBinder.BindFovList;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiActionBinder;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel.RecentOrderViewModel;

import java.util.List;

public class FovlistfragmentBindingImpl extends FovlistfragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // mDirtyFlags
    private long mDirtyFlags = -1L;

    public FovlistfragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 is the root ConstraintLayout, 1 the RecyclerView, 2 the image
        // and 3 the empty-state text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FovlistfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observable slot, index 0, which is used for
        // the favourites LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[3]
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[2]
        );
        this.emptyfavoritelisttext.setTag(null);
        this.fovListRecyclView.setTag(null);
        this.imageView4.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces the initial -1L with the full-rebind bit alone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any variable id other than fovListDatas.
        if (BR.fovListDatas == variableId) {
            setFovListDatas((RecentOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFovListDatas(@Nullable RecentOrderViewModel FovListDatas) {
        this.mFovListDatas = FovListDatas;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fovListDatas);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the favourites LiveData registered in executeBindings. No other slot
                // exists, so every other id returns false.
                return onChangeFovListDatasFovMutableList((MutableLiveData<List<Favorites>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFovListDatasFovMutableList(MutableLiveData<List<Favorites>> FovListDatasFovMutableList, int fieldId) {
        // Only a whole-value change (BR._all) marks the list dirty. Returning true tells
        // ViewDataBinding to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps a change that arrives mid-bind
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentOrderViewModel fovListDatas = mFovListDatas;
        RecentAndFovListener fovListDatasListener = null;
        List<Favorites> fovListDatasFovMutableListGetValue = null;
        MutableLiveData<List<Favorites>> fovListDatasFovMutableList = null;
        int fovListDatasFovMutableListGetValueSize = 0;
        int emptyViewsVisibility = 0;
        FovAdapterWithDataBinding fovListDatasFovAdapterWithDataBinding = null;
        String primaryFont = null;

        // 0x7 means some input changed: a new model, a new list value or a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {


                // Reads the listener, the adapter field and the LiveData from the model. With a
                // null model, all three stay null.
                if (fovListDatas != null) {
                    fovListDatasListener = fovListDatas.getListener();
                    fovListDatasFovAdapterWithDataBinding = fovListDatas.fovAdapterWithDataBinding;
                    // read fovListDatas.fovMutableList
                    fovListDatasFovMutableList = fovListDatas.getFovMutableList();
                }
                // Runs even when the LiveData is null, so replacing the model moves the observer
                // off the old LiveData and a null source leaves slot 0 unobserved. LiveData values
                // reach onFieldChange only once a lifecycle owner is set on this binding.
                updateLiveDataRegistration(0, fovListDatasFovMutableList);


                // A null LiveData and a null value both count as size 0. For example, a value
                // holding 3 favourites gives size 3, so both empty-state views become GONE, while
                // an empty list gives VISIBLE.
                if (fovListDatasFovMutableList != null) {
                    // read MutableLiveData<List<Favorites>>.getValue()
                    fovListDatasFovMutableListGetValue = fovListDatasFovMutableList.getValue();
                }
            // read MutableLiveData<List<Favorites>>.getValue().size()
                fovListDatasFovMutableListGetValueSize = fovListDatasFovMutableListGetValue != null ? fovListDatasFovMutableListGetValue.size() : 0;
            // the empty-list text and image are hidden while there are favorites
                emptyViewsVisibility = (fovListDatasFovMutableListGetValueSize > 0) ? View.GONE : View.VISIBLE;
        }
        // The font depends on no variable, so it is applied only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            primaryFont = FontNameManager.primaryFont;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            UiActionBinder.setFontType(this.emptyfavoritelisttext, primaryFont);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyfavoritelisttext.setVisibility(emptyViewsVisibility);
            // Runs on every model or list change and may receive a null adapter, list or listener
            // when the model or its value is null.
            BindFovList.bind(this.fovListRecyclView, fovListDatasFovAdapterWithDataBinding, fovListDatasFovMutableListGetValue, fovListDatasListener);
            this.imageView4.setVisibility(emptyViewsVisibility);
        }
    }
}
