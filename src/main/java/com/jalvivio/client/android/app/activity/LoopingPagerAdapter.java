package com.jalvivio.client.android.app.activity;

/**
 * A pager adapter that repeats its pages to loop: getRealCount is the number of distinct pages.
 */
public interface LoopingPagerAdapter {

    int getRealCount();
}
