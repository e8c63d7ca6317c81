/*
 * Binds the applied gift card accounts into rows, each showing a masked card description and the
 * amount applied, with a label that is read aloud. The adapter keeps the caller's list by
 * reference. Each bind works out the amount, which is the gift amount plus any tip. It formats
 * that amount through Utils for display, then passes the same amount through dollersplit to build
 * the spoken words.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.StringTable;

import labels.LabelStrings;

import text.AppStringKeys;

import java.util.ArrayList;

import values.BasketKeys;

public class AppliedGiftCardListAdapter extends RecyclerView.Adapter<AppliedGiftCardListAdapter.MyViewHolder> {

    ArrayList<Accounts> giftCardList = new ArrayList<>();

    String viewType;
    /**
     * Scratch value written by each onBindViewHolder call and read later in that same call for the
     * accessibility label; it carries nothing from one row to the next.
     */
    String money;
    Context context;


    public AppliedGiftCardListAdapter(Context context,String viewType,ArrayList<Accounts> list) {
        this.context=context;
        this.viewType=viewType;
        this.giftCardList = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gift_card_adapter_itemview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

       boolean isgiftCardViewType=viewType.equals(StringTable.getViewTypeKey());
       String title= BasketKeys.getTitleText();
        // The header appears only when the view type given at construction equals the StringTable
        // key, and only on row 0. A recycled holder bound to a later row must hide it again in the
        // else branch.
        if(isgiftCardViewType && position==0){
            holder.giftCardTitleTextView.setText(title);
            holder.giftCardTitleTextView.setVisibility(View.VISIBLE);
        }else{
            holder.giftCardTitleTextView.setVisibility(View.GONE);

        }
        holder.giftCardTitleTextView.setText(title);
        holder.detailsTitleTextView.setText(getDescription(giftCardList.get(position).getDescription()));
        // A positive tip is added to the shown amount. For example, gift amount "10.00" with tip
        // 2.5 gives 12.5, which is displayed through convertToTwoDecimal and kept in money as
        // "12.5". A non-numeric gift amount makes parseDouble throw NumberFormatException.
        if(giftCardList.get(position).getTipValue()>0){
            double tipTotal=Double.parseDouble(giftCardList.get(position).getGiftAmountAdded()) + giftCardList.get(position).getTipValue();
            holder.priceTextView.setText(new StringBuilder(LabelStrings.getPricePrefix()).append(Utils.convertToTwoDecimal(Double.parseDouble(String.valueOf(tipTotal)))).toString());
            money=String.valueOf(tipTotal);
        } else {
            holder.priceTextView.setText(new StringBuilder(LabelStrings.getPricePrefix()).append(Utils.convertToTwoDecimal(Double.parseDouble(giftCardList.get(position).getGiftAmountAdded()))).toString());
            money=giftCardList.get(position).getGiftAmountAdded();
        }

        // The inner text views are hidden from accessibility and the content layout gets one
        // combined label, so the row is read as a single item: label prefix, description text,
        // separator, then the amount in words.
        AppUtil.setNoAccessbility(holder.detailsTitleTextView,holder.priceTextView);
        AppUtil.setAccessbility(holder.contentLayout);
        AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, new StringBuilder(LabelStrings.getLabelPrefix())
                        .append(holder.detailsTitleTextView.getText().toString()).append(AppStringKeys.getLabelSeparator())
                        .append(dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.valueOf(Double.parseDouble(money)))))
                        .toString(),
                "", false);
    }
    /**
     * Keeps only the last four characters after the prefix. "123456789" gives prefix + "6789", a
     * four-character value is used as is, and anything shorter yields an empty string.
     */
    public String getDescription(String number){

        int numberLength= number.length();
        String prefix = BasketKeys.getDescriptionPrefix();
        if(numberLength==4){
            return new StringBuilder(prefix).append(number).toString();
        }else if(number.length()>4){
            String giftCardNumber = number.substring(number.length() - 4);
            return new StringBuilder(prefix).append(giftCardNumber).toString();
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return giftCardList.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView detailsTitleTextView;
        TextView priceTextView,giftCardTitleTextView;
        RelativeLayout contentLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            giftCardTitleTextView=(TextView)itemView.findViewById(R.id.giftCardTitleTextView);
            detailsTitleTextView = itemView.findViewById(R.id.detailsTitleTextView);
            priceTextView=itemView.findViewById(R.id.priceTextView);
            contentLayout=itemView.findViewById(R.id.contentLayout);

            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                    detailsTitleTextView, priceTextView,giftCardTitleTextView);

        }
    }

    /**
     * Turns an amount string into words. Anything past two decimal places is cut off, then the
     * whole and fraction parts are parsed as ints. "12.505" becomes "12.50", giving "12 Dollars
     * and 50 cents ". "7" or "7.00" gives "7 Dollars ". "12.05" parses the fraction as 5, giving
     * "12 Dollars and 5 cents ".
     */
    private String  dollersplit(String string ){
        String output="";
        int length = string.length();
        int dot = string.indexOf('.');
        if (dot >= 0 && length > dot + 3) {
            string = string.substring(0, dot + 3);
        }
        String[] tokens = string.split("\\.");
        int dollars = 0;
        int decimal = 0;
        if(tokens.length==2) {
            dollars= Integer.parseInt(tokens[0]);
            decimal = Integer.parseInt(tokens[1]);
        }else {
            dollars= Integer.parseInt(tokens[0]);
        }
        if(decimal != 0){
            output= dollars + " Dollars"+" and "+decimal+" cents ";
        }else {
            output=  dollars + " Dollars ";
        }
        return  output;
    }
}
