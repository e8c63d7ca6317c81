/*
 * Shows a list of suggested items, each row with a name, a price and minus/plus buttons that set a
 * chosen count. The constructor seeds a map from every item id to 0 and works out all margins and
 * button sizes from the given width and height. Each holder applies those sizes as it is built, so
 * calculateSize has to run before any holder exists. On bind, the buttons read the row's current
 * count from the count view's tag and keep it between a resource minimum and the item's maximum.
 * They write the new count back to the tag, the shared map and the item, and callers read the
 * choices through getSelectedItem.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Item;
import com.jalvivio.client.android.app.orderahead.helper.SimpleImageLoader;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.HashMap;
import java.util.List;

import app.logging.StringTable;

public class MayWeSuggestAdapter extends RecyclerView.Adapter<MayWeSuggestAdapter.MyViewHolder> {

    private Activity activity;
    private List<Item> data;
    int width;
    int height;
    SimpleImageLoader simpleImageLoader;
    /**
     * Maps item id to chosen count. The buttons update it in place, so the map returned by
     * getSelectedItem shows later clicks too. Items that share an id share one entry.
     */
    private HashMap<Long, Long> selectedIemMap;

    /**
     * Lower bound for the minus button, read from a resource each time a holder is built.
     */
    int minQuantityValue;
    int maxQuantityValue;
    int quantityValue;

    // Views of the most recently created holder, shared at adapter level
    LinearLayout lllayoutcontainer;
    TextView itemNameTextView, itemPriceTextView;
    LinearLayout contentLayout, itemLayout, itemDetailLayout;


    /**
     * Holds one row's count view and buttons; the count itself lives in the count view's tag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        LinearLayout sug;
        TextView quantityValueTextView;
        ImageView plusButtonImageView, minusButtonImageView;

        public MyViewHolder(View view) {
            super(view);
            // The adapter-level view fields are pointed at this row's views here, so the margin
            // edits below act on this row. Once the next holder is built they point elsewhere,
            // which is why onBindViewHolder looks its text views up by id instead.
            contentLayout = view.findViewById(R.id.contentLayout);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
            itemNameTextView = view.findViewById(R.id.itemNameTextView);
            itemPriceTextView = view.findViewById(R.id.itemPriceTextView);
            itemDetailLayout = (LinearLayout) view.findViewById(R.id.itemDetailLayout);
            minusButtonImageView = (ImageView) view.findViewById(R.id.minusButtonImageView);
            quantityValueTextView = view.findViewById(R.id.quantityValueTextView);
            plusButtonImageView = view.findViewById(R.id.plusButtonImageView);
            minQuantityValue = activity.getResources().getInteger(R.integer.suggest_minimum_quantity);
            lllayoutcontainer=view.findViewById(R.id.lllayoutcontainer);
            sug=view.findViewById(R.id.sug);

            // Half of the vertical content space goes above the item and half below. With height
            // 1920 the space is 43, giving 21 on each side after integer division.
            LinearLayout.LayoutParams itemLayout_layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            itemLayout_layoutParams.setMargins(0,contentLayoutTopBottomSpace/2,0,contentLayoutTopBottomSpace/2);
            itemLayout.setLayoutParams(itemLayout_layoutParams);


            LinearLayout.LayoutParams itemDetailLayout_layoutParams = (LinearLayout.LayoutParams) itemDetailLayout.getLayoutParams();
            itemDetailLayout_layoutParams.setMargins(0, 0,contentLayoutLeftRightSpace,  0);
            itemDetailLayout.setLayoutParams(itemDetailLayout_layoutParams);

            LinearLayout.LayoutParams lllayoutcontainerp = (LinearLayout.LayoutParams) lllayoutcontainer.getLayoutParams();
            // Pushes the container right by twice the quantity spacing, e.g. 108 when width is
            // 1080 (54 × 2).
            lllayoutcontainerp.setMargins(quantityValueLeftRightSpace*2,0,0,0);
            lllayoutcontainer.setLayoutParams(lllayoutcontainerp);

            LinearLayout.LayoutParams itemPriceTextView_layoutParams = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
            itemPriceTextView_layoutParams.setMargins(0, priceTextTopBottomSpace, 0, priceTextTopBottomSpace);
            itemPriceTextView.setLayoutParams(itemPriceTextView_layoutParams);


            LinearLayout.LayoutParams minusImage_layoutParams = ((LinearLayout.LayoutParams) minusButtonImageView.getLayoutParams());
            minusImage_layoutParams.setMargins(minusButtonLeftRightSpace, minusBottomTopSpace, 0, minusBottomTopSpace);
            // Both buttons are made square at slideMenuWidth × slideMenuHeight, e.g. 93 × 93 for
            // width 1080.
            minusImage_layoutParams.width = slideMenuWidth;
            minusImage_layoutParams.height= slideMenuHeight;
            minusButtonImageView.setLayoutParams(minusImage_layoutParams);

            LinearLayout.LayoutParams quantityValue_layoutParams = (LinearLayout.LayoutParams) quantityValueTextView.getLayoutParams();
            // Puts a quarter of the quantity spacing on each side of the number, 13 for width 1080
            // (54 / 4 in integer division).
            quantityValue_layoutParams.setMargins(quantityValueLeftRightSpace/4, quantityValueTopBottomSpace, (quantityValueLeftRightSpace/4), quantityValueTopBottomSpace);
            quantityValueTextView.setLayoutParams(quantityValue_layoutParams);

            LinearLayout.LayoutParams plusImage_layoutParams = (LinearLayout.LayoutParams) plusButtonImageView.getLayoutParams();
            plusImage_layoutParams.setMargins(0, plusButtonTopBottomSpace, plusButtonLeftRightSpace, plusButtonTopBottomSpace);
            plusImage_layoutParams.width = slideMenuWidth;
            plusImage_layoutParams.height= slideMenuHeight;
            plusButtonImageView.setLayoutParams(plusImage_layoutParams);

            Utils.convertTextViewFont(activity,Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,itemNameTextView,itemPriceTextView,quantityValueTextView);

            AppUtil.setAccessbility(sug);
            AppUtil.setNoAccessbility(itemLayout);
            AppUtil.setAccessbility(itemDetailLayout,quantityValueTextView);
            quantityValueTextView.setFocusable(true);

            // The leading empty string only turns the resource text into a String. The count's
            // label also appends the number currently shown.
            AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView,""+ activity.getResources().getString(R.string.double_increment_quantity),"",false);
            AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView,""+ activity.getResources().getString(R.string.double_decrement_quantity),"",false);
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView,""+ activity.getResources().getString(R.string.choose_quantity)+" "+quantityValueTextView.getText().toString(),"",false);

            // Rebuilds the count's spoken label after every text change so it always carries the
            // current number. TextView.setText runs this watcher synchronously.
            quantityValueTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView,""+ activity.getResources().getString(R.string.choose_quantity)+" "+quantityValueTextView.getText().toString(),"",false);
                }
            });

        }
    }


    /**
     * Stores the list as given, seeds the selection map and computes sizes. All of this happens
     * before RecyclerView asks for any holder.
     */
    public MayWeSuggestAdapter(Activity activity, List<Item> data , int width, int height ) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        simpleImageLoader = new SimpleImageLoader(activity.getApplicationContext());
        selectedIemMap = new HashMap<Long, Long>();
        // Every item starts at 0, so getSelectedItem reports untouched items too. An empty list
        // gives an empty map.
        for (int i = 0; i <data.size() ; i++) {
            selectedIemMap.put(data.get(i).getId(), (long) 0);
        }
        // Must run here because holder construction reads the computed sizes.
        calculateSize();
    }

    public HashMap<Long, Long> getSelectedItem() {
        return selectedIemMap;
    }

    @Override
    public MayWeSuggestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.may_we_suggest_items_list, parent, false);

        return new MayWeSuggestAdapter.MyViewHolder(itemView);
    }


    /**
     * These start at 0, but field initializers run before the constructor body, so the values set
     * by calculateSize stand.
     */
    int itemImageWidth=0,itemImageHeight=0, contentLayoutLeftRightSpace=0, contentLayoutTopBottomSpace=0, priceTextTopBottomSpace=0,
    arrowIconWidth=0, arrowIconHeight=0, quantityValueTopBottomSpace=0, plusButtonTopBottomSpace=0, plusButtonLeftRightSpace=0,
    minusButtonLeftRightSpace=0, minusBottomTopSpace=0, quantityValueLeftRightSpace=0, slideMenuWidth=0, slideMenuHeight=0;

    /**
     * Each size is a fixed fraction of width or height, truncated to int and used as pixels by
     * setMargins and the layout params. For example, width 1080 gives itemImageWidth 320
     * (320.004), slideMenuWidth 93 (93.312) and the quantity and button spacing 54.
     */
    private void calculateSize() {

        itemImageWidth = (int) (width * 0.2963);
        itemImageHeight = (int) (height * 0.1374);
        contentLayoutLeftRightSpace = (int)(width*0.0370);
        contentLayoutTopBottomSpace = (int)(height*0.0224);
        priceTextTopBottomSpace = (int)(height*0.0075);
        arrowIconWidth = (int) (width * 0.0617);
        // The arrow and button heights are taken from width, not height, so those shapes stay
        // square.
        arrowIconHeight = (int) (width * 0.0617);
        quantityValueTopBottomSpace = (int)(height*0.0160);
        plusButtonTopBottomSpace = (int)(height*0.0120);
        plusButtonLeftRightSpace = (int)(width*0.0500);
        minusButtonLeftRightSpace = (int)(width*0.0500);
        minusBottomTopSpace = (int)(height*0.0120);
        quantityValueLeftRightSpace = (int)(width*0.0500);
        slideMenuWidth = (int) (width * 0.0864);
        slideMenuHeight = (int) (width * 0.0864);
    }

    @Override
    public void onBindViewHolder(MayWeSuggestAdapter.MyViewHolder holder, final int position) {

        // A null entry leaves the row's text and buttons as they are but still tags the content
        // layout.
        Item item = data.get(position);
        if (item != null) {
            String name = item.getName();
            String price = item.getCost();
            item.getMinQuantity();
            final long maxQuantity =item.getMaxQuantity();
            // Looked up from this row's view because the adapter-level fields may point at a later
            // row.
            TextView itemNameTextView = holder.itemView.findViewById(R.id.itemNameTextView);
            TextView itemPriceTextView = holder.itemView.findViewById(R.id.itemPriceTextView);
            itemNameTextView.setText(name);
            itemPriceTextView.setText(price);
            // The name's label joins name, separator and price so both are read together.
            AppUtil.setADALabelWithRoleAndHeading (itemNameTextView, itemNameTextView.getText().toString() + StringTable.getLabelSeparator()+itemPriceTextView.getText().toString(),"",false);

            holder.plusButtonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag holds the row's count as a Long. It is null until the first click,
                    // so counting starts at 0.
                    long value = 0;
                    if (holder.quantityValueTextView.getTag() != null) {
                        value = Integer.valueOf(holder.quantityValueTextView.getTag().toString());
                    }
                    // Stops at the item's maximum. With a maximum of 3, a tag of 2 becomes 3, and
                    // a further click does nothing.
                    if (value < maxQuantity) {
                        value++;
                        holder.quantityValueTextView.setText(""+value);
                        holder.quantityValueTextView.setTag(value);
                        selectedIemMap.put(item.getId(), value);
                        item.setTotalQuantity(value);
                        AppUtil.setAccessbility(holder.quantityValueTextView);
                        holder.quantityValueTextView.setFocusable(true);
                        holder.quantityValueTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        holder.quantityValueTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        // setText above already set the watcher's label. This call replaces it
                        // with the "Chosen Quantity" wording.
                        AppUtil.setADALabelWithRoleAndHeading(holder.quantityValueTextView, "Chosen Quantity " + holder.quantityValueTextView.getText().toString(), "", false);
                    }
                }
            });

            holder.minusButtonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long value = 0;
                    if (holder.quantityValueTextView.getTag() != null) {
                        value = Integer.valueOf(holder.quantityValueTextView.getTag().toString());
                    }
                    // Stops at the resource minimum. With a minimum of 0, a count of 1 drops to 0,
                    // and an untagged row (0) does not change.
                    if (value > minQuantityValue) {
                            value--;
                        holder.quantityValueTextView.setText(""+value);
                        holder.quantityValueTextView.setTag(value);
                        selectedIemMap.put(item.getId(), value);
                        item.setTotalQuantity(value);
                        AppUtil.setAccessbility(holder.quantityValueTextView);
                        holder.quantityValueTextView.setFocusable(true);
                        holder.quantityValueTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        holder.quantityValueTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        AppUtil.setADALabelWithRoleAndHeading(holder.quantityValueTextView, "Chosen Quantity " + holder.quantityValueTextView.getText().toString(), "", false);
                    }
                }
            });
        }
        // Tags the row's content layout with its adapter position.
        holder.itemView.findViewById(R.id.contentLayout).setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type. RecyclerView only reuses a holder for the same
        // view type, so a holder is rebound only to its own position and the count stored in its
        // tag stays with that row.
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so the row count tracks any later changes to
        // that same list.
        return data.size();
    }

    private LayoutInflater inflater = null;
}
