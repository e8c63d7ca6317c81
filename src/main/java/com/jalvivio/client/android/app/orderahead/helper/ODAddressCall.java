package com.jalvivio.client.android.app.orderahead.helper;

import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;

/**
 * Implemented by the screens that list Open Dining delivery addresses; the address adapters call
 * back through it.
 */
public interface ODAddressCall {

    void changeAddress(ODAddress address);

    void changeOrderType(String orderType);

    void deleteCall(String id);

    void editCall(String id, ODAddress address);
}
