/*
 * Feeds an ExpandableListView in which each group is a Balance and each child is one of that
 * balance's Expiration entries. Groups show a name and a formatted balance, plus an indicator only
 * when expirations exist; children show an amount and an expiry date. calculateSize turns the
 * screen width and height from the constructor into pixel margins once, and both view methods then
 * apply them to recycled or new rows. Divider visibility is kept consistent between groups and
 * children, so that each block shows one divider.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Expiration;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class RewardListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Balance> balanceList;
    /**
     * Pixel sizes derived from width and height in calculateSize; the group and child views use
     * only the two padding values and the top-bottom space.
     */
    int width, height, contentLayoutWidth, contentLayoutHeight, paymentImageWidth, paymentImageHeight, rewardImageLeftRightPadding, arrowRewardImageLeftRightPadding, contentLayoutTopBottomSpace;
    int count = 0;
    LinearLayout reviewUsLayout;

    public RewardListAdapter(Context context, List<Balance> balanceList, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.balanceList = balanceList;
        // Must run before any view is built, because the view methods read the sizes it fills in.
        calculateSize();
    }

    @Override
    public int getGroupCount() {
        return balanceList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A balance with null expirations counts as having no children, so getChild is never asked
        // for its list.
        return balanceList.get(i).getExpirations() != null ? balanceList.get(i).getExpirations().size() : 0;
    }

    @Override
    public Balance getGroup(int i) {
        return balanceList.get(i);
    }

    @Override
    public Expiration getChild(int i, int i1) {
        return balanceList.get(i).getExpirations().get(i1);

    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to track rows across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            convertView = inflater.inflate(R.layout.reward_header_list, viewGroup, false);
        }
        Balance balance = getGroup(i);
        LinearLayout reviewUsLayout = convertView.findViewById(R.id.reviewUsLayout);
        TextView list_item_text = convertView.findViewById(R.id.rewardHeaderItemTextView);
        TextView list_balance_text = convertView.findViewById(R.id.balanceTextView);
        ImageView list_indcator_img = convertView.findViewById(R.id.ivGroupIndicator);
        View view = convertView.findViewById(R.id.rewardGroupDividerDotedView);

        LinearLayout.LayoutParams reviewusLayoutParams = (LinearLayout.LayoutParams) reviewUsLayout.getLayoutParams();
        // The margins are set again on every call because a recycled convertView still carries
        // layout params from another group; all casts assume LinearLayout parents.
        reviewusLayoutParams.setMargins(rewardImageLeftRightPadding, contentLayoutTopBottomSpace, (arrowRewardImageLeftRightPadding * 2), contentLayoutTopBottomSpace);
        reviewUsLayout.setLayoutParams(reviewusLayoutParams);

        LinearLayout.LayoutParams ivgroupindicatorLayoutParams = (LinearLayout.LayoutParams) list_indcator_img.getLayoutParams();
        ivgroupindicatorLayoutParams.setMargins(rewardImageLeftRightPadding, contentLayoutTopBottomSpace, (arrowRewardImageLeftRightPadding * 5), contentLayoutTopBottomSpace);
        list_indcator_img.setLayoutParams(ivgroupindicatorLayoutParams);

        LinearLayout.LayoutParams balanceLayoutParams = (LinearLayout.LayoutParams) list_balance_text.getLayoutParams();
        balanceLayoutParams.setMargins(rewardImageLeftRightPadding, contentLayoutTopBottomSpace, (arrowRewardImageLeftRightPadding * 2), 0);
        list_balance_text.setLayoutParams(balanceLayoutParams);

        LinearLayout.LayoutParams itemTextLayoutParams = (LinearLayout.LayoutParams) list_item_text.getLayoutParams();
        itemTextLayoutParams.setMargins(rewardImageLeftRightPadding, contentLayoutTopBottomSpace, (arrowRewardImageLeftRightPadding * 2), 0);
        list_item_text.setLayoutParams(itemTextLayoutParams);


        // The balance's string form must parse as a double, or this throws NumberFormatException.
        Double balanceValue = Double.parseDouble(String.valueOf(balance.getBalance()));


        // With at most two fraction digits, 0.004 formats as "0" and the row shows a blank, while
        // 12.5 shows "12.5".
        DecimalFormat df = new DecimalFormat("##.##");
        // A balance that is not positive, or that formats as "0", gives a blank.
        if (balanceValue > 0 && !df.format(balanceValue).equals(String.valueOf(BigDecimal.ZERO))) {
            list_balance_text.setText(df.format(balanceValue).toString());
        } else {
            list_balance_text.setText(" ");
        }
        list_item_text.setText(balance.getName() + "");

        // INVISIBLE rather than GONE keeps the indicator's space, so names line up whether or not
        // a group can expand.
        if (getChildrenCount(i) > 0) {
            list_indcator_img.setVisibility(View.VISIBLE);
        } else {
            list_indcator_img.setVisibility(View.INVISIBLE);
        }
        Utils.convertTextViewFont(context, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, list_item_text, list_balance_text);
        if (getChildrenCount(i) != 0) {
            // The activated state lets the indicator drawable show expanded or collapsed. The
            // group divider hides while expanded because the last child draws the divider under
            // the block.
            list_indcator_img.setActivated(isExpanded);
            view.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            convertView = inflater.inflate(R.layout.reward_child_list, viewGroup, false);
        }
        // The child count is used below to find the last child of the group.
        int i2 = getChildrenCount(i);
        Expiration expiration = getChild(i, i1);
        TextView list_item_text = convertView.findViewById(R.id.rewardChildItemTextView);
        View view = convertView.findViewById(R.id.rewardChildDividerDotedView);

        // Without an expiration date the row is blank, even if an amount exists. With one, an
        // amount of 5.5 gives "5.5-Expires on " followed by the date in month/day/year form.
        if (expiration.getExpirationDate() != null) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("MM/dd/yyyy");
            String itemTextStr = simpleDate.format(expiration.getExpirationDate());
            Double balanceValue = Double.parseDouble(String.valueOf(expiration.getAmount()));
            DecimalFormat df = new DecimalFormat("##.##");
            list_item_text.setText("" + df.format(balanceValue) + "-Expires on " + itemTextStr);
        } else {
            list_item_text.setText("");
        }

        LinearLayout.LayoutParams itemTextLayoutParams = (LinearLayout.LayoutParams) list_item_text.getLayoutParams();
        itemTextLayoutParams.setMargins(rewardImageLeftRightPadding, 0, 0, (contentLayoutTopBottomSpace * 2));
        list_item_text.setLayoutParams(itemTextLayoutParams);

        // Only the last child shows its divider; with 3 children, only the child at index 2 does.
        // This matches the group divider hiding while expanded.
        view.setVisibility(i2 - 1 == i1 ? View.VISIBLE : View.GONE);

        convertView.setPadding(0, 0, 0, 0);
        Utils.convertTextViewFont(context, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, list_item_text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Fractions of the screen size truncated to int; for example, a width of 1080 gives a
     * left-right padding of 26 and an arrow padding of 75, and a height of 2000 gives a top-bottom
     * space of 44.
     */
    private void calculateSize() {
        contentLayoutWidth = (int) (width * 0.2840);
        contentLayoutHeight = (int) (height * 0.1343);
        paymentImageWidth = (int) (width * 0.1111);
        paymentImageHeight = (int) (paymentImageWidth);
        rewardImageLeftRightPadding = (int) (width * 0.0247);
        arrowRewardImageLeftRightPadding = (int) (width * 0.0700);
        contentLayoutTopBottomSpace = (int) (height * 0.0224);
    }

}
