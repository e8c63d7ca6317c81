/*
 * Lists saved payment cards on a tip screen with RecyclerView. Each row's label joins a fixed
 * prefix, the card type in capitalised form, and the final characters of that row's string in
 * data. Margins and the selection icon's size are derived in the constructor from the width and
 * height passed in, and are applied when each ViewHolder is created. Tapping a row flips its icon
 * between visible and invisible, but only when more than one card is listed.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;

import app.logging.StringTable;

public class TipPaymentAdapter extends RecyclerView.Adapter<TipPaymentAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<String> data;
    private String cardType;
    private String cardName;
    private static final String WHITE_SPACE = " ";
    /**
     * These pixel sizes stay 0 until calculateSize runs in the constructor.
     */
    private int height, width, contentLayoutTopBottomSpace = 0, contentLayoutLeftRightSpace = 0;
    private int paymentImageWidth = 0, paymentImageHeight = 0;
    private Typeface secondaryTypeface;

    /**
     * calculateSize has to run here, before any ViewHolder is made, because the holder constructor
     * copies these sizes into layout params.
     */
    public TipPaymentAdapter(Activity activity, ArrayList<String> data, String cardType, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.cardType = cardType;
        this.height = height;
        this.width = width;
        calculateSize();
        checkFontStyle();
    }

    private void calculateSize() {
        // Example: height 2000 and width 1000 give vertical margins of 14, a right margin of 24
        // and a 61 by 61 icon, since the int cast drops the fraction of 61.7.
        contentLayoutTopBottomSpace = (int) (height * .007);
        contentLayoutLeftRightSpace = (int) (width * .024);
        paymentImageWidth = paymentImageHeight = (int) (width * .0617);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_payment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rebuilt on each bind: the type is lower-cased, then its first character is upper-cased,
        // so VISA becomes Visa. With a null cardType, cardName keeps whatever it held before.
        if (cardType != null) {
            cardName = cardType.toLowerCase();
            cardName = cardName.substring(0, 1).toUpperCase() + cardName.substring(1);
        }

        // The label reads tip_card_text, the StringTable.getEntry() value, the card name, that
        // value again, tip_card_x_text and the characters returned by fondLastFourNumber.
        holder.nameTextView.setText(activity.getString(R.string.tip_card_text) + StringTable.getEntry() + cardName + StringTable.getEntry() + activity.getString(R.string.tip_card_x_text) + fondLastFourNumber(data.get(position)));
        AppUtil.ellipsizeTextWatcher(holder.nameTextView, null, null, 37);
        holder.nameTextView.setTypeface(secondaryTypeface);
        holder.contentLayout.setTag(position);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single card the tap changes nothing, so its icon keeps the state set by
                // the layout.
                if (data.size() > 1) {
                    if (holder.paymentImageView.getVisibility() == View.VISIBLE) {
                        holder.paymentImageView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.paymentImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private TextView nameTextView;
        private ImageView paymentImageView;

        /**
         * The casts below require the row's parent to be a LinearLayout and the icon's parent to
         * be a RelativeLayout. The left margin stays 0, and only the right side gets the
         * horizontal space.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            contentLayout = itemLayoutView.findViewById(R.id.contentLayout);
            nameTextView = itemLayoutView.findViewById(R.id.nameTextView);
            paymentImageView = itemLayoutView.findViewById(R.id.paymentImageView);

            LinearLayout.LayoutParams contentlayoutLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentlayoutLayoutParams.setMargins(0, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace);
            contentLayout.setLayoutParams(contentlayoutLayoutParams);

            RelativeLayout.LayoutParams paymentImageViewLayoutParams = (RelativeLayout.LayoutParams) paymentImageView.getLayoutParams();
            paymentImageViewLayoutParams.width = paymentImageWidth;
            paymentImageViewLayoutParams.height = paymentImageHeight;
            paymentImageView.setLayoutParams(paymentImageViewLayoutParams);

        }
    }


    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A three-character string comes back whole. A longer one gives its last four characters, so
     * "4111111111111111" yields "1111" and "12345" yields "2345". Anything shorter returns null.
     */
    private String fondLastFourNumber(String last4Name) {

        if (last4Name.length() == 3) {
            return last4Name;
        } else if (last4Name.length() > 3) {
            return last4Name.substring(last4Name.length() - 4);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type means a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * An empty font name is skipped. Any exception from createFromAsset is printed and leaves
     * secondaryTypeface null.
     */
    private void checkFontStyle() {
        String secondaryFont = activity.getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                secondaryTypeface = Typeface.createFromAsset(activity.getAssets(), secondaryFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
