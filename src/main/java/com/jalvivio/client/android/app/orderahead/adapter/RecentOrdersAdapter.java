/*
 * Shows a list of past orders as rows with the vendor name, the time placed and the order total.
 * Tapping a row passes that order to the hosting RecentOrdersActivity. The constructor works out
 * pixel margins and the arrow icon size from the width and height it is given. Each holder then
 * applies those sizes when it is built, and onBindViewHolder fills in the text for each row. The
 * static isClicked flag lets only one tap through. Once it is set, later taps do nothing until
 * something sets it back to false.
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
import com.jalvivio.client.android.app.orderahead.activity.RecentOrdersActivity;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import keys.StringTable;

public class RecentOrdersAdapter extends RecyclerView.Adapter<RecentOrdersAdapter.MyViewHolder> {

    private Activity activity;
    private ArrayList<OrderDetails> data;
    private LayoutInflater inflater = null;
    /**
     * Pixel sizes derived from the width and height passed to the constructor. They are set by
     * calculateSize and read by every MyViewHolder constructor.
     */
    int itemNameTopBottomSpace, itemNameLeftRightSpace, itemDateLeftRightSpace, itemPriceLeftRightSpace, itemDividerLeftRightSpace, itemDividerTopBottomSpace, width, height;
    int arrowIconWidth = 0, arrowIconHeight = 0;
    /**
     * These view fields are shared by the whole adapter. Each holder constructor overwrites them,
     * and onBindViewHolder points them at the row it is binding.
     */
    LinearLayout contentLayout;
    TextView itemDateTextView, itemPriceTextView, storeNameTextView;
    ImageView rightArrowIcon;
    /**
     * Static, so one tap on any instance of this adapter blocks taps on every instance while it is
     * true.
     */
    public static boolean isClicked= false;
    public RecentOrdersAdapter(Activity activity, ArrayList<OrderDetails> data, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        inflater = (LayoutInflater) activity.getSystemService(StringTable.layoutInflaterService());
        // This must run before any holder is created, because MyViewHolder reads the computed
        // sizes in its constructor.
        calculateSize();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stores the row's views in the adapter fields and sets their margins and the arrow size
         * once per holder. The casts need the text views to sit directly in a LinearLayout and the
         * arrow in a RelativeLayout.
         */
        public MyViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.contentLayout);
            storeNameTextView = (TextView) view.findViewById(R.id.storeNameTextView);
            itemDateTextView = view.findViewById(R.id.itemDateTextView);
            itemPriceTextView = (TextView) view.findViewById(R.id.itemPriceTextView);
            rightArrowIcon = view.findViewById(R.id.rightArrowIcon);

            LinearLayout.LayoutParams storeNameLLParams = (LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
            storeNameLLParams.setMargins(itemNameLeftRightSpace, itemNameTopBottomSpace, 0, 0);
            storeNameTextView.setLayoutParams(storeNameLLParams);

            LinearLayout.LayoutParams itemDateLLParams = (LinearLayout.LayoutParams) itemDateTextView.getLayoutParams();
            itemDateLLParams.setMargins(itemDateLeftRightSpace, 0, 0, 0);
            itemDateTextView.setLayoutParams(itemDateLLParams);

            LinearLayout.LayoutParams itemPriceLLParams = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
            itemPriceLLParams.setMargins(itemPriceLeftRightSpace, 0, 0, 0);
            itemPriceTextView.setLayoutParams(itemPriceLLParams);

            RelativeLayout.LayoutParams rightArrowIconRLRParams = (RelativeLayout.LayoutParams) rightArrowIcon.getLayoutParams();
            rightArrowIconRLRParams.height = arrowIconHeight;
            rightArrowIconRLRParams.width = arrowIconWidth;
            rightArrowIcon.setLayoutParams(rightArrowIconRLRParams);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, itemDateTextView, itemPriceTextView);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, storeNameTextView);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The views are looked up again from this holder's itemView. Otherwise the adapter fields
        // would still point at whichever holder was created last.
        contentLayout = holder.itemView.findViewById(R.id.contentLayout);
        storeNameTextView = (TextView) holder.itemView.findViewById(R.id.storeNameTextView);
        itemDateTextView = holder.itemView.findViewById(R.id.itemDateTextView);
        itemPriceTextView = (TextView) holder.itemView.findViewById(R.id.itemPriceTextView);
        OrderDetails orederModel = data.get(position);
        // A null entry leaves the row's views as they were, with no text and no click listener
        // set.
        if (orederModel != null) {
            String vendorName = orederModel.getVendorName();
            String total = orederModel.getTotal();
            String datettime = orederModel.getTimePlaced();
            // The time placed must match "yyyyMMdd HH:mm". For example, "… 18:05" is shown with
            // the month name, the day and "06:05 PM", and the month name follows the device
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, hh:mm a");
            try {
                Date date = sdf.parse(datettime);
                String formattedDate = dateFormat.format(date);
                itemDateTextView.setText(formattedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The vendor name must not be null, and the total must parse as a double. A failure in
            // either one throws out of this method.
            storeNameTextView.setText(vendorName.toUpperCase());
            itemPriceTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(total)));


            // The tag records the position at bind time. The listener reads it back from the view
            // rather than from the captured parameter.
            contentLayout.setTag(position);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // The flag is set before the activity call. If that call throws, the exception
                    // is only logged and the flag stays true.
                    if (isClicked) {
                        return;
                    }
                    if (!isClicked) {
                        isClicked = true;
                        try {

                            // The tapped order is handed over only when the adapter was built with
                            // a RecentOrdersActivity. With any other activity the tap only sets
                            // the flag.
                            if(activity instanceof RecentOrdersActivity){
                                ((RecentOrdersActivity)activity).fetchRestaurantsById(data.get(position));
                            }
                        }
                        catch(IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecentOrdersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_orders_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * For a 1080 x 1920 screen, the horizontal spaces are (int)(1080 * 0.03) = 32 and the top
     * space is (int)(1920 * 0.013) = 24. The arrow is a square of side (int)(1080 * 0.0617) = 66.
     */
    private void calculateSize() {
        itemNameTopBottomSpace = (int) (height * 0.013);
        itemNameLeftRightSpace = (int) (width * 0.03);

        itemDateLeftRightSpace = (int) (width * 0.03);
        itemPriceLeftRightSpace = (int) (width * 0.03);
        itemDividerLeftRightSpace = (int) (width * 0.03);
        itemDividerTopBottomSpace = (int) (height * 0.013);

        arrowIconWidth = (int) (width * 0.0617);
        arrowIconHeight = arrowIconWidth;

    }

}
