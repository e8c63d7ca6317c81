/*
 * Wraps a GestureDetector that the activity feeds from its own touch events. The detector calls
 * back into this filter, which forwards down and double-tap events and classifies flings into the
 * four swipe codes. The listener activity must implement SimpleGestureListener, or the
 * constructor's cast throws ClassCastException.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an activity dispatches into swipes for a SimpleGestureListener: 1 for a swipe
 * up, 2 for a swipe down, 3 for left, 4 for right.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    private final GestureDetector detector;
    private final SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, Activity listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = (SimpleGestureListener) listener;
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The listener's return value becomes the detector's result for the down event.
        return listener.onDown(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        // Returning false reports the double tap as not consumed.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null, for example when the detector never saw the down event, and
        // then no swipe is reported.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger axis decides the direction: a fling with dx 150 and dy 120 counts as
        // horizontal.
        if (Math.abs(dy) > Math.abs(dx)) {
            // Both the distance and the speed must exceed 100 pixels and pixels per second. A 90px
            // fling is ignored however fast it is.
            if (Math.abs(dy) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_MIN_VELOCITY) {
                // Screen y grows downward, so a negative dy is a swipe up.
                listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
                return true;
            }
        } else if (Math.abs(dx) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
            return true;
        }
        return false;
    }

    public interface SimpleGestureListener {
        boolean onDown(MotionEvent motionEvent);

        void onDoubleTap();

        void onSwipe(int direction);
    }
}
