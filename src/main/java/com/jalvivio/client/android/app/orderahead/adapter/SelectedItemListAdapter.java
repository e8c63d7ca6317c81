/*
 * Shows a list of plain strings in a RecyclerView, one row per string, reusing the service-fee row
 * layout with only its description visible. The constructor stores the activity, list and screen
 * size, then derives spacing values from the size. onCreateViewHolder inflates the row, and the
 * holder hides the fee, note and divider views and applies the font. onBindViewHolder writes each
 * string, passed through flattenToAscii, into the description. Every position reports its own view
 * type, so a holder is only ever rebound to the same position.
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
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.ArrayList;

public class SelectedItemListAdapter extends RecyclerView.Adapter<SelectedItemListAdapter.MyViewHolder> {
    public static final String TAG = "Jalvivio";
    public static final String REORDER_ADAPTER_PRODUCT = "ReorderListAdapterproduct";
    /**
     * Pixel spacing values, filled by calculateSize from width and height.
     */
    int contentLayoutTopBottomSpace, contentImageLeftRightSpace, contentImageWidth, dividerLeftRightSpace;
    private Activity activity;
    private ArrayList<String> data;
    private String type;
    int height, width;
    /**
     * Set by every holder constructor, so it refers to the content layout of the most recently
     * created row.
     */
    LinearLayout contentLayout;


    /**
     * Inner class, so its constructor can reach the adapter's activity for the font call.
     */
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
            // Fee, note and divider start hidden, so a row shows only the description.
            divderTextView.setVisibility(View.GONE);
            serviceFee.setVisibility(View.GONE);
            serviceNote.setVisibility(View.GONE);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, serviceDesc, serviceFee, serviceNote);
        }


    }

    public SelectedItemListAdapter(Activity activity, ArrayList<String> data, int width, int height) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        this.type = type;
        calculateSize();

    }


    @NonNull
    @Override
    public SelectedItemListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_fee_item, parent, false);

        return new SelectedItemListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedItemListAdapter.MyViewHolder holder, int position) {
        // Entries go to flattenToAscii unchanged; a null entry makes replaceAll throw
        // NullPointerException.
        String serchString = data.get(position);
            holder.serviceDesc.setText(flattenToAscii(serchString));

        // hide for dash line
        if (position == data.size() - 1) {
            holder.divderTextView.setVisibility(View.GONE);
        } else {
            holder.divderTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own pool, so RecyclerView never
        // rebinds a holder to a different position.
        return position;
    }

    private void calculateSize() {
        // The casts truncate: with width 1080 and height 1920, top/bottom space is (int)28.608 =
        // 28, image side space (int)39.96 = 39 and image width (int)106.704 = 106.
        contentLayoutTopBottomSpace = (int) (height * .0149);
        contentImageLeftRightSpace = (int) (width * .0370);
        contentImageWidth = (int) (width * .0988);
        dividerLeftRightSpace = (int) (width * .0370);

    }

    // replaces mis-decoded characters with plain ASCII ones
    public String flattenToAscii(String string) {
        // replaceAll treats its first argument as a regular expression, but these patterns hold no
        // special characters, so each matches literally; the two patterns share no characters, so
        // their order does not change the result.
        return string.replaceAll("\u00e2", "-").replaceAll("\u00c3\u00b1", "n");
    }
}
