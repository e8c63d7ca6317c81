/*
 * Shows one basket item's name, price and choices in a bottom sheet that has a close button. The
 * three strings come through getInstance or the three-argument constructor, which also puts them
 * in the argument bundle. onViewCreated reads them back from that bundle, fills the three text
 * views, sets their fonts and gives each view a spoken label. getArguments() is used without a
 * null check, so a sheet built with the no-argument constructor needs arguments set before its
 * view is created.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

public class ViewMoreBasketBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    /**
     * Set by the constructor, then overwritten in onViewCreated from the argument bundle, so what
     * is shown is always the bundle's value.
     */
    public String viewMoreitemName, viewMorePrice, viewMoreChoices;
    TextView itemName, itemDescription, itemPrice;
    ImageButton closeButton;

    /**
     * Values are kept in the fragment's argument bundle, so a sheet the framework re-creates (after
     * a rotation or a restore) shows them again.
     */
    public static ViewMoreBasketBottomSheetDialog getInstance(String viewMoreitemName, String viewMorePrice, String viewMoreChoices) {
        return new ViewMoreBasketBottomSheetDialog(viewMoreitemName, viewMorePrice, viewMoreChoices);
    }

    /**
     * Keeps each value in a field and in the bundle. The key strings here must match the ones
     * onViewCreated reads, or the views get null text.
     */
    public ViewMoreBasketBottomSheetDialog(String viewMoreitemName, String viewMorePrice, String viewMoreChoices) {
        this.viewMoreitemName = viewMoreitemName;
        this.viewMorePrice = viewMorePrice;
        this.viewMoreChoices = viewMoreChoices;
        Bundle arguments = new Bundle();
        arguments.putString("viewMoreitemName", viewMoreitemName);
        arguments.putString("viewMorePrice", viewMorePrice);
        arguments.putString("viewMoreChoices", viewMoreChoices);
        setArguments(arguments);
    }

    /**
     * Used when the framework re-creates the sheet. The values then come only from the restored
     * argument bundle.
     */
    public ViewMoreBasketBottomSheetDialog() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_more_bottom_sheet_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading from the bundle rather than the fields lets a re-created sheet, whose fields
        // start null, show the same item.
        viewMoreitemName = getArguments().getString("viewMoreitemName");
        viewMorePrice = getArguments().getString("viewMorePrice");
        viewMoreChoices = getArguments().getString("viewMoreChoices");
        itemName = view.findViewById(R.id.itemName);
        itemDescription = view.findViewById(R.id.itemDescription);
        itemPrice = view.findViewById(R.id.itemPrice);
        closeButton = view.findViewById(R.id.closeButton);
        // This fragment is the listener, and onClick filters by view id.
        closeButton.setOnClickListener(this);
        // Must run after the findViewById calls, because setFont styles the views they return.
        setFont();
        itemName.setText(viewMoreitemName);
        // Only the displayed description goes through Utils.convertUTF8ToString. The spoken labels
        // below use the raw choices string.
        itemDescription.setText(Utils.convertUTF8ToString(viewMoreChoices));
        itemPrice.setText(viewMorePrice);
        // The same label goes on all three text views: name, price and choices joined by single
        // spaces. For example, "Latte", "3.50" and "Oat milk" give "Latte 3.50 Oat milk".
        AppUtil.setADALabelWithRoleAndHeading(itemName, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemPrice, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemDescription, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(closeButton, "Double tap to close view more for "+viewMoreitemName, "", false );
    }


    @Override
    public void onClick(View v) {
        // Only the close button dismisses the sheet; clicks from any other view are ignored.
        if (v.getId() == R.id.closeButton) {
            dismiss();
        }
    }

    /**
     * Uses the primary font for the name and the secondary font for the description and price. It
     * needs the activity the sheet is attached to.
     */
    private void setFont() {
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, itemName);
        Utils.convertTextViewFont(getActivity(), Utils.SECONDARY_FONT_TYPE, itemDescription,
                itemPrice);
    }
}
