/*
 * Binds a list of reward entries, each with an amount and an expiry string, into rows of
 * reward_bottom_item_layout. Each view holder loads the primary and secondary fonts from assets
 * through the adapter's context. onBindViewHolder fills the two text views, then parses the expiry
 * to build a spoken label for the row container.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MyAccountModel;
import com.jalvivio.client.android.app.util.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyRewardBottomAdapter extends RecyclerView.Adapter<MyRewardBottomAdapter.MyRewardsViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show only after a notify call;
     * getItemCount reads its size directly.
     */
    List<MyAccountModel.MyRewardBottomModel> myRewardBottomModels;
    Context context;

    public MyRewardBottomAdapter(Context context, List<MyAccountModel.MyRewardBottomModel> myRewardBottomModels) {
        this.context = context;
        this.myRewardBottomModels = myRewardBottomModels;
    }


    @NonNull
    @Override
    public MyRewardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reward_bottom_item_layout, parent, false);
        return new MyRewardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRewardsViewHolder holder, int position) {
        if (myRewardBottomModels != null && myRewardBottomModels.size() > 0) {
            holder.rewardAmountText.setText(String.valueOf(myRewardBottomModels.get(position).getAmount()));
            holder.rewardExpiryTextView.setText("Expire on " + myRewardBottomModels.get(position).getExpirationString());
            Date expiryDate = null;
            try {
                // The expiry string must match dd-MMM-yyyy in the default locale; on a
                // ParseException the visible texts are already set but no accessibility label is
                // applied.
                expiryDate = new SimpleDateFormat("dd-MMM-yyyy").parse(myRewardBottomModels.get(position).getExpirationString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(expiryDate);
                // The label speaks the amount, the day number, the full month name in the default
                // locale and the year, instead of the abbreviated month shown on screen.
                AppUtil.setADALabelWithRoleAndHeading(holder.reward_expiration_rl, (holder.rewardAmountText.getText().toString() + " will Expires on "
                        + calendar.get(Calendar.DAY_OF_MONTH) + " " +
                        calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " +
                        calendar.get(Calendar.YEAR)), "", false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return myRewardBottomModels.size();
    }

    /**
     * Inner class so it can use the adapter's context to load fonts.
     */
    public class MyRewardsViewHolder extends RecyclerView.ViewHolder {
        TextView rewardAmountText, rewardExpiryTextView;
        RelativeLayout reward_expiration_rl;

        public MyRewardsViewHolder(@NonNull View itemView) {
            super(itemView);
            reward_expiration_rl = itemView.findViewById(R.id.reward_expiration_rl);
            rewardAmountText = itemView.findViewById(R.id.rewardAmountText);
            rewardExpiryTextView = itemView.findViewById(R.id.rewardExpiryTextView);
            try {
                // Fonts are created for every new holder; both load before either is applied, so a
                // failure on either leaves both text views on their layout typeface.
                Typeface primaryTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.primary_font));
                Typeface secondaryTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.secondary_font));
                rewardAmountText.setTypeface(primaryTypeface);

                rewardExpiryTextView.setTypeface(secondaryTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
