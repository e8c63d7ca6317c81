/*
 * Holds a check together with the rewards that can be applied to it and a base tip amount, as
 * plain Serializable state with no logic. Each getter returns whatever its setter last stored, or
 * null if the setter was never called.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * An open check with the rewards that can be applied to it.
 */
public class CheckWithRewards implements Serializable {

    /**
     * Fixed at 1, so Java serialization can read stored instances only while the field layout
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Check check;
    private List<AvailableRewards> availableRewards;
    /**
     * Kept as text, so it is neither parsed nor rounded here.
     */
    private String baseTipAmount;

    public Check getCheck() {
        return check;
    }

    public void setCheck(Check value) {
        this.check = value;
    }

    public List<AvailableRewards> getAvailableRewards() {
        return availableRewards;
    }

    public void setAvailableRewards(List<AvailableRewards> value) {
        this.availableRewards = value;
    }

    public String getbaseTipAmount() {
        return baseTipAmount;
    }

    public void setbaseTipAmount(String value) {
        this.baseTipAmount = value;
    }
}
