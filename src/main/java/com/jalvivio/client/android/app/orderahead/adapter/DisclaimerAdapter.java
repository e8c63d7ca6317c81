/*
 * A RecyclerView adapter that shows one text row for each DisclaimersArray entry in the list it is
 * given. Each view holder finds its text view and applies the bold secondary font once, when the
 * holder is created. Binding puts the disclaimer text, with a fixed character sequence replaced by
 * an apostrophe, into the row and also uses it as the row's accessibility label.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import app.keys.StringTable;

public class DisclaimerAdapter extends RecyclerView.Adapter<DisclaimerAdapter.ViewHolder> {


    List<DisclaimersArray> disclaimersArrayList;
    Activity activity;

    public DisclaimerAdapter(Activity activity, List<DisclaimersArray> disclaimersArrayList) {
        this.activity = activity;
        this.disclaimersArrayList = disclaimersArrayList;
    }

    /**
     * The font is set here rather than in onBindViewHolder because holders are reused, so it only
     * needs applying once per view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView disclaimerTextview;

        public ViewHolder(View v) {
            super(v);
            disclaimerTextview = v.findViewById(R.id.disclaimerDescText);
            Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_BOLD_TYPE, disclaimerTextview);
        }
    }

    @NonNull
    @Override
    public DisclaimerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.disclaimer_list_item, parent, false);
        DisclaimerAdapter.ViewHolder vh = new DisclaimerAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The disclaimer text must be non-null, since it is both logged and passed to replace.
        DisclaimersArray mDisclaimerModel=disclaimersArrayList.get(position);
        Log.d("DISCLAMIER",mDisclaimerModel.getDisclaimer());
        // Every occurrence of the fixed three-character sequence becomes a plain apostrophe before
        // the text is shown.
        holder.disclaimerTextview.setText(mDisclaimerModel.getDisclaimer().replace("\u00e2\u0080\u0099", "'"));
        // The accessibility label is built from the same replaced text that is displayed.
        AppUtil.setADALabelWithRoleAndHeading(holder.disclaimerTextview,mDisclaimerModel.getDisclaimer().replace("\u00e2\u0080\u0099", "'"), "",false);

    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, and the list size sets how many rows the RecyclerView asks
        // to bind.
        Log.d(StringTable.logTag(), disclaimersArrayList.size()+"");
        return disclaimersArrayList.size();
    }
}
