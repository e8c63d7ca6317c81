/*
 * Shows one row per option group for a pizza split into halves. Each row's text comes from one
 * customization string, cut into the text after a "Left Half" marker and the text after a "Right
 * Half" marker. Binding a row picks the half's icon and shows either a detail panel with that
 * half's text or a prompt panel. It then re-checks all groups to tell the hosting activity whether
 * to enable or disable its add-to-order button. Taps on the prompt, edit and info controls hand
 * the option back to the activity; the info tap first stores the half's text in the preferences
 * manager and then asks for a popup. The parsed halves live in shared fields, so every row and
 * listener reads whatever the last parse left there.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.activity.ToastSubModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToastPizzaCustomizeAdapter extends RecyclerView.Adapter<ToastPizzaCustomizeAdapter.ViewHolder> {
    private final ArrayList<OptionGroup> optionGroups;
    /**
     * The activity serves both as the Context for drawables and as the target of every navigation
     * and button-state callback.
     */
    private ToastSubModifierActivity context;
    /**
     * height and width only scale the row margins. pizza_item_position names the one row that can
     * be forced to show its detail panel.
     */
    private int height, width, pizza_item_position;
    boolean isedititem;
    /**
     * leftPart and rightPart are written only when their marker is found. A string lacking a
     * marker keeps the value from an earlier parse, including one made while binding another row.
     */
    public String leftPart, rightPart, selectedCustomizationItems;
    PreferencesManager preferencesManager;
    /**
     * Despite its name, true means every group passed the check below, and it leads to enabling
     * the button.
     */
    boolean disableAddtoOrderButton;

    /**
     * Stores references only. The customization string is parsed on each bind and on info taps,
     * not here.
     */
    public ToastPizzaCustomizeAdapter(ArrayList<OptionGroup> optionGroups, ToastSubModifierActivity context, int height, int width, int pizza_item_position, String selectedCustomizationItems, PreferencesManager preferencesManager, boolean isedititem) {
        this.optionGroups = optionGroups;
        this.context = context;
        this.height = height;
        this.width = width;
        this.preferencesManager = preferencesManager;
        this.pizza_item_position = pizza_item_position;
        this.selectedCustomizationItems = selectedCustomizationItems;
        this.isedititem = isedititem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_pizza_customise_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (optionGroups != null) {
            final List<Option> options = optionGroups.get(position).getOptions();

            // Example: "Left Half Pepperoni Right Half Olives" gives leftHalfIndex 0, moved to 9
            // past the marker, and rightHalfIndex 20. So leftPart is substring(9, 20) trimmed to
            // "Pepperoni", and rightPart is the text from index 30 on, trimmed to "Olives".
            if (!TextUtils.isEmpty(selectedCustomizationItems)) {
                int leftHalfIndex = selectedCustomizationItems.indexOf("Left Half");
                int rightHalfIndex = selectedCustomizationItems.indexOf("Right Half");

                if (leftHalfIndex != -1) {
                    leftHalfIndex += "Left Half".length();
                    if (rightHalfIndex != -1) {
                        // The left text ends where the right marker starts, so the string must
                        // place the right marker after the left one for this range to be valid.
                        leftPart = selectedCustomizationItems.substring(leftHalfIndex, rightHalfIndex).trim();
                    } else {
                        // With no right marker, everything after the left marker is the left text.
                        leftPart = selectedCustomizationItems.substring(leftHalfIndex).trim();
                    }
                }

                // The right text always runs to the end of the string, so anything after it, such
                // as a later left marker, stays in rightPart.
                if (rightHalfIndex != -1) {
                    rightHalfIndex += "Right Half".length();
                    rightPart = selectedCustomizationItems.substring(rightHalfIndex).trim();
                }

            }
            holder.show_items.setTag(position);

            if (options != null) {
                // Every option of the group writes to the same holder views and listeners. In a
                // group with several options, the last one decides what is shown and which option
                // the taps act on.
                for (Option optionDetail : options) {

                    // Matching is case-insensitive here. Options named neither half skip the icon
                    // and text step but still pass through the visibility rules below.
                    if (optionDetail.getName().equalsIgnoreCase("Left Half")) {
                        holder.subCategoryleftimageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lefthalf_icon));

                        // Parsed left text shows the detail panel with that text run through the
                        // UTF-8 helper. An empty value shows the prompt panel instead.
                        if (!TextUtils.isEmpty(leftPart)) {
                            holder.show_items.setText(Utils.convertUTF8ToString(leftPart));
                            holder.item_detail_layout.setVisibility(View.VISIBLE);
                            holder.item_make_required.setVisibility(View.GONE);
                        } else {
                            holder.item_make_required.setVisibility(View.VISIBLE);
                            holder.item_detail_layout.setVisibility(View.GONE);
                        }

                    } else if (optionDetail.getName().equalsIgnoreCase("Right Half")) {
                        holder.subCategoryleftimageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.righthalf_icon));

                        if (!TextUtils.isEmpty(rightPart)) {
                            holder.show_items.setText(Utils.convertUTF8ToString(rightPart));
                            holder.item_detail_layout.setVisibility(View.VISIBLE);
                            holder.item_detail_layout.setVisibility(View.VISIBLE);
                            holder.item_make_required.setVisibility(View.GONE);
                        } else {
                            holder.item_make_required.setVisibility(View.VISIBLE);
                            holder.item_detail_layout.setVisibility(View.GONE);
                        }
                    }

                    // These rules override the half-based choice above. The row at
                    // pizza_item_position shows its detail when its group's first option is
                    // checked "true" and the string holds either half marker. Otherwise the
                    // option's own detail flag decides, and failing that, the edit rule below.
                    if (position == this.pizza_item_position && this.pizza_item_position < this.optionGroups.size() &&
                            this.optionGroups.get(this.pizza_item_position).getOptions().get(0).getChecked().equalsIgnoreCase("true")
                            && selectedCustomizationItems.contains("Left Half")) {
                        holder.item_detail_layout.setVisibility(View.VISIBLE);
                        holder.item_make_required.setVisibility(View.GONE);
                    } else if (position == this.pizza_item_position && this.pizza_item_position < this.optionGroups.size() &&
                            this.optionGroups.get(this.pizza_item_position).getOptions().get(0).getChecked().equalsIgnoreCase("true")
                            && selectedCustomizationItems.contains("Right Half")) {
                        holder.item_detail_layout.setVisibility(View.VISIBLE);
                        holder.item_make_required.setVisibility(View.GONE);
                    }else if (optionDetail.isDetailVisible()) {
                        holder.item_detail_layout.setVisibility(View.VISIBLE);
                        holder.item_make_required.setVisibility(View.GONE);
                    } else {
                        // When editing, both halves need text; for example, a string with only a
                        // left part still shows the prompt. A new item without the detail flag
                        // always shows the prompt, whatever text was parsed.
                        if (isedititem) {
                            if (!TextUtils.isEmpty(leftPart) && !TextUtils.isEmpty(rightPart)) {
                                holder.item_detail_layout.setVisibility(View.VISIBLE);
                                holder.item_make_required.setVisibility(View.GONE);

                            } else {
                                holder.item_detail_layout.setVisibility(View.GONE);
                                holder.item_make_required.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.item_make_required.setVisibility(View.VISIBLE);

                        }
                    }
                    // The option is marked selected and its detail flag set before the row is
                    // rebound, so the rebound row takes the detail-flag branch and shows its
                    // detail panel. The activity is then asked to open the selection screen for
                    // this option and row.
                    holder.item_make_required.setOnClickListener(v -> {
                        optionDetail.setChecked(AppStringKeys.getSelectedValue());
                        optionDetail.setDetailVisible(true);
                        notifyItemChanged(position);
                        context.navigatetosingleSelection(optionDetail, position);
                    });
                    // Guards against repeated taps, then records the option name as the customize
                    // screen name in the shared data manager before handing the option to the
                    // activity.
                    holder.edit_item_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.preventMultiClick(v);
                            ToastDataManager.getInstance().setCustomizeScreenName(optionDetail.getName());
                            context.infocustomize(optionDetail);
                        }
                    });

                    holder.info_item_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.preventMultiClick(view);
                            // Starts empty, so a half with no parsed text, or an option named
                            // neither half, stores an empty list.
                            List<String> selectedItemsList = new ArrayList<>();
                            // Unlike binding, this comparison is case-sensitive and runs on the
                            // UTF-8-decoded name.
                            if (Utils.convertUTF8ToString(optionDetail.getName()).equals("Left Half")) {

                                // Re-parses the current customization string at tap time with the
                                // same steps as binding, overwriting both shared fields.
                                if (!TextUtils.isEmpty(selectedCustomizationItems)) {
                                    int leftHalfIndex = selectedCustomizationItems.indexOf("Left Half");
                                    int rightHalfIndex = selectedCustomizationItems.indexOf("Right Half");

                                    if (leftHalfIndex != -1) {
                                        leftHalfIndex += "Left Half".length();
                                        if (rightHalfIndex != -1) {
                                            leftPart = selectedCustomizationItems.substring(leftHalfIndex, rightHalfIndex).trim();
                                        } else {
                                            leftPart = selectedCustomizationItems.substring(leftHalfIndex).trim();
                                        }
                                    }

                                    if (rightHalfIndex != -1) {
                                        rightHalfIndex += "Right Half".length();
                                        rightPart = selectedCustomizationItems.substring(rightHalfIndex).trim();
                                    }

                                }
                                if (!TextUtils.isEmpty(leftPart)) {
                                    // Arrays.asList gives a fixed-size list holding just this
                                    // half's text.
                                    selectedItemsList = Arrays.asList(leftPart);

                                }

                            } else if (Utils.convertUTF8ToString(optionDetail.getName()).equals("Right Half")) {
                                if (!TextUtils.isEmpty(selectedCustomizationItems)) {
                                    int leftHalfIndex = selectedCustomizationItems.indexOf("Left Half");
                                    int rightHalfIndex = selectedCustomizationItems.indexOf("Right Half");

                                    if (leftHalfIndex != -1) {
                                        leftHalfIndex += "Left Half".length();
                                        if (rightHalfIndex != -1) {
                                            leftPart = selectedCustomizationItems.substring(leftHalfIndex, rightHalfIndex).trim();
                                        } else {
                                            leftPart = selectedCustomizationItems.substring(leftHalfIndex).trim();
                                        }
                                    }

                                    if (rightHalfIndex != -1) {
                                        rightHalfIndex += "Right Half".length();
                                        rightPart = selectedCustomizationItems.substring(rightHalfIndex).trim();
                                    }

                                }
                                if (!TextUtils.isEmpty(rightPart)) {
                                    selectedItemsList = Arrays.asList(rightPart);

                                }


                            }

                            // The list is stored before the popup is requested, and the popup
                            // title is the trimmed name shown in this row.
                            preferencesManager.setSelectedItemsList(selectedItemsList);

                            String selectedText = holder.subCategoryNameTextView.getText().toString().trim();
                            context.showselecteditems_popup(selectedText);

                        }
                    });
                    holder.subCategoryNameTextView.setText(Utils.convertUTF8ToString(optionDetail.getName()));
                    // Margins scale with the given size: 3.7% of width on each side and 1.6% of
                    // height above and below, truncated. For 1080 by 1920 that is 39 and 30
                    // pixels.
                    RelativeLayout.LayoutParams paramsdata = (RelativeLayout.LayoutParams) holder.main_layout.getLayoutParams();
                    paramsdata.setMargins((int) (width * 0.037), (int) (height * 0.016), (int) (width * 0.037), (int) (height * 0.016));
                    holder.main_layout.setLayoutParams(paramsdata);
                }


            }


            // Runs on every bind, so the activity's button state is recomputed each time any row
            // is drawn.
            checkToppingsselectedorNot(optionGroups);
        }


    }

    @Override
    public int getItemCount() {
        return optionGroups.size();
    }

    /**
     * The button is enabled only when every group has at least one option checked "true" (any
     * case) that owns a modifier group whose toppings include a selected option. An empty group
     * list passes. A group with null or empty options, or with no such selection, disables the
     * button and stops the scan.
     */
    private void checkToppingsselectedorNot(ArrayList<OptionGroup> data) {
        disableAddtoOrderButton = true;
        for (int i = 0; i < data.size(); i++) {//For each	option	group
            List<Option> options = data.get(i).getOptions();
            if (options == null || options.isEmpty()) {
                disableAddtoOrderButton = false;
                break;
            }
            boolean isSingleSelect = false;
            // The label lets the innermost loop leave all four nested loops at once when the first
            // selected item is found.
            checkSelectedOptions:
            for (Option option : options) {//For	each	option
                if ("true".equalsIgnoreCase(option.getChecked())) {//If	option	is	checked
                    List<OptionGroup> modifiers = option.getModifiers();
                    if (modifiers != null && !modifiers.isEmpty()) {
                        for (OptionGroup modifiersItem : modifiers) {//For	each	option's	group
                            // Null modifier groups, toppings lists, toppings entries and items are
                            // skipped rather than failing the check.
                            if (modifiersItem != null && modifiersItem.getToppings() != null) {
                                for (OptionGroupToppings toppingsItem : modifiersItem.getToppings()) {//For	each	toppings	item
                                    if (toppingsItem != null && toppingsItem.getOptionList() != null) {
                                        for (Option optionItem : toppingsItem.getOptionList()) {//For	each	option's	item
                                            if (optionItem != null) {
                                                if (optionItem.isSelected()) {//If	item	selected
                                                    isSingleSelect = true;
                                                    break checkSelectedOptions;
                                                }
                                            }
                                        }
                                    }//If	option's	toppings	item's	option	exists
                                    if (isSingleSelect)
                                        break;
                                }//For	each	option's	toppings	item
                            }//If	option's	topping	exists
                            if (isSingleSelect)
                                break;
                        }//For	each	modifier	item
                    }//If	option's	modifiers	exists
                }//If	option	is	checked
                if (isSingleSelect)
                    break;
            }//For	each	option
            // One failing group is enough to disable the button.
            if (!isSingleSelect) {
                disableAddtoOrderButton = false;
                break;
            }
        }//For	each	option	group
        if (disableAddtoOrderButton)
            context.enableAddtoOrderButton();
        else
            context.disableAddtoOrderButton();
    }

    /**
     * Holds the row's views, found once per inflated layout so that binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subCategoryNameTextView, show_items, more_textview, make_selection_text;
        ImageView subCategoryleftimageView, subCategoryrightimageView, edit_item_button, info_item_button, edit_item_button1;
        RelativeLayout contentLayout, main_layout;
        LinearLayout item_detail_layout, item_make_required;

        public ViewHolder(View itemView) {
            super(itemView);
            subCategoryNameTextView = itemView.findViewById(R.id.subCategoryNameTextView);
            show_items = (TextView) itemView.findViewById(R.id.show_items);
            more_textview = (TextView) itemView.findViewById(R.id.more_textview);
            make_selection_text = (TextView) itemView.findViewById(R.id.make_selection_text);

            subCategoryleftimageView = itemView.findViewById(R.id.subCategoryleftimageView);
            subCategoryrightimageView = (ImageView) itemView.findViewById(R.id.subCategoryrightimageView);
            edit_item_button = (ImageView) itemView.findViewById(R.id.edit_item_button);
            info_item_button = (ImageView) itemView.findViewById(R.id.info_item_button);
            edit_item_button1 = (ImageView) itemView.findViewById(R.id.edit_item_button1);

            main_layout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            item_detail_layout = itemView.findViewById(R.id.item_detail_layout);
            item_make_required = (LinearLayout) itemView.findViewById(R.id.item_make_required);

        }
    }
}
