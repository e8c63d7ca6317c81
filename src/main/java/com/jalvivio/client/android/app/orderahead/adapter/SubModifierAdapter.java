/*
 * Renders each option group of a modifier list as one row with a title, an info line and a column
 * of choices: check boxes when the group allows several picks, and a radio group otherwise. Each
 * button writes its state straight back into its Option through setSelected, so the shared option
 * list records what the user picked. Picking an option that has its own modifiers starts
 * SubModifierActivity with a plain intent. A row's buttons are rebuilt from scratch on every bind,
 * and the isMaxSelectionEnabled field is overwritten by each bind.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.AppRadioButton;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.SubModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class SubModifierAdapter extends RecyclerView.Adapter<SubModifierAdapter.SubModifierHolder> {
    Context ctx;
    List<OptionGroup> optiongroupsItems;
    /**
     * Set anew by each bind from the group being bound, so afterwards it describes only the most
     * recently bound group, not any particular row.
     */
    boolean isMaxSelectionEnabled;

    public SubModifierAdapter(Context ctx, List<OptionGroup> optiongroupsItems) {
        this.ctx = ctx;
        this.optiongroupsItems = optiongroupsItems;
    }

    @NonNull
    @Override
    public SubModifierAdapter.SubModifierHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modifier_single_select, parent, false);
        return new SubModifierAdapter.SubModifierHolder(view);
    }

    public int getItemCount() {
        return optiongroupsItems.size();
    }

    public void onBindViewHolder(@NonNull SubModifierAdapter.SubModifierHolder holder, int position) {
        if (holder instanceof SubModifierAdapter.SubModifierHolder) {
            OptionGroup group = optiongroupsItems.get(holder.getAdapterPosition());
            // A recycled holder still holds the buttons of the group it showed before, so they are
            // cleared before the new group's buttons are added; without this a row would show both
            // sets.
            holder.llContent.removeAllViews();
            // Optional groups that are not limited to a single selection use check boxes
            isMaxSelectionEnabled = !group.isMandatory() && (TextUtils.isEmpty(group.getMaxSelects()) || optiongroupsItems.get(position).getMaxSelects().equalsIgnoreCase("null") || !group.getMaxSelects().equals("1"));
            // For example, a mandatory group always gets radio buttons, and so does an optional
            // group whose max selects is "1". An optional group whose max selects is null, empty,
            // "null" or "3" gets check boxes.
            if (isMaxSelectionEnabled) {
                modifierMultiSelect(position, holder, group);
            } else {
                modifierSingleSelect(position, holder, group);
            }
        }
    }

    /**
     * With null or empty options nothing is added, and the title and info text are cleared.
     */
    private void modifierMultiSelect(int position, SubModifierHolder holder, OptionGroup group) {
        final List<Option> options = group.getOptions();
        if (options != null && !options.isEmpty()) {
            holder.titleText.setText(group.getDescription());
            String txt = Utils.getDescriptionText(group);
            holder.txtInfo.setText(txt);
            // Adds one check box per option, in list order, each appended to the row's content
            // column.
            for (int k = 0; k < options.size(); k++) {
                final Option optionsItem = options.get(k);
                CheckBox checkBox = createCheckBox(optionsItem);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The option's flag follows the box both ways, so unchecking a box clears
                        // the flag.
                        optionsItem.setSelected(isChecked);
                        // Only checking a box opens the nested screen, not unchecking it, and only
                        // for an option that has modifiers of its own; the intent carries no
                        // extras.
                        if (isChecked && optionsItem.getModifiers() != null && !optionsItem.getModifiers().isEmpty()) {
                            Intent intent = new Intent(ctx, SubModifierActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                });

                holder.llContent.addView(checkBox);
            }
        } else {
            holder.titleText.setText("");
            holder.txtInfo.setText("");
        }
    }

    private void modifierSingleSelect(int position, SubModifierHolder holder, OptionGroup group) {
        // The radio group is built before the options are checked. It is added to the row at the
        // end even when the group has no options, which leaves an empty group in place.
        RadioGroup radioGroup = createRadioGroup(group.getId());
        if (group.getOptions() != null && group.getOptions().size() > 0) {
            holder.titleText.setText(group.getDescription());
            String txtSelect = Utils.getDescriptionText(group);
            holder.txtInfo.setText(txtSelect);
            final List<Option> options = group.getOptions();
            if (options != null && !options.isEmpty()) {
                for (int j = 0; j < options.size(); j++) {
                    final Option optionsItem = options.get(j);
                    RadioButton radioButton = createRadioButton(optionsItem);
                    // Each button is tagged with its option's id as a string.
                    radioButton.setTag(String.valueOf(optionsItem.getId()));
                    // A click listener runs on every tap, including a tap on a button that is
                    // already checked. So tapping a chosen option that has nested modifiers opens
                    // the nested screen again.
                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (optionsItem.getModifiers() != null && !optionsItem.getModifiers().isEmpty()) {
                                Intent intent = new Intent(ctx, SubModifierActivity.class);
                                ctx.startActivity(intent);
                            }
                        }
                    });
                    // Fires both when the user checks this button and when the radio group
                    // unchecks it for a sibling, so the previously chosen option's flag is cleared
                    // without extra code. The setChecked call below also runs it, writing back the
                    // value the option already has.
                    radioButton.setOnCheckedChangeListener((button, isChecked) -> optionsItem.setSelected(isChecked));
                    radioGroup.addView(radioButton);
                    // Checked once in its group, so the group unchecks it when another is chosen.
                    radioButton.setChecked(optionsItem.isSelected());
                }
            }
        }
        holder.llContent.addView(radioGroup);
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a full-width radio button showing the option name, with 20 pixels of left padding and
     * 10 above and below, and the selection drawable on its right.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private RadioButton createRadioButton(Option option) {
        RadioButton radioButton = new AppRadioButton(ctx);
        LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (option != null) {
            radioButton.setTextColor(ctx.getResources().getColor(R.color.background_color));
            radioButton.setText(option.getName());
        }

        radioButton.setLayoutParams(radioButtonLayoutParams);
        radioButton.setPadding(20, 10, 0, 10);
        // setCompoundDrawables draws a drawable at the bounds it already has, so a 60 by 60 pixel
        // box is set first; without bounds the drawable would have no size.
        Drawable drawable = ctx.getResources().getDrawable(R.drawable.radiobutton_drawable);
        drawable.setBounds(0, 0, 60, 60);
        radioButton.setCompoundDrawables(null, null, drawable, null);
        radioButton.setBackground(null);
        // Starts unchecked; the caller sets the real state only after the button is in its group.
        radioButton.setChecked(false);
        return radioButton;
    }

    /**
     * Returns a vertical, full-width group with a 30 pixel left margin and 10 pixels on the other
     * sides.
     */
    private RadioGroup createRadioGroup(long id) {
        RadioGroup radioGroup = new RadioGroup(ctx);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams radioGroupLayoutParams = getLayoutParams();
        radioGroupLayoutParams.setMargins(30, 10, 10, 10);
        radioGroup.setLayoutParams(radioGroupLayoutParams);
        return radioGroup;
    }

    /**
     * A null option still gets a box, left blank and unchecked. Every box is tinted with the
     * primary color.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private CheckBox createCheckBox(Option option) {
        CheckBox checkBox = new CheckBox(ctx);
        LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBoxLayoutParams.setMargins(20, 5, 25, 5);
        checkBox.setLayoutParams(checkBoxLayoutParams);
        if (option != null) {
            checkBox.setTextColor(ctx.getResources().getColor(R.color.background_grid));
            checkBox.setText(option.getName());
            // Checked as the user last left it, before the listener is set.
            checkBox.setChecked(option.isSelected());
        }
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.primary_color)));
        return checkBox;
    }

    /**
     * Caches the title, the info text and the two content columns of the row layout, so binds
     * avoid repeated view lookups.
     */
    static class SubModifierHolder extends RecyclerView.ViewHolder {
        TextView txtInfo, titleText;
        LinearLayout llContent, llSubContent;

        public SubModifierHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_txt);
            txtInfo = itemView.findViewById(R.id.txt_info);
            llContent = itemView.findViewById(R.id.ll_content);
            llSubContent = itemView.findViewById(R.id.ll_subContent);
        }
    }
}
