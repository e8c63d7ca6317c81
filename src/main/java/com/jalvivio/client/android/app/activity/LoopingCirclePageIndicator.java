/*
 * Draws a row of circles for a ViewPager and marks the selected distinct page. setViewPager
 * registers this view as the pager's listener and reads its current item, and onPageSelected later
 * updates mCurrentPage. Both go through realPosition, which folds the repeated positions of a
 * LoopingPagerAdapter back onto its real count. Measuring and drawing both use realCount, so they
 * agree on the number of circles, and a missing pager or adapter gives zero circles.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Circles, one per distinct page of a looping pager, the current one filled. mCurrentPage is the
 * current page modulo the adapter's real count.
 */
public class LoopingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    int mCurrentPage;
    private ViewPager viewPager;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public LoopingCirclePageIndicator(Activity activity) {
        super(activity);
        // The radius is 4dp in pixels, e.g. 8px at density 2.0.
        radius = 4 * activity.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from any earlier pager so its page changes no longer move this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Until the first page change, the selection follows the pager's current item.
        mCurrentPage = realPosition(viewPager.getCurrentItem());
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private int realCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A looping adapter reports many repeated positions, so its real count is used; any other
        // adapter's count is taken as is.
        return adapter instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private int realPosition(int position) {
        int count = realCount();
        // The modulo maps a repeated position to a distinct page: with 3 real pages, position 7
        // becomes 1. A zero count returns 0 instead of dividing by zero.
        return count > 0 ? position % count : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = realCount();
        // Each circle takes a slot three radii wide, a diameter plus one radius of gap. With 3
        // pages and radius 8px that is 72px plus horizontal padding.
        int width = (int) (count * radius * 3 + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = realCount();
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Centres start one radius in from the left padding and sit three radii apart,
            // matching the width computed in onMeasure.
            float cx = getPaddingLeft() + radius + i * radius * 3;
            // Each circle is filled first, with fillPaint only for the current page, then outlined
            // with strokePaint around the same centre.
            canvas.drawCircle(cx, cy, radius, i == mCurrentPage ? fillPaint : pagePaint);
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = realPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
