/*
 * Concrete top-bar binding that looks up its nine views by id and has no variables or observed
 * fields. Its bit mask therefore only records that a pass is pending after invalidateAll, and each
 * binding pass simply clears it.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.util.EllipsisTextView;

public class ActivityTopBarBindingImpl extends ActivityTopBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes; ten slots, with slot 0 the root LinearLayout and slots 1 to 9 the views
        // found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slideMenuLayout, 1);
        sViewsWithIds.put(R.id.slideMenuImageView, 2);
        sViewsWithIds.put(R.id.slideMenuTitleTextView, 3);
        sViewsWithIds.put(R.id.slideMenuActionIconContainerLinearLayout, 4);
        sViewsWithIds.put(R.id.slideMenuCartImageView, 5);
        sViewsWithIds.put(R.id.slideMenuResetTextView, 6);
        sViewsWithIds.put(R.id.slideMenuFilterImageView, 7);
        sViewsWithIds.put(R.id.slideMenuHomeImageView, 8);
        sViewsWithIds.put(R.id.slideMenuspoonImageView, 9);
    }
    
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ActivityTopBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields, and hands the slots over in the order the base constructor expects
     * its views.
     */
    private ActivityTopBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            , (EllipsisTextView) bindings[3]
            , (ImageView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and reports true for any variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, no change is ever handled, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a pass only clears the flag, under the same lock that
            // invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
}
