/*
 * Callbacks around an API exchange: one signals the call started, and two deliver the response
 * with a progress flag and tag, one also a card number.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

public interface GiftCardBottomSheetInterface {

    void onApiResponsewithCardNumber(Object responseData, boolean isProgressShow, String tag,String cardNumber);

    void onApiResponse(Object responseData, boolean isProgressShow, String tag);

    void onApiCalled(boolean isProgressShow);

}
