/*
 * Lists the names of nested choices, one row per entry in the given list. A row's name is written
 * only when that entry's indent parses to 1; any other entry leaves the row's text as inflated.
 * Sizes are derived once from the screen dimensions in the constructor. Each position gets its own
 * view type, so a holder is only rebound at its own position.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import values.BasketKeys;

public class BasketSubChoiceAdapter extends RecyclerView.Adapter<BasketSubChoiceAdapter.MyViewHolder> {
    int contentLayoutTopBottomSpace;
    int contentImageLeftRightSpace;
    int contentImageHeight;
    int contentImageWidth;
    int deleteIconHeight;
    int deleteIconWidth;
    int dividerLeftRightSpace;
    protected PreferencesManager myPref;
    private LayoutInflater inflater = null;
    public Activity activity;

    int height, width;
    public static final String TAG = "OrderApp";
    /**
     * Held by reference, so the row count follows the size of the caller's list when layout runs.
     */
    List<Choice> choices;
    List<Choice> indentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_choice_name;

        public MyViewHolder(View view) {
            super(view);

            tv_sub_choice_name = view.findViewById(R.id.tv_sub_choice_name);

        }
    }


    public BasketSubChoiceAdapter(Activity activity, List<Choice> choices, int width, int height) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.choices = choices;

        inflater = (LayoutInflater) activity.getSystemService(BasketKeys.getServiceName());
        indentList = new ArrayList<Choice>();
        calculateSize();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_list_sub_choice_items, parent, false);
        // Refreshes the shared preferences handle from the singleton on each holder creation.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // For indents [1,0,1], rows 0 and 2 get names and row 1 keeps its inflated text. A
        // non-numeric indent makes parseInt throw NumberFormatException.
        if (choices != null && Integer.parseInt(choices.get(position).getIndent()) == 1) {
            holder.tv_sub_choice_name.setText(choices.get(position).getName());
        }



    }
    @Override
    public int getItemCount() {
        return choices.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type stops a holder from being rebound at another position,
     * so a skipped row cannot show a different entry's name.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Uses the same ratios as BasketChoiceAdapter. Width 720 gives image side space 26, image size
     * 71, delete icon 34 and divider space 26; height 1280 gives top/bottom space 19.
     */
    private void calculateSize() {
        double contentLayoutTopBottomSPaceRatio=0.0149;
        contentLayoutTopBottomSpace=(int)(height*contentLayoutTopBottomSPaceRatio);
        double contentImageLeftRightSpaceRatio=0.037;
        contentImageLeftRightSpace=(int)(width*contentImageLeftRightSpaceRatio);
        double contentImageSizeRatio=0.0988;
        contentImageHeight=contentImageWidth=(int)(width*contentImageSizeRatio);
        double deleteIconSizeRatio=0.0483;
        deleteIconHeight= deleteIconWidth=(int)(width*deleteIconSizeRatio);
        double dividerLeftRightSpaceRatio=0.037;
        dividerLeftRightSpace=(int)(width*dividerLeftRightSpaceRatio);
    }
}
