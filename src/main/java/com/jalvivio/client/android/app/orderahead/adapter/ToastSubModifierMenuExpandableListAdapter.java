/*
 * Specializes the shared sub-modifier adapter for the Toast sub-modifier screen. Each hook the
 * parent calls either names that screen's class, sets its static reset flag, or forwards to the
 * hosting screen instance. That instance goes into the parent through the constructor and is read
 * back by screen().
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.activity.ToastSubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;

import java.util.List;

/**
 * SubModifierMenuExpandableListAdapter hosted by ToastSubModifierMenuActivity: nested modifiers open
 * the Toast screen again and the calls back go to it. Its callers pass the same screen as context.
 */
public class ToastSubModifierMenuExpandableListAdapter extends SubModifierMenuExpandableListAdapter {

    public ToastSubModifierMenuExpandableListAdapter(Context context,
                                                     CustomIntentLoader customIntentLoader,
                                                     PreferencesManager preferencesManager,
                                                     List<OptionGroup> optionList,
                                                     boolean isCaloriesEnabled,
                                                     int width, int height,
                                                     String flowType,
                                                     VisibilityChangeListener visibilityChangeListener, int type,
                                                     ToastSubModifierMenuActivity subModifierMenuActivity, String menuname) {
        // The screen argument is typed as ToastSubModifierMenuActivity here, and screen() relies
        // on that when it casts the parent's subModifierMenuActivity back.
        super(context, customIntentLoader, preferencesManager, optionList, isCaloriesEnabled, width, height,
                flowType, visibilityChangeListener, type, subModifierMenuActivity, menuname);
    }

    private ToastSubModifierMenuActivity screen() {
        // The cast holds because this constructor accepts only a ToastSubModifierMenuActivity for
        // that field.
        return (ToastSubModifierMenuActivity) subModifierMenuActivity;
    }

    @Override
    protected Class<? extends FragmentActivity> menuActivityClass() {
        // This class object is what the parent receives whenever it asks for the menu screen type.
        return ToastSubModifierMenuActivity.class;
    }

    @Override
    protected void resetCustomize() {
        // This is a static field, so it is set on the screen class and not on the hosting
        // instance.
        ToastSubModifierMenuActivity.RESET_CUSTOMIZE = true;
    }

    @Override
    protected Store getStore() {
        return screen().getStore();
    }

    @Override
    protected void clearExistingItem(int groupPosition, int childPosition) {
        screen().clearExistingItem(groupPosition, childPosition);
    }

    @Override
    protected void showItemClearAlertDialog(String title, String message, String positive, String negative,
                                            SingleButtoDialogListener listener) {
        // The screen's dialog method takes two leading arguments that this adapter always fills
        // with null and an empty string. The other five arguments pass through in the same order.
        screen().showItemClearAlertDialog(null, "", title, message, positive, negative, listener);
    }

    @Override
    protected List<OptionGroup> getPreOptionGroupList() {
        return screen().getPreOptionGroupList();
    }

    @Override
    protected void showSelectedItemsPopup(Option option, String[] selectedItems) {
        // The forwarded method uses the screen's own spelling, showselecteditems_popup.
        screen().showselecteditems_popup(option, selectedItems);
    }
}
