/*
 * Feeds a list of ChoiceItems into single-choice rows, each a radio button and a label, and keeps
 * the selection as a flag on the items rather than in the views. getView paints every row from
 * that flag. A tap on a radio button clears the flag on all items, sets it on the tapped one and
 * redraws, then tells the listener that a choice exists. getSelectedItem reads the same flags
 * back, and fonts are resolved once in the constructor before any row is drawn.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.fragments.SingleChoiceFragment;

import java.io.InputStream;
import java.util.List;

public class SurveyChoicesAdapterDesign1 extends BaseAdapter {
    Context context;
    private List<ChoiceItems> choiceItemsList;
    private RadioButton selected = null;
    private SingleChoiceFragment.OnSingleSelectionItemListener onSingleSelectionItemListener;
    private RelativeLayout selectedLayout = null;
    private SparseBooleanArray checked;
    private SparseBooleanArray singleChecked;
    private ChoiceItems selectedChoiceItem;
    private SparseBooleanArray multiChecked;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    InputStream isStreamPrimary, isStreamSecondary,headerStreamSecondary;
    private Typeface headerTypeFace;
    private boolean isOloEnabled;
    /**
     * The list is kept by reference, so the selection flags written here are seen by anything else
     * holding the same list object.
     */
    public SurveyChoicesAdapterDesign1(Context context, List<ChoiceItems> choiceItemsList, SingleChoiceFragment.OnSingleSelectionItemListener onSingleSelectionItemEvent) {
        this.context = context;
        this.choiceItemsList = choiceItemsList;
        this.onSingleSelectionItemListener = onSingleSelectionItemEvent;
        checkFontStyle();
    }

    public void setChecked(SparseBooleanArray checked) {
        singleChecked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return choiceItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return choiceItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose Holder sits in its tag, which saves
        // repeating the findViewById lookups.
        View view = convertView;
        ChoiceItems choiceItems = choiceItemsList.get(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.survey_question_list_item_single_choice_design1, null);
            holder.radioButton = (RadioButton) view.findViewById(R.id.singleChoiceRadio);
            holder.tvChoice = (TextView) view.findViewById(R.id.tvChoice);
            holder.rl_radio_button = (RelativeLayout) view.findViewById(R.id.rl_radio_button);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvChoice.setText(choiceItems.getValue());
        holder.tvChoice.setTypeface(secondaryTypeface);
        // Both branches set the button and the colour, since a recycled row may still show the
        // state of the item it held before.
        if (choiceItems.isItemSelected()) {
            holder.radioButton.setChecked(true);
            holder.tvChoice.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            holder.tvChoice.setTextColor(context.getResources().getColor(R.color.background_color));
            holder.radioButton.setChecked(false);
        }
        final Holder finalHolder = holder;
        // A new listener is set on every bind, so its captured position always matches the item
        // that the recycled row now shows.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio button checks itself before onClick runs, so this holds after a tap.
                // Clearing first and then selecting leaves exactly one flagged item: with A
                // selected and a tap on C, A is cleared, C is set and the redraw shows only C
                // checked.
                if (finalHolder.radioButton.isChecked()) {

                    clearAllSelectedItem();
                    onSelectItem(position);
                    if (onSingleSelectionItemListener != null) {
                        onSingleSelectionItemListener.onSingleSelection(true);
                    }
                }
                isOloEnabled=context.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
            }
        });
        return view;
    }

    /**
     * Only resets flags and leaves the redraw to onSelectItem, which always follows it in the
     * click handler.
     */
    private void clearAllSelectedItem() {
        for (int index = 0; index < choiceItemsList.size(); index++) {
            ChoiceItems choiceItem = choiceItemsList.get(index);
            if (choiceItem.isItemSelected()) {
                choiceItem.setItemSelected(false);
            }
        }
    }

    /**
     * The caller must clear the other flags first, or more than one item could be flagged.
     * notifyDataSetChanged makes every visible row repaint from the flags.
     */
    private void onSelectItem(int position) {
        ChoiceItems choiceItem = choiceItemsList.get(position);
        choiceItem.setItemSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged item in list order, or null when none is flagged or the list is
     * empty.
     */
    public ChoiceItems getSelectedItem() {
        for (int index = 0; index < choiceItemsList.size(); index++) {
            ChoiceItems choiceItem = choiceItemsList.get(index);
            if (choiceItem.isItemSelected()) {
                return choiceItem;
            }
        }
        return null;
    }

    private class Holder {
        Context context;
        private RadioButton radioButton;
        private TextView tvChoice;
        private RelativeLayout rl_radio_button;
    }

    /**
     * Each font name comes from a string resource and is skipped when empty. Opening and closing
     * the asset first checks that it can be read. Any exception is printed and leaves that
     * Typeface field null.
     */
    private void checkFontStyle() {
        String headerFont=context.getResources().getString(R.string.header_font);
        String primaryFont = context.getResources().getString(R.string.primary_font);
        String secondaryFont = context.getResources().getString(R.string.secondary_font);
        AssetManager assetManager = context.getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                isStreamPrimary = assetManager.open(primaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(context.getAssets(), primaryFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                isStreamSecondary = assetManager.open(secondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(context.getAssets(), secondaryFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header font is built only if isOloEnabled is already true when this runs.
        if (isOloEnabled && !TextUtils.isEmpty(headerFont)) {
            try {
                headerStreamSecondary = assetManager.open(headerFont);
                if (headerStreamSecondary != null) {
                    headerStreamSecondary.close();
                    headerTypeFace= Typeface.createFromAsset(context.getAssets(), headerFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
