/*
 * Callback that hands back either an updated list of option groups or a flag telling whether
 * toppings changed.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import java.util.List;

public interface UpdateModifierListListener {
    void onSuccess(List<OptionGroup> modifierCategoriesList);

    void onSuccessWithBoolean(boolean toppingUpdated);
}
