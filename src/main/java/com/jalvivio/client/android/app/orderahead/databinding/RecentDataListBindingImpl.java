/*
 * Binds one order row. It fills the cost, date and vendor-name text from an OrderDetails item. It
 * shows either the reorder label or the empty text view, depending on whether the order status
 * matches a string resource. It also sends taps on three views to a RecentAndFovListener. The item
 * and conInterface setters store the value, set a dirty bit and request a rebind. executeBindings
 * later reads and clears those bits under the object lock and touches only the views whose inputs
 * changed. Fonts and click listeners are applied only on a full invalidation. Text and visibility
 * are redone whenever the item changes. Click handling reads the current item and listener at tap
 * time, so a listener swapped in later takes effect without a rebind.
 */
package com.jalvivio.client.android.app.orderahead.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.client.android.app.orderahead.BR;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.dataBindingUtils.recentfovscreenbinder.UiActionBinder;
import com.jalvivio.client.android.app.orderahead.helper.FontNameManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

/**
 * Implements the click-callback listener so that each of the three OnClickListener instances can
 * forward its taps here, tagged with its own source id.
 */
public class RecentDataListBindingImpl extends RecentDataListBinding implements com.jalvivio.client.android.app.orderahead.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because there are no included layouts and no views found only by id.
     * Every view this binding touches is located through the binding tags that mapBindings reads.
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

    /**
     * mapBindings scans the inflated tree into a 7-slot array. Slot 0 is the root
     * ConstraintLayout, and slots 1 to 6 are the child views handed to the superclass in the
     * constructor below.
     */
    public RecentDataListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecentDataListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields or LiveData are watched. Updates
        // come only from invalidateAll and the setters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // which leaves the tag free for other use.
        this.costText.setTag(null);
        this.descriptionText.setTag(null);
        this.emptyTextView.setTag(null);
        this.imageView2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.reOrderTextView.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.jalvivio.client.android.app.orderahead.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.jalvivio.client.android.app.orderahead.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.jalvivio.client.android.app.orderahead.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x8. The first executeBindings pass therefore applies fonts and listeners
        // as well as the item text, because the item mask 0xa also matches 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags. 0x8 alone already reaches every branch of
                // executeBindings, since the item branch tests the mask 0xa.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a setter whose change has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id from the BR table. An unknown id returns false and changes
        // nothing. A value of the wrong type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.fovlistlistener == variableId) {
            setFovlistlistener((com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentOrderListListener) variable);
        }
        else if (BR.fovListVariable == variableId) {
            setFovListVariable((com.jalvivio.client.android.app.orderahead.api.OrderDetails) variable);
        }
        else if (BR.conInterface == variableId) {
            setConInterface((com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFovlistlistener(@Nullable com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentOrderListListener Fovlistlistener) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.mFovlistlistener = Fovlistlistener;
    }
    @Override
    public void setFovListVariable(@Nullable com.jalvivio.client.android.app.orderahead.api.OrderDetails FovListVariable) {
        this.mFovListVariable = FovListVariable;
        synchronized(this) {
            // Bit 0x2 marks the item as changed. executeBindings tests it through the 0xa mask to
            // refresh the text and visibility.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own property before scheduling the rebind.
        // requestRebind folds repeated calls into one pending pass.
        notifyPropertyChanged(BR.fovListVariable);
        super.requestRebind();
    }
    @Override
    public void setConInterface(@Nullable com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener ConInterface) {
        this.mConInterface = ConInterface;
        synchronized(this) {
            // Bit 0x4 is set here, but no branch of executeBindings tests it, so a new listener
            // changes no view. The listener is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.conInterface);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notification returns false and schedules
        // nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A setter that runs during
        // binding then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fovListVariableVendorName = null;
        java.lang.String fovListVariableStatus = null;
        java.lang.String fovListVariableTotal = null;
        java.lang.String fovListVariableTimePlaced = null;
        java.lang.String utilsAddDollarFovListVariableTotal = null;
        java.lang.String utilsConvertUTF8ToStringFovListVariableVendorName = null;
        java.lang.String utilsConvertUTF8ToStringFovListVariableStatus = null;
        java.lang.String utilsParseDateFovListVariableTimePlaced = null;
        boolean statusEqualsReOrderTextViewBasketOrderStatusText = false;
        boolean statusEqualsEmptyTextViewBasketOrderStatusText = false;
        int emptyTextViewVisibility = 0;
        int reOrderTextViewVisibility = 0;
        java.lang.String fontNameManagerSecondaryFont = null;
        java.lang.String fontNameManagerPrimaryFont = null;
        // Reads the item once into a local so every step below uses the same item, even if the
        // setter runs in the meantime.
        OrderDetails fovListVariable = mFovListVariable;

        // Only invalidateAll sets 0x8. Fonts are therefore read from FontNameManager's static
        // fields on the first bind and after later invalidations, not on every item change.
        if ((dirtyFlags & 0x8L) != 0) {
                // read FontNameManager.secondaryFont
                fontNameManagerSecondaryFont = FontNameManager.secondaryFont;
                // read FontNameManager.primaryFont
                fontNameManagerPrimaryFont = FontNameManager.primaryFont;
        }
        // The mask 0xa combines the item bit 0x2 with the full-invalidation bit 0x8. With a null
        // item, all four strings stay null and are still passed to the Utils helpers.
        if ((dirtyFlags & 0xaL) != 0) {


                if (fovListVariable != null) {
                    // read fovListVariable.vendorName
                    fovListVariableVendorName = fovListVariable.getVendorName();
                    // read fovListVariable.status
                    fovListVariableStatus = fovListVariable.getStatus();
                    // read fovListVariable.total
                    fovListVariableTotal = fovListVariable.getTotal();
                    // read fovListVariable.timePlaced
                    fovListVariableTimePlaced = fovListVariable.getTimePlaced();
                }
                // read Utils.addDollar(fovListVariable.total)
                utilsAddDollarFovListVariableTotal = Utils.addDollar(fovListVariableTotal);
                // read Utils.convertUTF8ToString(fovListVariable.vendorName)
                utilsConvertUTF8ToStringFovListVariableVendorName = Utils.convertUTF8ToString(fovListVariableVendorName);
                // read Utils.convertUTF8ToString(fovListVariable.status)
                utilsConvertUTF8ToStringFovListVariableStatus = Utils.convertUTF8ToString(fovListVariableStatus);
                // read Utils.parseDate(fovListVariable.timePlaced)
                utilsParseDateFovListVariableTimePlaced = Utils.parseDate(fovListVariableTimePlaced);

                // Both flags compare the decoded status with the same resource string, ignoring
                // case. A status that equals that text apart from letter case counts as a match. A
                // null status leaves both flags false.
                if (utilsConvertUTF8ToStringFovListVariableStatus != null) {
                        statusEqualsReOrderTextViewBasketOrderStatusText = utilsConvertUTF8ToStringFovListVariableStatus.equalsIgnoreCase(reOrderTextView.getResources().getString(R.string.basket_order_status_text));
                        statusEqualsEmptyTextViewBasketOrderStatusText = utilsConvertUTF8ToStringFovListVariableStatus.equalsIgnoreCase(emptyTextView.getResources().getString(R.string.basket_order_status_text));
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(statusEqualsReOrderTextViewBasketOrderStatusText) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(statusEqualsEmptyTextViewBasketOrderStatusText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // the reorder label shows on a status match, the empty view otherwise
            emptyTextViewVisibility = ((statusEqualsEmptyTextViewBasketOrderStatusText) ? (View.GONE) : (View.VISIBLE));
            // The two expressions map a true flag to opposite visibilities, so when the flags
            // agree exactly one of the two views shows. A null item or null status shows the empty
            // view and hides the reorder label.
            reOrderTextViewVisibility = ((statusEqualsReOrderTextViewBasketOrderStatusText) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are attached only in this branch, and the same three instances stay on their
        // views for the life of the binding. nameText gets the primary font and the other text
        // views get the secondary font.
        if ((dirtyFlags & 0x8L) != 0) {
            UiActionBinder.setFontType(this.costText, fontNameManagerSecondaryFont);
            UiActionBinder.setFontType(this.descriptionText, fontNameManagerSecondaryFont);
            UiActionBinder.setFontType(this.emptyTextView, fontNameManagerSecondaryFont);
            this.imageView2.setOnClickListener(mCallback5);
            this.mboundView0.setOnClickListener(mCallback3);
            UiActionBinder.setFontType(this.nameText, fontNameManagerPrimaryFont);
            this.reOrderTextView.setOnClickListener(mCallback4);
            UiActionBinder.setFontType(this.reOrderTextView, fontNameManagerSecondaryFont);
        }
        // costText and descriptionText receive the Utils-formatted total and date directly.
        // nameText goes through TextViewBindingAdapter, which skips the call when the text content
        // is unchanged.
        if ((dirtyFlags & 0xaL) != 0) {
            this.costText.setText(utilsAddDollarFovListVariableTotal);
            this.descriptionText.setText(utilsParseDateFovListVariableTimePlaced);
            this.emptyTextView.setVisibility(emptyTextViewVisibility);
            TextViewBindingAdapter.setText(this.nameText, utilsConvertUTF8ToStringFovListVariableVendorName);
            this.reOrderTextView.setVisibility(reOrderTextViewVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the current item and listener into locals, then forwards the tap with a
        // fixed position of 0 and an event. A null conInterface makes the tap do nothing. A null
        // item is forwarded as null.
        switch(sourceId) {
            // Source 1 is the reorder label's callback, but it sends NAVIGATE_SCREEN.
            case 1: {
                // localize variables for thread safety
                com.jalvivio.client.android.app.orderahead.api.OrderDetails fovListVariable = mFovListVariable;
                com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener conInterface = mConInterface;
                // position
                int position = 0;
                // position
                position = 0;
                // fovNameField
                com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent fovNameField = com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent.NAVIGATE_SCREEN;
                // conInterface != null
                boolean conInterfaceJavaLangObjectNull = false;



                conInterfaceJavaLangObjectNull = (conInterface) != (null);
                if (conInterfaceJavaLangObjectNull) {




                    conInterface.onDataItemClicked(position, fovListVariable, fovNameField);
                }
                break;
            }
            // Source 2 is imageView2's callback and sends RE_ORDER.
            case 2: {
                // localize variables for thread safety
                com.jalvivio.client.android.app.orderahead.api.OrderDetails fovListVariable = mFovListVariable;
                com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener conInterface = mConInterface;
                // position
                int position = 0;
                // position
                position = 0;
                // fovNameField
                com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent fovNameField = com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent.RE_ORDER;
                // conInterface != null
                boolean conInterfaceJavaLangObjectNull = false;



                conInterfaceJavaLangObjectNull = (conInterface) != (null);
                if (conInterfaceJavaLangObjectNull) {




                    conInterface.onDataItemClicked(position, fovListVariable, fovNameField);
                }
                break;
            }
            // Source 3 is the root row's callback and sends NAVIGATE_SCREEN.
            case 3: {
                // localize variables for thread safety
                com.jalvivio.client.android.app.orderahead.api.OrderDetails fovListVariable = mFovListVariable;
                com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener conInterface = mConInterface;
                // position
                int position = 0;
                // position
                position = 0;
                // fovNameField
                com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent fovNameField = com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData.ItemEvent.NAVIGATE_SCREEN;
                // conInterface != null
                boolean conInterfaceJavaLangObjectNull = false;



                conInterfaceJavaLangObjectNull = (conInterface) != (null);
                if (conInterfaceJavaLangObjectNull) {




                    conInterface.onDataItemClicked(position, fovListVariable, fovNameField);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // click listener for imageView2
    private final android.view.View.OnClickListener mCallback5;
    // click listener for reOrderTextView
    private final android.view.View.OnClickListener mCallback4;
    // click listener for the root view
    private final android.view.View.OnClickListener mCallback3;
}
