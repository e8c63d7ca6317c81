/*
 * Shows the order types as single-choice rows in a bottom sheet: drive-thru, in-store pickup,
 * curbside and delivery. Fixed internal names are mapped to display labels. The constructor scans
 * the list so that oldPosition starts at the last checked item. A tap on a row or its checkbox
 * unchecks the row at oldPosition, checks the tapped row and calls notifyDataSetChanged. Rebinding
 * then brings oldPosition in line with the newly checked row. Checked state is kept only in the
 * OrderTypeSelectionPojo list.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderTypeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;

public class OrderTypBottomSheetAdapter extends RecyclerView.Adapter<OrderTypBottomSheetAdapter.MyViewHolder>{
    /**
     * Replaced by the list given to the constructor.
     */
    ArrayList<OrderTypeSelectionPojo> orderTypeList=new ArrayList<>();
    Context context;
    /**
     * Static and shared across instances. It is set when an adapter is created and while binding
     * a checked row; the click handlers skip unchecking while it is -1.
     */
    public static int oldPosition=-1;
    public OrderTypBottomSheetAdapter(Context context,ArrayList<OrderTypeSelectionPojo> orderTypeList){
        this.context=context;
        this.orderTypeList=orderTypeList;
        oldPosition=-1;
        // If several items are checked the last one wins; if none is checked, oldPosition stays
        // -1.
        for (int i = 0; i < orderTypeList.size(); i++) {
            if (orderTypeList.get(i).isChecked()) {
                oldPosition = i;
            }
        }
    }
    @Override
    public OrderTypBottomSheetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_type_bottom_sheet_recyclerview, parent, false);
        return new OrderTypBottomSheetAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Names are matched exactly and case-sensitively; any other name leaves the text the
        // reused view already held.
        if (orderTypeList.get(position).getOrderTypeName().equals("driveThru")) {
            holder.orderTypeName.setText("Drive-Thru");
        } else if (orderTypeList.get(position).getOrderTypeName().equals("Pickup")) {
            holder.orderTypeName.setText(context.getResources().getString(R.string.instore_pickup));
        } else if (orderTypeList.get(position).getOrderTypeName().equals("curbside")) {
            holder.orderTypeName.setText("Curbside");
        } else if (orderTypeList.get(position).getOrderTypeName().equals("Delivery")) {
            holder.orderTypeName.setText(context.getResources().getString(R.string.delivery_txt));
        }
        if(orderTypeList.get(position).isChecked()){
            holder.orderTypeCheckbox.setChecked(true);
            holder.orderTypeName.setTextColor(context.getResources().getColor(R.color.primary_color));
            AppUtil.setAccessbility(holder.parentLayout);
            AppUtil.setNoAccessbility(holder.orderTypeName,holder.orderTypeCheckbox);
            // Hyphens are removed from the spoken label, so "Drive-Thru" becomes "DriveThru is
            // Selected".
            AppUtil.setADALabelWithRoleAndHeading(holder.parentLayout,holder.orderTypeName.getText().toString().replace("-","")+" is Selected","",false);
            // Binding keeps oldPosition pointing at the checked row after each full rebind.
            oldPosition=position;
        }else{
            holder.orderTypeCheckbox.setChecked(false);
            holder.orderTypeName.setTextColor(context.getResources().getColor(R.color.background_color));
            AppUtil.setAccessbility(holder.parentLayout);
            AppUtil.setNoAccessbility(holder.orderTypeName,holder.orderTypeCheckbox);
            AppUtil.setADALabelWithRoleAndHeading(holder.parentLayout,"Double tap to Select "+holder.orderTypeName.getText().toString().replace("-",""),"",false);
        }
        // The last row hides its divider; it is shown again on other rows, because holders are
        // reused.
        if (position == orderTypeList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked unchecks it here and checks it again on
                // the next line, so there is always a selection once one exists.
                if (oldPosition >= 0) {
                    orderTypeList.get(oldPosition).setChecked(false);
                }
                orderTypeList.get(position).setChecked(true);
                // A full rebind redraws both the old and the new row and updates oldPosition
                // through onBindViewHolder.
                notifyDataSetChanged();
            }
        });
        holder.orderTypeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {           if (oldPosition >= 0) {
                    orderTypeList.get(oldPosition).setChecked(false);
                }
                orderTypeList.get(position).setChecked(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderTypeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderTypeName;
        CheckBox orderTypeCheckbox;
        RelativeLayout parentLayout;
        View divider;
        public MyViewHolder(View view) {
            super(view);
            orderTypeName=view.findViewById(R.id.orderTypeNameTextview);
            orderTypeCheckbox=view.findViewById(R.id.orderTypeCheckbox);
            parentLayout=view.findViewById(R.id.parentLayout);
            divider = view.findViewById(R.id.divider);
            // Only the name view gets the primary font; this layout has no schedule line.
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, orderTypeName);
        }
    }
}
