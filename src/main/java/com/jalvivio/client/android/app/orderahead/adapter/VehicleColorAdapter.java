/*
 * Shows vehicle colors as rounded swatches in a `RecyclerView`, and always uses the last position
 * as a plus-icon entry instead of a color. The constructor turns the given width into swatch sizes
 * with `calculateSize()`. Each `ViewHolder` then applies those sizes when it is created, so they
 * must be set before any holder exists. Binding paints each swatch from its hex code, adds a
 * primary-color ring for transparent-flagged or selected items, and sets spoken labels. Rows whose
 * drawing fails are hidden.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.VehicleColorObj;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;

public class VehicleColorAdapter extends RecyclerView.Adapter<VehicleColorAdapter.ViewHolder> {

    private ArrayList<VehicleColorObj> data;
    private Activity context;
    int width, height;
    /**
     * Filled by `calculateSize()` in the constructor from `width`. A swatch's outer size is
     * `colorLayoutWidth` square, and the colored inner view is inset by `colorViewMargin` on every
     * side.
     */
    int colorLayoutWidth = 0;
    int colorLayouHeight = 0;
    int colorViewMargin = 0;
    int colorLayoutRightMargin = 0;

    public VehicleColorAdapter(Activity context, ArrayList<VehicleColorObj> arraylist, int width, int hight) {
        this.context = context;
        this.data = arraylist;
        this.width = width;
        this.height = hight;
        // Must run here, before `RecyclerView` creates holders, because the `ViewHolder`
        // constructor reads the computed sizes.
        calculateSize();
    }

    @Override
    public VehicleColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_color_items, parent, false);
        VehicleColorAdapter.ViewHolder vh = new VehicleColorAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VehicleColorAdapter.ViewHolder holder, int position) {
        // Placed between the spoken prefix and the color name in each accessibility label.
        String warning = AppStringKeys.getSeparator();
        VehicleColorObj rowItem = data.get(position);
        if (rowItem != null) {
            String colorName = rowItem.getColorName();
            String colorCode = rowItem.getColorCode();
            Log.e(AppStringKeys.getColorNameTag(), "" + colorName);
            Log.e(StringTable.getColorCodeTag(), "" + colorCode);
            Log.e(logging.StringTable.getIndexTag(), "" + position);
            boolean isTransparentBackground = rowItem.getIsBackgroundTransparent();

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // A radius of 100 px turns any swatch up to 200 px across into a circle or pill.
            shape.setCornerRadius(100);
            // Only the color whose name matches the outlined name (case-insensitive) gets a thin
            // black border, so it stays visible against the background.
            if (colorName.equalsIgnoreCase(logging.StringTable.getOutlinedColorName())) {
                shape.setStroke(2, context.getResources().getColor(R.color.black));
            }

            // Used for the outer ring; it stays unfilled except where a stroke is added below.
            GradientDrawable layoutShape = new GradientDrawable();
            layoutShape.setShape(GradientDrawable.RECTANGLE);
            layoutShape.setCornerRadius(100);

            holder.colorView.setFocusable(true);
            holder.colorView.sendAccessibilityEvent(8);
            holder.colorView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            try {
                // Default label says "unselected"; the branches below may replace it.
                String title = context.getResources().getString(R.string.unselectedcolor_ada) + warning +  rowItem.getColorName() ;//aria label
                AppUtil.setADALabelWithRoleAndHeading(holder.colorView, title, "", false);

                // The final position is reserved for the plus entry: it shows the round plus
                // drawable and its own label, and its color code is never parsed.
                if (position == data.size() - 1) {
                    holder.colorLayout.setBackground(shape);
                    holder.colorView.setBackground(context.getResources().getDrawable(R.drawable.round_plus));
                    String str= context.getResources().getString(R.string.plusicon_curb_ada); //talkback
                    AppUtil.setADALabelWithRoleAndHeading(holder.colorView,str , "", false);
                } else {
                    // Opaque colors get a filled swatch with a transparent outer layout.
                    // Transparent-flagged items get the same fill plus a 4 px primary-color ring
                    // and a "selected" label.
                    if (!isTransparentBackground) {
                        shape.setColor(Color.parseColor(colorCode));
                        layoutShape.setColor(Color.TRANSPARENT);
                        holder.colorView.setBackground(shape);
                        holder.colorLayout.setBackground(layoutShape);
                    } else {
                        layoutShape.setStroke(4, context.getResources().getColor(R.color.primary_color));
                        shape.setColor(Color.parseColor(colorCode));
                        holder.colorView.setBackground(shape);
                        holder.colorLayout.setBackground(layoutShape);
                        String adaLabel = context.getResources().getString(R.string.selectedcolor_ada) + warning +  rowItem.getColorName() ;//aria label
                        AppUtil.setADALabelWithRoleAndHeading(holder.colorView, adaLabel, "", false);

                    }
                }

                // Runs after the branch above, so for a selected item its ring and fill replace
                // whatever that branch set. The spoken label is not changed here.
                if (rowItem.isSelected()) {
                    layoutShape.setStroke(4, context.getResources().getColor(R.color.primary_color));
                    shape.setColor(Color.parseColor(colorCode));
                    holder.colorView.setBackground(shape);
                    holder.colorLayout.setBackground(layoutShape);
                }
                holder.colorLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                // `Color.parseColor` throws on a malformed code such as an empty string; any
                // failure in the block hides the whole row instead of showing a half-styled
                // swatch.
                e.printStackTrace();
                holder.colorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so `RecyclerView` never hands one position's
        // holder to another position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the list index, so it follows the position rather than the color.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout colorLayout, parentlayout;
        View colorView;

        public ViewHolder(View parentView) {
            super(parentView);
            colorLayout = parentView.findViewById(R.id.colorLayout);
            colorView = parentView.findViewById(R.id.colorView);

            // Both casts assume the swatch views sit inside a `RelativeLayout`. The outer margins
            // are cleared so that only the computed size controls spacing.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = colorLayoutWidth;
            layoutParams.height = colorLayouHeight;
            colorLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) colorView.getLayoutParams();
            // Insetting the inner view leaves a ring of the outer shape visible. For example, a
            // 123 px layout with a 12 px margin gives a 99 px colored circle.
            viewParams.setMargins(colorViewMargin, colorViewMargin, colorViewMargin, colorViewMargin);

            colorView.setLayoutParams(viewParams);
        }
    }

    /**
     * All sizes are fractions of `width`, truncated to ints. For example, a width of 1000 gives a
     * layout 123 px square (from 123.5), a right margin of 24 px, and an inner-view margin of 12
     * px.
     */
    private void calculateSize() {
        //Margin in dynamic layout code
        colorLayoutRightMargin = (int) (width * 0.0247);
        colorLayoutWidth = (int) (width * 0.1235);
        colorLayouHeight = colorLayoutWidth;
        //Viewmargin in dynamic layout code
        colorViewMargin = (int) (width * 0.0123);
    }
}
