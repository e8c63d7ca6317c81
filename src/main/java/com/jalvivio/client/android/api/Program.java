package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A rewards program: the items that can be redeemed.
 */
public class Program implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RewardItemConfig> itemConfigs;

    public List<RewardItemConfig> getItemConfig() {
        return itemConfigs;
    }

    public void setItemConfig(List<RewardItemConfig> value) {
        this.itemConfigs = value;
    }
}
