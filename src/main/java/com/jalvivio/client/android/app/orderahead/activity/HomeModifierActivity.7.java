package com.jalvivio.client.android.app.orderahead.activity;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import selectiontext.SelectionInputText;

import minimumtext.MinimumText;
import java.util.List;

import quantitytext.QuantityText;

import limittext.LimitText;

import grouptext.GroupText;

public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
    GroupItems groupItems;
    TextView quantityValueTextView1;

    /**
     * Checks every selection group against its selection or quantity limits.
     * Shows a dialog and returns false on the first group that breaks its limits.
     */
    private boolean ValidateCheckboxAndRadiobutton() {
        List<SelectionGroup> selectionGroups = groupItems.getSelectionGroups();
        boolean isValidAll = false;
        String str;
        int max;
        int min;
        if (selectionGroups != null && !groupItems.getSelectionGroups().isEmpty()) {
            isValidAll = false;
            for (SelectionGroup group : groupItems.getSelectionGroups()) {
                max = Utils.defaultNegativeValueParseInt(group.getMaxSelections());
                min = Utils.defaultNegativeValueParseInt(group.getMinSelections());
                List<SubItems> items = group.getSubItems();
                String inputType = group.getInputType();
                String selectionType = SelectionInputText.selectionInputType();
                boolean isSelectionType = inputType.equalsIgnoreCase(selectionType);
                String minimumSeparator = GroupText.minimumNameSeparator();
                String minimumPrefix = MinimumText.minimumMessagePrefix();
                if (isSelectionType) {
                    // Only a max equal to the sentinel falls through to the exactly-one check
                    // below. Any other value must parse as an int, or parseInt throws.
                    if (!group.getMaxSelections().equalsIgnoreCase(LimitText.maxSelectionsSentinel())) {
                        if (Integer.parseInt(group.getMaxSelections()) > 1) {
                            if (Integer.parseInt(group.getMaxSelections()) < group.getCurrentQuantity()) {
                                str = LimitText.rangeMessagePrefix() + min + GroupText.rangeSeparator() + max + GroupText.groupNameSeparator() + group.getName().toUpperCase();
                                Utils.showValidSelectionDialog(this, str);
                                return false;
                            }
                            for (SubItems item : items) {
                                if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                                    Math.round(Float.parseFloat(item.getQuantity()));
                                    isValidAll = true;
                                }
                            }
                        }
                        continue;
                    }
                    // With the sentinel max, exactly one selection is required. Both zero and two
                    // fail.
                    if (group.getCurrentQuantity() != 1) {
                        str = minimumPrefix + min + minimumSeparator + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                    if (group.getInputType().equalsIgnoreCase(selectionType)) {
                        for (SubItems item : items) {
                            if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                                Math.round(Float.parseFloat(item.getQuantity()));
                            }
                        }
                    }
                } else if (group.getInputType().equalsIgnoreCase(QuantityText.fixedCountInputType())) {
                    // A fixed-count group must match its max exactly, not merely stay within it.
                    if (Integer.parseInt(group.getMaxSelections()) != group.getCurrentQuantity()) {
                        str = minimumPrefix + min + minimumSeparator + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                } else {
                    // Groups of any other input type are skipped and do not set the result.
                    if (!group.getInputType().equalsIgnoreCase(GroupText.quantityInputType())) {
                        continue;
                    }
                    // Per-item limits scale with the quantity shown in the text view. For example,
                    // a max of 3 with a quantity of 2 allows 6. The text must parse as an int.
                    int maXQuantity = Utils.defaultNegativeValueParseInt(group.getMaxQuanity()) * Integer.parseInt(quantityValueTextView1.getText().toString());
                    int minQuantity = Utils.defaultNegativeValueParseInt(group.getMinQuanity()) * Integer.parseInt(quantityValueTextView1.getText().toString());
                    int check = 0;
                    for (SubItems item : items) {
                        // Quantities are rounded before summing: "2.5" counts as 3 and "0.4"
                        // counts as 0.
                        if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                            check = check + Math.round(Float.parseFloat(item.getQuantity()));
                        }
                    }
                    String sep = QuantityText.quantityNameSeparator();
                    // The minimum is checked before the maximum, so its message is shown first.
                    if (check < minQuantity) {
                        str = QuantityText.belowMinimumPrefix() + minQuantity + sep + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                    if (maXQuantity < check) {
                        str = QuantityText.aboveMaximumPrefix() + maXQuantity + sep + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                }
                isValidAll = true;
            }
        }
        return isValidAll;
    }

}
