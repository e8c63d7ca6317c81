/*
 * Lists the cards applied to an order, each from one JSON object. A row shows the card's last four
 * digits masked and the amount applied to it, which can be the amount, the tip, or both added
 * together. Each row also gets a spoken label built with dollersplit. The adapter-level view
 * fields are reassigned whenever a holder is created or bound, so they point at the most recently
 * handled row. updateAmount writes into that row. Binding also reveals a card-type TextView passed
 * in from outside.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.AppStringKeys;

import app.constants.StringTable;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlaceOrderCardDetailAdapter extends RecyclerView.Adapter<PlaceOrderCardDetailAdapter.MyViewHolder> {

    private static final String TAG = "Jalvivio";
    private static final String CREDIT_CARD = "Credit Card";
    private static final String CREDIT_CARD_KEY = "creditcard";
    private Activity activity;
    private int height;
    private int width;
    private int contentLayoutLeftRightSpace;
    private int detailTextLeftRightSpace;
    private int contentLayoutTopSpace;
    /**
     * Each object is read with optString, which returns an empty string rather than null when a
     * key is missing.
     */
    ArrayList<JSONObject> data;

    RelativeLayout contentLayout;
    TextView priceTextView;
    TextView creditCardTitleTextView;
    TextView detailsTitleTextView;
    TextView cardtypetv;


    public PlaceOrderCardDetailAdapter(Activity activity, int width, int height, ArrayList<JSONObject> data, TextView cardtypetv) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.data = data;
        // For width 1080 and height 1920 these come to 39, 10 and 28 px. Only
        // contentLayoutTopSpace is read below, as the row's bottom margin.
        contentLayoutLeftRightSpace = (int) (width * 0.0370);
        detailTextLeftRightSpace = (int) (width * 0.0100);
        contentLayoutTopSpace = (int) (height * 0.0149);

        this.cardtypetv = cardtypetv;

    }

    @Override
    public PlaceOrderCardDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_order_card_header_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // point the adapter-level view fields at the views of the holder being bound
        contentLayout = holder.itemView.findViewById(R.id.contentLayout);
        detailsTitleTextView = holder.itemView.findViewById(R.id.detailsTitleTextView);
        priceTextView = holder.itemView.findViewById(R.id.priceTextView);
        // When data is null or empty, the row's views are left as the holder set them.
        if (data != null && !data.isEmpty()) {
            JSONObject myJsonObject = data.get(position);
            String balance;
            myJsonObject.optString("cardType");
            String cardNumber = myJsonObject.optString("cardNumber");
            String balanceLeft = myJsonObject.optString("amount");
            String tipamount = myJsonObject.optString("tipamount");




            // The shared label outside the list is shown with the text "Card" on every bind while
            // its id is nonzero.
            if(cardtypetv.getId() != 0) {
                cardtypetv.setVisibility(View.VISIBLE);
                cardtypetv.setText("Card");

            }


            // A missing card number arrives as an empty string and hides the detail line.
            if (cardNumber == null || cardNumber.isEmpty()) {
                detailsTitleTextView.setVisibility(View.GONE);
            } else {
                detailsTitleTextView.setText("Ending with ****" + Utils.getLastFourNumber(cardNumber));
                detailsTitleTextView.setVisibility(View.VISIBLE);
            }

            // There are three cases. An amount of "0.0" or a single space shows the tip alone,
            // which must then parse as a number. A positive tip adds to the amount, so 10.5 and 2
            // show 12.5. Otherwise the amount is shown alone, for example when the tip is empty or
            // 0.
            if (balanceLeft.equals(" ") || balanceLeft == null || balanceLeft.equals("0.0")) {
                priceTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(tipamount))));
                balance=tipamount;
            }  else if(tipamount != null && !tipamount.equals("") && Double.parseDouble(tipamount) > 0.0) {
                double amountdouble = Double.parseDouble(balanceLeft) + Double.parseDouble(tipamount);
                priceTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(String.valueOf(amountdouble)))));
                // balance keeps the figure shown so that the spoken label matches it.
                balance=String.valueOf(amountdouble);
            }else {
                priceTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(balanceLeft))));
                balance=balanceLeft;

            }

            AppUtil.setNoAccessbility(priceTextView);
            // The price text is hidden from accessibility and the row is read as one label.
            // Spacing the digits turns 1234 into " 1 2 3 4 ". The amount is passed to dollersplit
            // without a symbol.
            AppUtil.setAccessbility(contentLayout);
            // Digits are spaced out so screen readers read them one by one
            AppUtil.setADALabelWithRoleAndHeading(contentLayout,
                    "card ending with "+"* * * * "+Utils.getLastFourNumber(cardNumber).replace(""," ")+" "+"applied for"+" "+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(balance))), "", false);


        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * This writes only to the row whose views were assigned last. newAmount must parse as a
     * double.
     */
    public void updateAmount(String newAmount) {
        priceTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(Double.parseDouble(newAmount))));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not shared between positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemDividerTextView;

        public MyViewHolder(View view) {
            super(view);
            // Creating a holder also repoints the adapter-level fields at this holder's views.
            contentLayout = view.findViewById(R.id.contentLayout);


            creditCardTitleTextView = view.findViewById(R.id.creditCardTitleTextView);
            detailsTitleTextView = view.findViewById(R.id.detailsTitleTextView);
            priceTextView = view.findViewById(R.id.priceTextView);
            // The cast requires the content layout's parent to be a LinearLayout. Only its bottom
            // margin is set.
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.setMargins(0, 0, 0, contentLayoutTopSpace);
            contentLayout.setLayoutParams(contentLayoutParams);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,
                    priceTextView, detailsTitleTextView, creditCardTitleTextView);

        }
    }

    /**
     * Splits the amount on the table's separator. If there are two parts, both are parsed as ints.
     * Otherwise only the whole part is parsed and the cents stay 0. With parts "12" and "05" the
     * cents become 5, giving 12, the joiner, 5 and the fraction suffix. With parts "12" and "00"
     * the result is 12 plus the whole-amount suffix. A part that is not an int throws
     * NumberFormatException.
     */
    private String dollersplit(String value){
        String[] arrSplit = value.split(StringTable.getSplitSeparator());
        int dollerValue = 0;
        int centValue =0;
        String finalValue;

        if(arrSplit.length == 2){
            dollerValue = Integer.parseInt(arrSplit[0]);
            centValue = Integer.parseInt(arrSplit[1]);
        }else{
            dollerValue = Integer.parseInt(arrSplit[0]);
        }

        if(centValue != 0){
            finalValue = dollerValue + AppStringKeys.getAmountJoiner() + centValue + StringTable.getFractionSuffix();

        }else{
            finalValue = dollerValue + AppStringKeys.getWholeAmountSuffix();
        }
        return finalValue;
    }

}
