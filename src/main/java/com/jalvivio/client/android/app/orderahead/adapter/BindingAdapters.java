/*
 * Wraps a click listener so that clicks within 2000 ms of the last accepted click are ignored. The
 * timestamp is static, so this holds across every view wired this way.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.view.View;

public class BindingAdapters {

    private static long lastClickTime = 0;
    private static final long CLICK_INTERVAL = 2000;

    public static void setDebouncedClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();
            // Ignored clicks do not move the window: clicks at 1000, 2500 and 3000 ms fire, skip,
            // then fire.
            if (currentTime - lastClickTime < CLICK_INTERVAL) {
                return;
            }
            lastClickTime = currentTime;
            listener.onClick(v);
        });
    }
}
