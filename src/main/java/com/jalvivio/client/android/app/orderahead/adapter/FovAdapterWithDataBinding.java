/*
 * Binds a list of favorites into data-binding rows and passes row actions on through a
 * RecentAndFovListener. The caller supplies the list and the listener through setters. Each bind
 * hands the favorite and the listener to the generated binding, then builds spoken accessibility
 * labels from the favorite's name and vendor name.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.databinding.FovDataListBinding;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class FovAdapterWithDataBinding extends RecyclerView.Adapter<FovAdapterWithDataBinding.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setList supplies data.
     */
    private List<Favorites> list=new ArrayList<>();
    private RecentAndFovListener listener;
    private LayoutInflater layoutInflater;
    public List<Favorites> getList() {
        return list;
    }
    /**
     * Replaces the reference without notifying the RecyclerView, so the caller must trigger a
     * refresh for the new items to show.
     */
    public void setList(List<Favorites> list) {
        this.list = list;
    }

    public RecentAndFovListener getListener() {
        return listener;
    }

    public void setListener( RecentAndFovListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.fov_data_list, parent, false);
        // The holder is built from this binding, and the binding's root becomes the item view.
        FovDataListBinding fovDataListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fov_data_list, parent, false);
        return new MyViewHolder(fovDataListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull FovAdapterWithDataBinding.MyViewHolder holder, final int position) {
        if (list != null) {
            String strToChange = list.get(position).getName();
            // The given escaped character sequences are removed from the name and vendor name
            // before they go into the labels. getName and getVendorName must not return null, or
            // replace throws.
            strToChange = strToChange.replace("\u00e2\u0080\u0093","");
            String vendorName = list.get(position).getVendorName();
            vendorName = vendorName.replace("\u00e2\u0080\u0093","");
            AppUtil.setNoAccessbility(holder.fovDataListBinding.fovName);
            // The selection label for countryName is the name followed by the vendor name passed
            // through Utils.parseDate.
            AppUtil.setADALabelWithRoleAndHeading(holder.fovDataListBinding.countryName,"Double tap to Select " + strToChange.replace("\u00e2\u0080\u0099","")+ " " +Utils.parseDate(vendorName.replace("\u00e2\u0080\u0099","")),
                    "", false);
            AppUtil.setADALabelWithRoleAndHeading(holder.fovDataListBinding.countryName,"Double tap to Select " + strToChange.replace("\u00e2\u0080\u0099","")+ " " +Utils.parseDate(vendorName.replace("\u00e2\u0080\u0099","")),
                    "", false);

        }

        holder.fovDataListBinding.setFovData(list.get(position));
        // Without a listener, the binding's interface variable is left as it was.
        if(listener!=null)
        holder.fovDataListBinding.setConInterface(listener);

        String strToChange = list.get(position).getName();
        strToChange = strToChange.replace("\u00e2\u0080\u0093","");
        // The delete icon's label reuses the name with the same two sequences removed.
        AppUtil.setADALabelWithRoleAndHeading(holder.fovDataListBinding.favdelimg,"Double tap to Delete " + strToChange.replace("\u00e2\u0080\u0099",""),
                "", false);

       }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends  RecyclerView.ViewHolder {
        final FovDataListBinding fovDataListBinding;

        public MyViewHolder(FovDataListBinding fovDataListBinding) {
            super(fovDataListBinding.getRoot());

            this.fovDataListBinding = fovDataListBinding;
        }
    }
}
