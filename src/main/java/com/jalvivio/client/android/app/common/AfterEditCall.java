package com.jalvivio.client.android.app.common;

import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;

/**
 * Told when a saved card at a position of the list is to be edited.
 */
public interface AfterEditCall {

    void afterEditCall(int cardPosition, SavedCreditCardResponsePaymentMethod savedCreditCardResponsePaymentMethod);
}
