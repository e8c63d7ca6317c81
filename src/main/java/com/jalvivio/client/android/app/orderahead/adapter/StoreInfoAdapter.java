/*
 * Lists a store's opening hours, one row per StoreHourRange with the weekday and an open-to-close
 * range. The start and end strings are parsed with one pattern and reformatted with another,
 * falling back to the raw strings when parsing fails. The only computed size is the side margin,
 * taken from the screen width in the constructor before any row holder reads it.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.StoreHourRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logging.StringTable;

public class StoreInfoAdapter extends RecyclerView.Adapter<StoreInfoAdapter.MyViewHolder> {

    int width;
    List<StoreHourRange> data;
    LayoutInflater inflater;
    /**
     * Stays 0 until calculateSize runs in the constructor; width 1080 gives 39 pixels (39.96
     * truncated).
     */
    int contentLayoutLeftRightSpace = 0;
    int height;
    Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dayTextView, hoursTextView;

        public MyViewHolder(View view) {
            super(view);

            dayTextView = view.findViewById(R.id.dayTextView);
            hoursTextView = (TextView) view.findViewById(R.id.hoursTextView);


            // Day text is inset from the left edge and hours from the right by the same amount.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) dayTextView.getLayoutParams();
            layoutParams1.setMargins(contentLayoutLeftRightSpace, 0, 0, 0);
            dayTextView.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) hoursTextView.getLayoutParams();
            layoutParams2.setMargins(0, 0, contentLayoutLeftRightSpace, 0);
            hoursTextView.setLayoutParams(layoutParams2);
        }
    }

    public StoreInfoAdapter(Activity activity, List<StoreHourRange> data, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.width = width;
        this.height = height;
        this.inflater = (LayoutInflater) activity.getSystemService(StringTable.inflaterServiceName());
        calculateSize();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_hours_list, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null list or null entry leaves the holder's previous text in place.
        if (data != null) {
            StoreHourRange hourRange = data.get(position);
            if (hourRange != null) {
                String day = hourRange.getWeekday();
                String startTime = hourRange.getStart();
                String endTime = hourRange.getEnd();
                // The formatters are built on each bind, and with no locale passed they use the
                // device's default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringTable.hoursParsePattern());
                SimpleDateFormat timeFormat = new SimpleDateFormat(StringTable.hoursDisplayPattern());
                Date openTime = null, closeTime = null;
                // Start and end must both match the parse pattern. On failure the stack trace is
                // printed and the date stays null, so the unparsed text is shown instead.
                try {
                    openTime = dateFormat.parse(startTime);
                    closeTime = dateFormat.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both parses share one try, so a failed start parse also skips the end and both
                // times show raw text, while a failed end parse still formats the start.
                String formattedOpenTime = openTime != null ? timeFormat.format(openTime) : startTime;
                String formattedCloseTime = closeTime != null ? timeFormat.format(closeTime) : endTime;

                holder.dayTextView.setText(day);
                holder.hoursTextView.setText(formattedOpenTime + keys.StringTable.openCloseTimeSeparator() + formattedCloseTime);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per hour range in the list given to the constructor.
        return data.size();
    }

    private void calculateSize() {
        contentLayoutLeftRightSpace = (int) (width * 0.037);
    }
}
