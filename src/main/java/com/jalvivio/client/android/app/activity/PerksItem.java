package com.jalvivio.client.android.app.activity;

/**
 * One perk the guest may choose: its code and its label.
 */
public class PerksItem {

    private final String code;
    private final String label;

    public PerksItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
