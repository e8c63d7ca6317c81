/*
 * Shows a flat list of choices as one row per top-level entry (indent 0), with the deeper-indented
 * entries that follow it joined into a second line. getItemCount and onBindViewHolder both count
 * only indent-0 entries, so adapter position n maps to the n-th such entry in list order. Pixel
 * sizes are derived once from the width and height passed to the constructor.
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

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * choicelist adapter
 */

public class BottomChoiceListAdapter extends RecyclerView.Adapter<BottomChoiceListAdapter.MyViewHolder> {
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


    /**
     * Sizes are computed here from width and height, so a change of screen size needs a new
     * adapter.
     */
    public BottomChoiceListAdapter(Activity a, List<Choice> choices, int width, int height) {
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
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (choices != null) {
            // Find the top-level choice (indent 0) that belongs to this position
            int index = -1;
            // i walks the whole list while j counts the indent-0 entries seen so far; with indents
            // 0,1,1,0,2, position 1 stops at i = 3.
            for (int i = 0, j = 0; i < choices.size(); i++) {
                if (Integer.parseInt(choices.get(i).getIndent()) == 0) {
                    if (j == position) {
                        index = i;
                        break;
                    }
                    j++;
                }
            }
            // A position past the last top-level entry leaves the row as it was inflated.
            if (index == -1) return;
            Choice choice = choices.get(index);
            holder.tv_choice_name.setText(Utils.convertUTF8ToString(choice.getName()));
            List<Choice> subChoice = new ArrayList<>();
            // Gathers each following entry with indent 1 or more until the next indent-0 entry; in
            // the list above, position 0 collects entries 1 and 2, and position 1 collects entry
            // 4, running to the end of the list.
            for (int i = index + 1; i < choices.size(); i++) {
                Choice choiceTemp = choices.get(i);
                int temp = Integer.parseInt(choiceTemp.getIndent());
                if (temp >= 1) {
                    subChoice.add(choiceTemp);
                } else if (temp == 0)
                    break;
            }

            //Set sub choicelist
            if (!subChoice.isEmpty()) {
                // Each sub choice name is followed by the separator, and trim then strips
                // whitespace only from the ends of the joined text.
                StringBuilder allSubChoice = new StringBuilder();
                for (int j = 0; j < subChoice.size(); j++) {
                    allSubChoice.append(subChoice.get(j).getName()).append(AppStringKeys.getSeparator());
                }
                // Visibility is only switched on here; rows without sub choices keep whatever
                // visibility the view already has.
                holder.tv_sub_choice_name.setVisibility(View.VISIBLE);
                String subChoiceText = Utils.convertUTF8ToString(allSubChoice.toString().trim());
                holder.tv_sub_choice_name.setText(subChoiceText);
            }

            Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, holder.tv_sub_choice_name, holder.tv_choice_name);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Choice choice : choices) {
            // Indent strings are parsed as integers, so a non-numeric indent throws
            // NumberFormatException here, as it does during binding.
            if (Integer.parseInt(choice.getIndent()) == 0)
                count++;
        }
        return count;
    }


    private void calculateSize() {
        contentLayoutTopBottomSpace = (int) (height * 0.0149);
        contentImageLeftRightSpace = (int) (width * 0.037);
        // With width 1080, the image side is (int)(1080 × 0.0988) = 106 and the side spacing is
        // (int)(1080 × 0.037) = 39.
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
        // Each position is its own view type, so viewType in onCreateViewHolder equals the
        // position being created.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_choice_name, tv_sub_choice_name;
        ImageView iv_bullet;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bullet = itemView.findViewById(R.id.iv_bullet);
            tv_choice_name = itemView.findViewById(R.id.tv_choice_name);
            tv_sub_choice_name = itemView.findViewById(R.id.tv_sub_choice_name);
        }
    }
}
