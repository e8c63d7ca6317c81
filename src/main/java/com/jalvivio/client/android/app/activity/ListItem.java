package com.jalvivio.client.android.app.activity;

/**
 * One saved referral recipient (an e-mail address) in the recipient lists.
 */
public class ListItem {

    private String email;

    public ListItem(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
