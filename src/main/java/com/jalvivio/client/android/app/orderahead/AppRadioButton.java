/*
 * Radio button that notifies an optional listener each time a click is performed. Because it
 * claims the touch gesture, the superclass's release handling reaches performClick, which runs the
 * normal click and then calls the listener's onTouch.
 */
package com.jalvivio.client.android.app.orderahead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

public class AppRadioButton extends AppCompatRadioButton {
    private OnAppRadioButtonTouchListener onAppRadioButtonTouchListener;

    public AppRadioButton(Context context) {
        super(context);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAppRadioButtonTouchListener(OnAppRadioButtonTouchListener onAppRadioButtonTouchListener) {
        this.onAppRadioButtonTouchListener = onAppRadioButtonTouchListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the normal pressed-state handling still happens, and its UP
        // handling performs the click. DOWN is consumed so that UP arrives.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }

        // Other actions, such as MOVE or CANCEL, return false after the superclass has handled
        // them.
        return false;
    }

    /**
     * Reports the click as handled whether or not a listener is set.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (onAppRadioButtonTouchListener != null)
            onAppRadioButtonTouchListener.onTouch();
        return true;
    }

    public interface OnAppRadioButtonTouchListener {
        void onTouch();
    }
}
