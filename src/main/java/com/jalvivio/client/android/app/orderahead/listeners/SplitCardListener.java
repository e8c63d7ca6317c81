/*
 * Reports a card added to a split payment with its amount, config, functionality, position, total
 * cards to split and whether to show add-card.
 */
package com.jalvivio.client.android.app.orderahead.listeners;

import com.jalvivio.client.android.app.orderahead.helper.ExpiryDateMonthCallBack;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;

public interface SplitCardListener {

    void onCardAdded(String amount, SplitPaymentConfigs item, SplitPaymentConfigs.Functionality functionality, int cardPosition, int cardsToSplit, boolean showAddCard, ExpiryDateMonthCallBack momNoCallBack);
}
