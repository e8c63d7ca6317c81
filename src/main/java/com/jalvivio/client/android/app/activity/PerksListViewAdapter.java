/*
 * Inflates the given row layout for each perk, reusing recycled rows, and writes the perk's label
 * into the row's perkLabel view.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;

import java.util.List;

/**
 * Rows of the perks list: the perk's label in the row layout's perkLabel.
 */
public class PerksListViewAdapter extends ArrayAdapter<PerksItem> {

    private final Activity activity;
    private final int resource;
    private final String from;

    public PerksListViewAdapter(Activity activity, int resource, List<PerksItem> items, String from) {
        super(activity, resource, items);
        this.activity = activity;
        this.resource = resource;
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with the activity's inflater against the parent but not attached.
        // The resource must contain a perkLabel view, since the label is set on it without a null
        // check.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(resource, parent, false);
        TextView label = row.findViewById(R.id.perkLabel);
        label.setText(getItem(position).getLabel());
        return row;
    }
}
