/*
 * Binds a list of Option objects to checkbox rows that act as single-choice buttons. Each row
 * shows the option name with a cleanup pattern removed, or, when the option has metadata, the
 * first matching metadata value. The option's checked string sets the check state and the colours.
 * Tapping a row that is not blocked rewrites the checked and selected flags of every option so
 * that only the tapped index is marked. It then reports that index to the click service passed in
 * and asks the list to redraw that row. The adapter changes the option objects in the list it was
 * given, so anyone holding the same list sees the new flags.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import strings.AppStringKeys;

import patterns.NamePatterns;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import selection.ClickStates;

import filters.MetadataFilters;

public class ToastNewModifierListAdapter extends RecyclerView.Adapter<ToastNewModifierListAdapter.ViewHolder> {

    private int optionGroupPosition;
    private List<Option> originalOptions;
    /**
     * Rows are drawn from this list by index, and click handling changes its elements in place.
     */
    private List<Option> options;
    private Context context;
    private ArrayList<OptionGroup> optionGroups;
    LinearLayout li_contentViewlayout;
    /**
     * Receives the tapped index after every option's flags have been rewritten.
     */
    ToastCustomExpandableListAdapter.ToastCustomExpandableClickService toastCustomExpandableClickService;
    String isFromSauce;

    public ToastNewModifierListAdapter(List<Option> options,Context context,ArrayList<OptionGroup> optionGroups,LinearLayout li_contentViewlayout, int optionGroupPosition,String isFromSauce,ToastCustomExpandableListAdapter.ToastCustomExpandableClickService toastCustomExpandableClickService)
    {
        this.options = options;
        this.context = context;
        this.optionGroups=optionGroups;
        this.li_contentViewlayout=li_contentViewlayout;
        this.optionGroupPosition=optionGroupPosition;
        this.toastCustomExpandableClickService=toastCustomExpandableClickService;
        this.isFromSauce=isFromSauce;
    }

    public void setOriginalOptions(List<Option> originalOptions) {
        this.originalOptions = originalOptions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_topping, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry binds nothing, so the recycled row keeps the text, state and listeners it
        // last had.
        if(options.get(position) != null) {
            if(options.get(position).getMetadata() == null){
                holder.item.setText(options.get(position).getName().replaceAll(NamePatterns.getNameCleanupRegex(), ""));
                holder.item.setVisibility(View.VISIBLE);
            }else {
                // With metadata present the name is not used. The first entry whose key matches
                // the metadata key and whose value is not the excluded value supplies the label.
                // If no entry matches, the row is hidden with GONE and takes no space.
                Optional<MetaData> result = options.get(position).getMetadata().stream().filter(
                        x -> AppStringKeys.getMetadataKey().equals(x.getKey()) && !MetadataFilters.getExcludedValue().equals(x.getValue())).findFirst();
                if(result.isPresent()){
                    holder.item.setText(result.get().getValue());
                    holder.item.setVisibility(View.VISIBLE);
                }else{
                    holder.item.setVisibility(View.GONE);
                }
            }
            // The old listener is removed before setChecked so that a recycled row's earlier
            // listener does not fire while its state is being restored.
            holder.item.setOnCheckedChangeListener(null);
            String optionChecked = options.get(position).getChecked();
            // Only an exact match with the checked value counts. Any other string, including null,
            // draws the row unchecked with the white background and the secondary text colour.
            boolean checked = AppStringKeys.getCheckedValue().equals(optionChecked);
            holder.item.setChecked(checked);
            holder.item.setBackground(ContextCompat.getDrawable(context, checked ? R.drawable.button_primary_color_bg : R.drawable.button_white_color_bg));
            holder.item.setTextColor(ContextCompat.getColor(context, checked ? R.color.white : R.color.secondary_color));
            // The lambda captures the position from bind time, so it indexes the list as it stood
            // when the row was bound.
            holder.item.setOnClickListener(v -> {
                String originalOptionChecked = options.get(position).getChecked();
                // An option whose checked string equals the blocked value ignores taps and leaves
                // every flag unchanged.
                if(!ClickStates.getClickBlockedValue().equals(originalOptionChecked)) {
                    options.forEach(data->{
                        // Writes the string form of a boolean. For example, tapping position 2 of
                        // four options leaves their checked strings as false, false, true, false.
                        data.setChecked(String.valueOf(options.indexOf(data) == position));
                    });
                    options.forEach(data->{
                        data.setSelected(Boolean.parseBoolean(String.valueOf(options.indexOf(data) == position)));
                    });
                    // The service is told before the redraw request, and only the tapped row is
                    // rebound here.
                    toastCustomExpandableClickService.onChildClicked(position);
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, including null entries, which bind as
        // untouched rows.
        return options.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
         CheckBox item;
         ConstraintLayout overall_topping;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            overall_topping = itemView.findViewById(R.id.overall_topping);

        }
    }
}
