/*
 * Lays out a linear list, horizontal or vertical. After each layout, and after each scroll along
 * its own axis, it resizes every visible item by its distance from the centre, and fades it too
 * unless alpha is turned off. When scrolling comes to rest, it finds the child whose middle is
 * nearest the centre and passes it to the listener with its adapter position and text. The
 * RecyclerView kept from onAttachedToWindow is used only by updateSelectedItem for a smooth
 * scroll, whose end is reported like any other stop.
 */
package com.jalvivio.client.android.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;

/**
 * The rating picker's layout: a horizontal list whose items shrink (and fade, when asked) as
 * they move away from the centre; when scrolling stops, the listener is told which item sits in
 * the centre, its position and its text.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface onScrollStopListener {
        void selectedView(View view, int position, String value);
    }

    /**
     * Fraction of the size removed at full distance: an item at or beyond the scale-down distance
     * shows at 1 - 0.66 = 0.34 of its size.
     */
    private float scaleDownBy = 0.66f;
    /**
     * Distance over which items shrink, as a fraction of half the list's width or height.
     */
    private float scaleDownDistance = 0.9f;
    private boolean changeAlpha = true;
    private onScrollStopListener onScrollStopListener;
    /**
     * Null until the manager is attached to a RecyclerView; updateSelectedItem does nothing before
     * then.
     */
    private RecyclerView recyclerView;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public void setOnScrollStopListener(onScrollStopListener listener) {
        this.onScrollStopListener = listener;
    }

    /** Brings the item at position to the centre, as if the user had scrolled to it. */
    public void updateSelectedItem(int position) {
        // Positions outside the adapter's range are ignored rather than passed on.
        if (recyclerView != null && position >= 0 && position < getItemCount()) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Rescales only when scrolling along the manager's axis; the base class moves nothing on
        // the other axis.
        if (getOrientation() == HORIZONTAL) {
            scaleDownView();
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) {
            scaleDownView();
        }
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onScrollStopListener == null) {
            return;
        }
        View selected = null;
        int nearest = Integer.MAX_VALUE;
        // The nearest middle wins; on a tie, the child that comes first among the laid-out
        // children is kept.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(parentMiddle() - childMiddle(child));
            if (distance < nearest) {
                nearest = distance;
                selected = child;
            }
        }
        if (selected != null) {
            onScrollStopListener.selectedView(selected, getPosition(selected), textOf(selected));
        }
    }

    private void scaleDownView() {
        float mid = parentMiddle();
        // Before the list has a size the centre is 0, which would make the distance below 0 and so
        // divide by zero.
        if (mid <= 0) {
            return;
        }
        float unitScaleDownDist = scaleDownDistance * mid;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.min(unitScaleDownDist, Math.abs(mid - childMiddle(child)));
            // Example: a width of 1000 gives mid 500 and, at 0.9, a distance of 450. A child
            // centred at 700 is 200 away, so scale = 1 - 0.66 × 200 / 450 ≈ 0.71. A child 450 or
            // more away gets 0.34.
            float scale = 1f - scaleDownBy * d / unitScaleDownDist;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                // Alpha follows the scale, so items fade as much as they shrink.
                child.setAlpha(scale);
            }
        }
    }

    private int parentMiddle() {
        return getOrientation() == HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
    }

    private int childMiddle(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    private static String textOf(View child) {
        // Uses the child itself when it is a TextView, otherwise its R.id.picker_item view; if
        // neither exists, the text is an empty string.
        TextView text = child instanceof TextView ? (TextView) child : (TextView) child.findViewById(R.id.picker_item);
        return text == null ? "" : text.getText().toString();
    }
}
