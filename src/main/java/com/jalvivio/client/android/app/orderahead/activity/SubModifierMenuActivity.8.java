package com.jalvivio.client.android.app.orderahead.activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import app.keys.StringTable;

public class SubModifierMenuActivity extends FragmentActivity
        implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener,
        AlertDialogInterface, CustomIntentLoader {
    /**
     * The Group items.
     */
    GroupItems groupItems;
    /**
     * Sets default value for quantity.
     */
    private void setDefaultValueForQuantity() {
        // Clearing quantity in the selection groups of groupItems itself
        int j = 0;
        String sQuantity;
        while (true) {
            int size = groupItems.getSelectionGroups().size();
            // Assigned before the size check so it is set even when there are no selection groups,
            // because the item loop below also reads it.
            sQuantity = StringTable.getDefaultQuantity();
            if (j >= size) {
                break;
            }
            for (int k = 0; k < groupItems.getSelectionGroups().get(j).getSubItems().size(); k++) {
                // Quantity is a numeric string that is parsed and rounded, so "0.4" counts as zero
                // and stays as it is, while "0.5" rounds to 1 and is reset. A null or non-numeric
                // value throws.
                if ((Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(j).getSubItems().get(k).getQuantity()))) > 0) {
                    groupItems.getSelectionGroups().get(j).getSubItems().get(k).setQuantity(sQuantity);
                    // A group's current quantity is reset only when one of its sub items had a
                    // positive quantity.
                    groupItems.getSelectionGroups().get(j).setCurrentQuantity(0);
                }
            }
            j++;
        }
        //Clearing quantity in selectionGroup from items
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            for (j = 0; j < groupItems.getItems().get(i).getSelectionGroups().size(); j++) {
                // Unlike the loop above, every group and sub item here is reset without checking
                // its quantity.
                groupItems.getItems().get(i).getSelectionGroups().get(j).setCurrentQuantity(0);
                for (int k = 0; k < groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems()
                        .size(); k++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().get(k)
                            .setQuantity(sQuantity);
                }
            }
        }
    }
}
