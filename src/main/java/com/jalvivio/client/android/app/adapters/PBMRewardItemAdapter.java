/*
 * Shows the rewards the user can apply to the check as a single-choice list with radio buttons.
 * The selection is stored on each AvailableRewards model rather than in the views, so recycled
 * rows bind the right state. resetCheckPosition rewrites that flag for the whole list and rebinds
 * every row. Tapping a row selects it, and tapping any row but the first also asks the hosting
 * rewards activity to clear its field.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AvailableRewards;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.PBMRewardsActivity;

import java.util.List;
import java.util.Locale;

/**
 * The rewards that can go on the check, one of them selected. Position 0 is the entry that applies
 * no reward.
 */
public class PBMRewardItemAdapter extends RecyclerView.Adapter<PBMRewardItemAdapter.ViewHolder> {

    private final Activity activity;
    private final List<AvailableRewards> rewardItems;
    private final Typeface primaryTypeface;
    private final Typeface secondaryTypeface;
    private final int width;
    private final int height;

    public PBMRewardItemAdapter(Activity activity, List<AvailableRewards> rewardItems, Typeface primaryTypeface, Typeface secondaryTypeface, int width, int height) {
        this.activity = activity;
        this.rewardItems = rewardItems;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.width = width;
        this.height = height;
    }

    /**
     * Selects the given position only, or clears every selection when isChecked is false.
     */
    public void resetCheckPosition(int position, boolean isChecked) {
        // Loops over every item rather than only the old and new choice, so no earlier selection
        // can survive.
        for (int i = 0; i < rewardItems.size(); i++) {
            rewardItems.get(i).setSelected(isChecked && i == position);
        }
        // The whole list changes, so every visible row is rebound to show its radio state.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_reward_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AvailableRewards reward = rewardItems.get(position);
        holder.rewardNameTextView.setText(reward.getName());
        // A balance is shown only for rewards with a nonzero wallet code that carry one; for
        // example, 12.5 shows as the currency sign and 12.50. Other rows clear the text, so a
        // recycled row keeps no old amount.
        if (reward.getWalletCode() != 0 && reward.getBalance() != null) {
            holder.rewardBalanceTextView.setText(activity.getResources().getString(R.string.pbm_currency_sign)
                    + String.format(Locale.ENGLISH, "%.2f", reward.getBalance()));
        } else {
            holder.rewardBalanceTextView.setText("");
        }
        holder.rewardRadioButton.setChecked(reward.isSelected());
        if (secondaryTypeface != null) {
            holder.rewardNameTextView.setTypeface(secondaryTypeface);
            holder.rewardBalanceTextView.setTypeface(secondaryTypeface);
        }
        // Captured at bind time; since each selection rebinds all rows, this value stays current.
        final int selectedPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCheckPosition(selectedPosition, true);
                // A chosen reward replaces any typed point amount.
                if (selectedPosition != 0 && activity instanceof PBMRewardsActivity) {
                    ((PBMRewardsActivity) activity).clearField();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewardItems == null ? 0 : rewardItems.size();
    }

    /**
     * Holds the radio button, whose checked state is set only from the model.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton rewardRadioButton;
        private final TextView rewardNameTextView;
        private final TextView rewardBalanceTextView;

        public ViewHolder(View view) {
            super(view);
            rewardRadioButton = view.findViewById(R.id.rewardRadioButton);
            rewardNameTextView = view.findViewById(R.id.rewardNameTextView);
            rewardBalanceTextView = view.findViewById(R.id.rewardBalanceTextView);
        }
    }
}
