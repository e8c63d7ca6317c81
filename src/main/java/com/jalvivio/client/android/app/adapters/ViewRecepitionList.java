package com.jalvivio.client.android.app.adapters;

import android.content.Context;

import com.jalvivio.client.android.app.activity.ListAdapter;
import com.jalvivio.client.android.app.activity.ListItem;

import java.util.ArrayList;

/**
 * Lists the saved referral recipients in the "view recipients" sheet, one address a row, as
 * ListAdapter does for the classic screen.
 */
public class ViewRecepitionList extends ListAdapter {

    public ViewRecepitionList(Context context, ArrayList<ListItem> items) {
        super(context, items);
    }
}
