/*
 * Shows a list of options as check-box buttons and lets the user select one at a time by tapping.
 * Each Option stores its selection as the string "true" or "false". onBindViewHolder draws a row
 * from that flag. The check listener rewrites the flags across the whole list, reports to the
 * ToppingSelectListener, then redraws every row with notifyDataSetChanged. Binding or selecting a
 * checked option also sets the shared preference flag "isHideCustomlayouts" to true.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

public class NewToppingsAdapter extends RecyclerView.Adapter<NewToppingsAdapter.ViewHolderToppings> {

    Context context;
    private int width, height;
    ToppingSelectListener toppingSelectListener;
    /**
     * Stored as given, not copied, and the adapter changes the Option objects in it, so whoever
     * owns this list sees every selection change.
     */
    public List<Option> optionList;
    PreferencesManager myPref;
    /**
     * Group label placed in front of each row's accessibility text.
     */
    String optionName;

    public NewToppingsAdapter(Context con, List<Option> optionList, int height, int width, ToppingSelectListener toppingSelectListener, String optionName) {
        this.optionList = optionList;
        this.context = con;
        this.width = width;
        this.height = height;
        this.toppingSelectListener = toppingSelectListener;
        this.myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        this.optionName = optionName;
    }


    public List<Option> getOptionList() {
        return optionList;
    }

    /**
     * Swaps the list reference only; rows redraw only after the caller triggers a notify method.
     */
    public void setOptionList(List<Option> optionLery) {
        this.optionList = optionLery;
    }

    @NonNull
    @Override
    public ViewHolderToppings onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_topping, parent, false);
        ViewHolderToppings holder = new ViewHolderToppings(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderToppings holder, final int position) {
        // Together with getItemViewType returning the position, this keeps each holder tied to one
        // row. The listener and colours set below are therefore never carried onto another option.
        holder.setIsRecyclable(false);
        AppUtil.setNoAccessbility(holder.btnToppingItem);
        // Default spoken label; it is replaced below when the option is already checked.
        AppUtil.setADALabelWithRoleAndHeading(holder.overall_topping, optionName + " " + context.getResources().getString(R.string.Double_tap_to_select) + " " + optionList.get(position).getName(),
                "", false);
        holder.overall_topping.setFocusable(true);
        holder.overall_topping.setFocusableInTouchMode(true);
        holder.overall_topping.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        holder.overall_topping.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Without metadata the name is shown with every "Sauce" removed, e.g. "Ranch Sauce"
        // becomes "Ranch ". With metadata, only a "display-group-name" entry sets the text, and
        // the last such entry wins. If there is no such entry, the text stays as inflated.
        if (optionList.get(position).getMetadata() == null) {
            String toppingOptionName = optionList.get(position).getName().replaceAll("Sauce", "");
            holder.btnToppingItem.setText(toppingOptionName);
            holder.btnToppingItem.setVisibility(View.VISIBLE);
        } else {
            for (MetaData metaData : optionList.get(position).getMetadata()) {
                if (metaData.getKey().equals("display-group-name")) {
                    holder.btnToppingItem.setText(metaData.getValue());
                    holder.btnToppingItem.setVisibility(View.VISIBLE);
                }
            }
        }


        Log.e("onBindViewHolder", "" + optionList.get(position).getChecked().equals("true"));
        if (optionList.get(position).getChecked().equals("true")) {
            // Any row drawn as checked raises this shared flag; nothing in this adapter clears it.
            myPref.setBooleanValue("isHideCustomlayouts", true);

            holder.btnToppingItem.setChecked(true);

            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));
            Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
            AppUtil.setADALabelWithRoleAndHeading(holder.overall_topping, context.getResources().getString(R.string.you_have_selected) + " " + optionName + " " + optionList.get(position).getName(),
                    "", false);
            holder.btnToppingItem.setBackground(background);
        } else {
            Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
            holder.btnToppingItem.setBackground(background);
            holder.btnToppingItem.setChecked(false);
            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));
        }
        // Attached only after setChecked above, so the checked state applied while binding does
        // not count as a user selection.
        holder.btnToppingItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!optionList.get(position).getChecked().equals("true")) {
                    myPref.setBooleanValue("isHideCustomlayouts", true);
                    if (optionList.get(position).getChecked().equals("true")) {
                        optionList.get(position).setChecked("false");
                        Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
                        holder.btnToppingItem.setBackground(background);
                        holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));
                        toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, false, position, optionList);
                        notifyDataSetChanged();
                    } else {
                        // Every option is cleared before the tapped one is marked. After a tap,
                        // exactly one option in the list holds "true", whatever the list held
                        // before.
                        int size = optionList.size();
                        for (int i = 0; i < size; i++) {
                            optionList.get(i).setChecked("false");
                        }
                        optionList.get(position).setChecked("true");
                        Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
                        holder.btnToppingItem.setBackground(background);
                        holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));
                        // The listener receives the updated list, in which only this position is
                        // "true".
                        toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, true, position, optionList);
                        // Redraws all rows so the previously selected one gets its white
                        // background and secondary text colour back.
                        notifyDataSetChanged();
                    }
                } else if (!isChecked) {
                    buttonView.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never hands a
     * holder built for one position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the check box and its container once, and applies the secondary font when the row
     * is created.
     */
    public class ViewHolderToppings extends RecyclerView.ViewHolder {
        CheckBox btnToppingItem;
        ConstraintLayout overall_topping;


        public ViewHolderToppings(@NonNull View itemView) {
            super(itemView);

            btnToppingItem = itemView.findViewById(R.id.item);
            overall_topping = itemView.findViewById(R.id.overall_topping);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, btnToppingItem);
        }
    }

    /**
     * Called after the flags are updated, with the tapped option, its box, the new state, its
     * position and the full list.
     */
    public  interface ToppingSelectListener {
        void selectedTopping(Option selectedItem, CheckBox checkBox, boolean checked, int position, List<Option> OptionList);
    }
}
