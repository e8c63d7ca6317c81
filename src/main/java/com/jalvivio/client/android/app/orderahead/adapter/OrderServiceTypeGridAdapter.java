/*
 * Shows order service type options as a grid of square icons, and reacts to a tap on one. A tap
 * records the tapped item as selected and turns its restaurant into a JSONObject by way of Gson.
 * That object goes to whichever of three known activity types hosts the grid, and then the shared
 * bottom sheet dialog is dismissed. One static instance is reused: GetInstance swaps in a new
 * activity, list and dimensions and recomputes the pixel sizes. Each ViewHolder constructor reads
 * those sizes, so they must be computed before any holder is built.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.LocationInfoActivity;
import com.jalvivio.client.android.app.orderahead.activity.NewOrderActivity;
import com.jalvivio.client.android.app.orderahead.activity.StoreInfoActivity;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.GridBottomSheet;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderServiceTypeGridAdapter extends RecyclerView.Adapter<OrderServiceTypeGridAdapter.ViewHolder> {
    private static final String DRAWABLE = "drawable";
    /**
     * The single instance that both GetInstance methods return; it is created on the first static
     * call and then updated in place.
     */
    public static OrderServiceTypeGridAdapter bottomSheetGridAdapter;
    List<OrderServiceTypeObj> data;
    Activity activity;
    /**
     * Base dimensions in pixels, as passed in; calculateSize derives every size and padding below
     * from them.
     */
    int width, height;
    int optionImageHeight, optionImageWidth;
    int contentLayoutHeight, contentLayoutWidth;
    int textBottomSpace, textLeftRightPadding;

    /**
     * Null until an icon is tapped, then it holds the last tapped non-null item.
     */
    private OrderServiceTypeObj selectedOrderServiceTypeObj;

    /**
     * Returns one shared static instance. Later calls update it with the activity, data and sizes
     * they pass.
     */
    public static OrderServiceTypeGridAdapter GetInstance(Activity activity, List<OrderServiceTypeObj> data, int width, int height) {
        if (bottomSheetGridAdapter == null) {
            bottomSheetGridAdapter = new OrderServiceTypeGridAdapter(activity, data, width, height);
        } else {
            bottomSheetGridAdapter.activity = activity;
            bottomSheetGridAdapter.data = data;
            bottomSheetGridAdapter.width = width;
            bottomSheetGridAdapter.height = height;
            // Sizes are recomputed for holders created from now on; holders that already exist
            // keep the layout params they set in their constructor.
            bottomSheetGridAdapter.calculateSize();
        }
        return bottomSheetGridAdapter;
    }

    /**
     * Returns the static instance, which need not be this object.
     */
    public OrderServiceTypeGridAdapter GetInstance() {
        return bottomSheetGridAdapter;
    }

    public OrderServiceTypeGridAdapter(Activity activity, List<OrderServiceTypeObj> data, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.data = data;
        // Runs before RecyclerView builds any ViewHolder, because each holder's constructor reads
        // the derived image size and margins.
        calculateSize();
    }

    @Override
    public OrderServiceTypeGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_service_type_list_items, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderServiceTypeObj orderServiceTypeObj = this.data.get(position);
        // For a null item no drawable is set, but the tag and click listener below are still
        // applied.
        if (orderServiceTypeObj != null) {
            String drawable = orderServiceTypeObj.getTypeIcon();
            // The item's icon name is turned into a drawable resource id by
            // Utils.getDrawableResourceID before it is loaded.
            int resID = Utils.getDrawableResourceID(activity, drawable);
            holder.contentImageView.setImageDrawable(activity.getResources().getDrawable(resID));
        }

        holder.contentImageView.setTag(Integer.valueOf(position));

        holder.contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when this row was bound.
                OrderServiceTypeObj orderServiceTypeObj1 = data.get(position);
                if (orderServiceTypeObj1 != null) {
                    selectedOrderServiceTypeObj = orderServiceTypeObj1;
                    Restaurant restaurant = selectedOrderServiceTypeObj.getRestaurant();
                    String jsonObj = new Gson().toJson(restaurant);
                    JSONObject jRequest = new JSONObject();
                    try {
                        // If the Gson text can't be parsed, jRequest stays the empty JSONObject
                        // made just above and is still passed on.
                        jRequest = new JSONObject(jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The hosting activity may be any of these screens; the matching one is called.
                    try {
                        // If the activity is none of these three types, no request is made, but
                        // the dialog is still dismissed below.
                        if (activity instanceof NewOrderActivity) {
                            ((NewOrderActivity) activity).makeSelectedStoreRequest(jRequest,orderServiceTypeObj1);
                        } else if (activity instanceof LocationInfoActivity) {
                            ((LocationInfoActivity) activity).makeSelectedStoreRequest(jRequest, orderServiceTypeObj1);
                        } else if (activity instanceof StoreInfoActivity) {
                            ((StoreInfoActivity) activity).makeSelectedStoreRequest(jRequest, orderServiceTypeObj1);
                        }
                    } catch (Exception e){
                        // An exception from the request is logged.
                        e.printStackTrace();
                    }

                }

                // Runs on every tap, including taps on null items, and closes the dialog held
                // statically by GridBottomSheet.
                GridBottomSheet.bottomSheetDialog.dismiss();

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout optionsLayout;
        private ImageView contentImageView;

        public ViewHolder(View view) {
            super(view);

            optionsLayout = view.findViewById(R.id.optionsLayout);
            contentImageView = view.findViewById(R.id.contentImageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
            // Left and right margins take textLeftRightPadding, the top takes textBottomSpace and
            // the bottom is 0; the cast needs the image's parent to be a LinearLayout.
            params.setMargins(textLeftRightPadding, textBottomSpace, textLeftRightPadding, 0);
            params.width = optionImageWidth;
            params.height = optionImageHeight;
            contentImageView.setLayoutParams(params);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OrderServiceTypeObj getSelectedOrderServiceTypeObj() {
        return selectedOrderServiceTypeObj;
    }

    private void calculateSize() {
        // For width 1000 and height 2000: contentLayoutWidth 284, contentLayoutHeight 298 (298.4
        // truncated), image 300 by 300 (both sides come from width, so it stays square),
        // textBottomSpace 4, textLeftRightPadding 24 (24.7 truncated).
        contentLayoutWidth = (int) (width * 0.284);
        contentLayoutHeight = (int) (height * 0.1492);
        optionImageWidth = (int) (width * 0.3);
        optionImageHeight = (int) (width * 0.3);
        textBottomSpace = (int) (height * 0.002);
        textLeftRightPadding = (int) (width * 0.0247);
    }
}
