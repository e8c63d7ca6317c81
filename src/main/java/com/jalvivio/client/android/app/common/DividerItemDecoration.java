/*
 * Reserves space below each RecyclerView item and paints a divider drawable under every visible
 * child, using the theme's list divider or a given drawable resource.
 */
package com.jalvivio.client.android.app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import constants.StringTable;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
	private static final String TAG = "ExampleApp";
	public Drawable divider;
	private Context context;
	private final int[] ATTRS = new int[]{android.R.attr.listDivider};

	public DividerItemDecoration(Context context) {
		this.context = context;
		// Reads the theme's listDivider attribute; the array is recycled right after, so the
		// drawable must be taken out first.
		TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		divider = styledAttributes.getDrawable(0);
		styledAttributes.recycle();
	}

	public DividerItemDecoration(Context context, int resId) {
		this.context = context;
		divider = ContextCompat.getDrawable(context, resId);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
		// A position below the item count reserves 10 pixels under the item, and that includes -1
		// for a view with no adapter position; only a position at or past the count gets no space.
		if (position < state.getItemCount()){
			outRect.set(0, 0, 0, 10);
		}else{
			outRect.setEmpty();
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

		int left= parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();

		String prefix = StringTable.childCountLogPrefix();
		String str_childCount = prefix+childCount;
		String logTag = logging.StringTable.dividerLogTag();
		Log.d(logTag, str_childCount);

		for(int i=0;i<childCount;i++){
			View child=parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Each divider starts at the child's bottom edge plus its bottom margin and is as tall
			// as the drawable's intrinsic height, spanning the parent's padded width.
			int top = child.getBottom()+params.bottomMargin;
			int bottom = top+divider.getIntrinsicHeight();
			divider.setBounds(left,top,right,bottom);
			divider.draw(c);
		}
	}
}
