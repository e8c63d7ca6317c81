/*
 * Shows a list of refer-a-friend actions, each with an icon and a name, in
 * refer_button_info_action rows. The constructor stores the caller's list and a reference width
 * and height, and calculateSize turns them into pixel margins and icon sizes. Each ViewHolder
 * applies those sizes and the optional primary font once, when it is created. onBindViewHolder
 * then sets the text and icon and gives each item a horizontal margin based on its position.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.InputStream;
import java.util.List;

public class ReferFriendButtonActionAdapter extends RecyclerView.Adapter<ReferFriendButtonActionAdapter.ViewHolder> {
    private Activity activity;
    int             height;
    int             width;
    /**
     * The caller's list is read directly; getItemCount and the last-item check use its current
     * size.
     */
    private List<ReferFriendActivityDesign1.StoreInfoActionInfo> orderDetailsActionInfos;
    private int actionIconTopBottomSpace;
    private int actionIconLeftRightSpace;
    private int actionListTopBottomSpace;
    private int actionImageWidth;
    private int actionImageHeight;
    int          leftRightSpace;
    private int  actionItemsLeftRightSpace;
    InputStream  isStreamPrimary;
    LayoutInflater    inflater;
    Typeface          primaryTypeface;


    /**
     * calculateSize must run here, before any ViewHolder exists, because the holders read the
     * computed sizes in their constructor.
     */
    ReferFriendButtonActionAdapter(Activity activity, List<ReferFriendActivityDesign1.StoreInfoActionInfo> actionInfoList, int width, int height){
        this.activity=activity;
        this.width = width;
        this.height = height;
        this.orderDetailsActionInfos = actionInfoList;
        inflater =activity.getLayoutInflater();
        calculateSize();
    }


    /**
     * Each size is a fraction of the given width or height, truncated to int. With 1080×1920 this
     * gives a 9 px list gap, a 75×75 icon, 19 px and 21 px icon margins, and a 31 px item spacing.
     */
    private void calculateSize() {

        actionListTopBottomSpace=(int) (height * 0.005);
        leftRightSpace= (int) (width * 0.037);
        actionImageWidth    = (int) (width * 0.07);
        actionImageHeight   = (int) (width * 0.07);

        actionIconLeftRightSpace= (int) (width * 0.0185);
        actionIconTopBottomSpace= (int) (height * 0.0112);
        actionItemsLeftRightSpace= (int) (width * 0.029);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refer_button_info_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReferFriendActivityDesign1.StoreInfoActionInfo OrderHistoryActionInfo        = orderDetailsActionInfos.get(position);
        String                nameOfAction                  = OrderHistoryActionInfo.getActionName();
        // Looks up the drawable id from the item's icon name.
        int                   resourceID                    = AppUtil.getDrawableResourceID(activity, OrderHistoryActionInfo.getIconName());

        holder.referInfoNameTextView.setText(nameOfAction);
        holder.referInfoIconImageView.setImageDrawable(activity.getResources().getDrawable(resourceID));
        // The cast requires that this LinearLayout is the item's root view, since only root views
        // carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams referInfoActionLinearlayoutParams =  (RecyclerView.LayoutParams) holder.referInfoActionLinearLayout.getLayoutParams();
        // The first item gets a right margin only, the last a left margin only, and the middle
        // items twice the spacing on both sides. With spacing 31 that is 0/31, 62/62 and 31/0; a
        // single item takes the first branch.
        if(position == 0) {
            referInfoActionLinearlayoutParams.setMargins(0,0,actionItemsLeftRightSpace,0);
        }else if(position == orderDetailsActionInfos.size()-1) {
            referInfoActionLinearlayoutParams.setMargins(actionItemsLeftRightSpace,0,0,0);
        }else {
            referInfoActionLinearlayoutParams.setMargins(actionItemsLeftRightSpace*2,0,actionItemsLeftRightSpace*2,0);
        }
        
        // Margins are set again on every bind because holders are recycled across positions.
        holder.referInfoActionLinearLayout.setLayoutParams(referInfoActionLinearlayoutParams);
    }

    @Override
    public int getItemCount() {
        return orderDetailsActionInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout referInfoActionLinearLayout;
        private ImageView referInfoIconImageView;
        private TextView referInfoNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            referInfoActionLinearLayout=(LinearLayout)itemView
                    .findViewById(R.id.referInfoActionLinearLayout);
            referInfoIconImageView=(ImageView)itemView
                    .findViewById(R.id.referInfoIconImageView);
            referInfoNameTextView=(TextView)itemView
                    .findViewById(R.id.referInfoNameTextView);

            // This cast requires the icon's parent to be a LinearLayout.
            LinearLayout.LayoutParams referInfoIconImageViewLayoutParams=  (LinearLayout.LayoutParams) referInfoIconImageView.getLayoutParams();
            referInfoIconImageViewLayoutParams.setMargins(actionIconLeftRightSpace,actionIconTopBottomSpace,actionIconLeftRightSpace,actionIconTopBottomSpace);
            referInfoIconImageViewLayoutParams.width = actionImageWidth;
            referInfoIconImageViewLayoutParams.height = actionImageHeight;
            referInfoIconImageView.setLayoutParams(referInfoIconImageViewLayoutParams);

            LinearLayout.LayoutParams referInfoNameTextViewLayoutParams=  (LinearLayout.LayoutParams) referInfoNameTextView.getLayoutParams();
            referInfoNameTextViewLayoutParams.setMargins(0,actionListTopBottomSpace,0,0);
            referInfoNameTextView.setLayoutParams(referInfoNameTextViewLayoutParams);

            String primary_font = activity.getResources().getString(R.string.primary_font);
            AssetManager am = activity.getResources().getAssets();

            // Opening and closing the asset first checks that the font file exists; a missing file
            // throws, is caught and printed, and the name keeps its default typeface.
            if (!TextUtils.isEmpty(primary_font)) {
                try {
                    isStreamPrimary = am.open(primary_font);
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(activity.getAssets(), primary_font);
                    referInfoNameTextView.setTypeface(primaryTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
