/*
 * Binds the lines of an open check to a RecyclerView, one row per Items entry. Each entry is
 * searched for a menu, combo, discount or service-charge line in that order, and the first one
 * found gives the row's name and price. Entries with none of these collapse to an empty row.
 * Prices are formatted with two decimals, and discounts get a leading minus.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.CheckItem;
import com.jalvivio.client.android.api.Items;
import com.jalvivio.client.android.app.R;

import java.util.List;
import java.util.Locale;

/**
 * Lines of the open check: menu and combo items with their price, discounts and service charges.
 * Tender lines are not listed.
 */
public class PBMOpenCheckAdapter extends RecyclerView.Adapter<PBMOpenCheckAdapter.ViewHolder> {

    private final Activity activity;
    private final List<Items> itemList;
    private final Typeface primaryTypeface;
    private final Typeface secondaryTypeface;
    private final int width;
    private final int height;

    public PBMOpenCheckAdapter(Activity activity, List<Items> itemList, Typeface primaryTypeface, Typeface secondaryTypeface, int width, int height) {
        this.activity = activity;
        this.itemList = itemList;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.width = width;
        this.height = height;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_open_check_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is expected to hold one kind of line; if it held several, the earlier branch
        // wins.
        Items items = itemList.get(position);
        CheckItem line = null;
        boolean isDiscount = false;
        if (items.getMenuItem() != null) {
            line = items.getMenuItem().getMenuItemParams();
        } else if (items.getComboItem() != null) {
            line = items.getComboItem().getComboItemParams();
        } else if (items.getDiscountItem() != null) {
            line = items.getDiscountItem().getDiscountItem();
            isDiscount = true;
        } else if (items.getServiceChargeItem() != null) {
            line = items.getServiceChargeItem().getServiceChargeItem();
        }
        // Rows are recycled, so a hidden row is sized 0 by 0 to take no space, and a shown row
        // below must restore its visibility and full-width layout params.
        if (line == null) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.tvName.setText(line.getName());
        String price = "";
        // Prices arrive as strings; the English locale keeps the decimal point, so "4.5" becomes
        // the currency sign followed by 4.50.
        try {
            price = activity.getResources().getString(R.string.pbm_currency_sign)
                    + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(line.getPrice()));
        } catch (Exception e) {
            // a line without a numeric price shows no amount
        }
        // A discount of 2 shows as "-" plus the sign and 2.00; an empty price gets no minus.
        holder.tvPrice.setText(isDiscount && price.length() > 0 ? "-" + price : price);
        if (secondaryTypeface != null) {
            holder.tvName.setTypeface(secondaryTypeface);
            holder.tvPrice.setTypeface(secondaryTypeface);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvCheckItemName);
            tvPrice = view.findViewById(R.id.tvCheckItemPrice);
        }
    }
}
