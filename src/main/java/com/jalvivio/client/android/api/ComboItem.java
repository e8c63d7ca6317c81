package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * A combo line of a check and the menu items it is made of.
 */
public class ComboItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private CheckItem comboItemParams;
    private List<MenuItem> comboMenuItem;

    public CheckItem getComboItemParams() {
        return comboItemParams;
    }

    public void setComboItemParems(CheckItem value) {
        this.comboItemParams = value;
    }

    public List<MenuItem> getComboMenuItem() {
        return comboMenuItem;
    }

    public void setComboMenuItem(List<MenuItem> value) {
        this.comboMenuItem = value;
    }
}
