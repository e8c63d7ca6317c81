/*
 * An expandable-list adapter that shows one fixed header group whose children are the GroupItems
 * options, each drawn as a checkbox row with its name and, when positive, its price. Selection
 * state lives in static fields of HomeModifierActivity: getChildView reads them to check the
 * selected row and push its name, price, description and image into that activity's static views.
 * A checkbox click either records the tapped position and refreshes, or, for options with
 * selection groups, clears the selection and opens CateringModifiersExtrasActivity with request
 * code 16. The updateSpecifyItem methods set the selection from outside, and all spacing is
 * computed once from the width and height passed to the constructor.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CateringModifiersExtrasActivity;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import strings.AppStringKeys;

import java.util.List;

public class CateringModifiersSelectionListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private boolean isEditItem;
    private List<GroupItems> data;
    private LayoutInflater inflater = null;
    Store store;
    RelativeLayout contentLayout;
    TextView modifierItemTextView;
    CheckBox modifierItemCheckBox;

    int width, height;
    private int totalItemCount = 0;

    int contentLayoutLeftRightSpace = 0, caloriesLeftRightSpace = 0, contentLayoutTopBottomSpace = 0, priceTextTopSpace = 0, checkBoxWidth = 0, checkBoxHeight = 0;
String imageBaseUrl;
    /**
     * Colors the spanned text with color_text_fourth and drops the underline; its click does
     * nothing, so it only styles the price part of a row's label.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(activity.getResources().getColor(R.color.color_text_fourth)); // set text color
            ds.setUnderlineText(false); // remove underline
        }

        @Override
        public void onClick(View widget) {
        }
    };

    private static final String PRICE_PREFIX_VALUE = "$ ";

    /**
     * width and height are assigned before calculateSize runs, because every margin and checkbox
     * size is derived from them.
     */
    public CateringModifiersSelectionListAdapter(Activity activity, List<GroupItems> data, int width, int height, Store store, String imageBase, boolean isEditItem) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        totalItemCount = data.size() - 1;
        this.store = store;
        this.imageBaseUrl = imageBase;
        this.isEditItem = isEditItem;
        calculateSize();
    }
    /**
     * Always one group, so getChild ignores groupPosition and every child comes straight from
     * data.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The header view does not read any group object, so returning null is enough here.
        return null;
    }

    @Override
    public GroupItems getChild(int groupPosition, int childPosition) {
        return data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_sub_category_header_screen, parent, false);

        TextView subCategoryNameTextView = convertView.findViewById(R.id.subCategoryNameTextView);
        RelativeLayout contentLayout = convertView.findViewById(R.id.contentLayout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The bottom margin is half the top one, which keeps the header closer to the first row
        // than to whatever sits above it.
        layoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace/2);
        contentLayout.setLayoutParams(layoutParams);
        subCategoryNameTextView.setText(AppStringKeys.modifierGroupTitle());
        subCategoryNameTextView.setTextColor(activity.getResources().getColor(R.color.theme_one_color_text_primary));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final GroupItems option = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.catering_modifiers_list_items, parent, false);
        }
        RelativeLayout contentLayout = convertView.findViewById(R.id.contentLayout);
        TextView modifierItemTextView = convertView.findViewById(R.id.modifierItemTextView);
        // This assigns the field rather than a local, so the field holds the checkbox of whichever
        // row was bound most recently.
        modifierItemCheckBox = convertView.findViewById(R.id.modifierItemCheckBox);
        View modifierItemDividerView = convertView.findViewById(R.id.modifierItemDividerView);
        // Font, margins and checkbox size are reapplied on every bind because convertView may be a
        // recycled row.
        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,  modifierItemTextView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace);
        contentLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsImag = (RelativeLayout.LayoutParams) modifierItemCheckBox.getLayoutParams();
        layoutParamsImag.width = checkBoxWidth;
        layoutParamsImag.height = checkBoxHeight;

        modifierItemCheckBox.setLayoutParams(layoutParamsImag);
        modifierItemCheckBox.setBackground(activity.getResources().getDrawable(R.drawable.item_radio_button_selector));

        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) modifierItemDividerView.getLayoutParams();
        dividerLayoutParams.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
        modifierItemDividerView.setLayoutParams(dividerLayoutParams);

        String name = option.getName();
        double price = option.getMinimumPrice(), maximumPrice = option.getMaximumPrice();
        String description = option.getDescription();
        String fronEndDescription = option.getFrontEndDescription();
String image = option.getImage();


        // name must be non-null here. Example: if name is "Tray" and convertToTwoDecimal returns
        // "12.50", the label is "Tray - $ 12.50" and the span covers positions 4 to 14, coloring
        // only " - $ 12.50".
        if (!name.isEmpty() && (price > 0)) {

            String priceString = Utils.convertToTwoDecimal(price);
            priceString = " - " + PRICE_PREFIX_VALUE+ priceString;

            String nameWithPrice = name + priceString;

            int pricePos = nameWithPrice.indexOf(priceString);
            int spanLen = pricePos + priceString.length();
            SpannableString objSpannableString = new SpannableString(nameWithPrice);


            objSpannableString.setSpan(clickableSpan, pricePos, spanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            modifierItemTextView.setText(objSpannableString);
        } else {
            // A price of zero or less shows the bare name, and an empty name shows empty text.
            if (!name.isEmpty()) {
                modifierItemTextView.setText(name);
            } else {
                modifierItemTextView.setText("");
            }
        }

        // Only the selected row writes into the activity's header views, and it does so on every
        // bind of that row. The header price is the raw double, so 12.5 shows as "$ 12.5" and not
        // as two decimals.
        if (HomeModifierActivity.isModifierItemSelected && HomeModifierActivity.modifiersSelectionPosition == childPosition) {
            modifierItemCheckBox.setChecked(true);
            HomeModifierActivity.slideMenuTitleTextView.setText(name);
            HomeModifierActivity.itemPriceTextView.setText(PRICE_PREFIX_VALUE + price);
            HomeModifierActivity.modifiersSelectionOldPosition = childPosition;

            // The option's own front-end description wins, and the activity's frontEndDescription
            // is shown only when the option has none.
            if ((fronEndDescription != null) && (fronEndDescription.length() > 0)) {
                // Parsed twice: the first pass turns escaped entities such as "&lt;b&gt;" into
                // markup, and the second renders that markup.
                HomeModifierActivity.descriptionTextView.setText(android.text.Html.fromHtml(android.text.Html.fromHtml(fronEndDescription).toString()));
            } else {
                HomeModifierActivity.descriptionTextView.setText(android.text.Html.fromHtml(HomeModifierActivity.frontEndDescription));
            }
            // The background image URL is the adapter's base URL with the option's image path
            // appended.
            if(image != null && image.length() > 0){
                ((HomeModifierActivity)activity).changeBackgroundImage(imageBaseUrl+image);
            }

        } else {
            // Unchecking here stops a recycled row from keeping a previous row's checked state.
            modifierItemCheckBox.setChecked(false);
        }

        modifierItemCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An option with selection groups clears the current selection and saves the
                // activity's quantity first. It then opens the extras screen with the option,
                // store, edit flag and tapped position under request code 16.
                if (option.getSelectionGroups().size() > 0) {
                    HomeModifierActivity.isModifierItemSelected = false;
                    if (activity instanceof HomeModifierActivity) {
                        ((HomeModifierActivity) activity).saveQuantityFromSelectionListAdapter();
                    }
                    Intent modifierExtraIntent = new Intent(activity, CateringModifiersExtrasActivity.class);
                    modifierExtraIntent.putExtra("selection_group_items", option);
                    modifierExtraIntent.putExtra("store_arg", store);
                    modifierExtraIntent.putExtra("isEditItem", isEditItem);
                    modifierExtraIntent.putExtra("ChildPositionArg", childPosition);
                    activity.startActivityForResult(modifierExtraIntent, 16);
                    // Refreshing redraws the list with the selection cleared, so no row stays
                    // checked while the extras screen is open.
                    notifyDataSetChanged();
                } else {
                    // A plain option becomes the selection, and the refresh unchecks the old row,
                    // checks this one and rewrites the header through the bind above.
                    HomeModifierActivity.modifiersSelectionPosition = childPosition;
                    HomeModifierActivity.isModifierItemSelected = true;

                    notifyDataSetChanged();
                }
            }

        });

        return convertView;
    }

    /**
     * Marks a position selected without touching data; the refresh then checks that row and
     * updates the activity's header.
     */
    public void updateSpecifyItem(int position) {
        HomeModifierActivity.isModifierItemSelected = true;
        HomeModifierActivity.modifiersSelectionPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Unlike replaceItems, this swaps in the new list and refreshes in the same call.
     */
    public void updateSpecifyItem(int position, List<GroupItems> modifiersArrayList) {
        HomeModifierActivity.isModifierItemSelected = true;
        HomeModifierActivity.modifiersSelectionPosition = position;
        this.data = modifiersArrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected; otherwise the stored position must still be inside
     * data.
     */
    public String getSelectedItemId(){
        if(HomeModifierActivity.isModifierItemSelected){
            int position = HomeModifierActivity.modifiersSelectionPosition;
            return data.get(position).getId();
        }
        return null;
    }



    /**
     * Each value truncates toward zero. Example: width 1080 gives 39 px side margins and a 93 px
     * checkbox, and height 1920 gives 43 px top and bottom spacing.
     */
    private void calculateSize() {

        //texts Space
        contentLayoutLeftRightSpace = (int) (width * .037);
        caloriesLeftRightSpace = (int) (width * .020);
        contentLayoutTopBottomSpace = (int) (height * .0224);
        priceTextTopSpace = (int) (height * .0075);

        //checkBox size
        checkBoxHeight = checkBoxWidth = (int) (width * .0864);
    }
    /**
     * No refresh happens here, so the caller must notify the adapter before the list shows the new
     * items.
     */
    public void replaceItems(List<GroupItems> groupItems){
        this.data = groupItems;
    }
}
