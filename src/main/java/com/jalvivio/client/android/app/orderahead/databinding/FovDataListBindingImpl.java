/*
 * Fills one favourite row from a Favorites entry: the name goes to one text view and the converted
 * vendor name to the other. It applies fonts and sends taps on the row and on the delete image to
 * a RecentAndFovListener. Each setter stores its value, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. Bit 0x1 means the Favorites changed, 0x2 that the listener changed,
 * and 0x4 a full rebind, which the constructor sets through invalidateAll.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.adapter.BindingAdapters;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiActionBinder;
import com.jalvivio.client.android.app.orderahead.generated.callback.OnClickListener;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;

public class FovDataListBindingImpl extends FovDataListBinding implements OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // mDirtyFlags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the layout's five views into an array by index, and the private
     * constructor unpacks that array.
     */
    public FovDataListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FovDataListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 is the country text, 4 the delete image and 2 the name text. Indices 0 and 1 are
        // the two LinearLayouts kept privately. The local field count is 0 because nothing here is
        // observed.
        super(bindingComponent, root, 0, (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
        );
        this.countryName.setTag(null);
        this.favdelimg.setTag(null);
        this.fovName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The two callbacks carry source ids 1 and 2, and _internalCallbackOnClick switches on
        // these ids to tell a row tap from a delete tap.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings covers every view, including fonts
        // and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial -1L is replaced by the full-rebind bit
            // alone.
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
        // Returns false for any id other than fovData and conInterface.
        if (BR.fovData == variableId) {
            setFovData((Favorites) variable);
        } else if (BR.conInterface == variableId) {
            setConInterface((RecentAndFovListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFovData(@Nullable Favorites FovData) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new entry.
        this.mFovData = FovData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fovData);
        super.requestRebind();
    }

    @Override
    public void setConInterface(@Nullable RecentAndFovListener ConInterface) {
        this.mConInterface = ConInterface;
        synchronized (this) {
            // No branch in executeBindings tests bit 0x2 on its own. The click callbacks read
            // mConInterface at tap time, so a new listener needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.conInterface);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter running during binding
        // sets a fresh bit for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Favorites fovData = mFovData;
        String fovDataVendorName = null;
        String converUTF8ToString = null;
        String fovDataName = null;
        RecentAndFovListener conInterface = mConInterface;
        String secondaryFont = null;
        String primaryFont = null;

        // 0x5 covers both a new Favorites and a full rebind. With a null Favorites, both names
        // stay null and the null vendor name is still passed to Utils.convertUTF8ToString.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (fovData != null) {
                    fovDataVendorName = fovData.getVendorName();
                    fovDataName = fovData.getName();
                }
                converUTF8ToString = Utils.convertUTF8ToString(fovDataVendorName);
            }
        }
        // Fonts and click listeners depend on neither variable, so they are set only on a full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            secondaryFont = FontNameManager.secondaryFont;
            primaryFont = FontNameManager.primaryFont;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            UiActionBinder.setFontType(this.countryName, secondaryFont);

            this.favdelimg.setOnClickListener(mCallback2);
            UiActionBinder.setFontType(this.fovName, primaryFont);

            // The row's listener is attached through BindingAdapters.setDebouncedClickListener,
            // while the delete image gets mCallback2 directly.
            BindingAdapters.setDebouncedClickListener(this.mboundView1, mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // countryName shows the converted vendor name; no country field is read.
            TextViewBindingAdapter.setText(this.countryName, converUTF8ToString);
            TextViewBindingAdapter.setText(this.fovName, fovDataName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        Favorites fovData = mFovData;
        RecentAndFovListener conInterface = mConInterface;


        // Both cases pass position 0 and the Favorites held at tap time, and a null listener drops
        // the tap. For example, tapping favdelimg gives sourceId 2 and sends DELETE_FOV for the
        // row's current entry.
        switch (sourceId) {
            case 1: {
                if (conInterface != null) {
                    conInterface.onDataItemClicked(0, fovData, RecentFovEnmData.ItemEvent.CREATE_BASEKET_FROM_FOV);
                }
                break;
            }

            case 2: {
                if (conInterface != null) {
                    conInterface.onDataItemClicked(0, fovData, RecentFovEnmData.ItemEvent.DELETE_FOV);
                }
                break;
            }
        }
    }
}
