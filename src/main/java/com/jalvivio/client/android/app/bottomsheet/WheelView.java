/*
 * Builds a vertical list of TextView rows, one for each adapter item in a window around the
 * current item, and rebuilds every row whenever the adapter, the window size or the current item
 * changes. Tapping a row calls setCurrentItem, which clamps the index, tells each changing
 * listener the old and new index, and then rebuilds the rows.
 */
package com.jalvivio.client.android.app.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the items of its adapter around the current one; tapping an item makes
 * it current and tells the changing listeners.
 */
public class WheelView extends LinearLayout {

    private NumericWheelAdapter adapter;
    private int currentItem;
    /**
     * This is the number of rows shown at once, and the window starts visibleItems / 2 rows above
     * the current item.
     */
    private int visibleItems = 5;
    /**
     * Only a zero test reads this value: any non-zero color dims the non-current rows, starting at
     * the next rebuild.
     */
    private int shadowColor;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setShadowsColors(int color) {
        shadowColor = color;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items, the index is stored as given, unclamped, and no listener is
        // told and nothing is rebuilt.
        if (adapter == null || adapter.getItemsCount() == 0) {
            currentItem = index;
            return;
        }
        // Clamps the index into the item range, so with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add or remove listeners from inside
            // onChanged.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        // Rows are rebuilt even when the clamped index equals the current one.
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        // With 10 items, current 1 and 5 visible rows, the window is 0 to 4; with current 9 it is
        // 7 to 9, three rows; with no items, last is -1 and no row is added.
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(count - 1, first + visibleItems - 1);
        for (int i = first; i <= last; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(adapter.getItemText(i));
            item.setSelected(i == currentItem);
            if (i != currentItem && shadowColor != 0) {
                item.setAlpha(0.5f);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes through the same clamp and notify path as an outside call, and
                    // the rebuild it triggers replaces this row as well.
                    setCurrentItem(index);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
