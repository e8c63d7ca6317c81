package com.jalvivio.client.android.app.util;

import android.app.Dialog;

/**
 * Called by CustomDialogModal when one of its buttons is pressed: the button's view id, the
 * dialog, and the button's text.
 */
public interface DialogClickListner {

    void onClick(int id, Dialog dialog, String buttonName);
}
