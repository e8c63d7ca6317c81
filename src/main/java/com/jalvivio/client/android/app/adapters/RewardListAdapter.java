/*
 * Shows reward items as grid cards with a label, description, optional expiry line, thumbnail and
 * redeem button. Card and image sizes come from the width and height given to the constructor. The
 * button's style and text depend on whether the item's price, truncated to an int, is within the
 * points figure, which is also fixed at construction. Tapping an affordable button hands the item,
 * position and holder to the hosting RewardYourselfDesign1 to confirm the redemption, and
 * filterList swaps in another list and rebinds every card.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.RewardYourselfDesign1;

import appstrings.AppStringKeys;

import labels.LabelStrings;

import java.util.List;

import strings.StringTable;

import basketstrings.BasketKeys;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.MyViewHolder> {
    private Typeface primaryTypeface, secondaryTypeface;
    /**
     * points is fixed when the adapter is built. Both the bind-time styling and the click check
     * compare against it, so a new balance needs a new adapter.
     */
    private int width, height, points;
    private List<RewardItemConfig> rewardItems;
    private Context mContext;
    private String strWalletName;

    public RewardListAdapter(Context mContext, List<RewardItemConfig> list, Typeface primaryTypeface,
                             Typeface secondaryTypeface, int width, int height, int points,
                             String strWalletName) {
        this.rewardItems = list;
        this.mContext = mContext;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.width = width;
        this.height = height;
        this.points = points;
        this.strWalletName = strWalletName;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_reward_items_design1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RewardItemConfig rewardItem = rewardItems.get(position);
        holder.tvLabel.setText(rewardItems.get(position).getLabel());
        holder.tvLabel.setTypeface(primaryTypeface);
        holder.tvDescription.setTypeface(secondaryTypeface);
        holder.tvExpirationDate.setTypeface(secondaryTypeface);
        holder.tvRedeem.setTypeface(primaryTypeface);
        // The raw price string is kept on the button as its tag.
        holder.tvRedeem.setTag(rewardItem.getPrice());
        if (rewardItem.getExpirationDays() != null) {
            holder.tvExpirationDate.setText(StringTable.expirationPrefix() + rewardItem.getExpirationDays() + AppStringKeys.expirationSuffix());
            holder.tvExpirationDate.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the expiry line's space, so cards with and without an
            // expiry keep the same layout.
            holder.tvExpirationDate.setVisibility(View.INVISIBLE);
        }
        holder.tvDescription.setText(rewardItem.getDescription());
        // A missing thumbnail shows the bundled placeholder image instead.
        if (rewardItem.getImgThumbnailBitMap() == null) {
            holder.imageView.setImageResource(R.drawable.rewards_no_products_design1);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(rewardItem.getImgThumbnailBitMap()) {
            };
            holder.imageView.setImageDrawable(drawable);
        }

        holder.tvRedeem.setText(rewardItem.getPrice());
        // getPrice must parse as a number. The price text set just above is replaced by redeemText
        // at the end of this method.
        Double dPrice = Double.parseDouble(rewardItem.getPrice());
        // wallet name without its last character, used for a single-point price
        String string = TextUtils.isEmpty(strWalletName) ? strWalletName
                : strWalletName.substring(0, strWalletName.length() - 1);
        // This holds the primary_color value as a decimal integer string, which is compared below
        // with LabelStrings.passiveStyleColor().
        String secondaryColor=String.valueOf(ContextCompat.getColor(mContext, R.color.primary_color));
        String redeemText = "";
        // The price is truncated, not rounded. Price "2.9" gives 2, so a balance of 2 points
        // enables the button, and "0.5" gives 0, which any balance of 0 or more covers.
        int iPrice = dPrice.intValue(); //converting double price into int
        if (iPrice <= points) {
            //button enabled
            holder.tvRedeem.setTextColor(ContextCompat.getColor(mContext, R.color.high_contrast_color));
            holder.tvRedeem.setBackgroundResource(R.drawable.rectangle_shape_active_button_design1);
            // A null wallet name leaves redeemText empty, so the button ends up with no text. The
            // isEmpty check on the shortened copy above keeps substring from running on an empty
            // name.
            if (strWalletName != null) {
                // For a price of at most 1, a wallet name ending in either configured ending is
                // shown without its last character. Every other name or price uses the full name.
                if (dPrice.intValue() <= 1) {
                    if (strWalletName.endsWith(LabelStrings.walletNameEnding()) || strWalletName.endsWith(BasketKeys.alternateWalletNameEnding())) {
                        redeemText = AppStringKeys.activeRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + string;
                    } else {
                        redeemText = AppStringKeys.activeRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + strWalletName;
                    }
                } else {
                    redeemText = AppStringKeys.activeRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + strWalletName;
                }
            }
            // Even an affordable item gets the passive button when the primary colour string
            // equals LabelStrings.passiveStyleColor(). Otherwise the active style set above is
            // applied again.
            if (secondaryColor.equals(LabelStrings.passiveStyleColor())) {
                holder.tvRedeem.setBackgroundResource(R.drawable.rectangle_shape_passive_button_design1);
                holder.tvRedeem.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_color));
            } else {
                holder.tvRedeem.setBackgroundResource(R.drawable.rectangle_shape_active_button_design1);
                holder.tvRedeem.setTextColor(ContextCompat.getColor(mContext, R.color.high_contrast_color));
            }
        } else {
            //button disabled
            holder.tvRedeem.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_color));
            holder.tvRedeem.setBackgroundResource(R.drawable.rectangle_shape_passive_button_design1);
            if (strWalletName != null) {
                // The unaffordable branch chooses the wallet name by the same rules but uses the
                // inactive prefix and appends the inactive suffix.
                if (dPrice.intValue() <= 1) {
                    if (strWalletName.endsWith(LabelStrings.walletNameEnding()) || strWalletName.endsWith(BasketKeys.alternateWalletNameEnding())) {
                        redeemText = StringTable.inactiveRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + string + BasketKeys.inactiveRedeemSuffix();
                    } else {
                        redeemText = StringTable.inactiveRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + strWalletName + BasketKeys.inactiveRedeemSuffix();
                    }
                } else {
                    redeemText = StringTable.inactiveRedeemPrefix() + dPrice.intValue() + BasketKeys.priceSeparator() + strWalletName + BasketKeys.inactiveRedeemSuffix();
                }
            }
        }
        // Html.fromHtml lets the redeem strings carry markup, which is rendered instead of being
        // shown as tags.
        holder.tvRedeem.setText(Html.fromHtml(redeemText));

        holder.tvRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            // click listener called by ViewHolder clicks
            public void onClick(View v) {
                // Clicking is turned off first so repeated taps cannot open several dialogs. It
                // stays off after this tap, including when the price is not affordable, until the
                // next bind's setOnClickListener makes the view clickable again.
                holder.tvRedeem.setClickable(false);
                // The price is checked again with the same truncation. mContext must be a
                // RewardYourselfDesign1, or the cast below throws ClassCastException.
                int iPrice = Double.valueOf(Double.parseDouble(rewardItem.getPrice())).intValue();
                if (iPrice <= points) {
                    ((RewardYourselfDesign1) mContext).redeemConfirmationBottomSheetDialog(rewardItem, position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewardItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLabel, tvDescription, tvExpirationDate;
        public TextView tvRedeem;
        public ImageView imageView;
        private LinearLayout llDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLinksPoints);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvExpirationDate = itemView.findViewById(R.id.tvExpirationDate);
            tvRedeem = itemView.findViewById(R.id.tvRedeemPoints);
            imageView = itemView.findViewById(R.id.imgReward);
            RelativeLayout relativeGridLayout = itemView.findViewById(R.id.relativeGrid);
            llDescription = itemView.findViewById(R.id.ll_descriptiontext);

            // Every size scales with the constructor's width and height. For example, 1080 by 1920
            // gives widthSpace (int)16.52 = 16 and heightSpace (int)17.09 = 17, so the button is
            // 119 px tall, the description is 289 px tall with 48 px side margins, and the image
            // is 162 by 288 px with 80 px side margins.
            int widthSpace = (int) (width * 0.0153);
            int heightSpace = (int) (height * 0.0089);
            // The cast requires relativeGrid to be the item layout's root and the RecyclerView to
            // use a GridLayoutManager, which supplies this LayoutParams type.
            GridLayoutManager.LayoutParams relativeGridLayoutLp = (GridLayoutManager.LayoutParams) relativeGridLayout.getLayoutParams();
            relativeGridLayoutLp.setMargins(widthSpace, heightSpace, widthSpace, heightSpace);
            relativeGridLayout.setLayoutParams(relativeGridLayoutLp);

            RelativeLayout.LayoutParams tvRedeemLp = (RelativeLayout.LayoutParams) tvRedeem.getLayoutParams();
            tvRedeemLp.height = heightSpace * 7;
            tvRedeem.setLayoutParams(tvRedeemLp);

            RelativeLayout.LayoutParams llDescriptionLp = (RelativeLayout.LayoutParams) llDescription.getLayoutParams();
            llDescriptionLp.setMargins(widthSpace * 3, 0, widthSpace * 3, 0);
            llDescriptionLp.height = heightSpace * 17;
            llDescription.setLayoutParams(llDescriptionLp);

            int imageWidth = (int) (width * 0.15);
            int imageHeight = (int) (height * 0.15);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(widthSpace * 5, 0, widthSpace * 5, 0);
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
        }

    }

    /**
     * The given list is held as passed, not copied. notifyDataSetChanged rebinds every card
     * because both the count and the items at each position may have changed.
     */
    public void filterList(List<RewardItemConfig> filteredItems) {

        rewardItems = filteredItems;
        notifyDataSetChanged();
    }

}
