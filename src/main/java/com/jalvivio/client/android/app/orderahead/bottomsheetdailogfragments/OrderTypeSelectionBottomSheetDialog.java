/*
 * Shows a bottom sheet listing the available order types and reports the checked one to a
 * BottomSheetInterface callback. The caller's list and callback arrive through getInstance and are
 * held as given; the adapter renders the list, and apply maps the first checked entry to the name
 * the callback expects.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.OrderTypBottomSheetAdapter;
import com.jalvivio.client.android.app.orderahead.api.OrderTypeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;

public class OrderTypeSelectionBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    private RecyclerView orderTypeRecyclerView;
    private ArrayList<OrderTypeSelectionPojo> orderTypesAvailable;
    BottomSheetInterface bottomSheetInterface;
    TextView applyButton, header;
    String selectedOrderType;
    ImageButton closeButton;


    public static OrderTypeSelectionBottomSheetDialog getInstance(ArrayList<OrderTypeSelectionPojo> orderTypesAvailable, BottomSheetInterface bottomSheetInterface) {
        return new com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.OrderTypeSelectionBottomSheetDialog(orderTypesAvailable, bottomSheetInterface);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_type_selction_bottom_sheet, container, false);
    }

    /**
     * The no-argument form gives an empty list and a null callback, so no rows are shown and apply
     * sends nothing, since no entry can be checked.
     */
    public OrderTypeSelectionBottomSheetDialog() {
        this(new ArrayList<OrderTypeSelectionPojo>(), null);
    }

    public OrderTypeSelectionBottomSheetDialog(ArrayList<OrderTypeSelectionPojo> orderTypesAvailable, BottomSheetInterface bottomSheetInterface) {
        this.orderTypesAvailable = orderTypesAvailable;
        this.bottomSheetInterface = bottomSheetInterface;
    }

    /**
     * Finds the views, sets label texts through AppUtil and the primary font, and attaches a
     * vertical adapter only when there is at least one order type.
     */
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        orderTypeRecyclerView = v.findViewById(R.id.orderTypeRecycerView);
        applyButton = v.findViewById(R.id.applyButton);
        closeButton = v.findViewById(R.id.closeButton);
        header = v.findViewById(R.id.header);
        AppUtil.setADALabelWithRoleAndHeading(header, getResources().getString(R.string.change_your_order_type), "", false);
        AppUtil.setADALabelWithRoleAndHeading(closeButton, "Double tap to close " + getResources().getString(R.string.change_your_order_type), "", false);
        AppUtil.setADALabelWithRoleAndHeading(applyButton, "Double tap to Apply", "", false);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setFont();

        if (orderTypesAvailable.size() > 0) {
            OrderTypBottomSheetAdapter orderTypBottomSheetAdapter = new OrderTypBottomSheetAdapter(getContext(), orderTypesAvailable);
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
            orderTypeRecyclerView.setLayoutManager(mLayoutManager1);
            orderTypeRecyclerView.setAdapter(orderTypBottomSheetAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Takes the first checked entry only; isChecked is read from the list objects themselves,
        // so the check state has to be set on these same objects while the sheet is open.
        if (view.getId() == R.id.applyButton) {
            for (int i = 0; i < orderTypesAvailable.size(); i++) {
                if (orderTypesAvailable.get(i).isChecked()) {
                    selectedOrderType = orderTypesAvailable.get(i).getOrderTypeName();
                    break;
                }
            }
            // Example: a checked Delivery entry sends dispatch and driveThru sends Drive-Thru;
            // curbside and delivery accept two capitalisations, and any other name sends nothing.
            // The sheet dismisses either way.
            if (selectedOrderType != null) {
                if (selectedOrderType.equals("driveThru")) {
                    bottomSheetInterface.getSelectedOrderType("Drive-Thru");
                } else if (selectedOrderType.equals("Pickup")) {
                    bottomSheetInterface.getSelectedOrderType("pickup");
                } else if (selectedOrderType.equals("Curbside") || selectedOrderType.equals("curbside")) {
                    bottomSheetInterface.getSelectedOrderType("Curbside");
                } else if (selectedOrderType.equals("Delivery") || selectedOrderType.equals("delivery")){
                    bottomSheetInterface.getSelectedOrderType("dispatch");
                }
            }
            dismiss();

        } else if(view.getId() == R.id.closeButton) {
            dismiss();
        }

    }

    /**
     * Applies the primary font type to the apply button and header; the close button gets no font.
     */
    private void setFont() {
        Utils.convertTextViewFont(getContext(), Utils.PRIMARY_FONT_TYPE, applyButton, header);

    }
}
