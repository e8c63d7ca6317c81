/*
 * Shows a row of store action buttons, each with an icon and a label taken from a
 * StoreInfoActionInfo. Pixel sizes for icons, margins and spacing are computed once from the
 * screen width and height in the constructor and read by every ViewHolder, so calculateSize must
 * run before any holder is created. Binding picks the icon by position and may hide a marked
 * action depending on the app's home-screen feature setting. It also sets the label color and
 * spoken label, and sets margins so the first and last rows have no outer margin.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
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
import com.jalvivio.client.android.app.orderahead.activity.OrderDetailsActivity;
import com.jalvivio.client.android.app.orderahead.activity.StoreInfoActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import basket.BasketKeys;

import java.util.List;

public class StoreInfoActionAdapter extends RecyclerView.Adapter<StoreInfoActionAdapter.ViewHolder> {
    int dialogTextLeftRightSpace, dialogTextTopBottomSpace;
    int actionIconTopBottomSpace, actionIconLeftRightSpace;
    int leftRightSpace;
    int actionListTopBottomSpace;
    int actionItemsLeftRightSpace;
    int actionImageHeight, actionImageWidth;
    public static final String ORDER_ID_ARG = "OrderIdArg";
    int width, height;
    private List<StoreInfoActivity.StoreInfoActionInfo> orderDetailsActionInfos;
    private Activity activity;
    LayoutInflater inflater;

    public StoreInfoActionAdapter(Activity activity, List<StoreInfoActivity.StoreInfoActionInfo> orderDetailsActionInfos, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.orderDetailsActionInfos = orderDetailsActionInfos;
        this.inflater = activity.getLayoutInflater();
        // Runs before RecyclerView creates holders, whose constructors read these sizes.
        calculateSize();
    }

    /**
     * Every size is a fraction of the screen, truncated to whole pixels; with width 1080 and
     * height 1920 the icon is 106 pixels square (106.7), icon margins are 19 across and 21
     * vertically, items are spaced 31 apart and the label sits 9 pixels below the icon.
     */
    private void calculateSize() {
        actionListTopBottomSpace = (int) (height * 0.005);
        leftRightSpace = (int) (width * 0.037);
        actionImageHeight = actionImageWidth = (int) (width * 0.0988);

        dialogTextTopBottomSpace = (int) (height * 0.014);
        dialogTextLeftRightSpace = (int) (width * 0.055);

        actionIconLeftRightSpace = (int) (width * 0.0185);
        actionIconTopBottomSpace = (int) (height * 0.0112);
        actionItemsLeftRightSpace = (int) (width * 0.029);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView storeInfoIconImageView;
        private TextView storeInfoNameTextView;
        private LinearLayout storeInfoActionLinearLayout;

        public ViewHolder(View view) {
            super(view);
            storeInfoActionLinearLayout = view.findViewById(R.id.storeInfoActionLinearLayout);
            storeInfoIconImageView = view.findViewById(R.id.storeInfoIconImageView);
            storeInfoNameTextView = view.findViewById(R.id.storeInfoNameTextView);

            // The casts assume the icon sits in a FrameLayout and the label in a LinearLayout in
            // the row layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) storeInfoIconImageView.getLayoutParams();
            layoutParams.setMargins(actionIconLeftRightSpace, actionIconTopBottomSpace, actionIconLeftRightSpace, actionIconTopBottomSpace);
            layoutParams.width = actionImageWidth;
            layoutParams.height = actionImageHeight;
            storeInfoIconImageView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) storeInfoNameTextView.getLayoutParams();
            params.setMargins(0, actionListTopBottomSpace, 0, 0);
            storeInfoNameTextView.setLayoutParams(params);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, storeInfoNameTextView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_info_action_screen, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreInfoActivity.StoreInfoActionInfo orderDetailsActionInfo = orderDetailsActionInfos.get(position);

        String viewText = orderDetailsActionInfo.getActionName();
        boolean viewShow = true;
        // Only labels containing the marker get their visibility set here. Such a row is hidden
        // when the home-screen feature string matches the QR code or barcode feature, ignoring
        // case, and shown otherwise, including when that string is empty.
        if (viewText.contains(BasketKeys.checkActionMarker())) {
            String appFeature = activity.getString(R.string.homescreen_button_feature);
            if (!TextUtils.isEmpty(appFeature) && (appFeature.equalsIgnoreCase(BasketKeys.qrCodeFeature()) || appFeature.equalsIgnoreCase(BasketKeys.barcodeFeature()))) {
                viewShow = false;
            }
            holder.storeInfoActionLinearLayout.setVisibility(viewShow ? View.VISIBLE : View.GONE);
        }
        Utils.getDrawableResourceID(activity, orderDetailsActionInfo.getIconName());
        holder.storeInfoNameTextView.setText(viewText);
        // The icon depends only on position: the first row gets the call icon, the second the
        // order-now icon, and every later row the direction icon, whatever the label says.
        if (position == 0) {
            holder.storeInfoIconImageView.setImageResource(R.drawable.store_info_call_icon);
        } else if (position == 1) {
            holder.storeInfoIconImageView.setImageResource(R.drawable.store_info_order_now_icon);
        } else {
            holder.storeInfoIconImageView.setImageResource(R.drawable.store_info_direction_icon);
        }

        // The resolved theme color is compared with transparent; a transparent theme color falls
        // back to the primary color so the label stays visible.
        if (ContextCompat.getColor(activity, R.color.theme_one_store_detail_button_textcolor) != ContextCompat.getColor(activity, android.R.color.transparent)) {
            holder.storeInfoNameTextView.setTextColor(activity.getResources().getColor(R.color.theme_one_store_detail_button_textcolor));
        } else {
            holder.storeInfoNameTextView.setTextColor(activity.getResources().getColor(R.color.primary_color));
        }

        // Icon and label are removed from accessibility so the whole row is read as one element
        // with the label built below.
        AppUtil.setNoAccessbility(holder.storeInfoIconImageView, holder.storeInfoNameTextView);


       /* Accessibility Implementation**/
        AppUtil.setAccessbility(holder.storeInfoActionLinearLayout);
        /* call options**/
        if (viewText.equals(BasketKeys.callActionName())) {
            // The spoken label is a prefix, the action name and a suffix, chosen by which known
            // action name the label equals; a label matching none of them gets no spoken label
            // here.
            AppUtil.setADALabelWithRoleAndHeading(holder.storeInfoActionLinearLayout, logging.StringTable.doubleTapAdaPrefix() + viewText + BasketKeys.buttonAdaSuffix(), "", false);
        } else if (viewText.equals(logging.StringTable.directionsActionName())) {
            AppUtil.setADALabelWithRoleAndHeading(holder.storeInfoActionLinearLayout, logging.StringTable.doubleTapAdaPrefix() + viewText + logging.StringTable.directionsAdaSuffix(), "", false);
        } else if (viewText.equals(constants.StringTable.directionsActionName())) {
            AppUtil.setADALabelWithRoleAndHeading(holder.storeInfoActionLinearLayout, BasketKeys.doubleTapAdaPrefix() + viewText + keys.StringTable.buttonAdaSuffix(), "", false);
        }

        // Margins open a gap between neighbours: the first row has space on its right, the last on
        // its left and middle rows on both sides. With a single row, position 0 takes the first
        // branch, and with width 1080 the gap is 31 pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.storeInfoActionLinearLayout.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(0, 0, actionItemsLeftRightSpace, 0);
        } else if (position == (orderDetailsActionInfos.size() - 1)) {
            layoutParams.setMargins(actionItemsLeftRightSpace, 0, 0, 0);
        } else {
            layoutParams.setMargins(actionItemsLeftRightSpace, 0, actionItemsLeftRightSpace, 0);
        }
        holder.storeInfoActionLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Forwards to OrderDetailsActivity only when the hosting activity is one and otherwise does
     * nothing; the order-again method below works the same way.
     */
    private void makeSaveFavoriteRequest() {
        if (activity instanceof OrderDetailsActivity) {
            ((OrderDetailsActivity) activity).makeSaveFavoritePopup();
        }
    }

    private void makeOrderAgainRequest() {
        if (activity instanceof OrderDetailsActivity) {
            ((OrderDetailsActivity) activity).makeOrderAgainRequest();
        }
    }

    @Override
    public int getItemCount() {
        // One row per action info given to the constructor.
        return orderDetailsActionInfos.size();
    }
}
