/*
 * An ArrayAdapter whose rows are TextViews styled with asset fonts: the selected row gets the
 * primary font and drop-down rows get the secondary font. Every call opens the asset to check that
 * it exists and then builds a new Typeface from it. If the name is empty or the asset cannot be
 * opened, the row keeps its layout font. Results are cast to TextView, so the layout resource
 * given to the constructor must have a TextView as its root.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;

import java.io.InputStream;
import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter {
    TextView textView;
    InputStream isStreamPrimary, inputStreamSecondary;
    public CustomArrayAdapter(Context context, int resource) {
        super(context, resource);
    }


    public CustomArrayAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource,items);
    }

    @Override
    public TextView getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView when one is passed and binds the item text; the field
        // is overwritten on every call.
        textView = (TextView) super.getView(position, convertView, parent);
        AssetManager am = getContext().getResources().getAssets();
        String primaryfontProName = getContext().getResources().getString(R.string.primary_font);
        if (!TextUtils.isEmpty(primaryfontProName)) {
            try {
                isStreamPrimary = am.open(primaryfontProName);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    // A new Typeface is created on every call; nothing is cached between rows.
                    Typeface  primaryTypeface = Typeface.createFromAsset(getContext().getAssets(), primaryfontProName);
                    textView.setTypeface(primaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textView;
    }


    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        // Rows come from super.getView, so drop-down rows inflate the same layout resource as the
        // selected row.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        AssetManager am = getContext().getResources().getAssets();
        String secondaryfontProName = getContext().getResources().getString(R.string.secondary_font);
        if (!TextUtils.isEmpty(secondaryfontProName)) {
            try {
                inputStreamSecondary = am.open(secondaryfontProName);
                if (inputStreamSecondary != null) {
                    inputStreamSecondary.close();
                    Typeface secondaryTypeface = Typeface.createFromAsset(getContext().getAssets(), secondaryfontProName);
                    textView.setTypeface(secondaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textView;
    }
}
