package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.helper.EditAddressCustomDialog;
import com.jalvivio.client.android.app.orderahead.helper.ODAddressCall;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.onEditDialogCall;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import java.util.List;

public class ODDeliveryAddressItemAdapter extends RecyclerView.Adapter<ODDeliveryAddressItemAdapter.ODDeliveryAddressMyViewHolder> {
    int width, height;
    List<ODAddress> itemList;
    /**
     * Used for string resources and fonts; activity is used to host dialogs and receive callbacks.
     */
    Context context;
    Activity activity;

    public ODDeliveryAddressItemAdapter(Activity activity, Context con, List<ODAddress> itemList, int width, int height) {
        this.itemList = itemList;
        this.context = con;
        this.width = width;
        this.height = height;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ODDeliveryAddressMyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root means the row root's layout_ attributes are ignored at inflation;
        // RecyclerView attaches the row later.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.od_delivery_address_item, null);

        return new ODDeliveryAddressMyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ODDeliveryAddressMyViewHolder holder, final int position) {
        ODAddress itemAddress = itemList.get(position);

        holder.tvAddress.setText(itemAddress.getAddress());
        holder.tvZipcode.setText(itemAddress.getAddress_line_2()+" "+itemAddress.getZip());

        // Each listener reads itemList when clicked, at the position captured during this bind.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm buttons use the literal labels "Yes" and "No" rather than string
                // resources.
                CustomDialogModal.newInstance(activity, "", context.getResources()
                                .getString(R.string.op_delete_address_txt), "Yes",
                        "No", CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                            @Override
                            public void onClick(int flag, Dialog dialog, String text) {
                                // Only the yes button deletes, by id. A flag that matches neither
                                // button leaves the dialog open.
                                if (flag == R.id.confirm_yes_btn) {
                                    ((ODAddressCall) activity).deleteCall(itemList.get(position).getId());
                                    dialog.dismiss();

                                } else if (flag == R.id.confirm_no_btn) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressCustomDialog.newInstance(activity, itemList.get(position).getId(),
                        itemList.get(position).getAddress(),
                        itemList.get(position).getAddress_line_2(),
                        itemList.get(position).getZip(),
                        itemList.get(position).getSpecial_instructions(),
                        new onEditDialogCall() {
                            @Override
                            public void onClick(int flag, Dialog dialog, String text, ODAddress address) {
                                // On confirm, editCall receives the dialog's text and address.
                                // This adapter's list is not changed here; any update comes from
                                // the activity.
                                if (flag == R.id.confirm_yes_btn) {
                                    ((ODAddressCall) activity).editCall(text, address);
                                    dialog.dismiss();

                                } else if (flag == R.id.confirm_no_btn) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        });

        holder.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh ODAddress is built from five fields rather than passing the list entry,
                // so the activity cannot change the listed object through it. Fields not copied
                // keep their defaults.
                ODAddress address = new ODAddress();
                address.setId(itemList.get(position).getId());
                address.setAddress(itemList.get(position).getAddress());
                address.setAddress_line_2(itemList.get(position).getAddress_line_2());
                address.setZip(itemList.get(position).getZip());
                address.setSpecial_instructions(itemList.get(position).getSpecial_instructions());
                ((ODAddressCall) activity).changeAddress(address);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ODDeliveryAddressMyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout llDeliveryAddressMain;
        public TextView tvAddress, tvZipcode, storeDividerTextView;
        LinearLayout llText, llAddress;
        ImageView delete, edit;

        ODDeliveryAddressMyViewHolder(@NonNull View cartItemView) {
            super(cartItemView);
            llDeliveryAddressMain = cartItemView.findViewById(R.id.llDeliveryAddressMain);
            tvAddress = cartItemView.findViewById(R.id.tvAddress);
            tvZipcode = cartItemView.findViewById(R.id.tvZipcode);
            delete = cartItemView.findViewById(R.id.delete);
            edit = cartItemView.findViewById(R.id.edit);
            storeDividerTextView = cartItemView.findViewById(R.id.storeDividerTextView);
            llText = cartItemView.findViewById(R.id.llText);
            llAddress = cartItemView.findViewById(R.id.llAddress);

            // Casts truncate: with width 1080 and height 1920, icon is 48 and padding is 17. The
            // icons then get a right margin of 51, the text block a top margin of 51, and the
            // divider a top margin of 34.
            int icon = (int) (width * 0.045);
            int padding = (int) (height * 0.0089);


            // The casts require both icons, the text block and the divider to sit directly inside
            // a RelativeLayout in the row layout.
            RelativeLayout.LayoutParams deleteicon = (RelativeLayout.LayoutParams) delete.getLayoutParams();
            deleteicon.width = icon;
            deleteicon.height = icon;
            deleteicon.setMargins(0, padding, padding * 3, 0);
            delete.setLayoutParams(deleteicon);

            RelativeLayout.LayoutParams editicon = (RelativeLayout.LayoutParams) edit.getLayoutParams();
            editicon.width = icon;
            editicon.height = icon;
            editicon.setMargins(0, padding, padding * 3, 0);
            edit.setLayoutParams(editicon);

            RelativeLayout.LayoutParams textParams0 = (RelativeLayout.LayoutParams) llText.getLayoutParams();
            textParams0.setMargins(0, padding * 3, 0, 0);
            llText.setLayoutParams(textParams0);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) storeDividerTextView.getLayoutParams();
            textParams.setMargins(0, padding * 2, 0, 0);
            storeDividerTextView.setLayoutParams(textParams);

            Utils.convertTextViewFont(context, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, tvAddress, tvZipcode);

        }
    }
}
