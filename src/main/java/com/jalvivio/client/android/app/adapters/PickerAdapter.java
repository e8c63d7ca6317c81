/*
 * Shows each choice of a Questions object as a large text row in a picker list, where tapping a
 * row smooth-scrolls the given RecyclerView to it. Items are read straight from
 * questions.getItems() on every bind and count, so that list must be non-null and hold
 * ChoiceItems. A secondary typeface is loaded once in the constructor and applied to every row.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.ChoiceItems;
import com.jalvivio.client.android.api.Questions;
import com.jalvivio.client.android.app.R;

import java.util.List;

import strings.StringTable;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.TextVH> {
    Questions questions;
    private Context context;
    private List<String> dataList;
    private RecyclerView recyclerView;
    private Typeface secondaryTypeface;

    public PickerAdapter(Context context, Questions questions, RecyclerView recyclerView) {
        this.context = context;
        this.questions = questions;
        this.recyclerView = recyclerView;
        checkFontStyle();
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.picker_item_layout, parent, false);
        return new TextVH(v);
    }

    @Override
    public void onBindViewHolder(TextVH holder, final int position) {
        holder.pickerTxt.
                setText(((ChoiceItems) questions.getItems().get(position)).getValue());
        // The size is set in both branches because holders are recycled. A value matching
        // StringTable.compactItemValue(), ignoring case, gets 20 sp and every other value gets 25
        // sp. Without the else branch, a reused row would keep 20.
        if (((ChoiceItems) questions.getItems().get(position)).getValue().equalsIgnoreCase(StringTable.compactItemValue())) {
            holder.pickerTxt.setTextSize(20);
        }else{
            holder.pickerTxt.setTextSize(25);
        }
        holder.pickerTxt.setTypeface(secondaryTypeface);
        // The listener captures the bound position. With no RecyclerView passed to the
        // constructor, a tap does nothing.
        holder.pickerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call smooth scroll
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows questions.getItems() directly, so changes to that list need a notify
        // call before the picker shows them.
        return questions.getItems().size();
    }

    class TextVH extends RecyclerView.ViewHolder {
        TextView pickerTxt;

        TextVH(View itemView) {
            super(itemView);
            pickerTxt = itemView.findViewById(R.id.picker_item);
        }
    }


    private void checkFontStyle() {
        String secondaryFont=context.getResources().getString(R.string.secondary_font);
        AssetManager assetManager=context.getResources().getAssets();
        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                // Opening and closing the asset first checks that it exists. If open throws,
                // createFromAsset is skipped and the typeface stays null, so rows fall back to the
                // default font.
                assetManager.open(secondaryFont).close();
                secondaryTypeface=Typeface.createFromAsset(context.getAssets(), secondaryFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
