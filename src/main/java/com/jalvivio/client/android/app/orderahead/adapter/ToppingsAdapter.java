/*
 * Shows a list of `Option` entries as checkbox buttons, labels each one from its metadata, and
 * styles it from the option's string flag `"true"`/`"false"`. Tapping a button flips that flag on
 * the shared `Option` object, restyles the box, and reports the new state to a
 * `ToppingSelectListener`. When `EditFlowManager` asks for a clear alert, the flip waits until the
 * user confirms a dialog shown by the hosting activity. The adapter reads and writes the same list
 * the caller passed in, so the caller sees every flag change.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.AddItemQuantityActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubCategoryActivity;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class ToppingsAdapter extends RecyclerView.Adapter<ToppingsAdapter.ViewHolderToppings> {

    ToppingSelectListener toppingSelectListener;
    /**
     * The caller's list is stored as-is, so the flags set on its `Option` objects are visible to
     * the caller and to `getOptionList()`.
     */
    public List<Option> optionList;
    Context context;
    private int width;
    private int height;
    public ToppingsAdapter(Context context, List<Option> optionList, int height, int width, ToppingSelectListener toppingSelectListener,String Type_FONT) {
        this.optionList = optionList;
        this.context = context;
        this.width = width;
        this.height = height;
        this.toppingSelectListener = toppingSelectListener;

    }

    public List<Option> getOptionList() {
        return optionList;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so that rows are rebound
     * against the new list.
     */
    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    @Override
    public ViewHolderToppings onCreateViewHolder(ViewGroup parent, int viewType) {

        // `attachToRoot` is false because `RecyclerView` attaches the row itself; passing the
        // parent still lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topping, parent, false);
        return new ViewHolderToppings(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderToppings holder, final int position) {
        // Holders are kept out of the recycle pool because each bind attaches a listener that
        // captures this `position` and this holder.
        holder.setIsRecyclable(false);
        // The last metadata entry keyed `"display-group-name"` sets the label; with no such entry
        // the text from the layout stays.
        List<MetaData> dataList = optionList.get(position).getMetadata();
        for (MetaData metaData : dataList) {
            if (metaData.getKey().equals("display-group-name")) {
                holder.btnToppingItem.setText(metaData.getValue());
            }
        }
        Log.e("onBindViewHolder",optionList.get(position).getChecked().equals("true") + "");
        // Only the exact string `"true"` counts as selected; any other value gets the white,
        // unselected look.
        if (optionList.get(position).getChecked().equals("true")) {
            holder.btnToppingItem.setChecked(true);
            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));
            Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
            holder.btnToppingItem.setBackground(background);


        } else {
            Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
            holder.btnToppingItem.setBackground(background);
            holder.btnToppingItem.setChecked(false);
            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));
        }


        // The listener is attached after the initial state is applied, so the `setChecked` calls
        // above do not go through this bind's listener.
        holder.btnToppingItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // With the clear alert on, the model is not changed here; the toggle runs only
                // from the dialog's confirm callback.
                if (EditFlowManager.getInstance().isWantToShowClearAlert()){
                    // If With Clear Alert

                    String message = context.getResources().getString(R.string.clearalert);
                    String title = context.getResources().getString(R.string.confirmation);
                    String okTitle = context.getResources().getString(R.string.clear_positive);
                    String cancelTitle = context.getResources().getString(R.string.clear_nagative);

                    // The dialog comes from the hosting activity; if the context is neither of
                    // these two activities, no dialog is shown and the option stays unchanged.
                    if (context instanceof SubCategoryActivity){
                        ((SubCategoryActivity)context).showItemClearAlertDialog(null,"",
                                title,
                                message,
                                okTitle,
                                cancelTitle,
                                new SingleButtoDialogListener() {
                                    @Override
                                    public void onConfirmCliced(Object object, String reason) {

                                        // Confirming toggles the option: a selected flag is
                                        // cleared and reported false, otherwise the option is
                                        // marked selected and reported true.
                                        {
                                        if (optionList.get(position).getChecked().equals("true")) {
                                            optionList.get(position).setChecked("false");
                                            Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
                                            holder.btnToppingItem.setBackground(background);
                                            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));

                                            toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, false, position);
                                        } else {

                                            optionList.get(position).setChecked("true");
                                            Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
                                            holder.btnToppingItem.setBackground(background);
                                            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));

                                            toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, true, position);
                                        }
                                    }
                                    }
                                    // Cancelling leaves the option's stored flag and the listener
                                    // untouched.
                                    @Override
                                    public void onCancellCliced(Object object, String reason) { }
                                });
                    }
                    else if (context instanceof AddItemQuantityActivity){
                        ((AddItemQuantityActivity)context).showItemClearAlertDialog(null,"",
                                title,
                                message,
                                okTitle,
                                cancelTitle,
                                new SingleButtoDialogListener() {
                                    @Override
                                    public void onConfirmCliced(Object object, String reason) {

                                        {
                                            // Same toggle as in the other activity's confirm
                                            // callback, so the two must be kept in step.
                                            if (optionList.get(position).getChecked().equals("true")) {
                                                optionList.get(position).setChecked("false");
                                                Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
                                                holder.btnToppingItem.setBackground(background);
                                                holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));
                                                toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, false, position);
                                            } else {

                                                optionList.get(position).setChecked("true");
                                                Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
                                                holder.btnToppingItem.setBackground(background);
                                                holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));
                                                toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, true, position);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onCancellCliced(Object object, String reason) { }
                                });
                    }

                }
                else {

                    {
                        // The stored flag, not the box's new state `b`, decides the result: a flag
                        // of `"true"` becomes `"false"`, the box turns white with the secondary
                        // text color, and the listener receives `false`.
                        if (optionList.get(position).getChecked().equals("true")) {
                            optionList.get(position).setChecked("false");
                            Drawable background = context.getDrawable(R.drawable.button_white_color_bg);
                            holder.btnToppingItem.setBackground(background);
                            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.secondary_color));

                            toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, false, position);
                        } else {

                            optionList.get(position).setChecked("true");
                            Drawable background = context.getDrawable(R.drawable.button_primary_color_bg);
                            holder.btnToppingItem.setBackground(background);
                            holder.btnToppingItem.setTextColor(context.getResources().getColor(R.color.white));

                            toppingSelectListener.selectedTopping(optionList.get(position), holder.btnToppingItem, true, position);
                        }
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per option; an empty list shows nothing.
        return optionList.size();

    }

    public class ViewHolderToppings extends RecyclerView.ViewHolder {

        CheckBox btnToppingItem;

        public ViewHolderToppings(View itemView) {
            super(itemView);
            // The font is applied once, when the holder is created, not on every bind.
            btnToppingItem = itemView.findViewById(R.id.item);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, btnToppingItem);

        }
    }


    /**
     * Receives the changed option, its checkbox, the state just stored (`true` when now selected),
     * and the adapter position.
     */
    public interface ToppingSelectListener {
        public void selectedTopping(Option option, CheckBox btnToppingItem, boolean isSelected, int position);
    }
}
