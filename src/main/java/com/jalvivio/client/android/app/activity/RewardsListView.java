package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The perks list inside the scrolling form: measures all its rows, so it does not scroll itself.
 */
public class RewardsListView extends ListView {

    public RewardsListView(Context context) {
        super(context);
    }

    public RewardsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
