/*
 * Lists order time choices in a bottom sheet, each row with a checkbox, for rows named ASAP or
 * SCHEDULE. The ASAP row's label depends on the basket: if the basket is not newly created and has
 * products, it shows the delivery mode and lead time estimate, otherwise it reads "ASAP". The
 * SCHEDULE row shows the chosen time text, or a prompt when there is none. Checked state lives in
 * the pojos. The static oldPosition remembers the last checked row that was bound, so a tap can
 * uncheck that row before checking or toggling the tapped one. The tap is then reported to
 * OrderTimeSheetInterface.onItemSelected. The click handlers call no notify method, so rows show
 * the new state only once they are rebound.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderTimeSelectionPojo;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.OrderTimeSheetInterface;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTimeTypeBottomSheetAdapter extends RecyclerView.Adapter<OrderTimeTypeBottomSheetAdapter.MyViewHolder> {
    /**
     * Replaced by the list given to the constructor.
     */
    List<OrderTimeSelectionPojo> orderTimeSelectionPojos=new ArrayList<>();
    OrderTimeSheetInterface orderTimeSheetInterface;
    Context context;
    /**
     * Static, so it is shared by every instance. Each new adapter resets it; -1 means no checked
     * row has been bound yet.
     */
    public static int oldPosition=-1;
    CreateBasket createBasket;
    /**
     * When true, the ASAP row always reads "ASAP"; when false, the label depends on the basket's
     * product count.
     */
    boolean isNewBasketCreated;

    public OrderTimeTypeBottomSheetAdapter(Context context, List<OrderTimeSelectionPojo> orderTimeSelectionPojos, CreateBasket createBasket, OrderTimeSheetInterface orderTimeSheetInterface, boolean isNewBasketCreated){
        this.context=context;
        this.orderTimeSelectionPojos=orderTimeSelectionPojos;
        this.orderTimeSheetInterface = orderTimeSheetInterface;
        this.createBasket=createBasket;
        this.isNewBasketCreated=isNewBasketCreated;
        oldPosition=-1;
    }

    @Override
    public OrderTimeTypeBottomSheetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_time_bottom_sheet_recycler_view, parent, false);
        return new OrderTimeTypeBottomSheetAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Names are matched exactly and case-sensitively; a row named neither ASAP nor SCHEDULE
        // gets no label text here.
        if(orderTimeSelectionPojos.get(position).getOrderTimeName().equals("ASAP")){
            String AvgCreationTime = String.valueOf(Integer.valueOf(AppUtil.getIntegerToPrefs(context, "pickuptime")));

            // DeliveryKey and deliveryType both start as the basket's delivery mode, or as empty
            // text when there is no basket.
            String DeliveryKey = "";
            if (this.createBasket != null) {
                DeliveryKey = this.createBasket.getDeliveryMode();
            }


            String deliveryType = "";
            if (createBasket != null) {
                deliveryType = createBasket.getDeliveryMode();

            }
            // Stays 0 unless the basket has a non-empty estimate; both branches parse it the same
            // way, so the product count does not change the value. Integer.parseInt throws
            // NumberFormatException for non-numeric text.
            int leadeTime = 0;

            if (this.createBasket != null) {

                if (!isNewBasketCreated && Utils.getBasketProductListCount(context) >0) {

                    if (!TextUtils.isEmpty(this.createBasket.getLeadTimeEstimateMinutes())) {
                        leadeTime = Integer.parseInt(this.createBasket.getLeadTimeEstimateMinutes());
                    }

                } else {

                    if (!TextUtils.isEmpty(this.createBasket.getLeadTimeEstimateMinutes())) {
                        leadeTime = Integer.parseInt(this.createBasket.getLeadTimeEstimateMinutes());
                    }
                }
            }
            String minuteSuffix = " minutes";
            // Modes match case-insensitively. For any other mode, minuteSuffix stays " minutes" and
            // DeliveryKey keeps the raw mode.
            if (DeliveryKey.equalsIgnoreCase("dispatch")|| DeliveryKey.equalsIgnoreCase("delivery")) {
                // Both delivery modes show the same "Delivery" key and the "est." suffix.
                DeliveryKey = "Delivery";
                minuteSuffix = " minutes est.";
            } else if (DeliveryKey.equalsIgnoreCase("pickup") || DeliveryKey.equalsIgnoreCase("drivethru") || DeliveryKey.equalsIgnoreCase("curbside")) {
                // Keep the original mode so plain pickup can be told apart below.
                deliveryType = DeliveryKey;
                DeliveryKey = "Pickup";
            }

            // Example for a basket that is not new and has products: mode "dispatch" with estimate
            // "25" gives "Delivery in 25 minutes est."; mode "curbside" with "10" gives "Pickup in
            // 10 minutes"; mode "pickup" with "10" gives the instore_pickup string followed by "
            // in 10 minutes".
            String leadTime = String.valueOf(leadeTime);
            if (DeliveryKey.equals("Pickup")) {
                // This compare is case-sensitive, so "PICKUP", which matched case-insensitively
                // above, takes the next branch and reads "Pickup in N minutes".
                if (deliveryType.equals("pickup")) {


                    if (!isNewBasketCreated && Utils.getBasketProductListCount(context) >0) {
                        holder.orderTypeName.setText(context.getResources().getString(R.string.instore_pickup) + " in " + leadTime + minuteSuffix);

                    } else {
                        holder.orderTypeName.setText("ASAP");

                    }
                } else {
                    if (!isNewBasketCreated && Utils.getBasketProductListCount(context) >0) {
                        holder.orderTypeName.setText(DeliveryKey + " in " + leadTime + minuteSuffix);
                    } else {
                        holder.orderTypeName.setText("ASAP");
                    }
                }
            } else {
                if (!isNewBasketCreated && Utils.getBasketProductListCount(context) > 0) {
                    holder.orderTypeName.setText(DeliveryKey + " in " + leadTime + minuteSuffix);
                } else {
                    holder.orderTypeName.setText("ASAP");
                }
            }

            // The accessibility label is set to the text just shown.
            AppUtil.setADALabelWithRoleAndHeading(holder.orderTypeName,holder.orderTypeName.getText().toString(),"",false);
        }else if(orderTimeSelectionPojos.get(position).getOrderTimeName().equals("SCHEDULE")){
            // Only the SCHEDULE row makes the second text line visible here.
            holder.scheduleDateTime.setVisibility(View.VISIBLE);
            holder.orderTypeName.setText("Schedule");
            // The stored text is shown as is; null means no time has been chosen yet.
            if (orderTimeSelectionPojos.get(position).getAsapTimeOrScheduleMinutesifAvailable() != null) {
                holder.scheduleDateTime.setText(orderTimeSelectionPojos.get(position).getAsapTimeOrScheduleMinutesifAvailable());
            }else{
                holder.scheduleDateTime.setText(context.getString(R.string.select_date_and_time_text));
            }
        }
        // The last row hides its divider; other rows show it again, because holders are reused.
        if (position == orderTimeSelectionPojos.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A checked row gets the primary color and an accessibility label of "<name> is Selected"
        // with periods removed. Its position is then stored in oldPosition, so if several rows are
        // checked, the last one bound wins.
        if(orderTimeSelectionPojos.get(position).isChecked()){
            holder.orderTypeName.setTextColor(context.getResources().getColor(R.color.primary_color));
            holder.orderTypeCheckbox.setChecked(true);
            Log.d("NAME:",holder.orderTypeName.getText().toString());
            AppUtil.setAccessbility(holder.parentLayout);
            AppUtil.setNoAccessbility(holder.orderTypeName,holder.orderTypeCheckbox);
            AppUtil.setADALabelWithRoleAndHeading(holder.parentLayout,holder.orderTypeName.getText().toString().replace(".","")+" is Selected","",false);
            oldPosition=position;
        }else{
            holder.orderTypeName.setTextColor(context.getResources().getColor(R.color.background_color));
            holder.orderTypeCheckbox.setChecked(false);
            AppUtil.setAccessbility(holder.parentLayout);
            AppUtil.setNoAccessbility(holder.orderTypeName,holder.orderTypeCheckbox);
            // The unchecked label also includes the schedule text, which may be empty for the ASAP
            // row.
            AppUtil.setADALabelWithRoleAndHeading(holder.parentLayout,"Double tap to Select "+holder.orderTypeName.getText().toString()+" "+holder.scheduleDateTime.getText().toString(),"",false);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previously recorded row is unchecked first; -1 means no checked row has been
                // bound yet.
                if(oldPosition!=-1){
                    orderTimeSelectionPojos.get(oldPosition).setChecked(false);
                }



                // ASAP clears any stored time and toggles; any other row is always checked. If
                // oldPosition equals this ASAP row, it was just unchecked above, so the toggle
                // sets it back to checked.
                if(orderTimeSelectionPojos.get(position).getOrderTimeName().equals("ASAP")){
                    if (orderTimeSelectionPojos.get(position).getAsapTimeOrScheduleMinutesifAvailable() != null) {
                        orderTimeSelectionPojos.get(position).setAsapTimeOrScheduleMinutesifAvailable(null);
                    }
                    if(orderTimeSelectionPojos.get(position).isChecked()){
                        orderTimeSelectionPojos.get(position).setChecked(false);
                    } else {
                        orderTimeSelectionPojos.get(position).setChecked(true);
                    }
                } else {
                    orderTimeSelectionPojos.get(position).setChecked(true);
                }
                // Reports the tapped position and its row name, for example "ASAP" or "SCHEDULE".
                orderTimeSheetInterface.onItemSelected(position,orderTimeSelectionPojos.get(position).getOrderTimeName());
            }
        });

        // The checkbox repeats the row click logic exactly, so tapping either one has the same
        // effect.
        holder.orderTypeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oldPosition!=-1){
                    orderTimeSelectionPojos.get(oldPosition).setChecked(false);
                }



                if(orderTimeSelectionPojos.get(position).getOrderTimeName().equals("ASAP")){
                    if (orderTimeSelectionPojos.get(position).getAsapTimeOrScheduleMinutesifAvailable() != null) {
                        orderTimeSelectionPojos.get(position).setAsapTimeOrScheduleMinutesifAvailable(null);
                    }
                    if(orderTimeSelectionPojos.get(position).isChecked()){
                        orderTimeSelectionPojos.get(position).setChecked(false);
                    }else{
                        orderTimeSelectionPojos.get(position).setChecked(true);
                    }
                }else{
                    orderTimeSelectionPojos.get(position).setChecked(true);
                }
                orderTimeSheetInterface.onItemSelected(position,orderTimeSelectionPojos.get(position).getOrderTimeName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderTimeSelectionPojos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderTypeName,scheduleDateTime;
        CheckBox orderTypeCheckbox;
        RelativeLayout parentLayout;
        View divider;
        public MyViewHolder(View view) {
            super(view);
            orderTypeName=view.findViewById(R.id.orderTypeNameTextview);
            scheduleDateTime=view.findViewById(R.id.scheduleDateTime);
            orderTypeCheckbox=view.findViewById(R.id.orderTypeCheckbox);
            parentLayout=view.findViewById(R.id.parentLayout);
            divider = view.findViewById(R.id.divider);
            // The name uses the primary font and the schedule text uses the secondary font.
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, orderTypeName);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, scheduleDateTime);
        }
    }
}
