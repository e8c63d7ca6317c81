/*
 * Shows payment options in a grid, one cell per option, each with an icon and a name. Cell and
 * icon sizes are worked out once in the constructor as fixed fractions of the width and height
 * passed in. Each new holder then applies those sizes to its views. Binding fills in the icon and
 * text and tags the views with the row position and the option object.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.PaymentOptionActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class PaymentOptionGridAdapter extends RecyclerView.Adapter<PaymentOptionGridAdapter.ViewHolder> {

    private Activity activity;
    private List<PaymentOptionActivity.PaymentOptionInfo> paymentOptionInfos;
    /**
     * These pixel sizes are filled by calculateSize() and only read later, when view holders are
     * built.
     */
    int contentLayoutWidth;
    int contentLayoutHeight;
    int paymentImageWidth;
    int paymentImageHeight;
    int paymentImageLeftRightPadding;
    int width;
    int height;

    public PaymentOptionGridAdapter(Activity activity, int width, int height, List<PaymentOptionActivity.PaymentOptionInfo> paymentOptionInfos) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.paymentOptionInfos = paymentOptionInfos;
        // This must run after width and height are assigned, because it derives every size from
        // them.
        calculateSize();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_option_grid_item,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        PaymentOptionActivity.PaymentOptionInfo paymentOptionInfo = paymentOptionInfos.get(i);

        String optName = paymentOptionInfo.getOptionName();
        // The icon is stored as a long and cast to int below, where it is used as a drawable
        // resource id.
        long optIcon = paymentOptionInfo.getImageIcon();

        viewHolder.paymentTextView.setText(optName);
        viewHolder.paymentOptionImageView.setImageDrawable(activity.getResources().getDrawable((int) optIcon));

        // The position goes on the content layout and the option object on the root view, so code
        // reading these tags can recover either one.
        viewHolder.contentLayout.setTag(i);
        viewHolder.view.setTag(paymentOptionInfo);
    }

    @Override
    public int getItemCount() {
        return paymentOptionInfos.size();
    }



    /**
     * Truncates each product to int. With width 1080 and height 1920 this gives a cell of 306 by
     * 257, an icon of 159 square and padding of 26.
     */
    private void calculateSize() {
        contentLayoutWidth = (int) (width * 0.2840);
        contentLayoutHeight = (int) (height * 0.1343);
        paymentImageHeight = paymentImageWidth = (int) (width * 0.1481);
        paymentImageLeftRightPadding = (int) (width * 0.0247);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow position rather than the option itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView paymentOptionImageView;
        TextView paymentTextView;
        View view;
        LinearLayout contentLayout;
        LinearLayout contentImageLayout;

        public ViewHolder(View v) {
            super(v);
            view = v;

            contentLayout = view.findViewById(R.id.contentLayout);
            contentImageLayout = view.findViewById(R.id.contentImageLayout);
            paymentOptionImageView = view.findViewById(R.id.paymentOptionImageView);
            paymentTextView = view.findViewById(R.id.paymentTextView);

            // The cast requires the content layout to sit inside a RelativeLayout. Its bottom
            // margin is three paddings, which is 78 px for width 1080.
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.setMargins(0, 0, 0, paymentImageLeftRightPadding * 3);
            contentLayoutParams.width = contentLayoutWidth;
            contentLayoutParams.height = contentLayoutHeight;
            contentLayout.setLayoutParams(contentLayoutParams);

            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) paymentOptionImageView.getLayoutParams();
            // Half the padding goes on each side of the icon, which is 13 px for width 1080.
            imageLayoutParams.setMargins(paymentImageLeftRightPadding / 2, 0, paymentImageLeftRightPadding / 2, 0);
            imageLayoutParams.width = paymentImageWidth;
            imageLayoutParams.height = paymentImageHeight;
            paymentOptionImageView.setLayoutParams(imageLayoutParams);

            Utils.convertTextViewFont(activity, Utils.HEADLINES_FONT_TYPE,
                    paymentTextView);
        }
    }

}
