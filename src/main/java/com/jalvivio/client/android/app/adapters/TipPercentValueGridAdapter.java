/*
 * Shows tip percentages from a list of PBMTipActivity.TipValueModel, one TextView per value with
 * the percent symbol string appended. A tap parses the value as an int and hands it to
 * makeTipValue when the hosting activity is a PBMTipActivity. Padding comes from calculateSize,
 * which must be called before holders are created, because each ViewHolder copies the padding
 * fields once.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.PBMTipActivity;

import java.util.List;

public class TipPercentValueGridAdapter extends RecyclerView.Adapter<TipPercentValueGridAdapter.ViewHolder> {
    private List<PBMTipActivity.TipValueModel> tipValueModels;
    private Typeface secondaryTypeface;
    private Activity activity;
    private int height, width, tipSubTitleLeftRightSpace, tipTextTopBottomSpace;

    /**
     * calculateSize is not called here, so both padding fields stay 0 until a caller runs it.
     */
    public TipPercentValueGridAdapter(Activity activity, int width, int height, List<PBMTipActivity.TipValueModel> tipValueModels) {
        this.tipValueModels = tipValueModels;
        this.activity = activity;
        this.width = width;
        this.height = height;
        checkFontStyle();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tip_percent_value_layout,
                viewGroup , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PBMTipActivity.TipValueModel tipValueInfo = tipValueModels.get(position);
        // A null or empty value leaves the text empty. Otherwise "15" becomes 15 followed by the
        // tip_percent_symbol_text string.
        String tipValueText="";
        if (!TextUtils.isEmpty(tipValueInfo.getValue()) && tipValueInfo.getValue()!=null){
            tipValueText=tipValueInfo.getValue() + activity.getResources().getString(R.string.tip_percent_symbol_text);
        }
        holder.tipPercentValueTextView.setText(tipValueText);
        holder.tipPercentValueTextView.setTypeface(secondaryTypeface);
        holder.tipPercentValueTextView.setTag(position);
        holder.tipPercentValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The value must be a plain base-10 integer, because Integer.parseInt throws on
                // text such as "12.5".
                if (activity instanceof PBMTipActivity) {
                    ((PBMTipActivity) activity).makeTipValue(Integer.parseInt(tipValueInfo.getValue()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return tipValueModels.size();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder{

        TextView tipPercentValueTextView;

        public ViewHolder(View view) {

            super(view);
            tipPercentValueTextView = view.findViewById(R.id.tipPercentValueTextView);
            // Padding is read at creation, so holders made before calculateSize keep zero padding.
            tipPercentValueTextView.setPadding(tipSubTitleLeftRightSpace, tipTextTopBottomSpace, tipSubTitleLeftRightSpace, tipTextTopBottomSpace);
        }
    }

    /**
     * Example: width 1000 and height 2000 give side padding of 24 and vertical padding of 22, with
     * the int cast dropping the fraction of 22.4.
     */
    public void calculateSize() {
        tipSubTitleLeftRightSpace = (int) (width * .024);
        tipTextTopBottomSpace = (int) (height * .0112);
    }

    /**
     * An empty font name is skipped. Any exception is printed and leaves secondaryTypeface null.
     */
    private void checkFontStyle() {
        String secondaryFont=activity.getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(secondaryFont)){
            try{
                secondaryTypeface= Typeface.createFromAsset(activity.getAssets(),secondaryFont);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
