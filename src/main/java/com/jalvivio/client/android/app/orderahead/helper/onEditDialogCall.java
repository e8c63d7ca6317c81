/*
 * Declares one callback that receives a flag, the open dialog, the entered text and an address.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import android.app.Dialog;

import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;

/**
 * Callback of EditAddressCustomDialog.
 */
public interface onEditDialogCall {

    void onClick(int flag, Dialog dialog, String text, ODAddress address);
}
