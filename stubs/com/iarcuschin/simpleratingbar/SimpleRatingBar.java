// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar: the library was published only on
// JCenter and is not served by any reachable repository. Written from the app's caller
// (RatingScaleFragment): a View that holds a number of stars, a step size and a rating, draws the
// stars (filled up to the rating), lets a touch set the rating, and reports every change to its
// OnRatingBarChangeListener. It reads no XML attributes.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    /**
     * Told of every change of the rating; fromUser is true when a touch made it.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int DEFAULT_STAR_SIZE_DP = 30;
    private static final int FILL_COLOR = 0xFFFFB300;
    private static final int BORDER_COLOR = 0xFF9E9E9E;

    private int numberOfStars = 5;
    private float stepSize = 0.1f;
    private float rating = 0f;
    private OnRatingBarChangeListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    /**
     * Sets how many stars are drawn (at least 1); the rating is clamped to the new count.
     */
    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = Math.max(1, numberOfStars);
        setRatingInternal(rating, false);
        requestLayout();
        invalidate();
    }

    /**
     * Sets the step every rating is rounded to (for example 1 for whole stars); must be above 0.
     * The rating is rounded to the new step.
     */
    public void setStepSize(float stepSize) {
        if (stepSize <= 0f) {
            throw new IllegalArgumentException("stepSize must be above 0: " + stepSize);
        }
        this.stepSize = stepSize;
        setRatingInternal(rating, false);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Sets the rating, clamped to 0..numberOfStars and rounded to the nearest step.
     */
    public void setRating(float rating) {
        setRatingInternal(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void setRatingInternal(float newRating, boolean fromUser) {
        float rounded = Math.round(newRating / stepSize) * stepSize;
        float clamped = Math.max(0f, Math.min(numberOfStars, rounded));
        if (clamped == rating) {
            return;
        }
        rating = clamped;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private float starSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(height, (float) width / numberOfStars));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int wantedWidth = star * numberOfStars + getPaddingLeft() + getPaddingRight();
        int wantedHeight = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0f) {
            return;
        }
        float top = getPaddingTop();
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, top, size);
            // The part of this star covered by the rating is filled: all of it below the rating,
            // a slice of it for a fractional rating, none of it above.
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with the given side.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = (point % 2 == 0) ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * A touch sets the rating to the star under the finger: the touched position, counted in
     * stars from the left edge, rounded up to the step, so touching any part of the third star
     * with a step of 1 gives 3. Left of the first star gives 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                if (size > 0f) {
                    float stars = (event.getX() - getPaddingLeft()) / size;
                    float stepped = (float) Math.ceil(stars / stepSize) * stepSize;
                    setRatingInternal(stepped, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
