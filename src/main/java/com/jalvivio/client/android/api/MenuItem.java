/*
 * Wraps one CheckItem that holds a menu line's price, categories, modifiers and discounts; Items
 * holds it in its menuItem slot.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A menu item line of a check.
 */
public class MenuItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private CheckItem menuItemParams;

    public CheckItem getMenuItemParams() {
        return menuItemParams;
    }

    public void setMenuItemParams(CheckItem value) {
        this.menuItemParams = value;
    }
}
