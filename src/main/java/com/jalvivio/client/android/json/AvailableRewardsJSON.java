/*
 * Builds an AvailableRewards from a reward JSON object, using JSONUtil helpers for each typed
 * field.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AvailableRewards;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class AvailableRewardsJSON {
    public static AvailableRewards fromJSON(JSONObject jsonObject) throws JSONException {
        // Null in gives null out.
        if (jsonObject == null) {
            return null;
        }

        AvailableRewards rewards = new AvailableRewards();

        rewards.setWalletCode(JSONUtil.optLong(jsonObject, MiscStringKeys.walletCodeKey()));
        rewards.setName(JSONUtil.optString(jsonObject, MiscKeys.rewardNameKey()));
        // Read as a double, unlike BalanceJSON, which reads its balance as a BigDecimal.
        rewards.setBalance(JSONUtil.optDouble(jsonObject, ActivityKeys.balanceKey()));
        rewards.setShortName(JSONUtil.optString(jsonObject, MiscKeys.shortNameKey())); //TODO: Verify these JSON keys!!!!
        rewards.setGiftTable(JSONUtil.optBoolean(jsonObject, AppConstantKeys.giftableKey()));

        String additionalExpiringBalanceKey = AppConstantKeys.additionalExpiringBalanceKey();
        // The additional expiring balance is set only when present, so a missing key leaves the
        // object's own default in place rather than overwriting it with null.
        if (JSONUtil.optDouble(jsonObject, additionalExpiringBalanceKey)!=null){
            rewards.setAdditionalExpiringBalance(JSONUtil.optDouble(jsonObject, additionalExpiringBalanceKey));
        }

        return rewards;
    }
}
