/*
 * Shows each catering order guide type as a selectable text row. The selected position lives in
 * the "value" int preference: binding reads it to highlight a row, and a click writes it. A click
 * then has showOrderType save the guide's id and pickup-or-delivery flags to preferences and
 * switch the catering details screen's static views, and finally rebinds every row.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CateringDetailsScreenActivity;
import com.jalvivio.client.android.app.orderahead.api.model.OrderGuideType;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import basketstrings.BasketKeys;

/**
 * The catering order types (distribution types) of the store, one button each. The "value"
 * preference holds the selected position; picking a type stores its order guide and switches the
 * details screen between its pickup and delivery fields.
 */
public class CateringDetailsViewAdapter extends RecyclerView.Adapter<CateringDetailsViewAdapter.ViewHolder> {

    /**
     * Used three ways: as the name to match, as the preference key, and as the value stored there
     * for pickup.
     */
    private static final String PICK_UP = "Pick Up";

    private final Context context;
    private final List<OrderGuideType> orderGuideTypeList;
    private final boolean isBasketOrderTypeChanged;
    private final int width, height;
    private final PreferencesManager preferencesManager;

    public CateringDetailsViewAdapter(Context context, List<OrderGuideType> orderGuideTypeList,
                                      boolean isBasketOrderTypeChanged, int width, int height) {
        this.context = context;
        this.orderGuideTypeList = orderGuideTypeList;
        this.isBasketOrderTypeChanged = isBasketOrderTypeChanged;
        this.width = width;
        this.height = height;
        this.preferencesManager = new PreferencesManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.catering_details_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderGuideType orderGuideType = orderGuideTypeList.get(position);
        holder.nameTextView.setText(orderGuideType.getOrderGuideName());
        // Padding scales with the screen size given to the constructor: 3% of width on the sides
        // and 1% of height above and below. For example, 1080 by 1920 gives 32 px and 19 px after
        // the int casts drop the fractions.
        holder.nameTextView.setPadding((int) (width * 0.03), (int) (height * 0.01), (int) (width * 0.03), (int) (height * 0.01));
        // A row is highlighted only when its position equals the stored "value". The highlight
        // shows as white text on the primary color, and other rows show black text on white.
        boolean selected = preferencesManager.getIntValue("value") == position;
        holder.nameTextView.setSelected(selected);
        holder.nameTextView.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.black));
        holder.nameTextView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.primary_color : R.color.white));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured from the bind, so it stays
            // correct after rows move. NO_POSITION means the row is being removed or is not yet
            // laid out, so the click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            preferencesManager.setIntValue("value", pos);
            showOrderType(orderGuideTypeList.get(pos));
            // Rebinding every row moves the highlight: the old row loses it and the new one gains
            // it, since both read "value" again.
            notifyDataSetChanged();
        });
    }

    /** Stores the picked order guide and shows the fields of its pickup or delivery form. */
    private void showOrderType(OrderGuideType orderGuideType) {
        // The names are compared with spaces removed and case ignored, so "PickUp" or "pick up"
        // count as pickup. A null name or any other name means delivery.
        boolean pickup = orderGuideType.getOrderGuideName() != null
                && orderGuideType.getOrderGuideName().replace(" ", "").equalsIgnoreCase(PICK_UP.replace(" ", ""));
        AppUtil.saveStringToPrefs(context, "OrderGuideID", orderGuideType.getOrderGuideId());
        AppUtil.saveStringToPrefs(context, PICK_UP, pickup ? PICK_UP : "Delivery");
        // Both flags encode pickup as 0 and delivery as 1.
        AppUtil.saveIntegerToPrefs(context, "pickuptimevalue", pickup ? 0 : 1);
        preferencesManager.setIntValue(BasketKeys.orderTypeFlagKey(), pickup ? 0 : 1);
        // With no details screen views present, only the preferences are written. Only
        // etpickupTime is checked, so the other static views used below must be non-null whenever
        // it is.
        if (CateringDetailsScreenActivity.etpickupTime == null) {
            return;
        }
        // All delivery-only views share this value, and the pickup time field and the pickup
        // continue button take the opposite one.
        int deliveryVisibility = pickup ? View.GONE : View.VISIBLE;
        CateringDetailsScreenActivity.etpickupTime.setVisibility(pickup ? View.VISIBLE : View.GONE);
        CateringDetailsScreenActivity.etdeliverytime.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.etdeliveryDate.setHint(context.getString(pickup ? R.string.hint_pickup_date : R.string.hint_delivery_date));
        CateringDetailsScreenActivity.pageTitleDeliveryOrderfor.setText(context.getString(pickup ? R.string.text_pickuporderfor_title : R.string.text_deliveryorderfor_title));
        CateringDetailsScreenActivity.DeliveryOrderTo_Lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.DeliverypostalCode_lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.DeliveryToAddress_lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.DeliveryToOthers_lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.DeliveryToCity_lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.stateProvince_lay.setVisibility(deliveryVisibility);
        CateringDetailsScreenActivity.catering_details_continue_button.setVisibility(pickup ? View.VISIBLE : View.GONE);
        CateringDetailsScreenActivity.catering_details_delivery_continue_button.setVisibility(deliveryVisibility);
    }

    @Override
    public int getItemCount() {
        return orderGuideTypeList == null ? 0 : orderGuideTypeList.size();
    }

    /**
     * Looks up the name view once per row, so binds reuse it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.cateringGuideTypeTextView);
        }
    }
}
