/*
 * Binds a list of Product objects into rows of a RecyclerView, with pixel sizes derived from the
 * width and height passed to the constructor. The constructor runs calculateSize first, and each
 * MyViewHolder applies those sizes to its row's layout params when it is created, so the sizes
 * must exist before any holder does. onBindViewHolder points the adapter-level view fields at the
 * bound row and fills in the name, special label, price, calories and image. It also builds a
 * spoken accessibility label and shows the disclaimer block only on the last row. A tap on a row's
 * content calls back into the hosting MenuItemsActivity with that row's position.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.MenuItemsActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.helper.SimpleImageLoader;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MenuItemsAdapter extends RecyclerView.Adapter<MenuItemsAdapter.MyViewHolder> {



	/**
	 * Pixel sizes filled in by calculateSize from width and height. They stay 0 until it runs, and
	 * MyViewHolder's constructor reads them.
	 */
	int itemImageWidth 				= 0;
	int itemImageHeight				= 0;
	int contentLayoutLeftRightSpace	= 0;
	int caloriesLeftRightSpace		= 0;
	int contentLayoutTopBottomSpace	= 0;
	int priceTextTopSpace			= 0;
	int arrowIconWidth				= 0;
	int arrowIconHeight				= 0;

	private LayoutInflater inflater=null;
	String imageBaseUrl;
	private Activity activity;
	private List<Product> data;
	SimpleImageLoader simpleImageLoader;

	int width;
	int height;
	// views of the most recently created holder, assigned in MyViewHolder
	LinearLayout contentLayout,itemLayout,itemDetailLayout;
	RelativeLayout mainlayout;
	TextView itemNameTextView,calTextView,itemPriceTextView,itemDividerTextView,tv_special;
	ImageView itemImageView;
	/**
	 * Decides both whether calTextView is shown and whether its text is appended to the row's
	 * spoken label.
	 */
	private	boolean isCalorieEnabled;

	public MenuItemsAdapter(Activity act,List<Product> d,boolean isCalorieEnabled,int width, int height, String baseImageUrl)
	{
		activity 		= act;
		data 			= d;
		this.height		= height;
		this.width 		= width;
		this.imageBaseUrl		= baseImageUrl;

		inflater = (LayoutInflater)activity.getSystemService(AppStringKeys.getLayoutInflaterServiceName());
		simpleImageLoader	= new SimpleImageLoader(activity.getApplicationContext());
		this.isCalorieEnabled = isCalorieEnabled;
		
		// This must come before RecyclerView creates any holder, because MyViewHolder sizes its
		// views from the values computed here.
		calculateSize();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; parent is still
		// passed so the root gets layout params suited to the list.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.menu_item_list, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// Keeps this holder out of the recycled pool. Together with getItemViewType returning the
		// position, a holder is never reused for another row.
		holder.setIsRecyclable(false);
		// point the adapter-level view fields at the views of the holder being bound
		View v = holder.itemView;
		mainlayout 			= v.findViewById(R.id.mainLayout);
		contentLayout	 	= v.findViewById(R.id.contentLayout);
		itemNameTextView	= v.findViewById(R.id.itemNameTextView);
		calTextView			= (TextView) v.findViewById(R.id.calTextView);
		tv_special			= (TextView) v.findViewById(R.id.tv_special);
		itemPriceTextView 	= (TextView) v.findViewById(R.id.itemPriceTextView);
		itemImageView		= v.findViewById(R.id.itemImageView);
		itemDetailLayout	= (LinearLayout) v.findViewById(R.id.itemDetailLayout);
		// For a null product nothing is filled in, and only the tag and click listener below are
		// set.
		final Product temp = data.get(position);
		int lastItemPOs = data.size() - 1;
		if (temp!=null) {
				// The disclaimer belongs only to the final row; with 5 products that is position
				// 4.
				if(lastItemPOs == position){
					// The disclaimer text comes from a static value on AppUtil, shared by every
					// adapter, and is shown only when it is non-null and non-empty.
					if(AppUtil.desclaimerStr != null && !AppUtil.desclaimerStr.isEmpty()){

					holder.disclaimerLayout.setVisibility(View.VISIBLE);
					holder.disclaimTextDes.setText(Utils.convertUTF8ToString(AppUtil.desclaimerStr));
					holder.disclaimTextDes.setFocusable(true);
					holder.disclaimTextDes.setFocusableInTouchMode(true);
					holder.disclaimTextDes.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					holder.disclaimTextDes.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					// The spoken label joins the heading text with the body, so a screen reader
					// reads both as one item.
					AppUtil.setADALabelWithRoleAndHeading(holder.disclaimTextDes,holder.disclaimText.getText().toString()+" "+holder.disclaimTextDes.getText().toString(),"",false);
				}else{

					// hide the disclaimer

					holder.disclaimerLayout.setVisibility(View.GONE);
				}
					// On the last row the fees text is read from resources after the first check.
					// An empty resource hides the whole disclaimer layout, even if the first text
					// was just shown.
					String additionalFessLabel = activity.getResources().getString(R.string.additional_service_fees_disclaimer);
					if(additionalFessLabel != null && !additionalFessLabel.isEmpty()){

							holder.disclaimTextDes1.setVisibility(View.VISIBLE);
							holder.disclaimTextDes1.setText(Utils.convertUTF8ToString(additionalFessLabel));
							holder.disclaimTextDes1.setFocusable(true);
							holder.disclaimTextDes1.setFocusableInTouchMode(true);
							holder.disclaimTextDes1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
							holder.disclaimTextDes1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
							AppUtil.setADALabelWithRoleAndHeading(holder.disclaimTextDes1,holder.disclaimText.getText().toString()+" "+holder.disclaimTextDes1.getText().toString(),"",false);
					}else{

						// hide the disclaimer

						holder.disclaimerLayout.setVisibility(View.GONE);
					}
				}else{

					// hide the disclaimer

					holder.disclaimerLayout.setVisibility(View.GONE);

				}



			// Re-decodes the name (see convertUTF8ToString) before display.
			String menuItemName			= convertUTF8ToString(temp.getName());
			final double itemCost 			= temp.getCost();
			// This default is replaced inside the calorie branches below. If both calorie values
			// are the string "null", no branch sets text, and calTextView keeps whatever it
			// already shows.
			String caloriesText			= temp.getBaseCalories()+" "+ temp.getCaloriesSeparator() +" "+temp.getMaxCalories()+" "+activity.getResources().getString(R.string.menu_item_calories_text);
			final String menuItemImageUrl	= temp.getImageUrlSuffix();
			final List<String> modifierObj 		= temp.getImages();

			itemNameTextView.setText(menuItemName);
			// The model uses the literal text "null" for an absent label. This is compared
			// ignoring case, and a real label is shown after a "|  " prefix.
			if( !temp.getCostoverridelabel().equalsIgnoreCase("null")){
				tv_special.setText("|  "+temp.getCostoverridelabel());
				tv_special.setVisibility(View.VISIBLE);
			}else{
				tv_special.setVisibility(View.GONE);
			}

			// The price is shown only for a positive cost. Otherwise the detail layout gets weight
			// 1 and vertical centering so it takes up the row's free width.
			if(itemCost > 0) {
				itemPriceTextView.setVisibility(View.VISIBLE);
				itemPriceTextView.setText("$"+Utils.convertToTwoDecimal(itemCost));
			}
			else{
				LinearLayout.LayoutParams itemDetailLayoutParam	= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				

				itemDetailLayoutParam.weight				= 1;
				itemDetailLayoutParam.gravity				= Gravity.CENTER_VERTICAL;
				itemDetailLayoutParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);

				itemDetailLayout.setLayoutParams(itemDetailLayoutParam);
			}

			// The separator is replaced before the range text is built. For example, base 200, max
			// 450 and separator "null" gives "200 - 450 " followed by the calories string.
			if(temp.getCaloriesSeparator().equals("null")){
				temp.setCaloriesSeparator("-");
			}
		    if (isCalorieEnabled) {
				if(!temp.getMaxCalories().equals("null") && temp.getBaseCalories().equals("null")){
					caloriesText = temp.getMaxCalories()+" "+activity.getResources().getString(R.string.menu_item_calories_text);
					calTextView.setText(caloriesText);
				}else if (temp.getMaxCalories().equals("null") && !temp.getBaseCalories().equals("null")){
					caloriesText = temp.getBaseCalories()+" "+activity.getResources().getString(R.string.menu_item_calories_text);
					calTextView.setText(caloriesText);
				}else if (!temp.getMaxCalories().equals("null") && !temp.getBaseCalories().equals("null")){
					caloriesText = temp.getBaseCalories()+" "+ temp.getCaloriesSeparator() +" "+temp.getMaxCalories()+" "+activity.getResources().getString(R.string.menu_item_calories_text);
					calTextView.setText(caloriesText);
				}
				calTextView.setVisibility(View.VISIBLE);
			}else{
				calTextView.setVisibility(View.GONE);
			}
			AppUtil.setNoAccessbility(contentLayout);
			String itemPrice= Utils.convertToTwoDecimal(itemCost);
			String price4Acc;
			// The price is split at the dot for speech. If convertToTwoDecimal returns "12.50",
			// this gives "12 $ and 50 cents"; "7.00" gives "7$". Text with no dot falls back to
			// the raw double followed by "$".
			String splitPrice[]=itemPrice.split("\\.");

			if(splitPrice.length==2) {
				if(splitPrice[1].equals("00") || splitPrice[1].equals("0")) {
					price4Acc = splitPrice[0]+"$";
				}
				else {
					price4Acc=splitPrice[0]+" $ and "+splitPrice[1]+" cents";
				}
			}else{
				price4Acc=itemCost+"$";

			}

			// Every label starts with the Unselected_tab string and the name. The price is added
			// only for a positive cost, and the calorie text only when calories are enabled as
			// well.
			if(itemCost>0) {
				if (isCalorieEnabled) {
					mainlayout.setFocusable(true);
					mainlayout.setFocusableInTouchMode(true);
					mainlayout.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
					mainlayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					AppUtil.setADALabelWithRoleAndHeading(mainlayout, activity.getResources().getString(R.string.Unselected_tab) + " " + Utils.convertUTF8ToString(temp.getName()) + ", " + price4Acc + ", " + calTextView.getText().toString(), "", false);
				} else {
					mainlayout.setFocusable(true);
					mainlayout.setFocusableInTouchMode(true);
					mainlayout.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
					mainlayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					AppUtil.setADALabelWithRoleAndHeading(mainlayout, activity.getResources().getString(R.string.Unselected_tab) + " " + Utils.convertUTF8ToString(temp.getName()) + ", " + price4Acc, "", false);
				}
			}else{
				mainlayout.setFocusable(true);
				mainlayout.setFocusableInTouchMode(true);
				mainlayout.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
				mainlayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				AppUtil.setADALabelWithRoleAndHeading(mainlayout, activity.getResources().getString(R.string.Unselected_tab) + " " + Utils.convertUTF8ToString(temp.getName()), "", false);

			}

			// Base URL plus suffix is used only when both are non-empty and not "null". Otherwise,
			// with the open-dining flag set and a non-null image list, each listed URL is passed
			// to the same ImageView in turn. In every other case a placeholder drawable is shown.
			if(!TextUtils.isEmpty(imageBaseUrl) && !TextUtils.isEmpty(menuItemImageUrl) && !imageBaseUrl.equalsIgnoreCase("null")&& !menuItemImageUrl.equalsIgnoreCase("null")){
				final String menuItemImageUrl2 =imageBaseUrl+menuItemImageUrl;
				Utils.loadImage(activity,menuItemImageUrl2,itemImageView);

			} else if((activity.getResources().getBoolean(R.bool.is_open_dining_enabled) && modifierObj != null)){
				for (String modifierItem : modifierObj) {
					Utils.loadImage(activity, modifierItem, itemImageView);
				}
			}else{
				itemImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.loading_image));
			}

		}
		// The listener captures the bound position. The click disables the view for 500 ms, opens
		// a progress dialog and then hands the position to the activity. activity must be a
		// MenuItemsActivity or the cast throws.
		contentLayout.setTag(position);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preventDoubleClick(view);
				((MenuItemsActivity)activity).createProgressDialog();

				((MenuItemsActivity)activity).clickForRecycler(position);
			}
		});

	}

	/**
	 * Encodes the string's characters as ISO-8859-1 bytes, then decodes those bytes as UTF-8. This
	 * reverses text that was UTF-8 decoded as Latin-1, so "Ã©" becomes "é". Characters above
	 * U+00FF turn into '?' when encoded, a null s throws NullPointerException, and the
	 * unreachable-charset path returns s unchanged.
	 */
	public static String convertUTF8ToString(String s) {
		String out = null;
		try {
			out = new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
		return out;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Using the position as the view type gives each row its own type, so RecyclerView calls
	 * onCreateViewHolder per position instead of sharing holders.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Holds the disclaimer and arrow views. Its constructor also writes the adapter-level view
	 * fields and resizes the row using sizes from calculateSize. The casts require those views'
	 * parents in menu_item_list to be LinearLayouts, and rightArrowIcon's parent to be a
	 * RelativeLayout.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView disclaimText;
		TextView disclaimTextDes;
		TextView disclaimTextDes1;
		RelativeLayout disclaimerLayout;
		RelativeLayout rightArrowIconLayout;
		ImageView rightArrowIcon;

		public MyViewHolder(View v){
			super(v);

			mainlayout 			= v.findViewById(R.id.mainLayout);
			 rightArrowIconLayout = v.findViewById(R.id.rightArrowIconLayout);
			contentLayout	 	= v.findViewById(R.id.contentLayout);
			itemLayout			= (LinearLayout) v.findViewById(R.id.itemLayout);
			itemNameTextView	= v.findViewById(R.id.itemNameTextView);
			calTextView			= (TextView) v.findViewById(R.id.calTextView);
			tv_special			= (TextView) v.findViewById(R.id.tv_special);
			itemPriceTextView 	= (TextView) v.findViewById(R.id.itemPriceTextView);
			itemDividerTextView	= (TextView) v.findViewById(R.id.itemDividerTextView);
			itemImageView		= v.findViewById(R.id.itemImageView);
			itemDetailLayout	= (LinearLayout) v.findViewById(R.id.itemDetailLayout);
			rightArrowIcon		= v.findViewById(R.id.rightArrowIcon);
			disclaimText = v.findViewById(R.id.disclaimText);
			disclaimTextDes = v.findViewById(R.id.disclaimTextDes);
			disclaimTextDes1=	v.findViewById(R.id.disclaimTextDes1);
			disclaimerLayout	= v.findViewById(R.id.disclaimerLayout);
			LinearLayout.LayoutParams itemLayoutParam = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
			// Equal top and bottom margins space the rows apart vertically.
			itemLayoutParam.setMargins(0, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
			itemLayout.setLayoutParams(itemLayoutParam);

			LinearLayout.LayoutParams itemImageViewParam = (LinearLayout.LayoutParams) itemImageView.getLayoutParams();
			itemImageViewParam.width = itemImageWidth;
			itemImageViewParam.height = itemImageHeight;
			itemImageView.setLayoutParams(itemImageViewParam);

			LinearLayout.LayoutParams itemDetailLayoutParam = (LinearLayout.LayoutParams) itemDetailLayout.getLayoutParams();
		
			itemDetailLayoutParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
			itemDetailLayout.setLayoutParams(itemDetailLayoutParam);
			LinearLayout.LayoutParams itemPriceTextViewParam 			= (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
			itemPriceTextViewParam.setMargins(0, priceTextTopSpace, 0, 0);
			itemPriceTextView.setLayoutParams(itemPriceTextViewParam);
			LinearLayout.LayoutParams tv_specialParam 			= (LinearLayout.LayoutParams) tv_special.getLayoutParams();
			tv_specialParam.setMargins(0, priceTextTopSpace, 0, 0);
			tv_special.setLayoutParams(tv_specialParam);
			LinearLayout.LayoutParams calTextViewParam 			= (LinearLayout.LayoutParams) calTextView.getLayoutParams();
			// Unlike the price and special label, the calorie text also gets the side spacing on
			// its left.
			calTextViewParam.setMargins(contentLayoutLeftRightSpace, priceTextTopSpace, 0, 0);
			calTextView.setLayoutParams(calTextViewParam);

			RelativeLayout.LayoutParams rightArrowIconParam = (RelativeLayout.LayoutParams) rightArrowIcon.getLayoutParams();
			
			rightArrowIconParam.height =arrowIconHeight;
			rightArrowIconParam.width = arrowIconWidth;
			rightArrowIcon.setLayoutParams(rightArrowIconParam);

			// Applies the secondary font to every text view of the row, including the disclaimer
			// texts.
			Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, itemNameTextView,itemPriceTextView,calTextView,disclaimTextDes,disclaimText,disclaimTextDes1,tv_special);
		}
	}

	/**
	 * Each size is a fixed fraction of the screen dimensions, truncated by the int cast. For
	 * example, width 1080 and height 1920 give an image of 320x263, side space 25, calorie space
	 * 1, top/bottom space 43, price top space 14 and a 66x66 arrow.
	 */
	private void calculateSize() {
		itemImageWidth 				= (int) (this.width * 0.2963);
		itemImageHeight 			= (int) (this.height * 0.1374);
		contentLayoutLeftRightSpace	= (int) (this.width * 0.0240);
		caloriesLeftRightSpace		= (int) (this.width * 0.0010);
		contentLayoutTopBottomSpace = (int) (this.height * 0.0224);
		priceTextTopSpace			= (int) (this.height * 0.0075);
		// the arrow icon is square
		arrowIconWidth 				= (int) (this.width * 0.0617);
		arrowIconHeight				= arrowIconWidth;

	}

	/**
	 * Disabled views do not fire clicks, so a second tap within 500 ms is ignored. postDelayed
	 * re-enables the view on its UI thread.
	 */
	public void preventDoubleClick(final View view){
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			public void run() {
				System.gc();
				view.setEnabled(true);
			}
		}, 500);
	}

}
