/*
 * Lists option groups with one row per group, and builds each row's choices as views every time
 * the row is bound. Groups that allow several choices get check boxes, and the others get radio
 * buttons in a RadioGroup. Each control writes its state back into the Option's selected flag and
 * is restored from that flag when the row is rebuilt. When a check box is checked, or a radio
 * button touched, for an option with nested modifier groups, the option is turned into JSON with
 * Gson and passed to OnModifierClickListnear along with the control. Every control is created with
 * the context saved in onCreateViewHolder.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.AppRadioButton;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import dv.GeneralStringKeys;

import java.util.List;

import vm.ActivityKeys;

public class ModifierAdapter extends RecyclerView.Adapter<ModifierAdapter.ModifierViewHolder> {
    /**
     * Recomputed on each bind, so it only reflects the row bound last.
     */
    boolean isMaxSelectionEnabled;
    private List<Option> optionItems;
    private List<OptionGroup> optiongroupsItems;
    Context mContext;
    /**
     * Null until the first holder is created, and every dynamic control is built with it.
     */
    private Context context;
    private String choices;
    private Activity activity;

    OnModifierClickListnear onModifierClickListnear;


    /**
     * The listener is called without a null check, so it must be set before an option with nested
     * groups is picked.
     */
    public ModifierAdapter(Context mContext, List<OptionGroup> optiongroupsItems,
                           OnModifierClickListnear onModifierClickListnear) {
        this.mContext = mContext;
        this.optiongroupsItems = optiongroupsItems;
        this.onModifierClickListnear = onModifierClickListnear;

    }

    @Override
    public ModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;


        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modifier_single_select, parent, false);
        context = parent.getContext();
        return new ModifierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModifierViewHolder holder, int position) {

        if (holder instanceof ModifierAdapter.ModifierViewHolder) {

            OptionGroup optionGroups = optiongroupsItems.get(holder.getAdapterPosition());
            // Recycled holders still hold the previous group's controls, so they are removed
            // before new ones are added.
            holder.llContent.removeAllViews();

            // A mandatory group always gets radio buttons. A non-mandatory group gets check boxes
            // when its max-selects value is empty, equals the null text ignoring case, or is
            // anything but the zero value. So only a non-mandatory group whose value is exactly
            // the zero value gets radio buttons.
            isMaxSelectionEnabled = !optionGroups.isMandatory() && (TextUtils.isEmpty(optionGroups.getMaxSelects()) || optiongroupsItems.get(position).getMaxSelects().equalsIgnoreCase(GeneralStringKeys.maxSelectsNullText()) || !optionGroups.getMaxSelects().equals(ActivityKeys.zeroMaxSelectsValue()));

            if (isMaxSelectionEnabled) {
                modifierMultiSelect(position,
                        holder, optionGroups);
            } else {
                modifierSingleSelect(position,
                        holder, optionGroups);
            }
        }
    }

    /**
     * Each check box has its own listener, so several can be on at once.
     */
    private void modifierMultiSelect(int position, ModifierViewHolder holder, OptionGroup optionGroups) {
        List<Option> optionsList = optionGroups.getOptions();

        // With no options, the title and info text are cleared for this row.
        if (optionsList != null && !optionsList.isEmpty()) {

            holder.titleText.setText(optionGroups.getDescription());

            // Get the description text
            String descriptionText = Utils.getDescriptionText(optionGroups);
            holder.txtInfo.setText(descriptionText);

            for (int i = 0; i < optionsList.size(); i++) {
                Option optionsItem = optionsList.get(i);

                // The box is checked from the saved flag before its listener is set, so binding
                // never fires the callback.
                CheckBox modifierCheckBox = createCheckBox(optionsItem);
                modifierCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Both on and off are written back, so the next bind restores the box.
                        optionsItem.setSelected(isChecked);

                        // Only checking, not unchecking, reaches the listener, and the group
                        // argument is null because a check box has none.
                        if (isChecked && optionsItem.getModifiers() != null && !optionsItem.getModifiers().isEmpty()) {
                            String modifierList = new Gson().toJson(optionsItem);
                            onModifierClickListnear.onItemClick(null, modifierCheckBox, modifierList, modifierCheckBox.getText().toString());
                        }
                    }
                });
                holder.llContent.addView(modifierCheckBox);
            }

        } else {
            holder.titleText.setText("");
            holder.txtInfo.setText("");
        }
    }

    private CheckBox createCheckBox(Option optionsItem) {
        CheckBox checkBox = new CheckBox(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels.
        layoutParams.setMargins(20, 5, 25, 5);
        checkBox.setLayoutParams(layoutParams);

        if (optionsItem != null) {
            checkBox.setTextColor(context.getResources().getColor(R.color.background_color));
            checkBox.setText(optionsItem.getName());
            // Checked as the user last left it, before the listener is set.
            checkBox.setChecked(optionsItem.isSelected());
        }

        // The default box is removed, and the custom drawable is placed on the right instead.
        checkBox.setButtonDrawable(null);

        // Load the custom drawable
        Drawable customDrawable = context.getResources().getDrawable(R.drawable.check_box_selection);
        // setCompoundDrawables draws with the drawable's own bounds, so the drawable needs this 60
        // by 60 pixel size to show at all.
        customDrawable.setBounds(0, 0, 60, 60); // Set the size of the drawable

        // Add the drawable to the right side
        checkBox.setCompoundDrawables(null, null, customDrawable, null);

        return checkBox;
    }

    @Override
    public int getItemCount() {
        return optiongroupsItems.size();
    }

    /**
     * All buttons go in one RadioGroup, so checking one unchecks the rest.
     */
    private void modifierSingleSelect(int position, ModifierViewHolder holder, OptionGroup optionGroups) {

        // The radio group is added even when the group has no options.
        RadioGroup modifierRadioGroup = createRadioGroup(optionGroups.getId());

        if (optionGroups.getOptions() != null && optionGroups.getOptions().size() > 0) {

            holder.titleText.setText(optionGroups.getDescription());


            // Get the description text
            String descriptionText = Utils.getDescriptionText(optionGroups);
            holder.txtInfo.setText(descriptionText);

            List<Option> optionsList = optionGroups.getOptions();

            if (optionsList != null && !optionsList.isEmpty()) {
                for (int i = 0; i < optionsList.size(); i++) {
                    Option optionsItem = optionsList.get(i);

                    AppRadioButton modifierRadioButton = createRadioButton(optionsItem);
                    // The tag is the option id as text.
                    modifierRadioButton.setTag(String.valueOf(optionsItem.getId()));
                    // Fires on the custom touch callback, not on check change, and only options
                    // with nested groups reach the listener, together with their RadioGroup.
                    modifierRadioButton.setOnAppRadioButtonTouchListener(new AppRadioButton.OnAppRadioButtonTouchListener() {
                        @Override
                        public void onTouch() {
                            if (optionsItem.getModifiers() != null && !optionsItem.getModifiers().isEmpty()) {
                                String modifierList = new Gson().toJson(optionsItem);
                                onModifierClickListnear.onItemClick(modifierRadioGroup, modifierRadioButton, modifierList, modifierRadioButton.getText().toString());
                            }
                        }
                    });

                    // Attached before the button joins the group and is checked, so the restore
                    // below and the group unchecking an earlier choice both keep the flags in
                    // step.
                    modifierRadioButton.setOnCheckedChangeListener((button, isChecked) -> optionsItem.setSelected(isChecked));
                    modifierRadioGroup.addView(modifierRadioButton);
                    // Checked once in its group, so the group unchecks it when another is chosen.
                    modifierRadioButton.setChecked(optionsItem.isSelected());

                }
            }

        }

        // Add the modifier RadioGroup to the LinearLayout
        holder.llContent.addView(modifierRadioGroup);
    }

    private RadioGroup createRadioGroup(long optionGroupsId) {
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // getLayoutParams returns a new object on each call, so these pixel margins touch no other
        // view.
        LinearLayout.LayoutParams layoutParams = getLayoutParams();
        layoutParams.setMargins(30, 10, 10, 10);
        radioGroup.setLayoutParams(layoutParams);
        return radioGroup;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    // Helper method to create a RadioButton with common properties
    private AppRadioButton createRadioButton(Option optionsItem) {
        // The button is built unchecked, with 20 and 10 pixel padding and a 60 by 60 pixel
        // drawable on the right. With a null option it has no text.
        AppRadioButton radioButton = new AppRadioButton(context);
        LinearLayout.LayoutParams layoutParamss =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        if (optionsItem != null) {
            radioButton.setTextColor(context.getResources().getColor(R.color.background_color));
            radioButton.setText(optionsItem.getName());
        }
        radioButton.setLayoutParams(layoutParamss);
        radioButton.setPadding(20, 10, 0, 10);

        // Load the custom drawable programmatically
        Drawable customDrawable = context.getResources().getDrawable(R.drawable.radiobutton_drawable);
        customDrawable.setBounds(0, 0, 60, 60); // Set the size of the drawable

        // Set the custom drawable for the RadioButton
        radioButton.setCompoundDrawables(null, null, customDrawable, null);

        // Remove the default background of the RadioButton
        radioButton.setBackground(null);

        // Every button starts unchecked; modifierSingleSelect restores its choice once it is in its group.
        radioButton.setChecked(false);
        return radioButton;
    }

    /**
     * The content container is emptied and refilled on every bind.
     */
    class ModifierViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, txtInfo;
        LinearLayout llContent;
        LinearLayout llSubContent;

        public ModifierViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_txt);
            txtInfo = itemView.findViewById(R.id.txt_info);
            llContent = itemView.findViewById(R.id.ll_content);
            llSubContent = itemView.findViewById(R.id.ll_subContent);


        }
    }

    /**
     * Called only for options with nested groups. It receives the RadioGroup or null, the tapped
     * control, the option as Gson JSON, and the control's label.
     */
    public interface OnModifierClickListnear {
        void onItemClick(RadioGroup modifierRadioGroup, View view, String modifierList, String string);
    }
}
