package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvivio.client.android.app.orderahead.NonScrollableExpandableListView;

// The modifier list of HomeModifierActivity: an expandable list that lays out every row.
public class ExpandableGridView extends NonScrollableExpandableListView {

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
