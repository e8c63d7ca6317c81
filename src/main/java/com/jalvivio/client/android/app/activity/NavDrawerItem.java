package com.jalvivio.client.android.app.activity;

/**
 * One row of the side drawer: its title (slot 1 of the drawermenuitemN array) and its icon
 * path (slot 9).
 */
public class NavDrawerItem {
    private String title;
    private String iconName;

    public NavDrawerItem(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }
}
