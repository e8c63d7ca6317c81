/*
 * Cancel and confirm dialog callbacks, each given an arbitrary object and an alert-type string.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

public interface SingleButtoDialogListener {

     void onCancellCliced(Object object, String alertType) ;

     void onConfirmCliced(Object object, String alertType);

}
