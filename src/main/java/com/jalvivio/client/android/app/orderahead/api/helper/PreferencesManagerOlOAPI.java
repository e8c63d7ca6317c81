package com.jalvivio.client.android.app.orderahead.api.helper;

import android.content.Context;

import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;

/**
 * The order-ahead preferences under the name api.helper.Utils uses for them.
 */
public class PreferencesManagerOlOAPI extends PreferencesManager {

    public PreferencesManagerOlOAPI(Context context) {
        super(context);
    }
}
