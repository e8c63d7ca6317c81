/*
 * Shows the store's order service types as tappable tiles, drawing the currently selected type,
 * matched case-insensitively, with a highlighted background and text colour. The tile shape
 * depends on position: even positions get left-rounded corners, odd positions right-rounded, and a
 * last tile at an even position gets all corners rounded. Tapping a type other than the selected
 * one opens the catering details screen for "Catering". For other types, when the host is
 * MenuActivity, the tap clears saved basket state, stores the new type in preferences, and asks
 * the activity to refresh. The adapter never changes selectedOrderTypeValue itself; the host has
 * to build a new adapter or rebind for the highlight to move.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CateringDetailsScreenActivity;
import com.jalvivio.client.android.app.orderahead.activity.MenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceType;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderServiceTypeAdapter extends RecyclerView.Adapter<SelectOrderServiceTypeAdapter.ViewHolder> {

    private Activity activity = null;
    private int width, height;

    List<OrderServiceType> data = new ArrayList<>();
    private String selectedOrderTypeValue;
    private int selectionTextLeftRightSpace = 0, selectionTextTopBottomSpace = 0;
    Store store;
    PreferencesManager myPref;

    /**
     * selectedOrderTypeValue must not be null, because the click handler calls equalsIgnoreCase on
     * it. calculateSize runs here so the padding is ready before any ViewHolder is created.
     */
    public SelectOrderServiceTypeAdapter(Activity activity, List<OrderServiceType> services, String selectedOrderTypeValue, Store store, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.data = services;
        this.selectedOrderTypeValue = selectedOrderTypeValue;
        this.store = store;
        myPref = new PreferencesManager(activity);
        calculateSize();
    }

    @Override
    public SelectOrderServiceTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_service_type_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SelectOrderServiceTypeAdapter.ViewHolder holder, final int position) {
        OrderServiceType orderServiceType1 = data.get(position);
        if (orderServiceType1 != null) {
            String sOrderServiceType = orderServiceType1.getOrderServiceType();
            holder.orderTypeSelectionTextView.setText(sOrderServiceType);
            if (sOrderServiceType.equalsIgnoreCase(selectedOrderTypeValue)) {
                // Example: with five types, positions 0 and 2 get left-corner tiles, 1 and 3 get
                // right-corner tiles, and 4 gets an all-corner tile. With four types, the last
                // tile (position 3) is odd and gets a right-corner tile.
                if (position % 2 == 0 && position == getItemCount() - 1) {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_selected_all_corner_rectangle));
                } else if (position % 2 == 0) {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_selected_left_corner_rectangle));
                } else {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_selected_right_corner_rectangle));
                }
                holder.orderTypeSelectionTextView.setTextColor(activity.getResources().getColor(R.color.high_contrast_color));
            } else {
                if (position % 2 == 0 && position == getItemCount() - 1) {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_un_selected_all_corner_rectangle));
                } else if (position % 2 == 0) {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_un_selected_left_corner_rectangle));
                } else {
                    holder.orderTypeSelectionLayout.setBackground(activity.getResources().getDrawable(R.drawable.order_type_un_selected_right_corner_rectangle));
                }
                holder.orderTypeSelectionTextView.setTextColor(activity.getResources().getColor(R.color.secondary_color));
            }
            holder.orderTypeSelectionLayout.setTag(position);
            holder.orderTypeSelectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again with the position captured at bind time, so the click
                    // acts on the type that was shown when the row was bound.
                    OrderServiceType orderServiceType1 = data.get(position);
                    if (orderServiceType1 != null) {
                        String sOrderServiceType = orderServiceType1.getOrderServiceType();
                        // Tapping the type that is already selected does nothing.
                        if (!selectedOrderTypeValue.equalsIgnoreCase(sOrderServiceType)) {
                            // The catering check comes before the host check, so catering opens
                            // its details screen from any host activity and passes the store
                            // along.
                            if (sOrderServiceType.equalsIgnoreCase("Catering")) {
                                Intent myIntent = new Intent(activity, CateringDetailsScreenActivity.class);
                                myIntent.putExtra("store", store);
                                myIntent.putExtra("navigate_from_menu_screen", true);
                                activity.startActivity(myIntent);
                            } else if (activity instanceof MenuActivity) {
                                // Switching type discards the current basket ID, any saved
                                // catering request and the basket item count before the new type
                                // is saved and the menu refreshes.
                                myPref.setStringValue("BasketID", "");
                                String cateringOrderItemRequest = myPref.getStringValue("catering_item_request");
                                if (cateringOrderItemRequest != null) {
                                    myPref.setStringValue("catering_item_request", "");
                                }
                                if(Utils.getBasketProductListCount(activity) > 0){
                                    Utils.saveBasketProductListCount(activity, 0);
                                }
                                myPref.setStringValue("selected_order_service_type", sOrderServiceType);
                                ((MenuActivity) activity).updateOrderServiceType();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The ViewHolder reads the adapter's padding and activity, so it must be created after the
     * adapter constructor has run calculateSize.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout orderTypeSelectionLayout;
        private TextView orderTypeSelectionTextView;
        private LinearLayout optionsLayout;

        public ViewHolder(View v) {
            super(v);
            optionsLayout = v.findViewById(R.id.optionsLayout);
            orderTypeSelectionLayout = v.findViewById(R.id.orderTypeSelectionLayout);
            orderTypeSelectionTextView = v.findViewById(R.id.orderTypeSelectionTextView);
            // Only top and bottom padding are applied. Example: height 2000 gives 31 px above and
            // below the label.
            orderTypeSelectionTextView.setPadding(0, selectionTextTopBottomSpace, 0, selectionTextTopBottomSpace);

            // Each row shows only the selection tile; the options layout is always hidden.
            optionsLayout.setVisibility(View.GONE);
            orderTypeSelectionLayout.setVisibility(View.VISIBLE);
            Utils.convertTextViewFont(activity, Utils.HEADLINES_FONT_TYPE, orderTypeSelectionTextView);
        }
    }

    public void calculateSize() {
        selectionTextLeftRightSpace = (int) (width * 0.01);
        selectionTextTopBottomSpace = (int) (height * 0.0155);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each position its own type, so RecyclerView
     * reuses a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
