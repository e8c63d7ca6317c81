package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;

import appkeys.AppStringKeys;

import common.StringTable;

/**
 * Implements a rewards grid view which is expanded in its entirety under all
 * circumstances. The grid view does not scroll and will continue to grow until
 * its height is the size of its entire contents.
 */
public class RewardsGridView extends GridView {

	private static final int WIDE_HEIGHT = -2147483218;

	private static final String TAG = "RewardsListView";

	public RewardsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RewardsGridView(Context context) {
		super(context);
	}

	public RewardsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, AppStringKeys.measureLogPrefix() + widthMeasureSpec
					+ AppStringKeys.measureLogSeparator() + heightMeasureSpec);
			Log.d(TAG, StringTable.measureLogMessage());
		}
		// Forget what you knew about heightMeasureSpec, it was lying to you!
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(0xFFFFFF, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Writes the full measured height into the layout params, so the parent lays out the grid
		// at its whole height and the grid never scrolls itself.
		layoutParams.height = getMeasuredHeight();

	}

}
