/*
 * Shows menu categories as square tiles in a RecyclerView, sized from the width and height given
 * to the constructor. calculateSize runs in the constructor, and each ViewHolder applies those
 * sizes when its tile is created. Binding sets the name, image and spoken label. A tap checks the
 * network and the category's products, then either asks MenuActivity to find the category by name
 * or starts MenuItemsActivity with the category, base image URL and store as extras.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.MenuActivity;
import com.jalvivio.client.android.app.orderahead.activity.MenuItemsActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.Serializable;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder> {

	int contentLayoutWidth 		= 0;
	int contentLayoutHeight		= 0;
	int menuImageWidth 	 		= 0;
	int menuImageHeight	 		= 0;
	int menuTextLeftRightSpace	= 0;
	int menuTextTopBottomSpace	= 0;
	int menuTextLeftRightPadding= 0;
	int menuTextTopBottomPadding= 0;
	int contentTextViewHeight   = 0;

	private static final float LETTER_SPACING = 1.2f;
	private Activity activity;
	private List<Category> data;
    String baseImageUrl;

	int width;
	int height;

	public MenuListAdapter(Activity act,List<Category> d,int width, int height, String baseImageUrl)
	{
		activity 		= act;
		data 			= d;
		this.height		= height;
		this.width 		= width;
		this.baseImageUrl = baseImageUrl;

        // Sizes must be ready before RecyclerView builds the first ViewHolder, which reads them.
        calculateSize();
	}

	@Override
	public MenuListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.menu_grid_items, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final Category temp = data.get(position);
		// A null category leaves the tile's text, image and spoken label untouched.
		if(temp != null)
		{
			String categoryName = Utils.convertUTF8ToString(temp.getName());
			String categoryImageUrl = temp.getImageUrl();
			holder.contentTextView.setText(categoryName);

			// The base and relative URL are joined only when both are non-empty and neither is the
			// text "null"; otherwise a placeholder drawable is shown.
			if( !TextUtils.isEmpty(baseImageUrl) && !TextUtils.isEmpty(categoryImageUrl) && !baseImageUrl.equalsIgnoreCase("null")&& !categoryImageUrl.equalsIgnoreCase("null")){
			categoryImageUrl =baseImageUrl +categoryImageUrl;
			Utils.loadImage(activity,categoryImageUrl,holder.contentImageView);
			}else{
				holder.contentImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.loading_image));
			}
			// The spoken label starts with the Unselected_tab string followed by the decoded
			// category name.
			AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout,activity.getResources().getString(R.string.Unselected_tab)+" "+Utils.convertUTF8ToString(temp.getName()),"",false);
		}

		holder.contentLayout.setTag(position);
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pos comes from the tag and position from the closure. Both are set in the same
				// bind, so they name the same category.
				final int pos = (Integer) v.getTag();

				if(data.get(pos) != null)
				{
					data.get(pos).getId();
					String catName			= data.get(pos).getName();
					boolean isNetAvailabe	= Utils.isNetworkAvailable(activity);
					if(isNetAvailabe) {

						// A null or empty product list shows an error dialog instead of opening
						// the category.
						if(data.get(position).getProducts() !=null && !data.get(position).getProducts().isEmpty()) {
							// With open dining enabled, the category is looked up by name, and
							// only when the host is a MenuActivity.
							if (activity.getResources().getBoolean(R.bool.is_open_dining_enabled)) {
								if(activity instanceof MenuActivity)
								{
									((MenuActivity)activity).findMenuItem(catName);
								}
							} else {
								Intent intent = new Intent(activity, MenuItemsActivity.class);
								// The Category is cast to Serializable to travel in the intent;
								// getStore needs activity to be a MenuActivity.
								intent.putExtra("category", (Serializable) data.get(pos));
								intent.putExtra("baseImageUrl", baseImageUrl);
								intent.putExtra("Store",((MenuActivity)activity).getStore());
								activity.startActivity(intent);
							}
						}else{
							Utils.showerroralertdialogwithoutTitle(activity, activity.getString(R.string.sub_menu_not_available_error_message));
						}
					}
					else{
						Utils.showerroralertdialogwithoutTitle(activity, activity.getResources().getString(R.string.no_internet_text));
					}
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so tiles are never shared between positions.
		return position;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		LinearLayout contentLayout,contentImageLayout;
		ImageView contentImageView;
		TextView contentTextView;

		public ViewHolder(View v) {
			super(v);
			contentLayout 	   	= v.findViewById(R.id.contentLayout);
			contentImageLayout 	= (LinearLayout) v.findViewById(R.id.contentImageLayout);
			contentImageView   	= v.findViewById(R.id.contentImageView);
			contentTextView 	= v.findViewById(R.id.contentTextView);

			// The cast requires contentLayout's parent in menu_grid_items to be a FrameLayout.
			FrameLayout.LayoutParams contentLayoutParam =  (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
			contentLayoutParam.width = contentLayoutWidth;
			contentLayoutParam.height = contentLayoutHeight;
			contentLayout.setLayoutParams(contentLayoutParam);

			LinearLayout.LayoutParams contentImageViewParam = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
			contentImageViewParam.width = menuImageWidth;
			contentImageViewParam.height = menuImageHeight;
			contentImageView.setLayoutParams(contentImageViewParam);

			LinearLayout.LayoutParams contentTextViewParam =  (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
			contentTextViewParam.setMargins(menuTextLeftRightSpace, 0, menuTextLeftRightSpace, 0);
			contentTextView.setLayoutParams(contentTextViewParam);
			// Category names use the primary font, while the item rows use the secondary one.
			Utils.convertTextViewFont(activity, Utils.PRIMARY_FONT_TYPE, contentTextView);
		
		}
	}

	/**
	 * Only the tile size, image size and text side margin are applied by ViewHolder. For width
	 * 1080 the tile is 426x426 (1080 × 0.3951 truncated). The image is 426 wide and 213 + 106 =
	 * 319 high, and the text margin is 13.
	 */
	private void calculateSize() {
		contentLayoutWidth 		= (int) (this.width * 0.3951);
		contentLayoutHeight		= contentLayoutWidth ;
		menuImageWidth	 		= contentLayoutWidth;
		menuImageHeight			= contentLayoutWidth/2 + contentLayoutWidth/4 ;
		menuTextLeftRightSpace	= (int) (this.width * 0.0123);
		menuTextTopBottomSpace	= (int) (this.height * 0.0149);
		menuTextLeftRightPadding= (int) (this.width * 0.0247);
		menuTextTopBottomPadding= (int) (this.height * 0.0149);
		contentTextViewHeight	= (int) (this.height * 0.0075);

	}
}
