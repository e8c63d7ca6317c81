/*
 * Feeds the choice items of a Questions object into multi-choice rows, each a checkbox and a
 * label, and keeps each choice as a flag on its ChoiceItems. getView paints the checkbox and the
 * text colour from that flag. A tap copies the checkbox's new state onto the item, redraws, and
 * tells the listener whether any item of the question is still selected. getSelectedItem gathers
 * all flagged items, and fonts are resolved once in the constructor.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.fragments.MultiChoiceFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vm.BasketKeys;

public class SurveyMultiChoicesAdapterDesign1 extends BaseAdapter {
    Context context;
    private Questions questions;
    private CheckBox selected = null;
    private MultiChoiceFragment.OnMultiSelectItemListener onMultiSelectItemListener;
    private RelativeLayout selectedLayout = null;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    InputStream isStreamPrimary, isStreamSecondary,headerStreamSecondary;
    private Typeface headerTypeFace;
    private boolean isOloEnabled;

    /**
     * Holds the Questions object itself, and every count, lookup and selection scan goes through
     * its getItems().
     */
    public SurveyMultiChoicesAdapterDesign1(Context context, Questions questions, MultiChoiceFragment.OnMultiSelectItemListener onMultiSelectItemListener) {
        this.context = context;
        this.questions = questions;
        this.onMultiSelectItemListener = onMultiSelectItemListener;
        checkFontStyle();
    }

    @Override
    public int getCount() {
        return questions.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return questions.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below captures the item bound to this row at bind
        // time.
        final ChoiceItems choiceItems = (ChoiceItems) questions.getItems().get(position);

        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(BasketKeys.getValue());
            convertView = layoutInflater.inflate(R.layout.survey_question_list_item_multi_choice_design1, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.multiChoiceCheck);
            holder.tvChoice = (TextView) convertView.findViewById(R.id.tvChoice);
            holder.rl_radio_button = (RelativeLayout)convertView.findViewById(R.id.rl_radio_button);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tvChoice.setText(choiceItems.getValue());
        holder.tvChoice.setTypeface(secondaryTypeface);

        // Both branches write the checkbox and the colour, because a recycled row may still show
        // its previous item's state.
        if (choiceItems.isItemSelected()) {
            holder.checkBox.setChecked(true);
            holder.tvChoice.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            holder.checkBox.setChecked(false);
            holder.tvChoice.setTextColor(context.getResources().getColor(R.color.background_color));
        }

        final Holder finalHolder = holder;
        // Replaced on every bind, so a recycled row's listener acts on the item it now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(finalHolder.checkBox.isChecked()){
                    choiceItems.setItemSelected(false);
                    notifyDataSetChanged();
                }else{
                    choiceItems.setItemSelected(true);
                    notifyDataSetChanged();
                }

                // Holds one "true" or "false" string per item, in item order, and is filled only
                // when a listener is set. Example: three items with only the second flagged give
                // false, true, false.
                List<String> onSelectItem = new ArrayList<>();
                // The checkbox has already toggled when onClick runs, so after this line the
                // item's flag equals what the user sees, whatever the two branches above set.
                choiceItems.setItemSelected(finalHolder.checkBox.isChecked());
                if (onMultiSelectItemListener != null) {
                    for (int i = 0; i < questions.getItems().size(); i++) {
                        if (questions.getItems().get(i).isItemSelected()) {
                            onSelectItem.add("" + questions.getItems().get(i).isItemSelected());
                        } else {
                            onSelectItem.add("" + questions.getItems().get(i).isItemSelected());
                        }
                    }
                }
                // The listener hears false only when no item is flagged, such as after the last
                // checked box is cleared. With the example above it hears true.
                if (onMultiSelectItemListener != null) {
                    if (onSelectItem.contains("true")) {
                        onMultiSelectItemListener.onSelectItem(true);
                    } else {
                        onMultiSelectItemListener.onSelectItem(false);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new list in item order, empty when nothing is flagged. Its elements are the same
     * objects the question holds.
     */
    public List<ChoiceItems> getSelectedItem() {
        List<ChoiceItems> selectedItems = new ArrayList<>();
        for (ChoiceItems choiceItem : questions.getItems()) {
            if (choiceItem.isItemSelected()) {
                selectedItems.add(choiceItem);
            }
        }
        return selectedItems;
    }


    private class Holder {
        private CheckBox checkBox;
        private TextView tvChoice;
        private RelativeLayout rl_radio_button;
    }

    /**
     * Asset names come from string resources, and empty ones are skipped. Each asset is opened and
     * closed to check that it is readable before a Typeface is built. An exception is printed and
     * leaves that field null.
     */
    private void checkFontStyle() {
        String headerFont=context.getResources().getString(R.string.header_font);
        String primaryFont=context.getResources().getString(R.string.primary_font);
        String secondaryFont=context.getResources().getString(R.string.secondary_font);
        AssetManager assetManager=context.getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)){
            try{
                isStreamPrimary=assetManager.open(primaryFont);
                if (isStreamPrimary!=null){
                    isStreamPrimary.close();
                    primaryTypeface=Typeface.createFromAsset(context.getAssets(),primaryFont);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)){
            try{
                isStreamSecondary=assetManager.open(secondaryFont);
                if (isStreamSecondary!=null){
                    isStreamSecondary.close();
                    secondaryTypeface=Typeface.createFromAsset(context.getAssets(),secondaryFont);

                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Built only if isOloEnabled is already true when this constructor-time call runs.
        if (isOloEnabled && !TextUtils.isEmpty(headerFont)){
            try{
                headerStreamSecondary=assetManager.open(headerFont);
                if (headerStreamSecondary!=null){
                    headerStreamSecondary.close();
                    headerTypeFace=Typeface.createFromAsset(context.getAssets(),headerFont);

                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

}
