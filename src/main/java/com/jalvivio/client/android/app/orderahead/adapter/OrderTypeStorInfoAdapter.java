/*
 * Shows a row of curved buttons, one per order-type model, and lets the user pick one of them.
 * Each button's text colour, background and accessibility label follow the model's selected flag.
 * A tap marks the tapped model selected and every other model unselected, redraws the whole list,
 * then tells the listener which position and name were chosen. The list given to the constructor
 * is kept as is, so the flags changed here are seen by anyone else holding that list.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.ODOrderTypeModel;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import app.logging.SelectionLabels;

import vm.BasketKeys;

public class OrderTypeStorInfoAdapter extends RecyclerView.Adapter<OrderTypeStorInfoAdapter.ViewHolder> {
    Context context;
    OrderTypeClick clickListener;
    /**
     * Its models carry the selected state, so this list is both the data shown and the record of
     * the current choice.
     */
    List<ODOrderTypeModel> itemList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ordertype_curved_layout, null);
        return new ViewHolder(view);
    }

    public OrderTypeStorInfoAdapter(Context context, List<ODOrderTypeModel> itemList, OrderTypeClick clickListener) {
        this.context = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ODOrderTypeModel curModel = itemList.get(position);
        // An unselected item gets the background colour on the disable drawable. Its spoken label
        // is the unselected prefix followed by the name.
        if (curModel.isSelected() == false) {
            holder.curved_ordertype_button.setText(curModel.getOrderTypeName());
            holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.background_color));
            holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_disable);
            AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button,
                    BasketKeys.getUnselectedPrefix()+curModel.getOrderTypeName(), "", false);
        } else {
            holder.curved_ordertype_button.setText(curModel.getOrderTypeName());
            holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.high_contrast_color));
            holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_enabled);
            AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button,
                    curModel.getOrderTypeName()+ SelectionLabels.getSelectedSuffix(), "", false);
        }

        holder.curved_ordertype_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this loop only the tapped position is selected. Tapping an already
                // selected item keeps it selected rather than clearing it.
                for (int i = 0; i < itemList.size(); i++) {
                    if (position == i && (itemList.get(i).isSelected() == false || itemList.get(i).isSelected() == true)) {
                        itemList.get(i).setSelected(true);
                    } else {
                        itemList.get(i).setSelected(false);
                    }
                }
                // Every row is rebound so the button that was selected before also repaints as
                // unselected.
                notifyDataSetChanged();
                // The listener runs after the flags are updated, so it sees the new selection. The
                // position is the one captured when this row was bound.
                clickListener.changeOrderType(position, itemList.get(position).getOrderTypeName());
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public Button curved_ordertype_button;

        ViewHolder(View itemView) {
            super(itemView);

            curved_ordertype_button = itemView.findViewById(R.id.curved_ordertype_btn);
            // The inner class reads the adapter's context, which is set in the constructor before
            // any holder exists.
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, curved_ordertype_button);
        }
    }

    public interface OrderTypeClick {
        public void changeOrderType(int position, String name);
    }

}
