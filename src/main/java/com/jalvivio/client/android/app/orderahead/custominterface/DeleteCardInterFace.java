/*
 * Callback passing an account, its list position and a ClickType that separates plain clicks from
 * delete requests.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

import com.jalvivio.client.android.app.orderahead.api.model.Accounts;

public interface DeleteCardInterFace {

    enum ClickType {
        OnClick,
        OnDelete
    }

    void onCardClicked(Accounts account, int position, ClickType clickType);

}
