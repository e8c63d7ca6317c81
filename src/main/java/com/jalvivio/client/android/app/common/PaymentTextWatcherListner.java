package com.jalvivio.client.android.app.common;

import android.view.View;

/**
 * Told about the payment card form: the pay button, the card type typed and the expiry chosen.
 */
public interface PaymentTextWatcherListner {

    void onClickPaymentButton(boolean isFromList, View view);

    void onSelectedCardType(String type);

    void onSelectedExperyMonthAndYear(int[] expmonthandyear, int[] expyear);
}
