/*
 * Callback pair: one method receives a boolean load flag, the other an Android Intent.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

import android.content.Intent;

public interface CustomIntentLoader {
    public void onCustomLoad(boolean isLoad);
    public void onCustomIntentSharing(Intent intent);

}
