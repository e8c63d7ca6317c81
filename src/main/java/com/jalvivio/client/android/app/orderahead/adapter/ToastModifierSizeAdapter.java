/*
 * Shows one modifier group's options as selectable cards in a RecyclerView, each with its name and
 * a cost label, and keeps a single selected option. The constructor takes the initial selection
 * from options already checked. While nothing is selected, binding falls back to the first default
 * option bound. A tap unchecks every option, checks the tapped one and redraws the list. Checked
 * values are written to the Option objects passed in, so the owning menu model sees the choice.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import app.constants.AppConstantKeys;

import java.util.List;

public class ToastModifierSizeAdapter extends RecyclerView.Adapter<ToastModifierSizeAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself. Taps change its Option objects' checked values in place.
     */
    private List<Option> optionGroups;
    private Context context;
    private static final String PREFIX_COST = "$";
    /**
     * The highlighted option. Rows are highlighted by comparing each option to it with equals.
     */
    private Option selectedOption = null;
    public ToastModifierSizeAdapter(List<Option> optionGroups, Context context) {
        this.optionGroups = optionGroups;
        this.context = context;
        setDefaultSelectedOption(optionGroups);
    }


    /**
     * The loop does not stop at a match, so the last option whose checked value matches
     * AppConstantKeys.sizeCheckedValue() (ignoring case) becomes the initial selection. getChecked() must be non-null.
     */
    private void setDefaultSelectedOption(List<Option> optionGroups) {
        for (int i = 0; i < optionGroups.size(); i++) {
             if (optionGroups.get(i).getChecked().equalsIgnoreCase(AppConstantKeys.sizeCheckedValue()))
            {
                selectedOption = optionGroups.get(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_home_sizemodifier_listitems, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Option option = optionGroups.get(position);
        if (option != null) {
            if (option.getName() != null) {
                holder.tv_name.setText(AppUtil.convertUTF8ToString(option.getName()));
              // Made visible first so that a recycled holder that hid its label shows it again.
              // The label is hidden below only when the cost is zero.
              holder.tv_costlabel.setVisibility(View.VISIBLE);
              // With an override label and a non-zero cost, the text is "$" + the two-decimal cost
              // + " | " + the label in upper case: a label "large" ends in " | LARGE". Without a
              // label, it is "$" and the cost alone.
              if (option.getCostoverridelabel()!=null && option.getCost()!=0)
                {
                    holder.tv_costlabel.setText(PREFIX_COST + Utils.convertToTwoDecimal(option.getCost()) + " | " + option.getCostoverridelabel().toUpperCase());

                }
              else  if(option.getCost()!=0)
                {
                    holder.tv_costlabel.setText(PREFIX_COST + Utils.convertToTwoDecimal(option.getCost()));
                }
              else
                {
                    holder.tv_costlabel.setVisibility(View.GONE);
                }

            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, holder.tv_name);
            if(option.equals(selectedOption)) {
                holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_silver));
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.tv_costlabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else
            {
                // Fallback when nothing was checked: the first default option to be bound becomes
                // the selection and is marked "true".
                if(option.isDefault() && selectedOption==null)
                {
                    selectedOption=option;
                    option.setChecked("true");
                    holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_silver));
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.tv_costlabel.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                else
                {
                    holder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.silver_black));
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                    holder.tv_costlabel.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                }
            }
        }

        holder.new_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected option, or a null entry, changes nothing.
                if(option == null || option.equals(selectedOption))
                {
                    return;
                }
                // Every option is set to "false" so that only the tapped option reads "true"
                // afterwards.
                for(Option updateModifierOption : optionGroups)
                {
                    updateModifierOption.setChecked("false");
                }
                option.setChecked("true");
                selectedOption = option;
                // Redraws all rows, because the previously highlighted row must lose its
                // highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionGroups.size();
    }

    /**
     * Caches the name, cost label and card container of one row, so binding does not look the
     * views up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_costlabel;
        LinearLayout new_linear;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_costlabel=itemView.findViewById(R.id.tv_costlabel);
            new_linear=itemView.findViewById(R.id.new_linear);
        }
    }
}
