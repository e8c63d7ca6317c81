/*
 * Shows a list of completed mobile payments, one row per entry, with a reformatted date and a
 * two-decimal amount behind a currency sign. The constructor works out pixel spacings from the
 * supplied width and height and loads both typefaces before any row exists, because each
 * MyViewHolder reads those outer fields when it is built. Binding fills in the text and typefaces.
 * Tapping a row passes the entry at that position back to the hosting PBMTransactionListActivity
 * through getTransactionCode.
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

import com.jalvivio.client.android.api.CompletedMobilePayment;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.PBMTransactionListActivity;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PBMTransactionListRecyclerAdapter extends RecyclerView.Adapter<PBMTransactionListRecyclerAdapter.MyViewHolder> {
    private ArrayList<CompletedMobilePayment> data;
    private Typeface primaryTypeface,secondaryTypeface;
    private Activity activity;
    private int width,height;
    /**
     * Pixel sizes are set once by calculateSize and then read by every MyViewHolder constructor.
     * Holders already built keep the values they copied.
     */
    private int itemNameTopBottomSpace,itemNameLeftRightSpace,itemDateLeftRightSpace,arrowIconWidth=0,arrowIconHeigh=0;

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    public PBMTransactionListRecyclerAdapter(Activity activity, ArrayList<CompletedMobilePayment> data, int width, int height){
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        // calculateSize and checkFontStyle run here, before the adapter can create holders or bind
        // rows, since both read the fields they fill.
        calculateSize();
        checkFontStyle();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position and never across different rows.
        return position;
    }

    @Override
    public PBMTransactionListRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pbm_transaction_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView itemDateTextView, itemAmountTextView, itemPriceTextView;
        private LinearLayout contentLayout;

        public MyViewHolder(final View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            itemDateTextView = itemView.findViewById(R.id.itemDateTextView);
            RelativeLayout itemAmountPriceRelativeLayout = itemView.findViewById(R.id.itemAmountPriceRelativeLayout);
            itemAmountTextView = itemView.findViewById(R.id.itemAmountTextView);
            itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
            ImageView rightArrowIcon = itemView.findViewById(R.id.rightArrowIcon);

            // The casts require the date view and the amount block to sit in a LinearLayout and
            // the arrow icon in a RelativeLayout, as in pbm_transaction_list_item.
            LinearLayout.LayoutParams itemDateTextViewLp = (LinearLayout.LayoutParams) itemDateTextView.getLayoutParams();
            itemDateTextViewLp.setMargins(itemNameLeftRightSpace,itemNameTopBottomSpace,0,0);
            itemDateTextView.setLayoutParams(itemDateTextViewLp);

            LinearLayout.LayoutParams itemAmountPriceRelativeLayoutLp = (LinearLayout.LayoutParams) itemAmountPriceRelativeLayout.getLayoutParams();
            itemAmountPriceRelativeLayoutLp.setMargins(itemDateLeftRightSpace,0,0,itemNameTopBottomSpace);
            itemAmountPriceRelativeLayout.setLayoutParams(itemAmountPriceRelativeLayoutLp);

            RelativeLayout.LayoutParams rightArrowIconLp = (RelativeLayout.LayoutParams) rightArrowIcon.getLayoutParams();
            rightArrowIconLp.height = arrowIconHeigh;
            rightArrowIconLp.width = arrowIconWidth;
            rightArrowIconLp.setMargins(0,0,itemNameLeftRightSpace,10);
            rightArrowIcon.setLayoutParams(rightArrowIconLp);

            AppUtil.ellipsizeTextWatcher(itemDateTextView,null,null,17);
            AppUtil.ellipsizeTextWatcher(itemAmountTextView,null,null,16);
            AppUtil.ellipsizeTextWatcher(itemPriceTextView,null,null,10);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CompletedMobilePayment completedMobilePayment = data.get(position);
        // A null entry skips binding, so the holder's views keep whatever they already showed.
        if (completedMobilePayment!=null){
            String date = completedMobilePayment.getDate();
            // getDate must have at least three dash-separated parts, with the year first, so
            // YYYY-MM-DD becomes MM/DD/YYYY. Fewer parts throw ArrayIndexOutOfBoundsException.
            String[] str =date.split("-");
            String year=str[0];
            date =str[1]+"/"+str[2]+"/"+year;
            holder.itemDateTextView.setText(date);
            // getAmount must parse as a double. Locale.ENGLISH keeps the decimal point a dot on
            // every device locale, so "12.5" shows as the currency sign followed by 12.50.
            holder.itemPriceTextView.setText(activity.getResources().getString(R.string.pbm_currency_sign)+String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(completedMobilePayment.getAmount())));
            holder.itemDateTextView.setTypeface(primaryTypeface);
            holder.itemAmountTextView.setTypeface(secondaryTypeface);
            holder.itemPriceTextView.setTypeface(secondaryTypeface);
            holder.contentLayout.setTag(position);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is looked up again on click. If the list
                    // has shrunk since then, the IndexOutOfBoundsException is caught and only
                    // printed. A host other than PBMTransactionListActivity gets no callback.
                    try {
                        if (activity instanceof PBMTransactionListActivity){
                            ((PBMTransactionListActivity)activity).getTransactionCode(data.get(position));
                        }
                    }catch (IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null. It is the caller's own list, so changes to it show only after a
        // notify call.
        return data.size();
    }

    private void calculateSize (){
        // The casts truncate. For example, height 1920 gives (int)42.24 = 42, and width 1080 gives
        // 32 for both side spacings and (int)39.96 = 39 for the square arrow icon.
        itemNameTopBottomSpace = (int)(height * 0.022);
        itemNameLeftRightSpace = itemDateLeftRightSpace = (int)(width * 0.030);
        arrowIconHeigh = arrowIconWidth = (int)(width * 0.037);
    }

    private void checkFontStyle() {
        // An empty font resource leaves the typeface null, and setTypeface(null) shows the default
        // font. A font asset that cannot be loaded makes createFromAsset throw, which is caught,
        // so the typeface also stays null.
        String primaryFont=activity.getResources().getString(R.string.primary_font);
        String secondaryFont=activity.getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(primaryFont)) {
            try {

                primaryTypeface = Typeface.createFromAsset(activity.getAssets(), primaryFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                secondaryTypeface=Typeface.createFromAsset(activity.getAssets(), secondaryFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
