/*
 * Displays selected item names, one text row each, converting every name with
 * Utils.convertUTF8ToString and applying the secondary font on each bind. Rows are inflated with
 * the context given to the constructor, not the parent's.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class ShowSelectedItemsAdapter extends RecyclerView.Adapter<ShowSelectedItemsAdapter.MyViewHolder> {
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<String> selctedList;
    private Context context;

    public ShowSelectedItemsAdapter(List<String> selctedList, Context context) {
        this.selctedList = selctedList;
        this.context = context;
    }

    @NonNull
    @Override
    public ShowSelectedItemsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.show_selcted_item, parent, false);
        return new ShowSelectedItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowSelectedItemsAdapter.MyViewHolder holder, int position) {

        // A null entry is shown as an empty string instead of being passed to the converter.
        String selectedItemName = (selctedList.get(position) != null) ? selctedList.get(position) : "";
        holder.show_selected_item_name.setText(Utils.convertUTF8ToString(selectedItemName));

        // The font is set on every bind rather than once per holder.
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, holder.show_selected_item_name);
    }

    @Override
    public int getItemCount() {
        //returning the size
        return selctedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView show_selected_item_name;

        public MyViewHolder(View view) {
            super(view);

            show_selected_item_name = view.findViewById(R.id.show_selected_item_name);
        }
    }
}
