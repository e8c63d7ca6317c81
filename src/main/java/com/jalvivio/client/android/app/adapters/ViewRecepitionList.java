package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.client.android.app.activity.ListItem;

import java.util.ArrayList;

/**
 * Lists the saved referral recipients in the "view recipients" sheet, one address a row.
 */
public class ViewRecepitionList extends BaseAdapter {

    private final Context context;
    private final ArrayList<ListItem> items;

    public ViewRecepitionList(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getEmail());
        return convertView;
    }
}
