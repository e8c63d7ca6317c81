/*
 * Feeds an expandable list where each GroupItems in the list is a group header, and the GroupItems
 * returned by its getItems are the child rows. Headers use the sub category header layout and show
 * the name. Child rows use the menu item row layout and show a name and a price label. Their
 * margins and sizes come from values that calculateSize derives once from the width and height
 * given to the constructor. Group and child ids are plain indexes, and convert views are reused
 * when the list hands one back.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class CateringModifiersAdapter extends BaseExpandableListAdapter {


    Activity activity;
    List<GroupItems> modifiersList;
    int width, height;
    Store store;

    /**
     * Pixel sizes filled by calculateSize; they stay 0 until the constructor calls it.
     */
    int itemImageWidth = 0, itemImageHeight = 0;
    int contentLayoutLeftRightSpace = 0;
    int caloriesLeftRightSpace = 0;
    int contentLayoutTopBottomSpace = 0;
    int priceTextTopSpace = 0;
    int arrowIconWidth = 0, arrowIconHeight = 0;


    /**
     * Currency symbol placed before each price figure.
     */
    public static final String PREFIX_COST = "$";


    public CateringModifiersAdapter(Activity a, List<GroupItems> modifiersList, int width, int height, Store store) {
        activity = a;
        this.modifiersList = modifiersList;
        this.width = width;
        this.height = height;
        this.store = store;
        calculateSize();
    }

    @Override
    public int getGroupCount() {
        return modifiersList.size();
    }

    @Override
    public int getChildrenCount(int i) {

        // The child count is the size of the group's item list, so every group needs a non-null
        // items list.
        return modifiersList.get(i).getItems().size();
    }

    @Override
    public GroupItems getGroup(int i) {
        return modifiersList.get(i);
    }

    @Override
    public GroupItems getChild(int i, int i1) {
        return modifiersList.get(i).getItems().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is the index within its group, so children of different groups share ids.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        final GroupItems option = (GroupItems) getGroup(i);
        // Inflates only when the list passes no view to reuse; otherwise the passed view is
        // rebound.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.new_sub_category_header_screen, viewGroup, false);

        }
        TextView subCategoryNameTextView = view.findViewById(R.id.subCategoryNameTextView);
        RelativeLayout contentLayout = view.findViewById(R.id.contentLayout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The bottom margin is half the top margin by integer division; with height 1920 the top
        // is (int)(1920 × 0.0224) = 43 and the bottom 21.
        layoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace / 2);
        contentLayout.setLayoutParams(layoutParams);


        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, subCategoryNameTextView);
        subCategoryNameTextView.setText(option.getName());

        return view;
    }


    @Override
    public View getChildView(int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        final GroupItems option = (GroupItems) getChild(i, i1);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.menu_item_list, viewGroup, false);
        }

        RelativeLayout mainLayout = view.findViewById(R.id.mainLayout);
        LinearLayout contentLayout = view.findViewById(R.id.contentLayout);
        LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
        TextView itemNameTextView = view.findViewById(R.id.itemNameTextView);
        TextView calTextView = view.findViewById(R.id.calTextView);
        TextView itemPriceTextView = view.findViewById(R.id.itemPriceTextView);
        TextView itemDividerTextView = view.findViewById(R.id.itemDividerTextView);

        ImageView itemImageView = view.findViewById(R.id.itemImageView);
        LinearLayout itemDetailLayout = view.findViewById(R.id.itemDetailLayout);
        ImageView rightArrowIcon = view.findViewById(R.id.rightArrowIcon);
        View itemDividerView = view.findViewById(R.id.itemDividerView);


        //content layout

        LinearLayout.LayoutParams layoutParams21 = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        // Row spacing and image size are applied in code from the screen-derived values rather
        // than taken from the layout file.
        layoutParams21.setMargins(0, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
        itemLayout.setLayoutParams(layoutParams21);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) itemImageView.getLayoutParams();
        layoutParams2.setMargins(contentLayoutLeftRightSpace, 0, 0, 0);
        // The item image gets a fixed size; with width 1080 and height 1920 it is 320 × 263.
        layoutParams2.width = itemImageWidth;
        layoutParams2.height = itemImageHeight;
        itemImageView.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) itemDetailLayout.getLayoutParams();
        layoutParams3.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDetailLayout.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        // The price has caloriesLeftRightSpace on its right; the calorie text gets only the top
        // offset.
        layoutParams4.setMargins(0, priceTextTopSpace, caloriesLeftRightSpace, 0);
        itemPriceTextView.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) calTextView.getLayoutParams();
        layoutParams12.setMargins(0, priceTextTopSpace, 0, 0);
        calTextView.setLayoutParams(layoutParams12);

        LinearLayout.LayoutParams layoutParams15 = (LinearLayout.LayoutParams) itemDividerTextView.getLayoutParams();
        layoutParams15.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDividerTextView.setLayoutParams(layoutParams15);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) rightArrowIcon.getLayoutParams();
        layoutParams6.setMargins(0, 0, contentLayoutLeftRightSpace, 0);
        // The arrow icon is square and sized from width alone: 66 pixels for width 1080.
        layoutParams6.height = arrowIconHeight;
        layoutParams6.width = arrowIconWidth;
        rightArrowIcon.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams14 = (RelativeLayout.LayoutParams) itemDividerView.getLayoutParams();
        layoutParams14.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        itemDividerView.setLayoutParams(layoutParams14);
        // Every child row shows its divider, including the last one in a group.
        itemDividerView.setVisibility(View.VISIBLE);


        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, itemNameTextView);
        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, itemPriceTextView, calTextView);

        //get sub modifies items
        option.getSubItems();

        option.isAvailableOnline();

        // The price label has three cases: if both minimum and maximum are above zero it shows a
        // range; if only the minimum is above zero it shows a single price; anything else hides
        // the label.
        double minimumPrice = option.getMinimumPrice();
        double maximumPrice = option.getMaximumPrice();


        if (minimumPrice > 0.0 && maximumPrice > 0.0) {
            itemPriceTextView.setVisibility(View.VISIBLE);
            // With minimum 5.0 and maximum 12.0, the text is the prefix, the two-decimal minimum,
            // a dash, then the prefix and the two-decimal maximum.
            String priceText = PREFIX_COST + Utils.convertToTwoDecimal(minimumPrice) + " - " + PREFIX_COST + Utils.convertToTwoDecimal(maximumPrice);
            itemPriceTextView.setText(priceText);
        } else if (minimumPrice > 0.0) {
            itemPriceTextView.setVisibility(View.VISIBLE);
            // A single price is followed by two spaces.
            String priceText = PREFIX_COST + Utils.convertToTwoDecimal(minimumPrice) + "  ";
            itemPriceTextView.setText(priceText);
        } else {
            // Also reached when the maximum is positive but the minimum is zero or less.
            itemPriceTextView.setVisibility(View.GONE);
        }


        itemNameTextView.setText(option.getName());

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String itemImage = option.getImage();
                String itemName = option.getName();
                String itemDescription = option.getDescription();

                double minPrice = option.getMinimumPrice();
                double maxPrice = option.getMaximumPrice();
                String calories = option.getCalorieDefault();


            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // All child rows report as selectable, so the list delivers child clicks for any of them.
        return true;
    }

    /**
     * All values scale from the given screen size and truncate toward zero. With width 1080 and
     * height 1920: image 320 × 263, side spacing 39, calorie spacing 21, vertical spacing 43,
     * price top offset 14 and arrow side 66.
     */
    private void calculateSize() {
        itemImageWidth = (int) (width * 0.2963);
        itemImageHeight = (int) (height * 0.1374);
        contentLayoutLeftRightSpace = (int) (width * 0.037);
        caloriesLeftRightSpace = (int) (width * 0.02);
        contentLayoutTopBottomSpace = (int) (height * 0.0224);
        priceTextTopSpace = (int) (height * 0.0075);
        arrowIconWidth = arrowIconHeight = (int) (width * 0.0617);
    }
}
