/*
 * Lists billing schemes as payment choices, each row with an icon, a label and a trailing arrow,
 * and reports taps to a SingleCardListener. onBindViewHolder picks the icon and label from the
 * scheme type: a pay-in-store type, a gift card, or anything else. The gift card row also reads
 * the shared SinglePaymentManager instance. When a gift card has been added, that row shows the
 * applied amount, the remaining balance and a delete icon, and tapping the icon asks the host
 * activity to confirm removal, so the context must then be a SinglePaymentCategory.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.SinglePaymentCategory;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleCardListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

public class SinglePaymentCategoryAdapter extends RecyclerView.Adapter<SinglePaymentCategoryAdapter.MyViewHolder> {
    private List<BillingSchemes> list = new ArrayList<>();
    private SingleCardListener listener;
    private Context context;
    public static final String PAY_IN_STORE = "Pay In Store";
    public static final String PAY_IN_STORE_DIRECTLY = "Pay Restaurant Directly";
    public static final String CREDIT_CARD = "creditcard";

    public SinglePaymentCategoryAdapter(List<BillingSchemes> list, SingleCardListener listener, Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_payment_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Default label for pay-in-store types; the second string is the label for every other
        // type.
        String serchString = context.getResources().getString(R.string.single_payinstore);
        String categoryTextSplitString = context.getResources().getString(R.string.single_credicard);
        Drawable categoryDrawable = null;
        // Type checks ignore case: either pay-in-store key selects the store icon, and any other
        // type gets the split credit icon.
        if (list.get(position).getType().equalsIgnoreCase(AppStringKeys.payInStoreType()) || list.get(position).getType().equalsIgnoreCase(AppStringKeys.altPayInStoreType()))
            categoryDrawable = context.getDrawable(R.drawable.new_pay_in_store);

        else
            categoryDrawable = context.getDrawable(R.drawable.split_credit);
        holder.cate_img.setImageDrawable(categoryDrawable);

        // A gift card type replaces the icon chosen above, so this check must stay after it.
        if (list.get(position).getType().equalsIgnoreCase(StringTable.giftCardType())) {
            categoryDrawable = context.getDrawable(R.drawable.payment_gift_card_icon);
            holder.cate_img.setImageDrawable(categoryDrawable);
        }


        // Pay-in-store keeps the store label and any other type takes the card label, which the
        // gift card branch below overwrites.
        if (list.get(position).getType().equalsIgnoreCase(AppStringKeys.payInStoreType()) || list.get(position).getType().equalsIgnoreCase(AppStringKeys.altPayInStoreType()))
            serchString = serchString;
        else serchString = categoryTextSplitString;
        if (list.get(position).getType().equalsIgnoreCase(StringTable.giftCardType())) {

            // Each branch sets both the visibility and the arrow background, because a recycled
            // holder may still carry the other state.
            if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()){
                holder.giftCardEditImageView.setVisibility(View.VISIBLE);
                holder.giftCardAppliedTextVIew.setVisibility(View.VISIBLE);
                holder.giftCardDetailsTextView.setVisibility(View.VISIBLE);
                Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                double remBalance;
                // With no stored account details, the detail views are made visible but keep their
                // earlier text.
                if (accounts != null) {
                    if (accounts.isGiftCardAddedNew()) {
                        holder.deleteArrow.setBackground(context.getResources().getDrawable(R.drawable.basket_delete_icon));
                        // For a newly added card both balances are strings and are parsed: "25.00"
                        // minus "10.00" gives 15.0, shown through convertToTwoDecimal. A null or
                        // non-numeric string makes parseDouble throw.
                        remBalance = Double.parseDouble(accounts.getAddedCardBalance()) - Double.parseDouble(accounts.getGiftAmountAdded());
                        holder.giftCardDetailsTextView.setText(accounts.getDescription() + AppStringKeys.balanceSeparator() + Utils.convertToTwoDecimal(remBalance));
                        holder.giftCardAppliedTextVIew.setText(logging.StringTable.appliedAmountPrefix() + Utils.convertToTwoDecimal(Double.parseDouble(accounts.getGiftAmountAdded()) ));

                    } else {
                        holder.deleteArrow.setBackground(context.getResources().getDrawable(R.drawable.basket_delete_icon));
                        // For an existing card the balance comes as a number from the account's
                        // balance object, and only the applied amount is parsed.
                        remBalance = accounts.getBalance().getBalance() - Double.parseDouble(accounts.getGiftAmountAdded());
                        holder.giftCardDetailsTextView.setText(accounts.getDescription() + AppStringKeys.balanceSeparator() + Utils.convertToTwoDecimal(remBalance));
                        holder.giftCardAppliedTextVIew.setText(logging.StringTable.appliedAmountPrefix() + Utils.convertToTwoDecimal(Double.parseDouble(accounts.getGiftAmountAdded()) ));


                    }

                }

            }else {
                holder.giftCardEditImageView.setVisibility(View.GONE);
                holder.giftCardAppliedTextVIew.setVisibility(View.GONE);
                holder.giftCardDetailsTextView.setVisibility(View.GONE);
                holder.deleteArrow.setBackground(context.getResources().getDrawable(R.drawable.right_arrow_thin_icon));

            }

            // Gift card rows always take this label, whatever the earlier branches chose.
            serchString = logging.StringTable.giftCardLabel();
        } else {
            // Non-gift rows hide the gift card views and show the plain arrow.
            holder.giftCardEditImageView.setVisibility(View.GONE);
            holder.giftCardAppliedTextVIew.setVisibility(View.GONE);
            holder.giftCardDetailsTextView.setVisibility(View.GONE);
            holder.deleteArrow.setBackground(context.getResources().getDrawable(R.drawable.right_arrow_thin_icon));
        }
        // The click listener captures the position given at bind time, so list.get reads that
        // index when the arrow is tapped.
        holder.deleteArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the type is compared with the literal "giftcard", ignoring case.
                if (list.get(position).getType().equalsIgnoreCase("giftcard")) {
                    // When a gift card is already applied, the arrow shows the delete icon and a
                    // tap calls the activity's giftCardDeleteConfirmation; the cast throws
                    // ClassCastException if the context is any other type.
                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()){
                        ((SinglePaymentCategory)context).giftCardDeleteConfirmation();
                    }

                    else{
                        // Without an applied gift card, the arrow behaves like a tap on the row
                        // and goes to the listener.
                        if (listener != null) {

                            listener.onItemClicked(list.get(position), position);

                        }

                    }
                }
                else{
                    if (listener != null) {

                        listener.onItemClicked(list.get(position), position);

                    }

                }
            }
        });

        holder.cate_textview.setText(serchString);
        // A tap anywhere on the row sends the scheme and its bind-time position to the listener,
        // if one is set.
        holder.card_list_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(list.get(position), position);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cate_textview;

        ConstraintLayout card_list_parent;
        ImageView cate_img;
        ImageView deleteArrow;
        View mydivider;
        ImageView giftCardEditImageView;
        TextView giftCardDetailsTextView,giftCardAppliedTextVIew;

        /**
         * Views are looked up once per holder, and the font uses the adapter's context.
         */
        public MyViewHolder(View view) {
            super(view);
            cate_textview = view.findViewById(R.id.cate_textview);
            giftCardDetailsTextView = view.findViewById(R.id.giftCardDetailsTextView);
            giftCardAppliedTextVIew = (TextView) view.findViewById(R.id.giftCardAppliedTextVIew);
            card_list_parent = view.findViewById(R.id.card_list_parent);
            cate_img = view.findViewById(R.id.cate_img);
            mydivider = view.findViewById(R.id.mydivider);
            deleteArrow = view.findViewById(R.id.arrow);
            giftCardEditImageView = view.findViewById(R.id.giftCardEditImageView);
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, cate_textview,giftCardDetailsTextView,giftCardAppliedTextVIew);

        }

    }
}
