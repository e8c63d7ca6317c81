/*
 * Lists saved delivery addresses, each row showing its text, accessibility labels and a delete
 * icon. Binding builds a display string and a spoken description from the address fields. Tapping
 * the address copies its fields into a JSONObject and hands it, with a comma-joined description,
 * to the host's navigateToLocationScreen. Tapping delete opens a Yes/No dialog whose Yes asks the
 * host to delete the address by id. Both paths cast the activity to PickupOrCurbside, so the host
 * must be that activity, and the holder scales its icons and margins from the given screen width
 * and height.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.PickupOrCurbside;
import com.jalvivio.client.android.app.orderahead.api.model.DeliveryAddress;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import java.util.List;

import org.json.JSONObject;

public class OlODeliveryAddressAdapter extends RecyclerView.Adapter<OlODeliveryAddressAdapter.OlODeliveryAddressMyViewHolder> {


    /**
     * Read on bind and again inside click handlers through the captured position, so it must still
     * hold that address when a tap arrives.
     */
    List<DeliveryAddress> itemList;
    Context context;
    /**
     * Screen dimensions in pixels; the view holder uses them to scale icons and margins.
     */
    int width, height;
    Activity activity;
    /**
     * Chooses the delete dialog's title: "Choose Address" when opened from the basket, "Order
     * Type" otherwise.
     */
    private boolean isFromBasketScreen;

    public OlODeliveryAddressAdapter(Activity activity, Context context, List<DeliveryAddress> itemList, int width, int height, boolean isFromBasketScreen) {
        this.itemList = itemList;
        this.context = context;
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.isFromBasketScreen = isFromBasketScreen;


    }

    @Override
    public OlODeliveryAddressMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.od_delivery_address_item, null);
        return new OlODeliveryAddressMyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OlODeliveryAddressMyViewHolder holder, final int position) {
        final DeliveryAddress address = itemList.get(position);
        address.getPhonenumber();
        // The building is prefixed only when non-null, a trailing comma is added and any "null"
        // text is removed. Example: with building null and street "12 Main St" the row shows "12
        // Main St,".
        holder.tvAddress.setText(("" +
                (address.getBuilding() != null ? address.getBuilding() + " " : "") +
                address.getStreetaddress() + ",").trim().replace("null", ""));
        // The second line is city and zip, with special instructions on a new line only when
        // present, e.g. "Springfield, 02134".
        holder.tvZipcode.setText(address.getCity() + ", " + address.getZipcode() +
                (TextUtils.isEmpty(address.getSpecialinstructions()) ? "" : (" \n" + address.getSpecialinstructions()))
        );
        // The spoken description joins building, street, city, zip and instructions with spaces,
        // skipping empty fields.
        String contentDesc = "";
        if (!TextUtils.isEmpty(address.getBuilding())) {
            contentDesc += "  " + address.getBuilding();
        } else {
            contentDesc += " ";
        }
        if (!TextUtils.isEmpty(address.getStreetaddress())) {
            contentDesc += " " + address.getStreetaddress();
        }
        if (!TextUtils.isEmpty(address.getCity())) {
            contentDesc += " " + address.getCity();
        }
        if (!TextUtils.isEmpty(address.getZipcode())) {
            // Inserting a space around every character makes the zip read digit by digit, and each
            // 0 becomes the word "zero"; "02134" turns into " zero 2 1 3 4 ".
            contentDesc += " " + address.getZipcode().replace("", " ").replace("0", "zero");
        }
        if (!TextUtils.isEmpty(address.getSpecialinstructions())) {
            contentDesc += " " + address.getSpecialinstructions();
        }

        // The address row and the delete icon get separate labels that say what a double tap does,
        // both followed by the same description.
        AppUtil.setADALabelWithRoleAndHeading(holder.llAddress, "Double tap to Select  " + contentDesc, "", false);
        AppUtil.setADALabelWithRoleAndHeading(holder.delete, "Double tap to Delete Saved Address " + contentDesc, "", false);
        holder.delete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Only the title varies; the message comes from op_delete_address_txt.
                String title;
                if (isFromBasketScreen) {
                    title = "Choose Address";
                } else {
                    title = "Order Type";
                }
                CustomDialogModal.newInstance(activity, "", context.getResources().getString(R.string.op_delete_address_txt), "Yes", "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                    @Override
                    public void onClick(final int id, final Dialog dialog, String data) {
                        // Yes dismisses the dialog before asking the host to delete the address at
                        // the captured position by its id; No only dismisses.
                        if (id == R.id.confirm_yes_btn) {
                            dialog.dismiss();
                            ((PickupOrCurbside) activity).deleteUserDeliveryAddress(itemList.get(position).getId());
                        } else if (id == R.id.confirm_no_btn) {
                            dialog.dismiss();
                        }
                    }
                }, title);
            }
        });


        holder.llAddress.setOnClickListener(new View.OnClickListener() {
            // Passes the selected address on to the location screen

            @Override
            public void onClick(View view) {

                // Keys mirror the address fields passed to the location screen; org.json drops a
                // key whose value is null instead of storing it.
                JSONObject object = new JSONObject();
                try {
                    object.put("streetaddress", itemList.get(position).getStreetaddress());
                    object.put("building", itemList.get(position).getBuilding());
                    object.put("city", itemList.get(position).getCity());
                    object.put("zipcode", itemList.get(position).getZipcode());
                    object.put("specialinstructions", itemList.get(position).getSpecialinstructions());
                    object.put("id", itemList.get(position).getId());
                    // Comma-joined text for the next screen's accessibility: street, building when
                    // non-empty, city and zip, e.g. "12 Main St,Apt 4,Springfield,02134". Special
                    // instructions are left out.
                    String accessibilityContentDescription = itemList.get(position).getStreetaddress();
                    if (!TextUtils.isEmpty(itemList.get(position).getBuilding())) {
                        accessibilityContentDescription += "," + itemList.get(position).getBuilding();
                    }
                    accessibilityContentDescription += "," + itemList.get(position).getCity();
                    accessibilityContentDescription += "," + itemList.get(position).getZipcode();
                    ((PickupOrCurbside) activity).navigateToLocationScreen(object, accessibilityContentDescription);
                } catch (Exception e) {
                    // A failure while building the JSON or calling the activity is only logged,
                    // and no navigation happens.
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per saved address; the list must not be null.
        return itemList.size();
    }


    /**
     * As an inner class, the holder reads the adapter's width, height, activity and context to lay
     * out each row once, at creation.
     */
    public class OlODeliveryAddressMyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddress, tvZipcode;
        public RelativeLayout llDeliveryAddressMain;
        ImageView delete, edit;
        public TextView storeDividerTextView;
        LinearLayout llText, llAddress;


        OlODeliveryAddressMyViewHolder(View view) {
            super(view);
            llDeliveryAddressMain = view.findViewById(R.id.llDeliveryAddressMain);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvZipcode = (TextView) view.findViewById(R.id.tvZipcode);

            delete = view.findViewById(R.id.delete);
            edit = (ImageView) view.findViewById(R.id.edit);
            storeDividerTextView = view.findViewById(R.id.storeDividerTextView);
            llText = view.findViewById(R.id.llText);
            llAddress = (LinearLayout) view.findViewById(R.id.llAddress);


            // The edit icon is always hidden, yet it still gets the same size and margins below.
            edit.setVisibility(View.GONE);
            delete.setVisibility(isFromBasketScreen ? View.VISIBLE : View.VISIBLE);
            // Icons are square, with both sides taken from the width, and spacing comes from the
            // height. Example: width 1080 and height 1920 give 48 px icons (1080 * 0.045 = 48.6,
            // truncated) and a base margin of 17 px (1920 * 0.0089 = 17.088).
            int imageWidth = (int) (width * 0.045);
            int imageHeight = (int) (width * 0.045);
            int margin = (int) (height * 0.0089);

            // These casts require the icons, text block and divider to sit inside a RelativeLayout
            // in od_delivery_address_item.
            RelativeLayout.LayoutParams imageParameters = (RelativeLayout.LayoutParams) delete.getLayoutParams();
            imageParameters.width = imageWidth;
            imageParameters.height = imageHeight;
            // Icons sit one base margin from the top and three from the right; in the example that
            // is 17 and 51 px.
            imageParameters.setMargins(0, margin, margin * 3, 0);
            delete.setLayoutParams(imageParameters);
            imageParameters = (RelativeLayout.LayoutParams) edit.getLayoutParams();
            imageParameters.width = imageWidth;
            imageParameters.height = imageHeight;
            imageParameters.setMargins(0, margin, margin * 3, 0);
            edit.setLayoutParams(imageParameters);

            RelativeLayout.LayoutParams textParameters = (RelativeLayout.LayoutParams) llText.getLayoutParams();
            // The text block sits three base margins below its top edge and the dotted divider
            // two, 51 and 34 px in the example.
            textParameters.setMargins(0, margin * 3, 0, 0);
            llText.setLayoutParams(textParameters);
            textParameters = (RelativeLayout.LayoutParams) storeDividerTextView.getLayoutParams();
            textParameters.setMargins(0, margin * 2, 0, 0);
            storeDividerTextView.setLayoutParams(textParameters);

            storeDividerTextView.setBackground(activity.getResources().getDrawable(R.drawable.basket_dotted_line_divider));

            Utils.convertTextViewFont(context, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, tvAddress, tvZipcode);

        }

    }


}
