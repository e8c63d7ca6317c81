/*
 * Backs an expandable list of reward items where one reward at a time can be chosen with a radio
 * button, and a reward that has a real expiration date gets one child row showing that date.
 * Selection is kept in two places: each RewardItem's checked flag and selectedIemMap, keyed by
 * reward reference. The map is seeded from isApplied in the constructor and again in the
 * overridden notifyDataSetChanged. A tap clears every selection, marks the tapped reward, and
 * redraws. getSelectedItem and getDeletedRewardList compare that state with the host activity's
 * reward list to report rewards to add and rewards to remove. Pixel sizes are derived once from
 * the width and height given to the constructor.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.RewardSelectedItemActivity;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.helper.SimpleImageLoader;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RewardSelectedItemListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "jalvivio";
    /**
     * These view fields are reassigned on every getGroupView call, so they always point at the
     * group row built most recently.
     */
    LinearLayout contentLayout;
    LinearLayout itemLayout;
    TextView itemNameTextView, itemApplicableContentTextView, itemQuantityAvailableTextView;
    LinearLayout itemDetailLayout;
    LinearLayout buttonlayout;

    int count = 0;
    int width, height;
    int itemImageWidth = 0, itemImageHeight = 0, contentLayoutLeftRightSpace = 0, checkboxButtonTopBottomSpace = 0, contentLayoutTopBottomSpace = 0, contentLayoutTopSpace = 0,
            priceTextTopBottomSpace = 0, arrowIconWidth = 0, arrowIconHeight = 0, quantityValueTopBottomSpace = 0,
            plusButtonTopBottomSpace = 0, plusButtonLeftRightSpace = 0, minusButtonLeftRightSpace = 0,
            minusBottomTopSpace = 0, quantityValueLeftRightSpace = 0, slideMenuWidth = 0, buttonLayoutWidth = 0,
            slideMenuHeight = 0, rewardImageLeftRightPadding = 0;

    private LayoutInflater inflater = null;
    private Activity activity;
    private int checkBoxWidth = 0, checkBoxHeight = 0;

    private ArrayList<RewardItem> data;
    SimpleImageLoader simpleImageLoader;
    /**
     * Maps a reward reference to whether its radio button should show as selected; radio buttons
     * read their checked state from here.
     */
    private HashMap<Long, Boolean> selectedIemMap;

    /**
     * The activity must be a RewardSelectedItemActivity, because getSelectedItem,
     * getDeletedRewardList and notifyDataSetChanged cast it. The list is kept by reference, so the
     * adapter reads and writes the caller's RewardItem objects.
     */
    public RewardSelectedItemListAdapter(Activity activity, ArrayList<RewardItem> jsonArray, int width, int height) {
        this.activity = activity;
        data = jsonArray;
        this.height = height;
        this.width = width;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        simpleImageLoader = new SimpleImageLoader(activity.getApplicationContext());
        selectedIemMap = new HashMap<>();
        updateSelectedItem();
        calculateSize();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A reward has exactly one child, its expiration date, unless the date is empty or equals
        // the configured ignored-date value; then it has none and cannot expand.
        String expirationDate = data.get(groupPosition).getExpirationDate();

        if (TextUtils.isEmpty(expirationDate) || expirationDate.equalsIgnoreCase(AppStringKeys.getIgnoredExpirationDate())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RewardItem getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getExpirationDate();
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
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so listeners and margins are
        // always set up on a new view.
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_selected_item_list, parent, false);
        contentLayout = vi.findViewById(R.id.contentLayout);
        itemLayout = vi.findViewById(R.id.itemLayout);
        ImageView groupIndicator = vi.findViewById(R.id.ivGroupIndicator);
        itemNameTextView = vi.findViewById(R.id.itemNameTextView);
        itemApplicableContentTextView = vi.findViewById(R.id.itemApplicableContentTextView);
        itemQuantityAvailableTextView = vi.findViewById(R.id.itemQuantityAvailableTextView);
        itemDetailLayout = vi.findViewById(R.id.itemDetailLayout);
        buttonlayout = vi.findViewById(R.id.buttonlayout);
        final RadioButton radioButton = vi.findViewById(R.id.radioButton);
        View dividerLine = vi.findViewById(R.id.rewardGroupDividerDotedView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        // Example: with height 2000, contentLayoutTopBottomSpace is 44, so the row gets 22 px
        // above and below and -20 px on each side.
        params.setMargins(-20, contentLayoutTopBottomSpace / 2, (-20), contentLayoutTopBottomSpace / 2);
        itemLayout.setLayoutParams(params);

        LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) itemDetailLayout.getLayoutParams();
        detailParams.setMargins(0, contentLayoutTopSpace * -1, contentLayoutLeftRightSpace, contentLayoutTopSpace * -1);
        itemDetailLayout.setLayoutParams(detailParams);

        LinearLayout.LayoutParams quantityParams = (LinearLayout.LayoutParams) itemQuantityAvailableTextView.getLayoutParams();
        quantityParams.setMargins(contentLayoutTopBottomSpace, priceTextTopBottomSpace, 0, priceTextTopBottomSpace);
        itemQuantityAvailableTextView.setLayoutParams(quantityParams);

        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) buttonlayout.getLayoutParams();
        buttonLayoutParams.setMargins(0, 0, contentLayoutLeftRightSpace, checkboxButtonTopBottomSpace);
        buttonlayout.setLayoutParams(buttonLayoutParams);

        LinearLayout.LayoutParams radioButtonParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
        radioButtonParams.width = checkBoxWidth;
        radioButtonParams.height = checkBoxHeight;
        radioButton.setLayoutParams(radioButtonParams);
        // The divider under a group is adjusted only for rewards that have an expiration child; it
        // shows while the group is collapsed and hides while expanded.
        if (getChildrenCount(groupPosition) != 0) {
            groupIndicator.setActivated(isExpanded);


            if (!isExpanded) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
                layoutParams.setMargins(0, 3, 0, 0);
                dividerLine.setLayoutParams(layoutParams);

                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);

            }
        }

        if(getChildrenCount(groupPosition) > 0){
            groupIndicator.setVisibility(View.GONE);
        }else{
            groupIndicator.setVisibility(View.GONE);
        }


        final RewardItem rewardItem = getGroup(groupPosition);
        // Parsing the String.valueOf of the quantity turns whatever getQuantityAvailable returns
        // into a Double. Text that is not numeric throws NumberFormatException, as does a
        // non-numeric subtotal in the next lines.
        Double quantityAvailable = Double.parseDouble(String.valueOf(rewardItem.getQuantityAvailable()));
        java.text.DecimalFormat df = new java.text.DecimalFormat("##.##");
        Double subTotal = Double.parseDouble(Utils.getSubTotalValue());
        if (quantityAvailable > 0) {
            // The "##.##" format keeps up to two decimals, and its result is compared as a string
            // with "0". Example: 12.5 shows "12.5", but 0.004 formats to "0", which is not greater
            // than "0", so the raw value is shown as " 0.004".
            itemQuantityAvailableTextView.setText((df.format(quantityAvailable)).compareTo(BigDecimal.ZERO + "") > 0 ? df.format(quantityAvailable) : " " + quantityAvailable);
            // This matches when "dollars" appears anywhere in the lowercased label, including at
            // its start.
            if (rewardItem.getLabel().toLowerCase().indexOf("dollars") >= 0) {
                // Dollar rewards offer the smaller of subtotal and available amount. Example:
                // subtotal 30 and quantity 10 give "(Apply 10.0$ for your order)", while subtotal
                // 8 gives "(Apply 8.0$ for your order)".
                if (subTotal > quantityAvailable) {
                    itemApplicableContentTextView.setText("(Apply " + quantityAvailable + "$ for your order)");
                } else {
                    itemApplicableContentTextView.setText("(Apply " + subTotal + "$ for your order)");
                }
            } else {
                itemApplicableContentTextView.setText("(Apply " + 1 + " " + rewardItem.getLabel() + ")");
            }
        }
        itemNameTextView.setText(rewardItem.getLabel());
        contentLayout.setTag(groupPosition);

        // Each redraw resets the item's checked flag to its applied state. The radio button takes
        // its state from selectedIemMap instead, so a pending choice survives redraws through the
        // map.
        rewardItem.setChecked(rewardItem.isApplied());
        Log.d(TAG, " The selected item: " + String.valueOf(selectedIemMap.get(rewardItem.getReference())) + " ,position: " + groupPosition);
        radioButton.setChecked(selectedIemMap.get(rewardItem.getReference()));

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All rewards are cleared before the tapped one is set. A RadioButton stays
                // checked when clicked again, so this leaves exactly the clicked reward selected.
                clearCheckBoxSelection();
                getGroup(groupPosition).setChecked(radioButton.isChecked());
                updateSelectedItem(rewardItem.getReference(), radioButton.isChecked(), groupPosition);
            }
        });

        // Tapping anywhere on the row selects that reward the same way the radio button does.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCheckBoxSelection();
                getGroup(groupPosition).setChecked(true);
                updateSelectedItem(rewardItem.getReference(), true, groupPosition);

            }
        });

        // The radio button and the helper text views are hidden from accessibility. Their content
        // is folded into one label on the name view, with hyphens removed and a selected or
        // unselected marker.
        AppUtil.setNoAccessbility(radioButton);
        if (radioButton.isChecked()) {
            AppUtil.setNoAccessbility(itemApplicableContentTextView);
            AppUtil.setADALabelWithRoleAndHeading(
                    itemNameTextView, (itemNameTextView.getText().toString().replace("-", "") + " " + itemApplicableContentTextView.getText().toString().replace("-", "") + " Selected"), "", false);

        } else {
            AppUtil.setNoAccessbility(itemQuantityAvailableTextView, itemApplicableContentTextView);
            AppUtil.setADALabelWithRoleAndHeading(
                    itemNameTextView, (activity.getResources().getString(R.string.Unselected_tab) + " " + itemQuantityAvailableTextView.getText().toString() + " " + itemNameTextView.getText().toString().replace("-", "") + " " + itemApplicableContentTextView.getText().toString().replace("-", "") + ""), "", false
            );

        }

        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, itemNameTextView, itemQuantityAvailableTextView, itemApplicableContentTextView);
        return vi;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_child_selected_list, parent, false);

        // This is the child count (0 or 1), not the group count, so for a reward with a date the
        // single child at position 0 is last and shows its divider.
        int groupCount = getChildrenCount(groupPosition);
        String stringItem = getChild(groupPosition, childPosition);
        TextView itemTextView = vi.findViewById(R.id.rewardChildItemTextView);
        View dividerLine = vi.findViewById(R.id.rewardChildDividerDotedView);

        LinearLayout.LayoutParams itemTextParams = (LinearLayout.LayoutParams) itemTextView.getLayoutParams();
        itemTextParams.setMargins(rewardImageLeftRightPadding, 0, 0, 0);
        itemTextView.setLayoutParams(itemTextParams);

        if ((groupCount - 1) == childPosition) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        vi.setPadding(0, 0, 0, 0);

        // The date is parsed as yyyyMMdd first, then as yyyy-MM-dd, and shown as MM/dd/yyyy. If
        // neither format parses, the text view is cleared.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes out-of-range fields, such as month 13, fail instead of rolling over
        // into the next month or year.
        originalFormat.setLenient(false);
        SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(stringItem);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (date != null) {
            String formattedDate = targetFormat.format(date);
            // count is never changed in this class, so the prefix always reads "1-".
            itemTextView.setText((count + 1) + "-" + "Expires on " + formattedDate);
        } else {
            originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            targetFormat = new SimpleDateFormat("MM/dd/yyyy");
            date = null;
            try {
                date = originalFormat.parse(stringItem);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                String formattedDate = targetFormat.format(date);
                itemTextView.setText((count + 1) + "-" + "Expires on " + formattedDate);
            } else {
                itemTextView.setText("");
            }
        }
        Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, itemTextView);
        return vi;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the references, as strings, of rewards the user now has selected that the activity
     * does not list as applied. References of -1 are left out. Matching is by reference and stops
     * at the first match, and the result follows the order of the activity's reward list.
     */
    public List<String> getSelectedItem() {
        List<String> rewardMethod = new ArrayList<String>();
        for (RewardItem baseRewardItem : ((RewardSelectedItemActivity) activity).getRewardItems()) {
            for (RewardItem childRewardItem : data) {
                if (childRewardItem.getReference() == baseRewardItem.getReference()) {
                    Log.d(TAG, " childRewardItem: " + childRewardItem.isChecked() + " ,!baseRewardItem.isApplied(): " + !baseRewardItem.isApplied());
                    if ((!childRewardItem.isChecked() && !selectedIemMap.get(childRewardItem.getReference())) || baseRewardItem.isApplied()) {
                        // Skip items that are not selected or already applied
                    } else if (childRewardItem.getReference() != -1) {

                        rewardMethod.add("" + childRewardItem.getReference());
                    }
                    break;
                }
            }
        }
        return rewardMethod;
    }

    /**
     * Returns rewards the activity lists as applied that are no longer selected here, either
     * because the checked flag or the map entry is false. This is the counterpart of
     * getSelectedItem, and references of -1 are again left out.
     */
    public List<RewardItem> getDeletedRewardList() {
        List<RewardItem> rewardMethod = new ArrayList<RewardItem>();
        for (RewardItem baseRewardItem : ((RewardSelectedItemActivity) activity).getRewardItems()) {
            for (RewardItem childRewardItem : data) {
                if (childRewardItem.getReference() == baseRewardItem.getReference()) {
                    if ((childRewardItem.isChecked() && selectedIemMap.get(childRewardItem.getReference())) || (!baseRewardItem.isApplied())) {
                        // Skip items that are still selected or were never applied
                    } else if (childRewardItem.getReference() != -1) {

                        rewardMethod.add(childRewardItem);
                    }
                    break;
                }
            }
        }
        return rewardMethod;

    }

    private void updateSelectedItem(long rewarditem, boolean isselected, int position) {
        data.get(position).setChecked(isselected);
        selectedIemMap.put(rewarditem, isselected);
        // Calls the base notify rather than this class's override, so the map is not reseeded from
        // isApplied and the user's choice is kept.
        super.notifyDataSetChanged();
    }

    /**
     * Seeds the map so every reward starts selected exactly when it is already applied.
     */
    private void updateSelectedItem() {
        Log.d(TAG, " updateSelectedItem ");
        for (int i = 0; i < data.size(); i++) {
            RewardItem rewardItem = data.get(i);
            selectedIemMap.put(rewardItem.getReference(), rewardItem.isApplied());
        }
    }


    /**
     * Lets the activity refresh its empty-state view, then redraws, then reseeds selectedIemMap
     * from isApplied. An outside call therefore discards any pending selection.
     */
    @Override
    public void notifyDataSetChanged() {
        ((RewardSelectedItemActivity) activity).updateEmptyUI();
        super.notifyDataSetChanged();
        updateSelectedItem();
    }

    /**
     * Resets both the map entry and the checked flag of every reward, so the two selection stores
     * stay in step.
     */
    private void clearCheckBoxSelection() {
        for (RewardItem rewardItem : data) {
            selectedIemMap.put(rewardItem.getReference(), false);
            rewardItem.setChecked(false);
        }

    }

    /**
     * Each size is a fixed fraction of the screen dimensions, truncated to int. Example: width
     * 1080 gives a 64 px radio button and 39 px side spacing.
     */
    private void calculateSize() {
        itemImageWidth = (int) (width * 0.2963);
        itemImageHeight = (int) (height * 0.1374);
        contentLayoutLeftRightSpace = (int) (width * 0.037);
        checkboxButtonTopBottomSpace = (int) (width * 0.037);
        contentLayoutTopBottomSpace = (int) (height * 0.0224);
        contentLayoutTopSpace = (int) (width * 0.009);
        priceTextTopBottomSpace = (int) (height * 0.002);
        arrowIconWidth = arrowIconHeight = (int) (width * 0.0617);
        quantityValueTopBottomSpace = (int) (height * 0.016);
        plusButtonTopBottomSpace = (int) (height * 0.012);
        plusButtonLeftRightSpace = (int) (width * 0.05);
        minusButtonLeftRightSpace = (int) (width * 0.05);
        minusBottomTopSpace = (int) (height * 0.012);
        quantityValueLeftRightSpace = (int) (width * 0.05);
        slideMenuWidth = slideMenuHeight = (int) (width * 0.0864);
        buttonLayoutWidth = (int) (width * 0.1);
        rewardImageLeftRightPadding = (int) (width * 0.0247);
        checkBoxWidth = checkBoxHeight = (int) (width * 0.06);
    }
}
