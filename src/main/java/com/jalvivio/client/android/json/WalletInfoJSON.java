package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.WalletInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a wallet's code and name.
 */
public class WalletInfoJSON {

    public static WalletInfo fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        WalletInfo wallet = new WalletInfo();
        wallet.setWalletCode(JSONUtil.optLong(json, "walletCode"));
        wallet.setWalletName(JSONUtil.optString(json, "walletName"));
        return wallet;
    }
}
