/*
 * Lists fee entries in a RecyclerView, one row per FeesItem, each showing a description, a
 * prefixed dollar amount, an optional note and a divider between rows. The constructor stores the
 * activity, list and screen size and derives spacing values. onCreateViewHolder inflates the row,
 * and the holder looks up its views and applies the font. onBindViewHolder fills them from the
 * item at that position. Every position reports its own view type, so each holder is only rebound
 * to its own position.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.List;

public class ServiceFeeAdapter extends RecyclerView.Adapter<ServiceFeeAdapter.MyViewHolder> {
    public static final String TAG = "Jalvivio";
    public static final String REORDER_ADAPTER_PRODUCT = "ReorderListAdapterproduct";
    /**
     * Pixel spacing derived in calculateSize from width and height.
     */
    int contentLayoutTopBottomSpace, contentImageLeftRightSpace, contentImageWidth, dividerLeftRightSpace;
    private Activity activity;
    private List<FeesItem> data;
    private String type;
    int height, width;
    /**
     * Overwritten by each holder constructor, so it holds the content layout of the latest created
     * row.
     */
    LinearLayout contentLayout;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView serviceDesc;
        TextView serviceFee;
        TextView serviceNote;
        LinearLayout ll_WholeLayout;
        TextView divderTextView;
        public MyViewHolder(View view) {
            super(view);

            contentLayout = view.findViewById(R.id.contentLayout);
            serviceDesc = view.findViewById(R.id.service_fee_desc);
            serviceFee = view.findViewById(R.id.service_fee);
            serviceNote = view.findViewById(R.id.service_fee_note);
            ll_WholeLayout = view.findViewById(R.id.ll_WholeLayout);
            divderTextView = view.findViewById(R.id.DividerTextView);
            // The font is applied once per holder, using the adapter's activity, which the inner
            // class reaches through the outer instance.
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, serviceDesc, serviceFee, serviceNote);
        }


    }

    public ServiceFeeAdapter(Activity activity, List<FeesItem> data, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        this.type = type;
        calculateSize();

    }


    @NonNull
    @Override
    public ServiceFeeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_fee_item, parent, false);

        return new ServiceFeeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceFeeAdapter.MyViewHolder holder, int position) {
        FeesItem feeItem = data.get(position);
        // A null item leaves the row with the layout's default content.
        if (feeItem != null) {

            // A null or empty description leaves the view's existing text in place.
            if (feeItem.getDescription() != null && feeItem.getDescription().length() > 0) {
                holder.serviceDesc.setText(feeItem.getDescription());
            }

            // Only positive amounts get text: 4.5 becomes the fee prefix followed by the result of
            // convertToTwoDecimalWithDollarSymbol. Zero or a negative amount keeps the layout's
            // text.
            if (feeItem.getAmount() > 0.00) {
                holder.serviceFee.setText(StringTable.feeAmountPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(feeItem.getAmount()));
            }
            // The note shows only when it is non-empty and not equal, ignoring case, to the key
            // that marks an empty note; otherwise its view is hidden.
            if (feeItem.getNote() != null && feeItem.getNote().length() > 0 && !feeItem.getNote().equalsIgnoreCase(AppStringKeys.emptyNoteValue())) {
                holder.serviceNote.setText(feeItem.getNote());
            } else {
                holder.serviceNote.setVisibility(View.GONE);
            }

            // hide for dash line
            if (position == data.size() - 1) {
                holder.divderTextView.setVisibility(View.GONE);
            } else {
                holder.divderTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Per-position view types keep RecyclerView from moving a holder to another position, so
        // visibility set in onBindViewHolder stays tied to its row.
        return position;
    }

    private void calculateSize() {
        // With width 720 and height 1280, top/bottom space is (int)19.072 = 19, each side space is
        // (int)26.64 = 26 and image width is (int)71.136 = 71.
        contentLayoutTopBottomSpace = (int) (height * .0149);
        contentImageLeftRightSpace = (int) (width * .0370);
        contentImageWidth = (int) (width * .0988);
        dividerLeftRightSpace = (int) (width * .0370);

    }
}
