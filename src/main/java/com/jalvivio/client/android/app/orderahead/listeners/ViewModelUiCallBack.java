/*
 * Reports API results with an error flag and tag, and toggles progress display.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

public interface ViewModelUiCallBack {

    void onApiCompleted(boolean isError, Object responseObject, String requestTag);

    void onProgressChanged(boolean show);
}
