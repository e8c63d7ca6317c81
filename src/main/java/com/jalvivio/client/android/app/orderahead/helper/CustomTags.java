/*
 * Holds one shared string constant whose value matches its own name.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public class CustomTags {
    public static final String unSelectedToppingGroupName = "unSelectedToppingGroupName";
}
