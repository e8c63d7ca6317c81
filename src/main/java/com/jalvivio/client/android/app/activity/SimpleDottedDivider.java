/*
 * Reserves a strip under each row in getItemOffsets, then draws a dashed line inside that strip in
 * onDraw, so the line does not overlap row content. The same thickness sets both the strip height
 * and the stroke width.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A dotted line under each row of a vertical list.
 */
public class SimpleDottedDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thickness;

    public SimpleDottedDivider(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The thickness is one dp truncated to whole pixels, at least 1: density 2.75 gives 2px,
        // and density 0.75 gives 1px.
        thickness = Math.max(1, (int) density);
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        // Dashes and gaps are each 2dp long.
        paint.setPathEffect(new DashPathEffect(new float[]{2 * density, 2 * density}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, thickness);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line is centred in the reserved strip: with thickness 2 it sits 1px below the
            // row's bottom.
            float y = child.getBottom() + thickness / 2f;
            canvas.drawLine(left, y, right, y, paint);
        }
    }
}
