package com.jalvivio.client.android.app.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.api.listeners.RecyclerTouchListener;

/**
 * The refer-a-friend screen's name for RecyclerTouchListener: reports a tap or a long press on a
 * row with the row's adapter position.
 */
public class RecyclerTouch extends RecyclerTouchListener {

    public interface ClickListener extends RecyclerTouchListener.ClickListener {
    }

    public RecyclerTouch(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        super(context, recyclerView, clickListener);
    }
}
