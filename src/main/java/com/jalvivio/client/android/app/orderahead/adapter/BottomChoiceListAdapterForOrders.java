/*
 * Shows every choice in the list as its own row, name only. It uses the same row layout as the
 * grouped choice list, but does not group by indent or fill the sub choice line. The row count is
 * simply the list size, and position indexes the list directly. Pixel sizes are derived once from
 * the constructor's width and height.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class BottomChoiceListAdapterForOrders extends RecyclerView.Adapter<BottomChoiceListAdapterForOrders.MyViewHolder> {
    public static final String TAG = "Jalvivio";
    public Activity activity;
    List<Choice> choices;
    int contentLayoutTopBottomSpace;
    int contentImageLeftRightSpace;
    int contentImageWidth;
    int contentImageHeight;
    int deleteIconWidth;
    int deleteIconHeight;
    int dividerLeftRightSpace;
    int width, height;
    protected PreferencesManager myPref;
    private LayoutInflater inflater = null;


    public BottomChoiceListAdapterForOrders(Activity a, List<Choice> choices, int width, int height) {
        activity = a;
        this.height = height;
        this.width = width;
        this.choices = choices;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        calculateSize();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.basket_list_choice_items, viewGroup, false);
        // The preferences object is fetched again each time a holder is created and stored on the
        // adapter.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (choices != null) {
            holder.tv_choice_name.setText(Utils.convertUTF8ToString(Utils.convertUTF8ToString(choices.get(position).getName())));
            // The secondary font is applied to both text views on every bind, though only the name
            // view receives text.
            Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, holder.tv_sub_choice_name, holder.tv_choice_name);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry regardless of indent, unlike the grouped adapter.
        return choices.size();
    }


    private void calculateSize() {
        // With height 1920 the vertical spacing is (int)(1920 × 0.0149) = 28; the width-based
        // values scale the same way from the given width.
        contentLayoutTopBottomSpace = (int) (height * 0.0149);
        contentImageLeftRightSpace = (int) (width * 0.037);
        contentImageHeight = contentImageWidth = (int) (width * 0.0988);
        deleteIconWidth = deleteIconHeight = (int) (width * 0.0483);
        dividerLeftRightSpace = (int) (width * 0.037);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_choice_name, tv_sub_choice_name;
        ImageView iv_bullet;

        /**
         * The bullet and sub choice views are looked up but not changed by this adapter.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bullet = itemView.findViewById(R.id.iv_bullet);
            tv_choice_name = itemView.findViewById(R.id.tv_choice_name);
            tv_sub_choice_name = itemView.findViewById(R.id.tv_sub_choice_name);
        }
    }
}
