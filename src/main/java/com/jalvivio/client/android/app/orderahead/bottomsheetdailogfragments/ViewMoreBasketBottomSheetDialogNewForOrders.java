/*
 * Shows an order item's name and price in a bottom sheet, with its choices in a vertical
 * RecyclerView drawn by BottomChoiceListAdapterForOrders. Its argument bundle comes from
 * ViewMoreBasketBottomSheetDialogNew.arguments, so the keys read in onViewCreated are that
 * helper's keys. onViewCreated restores the values from the bundle, binds the views and builds the
 * list from the attached activity. The spoken labels take their separator from AppStringKeys and
 * the close button's prefix from BasketKeys instead of fixed text.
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
import com.jalvivio.client.android.app.orderahead.adapter.BottomChoiceListAdapterForOrders;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import java.util.List;

import basketkeys.BasketKeys;

public class ViewMoreBasketBottomSheetDialogNewForOrders extends BottomSheetDialogFragment implements View.OnClickListener {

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
     * BottomChoiceListAdapterForOrders; activity is replaced by the one the sheet is attached
     * to.
     */
    public static ViewMoreBasketBottomSheetDialogNewForOrders getInstance(String viewMoreitemName, String viewMorePrice, List<Choice> choices, int width, int height,
                                                                          Activity activity) {
        return new ViewMoreBasketBottomSheetDialogNewForOrders(viewMoreitemName, viewMorePrice, choices, width, height, activity);
    }

    /**
     * Builds the bundle with the shared helper. The "choices" list must be of a Serializable
     * class, or the helper's cast throws.
     */
    public ViewMoreBasketBottomSheetDialogNewForOrders(String viewMoreitemName, String viewMorePrice, List<Choice> choices, int width, int height,
                                                       Activity activity) {
        this.viewMoreitemName = viewMoreitemName;
        this.viewMorePrice = viewMorePrice;
        this.choices = choices;
        this.width = width;
        this.height = height;
        this.activity = activity;
        setArguments(ViewMoreBasketBottomSheetDialogNew.arguments(viewMoreitemName, viewMorePrice, choices, width, height));
    }

    /**
     * Used when the framework re-creates the sheet. Every value then comes from the restored
     * argument bundle.
     */
    public ViewMoreBasketBottomSheetDialogNewForOrders() {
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
        // Unchecked cast of the value stored by the shared helper under "choices".
        choices = (List<Choice>) getArguments().getSerializable("choices");
        // getInt gives 0 for a missing key, so the adapter would then receive 0 for both sizes.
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
        // The order variant of the adapter gets the same list, activity and sizes that the basket
        // sheet passes to its own adapter.
        BottomChoiceListAdapterForOrders bottomChoiceListAdapter = new BottomChoiceListAdapterForOrders(activity, choices, width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvChoices.setLayoutManager(linearLayoutManager);
        rvChoices.setAdapter(bottomChoiceListAdapter);
        // Turns off nested scrolling, so the list's scroll events are not passed up to its parent
        // views.
        rvChoices.setNestedScrollingEnabled(false);
        // Fetched once and reused in all three labels. Each label is name, separator, price,
        // separator, choices, so a separator of ", " would give "Latte, 3.50, …".
        final String separator = AppStringKeys.getSeparator();
        AppUtil.setADALabelWithRoleAndHeading(itemName, viewMoreitemName + separator + viewMorePrice + separator + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemPrice, viewMoreitemName + separator + viewMorePrice + separator + viewMoreChoices, "", false );
        AppUtil.setADALabelWithRoleAndHeading(itemDescription, viewMoreitemName + separator + viewMorePrice + separator + viewMoreChoices, "", false );
        // No separator is inserted between the prefix and the name, so any space between them must
        // be part of the prefix itself.
        AppUtil.setADALabelWithRoleAndHeading(closeButton, BasketKeys.getCloseButtonLabelPrefix()+ viewMoreitemName, "", false );
    }


    @Override
    public void onClick(View v) {
        // Only the close button dismisses the sheet; clicks from other views are ignored.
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
