/*
 * Lists reward labels in the basket, one name line per RewardItem. The constructor derives margin
 * sizes from the screen height. Each ViewHolder applies them as the name view's top and bottom
 * margins and sets its font before any bind. onBindViewHolder then finds the name view again on
 * the row itself and writes the reward's label.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class BasketRewardAdapter extends RecyclerView.Adapter<BasketRewardAdapter.ViewHolder> {


    private List<RewardItem> data;
    /**
     * Shared by all rows: each new ViewHolder overwrites nameTextView, so it points only at the
     * most recently created row, and binding does not rely on it.
     */
    TextView nameTextView, contentTextView;
    private Activity activity;
    int contentListTopBottomSpace, contentListLeftRightSpace;
    int width, height;


    public BasketRewardAdapter(Activity activity, List<RewardItem> data, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.data = data;
        calculateSize();
    }


    /**
     * Both spaces scale with height. At 1900 px, top/bottom space is (int)26.6 = 26 and left/right
     * space is (int)55.1 = 55.
     */
    private void calculateSize() {

        double contentListTopBottomSPaceRatio = 0.014;
        contentListTopBottomSpace = (int) (height * contentListTopBottomSPaceRatio);
        double contentListLeftRightSpaceRatio = 0.029;
        contentListLeftRightSpace = (int) (height * contentListLeftRightSpaceRatio);

    }

    // Create new views
    @Override
    public BasketRewardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_reward_adapter_list, parent, false);

        return new ViewHolder(v);


    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RewardItem reward = data.get(position);


        // A null entry is skipped, so a reused row keeps the text it last showed.
        if (reward != null) {
            String textValue = "";
            textValue = reward.getLabel();
            // Looks the view up through the bound holder's itemView rather than the shared field,
            // so the label lands in this row.
            TextView holderNameTextView = holder.itemView.findViewById(R.id.nameTextView);
            holderNameTextView.setText(textValue);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            // The top margin is two pixels less than the bottom one. With top/bottom space 26, the
            // margins are 24 above and 26 below; left and right are zero.
            int marginPxSize_5 = contentListTopBottomSpace - 2;
            // The cast requires the name view's parent in the row layout to be a LinearLayout; any
            // other parent type makes it throw ClassCastException.
            LinearLayout.LayoutParams params_nameTextView = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            float scale_nameTextView = activity.getResources().getDisplayMetrics().density;
            params_nameTextView.setMargins(0, marginPxSize_5, 0, contentListTopBottomSpace);
            nameTextView.setLayoutParams(params_nameTextView);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, nameTextView);

        }

    }


}
