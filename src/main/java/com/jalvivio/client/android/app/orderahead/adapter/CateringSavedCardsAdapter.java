/*
 * Shows one row for each card label, setting that row's icon from the resource id at the same
 * index in cardIcons. The row count follows the label list alone, so the icon array can be shorter
 * or null.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;

import java.util.ArrayList;

/**
 * Lists the catering (Monkey-Media) saved cards on the place-order screen: an icon and a label a
 * row, the icon taken from cardIcons at the same position.
 */
public class CateringSavedCardsAdapter extends RecyclerView.Adapter<CateringSavedCardsAdapter.ViewHolder> {

    private Activity activity;
    private int width, height;
    private int[] cardIcons;
    private ArrayList<String> cards;

    public CateringSavedCardsAdapter(Activity activity, int width, int height, int[] cardIcons, ArrayList<String> cards) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.cardIcons = cardIcons;
        // Keeps the caller's list and array, not copies.
        this.cards = cards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catering_saved_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cardNameTextView.setText(cards.get(position));
        // Both the null check and the bounds check guard against a missing or short icon array. A
        // row without a matching icon leaves its image view untouched, so it shows the layout's
        // image or the one a recycled row last had.
        if (cardIcons != null && position < cardIcons.length) {
            holder.cardIconImageView.setImageResource(cardIcons[position]);
        }
    }

    @Override
    public int getItemCount() {
        // A null label list gives zero rows, and the icon array never affects the count.
        return cards == null ? 0 : cards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cardIconImageView;
        TextView cardNameTextView;

        public ViewHolder(View view) {
            super(view);
            cardIconImageView = view.findViewById(R.id.cardIconImageView);
            cardNameTextView = view.findViewById(R.id.cardNameTextView);
        }
    }
}
