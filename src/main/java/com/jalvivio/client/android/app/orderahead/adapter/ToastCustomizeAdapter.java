/*
 * Shows a list of Option rows for a ToastSubModifierActivity. It highlights each row whose checked
 * value matches the customize-checked key, and a click makes one row the selected one. A click on
 * an unselected row first scans nested modifier, topping and option lists for any selected
 * topping; if it finds one, the activity's clear-item dialog must be confirmed before the switch,
 * otherwise the switch runs at once. The switch unmarks every row, marks the clicked one "true",
 * collapses its nested options, clears two preference flags and resets every row's modifiers
 * through the mutually recursive updateModifier and updateOption. All changes are made in place on
 * the shared Option objects, and the last highlighted row is remembered so it can be repainted
 * when another row is chosen.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.ToastSubModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vm.ActivityKeys;

public class ToastCustomizeAdapter extends RecyclerView.Adapter<ToastCustomizeAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in, not a copy, so every checked or selected value
     * changed here is visible to the activity that owns it.
     */
    private ArrayList<Option> optionGroups;

    /**
     * Receives the summary, dialog and progress callbacks, and also serves as the Context for
     * drawables, colors and strings.
     */
    private ToastSubModifierActivity context;
    PreferencesManager myPref;
    /**
     * Last row highlighted by a bind or a switch; it is repainted as unselected before another row
     * is highlighted, and it stays null until a checked row is bound or a row is chosen.
     */
    Option previousSelectedOption = null;
    /**
     * Set together with previousSelectedOption; only its background and text color are changed
     * when another row is chosen.
     */
    ViewHolder previousHolder = null;

    public ToastCustomizeAdapter(ArrayList<Option> optionGroups, ToastSubModifierActivity context) {

        this.optionGroups = optionGroups;
        this.context = context;
        myPref = new PreferencesManager(context);
    }

    @NonNull
    @Override
    public ToastCustomizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same list-item layout; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toast_home_sizemodifier_listitems, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ToastCustomizeAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Binding both paints the row from its checked value and installs the click handler; the
        // handler captures this option, holder and position, so a later click acts on the objects
        // bound here.
        Option option = optionGroups.get(position);
        if (option != null) {
            if (option.getName() != null) {
                holder.tv_name.setText(option.getName());
            }
            // The price label is hidden
            holder.tv_costlabel.setVisibility(View.GONE);

            // Checked rows get the highlighted background. Only the row whose name matches
            // ActivityKeys.leftRightOptionName() also sends its customization summary to the activity, and an empty
            // summary is sent as "".
            if (option.getChecked().equals(ActivityKeys.customizeCheckedValue())) {
                // getName() is read without a null check at this point, so a checked row needs a
                // name.
                if (option.getName().equalsIgnoreCase(ActivityKeys.leftRightOptionName())) {
                    StringBuilder selectedCustomizationString = new StringBuilder();
                    // A fresh builder per bind keeps the summary from growing across repeated
                    // binds.
                    String customizationString = getSelectedCustomizationItems(optionGroups.get(position).getModifiers(), selectedCustomizationString);
                    if (!TextUtils.isEmpty(customizationString)) {
                        context.layoutvisibility(option.getName(), customizationString);
                    } else {
                        context.layoutvisibility(option.getName(), "");
                    }
                }
                holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_silver));
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                // Remembering the bound checked row lets a later click repaint it as unselected.
                previousSelectedOption = option;
                previousHolder = holder;
            } else {
                holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.silver_black));
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
            }
        }

        holder.new_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtil.preventClicks(view);

                // Only rows whose checked value is not exactly "true" react, so tapping the
                // current selection neither shows the progress dialog nor changes anything.
                if (option != null && !option.getChecked().equals("true")) {
                    // Within this adapter the progress dialog is dismissed only in the cancel
                    // callback.
                    context.callcreateProgressDialogfromAdapter();
                    // Ask for confirmation when any topping of the current selection is already selected
                    List<OptionGroup> optionGroupList;
                    // Reset on each click so a result from an earlier click cannot bring up the
                    // dialog again.
                    showClearItemPopUp = false;
                    // The scan runs only when the checked value is "false" in any case or empty;
                    // any other value that is not "true" skips it and goes straight to the switch.
                    if (optionGroups.get(position).getChecked().equalsIgnoreCase("false") || optionGroups.get(position).getChecked().isEmpty()) {
                        if (optionGroups.get(position).getName().equalsIgnoreCase("Left/Right")) {
                            // For the Left/Right row the scan reads the modifiers of the row at
                            // position 0, not necessarily the clicked row; the labelled break
                            // stops at the first selected topping option and leaves the flag true.
                            leftRight:for (OptionGroup modifier : optionGroups.get(0).getModifiers()) {
                                if (modifier != null && modifier.getToppings() != null) {
                                    for (OptionGroupToppings toppings : modifier.getToppings()) {
                                        if (toppings != null && toppings.getOptionList() != null) {
                                            for (Option customizeoption : toppings.getOptionList()) {
                                                if (customizeoption != null && customizeoption.isSelected()) {
                                                    showClearItemPopUp = true;
                                                    break leftRight;
                                                } else {
                                                    showClearItemPopUp = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Every other row scans the row at position 1, one level deeper: its
                            // modifiers' options, their sub-modifiers, then their toppings, so
                            // this path needs the list to hold at least two rows.
                            if ((optionGroups.get(1).getModifiers() != null) && !optionGroups.get(1).getModifiers().isEmpty()) {
                                optionGroupList = optionGroups.get(1).getModifiers();
                                all:for (OptionGroup mOptionGroups : optionGroupList) {
                                    if (mOptionGroups.getOptions() != null && !mOptionGroups.getOptions().isEmpty()) {
                                        List<Option> mOptionCustomizeGroups = mOptionGroups.getOptions();
                                        for (Option mOption : mOptionCustomizeGroups) {
                                            List<OptionGroup> subModifiers = mOption.getModifiers();
                                            if (subModifiers != null && !subModifiers.isEmpty()) {
                                                for (OptionGroup group : subModifiers) {
                                                    if (group != null && group.getToppings() != null) {
                                                        for (OptionGroupToppings toppings : group.getToppings()) {
                                                            if (toppings != null && toppings.getOptionList() != null) {
                                                                for (Option customizeoption : toppings.getOptionList()) {
                                                                    if (customizeoption != null && customizeoption.isSelected()) {
                                                                        showClearItemPopUp = true;
                                                                        break all;
                                                                    } else {
                                                                        showClearItemPopUp = false;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }

                    }

                    // Both branches run the same switch; only the confirmed one also asks the
                    // activity to check its reset button for the clicked row.
                    if (showClearItemPopUp) {

                        String message = context.getResources().getString(R.string.clearalert2);
                        String title = context.getResources().getString(R.string.confirmation);
                        String OkTitle = context.getResources().getString(R.string.confirm_txt);
                        String CancelTitle = context.getResources().getString(R.string.cancel);

                        // Cancel leaves every checked value and highlight as it was and only
                        // dismisses the progress dialog.
                        context.showItemClearAlertDialog(null, "", title, message, OkTitle, CancelTitle, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object details, String type) {

                                // The old row is repainted by hand because this adapter issues no
                                // notify call, so bound rows are not redrawn from the new checked
                                // values.
                                if (previousSelectedOption != null && previousHolder != null) {
                                    previousHolder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.silver_black));
                                    previousHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                                }

                                if (option.getChecked().equals("true")) {
                                    return;
                                }
                                // Unmarks every row first so the clicked row is the only one left
                                // "true" after the next steps.
                                for (Option select : optionGroups) {
                                    select.setChecked("false");
                                }
                                // - Collapsing the Nested sub modifiers
                                for (int i = 0; i < option.getModifiers().size(); i++) {
                                    List<Option> options = option.getModifiers().get(i).getOptions();
                                    for (int j = 0; j < options.size(); j++) {
                                        Option mOption = options.get(j);
                                        mOption.setDetailVisible(false);
                                    }
                                }

                                option.setChecked("true");


                                // Both flags are set to false on every switch, whether confirmed
                                // or direct.
                                myPref.setBooleanValue("isFromSingleCustomizationScreen", false);
                                myPref.setBooleanValue("isDoneCustomizationClicked", false);
                                // An empty summary is passed because the reset below clears every
                                // nested choice of the rows.
                                context.layoutvisibility(option.getName(), "");
                                holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_silver));
                                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                                previousSelectedOption = option;
                                previousHolder = holder;
                                // Resets the nested state of every row, not only the clicked one;
                                // each row's modifiers go through updateModifier, which recurses
                                // to any depth, while the top-level checked values set above stay
                                // as they are.
                                optionGroups.stream().filter(options -> options != null).forEach(options -> {
                                    if (options.getModifiers() != null) {
                                        options.getModifiers().forEach(optionGroup -> ToastCustomizeAdapter.this.updateModifier(optionGroup));
                                    }
                                });
                                context.checkVisibilityforResetCustomizeButtonFromAdapter(optionGroups.get(position));

                            }

                            @Override
                            public void onCancellCliced(Object details, String type) {
                                context.calldismissProgressDialogfromAdapter();
                            }
                        });

                    } else {
                        // Same switch as the confirmed path, run at once because the scan found no
                        // selected topping.
                        if (previousSelectedOption != null && previousHolder != null) {
                            previousHolder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.silver_black));
                            previousHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                        }

                        if (option.getChecked().equals("true")) {
                            return;
                        }
                        for (Option select : optionGroups) {
                            select.setChecked("false");
                        }
                        // - Collapsing the Nested sub modifiers
                        for (int i = 0; i < option.getModifiers().size(); i++) {
                            List<Option> options = option.getModifiers().get(i).getOptions();
                            for (int j = 0; j < options.size(); j++) {
                                Option mOption = options.get(j);
                                mOption.setDetailVisible(false);
                            }
                        }


                        option.setChecked("true");


                        myPref.setBooleanValue("isFromSingleCustomizationScreen", false);
                        myPref.setBooleanValue("isDoneCustomizationClicked", false);
                        context.layoutvisibility(option.getName(), "");
                        holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_silver));
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                        previousSelectedOption = option;
                        previousHolder = holder;
                        optionGroups.stream().filter(options -> options != null).forEach(options -> {
                            if (options.getModifiers() != null) {
                                options.getModifiers().forEach(optionGroup -> ToastCustomizeAdapter.this.updateModifier(optionGroup));
                            }
                        });

                    }

                }
            }
        });

    }

    /**
     * Resets one modifier group: each non-null option goes through updateOption, which comes back
     * here for that option's own modifiers, and each non-null topping group has its group-checked
     * flag cleared. The options inside a topping group are not visited here. A null group or a
     * missing list ends that branch, which is how the recursion stops.
     */
    private void updateModifier(OptionGroup optionGroup) {
        if (optionGroup == null) {
            return;
        }

        if (optionGroup.getOptions() != null) {
            optionGroup.getOptions().stream().filter(Objects::nonNull).forEach(this::updateOption);
        }

        if (optionGroup.getToppings() != null) {
            optionGroup.getToppings().stream().filter(Objects::nonNull).forEach(menuItem -> menuItem.setOptionGroupChecked(false));

        }
    }

    /**
     * Default options get GeneralStringKeys.defaultOptionCheckedValue() and the others get ActivityKeys.customizeUncheckedValue(). Both lose their selected
     * flag, and their own sub-modifiers are reset in turn.
     */
    private void updateOption(@NonNull Option option) {

        if (option.isDefault()) {
            option.setChecked(GeneralStringKeys.defaultOptionCheckedValue());
            option.setSelected(false);
        } else {
            option.setChecked(ActivityKeys.customizeUncheckedValue());
            option.setSelected(false);
        }
        if (option.getModifiers() != null) {

            option.getModifiers().forEach(this::updateModifier);
        }


    }

    @Override
    public int getItemCount() {
        // The count is the list size; clicks change the Options in place but never add or remove
        // rows.
        return optionGroups.size();
    }

    /**
     * Cleared at the start of each click and then set by the click scans. A click where neither
     * scan runs, or where no toppings lists exist, leaves it false.
     */
    boolean showClearItemPopUp=false;


    /**
     * Holds a row's three views; new_linear is the container that takes the click and carries the
     * highlight, and tv_costlabel is hidden on every bind of a non-null option.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_costlabel;
        LinearLayout new_linear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_costlabel = itemView.findViewById(R.id.tv_costlabel);
            new_linear = itemView.findViewById(R.id.new_linear);
        }
    }

    /**
     * Collects, depth first, the names of options whose checked value is "true" in any case, each
     * followed by a newline, and descends only into the modifiers of the options it keeps. Names
     * equal to "NoCustomizations" or "Recipe:NoCustomizations" once whitespace is removed,
     * ignoring case, are left out along with their sub-options. For example, a checked "Extra
     * Cheese" whose modifier holds a checked "Light" gives "Extra Cheese\nLight\n", while a
     * checked "No Customizations" adds nothing.
     */
    private String getSelectedCustomizationItems(List<OptionGroup> optionGroups, StringBuilder selectedCustomizationString) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    List<Option> customizeOptions = optionGroup.getOptions();
                    for (Option option : customizeOptions) {
                        if (option != null) {
                            if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                    selectedCustomizationString.append(option.getName());
                                    selectedCustomizationString.append("\n");
                                    // The recursive call writes into the same builder, so its
                                    // return value is not needed.
                                    getSelectedCustomizationItems(option.getModifiers(), selectedCustomizationString);
                                }

                            }
                        }
                    }
                }
            }
        }

        // When no option qualifies, the result is the empty string, which the bind path then
        // passes on as an empty summary.
        return String.valueOf(selectedCustomizationString);

    }

}
