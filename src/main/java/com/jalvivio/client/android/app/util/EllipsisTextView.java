/*
 * Checks after each layout whether the last line of text was cut short, and tells every registered
 * listener when that answer differs from the previous one.
 */
package com.jalvivio.client.android.app.util;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that tells its listeners whether its text is cut with an ellipsis, each time
 * that changes after a layout.
 */
public class EllipsisTextView extends AppCompatTextView {

    public interface EllipsisListener {
        void ellipsisStateChanged(boolean ellipsized);
    }

    private final List<EllipsisListener> ellipsisListeners = new ArrayList<>();
    /**
     * Null until the first layout, so the first result is always reported; after that it holds the
     * last state sent.
     */
    private Boolean ellipsized;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null listeners are ignored; a listener added twice is called twice.
     */
    public void addEllipsesListener(EllipsisListener listener) {
        if (listener != null) {
            ellipsisListeners.add(listener);
        }
    }

    public void removeEllipsesListener(EllipsisListener listener) {
        ellipsisListeners.remove(listener);
    }

    public boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        // Only the last line is checked; with no layout or no lines the text counts as not cut.
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean now = isEllipsized();
        if (ellipsized == null || ellipsized != now) {
            ellipsized = now;
            // Iterates a copy so that a listener may add or remove listeners from inside its
            // callback.
            for (EllipsisListener listener : new ArrayList<>(ellipsisListeners)) {
                listener.ellipsisStateChanged(now);
            }
        }
    }
}
