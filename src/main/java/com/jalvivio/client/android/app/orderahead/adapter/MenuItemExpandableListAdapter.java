/*
 * Turns a list of products, each holding its own list of items, into an expandable list: each
 * product is a header row and each of its items is a child row. The constructor stores the screen
 * width and height and derives every pixel size once through calculateSize. Both view methods read
 * those sizes on every bind, so recycled rows are resized the same way as new ones. A child row
 * shows a price range, calorie text and an image whose URL is the base URL plus the item's image
 * path. Tapping a row saves the store to preferences as JSON and starts one of two activities,
 * chosen by a boolean resource at tap time.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.AddItemQuantityActivity;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuItemExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<Product> productList;

    /**
     * Placed before each price shown in a child row, both the minimum and the maximum.
     */
    private static final String PREFIX_COST = "$";
    int width;
    int height;
    /**
     * Pixel sizes that stay zero until calculateSize runs in the constructor; all of them are
     * fractions of the width or height passed in.
     */
    int itemImageWidth = 0, itemImageHeight = 0, contentLayoutLeftRightSpace = 0, caloriesLeftRightSpace = 0, contentLayoutTopBottomSpace = 0, priceTextTopSpace = 0;
    int arrowIconWidth = 0, arrowIconHeight = 0;
    private PreferencesManager myPref;
    String imageBaseUrl;
    Store store;

    /**
     * Overwritten from a boolean resource on every tap, so it only holds the value read at the
     * most recent tap.
     */
    private boolean isNewMenuDefaultingEnable;
    /**
     * Passed through unchanged as an extra on every intent this adapter starts.
     */
    private boolean isFromMayWesuggest;

    public MenuItemExpandableListAdapter(Activity activity, List<Product> productList, int width, int height, String imageBaseUrl, Store store, boolean isFromMayWesuggest) {
        this.activity = activity;
        this.productList = productList;
        this.width = width;
        this.height = height;
        this.imageBaseUrl = imageBaseUrl;
        this.store = store;
        this.myPref = new PreferencesManager(activity);
        this.isFromMayWesuggest = isFromMayWesuggest;
        // Must run after width and height are assigned, because every size it computes is derived
        // from those two fields.
        calculateSize();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public GroupItems getChild(int groupPosition, int childPosition) {
        // Indexes productList by group, then that product's item list by child; an out-of-range
        // position throws IndexOutOfBoundsException.
        return productList.get(groupPosition).getItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child's position, so children at the same position in different
        // groups share an id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final GroupItems option = getChild(groupPosition, childPosition);

        View itemView;
        // A recycled row is reused as is; every field below is set again on each bind, so no value
        // from the previous item is left behind.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_list, parent, false);
        } else {
            itemView = convertView;
        }

        RelativeLayout mainLayout = itemView.findViewById(R.id.mainLayout);
        LinearLayout contentLayout = itemView.findViewById(R.id.contentLayout);
        LinearLayout itemLayout = itemView.findViewById(R.id.itemLayout);
        TextView itemNameTextView = itemView.findViewById(R.id.itemNameTextView);
        TextView calTextView = itemView.findViewById(R.id.calTextView);
        TextView itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
        TextView itemDividerTextView = itemView.findViewById(R.id.itemDividerTextView);
        ImageView itemImageView = itemView.findViewById(R.id.itemImageView);
        LinearLayout itemDetailLayout = itemView.findViewById(R.id.itemDetailLayout);
        ImageView rightArrowIcon = itemView.findViewById(R.id.rightArrowIcon);
        View itemDividerView = itemView.findViewById(R.id.itemDividerView);

        // Margins and sizes are set in code on every bind because they come from the computed
        // fields rather than the layout XML.
        LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        contentLayoutParam.setMargins(0, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
        itemLayout.setLayoutParams(contentLayoutParam);

        LinearLayout.LayoutParams itemImageViewParam = (LinearLayout.LayoutParams) itemImageView.getLayoutParams();
        itemImageViewParam.setMargins(contentLayoutLeftRightSpace, 0, 0, 0);
        itemImageViewParam.width = itemImageWidth;
        itemImageViewParam.height = itemImageHeight;
        itemImageView.setLayoutParams(itemImageViewParam);

        LinearLayout.LayoutParams itemDetailParam = (LinearLayout.LayoutParams) itemDetailLayout.getLayoutParams();
        itemDetailParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDetailLayout.setLayoutParams(itemDetailParam);

        LinearLayout.LayoutParams itemPriceParam = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        itemPriceParam.setMargins(0, priceTextTopSpace, caloriesLeftRightSpace, 0);
        itemPriceTextView.setLayoutParams(itemPriceParam);

        LinearLayout.LayoutParams calorieParam = (LinearLayout.LayoutParams) calTextView.getLayoutParams();
        calorieParam.setMargins(0, priceTextTopSpace, 0, 0);
        calTextView.setLayoutParams(calorieParam);

        LinearLayout.LayoutParams itemDividerTextViewParam = (LinearLayout.LayoutParams) itemDividerTextView.getLayoutParams();
        itemDividerTextViewParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDividerTextView.setLayoutParams(itemDividerTextViewParam);

        RelativeLayout.LayoutParams rightArrowIconParam = (RelativeLayout.LayoutParams) rightArrowIcon.getLayoutParams();
        rightArrowIconParam.setMargins(0, 0, contentLayoutLeftRightSpace, 0);
        rightArrowIconParam.height = arrowIconHeight;
        rightArrowIconParam.width = arrowIconWidth;
        rightArrowIcon.setLayoutParams(rightArrowIconParam);

        RelativeLayout.LayoutParams itemDividerViewParam = (RelativeLayout.LayoutParams) itemDividerView.getLayoutParams();
        itemDividerViewParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDividerView.setLayoutParams(itemDividerViewParam);

        itemDividerView.setVisibility(View.VISIBLE);

        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, itemNameTextView);
        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, itemPriceTextView, calTextView);

        /*TODO need to set modifire data*/
        List<GroupItems> subItems = option.getSubItems();
        ArrayList<String> modifierList = new ArrayList<>();
        Boolean mEnable = option.isAvailableOnline();
        double min_price = option.getMinimumPrice();
        double max_price = option.getMaximumPrice();
        // A range is shown only when both prices are above zero, giving "$" plus the two-decimal
        // minimum, " - ", "$" plus the two-decimal maximum. If only the minimum is above zero, it
        // is shown alone with two trailing spaces. A minimum of zero hides the price even when the
        // maximum is positive.
        if (min_price > 0 && max_price > 0) {
            itemPriceTextView.setVisibility(View.VISIBLE);
            itemPriceTextView.setText(PREFIX_COST + Utils.convertToTwoDecimal(option.getMinimumPrice()) + " - " + PREFIX_COST + Utils.convertToTwoDecimal(option.getMaximumPrice()));
        } else if (min_price > 0) {
            itemPriceTextView.setVisibility(View.VISIBLE);
            itemPriceTextView.setText(PREFIX_COST + Utils.convertToTwoDecimal(option.getMinimumPrice()) + "  ");
        } else {
            itemPriceTextView.setVisibility(View.GONE);
        }
        itemNameTextView.setText(option.getName());

        // TextUtils.isEmpty counts null as empty, so the line is hidden only when both values are
        // null or empty. Otherwise the literal string "null" is also treated as absent: min "100"
        // and max "300" give "Adds 100 - 300Cal", and min "100" with max null gives "Adds 100 - ".
        if ((TextUtils.isEmpty(option.getCalorieMinimum()) && TextUtils.isEmpty(option.getCalorieMaximum()))) {
            calTextView.setVisibility(View.GONE);
        } else {
            calTextView.setVisibility(View.VISIBLE);
            String minMaxCalories = "Adds ";
            minMaxCalories += (option.getCalorieMinimum() != null && (!option.getCalorieMinimum().equalsIgnoreCase("null")) ? option.getCalorieMinimum() + " - " : "")
                    + (option.getCalorieMaximum() != null && (!option.getCalorieMaximum().equalsIgnoreCase("null")) ? option.getCalorieMaximum() + "Cal" : "");
            calTextView.setText(minMaxCalories);
        }

        String itemImage = option.getImage();
        String complete_url="";
        // The URL is the plain concatenation of the base and the item path, and is built only when
        // neither is empty or the text "null"; otherwise the placeholder drawable is shown.
        if(!TextUtils.isEmpty(imageBaseUrl) && !TextUtils.isEmpty(itemImage) && !imageBaseUrl.equalsIgnoreCase("null") && !itemImage.equalsIgnoreCase("null")){
            complete_url = imageBaseUrl+itemImage;
            Utils.loadImage(activity, complete_url, itemImageView);
        }else{
            itemImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.loading_image));
        }

        // A new listener is attached on every bind and replaces the one on a recycled row, so a
        // tap always opens the item bound most recently; it captures the final option.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String image = option.getImage();
                String name = option.getName();
                String description = option.getDescription();
                double prize = option.getMinimumPrice();
                double maximum_price = option.getMaximumPrice();
                String calories = option.getCalorieDefault();

                // The flag is read from resources at tap time, not in the constructor.
                isNewMenuDefaultingEnable = activity.getResources().getBoolean(R.bool.is_new_menu_defaulting_enable);
                if(isNewMenuDefaultingEnable){
                    Intent intent = new Intent(activity, HomeModifierActivity.class);
                    // Built by plain concatenation, without the checks used above for the
                    // displayed image.
                    intent.putExtra("BackgroundImageUrl", imageBaseUrl+image);
                    intent.putExtra("BackgroundImageBaseUrl", imageBaseUrl);
                    intent.putExtra("MenuName", name);
                    intent.putExtra("MenuDescription", description);
                    // Putting the store in an extra needs Store to be Serializable or Parcelable
                    // for this call to compile; the same holds for GroupItems below.
                    intent.putExtra("Store", store);
                    // Prices travel as strings built with "" plus a double, so 4.5 becomes "4.5".
                    intent.putExtra("itemprice", "" + prize);
                    intent.putExtra("maximum_price", "" + maximum_price);
                    intent.putExtra("front_end_description", option.getFrontEndDescription());
                    intent.putExtra("itemcalories", calories);
                    intent.putExtra("catering_item", option);
                    intent.putExtra("isFromMayWesuggest", isFromMayWesuggest);

                    // The store is also saved as JSON under the "Store" preference key before the
                    // activity starts, overwriting any earlier value.
                    Gson gSon = new Gson();
                    String storeData = gSon.toJson(store);
                    myPref.setStringValue("Store", storeData);

                    // Marks the screen as adding a new item rather than editing one.
                    intent.putExtra("isEditItem", false);
                    activity.startActivity(intent);
                } else {
                    // Same extras and the same preference write as the other branch; only the
                    // target activity differs.
                    Intent intent = new Intent(activity, AddItemQuantityActivity.class);
                    intent.putExtra("BackgroundImageUrl", imageBaseUrl+image);
                    intent.putExtra("BackgroundImageBaseUrl", imageBaseUrl);
                    intent.putExtra("MenuName", name);
                    intent.putExtra("MenuDescription", description);
                    intent.putExtra("Store", store);
                    intent.putExtra("itemprice", "" + prize);
                    intent.putExtra("maximum_price", "" + maximum_price);
                    intent.putExtra("front_end_description", option.getFrontEndDescription());
                    intent.putExtra("itemcalories", calories);
                    intent.putExtra("catering_item", option);
                    intent.putExtra("isFromMayWesuggest", isFromMayWesuggest);

                    Gson gSon = new Gson();
                    String storeData = gSon.toJson(store);
                    myPref.setStringValue("Store", storeData);

                    intent.putExtra("isEditItem", false);
                    activity.startActivity(intent);
                }
            }
        });

        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's item list, which must not be null.
        return productList.get(groupPosition).getItemList().size();
    }

    @Override
    public Product getGroup(int groupPosition) {
        return productList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return productList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, just like child ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        Product productData = getGroup(groupPosition);

        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_sub_category_header_screen, parent, false);
        } else {
            itemView = convertView;
        }

        TextView subCategoryNameTextView = itemView.findViewById(R.id.subCategoryNameTextView);
        RelativeLayout contentLayout = itemView.findViewById(R.id.contentLayout);

        RelativeLayout.LayoutParams contentLayoutParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The bottom margin is half the top, using integer division: a top margin of 43 gives 21.
        contentLayoutParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace/2);
        contentLayout.setLayoutParams(contentLayoutParam);

        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, subCategoryNameTextView);

        // Upper-cases the name with the default locale; a null name throws NullPointerException.
        subCategoryNameTextView.setText(productData.getName().toUpperCase());
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each size is a fraction of the width or height, truncated by the int cast. For width 1080:
     * image width 320, side margin 39, calorie spacing 21, arrow 66. For height 1920: image height
     * 263, vertical margin 43, price top margin 14.
     */
    private void calculateSize(){
        itemImageWidth = (int)(width*0.2963);
        itemImageHeight = (int)(height*0.1374);
        contentLayoutLeftRightSpace = (int) (width * 0.037);
        caloriesLeftRightSpace = (int) (width * 0.02);
        contentLayoutTopBottomSpace = (int)(height* 0.0224);
        priceTextTopSpace = (int)(height* 0.0075);
        arrowIconWidth = (int)(width* 0.0617);
        // The arrow is square, with its height copied from its width.
        arrowIconHeight = arrowIconWidth;
    }
}
