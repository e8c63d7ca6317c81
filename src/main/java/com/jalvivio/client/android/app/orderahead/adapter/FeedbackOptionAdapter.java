/*
 * Lists feedback options as rows of a checkbox and a label, and keeps at most one of them
 * selected, like a radio group. Because list rows are reused, the selection lives in a map from
 * row index to flag rather than in the checkboxes. Each click rewrites the map and redraws all
 * rows from it, and getSelectedItem reads the same map to report the chosen text.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.HashMap;
import java.util.List;

public class FeedbackOptionAdapter extends ArrayAdapter<String> {

    private List<String> feedbackOptionList;
    private Context context;
    private int checkBoxWidth,checkBoxHeight,optionContainerTopBottomSpace,optionContainerLeftRightSpace;
    /**
     * Maps each row index to its checked flag. Every option is set to false at construction, so
     * nothing is selected until a row is tapped.
     */
    private HashMap<Integer, Boolean> booleanHashMap;

    public FeedbackOptionAdapter(Context context, int screenWidth, int screenHeight, List<String> feedbackOptionList) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0 , feedbackOptionList);
        this.context = context;
        this.feedbackOptionList = feedbackOptionList;
        // Sizes are fixed here in pixels. A 1080 px wide screen gives a square checkbox of
        // (int)82.5 = 82 px and side margins of 39 px.
        checkBoxWidth = (int) (screenWidth * 0.0764);
        checkBoxHeight = checkBoxWidth;
        optionContainerTopBottomSpace = (int) (screenHeight * 0.0223);
        optionContainerLeftRightSpace = (int) (screenWidth * 0.0370);

        booleanHashMap = new HashMap<Integer, Boolean>();

        for (int i=0;i<feedbackOptionList.size();i++){
            booleanHashMap.put(i,false);
        }
    }
    @Override
    public int getCount() {
        return feedbackOptionList.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated only when no old view is offered, and the row's holder is stored
        // in its view tag for reuse.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.feedback_option_selection_screen,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String feedbackOptionName = feedbackOptionList.get(position);
        viewHolder.feedbackOptionNameTextView.setText(feedbackOptionName);
        // Checked state is read from the map on every bind, overwriting whatever a reused row
        // showed. The value from get(position) is unboxed, so the map must hold an entry for each
        // position shown.
        viewHolder.feedbackOptionCheckBox.setChecked(booleanHashMap.get(position));

        // Both the checkbox and the whole row route to updateCheckOption. Tapping an already
        // checked box toggles it off on screen, but the map keeps it true and the redraw checks it
        // again.
        viewHolder.feedbackOptionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheckOption(position);
            }
        });

        viewHolder.feedbackOptionContainerLinearLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheckOption(position);
            }
        });

        return view;
    }


    /**
     * Clears every flag and then sets only the tapped one, so at most one option is ever true. For
     * example, with three options, tapping index 1 leaves {0:false, 1:true, 2:false}.
     */
    public void updateCheckOption(int position){
        for (int i=0;i<feedbackOptionList.size();i++){
            booleanHashMap.put(i,false);
        }
        booleanHashMap.put(position,true);
        // Redraws every row so the previously selected checkbox is cleared.
        notifyDataSetChanged();
    }

    /**
     * Returns the text of the first flagged option, or null when nothing has been tapped yet.
     */
    public String getSelectedItem(){
        String selectedItem = null;
        for (int i=0;i<feedbackOptionList.size();i++){
            if(booleanHashMap.get(i)){
                selectedItem = feedbackOptionList.get(i);
                break;
            }
        }
        return selectedItem;
    }

    protected class ViewHolder {
        private CheckBox feedbackOptionCheckBox;
        private TextView feedbackOptionNameTextView;
        private LinearLayout feedbackOptionContainerLinearLyout;

        public ViewHolder(View view) {
            feedbackOptionCheckBox = view.findViewById(R.id.feedbackOptionCheckBox);
            feedbackOptionNameTextView = view.findViewById(R.id.feedbackOptionNameTextView);
            feedbackOptionContainerLinearLyout = view.findViewById(R.id.feedbackOptionContainerLinearLyout);

            LinearLayout.LayoutParams checkboxParams = (LinearLayout.LayoutParams) feedbackOptionCheckBox.getLayoutParams();
            checkboxParams.width = checkBoxWidth;
            checkboxParams.height = checkBoxHeight;
            feedbackOptionCheckBox.setLayoutParams(checkboxParams);

            LinearLayout.LayoutParams optionContainerParams = (LinearLayout.LayoutParams) feedbackOptionContainerLinearLyout.getLayoutParams();
            optionContainerParams.setMargins(optionContainerLeftRightSpace,optionContainerTopBottomSpace,optionContainerLeftRightSpace,optionContainerTopBottomSpace);
            feedbackOptionContainerLinearLyout.setLayoutParams(optionContainerParams);

            LinearLayout.LayoutParams optionNameParams = (LinearLayout.LayoutParams) feedbackOptionNameTextView.getLayoutParams();
            optionNameParams.setMargins(optionContainerLeftRightSpace,0,0,0);
            feedbackOptionNameTextView.setLayoutParams(optionNameParams);

            Utils.convertTextViewFont(context,Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,feedbackOptionNameTextView);
        }
    }
}
