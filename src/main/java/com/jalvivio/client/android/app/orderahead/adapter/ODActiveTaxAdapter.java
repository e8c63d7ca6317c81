/*
 * Lists taxes as rows of name and amount. The amount is StringTable.amountPrefix() joined directly
 * to the tax amount, with no formatting applied here. Spacing is derived from the screen width and
 * height given to the constructor. Every row gets vertical margins scaled from the height, and
 * when alignment is true the name and divider also get left margins scaled from the width.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Tax;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

import app.keys.StringTable;

public class ODActiveTaxAdapter extends RecyclerView.Adapter<ODActiveTaxAdapter.ODActiveTaxMyViewHolder>{
    int width ,height;
    Activity activity;
    /**
     * Used as passed in; the item count is read from it on every call.
     */
    List<Tax> arraylist;
    private boolean alignment;
    public ODActiveTaxAdapter(Activity activity, List<Tax> list,int width,int height, boolean alignment){
        this.activity=activity;
        this.arraylist=list;
        this.width=width;
        this.height=height;
        this.alignment=alignment;
    }



    @NonNull
    @Override
    public ODActiveTaxMyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element are not applied when
        // it is inflated; RecyclerView attaches the row afterwards.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_item_od_activetax, null);

        return new ODActiveTaxMyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ODActiveTaxMyViewHolder holder, final int position) {
        Tax tax=arraylist.get(position);
        holder.taxTextView.setText(tax.getName());
        holder.taxValueTextView.setText(StringTable.amountPrefix()+tax.getAmount());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class ODActiveTaxMyViewHolder extends RecyclerView.ViewHolder {
        TextView taxTextView, taxValueTextView,taxDividerTextView;
        public RelativeLayout taxLayout;
        ODActiveTaxMyViewHolder(@NonNull View cartItemView) {
            super(cartItemView);
            // Casts truncate: with width 1080 and height 1920, ten is 39, twenty is 173 and
            // padding is 28, all in pixels.
            int ten = (int) (width * 0.037);
            int twenty = (int) (width * 0.1605);
            int padding=(int)(height*0.0149);
            taxLayout=cartItemView.findViewById(R.id.taxLayout);
            taxTextView = cartItemView.findViewById(R.id.taxTextView);
            taxValueTextView = cartItemView.findViewById(R.id.taxValueTextView);
            taxDividerTextView = cartItemView.findViewById(R.id.taxDividerTextViewItem);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,taxTextView, taxValueTextView);


            // These casts need taxLayout's parent to be a LinearLayout and taxTextView's parent a
            // RelativeLayout in the row layout; any other parent throws ClassCastException.
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) taxLayout.getLayoutParams();
            textParams.setMargins(0, padding, 0, padding);
            taxLayout.setLayoutParams(textParams);

            // Only the alignment variant indents the name and divider; otherwise they keep the
            // margins from the XML.
            if (alignment){
                RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) taxTextView.getLayoutParams();
                textParam.setMargins(twenty, 0, 0, 0);
                taxTextView.setLayoutParams(textParam);

                LinearLayout.LayoutParams textParams1 = (LinearLayout.LayoutParams) taxDividerTextView.getLayoutParams();
                textParams1.setMargins(ten, 0, 0, 0);
                taxDividerTextView.setLayoutParams(textParams1);
            }
            
        }
    }
}
