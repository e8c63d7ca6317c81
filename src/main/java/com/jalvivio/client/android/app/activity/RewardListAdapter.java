/*
 * Binds each RewardsListItem to a dashboard_reward_item row. The wallet bitmap, name and balance
 * each go into their own view, and recycled rows are refilled rather than inflated again.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;

import java.util.ArrayList;

/**
 * The dashboard's reward wallets: the wallet's picture, name and balance, one row each.
 */
public class RewardListAdapter extends ArrayAdapter<RewardsListItem> {

    public RewardListAdapter(Context context, ArrayList<RewardsListItem> items) {
        // The row layout is also handed to ArrayAdapter, though getView inflates it itself.
        super(context, R.layout.dashboard_reward_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous item's image and texts, so all three views are
        // set every time.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.dashboard_reward_item, parent, false);
        // getItem reads from the list passed to the constructor.
        RewardsListItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.dashboardRewardImageView)).setImageBitmap(item.getWalletDrawable());
        ((TextView) view.findViewById(R.id.dashboardRewardNameTextView)).setText(item.getWalletName());
        ((TextView) view.findViewById(R.id.dashboardRewardBalanceTextView)).setText(item.getWalletBal());
        return view;
    }
}
