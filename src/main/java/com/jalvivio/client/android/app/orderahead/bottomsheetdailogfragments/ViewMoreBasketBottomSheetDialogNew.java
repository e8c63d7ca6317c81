/*
 * Shows a basket item's name and price in a bottom sheet, with the item's choices in a vertical
 * RecyclerView below them. All values go into the argument bundle built by the static arguments
 * helper. onViewCreated reads them back, binds the text views, and builds a
 * BottomChoiceListAdapter from the choice list, the attached activity and the width and height. It
 * then sets the spoken labels. ViewMoreBasketBottomSheetDialogNewForOrders reuses the same bundle
 * helper.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.app.Activity;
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
import com.jalvivio.client.android.app.orderahead.adapter.BottomChoiceListAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.Serializable;
import java.util.List;

public class ViewMoreBasketBottomSheetDialogNew extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    /**
     * Set by the constructor, then replaced by the bundle's values in onViewCreated.
     */
    public String viewMoreitemName, viewMorePrice, viewMoreChoices;
    TextView itemName, itemDescription, itemPrice;
    ImageButton closeButton;
    RecyclerView rvChoices;
    List<Choice> choices;
    int width, height;
    Activity activity;

    /**
     * Values are kept in the fragment's argument bundle, so a sheet the framework re-creates (after
     * a rotation or a restore) shows them again. width and height are handed unchanged to
     * BottomChoiceListAdapter; activity is replaced by the one the sheet is attached to.
     */
    public static ViewMoreBasketBottomSheetDialogNew getInstance(String viewMoreitemName, String viewMorePrice, List<Choice> choices, int width, int height,
                                                                 Activity activity) {
        return new ViewMoreBasketBottomSheetDialogNew(viewMoreitemName, viewMorePrice, choices, width, height, activity);
    }

    /**
     * Stores the values in fields and puts them in the argument bundle through arguments(), so
     * both sheet classes use one set of keys.
     */
    public ViewMoreBasketBottomSheetDialogNew(String viewMoreitemName, String viewMorePrice, List<Choice> choices, int width, int height,
                                              Activity activity) {
        this.viewMoreitemName = viewMoreitemName;
        this.viewMorePrice = viewMorePrice;
        this.choices = choices;
        this.width = width;
        this.height = height;
        this.activity = activity;
        setArguments(arguments(viewMoreitemName, viewMorePrice, choices, width, height));
    }

    /**
     * The argument bundle of a sheet with a choice list; ViewMoreBasketBottomSheetDialogNewForOrders
     * keeps its values in it too, under the same keys.
     */
    static Bundle arguments(String viewMoreitemName, String viewMorePrice, List<Choice> choices, int width, int height) {
        // Each key must match a read in onViewCreated of this class and of
        // ViewMoreBasketBottomSheetDialogNewForOrders.
        Bundle arguments = new Bundle();
        arguments.putString("viewMoreitemName", viewMoreitemName);
        arguments.putString("viewMorePrice", viewMorePrice);
        // The cast throws ClassCastException unless the list's runtime class implements
        // Serializable; an ArrayList passes. A null list passes the cast and is stored as null.
        arguments.putSerializable("choices", (Serializable) choices);
        arguments.putInt("width", width);
        arguments.putInt("height", height);
        return arguments;
    }

    /**
     * Used when the framework re-creates the sheet. Every value then comes from the restored
     * argument bundle.
     */
    public ViewMoreBasketBottomSheetDialogNew() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_more_bottom_sheet_layout_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewMoreitemName = getArguments().getString("viewMoreitemName");
        viewMorePrice = getArguments().getString("viewMorePrice");
        // Unchecked cast: whatever sits under "choices" is taken to be a List<Choice>.
        choices = (List<Choice>) getArguments().getSerializable("choices");
        // getInt returns 0 when the key is missing, so a sheet without these arguments hands 0 and
        // 0 to the adapter.
        width = getArguments().getInt("width");
        height = getArguments().getInt("height");
        itemName = view.findViewById(R.id.itemName);
        itemDescription = view.findViewById(R.id.itemDescription);
        itemPrice = view.findViewById(R.id.itemPrice);
        closeButton = view.findViewById(R.id.closeButton);
        rvChoices = view.findViewById(R.id.rv_choices);
        closeButton.setOnClickListener(this);
        setFont();
        itemName.setText(viewMoreitemName);
        itemPrice.setText(viewMorePrice);
        // The adapter and layout manager use the activity the sheet is attached to, which a
        // re-created sheet has too.
        activity = getActivity();
        // The choice rows are drawn by the adapter from this list and the two sizes; this class
        // does not touch the rows.
        BottomChoiceListAdapter bottomChoiceListAdapter = new BottomChoiceListAdapter(activity, choices, width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // A LinearLayoutManager built from just a context lays the rows out vertically.
        rvChoices.setLayoutManager(linearLayoutManager);
        rvChoices.setAdapter(bottomChoiceListAdapter);
        // Turns off nested scrolling, so the list's scroll events are not passed up to its parent
        // views.
        rvChoices.setNestedScrollingEnabled(false);
        // The same label goes on all three text views: name, price and choices joined by single
        // spaces.
        AppUtil.setADALabelWithRoleAndHeading(itemName, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemPrice, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemDescription, viewMoreitemName + " " + viewMorePrice + " " + viewMoreChoices, "", false );
        // The close button's label is a fixed English phrase followed by the item name.
        AppUtil.setADALabelWithRoleAndHeading(closeButton, "Double tap to close view more for "+viewMoreitemName, "", false );
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeButton) {
            dismiss();
        }
    }

    /**
     * Only the name and the price get a font here; the choice rows are styled by the adapter.
     */
    private void setFont() {
        Utils.convertTextViewFont(getActivity(), Utils.PRIMARY_FONT_TYPE, itemName);
        Utils.convertTextViewFont(getActivity(), Utils.SECONDARY_FONT_TYPE, itemPrice);
    }
}
