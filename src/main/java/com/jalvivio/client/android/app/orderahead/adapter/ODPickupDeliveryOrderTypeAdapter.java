/*
 * Renders each order type in the shared list as a curved button and lets the user pick one of
 * them. Binding reads each model's selected flag to choose the enabled or disabled drawable, the
 * text color and a selected or unselected accessibility label. The in-store pickup type is shown
 * under its string resource instead of its raw name. A tap hides a bottom layout held statically
 * by the activity named in the screen tag, marks the tapped model as the one selected item,
 * rebinds every row and reports the chosen name to the host activity through changeOrderType.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.activity.SignInSignUpActivityDesign1;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.orderahead.api.model.ODOrderTypeModel;
import com.jalvivio.client.android.app.orderahead.helper.ODAddressCall;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

import app.keys.StringTable;

public class ODPickupDeliveryOrderTypeAdapter extends RecyclerView.Adapter<ODPickupDeliveryOrderTypeAdapter.OrderTypeMyViewHolder> {

    /**
     * The caller owns this list and taps change it in place, so the selected flags set here are
     * visible to whoever passed the list in.
     */
    List<ODOrderTypeModel> itemList;
    Context context;
    Activity activity;
    PreferencesManager preferencesManager;
    boolean isselected;
    boolean isBasketOrderTypeChanged;
    int width, height;
    /**
     * Tag naming the host screen; only "Signin", "Home" and "sideNavLoc" lead to a bottom layout
     * being hidden on tap, and any other value leaves both layouts as they are.
     */
    String screen;


    /**
     * The activity must implement ODAddressCall, because the click handler casts it to that type
     * to report the chosen order type.
     */
    public ODPickupDeliveryOrderTypeAdapter(Activity activity, Context context, List<ODOrderTypeModel> itemList, boolean isBasketOrderTypeChanged, int width, int height, String screen) {
        this.itemList = itemList;
        this.context = context;
        this.activity = activity;
        this.isBasketOrderTypeChanged = isBasketOrderTypeChanged;
        preferencesManager = new PreferencesManager(context);
        this.width = width;
        this.height = height;
        this.screen = screen;

    }

    @Override
    public OrderTypeMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ordertype_curved_layout, null);
        return new OrderTypeMyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderTypeMyViewHolder holder, int position) {
        ODOrderTypeModel model = itemList.get(position);
        // Name the in-store pickup type carries in the model; a match swaps the model's name for
        // the localized instore_pickup string in both the button text and its label.
        String instorename = StringTable.inStorePickupOrderType();

        // Unselected rows get the disabled drawable, background_color text and an
        // unselected-prefixed label, so a screen reader announces the state along with the name.
        if (!model.isSelected()) {


            if (model.getOrderTypeName().equals(instorename)) {
                holder.curved_ordertype_button.setText(R.string.instore_pickup);
                holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.background_color));
                holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_disable);
                AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button, StringTable.unselectedLabelPrefix() + activity.getResources().getString(R.string.instore_pickup), "", false);


            } else {


                holder.curved_ordertype_button.setText(model.getOrderTypeName());
                holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.background_color));
                holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_disable);
                AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button, StringTable.unselectedLabelPrefix() + model.getOrderTypeName(), "", false);


            }


        } else {
            // Selected rows get the enabled drawable and high_contrast_color text; the selected
            // prefix comes from the StringTable in app.logging, while the unselected prefix comes
            // from app.keys.
            if (model.getOrderTypeName().equals(instorename)) {


                holder.curved_ordertype_button.setText(R.string.instore_pickup);
                holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.high_contrast_color));
                holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_enabled);
                AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button, app.logging.StringTable.selectedLabelPrefix() + activity.getResources().getString(R.string.instore_pickup), "", false);


            } else {
                holder.curved_ordertype_button.setText(model.getOrderTypeName());
                holder.curved_ordertype_button.setTextColor(context.getResources().getColor(R.color.high_contrast_color));
                holder.curved_ordertype_button.setBackgroundResource(R.drawable.od_order_type_enabled);
                AppUtil.setADALabelWithRoleAndHeading(holder.curved_ordertype_button, app.logging.StringTable.selectedLabelPrefix() + model.getOrderTypeName(), "", false);


            }


        }

        // Each bind attaches a fresh listener that captures this row's position, so a tap acts on
        // the item at the position last bound to this holder.
        holder.curved_ordertype_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while hiding the bottom layout is ignored, so the selection change
                // below still runs.
                try {
                    if (!TextUtils.isEmpty(screen) && screen != null) { //Condition For hiding bottomNavigation layout

                        // The layouts are static fields of the activities and are checked for null
                        // first; "Signin" and "sideNavLoc" both hide the sign-in screen's layout.
                        // Example: screen "Home" hides HomeActivity's layout and leaves the
                        // sign-in one untouched.
                        if (screen.equals("Signin") && SignInSignUpActivityDesign1.bottomLinearLayout != null) {
                            SignInSignUpActivityDesign1.bottomLinearLayout.setVisibility(View.GONE);
                        } else if (screen.equals("Home") && HomeActivity.bottomLinearLayout != null) {
                            HomeActivity.bottomLinearLayout.setVisibility(View.GONE);
                        } else if (screen.equals("sideNavLoc") && SignInSignUpActivityDesign1.bottomLinearLayout != null) {
                            SignInSignUpActivityDesign1.bottomLinearLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
                // Marks the tapped index selected whatever its prior state and clears every other
                // flag, so only the tapped model stays selected. Tapping a row that is already
                // selected keeps it selected. Example: in a list of three, tapping index 2 leaves
                // the flags false, false, true.
                for (int i = 0; i < itemList.size(); i++) {

                    if (position == i && (!itemList.get(i).isSelected() || itemList.get(i).isSelected())) {
                        itemList.get(i).setSelected(true);
                    } else {
                        itemList.get(i).setSelected(false);
                    }
                }


                // All rows are rebound because the previously selected row must switch back to the
                // disabled style. After that, the tapped type's name is passed to the activity.
                notifyDataSetChanged();


                ((ODAddressCall) activity).changeOrderType(itemList.get(position).getOrderTypeName());


            }
        });


    }

    @Override
    public int getItemCount() {
        // One button per model; the list must not be null.
        return itemList.size();
    }

    /**
     * As an inner class, the holder can use the adapter's context to apply the primary font once,
     * when the holder is created, not on each bind.
     */
    public class OrderTypeMyViewHolder extends RecyclerView.ViewHolder {

        public Button curved_ordertype_button;


        OrderTypeMyViewHolder(View view) {
            super(view);
            curved_ordertype_button = view.findViewById(R.id.curved_ordertype_btn);
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, curved_ordertype_button);

        }

    }

}
