/*
 * Shows one text row for each string in the given card-number list. The adapter keeps the caller's
 * list and reads it again on every bind, so it owns no data of its own.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;

import java.util.List;

/**
 * Lists the saved card numbers of the rewards screen's dropdown, one number a row. Clicks are
 * taken by the RecyclerTouchListener the activity sets on the list.
 */
public class CardNumberRecyclerAdapter extends RecyclerView.Adapter<CardNumberRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<String> cardNumbers;

    public CardNumberRecyclerAdapter(Context context, List<String> cardNumbers) {
        this.context = context;
        // Stores the caller's list itself, not a copy, so later changes to that list appear only
        // after the caller notifies the adapter.
        this.cardNumbers = cardNumbers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_number_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cardNumberTextView.setText(cardNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the list shows empty instead of failing on size().
        return cardNumbers == null ? 0 : cardNumbers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cardNumberTextView;

        public ViewHolder(View view) {
            super(view);
            cardNumberTextView = view.findViewById(R.id.cardNumberTextView);
        }
    }
}
