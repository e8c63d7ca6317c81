/*
 * Callback reporting an item's index, the item itself and which RecentFovEnmData event occurred.
 */
package com.jalvivio.client.android.app.orderahead.listeners.recentorder;

import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.RecentFovEnmData;

public interface RecentAndFovListener {

    void onDataItemClicked(int index, Object item, RecentFovEnmData.ItemEvent itemEvent);
}
