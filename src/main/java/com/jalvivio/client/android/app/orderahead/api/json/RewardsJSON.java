package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.Rewards;

import org.json.JSONObject;

public class RewardsJSON {

    /**
     * One loyalty scheme of "schemes": {"id", "name", "membership"}. Its name is the label.
     */
    public static Rewards fromJSON(JSONObject json) {
        Rewards rewards = new Rewards();
        rewards.setId(json.optLong("id"));
        rewards.setName(json.optString("name"));
        rewards.setLabel(json.optString("label", json.optString("name")));
        return rewards;
    }
}
