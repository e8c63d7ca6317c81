/*
 * Binds a list of order-detail actions into rows, each showing a name and one of two fixed icons,
 * and turns a row tap into an action on the hosting activity. Sizes are computed once in the
 * constructor from the given screen width and height. Each ViewHolder applies them when it is
 * created, so calculateSize must run before any holder exists. A tap reads the row index from the
 * layout's tag and looks up that item's click position. It then calls back into
 * OrderDetailsActivity, opens the store review page, or starts FeedbackActivity with the order id.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.FeedbackActivity;
import com.jalvivio.client.android.app.orderahead.activity.OrderDetailsActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import strings.StringTable;

public class OrderDetailActionAdapter extends RecyclerView.Adapter<OrderDetailActionAdapter.ViewHolder> {
    private Activity activity;
    private List<OrderDetailsActivity.OrderDetailsActionInfo> orderDetailsActionInfos;
    LayoutInflater inflater;
    private AlertDialog.Builder builder;
    /**
     * Pixel sizes computed by calculateSize from width and height; the ViewHolder constructor
     * reads them as margins and icon size.
     */
    int width, height, leftRightSpace, actionListTopBottomSpace, actionImageWidth, actionImageHeight,
            dialogTextTopBottomSpace, dialogTextLeftRightSpace;
    /**
     * Intent extra key under which FeedbackActivity receives the order id.
     */
    public static final String ORDER_ID_ARG = "OrderIdArg";

    public OrderDetailActionAdapter(Activity activity, List<OrderDetailsActivity.OrderDetailsActionInfo> orderDetailsActionInfos, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.orderDetailsActionInfos = orderDetailsActionInfos;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.AlertDialogTheme));
        inflater = this.activity.getLayoutInflater();
        // Must come after the width and height assignments, since every size is a fraction of
        // them.
        calculateSize();
    }

    /**
     * Converts screen proportions to whole pixels by truncation; for example a width of 1080 gives
     * leftRightSpace 39 (1080 × 0.037 = 39.96) and an 80-pixel square icon (1080 × 0.0741 =
     * 80.03).
     */
    private void calculateSize() {
        actionListTopBottomSpace = (int) (height * 0.007);
        leftRightSpace = (int) (width * 0.037);
        actionImageHeight = actionImageWidth = (int) (width * 0.0741);
        dialogTextTopBottomSpace = (int) (height * 0.014);
        dialogTextLeftRightSpace = (int) (width * 0.055);
    }

    @Override
    public OrderDetailActionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_actions_list, parent, false);

        OrderDetailActionAdapter.ViewHolder viewHolder = new OrderDetailActionAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailActionAdapter.ViewHolder holder, int position) {
        final LinearLayout actionLayout = holder.actionLayout;
        final ImageView actionImageView = holder.actionImageView;
        final TextView actionTextView = holder.actionTextView;
        final String actionName = orderDetailsActionInfos.get(position).getActionName();
        String actionImageURL = orderDetailsActionInfos.get(position).getIconName();
        Utils.getDrawableResourceID(activity, actionImageURL);
        actionTextView.setText(actionName);
        // The icon depends only on the row index: row 0 gets the order-again icon and every later
        // row the save-favorite icon, whatever the item's icon name is.
        if (position == 0) {
            actionImageView.setImageResource(R.drawable.order_details_order_again_icon);
        } else {
            actionImageView.setImageResource(R.drawable.order_details_save_favorite_icon);
        }
        // The icon and text are hidden from accessibility services, so the whole row is one
        // focusable element announced as the label prefix plus the action name.
        AppUtil.setNoAccessbility(actionImageView, actionTextView);
        AppUtil.setAccessbility(actionLayout);
        AppUtil.setADALabelWithRoleAndHeading(actionLayout, StringTable.actionLabelPrefix() + actionName,"",false);
        // The index is stored on the view so the listener finds the row's item when it is clicked.
        actionLayout.setTag(position);
        actionLayout.setOnClickListener(view -> {
            int clickedPos = (int) view.getTag();
            if (orderDetailsActionInfos.get(clickedPos) != null) {
                // The handler is chosen by the item's click position, not by the row index; values
                // other than 0 to 3 do nothing.
                switch (orderDetailsActionInfos.get(clickedPos).getClickPosition()) {
                    case 0:
                        makeOrderAgainRequest();
                        break;
                    case 1:
                        makeSaveFavoriteRequest();
                        break;
                    case 2:
                        // Opens the app's store page so the user can leave a review
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("fromActionIntent", true);
                        // The review URL is the string resource with the app's package name
                        // appended.
                        intent.setData(Uri.parse(activity.getString(R.string.review_in_play_store) + activity.getPackageName()));
                        activity.startActivity(intent);
                        break;
                    case 3:
                        Intent feedbackIntent = new Intent(activity, FeedbackActivity.class);
                        // Requires the host to be an OrderDetailsActivity, since the cast throws
                        // ClassCastException otherwise.
                        feedbackIntent.putExtra(ORDER_ID_ARG, ((OrderDetailsActivity) activity).getOrderId());
                        activity.startActivity(feedbackIntent);
                        break;
                }

            }
        });
    }

    /**
     * Does nothing when the host is not an OrderDetailsActivity; otherwise delegates to its
     * savefavoriteBottomSheet.
     */
    private void makeSaveFavoriteRequest() {
        if(activity instanceof OrderDetailsActivity)
            ((OrderDetailsActivity)activity).savefavoriteBottomSheet();
    }

    private void makeOrderAgainRequest() {
        if(activity instanceof OrderDetailsActivity)
            ((OrderDetailsActivity)activity).makeOrderAgainRequest();
    }

    @Override
    public int getItemCount() {
        return orderDetailsActionInfos.size();
    }

    /**
     * Sizing relies on the adapter's computed fields, so calculateSize must already have run when
     * onCreateViewHolder builds a holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout actionLayout;
        ImageView actionImageView;
        TextView actionTextView;

        public ViewHolder(View view) {
            super(view);
            actionLayout = view.findViewById(R.id.actionLayout);
            actionImageView = view.findViewById(R.id.actionImageView);
            actionTextView = view.findViewById(R.id.actionTextView);

            // Fixes the icon to a square of actionImageWidth with equal top and bottom margins.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) actionImageView.getLayoutParams();
            imageParams.setMargins(0, actionListTopBottomSpace, 0, actionListTopBottomSpace);
            imageParams.width = actionImageWidth;
            imageParams.height = actionImageHeight;
            actionImageView.setLayoutParams(imageParams);

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) actionTextView.getLayoutParams();
            // The text gets leftRightSpace as its gap from the icon, plus the same vertical
            // margins as the image.
            textParams.setMargins(leftRightSpace, actionListTopBottomSpace, 0, actionListTopBottomSpace);
            actionTextView.setLayoutParams(textParams);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, actionTextView);
        }
    }


}
