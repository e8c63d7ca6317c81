/*
 * Lists recent orders through data binding, one OrderDetails per row, and hands each row the
 * shared listener. Before binding, it gives the name text and image one spoken label built from
 * the vendor name, the parsed time placed and the total. The description and cost texts are hidden
 * from screen readers. New items are copied into the held list, which is then redrawn.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.databinding.RecentDataListBinding;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentListAdapterWithDataBinding extends RecyclerView.Adapter<RecentListAdapterWithDataBinding.MyViewHolder> {

    /**
     * Starts empty for the no-argument constructor. The two-argument constructor replaces it with
     * the caller's own list.
     */
    private List<OrderDetails> fovListItems = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private RecentAndFovListener recentOrderListListener;
    private Context context;

    public RecentListAdapterWithDataBinding() {
    }

    public RecentListAdapterWithDataBinding(List<OrderDetails> fovListItems, Context context) {
        this.fovListItems = fovListItems;
        this.context = context;
    }

    public RecentAndFovListener getRecentOrderListListener() {
        return recentOrderListListener;
    }

    public void setRecentOrderListListener(RecentAndFovListener recentOrderListListener) {
        this.recentOrderListListener = recentOrderListListener;
    }

    public List<OrderDetails> getFovListItems() {
        return fovListItems;
    }

    /**
     * This clears and refills the list held here, which after the two-argument constructor is the
     * caller's list. Passing that same list object leaves it empty, since it is cleared before the
     * copy.
     */
    public void setFovListItems(List<OrderDetails> fovListItems) {
        this.fovListItems.clear();
        this.fovListItems.addAll(fovListItems);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RecentDataListBinding binding;

        public MyViewHolder(RecentDataListBinding recentDataListBinding) {
            super(recentDataListBinding.getRoot());
            binding = recentDataListBinding;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh inflater is taken from the parent's context each time and kept in the field.
        layoutInflater = LayoutInflater.from(parent.getContext());
        RecentDataListBinding recentDataListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.recent_data_list, parent, false);
        return new MyViewHolder(recentDataListBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(fovListItems != null) {
            String name = fovListItems.get(position).getVendorName().replace("","");
            Log.d("TAG", "onBindViewHolder: "+name);

            // Screen readers skip the description and cost. The name and image each speak a label
            // that already contains the total.
            AppUtil.setNoAccessbility(holder.binding.descriptionText, holder.binding.costText);
            AppUtil.setADALabelWithRoleAndHeading(holder.binding.nameText,
                    "Double tap to Select "+name.replace("","")+" "+"from"+" "+ Utils.parseDate(fovListItems.get(position).getTimePlaced()).replace("","")+" " +"for total of $"+""+fovListItems.get(position).getTotal(), "", false);
            AppUtil.setADALabelWithRoleAndHeading(holder.binding.imageView2,
                    "Double tap to Select "+name.replace("","")+" "+"from"+" "+ Utils.parseDate(fovListItems.get(position).getTimePlaced()).replace("","")+" " +"for total of $"+""+fovListItems.get(position).getTotal(), "", false);


        }

        // The listener is read at bind time. Setting it after rows are bound leaves those rows
        // with the previous value until they are rebound.
        holder.binding.setFovListVariable(fovListItems.get(position));
        holder.binding.setConInterface(recentOrderListListener);
    }

    @Override
    public int getItemCount() {
        // The count always comes from the held list, so it must not be null here.
        return fovListItems.size();
    }
}
