/*
 * Concrete binding for the recent-order screen. It records pending work in a bit mask and, on each
 * pass, applies the primary font to both text views and swaps the UiDatas fragment into the frame.
 * Bit 0x1 marks a replaced or fully changed UiDatas, 0x2 a changed top bar, 0x4 a changed fragment
 * property and 0x8 invalidateAll.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiActionBinder;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiDatas;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;

public class ActivityNewRecentOrderBindingImpl extends ActivityNewRecentOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; slot 0 includes the top-bar layout, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"activity_top_bar"},
            new int[] {4},
            new int[] {R.layout.activity_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_layout, 5);
    }
    
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    public ActivityNewRecentOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewRecentOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: field 0 is the UiDatas variable and field 1 the included top-bar
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[3]
            , (ActivityTopBarBinding) bindings[4]
            , (TextView) bindings[1]
            );
        // Captured views get their tags cleared, and setContainedBinding makes the top-bar binding
        // a child of this one.
        this.fovBtn.setTag(null);
        this.fragSwapper.setTag(null);
        setContainedBinding(this.includeLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recentBtn.setTag(null);
        setRootTag(root);
        // Ends with a full invalidate, so the first pass both applies the fonts and binds the
        // fragment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces any pending bits with the single
                // full-refresh bit; the included top bar is invalidated as well.
                mDirtyFlags = 0x8L;
        }
        includeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uidatas == variableId) {
            setUidatas((UiDatas) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUidatas(@Nullable UiDatas Uidatas) {
        // Registering under local field 0 routes later property notices from this UiDatas to
        // onChangeUidatas.
        updateRegistration(0, Uidatas);
        this.mUidatas = Uidatas;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rebinds the fragment but skips the fonts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uidatas);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUidatas((UiDatas) object, fieldId);
            case 1 :
                return onChangeIncludeLayout((ActivityTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUidatas(UiDatas Uidatas, int fieldId) {
        // BR._all means every property changed and is treated like a new UiDatas; BR.fragment
        // marks only the fragment; any other id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fragment) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a full change of the top bar is recorded; bit 0x2 is not tested in executeBindings,
     * whose last step runs the top bar's pass anyway.
     */
    private boolean onChangeIncludeLayout(ActivityTopBarBinding IncludeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UiDatas uidatas = mUidatas;
        Fragment uidatasFragment = null;
        String fontNamePrimaryFont = null;

        // 0xd is 0x1 | 0x4 | 0x8: flags of 0x4 give 0x4 & 0xd = 4, so the fragment is rebound,
        // while flags of 0x2 give 0.
        if ((dirtyFlags & 0xdL) != 0) {

                if (uidatas != null) {
                    uidatasFragment = uidatas.getFragment();
                }
        }
        // Fonts are read and applied only on a full invalidate; setUidatas alone gives 0x1 & 0x8 =
        // 0 and leaves them unchanged.
        if ((dirtyFlags & 0x8L) != 0) {

                fontNamePrimaryFont = FontNameManager.primaryFont;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            UiActionBinder.setFontType(this.fovBtn, fontNamePrimaryFont);
            UiActionBinder.setFontType(this.recentBtn, fontNamePrimaryFont);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null UiDatas leaves the fragment null, and bindFragment then does nothing.
            UiActionBinder.bindFragment(this.fragSwapper, uidatasFragment);
        }
        // The included top bar always runs its own pending bindings last.
        executeBindingsOn(includeLayout);
    }
}
